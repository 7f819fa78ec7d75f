/*
 * Loads one script's per-URL measurements over a report's time range and pool, and keeps them as a
 * list of KFCscriptURLEntry objects. Each constructor builds a SELECT on the SCRIPTURL table and
 * runs it at once through setData. setData walks the ordered rows, folds each run of rows for one
 * URL into one entry through addEntry, and then logs the list with printData. Connection, result
 * set, list, status, SQL and the start and end times come from the KFCdata base, which must have
 * set profile by the time super(r) returns, since the query reads profile.poolName. sortData can
 * later reorder the stored contents by URL or by response time, and getData reads them by index.
 */
import java.sql.SQLException;

class KFCscriptURLData extends KFCdata {
  private KFCscriptURLEntry          entry;
  public static final String SCRIPT_TABLE = "SCRIPTURL";
  private String scriptName;
  /**
   * Positions in the SELECT list of every query below, counted from 1 as JDBC expects; any change
   * to a SELECT list must keep URL first and the other columns in this order.
   */
  public static final int COLUMN_URL              = 1;
  public static final int COLUMN_SEQUENCE         = 2;
  public static final int COLUMN_STATUS_CODE      = 3;
  public static final int COLUMN_RESPONSE_TIME    = 4;
  public static final int COLUMN_DOCUMEMT_COUNT   = 5;
  public static final int COLUMN_PAGE_SIZE        = 6;
  public static final int COLUMN_OBJECT_COUNT     = 7;
  public static final int COLUMN_OBJECT_SIZE      = 8;
  public static final int COLUMN_LOCATION         = 9;
  public static final int COLUMN_SAMPLE_TIME      = 10;
  public static final int COLUMN_OK_COUNT         = 11;
  
  /**
   * Builds a query with one row per location, URL and status code, aggregated with Min, Avg, Max
   * and Count, and runs it before returning, so the list is filled as soon as the object exists.
   */
  public KFCscriptURLData(KFCreport r, String sn) {
    super(r);
	String sqlWhereClause = null;
        start = r.getUTCStart();
        end = r.getUTCEnd();
        scriptName = sn;
	String tempBuffer0 = profile.poolName;
	// The script name is matched as a substring with LIKE '%name%' and the pool exactly; both pass
	// through sqlEscape so a quote stays inside the literal, and a null name is appended as the
	// text null; with start 100 and end 200 the clause begins WHERE SampleUTC BETWEEN 100 AND 200.
	sqlWhereClause = new StringBuffer().append("WHERE SampleUTC BETWEEN ").append(start).append(" AND ").append(end).append(" AND ").append("script like '%").append(sqlEscape(scriptName)).append("%' AND pool = '").append(sqlEscape(tempBuffer0)).append("' ").toString();
	// Ordering by URL first keeps each URL's rows together, which setData relies on; within a URL,
	// rows come by location and then status code, and Count(URL) gives the number of samples in
	// each group.
	SQL = new StringBuffer().append("SELECT URL, Min(Sequence), Min(StatusCode), Avg(ResponseTime), Min(Documents), Avg(PageSize), Max(TotalObjectCount), Max(TotalObjectSize), Min(Location), Min(SampleTime), Count(URL) FROM ").append("SCRIPTURL").append(" ").append(sqlWhereClause).append(" GROUP BY LOCATION, URL, STATUSCODE").append(" ORDER BY URL, LOCATION, STATUSCODE").toString();setData(SQL);
	
  }
  /**
   * Builds and runs exactly the same query as the two-argument constructor.
   */
  public KFCscriptURLData(KFCreport r, String sn, String LOC) {
	  super(r);
	  String sqlWhereClause = null;
        start = r.getUTCStart();
        end = r.getUTCEnd();
        scriptName = sn;
	String tempBuffer0 = profile.poolName;
	sqlWhereClause = new StringBuffer().append("WHERE SampleUTC BETWEEN ").append(start).append(" AND ").append(end).append(" AND ").append("script like '%").append(sqlEscape(scriptName)).append("%' AND pool = '").append(sqlEscape(tempBuffer0)).append("' ").toString();
	SQL = new StringBuffer().append("SELECT URL, Min(Sequence), Min(StatusCode), Avg(ResponseTime), Min(Documents), Avg(PageSize), Max(TotalObjectCount), Max(TotalObjectSize), Min(Location), Min(SampleTime), Count(URL) FROM ").append("SCRIPTURL").append(" ").append(sqlWhereClause).append(" GROUP BY LOCATION, URL, STATUSCODE").append(" ORDER BY URL, LOCATION, STATUSCODE").toString();setData(SQL);
	
  }

  /**
   * This query keeps Sequence ungrouped and gives one row per URL, sequence and sample time. It
   * is ordered by URL, so each URL's rows arrive consecutively.
   */
  public KFCscriptURLData(KFCreport r, String sn, String LOC, long dummy) {
    super(r);
	String sqlWhereClause = null;
        start = r.getUTCStart();
        end = r.getUTCEnd();
        scriptName = sn;
	String tempBuffer0 = profile.poolName;             
	sqlWhereClause = new StringBuffer().append("WHERE SampleUTC BETWEEN ").append(start).append(" AND ").append(end).append(" AND ").append("script like '%").append(sqlEscape(scriptName)).append("%' AND pool = '").append(sqlEscape(tempBuffer0)).append("' ").toString();
	// Location is not grouped here, so Min(Location) picks one location per group, and setData
	// compares these locations between consecutive rows of a URL.
	SQL = new StringBuffer().append("SELECT URL, Sequence, Min(StatusCode), Avg(ResponseTime), Min(Documents), Avg(PageSize), Max(TotalObjectCount), Max(TotalObjectSize), Min(Location), Min(SampleTime), Count(URL) FROM ").append("SCRIPTURL").append(" ").append(sqlWhereClause).append(" GROUP BY URL, Sequence, SampleUTC").append(" ORDER BY URL, Sequence, SampleUTC").toString();
	setData(SQL);
	
  }

  // doubles backslashes and single quotes so a value cannot end the SQL string literal
  private static String sqlEscape(String value) {
    // A null value comes back as null.
    return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
  }

  // closes the result set after a read error; a failure to close is ignored
  private void closeData() {
    try {
      data.close();
    }
    catch (Exception ignored) {
    }
  }
 
  
  /**
   * Returns true only when the query, the row walk and the close all succeed, and only then is
   * printData called; status becomes false when there is no connection or no result set, and true
   * as soon as a result set arrives, before any row is read.
   */
  public boolean setData(String query) {
    String    METHOD_NAME = "[KFCscriptURLData:setData] ";
    servletMain.debugLog(null, 2, METHOD_NAME, new StringBuffer().append("Entry: SQL=").append(query).toString());
    if (connection != null) {
      data = connection.getData(query);
      if (data == null) {
        status = false;
        return false;
      }
      status = true;

     int tempsequence, tempcolumn, last_sequence = 0, last_status = 0;
     int response_time,documents,pageSize,object_count,object_size, ok_count, fail_count,total_count,availability,status_count;
     String time,url, last_url, location,last_location;
      availability=response_time=documents=pageSize=object_count=object_size=ok_count=fail_count=total_count=status_count=0; 
      double temp_availability;
      time=null;
      boolean more_data=false;
      try {
      // An empty result leaves more_data false, so no entry is added and the method still closes
      // the set and returns true.
      if (data.next())
          more_data = true;
      // Each pass handles one URL and needs the cursor on that URL's first row: the first pass
      // gets there from the next() above, later passes from the inner loop, which stops only after
      // reading the next URL's row.
      while (more_data){ 
        url = data.getString(COLUMN_URL);
        last_url = url;
        location = data.getString(COLUMN_LOCATION);
        // Setting last_location to the row's own location makes the first row of each URL count as
        // same-location, so status_count is at least 1 when the URL ends.
        last_location=location;
        tempcolumn = data.getInt(COLUMN_STATUS_CODE);
        tempsequence = data.getInt(COLUMN_SEQUENCE);
        
			servletMain.debugLog(null, 2, METHOD_NAME, new StringBuffer().append("URL:  ").append(url).append("  current_url:  ").append(last_url).toString());
          // The bottom of this loop advances the cursor and reloads url, location, status and
          // sequence, so this test sees the next row.
          while (url.equals(last_url)) {
		servletMain.debugLog(null, 2, METHOD_NAME, new StringBuffer().append("URL:  ").append(url).append("  Location:  ").append(location).toString());
	 total_count = total_count + 1;
      	 // A row adds to status_count and to the ok or fail totals only when its location equals
      	 // the previous row's; a row with a different location only recomputes availability from
      	 // the totals so far, and the next row is compared against its location.
      	 if (last_location == null||location.equals(last_location)){
        status_count = status_count + 1;
        servletMain.debugLog(null, 2, METHOD_NAME, new StringBuffer().append("Status code:  ").append(tempcolumn).toString());
        // For status 200 the measurements come from this row and replace those of earlier rows, so
        // the last 200 row of the URL wins; ok_count is also replaced by this row's Count, not
        // added to.
        if (tempcolumn == 200)
          {
           response_time = data.getInt(COLUMN_RESPONSE_TIME);
           documents = data.getInt(COLUMN_DOCUMEMT_COUNT);
           pageSize = data.getInt(COLUMN_PAGE_SIZE);
           object_count = data.getInt(COLUMN_OBJECT_COUNT);
           object_size = data.getInt(COLUMN_OBJECT_SIZE);
           ok_count = data.getInt(COLUMN_OK_COUNT);
           time = data.getString(COLUMN_SAMPLE_TIME);
	
          }
        else
	{           
         // Failing samples accumulate over every counted row of the URL.
         fail_count = fail_count + data.getInt(COLUMN_OK_COUNT);
         // Until a 200 row has come, a failing row supplies the time, so its entry can be listed.
         if (time == null)
           time = data.getString(COLUMN_SAMPLE_TIME);
	
	}
         
	 // Integer percentage rounded down: ok_count 2 and fail_count 1 give 200 / 3 = 66.
	 availability = (ok_count * 100) / (ok_count + fail_count);
	
        }
       else
	{
          availability = (ok_count * 100) / (ok_count + fail_count);	
          servletMain.debugLog(null, 2, METHOD_NAME, new StringBuffer().append("location_availability:  ").append(availability).toString());
	}

          // These keep the last processed row's values for addEntry, because when the inner loop
          // ends the cursor may already sit on the next URL's row.
          last_sequence = tempsequence;
          last_status = tempcolumn;
          last_location = location;
          // At the end of the data the loop stops here, and the entry for the last URL is still
          // added below.
          if (!data.next())
           {
            more_data = false;
            break;
          }
 	last_url = url;
        url = data.getString(COLUMN_URL);
	location = data.getString(COLUMN_LOCATION);
        tempcolumn = data.getInt(COLUMN_STATUS_CODE);
        tempsequence = data.getInt(COLUMN_SEQUENCE);
       }
          
           
           // availability / status_count is integer division before widening to double: 66 with
           // two counted rows gives 33.0.
           if (availability == 0)
          temp_availability = 0;
  	else
         temp_availability = availability / status_count;
        // URL, sequence, status and location come from the last processed row, and time must be
        // non-null and at least 23 characters long for KFCscriptURLEntry.
        addEntry(last_url, last_sequence, last_status, response_time, documents, pageSize, object_count, object_size,last_location, time, temp_availability);
        
 	   // The counters, response_time, the other measurements and time all restart per URL.
 	   ok_count =fail_count = 0;
 	   response_time=documents=pageSize=object_count=object_size=0;
 	   time=null;
	availability=status_count=0;    
   
      }
      }
       catch (SQLException exc) {
              servletMain.debugLog(null, 1, METHOD_NAME, new StringBuffer().append("Error: ").append(exc).toString()); exc.printStackTrace();
              // An error during the row walk closes the result set and returns false; entries
              // added before it stay in the list, and printData is not called.
              closeData();
              return false;
      }
      catch (Exception exc) {
              servletMain.debugLog(null, 1, METHOD_NAME, new StringBuffer().append("Error: ").append(exc).toString()); exc.printStackTrace();
              closeData();
              return false;
      }

      // A failed close also returns false, leaving the entries already built in the list.
      try {
        data.close();
      }
      catch (SQLException exc) {
        servletMain.debugLog(null, 1, METHOD_NAME, new StringBuffer().append("Error: ").append(exc).toString());
         exc.printStackTrace();
        
        return false;
      }
      catch (Exception exc) {
        servletMain.debugLog(null, 1, METHOD_NAME, new StringBuffer().append("Error: ").append(exc).toString());
         exc.printStackTrace();

        return false;
      }

      printData();

      return true;
    }
    else {

      status = false;
      return false;
    }
  }
  /**
   * Wraps the values in a new KFCscriptURLEntry tied to this report's profile and appends it to
   * the inherited list, so entries keep the URL order in which setData produces them.
   */
  public void addEntry(String url, int sequence, int status_code, int response_time,int document_count, int page_size,int object_count, int object_size, String location, String sample_time, double availability)
  {
	String METHOD_NAME ="[KFCscriptURLData:addEntry] ";
 		servletMain.debugLog(null, 2, METHOD_NAME, new StringBuffer().append("Availabilty: ").append(availability).toString());
	KFCscriptURLEntry entry = new KFCscriptURLEntry(profile, url, sequence, status_code, response_time, document_count, page_size, object_count, object_size, location, sample_time, availability);  
  	try {
    	list.addElement(entry);
  	}
  	catch (ArrayIndexOutOfBoundsException exc) {
    	servletMain.debugLog(null, 1, METHOD_NAME, new StringBuffer().append("Error: ").append(exc.toString()).toString());
     }
  }
 public KFCscriptURLEntry getData(int index) {
    // index counts from 0 in list order; after sortData it yields the sorted contents.
    return (KFCscriptURLEntry)list.elementAt(index);
  } 

  /**
   * Logs every entry at debug level 2 with its position; setData calls it once after a successful
   * load.
   */
  public void printData(){
    String METHOD_NAME = "[KFCscriptURLData:printData] ";
    KFCscriptURLEntry    tmp;
    try {
      for(int i=0; i<list.size(); i++) {
	tmp = (KFCscriptURLEntry)list.elementAt(i);
        tmp.printSelf(servletMain, i);
      }
    }
    catch (ArrayIndexOutOfBoundsException exc) {
      servletMain.debugLog(null, 1, METHOD_NAME, new StringBuffer().append("Error: ").append(exc.toString()).toString());
    }
  }

  // order 1: by URL ascending, order 2: by response time descending
  public boolean sortData(int order) {
    String                  METHOD_NAME = "[KFCscriptURLData:sortData] ";
    String                  url, sample_time;
    int                     sequence, response_time, status,documents, page_size, object_count, object_size; 
    double		    availability;
    String		    location;
    servletMain.debugLog(sessionId, 2, METHOD_NAME, new StringBuffer().append("sortByType=").append(order).toString());

    // The array holds the same entry objects as the list; the sort moves field values between
    // these objects instead of moving the objects, so the list ends up holding the sorted
    // contents.
    Object                  entries[] = list.toArray();
    int                     n = entries.length;
    // Shell sort gaps start at n/2 and halve down to 1, so for 5 entries they are 2 and then 1;
    // with 0 or 1 entries the gap is 0, the loop is skipped and true is returned.
    int                     gap = n/2;

    switch (order) {
      case 1:
      case 2:
        break;
      // Any order other than 1 or 2 is rejected before any entry changes.
      default: { servletMain.debugLog(sessionId, 1, METHOD_NAME, new StringBuffer().append("Error: invalid sortByType=").append(order).toString()); return false; }
    }
    servletMain.debugLog(sessionId, 2, METHOD_NAME, "BEFORE");
    for (int j=0; j<n; j++) {
    servletMain.debugLog(sessionId, 2, METHOD_NAME, new StringBuffer().append("url=").append(((KFCscriptURLEntry)entries[j]).url).append(" sequence=").append(((KFCscriptURLEntry)entries[j]).sequence).append(" status=").append(((KFCscriptURLEntry)entries[j]).status).append(" documents=").append(((KFCscriptURLEntry)entries[j]).documents).append(" objectSize=").append(((KFCscriptURLEntry)entries[j]).objectSize).append(" objectCount=").append(((KFCscriptURLEntry)entries[j]).objectCount).append(" pageSize=").append(((KFCscriptURLEntry)entries[j]).pageSize).append(" pageSize=").append(((KFCscriptURLEntry)entries[j]).location).append(" sampleTime=").append(((KFCscriptURLEntry)entries[j]).sampleTime).append(" availability=").append(((KFCscriptURLEntry)entries[j]).availability).toString());
    }
    while (gap >= 1) {
      for(int k=gap; k<n; k++) {
        // Entry k's values are saved first, because shifting overwrites entry k with entry k-gap.
        url= ((KFCscriptURLEntry)entries[k]).url;
        sequence = ((KFCscriptURLEntry)entries[k]).sequence;
        response_time = ((KFCscriptURLEntry)entries[k]).respTime;
        status = ((KFCscriptURLEntry)entries[k]).status;
	documents = ((KFCscriptURLEntry)entries[k]).documents;
	page_size = ((KFCscriptURLEntry)entries[k]).pageSize;
	object_count = ((KFCscriptURLEntry)entries[k]).objectCount;
	object_size = ((KFCscriptURLEntry)entries[k]).objectSize;
	location = ((KFCscriptURLEntry)entries[k]).location;
	sample_time = ((KFCscriptURLEntry)entries[k]).sampleTime;
	availability = ((KFCscriptURLEntry)entries[k]).availability;
        int j;
        // break shift leaves the shifting loop with j at the slot where the saved values belong;
        // the plain break after each case only leaves the switch.
        shift:
        for(j=k; j>=gap; j = j-gap) {
		  switch (order) {
			case 1: {
			  // Order 1 compares URLs with the HTTP tag removed by parentReport.removeHTTPtag,
			  // ignoring case, and stops at the first earlier entry that is not greater, giving
			  // ascending order.
			  if (parentReport.removeHTTPtag(url).compareToIgnoreCase(parentReport.removeHTTPtag(((KFCscriptURLEntry)entries[j-gap]).url)) >= 0) break shift;
			} break;
			case 2: {
			  // Order 2 stops only when the saved time is smaller than the earlier one, so larger
			  // times move forward and equal times are shifted past, giving descending order.
			  if (response_time < ((KFCscriptURLEntry)entries[j-gap]).respTime) break shift;
			} break;
		  }
				((KFCscriptURLEntry)entries[j]).url = ((KFCscriptURLEntry)entries[j-gap]).url;
				((KFCscriptURLEntry)entries[j]).sequence = ((KFCscriptURLEntry)entries[j-gap]).sequence;
				((KFCscriptURLEntry)entries[j]).respTime = ((KFCscriptURLEntry)entries[j-gap]).respTime;
				((KFCscriptURLEntry)entries[j]).status = ((KFCscriptURLEntry)entries[j-gap]).status;
				((KFCscriptURLEntry)entries[j]).documents = ((KFCscriptURLEntry)entries[j-gap]).documents;
				((KFCscriptURLEntry)entries[j]).pageSize = ((KFCscriptURLEntry)entries[j-gap]).pageSize;
				((KFCscriptURLEntry)entries[j]).objectCount = ((KFCscriptURLEntry)entries[j-gap]).objectCount;
				((KFCscriptURLEntry)entries[j]).objectSize = ((KFCscriptURLEntry)entries[j-gap]).objectSize;
				((KFCscriptURLEntry)entries[j]).location = ((KFCscriptURLEntry)entries[j-gap]).location;
				((KFCscriptURLEntry)entries[j]).sampleTime = ((KFCscriptURLEntry)entries[j-gap]).sampleTime;
				((KFCscriptURLEntry)entries[j]).availability = ((KFCscriptURLEntry)entries[j-gap]).availability;
        }
        ((KFCscriptURLEntry)entries[j]).url = url;
        ((KFCscriptURLEntry)entries[j]).sequence = sequence;
        ((KFCscriptURLEntry)entries[j]).respTime = response_time;
        ((KFCscriptURLEntry)entries[j]).status = status;
	((KFCscriptURLEntry)entries[j]).documents = documents;
	((KFCscriptURLEntry)entries[j]).pageSize = page_size;
	((KFCscriptURLEntry)entries[j]).objectCount = object_count;
	((KFCscriptURLEntry)entries[j]).objectSize = object_size;
	((KFCscriptURLEntry)entries[j]).location = location;
	((KFCscriptURLEntry)entries[j]).sampleTime = sample_time;
	((KFCscriptURLEntry)entries[j]).availability = availability;
      }
      gap = gap/2;
    }
    servletMain.debugLog(sessionId, 2, METHOD_NAME, "AFTER");
    for (int j=0; j<n; j++) {
		servletMain.debugLog(sessionId, 2, METHOD_NAME, new StringBuffer().append("url=").append(((KFCscriptURLEntry)entries[j]).url).append(" sequence=").append(((KFCscriptURLEntry)entries[j]).sequence).append(" status=").append(((KFCscriptURLEntry)entries[j]).status).append(" documents=").append(((KFCscriptURLEntry)entries[j]).documents).append(" objectSize=").append(((KFCscriptURLEntry)entries[j]).objectSize).append(" objectCount=").append(((KFCscriptURLEntry)entries[j]).objectCount).append(" pageSize=").append(((KFCscriptURLEntry)entries[j]).pageSize).append(" pageSize=").append(((KFCscriptURLEntry)entries[j]).location).append(" sampleTime=").append(((KFCscriptURLEntry)entries[j]).sampleTime).append(" availability=").append(((KFCscriptURLEntry)entries[j]).availability).toString());
    }

    return (true);
  }
}
