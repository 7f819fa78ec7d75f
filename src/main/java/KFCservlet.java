import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TimeZone;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletInputStream;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import com.candle.art.encryption.DecryptInputStream;
import lordaria.KFC_Database;

/**
 *  This is the declaration for the servlet class
 *
 * Servlet that reads its init parameters into mostly static settings, loads pools and
 * organizations, starts the alert, database and mail worker threads, and routes posts by session
 * state.
 *
 * Servlet that handles browser and Java application logins and builds KFC report requests. The
 * static fields are shared by every instance and every request.
 */
public final class KFCservlet extends HttpServlet
{
    /**
    *   <em>KFC_PRODUCT_NAME</em>
    *   <p>
    *   Product Name
    */
    public static final String KFC_PRODUCT_NAME             		= "Web Availability Monitor";

    /**
     *   <em>LOOP_BACK_ADDR</em>
     *   <p>
     *   Loop back address for TCP interface
     */
    public static final String LOOP_BACK_ADDR                       = "127.0.0.1";

    /**
     *  <em>PARM_PDA_BG_COLOR</em>
     *  <p>
     *  Parameter name for the Web PDA background color.
     */
    public static final String PARM_PDA_BG_COLOR                    = "Web_PDA_BG_color";

    /**
     *  <em>PARM_KFC_HOSTNAME</em>
     *  <p>
     *  Parameter name for the KFC host name in the property file.
     */
    public static final String PARM_KFC_HOSTNAME                    = "KFC_Hostname";

    /**
     *  <em>PARM_KFC_PORT</em>
     *  <p>
     *  Parameter name for the KFC port number in the property file.
     */
    public static final String PARM_KFC_PORT                        = "KFC_port";

    /**
     *  <em>PARM_KFC_POOLNAME</em>
     *  <p>
     *  Parameter name for the KFC Agent Pool.
     */
    public static final String PARM_KFC_POOLNAME                    = "KFC_poolname";

    /**
     *  <em>PARM_SERVER_NAME</em>
     *  <p>
     *  Parameter name for the mail Server name (used for computing return Email addr).
     */
    public static final String PARM_SERVER_NAME                     = "Server_Host_Name";

    /**
     *  <em>PARM_MAIL_SERVER_HOST</em>
     *  <p>
     *  Parameter name for the mail Server host (used to specify mail host in the Email packet).
     */
    public static final String PARM_MAIL_SERVER_HOST 		        = "Mail_Server_Host";

    /**
     *  <em>PARM_MAIL_SERVER_FROM</em>
     *  <p>
     *  Parameter name for the mail server from addr (used to specify return mail address).
     */
    public static final String PARM_MAIL_SERVER_FROM                = "Mail_Server_From_Address";

    /**
     *  <em>PARM_DEBUG</em>
     *  <p>
     *  Parameter name for the debug mode in the property file.
     */
    public static final String PARM_DEBUG                           = "debug";

    /**
     *  <em>PARM_PWD_CHECK</em>
     *  <p>
     *  Parameter name for the password checking choice:
     *  1. Use pre-encrypted password.
     *  2. The password is in the clear.
     *  3. None - no password required.
     */
    public static final String PARM_PWD_CHECK                       = "Password_Check";

    /**
     *  <em>PARM_SCHEDULER_INTERVAL</em>
     *  <p>
     *  Parameter name for the minimal time interval between calling the scheduler to check for
     *  pending emails in the tickler queue.
     */
    public static final String PARM_SCHEDULER_INTERVAL              = "Mail_Scheduler_Interval";

    /**
     *  <em>PARM_ENABLE_SYNCH</em>
     *  <p>
     *  Parameter name for the enable/disable the synchronized flag of the method kfcListenerTask.
     */
    public static final String PARM_ENABLE_SYNCH                    = "Enable_Synchup";

    /**
     *  <em>PARM_KFCHDATA_PATH</em>
     *  <p>
     *  Parameter name for the root web directory, where the HDAT files are located.
     */
    public static final String PARM_KFCHDATA_PATH                   = "KFCHDATA_path";

    /**
     *  <em>PARM_WEB_PORT</em>
     *  Parameter name for the Port number for the reliable server
     */
    public static final String PARM_WEB_PORT			    			= "PARM_WEB_PORT";

    /**
     *  <em>PARM_NLS_BUNDLES</em>
     * 	Parameter name for defining all the resource bundles
     */
    public static final String PARM_NLS_BUNDLES			    		= "NLS_bundles";

    /**
     * <em>PARM_DATABASE_DRIVER</em>
     * <p>
     * Parameter name for the JDBC Driver.
     */
    public static final String PARM_DATABASE_DRIVER                 = "KFC_Database_Driver";

    /**
     * <em>PARM_DATABASE_CONNECT</em>
     * <p>
     * Parameter name for the JDBC Connect property.
     */
    public static final String PARM_DATABASE_CONNECT                = "KFC_Database_Connect";

    /**
     * <em>PARM_DATABASE_USER_ID</em>
     * <p>
     * Parameter name for the User ID used to connect to the database.
     */
    public static final String PARM_DATABASE_USER_ID                = "KFC_Database_User";

    /**
     * <em>PARM_DATABASE_PASSWORD</em>
     * <p>
     * Parameter name for the password of the User used to connect to the database.
     */
    public static final String PARM_DATABASE_PASSWORD               = "KFC_Database_User_Password";

    /**
     * <em>PARM_DATABASE_INTERVAL</em>
     * <p>
     * Parameter name for the interval in minutes between database updates.  Takes effect only
     * after a reset and/or startup of the website.
     */
    public static final String PARM_DATABASE_INTERVAL               = "KFC_Database_Interval";

    /**
     * <em>PARM_REPORT_PERIOD</em>
     * <p>
     * Parameter name specifying the time period from the last good poll to consider an alert
     * has happened in the past and should not be reported.
     */
    public static final String PARM_REPORT_PERIOD                   = "KFC_Report_Period";

    /**
     * <em>PARM_PACKAGE_NAME</em>
     * <p>
     * Parameter name to put a label on the product, i.e. "eBA".
     */
    public static final String PARM_PACKAGE_NAME                    = "Package_Name";

    /**
     *  <em>FORM_APPTYPE</em>
     *  <p>
     *  Indicates which application type loaded the script
     */
    public static final String FORM_APPTYPE                         = "APPTYPE";
    /**
     * Expected values of the FORM_APPTYPE request parameter. The constants in this group have no
     * Javadoc of their own, so the meaning of each value is not stated here. Like every public
     * static final String in this class, this is a compile-time constant, and the Java compiler
     * copies its value into each class that refers to it. Changing the text therefore needs every
     * referring class to be recompiled, or those classes keep the old value. Callers should
     * compare the request value against this constant rather than against a typed-in copy of "SP",
     * so both sides stay in step.
     */
    public static final String KFC_APPTYPE_SP                       = "SP";
    /**
     * A second value of the FORM_APPTYPE parameter, alongside KFC_APPTYPE_SP. It shares its SM3
     * label with the KFC_SM3_ALERT_* report constants below, but nothing declared here ties the
     * two together. As a String constant it is compared by content only where callers use equals;
     * comparing it with == would also match on identity, which request parameters do not generally
     * share.
     */
    public static final String KFC_APPTYPE_SM3                      = "SM3";
    /**
     *  <em>KFC_JNI_LIB_NAME</em>
     *  <p>
     *  Parameter name for the JNI library.
     */
    public static final String KFC_JNI_LIB_NAME                     = "KFCjni";

    /**
     * <em>KFC_DEFAULT_LANGUAGE</em>
     * <p>
     * Default language for bundle translation.
     */
    public static final String KFC_DEFAULT_LANGUAGE                 = "english";


    /**
     *  <em>KFC_DEFAULT_PORT</em>
     *  <p>
     *  default Port number for the reliable server
     */
    public static final int KFC_DEFAULT_PORT 						= 10370;

    /**
     *  <em>KFC_PALM_USER_AGENT_ID</em>
     *  <p>
     *  Used to identify Palm user agent.
     */
    public static final String KFC_PALM_USER_AGENT_ID               = "Elaine";

    /**
     *  <em>KFC_WINCE_USER_AGENT_ID</em>
     *  <p>
     *  Used to identify Windows CE user agent.
     */
    public static final String KFC_WINCE_USER_AGENT_ID              = "Windows CE";

    /**
     * KFC_AUTO_PRINT_DELIMETER
     * <p>
     * Delimiter between auto print entries.
     */
    public static final String KFC_AUTO_PRINT_DELIMETER             = ",";
    /**
     * Companion to KFC_AUTO_PRINT_DELIMETER, which separates auto print entries with ",". This
     * value is "^", so the two marks differ and can both appear in one auto print string without
     * being confused. It is the same character as KFC_POOL_SEPARATION, but the two are separate
     * constants, so changing one leaves the other as it is. If this value is passed to
     * String.split or another regular-expression method, "^" is read as a start-of-input anchor
     * and does not match a literal caret. It then has to be quoted, for example with
     * Pattern.quote, or the string will not be split.
     */
    public static final String KFC_AUTO_PRINT_HOLDER                = "^";

    /**
     *  <em>KFC_DEFAULT_MAXDATACT</em>
     *  <p>
     *  default value for the maxdatact for monitoring data sessions
     */
    public static final int KFC_DEFAULT_MAXDATACT                   = 10;

    /**
     *  <em>KFC_DEFAULT_SESSION_TIMEOUT</em>
     *  <p>
     *  Default session timeout value
     */
    public static final int KFC_DEFAULT_SESSION_TIMEOUT             = 1800;

    /**
     * <em>KFC_DEFAULT_SCROLL_AMOUNT</em>
     * <p>
     * Default scrolling amount for availability threshold alerts.
     */
    public static final int KFC_DEFAULT_SCROLL_AMOUNT              = 10;

    /**
     * <em>KFC_DEBUG_ERROR</em>
     * <p>
     * Level of debugger output: errors only.
     */
    public static final int KFC_DEBUG_ERROR                         = 0x01;

    /**
     * <em>KFC_DEBUG_STATE</em>
     * <p>
     * Level of debugger output: state messages only.
     */
    public static final int KFC_DEBUG_STATE                         = 0x02;

    /**
     * <em>KFC_DEBUG_ALL</em>
     * <p>
     * Level of debugger output: all messages.
     */
    public static final int KFC_DEBUG_ALL                           = 0x03;

    /**
     * <em>KFC_PROCESS_BROWSER</em>
     * <P>
     * This is used to indicate that we are processing a desktop browser request.
     */
    public static final int KFC_PROCESS_BROWSER                     = 0x01;

    /**
     * <em>KFC_PROCESS_PDA</em>
     * <P>
     * The process request is a PDA client request (general term given that
     * PDA clients may come in different colors and flavors, i.e.
     * Palms, PocketPCs, etc.)
     */
    public static final int KFC_PROCESS_PDA                         = 0x02;

    /**
     * <em>KFC_PROCESS_PALM</em>
     * <p>
     * The process request is specifically for a PalmOS PDA client.
     */
    public static final int KFC_PROCESS_PALM                        = 0x03;

    /**
     * <em>KFC_PROCESS_POCKETPC</em>
     * <p>
     * The process request is specifically for a Windows CE type PDA client.
     */
    public static final int KFC_PROCESS_POCKETPC                    = 0x04;

    /**
    *   <em>KFC_DEFAULT_SCHEDULER_INTERVAL</em>
    *   <p>
    *   The default interval in seconds between executions of the Mail Scheduler
    *   when it is not set via the parameter PARM_SCHEDULER_INTERVAL.
    */
    public static final int KFC_DEFAULT_SCHEDULER_INTERVAL          = 60;

    /**
     * <em>KFC_DEFAULT_DESKTOP_ALERT_AGE</em>
     * <p>
     * The default maximum age of desktop availability alerts to report.
     * It represents the difference between the alert's time of
     * occurrence and current time.
     * It is in minutes.  A value of zero means show all alerts.
     */
    public static final int KFC_DEFAULT_DESKTOP_ALERT_AGE           = 30;  // Display only last X minutes of alerts

    /**
     * <em>KFC_DEFAULT_MOBILE_ALERT_AGE</em>
     * <p>
     * The default maximum age of mobile availability alerts to report.  A value of zero means show all.
     * It represents the difference between the alert's time of
     * occurrence and current time.  It indicates how many minutes
     * worth of alerts to show.
     */
    public static final int KFC_DEFAULT_MOBILE_ALERT_AGE            = 0;

    /**
     * <em>KFC_NOORG</em>
     * <p>
     * No organization is assigned to the current user.
     */
    public static final int KFC_NOORG                               = -2;

    /**
     * <em>KFC_OVERLIMIT</em>
     * <p>
     * You have exceeded the organization's license limit for customer IDs.
     * You must contact Customer Support to increase the number of customer IDs
     * available for the organization.
     */
    public static final int KFC_OVERLIMIT                           = -1;

    /**
     * <em>KFC_DEFAULT_BG_COLOR</em>
     * <p>
     * Identifies the default background color of the pages built via the pattern library.
     */
    public static final String KFC_DEFAULT_BG_COLOR                 = "798B59";

    /**
     * <em>KFC_COLOR_WHITE</em>
     * <p>
     * Define white.
     */
    public static final String KFC_COLOR_WHITE                      = "FFFFFF";

    /**
     * <em>KFC_COLOR_LIGHT_GRAY</em>
     * <p>
     * Define a lighter gray color - the color of the page text on the desktop.
     */
    public static final String KFC_COLOR_LIGHT_GRAY                 = "CCCCCC";

    /**
     * <em>KFC_COLOR_DARK_GRAY</em>
     * <p>
     * Define the desktop title color.
     */
    public static final String KFC_COLOR_DARK_GRAY                  = "808080";

    /**
     * <em>KFC_COLOR_LIGHT_BLUE</em>
     * <p>
     * Define a light blue color.
     */
    public static final String KFC_COLOR_LIGHT_BLUE                 = "33CCFF";

    /**
     * <em>KFC_COLOR_DARK_BLUE</em>
     * <p>
     * Define the desktop menu active cell color.
     */
    public static final String KFC_COLOR_DARK_BLUE                  = "0099FF";

    /**
     * <em>KFC_COLOR_LIGHT_GREEN</em>
     * <p>
     * Define a light green color.
     */
    public static final String KFC_COLOR_LIGHT_GREEN                = "00FF99";

    /**
     * <em>KFC_COLOR_DARK_GREEN</em>
     * <p>
     * Define a darker green color.
     */
    public static final String KFC_COLOR_DARK_GREEN                 = "008080";

    /**
     * <em>KFC_COLOR_RED</em>
     * <P>
     * Define red.
     */
    public static final String KFC_COLOR_RED                        = "FF0000";

    /**
     * <em>KFC_COLOR_BROWN</em>
     * <P>
     * Define brown.
     */
    public static final String KFC_COLOR_BROWN                      = "996600";

    /**
     * <em>KFC_COLOR_YELLOW</em>
     * <p>
     * Define yellow.
     */
    public static final String KFC_COLOR_YELLOW                     = "FFFF00";

    /**
     * <em>KFC_COLOR_BRICK</em>
     * <P>
     * Define brick color.
     */
    public static final String KFC_COLOR_BRICK                      = "CC6600";

    /**
     * <em>KFC_SCRIPT_DIRNAME</em>
     * <P>
     * Directory where to store all the script files per customer.
     */
    public static final String KFC_SCRIPT_DIRNAME                   = "script";

    /**
     * <em>KFC_ORG_DIRNAME</em>
     * <p>
     * Static organization directory name, i.e. /org
     */
    public static final String KFC_ORG_DIRNAME                      = "org";

    /**
     * <em>KFC_POOL_SUFFIX</em>
     * <p>
     * Use to derive the pool file from pool name.
     */
    public static final String KFC_POOL_SUFFIX                      = ".pol";

    /**
     * <em>KFC_POOL_SEPARATION</em>
     * <p>
     * Separation string for multi pool entries when obtained from the KFC agent.
     * It is one line per pool name, frequency and URL separated by <em>KFC_POOL_SEPARATION</em>.
     */
    public static final String KFC_POOL_SEPARATION                  = "^";

    /**
     * <em>KFC_ORGENTRY_SEPARATION</em>
     * <p>
     * This delimiter separates the bus service, location, country and user name when
     * they appear on the selorg menu.  Each operational entity must be individually separated
     * for later parsing.
     */
    public static final String KFC_ORGENTRY_SEPARATION              = "%";

    /**
     * <em>KFC_ORGENTRYDISPLAY_SEPARATION</em>
     * <p>
     * This delimiter separates the bus service/location/country and/or user name when presented
     * on the selorg menu.  Once the fields are parsed for the internal code to make sense of
     * the selections, it is the separation used to show the fields onscreen prior to the
     * custid field.
     */
    public static final String KFC_ORGENTRYDISPLAY_SEPARATION       = "/";

    /**
     * <em>FORM_PARAM_SELORG</em>
     * <p>
     * Form parameter name for the form select box selorg.
     */
    public static final String FORM_PARAM_SELORG                    = "selorg";

    /**
     * <em>KFC_BROSWER_HEADERFILENAME</em>
     * <p>
     * The header page's HTML file name.
     */
    public static final String KFC_BROSWER_HEADERFILENAME           = "headerpage.htm";

    /**
     * <em>KFC_BROSWER_TRAILERFILENAME</em>
     * <p>
     * The trailer page's HTML file name
     */
    public static final String KFC_BROSWER_TRAILERFILENAME          = "trailerpage.htm";

    /**
     * <em>KFC_BROWSER_IMAGES_PATH</em>
     * <p>
     * Image and other resource path used for building the dynamic screens and graphics
     * for the WEB APPLICATIONS.  If you need to enhance that, you MUST make sure that the
     * images are placed in the appropriate resource bundle and a macro should be available
     * that would translate to the URL portion for referencing back the image.
     */
    public static final String KFC_BROWSER_IMAGES_PATH              = "/candlebrowser/images/";

    /**
     * <em>WEB_PDA_CANDLE_IMAGE</em>
     * <p>
     * Web PDA logo image for KYOP.
     */
    public static final String WEB_PDA_CANDLE_IMAGE                 = "/candlePDA/candlePDA.gif";

    /**
     * <em>WEB_PDA_CANDLE_LOGO</em>
     * <p>
     * Web PDA logo image.
     */
    public static final String WEB_PDA_CANDLE_LOGO                  = "/candlePDA/canlogo.gif";

    /**
     * <em>WEB_PDA_MAX_SCROLL_AMOUNT</em>
     * <p>
     * The maximum scrolling amount for the threshold alerts.
     * This is used as mobile applications.
     */
    public static final int WEB_PDA_MAX_SCROLL_AMOUNT               = 5;

    /**
     * <em>WEB_PDA_MAX_SCROLL_AVA_ALERT</em>
     * <p>
     * The maximum scrolling amount for the threshold alerts.
     * This is used as desktop applications.
     */
    public static final int WEB_PDA_MAX_SCROLL_AVA_ALERT            = 1;

    /**
     * <em>KFC_HEADER_PAGE</em>
     * <p>
     * Indicates the requested page is a header page.
     */
    public static final int KFC_HEADER_PAGE                         = 0x01;

    /**
     * <em>KFC_TRAILER_PAGE</em>
     * <p>
     * Indicates the requested page is a trailer page.
     */
    public static final int KFC_TRAILER_PAGE                        = 0x02;

    /**
     * <em>BYTE_SIZE</em>
     * <p>
     * The defined size for reading in the header/trailer page.
     */
    private static final int BYTE_SIZE                              = 1024;


    /****************************************************************************************/
    /*                         KFC USE IDENTIFIER BETWEEN SCREENS                           */
    /****************************************************************************************/
    /*******************************************
    * Menu and selection names for the major
    * pages' course selection menu.
    *******************************************/

    /**
     * <em>KFC_POP_PAGE_URL</em>
     * <p>
     * Message page.
     */
    public static final String KFC_POP_PAGE_URL                     = "kfcpagtop.html";

    /**
     * <em>KFC_POP_PAGE_TYPE</em>
     * <p>
     * Message page.
     */
    public static final int KFC_POP_PAGE_TYPE                       = 0x01;

    /**
     * <em>KFC_AUDIO_URL</em>
     * <p>
     * Audio data screen.
     */
    public static final String KFC_AUDIO_URL                        = "kfcaudio.html";

    /**
     * <em>KFC_AUDIO_TYPE</em>
     * <p>
     * Audio data screen.
     */
    public static final int KFC_AUDIO_TYPE                          = 0x02;

    /**
     * <em>KFC_VIDEO_URL</em>
     * <p>
     * Video data screen.
     */
    public static final String KFC_VIDEO_URL                        = "kfcvideo.html";

    /**
     * <em>KFC_VIDEO_TYPE</em>
     * <p>
     * Video data screen.
     */
    public static final int KFC_VIDEO_TYPE                          = 0x03;

    /**
     * <em>KFC_RELIABILITY_URL</em>
     * <p>
     * Reliability data screen.
     */
    public static final String KFC_RELIABILITY_URL                  = "kfcrelabl.html";

    /**
     * <em>KFC_RELIABILITY_TYPE</em>
     * <p>
     * Reliability data screen.
     */
    public static final int KFC_RELIABILITY_TYPE                    = 0x04;

    /**
     * <em>KFC_AVAILABILITY_URL</em>
     * <p>
     * Availability data screen.
     */
    public static final String KFC_AVAILABILITY_URL                 = "kfcavalbl.html";

    /**
     * <em>KFC_AVAILABILITY_TYPE</em>
     * <p>
     * Availability data screen.
     */
    public static final int KFC_AVAILABILITY_TYPE                   = 0x05;

    /**
     * <em>KFC_RESPONSETIME_URL</em>
     * <p>
     * Response time screen.
     */
    public static final String KFC_RESPONSETIME_URL                 = "kfcnetrsp.html";

    /**
     * <em>KFC_RESPONSETIME_TYPE</em>
     * <p>
     * Response time screen.
     */
    public static final int KFC_RESPONSETIME_TYPE                   = 0x06;

    /**
     * <em>KFC_SERVICEABILITY_URL</em>
     * <p>
     * Serviceability data screen.
     */
    public static final String KFC_SERVICEABILITY_URL               = "kfcsvcabl.html";

    /**
     * <em>KFC_SERVICEABILITY_TYPE</em>
     * <p>
     * Serviceability data screen.
     */
    public static final int KFC_SERVICEABILITY_TYPE                 = 0x07;

    /**
     * <em>KFC_LOCATIONS_URL</em>
     * <p>
     * Global Location Map URL page.
     */
    public static final String KFC_LOCATIONS_URL                    = "kfclocs.html";

    /**
     * <em>KFC_LOCATIONS_TYPE</em>
     * <p>
     * Global Location Map URL page.
     */
    public static final int KFC_LOCATIONS_TYPE                      = 0x08;

    /**
     * <em>KFC_LOC_URL_TYPE</em>
     * <p>
     * Indicates the ByLocMon page.
     */
    public static final int KFC_LOC_URL_TYPE                        = 0x09;

    /**
     * <em>KFC_MANAGE_URL</em>
     * <p>
     * Indicates the ManageURLs page.
     */
    public static final String KFC_MANAGE_URL                       = "kfcurls.html";

    /**
     * <em>KFC_MANAGE_SCR</em>
     * <p>
     * Indicates the ManageScripts page.
     */
    public static final String KFC_MANAGE_SCR                       = "kfcscrs.html";

    /**
     * <em>KFC_ADD_URL_TYPE</em>
     * <p>
     * Indicates the AddUrls page.
     */
    public static final int KFC_ADD_URL_TYPE                        = 0x0a;

    /**
     * <em>KFC_REMOVE_URL_TYPE</em>
     * <p>
     * Indicates the RemoveUrls page.
     */
    public static final int KFC_REMOVE_URL_TYPE                     = 0x0b;

    /**
     * <em>KFC_AVA_ALERT_URL</em>
     * <p>
     * ViewLocAlerts page URL name.
     */
    public static final String KFC_AVA_ALERT_URL                    = "kfcavaalert.html";

    /**
     * <em>KFC_LOC_ALERT_TYPE</em>
     * <p>
     * ViewLocAlerts page type.
     */
    public static final int KFC_LOC_ALERT_TYPE                      = 0x0c;

    /**
     * <em>KFC_URL_BY_LOC_URL</em>
     * <p>
     * ListUrlsByLoc page URL name.
     */
    public static final String KFC_URL_BY_LOC_URL                   = "kfcurlbyloc.html";

    /**
     * <em>KFC_URL_BYLOC_INIT_TYPE</em>
     * <p>
     * ListUrlsByLoc initialization type.
     */
    public static final int KFC_URL_BYLOC_INIT_TYPE                 = -1;

    /**
     * <em>KFC_URL_BYLOC_AVA_TYPE</em>
     * <p>
     * ListUrlsByLoc Availability Report Title menu option URL type.
     */
    public static final int KFC_URL_BYLOC_AVA_TYPE                  = 0x0d;

    /**
     * <em>KFC_URL_BYLOC_RSP_TYPE</em>
     * <p>
     * ListUrlsByLoc Response Time Report Title menu option URL type.
     */
    public static final int KFC_URL_BYLOC_RSP_TYPE                  = 0x0e;

    /**
     * <em>KFC_URL_BYLOC_SEG_TYPE</em>
     * <p>
     * ListUrlsSegByLoc Segmentation Report Title menu option URL type.
     */
    public static final int KFC_URL_BYLOC_SEG_TYPE                  = 0x0f;

    /**
     * <em>KFC_URL_BYLOC_SEG2_TYPE</em>
     * <p>
     * ListUrlsSegByLoc Segmentation Report determined by drop-down selection.
     */
    public static final int KFC_URL_BYLOC_SEG2_TYPE                 = 0x10;

    /**
     * <em>KFC_URL_BYLOC_OV_TYPE</em>
     * <p>
     * ListUrlsByLoc menu option URL type.
     */
    public static final int KFC_URL_BYLOC_OV_TYPE                   = 0x11;

    /**
     * <em>KFC_URL_BYLOC_URL_TYPE</em>
     * <p>
     * ListUrlsSegByLoc - now known as the URLs by Locations - Availability.
     */
    public static final int KFC_URL_BYLOC_URL_TYPE                  = 0x12;

    /**
     * <em>KFC_BYURLS_URL</em>
     * <p>
     * ListUrlsByLoc page URL name - now known as the URLs by Locations.
     */
    public static final String KFC_BYURLS_URL                       = "kfcbyurls.html";

    /**
     * <em>KFC_URL_AVA_BYLOCS_URL</em>
     * <p>
     * ListUrlsAvaByLoc page URL name - now known as the URLs by Locations - Availability.
     */
    public static final String KFC_URL_AVA_BYLOCS_URL               = "kfcavabylocs.html";

    /**
     * <em>KFC_URL_RSP_BYLOCS_URL</em>
     * <p>
     * ListUrlsRspByLoc page URL name - now known as the URLs by Locations - Response Time.
     */
    public static final String KFC_URL_RSP_BYLOCS_URL               = "kfcrspbylocs.html";

    /**
     * <em>KFC_URL_SEG_BYLOCS_URL</em>
     * <p>
     * ListUrlsSegByLoc page URL name.
     */
    public static final String KFC_URL_SEG_BYLOCS_URL               = "kfcsegbylocs.html";

    /**
     * <em>KFC_SEGMENTATION_URL</em>
     * <p>
     * Segmentation page URL name.
     */
    public static final String KFC_SEGMENTATION_URL                 = "kfcsegment.html";

    /**
     * <em>KFC_SEGMENTATION_TYPE</em>
     * <p>
     * Segmentation page type.
     */
    public static final int KFC_SEGMENTATION_TYPE                   = 0x10;

    /**
     * <em>KFC_REMOVE_USER_TYPE</em>
     * <p>
     * Indicates the RemoveUser page type.
     */
    public static final int KFC_REMOVE_USER_TYPE                    = 0x13;

    /**
     * <em>KFC_COLLECTOR_INFO_TYPE</em>
     * <p>
     * Indicates the Collector Information page type.
     */
    public static final int KFC_COLLECTOR_INFO_TYPE                 = 0x14;

    /**
     * <em>KFC_BUS_ALERT_TYPE</em>
     * <P>
     * Indicates the Business ViewAlerts page.
     */
    public static final int KFC_BUS_ALERT_TYPE                      = 0x15;

    /**
     * <em>KFC_TRANSACTION_SUMMARY_URL</em>
     * <p>
     * Indicates the Transaction Report URL.
     */
    public static final String KFC_TRANSACTION_SUMMARY_URL          = "kfctranssummary.html";

    /**
     * <em>KFC_TRANSACTION_SUMMARY_TYPE</em>
     * <p>
     * Indicates the Transaction Report type URL.
     */
    public static final int KFC_TRANSACTION_SUMMARY_TYPE            = 0x1e;

    /****************************************************************************************/
    /*                            SYSTEM MANAGEMENT IDENTIFIERS                             */
    /****************************************************************************************/
    /*******************************************
    * Menu and selection names for the major
    * pages' course selection menu.
    *******************************************/

    /**
     * <em>KFC_ACCTINFO_URL</em>
     * <p>
     * Account information page name.
     */
    public static final String KFC_ACCTINFO_URL                     = "kfcmgmacc.html";

    /**
     * <em>KFC_ACCTINFO_TYPE</em>
     * <p>
     * Account information page type.
     */
    public static final int KFC_ACCTINFO_TYPE                       = 0x64;

    /**
     * <em>KFC_CUSTMGM_URL</em>
     * <p>
     * Customer management page name.
     */
    public static final String KFC_CUSTMGM_URL                      = "kfccustmgm.html";

    /**
     * <em>KFC_CUSTMGM_TYPE</em>
     * <p>
     * Customer management page type.
     */
    public static final int KFC_CUSTMGM_TYPE                        = 0x65;

    /**
     * <em>KFC_SIGNON_URL</em>
     * <p>
     * This is the first page, the logon page, where the user can
     * signon onto the web application.
     */
    public static final String KFC_SIGNON_URL                       = "kyopsignon.html";

    /**
     * <em>KFC_SIGNON_TYPE</em>
     * <p>
     * This is the first page, the logon page, where the user can
     * signon onto the web application.
     */
    public static final int KFC_SIGNON_TYPE                         = 0x66;

    /**
     * <em>KFC_CANDLEPDA_URL</em>
     * <p>
     * This is the main page for serving the PDA clients.
     */
    public static final String KFC_CANDLEPDA_URL                    = "candlePDA.html";

    /**
     * <em>KFC_CANDLEPDA_TYPE</em>
     * <p>
     * This is the main page for serving the PDA clients.
     */
    public static final int KFC_CANDLEPDA_TYPE                      = 0x67;

    /**
     * <em>KFC_PDA_SIGNON_URL</em>
     * <p>
     * This is the first screen for serving the PDA clients.
     */
    public static final String KFC_PDA_SIGNON_URL                   = "pda_signon.html";

    /**
     * <em>KFC_PDA_SIGNON_TYPE</em>
     * <p>
     * This is the first screen for serving the PDA clients.
     */
    public static final int KFC_PDA_SIGNON_TYPE                     = 0x68;

    /**
     * <em>KFC_CANDLEBROWSER_URL</em>
     * <p>
     * This is the main screen for the desktop browser.
     */
    public static final String KFC_CANDLEBROWSER_URL                = "candleBrowser.html";

    /**
     * <em>KFC_CANDLEBROWSER_TYPE</em>
     * <p>
     * This is the main screen for the desktop browser.
     */
    public static final int KFC_CANDLEBROWSER_TYPE                  = 0x69;

    /**
     * <em>KFC_SCRIPTLOAD_JSP</em>
     * <p>
     * Another JSP name for clients to call the JSP to loadscript.
     */
    public static final String KFC_SCRIPTLOAD_JSP                   = "scriptload.jsp";

    /**
     * <em>KFC_SCRIPTLOAD_URL</em>
     * <p>
     * Loads a script from the current browser into the agent server
     * for re-playing at load time.
     */
    public static final String KFC_SCRIPTLOAD_URL                   = "kfcscriptload.html";

    /**
     * <em>KFC_SCRIPTSETUP_URL</em>
     * <p>
     * Loads a script from the current browser into the agent server
     * for re-playing at load time.
     */
    public static final String KFC_SCRIPTSETUP_URL                  = "kfcscriptsetup.html";

    /**
     * <em>KFC_SCRIPTUPDATE_URL</em>
     * <p>
     * Script update page, referenced via the KFC Status screen.
     */
    public static final String KFC_SCRIPTUPDATE_URL                 = "kfcscriptupdate.html";

    /**
     * <em>KFC_TIMEOUT_URL</em>
     * <p>
     * This is to display the session timeout message with a timed logoff.
     */
    public static final String KFC_TIMEOUT_URL                      = "kfctimeout.html";

    /**
     * <em>KFC_TIMEOUT_TYPE</em>
     * <p>
     * This is to display the session timeout message with a timed logoff.
     */
    public static final int KFC_TIMEOUT_TYPE                        = 0x6e;

    /**
     * <em>KFC_PRINT_MENU_URL</em>
     * <p>
     * This is to display the print menu.
     */
    public static final String KFC_PRINT_MENU_URL                   = "kfcprnmenu.html";

    /**
     * <em>KFC_PRINT_MENU_TYPE</em>
     * <p>
     * This is to display the print menu.
     */
    public static final int KFC_PRINT_MENU_TYPE                     = 0x73;

    /**
     * <em>KFC_PRINT_URL</em>
     * <p>
     * This is to display the print main screen.
     */
    public static final String KFC_PRINT_URL                        = "kfcprn.html";

    /**
     * <em>KFC_PRINT_TYPE</em>
     * <p>
     * This is to display the print main screen.
     */
    public static final int KFC_PRINT_TYPE                          = 0x78;

    /**
     * <em>KFC_PRINT_SETUP_URL</em>
     * <p>
     * This is to display the print setup menu.
     */
    public static final String KFC_PRINT_SETUP_URL                  = "kfcprintnsetup.html";

    /**
     * <em>KFC_PRINT_SETUP_TYPE</em>
     * <p>
     * This is to display the print setup menu.
     */
    public static final int KFC_PRINT_SETUP_TYPE                    = 0x82;

    /**
     * <em>KFC_AUTO_PRINT_URL</em>
     * <p>
     * This is to display the menu that is generated daily and given to the
     * client onscreen upon login.
     */
    public static final String KFC_AUTO_PRINT_URL                   = "kfcautoprt.html";

    /**
     * <em>KFC_AUTO_PRINT_TYPE</em>
     * <p>
     * This is to display the menu that is generated daily and given to the
     * client onscreen upon login.
     */
    public static final int KFC_AUTO_PRINT_TYPE                     = 0x8c;

    /**
     * <em>KFC_SUBSCRIPTIONS_URL</em>
     * <p>
     * This is to display the subscriptions management screen.
     */
    public static final String KFC_SUBSCRIPTIONS_URL                = "kfcsubscr.html";

    /**
     * <em>KFC_SUBSCRIPTIONS_TYPE</em>
     * <p>
     * This is to display the subscriptions management screen.
     */
    public static final int KFC_SUBSCRIPTIONS_TYPE                  = 0x96;

    /**
     * <em>KFC_SET_FORWARD_URL</em>
     * <p>
     * This is to display the set forward screen that is used to define the Email addresses
     * to which the reports are to be forwarded.
     */
    public static final String KFC_SET_FORWARD_URL                  = "kfcforward.html";

    /**
     * <em>KFC_SET_FORWARD_TYPE</em>
     * <p>
     * This is to display the set forward screen that is used to define the Email addresses
     * to which the reports are to be forwarded.
     */
    public static final int KFC_SET_FORWARD_TYPE                    = 0x9b;

    /**
     * <em>KFC_SET_SUBSCRIPTION_URL</em>
     * <p>
     * This is to display the subscription management screen for creating subscriptions.
     */
    public static final String KFC_SET_SUBSCRIPTION_URL             = "kfcsubscribe.html";

    /**
     * <em>KFC_SET_SUBSCRIPTION_TYPE</em>
     * <p>
     * This is to display the subscription management screen for creating subscriptions.
     */
    public static final int KFC_SET_SUBSCRIPTION_TYPE               = 0x9c;

    /**
     * <em>KFC_ROBOTDATA_URL</em>
     * <p>
     * This is to display the robot data screen.
     */
    public static final String KFC_ROBOTDATA_URL                    = "kyopkfcdata.html";

    /**
     * <em>KFC_ROBOTDATA_TYPE</em>
     * <p>
     * This is to display the robot data screen.
     */
    public static final int KFC_ROBOTDATA_TYPE                      = 0xa0;

    /**
     * <em>KFC_GEN_ALERT_URL</em>
     * <p>
     * This is to display the generic alert screen.
     */
    public static final String KFC_GEN_ALERT_URL                    = "kyopalert.html";

    /**
     * <em>KFC_GEN_ALERT_TYPE</em>
     * <p>
     * This is to display the generic alert screen.
     */
    public static final int KFC_GEN_ALERT_TYPE                      = 0xaa;

    /**
     * <em>KFC_VUSER_SETUP_URL</em>
     * <p>
     * This is to display the virtual user set up screen.
     */
    public static final String KFC_VUSER_SETUP_URL                  = "kfcvuser.html";

    /**
     * <em>KFC_VUSER_SETUP_TYPE</em>
     * <p>
     * This is to display the virtual user set up screen.
     */
    public static final int KFC_VUSER_SETUP_TYPE                    = 0xb4;

    /**
     * <em>KFC_DELETE_VUSERS_URL</em>
     * <p>
     * This is to display the delete users screen.
     */
    public static final String KFC_DELETE_VUSERS_URL                = "kfcdelvuser.html";

    /**
     * <em>KFC_DELETE_VUSERS_TYPE</em>
     * <p>
     * This is to display the delete users screen.
     */
    public static final int KFC_DELETE_VUSERS_TYPE                  = 0xb9;

    /**
     * <em>KFC_DEL_VUSER_SUBSCRIPTION_URL</em>
     * <p>
     * This is to display the user's subscription screen when a user is being deleted.
     */
    public static final String KFC_DEL_VUSER_SUBSCRIPTION_URL       = "kfcdelvuserrpt.html";

    /**
     * <em>KFC_DEL_VUSER_SUBSCRIPTION_TYPE</em>
     * <p>
     * This is to display the user's subscription screen when a user is being deleted.
     */
    public static final int KFC_DEL_VUSER_SUBSCRIPTION_TYPE         = 0xbe;

    /**
     * <em>KFC_MENU_SET_LOC_URL</em>
     * <p>
     * This is to display the location menu for selection via the action menu.
     */
    public static final String KFC_MENU_SET_LOC_URL                 = "kfcmenusetloc.html";

    /**
     * <em>KFC_MENU_SET_LOC_TYPE</em>
     * <p>
     * This is to display the location menu for selection via the action menu.
     */
    public static final int KFC_MENU_SET_LOC_TYPE                   = 0xc8;

    /**
     * <em>KFC_ITO_MENU_TYPE</em>
     * <p>
     * This is used to indicate that the action menu is to display the ITO menu.
     */
    public static final int KFC_ITO_MENU_TYPE                       = 0xd2;

    /**
     * <em>KFC_PROFILE_MAINTENANCE_URL</em>
     * <p>
     * This is to display the maintenance screen.
     */
    public static final String KFC_PROFILE_MAINTENANCE_URL          = "kfcconvert.html";

    /**
     * <em>KFC_PROFILE_MAINTENANCE_TYPE</em>
     * <p>
     * This is to display the maintenance screen.
     */
    public static final int KFC_PROFILE_MAINTENANCE_TYPE             = 0xdc;

    /**
     * <em>KFC_LOCATE_SCRIPT_TYPE</em>
     * <p>
     * This is to display a menu to assist the user in locating the scripts that must
     * be updated.
     */
    public static final int KFC_LOCATE_SCRIPT_TYPE                  = 0xf0;

    /**
     * <em>KFC_ROBOTSCRIPTDATA_URL</em>
     * <p>
     * This is to display the Robot Script Data screen.
     */
    public static final String KFC_ROBOTSCRIPTDATA_URL              = "kfcscdata.html";

    /**
     * <em>KFC_ROBOTSCRIPTDATA_TYPE</em>
     * <p>
     * This is to display the Robot Script Data screen.
     */
    public static final int KFC_ROBOTSCRIPTDATA_TYPE                = 0xfa;

    /**
     * <em>KFC_LOC_SCR_TYPE</em>
     * <p>
     * This is to display the location portion of the script menu and replace
     * the existing page.
     */
    public static final int KFC_LOC_SCR_TYPE                        = 0x104;

    /**
     * <em>KFC_AI_JSP</em>
     * <p>
     * The AI menu page.
     */
    public static final String KFC_AI_JSP                           = "kfcaimenu.html";

    /**
     * <em>KFC_AI_TYPE</em>
     * <p>
     * The AI menu page type.
     */
    public static final int KFC_AI_TYPE                             = 0x10e;

    /**
     * <em>KFC_ITO_JSP</em>
     * <p>
     * The ITO reports menu page.
     */
    public static final String KFC_ITO_JSP                          = "kfcreportsmenu.html";

    /**
     * <em>KFC_ITO_TYPE</em>
     * <p>
     * The ITO reports menu page type.
     */
    public static final int KFC_ITO_TYPE                            = 0x118;

    /**
     * <em>KFC_ITO_PDA_JSP</em>
     * <p>
     * The ITO reports menu page for PDA clients.
     */
    public static final String KFC_ITO_PDA_JSP                      = "kfcreportsmenuweb.html";

    /**
     * <em>KFC_ITO_PDA_TYPE</em>
     * <p>
     * The ITO reports menu page type for PDA clients.
     */
    public static final int KFC_ITO_PDA_TYPE                        = 0x122;

    /**
     * <em>KFC_WEBMON_JSP</em>
     * <p>
     * The WebMon top menu page.
     */
    public static final String KFC_WEBMON_JSP                      	= "kfctopmenu.html";

    /**
     * <em>KFC_WEBMON_TYPE</em>
     * <p>
     * The WebMon top menu page type.
     */
    public static final int KFC_WEBMON_TYPE                        	= 0x12c;

    /**
     * <em>KFC_PRINTSETUP_JSP</em>
     * <p>
     * The print schedule setup page.
     */
    public static final String KFC_PRINTSETUP_JSP                  	= "kfcprintsetschedule.html";

    /**
     * <em>KFC_PRINTSETUP_TYPE</em>
     * <p>
     * The print schedule setup page type.
     */
    public static final int KFC_PRINTSETUP_TYPE                    	= 0x136;

    /**
     * <em>KFC_ASSIGNORG_URL</em>
     * <p>
     * The Assign Business Service Organization Menu URL used for pulling the
     * business service tree.
     */
    public static final String KFC_ASSIGNORG_URL                   	= "kfcassignorg.html";

    /**
     * <em>KFC_ASSIGNORG_TYPE</em>
     * <p>
     * The Assign Business Service Organization Menu assignment type number.
     */
    public static final int KFC_ASSIGNORG_TYPE                     	= 0x140;

    /**
     * <em>KFC_ORGACTIVITY_URL</em>
     * <p>
     * The Organization Activity URL used for viewing custid activity.
     */
    public static final String KFC_ORGACTIVITY_URL                  = "kfcorgactivity.html";

    /**
     * <em>KFC_ORGACTIVITY_TYPE</em>
     * <p>
     * The Organization Activity URL type.
     */
    public static final int KFC_ORGACTIVITY_TYPE                    = 0x14a;

    /**
     * <em>KFC_CTO_URL</em>
     * <p>
     * This is the KFC CTO page, where the user can view the multiple reports exclusively made for the CTO role.
     */
    public static final String KFC_CTO_URL                          = "ctoreps.html";

    /**
     * <em>KFC_CURRENT_STATUS_URL</em>
     * <p>
     * The agent status page.
     */
    public static final String KFC_CURRENT_STATUS_URL               = "kfostatus.html";

    /**
     * <em>KFC_CURRENT_STATUS_TYPE</em>
     * <p>
     * The agent status page type: 400.
     */
    public static final int KFC_CURRENT_STATUS_TYPE                 = 0x190;

    /**
     * <em>KFC_SIGNOFF_URL</em>
     * <p>
     * This is the signoff page that ends the browser session and displays the thank you message.
     */
    public static final String KFC_SIGNOFF_URL                      = "kfcsignoff.html";

    /**
     * <em>KFC_SIGNOFF_TYPE</em>
     * <p>
     * This is the signoff page type: 410.
     */
    public static final int KFC_SIGNOFF_TYPE                        = 0x19a;

    /*********************************************************************************************/
    /*                                     Robots & Scripting                                    */
    /*********************************************************************************************/
    /**
     * <em>KFC_ROBOT_RUN_URL</em>
     * <p>
     * This is the robot run page.
     */
    public static final String KFC_ROBOT_RUN_URL                      = "autorobot.html";

    /**
     * <em>KFC_ROBOT_RUN_TYPE</em>
     * <p>
     * This is the robot run page type: 410.
     */
    public static final int KFC_ROBOT_RUN_TYPE                        = 0x19a;

    /**
     * <em>KFC_HISTORICAL_URL</em>
     * <p>
     * This is the summary report page.
     */
    public static final String KFC_HISTORICAL_URL					  = "summary.jsp";

    /**
     * <em>KFC_HISTORICAL_TYPE</em>
     * <p>
     * This is the summary reports type: 420.
     */
    public static final int KFC_HISTORICAL_TYPE                       = 0x1a4;

    /**
     * <em>HISTORICAL_GROUPING</em>
     * <p>
     * This is the grouping field used on the summary report.
     */
    public static final String HISTORICAL_GROUPING					  = "Group";

    /**
     * <em>KFC_SCRIPTURL_URL</em>
     * <p>
     * This is the URL Script page.
     */
    public static final String KFC_SCRIPTURL_URL					  = "kfcscripturl.html";

    /**
     * <em>KFC_SCRIPTURL_TYPE</em>
     * <p>
     * This is the URL Script type: 425.
     */
    public static final int KFC_SCRIPTURL_TYPE                        = 0x1a9;

    /**
     * <em>KFC_OVERVIEW_URL</em>
     * <p>
     * This is the Business Overview page.
     */
    public static final String KFC_OVERVIEW_URL					      = "kfcoverview.html";

    /**
     * <em>KFC_OVERVIEW_TYPE</em>
     * <p>
     * This is the Business Overview type: 430
     */
    public static final int KFC_OVERVIEW_TYPE                         = 0x1ae;

    /**
     * <em>KFC_WEB_BROWSER_URL</em>
     * <p>
     * This is the WEB Browser page.
     */
    public static final String KFC_WEB_BROWSER_URL					  = "kfcwebbrowser.html";

    /**
     *
     * <em>KFC_WEB_BROWSER_TYPE</em>
     * <p>
     * This is the WEB Browser type: 431.
     */
    public static final int KFC_WEB_BROWSER_TYPE                      = 0x1af;

    /**
     * <em>KFC_WEB_SERVER_URL</em>
     * <p>
     * This is the WEB Server page.
     */
    public static final String KFC_WEB_SERVER_URL                     = "kfcwebserver.html";

    /**
     * <em>KFC_WEB_SERVER_TYPE</em>
     * <p>
     * This is the WEB Server type: 432.
     */
    public static final int KFC_WEB_SERVER_TYPE                       = 0x1b0;

    /**
     * <em>KFC_INTERNET_URL</em>
     * <p>
     * This is the Internet page.
     */
    public static final String KFC_INTERNET_URL                       = "kfcinternet.html";

    /**
     * <em>KFC_INTERNET_TYPE</em>
     * <p>
     * This is the Internet type: 433.
     */
    public static final int KFC_INTERNET_TYPE                         = 0x1b1;

    /**
     * <em>KFC_HEADER_REQ_URL</em>
     * <p>
     * This is the Header Request page.
     */
    public static final String KFC_HEADER_REQ_URL                     = "kfcheaderreq.html";

    /**
     *
     * <em>KFC_HEADER_REQ_TYPE</em>
     * <p>
     * This is the Header Request type: 434.
     */
    public static final int KFC_HEADER_REQ_TYPE                       = 0x1b2;

    /**
     * <em>KFC_URLANALYSIS_URL</em>
     * <p>
     * This is the URL Analysis page.
     */
    public static final String KFC_URLANALYSIS_URL                    = "kfcurlanalysis.html";

    /**
     * <em>KFC_URLANALYSIS_TYPE</em>
     * <p>
     * This is the URL Analysis type: 435.
     */
    public static final int KFC_URLANALYSIS_TYPE                      = 0x1b3;

    /**
     * <em>KFC_NETWORK_URL</em>
     * <p>
     * This is the Network Report page.
     */
    public static final String KFC_NETWORK_URL                        = "kfcnetwork.html";

    /**
     * <em>KFC_NETWORK_TYPE</em>
     * <p>
     * This is the Network Report page type: 436.
     */
    public static final int KFC_NETWORK_TYPE                          = 0x1b4;

    /**
     * <em>KFC_VIDEO_AUDIO_URL</em>
     * <p>
     * This is the Video Audio Report page.
     */
    public static final String KFC_VIDEO_AUDIO_URL                    = "kfcvideoaudio.html";

    /**
     * <em>KFC_VIDEO_AUDIO_TYPE</em>
     * <p>
     * This is the Video Audio Report page type: 437.
     */
    public static final int KFC_VIDEO_AUDIO_TYPE                      = 0x1b5;

    /**
     * <em>KFC_SM3_ALERT_URL</em>
     * <p>
     * This is the SM3 Alert Report page.
     */
    public static final String KFC_SM3_ALERT_URL                      = "kfcalert.html";

    /**
     * <em>KFC_SM3_ALERT_TYPE</em>
     * <p>
     * This is the SM3 Alert Report page type: 438.
     */
    public static final int KFC_SM3_ALERT_TYPE                      = 0x1b6;
    /**
     * <em>KFC_BROWSER_URL</em>
     * <p>
     * SM3 Browser Report.
     */
    public static final String KFC_BROWSER_URL                      = "kfcbrowser.html";

    /**
     * <em>KFC_BROWSER_TYPE</em>
     * <p>
     * SM3 Browser Report.
     */
    public static final int KFC_BROWSER_TYPE                        = 0x1b7;

    /**
     * <em>KFC_THROUGHPUT_URL</em>
     * <p>
     * SM3 Throughput Report.
     */
    public static final String KFC_THROUGHPUT_URL                   = "kfcthroughput.html";

    /**
     * <em>KFC_THROUGHPUT_TYPE</em>
     * <p>
     * SM3 Throughput Report.
     */
    public static final int KFC_THROUGHPUT_TYPE                     = 0x1b8;

    /**
     * <em>KFC_TOP_N_URL</em>
     * <p>
     * SM3 Top N Report.
     */
    public static final String KFC_TOP_N_URL                        = "kfctopn.html";

    /**
     * <em>KFC_TOP_N_TYPE</em>
     * <p>
     * SM3 Top N Report type: 441.
     */
    public static final int KFC_TOP_N_TYPE                          = 0x1b9;


    /*********************************************************************************************/
    /* Desktop browser resources                                                                 */
    /*********************************************************************************************/
    /**
     * <em>KFC_WEB_RECORDER_URL</em>
     * <p>
     * This is the WEB Recorder.
     */
    public static final String KFC_WEB_RECORDER_URL					  = "/candlebrowser/webrecorder/web_recorder.htm";

    /**
     * <em>KFC_WEB_ROBOT</em>
     * <p>
     * This is the applet that runs the WEB Robots.
     */
    public static final String KFC_WEB_ROBOT						  = "/candlebrowser/webagent/auto_robot.htm";

    /**
     * <em>KFC_WEB_ROBOT_CONTEXT</em>
     * <p>
     * This is the web context for the WEB Robots.
     */
    public static final String KFC_WEB_ROBOT_CONTEXT				  = "/candlebrowser/webagent";

    /**
     * <em>KFC_STATIC_CONTEXT</em>
     * <p>
     * This is the root context for the content that is loaded as static.
     */
    public static final String KFC_STATIC_CONTEXT					= 	"/candlePDA";


    /**
     * <em>KFC_HELP_CONTEXT</em>
     * <p>
     * This is the root context for the help content that is loaded as static.
     */

    public static final String KFC_HELP_CONTEXT					  =		KFC_STATIC_CONTEXT + "/help";

    /**
     * <em>KFC_GENERIC_HELP_URL</em>
     * <p>
     * This is the url for the generic help page.
     */
    public static final String KFC_GENERIC_HELP_URL					     = "palm_help.html";


    /**
     * <em>KFC_BROWSER_CONTEXT</em>
     * <p>
     * This is the root context for the Desktop Browser content that is loaded as static.
     */
    public static final String KFC_BROWSER_CONTEXT					     = "/candlebrowser";




    /**
     * <em>KFC_EMUL_MAIN_URL</em>
     * <p>
     * This is the url for the root emulation context.
     */
    public static final String KFC_EMUL_MAIN_URL				  		 = "/KFCservlet/candlePDA.html?SIGNONTYPE=WEBMON";


    /**
     * <em>KFC_EMUL_HELP_URL</em>
     * <p>
     * This is the url for the root EMULATION HELP context.
     */
    public static final String KFC_EMUL_HELP_URL				  		 = "/candlePDA/pda_help.html";


    /**
     * <em>KFC_EMUL_LEGAL_URL</em>
     * <p>
     * This is the url for the software legal notice.
     */
    public static final String KFC_EMUL_LEGAL_URL					     = "/candlePDA/legal.html";




    /****************************************************************************************/
    /*                            START THE EBA SIGNONS                                     */
    /****************************************************************************************/
    /**
     * <em>KFC_SIGNONTYPE_UNKNOWN</em>
     * <p>
     * This signon identifies users via the signon.html.
     */
    public static final int KFC_SIGNONTYPE_UNKNOWN                        	= 0x00; //default signon.

    /**
     * <em>KFC_SIGNON_AI_URL</em>
     * <p>
     * This is the AI signon url.
     */
    public static final String KFC_SIGNON_AI_URL                        	= "ebaaiso.html";

    /**
     * <em>KFC_SIGNON_AI_PQA</em>
     * <p>
     * This is the AI signon url that is associated with the PQA.
     */
    public static final String KFC_SIGNON_AI_PQA                        	= "ebaai.pqa";

    /**
     * <em>KFC_SIGNONTYPE_AI</em>
     * <p>
     * This signon identifies users via the KFC_SIGNON_AI_URL page.
     * The corresponding PQA name is KFC_SIGNON_AI_PQA.
     */
    public static final int KFC_SIGNONTYPE_AI                               = 0x01;

    /**
     * <em>KFC_SIGNON_ITO_URL</em>
     * <p>
     * This is the signon url for the ITO person.
     */
    public static final String KFC_SIGNON_ITO_URL                        	= "ebaitoso.html";

    /**
     * <em>KFC_SIGNON_ITO_PQA</em>
     * <p>
     * This is the signon ITO url that is associated with the PQA.
     */
    public static final String KFC_SIGNON_ITO_PQA                         	= "ebaito.pqa";

    /**
     * <em>KFC_SIGNONTYPE_ITO</em>
     * <p>
     * This signon identifies users via the KFC_SIGNON_ITO_URL page.
     * The corresponding PQA name is KFC_SIGNON_ITO_PQA.
     */
    public static final int KFC_SIGNONTYPE_ITO                              = 0x02;

    /**
     * <em>KFC_SIGNON_MARK_URL</em>
     * <p>
     * This is the signon url for the Marketing user.
     */
    public static final String KFC_SIGNON_MARK_URL                          = "eBAMarkso.html";

    /**
     * <em>KFC_SIGNON_MARK_PQA</em>
     * <p>
     * This is the signon MARK url that is associated with the PQA.
     */
    public static final String KFC_SIGNON_MARK_PQA                          = "ebamark.pqa";

    /**
     * <em>KFC_SIGNONTYPE_MARK</em>
     * <p>
     * This signon identifies users via the KFC_SIGNON_MARK_URL page.
     * The corresponding PQA name is KFC_SIGNON_MARK_PQA.
     */
    public static final int KFC_SIGNONTYPE_MARK                             = 0x03;

    /**
     * <em>KFC_SIGNON_BU_URL</em>
     * <p>
     * This is the signon url for the BU Manager.
     */
    public static final String KFC_SIGNON_BU_URL                            = "eBABUso.html";

    /**
     * <em>KFC_SIGNON_BU_PQA</em>
     * <p>
     * This is the signon BU url that is associated with the PQA.
     */
    public static final String KFC_SIGNON_BU_PQA                            = "ebabu.pqa";

    /**
     * <em>KFC_SIGNONTYPE_BU</em>
     * <p>
     * This signon identifies users via the KFC_SIGNON_BU_URL page.
     * The corresponding PQA name is KFC_SIGNON_BU_PQA.
     */
    public static final int KFC_SIGNONTYPE_BU                               = 0x04;

    /**
     * <em>KFC_SIGNON_CIO_URL</em>
     * <p>
     * This is the signon url for the CIO Role.
     */
    public static final String KFC_SIGNON_CIO_URL                           = "eBACIOso.html";

    /**
     * <em>KFC_SIGNON_CIO_PQA</em>
     * <p>
     * This is the signon CIO url that is associated with the PQA.
     */
    public static final String KFC_SIGNON_CIO_PQA                           = "ebacio.pqa";

    /**
     * <em>KFC_SIGNONTYPE_CIO</em>
     * <p>
     * This signon identifies users via the KFC_SIGNON_CIO_URL page.
     * The corresponding PQA name is KFC_SIGNON_CIO_PQA.
     */
    public static final int KFC_SIGNONTYPE_CIO                              = 0x05;

    /**
     * <em>KFC_SIGNON_CTO_URL</em>
     * <p>
     * This is the signon url for the CTO Role.
     */
    public static final String KFC_SIGNON_CTO_URL                           = "eBACTOso.html";

    /**
     * <em>KFC_SIGNON_CTO_PQA</em>
     * <p>
     * This is the signon CTO url that is associated with the PQA.
     */
    public static final String KFC_SIGNON_CTO_PQA                           = "ebacto.pqa";

    /**
     * <em>KFC_SIGNONTYPE_CTO</em>
     * <p>
     * This signon identifies users via the KFC_SIGNON_CTO_URL page.
     * The corresponding PQA name is KFC_SIGNON_CTO_PQA.
     */
    public static final int KFC_SIGNONTYPE_CTO                              = 0x06;

    /**
     * <em>KFC_SIGNON_OPT_URL</em>
     * <p>
     * This is the signon url for the Optional  Role.
     */
    public static final String KFC_SIGNON_OPT_URL                           = "ebaoptso.html";

    /**
     * <em>KFC_SIGNON_OPT_PQA</em>
     * <p>
     * This is the signon OPT url that is associated with the PQA.
     */
    public static final String KFC_SIGNON_OPT_PQA                           = "ebaopt.pqa";

    /**
     * <em>KFC_SIGNONTYPE_OPT</em>
     * <p>
     * This signon identifies users via the ebaoptso.html page.
     * The corresponding PQA name is KFC_SIGNON_OPT_PQA.
     */
    public static final int KFC_SIGNONTYPE_OPT                              = 0x07;

    /**
    * <em>KFC_SIGNON_ALERT_URL</em>
    * <p>
    * This is the signon alert url.
    */
   public static final String KFC_SIGNON_ALERT_URL                           = "ebaalertso.html";

   /**
    * <em>KFC_SIGNON_ALERT_PQA</em>
    * <p>
    * This is the signon alert url that is associated with the PQA.
    */
   public static final String KFC_SIGNON_ALERT_PQA                           = "ebaalert.pqa";

   /**
    * <em>KFC_SIGNONTYPE_ALERT</em>
    * <p>
    * This signon identifies users via the ebaalertso.html page.
    * The corresponding PQA name is KFC_SIGNON_ALERT_PQA.
    */
   public static final int KFC_SIGNONTYPE_ALERT                              = 0x08;

    /**
     * <em>KFC_SIGNON_WEBMON_URL</em>
     * <p>
     * This is the signon WebMon url.
     */
    public static final String KFC_SIGNON_WEBMON_URL                        = "signon.html";

    /**
     * <em>KFC_SIGNON_WEBMON_PQA</em>
     * <p>
     * This is the signon WebMon url that is associated with the PQA.
     */
    public static final String KFC_SIGNON_WEBMON_PQA                        = "eBAWebMon.pqa";

    /**
     * <em>KFC_SIGNONTYPE_WEBMON</em>
     * <p>
     * This signon identifies users via the signon.html page.
     * The corresponding PQA name is KFC_SIGNON_WEBMON_PQA.
     */
    public static final int KFC_SIGNONTYPE_WEBMON                        = 0x09;

    /****************************************************************************************/
    /*                               END EBA SIGNON IDENTIFIERS                             */
    /****************************************************************************************/

    /**
     *  <em>KFC_NOLOCATION_NAME</em>
     *  <p>
     *  This is used when no location name is passed to the list transaction types - no name
     *  has been selected.
     */
    public static final String KFC_NOLOCATION_NAME                  = "NOLOCATION";

    /**
     *  <em>KFC_NOURL_NAME</em>
     *  <p>
     *  This is used to navigate the agency navigation menu - the URLs page to a location.
     */
    public static final String KFC_NOURL_NAME                       = "NOURL";

    /**
     * <em>KFC_WINDOW_NAME</em>
     * <p>
     * This is the window name of the current session.
     */
    public static final String KFC_WINDOW_NAME                      = "CANDLEPDA";

    /**
     * <em>LOGIN_PARAM_SIGNON</em>
     * <p>
     * The name of the login form parameters SignonType
     */
    public static final String LOGIN_PARAM_SIGNON                        	 = "SIGNONTYPE";

    /**
     * <em>LOGIN_PARAM_CUSTOMER</em>
     * <p>
     * The name of the login form parameters.
     */
    public static final String LOGIN_PARAM_CUSTOMER                         = "CUSTID";

    /**
     * <em>LOGIN_PARAM_PASSWORD</em>
     * <p>
     * The name of the login form parameters.
     */
    public static final String LOGIN_PARAM_PASSWORD                         = "PASSWORD";

    /**
     * LOGIN_PARAM_SELLOC
     * <p>
     * The name of the login form parameter for the selected location.
     */
    public static final String LOGIN_PARAM_SELLOC                           = "NEWLOCURL";

    /**
     * LOGIN_PARAM_ORG
     * <p>
     * The name of the login form parameter for the organization.
     */
    public static final String LOGIN_PARAM_ORG                              = "ORG";


    /**
     * <em>DEFAULT_SYSADMIN_NAME</em>
     * <p>
     * This is the name of the System Administrator used to be able to add new users to the
     * master control.
     */
    public static final String DEFAULT_SYSADMIN_NAME                        = "sysadmin";

    /**
     * <em>PROFILE_CUST_NAME</em>
     * <p>
     * This is the name of the attribute that holds the customer name.
     */
    public static final String PROFILE_CUST_NAME                            = "CUSTOMER_NAME";

    /**
     * <em>PROFILE_CUST_PWD</em>
     * <p>
     * This is the name of the attribute that holds the customer password.
     */
    public static final String PROFILE_CUST_PWD                             = "CUSTOMER_PWD";

    /**
     * <em>PROFILE_CUST_SELECTED_LOCATION</em>
     * <p>
     * This is the name of the attribute that holds the selected location.
     */
    public static final String PROFILE_CUST_SELECTED_LOCATION               = "CUSTOMER_SELECTED_LOCATION";

    /**
     * <em>PROFILE_CUST_SELECTED_URL</em>
     * <p>
     * This is the name of the attribute that holds the selected URL.
     */
    public static final String PROFILE_CUST_SELECTED_URL                    = "CUSTOMER_SELECTED_URL";

    /**
     * <em>PROFILE_CUST_ADMIN</em>
     * <p>
     * This is the name of the attribute of the administrator of this customer.
     */
    public static final String PROFILE_CUST_ADMIN                           = "CUSTOMER_ADMIN";

    /**
     * <em>PROFILE_CUST_TIMEOUT</em>
     * <p>
     * This is the name of attribute used to store the session timeout for this customer
     */
    public static final String PROFILE_CUST_TIMEOUT                         = "CUSTOMER_TIMEOUT";

    /**
     * <em>PROFILE_CUST_SCROLL</em>
     * <p>
     * This is the name of attribute used to store the scrolling amount for this customer
     */
    public static final String PROFILE_CUST_SCROLL                          = "CUSTOMER_SCROLL_AMOUNT";

    /**
     * <em>PROFILE_CUST_MOBILE_ADDR</em>
     * <p>
     * This is the name of the attribute of the PDA email address of this customer.
     */
    public static final String PROFILE_CUST_MOBILE_ADDR                     = "CUSTOMER_MOBILE_ADDR";

    /**
     * <em>PROFILE_CUST_DESKTOP_ADDR</em>
     * <p>
     * This is the name of the attribute of the browser email address of this customer.
     */
    public static final String PROFILE_CUST_DESKTOP_ADDR                    = "CUSTOMER_DESKTOP_ADDR";

    /**
     * <em>PROFILE_CUST_MAIL_FORMAT</em>
     * <p>
     * This is the name of the attribute of the mail format
     */
    public static final String PROFILE_CUST_MAIL_FORMAT                     = "CUSTOMER_DESKTOP_MAIL_FORMAT";

    /**
     * <em>PROFILE_CUST_AUTO_PRINT</em>
     * <p>
     * This is the name of the attribute of the auto print flag of this customer.
     */
    public static final String PROFILE_CUST_AUTO_PRINT                      = "CUSTOMER_SUBSCRIPTIONS";

    /**
     * <em>PROFILE_CUST_LAST_HOUR</em>
     * <p>
     * This is the name of the attribute of the last used hour of day when working
     * on transaction times.
     */
    public static final String PROFILE_CUST_LAST_HOUR                       = "CUSTOMER_LAST_HOUR";

    /**
     * <em>PROFILE_CUST_ALERTS_DESKTOP_LOC</em>
     * <p>
     * This is the name of the attribute of the desktop location.
     */
    public static final String PROFILE_CUST_ALERTS_DESKTOP_LOC              = "CUSTOMER_ALERTS_DESKTOP_LOC";


    /**
     * <em>PROFILE_CUST_ALERTS_DESKTOP_BUS</em>
     * <p>
     * This is the name of the attribute of the desktop business service.
     */
    public static final String PROFILE_CUST_ALERTS_DESKTOP_BUS              = "CUSTOMER_ALERTS_DESKTOP_BUS";

    /**
     * <em>PROFILE_CUST_ALERTS_MOBILE_LOC</em>
     * <p>
     * This is the name of the attribute of the mobile location.
     */
    public static final String PROFILE_CUST_ALERTS_MOBILE_LOC               = "CUSTOMER_ALERTS_MOBILE_LOC";


    /**
     * <em>PROFILE_CUST_ALERTS_MOBILE_BUS</em>
     * <p>
     * This is the name of the attribute of the mobile business service.
     */
    public static final String PROFILE_CUST_ALERTS_MOBILE_BUS               = "CUSTOMER_ALERTS_MOBILE_BUS";

    /**
     * <em>PROFILE_CUST_ALERTS_STATUS</em>
     * <p>
     * This is the name of the attribute of the generic status selection.
     */
    public static final String PROFILE_CUST_ALERTS_STATUS                   = "CUSTOMER_ALERTS_SUMMARY";

    /**
     * <em>PROFILE_CUST_IGNORE_NET_ALERTS</em>
     * <p>
     * This is the name of the attribute that determines if network alerts should be ignored or not.
     */
    public static final String PROFILE_CUST_IGNORE_NET_ALERTS               = "CUSTOMER_IGNORE_NET_ALERTS";

    /**
     * <em>PROFILE_CUST_DESKTOP_ALERT_AGE</em>
     * <p>
     * This is the name of the attribute of the desktop Alert age.
     */
    public static final String PROFILE_CUST_DESKTOP_ALERT_AGE               = "CUSTOMER_DESKTOP_ALERT_AGE";

    /**
     * <em>PROFILE_CUST_MOBILE_ALERT_AGE</em>
     * <p>
     * This is the name of the attribute of the mobile Alert age.
     */
    public static final String PROFILE_CUST_MOBILE_ALERT_AGE                = "CUSTOMER_MOBILE_ALERT_AGE";

    /**
     * <em>PROFILE_CUST_PARENT_USER</em>
     * <p>
     * This is the name of the username of a user's parent or "parent" role.
     */
    public static final String PROFILE_CUST_PARENT_USER                     = "CUSTOMER_PARENT_USER";

    /**
     * <em>PROFILE_CUST_VNAME</em>
     * <p>
     * This is the name of the attribute that holds the customer vname.
     */
    public static final String PROFILE_CUST_VNAME                           = "CUSTOMER_VNAME";



	public final static String 	PROFILE_CUST_LAST_REPORT					= "CUSTOMER_LAST_REPORT";
	public final static String 	PROFILE_CUST_REPORT_VIEW					= "CUSTOMER_REPORT_VIEW";
	public final static String 	PROFILE_CUST_WEB_PDA_BG_COLOR				= "CUSTOMER_WEB_PDA_BG_COLOR";
	
	public final static String	PROFILE_CUST_DESKTOP_ALERT_SENT_TIME		= "CUSTOMER_ALERT_SENT_TIME";
	public final static String 	PROFILE_CUST_MOBILE_ALERT_SENT_TIME			= "CUSTOMER_MOBILE_ALERT_SENT_TIME";
	
	public final static String 	PROFILE_CUST_THRESHOLD_AVA_WARNING 			= "CUSTOMER_THRESHOLD_AVA_WARNING";
	public final static String 	PROFILE_CUST_THRESHOLD_AVA_ALERT 			= "CUSTOMER_THRESHOLD_AVA_ALERT";
	public final static String 	PROFILE_CUST_THRESHOLD_RSP_WARNING	 		= "CUSTOMER_THRESHOLD_RSP_WARNING";
	public final static String 	PROFILE_CUST_THRESHOLD_RSP_ALERT 			= "CUSTOMER_THRESHOLD_RSP_ALERT";
	public final static String 	PROFILE_CUST_THRESHOLD_RSP_WARNING_SCRIPT	= "CUSTOMER_THRESHOLD_RSP_WARNING_SCRIPT";
	public final static String 	PROFILE_CUST_THRESHOLD_RSP_ALERT_SCRIPT		= "CUSTOMER_THRESHOLD_RSP_ALERT_SCRIPT";
	public final static String 	PROFILE_CUST_THRESHOLD_ALR_WARNING			= "CUSTOMER_THRESHOLD_ALR_WARNING";
	public final static String 	PROFILE_CUST_THRESHOLD_ALR_ALERT 			= "CUSTOMER_THRESHOLD_ALR_ALERT";
	public final static String	PROFILE_CUST_THRESHOLD_BROWSER_WARNING		= "CUSTOMER_THRESHOLD_BROWSER_WARNING";
	public final static String	PROFILE_CUST_THRESHOLD_BROWSER_ALERT		= "CUSTOMER_THRESHOLD_BROWSER_ALERT";
	public final static String	PROFILE_CUST_THRESHOLD_NETWORK_WARNING		= "CUSTOMER_THRESHOLD_NETWORK_WARNING";
	public final static String	PROFILE_CUST_THRESHOLD_NETWORK_ALERT		= "CUSTOMER_THRESHOLD_NETWORK_ALERT";
	public final static String	PROFILE_CUST_THRESHOLD_SERVER_WARNING		= "CUSTOMER_THRESHOLD_SERVER_WARNING";
	public final static String	PROFILE_CUST_THRESHOLD_SERVER_ALERT			= "CUSTOMER_THRESHOLD_SERVER_ALERT";
	
	public final static String 	PROFILE_CUST_THRESHOLD_HEADERS_WARNING		= "CUSTOMER_THRESHOLD_HEADERS_WARNING";
	public final static String	PROFILE_CUST_THRESHOLD_HEADERS_ALERT		= "CUSTOMER_THRESHOLD_HEADERS_ALERT";
	public final static String	PROFILE_CUST_THRESHOLD_THROUGHPUT_WARNING	= "CUSTOMER_THRESHOLD_THROUGHPUT_WARNING";
	public final static String	PROFILE_CUST_THRESHOLD_THROUGHPUT_ALERT		= "CUSTOMER_THRESHOLD_THROUGHPUT_ALERT";
	public final static String	PROFILE_CUST_THRESHOLD_MEDIA_WARNING		= "CUSTOMER_THRESHOLD_MEDIA_WARNING";
	public final static String	PROFILE_CUST_THRESHOLD_MEDIA_ALERT			= "CUSTOMER_THRESHOLD_MEDIA_ALERT";
	public final static String 	PROFILE_CUST_MAX_REPORT_INTERVAL			= "CUSTOMER_MAX_REPORT_INTERVAL";
	public final static String 	PROFILE_SM3_REPORT_PERIOD					= "SM3_REPORT_PERIOD";


	public final static String 	PROFILE_FILENAME_EXTENSION 					= ".ini"; 
	public final static String 	PROFILE_FILENAME_EXT_DEL 					= ".del";
	public final static String 	PROFILE_FILENAME_VUSER 						= "vuser";

	public final static String 	PROFILE_TEMP_EMAIL_ADDR						= "your-address"; 
	
	/**
	 * For availability the alert value, 80, sits below the warning value, 100; for response time
	 * the alert, 10, sits above the warning, 5.
	 */
	public final static int		PROFILE_DEFAULT_THRESHOLD_AVA_WARNING 		= 100;
	public final static int 	PROFILE_DEFAULT_THRESHOLD_AVA_ALERT 		= 80;
	public final static int 	PROFILE_DEFAULT_THRESHOLD_RSP_WARNING 		= 5;
	public final static int		PROFILE_DEFAULT_THRESHOLD_RSP_ALERT 		= 10;
	public final static int		PROFILE_DEFAULT_THRESHOLD_ALR_WARNING		= 1;
	public final static int 	PROFILE_DEFAULT_THRESHOLD_ALR_ALERT	 		= 2;
	public final static int		PROFILE_DEFAULT_THRESHOLD_THROUGHPUT_WARNING= 500;
	public final static int		PROFILE_DEFAULT_THRESHOLD_THROUGHPUT_ALERT 	= 1000;
	public final static int 	PROFILE_DEFAULT_THRESHOLD_MEDIA_WARNING 	= 10000;
	public final static int 	PROFILE_DEFAULT_THRESHOLD_MEDIA_ALERT		= 15000;
	public final static int 	PROFILE_DEFAULT_MAX_REPORT_INTERVAL			= 8;
	public final static int 	PROFILE_DEFAULT_SM3_REPORT_PERIOD			= 24;

	// mail format
	public final static int		KFC_MAIL_FORMAT_TEXT						= 1;
	public final static int		KFC_MAIL_FORMAT_HTML						= 2;
	public final static int		KFC_MAIL_FORMAT_PDA							= 3;
	
	public final static String	BROWSER_FIELD_BG_STYLE				= 
                                  "background-color: #CCCCFF; color=#000080; font-size=75%";
	
	public final static String	BROWSER_BUTTON_STYLE				= 
                                   "background-color: #CCCCFF; color=#000080; font-size=75%; font-weight=bold";


	// Return codes
	
	public final static int		RC_INVALID_USER_ORG						= 1; 
	public final static int		RC_INVALID_PASSWORD						= 2; 
	public final static int		RC_DISABLED_USER_ORG					= 3; 
	public final static int		RC_NOT_EXIST_USER						= 4; 
	public final static int		RC_ERROR_PROCESS_PROFILE				= 99; 

	/**
	 * These statics are shared by every instance of the class; each successful init overwrites
	 * them.
	 */
	public static String ServerHostName         = null;
	public static int	 webPort;
	public static String KFCHDATA_path			= null;
		
	public static String installKey				= null;
	
	public static String MailServerHost			= null;
	public static String MailServerFromAddr		= null;
	public static String MailServerUser			= null;
	public static String MailServerPwd			= null;
	
	public static String contextPath            = null;
	
	public static int    MailSchedulerInterval;
	
	public static boolean mailOptionEnabled    = false;

	// Set to false when the "Password_Check" init parameter is "No".
	public static boolean Password_Check    	= true;

	// Set to false when the "Enable_Synchup" init parameter is "No".
	public static boolean Enable_Synch    		= true;

	public static int debugLevel        		= 3;
	
	public static boolean NativeDebug 				= false;
	
	public static boolean JNI_Lib_Loaded		= false; 
	
	public static String timeZoneName			= null; 
	
	public static String URLprefix				= null;
	
	private Hashtable poolTable; 
	private Hashtable orgTable; 
	
	KFCmailWorker mailWorkerThread;
	KFCbusinessAlertWorker busAlertWorkerThread; 
	LordaRiaWorker databaseWorkerThread;
	
	KFCResourceBundle_en resourceBubdle_en;
	KFCFlatSavePoolEntries poolObj;
	
	public String			webPDADefaultColor		=	null;

	public  String packageName 					= "";							// "Package_Name" init parameter
	public  KFC_Database database 				= null;
	
	// database interface

	public static String dbDriver            	= null;
	public static String dbConnect           	= null;
	public static String dbUser           		= null;
	public static String dbPassword           	= null;
	public static int dbInterval            	= 120;
	public static boolean enableHistorical		= false;
	public static int collectorSampleInterval   = 5; 
	public int defaultReportPeriod; 
	public KFClocationsData locList;

	// Load the native library once per class load.
	static {
		if (!JNI_Lib_Loaded)
		{
			try
			{
				System.out.println("[KFCservlet] Loading JNI library.");
				// A failed load is only logged; init reports it again and continues without native
				// support.
				System.loadLibrary("KFCjni");
				JNI_Lib_Loaded = true;
			}
			catch (UnsatisfiedLinkError e)
			{
				System.out.println("[KFCservlet] Error: " + e);
			}
		}
		else
		{
			System.out.println("[KFCservlet] JNI library already loaded.");
		}
	}

	/************************************************************************************/
	/* 		Method:			[public] void init()										*/
	/*																					*/
	/*		Reads the servlet init parameters and starts the worker threads.			*/
	/************************************************************************************/
	
	public void init(ServletConfig config) 
		throws ServletException {
		
		// Must run first so that getServletConfig() below returns this config.
		super.init(config); 

		ServletContext servletCtx;

		String localHostName;
		String hostPort;
		String methodName = "[KFCservlet:init] ";
		
		debugLog ((String)null, 2, methodName, null);

		// Obtain the resource bundles for the supported languages.
		//
		String languages = null; 

		languages = config.getInitParameter("NLS_bundles"); 
		if ( languages == null ) 
		{
			debugLog ((String)null, 2, methodName,
					"No 'NLS_bundles' parm.  Using English resource bundle.");
			languages = "^english,en,US^"; 
		}
		
		resource = new KFCResource(this, languages); 
		// Every early return leaves the errors flag set and starts no worker threads; statics
		// assigned after that point keep their earlier values.
		if (!resource.getStatus ()) 
		{
			debugLog ((String)null, 2, methodName,
					  "Resource bundle not loaded successfully");
		
			errors 		= true;
			return;
		}
		
		orgTable = new Hashtable(); 
		poolTable = new Hashtable();
		poolObj = new KFCFlatSavePoolEntries(this);
		
		// check if the JNI library was loaded   
		
		if ( !JNI_Lib_Loaded )  
			debugLog ((String)null, 1, methodName, "Error: JNI not initialized");

		// get the host name of the local machine
		//
		try
		{
			InetAddress localMachine = InetAddress.getLocalHost();			

			localHostName = localMachine.getHostName();
			
			debugLog ((String)null, 2, methodName, "localHostName is <" + localHostName + ">");		
		} 
		catch (UnknownHostException e)
		{
			debugLog ((String)null, 1, methodName, "Error: " + e);
			
			errors 		= true;
			return;
		}	
		
		//get the java servlet context and the real path.
		servletCtx = getServletConfig().getServletContext();
		contextPath = servletCtx.getRealPath("/");
		
		if (contextPath != null)
		{
			// Some containers give the real path without a trailing separator.
			if (!contextPath.endsWith(File.separator)) contextPath += File.separator;
			// A context path of "C:\kfc\" gives "C:\kfc\WEB-INF/classes/".
			configPath  = contextPath + "WEB-INF/classes/";		
			
			debugLog ((String)null, 2, methodName, "configPath<" + configPath + ">");		
		}
		else
		{
			debugLog ((String)null, 1, methodName, "Error: cannot determine path.");
			
			errors 		= true;
			return;
		}
		
		// save this instance to the servlet context
		servletCtx.setAttribute ("KFCservlet", this);
		
		packageName = config.getInitParameter("Package_Name");
		
		if (packageName == null)
		{
			
			debugLog ((String)null, 2, methodName, "Package_Name not set, using default name.");		
		}
		else
		{
			debugLog ((String)null, 2, methodName, "Package_Name set to <" + packageName + ">");		
		} 
		
		webPDADefaultColor = config.getInitParameter("Web_PDA_BG_color");		 
		
		if (webPDADefaultColor == null)
		{
			webPDADefaultColor = "798B59";
			debugLog ((String)null, 2, methodName, "Web_PDA_BG_color not set, using default " + webPDADefaultColor + " color.");		
		}
		else
		{
			debugLog ((String)null, 2, methodName, "Web_PDA_BG_color set to <" + webPDADefaultColor + ">");		
		} 
		
		//	Get the pools information
		
		errors = processPool (config);
		// processPool and processOrg return true on failure, and that value becomes the errors
		// flag.
		if (errors)
		{
			return;
		}
		
		//	Get the organizations information
		
		errors = processOrg ();
		if (errors)
		{
			return;
		}
		
		// Open the INSTALLKEY file to obtain the install key at startup
		//    
		KFCHDATA_path = config.getInitParameter("KFCHDATA_path"); 
		// A missing path is only logged; init carries on and installKey stays null.
		if ( KFCHDATA_path == null ) {
			debugLog ((String)null, 1, methodName, "Error: KFCHDATA_path not defined"); 
		} else {
		  	debugLog ((String)null, 2, methodName, "KFCHDATA_path set to <" + KFCHDATA_path + ">"); 
		}
		
		String installDirName			= null;

		if (KFCHDATA_path != null && KFCHDATA_path.toUpperCase().indexOf("KFCHDATA") == -1)
			debugLog ((String)null, 1, methodName, "Error: KFCHDATA_path does not contain KFCHDATA");

		if (KFCHDATA_path != null && KFCHDATA_path.toUpperCase().indexOf("KFCHDATA") != -1)
		{	
			installDirName		= KFCHDATA_path.toUpperCase();
			int index		    = 0;		
			
			index				= installDirName.indexOf("KFCHDATA");		
			
			// The install directory is the path cut just before KFCHDATA, in any letter case;
			// "C:\App\kfchdata\" gives "C:\App\INSTALLKEY".
			installDirName	= KFCHDATA_path.substring(0, index);	//gets the path leading upto KFCHDATA
		
			debugLog ((String)null, 1, methodName, "InstallKey Directory Name: " + installDirName);
			
			installDirName = installDirName + "INSTALLKEY";
		
			try {
				  RandomAccessFile raf = new RandomAccessFile(installDirName, "r"); 
				  raf.seek(0); 
				  
				  // Only the first line of the file is kept; an empty file leaves installKey null.
				  installKey = raf.readLine();
				  
				  debugLog ((String)null, 1, methodName, "Install Key read");
				  
				  try {  
					  raf.close(); 
				  } catch ( IOException e) {
					  debugLog ((String)null, 1, methodName, "Error: " + e);  
				  }
				  
			}
			catch (FileNotFoundException e) {
				debugLog ((String)null, 1, methodName, "Error: " + e); 
			}
			catch (IOException e) {
				debugLog ((String)null, 1, methodName, "Error: " + e); 			
			}
		}
		
		MailServerHost = config.getInitParameter("Mail_Server_Host");

		if (MailServerHost == null) {
			debugLog((String) null, 1, methodName,
					"Warning: Mail_Server_Host not set.");
		} else {
			// Mail is enabled only by a host name; a missing From address is logged but does not
			// disable it.
			mailOptionEnabled = true;
			debugLog((String) null, 2, methodName,
					"Mail_Server_Host set to <" + MailServerHost + ">");
		}
		
		MailServerFromAddr = config.getInitParameter("Mail_Server_From_Address");

		if (MailServerFromAddr == null) {
			debugLog((String) null, 1, methodName,
					"Warning: Mail_Server_From_Address not set.");
		} else {
			debugLog((String) null, 2, methodName,
					"Mail_Server_From_Address set to <" + MailServerFromAddr + ">");
		}

		hostPort = config.getInitParameter("Server_Host_Name"); 
		if ( hostPort == null ) {
			// Without Server_Host_Name, reports name the local machine.
			hostPort = localHostName; 

			debugLog ((String)null, 2, methodName,
						"Server_Host_Name not set, using <" + hostPort + ">");
		}
		else
			debugLog ((String)null, 2, methodName,
						"Server_Host_Name set to <" + hostPort + ">");

		// store the static host name
		//
		ServerHostName = hostPort;
		
		try 
		{	
			String debug        = config.getInitParameter("debug");
	
			// A missing "debug" parameter sets the level to 1, not the field's initial 3; every
			// debugLog call earlier in init runs at level 3. NativeDebug is only ever switched on
			// here, never back off.
			if (debug == null) 
				debugLevel = 1;
			else 
			{	
				debugLevel = Integer.parseInt(debug);
				
				if ( debugLevel > 1 ) 
					NativeDebug = true; 
				
				debugLog ((String)null, 2, methodName, "debug set to <" + debugLevel + ">");	
			}
		} 
		catch (NumberFormatException e) 
		{
			debugLog ((String)null, 1, methodName, "Error: " + e);
			
			errors 		= true;
			return;
		}
		
		try
		{
			String scheduler     = config.getInitParameter("Mail_Scheduler_Interval");
	
			if (scheduler == null) 
				MailSchedulerInterval = 60;
			else 
			{	
				MailSchedulerInterval = Integer.parseInt(scheduler);
				debugLog ((String)null, 2, methodName,
							"Mail_Scheduler_Interval set to <" + MailSchedulerInterval + ">");	
			}
		} 
		catch (NumberFormatException e) 
		{
			debugLog ((String)null, 1, methodName, "Error: " + e);
			
			errors 		= true;
			return;
		}
		
		try 
		{
			String webPortString = config.getInitParameter("PARM_WEB_PORT");
			
			if (webPortString == null)
				webPort = 80;
			else
			{
				// get the port to use, store it to a static variable
				webPort 	= Integer.parseInt (webPortString);			
				debugLog ((String)null, 2, methodName,
							"PARM_WEB_PORT set to <" + webPort + ">");		
			}
		}
		catch (NumberFormatException e)
		{
			debugLog ((String)null, 1, methodName, "Error: " + e);
			
			errors 		= true;
			return;
		}
		
		URLprefix = "http://" + localHostName + ":" + webPort; 
		
		debugLog ((String)null, 2, methodName, "URLprefix<" + URLprefix + ">");
		
		String tmp = config.getInitParameter("Password_Check");		 
		// Only "No", in any letter case, turns the check off; "false" or any other value keeps it
		// on.
		if ( tmp != null && tmp.equalsIgnoreCase ("No") ) 
			Password_Check = false; 
		else 
			Password_Check = true; 
		
		// Process "Enable_Synchup" init parameter
		// 
		tmp = config.getInitParameter("Enable_Synchup");		 
		if ( tmp != null && tmp.equalsIgnoreCase("No") ) 
			Enable_Synch = false; 
		else 
			Enable_Synch = true; 	  
		
		debugLog((String)null, 2, methodName, "Password_Check=" + Password_Check + " Enable_Synch=" + Enable_Synch); 
		
		try 
		{
			String reportPeriodString = config.getInitParameter("KFC_Report_Period");
			
			if (reportPeriodString == null)
				defaultReportPeriod = 24;
			else
			{
				defaultReportPeriod 	= Integer.parseInt (reportPeriodString);			
				debugLog ((String)null, 2, methodName,
							"KFC_Report_Period set to <" + defaultReportPeriod + ">");		
			}
		}
		catch (NumberFormatException e)
		{
			debugLog ((String)null, 1, methodName, "Error: " + e);
			
			errors 		= true;
			return;
		}
		
		cleanupProfiles();
		
		// Start business alert process.
		//
		busAlertWorkerThread = new KFCbusinessAlertWorker(this, null); 
		// The business alert thread starts before KFC_Database_Interval is parsed, so a
		// non-numeric interval returns from init with this thread running and neither the database
		// nor the mail worker started.
		busAlertWorkerThread.start(); 

		try
		{
			String scheduler     = config.getInitParameter("KFC_Database_Interval");
	
			// Overwrites the field's initial 120 whenever init gets this far without the
			// parameter.
			if (scheduler == null) 
				dbInterval = 60;
			else 
			{	
				dbInterval = Integer.parseInt(scheduler);
				debugLog ((String)null, 2, methodName,
							"KFC_Database_Interval set to <" + dbInterval + ">");	
			}
		} 
		catch (NumberFormatException e) 
		{
			debugLog ((String)null, 1, methodName, "Error: " + e);
			
			errors 		= true;
			return;
		}

		// A KFC_Database object already in the context takes precedence; its driver, connect
		// string, user and password replace the init parameters.
		database = (KFC_Database)servletCtx.getAttribute("KFC_DB");

		if(database == null)
		{
			dbConnect = config.getInitParameter("KFC_Database_Connect");
			dbDriver  = config.getInitParameter("KFC_Database_Driver");
		} 
		else 
		{
			dbDriver  = database.getDBDriver();
			dbConnect = database.getDBConnect();
		}

		// A null or empty connect string leaves historical data off, and no database worker is
		// created. enableHistorical is static and is only ever set to true here.
		if ((dbConnect == null)||(dbConnect.equalsIgnoreCase(""))) 
		{
			debugLog ((String)null, 2, methodName, "No valid database configured");
		}
		else
		{
			enableHistorical = true;
			
			// These parameters are requested only when a database connection is configured
			if(database == null)
			{
				dbUser      = config.getInitParameter("KFC_Database_User");
				dbPassword  = config.getInitParameter("KFC_Database_User_Password");
			} 
			else 
			{
				dbUser     = database.getDBUser();
				dbPassword = database.getDBPassword();
			}
			
			debugLog ((String)null, 2, methodName, "dbConnect<" + dbConnect + "> dbDriver<" + dbDriver + ">");
		}
		
		//Created an instance of databaseWorkerThread
		if ((dbConnect == null)||(!enableHistorical)) 
		{
			
		}
		else 
		{			
			// Reached only with a non-empty connect string and historical data on.
			databaseWorkerThread = new LordaRiaWorker(this, dbDriver, dbConnect, dbUser, dbPassword);  
			databaseWorkerThread.start();
		}
		

		
		// Start email delivery manager thread.
		mailWorkerThread = new KFCmailWorker(this); 
		mailWorkerThread.start();
		
		TimeZone tz       = TimeZone.getDefault();
		boolean  is_dstON = tz.inDaylightTime(new Date());
		// The zone name is taken once, so it keeps the daylight or standard form, e.g. "EDT"
		// rather than "EST", that held at startup until the servlet is reloaded.
		timeZoneName      = tz.getDisplayName(is_dstON, TimeZone.SHORT);
		debugLog((String)null, 2 , methodName, "timeZoneName="+timeZoneName);
	}
		
	/************************************************************************************/
	/* 		Method:			[public] void destroy()										*/
	/*																					*/
	/*		Called when the servlet is taken out of service.							*/
	/************************************************************************************/
	
	public void destroy()
	{
		String methodName = "[KFCservlet:destroy] ";	

		debugLog ((String) null, 2, methodName, null);
	}
	
	/**
	 * Perform the HTTP post request for servlet.
	 *
	 * @param request  - HttpServletRequest (from client)
	 * @param response  - HttpServletResponse (to client)
	 */
	
	public void doPost (HttpServletRequest request,HttpServletResponse response)
	throws IOException, ServletException
	{
		String dispatchPath, methodName = "[KFCservlet:doPost] ";
		PrintWriter ps      = null;
		String sessionId;
		boolean isJavaApp   = false;

		dispatchPath = request.getRequestURI();
		// This field belongs to the servlet instance, so it is shared by every request; each post
		// resets it.
		emailPassword = false;
		debugLog ((String)null, 2, methodName, "Entry: Request URI<" + dispatchPath + ">");
		
		response.setContentType ("text/html");
		// isNew() is true both on a first visit and after a session has timed out, so both reach
		// the timeout handling below.
		HttpSession httpSession = request.getSession(true);
		sessionId= httpSession.getId();
	
		String queryStr = request.getQueryString();
		if (queryStr != null)
		{
			// The query string must end with exactly "JAVA_APP="; "x=1&JAVA_APP=" matches,
			// "JAVA_APP=1" does not.
			isJavaApp 	= queryStr.endsWith("JAVA_APP=");
			debugLog ((String)null, 2, methodName, " queryStr <" + queryStr + ">");
		}
		if (!isJavaApp)
		{
			// For Java app requests ps stays null. On a new session those requests always go to
			// doGet, so the timeout writers below never receive a null writer from them.
			ps 	= response.getWriter ();
		}

		// A page forwarded to within the sign-on request is on the session that sign-on set up, as in doGet.
		if (httpSession.isNew () && request.getAttribute(RequestDispatcher.FORWARD_REQUEST_URI) == null)
		{					
			// If we are timed out or never logged on, let them log in if they went to start at kyopsignon.html
			//
			if ((dispatchPath.endsWith("kyopsignon.html"))||(isJavaApp)||(dispatchPath.equals("/")))
			{
				doGet(request,response);
			}
			else
			{
				// New session on another page: report a timeout in the form that
				// matches the sign-on type.
				//
					
				debugLog (sessionId, 1, methodName, "Error: Possible time out for post");	
				
				KFCreport timeoutObj = null;
				
				String signonType    = request.getParameter("SIGNONTYPE");
				String appType       = request.getParameter("APPTYPE");
				String messageID     = "KFCSRV015";
				// Timeout and sign-off messages are always read from the English bundle.
				String message       = (String) getText("english",messageID);
	
				// Without SIGNONTYPE the generic timeout page is written and the exit log line is
				// skipped.
				if (signonType == null )
				{
					KFCtimeout timeOutObj = new KFCtimeout(this, ps);
					timeOutObj.writeReport(null,ServerHostName);
					return;
				}
				else if (signonType.equalsIgnoreCase ("IEWEBMON"))
				{    
					timeoutObj = new KFCsignOnBrowser(this, ps);
					// SM3 browser clients get message KFCSRV025 instead of KFCSRV015.
					if (appType != null && appType.equalsIgnoreCase ("SM3"))
						message       = (String) getText("english","KFCSRV025");
					// This branch falls through to the exit log, unlike the two generic timeout
					// branches.
					timeoutObj.writeErrorReport (ServerHostName, message, true);
				} 
				else 
				{	
					KFCtimeout timeOutObj = new KFCtimeout(this, ps);
					timeOutObj.writeReport(null,ServerHostName); 
					return;
				} 
			}
		}		
		else 
		{
			// On sign-off, a SIGNONTYPE other than IEWEBMON writes no response body.
			if (dispatchPath.endsWith("kfcsignoff.html"))
			{
				KFCreport signOnObj = null;
				debugLog (sessionId, 1, methodName, "User logging off...");
			
				String signonType    = request.getParameter("SIGNONTYPE");
				String appType       = request.getParameter("APPTYPE");
				String messageID     = "KFCSRV015";
				String message       = (String)getText("english", messageID);
							
				if (signonType == null){
					KFCtimeout timeOutObj;
					timeOutObj = new KFCtimeout(this, ps);
		
					timeOutObj.writeReport((byte[])null, ServerHostName);
					return;
				} 
				else if (signonType.equalsIgnoreCase("IEWEBMON"))	
				{
					signOnObj = new KFCsignOnBrowser(this, ps);						
					if (appType != null && appType.equalsIgnoreCase("SM3"))
						message       = (String) getText("english","KFCSRV025");
					signOnObj.writeErrorReport(ServerHostName, message, true);
				}
			} 
			else
				doGet(request,response);
		}
		debugLog (sessionId, 2, methodName, "doPostExit:");		
	}





    public void doGet(HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {

        // Keep browsers from caching the pages.
        response.setHeader("Pragma", "no-cache"); // HTTP 1.0
        response.setHeader("Cache-Control", "no-cache"); // HTTP 1.1

        String methodName = "[KFCservlet:doGet] ";

        String uri = request.getRequestURI();

        debugLog(null, 2, methodName,
                "Entry: Request URI<" + uri + ">");

        KFCprofile profile;
        KFCreport report = null;
        KFCmail mail = null;

        String sessionId = "none";
        String language = "english";
        int signOnType = 0;
        int requestType;
        byte[] response_buffer = null;
        byte[] buffer = null;
        HttpSession session;
        PrintWriter out = null;
        String targetPage = null;

        emailPassword = false;
        response.setContentType("text/html");

        boolean isJavaApp = false;
        String queryStr = request.getQueryString();
        if (queryStr != null) {
            isJavaApp = queryStr.endsWith("JAVA_APP=");
            debugLog(sessionId, 2, methodName, "isJavaApp="
                    + isJavaApp + " queryStr <" + queryStr + ">");
        }

        if (!uri.endsWith("kfcscdata.html") && !isJavaApp) {
            out = response.getWriter();
        }

        if (errors) {
            debugLog(null, 1, methodName,
                    "Error: cannot continue.");
            sendErrorToClient("Initialization error occurred.", response);
            return;
        }

        if (ServerHostName == null) {
            ServerHostName = ServerHostName;
            debugLog(null, 2, methodName, "ServerHostName set to <"+ ServerHostName +">" );
        }

        session = request.getSession(true);

        sessionId = session.getId();

        // A sign-on page always starts a fresh session.
        if (uri.endsWith("kyopsignon.html") || uri.endsWith("candlePDA.html") || uri.endsWith("candleBrowser.html")) {
            if( !session.isNew() ) {
                debugLog(sessionId, 2,methodName,"Warning: Invalidating sessionID=" + sessionId);
                session.invalidate();
                session = request.getSession(true);
                sessionId = session.getId();
            }
        }

        // A page forwarded to within the sign-on request is on the session that sign-on set up.
        if (session.isNew() && request.getAttribute(RequestDispatcher.FORWARD_REQUEST_URI) == null) {

            debugLog(sessionId, 2, methodName,
                    "New Session: ID[" + sessionId + "] ThruCookie="
                            + request.isRequestedSessionIdFromCookie() + " IPaddr="
                            + request.getRemoteAddr());

            if ( !uri.endsWith("kyopsignon.html") && !uri.endsWith("candlePDA.html") &&
                    !uri.endsWith("candleBrowser.html") && !uri.endsWith("kyopalert.html") &&
                    !uri.endsWith("kfcconvert.html") && !uri.endsWith("kfcscdata.html") &&
                    !uri.endsWith("kyopkfcdata.html") && !uri.equals("/") && !isJavaApp) {
                // Any other page on a new session shows the timeout page.
                uri = "kfctimeout.html";

                profile = new KFCprofile(this);
                session.setAttribute("KFCprofile", profile);
                profile.setRequest(request);
                profile.setResponse(response);
                profile.setSession(session);
                profile.setSessionId(sessionId);
                profile.setLanguage(language);
                setApplication(profile);
            } else {
                if (uri.equals("/")) {
                    debugLog(sessionId, 2, methodName, "Setting to KFC_SIGNON_URL");
                    uri = "kyopsignon.html";
                }

                profile = new KFCprofile(this);
                session.setAttribute("KFCprofile", profile);
                profile.setRequest(request);
                profile.setResponse(response);
                profile.setSession(session);
                profile.setSessionId(sessionId);
                profile.setLanguage(language);

                session.setAttribute("webPDADefaultColor", webPDADefaultColor);

                // Get the signon type once per session
                if (!uri.endsWith("kyopkfcdata.html") && !uri.endsWith("kyopalert.html") &&
                        !uri.endsWith("kfcscdata.html") && !uri.endsWith("kfcconvert.html") && !isJavaApp)
                    setSignOnType(profile, request);

                signOnType = profile.getSignOnType();

                setApplication(profile);
            }
        } else if (uri.endsWith("kfcsignoff.html")) {
            // Signing off...
            String signonType = request.getParameter("SIGNONTYPE");
            String appType = request.getParameter("APPTYPE");
            String noAuthMsg = getText(language, "KFCSRV015");
            profile = (KFCprofile) session.getAttribute("KFCprofile");

            if (profile == null) {  // Do a safe check.
                debugLog(sessionId, 1, methodName,
                        "Error: profile not bound to session.");
                sendErrorToClient("Profile initialization failed.", response);
                return;
            }

            if (signonType != null && signonType.equalsIgnoreCase("IEWEBMON")) {
                report = new KFCsignOnBrowser(this, out, profile);

                if (appType != null && appType.equalsIgnoreCase("SM3"))
                    noAuthMsg = getText(language, "KFCSRV025");

                report.writeErrorReport(ServerHostName, noAuthMsg, true);
            }

            debugLog(null, 1, methodName, "User logging off...invalidating session." );

            session.invalidate();
        } else {

            debugLog(null, 2, methodName,
                    "Existing Session: ID[" + sessionId + "] ThruCookie="
                            + request.isRequestedSessionIdFromCookie() + " IPaddr="
                            + request.getRemoteAddr());

            profile = (KFCprofile) session.getAttribute("KFCprofile");

            if (profile == null) {
                debugLog(sessionId, 1, methodName, "Error: profile not bound to session.");
                sendErrorToClient("Profile initialization failed.", response);
                return;
            }

            profile.setRequest(request);
            profile.setResponse(response);
            profile.setSession(session);
            profile.setSessionId(sessionId);
            signOnType = profile.getSignOnType();
        }

        language = profile.getLanguage();

        // Sign-on types: 1 browser, 2 PDA, 3 Palm, 4 Pocket PC.
        if (uri.endsWith("kyopsignon.html")) {
            requestType = 102;
            profile.setRequestType(requestType);
            targetPage = "kyopsignon.html";

            if (signOnType == 2)
                report = new KFCsignOnPDA(this, out, profile);
            else if (signOnType == 3)
                report = new KFCsignOnPalm(this, out, profile);
            else if (signOnType == 4)
                report = new KFCsignOnPocketPC(this, out, profile);
            else if (signOnType == 1)
                report = new KFCsignOnBrowser(this, out, profile);
            else {    // Error
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for SignOn Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }

        } else if (uri.endsWith("candlePDA.html")) {
            profile.setRequestType(103);
            report = new KFCcandlePDA(this, out, profile);
            report.writeReport(null, ServerHostName);
            profile.setReport(report);
            return;

        } else if (uri.endsWith("pda_signon.html")) {
            profile.setRequestType(104);
            report = new KFCsignOnPDA(this, out, profile);

            report.writeReport(null, ServerHostName);
            profile.setReport(report);
            return;

        } else if (uri.endsWith("candleBrowser.html")) {
            profile.setRequestType(105);
            report = new KFCsignOnBrowser(this, out, profile);
            report.writeReport(null, ServerHostName);
            profile.setReport(report);
            return;

        } else if (uri.endsWith("kfcaimenu.html")) {
            requestType = 270;
            targetPage = "kfcaimenu.html";
            profile.setRequestType(requestType);
            report = new KFCaimenu(this, out, profile);
            report.writeReport(null, ServerHostName);
            profile.setReport(report);
            return;
        } else if (uri.endsWith("kfctopmenu.html")) {
            requestType = 300;
            targetPage = "kfctopmenu.html";
            profile.setRequestType(requestType);
            report = new KFCtopMenu(this, out, profile);
            report.writeReport(null, ServerHostName);
            profile.setReport(report);
            return;

        } else if (uri.endsWith("kfcprintsetschedule.html")) {
            requestType = 310;
            targetPage = "kfcprintsetschedule.html";
            profile.setRequestType(requestType);
            report = new KFCprintSetSchedule(this, out, profile);
            report.writeReport(null, ServerHostName);
            profile.setReport(report);
            return;

        } else if (uri.endsWith("kfcsubscribe.html")) {
            requestType = 156;
            targetPage = "kfcsubscribe.html";
            profile.setRequestType(requestType);

            if (profile.getAppType().equals("SM3"))
                report = new KFCsetSubscriptionSM3(this, out, profile);
            else
                report = new KFCsetSubscriptionBrowser(this, out, profile);

            report.writeReport(null, ServerHostName);
            profile.setReport(report);
            return;

        } else if (uri.endsWith("kfcforward.html")) {
            requestType = 155;
            targetPage = "kfcforward.html";
            profile.setRequestType(requestType);
            report = new KFCsetForwardBrowser(this, out, profile);
            report.writeReport(null, ServerHostName);
            profile.setReport(report);
            return;
        } else if (uri.endsWith("kfcreportsmenu.html")) {
            requestType = 280;
            targetPage = "kfcreportsmenu.html";
            profile.setRequestType(requestType);
            report = new KFCreportsMenu(this, out, profile);
            report.writeReport(null, ServerHostName);
            profile.setReport(report);
            return;
        } else if (uri.endsWith("kfcreportsmenuweb.html")) {
            requestType = 290;
            targetPage = "kfcreportsmenuweb.html";
            profile.setRequestType(requestType);
            report = new KFCreportsMenuWeb(this, out, profile);
            report.writeReport(null, ServerHostName);
            profile.setReport(report);
            return;

        } else if (uri.endsWith("kfctimeout.html")) {
            requestType = 110;
            targetPage = "kfctimeout.html";
            profile.setRequestType(requestType);

            String signonType = request.getParameter("SIGNONTYPE");
            if (signonType != null) {
                if (signonType.equalsIgnoreCase("IEWEBMON")) {
                    report = new KFCsignOnBrowser(this, out, profile);

                    report.writeErrorReport(ServerHostName, getText("english", "KFCSRV014"), true);
                    return;
                } else {
                    report = new KFCtimeout(this, out);
                    report.writeReport(null, ServerHostName);
                    profile.setReport(report);
                    return;
                }
            } else {
                report = new KFCtimeout(this, out);
                report.writeReport(null, ServerHostName);
                profile.setReport(report);
                return;
            }

        } else if (uri.endsWith("kfctranssummary.html")) {
            requestType = 30;
            targetPage = "kfctranssummary.html";
            profile.setRequestType(requestType);

            if (signOnType == 1) {
                if (profile.getAppType().equals("SM3"))
                    report = new KFCtransactionSummarySM3(this, out, profile);
                else
                    report = new KFCtransactionSummaryBrowser(this, out, profile);
                report.writeReport(null, ServerHostName);
                profile.setReport(report);
                return;
            } else {
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for Availability Report Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }
        } else if (uri.endsWith("kfcrelabl.html")) {
            requestType = 4;
            targetPage = "kfcrelabl.html";
            profile.setRequestType(requestType);

            if (signOnType == 2)
                report = new KFCreliabilityReportPDA(this, out, profile);

            else if (signOnType == 3)
                report = new KFCreliabilityReportPalm(this, out, profile);
            else if (signOnType == 4)
                report = new KFCreliabilityReportPocketPC(this, out, profile);
            else if (signOnType == 1) {
                report = new KFCreliabilityReportBrowser(this, out, profile);
                report.writeReport(null, ServerHostName);
                return;
            } else {
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for Availability Report Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }
            profile.setReport(report);
        } else if (uri.endsWith("kfcavalbl.html")) {
            requestType = 5;
            targetPage = "kfcavalbl.html";
            profile.setRequestType(requestType);

            if (signOnType == 2)
                report = new KFCavailabilityReportPDA(this, out, profile);
            else if (signOnType == 3)
                report = new KFCavailabilityReportPalm(this, out, profile);
            else if (signOnType == 4)
                report = new KFCavailabilityReportPocketPC(this, out, profile);
            else if (signOnType == 1)
                report = new KFCavailabilityReportBrowser(this, out, profile);
                // Error
            else {
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for Availability Report Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }
        } else if (uri.endsWith("kfcnetrsp.html")) {
            requestType = 6;
            targetPage = "kfcnetrsp.html";
            profile.setRequestType(requestType);

            if (signOnType == 2)
                report = new KFCrsptimeReportPDA(this, out, profile);

            else if (signOnType == 3)
                report = new KFCrsptimeReportPalm(this, out, profile);
            else if (signOnType == 4)
                report = new KFCrsptimeReportPocketPC(this, out, profile);
            else if (signOnType == 1)
                report = new KFCrsptimeReportBrowser(this, out, profile);
            else {    // Error
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for SignOn Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }
        } else if (uri.endsWith("kfcsvcabl.html")) {
            requestType = 7;
            targetPage = "kfcsvcabl.html";
            profile.setRequestType(requestType);

            if (signOnType == 2)
                report = new KFCserviceabilityReportPDA(this, out, profile);
            else if (signOnType == 3)
                report = new KFCserviceabilityReportPalm(this, out, profile);
            else if (signOnType == 4)
                report = new KFCserviceabilityReportPocketPC(this, out, profile);
            else if (signOnType == 1) {
                report = new KFCserviceabilityReportBrowser(this, out, profile);
                report.writeReport(null, ServerHostName);
                return;
            } else {
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for locations report Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }
        } else if (uri.endsWith("kfclocs.html")) {
            requestType = 8;
            targetPage = "kfclocs.html";
            profile.setRequestType(requestType);

            if (signOnType == 2)
                report = new KFClocationsReportPDA(this, out, profile);
            else if (signOnType == 3)
                report = new KFClocationsReportPalm(this, out, profile);
            else if (signOnType == 4)
                report = new KFClocationsReportPocketPC(this, out, profile);
                // Error
            else {
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for locations report Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }
        } else if (uri.endsWith("kfcurls.html")) {
            requestType = 9;
            targetPage = "kfcurls.html";
            profile.setRequestType(requestType);

            if (signOnType == 2)
                report = new KFCmanageURLReportPDA(this, out, profile);
            else if (signOnType == 3)
                report = new KFCmanageURLReportPalm(this, out, profile);
            else if (signOnType == 4)
                report = new KFCmanageURLReportPocketPC(this, out, profile);
            else if (signOnType == 1)
                report = new KFCmanageURLReportBrowser(this, out, profile);
            else {    // Error
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for locations report Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }

        } else if (uri.endsWith("kfcscrs.html")) {
            requestType = 260;
            targetPage = "kfcurls.html";
            profile.setRequestType(requestType);

            if (signOnType == 2)
                report = new KFCmanageScriptReportPDA(this, out, profile);
            else if (signOnType == 3)
                report = new KFCmanageScriptReportPalm(this, out, profile);
            else if (signOnType == 4)
                report = new KFCmanageScriptReportPocketPc(this, out, profile);
            else {    // Error
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for script report Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }

        } else if (uri.endsWith("kfcmgmacc.html")) {
            requestType = 100;
            targetPage = "kfcmgmacc.html";
            profile.setRequestType(requestType);

            if (signOnType == 2)
                report = new KFCmanageAccountPDA(this, out, profile);
            else if (signOnType == 3)
                report = new KFCmanageAccountPalm(this, out, profile);
            else if (signOnType == 4)
                report = new KFCmanageAccountPocketPC(this, out, profile);
            else if (signOnType == 1) {
                if (profile.getAppType().equals("SM3"))
                    report = new KFCmanageAccountSM3(this, out, profile);
                else
                    report = new KFCmanageAccountBrowser(this, out, profile);
            } else {    // Error
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for manage account Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }
        } else if (uri.endsWith("kfccustmgm.html")) {
            requestType = 101;
            targetPage = "kfccustmgm.html";
            profile.setRequestType(requestType);

            if (signOnType == 2)
                report = new KFCmanageCustomersPDA(this, out, profile);
            else if (signOnType == 3)
                report = new KFCmanageCustomersPalm(this, out, profile);
            else if (signOnType == 4)
                report = new KFCmanageCustomersPocketPC(this, out, profile);
                // Error
            else {
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for Manage customers Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }
        } else if (uri.endsWith("kfcprn.html")) {
            requestType = 120;
            targetPage = "kfcprn.html";
            profile.setRequestType(requestType);

            if (signOnType == 2)
                mail = new KFCmailPDA(this, out, profile);
            else if (signOnType == 3)
                mail = new KFCmailPalm(this, out, profile);
            else if (signOnType == 4)
                mail = new KFCmailPocketPC(this, out, profile);
            else if (signOnType == 1) {
                if (profile.getAppType().equals("SM3"))
                    mail = new KFCmailSM3(this, out, profile);
                else
                    mail = new KFCmailBrowser(this, out, profile);
            } else {    // Error
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for Mail Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }
        } else if (uri.endsWith("kfcprnmenu.html")) {
            requestType = 115;
            targetPage = "kfcprnmenu.html";
            profile.setRequestType(requestType);

            if (signOnType == 2)
                report = new KFCprintMenuPDA(this, out, profile);

            else if (signOnType == 3)
                report = new KFCprintMenuPalm(this, out, profile);
            else if (signOnType == 4)
                report = new KFCprintMenuPocketPC(this, out, profile);
                // Error
            else {
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for Print Menu Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }
        } else if (uri.endsWith("kfcprintnsetup.html")) {
            requestType = 130;
            targetPage = "kfcprintnsetup.html";
            profile.setRequestType(requestType);

            if (signOnType == 2)
                report = new KFCprintSetupPDA(this, out, profile);
            else if (signOnType == 3)
                report = new KFCprintSetupPalm(this, out, profile);
            else if (signOnType == 4)
                report = new KFCprintSetupPocketPC(this, out, profile);
            else if (signOnType == 1) {
                if (profile.getAppType().equals("SM3"))
                    report = new KFCprintSetupSM3(this, out, profile);
                else
                    report = new KFCprintSetupBrowser(this, out, profile);
            } else {    // Error
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for Print Setup Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }

        } else if (uri.endsWith("kfcautoprt.html")) {
            requestType = 140;
            targetPage = "kfcautoprt.html";
            profile.setRequestType(requestType);

            if (signOnType == 2)
                report = new KFCsubscriptionPDA(this, out, profile);

            else if (signOnType == 3)
                report = new KFCsubscriptionPalm(this, out, profile);
            else if (signOnType == 4)
                report = new KFCsubscriptionPocketPC(this, out, profile);
                // Error
            else {
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for Subscription Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }

        } else if (uri.endsWith("kfcsubscr.html")) {
            requestType = 150;
            targetPage = "kfcsubscr.html";
            profile.setRequestType(requestType);

            if (signOnType == 2)
                report = new KFCallSubscriptionsPDA(this, out, profile);
            else if (signOnType == 3)
                report = new KFCallSubscriptionsPalm(this, out, profile);
            else if (signOnType == 4)
                report = new KFCallSubscriptionsPocketPC(this, out, profile);
            else if (signOnType == 1) {
                if (profile.getAppType().equals("SM3"))
                    report = new KFCmanageSubscriptionsSM3(this, out, profile);
                else
                    report = new KFCmanageSubscriptionsBrowser(this, out, profile);
            } else {    // Error
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for All Subscription Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }
        } else if (uri.endsWith("kfcavaalert.html")) {
            requestType = 12;
            targetPage = "kfcavaalert.html";
            profile.setRequestType(requestType);
            if (signOnType == 2 || isJavaApp)
                report = new KFCalertAvaPDA(this, out, profile);
            else if (signOnType == 3)
                report = new KFCalertAvaPalm(this, out, profile);
            else if (signOnType == 4)
                report = new KFCalertAvaPocketPC(this, out, profile);
            else if (signOnType == 1)
                report = new KFCalertAvaBrowser(this, out, profile);
            else {    // Error
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for Alert Ava Request for " + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }
        } else if (uri.endsWith("kyopkfcdata.html")) {
            requestType = 160;
            targetPage = "kyopkfcdata.html";
            profile.setRequestType(requestType);
            report = new KFCrobotData(this, out, profile);
        } else if (uri.endsWith("kfcscdata.html")) {
            requestType = 250;
            targetPage = "kfcscdata.html";
            profile.setRequestType(requestType);
            report = new KFCrobotScriptData(this, null, profile);
        } else if (uri.endsWith("kyopalert.html")) {
            requestType = 170;
            targetPage = "kyopalert.html";
            profile.setRequestType(requestType);
            report = new KFCprocessAlerts(this, out, profile);
        } else if (uri.endsWith("kfcvuser.html")) {
            requestType = 180;
            targetPage = "kfcvuser.html";
            profile.setRequestType(requestType);

            if (signOnType == 2)
                report = new KFCvirtualUserPDA(this, out, profile);
            else if (signOnType == 3)
                report = new KFCvirtualUserPalm(this, out, profile);
            else if (signOnType == 4)
                report = new KFCvirtualUserPocketPC(this, out, profile);
                // Error
            else {
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for virtual user Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }
        } else if (uri.endsWith("kfcdelvuser.html")) {
            requestType = 185;
            targetPage = "kfcdelvuser.html";
            profile.setRequestType(requestType);
            if (signOnType == 2)
                report = new KFCdeleteVusersPDA(this, out, profile);

            else if (signOnType == 3)
                report = new KFCdeleteVusersPalm(this, out, profile);
            else if (signOnType == 4)
                report = new KFCdeleteVusersPocketPC(this, out, profile);
                // Error
            else {
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for Delete virtual user Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }

        } else if (uri.endsWith("kfcdelvuserrpt.html")) {
            requestType = 190;
            targetPage = "kfcdelvuserrpt.html";
            profile.setRequestType(requestType);

            if (signOnType == 2)
                report = new KFCdeleteVuserSubscriptionPDA(this, out, profile);
            else if (signOnType == 3)
                report = new KFCdeleteVuserSubscriptionPalm(this, out, profile);
            else if (signOnType == 4)
                report = new KFCdeleteVuserSubscriptionPocketPC(this, out, profile);
                // Error
            else {
                debugLog(profile.getSessionId(), 1, methodName, "Error: Invalid process type for Delete virtual subscription user Request for " + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }

        } else if (uri.endsWith("kfcbyurls.html")) {
            if (signOnType == 1) {
                report = new KFCbyURLReportBrowser(this, out, profile);
                report.writeReport(null, ServerHostName);
                return;
            } else {    // Error
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for Menu report Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }
        } else if (uri.endsWith("kfcavabylocs.html")) {
            if (signOnType == 1) {
                report = new KFCavaByLocsReportBrowser(this, out, profile);
                report.writeReport(null, ServerHostName);
                return;
            } else {    // Error
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for Menu report Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }
        } else if (uri.endsWith("kfcrspbylocs.html")) {
            if (signOnType == 1) {
                report = new KFCrsptimeByLocsReportBrowser(this, out, profile);
                report.writeReport(null, ServerHostName);
                return;
            } else {    // Error
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for Menu report Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }
        } else if (uri.endsWith("kfcsegbylocs.html")) {
            if (signOnType == 1) {
                report = new KFCsegmentByLocsReportBrowser(this, out, profile);
                report.writeReport(null, ServerHostName);
                return;
            } else {    // Error
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for Menu report Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }
        } else if (uri.endsWith("kfcsegment.html")) {
            if (signOnType == 1) {
                report = new KFCsegmentReportBrowser(this, out, profile);
                report.writeReport(null, ServerHostName);
                return;
            } else {    // Error
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for Menu report Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }
        } else if (uri.endsWith("kfcurlbyloc.html")) {
            requestType = 17;
            targetPage = "kfcurlbyloc.html";
            profile.setRequestType(requestType);
            // set the request type from the last report selected
            if (profile.lastReportView == 1) {
                requestType = 13;
                profile.setRequestType(requestType);
            } else if (profile.lastReportView == 2) {
                requestType = 14;
                profile.setRequestType(requestType);
            } else if (profile.lastReportView == 3) {
                requestType = 15;
                profile.setRequestType(requestType);
            } else if (profile.lastReportView == 4) {
                requestType = 16;
                profile.setRequestType(requestType);
            } else if (profile.lastReportView == 5) {
                requestType = 17;
                profile.setRequestType(requestType);
            } else if (profile.lastReportView == 6) {
                requestType = 18;
                profile.setRequestType(requestType);
            }

            if (signOnType == 2)
                report = new KFCmenuReportsPDA(this, out, profile);
            else if (signOnType == 3)
                report = new KFCmenuReportsPalm(this, out, profile);
            else if (signOnType == 4)
                report = new KFCmenuReportsPocketPC(this, out, profile);
                // Error
            else {
                debugLog(profile.getSessionId(), 1, methodName, "Error: Invalid process type for Menu report Request for " + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }
        } else if (uri.endsWith("kfcmenusetloc.html")) {
            requestType = 200;
            targetPage = "kfcmenusetloc.html";
            profile.setRequestType(requestType);

            if (signOnType == 2)
                report = new KFCsetAndGoToPDA(this, out, profile);
            else if (signOnType == 3)
                report = new KFCsetAndGoToPalm(this, out, profile);
            else if (signOnType == 4)
                report = new KFCsetAndGoToPocketPC(this, out, profile);
                // Error
            else {
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for Set And Go Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }

        } else if (uri.endsWith("kfcconvert.html")) {
            requestType = 220;
            targetPage = "kfcconvert.html";
            profile.setRequestType(requestType);
            report = new KFCprofileUtil(this, out, profile);
        } else if (uri.endsWith("kfostatus.html")) {
            requestType = 400;
            targetPage = "kfostatus.html";
            profile.setRequestType(requestType);
            if (profile.getAppType().equals("SM3"))
                report = new KFCcurrentStatusSM3(this, out, profile);
            else
                report = new KFCmenuReportsBrowser(this, out, profile);
        } else if (uri.endsWith("kfcassignorg.html")) {
            requestType = 320;
            targetPage = "kfcassignorg.html";
            profile.setRequestType(requestType);
            if (signOnType == 2)
                report = new KFCassignOrgReportPDA(this, out, profile);
            else if (signOnType == 3)
                report = new KFCassignOrgReportPalm(this, out, profile);
            else if (signOnType == 4)
                report = new KFCassignOrgReportPocketPc(this, out, profile);
            else if (signOnType == 1)
                report = new KFCassignOrgReportBrowser(this, out, profile);
                // Error
            else {
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for Assign Org Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }
        } else if (uri.endsWith("autorobot.html")) {
            requestType = 410;
            targetPage = "autorobot.html";
            profile.setRequestType(requestType);
            report = new KFCrobotDownloadBrowser(this, out, profile);
        } else if (uri.endsWith("summary.jsp")) {
            String groupType = getFormParameter("Group", profile);
            if (groupType == null)
                groupType = "Daily";
            targetPage = new String(response.encodeURL("/summary.jsp?Group=" + groupType));
            gotoPage(targetPage, profile);
            return;
        } else if (uri.endsWith("kfcscripturl.html")) {
            if (signOnType == 1) {
                report = new KFCscriptURLBrowser(this, out, profile);
                report.writeReport(null, ServerHostName);
                return;
            } else {    // Error
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for report Request "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }
        } else if (uri.endsWith("kfcoverview.html")) {
            if (signOnType == 1) {
                report = new KFCoverviewSM3(this, out, profile);
                report.writeReport(null, ServerHostName);
                return;
            } else {    // Error
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for Menu report Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }
        } else if (uri.endsWith("kfcurlanalysis.html")) {
            if (signOnType == 1) {
                report = new KFCURLanalysisSM3(this, out, profile);
                report.writeReport(null, ServerHostName);
                return;
            } else {    // Error
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for Menu report Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }

        } else if (uri.endsWith("kfcwebbrowser.html")) {
            if (signOnType == 1) {
                report = new KFCwebBrowserRsptimeSM3(this, out, profile);
                report.writeReport(null, ServerHostName);
                return;
            } else {    // Error
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for Menu report Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }

        } else if (uri.endsWith("kfcinternet.html")) {
            if (signOnType == 1) {
                report = new KFCinternetRsptimeSM3(this, out, profile);
                report.writeReport(null, ServerHostName);
                return;
            } else {    // Error
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for Menu report Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }

        } else if (uri.endsWith("kfcwebserver.html")) {
            if (signOnType == 1) {
                report = new KFCwebServerRsptimeSM3(this, out, profile);
                report.writeReport(null, ServerHostName);
                return;
            } else {    // Error
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for Menu report Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }

        } else if (uri.endsWith("kfcbrowser.html")) {
            if (signOnType == 1) {
                report = new KFCbrowserRsptimeSM3(this, out, profile);
                report.writeReport(null, ServerHostName);
                return;
            } else {    // Error
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for Menu report Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }

        } else if (uri.endsWith("kfcheaderreq.html")) {
            if (signOnType == 1) {
                report = new KFCheaderReqSM3(this, out, profile);
                report.writeReport(null, ServerHostName);
                return;
            } else {    // Error
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for Menu report Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }

        } else if (uri.endsWith("kfcnetwork.html")) {
            if (signOnType == 1) {
                report = new KFCnetworkSM3(this, out, profile);
                report.writeReport(null, ServerHostName);
                return;
            } else {    // Error
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for Menu report Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }

        } else if (uri.endsWith("kfcvideoaudio.html")) {
            if (signOnType == 1) {
                report = new KFCvideoAudioSM3(this, out, profile);
                report.writeReport(null, ServerHostName);
                return;
            } else {    // Error
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for Menu report Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }

        } else if (uri.endsWith("kfcalert.html")) {
            if (signOnType == 1) {
                report = new KFCalertsSM3(this, out, profile);
                report.writeReport(null, ServerHostName);
                return;
            } else {    // Error
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for Menu report Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }

        } else if (uri.endsWith("kfcthroughput.html")) {
            if (signOnType == 1) {
                report = new KFCthroughputSM3(this, out, profile);
                report.writeReport(null, ServerHostName);
                return;
            } else {    // Error
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for Menu report Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }

        } else if (uri.endsWith("kfctopn.html")) {
            if (signOnType == 1) {
                report = new KFCtopNSM3(this, out, profile);
                report.writeReport(null, ServerHostName);
                return;
            } else {    // Error
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for Menu report Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }
        } else {
            debugLog(profile.getSessionId(), 1, methodName, "Error: Request for " + uri + " not supported.");

            return;
        }

        // Check for successful Native library load.
        if (!JNI_Lib_Loaded && profile.appType.equals("SP")) {
            if (isJavaApp || report == null)
                sendErrorToClient("JNI Library not initialized.", profile.getResponse());
            else
                report.writeErrorReport(ServerHostName, "JNI Library not initialized.", true);

            return;
        }

        profile.setReport(report);

        if (profile.lastReportRequest != requestType && requestType != 12 && requestType != 21) {
            profile.scrollContinueIdx = 0;
            debugLog(profile.getSessionId(), 2, methodName, "New entry, index reset.");
        }

        if (isJavaApp && !processJavaAppLogin(profile))
            return;

        // ----- Sign-on -----
        if (requestType == 102) {
            if (!processLogin(profile))
                return;

            if (emailPassword) {
                report.writeErrorReport(ServerHostName, getText(
                        "english", "KFCSRV018"), true);
            }
            // ----- Mail -----
        } else if (requestType == 120) {
            mail.sendMail(null, false);

        } else if (requestType == 170) {
            report.writeReport(null, request.getQueryString());

            out.println("<html>");
            out.println("<head>");
            out.println("<title>Alerts</title>");
            out.println("</head>");
            out.println("<body>");
            out.println("<b>Alerts Processed</b>");
            out.println("</body>");
            out.println("</html>");

        } else if (requestType == 110
                || requestType == 101
                || requestType == 100
                || requestType == 115
                || requestType == 130
                || requestType == 140
                || requestType == 150
                || requestType == 160
                || requestType == 250
                || requestType == 180
                || requestType == 185
                || requestType == 190
                || requestType == 200
                || requestType == 220
                || requestType == 270
                || requestType == 280
                || requestType == 290
                || requestType == 300
                || requestType == 300
                || requestType == 400
                || requestType == 410
                || requestType == 310) {
            // Pages that are written without a collector request.
            report.writeReport(null, ServerHostName);
            return;

        } else if (requestType == 320) {
            if (!report.processRequest(null, 0))
                report.writeErrorReport(ServerHostName, "Request failed.", true);

        } else if (requestType == 8 ||
                requestType == 9 ||
                requestType == 260 ||
                requestType == 13 ||
                requestType == 14 ||
                requestType == 15 ||
                requestType == 17 ||
                requestType == 16 ||
                requestType == 12 ||
                requestType == 21 ||
                requestType == 18) {
            // Reports that process their own collector request.

            String hostname = getCollectorHost(profile.getOrganization());

            if (hostname == null) {
                if (isJavaApp)
                    sendErrorToClient(getText(language, "KFCSRV020"), profile.getResponse());
                else
                    report.writeErrorReport(ServerHostName, getText(
                            language, "KFCSRV020", profile.getOrganization()), true);
                return;
            }

            if (!report.processRequest(hostname, Integer.parseInt(getCollectorPort(profile.getOrganization())))) {
                if (isJavaApp)
                    sendErrorToClient(getText(language, "KFCSRV021"), profile.getResponse());
                else
                    report.writeErrorReport(ServerHostName, getText(language, "KFCSRV021"), true);
            }

        } else {

            // Get the hostname of the collector for the user's Organization.
            String hostname = getCollectorHost(profile.getOrganization());

            if (hostname == null) {
                report.writeErrorReport(ServerHostName, getText(
                        language, "KFCSRV020", profile.getOrganization()), true);
                return;
            }

            String port_num = getCollectorPort(profile.getOrganization());

            KFCconnect connect;

            connect = new KFCconnect(this, hostname, Integer.parseInt(port_num));

            if (connect.getErrors()) {
                report.writeErrorReport(ServerHostName, getText(language, "KFCSRV019"), true);
                return;
            }

            int idx = profile.scrollAmount;

            if (profile.getSignOnType() != 3 && requestType == 12)
                idx = 1;

            if( profile.getSignOnType() == 1 )
                idx = profile.scrollContinueIdx = 0;

            if ((buffer = buildRequest(requestType,
                    profile.selectedLocation, profile.selectedURL, null,
                    idx, profile.scrollContinueIdx, NativeDebug, profile)) == null) {
                report.writeErrorReport(ServerHostName, getText(language, "KFCSRV022"), true);
                return;
            }

            // Send a message and wait for a response from the server.
            connect.sendRequest(buffer);

            if ((response_buffer = connect.getResponse()) != null) {
                report.writeReport(response_buffer, ServerHostName);
            } else {
                report.writeErrorReport(ServerHostName, getText(language, "KFCSRV023"), true);
            }

        }
        debugLog(profile.getSessionId(), 2, methodName, "doGetExit:");
    }



    /**
     * Set to true only in processLogin, when SIGNONTYPE is "email". Nothing here sets it back to
     * false.
     */
    private boolean emailPassword = false;



	// The port to use when communicating with KFC
    public static int portNo;



    /* Indicates server error or some validation error */
    private boolean errors = false;

    // ------------------------- DATA BUILDERS -------------------------

    /**************************************************************************************
    * Function Name: buildRequest
    * Description   : This function builds the kfc request needed to get any type of report
    * Parameters    : type       - the type of request to getServData
    *                 location   - which location to get report for
    *                 url        - which transaction to get report for
    *                 orgName        - which organization to get location report for
    *                 Scroll - how much of the data to scroll after a scroll request
    *                 rank - index of the requested entry
    *                 debug      - turn debugging statement on/off
    *                 cprofile - user's login profile
    * Return Value  : byte [] of the request
    **************************************************************************************/
    public byte[] buildRequest(int type, String location, String url, String orgName, int Scroll, int rank, boolean debug, KFCprofile cprofile) {
		// Convenience overload. Takes the report limit from the profile, or 0 when there is no
		// profile.
		String methodName = "[KFCservlet:buildRequest] ";
        debugLog(null, 2, methodName, "Entry: type=" + type +
                                        " location<" + location +
                                        "> url<" + url +
                                        "> orgName<" + orgName +
                                        "> scroll=" + Scroll +
                                        " Index=" + rank +
                                        " debug=" + debug);

        int maxReportInterval;
        if (cprofile != null) {
            maxReportInterval = cprofile.getMaxReportInterval();
        } else {
            maxReportInterval = 0;
        }
        // The profile's max report interval is passed through as maxReportCount.
        return buildRequest(type, location, url, orgName, Scroll, rank, maxReportInterval, debug, cprofile);
    }

    /**
     * Returns the request bytes, or null when a required URL or the organization cannot be found.
     * Types 4-7, 10, 11 and 13-17 need a URL. Types 12 and 21 keep the given URL. All other types
     * always send "NOURL".
     */
    public byte[] buildRequest(int type, String location, String url, String orgName, int Scroll, int rank, int maxReportCount, boolean debug, KFCprofile cprofile) {
        String methodName = "[KFCservlet:buildRequest] ";

        String sessionId = null;
        if (cprofile != null) {
            sessionId = cprofile.getSessionId();
        }
		debugLog(sessionId, 2, methodName, "Entry: type=" + type + " location<" + location + "> url<" + url + "> orgName<" + orgName + "> scroll=" + Scroll + " Index=" + rank + " debug=" + debug);
        byte[] request = null;
        switch (type) {
        // these request types need a selected URL
        case 4:
        case 5:
        case 6:
        case 7:
        case 10:
        case 11:
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
            if (url == null) {
				debugLog(sessionId, 1, methodName, "Error: session[" + sessionId + "] had no selected URL.");
				// request is still null here, so the caller gets null.
				return(request);
            }
            break;
        // these request types keep the given url, which may be null
        case 12:
        case 21:
            break;
        default:
            // all other request types have no url name, so set it to "NOURL"
            url = "NOURL";
            break;
        }

        if (location == null) {
            location = "NOLOCATION";
        }
        // Only types 12 and 21 can reach here with a null url.
        if (url == null) {
            url = "NOURL";
        }

        // An explicit orgName wins. Otherwise a sysadmin profile uses "sysadmin", and any other
        // profile uses its own organization, lower-cased.
        String organization;
        if (orgName == null) {
            if (cprofile == null) {
                debugLog(sessionId, 1, methodName, "Error: cannot determine organization name.");
                return(request);
            } else if (cprofile.sysadmin) {
                organization = "sysadmin";
            } else {
                // The profile's organization must be non-null here, or toLowerCase throws.
                organization = cprofile.organization.toLowerCase();
            }
        } else {
            organization = orgName.toLowerCase();
        }

        // Build the KFC data request from the parameters provided

        debugLog(sessionId, 2, methodName, "Calling buildKFCRequest");
        request = buildKFCRequest(type, rank, Scroll, maxReportCount, location,
                               url, organization, debug);
        if (request != null) {
            debugLog(sessionId, 2, methodName, "buildKFCRequest succeeded.");
		} else {
			debugLog(sessionId, 1, methodName, "Error: buildKFCRequest failed.");
        }

        return(request);
    }

    /**
     * A null profile counts as a non-Palm client.
     */
    public boolean getProfilePalmClient(KFCprofile loginProfile) {
        if (loginProfile == null) {
            return(false);
        }
        return(loginProfile.palmClient);
    }


    /**
     * The profile must carry the request and response. After forward returns, nothing more should
     * be written to the response.
     */
    public void gotoPage(String whichPage, KFCprofile loginProfile) throws IOException, ServletException {
        String methodName = "[KFCservlet:gotoPage] ";
		debugLog(loginProfile.getSessionId(), 2, methodName, "Entry: Forwarding to URL <" + whichPage + ">");
        RequestDispatcher rd = loginProfile.getRequest().getRequestDispatcher(whichPage);
        rd.forward(loginProfile.getRequest(), loginProfile.getResponse());
    }

    /**
     * A null or empty name leaves the current selection unchanged. The display form of the URL
     * changes only when a report is attached; otherwise the old display text stays.
     */
    public void setProfileURL(String locName, String urlName, KFCprofile loginProfile) {
        String methodName = "[KFCservlet:setProfileURL] ";
		debugLog(loginProfile.getSessionId(), 2, methodName, "Entry: " + locName + " " + urlName);
        if (loginProfile != null) {
            if ((locName != null) && (locName.length() > 0)) {
                loginProfile.selectedLocation = locName;
            }
            if ((urlName != null) && (urlName.length() > 0)) {
                loginProfile.selectedURL = urlName;
                if (loginProfile.getReport() != null) {
                    loginProfile.selectedURLDisplay = loginProfile.getReport().formatURLforDisplay(urlName, 0, 0);
                }
            }
        }
        return;
    }

    public void setProfileURLlist(KFCgetallurlsData servDataURLs, KFCprofile loginProfile) {
        loginProfile.servDataURLs = servDataURLs;
        return;
    }





    /***************************************************
    * Function Name: processLogin
    * Description   : this function handles the Login of multiple users.
    * Parameters    : loginProfile - user's login profile
    * Return Value  : boolean
    *********************************************************************************/
    public boolean processLogin(KFCprofile loginProfile) {
        // Steps run in this order: sign-on type, customer, organization, SP pool, password, stored
        // profile, then email, menu or forward. Each failure writes an error report and returns at
        // once.
        String methodName = "[KFCservlet:processLogin] ";
		debugLog(loginProfile.getSessionId(), 2, methodName, null);
        String pass = null;
        String custIdStr = null;
        int  profile_rc = 0;


        String forward_url = null;
        Object referer;

        // Defaults to "N" before any early return, so later pages always find a value. It becomes
        // "Y" only for Windows CE user agents.
        loginProfile.getRequest().setAttribute("PIE", "N" );

        KFCreport report = loginProfile.getReport();
        String language = loginProfile.getLanguage();

        // Despite its name, this holds the User-Agent header.
        referer = loginProfile.getRequest().getHeader("User-Agent");
        if (referer != null) {
        	int trc=-1;
        	int rc=0;
	        try {
		        // If "Elaine" is missing, palmClient is cleared. If it is present, palmClient
		        // keeps its earlier value.
		        trc = referer.toString().indexOf("Elaine");
		        if (trc == -1) {
		        	loginProfile.palmClient = false;
		        }
				rc = referer.toString().indexOf("Windows CE");
				if (rc != -1) {
					loginProfile.isPocketPC = true;
					loginProfile.getRequest().setAttribute("PIE", "Y");
                }
	        } catch (NullPointerException e) {
	        	debugLog(loginProfile.getSessionId(), 1, methodName, "Error: " + e);
	        	errors = true;
	        	return(false);
	        }
			debugLog(loginProfile.getSessionId(), 2, methodName, "User-Agent<" + referer.toString() + "> rc=" + rc);
        } else {
			debugLog(loginProfile.getSessionId(), 2, methodName, "User-Agent not defined, assuming Palm OS.");
        }

        // WEBMON uses the following parameters:
        //   SIGNONTYPE
        //   CUSTID
        //   ORG
        //   PASSWORD
        //   NEWLOCURL

        printFormParms(loginProfile);

        // Make sure that we know what type of sign-on to process
        // SIGNONTYPE
		String signOnType;
		signOnType = getFormParameter("SIGNONTYPE", loginProfile);
		if ((signOnType == null) || (signOnType.length() == 0)) {
 			debugLog(loginProfile.getSessionId(), 2, methodName, "Cannot determine SignOn type.");
            report.writeErrorReport(ServerHostName,getText(language,"KFCSRV004"),true);
            return(false);
        }
		boolean isEmailSignOn = signOnType.equalsIgnoreCase("email");
		if (isEmailSignOn) {
			emailPassword=true;
		}

        // Make sure a customer name was provided
        // CUSTID
		custIdStr = getFormParameter("CUSTID", loginProfile);
		if ( ( custIdStr == null ) || ( custIdStr.length() == 0 )) {
 			debugLog(loginProfile.getSessionId(), 2, methodName, "Customer name required.");
            report.writeErrorReport(ServerHostName,getText(language,"KFCSRV005"), true);
            return(false);
        }

		// Cleaning comes first, so validation and every later step see the cleaned value.
		custIdStr = cleanInput(custIdStr);
		if (custIdStr.equalsIgnoreCase("sysadmin")) custIdStr = custIdStr.toLowerCase();

		if (!validateInput(custIdStr)) {
 			debugLog(loginProfile.getSessionId(), 2, methodName, "Invalid customer name.");
			report.writeErrorReport(ServerHostName,
			getText(language,"KFCSRV006",custIdStr), true);
			return(true);
		}

		// Sysadmin cannot use password email
		if (isEmailSignOn && custIdStr.equalsIgnoreCase("sysadmin")) {
		    debugLog(loginProfile.getSessionId(), 2, methodName, "emailing for sysadmin not valid");
			report.writeErrorReport(ServerHostName, getText(language,"KFCSRV017"), true);
		    return(false);
		}


        // Make sure an organization name was provided
        // ORG
        String orgName;
		orgName = getFormParameter("ORG", loginProfile);
		// Only sysadmin (any case) may omit the organization. The null or empty value is then
		// stored in the profile as it is.
		if (orgName == null || orgName.length() == 0) {
            if (!custIdStr.equalsIgnoreCase("sysadmin")) {
 				debugLog(loginProfile.getSessionId(), 2, methodName, "Organization name required.");
                report.writeErrorReport(ServerHostName,getText(language,"KFCSRV007"), true);
                return(false);
            }
        } else {
            orgName = cleanInput(orgName);
			if (!validateInput(orgName)) {
 				debugLog(loginProfile.getSessionId(), 2, methodName, "Invalid organization name.");
				report.writeErrorReport(ServerHostName,
				getText(language,"KFCSRV008"), true);
				return(true);
			}
        }
		loginProfile.setOrganization(orgName);

 		debugLog(loginProfile.getSessionId(), 2, methodName, "User's Organization: "+orgName);

        if (custIdStr.equals("sysadmin")) {
        	loginProfile.sysadmin = true;
		} else {
			loginProfile.sysadmin = false;
        }

        // for SP, set the pool name so we can access the db
        if (loginProfile.appType.equals("SP")==true) {
            // setPool runs for every SP login, sysadmin included. Only a non-sysadmin login is
            // refused when it fails.
            boolean val = setPool(loginProfile);
            boolean notSysadmin = false;
            if (!loginProfile.sysadmin) {
            	notSysadmin = true;
			}
			if (!val & notSysadmin) {
            	debugLog(loginProfile.getSessionId(), 2, methodName, getText(language,"KFCSRV026", orgName));
             	report.writeErrorReport(ServerHostName,getText(language,"KFCSRV026", orgName),true);
             	return(false);
            }
        }

        // Make sure a password was provided, if necessary
        // PASSWORD
        if (!isEmailSignOn && (Password_Check || loginProfile.sysadmin)) {
			pass = getFormParameter("PASSWORD", loginProfile);
			if ((pass == null) || (pass.length() == 0)) {
 				debugLog(loginProfile.getSessionId(), 2, methodName, getText(language,"KFCSRV009"));
	            report.writeErrorReport(ServerHostName,getText(language,"KFCSRV009"), true);
	            return(false);
            }
        }

/*       get New Loc URL, if selected */
		String newLocURL;
		newLocURL = getFormParameter("NEWLOCURL", loginProfile);

        // Read the user's stored profile
        Properties configData = new Properties();
        // Any positive code is a failure. Codes 1-4 get their own message; any other code is shown
        // with its number.
        if ((profile_rc = readStoredProfile(configData, loginProfile, custIdStr, pass, orgName)) > 0) {
        	String errorMessage="";
        	switch (profile_rc) {
        	case 1:
        		errorMessage = getText(language,"KFCSRV006",custIdStr,orgName);
        		break;
        	case 2:
        		errorMessage = getText(language,"KFCSRV010",custIdStr,orgName);
        		break;
        	case 3:
        		errorMessage = getText(language,"KFCSRV011",custIdStr,orgName);
        		break;
        	case 4:
        		errorMessage = getText(language,"KFCSRV012",custIdStr,orgName);
        		break;
        	default:
        		errorMessage = getText(language,"KFCSRV013",custIdStr,String.valueOf(profile_rc));
        	}
 			debugLog(loginProfile.getSessionId(), 2, methodName, errorMessage);
            report.writeErrorReport(ServerHostName,errorMessage,true);
            return(false);
        }

        // Email password
        if (isEmailSignOn) {
            try {
                PrintWriter out = loginProfile.getResponse().getWriter();
                KFCmailBrowser KFCmail = new KFCmailBrowser(this, out,loginProfile);
                if (KFCmail.sendMail(null,true)) {
					return(true);
				} else {
					return(false);
				}

            } catch (Exception e) {
                debugLog(loginProfile.getSessionId(), 1, methodName, "Error: " + e);
                report.writeErrorReport(ServerHostName, "Request failed.", true);
                return(false);
            }
        }


        // vname is checked only after the stored profile has been read.
        if (loginProfile.vname != null) {
            // do not let virtual accounts login
            String errorMessage = "Virtual Account<" + custIdStr + "> is not allowed to login.";
            report.writeErrorReport(ServerHostName,errorMessage, true);
            return(false);
        }


        // Figure out which start page to forward the user to

            if (loginProfile.getSession() != null) {
			    // The timeout is set only after a profile read succeeds. setMaxInactiveInterval
			    // takes seconds.
			    loginProfile.getSession().setMaxInactiveInterval(loginProfile.sessionTimeout);
            }

            // only the known WebMon logon types are accepted
			if (!signOnType.equalsIgnoreCase("WEBMON") && !signOnType.equalsIgnoreCase("IEWEBMON") &&
					!signOnType.equalsIgnoreCase("POCKETWEBMON") && !signOnType.equalsIgnoreCase("PALMWEBMON")) {
				debugLog(loginProfile.getSessionId(), 1, methodName, "Unknown logon type " + signOnType);
				return(false);
			}

            // the IE WebMon menu page is written directly
			if (signOnType.equals("IEWEBMON")) {

                // Check for sysadmin customer name
                if (loginProfile.sysadmin) {
                    // A sysadmin on IE gets the account management page; SM3 applications use
                    // their own variant.
                    try {
                        PrintWriter out = loginProfile.getResponse().getWriter();
                        KFCreport report2 = null;
                        if(loginProfile.getAppType().equals("SM3")) {
	                        report2 = new KFCmanageAccountSM3(this, out,loginProfile);
                        } else {
	                        report2 = new KFCmanageAccountBrowser(this, out,loginProfile);
                        }
                        report2.processRequest(KFC_Hostname, portNo);
                        report2.writeReport(null, ServerHostName);
						return(true);
                    } catch (Exception e) {
 						debugLog(loginProfile.getSessionId(), 1, methodName, "Error at signon : " + e.getMessage());
                        return(false);
                    }



                } else {
                    // For SP, make sure the user's selected transaction and location
                    // are still in the lists from the server
                    if((loginProfile.getAppType()).equals("SP")==true) {

                    	// For SP users, the saved transaction and location are checked against the
                    	// server's current lists, and the first entry replaces any that are gone.
                    	KFCgetallurlsData serverDataURLs = report.getallurlsData();
                    	if (serverDataURLs!= null) {
                    		setProfileURLlist(serverDataURLs, loginProfile);
 							debugLog(loginProfile.getSessionId(), 2, methodName, "After calling setServData(), rc = "+profile_rc);
                    	}

						// An empty transaction list blocks non-administrators. Administrators go
						// on to the menu.
						if (serverDataURLs == null || serverDataURLs.getGetallurlsCount() == 0) {
							if (!loginProfile.administrator) {
								report.writeErrorReport(ServerHostName,
								getText("english","KFCSRV024"),
									true);
                                return(true);
                            } else {
 								debugLog(loginProfile.getSessionId(), 2, methodName, "Empty transaction list. Writing message to user.");
							}
						} else {
							// check user's current transaction to see whether it still exists in the transaction list
							if (!(report.isURLStillValid(loginProfile.selectedURL, serverDataURLs))) {
								// The list is known to be non-empty here, so index 0 exists.
								String selectedURl = serverDataURLs.getGetallurlsData(0).url;
                                if (loginProfile.selectedURL == null) {
									String errorMessage = "loginProfile.selectedURL = null. " + "Setting loginProfile.selectedURL to " + selectedURl;
									loginProfile.selectedURL = selectedURl;
 									debugLog(loginProfile.getSessionId(), 2, methodName, errorMessage);
								} else {
									String errorMessage = "Transaction no longer valid: " + loginProfile.selectedURL + ". " + "Setting loginProfile.selectedURL to " + selectedURl;
									loginProfile.selectedURL = selectedURl;
 									debugLog(loginProfile.getSessionId(), 2, methodName, errorMessage);
								}
							}

							// check the location list

							KFClocationsData retLocs = new KFClocationsData(report);
							// Request type 8 fetches the location list for the user's
							// organization.
							byte[] resp = report.getReportData(8, null, null, loginProfile.getOrganization(), 0,0, false);
							if (resp == null) {
 								debugLog(loginProfile.getSessionId(), 2, methodName, "Null location response from getReportData");
								return(false);
							}
							// setServData returns 0 on success. Any other value ends the login.
							if (report.setServData(resp,8, retLocs) != 0) {
								return(false);
							}
							locList = retLocs;
							if (retLocs != null && retLocs.getLocationsCount() != 0) {
								boolean validLoc = report.isLocationStillValid(loginProfile.selectedLocation, retLocs);
								if (!validLoc) {
									String selectedLoc = retLocs.getLocationsData(0).location;
									if (loginProfile.selectedLocation == null) {
										String errorMessage = "No selected location. " + "Set the selected location to the first one in location list " + selectedLoc;
 										debugLog(loginProfile.getSessionId(), 2, methodName, errorMessage);
									} else {
										String errorMessage = "Location " + loginProfile.selectedLocation +" no longer valid. " +"Set the selected location to the first one in location list " + selectedLoc;
 										debugLog(loginProfile.getSessionId(), 2, methodName, errorMessage);
									}
									loginProfile.selectedLocation = selectedLoc;
								}
							} else {
								debugLog(loginProfile.getSessionId(), 2, methodName, "Empty location list ...");
                            }
                        }
                    }
                } // end if (loginProfile.sysadmin)

                // Write the user's start menu
                if (forward_url == null) {
                    try {
                        PrintWriter out = loginProfile.getResponse().getWriter();
                        KFCreport report2 = null;

                        if (loginProfile.getAppType().equals("SM3")) {
	                        report2 = new KFCcurrentStatusSM3(this, out,loginProfile);
                        } else {
                        	report2 = new KFCmenuReportsBrowser(this, out,loginProfile);
                        }

                        report2.writeReport(null, ServerHostName);
                        return true;
                    } catch (Exception e) {
 						debugLog(loginProfile.getSessionId(), 1, methodName, "Error at signon : " + e.getMessage());
                    }
                    return(false);
                }

            } else {
                // Other WebMon logins are forwarded to a start page
                if (loginProfile.sysadmin) {
					// encodeURL adds the session id when the client does not use cookies. A
					// sysadmin goes to the admin menu. Other users go to the location page unless
					// both a saved location and a saved URL exist.
					forward_url = new String(loginProfile.getResponse().encodeURL("/kfcaimenu.html"));
                } else {
                    if (loginProfile.selectedLocation == null || loginProfile.selectedLocation.length() == 0 ||
                        loginProfile.selectedURL == null || loginProfile.selectedURL.length() == 0) {
						// No previous selected location and transaction available,
                        // lets get them from server now
						forward_url = new String(loginProfile.getResponse().encodeURL("/kfclocs.html"));
                    } else {
						forward_url = new String(loginProfile.getResponse().encodeURL(
												   "/kfctopmenu.html"));
					}
                }
			}

            // Forwarding hands the request to the chosen page. Only the forward's own failures are
            // reported here.
            try{
				debugLog(loginProfile.getSessionId(), 1, methodName, "forward URL: "+forward_url);
                gotoPage(forward_url, loginProfile);
            } catch (ServletException e) {
				debugLog(loginProfile.getSessionId(), 1, methodName, "Error: " + e);
				return(false);
            } catch (IOException e) {
				debugLog(loginProfile.getSessionId(), 1, methodName, "Error: " + e);
				return(false);
            }

            return(true);
    }

    /***************************************************
    * Function Name: processJavaAppLogin
    * Description   : this function handles the login of the Java application client.
    * Parameters    : loginProfile - user's login profile
    * Return Value  : boolean
    *********************************************************************************/
    public boolean processJavaAppLogin(KFCprofile loginProfile) {
        // The body is one encrypted line, "CUSTID=...&PASSWORD=...&ORG=...", with the fields in
        // exactly that order. ORG runs to the end of the line. Fields that are missing or out of
        // order stay null. For example, "CUSTID=abc&PASSWORD=xy&ORG=org1" gives custId "abc",
        // password "xy" and org "org1".
        String methodName = "[KFCservlet:processJavaAppLogin] ";
		debugLog(loginProfile.getSessionId(), 2, methodName, null);
        String pass = null;
        String custIdStr = null;
        String orgName = null;

        loginProfile.isJavaApp = true;

        loginProfile.getRequest().setAttribute("PIE", "N" );

		debugLog(loginProfile.getSessionId(), 2, methodName, "Before reading in login infomation.");

        // WEBMON Java application uses the following parameters:
        //   CUSTID
        //   PASSWORD
        //   ORG

        String record;
        /*
        Get the inputStream from Request object
        DecryptInputStream is used to decrypt the data in the InputStream
        */
        try{
	        ServletInputStream passInputStream = loginProfile.getRequest().getInputStream();
	        DecryptInputStream disNew = new DecryptInputStream(passInputStream);
	        String keyName, keyName1, keyName2, subKey;
	        int first;
	        int len=0;
	        // Only the first line of the body is read.
	        if (null!=(record = disNew.readLine())){
				debugLog(loginProfile.getSessionId(), 2, methodName, "record read, length=" + record.length());

	            keyName = record;
	            if (keyName.startsWith("CUSTID=")) {
	                first = keyName.indexOf('=');
	                len = keyName.indexOf('&');
	                // For "CUSTID=abc&...", first is 6 and len is 10, so substring(7, 10) gives
	                // "abc".
	                if ((first!=-1) && (len!=-1) && ( (len+1)<=(keyName.length()) )) {
	                    subKey = keyName.substring(first+1,len);
	                    custIdStr = subKey;
	                    debugLog(loginProfile.getSessionId(), 2, methodName, "cusId<" + custIdStr + ">");
	                }

	                // With no '&', len is -1 and substring(0) is the whole record. That record
	                // starts with "CUSTID=", not "PASSWORD=", so parsing stops.
	                keyName1 = keyName.substring(len+1);
	                if (keyName1.startsWith("PASSWORD=")) {
	                    first = keyName1.indexOf('=');
	                    len = keyName1.indexOf('&');
	                    if ((first!=-1) && (len!=-1) && ( (len+1)<=(keyName1.length()) )) {
	                        subKey = keyName1.substring(first+1,len);
	                        pass = subKey;
	                        // The password itself is never logged.
	                        debugLog(loginProfile.getSessionId(), 2, methodName, "password<*****>");
	                    }

	                    // Same rule as above: with no '&', the remainder does not start with
	                    // "ORG=" and orgName stays null.
	                    keyName2 = keyName1.substring(len+1);
	                    if (keyName2.startsWith("ORG=")) {
	                        first = keyName2.indexOf('=');
	                        len = keyName2.length();
	                        // An empty ORG value leaves orgName null.
	                        if ((first!=-1) && ( (first+1)<len )) {
	                            subKey = keyName2.substring(first+1,len);
	                            orgName = subKey;
	                            debugLog(loginProfile.getSessionId(), 2, methodName, "org<" + orgName + ">");
	                        }

	                    }
	                }
	            }
	        }
        }catch ( EOFException e ){
            // The EOF exception text goes back to the client as the error.
            debugLog(loginProfile.getSessionId(), 2, methodName, "EOF: <"+e.getMessage()+">" );
            sendErrorToClient(e.getMessage(), loginProfile.getResponse());
            return(false);
        } catch (Exception e){
            debugLog(loginProfile.getSessionId(), 2, methodName, "Read Error: <"+e.getMessage()+">" );
            sendErrorToClient("Error reading login information", loginProfile.getResponse());
            return(false);
        }
		debugLog(loginProfile.getSessionId(), 2, methodName, "After reading in login information");

        // Make sure a customer name was provided
		if ( ( custIdStr == null ) || ( custIdStr.length() == 0 )) {
            sendErrorToClient("Customer name required.", loginProfile.getResponse());
            return(false);
        }

		// Cleaning comes before validation, as in processLogin.
		custIdStr = cleanInput(custIdStr);
		if (custIdStr.equalsIgnoreCase("sysadmin")) custIdStr = custIdStr.toLowerCase();

		if (!validateInput(custIdStr)) {
            sendErrorToClient("Invalid customer name.", loginProfile.getResponse());
			return(false);
		}

        // Make sure an organization name was provided
		if (orgName == null || orgName.length() == 0) {
            if (!custIdStr.equalsIgnoreCase("sysadmin")) {
                sendErrorToClient("rganization name required.", loginProfile.getResponse());
                return(false);
            }
        } else {
            orgName = cleanInput(orgName);
			if (!validateInput(orgName)) {
				sendErrorToClient("Invalid organization name.", loginProfile.getResponse());
				return(false);
			}
        }

        if (custIdStr.equals("sysadmin")) {
        	loginProfile.sysadmin = true;
		} else {
			loginProfile.sysadmin = false;
        }

        // Make sure a password was provided
		if (Password_Check || loginProfile.sysadmin) {
		    if ( ( pass == null ) || ( pass.length() == 0 ) ) {
		        sendErrorToClient("Password required.", loginProfile.getResponse());
			    return(false);
            }
		}


        // Read the user's stored profile
        Properties configData = new Properties();
        int profile_rc = 0;
        // Same return codes as processLogin, but the messages are fixed English strings sent back
        // to the Java client.
        if ((profile_rc = readStoredProfile(configData, loginProfile, custIdStr, pass, orgName)) > 0) {
        	String errorMessage="";
        	switch (profile_rc) {
        	case 1:
        		errorMessage="Invalid Customer name: "+custIdStr;
        		break;
        	case 2:
        		errorMessage ="Invalid Password for "+custIdStr;
        		break;
        	case 3:
        		errorMessage ="Account for "+custIdStr+" was disabled";
        		break;
        	case 4:
        		errorMessage ="Account for "+custIdStr+" does not exist.";
        		break;
        	default:
        		errorMessage ="Error processing profile for "+custIdStr + " rc="+profile_rc;
        	}
 			debugLog(loginProfile.getSessionId(), 2, methodName, "errMsg=" + errorMessage);
            sendErrorToClient(errorMessage, loginProfile.getResponse());
            return(false);
        }

        // No page is written on success; the caller learns the result only from the return value.
        if (loginProfile.getSession() != null) {
			loginProfile.getSession().setMaxInactiveInterval(loginProfile.sessionTimeout);
        }
        return(true);
    }



	// *******************************************************
	// readStoredProfile
	// Loads the stored profile of a user into the properties
	// and the customer profile, and checks name and password.
	// *******************************************************

	public int readStoredProfile(Properties pProperties, KFCprofile cprofile, String userName, String userPassword, String organization) {

		String fname = "[KFCservlet:readStoredProfile] ";
		debugLog(cprofile.getSessionId(), 2, fname, "Entry: " + userName + " " + "****" + " " + organization);

		String userName_i = null;
		String userpwd_i = null;
		String parent_i = null;
		String vname_i = null;

		String email_i = null;
		String mobile_i = null;
		String selectedLocation_i = null;
		String selectedURL_i = null;
		String lastReportHour_i = null;

		if (cprofile.getAppType().equals("SM3"))
			return readSM3ProfileDB(cprofile, userName, userPassword, organization);

		cprofile.organization = organization;

		FileInputStream istream = null;

		// Load properties for this profile
		try {
			String fileName = buildProfileName(userName, organization, false);
			debugLog(cprofile.getSessionId(), 2, fname, "Reading profile<" + fileName + ">");
			istream = new FileInputStream(fileName);
			cprofile.profileName = fileName;
			pProperties.load(istream);
			istream.close();
		} catch (java.io.FileNotFoundException e) {
			// IF no file profile found, it might be a deleted user
			String fileNameDeleted = buildProfileName(userName, organization, true);
			try {
				File deletedProfile = new File(fileNameDeleted);
				if (deletedProfile.exists() == true) {
					boolean deleted = deletedProfile.delete();
					if (deleted == false) {
						debugLog(cprofile.getSessionId(), 1, fname, "Error: could not delete profile: " + fileNameDeleted);
						return 99;
					} else {
						debugLog(cprofile.getSessionId(), 2, fname, "Profile " + fileNameDeleted + " permanently deleted.");
						return 3;
					}
				} else {
					debugLog(cprofile.getSessionId(), 2, fname, "Profile " + fileNameDeleted + " not found.");
					return 4;
				}
			} catch (java.lang.NullPointerException null_e) {
				debugLog(cprofile.getSessionId(), 1, fname, "Error: " + null_e);
				return 99;
			}
		} catch (java.io.IOException e) {
			debugLog(cprofile.getSessionId(), 1, fname, "Error: " + e);
			if (istream != null) {
				try {
					istream.close();
				} catch (java.io.IOException ce) {
				}
			}
			return 99;
		}

		// If virtual user, log it
		String vname;
		if ((vname = getProperty(pProperties, "CUSTOMER_VNAME")) != null) {
			debugLog(cprofile.getSessionId(), 2, fname, "Processing vUser <" + vname + ">");
		}

		// Read CUSTOMER_NAME
		userName_i = getProperty(pProperties, "CUSTOMER_NAME");
		cprofile.userName = userName_i;

		// Read CUSTOMER_PWD
		userpwd_i = getProperty(pProperties, "CUSTOMER_PWD");
		cprofile.userpwd = userpwd_i;

		// Read CUSTOMER_PARENT_USER
		parent_i = getProperty(pProperties, "CUSTOMER_PARENT_USER");
		cprofile.parent = parent_i;

		// Read VNAME
		vname_i = getProperty(pProperties, "CUSTOMER_VNAME");
		cprofile.vname = vname_i;

		// Read CUSTOMER_MOBILE_ADDR
		mobile_i = getProperty(pProperties, "CUSTOMER_MOBILE_ADDR");
		cprofile.mobile = mobile_i;

		// Read CUSTOMER_DESKTOP_ADDR
		email_i = getProperty(pProperties, "CUSTOMER_DESKTOP_ADDR");
		cprofile.email = email_i;

		// CUSTOMER_DESKTOP_MAIL_FORMAT.
		String mailFormatType_i = getProperty(pProperties, "CUSTOMER_DESKTOP_MAIL_FORMAT");

		// CUSTOMER_ALERTS_DESKTOP_LOC.
		String alertDesktopLoc = getProperty(pProperties, "CUSTOMER_ALERTS_DESKTOP_LOC");

		// CUSTOMER_ALERTS_DESKTOP_BUS.
		String alertDesktopBus = getProperty(pProperties, "CUSTOMER_ALERTS_DESKTOP_BUS");

		// CUSTOMER_ALERTS_MOBILE_LOC
		String alertMobileLoc = getProperty(pProperties, "CUSTOMER_ALERTS_MOBILE_LOC");

		// CUSTOMER_ALERTS_MOBILE_BUS.
		String alertMobileBus = getProperty(pProperties, "CUSTOMER_ALERTS_MOBILE_BUS");

		// CUSTOMER_IGNORE_NET_ALERTS
		String ignoreNetAlerts = getProperty(pProperties, "CUSTOMER_IGNORE_NET_ALERTS");

		// Read CUSTOMER_ADMIN
		String admin = getProperty(pProperties, "CUSTOMER_ADMIN");

		// Read CUSTOMER_SELECTED_LOCATION
		selectedLocation_i = getProperty(pProperties, "CUSTOMER_SELECTED_LOCATION");
		cprofile.selectedLocation = selectedLocation_i;

		// Read CUSTOMER_SELECTED_URL
		selectedURL_i = getProperty(pProperties, "CUSTOMER_SELECTED_URL");
		cprofile.selectedURL = selectedURL_i;

		// Read CUSTOMER_WEB_PDA_BG_COLOR
		cprofile.webPDABGcolor = getProperty(pProperties, "CUSTOMER_WEB_PDA_BG_COLOR");

		// Read CUSTOMER_THRESHOLD_AVA_WARNING
		cprofile.thresholdAvaWarning = Double.valueOf(pProperties.getProperty("CUSTOMER_THRESHOLD_AVA_WARNING", Integer.toString(100))).doubleValue();

		// Read CUSTOMER_THRESHOLD_AVA_ALERT
		cprofile.thresholdAvaAlert = Double.valueOf(pProperties.getProperty("CUSTOMER_THRESHOLD_AVA_ALERT", Integer.toString(80))).doubleValue();

		// Read CUSTOMER_THRESHOLD_RSP_WARNING
		cprofile.thresholdRspWarning = Double.valueOf(pProperties.getProperty("CUSTOMER_THRESHOLD_RSP_WARNING", Integer.toString(5))).doubleValue();

		// Read CUSTOMER_THRESHOLD_RSP_ALERT
		cprofile.thresholdRspAlert = Double.valueOf(pProperties.getProperty("CUSTOMER_THRESHOLD_RSP_ALERT", Integer.toString(10))).doubleValue();

		// Read CUSTOMER_THRESHOLD_RSP_WARNING_SCRIPT
		cprofile.thresholdRspWarningScript = Double.valueOf(pProperties.getProperty("CUSTOMER_THRESHOLD_RSP_WARNING_SCRIPT", Integer.toString(5))).doubleValue();

		// Read CUSTOMER_THRESHOLD_RSP_ALERT_SCRIPT
		cprofile.thresholdRspAlertScript = Double.valueOf(pProperties.getProperty("CUSTOMER_THRESHOLD_RSP_ALERT_SCRIPT", Integer.toString(10))).doubleValue();

		// Read CUSTOMER_THRESHOLD_ALR_WARNING
		cprofile.thresholdAlrWarning = Double.valueOf(pProperties.getProperty("CUSTOMER_THRESHOLD_ALR_WARNING", Integer.toString(1))).doubleValue();

		// Read CUSTOMER_THRESHOLD_ALR_ALERT
		cprofile.thresholdAlrAlert = Double.valueOf(pProperties.getProperty("CUSTOMER_THRESHOLD_ALR_ALERT", Integer.toString(2))).doubleValue();

		// Read CUSTOMER_MAX_REPORT_INTERVAL
		cprofile.maxReportInterval = Integer.parseInt(pProperties.getProperty("CUSTOMER_MAX_REPORT_INTERVAL", Integer.toString(8)));

		// Read SM3_REPORT_PERIOD
		cprofile.sm3ReportPeriod = Integer.parseInt(pProperties.getProperty("SM3_REPORT_PERIOD", Integer.toString(24)));

		// Read CUSTOMER_THRESHOLD_BROWSER_WARNING
		cprofile.thresholdBrowserWarning = Double.valueOf(pProperties.getProperty("CUSTOMER_THRESHOLD_BROWSER_WARNING", Integer.toString(5))).doubleValue();

		// Read CUSTOMER_THRESHOLD_BROWSER_ALERT
		cprofile.thresholdBrowserAlert = Double.valueOf(pProperties.getProperty("CUSTOMER_THRESHOLD_BROWSER_ALERT", Integer.toString(10))).doubleValue();

		// Read CUSTOMER_THRESHOLD_NETWORK_WARNING
		cprofile.thresholdNetworkWarning = Double.valueOf(pProperties.getProperty("CUSTOMER_THRESHOLD_NETWORK_WARNING", Integer.toString(5))).doubleValue();

		// Read CUSTOMER_THRESHOLD_NETWORK_ALERT
		cprofile.thresholdNetworkAlert = Double.valueOf(pProperties.getProperty("CUSTOMER_THRESHOLD_NETWORK_ALERT", Integer.toString(10))).doubleValue();

		// Read CUSTOMER_THRESHOLD_SERVER_WARNING
		cprofile.thresholdServerWarning = Double.valueOf(pProperties.getProperty("CUSTOMER_THRESHOLD_SERVER_WARNING", Integer.toString(5))).doubleValue();

		// Read CUSTOMER_THRESHOLD_SERVER_ALERT
		cprofile.thresholdServerAlert = Double.valueOf(pProperties.getProperty("CUSTOMER_THRESHOLD_SERVER_ALERT", Integer.toString(10))).doubleValue();

		// Read CUSTOMER_THRESHOLD_HEADERS_WARNING
		cprofile.thresholdHeaderWarning = Double.valueOf(pProperties.getProperty("CUSTOMER_THRESHOLD_HEADERS_WARNING", Integer.toString(5))).doubleValue();

		// Read CUSTOMER_THRESHOLD_HEADERS_ALERT
		cprofile.thresholdHeaderAlert = Double.valueOf(pProperties.getProperty("CUSTOMER_THRESHOLD_HEADERS_ALERT", Integer.toString(10))).doubleValue();

		// Read CUSTOMER_THRESHOLD_THROUGHPUT_WARNING
		cprofile.thresholdThroughputWarning = Double.valueOf(pProperties.getProperty("CUSTOMER_THRESHOLD_THROUGHPUT_WARNING", Integer.toString(500))).doubleValue();

		// Read CUSTOMER_THRESHOLD_THROUGHPUT_ALERT
		cprofile.thresholdThroughputAlert = Double.valueOf(pProperties.getProperty("CUSTOMER_THRESHOLD_THROUGHPUT_ALERT", Integer.toString(1000))).doubleValue();

		// Read CUSTOMER_THRESHOLD_MEDIA_WARNING
		cprofile.thresholdMediaWarning = Double.valueOf(pProperties.getProperty("CUSTOMER_THRESHOLD_MEDIA_WARNING", Integer.toString(10000))).doubleValue();

		// Read CUSTOMER_THRESHOLD_MEDIA_ALERT
		cprofile.thresholdMediaAlert = Double.valueOf(pProperties.getProperty("CUSTOMER_THRESHOLD_MEDIA_ALERT", Integer.toString(15000))).doubleValue();

		// Read CUSTOMER_SCROLL_AMOUNT
		cprofile.scrollAmount = Integer.parseInt(pProperties.getProperty("CUSTOMER_SCROLL_AMOUNT", Integer.toString(10)));

		// Read CUSTOMER_TIMEOUT
		cprofile.sessionTimeout = Integer.parseInt(pProperties.getProperty("CUSTOMER_TIMEOUT", Integer.toString(1800)));

		// Read CUSTOMER_SUBSCRIPTIONS
		String subscriptions = getProperty(pProperties, "CUSTOMER_SUBSCRIPTIONS");

		// Read CUSTOMER_LAST_HOUR
		lastReportHour_i = pProperties.getProperty("CUSTOMER_LAST_HOUR", getScheduleReportsTime(-1));
		cprofile.lastReportHour = lastReportHour_i;

		// Read CUSTOMER_LAST_REPORT
		cprofile.lastReportRequest = Integer.parseInt(pProperties.getProperty("CUSTOMER_LAST_REPORT", Integer.toString(-1)));

		// Read CUSTOMER_DESKTOP_ALERT_AGE
		cprofile.desktopAlertAge = Integer.parseInt(pProperties.getProperty("CUSTOMER_DESKTOP_ALERT_AGE", Integer.toString(30)));

		// Read CUSTOMER_MOBILE_ALERT_AGE
		cprofile.mobileAlertAge = Integer.parseInt(pProperties.getProperty("CUSTOMER_MOBILE_ALERT_AGE", Integer.toString(0)));

		// Read CUSTOMER_ALERT_SENT_TIME
		cprofile.desktopAlertSentTime = Long.parseLong(pProperties.getProperty("CUSTOMER_ALERT_SENT_TIME", "0"));

		// Read CUSTOMER_MOBILE_ALERT_SENT_TIME
		cprofile.mobileAlertSentTime = Long.parseLong(pProperties.getProperty("CUSTOMER_MOBILE_ALERT_SENT_TIME", "0"));

		// Default email address if not specified
		if (cprofile.email == null)
			cprofile.email = "your-address";
		// Default mobile address if not specified
		if (cprofile.mobile == null)
			cprofile.mobile = "your-address";
		if (cprofile.webPDABGcolor == null)
			cprofile.webPDABGcolor = this.webPDADefaultColor;

		debugLog(cprofile.getSessionId(), 2, fname, "CUSTOMER_NAME<" + cprofile.userName + ">");
		debugLog(cprofile.getSessionId(), 2, fname, "CUSTOMER_PARENT_USER<" + cprofile.parent + ">");
		debugLog(cprofile.getSessionId(), 2, fname, "CUSTOMER_VNAME<" + cprofile.vname + ">");
		debugLog(cprofile.getSessionId(), 2, fname, "CUSTOMER_PWD<" + "****" + ">");
		debugLog(cprofile.getSessionId(), 2, fname, "CUSTOMER_SELECTED_LOCATION<" + cprofile.selectedLocation + ">");
		debugLog(cprofile.getSessionId(), 2, fname, "CUSTOMER_SELECTED_URL<" + cprofile.selectedURL + ">");
		debugLog(cprofile.getSessionId(), 2, fname, "CUSTOMER_ADMIN<" + admin + ">");
		debugLog(cprofile.getSessionId(), 2, fname, "CUSTOMER_TIMEOUT<" + cprofile.sessionTimeout + ">");
		debugLog(cprofile.getSessionId(), 2, fname, "CUSTOMER_SCROLL_AMOUNT<" + cprofile.scrollAmount + ">");
		debugLog(cprofile.getSessionId(), 2, fname, "CUSTOMER_LAST_HOUR<" + cprofile.lastReportHour + ">");
		debugLog(cprofile.getSessionId(), 2, fname, "CUSTOMER_MOBILE_ADDR<" + cprofile.mobile + ">");
		debugLog(cprofile.getSessionId(), 2, fname, "CUSTOMER_DESKTOP_ADDR<" + cprofile.email + ">");
		debugLog(cprofile.getSessionId(), 2, fname, "CUSTOMER_DESKTOP_MAIL_FORMAT<" + mailFormatType_i + ">");
		debugLog(cprofile.getSessionId(), 2, fname, "CUSTOMER_SUBSCRIPTIONS<" + subscriptions + ">");
		debugLog(cprofile.getSessionId(), 2, fname, "CUSTOMER_LAST_REPORT<" + cprofile.lastReportRequest + ">");
		debugLog(cprofile.getSessionId(), 2, fname, "CUSTOMER_REPORT_VIEW<" + cprofile.lastReportView + ">");
		debugLog(cprofile.getSessionId(), 2, fname, "CUSTOMER_ALERTS_DESKTOP_LOC<" + alertDesktopLoc + ">");
		debugLog(cprofile.getSessionId(), 2, fname, "CUSTOMER_ALERTS_DESKTOP_BUS<" + alertDesktopBus + ">");
		debugLog(cprofile.getSessionId(), 2, fname, "CUSTOMER_ALERTS_MOBILE_LOC<" + alertMobileLoc + ">");
		debugLog(cprofile.getSessionId(), 2, fname, "CUSTOMER_ALERTS_MOBILE_BUS<" + alertMobileBus + ">");
		debugLog(cprofile.getSessionId(), 2, fname, "CUSTOMER_IGNORE_NET_ALERTS<" + ignoreNetAlerts + ">");
		debugLog(cprofile.getSessionId(), 2, fname, "CUSTOMER_DESKTOP_ALERT_AGE<" + cprofile.desktopAlertAge + ">");
		debugLog(cprofile.getSessionId(), 2, fname, "CUSTOMER_MOBILE_ALERT_AGE<" + cprofile.mobileAlertAge + ">");
		debugLog(cprofile.getSessionId(), 2, fname, "CUSTOMER_ALERT_SENT_TIME<" + cprofile.desktopAlertSentTime + ">");
		debugLog(cprofile.getSessionId(), 2, fname, "CUSTOMER_MOBILE_ALERT_SENT_TIME<" + cprofile.mobileAlertSentTime + ">");

		// Fixed scroll amount unless the sign-on type is 3
		if (cprofile != null && cprofile.getSignOnType() != 3)
			cprofile.scrollAmount = 5;

		// Set the administrator flag
		if (admin != null && admin.equalsIgnoreCase("YES") == true) {
			debugLog(cprofile.getSessionId(), 2, fname, "Admin login.");
			cprofile.administrator = true;
		} else {
			cprofile.administrator = false;
			debugLog(cprofile.getSessionId(), 2, fname, "Non-Admin login.");
		}

		// Check name and password of non-virtual users
		if (vname == null) {
			if (userName.equalsIgnoreCase(cprofile.userName) == false)
				return 1; // invalid name
			if ((cprofile != null && cprofile.sysadmin == true) || Password_Check == true) {
				if (userPassword != null && userPassword.length() != 0)
					if (userPassword.equals(cprofile.userpwd) == false)
						return 2; // invalid password
			}
		}

		if (mailFormatType_i != null) {
			if (mailFormatType_i.equalsIgnoreCase("HTML") == true) {
				cprofile.mailFormatType = 2;
			} else if (mailFormatType_i.equalsIgnoreCase("PDA") == true) {
				cprofile.mailFormatType = 3;
			} else {
				cprofile.mailFormatType = 1;
			}
		}

		if (alertDesktopLoc != null && alertDesktopLoc.equalsIgnoreCase("YES") == true)
			cprofile.alertDesktopLoc = true;
		if (alertDesktopBus != null && alertDesktopBus.equalsIgnoreCase("YES") == true)
			cprofile.alertDesktopBus = true;
		if (alertMobileLoc != null && alertMobileLoc.equalsIgnoreCase("YES") == true)
			cprofile.alertMobileLoc = true;
		if (alertMobileBus != null && alertMobileBus.equalsIgnoreCase("YES") == true)
			cprofile.alertMobileBus = true;
		if (ignoreNetAlerts != null && ignoreNetAlerts.equalsIgnoreCase("YES") == true)
			cprofile.ignoreNetAlerts = true;

		// Set up Url configurations for profile.
		setProfileURL(cprofile.selectedLocation, cprofile.selectedURL, cprofile);

		// **********************************************************
		// Read subscriptions
		// They are stored in the following format
		// time_id,report_id,printer_id,printer_cmd;time_id,...
		// **********************************************************
		if (subscriptions == null)
			return 0; // no subscriptions found
		StringTokenizer tokenizer = new StringTokenizer(subscriptions, ";");
		String subscription;
		while (tokenizer.hasMoreTokens()) {
			subscription = tokenizer.nextToken();
			int index0;
			int index1;
			int index2;
			try {
				if ((index0 = subscription.indexOf(',', 0)) == -1) {
					debugLog(cprofile.getSessionId(), 1, fname, "Error: indices invalid - 1");
					break;
				}
				if ((index1 = subscription.indexOf(',', index0 + 1)) == -1) {
					debugLog(cprofile.getSessionId(), 1, fname, "Error: indices invalid - 2");
					break;
				}
				if ((index2 = subscription.indexOf(',', index1 + 1)) == -1) {
					debugLog(cprofile.getSessionId(), 1, fname, "Error: indices invalid - 3");
					break;
				}
				String tmp_time_id = subscription.substring(0, index0);
				String tmp_report_id = subscription.substring(index0 + 1, index1);
				String tmp_printer_id = subscription.substring(index1 + 1, index2);
				String tmp_printer_cmd = subscription.substring(index2 + 1);
				cprofile.addPrintRequestEntry(Integer.parseInt(tmp_time_id), Integer.parseInt(tmp_report_id), tmp_printer_id, tmp_printer_cmd);
			} catch (IndexOutOfBoundsException e) {
				debugLog(cprofile.getSessionId(), 1, fname, "Error: " + e);
				return 99;
			}
		}
		return 0;
	}


    public static String               configPath       = null; /* all config files */

    public boolean writeStoredProfile(KFCprofile Uprofile) {
        final String THIS_METHOD = "[KFCservlet:writeStoredProfile] ";
        debugLog(Uprofile.getSessionId(), 2, THIS_METHOD,
                                      "Entry: " + "organization="
                                              + Uprofile.organization
                                              + " userName="
                                              + Uprofile.userName + " parent="
                                              + Uprofile.parent + " vname="
                                              + Uprofile.vname
                                              + " profileName="
                                              + Uprofile.profileName
                                              + " lastReportHour="
                                              + Uprofile.lastReportHour);
        String userName = Uprofile.userName;
        String subs = "";
        String tmpFileName = null;
        String profileName;
        FileOutputStream out = null;
        Properties prop = null;
        int virtual = 0;

        if (Uprofile.getAppType().equals("SM3")) {
            return writeSM3ProfileDB(Uprofile);
        }

        /*
         * check to see if we are processing a virtual user profile, if so
         * change userName to have 'vname' assigned to it
         */
        if (Uprofile.parent != null) {
            debugLog(Uprofile.getSessionId(), 2,
                                  THIS_METHOD,
                                  "Processing Virtual User<"
                                          + Uprofile.vname + ">");
            userName = Uprofile.vname;
            virtual = 1;
        }

        prop = new java.util.Properties();

        if (Uprofile.sysadmin) {
            Uprofile.organization = "sysadmin";
        }

        if (virtual == 0 && (userName == null || Uprofile.organization == null)) {
            debugLog(Uprofile.getSessionId(), 1,
                                  THIS_METHOD,
                                  "Error: invalid user=" + userName
                                          + " org="
                                          + Uprofile.organization);
            return false;
        }

        try {
            if (Uprofile.profileName != null) {
                profileName = Uprofile.profileName;
            } else {
                if (virtual == 0) {
                    debugLog(Uprofile.getSessionId(), 1,
                                          THIS_METHOD,
                                          "Error: could not determine profile name.");

                    return false;
                }
                profileName = buildProfileName("vuser",
                                               Uprofile.organization,
                                               false);
                Uprofile.profileName = profileName;
            }

            int i;
            debugLog(Uprofile.getSessionId(), 2,
                                  THIS_METHOD,
                                  "Processing profile " + profileName);

            i = profileName.indexOf(".ini");
            if (i == -1) {
                debugLog(Uprofile.getSessionId(), 2,
                                          THIS_METHOD,
                                          "Illegal user profile name "
                                                  + profileName);
                return false;
            }
            tmpFileName = profileName.substring(0, i)
                    + ".tmp";
            debugLog(Uprofile.getSessionId(), 2,
                                      THIS_METHOD,
                                      "tmpFileName " + tmpFileName);
            out = new FileOutputStream(tmpFileName);
        } catch (FileNotFoundException e) {
            debugLog(Uprofile.getSessionId(), 1, THIS_METHOD,
                                      "Error: " + e);
            return false;
        } catch (IOException e) {
            debugLog(Uprofile.getSessionId(), 1, THIS_METHOD,
                                      "Error: " + e);
            return false;
        }

        if (errors == false) {
            if (virtual == 0 && userName != null) {
                prop.setProperty("CUSTOMER_NAME", userName);
            }

            if (Uprofile.parent != null) {
                prop.setProperty("CUSTOMER_PARENT_USER",
                                                Uprofile.parent);
            }

            if (Uprofile.vname != null) {
                prop.setProperty("CUSTOMER_VNAME", Uprofile.vname);
            }

            if (virtual == 0 && Uprofile.userpwd != null) {
                prop.setProperty("CUSTOMER_PWD", Uprofile.userpwd);
            }

            if (virtual == 0 && Uprofile.selectedLocation != null) {
                prop.setProperty("CUSTOMER_SELECTED_LOCATION",
                                                Uprofile.selectedLocation);
            }

            if (virtual == 0 && Uprofile.selectedURL != null) {
                prop.setProperty("CUSTOMER_SELECTED_URL",
                                                Uprofile.selectedURL);
            }

            if (virtual == 0 && Uprofile.webPDABGcolor != null) {
                prop.setProperty("CUSTOMER_WEB_PDA_BG_COLOR",
                                                Uprofile.webPDABGcolor);
            }

            if (virtual == 0) {
                prop.setProperty("CUSTOMER_TIMEOUT",
                                                Integer.toString(Uprofile.sessionTimeout));

                if (getProfilePalmClient(Uprofile)) {
                    prop.setProperty("CUSTOMER_SCROLL_AMOUNT",
                                                    Integer.toString(Uprofile.scrollAmount));
                }

                if (Uprofile.administrator) {
                    prop.setProperty("CUSTOMER_ADMIN", "Yes");
                } else {
                    prop.setProperty("CUSTOMER_ADMIN", "No");
                }
            }

            if (virtual == 0) {
                prop.setProperty("CUSTOMER_LAST_REPORT",
                                                Integer.toString(Uprofile.lastReportRequest));
            }

            if (Uprofile.mobile != null) {
                prop.setProperty("CUSTOMER_MOBILE_ADDR",
                                                Uprofile.mobile);
            }

            if (Uprofile.email != null) {
                prop.setProperty("CUSTOMER_DESKTOP_ADDR",
                                                Uprofile.email);
            }

            if (Uprofile.mailFormatType == 2) {
                prop.setProperty("CUSTOMER_DESKTOP_MAIL_FORMAT",
                                                "HTML");
            } else if (Uprofile.mailFormatType == 3) {
                prop.setProperty("CUSTOMER_DESKTOP_MAIL_FORMAT",
                                                "PDA");
            } else {
                prop.setProperty("CUSTOMER_DESKTOP_MAIL_FORMAT",
                                                "TEXT");
            }

            if (Uprofile.ignoreNetAlerts) {
                prop.setProperty("CUSTOMER_IGNORE_NET_ALERTS",
                                                "Yes");
            } else {
                prop.setProperty("CUSTOMER_IGNORE_NET_ALERTS",
                                                "No");
            }

            prop.setProperty("CUSTOMER_DESKTOP_ALERT_AGE",
                                            Integer.toString(Uprofile.desktopAlertAge));

            prop.setProperty("CUSTOMER_MOBILE_ALERT_AGE",
                                            Integer.toString(Uprofile.mobileAlertAge));

            prop.setProperty("CUSTOMER_LAST_HOUR",
                                            Uprofile.lastReportHour);

            prop.setProperty("CUSTOMER_ALERT_SENT_TIME",
                                            Long.toString(Uprofile.desktopAlertSentTime));

            prop.setProperty("CUSTOMER_MOBILE_ALERT_SENT_TIME",
                                            Long.toString(Uprofile.mobileAlertSentTime));

            if (Uprofile.alertDesktopLoc) {
                prop.setProperty("CUSTOMER_ALERTS_DESKTOP_LOC",
                                                "Yes");
            } else {
                prop.setProperty("CUSTOMER_ALERTS_DESKTOP_LOC",
                                                "No");
            }

            if (Uprofile.alertDesktopBus) {
                prop.setProperty("CUSTOMER_ALERTS_DESKTOP_BUS",
                                                "Yes");
            } else {
                prop.setProperty("CUSTOMER_ALERTS_DESKTOP_BUS",
                                                "No");
            }

            if (Uprofile.alertMobileLoc) {
                prop.setProperty("CUSTOMER_ALERTS_MOBILE_LOC",
                                                "Yes");
            } else {
                prop.setProperty("CUSTOMER_ALERTS_MOBILE_LOC",
                                                "No");
            }

            if (Uprofile.alertMobileBus) {
                prop.setProperty("CUSTOMER_ALERTS_MOBILE_BUS",
                                                "Yes");
            } else {
                prop.setProperty("CUSTOMER_ALERTS_MOBILE_BUS",
                                                "No");
            }

            /* do the report subscriptions */
            if (Uprofile.getAutoPrintListCount() > 0) {
                for (int i = 0; i < Uprofile.getAutoPrintListCount(); i++) {
                    KFCsubscriptionEntry entry = Uprofile.getAutoPrintData(i);
                    String location = entry.location;
                    subs = subs + entry.reportType + ","
                            + entry.hour + "," + location + ","
                            + entry.url + ";";
                }
                debugLog(Uprofile.getSessionId(), 2,
                                          THIS_METHOD, "Saving: "
                                                  + subs);
                prop.setProperty("CUSTOMER_SUBSCRIPTIONS",
                                                subs);
            } else {
                prop.setProperty("CUSTOMER_SUBSCRIPTIONS", "");
            }

            prop.setProperty("CUSTOMER_THRESHOLD_AVA_WARNING",
                                            Double.toString(Uprofile.thresholdAvaWarning));

            prop.setProperty("CUSTOMER_THRESHOLD_AVA_ALERT",
                                            Double.toString(Uprofile.thresholdAvaAlert));

            prop.setProperty("CUSTOMER_THRESHOLD_RSP_WARNING",
                                            Double.toString(Uprofile.thresholdRspWarning));

            prop.setProperty("CUSTOMER_THRESHOLD_RSP_ALERT",
                                            Double.toString(Uprofile.thresholdRspAlert));

            prop.setProperty("CUSTOMER_THRESHOLD_RSP_WARNING_SCRIPT",
                                            Double.toString(Uprofile.thresholdRspWarningScript));

            prop.setProperty("CUSTOMER_THRESHOLD_RSP_ALERT_SCRIPT",
                                            Double.toString(Uprofile.thresholdRspAlertScript));

            prop.setProperty("CUSTOMER_THRESHOLD_ALR_WARNING",
                                            Double.toString(Uprofile.thresholdAlrWarning));

            prop.setProperty("CUSTOMER_THRESHOLD_ALR_ALERT",
                                            Double.toString(Uprofile.thresholdAlrAlert));

            prop.setProperty("CUSTOMER_MAX_REPORT_INTERVAL",
                                            Integer.toString(Uprofile.maxReportInterval));

            prop.setProperty("SM3_REPORT_PERIOD",
                                            Integer.toString(Uprofile.sm3ReportPeriod));

            prop.setProperty("CUSTOMER_THRESHOLD_BROWSER_WARNING",
                                            Double.toString(Uprofile.thresholdBrowserWarning));

            prop.setProperty("CUSTOMER_THRESHOLD_BROWSER_ALERT",
                                            Double.toString(Uprofile.thresholdBrowserAlert));

            prop.setProperty("CUSTOMER_THRESHOLD_NETWORK_WARNING",
                                            Double.toString(Uprofile.thresholdNetworkWarning));

            prop.setProperty("CUSTOMER_THRESHOLD_NETWORK_ALERT",
                                            Double.toString(Uprofile.thresholdNetworkAlert));

            prop.setProperty("CUSTOMER_THRESHOLD_SERVER_WARNING",
                                            Double.toString(Uprofile.thresholdServerWarning));

            prop.setProperty("CUSTOMER_THRESHOLD_SERVER_ALERT",
                                            Double.toString(Uprofile.thresholdServerAlert));

            prop.setProperty("CUSTOMER_THRESHOLD_HEADERS_WARNING",
                                            Double.toString(Uprofile.thresholdHeaderWarning));

            prop.setProperty("CUSTOMER_THRESHOLD_HEADERS_ALERT",
                                            Double.toString(Uprofile.thresholdHeaderAlert));

            prop.setProperty("CUSTOMER_THRESHOLD_THROUGHPUT_WARNING",
                                            Double.toString(Uprofile.thresholdThroughputWarning));

            prop.setProperty("CUSTOMER_THRESHOLD_THROUGHPUT_ALERT",
                                            Double.toString(Uprofile.thresholdThroughputAlert));

            prop.setProperty("CUSTOMER_THRESHOLD_MEDIA_WARNING",
                                            Double.toString(Uprofile.thresholdMediaWarning));

            prop.setProperty("CUSTOMER_THRESHOLD_MEDIA_ALERT",
                                            Double.toString(Uprofile.thresholdMediaAlert));

            try {
                prop.store(out, null);
                out.close();

                File profileFile = new File(profileName);
                if (profileFile.exists()) {
                    profileFile.delete();
                }
                File tmpFile = new File(tmpFileName);
                tmpFile.renameTo(profileFile);
            } catch (IOException e) {
                try {
                    out.close();
                } catch (IOException ce) {
                }
                debugLog(Uprofile.getSessionId(), 1,
                                          THIS_METHOD, "Error: " + e);
                return false;
            }
        } else {
            try {
                out.close();
            } catch (IOException e) {
            }
        }

        return true;
    }

    /* Read saved profile from the Database */
    public int readSM3ProfileDB(KFCprofile Uprofile, String userName,
                                String userpwd, String organization) {
        final String THIS_METHOD = "[KFCservlet:readSM3ProfileDB] ";
        debugLog(Uprofile.getSessionId(), 2, THIS_METHOD,
                                      "Entry: " + userName + " "
                                              + (userpwd == null ? "null" : "********") + " "
                                              + organization);
        int rc;

        Uprofile.userName = userName;
        Uprofile.organization = organization;

        rc = Uprofile.readProfileDB();

        switch (rc) {
            case -1:
                // failed to read the profile
                debugLog(Uprofile.getSessionId(), 2,
                                          THIS_METHOD,
                                          "Error: unable to read profile database: user<"
                                                  + userName + ">, org<"
                                                  + organization
                                                  + ">");
                return 99;
            case 0:
                // Set current user not found
                debugLog(Uprofile.getSessionId(), 2,
                                          THIS_METHOD, "Profile for user<"
                                                  + userName + "> org<"
                                                  + organization
                                                  + "> not found.");

                return 4;
            default:
                // As for the profile files, a read without a password (an account another
                // account edits) does not check it.
                if ((!Uprofile.sysadmin && !Password_Check)
                        || userpwd == null || userpwd.equals(Uprofile.userpwd)) {
                    // reset the selected URL
                    Uprofile.selectedURL = null;
                    //
                    // Read the subscriptions from database
                    //
                    Uprofile.readSubsDB();
                    return 0;
                }
                // password does not match
                return 2;
        } // end of switch
    }

    /* Update the profile in the Database */
    public boolean writeSM3ProfileDB(KFCprofile Uprofile) {
        debugLog(Uprofile.getSessionId(), 2,
                                  "[KFCservlet:writeSM3ProfileDB] ",
                                  "Entry: " + "organization="
                                          + Uprofile.organization
                                          + " userName="
                                          + Uprofile.userName);
        return writeSM3ProfileDB(Uprofile, false);
    }

    // Insert or update the profile in the Database
    public boolean writeSM3ProfileDB(KFCprofile Uprofile, boolean insert) {
        debugLog(Uprofile.getSessionId(), 2,
                                  "[KFCservlet:writeSM3ProfileDB] ",
                                  "Entry: " + "organization="
                                          + Uprofile.organization
                                          + " userName="
                                          + Uprofile.userName);

        int rc;
        if (insert) {
            rc = Uprofile.insertProfileDB();
        } else {
            rc = Uprofile.updateProfileDB();
        }
        if (rc == -1) {
            return false;
        }
        return true;
    }

    public void printFormParms(KFCprofile Uprofile) {
        final String THIS_METHOD = "[KFCservlet:printFormParms] ";
        debugLog(Uprofile.getSessionId(), 2, THIS_METHOD,
                                      "Entry: ");
        Enumeration<?> names;
        if (Uprofile.getRequest() == null) {
            return;
        }
        names = ((ServletRequest) Uprofile.getRequest()).getParameterNames();
        while (names.hasMoreElements()) {
            String name = (String) names.nextElement();
            String[] values = ((ServletRequest) Uprofile.getRequest()).getParameterValues(name);
            if (values.length == 1) {
                String value = values[0];
                if (value.length() == 0) {
                    debugLog(Uprofile.getSessionId(),
                                              2, THIS_METHOD,
                                              "No value for paramName["
                                                      + name + "]");
                } else {
                    debugLog(Uprofile.getSessionId(), 2,
                                              THIS_METHOD, "paramName["
                                                      + name
                                                      + "] paramValue["
                                                      + (name.equals("PASSWORD") ? "*****" : value) + "]");
                }
            } else {
                for (int i = 0; i < values.length; i++) {
                    debugLog(Uprofile.getSessionId(), 2,
                                              THIS_METHOD, "<"
                                                      + i
                                                      + "> paramName["
                                                      + name
                                                      + "] paramValue["
                                                      + values[i] + "]");
                }
            }
        }
    }

    public String getFormParameter(String param, KFCprofile Uprofile) {
        String value = null;

        if (param != null) {
            try {
                value = ((ServletRequest) Uprofile.getRequest()).getParameter(param);

                if (value != null && value.length() > 0) {
                    return value;
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                value = null;
            }
        }

        return null;
    }

    public String getProperty(Properties p, String param) {
        String value = null;

        if (param != null) {
            value = p.getProperty(param);

            if (value != null && value.length() > 0) {
                return value;
            }
        }

        return null;
    }

    /**
     * Sends an error status with the given message to the client.
     */
    public void sendErrorToClient(String msg, HttpServletResponse response) {
        final String THIS_METHOD = "[KFCservlet:sendErrorToClient] ";
        int err_code;
        // return status code (= 500, indicates an error occured)
        err_code = 500;
        try {
            response.sendError(err_code, msg);
        } catch (IOException e) {
            debugLog(1, THIS_METHOD, "Error:"
                                      + e);
        }
    }

    public boolean cleanupProfiles() {
        final String THIS_METHOD = "[KFCservlet:cleanupProfiles] ";
        File dir = null;
        try {
            dir = new File(configPath);
        } catch (java.lang.NullPointerException e) {
            debugLog(1, THIS_METHOD, "Error: " + e);
            return false;
        }

        File list[];
        if ((list = dir.listFiles()) == null) {
            debugLog(1, THIS_METHOD,
                                      "Error: getting file list.");
            return false;
        }

        for (int i = 0; i < list.length; i++) {
            String fileName = list[i].getName();
            if (fileName.endsWith(".del")) {
                try {
                    if (list[i].delete()) {
                        debugLog(2, THIS_METHOD,
                                                  "Deleted profile [" + i
                                                          + "] "
                                                          + fileName);

                    } else {
                        debugLog(1, THIS_METHOD,
                                                  "Error: failed to delete profile ["
                                                          + i
                                                          + "] "
                                                          + fileName);

                    }
                } catch (SecurityException e) {
                    debugLog(1, THIS_METHOD, "Error: "
                                              + e);
                    return true;
                }
            }
        }
        return true;
    }

    public String getApplicationName(int appType) {
        switch (appType) {
            case 5:
                return "AVA";
            case 13:
                return "AVA<BR>BYLOC";
            case 7:
                return "SVC";
            case 18:
                return "AVA<BR>BYURL";
            case 6:
                return "RSP";
            case 30:
                return "RSP<BR>SUMMARY";
            case 14:
                return "RSP<BR>BYLOC";
            case 4:
                return "REL";
            case 12:
                return "LOC<BR>ALERT";
            case 21:
                return "BUS<BR>ALERT";
            case 17:
                return "OVERVIEW";
            case 15:
                return "SEG<BR>BYLOC";
            case 16:
                return "SEG<BR>BYLOC";
            case 431:
                return "WEB BROWSER";
            case 432:
                return "WEB SERVER";
            case 433:
                return "INTERNET";
            case 434:
                return "HEADER_RESOLVE";
            case 437:
                return "VIDEO_AUDIO";
            case 438:
                return "ALERT";
            case 436:
                return "NEWORK";
        }
        return "???";
    }

    public String getTimeStamp(boolean addSpaces) {
        debugLog(2, "[KFCservlet:getTimeStamp] ",
                                  null);
        Calendar currentTime = new java.util.GregorianCalendar();
        String month = Integer.toString(currentTime.get(Calendar.MONTH) + 1);
        String day = Integer.toString(currentTime.get(Calendar.DAY_OF_MONTH));
        String year = Integer.toString(currentTime.get(Calendar.YEAR));
        String hour = Integer.toString(currentTime.get(Calendar.HOUR_OF_DAY));
        String minute = Integer.toString(currentTime.get(Calendar.MINUTE));
        String second = Integer.toString(currentTime.get(Calendar.SECOND));
        String deltaSpace = null;

        if (month.length() < 2) {
            month = "0" + month;
        }
        if (day.length() < 2) {
            day = "0" + day;
        }
        if (hour.length() < 2) {
            hour = "0" + hour;
        }
        if (minute.length() < 2) {
            minute = "0" + minute;
        }
        if (second.length() < 2) {
            second = "0" + second;
        }
        if (addSpaces) {
            deltaSpace = new String(month + "/" + day + "/" + year
                                                            + "  " + hour
                                                            + ":" + minute
                                                            + ":" + second
                                                            + " "
                                                            + timeZoneName);

        } else {
            deltaSpace = new String(month + "/" + day + "/" + year
                                                            + "&nbsp;&nbsp;"
                                                            + hour + ":"
                                                            + minute + ":"
                                                            + second
                                                            + "&nbsp;"
                                                            + timeZoneName);
        }
        return deltaSpace;
    }

    public String buildVuserName() {
        final String THIS_METHOD = "[KFCservlet:buildVuserName] ";
        debugLog(2, THIS_METHOD, null);

        Calendar currentTime = new java.util.GregorianCalendar();
        String hour = Integer.toString(currentTime.get(Calendar.HOUR_OF_DAY));
        String minute = Integer.toString(currentTime.get(Calendar.MINUTE));
        String second = Integer.toString(currentTime.get(Calendar.SECOND));
        String millisec = Integer.toString(currentTime.get(Calendar.MILLISECOND));
        String vname = null;

        if (hour.length() < 2) {
            hour = "0" + hour;
        }
        if (minute.length() < 2) {
            minute = "0" + minute;
        }
        if (second.length() < 2) {
            second = "0" + second;
        }
        vname = new String("vuser"
                                               + hour
                                               + minute
                                               + second
                                               + millisec);
        debugLog(2, THIS_METHOD, "vuserName="
                                  + vname);
        return vname;
    }

    public String getScheduleReportsTime(int hour) {
        debugLog(2, "[KFCservlet:getScheduleReportsTime] ",
                                  null);
        Calendar currentTime = new java.util.GregorianCalendar();
        String year = Integer.toString(currentTime.get(Calendar.YEAR));
        String month = Integer.toString(currentTime.get(Calendar.MONTH) + 1);
        String day = Integer.toString(currentTime.get(Calendar.DAY_OF_MONTH));
        String hourStr = Integer.toString(currentTime.get(Calendar.HOUR_OF_DAY));
        String busrep_time = null;

        // a given hour replaces the current one; -1 keeps the current hour
        if (hour != -1) {
            hourStr = Integer.toString(hour);
        }

        year = year.substring(2);
        if (month.length() < 2) {
            month = "0" + month;
        }
        if (day.length() < 2) {
            day = "0" + day;
        }
        if (hourStr.length() < 2) {
            hourStr = "0" + hourStr;
        }
        busrep_time = new String(year
                                                 + ":"
                                                 + month
                                                 + ":"
                                                 + day
                                                 + ":"
                                                 + hourStr);
        return busrep_time;
    }

    // Trims the input and replaces blanks with dashes
    public String cleanInput(String s) {
        final String THIS_METHOD = "[KFCservlet:cleanInput] ";
        debugLog(2, THIS_METHOD, "Entry: <" + s
                                  + ">");

        String out;
        out = s.trim();
        out = out.replace(' ', '-');
        debugLog(2, THIS_METHOD, "Exit: <" + out
                                  + ">");
        return out;
    }


    public static String KFC_Hostname = null;  // Host of the first pool server



    KFCResource resource;   // Text resources used by getText

  /*****************************************************************************
   * Validate string input is good input.
   * @param input String to be validated.
   * @return boolean indicating if input is valid or not.
   ****************************************************************************/

	public boolean validateInput(String input) {

        final String tag = "[KFCservlet:validateInput] ";
		final String validChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-";

        debugLog(2, tag, null);

        // Empty input is rejected, and input must not be null. Only ASCII letters, digits and '-'
        // pass.
        if (input.length() == 0) {
            debugLog(1, tag, "Error: invalid input.");
			return false;
        }

		try {
        	for (int i = 0; i < input.length(); i++) {
         		if (validChars.indexOf(input.charAt(i)) == -1) {
                    debugLog(1, tag, "Error: invalid input <"+input+">");
					return false;
				}
        	}
		}
		catch (IndexOutOfBoundsException e) {
            debugLog(1, tag, "Error: "+e.toString());
            return false;
        }

    	return true;

	}

  /*****************************************************************************
   * Find the HTML page to branch to to display the last report. The last report
   * request saved in the profile determines which html page is displayed.
   * @param encode     True to build the URL from the root path instead of
   *                   /KFCservlet/.
   ****************************************************************************/

    public String getLastReportURL(boolean encode, KFCprofile profile) {
        final String tag = "[KFCservlet:getLastReportURL] ";
        String gotoPage = null;
        String appName = "/KFCservlet/";
        HttpServletResponse res = profile.getResponse();

        debugLog(2, tag, "Entry: lastReportRequest="+profile.lastReportRequest);

        // With encode true the page is addressed from "/" instead of "/KFCservlet/".
        if (encode) {
           appName = "/";
         }


        switch (profile.lastReportRequest) {
           case 4:
             gotoPage = res.encodeURL(appName+"kfcrelabl.html");
            break;

           case 5:
             gotoPage = res.encodeURL(appName+"kfcavalbl.html");
            break;

           case 6:
             gotoPage = res.encodeURL(appName+"kfcnetrsp.html");
           break;

           case 7:
             gotoPage = res.encodeURL(appName+"kfcsvcabl.html");
            break;

           case 12:
             gotoPage = res.encodeURL(appName+"kfcavaalert.html");
            break;

           case 13:
           case 14:
           case 15:
           case 16:
           case 17:
             gotoPage = res.encodeURL(appName+"kfcurlbyloc.html");
           break;

           case 21:
             gotoPage = res.encodeURL(appName+"kfcavaalert.html");
           break;

           case 210: // Reports menu
             if (getProfilePalmClient(profile)) {
               gotoPage = res.encodeURL(appName+"kfcreportsmenu.html");
             }
             else {
               gotoPage = res.encodeURL(appName+"kfcreportsmenuweb.html");
             }
           break;

           // The URL page is used only when both selectedLocation and selectedURL are non-null and
           // non-empty.
           default:  // use the selected location/URL if both are set,
                     // otherwise the user locations page

             if ((profile.selectedLocation!=null)&&(profile.selectedLocation.length()!=0) &&
                 (profile.selectedURL!=null)     &&(profile.selectedURL.length()!=0)) {

               gotoPage = res.encodeURL(appName+"kfcurlbyloc.html");
             }
             else {
               gotoPage = res.encodeURL(appName+"kfclocs.html");
             }
           break;
       }

       debugLog(2, tag, "Exit: gotoURL: "+gotoPage);

       return gotoPage;
    }

  /**************************************************************************************
   * Finds the menu page corresponding to the request type of the profile.
   * @param profile  The user profile.
   * @return gotoPage  Encoded URL of the menu HTML page.
   ****************************************************************************/

    public String getGotoMenuURL(KFCprofile profile) {
        final String tag = "[KFCservlet:getGotoMenuURL] ";
        int request = profile.getRequestType();

        debugLog(2, tag, null);

        HttpServletResponse res = profile.getResponse();

        // Request types not listed below keep this default page.
        String gotoPage = res.encodeURL("/KFCservlet/kfcurlbyloc.html");

        switch(request) {
           case 100:
           case 101:
           case 140:
           case 150:
           case 185:
           case 190:
           case 320:
             gotoPage = res.encodeURL("/KFCservlet/kfcaimenu.html");
           break;

           default:
           break;
       }

       debugLog(2, tag, "Exit: menuURL: "+gotoPage);

       return gotoPage;
    }

  /*****************************************************************************
   * Builds a profile filename in the config path.
   * "vuser" and "sysadmin" get their own names; any other user name is
   * combined with the organization, if given.
   * @param action - user name, or "vuser" / "sysadmin".
   * @param org - name of organization, may be null.
   * @param deleteit True to build the .del name instead of the .ini name.
   * @return String containing generated profile file.
   ****************************************************************************/

    public String buildProfileName(String action, String org, boolean deleteit) {
      final String tag = "[KFCservlet:buildProfileName] ";
      String profileFilename;

      debugLog(2, tag, "Entry: "+action+" "+org+" "+deleteit);

      String path = configPath;

      // The vuser and sysadmin names always end in ".ini", whatever deleteit says. The sysadmin
      // name ignores org, and the vuser name appends org as given.
      if (action.equals("vuser")) {
        profileFilename = new String(path+buildVuserName()+"_"+org+".ini");
      }
      else if (action.equals("sysadmin")) {
        profileFilename = new String(path+action+".ini");
      }
      else {
        // For example, action "user1", org "sales" and deleteit true give configPath +
        // "user1_sales.del". A null org drops the "_org" part.
        if (org!=null) {
          profileFilename = new String(path+action+"_"+org);
         }
        else {
          profileFilename = new String(path+action);
        }
        if (deleteit==false) {
          profileFilename += ".ini";
        }
        else {
          profileFilename += ".del";
        }
      }

      debugLog(2, tag, "Exit: "+profileFilename);

      return profileFilename;
    }

  /*****************************************************************************
   * Extract the user name from the profile filename.
   * @param profile The profile filename.
   * @return The username taken from the profile filename.
   ****************************************************************************/

    public String getUserFromProfile(String profile) {
      String userName = null;
      final String tag = "[KFCservlet:getUserFromProfile] ";

      debugLog(2, tag, "Entry: "+profile);

      if (profile==null) {
        debugLog(1, tag, "Error: bad profile.");
        return null;
      }
      if (profile.startsWith("sysadmin.")) {
        userName="sysadmin";
      }
      else {
        if (profile.startsWith(configPath)) {
          // The user name is the text after configPath up to the first '_', so the name must
          // contain '_' or substring throws. For example, with configPath "/cfg/",
          // "/cfg/user1_sales.ini" gives "user1".
          userName = profile.substring(configPath.length());
          userName = userName.substring(0, userName.indexOf("_"));
        }
        else {
          userName = profile.substring(0, profile.indexOf("_"));
        }
      }

      debugLog(2, tag, "Exit: "+userName);

      return userName;
    }

  /*****************************************************************************
   * Read the org name from the profile.
   * @param profile The profile name.
   * @return The organization name.
   ****************************************************************************/

    public String getOrgFromProfile(String profile) {
      String orgName = null;
      final String tag = "[KFCservlet:getOrgFromProfile] ";

      debugLog(2, tag, "Entry: "+profile);

      if (profile==null) {
        debugLog(1, tag, "Error: bad profile.");
        return null;
      }
      // The org is the text between the first '_' and ".ini". For example, "/cfg/user1_sales.ini"
      // gives "sales". Any name not ending in ".ini" is handled as ".del".
      if (profile.endsWith(".ini")) {
        if (profile.startsWith(configPath)) {
          orgName  = profile.substring(configPath.length());
          orgName = orgName.substring(orgName.indexOf("_")+1,orgName.indexOf(".ini"));
        }
        else {
          orgName = profile.substring(profile.indexOf("_")+1,profile.indexOf(".ini"));
        }
      }
      else { // .del
        if (profile.startsWith("sysadmin.")) {
          orgName="SYSADMIN";
        }
        else {
          orgName = profile.substring(profile.indexOf("_")+1,profile.indexOf(".del"));
        }
      }

      debugLog(2, tag, "Exit: "+orgName);

      return orgName;
    }

  /*****************************************************************************
   * Writes a message to the servlet log if debugLevel is at least the given
   * level. A null message at level 2 logs an entry marker.
   ****************************************************************************/

    public synchronized void debugLog(int level, String tag, String msg) {
      // Level 1 is used for errors and level 2 for tracing, so the default debugLevel of 3 logs
      // both. A null msg at any level other than 2 is logged as "null".
      if (debugLevel >= level) {
        if ((level == 2) && (msg == null))
          log("none "+Thread.currentThread().getName() + " " + tag + "Entry:");
        else
          log("none "+Thread.currentThread().getName() + " " + tag + msg);
      }
    }

  /*****************************************************************************
   * Writes a message with the session id to the servlet log if debugLevel is
   * at least the given level. A null message at level 2 logs an entry marker.
   ****************************************************************************/

    public synchronized void debugLog(String sessionId, int level, String tag, String msg) {
      if (debugLevel >= level) {
	// A null session id is logged as "none", the same prefix the overload without a session id
	// uses.
	if (sessionId == null)
 	  sessionId = "none";
        if ((level == 2) && (msg == null))
          log(sessionId+" "+Thread.currentThread().getName() + " " + tag + "Entry:");
        else
          log(sessionId+" "+Thread.currentThread().getName() + " " + tag + msg);
      }
    }

  /*****************************************************************************
   * Writes a message for a worker's TestActivity to the servlet log, as the
   * overload with a session id does for a null session. Declared with Object
   * so that debugLog(null, ...) still picks the overload with a session id.
   ****************************************************************************/

    public void debugLog(Object activity, int level, String tag, String msg) {
      debugLog((String)null, level, tag, msg);
    }

  /*****************************************************************************
   * Determine and set which type of sign on is being used: Palms vs Web Browser.
   * @param profile  The user profile.
   * @param request  HttpServletRequest of incoming message.
   ****************************************************************************/

    private void setSignOnType(KFCprofile profile, HttpServletRequest request) {
        final String tag = "[KFCservlet:setSignOnType}]";

        debugLog(profile.getSessionId(), 1, tag,"Setting sign on type in KFCprofile");

        // PIE defaults to "N" before any branch, so it is defined on every path. Only the two
        // Pocket PC paths change it to "Y".
        request.setAttribute("PIE","N");
        String signOnType = (String)getFormParameter("SIGNONTYPE", profile);
        String userAgent;

        // The User-Agent header is checked before the SIGNONTYPE form value. A matching agent
        // overrides the form, and a missing header always gives type 3.
        if ((userAgent = request.getHeader("User-Agent")) != null) {
          debugLog(profile.getSessionId(), 2, tag, "User-Agent<" + userAgent + ">");

          try {
            //
            // Check for Elaine
            //
            if (userAgent.indexOf("Elaine") != -1) {

              debugLog(profile.getSessionId(), 2, tag, "Processig type<PALM>");

              profile.setSignOnType(3);
              }
            else {
              //
              // Check for Pocket PC
              //
              if (userAgent.indexOf("Windows CE") != -1) {
                debugLog(profile.getSessionId(), 2, tag, "Processig type<POCKETPC>");

                profile.setSignOnType(4);
                request.setAttribute("PIE","Y");
                }
              else  {
                //
                // Use the sign on type from the form
                //
                if (signOnType == null) {
                  debugLog(profile.getSessionId(), 1, tag, "Error: cannot continue, invalid signon type - " + signOnType);
                  sendErrorToClient("Invalid sign on type - " + signOnType, profile.getResponse());
                  return;
                }

                if (signOnType.equals("WEBMON")) {
                  debugLog(profile.getSessionId(), 2, tag, "Processig type<PDA>");

                  profile.setSignOnType(2);
                  }
                  else {
                   // Only "email" is compared ignoring case; the other form values must match
                   // exactly.
                   if (signOnType.equals("IEWEBMON") || signOnType.equalsIgnoreCase("email")) {
                    debugLog(profile.getSessionId(), 2, tag, "Processig type<IE>");

                    profile.setSignOnType(1);
                    }
                   else {
                     if (signOnType.equals("POCKETWEBMON")) {
                      debugLog(profile.getSessionId(), 2, tag, "Processig type<IE>");

                     profile.setSignOnType(4);
                     request.setAttribute("PIE","Y");
                     }
                    else {
                     // On an unknown or missing form value, an error page is sent and the sign-on
                     // type is left unset.
                     debugLog(profile.getSessionId(), 1, tag, "Error: cannot continue, invalid signon type - " + signOnType);
                     sendErrorToClient("Invalid sign on type - " + signOnType, profile.getResponse());
                     return;
                     }
                   }
                }
              }
            }
          }
          catch (NullPointerException e) {
            debugLog(profile.getSessionId(), 1, tag, "Error: " + e);
            errors = true;
            return;
            }

            debugLog(profile.getSessionId(), 2, tag, "User-Agent<" + userAgent + ">");

          }
        else {
          debugLog(profile.getSessionId(), 2, tag, "User-Agent->" + userAgent + "User-Agent not defined, assuming Palm OS.");
          profile.setSignOnType(3);
          }
      return;
      }


  /*****************************************************************************
   * Native call that builds the request message sent to KFC.
   * @return byte[] containing request string.
   ****************************************************************************/

    public native byte[] buildKFCRequest(int type, int sessionID, int formID, int optionID,
       String userName, String role, String clientName, boolean fullPath);

   /**
   * Looks up the text resource for the given form and key.
   */

    public String getText(String formName, String textParm) {
      String tag = "[KFCservlet:getText}]";
      // resource.getString takes the text key first and the form name second.
      String message = resource.getString(textParm, formName);

      return message;
    }

   /**
   * Looks up the text resource for the given form and key and fills in one value.
   */

    public String getText(String formName, String textParm, String key) {
      String tag = "[KFCservlet:getText}]";
      String message = resource.getString(textParm, formName);
      return KFCNLS.getStringFrom1(message, key);
    }

   /**
   * Looks up the text resource for the given form and key and fills in two values.
   */
    public String getText(String formName, String textParm, String key, String key1) {
      String tag = "[KFCservlet:getText}]";
      String message = resource.getString(textParm,formName);
      return  KFCNLS.getStringFrom2(message, key, key1);
    }

   /**
   * Looks up the text resource for the given form and key and fills in three values.
   */
    public String getText(String formName, String textParm, String key, String key1, String key2) {
       String tag = "[KFCservlet:getText}]";
       String message =  resource.getString(textParm,formName);
       return KFCNLS.getStringFrom3(message, key, key1, key2);
    }

   /**
   * Looks up the text resource for the given form and key and fills in four values.
   */

    public String getText(String formName, String textParm, String key, String key1, String key2, String key3) {
      String tag = "[KFCservlet:getText}]";
      String message =  resource.getString(textParm,formName);

      return KFCNLS.getStringFrom4(message, key, key1, key2, key3);
    }

  /******************************************************************************************************
   * Opens the given HTML page under web-inf and writes its data, with the text
   * tags replaced, to the given writer.
   * @param resourceName    The HTML page's name
   * @param sessionID       The transaction's session number
   * @param resourceName2   The resource name as defined in the text file
   * @param writer          The writer the page is written to
   * @return                True if the page was written
   *****************************************************************************************************/

  public boolean getHtmlPage(String resourceName, String sessionID, String resourceName2, PrintWriter writer) {

      final String tag = "[KFCservlet:getHtmlPage]";
      boolean createPage = true;
      File htmlFile = null;

      debugLog(sessionID, 2, tag, null);

      // contextPath must end with a separator, since "web-inf" is appended to it directly.
      String htmlFileName =
                  contextPath + "web-inf" + System.getProperty("file.separator") +
                  resourceName;

      debugLog(sessionID, 2, tag, "HTML File Name: <"+htmlFileName+">");

      htmlFile = new File(htmlFileName);

      if (htmlFile.exists()) {

         createPage = writePageData(sessionID, resourceName2, htmlFile, writer);

         }
       else {
         createPage = false ;
         debugLog(sessionID, 2, tag, "HTML page does not exist--> + htmlFileName");
         }

      return createPage;
    }


    private boolean writePageData(String sessionID, String resourceName2, File htmlFile, PrintWriter writer) {
       boolean createPage = true;
       final String tag = "[KFCservlet:writePageData]";

       debugLog(sessionID, 2, tag, null);

      BufferedReader reader = null;
      try {
        reader = new BufferedReader(new FileReader(htmlFile));
        String theLine = reader.readLine();
        String newLine = null;

        while (theLine != null) {
          debugLog(sessionID, 2, tag, "Page Line--> " + theLine);

          // Lines are copied one by one, and any line containing a tilde goes through checkMessage
          // for text replacement.
          int tilde = theLine.indexOf("~");

          if (tilde != -1) {
           newLine =  checkMessage(tilde, sessionID, resourceName2, theLine) ;

           debugLog(sessionID, 2, tag, "Replaced Page Line: " + newLine);

           writer.println(newLine);  // print line with new html text from .txt file
           theLine = reader.readLine();
          }
          else {
            writer.println(theLine); // no tags with text, print orginal html line
            theLine = reader.readLine();
          }
          }
      } // end of try

      catch (EOFException e) {
       }

      catch (Exception e) {
         createPage = false;
         debugLog(null, 2, tag, "Write Page Read Error: "+e.getMessage());
      }
      finally {
         if (reader != null) {
            try {
               reader.close();
            } catch (IOException e) {
            }
         }
      }

      return createPage;
     }

    public String checkMessage(int tilde, String sessionID, String formName, String theLine) {

      debugLog(sessionID, 2, "[KFCservlet:checkMessage]", null);

      String afterTilde = null;
      String message = null;
      // Only the first ~key~ pair in a line is replaced, and text after the closing tilde is
      // copied unchanged. For example, with form F, "<b>~TITLE~</b>" becomes "<b>" + getText(F,
      // "TITLE") + "</b>". A line with a single tilde is returned unchanged.
      String firstString = theLine.substring(0,tilde);
      String secondString =  theLine.substring(tilde + 1);

      tilde = secondString.indexOf("~");

      if (tilde != -1) {
          afterTilde = secondString.substring(0,tilde);
     	  // Prefixing "" turns a null lookup into the text "null" instead of throwing on
     	  // concatenation.
     	  message = "" + getText(formName, afterTilde);  // retrieve message from text file
     	  message = firstString + message  + secondString.substring(tilde + 1); // get rest of line after tilde.
       	  return message;
      }
      else {
      	return theLine; // return untranslated text
      }
    }


    public String getContextPath(String sessionID) {

    	debugLog(sessionID, 2, "[KFCservlet:getContextPath]", null);

 	  return contextPath;
    }

  /*****************************************************************************
   * Return the lock used to serialize transactions.
   * @return String containing the lock for serialied task.
   ****************************************************************************/

    public String getTransactionSync(String sessionID) {

      debugLog(sessionID, 2, "[KFCservlet:getTransactionSync]", null);

 	 // Callers synchronize on the returned object to serialize transactions. The same object is
 	 // returned on every call.
 	 return scriptLoadSync;
    }

    /**
     * Built with new String so these are distinct objects rather than the shared interned
     * literals, which means only code given these references locks on the same monitor.
     */
    private String scriptLoadSync = new String("Script Load Sync");

    private String orgSync = new String("Organization Sync");

  /*****************************************************************************
   * Saves an organization entry in memory and writes it to the pool entries.
   * @param orgName - is index for hastable (lower-cased)
   * @param adminEmail - second field of the entry
   * @param orgDesc - third field of the entry
   * @param orgHost - first field of the entry
   ***************************************************************************/

    public void saveOrg(String orgName, String adminEmail, String orgDesc, String orgHost) {

    	final String tag = "[KFCservlet:saveOrg]";

      	debugLog(null, 2, tag, "Entries: " +orgName+" "+adminEmail+" "+orgHost);

      	// orgSync makes the in-memory update and the pool-entry write one step, so concurrent
      	// requests cannot interleave them. getOrgInfo and getAvailableOrg take the same lock, so
      	// they never enumerate orgTable while it is being changed.
      	synchronized(orgSync) {
        	String orgKey = orgName.toLowerCase();
       	 	// Fields are joined with '%', and getOrgInfo splits them back with a StringTokenizer
       	 	// expecting exactly three tokens. Each field must therefore be non-empty and free of
       	 	// '%'. For example, host "h1", email "a@b", desc "Dept" gives "h1%a@b%Dept".
       	 	String serverInfo = orgHost+"%"+adminEmail+"%"+orgDesc;

	        orgTable.put(orgKey, serverInfo);

    	    debugLog(null, 2, tag, "Org Key: " + orgKey + "  Org Entry: " + serverInfo);

        	poolObj.writePoolEntries(orgKey, serverInfo);
      	}
 	  }

  /*****************************************************************************
   * Delete an org entry from available orgs in pool
   * @param org The organization.
   ****************************************************************************/

    public void deleteOrgEntry(String org) {

   	  debugLog(null, 2, "[KFCservlet:deleteOrgEntry]", "Entry: "+org);

   	  synchronized(orgSync) {
        // Keys are matched lower-cased and trimmed, but poolObj receives org exactly as passed in.
        String orgKey = org.toLowerCase().trim();
        orgTable.remove(orgKey);
        poolObj.deleteOrgEntry(org);
      }
    }

  /*****************************************************************************
   * Retrieve the available pool entries from memory.
   * @return String containing pool server information.
   ****************************************************************************/

    public String getAvailablePools() {
      String poolInfo = new String();

      debugLog(null, 2, "[KFCservlet:getAvailablePools]", null);

    	// poolTable is read without orgSync, since only processPool fills it. Names are joined
    	// with '^' and a trailing '^' in the table's enumeration order, and null is returned when
    	// the table is empty. For example, pools A and B give "A^B^" or "B^A^".
    	Enumeration poolNames = poolTable.keys();
    	if (!poolTable.isEmpty()) {
 	 		while (poolNames.hasMoreElements()) { // Get Pool Name from hash table.
        		String poolName = (String) poolNames.nextElement();
           		poolInfo = poolInfo + poolName+"^";
      		}
      	}
      	else {
        	poolInfo = null;
      	}

    	return poolInfo;
    }


  /*****************************************************************************
   * Builds a list of the current org's and their entries.
   * @return String containing organization information.
   ****************************************************************************/

  	public String getOrgInfo() {
   		String poolInfo = new String(),
      			   host = null,
      	           serverEntry = null;

      	final String tag = "[KFCservlet:getOrgInfo]";

      	debugLog(null, 2, tag, null);

      	synchronized(orgSync) {
   			Enumeration poolNames = orgTable.keys();
   			if (!orgTable.isEmpty()) {
           		while (poolNames.hasMoreElements()) { // Get Pool Name from hash table.
              		String orgKey = (String) poolNames.nextElement();
              		serverEntry = (String) orgTable.get(orgKey);

    	        	debugLog(null, 2, tag, "Org Key: " + orgKey + "  Org Entry: " + serverEntry);

        			StringTokenizer tokenizer = new StringTokenizer(serverEntry, "%");
                  	String orgHost = tokenizer.nextToken();
                  	String orgEmail = tokenizer.nextToken();
                  	String orgContact = tokenizer.nextToken();

                  	// Each org becomes key/host/email/desc followed by '^'. For example,
                  	// "sales/h1/a@b/Dept^".
                  	host = orgKey+"/"+orgHost+"/"+orgEmail+"/"+orgContact;

 	            	debugLog(null, 2, tag, "Org entry: "+host);
 
                  	poolInfo = poolInfo + host + "^";
           		} // while
       		} // if_else
       		else {
          		poolInfo = null;
       		}
      	}

       	return poolInfo;
    }

   /*****************************************************************************
   * Retrieve the available organization in the pool.
   * @return String containing Org information.
   ****************************************************************************/

   	public String getAvailableOrg() {
    	String poolInfo = new String();

      	final String tag = "[KFCservlet:getAvailableOrg]";

      	debugLog(null, 2, tag, null);

	    synchronized(orgSync) {

    		Enumeration poolNames = orgTable.keys();
   			if (!orgTable.isEmpty()) {
   	 			while(poolNames.hasMoreElements()) {
   	        		String poolName = (String)poolNames.nextElement();
  
                	debugLog(null, 2, tag, "Org Name: "+poolName);

  	           		// Org keys are joined the same way as pool names: lower-cased, '^'-terminated,
  	           		// and null when there are none.
  	           		poolInfo = poolInfo + poolName+"^";
        		}
			}
      		else {
         		poolInfo = null;
      		}
   		}

    	return poolInfo;
    }


  /*****************************************************************************
   * Reads the KFC_Hostname_[x], KFC_port_[x] and KFC_poolname_[x] init
   * parameters and builds the pool table of available servers.
   * @param config The servlet configuration.
   * @return boolean true if pool servers could not be initialized.
   ****************************************************************************/

  	private boolean processPool(ServletConfig config) {

		final String tag = "[KFCservlet:processPool]";

        debugLog(null, 2, tag, null);

      	int i = 1;
      	int hostNamePresent = 0;

      	// Counts the consecutive KFC_Hostname_n parameters from 1 and stops at the first gap. With
      	// _1 and _2 set and _3 missing, i ends at 3 and is stepped back to 2, so later loops run j
      	// = 1..2 and any _4 is never read.
      	while (true) {
            if(config.getInitParameter("KFC_Hostname_"+String.valueOf(i))!=null){
                hostNamePresent = 1;
                i++;
            }
            else {
                i--;
                break;
            }
        }

      	// hostNamePresent stays 0 only when KFC_Hostname_1 itself is absent.
      	if (hostNamePresent!=0) {
         	// start parsing remaining init parameters for pool servers
     		// note: need to set errors = true on all error conditions.
         	for ( int j=1;j<=i;++j) {

      			String hostName = null;
            	String portInfo = null;
            	String poolName = null;

             	hostName = config.getInitParameter("KFC_Hostname_"+String.valueOf(j));

                 	debugLog(null, 2, tag, "KFC_Hostname_"+String.valueOf(j)+" set to <"+hostName+">");

            	portInfo = config.getInitParameter("KFC_port_"+String.valueOf(j));
            	if (portInfo == null) {
                	debugLog(null, 1, tag, "Error: KFC_port_"+String.valueOf(j)+" not defined.");
                	errors = true;
                	// A missing port or pool name stops the loop, so servers after j are not
                	// loaded, while entries already put in poolTable stay.
                	break;
                	}

                 	debugLog(null, 2, tag, "KFC_port_"+String.valueOf(j)+" set to <"+portInfo+">");

             	poolName = config.getInitParameter("KFC_poolname_"+String.valueOf(j));
            	if (poolName == null) {
                 	debugLog(null, 1, tag, "Error: KFC_poolname_"+String.valueOf(j)+" not defined.");
                	errors = true;
                	break;
             	}
             	// Only the first server sets the static KFC_Hostname and portNo, and only its port
             	// is parsed to an int. The other ports are kept as text in serverEntry.
             	if (j==1) {
                  KFC_Hostname = hostName;
                  portNo = Integer.parseInt(portInfo);

                 	debugLog(null, 2, tag, "KFC_HostName: "+KFC_Hostname+"  portNo: "+portNo);
                }

              	String serverEntry = new String();
              	// Entry format is host^port, keyed by pool name, so a repeated pool name replaces
              	// the earlier server. For example, host "h1" with port "5000" is stored as
              	// "h1^5000".
              	serverEntry = hostName+"^"+portInfo;
              	poolTable.put(poolName, serverEntry);

                debugLog(null, 2, tag, "KFC_poolname_"+String.valueOf(j)+" set to <"+poolName+">"+"  "+serverEntry);

         	}  // for loop
      	}
      	else {
       		debugLog(null, 1, tag, "Error:  KFC_Hostname not defined properly.");
       		errors = true;
      	}

		// This returns the instance field, so a true set earlier by setSignOnType is also reported
		// here.
		return errors;
    }

  /*****************************************************************************
   * Loads the organization entries from the files in the org directory.
   * @return boolean true if an error occurred while reading the entries.
   ****************************************************************************/

  	private boolean processOrg() {

		// This local shadows the errors field, so failures here are returned but never set the
		// field.
		boolean errors = false;

 		final String tag = "[KFCservlet:processOrg] ";

    	debugLog(null, 2, tag, null);

       	try {
       		// This local shadows the static contextPath but holds the same value, since
       		// getContextPath returns the static.
       		String contextPath = getContextPath(null);
 	        String orgPath = contextPath+"org";
   	    	File file = new File(orgPath);

			if (file.exists()) {
				// File.list returns null when orgPath is not a directory; the resulting exception
				// is caught below and reported as an error.
				String[] tempfiles = file.list();
				for (int i=0; i<tempfiles.length; i++) {
					String hostOrgInfo = poolObj.readOrgEntries(tempfiles[i]);
 					// The key is the file name up to its first '.', lower-cased and trimmed to
 					// match the keys saveOrg writes. For example, "Sales.txt" gives "sales". A
 					// name made only of dots has no token, and nextToken throws, which ends the
 					// load of any remaining files.
 					StringTokenizer tokenizerF = new StringTokenizer(tempfiles[i],".");
					String temp = tokenizerF.nextToken();
					temp = temp.toLowerCase().trim();
					orgTable.put(temp,hostOrgInfo);
				}
			}
       	}
       	catch (Exception e) {
       		debugLog(null, 2, tag, "Error while writing pool entries: "+e.getMessage());
       		e.printStackTrace();
       		errors = true;
       	}
       	return errors;
    }

// Organization, pool and transaction-limit lookups, the application and pool setup,
// and the HTML format helper.



/**
 * getCollectorHost returns the collector hostname for a given organization.
 */
public String getCollectorHost(String orgName)
{
	debugLog(null,2,"[KFCservlet:getCollectorHost] ", "Entry: " + orgName);

	String orgData = null;
	String poolData = null;
	String poolName = null;
	String host = null;
	
	synchronized(this.orgSync)
	{
		// Organization entries are "%"-separated with the pool name first. The pool entry is
		// "^"-separated as host then port. A null result means either the organization or its pool
		// is missing.
		orgData = (String)orgTable.get(orgName.toLowerCase());
		debugLog(null,2,"[KFCservlet:getCollectorHost] ", "Org Entry: " + orgData);
		if (orgData != null)
		{
			StringTokenizer st = new StringTokenizer(orgData, "%");
			poolName = st.nextToken();
			poolData = (String)poolTable.get(poolName);
			debugLog(null,2,"[KFCservlet:getCollectorHost] ", "Pool Entry: " + poolData);
			if (poolData != null) 
			{
				st = new StringTokenizer(poolData, "^");
				host = st.nextToken();
			}
		}
	}
	return host;
}

/**
 * getCollectorHostName returns the pool name for a given organization.
 */
public String getCollectorHostName(String orgName)
{
	debugLog(null,2,"[KFCservlet:getCollectorHostName] ", "Entry: " + orgName);
	
	String orgData = null;
	String poolName = null;
	
	synchronized(this.orgSync)
	{
		StringTokenizer st;
		String org_Name = orgName.toLowerCase();
		// The key is trimmed here, unlike in the other organization lookups.
		orgData = (String)orgTable.get(org_Name.trim());
		st = new StringTokenizer(orgData, "%");
		poolName = st.nextToken();
		debugLog(null,2,"[KFCservlet:getCollectorHostName] ", "Pool Name: " + poolName);
	}

	return poolName;
}

/**
 * getCollectorPort returns the collector port for a given organization.
 */
public String getCollectorPort(String orgName)
{
	debugLog(null,2,"[KFCservlet:getCollectorPort] ", "Entry: " + orgName);

	String orgData = null;
	String poolData = null;
	String poolName = null;
	String port = null;
	
	synchronized(this.orgSync)
	{
		orgData = (String)orgTable.get(orgName.toLowerCase());
		debugLog(null,2,"[KFCservlet:getCollectorPort] ", "Org Entry: " + orgData);
		if (orgData != null)
		{
			StringTokenizer st = new StringTokenizer(orgData, "%");
			poolName = st.nextToken();
			poolData = (String)poolTable.get(poolName);
			debugLog(null,2,"[KFCservlet:getCollectorPort] ", "Pool Entry: " + poolData);
			if (poolData != null) 
			{
				st = new StringTokenizer(poolData, "^");
				st.nextToken();
				// The first "^" token is the host, so the second is the port.
				port = st.nextToken();
			}
		}
	}
	return port;
}

/**
 * getOrgSync returns the object used to synchronize organization table access.
 */
public String getOrgSync()
{
	debugLog(null,2,"[KFCservlet:getOrgSync] ", "Entry: ");

	return this.orgSync;
}

/**
 * checkTranLimit returns the integer value for a transaction limit.
 * It is called to see if the organization has used up its countersign
 * limit.
 *
 * @param  type The type of transaction.
 * @param  orgName The name of the organization.
 * @return -1 if a logon transaction is within the limit, -2 if the
 * organization is not found, otherwise the countersign limit
 */

public int checkTranLimit(int type, String orgName) 
{
	debugLog(null,2,"[KFCservlet:checkTranLimit] ", "Entry: " + type + "  " + orgName);
	
	int threshhold = -1;
	String orgData = null;
	int retVal = -1;
	
	orgData = (String)orgTable.get(orgName.toLowerCase());
	debugLog(null,2,"[KFCservlet:checkTranLimit] ", "Org Entry: " + orgData);
	if (orgData != null) 
	{
		StringTokenizer st = new StringTokenizer(orgData, "%");
		String poolName = st.nextToken();
		String currentCntrsgnFunctionStr = st.nextToken();
		String cntrsgnLimitStr = st.nextToken();
		int currentCntrsgnFunction = (Integer.parseInt(currentCntrsgnFunctionStr));
		int cntrsgnLimit = (Integer.parseInt(cntrsgnLimitStr));
		
		//check to see if current function exceeds limit
		if ((type == 10) && (currentCntrsgnFunction <= cntrsgnLimit))
		{
			retVal = -1;
		}
		else
		{
			//limit exceeded or not a logon transaction
			retVal = cntrsgnLimit;
		}
	} 
	else
	{
		//org entry not found return error
		retVal = -2;
	}
	
	return retVal;
}

/**
 * updateTranLimit increments or decrements the current countersign
 * transaction count and saves the organization entry.
 *
 * @param  type The type of transaction.
 * @param  currentCntrsgnFunction The current countersign transaction count.
 * @param  orgName Name of the organization to be updated.
 */
public void updateTranLimit(int type, int currentCntrsgnFunction, String orgName) 
{
	debugLog(null,2,"[KFCservlet:updateTranLimit] ", "Entry: ");
	
	String orgData = null;
	String poolName = null;
	String cntrsgnLimitStr = null;
	
	orgData = (String)orgTable.get(orgName.trim().toLowerCase());
	debugLog(null,2,"[KFCservlet:updateTranLimit] ", "Org Entry: " + orgData);
	if (orgData != null) 
	{
		StringTokenizer st = new StringTokenizer(orgData, "%");
		poolName = st.nextToken();
		// The second "%" token is passed on to saveOrg as its limit argument.
		cntrsgnLimitStr = st.nextToken();
		
		//check to see if there is a delta in transactions
		if (type == 10)
		{
			currentCntrsgnFunction++;
		}
		else 
		{
				// The count never goes below zero, so a decrement at 0 leaves 0.
				if (currentCntrsgnFunction > 0) currentCntrsgnFunction--;
		}
		// The same trimmed, lower-cased key used for the lookup is used for the save.
		saveOrg(orgName.trim().toLowerCase(), cntrsgnLimitStr, String.valueOf(currentCntrsgnFunction), poolName);
	}	

}

/**
 * setApplication sets the application name and type from the APPTYPE
 * form parameter.
 */
public void setApplication(KFCprofile profile)
{
	debugLog(null,2,"[KFCservlet:getApplication] ", "Entry: ");

	String appStr = getFormParameter("APPTYPE",profile);

	// Null and any value other than "SM3" fall back to SP.
	if (appStr != null && appStr.equals("SM3"))
	{
		profile.setAppName(getText(profile.getLanguage(),"KFCCOM020"));
		profile.setAppType("SM3");
	}
	else
	{
		profile.setAppName(getText(profile.getLanguage(),"KFCCOM021"));
		profile.setAppType("SP");
	}
}

/**
 * setPool sets the pool name of the profile from its organization entry.
 */
public boolean setPool(KFCprofile profile)
{
	String orgData = null;
	boolean status = false;
	String poolName = null;
	
	String logID = "[KFCservlet:setPool] ";
	String orgName = profile.organization;

	debugLog(null,2,logID, "Entry: orgName="+orgName);
	
	// Returns false for a null organization or one with no entry.
	if (orgName == null) return status;

	orgData = (String)orgTable.get(orgName.toLowerCase());
	debugLog(null,2,logID, "Org Entry: " + orgData);
	
	if (orgData != null) 
	{
		StringTokenizer st = new StringTokenizer(orgData, "%");
		poolName = st.nextToken();
		// These two calls require the entry to have at least three "%" tokens. Otherwise
		// StringTokenizer throws.
		st.nextToken();
		st.nextToken();
		profile.poolName = poolName;
		status = true;
	}

	return status;
}

/**
 * getHTMLFormat inserts HTML code to format some strings - adds a superscript TM
 * after the searched word
 * param original string
 * return new string
 */
public String getHTMLFormat(String orig)
{
	String logID="[KFCprofile:getHTMLFormat] ";
	debugLog(null,2,logID, "Input: " + orig);

	String returnString = orig;

	// The search is case-insensitive, and the index found in the upper-cased copy is applied to
	// orig. The matched word keeps its original casing, and only the first match is marked.
	String test = orig.toUpperCase();
	String search = "PATHWAI";
	String replace = "<sup><font face=\"Arial\" size=\"1\">TM</font></sup> ";
	int index = test.indexOf(search);
	debugLog(null,2,logID, "Find index: " + index);
	if (index >= 0)
	{
		String str = orig.substring(index,index+search.length());
		// The space here is added to the one that ends replace. "Pathwai Suite" becomes "Pathwai"
		// + TM markup + two spaces + "Suite".
		String str2 = " "+orig.substring(index+str.length());
		debugLog(null,2,logID, "String one: " + str + " String two: " + str2);
		returnString = orig.substring(0,index) + str + replace + str2;
		debugLog(null,2,logID, "Output: " + returnString);
	}
	return returnString;
}
}
