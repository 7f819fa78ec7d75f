/**
 * Holds one URL's alert result built by KFCalertDataSM3: a timestamp string, the OK, warning and
 * alert values with their counts, and the alert type. sortData rewrites these public fields in
 * place, and printSelf sends them to the servlet debug log under the session id taken from the
 * profile.
 */
class KFCalertEntrySM3 {

    /**
     * Properties
     */
    public String url, timeStamp;
    public int rspOK, rspWarning, rspAlert;
    public int okCount, warningCount, alertCount;
    public int alertType;
    private KFCprofile profile;
    /**
     * Stays null when no profile is given, and printSelf then logs with a null session id.
     */
    private String sessionId = null;

    /** 
     * Contructor
     */
    public KFCalertEntrySM3(KFCprofile profile, String url, String timeStamp, 
            int rspOK, int rspWarning, int rspAlert, int okCount, int warningCount, int alertCount, int alertType) {

        this.url         = url;
        this.timeStamp   = timeStamp;
        this.rspOK       = rspOK; 
        this.rspWarning  = rspWarning; 
        this.rspAlert    = rspAlert;
        this.okCount     = okCount; 
        this.warningCount= warningCount; 
        this.alertCount  = alertCount;
        this.alertType   = alertType;
        this.profile     = profile;

        // Get session id if profile available
        if (this.profile != null)
         sessionId = this.profile.getSessionId();
    }

    /**
     * Debug method
     */
    public void printSelf(KFCservlet servletMain, int count) {

        final String method = "[KFCrsptimeEntry:printSelf] ";

        servletMain.debugLog(sessionId, 2, method,
                "["+count+ "] url<"+ url+"> timeStamp="+timeStamp+
                "  rspOK="+rspOK+"  rspWarning="+rspWarning+"  rspAlert="+rspAlert+
                "  okCount="+okCount+"  warningCount="+warningCount+"  alertCount="+alertCount+
                "  alertType="+alertType); 
    }
}
