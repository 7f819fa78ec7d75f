/*
 * Renders an HTML table of per-URL header request figures, either rolled up across URLs or for the
 * one URL named by the URL form parameter. The constructor reads VIEW once and fixes the titles
 * and the per-row link target, so writeReport must run after it. writeReport either reuses the
 * data cached in the profile when a BIDX paging request arrives, or builds and sorts fresh data
 * and caches it. It then works out the period text and a start row from FIND. It hands these to
 * writeRsptimeReport, which prints the header, index bar, up to ten rows, footnote and trailer to
 * the shared writer.
 */
import java.io.PrintWriter;
import java.net.URLEncoder;

public class KFCheaderReqSM3 extends KFCreport
{
  /**
   * Form parameter holding the sort type passed to sortData; the column header links set it to 1
   * or 14.
   */
  public static final String FORM_PARAM_SORTBYTYPE = "SORTBYTYPE";

  private PrintWriter      writer     = null;
  private KFCservlet       servletMain;
  private KFCprofile       profile;

  /**
   * Page name used for this report's own sort, index and drill-down links.
   */
  protected       String     reportURL  = "kfcheaderreq.html";
  /**
   * Stored in the profile as the last report request once a page has been written.
   */
  protected       int        reportType = 434;
  protected       String     reportImage = "/candlebrowser/images/header.gif";
  protected       String     headerTitle;
  protected       String     reportTitle;
  /**
   * Set from VIEW in the constructor: 2 shows a single URL, and any other value shows the
   * rolled-up list.
   */
  protected       int        reportView;
  /**
   * Base link for each table row; the row's encoded URL is appended to it.
   */
  protected       String     linkURL;
  /**
   * Data shown on the page, either freshly built or taken back from the profile cache.
   */
  protected       KFCdataSM3 servData;

  /**
   * URL being reported on in view 2, null otherwise; it is added to the sort and index links so
   * they keep showing the same URL.
   */
  protected String      url         = null;

  public KFCheaderReqSM3(KFCservlet srvletMain, PrintWriter writer, KFCprofile profile)
  {
    super(srvletMain, writer, profile);
    final String  functionName = "[KFCheaderReqSM3:KFCheaderReqSM3] ";

    servletMain = srvletMain;
    this.profile = profile;

    if (this.profile != null)
    {
      sessionId = this.profile.getSessionId();
    }

    servletMain.debugLog(sessionId, 2, functionName, null);

    this.writer = writer;

    headerTitle = servletMain.getText(this.profile.getLanguage(), "KFCRPT108");

    // A missing VIEW defaults to 0, the rolled-up view.
    String view = servletMain.getFormParameter("VIEW", this.profile);

    if (view != null)
    {
      reportView = (Integer.parseInt(view));
    }
    else
    {
      reportView = 0;
    }

    switch (reportView)
    {
      case 2 : // by URL
        // Rows in the single-URL view drill further down to the transaction summary page with
        // VIEW=3, keeping the incoming query string.
        linkURL = "/KFCservlet/"
                  + "kfctranssummary.html?"
                  + "VIEW" + "=" + 3 + "&amp;" + queryString;
        reportTitle = servletMain.getText(this.profile.getLanguage(), "KFCRPT146");
        break;

      default : // rolled up
        // Rows in the rolled-up view link back to this report with VIEW=2, so clicking a URL opens
        // its single-URL view.
        linkURL = "/KFCservlet/"
                  + reportURL + "?"
                  + "VIEW" + "=" + 2 + "&amp;" + queryString;
        reportTitle = servletMain.getText(this.profile.getLanguage(), "KFCHDR044");
        break;
    }
  }

  public boolean writeReport(byte[] headerArray, String serverName)
  {
    final String functionName = "[KFCwebBrowserRspTime:writeReport] ";

    servletMain.debugLog(sessionId, 2, functionName, "Entry: serverName<" + serverName + ">");

    String tmpStr;
    String sortError = null;
    int bIndex   = 0;
    int i        = 0;
    int c        = 0;
    String timestamp = null;
    String indexStr = null;
    boolean errorFound = false;

    // url is read here as well because the paging branch below does not read it.
    if (reportView == 2)
    {
      url      = servletMain.getFormParameter("URL", profile);
    }
    else
    {
      url = null;
    }

    indexStr = servletMain.getFormParameter("BIDX", profile);

    // Sort the data and setup  parameters
    if ((indexStr != null) && (profile.servData instanceof KFCdataSM3))
    {
      // This is a "Top", "Bottom", "Next", or "Previous" (by URL)
      servData = (KFCdataSM3) profile.servData;
      servletMain.debugLog(sessionId, 2, functionName, "BY URL (Top, Bottom, Next, Presvious) button case.");

      try
      {
        bIndex = Integer.parseInt(indexStr);
        // Clearing the saved find text stops it from pulling the start row back to the match on
        // later pages.
        profile.findStr = null;
      }
      catch (NumberFormatException e)
      {
        servletMain.debugLog(sessionId, 1, functionName, "Error: "+e);
        // A BIDX that is not a number ends the request with nothing written.
        return false;
      }
    }
    else
    {
      if (reportView == 2)
      {
        url      = servletMain.getFormParameter("URL", profile);
        // In view 2 the data is built with the requested URL; the rolled-up case passes null and
        // false instead.
        servData = new KFCdataSM3(this, url, true, true);
      }
      else
      {
        servData = new KFCdataSM3(this, null, true, false);
      }

      // Without SORTBYTYPE the data is sorted by type 1, the same type the first column's link
      // uses; a failed sort sets sortError, but the page is still written.
      String s = servletMain.getFormParameter(FORM_PARAM_SORTBYTYPE, profile);

      if (s != null)
      {
        if (!servData.sortData(Integer.parseInt(s)))
        {
          sortError = "Error sorting data.";
        }
      }
      else // no Sort Type, sort by default column
      {
        if (!servData.sortData(1))
        {
          sortError = "Error sorting data.";
        }
      }

      // Save the data in the profile
      profile.servData = servData;
    }
	
  	 // The period text needs data and a start string longer than 22 characters, because characters
  	 // 15 to 22 are cut out of it. For a 23-character start, characters 0-13 are shown, then 15-22
  	 // in brackets, then the time zone name, and character 14 is dropped. The end string is cut
  	 // the same way, and if it is too short the IndexOutOfBoundsException ends the request.
  	 if ( (servData.getCount() > 0) && 
  	  (servData.getPeriodStart() != null) && (servData.getPeriodStart().length() > 22) )
    {
      try
      { 
        timestamp = servData.getPeriodStart().substring(0, 14) + " (" +
              servData.getPeriodStart().substring(15, 23) + ") " + servletMain.timeZoneName + 
              "<br>" + 
              servData.getPeriodEnd().substring(0, 14) + " (" +
              servData.getPeriodEnd().substring(15, 23) + ") " + servletMain.timeZoneName;
      }
      catch (IndexOutOfBoundsException e)
      {
        servletMain.debugLog(sessionId, 1, functionName, "Error: "+e);
        return false;
      }
    }
    else
    {
      // With no data or no usable period, an italic message replaces the times and errorFound is
      // set.
      timestamp = "<i>" + servletMain.getText(profile.getLanguage(), "KFCRPT013") + "</i>";
      errorFound = true;
    }

    tmpStr = servletMain.getFormParameter("FIND", profile);

    // A saved find text is reused only on a plain request; a paging request or a new FIND value
    // takes precedence.
    if ((tmpStr == null) && (indexStr == null) && (profile.findStr != null))
    {
      tmpStr = profile.findStr;
    }

    // The start row becomes the first entry in sorted order whose URL starts with the find text;
    // with no match, bIndex keeps 0 or the BIDX value. For example, find text "/shop" over
    // "/about", "/shop/a", "/shop/b" gives bIndex 1.
    if (tmpStr != null)
    {
      profile.findStr = tmpStr;
      servletMain.debugLog(sessionId, 2, functionName, "findStr = "+tmpStr);
      i = servData.getCount();

      for (c = 0; c < i; c++)
      {
        KFCentrySM3 entry = servData.getData(c);

        if (entry.url.startsWith(tmpStr))
        {
          bIndex = c;
          break;
        }
      }
    }

    // Returns true once the page is written, even if sorting failed or no data was found.
    writeRsptimeReport(timestamp, sortError, bIndex, errorFound);

    return true;
  }

  /**
   * Writes the whole page from servData, showing at most DISPLAY_ROWS rows starting at bIndex.
   */
  public void writeRsptimeReport(String timestamp, String sortError, int bIndex, boolean errorFound)
  {
    final String functionName = "[KFCheaderReqSM3:writeRsptimeReport] ";
    servletMain.debugLog(sessionId, 2, functionName, " timestamp=" + timestamp + ", bIndex=" + bIndex);

    final int    DISPLAY_ROWS  = 10;
    int          i             = 0;
    int          rows          = 0;

    double       rspTime      = 0.0;

    final String threshold = null;
    String sortLink;
    String sortLinkHeader;

    // Query part shared by the index and sort links: VIEW always, plus the encoded URL in view 2;
    // for example, the URL /a?b gives VIEW=2&amp;URL=%2Fa%3Fb.
    String params = "VIEW" + "=" + reportView + (url==null?"":"&amp;" + "URL" + "=" + URLEncoder.encode(url));

    // write the title
    writeHeader(threshold, headerTitle, reportTitle, timestamp);

    // center the following items
    writer.println("<center>");

    writer.println("<font color=\"#3333CC\" size=\"2\" face=\"arial\">" +
      servletMain.getText(profile.getLanguage(), "KFCRPT011") + "&nbsp;" +
      servData.getReportInterval() + " hours" +
      "</font><br>");

    if (reportView == 2)
    {
      // The URL is HTML-escaped before printing because it comes from the request; trimURLquery is
      // applied first when the profile asks for shortened URLs.
      if (profile.trimURLDisplay)
        writer.println("<font face=\"Arial\" size=\"3\"><b>" + escapeHtml(trimURLquery(url)) + "</b></font>");
      else
        writer.println("<font face=\"Arial\" size=\"3\"><b>" + escapeHtml(url) + "</b></font>");
      writer.println("<br>");
    }

    //get the upper limit of this report section
    int usedRows = servData.getCount();

    servletMain.debugLog(sessionId, 2, functionName, "bIndex=" + bIndex + " topIdx=" + usedRows);

    //set up the index bar
    buildIndexBar(bIndex, usedRows, reportURL, params, DISPLAY_ROWS * 10);
    // indexBar, built by the inherited report code from the start row, row count, link parameters
    // and 100 (DISPLAY_ROWS * 10), is printed only when not null.
    if (indexBar != null)
    {
      writer.println(indexBar);
    }

    // sort
    sortLink = profile.getResponse().encodeURL("/KFCservlet/" + reportURL + "?" + params + "&amp;" + FORM_PARAM_SORTBYTYPE + "=" + 1 + "&amp;" + queryString);
    // The second sort link uses type 14 and sits on the third column header; both links keep VIEW,
    // URL and the incoming query string.
    sortLinkHeader = profile.getResponse().encodeURL("/KFCservlet/" + reportURL + "?" + params + "&amp;" + FORM_PARAM_SORTBYTYPE + "=" + 14 + "&amp;" + queryString);

    String columnName = servletMain.getText(profile.getLanguage(), "KFCRPT147");

    // The header takes two rows: the first three columns span both rows and "Served by" spans the
    // last two, giving the same five columns that each data row writes.
    writer.println("<table border=1 cellspacing=0 width=100%>");
    writer.println("<tbody>");
    writer.println("<tr>");
    writer.println("<td align=\"center\" width=\"5%\" rowspan=\"2\">&nbsp;</td>");

    String columnNameOne;

    if (reportView == 2)
      columnNameOne = servletMain.getText(profile.getLanguage(), "KFCRPT111");
    else
      columnNameOne = servletMain.getText(profile.getLanguage(), "KFCRPT125");

  writer.println("<td align=\"left\" width=\"60%\" rowspan=\"2\"><small><a href=\"" + sortLink + "\"" + " title=\"" + "Click to sort" + "\"" +
                 ">" + "<font color=\"#FF9933\" face=\"arial\"><b>" + columnNameOne + "</b></font></a></small></td>");  writer.println("<td align=\"center\" width=\"12%\" nowrap rowspan=\"2\"><a href=\"" + sortLinkHeader + "\"" + " title=\"" + "Click to sort" + "\"" +
                 ">" + "<small><font color=\"#FF9933\" face=\"arial\"><b>" +
                 columnName + "</b></font></small></a></td>");
  writer.println("<td align=\"center\" width=\"24%\" nowrap colspan=\"2\"><font color=\"#FF9933\" face=\"arial\"><b><small>Served by</small></b></font></td>");
  writer.println("</tr>");

  writer.println("<tr>");

  columnName = servletMain.getText(profile.getLanguage(), "KFCRPT181");
  writer.println(
      "<td align=\"center\" width=\"12%\" nowrap><small><font color=\"#FF9933\" face=\"arial\"><b>" +
      columnName + "</b></font></small></td>");
  columnName = servletMain.getText(profile.getLanguage(), "KFCRPT182");
  writer.println(
      "<td align=\"center\" width=\"12%\" nowrap><small><font color=\"#FF9933\" face=\"arial\"><b>" +
      columnName + "</b></font></small></td>");
  writer.println("</tr>");

    if (servData.getCount() != 0)
    {
      // Rows run from bIndex and stop after DISPLAY_ROWS; for example, bIndex 20 with 35 entries
      // writes entries 20 to 29, and a bIndex at or past the count writes no rows.
      for (i = bIndex; i < usedRows; i++)
      {
        rows++;

        KFCentrySM3 entry = servData.getData(i);
        rspTime = (entry.respTime);

        // Each row link adds the entry's encoded URL to the linkURL chosen by the view in the
        // constructor.
        String itemlink = profile.getResponse().encodeURL(linkURL + "&amp;URL=" + URLEncoder.encode(entry.url));
        writer.println("<tr height=\"26\">");
        writer.println("<td ><img border=\"0\" height=\"25\" src=\""+reportImage+"\"></td>");

        if (profile.trimURLDisplay)
          writer.println("<td align=\"left\"><a href=\"" + itemlink + "\"><small><font color=\"#3333CC\" face=\"arial\">" +
          escapeHtml(trimURLquery(entry.url))+ "</font></small></a></td>");
        else
        writer.println("<td align=\"left\"><a href=\"" + itemlink + "\"><small><font color=\"#3333CC\" face=\"arial\">" +
          escapeHtml(entry.url) + "</font></small></a></td>");

        // header resolve time
        writeCellWithBackgroundImage(2, entry.headerResolve/1000.0, null);

   // The header resolve cell before this is given the value divided by 1000.0, so 2500 becomes
   // 2.5.
   writer.println("<td align=\"center\" nowrap><font color=\"#000099\" face=\"arial\" size=\"2\">" + entry.headerCount + "</font></td>");

   // In view 2 the last column is the URL's count minus its header count, so 12 and 5 give 7; the
   // rolled-up view shows serverRequests.
   if (reportView == 2)
   writer.println("<td align=\"center\" nowrap><font color=\"#000099\" face=\"arial\" size=\"2\">" + (entry.urlCount - entry.headerCount) + "</font></td>");
   else
   writer.println("<td align=\"center\" nowrap><font color=\"#000099\" face=\"arial\" size=\"2\">" + entry.serverRequests + "</font></td>");

        writer.println("</tr>");

        if (rows == DISPLAY_ROWS)
          break;
      }
    }
    else
    {
      // With no data a single placeholder row is written, with three zeros filling the three
      // number columns.
      writer.println("<tr>");
      writer.println("   <td ><img border=\"0\" height=\"25\" src=\""+reportImage+"\"></td>");
      writer.println("   <td align=\"left\"><font color=\"#3333CC\" face=\"arial\">" + servletMain.getText(profile.getLanguage(), "KFCRPT012") + "</font></td>");
      writer.println("   <td align=\"center\"><small><font color=\"#3333CC\" face=\"arial\"> 0 </font></small></td>");
      writer.println("   <td align=\"center\"><small><font color=\"#3333CC\" face=\"arial\"> 0 </font></small></td>");
      writer.println("   <td align=\"center\"><small><font color=\"#3333CC\" face=\"arial\"> 0 </font></small></td>");  
      writer.println("</tr>");
    }

    writer.println("</tbody>");
    writer.println("</table>");

    // footnote text
    String intText = servletMain.getText(profile.getLanguage(), "KFCRPT131");

    //write the footnote
    writeFootnote(intText, null, DISPLAY_ROWS * 10);

    //write the action bar
    writeActionButtons();

    //finish
    writer.println("</center>");

    writeTrailer();

    // Records this report type in the profile only after the page is complete.
    profile.lastReportRequest = reportType;
  }

  // Escapes HTML special characters in text taken from the request
  private static String escapeHtml(String text)
  {
    if (text == null)
      return null;

    // Returns null for null input; otherwise it replaces the five characters that matter in HTML
    // text and attributes, so a<b&c becomes a&lt;b&amp;c.
    StringBuffer sb = new StringBuffer(text.length());
    for (int k = 0; k < text.length(); k++)
    {
      char ch = text.charAt(k);
      switch (ch)
      {
        case '<':  sb.append("&lt;");   break;
        case '>':  sb.append("&gt;");   break;
        case '&':  sb.append("&amp;");  break;
        case '"':  sb.append("&quot;"); break;
        case '\'': sb.append("&#39;");  break;
        default:   sb.append(ch);       break;
      }
    }
    return sb.toString();
  }
}
