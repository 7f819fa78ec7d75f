/*
 * Turns page samples from the SM3HTTP table into alert rows for one alert type. A SQL query sorts
 * values into OK, warning and alert bands using the profile's thresholds, and setData folds each
 * run of rows sharing a URL into one KFCalertEntrySM3 in the inherited list. The constructor runs
 * setMailProfile, setSQL and setData in that order, and readData repeats the last two for another
 * type. The steps share inherited state: the start and end times, the SQL string, the result set,
 * the list and the status flag. sortData then orders the entries by URL or by one band's value.
 */
import java.sql.SQLException;

class KFCalertDataSM3 extends KFCdata {

    /**
     * Static properties
     */
    public static final String SM3_TABLE_OBJECT = "SM3OBJ"; 
    public static final String SM3_TABLE_PAGE   = "SM3HTTP"; 

    /**
     * Object
     */
    private KFCalertEntrySM3 entry;

    /**
     * Members
     */
    private String URL;       // URL of the requested or <ALL>
    /**
     * Chooses the measured column in getAlertField and the threshold pair in setSQL; readData
     * replaces it.
     */
    private int    alertType; // Alert type

    /**
     * One-based JDBC column positions matching the select lists in setSQL: URL, value, timestamp,
     * band level, then the OK, warning and alert counts.
     */
    public static final int COLUMN_URL            = 1;
    public static final int COLUMN_RESPONSE_TIME  = 2;
    public static final int COLUMN_TIMESTAMP      = 3;
    public static final int COLUMN_ALERT_LEVEL    = 4;
    public static final int COLUMN_OK             = 5;
    public static final int COLUMN_WARNING        = 6;
    public static final int COLUMN_ALERT          = 7;

    /**
     * Raised once per result row in setData and never reset here, so rows from several readData
     * calls add up.
     */
    public int totalRequests;

    /** 
     * Contructor
     */
    public KFCalertDataSM3(KFCreport parent, String _URL, int _alertType) {

        super(parent);
        final String method = "[KFCalertDataSM3:KFCalertDataSM3] ";

        servletMain.debugLog(null, 2, method,
                "Entry: URL=" + _URL + "  alertType=" + _alertType);

        // URL decides the query shape in setSQL. null gives per-URL warning and alert groups,
        // exactly "ALL" gives totals over all URLs, and any other string is matched as a single
        // URL.
        this.URL       = _URL; 
        this.alertType = _alertType;

        // A mail report without a session profile gets one, with its thresholds, before setSQL needs them.
        setMailProfile();

        // Get SQL statement 
        setSQL();

        // Fetch data
        setData(SQL);
    }

    /**
     * Get SQL statement
     * This method builds a SQL statement to be used for reading rsptime alert
     * data for 100 OK alert types, 200 warning alert types and
     * 300 alert alert types.
     */
    private void setSQL() {

        final String method = "[KFCalertDataSM3:setSQL] ";

        servletMain.debugLog(null, 2, method,
                "Entry: alertType = " + alertType);

        // Retrieve threshold from user personal thresholds
        String table = SM3_TABLE_PAGE;
        // Profile levels 200 and 300 give the tops of the OK and warning bands, scaled by 1000.
        // With thresholds 2 and 5 the bounds are 2000.0 and 5000.0. A value of 1500 is OK, 2000
        // through 5000 is a warning because BETWEEN includes both ends, and 5001 is an alert.
        double thresholdOK      = (double)(profile.getThreshold(alertType,200) * 1000.0);
        double thresholdWarning = (double)(profile.getThreshold(alertType,300) * 1000.0);

        // Where clause for time and URL
        String wherePart = 
            "WHERE TransUTC BETWEEN " + start + " AND " + end + " ";

        // Throughput divides by TotalRespTime
        if (alertType == 11)
         wherePart += "AND TotalRespTime <> 0 ";


        String theAlert = "";     // Alert field
        String theField = "";     // Field type
        // Type 10 measures Count(URL), an aggregate, so its band test must follow HAVING. Every
        // other type tests the raw column with AND inside WHERE.
        String sqlKeyWord = " AND ";

        // Have to alternate between AVG for real alert types and COUNT for availability
        if (alertType == 10) {
         // For the count type the selected value is the count itself, not an average of it.
         theField    = getAlertField(alertType);
         theAlert    = theField;  // select the count
         sqlKeyWord  = " HAVING ";
        }
        else {
         theField    = getAlertField(alertType);
         theAlert    = "Avg(" + theField + ")"; // Average of response type
        }

        // Get SQL for 'ALL' ?
        if (URL!=null) {

           // equals is case-sensitive, so only the exact string "ALL" selects totals. Any other
           // value is treated as one URL; its samples come back one row each, with a 1 in the
           // column of their band, ordered by URL.
           if (URL.equals("ALL") == true) {

             // Each SELECT aggregates over its matching rows without GROUP BY. It labels the
             // result 'ALL' with level 100, 200 or 300 and puts the band's row count in that
             // band's own column; UNION joins the three.
             SQL = "SELECT 'ALL', " + theAlert + ", " + "Min(TransUTC), " 
                                    + 100 + ", " + "Count(URL), 0, 0 "
                   + "FROM "  + table + " " + wherePart + " " + sqlKeyWord + theField + " < " + thresholdOK + " "
                   + "UNION " 
                   + "SELECT 'ALL', " + theAlert + ", " + "Min(TransUTC), " 
                                    + 200 + ", " + "0, Count(URL), 0 "
                   + "FROM "  + table + " " + wherePart + " " + sqlKeyWord +  theField + " BETWEEN " + thresholdOK + " AND " + thresholdWarning + " "
                   + "UNION " 
                   + "SELECT 'ALL', " + theAlert + ", " + "Min(TransUTC), " 
                                    + 300 + ", " + "0, 0, Count(URL) "
                   + "FROM "  + table + " " + wherePart + " " + sqlKeyWord +  theField + " > " + thresholdWarning;
           }
           else {

             // Backslashes and single quotes are doubled so the URL stays a single SQL string literal; for
             // example, a'b becomes a''b.
             wherePart += " AND URL='" + URL.replace("\\", "\\\\").replace("'", "''") + "' ";

             // Select data from slm3 table for a particular URL
             SQL = "SELECT URL, " + theField + ", " + "TransUTC, "
                                  + "'" + 100 + "', " + "1, 0, 0 "
                   + "FROM "  + table + " " + wherePart + " " + sqlKeyWord + theField + " < " + thresholdOK + " "
                   + "UNION " 
                   + "SELECT URL, " + theField + ", " + "TransUTC, "
                                  + "'" + 200 + "', " + "0, 1, 0 "
                   + "FROM "  + table + " " + wherePart + " " + sqlKeyWord + theField + " BETWEEN " + thresholdOK + " AND " + thresholdWarning + " "
                   + "UNION " 
                   + "SELECT URL, "+ theField + ", " + "TransUTC, "
                                  + "'" + 300 + "', " + "0, 0, 1 "

                   + "FROM "  + table + " " + wherePart + " " + sqlKeyWord +  theField + " > " + thresholdWarning + " "
                   + "ORDER by URL";
           }
        }

        else {

         // With no URL the OK band is left out, and only warning and alert groups per URL are
         // returned. Each string holds everything after the table name for one half of the UNION.
         String tfSQL1;
         String tfSQL2;

         if (alertType == 10) {

          // Count(URL) exists only after grouping, so the count type's band test goes in HAVING.
          // For example, with bounds 5000.0 and 10000.0, a URL with 7000 samples lands in the
          // warning half.
          tfSQL1 =  wherePart + " GROUP BY URL HAVING " + theField + " BETWEEN " + thresholdOK + " AND " + thresholdWarning + " ";
          tfSQL2 =  wherePart + " GROUP BY URL HAVING " + theField + " > " + thresholdWarning; 
         }
         else {

          // Here rows are filtered before grouping, so each URL's Avg covers only its samples
          // inside the band. With bounds 2000.0 and 5000.0, values 1000, 3000 and 6000 give a
          // warning row of 3000 and an alert row of 6000, and the 1000 is dropped.
          tfSQL1 =  wherePart + " AND " + theField + " BETWEEN " + thresholdOK + " AND " + thresholdWarning + " GROUP BY URL ";
          // The closing ORDER BY 1 sorts the union by URL; setData relies on this to meet all rows
          // of a URL together.
          tfSQL2 =  wherePart + " AND " + theField + " > " + thresholdWarning + " GROUP BY URL ";
         }

         // Select data from slm3 table for ALL URLs
         SQL = "SELECT URL, " + theAlert + ", " + "Min(TransUTC), " 
                              + "'" + 200 + "', " + "0, Count(URL), 0 "
               + "FROM "  + table + " " + tfSQL1

               + "UNION " 

               + "SELECT URL, "  + theAlert + ", " + "Min(TransUTC), " 
                                 + "'" + 300 + "', " + "0, 0, Count(URL) "
               + "FROM "  + table + " " + tfSQL2 + " ORDER BY 1";
        }
    }

    /**
     * Read data
     */
    public boolean setData(String SQL) {

        final String method = "[KFCalertDataSM3:setData] ";

        servletMain.debugLog(null, 2, method, "Entry: SQL="+SQL);

        // A null result set marks the read as failed: status becomes false and no entries are
        // added.
        data = connection.getData(SQL);
        if (data == null) {
            status = false;
            return status;
        }

        try {

            String   url  = null;   // URL
            int      responseTime;  // Response time
            // Holds the timestamp of the latest row read, so each stored entry carries the
            // timestamp of the last row of its URL.
            long     currentTime = 0;   // Current time for just the ok alert type
            int      alertLevel;
            int      amountOK = 0;
            int      amountWarning = 0;
            int      amountAlert = 0;
            int      repeatCount = 0;
            int      countOK = 0;
            int      countWarning = 0;
            int      countAlert = 0;

            // While there are rows
            while (data.next()) {

                // Get URL
                String dataURL = data.getString(COLUMN_URL);
                // The first row only seeds url, so no empty entry is stored before any data.
                if (url == null)
                    url = dataURL;

                // If the url has changed then store the previous data in the array
                if (!url.equalsIgnoreCase(dataURL)) {

                    // Store data and make a new entry
                    addEntry(url, formatUTCTime(currentTime), amountOK, amountWarning, amountAlert,
                        countOK, countWarning, countAlert, alertType);

                    // New URL
                    url = dataURL;

                    // Reset data
                    amountOK       = 0;
                    // Clearing all bands keeps one URL's values from carrying into the next.
                    // Otherwise a URL with no warning row would show the previous URL's warning
                    // numbers.
                    amountWarning  = 0;
                    amountAlert    = 0;
                    countOK        = 0;
                    countWarning   = 0;
                    countAlert     = 0;
                }

                servletMain.debugLog(null, 2, method, 
                    "url:  " + url + "  dataURL:  " + dataURL);

                // Read data
                responseTime = data.getInt(COLUMN_RESPONSE_TIME);  // Get response time
                currentTime  = data.getInt(COLUMN_TIMESTAMP);      // Get timestamp as long

                // Get data for particular alert type
                alertLevel = data.getInt(COLUMN_ALERT_LEVEL);
                // Each row fills only the value and count of its band, and the other two bands
                // keep what earlier rows of the same URL set, so an entry can combine three rows.
                // A later row of the same band replaces the earlier value.
                switch (alertLevel) {

                    case 100 :    // OK alert type
                              amountOK = responseTime; // Response time
                              countOK  = data.getInt(COLUMN_OK);// Get count for OK
                              break;

                    case 200 :    // Warning alert type
                              amountWarning = responseTime; // Response time
                              countWarning  = data.getInt(COLUMN_WARNING);// Get count for Warning
                              break;

                    case 300 :    // Alert alert type
                              amountAlert = responseTime; // Response time
                              countAlert  = data.getInt(COLUMN_ALERT);// Get count for Alert
                              break;

                    // An unknown level is only logged; the row still counts toward totalRequests.
                    default : // Error
                           servletMain.debugLog(null, 2, method,
                                 "Error:  Invalid alert level detected"); 
                }

                totalRequests++;
            }

            // Store remaining data
            if (url!=null) {
                // Entries are stored only when the URL changes, so the last URL is flushed here.
                // url stays null only when there were no rows.
                addEntry(url, formatUTCTime(currentTime), amountOK,
                    amountWarning, amountAlert, countOK, countWarning, countAlert, alertType);
            }

            // Success leaves status as it was; only failures set it.
            return true;
        }

        catch (SQLException sE) {
            // Entries added before the failure stay in the list, and the method then reports
            // false.
            servletMain.debugLog(null, 1, method, "Error: "+sE);
            sE.printStackTrace();
        }

        catch (Exception e) {
            servletMain.debugLog(null, 1, method, "Error: "+e);
            e.printStackTrace();
        }

        status = false;
        return false;
    }

    /** 
     * Add rsptime data entry
     */
    public void addEntry(String url, String timestamp, 
            int rspOK, int rspWarning, int rspAlert,
            int okCount, int warningCount, int alertCount, int alertType) {

        final String method = "[KFCalertDataSM3:addEntry] ";

        servletMain.debugLog(null, 2,
                method, "url<"+ url+"> timeStamp="+timestamp+
                "  rspOK="+rspOK+"  rspWarning="+rspWarning+"  rspAlert="+rspAlert+
                "  okCount="+okCount+"  warningCount="+warningCount+"  alertCount="+alertCount+
                "  alertType="+alertType); 

        // Each call appends a new entry, so list order follows the order of the result rows.
        KFCalertEntrySM3 entry = new KFCalertEntrySM3(profile, url, timestamp, 
                                                      rspOK, rspWarning, rspAlert,
                                                      okCount, warningCount, alertCount, alertType);

        try { 
            list.addElement(entry);
        }
        catch (ArrayIndexOutOfBoundsException e) {
            servletMain.debugLog(null, 1, method, 
                    "Error: " + e.toString());
        }
    }

    /**
     * Returns data at index
     */
    public KFCalertEntrySM3 getData(int index) {
        // index must lie between 0 and size minus one, or elementAt throws.
        return (KFCalertEntrySM3)list.elementAt(index);
    }

    /**
     * Print data
     */
    public void printData() {

        final String method = "[KFCalertDataSM3:printData] ";
        try {
           for (int i=0; i<list.size(); i++) {
                ((KFCalertEntrySM3)list.elementAt(i)).printSelf(servletMain,i);
            }
            return ;

        } catch (ArrayIndexOutOfBoundsException e) {
            servletMain.debugLog(null, 1, method, 
                    "Error: " + e.toString());
        }
    }


    /**
     * Sorts by URL, ignoring case and the HTTP tag (type 1), or from largest to smallest OK,
     * warning or alert value (types 15, 16, 17). Any other type returns false with nothing
     * changed.
     */
    public boolean sortData(int sortByType) {

        final String method = "[KFCalertDataSM3:sortData] ";

        servletMain.debugLog(sessionId, 2,
                method, "sortByType="+sortByType); 

        // Convert vector to array
        Object[] a = list.toArray();

        // Sort array 

        int N = a.length;
        // Shell sort: the gap starts at half the length and halves after each pass. Five entries
        // use gaps 2 then 1, and 0 or 1 entries skip the loop.
        int h = N/2;

        if (sortByType != 1 && 
            sortByType != 15 && 
            sortByType != 16 && 
            sortByType != 17) {

            servletMain.debugLog(sessionId, 1,
                    method, "Error: invalid sortByType="+sortByType); 
            return false;
        }

        // Debug output
        servletMain.debugLog(sessionId, 2, method, "BEFORE");
    	for (int i = 0; i < N; i++) {

         servletMain.debugLog(sessionId, 2, method, 
                        "url<"+((KFCalertEntrySM3)a[i]).url+">  Timestamp="+((KFCalertEntrySM3)a[i]).timeStamp);
    	}

        // The array holds the list's own entry objects, and the passes move field values between
        // them rather than swapping references. The list's order of objects never changes, but the
        // contents of its entries end up sorted.
        while (h >= 1) {
        	for (int i = h; i < N; i++) {

                // The entry at i is saved field by field because shifting overwrites its fields
                // before they are put back at the final j.
                String tempURL      = ((KFCalertEntrySM3)a[i]).url;     // URL
                String tempTS       = ((KFCalertEntrySM3)a[i]).timeStamp;     // Timestamp
                int    tempRspOK    = ((KFCalertEntrySM3)a[i]).rspOK;  // Response time for ok alert type
                int    tempRspWarn  = ((KFCalertEntrySM3)a[i]).rspWarning;  // Response time for warning alert type
                int    tempRspAlert = ((KFCalertEntrySM3)a[i]).rspAlert;  // Response time for alert alert type
                int    tempCOK      = ((KFCalertEntrySM3)a[i]).okCount;  // Count for ok alert type
                int    tempCWarn    = ((KFCalertEntrySM3)a[i]).warningCount;  // Count for warning alert type
                int    tempCAlert   = ((KFCalertEntrySM3)a[i]).alertCount;  // Count for alert alert type
                int    tempAT       = ((KFCalertEntrySM3)a[i]).alertType;  // Alert type

                int j = i;
                // Only sort keys 1, 15, 16 and 17 compare values. Any other key makes tmpBool
                // true, so the element is always shifted.
                while (j >= h) {

                  boolean tmpBool;

                  if (sortByType == 1) {
                    // Ignore case !
                    String str1 = parentReport.removeHTTPtag(tempURL);
                    String str2 = parentReport.removeHTTPtag(((KFCalertEntrySM3)a[j-h]).url);
                    // A result below zero means the saved URL sorts first, so earlier entries
                    // shift right and URLs end up ascending.
                    tmpBool = (str1.compareToIgnoreCase(str2) < 0);
                  }

                  else if (sortByType == 15) {

                    // Shifting while the saved value is greater or equal puts larger values first.
                    // With values 3 then 7 and gap 1, 7 >= 3 moves 3 right, giving 7, 3. Equal
                    // values also shift, so their order can flip.
                    tmpBool = (tempRspOK >= ((KFCalertEntrySM3)a[j-h]).rspOK);
                  }

                  else if (sortByType == 16) {
                    tmpBool = (tempRspWarn >= ((KFCalertEntrySM3)a[j-h]).rspWarning);
                  }

                  else if (sortByType == 17) {
                    tmpBool = (tempRspAlert >= ((KFCalertEntrySM3)a[j-h]).rspAlert);
                  }

                  else {
                    tmpBool = true;
                  }

                  // Once the saved entry no longer goes before a[j-h], its place is j.
                  if (!tmpBool)
                    break;

        		        ((KFCalertEntrySM3)a[j]).url       = ((KFCalertEntrySM3)a[j-h]).url;
        		        ((KFCalertEntrySM3)a[j]).timeStamp = ((KFCalertEntrySM3)a[j-h]).timeStamp;
        		        ((KFCalertEntrySM3)a[j]).rspOK     = ((KFCalertEntrySM3)a[j-h]).rspOK;
        		        ((KFCalertEntrySM3)a[j]).rspWarning   = ((KFCalertEntrySM3)a[j-h]).rspWarning;
        		        ((KFCalertEntrySM3)a[j]).rspAlert  = ((KFCalertEntrySM3)a[j-h]).rspAlert;
        		        ((KFCalertEntrySM3)a[j]).okCount   = ((KFCalertEntrySM3)a[j-h]).okCount;
        		        ((KFCalertEntrySM3)a[j]).warningCount = ((KFCalertEntrySM3)a[j-h]).warningCount;
        		        ((KFCalertEntrySM3)a[j]).alertCount  = ((KFCalertEntrySM3)a[j-h]).alertCount;
        		        ((KFCalertEntrySM3)a[j]).alertType = ((KFCalertEntrySM3)a[j-h]).alertType;
        		        // Steps back by the gap; the loop stops before j drops below h, so j-h
        		        // stays a valid index.
        		        j -= h;
                }

        		((KFCalertEntrySM3)a[j]).url       = tempURL;
        		((KFCalertEntrySM3)a[j]).timeStamp = tempTS;
        		((KFCalertEntrySM3)a[j]).rspOK     = tempRspOK;
        		((KFCalertEntrySM3)a[j]).rspWarning   = tempRspWarn;
        		((KFCalertEntrySM3)a[j]).rspAlert  = tempRspAlert;
        		((KFCalertEntrySM3)a[j]).okCount   = tempCOK;
        		((KFCalertEntrySM3)a[j]).warningCount = tempCWarn;
        		((KFCalertEntrySM3)a[j]).alertCount  = tempCAlert;
        		((KFCalertEntrySM3)a[j]).alertType = tempAT;
        	}
        	h = h/2;
      	}

       servletMain.debugLog(sessionId, 2, method, "AFTER");
       for (int i=0; i<N; i++) {

         servletMain.debugLog(sessionId, 2, method, 
                 "url<"+((KFCalertEntrySM3)a[i]).url+">  Timestamp="+((KFCalertEntrySM3)a[i]).timeStamp+"   alertType=" + getAlertField(((KFCalertEntrySM3)a[i]).alertType));
       }

       return true;
    }

    /**
     *  Read data using a new alert type
     */
    public void readData(int _alertType) {

       // The list is not cleared here or in setData, so entries for the new type are added after
       // those already held.
       alertType = _alertType;     // New alert type

       // Get SQL statement 
       setSQL();

       // Read data using new alert type
       setData(SQL);
    }

    /**
     * Get alert field from alert type
     */
    private String getAlertField(int alertType) {

        final String method = "[KFCalertDataSM3:getAlertField] ";

        servletMain.debugLog(null, 2, method, "Entry: ");

        String alertField;

        // Types 7 to 14 name a column or expression; any other type, including 1, falls back to
        // TotalRespTime. Type 11 divides by TotalRespTime, which is why setSQL adds TotalRespTime
        // <> 0 for it.
        switch (alertType) {
            case 7 :
                                       alertField = ("NetworkTime");
                                       break;
            case 8 : 
                                       alertField = ("ServerTime");
                                       break;
            case 9 :
                                       alertField = ("TotalHdrResolve");
                                       break;
            case 10 :
                                       alertField = ("Count(URL)");
                                       break;
            case 11 :
                                       alertField = ("(TotalBytes/TotalRespTime)");
                                       break;
            case 12 :
                                       alertField = ("LoadTime");
                                       break;
            case 13 :
                                       alertField = ("ResolvedTime");
                                       break;
            case 14 :
                                       alertField = ("(TotalRespTime-(ServerTime+NetworkTime))");
                                       break;
            default :
                                       alertField = ("TotalRespTime");
                                       break;
        }

        return alertField;
    }
}
