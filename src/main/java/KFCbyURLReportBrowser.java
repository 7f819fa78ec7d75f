/*
 * Renders the per-URL availability page for one request. writeReport either reuses the entry list
 * saved in the session profile for paging, or fetches report type 18 data, fills and sorts a fresh
 * list and saves it. It then formats the time window and calls writeByURLsReport. That method
 * writes an HTML table of up to ten entries starting at the page index, with sort links in the
 * header and drill-down links per URL. Script URLs that are expanded also get one indented row per
 * script element, whose names pass through escapeHtml.
 */
import java.io.PrintWriter;
import java.net.URLEncoder;

public class KFCbyURLReportBrowser extends KFCreport {

	/**
	 * Form parameter that holds one of the KFCbyURLData sort codes.
	 */
	public static final String FORM_PARAM_SORTBYTYPE = "SORTBYTYPE";

	private KFCservlet servletMain;
	private KFCprofile profile;

	private PrintWriter writer;

	public KFCbyURLData servData;

	/**
	 * Set from the URL and EXPAND form parameters; while the page is written, the entry with a
	 * matching URL takes the value of expand.
	 */
	private String expandURL = "";
	private boolean expand;

	public KFCbyURLReportBrowser(
							KFCservlet servletMainCaller,
							PrintWriter writerCaller,
							KFCprofile profileCaller)

	{

		super(servletMainCaller, writerCaller, profileCaller);
		String methodTagLevel0 = "[KFCbyURLReportBrowser:KFCbyURLReportBrowser] ";

		this.servletMain = servletMainCaller;
		this.profile = profileCaller;

		if (this.profile != null)
		{
			this.sessionId = this.profile.getSessionId();
		}

		this.servletMain.debugLog(this.sessionId, 2, methodTagLevel0, null);
		this.writer = writerCaller;

		// Starts as a fresh, empty data object; writeReport may replace it with the one saved in
		// the profile.
		servData = new KFCbyURLData(this);

	}


	/**
	 * Returns false when BIDX is not a number, when setServData returns nonzero, or when a
	 * timestamp is too short to cut; otherwise it writes the page and returns true. When
	 * reportData is null, the data is fetched here.
	 */
	public boolean writeReport(byte[] reportData, String serverName)
	{

		String methodTagLevel1 = "[KFCbyURLReportBrowswer:writeReport] ";

		this.servletMain.debugLog(this.sessionId, 2, methodTagLevel1,
			"Entry: serverName<" + serverName + ">");
		String fmtString = "";
		String bidx = null;

		int dataIndex = 0;
		String errorMessage = null;
		boolean noDataF = false;
		boolean resetList = false;
		byte[] rptData = reportData;

		doubleFormat.setMaximumFractionDigits(2);

		bidx = this.servletMain.getFormParameter("BIDX", this.profile);
		expandURL = this.servletMain.getFormParameter("URL", this.profile);
		String expandFlag = this.servletMain.getFormParameter("EXPAND", this.profile);
		// EXPAND changes the flag only when it is present. TRUE in any letter case sets it, any
		// other value clears it, and when it is absent the field keeps its current value.
		if (expandFlag != null)
			if (expandFlag.equalsIgnoreCase("TRUE"))
				expand = true;
			else
				expand = false;

		/*
		** If bidx is not null use the vector of byURLs last created!!
		*/
		if ((bidx != null) && (this.profile.servData instanceof KFCbyURLData))
		{
			this.servletMain.debugLog(this.sessionId, 2, methodTagLevel1,
				"Creating new KFCbyURLData object.");
			// Paging request: the list built by an earlier request is reused as it is, neither
			// fetched again nor re-sorted, and BIDX gives the first row to show.
			servData = (KFCbyURLData) profile.servData;

			this.servletMain.debugLog(this.sessionId, 2, methodTagLevel1,
				"BY URL (Top, Bottom, Next, Presvious) button case.");
			try {
				dataIndex = Integer.parseInt(bidx);
			}
				catch (NumberFormatException e) {
					this.servletMain.debugLog(sessionId, 1, methodTagLevel1, "Error: " + e);
					return(false);
				}

// otherwise, get a new report
		}
		else
		{
			this.servletMain.debugLog(this.sessionId, 2, methodTagLevel1,
				"Using saved KFCbyURLData object.");
			if ( reportData == null)
			{
				// No data was passed in, so report 18 is requested for the profile's organization;
				// the other arguments go to getReportData unchanged.
				rptData = getReportData(18, null, null,
					this.profile.organization, 1000, 0, false);
			}

			// A nonzero result from setServData stops the request before anything is written.
			if ( setServData(rptData, 18, servData) != 0)
				return false;

			String sortByType = this.servletMain.getFormParameter(
				FORM_PARAM_SORTBYTYPE, this.profile);

			if (sortByType != null)
			{
				if (!servData.sortData(Integer.parseInt(sortByType)))
				{
					errorMessage = "Error sorting data.";
				}
			}
			else
			{
				// Without SORTBYTYPE the list is sorted by availability, lowest first.
				if (!servData.sortData(KFCbyURLData.SORT_BY_AVA))
				{
					errorMessage = "Error sorting data.";
				}
			}

			// Saved so that later BIDX requests page through this same sorted list.
			this.profile.servData = servData;

			// Makes writeByURLsReport start at the first row whatever dataIndex holds.
			resetList = true;
		}

		if ( KFCservlet.debugLevel == 3)
		{
			servData.printByURLData();
		}

		this.setHelpName("/kfoavailurl.htm");

		// length > 22 guarantees the start stamp has the 23 characters that substring(15,23)
		// needs. The end stamp is not checked here, and a short one lands in the catch below.
		if ((servData.getByURLCount() > 0) &&
			(servData.getTimeStampStart() != null)  &&
			 (servData.getTimeStampStart().length() > 22))
		{
			try {

			// Shows characters 0-13 of each stamp, then characters 15-22 in parentheses and the
			// time zone name; character 14 is dropped.
			fmtString = servData.getTimeStampStart().substring(0,14) +
				" (" +
				servData.getTimeStampStart().substring(15,23) +
				") " +
				KFCservlet.timeZoneName +
				"<br>" +
				servData.getTimeStampEnd().substring(0,14) +
				" (" +
				servData.getTimeStampEnd().substring(15,23) +
				") " +
				KFCservlet.timeZoneName;

			}
				catch(IndexOutOfBoundsException e) {
					this.servletMain.debugLog(this.sessionId, 1, methodTagLevel1,
						"Error: " + e);
					return(false);
				}

		}
		else
		{
			// With no rows or no usable start stamp, the header shows the KFCRPT013 text in
			// italics instead of a time window.
			fmtString = "<i>" +
				this.servletMain.getText(this.profile.getLanguage(), "KFCRPT013") +
				"</i>";
			noDataF = true;
		}

		writeByURLsReport(fmtString, errorMessage, dataIndex, noDataF, resetList);

		return(true);
	}

	/**
	 * dataIndex is the first row to show unless firstRequest is true, which forces row 0.
	 */
	public void writeByURLsReport(
			String fmtString,
			String errorMessage,
			int dataIndex,
			boolean requestProcessed,
			boolean firstRequest)
	{
		String methodTagLevel1 = "[KFCbyURLReportBrowser:writeByURLsReport] ";
		KFCbyURLEntry byURLEntry;

		this.servletMain.debugLog(this.sessionId, 2, methodTagLevel1,
			" timestamp=" +  fmtString + ", bIndex=" +
			dataIndex);

		int entryNbr = 0;
		int idx = dataIndex;
		double normalizedAvaPct100 ;
		double respTimeSecs ;
		String reportTitle;
		String subTitle;
		String bn = null;
		String pageName = "kfcbyurls.html";

		reportTitle = this.servletMain.getText(this.profile.getLanguage(),"KFCHDR022");
		subTitle = this.servletMain.getText(this.profile.getLanguage(),"KFCRPT040");

		writeHeader(bn, reportTitle, subTitle, fmtString);

		this.writer.println("<center>");

		this.writer.println("<font color=\"#3333CC\" size=\"2\" face=\"arial\">" +
			this.servletMain.getText(this.profile.getLanguage(), "KFCRPT011") +
			"&nbsp;" +
			formatIntervalTime(servData.getReportInterval(), false) +
			"</font><br>");

		if (firstRequest)
			idx = 0;

		int topIdx = servData.getByURLCount();


		this.servletMain.debugLog(this.sessionId, 2, methodTagLevel1,
			"idx=" + idx + " topIdx=" + topIdx);

		// The index bar is built from dataIndex, not idx, together with the total entry count.
		buildIndexBar(dataIndex, topIdx, pageName, null);

//		Display the index bar for changing what page is viewed
		if (indexBar != null)
			this.writer.println(indexBar);

		// These links carry SORTBYTYPE and no BIDX, which in writeReport selects the branch that
		// rebuilds and re-sorts the list. Query separators are written as &amp; because the URLs
		// go into HTML attributes.
		String encUrl0 = this.profile.getResponse().encodeURL("/KFCservlet/kfcbyurls.html?SORTBYTYPE=" +
			KFCbyURLData.SORT_BY_URL + "&amp;SIGNONTYPE=IEWEBMON");

		String encUrl1 = this.profile.getResponse().encodeURL("/KFCservlet/kfcbyurls.html?SORTBYTYPE=" +
			KFCbyURLData.SORT_BY_AVA + "&amp;SIGNONTYPE=IEWEBMON");

		String encUrl2 = this.profile.getResponse().encodeURL("/KFCservlet/kfcbyurls.html?SORTBYTYPE=" +
			KFCbyURLData.SORT_BY_RT + "&amp;SIGNONTYPE=IEWEBMON");

		writer.println("<table border=1 cellspacing=0 width=75%>");
		writer.println("<tbody>");
		writer.println("<tr>");
		writer.println("<td width=\"2%\" align=\"center\"> </td>");
		writer.println("<td align=\"left\" width=\"63%\"><small><a href=\"" + encUrl0 + "\">" +
			"<font color=\"#FF9933\" face=\"arial\"><b>" +
				this.servletMain.getText(this.profile.getLanguage(),
					"KFCRPT041") +
				"</b></font></a></small></td>");
		writer.println("<td align=\"center\" width=\"15%\"><small><a href=\"" + encUrl1 + "\">" +
			"<font color=\"#FF9933\" face=\"arial\"><b>" +
				this.servletMain.getText(this.profile.getLanguage(),
					"KFCRPT016") +
				"</b></font></a></small></td>");
		writer.println("<td align=\"center\" width=\"20%\"><small><a href=\"" + encUrl2 + "\">" +
			"<font color=\"#FF9933\" face=\"arial\"><b>" +
				this.servletMain.getText(this.profile.getLanguage(),
					"KFCRPT042") +
				"</b></font></a></small></td>");
		writer.println("</tr>");

		if (servData.getByURLCount() != 0)
		{

			// Writes rows from idx toward the end of the list and stops after ten; e.g. dataIndex
			// 20 with 35 entries shows rows 20 to 29.
			for (entryNbr = 0; idx < topIdx; idx++)
			{
				byURLEntry = servData.getByURLData(idx);

				// The flag is stored on the entry itself, and the entry lives in the saved list,
				// so it carries over to later requests for that list.
				if ( byURLEntry.url.equalsIgnoreCase(expandURL))
				{
					byURLEntry.expand = expand;
				}

				// pctAvalbl is divided by 100.0 and avgRespTime by 1000.0, so 9850 becomes 98.5
				// and 1250 becomes 1.25.
				normalizedAvaPct100 = byURLEntry.pctAvalbl / 100.0;
				respTimeSecs = byURLEntry.avgRespTime / 1000.0;

				String encUrl3 = this.profile.getResponse().encodeURL("/KFCservlet/kfcavabylocs.html?URL="
					+ URLEncoder.encode(byURLEntry.url) + "&amp;SIGNONTYPE=IEWEBMON");

				String encUrl4 = this.profile.getResponse().encodeURL("/KFCservlet/kfcrspbylocs.html?URL="
					+ URLEncoder.encode(byURLEntry.url) + "&amp;SIGNONTYPE=IEWEBMON");
				String encUrl5 = this.profile.getResponse().encodeURL("/KFCservlet/kfctranssummary.html?URL="
					+ URLEncoder.encode(byURLEntry.url) + "&amp;SIGNONTYPE=IEWEBMON");

				this.writer.println("<tr height=\"26\">");

				// A link back to this page carrying the row's URL; the toggle below appends EXPAND
				// to it.
				String encUrl6 = this.profile.getResponse().encodeURL("/KFCservlet/kfcbyurls.html?URL="
					+ URLEncoder.encode(byURLEntry.url) + "&amp;SIGNONTYPE=IEWEBMON");

				String aTag = "<a href=\"" + encUrl6;
				String anchor = "&nbsp;";

				// A + or - toggle appears only for URLs that start with kfcscript:, compared
				// case-insensitively over SCRIPT_TAG_LEN characters, and that have at least one
				// script element; every other row gets a blank cell.
				if ( byURLEntry.url.regionMatches( true, 0, "kfcscript:", 0, SCRIPT_TAG_LEN))
				{

					if ( byURLEntry.scriptObject != null && byURLEntry.scriptObject.getCount() > 0 ) {

						if ( byURLEntry.expand )
						{
							anchor = aTag + "&amp;EXPAND=FALSE\">" + "-</a>";
						}
						else
						{
								anchor = aTag + "&amp;EXPAND=TRUE\">" + "+</a>";
						}

					}

				}


				this.writer.println("<td align=\"left\"><font color=\"#3333CC\" face=\"Arial Black\" size=\"3\">" +
					anchor +
				"</font></td>");

				this.writer.println("<td align=\"left\"><a href=\"" + encUrl5 +
					"\"><small><font color=\"#3333CC\" face=\"arial\">" +
					this.formatURLforDisplay(byURLEntry.url, 0, 0) +
					"</font></small></a></td>");

				writeCellWithBackgroundImage(1, normalizedAvaPct100, encUrl3);

				// Script URLs use cell type 3 for the response time, and other URLs use type 2.
				if ( byURLEntry.url.regionMatches( true, 0, "kfcscript:", 0, SCRIPT_TAG_LEN))
				{

					writeCellWithBackgroundImage(3, respTimeSecs, encUrl4);

				}
				else
				{

					writeCellWithBackgroundImage(2, respTimeSecs, encUrl4);

				}

				this.writer.println("</tr>");

				if ( byURLEntry.url.regionMatches( true, 0, "kfcscript:", 0, SCRIPT_TAG_LEN))
				{

					int i = 0;

					// Child rows are written only for expanded script URLs. Any exception, such as
					// a null scriptObject on an entry flagged expand, is logged and ends the child
					// rows while the main loop goes on.
					if ( byURLEntry.expand ) {

					try {

						int count = byURLEntry.scriptObject.getCount();
						for ( i = 0; i < count; i++ )
						{
							KFCscriptURLEntry row = byURLEntry.scriptObject.getData(i);

							String encUrl7 = this.profile.getResponse().encodeURL("/KFCservlet/kfcscripturl.html?URL="
								+ URLEncoder.encode(byURLEntry.url) + "&amp;SIGNONTYPE=IEWEBMON&amp;ELEMENT="
								+ URLEncoder.encode(row.url == null ? "" : row.url));
							this.writer.println("<tr height=\"26\">");
							this.writer.println("<td></td>");
							this.writer.println("<td align=\"left\"><a href=\"" + encUrl7
								+ "\" %><font color=\"#000099\" face=\"arial\" size=\"2\">"
								+ "&nbsp;&nbsp;&nbsp;&nbsp;"
								+ escapeHtml(row.url) + "</a></font></td>");

							writeCellWithBackgroundImage(1, row.availability, null);
							writeCellWithBackgroundImage(2, row.respTime / 1000.0, null);
							this.writer.println("</tr>");

						}

					}
						catch (Exception e)
					{
						this.servletMain.debugLog(null, 1, methodTagLevel1,
							"Error: " + e);
						e.printStackTrace();
					}

					}

				}

				entryNbr++;
				// Only main rows count toward the limit of ten; expanded child rows do not.
				if (entryNbr == 10)
					break;
			}
		}
		else
		{
			// For an empty list, one placeholder row shows the KFCRPT012 text and zeros.
			this.writer.println("<tr>");
			this.writer.println(
				"   <td align=\"left\"><small><font color=\"#3333CC\" face=\"arial\">" +
				this.servletMain.getText(this.profile.getLanguage(),
					"KFCRPT012") +
				"</font></small></td>");
			this.writer.println("   <td align=\"center\"><small><font color=\"#3333CC\" face=\"arial\"> 0 </font></small></td>");
			this.writer.println("   <td align=\"center\"><small><font color=\"#3333CC\" face=\"arial\"> 0 </font></small></td>");
			this.writer.println("</tr>");
		}
		this.writer.println("</tbody>");
		this.writer.println("</table>");

		writeFootnote(this.servletMain.getText(this.profile.getLanguage(),
			"KFCRPT007"));

		writeActionButtons();
		this.writer.println("</center>");
		writeTrailer();
		// Records report type 18 as the profile's last request, the same type writeReport fetches.
		this.profile.lastReportRequest = 18;
	} // end of writeByURLsReport()

	/**
	 * Returns "" for null and replaces the five HTML-special characters with entities, e.g. a<b&c
	 * becomes a&lt;b&amp;c; all other characters pass through unchanged.
	 */
	private static String escapeHtml(String s)
	{
		if (s == null)
			return "";
		StringBuffer sb = new StringBuffer(s.length());
		for (int n = 0; n < s.length(); n++)
		{
			char c = s.charAt(n);
			switch (c)
			{
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c); break;
			}
		}
		return sb.toString();
	}

}
