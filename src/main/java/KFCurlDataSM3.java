/*
 * Loads the distinct URLs seen in a time window from a database table and keeps one entry per URL
 * in the list inherited from KFCdata. Each constructor first lets the parent set up the report
 * context. It then builds a SELECT DISTINCT query over the TransUTC range between the inherited
 * start and end values and passes it to setData. setData runs the query through the inherited
 * connection and walks the result rows, handing each URL to addEntry, which wraps it in a
 * KFCurlEntrySM3. Callers then read entries by index with getData or log them all with printData.
 */
import java.sql.SQLException;

/********************************************************************/
/* Vector of URL entries.  Provide access to each.                  */
/********************************************************************/
class KFCurlDataSM3 extends KFCdata
{
    /**
     * JDBC column indexes start at 1, and these queries select only URL, so column 1 is that URL.
     */
    public static final int COLUMN_URL        = 1;
    /**
     * The page table serves the plain time-range query; the object table serves the query filtered
     * by referer.
     */
    public static final String SM3_TABLE_PAGE   = "SM3HTTP";
    public static final String SM3_TABLE_OBJECT = "SM3OBJ";

    private KFCurlEntrySM3 entry;

    /********************************************************************/
    /* Constructor                                                      */
    /********************************************************************/
    public KFCurlDataSM3 (KFCreport report)
    {
        super (report);

        // Example: with start 100 and end 200 this gives SELECT DISTINCT URL FROM SM3HTTP WHERE
        // TransUTC BETWEEN 100 AND 200.
        SQL =  "SELECT DISTINCT URL FROM " + SM3_TABLE_PAGE + " WHERE TransUTC BETWEEN " + start + " AND " + end;

        setData (SQL);

    } /* end KFCurlDataSM3 constructor */



    /********************************************************************/
    /* Constructor to get list of unique URLs executed by referer       */
    /********************************************************************/
    public KFCurlDataSM3 (KFCreport report, String refererUrl)
    {
        super (report);
        String   table = SM3_TABLE_PAGE;
        String   whereClause = " WHERE TransUTC BETWEEN " + start + " AND " + end + " ";

        // With a null referer the query matches the first constructor's apart from trailing
        // spaces; otherwise it reads the object table and keeps rows whose ReferURL equals the
        // referer, so a referer of it's is written as 'it''s'.
        if (refererUrl != null)
        {   
            table = SM3_TABLE_OBJECT;
            /* Double backslashes and single quotes so the referer stays inside the literal */
            whereClause += " AND ReferURL='" + refererUrl.replace("\\", "\\\\").replace("'", "''") + "' ";
        }

        SQL = "SELECT DISTINCT URL FROM " + table + whereClause;

        setData (SQL);

    } /* end KFCurlDataSM3 constructor */

    /********************************************************************/
    /* setData () of KFCurlDataSM3                                      */
    /********************************************************************/
    public boolean  setData (String SQL)
    {
        String tag = "[KFCurlDataSM3:setData] ";
        servletMain.debugLog (null, 2, tag, "Entry: SQL=" + SQL);

        String url;

        // A null result sets status false. Exception paths also set status false and return false.
        data = connection.getData(SQL);

        if (data == null)
        {
            status = false;
            return (false);
        }
        try
        {
            // Rows are added in the order the result set returns them, and DISTINCT means each URL
            // appears once; an empty result leaves the list empty but still returns true.
            while (data.next())
            {   
                url = data.getString(COLUMN_URL);

                addEntry (url);
            }
            return (true);
        }
        catch (SQLException e)
        {
            servletMain.debugLog (null, 1, tag, "Error: " + e);
            e.printStackTrace();
            status = false;
            return (false);
        }
        catch (Exception e)
        {
            // Any other exception, such as one raised inside addEntry, takes the same path;
            // entries added before the failure remain in the list.
            servletMain.debugLog (null, 1, tag, "Error: " + e);
            e.printStackTrace();
            status = false;
            return (false);
        }

    } /* end setData() */

    /********************************************************************/
    /* Add entry                                                        */
    /********************************************************************/
    public void addEntry (String url)
    {
        String tag = "[KFCurlDataSM3:addEntry] ";
        servletMain.debugLog (null, 2, tag, "Entry: " + url);

        KFCurlEntrySM3 urlEntry;
        // Each entry carries the profile so it can log its session id later.
        urlEntry = new KFCurlEntrySM3(profile, url);
        try
        {
            list.addElement (urlEntry);
        }
        catch (ArrayIndexOutOfBoundsException ae)
        {
            servletMain.debugLog (null, 1, tag, "Error: " + ae.toString());
        }
    } /* end addEntry() */

    /********************************************************************/
    /* get URL entry                                                    */
    /********************************************************************/

    public KFCurlEntrySM3  getData (int i)
    {   
        // i must lie within the list; elementAt throws for any other value, and nothing here
        // catches it.
        return ( (KFCurlEntrySM3) list.elementAt(i));
    }

    /********************************************************************/
    /* Print all data from URL list                                     */
    /********************************************************************/
    public void printData ()
    {
        String tag = "[KFCurlDataSM3:printData] ";
        try
        {
            // Passes the position so the log lines are numbered from 0.
            for (int i = 0; i < list.size(); i++)
            {   ((KFCurlEntrySM3) list.elementAt(i)).printSelf (servletMain, i);
            }
        }
        catch (ArrayIndexOutOfBoundsException ae)
        {
            servletMain.debugLog (null, 1, tag, "Error: " + ae.toString());
        }

    } /* end printdata() */

    /********************************************************************/
    /* Sorts data in list()                                             */
    /********************************************************************/
    public boolean sortData (int sortParam)
    {
        // Logs the requested sort type and returns true; the list keeps the order in which the
        // query returned it.
        servletMain.debugLog (sessionId, 2, "[KFCurlDataSM3:sortData] ",  "sortByType=" + sortParam);

        return (true);
    } /* end sortData() */

}
