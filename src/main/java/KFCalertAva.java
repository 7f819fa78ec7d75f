import com.candle.art.encryption.EncryptOutputStream;
import com.candle.art.encryption.EncryptionInvalidException;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.URLEncoder;

import javax.servlet.ServletResponse;

/**
 * Generates report data for, and formats the display of, the Alerts > availabiliy appliet report.
 * <P>
 * Uses: KFCalertAvaData.java, KFCalertAvaEntry.java, KFCbusinessAlertEntry.java, KFCbusinessAlertData.java,
 * KFCcollectorInfo.java
 */
public class KFCalertAva extends KFCreport {

    /** The url parameter representing the page requested.
      *<br>Value="NEXT"
      *<br>Parameter Type=String
      *<br>It is used within the URL menu selection to send the selected page name.
      */   
    private static final String FORM_PARAM_NEXT = "NEXT";

    /** The GOTOPAGE form parameter representing the page requested.
      *<br>Value="GOTOPAGE"
      *<br>Parameter Type=String
      *<br>This is the value of the parameter "GOTOPAGE" in the display form.
      */   
    public static final String FORM_PARAM_GOTO = "GOTOPAGE";

    /** The CONSENUS form parameter representing the page requested.
      *<br>Value="CONSENSUS"
      *<br>Parameter Type=String
      *<br>This is the value of the parameter "GOTOPAGE" in the display form.
      */   
    public static final String FORM_PARAM_CONSENSUS = "CONSENSUS";

    /** The LOCATION form parameter representing the page requested.
      *<br>Value="LOCATION"
      *<br>Parameter Type=String
      *<br>This is the value of the parameter "GOTOPAGE" in the display form.
      */   
    public static final String FORM_PARAM_LOCATION = "LOCATION";

    /** The ENVIRONMENT INFORMATION form parameter representing the page requested.
      *<br>Value="ENVIRONMENT_INFO"
      *<br>Parameter Type=String
      *<br>This is the value of the parameter "GOTOPAGE" in the display form.
      */   
    public static final String FORM_PARAM_ENVIRONMENT_INFO = "ENVIRONMENT_INFO";


    /** Local copy of the URL to the help file. */
    private String helpURL;

    /** Local copy of the output stream to generate the response to.
     *<br>Type: PrintWriter
     */
    private PrintWriter writer;

    /** Local copy of the servlet processing this request.
     *<br>Type: KFCservlet
     */
    private KFCservlet servletMain;

    /** Local copy of the user's profile.
      *<br>Type: KFCprofile
      */
    private KFCprofile profile;   


    /** Location availability data object 
     *<br>Type: KFCalertAvaData 
     */
    private KFCalertAvaData servDataLoc;

    /** Consensus availability data object 
     *<br>Type: KFCbusinessAlertData 
     */
    private KFCbusinessAlertData servDataBus;

    /** Collector Information data object 
     *<br>Type: KFCcollectorInfo 
     */
    private KFCcollectorInfo servDataInfo;

    /** Text describing what view has been displayed ('Top of Report', 'Bottom of Report', 'Middle of Report').  */
    private String viewDisplayed = null;


    /**
     *  The string that is inserted at the beginning of the response when returning appJavaServlet data.
     *  The java applet is parsing this information.
     *  <BR>Type: String
     */
    public static final String HTML_BEGIN_STRING = "<html><head></head><body><!-- ";

    /**
     *  The string that is inserted at the end of the response when returning appJavaServlet data.
     *  The java applet is parsing this information.
     *  <BR>Type: String
     */
    public static final String HTML_END_STRING = " --></body></html>";



  /**
    *  Class constructor.
    *
    *  @param  servletMain    Reference to main servlet object.
    *  @param  writer         Reference to the response PrintWriter.
    *  @param  profile        Reference to the user profile object.
    *  
    */
    public KFCalertAva(KFCservlet servletMain, PrintWriter writer, KFCprofile profile) {
	super(servletMain, writer, profile);

	String methodName = "[KFCalertAva:KFCalertAva] ";

	// -----------------------------------------------------------------
	// Save references 
	// -----------------------------------------------------------------
	this.servletMain = servletMain;
	this.profile = profile;   // Reference to user profile  
	
	// profile must already be set, since the session id is read from it here.
	this.servletMain.debugLog(profile.getSessionId(), 2, methodName, "Entry:");   // <debug>

	this.writer = writer;   // Reference to response writer
	
	// -----------------------------------------------------------------
	// Initialize
	// -----------------------------------------------------------------
	// Set the URL to the help file for this window
	helpURL = "/candlePDA/help/kfoalerts.htm";     

    } // end KFCalertAva (constructor)

  

  /**
    *  Process the consensusAva request and output the report.
    *  This method is required as it is part of the parent abstract class.
    *  This method sends requests to the collector, parses the response and formats the output
    *  <P>
    *  @param  collectorHost    name of server to connect to
    *  @param  collectorPort    port number to connect to
    *  <BR>Type: boolean
    */
    public boolean processRequest(String collectorHost, int collectorPort) {
	
	int requestType;
	String gotoPage = null;
	String next = null;

	String methodName = "[KFCalertAva:processRequest] ";
	servletMain.debugLog(profile.getSessionId(), 2, methodName, null);   // <debug>

	byte [] responseBuffer = null;   // Local variable to hold output of sendRequest.

	// ---------------------------------------------------------------------------
	// Set initial variables
	// ~~~~~~~~~~~~~~~~~~~~~
	int rc = 0;
	int continuationIndex = 0;   // iterator
	int requestId = 13;   // alert request
	int status = 0;
	int objectCount = 0;
	int errorCode = 0;
	int searchType = 0;
      
	// App requests take the page from the query string; browser requests read form parameters,
	// including NEXT.
	if (profile.isJavaApp) {
	    
	    // Parse the requested page from the URL query string
	    String urlQueryString = profile.getRequest().getQueryString();
	    // App mode parses the raw query string. The value is taken only when the string begins
	    // with "GOTOPAGE=" and contains an '&'. It runs from the first '=' to the first '&', so
	    // "GOTOPAGE=LOCATION&x=1" gives "LOCATION". Without an '&', gotoPage stays null and the
	    // consensus default is used.
	    if (urlQueryString != null && urlQueryString.startsWith(FORM_PARAM_GOTO + "=")) {
		int eqPlace = urlQueryString.indexOf('=');
		if (eqPlace != -1) {
		    int andPlace = urlQueryString.indexOf('&');
		    if (andPlace != -1) {
			gotoPage = urlQueryString.substring(eqPlace + 1, andPlace);
		    }
		}	
	    }

	} else {

	    // Print form parameters
	    servletMain.printFormParms(profile);

	    // Get requested page parameters
	    gotoPage = servletMain.getFormParameter(FORM_PARAM_GOTO, profile);
	    next = servletMain.getFormParameter(FORM_PARAM_NEXT, profile);

	}
	servletMain.debugLog(profile.getSessionId(), 2, methodName, "lastReportRequest=" + profile.lastReportRequest + 
			     " scrollContinueIdx=" + profile.scrollContinueIdx + " gotoPage=" + gotoPage + " next=" + next +
			     " isJavaApp=" + profile.isJavaApp);   // <DEBUG>

	// What request is being asked for?
	if (gotoPage != null) {   // goto to a different page

	    // Set to top of file
	    profile.scrollContinueIdx = 0;
		
	    // "ALERTS" is accepted as another name for the consensus page.
	    if (gotoPage.equals(FORM_PARAM_CONSENSUS) || gotoPage.equals("ALERTS")) {   // Consensus
		requestType = 21;
	    } else if (gotoPage.equals(FORM_PARAM_LOCATION)) {   // location
		requestType = 12;
	    } else if (gotoPage.equals(FORM_PARAM_ENVIRONMENT_INFO)) {   // environment info
		requestType = 20;
	    } else {   // invalid page requested
		servletMain.debugLog(profile.getSessionId(), 1, methodName, "Error: invalid gotoPage " + gotoPage);   // <debug>
		return false;
	    }

	} else if (next != null) {   // get the next data
	    // Check requestType from selection menu

	    if (next.equals(FORM_PARAM_CONSENSUS)) {
	    	requestType = 21;
	    } else if (next.equals(FORM_PARAM_LOCATION)) {
	    	requestType = 12;
	    } else {
		servletMain.debugLog(profile.getSessionId(), 1, methodName, "Error: invalid next " + next);   // <debug>
		return false;
	    }

	} else {  // assume consensus report

	    // Default
	    int reportIndex = 1;
	    // With neither GOTOPAGE nor NEXT given, the consensus report is shown from the top.
	    requestType = 21;  // Consensus
	    // get top of consensus report
	    profile.scrollContinueIdx = 0;
		
	}

	// Set scroll amount
	int workScrollAmount = profile.scrollAmount;

	// Restrict scrolling for all other sign-on types.
	if (profile.getSignOnType() != 3) {
	    // For any sign-on type other than 3, the collector is asked for one row per page. The
	    // entry numbering in the write methods depends on this.
	    workScrollAmount = 1;
	}

	// Java app gets the whole report from the top
	if (profile.isJavaApp) {
	    // This must follow the sign-on restriction so it overrides it. App mode always reads from
	    // the top, up to 1000 rows, whatever the stored position.
	    profile.scrollContinueIdx = 0;   // Set to top of file
	    workScrollAmount = 1000;   // Get max rows
	}
	servletMain.debugLog(profile.getSessionId(), 2, methodName, "Sending request " + requestType 
			     + " ContinueIdx=" + profile.scrollContinueIdx + " workScrollAmount=" + workScrollAmount);   // <debug>

	// Connect to the server, send request and get the response.
	KFCconnect connect = new KFCconnect(servletMain, collectorHost, collectorPort);
	// Constructing KFCconnect makes the connection, and failures are reported through getErrors
	// rather than thrown.
	if (connect.getErrors()) {   // did an error occur on connect
	    servletMain.debugLog(profile.getSessionId(), 1, methodName, "Failed to connect to Collector.");   // <debug>
	    return false;   // didn't work
	}

	// Build the request message
	byte [] bufferOut = null;
	// The request carries the row count and start index chosen above. A null result means the
	// message could not be built, and nothing is written.
	if ((bufferOut = servletMain.buildRequest(requestType, null, null, null, workScrollAmount, 
						  profile.scrollContinueIdx, KFCservlet.NativeDebug, profile)) == null) {
	    servletMain.debugLog(profile.getSessionId(), 1, methodName, "Failed to build request message.");   // <debug>
	    return false;
	}

	// send the request
	connect.sendRequest(bufferOut);

	byte [] bytesin;
	// A null response ends the request with false before any output is written.
	if ((bytesin = connect.getResponse()) == null) {   // did an error occur
	    servletMain.debugLog(profile.getSessionId(), 1, methodName, "Failed to process response.");   // <debug>
	    return false;   // didn't work
	}

	// now calling the native java methods
	servletMain.debugLog(profile.getSessionId(), 2, methodName, "Calling JNI function.");

	// ---------------------------------------------------------------------------
	// do the mapData
	// ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
	switch (requestType) {
	case 12:   // availability for all locations for a url
	    // Availability data by location
	    servDataLoc = new KFCalertAvaData(this);   
	    rc = mapData(bytesin, servDataLoc, requestType);
	    continuationIndex = servDataLoc.getContinueIdx();
	    break;

	case 21:   // consensus recommendation/optional report
	    // Business Alert data (consensus)
	    servDataBus = new KFCbusinessAlertData(this, profile.organization);  
	    rc = mapData(bytesin, servDataBus, requestType);
	    continuationIndex = servDataBus.reportEntryContinueIdx;
	    break;

	// This report has no continuation, so continuationIndex stays 0. The scroll logic below then
	// leaves the position at the top.
	case 20:  // Collector information report
	    // Collector Information message
	    servDataInfo = new KFCcollectorInfo(this);
	    rc = mapData(bytesin, servDataInfo, requestType);
	    break;

	default:
	    servletMain.debugLog(profile.getSessionId(), 1, methodName, "Error: invalid requestType=" + requestType);   // <debug>
	    String strMsg = "Critical Error.";
	    break;
	}   // end switch


	servletMain.debugLog(profile.getSessionId(), 2, methodName, "Returned from JNI, rc=" + rc + " contIndex=" + continuationIndex);   // <debug>
	// When mapping fails, an error page is written but true is returned. The stored scroll
	// position is left as it was and the profile is not written back.
	if (rc != 0) {   // If errors processing data then don't try to use the data.
	    writeHeader(null, "Alerts", " ", "<br><font size=3><b>JNI processing errors</b></font><br>"); 
	    writeTrailer();
	    servletMain.debugLog(profile.getSessionId(), 1, methodName, "Error: JNI processing failed, rc=" + rc);   // <debug>
	    return true;   // report primary errors
	}

	// Scroll rule: a top-of-report request keeps its position at 0 when the collector returns -1,
	// meaning the whole report fit. Otherwise it stores the returned index. A later request that
	// returns -1 wraps back to 0. Example with one row per page: a request at 0 returns 2, so the
	// next request starts at 2; when one returns -1 the view is "Bottom of Report" and the
	// following request starts at the top again.
	if (profile.scrollContinueIdx == 0) {   // Top of the report:
	    viewDisplayed = "Top of Report";
	    if (continuationIndex != -1) {
		profile.scrollContinueIdx = continuationIndex;   // continue from next entry
	    }
		
	} else if (continuationIndex == -1) {   // Bottom of the report: 
	    viewDisplayed = "Bottom of Report";
	    profile.scrollContinueIdx = 0;   // Start new query at the top
		
	} else {   // Middle of report
	    viewDisplayed = "Middle of Report";
	    profile.scrollContinueIdx = continuationIndex;   // continue from next entry
	}
	

	servletMain.debugLog(profile.getSessionId(), 2, methodName, "requestType=" + requestType + " viewDisplayed=" + viewDisplayed
	+ " scrollContinueIdx=" + profile.scrollContinueIdx);

	switch (requestType) {
	  case 12:
	    // The last report request is recorded for the two scrollable reports only, not for
	    // collector information.
	    profile.lastReportRequest = 12;

	    if (profile.isJavaApp) {
	        writeLocationReport4App();
	    } else {
	        writeLocationReport(continuationIndex);
	    }
	    break;
	
	  case 21:
	    profile.lastReportRequest = 21;
    
		if (profile.isJavaApp) {
		    writeConsensusReport4App();
		} else {
		    writeConsensusReport(continuationIndex);
		}
	    break;

	  case 20:
	    writeCollectorInfo();
	    break;

	  default:
	    servletMain.debugLog(profile.getSessionId(), 1, methodName, "Error: requestType=" + requestType + " invalid.");   // <debug>
	    return false;
	}   // end switch

	// Only HTML mode stores the updated scroll position through writeStoredProfile and closes the
	// page. App mode ignores stored position on its next request anyway.
	if (!profile.isJavaApp) {
	    servletMain.writeStoredProfile(profile);   // Update profile info.
	    writeTrailer();
	}
	
	// Return code to indicate errors processing request.
	if (errorCode != 0) {
	    return false;
	} else {
	    return true;
	}

    }   // end processRequest


  /**
    *  Write Consensus data to output stream
    *  <P>
    *  @param  continuationIndex - current index of the continueIndex. -1 = bottom of report
    *  <BR>Type: int
    */
    public boolean writeConsensusReport(int continuationIndex) {
	
	// Returns false only when an entry has no timestamp. It returns true otherwise, including when
	// a short timestamp stops output early.
	String methodName = "[KFCalertAva:writeConsensusReport] ";
	servletMain.debugLog(profile.getSessionId(), 2, methodName, "Entry: contIndex=" + continuationIndex); 

	String timeStamp;
	int formNumber;

	String goToUrl = " ";   // link to availability by location
	
	// Form action URL
	String actionURL = (profile.getResponse().encodeURL("/KFCservlet/kfcavaalert.html"));

	// Write the page header
	writeHeader(null, "AvaAlerts", "Consensus Alerts", servletMain.getTimeStamp(false) + "<br>");

	// The total and the consecutive-occurrence count cover the whole report, not just the rows on
	// this page.
	writer.println("<small>Total Number of Alerts: " + servDataBus.totalCt + "</small><br><br>");
	if (servDataBus.totalCt > 0) {
	    writer.println("<small>Alerts occurred more than " + servDataBus.sympathyCt + " times consecutively.</small><br>");
	}

	//Create URL page selection form.
	writer.println("<form method=\"GET\" action=\"" + actionURL + "\">");
	writer.println("  <p align=\"center\">");
	writer.println("  <select size=\"1\" name=\"GOTOPAGE\">");
	writer.println("  <option value=\"CONSENSUS\">Consensus");
	writer.println("  <option value=\"LOCATION\">Location");
	writer.println("  </select>");
	writer.println("  <input type=\"submit\" value=\"Go\" name=\"goto\">");
	writer.println("</form></p>");
	
	// Setup the Next button
	String nextLink = "/KFCservlet/" + "kfcavaalert.html" + "?" + FORM_PARAM_NEXT + "=" + FORM_PARAM_CONSENSUS;
	String nextURL = profile.getResponse().encodeURL(nextLink);
	
	// The view label and Next button appear only when this page has alerts.
	if (servDataBus.getAlertCount() > 0) {
	    writer.println("<small><b>" + viewDisplayed + "</b></small>");
	    writer.println("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");	    
	    // Setup Next Button
	    setNextButton(nextURL);

	} else {
	    
	    writer.println("<br><font face=\"arial\" size=\"3\"><center><b>No Alerts Raised</b></center><br>");
	}

	
	// Write out the data
	for (int index = 0; index < servDataBus.getAlertCount(); index++) {

	    // Get indexed object data for alerts
	    KFCbusinessAlertEntry alert = servDataBus.getAlertData(index);
	    
	    // Format the start time of the alert
	    if (alert.timeStampStart == null ) {
		// A null timestamp replaces the page with an error report and returns false. Entries
		// already printed stay in the output ahead of it.
		servletMain.debugLog(profile.getSessionId(), 1, methodName, "Request failed. Bad timestamp.");
		writeErrorReport(null, "Request failed. Bad timestamp.", false);
		return false;
	    
	    } else {
		
		// The timestamp must be at least 23 characters. Characters 4 to 13 and 15 to 22 are
		// copied, 10 and 8 characters. A shorter value throws, which is logged, and the method
		// returns true with the remaining entries unwritten.
		try {
		    timeStamp = (alert.timeStampStart.substring(4,14) + " (" + 
				 alert.timeStampStart.substring(15,23) + ") " + KFCservlet.timeZoneName);
		} catch (IndexOutOfBoundsException idxErr) {
		    servletMain.debugLog(profile.getSessionId(), 1, methodName, "Error: " + idxErr);   // <debug>
		    return true;
		}
	    }
	    
	    
	    // Number by continuation index instead of report entry number, unless sign-on type is 3.
	    if (profile.getSignOnType() != 3) {
		// When sign-on type is not 3 each page holds one row, so continuationIndex minus 1 is that
		// row's number. Example: continuationIndex 5 shows entry 4. At the bottom (-1) the entry
		// is numbered totalCt.
		formNumber = continuationIndex - 1;
		if (continuationIndex == -1) {
		    //bottom of report.
		    formNumber = servDataBus.totalCt;
		}
	    } else {
		// With sign-on type 3 a page holds several rows, numbered from 1 within the page.
		formNumber = index + 1;   // Start numbering at 1.
	    }

	    // For these four status codes the entry shows a link to availability by location for the
	    // URL in place of the status text.
	    if (alert.latestStatusCode == 446 || 
		alert.latestStatusCode == 448 ||
		alert.latestStatusCode == 447 ||
		alert.latestStatusCode == 449) {   
		// Display Consensus data
		writer.println("<br><center><b>All Locations are in Consensus</b></center><br>");
		// encodeURL adds session tracking when the container needs it. The result is escaped
		// because it is placed inside a double-quoted href.
		goToUrl = profile.getResponse().encodeURL("/KFCservlet/kfcmenusetloc.html?PAGE=AVABYLOC&URL=" + URLEncoder.encode(alert.url));
		writer.println("<left><font size=4><b>" + formNumber + ") <a href=\"" + 
			       escapeHtml(goToUrl) + "\">" + escapeHtml(formatURLforDisplay(alert.url, 256, 27)) + "</a></b></font></left><br>");
		
	    } else {   // Display an alert 
		// print the location name
		writer.println("<center><font size=4><b>" + escapeHtml(alert.location) 
			       + "</b></font></center><br>");
		
		writer.println("<left><font size=4><b>" + formNumber + ") " + getStatusText(alert.latestStatusCode) 
			       + "</b></font></left><br>");
	    }

	    
	    
	    writer.println("<left><font size=1>Time: " + timeStamp + "</font></left><br>");

	    writer.println("<left><font size=1>Last Status: " + getStatusText(alert.latestStatusCode) + 
			"</font></left><br>");

	    writer.println("<left><font size=1>Outage Duration: " + formatIntervalTime(alert.downTime, true) + 
			"</font></left><br><br>");
	    
	}   // end for

	return true;

    }   // end writeConsensusReport

  

  /**
    *  Write Location data to output stream
    *  <P>
    *  @param  contIndex - current index of the continueIndex. -1 = bottom of report
    *  <BR>Type: int
    */
    public boolean writeLocationReport(int contIndex)  {
	
	// Returns false only when an entry has no timestamp. It returns true otherwise, including when
	// a short timestamp stops output early.
	String methodName = "[KFCalertAva:writeLocationReport] ";
	servletMain.debugLog(profile.getSessionId(), 2, methodName, "Entry: contIndex=" + contIndex); 

	String timeStamp;

	String oldLocationName = " ";
	String goToUrl;   // link to availability by location
	
	// Form action URL
	String actionURL = (profile.getResponse().encodeURL("/KFCservlet/kfcavaalert.html"));

	// Write the page header
	writeHeader(null, "AvaAlerts", "Location Alerts", servletMain.getTimeStamp(false) + "<br>");

	writer.println("<small>Total Number of Alerts: " + servDataLoc.getTotalCt() + "</small><br><br>");
	if (servDataLoc.totalCt > 0) {
	    writer.println("<small>Alerts occurred more than " + servDataLoc.getSympathyCt() + " times consecutively.</small><br>");
	}

	//Create URL page selection form.
	writer.println("<form method=\"GET\" action=\"" + actionURL + "\">");
	writer.println("  <p align=\"center\">");
	writer.println("  <select size=\"1\" name=\"GOTOPAGE\">");
	writer.println("  <option value=\"LOCATION\">Location");
	writer.println("  <option value=\"CONSENSUS\">Consensus");
	writer.println("  </select>");
	writer.println("  <input type=\"submit\" value=\"Go\" name=\"goto\">");
	writer.println("</form></p>");

	// Setup the Next button
	String nextLink = "/KFCservlet/" + "kfcavaalert.html" + "?" + FORM_PARAM_NEXT + "=" + FORM_PARAM_LOCATION;
	String nextURL = profile.getResponse().encodeURL(nextLink);

	// The view label and Next button appear only when this page has alerts.
	if (servDataLoc.getAlertsCount() > 0) {
	    writer.println("<small><b>" + viewDisplayed + "</b></small>");
	    writer.println("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");	    
	    // Setup Next Button
	    setNextButton(nextURL);
	} else {   // No data to display
	    writer.println("<br><center><b><font face=\"arial\" size=\"3\">No Alerts Raised</b></font></center><br>");
	}

	int formNumber;
	// Write out the data
	for (int index = 0; index < servDataLoc.getAlertsCount(); index++) {
	
	    // Get indexed object data for alerts
	    KFCalertAvaEntry alert = servDataLoc.getAlertData(index);
	    
	    // Format the start time of the alert
	    if (alert.timeStampStart == null ) {
		servletMain.debugLog(profile.getSessionId(), 1, methodName, "Request failed. Bad timestamp.");
		writeErrorReport(null, "Request failed. Bad timestamp.", false);
		return false;
	    
	    } else {
		
		try {
		    timeStamp = (alert.timeStampStart.substring(4,14) + " (" + 
				 alert.timeStampStart.substring(15,23) + ") " + KFCservlet.timeZoneName);
		} catch (IndexOutOfBoundsException idxErr) {
		    servletMain.debugLog(profile.getSessionId(), 1, methodName, "Error: " + idxErr);   // <debug>
		    return true;
		}
	    }
	    
	    // Number by continuation index instead of report entry number, unless sign-on type is 3.
	    if (profile.getSignOnType() != 3) {
		formNumber = contIndex - 1;
		if (contIndex == -1) {
		    //bottom of report.
		    formNumber = servDataLoc.totalCt;
		}
	    } else {
		formNumber = index + 1;   // Start numbering at 1.
	    }
	    
	    // Provide a location header when a location changes
	    if (!oldLocationName.equals(alert.location) || index == 0) {   // a different location name
		oldLocationName = alert.location;
		writer.println("<br><br><center><b><i>" + escapeHtml(oldLocationName) + "</i></b></center><br>");
	    }
	    
	    // Same four codes and same link as in the consensus report.
	    if (alert.latestStatusCode == 446 || 
		alert.latestStatusCode == 447 || 
		alert.latestStatusCode == 448 ||
		alert.latestStatusCode == 449) {
		
		goToUrl = profile.getResponse().encodeURL("/KFCservlet/kfcmenusetloc.html?PAGE=AVABYLOC&URL=" + URLEncoder.encode(alert.url));

		writer.println("<left><font size=4><b>" + formNumber + ") <a href=\"" + 
			       escapeHtml(goToUrl) + "\">" + escapeHtml(formatURLforDisplay(alert.url, 256, 27)) + "</a></b></font></left><br>");
		
	    } else {   
		writer.println("<left><font size=4><b>" + formNumber + ") " + getStatusText(alert.latestStatusCode) 
			       + "</b></font></left><br>");
	    }
	    
	    writer.println("<left><font size=1>Time: " + timeStamp + "</font></left><br>");

	    writer.println("<left><font size=1>Last Status: " + getStatusText(alert.latestStatusCode) + 
			"</font></left><br>");

	    writer.println("<left><font size=1>Outage Duration: " + formatIntervalTime(alert.downTime, true) + 
			"</font></left><br><br>");
	    
	}   // end for
	
	return true;
    }

  

  /**
    *  Send Consensus data to app java servlet
    *  <P>
    *  In Java Applet mode, the data is directly sent to the applet without any formatting.
    */
    public boolean writeConsensusReport4App() {
	
	// Output goes to the response's byte stream rather than writer. processRequest writes no
	// trailer in app mode, so these bytes are the whole body.
	String methodName = "[KFCalertAva:writeConsensusReport4App] ";
	servletMain.debugLog(profile.getSessionId(), 2, methodName, null); 


	byte outBuffer[];
	OutputStream outStream;


	// Setup the data output stream
	EncryptOutputStream encryptOutStream;



	// Send data
	try {
	    // Open a stream to request information
	    outStream = ((ServletResponse)profile.getResponse()).getOutputStream();
	    
	    // Write the beginning html formatting - hidden in comment
	    outBuffer = HTML_BEGIN_STRING.getBytes();
	    // The byte count passed is the string's char count. It matches the byte array only while
	    // these constants stay single-byte characters.
	    outStream.write(outBuffer, 0, (int) HTML_BEGIN_STRING.length());
	    
	    
	    // Open a stream to request information - encrypted version
	    encryptOutStream = new EncryptOutputStream(outStream);
	    
	    // Send each data value
	    encryptOutStream.writeLine("TOTAL_CT=^" + servDataBus.totalCt + "^");
	    encryptOutStream.writeLine("REPORT_TIME_UTC=^" + servDataBus.reportTimeUTC + "^");
	    encryptOutStream.writeLine("SYMPATHY_CT=^" + servDataBus.sympathyCt + "^");
	    // Each value goes on its own line as KEY=^value^. A line holding a single space ends the
	    // header block, and each alert block ends the same way.
	    encryptOutStream.writeLine(" ");
	    
	    for (int index = 0; index < servDataBus.getAlertCount(); index++) {
		// Get indexed object data for alerts
		KFCbusinessAlertEntry alert = servDataBus.getAlertData(index);
	
		encryptOutStream.writeLine("URL=^" + alert.url + "^");
		encryptOutStream.writeLine("ISP_NAME=^" + alert.ispName + "^");
		encryptOutStream.writeLine("LOCATION=^" + alert.location + "^");
		encryptOutStream.writeLine("TIME_STAMP_START=^" + alert.timeStampStart + "^");
		encryptOutStream.writeLine("SAMPLE_INTERVAL=^" + alert.sampleInterval + "^");
		encryptOutStream.writeLine("LATEST_STATUS_CODE=^" + alert.latestStatusCode + "^");
		// sending as 'reason' for backwards compatibility
		encryptOutStream.writeLine("REASON=^" + getStatusText(alert.latestStatusCode) + "^");    
		encryptOutStream.writeLine("DOWN_TIME=^" + alert.downTime + "^");
		encryptOutStream.writeLine("COUNT=^" + alert.count + "^");
		encryptOutStream.writeLine(" ");
		
	    }   // end for
	    
	    // Write the ending html formatting
	    outBuffer = HTML_END_STRING.getBytes();   
	    outStream.write(outBuffer, 0, (int) HTML_END_STRING.length());

	} catch (IOException writeError) {
	    // Part of the output may already have been sent when this returns false.
	    servletMain.debugLog(profile.getSessionId(), 2, methodName, "Exception = " + writeError.getMessage());
	    return false;
	} catch (EncryptionInvalidException encryptError) {
	    servletMain.debugLog(profile.getSessionId(), 2, methodName, "Exception = " + encryptError.getMessage());
	    return false;
	}

	servletMain.debugLog(profile.getSessionId(), 2, methodName, "Exiting");   // <debug>
	return true;
    }   // end writeConsensusReport4App

  



  /**
    *  Send Location data to java application
    *  <P>
    *  In Java Applet mode, the data is directly sent to the applet without any formatting.
    */
    public boolean writeLocationReport4App() {
	
	String methodName = "[KFCalertAva:writeLocationReport4App] ";
	servletMain.debugLog(profile.getSessionId(), 2, methodName, null); 

	byte outBuffer[];
	OutputStream outStream;

	// Setup the data output stream
	EncryptOutputStream encryptOutStream;


	// Send data
	try {
	    // Open a stream to request information
	    outStream = ((ServletResponse)profile.getResponse()).getOutputStream();
	    
	    // Write the beginning html formatting
	    outBuffer = HTML_BEGIN_STRING.getBytes();
	    outStream.write(outBuffer, 0, (int) HTML_BEGIN_STRING.length());
	    
	    
	    // Open a stream to request information - encrypted version
	    encryptOutStream = new EncryptOutputStream(outStream);
	    
	    // Send each data value
	    encryptOutStream.writeLine("TOTAL_CT=^" + servDataLoc.getTotalCt() + "^");
	    // The location data has no report time. The key is still sent, with the literal NA, so
	    // every report carries the same header keys.
	    encryptOutStream.writeLine("REPORT_TIME_UTC=^NA^");
	    encryptOutStream.writeLine("SYMPATHY_CT=^" + servDataLoc.getSympathyCt() + "^");
	    encryptOutStream.writeLine(" ");
	    
	    for (int index = 0; index < servDataLoc.getAlertsCount(); index++) {
		// Get indexed object data for alerts
		KFCalertAvaEntry alert = servDataLoc.getAlertData(index);
		
		encryptOutStream.writeLine("URL=^" + alert.url + "^");
		encryptOutStream.writeLine("ISP_NAME=^" + alert.ispName + "^");
		encryptOutStream.writeLine("LOCATION=^" + alert.location + "^");
		encryptOutStream.writeLine("TIME_STAMP_START=^" + alert.timeStampStart + "^");
		encryptOutStream.writeLine("SAMPLE_INTERVAL=^" + alert.sampleInterval + "^");
		encryptOutStream.writeLine("LATEST_STATUS_CODE=^" + alert.latestStatusCode + "^");
		encryptOutStream.writeLine("REASON=^" + getStatusText(alert.latestStatusCode) + "^");    // sending as 'reason' for backwards compatibility
		encryptOutStream.writeLine("DOWN_TIME=^" + alert.downTime + "^");
		encryptOutStream.writeLine("COUNT=^" + alert.count + "^");
		encryptOutStream.writeLine(" ");
		
	    }   // end for
	    
	    // Write the ending html formatting
	    outBuffer = HTML_END_STRING.getBytes();   
	    outStream.write(outBuffer, 0, (int) HTML_END_STRING.length());
	    
	} catch (IOException writeError) {
	    servletMain.debugLog(profile.getSessionId(), 2, methodName, "Exception = " + writeError.getMessage());
	    return false;
	} catch (EncryptionInvalidException encryptError) {
	    servletMain.debugLog(profile.getSessionId(), 2, methodName, "Exception = " + encryptError.getMessage());
	    return false;
	}
	
	servletMain.debugLog(profile.getSessionId(), 2, methodName, "Exiting");   // <debug>
	return true;
    }   // end writeLocationReport4App

  
  

  /**
    *  Send Collector Information data to java application
    *  <P>
    *  In Java Applet mode, the data is directly sent to the applet without any formatting.
    */
    public boolean writeCollectorInfo() {
	
	String methodName = "[KFCalertAva:writeCollectorInfo] ";
	servletMain.debugLog(profile.getSessionId(), 2, methodName, null); 

	byte outBuffer[];
	OutputStream outStream;

	// Setup the data output stream
	EncryptOutputStream encryptOutStream;


	// Send data
	try {
	    // Open a stream to request information
	    outStream = ((ServletResponse)profile.getResponse()).getOutputStream();
	    
	    // Write the beginning html formatting
	    outBuffer = HTML_BEGIN_STRING.getBytes();
	    outStream.write(outBuffer, 0, (int) HTML_BEGIN_STRING.length());
	    
	    
	    // Open a stream to request information - encrypted version
	    encryptOutStream = new EncryptOutputStream(outStream);
	    
	    // Send each data value
	    encryptOutStream.writeLine("COLLECTOR_ID=^" + servDataInfo.collectorId + "^");
	    // Collector information is a single block with no trailing blank line.
	    encryptOutStream.writeLine("COLLECTOR_VERSION=^" + servDataInfo.collectorVersion + "^");
	    encryptOutStream.writeLine("COLLECTOR_SAMPLE_INTERVAL=^" + servDataInfo.sampleInterval + "^");
	    encryptOutStream.writeLine("COLLECTOR_REPORT_PERIOD_INTERVAL=^" + servDataInfo.reportPeriodInterval + "^");
	    encryptOutStream.writeLine("COLLECTOR_REPORT_HISTORY_INTERVAL=^" + servDataInfo.reportHistoryInterval + "^");
	    encryptOutStream.writeLine("COLLECTOR_ALERT_SYMPATHY_CT=^" + servDataInfo.alertSympathyCt + "^");
	    encryptOutStream.writeLine("COLLECTOR_LOC_CT=^" + servDataInfo.locCt + "^");
	    encryptOutStream.writeLine("COLLECTOR_URL_CT=^" + servDataInfo.urlCt + "^");

	    
	    // Write the ending html formatting
	    outBuffer = HTML_END_STRING.getBytes();   
	    outStream.write(outBuffer, 0, (int) HTML_END_STRING.length());
	    
	} catch (IOException writeError) {
	    servletMain.debugLog(profile.getSessionId(), 2, methodName, "Exception = " + writeError.getMessage());
	    return false;
	} catch (EncryptionInvalidException encryptError) {
	    servletMain.debugLog(profile.getSessionId(), 2, methodName, "Exception = " + encryptError.getMessage());
	    return false;
	}
	
	servletMain.debugLog(profile.getSessionId(), 2, methodName, "Exiting");   // <debug>
	return true;
    }   // end writeCollectorInfo


  

  /**
    *  Write the report data to output stream
    *  It is required as it is part of the parent abstract class.
    *  <P>
    *  @param  reportByteArray  byte array containing the report data
    *  @param  reportTitle      title returned with the report data
    *  <BR>Type: boolean
    */
    public boolean writeReport(byte [] reportByteArray, String reportTitle) {
	
	String methodName = "[KFCmenuReports:writeReport] ";
	
	// This report produces its output in processRequest. Reaching this method writes an error page
	// and returns false.
	servletMain.debugLog(profile.getSessionId(), 1, methodName, "Error: should not be here.");   // <DEBUG>
	
	writeHeader(null, "ERROR", "Error", "Error processing request.");
	
	writer.println("</body>");
	writer.println("</html>");
	
	return false;
    }   

  /**
    *  Encode text for display within HTML content or a quoted attribute.
    */
    private static String escapeHtml(String text) {
	// A null value comes back as null, which string concatenation prints as "null".
	if (text == null) {
	    return null;
	}
	StringBuffer out = new StringBuffer(text.length());
	for (int i = 0; i < text.length(); i++) {
	    char c = text.charAt(i);
	    // One pass over the input, so an '&' added by an earlier replacement is never escaped
	    // again. Both quote characters are encoded, so the result can sit inside either kind of
	    // quoted attribute.
	    switch (c) {
	    case '<': out.append("&lt;"); break;
	    case '>': out.append("&gt;"); break;
	    case '&': out.append("&amp;"); break;
	    case '"': out.append("&quot;"); break;
	    case '\'': out.append("&#39;"); break;
	    default: out.append(c); break;
	    }
	}
	return out.toString();
    }
   

}   // end public class KFCalertAva
