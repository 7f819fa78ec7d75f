/*
 * Collects the alerts of one report in a growable list, along with report-level counts. The
 * constructor takes the servlet and profile from the report, and setData stores the counts. Each
 * addAlertEntry call builds an entry that copies the current sympathyCt, so setData must come
 * first or entries get 0. Callers read entries back by index with getAlertCount and getAlertData,
 * and printData logs each one.
 */
import java.util.Vector;

/**
 * Holds data from a multiple KFCbusinessAlertEntry objects for a single report.
 */

class KFCbusinessAlertData
{
    /**
     * Kept in insertion order, so getAlertData indexes follow the order of addAlertEntry calls.
     */
    private Vector alertsList = null;
    private KFCservlet servletMain = null;
    /**
     * Stays null when the report has no profile; null is then passed to every debugLog call.
     */
    private String sessionId = null;
    public  String user;
    public  String orgName;
    public  int reportEntryCt; // number of entries included in this report
    public  int reportEntryContinueIdx;
    public  int reportTimeUTC; // report was run at this time
    public  int totalCt;       // total records in rept XML doc
    public  int sympathyCt;    // user's preferred sympathy level (# of agreeing errors before alert)


    /**
     * Passed to every entry, which reads its session id when printing itself.
     */
    private KFCprofile profile;

    public KFCbusinessAlertData(KFCreport report, String orgName)
    {
        String SECTION = "[KFCbusinessAlertData:KFCbusinessAlertData] ";
        
        // The report must not be null; its servlet and profile are copied before any logging.
        this.servletMain = report.servletMain;
        this.profile = report.getProfile();
        
        if(this.profile != null) {
            this.sessionId = this.profile.getSessionId();
        }

        this.servletMain.debugLog(sessionId, 2, SECTION, null);
                
        this.orgName = orgName;

        if (this.alertsList == null) {
            this.alertsList = new Vector(20,10); // 20 - initial capacity, 10 - incr capacity
        }
    }


    public void setData(String user, int reportEntryCt, int reportEntryContinueIdx,
                        int totalCt, int reportTimeUTC, int sympathyCt)
    {
        String SECTION = "[KFCbusinessAlertData:setData] ";
        servletMain.debugLog(sessionId, 2, SECTION,
                                  "Entry: " + user + " " + reportEntryCt + " " + reportEntryContinueIdx +
                                              " " + totalCt + " " + reportTimeUTC + " " + sympathyCt);

        this.user             = user;
        this.reportEntryCt    = reportEntryCt;
        this.reportEntryContinueIdx = reportEntryContinueIdx;
        this.totalCt          = totalCt;
        this.sympathyCt       = sympathyCt;
        this.reportTimeUTC    = reportTimeUTC;
        }

    public void addAlertEntry(String url, String ispName, String location, String timeStampStart,
                             int sampleInterval,int latestStatusCode, int downTime,
                             int count,
                             int alert_loc_flag, int alert_url_flag,
                             int alert_web_flag, int alert_app_flag )
    {
        String SECTION = "[KFCbusinessAlertData:addAlertEntry] ";
       servletMain.debugLog(sessionId, 2, SECTION, "Entry: " +
            url + " " + ispName + " " +location + " " +timeStampStart +
            " " + sampleInterval + " " + latestStatusCode + " " + downTime + " " +
            count + " " + alert_loc_flag + " " + alert_url_flag + " " + alert_web_flag + " " + alert_app_flag);

        // The entry copies this object's sympathyCt and compares it with count. For a non-200
        // latestStatusCode, count 3 with sympathyCt 3 gives raised and count 4 gives continue; a
        // 200 code gives cancelled whatever the counts. Each flag argument is on only when it is
        // exactly 1.
        KFCbusinessAlertEntry alertEntry = new KFCbusinessAlertEntry(
                                                  profile,
                                                  url,
                                                  ispName,
                                                  location,
                                                  timeStampStart,
                                                  sampleInterval,
                                                  latestStatusCode,
                                                  downTime,
                                                  count,
                                                  alert_loc_flag,
                                                  alert_url_flag,
                                                  alert_web_flag,
                                                  alert_app_flag,
                                                  sympathyCt

                                                 );

        try {
            this.alertsList.addElement(alertEntry);
        }
        catch (ArrayIndexOutOfBoundsException e) {
            servletMain.debugLog(sessionId, 1, SECTION, "Error: " + e.toString());
        }
    }

    public int getAlertCount()
    {
        return alertsList.size();
    }

    /**
     * idx must lie between 0 and getAlertCount() - 1, otherwise elementAt throws
     * ArrayIndexOutOfBoundsException.
     */
    public KFCbusinessAlertEntry getAlertData(int idx)
    {
        return (KFCbusinessAlertEntry)alertsList.elementAt(idx);
    }

    public void printData()
    {
        String SECTION = "[KFCbusinessAlertData:printData] ";

        try {
            int chartSize = this.alertsList.size();
            // Entries are logged with their list index, counting up from 0.
            for (int i = 0; i < chartSize; i++) {
                KFCbusinessAlertEntry alertEntry = (KFCbusinessAlertEntry)this.alertsList.elementAt(i);
                alertEntry.printSelf(servletMain, i);
            }
        }
        catch (ArrayIndexOutOfBoundsException e) {
            servletMain.debugLog(sessionId, 1, SECTION, "Error: " + e.toString());
        }
    }
}

/*
** END of KFCbusinessAlertData.java
*/
