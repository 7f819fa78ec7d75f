/*
 * Collects transaction summary entries (a percentage, a data value, a time and a date each) in a
 * growable list built for one report. The constructor takes the servlet and profile from the given
 * report and must run before any other call, since every logging method uses that servlet. Callers
 * append with addSummaryEntry, then read entries back by index with getSummaryData and the running
 * count. A start and end timestamp and a separate link counter can be kept alongside the list.
 * printSummaryData writes every stored entry to the debug log with its position.
 */
import java.util.Vector;

/********************************************************************/
/* Collection of transaction summary entries. */
/********************************************************************/
class KFCtransactionSummaryData
{
    /**
     * Entries stay in insertion order, so index i in getSummaryData is the i-th addSummaryEntry
     * call that succeeded.
     */
    private Vector      summaryDataList = null;
    /**
     * Raised only after an append succeeds, so it stays equal to the list size.
     */
    private int         summaryDataCnt  = 0;
    /**
     * Counter kept apart from the entries; only incrementLinkCnt changes it, and nothing here ties
     * it to the list contents.
     */
    private int         linkCnt         = 0;
    /**
     * Start and end timestamps are stored exactly as given, with no format check, and stay null
     * until their setters are called.
     */
    private String      timeStampStart;
    private String      timeStampEnd;
    private KFCservlet  servletMain;
    private KFCprofile  profile;
    /**
     * Stays null when the report has no profile; debugLog then receives a null session id.
     */
    private String      sessionId = null;

    /*************************************************/
    /* Constructor                                   */
    /*************************************************/
    public KFCtransactionSummaryData (KFCreport report)
    {
        String tag = "[KFCtransactionSummaryData:KFCtransactionSummaryData] ";

        // Servlet and profile come from the report, so log lines from this list carry the same
        // session id as the report that owns it.
        this.servletMain = report.servletMain;
        this.profile = report.getProfile();

        if (this.profile != null) {
            this.sessionId = this.profile.getSessionId();
        }
        this.servletMain.debugLog (this.sessionId, 2, tag, null);

        if  (this.summaryDataList == null) {
            // Starts with room for 24 entries and grows by 24 at a time, so the 25th append
            // triggers the first growth, to 48.
            this.summaryDataList = new Vector (24,24);
        }
    } /* end KFCtransactionSummaryData contructor */

    /*************************************************/
    /* Add entry                                     */
    /*************************************************/
    public void addSummaryEntry (double pct,
                                 double data, 
                                 String time, 
                                 String date)
    {
        String tag = "[KFCtransactionSummaryData:addSummaryEntry] ";
        servletMain.debugLog (sessionId, 2, tag, "Entry: pct=" + pct + " date=" + date  + " time=" + time);

        // The entry keeps the profile so it can fetch the session id when it prints itself.
        KFCtransactionSummaryEntry transactionSummaryEntry  = new KFCtransactionSummaryEntry (profile, pct, data, time, date);
        try {
            summaryDataList.addElement (transactionSummaryEntry);
            summaryDataCnt++;
        }
        catch (ArrayIndexOutOfBoundsException ae) {
            // Errors are logged at level 1 and tracing at level 2; on this path the count is not
            // incremented.
            servletMain.debugLog (sessionId, 1, tag, "Error: " + ae.toString());
        }
    } /* end addSummaryEntry */

    /*************************************************/
    /* get summary entry                             */
    /*************************************************/
    public KFCtransactionSummaryEntry getSummaryData (int i)
    {
         // The index must lie from 0 to the count minus one; Vector.elementAt throws
         // ArrayIndexOutOfBoundsException otherwise, and this method does not catch it.
         return (  (KFCtransactionSummaryEntry) summaryDataList.elementAt(i));
    }


    /*************************************************/
    /* set timestampStart member value               */
    /*************************************************/
    public void setTimeStampStart (String timeStamp)
    {
         timeStampStart = timeStamp;
    }

    /*************************************************/
    /* set timestampEnd member value                 */
    /*************************************************/
    public void setTimeStampEnd (String timeStamp)
    {
         timeStampEnd = timeStamp;
    }

    /*************************************************/
    /* Get timestampStart                            */
    /*************************************************/
    public String getTimeStampStart ()
    {
         return (timeStampStart);
    }

    /*************************************************/
    /* Get timestampEnd                              */
    /*************************************************/
    public String getTimeStampEnd ()
    {
         return (timeStampEnd);
    }

    /*************************************************/
    /* Get Summary data count                        */
    /*************************************************/
    public int getSummaryDataCnt ()
    {
         return (summaryDataCnt);
    }


    /********************************************************************/
    /* Increment link count                                             */
    /********************************************************************/
    public void incrementLinkCnt ()
    {
        ++linkCnt;
    }

    /********************************************************************/
    /* Get link count                                                   */
    /********************************************************************/
    public int getLinkCnt ()
    {
        return (linkCnt);
    }

    /*************************************************/
    /* print self                                    */
    /*************************************************/
    public void printSummaryData ()
    {
        String tag = "[KFCtransactionSummaryData:printSummaryData] ";
        servletMain.debugLog (sessionId, 2, tag, "Entry: summaryDataCnt=" + summaryDataCnt);

         try {
            // Loops to the real list size rather than summaryDataCnt, and passes each position so
            // the log lines read [0], [1] and so on.
            for (int i=0; i < summaryDataList.size(); i++ )
            {
                 ((KFCtransactionSummaryEntry) summaryDataList.elementAt(i)).printSelf(servletMain, i);
            }
        }
        catch (ArrayIndexOutOfBoundsException ae) {
            servletMain.debugLog (sessionId, 1, tag, "Error: " + ae.toString());
        }
    }
}
