/**
 * Holds response time performance data for one URL.
 */
class KFCentrySM3
{
  public String url;
  public String refUrl;
  /**
   * Overall response time, from which clientTime and overlapTime are derived.
   */
  public int    respTime;
  public String timeStamp;
  public long   utcTimeStamp;
  public int    networkTime;
  public int    loadTime;
  public int    resolveTime;
  public int    serverTime;
  public int    headerCount;
  public int    headerResolve;
  public String location;
  public int    objectCount;
  public int    objectSize;
  public int    bytesPerSecond;
  public int    serverRequests;
  public int    urlCount;
  /**
   * Byte count used to compute bytesPerSecond.
   */
  public int    totalBytes;

  // Derived times
  public int    overlapTime;
  /**
   * Clamped to zero; overlapTime above is not clamped.
   */
  public int    clientTime;
  
  private KFCprofile profile;
  /**
   * Stays null when no profile is given, and printSelf then logs with a null session id.
   */
  private String sessionId = null;

  public KFCentrySM3(KFCprofile profile, String url, String refUrl, int respTime, String timeStamp, long utcTimeStamp,
        int networkTime, int loadTime, int resolveTime, int serverTime, int headerCount,
        int headerResolve, String location, int objectCount, int objectSize,
        int serverRequests, int urlCount, int totalBytes)
  {
    this.url = url;
    this.refUrl = refUrl;
    this.timeStamp = timeStamp;
    this.utcTimeStamp = utcTimeStamp;
    this.respTime = respTime;
    this.networkTime = networkTime;
    this.loadTime = loadTime;
    this.resolveTime = resolveTime;
    this.serverTime = serverTime;
    this.headerCount = headerCount;
    this.headerResolve = headerResolve;
    this.location = location;
    this.objectCount = objectCount;
    this.objectSize = objectSize;
    this.serverRequests = serverRequests;
    this.urlCount = urlCount;
    this.totalBytes = totalBytes;
 /*
 * calculate bytesPerSecond
 */
    if (networkTime > 0) {
        // Treats networkTime as milliseconds. For example, 50000 bytes over 250 ms gives 50000 /
        // 0.25 = 200000 bytes per second, and intValue truncates any fraction.
        double bPERsec =  ((double)totalBytes / ((double)networkTime / 1000.0));
        bytesPerSecond = new Double(bPERsec).intValue();
    } else {
        // With zero or negative network time no division is made, so the raw byte total is stored
        // as the rate.
        bytesPerSecond = totalBytes;
    }

    // For example, respTime 900, networkTime 500 and serverTime 300 give 100. If the parts exceed
    // the total, the result would be negative and is set to 0.
    clientTime = respTime - (networkTime + serverTime);
    if (clientTime < 0)
      clientTime = 0;

    // May be negative. For example, respTime 900, loadTime 600 and resolveTime 400 give -100.
    overlapTime = respTime - (loadTime + resolveTime);
    this.profile = profile;
    if (this.profile != null) this.sessionId = this.profile.getSessionId();
  }

  public void printSelf(KFCservlet kfcServlet, int index)
  {
    // Logs at level 2 with the given list index. refUrl, location, the object counts and the
    // server and URL counts are not included in the message.
    kfcServlet.debugLog(sessionId, 2, "[" + "KFCrsptimeEntry:printSelf] ",
                                     "[" + index + "] url:  "      + url
                                       + "  timeStamp="     + timeStamp
                                       + "  UTC timeStamp=" + utcTimeStamp
                                       + "  respTime="      + respTime
                                       + "  networkTime="   + networkTime
                                       + "  serverTime="    + serverTime
                                       + "  clientTime="    + clientTime
                                       + "  loadTime="      + loadTime
                                       + "  resolveTime="   + resolveTime
                                       + "  headerResolve=" + headerResolve
                                       + "  headerCount="   + headerCount
                                       + "  overlapTime="   + overlapTime
                                       + "  objectSize="   + objectSize
                                       + "  bytesPerSecond="   + bytesPerSecond
                                       + "  totalBytes="   + totalBytes
); 
  }
}
