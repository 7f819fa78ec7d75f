// ------------------------------------------------------------------------
// Bean Definition
// ------------------------------------------------------------------------
class KFCcollectorInfo {

    //------------------------------------------------------------------
    // Class variables
    //------------------------------------------------------------------
    private KFCservlet servletMain;
    /**
     * These public fields are read and written directly; setData is the only method here that
     * fills them.
     */
    public String collectorId;
    public String collectorVersion;
    public String avalblVersion;
    /**
     * Until setData runs, every int field reads -1 and every String field reads null.
     */
    public int sampleInterval = -1;
    public int reportPeriodInterval = -1;
    public int reportHistoryInterval = -1;
    public int alertSympathyCt = -1;
    public int locCt = -1;
    public int urlCt = -1;

    //------------------------------------------------------------------
    // Constructor: KFCcollectorInfo
    //                                  
    //------------------------------------------------------------------
    public KFCcollectorInfo( KFCreport report1 )
    {
        final String csz = "[KFCcollectorInfo:KFCcollectorInfo] ";

        // The servlet is taken from the owning report, so report1.servletMain must already be set
        // or the debugLog call below throws NullPointerException.
        this.servletMain = report1.servletMain;
        // No session is known here, so the session-id argument is null.
        servletMain.debugLog(null, 2, csz, null);

    } // end of constructor
     

    //------------------------------------------------------------------
    // Method: setData
    //                                  
    //------------------------------------------------------------------
    public void setData( String cid, String cv, 
                         String av, int si, int rpi, int rhi,
                         int asc, int lc, int uc ) 
    {
        final String csz = "[KFCcollectorInfo:setData] ";
        // All nine arguments are logged, space separated, before being stored; no value is
        // checked, so -1, null or negative input is kept exactly as given.
        servletMain.debugLog( null, 2, csz, "Entry: " +
                              cid + " " + cv + " " + av + " " + si + " " +
                              rpi + " " + rhi + " " + asc + 
                              " " + lc + " " + uc);
        collectorId = cid;
        collectorVersion = cv;
        avalblVersion = av;
        sampleInterval = si;
        reportPeriodInterval = rpi;
        reportHistoryInterval = rhi;
        alertSympathyCt = asc;
        locCt = lc;
        urlCt = uc;

    } // end of setData

   
    
}       // end of KFCcollectorInfo
