/*
 * Serves the menu-driven report pages. processRequest reads the GOTOPAGE, NEXT and SORTBYTYPE form
 * parameters and picks a request type. It sends the request that the servlet builds to the
 * collector through KFCconnect, maps the reply into a report data object, and calls one of the
 * write*Report methods. Each write*Report method checks that its data has rows and a long enough
 * start timestamp, builds a two-line date text, and passes it to the matching write*ReportCall
 * method, which prints the navigation form, the scroll label and the table. State moves between
 * requests through the profile: lastReportView and lastReportRequest let a request without
 * GOTOPAGE redisplay the same report, scrollContinueIdx holds the collector's paging position, and
 * servDataByURL keeps the transaction list so paging it needs no new mapping.
 */
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.util.StringTokenizer;

import javax.servlet.ServletException;

/**
 * Extends KFCreport, which supplies writeHeader, writeTrailer, setNextButton, helpURL and the
 * formatting helpers used below, since this class does not declare them.
 */
public class KFCmenuReports 
        extends KFCreport
{
  /**
   * Query parameter names and GOTOPAGE values; processRequest only tests NEXT for presence, while
   * writeURLReportCall parses its value as a row index.
   */
  public static final String FORM_PARAM_NEXT       = "NEXT";
  public static final String FORM_PARAM_GOTO       = "GOTOPAGE";
  /**
   * GOTOPAGE values, each mapped by processRequest to a request type: BYAVA 13, BYRSP 14, BYSEG
   * 15, SEG2 16, OVERVIEW 17 and BYURL 18, while ALERTS redirects instead of requesting.
   */
  public static final String FORM_PARAM_BYAVA      = "BYAVA";
  public static final String FORM_PARAM_BYRSP      = "BYRSP";
  public static final String FORM_PARAM_BYSEG      = "BYSEG";
  public static final String FORM_PARAM_SEG2       = "SEG2";
  public static final String FORM_PARAM_OV         = "OVERVIEW";
  public static final String FORM_PARAM_BYURL      = "BYURL";
  public static final String FORM_PARAM_ALERTS     = "ALERTS";
  /**
   * Sort key for the transaction report; its value is parsed as an int and handed to sortData, and
   * 2 is used when it is absent.
   */
  public static final String FORM_PARAM_SORTBYTYPE = "SORTBYTYPE";

  /**
   * Stored in profile.lastReportView after a page is rendered, so a later request without
   * GOTOPAGE, such as a NEXT link, can redisplay the same report; processRequest maps each back to
   * its request type.
   */
  public static final int CURRENT_DISPLAY_AVA  = 1;
  public static final int CURRENT_DISPLAY_RSP  = 2;
  public static final int CURRENT_DISPLAY_SEG  = 3;
  public static final int CURRENT_DISPLAY_SEG2 = 4;
  public static final int CURRENT_DISPLAY_OV   = 5;
  public static final int CURRENT_DISPLAY_URL  = 6;

  /**
   * Length limit passed to formatLocationForDisplay for the location column of the by-location
   * tables.
   */
  private static final int MAX_LOC_LEN        = 15;
  /**
   * Rows per page of the transaction report; with 12 entries the pages start at rows 0, 5 and 10.
   */
  private static final int MAX_PDA_SCROLL     = 5;
  private static final int KFC_THRESHOLD_LOW  = 1;
  private static final int KFC_THRESHOLD_MID  = 50;
  private static final int KFC_THRESHOLD_TOP  = 100;
  /**
   * Longest URL that formatURLDisplay shows whole; longer ones keep 9 characters from each end
   * around an ellipsis.
   */
  private static final int MAX_URL_DSP_LEN    = 18;
  /**
   * Scroll amount sent for the transaction report, so its list is fetched in one reply and paged
   * locally by writeURLReportCall.
   */
  private static final int MAX_BYURL_SCROLL   = 1000;

  private PrintWriter       writer;
  private KFCservlet        servletMain;
  private KFCprofile        profile;
  /**
   * Report data for the current reply, one field per report kind; processRequest fills only the
   * field that matches the request type, and the matching writer reads it, so a writer must not
   * run before that mapping.
   */
  private KFCavaByLocationData servDataAva;
  private KFCsegmentByLocData  servDataSEG;
  private KFCsegmentData       servDataSEG2;
  private KFCcurrentStatusData servDataOV;
  /**
   * Either freshly mapped and sorted, or on a NEXT click taken back from profile.servDataByURL.
   */
  private KFCbyURLData         servDataURL;

  /**
   * Scroll position label set by processRequest and passed to the by-location and segment writers;
   * writeURLReportCall sets its own label from its row index.
   */
  private String viewDisplayed  = null;

  /**
   * KFCmenuReports - invoked to start handling of selected menu item
   *
   * @param KFCservlet servletMain
   * @param PrintWriter writer
   * @param KFCprofile profile
   *
   */
  public KFCmenuReports(KFCservlet servletMain, PrintWriter writer,
      KFCprofile profile)
  {
    // The base class gets the same servlet, writer and profile; they are also kept here for debug
    // logging and for the report writers.
    super(servletMain, writer, profile);

    String prefix = "[KFCmenuReports:KFCmenuReports] ";
    this.servletMain = servletMain;
    this.profile = profile;
    this.servletMain.debugLog(profile.getSessionId(), 2, prefix, "Entry:");

    this.writer = writer;

    // Default help page; processRequest replaces it with an encoded URL for whichever report it
    // picks.
    helpURL = "/candlePDA/help/kfoavail.htm";
  }

  /**
   * processRequest - figure out what the request was; setup and perform the JNI call
   *
   * @param String host
   * @param int    port
   *
   */
  public boolean processRequest(String host, int port)
  {
    // Returns false only when no page was produced: a failed redirect, an unknown GOTOPAGE, a
    // failed connect, request build or reply, or an unknown request type. Collector return codes
    // 2, 4 and 5 are rendered as a message page and still return true, and a writer's false result
    // only changes the trailer style.
    byte  requestMsg[];
    byte  returnedData[];
    String  prefix = "[KFCmenuReports:processRequest] ";
    servletMain.debugLog(profile.getSessionId(), 2, prefix, null);
    
    String  errStr          = null;
    int    requestType      = 0;
    int    continueIdx      = 0;
    int    returnCode       = 0;
    int    exitCode         = 0;
    int    scrollAmount     = 0;
    boolean isBackview      = false;
    boolean byURLresorted   = false;
 
     /*
    ** test - if the current location and URL isn't set then redirect to the
    **          choose location page.
    */
    if ((profile.selectedLocation == null) || (profile.selectedLocation.length() == 0) ||
       (profile.selectedURL == null) || (profile.selectedURL.length() == 0))
    {
      // Without both a selected location and a selected URL no report request can be built, so the
      // user is sent to the location chooser; true means the redirect was issued and nothing else
      // is written.
      String gotoPage;

      gotoPage = new String(profile.getResponse().encodeURL("/kfclocs.html"));
      try
      {
        servletMain.gotoPage(gotoPage, profile); 
      }
      catch (ServletException sex)
      {
        servletMain.debugLog(profile.getSessionId(), 1, prefix,
            "Error: " + sex);
        return (false);
      }
      catch (IOException iex)
      {
        servletMain.debugLog(profile.getSessionId(), 1, prefix,
            "Error: " + iex);
        return (false);
      }
      return (true);
    }
     /*
    ** show all the URL Form parms when in debug mode
    */
    servletMain.printFormParms(profile);

    //
    // Check for various possible requests
    //
    String  nextValue = null;
    String  gotoValue = null;
    
    // GOTOPAGE names the report, NEXT marks a scroll request and SORTBYTYPE re-sorts the
    // transaction list; each is null when absent, and the branches below depend on which ones are
    // null.
    gotoValue = servletMain.getFormParameter(FORM_PARAM_GOTO, profile);
    
    nextValue = servletMain.getFormParameter(FORM_PARAM_NEXT, profile);
      
    String  sortValue = null;
    sortValue = servletMain.getFormParameter(FORM_PARAM_SORTBYTYPE, profile);
      
    servletMain.debugLog(profile.getSessionId(), 2, prefix,
        "lastReportRequest=" +  profile.lastReportRequest + " lastReportView=" + profile.lastReportView);
     /*
    ** determine from the GOTOPAGE form param what next page is being requested,
    **   i.e. Availability by location
    **        Response Time by location
    **        Segmentation by location
    **        Website Segmentation
    **        Current Status
    */
    if (gotoValue == null)
    {
      // No GOTOPAGE means a redisplay of the last report, as with a NEXT link, which carries only
      // the NEXT parameter; isBackview makes the rendering step below follow requestType instead
      // of GOTOPAGE.
      isBackview = true;
      switch (profile.lastReportView)
      {
        case CURRENT_DISPLAY_AVA:
          requestType = 13;
          helpURL = profile.getResponse().encodeURL("/candlePDA/help/kfoavail.htm");
          break;
          
        case CURRENT_DISPLAY_RSP:
          requestType = 14;
          helpURL = profile.getResponse().encodeURL("/candlePDA/help/kforesp.htm");
          break;
          
        case CURRENT_DISPLAY_SEG:
          requestType = 15;
          helpURL = profile.getResponse().encodeURL("/candlePDA/help/kfoseg.htm");
          break;
              
        // The segment detail view keeps paging only on NEXT; otherwise it falls back to
        // segmentation by location from its first page, so the detail is shown again only through
        // GOTOPAGE=SEG2.
        case CURRENT_DISPLAY_SEG2:
          if (nextValue != null)
          {
            requestType = 16;
            helpURL = profile.getResponse().encodeURL("/candlePDA/help/kfosegdetail.htm");
          }
          else
          {
            requestType = 15;
            helpURL = profile.getResponse().encodeURL("/candlePDA/help/kfoseg.htm");
            profile.scrollContinueIdx = 0;
          }
          break;

        case CURRENT_DISPLAY_OV:
          requestType = 17;
          helpURL = profile.getResponse().encodeURL("/candlePDA/help/kfostatus.htm");
          break;
          
        case CURRENT_DISPLAY_URL:
          requestType = 18;
          helpURL = profile.getResponse().encodeURL("/candlePDA/help/kfoavailurl.htm");
          break;
          
        // Any other stored view, including a value this class never writes, shows the current
        // status report.
        default:
          requestType = 17;
          helpURL = profile.getResponse().encodeURL("/candlePDA/help/kfostatus.htm");
          break;
      }
    }
    //
    // Must have a gotoPage value of something
    //
    else
    {
      // GOTOPAGE must match a constant exactly, case included; each branch sets the request type
      // and the encoded help page.
      if (gotoValue.equals(FORM_PARAM_BYAVA))
      {
        requestType = 13;
        helpURL = profile.getResponse().encodeURL("/candlePDA/help/kfoavail.htm");
      }
      else if (gotoValue.equals(FORM_PARAM_BYRSP))
      {
        requestType = 14;
        helpURL = profile.getResponse().encodeURL("/candlePDA/help/kforesp.htm");
      }
      else if (gotoValue.equals(FORM_PARAM_BYSEG))
      {
        requestType = 15;
        helpURL = profile.getResponse().encodeURL("/candlePDA/help/kfoseg.htm");
      }
      else if (gotoValue.equals(FORM_PARAM_SEG2))
      {
        requestType = 16;
        helpURL = profile.getResponse().encodeURL("/candlePDA/help/kfosegdetail.htm");
      }
      else if (gotoValue.equals(FORM_PARAM_OV))
      {
        requestType = 17;
        helpURL = profile.getResponse().encodeURL("/candlePDA/help/kfostatus.htm");
      }
      else if (gotoValue.equals(FORM_PARAM_BYURL))
      {
        requestType = 18;
        helpURL = profile.getResponse().encodeURL("/candlePDA/help/kfoavailurl.htm");
      }
      //
      // Handle the ALERTS request, i.e. gotoPage=ALERTS
      //
      else if (gotoValue.equals(FORM_PARAM_ALERTS))
      {
        // Alerts are a redirect rather than a collector report, so no connection is made, the
        // profile is not saved and no trailer is written here.
        getAlertsReport();
        return (true);
      }
      else
      {
        // An unknown GOTOPAGE ends the request with false before any connection is made.
        servletMain.debugLog(profile.getSessionId(), 1, prefix,
            "Error: invalid gotoPage " + gotoValue);
        return (false);
      }
      //
      //   Determine if this is a SCROLL on a request
      //
      if (nextValue == null)
      {
        // A new GOTOPAGE without NEXT starts the report from its first page.
        profile.scrollContinueIdx = 0;
      }
    } /* end else */
    
    servletMain.debugLog(profile.getSessionId(), 2, prefix,
        "requestType=" + requestType);
      
    /*
    ** first send the request to the collector 
    */
    KFCconnect  connect;
    
    // The connection is opened before the reuse case below is tested, so paging the transaction
    // report also needs a reachable collector.
    connect = new KFCconnect(servletMain, host, port);
    if (connect.getErrors())
    {
      servletMain.debugLog(profile.getSessionId(), 1, prefix,
          "Failed to connect to Collector.");
      return (false);
    }

    //
    // Determine if this is a SCROLL on a request
    //
    if (nextValue == null)
    {
      // On a redisplay without NEXT this also restarts from the first page.
      profile.scrollContinueIdx = 0;
    }
    // Every collector request for the transaction report starts at index 0 and asks for up to
    // MAX_BYURL_SCROLL entries; the user's position in that list is the NEXT row index instead of
    // scrollContinueIdx.
    if (requestType == 18)
    {
      profile.scrollContinueIdx = 0;
      scrollAmount = MAX_BYURL_SCROLL;
    }
    else 
    {
      scrollAmount = profile.scrollAmount;
    }

    // Paging the transaction report reuses the list stored in the session when it was fetched, so
    // the order set by SORTBYTYPE holds across pages and no request is sent.
    if ((requestType == 18) && (nextValue != null))
    {
      servDataURL = profile.servDataByURL;
      servletMain.debugLog(profile.getSessionId(), 2, prefix,
          "BY URL and Next button case.");
    }
    else
    {
      // The request carries the selected location and URL, the scroll amount, and the continue
      // index that the collector returned for the previous page, or 0 for a first page.
      requestMsg = servletMain.buildRequest(requestType, profile.selectedLocation, 
          profile.selectedURL, null, scrollAmount, profile.scrollContinueIdx,
          servletMain.NativeDebug, profile);
 
      if (requestMsg == null)
      {
        servletMain.debugLog(profile.getSessionId(), 1, prefix,
            "Failed to build request message.");
        return (false);
      }
      
      // The send itself is not checked; a null reply from getResponse is the only failure tested
      // after it.
      connect.sendRequest(requestMsg);
        
      returnedData = connect.getResponse();
      
      if (returnedData == null)
      {
        servletMain.debugLog(profile.getSessionId(), 1, prefix,
            "Failed to process response.");
        return (false);
      }

      servletMain.debugLog(profile.getSessionId(), 2, prefix,
          "Calling JNI function.");

      // Each case creates a new data object of the report's type, lets mapData fill it from the
      // reply and reads the collector's continue index; at debug level 3 the parsed data is also
      // dumped to the log.
      switch(requestType)
      {
      
        case 13:
        case 14:
          servDataAva = new KFCavaByLocationData(this);
          returnCode = this.mapData(returnedData, servDataAva, requestType);
          continueIdx = servDataAva.getReportEntryContinueIdx();
          if (servletMain.debugLevel == 3)
            servDataAva.printUrlByLocationData();
          break;

        case 15:
          servDataSEG  = new KFCsegmentByLocData(this);
          returnCode = this.mapData(returnedData, servDataSEG, requestType);
          continueIdx = servDataSEG.getReportEntryContinueIdx();
          if (servletMain.debugLevel == 3)
            servDataSEG.printSegByLocationData();
          break;

        case 16:
          servDataSEG2  = new KFCsegmentData(this);
          returnCode = this.mapData(returnedData, servDataSEG2, requestType);
          continueIdx = servDataSEG2.getReportEntryContinueIdx();
          if (servletMain.debugLevel == 3)
            servDataSEG2.printSegmentData();
          break;

        // The current status report has no paging, so continueIdx stays 0 and the scroll logic
        // below treats it as a first page.
        case 17:
          servDataOV = new KFCcurrentStatusData(this);
          returnCode = this.mapData(returnedData, servDataOV, requestType);
          break;

        case 18:
          servDataURL  = new KFCbyURLData(this);
          returnCode = this.mapData(returnedData, servDataURL, requestType);
          continueIdx = servDataURL.getReportEntryContinueIdx();
          if (servletMain.debugLevel == 3)
            servDataURL.printByURLData();
          
          // Integer.parseInt throws NumberFormatException for a non-numeric SORTBYTYPE; the column
          // headers of the transaction table link with keys 1, 2 and 3.
          if (sortValue != null)
          {
            if (servDataURL.sortData(Integer.parseInt(sortValue)) == false)
              errStr = "Error sorting data.";
          }
          else
          {
            if (servDataURL.sortData(2) == false)
              errStr = "Error sorting data.";
          }
          // Marks a freshly fetched and sorted list, which writeURLReportCall then shows from row
          // 0.
          byURLresorted = true;
          /*
          ** save the report in the session, so that on the next pass we don't
          **    have to go out to the HTM collector
          */
          profile.servDataByURL = servDataURL;
          break;

        default:
          servletMain.debugLog(profile.getSessionId(), 1, prefix,
              "Error: invalid requestType=" + requestType);
          errStr = "Critical Error.";
          break;
      }
      
      servletMain.debugLog(profile.getSessionId(), 2, prefix,
          "Returned from JNI, rc=" + returnCode);

      // Codes 2 and 5 give the URL message and 4 the location message, replacing any sorting
      // message; every other code, zero or not, lets the report render.
      switch (returnCode)
      {
        /*
        ** specific errors are handled here [2, 4 and 5]; others are ignored
        **   at this point
        */
        case 2:
        case 5:
          errStr = "URL<br><br><b>" + profile.selectedURLDisplay + "</b><br><br>is no longer" +
                   " being monitored.<br><br>Click on <b>Change Transaction</b> to select a URL.";
          break;

        case 4:
          errStr = "Location " + escapeHtml(profile.selectedLocation) + " is no longer valid.";
          break;
        
        default:
          break;
      }
      
      // An error page is complete here with its own header and trailer, so true is returned
      // without saving the profile or changing the last view.
      if (errStr != null)
      {
        writeHeader(null, "TranbyLoc", " ", 
            "<br><font size=3><b>" + errStr + "</b></font><br>");
        writeTrailer(null, 2);
        servletMain.debugLog(profile.getSessionId(), 1, prefix,
            "Error: JNI processing failed, rc=" + returnCode); 
        return (true);
      } 
    }
    //
    // now figure out what page to display, based on scroll position
    //
    if (profile.scrollContinueIdx == 0)
    {
      viewDisplayed = "Top of Report";
      if (continueIdx != -1)
        profile.scrollContinueIdx = continueIdx;
    }
    else
    {
      if (continueIdx == -1)
      {
        viewDisplayed = "Bottom of Report";
        profile.scrollContinueIdx = 0;
      }
      else
      {
        viewDisplayed = "Middle of Report";
        profile.scrollContinueIdx = continueIdx;
      }
    }
    
    servletMain.debugLog(profile.getSessionId(), 2, prefix,
        "viewDisplayed=" + viewDisplayed + " scrollContinueIdx=" + profile.scrollContinueIdx);
    /*
    ** now actually write out the form
    */
    boolean isOK = false;
    
    // Redisplays and NEXT clicks render by requestType; otherwise GOTOPAGE picks the writer. Both
    // paths record the view and request type so that a later request without GOTOPAGE repeats this
    // report.
    if (isBackview || (nextValue != null))
    {
      switch(requestType)
      {
        case 13:
          isOK = writeAvaReport();
          profile.lastReportView = CURRENT_DISPLAY_AVA;
          profile.lastReportRequest = 13;
          break;
          
        case 14:
          isOK = writeRspTimeReport();
          profile.lastReportView = CURRENT_DISPLAY_RSP;
          profile.lastReportRequest = 14;
          break;
          
        case 15:
          isOK = writeSegmentReport();
          profile.lastReportView = CURRENT_DISPLAY_SEG;
          profile.lastReportRequest = 15;
          break;
             
        case 16:
          isOK = writeSegDetailReport();
          profile.lastReportView = CURRENT_DISPLAY_SEG2;
          profile.lastReportRequest = 16;
          break;
   
        case 17:
          isOK = writeCurrentStatusReport();
          profile.lastReportView = CURRENT_DISPLAY_OV;
          profile.lastReportRequest = 17;
          break;
           
        case 18:
          // nextValue is the row index from the transaction NEXT link, and byURLresorted makes the
          // writer start at row 0.
          isOK = writeURLReport(nextValue, byURLresorted);
          profile.lastReportView = CURRENT_DISPLAY_URL;
          profile.lastReportRequest = 18;
          break;
    
        default:
          servletMain.debugLog(profile.getSessionId(), 1, prefix,
              "Error: requestType=" + requestType + " invalid.");
          return (false);
      }
    }
    else if (gotoValue != null)
    {
      if (gotoValue.equals(FORM_PARAM_BYAVA))
      {
        isOK = writeAvaReport();
        profile.lastReportView = CURRENT_DISPLAY_AVA;
        profile.lastReportRequest = 13;
      }
      else if (gotoValue.equals(FORM_PARAM_BYRSP))
      {
        isOK = writeRspTimeReport();
        profile.lastReportView = CURRENT_DISPLAY_RSP;
        profile.lastReportRequest = 14;
      }
      else if (gotoValue.equals(FORM_PARAM_BYSEG))
      {
        isOK = writeSegmentReport();
        profile.lastReportView = CURRENT_DISPLAY_SEG;
        profile.lastReportRequest = 15;
      }
      else if (gotoValue.equals(FORM_PARAM_SEG2))
      {
        isOK = writeSegDetailReport();
        profile.lastReportView = CURRENT_DISPLAY_SEG2;
        profile.lastReportRequest = 16;
      }
      else if (gotoValue.equals(FORM_PARAM_OV))
      {
        isOK = writeCurrentStatusReport();
        profile.lastReportView = CURRENT_DISPLAY_OV;
        profile.lastReportRequest = 17;
      }
      else if (gotoValue.equals(FORM_PARAM_BYURL))
      {
        isOK = writeURLReport(nextValue, byURLresorted);
        profile.lastReportView = CURRENT_DISPLAY_URL;
        profile.lastReportRequest = 18;
      }
      else
      {
        servletMain.debugLog(profile.getSessionId(), 1, prefix,
            "Error: gotoPage<" + gotoValue + ">");
        return (false);
      }
    }
    
    //
    // save profile so many values get their state saved
    //
    servletMain.writeStoredProfile(profile);

    // The status page uses its own trailer whatever its writer returned; other pages use trailer
    // style 2 on success and 3 when the writer returned false.
    if (profile.lastReportView == CURRENT_DISPLAY_OV)
    {
      writeCurrentStatusTrailer();
    }
    else
    {
      if (isOK)
        writeTrailer(null, 2);
      else
        writeTrailer(null, 3);
    }

    if (exitCode != 0)
      return (false);
    
    return (true);
  }
  
  /**
   * writeAvaReport - when the FORM_PARAM_GOTO is FORM_PARAM_BYAVA handle it here
   *
   * @return boolean  to indicate if successful or not
   *
   */
  public boolean writeAvaReport()
  {
    // Reads servDataAva, so processRequest must have mapped an availability reply for request type
    // 13 before this runs.
    String  prefix = "[KFCmenuReports:writeAvaReport] ";
    servletMain.debugLog(profile.getSessionId(), 2, prefix, null);

    String  formAction = profile.getResponse().encodeURL("/KFCservlet/kfcurlbyloc.html");
    boolean errorFlg = false;
    String  reportDate = null;
    setHelpName("/kfoavail.htm");
    // No rows, or a start stamp of 22 characters or fewer, gives a date text of "Data not
    // available" and hides the URL line; the form and table are still written.
    if ((servDataAva.getUrlByLocationCount() <= 0) ||
        ( servDataAva.getTimeStampStart() == null) ||
        ( servDataAva.getTimeStampStart().length() <= 22))
    {
      errorFlg = true;
      reportDate = "<i>Data not available</i>";
    }
    else
    {
      try
      {
        // Shows characters 0 to 13 and 15 to 22 of each stamp, skipping character 14, each
        // followed by the time zone name. Only the start stamp's length is checked, so a short end
        // stamp raises StringIndexOutOfBoundsException, which is caught below.
        reportDate = servDataAva.getTimeStampStart().substring (0,14) +
                     " (" + servDataAva.getTimeStampStart().substring (15,23) + ") " +
                     servletMain.timeZoneName + "<br>" +
                     servDataAva.getTimeStampEnd().substring (0,14) +
                     " (" + servDataAva.getTimeStampEnd().substring (15,23) + ") " +
                     servletMain.timeZoneName;
      }
      catch (IndexOutOfBoundsException ex)
      {
        // Nothing is written for a bad stamp, and false makes processRequest use trailer style 3.
        servletMain.debugLog(profile.getSessionId(), 1, prefix,
            "Error: " + ex);
        return (false);
      }
    }
    // The date text, the scroll label from processRequest and the empty flag go to the renderer.
    writeAvaReportCall(servDataAva, errorFlg, viewDisplayed, reportDate);
    
    return (true);
  }
  
  /**
   * writeRspTimeReport - when the FORM_PARAM_GOTO is FORM_PARAM_BYRSP handle it here
   *
   * @return boolean   to indicate if successful or not
   *
   */
  public boolean writeRspTimeReport()
  {
    // Shares servDataAva with the availability report, since request types 13 and 14 both map into
    // KFCavaByLocationData.
    String  prefix = "[KFCmenuReports:writeRspTimeReport] ";
    servletMain.debugLog(profile.getSessionId(), 2, prefix, null);

    double minRsp = 0;
    double maxRsp = 0;
    double avgRsp = 0;
    String  formAction = profile.getResponse().encodeURL("/KFCservlet/kfcurlbyloc.html");
    boolean errFlg = false;
    String  reportDate = null;
    setHelpName("/kforesp.htm");
    // Same checks and date format as writeAvaReport: no rows or a start stamp of 22 characters or
    // fewer gives "Data not available".
    if ((servDataAva.getUrlByLocationCount() <= 0) ||
        ( servDataAva.getTimeStampStart() == null) ||
        ( servDataAva.getTimeStampStart().length() <= 22))
    {
      errFlg = true;
      reportDate = "<i>Data not available</i>";
    }
    else
    {
      try
      {
        reportDate = servDataAva.getTimeStampStart().substring (0,14) +
                     " (" + servDataAva.getTimeStampStart().substring (15,23) + ") " +
                     servletMain.timeZoneName + "<br>" +
                     servDataAva.getTimeStampEnd().substring (0,14) +
                     " (" + servDataAva.getTimeStampEnd().substring (15,23) + ") " +
                     servletMain.timeZoneName;
      }
      catch (IndexOutOfBoundsException ex)
      {
        // On a short end stamp nothing is written and false is returned.
        servletMain.debugLog(profile.getSessionId(), 1, prefix,
              "Error: " + ex);
        return (false);
      }
    }
    writeRspTimeReportCall(servDataAva, errFlg, viewDisplayed, reportDate);
    
    return (true);
  }
  /**
   * writeSegmentReport - when the FORM_PARAM_GOTO is FORM_PARAM_BYSEG handle it here
   *
   * @return boolean   to indicate if successful or not
   *
   */
  public boolean writeSegmentReport()
  {
    // Reads servDataSEG, filled by processRequest for request type 15.
    String  prefix = "[KFCmenuReports:writeSegmentReport] ";
    servletMain.debugLog(profile.getSessionId(), 2, prefix, null);

    double minRsp = 0;
    double maxRsp = 0;
    double avgRsp = 0;
    String  formAction = profile.getResponse().encodeURL("/KFCservlet/kfcurlbyloc.html");
    boolean errFlg = false;
    String  reportDate = null;
    setHelpName("/kfoseg.htm");
    // The segmentation data uses getReportTimeStampStart and getReportTimeStampEnd, formatted with
    // the same character ranges as the other reports.
    if ((servDataSEG.getSegByLocationCount() <= 0) ||
        ( servDataSEG.getReportTimeStampStart() == null) ||
        ( servDataSEG.getReportTimeStampStart().length() <= 22))
    {
      errFlg = true;
      reportDate = "<i>Data not available</i>";
    }
    else
    {
      try
      {
        reportDate = servDataSEG.getReportTimeStampStart().substring (0,14) +
                     " (" + servDataSEG.getReportTimeStampStart().substring (15,23) + ") " +
                     servletMain.timeZoneName + "<br>" +
                     servDataSEG.getReportTimeStampEnd().substring (0,14) +
                     " (" + servDataSEG.getReportTimeStampEnd().substring (15,23) + ") " +
                     servletMain.timeZoneName;
      }
      catch (IndexOutOfBoundsException ex)
      {
        servletMain.debugLog(profile.getSessionId(), 1, prefix,
                 "Error: " + ex);
        return (false);
      }
    }
    writeSegmentReportCall(servDataSEG, errFlg, viewDisplayed, reportDate);
    
    return (true);
  }
  
  /**
   * writeURLReport - when the FORM_PARAM_GOTO is FORM_PARAM_BYURL handle it here
   *
   * @return boolean   to indicate if successful or not
   *
   */
  public boolean writeURLReport(String nextFlg, boolean sortFlg)
  {
    // nextFlg is the NEXT row index and sortFlg is true after a fresh fetch and sort; both pass
    // through to writeURLReportCall, which picks the page from them.
    String  prefix = "[KFCmenuReports:writeURLReport] ";
    servletMain.debugLog(profile.getSessionId(), 2, prefix,
        "nextValue=" + nextFlg + " resorted=" + sortFlg);

    double minRsp = 0;
    double maxRsp = 0;
    String  formAction = profile.getResponse().encodeURL("/KFCservlet/kfcurlbyloc.html");
    boolean errFlg = false;
    String  reportDate = null;
    setHelpName("/kfoavailurl.htm");
    // An empty list or a short start stamp still renders the table, which then shows its
    // placeholder row if the count is 0.
    if ((servDataURL.getByURLCount() <= 0) ||
        ( servDataURL.getTimeStampStart() == null) ||
        ( servDataURL.getTimeStampStart().length() <= 22))
    {
      errFlg = true;
      reportDate = "<i>Data not available</i>";
    }
    else
    {
      try
      {
        reportDate = servDataURL.getTimeStampStart().substring (0,14) +
                     " (" + servDataURL.getTimeStampStart().substring (15,23) + ") " +
                     servletMain.timeZoneName + "<br>" +
                     servDataURL.getTimeStampEnd().substring (0,14) +
                     " (" + servDataURL.getTimeStampEnd().substring (15,23) + ") " +
                     servletMain.timeZoneName;
      }
      catch (IndexOutOfBoundsException ex)
      {
        servletMain.debugLog(profile.getSessionId(), 1, prefix,
              "Error: " + ex);
        return (false);
      }
    }
    // Unlike the other writers, no scroll label is passed, because writeURLReportCall works it out
    // from the row index.
    writeURLReportCall(servDataURL, errFlg, nextFlg, sortFlg, reportDate);
    
    return (true);
  }
  
  /**
   * writeCurrentStatusReport - when the FORM_PARAM_GOTO is FORM_PARAM_OV handle it here
   *
   * @return boolean   to indicate if successful or not
   *
   */
  public boolean writeCurrentStatusReport()
  {
    // Reads servDataOV, filled by processRequest for request type 17.
    servletMain.debugLog(profile.getSessionId(), 2, "[KFCmenuReports:writeCurrentStatusReport] ", null);

    String formAction = profile.getResponse().encodeURL("/KFCservlet/kfcurlbyloc.html");
    String alertUrl = profile.getResponse().encodeURL("/KFCservlet/kfcavaalert.html");
    String byUrlQuery = "?" + FORM_PARAM_GOTO + "=" + FORM_PARAM_BYURL;
    KFCprocessAlerts procAlerts = new KFCprocessAlerts(servletMain, writer, profile);
    double minRsp = 0;
    double maxRsp = 0;
    double avgRsp = 0;
    int altrStat = 0;
    setHelpName("/kfostatus.htm");
    // Without data only a header saying "Data not available" is written; processRequest still adds
    // the status trailer.
    if (servDataOV.dataSet == false)
    {
      writeHeader(null, "Status", "Current Status", "<i>Data not available</i>");
      return (false);
    }
    // The header, form and status grid all come from writeCurrentStatusReportCall.
    writeCurrentStatusReportCall(servDataOV);
    
    return (true);
  }
  
  /**
   * writeSegDetailReport - when the FORM_PARAM_GOTO is FORM_PARAM_SEG2 handle it here
   *
   * @return boolean  to indicate if successful or not
   *
   */
  public boolean writeSegDetailReport()
  {
    // Reads servDataSEG2, filled by processRequest for request type 16.
    String  prefix = "[KFCmenuReports:writeSegDetailReport] ";
    servletMain.debugLog(profile.getSessionId(), 2, prefix, null);

    double minRsp = 0;
    double maxRsp = 0;
    double avgRsp = 0;
    String  formAction = profile.getResponse().encodeURL("/KFCservlet/kfcurlbyloc.html");
    boolean errFlg = false;
    String  reportDate = null;
    setHelpName("/kfoavaildetail.htm");
    // Segment detail uses getSegmentCount and the report timestamps with the same 22-character
    // check.
    if ((servDataSEG2.getSegmentCount() <= 0) ||
        ( servDataSEG2.getReportTimeStampStart() == null) ||
        ( servDataSEG2.getReportTimeStampStart().length() <= 22))
    {
      errFlg = true;
      reportDate = "<i>Data not available</i>";
    }
    else
    {
      try
      {
        reportDate = servDataSEG2.getReportTimeStampStart().substring (0,14) +
                     " (" + servDataSEG2.getReportTimeStampStart().substring (15,23) + ") " +
                         servletMain.timeZoneName + "<br>" +
                     servDataSEG2.getReportTimeStampEnd().substring (0,14) +
                     " (" + servDataSEG2.getReportTimeStampEnd().substring (15,23) + ") " +
                     servletMain.timeZoneName;
      }
      catch (IndexOutOfBoundsException ex)
      {
        servletMain.debugLog(profile.getSessionId(), 1, prefix,
             "Error: " + ex);
        return (false);
      }
    }
    // The renderer returns false if a row's period stamp is too short, but this method returns
    // true after it either way.
    writeSegDetailReportCall(servDataSEG2, errFlg, viewDisplayed, reportDate);
    
    return (true);
  }
  
   /**
   * getAlertsReport
   *
   * @param None
   *
   * @return None
   *
   */
  public void getAlertsReport()
  {
    // Used when GOTOPAGE is ALERTS; processRequest returns true right after calling it.
    String  alertPage;
    String  prefix = "[KFCmenuReports:getAlertsReport] ";
    servletMain.debugLog(profile.getSessionId(), 2, prefix, null);

    alertPage = new String(profile.getResponse().encodeURL("/kfcavaalert.html"));
    try
    {
      // Failures are only logged here, and the caller returns true regardless.
      servletMain.gotoPage(alertPage, profile); 
    }
    catch (ServletException sex)
    {
      servletMain.debugLog(profile.getSessionId(), 1, prefix,
          "Error: " + sex);
    }
    catch (IOException iex)
    {
      servletMain.debugLog(profile.getSessionId(), 1, prefix,
          "Error: " + iex);
    }
  }
  /**
   * formatURLDisplay - format a URL for display on a PDA
   *
   */
  public String formatURLDisplay(String inURL)
  {
    // Shortens a transaction URL for the narrow table cell: drops a known scheme prefix, takes the
    // second path part of a script entry, and trims long results around an ellipsis.
    String  prefix = "[KFCmenuReports:formatURLDisplay] ";
    servletMain.debugLog(profile.getSessionId(), 2, prefix, null);

    StringTokenizer st;
    String  outURL = inURL;
    
    // Half of MAX_URL_DSP_LEN, so 9 characters are kept from each end of a long URL.
    int trimLen = MAX_URL_DSP_LEN/2;
    if (inURL.regionMatches(true, 0, "http://www.", 0, 11))
    {
      outURL = inURL.substring(11);
    }
    else if (inURL.regionMatches(true, 0, "http://", 0, 7))
    {
      outURL = inURL.substring(7);
    }
    else if (inURL.regionMatches(true, 0, "kfcscript:", 0, SCRIPT_TAG_LEN))
    {
      String  script;
      
      // The script prefix spans SCRIPT_TAG_LEN characters and is removed before splitting on "/".
      script = inURL.substring(SCRIPT_TAG_LEN);
      st = new StringTokenizer (script, "/");
      //
      // skip the client program, i.e. PDA, etc.
      //
      st.nextToken();
      // The first part is skipped and the second is shown; StringTokenizer.nextToken throws
      // NoSuchElementException if fewer than two parts remain.
      outURL = st.nextToken();
    } 
    
    if (outURL.length() > MAX_URL_DSP_LEN)
      outURL = outURL.substring(0, trimLen) + "..." +
               outURL.substring(outURL.length() - trimLen, outURL.length());
    
    servletMain.debugLog(profile.getSessionId(), 3, prefix,
        "inURL<" + inURL + "> outURL<" + outURL + ">");
    return (outURL);
  }
  /**
   * escapeHtml - encode text for output inside an HTML page
   *
   */
  private static String escapeHtml(String text)
  {
    // Null in gives null out; every other character passes through unchanged.
    if (text == null)
      return (null);
    // Replaces the five HTML special characters, so "A&B <x>" becomes "A&amp;B &lt;x&gt;".
    StringBuffer buf = new StringBuffer(text.length());
    for (int i = 0; i < text.length(); i++)
    {
      char c = text.charAt(i);
      switch (c)
      {
        case '&':  buf.append("&amp;");  break;
        case '<':  buf.append("&lt;");   break;
        case '>':  buf.append("&gt;");   break;
        case '"':  buf.append("&quot;"); break;
        case '\'': buf.append("&#39;");  break;
        default:   buf.append(c);        break;
      }
    }
    return (buf.toString());
  }
  /**
   * writeReport - write out a generic report
   *
   * @param byte[]    response
   * @param String    tag
   *
   * @return boolean   to indicate if successful or not
   *
   */
  public boolean writeReport(byte[] response, String tag)
  {
    // Any call writes a short error page that closes its own body and html tags, and returns
    // false.
    servletMain.debugLog(profile.getSessionId(), 1, "[KFCmenuReports:writeReport] ", 
        "Error: should not be here.");
    writeHeader(null, "ERROR", "Error", "Error processing request.");
    writer.println("</body>");
    writer.println("</html>");
    return (false);
  }
  
  

  //---------------------------------------------------------------------------------------------------------------
  //------++++++++-----++++++++----++++++++----+++++++---END OF MENU DRIVEN FORMS---+++++++---+++++++----+++++++----
  //---------------------------------------------------------------------------------------------------------------
  
 /*
    ************************** writeAvaReportCall ***********************************
 */
 public void writeAvaReportCall(KFCavaByLocationData servData, 
     boolean errFlg, String viewDisplayed, String reportDate)
 {
   // Renders the availability-by-location page from the data, the empty flag, the scroll label and
   // the date text prepared by writeAvaReport.
   servletMain.debugLog(profile.getSessionId(), 2, "[KFCmenuReports:writeAvaReportCall] ", null);

   String  formAction = profile.getResponse().encodeURL("/KFCservlet/kfcurlbyloc.html");
  //
  // write the header for this window
  //
   writeHeader(null, "TranbyLoc", "Availability By Locations", reportDate);
   // GET form back to the report servlet; the select's first option is the report being shown, so
   // it is the one selected by default.
   writer.println("<form method=\"GET\" action=\"" + formAction + "\">");
   writer.println("  <p align=\"center\">");
   if (errFlg == false)
   {
      writer.println("  <b>" + formatURLforDisplay(servData.getURL(), 0, 0) + "</b><br><br>");
   }
   writer.println("  <select size=\"1\" name=\"" + FORM_PARAM_GOTO + "\">");
   writer.println("  <option value=\"" + FORM_PARAM_BYAVA + "\">Availability");
   writer.println("  <option value=\"" + FORM_PARAM_BYRSP + "\">Response Time");
   writer.println("  <option value=\"" + FORM_PARAM_BYURL + "\">Transactions");
   writer.println("  <option value=\"" + FORM_PARAM_BYSEG + "\">Segmentation");
   writer.println("  <option value=\"" + FORM_PARAM_OV + "\">Current Status");
   writer.println("  <option value=\"" + FORM_PARAM_ALERTS + "\">Alerts");
   writer.println("  </select>");
   writer.println("  <input type=\"submit\" value=\"Go\" name=\"goto\">");
   writer.println("</form>");
    
   writer.println("<center>");
   writer.println("<small>Report shows last " + 
       formatIntervalTime(servData.getPeriodInterval(), false) + "</small><br>");
   // The NEXT link sends NEXT=NEXT, which processRequest only tests for presence before
   // redisplaying this report from the stored scroll position.
   String  nextUrl  = profile.getResponse().encodeURL("/KFCservlet/kfcurlbyloc.html?" +
       FORM_PARAM_NEXT + "=" + FORM_PARAM_NEXT);
   writer.println("<small><b>" + viewDisplayed + "</b></small>");
   writer.println("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
   setNextButton(nextUrl);
   
   writer.println("<table border=1>");
   writer.println("<tbody>");
   writer.println("<tr>");
   writer.println("   <td align=\"CENTER\" width=40><small><b>Location</b></small></td>");
   writer.println("   <td align=\"CENTER\" width=60><small><b>Availability</b></small></td>");
   writer.println("</tr>");
   //
   // format a row for each history entry
   //
   if (servData.getUrlByLocationCount() != 0)
   {
     // Each row shows one location from the current collector page.
     for (int idx = 0; idx < servData.getUrlByLocationCount(); idx++)
     {
       KFCavaByLocationEntry entry;
         
       entry = servData.getUrlByLocationData(idx);
       
       String  locationShort;
       // The location name is shortened for display, while the links below carry the full name,
       // URL-encoded for the query string.
       locationShort = formatLocationForDisplay(entry.location, MAX_LOC_LEN);
       // The location cell links to the menu page for that location, and the availability cell
       // links to its availability page.
       String  locUrl = profile.getResponse().encodeURL("/KFCservlet/kfcmenusetloc.html?" +
           "PAGE=MENU&LOC=" + URLEncoder.encode(entry.location));

       String  avaUrl = profile.getResponse().encodeURL("/KFCservlet/kfcmenusetloc.html?" +
           "PAGE=AVA&LOC=" + URLEncoder.encode(entry.location));

       writer.println("<tr>");
       writer.println("<td align=\"LEFT\"><font size=1><a href=\"" + locUrl + "\">" + locationShort + "</a></font></td>");
       // Rows without samples get a fixed image instead of an availability icon, which also avoids
       // dividing by zero.
       if (entry.totSampleCt > 0)
       {
         double availPct;
      
          if (entry.goodSampleCt >= 0)
          {
            // Example: 45 good samples of 50 gives 90; a negative good count gives -1, which is
            // passed on to getGifFileName.
            availPct = (entry.goodSampleCt * 100) / entry.totSampleCt;
          }
          else
          {
            availPct = -1;
          }
         setURLPct(avaUrl, getGifFileName(availPct));
       }
       else
        writer.println("<td align=\"LEFT\"><a href=\"" + avaUrl +
           "\"><img src=\"/candlePDA/gbNone.gif\"></a></td>");
       writer.println("</tr>");
     }
   }
   else
   {
      /* no entries */
     writer.println("<tr>");
     // Placeholder row for an empty list, filling both columns.
     writer.println("   <td align=\"LEFT\"><small> Empty... </small></td>");
     writer.println("   <td align=\"LEFT\"><small> 0 </small></td>");
     writer.println("</tr>");
   }
   writer.println("</table>");
   writer.println("</tbody>");
   writer.println("</center>");
 }

/*
    ************************** writeRspTimeReportCall ***********************************
 */
 public void writeRspTimeReportCall(KFCavaByLocationData servData, 
     boolean errFlg, String viewDisplayed, String reportDate)
 {
   // Renders the response-time-by-location page from the same data object type as the availability
   // page.
   String  prefix = "[KFCmenuReports:writeRspTimeReportCall] ";
   servletMain.debugLog(profile.getSessionId(), 2, prefix, null);
   
   double minRsp = 0;
   double maxRsp = 0;
   double avgRsp = 0;

   String  formAction = profile.getResponse().encodeURL("/KFCservlet/kfcurlbyloc.html");
  //
  // write the header for this window
  //
   writeHeader(null, "TranbyRspTime", "Response Time By Locations", reportDate);
   writer.println("<form method=\"GET\" action=\"" + formAction + "\">");
   writer.println("  <p align=\"center\">");
   if (errFlg == false)
   {
      writer.println("  <b>" + formatURLforDisplay(servData.getURL(), 0, 0) + "</b><br><br>");
   }
   writer.println("  <select size=\"1\" name=\"" + FORM_PARAM_GOTO + "\">");
   writer.println("  <option value=\"" + FORM_PARAM_BYRSP + "\">Response Time");
   writer.println("  <option value=\"" + FORM_PARAM_BYAVA + "\">Availability");
   writer.println("  <option value=\"" + FORM_PARAM_BYURL + "\">Transactions");
   writer.println("  <option value=\"" + FORM_PARAM_BYSEG + "\">Segmentation");
   writer.println("  <option value=\"" + FORM_PARAM_OV + "\">Current Status");
   writer.println("  <option value=\"" + FORM_PARAM_ALERTS + "\">Alerts");
   writer.println("  </select>");
   writer.println("  <input type=\"submit\" value=\"Go\" name=\"goto\">");
   writer.println("</form>");
    
   writer.println("<center>");
   writer.println("<small>Report shows last " + 
       formatIntervalTime(servData.getPeriodInterval(), false) + "</small><br>");
   String  nextUrl  = profile.getResponse().encodeURL("/KFCservlet/kfcurlbyloc.html?" +
       FORM_PARAM_NEXT + "=" + FORM_PARAM_NEXT);
   writer.println("<small><b>" + viewDisplayed + "</b></small>");
   writer.println("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
    setNextButton(nextUrl);
   
   writer.println("<table border=1>");
   writer.println("<tbody>");
   writer.println("<tr>");
   writer.println("   <td align=\"CENTER\" width=40><small><b>Location</b></small></td>");
   writer.println("   <td align=\"CENTER\" width=20><small><b>Avg</b></small></td>");
   writer.println("   <td align=\"CENTER\" width=20><small><b>Min</b></small></td>");
   writer.println("   <td align=\"CENTER\" width=20><small><b>Max</b></small></td>");
   writer.println("</tr>");
   //
   // format a row for each history entry
   //
   if (servData.getUrlByLocationCount() != 0)
   {
     for (int idx = 0; idx < servData.getUrlByLocationCount(); idx++)
     {
       KFCavaByLocationEntry entry;
         
       entry = servData.getUrlByLocationData(idx);
       
       String  locationShort;
       locationShort = formatLocationForDisplay(entry.location, MAX_LOC_LEN);
       String  locUrl = profile.getResponse().encodeURL("/KFCservlet/kfcmenusetloc.html?" +
           "PAGE=MENU&LOC=" + URLEncoder.encode(entry.location));

       String  rspUrl = profile.getResponse().encodeURL("/KFCservlet/kfcmenusetloc.html?" +
           "PAGE=RSP&LOC=" + URLEncoder.encode(entry.location));

       writer.println("<tr>");
       writer.println("   <td align=\"LEFT\"><font size=1><a href=\"" + locUrl + "\">" + locationShort + "</a></font></td>");
       servletMain.debugLog(profile.getSessionId(), 2, prefix,
           "goodSampleCt=" + entry.goodSampleCt);
       // Times are shown only for locations with good samples; others get n/a in all three
       // columns.
       if (entry.goodSampleCt > 0)
       {
         double minSecs;
         double maxSecs;
         double avgSecs;
         // Each time is divided by 1000 before formatFraction and shown with an "s" suffix, so
         // 1500 becomes 1.5; only the average links to the location's response time page.
         minSecs = entry.minRespTime;
         minSecs = minSecs/1000;
         maxSecs = entry.maxRespTime;
         maxSecs = maxSecs/1000;
         avgSecs = entry.avgRespTime;
         avgSecs = avgSecs/1000;
         writer.println("   <td align=\"LEFT\"><small><a href=\"" + rspUrl + "\">" +
              formatFraction(avgSecs) + "s</a></small></td>");
         writer.println("   <td align=\"LEFT\"><small>" + formatFraction(minSecs) + "s</small></td>");
         writer.println("   <td align=\"LEFT\"><small>" + formatFraction(maxSecs) + "s</small></td>");
       }
       else
       {
         writer.println("   <td align=\"LEFT\"><small> n/a </small></td>");
         writer.println("   <td align=\"LEFT\"><small> n/a </small></td>");
         writer.println("   <td align=\"LEFT\"><small> n/a </small></td>");
       }
       writer.println("</tr>");
     }
   }
   else
   {
      /* no entries */
     writer.println("<tr>");
     writer.println("   <td align=\"LEFT\"><small> Empty... </small></td>");
     writer.println("   <td align=\"LEFT\"><small> 0 </small></td>");
     writer.println("   <td align=\"LEFT\"><small> 0 </small></td>");
     writer.println("   <td align=\"LEFT\"><small> 0 </small></td>");
     writer.println("</tr>");
   }
   writer.println("</table>");
   writer.println("</tbody>");
   writer.println("</center>");
 }

/*
    ************************** writeSegmentReportCall ***********************************
 */
 public void writeSegmentReportCall(KFCsegmentByLocData servData, 
     boolean errFlg, String viewDisplayed, String reportDate)
 {
   // Renders segmentation by location with total, server and network time columns.
   servletMain.debugLog(profile.getSessionId(), 2, "[KFCmenuReports:writeSegmentReportCall] ", null);

   double minRsp = 0;
   double maxRsp = 0;
   double avgRsp = 0;
   String  formAction = profile.getResponse().encodeURL("/KFCservlet/kfcurlbyloc.html");
  //
  // write the header for this window
  //
   writeHeader(null, "SEGbyRspTime", "Segmentation By Locations", reportDate);
   writer.println("<form method=\"GET\" action=\"" + formAction + "\">");
   writer.println("  <p align=\"center\">");
   if (errFlg == false)
   {
      writer.println("  <b>" + formatURLforDisplay(servData.getURL(), 0, 0) + "</b><br><br>");
   }
   writer.println("  <select size=\"1\" name=\"" + FORM_PARAM_GOTO + "\">");
   writer.println("  <option value=\"" + FORM_PARAM_BYSEG + "\">Segmentation");
   writer.println("  <option value=\"" + FORM_PARAM_BYAVA + "\">Availability");
   writer.println("  <option value=\"" + FORM_PARAM_BYURL + "\">Transactions");
   writer.println("  <option value=\"" + FORM_PARAM_BYRSP + "\">Response Time");
   writer.println("  <option value=\"" + FORM_PARAM_OV + "\">Current Status");
   writer.println("  <option value=\"" + FORM_PARAM_ALERTS + "\">Alerts");
   writer.println("  </select>");
   writer.println("  <input type=\"submit\" value=\"Go\" name=\"goto\">");
   writer.println("</form>");
    
   writer.println("<center>");
   writer.println("<small>Report shows last " + 
       formatIntervalTime( servData.getReportInterval(), false) + "</small><br>");
   String  nextUrl  = profile.getResponse().encodeURL("/KFCservlet/kfcurlbyloc.html?" +
       FORM_PARAM_NEXT + "=" + FORM_PARAM_NEXT);
   writer.println("<small><b>" + viewDisplayed + "</b></small>");
   writer.println("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
    setNextButton(nextUrl);
   
   writer.println("<table border=1>");
   writer.println("<tbody>");
   writer.println("<tr>");
   writer.println("   <td align=\"CENTER\" width=40><small><b>Location</b></small></td>");
   writer.println("   <td align=\"CENTER\" width=20><small><b>Tot</b></small></td>");
   writer.println("   <td align=\"CENTER\" width=20><small><b>Srv</b></small></td>");
   writer.println("   <td align=\"CENTER\" width=20><small><b>Net</b></small></td>");
   writer.println("</tr>");
   //
   // format a row for each history entry
   //
   if (servData.getSegByLocationCount() != 0)
   {
     for (int idx = 0; idx < servData.getSegByLocationCount(); idx++)
     {
       KFCsegmentByLocEntry entry;
         
       entry = servData.getSegByLocationData(idx);
       
       String  locationShort;
       locationShort = formatLocationForDisplay(entry.location, MAX_LOC_LEN);
       String  locUrl = profile.getResponse().encodeURL("/KFCservlet/kfcmenusetloc.html?" +
           "PAGE=MENU&LOC=" + URLEncoder.encode(entry.location));

       String  segUrl = profile.getResponse().encodeURL("/KFCservlet/kfcmenusetloc.html?" +
           "PAGE=SEG&LOC=" + URLEncoder.encode(entry.location));

       writer.println("<tr>");
       writer.println("<td align=\"LEFT\"><font size=1><a href=\"" + locUrl + "\">" + locationShort + "</a></font></td>");
       // Each of the three times is tested on its own; a value of 0 or less shows "--", so a row
       // can mix times and dashes.
       if (entry.avgRespTime > 0)
       {
         double secs;
         secs = entry.avgRespTime;
         secs = secs/1000;
         writer.println("<td align=\"LEFT\"><small><a href=\"" + segUrl + "\">" +
              formatFraction(secs) + "s</a></small></td>");
       }
       else
         writer.println("<td align=\"CENTER\"><small> -- </small></td>");

       if (entry.srvRespTime > 0)
       {
         double secs;
         secs = entry.srvRespTime;
         secs = secs/1000;
         writer.println("<td align=\"LEFT\"><small>" + formatFraction(secs) + "s</small></td>");
       }
       else
         writer.println("<td align=\"CENTER\"><small> -- </small></td>");

       if (entry.netRespTime > 0)
       {
         double secs;
         secs = entry.netRespTime;
         secs = secs/1000;
         writer.println("<td align=\"LEFT\"><small>" + formatFraction(secs) + "s</small></td>");
       }
       else
         writer.println("<td align=\"CENTER\"><small> -- </small></td>");
       writer.println("</tr>");         
     }
   }
   else
   {
      /* no entries */
     writer.println("<tr>");
     writer.println("   <td align=\"LEFT\"><small> Empty... </small></td>");
     writer.println("   <td align=\"LEFT\"><small> 0 </small></td>");
     writer.println("   <td align=\"LEFT\"><small> 0 </small></td>");
     writer.println("   <td align=\"LEFT\"><small> 0 </small></td>");
     writer.println("</tr>");
   }
   writer.println("</table>");
   writer.println("</tbody>");
   writer.println("</center>");
 }

/*
  ************************** writeURLReportCall ***********************************
*/
 public void writeURLReportCall(KFCbyURLData servData, 
     boolean errFlg, String nextFlg, boolean sortFlg, String reportDate)
 {
   // Renders one page of the transaction list, holding its own paging by row index instead of the
   // collector's continue index.
   String  prefix = "[KFCmenuReports:writeURLReportCall] ";
   servletMain.debugLog(profile.getSessionId(), 2, prefix,
       "nextValue=" + nextFlg + " resorted=" + sortFlg);

   double minRsp = 0;
   double maxRsp = 0;

   String  formAction = profile.getResponse().encodeURL("/KFCservlet/kfcurlbyloc.html");
   //
   // write the header for this window
   //
   writeHeader(null, "AVAbyTrans", "Transaction Availability and Response Time ", reportDate);
   writer.println("<form method=\"GET\" action=\"" + formAction + "\">");
   writer.println("  <p align=\"center\">");
   // The organization name from the profile heads the form in place of a single URL.
   writer.println("  <font size=4><b>" + profile.organization + "</b></font><br>");
   
   writer.println("  <select size=\"1\" name=\"" + FORM_PARAM_GOTO + "\">");
   writer.println("  <option value=\"" + FORM_PARAM_BYURL + "\">Transactions");
   writer.println("  <option value=\"" + FORM_PARAM_BYSEG + "\">Segmentation");
   writer.println("  <option value=\"" + FORM_PARAM_BYAVA + "\">Availability");
   writer.println("  <option value=\"" + FORM_PARAM_BYRSP + "\">Response Time");
   writer.println("  <option value=\"" + FORM_PARAM_OV + "\">Current Status");
   writer.println("  <option value=\"" + FORM_PARAM_ALERTS + "\">Alerts");
   writer.println("  </select>");
   writer.println("  <input type=\"submit\" value=\"Go\" name=\"goto\">");
   writer.println("</form>");
    
   writer.println("<center>");
   writer.println("<small>Report shows last " + 
       formatIntervalTime(servData.getReportInterval(), false) + "</small><br>");
   //
   // need to figure out which Range of the report to show
   //
   int  currentIdx = 0;
   int  byURLCount;
   int  nextIdx;
   
   // Integer.parseInt throws NumberFormatException for a non-numeric NEXT value; a fresh sort
   // overrides any index with 0.
   if (nextFlg != null)
     currentIdx = Integer.parseInt(nextFlg);
   if (sortFlg)
     currentIdx = 0;
   
   byURLCount = servData.getByURLCount(); 
   viewDisplayed = "Top of Report";
   // Example with 12 entries: index 0 gives nextIdx 5 and Top, index 5 gives nextIdx 10 and
   // Middle, and index 10 fails 15 < 12, so it shows Bottom with nextIdx 0.
   if (((currentIdx + MAX_PDA_SCROLL) < byURLCount))
   {
     nextIdx = currentIdx + MAX_PDA_SCROLL;
     if (currentIdx > 0)
       viewDisplayed = "Middle of Report";
   }
   else
   {
     viewDisplayed = "Bottom of Report";
     nextIdx = 0;
   }
   servletMain.debugLog(profile.getSessionId(), 2, prefix, 
       "viewDisplayed<" + viewDisplayed + "> idx=" + currentIdx + " topIdx=" + 
       byURLCount + " nextIdx=" + nextIdx);
  
   // The NEXT link carries the start row of the following page, and after the last page it carries
   // 0, so the list wraps to the top.
   String  nextUrl  = profile.getResponse().encodeURL("/KFCservlet/kfcurlbyloc.html?" +
       FORM_PARAM_NEXT + "=" + nextIdx);
   writer.println("<small><b>" + viewDisplayed + "</b></small>");
   writer.println("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
     setNextButton(nextUrl);

   //
   // set up the sort by fields
   //
   String  sortTrans = profile.getResponse().encodeURL("/KFCservlet/kfcurlbyloc.html?" + "&" +
           FORM_PARAM_SORTBYTYPE + "=" + 1);
   // Each header links back with a sort key only; that request has no GOTOPAGE and no NEXT, so
   // processRequest fetches the list again, sorts it and shows it from row 0.
   String  sortAva = profile.getResponse().encodeURL("/KFCservlet/kfcurlbyloc.html?" + "&" +
           FORM_PARAM_SORTBYTYPE + "=" + 2);
   String  sortRsp = profile.getResponse().encodeURL("/KFCservlet/kfcurlbyloc.html?" + "&" +
           FORM_PARAM_SORTBYTYPE + "=" + 3);

   writer.println("<table border=1>");
   writer.println("<tbody>");
   writer.println("<tr>");
   writer.println("<td align=\"CENTER\" width=20><small><a href=\"" + sortTrans + "\">" + 
       "<b>Transaction</b></a></small></td>");
   writer.println("<td align=\"CENTER\" width=20><small><a href=\"" + sortAva + "\">" + 
       "<b>AVA</b></a></small></td>");
   writer.println("<td align=\"CENTER\" width=20><small><a href=\"" + sortRsp + "\">" + 
       "<b>RT</b></a></small></td>");
   writer.println("</tr>");
   //
   // format a row for each history entry
   //
   KFCbyURLEntry entry;
   if (servData.getByURLCount() != 0)
   {
     int  prtIdx = 0;
     // Starts at the page's first row and counts printed rows in prtIdx.
     for (int idx = currentIdx; idx < byURLCount; idx++)
     {
       double availPct;
       double rspTime;
         
       entry = servData.getByURLData(idx);
       
       // The stored availability is divided by 100 and printed as a plain double, so 9950 shows as
       // 99.5; the response time is divided by 1000 and shown with an "s" suffix.
       availPct = entry.pctAvalbl;
       availPct = availPct/100;
       rspTime = entry.avgRespTime;
       rspTime = rspTime/1000;
       
       // Both cells link to by-location pages for this transaction, with its URL encoded for the
       // query string.
       String  avaUrl = profile.getResponse().encodeURL("/KFCservlet/kfcmenusetloc.html?" +
           "PAGE=AVABYLOC&URL=" + URLEncoder.encode(entry.url));

       String  rspUrl = profile.getResponse().encodeURL("/KFCservlet/kfcmenusetloc.html?" +
           "PAGE=RSPBYLOC&URL=" + URLEncoder.encode(entry.url));

       writer.println("<tr>");
       // The shortened URL is escaped before it goes into the cell.
       writer.println("<td align=\"LEFT\"><small>" + escapeHtml(formatURLDisplay(entry.url)) + "</small></td>");
       writer.println("<td align=\"LEFT\"><small><a href=\"" + avaUrl + "\">" + availPct + "</a></small></td>");
       writer.println("<td align=\"LEFT\"><small><a href=\"" + rspUrl + "\">" +
            formatFraction(rspTime) + "s</a></small></td>");
       writer.println("</tr>");
       // Stops after MAX_PDA_SCROLL rows; the loop bound ends a shorter last page, such as rows 10
       // and 11 of 12.
       if ((++prtIdx == MAX_PDA_SCROLL) || (idx > byURLCount))
         break;
     }
   }
   else
   {
      /* no entries */
     writer.println("<tr>");
     writer.println("   <td align=\"LEFT\"><small> Empty... </small></td>");
     writer.println("   <td align=\"LEFT\"><small> 0 </small></td>");
     writer.println("   <td align=\"LEFT\"><small> 0 </small></td>");
     writer.println("</tr>");
   }
   writer.println("</table>");
   writer.println("</tbody>");
   writer.println("</center>");
 }

/*
    ************************** writeCurrentStatusReportCall ***********************************
 */
 public void writeCurrentStatusReportCall(KFCcurrentStatusData servData)
 {
   // Draws a three-row grid, Bad, Warn and Good, with one column each for app servers, web servers
   // and networks, lighting one icon per column from the problem counts and the location alert
   // status.
   String  prefix = "[KFCmenuReports:writeCurrentStatusReportCall] ";
   servletMain.debugLog(profile.getSessionId(), 2, prefix, null);
    
   String  formAction = profile.getResponse().encodeURL("/KFCservlet/kfcurlbyloc.html");

   String  alertUrl = profile.getResponse().encodeURL("/KFCservlet/kfcavaalert.html");
   String  byUrlQuery = "?" + FORM_PARAM_GOTO + "=" + FORM_PARAM_BYURL;
   KFCprocessAlerts procAlerts = new KFCprocessAlerts(servletMain, writer, profile);
   double appPct = 0;
   double netPct = 0;
   double srvPct = 0;
   int altrStat = 0;
   int goodFlg = 0;
   
   //
   // write the header for this window
   //
   writeHeader(null, "Status", "Current Status", 
	       servletMain.getTimeStamp(false));
   writer.println("<form method=\"GET\" action=\"" + formAction + "\">");
   writer.println("  <p align=\"center\">");
   
   /* org data */
   writer.println("  <font size=4><b>" + 
       profile.organization + "</b></font><br>");
   writer.println("  <select size=\"1\" name=\"" + FORM_PARAM_GOTO + "\">");
   writer.println("  <option value=\"" + FORM_PARAM_OV + "\">Current Status");
   writer.println("  <option value=\"" + FORM_PARAM_BYAVA + "\">Availability");
   writer.println("  <option value=\"" + FORM_PARAM_BYRSP + "\">Response Time");
   writer.println("  <option value=\"" + FORM_PARAM_BYURL + "\">Transactions");
   writer.println("  <option value=\"" + FORM_PARAM_BYSEG + "\">Segmentation");
   writer.println("  <option value=\"" + FORM_PARAM_ALERTS + "\">Alerts");
   writer.println("  </select>");
   writer.println("  <input type=\"submit\" value=\"Go\" name=\"goto\">");
   writer.println("</form>");
    
   //
   // Write the graphic version of the Current Status
   //
   writer.println("<center>");
   String  iconOn = setCircleGifOn();
   String  iconOff = setCircleGifOff();
   
   // The percentages are only compared with zero below; a count of 0 leaves them at 0, which
   // lights the Good row. Example: 1 problem among 4 app servers gives 25, lighting App in the Bad
   // row.
   if (servData.appSrvCt > 0)
   {
      appPct = (servData.appSrvProbCt * 100) / servData.appSrvCt;
   }   
   if (servData.srvCt > 0)
   {
      srvPct = (servData.srvProbCt * 100) / servData.srvCt;
      netPct = (servData.netProbCt * 100) / servData.srvCt;
   }
   // A status of 2 lights the network cell of the Bad row and 1 that of the Warn row; either one
   // sets goodFlg, which leaves the network Good cell unlit.
   int  alertLocStatus = procAlerts.isLocAlert();
   servletMain.debugLog(profile.getSessionId(), 2, prefix, 
       "alertLocStatus=" + alertLocStatus + " srvCt=" + servData.srvCt + 
       " locCt=" + servData.locCt + " appSrvCt=" + servData.appSrvCt + 
       " appSrvProbCt=" + servData.appSrvProbCt +
       " srvProbCt=" + servData.srvProbCt + " netProbCt=" + 
       servData.netProbCt + " appProblemPct=" + appPct +
       " srvProblemPct=" + srvPct + " netProblemPct=" + netPct);
   writer.println("<table border=1>");
   writer.println("<tbody>");
   writer.println("<tr>");
   writer.println("   <td align=\"CENTER\" width=25><small><b>App<br>Servers</b></small></td>");
   writer.println("   <td align=\"CENTER\" width=25><small><b>Web<br>Servers</b></small></td>");
   writer.println("   <td align=\"CENTER\" width=25><small><b>Net-<br>works</b></small></td>");
   writer.println("   <td align=\"CENTER\" width=25><small><b>Status</b></small></td>");
   writer.println("</tr>");
   writer.println("<tr>");
   if (appPct > 0)
   {
      // Lit Bad and Warn cells link to the alerts page.
      writer.println("<td align=\"CENTER\" width=25><a href=\"" + alertUrl + "\">" + 
          iconOn + "</a></td>");
   }
   else
   {
      writer.println("<td align=\"CENTER\" width=25>" + iconOff + "</td>");
   }
   if (srvPct > 0)
   {
      writer.println("<td align=\"CENTER\" width=25><a href=\"" + alertUrl + "\">" + 
          iconOn + "</a></td>");
   }
   else
   {
      writer.println("<td align=\"CENTER\" width=25>" + iconOff + "</td>");
   }
   if (alertLocStatus == 2)
   {
     writer.println("<td align=\"CENTER\" width=25><a href=\"" + alertUrl + "\">" + 
          iconOn + "</a></td>");
     goodFlg = 1;
   }
   else
   {
      writer.println("<td align=\"CENTER\" width=25>" + iconOff + "</td>");
   }
   writer.println("<td align=\"CENTER\" width=25><font size=2><b>Bad</b></font></td>");
   writer.println("</tr>");
   writer.println("<tr>");
   // The Warn row has no state for app or web servers, so those two cells are always drawn unlit.
   writer.println("<td align=\"CENTER\" width=25>" + iconOff + "</td>");
   writer.println("<td align=\"CENTER\" width=25>" + iconOff + "</td>");
   if (alertLocStatus == 1)
   {
     writer.println("<td align=\"CENTER\" width=25><a href=\"" + alertUrl + "\">" + 
         iconOn + "</a></td>");
     goodFlg = 1;
   }
   else
   {
      writer.println("<td align=\"CENTER\" width=25>" + iconOff + "</td>");
   }

   writer.println("<td align=\"CENTER\" width=25><font size=2><b>Warn</b></font></td>");
   writer.println("</tr>");
   writer.println("<tr>");
   if (appPct == 0)
   {
      // Lit Good cells link to the transaction report through the form action with GOTOPAGE=BYURL.
      writer.println("<td align=\"CENTER\" width=25><a href=\"" + 
          formAction + byUrlQuery + "\">" + iconOn + "</a></td>");
   }
   else
   {
      writer.println("<td align=\"CENTER\" width=25>" + iconOff + "</td>");
   }
   if (srvPct == 0)
   {
      writer.println("<td align=\"CENTER\" width=25><a href=\"" + 
          formAction + byUrlQuery + "\">" + iconOn + "</a></td>");
   }
   else
   {
      writer.println("<td align=\"CENTER\" width=25>" + iconOff + "</td>");
   }
   if (goodFlg == 0)
   {
      writer.println("<td align=\"CENTER\" width=25><a href=\"" + 
          formAction + byUrlQuery + "\">" + iconOn + "</a></td>");
   }
   else
   {
      writer.println("<td align=\"CENTER\" width=25>" + iconOff + "</td>");
   }
   writer.println("<td align=\"CENTER\" width=25><font size=2><b>Good</b></font></td>");
   writer.println("</tr>");

   writer.println("</table>");
   writer.println("</tbody>");
   writer.println("</center>");
 }
/*
    ************************** writeSegDetailReportCall ***********************************
 */

 public boolean writeSegDetailReportCall(KFCsegmentData servData, 
     boolean errFlg, String viewDisplayed, String reportDate)
 {
   // Renders the period-by-period segment times for one location and URL, and returns false if a
   // period stamp is too short to slice.
   String  prefix = "[KFCmenuReports:writeSegDetailReportCall] ";
   servletMain.debugLog(profile.getSessionId(), 2, prefix, null);
    
   double minRsp = 0;
   double maxRsp = 0;
   double avgRsp = 0;
   String  formAction = profile.getResponse().encodeURL("/KFCservlet/kfcurlbyloc.html");
   //
   // write the header for this window
   //
   writeHeader(null, "SEG", "WebSite Segmentation", reportDate);
   // With no data only the header and the table are written; the location, URL, interval, time
   // zone and NEXT link need the data object's values.
   if (errFlg == false)
   {
      writer.println("<center>");
      // The location is escaped before it goes into the page.
      writer.println("<br><b>" + escapeHtml(servData.getLocation()) + "</b><br><br>");
      writer.println("<b>" + formatURLforDisplay(servData.getURL(), 0, 0) + "</b><br><br>");
      writer.println("<small>Report Interval: " + formatIntervalTime(servData.getPeriodInterval(), false) + "</small><br>");
      writer.println("<small>Timezone:&nbsp;" + servletMain.timeZoneName + "</small><br>");
      String  nextUrl  = profile.getResponse().encodeURL("/KFCservlet/kfcurlbyloc.html?" + 
          FORM_PARAM_NEXT + "=" + FORM_PARAM_NEXT);
      writer.println("<small><b>" + viewDisplayed + "</b></small>");
      writer.println("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
      setNextButton(nextUrl);
   }
   writer.println("<table border=1>");
   writer.println("<tbody>");
   writer.println("<tr>");
   writer.println("   <td align=\"CENTER\" width=20><small><b>Date</b></small></td>");
   writer.println("   <td align=\"CENTER\" width=20><small><b>Time</b></small></td>");
   writer.println("   <td align=\"CENTER\" width=20><small><b>Tot</b></small></td>");
   writer.println("   <td align=\"CENTER\" width=20><small><b>Srv</b></small></td>");
   writer.println("   <td align=\"CENTER\" width=20><small><b>Net</b></small></td>");
   writer.println("</tr>");
   //
   // format a row for each history entry
   //
   if (servData.getSegmentCount() != 0)
   {
     for (int idx = 0; idx < servData.getSegmentCount(); idx++)
     {
       String  dateStr;
       String  timeStr;
       
       KFCsegmentEntry entry;
         
       entry = servData.getSegmentData(idx);

       try
       {
         // Characters 4 to 8 give the date cell and 15 to 22 the time cell; a shorter stamp raises
         // StringIndexOutOfBoundsException.
         dateStr = entry.periodTimeStampStart.substring(4,9);
         timeStr = entry.periodTimeStampStart.substring(15, 23);
       }
       catch (IndexOutOfBoundsException ex)
       {
         servletMain.debugLog(profile.getSessionId(), 1, prefix,
                 "Error: " + ex);
         // Returning here leaves the table open with the rows written so far.
         return (false);
       }
       writer.println("<tr>");
       writer.println("   <td align=\"LEFT\"><small>" + dateStr + "</small></td>");
       writer.println("   <td align=\"LEFT\"><small>" + timeStr + "</small></td>");
       // Each time is shown in seconds only when positive; 0 or less shows "--".
       if (entry.avgRespTime > 0)
       {
         double secs;
         secs = entry.avgRespTime;
         secs = secs/1000;
         writer.println("<td align=\"LEFT\"><small>" + formatFraction(secs) + "s</small></td>");
       }
       else
         writer.println("<td align=\"CENTER\"><small> -- </small></td>");

       if (entry.srvRespTime > 0)
       {
         double secs;
         secs = entry.srvRespTime;
         secs = secs/1000;
         writer.println("<td align=\"LEFT\"><small>" + formatFraction(secs) + "s</small></td>");
       }
       else
         writer.println("<td align=\"CENTER\"><small> -- </small></td>");

       if (entry.netRespTime > 0)
       {
         double secs;
         secs = entry.netRespTime;
         secs = secs/1000;
         writer.println("<td align=\"LEFT\"><small>" + formatFraction(secs) + "s</small></td>");
       }
       else
         writer.println("<td align=\"CENTER\"><small> -- </small></td>");
       writer.println("</tr>");
     }
   }
   else
   {
      /* no entries */
     writer.println("<tr>");
     // Placeholder row with five zero cells to fill the five columns.
     writer.println("   <td align=\"LEFT\"><small> 0 </small></td>");
     writer.println("   <td align=\"LEFT\"><small> 0 </small></td>");
     writer.println("   <td align=\"LEFT\"><small> 0 </small></td>");
     writer.println("   <td align=\"LEFT\"><small> 0 </small></td>");
     writer.println("   <td align=\"LEFT\"><small> 0 </small></td>");
     writer.println("</tr>");
   }
   writer.println("</table>");
   writer.println("</tbody>");
   writer.println("</center>");
   
   return (true);
 }
}
