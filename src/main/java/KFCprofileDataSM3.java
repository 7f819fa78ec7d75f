/*
 * Loads user profile rows from the SM3PROFILE table into a list of KFCprofileEntrySM3 objects. The
 * constructor builds a WHERE clause from the optional user and organization, appends it to the
 * select statement for the table and hands the result to setData. setData reads every row, trims
 * its text columns and passes each row through addEntry into the list inherited from KFCdata.
 * Callers then read entries by position with getData, and printData logs them all. Failures set
 * the inherited status flag to false, and setData also returns false.
 */
import java.sql.SQLException;

class KFCprofileDataSM3 extends KFCdata {

    private KFCprofileEntrySM3 entry;

    // column index for JDBC query
    public static final String DB_TABLE                         = "SM3PROFILE";
    /**
     * The numbers are 1-based JDBC column positions, so they must match the column order of the
     * select statement built for this table; adding a column there shifts every index after it.
     */
    public static final int COLUMN_USER_NAME                    = 1 ; //UserName
    public static final int COLUMN_ORGANIZATION                 = 2 ; //Organization
    public static final int COLUMN_PWD                          = 3 ;
    public static final int COLUMN_ADMIN                        = 4 ;
    public static final int COLUMN_SESSION_TIMEOUT              = 5 ;
    public static final int COLUMN_REPORT_PERIOD                = 6 ;
    public static final int COLUMN_MOBILE_ADDRESS               = 7 ;
    public static final int COLUMN_DESKTOP_ADDRESS              = 8 ;
    public static final int COLUMN_MAIL_FORMAT                  = 9 ;
    public static final int COLUMN_SELECTED_URL                 =10 ;
    /**
     * Columns 11 to 28 are warning/alert pairs for nine categories, read as doubles and passed to
     * addEntry in this same order.
     */
    public static final int COLUMN_THRESHOLD_BROWSER_WARNING    =11 ;
    public static final int COLUMN_THRESHOLD_BROWSER_ALERT      =12 ;
    public static final int COLUMN_THRESHOLD_NETWORK_WARNING    =13 ;
    public static final int COLUMN_THRESHOLD_NETWORK_ALERT      =14 ;
    public static final int COLUMN_THRESHOLD_SERVER_WARNING     =15 ;
    public static final int COLUMN_THRESHOLD_SERVER_ALERT       =16 ;
    public static final int COLUMN_THRESHOLD_HEADER_WARNING     =17 ;
    public static final int COLUMN_THRESHOLD_HEADER_ALERT       =18 ;
    public static final int COLUMN_THRESHOLD_THROUGHPUT_WARNING =19 ;
    public static final int COLUMN_THRESHOLD_THROUGHPUT_ALERT   =20 ;
    public static final int COLUMN_THRESHOLD_MEDIA_WARNING      =21 ;
    public static final int COLUMN_THRESHOLD_MEDIA_ALERT        =22 ;
    public static final int COLUMN_THRESHOLD_CLIENT_WARNING     =23 ;
    public static final int COLUMN_THRESHOLD_CLIENT_ALERT       =24 ;
    public static final int COLUMN_THRESHOLD_RESOLVE_WARNING    =25 ;
    public static final int COLUMN_THRESHOLD_RESOLVE_ALERT      =26 ;
    public static final int COLUMN_THRESHOLD_LOAD_WARNING       =27 ;
    public static final int COLUMN_THRESHOLD_LOAD_ALERT         =28 ;
    /**
     * The last column is read with getBoolean and stored unchanged in the entry.
     */
    public static final int COLUMN_TRIM_URL_DISPLAY             =29 ;


    /**
     * Builds the query and loads it at once, so a constructed object already holds its rows;
     * failure shows only in status. Example: user "ab" and org null give the table's select
     * statement followed by " WHERE UserName='ab'".
     */
    public KFCprofileDataSM3(KFCservlet servletMain, String user, String org) {

        super(servletMain);

        String dbTableName = DB_TABLE;
        // Starts as a single space so the WHERE text stays apart from the select statement; with
        // both user and org null it stays a space and no filter is added.
        String query = " ";
        // Without a database there is nothing to query, so status is set false and setData is
        // never called.
        if (servletMain.database == null) {
            status = false;
            return;
        }

        // escape single quotes so the values stay inside their SQL literals
        if (user != null) {
            // Each quote is doubled, e.g. ab'c becomes ab''c and the clause reads
            // UserName='ab''c'.
            user = user.replace("'", "''");
        }
        if (org != null) {
            org = org.replace("'", "''");
        }

        // The branches cover each combination with at least one value; an empty string is not
        // null, so user "" still adds a UserName condition.
        if ((user != null) && (org != null)) {
            query = query + "WHERE UserName='" + user + "' AND " +
                            "Organization='" + org + "' ";
        } else if ((user == null) && (org != null)) {
            query = query + "WHERE Organization='" + org + "' ";
        } else if ((user != null) && (org == null)) {
            query = query + "WHERE UserName='" + user + "'";
        }

        // jdbcSchema turns the table name into its select statement; the full text is kept in the
        // inherited SQL field before setData runs it.
        SQL = servletMain.database.jdbcSchema.getSelectStmt(dbTableName) + query;
        setData(SQL);
    }

    //.... .... .... .... .... .... .... .... .... .... .... .... .... .... ....
    // setData()
    // Configure data retrieved from the database using JDBC.
    // Input:
    //  String sql: a SQL statement.
    // Return:
    //  success: true, failure: false
    //.... .... .... .... .... .... .... .... .... .... .... .... .... .... ....
    public boolean setData(String sql) {

        String tag = "[KFCprofileDataSM3:setData] ";
        servletMain.debugLog(null, 2, tag, "Entry: SQL=" + sql);

        // Runs the query through the JDBC object registered as "profile"; a null result set ends
        // the method with status false before any row is read.
        data = servletMain.database.jdbcMgr.getJdbcObj("profile").getData(sql);
        if (data == null) {
            status = false;
            return (false);
        }

        // Reads rows until next() returns false; each row becomes one entry appended in result
        // order, so getData(0) is the first row returned.
        for (;;) {

            try {
                if (data.next()) {

                    // Text columns go into locals first so each is trimmed only when non-null; a
                    // null column stays null in the entry instead of throwing.
                    String userName =  data.getString(COLUMN_USER_NAME);
                    String org =  data.getString(COLUMN_ORGANIZATION);
                    String pwd =  data.getString(COLUMN_PWD);
                    // getBoolean and getInt return false and 0 for SQL NULL, so a missing value
                    // looks the same as a stored zero.
                    boolean admin =  data.getBoolean(COLUMN_ADMIN);
                    int sessionTimeout =  data.getInt(COLUMN_SESSION_TIMEOUT);
                    int reportPeriod =  data.getInt(COLUMN_REPORT_PERIOD);
                    String mobileAddress =  data.getString(COLUMN_MOBILE_ADDRESS);
                    String desktopAddress =  data.getString(COLUMN_DESKTOP_ADDRESS);
                    int mailFormat =  data.getInt(COLUMN_MAIL_FORMAT);
                    String selectedURL =  data.getString(COLUMN_SELECTED_URL);

                    // Threshold and trim columns are read inline in argument order, and getDouble
                    // also gives 0 for SQL NULL. Trimmed text drops outer blanks, e.g. "abc  " is
                    // stored as "abc".
                    addEntry((userName == null) ? userName : userName.trim(),
                             (org == null) ? org : org.trim(),
                             (pwd == null) ? pwd : pwd.trim(),
                             admin, sessionTimeout, reportPeriod,
                             (mobileAddress == null) ? mobileAddress : mobileAddress.trim(),
                             (desktopAddress == null) ? desktopAddress : desktopAddress.trim(),
                             mailFormat,
                             (selectedURL == null) ? selectedURL : selectedURL.trim(),
                             data.getDouble(COLUMN_THRESHOLD_BROWSER_WARNING),
                             data.getDouble(COLUMN_THRESHOLD_BROWSER_ALERT),
                             data.getDouble(COLUMN_THRESHOLD_NETWORK_WARNING),
                             data.getDouble(COLUMN_THRESHOLD_NETWORK_ALERT),
                             data.getDouble(COLUMN_THRESHOLD_SERVER_WARNING),
                             data.getDouble(COLUMN_THRESHOLD_SERVER_ALERT),
                             data.getDouble(COLUMN_THRESHOLD_HEADER_WARNING),
                             data.getDouble(COLUMN_THRESHOLD_HEADER_ALERT),
                             data.getDouble(COLUMN_THRESHOLD_THROUGHPUT_WARNING),
                             data.getDouble(COLUMN_THRESHOLD_THROUGHPUT_ALERT),
                             data.getDouble(COLUMN_THRESHOLD_MEDIA_WARNING),
                             data.getDouble(COLUMN_THRESHOLD_MEDIA_ALERT),
                             data.getDouble(COLUMN_THRESHOLD_CLIENT_WARNING),
                             data.getDouble(COLUMN_THRESHOLD_CLIENT_ALERT),
                             data.getDouble(COLUMN_THRESHOLD_RESOLVE_WARNING),
                             data.getDouble(COLUMN_THRESHOLD_RESOLVE_ALERT),
                             data.getDouble(COLUMN_THRESHOLD_LOAD_WARNING),
                             data.getDouble(COLUMN_THRESHOLD_LOAD_ALERT),
                             data.getBoolean(COLUMN_TRIM_URL_DISPLAY));

                } else {
                    // The only normal exit from the loop, taken when no rows remain.
                    break;
                }
            } catch (SQLException e) {
                // On a read error the result set is closed quietly and status becomes false; rows
                // already added stay in the list.
                servletMain.debugLog(null, 1, tag, "Error: " + e);
                e.printStackTrace();
                try { data.close(); } catch (Exception ce) { }
                status = false;
                return(false);
            } catch (Exception e) {
                // Any other exception during the read is handled the same way as an SQL error.
                servletMain.debugLog(null, 1, tag, "Error: " + e);
                e.printStackTrace();
                try { data.close(); } catch (Exception ce) { }
                status = false;
                return(false);
            }
        }

        try {
            // Closing waits until every row is read; a close failure returns false but leaves
            // status and the loaded entries as they are.
            data.close();
        } catch (SQLException e) {
            servletMain.debugLog(null, 1, tag, "Error: " + e);
            e.printStackTrace();
            return(false);
        } catch (Exception e) {
            servletMain.debugLog(null, 1, tag, "Error: " + e);
            e.printStackTrace();
            return(false);
        }

        //.... .... .... .... .... .... .... .... .... .... .... .... .... 
        // debug printing of configuration data retrieved from a database.
        //.... .... .... .... .... .... .... .... .... .... .... .... .... 
        printData();

        // Success leaves status unchanged; only the failure paths set it.
        return(true);

    } //.... end of setData() ....

    //.... .... .... .... .... .... .... .... .... .... .... .... .... .... ....
    // addEntry()
    // Add an entry to list.
    // Input:
    //  a profile configuration retrieved from a database.
    //.... .... .... .... .... .... .... .... .... .... .... .... .... .... ....
    public void addEntry(String userName,
                         String org,
                         String pwd,
                         boolean admin,
                         int sessionTimeout,
                         int reportPeriod,
                         String mobileAddress,
                         String desktopAddress,
                         int mailFormat,
                         String selectedURL,
                         double tBROWSER_warning,
                         double tBROWSER_alert,
                         double tNETWORK_warning,
                         double tNETWORK_alert,
                         double tSERVER_warning,
                         double tSERVER_alert,
                         double tHEADER_warning,
                         double tHEADER_alert,
                         double tTHROUGHPUT_warning,
                         double tTHROUGHPUT_alert,
                         double tMEDIA_warning,
                         double tMEDIA_alert,
                         double tCLIENT_warning,
                         double tCLIENT_alert,
                         double tRESOLVE_warning,
                         double tRESOLVE_alert,
                         double tLOAD_warning,
                         double tLOAD_alert,
                         boolean trimURLDisplay) {

        String tag = "[KFCprofileDataSM3:addEntry] ";
        servletMain.debugLog(null, 2, tag, "Entry: userName<" + userName + "> org<" + org + ">");

        // Arguments are forwarded in the order the entry constructor expects, with mobileAddress
        // before desktopAddress.
        KFCprofileEntrySM3 profileEntry =
            new KFCprofileEntrySM3(userName,
                                   org,
                                   pwd,
                                   admin,
                                   sessionTimeout,
                                   reportPeriod,
                                   mobileAddress,
                                   desktopAddress,
                                   mailFormat,
                                   selectedURL,
                                   tBROWSER_warning,
                                   tBROWSER_alert,
                                   tNETWORK_warning,
                                   tNETWORK_alert,
                                   tSERVER_warning,
                                   tSERVER_alert,
                                   tHEADER_warning,
                                   tHEADER_alert,
                                   tTHROUGHPUT_warning,
                                   tTHROUGHPUT_alert,
                                   tMEDIA_warning,
                                   tMEDIA_alert,
                                   tCLIENT_warning,
                                   tCLIENT_alert,
                                   tRESOLVE_warning,
                                   tRESOLVE_alert,
                                   tLOAD_warning,
                                   tLOAD_alert,
                                   trimURLDisplay);

        try {
            // The entry goes to the end of the list; if adding throws, the error is logged and the
            // row is dropped without changing status.
            list.addElement(profileEntry);
        } catch (ArrayIndexOutOfBoundsException e) {
            servletMain.debugLog(null, 1, tag, "Error: " + e.toString());
        }

        return;

    } //.... end of addEntry() ....

    //.... .... .... .... .... .... .... .... .... .... .... .... .... .... ....
    // getData()
    // Return a profile entry indexed by "idx".
    // Input:
    //  int idx: index of the profile entry in the list.
    // Return:
    //  configuration profile entry indexed by "idx". 
    //.... .... .... .... .... .... .... .... .... .... .... .... .... .... ....
    public KFCprofileEntrySM3 getData(int idx) {
      // elementAt throws ArrayIndexOutOfBoundsException when idx is below 0 or not less than the
      // list size; idx follows the row order from setData.
      return((KFCprofileEntrySM3) (list.elementAt(idx)));
    }

    //.... .... .... .... .... .... .... .... .... .... .... .... .... .... ....
    // printData()
    // Print data stored in list (for debugging).
    // Return:
    //  none.
    //.... .... .... .... .... .... .... .... .... .... .... .... .... .... ....
    public void printData() {

        String tag = "[KFCprofileDataSM3:printData] ";

        try {

            // Each entry logs itself with its list position; an empty list logs nothing.
            for (int i = 0; i < list.size(); i++) {
                ((KFCprofileEntrySM3)(list.elementAt(i))).printSelf(servletMain, i);
            }
            return;

        } catch (ArrayIndexOutOfBoundsException e) {
            servletMain.debugLog(null, 1, tag, "Error: " + e.toString());
        }

    } //.... end of printData() ....

    //.... .... .... .... .... .... .... .... .... .... .... .... .... .... ....
    // sortData()
    // Logs the requested sort type; the list is left unsorted.
    // Input:
    //  int sortByType: requested sort type.
    // Return:
    //  always true.
    //.... .... .... .... .... .... .... .... .... .... .... .... .... .... ....
    public boolean sortData(int sortByType) {

        // Logs under the inherited sessionId rather than null, unlike the other methods here.
        servletMain.debugLog(sessionId, 2, "[KFCprofileDataSM3:sortData] ",
                             "sortByType=" + sortByType);

        // do nothing.
        return true;

    } //.... end of sortData() ....

} //.... end of KFCprofileDataSM3.java ....
