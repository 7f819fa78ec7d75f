/*
 * Builds a top-N response-time query for the report's time window and turns each returned row into
 * a list entry. With no IP, rows are grouped by source IP. With an IP, rows are grouped by URL for
 * that address. If a URL is also given, the constructor first looks up that page's query and
 * anchor, then switches to the object table and matches objects whose referring URL contains the
 * rebuilt page URL. setData runs the main query, converts each row and appends it through
 * addEntry, and sortData can later reorder the entries by one of several fields.
 */
import java.sql.SQLException;

class KFCdataTopN extends KFCdata
{
   private KFCentryTopN entry;
   public static final String SM3_TABLE_OBJECT ="SM3OBJ";
   public static final String SM3_TABLE_PAGE ="SM3HTTP";
   /**
    * Positions in the main SELECT. The first two follow selectField, so column 1 is the URL and
    * column 2 the IP in both grouping modes.
    */
   public static final int COLUMN_URL = 1;
   public static final int COLUMN_IP = 2;
   public static final int COLUMN_URL_QUERY = 3;
   public static final int COLUMN_URL_ANCHOR = 4;
   public static final int COLUMN_RESPONSE_TIME = 5;
   public static final int COLUMN_TIMESTAMP = 6;
   public static final int COLUMN_NETWORK_TIME = 7;
   public static final int COLUMN_LOAD_TIME = 8;
   public static final int COLUMN_RESOLVED_TIME = 9;
   public static final int COLUMN_SERVER_TIME = 10;
   public static final int COLUMN_REFURL = 11;

   /**
    * Row limit copied from the profile and placed in the LIMIT clause.
    */
   public int    topN;
   protected String ip, url;
   protected String groupField, selectField, whereValue;      

   public KFCdataTopN(KFCreport rep, String u, String i, boolean traceObject, boolean anchorURL)
      { 
      super(rep);  // Call to base class KFCdata constructor
      String metName = "[KFCdataTopN:KFCdataTopN] ";

      // Build a warehouse query with the following constraints:
      // 1) Return at most 'topN' rows as configured in the profile
      // 2) Limit rows inside user-specified date range
      // 3) Group by URL when an IP is given, otherwise group by IP
      String table = SM3_TABLE_PAGE;
      String where = "WHERE TransUTC BETWEEN "+start+" AND "+end+" ";
      
      url = u;
      ip = i;
      topN = profile.topN;
      
      servletMain.debugLog(null, 2, metName, "URL: "+" "+url+", IP:  "+ip+"");
      
      // With an IP, per-URL rows for that address are wanted. Unless trimURLDisplay is set, query
      // and anchor also split groups, so one URL with two query strings yields two rows.
      if (ip != null)
      {
         groupField = "URL";
	 selectField = "URL, min(IPSrcAddr)";
	 if (!(profile.trimURLDisplay))
	 {
	    groupField += ", URLQuery, URLAnchor";
	 }
         where+=" AND IPSrcAddr = '" + ip.replace("'", "''") + "'"; // fill in SPECIFIC IP address specified by caller
	 if (url != null)			 
	 {
	    String query = null;
	    String anchor = null;
	    // The main query switches to the object table here, while the secondary lookup below still
	    // reads the page table.
	    table = SM3_TABLE_OBJECT;
            // The SQL field is borrowed for this lookup and is overwritten by the main query
            // afterwards.
            SQL ="SELECT URLQuery, URLAnchor FROM SM3HTTP " +
	         where +
		 " AND URL='" + url.replace("'", "''") + "'";

            servletMain.debugLog(null, 2, metName, "Secondary SQL: "+SQL);
	    data2 = new KFCconnectSM3(servletMain).getData(SQL);
      	    if (data2 != null) 
	    {
	       try 
	       {
		  // Only the first matching row is used, and N/A in any case means no query or anchor. For
		  // example, page /a with query x=1 and anchor top becomes /a?x=1#top.
		  if (data2.next())
		  {
		     query = data2.getString(1);
                     servletMain.debugLog(null, 2, metName, "QUERY: "+query);
		     if (!query.equalsIgnoreCase("N/A"))
		        url += "?"+query;
		     anchor = data2.getString(2);
                     servletMain.debugLog(null, 2, metName, "ANCHOR: "+anchor);
		     if (!anchor.equalsIgnoreCase("N/A"))
		        url += "#"+anchor;
		  }
	       } 
	       catch (SQLException se) 
	       {
		  servletMain.debugLog(null, 1, metName, "Error: "+se);
		  se.printStackTrace();
	       }
	       finally
	       {
		  // Closing in finally releases the secondary result set whether or not reading succeeded;
		  // an error while closing is ignored.
		  try { data2.close(); } catch (SQLException ce) { }
	       }
    	    }
	    where += " AND ReferURL LIKE '%"+url.replace("'", "''")+"%' "; // fill in SPECIFIC HTTP URL specified by caller
	 }	 
      }      
      else
      {
          // Without an IP, each source address gets one row, showing its smallest URL.
          groupField = "IPSrcAddr" ;
	  selectField = "min(URL), IPSrcAddr";
	 
      }
      // All timings are averaged per group, the timestamp is the earliest in the group, and LIMIT
      // keeps at most topN groups. The column order must match the COLUMN_ constants.
      SQL = "SELECT "+selectField+", min(URLQuery), min(URLAnchor), Avg(TotalRespTime), "
           + "Min(TransUTC), "
           + "Avg(NetworkTime), "
           + "Avg(LoadTime), "
           + "Avg(ResolvedTime), "
           + "Avg(ServerTime), "
           + "Min(ReferURL) "
           + "FROM "+table+" "
           + where +" "
           + "GROUP BY "+groupField+" LIMIT "+topN;
	   
	   
      setData(SQL);


      
   }

  

   /// Create list of aggregated summary TopN entries extracted from raw data retrieved from SM3 database
   /// from specified date range and time filter

   public boolean setData(String query)
   {
      String metName = "[KFCdataTopN:setData] ";
      servletMain.debugLog(null, 2, metName, null);     
      long timeStart = System.currentTimeMillis();
      data=connection.getData(query);
      long timeStop = System.currentTimeMillis();
      // Durations are logged in whole seconds through integer division, so 1999 ms logs as 1.
      servletMain.debugLog(null, 1, metName, "SQL execution time:  "+((timeStop - timeStart)/1000)+" secs");      
      String url=null, ip=null, urlQuery=null, anchor=null, refUrl=null;
      int respTime=0, networkTime=0, serverTime=0, loadTime=0, resolveTime=0;
      long utcTimeStamp=0;
      String timetest=null;
      if (data == null) //if error condition reading database
      { 
	 status = false;
	 return false;
      }
      
      try 
      {
	 timeStart = System.currentTimeMillis();
	 while (data.next()) 
	 {
           url = data.getString(COLUMN_URL);
           ip = data.getString(COLUMN_IP);
           urlQuery = data.getString(COLUMN_URL_QUERY);
           anchor = data.getString(COLUMN_URL_ANCHOR);
	   respTime=data.getInt(COLUMN_RESPONSE_TIME);
           // The earliest timestamp is read as an int and widened to long; formatUTCTime turns it
           // into the display text stored alongside it.
           utcTimeStamp=data.getInt(COLUMN_TIMESTAMP);
	   timetest=formatUTCTime(utcTimeStamp);
           networkTime=data.getInt(COLUMN_NETWORK_TIME);
           loadTime=data.getInt(COLUMN_LOAD_TIME);
           resolveTime=data.getInt(COLUMN_RESOLVED_TIME);
           serverTime=data.getInt(COLUMN_SERVER_TIME);
     	   refUrl=data.getString(COLUMN_REFURL);
	   addEntry(url, ip, respTime, timetest, utcTimeStamp, networkTime, loadTime, resolveTime, serverTime, refUrl);
	 }
         timeStop = System.currentTimeMillis();
         servletMain.debugLog(null, 1, metName, "Navigation of result set time:  "+((timeStop - timeStart)/1000)+" secs");
      } 
      catch (SQLException se) 
      {
         servletMain.debugLog(null, 1, metName, "Error: "+se);
	 se.printStackTrace();
	 status = false;
	 return false;
      }
      catch (Exception e) 
      {
         servletMain.debugLog(null, 1, metName, "Error: "+e);
	 e.printStackTrace();
	 status = false;
	 return false;
      }
	
	
      printData();
      
      return true;
   }

   // Add new entry to vector of KFCentryTopN
   public void addEntry(String url, String ip, int responsetime, String timestamp, long utcTimestamp, int networkTime, int loadTime, int resolveTime, int serverTime,  String refUrl)
   {
      String metName = "[KFCdataTopN:addEntry] ";
      servletMain.debugLog(null, 2, metName, "Entry: "+timestamp+" "+responsetime);      

      KFCentryTopN timeN = new KFCentryTopN(profile, url, ip, refUrl, responsetime, timestamp, utcTimestamp,
                           networkTime, loadTime, resolveTime, serverTime);

      try
      {
         list.addElement(timeN);
      }
      catch(ArrayIndexOutOfBoundsException aioob)
      { 
         servletMain.debugLog(null, 1, metName, "Error: "+aioob.toString());
      }
   }
   
   // get entry from vector list 
   public KFCentryTopN getData(int i)
   {
     // No range check is done here; i must lie between 0 and the list size minus one.
     return (KFCentryTopN) list.elementAt(i);
   }
   
   // Print all vector entries
   public void printData()
   {
  
      String metName = "[KFCdataTopN:printData] ";
      
      try 
      {
         for (int i=0; i<list.size(); i++)
            ((KFCentryTopN)(list.elementAt(i))).printSelf(servletMain, i);
      }
      catch(ArrayIndexOutOfBoundsException aioob)
      { 
         servletMain.debugLog(null, 1, metName, "Error: "+aioob.toString());
      }
   
   }
   
   // Shell sort of the entries' field values by the given sort type
   public boolean sortData(int type)
   {
      String metName = "[KFCdataTopN:sortData] ";
      servletMain.debugLog(sessionId, 2, metName, "sortByType="+type);      
   
      // The array holds the same entry objects as the list, so moving field values between them
      // below reorders the list itself without writing anything back.
      KFCentryTopN[] a = (KFCentryTopN[])list.toArray(new KFCentryTopN[0]);
      int i,j;      
      int count=a.length;
      int interval = count/2;
      String url, ip, refUrl, timeStamp;
      int respTime, networkTime, loadTime, resolveTime, serverTime;
      int clientTime, overlapTime;
      long utcTimeStamp;

      // Supported types are 1 URL, 18 IP, 2 response, 3 server, 4 network, 5 load, 6 resolved, 11
      // client, 12 overlap and 13 timestamp. Any other type returns false and leaves the list
      // unchanged.
      if ((type==1) || (type==2) || (type==3) ||
      (type==4) || (type==11) ||
      (type==5) || (type==6) ||
      (type==12) || (type==13) ||
      (type==18))
	 ;
   
      else
      {
         servletMain.debugLog(sessionId, 1, metName, "Error: invalid sortByType="+type);
	 return false;
      }
      
      //PRE_SORT
      servletMain.debugLog(sessionId, 2, metName, "BEFORE");
      for (i = 0; i<count; i++)
	 {
            servletMain.debugLog(sessionId, 2, metName, "url<"+a[i].url+">"+" ip="+a[i].ip+" timestamp="+a[i].utcTimeStamp+" network="+a[i].networkTime+
		" overlapTime="+a[i].overlapTime+" clientTime="+a[i].clientTime+" respTime="+a[i].respTime);
	 }      
      while (interval>=1)
      {
	 for (i = interval; i<count; i++)
	 {
	    // The current entry's fields are saved first, because its slot may be overwritten while
	    // predecessors one gap back shift up.
	    url = a[i].url;
	    ip = a[i].ip;
	    refUrl = a[i].refUrl;
	    respTime = a[i].respTime;
	    timeStamp = a[i].timeStamp;
	    networkTime = a[i].networkTime;
	    serverTime = a[i].serverTime;
	    loadTime = a[i].loadTime;
	    resolveTime = a[i].resolveTime;
	    utcTimeStamp = a[i].utcTimeStamp;
	    overlapTime = a[i].overlapTime;
	    clientTime = a[i].clientTime;
	    j=i;
	    // Text keys shift while the earlier entry sorts after the current one, giving ascending
	    // URL (HTTP tag removed) or IP order, ignoring case. Numeric keys shift while the current
	    // value is greater than or equal, giving descending order; for example, a respTime of 30
	    // placed after 10 moves ahead of it.
	    while ((j>=interval) && (type==1 ? (parentReport.removeHTTPtag(url).compareToIgnoreCase(parentReport.removeHTTPtag(a[j-interval].url)) < 0)
	   : type==18 ? (ip.compareToIgnoreCase(a[j-interval].ip) < 0)
	   : type==4 ? (networkTime >= a[j-interval].networkTime)
	   : type==3 ? (serverTime >= a[j-interval].serverTime)
	   : type==5 ? (loadTime >= a[j-interval].loadTime)
	   : type==6 ? (resolveTime >= a[j-interval].resolveTime)
	   : type==2 ? (respTime >= a[j-interval].respTime)
	   : type==11 ? (clientTime >= a[j-interval].clientTime)
	   : type==12 ? (overlapTime >= a[j-interval].overlapTime)
	   : type==13 ? (utcTimeStamp >= a[j-interval].utcTimeStamp):true))
	    {
	       // Values move field by field rather than by swapping references; these twelve fields
	       // are what travels with a row.
	       a[j].url = a[j-interval].url;
	       a[j].ip = a[j-interval].ip;
	       a[j].refUrl = a[j-interval].refUrl;
	       a[j].respTime = a[j-interval].respTime;
	       a[j].timeStamp = a[j-interval].timeStamp;
	       a[j].networkTime = a[j-interval].networkTime;
	       a[j].serverTime = a[j-interval].serverTime;
	       a[j].loadTime = a[j-interval].loadTime;
	       a[j].resolveTime = a[j-interval].resolveTime;
	       a[j].utcTimeStamp = a[j-interval].utcTimeStamp;
	       a[j].overlapTime = a[j-interval].overlapTime;
	       a[j].clientTime = a[j-interval].clientTime;
	       j=j-interval;
	    }
	    // The saved values go into the slot left free, which completes one gapped insertion.
	    a[j].url=url;
	    a[j].ip=ip;
	    a[j].refUrl=refUrl;
	    a[j].respTime=respTime;
	    a[j].timeStamp=timeStamp;
	    a[j].networkTime=networkTime;
	    a[j].serverTime=serverTime;
	    a[j].loadTime=loadTime;
	    a[j].resolveTime=resolveTime;
	    a[j].utcTimeStamp=utcTimeStamp;
	    a[j].overlapTime=overlapTime;
	    a[j].clientTime=clientTime;
	 }
	 // The gap halves on each pass down to 1, and that final insertion pass finishes the order.
	 interval=interval/2;
      }

      //POST_SORT
      servletMain.debugLog(sessionId, 2, metName, "AFTER");
      for (i = 0; i<count; i++)
	 {
           servletMain.debugLog(sessionId, 2, metName, "url<"+a[i].url+">"+" ip ="+a[i].ip+" timestamp="+a[i].utcTimeStamp+" network="+a[i].networkTime+
	   " overlapTime="+a[i].overlapTime+" clientTime="+a[i].clientTime+" respTime="+a[i].respTime);
	 }   
   
      return true;
   }   
   
}// class KFCdataTopN
