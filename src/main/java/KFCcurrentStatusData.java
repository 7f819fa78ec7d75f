//===============================================================
// Holds the current status data
//===============================================================
class KFCcurrentStatusData
{
  // local vars
  private  KFCservlet           servletMain;
  /**
   * Used only to supply the session id for setData's log line.
   */
  private KFCprofile profile;
  /**
   * Stays false until setData runs, so readers can tell real counts from the default zeros.
   */
  public boolean      dataSet=false;
  public int srvCt;
  public int locCt;
  public int appSrvCt;
  public int appSrvProbCt;
  public int srvProbCt;
  public int netProbCt;
  public int healthIndex;

  //--------------------------------------------------
  // Constructor
  //--------------------------------------------------
  public KFCcurrentStatusData(KFCreport creport)
  {
    // local vars
    String  logPrefix = "[KFCcurrentStatusData:KFCcurrentStatusData] ";
    // Needs creport.servletMain to be non-null, since it is used for logging on the next line.
    servletMain = creport.servletMain;
    profile = creport.getProfile();
    // log
    servletMain.debugLog(2, logPrefix, null);
  }

  //--------------------------------------------------
  // Store the status counts in memory
  //--------------------------------------------------
  public void setData
    (int srvProbCt,
     int srvCt,
     int locCt,
     int netProbCt,
     int appSrvCt,
     int appSrvProbCt,
     int healthIndex)
  {
    // local vars
    String  logPrefix = "[KFCcurrentStatusData:setData] ";
    // The parameter order starts with srvProbCt and differs from the field order, so callers must
    // match this signature, not the declarations.
    servletMain.debugLog(profile.getSessionId(), 2, logPrefix, 
      "Entry: srvProbCt=" + srvProbCt +
      " srvCt=" + srvCt + 
      " locCt=" + locCt +
      " netProbCt=" + netProbCt +
      " appSrvCt=" + appSrvCt + 
      " appSrvProbCt=" + appSrvProbCt + 
      " healthIndex=" + healthIndex);
    this.srvProbCt = srvProbCt;
    this.srvCt = srvCt;
    this.locCt = locCt;
    this.netProbCt = netProbCt;
    this.appSrvCt = appSrvCt;
    this.appSrvProbCt = appSrvProbCt;
    this.healthIndex = healthIndex;
    // Set last, after every count is stored.
    dataSet = true;
  }

}
