/*
 * Produces a paged report of response times at each location for the selected URL or script.
 * writeReport applies any new URL choice, then takes one of two paths. It either fetches and
 * unpacks fresh data with request code 14 and caches it in the profile, or, when a BIDX paging
 * index arrives and a cached copy of the right type exists, it reuses that copy and starts at the
 * given index. It then builds the time banner and calls writeRspTimeByLocsReport. That method
 * writes the header, the selectors, the index bar and a table of at most ten location rows, each
 * with average, minimum and maximum times.
 */
import java.io.PrintWriter;
import java.net.URLEncoder;

/**
 * This class generates the response time by location (and URL)
 * report.
 *
 */

public class KFCrsptimeByLocsReportBrowser extends KFCreport {

	private PrintWriter writer;
	private KFCservlet servletMain;
	private KFCprofile profile;
	/**
	 * Holds the unpacked data; a paging request replaces it with the profile's cached copy.
	 */
	public KFCavaByLocationData servData;
	/**
	 * Page name that the URL selectors and the index bar link back to.
	 */
	private String reportURL = "kfcrspbylocs.html";

	public KFCrsptimeByLocsReportBrowser(KFCservlet kfcservlet, PrintWriter printwriter, KFCprofile kfcmontorprofile) {

		super(kfcservlet, printwriter, kfcmontorprofile);
		final String routine = "[KFCrsptimeByLocsReportBrowser:KFCrsptimeByLocsReportBrowser] ";

		servletMain = kfcservlet;
		profile = kfcmontorprofile;
		// sessionId is inherited and is left unset when no profile is given.
		if(profile != null)
			sessionId = profile.getSessionId();

		servletMain.debugLog(sessionId, 2, routine, null);

		writer = printwriter;

		// holds the unpacked report data

		servData = new KFCavaByLocationData(this);

	}

	public boolean writeReport(
			byte[] reportResponse,
			String serverName) {

		final String routine = "[KFCrsptimeByLocsReportBrowser:writeReport] ";

		servletMain.debugLog(profile.getSessionId(), 2, routine, "Entry: serverName<" + serverName + ">");

		int status = 0;
		byte[] reportRequest = reportResponse;
		String comment = null;

		int rptSize = 0;
		int topIdx = 0;

		// index of the first entry to display
		int lowestIdx = 0;

		//******************************************************************
		// Set up page level help index.
		//******************************************************************

		setHelpName("/kforesp.htm");

		// May have received a different URL selection from the
		// pull down list.
		String selURL = servletMain.getFormParameter("URL", profile);
		if (selURL != null)
			profile.selectedURL = selURL;

			// Validate selectedURL
			if (validateSelectedURL() == false) {
				// Validation runs whether or not a URL parameter arrived, and a false result ends
				// the request with nothing written here.
				return false;
			}

		String bidxString = servletMain.getFormParameter("BIDX", profile);
		// Fresh data is loaded when there is no BIDX or the cached object is of another report
		// type; only a BIDX together with a matching cache reuses the stored data.
		if (bidxString == null || !(profile.servData instanceof KFCavaByLocationData)) {

			// Format request data
			if (reportRequest == null) {
				// The request is built only when the caller gave no response, asking with code 14
				// for the selected URL and organization.
				reportRequest = getReportData(14,
                                              null,
                                              profile.selectedURL,
                                              profile.organization,
                                              1000,
                                              0,
                                              false);
				if (reportRequest == null) {
					servletMain.debugLog(sessionId, 2, routine, "reportResponse = null");
					return false;
				}
			}

			// A nonzero unpack status stops the report; on success the data is cached in the
			// profile for later paging requests.
			if ((status = setServData(reportRequest, 14, servData)) != 0) {
				return false;
			}
			profile.servData = servData;
		}
		else {
			servData = (KFCavaByLocationData) profile.servData;
			servletMain.debugLog(sessionId, 2, routine, "BY URL (Top, Bottom, Next, Presvious) button case.");
			try {
				// A BIDX that is not a number stops the report, and false is returned.
				lowestIdx = Integer.parseInt(bidxString);
			}
			catch (NumberFormatException e1) {
				servletMain.debugLog(sessionId, 1, routine, "Error: " + e1);
				return false;
			}
		}

		if (KFCservlet.debugLevel == 3) {
			servData.printUrlByLocationData();
		}

		String timestamp = null;

		// Build timestamp string for banner

		timestamp = buildTimeStamp(servData.getUrlByLocationCount(),
						    servData.getTimeStampStart(),
						    servData.getTimeStampEnd());

		writeRspTimeByLocsReport(timestamp, comment, lowestIdx);

		return true;
	}


	/**
	 * Writes the page for the rows that start at lowestIdx, using the servData chosen by
	 * writeReport.
	 */
	public void writeRspTimeByLocsReport(String timestamp, String comment, int lowestIdx)
	{

		final String routine = "[KFCrsptimeByLocsReportBrowser:writeRspTimeByLocsReport] ";
		servletMain.debugLog(sessionId, 2, routine, " timestamp=" + timestamp);
		double minRsp = 0.0;
		double maxRsp = 0.0;
		double avgRsp = 0.0;
		int rspCount = 0;
        int idx = lowestIdx;


		// write header information

		writeHeader(null,
			servletMain.getText(profile.getLanguage(), "KFCHDR011"),
			servletMain.getText(profile.getLanguage(), "KFCRPT022"),
			timestamp);

		writer.println("<center>");
		writer.println("<font color=\"#3333CC\" face=\"arial\"><small>" +
		servletMain.getText(profile.getLanguage(), "KFCRPT011") +
		"&nbsp;" + formatIntervalTime(servData.getPeriodInterval(), false) +
		"</small></font>");

		writeLocURLSelectBoxes(servData.getURL(), null, reportURL, "bar1.gif");

		// Write the index bar.
		int topIdx = servData.getUrlByLocationCount();
		servletMain.debugLog(sessionId, 2, routine, "idx=" + idx
                                                        + " topIdx=" + topIdx);

		// The index bar spans lowestIdx up to the full entry count and is printed only when
		// buildIndexBar has set indexBar.
		buildIndexBar(lowestIdx, topIdx, reportURL, null);
		if (indexBar != null)
			writer.println(indexBar);

		writer.println("<table border=1  cellspacing=0 width=75%>");
		writer.println("<tbody>");
        writer.println("<tr>");
		writer.println("<td align=\"left\" width=\"40%\"><font color=\"#FF9933\" size =\"2\" face=\"arial\"><b>" +
			servletMain.getText(profile.getLanguage(), "KFCRPT015") +
			"</b></font></td>");
		writer.println("<td align=\"center\" width=\"20%\"><font color=\"#FF9933\" size =\"2\" face=\"arial\"><b>" +
			servletMain.getText(profile.getLanguage(), "KFCRPT023") +
			"</b></font></td>");
		writer.println("<td align=\"center\" width=\"20%\"><font color=\"#FF9933\" size =\"2\" face=\"arial\"><b>" +
			servletMain.getText(profile.getLanguage(), "KFCRPT024") +
			"</b></font></td>");
		writer.println("<td align=\"center\" width=\"20%\"><font color=\"#FF9933\" size =\"2\" face=\"arial\"><b>" +
			servletMain.getText(profile.getLanguage(), "KFCRPT025") +
			"</b></font></td>");
        writer.println("</tr>");


		KFCavaByLocationEntry rsp;


		// check location count

		int locCount = topIdx;

		// With no entries, a single placeholder row of zeros is written instead of data rows.
		if (locCount == 0) {
            writer.println("<tr>");
            writer.println("<td align=\"left\"><font color=\"#3333CC\" size=\"2\" face=\"arial\">" +
				servletMain.getText(profile.getLanguage(), "KFCRPT012") +
				"</font></td>");
            writer.println("<td align=\"center\"><font color=\"#3333CC\" size=\"2\" face=\"arial\"> 0 </font></td>");
            writer.println("<td align=\"center\"><font color=\"#3333CC\" size=\"2\" face=\"arial\"> 0 </font></td>");
            writer.println("<td align=\"center\"><font color=\"#3333CC\" size=\"2\" face=\"arial\"> 0 </font></td>");
            writer.println("</tr>");
			}
			else {				                       // Contact data [1 .. n]
				int backgroundColorModifier;

				// Determine if it is a URL or a script tested

				if (profile.selectedURL.regionMatches(true, 0, "kfcscript:", 0, SCRIPT_TAG_LEN)) {
					backgroundColorModifier = 3;
				}
				else
				backgroundColorModifier = 2;

				// Display each row from the response time by location data
                while (idx < topIdx ) {
					rsp = (KFCavaByLocationEntry)servData.getUrlByLocationData(idx);

					String parsedLoc;
					String locName = null;
					int locNameLen = 15;

					// The location name is formatted for display with a length of 15, while the
					// full name is still used in the link below.
					parsedLoc = formatLocationForDisplay(rsp.location, locNameLen);

					locName = parsedLoc;

					// Link to the network response page for this URL and location; both values are
					// URL encoded, and the response's encodeURL is applied to the whole link.
					String EncLocName = profile.getResponse().encodeURL("/KFCservlet/kfcnetrsp.html"
						+ "?URL=" + URLEncoder.encode(profile.selectedURL) + "&amp;LOC=" + URLEncoder.encode(rsp.location)
						+ "&amp;SIGNONTYPE=" + "IEWEBMON");

					writer.println("<tr>");
					writer.println("<td align=\"left\"><img border=\"0\" height=\"25\" align=middle " +
						"src=\"" + "/candlebrowser/images/location.gif" + "\"><font color=\"#3333CC\" size=\"2\" face=\"arial\">&nbsp;" + locName + "</font></td>");

					servletMain.debugLog(profile.getSessionId(), 2, routine, "goodSampleCt=" + rsp.goodSampleCt);
					// Times are shown only when there is at least one good sample, and each is
					// divided by 1000.0, so 2500 becomes 2.5.
					if (rsp.goodSampleCt > 0) {
						minRsp = (rsp.minRespTime / 1000.0);
						maxRsp = (rsp.maxRespTime / 1000.0);
						avgRsp = (rsp.avgRespTime / 1000.0);

						// Log the transaction for debug
						servletMain.debugLog(profile.getSessionId(), 2, routine, "Transaction=" + profile.selectedURL);

						// Only the average cell carries the link; the minimum and maximum cells
						// get null.
						writeCellWithBackgroundImage(backgroundColorModifier, avgRsp, EncLocName);
						writeCellWithBackgroundImage(backgroundColorModifier, minRsp, null);
						writeCellWithBackgroundImage(backgroundColorModifier, maxRsp, null);
					}
					else {
						// Write out 0 sample count
						writeCellWithBackgroundImage(backgroundColorModifier, 0.0, null);
						writeCellWithBackgroundImage(backgroundColorModifier, 0.0, null);
						writeCellWithBackgroundImage(backgroundColorModifier, 0.0, null);
					}
                	writer.println("</tr>");

					// Display at most 10 rows
					rspCount++;
					// The counter stops the loop after ten rows. With 35 entries, a start of 20
					// shows rows 20 to 29, and a start of 30 shows rows 30 to 34.
					if (rspCount == 10) {
						break;
                    }
	                idx++;
	            }
			}

			writer.println("</tbody>");
			writer.println("</table>");

			// Write footnote
			writeFootnote(servletMain.getText(profile.getLanguage(), "KFCRPT003"));

			writer.println("</center>");

			// Write the action buttons
			writeActionButtons();

			// This is the same code 14 used to fetch the data, stored in the profile once the
			// table has been written.
			profile.lastReportRequest = 14;

			writeTrailer();
	}
}
