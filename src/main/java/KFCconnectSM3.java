/*
 * Opens one JDBC connection in the constructor from the static database settings on KFCservlet,
 * and getData and updateData then run SQL text on that connection. If opening fails, conn stays
 * null and both methods return a failure value (null or -1) instead of throwing. Both methods are
 * synchronized on the instance, so calls on one object run one at a time. getData leaves the
 * Statement behind a returned ResultSet open, while updateData always closes its Statement before
 * returning.
 */
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

//==================================================================
// This class is responsible for obtaining a connection to a DataBase
// for the purpose of running scripts.
//==================================================================
public class KFCconnectSM3
{
  // local vars
  private KFCservlet servletMain;
  private    String sessionId=null;
  private    KFCprofile profile;
  protected  Connection conn;
  protected  Statement stmt, stmt2;
  /**
   * user and password start as empty strings, but the constructor always overwrites all four of
   * these from KFCservlet.
   */
  private String       jdbcDriver = null,
                       jdbcConnectionURL = null,
                       user = "",
                       password = "";
  public static final int MAX_ALLOWED_ERRORS=100;
                       
  //----------------------------------------------------
  // Open database connection with error handling
  //----------------------------------------------------
  public KFCconnectSM3(KFCservlet servletMain)
  {
    // local vars
    String  logPrefix = "[KFCconnectSM3:KFCconnectSM3] ";
    this.servletMain = servletMain;
    jdbcDriver = KFCservlet.dbDriver;
    jdbcConnectionURL = KFCservlet.dbConnect;
    user = KFCservlet.dbUser;
    password = KFCservlet.dbPassword;
    // The early return happens only when both values are null; if just one is null, the driver
    // load or getConnection below fails and is caught, which also leaves conn null.
    if (jdbcDriver == null && jdbcConnectionURL == null)
    {
      servletMain.debugLog(null, 1, logPrefix, "Error opening database, atomic scripting unavailable."); 
      return;
    }
    this.servletMain.debugLog(null, 1, logPrefix, "Driver: " + jdbcDriver + " Connect: " + jdbcConnectionURL);
    try
    {
      // Loading the driver class by name lets DriverManager find the driver for the URL.
      Class.forName(jdbcDriver);
      // A failed connect is only logged, so the constructor never throws and conn stays null.
      try { conn = DriverManager.getConnection(jdbcConnectionURL, user, password); }
      catch (SQLException ex) 
      {
        // catches SQLException
        servletMain.debugLog(null, 1, logPrefix, "Error: "+ex);
        ex.printStackTrace ();
      }
    }
    catch (java.lang.ClassNotFoundException e)
    {
      // catches ClassNotFoundException
      servletMain.debugLog(null, 1, logPrefix, "Error: "+e);
      e.printStackTrace (); 
    }
    catch (Exception e)
    {
      // catches any other exception
      servletMain.debugLog(null, 1, logPrefix, "Error opening database, atomic scripting unavailable.");
      e.printStackTrace (); 
    }
  }

  //----------------------------------------------------
  // Get Data with specified sql job request  
  //----------------------------------------------------
  public synchronized ResultSet getData(String requestSql)
  {
    // local vars
    ResultSet resultSet=null;
    // This local shadows the stmt field, so each call gets its own Statement and the fields are
    // left alone.
    Statement stmt=null;
    String  logPrefix = "[KFCconnectSM3:getData] ";
    servletMain.debugLog(null, 2, logPrefix, "SQL: "+requestSql);
    String query;
    query = requestSql;
    // check to see if conn established in constructor available
    if (conn==null)
    {
      // A null conn means the constructor failed; the caller gets null, the same value as a failed
      // query.
      servletMain.debugLog(null, 2, logPrefix, "Error: unable to connect to DataBase");
      return null;
    }
    try
    {
      stmt = conn.createStatement ();
      resultSet = stmt.executeQuery (query);
      // The Statement is not closed on success because, under JDBC, closing a Statement also
      // closes its ResultSet.
      return resultSet;
    }
    catch (SQLException e)
    {
      servletMain.debugLog(null, 1, logPrefix, "Error: "+e);
      e.printStackTrace();
    }
    catch (Exception e)
    {
      servletMain.debugLog(null, 2, logPrefix, "Error: "+e);
      e.printStackTrace();
    }
    // Only reached after an exception, so only a failed query's Statement is closed here.
    if (stmt != null) try { stmt.close(); } catch (SQLException ex) { }
    return null;
  }

  //----------------------------------------------------
  // Update Data with specified sql job request  
  //----------------------------------------------------
  public synchronized int updateData(String requestSql)
  {
    // local vars
    Statement stmt=null;
    String  logPrefix = "[KFCconnectSM3:updateData] ";
    servletMain.debugLog(null, 2, logPrefix, "SQL: "+requestSql);
    if (conn==null)
    {
      servletMain.debugLog(null, 2, logPrefix, "Error: unable to connect to DataBase");
      return -1;
    }
    try
    {
      stmt = conn.createStatement ();
      // The row count is computed before the finally block closes the Statement, so a real result
      // of 0 stays distinct from the -1 failure value.
      return stmt.executeUpdate (requestSql);
    }
    catch (SQLException e)
    {
      servletMain.debugLog(null, 1, logPrefix, "Error: "+e);
      e.printStackTrace();
    }
    catch (Exception e)
    {
      servletMain.debugLog(null, 1, logPrefix, "Error: "+e);
      e.printStackTrace();
    }
    finally
    {
      if (stmt != null) try { stmt.close(); } catch (SQLException ex) { }
    }
    return -1;
  }

}
