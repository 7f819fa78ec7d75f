/**
 * Holds response time performance data for one top-N entry.
 */
class KFCentryTopN
{
  public String url;
  /**
   * Kept with the entry and included in the printSelf log line.
   */
  public String ip;
  public String refUrl;
  public int    respTime;
  public String timeStamp;
  public long   utcTimeStamp;
  public int    networkTime;
  public int    loadTime;
  public int    resolveTime;
  public int    serverTime;

  // Derived times
  public int    overlapTime;
  /**
   * Never negative, because the constructor clamps it to 0.
   */
  public int    clientTime;

  private KFCprofile profile;
  private String sessionId = null;

  public KFCentryTopN(KFCprofile profile, String url, String ip, String refUrl, int respTime, String timeStamp, long utcTimeStamp,
                        int networkTime, int loadTime, int resolveTime, int serverTime)
  {
    this.url = url;
    this.ip = ip;
    this.refUrl = refUrl;
    this.timeStamp = timeStamp;
    this.utcTimeStamp = utcTimeStamp;
    this.respTime = respTime;
    this.networkTime = networkTime;
    this.loadTime = loadTime;
    this.resolveTime = resolveTime;
    this.serverTime = serverTime;

    // Whatever the network and server times do not account for. For example, 800 - (450 + 200)
    // gives 150, and any negative result becomes 0.
    clientTime = respTime - (networkTime + serverTime);
    if (clientTime < 0)
      clientTime = 0;

    // Unlike clientTime, this is not clamped. For example, 800 - (500 + 400) gives -100.
    overlapTime = respTime - (loadTime + resolveTime);

    this.profile = profile;
    // Without a profile the session id stays null for logging.
    if (this.profile != null) this.sessionId = this.profile.getSessionId();
  }

  public void printSelf(KFCservlet kfcServlet, int index)
  {
    // Logs every field except refUrl at level 2, prefixed by the index.
    kfcServlet.debugLog(sessionId, 2, "[" + "KFCrsptimeEntry:printSelf] ",
                                     "[" + index + "] url:  "      + url
                                               + "  ip="      + ip
                             + "  timeStamp="     + timeStamp
                             + "  UTC timeStamp=" + utcTimeStamp
                             + "  respTime="      + respTime
                             + "  networkTime="   + networkTime
                             + "  serverTime="    + serverTime
                             + "  clientTime="    + clientTime
                             + "  loadTime="      + loadTime
                             + "  resolveTime="   + resolveTime
                             + "  overlapTime="   + overlapTime);
  }
}
