/*
 * Renders one serviceability report in three forms: an HTML page written to the servlet's
 * PrintWriter, a plain-text e-mail body and an HTML e-mail body. The report is a list of outage
 * periods for a single URL and location. Each path first fills the shared KFCserviceabilityData
 * object from a raw byte array, passing report type 7. It then reads that object's header values
 * and walks its entries by index. Dates and times are cut out of the timestamp strings at fixed
 * character positions, so a timestamp that is too short stops the rendering and makes the method
 * return false. The page path also moves the profile's scroll position so the NEXT link fetches
 * the following chunk, and it stores the profile afterwards.
 */
import java.io.PrintWriter;

import javax.activation.DataHandler;
import javax.mail.Message;
import javax.mail.MessagingException;

/**
 * Writes the website serviceability report as a page or as e-mail
 */
public class KFCserviceabilityReport 
    extends KFCreport 
{ 
    /**
     * Bare query text placed after the '?' in the next-page link that writeReport builds.
     */
    private static final String FORM_PARAM_NEXT	= "NEXT"; 

    private KFCservlet    servletMain;
    private KFCprofile	profile;

    private PrintWriter writer;
    private String	    helpName;

    /**
     * Shared by all three write methods, which read its header values and entries after the byte
     * array has been mapped into it.
     */
    public  KFCserviceabilityData	servData;

    public KFCserviceabilityReport(KFCservlet        servletMain,
				   PrintWriter writer)	    
    {
	super(servletMain, writer);

	String methodName = "[KFCserviceabilityReport:KFCserviceabilityReport] ";

	this.servletMain = servletMain;
	// No profile is given here, and writeReport dereferences profile throughout, so writeReport
	// needs the three-argument constructor.
	profile = null;

	servletMain.debugLog(sessionId,
				2,
				methodName,
				"Entry:");

	this.writer = writer;

	// Built last, since the KFCserviceabilityData constructor reads the servlet and profile back
	// from this report and logs at once.
	servData =  new KFCserviceabilityData(this);

    }

    public KFCserviceabilityReport(KFCservlet	servletMain,
	       PrintWriter writer,
	       KFCprofile	    profile)
    {
	super(servletMain, writer, profile);

	String methodName = "[KFCserviceabilityReport:KFCserviceabilityReport] ";

	this.servletMain = servletMain;
	this.profile = profile;

	servletMain.debugLog(sessionId,
				2,
				methodName,
				"Entry:");

	// Save writer for later use
	this.writer = writer;

	servData =  new KFCserviceabilityData(this);

    }

    public boolean writeReport(byte[] availData,
			   String serverName)
    {
	String methodName = "[KFCserviceabilityReport:writeReport] ";
	servletMain.debugLog(profile.getSessionId(),
					2,
					methodName,
					"Entry: serverName<" + serverName + ">");

	Exception jniException = null;
	boolean hadError = false;
	boolean printRequestParms = false;
	int rc;

	setHelpName("/kfoservice.htm");

	servletMain.debugLog(profile.getSessionId(), 2, methodName, "Calling JNI function.");

	// Fills servData from the byte array. Any nonzero rc counts as failure: an error page replaces
	// the report and false is returned.
	rc = mapData(availData, servData, 7);

	servletMain.debugLog(profile.getSessionId(),
				2,
				methodName,
				"Returned from JNI, rc=" + rc);

	if (rc != 0) {
		writeErrorReport(serverName,
				 "JNI processing failed.",
				 printRequestParms);
		return false;
	}

	// Picks the position label and the next scroll index. For example, if scrollContinueIdx is 0
	// and the data's continue index is 25, the label is "Top of Report" and 25 is stored. On the
	// next call the data returns -1, so the label is "Bottom of Report" and the index resets to 0
	// so the following request starts at the top. If the first call already gets -1, the label
	// stays "Top of Report" and the index stays 0.
	String positionText = null;
	if (profile.scrollContinueIdx == 0) {
		positionText = "Top of Report";
		if (servData.getReportEntryContinueIdx() != -1)
				profile.scrollContinueIdx = (servData.getReportEntryContinueIdx());
	}
	else if (servData.getReportEntryContinueIdx() == -1) {
		positionText = "Bottom of Report";
		profile.scrollContinueIdx = 0;  // reset
	} 
	else {
		positionText = "Middle of Report";
		profile.scrollContinueIdx = (servData.getReportEntryContinueIdx());
	}


	// At debug level 3 the header and every entry are dumped to the debug log.
	if (servletMain.debugLevel == 3)
		servData.printServiceabilityData();

	servletMain.debugLog(profile.getSessionId(), 2, methodName, "TimeStampStart<" + 
	 	servData.getTimeStampStart() + ">");
	servletMain.debugLog(profile.getSessionId(), 2, methodName, "TimeStampEnd<" + 
		servData.getTimeStampEnd() + ">");

	// The header shows the period as two lines. Each line is characters 0-14 of a timestamp, then
	// characters 15-23 in parentheses, then the time zone name. A timestamp shorter than 23
	// characters throws, and the method returns false before any output is written.
	if (servData.getServiceabilityCount() > 0) {
		String displayText;
		try {
			displayText = servData.getTimeStampStart().substring(0,14) +
						" (" +
						servData.getTimeStampStart().substring(15,23) +
						") " +
						servletMain.timeZoneName +
						"<br>" +
						servData.getTimeStampEnd().substring(0,14) +
						" (" +
						servData.getTimeStampEnd().substring(15,23) +
						") " +
						servletMain.timeZoneName;
		} catch (IndexOutOfBoundsException e) {
			servletMain.debugLog(profile.getSessionId(),
						1,
						methodName,
						"Error: " + e);
			return false;
		}
		writeHeader(null,
			    "SVC",
			    "WebSite Serviceability",
			    displayText);
	} else {
		writeHeader(null,
				"SVC",
			    "WebSite Serviceability",
			    "<i>Data not available</i>");
	}

	writer.println("<center>");
	writer.println("<br>" +
	       	"<b>" + servData.getGeoLocation() + "</b><br><br>");
 	writer.println("<b>" + formatURLforDisplay(servData.getURL(), 0, 0) + "</b><br><br>");
	writer.println("<small>Sample Interval: " + formatIntervalTime(servData.getSampleInterval(), 
									false) + "</small><br>");
	// The stored average is divided by 10 with integer division before formatting, so 1234 is
	// shown as the interval 123. The e-mail bodies instead show the mean of the entry downtimes.
	writer.println("<small>Average Serviceability: " + 
	formatIntervalTime(servData.getReportAvgSvcablTime()/10, true) +
						"</small><br>");
	writer.println("<small>Timezone:&nbsp;" + servletMain.timeZoneName + "</small><br>");
	writer.println("</center>");

	// encodeURL lets the servlet container add the session id to the link when session tracking
	// needs URL rewriting.
	String nextUrl = profile.getResponse().encodeURL(
					"/KFCservlet/" + "kfcsvcabl.html" +
					"?" + 
					FORM_PARAM_NEXT);

       	writer.println("<center>");
 	writer.println("<small>" + "<b>" + positionText + "</b></small>");
	writer.println("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
 
	setNextButton(nextUrl);

	// Every outage row links to this same menu page.
	String dynamicUrl = profile.getResponse().encodeURL("/KFCservlet/kfcmenusetloc.html?PAGE=REL");

	writer.println("<table border=1>");
	writer.println("<tbody>");
	writer.println("<tr>");
	writer.println("   <td align=\"CENTER\" width=20><small>" + "<b>Date</b>" + "</small></td>");
	writer.println("   <td align=\"CENTER\" width=60><small>" + "<b>Outage Time</b>" + "</small></td>");
	writer.println("   <td align=\"CENTER\" width=20><small>" + "<b>Time</b>" + "</small></td>");
	writer.println("</tr>");

		// Each entry becomes one row: the Date is characters 4-9 of its start, the Outage Time is
		// characters 15-23 of its start and end, and the Time is its formatted downtime. If a
		// timestamp is too short, the loop logs, sets hadError and stops. The table, trailer and
		// profile store still run, so the page is finished, and the method then returns false.
		if (servData.getServiceabilityCount() != 0) {
			int loop = 0;

               	 	while (loop<servData.getServiceabilityCount()) {
		
				KFCserviceabilityEntry avData = servData.getServiceabilityData(loop);

				String info1;
				String info2;
				String info3;
				try {
					// MM/dd
					info1 = avData.downTimeStampStart.substring(4,9);

					// hh:mm:ss
					info2 = avData.downTimeStampStart.substring(15,23);

					info3 = avData.downTimeStampEnd.substring(15,23);
				} catch (IndexOutOfBoundsException e) {
					servletMain.debugLog(profile.getSessionId(),
							1,
							methodName,
							"Error: " + e);
					hadError = true;
					break;
				}
		writer.println("<tr>");
		writer.println("   <td align=\"LEFT\"><small>" + info1 + "</small></td>");
		writer.println("   <td align=\"LEFT\"><small>" + 
		"<a href=\"" + dynamicUrl + "\">" + info2 + " - " + info3 + "</small></a></td>");
		writer.println("   <td align=\"LEFT\"><small>" + formatIntervalTime(avData.downTime, true) + "</small></td>");
		writer.println("</tr>");
		loop++;
	    }
	} else {
		// data not available display a single row blank table
		writer.println("<tr>");	
		// Placeholder row so the table is not empty when the report holds no entries.
		writer.println("   <td align=\"LEFT\"><small>" + " 00/00 " + "</small></td>");
		writer.println("   <td align=\"LEFT\"><small>" + "<a href=\"" + dynamicUrl	+ "\"> 00:00:00-00:00:00 </small></a></td>");
		writer.println("   <td align=\"LEFT\"><small>" + " Empty... " + "</small></td>");
		writer.println("</tr>");
	}

	writer.println("</table>");
	writer.println("</tbody>");
			
	writer.println("</center>");

	writeTrailer(null, 2);

	// Records 7 as the last report type, then hands the profile to writeStoredProfile so the
	// updated scrollContinueIdx is kept for the NEXT request.
	profile.lastReportRequest = 7;

	servletMain.writeStoredProfile(profile);

	if (hadError) return false;
	
	return true;
    }


    public boolean writeSubscriptionText(byte[]   availData,
					 Message email,
					 String   reportName,
					 String   reportSection,
					 String   accountName)
    {
	String methodName = "[KFCserviceabilityReport:writeSubscriptionText] ";

	servletMain.debugLog(sessionId, 2, methodName, "Entry:");

	Exception jniException = null;
	boolean hadError = false;
	StringBuffer output;
 	int totalDowntime = 0;
	int avgDowntime = 0;
	String	timeStamp;

	timeStamp = servletMain.getTimeStamp(true);

	// A nonzero rc sets status 1 and returns before any message content is built.
	int rc = setServData(availData, 7, servData);
	if (rc != 0) {
		this.status = 1;
		return false;
 	}

	output = new StringBuffer();

	// Mean downtime uses integer division: downtimes of 30, 45 and 61 give 136/3 = 45. The count
	// check avoids dividing by zero when there are no entries.
	if (servData.getServiceabilityCount() > 0) {
		for (int loop=0; loop<servData.getServiceabilityCount(); loop++) {
			totalDowntime += servData.getServiceabilityData(loop).downTime;
		}
		avgDowntime = totalDowntime/servData.getServiceabilityCount();
	}

	// Prepends e-mail message body with report header
	output.append(timeStamp + "\n");
	output.append("Account: " + accountName + "\n");
	output.append("Server: " + servletMain.ServerHostName + "\n");

	output.append("Location: " + servData.getGeoLocation() + "\n");
	output.append("URL: " + formatURLforTextReports(servData.getURL()) + "\n");
	output.append("Sample Interval: " + formatIntervalTime(servData.getSampleInterval(), false ) + "\n");
	// Uses the computed mean of the entries, not the average stored in the report header.
	output.append("Average Serviceability: " + formatIntervalTime(avgDowntime, false) + "\n");

	if (reportSection != null)
		output.append("[" + reportSection + "]" + "\n");

	output.append("\n");

	output.append("Date" + " " + "Outage-Time" + " " + "Time" + "\n");

	// One line per entry, using the same character positions as the page. A timestamp that is too
	// short stops the loop.
	for (int loop = 0; loop<servData.getServiceabilityCount(); loop++) {
		
		KFCserviceabilityEntry avData = servData.getServiceabilityData(loop);
		String info1;
		String info2;
		String info3;
		try {
			// MM/dd
			info1 = avData.downTimeStampStart.substring(4,9);
			// hh:mm:ss
			info2 = avData.downTimeStampStart.substring(15,23);
			info3 = avData.downTimeStampEnd.substring(15,23);
		} catch (IndexOutOfBoundsException e) {
			servletMain.debugLog(sessionId,
					1,
					methodName,
					"Error: " + e);
			hadError = true;
			break;
		}

		output.append(info1 + " " + 
			      info2 + " - " + info3 + " " + 
			      formatIntervalTime(avData.downTime, true) + "\n");
	}		

	// A timestamp error discards the whole body. Status 2 is set, and no subject or content is put
	// on the message.
	if (hadError) {
 		this.status = 2;
		return false;
	}

	try {
		// The report name, when given, is appended to a fixed subject.
		if (reportName != null)
			email.setSubject("Web Availability Monitor Serviceability Report - " + reportName);
		else
			email.setSubject("Web Availability Monitor Serviceability Report");
		// A MessagingException from setting the subject or the content is logged, sets status 2
		// and returns false.
		email.setDataHandler(new DataHandler(new ByteArrayDataSource(output.toString(), "text/plain")));
	} catch (MessagingException e) {
		servletMain.debugLog(sessionId,
					1,
					methodName,
					"Error: " + e);
		e.printStackTrace();
 		this.status = 2;
		return false;
	}

	return true;
    }

    public boolean writeSubscriptionHTML(byte[]   availData,
					 Message email,
					 String   reportName,
					 String   reportSection,
					 String   accountName)
    {
	String methodName = "[KFCserviceabilityReport:writeSubscriptionHTML] ";

	servletMain.debugLog(sessionId, 2, methodName, "Entry:");

	Exception jniException = null;
	boolean hadError = false;
	StringBuffer output;
 	int totalDowntime = 0;
	int avgDowntime = 0;
	String	timeStamp;

	timeStamp = servletMain.getTimeStamp(false);

	// Same type-7 fill as the text body. Failure sets status 1 before any HTML is built.
	int rc = setServData(availData, 7, servData);
	if (rc != 0) {
		this.status = 1;
		return false;
 	}

	output = new StringBuffer();

	// Same integer mean as the text body: downtimes of 10 and 15 give 25/2 = 12.
	if (servData.getServiceabilityCount() > 0) {
		for (int loop=0; loop<servData.getServiceabilityCount(); loop++) {
			totalDowntime += servData.getServiceabilityData(loop).downTime;
		}
		avgDowntime = totalDowntime/servData.getServiceabilityCount();
	}

	// Prepends e-mail message body with report header
	output.append("<html>");
	output.append("<head>");
	output.append("<title>" + "Serviceability" + "</title>");
	output.append("</head>");
	output.append("<body bgcolor=white>");
	output.append("<center>");
	output.append("<br><b>" + "WebSite Serviceability" + "</b><br>");
	output.append("<b>" + "<font size=2>e-mailed on:&nbsp;" + timeStamp + "</font>" + "</b>" + "<br>");
	output.append("<b>" + "<font size=2>Account:&nbsp;" + accountName + "</font>" + "</b>" + "<br>");
	output.append("<b>" + "<font size=2>Server:&nbsp;" + servletMain.ServerHostName + "</font>" + "</b>" + "<br><br>");

	output.append("<b>" + servData.getGeoLocation() + "</b><br><br>");
	output.append("<b>" + formatURLforDisplay(servData.getURL(), 0, 0) + "</b><br><br>");
	output.append("<small>Sample Interval: " + formatIntervalTime(servData.getSampleInterval(), false ) + "</small><br><br>");
	output.append("<font size=2>Average Serviceability: " + formatIntervalTime(avgDowntime, false) + "</font><br><br>");

	if (reportSection != null)
		output.append("<i>" + "[" + reportSection + "]" + "</i><br><br>");

	output.append("<table border=1>");
	output.append("<tbody>");
	output.append("<tr>");
	output.append("   <td align=\"CENTER\" width=20><small>" + "<b>Date</b>" + "</small></td>");
	output.append("   <td align=\"CENTER\" width=60><small>" + "<b>Outage Time</b>" + "</small></td>");
	output.append("   <td align=\"CENTER\" width=20><small>" + "<b>Time</b>" + "</small></td>");
	output.append("</tr>");

	// Same row layout and character positions as the page table, but the outage cell carries no
	// link.
	for (int loop = 0; loop<servData.getServiceabilityCount(); loop++) {
		
		KFCserviceabilityEntry avData = servData.getServiceabilityData(loop);
		String info1;
		String info2;
		String info3;
		try {
			// MM/dd
			info1 = avData.downTimeStampStart.substring(4,9);
			// hh:mm:ss
			info2 = avData.downTimeStampStart.substring(15,23);
			info3 = avData.downTimeStampEnd.substring(15,23);
		} catch (IndexOutOfBoundsException e) {
			servletMain.debugLog(sessionId,
					1,
					methodName,
					"Error: " + e);
			hadError = true;
			break;
		}
		output.append("<tr>");
		output.append("   <td align=\"LEFT\"><small>" + info1 + "</small></td>");
		output.append("   <td align=\"LEFT\"><small>" + info2 + " - " + info3 + "</small></td>");
		output.append("   <td align=\"LEFT\"><small>" + formatIntervalTime(avData.downTime, true) + "</small></td>");
		output.append("</tr>");
	}		

	output.append("</table>");
	output.append("</tbody>");
			
	output.append("</center>");
	output.append("</left>");
	output.append("</body>");
	output.append("</html>");

	// Rows built before a timestamp error are dropped. Status 2 is set, and the message is left
	// without subject or content.
	if (hadError) {
 		this.status = 2;
		return false;
	}

	try {
		if (reportName != null)
			email.setSubject("Web Availability Monitor Serviceability Report - " + reportName);
		else
			email.setSubject("Web Availability Monitor Serviceability Report");
		// Content is set as text/html. Here a MessagingException sets status 1, where the text
		// body sets 2.
		email.setDataHandler(new DataHandler(new ByteArrayDataSource(output.toString(), "text/html")));
	} catch (MessagingException e) {
		servletMain.debugLog(sessionId,
					1,
					methodName,
					"Error: " + e);
		e.printStackTrace();
 		this.status = 1;
		return false;
	}

	return true;
    }

}
