/*
 * Builds the body of an e-mailed report, as HTML or plain text, and hands it with a subject to the
 * inherited setMessage. buildReport is the entry point: from the inherited workRequestType it
 * creates the data set in servData, sets reportTitle and subjectTitle, and picks a builder by
 * workMailFormat. Every builder starts a fresh inherited attachReport buffer and writes a header
 * (HTML) or timestamp (text). The response-time and internet builders then write a summary table
 * plus one detail table per summary row through the table helpers, which append to that same
 * buffer; the media and alert builders write one table. Builders read the fields buildReport sets,
 * so that call must come first.
 */
import java.io.PrintWriter;
import java.text.NumberFormat;

import javax.mail.Message;

/**
 * Inherits attachReport, productName, workRequestType, workMailFormat and the header, trailer,
 * timestamp, trimURLquery and setMessage helpers used throughout; this class only fills the buffer
 * and chooses the subject.
 */
public class KFCmailSM3 extends KFCmailBrowser{
	
	/**
	 * Source of every localized string through getText and of all debug logging; set by both
	 * constructors.
	 */
	private KFCservlet servletMain;
	/**
	 * Null after the two-argument constructor; the three-argument constructor reads the language
	 * and session id from it.
	 */
	private KFCprofile profile;
	/**
	 * Assigned only by the three-argument constructor, and only when its wrt is non-null;
	 * otherwise it stays null.
	 */
	private PrintWriter writer;
	/**
	 * Data set for the current report, replaced on each buildReport call; each builder casts it to
	 * the concrete type that buildReport created for the request type.
	 */
	private KFCdata servData;

	/**
	 * Passed to every getText lookup; fixed to english by the two-argument constructor, taken from
	 * the profile otherwise.
	 */
	private String language;
	private String sessionId;
	/**
	 * Heading passed to writeEmailHeader by the response-time and internet HTML builders; set in
	 * buildReport.
	 */
	private String reportTitle;
	/**
	 * Mail subject for the response-time and internet builders, formed as productName plus one of
	 * the suffixes below.
	 */
	private String subjectTitle;
	/**
	 * Default-locale number format shared by all time cells; with default settings it keeps at
	 * most three fraction digits, so 1.23456 prints as 1.235.
	 */
	private NumberFormat doubleFormat = NumberFormat.getNumberInstance();
	
	/**
	 * Subject suffixes appended to productName; for request type 30 the subject is productName
	 * followed by SUMMARY_SUBJECT.
	 */
	public static final String SUMMARY_SUBJECT		 = " - Response Time Summary Report";
	public static final String WEB_BROWSER_SUBJECT	 = " - Web Browser Report";
	public static final String NETWORK_SUBJECT		 = " - Internet Report";
	public static final String HEADER_RES_SUBJECT	 = " - Headers/Cache Report";
	public static final String BROWSER_SUBJECT		 = " - Web Browser Analysis Report";
	public static final String INTERNET_SUBJECT	 = " - Internet Analysis Report";
	public static final String WEB_SERVER_SUBJECT	 = " - Web Server Report";
	public static final String VIDEOAUDIO_SUBJECT	 = " - Video/Audio Report";
	public static final String ALERTS_SUBJECT		 = " - Alerts Report";

	// ==========================================================================


	/**
	* Class constructor
	*/
	public KFCmailSM3(KFCservlet m, PrintWriter wrt){
		// The parent constructor runs first with the servlet and writer; the local fields are set
		// after it.
		super(m,wrt);
		String buff = "[KFCmailSM3:KFCmailSM3] ";
		servletMain = m;
		// Without a profile the session id stays null, so debug lines from this instance carry a
		// null session, and text lookups use english.
		profile = null;
		sessionId = null;
		language = "english";
		// productName is the localized text for key KFCCOM018 and prefixes every subject built
		// here.
		productName = 	servletMain.getText(language, "KFCCOM018");

		servletMain.debugLog(sessionId, 2, buff,
			"Entry:");
	}

	/**
	 * Class constructor
	 */

	public KFCmailSM3(KFCservlet m, PrintWriter wrt, KFCprofile prof){

		// prof must be non-null, since its language and session id are read right after the parent
		// call.
		super(m,wrt,prof);

		String buff = "[KFCmailSm3:KFCmail] ";
		servletMain = m;
		profile = prof;
		language = profile.getLanguage();
		productName = 	servletMain.getText(language, "KFCCOM018");
		// Set before the entry log below, so that line carries the profile's session.
		sessionId = profile.getSessionId();
		      
		servletMain.debugLog(sessionId, 2, buff,
			"Entry:");
		// writer is assigned only for a non-null wrt; a null wrt leaves it null.
		if (wrt != null) {
			writer = wrt;
		}
	}
																								    
 /**
 * Add a cell for a time value
 *
 * @param inData response time in seconds
 */
	public void apendRsptimeCell(double inData){
		servletMain.debugLog(sessionId, 2,"[KFCmailSM3:apendRsptimeCell] ",
			"Entry: inData = "+inData);
		// Zero is written as a bare 0 with no unit; any other value goes through doubleFormat with
		// a Sec suffix, so 2.5 gives a cell reading 2.5 Sec. Callers pass milliseconds divided by
		// 1000.0.
		if (inData == 0.0){
			attachReport.append("   <td align=\"CENTER\"><small>0</small></td>");
		}
		else{
			attachReport.append("   <td align=\"CENTER\"><small>"+
				doubleFormat.format(inData)+" Sec</small></td>");
		}
	}


	/**
	 * Chooses data source, titles and builder from workRequestType and returns the builder's
	 * result; from and xpart are passed through unchanged, and an unrecognized type returns false.
	 */
	public boolean buildReport(Message msg, String from, String xpart ) {

		String buff = "[KFCmailSM3:buildReport] ";
		servletMain.debugLog(sessionId, 2, buff,
			"Entry: subject<"+from+"> addText<"+xpart+">");
			boolean success = false;
			servletMain.debugLog(sessionId, 2, buff,
				"workRequestType<"+workRequestType+"> workMailFormat<"+workMailFormat+">");
			// mail formats 1 and 3 are plain text, everything else is HTML
			switch(workRequestType){
				// Types 30, 431, 434 and 436 share the response-time builders and pass the request
				// type on as subject, which picks the column groups in the table helpers: 431
				// shows only the timing group, 30 shows all three.
				case 30:
					// A new data set replaces any from an earlier call and is sorted before a
					// builder walks it, so summary rows appear in that sorted order.
					servData = new KFCdataSM3(this, null, true, false);
					servData.sortData(2);
					reportTitle = servletMain.getText(language, "KFCHDR028");
					subjectTitle = productName + SUMMARY_SUBJECT;
					if ((workMailFormat == 1) || (workMailFormat == 3)){
						success = buildRsptimeText(msg, from, xpart, workRequestType);
					}
					else{
						success = buildRsptimeHTML(msg, from, xpart, workRequestType);
					}
					break;

				case 431:
					servData = new KFCdataSM3(this, null, true, false);
					servData.sortData(2);
					reportTitle = servletMain.getText(language, "KFCHDR036");
					subjectTitle = productName + WEB_BROWSER_SUBJECT;
					if ((workMailFormat == 1) || (workMailFormat == 3)){
						success = buildRsptimeText(msg, from, xpart, workRequestType);
					}
					else{
						success = buildRsptimeHTML(msg, from, xpart, workRequestType);
					}
					break;

				// Types 433, 432 and 439 use summary data built for one field name; the same name
				// goes to the internet builder so each per-URL detail set is built for the same
				// field.
				case 433:
					servData = new KFCdataSummarySM3(this, null, null, "NetworkTime", false);
					servData.sortData(1);
					reportTitle = servletMain.getText(language, "KFCHDR042");
					subjectTitle = productName + INTERNET_SUBJECT;
					if ((workMailFormat == 1) || (workMailFormat == 3)){
						success = buildInternetText(msg, from, xpart, "NetworkTime");
					}
					else{
						success = buildInternetHTML(msg, from, xpart, "NetworkTime");
					}
					break;

				case 432:
					servData = new KFCdataSummarySM3(this, null, null, "ServerTime", false);
					servData.sortData(1);
					reportTitle = servletMain.getText(language, "KFCHDR037");
					subjectTitle = productName + WEB_SERVER_SUBJECT;
					if ((workMailFormat == 1) || (workMailFormat == 3)){
						success = buildInternetText(msg, from, xpart, "ServerTime");
					}
					else{
						success = buildInternetHTML(msg, from, xpart, "ServerTime");
					}
					break;

				case 439:
					servData = new KFCdataSummarySM3(this, null, null, "TotalRespTime", false);
					servData.sortData(1);
					reportTitle = servletMain.getText(language, "KFCHDR036");
					subjectTitle = productName + BROWSER_SUBJECT;
					if ((workMailFormat == 1) || (workMailFormat == 3)){
						success = buildInternetText(msg, from, xpart, "TotalRespTime");
					}
					else{
						success = buildInternetHTML(msg, from, xpart, "TotalRespTime");
					}
					break;

				// Unlike types 30, 431 and 436, this type sorts with key 1 instead of 2.
				case 434:
					servData = new KFCdataSM3(this, null, true, false);
					servData.sortData(1);
					reportTitle = servletMain.getText(language, "KFCHDR044");
					subjectTitle = productName + HEADER_RES_SUBJECT;
					if ((workMailFormat == 1) || (workMailFormat == 3)){
						success = buildRsptimeText(msg, from, xpart, workRequestType);
					}
					else{
						success = buildRsptimeHTML(msg, from, xpart, workRequestType);
					}
					break;

				case 436:
					servData = new KFCdataSM3(this, null, true, false);
					servData.sortData(2);
					reportTitle = servletMain.getText(language, "KFCHDR040");
					subjectTitle = productName + NETWORK_SUBJECT;
					if ((workMailFormat == 1) || (workMailFormat == 3)){
						success = buildRsptimeText(msg, from, xpart, workRequestType);
					}
					else{
						success = buildRsptimeHTML(msg, from, xpart, workRequestType);
					}
					break;

				// No sort, reportTitle or subjectTitle is set for media; the video/audio builders
				// use their own header key and the fixed VIDEOAUDIO_SUBJECT suffix.
				case 437:
					servData = new KFCmediaDataSM3(this);
					if ((workMailFormat == 1) || (workMailFormat == 3)){
						success = buildVideoAudioText(msg, from, xpart);
					}
					else{
						success = buildVideoAudioHTML(msg, from, xpart);
					}
					break;

				// The set is constructed with 6, then readData adds 7 through 11 one call each,
				// and a single sort runs last; subjectTitle is not changed because the alert
				// builders use ALERTS_SUBJECT.
				case 438:
					servData = new KFCalertDataSM3(this, null, 6);
					((KFCalertDataSM3)servData).readData(7);
					((KFCalertDataSM3)servData).readData(8);
					((KFCalertDataSM3)servData).readData(9);
					((KFCalertDataSM3)servData).readData(10);
					((KFCalertDataSM3)servData).readData(11);
					((KFCalertDataSM3)servData).sortData(1);
					if ((workMailFormat == 1) || (workMailFormat == 3)){
						success = buildAlertsText(msg, from, xpart);
					}
					else{
						success = buildAlertsHTML(msg, from, xpart);
					}
					break;

				// An unknown type logs at level 1 and leaves servData and both titles as the
				// previous call left them.
				default:
					servletMain.debugLog(sessionId, 1, buff,
						"Error: unrecognized type="+workRequestType);
					success = false;
			}

			// False here covers both an unrecognized type and a builder whose setMessage call
			// returned false.
			if (!success){
				return false;
			}
			return true;
	}

	// ==========================================================================
	// ==========================================================================
	public void buildRsptimeTable(KFCdataSM3 data, String filter, int subject){
		// Appends one HTML table for data. A null filter gives the summary form with every row and
		// extra columns; a non-null filter gives a detail table with those columns dropped.
		servletMain.debugLog(sessionId, 2,"[KFCmailSM3:buildRsptimeTable] ",
			"Entry:");

		attachReport.append("<table border=1>");
		attachReport.append("<tr>");
		attachReport.append("   <td align=\"CENTER\" width=\"100\"><small><b>"+
			servletMain.getText(language, "KFCRPT125")+"</b></small></td>");
		// Each header block must match the data block below that uses the same subject and filter
		// tests, or cells slide under the wrong headings; the timing group has 4 columns, or 7
		// with a null filter.
		if ((subject == 30) || (subject == 431)){
			attachReport.append("   <td align=\"CENTER\" width=\"40\"><small><b>"+
				servletMain.getText(language, "KFCRPT028")+"</b></small></td>");
			attachReport.append("   <td align=\"CENTER\" width=\"40\"><small><b>"+
				servletMain.getText(language, "KFCRPT103")+"</b></small></td>");
			attachReport.append("   <td align=\"CENTER\" width=\"40\"><small><b>"+
				servletMain.getText(language, "KFCRPT029")+"</b></small></td>");
			attachReport.append("   <td align=\"CENTER\" width=\"40\"><small><b>"+
				servletMain.getText(language, "KFCRPT170")+"</b></small></td>");
			if (filter == null){
				attachReport.append("   <td align=\"CENTER\" width=\"40\"><small><b>"+
					servletMain.getText(language, "KFCRPT132")+"</b></small></td>");
				attachReport.append("   <td align=\"CENTER\" width=\"40\"><small><b>"+
					servletMain.getText(language, "KFCRPT133")+"</b></small></td>");
				attachReport.append("   <td align=\"CENTER\" width=\"40\"><small><b>"+
					servletMain.getText(language, "KFCRPT176")+"<br>"+
					servletMain.getText(language, "KFCRPT177")+"</b></small></td>");
			}
		}
		// Header group for 30 and 434: three columns, matched below by headerResolve, headerCount
		// and either serverRequests or a derived count.
		if ((subject == 30) || (subject == 434)){
			attachReport.append("   <td align=\"CENTER\" width=\"40\"><small><b>"+
				servletMain.getText(language, "KFCRPT147")+"</b></small></td>");
			attachReport.append("   <td align=\"CENTER\" width=\"40\"><small><b>"+
				servletMain.getText(language, "KFCRPT181")+"</b></small></td>");
			attachReport.append("   <td align=\"CENTER\" width=\"40\"><small><b>"+
				servletMain.getText(language, "KFCRPT182")+"</b></small></td>");
		}
		// Network group for 30 and 436: three columns, or four when the filter is null.
		if ((subject == 30) || (subject == 436)){
			attachReport.append("   <td align=\"CENTER\" width=\"40\"><small><b>"+
				servletMain.getText(language, "KFCRPT179")+"</b></small></td>");
			if (filter == null){
				attachReport.append("   <td align=\"CENTER\" width=\"40\"><small><b>"+
					servletMain.getText(language, "KFCRPT150")+"</b></small></td>");
			}
			attachReport.append("   <td align=\"CENTER\" width=\"40\"><small><b>"+
				servletMain.getText(language, "KFCRPT151")+"</b></small></td>");
			attachReport.append("   <td align=\"CENTER\" width=\"40\"><small><b>"+
				servletMain.getText(language, "KFCRPT152")+"</b></small></td>");
		}
		attachReport.append("</tr>");

		KFCentrySM3 entry;

		int	entryTotal = data.getCount();
		int entryCount = 0;
		for(int ii=0; ii<entryTotal; ii++){
			entry = data.getData(ii);
			// Rows are kept when refUrl equals the filter, ignoring case; a null filter skips the
			// test so every entry is listed.
			if ((filter != null) && (!(filter.equalsIgnoreCase(entry.refUrl)))){
				continue;
			}
			attachReport.append("<tr>");
			attachReport.append("   <td align=\"LEFT\"><small>"+
				trimURLquery(entry.url)+"</small></td>");
			if ((subject == 30) || (subject == 431)){
				// Each time is divided by 1000.0 before display, so a respTime of 2500 becomes 2.5
				// Sec.
				apendRsptimeCell(entry.respTime/1000.0);
				apendRsptimeCell(entry.networkTime/1000.0);
				apendRsptimeCell(entry.serverTime/1000.0);
				apendRsptimeCell(entry.clientTime/1000.0);
				if (filter == null){
					apendRsptimeCell(entry.loadTime/1000.0);
					apendRsptimeCell(entry.resolveTime/1000.0);
					apendRsptimeCell(entry.overlapTime/1000.0);
				}
			}
			if ((subject == 30) || (subject == 434)){
				apendRsptimeCell(entry.headerResolve/1000.0);
				attachReport.append("   <td align=\"CENTER\"><small>"+
					entry.headerCount+"</small></td>");
				if (filter == null){
					attachReport.append("   <td align=\"CENTER\"><small>"+
						entry.serverRequests+"</small></td>");
				}
				else{
					// In a detail table this cell holds urlCount minus headerCount, so 10 and 4
					// give 6, in the column the summary table fills with serverRequests.
					attachReport.append("   <td align=\"CENTER\"><small>"+
						(entry.urlCount-entry.headerCount)+"</small></td>");
				}
			}
			if ((subject == 30) || (subject == 436)){
				apendRsptimeCell(entry.networkTime/1000.0);
				if (filter == null){
					attachReport.append("   <td align=\"CENTER\"><small>"+
						entry.objectCount+"</small></td>");
				}
				attachReport.append("   <td align=\"CENTER\"><small>"+
					entry.totalBytes+" Bytes</small></td>");
				attachReport.append("   <td align=\"CENTER\"><small>"+
					entry.bytesPerSecond+"</small></td>");
			}
			attachReport.append("</tr>");
			entryCount++;
		}
		attachReport.append("</table>");
		// entryCount counts only rows that passed the filter, so a detail table with no match
		// keeps its header row and gets this line after it.
		if (entryCount == 0){
			attachReport.append("No data available."+"<br>");
		}
		attachReport.append("<br>");
	}

	/**
	 * Builds the HTML response-time mail: header, summary table over servData, then a bold URL and
	 * a detail table for each summary row. servData must be the KFCdataSM3 set that buildReport
	 * created.
	 */
	public boolean buildRsptimeHTML(Message msg, String from, String addText, int subject){
		servletMain.debugLog(sessionId, 2,"[KFCmailSM3:buildRsptimeHTML] ",
			"Entry:");
		// The fresh buffer discards any text from an earlier report built by this instance.
		attachReport = new StringBuffer();
		// The report interval is multiplied by 3600 before it is passed on, so an interval of 2 is
		// given as 7200.
		writeEmailHeader(reportTitle, servData.getPeriodStart(), servData.getPeriodEnd(),
			servData.getReportInterval()*3600, addText);

		int entries = servData.getCount();
		// With no entries the text goes to setMessage without tables, trailer or closing tags, and
		// with false as the last argument.
		if (entries == 0){
			attachReport.append("Insufficient data to build the report. ");
			return setMessage(msg, subjectTitle, from, "text/html", false);
		}
		attachReport.append("<center>");
		buildRsptimeTable((KFCdataSM3)servData, null, subject);
		KFCentrySM3 entry;
		// A second data set is built once, before the loop, with its last flag true, and it serves
		// every detail table; each pass filters it by the current summary URL, so only rows whose
		// refUrl equals that URL appear.
		KFCdataSM3 newData = new KFCdataSM3(this, null, true, true);
		for(int ii=0; ii<entries; ii++){
			entry = ((KFCdataSM3)servData).getData(ii);
			attachReport.append("<b>"+trimURLquery(entry.url)+"</b><br>");
			buildRsptimeTable(newData, entry.url, subject);
		}
		attachReport.append("</center><br>");
		// The trailer comes before the closing body and html tags, and only on this non-empty
		// path.
		writeEmailTrailer();
		attachReport.append("</body>");
		attachReport.append("</html>");
		return setMessage(msg, subjectTitle, from, "text/html", true);
	}

	// ==========================================================================
	// ==========================================================================
	public void buildRsptimeTextTable(KFCdataSM3 data, String filter, int subject){
		servletMain.debugLog(sessionId, 2,"[KFCmailSM3:buildRsptimeTextTable] ",
			"Entry:");

		attachReport.append(servletMain.getText(language, "KFCRPT125"));
		if ((subject == 30) || (subject == 431)){
			attachReport.append("  "+servletMain.getText(language, "KFCRPT028"));
			attachReport.append("  "+servletMain.getText(language, "KFCRPT103"));
			attachReport.append("  "+servletMain.getText(language, "KFCRPT029"));
			attachReport.append("  "+servletMain.getText(language, "KFCRPT170"));
			if (filter == null){
				attachReport.append("  "+servletMain.getText(language, "KFCRPT132"));
				attachReport.append("  "+servletMain.getText(language, "KFCRPT133"));
				attachReport.append("  "+servletMain.getText(language, "KFCRPT176")+"/"+
					servletMain.getText(language, "KFCRPT177"));
			}
		}
		if ((subject == 30) || (subject == 434)){
			attachReport.append("  "+servletMain.getText(language, "KFCRPT147"));
			attachReport.append("  "+servletMain.getText(language, "KFCRPT181"));
			attachReport.append("  "+servletMain.getText(language, "KFCRPT182"));
		}
		if ((subject == 30) || (subject == 436)){
			attachReport.append("  "+servletMain.getText(language, "KFCRPT179"));

			if (filter == null){
				attachReport.append("  "+servletMain.getText(language, "KFCRPT150"));
			}
			attachReport.append("  "+servletMain.getText(language, "KFCRPT151"));
			attachReport.append("  "+servletMain.getText(language, "KFCRPT152"));
		}
		// The heading line ends with one newline; fields are not padded, so column positions
		// follow the text lengths.
		attachReport.append("\n");

		KFCentrySM3 entry;
		double dummy;

		int	entries = data.getCount();
		int entryCount = 0;
		for(int ii=0; ii<entries; ii++){
			entry = data.getData(ii);
			if ((filter != null) && (!(filter.equalsIgnoreCase(entry.refUrl)))){
				continue;
			}
			attachReport.append(trimURLquery(entry.url));
			if ((subject == 30) || (subject == 431)){
				// Zero prints as 0.0 instead of going through doubleFormat; other values are
				// seconds followed by Sec with no space, so 1500 becomes 1.5Sec.
				dummy = entry.respTime/1000.0;
				attachReport.append("  "+((dummy==0.0)?("0.0"):(doubleFormat.format(dummy)))+"Sec");

				dummy = entry.networkTime/1000.0;
				attachReport.append("  "+((dummy==0.0)?("0.0"):(doubleFormat.format(dummy)))+"Sec");

				dummy = entry.serverTime/1000.0;
				attachReport.append("  "+((dummy==0.0)?("0.0"):(doubleFormat.format(dummy)))+"Sec");

				dummy = entry.clientTime/1000.0;
				attachReport.append("  "+((dummy==0.0)?("0.0"):(doubleFormat.format(dummy)))+"Sec");

				if (filter == null){
					dummy = entry.loadTime/1000.0;
					attachReport.append("  "+((dummy==0.0)?("0.0"):(doubleFormat.format(dummy)))+"Sec");

					dummy = entry.resolveTime/1000.0;
					attachReport.append("  "+((dummy==0.0)?("0.0"):(doubleFormat.format(dummy)))+"Sec");

					dummy = entry.overlapTime/1000.0;
					attachReport.append("  "+((dummy==0.0)?("0.0"):(doubleFormat.format(dummy)))+"Sec");
				}
			}
			if ((subject == 30) || (subject == 434)){
				dummy = entry.headerResolve/1000.0;
				attachReport.append("  "+((dummy==0.0)?("0.0"):(doubleFormat.format(dummy)))+"Sec");
				attachReport.append("  "+entry.headerCount);
				if (filter == null){
					attachReport.append("  "+entry.serverRequests);
				}
				else{
					// Detail rows show urlCount minus headerCount where the summary shows
					// serverRequests, matching the HTML table.
					attachReport.append("  "+(entry.urlCount-entry.headerCount));
				}
			}
			if ((subject == 30) || (subject == 436)){
				dummy = entry.networkTime/1000.0;
				attachReport.append("  "+((dummy==0.0)?("0.0"):(doubleFormat.format(dummy)))+"Sec");
				if (filter == null){
					attachReport.append("  "+entry.objectCount);
				}
				attachReport.append("  "+entry.totalBytes+"Bytes");
				attachReport.append("  "+entry.bytesPerSecond+"Bytes/Sec");
			}
			attachReport.append("\n");
			entryCount++;
		}
		// An empty result adds a line and a blank line; a non-empty table ends with its last row's
		// newline.
		if (entryCount == 0){
			attachReport.append("No data available\n\n");
		}
	}

	/**
	 * Plain-text response-time mail: timestamp, optional bracketed addText, summary table, then an
	 * Object Data section with a detail table for each summary row.
	 */
	public boolean buildRsptimeText(Message msg, String from, String addText, int subject){

		servletMain.debugLog(sessionId, 2,"[KFCmailSM3:buildRsptimeText] ",
			"Entry:");
		boolean error = false;
		attachReport = new StringBuffer();
		// The text form calls writeTimeStamp where the HTML form calls writeEmailHeader, so
		// reportTitle is not used here.
		writeTimeStamp(null, true);
		// A null addText adds nothing; otherwise it sits in brackets on its own line, so weekly
		// gives [weekly].
		if (addText != null)
			attachReport.append("["+addText+"]\n");

		int entries = servData.getCount();
		// There is no early return: the empty case falls through to the one setMessage call with
		// error set, so its last argument is false.
		if (entries == 0){
			error = true;
			attachReport.append("Insufficient data to build the report. ");
		}
		else{
			buildRsptimeTextTable((KFCdataSM3)servData, null, subject);
			attachReport.append("\nObject Data\n");
			KFCentrySM3 entry;
			// Built once and filtered by each summary URL in turn, as in the HTML form.
			KFCdataSM3 newData = new KFCdataSM3(this, null, true, true);
			for(int ii=0; ii<entries; ii++){
				entry = ((KFCdataSM3)servData).getData(ii);
				attachReport.append("\n"+trimURLquery(entry.url)+"\n");
				buildRsptimeTextTable(newData, entry.url, subject);
			}
		}
		return setMessage(msg, subjectTitle, from, "text/plain", !error);
	}

	// ==========================================================================
	public boolean buildVideoAudioHTML(Message msg, String from, String addText){
		// Builds the HTML media table from the KFCmediaDataSM3 set, one row per entry with URL,
		// media label, average time, average bytes and bytes per second.
		servletMain.debugLog(sessionId, 2,"[KFCmailSM3:buildVideoAudioHTML] ",
			"Entry:");
		int entries;

		boolean error = false;
		attachReport = new StringBuffer();
		// Uses header key KFCHDR038 instead of reportTitle, which buildReport does not assign for
		// this type.
		writeEmailHeader(servletMain.getText(language, "KFCHDR038"),
			servData.getPeriodStart(), servData.getPeriodEnd(),
			servData.getReportInterval()*3600, addText);

		entries = servData.getCount();
		if (entries == 0){
			attachReport.append("Insufficient data to build the report. ");
			return setMessage(msg, productName + VIDEOAUDIO_SUBJECT, from, "text/html", false);
		}

		attachReport.append("<center>");
		attachReport.append("<table border=1>");

		attachReport.append("<tr>");
		attachReport.append("   <td align=\"CENTER\" width=\"100\"><small><b>"+
			servletMain.getText(language, "KFCRPT125")+"</b></small></td>");
		attachReport.append("   <td align=\"CENTER\" width=\"40\"><small><b>"+
			servletMain.getText(language, "KFCRPT154")+"</b></small></td>");
		attachReport.append("   <td align=\"CENTER\" width=\"40\"><small><b>"+
			servletMain.getText(language, "KFCRPT178")+"</b></small></td>");
		attachReport.append("   <td align=\"CENTER\" width=\"40\"><small><b>"+
			servletMain.getText(language, "KFCRPT155")+"</b></small></td>");
		attachReport.append("   <td align=\"CENTER\" width=\"40\"><small><b>"+
			servletMain.getText(language, "KFCRPT156")+"</b></small></td>");
		attachReport.append("</tr>");

		KFCmediaEntrySM3 entry;
		String buff = null;
		for(int ii=0; ii<entries; ii++){
			entry = ((KFCmediaDataSM3)servData).getData(ii);
			// mediaType codes 5 and 9 share one label, 6 and 10 another, and 7 a third; any other
			// code gets a non-breaking space so the cell is not empty.
			switch(entry.mediaType){
				case 5:
				case 9:
					buff = servletMain.getText(language, "KFCRPT159");
					break;
				case 6:
				case 10:
					buff = servletMain.getText(language, "KFCRPT157");
					break;
				case 7:
					buff = servletMain.getText(language, "KFCRPT158");
					break;
				default:
					buff = "&nbsp;";
			}
			attachReport.append("<tr>");
			attachReport.append("   <td align=\"LEFT\"><small>"+trimURLquery(entry.url)+"</small></td>");
			attachReport.append("   <td align=\"CENTER\"><small>"+buff+"</small></td>");
			// Average time is divided by 1000.0, so 2000 shows as 2 Sec and zero shows as 0.
			apendRsptimeCell(entry.avgRespTime/1000.0);
			attachReport.append("   <td align=\"CENTER\"><small>"+entry.avgBytes+" Bytes</small></td>");
			attachReport.append("   <td align=\"CENTER\"><small>"+entry.bytesPerSecond+" Bytes</small></td>");
			attachReport.append("</tr>");
		}
		return setMessage(msg, productName + VIDEOAUDIO_SUBJECT, from, "text/html", !error);
	}

	// ==========================================================================

	public boolean buildVideoAudioText(Message msg, String from, String addText){
		// Text form of the media report with the same code-to-label mapping; an unknown code gets
		// a single space.
		servletMain.debugLog(sessionId, 2,"[KFCmailSM3:buildVideoAudioText] ",
			"Entry:");
		int entries;

		boolean error = false;
		attachReport = new StringBuffer();
		writeTimeStamp(null, true);
		if (addText != null)
			attachReport.append("["+addText+"]\n");

		entries = servData.getCount();
		if (entries == 0){
			attachReport.append("Insufficient data to build the report. ");
			return setMessage(msg, productName + VIDEOAUDIO_SUBJECT, from, "text/plain", false);
		}

		attachReport.append(servletMain.getText(language, "KFCRPT125"));
		attachReport.append("  "+servletMain.getText(language, "KFCRPT154"));
		attachReport.append("  "+servletMain.getText(language, "KFCRPT178"));
		attachReport.append("  "+servletMain.getText(language, "KFCRPT155"));
		attachReport.append("  "+servletMain.getText(language, "KFCRPT156"));
		attachReport.append("\n");

		KFCmediaEntrySM3 entry;
		double dummy;
		String buff = null;
		for(int ii=0; ii<entries; ii++){
			entry = ((KFCmediaDataSM3)servData).getData(ii);
			switch(entry.mediaType){
			case 5:
			case 9:
				buff = servletMain.getText(language, "KFCRPT159");
				break;
			case 6:
			case 10:
				buff = servletMain.getText(language, "KFCRPT157");
				break;
			case 7:
				buff = servletMain.getText(language, "KFCRPT158");
				break;
			default:
				buff = " ";
			}
			attachReport.append(trimURLquery(entry.url));
			attachReport.append("  "+buff);
			// Zero prints as 0.0; otherwise seconds followed by Sec, so 750 becomes 0.75Sec.
			dummy = entry.avgRespTime/1000.0;
			attachReport.append("  "+((dummy==0.0)?("0.0"):(doubleFormat.format(dummy)))+
				"Sec");
			attachReport.append("  "+entry.avgBytes+"Bytes");
			attachReport.append("  "+entry.bytesPerSecond+"Bytes");
			attachReport.append("\n");
		}
		return setMessage(msg, productName + VIDEOAUDIO_SUBJECT, from, "text/plain", !error);
	}

	/**
	 * Builds the HTML alerts table from the KFCalertDataSM3 set read by buildReport: one row per
	 * entry with its warning and alert thresholds and their counts.
	 */
	public boolean buildAlertsHTML(Message msg, String from, String addText){
		servletMain.debugLog(sessionId, 2,"[KFCmailSM3:buildAlertsHTML] ",
			"Entry:");
		int entries;

		// HTML display variables
		String columnTiltes;
		String columnContents;

		boolean error = false;
		attachReport = new StringBuffer();
		// Header key KFCHDR014, with the interval scaled by 3600 as in the other HTML reports.
		writeEmailHeader(servletMain.getText(language, "KFCHDR014"),
			servData.getPeriodStart(), servData.getPeriodEnd(),
			servData.getReportInterval()*3600, addText);

		// make sure we have alerts to report
		entries = servData.getCount();
		if (entries == 0){
			attachReport.append("Insufficient data to build the report. ");
			return setMessage(msg, productName + ALERTS_SUBJECT, from, "text/html", false);
		}

	// display alerts
		attachReport.append("<center>");
		attachReport.append("<table border=1>");

		 columnTiltes = servletMain.getText(language,
										   "KFCRPT125");
		 columnContents = servletMain.getText(language,
										   "KFCRPT129");
		String contentsAlert = servletMain.getText(language,
										   "KFCRPT164");
		String contentsWarn = servletMain.getText(language,
										   "KFCRPT165");

		attachReport.append("<tr>");
		// The URL and type headings span both header rows and each threshold heading spans two
		// columns; the widths 43, 5, 26 and 26 add up to 100 percent.
		attachReport.append("<td align=\"left\" width=\"43%\" rowspan=\"2\"><small><font color=\"#FF9933\" face=\"arial\"><b>"+
							columnTiltes+"</b></font></small></td>");
		attachReport.append("<td align=\"left\" width=\"5%\" rowspan=\"2\" nowrap><small><font color=\"#FF9933\" face=\"arial\"><b>"+
							columnContents+"</b></font></a></small></td>");
		attachReport.append("<td align=\"center\" width=\"26%\" colspan=\"2\"><font color=\"#FF9933\" face=\"Arial\" size=\"2\"><b>Warning Threshold</b></font></td>");
		attachReport.append("<td align=\"center\" width=\"26%\" colspan=\"2\"><font color=\"#FF9933\" face=\"Arial\" size=\"2\"><b>Alert Threshold</b></font></td>");
		attachReport.append("</tr>");

		// The second header row fills the four columns under the two threshold headings, giving
		// six columns to match each data row.
		attachReport.append("<tr>");
		attachReport.append("<td align=\"center\" width=\"13%\"><small><font color=\"#FF9933\" face=\"arial\"><b>"+contentsAlert+"</b></font></small></td>");
		attachReport.append("<td align=\"center\" width=\"13%\"><small><font color=\"#FF9933\" face=\"arial\"><b>"+contentsWarn+"</b></font></small></td>");
		attachReport.append("<td align=\"center\" width=\"13%\"><small><font color=\"#FF9933\" face=\"arial\"><b>"+contentsAlert+"</b></font></small></td>");
		attachReport.append("<td align=\"center\" width=\"13%\"><small><font color=\"#FF9933\" face=\"arial\"><b>"+contentsWarn+"</b></font></small></td>");
		attachReport.append("</tr>");


		KFCalertEntrySM3 entry;
		for(int ii=0; ii<entries; ii++){
			entry = ((KFCalertDataSM3)servData).getData(ii);
			int type = entry.alertType;
			// Thresholds are divided by 1000.0 for display, so an rspWarning of 3000 shows as 3
			// Sec and a zero threshold shows as 0.
			double warning = entry.rspWarning/1000.0;
			double alert = entry.rspAlert/1000.0;
			// A null name from getAlertTypeName becomes a non-breaking space so the cell still
			// renders.
			String typeText = getAlertTypeName(type);

			attachReport.append("<tr>");
			// Cell order follows the headings: URL, type, warning time, warning count, alert time,
			// alert count.
			attachReport.append("   <td align=\"LEFT\"><small>"+trimURLquery(entry.url)+"</small></td>");
			attachReport.append("   <td align=\"CENTER\"><small>"+
				(typeText == null ? "&nbsp;" : typeText)+"</small></td>");
			apendRsptimeCell(warning);
			attachReport.append("   <td align=\"CENTER\"><small>"+entry.warningCount+"</small></td>");
			apendRsptimeCell(alert);
			attachReport.append("   <td align=\"CENTER\"><small>"+entry.alertCount+"</small></td>");
			attachReport.append("</tr>");
		}

		return setMessage(msg, productName + ALERTS_SUBJECT, from, "text/html", !error);
	}

	// ==========================================================================

	public boolean buildAlertsText(Message msg, String from, String addText){
		// Plain-text alerts report with the same six fields per row as the HTML form, separated by
		// two spaces.
		servletMain.debugLog(sessionId, 2,"[KFCmailSM3:buildAlertsText] ",
			"Entry:");
		int entries;

		boolean error = false;
		attachReport = new StringBuffer();
		writeTimeStamp(null, true);
		if (addText != null)
			attachReport.append("["+addText+"]\n");

		entries = servData.getCount();
		if (entries == 0){
			attachReport.append("Insufficient data to build the report. ");
			return setMessage(msg, productName + ALERTS_SUBJECT, from, "text/plain", false);
		}

		attachReport.append(servletMain.getText(language, "KFCRPT125"));
		attachReport.append("  "+servletMain.getText(language, "KFCRPT129"));
		// The threshold headings reuse key KFCRPT164 with literal English suffixes; the count
		// headings are literal English.
		attachReport.append("  "+servletMain.getText(language, "KFCRPT164")+"(Warning)");
		attachReport.append("  Count(Warning)");
		attachReport.append("  "+servletMain.getText(language, "KFCRPT164")+"(Alert)");
		attachReport.append("  Count(Alert)");
		attachReport.append("\n");

		KFCalertEntrySM3 entry;
		double dummy1;
		for(int ii=0; ii<entries; ii++){
			entry = ((KFCalertDataSM3)servData).getData(ii);
			int type = entry.alertType;
			double warning = entry.rspWarning/1000.0;
			double alert = entry.rspAlert/1000.0;
			String typeText = getAlertTypeName(type);

			attachReport.append(trimURLquery(entry.url));
			attachReport.append("  "+
				(typeText == null ? " " : typeText));
			dummy1 = warning;
			// Zero prints as 0.0; other thresholds as seconds followed by Sec with no space.
			attachReport.append("  "+((dummy1==0.0)?("0.0"):(doubleFormat.format(dummy1)))+
				"Sec");
			attachReport.append("  "+entry.warningCount);

			dummy1 = alert;
			attachReport.append("  "+((dummy1==0.0)?("0.0"):(doubleFormat.format(dummy1)))+
				"Sec");
			attachReport.append("  "+entry.alertCount);

			attachReport.append("\n");
		}
		return setMessage(msg, productName + ALERTS_SUBJECT, from, "text/plain", !error);
	}


	/**
	 * Appends an HTML table of four response-time buckets; each cell shows the raw count and its
	 * percentage of the row total. filter only picks the first heading text, and rows are not
	 * filtered here.
	 */
	public void buildInternetTable(KFCdataSummarySM3 data, String filter){
		servletMain.debugLog(sessionId, 2,"[KFCmailSM3:buildInternetTable] ",
			"Entry:");

		String title;
		int entries = data.getCount();
		// An empty set adds only this message, with no table or header row.
		if (entries == 0){
			attachReport.append("No data available."+"<br><br>");
			return;
		}
		if (filter == null){
			title = servletMain.getText(language, "KFCRPT125");
		}
		else{
			title = servletMain.getText(language, "KFCRPT111");
		}
		attachReport.append("<table border=1>");
		attachReport.append("<tr>");
		attachReport.append("   <td align=\"CENTER\" width=\"100\"><small><b>"+
			title+"</b></small></td>");
		attachReport.append("   <td align=\"CENTER\" width=\"40\"><small><b>"+
			"0-1 Sec"+"</b></small></td>");
		attachReport.append("   <td align=\"CENTER\" width=\"40\"><small><b>"+
			"1-5 Sec"+"</b></small></td>");
		attachReport.append("   <td align=\"CENTER\" width=\"40\"><small><b>"+
			"5-15 Sec"+"</b></small></td>");
		attachReport.append("   <td align=\"CENTER\" width=\"40\"><small><b>"+
			"15+ Sec"+"</b></small></td>");
		attachReport.append("</tr>");

		KFCentrySummarySM3 entry;
		double total;
		for(int ii=0; ii<entries; ii++){
			entry = data.getData(ii);
			attachReport.append("<tr>");
			attachReport.append("   <td align=\"LEFT\"><small>"+
				trimURLquery(entry.url)+"</small></td>");
			// total is a double, so each share is a floating-point division: buckets 3, 1, 0 and 0
			// give 75, 25, 0 and 0 before formatFraction.
			total = entry.bucket1 + entry.bucket2 +
				entry.bucket3 + entry.bucket4;
			attachReport.append("   <td align=\"CENTER\"><small>"+
				entry.bucket1+" ("+formatFraction(entry.bucket1/total*100.0)+"%)"+
				"</small></td>");
			attachReport.append("   <td align=\"CENTER\"><small>"+
				entry.bucket2+" ("+formatFraction(entry.bucket2/total*100.0)+"%)"+
				"</small></td>");
			attachReport.append("   <td align=\"CENTER\"><small>"+
				entry.bucket3+" ("+formatFraction(entry.bucket3/total*100.0)+"%)"+
				"</small></td>");
			attachReport.append("   <td align=\"CENTER\"><small>"+
				entry.bucket4+" ("+formatFraction(entry.bucket4/total*100.0)+"%)"+
				"</small></td>");
			attachReport.append("</tr>");
		}
		attachReport.append("</table>");
		attachReport.append("<br>");
	}

	/**
	 * HTML report for types 432, 433 and 439: a summary table over servData, then for each summary
	 * row a detail table from a data set built for that row's URL and fileType.
	 */
	public boolean buildInternetHTML(Message msg, String from, String addText,
		String fileType){

		servletMain.debugLog(sessionId, 2,"[KFCmailSM3:buildInternetHTML] ",
			"Entry:");
		boolean error = false;
		attachReport = new StringBuffer();
		writeEmailHeader(reportTitle,
			servData.getPeriodStart(), servData.getPeriodEnd(),
			servData.getReportInterval()*3600, addText);

		int entries = servData.getCount();
		// The empty path returns before the trailer and closing tags, with false as the last
		// argument.
		if (entries == 0){
			error = true;
			attachReport.append("Insufficient data to build the report. ");
			return setMessage(msg, subjectTitle, from, "text/html", !error);
		}
		else{
			attachReport.append("<center>");
			buildInternetTable((KFCdataSummarySM3)servData, null);
			KFCentrySummarySM3 entry;
			for(int ii=0; ii<entries; ii++){
				entry = ((KFCdataSummarySM3)servData).getData(ii);
				attachReport.append("<b>"+trimURLquery(entry.url)+"</b><br>");
				// A new detail set is constructed for every summary row from entry.url and
				// fileType; unlike the response-time report, nothing is filtered afterwards.
				KFCdataSummarySM3 newData = new KFCdataSummarySM3(this, null,
					entry.url, fileType, true);
				buildInternetTable(newData, entry.url);
			}
			attachReport.append("</center><br>");
			writeEmailTrailer();
		}
		// Closing tags follow the trailer on the non-empty path.
		attachReport.append("</body>");
		attachReport.append("</html>");
		return setMessage(msg, subjectTitle, from, "text/html", !error);

	}

	/**
	 * Plain-text twin of buildInternetTable: the same counts and percentages, three spaces between
	 * fields and none before the parenthesis.
	 */
	public void buildInternetTextTable(KFCdataSummarySM3 data, String filter){
		servletMain.debugLog(sessionId, 2,"[KFCmailSM3:buildInternetTextTable] ",
			"Entry:");

		String title;
		int entries = data.getCount();
		// An empty set writes this message and a blank line, with no heading line.
		if (entries == 0){
			attachReport.append("No data available.\n\n");
			return;
		}
		if (filter == null){
			title = servletMain.getText(language, "KFCRPT125");
		}
		else{
			title = servletMain.getText(language, "KFCRPT111");
		}
		attachReport.append(title);
		attachReport.append("   "+"0-1 Sec"+"   "+"1-5 Sec"+"   "+"5-15 Sec"+"   "+"15+ Sec");
		attachReport.append("\n");
		KFCentrySummarySM3 entry;
		double total;
		for(int ii=0; ii<entries; ii++){
			entry = data.getData(ii);
			attachReport.append(trimURLquery(entry.url));
			total = entry.bucket1 + entry.bucket2 +
				entry.bucket3 + entry.bucket4;
			attachReport.append("   "+
				entry.bucket1+"("+formatFraction(entry.bucket1/total*100.0)+"%)");
			attachReport.append("   "+
				entry.bucket2+"("+formatFraction(entry.bucket2/total*100.0)+"%)");
			attachReport.append("   "+
				entry.bucket3+"("+formatFraction(entry.bucket3/total*100.0)+"%)");
			attachReport.append("   "+
				entry.bucket4+"("+formatFraction(entry.bucket4/total*100.0)+"%)");
			attachReport.append("\n");
		}
	}

	/**
	 * Plain-text internet report: timestamp, optional bracketed addText, summary table, then an
	 * Object Data section with a per-URL detail table for each summary row.
	 */
	public boolean buildInternetText(Message msg, String from, String addText,
		String fileType){

		servletMain.debugLog(sessionId, 2,"[KFCmailSM3:buildInternetText] ",
			"Entry:");
		boolean error = false;
		attachReport = new StringBuffer();
		writeTimeStamp(null, true);
		if (addText != null)
			attachReport.append("["+addText+"]\n");

		int entries = servData.getCount();
		// Empty data returns at once, passing false as the last argument to setMessage.
		if (entries == 0){
			error = true;
			attachReport.append("Insufficient data to build the report. ");
			return setMessage(msg, subjectTitle, from, "text/plain", !error);
		}
		else{
			buildInternetTextTable((KFCdataSummarySM3)servData, null);
			attachReport.append("\nObject Data\n");
			KFCentrySummarySM3 entry;
			for(int ii=0; ii<entries; ii++){
				entry = ((KFCdataSummarySM3)servData).getData(ii);
				attachReport.append("\n"+trimURLquery(entry.url)+"\n");
				// Each summary URL gets its own newly built detail set for the same fileType, as
				// in the HTML form.
				KFCdataSummarySM3 newData = new KFCdataSummarySM3(this, null,
					entry.url, fileType, true);
				buildInternetTextTable(newData, entry.url);
			}
		}
		return setMessage(msg, subjectTitle, from, "text/plain", !error);
	}
}
