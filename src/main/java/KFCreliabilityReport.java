/*
 * Renders reliability report data, decoded from a byte array into the KFCreliabilityData holder
 * servData, in three forms: a compact HTML page written to the PrintWriter, and plain-text or HTML
 * e-mail bodies attached to a javax.mail Message. Each output method first fills servData as
 * report type 4, through mapData in writeReport and setServData in the subscription methods. It
 * then cuts each entry's intervalTimeStamp at fixed character offsets and maps its statusCode to
 * text with getStatusText. writeReport also moves profile.scrollContinueIdx forward for paging and
 * stores the profile. The subscription methods report failure through the inherited status field:
 * 1 when decoding fails, 2 when formatting or mail setup fails.
 */
import java.io.PrintWriter;

import javax.activation.DataHandler;
import javax.mail.Message;
import javax.mail.MessagingException;

/**
 *  This class is used to retrieve and display reliability report data.
 */
public class KFCreliabilityReport extends KFCreport {

  /**
   * Query parameter added to the paging link that writeReport builds, so the follow-up request is
   * recognised as a request for the next page.
   */
  private static final String FORM_PARAM_NEXT     = "NEXT";

  //
  // Instance variables
  //
  private PrintWriter writer;
  /**
   * Kept here as well as being passed to the superclass, so the methods below can reach the
   * servlet's logging, profile storage and timestamp helpers directly.
   */
  private KFCservlet servletMain;
  private KFCprofile profile;

  //
  // Report specific data.
  //
  public KFCreliabilityData servData;

  /******************************************************************
   * Constructor that takes the servlet and a PrintWriter as input.
   * No profile is set.
   */
  public KFCreliabilityReport(KFCservlet servletMain, PrintWriter writer) {
    super(servletMain, writer);

    final String methodName = "[KFCreliabilityReport:KFCreliabilityReport] ";

    this.servletMain = servletMain;
    // The profile stays null with this constructor, and writeReport dereferences it, so only the
    // subscription methods can be used on an instance built this way.
    profile = null;

    this.servletMain.debugLog(sessionId, 2,
                              methodName,
                              "Entry:");

    this.writer = writer;

    // Created empty with this report as owner; each output method fills it from its byte array
    // before reading any field.
    servData = new KFCreliabilityData(this);
  }

  /******************************************************************
   * Constructor that takes the servlet, a PrintWriter and a profile
   * as input.
   */
  public KFCreliabilityReport(KFCservlet servletMain,
                              PrintWriter writer,
                              KFCprofile profile) {
    // The profile variant of the superclass constructor is used, so both this class and KFCreport
    // see the same profile.
    super(servletMain, writer, profile);

    final String methodName = "[KFCreliabilityReport:KFCreliabilityReport] ";

    this.servletMain = servletMain;
    this.profile = profile;

    this.servletMain.debugLog(sessionId, 2,
                              methodName,
                              "Entry:");

    this.writer = writer;

    servData = new KFCreliabilityData(this);
  }

  /******************************************************************
   * Writes a plain html report suitable for use on devices such as
   * PDAs, smartphones, etc.
   */
  public boolean writeReport(byte[] _reportData, String serverName) {

    final String methodName = "[KFCreliabilityReport:writeReport] ";

    //
    // Local variables
    //
    byte[] data = null;
    boolean retcode = true;
    int rc = 0;

    servletMain.debugLog(profile.getSessionId(), 2,
                         methodName,
                         "Entry: serverName<" + serverName + ">");

    //
    // These next members must be set in the profile data
    // selectedURL
    // selectedLocation
    // organization
    // scrollContinueIdx
    //
    data = _reportData;

    //
    // Set help file
    //
    setHelpName("/kforeliability.htm");

    servletMain.debugLog(profile.getSessionId(), 2,
                         methodName,
                         "Calling JNI function.");

    // Decodes the raw bytes into servData as report type 4; a nonzero rc skips all report output
    // and writes the error page instead.
    rc = mapData(data, servData, 4);

    servletMain.debugLog(profile.getSessionId(), 2,
                         methodName,
                         "Returned from JNI, rc=" + rc);

    if (rc == 0) {
      int  idx = 0;
      String location = null;

      // Paging state machine driven by the continue index that the data returns. For example, with
      // scrollContinueIdx 0 and a continue index of 25, the label is "Top of Report" and 25 is
      // stored. A later call with continue index -1 shows "Bottom of Report" and resets the index
      // to 0, while a continue index of 50 shows "Middle of Report" and stores 50.
      if (profile.scrollContinueIdx == 0) {
        location = "Top of Report";
        // At the top with no continuation (-1), the index stays 0, so the next request starts at
        // the top again.
        if (servData.getReportEntryContinueIdx() != -1) {
          profile.scrollContinueIdx = servData.getReportEntryContinueIdx();
        }
      }
      else {
        if (servData.getReportEntryContinueIdx() == -1) {
          location = "Bottom of Report";
          profile.scrollContinueIdx = 0;
        }
        else {
          location = "Middle of Report";
          profile.scrollContinueIdx = servData.getReportEntryContinueIdx();
        }
      }

      // At debug level 3 the whole decoded data set is dumped before any HTML is written.
      if (KFCservlet.debugLevel == 3) {
        servData.printReliabilityData();
      }

      servletMain.debugLog(profile.getSessionId(), 2,
                           methodName,
                           "TimeStampStart<" + servData.getTimeStampStart() + ">");

      servletMain.debugLog(profile.getSessionId(), 2,
                           methodName,
                           "TimeStampEnd<" + servData.getTimeStampEnd() + ">");

      String timestampStartStr = null;
      String timestampEndStr = null;
      KFCreliabilityEntry entry = null;

      // The header subtitle takes characters 0-13 and 15-22 of both the start and end stamps, each
      // followed by the server time zone name, with the two joined by a line break. A stamp that
      // is too short returns false before anything has been written for this page.
      if (servData.getReliabilityCount() > 0) {
        try {
          timestampStartStr =
              servData.getTimeStampStart().substring(0, 14) +
              " (" + servData.getTimeStampStart().substring(15, 23) + ") " +
              KFCservlet.timeZoneName +
              "<br>" +
              servData.getTimeStampEnd().substring(0, 14) +
              " (" + servData.getTimeStampEnd().substring(15, 23) + ") " +
              KFCservlet.timeZoneName;
        }
        catch (IndexOutOfBoundsException e) {
          servletMain.debugLog(profile.getSessionId(), 1,
                               methodName,
                               "Error: " + e);
          return false;
        }

        writeHeader(null,
                    "REL",
                    "WebSite Reliability",
                    timestampStartStr);
      }
      else {
        // With no entries the header still appears, but with a placeholder subtitle instead of a
        // time range.
        writeHeader(null,
                    "REL",
                    "WebSite Reliability",
                    "<i>Data not available</i>");
      }

      writer.println("<center>");

      // Geolocation
      writer.println("<br><b>" + servData.getGeoLocation() + "</b><br><br>");

      // URL
      writer.println("<b>" + formatURLforDisplay(servData.getURL(),
                                                0,
                                                0) +
                     "</b><br><br>");


      // Sample interval
      writer.println("<small>Sample Interval: " +
                     formatIntervalTime(servData.getSampleInterval(),
                                        false) +
                     "</small><br>");

      // Total report items.
      writer.println("<small> Reliability Issues: " +
                     servData.getReportTotalCt() + "</small><br>");

      writer.println("<small>Timezone: " +
                     KFCservlet.timeZoneName + "</small><br>");
      writer.println("</center>");

      writer.println("<center>");

      String location2 = null;

      // encodeURL lets the servlet container append the session identifier when cookies are not in
      // use, so the Next link keeps the same profile.
      String nextUrl = profile.getResponse().encodeURL("/KFCservlet/" +
                                                "kfcrelabl.html" +
                                                "?" +
                                                FORM_PARAM_NEXT);
      location2 = "<small><b>" + location + "</b></small>";

      writer.println(location2);
      writer.println("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");

      // Set Next button.
      setNextButton(nextUrl);

      writer.println("<table border=1>");
      writer.println("<tbody>");
      writer.println("<tr>");
      writer.println("   <td align=\"CENTER\"><small><b>Date</b></small></td>");
      writer.println("   <td align=\"CENTER\"><small><b>Time</b></small></td>");
      writer.println("   <td align=\"CENTER\"><small><b>Reason</b></small></td>");
      writer.println("</tr>");

      // A single placeholder row keeps the table well formed when the data holds no entries.
      if (servData.getReliabilityCount() != 0) {
        for (idx=0; idx < servData.getReliabilityCount(); idx++) {
          entry = servData.getReliabilityData(idx);

          try {
            // The Date column uses characters 4-8 of the interval stamp and the Time column uses
            // characters 15-22. A stamp that is too short ends the loop and makes the method
            // return false, but the table and trailer are still written.
            timestampStartStr = entry.intervalTimeStamp.substring(4, 9);
            timestampEndStr = entry.intervalTimeStamp.substring(15, 23);
          }
          catch (IndexOutOfBoundsException e) {
            servletMain.debugLog(profile.getSessionId(), 1,
                                 methodName,
                                 "Error: " + e);
            retcode = false;
            break;
          }

          writer.println("<tr>");
          writer.println("   <td align=\"LEFT\"><small>" +
                         timestampStartStr + "</small></td>");
          writer.println("   <td align=\"LEFT\"><small>" +
                         timestampEndStr + "</small></td>");
          writer.println("   <td align=\"LEFT\"><small>" +
                         getStatusText(entry.statusCode) +
                         "</small></td>");
          writer.println("</tr>");
        }
      }
      else {
        writer.println("<tr>");
        writer.println("   <td align=\"LEFT\"><small> 00/00 </small></td>");
        writer.println("   <td align=\"LEFT\"><small> 00:00:00 </small></td>");
        writer.println("   <td align=\"LEFT\"><small> Empty... </small></td>");
        writer.println("</tr>");
      }

      writer.println("</table>");

      writer.println("</tbody>");
      writer.println("</center>");

      // To support PDAs, just print the trailer.
      writeTrailer(null, 2);

      // Reset the last-report indicator to this report.
      profile.lastReportRequest = 4;
      // Persists the updated scrollContinueIdx and lastReportRequest, which the next Next request
      // relies on to continue from the right place.
      servletMain.writeStoredProfile(profile);
    }
    else {
      // Only reached when mapData returns nonzero; the error page replaces the whole report.
      writeErrorReport(serverName, "JNI processing failed.", false);
      retcode = false;
    }

    return retcode;
  }

  /*****************************************************************
   * Writes a plain text report suitable for use in an e-mail
   * message.
   */
  public boolean writeSubscriptionText(byte[] _reportData,
                                       Message message,
                                       String serverName,
                                       String profName,
                                       String accountName) {

    final String methodName = "[KFCreliabilityReport:writeSubscriptionText] ";

    // Local variables
    byte[] data = null;
    boolean retcode = true;
    String timeStamp = null;
    StringBuffer buffer = null;
    KFCreliabilityEntry entry = null;

    data = _reportData;

    // The inherited sessionId is used instead of profile, so this method also works with the
    // constructor that sets no profile.
    servletMain.debugLog(sessionId, 2,
                         methodName,
                         "Entry:");

    // Get a time stamp.
    timeStamp = servletMain.getTimeStamp(true);

    // Decoding failure sets status 1 and returns before the message is touched.
    if (setServData(data, 4, servData)
        != 0) {
      status = 1;
      return false;
    }

    buffer = new StringBuffer();

    // Only entries whose statusCode passes isOutageCode are counted, so this number can be lower
    // than the number of rows listed below.
    int outageCt = 0;
    for (int idx=0; idx < servData.getReliabilityCount(); idx++) {
      entry = servData.getReliabilityData(idx);
      if (isOutageCode(entry.statusCode) == true) {
        outageCt++;
      }
    }

    // Generate the report
    buffer.append(timeStamp + "\n");
    buffer.append("Account: " + accountName + "\n");
    buffer.append("Server: " + KFCservlet.ServerHostName + "\n");
    buffer.append("Location: " + servData.getGeoLocation() + "\n");
    buffer.append("URL: " + formatURLforTextReports(servData.getURL()) + "\n");
    buffer.append("Sample Interval: " + formatIntervalTime(servData.getSampleInterval(), false) + "\n");
    buffer.append("Number of outages : " + outageCt + "\n");

    // The profile name line appears only when a name is supplied.
    if (profName != null) {
      buffer.append("[" + profName + "]\n");
    }

    buffer.append("\nDate Time Reason\n");

    String dateStr = null;
    String timeStr = null;
    for (int idx=0; idx < servData.getReliabilityCount(); idx++) {
      entry = servData.getReliabilityData(idx);

      // Uses the same offsets as writeReport. On a short stamp the loop stops and retcode becomes
      // false, so the partly built buffer is never attached.
      try {
        dateStr = entry.intervalTimeStamp.substring(4, 9);
        timeStr = entry.intervalTimeStamp.substring(15, 23);
      }
      catch (IndexOutOfBoundsException e) {
        servletMain.debugLog(sessionId, 1,
                             methodName,
                             "Error: " + e);
        retcode = false;
        break;
      }

      buffer.append(dateStr + " " +
                    timeStr + " " +
                    getStatusText(entry.statusCode) + "\n");
    }

    // Formatting failure sets status 2 and leaves the message's subject and body unchanged.
    if (!retcode) {
      status = 2;
      retcode = false;
    }
    else {
      try {
        // The server name is appended to the subject only when one is given; otherwise the fixed
        // title is used alone.
        if (serverName != null) {
          message.setSubject("Web Availability Monitor Reliability Report" +
                             " - " +
                             serverName);
        }
        else {
          message.setSubject("Web Availability Monitor Reliability Report");
        }
        // The finished text becomes the message body with MIME type text/plain; a
        // MessagingException from either setter sets status 2 and returns false.
        message.setDataHandler(
          new DataHandler(new ByteArrayDataSource(buffer.toString(), "text/plain")));
      }
      catch (MessagingException e) {
        servletMain.debugLog(sessionId, 1,
                             methodName,
                             "Error: " + e);

        e.printStackTrace();
        status = 2;
        retcode = false;
      }
    }

    return retcode;
  }

  /*****************************************************************
   * Writes an HTML report suitable for use in an e-mail
   * message.
   */
  public boolean writeSubscriptionHTML(byte[] _reportData,
                                       Message message,
                                       String serverName,
                                       String profName,
                                       String accountName) {

    final String methodName = "[KFCreliabilityReport:writeSubscriptionHTML] ";

    // Local variables
    byte[] data = null;
    boolean retcode = true;
    String timeStamp = null;
    StringBuffer buffer = null;
    KFCreliabilityEntry entry = null;

    data = _reportData;

    servletMain.debugLog(sessionId, 2,
                         methodName,
                         "Entry:");

    // Get a time stamp.
    timeStamp = servletMain.getTimeStamp(false);

    // Same decoding step and failure handling as in the text version: status 1 and an early
    // return.
    if (setServData(data, 4, servData)
        != 0) {
      status = 1;
      return false;
    }

    buffer = new StringBuffer();

    // The outage count follows the same isOutageCode rule as in the text version and is shown
    // above the table, not the total number of entries.
    int outageCt = 0;
    for (int idx=0; idx < servData.getReliabilityCount(); idx++) {
      entry = servData.getReliabilityData(idx);
      if (isOutageCode(entry.statusCode) == true) {
        outageCt++;
      }
    }

    // Generate the report
    buffer.append("<html>");

    // Head
    buffer.append("<head>");
    buffer.append("<title>"+
                  "Reliability" +
                  "</title>");
    buffer.append("</head>");

    // Body
    buffer.append("<body bgcolor=white>");
    buffer.append("<center>");
    buffer.append("<br><b>" + "WebSite Reliability" + "</b><br>");
    buffer.append("<b>" +
                  "<font size=2>" +
                  "e-mailed on:&nbsp;" +
                  timeStamp +
                  "</font>" +
                  "</b><br>");
    buffer.append("<b>" +
                  "<font size=2>" +
                  "Account:&nbsp;" +
                  accountName +
                  "</font>" +
                  "</b><br>");

    buffer.append("<b>" +
                  "<font size=2>" +
                  "Server:&nbsp;" +
                  KFCservlet.ServerHostName +
                  "</font>" +
                  "</b><br><br>");

    // Geolocation
    buffer.append("<b>" +
                  servData.getGeoLocation() +
                  "</b><br><br>");

    // URL
    buffer.append("<b>" +
                  formatURLforDisplay(servData.getURL(),
                                     0,
                                     0) +
                  "</b><br><br>");

    // Sample interval
    buffer.append("<small>Sample Interval: " +
                  formatIntervalTime(servData.getSampleInterval(),
                                     false) +
                  "</small><br><br>");
    buffer.append("</center>");
    
    // Total report items.
    buffer.append("<left><small> Number of outages: " +
                  outageCt + "</small></left><br>");

    buffer.append("<center>");

    // <optional statement> Profile Name.
    if (profName != null) {
      // Optional profile name, shown in italics above the table only when one is given.
      buffer.append("<i>[" + profName + "]</i><br><br>");
    }

    buffer.append("<table border=1>");
    buffer.append("<tbody>");
    buffer.append("<tr>");
    buffer.append("   <td align=\"CENTER\" width=20><small><b>Date</b></small></td>");
    buffer.append("   <td align=\"CENTER\" width=30><small><b>Time</b></small></td>");
    buffer.append("   <td align=\"CENTER\" width=50><small><b>Reason</b></small></td>");
    buffer.append("</tr>");

    String dateStr = null;
    String timeStr = null;
    // Rows use the same date and time offsets as the other two outputs; a short stamp ends the
    // loop and blocks the message update below.
    for (int idx=0; idx < servData.getReliabilityCount(); idx++) {
      entry = servData.getReliabilityData(idx);

      try {
        dateStr = entry.intervalTimeStamp.substring(4, 9);
        timeStr = entry.intervalTimeStamp.substring(15, 23);
      }
      catch (IndexOutOfBoundsException e) {
        servletMain.debugLog(sessionId, 1,
                             methodName,
                             "Error: " + e);
        retcode = false;
        break;
      }

      buffer.append("<tr>");
      buffer.append("   <td align=\"LEFT\"><small>" +
                    dateStr + "</small></td>");
      buffer.append("   <td align=\"LEFT\"><small>" +
                    timeStr + "</small></td>");
      buffer.append("   <td align=\"LEFT\"><small>" +
                    getStatusText(entry.statusCode) +
                    "</small></td>");
      buffer.append("</tr>");
    }

    buffer.append("</table>");
    buffer.append("</tbody>");
    buffer.append("</center>");

    buffer.append("</left>");
    buffer.append("</body>");
    buffer.append("</html>");

    // On a formatting error, status becomes 2 and the HTML built so far is thrown away.
    if (!retcode) {
      status = 2;
      retcode = false;
    }
    else {
      try {
        if (serverName != null) {
          message.setSubject("Web Availability Monitor Reliability Report" +
                             " - " +
                             serverName);
        }
        else {
          message.setSubject("Web Availability Monitor Reliability Report");
        }
        // The HTML buffer is attached with MIME type text/html, so mail clients render the table
        // instead of showing the markup.
        message.setDataHandler(
          new DataHandler(new ByteArrayDataSource(buffer.toString(), "text/html")));
      }
      catch (MessagingException e) {
        servletMain.debugLog(sessionId, 1,
                             methodName,
                             "Error: " + e);

        e.printStackTrace();
        status = 2;
        retcode = false;
      }
    }

    return retcode;
  }
}
