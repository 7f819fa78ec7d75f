import javax.servlet.http.HttpServlet;

/**
 *  This is the declaration for the servlet class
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
}
