/**
 * Holds data from a single alert
 */

class KFCbusinessAlertEntry
{
    public  String url;
    public  String ispName;
    public  String location;
    public  String timeStampStart;      // date/time alert entered alert state
    public  int sampleInterval;   // sample interval
    public  int latestStatusCode;
    public  int downTime;         // time the application has been down
    public  int count;            // Number of times sampled since app. down
    public  int alertStatus;
    public  int sympathyCt;  // get from parent data object (initial sample sympathy tolerance level)

    public  boolean alert_loc_flag = false;  // Alert notification parameters on or off (for different methods)
    public  boolean alert_url_flag = false;
    public  boolean alert_web_flag = false;
    public  boolean alert_app_flag = false;

    public  static final int ALERT_STATUS_RAISED    = 1;
    public  static final int ALERT_STATUS_CONTINUE  = 2;
    public  static final int ALERT_STATUS_CANCELLED = 3;
    private KFCprofile profile;

    public KFCbusinessAlertEntry(KFCprofile profile,
                        String url,
                        String ispName,
                        String location,
                        String timeStampStart,
                        int sampleInterval,
                        int latestStatusCode,
                        int downTime,
                        int count,
                        int alert_loc_flag,
                        int alert_url_flag,
                        int alert_web_flag,
                        int alert_app_flag,
                        int sympathyCt
                       )
    {
        this.url             = url;
        this.ispName         = ispName;
        this.location        = location;
        this.timeStampStart  = timeStampStart;
        this.sampleInterval  = sampleInterval;
        this.latestStatusCode= latestStatusCode;
        this.downTime        = downTime;
        this.count           = count;
        this.sympathyCt      = sympathyCt;
        this.profile         = profile;

        if (alert_loc_flag == 1) {
            this.alert_loc_flag = true;
        }
        if (alert_url_flag == 1) {
            this.alert_url_flag = true;
        }
        if (alert_web_flag == 1) {
            this.alert_web_flag = true;
        }
        if (alert_app_flag == 1) {
            this.alert_app_flag = true;
        }

        // Determine Alert Status from latestStatusCode and count

         // ALERT STATUS CANCELLED when latestStatusCode == 200
         // ALERT STATUS RAISED    when latestStatusCode != 200 AND count == sympathyCt
         // ALERT STATUS CONTINUE  when latestStatusCode != 200 AND count != sympathyCt

        if (latestStatusCode == 200) {
            alertStatus = ALERT_STATUS_CANCELLED;
        }
        else {
            if (count == sympathyCt) {
                alertStatus = ALERT_STATUS_RAISED;
            }
            else {
                alertStatus = ALERT_STATUS_CONTINUE;
            }
        }
    }

    public void printSelf(KFCservlet servlet, int c)
    {
        String SECTION = "[KFCbusinessAlertEntry:printSelf] ";
        servlet.debugLog(profile.getSessionId(), 2, SECTION,
                           "[" + c + "] url<" + url + "> ispName<" + ispName +
                           "> location<" + location +
                           "> timeStampStart<" + timeStampStart +
                           "> sampleInterval=" + sampleInterval +
                           " latestStatusCode=" + latestStatusCode +
                           " downTime=" + downTime +
                           " count=" + count +
                           " alert_loc_flag=" + alert_loc_flag +
                           " alert_url_flag=" + alert_url_flag +
                           " alert_web_flag=" + alert_web_flag +
                           " alert_app_flag=" + alert_app_flag +
                           " alertStatus=" + alertStatus
                        );
    }
}
/*
** END of KFCbusinessAlertEntry.java
*/
