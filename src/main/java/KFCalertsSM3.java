/*
 * Builds the paged HTML alert report. The constructor settles the alert type, from the ALERT_TYPE
 * parameter or else from the profile. writeReport either loads and sorts fresh alert data or
 * reuses the copy kept in the profile, then works out the first row from BIDX or a FIND url-prefix
 * search. writeRsptimeReport renders a table of at most 10 entries from that row. The profile
 * carries state across requests: the saved view, the loaded data in servData, the last find string
 * and the last report type.
 */
import java.io.PrintWriter;

/////////////////////////////////////////////////////////////////////////
/**
 * Alert reports
 *
 * <PRE>
 * KFCalertsSM3.java
 * </PRE>
 */

public class KFCalertsSM3 extends KFCreport
{

  /**
  * servData - reference to the SM3 data obj
  */
  private KFCalertDataSM3 servData;

  /**
  * viewNames - string table keys of the alert views
  */
  public String[] viewNames = {
    "KFCRPT162",
    "KFCRPT160",
    "KFCRPT161",
    "KFCRPT103",
    "KFCRPT163",
    "KFCRPT167",
    "KFCRPT168"
  };

  /**
  * reportURL - page the report links point to
  */
  private String reportURL = "kfcalert.html";

  /**
  * reportType - report index saved in the profile
  */
  private int reportType = 438;

  /**
  * headerTitle
  */
  protected String headerTitle;

  /**
  * reportTitle
  */
  protected String reportTitle;

  /**
  * dataType - the selected alert type
  */
  protected int dataType;

  /**
  * SORTBYTYPE - general query parameter for URL construction
  */
  public static final String FORM_PARAM_SORTBYTYPE = "SORTBYTYPE";

  /**
  * writer - PrintWriter instance to the response object
  */
  private PrintWriter writer;
  
  /**
  * servletMain - reference to the servlet object
  */
  private KFCservlet servletMain;

  /**
  * Profile instance - identifies the user
  */
  private KFCprofile profile;


  /**
   * KFCalertsSM3()
   * <P>Purpose: constructor for the alerts subclass
   */ 

  public KFCalertsSM3(KFCservlet servlet, PrintWriter writer, KFCprofile profile)
  {
    super(servlet, writer, profile);
    
    String methodName = "[KFCalertsSM3:KFCalertsSM3] ";

    this.servletMain = servlet; 
    this.profile = profile;
    // sessionId, which tags every debugLog call made by this object, is read from the profile only
    // when a profile is passed in.
    if (this.profile != null)
    {
      sessionId = this.profile.getSessionId();
    }

    servletMain.debugLog (sessionId, 2, methodName, null);

    this.writer = writer;

    // Get title from string table
    headerTitle = servletMain.getText(profile.getLanguage(), "KFCRPT166");

    // dataType - the alert type requested in the URL
    String atype = servletMain.getFormParameter("ALERT_TYPE", profile);
    servletMain.debugLog (sessionId, 2, methodName, "Alert type: "+atype);

    // An explicit ALERT_TYPE both selects the view and is saved under report index 438 in the
    // profile, so later requests without the parameter fall back to the same type; a non-numeric
    // value makes parseInt throw NumberFormatException out of the constructor.
    if (atype!=null)
    {
      dataType = Integer.parseInt(atype);
      profile.setReportView(reportType, dataType);
    } else
    {
      dataType = profile.getReportView(reportType);
    }

    // Get title from string table
    reportTitle = servletMain.getText(profile.getLanguage(), "KFCRPT166");
  }
  // constructor


  /**
   * writeReport()
   * <P>Purpose: writes a webpage with the list of current alerts
   */ 

  public boolean writeReport(byte[] data, String serverName)
  {
    // Chooses the data and the first row index, then hands both to writeRsptimeReport; returns
    // false, having written nothing, when BIDX is not a number or a period string is too short,
    // and true otherwise.
    String methodName = "[KFCalertsSM3:writeReport] ";

    servletMain.debugLog (sessionId, 2, methodName, "Entry: serverName<"+serverName+">");

    String sortResponseStatus = null;

    // Build report 
    int bIdx = 0;
    boolean isNoData = false;
    int maxItemStringLen = 0;

    String bIdxStr = servletMain.getFormParameter("BIDX", profile);

    // paging request: reuse the persisted data
    if ( (bIdxStr != null) && (profile.servData instanceof KFCalertDataSM3))
    {
      // Paging reuses profile.servData only when it holds data of this alert class; if another
      // report left different data there, or none, the else branch reloads and bIdx stays 0.
      servletMain.debugLog (sessionId, 2, methodName, "Using persisted data");
      servData = (KFCalertDataSM3)profile.servData;

      // Check if a URL was selected e.g. Next
      servletMain.debugLog (sessionId, 2, methodName, "BY URL (Top, Bottom, Next, Presvious) button case.");

      try
      {
        // BIDX is the index of the first row to show, so 20 starts the page at the 21st entry.
        bIdx = Integer.parseInt(bIdxStr);
      } catch (NumberFormatException e)
      {
        servletMain.debugLog (sessionId, 1, methodName, "Error: "+e);
        return false;
      }

      // Clearing the remembered find string stops the FIND lookup below from overriding the page
      // the user asked for.
      profile.findStr = null;

    /////////////////////////////////////////////////////////
    } else
    {
      // 16 selects all alert types
      if (dataType == 16)
      {
        // Type 16 has no reader of its own: the object is built with type 6, and readData is then
        // called for types 7 to 11 on the same object before sorting.
        servletMain.debugLog (sessionId, 2, methodName, "Getting all alerts");
        servData = new KFCalertDataSM3(this, null, 6);
        // Read the remaining alert types
        servData.readData(7);
        servData.readData(8);
        servData.readData(9);
        servData.readData(10);
        servData.readData(11);
      } else
      {
        // Any other value, including one outside 6 to 11, is passed to the data constructor
        // unchanged.
        servData = new KFCalertDataSM3(this, null, dataType);
      }

      // Sort by request 
      boolean retCode = true;

      // The sort key comes from SORTBYTYPE (1, 16 and 17 are the values the column links on the
      // page send) and defaults to 17 when absent; a non-numeric value throws
      // NumberFormatException from parseInt.
      String sortType = servletMain.getFormParameter(FORM_PARAM_SORTBYTYPE, profile);
      if (sortType!=null)
      {
        int sortIndex = Integer.parseInt(sortType);
        retCode = servData.sortData(sortIndex);
      } else
      {
        retCode = servData.sortData(17);
      }

      // A failed sort does not stop the report: the data is still stored and written, with the
      // message carried in sortResponseStatus.
      if (!retCode)
        sortResponseStatus = "Error sorting data.";

      // Storing the freshly loaded data in the profile is what lets a later BIDX request page
      // through it without reloading.
      profile.servData = servData;
    }

    String startTime = null;

    // The period is shown only when there are entries and the start string is longer than 22
    // characters, because substring(15, 23) reads up to index 22. For a 23-character value, chars
    // 0 to 13 are shown, char 14 is dropped and chars 15 to 22 appear in parentheses, followed by
    // the time zone name. The end string gets the same layout on a second line.
    if (servData.getCount()>0 && servData.getPeriodStart() != null && servData.getPeriodStart().length() > 22)
    {
      try
      {
        startTime = new String(
        servData.getPeriodStart().substring(0, 14)
        +" ("+
        servData.getPeriodStart().substring(15, 23)+
        ") "+
        KFCservlet.timeZoneName+"<br>"+
        servData.getPeriodEnd().substring(0, 14)
        +" ("+
        servData.getPeriodEnd().substring(15, 23)+
        ") "+
        KFCservlet.timeZoneName);
      }
      catch (IndexOutOfBoundsException e)
      {
        // The end string has no length check above, so a short one ends up here and the whole
        // report returns false.
        servletMain.debugLog (sessionId, 1, methodName, "Error: "+e);
        return false;
      }
    } else
    {
      // With no entries or an unusable period, the time line becomes the italic no-data text and
      // isNoData is set for the writer.
      startTime = new String("<i>"+servletMain.getText(profile.getLanguage(), "KFCRPT013")+"</i>");
      isNoData = true;
    }


    /////////////////////////////////////////////////////////
    // Check for request to show item with given url
    String urlStr = servletMain.getFormParameter("FIND", profile);
    // A remembered find string is reused only on a plain request with neither FIND nor BIDX; for
    // example, after a re-sort the page again opens at the item searched for earlier.
    if ((urlStr==null) && (bIdxStr==null) && (profile.findStr!=null))
    {
      urlStr = profile.findStr;
    }

    if (urlStr!=null)
    {
      // Saving the string keeps the search active on later requests until a BIDX paging request
      // clears it.
      profile.findStr = urlStr;

      servletMain.debugLog (sessionId, 2, methodName, "findStr = "+urlStr);

      int i = 0;
      int maxIdx = servData.getCount();
      for (i=0; i<maxIdx; i++)
      {
        KFCalertEntrySM3 ptr = servData.getData(i);
        if (ptr.url.startsWith(urlStr))
          break;
      }
  
      // With no match, i equals maxIdx and bIdx keeps its earlier value, either 0 or the BIDX
      // index.
      if (i<maxIdx)
        bIdx = i;
    }

    /////////////////////////////////////////////////////////
    //   Write report 
    writeRsptimeReport(startTime, sortResponseStatus, bIdx, isNoData);

    return true;
  }
  // writeReport()


  /**
   * writeRsptimeReport()
   * <P>Purpose: Write response time alert report
   */ 

  public void writeRsptimeReport(String startTime, String sortResponseStatus, int bIdx, boolean isNoData)
  {
    // Prints straight to the response in a fixed order: header, interval line, type selector,
    // index bar, two-row column header, up to 10 rows from bIdx onward, then footnote or message,
    // action buttons and trailer.
    String methodName = "[KFCalertsSM3:writeRsptimeReport] ";

    servletMain.debugLog (sessionId, 2, methodName, " timestamp="+startTime+", bIndex="+bIdx);

    int startIdx = bIdx;
    int nLinesShown = 0;

    double minRspTime = 0;
    double maxRspTime = 0;
    double avgRspTime = 0;

    // typeStr, for example "ALERT_TYPE=6", is added to every link this page builds, so a click
    // keeps the selected type.
    String typeStr = new StringBuffer("ALERT_TYPE").append("=").append(dataType).toString();

    // Write header 
    writeHeader(null, headerTitle, reportTitle, startTime);

    // Display type of alert interval
    writer.println("<center>");
    // The report interval is printed as returned by the data object, followed by the literal word
    // hours.
    writer.println("<font color=\"#3333CC\" size=\"2\" face=\"arial\">"+servletMain.getText(profile.getLanguage(), "KFCRPT011")+"&nbsp;"+servData.getReportInterval()+" hours</font><br>");

    writeViewOptions();

    // Build index 
    int topIdx = servData.getCount();

    servletMain.debugLog (sessionId, 2, methodName, "bIndex="+bIdx+" topIdx="+topIdx);
    // buildIndexBar gets the start index and the total entry count; its result is read from the
    // inherited indexBar field, which is printed only when set.
    buildIndexBar(bIdx, topIdx, reportURL, typeStr, 100);

    // write the actual indexbar
    if (indexBar!=null)
      writer.println(indexBar);

    // generate urls for sorting
    String sortAUrl = profile.getResponse().encodeURL(new StringBuffer("/KFCservlet/")
                                  .append(reportURL)
                                  .append("?")
                                  .append(typeStr)
                                  .append("&amp;").append(FORM_PARAM_SORTBYTYPE)
                                  .append("=").append(1)
                                  .append("&amp;").append(queryString).toString());

    // Each sort link repeats the alert type and the current queryString. The separator is "&amp;"
    // because the URL is written into an HTML attribute. Link A sorts with 1 (url column), B with
    // 16 (warning threshold), C with 17 (alert threshold).
    String sortBUrl = profile.getResponse().encodeURL(new StringBuffer("/KFCservlet/")
                                  .append(reportURL)
                                  .append("?")
                                  .append(typeStr)
                                  .append("&amp;").append(FORM_PARAM_SORTBYTYPE)
                                  .append("=").append(16)
                                  .append("&amp;").append(queryString).toString());

    String sortCUrl = profile.getResponse().encodeURL(new StringBuffer("/KFCservlet/")
                                  .append(reportURL)
                                  .append("?")
                                  .append(typeStr)
                                  .append("&amp;").append(FORM_PARAM_SORTBYTYPE)
                                  .append("=").append(17)
                                  .append("&amp;").append(queryString).toString());

    // The same threshold and count labels serve both the warning and the alert column pairs.
    String urlTitle = servletMain.getText(profile.getLanguage(), "KFCRPT125");
    String rspTitle = servletMain.getText(profile.getLanguage(), "KFCRPT129");
    String threshold = servletMain.getText(profile.getLanguage(), "KFCRPT164");
    String count = servletMain.getText(profile.getLanguage(), "KFCRPT165");

    // Write output for HTML 

    writer.println("<table border=1 cellspacing=0 width=100%>");
    writer.println("<tbody>");
    // The first header row uses rowspan 2 for the icon, url and type columns and colspan 2 for
    // each threshold group, so the second row holds only the four threshold and count cells; only
    // the url and the two threshold headers link to sorting.
    writer.println("<tr>");
    writer.println("<td align=\"center\" rowspan=\"2\">&nbsp;</td>");
    writer.println("<td align=\"left\" width=\"43%\" rowspan=\"2\"><small>"+
                      "<a href=\""+sortAUrl+"\" title=\""+"Click to sort"+"\"><font"+
                      " color=\"#FF9933\" face=\"arial\"><b>"+urlTitle+"</b></font></a>"+
                      "</small></td>");
    writer.println("<td align=\"center\" width=\"5%\" rowspan=\"2\" nowrap><small>"+
                      "<font color=\"#FF9933\" face=\"arial\"><b>"+rspTitle+"</b></font></a>"+
                      "</small></td>");
    writer.println("<td align=\"center\" width=\"26%\" colspan=\"2\">"+
                      "<font color=\"#FF9933\" face=\"Arial\" size=\"2\"><b>Warning Threshold</b></font></td>");
    writer.println("<td align=\"center\" width=\"26%\" colspan=\"2\">"+
                      "<font color=\"#FF9933\" face=\"Arial\" size=\"2\"><b>Alert Threshold</b></font></td>");
    writer.println("</tr>");

    writer.println("<tr>");
    writer.println("<td align=\"center\" width=\"13%\"><a"+
                      " href=\""+sortBUrl+"\""+
                      " title=\""+"Click to sort"+"\"><small>"+
                      "<font color=\"#FF9933\" face=\"arial\"><b>"+
                      threshold+"</b></font></small></a></td>");
    writer.println("<td align=\"center\" width=\"13%\"><small>"+
                       "<font color=\"#FF9933\" face=\"arial\"><b>"+
                       count+"</b></font></small></td>");
    writer.println("<td align=\"center\" width=\"13%\"><a "+
                       "href=\""+sortCUrl+"\""+
                       " title=\""+"Click to sort"+"\"><small>"+
                       "<font color=\"#FF9933\" face=\"arial\"><b>"+
                       threshold+"</b></font></small></a></td>");
    writer.println("<td align=\"center\" width=\"13%\"><small>"+
                      "<font color=\"#FF9933\" face=\"arial\"><b>"+
                      count+"</b></font></small></td>");
    writer.println("</tr>");

    KFCalertEntrySM3 entryPtr;

    // Rows run from startIdx towards the end of the data, but the counter below stops after 10, so
    // a page shows entries bIdx to bIdx+9, for example 20 to 29.
    if (servData.getCount()!=0)
    {
      for (int i=startIdx; i<topIdx; i++)
      {
        entryPtr = servData.getData(i);

        writer.println("<tr height=\"26\">");
        writer.println("<td ><img border=\"0\" height=\"25\" src=\""+getAlertTypeGIF(entryPtr.alertType)+"\"></td>");

        // The url is escaped before output; when trimURLDisplay is set in the profile,
        // trimURLquery shortens it first.
        if (profile.trimURLDisplay)
          writer.println("<td align=\"left\"><small><font color=\"#3333CC\" face=\"arial\">"+escapeHtml(trimURLquery(entryPtr.url))+"</font></small></a></td>");
        else 
          writer.println("<td align=\"left\"><small><font color=\"#3333CC\" face=\"arial\">"+escapeHtml(entryPtr.url)+"</font></small></a></td>");

        writer.println("<td align=\"center\" nowrap><small><font color=\"#3333CC\" face=\"arial\">"+getAlertTypeString(entryPtr.alertType)+"</font></small></td>");
        // Thresholds are stored as integers and divided by 1000 for display, so 2500 becomes 2.5;
        // the entry's alert type is passed along to writeCellWithBackgroundImage with the value.
        writeCellWithBackgroundImage(entryPtr.alertType, (double)((double)entryPtr.rspWarning / (double)1000), null);
        writer.println("<td align=\"center\" style=nowrap><font color=\"#000099\" face=\"arial\" size=\"2\">"+entryPtr.warningCount+"</font></td>");
        writeCellWithBackgroundImage(entryPtr.alertType, (double)((double)entryPtr.rspAlert / (double)1000), null);
        writer.println("<td align=\"center\" style=nowrap><font color=\"#000099\" face=\"arial\" size=\"2\">"+entryPtr.alertCount+"</font></td>");
        writer.println("</tr>");
  
        // display a maximum of 10 entries per page
        if (++nLinesShown == 10) break;
      }
    } else
    {
      // With no entries, a single placeholder row with the no-data text and zero values keeps the
      // table's seven-column shape.
      writer.println("<tr>");
      writer.println("<td align=\"CENTER\">&nbsp;</td>");
      writer.println("   <td align=\"left\"><small><font color=\"#3333CC\" face=\"arial\">"+servletMain.getText(profile.getLanguage(), "KFCRPT012")+"</font></small></td>");
      writer.println("   <td align=\"center\"><small><font color=\"#3333CC\" face=\"arial\"> "+0.0+" </font></small></td>");
      writer.println("   <td align=\"center\"><small><font color=\"#3333CC\" face=\"arial\"> "+0.0+" </font></small></td>");
      writer.println("   <td align=\"center\"><small><font color=\"#3333CC\" face=\"arial\"> "+0+" </font></small></td>");
      writer.println("   <td align=\"center\"><small><font color=\"#3333CC\" face=\"arial\"> "+0.0+" </font></small></td>");
      writer.println("   <td align=\"center\"><small><font color=\"#3333CC\" face=\"arial\"> "+0+" </font></small></td>");
      writer.println("</tr>");
    }

    writer.println("</tbody>");
    writer.println("</table>");

    // nLinesShown is 0 both for empty data and when bIdx is at or past the entry count; either
    // case prints the KFCRPT051 text instead of the footnote.
    if (nLinesShown==0)
    {
      writer.println("<font face=\"arial\" size=\"2\">"+servletMain.getText(profile.getLanguage(), "KFCRPT051")+"</font>");
    } else
    {
      writeFootnote(servletMain.getText(profile.getLanguage(), "KFCRPT131"));
    }

    writeActionButtons();

    writer.println("</center>");

    // After the trailer, lastReportRequest is set to 438, the same index under which the view is
    // saved in the profile.
    writeTrailer();

    // Set last report 
    profile.lastReportRequest = reportType;
  }
  // writeRsptimeReport()


  /**
   * writeViewOptions()
   * <P>Purpose: writes the alert type selection form
   */

  public void writeViewOptions()
  {
    // Changing the select submits the GET form named OPT back to kfcalert.html with ALERT_TYPE, so
    // the next request's constructor picks up and saves the new type.
    String methodName = "[KFCalertsSM3:writeViewOptions] ";

    servletMain.debugLog (sessionId, 2, methodName, "Entry ...");

    writer.println("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">");

    writer.println("<script language=\"JavaScript\">");
    writer.println("function submitForm() { document.OPT.submit(); }");
    writer.println("</script>");

    writer.println("<tr>");
    writer.println("   <td width=\"90%\"></td>");
    writer.println("   <form method=\"GET\" name=\"OPT\" action=\""+profile.getResponse().encodeURL("/KFCservlet/"+reportURL)+"\">");

    // session preservation
    writer.println("<input type=\"hidden\" name=\"SIGNONTYPE\" value=\"IEWEBMON\">");
    writer.println("<input type=\"hidden\" name=\"APPTYPE\" value=\"SM3\">");

    writer.println("   <td width=\"1%\">");

    writer.println("<select size=\"1\" name=\"ALERT_TYPE\" onChange=\"submitForm()\">");
    // Options appear in the order 16, 6, 7, 8, 9, 10, 11, and only the one equal to dataType is
    // marked selected; if dataType matches none of them, no option carries the mark.
    if (dataType == 16)
      writer.println("<option selected value="+16+">"+servletMain.getText(profile.getLanguage(), "KFCRPT162")+"</option>");
    else writer.println("<option value="+16+">"+servletMain.getText(profile.getLanguage(), "KFCRPT162")+"</option>");
    if (dataType == 6)
      writer.println("<option selected value="+6+">"+servletMain.getText(profile.getLanguage(), "KFCRPT160")+"</option>");
    else writer.println("<option value="+6+">"+servletMain.getText(profile.getLanguage(), "KFCRPT160")+"</option>");
    if (dataType == 7)
      writer.println("<option selected value="+7+">"+servletMain.getText(profile.getLanguage(), "KFCRPT103")+"</option>");
    else writer.println("<option value="+7+">"+servletMain.getText(profile.getLanguage(), "KFCRPT103")+"</option>");
    if (dataType == 8)
      writer.println("<option selected value="+8+">"+servletMain.getText(profile.getLanguage(), "KFCRPT161")+"</option>");
    else writer.println("<option value="+8+">"+servletMain.getText(profile.getLanguage(), "KFCRPT161")+"</option>");
    if (dataType == 9)
      writer.println("<option selected value="+9+">"+servletMain.getText(profile.getLanguage(), "KFCRPT163")+"</option>");
    else writer.println("<option value="+9+">"+servletMain.getText(profile.getLanguage(), "KFCRPT163")+"</option>");
    if (dataType == 10)
      writer.println("<option selected value="+10+">"+servletMain.getText(profile.getLanguage(), "KFCRPT167")+"</option>");
    else writer.println("<option value="+10+">"+servletMain.getText(profile.getLanguage(), "KFCRPT167")+"</option>");
    if (dataType == 11)
      writer.println("<option selected value="+11+">"+servletMain.getText(profile.getLanguage(), "KFCRPT168")+"</option>");
    else writer.println("<option value="+11+">"+servletMain.getText(profile.getLanguage(), "KFCRPT168")+"</option>");
    writer.println("</select>");

    writer.println("   </td>");

    writer.println("   </form>");
    writer.println("</tr>");

    writer.println("</table>");
  }
  // writeViewOptions()


  /**
   * getAlertTypeGIF()
   * <P>Purpose: convert alert type to name of GIF icon
   *
   * @param alertType int the saved alert type
   * @return String name of GIF icon 
   */

  private String getAlertTypeGIF(int alertType)
  {
    // Types 6 to 11 each map to an icon path; any other type gives an empty string, which ends up
    // as an empty src attribute in the row.
    String methodName = "[KFCalertsSM3:getAlertTypeGIF] ";
    
    String gifName = null;
    servletMain.debugLog (sessionId, 2, methodName, "Alert Type:  "+alertType);
    switch (alertType)
    {
        case 6:
          gifName = "/candlebrowser/images/webbrowser.gif";
          break;
        case 7:
          gifName = "/candlebrowser/images/internet.gif";
          break;
        case 8:
          gifName = "/candlebrowser/images/availability.gif";
          break;
        case 9:
          gifName = "/candlebrowser/images/header.gif";
          break;
        case 10:
          gifName = "/candlebrowser/images/throughput.gif";
          break;
        case 11:
          gifName = "/candlebrowser/images/videoaudio.gif";
          break;
        default:
          gifName = "";
          break;
    }

    return gifName;
  }
  // getAlertTypeGIF()


  /**
   * getAlertTypeString()
   * <P>Purpose: prints localized text cooresponding to the alert type
   *
   * @param alertType int the saved alert type
   * @return String localized text 
   */

  private String getAlertTypeString(int alertType)
  {
    // Uses the same string table keys as the matching options in writeViewOptions; an unknown type
    // gives an empty string, leaving the cell blank.
    String methodName = "[KFCalertsSM3:getAlertTypeString] ";

    String alertTypeStr = null;
    servletMain.debugLog (sessionId, 2, methodName, "Alert Type:  "+alertType);
    switch (alertType)
    {
        case 6:
          alertTypeStr = servletMain.getText(profile.getLanguage(), "KFCRPT160");
          break;
        case 7:
          alertTypeStr = servletMain.getText(profile.getLanguage(), "KFCRPT103");
          break;
        case 8:
          alertTypeStr = servletMain.getText(profile.getLanguage(), "KFCRPT161");
          break;
        case 9:
          alertTypeStr = servletMain.getText(profile.getLanguage(), "KFCRPT163");
          break;
        case 10:
          alertTypeStr = servletMain.getText(profile.getLanguage(), "KFCRPT167");
          break;
        case 11:
          alertTypeStr = servletMain.getText(profile.getLanguage(), "KFCRPT168");
          break;
        default:
          alertTypeStr = "";
          break;
    }

    return alertTypeStr;
  }
  // getAlertTypeString()


  /**
   * escapeHtml()
   * <P>Purpose: encodes text for display inside HTML content
   *
   * @param text String the text to encode
   * @return String the encoded text
   */

  private static String escapeHtml(String text)
  {
    // A null url passes through as null, which string concatenation in the caller prints as the
    // text null.
    if (text == null)
      return null;

    // Each of the five special chars becomes an entity, so "a<b" gives "a&lt;b". Length is only
    // the starting capacity.
    StringBuffer sb = new StringBuffer(text.length());
    for (int i = 0; i < text.length(); i++)
    {
      char c = text.charAt(i);
      switch (c)
      {
        case '&':  sb.append("&amp;");  break;
        case '<':  sb.append("&lt;");   break;
        case '>':  sb.append("&gt;");   break;
        case '"':  sb.append("&quot;"); break;
        case '\'': sb.append("&#39;");  break;
        default:   sb.append(c);        break;
      }
    }
    return sb.toString();
  }
  // escapeHtml()

}
// KFCalertsSM3
