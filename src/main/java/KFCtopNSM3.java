/*
 * Builds one HTML "top N" report page for a servlet request, as rows of per-URL or per-IP timing
 * values. The constructor reads the VIEW, VIEW_TYPE, TOP_N, URL and IP form parameters, saves the
 * view and top-N choice in the profile, and picks the page title and the base link for row
 * drill-downs. writeReport then either reuses the KFCdataTopN kept in the profile (when a BIDX
 * paging parameter is sent) or builds and sorts a new one. It also formats the period timestamp
 * and applies any FIND text to choose the first row. writeRsptimeReport writes the page from that
 * state, so the constructor and writeReport must run before it, and the profile fields servData,
 * findStr, topN and lastReportRequest carry state between requests.
 */
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class KFCtopNSM3 extends KFCreport
{
	/**
	 * Form parameter name used both to read the requested sort code in writeReport and to build
	 * the sortable column-header links.
	 */
	public static final String FORM_PARAM_SORTBYTYPE = "SORTBYTYPE";

  private PrintWriter writer;
  private KFCservlet servletMain;
  private KFCprofile profile;
  /**
   * Set by writeReport, either from the profile or freshly built; writeRsptimeReport reads it, so
   * it is only valid after writeReport has run.
   */
  private KFCdataTopN servData;

  /**
   * Relative page name; every self-link and form action prefixes it with "/KFCservlet/".
   */
  private String reportURL = "kfctopn.html";
	/**
	 * Key under which the profile stores this report's last view; it is also recorded as
	 * profile.lastReportRequest after the page is written.
	 */
	private int reportType = 441;
	protected String reportImage = "/candlebrowser/images/webbrowser.gif";

	protected String headerTitle;
	protected String reportTitle;           //KFCLANG
	/**
	 * Selects the page layout: 1 and any value other than 2 give link rows, while 2 is the
	 * drill-down view for a single URL, with no TOP_N box, no view buttons and no row links.
	 */
	protected int reportView;
	/**
	 * 2 makes each row show an IP; any other value makes rows show a URL. When VIEW_TYPE is
	 * absent, this defaults to 2.
	 */
	protected int reportViewType;
	/**
	 * Base for each row's drill-down link; the constructor always ends it with "&amp;VIEW_TYPE=1",
	 * so following a row link switches the next page to URL rows.
	 */
	protected String linkURL;
	protected String url = null;
	protected String ip = null;
  protected int topN = 0;

  /**
   * Each index is the VIEW value that writeViewOptions submits for that button, and each entry is
   * a text key looked up through getText.
   */
  public String[] viewNames =
    {
      "KFCRPT138",
      "KFCRPT139",
    };

  /**
   * The profile is dereferenced after the null check (getLanguage, getFormParameter), so callers
   * must pass a non-null profile. A non-numeric VIEW, VIEW_TYPE or TOP_N makes parseInt throw
   * NumberFormatException out of the constructor.
   */
  public KFCtopNSM3(KFCservlet servletMain, PrintWriter writer, KFCprofile profile)
  {
		super(servletMain, writer, profile);

		String msgL0 = "[KFCtopNSM3:KFCtopNSM3] ";

		this.servletMain = servletMain;
		this.profile = profile;
		if (profile != null)
			this.sessionId = profile.getSessionId();

		servletMain.debugLog(sessionId,2,msgL0,null);

		this.writer = writer;

    // Sets inherited image-name fields before any output is written.
    this.thresholdImage_NA = "graybubble2.gif";
    this.thresholdImage_OK = "greenbubble2.gif";
    this.thresholdImage_WARN = "yellowbubble2.gif";
    this.thresholdImage_ALERT = "redbubble2.gif";

		this.headerTitle =
			servletMain.getText(profile.getLanguage(), "KFCHDR036");   //KFCLANG

		String viewString = servletMain.getFormParameter("VIEW", profile);
		String viewTypeString = servletMain.getFormParameter("VIEW_TYPE", profile);
		String topNString = servletMain.getFormParameter("TOP_N", profile);

		servletMain.debugLog(sessionId,2,msgL0,
							 "View:  " + viewString + "  View Type:  " + viewTypeString + "  Top N:  " + topNString);

		if (viewString != null)
		{
			this.reportView = Integer.parseInt(viewString);

			// Do not update report view unless assigned to one of the "user-level" views.
			// I.e.,  don't update for views used in sub-level navigation of the top level URL
			// view.  This keeps the user at the URL view level if he/she drilled down to an
			// IP address of URL.

			if (this.reportView != 2)
			{
				profile.setReportView(this.reportType, this.reportView);
			}
		}
		else	//  No parameter ... use last view for this report
		{
			// Falls back to the view stored under reportType, so a request without VIEW reopens
			// the view the user last chose.
			this.reportView = profile.getReportView(this.reportType);
		}
		if (viewTypeString != null)
		{
			this.reportViewType = Integer.parseInt(viewTypeString);
		}
		else
		{
			this.reportViewType = 2;
		}
      // An explicit TOP_N wins; otherwise the profile's value is kept. The assignment below writes
      // it back either way, so the box on the page shows the same number next time.
      if(topNString != null)
         this.topN = Integer.parseInt(topNString);
      else
         this.topN = profile.topN;
      profile.topN = this.topN;
			servletMain.debugLog(sessionId,2,msgL0,
							 "View:  " + this.reportView + "  View Type:  " + this.reportViewType);

		this.url = servletMain.getFormParameter("URL", profile);
		this.ip = servletMain.getFormParameter("IP", profile);
		
		servletMain.debugLog(sessionId,2,msgL0,
							 "URL param:  " + this.url);
		servletMain.debugLog(sessionId,2,msgL0,
							 "IP param:  " + this.ip);
		// Picks the title and link base. Example: VIEW=1 and VIEW_TYPE=2 give
		// "/KFCservlet/kfctopn.html?VIEW=1&amp;" + queryString + "&amp;VIEW_TYPE=1", while
		// VIEW_TYPE=1 gives VIEW=2 in that link instead.
		switch (this.reportView)
		{
		case 1:
			if (this.reportViewType == 2)
			{
				this.linkURL = "/KFCservlet/" + reportURL + "?" + "VIEW"
								+ "=" + this.reportView + "&amp;" + queryString;
			}
			else
			{
        this.linkURL = "/KFCservlet/" + reportURL + "?" + "VIEW"
								+ "=" + 2 + "&amp;" + queryString;
      }
			this.reportTitle =
				servletMain.getText(profile.getLanguage(), "KFCRPT185");   //KFCLANG
			break;
		case 2:
			// Appending URL to the inherited queryString makes every later link built from
			// queryString carry the selected URL, including the sort links in writeRsptimeReport.
			this.queryString = this.queryString + "&amp;URL=" + escapeHtml(this.url);
			this.linkURL = "/KFCservlet/kfctranssummary.html?VIEW=0&amp;" + queryString;
			this.reportTitle =
				servletMain.getText(profile.getLanguage(), "KFCRPT186");   //KFCLANG
			break;
     default:
			if (this.reportViewType == 2)
			{
				this.linkURL = "/KFCservlet/" + reportURL + "?" + "VIEW"
								+ "=" + this.reportView + "&amp;" + queryString;
			}
			else
			{
        this.linkURL = "/KFCservlet/" + reportURL + "?" + "VIEW"
								+ "=" + 2 + "&amp;" + queryString;
      }
			this.reportTitle =
				servletMain.getText(profile.getLanguage(), "KFCRPT184");   //KFCLANG
			break;
		}
		this.linkURL = this.linkURL + "&amp;VIEW_TYPE=1";
		servletMain.debugLog(sessionId,2,msgL0,
							 "URL Link:  " + this.linkURL);

  }

  /**
   * Returns false only when BIDX is not a number or the period strings are too short for the
   * timestamp substrings; otherwise the page is written and true is returned.
   */
  public boolean writeReport(byte[] requestData, String overRideHost)
  {
		String msgL0 = "[KFCtopNSM3:writeReport] ";
		servletMain.debugLog(sessionId,2,msgL0,
			"Entry: serverName<" + overRideHost + ">");

		String sbError = null;
    String tstamp = null;
    int bIndex = 0;
		boolean noData = false;

		int err = 0;

    String bIndexString = servletMain.getFormParameter("BIDX", profile);

    // A BIDX parameter comes from the paging buttons; in that case the data already stored in the
    // profile is paged rather than fetched again. A BIDX without stored KFCdataTopN data falls
    // through to a new fetch.
    if (bIndexString != null && profile.servData instanceof KFCdataTopN)
    {
			servletMain.debugLog(sessionId,2,msgL0,
					"Using persisted data");
       servData = (KFCdataTopN)profile.servData;

       servletMain.debugLog(sessionId,2,msgL0,
       "BY URL (Top, Bottom, Next, Presvious) button case.");

		    try {
		    	    bIndex = Integer.parseInt(bIndexString);
            // Clearing the stored find text stops later requests that have no FIND parameter from
            // jumping back to the old match after the user has paged.
            profile.findStr = null;
			    } catch (NumberFormatException e)
			    {
							servletMain.debugLog(sessionId,1,msgL0,
									"Error: " + e);
				    return false;
			   }
    }
    else // from "Request a report" form submit, so don't use persisted data
    {
			servletMain.debugLog(sessionId,2,msgL0,
				"New data request");
		{
 	    // The last constructor argument is true only for view 2; the other arguments are the same
 	    // in both branches.
 	    if (this.reportView == 2)
		  servData = new KFCdataTopN(this, url, ip, true /* minCount */,true);
	    else servData = new KFCdataTopN(this, url, ip, true /* minCount */,false);
		}

      // A sort failure only records a message; the page is still written with the data in whatever
      // order it has.
      String sortByTypeString = servletMain.getFormParameter(FORM_PARAM_SORTBYTYPE, profile);
			if (sortByTypeString != null)
			{
 				if (!servData.sortData(Integer.parseInt(sortByTypeString)))
				{
					sbError = "Error sorting data.";
				}
			}
			else	//  Sort by average response time
			{
				//  First time around ...
				if (!servData.sortData(2))
				{
					sbError = "Error sorting data.";
				}
			}
      // Stored so that a following paging request with BIDX can reuse this sorted data without
      // fetching it again.
      profile.servData = servData;
    }
    // The length check guards only the start string: it needs at least 23 characters for
    // substring(15, 23). The end string is not checked, so a short end string lands in the catch
    // below and the method returns false without writing anything.
    if (servData.getCount() > 0 && servData.getPeriodStart() != null &&
				servData.getPeriodStart().length() > 22)
    {
			try
			{
				// Takes characters 0–13 and 15–22 of each period string, skipping character 14,
				// and joins start and end with a line break and the servlet's time-zone name.
				tstamp = servData.getPeriodStart().substring(0, 14) + " (" + servData.getPeriodStart().substring(15, 23) + ") " +
						 KFCservlet.timeZoneName + "<br>" + servData.getPeriodEnd().substring(0, 14) + " (" + servData.getPeriodEnd().substring(15, 23) + ") " + KFCservlet.timeZoneName;
			}
			catch (IndexOutOfBoundsException e)
			{
					servletMain.debugLog(sessionId,1,msgL0,
							"Error: " + e);
							return false;
			}
    }
    else {
			// Also used when there are rows but the start string is null or too short; noData then
			// marks the page as empty.
			tstamp = "<i>" + servletMain.getText(profile.getLanguage(), "KFCRPT013") + "</i>";   //KFCLANG
			noData = true;
    }

		// Perform search for first occurrence of match in all data

		String findString = servletMain.getFormParameter("FIND", profile);
		// A stored find is reapplied only on a plain request: it is not used when a new FIND is
		// sent or when paging with BIDX.
		if (findString == null && bIndexString == null && profile.findStr != null)
			findString = profile.findStr;

    if (findString != null)
    {
			profile.findStr = findString;
			servletMain.debugLog(sessionId,2,msgL0,"findStr = " + findString);
      int items = servData.getCount();
      // A linear scan over all entries: the first entry whose URL (VIEW_TYPE 1) or IP (otherwise)
      // contains the text, case-sensitively, becomes the start row. With no match, bIndex keeps
      // the BIDX value or 0.
      for (int i=0; i<items; i++)
      {
        KFCentryTopN data = servData.getData(i);
				String searchStr = null;
				if (this.reportViewType == 1)
				{
					searchStr = data.url;
				}
				else
				{
					searchStr = data.ip;
				}
				if (searchStr.indexOf(findString)>-1)
        {
          bIndex = i;
          break;
        }
      }
    }
    writeRsptimeReport(tstamp, sbError, bIndex, noData);

		return true;

 }

  public void writeRsptimeReport(String timestamp, String errString, int bIndex, boolean noData)
  {
					String msgL0 = "[KFCtopNSM3:writeRsptimeReport] ";
					servletMain.debugLog(sessionId,2,msgL0,
		" timestamp=" + timestamp + ", bIndex=" + bIndex);

		// j counts the rows written on this page, and i walks the data from the chosen start
		// index.
		int j = 0;
    int i = bIndex;
		double longTripTime = 0.0;
		double shortTripTime = 0.0;
		double avgTripTime = 0.0;

		// Query suffix reused by the index bar and sort links. The URL is URL-encoded and then
		// HTML-escaped, while the IP is only escaped; for example, "a b&c" becomes "a+b%26c".
		String viewString = "VIEW" + "=" + this.reportView + "&amp;" +
						"VIEW_TYPE" + "=" + this.reportViewType +
						(this.url == null ? "" : "&amp;URL=" + escapeHtml(encodeParam(this.url))) +
						(this.ip == null ? "" : "&amp;IP=" + escapeHtml(this.ip));

		writeHeader(null, this.headerTitle, this.reportTitle, timestamp);

		writer.println("<center>");
		writer.println("<font color=\"#3333CC\" size=\"2\" face=\"arial\">" +
						servletMain.getText(profile.getLanguage(), "KFCRPT011") + "&nbsp;" + servData.getReportInterval() + " hours</font><br>"); //KFCLANG
		writer.println("<br>");

			// The form resubmits the current view, type, IP and URL, so changing the TOP_N box
			// keeps the same selection; in view 2 the form has no visible field.
			writer.println("   <form method=\"GET\" action=\"" + profile.getResponse().encodeURL("/KFCservlet/" + this.reportURL)+ "\">");
        writer.println("   <input type=\"hidden\" name=\"VIEW\" value=\"" + this.reportView + "\">");
        writer.println("   <input type=\"hidden\" name=\"VIEW_TYPE\" value=\"" + this.reportViewType + "\">");
				if (this.ip != null)
					writer.println("   <input type=\"hidden\" name=\"IP\" value=\"" + escapeHtml(this.ip) + "\">");
        if (this.url != null)
					writer.println("   <input type=\"hidden\" name=\"URL\" value=\"" + escapeHtml(this.url) + "\">");
        writer.println("<input type=\"hidden\" name=\"SIGNONTYPE\" value=\"IEWEBMON\">");
				writer.println("<input type=\"hidden\" name=\"APPTYPE\" value=\"SM3\">");

      if(this.reportView != 2)
			writer.println("   <font color=\"#3333CC\" size=\"2\" face=\"arial\"> Top <input type=\"text\" size = \"6\" name=\"TOP_N\" value=\""
                     + profile.topN + "\"> records</font>");
				writer.println("   </form>");
			// For VIEW_TYPE 1, the IP is shown as a heading above the table.
			if (this.reportViewType == 1)
			{
				writer.println("<font face=\"Arial\" color=\"#FF9933\" size=\"3\"><b>" + escapeHtml(this.ip) +
						"</b><br></font>");
			}
			// View 2 shows the selected URL as a heading, shortened by trimURLquery when the
			// profile asks for trimmed URL display.
			if (this.reportView == 2)
			{
				if (profile.trimURLDisplay)
				{
					writer.println("<font face=\"Arial\" color=\"#FF9933\" size=\"3\"><b>" + escapeHtml(trimURLquery(this.url)) +
								 "</b></font>");
				}
				else
				{
					writer.println("<font face=\"Arial\" size=\"3\"><b>" + escapeHtml(this.url) +
								 "</b></font>");
				}
				writer.println("<br>");
			}


      // Drill-down view 2 gets no view-switch buttons, so the user stays at that level.
      if (this.reportView != 2)
				this.writeViewOptions();

      int topIdx = servData.getCount();

      servletMain.debugLog(sessionId,2,msgL0,
        "bIndex=" + bIndex + " topIdx=" + topIdx);

      // buildIndexBar fills the inherited indexBar from the start row and the total count; nothing
      // is printed if it stays null.
      this.buildIndexBar(bIndex, topIdx, reportURL, viewString, 100);
      if (indexBar != null)
        writer.println(indexBar);

		// Table Header
			String link0 = profile.getResponse().encodeURL("/KFCservlet/" + this.reportURL + "?" + viewString + "&amp;" + FORM_PARAM_SORTBYTYPE + "=" +
						1 + "&amp;" + queryString);
			// Alternate sort code for the first column, used only when rows show IPs (VIEW_TYPE
			// 2).
			String link0o = profile.getResponse().encodeURL("/KFCservlet/" + this.reportURL + "?" + viewString + "&amp;" + FORM_PARAM_SORTBYTYPE + "=" +
							18 + "&amp;" + queryString);
			String link1 = profile.getResponse().encodeURL("/KFCservlet/" + this.reportURL + "?" + viewString + "&amp;" + FORM_PARAM_SORTBYTYPE + "=" +
								2 + "&amp;" + queryString);

      String link2, link2a, link2b;

      // View 1 uses a different set of sort codes for the last three columns than the other views,
      // matching its different metric columns.
      if (reportView == 1)
      		{
				link2 = profile.getResponse().encodeURL("/KFCservlet/" + this.reportURL + "?" + viewString
                        + "&amp;" + FORM_PARAM_SORTBYTYPE + "=" + 5 + "&amp;" + queryString);
				link2a = profile.getResponse().encodeURL("/KFCservlet/" + this.reportURL + "?" + viewString
                        + "&amp;" + FORM_PARAM_SORTBYTYPE + "=" + 6 + "&amp;" + queryString);
				link2b = profile.getResponse().encodeURL("/KFCservlet/" + this.reportURL + "?" + viewString
                        + "&amp;" + FORM_PARAM_SORTBYTYPE + "=" + 12 + "&amp;" + queryString);
      		}
			else
						{
				link2 = profile.getResponse().encodeURL("/KFCservlet/" + this.reportURL + "?" + viewString
                        + "&amp;" + FORM_PARAM_SORTBYTYPE + "=" + 4 + "&amp;" + queryString);
				link2a = profile.getResponse().encodeURL("/KFCservlet/" + this.reportURL + "?" + viewString
                        + "&amp;" + FORM_PARAM_SORTBYTYPE + "=" + 3 + "&amp;" + queryString);
				link2b = profile.getResponse().encodeURL("/KFCservlet/" + this.reportURL + "?" + viewString
                        + "&amp;" + FORM_PARAM_SORTBYTYPE + "=" + 11 + "&amp;" + queryString);
			}
		// The first column label follows the row type, but view 2 then overrides it below.
		String buttonText1 = null;
		if (reportViewType == 2)
		{
			buttonText1 = servletMain.getText(profile.getLanguage(), "KFCRPT183");   //KFCLANG
		}
		else
		{
			buttonText1 = servletMain.getText(profile.getLanguage(), "KFCRPT125");   //KFCLANG
		}
		String buttonText2 = servletMain.getText(profile.getLanguage(), "KFCRPT028");  //KFCLANG
		String buttonText3 = null, buttonText4 = null, buttonText5 = null;
					
		if (this.reportView == 1)
		{
      buttonText3 = servletMain.getText(profile.getLanguage(), "KFCRPT123");
  		buttonText4 = servletMain.getText(profile.getLanguage(), "KFCRPT121");
			buttonText5 = servletMain.getText(profile.getLanguage(), "KFCRPT169");
		}
		else
		{
     if (this.reportView == 2)
	  {
       buttonText1 = servletMain.getText(profile.getLanguage(), "KFCRPT111");
     }
        buttonText3 = servletMain.getText(profile.getLanguage(), "KFCRPT103");
        buttonText4 = servletMain.getText(profile.getLanguage(), "KFCRPT122");
 			buttonText5 = servletMain.getText(profile.getLanguage(), "KFCRPT170");
		}

			// Every row has six cells: icon, name, and four numeric columns. The header, the
			// empty-data row and each data row all keep that count.
			writer.println("<table border=1 cellspacing=0 width=100%>");
			writer.println("<tbody>");
			writer.println("<tr>");

			writer.println("<td align=\"CENTER\">&nbsp;</td>" );
			if (reportViewType == 2)
			{

      		writer.println("<td align=\"left\" width=\"48%\"><small><a href=\"" + link0o +
						"\" title=\"" + "Click to sort" + "\">" + "<font color=\"#FF9933\" face=\"arial\"><b>" + buttonText1 + "</b></font></a></small></td>");
			}
			else
			{      
				writer.println("<td align=\"left\" width=\"48%\"><small><a href=\"" + link0 +
					"\" title=\"" + "Click to sort" + "\">" + "<font color=\"#FF9933\" face=\"arial\"><b>" + buttonText1 + "</b></font></a></small></td>");
			}
			writer.println("<td align=\"center\" width=\"13%\"><small><a href=\"" + link1 +
					 "\" title=\"" + "Click to sort" + "\">" + "<font color=\"#FF9933\" face=\"arial\"><b>" + buttonText2 + "</b></font></a></small></td>");

			writer.println("<td align=\"center\" width=\"13%\"><small><a href=\"" + link2 +
					 "\" title=\"" + "Click to sort" + "\">" + "<font color=\"#FF9933\" face=\"arial\"><b>" + buttonText3 + "</b></font></a></small></td>");

			writer.println("<td align=\"center\" width=\"13%\"><small><a href=\"" + link2a +
					 "\" title=\"" + "Click to sort" + "\">" + "<font color=\"#FF9933\" face=\"arial\"><b>" + buttonText4 + "</b></font></a></small></td>");

			// In view 1, the last header label is two text entries joined by a line break.
			if (this.reportView == 1)
			{
				writer.println("<td align=\"center\" width=\"13%\"><small><a href=\"" + link2b +
					 "\" title=\"" + "Click to sort" + "\">" + "<font color=\"#FF9933\" face=\"arial\"><b>" + servletMain.getText(profile.getLanguage(), "KFCRPT176") + "<br>" + servletMain.getText(profile.getLanguage(), "KFCRPT177") + "</b></font></a></small></td>");
			}
        else
			{
				writer.println("<td align=\"center\" width=\"13%\"><small><a href=\"" + link2b +
					 "\" title=\"" + "Click to sort" + "\">" + "<font color=\"#FF9933\" face=\"arial\"><b>" + buttonText5 + "</b></font></a></small></td>");
			}

			writer.println("</tr>");

		// Table Data

      if (servData.getCount() == 0) {

					writer.println("<tr>");
					writer.println("   <td ><img border=\"0\" height=\"25\" src=\"" + reportImage + "\"></td>");
					writer.println("   <td align=\"left\"><small><font color=\"#3333CC\" face=\"arial\">" +
							servletMain.getText(profile.getLanguage(), "KFCRPT012") + "</font></small></td>");			//KFCLANG
					writer.println("   <td align=\"center\"><small><font color=\"#3333CC\" face=\"arial\"> 0.0 </font></small></td>");
					writer.println("   <td align=\"center\"><small><font color=\"#3333CC\" face=\"arial\"> 0.0 </font></small></td>");
          writer.println("   <td align=\"center\"><small><font color=\"#3333CC\" face=\"arial\"> 0.0 </font></small></td>");
					writer.println("   <td align=\"center\"><small><font color=\"#3333CC\" face=\"arial\"> 0.0 </font></small></td>");
					writer.println("</tr>");

      }
      else
      {
                // At most 10 rows are written per page
                for (;i < topIdx && j < 10; i++)
                {

                        KFCentryTopN data = servData.getData(i);
                        String link = null;
                        servletMain.debugLog(sessionId,2,msgL0,
							                                             "URL Link:  " + link);

												writer.println("<tr height=\"26\">");
                        writer.println("<td ><img border=\"0\" height=\"25\" src=\"" + reportImage + "\"></td>");

												String dataText = null;
												// IP rows link by IP. URL rows link by both the
												// encoded URL and the IP, except in view 2, where
												// link is left null and the row is written without
												// an anchor.
												if (this.reportViewType == 2)
												{
													link = profile.getResponse().encodeURL(this.linkURL + "&amp;IP=" + escapeHtml(data.ip));
													dataText = escapeHtml(data.ip);
												}
												else
												{
													if(reportView != 2)
													link = profile.getResponse().encodeURL(this.linkURL + "&amp;URL=" + escapeHtml(encodeParam(data.url)) + "&amp;IP=" + escapeHtml(data.ip));
													else
													link = null;
												  if (profile.trimURLDisplay)
												    dataText = escapeHtml(trimURLquery(data.url));
				                        else dataText = escapeHtml(data.url);
												}
                         // Each metric is divided by 1000 as a double before display, so a stored
                         // 1500 shows as 1.5. The first argument differs per column and view.
                         if (reportView == 1)
                         {
			                       	writer.println("<td align=\"left\"><a href=\"" + link +
                                       "\"><small><font color=\"#3333CC\" face=\"arial\">" + dataText + "</font></small></a></td>");
                        writeCellWithBackgroundImage(6, (double)data.respTime/1000, null);
                        writeCellWithBackgroundImage(12, (double)data.loadTime/1000, null);
                        writeCellWithBackgroundImage(13, (double)data.resolveTime/1000, null);
                        writeCellWithBackgroundImage(15, (double)data.overlapTime/1000, null);
                         }
                          else if (reportView == 2)
                          {
                          writer.println("<td align=\"left\"><small><font color=\"#3333CC\" face=\"arial\">" + dataText + "</font></small></td>");
                        writeCellWithBackgroundImage(15, (double)data.respTime/1000, null);
                        writeCellWithBackgroundImage(15, (double)data.networkTime/1000, null);
                        writeCellWithBackgroundImage(15, (double)data.serverTime/1000, null);
                        writeCellWithBackgroundImage(15, (double)data.clientTime/1000, null);
                          }
                        else
                        {
                        writer.println("<td align=\"left\"><a href=\"" + link +
                                "\"><small><font color=\"#3333CC\" face=\"arial\">" + dataText + "</font></small></a></td>");
                        writeCellWithBackgroundImage(6, (double)data.respTime/1000, null);
                        writeCellWithBackgroundImage(7, (double)data.networkTime/1000, null);
                        writeCellWithBackgroundImage(8, (double)data.serverTime/1000, null);
                        writeCellWithBackgroundImage(14, (double)data.clientTime/1000, null);
                        }

			    writer.println("</tr>");
                        j++;
    		    }

      }

			writer.println("</tbody>");
			writer.println("</table>");

			
			// The footnote, action buttons and trailer close the page; then the profile records
			// this report as the last one requested.
			this.writeFootnote(servletMain.getText(profile.getLanguage(), "KFCRPT131"));				//KFCLANG
		
    this.writeActionButtons();

		writer.println("</center>");

		this.writeTrailer();

		profile.lastReportRequest = this.reportType;
		
	}

	/**
	 * Writes one table row with a GET form and submit button for each entry in viewNames except
	 * the current view. Example: with reportView 1, only the button for view 0 is written; with a
	 * view outside 0–1, both buttons appear.
	 */
	public void writeViewOptions()
	{
		String msgL0 = "[KFCtopNSM3:writeViewOptions] ";
		servletMain.debugLog(this.sessionId,2,msgL0,"Entry ...");

	  String buttonStyle = "background-color: #CCCCFF; color=#000080; font-size=75%; font-weight=bold; width=80";

	  writer.println("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">");
	  writer.println("<tr>");
	  writer.println("   <td width=\"90%\"></td>");

		servletMain.debugLog(this.sessionId,2,msgL0,
			"Current View:  " + this.reportView);

		for (int i=0; i<viewNames.length; i++)
	 {
	  	// The loop index is the VIEW value the button submits, so comparing it with reportView
	  	// hides the button for the page already shown.
	  	if (i != this.reportView)
	  {
	   writer.println("   <form method=\"GET\" name=\"OPT" + i + "\" action=\"" + profile.getResponse().encodeURL("/KFCservlet/" + this.reportURL) + "\">");
          writer.println("   <input type=\"hidden\" name=\"VIEW\" value=\"" + i + "\">");
          writer.println("   <input type=\"hidden\" name=\"VIEW_TYPE\" value=\"" + this.reportViewType + "\">");
				writer.println("<input type=\"hidden\" name=\"SIGNONTYPE\" value=\"IEWEBMON\">");
				writer.println("<input type=\"hidden\" name=\"APPTYPE\" value=\"SM3\">");

	   writer.println("   <td width=\"1%\">");
	   writer.println("   &nbsp;<input type=\"submit\" value=\"" + servletMain.getText(profile.getLanguage(), viewNames[i]) +       //KFCLANG
			   "\" name=\"B1\" " + "style=\"" + buttonStyle + "\">");
    writer.println("   </td>");
	   writer.println("   </form>");
	  }
	 }
	  writer.println("</tr>");
	  writer.println("</table>");
	}

	/**
	 * Null passes through as null. Otherwise the string is form-encoded as UTF-8, so "a b/c"
	 * becomes "a+b%2Fc"; if the charset is rejected, the input is returned unchanged.
	 */
	private static String encodeParam(String s)
	{
		if (s == null)
			return null;
		try
		{
			return URLEncoder.encode(s, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			return s;
		}
	}

	/**
	 * Returns null for null input. Otherwise each of the five characters is replaced on its own,
	 * so "a<b" becomes "a&lt;b" and a single "&" becomes "&amp;".
	 */
	private static String escapeHtml(String s)
	{
		if (s == null)
			return null;
		// The capacity is only a starting size; the builder grows when entities make the output
		// longer than the input.
		StringBuilder sb = new StringBuilder(s.length());
		for (int k = 0; k < s.length(); k++)
		{
			char c = s.charAt(k);
			switch (c)
			{
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			// Single quotes are escaped as well, so the result is usable inside attribute values
			// quoted with either kind of quote.
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

}
