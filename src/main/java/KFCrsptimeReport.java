import java.io.PrintWriter;

import javax.activation.DataHandler;
import javax.mail.Message;
import javax.mail.MessagingException;

/**
 * Class used to create Response Time reports for:
 * 
 * displaying in a web browser
 * delivering as an HTML email
 * delivering as a delimited text format email.
 * 
 */
public class KFCrsptimeReport extends KFCreport
{
    /**
     * Appended as a bare query string to the page URL to ask for the next page of entries.
     */
    private final static String FORM_PARAM_NEXT = "NEXT";

    private PrintWriter writer;
    /**
     * Hides the base class field of the same name. Both constructors set it to the servlet passed
     * in.
     */
    private KFCservlet servletMain;
    /**
     * This is null when the two-argument constructor is used. writeReport dereferences it, while
     * the subscription writers log with the inherited sessionId and never read it.
     */
    private KFCprofile profile;
    public KFCrsptimeData servData;

    /**
     * Class constructor.
     * 
     * @param servlet
     *            The main servlet object.
     * @param writerIn
     *            A PrintWriter object used for writing content to the
     *            HttpServletResponse.
     */
    public KFCrsptimeReport(KFCservlet servlet, PrintWriter writerIn)
    {
        super(servlet, writerIn);

        final String methodName = "[KFCrsptimeReport:KFCrsptimeReport] ";

        servletMain = servlet;
        profile = null;

        // Write a debug log entry.
        servletMain.debugLog(sessionId, 2,
                             methodName, "Entry:");

        // Save writer object reference.
        this.writer = writerIn;

        // Create an instance of the data class for use by this report.
        servData = new KFCrsptimeData(this);
    }

    /**
     * Class constructor.
     * 
     * @param servlet
     *            The main servlet object.
     * @param writerIn
     *            A PrintWriter object used for writing content to the
     *            HttpServletResponse.
     * @param profileIn
     *            The user profile object.
     */
    public KFCrsptimeReport(KFCservlet servlet, PrintWriter writerIn,
            KFCprofile profileIn)
    {
        super(servlet, writerIn, profileIn);

        final String methodName = "[KFCrsptimeReport:KFCrsptimeReport] ";

        servletMain = servlet;
        profile = profileIn;

        // Write a debug log entry.
        servletMain.debugLog(sessionId, 2,
                             methodName, "Entry:");

        // Save writer object reference.
        this.writer = writerIn;

        // Create an instance of the data class for use by this report.
        servData = new KFCrsptimeData(this);
    }

    /**
     * Writes the Response Time report via a series of calls to PrintWriter
     * methods: a header with the start and end timestamps, the location,
     * target URL, report interval and timezone, the scroll position with a
     * Next button, and a table with Date, Time, Avg, Min and Max columns.
     * 
     * @param data
     *            A byte array reference containing a complete Response Time
     *            report.
     * @param serverNameIn
     *            Name of server from which reports are requested
     * @return A boolean value indicated the methods success or failure.
     */
    public boolean writeReport(byte[] data, String serverNameIn)
    {
        // Stays true unless a row's time stamp cannot be cut or the data cannot be mapped.
        boolean rc = true;
        String thisReportPosition = null;

        final String methodName = "[KFCrsptimeReport:writeReport] ";

        // Write a debug log entry.
        servletMain.debugLog(profile.getSessionId(), 2,
                methodName, "Entry: " + "serverName<" + serverNameIn + ">");

        double max_Response_Time_Allowed_ms = 0.0;
        double min_Response_Time_Allowed_ms = 0.0;
        double main_Response_Time_Goal_ms = 0.0;

        // Set the 'UserPreferences' and 'Help' forms button help key for
        // the help facility.
        setHelpName("/kforespdetail.htm");

        servletMain.debugLog(profile.getSessionId(), 2,
             methodName, "Calling JNI function.");
        // Fills servData from the byte array. The same 6 is passed to setServData and stored in
        // lastReportRequest, so keep the three in step.
        int apiRC = mapData(data, this.servData, 6);

        servletMain.debugLog(profile.getSessionId(), 2,
                   methodName, "Returned from JNI, rc=" + apiRC);
        // Any non-zero result writes an error page instead. The scroll index and the stored
        // profile are then left as they were.
        if (apiRC == 0)
        {
            // Determine the scroll position and save the continuation index.
            if (profile.scrollContinueIdx == 0)
            {
                // A scrollContinueIdx of 0 means this page starts at the top. For example, the
                // first page returns index 50, which is stored for the Next request. The following
                // page returns -1, so it is labelled the bottom and the index resets to 0, which
                // makes Next start over at the top. A report that fits on one page returns -1 at
                // once and leaves the index at 0.
                thisReportPosition = "Top of Report";
                if (servData.getReportEntryContinueIdx() != -1)
                {
                    profile.scrollContinueIdx = servData.getReportEntryContinueIdx();
                }
            }
            else if (servData.getReportEntryContinueIdx() == -1)
            {
                thisReportPosition = "Bottom of Report";
                profile.scrollContinueIdx = 0;
            }
            else
            {
                thisReportPosition = "Middle of Report";
                profile.scrollContinueIdx = servData.getReportEntryContinueIdx();
            }

            // The per-entry dump is written only at debug level 3.
            if (KFCservlet.debugLevel == 3)
            {
                servData.printRsptimeData();
            }

            servletMain.debugLog(profile.getSessionId(), 2,
                methodName, "TimeStampStart<" + servData.getTimeStampStart()
                        + ">");

            servletMain.debugLog(profile.getSessionId(), 2,
                methodName, "TimeStampEnd<" + servData.getTimeStampEnd() + ">");

            String dateTimeTZ = null;
            // The header range comes from the report-level time stamps, not the entries, but it is
            // built only when at least one entry exists.
            if (servData.getRsptimeCount() > 0)
            {
                try
                {
                    // Uses characters 0-13 and 15-22 of each stamp, leaving out character 14. A
                    // stamp shorter than 23 characters returns false before any HTML is written.
                    dateTimeTZ = servData.getTimeStampStart().substring(
                                                                  0,
                                                                  14)
                            + " ("
                            + servData.getTimeStampStart().substring(
                                                                 15,
                                                                 23)
                            + ") "
                            + KFCservlet.timeZoneName
                            + "<br>"
                            + servData.getTimeStampEnd().substring(
                                                               0,
                                                               14)
                            + " ("
                            + servData.getTimeStampEnd().substring(15,
                                                               23)
                            + ") "
                            + KFCservlet.timeZoneName;
                }
                catch (IndexOutOfBoundsException ex)
                {
                    servletMain.debugLog(profile.getSessionId(),
                        1, methodName, "Error: " + ex);
                    return (false);
                }

                // Write the HMTL header for this report.
                writeHeader(null, "RSP",
                    "WebSite Response Time", dateTimeTZ);
            }
            else
            {
                dateTimeTZ = "<i>Data not available</i>";
                // Write the HMTL header for this report.
                writeHeader(null, "RSP",
                    "WebSite Response Time", dateTimeTZ);
            }

            writer.println("<center>");

            writer.println("<br><b>" + servData.getGeoLocation()
                    + "</b><br><br>");

            writer.println("<b>"
                    + formatURLforDisplay(servData.getURL(), 0,
                                               0)
                    + "</b><br><br>");

            // Next, write the report Interval and timezone on separate lines.
            writer.println("<small>Report Interval: "
                    + formatIntervalTime(
                                                        servData.getPeriodInterval(),
                                                        false) + "</small><br>");
            writer.println("<small>Timezone:&nbsp;" + KFCservlet.timeZoneName
                    + "</small><br>");

            // Next, write the scroll position and <Next> button
            // on the same line.

            String absoluteURL = "/KFCservlet" + "/"
                    + "kfcnetrsp" + ".html";

            String nextURL = profile.getResponse().encodeURL(
                    absoluteURL + "?" + FORM_PARAM_NEXT);

            writer.println("<small><b>"
                    + thisReportPosition + "</b></small>");
            writer
                    .println("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
            setNextButton(nextURL);

            // Setup for main Response Time report section.
            writer.println("<table border=1>");
            writer.println("<tbody>");

            writer.println("<tr>");
            writer
                    .println("   <td align=\"CENTER\" width=20><small><b>Date</b></small></td>");
            writer
                    .println("   <td align=\"CENTER\" width=20><small><b>Time</b></small></td>");
            writer
                    .println("   <td align=\"CENTER\" width=20><small><b>Avg</b></small></td>");
            writer
                    .println("   <td align=\"CENTER\" width=20><small><b>Min</b></small></td>");
            writer
                    .println("   <td align=\"CENTER\" width=20><small><b>Max</b></small></td>");
            writer.println("</tr>");

            // Determine whether data for the report exists.
            if (servData.getRsptimeCount() != 0)
            {
                // Loop through each report entry, writing data.
                int ii = 0;
                // After the division these hold seconds, so 1234 ms becomes 1.234.
                double min_Response_Time_Value_ms = 0;
                double max_Response_Time_Value_ms = 0;
                double avg_Response_Time_Value_ms = 0;

                while (ii < servData.getRsptimeCount())
                {
                    // Report data elements for each entry.
                    KFCrsptimeEntry rptItem = 
                        servData.getRsptimeData(ii);

                    String rptTimeDate = null;
                    String rptTimeTime = null;

                    try
                    {
                        // The date is characters 4-8 and the time is characters 15-22 of the
                        // entry's stamp. On a short stamp the loop stops. Rows already written
                        // stay, the table and trailer are still written, the profile is still
                        // saved, and false is returned.
                        rptTimeDate = rptItem.timeStamp.substring(
                                                                  4, 9);
                        rptTimeTime = rptItem.timeStamp.substring(
                                                                  15, 23);
                    }
                    catch (IndexOutOfBoundsException ex)
                    {
                        servletMain.debugLog(
                             profile.getSessionId(), 1,
                             methodName, "Error: " + ex);

                        rc = false;
                        break;
                    }

                    writer.println("<tr>");

                    // Report Date
                    writer
                            .println("   <td align=\"LEFT\"><small>"
                                    + rptTimeDate
                                    + "</small></td>");

                    // Report Time
                    writer
                            .println("   <td align=\"LEFT\"><small>"
                                    + rptTimeTime
                                    + "</small></td>");

                    // Good Sample Count, if successes > 0 then
                    // write times else write all as n/a's.
                    servletMain.debugLog(profile.getSessionId(),
                        2, methodName,
                        "goodSampleCt=" + rptItem.goodSampleCt);

                    // With zero or fewer good samples the stored times are never shown, even when
                    // they are non-zero.
                    if (rptItem.goodSampleCt > 0)
                    {
                        // Convert the millisec to seconds.
                        min_Response_Time_Value_ms = 
                            rptItem.minRespTime / 1000.0;
                        max_Response_Time_Value_ms = 
                            rptItem.maxRespTime / 1000.0;
                        avg_Response_Time_Value_ms = 
                            rptItem.avgRespTime / 1000.0;

                        // Response Time AVG
                        writer
                                .println("   <td align=\"LEFT\"><small>"
                                        + formatFraction(avg_Response_Time_Value_ms)
                                        + "s"
                                        + "</small></td>");

                        // Response Time MIN
                        writer
                                .println("   <td align=\"LEFT\"><small>"
                                        + formatFraction(min_Response_Time_Value_ms)
                                        + "s"
                                        + "</small></td>");

                        // Response Time MAX
                        writer
                                .println("   <td align=\"LEFT\"><small>"
                                        + formatFraction(max_Response_Time_Value_ms)
                                        + "s"
                                        + "</small></td>");
                    }
                    else
                    {
                        // Response Time AVG
                        writer
                                .println("   <td align=\"LEFT\"><small>"
                                        + " n/a "
                                        + "</small></td>");

                        // Response Time MIN
                        writer
                                .println("   <td align=\"LEFT\"><small>"
                                        + " n/a "
                                        + "</small></td>");

                        // Response Time MAX
                        writer
                                .println("   <td align=\"LEFT\"><small>"
                                        + " n/a "
                                        + "</small></td>");
                    }

                    writer.println("</tr>");
                    ii++;
                }

            }
            else
            {
                // Write a row of zeros.
                writer.println("<tr>");

                // Report Date
                writer.println("   <td align=\"LEFT\"><small>"
                        + " 0 " + "</small></td>");

                // Report Time
                writer.println("   <td align=\"LEFT\"><small>"
                        + " 0 " + "</small></td>");

                // Report avg respTime
                writer.println("   <td align=\"LEFT\"><small>"
                        + " 0 " + "</small></td>");

                // Report min respTime
                writer.println("   <td align=\"LEFT\"><small>"
                        + " 0 " + "</small></td>");

                // Report max respTime
                writer.println("   <td align=\"LEFT\"><small>"
                        + " 0 " + "</small></td>");

                writer.println("</tr>");

            }

            // Tidy up from the main Response Time report detail section.
            writer.println("</table>");

            writer.println("</tbody>");

            writer.println("</center>");

            // Write the HTML trailer, based on the output mode.
            writeTrailer(null, 2);

            // Record the last report request in the profile.
            profile.lastReportRequest = 6;

            // Save the profile.
            servletMain.writeStoredProfile(profile);
        }
        else
        {
            writeErrorReport(serverNameIn,
                "JNI processing failed.", false);
            rc = false;
        }

        return (rc);
    }

    /**
     * Writes the Response Time report as a delimited text formatted
     * subscription.
     * 
     * The text contains the mail timestamp, account, server, location, URL
     * and report interval, an optional label, and one line per entry with
     * Date, Time, Avg, Min and Max values.
     * 
     * @param data
     *            A byte array reference containing a complete Response Time
     *            report.
     * @param message
     *            The message object reference to pass back UI info for the
     *            HTTP response.
     * @param serverNameIn
     *            Name appended to the message subject, if not null
     * @param labelIn
     *            Label written in brackets, if not null
     * @param userNameIn
     *            Account name
     * @return A boolean value indicated the methods success or failure.
     */
    public boolean writeSubscriptionText(byte[] data, Message message,
                                         String serverNameIn, String labelIn,
                                         String userNameIn)
    {
        final String methodName = "[KFCrsptimeReport:writeSubscriptionText] ";

        // Write a debug log entry.
        servletMain.debugLog(sessionId, 2,
                             methodName, "Entry:");

        String rptTimeDate = null;
        String rptTimeTime = null;

        double min_Response_Time_Value_ms = 0;
        double max_Response_Time_Value_ms = 0;
        double avg_Response_Time_Value_ms = 0;

        int ii = 0;

        boolean rc = true; // Used to set Form status.

        // Prepare dates.
        String currentTime = servletMain.getTimeStamp(true);

        // Set data objects for use with report writes
        if (setServData(data, 6, servData) != 0)
        {
            // Status 1 means the data could not be mapped. Status 2 below means the body or
            // message could not be built. Neither case sets anything on the message.
            status = 1;
            return (false);
        }

        // Header (top) section processing
        StringBuffer textBuf = new StringBuffer();
        
        // Header lines are separated by newlines. The user name and server host are written
        // exactly as given, including a null.
        textBuf.append(new StringBuffer()
                          .append(currentTime)
                          .append("\n")
                          .toString()
        );

        textBuf.append(new StringBuffer()
                          .append("Account: ")
                          .append(userNameIn)
                          .append("\n")
                          .toString()
        );

        textBuf.append(new StringBuffer()
                          .append("Server: ")
                          .append(KFCservlet.ServerHostName)
                          .append("\n")
                          .toString()
        );

        // First, write the 'Location' string.
        textBuf.append(new StringBuffer()
                          .append("Location: ")
                          .append(servData.getGeoLocation())
                          .append("\n")
                          .toString()
        );

        // Next, write the 'Target' string.
        textBuf.append(new StringBuffer()
                          .append("URL: ")
                          .append(formatURLforTextReports(servData.getURL()))
                          .append("\n")
                          .toString()
        );

        // Write the 'Report Interval' name.
        textBuf.append(new StringBuffer()
                          .append("Report Interval: ")
                          .append(formatIntervalTime(servData.getPeriodInterval(),
                                                     false)
                                 )
                          .append("\n")
                          .toString()
        );


        if (labelIn != null)
        {
            textBuf.append(new StringBuffer()
                              .append("[")
                              .append(labelIn)
                              .append("]\n")
                              .toString()
            );
        }

        // A blank line separates the header from the column line. An empty list leaves only the
        // column line, with no row of zeros as on the browser page.
        textBuf.append("\n");
        // Detail (body) section processing

        textBuf.append("Date Time Avg Min Max\n");

        // Loop through each report entry, writing data.
        while (ii < servData.getRsptimeCount())
        {
            // Report data elements for each entry.
            KFCrsptimeEntry rptItem = servData.getRsptimeData(ii);

            try
            {
                // A stamp shorter than 23 characters stops the loop and fails the whole message
                // below.
                rptTimeDate = rptItem.timeStamp.substring(4, 9);
                rptTimeTime = rptItem.timeStamp.substring(15, 23);
            }
            catch (IndexOutOfBoundsException ex)
            {
                servletMain.debugLog(sessionId, 1,
                    methodName, "Error: " + ex);

                rc = false;
                break;
            }

            // Report Date
            textBuf.append(rptTimeDate + " ");

            // Report Time
            textBuf.append(rptTimeTime + " ");

            // Good Sample Count, if successes > 0 then
            // write times else write all as n/a's.
            if (rptItem.goodSampleCt > 0)
            {
                // Convert the millisec to seconds.
                min_Response_Time_Value_ms = 
                    (rptItem.minRespTime) / 1000.0;
                // Text values carry no "s" suffix, unlike the HTML versions. Fields are separated
                // by single spaces, so 1234 ms is written as 1.234.
                max_Response_Time_Value_ms = 
                    (rptItem.maxRespTime) / 1000.0;
                avg_Response_Time_Value_ms = 
                    (rptItem.avgRespTime) / 1000.0;

                // Response Time AVG
                textBuf.append(formatFraction(avg_Response_Time_Value_ms) + " ");

                // Response Time MIN
                textBuf.append(formatFraction(min_Response_Time_Value_ms) + " ");

                // Response Time MAX
                textBuf.append(formatFraction(max_Response_Time_Value_ms) + "\n");
            }
            else
            {
                // Response Times not available
                textBuf.append(  "n/a" + " "
                               + "n/a" + " "
                               + "n/a" + " "
                               + "\n");
            }

            ii++;
        }

        // Finish up.

        // If a problem was found, set a failure status code.
        if (rc == false)
        {
            // Checked before the message is touched, so a failed report leaves the subject and
            // body unset.
            status = 2;
            return (false);
        }

        try
        {
            // Set the message subject and body.
            if (serverNameIn != null)
            {
                // When a server name is given, it is appended to the subject after " - ".
                message.setSubject("Web Availability Monitor Response Time Report - "
                        + serverNameIn);
            }
            else
            {
                message.setSubject("Web Availability Monitor Response Time Report");
            }

            // The whole report is attached as a single text/plain body.
            message.setDataHandler(new DataHandler(
                    new ByteArrayDataSource(textBuf.toString(), "text/plain")));

        }
        catch (MessagingException ex)
        {
            servletMain.debugLog(sessionId, 1,
                                 methodName, "Error: " + ex);
            ex.printStackTrace();

            status = 2;
            return (false);
        }

        return (true);
    }

    /**
     * Writes the Response Time report as an HTML formatted
     * subscription.
     * 
     * The page contains the report title, mail timestamp, account, server,
     * location, URL and report interval, an optional label, and a table with
     * Date, Time, Avg, Min and Max columns.
     * 
     * @param data
     *            A byte array reference containing a complete Response Time
     *            report.
     * @param message
     *            The message object reference to pass back UI info for the
     *            HTTP response.
     * @param serverNameIn
     *            Name appended to the message subject, if not null
     * @param labelIn
     *            Label written in brackets, if not null
     * @param userNameIn
     *            Account name
     * @return A boolean value indicated the methods success or failure.
     */
    public boolean writeSubscriptionHTML(byte[] data, Message message,
                                         String serverNameIn, 
                                         String labelIn, String userNameIn)
    {
        final String methodName = "[KFCrsptimeReport:writeSubscriptionHTML] ";

        // Write a debug log entry.
        servletMain.debugLog(sessionId, 2,
                             methodName, "Entry:");

        String rptTimeDate = null;
        String rptTimeTime = null;

        double min_Response_Time_Value_ms = 0;
        double max_Response_Time_Value_ms = 0;
        double avg_Response_Time_Value_ms = 0;

        int ii = 0;

        boolean rc = true; // Used to set Form status.

        // Prepare dates.
        String currentTime = servletMain.getTimeStamp(false);

        // Set data objects for use with report writes
        if (setServData(data, 6, servData) != 0)
        {
            // Uses the same status codes as the text version: 1 for a mapping failure and 2 for a
            // body or message failure.
            status = 1;
            return (false);
        }

        // Header (top) section processing
        StringBuffer htmlBuf = new StringBuffer();
        
        // The page is built completely in memory and attached to the message only after every row
        // has been formatted.
        htmlBuf.append("<html>");
        htmlBuf.append("<head>");
        htmlBuf.append("<title>Response Time</title>");
        htmlBuf.append("</head>");
        htmlBuf.append("<body bgcolor=white>");
        htmlBuf.append("<center>");

        // Report title
        htmlBuf.append("<br><b>WebSite Response Time</b><br>");

        // Report Timestamp
        htmlBuf.append(new StringBuffer()
                          .append("<b><font size=2>e-mailed on:&nbsp;")
                          .append(currentTime)
                          .append("</font></b><br>")
                          .toString()
        );

        // Account Name

        htmlBuf.append(new StringBuffer()
                          .append("<b><font size=2>Account:&nbsp;")
                          .append(userNameIn)
                          .append("</font></b><br>")
                          .toString()
        );

        // Server Name

        htmlBuf.append(new StringBuffer()
                          .append("<b><font size=2>Server:&nbsp;")
                          .append(KFCservlet.ServerHostName)
                          .append("</font></b><br><br>")
                          .toString()
        );

        // First, write the 'Location' string.
        htmlBuf.append(new StringBuffer()
                          .append("<b>")
                          .append(servData.getGeoLocation())
                          .append("</b><br><br>")
                          .toString()
        );

        // Next, write the 'Target' string.
        htmlBuf.append(new StringBuffer()
                          .append("<b>")
                          .append(formatURLforDisplay(servData.getURL(), 
                                                      0, 0))
                          .append("</b><br><br>")
                          .toString()
        );

        // Next, write the report Interval name.
        htmlBuf.append(new StringBuffer()
                          .append("<small>Report Interval: ")
                          .append(formatIntervalTime(servData.getPeriodInterval(),
                                                     false))
                          .append("</small><br>")
                          .toString()
        );

        if (labelIn != null)
        {
            htmlBuf.append(new StringBuffer()
                              .append("<i>[")
                              .append(labelIn)
                              .append("]</i><br><br>")
                              .toString()
            );
        }

        // Setup for main Response Time report section.
        htmlBuf.append("<table border=1>");
        htmlBuf.append("<tbody>");
        
        // Write the table header for the report detail.
        htmlBuf.append("<tr>");
        htmlBuf.append("   <td align=\"CENTER\" width=20><small><b>Date</b></small></td>");
        htmlBuf.append("   <td align=\"CENTER\" width=20><small><b>Time</b></small></td>");
        htmlBuf.append("   <td align=\"CENTER\" width=20><small><b>Avg</b></small></td>");
        htmlBuf.append("   <td align=\"CENTER\" width=20><small><b>Min</b></small></td>");
        htmlBuf.append("   <td align=\"CENTER\" width=20><small><b>Max</b></small></td>");
        htmlBuf.append("</tr>");

        // Loop through each report entry, writing data.
        while (ii < servData.getRsptimeCount())
        {
            // Report data elements for each entry.
            KFCrsptimeEntry rptItem = servData.getRsptimeData(ii);

            try
            {
                // Uses the same character positions as the browser page. A short stamp stops the
                // loop and no body is attached. Unlike the browser page, an empty list leaves only
                // the header row.
                rptTimeDate = rptItem.timeStamp.substring(4, 9);
                rptTimeTime = rptItem.timeStamp.substring(15, 23);
            }
            catch (IndexOutOfBoundsException ex)
            {
                servletMain.debugLog(sessionId, 1,
                                     methodName, "Error: " + ex);

                rc = false;
                break;
            }

            htmlBuf.append("<tr>");

            // Report Date
            htmlBuf.append("   <td align=\"LEFT\"><small>"
                               + rptTimeDate
                               + "</small></td>"
            );

            // Report Time
            htmlBuf.append("   <td align=\"LEFT\"><small>"
                              + rptTimeTime
                              + "</small></td>"
            );

            // Good Sample Count, if successes > 0 then
            // write times else write all as n/a's.
            servletMain.debugLog(sessionId, 2,
                methodName, "goodSampleCt=" + rptItem.goodSampleCt);

            // With zero or fewer good samples the row shows n/a in all three time columns.
            if (rptItem.goodSampleCt > 0)
            {
                // Convert the millisec to seconds.
                min_Response_Time_Value_ms = rptItem.minRespTime / 1000.0;
                max_Response_Time_Value_ms = rptItem.maxRespTime / 1000.0;
                // Milliseconds are divided by 1000 for display, so 250 ms is shown as 0.25 before
                // formatting.
                avg_Response_Time_Value_ms = rptItem.avgRespTime / 1000.0;

                // Response Time AVG
                htmlBuf.append("   <td align=\"LEFT\"><small>"
                                  + formatFraction(avg_Response_Time_Value_ms)
                                  + "s"
                                  + "</small></td>"
                );

                // Response Time MIN
                htmlBuf.append("   <td align=\"LEFT\"><small>"
                                  + formatFraction(min_Response_Time_Value_ms)
                                  + "s"
                                  + "</small></td>"
                );

                // Response Time MAX
                htmlBuf.append("   <td align=\"LEFT\"><small>"
                                  + formatFraction(max_Response_Time_Value_ms)
                                  + "s"
                                  + "</small></td>"
                );
            }
            else
            {
                // Response Time AVG
                htmlBuf.append("   <td align=\"LEFT\"><small>"
                                + " n/a "
                                + "</small></td>"
                );

                // Response Time MIN
                htmlBuf.append("   <td align=\"LEFT\"><small>"
                                + " n/a "
                                + "</small></td>"
                );

                // Response Time MAX
                htmlBuf.append("   <td align=\"LEFT\"><small>"
                                + " n/a "
                                + "</small></td>"
                );
            }

            htmlBuf.append("</tr>");

            ii++;
        }

        // Tidy up from the main Response Time report detail section.

        htmlBuf.append("</table>");

        htmlBuf.append("</tbody>");

        htmlBuf.append("</center>");
        htmlBuf.append("</left>");
        htmlBuf.append("</body>");
        htmlBuf.append("</html>");

        // Finish up.
        // If a problem was found, set a failure status code.
        if (rc == false)
        {
            // Checked before the message is touched, so a failed report leaves the subject and
            // body unset.
            status = 2;
            return (false);
        }

        try
        {
            // Set the message subject and body.
            if (serverNameIn != null)
            {
                message.setSubject("Web Availability Monitor Response Time Report - "
                        + serverNameIn);
            }
            else
            {
                message.setSubject("Web Availability Monitor Response Time Report");
            }

            // The whole page is attached as a single text/html body.
            message.setDataHandler(new DataHandler(
                    new ByteArrayDataSource(htmlBuf.toString(), "text/html")));

        }
        catch (MessagingException ex)
        {
            servletMain.debugLog(sessionId, 1,
                                 methodName, "Error: " + ex);
            ex.printStackTrace();

            status = 2;
            return (false);
        }

        return (true);
    }

}
