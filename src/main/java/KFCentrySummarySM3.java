/**
 * Holds summarised response time performance data.
 */
class KFCentrySummarySM3
{
  public String url;
  /**
   * Counts supplied by the caller. The class does no bucketing itself; printSelf only labels the
   * four counts as the ranges 0-1, 1-5, 5-15 and over 15.
   */
  public int    bucket1;
  public int    bucket2;
  public int    bucket3;
  public int    bucket4;

  private KFCprofile profile;
  /**
   * Null when the profile is null, and it is then passed to debugLog as is.
   */
  private String sessionId = null;

  public KFCentrySummarySM3(KFCprofile profile, String url, int bucket1, int bucket2, int bucket3, int bucket4)
  {
    this.url = url;
    this.bucket1 = bucket1;
    this.bucket2 = bucket2;
    this.bucket3 = bucket3;
    this.bucket4 = bucket4;

    this.profile = profile;
    if (this.profile != null) this.sessionId = this.profile.getSessionId();
  }

  public void printSelf(KFCservlet kfcServlet, int index)
  {
    // Writes the URL and the four bucket counts at level 2, tagged with the given index.
    kfcServlet.debugLog(sessionId, 2, "[" + "KFCrsptimeEntry:printSelf] ",
                                     "[" + index + "] url<"   + url
                                       + "> "
                                       + " 0-1="     + bucket1
                                       + " 1-5="     + bucket2
                                       + " 5-15="    + bucket3
                                       + " >15="     + bucket4);
   }
}
