/**
 * Holds one URL with its alias, sample interval and return code.
 */
class KFCgetallurlsEntry
{
  public String url;
  public String alias;
  public int    sampleInterval;
  /**
   * Per-entry return code, independent of the list-level rc.
   */
  public int    rc;

  private KFCprofile profile;

  public KFCgetallurlsEntry(KFCprofile profile, String url, String alias, int sampleInterval, int rc)
  {
    this.url = url;
    this.alias = alias;
    this.sampleInterval = sampleInterval;
    this.rc = rc;

    this.profile = profile;
  }

  public void printSelf(KFCservlet kfcServlet, int index)
  {
    // Unlike the other entry classes, there is no null check here, so profile must be non-null
    // before printSelf or getTransactionName is called.
    kfcServlet.debugLog(profile.getSessionId(), 2, "[" + "KFCgetallurlsEntry:printSelf] ",
                                     "[" + index + "] url<"     + url
                                       + "> alias<"             + alias
                                       + "> sampleInterval="    + sampleInterval
                                       + " rc="                 + rc
                                      );
  }

  public String getTransactionName(KFCservlet kfcServlet)
  {
    kfcServlet.debugLog(profile.getSessionId(), 2, "[" + "KFCgetallurlsEntry:getTransactionName] ", null);

    // The transaction name is the URL itself; the alias is not used.
    return url;
  }
}
