/*
 * Servlet that, when the container initializes it, opens a debug log under the web application's
 * real path, reads JDBC settings from init parameters, loads the driver, and builds the schema,
 * manager and recovery thread that share it. It registers itself in the servlet context as
 * "KFC_DB" so other servlets can reach the shared log, schema and JDBC objects. That attribute is
 * removed again if database setup throws. KFC_JdbcGeneric instances read this object's connection
 * fields, jdbcSchema, contextPath and debug, and they report SQL errors through displaySQLErrMsg.
 */
package lordaria;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import melsavio.KFC_Debug;

public final class KFC_Database extends HttpServlet
{
    public static String ID = "@(#) $Header: /aimcvs/root/KFO120/JAVA/KFC_Database.java,v 1.1.1.1 2004/09/14 18:08:20 devuser Exp $";
    public static String MAINT = "@(#)";
    public static final String DEFAULT_DEBUG_FILENAME  = "lordaria.log";
    public static final String PARM_DATABASE_DRIVER    = "KFC_Database_Driver";
    public static final String PARM_DATABASE_CONNECT   = "KFC_Database_Connect";
    public static final String PARM_DATABASE_USER_ID   = "KFC_Database_User";
    public static final String PARM_DATABASE_PASSWORD  = "KFC_Database_User_Password";

    /**
     * Every init failure path sets this to true, but init still returns normally, so the servlet
     * stays loaded.
     */
    private boolean errors = false;
    /**
     * Shared by CandleTime; the initializer below pads each field to at least two digits, so 5
     * prints as "05".
     */
    private NumberFormat numF = NumberFormat.getInstance();
    { numF.setMinimumIntegerDigits(2); }

    /**
     * Created in init from the KFC_Debug_File parameter and stays null if the context path is
     * unknown; all logging here and in the JDBC classes goes through it.
     */
    public KFC_Debug debug;
    protected String  dbDriver;
    protected String  dbConnect;
    protected String  dbUser;
    protected String  dbPassword;
    protected String  query;
    protected String  update;
    protected String  reserveFileName;
    protected String  allTableName = "";
    protected String[]  tableName;
    protected int[]     purgeIndex;
    protected Connection con;
    protected DatabaseMetaData dma ;
    protected Statement stmt;
    protected ResultSet rs;
    protected boolean gate = false;

    public ServletConfig config;
    /**
     * Once set, always ends in a file separator; the debug file and the reserve files of
     * KFC_JdbcGeneric are resolved against it.
     */
    public String contextPath = null;
    public KFC_JdbcSchema jdbcSchema;
    public KFC_JdbcManager jdbcMgr;
    public KFC_JdbcGeneric[] jdbcObj;
    KFC_JdbcRecoverThread JdbcThr;

    public void init(ServletConfig config) throws ServletException
    {
        super.init(config);
        final String debTag = "[KFC_Database:init()]";
        ServletContext ctx = config.getServletContext();

        // getRealPath gives null when the container cannot map the application to a directory;
        // that case skips all setup and sets errors.
        if((contextPath=ctx.getRealPath("/")) != null)
        {
            if(!contextPath.endsWith(java.io.File.separator)) contextPath += java.io.File.separator;
            super.log(debTag + " contextPath<" + contextPath + ">");

            String dbgFileName = config.getInitParameter("KFC_Debug_File");
            if(dbgFileName==null)
                dbgFileName = DEFAULT_DEBUG_FILENAME;

            // Construct the debug file path
            String debugFile = contextPath + dbgFileName;
            super.log(debTag + " debugFile=" + debugFile);
            debug = new KFC_Debug( debugFile );

            // If the debug file is not valid, indicate init failure and return
            if (!debug.isValid())
            {
                super.log(debTag + " Error: Can't create debug file.");
                this.errors = true;
                return;
            }

            // Set the debug level
            try
            {
                // A missing parameter keeps KFC_Debug's default level, and a non-numeric value is
                // logged and likewise ignored.
                String dbgLvlStr = config.getInitParameter("debug");
                if (dbgLvlStr != null)
                {
                    int debugValue = Integer.parseInt(dbgLvlStr);
                    debug.setDebugLevel(debugValue);
                    debug.log(2,debTag,"debug set to <" + debugValue + ">");
                }
            }
            catch(NumberFormatException e)
            {
                debug.log(1,debTag,e.getMessage());
            }

            debug.log(2, debTag,
               this.getClass().hashCode() + " ");

            // Store this in the servlet context for retrieval from other servlets
            ctx.setAttribute("KFC_DB",this);

            // These must be set before any JDBC object is built, because the KFC_JdbcGeneric
            // constructor copies them from this object and connects at once.
            dbDriver   = config.getInitParameter(PARM_DATABASE_DRIVER);
            dbConnect  = config.getInitParameter(PARM_DATABASE_CONNECT);
            dbUser     = config.getInitParameter(PARM_DATABASE_USER_ID);
            dbPassword = config.getInitParameter(PARM_DATABASE_PASSWORD);

            try
            {
                debug.log(2, debTag,"Jdbc driver:" + dbDriver);
                debug.log(2, debTag,"Jdbc URL:   " + dbConnect);
                debug.log(2, debTag,"Jdbc User:  " + dbUser);
                debug.log(2, debTag,"Jdbc Pwd:   ****");

                Class.forName(dbDriver);

                // The schema comes first because JDBC objects look up CREATE, INSERT and column
                // data in jdbcSchema while validating their tables.
                jdbcSchema = new KFC_JdbcSchema(this);
                jdbcMgr = new KFC_JdbcManager(this);
                jdbcObj = jdbcMgr.getAllJdbcObj();
                JdbcThr = new KFC_JdbcRecoverThread(this);
                JdbcThr.start();
            }
            catch(Exception e)
            {
                 // Any setup failure withdraws the KFC_DB attribute registered above, so other
                 // servlets find no half-built instance.
                 e.printStackTrace();
                 debug.log(1, debTag, "Error: " + e.getMessage());
                 this.errors = true;
                 ctx.removeAttribute("KFC_DB");
            }
        }
        else
        {
            super.log(debTag + " Error: Cannot determine path.");
            this.errors = true;
        }
    }

    /**
     * Checks this servlet's own con field: a null connection counts as closed, and an SQLException
     * while checking is logged and also treated as closed.
     */
    public synchronized boolean isClosed()
    {
        try
        {
            if(con == null)
                return true;
            else
                return con.isClosed();
        }
        catch (SQLException e)
        {
            displaySQLErrMsg(e);
            return true;
        }
    }

    /**
     * Walks the exception chain via getNextException and logs the SQL state, message and vendor
     * code of each link at level 1.
     */
    public void displaySQLErrMsg(SQLException ex)
    {
        final String debTag = "[KFC_JdbcGeneric:displaySQLErrMsg] ";

        debug.log(1, debTag, "SQLException:");

        while (ex != null)
        {
            debug.log(1, debTag, ex.getSQLState());
            debug.log(1, debTag, ex.getMessage());
            debug.log(1, debTag, String.valueOf(ex.getErrorCode()));
            ex = ex.getNextException();
        }
    }


    /**
     * Takes seconds since the epoch, read in GMT, and returns a 16-digit string ending in "000".
     * The cast to long comes before the multiply by 1000, so the int is never overflowed. Example:
     * 0 gives "0700101000000000" (century 0, year 70, January 1, midnight).
     */
    public String CandleTime(int YMDHMS)
    {
        String tStr = new String();

        Date dt = new Date((long)YMDHMS*1000);
        Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
        cal.setTime(dt);

        Integer year = new Integer(cal.get(Calendar.YEAR));
        int month  = cal.get(Calendar.MONTH);
        int day    = cal.get(Calendar.DAY_OF_MONTH);
        int hour   = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);

        // Century digit (0 = 19xx, 1 = 20xx), two-digit year, then the date and time fields

        if(year.intValue()<2000)
            tStr += "0";
        else
            tStr += "1";

        tStr += year.toString().substring(2,4);

        // Calendar.MONTH is zero-based, so January (0) becomes "01".
        month = month + 1;
        tStr += numF.format(month);
        tStr += numF.format(day);
        tStr += numF.format(hour);
        tStr += numF.format(minute);
        tStr += numF.format(second);

        tStr+= "000";

        return tStr;
    }

    public void putStackTrace(Throwable ex)
    {
        ex.printStackTrace();
    }

    public String toString()
    {
        return "dbDriver=" + dbDriver + ",dbConnect=" + dbConnect +
               "dbUser=" + dbUser + "dbPassword=" + dbPassword;
    }

    public String getDBDriver() { return dbDriver; }
    public String getDBConnect() { return dbConnect; }
    public String getDBUser() { return dbUser; }
    public String getDBPassword() { return dbPassword; }
}
