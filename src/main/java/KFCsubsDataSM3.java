/*
 * Loads rows of the SM3SUBSCRIPTIONS table into a list of KFCsubsEntrySM3 objects. The constructor
 * builds a WHERE clause from optional user and organization values and appends it to the select
 * statement the schema gives for the table. setData runs that statement through the "profile" JDBC
 * object and turns each row into an entry via addEntry. It then closes the result set and logs the
 * list through printData. The status, SQL, data and list fields come from KFCdata, and getData(i)
 * reads loaded entries back by position.
 */
import java.sql.SQLException;

class KFCsubsDataSM3 extends KFCdata {

   private KFCsubsEntrySM3 entry;

   /**
    * Column numbers are 1-based JDBC positions, so they must match the column order of the
    * statement getSelectStmt returns for this table.
    */
   public static final String DB_TABLE              = "SM3SUBSCRIPTIONS";
   public static final int    COLUMN_USER_NAME      = 1;
   public static final int    COLUMN_ORGANIZATION   = 2;
   public static final int    COLUMN_REPORT_TYPE    = 3;
   public static final int    COLUMN_REPORT_HOUR    = 4;
   public static final int    COLUMN_URL            = 5;
   public static final int    COLUMN_EMAIL          = 6;
   public static final int    COLUMN_LAST_REPORT_HOUR  = 7;

   public KFCsubsDataSM3(KFCservlet servlet, String userPattern, 
                         String orgPattern) { 
      super(servlet);
      String table  = DB_TABLE;
      // The leading space keeps a separator between the select statement and the clause; with both
      // values null it stays a single space, so the whole table is selected.
      String where  = " ";

      // Without a database no query is built and status is set to false.
      if (servletMain.database == null) {
         status = false;
         return;
      }

      /* Quotes are doubled so the values stay SQL string literals */
      if ( (userPattern != null) && (orgPattern != null) ) {
         where += "WHERE UserName='" + userPattern.replace("'", "''") + 
                  "' AND Organization='" + orgPattern.replace("'", "''") + "' ";
      } else if ( (userPattern == null) && (orgPattern != null) ) {
         where += "WHERE Organization='" + orgPattern.replace("'", "''") + "' ";
      } else if ( (userPattern != null) && (orgPattern == null) ) {
         // A user value given without an organization sets table to null, so no statement is built
         // and nothing is loaded.
         table = null;
      }

      if (table != null) {
         SQL   = servletMain.database.jdbcSchema.getSelectStmt(table) + where;
         setData(SQL);
      }
   } /* End KFCsubsDataSM3() */

   public boolean setData(String sql) {
      final String METHOD_NAME = "[KFCsubsDataSM3:setData] ";

      servletMain.debugLog(null, 2, METHOD_NAME, "Entry: SQL="+sql);

      // A null result means the query could not be run; status goes false and no entries are
      // added.
      data = servletMain.database.jdbcMgr.getJdbcObj("profile").getData(sql);

      if (data == null) {
         status = false;
         return false;
      }

      try { 
         // A failure part way through leaves the entries added so far in the list, since addEntry
         // appends as it goes.
         while (data.next()) {
             // getString returns null for an SQL NULL, so trim() then throws. The generic catch
             // below takes that, closes the result set and ends the load.
             addEntry(data.getString(COLUMN_USER_NAME).trim(),
                    data.getString(COLUMN_ORGANIZATION).trim(),
                    data.getInt(COLUMN_REPORT_TYPE),
                    data.getInt(COLUMN_REPORT_HOUR),
                    data.getString(COLUMN_URL).trim(),
                    data.getString(COLUMN_EMAIL).trim(),
                    data.getString(COLUMN_LAST_REPORT_HOUR).trim());
          }
      } catch(SQLException e) {
         servletMain.debugLog(null, 1, METHOD_NAME, "Error: "+e);
         e.printStackTrace();
         // The close error is swallowed so the logged error is the one that stopped the loop.
         try { data.close(); } catch (Exception ce) { }
         return false;
      } catch (Exception e) {
         servletMain.debugLog(null, 1, METHOD_NAME, "Error: "+e);
         e.printStackTrace();
         try { data.close(); } catch (Exception ce) { }
         return false;
      }

      try { 
         data.close();
      } catch(SQLException e) {
         servletMain.debugLog(null, 1, METHOD_NAME, "Error: "+e);
         e.printStackTrace();
         return false;
      } catch (Exception e) {
         servletMain.debugLog(null, 1, METHOD_NAME, "Error: "+e);
         e.printStackTrace();
         return false;
      }

      // Entries are logged only after the whole result set was read and closed.
      printData();

      return true;
   } /* End setData() */

   public void addEntry(String userName, String org, int reportType,
                        int hour, String url, String email,
                        String lastReportHour) {

      final String METHOD_NAME = "[KFCsubsDataSM3:addEntry] ";

      servletMain.debugLog(null, 2, METHOD_NAME, "Entry: userName<"+userName+
                           "> org<" + org + ">");

      // The entry constructor takes url and email before reportType and hour, unlike the column
      // order.
      KFCsubsEntrySM3 entry = new KFCsubsEntrySM3(userName, org, url, email, 
                                              reportType, hour, lastReportHour);

      try { 
         list.addElement(entry);
      } catch (ArrayIndexOutOfBoundsException e) {
         servletMain.debugLog(null, 1, METHOD_NAME, "Error: "+e.toString());
      }

   } /* End addEntry() */

   public KFCsubsEntrySM3 getData(int i) {
      // The cast expects every element to have been added through addEntry.
      return (KFCsubsEntrySM3) list.elementAt(i);
   }

   public void printData() {
      final String METHOD_NAME = "[KFCsubsDataSM3:printData] ";

      try { 
         // Each entry logs itself at level 2 with its position in the list.
         for (int i=0; i<list.size(); i++) {
            ((KFCsubsEntrySM3) list.elementAt(i)).printSelf(servletMain, i);
         }
      } catch (ArrayIndexOutOfBoundsException e) {
         servletMain.debugLog(null, 1, METHOD_NAME, "Error: "+e.toString());
      }
   }

   /************************************************************************
     Logs the requested sort type; no sorting is done.

     Arguments:  sortType -> The type of sorting that is requested.

     Returns:    always true
   ************************************************************************/
   public boolean sortData(int sortType) {       
      servletMain.debugLog(sessionId, 2, "[KFCsubsDataSM3:sortData] ", "sortByType="+sortType);

      return true;
   }

} /* End KFCsubsDataSM3 class */
