/**
 * Holds one location row of a segment-by-location report: location, ISP name, and server, network
 * and average response times, stored as given. KFCsegmentByLocData creates these and calls
 * printSelf, which logs the row at debug level 2 under the session id read from the profile on
 * each call.
 */
class KFCsegmentByLocEntry{
  public String         location;
  public String         ispName;
  public int            srvRespTime;
  public int            netRespTime;
  public int            avgRespTime;

  private KFCprofile     profile;

  public KFCsegmentByLocEntry(KFCprofile profile, String location, String ispName, int srvRespTime, int netRespTime, int avgRespTime) {
    this.location = location;
    this.ispName = ispName;
    this.srvRespTime = srvRespTime;
    this.netRespTime = netRespTime;
    this.avgRespTime = avgRespTime;
    this.profile = profile;
  }
  public void printSelf(KFCservlet servletMain, int i) {
    servletMain.debugLog(profile.getSessionId(), 2, "[KFCsegmentByLocEntry:printSelf] ", new StringBuffer().append("[").append(i).append("] location<").append(location).append("> ispName<").append(ispName).append("> srvRespTime=").append(srvRespTime).append(" netRespTime=").append(netRespTime).append(" avgRespTime=").append(avgRespTime).toString());
  }
}
