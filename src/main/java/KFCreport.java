/*
 * Renders the shared parts of report pages as HTML for browsers and for PDA, Palm and PocketPC
 * handhelds, as an abstract base that subclasses finish. The profile's sign-on type (1 browser, 2
 * PDA, 3 Palm, 4 PocketPC) picks which header, trailer and error-page variant is written, and a
 * null profile picks the Old variants. getReportData sends a servlet-built request to the
 * organization's collector over a new KFCconnect. setServData hands the reply to the native
 * mapData to fill a data object, writing an error page on failure. Subclasses implement
 * writeReport, override the empty hooks and reuse helpers for URL shortening, paging, thresholds
 * and transaction management.
 */
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

import javax.mail.Message;
import javax.servlet.ServletRequest;

///////////////////////////////////////////////////////////////////////////////
public abstract class KFCreport
{
  /**
   * Output sink for every write method. It is set once in the constructor and also handed to
   * helper page objects such as KFCcommonPage, so their output interleaves with this report's in
   * call order.
   */
  private PrintWriter writer;
  /**
   * Owning servlet, which supplies logging, localized text through getText, request building,
   * collector host lookup and profile storage. It must be non-null, because both constructors log
   * through it straight away.
   */
  public KFCservlet servletMain;
  /**
   * Per-session profile. It is null only when the two-argument constructor is used. The header,
   * trailer and error dispatchers test it for null to choose the Old variants, but most other
   * methods dereference it directly.
   */
  private KFCprofile profile;
  /**
   * Help page file name that the PDA, Palm and PocketPC trailers append to getHelpDir(). It is set
   * through setHelpName.
   */
  private String helpName;
  /**
   * Re-encoded in place through the response by writeTrailerOld whenever option is not -1.
   */
  protected String helpURL;
  /**
   * Session id passed to each debugLog call. It stays null when no profile is supplied.
   */
  protected String sessionId = null;
  protected int status = 0;
  /**
   * HTML for the paging bar. buildIndexBar rebuilds it but does not print it, and an early return
   * for an empty record set leaves whatever it held before.
   */
  protected String indexBar;
  /**
   * Cache filled by getallurlsData on its first successful fetch, so later calls in the same
   * report avoid another collector round trip. Failed fetches are not stored.
   */
  protected KFCgetallurlsData allURLsData = null;
  /**
   * Message that writeHeaderBrowser prints in red. validateSelectedURL sets it when the stored
   * transaction has vanished, so that call has to come before the header is written for the
   * message to appear.
   */
  protected String statusMsg = null;
  /**
   * Appended to every paging link that buildIndexBar builds. The second constructor adds the
   * APPTYPE parameter using "&amp;" because the string ends up inside HTML href attributes.
   */
  protected String queryString = "SIGNONTYPE=IEWEBMON";

  /**
   * Image names returned by getThresholdImage. Unlike the constants below, these are public
   * instance fields that are not final, so a caller or subclass can swap them for a single report.
   */
  public String
    thresholdImage_NA =     "graybubble2.gif",
    thresholdImage_OK =     "greenbubble2.gif",
    thresholdImage_WARN =   "yellowbubble2.gif",
    thresholdImage_ALERT =  "redbubble2.gif",
    thresholdImage_NONE =   "bluebubble2.gif";

  /**
   * Colors returned by getThresholdColor. The gray NA value is also used for a zero value of a
   * higher-is-worse metric.
   */
  public static final String THRESHOLD_COLOR_OK =       "#00FF00",
                             THRESHOLD_COLOR_WARNING =  "#FFFF00",
                             THRESHOLD_COLOR_ALERT =    "#FF0000",
                             THRESHOLD_COLOR_NA =       "#C0C0C0";

  /**
   * Metric kinds passed to getThresholdImage, getThresholdColor and writeCellWithBackgroundImage.
   * AVA, MEDIA and THROUGHPUT are compared as higher-is-better. NONE and NA select a fixed image
   * in getThresholdImage, and every other kind is compared as higher-is-worse.
   */
  public static final int THRESHOLD_AVA_TYPE = 1,
                          THRESHOLD_RSP_TYPE = 2,
                          THRESHOLD_RSP_SCRIPT_TYPE = 3,
                          THRESHOLD_ALR_TYPE = 4,
                          THRESHOLD_COUNT_TYPE = 5,
                          THRESHOLD_BROWSER_TYPE = 6,
                          THRESHOLD_NETWORK_TYPE = 7,
                          THRESHOLD_SERVER_TYPE = 8,
                          THRESHOLD_HEADER_TYPE = 9,
                          THRESHOLD_THROUGHPUT_TYPE = 10,
                          THRESHOLD_MEDIA_TYPE = 11,
                          THRESHOLD_LOAD_TYPE = 12,
                          THRESHOLD_RESOLVE_TYPE = 13,
                          THRESHOLD_CLIENT_TYPE = 14,
                          THRESHOLD_NONE = 15,
                          THRESHOLD_NA =   16 ;

  // debugLog levels, as KFCservlet.KFC_DEBUG_ERROR and KFC_DEBUG_STATE
  protected static final int TRACE_L1 = KFCservlet.KFC_DEBUG_ERROR,
                             TRACE_L2 = KFCservlet.KFC_DEBUG_STATE;

  /**
   * Level selectors passed to profile.getThreshold together with a metric kind, to fetch the
   * warning and alert limits for that kind.
   */
  public static final int OK = 100,
                          WARNING = 200,
                          ALERT = 300;

  // Form parameter constants
  public static final String FORM_PARAM_ADD_SCR = "FileName";
  /**
   * Start index of the current page. buildIndexBar writes it into the Top, Previous, Next and
   * Bottom links.
   */
  public static final String FORM_PARAM_BINDEX = "BIDX";
  public static final String FORM_PARAM_BINDEX2 = "BIDX2";
  public static final String FORM_PARAM_URL = "URL";
  public static final String FORM_PARAM_IP = "IP";
  public static final String FORM_PARAM_LOC = "LOC";
  /**
   * Matches the name of the text input in the Find form built by the five-argument buildIndexBar.
   */
  public static final String FORM_PARAM_FIND = "FIND";
  /**
   * writeURLSelectBoxes posts this parameter with REPORT_VIEW_OBJECT when a location is given.
   */
  public static final String FORM_PARAM_VIEW = "VIEW";
  public static final String FORM_PARAM_VIEW_TYPE = "VIEW_TYPE";
  public static final String FORM_PARAM_ALERT_TYPE = "ALERT_TYPE";
  public static final String FORM_PARAM_SUB_VIEW = "SUB_VIEW";
  public static final String FORM_PARAM_EXPAND = "EXPAND";
  public static final String FORM_PARAM_SCRIPT_ELEMENT = "ELEMENT";
  public static final String FORM_PARAM_TOP_N = "TOP_N";

  /**
   * Values carried by the VIEW form parameter.
   */
  public static final int REPORT_VIEW_CLASSIC = 0,
                          REPORT_VIEW_WEB =     1,
                          REPORT_VIEW_OBJECT =  2,
                          REPORT_VIEW_TOTALS =  3,
                          REPORT_VIEW_PERCENT = 4,
                          REPORT_VIEW_SEGMENTATION = 5,
                          REPORT_VIEW_WEB_BROWSER = 6,
                          REPORT_VIEW_GRAPH = 7;

  public static final int REPORT_VIEW_TYPE_URL = 1,
                          REPORT_VIEW_TYPE_IP = 2;

  // <!-- Palm Defines  -->
  public static final String PALM_SCROLLLIST_SEPARATOR = "...";
  /**
   * Prefixes that the URL formatting helpers recognize, ignoring case. SCRIPT_HEADER followed by
   * the organization and "/" is the form addScriptPrefix builds, and SCRIPT_SUFFIX is the
   * extension processTransactionSelect looks for to spot a scripted transaction.
   */
  public static final String HTTP_HEADER = "http://",
                             HTTP_WWW_HEADER = "http://www.",
                             HTTPS_HEADER = "https://",
                             SCRIPT_HEADER = "kfcscript:",
                             SCRIPT_SUFFIX = ".tbs";

  /**
   * A scroll-list abbreviation keeps the first 10 and last 14 characters around the 3-character
   * separator, 27 characters in all, which equals MAX_PALM_SCROLLLIST_DISPLAY. The text-report
   * form keeps 9 and 13 characters for 25 in all. MAX_BROWSER_SCROLL is the page size of the
   * browser paging bar.
   */
  public static final int MAX_PALM_SCROLLLIST_DISPLAY = 27,
                          MAX_PALM_SCROLL_START_OFFSET = 10,
                          MAX_PALM_SCROLL_END_OFFSET = 14,
                          MAX_TEXT_RPT_START_OFFSET = 9,
                          MAX_TEXT_RPT_END_OFFSET = 13,
                          MAX_SCROLL_AMOUNT = 1000,
                          MAX_BROWSER_SCROLL = 10;

  public static final int LOC_URL_OK = 0,
                          LOC_PENDDING = 1,
                          URL_PENDDING = 2,
                          LOC_NOT_FOUND = 3,
                          URL_NOT_FOUND = 4,
                          LOC_URL_ERROR = 5;

  public static final int HTTPCOLON_TAG_LEN = HTTP_HEADER.length();
  public static final int SCRIPT_TAG_LEN = SCRIPT_HEADER.length();
  public static final int HTTPSCOLON_TAG_LEN = HTTPS_HEADER.length();
  public static final int HTTPWWW_TAG_LEN = HTTP_WWW_HEADER.length();
  /**
   * Defaults that formatURLforDisplay uses when given a non-positive limit: a cap of 255
   * characters and a line break about every 33 characters.
   */
  public static final int MAX_URL_LEN = 255,
                          MAX_LOC_LEN = 15,
                          MAX_REC_LEN = 33;

  public static final int REP_GROUP_ERROR = -1,
                          REP_GROUP_NONE = 0,
                          REP_GROUP_CTO = 1,
                          REP_GROUP_ITO = 2,
                          REP_GROUP_ITO_NO_PRINT = 3;

    public static final String VIEW_AREA_START = "Top of Report",
                               VIEW_AREA_MID = "Middle of Report",
                               VIEW_AREA_DONE = "Bottom of Report" ;
    public static final String FORM_PARAM_SCROLL = "SCROLL" ;
  // <!--  End Palm Defines  -->

  // <!--  Handheld Help Defines  -->
   public static final String MYACCT_HELP = "/kfomyacct.htm";
   public static final String DELETEVUSER_HELP = "/kfovirtacct.htm";
   public static final String MANAGECUSTOMERS_HELP = "/kfoaccts.htm";
   public static final String SUBSCRIPTION_HELP = "/kfomysubs.htm";
   public static final String DELETEVUSERSUB_HELP = "/kfovirtsubs.htm";
   public static final String ALLSUBSCRIPTIONS_HELP = "/kfosubs.htm";
   public static final String LOCATIONSREPORT_HELP = "/kfourlsel.htm";
   public static final String MANAGEURLREPORT_HELP = "/kfoaddurl.htm";
   public static final String MENUREPORTAVABYLOC_HELP = "/kfoavail.htm";
   public static final String MENUREPORTCURSTATPAGE_HELP = "/kfostatus.htm";
   public static final String MENUREPORTRSPTIMEBYLOC_HELP = "/kforesp.htm";
   public static final String MENUREPORTAVARSPBYURL_HELP = "/kfoavailurl.htm";
   public static final String MENUREPORTSEGBYLOC_HELP = "/kfoseg.htm";
   public static final String MENUREPORTWEBSITESEG_HELP = "/kfoavaildetail.htm";
   public static final String AVAILIBILITYREPORT_HELP = "/kfoavaildetail.htm";
   public static final String RSPTIMEREPORT_HELP = "/kforespdetail.htm";
   public static final String RELIABILITYREPORT_HELP = "/kforeliability.htm";
   public static final String SERVICEABILITYREPORT_HELP = "/kfoservice.htm";
   public static final String AVAILABILITYALERT_HELP = "/kfoalerts.htm";

   public static final String PRINTMENU_HELP = "/kfoprint.htm";
   public static final String MAIL_HELP = "/kfoforward.htm";
   public static final String VIRTUALUSER_HELP = "/kfoaddvirtsub.htm";
   public static final String PRINTSETSCHEDULE_HELP = "/kfoprtsetup.htm";
   public static final String MANAGESCRIPTREPORT_HELP = "/kfoscripts.htm";
   public static final String ASSIGNORG_HELP = "/kfoaddorg.htm";
   // <!--  End Help Defines  -->

    //strings for style attributes
    public static final String STYLE_CURSOR_HAND_POINTER = "cursor:pointer;cursor:hand";

   public static final String WEB_SERVER = "WebServer",
                             APP_SERVER = "AppServer";

   public static final String FORM_PARAM_URL_TYPE = "URLTYPE";
    //length of time between auto-refreshes for the header page
   public static final int    AUTO_REFRESH_TIME = 120;
   public static final int    LOCATION_CELL_HEIGHT = 25;

  /**
   * Language passed to servletMain.getText in manageURL and getAlertTypeName. It is null when the
   * report was built without a profile.
   */
  private String language;

    //additional hidden fields to be written to every form
   public static final String FORM_HIDDEN_BROWSER = "<input type=\"hidden\" name=\"SIGNONTYPE\" value=\"IEWEBMON\">",
                               FORM_HIDDEN_SM3 = "<input type=\"hidden\" name=\"APPTYPE\" value=\"SM3\">";

    //common style attributes used in writeCellWithBackgroundImage when background images are used
   public static final String CELL_BACKGROUND_STYLE = "background-repeat: no-repeat; background-attachment: scroll; background-position: center\"";


  // format used to display values such as x.xxx Sec
  protected NumberFormat doubleFormat = NumberFormat.getNumberInstance();
  // format used to display values such as xxx
  protected NumberFormat integerFormat = NumberFormat.getNumberInstance();

    //Constants used for selecting summary data for SM3
    public static final String SM3_SUM_BY_NETWORK_TIME = "NetworkTime",
                               SM3_SUM_BY_SERVER_TIME = "ServerTime",
                               SM3_SUM_BY_TOTAL_TIME = "TotalRespTime";

    public static final String CLICK_TO_SORT = "Click to sort";

    // start time and end time in UNIX format (seconds)
    public long startCollectorTime = 0;
    /**
     * Filled by setUTCStart and setUTCEnd as seconds since the epoch, and zero until those run.
     */
    public long endCollectorTime = 0;

  //////////////////////////////////////////////////////////////////////////////
  public KFCreport(KFCservlet servletMain, PrintWriter writer)
  {
    // This form leaves profile, sessionId and language null and queryString without its APPTYPE
    // part.
    String methodLabel = "[KFCreport:KFCreport] ";

    this.servletMain = servletMain;
    this.profile = null;
    this.sessionId = null;

    servletMain.debugLog(null, 2, methodLabel, null);

    // set local printwriter object
    this.writer = writer;
  }

  //////////////////////////////////////////////////////////////////////////////
  public KFCreport(KFCservlet servletMain, PrintWriter writer, KFCprofile profile)
  {
    // Takes the session id and language from the profile and extends queryString with the app
    // type. All of this is skipped when the profile is null.
    String methodLabel = "[KFCreport:KFCreport] ";

    this.servletMain = servletMain;
    this.profile = profile;
    if( this.profile != null )
      this.sessionId = this.profile.getSessionId();
    servletMain.debugLog(this.sessionId, 2, methodLabel, null);

    // set local printwriter object
    this.writer = writer;

    if( this.profile != null ){
      language = this.profile.getLanguage();

      //add AppType to queryString
      queryString += "&amp;APPTYPE=" + this.profile.getAppType();
    }
  }

  //////////////////////////////////////////////////////////////////////////////
  public void writeHeader(String subtitle, String title, String ipsection, String tipsection)
  {
    // Routes by sign-on type: a null profile goes to writeHeaderOld, 2 to PDA, 3 to Palm, 4 to
    // PocketPC and 1 to the browser. Any other type writes nothing, so the page gets no head
    // section.
    String methodLabel = "[KFCreport:writeHeader] ";

    servletMain.debugLog(sessionId, 2, methodLabel, "Entry: sysadmin=" + (profile == null ? "null" : String.valueOf(profile.sysadmin)) );

    if( profile == null ){
      writeHeaderOld(subtitle, title, ipsection, tipsection);
    }
    else{
      servletMain.debugLog(sessionId, 2, methodLabel, "Type: " + profile.getSignOnType() );
      // PDA
      if( profile.getSignOnType() == 2 ){
        writeHeaderPDA(subtitle, title, ipsection, tipsection);
      }
      // Palm
      else if( profile.getSignOnType() == 3 ){
        writeHeaderPalm(subtitle, title, ipsection, tipsection);
      }
      // PocketPC
      else if( profile.getSignOnType() == 4 ){
        writeHeaderPocketPC(subtitle, title, ipsection, tipsection);
      }
      // web browser
      else if( profile.getSignOnType() == 1 ){
        writeHeaderBrowser(subtitle, title, ipsection, tipsection);
      }
    }
  }

  //////////////////////////////////////////////////////////////////////////////
  public void writeHeaderOld(String subtitle, String title, String ipsection, String tipsection)
  {
    // Legacy header that branches inline on Palm (type 3) and on profile.isPocketPC, instead of
    // relying on the dispatcher to pick a variant.
    String methodLabel = "[KFCreport:writeHeaderOld] ";

    servletMain.debugLog(sessionId, 2, methodLabel, "Entry: sysadmin=" + profile.sysadmin );
    writer.println("<html>");
    writer.println("<head>");
    writer.println("<title>" + title + "</title>");

    // Palm specific html header entries
    if( profile.getSignOnType() == 3 ){
      // Palm-only meta entries; the title is reused as the history list text.
      writer.println("<meta name=\"palmcomputingplatform\" content=\"true\">");
      writer.println("<meta name=\"historylisttext\" content=\"" + title + "\">");
    }
    // No-cache headers, so monitoring pages are fetched again instead of being shown from a device
    // cache.
    writer.println("<meta http-equiv=\"Pragma\" content=\"no-cache\">");
    writer.println("<meta http-equiv=\"Cache-Control\" content=\"no-cache\">");

    // Common portion of html header
    writer.println("</head>");

      //Trailer portion - has different formatting for palm
      if( profile.getSignOnType() == 3 ){
      // field separator for palm
      writer.println("<body>");
    }
    else{
      // Navigation targets are built only for non-Palm devices. encodeURL adds the session id when
      // the client does not keep cookies, so session tracking survives each link.
      String gotoMenuURL = servletMain.getGotoMenuURL(profile);
      String topMenuURL = profile.getResponse().encodeURL("/KFCservlet/kfctopmenu.html");

        // PocketPC gets no background image; every other non-Palm device uses the shared PDA
        // background.
        String backgroundURL = " background=\"/candlePDA/candlePDA.gif\"";
        if( profile.isPocketPC )
          backgroundURL = "";

          writer.println("<body bgcolor=\"#"+profile.webPDABGcolor+"\""+backgroundURL+">");

          //if this is reporting an error, link to the application's entry point
          //  instead of the menu
          if( title.equals("Error") )
          {
            // An error page links back to the entry page with SIGNONTYPE=WEBMON instead of to a
            // menu.
            String exitURL = profile.getResponse().encodeURL("/KFCservlet/candlePDA.html?SIGNONTYPE=WEBMON");

              // PocketPC uses plain links. Other PDAs get buttons that open their target in the
              // window named CANDLEPDA, so navigation keeps reusing one window.
              if( profile.isPocketPC )
                writer.println("<a href=\""+exitURL+"\" >Exit</a>");
              else
                writer.println("<p align=\"right\"><input type=\"BUTTON\" value=\"Exit\" onClick=\"window.open('"+exitURL+"', '"+"CANDLEPDA"+"');\">");
          }
          else
          {
              writer.println("<p align=\"right\">");

              // Menu and Top_Menu buttons/links for PDA and pocketPC
              if( profile.isPocketPC ){
                  writer.println("<a href=\""+gotoMenuURL+"\" >Menu</a>");

                  // Top Menu is hidden for sysadmin profiles, while Menu is always shown.
                  if( !profile.sysadmin )
                    writer.println("<a href=\""+topMenuURL+"\" >Top Menu</a>");
              }
              else
              {
                writer.println("<input type=\"BUTTON\" value=\"Menu\" onClick=\"window.open('"+gotoMenuURL+"', '"+"CANDLEPDA"+"');\">");

                if( !profile.sysadmin )
                  writer.println("<input type=\"BUTTON\" value=\"Top Menu\" onClick=\"window.open('"+topMenuURL+"', '"+"CANDLEPDA"+"');\">");
              }
          }
          writer.println("");
    } // !SIGNON_PALM

    //portion common to all platforms
    writer.println("<center>");
      writer.println("<br><b>" + ipsection + "</b><br>");
    // The tip line and the subtitle are optional, whereas ipsection is printed even when it is
    // null.
    if( tipsection != null )
        writer.println("<font size=1>" + tipsection + "</font><br>");

      if( subtitle != null )
      writer.println("<b><i>" +subtitle+ "</i></b><br>");

    writer.println("</center>");
  }

    //////////////////////////////////////////////////////////////////////////////
    public void writeHeaderPDA(String subtitle, String title, String ipsection, String tipsection)
    {
      // Same layout as the non-Palm branch of writeHeaderOld, but the background image is always
      // set and navigation always uses buttons.
      String methodLabel = "[KFCreport:writeHeaderPDA] ";

      servletMain.debugLog(sessionId, 2, methodLabel, "Entry: sysadmin=" + profile.sysadmin );
      writer.println("<html>");
      writer.println("<head>");
      writer.println("<title>" + title + "</title>");

      writer.println("<meta http-equiv=\"Pragma\" content=\"no-cache\">");
      writer.println("<meta http-equiv=\"Cache-Control\" content=\"no-cache\">");

      // Common portion of html header
      writer.println("</head>");

      String gotoMenuURL = servletMain.getGotoMenuURL(profile);
      String topMenuURL = profile.getResponse().encodeURL("/KFCservlet/kfctopmenu.html");

      String backgroundURL = " background=\"/candlePDA/candlePDA.gif\"";

      writer.println("<body bgcolor=\"#"+profile.webPDABGcolor+"\""+backgroundURL+">");

      //if this is reporting an error, link to the application's entry point
      //  instead of the menu
      if( title.equals("Error") )
      {
        String exitURL = profile.getResponse().encodeURL("/KFCservlet/candlePDA.html?SIGNONTYPE=WEBMON");

        writer.println("<p align=\"right\"><input type=\"BUTTON\" value=\"Exit\" onClick=\"window.open('"+exitURL+"', '"+"CANDLEPDA"+"');\">");
        }
        else
        {
            writer.println("<p align=\"right\">");
            writer.println("<input type=\"BUTTON\" value=\"Menu\" onClick=\"window.open('"+gotoMenuURL+"', '"+"CANDLEPDA"+"');\">");

            if( !profile.sysadmin )
              writer.println("<input type=\"BUTTON\" value=\"Top Menu\" onClick=\"window.open('"+topMenuURL+"', '"+"CANDLEPDA"+"');\">");
        }
        writer.println("");

      //portion common to all platforms
      writer.println("<center>");
        writer.println("<br><b>" + ipsection + "</b><br>");
      if( tipsection != null )
          writer.println("<font size=1>" + tipsection + "</font><br>");

        if( subtitle != null )
        writer.println("<b><i>" +subtitle+ "</i></b><br>");

      writer.println("</center>");
    }

  //////////////////////////////////////////////////////////////////////////////
  public void writeHeaderPalm(String subtitle, String title, String ipsection, String tipsection)
  {
    // Palm header: adds the Palm meta tags and writes a plain body with no background or
    // navigation, because writeTrailerPalm places the Menu links at the bottom.
    String methodLabel = "[KFCreport:writeHeaderPalm] ";

    servletMain.debugLog(sessionId, 2, methodLabel, "Entry: sysadmin=" + profile.sysadmin );
    writer.println("<html>");
    writer.println("<head>");
    writer.println("<title>" + title + "</title>");

    // Palm specific html header entries
    writer.println("<meta name=\"palmcomputingplatform\" content=\"true\">");
    writer.println("<meta name=\"historylisttext\" content=\"" + title + "\">");

    writer.println("<meta http-equiv=\"Pragma\" content=\"no-cache\">");
    writer.println("<meta http-equiv=\"Cache-Control\" content=\"no-cache\">");

    // Common portion of html header
    writer.println("</head>");

    // field separator for palm
    writer.println("<body>");

    //portion common to all platforms
    writer.println("<center>");
      writer.println("<br><b>" + ipsection + "</b><br>");
    if( tipsection != null )
        writer.println("<font size=1>" + tipsection + "</font><br>");

      if( subtitle != null )
      writer.println("<b><i>" +subtitle+ "</i></b><br>");

    writer.println("</center>");
  }


  //////////////////////////////////////////////////////////////////////////////
  public void writeHeaderPocketPC(String subtitle, String title, String ipsection, String tipsection)
  {
    // Uses link-style navigation instead of buttons and clears the background attribute, so the
    // body tag carries only bgcolor.
    String methodLabel = "[KFCreport:writeHeaderPocketPC] ";

    servletMain.debugLog(sessionId, 2, methodLabel, "Entry: sysadmin=" + profile.sysadmin );
    writer.println("<html>");
    writer.println("<head>");
    writer.println("<title>" + title + "</title>");

    writer.println("<meta http-equiv=\"Pragma\" content=\"no-cache\">");
    writer.println("<meta http-equiv=\"Cache-Control\" content=\"no-cache\">");

    // Common portion of html header
    writer.println("</head>");

      String gotoMenuURL = servletMain.getGotoMenuURL(profile);
      String topMenuURL = profile.getResponse().encodeURL("/KFCservlet/kfctopmenu.html");

        // no background image on the PocketPC
        String backgroundURL = " background=\"/candlePDA/candlePDA.gif\"";
          backgroundURL = "";

          writer.println("<body bgcolor=\"#"+profile.webPDABGcolor+"\""+backgroundURL+">");

          //if this is reporting an error, link to the application's entry point
          //  instead of the menu
          if( title.equals("Error") )
          {
            String exitURL = profile.getResponse().encodeURL("/KFCservlet/candlePDA.html?SIGNONTYPE=WEBMON");

              writer.println("<a href=\""+exitURL+"\" >Exit</a>");
          }
          else
          {
              writer.println("<p align=\"right\">");

              // Menu and Top_Menu buttons/links for PDA and pocketPC
                  writer.println("<a href=\""+gotoMenuURL+"\" >Menu</a>");

                  if( !profile.sysadmin )
                    writer.println("<a href=\""+topMenuURL+"\" >Top Menu</a>");

              writer.println("");
          }


    //portion common to all platforms
    writer.println("<center>");
      writer.println("<br><b>" + ipsection + "</b><br>");
    if( tipsection != null )
        writer.println("<font size=1>" + tipsection + "</font><br>");

      if( subtitle != null )
      writer.println("<b><i>" +subtitle+ "</i></b><br>");

    writer.println("</center>");
  }

    //////////////////////////////////////////////////////////////////////////////
    public void writeHeaderBrowser(String subtitle, String title, String ipsection, String tipsection)
    {
      // Hands the top of the page to a KFCcommonPage helper that shares this writer and profile,
      // then adds the centered title lines.
      String methodLabel = "[KFCreport:writeHeaderBrowser] ";
      KFCcommonPage commonPage;

      servletMain.debugLog(sessionId, 2, methodLabel, "Entry: sysadmin=" + profile.sysadmin );

      // The SM3 application type uses the KFCcommonPageSM3 subclass; any other type uses the base
      // page. A title containing "Login" selects the logon variant of the header.
      if( profile.getAppType().equals( "SM3" ) )
        commonPage = new KFCcommonPageSM3(servletMain, writer, profile, 1, title);
      else
        commonPage = new KFCcommonPage(servletMain, writer, profile, 1, title);

      //the logon page gets its own header
      if( title != null && title.indexOf("Login") >= 0)
        commonPage.writeHeaderPageLogon();
      else
        commonPage.writeHeaderPage();

      writer.println("");

    //portion common to all platforms, includes error state
    writer.println("<center>");
      // Unlike the device headers, this one skips a null ipsection and shows statusMsg in red,
      // which is how the notice from validateSelectedURL reaches the user.
      if( ipsection != null) {
        writer.println("<br>");
        writer.println("<font size=\"4\" face=\"Arial\" >" + ipsection + "</font><br>");
      }

        if( statusMsg != null )
           writer.println("<font face=arial size=2 color=red><b>"+statusMsg+"</b></font><br>");

    if( tipsection != null )
        writer.println("<font color=\"#3333CC\" face=arial size=2>" + tipsection + "</font><br>");

        if( subtitle != null )
      writer.println("<font color=\"#3333CC\" size=1 face=arial><b><i>" +subtitle+ "</i></b></font><br>");

    writer.println("</center>");
    }

  //////////////////////////////////////////////////////////////////////////////
  public void writeTrailer()
  {
    // Only the browser (sign-on type 1) has a no-argument trailer. For every other type this
    // writes nothing, and device pages use writeTrailer(String, int) instead.
    String methodLabel = "[KFCreport:writeTrailer] ";

    servletMain.debugLog(sessionId, 2, methodLabel, null );

    // web browser only
    if( profile.getSignOnType() == 1 )
      writeTrailerBrowser();
  }

    //////////////////////////////////////////////////////////////////////////////
    public void writeTrailerBrowser()
    {
      String methodLabel = "[KFCreport:writeTrailerBrowser] ";

      servletMain.debugLog(sessionId, 2, methodLabel, "Entry: " );

    // Builds a new KFCcommonPage with a null title just to write the closing part of the page.
    new KFCcommonPage(servletMain, writer, profile, 2, null).writeTrailerPage();
    }

  //////////////////////////////////////////////////////////////////////////////
  public void writeTrailer(String refresh, int option)
  {
    // refresh is a servlet page name appended to "/KFCservlet/" for a Refresh control, or null for
    // none. option -1 marks an error page. A value of 2 or more adds Change Transaction and, when
    // mail is enabled and option is not 3, Print. Browser and unknown types write nothing here.
    String methodLabel = "[KFCreport:writeTrailer] ";

    servletMain.debugLog(sessionId, 2, methodLabel, "Entry: " +refresh+ " " +option );

    // <!--  determine which platform w/ various device/web browser  -->
    if( profile == null )
      writeTrailerOld(refresh, option);
    // Handheld browser
    else if( profile.getSignOnType() == 2 )
      writeTrailerPDA(refresh, option);
    // Palm
    else if( profile.getSignOnType() == 3 )
      writeTrailerPalm(refresh, option);
    // PocketPC
    else if( profile.getSignOnType() == 4 )
      writeTrailerPocketPC(refresh, option);
  }

  //////////////////////////////////////////////////////////////////////////////
  public void writeTrailerOld(String refresh, int option)
  {
    // Legacy trailer that handles Palm, PocketPC and other PDAs in one body and always closes body
    // and html. The URLs are built up front even though option and device decide which ones are
    // written.
    String methodLabel = "[KFCreport:writeTrailerOld] ";

    servletMain.debugLog(sessionId, 2, methodLabel, "Entry: " +refresh+ " " +option );

    String changeURL = profile.getResponse().encodeURL("/KFCservlet/kfclocs.html");
    String printURL = profile.getResponse().encodeURL("/KFCservlet/kfcprnmenu.html");
    String topMenuURL = profile.getResponse().encodeURL("/KFCservlet/kfctopmenu.html");
    String gotoMenuURL = servletMain.getGotoMenuURL(profile);

    // set for palm alignment only
    if( profile.getSignOnType() == 3 )
    {
      writer.println("<left>");
    }
    else
    {
      writer.println("<br><center>");
    }

    // Palm - Menu / Top Menu
    if( profile.getSignOnType() == 3 )
    {
      // On Palm, option -1 suppresses the Menu and Top Menu links.
      if( option != -1 )
      {
          if( !profile.sysadmin )
            writer.println("<a href=\""+topMenuURL+"\" button>Top Menu</a>");

          writer.println("<a href=\""+gotoMenuURL+"\" button>Menu</a>");
      }

      // Palm - Change Transaction / Print
      if( option >= 2 )
      {
          writer.println("<a href=\""+changeURL+"\" button>Change Transaction</a>");

        // Print is offered only when the servlet-wide mail option is on.
        if( KFCservlet.mailOptionEnabled )
        {
          if( option != 3 ) // not the totals page of submenu
            writer.println("<a href=\""+printURL+"\" button>Print</a>");
        }
      }
    }
    // PDA - common portion of button with different way to implement html button
    else if (option >= 2)
    {
        if( profile.isPocketPC )
        {
          writer.println("<a href=\""+changeURL+"\" >Change Transaction</a>");

          if( KFCservlet.mailOptionEnabled )
          {
            if( option != 3 ) // not the totals page of submenu
              writer.println("<a href=\""+printURL+"\" >Print</a>");
          }
        }
        else
        {
          writer.println("<input type=\"BUTTON\" value=\"Change Transaction\" onClick=\"window.open('"+changeURL+"', '"+"CANDLEPDA"+"');\">");

                if( KFCservlet.mailOptionEnabled )
                {
                    if( option != 3 ) // not the totals page of submenu
                        writer.println("<input type=\"BUTTON\" value=\"Print\" onClick=\"window.open('"+printURL+"', '"+"CANDLEPDA"+"');\">");
                }
            }
      }

      // refresh button
    if( refresh != null )
    {
      String refreshURL = profile.getResponse().encodeURL("/KFCservlet/" + refresh);

      // Palm
      if( profile.getSignOnType() == 3 )
      {
        writer.println("<a href=\""+refreshURL+"\" button>Refresh</a>");
      }
      else
      {
              // PDA Device
              if( profile.isPocketPC )
                writer.println("<a href=\""+refreshURL+"\" >Refresh</a>");
              else
                writer.println("<input type=\"BUTTON\" value=\"Refresh\" onClick=\"window.open('"+refreshURL+"', '"+"CANDLEPDA"+"');\">");
      }
    } // refresh_if

    //only do this if option is != -1, because when an exception occurs we don't have helpURL init'd
    if( option != -1 )
      helpURL = profile.getResponse().encodeURL(helpURL);

    // Palm
    if( profile.getSignOnType() == 3 )
    {
      // This variant links to a fixed Palm or PDA help page, not to the per-report help name that
      // the newer trailers use.
      String helpPageURL = profile.getResponse().encodeURL("/candlePDA/palm_help.html");
      writer.println("<a href=\""+helpPageURL+"\" button>Help</a>");
    }
    else
    {
      String helpPageURL = profile.getResponse().encodeURL("/candlePDA/pda_help.html");

      if( profile.isPocketPC )
        writer.println("<a href=\""+helpPageURL+"\" >Help</a>");
      else
              writer.println("<input type=\"BUTTON\" value=\"Help\" onClick=\"window.open('"+helpPageURL+"', '"+"CANDLEPDA"+"');\">");
    }

    // set field separator back for palm
    if( profile.getSignOnType() == 3 )
    {
      writer.println("</left>");
    }
    else
    {
    writer.println("</center>");
    }

    // close body and html
    writer.println("</body>");
    writer.println("</html>");
  }

    //////////////////////////////////////////////////////////////////////////////
    public void writeTrailerPDA(String refresh, int option)
    {
      // Unlike writeTrailerOld, this writes no Menu or Top Menu buttons, because writeHeaderPDA
      // already puts them at the top. An option below 2 leaves only Refresh (if given) and Help.
      String methodLabel = "[KFCreport:writeTrailerPDA] ";

      servletMain.debugLog(sessionId, 2, methodLabel, "Entry: " +refresh+ " " +option );

      String changeURL = profile.getResponse().encodeURL("/KFCservlet/kfclocs.html");
      String printURL = profile.getResponse().encodeURL("/KFCservlet/kfcprnmenu.html");
      String topMenuURL = profile.getResponse().encodeURL("/KFCservlet/kfctopmenu.html");
      String gotoMenuURL = servletMain.getGotoMenuURL(profile);

      writer.println("<br><center>");

      if( option >= 2 )
      {
          writer.println("<input type=\"BUTTON\" value=\"Change Transaction\" onClick=\"window.open('"+changeURL+"', '"+"CANDLEPDA"+"');\">");

        if( KFCservlet.mailOptionEnabled )
        {
          if( option != 3 ) // not the totals page of submenu
        writer.println("<input type=\"BUTTON\" value=\"Print\" onClick=\"window.open('"+printURL+"', '"+"CANDLEPDA"+"');\">");
        }
      }

      if( refresh != null )
      {
        String refreshURL = profile.getResponse().encodeURL("/KFCservlet/" + refresh);
        // PDA Device
        writer.println("<input type=\"BUTTON\" value=\"Refresh\" onClick=\"window.open('"+refreshURL+"', '"+"CANDLEPDA"+"');\">");
      }

        //get help page and encode URL
        String helpPageURL = profile.getResponse().encodeURL(getHelpDir() + getHelpName());

        // The Help target is getHelpDir() plus the name passed to setHelpName. For example,
        // "/candlepda/help" + "/kfoavail.htm" gives "/candlepda/help/kfoavail.htm", so a subclass
        // has to set the name before the trailer is written.
        writer.println("<input type=\"BUTTON\" value=\"Help\" onClick=\"window.open('"+helpPageURL+"', '"+"CANDLEPDA"+"');\">");

      //close out the button menu area
      writer.println("</center>");

      // close body and html
      writer.println("</body>");
      writer.println("</html>");
    }

    //////////////////////////////////////////////////////////////////////////////
  public void writeTrailerPalm(String refresh, int option)
  {
    // Palm puts all navigation at the bottom as anchor buttons inside a left block. The order is
    // Top Menu (not for sysadmin), Menu, then Change Transaction and Print according to option,
    // then Refresh and Help.
    String methodLabel = "[KFCreport:writeTrailerPalm] ";

    servletMain.debugLog(sessionId, 2, methodLabel, "Entry: " +refresh+ " " +option );

    String changeURL = profile.getResponse().encodeURL("/KFCservlet/kfclocs.html");
    String printURL = profile.getResponse().encodeURL("/KFCservlet/kfcprnmenu.html");
    String topMenuURL = profile.getResponse().encodeURL("/KFCservlet/kfctopmenu.html");
    String gotoMenuURL = servletMain.getGotoMenuURL(profile);

    //alignment parameter
    writer.println("<left>");

    // Re-checks the Palm type, so the menu links are written only for Palm profiles even when this
    // method is called directly.
    if( profile.getSignOnType() == 3 )
    {
      // Palm - Menu / Top Menu
      if( option != -1 )
      {
            if( !profile.sysadmin )
              writer.println("<a href=\""+topMenuURL+"\" button>Top Menu</a>");

            writer.println("<a href=\""+gotoMenuURL+"\" button>Menu</a>");
      }

      // Palm - Change Transaction / Print
      if( option >= 2 )
      {
          writer.println("<a href=\""+changeURL+"\" button>Change Transaction</a>");

        if( KFCservlet.mailOptionEnabled )
        {
          if( option != 3 ) // not the totals page of submenu
            writer.println("<a href=\""+printURL+"\" button>Print</a>");
        }
      }
    }

    // Palm - Refresh
    if( refresh != null )
    {
      String refreshURL = profile.getResponse().encodeURL("/KFCservlet/" + refresh);

      writer.println("<a href=\""+refreshURL+"\" button>Refresh</a>");
    }

    //get help page and encode URL
    String helpPageURL = profile.getResponse().encodeURL(getHelpDir() + getHelpName());

    //print help button or link
    writer.println("<a href=\""+helpPageURL+"\" button>Help</a>");

    //close out the button menu area
    writer.println("</left>");

    // close body and html
    writer.println("</body>");
    writer.println("</html>");
  }

  //////////////////////////////////////////////////////////////////////////////
  public void writeTrailerPocketPC(String refresh, int option)
  {
    // Link-style counterpart of writeTrailerPDA. The Menu links live in writeHeaderPocketPC, so
    // none are written here.
    String methodLabel = "[KFCreport:writeTrailerPocketPC] ";

    servletMain.debugLog(sessionId, 2, methodLabel, "Entry: " +refresh+ " " +option );

    String changeURL = profile.getResponse().encodeURL("/KFCservlet/kfclocs.html");
    String printURL = profile.getResponse().encodeURL("/KFCservlet/kfcprnmenu.html");
    String topMenuURL = profile.getResponse().encodeURL("/KFCservlet/kfctopmenu.html");
    String gotoMenuURL = servletMain.getGotoMenuURL(profile);

    writer.println("<br><center>");

    if (option >= 2)
    {
          writer.println("<a href=\""+changeURL+"\" >Change Transaction</a>");

          if( KFCservlet.mailOptionEnabled )
          {
            if( option != 3 ) // not the totals page of submenu
              writer.println("<a href=\""+printURL+"\" >Print</a>");
          }
      }

      // refresh button
    if( refresh != null )
    {
      String refreshURL = profile.getResponse().encodeURL("/KFCservlet/" + refresh);

      writer.println("<a href=\""+refreshURL+"\" >Refresh</a>");
    }

    //get help page and encode URL
    String helpPageURL = profile.getResponse().encodeURL(getHelpDir() + getHelpName());

    //print help button or link
    writer.println("<a href=\""+helpPageURL+"\" >Help</a>");

    writer.println("</center>");

    // close body and html
    writer.println("</body>");
    writer.println("</html>");
  }


  //////////////////////////////////////////////////////////////////////////////
  public abstract boolean writeReport(byte[] responseData, String color);

  //////////////////////////////////////////////////////////////////////////////
  public boolean processRequest(String inputLine, int counter)
  {
    // Default that accepts every input line. Subclasses that process input line by line override
    // it.
    return true;
  }

  //////////////////////////////////////////////////////////////////////////////
  public void writeErrorReport(String ipsection, String tipsection, boolean fFullScreenError)
  {
    // fFullScreenError tells the PDA, PocketPC and Old variants to show an Exit link back to the
    // entry page instead of menu navigation; the Palm and browser variants ignore it. Dispatch
    // matches writeHeader, so unknown sign-on types write nothing.
    String methodLabel = "[KFCreport:writeErrorReport] ";

    servletMain.debugLog(sessionId, 2, methodLabel, "Entry:");

    if( profile == null ){
        writeErrorReportOld(ipsection, tipsection, fFullScreenError);
    }
    else if( profile.getSignOnType() == 2 ){
        writeErrorReportPDA(ipsection, tipsection, fFullScreenError);
    }
    else if( profile.getSignOnType() == 3 ){
        writeErrorReportPalm(ipsection, tipsection, fFullScreenError);
    }
    else if( profile.getSignOnType() == 4 ){
        writeErrorReportPocketPC(ipsection, tipsection, fFullScreenError);
    }
    else if( profile.getSignOnType() == 1 ){
        writeErrorReportBrowser(ipsection, tipsection, fFullScreenError);
    }
  }

  //////////////////////////////////////////////////////////////////////////////
  public void writeErrorReportOld(String ipsection, String tipsection, boolean fFullScreenError)
  {
    // Writes a complete standalone page: its own head and body, the application name, ipsection if
    // given, a fixed error heading and tipsection, and finally the trailer.
    String methodLabel = "[KFCreport:writeErrorReportOld] ";

    servletMain.debugLog(sessionId, 2, methodLabel, "Entry:");

    String titleString = "Error";

    String appName = profile.getAppName();

    writer.println("<html>");

    writer.println("<head>");
    writer.println("<title>" + titleString + "</title>");

      if( profile.getSignOnType() == 3 )
      {
          writer.println("<meta name=\"palmcomputingplatform\" content=\"true\">");
          writer.println("<meta name=\"historylisttext\" content=\"" + titleString + "\">");
      }
      else // other platforms
      {
        writer.println("<meta http-equiv=\"Pragma\" content=\"no-cache\">");
        writer.println("<meta http-equiv=\"Cache-Control\" content=\"no-cache\">");
      }

      writer.println("</head>");

      if( profile.getSignOnType() == 3 )
    writer.println("<body>");
      else
      {
        String backgroundURL = " background=\"/candlePDA/candlePDA.gif\"";
        if( profile.isPocketPC )
          backgroundURL = "";

          writer.println("<body bgcolor=\"#"+profile.webPDABGcolor+"\""+backgroundURL+">");

          if( fFullScreenError )
          {
              String exitURL = profile.getResponse().encodeURL("/KFCservlet/candlePDA.html?SIGNONTYPE=WEBMON");

              if( profile.isPocketPC )
                writer.println("<a href=\""+exitURL+"\" >Exit</a>");
              else
                writer.println("<p align=\"right\"><input type=\"BUTTON\" value=\"Exit\" onClick=\"window.open('"+exitURL+"', '"+"CANDLEPDA"+"');\">");
          }
          else
          {
              String gotoMenuURL = servletMain.getGotoMenuURL(profile);
              String topMenuURL = profile.getResponse().encodeURL("/KFCservlet/kfctopmenu.html");

              writer.println("<p align=\"right\">");

              if( profile.isPocketPC )
              {
                writer.println("<a href=\""+gotoMenuURL+"\" >Menu</a>");
                writer.println("<a href=\""+topMenuURL+"\" >Top Menu</a>");
              }
              else
              {
                writer.println("<input type=\"BUTTON\" value=\"Menu\" onClick=\"window.open('"+gotoMenuURL+"', '"+"CANDLEPDA"+"');\">");

                if( !profile.sysadmin )
                  writer.println("<input type=\"BUTTON\" value=\"Top Menu\" onClick=\"window.open('"+topMenuURL+"', '"+"CANDLEPDA"+"');\">");
              }
          }
          writer.println("");
    }

    writer.println("<center>");

    writer.println("<br><b>" + appName + "</b><br><br>");

    if(ipsection != null)
        writer.println("<b><i>" +ipsection+ "</i></b><br><br><br>");

    writer.println("<b>Errors processing request.</b><br><br>");
    writer.println("<i>" +tipsection+ "</i><br><br>");

      writer.println("</center>");

    // Option -1 tells the trailer this is an error page, so it writes no Palm menu links and does
    // not encode helpURL.
    this.writeTrailer(null, -1);
  }

  //////////////////////////////////////////////////////////////////////////////
  public void writeErrorReportPDA(String ipsection, String tipsection, boolean fFullScreenError)
  {
    // Same content as writeErrorReportOld for a PDA, but it ends after the centered block without
    // calling a trailer.
    String methodLabel = "[KFCreport:writeErrorReportPDA] ";

    servletMain.debugLog(sessionId, 2, methodLabel, "Entry:");

    String titleString = "Error";

    String appName = profile.getAppName();

    writer.println("<html>");

    writer.println("<head>");
    writer.println("<title>" + titleString + "</title>");

    writer.println("<meta http-equiv=\"Pragma\" content=\"no-cache\">");
    writer.println("<meta http-equiv=\"Cache-Control\" content=\"no-cache\">");

      writer.println("</head>");

        String backgroundURL = " background=\"/candlePDA/candlePDA.gif\"";

          writer.println("<body bgcolor=\"#"+profile.webPDABGcolor+"\""+backgroundURL+">");

          if( fFullScreenError )
          {
              String exitURL = profile.getResponse().encodeURL("/KFCservlet/candlePDA.html?SIGNONTYPE=WEBMON");

              writer.println("<p align=\"right\"><input type=\"BUTTON\" value=\"Exit\" onClick=\"window.open('"+exitURL+"', '"+"CANDLEPDA"+"');\">");
          }
          else
          {
              String gotoMenuURL = servletMain.getGotoMenuURL(profile);
              String topMenuURL = profile.getResponse().encodeURL("/KFCservlet/kfctopmenu.html");

              writer.println("<p align=\"right\">");

              writer.println("<input type=\"BUTTON\" value=\"Menu\" onClick=\"window.open('"+gotoMenuURL+"', '"+"CANDLEPDA"+"');\">");

              if( !profile.sysadmin )
                writer.println("<input type=\"BUTTON\" value=\"Top Menu\" onClick=\"window.open('"+topMenuURL+"', '"+"CANDLEPDA"+"');\">");
          }

          writer.println("");
    writer.println("<center>");

    writer.println("<br><b>" + appName + "</b><br><br>");

    if(ipsection != null)
        writer.println("<b><i>" +ipsection+ "</i></b><br><br><br>");

    writer.println("<b>Errors processing request.</b><br><br>");
    writer.println("<i>" +tipsection+ "</i><br><br>");

      writer.println("</center>");
  }

  //////////////////////////////////////////////////////////////////////////////
  public void writeErrorReportPalm(String ipsection, String tipsection, boolean fFullScreenError)
  {
    // The Palm error page has no navigation in its body, and fFullScreenError is not consulted.
    String methodLabel = "[KFCreport:writeErrorReportPalm] ";

    servletMain.debugLog(sessionId, 2, methodLabel, "Entry:");

    String titleString = "Error";

    String appName = profile.getAppName();

    writer.println("<html>");

    writer.println("<head>");
    writer.println("<title>" + titleString + "</title>");

      writer.println("<meta name=\"palmcomputingplatform\" content=\"true\">");
      writer.println("<meta name=\"historylisttext\" content=\"" + titleString + "\">");

      writer.println("</head>");

    writer.println("<body>");

    writer.println("<center>");

    writer.println("<br><b>" + appName + "</b><br><br>");

    if(ipsection != null)
        writer.println("<b><i>" +ipsection+ "</i></b><br><br><br>");

    writer.println("<b>Errors processing request.</b><br><br>");
    writer.println("<i>" +tipsection+ "</i><br><br>");

      writer.println("</center>");
  }

  //////////////////////////////////////////////////////////////////////////////
  public void writeErrorReportPocketPC(String ipsection, String tipsection, boolean fFullScreenError)
    {
      // PocketPC error page that uses plain links and no background image.
      String methodLabel = "[KFCreport:writeErrorReportPocketPC] ";

      servletMain.debugLog(sessionId, 2, methodLabel, "Entry:");

      String titleString = "Error";

      String appName = profile.getAppName();

      writer.println("<html>");

      writer.println("<head>");
      writer.println("<title>" + titleString + "</title>");

      writer.println("<meta http-equiv=\"Pragma\" content=\"no-cache\">");
      writer.println("<meta http-equiv=\"Cache-Control\" content=\"no-cache\">");

      writer.println("</head>");

          // no background image on the PocketPC
          String backgroundURL = " background=\"/candlePDA/candlePDA.gif\"";
          backgroundURL = "";

          writer.println("<body bgcolor=\"#"+profile.webPDABGcolor+"\""+backgroundURL+">");

          if( fFullScreenError )
          {
          String exitURL = profile.getResponse().encodeURL("/KFCservlet/candlePDA.html?SIGNONTYPE=WEBMON");

          if( profile.isPocketPC )
          writer.println("<a href=\""+exitURL+"\" >Exit</a>");
      }
      else
      {
        String gotoMenuURL = servletMain.getGotoMenuURL(profile);
        String topMenuURL = profile.getResponse().encodeURL("/KFCservlet/kfctopmenu.html");

        writer.println("<p align=\"right\">");

        writer.println("<a href=\""+gotoMenuURL+"\" >Menu</a>");
        writer.println("<a href=\""+topMenuURL+"\" >Top Menu</a>");
      }
      writer.println("");

      writer.println("<center>");

      writer.println("<br><b>" + appName + "</b><br><br>");

      if(ipsection != null)
        writer.println("<b><i>" +ipsection+ "</i></b><br><br><br>");

      writer.println("<b>Errors processing request.</b><br><br>");
      writer.println("<i>" +tipsection+ "</i><br><br>");

      writer.println("</center>");
    }

    //////////////////////////////////////////////////////////////////////////////
    public void writeErrorReportBrowser(String ipsection, String tipsection, boolean fFullScreenError)
    {
      // Calls writeHeaderBrowser with all nulls, so the common page writes its non-logon header.
      // Only statusMsg, if set, appears above the bold tipsection, and the browser trailer closes
      // the page.
      String methodLabel = "[KFCreport:writeErrorReportBrowser] ";

      servletMain.debugLog(sessionId, 2, methodLabel, "Entry:");

      this.writeHeaderBrowser(null, null, null, null);
      writer.println("<p align=\"center\"><font face=\"arial\" size=\"3\"><b>"+tipsection+"</b></font>");
      this.writeTrailer();
    }

  //////////////////////////////////////////////////////////////////////////////
  public boolean isOutageCode(int subStatus)
  {
    // Codes 40, 41, 42 and anything from 400 upward count as outages. For example, 44 and 200
    // return false, while 404 and 5000 return true.
    if(subStatus == 40)
      return true;

    if(subStatus == 41)
      return true;

    if(subStatus == 42)
      return true;

    if(subStatus >= 400) //All are error cases
     return true;

    return false;
  }

  //////////////////////////////////////////////////////////////////////////////
  public String getStatusText(int statusCode)
  {
    // Maps each known status code to the localized text key "KFCSTA" followed by the zero-padded
    // three-digit code. The lookup uses the profile's language, or English when there is no
    // profile, and 5000 uses "KFCST5000". Unknown codes such as 7 come back as their decimal
    // string, "7".
    String resultString ;

    switch(statusCode)
    {
      case 0:
        if( profile == null ){
          resultString = new String(servletMain.getText("english", "KFCSTA000"));
        }
        else{
          resultString = new String(servletMain.getText(profile.getLanguage(), "KFCSTA000"));
        }
        break;

      case 1:
        if( profile == null ){
          resultString = new String(servletMain.getText("english", "KFCSTA001"));
        }
        else{
          resultString = new String(servletMain.getText(profile.getLanguage(), "KFCSTA001"));
        }
        break;

      case 2:
        if( profile == null ){
          resultString = new String(servletMain.getText("english", "KFCSTA002"));
        }
        else{
          resultString = new String(servletMain.getText(profile.getLanguage(), "KFCSTA002"));
        }
        break;

      case 3:
        if( profile == null ){
          resultString = new String(servletMain.getText("english", "KFCSTA003"));
        }
        else{
          resultString = new String(servletMain.getText(profile.getLanguage(), "KFCSTA003"));
        }
        break;

      case 10:
        if( profile == null ){
          resultString = new String(servletMain.getText("english", "KFCSTA010"));
        }
        else{
          resultString = new String(servletMain.getText(profile.getLanguage(), "KFCSTA010"));
        }
        break;

      case 40:
        if( profile == null ){
          resultString = new String( servletMain.getText("english", "KFCSTA040"));
        }
        else{
          resultString = new String( servletMain.getText(profile.getLanguage(), "KFCSTA040"));
        }
        break;

      case 41:
        if( profile == null ){
          resultString = new String( servletMain.getText("english", "KFCSTA041"));
        }
        else{
          resultString = new String( servletMain.getText(profile.getLanguage(), "KFCSTA041"));
        }
        break;

      case 42:
        if( profile == null ){
          resultString = new String( servletMain.getText("english", "KFCSTA042"));
        }
        else{
          resultString = new String( servletMain.getText(profile.getLanguage(), "KFCSTA042"));
        }
        break;

      case 44:
        if( profile == null ){
          resultString = new String( servletMain.getText("english", "KFCSTA044"));
        }
        else{
          resultString = new String( servletMain.getText(profile.getLanguage(), "KFCSTA044"));
        }
        break;

      case 45:
        if( profile == null ){
          resultString = new String( servletMain.getText("english", "KFCSTA045"));
        }
        else{
          resultString = new String( servletMain.getText(profile.getLanguage(), "KFCSTA045"));
        }
        break;

      case 46:
        if( profile == null ){
          resultString = new String( servletMain.getText("english", "KFCSTA046"));
        }
        else{
          resultString = new String( servletMain.getText(profile.getLanguage(), "KFCSTA046"));
        }
        break;

      case 47:
        if( profile == null ){
          resultString = new String( servletMain.getText("english", "KFCSTA047"));
        }
        else{
          resultString = new String( servletMain.getText(profile.getLanguage(), "KFCSTA047"));
        }
        break;

      case 48:
        if( profile == null ){
          resultString = new String( servletMain.getText("english", "KFCSTA048"));
        }
        else{
          resultString = new String( servletMain.getText(profile.getLanguage(), "KFCSTA048"));
        }
        break;

      case 49:
        if( profile == null ){
          resultString = new String( servletMain.getText("english", "KFCSTA049"));
        }
        else{
          resultString = new String( servletMain.getText(profile.getLanguage(), "KFCSTA049"));
        }
        break;

      case 72:
        if( profile == null ){
          resultString = new String( servletMain.getText("english", "KFCSTA072"));
        }
        else{
          resultString = new String( servletMain.getText(profile.getLanguage(), "KFCSTA072"));
        }
        break;

      case 78:
        if( profile == null ){
          resultString = new String( servletMain.getText("english", "KFCSTA078"));
        }
        else{
          resultString = new String( servletMain.getText(profile.getLanguage(), "KFCSTA078"));
        }
        break;

      case 200:
        if( profile == null ){
          resultString = new String( servletMain.getText("english", "KFCSTA200"));
        }
        else{
          resultString = new String( servletMain.getText(profile.getLanguage(), "KFCSTA200"));
        }
        break;

      case 400:
        if( profile == null ){
          resultString = new String( servletMain.getText("english", "KFCSTA400"));
        }
        else{
          resultString = new String( servletMain.getText(profile.getLanguage(), "KFCSTA400"));
        }
        break;

      case 401:
        if( profile == null ){
          resultString = new String( servletMain.getText("english", "KFCSTA401"));
        }
        else{
          resultString = new String( servletMain.getText(profile.getLanguage(), "KFCSTA401"));
        }
        break;

      case 402:
        if( profile == null ){
          resultString = new String( servletMain.getText("english", "KFCSTA402"));
        }
        else{
          resultString = new String( servletMain.getText(profile.getLanguage(), "KFCSTA402"));
        }
        break;

      case 403:
        if( profile == null ){
          resultString = new String( servletMain.getText("english", "KFCSTA403"));
        }
        else{
          resultString = new String( servletMain.getText(profile.getLanguage(), "KFCSTA403"));
        }
        break;

      case 404:
        if( profile == null ){
          resultString = new String( servletMain.getText("english", "KFCSTA404"));
        }
        else{
          resultString = new String( servletMain.getText(profile.getLanguage(), "KFCSTA404"));
        }
        break;

      case 405:
        if( profile == null ){
          resultString = new String( servletMain.getText("english", "KFCSTA405"));
        }
        else{
          resultString = new String( servletMain.getText(profile.getLanguage(), "KFCSTA405"));
        }
        break;

      case 406:
        if( profile == null ){
          resultString = new String( servletMain.getText("english", "KFCSTA406"));
        }
        else{
          resultString = new String( servletMain.getText(profile.getLanguage(), "KFCSTA406"));
        }
        break;

      case 407:
        if( profile == null ){
          resultString = new String( servletMain.getText("english", "KFCSTA407"));
        }
        else{
          resultString = new String( servletMain.getText(profile.getLanguage(), "KFCSTA407"));
        }
        break;

      case 408:
        if( profile == null ){
          resultString = new String( servletMain.getText("english", "KFCSTA408"));
        }
        else{
          resultString = new String( servletMain.getText(profile.getLanguage(), "KFCSTA408"));
        }
        break;

      case 409:
        if( profile == null ){
          resultString = new String( servletMain.getText("english", "KFCSTA409"));
        }
        else{
          resultString = new String( servletMain.getText(profile.getLanguage(), "KFCSTA409"));
        }
        break;

      case 410:
        if( profile == null ){
          resultString = new String( servletMain.getText("english", "KFCSTA410"));
        }
        else{
          resultString = new String( servletMain.getText(profile.getLanguage(), "KFCSTA410"));
        }
        break;

      case 411:
        if( profile == null ){
          resultString = new String( servletMain.getText("english", "KFCSTA411"));
        }
        else{
          resultString = new String( servletMain.getText(profile.getLanguage(), "KFCSTA411"));
        }
        break;

      case 412:
        if( profile == null ){
          resultString = new String( servletMain.getText("english", "KFCSTA412"));
        }
        else{
          resultString = new String( servletMain.getText(profile.getLanguage(), "KFCSTA412"));
        }
        break;

      case 413:
        if( profile == null ){
          resultString = new String( servletMain.getText("english", "KFCSTA413"));
        }
        else{
          resultString = new String( servletMain.getText(profile.getLanguage(), "KFCSTA413"));
        }
        break;

      case 414:
        if( profile == null ){
          resultString = new String( servletMain.getText("english", "KFCSTA414"));
        }
        else{
          resultString = new String( servletMain.getText(profile.getLanguage(), "KFCSTA414"));
        }
        break;

      case 415:
        if( profile == null ){
          resultString = new String( servletMain.getText("english", "KFCSTA415"));
        }
        else{
          resultString = new String( servletMain.getText(profile.getLanguage(), "KFCSTA415"));
        }
        break;

      case 416:
        if( profile == null ){
          resultString = new String( servletMain.getText("english", "KFCSTA416"));
        }
        else{
          resultString = new String( servletMain.getText(profile.getLanguage(), "KFCSTA416"));
        }
        break;

      case 417:
        if( profile == null ){
          resultString = new String( servletMain.getText("english", "KFCSTA417"));
        }
        else{
          resultString = new String( servletMain.getText(profile.getLanguage(), "KFCSTA417"));
        }
        break;

      case 444:
        if( profile == null ){
          resultString = new String( servletMain.getText("english", "KFCSTA444"));
        }
        else{
          resultString = new String( servletMain.getText(profile.getLanguage(), "KFCSTA444"));
        }
        break;

      case 445:
        if( profile == null ){
          resultString = new String( servletMain.getText("english", "KFCSTA445"));
        }
        else{
          resultString = new String( servletMain.getText(profile.getLanguage(), "KFCSTA445"));
        }
        break;

      case 446:
        if( profile == null ){
          resultString = new String( servletMain.getText("english", "KFCSTA446"));
        }
        else{
          resultString = new String( servletMain.getText(profile.getLanguage(), "KFCSTA446"));
        }
        break;

      case 447:
        if( profile == null ){
          resultString = new String( servletMain.getText("english", "KFCSTA447"));
        }
        else{
          resultString = new String( servletMain.getText(profile.getLanguage(), "KFCSTA447"));
        }
        break;

      case 448:
        if( profile == null ){
          resultString = new String( servletMain.getText("english", "KFCSTA448"));
        }
        else{
          resultString = new String( servletMain.getText(profile.getLanguage(), "KFCSTA448"));
        }
        break;

      case 449:
        if( profile == null ){
          resultString = new String( servletMain.getText("english", "KFCSTA449"));
        }
        else{
          resultString = new String( servletMain.getText(profile.getLanguage(), "KFCSTA449"));
        }
        break;

      case 452:
        if( profile == null ){
          resultString = new String( servletMain.getText("english", "KFCSTA452"));
        }
        else{
          resultString = new String( servletMain.getText(profile.getLanguage(), "KFCSTA452"));
        }
        break;

      case 453:
        if( profile == null ){
          resultString = new String( servletMain.getText("english", "KFCSTA453"));
        }
        else{
          resultString = new String( servletMain.getText(profile.getLanguage(), "KFCSTA453"));
        }
        break;

    case 500:
        if( profile == null ){
          resultString = new String( servletMain.getText("english", "KFCSTA500"));
        }
        else{
          resultString = new String( servletMain.getText(profile.getLanguage(), "KFCSTA500"));
        }
        break;

    case 501:
        if( profile == null ){
          resultString = new String( servletMain.getText("english", "KFCSTA501"));
        }
        else{
          resultString = new String( servletMain.getText(profile.getLanguage(), "KFCSTA501"));
        }
        break;

    case 502:
        if( profile == null ){
          resultString = new String( servletMain.getText("english", "KFCSTA502"));
        }
        else{
          resultString = new String( servletMain.getText(profile.getLanguage(), "KFCSTA502"));
        }
        break;

    case 503:
        if( profile == null ){
          resultString = new String( servletMain.getText("english", "KFCSTA503"));
        }
        else{
          resultString = new String( servletMain.getText(profile.getLanguage(), "KFCSTA503"));
        }
        break;

    case 504:
        if( profile == null ){
          resultString = new String( servletMain.getText("english", "KFCSTA504"));
        }
        else{
          resultString = new String( servletMain.getText(profile.getLanguage(), "KFCSTA504"));
        }
        break;

    case 505:
        if( profile == null ){
          resultString = new String( servletMain.getText("english", "KFCSTA505"));
        }
        else{
          resultString = new String( servletMain.getText(profile.getLanguage(), "KFCSTA505"));
        }
        break;

      case 801:
        if( profile == null ){
          resultString = new String( servletMain.getText("english", "KFCSTA801"));
        }
        else{
          resultString = new String( servletMain.getText(profile.getLanguage(), "KFCSTA801"));
        }
        break;

      case 802:
        if( profile == null ){
          resultString = new String( servletMain.getText("english", "KFCSTA802"));
        }
        else{
          resultString = new String( servletMain.getText(profile.getLanguage(), "KFCSTA802"));
        }
        break;

      case 803:
        if( profile == null ){
          resultString = new String( servletMain.getText("english", "KFCSTA803"));
        }
        else{
          resultString = new String( servletMain.getText(profile.getLanguage(), "KFCSTA803"));
        }
        break;

      case 804:
        if( profile == null ){
          resultString = new String( servletMain.getText("english", "KFCSTA804"));
        }
        else{
          resultString = new String( servletMain.getText(profile.getLanguage(), "KFCSTA804"));
        }
        break;

      case 805:
        if( profile == null ){
          resultString = new String( servletMain.getText("english", "KFCSTA805"));
        }
        else{
          resultString = new String( servletMain.getText(profile.getLanguage(), "KFCSTA805"));
        }
        break;

      case 806:
        if( profile == null ){
          resultString = new String( servletMain.getText("english", "KFCSTA806"));
        }
        else{
          resultString = new String( servletMain.getText(profile.getLanguage(), "KFCSTA806"));
        }
        break;

      case 807:
        if( profile == null ){
          resultString = new String( servletMain.getText("english", "KFCSTA807"));
        }
        else{
          resultString = new String( servletMain.getText(profile.getLanguage(), "KFCSTA807"));
        }
        break;

      case 808:
        if( profile == null ){
          resultString = new String( servletMain.getText("english", "KFCSTA808"));
        }
        else{
          resultString = new String( servletMain.getText(profile.getLanguage(), "KFCSTA808"));
        }
        break;

      case 900:
        if( profile == null ){
          resultString = new String( servletMain.getText("english", "KFCSTA900"));
        }
        else{
          resultString = new String( servletMain.getText(profile.getLanguage(), "KFCSTA900"));
        }
        break;

      case 901:
        if( profile == null ){
          resultString = new String( servletMain.getText("english", "KFCSTA901"));
        }
        else{
          resultString = new String( servletMain.getText(profile.getLanguage(), "KFCSTA901"));
        }
        break;

      case 902:
        if( profile == null ){
          resultString = new String( servletMain.getText("english", "KFCSTA902"));
        }
        else{
          resultString = new String( servletMain.getText(profile.getLanguage(), "KFCSTA902"));
        }
        break;

      case 903:
        if( profile == null ){
          resultString = new String( servletMain.getText("english", "KFCSTA903"));
        }
        else{
          resultString = new String( servletMain.getText(profile.getLanguage(), "KFCSTA903"));
        }
        break;

      case 904:
        if( profile == null ){
          resultString = new String( servletMain.getText("english", "KFCSTA904"));
        }
        else{
          resultString = new String( servletMain.getText(profile.getLanguage(), "KFCSTA904"));
        }
        break;

      case 5000:
        if( profile == null ){
          resultString = new String( servletMain.getText("english", "KFCST5000"));
        }
        else{
          resultString = new String( servletMain.getText(profile.getLanguage(), "KFCST5000"));
        }
        break;

      default:
        // No text key exists for this code, so the number itself is shown.
        resultString = Integer.toString(statusCode);
        break;
    }
    return resultString;
  }

  //////////////////////////////////////////////////////////////////////////////
  public String getGifFileName(double avaPct)
  {
    // A negative percentage means there is no data, and the image name returned shows no bar.
    if(avaPct < 0.0)
      return new String("gbnone.gif");    //Return file with no gifs
    // Truncates instead of rounding, so 89.9 is treated as 89.
    int val = (int)avaPct;
    // web browser
    if(profile.getSignOnType() == 1){
      // Browser: red below the profile's availability alert threshold, yellow below its warning
      // threshold, otherwise green. For example, with alert 90 and warning 95, a value of 92 gives
      // yellowbubble3.gif.
      String gifname;

      if(val < profile.thresholdAvaAlert){
        gifname = new String("redbubble3.gif");
      }
      else if(val < profile.thresholdAvaWarning){
        gifname = new String("yellowbubble3.gif");
      }
      else{
        gifname = new String("greenbubble3.gif");
      }
      return gifname;
    }

    // Devices get one image per percent from 90 to 100. Below that the value is rounded up to a
    // multiple of 5, so 73 becomes gb75.gif and 0 stays gb0.gif.
    if(val >= 90 && val <= 100)
      return new String("gb" +val+ ".gif");

    while((val % 5) != 0)
      val++;

    return new String("gb" +val+ ".gif");
  }

  //////////////////////////////////////////////////////////////////////////////
  public String formatFraction(double num)
  {
    // Truncates the Double.toString form to two decimals without rounding. For example, 3.14159
    // gives "3.14" and 2.999 gives "2.99", while 2.5 has fewer than three decimals and is returned
    // unchanged as "2.5".
    String methodLabel = "[KFCreport:formatFraction] ";
    String s = Double.toString(num);
    String result = s;
    int idx = s.indexOf('.');
    int len = s.length() - 1;
    int digits = len - idx;

    servletMain.debugLog(sessionId, 2, methodLabel, "num=" +num+ " idx=" +idx+ " len=" +len+ " digits=" +digits);

    if(idx == -1)
      return s;

    if(digits < 3)
      return s;

      result = s.substring(0, idx+3);
      return result;
  }

  //digits = number of digits after decimal point
  //////////////////////////////////////////////////////////////////////////////
  public String formatFraction(double num, int digits)
  {
    // Same truncation with a caller-chosen number of decimals. For example, 98.765 with digits 1
    // gives "98.7", and a value that is already short enough, such as 98.7, is returned as is.
    String methodLabel = "[KFCreport:formatFraction] ";
    String s = Double.toString(num);
    String result = s;
    int idx = s.indexOf('.');
    int len = s.length() - 1;
    int mydigits = len - idx;

    servletMain.debugLog(sessionId, 2, methodLabel, "num=" +num+ " idx=" +idx+ " len=" +len+ " digits=" +mydigits);

    if(idx == -1)
      return s;

    if(mydigits > digits)
      result = s.substring(0, idx+digits+1);
    return result;
  }

  //////////////////////////////////////////////////////////////////////////////
  public String removeHTTPtag(String url)
  {
    String methodLabel = "[KFCreport:removeHTTPtag] ";
    String result;

    servletMain.debugLog(sessionId, 2, methodLabel, "Entry: URL<"+url+">");

    result = url;

    // Process HTTP URLs
    if(url.regionMatches(true, 0, HTTP_HEADER, 0, HTTPCOLON_TAG_LEN))
    {
      try
      {
        result = new String(url.substring(HTTPCOLON_TAG_LEN));
      }

      catch(IndexOutOfBoundsException e)
      {
        servletMain.debugLog(sessionId, 1, methodLabel, "Error: "+e);
        result = url;
      }
    }
    // Process KFCscript URLs
    else if(url.regionMatches(true, 0, SCRIPT_HEADER, 0, SCRIPT_TAG_LEN) )
    {
      try
      {
        String str = new String(url.substring(SCRIPT_TAG_LEN));

        StringTokenizer strTok = new StringTokenizer(str, "/");

        // Discards the organization segment.
        strTok.nextToken();

        // Set return URL to the transaction name only.
        result = strTok.nextToken();
      }
      catch( IndexOutOfBoundsException e ) {
        servletMain.debugLog(sessionId, 1, methodLabel, "Error: "+e);
        result = url;
      }
    }

    servletMain.debugLog(sessionId, 1, methodLabel, "Script Name: "+result);

    return result;
  }

  //////////////////////////////////////////////////////////////////////////////
  public String formatIntervalTime(int interval, boolean fShortTag)
  {
    // Splits a count of seconds into whole hours and the remaining whole minutes, dropping
    // leftover seconds. For example, 3725 gives hour 1 and minute 2, shown as "1 hr :2 min " or as
    // "1 h :2 m " with fShortTag. Exactly 3600 gives "1 hr ", and anything under 60, including 0
    // or negatives, gives a form like "45sec".
    String methodLabel = "[KFCreport:formatIntervalTime] ";
    int hour = 0, minute = 0;
    int i_min = 0;
    int i;
    String result;
    int total_minutes;
    String hrText, minText;

    i_min = interval;
    i = i_min;

    // Repeated subtraction, which matches integer division by 3600 for non-negative input.
    while( i > 3599 ){
      i -= 3600;
      hour += 1;
    }

    i = i_min;
    while( i > 59 ){
      i -= 60;
      minute += 1;
    }

    // At this point minute counts all whole minutes, and subtracting the hours leaves 0 to 59; for
    // example, 62 - 60 = 2.
    total_minutes = minute;
    minute = total_minutes - (hour * 60);

    if( fShortTag ){
      hrText = new String(" h ");
      minText = new String(" m ");
    }
    else{
      hrText = new String(" hr ");
      minText = new String(" min ");
    }

    servletMain.debugLog(sessionId, 2, methodLabel, "shorttag="+fShortTag+" intv="+interval+" hour="+hour+" min="+minute);

    if((hour > 0) && (minute > 0))
    {
      result = new String( hour + hrText + ":" + minute + minText);
    }
    else if( (hour > 0) && (minute == 0) )
    {
      result = new String( hour + hrText );
    }
    else if( (hour == 0) && (minute > 0) )
    {
      result = new String( minute + minText );
    }
    else
    {
      result = new String( interval + "sec" );
    }

    return result;
  }

  //////////////////////////////////////////////////////////////////////////////
  public String formatURLforDisplay( String inURL, int maxURLlen, int maxReclen )
  {
    // Shortens a URL for an HTML cell. It drops the http or script prefix, caps the length, then
    // inserts <br> tags so that no line runs much beyond maxReclen characters.
    String methodLabel = "[KFCreport:formatURLforDisplay] ";
    String outURL = inURL;
    int idx1 = -1;
    int idx2 = -1;
    int idx3 = -1;
    int idx4 = -1;
    int i;
    int outURLlen;
    int remainingLen;
    int start;

    servletMain.debugLog(sessionId, 2, methodLabel, "Entry: max_url_len="+maxURLlen+" max_rec_len="+maxReclen);

    if(maxURLlen <= 0)
      maxURLlen = MAX_URL_LEN;

    if(maxReclen <= 0)
      maxReclen = MAX_REC_LEN;

    // Process HTTP URLs
    if(inURL.regionMatches(true, 0, HTTP_HEADER, 0, HTTPCOLON_TAG_LEN))
    {
      outURL = inURL.substring(HTTPCOLON_TAG_LEN);
    }
    // Process KFCscript URLs
    else if(inURL.regionMatches(true, 0, SCRIPT_HEADER, 0, SCRIPT_TAG_LEN))
    {
      String str = inURL.substring(SCRIPT_TAG_LEN);
      StringTokenizer strTok = new StringTokenizer(str, "/");

      // Skip "Organization/" and get the transaction name
      strTok.nextToken();
      outURL = strTok.nextToken();
    }

    // Check if the length is longer than the max URL len.  If so,
    // then truncate it to the max len.
    if(outURL.length() > maxURLlen)
      outURL = outURL.substring(0, maxURLlen);

    // Now add the HTML break tags for URLs longer than the
    // max record length.
    outURLlen = outURL.length();
    // remainingLen tracks the original unbroken length, and each pass uses up maxReclen of it. An
    // 80-character URL with a limit of 33 therefore gets two breaks, as the count goes 80, 47, 14.
    remainingLen = outURLlen;

    start = maxReclen;

    // One <br> per max record length of the original URL, placed at
    // the nearest non-alphanumeric character
    while(remainingLen > maxReclen)
    {
      // Each lastIndexOf searches backward from start. The later delimiter searches run only while
      // no delimiter sits exactly at start, so index values left equal to start signal an exact
      // hit.
      idx1 = outURL.lastIndexOf('/', start);

      if((idx1 != start))
        idx2 = outURL.lastIndexOf('?', start);
      else
        idx2 = start;

      if((idx2 != start))
        idx3 = outURL.lastIndexOf('.', start);
      else
        idx3 = start;

      if((idx3 != start))
        idx4 = outURL.lastIndexOf('=', start);
      else
        idx4 = start;

      // No delimiter sits exactly at start. The break goes at the first of '/', '?', '.' and '='
      // (in that order) found within the maxReclen characters before start, or at start itself if
      // none is there.
      if((idx1 != start) && (idx2 != start) && (idx3 != start) && (idx4 != start))
      {
        servletMain.debugLog(sessionId, 2, methodLabel, "No extact match: "+start+","+idx1+","+idx2+","+idx3+","+idx4);

        if(idx1 > start - maxReclen)
          i = idx1;
        else if(idx2 > start - maxReclen)
            i = idx2;
        else if(idx3 > start - maxReclen)
          i = idx3;
        else if(idx4 > start - maxReclen)
          i = idx4;
        else
          i = start;

        outURL = outURL.substring(0, i)+"<br>"+outURL.substring(i, outURLlen);
        // The next window begins maxReclen characters after the break, counting past the four
        // characters of the inserted tag.
        start = i + "<br>".length() + maxReclen;
      }
      else
      {
        servletMain.debugLog(sessionId, 2, methodLabel, "Extact match at "+start);
        outURL = outURL.substring(0, start)+"<br>"+outURL.substring(start, outURLlen);
        // A delimiter sits exactly at start, so the break goes there and the window slides forward
        // by maxReclen.
        start += maxReclen;
      }

      // outURLlen has to be refreshed because the inserted tag lengthened the string that the next
      // substring call slices.
      outURLlen = outURL.length();
      remainingLen -= maxReclen;
    }

    servletMain.debugLog(sessionId, 2, methodLabel, "inURL<"+inURL+"> outURL<"+outURL+">");
    return outURL;
  }

  //////////////////////////////////////////////////////////////////////////////
  public String formatURLforScrollDisplay( String inURL, int maxURLlen )
  {
    // Produces the abbreviated form used in Palm scroll lists. A script value is reduced to its
    // transaction name and an http value loses its prefix. If the result is longer than maxURLlen
    // it becomes the first 10 characters, "...", and the last 14 characters, which are the parts
    // checkURLforTruncation and checkScriptforTruncation compare.
    String methodLabel = "[KFCreport:formatURLforScrollDisplay] ";
    String outURL = inURL;

    servletMain.debugLog(sessionId, 2, methodLabel, "Entry: displayLen="+maxURLlen);

    // Process KFCscript URLs
    if(inURL.regionMatches(true, 0, SCRIPT_HEADER, 0, SCRIPT_TAG_LEN))
    {
      String str = inURL.substring(SCRIPT_TAG_LEN);
      StringTokenizer strTok = new StringTokenizer(str, "/");

      // Skip "Organization/" and get the transaction name
      strTok.nextToken();
      outURL = strTok.nextToken();
    }
    else if(inURL.regionMatches(true, 0, HTTP_HEADER, 0, HTTPCOLON_TAG_LEN))
    {
      outURL = inURL.substring(HTTPCOLON_TAG_LEN);
    }

    // Check if the length is longer than the max URL len.  If so,
    // then abbreviate it.
    if (outURL.length() > maxURLlen){
      // For example, a 40-character name becomes 10 + 3 + 14 = 27 characters.
      outURL =  outURL.substring(0,(MAX_PALM_SCROLL_START_OFFSET)) + PALM_SCROLLLIST_SEPARATOR +
                outURL.substring((outURL.length() - MAX_PALM_SCROLL_END_OFFSET), outURL.length());
    }

    servletMain.debugLog(sessionId, 3, methodLabel, "inURL<"+inURL+"> outURL<"+outURL+">");
    return outURL;
  }

  //////////////////////////////////////////////////////////////////////////////
  public String formatURLforTextReports( String inURL )
  {
    String methodLabel = "[KFCreport:formatURLforTextReports] ";
    String outURL = inURL;
    int MAX_PALM_TEXT_DISPLAY = (MAX_TEXT_RPT_START_OFFSET + PALM_SCROLLLIST_SEPARATOR.length() + MAX_TEXT_RPT_END_OFFSET);

    servletMain.debugLog(sessionId, 2, methodLabel, null);

    // Process HTTP URLs with "www"
    if(inURL.regionMatches(true, 0, HTTP_WWW_HEADER, 0, HTTPWWW_TAG_LEN))
    {
      outURL = inURL.substring( HTTPWWW_TAG_LEN );
    }
    // Process HTTP URLs
    else if(inURL.regionMatches(true, 0, HTTP_HEADER, 0, HTTPCOLON_TAG_LEN))
    {
      outURL = inURL.substring(HTTPCOLON_TAG_LEN);
    }
    // Process KFCscript URLs
    else if(inURL.regionMatches(true, 0, SCRIPT_HEADER, 0, SCRIPT_TAG_LEN))
    {
      String str = inURL.substring(SCRIPT_TAG_LEN);
      StringTokenizer strTok = new StringTokenizer(str, "/");

      // Skip "Organization/" and get the transaction name
      strTok.nextToken();
      outURL = strTok.nextToken();
    }

    // Check if the length is longer than the max URL len.  If so,
    // then abbreviate it.
    if (outURL.length() > MAX_PALM_TEXT_DISPLAY){
      outURL = outURL.substring(0,(MAX_TEXT_RPT_START_OFFSET)) + PALM_SCROLLLIST_SEPARATOR +
               outURL.substring((outURL.length() - MAX_TEXT_RPT_END_OFFSET), outURL.length());
    }

    servletMain.debugLog(sessionId, 3, methodLabel, "inURL<"+inURL+"> outURL<"+outURL+">");
    return outURL;
  }

  //////////////////////////////////////////////////////////////////////////////
  public String formatLocationForDisplay( String location, int maxloclen )
  {
    // An over-long name is cut to maxloclen and gets "..." appended, so the result can be two
    // characters longer than the limit; a limit of 15 yields at most 17.
    String methodLabel = "[KFCreport:formatLocationForDisplay] ";
    String outLoc = location;

    servletMain.debugLog(sessionId, 2, methodLabel, null);

    // Check if the length is longer than the max len.  If so,
    // then truncate it to the max len.
    if (outLoc.length() > maxloclen)
    {
      outLoc = outLoc.substring(0, maxloclen) + "..";
    }

    servletMain.debugLog(sessionId, 3, methodLabel, "inLoc<"+location+"> outLoc<"+outLoc+">");
    return outLoc;
  }

  //////////////////////////////////////////////////////////////////////////////
  //Maps a truncated display URL back to the full URL in the collector's list.
  public String checkURLforTruncation(String selURL)
  {
    // Only values containing "..." are looked up; anything else is returned as given without
    // consulting the list. The lookup reads profile.servDataURLs, which must already be loaded.
    String methodLabel = "[KFCreport:checkURLforTruncation] ";
    String retURL;
    KFCgetallurlsData servDataURLs;
    KFCgetallurlsEntry pEntryURL;

    servletMain.debugLog(sessionId, 2, methodLabel, "Entry: selectedURL<"+selURL+">");

    servDataURLs = profile.servDataURLs;
    retURL = selURL;

    //if this event has not been truncated from it's original URL, just return original URL
    if( selURL.indexOf(PALM_SCROLLLIST_SEPARATOR) != -1 ){
        boolean fFound = false;

      //step thru all returned URLs from collector to find the original one
      for (int x = 0; x < servDataURLs.getGetallurlsCount(); x++)
      {
        pEntryURL = servDataURLs.getGetallurlsData(x);
        servletMain.debugLog(sessionId, 2, methodLabel, "Checking <"+pEntryURL.url+">");

        //first test is to check for the same starting segment
        // to prevent doing the 2nd test needlessly
        if ( pEntryURL.url.regionMatches( true, 0, selURL, 0, MAX_PALM_SCROLL_START_OFFSET ) )
        {
          //test for UNIQUE ending
          int urllen = pEntryURL.url.length();
          // A match needs the first MAX_PALM_SCROLL_START_OFFSET and the last
          // MAX_PALM_SCROLL_END_OFFSET characters to be equal, ignoring case. The first entry that
          // matches wins, so two URLs sharing both ends resolve to the earlier one.
          int selURLlen = selURL.length();
          servletMain.debugLog(sessionId, 2, methodLabel, "urllen="+urllen+"selUrllen="+selURLlen);
          if( pEntryURL.url.regionMatches(true, urllen - MAX_PALM_SCROLL_END_OFFSET, selURL, selURLlen - MAX_PALM_SCROLL_END_OFFSET, MAX_PALM_SCROLL_END_OFFSET) )
          {
            //we have the original unaltered URL, so pass that back to the caller
            retURL = pEntryURL.url;
            fFound = true;
            break;
          }
        }
      } //end for

      //if we did not find the one, we have an error, must return null
      if( !fFound )
      {
        // Returning null lets callers tell an abbreviation that cannot be resolved apart from a
        // valid value.
        servletMain.debugLog(sessionId, 1, methodLabel, "Error: URL<"+selURL+"> not found.");
        return null;
      }
    }

    servletMain.debugLog(sessionId, 3, methodLabel, "outURL<"+retURL+">");
    return retURL;
  }

  //////////////////////////////////////////////////////////////////////////////
  //NOTE this just like checkURLforTruncation, except for scripts.
  public String checkScriptforTruncation(String selScript)
  {
    // Works like checkURLforTruncation, but searches the file names from profile.getScriptList()
    // instead of the collector URL list.
    String  methodLabel = "[KFCreport:checkScriptforTruncation] ";
    String  retScript;
    String  [] scriptList;
    String  pEntryScript;

    servletMain.debugLog(sessionId, 2, methodLabel, "Entry: selectedScript<"+selScript+">");

    scriptList = profile.getScriptList();
    retScript = selScript;

    //if this event has not been truncated from it's original name, just return selected script name
    if( selScript.indexOf(PALM_SCROLLLIST_SEPARATOR) != -1 )
    {
      boolean fFound = false;

      //step thru all returned scripts to find the original one
      for (int x = 0; x < scriptList.length; x++)
      {
        pEntryScript = scriptList[x];
        servletMain.debugLog(sessionId, 2, methodLabel, "Checking <"+pEntryScript+">");

        //first test is to check for the same starting segment
        // to prevent doing the 2nd test needlessly
        if ( pEntryScript.regionMatches( true, 0, selScript, 0, MAX_PALM_SCROLL_START_OFFSET ) )
        {
          //test for UNIQUE ending
          int scriptlen = pEntryScript.length();
          int selScriptlen = selScript.length();
          servletMain.debugLog(sessionId, 2, methodLabel, "scriptlen="+scriptlen+"selScriptlen="+selScriptlen);
          if( pEntryScript.regionMatches(true, scriptlen - MAX_PALM_SCROLL_END_OFFSET, selScript, selScriptlen - MAX_PALM_SCROLL_END_OFFSET, MAX_PALM_SCROLL_END_OFFSET) )
          {
            //we have the original unaltered name, so pass that back to the caller
            retScript = pEntryScript;
            fFound = true;
            break;
          }
        }
      } //end for

      //if we did not find the one, we have an error, must return null
      if( !fFound )
      {
        servletMain.debugLog(sessionId, 1, methodLabel, "Error: URL<"+selScript+"> not found.");
        return null;
      }
    }

    servletMain.debugLog(sessionId, 3, methodLabel, "outScript<"+retScript+">");
    return retScript;
  }

  //////////////////////////////////////////////////////////////////////////////
  protected boolean manageURL( String locationHost, int locationPort, String script_url, String location, int op_code)
  {
    // Adds a transaction on the collector (op_code 10, as processScriptSelect uses it) or removes
    // one (op_code 11), and updates the organization's transaction count. Each failure writes an
    // error page and returns false, so callers only need to stop when they get false.
    String  methodLabel = "[KFCreport:manageURL] ";
      String  opString = "Add";
    String  errs = null;
    String serversitename;
    String failText;
    KFCconnect collectorConnect;
    byte []requestData, responseData;
    int rc, tranLimitIdx;

    servletMain.debugLog(profile.getSessionId(), 2, methodLabel, "Entry: URL<"+script_url+"> user<"+location+"> Op="+op_code);

    //synchronize on the mutex for the org table
    synchronized( servletMain.getOrgSync() )
    {
      // checkTranLimit returns an index of 0 or more when the operation is allowed, -1 when the
      // limit is reached, and another negative value when no organization is assigned. The lock is
      // held through the collector round trip and updateTranLimit, so no other caller locking the
      // same object can pass the check in between.
      tranLimitIdx = servletMain.checkTranLimit(op_code, profile.getOrganization().trim());
      if( tranLimitIdx >= 0 ) //limit good
      {
        //limit good, continue on
      }
      else if( tranLimitIdx == -1 ) //limit exceeded
      {
        failText = "Transaction limit reached";
        writeErrorReport( locationHost, failText, false);
        return false;
      }
      else
      {
        failText = "Organization not assigned";
        writeErrorReport( locationHost, failText, false);
        return false;
      }

      serversitename = KFCservlet.ServerHostName;

      // delete script request
      if(op_code == 11)
          opString = "Remove";
      //it is important to create the KFCconnect object everytime
        collectorConnect = new KFCconnect(servletMain, locationHost, locationPort);

        // Connection failures are reported against the collector host; later failures are reported
        // against this server's host name.
        if(collectorConnect.getErrors() == true)
        {
          errs = "Failed to connect to Collector.";
          writeErrorReport( locationHost, errs, false);
          return false;
        }
        servletMain.debugLog(sessionId, 2, methodLabel, "KFCconnect created for port "+ collectorConnect.getPort());

        //must pass NativeDebug
      requestData = servletMain.buildRequest(op_code, null, script_url, location, 0, 0, KFCservlet.NativeDebug, profile);
      if( requestData == null ) {
            errs = "Failed to build Collector request message.";
            writeErrorReport( serversitename, errs, false);
            return false;
        }
        collectorConnect.sendRequest( requestData );
        responseData = collectorConnect.getResponse();
        if(responseData == null ) {
            errs = "Failed to process response from Collector.";
            writeErrorReport( serversitename, errs, false);
            return false;
        }

      servletMain.debugLog(sessionId, 2, methodLabel, "Calling JNI function.");

        // With a null target, mapData only returns the collector's status for the operation.
        rc = mapData(responseData, null, op_code);

      servletMain.debugLog(sessionId, 2, methodLabel, "Returned from JNI, rc="+rc);

        // Both -2 and 1 are reported as the entry already being in the list, and -1 as not found.
        // Any other non-zero status is shown as its number.
        switch (rc)
        {
        case 0:
          break;
        case -2:
        case 1:
            errs = "Request to " +opString+ " " +servletMain.getText(language, "KFCSCS022")+ " <BR><b>" +script_url+ "</b><BR> failed.<BR>" +servletMain.getText(language, "KFCSCS022")+ " already in List.";
          break;
        case -1:
            errs = "Request to " +opString+ " " +servletMain.getText(language, "KFCSCS022")+ " <BR><b>" +script_url+ "</b><BR> failed.<BR>" +servletMain.getText(language, "KFCSCS022")+ " not found.";
          break;
        default:
            errs = "Request to " +opString+ " " +servletMain.getText(language, "KFCSCS022")+ " <BR><b>" +script_url+ "</b><BR> failed.<BR>Status<" + rc + ">";
          break;
        }
        if(rc != 0){
          writeErrorReport( serversitename, errs, false);
          return false;
        }

      // Reached only on success, so the count changes only when the collector accepted the
      // operation. The call passes back the index returned by the earlier check.
      servletMain.updateTranLimit(op_code, tranLimitIdx, profile.getOrganization().trim());

        return true;
    }
  }

  //////////////////////////////////////////////////////////////////////////
  protected String processLoad( )
  {
    String methodLabel = "[KFCreport:processLoad] ";
    String postString;
    servletMain.debugLog(sessionId, 2, methodLabel, null);

    // The request's content type is handed to KFCscriptLoad together with the request, and the
    // string returned by processScript is passed on to the caller.
    postString = ((ServletRequest)profile.getRequest()).getContentType();
    KFCscriptLoad scriptLoad = new KFCscriptLoad(postString, servletMain, writer, profile);
    return scriptLoad.processScript(profile.getRequest());
  }

    //////////////////////////////////////////////////////////////////////////////
    //this will get all of the URLs monitored at a site and check the parameter
    //against them to see if the URL still exists.
    public int validateScript( String validateScriptURL, String locationHost, int locationPort)
    {
        // Returns 0 when the collector lists validateScriptURL exactly (case-sensitive), 4 when it
        // lists other URLs but not this one, 2 when it lists none, and 5 on any connection,
        // request, response or mapping failure. Unlike getReportData, it never writes an error
        // page.
        String methodLabel = "[KFCreport:validateScript] ";
        KFCgetallurlsData dataURLs;
        KFCgetallurlsEntry pEntryURL;
        byte []responseData;

        servletMain.debugLog(sessionId, 2, methodLabel, "Entry: Script<"+validateScriptURL+">");

        dataURLs = null;
        int rc = 0;
        int responseSize = 0;
        int retCode = 0;

        KFCconnect collectorConnect = new KFCconnect(servletMain, locationHost, locationPort);
        if(collectorConnect.getErrors() == true)
        {
          servletMain.debugLog(sessionId, 1, methodLabel, "Failed to connect to Collector.");
          retCode = 5;
          return retCode;
        }
        // Request type 9 is the same URL-list request that getallurlsData uses, here given
        // profile.selectedLocation as its resource.
        byte [] requestData = servletMain.buildRequest(9, profile.selectedLocation, null, null, 0, 0, KFCservlet.NativeDebug, profile);
        if( requestData == null ) {
            servletMain.debugLog(sessionId, 1, methodLabel, "Failed to build Collector request message.");
            retCode = 5;
            return retCode;
        }
        collectorConnect.sendRequest( requestData );
        responseData = collectorConnect.getResponse();
        if(responseData == null ) {
            servletMain.debugLog(sessionId, 1, methodLabel, "Failed to process response from Collector.");
            retCode = 5;
            return retCode;
        }

        servletMain.debugLog(sessionId, 2, methodLabel, "Calling JNI/URLs function.");
        dataURLs = new KFCgetallurlsData( this );
        rc = mapData(responseData, dataURLs, 9);
        if( rc != 0 )
        {
            servletMain.debugLog(sessionId, 1, methodLabel, "Error: JNI/URL");
            retCode = 5;
            return retCode;
        }

        servletMain.debugLog(sessionId, 2, methodLabel, "Returned from JNI/URLs, rc="+rc);

        responseSize = dataURLs.getGetallurlsCount();
        if( responseSize == 0 )
        { //'script' does not exist
            retCode = 2;
          return retCode;
        }

        boolean foundURL = false;        //flag url is not found

        //step thru all returned URLs in response
        for (int x = 0; x < responseSize; x++)
        {
            pEntryURL = dataURLs.getGetallurlsData(x);
            servletMain.debugLog(sessionId, 2, methodLabel, "Script Entry: " +pEntryURL.url+ "  Script: " +validateScriptURL);
            if( pEntryURL.url.equals(validateScriptURL))
            {
                foundURL = true;    //flag url found in collector
            break;
            }
        }

        if (!foundURL)        //check if url still exists
        {
            retCode = 4;
          return retCode;
        }

        //return successful 0
        retCode = 0;
        return retCode;
    }

  //////////////////////////////////////////////////////////////////////////
  protected boolean processScriptSelect( String locationHost, String script_url, int locationPort )
  {
    // Resolves a possibly abbreviated script name and asks the collector to add it with op code
    // 10. A name that cannot be resolved returns true without doing anything; only a failed add
    // returns false, after manageURL has written the error page.
    String methodLabel = "[KFCreport:processScriptSelect] ";
    String script_file;

    servletMain.debugLog(sessionId, 2, methodLabel, "Entry: "+locationHost+" "+script_url+" "+locationPort);

    // Get the script file name with truncation
    if((script_file = checkScriptforTruncation(script_url)) == null){
      return true;
    }

    // prefix file with "kfcscript:<organization>/"
      String selectedScript_url = addScriptPrefix(script_file);

       // add script to the collector's list
      if ( selectedScript_url != null ){
          if( (this.manageURL( locationHost, locationPort, selectedScript_url, null, 10)) == false ){
          return false;
          }
      }

    return true;
  }

  //////////////////////////////////////////////////////////////////////////
  protected boolean processScriptPurge( String locationHost, String script_url, int locationPort )
  {
    // Deletes the script file from the organization's script directory, then removes the script
    // from the collector only if validateScript reports it as listed. It returns true when the
    // name cannot be resolved or the file lies outside the directory, and false only when the
    // collector removal fails.
    String methodLabel = "[KFCreport:processScriptDelete] ";
    String script_file;

    servletMain.debugLog(sessionId, 2, methodLabel, "Entry: "+locationHost+" "+script_url+" "+locationPort);

    // Get the script file name with truncation
    if((script_file = checkScriptforTruncation(script_url)) == null){
      return true;
    }

    // Delete file from script dir specified by organization
    String FS = System.getProperty("file.separator");
    String orgDirName = servletMain.getContextPath(sessionId) + "script" + FS + profile.getOrganization();
    String scrFileName = orgDirName + FS + script_file;
    File file = new File(scrFileName);

    // Guards against names such as "../other/x" whose canonical path falls outside the
    // organization directory. Such a name is logged and skipped by returning true.
    if( !isFileInDir(new File(orgDirName), file) ){
      servletMain.debugLog(sessionId, 1, methodLabel, "Error: Script File <"+scrFileName+"> not in script directory.");
      return true;
    }

    servletMain.debugLog(sessionId, 2, methodLabel, "Script File to be deleted <"+scrFileName+">");

    file.delete();

    String selectedScript_url = addScriptPrefix(script_file);

    // if the script is in a collector's list, remove the script from the collector's list
    int cStatus = this.validateScript(selectedScript_url, locationHost, locationPort);
    // Only a listed script is removed, so the remove request is not sent for a script the
    // collector never had.
    if( cStatus == 0 ){
          if( (this.manageURL( locationHost, locationPort, selectedScript_url, null, 11)) == false ){
          return false;
          }
      }

    return true;
  }

  //////////////////////////////////////////////////////////////////////////
  private static boolean isFileInDir(File dir, File file)
  {
    // Compares canonical paths, so ".." segments and symbolic links are resolved first. The
    // trailing separator makes "/s/org" reject "/s/org2/x", which a bare prefix test would accept.
    // Any IOException counts as outside the directory.
    try
    {
      String dirPath = dir.getCanonicalPath();
      if( !dirPath.endsWith(File.separator) )
        dirPath += File.separator;
      return file.getCanonicalPath().startsWith(dirPath);
    }
    catch( IOException e )
    {
      return false;
    }
  }

  //////////////////////////////////////////////////////////////////////////
  protected boolean processTransactionSelect( String locationHost, String transaction_url, int locationPort )
  {
    // Normalizes the selection to the form the collector stores and saves it as the profile's
    // selected transaction. Returns false when an abbreviated value cannot be resolved or the
    // profile cannot be written.
    String methodLabel = "[KFCreport:processTransactionSelect] ";

    servletMain.debugLog(sessionId, 2, methodLabel, "Entry: "+locationHost+" "+transaction_url+" "+locationPort);

    //check if we have a scripted transaction selected, must then truncate filename and add prefix
    if( transaction_url.lastIndexOf(".tbs") > 0 ) {
      //check truncation and validate file name is the right one
      if( (transaction_url = checkURLforTruncation(addScriptPrefix(transaction_url))) == null ){
        return false;
      }
    }
    //else this is a non-scripted transaction so make sure to add "http://" if not there
    else if( !transaction_url.regionMatches( true, 0, HTTP_HEADER, 0, HTTPCOLON_TAG_LEN)
             && !transaction_url.regionMatches( true, 0, HTTPS_HEADER, 0, HTTPSCOLON_TAG_LEN) )
    {
      String tmpURL = HTTP_HEADER + transaction_url;

      servletMain.debugLog(sessionId, 2, methodLabel, "HTTP: URL changed to <"+tmpURL+">");

      //check truncation and validate file name is the right one
      if( (transaction_url = checkURLforTruncation(tmpURL)) == null ) {
        return false;
      }
    }

    servletMain.debugLog(sessionId, 2, methodLabel, "Selected Transaction <"+transaction_url+">");

    //not particularly interested in the return state
    servletMain.setProfileURL(null, transaction_url, profile);

    // The profile is persisted so that the selection lasts beyond this request.
    if( servletMain.writeStoredProfile(profile) == false ){
        servletMain.debugLog(sessionId, 1, methodLabel, "Error: saving profile data.");
        return false;
    }

    return true;
  }

  //////////////////////////////////////////////////////////////////////////////
  // native method to convert byte[] to object
  public native int mapData(byte [] responseData, Object targetobjdata, int requestType);

  //////////////////////////////////////////////////////////////////////////////
    //adds the scroll amount input box to the page
  protected void checkScrollValue()
  {
    String methodLabel = "[KFCreport:checkScroll] ";
    servletMain.debugLog(sessionId, 2, methodLabel, null);

    //this is device specific and only used for Palm
    if( profile.getSignOnType() == 3 ){
      // The field is posted as FORM_PARAM_SCROLL and is prefilled with the profile's current
      // scrollAmount.
      writer.println("  Scrolling Amount : <input type=\"text\" name=\""+ FORM_PARAM_SCROLL + "\" size=\"5\" value=\""+profile.scrollAmount+"\"><BR>");
    }
  }

  //////////////////////////////////////////////////////////////////////////////
    //adds html spaces to the page
  protected void displaySpace()
  {
    String methodLabel = "[KFCreport:displaySpace] ";
    servletMain.debugLog(sessionId, 2, methodLabel, null);

    //this is device specific and only used for everything BUT Palm
    if( profile.getSignOnType() != 3 ){
      writer.println("<br>");
    }
  }

  //////////////////////////////////////////////////////////////////////////////
  protected void displayAddDelTransaction()
  {
    String methodLabel = "[KFCreport:displayAddDelURL] ";
    servletMain.debugLog(sessionId, 2, methodLabel, null);

    // Palm and PocketPC get an anchor carrying the Palm button attribute; other devices get a
    // button that opens the CANDLEPDA window.
    String addDelURL = profile.getResponse().encodeURL("/KFCservlet/kfcurls.html");

    // Palm or PocketPC
    if ( profile.getSignOnType() == 3 || profile.getSignOnType() == 4 )
            writer.println("<a href=\""+addDelURL+"\" button>Add/Delete Transactions</a><br><br>");
        else
            writer.println("<input type=\"BUTTON\" value=\"Add/Delete Transactions\" onClick=\"window.open('"+addDelURL+"', '"+"CANDLEPDA"+"');\">");
    }

  //////////////////////////////////////////////////////////////////////////////
  protected void displayBrowse()
  {
    String methodLabel = "[KFCreport:displayBrowse] ";
    servletMain.debugLog(sessionId, 2, methodLabel, null);

    // Same device split as displayAddDelTransaction, pointing at the script list page.
    String scanURL = profile.getResponse().encodeURL("/KFCservlet/kfcscrs.html");

    //if Palm or PocketPC, display button as url link
    if ( profile.getSignOnType() == 3 || profile.getSignOnType() == 4 )
            writer.println("<a href=\""+scanURL+"\" button>List</a><br><br>");
        else
            writer.println("<input type=\"BUTTON\" value=\"List\" onClick=\"window.open('"+scanURL+"', '"+"CANDLEPDA"+"');\">");
    }

    //////////////////////////////////////////////////////////////////////////////
    protected void setAlignment()
    {
      // Opens a div that the caller must close, aligned left on Palm and centered elsewhere.
      String methodLabel = "[KFCreport:setAlignment] ";
      servletMain.debugLog(sessionId, 2, methodLabel, null);

    // Palm
    if ( profile.getSignOnType() == 3 )
            writer.println("<div align=\"left\">");
    else
      writer.println("<div align=\"center\">");
    }

    //////////////////////////////////////////////////////////////////////////////
    protected void setNextButton(String nextURL)
    {
      String methodLabel = "[KFCreport:setNextButton] ";
      servletMain.debugLog(sessionId, 2, methodLabel, null);

    // Palm or PocketPC
    if ( profile.getSignOnType() == 3 || profile.getSignOnType() == 4 )
            writer.println("<a href=\""+nextURL+"\" button>Next</a>");
        else
            writer.println("<input type=\"BUTTON\" value=\"Next\" onClick=\"window.open('"+nextURL+"', '"+"CANDLEPDA"+"');\">");
    }

  //////////////////////////////////////////////////////////////////////////////
  //this creates a hyperlink to a specific URL and sets the GIF (green,yellow,red bar)
  // the gif specified must exist in the PDA dir on the web server for the gifname param
  protected void setURLPct(String url, String gifname)
  {
    // Palm loads the image from a local path with the "file:" prefix; other devices fetch it from
    // /candlePDA on the server.
    String methodLabel = "[KFCreport:setURLPct] ";
    servletMain.debugLog(sessionId, 2, methodLabel, null);

    // Palm
    if ( profile.getSignOnType() == 3 )
    {
      writer.println("<td align=\"LEFT\"><a href=\""+url+"\"><img src=\"file:eBAWebMon.pqa/"+gifname+"\"></a></td>");
    }
    else
    {
      writer.println("<td align=\"LEFT\"><a href=\""+url+"\"><img src=\"/candlePDA/"+gifname+"\"></a></td>");
    }
  }

  //////////////////////////////////////////////////////////////////////////////
  //this draws the availability bar with our own GIF. Only written for the
  // web browser.
  protected void setURLPct(double avaPct)
  {
    // Browser only: draws the bar as a nested table whose width is the truncated percentage, so
    // 87.9 gives 87%, with the image from getGifFileName repeated horizontally. Values below 1,
    // including 0 and negatives, get a width of 1% so that the cell still renders.
    String methodLabel = "[KFCreport:setURLPct] ";
    servletMain.debugLog(sessionId, 2, methodLabel, "avaPct = "+avaPct);

    // web browser
    if ( profile.getSignOnType() == 1 )
    {
      String gifName = getGifFileName(avaPct);
      int width;

      //this forces the table cell to be visible in the event that
      //  the ava pct is 0
      if(avaPct < 1.0)
        width = 1;
      else
        width = (int)avaPct;

      //use a table within the table cell to draw the greenbar. The
      //  background image and width is set on a background within the table.
      writer.println("<td align=\"left\">");
      writer.println("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"" +width+ "%\">");
      writer.println("<tr><td align=\"right\" style=\"background-image: url('/candlebrowser/images/"+gifName+"'); background-repeat: repeat-x; background-position: left center\">&nbsp;</td></tr>");
      writer.println("</table></td>");
    }
  }

  //////////////////////////////////////////////////////////////////////////////
    protected String setCircleGifOn()
    {
      // Returns the markup instead of writing it, so callers can embed it in their own cells; Palm
      // paths use the local file prefix.
      String methodLabel = "[KFCreport:setCircleOn] ";
      servletMain.debugLog(sessionId, 2, methodLabel, null);

      String circleGif = "";

      // Palm
      if ( profile.getSignOnType() == 3 )
      {
        circleGif = "<img src=\"file:eBAWebMon.pqa/circlepalmon.gif\">";
      }
      else
      {
        circleGif = "<img src=\"/candlePDA/circlepalmon.gif\">";
      }

      return circleGif;
    }

  //////////////////////////////////////////////////////////////////////////////
  protected String setCircleGifOff()
    {
      String methodLabel = "[KFCreport:setCircleOff] ";
      servletMain.debugLog(sessionId, 2, methodLabel, null);

      String circleGif = "";

      // Palm
      if ( profile.getSignOnType() == 3 )
      {
        circleGif = "<img src=\"file:eBAWebMon.pqa/circlepalmoff.gif\">";
      }
      else
      {
        circleGif = "<img src=\"/candlePDA/circlepalmoff.gif\">";
      }

      return circleGif;
    }

    //////////////////////////////////////////////////////////////////////////////
    protected boolean checkSubScroll(int index, int lastSelection, int itemCount, int limit)
    {
      // Returns true when the row is the last selected one or when the list is longer than the
      // limit. For example, index 3, lastSelection 5, 30 items and limit 27 give true.
      String methodLabel = "[KFCsubscription:checkSubScroll] ";
      servletMain.debugLog(sessionId, 2, methodLabel, null);

      boolean boolVal = false;

      if( index == lastSelection || itemCount > limit )
      {
        boolVal = true;
      }

      return boolVal;
    }

    /////////////////////////////////////////////////////////////////////////////
    protected void setNextButton(String nextURL, String tempURL)
    {
      String methodLabel = "[KFCreport:setNextButton] ";
      servletMain.debugLog(sessionId, 2, methodLabel, null);
    }

  //////////////////////////////////////////////////////////////////////////////
  protected String getHelpDir()
  {
    // The handheld types share one help directory; the browser and unknown types get an empty
    // prefix.
    String methodLabel = "[KFCreport:getHelpDir] ";
    servletMain.debugLog(sessionId, 2, methodLabel, null);

    String retString = "";

    // PDA, Palm or PocketPC
    if ( profile.getSignOnType() == 2 || profile.getSignOnType() == 3 || profile.getSignOnType() == 4 )
        retString = "/candlepda/help";

    return retString;
  }

  //////////////////////////////////////////////////////////////////////////////
  protected void setHelpName(String str)
  {
    String methodLabel = "[KFCreport:setHelpName] ";
    servletMain.debugLog(sessionId, 2, methodLabel, null);

    helpName = str;
  }

  //////////////////////////////////////////////////////////////////////////////
  protected String getHelpName()
  {
    String methodLabel = "[KFCreport:getHelpName] ";
    servletMain.debugLog(sessionId, 2, methodLabel, null);

    return helpName;
  }

  //////////////////////////////////////////////////////////////////////////////
  protected KFCprofile getProfile()
  {
    String methodLabel = "[KFCreport:getProfile] ";
    servletMain.debugLog(sessionId, 2, methodLabel, null);

    return profile;
  }

  //////////////////////////////////////////////////////////////////////////////
  protected String [] getScriptFileList()
  {
    // Lists the file names in <context>script/<organization>, returning null when either directory
    // is missing or the organization directory is empty. The per-session transaction lock keeps
    // this listing from overlapping other work that locks the same object.
    String methodLabel = "[KFCreport:getScriptFileList] ";
    String [] scriptList = null;

    servletMain.debugLog(sessionId, 2, methodLabel, null);

    synchronized(servletMain.getTransactionSync(sessionId))
    {
      String scrDirName = servletMain.getContextPath(sessionId) + "script";

      servletMain.debugLog(sessionId, 2, methodLabel, "Script Directory Name: "+scrDirName);
      if ( new File(scrDirName).exists())
      {
        String FS = System.getProperty("file.separator");
        String orgDirName = servletMain.getContextPath(sessionId) + "script" + FS + profile.getOrganization();
        servletMain.debugLog(sessionId, 2, methodLabel, "Org Directory Name: "+orgDirName);
        File orgDir = new File(orgDirName);
        if ( orgDir.exists() )
        {
          if( orgDir.list().length != 0 )
            scriptList = orgDir.list();
        }
      }
    } //end synch
    return scriptList;
  }

  //////////////////////////////////////////////////////////////////////////////
    protected String addScriptPrefix(String txName)
    {
      String methodLabel = "[KFCreport:addScriptPrefix] ";
      String tName;

      {
        // Builds "kfcscript:" + organization + "/" + name; for example, organization "Sales" and
        // "login.tbs" give "kfcscript:Sales/login.tbs". This is the form that removeHTTPtag and
        // formatURLforDisplay take apart again.
        tName = new StringBuffer().append(SCRIPT_HEADER).append(profile.getOrganization()).append("/").append(txName).toString();
        servletMain.debugLog(sessionId, 2, methodLabel, "Script changed to <"+tName+">");
      }

      return tName; //set selected script name to return
    }

  //////////////////////////////////////////////////////////////////////////////
  // returns byte [] of collector's return string, or null on error
  public byte [] getReportDataEx(int requestType, String resource, String duration, String org, int i1, int i2, int i3, boolean fNoMsg)
  {
    // Same flow as getReportData, except that it passes a third integer to buildRequest.
    String methodLabel = "[KFCreport:getReportData] ";
    servletMain.debugLog(sessionId, 2, methodLabel, "Entry: requestType="+requestType+" location<"+resource+"> url<"+duration+"> org<"+org+">");
    byte []requestData, responseData;
    // The collector is chosen by organization. A null host from getCollectorHost means no request
    // is sent at all.
    String locationHost = servletMain.getCollectorHost(org);

    if(locationHost != null)
    {
      String locationPort = servletMain.getCollectorPort(org);
        // The port is stored as a string and parsed here, so a non-numeric value throws
        // NumberFormatException to the caller.
        KFCconnect collectorConnect = new KFCconnect(servletMain, locationHost, Integer.parseInt(locationPort));
        if(collectorConnect.getErrors() == true) {
            servletMain.debugLog(sessionId, 2, methodLabel, servletMain.getText(profile.getLanguage(), "KFCSRV019"));
            // fNoMsg suppresses the error page shown to the user while still logging, for callers
            // that handle a null result themselves.
            if( !fNoMsg )
          writeErrorReport(null, servletMain.getText(profile.getLanguage(), "KFCSRV019"), false);
            return null;
        }
        //must pass profile
      requestData = servletMain.buildRequest(requestType, resource, duration, org, i1, i2, i3, KFCservlet.NativeDebug, profile);
      if(requestData == null) {
          servletMain.debugLog(sessionId, 2, methodLabel, servletMain.getText(profile.getLanguage(), "KFCSRV022"));
          if( !fNoMsg )
          writeErrorReport(null, servletMain.getText(profile.getLanguage(), "KFCSRV022"), false);
            return null;
        }
        collectorConnect.sendRequest(requestData);
        responseData = collectorConnect.getResponse();
        if(responseData == null) {
          servletMain.debugLog(sessionId, 2, methodLabel, servletMain.getText(profile.getLanguage(), "KFCSRV023"));
            if( !fNoMsg )
          writeErrorReport(null, servletMain.getText(profile.getLanguage(), "KFCSRV023"), false);
            return null;
        }
    }
    else
    {
      servletMain.debugLog(sessionId, 2, methodLabel, servletMain.getText(profile.getLanguage(), "KFCSRV020"));
        if( !fNoMsg )
        writeErrorReport(null, servletMain.getText(profile.getLanguage(), "KFCSRV020", org), false);
        return null;
    }
    return responseData;
  }

  //////////////////////////////////////////////////////////////////////////////
  // returns byte [] of collector's return string, or null on error
  public byte [] getReportData(int requestType, String resource, String duration, String org, int i1, int i2, boolean fNoMsg)
  {
    // Sends one request to the organization's collector over a new connection and returns the raw
    // reply. It returns null, after writing a localized error page unless fNoMsg is set, when
    // there is no collector host, the connection fails, the request cannot be built or the reply
    // is empty.
    String methodLabel = "[KFCreport:getReportData] ";
    servletMain.debugLog(sessionId, 2, methodLabel, "Entry: requestType="+requestType+" location<"+resource+"> url<"+duration+"> org<"+org+">");
    byte []requestData, responseData;
    String locationHost = servletMain.getCollectorHost(org);

    if(locationHost != null)
    {
      String locationPort = servletMain.getCollectorPort(org);
        KFCconnect collectorConnect = new KFCconnect(servletMain, locationHost, Integer.parseInt(locationPort));
        if(collectorConnect.getErrors() == true) {
            servletMain.debugLog(sessionId, 2, methodLabel, servletMain.getText(profile.getLanguage(), "KFCSRV019"));
            if( !fNoMsg )
          writeErrorReport(null, servletMain.getText(profile.getLanguage(), "KFCSRV019"), false);
            return null;
        }
        //must pass profile
      requestData = servletMain.buildRequest(requestType, resource, duration, org, i1, i2, KFCservlet.NativeDebug, profile);
      if(requestData == null) {
          servletMain.debugLog(sessionId, 2, methodLabel, servletMain.getText(profile.getLanguage(), "KFCSRV022"));
          if( !fNoMsg )
          writeErrorReport(null, servletMain.getText(profile.getLanguage(), "KFCSRV022"), false);
            return null;
        }
        collectorConnect.sendRequest(requestData);
        responseData = collectorConnect.getResponse();
        if(responseData == null) {
          servletMain.debugLog(sessionId, 2, methodLabel, servletMain.getText(profile.getLanguage(), "KFCSRV023"));
            if( !fNoMsg )
          writeErrorReport(null, servletMain.getText(profile.getLanguage(), "KFCSRV023"), false);
            return null;
        }
    }
    else
    {
      // The page text names the organization, while the log line does not.
      servletMain.debugLog(sessionId, 2, methodLabel, servletMain.getText(profile.getLanguage(), "KFCSRV020"));
        if( !fNoMsg )
        writeErrorReport(null, servletMain.getText(profile.getLanguage(), "KFCSRV020", org), false);
        return null;
    }
    return responseData;
  }

  //////////////////////////////////////////////////////////////////////////////
  // This function checks the return data
  public int setServData(byte []responseData, int requestType, Object targetobj)
  {
    // Fills targetobj from the reply through the native mapData and returns its code unchanged.
    // Codes 1 to 5 map to the texts KFCRPT060 to KFCRPT064, and any other non-zero code maps to
    // KFCRPT065 with the code. Every non-zero code writes a full-screen error page, so callers
    // simply stop on a non-zero return.
    String methodLabel = "[KFCreport:setServData] ";
      String errs;
      int rc;
    servletMain.debugLog(sessionId, 2, methodLabel, "Entry: requestType<"+requestType+">");

      servletMain.debugLog(sessionId, 2, methodLabel, "Calling JNI function.");

      rc = mapData(responseData, targetobj, requestType);

      servletMain.debugLog(sessionId, 2, methodLabel, "Returned from JNI, rc="+rc);

      if(rc != 0)
      {
        switch (rc)
        {
        case 1:
            errs = servletMain.getText(profile.getLanguage(), "KFCRPT060");
            servletMain.debugLog(sessionId, 2, methodLabel, errs);
          break;
        case 2:
            errs = servletMain.getText(profile.getLanguage(), "KFCRPT061");
            servletMain.debugLog(sessionId, 2, methodLabel, errs);
          break;
        case 3:
            errs = servletMain.getText(profile.getLanguage(), "KFCRPT062");
            servletMain.debugLog(sessionId, 2, methodLabel, errs);
          break;
        case 4:
            errs = servletMain.getText(profile.getLanguage(), "KFCRPT063");
            servletMain.debugLog(sessionId, 2, methodLabel, errs);
          break;
        case 5:
            errs = servletMain.getText(profile.getLanguage(), "KFCRPT064");
            servletMain.debugLog(sessionId, 2, methodLabel, errs);
         break;
        default:
            errs = servletMain.getText(profile.getLanguage(), "KFCRPT065", String.valueOf(rc));
          break;
        }
        writeErrorReport( KFCservlet.ServerHostName, errs, true);
    }
      return rc;
  }

  //////////////////////////////////////////////////////////////////////////////
  public void buildIndexBar(int bIndex, int totalRecords, String reportServlet, String formParams)
  {
    // Builds paging links in steps of MAX_BROWSER_SCROLL. With bIndex 20 and 47 records, Previous
    // goes to 10 and Top to 0, and the range reads "21-30 of 47". Next reads 10 (17 records
    // remain, capped at 10) and goes to 30, and Bottom goes to 40. At bIndex 40 the range is
    // "41-47 of 47" and neither Next nor Bottom is built.
    String methodLabel = "[KFCreport:buildIndexBar] ";
    servletMain.debugLog(sessionId, 2, methodLabel, " bIndex="+bIndex+" topIdx="+totalRecords);
    int numDisplayed = 0;
    String forwardSelformParams = null, backSelformParams = null, topSelformParams = null, bottomSelformParams = null;
    String viewRange;

    // An empty list builds nothing and leaves indexBar as it was.
    if( totalRecords == 0 ) {
      return;
    }

    if( bIndex > 0 ){
      int tempBIndex = bIndex - MAX_BROWSER_SCROLL;

      // Clamps the target, so bIndex 5 gives a Previous target of 0 rather than -5.
      if( tempBIndex < 0 )
        tempBIndex = 0;

      if( formParams == null ){
        backSelformParams = profile.getResponse().encodeURL("/KFCservlet/" + reportServlet+"?"+FORM_PARAM_BINDEX+"="+tempBIndex+"&amp;"+queryString);
        topSelformParams = profile.getResponse().encodeURL("/KFCservlet/" + reportServlet+"?"+FORM_PARAM_BINDEX+"="+0+"&amp;"+queryString);
      }
      else{
        backSelformParams = profile.getResponse().encodeURL("/KFCservlet/" + reportServlet+"?"+FORM_PARAM_BINDEX+"="+tempBIndex+"&amp;"+formParams+"&amp;"+queryString);
        topSelformParams = profile.getResponse().encodeURL("/KFCservlet/" + reportServlet+"?"+FORM_PARAM_BINDEX+"="+0+"&amp;"+formParams+"&amp;"+queryString);
      }
    }

    // Start of the next page. When it lies at or past the end, this is the last page and no
    // forward links are built.
    int tempBIndex = bIndex + MAX_BROWSER_SCROLL;        // this is for the forward button

    if (tempBIndex < totalRecords)
    {
      //set text for the top displayed entry and total entries
      viewRange = new StringBuffer().append( bIndex + 1 ).append("-")
                                    .append( tempBIndex ).append(" of ")
                                    .append( totalRecords ).toString();

      //calculate how much is left, capping it at MAX_BROWSER_SCROLL
      numDisplayed = totalRecords - tempBIndex;
      // numDisplayed is the size of the next page; with 47 records and the next page starting at
      // 40 it is 7, so the link reads "Next 7".
      if( numDisplayed > MAX_BROWSER_SCROLL )
        numDisplayed = MAX_BROWSER_SCROLL;

      //index of the last page
      int BIdxPage = (totalRecords - 1) / MAX_BROWSER_SCROLL * MAX_BROWSER_SCROLL;

      // BIdxPage is the start of the last page: (47 - 1) / 10 * 10 = 40, while exactly 40 records
      // give 30.
      if( formParams == null ){
        forwardSelformParams = profile.getResponse().encodeURL("/KFCservlet/" + reportServlet+"?"+FORM_PARAM_BINDEX+"="+tempBIndex+"&amp;"+queryString);
        bottomSelformParams = profile.getResponse().encodeURL("/KFCservlet/" + reportServlet+"?"+FORM_PARAM_BINDEX+"="+BIdxPage+"&amp;"+queryString);
      }
      else{
        forwardSelformParams = profile.getResponse().encodeURL("/KFCservlet/" + reportServlet+"?"+FORM_PARAM_BINDEX+"="+tempBIndex+"&amp;"+formParams+"&amp;"+queryString);
        bottomSelformParams = profile.getResponse().encodeURL("/KFCservlet/" + reportServlet+"?"+FORM_PARAM_BINDEX+"="+BIdxPage+"&amp;"+formParams+"&amp;"+queryString);
      }
    }
    else
    {
      viewRange = new StringBuffer().append( bIndex + 1 ).append("-")
                                    .append( totalRecords ).append(" of ")
                                    .append( totalRecords ).toString();
    }

    // The HTML is stored rather than written, and the caller prints indexBar wherever it wants the
    // bar, possibly more than once.
    indexBar = "<table width=\"75%\" cellpadding=2 cellspacing=0 border=0>\n";

    // row 1:

    // index bar line 1 -- buttons
    indexBar += "<tr>\n";

    // cell 1 - top line
    indexBar += "<td align=left nowrap width=1%><font face=arial size=-1>\n";

    // Create Top and Bottom of report links if necessary
    if ( topSelformParams != null )
      indexBar += ("<b><a href=\"" + topSelformParams + "\">&lt&lt;Top</a></b>");

    if ( bottomSelformParams != null )
        indexBar += ("&nbsp;&nbsp;<b><a href=\"" + bottomSelformParams + "\">Bottom&gt&gt</a></b>");

        indexBar += "</td>";

    // cell 2 -- range and back/forward buttons
    indexBar += "<td align=right nowrap width=1%><font face=arial size=-1>\n";
        indexBar += "&nbsp;" +viewRange+ "&nbsp;";
      // The Previous label always shows MAX_BROWSER_SCROLL, even when fewer records come before,
      // because the target is clamped to 0.
      if( backSelformParams != null )
            indexBar += ("<b><a href=\"" + backSelformParams + "\">&lt;&nbsp;Previous&nbsp;" + MAX_BROWSER_SCROLL + "</a></b>");
    if( forwardSelformParams != null )
      indexBar += ("&nbsp;|&nbsp;<b><a href=\"" + forwardSelformParams + "\">Next&nbsp;" +numDisplayed+ "&gt;</a></b>\n");

    indexBar += "</font></td></tr></table>";
  }

  //////////////////////////////////////////////////////////////////////////////
  // Same as above, with a Find form and a table width
  public void buildIndexBar(int bIndex, int totalRecords, String reportServlet, String formParams, int width)
  {
    // Same paging as the four-argument form, plus a Find form that posts to the report servlet.
    // Here a zero or negative total returns early.
    String methodLabel = "[KFCreport:buildIndexBar] ";
    servletMain.debugLog(sessionId, 2, methodLabel, " bIndex="+bIndex+" topIdx="+totalRecords);
    int numDisplayed = 0;
    String forwardSelformParams = null, backSelformParams = null, topSelformParams = null, bottomSelformParams = null;
    String viewRange;

    if( totalRecords <= 0 ) {
      return;
    }

    if( bIndex > 0 ){
      int tempBIndex = bIndex - MAX_BROWSER_SCROLL;

      if( tempBIndex < 0 )
        tempBIndex = 0;

      if( formParams == null ){
        backSelformParams = profile.getResponse().encodeURL("/KFCservlet/" + reportServlet+"?"+FORM_PARAM_BINDEX+"="+tempBIndex+"&amp;"+queryString);
        topSelformParams = profile.getResponse().encodeURL("/KFCservlet/" + reportServlet+"?"+FORM_PARAM_BINDEX+"="+0+"&amp;"+queryString);
      }
      else{
        backSelformParams = profile.getResponse().encodeURL("/KFCservlet/" + reportServlet+"?"+FORM_PARAM_BINDEX+"="+tempBIndex+"&amp;"+formParams+"&amp;"+queryString);
        topSelformParams = profile.getResponse().encodeURL("/KFCservlet/" + reportServlet+"?"+FORM_PARAM_BINDEX+"="+0+"&amp;"+formParams+"&amp;"+queryString);
      }
    }

    int tempBIndex = bIndex + MAX_BROWSER_SCROLL;        // this is for the forward button

    if (tempBIndex < totalRecords)
    {
      //set text for the top displayed entry and total entries
      viewRange = new StringBuffer().append( bIndex + 1 ).append("-")
                                    .append( tempBIndex ).append(" of ")
                                    .append( totalRecords ).toString();

      //calculate how much is left, capping it at MAX_BROWSER_SCROLL
      numDisplayed = totalRecords - tempBIndex;
      if( numDisplayed > MAX_BROWSER_SCROLL )
        numDisplayed = MAX_BROWSER_SCROLL;

      //index of the last page
      int BIdxPage = (totalRecords - 1) / MAX_BROWSER_SCROLL * MAX_BROWSER_SCROLL;

      if( formParams == null ){
        forwardSelformParams = profile.getResponse().encodeURL("/KFCservlet/" + reportServlet+"?"+FORM_PARAM_BINDEX+"="+tempBIndex+"&amp;"+queryString);
        bottomSelformParams = profile.getResponse().encodeURL("/KFCservlet/" + reportServlet+"?"+FORM_PARAM_BINDEX+"="+BIdxPage+"&amp;"+queryString);
      }
      else{
        forwardSelformParams = profile.getResponse().encodeURL("/KFCservlet/" + reportServlet+"?"+FORM_PARAM_BINDEX+"="+tempBIndex+"&amp;"+formParams+"&amp;"+queryString);
        bottomSelformParams = profile.getResponse().encodeURL("/KFCservlet/" + reportServlet+"?"+FORM_PARAM_BINDEX+"="+BIdxPage+"&amp;"+formParams+"&amp;"+queryString);
      }
    }
    else
    {
      viewRange = new StringBuffer().append( bIndex + 1 ).append("-")
                                    .append( totalRecords ).append(" of ")
                                    .append( totalRecords ).toString();
    }

    indexBar = "<table width=\""+width+"%\" cellpadding=2 cellspacing=0 border=0>\n";

    // row 1:

    // index bar line 1 -- buttons
    indexBar += "<tr>\n";

    //Creates a find form

    if( formParams == null )
      indexBar += "<form name=\"FindForm\" action=\""+profile.getResponse().encodeURL("/KFCservlet/" + reportServlet)+"\" method=\"POST\">\n";
    else
      indexBar += "<form name=\"FindForm\" action=\""+profile.getResponse().encodeURL("/KFCservlet/" + reportServlet+"?"+formParams)+"\" method=\"POST\">\n";

    // Posted with the form, because the action URL built here does not include queryString.
    indexBar += "<input type=\"hidden\" name=\"SIGNONTYPE\" value=\"IEWEBMON\">\n";
    indexBar += "<input type=\"hidden\" name=\"APPTYPE\" value=\""+profile.getAppType()+"\">\n";

    // cell 1 - Find
    indexBar += "<td align=left nowrap width=1%><font face=arial size=-1>"+"<b>Find&nbsp;&nbsp;</b>"+"</font>";
    // Posted as FIND, the name held in FORM_PARAM_FIND, and limited to 32 characters.
    indexBar += "<input name=\"FIND\" size=\"17\" maxlength=\"32\" value=\"\">\n";
    indexBar += "</td>\n";

    indexBar += "</form>\n";

    // cell 2 - top line
    indexBar += "<td align=right nowrap width=1%><font face=arial size=-1>\n";

    // Create Top and Bottom of report links if necessary
    if ( topSelformParams != null )
      indexBar += ("<b><a href=\"" + topSelformParams + "\">&lt&lt;Top</a></b>");

    if ( bottomSelformParams != null )
        indexBar += ("&nbsp;&nbsp;<b><a href=\"" + bottomSelformParams + "\">Bottom&gt&gt</a></b>");

        indexBar += "</td>\n";

    // cell 3 -- range and back/forward buttons
    indexBar += "<td align=right nowrap width=1%><font face=arial size=-1>\n";
        indexBar += "&nbsp;" +viewRange+ "&nbsp;";
      if( backSelformParams != null )
            indexBar += ("<b><a href=\"" + backSelformParams + "\">&lt;&nbsp;Previous&nbsp;" + MAX_BROWSER_SCROLL + "</a></b>");
    if( forwardSelformParams != null )
      indexBar += ("&nbsp;|&nbsp;<b><a href=\"" + forwardSelformParams + "\">Next&nbsp;" +numDisplayed+ "&gt;</a></b>\n");

    indexBar += "</font></td></tr></table>";
  }

  //////////////////////////////////////////////////////////////////////////////
  //returns the GIF name to use for the specified value depending upon
  //  thresholds in the profile
  public String getThresholdImage(int thresholdType, double value)
  {
    // The limits come from the profile for this metric kind. For higher-is-better kinds, a value
    // below alert gives ALERT and one below warning gives WARN; with warning 95 and alert 90, a
    // value of 92 gives the yellow image. Other kinds are reversed: with warning 5 and alert 8, a
    // value of 6 gives WARN and 8 gives ALERT.
    String imageName = null;

    servletMain.debugLog(sessionId, 2, "[KFCreport:getThresholdImage] ", " thresholdType="+thresholdType+" tValue="+value);

    // The limits are fetched even for NONE and NA, which then ignore them.
    double warningThreshold = profile.getThreshold( thresholdType, WARNING );
    double alertThreshold = profile.getThreshold( thresholdType, ALERT );

    //figure out what type it is and check value differently based on type
    if( thresholdType == THRESHOLD_AVA_TYPE || thresholdType == THRESHOLD_MEDIA_TYPE || thresholdType == THRESHOLD_THROUGHPUT_TYPE )
    {
      //Alert threshold is low so logic is opposite from normal checking
      if( value < alertThreshold ) {
        imageName = thresholdImage_ALERT;
      }
      else if( value >= alertThreshold && value < warningThreshold ) {
        imageName = thresholdImage_WARN;
      }
      else {
        imageName = thresholdImage_OK;
      }
    }
    else if( thresholdType == THRESHOLD_NONE )
    {
      imageName = thresholdImage_NONE;
    }
    else if( thresholdType == THRESHOLD_NA )
    {
      imageName = thresholdImage_NA;
    }
    else //thresholds are same for all other types
    {
      if( value >= alertThreshold ) {
        imageName = thresholdImage_ALERT;
      }
      else if( value >= warningThreshold && value < alertThreshold ) {
        imageName = thresholdImage_WARN;
      }
      else {
        imageName = thresholdImage_OK;
      }
    }

    return imageName;
  }

  //////////////////////////////////////////////////////////////////////////////
    public String getThresholdColor(int thresholdType, double value)
    {
      // Uses the same comparisons as getThresholdImage but returns color codes, with two
      // differences. NONE and NA are compared like any higher-is-worse kind, and a value of
      // exactly 0 that is below the warning limit yields the gray NA color instead of OK.
      String thresholdColor = THRESHOLD_COLOR_NA;

      servletMain.debugLog(sessionId, 2, "[KFCreport:getThresholdColor] ", " thresholdType="+thresholdType+" tValue="+value);

      double warningThreshold = profile.getThreshold( thresholdType, WARNING );
      double alertThreshold = profile.getThreshold( thresholdType, ALERT );

      //figure out what type it is and check value differently based on type
      if( thresholdType == THRESHOLD_AVA_TYPE || thresholdType == THRESHOLD_MEDIA_TYPE || thresholdType == THRESHOLD_THROUGHPUT_TYPE )
      {
        //Alert threshold is low so logic is opposite from normal checking
        if( value < alertThreshold ) {
          thresholdColor = THRESHOLD_COLOR_ALERT;
        }
          else if( value >= alertThreshold && value < warningThreshold ) {
          thresholdColor = THRESHOLD_COLOR_WARNING;
          }
        else {
          thresholdColor = THRESHOLD_COLOR_OK;
        }
      }
      else //thresholds are same for all other types
      {
        if( value >= alertThreshold ) {
          thresholdColor = THRESHOLD_COLOR_ALERT;
        }
        else if( value >= warningThreshold && value < alertThreshold ) {
          thresholdColor = THRESHOLD_COLOR_WARNING;
        }
        else if( value == 0 ) {
          thresholdColor = THRESHOLD_COLOR_NA;
        }
        else {
          thresholdColor = THRESHOLD_COLOR_OK;
        }
      }

      return thresholdColor;
    }

  //////////////////////////////////////////////////////////////////////////////
    public String getAlertTypeName(int aType)
    {
      // Alert types 6 to 11 map to localized names. Any other type returns null, which callers
      // must handle.
      String aName = null;

      switch(aType)
      {
        case 6:
          aName = servletMain.getText(language, "KFCRPT160");
          break;

        case 7:
          aName = servletMain.getText(language, "KFCRPT103");
          break;

        case 8:
          aName = servletMain.getText(language, "KFCRPT161");
          break;

        case 9:
          aName = servletMain.getText(language, "KFCRPT163");
          break;

        case 10:
          aName = servletMain.getText(language, "KFCRPT167");
          break;

        case 11:
          aName = servletMain.getText(language, "KFCRPT168");
          break;

      }

      return aName;
    }

  //////////////////////////////////////////////////////////////////////////////
    //Call this to get all of the URLs for a site. The data is retrieved once
    //  and cached.
    public KFCgetallurlsData getallurlsData()
    {
      // Fetches the full URL list (request type 9) for the organization once per report object. On
      // failure the error page has already been written, and null is returned without caching, so
      // a later call tries again.
      String methodLabel = "[KFCreport:getallurlsData] ";
      servletMain.debugLog(sessionId, 2, methodLabel, null);

      byte []responseURLs;

      if(allURLsData == null)
      {
          // Because fNoMsg is false, getReportData writes the error page itself when the request
          // fails.
          responseURLs = getReportData( 9, null, null, profile.getOrganization(), 0, 0, false);
          if (responseURLs == null)
          {
          servletMain.debugLog(sessionId, 2, methodLabel, "responseURLs = null");
          return null;
        }

          KFCgetallurlsData tempURLs;
          // tempURLs is filled by setServData and stored in the cache only when the mapping
          // succeeds.
          tempURLs = new KFCgetallurlsData( this );
          //return if error
          if(setServData(responseURLs, 9, tempURLs) != 0)
        return null;

        allURLsData = tempURLs;
      }

      return allURLsData;
    }

  //////////////////////////////////////////////////////////////////////////////
    public boolean writeLocURLSelectBoxes(String urlName, String locName, String reportURL, String GIFName)
    {
      // Writes a self-submitting GET form with a URL select, a location select, or both, and
      // changing either one submits it. Returns true with no output when both names are null, and
      // false after an error page when the data is missing.
      String methodLabel = "[KFCreport:writeLocURLSelectBoxes] ";
      servletMain.debugLog(sessionId, 2, methodLabel, "reportURL="+reportURL);

      int locIndex = 0, urlsCount = 0;
      KFClocationsData allLoc;
      KFCgetallurlsData allURLs;
      KFClocationsEntry pEntryLocation;
      KFCgetallurlsEntry pEntryURL;
      String bSelect = "background-color: #CCCCFF; color=#000080; font-size=75%; width=325";

      allLoc = new KFClocationsData( this );
      // The URL list is fetched before the null checks, so even a call with both names null may
      // contact the collector.
      allURLs = getallurlsData();

    if( urlName == null && locName == null )
    {
      return true;
    }
    else if( urlName != null && allURLs == null )
    {
      servletMain.debugLog(sessionId, 2, methodLabel, "No URL available. allURLsData = null.");
      writeErrorReport( KFCservlet.ServerHostName, servletMain.getText(profile.getLanguage(), "KFCRPT066"), true);
      return false;
    }

    if( locName != null )
    {
      servletMain.debugLog(sessionId, 2, methodLabel, "location="+locName);

      // Locations are fetched fresh on each call with request type 8. On failure, getReportData or
      // setServData has already written the error page.
      byte []responseLocs = getReportData( 8, null, null, profile.getOrganization(), 0, 0, false);
      if( responseLocs == null ){ //error page already written
        return false;
      }

      if( setServData(responseLocs, 8, allLoc) != 0 ){ //return if error
        return false;
      }
    }

      // Both selects call submitForm from their onChange handlers.
      writer.println("<script language=\"JavaScript\">");
      writer.println("function submitForm() { document.rSelect.submit(); }");
      writer.println("</script>");

      writer.println("<table border=\"0\">");
      writer.println("<form method=\"GET\" name=\"rSelect\" action=\""+profile.getResponse().encodeURL("/KFCservlet/" + reportURL)+"\">");
      writer.println("<input type=\"hidden\" name=\"SIGNONTYPE\" value=\"IEWEBMON\">");
      writer.println("<input type=\"hidden\" name=\"APPTYPE\" value=\""+profile.getAppType()+"\">");

    writer.println("<tbody>");
    writer.println("<tr>");

      // The SM3 label appears only for a selector that shows URLs alone.
      if( profile.getAppType().equals("SM3") && urlName != null && locName == null ){
        writer.println("<td nowrap><font face=\"arial\" size=\"2\"><b>"+ servletMain.getText( profile.getLanguage(), "KFCRPT125") +"&nbsp;&nbsp;</b></font></td>");
      }

      writer.println("<td align=\"left\" valign=\"center\" width=\"400\" height=\"54\" background=/candlebrowser/images/"+GIFName+">");

      if( urlName != null )
      {
        servletMain.debugLog(sessionId, 2, methodLabel, "url="+urlName);

      writer.println("<select style=\""+bSelect+"\" size=\"1\" name=\""+FORM_PARAM_URL+"\" onChange=\"submitForm()\">");

      for (urlsCount = 0; urlsCount < allURLs.getGetallurlsCount(); urlsCount++)
      {
        pEntryURL = allURLs.getGetallurlsData(urlsCount);

        // Matching is exact and case-sensitive, so a stored URL that differs in case leaves no
        // option selected, and the browser then shows the first option.
        if (pEntryURL.url.equals(urlName))
        {
            //display the URL in a shortened format
          writer.println("  <option selected value=\""+pEntryURL.url+"\">"+formatURLforDisplay(pEntryURL.url, 0, 0));
          }
          else
        {
            //display the URL in a shortened format
          writer.println("  <option value=\""+pEntryURL.url+"\">"+formatURLforDisplay(pEntryURL.url, 0, 0));
        }
      }
        writer.println("</select>");
      }

        if( locName != null )
        {
      writer.println("<br><select style=\""+bSelect+"\" size=\"1\" name=\""+FORM_PARAM_LOC+"\" onChange=\"submitForm()\">");

      for (locIndex = 0; locIndex < allLoc.getLocationsCount(); locIndex++)
      {
        pEntryLocation = allLoc.getLocationsData(locIndex);

          if (pEntryLocation.location.equals(locName))
        {
            writer.println("  <option selected value=\""+pEntryLocation.location+"\">"+pEntryLocation.location);
          }
        else
        {
            writer.println("  <option value=\""+pEntryLocation.location+"\">"+pEntryLocation.location);
        }
      }

        writer.println("</select>");
        }
      writer.println("</td>");
    writer.println("</tr>");
    writer.println("</tbody>");

      writer.println("</form>");
      writer.println("</table>");

      return true;
  }

  /////////////////////////////////////////////////////////////////////////////////////
  public boolean writeURLSelectBoxes(String urlName, String locName, String reportURL, String GIFName)
  {
      // SM3 variant that lists URLs from KFCurlDataSM3 for the given location and shows them
      // without their query strings. The full URL remains the option value, so the submitted value
      // keeps its query.
      String methodLabel = "[KFCreport:writeLocURLSelectBoxesSM3] ";
      servletMain.debugLog(sessionId, 2, methodLabel, "reportURL="+reportURL);

      int urlsCount = 0;
      KFCurlDataSM3 allURLs;
      KFCurlEntrySM3 pEntryURL;
      String bSelect = "background-color: #CCCCFF; color=#000080; font-size=75%; width=325";

      // Built directly, scoped to locName, rather than taken from the cache that getallurlsData
      // uses.
      allURLs = new KFCurlDataSM3( this, locName );

      if( urlName == null )
      {
          return true;
      }
      else if( urlName != null && allURLs == null )
      {
          servletMain.debugLog(sessionId, 2, methodLabel, "No URL available. allURLsData = null.");
          writeErrorReport( KFCservlet.ServerHostName, servletMain.getText(profile.getLanguage(), "KFCRPT066"), true);
          return false;
      }

      writer.println("<script language=\"JavaScript\">");
      writer.println("function submitForm() { document.rSelect.submit(); }");
      writer.println("</script>");

      writer.println("<table border=\"0\">");
      writer.println("<form method=\"GET\" name=\"rSelect\" action=\""+profile.getResponse().encodeURL("/KFCservlet/" + reportURL)+"\">");
      writer.println("<input type=\"hidden\" name=\"SIGNONTYPE\" value=\"IEWEBMON\">");
      writer.println("<input type=\"hidden\" name=\"APPTYPE\" value=\""+profile.getAppType()+"\">");

      //This will select the right view
      if ( locName != null )
          writer.println("<input type=\"hidden\" name=\""+ FORM_PARAM_VIEW +"\" value=\""+ REPORT_VIEW_OBJECT +"\">");

      writer.println("<tbody>");
      writer.println("<tr>");

      if( profile.getAppType().equals("SM3") && urlName != null){
          writer.println("<td nowrap><font face=\"arial\" size=\"2\"><b>"+ servletMain.getText( profile.getLanguage(), "KFCRPT125") +"&nbsp;&nbsp;</b></font></td>");
      }

      writer.println("<td align=\"left\" valign=\"center\" width=\"400\" height=\"54\" background=/candlebrowser/images/"+GIFName+">");

      if( urlName != null )
      {
          servletMain.debugLog(sessionId, 2, methodLabel, "url="+urlName);

          writer.println("<select style=\""+bSelect+"\" size=\"1\" name=\""+FORM_PARAM_URL+"\" onChange=\"submitForm()\">");

          for (urlsCount = 0; urlsCount < allURLs.getCount(); urlsCount++)
          {
              pEntryURL = allURLs.getData(urlsCount);

              if (pEntryURL.url.equals(urlName))
              {
                  //display the URL without its query
                  writer.println("  <option selected value=\""+pEntryURL.url+"\">"+trimURLquery(pEntryURL.url));
              }
              else
              {
                  //display the URL without its query
                  writer.println("  <option value=\""+pEntryURL.url+"\">"+trimURLquery(pEntryURL.url));
              }
          }
          writer.println("</select>");
      }

      writer.println("</td>");
      writer.println("</tr>");
      writer.println("</tbody>");

      writer.println("</form>");
      writer.println("</table>");

      return true;
  }

  //////////////////////////////////////////////////////////////////////////////
  //this is the standard set of buttons for all:
  //  - print
  //  - mail
  //  - subscribe
  public void writeActionButtons()
  {
      // Writes a script that opens a 600 by 250 window and moves it to 300,300, plus three buttons
      // for print, mail and subscribe. All three use the window name ReportAction, so each click
      // reuses the same popup instead of opening another.
      String methodLabel = "[KFCreport:writeActionButtons] ";
      servletMain.debugLog(sessionId, 2, methodLabel, null);

      String printURL = profile.getResponse().encodeURL("/KFCservlet/kfcprn.html");
      String mailURL = profile.getResponse().encodeURL("/KFCservlet/kfcforward.html");
      String subscriptionURL = profile.getResponse().encodeURL("/KFCservlet/kfcsubscribe.html");

      //features used in all action windows
      String winFeatures = "status,titlebar,scrollbars,resizable,width=600, height=250, alwaysRaised";
      String printText;

      // The print label names the profile's e-mail address, unless the address is missing or still
      // the placeholder "your-address" (in any case), in which case "???" is shown.
      if( profile.email != null && !profile.email.equalsIgnoreCase("your-address") ){
          printText = servletMain.getText(profile.getLanguage(), "KFCRPT067", profile.email);
      }
      else{
         printText = servletMain.getText(profile.getLanguage(), "KFCRPT067", "???");
      }

      //open action window function
      writer.println("<script type=\"text/javascript\" language=\"JavaScript1.2\">");
      writer.println("<!-- // open action window");
      writer.println("function openActionWindow(url, name) {");
      writer.println("   actionWin = window.open(url, name, '"+winFeatures+"');");
      writer.println("   actionWin.focus();");
      writer.println("   actionWin.moveTo(300,300);");
      writer.println("} // -->");
      writer.println("</script>");

      //action buttons
      writer.println("<center><p>");
      writer.println("<input type=\"button\" value=\""+printText+"\" name=\"B1\" "+
                     "onclick=\"openActionWindow('"+printURL+"', '"+"ReportAction"+"')\" "+
                     "style=\""+"background-color: #CCCCFF; color=#000080; font-size=75%; font-weight=bold"+"\">");

      writer.println("<input type=\"button\" value=\""+servletMain.getText(profile.getLanguage(), "KFCRPT068")+"\" name=\"B3\" "+
                     "onclick=\"openActionWindow('"+mailURL+"', '"+"ReportAction"+"')\" "+
                     "style=\""+"background-color: #CCCCFF; color=#000080; font-size=75%; font-weight=bold"+"\">");

      writer.println("<input type=\"button\" value=\""+servletMain.getText(profile.getLanguage(), "KFCRPT069")+"\" name=\"B2\" "+
                     "onclick=\"openActionWindow('"+subscriptionURL+"', '"+"ReportAction"+"')\" "+
                     "style=\""+"background-color: #CCCCFF; color=#000080; font-size=75%; font-weight=bold"+"\">");

      writer.println("</center>");
  }

    //////////////////////////////////////////////////////////////////////////////
  public void writeFootnote(String noteText)
  {
      // Writes one small note in a table 75% wide, prefixed with "*".
      String methodLabel = "[KFCreport:writeFootnote] ";
      servletMain.debugLog(sessionId, 2, methodLabel, null);

    writer.println("<table width=\"75%\" cellpadding=\"2\" cellspacing=\"0\" border=\"0\">");
    writer.println("<tr>");
    writer.println("<td align=left nowrap >");
    writer.println("<font face=\"Arial\" size=\"1\">*" +noteText+ "</font>");

    writer.println("</td></tr></table>");
  }

  //////////////////////////////////////////////////////////////////////////////
    public void writeFootnote(String leftText, String rightText, int width)
    {
      // The right text is optional, while the left cell and its closing tag are always written.
      String methodLabel = "[KFCreport:writeFootnote] ";
      servletMain.debugLog(sessionId, 2, methodLabel, null);

    writer.println("<table width=\""+width+"%\" cellpadding=\"2\" cellspacing=\"0\" border=\"0\">");
    writer.println("<tr>");
    writer.println("<td align=left nowrap >");
    writer.println("<font face=\"Arial\" size=\"1\">*" +leftText+ "</font>");

    writer.println("</td>");

    //Only write the right footnote when a string is passed in.
      if( rightText != null ){
        writer.println("<td align=right nowrap >");
        writer.println("<font face=\"Arial\" size=\"1\">" +rightText+ "</font>");
    }
    writer.println("</td>");
    writer.println("</tr></table>");
  }

  //////////////////////////////////////////////////////////////////////////////
  //writes a table cell with a background image and overlays the specified text.
  //  if refURL is specified then a URL is created for the value.
  public void writeCellWithBackgroundImage( int thresholdType, double val, String refURL )
  {
      // The text depends on the metric kind: count and throughput as a truncated integer,
      // availability through formatFraction to one decimal plus " %", media through integerFormat,
      // and all other kinds as seconds through doubleFormat. The cell background is the threshold
      // image for the same kind and value.
      String methodLabel = "[KFCreport:writeCellWithBackgroundImage] ";
      servletMain.debugLog(sessionId, 2, methodLabel, "thresholdType<"+thresholdType+">, Value<"+val);
      String linkText;
      String imagePath;
      String tableStyle;

      //if one was passed in, set it. If null, set to null and it is checked below.
      String theURL = refURL;
      if( refURL != null )
        servletMain.debugLog(sessionId, 2, methodLabel, "refURL<"+refURL+">");

        if( thresholdType == THRESHOLD_COUNT_TYPE || thresholdType == THRESHOLD_THROUGHPUT_TYPE ) {
          // Truncates toward zero, so 12.9 becomes "12".
          linkText = Integer.toString( (new Double(val)).intValue() );
        }
        else if( thresholdType == THRESHOLD_AVA_TYPE ) {
          linkText = formatFraction(val, 1) + " %";
        }
        else if( thresholdType == THRESHOLD_MEDIA_TYPE ) {
          linkText = integerFormat.format(val) + " ";
      }
       // all else is a response time presented in seconds
      else if( val == 0 ) {
        // A zero response time is shown as "0.000" with no link, even when refURL is given.
        linkText = "0.000";
        theURL = null;    //have special text of "0.000" and no hyperlink
      }
      else {
        linkText = doubleFormat.format(val) + " Sec";
      }

      //get image name
      imagePath = getThresholdImage(thresholdType,val);

      //format the string for the style attributes
      tableStyle = "\"background-image: url('/candlebrowser/images/" + imagePath + "'); " + CELL_BACKGROUND_STYLE;

        // tableStyle starts with a quote and CELL_BACKGROUND_STYLE ends with one, so together they
        // form the quoted value of the style attribute.
        if ( theURL == null )
      {
          writer.println("<td align=\"center\" style=" +tableStyle+ " nowrap><font color=\"#000099\" face=\"arial\" size=\"2\">" +linkText+ "</font></td>");
      }
      else
      {
        writer.println("<td align=\"center\" style=" +tableStyle+ " nowrap><a href=\"" + theURL + "\"><font color=\"#000099\" face=\"arial\" size=\"2\">" +linkText+ "</font></a></td>");
      }
    }

  //////////////////////////////////////////////////////////////////////////////
    //This checks to see if the URL still exists in the list of returned data from collector
  public boolean isURLStillValid(String url, KFCgetallurlsData urlData)
    {
        // Case-insensitive membership test; a null url, a null list or an empty list gives false.
        KFCgetallurlsEntry pEntryURL;
        String methodLabel = "[KFCservlet:isURLStillValid] ";
        if (url == null)
          servletMain.debugLog(sessionId, 2, methodLabel, "Entry: ");
        else
          servletMain.debugLog(sessionId, 2, methodLabel, "Entry: url = " +url);

        if (urlData == null || urlData.getGetallurlsCount() ==0 )
      return false;

        boolean foundURL = false;        //flag url is not found

        //step thru URLs in returned URL data to find match
        if( url != null )
        {
          for (int x = 0; x < urlData.getGetallurlsCount(); x++)
          {
            pEntryURL = urlData.getGetallurlsData(x);

            if (url.equalsIgnoreCase(pEntryURL.url))
            {
              return true;    //flag url found in collector and quit looking
          }
        }
        }

        return foundURL;
    }

  //////////////////////////////////////////////////////////////////////////////
    //This checks to see if the Location still exists in the list of returned data from collector
    public boolean isLocationStillValid(String location, KFClocationsData locationData)
    {
        // Same test for locations: case-insensitive, and false for null input or an empty list.
        KFClocationsEntry pEntryLocation;
        String methodLabol = "[KFCservlet:isLocationStillValid] ";
        if (location == null)
          servletMain.debugLog(sessionId, 2, methodLabol, "Entry: location = null");
        else
          servletMain.debugLog(sessionId, 2, methodLabol, "Entry: location = " +location);

        boolean foundLocation = false;        //flag location is not found

        if (locationData == null || locationData.getLocationsCount() ==0 )
          return foundLocation;

    int locationCount= locationData.getLocationsCount();

        //step thru locations in returned data to find match
        if( location != null ){
          for (int x = 0; x < locationCount; x++)
          {
              pEntryLocation = locationData.getLocationsData(x);

            if (location.equalsIgnoreCase(pEntryLocation.location))
            {
              return true;    //flag location found in collector and quit looking
            }
          }
        }

        return foundLocation;
    }

  //////////////////////////////////////////////////////////////////////////////
  //if type is greater than 0, then use the startTime and endTime string
  //  parameters, otherwise report whether the selected URL is still valid.
  public String buildTimeStamp( int type, String startTime, String endTime )
   {
      // When type is above 0 and the start string is longer than 22 characters, each time is
      // formatted as characters 0-13, then characters 15-22 in parentheses, then the servlet's
      // time zone name, with <br> between start and end. Otherwise it returns the italic KFCRPT013
      // text, or a red KFCRPT100 warning naming the selected URL when that URL is no longer
      // listed.
      String methodLabel = "[KFCreport:buildTimeStamp] ";
      servletMain.debugLog(sessionId, 2, methodLabel, null);

    String timestampString;

      //If start time specific, print the string passed in
    if( type > 0 && startTime != null && startTime.length() > 22 ){
      try{
        timestampString = new StringBuffer().append(startTime.substring(0, 14)).append(" (").append(startTime.substring(15, 23)).append(") ")
                                    .append(KFCservlet.timeZoneName).append("<br>")
                                    .append(endTime.substring(0, 14)).append(" (").append(endTime.substring(15, 23)).append(") ")
                                    .append(KFCservlet.timeZoneName).toString();
      }
      catch( IndexOutOfBoundsException e ){
        // An end string shorter than 23 characters lands here, and the caller gets null.
        servletMain.debugLog(sessionId, 1, methodLabel, "Error: "+e);
        return null;
      }

    }
    else
    {
      KFCgetallurlsData dataURLs;

        dataURLs = getallurlsData();

        if (!isURLStillValid (profile.selectedURL, dataURLs))
            timestampString = "<font face=arial size=4 color=red>"+servletMain.getText(profile.getLanguage(), "KFCRPT100", profile.selectedURL)+"</font>";
        else
        timestampString = "<i>"+servletMain.getText(profile.getLanguage(), "KFCRPT013")+"</i>";
    }

    return timestampString;
  }

  //////////////////////////////////////////////////////////////////////////////
    public boolean validateSelectedURL()
    {
      // Makes sure the profile points at a listed transaction before a report is drawn. With no
      // URLs it writes an error page and returns false. Otherwise a missing or vanished selection
      // is replaced by the first listed URL and saved, and the method returns true.
      String methodLabel = "[KFCreport:validateSelectedURL] ";

      servletMain.debugLog(sessionId, 2, methodLabel, "Selected URL = " + (profile.selectedURL == null ? "null" : profile.selectedURL));

      KFCgetallurlsData dataURLs;

      dataURLs = getallurlsData();

        //check if all URLs are returned
    if (dataURLs == null || dataURLs.getGetallurlsCount() ==0 )
      {
          // This text is looked up in English regardless of the profile's language.
          String errs = servletMain.getText("english", "KFCSCS014");
          servletMain.debugLog(sessionId, 2, methodLabel, errs);
        writeErrorReport( KFCservlet.ServerHostName, errs, false);
          return false;
      }

      //See if the selected URL still is valid.
      if( profile.selectedURL == null || !isURLStillValid( profile.selectedURL, dataURLs ) )
      {
        String selectedURL = dataURLs.getGetallurlsData(0).url;

        if( profile.selectedURL == null ) {
          servletMain.debugLog(sessionId, 2, methodLabel, "profile.selectedURL = null. Setting profile.selectedURL to " + selectedURL);
        }
        else {
          // writeHeaderBrowser shows statusMsg, so this has to run before the header for the user
          // to see it. A selection that is null on first use is replaced without any message.
          statusMsg = servletMain.getText(profile.getLanguage(), "KFCRPT100", formatURLforDisplay(profile.selectedURL, 0, 0));
          servletMain.debugLog(sessionId, 2, methodLabel, "Transaction no longer valid: "+ profile.selectedURL + ". Setting profile.selectedURL to " + selectedURL);
        }

        //set new value and update the profile
        profile.selectedURL = selectedURL;
        // Persisting the new choice keeps later requests from repeating this fallback.
        servletMain.writeStoredProfile(profile);
    }

        return true;
    }

  //////////////////////////////////////////////////////////////////////////////
  public String trimURLquery(String urlName)
  {
      String methodLabel = "[KFCreport:trimURLquery] ";
    String trimmedURLName;
      int paramIdx;

      servletMain.debugLog(null, 2, methodLabel, null);

      paramIdx = urlName.indexOf("?");

    try
    {
      // if the param index is -1 (not found) return the string passed in
      if(paramIdx == -1){
        trimmedURLName = urlName;
      }
      //cuts off the "?" and the following text
      else{
        trimmedURLName = urlName.substring(0, paramIdx);
      }

      return trimmedURLName;
    }
    catch ( StringIndexOutOfBoundsException e ){
      servletMain.debugLog(null, 1, methodLabel, "Error: url not trim"+e);
      e.printStackTrace();
      return urlName;
    }
  }

  //////////////////////////////////////////////////////////////////////////
  public void setUTCStart( String theTime )
  {
      // Reads fixed positions: month at 4-5, day at 7-8, year at 10-13, hour at 15-16 and minute
      // at 18-19, so the separators sit at 6, 9, 14 and 17. A null or empty string leaves the
      // field unchanged, and a short or non-numeric string makes substring or parseInt throw to
      // the caller.
      String methodLabel = "[KFCreport:setUTCStart] ";
      servletMain.debugLog(sessionId, 2, methodLabel, "String time: "+ theTime +", length: "+(theTime == null ? 0 : theTime.length()) );

        if( theTime == null || theTime.length() == 0 )
          return;

        /* Get start time in Unix format */
        int moRet = Integer.parseInt(theTime.substring(10, 14));
        int month = Integer.parseInt(theTime.substring(4, 6));
        int day = Integer.parseInt(theTime.substring(7, 9));
        int hour = Integer.parseInt(theTime.substring(15, 17));
        int min = Integer.parseInt(theTime.substring(18, 20));

        // Calendar months are zero-based, hence month-1. The calendar uses the JVM's default time
        // zone.
        Calendar gc1 = new GregorianCalendar(moRet, month-1, day,hour,min);

        servletMain.debugLog(sessionId, 1, methodLabel, "StartTime:  " +gc1.getTime());
        // Dividing the milliseconds by 1000 gives seconds since the epoch.
        long longTime = gc1.getTime().getTime()/1000;
        servletMain.debugLog(sessionId, 2, methodLabel, "Long time: " + longTime );
        startCollectorTime = longTime;
  }

  //////////////////////////////////////////////////////////////////////////
  public void setUTCEnd( String theTime )
  {
      // Same parsing as setUTCStart, storing the result in endCollectorTime.
      String methodLabel = "[KFCreport:setUTCEnd] ";
      servletMain.debugLog(sessionId, 2, methodLabel, "String time: "+ theTime +", length: "+(theTime == null ? 0 : theTime.length()) );

      if( theTime == null || theTime.length() == 0 ){
        return;
      }

      /* Get end time in Unix format */
        int moRet = Integer.parseInt(theTime.substring(10, 14));
        int month = Integer.parseInt(theTime.substring(4, 6));
        int day = Integer.parseInt(theTime.substring(7, 9));
        int hour = Integer.parseInt(theTime.substring(15, 17));
        int min = Integer.parseInt(theTime.substring(18, 20));

      servletMain.debugLog(sessionId, 1, methodLabel, "Year:  "+moRet+"  Month:  "+month+"  Day:  "+day+"  Hour:  "+hour+"  Minute:  "+min);
        Calendar gc = new GregorianCalendar(moRet, month-1, day, hour, min);

        servletMain.debugLog(sessionId, 1, methodLabel, "EndTime:  " +gc.getTime());
        long longTime = gc.getTime().getTime()/1000;
        servletMain.debugLog(sessionId, 2, methodLabel, "Long time: " + longTime );
      endCollectorTime = longTime;
  }

    //////////////////////////////////////////////////////////////////////////////
    public long getUTCStart( )
    {
        return startCollectorTime;
    }
    //////////////////////////////////////////////////////////////////////////////
    public long getUTCEnd( )
    {
        return endCollectorTime;
    }


  //default implementation, overridden where needed
    public boolean writeReportCall(byte [] responseData, String color)
    {
        // The default returns false, meaning no report was written.
        return false;
    }

    //default implementation, overridden where needed
    public boolean writeSubscriptionText(byte [] responseData, Message mesg, String reportTitle, String asofInfo, String subDescription)
    {
    // The default reports success without adding anything to the message.
    return true;
    }

    //default implementation, overridden where needed
    public boolean writeSubscriptionHTML(byte [] responseData, Message mesg, String reportTitle, String asofInfo, String subDescription)
    {
    return true;
    }

  //default no-op implementations, overridden where needed
  public void writeCurrentStatusTrailer(){}
  public void writeCurrentStatusReportCall(KFCcurrentStatusData currentStatusData)
  {
  }

    public void writeURLReportCall(KFCbyURLData byURLData, boolean urlSpecific, String refURL, boolean expanded, String parentURL)
    {
    }

    public void writeSegmentReportCall(KFCsegmentByLocData segmentByLocData, boolean graph, String bIndex, String sort)
    {
    }

  public boolean writeSegDetailReportCall(KFCsegmentData segmentData, boolean graph, String sort, String sort2)
  {
    return false;
    }

    public void writeRspTimeReportCall(KFCavaByLocationData avaByLocData, boolean urlSpecific, String refURL, String parentURL)
    {
    }

    public void writeAvaReportCall(KFCavaByLocationData avaByLocData, boolean urlSpecific, String refURL, String parentURL)
    {
    }

    /**
     * A null result means this report offers no go-to-page menu.
     */
    public String getGoToPageMenu(){
    return null;
    }

    public boolean writeMenuData(String data, String title){
    return false;
    }

    public void displayBrowseScript(){}
}
///////////////////////////////////////////////////////////////////////////////
