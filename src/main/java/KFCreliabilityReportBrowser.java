import java.io.PrintWriter;

/**
 *  This class is used to retrieve and display reliability report data.
 */
public class KFCreliabilityReportBrowser extends KFCreliabilityReport {

  //
  // Instance variables
  //
  private PrintWriter writer;
  private KFCservlet servletMain;
  private KFCprofile profile;
  /**
   * Target for both the select boxes and the index bar links, so paging and selection changes come
   * back to this report.
   */
  private String reportURL = "kfcrelabl.html";

  // Locale specific values.
  private String language;

  /******************************************************************
   * Constructor that takes the servlet, a PrintWriter and a profile
   * as input.
   */
  public KFCreliabilityReportBrowser(KFCservlet servletMain,
                                     PrintWriter writer,
                                     KFCprofile profile) {
    super(servletMain, writer, profile);

    final String methodName = "[KFCreliabilityReportBrowser:KFCreliabilityReportBrowser] ";

    this.servletMain = servletMain;
    this.profile = profile;

    this.servletMain.debugLog(sessionId, 2,
                              methodName,
                              "Entry:");

    this.writer = writer;

    // Get the locale
    language = this.profile.getLanguage();

    // Set the selected URL in the profile (if it was supplied on 
    // the form).
    String formValue = this.servletMain.getFormParameter("URL", this.profile);

    // Form values override the stored selection only when present; otherwise the profile keeps the
    // previous URL and location across requests.
    if (formValue != null) {
      this.profile.selectedURL = formValue;
    }

    // Set the selected location in the profile (if it was supplied on 
    // the form).
    formValue = this.servletMain.getFormParameter("LOC", this.profile);

    if (formValue != null) {
      this.profile.selectedLocation = formValue;
    }
  }

  /******************************************************************
   * Writes a standard HTML report suitable for use in a browser.
   */
  public boolean writeReport(byte[] _reportData, String serverName) {

    final String methodName = "[KFCreliabilityReportBrowser:writeReport] ";

    //
    // Local variables
    //
    byte[] data = null;
    int idx = 0;
    boolean retcode = true;
    KFCreliabilityEntry reliabilityData = null;
    int topIdx = 0;
    // Page size: at most 10 rows per request.
    int displayReportDataMax = 10;
    int puttedInTable = 0;
    String timestampStartStr = null;
    String timestampEndStr = null;

    servletMain.debugLog(sessionId, 2,
                         methodName,
                         "Entry: serverName<" + serverName + ">");

    //
    // Set help file name to be used for this report.
    //
    setHelpName("/kforeliability.htm");

    // Validate the selected URL.
    if (!validateSelectedURL()) {
      return false;
    }

    // 
    // Start position of the index bar (from the BIDX button).
    // 
    int indexBarIdx = 0;
    String indexBarStr = servletMain.getFormParameter("BIDX", profile);

    // Paging requests reuse the data cached in the profile and ignore _reportData. If the profile
    // holds data of another report type, BIDX is ignored and fresh data is loaded from index 0.
    if (indexBarStr != null &&
        profile.servData instanceof KFCreliabilityData) {

      //
      // Handle requests from the Top/Bottom/Next/Previous
      // buttons.  In this case, data is already present in this
      // profile.  Set it here.
      //
      servData = (KFCreliabilityData)profile.servData;

      servletMain.debugLog(sessionId, 2,
                           methodName,
                           "BY URL "+
                           "(Top, Bottom, Next, Presvious) button case.");

      // A non-numeric BIDX returns false before anything is written.
      try {
        indexBarIdx = Integer.parseInt(indexBarStr);
      }
      catch (NumberFormatException e) {
        servletMain.debugLog(sessionId, 1,
                             methodName,
                             "Error: " + e);
        return false;
      }
    }
    else {
      // Data passed in by the caller takes precedence over fetching.
      if (_reportData != null) {
        data = _reportData;
      }
      else {

        //
        // These next members must be set in the profile data
        // selectedURL
        // selectedLocation
        // organization
        //
        data = getReportData(4,
                             profile.selectedLocation, 
                             profile.selectedURL,
                             profile.organization,
                             1000,
                             0,
                             false);

        if (data == null) {
          servletMain.debugLog(sessionId, 2,
                               methodName,
                               "reportResponse = null");
          return false;
        }
      }

      // A parsing failure returns false with no output. On success the data is cached in the
      // profile so later BIDX requests page through it without another fetch.
      if (setServData(data, 4, servData) != 0) {
        return false;
      }

      // Store in profile.
      profile.servData = servData;
    }

    // Print the data.
    if (KFCservlet.debugLevel == 3) {
      servData.printReliabilityData();
    }

    // Set index indicator to first entry.
    idx = indexBarIdx;

    // Assign the top data record.
    topIdx = servData.getReliabilityCount();

    // idx is the first entry on this page and topIdx the entry count. Example: BIDX 20 with 35
    // entries shows entries 20 to 29; BIDX 30 shows 30 to 34.
    servletMain.debugLog(sessionId, 2,
                         methodName,
                         "idx=" + idx +
                         " topIdx=" + topIdx);

    // Page header.
    writeHeader(null,
                servletMain.getText(profile.getLanguage(), "KFCHDR012"),
                servletMain.getText(profile.getLanguage(), "KFCRPT032"),
                null);

    writer.println("<center>");

    // Write the sample interval.
    writer.println("<font color=\"#3333CC\" size=2 face=\"arial\">" +
                   servletMain.getText(profile.getLanguage(), "KFCRPT033") +
                   "&nbsp;" +
                   formatIntervalTime(servData.getSampleInterval(),
                                      false) +
                   "</font><br>"); 

    // Write the time zone.
    writer.println("<font color=\"#3333CC\" size=2 face=\"arial\">" +
                   servletMain.getText(profile.getLanguage(), "KFCRPT034") +
                   "&nbsp;" +
                   KFCservlet.timeZoneName +
                   "</font><br>");

    // Location selection box.
    writeLocURLSelectBoxes(servData.getURL(),
                           servData.getGeoLocation(),
                           reportURL,
                           "bar3.gif");

    // Build the index bar and display it.
    buildIndexBar(idx, topIdx, reportURL, null);
    // buildIndexBar leaves its markup in indexBar, which may be null; the bar is then omitted.
    if (indexBar != null) {
      writer.println(indexBar);
    }

    writer.println("<table border=1 cellspacing=0 width=75%>");
    writer.println("<tbody>");
    writer.println("<tr>");
    writer.println(
      "   <td align=\"CENTER\" width=\"20%\"><small><font color=\"#FF9933\" face=\"arial\"><b>" +
      servletMain.getText(profile.getLanguage(), "KFCRPT020") +
      "</b></font></small></td>");
    writer.println(
      "   <td align=\"CENTER\" width=\"20%\"><small><font color=\"#FF9933\" face=\"arial\"><b>" +
      servletMain.getText(profile.getLanguage(), "KFCRPT021") +
      "</b></font></small></td>");
    writer.println(
      "   <td align=\"CENTER\" width=\"60%\"><small><font color=\"#FF9933\" face=\"arial\"><b>" +
      servletMain.getText(profile.getLanguage(), "KFCRPT035") +
      "</b></font></small></td>");
    writer.println("</tr>");

    // Check for empty data.
    if (topIdx != 0) {

      // Write the data.
      for (; idx < topIdx; idx++) {
        reliabilityData = servData.getReliabilityData(idx);

        try {
          timestampStartStr = reliabilityData.intervalTimeStamp.substring(4, 9);
          timestampEndStr = reliabilityData.intervalTimeStamp.substring(15, 23);
        }
        catch (IndexOutOfBoundsException e) {
          // A short stamp stops the rows and returns false, but the table, buttons and trailer are
          // still written.
          servletMain.debugLog(sessionId, 1,
                               methodName,
                               "Error: " + e);
          retcode = false;
          break;
        }

        writer.println("<tr>");
        writer.println(
          "   <td align=\"center\"><font color=\"#3333CC\" face=\"arial\"><small>" +
          timestampStartStr +
          "</small></font></td>");
        writer.println(
          "   <td align=\"center\"><font color=\"#3333CC\" face=\"arial\"><small>" +
          timestampEndStr +
          "</small></font></td>");
        writer.println(
          "   <td align=\"center\"><font color=\"#3333CC\" face=\"arial\"><small>" +
          getStatusText(reliabilityData.statusCode) +
          "</small></font></td>");
        writer.println("</tr>");

        // Stop once a full page of records is in the table.
        if (++puttedInTable == displayReportDataMax) {
          break;
        }
      }
    }
    else {
      writer.println("<tr>");
      writer.println(
        "   <td align=\"center\"><font color=\"#3333CC\" face=\"arial\"><small> 00/00 </small></font></td>");
      writer.println(
        "   <td align=\"center\"><font color=\"#3333CC\" face=\"arial\"><small> 00:00:00 </small></font></td>");
      writer.println(
        "   <td align=\"center\"><font color=\"#3333CC\" face=\"arial\"><small>-- " +
        servletMain.getText(profile.getLanguage(), "KFCRPT014") +
        " --</small></font></td>");
      writer.println("</tr>");
    }

    writer.println("</tbody>");
    writer.println("</table>");
    writer.println("</center>");

    // Write action buttons.
    writeActionButtons();

    profile.lastReportRequest = 4;

    // Page trailer.
    writeTrailer();

    return retcode;
  }
}
