/*
 * Builds an HTML page that ranks URLs by network time, using entries from a KFCdataSM3 object. The
 * constructor reads the VIEW parameter and sets the title and, outside view 2, a drill-down link;
 * writeReport relies on both. writeReport either reuses the KFCdataSM3 cached in profile.servData
 * when a BIDX paging request arrives, or builds, sorts and caches new data. It then formats the
 * period timestamp, turns a FIND prefix into a start index and calls writeRsptimeReport, which
 * writes at most ten rows from that index. View 2 prints the requested URL as a heading and drops
 * the object-count column; other views link rows that have objects to view 2.
 */
import java.io.PrintWriter;
import java.net.URLEncoder;

/**
 *  This report shows relative network time by URL
 *
 *
 */
public class KFCnetworkSM3 extends KFCreport {

	/**
	 * Request parameter holding the sort type: the column header links set it to 1 or 4, and
	 * writeReport sorts by 2 when it is absent.
	 */
	public static final String FORM_PARAM_SORTBYTYPE = "SORTBYTYPE";
	private PrintWriter writer;
	private KFCservlet servletMain;
	private KFCprofile profile;

	protected String reportURL = "kfcnetwork.html";
	/**
	 * Copied into profile.lastReportRequest once the page has been written.
	 */
	protected int reportType = 436;
	protected String reportImage = "/candlebrowser/images/internet.gif";
	protected String headerTitle;
	protected String reportTitle;
	protected int reportView;
	protected String linkURL;
	/**
	 * Either the instance cached in profile.servData or a newly built one; every row, count and
	 * period value on the page comes from here.
	 */
	protected KFCdataSM3 servData;
	/**
	 * Filled from the URL form parameter in writeReport; when null, linkStr1 carries no URL and
	 * KFCdataSM3 gets null.
	 */
	protected String url = null;

	/**
	 * Sets up titles and the drill-down link for the selected view
	 *
	 * @param servletMain
	 * @param writer
	 * @param profile
	 */
	public KFCnetworkSM3(KFCservlet servletMain, PrintWriter writer, KFCprofile profile) {
		super(servletMain, writer, profile);
		String logMsgStart = "[KFCnetworkSM3:KFCnetworkSM3] ";

		this.servletMain = servletMain;
		this.profile = profile;

		if (this.profile != null) {
			// sessionId is inherited and only feeds the debug log calls.
			sessionId = this.profile.getSessionId();
		}

		this.servletMain.debugLog(sessionId, 2, logMsgStart, null);

		this.writer = writer;

		headerTitle = this.servletMain.getText(this.profile.getLanguage(), "KFCHDR040");
		String keyStr = this.servletMain.getFormParameter("VIEW", this.profile);
		if (keyStr != null) {
			reportView = Integer.parseInt(keyStr);
		}
		else {
			reportView = 0;	// default View Type
		}

		// View 2 leaves linkURL unset, so its rows are never written as links; any other value,
		// including the default 0, links to view 2 with the current queryString.
		switch (reportView)	{
			case 2:
				reportTitle = this.servletMain.getText(this.profile.getLanguage(), "KFCRPT149");
				break;

			default:
				// The separator is written as &amp; because this URL is placed inside an HTML href
				// attribute.
				linkURL = ("/KFCservlet/" + reportURL + "?" + "VIEW=" + 2 + "&amp;" + queryString);
				reportTitle = this.servletMain.getText(this.profile	.getLanguage(), "KFCRPT103");
				break;
		}
	}

	/**
	 * Top level method of the report.
	 *
	 * @param bdata
	 * @param serverName
	 * @return true if report was successfully written
	 */
	public boolean writeReport(byte[] bdata, String serverName) {
		String sortError = null;
		int bIndex = 0;
		String timestamp;
		String findStr;
		String tmpStr;
		String sortStr;
		boolean noDatafilesFound = false;
		int topIdx = 0;
		String logMsgStart = "[KFCwebBrowserRspTime:writeReport] ";
		servletMain.debugLog(sessionId, 2, logMsgStart, "Entry: serverName<" + serverName + ">");

		url = servletMain.getFormParameter("URL", profile);

		tmpStr = servletMain.getFormParameter("BIDX", profile);
		// Both tests are needed: a BIDX value alone is not enough, because the cached data must
		// also be a KFCdataSM3. Otherwise the data is reloaded and bIndex stays 0.
		if ((tmpStr != null) && (profile.servData instanceof KFCdataSM3)) {
			// "BIDX" comes from the index bar buttons; reuse the cached data.
			servData = (KFCdataSM3) profile.servData;
			servletMain.debugLog(sessionId, 2, logMsgStart, "BY URL (Top, Bottom, Next, Previous) button case.");
			try	{
				bIndex = Integer.parseInt(tmpStr);
				// Clearing the saved search stops the block below from jumping back to the last
				// match while the user pages.
				profile.findStr = null;
			}
			catch (NumberFormatException e) {
				servletMain.debugLog(sessionId, 1, logMsgStart, "Error: " + e);
				return false;
			}

		}
		else {
			// Otherwise load fresh data and cache it in the profile.
			if (reportView == 2) {
				// Only the fourth constructor argument differs between view 2 and the other views.
				servData = new KFCdataSM3(this, url, true, true);
			}
			else {
				servData = new KFCdataSM3(this, url, true, false);
			}
			sortStr = servletMain.getFormParameter(FORM_PARAM_SORTBYTYPE, profile);
			if (sortStr != null) {
				if (! servData.sortData(Integer.parseInt(sortStr))) {
					sortError = "Error sorting data.";
				}
			}
			else {
				if (! servData.sortData(2)) {
					sortError = "Error sorting data.";
				}
			}
			// Caching the sorted data lets later BIDX requests page through the same order without
			// a reload.
			profile.servData = servData;
		}

		// substring(15, 23) needs at least 23 characters, so a start of 22 or fewer counts as no
		// data. Period end is not checked here, so a short end is caught by the
		// IndexOutOfBoundsException handler. With a 23-character start, characters 0–13 come first
		// and 15–22 go in parentheses.
		if ((servData.getCount() <= 0) || (servData.getPeriodStart() == null) || (servData.getPeriodStart().length() <= 22)) {
			noDatafilesFound = true;
			timestamp = "<i>" + servletMain.getText(profile.getLanguage(), "KFCRPT013") + "</i>";
		}
		else {
			try {
				timestamp = servData.getPeriodStart().substring(0, 14) + " (" +
							servData.getPeriodStart().substring(15, 23) + ") " +
							KFCservlet.timeZoneName + "<br>" +
							servData.getPeriodEnd().substring(0, 14) + " (" +
							servData.getPeriodEnd().substring(15, 23) + ") " +
							KFCservlet.timeZoneName;
			}
			catch (IndexOutOfBoundsException e) {
				servletMain.debugLog(sessionId, 1, logMsgStart, "Error: " + e);
				return false;
			}
		}

		findStr = servletMain.getFormParameter("FIND", profile);
		if ((findStr == null) && (tmpStr == null) && (profile.findStr != null)) {
			// NOTE: By testing "findStr == null" and "tmpStr == null" we know this is
			// NOT the BY URL button case.  Also by testing "profile.findStr != null" we
			// know the user is doing a "Find Next" type operation.
			findStr = profile.findStr;
		}

		if (findStr != null) {
			profile.findStr = findStr;
			servletMain.debugLog(sessionId, 2, logMsgStart, "findStr = " + findStr);

			topIdx = servData.getCount();
			int i;
			for (i = 0; (i < topIdx) && (!servData.getData(i).url.startsWith(findStr)); i++) {
			}

			if (i < topIdx) {
				bIndex = i;
			}
		}

		writeRsptimeReport(timestamp, sortError, bIndex, noDatafilesFound);

		return true;
	}

	/**
	 * Generates HTML report
	 *
	 * @param timestamp
	 * @param sortError
	 * @param bIndex
	 * @param noDatafilesFound
	 */
	public void writeRsptimeReport(String timestamp, String sortError, int bIndex, boolean noDatafilesFound) {
		KFCentrySM3 d;
		int i = 0;
		int topIdx;
		double percentage = 0.0;
		int nbr = 0;
		double respTime;

		String headerImage = null;
		String logMsgStart = "[KFCnetworkSM3:writeRsptimeReport] ";
		servletMain.debugLog(sessionId, 2, logMsgStart,
				" timestamp=" + timestamp + ", bIndex=" + bIndex);

		String linkStr1;
		String linkStr2;

		// linkStr1 keeps the current view and URL on every index-bar and sort link, so they stay
		// within the same view.
		linkStr1 = "VIEW=" + reportView + ((url == null)? "" : ("&amp;URL=" + URLEncoder.encode(url)));

		writeHeader(headerImage, headerTitle, reportTitle, timestamp);

		writer.println("<center>");

		writer.println("<font color=\"#3333CC\" size=\"2\" face=\"arial\">" +
				servletMain.getText(profile.getLanguage(), "KFCRPT011") +
				"&nbsp;" + servData.getReportInterval() + " hours</font><br>");

		if (reportView == 2) {
			if(profile.trimURLDisplay){
				writer.println("<font face=\"Arial\" size=\"3\"><b>" + escapeHtml(trimURLquery(url)) + "</b></font><br>");
			}else{
				writer.println("<font face=\"Arial\" size=\"3\"><b>" + escapeHtml(url) + "</b></font><br>");
			}
		}

		topIdx = servData.getCount();
		servletMain.debugLog(sessionId, 2, logMsgStart,
				"bIndex=" + bIndex + " topIdx=" + topIdx);
		
		// buildIndexBar sets the inherited indexBar field, which can be null; it is printed only
		// when set.
		buildIndexBar(bIndex, topIdx, reportURL, linkStr1, 100);
		if (indexBar != null) {
			writer.println(indexBar);
		}

		// linkStr2 heads the URL column and requests sort type 1; linkStr3 heads the next column,
		// filled from networkTime, and requests sort type 4. Both requests carry no BIDX, so
		// writeReport reloads and re-sorts.
		linkStr2 = profile.getResponse().encodeURL("/KFCservlet/" + reportURL + "?" + linkStr1 +
				"&amp;" + FORM_PARAM_SORTBYTYPE +"=" + 1 + "&amp;" + queryString);
		String linkStr3 = profile.getResponse().encodeURL("/KFCservlet/" + reportURL + "?" + linkStr1 +
		"&amp;" + FORM_PARAM_SORTBYTYPE +"=" + 4 + "&amp;" + queryString);
		
		String tmpStr = null;
		if (reportView == 2) {
			tmpStr = servletMain.getText(profile.getLanguage(), "KFCRPT111");
		}
		else {
			tmpStr = servletMain.getText(profile.getLanguage(), "KFCRPT125");
		}

		writer.println("<table border=1 cellspacing=0 width=100%>");
		writer.println("<tbody>");
		writer.println("<tr>");
		writer.println("<td align=\"center\" width=\"5%\">&nbsp;</td>");
		writer.println("<td align=\"left\" width=\"52%\"><small><a " + 
				"href=\"" + linkStr2 + "\"" + " title=\"" + "Click to sort" + "\">" + 
				"<font color=\"#FF9933\" face=\"arial\"><b>" + tmpStr + "</b></font></a></small></td>");
		writer.println("<td align=\"center\" width=\"12%\"><a " + 
				"href=\"" + linkStr3 + "\"" + " title=\"" + "Click to sort" + "\">" + 
				"<small><font color=\"#FF9933\" face=\"arial\"><b>" +
				servletMain.getText(profile.getLanguage(), "KFCRPT179") +
				"</b></font></small></a></td>");
		// This header must match the object-count cell written only outside view 2, or the columns
		// shift.
		if (reportView != 2)	{
			writer.println("<td align=\"center\" width=\"12%\"><small><font color=\"#FF9933\" face=\"arial\"><b>" +
					servletMain.getText(profile.getLanguage(), "KFCRPT150") +
					"</b></font></small></td>");
		}

		writer.println("<td align=\"center\" width=\"12%\"><small><font color=\"#FF9933\" face=\"arial\"><b>" +
				servletMain.getText(profile.getLanguage(), "KFCRPT151") +
				"</b></font></small></td>");
		writer.println("<td align=\"center\" width=\"12%\"><small><font color=\"#FF9933\" face=\"arial\"><b>" +
				servletMain.getText(profile.getLanguage(), "KFCRPT152") +
				"</b></font></small></td>");
		writer.println("</tr>");

		// With no entries, one placeholder row of zeros is written, with the same column count as
		// the header row for the current view.
		if (servData.getCount() == 0) {
			writer.println("<tr>");
			writer.println("   <td ><img border=\"0\" height=\"25\" src=\"" + reportImage + "\"></td>");
			writer.println("   <td align=\"left\"><font color=\"#3333CC\" face=\"arial\">" +
					servletMain.getText(profile.getLanguage(), "KFCRPT012") +
					"</font></td>");
			writer.println("   <td align=\"center\"><small><font color=\"#3333CC\" face=\"arial\"> " +
					"0.0" +
					" </font></small></td>");

			if (reportView != 2) {
				writer.println("   <td align=\"center\"><small><font color=\"#3333CC\" face=\"arial\"> " +
						"0" +
						" </font></small></td>");
			}

			writer.println("   <td align=\"center\"><small><font color=\"#3333CC\" face=\"arial\"> " +
					"0" +
					" </font></small></td>");
			writer.println("   <td align=\"center\"><small><font color=\"#3333CC\" face=\"arial\"> " +
					"0" +
					" </font></small></td>");
			writer.println("</tr>");
		}
		else {
			// Rows start at bIndex and stop at topIdx or after ten rows, whichever comes first;
			// with bIndex 20 and topIdx 25, rows 20–24 are written.
			for (i = bIndex; i < topIdx; i++) {
				d = servData.getData(i);
				respTime = d.respTime;
				// linkStr2 is reused here as the row's drill-down link. Only the non-view-2 branch
				// writes it, and only for rows with objects.
				linkStr2 = profile.getResponse().encodeURL(linkURL + "&amp;URL=" + URLEncoder.encode(d.url));
				writer.println("<tr height=\"26\">");
				writer.println("<td ><img border=\"0\" height=\"25\" src=\"" + reportImage + "\"></td>");
				String showURL = null;
				// The URL is escaped after any trimming, so markup characters in a URL cannot
				// break the table.
				if(profile.trimURLDisplay){
					showURL = escapeHtml(trimURLquery(d.url));
				}else{
					showURL = escapeHtml(d.url);
				}
				if (reportView == 2) {
					writer.println("<td align=\"left\"><small><font color=\"#3333CC\" face=\"arial\">" + showURL + "</font></small></td>");
					// networkTime is divided by 1000.0 before display, so 2500 is shown as 2.5.
					writeCellWithBackgroundImage(7, (d.networkTime / 1000.0), null);
				}
				else {
					// Rows with no objects show the URL as plain text, with no link to view 2.
					if (d.objectCount > 0) {
						writer.println("<td align=\"left\"><a href=\"" + linkStr2 + "\"><small><font color=\"#3333CC\" face=\"arial\">" +
								showURL + "</font></small></a></td>");
					}
					else {
						writer.println("<td align=\"left\"><small><font color=\"#3333CC\" face=\"arial\">" +
								showURL + "</font></small></td>");
					}
					writeCellWithBackgroundImage(7, (d.networkTime / 1000.0), null);
					writer.println("<td align=\"center\" nowrap><font color=\"#000099\" face=\"arial\" size=\"2\">" +
							d.objectCount +
							"</font></td>");
				}

				writer.println("<td align=\"center\" nowrap><font color=\"#000099\" face=\"arial\" size=\"2\">" +
						d.totalBytes + " Bytes" +
						"</font></td>");
				writer.println("<td align=\"center\" nowrap><font color=\"#000099\" face=\"arial\" size=\"2\">" +
						d.bytesPerSecond + " Bytes" +
						"</font></td>");
				writer.println("</tr>");

				// nbr counts rows written on this page; the limit of ten here must match the page
				// size the index bar uses for its buttons.
				if (++nbr == 10) {	//only 10 entries per page
					break;
				}
			}
		}	//end of else (servData.getCount() > 0)

		writer.println("</tbody>");
		writer.println("</table>");
		writeFootnote(servletMain.getText(profile.getLanguage(), "KFCRPT131"), null, 100);
		writeActionButtons();
		writer.println("</center>");
		writeTrailer();
		// Recorded last, after the trailer, so it is only set once the whole page has been
		// written.
		profile.lastReportRequest = reportType;
	}

	/**
	 * Returns null for null input. Escapes the five HTML-special characters, so a<b&"c" becomes
	 * a&lt;b&amp;&quot;c&quot;.
	 */
	private static String escapeHtml(String s) {
		if (s == null) {
			return null;
		}
		// The builder starts at the input length and grows as entities replace single characters.
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				// The single quote becomes a numeric entity, so "it's" becomes it&#39;s.
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
