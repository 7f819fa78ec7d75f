import java.io.PrintWriter;

import javax.activation.DataHandler;
import javax.mail.Message;
import javax.mail.MessagingException;

	/**
	 * <code>KFCavailabilityReport</code> class output HTML
	 * formatted availability report for the selected server.
	 */
public class KFCavailabilityReport extends KFCreport
{

	/**
	 * The parameter for the next button.
	 */
	private static final String FORM_PARAM_NEXT = "NEXT";

	private PrintWriter writer;		// handle for servlet writer
	private KFCservlet servletMain;		// handle for main servlet class
	private KFCprofile profile;	// client profile & settings
	public KFCavailabilityData servData; 

	/**
	 * Constructor for report writer.
	 * 
	 * @param servletMain servlet
	 * @param writer print writer 
	 */
	public KFCavailabilityReport(KFCservlet servletMain, PrintWriter writer)
	{
		super(servletMain, writer);
		final String methodName = "[KFCavailabilityReport:KFCavailabilityReport] ";

		this.servletMain = servletMain;	
		// writeReport reads the profile on every call, so only instances built with the
		// three-argument constructor can write the HTML report.
		profile = null;	
		// sessionId is inherited and is read here only after super() has run.
		this.servletMain.debugLog(sessionId, 2, methodName, null);		

		// need the writer for output
		this.writer = writer;

		// define the data object
		servData = new KFCavailabilityData(this);
	}


	/**
	 * Constructor for report writer.
	 * 
	 * @param servletMain servlet
	 * @param writer print writer 
	 * @param profile client profile 
	 */
	public KFCavailabilityReport(KFCservlet servletMain,
		PrintWriter writer,
		KFCprofile profile)
	{
		super(servletMain, writer, profile);
		final String methodName = "[KFCavailabilityReport:KFCavailabilityReport] ";

		this.servletMain = servletMain;	
		this.profile = profile;	
		this.servletMain.debugLog(sessionId, 2, methodName, null);	

		// need the writer for output
		this.writer = writer;	

		// define the data object
		servData = new KFCavailabilityData(this);
	}


	/**
	 * Public method to write the report.
	 * 
	 * @param memBlock memory block from JNI transaction
	 * @param serverName server name. 	 
	 * @return <CODE>true</CODE> if successful, otherwise <CODE>false</CODE>
	 */
	public boolean writeReport(byte[] memBlock, String serverName)
	{
		final String methodName = "[KFCavailabilityReport:writeReport] ";		

		servletMain.debugLog(profile.getSessionId(), 2, methodName, "Entry: serverName<" + serverName + ">");
		
		// need variable support of string buffers
		StringBuffer sb = null;


		//-----------------------------
		// stop the compiler warnings
		//-----------------------------
		sb = sb;

		boolean warningIssued = false;
		String positionText;

		// Set the help link here so that the writeHeader can find the name.
		setHelpName("/kfoavaildetail.htm");

		// fill the server dataset from the memory block returned from JNI   
		servletMain.debugLog(profile.getSessionId(), 2, methodName, "Calling JNI function.");

		int rc = mapData(memBlock,servData,5);
		
		servletMain.debugLog(profile.getSessionId(), 2, methodName, "Returned from JNI, rc=" + rc);		
		
		// rc 0 means data to show, 2 means the URL is no longer monitored, and 4 means the
		// location is no longer valid. Any other value is treated as a JNI failure.
		if (rc == 0)
		{
			// top/middle/bottom 
			if	(profile.scrollContinueIdx == 0)
				{
					// A scroll index of 0 means this request is the first page. A continue index
					// of -1 from the data means there is no further page.
					positionText = "Top of Report";
					//We have multiple pages
					if (servData.getReportEntryContinueIdx() != -1)
						profile.scrollContinueIdx = servData.getReportEntryContinueIdx();
				}
				else if (servData.getReportEntryContinueIdx() == -1)
				{
					// On the last page the index goes back to 0, so the next request starts again
					// at the top.
					positionText = "Bottom of Report";
					profile.scrollContinueIdx = 0;
				}
				else
				{
					positionText = "Middle of Report";
					profile.scrollContinueIdx = servData.getReportEntryContinueIdx();
				}
			// Print the data obtained from memory block.
			
			if (servletMain.debugLevel == 3)
				servData.printAvailabilityData();
			servletMain.debugLog(profile.getSessionId(), 2, methodName, "TimeStampStart<" + servData.getTimeStampStart() + ">");
			servletMain.debugLog(profile.getSessionId(), 2, methodName, "TimeStampEnd<" + servData.getTimeStampEnd() + ">");

			// The count decides the header subtitle. With no entries, the subtitle reads "Data not
			// available" and the table gets a single placeholder row further down.
			if (servData.getAvailabilityCount() > 0)
			{
				//TimeStamp has a format like this: Mon Sep 10 13:22:13 1979 (00:03:15.262)
				String timeStamps = null;
				try
				{
					// The offsets assume a fixed-width stamp. If either stamp is too short, the
					// method returns false before any header or table has been written.
					timeStamps = 
						servData.getTimeStampStart().substring(0,14) +
						" (" + servData.getTimeStampStart().substring(15,23) + ") " + 
						servletMain.timeZoneName +
						"<br>" +
						servData.getTimeStampEnd().substring(0,14) +
						" (" + servData.getTimeStampEnd().substring(15,23) + ") " + 
						servletMain.timeZoneName;
				}
				catch (IndexOutOfBoundsException e)
				{
					servletMain.debugLog(profile.getSessionId(), 1, methodName, "Error: " + e);
					return false;
				}	
				
				// Write the page header using generic method.
				writeHeader(null, "AVA", "WebSite Availability",
					timeStamps);
			}
			else
			{
				// Write the page header using generic method.
				writeHeader(null, "AVA", "WebSite Availability",
					"<i>" + "Data not available" + "</i>");
			}	

			// enter each entry of data into a table row...

			writer.println("<center>");
			writer.println("<br><b>" + servData.getGeoLocation() + "</b><br><br>");
			writer.println("<b>" + formatURLforDisplay(servData.getURL(), 0, 0) + "</b><br><br>");
			writer.println("<small>" +
				"Report Interval:" +
				"&nbsp;" +
				formatIntervalTime(servData.getPeriodInterval(), false) +
				"</small><br>");
			writer.println("<small>" +
				"Timezone:" +
				"&nbsp;" +
				servletMain.timeZoneName +
				"</small><br>"
				);
			
			// encodeURL adds the session id when the servlet container tracks sessions through URL
			// rewriting.
			String nextUrl = profile.getResponse().encodeURL("/KFCservlet/" + "kfcavalbl.html" + "?" + FORM_PARAM_NEXT);
			writer.println("<small><b>" + positionText + "</b></small>");
			writer.println("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
			setNextButton(nextUrl);
			writer.println("<table border=1>");
			writer.println("<tbody>");
			writer.println("<tr>");
			writer.println("   <td align=\"CENTER\" width=20><small>" +
				"<b>Date</b></small></td>");
			writer.println("   <td align=\"CENTER\" width=20><small>" +
				"<b>Time</b></small></td>");
			writer.println("   <td align=\"CENTER\" width=60><small>" +
				"<b>Availability</b></small></td>");
			writer.println("</tr>");
						
			// Process the data in availabilityArray.
			// A valid entry from availabilityArray contains the following data:
			// timeStamp - time stamp
			// goodSampleCt  - integer, or -1 if no data
			// totSampleCt - integer, or -1 if no data
			// we calculate the percent from these 2 fields
			if (servData.getAvailabilityCount() != 0)
			{
				// Every gauge cell in the table links to this same page.
				String pageUrl = profile.getResponse().encodeURL("/KFCservlet/kfcmenusetloc.html?PAGE=SRV");
			
				for (int j = 0; j < servData.getAvailabilityCount(); j++)
				{
					// get the next item from the array
					KFCavailabilityEntry entry = servData.getAvailabilityData(j);

					// get the time stamp
					// the format for the time stamp is Mon Jul 21 11:58:49 1997 (00:05:00.468)
					// we only want to display the date and time
					String date = null;
					String time = null;
					// If one row's stamp is too short, the loop stops at that row and the
					// remaining rows are skipped. The table is still closed and the profile is
					// still stored, but the method returns false.
					try
					{
						date = entry.timeStamp.substring(4, 9);
						time = entry.timeStamp.substring(15, 23);
					}
					catch (IndexOutOfBoundsException e)
					{
						servletMain.debugLog(profile.getSessionId(), 1, methodName, "Error: " + e);
						warningIssued = true;
						// Breaking out of the loop keeps the rows already written and skips the
						// rest.
						break;
					}
					writer.println("<tr>");
					writer.println("   <td align=\"LEFT\"><small>" + date + "</small></td>");
					writer.println("   <td align=\"LEFT\"><small>" + time + "</small></td>");

					// check to see if this entry has the full set of data
					if	(entry.totSampleCt > 0)
					{
						double percentAvailability;
						// The percentage uses integer division before the cast, so it is truncated
						// to a whole number. For example, 2 good of 3 total gives 200 / 3 = 66,
						// shown as 66.0 and not 66.67.
						if	(entry.goodSampleCt >= 0)
						{
							// we have all of the data we need
							percentAvailability = (double)((entry.goodSampleCt * 100) / entry.totSampleCt);
						}
						else
						{
							//goodSampleCt = -1 indicates the percentage NA.
							percentAvailability = -1.0;
						}
						// A value of -1.0 marks an entry whose good-sample count is missing, so it
						// is passed on as not available.
						setURLPct(pageUrl, getGifFileName(percentAvailability));
					}
					else
					{
						// no samples: write out the entry with the empty gauge
						writer.println("<td align=\"LEFT\"><a href=\"" + pageUrl + "\">" +
							"<img src=\"/candlePDA/gbNone.gif\"></a></td>");
					}
					writer.println("</tr>");
				}
			}
			else
			{
				// Empty availability array.
				// TODO:  Need to display the Day Of Week for each day in
				// the requested period.
				writer.println("<tr>");
				// Zeros stand in for date and time when the report has no entries.
				writer.println("   <td align=\"LEFT\"><small> " +
					"0" + " </small></td>");
				writer.println("   <td align=\"LEFT\"><small> " +
					"0" + " </small></td>");
				writer.println("   <td align=\"LEFT\"><small> " +
					"Empty..." + " </small></td>");
				writer.println("</tr>");
			}

			writer.println("</table>");
			writer.println("</tbody>");
			writer.println("</center>");
			// write out the page trailer
			writeTrailer(null, 2);

			// flag the last report type written to the writer.
			profile.lastReportRequest = 5;

			// Write the profile back to the stored profiles.

			servletMain.writeStoredProfile(profile);

			// A page with a truncated table still counts as a failure for the caller.
			if (warningIssued)
				return false;
			else
				return true;
		}
		else if (rc == 2)
		{
			// Write the page header using generic method.
			writeHeader(null, "AVA", "WebSite Availability",
					"<br>" +
					"<font size=3><b>" +
					profile.selectedURLDisplay +
					" is no longer being monitored for Reliability, Availability, " +
					"Serviceability, and Response Time." +
					"</b></font><br>");
		}
		
		else if (rc == 4)
		{
			// Write the page header using generic method.
			writeHeader(null, "AVA", "WebSite Availability",
					"<br>" +
					"<font size=3><b>" +
					profile.selectedLocation +
					" is no longer a valid location." +
					"</b></font><br>");
		}
		else
		{
			servletMain.debugLog(profile.getSessionId(), 1, methodName, "Error: " + "JNI processing failed.");
			
			// call the error signaling method defined in the ancestor
			// class
			writeErrorReport(serverName, "JNI processing failed.", false);
			// The failure path returns without writing the page trailer.
			return false;
		}
		
		// Only the rc 2 and rc 4 pages reach this point. They get a trailer and return true, but
		// the scroll index and stored profile are left unchanged.
		writeTrailer(null, 2);
		return true;
		
	}
	
	
	/**
	 * Public method to write the subscription output.
	 * 
	 * @param memBlock memory block from JNI transaction
	 * @param message mail message to fill
	 * @param reportName report name for the subject, or null
	 * @param reportDescription description for the report, or null
	 * @param localServername for subscriptions
	 * @return <CODE>false</CODE>
	 */
	public boolean writeSubscriptionText(byte[] memBlock, Message message,
			String reportName, String reportDescription, String localServername)
	{
		final String methodName = "[KFCavailabilityReport:writeSubscriptionText] ";		

		servletMain.debugLog(sessionId, 2, methodName, "Entry:");		

		// need variable support of string buffers
		StringBuffer sb = null;

		//-----------------------------
		// stop the compiler warnings
		//-----------------------------
		sb = sb;

		boolean warningIssued = false;


		String timeStamp = servletMain.getTimeStamp(true);  // for text
		
		// fill the server dataset from the memory block returned from JNI   
		if	(setServData(memBlock,5, servData) != 0)
		{
			// unpacking the data failed, so we can't create the report.
			// default is not to send anything
			status =  1;
			// Status 1 records that unpacking failed. Below, status 2 records a bad row stamp or a
			// mail error.
			return false;
		}

		StringBuffer buf = new StringBuffer();
		buf.append(timeStamp+"\n");

		buf.append("Account: "+localServername+"\n");
		buf.append("Server: "+servletMain.ServerHostName+"\n");
		buf.append("Location: "+servData.getGeoLocation()+"\n");
		buf.append("URL: "+formatURLforTextReports(servData.getURL())+"\n");
		buf.append("Report Interval: "+formatIntervalTime(servData.getPeriodInterval(), false)+"\n");
		if	(reportDescription != null)
			buf.append("["+reportDescription+"]\n");
		
		buf.append("\nDate Time AvaPct\n");
		
			// Process the data in availabilityArray.
			for (int j = 0; j < servData.getAvailabilityCount(); j++)
			{

				// get the next item from the array
				KFCavailabilityEntry entry = servData.getAvailabilityData(j);
				
				// get the time stamp
				//The time stamp has a format like this: Mon Sep 10 13:22:13 1979 (00:03:15.262)
				String date = null;
				String time = null;
				try
				{
					date = entry.timeStamp.substring(4, 9);
					time = entry.timeStamp.substring(15, 23);
				}
				catch (IndexOutOfBoundsException e)
				{
					servletMain.debugLog(sessionId, 1, methodName, "Error: " + e);
					warningIssued = true;	
					break;
				}

				// A total of zero or less and a negative good count both print n/a, so there is
				// never a division by zero.
				if (entry.totSampleCt > 0)
				{
					if (entry.goodSampleCt >= 0)
					{
						// Integer division happens before the cast. For example, 2 good of 3 gives
						// 66.0, and 1 of 3 gives 33.0.
						double availabilityPercent = (double)((entry.goodSampleCt * 100) /
								entry.totSampleCt);
						buf.append(date + " " + time + " " +availabilityPercent+"\n");
					}
					else
					{
						buf.append(date + " " + time +" "+"n/a"+"\n");
					}
				}
				else
				{
					buf.append(date + " " + time +" "+"n/a"+"\n");
				}
			}


		// Unlike writeReport, any bad row stamp discards the whole body, and the message is left
		// unfilled.
		if	(warningIssued)
		{
			status =  2;
			return false;
		}
		try {
			if (reportName != null) {
				message.setSubject("Web Availability Monitor Availability Report - "+reportName);
			} else {
				message.setSubject("Web Availability Monitor Availability Report");
			}
			
			DataHandler dataHandler = new DataHandler(new ByteArrayDataSource(buf.toString(),"text/plain"));
			message.setDataHandler(dataHandler);
	
		} catch (MessagingException e) {
			servletMain.debugLog(sessionId, 1, methodName, "Error: " + e);
			e.printStackTrace();
			// default is not to send anything
			status =  2;
			return false;
		}
		
		// Every path returns false, including this one after the subject and body have been set.
		// On this path only the status field differs from the failure paths, because it is not set
		// here.
		return false;
		
	}
	
	
	public boolean writeSubscriptionHTML(byte[] memBlock,
			Message message, String reportName,
			String reportDescription, String localServername)
	{
		final String methodName = "[KFCavailabilityReport:writeSubscriptionHTML] ";		

		servletMain.debugLog(sessionId, 2, methodName, "Entry:");		

		// need variable support of string buffers
		StringBuffer sb = null;

		//-----------------------------
		// stop the compiler warnings
		//-----------------------------
		sb = sb;

		boolean warningIssued = false;


		String timeStamp = servletMain.getTimeStamp(false);  // for HTML
		
		// fill the server dataset from the memory block returned from JNI   
		if	(setServData(memBlock,5, servData) != 0)
		{
			// unpacking the data failed, so we can't create the report.
			// default is not to send anything
			status =  1;
			return false;
		}

		StringBuffer lbuf = new StringBuffer();
		// set up the page
		lbuf.append("<html>");
		lbuf.append("<head>");
		lbuf.append("<title>Availability</title>");
		lbuf.append("</head>");
		lbuf.append("<body bgcolor=white>");
		lbuf.append("<center>");

		lbuf.append("<br><b>"+"WebSite Availability"+"</b><br>");

		lbuf.append("<b><font size=2>"+ "e-mailed on:&nbsp;"+timeStamp+"</font></b><br>");
		lbuf.append("<b><font size=2>"+"Account:&nbsp;"+localServername+"</font></b><br>");
		lbuf.append("<b><font size=2>"+"Server:&nbsp;"+servletMain.ServerHostName+"</font></b><br><br>");
		
		lbuf.append("<center>");
		lbuf.append("<b>"+servData.getGeoLocation()+"</b><br><br>");
		lbuf.append("<b>" + formatURLforDisplay(servData.getURL(), 0, 0) + "</b><br><br>");
		lbuf.append("<small>" +
				"Report Interval: " +
				formatIntervalTime(servData.getPeriodInterval(), false) +
				"</small><br>");
		
		if	(reportDescription != null)
			lbuf.append("<i>["+reportDescription+"]</i><br><br>");

		lbuf.append("<table border=1>");
		lbuf.append("<tbody>");
		lbuf.append("<tr>");
		lbuf.append("   <td align=\"CENTER\" width=20><small>" +
			"<b>Date</b></small></td>");
		lbuf.append("   <td align=\"CENTER\" width=20><small>" +
			"<b>Time</b></small></td>");
		lbuf.append("   <td align=\"CENTER\" width=60><small>" +
			"<b>Availability</b></small></td>");
		lbuf.append("</tr>");
		//A valid entry from availabilityArray contains the following data:

		// goodSampleCt - integer, or -1 if no data
		// totSampleCt - integer, or -1 if no data
		// we calculate the percent from these 2 fields

		// Process the data in availabilityArray.
			for (int j = 0; j < servData.getAvailabilityCount(); j++)
			{

				// get the next item from the array
				KFCavailabilityEntry entry = servData.getAvailabilityData(j);
				
				// get the time stamp
				//The time stamp has a format like this: Mon Sep 10 13:22:13 1979 (00:03:15.262)
				String date = null;
				String time = null;
				try
				{
					date = entry.timeStamp.substring(4, 9);
					time = entry.timeStamp.substring(15, 23);
				}
				catch (IndexOutOfBoundsException e)
				{
					servletMain.debugLog(sessionId, 1, methodName, "Error: " + e);
					warningIssued = true;
					break;
				}

				lbuf.append("<tr>");
				lbuf.append("   <td align=\"LEFT\"><small>" + date + "</small></td>");
				lbuf.append("   <td align=\"LEFT\"><small>" + time + "</small></td>");
				
				if (entry.totSampleCt > 0)
				{
					if (entry.goodSampleCt >= 0)
					{
						// Same truncation as the text report: 2 good of 3 gives 66.0.
						double availabilityPercent = (double)((entry.goodSampleCt * 100) /
								entry.totSampleCt);
						lbuf.append("   <td align=\"LEFT\" width=60><small>" + availabilityPercent + "</small></td>");
					}
					else
					{
						lbuf.append("   <td align=\"LEFT\"><small> " +
						"n/a" + " </small></td>");
					}
				}
				else
				{
					lbuf.append("   <td align=\"LEFT\"><small> " +
							"n/a" + " </small></td>");
				}
				lbuf.append("</tr>");
			}

		lbuf.append("</table>");
		lbuf.append("</tbody>");
		lbuf.append("</center><br>");
		lbuf.append("</left>");
		
		lbuf.append("</body>");
		lbuf.append("</html>");

		// The full HTML is built before this check, but it is discarded if any row stamp was too
		// short.
		if	(warningIssued)
		{
			status =  2;
			return false;
		}
		try {
			if (reportName != null) {
				message.setSubject("Web Availability Monitor Availability Report - "+reportName);
			} else {
				message.setSubject("Web Availability Monitor Availability Report");
			}
			
			DataHandler dataHandler = new DataHandler(new ByteArrayDataSource(lbuf.toString(),"text/html"));
			message.setDataHandler(dataHandler);
	
		} catch (MessagingException e) {
			servletMain.debugLog(sessionId, 1, methodName, "Error: " + e);
			e.printStackTrace();
			// default is not to send anything
			status =  2;
			return false;
		}
		servletMain.debugLog(sessionId, 2, methodName, "Exit...");
		// Unlike the text variant, a filled message returns true.
		return true;
		
	}
}
