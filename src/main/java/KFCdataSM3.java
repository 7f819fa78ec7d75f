/*
 * Loads page or object timing rows from the SM3 tables into a list of KFCentrySM3 entries, and can
 * reorder that list by one chosen measure. The constructor builds a SELECT from the inherited
 * start/end window, an optional URL filter and an averaging flag, then passes it to setData.
 * setData runs the query, turns each result row into a display URL, and hands every row's columns
 * to addEntry, which appends an entry to the inherited list. countTotal adds up the request count
 * of every row it reads. sortData rearranges the entries in place, and getData and printData read
 * them back by index.
 */
import java.sql.SQLException;

class KFCdataSM3 extends KFCdata {

    // fields for class KFCdataSM3
    private KFCentrySM3 entry;

    // class constants
    public static final String SM3_TABLE_OBJECT = "SM3OBJ";
    public static final String SM3_TABLE_PAGE = "SM3HTTP";

    /**
     * JDBC column positions (1-based) of the SELECT list. Both the averaged and the raw query list
     * their columns in exactly this order, so any change to either query must keep these numbers
     * in step.
     */
    public static final int COLUMN_URL = 1;
    public static final int COLUMN_URL_QUERY = 2;
    public static final int COLUMN_URL_ANCHOR = 3;
    public static final int COLUMN_RESPONSE_TIME = 4;
    public static final int COLUMN_TIMESTAMP = 5;
    public static final int COLUMN_NETWORK_TIME = 6;
    public static final int COLUMN_LOAD_TIME = 7;
    public static final int COLUMN_RESOLVED_TIME = 8;
    public static final int COLUMN_SERVER_TIME = 9;
    public static final int COLUMN_HEADER_REQ_COUNT = 10;
    public static final int COLUMN_HEADER_RESOLVE = 11;
    public static final int COLUMN_LOCATION = 12;
    public static final int COLUMN_OBJECT_COUNT = 13;
    public static final int COLUMN_OBJECT_SIZE = 14;
    public static final int COLUMN_REFURL = 15;
    public static final int COLUMN_HEADER_SERVER = 16;
    /**
     * Holds Count(URL) in averaged mode and the literal 1 in raw mode. Summing it over the rows
     * therefore gives the number of underlying requests in either mode.
     */
    public static final int COLUMN_TOTAL_URL = 17;
    public static final int COLUMN_TOTAL_BYTES = 18;

    /**
     * Running total of column 17 over every row read by setData. It is never reset, so a second
     * setData call adds to the first total.
     */
    public long countTotal = 0L;

    //----------------------------------------------------------------
    // constructor
    //----------------------------------------------------------------
    public KFCdataSM3(KFCreport parent,
                      String url,
                      boolean avg,
                      boolean objectFlag) {
        super(parent);

        String debugName = "[KFCdataSM3:KFCdataSM3] ";

        setMailProfile();

        String urlString = url;

        // The page table is the default. It is swapped for the object table only when objectFlag
        // is set.
        String tableName = SM3_TABLE_PAGE;
        // The start and end bounds come from the inherited state. BETWEEN includes both ends of
        // the window.
        String whereClause = "WHERE TransUTC BETWEEN "
            + start + " AND " + end + " ";

        // single quotes in the URL are doubled so it stays inside the SQL literal
        if (urlString==null) {
            // all data from selected primary table
            if (objectFlag)
                tableName = SM3_TABLE_OBJECT;
        }
        else {
            // With objectFlag set, the URL names a page, and the rows wanted are the objects that
            // page referred, not the page rows themselves.
            if (objectFlag) {
                // secondary table, find URL in reference field
                if (!profile.trimURLDisplay) {
                    // Looks up the page's own query and anchor so that the ReferURL match below
                    // can use the full URL as it was stored. The lookup is skipped when
                    // trimURLDisplay is on.
                    SQL = "SELECT URLQuery, URLAnchor FROM "
                        + SM3_TABLE_PAGE + " "
                        + whereClause
                        + " AND URL='" + urlString.replace("\\", "\\\\").replace("'", "''") + "'";
                    data2 = (new KFCconnectSM3(servletMain)).getData(SQL);

                    if (data2 != null) {
                        try {
                            // Only the first matching row is read. If no row exists, getString
                            // raises an SQLException, which is logged, and the URL stays
                            // unchanged.
                            data2.next();
                            String temp_str;
                            // URL query
                            temp_str = data2.getString(1);
                            servletMain.debugLog(null, 2, debugName,
                                                 "QUERY: " + temp_str);
                            // "N/A" stands for an absent part. For example, query "a=1" with
                            // anchor "N/A" turns "/p" into "/p?a=1".
                            if (!temp_str.equalsIgnoreCase("N/A"))
                                urlString += "?" + temp_str;
                            // URL anchor
                            temp_str = data2.getString(2);
                            servletMain.debugLog(null, 2, debugName,
                                                 "ANCHOR: " + temp_str);
                            if (!temp_str.equalsIgnoreCase("N/A"))
                                urlString += "#" + temp_str;
                        }
                        catch (SQLException ex) {
                            servletMain.debugLog(null, 1, debugName, "Error: " + ex);
                            ex.printStackTrace();
                        }
                        finally {
                            try {
                                // The lookup result set is closed whether or not reading it
                                // failed.
                                data2.close();
                            }
                            catch (SQLException ex) {
                                servletMain.debugLog(null, 1, debugName, "Error: " + ex);
                            }
                        }
                    }
                }

                // The object query now runs against the object table. The URL, possibly extended
                // above, is used only as a substring of ReferURL.
                tableName = SM3_TABLE_OBJECT;
                // The % on both sides makes this a substring match. Each backslash is written as
                // four characters here, twice the doubling used for the plain equality tests,
                // because the text passes through LIKE pattern escaping as well as literal
                // escaping.
                whereClause += " AND ReferURL LIKE '%" + urlString.replace("\\", "\\\\\\\\").replace("'", "''") + "%' ";
            }
            else {
                // primary table, find URL in target field
                whereClause += " AND URL='" + urlString.replace("\\", "\\\\").replace("'", "''") + "' ";
            }
        }

        // When trimURLDisplay is on, rows are grouped by bare URL, so all query and anchor
        // variants of a page fall into one averaged entry.
        String groupBy = "URL";
        if (!profile.trimURLDisplay) {
            groupBy += ", URLQuery, URLAnchor";
        }

        // Averaged mode returns one row per group. Times are averaged, TotalHdrReq and the
        // server-request difference are summed, object count is the maximum, and text columns take
        // Min as a representative value.
        if (avg) {
            // get average response time and avg various other measures
            SQL = "SELECT URL, Min(URLQuery), Min(URLAnchor), "
                + "Avg(TotalRespTime), Min(TransUTC), "
                + "Avg(NetworkTime), Avg(LoadTime), "
                + "Avg(ResolvedTime), Avg(ServerTime), "
                + "Sum(TotalHdrReq), Avg(TotalHdrResolve), "
                + "Min(URLHost), Max(TotalObjCt), "
                + "Avg(TotalObjSize), Min(ReferURL), "
                + "Sum(TotalObjCt - TotalHdrReq), "
                + "Count(URL), Avg(TotalBytes) "
                + "FROM "
                + tableName
                + " " + whereClause
                + " " + "GROUP BY " + groupBy;
        }
        else {
            // Raw mode returns one row per stored request. Column 16 is computed per row, and
            // column 17 is the constant 1, so later code treats both modes alike.
            SQL = "SELECT URL, URLQuery, URLAnchor, TotalRespTime, "
                + "TransUTC, "
                + "NetworkTime, LoadTime, ResolvedTime, ServerTime, "
                + "TotalHdrReq, TotalHdrResolve, "
                + "URLHost, TotalObjCt, "
                + "TotalObjSize, ReferURL, "
                + " (TotalObjCt - TotalHdrReq), "
                + "1, TotalBytes "
                + "FROM "
                + tableName
                + " " + whereClause;
        }

        // The query is executed at once, so the object is fully populated when the constructor
        // returns. The boolean result is not kept here.
        setData(SQL);
    }

    //----------------------------------------------------------------
    // setData
    //----------------------------------------------------------------
    public boolean setData(String sqlString) {
        String debugName = "[KFCdataSM3:setData] ";

        servletMain.debugLog(null, 2, debugName, null);

        // Elapsed milliseconds are divided by 1000 in integer arithmetic. The logged time is
        // therefore truncated to whole seconds, and 1999 ms logs as 1.
        long start_time = System.currentTimeMillis();
        // Uses the inherited connection, not the separate connection made for the lookup in the
        // constructor.
        data = connection.getData(sqlString);

        servletMain.debugLog(null, 1, debugName,
                             "SQL execution time:  "
                             + (System.currentTimeMillis() - start_time)/1000
                             + " secs");

        // quit if no data
        if (data == null) {
            // A null result set marks the whole object as failed through the inherited status
            // flag.
            status = false;
            return false;
        }

        // loop through data
        // fill KFCentry objects with data from each row
        try {
            long start_time2 = System.currentTimeMillis();

            // Each result row becomes exactly one list entry, in the order the database returns
            // the rows.
            while (data.next()) {

                // get data

                // -- Retrieve the URL ---------------------------
                String u = data.getString(COLUMN_URL);
                String uq = data.getString(COLUMN_URL_QUERY);
                String ua = data.getString(COLUMN_URL_ANCHOR);

                servletMain.debugLog(null, 2, debugName, "URL:  " + u);
                servletMain.debugLog(null, 2, debugName, "URL Query:  " + uq);
                servletMain.debugLog(null, 2, debugName, "URL Anchor:  " + ua);

                // The display URL reattaches the query and anchor unless trimURLDisplay is on. For
                // example, "/p" with query "x" and anchor "N/A" becomes "/p?x".
                String tempURL = u;
                if (!profile.trimURLDisplay) {
                    tempURL += uq.equalsIgnoreCase("N/A")?"":("?" + uq);
                    tempURL += ua.equalsIgnoreCase("N/A")?"":("#" + ua);
                }

                servletMain.debugLog(null, 2, debugName, "URL:  " + tempURL);

                // This local start hides the inherited field of the same name. Java evaluates
                // arguments from left to right, so start is assigned inside the formatUTCTime
                // argument before it is passed on as utcTimeStamp.
                long start;
                int urlCount;

                // now we're filling in the KFCentry
                addEntry(tempURL,
                         data.getInt(COLUMN_RESPONSE_TIME),
                         formatUTCTime(start = data.getInt(COLUMN_TIMESTAMP)),
                         start,
                         data.getInt(COLUMN_NETWORK_TIME),
                         data.getInt(COLUMN_LOAD_TIME),
                         data.getInt(COLUMN_RESOLVED_TIME),
                         data.getInt(COLUMN_SERVER_TIME),
                         data.getInt(COLUMN_HEADER_REQ_COUNT),
                         data.getInt(COLUMN_HEADER_RESOLVE),
                         data.getString(COLUMN_LOCATION),
                         data.getInt(COLUMN_OBJECT_COUNT),
                         data.getInt(COLUMN_OBJECT_SIZE),
                         data.getString(COLUMN_REFURL),
                         // "server requests": object count minus header requests
                         data.getInt(COLUMN_HEADER_SERVER),
                         urlCount = data.getInt(COLUMN_TOTAL_URL),
                         data.getInt(COLUMN_TOTAL_BYTES)
                         );
                // Adds the row's request count, which is the group size in averaged mode or 1 in
                // raw mode.
                countTotal += urlCount;

                servletMain.debugLog(null, 2, debugName,
                                     "Request count:  " + countTotal);
            }

            servletMain.debugLog(null, 1, debugName,
                                 "Navigation of result set time:  "
                                 + (System.currentTimeMillis() - start_time2)/1000
                                 + " secs");

            // Rows appended before a failure stay in the list even when false is returned below.
            return true;
        }
        catch (SQLException ex) {
            servletMain.debugLog(null, 1, debugName, "Error: " + ex);
            ex.printStackTrace();
            return false;
        }
        catch (Exception ex) {
            servletMain.debugLog(null, 1, debugName, "Error: " + ex);
            ex.printStackTrace();
            return false;
        }
    }

    //----------------------------------------------------------------
    // addEntry
    //----------------------------------------------------------------
    public void addEntry(String url,
                         int respTime,
                         String timeStamp,
                         long utcTimeStamp,
                         int networkTime,
                         int loadTime,
                         int resolveTime,
                         int serverTime,
                         int headerReqCount,
                         int headerResolve,
                         String location,
                         int objectCount,
                         int objectSize,
                         String refURL,
                         int serverRequests,
                         int urlCount,
                         int totalBytes
                         ) {
        // Builds one KFCentrySM3 from the row values and the inherited profile, then appends it to
        // the end of the inherited list.
        String debugName = "[KFCdataSM3:addEntry] ";

        servletMain.debugLog(null, 2, debugName,
                             "Entry: " + timeStamp + " " + respTime);

        KFCentrySM3 tempEntry;

        tempEntry = new KFCentrySM3(profile,
                                    url,
                                    refURL,
                                    respTime,
                                    timeStamp,
                                    utcTimeStamp,
                                    networkTime,
                                    loadTime,
                                    resolveTime,
                                    serverTime,
                                    headerReqCount,
                                    headerResolve,
                                    location,
                                    objectCount,
                                    objectSize,
                                    // serverRequests is the difference between
                                    // total object counts and header requests
                                    serverRequests,
                                    urlCount,
                                    totalBytes);
        try {
            // A failure while appending is logged, and the entry is dropped without stopping the
            // caller.
            list.addElement(tempEntry);
        }
        catch (ArrayIndexOutOfBoundsException exc ) {
            servletMain.debugLog(null,1,debugName,"Error: " + exc.toString());
        }
    }

    //----------------------------------------------------------------
    // getData
    //----------------------------------------------------------------
    public KFCentrySM3 getData(int i) {
        // Returns the entry at position i in the list's current order, which reflects sortData
        // once it has run. An index outside the list throws an exception here, since nothing
        // catches it.
        return (KFCentrySM3) list.elementAt(i);
    }

    //----------------------------------------------------------------
    // printData
    //----------------------------------------------------------------
    public void printData() {
        String debugName = "[KFCdataSM3:printData] ";

	int i=0;
	try {
	    // Each entry prints itself with its list position, and an index failure ends the loop with
	    // a log line.
	    for (i=0;i < list.size();i++)
		((KFCentrySM3) list.elementAt(i)).printSelf(servletMain,i);
	} 
	catch (ArrayIndexOutOfBoundsException exc ) {
	    servletMain.debugLog(null,1,debugName,"Error: " + exc.toString());
	}
    }

    //----------------------------------------------------------------
    // sortData
    //----------------------------------------------------------------
    public boolean sortData(int sortByType) {
        String debugName = "[KFCdataSM3:sortData] ";
        servletMain.debugLog(sessionId,2,debugName,"sortByType="+sortByType);

	// The array holds the same entry objects as the list. Because the sort moves field values
	// between those objects instead of moving references, the list itself ends up in sorted order.
	Object x[] = list.toArray();

	// incr starts at half the length. With zero or one entry it is 0, so the sort loop never runs
	// and the list is left as it was.
	int i=0, j=0, incr = x.length/2;
	String u = "";
    String ref = "";
	int rt = 0;
	String ts = "";
    int net = 0;
    int server = 0;
    int load = 0;
    int resolve = 0;
    int headerCount = 0;
	int headerResolve = 0;
    String location = "";
    int objects = 0;
    int size = 0;
    int bytesPerSecond = 0;
    long timestamp = 0;
    int overlap = 0;
    int client = 0;
    int serverReq = 0;
    int urlNum = 0;
    int byteNum = 0;

        // Only measure codes 1 to 6 and 11 to 14 are accepted. Any other value logs an error and
        // returns false before anything is changed.
        if (sortByType != 1 && sortByType != 2 && sortByType != 3
            && sortByType != 4 && sortByType != 11 && sortByType != 5
            && sortByType != 6 && sortByType != 12 && sortByType != 13
            && sortByType != 14) {
	    servletMain.debugLog(sessionId,1,debugName,
                                 "Error: invalid sortByType="+sortByType);
            return false;
        }

        // Dumps the order before sorting at debug level 2, for comparison with the dump after
        // sorting.
        servletMain.debugLog(sessionId,2,debugName,"BEFORE");
        for (i=0; i < x.length; i++) {
	    servletMain
                .debugLog(sessionId,2,debugName,
                          "url<"+((KFCentrySM3)x[i]).url
                          + "> timestamp="+((KFCentrySM3)x[i]).utcTimeStamp
                          + " network="+((KFCentrySM3)x[i]).networkTime
                          + " headerCount="+((KFCentrySM3)x[i]).headerCount
                          + " headerResolve="+((KFCentrySM3)x[i]).headerResolve
                          + " objectCount="+((KFCentrySM3)x[i]).objectCount
                          + " objectSize="+((KFCentrySM3)x[i]).objectSize
                          + " bytesPerSecond="+((KFCentrySM3)x[i]).bytesPerSecond
                          + " overlapTime="+((KFCentrySM3)x[i]).overlapTime
                          + " clientTime="+((KFCentrySM3)x[i]).clientTime
                          + " respTime="+((KFCentrySM3)x[i]).respTime);
        }

	// Shell Sort
	while (incr >= 1) {
	    // One gapped insertion pass. Each entry from position incr onward is inserted among the
	    // entries incr positions apart before it.
	    for (i=incr; i < x.length; i++) {
		// Every field of x[i] is saved first, because the shifting below overwrites x[i]'s fields
		// with those of earlier entries.
		u = ((KFCentrySM3)x[i]).url;
        ref = ((KFCentrySM3)x[i]).refUrl;
		rt =  ((KFCentrySM3)x[i]).respTime;
		ts =  ((KFCentrySM3)x[i]).timeStamp;
        net =  ((KFCentrySM3)x[i]).networkTime;
        server =  ((KFCentrySM3)x[i]).serverTime;
        load =  ((KFCentrySM3)x[i]).loadTime;
        resolve =  ((KFCentrySM3)x[i]).resolveTime;
        headerCount =  ((KFCentrySM3)x[i]).headerCount;
		headerResolve =  ((KFCentrySM3)x[i]).headerResolve;
        location =  ((KFCentrySM3)x[i]).location;
        objects =  ((KFCentrySM3)x[i]).objectCount;
        size =  ((KFCentrySM3)x[i]).objectSize;
        bytesPerSecond =  ((KFCentrySM3)x[i]).bytesPerSecond;
        timestamp =  ((KFCentrySM3)x[i]).utcTimeStamp;
        overlap =  ((KFCentrySM3)x[i]).overlapTime;
        client =  ((KFCentrySM3)x[i]).clientTime;
         serverReq =  ((KFCentrySM3)x[i]).serverRequests;
         urlNum =  ((KFCentrySM3)x[i]).urlCount;
         byteNum =  ((KFCentrySM3)x[i]).totalBytes;

		// j walks backward in steps of incr while the saved entry should go before x[j-incr].
		j = i;

		// Code 1 sorts by URL, with the HTTP tag removed, ascending and ignoring case. Every
		// numeric code moves an entry forward while its value is at least the earlier one's, which
		// gives descending order. For example, code 2 with response times [3,7,5] becomes [7,3,5]
		// and then [7,5,3].
		while (j >= incr &&
		       ((sortByType == 1) ?
			 parentReport.removeHTTPtag(u).compareToIgnoreCase(parentReport.removeHTTPtag(((KFCentrySM3)x[j-incr]).url)) < 0
			 :
			 (sortByType == 4) ?
			 net >= ((KFCentrySM3)x[j-incr]).networkTime
			 :
			 (sortByType == 3) ?
			 server >= ((KFCentrySM3)x[j-incr]).serverTime
			 :
			 (sortByType == 5) ?
			 load >= ((KFCentrySM3)x[j-incr]).loadTime
			 :
			 (sortByType == 6) ?
			 resolve >= ((KFCentrySM3)x[j-incr]).resolveTime
			 :
			 (sortByType == 2) ?
			 rt >= ((KFCentrySM3)x[j-incr]).respTime
       :
			 (sortByType == 11) ?
			 client >= ((KFCentrySM3)x[j-incr]).clientTime
       :
			 (sortByType == 12) ?
			 overlap >= ((KFCentrySM3)x[j-incr]).overlapTime
       :
			 (sortByType == 13) ?
			 timestamp >= ((KFCentrySM3)x[j-incr]).utcTimeStamp
       :
			 (sortByType == 14) ?
			 headerResolve >= ((KFCentrySM3)x[j-incr]).headerResolve
			 :
			 true)
		       ) {
		    ((KFCentrySM3)x[j]).url = ((KFCentrySM3)x[j-incr]).url;
            ((KFCentrySM3)x[j]).refUrl = ((KFCentrySM3)x[j-incr]).refUrl;
		    ((KFCentrySM3)x[j]).respTime =  ((KFCentrySM3)x[j-incr]).respTime;
		    ((KFCentrySM3)x[j]).timeStamp =  ((KFCentrySM3)x[j-incr]).timeStamp;
            ((KFCentrySM3)x[j]).networkTime =  ((KFCentrySM3)x[j-incr]).networkTime;
            ((KFCentrySM3)x[j]).serverTime =  ((KFCentrySM3)x[j-incr]).serverTime;
            ((KFCentrySM3)x[j]).loadTime =  ((KFCentrySM3)x[j-incr]).loadTime;
            ((KFCentrySM3)x[j]).resolveTime =  ((KFCentrySM3)x[j-incr]).resolveTime;
            ((KFCentrySM3)x[j]).headerCount =  ((KFCentrySM3)x[j-incr]).headerCount;
		    ((KFCentrySM3)x[j]).headerResolve =  ((KFCentrySM3)x[j-incr]).headerResolve;
            ((KFCentrySM3)x[j]).location =  ((KFCentrySM3)x[j-incr]).location;
            ((KFCentrySM3)x[j]).objectCount =  ((KFCentrySM3)x[j-incr]).objectCount;
            ((KFCentrySM3)x[j]).objectSize =  ((KFCentrySM3)x[j-incr]).objectSize;
            ((KFCentrySM3)x[j]).bytesPerSecond =  ((KFCentrySM3)x[j-incr]).bytesPerSecond;
            ((KFCentrySM3)x[j]).utcTimeStamp =  ((KFCentrySM3)x[j-incr]).utcTimeStamp;
            ((KFCentrySM3)x[j]).overlapTime =  ((KFCentrySM3)x[j-incr]).overlapTime;
            ((KFCentrySM3)x[j]).clientTime =  ((KFCentrySM3)x[j-incr]).clientTime;
            ((KFCentrySM3)x[j]).serverRequests =  ((KFCentrySM3)x[j-incr]).serverRequests;
            ((KFCentrySM3)x[j]).urlCount =  ((KFCentrySM3)x[j-incr]).urlCount;
            ((KFCentrySM3)x[j]).totalBytes =  ((KFCentrySM3)x[j-incr]).totalBytes;

		    // Each shift copies all twenty fields one gap later, leaving position j open for the
		    // saved values.
		    j = j - incr;
		}
		((KFCentrySM3)x[j]).url = u;
		((KFCentrySM3)x[j]).refUrl = ref;
        ((KFCentrySM3)x[j]).respTime = rt;
		((KFCentrySM3)x[j]).timeStamp = ts;
        ((KFCentrySM3)x[j]).networkTime = net;
        ((KFCentrySM3)x[j]).serverTime = server;
        ((KFCentrySM3)x[j]).loadTime = load;
        ((KFCentrySM3)x[j]).resolveTime = resolve;
        ((KFCentrySM3)x[j]).headerCount = headerCount;
		((KFCentrySM3)x[j]).headerResolve = headerResolve;
        ((KFCentrySM3)x[j]).location = location;
        ((KFCentrySM3)x[j]).objectCount = objects;
        ((KFCentrySM3)x[j]).objectSize = size;
        ((KFCentrySM3)x[j]).bytesPerSecond = bytesPerSecond;
        ((KFCentrySM3)x[j]).utcTimeStamp = timestamp;
        ((KFCentrySM3)x[j]).overlapTime = overlap;
        ((KFCentrySM3)x[j]).clientTime = client;
        ((KFCentrySM3)x[j]).serverRequests = serverReq;
        ((KFCentrySM3)x[j]).urlCount = urlNum;
        ((KFCentrySM3)x[j]).totalBytes = byteNum;
	    }
	    // The gap is halved after each pass. For example, five entries use gaps 2 and 1, then 0
	    // ends the loop, and the last pass with gap 1 is a plain insertion sort.
	    incr /= 2;
	}

        // Dumps the resulting order at debug level 2, with the same fields as the dump before
        // sorting.
        servletMain.debugLog(sessionId, 2, debugName, "AFTER");
        for (i=0; i < x.length; i++)
	    servletMain
                .debugLog(sessionId,2,debugName,
                          "url<"+((KFCentrySM3)x[i]).url + ">"
                          + " timestamp="+((KFCentrySM3)x[i]).utcTimeStamp
                          + " network="+((KFCentrySM3)x[i]).networkTime
                          + " headerCount="+((KFCentrySM3)x[i]).headerCount
                          + " headerResolve="+((KFCentrySM3)x[i]).headerResolve
                          + " objectCount="+((KFCentrySM3)x[i]).objectCount
                          + " objectSize="+((KFCentrySM3)x[i]).objectSize
                          + " bytesPerSecond="+((KFCentrySM3)x[i]).bytesPerSecond
                          + " overlapTime="+((KFCentrySM3)x[i]).overlapTime
                          + " clientTime="+((KFCentrySM3)x[i]).clientTime
                          + " respTime="+((KFCentrySM3)x[i]).respTime);

        // Returns true for any accepted measure code, including when the list was empty.
        return true;
    }
}
