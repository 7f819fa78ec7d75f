/*
 * Builds one SQL query that counts, for each URL, how many page or object records in the report's
 * time window fall into four value bands of a caller-chosen column. It then folds the result rows
 * into one summary entry per URL. The constructor validates the column name, builds the WHERE
 * clause and a four-branch UNION, and passes the query to setData. setData reads the rows through
 * the inherited connection and appends entries to the inherited list through addEntry. Any failure
 * clears status, and sortData can later reorder the list by URL.
 */
import java.sql.SQLException;

class KFCdataSummarySM3 extends KFCdata
{
   private KFCentrySummarySM3 entry;
   public static final String SM3_TABLE_OBJECT ="SM3OBJ";
   public static final String SM3_TABLE_PAGE ="SM3HTTP";
   /**
    * Result-set positions: the URL comes first, then one count per band, lowest band first.
    */
   public static final int COLUMN_URL = 1;
   public static final int COLUMN_BUCKET_1 = 2;
   public static final int COLUMN_BUCKET_2 = 3;
   public static final int COLUMN_BUCKET_3 = 4;
   public static final int COLUMN_BUCKET_4 = 5;

   /**
    * url and referUrl, when non-null, narrow the rows to one URL; referUrl is only applied when
    * object selects the object table.
    */
   public KFCdataSummarySM3(KFCreport rep, String url, String referUrl, String column, boolean object)
      {
      super(rep);  // Call to base class KFCdata constructor
      String table = SM3_TABLE_PAGE;
      String where = "WHERE TransUTC BETWEEN "+start+" AND "+end+" ";

      String columnName = column;
      // The column name is pasted into the SQL text without quotes, so anything other than a plain
      // identifier stops construction with status false, and no query is run.
      if (!isColumnIdentifier(columnName))
      {
         servletMain.debugLog(null, 1, "[KFCdataSummarySM3:KFCdataSummarySM3] ", "Error: invalid column name");
         status = false;
         return;
      }
      if (object)
	 {
	    table = SM3_TABLE_OBJECT;
	    // Backslashes are doubled before quotes are doubled, so each character is escaped once;
	    // for example a'b becomes a''b inside the quoted literal.
	    if (url != null)
	       where += " AND URL='"+url.replace("\\", "\\\\").replace("'", "''")+"' ";  // included SPECIFIC URL to analyze
	    if (referUrl != null)
	       where += " AND ReferURL='"+referUrl.replace("\\", "\\\\").replace("'", "''")+"' ";  // included SPECIFIC referring URL to analyze
         }
      else if (url != null)
	 where += " AND URL='"+url.replace("\\", "\\\\").replace("'", "''")+"' ";  // included SPECIFIC URL to analyze

      // Each UNION branch counts the rows in one band and fills only its own column, so one URL
      // can yield up to four rows, such as (u,7,0,0,0) and (u,0,2,0,0). ORDER BY 1 keeps those
      // rows next to each other for the merge in setData. The bands are 0 to 1000, 1001 to 5000,
      // 5001 to 15000 and above 15000; a negative value falls in none of them.
      SQL = "SELECT URL, Count("+columnName+"), 0, 0, 0 "
            + "FROM "+table+" "
            + where + " "
            + "AND "+columnName+" BETWEEN 0 AND 1000 "
	    + "GROUP BY URL "
	    + "UNION "
      + "SELECT URL, "
            + "0, Count("+columnName+"), 0, 0 "
            + "FROM "+table+" "
            + where + " "
            + "AND "+columnName+" BETWEEN 1001 AND 5000 "
	    + "GROUP BY URL "
	    + "UNION "
      + "SELECT URL, "
            + "0, 0, Count("+columnName+"), 0 "
            + "FROM "+table+" "
            + where + " "
            + "AND "+columnName+" BETWEEN 5001 AND 15000 "
	    + "GROUP BY URL "
	    + "UNION "
      + "SELECT URL, "
            + "0, 0, 0, Count("+columnName+") "
            + "FROM "+table+" "
            + where + " "
            + "AND "+columnName+" > 15000 "
	    + "GROUP BY URL ORDER BY 1";

      setData(SQL);
   }

   // Returns true if name is a plain SQL column identifier
   private static boolean isColumnIdentifier(String name)
   {
      // Accepts a letter or underscore followed by letters, digits or underscores: Resp_Time2
      // passes, while 2x, a-b or an empty string fail.
      if (name == null || name.length() == 0)
         return false;
      char first = name.charAt(0);
      if (!(Character.isLetter(first) || first == '_'))
         return false;
      for (int k = 1; k < name.length(); k++)
      {
         char c = name.charAt(k);
         if (!(Character.isLetterOrDigit(c) || c == '_'))
            return false;
      }
      return true;
   }

   /// Create list of aggregated summary SM3 entries extracted from raw data retrieved from SM3 database
   /// from specified date range and time filter
   public boolean setData(String query)
   {
      String metName = "[KFCdataSummarySM3:setData] ";
      servletMain.debugLog(null, 2, metName, "Entry: SQL="+query);
      
      data=connection.getData(query);
      
      if (data == null) //if error condition reading database
      { 
	 status = false;
	 return false;
      }
      
      int i=0, curUrl1=0, curUrl2=0, curUrl3=0, curUrl4=0;
      String newURL, curURL=null;
      boolean next=false;
      try 
      {
         // An empty result leaves next false, so no entry is added and the method still returns
         // true.
         if (data.next())
	 {
	    next = true;
	    curURL = data.getString(COLUMN_URL);  //read initial URL
	 }
	 
         while (next)
         {
	    // The cursor sits on the first row of a URL group here, reached either by the initial
	    // next() or by the row that ended the previous group.
	    curUrl1 = data.getInt(COLUMN_BUCKET_1);
	    curUrl2 = data.getInt(COLUMN_BUCKET_2);
	    curUrl3 = data.getInt(COLUMN_BUCKET_3);
	    curUrl4 = data.getInt(COLUMN_BUCKET_4);
	    newURL = null;
	    // Consumes the following rows while the URL matches, ignoring case. On a different URL the
	    // loop breaks with the cursor already on that row, and the outer loop then reads it, so no
	    // row is skipped.
	    while (next=data.next())
	    {
	       newURL = data.getString(COLUMN_URL);
	       if (!curURL.equalsIgnoreCase(newURL))
	          break;
	       // A band is only taken from a later row while it is still zero, so the rows (u,7,0,0,0)
	       // and (u,0,2,0,0) become one entry for u with 7, 2, 0, 0.
	       if (curUrl1 == 0)
		  curUrl1 = data.getInt(COLUMN_BUCKET_1);
	       if (curUrl2 == 0)
		  curUrl2 = data.getInt(COLUMN_BUCKET_2);
	       if (curUrl3 == 0)
		  curUrl3 = data.getInt(COLUMN_BUCKET_3);
	       if (curUrl4 == 0)
		  curUrl4 = data.getInt(COLUMN_BUCKET_4);
	    }
	    /* Add database entry read to vector */
	    addEntry(curURL, curUrl1, curUrl2, curUrl3, curUrl4);
	    curURL = newURL;
	 }
      } 
      catch (SQLException se) 
      {
         servletMain.debugLog(null, 1, metName, "Error: "+se);
	 se.printStackTrace();
	 status = false;
	 return false;
      }
      printData();
      
      return true;
   }

   // Add new entry to vector of KFCentrySummarySM3
   public void addEntry(String url, int countA, int countB, int countC, int countD)
   {
      String metName = "[KFCdataSummarySM3:addEntry] ";
      servletMain.debugLog(null, 2, metName, "Entry: url<"+url+"> cat1<"+countA+"> cat2<"+countB+"> cat3<"+countC+"> cat4<"+countD+">");
      
      KFCentrySummarySM3 sm3 = new KFCentrySummarySM3(profile, url, countA, countB, countC, countD);

      try
      {
         list.addElement(sm3);
      }
      catch(ArrayIndexOutOfBoundsException aioob)
      { 
         servletMain.debugLog(null, 1, metName, "Error: "+aioob.toString());
      }
   }
   
   // get entry from vector list 
   public KFCentrySummarySM3 getData(int i)
   {
     // No range check is done here; i must lie between 0 and the list size minus one.
     return (KFCentrySummarySM3) list.elementAt(i);
   }
   
   // Print all vector entries
   public void printData()
   {
      String metName = "[KFCdataSummarySM3:printData] ";
      
      try 
      {
         for (int i=0; i<list.size(); i++)
            ((KFCentrySummarySM3)(list.elementAt(i))).printSelf(servletMain, i);
      }
      catch(ArrayIndexOutOfBoundsException aioob)
      { 
         servletMain.debugLog(null, 1, metName, "Error: "+aioob.toString());
      }
   
   }
   
   // Shell sort of the entries by url field; only sort type 1 (URL) is supported
   public boolean sortData(int type)
   {
      String metName = "[KFCdataSummarySM3:sortData] ";
      servletMain.debugLog(sessionId, 2, metName, "sortByType="+type);
   
      // Sorts an array copy of the list's references, then writes them back in order with
      // list.set.
      KFCentrySummarySM3[] a = (KFCentrySummarySM3[])list.toArray(new KFCentrySummarySM3[0]);
      int i,j;      
      int count=a.length;
      // The gap halves on each pass, so 7 entries use gaps 3 then 1. The final gap-1 pass is a
      // plain insertion sort that completes the order, and 0 or 1 entries skip the loop entirely.
      int interval = count/2;
      String url;
      KFCentrySummarySM3 cur;

      if ((type==1) )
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
            servletMain.debugLog(sessionId, 2, metName, "url<"+a[i].url);
	 }
      
      while (interval>=1)
      {
	 for (i = interval; i<count; i++)
	 {
	    cur = a[i];
	    url = cur.url;
	    j=i;
	    // Shifts earlier entries up while their URL, with the HTTP tag removed by parentReport,
	    // sorts after the current one ignoring case, which gives ascending URL order.
	    while ((j>=interval) && (type == 1 ? (parentReport.removeHTTPtag(url).compareToIgnoreCase(parentReport.removeHTTPtag(a[j-interval].url)) < 0):true))
	    {
	       a[j] = a[j-interval];
	       j=j-interval;
	    }
	    a[j]=cur;
	 }
	 interval=interval/2;
      }
      for (i = 0; i<count; i++)
	 list.set(i, a[i]);

      //POST_SORT
      servletMain.debugLog(sessionId, 2, metName, "AFTER");
      for (i = 0; i<count; i++)
	 {
	    servletMain.debugLog(sessionId, 2, metName, "url<"+a[i].url);
	 }

      return true;
   }   
   
}// class KFCdataSummarySM3
