/*
 * Composes and sends e-mail over JavaMail SMTP: monitoring reports on demand or on a schedule, a
 * form for forwarding a report to another address, new-account password mails, and several kinds
 * of alert notice. A report mail runs sendMail → buildReport. buildReport fetches the raw report
 * bytes for workRequestType and passes them to one writeXxxText or writeXxxHTML method, which
 * decodes them with mapData, renders into the shared attachReport buffer with help from
 * writeTimeStamp, writeEmailHeader and writeEmailTrailer, and attaches the result; sendMail then
 * calls Transport.send. The work* fields hold the request state that all of these read: the
 * three-argument constructor fills them from the profile, or autoMail fills them from its
 * arguments and sets autoReport so no browser page is written. The alert senders build their own
 * session, message and body and do not go through buildReport. Formats 1 (plain text) and 3 (PDA)
 * give text/plain bodies; any other value gives HTML.
 */
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;
import java.util.TimeZone;

import javax.activation.DataHandler;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Extends KFCreport. The report fetches, mapData decoding, formatters, status texts, page header
 * and trailer, and ByteArrayDataSource are all used here unqualified and are not declared in this
 * class.
 */
public class KFCmail extends KFCreport {

    /**
     * Request parameter names read through servletMain.getFormParameter. The form written by
     * writeForwardPage uses the same literal names (GOMAIL, MAILFORMAT, MENUTEXT, ADDTEXT,
     * FORWARD), so renaming a constant here means changing that form too.
     */
    public static final String FORM_PARAM_MAIL_TO = "MAILTO";
    /**
     * If this parameter is present on a live request, sendMail writes the forward form and returns
     * true without sending any mail.
     */
    public static final String FORM_PARAM_MAIL_FORWARD = "MAILFORWARD";
    /**
     * Alternate recipient typed into the forward form. It is read only when FORWARD is present,
     * and it also switches the sender to the user's own address.
     */
    public static final String FORM_PARAM_FORWARD_MAIL = "GOMAIL";
    /**
     * Sent by the forward form's submit button. Its presence enables the GOMAIL and MAILFORMAT
     * overrides in sendMail.
     */
    public static final String FORM_PARAM_FORWARD = "FORWARD";
    /**
     * Phrase the user picked in the forward form. It reaches the writers as their subject argument
     * and ends up appended to the base subject.
     */
    public static final String FORM_PARAM_MENUTEXT = "MENUTEXT";
    /**
     * Free text from the forward form. The writers place it in square brackets near the top of the
     * body.
     */
    public static final String FORM_PARAM_ADDTEXT = "ADDTEXT";
    /**
     * Overrides the mail format for one send: "HTML" maps to 2, "PDA" to 3, and anything else,
     * such as the form's "TEXT", to 1.
     */
    public static final String FORM_PARAM_MAIL_FORMAT = "MAILFORMAT";

    /**
     * Passed as the scroll-amount argument on every report request this class makes.
     */
    private static final int MAX_SCROLL_AMOUNT = 1000;
    /**
     * HTML title used by writeEmailHeader, followed by " for " and the upper-cased organisation.
     */
    private static final String EMAIL_PAGE_TITLE = "Brightwave Inc. - Daily e-Mailed Performance Report";

    /**
     * Base subjects for the report writers. A caller phrase is joined after them, with "_" in
     * setMessage or " - " in the writers that set the subject directly.
     */
    public static final String AVAILABILITY_SUBJECT = "Web Availability Monitor Availability Report";
    public static final String RELIABILITY_SUBJECT = "Web Availability Monitor Reliability Report";
    public static final String SERVICEABILITY_SUBJECT = "Web Availability Monitor Serviceability Report";
    public static final String RESPONSETIME_SUBJECT = "Web Availability Monitor Response Time Report";
    public static final String LOC_ALERT_SUBJECT = "Web Availability Monitor Location Alerts Report";
    public static final String BUS_ALERT_SUBJECT = "Web Availability Monitor Consensus Alerts Report";
    public static final String AVA_RSP_LOCS_SUBJECT = "Web Availability Monitor Availability and Response Time By Locations";
    public static final String SEG_LOCS_SUBJECT = "Web Availability Monitor Segmentation By Locations Report";
    public static final String SEG2_LOCS_SUBJECT = "Web Availability Monitor Segmentation Report";
    /**
     * writeByURLHTML puts a status tag in front of this subject; writeByURLText uses it unchanged.
     */
    private static final String BYURL_SUBJECT = "Web Availability Monitor Availability and Response Time Report";
    /**
     * Same pattern that writeByURLHTMLTable hard-codes for its DateFormat.
     */
    protected static final String DATE_FORMAT_DEFAULT = "MM/dd HH:mm:ss";
    /**
     * Replaces the whole body when a report has no rows or no row carries data; the trailing space
     * is part of the text.
     */
    protected static final String INSUFFICIENT_DATA = "Insufficient data to build the report. ";

    /**
     * Servlet output for interactive pages. The only assignment is in the three-argument
     * constructor when a writer is passed, so writeReport and writeForwardPage rely on that path.
     */
    private PrintWriter writer;
    /**
     * Servlet that supplies logging, form parameters, localized texts and the current time stamp.
     */
    private KFCservlet servletMain;
    /**
     * Null when the two-argument constructor is used. Many methods check for null, but the address
     * fallback in sendMail, the last account fallback in writeTimeStamp and writeForwardPage
     * dereference it directly.
     */
    private KFCprofile profile;
    /**
     * Assigned only in autoMail, so removeSubscription does nothing for interactive sends and a
     * failed interactive report never deletes a schedule entry.
     */
    private KFCallSubscriptions subscription = null;
    /**
     * Raw report bytes stored by buildReport and handed to the chosen writer. getAvaByLocsData,
     * getReliabilityData and getLocations use locals of the same name, so they leave this field
     * alone.
     */
    private byte[] reportResponse;

    /**
     * Set to true by autoMail. It suppresses every browser page in sendMail and makes buildReport
     * fetch with getReportDataEx.
     */
    private boolean autoReport = false;

    /**
     * Request state for the run in progress, read across the whole send path. The profile
     * constructor copies it from the profile and autoMail from its arguments; removeSubscription
     * needs these values unchanged to find the schedule entry.
     */
    private String workUser;
    private String workOrg;
    /**
     * Set only by autoMail. When present, writeTimeStamp prints it as the account in preference to
     * workUser.
     */
    private String workVirUser;
    private String workMailAddress;
    private String language;
    /**
     * Report type code that selects the writer in buildReport: 4 goes to the reliability writers,
     * 5 to availability, 6 to response time, and so on. Left at 0 it matches no case.
     */
    protected int workRequestType;
    /**
     * Used only to identify the schedule entry in removeSubscription.
     */
    private int workHour;
    private String workItem;
    private String workLocation;
    private String sessionId;
    /**
     * Mail format: 1 plain text, 2 HTML, 3 PDA. Formats 1 and 3 share the text writers and the
     * text/plain alert bodies.
     */
    protected int workMailFormat;
    /**
     * Shared body buffer. Each writer and alert sender replaces it with a new buffer before
     * rendering, and writeTimeStamp, writeEmailHeader, writeEmailTrailer and writeByURLHTMLTable*
     * append to whatever buffer is current, so they must run after that replacement.
     */
    protected StringBuffer attachReport = null;
    /**
     * Product name shown in the HTML header and in the fixed text of scheduled mails.
     */
    protected String productName = "Web Availability Monitor";

    /**
     * Minimal constructor with no profile or session id. The writer goes only to the superclass,
     * and language and the work fields stay unset, so autoMail must fill the work fields before
     * any send.
     */
    public KFCmail(KFCservlet servlet, PrintWriter writer)
    {
        super(servlet, writer);
        String methodName = "[KFCmail:KFCmail] ";

        servletMain = servlet;
        profile = null;

        sessionId = null;        // not yet known
        servletMain.debugLog(sessionId, 2, methodName, "Entry:");

        // Help page link for the page trailer. writeReport clears it and writeForwardPage replaces
        // it before writing their trailers.
        this.helpURL = "/candlePDA/help/kfoprtrep.htm";

    } // KFCmail

    /**
     * Copies the user's last report request, location, item and mail format from the profile, so
     * sendMail mails the report the user last viewed. The profile must be non-null because its
     * getters are called unconditionally.
     */
    public KFCmail(KFCservlet servlet, PrintWriter writer, KFCprofile profile)
    {
        super(servlet, writer, profile);

        String methodName = "[KFCmail:KFCmail] ";

        servletMain = servlet;
        this.profile = profile;
        language = this.profile.getLanguage();
        sessionId = this.profile.getSessionId();

        servletMain.debugLog(sessionId, 2, methodName, "Entry:");

        // Without a writer these fields are not copied. workRequestType then stays 0, which
        // buildReport rejects as unrecognized unless autoMail sets it later.
        if (writer != null)
        {
            this.writer = writer;
            workRequestType = this.profile.lastReportRequest;
            workLocation = this.profile.selectedLocation;
            workItem = this.profile.selectedURL;
            workMailFormat = this.profile.mailFormatType;
            workUser = this.profile.userName;
        } // if

        // workOrg has no initializer, so this always takes the profile's organization here.
        // buildReport later replaces it with the lower-cased form whenever a profile exists.
        if ( workOrg == null ) workOrg = this.profile.getOrganization();

    } // KFCmail

    /**
    * Mails the current report, or the account password when newAccount is set.
    *
    * @param   address     recipient; null means the profile's address
    * @param   newAccount  true to send the password mail
    * @return  true if successful, false if error
    */
    public boolean sendMail(String address, boolean newAccount)
    {
        String methodName = "[KFCmail:sendMail] ";
        servletMain.debugLog(sessionId, 2, methodName, "Entry:");

        String from;
        String subject = null;
        String addText = null;
        String dest;
        // Value sent in the X-Mailer header.
        String mailer = "sendhtml";
        // The SMTP host and default sender are static fields of the servlet, shared by every
        // instance and every kind of mail.
        String smtpHost = KFCservlet.MailServerHost;
        String smtpFrom = KFCservlet.MailServerFromAddr;
        // Becomes 1 only when a forward supplies a GOMAIL address; this later switches the sender
        // from the server address to the user's own address.
        int isSent = 0;

        // Checked before anything else, so no session or message is built without a host.
        // Interactive callers get an error page, scheduled runs just receive false.
        if (smtpHost == null)
        {
            dest = "Mail Server has not been identified. Cannot deliver mail.";
            servletMain.debugLog(sessionId, 2, methodName, dest);

            if ( ! autoReport ) writeErrorReport(null, dest, false);
            return false;
        } // if
        // An explicit address wins; autoMail passes its mail account here. Without one the
        // profile's address is used, which requires a profile.
        if (address != null)    workMailAddress = address;
        else workMailAddress = profile.email;

        // The placeholder "your-address", compared ignoring case, is refused before any mail work.
        // Unlike the missing-host case, no error page is written, so an interactive user sees no
        // message.
        if (workMailAddress.equalsIgnoreCase("your-address"))
        {
            servletMain.debugLog(sessionId, 2, methodName, "Warning: your-address is not valid email addr.");
            return false;
        }

        if (profile != null)
        {
            servletMain.printFormParms(profile);
        } // if


        String formParameter;

        // Forward request: only a live request can carry MAILFORWARD. The form written here posts
        // back with FORWARD, GOMAIL, MAILFORMAT, MENUTEXT and ADDTEXT but not MAILFORWARD, so the
        // second pass reaches the send below.
        if ( profile != null && profile.getRequest() != null )
        {
            if ((formParameter = servletMain.getFormParameter(FORM_PARAM_MAIL_FORWARD, profile)) != null)
            {
                writeForwardPage();
                return true;
            } //

        } // if

        try {
            // Create session and message object

            Properties props = System.getProperties();
            // The SMTP host is written into the JVM-wide system properties, so it is visible to
            // every later Session in the process.
            props.put("mail.smtp.host", smtpHost);

            // getDefaultInstance returns the process-wide default Session. JavaMail creates it
            // from the properties of the first call and returns the same object afterwards.
            Session session = Session.getDefaultInstance(props, null);

            // At servlet debug level 2 or higher, JavaMail's protocol trace is switched on for
            // this session.
            if (KFCservlet.debugLevel >= 2) session.setDebug(true);

            Message msg = new MimeMessage(session);

            // Password mail: a plain-text body from text id KFCMAL001 filled with the user name
            // and password, and a subject from KFCMAL002. It returns before any report is built,
            // writes no result page, and needs a profile for the name and password.
            if (newAccount == true)
            {
                servletMain.debugLog(sessionId, 2, methodName,
                                "Password email: " + workMailAddress);

                // The single-address InternetAddress constructor is used here, unlike the list
                // parse for report mail, so a comma-separated value fails with an AddressException
                // caught below.
                InternetAddress adr = new InternetAddress(workMailAddress);

                msg.setFrom(new InternetAddress(KFCservlet.MailServerFromAddr));
                msg.setRecipient(Message.RecipientType.TO, adr);

                String mmsg = servletMain.getText(language, "KFCMAL001", profile.userName, profile.userpwd);
                msg.setContent(mmsg, "text/plain");

                String sub = servletMain.getText(language, "KFCMAL002", profile.userName);

                msg.setSubject(sub);

                // Transport.send connects to the SMTP host, sends and closes. Any failure throws
                // into the outer catch, which logs it and, for interactive calls, shows the error
                // page.
                Transport.send(msg);

                servletMain.debugLog(sessionId, 2, methodName,
                                "Mail sent to <" + workMailAddress + ">");

                return true;
            } // if (newAccount == true)

            // Form parameters are read only when a live request exists, so scheduled runs without
            // a profile never see them.
            if ((profile != null) && (profile.getRequest() != null))
            {
                if ((formParameter = servletMain.getFormParameter(FORM_PARAM_FORWARD, profile)) != null)
                {
                        // a gomail parm here means we are forwarding to
                        // another mail address rather than the mail
                        // address of this user

                    if ((formParameter = servletMain.getFormParameter(FORM_PARAM_FORWARD_MAIL, profile)) != null)
                    {
                        // The forward target replaces the recipient chosen above; isSent marks
                        // that the sender must change.
                        workMailAddress = formParameter;
                        isSent = 1;

                    }

                    // MAILFORMAT changes workMailFormat for this send only, which then steers
                    // buildReport to the text or HTML writer.
                    if ((formParameter = servletMain.getFormParameter(FORM_PARAM_MAIL_FORMAT, profile)) != null)
                    {
                        if (formParameter.equals("HTML")) workMailFormat = 2;
                        else if (formParameter.equals("PDA")) workMailFormat = 3;
                        else workMailFormat = 1;
                    } // if

                } // if  FORM_PARAM_FORWARD

                // Subject phrase and extra text are read on every interactive send, not only on
                // forwards; each is null when absent.
                subject = servletMain.getFormParameter(FORM_PARAM_MENUTEXT, profile);
                addText = servletMain.getFormParameter(FORM_PARAM_ADDTEXT, profile);

            } // if (profile...

            // A forwarded report goes out from the user's own profile address; every other report
            // uses the configured server sender.
            if (isSent != 0)
            {
                from = profile.email;
            }
            else
            {
                from = smtpFrom;
            }


            // With no sender configured, the no-argument setFrom lets JavaMail derive an address
            // from session properties such as mail.from.
            if (from != null) msg.setFrom(new InternetAddress(from));
            else msg.setFrom();

            // The non-strict parse accepts a comma-separated list, so one request can reach
            // several recipients. Malformed input throws AddressException into the catch.
            msg.setRecipients(Message.RecipientType.TO,
                                     InternetAddress.parse(workMailAddress, false));

            msg.setHeader("X-Mailer", mailer);
            msg.setSentDate(new Date());

            // Any explicit address counts as a scheduled send: the subject phrase becomes a fixed
            // scheduled-report phrase and the form text becomes a fixed generated-by note naming
            // productName.
            if (address != null)
            {
                subject = "Scheduled Report.";
                addText = "This report was automatically generated by Brightwave " + productName + ".";
            }

            servletMain.debugLog(sessionId, 2, methodName,
                                 "workRequestType<" + workRequestType +
                                 "> workMailFormat<" + workMailFormat + ">");

            // buildReport sets the subject and body on msg. If it fails, nothing is sent: a
            // request without an explicit address gets an error page (unless automatic), and one
            // with an address only gets a log line.
            if (! buildReport(msg, subject, addText))
            {
                if ( address == null )
                {
                    if ( ! autoReport ) writeErrorReport(null, "Failed to generate report.", false);
                } else servletMain.debugLog(sessionId, 2, methodName, "Warning: failed to generate report.");

                return false;
            } //


            Transport.send(msg);

            servletMain.debugLog(sessionId, 2, methodName,
                            "Mail sent to <" + workMailAddress + ">");

            // Confirmation page naming the recipient, written only for interactive sends.
            if ( ! autoReport ) writeReport(null, workMailAddress);

        } // try

        catch (Exception e) {

            // Catches address, message-building and transport failures alike. The error page shows
            // the exception text HTML-escaped, because it can contain addresses or server replies.
            servletMain.debugLog(sessionId, 1, methodName, "Error: " + e);
            e.printStackTrace();

            if ( ! autoReport ) writeErrorReport(null, "Failed to send report<br><br><i>" + escapeHtml(e.toString()) + "</i><br>", false);
            return false;
        } // catch

        servletMain.debugLog(sessionId, 2, methodName, "Exit...");
        return true;

    } // sendMail


    /**
     * Entry point for scheduled delivery. It loads every work field from its arguments, sets
     * autoReport so no page is written, and creates the subscription store that removeSubscription
     * uses when the monitored target has gone. It then runs the normal sendMail path with mailAcct
     * as the explicit address, so the fixed scheduled subject and text apply. The result of
     * sendMail is returned unchanged.
     */
    public boolean autoMail(String location, String user, String org, String virUser, int requestType,
                            int hr, String item, String mailAcct, int mailFormat)
    {
        servletMain.debugLog(sessionId, 2, "[KFCmail:autoMail] ", "Entry: " + location + " " + user + " " + org + " " + virUser + " " + requestType + " " + hr + " " + item + " " + mailAcct + " " + mailFormat);

        autoReport = true;
        workUser = user;
        workOrg = org;
        workVirUser = virUser;
        workRequestType = requestType;
        workHour = hr;
        workLocation = location;
        workItem = item;
        workMailFormat = mailFormat;
        // The only place a subscription store is created, so entry removal on report-gone codes
        // happens only for scheduled runs.
        subscription = new KFCallSubscriptions(servletMain, null);

        if (! sendMail(mailAcct, false)) return false;
        return true;
    } // autoMail

    // Removes the scheduled subscription being mailed; an interactive mail has none.
    private void removeSubscription(int type)
    {
        // The entry is found by report type plus the hour, user, organisation, location and item
        // of the current run, so those work fields must still hold the scheduled values when a
        // writer calls this.
        if (subscription != null) subscription.removeEntry(null, type, workHour, workUser, workOrg, workLocation, workItem);
    }


    /**
     * Sends one URL alert mail. An exact status text of "200 OK" means the alert is cancelled; any
     * other text means it is raised, worded as continuing when alertContinues is set. Formats 1
     * and 3 get a plain-text body and all others an HTML page. The subject names both location and
     * url, while the body heading uses the location-alert titles. It needs no profile or work
     * fields and returns false on a missing host, the placeholder address or any mail failure.
     */
    public boolean sendDesktopAlert(String timeStamp, String emailAddress, String location, String url, String time, String status, String outageDuration, int format, boolean alertContinues)
    {
        String methodName = "[KFCmail:sendDesktopAlert] ";
        servletMain.debugLog(sessionId, 2, methodName, "Entry: " + timeStamp + " " + emailAddress + " " + location + " " + url + " " + time + " " + status + " " + outageDuration + " " + format + " " + alertContinues);

        String mailer = "sendhtml";
        String smtpHost = KFCservlet.MailServerHost;
        String smtpFrom = KFCservlet.MailServerFromAddr;
        String subjRaised = "Web Availability Monitor Alert Raised: from " + location + " for " + url;
        String subjContinues = "Web Availability Monitor Alert Continues: from " + location + " for " + url;
        String subjCancelled = "Web Availability Monitor Alert Cancelled: from " + location + " for " + url;
        String subjLocRaised = "Web Availability Monitor Location Alert Raised";
        String subjLocContinues = "Web Availability Monitor Location Alert Continues";
        String subjLocCancelled = "Web Availability Monitor Location Alert Cancelled";
        String type = "text/html";
        // Starts as raised; only the exact "200 OK" status turns it off.
        boolean alertIsRaised = true;

        if (smtpHost == null)
        {
            servletMain.debugLog(sessionId, 2, methodName, "Warning: Mail Server has not been identified. Cannot deliver mail.");
            return false;
        }
        if (emailAddress.equalsIgnoreCase("your-address"))
        {
            servletMain.debugLog(sessionId, 2, methodName, "Warning: your-address is not valid email addr.");
            return false;
        }

        // Exact, case-sensitive match: "200 OK" cancels the alert, but "200" or "200 ok" keep it
        // raised.
        if (status.equals("200 OK")) alertIsRaised = false;
        if (format == 1 || format == 3) type = "text/plain";     // plain text or PDA

        try {
            // Create session and message object

            Properties props = System.getProperties();
            props.put("mail.smtp.host", smtpHost);

            Session session = Session.getDefaultInstance(props, null);

            if (KFCservlet.debugLevel >= 2) session.setDebug(true);

            Message msg = new MimeMessage(session);

            msg.setFrom(new InternetAddress(smtpFrom));
            msg.setRecipients(Message.RecipientType.TO,InternetAddress.parse(emailAddress, false));
            msg.setHeader("X-Mailer", mailer);
            msg.setSentDate(new Date());

            // New buffer for this alert, replacing any report body left from an earlier call on
            // the same instance.
            attachReport = new StringBuffer();

            if (format == 1 || format == 3)
            {
                // Plain-text raised or continuing alert: heading, time stamp block, then url,
                // location, time, last status and outage duration, one per line.
                if (alertIsRaised)
                {
                    if (alertContinues) attachReport.append(subjLocContinues + "\n");
                    else attachReport.append(subjLocRaised + "\n");
                    // The timeStamp argument is passed in writeTimeStamp's account slot, so it is
                    // printed upper-cased on the Account line below the servlet's own current time
                    // stamp.
                    writeTimeStamp(timeStamp, true);
                    attachReport.append("\n" + url + "\n");
                    attachReport.append("Location: " + location + "\n");
                    attachReport.append("Time: " + time + "\n");
                    attachReport.append("Last Status: " + status + "\n");
                    attachReport.append("Outage Duration: " + outageDuration + "\n");
                } // if
                else
                {
                    // A cancelled alert shows only heading, time stamp block, url and location;
                    // time, status and duration are not printed.
                    attachReport.append(subjLocCancelled + "\n");
                    writeTimeStamp(timeStamp, true);
                    attachReport.append("\n" + url + "\n");
                    attachReport.append("Location: " + location + "\n");
                }
            }

            else
            {
                // HTML variant: the same fields as the text body, centred, with the heading
                // repeated as page title.
                if (alertIsRaised)
                {
                    attachReport.append("<html>");
                    attachReport.append("<head>");
                    if (alertContinues) attachReport.append("<title>" + subjLocContinues + "</title>");
                    else attachReport.append("<title>" + subjLocRaised + "</title>");
                    attachReport.append("</head>");
                    attachReport.append("<body>");
                    attachReport.append("<center>");
                    if (alertContinues) attachReport.append("<br><b>" + subjLocContinues + "</b><br>");
                    else attachReport.append("<br><b>" + subjLocRaised + "</b><br>");
                    writeTimeStamp(timeStamp, false);
                    attachReport.append("<br><br><b>" + url + "</b><br><br>");
                    attachReport.append("Location: " + location + "<br>");
                    attachReport.append("Time: " + time + "<br>");
                    attachReport.append("Last Status: " + status + "<br>");
                    attachReport.append("Outage Duration: " + outageDuration + "<br>");
                    attachReport.append("</center>");
                    attachReport.append("</body>");
                    attachReport.append("</html>");
                } // if
                else
                {
                    attachReport.append("<html>");
                    attachReport.append("<head>");
                    attachReport.append("<title>" + subjLocCancelled + "</title>");
                    attachReport.append("</head>");
                    attachReport.append("<body>");
                    attachReport.append("<center>");
                    attachReport.append("<br><b>" + subjLocCancelled + "</b><br>");
                    writeTimeStamp(timeStamp, false);
                    attachReport.append("<br><br><b>" + url + "</b><br><br>");
                    attachReport.append("Location: " + location + "<br>");
                    attachReport.append("</center>");
                    attachReport.append("</body>");
                    attachReport.append("</html>");
                } // else
            }

            // Subject and content errors are caught here so they log the MessagingException and
            // return false; address and transport errors go to the outer catch.
            try {
                if (alertIsRaised)
                {
                    if (alertContinues) msg.setSubject(subjContinues);
                    else msg.setSubject(subjRaised);
                }
	            else msg.setSubject(subjCancelled);
                // The body string is wrapped in a ByteArrayDataSource of the chosen MIME type and
                // attached through a DataHandler, giving a single-part message.
                msg.setDataHandler(new DataHandler(new ByteArrayDataSource(attachReport.toString(), type)));
            }

            catch (MessagingException mex) {
                servletMain.debugLog(sessionId, 1, methodName, "Error: " + mex);
                mex.printStackTrace();

                return false;
            } // catch
            Transport.send(msg);
            // The debug log records the full body along with its length.
            servletMain.debugLog(sessionId, 2, methodName,"Desktop Alert sent to <" + emailAddress + "> " + attachReport.length() + " <" + attachReport.toString() + ">");

        } // try

        catch (Exception e) {
            servletMain.debugLog(sessionId, 1, methodName, "Error: " + e);
            e.printStackTrace();
            return false;
        } // catch

        return true;
    } // sendDesktopAlert


    /**
     * Sends a short plain-text alert with a fixed subject and a one-line body. It has no raised or
     * cancelled wording: status is shown exactly as passed, and the url is shortened by
     * formatURLforScrollDisplay called with 30.
     */
    public boolean sendMobileAlert(String emailAddress, String location, String url, String status, String time, String outageDuration)
    {
        String methodName = "[KFCmail:sendMobileAlert] ";
        servletMain.debugLog(sessionId, 2, methodName, "Entry: " + emailAddress + " " + location + " " + url + " " + status + " " + time + " " + outageDuration);

        String mailer = "sendhtml";
        String subject = "Web Availability Monitor";
        // Always text/plain; this sender has no format parameter.
        String type = "text/plain";
        String smtpHost = KFCservlet.MailServerHost;
        String smtpFrom = KFCservlet.MailServerFromAddr;

        if (smtpHost == null)
        {
            servletMain.debugLog(sessionId, 2, methodName, "Mail Server has not been identified. Cannot deliver mail.");
            return false;
        }
        if (emailAddress.equalsIgnoreCase("your-address"))
        {
            servletMain.debugLog(sessionId, 2, methodName, "Warning: your-address is not valid email addr.");
            return false;
        }

        try {
            // Create session and message object

            Properties props = System.getProperties();
            props.put("mail.smtp.host", smtpHost);

            Session session = Session.getDefaultInstance(props, null);

            if (KFCservlet.debugLevel >= 2) session.setDebug(true);

            Message msg = new MimeMessage(session);

            msg.setFrom(new InternetAddress(smtpFrom));
            msg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(emailAddress, false));
            msg.setHeader("X-Mailer", mailer);
            msg.setSentDate(new Date());

            // Built on a fresh buffer; nothing from a previous report remains.
            attachReport = new StringBuffer();

            // Body shape: location EAST, duration 5m, time 10:00 and status Timeout give
            // "Loc(EAST),URL(<shortened>),Dur(5m),10:00 - Timeout".
            attachReport.append("Loc(" + location + "),");
            attachReport.append("URL(" + formatURLforScrollDisplay(url, 30) + "),");
            attachReport.append("Dur(" + outageDuration + "),");
            attachReport.append(time + " - ");
            attachReport.append(status);

            try {

                msg.setSubject(subject);
                // Same single-part attachment as the other alerts; failures return false after
                // logging.
                msg.setDataHandler(new DataHandler(new ByteArrayDataSource(attachReport.toString(), type)));
            }

            catch (MessagingException mex) {
                servletMain.debugLog(sessionId, 1, methodName, "Error: " + mex);
                mex.printStackTrace();

                return false;
            } // catch

            Transport.send(msg);

            servletMain.debugLog(sessionId, 2, methodName, "Mobile Alert sent to <" + emailAddress + "> " + attachReport.length() + " <" + attachReport.toString() + ">");

        } // try

        catch (Exception e) {
            servletMain.debugLog(sessionId, 1, methodName, "Error: " + e);
            e.printStackTrace();
            return false;
        } // catch

        return true;
    } // sendMobileAlert


    /**
     * Sends a location alert chosen by numeric status. 446 (not responding) and 448 (stopped)
     * raise the alert; 447 (now responding) cancels it. Any other code is logged as an error but
     * still sent as a raised alert with status text "Unknown". The layout follows sendDesktopAlert
     * without a url line, and the subject names only the location.
     */
    public boolean sendDesktopLocationAlert(String timeStamp, String emailAddress, String location, String time, int status, String outageDuration, int format)
    {
        String methodName = "[KFCmail:sendDesktopLocationAlert] ";
        servletMain.debugLog(sessionId, 2, methodName, "Entry: " + timeStamp + " " + emailAddress + " " + location + " " + time + " " + status + " " + outageDuration);

        String mailer = "sendhtml";
        String smtpHost = KFCservlet.MailServerHost;
        String smtpFrom = KFCservlet.MailServerFromAddr;
        // Subjects name the location; the Title strings without it are used inside the body.
        String subjLocRaised = "Web Availability Monitor Location Alert Raised: from " + location;
        String subjLocCancelled = "Web Availability Monitor Location Alert Cancelled: from " + location;
        String subjRaisedTitle = "Web Availability Monitor Location Alert Raised";
        String subjCancelledTitle = "Web Availability Monitor Location Alert Cancelled";
        String type = "text/html";
        // Shown as the Last Status when the code is not 446, 447 or 448.
        String statusText = "Unknown";
        boolean alertIsRaised = true;

        if (smtpHost == null)
        {
            servletMain.debugLog(sessionId, 2, methodName, "Mail Server has not been identified. Cannot deliver mail.");
            return false;
        }
        if (emailAddress.equalsIgnoreCase("your-address"))
        {
            servletMain.debugLog(sessionId, 2, methodName, "Warning: your-address is not valid email addr.");
            return false;
        }

        // For example, 447 sends a cancelled mail with status "Location Now Responding", while 450
        // sends a raised mail with status "Unknown".
        switch (status)
        {
          case 446: statusText = "Location Not Responding"; alertIsRaised = true; break;
          case 447: statusText = "Location Now Responding"; alertIsRaised = false; break;
          case 448: statusText = "Location stopped"; alertIsRaised = true; break;
          default: servletMain.debugLog(sessionId, 1, methodName, "Error: unknow status=" + status);
        }
        // Formats 1 and 3 give text/plain; anything else, including 2, gives HTML.
        if (format == 1 || format == 3) type = "text/plain";     // plain text or PDA

        try {
            // Create session and message object

            Properties props = System.getProperties();
            props.put("mail.smtp.host", smtpHost);

            Session session = Session.getDefaultInstance(props, null);

            if (KFCservlet.debugLevel >= 2) session.setDebug(true);

            Message msg = new MimeMessage(session);

            msg.setFrom(new InternetAddress(smtpFrom));
            msg.setRecipients(Message.RecipientType.TO,InternetAddress.parse(emailAddress, false));
            msg.setHeader("X-Mailer", mailer);
            msg.setSentDate(new Date());

            attachReport = new StringBuffer();


            // Raised text body: title, time stamp block, location, time, status text and outage
            // duration. Cancelled: title, time stamp block, location and status text.
            if (format == 1 || format == 3)
            {
                if (alertIsRaised)
                {
                    attachReport.append(subjRaisedTitle + "\n");
                    // timeStamp goes into the Account slot of writeTimeStamp, as in
                    // sendDesktopAlert.
                    writeTimeStamp(timeStamp, true);
                    attachReport.append("Location: " + location + "\n");
                    attachReport.append("Time: " + time + "\n");
                    attachReport.append("Last Status: " + statusText + "\n");
                    attachReport.append("Outage Duration: " + outageDuration + "\n");
	            } // if
	            else
	            {
                    attachReport.append(subjCancelledTitle + "\n");
                    writeTimeStamp(timeStamp, true);
                    attachReport.append("Location: " + location + "\n");
	                attachReport.append("Last Status: " + statusText + "\n");
	            } // else
            }

            else
            {
	            // HTML variants with the same fields as the text bodies.
	            if (alertIsRaised)
                {
                    attachReport.append("<html>");
                    attachReport.append("<head>");
                    attachReport.append("<title>" + subjRaisedTitle + "</title>");
                    attachReport.append("</head>");
                    attachReport.append("<body>");
                    attachReport.append("<center>");
                    attachReport.append("<br><b>" + subjRaisedTitle + "</b><br>");
                    writeTimeStamp(timeStamp, false);
	                attachReport.append("Location: " + location + "<br>");
                    attachReport.append("Time: " + time + "<br>");
                    attachReport.append("Last Status: " + statusText + "<br>");
                    attachReport.append("Outage Duration: " + outageDuration + "<br>");
                    attachReport.append("</center>");
                    attachReport.append("</body>");
                    attachReport.append("</html>");
	            } // if
	            else
	            {
                    attachReport.append("<html>");
                    attachReport.append("<head>");
                    attachReport.append("<title>" + subjCancelledTitle + "</title>");
                    attachReport.append("</head>");
                    attachReport.append("<body>");
                    attachReport.append("<center>");
                    attachReport.append("<br><b>" + subjCancelledTitle + "</b><br>");
                    writeTimeStamp(timeStamp, false);
	                attachReport.append("Location: " + location + "<br>");
	                attachReport.append("Last Status: " + statusText + "<br>");
                    attachReport.append("</center>");
                    attachReport.append("</body>");
                    attachReport.append("</html>");
	            } // else
            }

            try {

                // Subject depends only on alertIsRaised, so the unknown-status case uses the
                // raised subject.
                if (alertIsRaised) msg.setSubject(subjLocRaised);
	            else msg.setSubject(subjLocCancelled);
                msg.setDataHandler(new DataHandler(new ByteArrayDataSource(attachReport.toString(), type)));
            }

            catch (MessagingException mex) {
                servletMain.debugLog(sessionId, 1, methodName, "Error: " + mex);
                mex.printStackTrace();

                return false;
            } // catch
            Transport.send(msg);
            servletMain.debugLog(sessionId, 2, methodName, "Location Alert sent to <" + emailAddress + "> " + attachReport.length() + " <" + attachReport.toString() + ">");
        } // try

        catch (Exception e) {
          servletMain.debugLog(sessionId, 1, methodName, "Error: " + e);
          e.printStackTrace();
          return false;
        } // catch

        return true;
    } // sendDesktopLocationAlert


    /**
     * Mails one consensus alert entry. Location entries (alert_loc_flag set) are described by a
     * headline picked from their status code; URL entries by a status tail text, with the http
     * scheme stripped in text bodies. A continuing alert is sent as a one-line plain-text message
     * whose subject is just the bare prefix. Returns false on a missing host, the placeholder
     * address, a short start stamp or any mail failure.
     */
    public boolean sendConsensusAlert(String timeStamp, String location, String emailAddress, int format, KFCbusinessAlertEntry entry, boolean alertContinues)
    {
        String methodName = "[KFCmail:sendConsensusAlert] ";
        servletMain.debugLog(sessionId, 2, methodName, "Entry: " + timeStamp + " " + location + " " + emailAddress + " " + format);

        String mailer = "sendhtml";
        String smtpHost = KFCservlet.MailServerHost;
        String smtpFrom = KFCservlet.MailServerFromAddr;
        // Bare subject prefix, extended below only when the alert is not continuing.
        String msgSubject = "Web Availability Monitor";
        String msgSubjTitle = "Consensus Alert";
        String type = "text/html";

        if (smtpHost == null)
        {
            servletMain.debugLog(sessionId, 2, methodName, "Mail Server has not been identified. Cannot deliver mail.");
            return false;
        }
        if (emailAddress.equalsIgnoreCase("your-address"))
        {
            servletMain.debugLog(sessionId, 2, methodName, "Warning: your-address is not valid email addr.");
            return false;
        }

        // alertContinues forces format 3, so continuing alerts are text/plain whatever format the
        // caller asked for.
        if (alertContinues) format = 3;

        if (format == 1 || format == 3) type = "text/plain";     // plain text or PDA

        try {
            // Create session and message object

            Properties props = System.getProperties();
            props.put("mail.smtp.host", smtpHost);

            Session session = Session.getDefaultInstance(props, null);

            if (KFCservlet.debugLevel >= 2) session.setDebug(true);

            Message msg = new MimeMessage(session);

            msg.setFrom(new InternetAddress(smtpFrom));
            msg.setRecipients(Message.RecipientType.TO,InternetAddress.parse(emailAddress, false));
            msg.setHeader("X-Mailer", mailer);
            msg.setSentDate(new Date());

            attachReport = new StringBuffer();

            // Defaults used when no switch case below matches: "status <code>" for locations and "
            // - " plus getStatusText for URLs.
            String headText = "status " + entry.latestStatusCode;
            String tailText = " - " + getStatusText(entry.latestStatusCode);
            String item = entry.url;
            // First 23 characters of the start stamp. A shorter stamp throws
            // StringIndexOutOfBoundsException into the outer catch and no mail is sent.
            String startTime = entry.timeStampStart.substring(0, 23);

            if (entry.alert_loc_flag)
            {
              // Location headlines: 200 and 449 both read "is Back On-line.", 446 not responding,
              // 447 now responding, 448 gone off-line; other codes keep "status <code>".
              switch (entry.latestStatusCode)
              {
                case 200:
                case 449: headText = "is Back On-line."; break;
                case 446: headText = "is Not Responding."; break;
                case 447: headText = "is Now Responding."; break;
                case 448: headText = "has Gone Off-line."; break;
              }
            } // if
            else
            {
              if (entry.url.regionMatches(true, 0, "http://www.", 0, 11)) {
                 item = entry.url.substring(11);
              } else if (entry.url.regionMatches(true, 0, "http://", 0, 7)) {
                 item = entry.url.substring(7);
              }
              switch (entry.latestStatusCode)
              {
                // A matching code replaces the whole tail, including the " - " of the default,
                // e.g. 40 gives "URL host/x is Timing Out." instead of "URL host/x  - <status
                // text>". 47 and 404 share "Page not Found.".
                case 40: tailText = "is Timing Out."; break;
                case 41: tailText = "Cannot be Contacted."; break;
                case 45: tailText = "is a Bad URL."; break;
                case 47:
                case 404: tailText = "Page not Found."; break;
                case 500: tailText = "Authorization Issue."; break;
              }
            } // else


            if (format == 1 || format == 3)
            {
	            // Location entries get one headline line whether or not the alert continues.
	            if (entry.alert_loc_flag)
                    attachReport.append("Location " + entry.location + " " + headText + "\n");
                else if (alertContinues)
                    attachReport.append("URL(" + item + ")," +
                                        "Dur(" + formatIntervalTime(entry.downTime, false) + ")," +
                                        tailText + " - " + startTime + "\n");
                else
                {
                    // First notice for a URL: three lines with tail text, detection time and
                    // formatted down time.
                    attachReport.append("URL " + item + " " + tailText + "\n");
                    attachReport.append("Detected: " + startTime + "\n");
		            attachReport.append("Duration: " + formatIntervalTime(entry.downTime, false) + "\n");
                } // else
            }

            else
            {
                attachReport.append("<html>");
                attachReport.append("<head>");
                attachReport.append("<title>" + msgSubjTitle + "</title>");
                attachReport.append("</head>");
                attachReport.append("<body>");
                attachReport.append("<center>");
                attachReport.append("<br><b>" + msgSubjTitle + "</b><br>");
                // location is passed in writeTimeStamp's account slot, so it is printed as the
                // Account line.
                writeTimeStamp(location, false);

                if (entry.alert_loc_flag)
                    attachReport.append("Location <b>" + entry.location + "</b> " + headText + "<br>");
                else {
                    // The HTML body shows the full entry.url, not the stripped item used in text
                    // bodies.
                    attachReport.append("URL <b>" + entry.url + "</b> " + tailText + "<br>");
                    attachReport.append("Detected: " + startTime + "<br>");
		            attachReport.append("Duration: " + formatIntervalTime(entry.downTime, false) + "<br>");
                } // else

                attachReport.append("</center>");
                attachReport.append("</body>");
                attachReport.append("</html>");
            }

            try {
                // Continuing alerts keep the bare prefix. Otherwise alertStatus 2 reads continues,
                // 3 cancelled, and any other value raise.
                if (! alertContinues)
                {
                  switch (entry.alertStatus)
                  {
                    case 2: msgSubject = msgSubject + " Consensus Alert Continues: "; break;
                    case 3: msgSubject = msgSubject + " Consensus Alert Cancelled: "; break;
                    default:  msgSubject = msgSubject + " Consensus Alert Raise: ";
                  }

                  // URL alerts add the text-report form of the url to the subject; location alerts
                  // do not name the location in the subject.
                  if (! entry.alert_loc_flag)
                            msgSubject = msgSubject + (formatURLforTextReports( entry.url));
                } // if

                msg.setSubject(msgSubject);

                msg.setDataHandler(new DataHandler(new ByteArrayDataSource(attachReport.toString(), type)));
            }

            catch (MessagingException mex) {
                servletMain.debugLog(sessionId, 1, methodName, "Error: " + mex);
                mex.printStackTrace();

                return false;
            } // catch
            Transport.send(msg);
            servletMain.debugLog(sessionId, 2, methodName, "Business Alert sent to <" + emailAddress + "> " + attachReport.length() + " <" + attachReport.toString() + ">");
        } // try

        catch (Exception e) {
            servletMain.debugLog(sessionId, 1, methodName, "Error: " + e);
            e.printStackTrace();
            return false;
        } // catch

        return true;
    } // sendConsensusAlert


    /**
     * Sends a summary of outstanding problem counts in three categories for an enterprise. The
     * plain-text body is one line that lists only categories with a count above zero; the HTML
     * body lists all three counts, zeros included. The subject names the enterprise, and the body
     * names this server's host.
     */
    public boolean sendStatusAlert(String enterprise, String timeStamp, String emailAddress, int appServerProblems, int webServerProblems, int networkProblems, int format)
    {
        String methodName = "[KFCmail:sendStatusAlert] ";
        servletMain.debugLog(sessionId, 2, methodName, "Entry: " + enterprise + " " + timeStamp + " " + emailAddress + " " + appServerProblems + " " + webServerProblems + " " + networkProblems);

        String mailer = "sendhtml";
        String smtpHost = KFCservlet.MailServerHost;
        String smtpFrom = KFCservlet.MailServerFromAddr;
        String msgSubjTitle = "Summary Alert";
        String msgSubject = "SitePulse Alert for " + enterprise;
        String type = "text/html";

        if (smtpHost == null)
        {
            servletMain.debugLog(sessionId, 2, methodName, "Mail Server has not been identified. Cannot deliver mail.");
            return false;
        }
        if (emailAddress.equalsIgnoreCase("your-address"))
        {
            servletMain.debugLog(sessionId, 2, methodName, "Warning: your-address is not valid email addr.");
            return false;
        }

        // Formats 1 and 3 give text/plain, everything else HTML.
        if (format == 1 || format == 3) type = "text/plain";     // plain text or PDA

        try {
            // Create session and message object

            Properties props = System.getProperties();
            props.put("mail.smtp.host", smtpHost);

            Session session = Session.getDefaultInstance(props, null);

            if (KFCservlet.debugLevel >= 2) session.setDebug(true);

            Message msg = new MimeMessage(session);

            msg.setFrom(new InternetAddress(smtpFrom));
            msg.setRecipients(Message.RecipientType.TO,InternetAddress.parse(emailAddress, false));
            msg.setHeader("X-Mailer", mailer);
            msg.setSentDate(new Date());

            attachReport = new StringBuffer();


            if (format == 1 || format == 3)
            {
              // Example: counts 2, 0 and 1 give "Serv(<host>), Problems Outstanding: 2 AppServ 1
              // Network "; all zeros leave only the prefix.
              attachReport.append("Serv("+KFCservlet.ServerHostName+"), Problems Outstanding: ");
              if (appServerProblems > 0) attachReport.append(appServerProblems + " AppServ ");
              if (webServerProblems > 0) attachReport.append(webServerProblems + " WebServ ");
              if (networkProblems > 0) attachReport.append(networkProblems + " Network ");
            }

            else
            {
              attachReport.append("<html>");
              attachReport.append("<head>");
              attachReport.append("<title>" + msgSubjTitle + "</title>");
              attachReport.append("</head>");
              attachReport.append("<body>");
              attachReport.append("<center>");
              attachReport.append("<br><b>" + msgSubjTitle + "</b><br>");
              // timeStamp is printed as the Account line by writeTimeStamp.
              writeTimeStamp(timeStamp, false);
              attachReport.append("Total Application Server problems : " + appServerProblems + "<br>");
              attachReport.append("Total Web Server problems         : " + webServerProblems + "<br>");
              attachReport.append("Total Network problems            : " + networkProblems + "<br>");
              attachReport.append("</center>");
              attachReport.append("</body>");
              attachReport.append("</html>");
            }

            try {

                msg.setSubject(msgSubject);
                msg.setDataHandler(new DataHandler(new ByteArrayDataSource(attachReport.toString(), type)));
            }

            catch (MessagingException mex) {
            servletMain.debugLog(sessionId, 1, methodName, "Error: " + mex);
            mex.printStackTrace();

            return false;
            } // catch
            Transport.send(msg);
            servletMain.debugLog(sessionId, 2, methodName, "Status Alert sent to <" + emailAddress + "> " + attachReport.length() + " <" + attachReport.toString() + ">");
        } // try

        catch (Exception e) {
          servletMain.debugLog(sessionId, 1, methodName, "Error: " + e);
          e.printStackTrace();
          return false;
        } // catch

        return true;
    } // sendStatusAlert


    /**
     * Fetches the by-location report (type 13) for an explicit location, item and organisation;
     * these parameters hide the work fields of the same names. Returns the decoded data, or null
     * when mapData reports any non-zero code. Codes 2, 4 and 5 also remove a type-13 schedule
     * entry on scheduled runs.
     */
    public KFCavaByLocationData getAvaByLocsData(String workLocation, String workItem, String workOrg)
    {
        String methodName = "[KFCmail:getAvaByLocsData] ";
        servletMain.debugLog(sessionId, 2, methodName, null);

        KFCavaByLocationData data = new KFCavaByLocationData(this);

        // The local reportResponse hides the field, so the response stored by buildReport is not
        // overwritten.
        byte[] reportResponse = getReportData(13, workLocation, workItem, workOrg, MAX_SCROLL_AMOUNT, 0, autoReport);

        servletMain.debugLog(sessionId, 2, methodName, "Calling JNI function.");
        int rc = mapData(reportResponse, data, 13);
        servletMain.debugLog(sessionId, 2, methodName, "Returned from JNI, rc=" + rc);

        // Codes 2, 4 and 5 mean the target data is gone. The schedule entry is removed using the
        // work fields, not this method's parameters.
        if (rc == 2 || rc == 4 || rc == 5)    // target data deleted or no longer monitored
        {
            servletMain.debugLog(sessionId, 2, methodName, "Warning: Selected URL is no longer being monitored.");
            removeSubscription(13);
            return null;    // terminate the request
        } // if

        if (rc != 0) return null;

        return data;

    } // getAvaByLocsData


    /**
     * Fetches the reliability report (type 4) for the given location, item and organisation
     * through getReportDataEx with both scroll offsets at 0. Returns the decoded intervals or
     * null. Codes 2, 4 and 5 remove a type-4 schedule entry on scheduled runs.
     */
    public KFCreliabilityData getReliabilityData(String workLocation, String workItem, String workOrg)
    {
        String methodName = "[KFCmail:getReliabilityData] ";
        servletMain.debugLog(sessionId, 2, methodName, null);

        KFCreliabilityData data = new KFCreliabilityData(this);

        int scrollD1 = 0;
        int scrollD2 = 0;
        byte[] reportResponse = getReportDataEx(4, workLocation, workItem, workOrg, MAX_SCROLL_AMOUNT, scrollD1, scrollD2, autoReport);

        servletMain.debugLog(sessionId, 2, methodName, "Calling JNI function.");
        int rc = mapData(reportResponse, data, 4);
        servletMain.debugLog(sessionId, 2, methodName, "Returned from JNI, rc=" + rc);

        if (rc == 2 || rc == 4 || rc == 5)    // target data deleted or no longer monitored
        {
            servletMain.debugLog(sessionId, 2, methodName, "Warning: Selected URL is no longer being monitored.");
            removeSubscription(4);
            return null;    // terminate the request
        } // if

        if (rc != 0) return null;

        return data;

    } // getReliabilityData


    /**
     * Fetches the raw report for workRequestType and dispatches it to the text or HTML writer for
     * that type. The writer sets subject and body on msg, and its result is returned. Requires
     * workRequestType and, for location-bound types, workLocation and workItem to be set.
     */
    public boolean buildReport( Message msg, String subject, String addText)
    {
        String methodName = "[KFCmail:buildReport] ";
        servletMain.debugLog(sessionId, 2, methodName, "Entry: autoReport=" + autoReport + " subject<" + subject + "> addText<" + addText + ">");

        servletMain.debugLog(sessionId, 2, methodName,
                    "requestType=" + workRequestType + " location<" + workLocation +
                    "> url<" + workItem +  "> org<" + workOrg + ">");

        int scrollD1 = 0;
        int scrollD2 = 0;
        // With a profile, the organisation is re-read and lower-cased, e.g. "ORG1" becomes "org1",
        // replacing the constructor value. Without a profile the value passed to autoMail is kept.
        if (profile != null) workOrg = profile.organization.toLowerCase();

        // report types 12 and 21 are not tied to a location or url
        if ( autoReport ) {

          // Scheduled runs fetch through getReportDataEx with two zero scroll offsets and a true
          // final flag; interactive runs use getReportData with one offset and false.
          if ( workRequestType == 12 || workRequestType == 21) {
               reportResponse = getReportDataEx(workRequestType, null, null,
                                               workOrg, MAX_SCROLL_AMOUNT, scrollD1, scrollD2, true);
          } else {
               reportResponse = getReportDataEx(workRequestType, workLocation, workItem,
                                               workOrg, MAX_SCROLL_AMOUNT, scrollD1, scrollD2, true);
          } // else

        } // if
        else {

            if ( workRequestType == 12 || workRequestType == 21) {
               reportResponse = getReportData(workRequestType, null, null, workOrg, MAX_SCROLL_AMOUNT, scrollD1, false);
            } else {
               reportResponse = getReportData(workRequestType, workLocation, workItem, workOrg, MAX_SCROLL_AMOUNT, scrollD1, false);
            } // else
        } // else


        boolean rcStatus;

        // mail formats 1 (plain text) and 3 (PDA) get the text reports
        switch (workRequestType) {

            case 4:
                if (workMailFormat == 1 || workMailFormat == 3)
                  rcStatus = writeReliabilityText(reportResponse, msg, subject, addText);
                else rcStatus = writeReliabilityHTML(reportResponse, msg, subject, addText);
                break;

            case 5:
                if (workMailFormat == 1 || workMailFormat == 3)
                    rcStatus = writeAvailabilityText(reportResponse, msg, subject, addText);
                else rcStatus = writeAvailabilityHTML(reportResponse, msg, subject, addText);
                break;

            case 6:
                if (workMailFormat == 1 || workMailFormat == 3)
                    rcStatus = writeResponseTimeText(reportResponse, msg, subject, addText);
                else rcStatus = writeResponseTimeHTML(reportResponse, msg, subject, addText);
                break;

            case 7:
                if (workMailFormat == 1 || workMailFormat == 3)
                    rcStatus = writeServiceabilityText(reportResponse, msg, subject, addText);
                else rcStatus = writeServiceabilityHTML(reportResponse, msg, subject, addText);
                break;

            case 12:
                if (workMailFormat == 1 || workMailFormat == 3)
                    rcStatus = writeLocationAlertText(reportResponse, msg, subject, addText);
                else rcStatus = writeLocationAlertHTML(reportResponse, msg, subject, addText);
                break;

            // Types 13 and 14 share the by-location writers, which decode the bytes as type 13
            // whatever type was requested.
            case 13:
            case 14:
                if (workMailFormat == 1 || workMailFormat == 3)
                    rcStatus = writeAvaLocsText(reportResponse, msg, subject, addText);
                else rcStatus = writeAvaLocsHTML(reportResponse, msg, subject, addText);
                break;

            case 15:
                if (workMailFormat == 1 || workMailFormat == 3)
                    rcStatus = writeSegmentLocsText(reportResponse, msg, subject, addText);
                else rcStatus = writeSegmentLocsHTML(reportResponse, msg, subject, addText);
                break;

            case 16:
                if (workMailFormat == 1 || workMailFormat == 3)
                    rcStatus = writeSegmentText(reportResponse, msg, subject, addText);
                else rcStatus = writeSegmentHTML(reportResponse, msg, subject, addText);
                break;

            // The HTML writer for type 18 makes further report requests per URL and per location
            // through writeByURLHTMLTable.
            case 18:
                if (workMailFormat == 1 || workMailFormat == 3)
                    rcStatus = writeByURLText(reportResponse, msg, subject, addText);
                else rcStatus = writeByURLHTML(reportResponse, msg, subject, addText);
                break;

            // Type 21 writers build their data holder with workOrg, so the organisation set above
            // matters here.
            case 21:
                if (workMailFormat == 1 || workMailFormat == 3)
                    rcStatus = writeConsensusAlertText(reportResponse, msg, subject, addText);
                else rcStatus = writeConsensusAlertHTML(reportResponse, msg, subject, addText);
                break;

            // Unknown types, including 0 when no work fields were set, fail without sending.
            default:
                servletMain.debugLog(sessionId, 1,
                                     methodName, "Error: unrecognized type=" + workRequestType);
                rcStatus = false;
        } // switch


        if ( ! rcStatus ) return false;

        return true;

    } // buildReport


    /**
     * Plain-text availability report. It decodes type-5 data, writes a header block and one "date
     * time pct" line per interval, then attaches either the table or the insufficient-data notice
     * through setMessage. Returns false when decoding fails, the target is gone, a stamp is too
     * short, or the message cannot be set.
     */
    public boolean writeAvailabilityText(byte[] data, Message msg, String subject, String addText)
    {
        String methodName = "[KFCmail:writeAvailabilityText] ";
        servletMain.debugLog(sessionId, 2, methodName, "Entry:");

        KFCavailabilityData data1 = new KFCavailabilityData(this);

        int totalCt = 0;
        boolean valid = true;
        double pct;

        servletMain.debugLog(sessionId, 2, methodName, "Calling JNI function.");
        int rc = mapData(data, data1, 5);
        servletMain.debugLog(sessionId, 2, methodName, "Returned from JNI, rc=" + rc);

        // Codes 2, 4 and 5 mean the target is gone. The schedule entry for workRequestType is
        // removed (nothing happens interactively) and nothing is mailed.
        if (rc == 2 || rc == 4 || rc == 5)    // target data deleted or no longer monitored
        {
            servletMain.debugLog(sessionId, 2, methodName, "Warning: Selected URL is no longer being monitored.");
            removeSubscription(workRequestType);
            return false;
        } // if

        if (rc != 0) return false;


        attachReport = new StringBuffer();

        // Resets the profile's scroll position to the first row; scheduled runs have no profile to
        // reset.
        if (profile != null) profile.scrollContinueIdx = 0;

        // A null account makes writeTimeStamp choose workVirUser, workUser or the profile user
        // name.
        writeTimeStamp(null, true);
        attachReport.append("Location: " + data1.getGeoLocation() + "\n");
        attachReport.append("URL: " + formatURLforTextReports(data1.getURL()) + "\n");
        attachReport.append("Report Interval: " + formatIntervalTime(data1.getPeriodInterval(), false) + "\n");
        // addText is inserted unescaped, since the body is plain text.
        if (addText != null) attachReport.append("[" + addText + "]" + "\n");
        attachReport.append("\nDate Time AvaPct\n");

        int max = data1.getAvailabilityCount();

        for (int i = 0; i < max; i++) {

            KFCavailabilityEntry entry = data1.getAvailabilityData(i);

            String date;
            String slot;

            try {
                // Characters 4–8 of the stamp give the date and 15–22 the time. A stamp shorter
                // than 23 characters stops the loop and the report fails.
                date = entry.timeStamp.substring(4, 9);
                slot = entry.timeStamp.substring(15, 23);

            } // try

            catch (IndexOutOfBoundsException ex) {
                servletMain.debugLog(sessionId, 1,
                                     methodName, "Error: " + ex);
                valid = false;
                break;
            } // catch

            // An interval with no samples, or with a negative good count, prints n/a and counts
            // toward totalCt.
            if (entry.totSampleCt > 0) {

                if (entry.goodSampleCt >= 0) {
                    // Percentage of good samples, e.g. 45 good out of 50 gives 90.
                    pct = (entry.goodSampleCt * 100)/ entry.totSampleCt;
                    attachReport.append(date+" "+slot+" "+pct+"\n");
                } // if
                else {
                    attachReport.append(date+" "+slot+" n/a\n");
                    totalCt++;
                } // else

            } // if
            else {
                attachReport.append(date+" "+slot+" n/a\n");
                totalCt++;
            } // else

        } // for


        if (! valid) return false;

        // No rows, or every row n/a (e.g. 3 rows, totalCt 3), discards the table and sends the
        // notice with "(Report Not Available)" in the subject.
        if (max == 0 || totalCt == max)
        {
            attachReport = null;
            attachReport = new StringBuffer();
            attachReport.append(INSUFFICIENT_DATA);
            if (! setMessage(msg, AVAILABILITY_SUBJECT, subject, "text/plain", false))
                return false;
        } //
        else if (! setMessage(msg, AVAILABILITY_SUBJECT, subject, "text/plain", true))
            return false;

        return true;

    } // writeAvailabilityText


    /**
     * HTML availability report: the same rules as the text writer, rendered as a three-column
     * table under the common e-mail header. Rows are built even when the result later proves to
     * have no usable data; then the whole page is replaced by the notice.
     */
    public boolean writeAvailabilityHTML(byte[] data, Message msg, String subject, String addText)
    {
        String methodName = "[KFCmail:writeAvailabilityHTML] ";
        servletMain.debugLog(sessionId, 2, methodName, "Entry:");

        KFCavailabilityData data1 = new KFCavailabilityData(this);

        int totalCt = 0;
        boolean valid = true;

        servletMain.debugLog(sessionId, 2, methodName, "Calling JNI function.");
        int rc = mapData(data, data1, 5);
        servletMain.debugLog(sessionId, 2, methodName, "Returned from JNI, rc=" + rc);

        if (rc == 2 || rc == 4 || rc == 5)    // target data deleted or no longer monitored
        {
            servletMain.debugLog(sessionId, 2, methodName, "Warning: Selected URL is no longer being monitored.");
            removeSubscription(workRequestType);
            return false;
        } // if

        if (rc != 0) return false;

        attachReport = new StringBuffer();

        if (profile != null) profile.scrollContinueIdx = 0;

        // The header shows the report's start and end stamps and the period interval, and the
        // escaped addText.
        writeEmailHeader("WebSite Availability", data1.getTimeStampStart(),
                         data1.getTimeStampEnd(), data1.getPeriodInterval(), addText);

        attachReport.append("<center>");

        attachReport.append("<b>" +  data1.getGeoLocation() + "</b><br><br>");
        // The location and url are printed in bold above the table; the url goes through
        // formatURLforDisplay with both size arguments 0.
        attachReport.append("<b>" + formatURLforDisplay(data1.getURL(), 0, 0) + "</b><br><br>");

        attachReport.append("<table border=1>");

        attachReport.append("<tbody>");
        attachReport.append("<tr>");
        attachReport.append("   <td align=\"CENTER\" width=20><small><b>Date</b></small></td>");
        attachReport.append("   <td align=\"CENTER\" width=20><small><b>Time</b></small></td>");
        attachReport.append("   <td align=\"CENTER\" width=60><small><b>Availability</b></small></td>");
        attachReport.append("</tr>");


        int max = data1.getAvailabilityCount();

        for (int i = 0; i < max; i++) {

            KFCavailabilityEntry entry = data1.getAvailabilityData(i);

            String date;
            String slot;

            try {
                date = entry.timeStamp.substring(4, 9);
                slot = entry.timeStamp.substring(15, 23);

            } // try

            catch (IndexOutOfBoundsException ex) {
                servletMain.debugLog(sessionId, 1,
                                     methodName, "Error: " + ex);
                valid = false;
                break;
            } // catch


            double pct;

            attachReport.append("<tr>");
            attachReport.append("   <td align=\"LEFT\"><small>"+date+"</small></td>");
            attachReport.append("   <td align=\"LEFT\"><small>"+slot+"</small></td>");

            // Same n/a rule as the text writer: a row needs samples and a non-negative good count.
            if (entry.totSampleCt > 0) {

                if (entry.goodSampleCt >= 0) {

                    pct = (entry.goodSampleCt * 100)/ entry.totSampleCt;
                    attachReport.append("   <td align=\"LEFT\" width=60><small>"+pct+"</small></td>");

                } //
                else {

                    attachReport.append("   <td align=\"LEFT\"><small> n/a </small></td>");
                    totalCt++;
                } //

            } // if

            else {
                attachReport.append("   <td align=\"LEFT\"><small> n/a </small></td>");
                totalCt++;
            } // else

            attachReport.append("</tr>");

        } // for

        attachReport.append("</table>");

        attachReport.append("</tbody>");

        attachReport.append("</center><br>");

        attachReport.append("</left>");

        // The trailer goes in before the body and html tags are closed.
        writeEmailTrailer();

        attachReport.append("</body>");
        attachReport.append("</html>");

        // Checked only after the page is complete, so a bad stamp still fails the whole report
        // without sending a partial table.
        if (! valid) return false;

        if (max == 0 || totalCt == max)
        {
            attachReport = null;
            attachReport = new StringBuffer();
            attachReport.append(INSUFFICIENT_DATA);
            if (! setMessage(msg, AVAILABILITY_SUBJECT, subject, "text/html", false))
                return false;
        } //
        else if (! setMessage(msg, AVAILABILITY_SUBJECT, subject, "text/html", true))
            return false;

        return true;

    } // writeAvailabilityHTML


    /**
     * Plain-text reliability report. A first pass counts outage intervals with isOutageCode, so
     * the count can go in the header; a second pass lists every interval with its status text.
     * There is no insufficient-data fallback: an empty interval list is still mailed, showing an
     * outage count of 0.
     */
    public boolean writeReliabilityText(byte[] data, Message msg, String subject, String addText)
    {
        String methodName = "[KFCmail:writeReliabilityText] ";
        servletMain.debugLog(sessionId, 2, methodName, "Entry:");

        KFCreliabilityData data1 = new KFCreliabilityData(this);

        int intervalCt = 0;
        boolean valid = true;

        servletMain.debugLog(sessionId, 2, methodName, "Calling JNI function.");
        int rc = mapData(data, data1, 4);
        servletMain.debugLog(sessionId, 2, methodName, "Returned from JNI, rc=" + rc);

        if (rc == 2 || rc == 4 || rc == 5)    // target data deleted or no longer monitored
        {
            servletMain.debugLog(sessionId, 2, methodName, "Warning: Selected URL is no longer being monitored.");
            removeSubscription(workRequestType);
            return false;
        } // if

        if (rc != 0) return false;


        attachReport = new StringBuffer();

        if (profile != null) profile.scrollContinueIdx = 0;


        int max = data1.getReliabilityCount();

        for (int i = 0; i < max; i++) {
            KFCreliabilityEntry data2 = data1.getReliabilityData(i);

            // Only codes that isOutageCode accepts are counted; rows are still printed for every
            // interval.
            if (isOutageCode(data2.statusCode)) intervalCt++;

        } // for


        // Header order: time stamp block, location, url, sample interval, outage count, then the
        // optional bracketed text.
        writeTimeStamp(null, true);

        attachReport.append("Location: " + data1.getGeoLocation() + "\n");
        attachReport.append("URL: " + formatURLforTextReports(data1.getURL()) + "\n");

        attachReport.append("Sample Interval: " +
                            formatIntervalTime(data1.getSampleInterval(), false) + "\n");

        attachReport.append("Number of outages : " + intervalCt + "\n");

        if (addText != null) attachReport.append("[" + addText + "]" + "\n");

        attachReport.append("\nDate Time Reason\n");

        for (int i = 0; i < max; i++) {

            KFCreliabilityEntry entry = data1.getReliabilityData(i);

            String deltaDate;
            String deltaTime;

            try {
                // Same stamp positions as the availability writers; a short stamp stops the loop
                // and fails the report.
                deltaDate = entry.intervalTimeStamp.substring(4, 9);
                deltaTime = entry.intervalTimeStamp.substring(15, 23);

            } // try

            catch (IndexOutOfBoundsException ex)
            {
                servletMain.debugLog(sessionId, 1,
                                     methodName, "Error: " + ex);
                valid = false;
                break;
            } // catch

            attachReport.append(deltaDate+" "+deltaTime+" "+getStatusText(entry.statusCode)+"\n");

        } // for


        if (! valid) return false;


        try {

            // The subject phrase is joined with " - " here, unlike setMessage which uses "_".
            if (subject != null) msg.setSubject(RELIABILITY_SUBJECT + " - "+ subject);

            else msg.setSubject(RELIABILITY_SUBJECT);
            msg.setDataHandler(new DataHandler(new ByteArrayDataSource(attachReport.toString(), "text/plain")));
        }

        catch (MessagingException mex) {
            servletMain.debugLog(sessionId, 1, methodName, "Error: " + mex);
            mex.printStackTrace();

            return false;
        } // catch

        return true;

    } // writeReliabilityText


    /**
     * HTML reliability report with the same two-pass outage count and status rows, laid out as a
     * table under the common header. As in the text version, an empty interval list still yields a
     * mailed page.
     */
    public boolean writeReliabilityHTML(byte[] data, Message msg, String subject, String addText)
    {
        String methodName = "[KFCmail:writeReliabilityHTML] ";
        servletMain.debugLog(sessionId, 2, methodName, "Entry:");

        KFCreliabilityData data1 = new KFCreliabilityData(this);

        int intervalCt = 0;
        boolean valid = true;

        servletMain.debugLog(sessionId, 2, methodName, "Calling JNI function.");
        int rc = mapData(data, data1, 4);
        servletMain.debugLog(sessionId, 2, methodName, "Returned from JNI, rc=" + rc);

        if (rc == 2 || rc == 4 || rc == 5)    // target data deleted or no longer monitored
        {
            servletMain.debugLog(sessionId, 2, methodName, "Warning: Selected URL is no longer being monitored.");
            removeSubscription(workRequestType);
            return false;
        } // if

        if (rc != 0) return false;

        attachReport = new StringBuffer();

        if (profile != null) profile.scrollContinueIdx = 0;


        int max = data1.getReliabilityCount();

        for (int i = 0; i < max; i++) {

            KFCreliabilityEntry data2 = data1.getReliabilityData(i);

            if (isOutageCode(data2.statusCode)) intervalCt++;

        } // for


        // The header gets the sample interval rather than a period interval.
        writeEmailHeader("WebSite Reliability", data1.getTimeStampStart(),
                         data1.getTimeStampEnd(), data1.getSampleInterval(), addText);

        attachReport.append("<b>" + data1.getGeoLocation() + "</b><br><br>");
        attachReport.append("<b>" + formatURLforDisplay(data1.getURL(), 0, 0) + "</b><br><br>");
        // Outage count printed above the table.
        attachReport.append("<left><small> Number of outages: "+intervalCt+"</small></left><br>");

        attachReport.append("<table border=1>");

        attachReport.append("<tbody>");
        attachReport.append("<tr>");
        attachReport.append("   <td align=\"CENTER\" width=20><small><b>Date</b></small></td>");
        attachReport.append("   <td align=\"CENTER\" width=30><small><b>Time</b></small></td>");
        attachReport.append("   <td align=\"CENTER\" width=50><small><b>Reason</b></small></td>");
        attachReport.append("</tr>");


        for (int i = 0; i < max; i++) {

            KFCreliabilityEntry entry = data1.getReliabilityData(i);

            String deltaDate;
            String deltaTime;

            try {
                deltaDate = entry.intervalTimeStamp.substring(4, 9);
                deltaTime = entry.intervalTimeStamp.substring(15, 23);

            } // try


            catch (IndexOutOfBoundsException ex)
            {
                servletMain.debugLog(sessionId, 1,
                                     methodName, "Error: " + ex);
                valid = false;
                break;
            } // catch

            attachReport.append("<tr>");
            attachReport.append("   <td align=\"LEFT\"><small>"+deltaDate+"</small></td>");
            attachReport.append("   <td align=\"LEFT\"><small>"+deltaTime+"</small></td>");
            // getStatusText turns each interval's status code into the Reason column.
            attachReport.append("   <td align=\"LEFT\"><small>"+getStatusText(entry.statusCode)+"</small></td>");
            attachReport.append("</tr>");

        } // for

        attachReport.append("</table>");

        attachReport.append("</tbody>");

        attachReport.append("</center>");
        attachReport.append("</left>");

        writeEmailTrailer();

        attachReport.append("</body>");
        attachReport.append("</html>");

        if (! valid) return false;


        try {

           if (subject != null) msg.setSubject(RELIABILITY_SUBJECT + " - "+ subject);
           else msg.setSubject(RELIABILITY_SUBJECT);
           msg.setDataHandler(new DataHandler(new ByteArrayDataSource(attachReport.toString(), "text/html")));
        }

        catch (MessagingException mex) {
            servletMain.debugLog(sessionId, 1, methodName, "Error: " + mex);
            mex.printStackTrace();

            return false;
        } // catch

        return true;

    } // writeReliabilityHTML

    /**
     * Plain-text serviceability report. It averages the downTime of all outage entries, then lists
     * each outage with its start and end times and formatted duration. An empty list is still
     * mailed, with average 0.
     */
    public boolean writeServiceabilityText(byte[] data, Message msg, String subject, String addText)
    {
        String methodName = "[KFCmail:writeServiceabilityText] ";
        servletMain.debugLog(sessionId, 2, methodName, "Entry:");

        KFCserviceabilityData data1 = new KFCserviceabilityData(this);

        int average = 0;
        int total = 0;
        boolean valid = true;

        servletMain.debugLog(sessionId, 2, methodName, "Calling JNI function.");
        int rc = mapData(data, data1, 7);
        servletMain.debugLog(sessionId, 2, methodName, "Returned from JNI, rc=" + rc);

        if (rc == 2 || rc == 4 || rc == 5)    // target data deleted or no longer monitored
        {
            servletMain.debugLog(sessionId, 2, methodName, "Warning: Selected URL is no longer being monitored.");
            removeSubscription(workRequestType);
            return false;
        } // if

        if (rc != 0) return false;

        attachReport = new StringBuffer();

        if (profile != null) profile.scrollContinueIdx = 0;

        if (data1.getServiceabilityCount() > 0) {

            for (int i = 0; i < data1.getServiceabilityCount(); i++) {
                KFCserviceabilityEntry serviceInt = data1.getServiceabilityData(i);

                total = total + serviceInt.downTime;
            } // for
            // Integer average, e.g. down times 100, 200 and 250 give 550/3 = 183. The guard above
            // avoids dividing by zero when there are no entries.
            average = total/ data1.getServiceabilityCount();

        } // if

        writeTimeStamp(null, true);
        attachReport.append("Location: " + data1.getGeoLocation() + "\n");
        attachReport.append("URL: " + formatURLforTextReports(data1.getURL()) + "\n");
        attachReport.append("Sample Interval: " + formatIntervalTime(data1.getSampleInterval(), false) + "\n");
        attachReport.append("Average Serviceability: "+formatIntervalTime(average, false)+"\n");

        if (addText != null) attachReport.append("[" + addText + "]" + "\n");

        attachReport.append("\nDate Outage-Time Time\n");


        for (int i = 0; i < data1.getServiceabilityCount(); i++) {

            KFCserviceabilityEntry entry = data1.getServiceabilityData(i);

            String deltaDate;
            String startTime;
            String stopTime;

            try {

                // Date and start time come from the start stamp, the end time from the end stamp;
                // either one too short fails the report.
                deltaDate = entry.downTimeStampStart.substring(4, 9);
                startTime = entry.downTimeStampStart.substring(15, 23);
                stopTime = entry.downTimeStampEnd.substring(15, 23);

            } // try


            catch (IndexOutOfBoundsException ex)
            {
                servletMain.debugLog(sessionId, 1,
                             methodName, "Error: " + ex);
                valid = false;
                break;
            } // catch

            attachReport.append(deltaDate+" "+startTime+" - "+stopTime+" "+
                                formatIntervalTime(entry.downTime, true)+"\n");

        } // for


        if (! valid) return false;


        try {

           // The subject phrase is joined with " - ".
           if (subject != null) msg.setSubject(SERVICEABILITY_SUBJECT + " - "+ subject);

           else msg.setSubject(SERVICEABILITY_SUBJECT);
           msg.setDataHandler(new DataHandler(new ByteArrayDataSource(attachReport.toString(), "text/plain")));
        }

        catch (MessagingException mex) {
            servletMain.debugLog(sessionId, 1, methodName, "Error: " + mex);
            mex.printStackTrace();

            return false;
        } // catch

        return true;

    } // writeServiceabilityText


    /**
     * HTML serviceability report: the same integer average and per-outage rows as the text
     * version, as a table under the common header.
     */
    public boolean writeServiceabilityHTML(byte[] data, Message msg, String subject, String addText)
    {
        String methodName = "[KFCmail:writeServiceabilityHTML] ";
        servletMain.debugLog(sessionId, 2, methodName, "Entry:");

        KFCserviceabilityData data1 = new KFCserviceabilityData(this);

        int average = 0;
        int total = 0;
        boolean valid = true;

        servletMain.debugLog(sessionId, 2, methodName, "Calling JNI function.");
        int rc = mapData(data, data1, 7);
        servletMain.debugLog(sessionId, 2, methodName, "Returned from JNI, rc=" + rc);

        if (rc == 2 || rc == 4 || rc == 5)    // target data deleted or no longer monitored
        {
            servletMain.debugLog(sessionId, 2, methodName, "Warning: Selected URL is no longer being monitored.");
            removeSubscription(workRequestType);
            return false;
        } // if

        if (rc != 0) return false;

        attachReport = new StringBuffer();

        if (profile != null) profile.scrollContinueIdx = 0;


        if (data1.getServiceabilityCount() > 0) {
            for (int i = 0; i < data1.getServiceabilityCount(); i++) {
                KFCserviceabilityEntry serviceInt = data1.getServiceabilityData(i);

                total = total + serviceInt.downTime;
            } // for
            average = total/ data1.getServiceabilityCount();

        } // if

        writeEmailHeader("WebSite Serviceability", data1.getTimeStampStart(),
                         data1.getTimeStampEnd(), data1.getSampleInterval(), addText);

        attachReport.append("<b>" + data1.getGeoLocation() + "</b><br><br>");
        attachReport.append("<b>" + formatURLforDisplay(data1.getURL(), 0, 0) + "</b><br><br>");
        // The average is formatted like the report intervals, with the false flag; per-row
        // durations use true.
        attachReport.append("<font size=2>Average Serviceability: "+formatIntervalTime(average, false)+"</font><br><br>");

        attachReport.append("<table border=1>");

        attachReport.append("<tbody>");
        attachReport.append("<tr>");
        attachReport.append("   <td align=\"CENTER\" width=20><small><b>Date</b></small></td>");
        attachReport.append("   <td align=\"CENTER\" width=60><small><b>Outage Time</b></small></td>");
        attachReport.append("   <td align=\"CENTER\" width=20><small><b>Time</b></small></td>");
        attachReport.append("</tr>");

        for (int i = 0; i < data1.getServiceabilityCount(); i++) {

            KFCserviceabilityEntry entry = data1.getServiceabilityData(i);

            String deltaDate;
            String startTime;
            String stopTime;

            try {

                deltaDate = entry.downTimeStampStart.substring(4, 9);
                startTime = entry.downTimeStampStart.substring(15, 23);
                stopTime = entry.downTimeStampEnd.substring(15, 23);

            } // try


            catch (IndexOutOfBoundsException ex)
            {
                servletMain.debugLog(sessionId, 1,
                                     methodName, "Error: " + ex);
                valid = false;
                break;
            } // catch

            attachReport.append("<tr>");
            attachReport.append("   <td align=\"LEFT\"><small>"+deltaDate+"</small></td>");
            // Each row shows the outage's start–end span and its duration.
            attachReport.append("   <td align=\"LEFT\"><small>"+startTime+" - "+stopTime+"</small></td>");
            attachReport.append("   <td align=\"LEFT\"><small>"+formatIntervalTime(entry.downTime, true) +"</small></td>");
            attachReport.append("</tr>");

        } // for

        attachReport.append("</table>");

        attachReport.append("</tbody>");

        attachReport.append("</center>");
        attachReport.append("</left>");
        attachReport.append("</body>");

        writeEmailTrailer();

        attachReport.append("</html>");

        if (! valid) return false;

        try {

           if (subject != null) msg.setSubject(SERVICEABILITY_SUBJECT + " - "+ subject);
           else msg.setSubject(SERVICEABILITY_SUBJECT);
           msg.setDataHandler(new DataHandler(new ByteArrayDataSource(attachReport.toString(), "text/html")));
        }

        catch (MessagingException mex) {
            servletMain.debugLog(sessionId, 1, methodName, "Error: " + mex);
            mex.printStackTrace();

            return false;
        } // catch

        return true;

    } // writeServiceabilityHTML


    /**
     * Plain-text response-time report. Each interval prints average, minimum and maximum response
     * time divided by 1000.0. A row counts as data only with samples and a good count above zero,
     * which is stricter than the availability writers' non-negative test.
     */
    public boolean writeResponseTimeText(byte[] data, Message msg, String subject, String addText)
    {
        String methodName = "[KFCmail:writeResponseTimeText] ";
        servletMain.debugLog(sessionId, 2, methodName, "Entry:");

        KFCrsptimeData data1 = new KFCrsptimeData(this);

        int totalCt = 0;
        double avgTresh;
        double minTime ;
        double maxTime;

        servletMain.debugLog(sessionId, 2, methodName, "Calling JNI function.");
        int rc = mapData(data, data1, 6);
        servletMain.debugLog(sessionId, 2, methodName, "Returned from JNI, rc=" + rc);

        if (rc == 2 || rc == 4 || rc == 5)    // target data deleted or no longer monitored
        {
            servletMain.debugLog(sessionId, 2, methodName, "Warning: Selected URL is no longer being monitored.");
            removeSubscription(workRequestType);
            return false;
        } // if

        if (rc != 0) return false;

        attachReport = new StringBuffer();

        if (profile != null) profile.scrollContinueIdx = 0;


        writeTimeStamp(null, true);
        attachReport.append("Location: " + data1.getGeoLocation() + "\n");
        attachReport.append("URL: " + formatURLforTextReports(data1.getURL()) + "\n");
        attachReport.append("Report Interval: " + formatIntervalTime(data1.getPeriodInterval(), false) + "\n");

        if (addText != null) attachReport.append("[" + addText + "]" + "\n");

        // Column order is Avg, Min, Max, matching the values appended per row.
        attachReport.append("\nDate Time Avg Min Max\n");

        int max = data1.getRsptimeCount();

        for (int i = 0; i < max; i++) {

            KFCrsptimeEntry entry = data1.getRsptimeData(i);

            String date;
            String slot;

            try {

                date = entry.timeStamp.substring(4, 9);
                slot = entry.timeStamp.substring(15, 23);

            } // try

            catch (IndexOutOfBoundsException ex) {
                servletMain.debugLog(sessionId, 1,
                                     methodName, "Error: " + ex);
                // A short stamp returns false at once, unlike the availability writers, which
                // break and fail after the loop.
                return false;
            } // catch


            if (entry.totSampleCt > 0) {

                if (entry.goodSampleCt > 0) {
                    // Example: minRespTime 300, maxRespTime 2100 and avgRespTime 1250 become 0.3,
                    // 2.1 and 1.25 before formatFraction.
                    minTime = entry.minRespTime/ 1000.0;
                    maxTime = entry.maxRespTime/ 1000.0;
                    avgTresh = entry.avgRespTime/ 1000.0;
                    attachReport.append(date+" "+slot+" "+formatFraction(avgTresh)+" "+
                                        formatFraction(minTime)+" "+formatFraction(maxTime)+"\n");
                } // if
                else {
                    attachReport.append(date+" "+slot+" n/a n/a n/a \n");
                    totalCt++;
                } // else

            } // if
            else {
                attachReport.append(date+" "+slot+" n/a n/a n/a \n");
                totalCt++;
            } // else

        } // for


        // No rows, or every row n/a, swaps in the notice and marks the subject not available.
        if (max == 0 || totalCt == max)
        {
            attachReport = null;
            attachReport = new StringBuffer();
            attachReport.append(INSUFFICIENT_DATA);
            if (! setMessage(msg, RESPONSETIME_SUBJECT, subject, "text/plain", false))
                return false;
        } //
        else if (! setMessage(msg, RESPONSETIME_SUBJECT, subject, "text/plain", true))
            return false;

        return true;

    } // writeResponseTimeText


    /**
     * HTML response-time report: the same scaling and n/a rules as the text version, with an "s"
     * suffix on each time cell.
     */
    public boolean writeResponseTimeHTML(byte[] data, Message msg, String subject, String addText)
    {
        String methodName = "[KFCmail:writeResponseTimeHTML] ";
        servletMain.debugLog(sessionId, 2, methodName, "Entry:");

        KFCrsptimeData data1 = new KFCrsptimeData(this);

        int totalCt = 0;
        double avgTime;
        double minTime;
        double maxTime;

        servletMain.debugLog(sessionId, 2, methodName, "Calling JNI function.");
        int rc = mapData(data, data1, 6);
        servletMain.debugLog(sessionId, 2, methodName, "Returned from JNI, rc=" + rc);

        if (rc == 2 || rc == 4 || rc == 5)    // target data deleted or no longer monitored
        {
            servletMain.debugLog(sessionId, 2, methodName, "Warning: Selected URL is no longer being monitored.");
            removeSubscription(workRequestType);
            return false;
        } // if

        if (rc != 0) return false;


        attachReport = new StringBuffer();

        if ( profile != null ) profile.scrollContinueIdx = 0;

        writeEmailHeader("WebSite Response Time", data1.getTimeStampStart(),
                         data1.getTimeStampEnd(), data1.getPeriodInterval(), addText);

        attachReport.append("<b>" + data1.getGeoLocation() + "</b><br><br>");
        attachReport.append("<b>" + formatURLforDisplay(data1.getURL(), 0, 0) + "</b><br><br>");

        attachReport.append("<table border=1>");

        attachReport.append("<tbody>");
        attachReport.append("<tr>");
        attachReport.append("   <td align=\"CENTER\" width=20><small><b>Date</b></small></td>");
        attachReport.append("   <td align=\"CENTER\" width=20><small><b>Time</b></small></td>");
        attachReport.append("   <td align=\"CENTER\" width=20><small><b>Avg</b></small></td>");
        attachReport.append("   <td align=\"CENTER\" width=20><small><b>Min</b></small></td>");
        attachReport.append("   <td align=\"CENTER\" width=20><small><b>Max</b></small></td>");
        attachReport.append("</tr>");


        int max = data1.getRsptimeCount();

        for (int i = 0; i < max; i++) {

            KFCrsptimeEntry entry = data1.getRsptimeData(i);

            String date;
            String slot;

            try {
                date = entry.timeStamp.substring(4, 9);
                slot = entry.timeStamp.substring(15, 23);

            } // try

            catch (IndexOutOfBoundsException ex) {
                servletMain.debugLog(sessionId, 1,
                                     methodName, "Error: " + ex);
                return false;
            } // catch


            attachReport.append("<tr>");
            attachReport.append("   <td align=\"LEFT\"><small>"+date+"</small></td>");
            attachReport.append("   <td align=\"LEFT\"><small>"+slot+"</small></td>");

            // Logs each interval's good sample count at debug level 2.
            servletMain.debugLog(sessionId, 2, methodName,
                                 "goodSampleCt=" + entry.goodSampleCt);

            if (entry.totSampleCt > 0) {

                // A zero good count fills all three time cells with n/a, even when samples were
                // taken.
                if (entry.goodSampleCt > 0)
                {
                    minTime = entry.minRespTime/ 1000.0;
                    maxTime = entry.maxRespTime/ 1000.0;
                    avgTime = entry.avgRespTime/ 1000.0;
                    attachReport.append("   <td align=\"LEFT\"><small>"+formatFraction(avgTime)+
                                        "s</small></td>");
                    attachReport.append("   <td align=\"LEFT\"><small>"+formatFraction(minTime)+
                                        "s</small></td>");
                    attachReport.append("   <td align=\"LEFT\"><small>"+formatFraction(maxTime)+
                                        "s</small></td>");
                } //
                else {
                    attachReport.append("   <td align=\"LEFT\"><small> n/a </small></td>");
                    attachReport.append("   <td align=\"LEFT\"><small> n/a </small></td>");
                    attachReport.append("   <td align=\"LEFT\"><small> n/a </small></td>");
                    totalCt++;
                } //

            } // if
            else {
                attachReport.append("   <td align=\"LEFT\"><small> n/a </small></td>");
                attachReport.append("   <td align=\"LEFT\"><small> n/a </small></td>");
                attachReport.append("   <td align=\"LEFT\"><small> n/a </small></td>");
                totalCt++;
            } // else

            attachReport.append("</tr>");

        } // for

        attachReport.append("</table>");

        attachReport.append("</tbody>");

        attachReport.append("</center>");
        attachReport.append("</left>");

        writeEmailTrailer();

        attachReport.append("</body>");
        attachReport.append("</html>");

        // Insufficient-data replacement happens after the whole page is built.
        if (max == 0 || totalCt == max)
        {
            attachReport = null;
            attachReport = new StringBuffer();
            attachReport.append(INSUFFICIENT_DATA);
            if (! setMessage(msg, RESPONSETIME_SUBJECT, subject, "text/html", false))
                return false;
        } //
        else if (! setMessage(msg, RESPONSETIME_SUBJECT, subject, "text/html", true))
            return false;

        return true;

    } // writeResponseTimeHTML


    /**
     * Plain-text location-alert report (type 12). Alerts appear under a location line that is
     * printed whenever the location changes. Entries with location codes 446–449 skip the url
     * line. Any non-zero mapData code fails without removing a subscription.
     */
    public boolean writeLocationAlertText(byte[] data, Message msg, String subject, String addText)
    {
        String methodName = "[KFCmail:writeLocationAlertText] ";
        servletMain.debugLog(sessionId, 2, methodName, null);

        KFCalertAvaData data1 = new KFCalertAvaData(this);
        // Starts as a single space; the i == 0 test below still forces a header for the first
        // entry.
        String location = " ";


        servletMain.debugLog(sessionId, 2, methodName, "Calling JNI function.");
        int rc = mapData(data, data1, 12);
        servletMain.debugLog(sessionId, 2, methodName, "Returned from JNI, rc=" + rc);

        if (rc != 0) return false;


        attachReport = new StringBuffer();

        if ( profile != null ) profile.scrollContinueIdx = 0;

        writeTimeStamp(null, true);

        if (addText != null)  attachReport.append("[" + addText + "]" + "\n");

        // Alert threshold and total count come from the decoded data, not from counting entries
        // here.
        attachReport.append("\nAlert Threshold: " + data1.getSympathyCt() + "\n");
        attachReport.append("Total Number of Alerts: " + data1.getTotalCt() + "\n");

        for (int i = 0; i < data1.getAlertsCount(); i++) {

            KFCalertAvaEntry entry = data1.getAlertData(i);


            // A null start stamp fails the whole report rather than skipping the entry.
            if (entry.timeStampStart == null) {
                servletMain.debugLog(sessionId, 1, methodName, "Request failed. Bad timestamp.");
                return false;
            } // if

            // Characters 4–13 and 15–22 of the start stamp, followed by the servlet's time zone
            // name.
            String alertDate = entry.timeStampStart.substring(4, 14);
            alertDate = alertDate + " ("+ entry.timeStampStart.substring(15, 23) + ") " + KFCservlet.timeZoneName;

            // Entries for locations A, A, B produce the headers A and B. A location that comes
            // back after another gets a second header.
            if (!location.equals(entry.location) || i == 0) {
                location = entry.location;
                attachReport.append(location + "\n");
            } // if

            // location status codes carry no url
            if (entry.latestStatusCode != 446 &&
                entry.latestStatusCode != 447 &&
                entry.latestStatusCode != 448 &&
                entry.latestStatusCode != 449)

                attachReport.append(formatURLforTextReports(entry.url)+"\n");

            attachReport.append(alertDate+"\n");
            attachReport.append("Last Status: "+getStatusText(entry.latestStatusCode)+"\n");
            // Down time is formatted with the true flag, as in the per-row durations elsewhere.
            attachReport.append("Outage Duration: "+formatIntervalTime(entry.downTime, true)+"\n");
        } // for


        try {

            // The subject phrase is joined with " - ".
            if (subject != null) msg.setSubject(LOC_ALERT_SUBJECT + " - "+ subject);

            else msg.setSubject(LOC_ALERT_SUBJECT);
            msg.setDataHandler(new DataHandler(new ByteArrayDataSource(attachReport.toString(), "text/plain")));
        }

        catch (MessagingException mex) {
            servletMain.debugLog(sessionId, 1, methodName, "Error: " + mex);
            mex.printStackTrace();

            return false;
        } // catch

        return true;

    } // writeLocationAlertText


    /**
     * HTML location-alert report with the same grouping and url rule as the text version, each
     * field on its own left-aligned line.
     */
    public boolean writeLocationAlertHTML(byte[] data, Message msg, String subject, String addText)
    {
        String methodName = "[KFCmail:writeLocationAlertHTML] ";
        servletMain.debugLog(sessionId, 2, methodName, null);

        KFCalertAvaData data1 = new KFCalertAvaData(this);
        String location = " ";


        servletMain.debugLog(sessionId, 2, methodName, "Calling JNI function.");
        int rc = mapData(data, data1, 12);
        servletMain.debugLog(sessionId, 2, methodName, "Returned from JNI, rc=" + rc);

        if (rc != 0) return false;


        attachReport = new StringBuffer();

        if ( profile != null ) profile.scrollContinueIdx = 0;



        // Null dates and a zero interval make writeEmailHeader skip its interval lines; alert
        // reports have no reporting period.
        writeEmailHeader("Location Alerts", null, null, 0, addText);

        attachReport.append("<center>");

        attachReport.append("<small>Alert Threshold: " + data1.getSympathyCt() + "</small><br>");
        attachReport.append("<small>Total Number of Alerts: " + data1.getTotalCt() + "</small><br><br>");


        for (int i = 0; i < data1.getAlertsCount(); i++) {

            KFCalertAvaEntry entry = data1.getAlertData(i);


            if (entry.timeStampStart == null) {
                servletMain.debugLog(sessionId, 1, methodName, "Request failed. Bad timestamp.");
                return false;
            } // if

            String alertDate = entry.timeStampStart.substring(4, 14);
            alertDate = alertDate + " ("+ entry.timeStampStart.substring(15, 23) + ") " + KFCservlet.timeZoneName;

            if (!location.equals(entry.location) || i == 0) {

                location = entry.location;

                // Location headers are centred, bold and italic between blank lines.
                attachReport.append("<br><br><center><b><i>"+location+"</i></b></center><br><br>");
            } // if

            // location status codes carry no url
            if (entry.latestStatusCode != 446 &&
                entry.latestStatusCode != 447 &&
                entry.latestStatusCode != 448 &&
                entry.latestStatusCode != 449)

                attachReport.append("<left><font size=4>" +
                                    "<b>"+formatURLforDisplay(entry.url, 256, 27)+"</b>"+
                                    "</font></left><br>");

            // Each alert shows the formatted start time with time zone, last status text and
            // outage duration.
            attachReport.append("<left><font size=2>Time: "+alertDate+"</font></left><br>");
            attachReport.append("<left><font size=2>Last Status: "+
                                getStatusText(entry.latestStatusCode)+"</font></left><br>");
            attachReport.append("<left><font size=2>Outage Duration: "+
                                formatIntervalTime(entry.downTime, true)+"</font></left><br><br>");
        } // for

        attachReport.append("</left>");

        writeEmailTrailer();

        attachReport.append("</body>");
        attachReport.append("</html>");


        try {

            if (subject != null) msg.setSubject(LOC_ALERT_SUBJECT + " - "+ subject);

            else msg.setSubject(LOC_ALERT_SUBJECT);
            msg.setDataHandler(new DataHandler(new ByteArrayDataSource(attachReport.toString(), "text/html")));
        }

        catch (MessagingException mex) {
            servletMain.debugLog(sessionId, 1, methodName, "Error: " + mex);
            mex.printStackTrace();

            return false;
        } // catch

        return true;

    } // writeLocationAlertHTML


    /**
     * Plain-text consensus-alert report (type 21) for the work organisation. Location entries get
     * a one-line headline using the same status mapping as sendConsensusAlert; URL entries get
     * url, time, last status and outage duration. Any non-zero mapData code fails.
     */
    public boolean writeConsensusAlertText(byte[] data, Message msg, String subject, String addText)
    {
        String methodName = "[KFCmail:writeConsensusAlertText] ";
        servletMain.debugLog(sessionId, 2, methodName, null);

        // The data holder is built with workOrg, so buildReport's organisation choice decides
        // whose alerts are read.
        KFCbusinessAlertData data1 = new KFCbusinessAlertData(this, workOrg);


        servletMain.debugLog(sessionId, 2, methodName, "Calling JNI function.");
        int rc = mapData(data, data1, 21);
        servletMain.debugLog(sessionId, 2, methodName, "Returned from JNI, rc=" + rc);

        if (rc != 0) return false;


        attachReport = new StringBuffer();

        if ( profile != null ) profile.scrollContinueIdx = 0;

        writeTimeStamp(null, true);

        if (addText != null)  attachReport.append("[" + addText + "]" + "\n");

        // Threshold and total are read straight from the data holder's fields.
        attachReport.append("\nAlert Threshold: " + data1.sympathyCt + "\n");
        attachReport.append("Total Number of Alerts: " + data1.totalCt + "\n");

        for (int i = 0; i < data1.getAlertCount(); i++) {

            KFCbusinessAlertEntry entry = data1.getAlertData(i);


            if (entry.timeStampStart == null) {
                servletMain.debugLog(sessionId, 1, methodName, "Request failed. Bad timestamp.");
                return false;
            } // if

            String alertDate = entry.timeStampStart.substring(4, 14);
            alertDate = alertDate + " ("+ entry.timeStampStart.substring(15, 23) + ") " + KFCservlet.timeZoneName;

            String item;

            if (entry.alert_loc_flag)
            {
               // Defaults to "status <code>" for codes outside 200 and 446–449.
               item =  "status " + entry.latestStatusCode;
               switch (entry.latestStatusCode)
               {
                 case 200:
                 case 449: item = "is Back On-line."; break;
                 case 446: item = "is Not Responding."; break;
                 case 447: item = "is Now Responding."; break;
                 case 448: item = "has Gone Off-line."; break;
               }
               // Location headline lines end with a blank line, e.g. "Location EAST is Not
               // Responding." for code 446.
               attachReport.append("Location "+entry.location+" "+item+"\n\n");
            } // if

            else
            {
                // The url goes through formatURLforTextReports here, not the http stripping used
                // by sendConsensusAlert.
                attachReport.append(formatURLforTextReports(entry.url)+"\n");
                attachReport.append( alertDate+"\n");
                attachReport.append("Last Status: "+getStatusText(entry.latestStatusCode)+"\n");
                attachReport.append("Outage Duration: "+formatIntervalTime(entry.downTime, true)+"\n");
            } // else
        } // for


        try {

            if (subject != null) msg.setSubject(BUS_ALERT_SUBJECT + " - "+ subject);

            else msg.setSubject(BUS_ALERT_SUBJECT);
            msg.setDataHandler(new DataHandler(new ByteArrayDataSource(attachReport.toString(), "text/plain")));
        }

        catch (MessagingException mex) {
            servletMain.debugLog(sessionId, 1, methodName, "Error: " + mex);
            mex.printStackTrace();

            return false;
        } // catch

        return true;

    } // writeConsensusAlertText


    /**
     * HTML consensus-alert report with the same per-entry rules as the text version.
     */
    public boolean writeConsensusAlertHTML(byte[] data, Message msg, String subject, String addText)
    {
        String methodName = "[KFCmail:writeConsensusAlertHTML] ";
        servletMain.debugLog(sessionId, 2, methodName, null);

        KFCbusinessAlertData data1 = new KFCbusinessAlertData(this, workOrg);


        servletMain.debugLog(sessionId, 2, methodName, "Calling JNI function.");
        int rc = mapData(data, data1, 21);
        servletMain.debugLog(sessionId, 2, methodName, "Returned from JNI, rc=" + rc);

        if (rc != 0) return false;


        attachReport = new StringBuffer();

        if ( profile != null ) profile.scrollContinueIdx = 0;



        // No dates or interval, as for location alerts.
        writeEmailHeader("Consensus Alerts", null, null, 0, addText);

        attachReport.append("<center>");

        attachReport.append("<small>Alert Threshold: " + data1.sympathyCt + "</small><br>");
        attachReport.append("<small>Total Number of Alerts: " + data1.totalCt + "</small><br><br>");


        for (int i = 0; i < data1.getAlertCount(); i++) {

            KFCbusinessAlertEntry entry = data1.getAlertData(i);


            if (entry.timeStampStart == null) {
                servletMain.debugLog(sessionId, 1, methodName, "Request failed. Bad timestamp.");
                return false;
            } // if

            String alertDate = entry.timeStampStart.substring(4, 14);
            alertDate = alertDate + " ("+ entry.timeStampStart.substring(15, 23) + ") " + KFCservlet.timeZoneName;

            String item;

            if (entry.alert_loc_flag)
            {
               item =  "status " + entry.latestStatusCode;
               switch (entry.latestStatusCode)
               {
                 case 200:
                 case 449: item = "is Back On-line."; break;
                 case 446: item = "is Not Responding."; break;
                 case 447: item = "is Now Responding."; break;
                 case 448: item = "has Gone Off-line."; break;
               }
               // The location name is printed in bold before its headline.
               attachReport.append("Location <b>"+entry.location+"</b> "+item+"<br><br>");
            } // if

            else
            {
                // URL entries are shown through formatURLforDisplay with arguments 256 and 27, the
                // same as in the location-alert HTML report.
                attachReport.append("<left><font size=4>" +
                                    "<b>"+formatURLforDisplay(entry.url, 256, 27)+"</b>"+
                                    "</font></left><br>");

                attachReport.append("<left><font size=2>Time: "+alertDate+"</font></left><br>");
                attachReport.append("<left><font size=2>Last Status: "+
                                    getStatusText(entry.latestStatusCode)+"</font></left><br>");
                attachReport.append("<left><font size=2>Outage Duration: "+
                                    formatIntervalTime(entry.downTime, true)+"</font></left><br><br>");
            } // else
        } // for

        attachReport.append("</left>");

        writeEmailTrailer();

        attachReport.append("</body>");
        attachReport.append("</html>");


        try {

            if (subject != null) msg.setSubject(BUS_ALERT_SUBJECT + " - "+ subject);

            else msg.setSubject(BUS_ALERT_SUBJECT);
            msg.setDataHandler(new DataHandler(new ByteArrayDataSource(attachReport.toString(), "text/html")));
        }

        catch (MessagingException mex) {
            servletMain.debugLog(sessionId, 1, methodName, "Error: " + mex);
            mex.printStackTrace();

            return false;
        } // catch

        return true;

    } // writeConsensusAlertHTML


    /**
     * HTML by-location report: one row per monitoring location, with availability percent and
     * average, minimum and maximum response times. A row without samples or with a negative good
     * count shows four n/a cells. If no row has data, the notice replaces the page.
     */
    public boolean writeAvaLocsHTML(byte[] data, Message msg, String subject, String addText)
    {
        String methodName = "[KFCmail:writeAvaLocsHTML] ";
        servletMain.debugLog(sessionId, 2, methodName, null);

        KFCavaByLocationData data1 = new KFCavaByLocationData(this);

        int totalCt = 0;
        double avgTresh;
        double minTresh;
        double maxTresh;
        double pct;

        boolean valid = true;

        servletMain.debugLog(sessionId, 2, methodName, "Calling JNI function.");
        int rc = mapData(data, data1, 13);
        servletMain.debugLog(sessionId, 2, methodName, "Returned from JNI, rc=" + rc);

        if (rc == 2 || rc == 4 || rc == 5)    // target data deleted or no longer monitored
        {
            servletMain.debugLog(sessionId, 2, methodName, "Warning: Selected URL is no longer being monitored.");
            removeSubscription(workRequestType);
            return false;
        } // if

        if (rc != 0) return false;

        attachReport = new StringBuffer();

        if (profile != null) profile.scrollContinueIdx = 0;

        writeEmailHeader("Availability and Response Time by Location", data1.getTimeStampStart(),
                         data1.getTimeStampEnd(), data1.getPeriodInterval(), addText);

        attachReport.append("<center>");

        attachReport.append("<b>" + formatURLforDisplay(data1.getURL(), 0, 0) + "</b><br><br>");

        attachReport.append("<table border=1>");

        attachReport.append("<tbody>");
        attachReport.append("<tr>");
        attachReport.append("   <td align=\"CENTER\" width=60><small><b>Location</b></small></td>");
        attachReport.append("   <td align=\"CENTER\" width=10><small><b>Availability</b></small></td>");
        attachReport.append("   <td align=\"CENTER\" width=10><small><b>Avg Response Time</b></small></td>");
        attachReport.append("   <td align=\"CENTER\" width=10><small><b>Min Response Time</b></small></td>");
        attachReport.append("   <td align=\"CENTER\" width=10><small><b>Max Response Time</b></small></td>");
        attachReport.append("</tr>");


        // The row count comes from the decoded data; zero rows leads straight to the notice.
        int max = data1.getUrlByLocationCount();
        for (int i = 0; i < max; ++i) {

                KFCavaByLocationEntry entry = data1.getUrlByLocationData(i);

                // Each location's sample counts are logged at debug level 2.
                servletMain.debugLog(sessionId, 2, methodName,
                             "location<" + entry.location + "> totSampleCt<" + entry.totSampleCt +
                             "> goodSampleCt<" + entry.goodSampleCt + ">");

                attachReport.append("<tr>");
                attachReport.append("   <td align=\"LEFT\"><small>"+entry.location+"</small></td>");

                if (entry.totSampleCt > 0) {

                    if (entry.goodSampleCt >= 0) {

                        // Example: 48 good of 50 gives 96, shown with "%"; times 800, 300 and 2100
                        // become 0.8, 0.3 and 2.1, shown with "s".
                        pct = (entry.goodSampleCt * 100)/ entry.totSampleCt;
                        minTresh = entry.minRespTime/ 1000.0;
                        maxTresh = entry.maxRespTime/ 1000.0;
                        avgTresh = entry.avgRespTime/ 1000.0;

                        attachReport.append("   <td align=\"LEFT\"><small>"+formatFraction(pct)+
                                            "%</small></td>");
                        attachReport.append("   <td align=\"LEFT\"><small>"+formatFraction(avgTresh)+
                                            "s</small></td>");
                        attachReport.append("   <td align=\"LEFT\"><small>"+formatFraction(minTresh)+
                                            "s</small></td>");
                        attachReport.append("   <td align=\"LEFT\"><small>"+formatFraction(maxTresh)+
                                            "s</small></td>");
                    } //
                    else {
                        attachReport.append("   <td align=\"LEFT\"><small> n/a </small></td>");
                        attachReport.append("   <td align=\"LEFT\"><small> n/a </small></td>");
                        attachReport.append("   <td align=\"LEFT\"><small> n/a </small></td>");
                        attachReport.append("   <td align=\"LEFT\"><small> n/a </small></td>");
                        totalCt++;
                    } //

                } // if

                else {
                    attachReport.append("   <td align=\"LEFT\"><small> n/a </small></td>");
                    attachReport.append("   <td align=\"LEFT\"><small> n/a </small></td>");
                    attachReport.append("   <td align=\"LEFT\"><small> n/a </small></td>");
                    attachReport.append("   <td align=\"LEFT\"><small> n/a </small></td>");
                    totalCt++;
                } // else

                attachReport.append("</tr>");

        } // for

        attachReport.append("</table>");

        attachReport.append("</tbody>");

        attachReport.append("</center><br>");

        attachReport.append("</left>");

        writeEmailTrailer();

        attachReport.append("</body>");
        attachReport.append("</html>");

        if (! valid) return false;

        // Every location n/a, or no locations, means the notice is sent instead of the table.
        if (max == 0 || totalCt == max)
        {
            attachReport = null;
            attachReport = new StringBuffer();
            attachReport.append(INSUFFICIENT_DATA);
            if (! setMessage(msg, AVA_RSP_LOCS_SUBJECT, subject, "text/html", false))
                return false;
        } //
        else if (! setMessage(msg, AVA_RSP_LOCS_SUBJECT, subject, "text/html", true))
            return false;

        return true;

    } // writeAvaLocsHTML


    /**
     * Plain-text by-location report with the same per-location rules as the HTML version, one
     * space-separated line per location.
     */
    public boolean writeAvaLocsText(byte[] data, Message msg, String subject, String addText)
    {
        String methodName = "[KFCmail:writeAvaLocsText] ";
        servletMain.debugLog(sessionId, 2, methodName, null);

        KFCavaByLocationData data1 = new KFCavaByLocationData(this);

        int totalCt = 0;
        double avgTresh;
        double minTresh;
        double maxTresh;
        double pct;

        boolean valid = true;

        servletMain.debugLog(sessionId, 2, methodName, "Calling JNI function.");
        int rc = mapData(data, data1, 13);
        servletMain.debugLog(sessionId, 2, methodName, "Returned from JNI, rc=" + rc);

        if (rc == 2 || rc == 4 || rc == 5)    // target data deleted or no longer monitored
        {
            servletMain.debugLog(sessionId, 2, methodName, "Warning: Selected URL is no longer being monitored.");
            removeSubscription(workRequestType);
            return false;
        } // if

        if (rc != 0) return false;

        attachReport = new StringBuffer();

        if (profile != null) profile.scrollContinueIdx = 0;

        writeTimeStamp(null, true);
        // The url is printed as decoded, without formatURLforTextReports.
        attachReport.append("For URL: " + data1.getURL() + "\n");
        attachReport.append("Report Interval: " +
                            formatIntervalTime(data1.getPeriodInterval(), false) + "\n");

        if (addText != null) attachReport.append("[" + addText + "]" + "\n");

        // Column order: location, availability percent, then average, minimum and maximum response
        // time.
        attachReport.append("\nLoc AvaPct AvgRT MinRT MaxRT\n");

        int max = data1.getUrlByLocationCount();
        for (int i = 0; i < max; ++i) {

                KFCavaByLocationEntry entry = data1.getUrlByLocationData(i);


                if (entry.totSampleCt > 0) {

                    if (entry.goodSampleCt >= 0) {

                        // The percentage is printed as computed, without formatFraction, unlike
                        // the time columns.
                        pct = (entry.goodSampleCt * 100)/ entry.totSampleCt;
                        minTresh = entry.minRespTime/ 1000.0;
                        maxTresh = entry.maxRespTime/ 1000.0;
                        avgTresh = entry.avgRespTime/ 1000.0;

                        attachReport.append(entry.location+" "+pct+" "+formatFraction(avgTresh)+" "+
                                            formatFraction(minTresh)+" "+formatFraction(maxTresh)+"\n");
                    } //
                    else {

                        // A location without data prints a single n/a standing for all four
                        // columns.
                        attachReport.append(entry.location+" n/a \n");
                        totalCt++;
                    } //

                } // if

                else {
                    attachReport.append(entry.location+" n/a \n");
                    totalCt++;
                } // else

        } // for


        if (! valid) return false;

        if (max == 0 || totalCt == max)
        {
            attachReport = null;
            attachReport = new StringBuffer();
            attachReport.append(INSUFFICIENT_DATA);
            if (! setMessage(msg, AVA_RSP_LOCS_SUBJECT, subject, "text/plain", false))
                return false;
        } //
        else if (! setMessage(msg, AVA_RSP_LOCS_SUBJECT, subject, "text/plain", true))
            return false;

        return true;

    } // writeAvaLocsText


    /**
     * HTML segmentation-by-location report: per location, the total, server and network parts of
     * response time divided by 1000.0. Each part that is zero or negative shows n/a and adds 1 to
     * totalCt, so one row can add up to 3.
     */
    public boolean writeSegmentLocsHTML(byte[] data, Message msg, String subject, String addText)
    {
        String methodName = "[KFCmail:writeSegmentLocsHTML] ";
        servletMain.debugLog(sessionId, 2, methodName, null);

        KFCsegmentByLocData data1 = new KFCsegmentByLocData(this);

        int totalCt = 0;
        double totalTresh;
        double serverTresh;
        double networkTresh;

        boolean valid = true;

        servletMain.debugLog(sessionId, 2, methodName, "Calling JNI function.");
        int rc = mapData(data, data1, 15);
        servletMain.debugLog(sessionId, 2, methodName, "Returned from JNI, rc=" + rc);

        if (rc == 2 || rc == 4 || rc == 5)    // target data deleted or no longer monitored
        {
            servletMain.debugLog(sessionId, 2, methodName, "Warning: Selected URL is no longer being monitored.");
            removeSubscription(workRequestType);
            return false;
        } // if

        if (rc != 0) return false;

        attachReport = new StringBuffer();

        if (profile != null) profile.scrollContinueIdx = 0;

        writeEmailHeader("Segmentation By Location", data1.getReportTimeStampStart(),
                         data1.getReportTimeStampEnd(), data1.getReportInterval(), addText);

        attachReport.append("<center>");

        attachReport.append("<b>" + formatURLforDisplay(data1.getURL(), 0, 0) + "</b><br><br>");

        attachReport.append("<table border=1>");

        attachReport.append("<tbody>");
        attachReport.append("<tr>");
        attachReport.append("   <td align=\"CENTER\" width=60><small><b>Location</b></small></td>");
        attachReport.append("   <td align=\"CENTER\" width=10><small><b>Total</b></small></td>");
        attachReport.append("   <td align=\"CENTER\" width=10><small><b>Server</b></small></td>");
        attachReport.append("   <td align=\"CENTER\" width=10><small><b>Network</b></small></td>");
        attachReport.append("</tr>");


        int max = data1.getSegByLocationCount();

        // With no rows, the empty table is still built and then replaced by the notice below.
        if (max > 0)
        {

          for (int i = 0; i < max; ++i) {

                KFCsegmentByLocEntry entry = data1.getSegByLocationData(i);

                servletMain.debugLog(sessionId, 2, methodName,
                             "avgRespTime<" + entry.avgRespTime + ">" +
                             " srvRespTime<" + entry.srvRespTime + ">" +
                             " netRespTime<" + entry.netRespTime + ">");

                attachReport.append("<tr>");
                attachReport.append("   <td align=\"LEFT\"><small>"+entry.location+"</small></td>");

                // Each of the three parts is tested on its own, so a row can mix numbers and n/a.
                if (entry.avgRespTime > 0) {

                    totalTresh = entry.avgRespTime/ 1000.0;

                    attachReport.append("   <td align=\"LEFT\"><small>"+formatFraction(totalTresh)+
                                            "s</small></td>");
                } // if
                else {
                    attachReport.append("   <td align=\"LEFT\"><small>n/a</small></td>");
                    totalCt++;
                } // else

                if (entry.srvRespTime > 0) {

                    serverTresh = entry.srvRespTime/ 1000.0;

                    attachReport.append("   <td align=\"LEFT\"><small>"+formatFraction(serverTresh)+
                                        "s</small></td>");
                } // if
                else {
                    attachReport.append("   <td align=\"LEFT\"><small>n/a</small></td>");
                    totalCt++;
                } // else

                if (entry.netRespTime > 0) {

                    networkTresh = entry.netRespTime/ 1000.0;

                    attachReport.append("   <td align=\"LEFT\"><small>"+formatFraction(networkTresh)+
                                        "s</small></td>");
                } // if
                else {
                    attachReport.append("   <td align=\"LEFT\"><small>n/a</small></td>");
                    totalCt++;
                } // else

                attachReport.append("</tr>");

          } // for

        } // if 

        attachReport.append("</table>");

        attachReport.append("</tbody>");

        attachReport.append("</center><br>");

        attachReport.append("</left>");

        writeEmailTrailer();

        attachReport.append("</body>");
        attachReport.append("</html>");

        if (! valid) return false;

        // The notice is sent only when every cell is n/a: 4 locations need totalCt 12. A single
        // filled cell keeps the report.
        if (max == 0 || totalCt == (max*3))
        {
            attachReport = null;
            attachReport = new StringBuffer();
            attachReport.append(INSUFFICIENT_DATA);
            if (! setMessage(msg, SEG_LOCS_SUBJECT, subject, "text/html", false))
                return false;
        } //
        else if (! setMessage(msg, SEG_LOCS_SUBJECT, subject, "text/html", true))
            return false;

        return true;

    } // writeSegmentLocsHTML


    /**
     * Plain-text segmentation-by-location report with the same per-part n/a counting as the HTML
     * version.
     */
    public boolean writeSegmentLocsText(byte[] data, Message msg, String subject, String addText)
    {
        String methodName = "[KFCmail:writeSegmentLocsText] ";
        servletMain.debugLog(sessionId, 2, methodName, null);

        KFCsegmentByLocData data1 = new KFCsegmentByLocData(this);

        int totalCt = 0;
        double totalTresh;
        double serverTresh;
        double networkTresh;

        boolean valid = true;

        servletMain.debugLog(sessionId, 2, methodName, "Calling JNI function.");
        int rc = mapData(data, data1, 15);
        servletMain.debugLog(sessionId, 2, methodName, "Returned from JNI, rc=" + rc);

        if (rc == 2 || rc == 4 || rc == 5)    // target data deleted or no longer monitored
        {
            servletMain.debugLog(sessionId, 2, methodName, "Warning: Selected URL is no longer being monitored.");
            removeSubscription(workRequestType);
            return false;
        } // if

        if (rc != 0) return false;

        attachReport = new StringBuffer();

        if (profile != null) profile.scrollContinueIdx = 0;

        writeTimeStamp(null, true);
        // This text report uses formatURLforDisplay rather than formatURLforTextReports.
        attachReport.append(formatURLforDisplay(data1.getURL(), 0, 0) + "\n");
        // The report interval is printed as "Report shows last <interval>".
        attachReport.append("Report shows last " + formatIntervalTime(data1.getReportInterval(), false) + "\n");

        if (addText != null) attachReport.append("[" + addText + "]" + "\n");

        attachReport.append("\nLocation Tot Srv Net\n");

        int max = data1.getSegByLocationCount();

        if (max > 0)
        {

          for (int i = 0; i < max; ++i) {

                KFCsegmentByLocEntry entry = data1.getSegByLocationData(i);

                // Each row is location, then total, server and network separated by spaces, with
                // the line ending after the network part.
                attachReport.append(entry.location+" ");

                if (entry.avgRespTime > 0) {

                    totalTresh = entry.avgRespTime/ 1000.0;

                    attachReport.append(formatFraction(totalTresh)+" ");
                } // if
                else {
                    attachReport.append("n/a ");
                    totalCt++;
                } // else

                if (entry.srvRespTime > 0) {

                    serverTresh = entry.srvRespTime/ 1000.0;

                    attachReport.append(formatFraction(serverTresh)+" ");
                } // if
                else {
                    attachReport.append("n/a ");
                    totalCt++;
                } // else

                if (entry.netRespTime > 0) {

                    networkTresh = entry.netRespTime/ 1000.0;

                    attachReport.append(formatFraction(networkTresh)+"\n");
                } // if
                else {
                    attachReport.append("n/a\n");
                    totalCt++;
                } // else

            } // for
        } // if

        if (! valid) return false;

        // Same all-cells rule: max rows need totalCt equal to max × 3 before the notice replaces
        // the table.
        if (max == 0 || totalCt == (max*3))
        {
            attachReport = null;
            attachReport = new StringBuffer();
            attachReport.append(INSUFFICIENT_DATA);
            if (! setMessage(msg, SEG_LOCS_SUBJECT, subject, "text/plain", false))
                return false;
        } //
        else if (! setMessage(msg, SEG_LOCS_SUBJECT, subject, "text/plain", true))
            return false;

        return true;

    } // writeSegmentLocsText


    /**
     * HTML segmentation report over time for one location: per interval, total, server and network
     * response times. A missing part shows "--" and counts toward the all-missing test.
     */
    public boolean writeSegmentHTML(byte[] data, Message msg, String subject, String addText)
    {
        String methodName = "[KFCmail:writeSegmentHTML] ";
        servletMain.debugLog(sessionId, 2, methodName, null);

        KFCsegmentData data1 = new KFCsegmentData(this);

        int totalCt = 0;
        double avgTotal;
        double avgServer;
        double avgNetwork;
        String date;
        String slot;

        boolean valid = true;

        servletMain.debugLog(sessionId, 2, methodName, "Calling JNI function.");
        int rc = mapData(data, data1, 16);
        servletMain.debugLog(sessionId, 2, methodName, "Returned from JNI, rc=" + rc);

        if (rc == 2 || rc == 4 || rc == 5)    // target data deleted or no longer monitored
        {
            servletMain.debugLog(sessionId, 2, methodName, "Warning: Selected URL is no longer being monitored.");
            removeSubscription(workRequestType);
            return false;
        } // if

        if (rc != 0) return false;

        attachReport = new StringBuffer();

        if (profile != null) profile.scrollContinueIdx = 0;

        // The header uses the report's start and end stamps with the period interval.
        writeEmailHeader("WebSite Segmentation", data1.getReportTimeStampStart(),
                         data1.getReportTimeStampEnd(), data1.getPeriodInterval(), addText);

        attachReport.append("<center>");
        attachReport.append("<br><b>" + data1.getLocation() + "</b><br><br>");
        attachReport.append("<b>" + formatURLforDisplay(data1.getURL(), 0, 0) + "</b><br><br>");

        attachReport.append("<table border=1>");

        attachReport.append("<tbody>");
        attachReport.append("<tr>");
        attachReport.append("   <td align=\"CENTER\" width=20><small><b>Date</b></small></td>");
        attachReport.append("   <td align=\"CENTER\" width=20><small><b>Time</b></small></td>");
        attachReport.append("   <td align=\"CENTER\" width=20><small><b>Tot</b></small></td>");
        attachReport.append("   <td align=\"CENTER\" width=20><small><b>Srv</b></small></td>");
        attachReport.append("   <td align=\"CENTER\" width=20><small><b>Net</b></small></td>");
        attachReport.append("</tr>");


        int max = data1.getSegmentCount();

        if (max > 0)
        {

          for (int i=0; i < max; i++) {

                KFCsegmentEntry entry = data1.getSegmentData(i);

                // Reset for each row, but a short stamp returns false before they are used.
                date = "";
                slot = "";

                try {
                    date = entry.periodTimeStampStart.substring(4, 9);
                    slot = entry.periodTimeStampStart.substring(15, 23);
                } // try

                catch (IndexOutOfBoundsException ex) {
                      servletMain.debugLog(sessionId, 1,
                                           methodName, "Error: " + ex);
                      return false;
                } // catch


                attachReport.append("<tr>");
                attachReport.append("   <td align=\"LEFT\"><small>"+date+"</small></td>");
                attachReport.append("   <td align=\"LEFT\"><small>"+slot+"</small></td>");

                if (entry.avgRespTime > 0) {

                    avgTotal = entry.avgRespTime/ 1000.0;

                    attachReport.append("<td align=\"LEFT\"><small>"+formatFraction(avgTotal)+
                                        "s</small></td>");
                } // if
                else {
                    // Missing parts are centred "--" here instead of n/a.
                    attachReport.append("<td align=\"CENTER\"><small> -- </small></td>");
                    totalCt++;
                } // else

                if (entry.srvRespTime > 0) {

                    avgServer = entry.srvRespTime/ 1000.0;

                    attachReport.append("<td align=\"LEFT\"><small>"+formatFraction(avgServer)+
                                        "s</small></td>");
                } // if
                else {
                    attachReport.append("<td align=\"CENTER\"><small> -- </small></td>");
                    totalCt++;
                } // else


                if (entry.netRespTime > 0) {

                    avgNetwork = entry.netRespTime/ 1000.0;

                    attachReport.append("<td align=\"LEFT\"><small>"+formatFraction(avgNetwork)+
                                        "s</small></td>");
                } // if
                else {
                    attachReport.append("<td align=\"CENTER\"><small> -- </small></td>");
                    totalCt++;
                } // else

                attachReport.append("</tr>");

          } // for
        } // if

        attachReport.append("</table>");

        attachReport.append("</tbody>");

        attachReport.append("</center><br>");

        attachReport.append("</left>");

        writeEmailTrailer();

        attachReport.append("</body>");
        attachReport.append("</html>");

        if (! valid) return false;

        // Insufficient only when all 3 parts of every interval are missing.
        if (max == 0 || totalCt == (max*3))
        {
            attachReport = null;
            attachReport = new StringBuffer();
            attachReport.append(INSUFFICIENT_DATA);
            if (! setMessage(msg, SEG2_LOCS_SUBJECT, subject, "text/html", false))
                return false;
        } //
        else if (! setMessage(msg, SEG2_LOCS_SUBJECT, subject, "text/html", true))
            return false;

        return true;

    } // writeSegmentHTML


    /**
     * Plain-text segmentation report over time for one location, the same counting as the HTML
     * version, with n/a for missing parts.
     */
    public boolean writeSegmentText(byte[] data, Message msg, String subject, String addText)
    {
        String methodName = "[KFCmail:writeSegmentText] ";
        servletMain.debugLog(sessionId, 2, methodName, null);

        KFCsegmentData data1 = new KFCsegmentData(this);

        int totalCt = 0;
        double avgTotal;
        double avgServer;
        double avgNetwork;
        String date;
        String slot;

        boolean valid = true;

        servletMain.debugLog(sessionId, 2, methodName, "Calling JNI function.");
        int rc = mapData(data, data1, 16);
        servletMain.debugLog(sessionId, 2, methodName, "Returned from JNI, rc=" + rc);

        if (rc == 2 || rc == 4 || rc == 5)    // target data deleted or no longer monitored
        {
            servletMain.debugLog(sessionId, 2, methodName, "Warning: Selected URL is no longer being monitored.");
            removeSubscription(workRequestType);
            return false;
        } // if

        if (rc != 0) return false;

        attachReport = new StringBuffer();

        if (profile != null) profile.scrollContinueIdx = 0;

        writeTimeStamp(null, true);

        // Header order: time stamp block, location, url, period interval, optional bracketed text.
        attachReport.append("Location: " + data1.getLocation() + "\n");
        attachReport.append("URL: " + formatURLforTextReports(data1.getURL()) + "\n");
        attachReport.append("Report Interval: " + formatIntervalTime(data1.getPeriodInterval(),false) + "\n");

        if (addText != null) attachReport.append("[" + addText + "]" + "\n");

        attachReport.append("\nDate Time Tot Srv Net\n");


        int max = data1.getSegmentCount();

        if (max > 0)
        {

          for (int i=0; i < max; i++) {

                KFCsegmentEntry entry = data1.getSegmentData(i);

                date = "";
                slot = "";

                try {
                    date = entry.periodTimeStampStart.substring(4, 9);
                    slot = entry.periodTimeStampStart.substring(15, 23);
                } // try

                catch (IndexOutOfBoundsException ex)
                {
                      servletMain.debugLog(sessionId, 1,
                                           methodName, "Error: " + ex);

                    return false;
                } // catch

                // Each line starts "date time", and each part adds " value" or " n/a".
                attachReport.append(date+" "+slot);

                if (entry.avgRespTime > 0) {

                    avgTotal = entry.avgRespTime/ 1000.0;

                    attachReport.append(" "+formatFraction(avgTotal));
                } // if
                else {
                    attachReport.append(" n/a");
                    totalCt++;
                } // else

                if (entry.srvRespTime > 0) {

                    avgServer = entry.srvRespTime/ 1000.0;

                    attachReport.append(" "+formatFraction(avgServer));
                } // if
                else {
                    attachReport.append(" n/a");
                    totalCt++;
                } // else

                if (entry.netRespTime > 0) {

                    avgNetwork = entry.netRespTime/ 1000.0;

                    attachReport.append(" "+formatFraction(avgNetwork));
                } // if
                else {
                    attachReport.append(" n/a");
                    totalCt++;
                } // else

                attachReport.append("\n");

            } // for

        } // if 

        if (! valid) return false;


        // max × 3 missing parts, or no rows, sends the notice.
        if (max == 0 || totalCt == (max*3))
        {
            attachReport = null;
            attachReport = new StringBuffer();
            attachReport.append(INSUFFICIENT_DATA);
            if (! setMessage(msg, SEG2_LOCS_SUBJECT, subject, "text/plain", false))
                return false;
        } //
        else if (! setMessage(msg, SEG2_LOCS_SUBJECT, subject, "text/plain", true))
            return false;

        return true;

    } // writeSegmentText


    /**
     * Plain-text transaction report (type 18): one line per URL after sortData(2), with
     * availability and average response time. A zero average prints n/a for the time. Only an
     * empty list triggers the notice; rows with n/a times do not count toward it.
     */
    public boolean writeByURLText(byte[] data, Message msg, String subject, String addText)
    {
        String methodName = "[KFCmail:writeByURLText] ";
        servletMain.debugLog(sessionId, 2, methodName, null);

        KFCbyURLData data1 = new KFCbyURLData(this);

        double pct;
        double avgTresh;

        boolean valid = true;

        servletMain.debugLog(sessionId, 2, methodName, "Calling JNI function.");
        int rc = mapData(data, data1, 18);
        servletMain.debugLog(sessionId, 2, methodName, "Returned from JNI, rc=" + rc);

        // Any non-zero decode code fails; this writer does not remove subscriptions.
        if (rc != 0)
        {
            servletMain.debugLog(sessionId, 1, methodName, "Error: processing Collector request.");
            return false;
        } // if

        // The data must sort before rendering; a sort failure aborts the report.
        if (! data1.sortData(2))
        {
            servletMain.debugLog(sessionId, 1, methodName, "Error: sorting.");
            return false;
        } // if


        attachReport = new StringBuffer();

        if (profile != null) profile.scrollContinueIdx = 0;

        writeTimeStamp(null, true);
        attachReport.append("Report Interval: " +
                            formatIntervalTime(data1.getReportInterval(), false) + "\n");

        if (addText != null) attachReport.append("[" + addText + "]" + "\n");

        attachReport.append("URL AvaPct ResponseTime\n");

        int max = data1.getByURLCount();
        if (max > 0)
        {

          for (int i = 0; i < max; i++)
          {

                KFCbyURLEntry entry = data1.getByURLData(i);

                // Each URL's counts are logged at level 1, the level used for errors elsewhere, so
                // these lines appear at low debug settings.
                servletMain.debugLog(sessionId, 1, methodName,
                                     "url<" + formatURLforTextReports(entry.url) + ">, " +
                                     "gooSampleCt<" + entry.goodSampleCt + ">, " +
                                     "totSampleCt<" + entry.totSampleCt + ">");

                // pctAvalbl is divided by 100.0, e.g. 9950 becomes 99.5; avgRespTime by 1000.0,
                // e.g. 1250 becomes 1.25.
                pct = entry.pctAvalbl/ 100.0;
                avgTresh = entry.avgRespTime/ 1000.0;

                if (avgTresh == 0) {
                    attachReport.append(formatURLforTextReports(entry.url)+" "+
                                        formatFraction(pct)+" n/a\n");
                } //
                else {

                    attachReport.append(formatURLforTextReports(entry.url)+" "+
                                        formatFraction(pct)+" "+formatFraction(avgTresh)+"\n");

                } //

            } // for

        } // if

        if (! valid) return false;

        // Only an empty URL list counts as insufficient here.
        if (max == 0)
        {
            attachReport = null;
            attachReport = new StringBuffer();
            attachReport.append(INSUFFICIENT_DATA);
            if (! setMessage(msg, BYURL_SUBJECT, subject, "text/plain", false))
                return false;
        } //
        else if (! setMessage(msg, BYURL_SUBJECT, subject, "text/plain", true))
            return false;

        return true;

    } // writeByURLText


    /**
     * Sets cal from a fixed-position stamp: month from characters 4–5, day 7–8, year 10–13, hour
     * 15–16, minute 18–19, seconds 0. For a stamp with "03" at 4, "15" at 7, "2001" at 10, "14" at
     * 15 and "30" at 18 it sets 2001, month index 2, day 15, 14:30:00. A non-numeric field is
     * logged and leaves cal unchanged. Only NumberFormatException is caught.
     */
    public void setCalendarTime(Calendar cal, String stamp)
    {
        String methodName = "[KFCmail:setCalendarTime] ";
        servletMain.debugLog(sessionId, 2, methodName, "Entry: timeStamp<" + stamp + ">");

        int year;
        int month;
        int day;
        int hour;
        int minute;
        int second = 0;        // not provided in timeStamp

        try {
           // Integer.valueOf rejects spaces and signs other than a leading minus, so a padded
           // field fails parsing.
           year = Integer.valueOf(stamp.substring(10,14)).intValue();
           month = Integer.valueOf(stamp.substring(4,6)).intValue();
           day = Integer.valueOf(stamp.substring(7,9)).intValue();
           hour = Integer.valueOf(stamp.substring(15,17)).intValue();
           minute = Integer.valueOf(stamp.substring(18,20)).intValue();
           servletMain.debugLog(sessionId, 2, methodName, "year<" + year + "> month<" + month + "> day<" + day +
	                        "> hour<" + hour + "> minute<" + minute + ">");
       } // try
       catch (NumberFormatException ex)
       {
           servletMain.debugLog(sessionId, 1, methodName, "Error: " + ex);
           ex.printStackTrace();
           return;
       } // catch

       // The six-field set leaves the calendar's MILLISECOND value as it was.
       cal.set(year, month-1, day, hour, minute, second);      // Calendar month is zero-based

     } // setCalendarTime


    /**
     * Appends one outage row: location, status text, a "MM/dd HH:mm:ss - MM/dd HH:mm:ss" span and
     * the span's length in seconds formatted by formatIntervalTime. Status 0 and 444 produce an
     * empty <tr></tr> pair with no cells. attachReport must already exist.
     */
    public void writeByURLHTMLTableEntry(String location, int status, Calendar startTime, Calendar endTime, int sampleInterval, DateFormat fDate)
    {
        String methodName = "[KFCmail:writeByURLHTMLTableEntry] ";
        servletMain.debugLog(sessionId, 2, methodName,  "Entry: location<" + location + "> status<" + status + ">");
        servletMain.debugLog(sessionId, 2, methodName,  "startTime<" + startTime.getTime().toString() + ">");
        servletMain.debugLog(sessionId, 2, methodName,  "endTime<" + endTime.getTime().toString() + ">");

        // With the MM/dd HH:mm:ss pattern, characters 0–4 are the date and 6–13 the time, so
        // "03/15 14:30:00" is rebuilt as the same string.
        String tString = fDate.format(startTime.getTime());
        String timeStampStart = tString.substring(0, 5) + " " + tString.substring(6, 14);
        tString = fDate.format(endTime.getTime());
        String timeStampEnd = tString.substring(0, 5) + " " + tString.substring(6, 14);
        String timeStamp = timeStampStart + " - " + timeStampEnd;
        // Span in whole seconds, e.g. 14:25:00 to 14:35:00 gives 600.
        long diff = ((endTime.getTime().getTime() - startTime.getTime().getTime()) / 1000);

        attachReport.append("<tr>" + "\n");
        // Status 0 is the starting value the merge loop uses when a location has no intervals; 444
        // is also left blank.
        if (status != 0 && status != 444)
        {

          attachReport.append("   <td><small>" + location + "</small></td>" + "\n");
          attachReport.append("   <td><small>" + getStatusText(status) + "</small></td>" + "\n");
          attachReport.append("   <td><small>" + timeStamp + "</small></td>" + "\n");
          attachReport.append("   <td><small>" + formatIntervalTime((int)diff, false) + "</small></td>" + "\n");
        } // if
      	attachReport.append("</tr>" + "\n");

    } // writeByURLHTMLTableEntry


    /**
     * Writes the Location Outages table for one URL below full availability. It fetches the
     * by-location report for that URL to learn its locations, then fetches each location's
     * reliability intervals and merges runs of equal status into rows. Returns true only when the
     * table was written; at 100% or when the location fetch fails it returns false and appends
     * nothing.
     */
    public boolean writeByURLHTMLTable(String urlLocation, String url, String org, double cumulativeAvailability)
    {
        KFCreliabilityData reliabilityData = null;
        int reliabilityCount = 0;
        String methodName = "[KFCmail:writeByURLHTMLTable] ";
        servletMain.debugLog(sessionId, 2, methodName,  "Entry: location<" + urlLocation + "> url<" + url + " org<" + org + ">");

        // Row spans are formatted in the JVM's default time zone.
        DateFormat fDate = new SimpleDateFormat("MM/dd HH:mm:ss");
        fDate.setTimeZone(TimeZone.getDefault());
        // One extra report request per URL; on scheduled runs a 2, 4 or 5 code here also removes a
        // type-13 entry.
        KFCavaByLocationData avaByLocsData = getAvaByLocsData(urlLocation, url, org);
        if (avaByLocsData != null)
        {
          // At 100% availability no table is written.
          if (cumulativeAvailability < 100.0)
          {
        	attachReport.append("<br><small>Location Outages</small>" + "\n");
            attachReport.append("<br>");
            attachReport.append("<table border>" + "\n");
            attachReport.append("<tbody align=center>" + "\n");
            attachReport.append("<tr>" + "\n");
            attachReport.append("   <th><small>Location</small></th>" + "\n");
            attachReport.append("   <th><small>Outage</small></th>" + "\n");
            attachReport.append("   <th><small>Date/Time</small></th>" + "\n");
            attachReport.append("   <th><small>Duration</small></th>" + "\n");
            attachReport.append("</tr>" + "\n");


            for (int idxB = 0; idxB < avaByLocsData.getUrlByLocationCount(); idxB++)
            {
              KFCavaByLocationEntry avaByLocEntry = avaByLocsData.getUrlByLocationData(idxB);
              if (cumulativeAvailability < 100.0)
              {
                // One more request per location. A location whose reliability fetch fails is
                // skipped and gets no rows.
                reliabilityData = getReliabilityData(avaByLocEntry.location, url, org);
                if (reliabilityData != null)
                {
                  int sampleInterval = reliabilityData.getSampleInterval();
                  // Interval length in milliseconds, e.g. 300 seconds gives 300000, used to test
                  // whether two entries are adjacent.
                  long deltaTime = sampleInterval * 1000;
                  int status = 0;
                  Calendar startTime = Calendar.getInstance();
                  Calendar endTime = Calendar.getInstance();
                  Calendar curTime = Calendar.getInstance();
                  reliabilityCount = reliabilityData.getReliabilityCount();
                  servletMain.debugLog(sessionId, 2, methodName, "reliabilityCount = " + reliabilityCount);
                  // merge consecutive intervals with the same status into one row
                  for (int idxR = 0; idxR < reliabilityData.getReliabilityCount(); idxR++)
                  {
                    KFCreliabilityEntry reliabilityEntry = reliabilityData.getReliabilityData(idxR);
                    // The first entry opens a run lasting one sample interval.
                    if (idxR == 0)
                    {
                      status = reliabilityEntry.statusCode;
                      setCalendarTime(startTime, reliabilityEntry.intervalTimeStamp);
                      endTime.setTime(startTime.getTime());
                      endTime.add(Calendar.SECOND, sampleInterval);
                    } // if
                    else
                    {
                      int curStatus = reliabilityEntry.statusCode;
                      setCalendarTime(curTime, reliabilityEntry.intervalTimeStamp);
                      servletMain.debugLog(sessionId, 2, methodName,  "Checkpoint 0: idxR<" + idxR + "> startTIme<" + startTime.getTime().toString() + "> curTime<" + curTime.getTime().toString() + "> Status<" + status + "> CurStatus<" + curStatus + ">");
                      // A run grows only backwards: an entry exactly one interval before the run
                      // start with the same status moves the start back. With interval 300 and
                      // entries at 14:30 status 41, 14:25 status 41 and 14:20 status 200, the run
                      // becomes 14:25–14:35; then the 200 entry writes it out and opens
                      // 14:20–14:25.
                      if (startTime.getTime().getTime() - deltaTime == curTime.getTime().getTime() && status == curStatus)
                      {
                        startTime.setTime(curTime.getTime());
                        servletMain.debugLog(sessionId, 2, methodName,  "Checkpoint 1: idxR<" + idxR + "> startTime<" + startTime.getTime().toString() + ">");
                      } // if
                      else
                      {
                        // A gap or a change of status closes the current run, writes its row, and
                        // opens a one-interval run at the new entry.
                        writeByURLHTMLTableEntry(avaByLocEntry.location, status, startTime, endTime, sampleInterval, fDate);
                        servletMain.debugLog(sessionId, 2, methodName,  "Checkpoint 2: idxR<" + idxR + ">");
                        startTime.setTime(curTime.getTime());
                        endTime.setTime(startTime.getTime());
                        endTime.add(Calendar.SECOND, sampleInterval);
                        status = curStatus;
                      } // else
                    } // else
                  } // for
                  // The last open run is written after the loop. A location with no intervals
                  // writes an empty row because status is still 0.
                  writeByURLHTMLTableEntry(avaByLocEntry.location, status, startTime, endTime, sampleInterval, fDate);
                } // if
              } // if
            } // for
            attachReport.append("</tbody>" + "\n");
            attachReport.append("</table>" + "\n");
            return true;
          } // if
        } // if
        return false;
    } // writeByURLHTMLTable
    
    
    /**
    * Builds the availability and response time report for all transactions,
    * with outage details for those below full availability.
    * @param data        raw Collector data
    * @param msg         reference to the report message
    * @param subject     subject to use for message
    * @param addText     any additional text to be included
    * @return  true if successful, false if error
    */
   public boolean writeByURLHTML( byte[] data, Message msg, String subject, String addText) {

       // Builds the HTML transaction report. It shows the testing locations, a summary row per
       // URL, and, for each URL below 100% availability, an outage-details section from
       // writeByURLHTMLTable. The subject is prefixed with an OK or Needs Viewing tag according to
       // whether any URL fell below 100%.
       String methodName = "[KFCmail:writeByURLHTML] ";
       servletMain.debugLog(sessionId, 2, methodName, null);

       String subjectPrefix;

       KFCbyURLData data1 = new KFCbyURLData(this);

       double pct;
       double avgTresh;

       boolean valid = true;

       servletMain.debugLog(sessionId, 2, methodName, "Calling JNI function.");

       int rc = mapData(data, data1, 18);

       servletMain.debugLog(sessionId, 2, methodName, "Returned from JNI, rc=" + rc);

       if (rc != 0) {
           servletMain.debugLog(sessionId, 1, methodName, "Error: processing Collector request.");
            return false;
       } // if

       // The data must sort before rendering; a sort failure aborts the report.
       if (! data1.sortData(2)) {
           servletMain.debugLog(sessionId, 1, methodName, "Error: sorting.");
           return false;
       } // if

       attachReport = new StringBuffer();

       if ( profile != null ) profile.scrollContinueIdx = 0;

       // The header uses the report's start and end stamps and the report interval.
       writeEmailHeader("Availability and Response Time By Transaction", data1.getTimeStampStart(),
                        data1.getTimeStampEnd(), data1.getReportInterval(), addText);

       attachReport.append("<center>");
       attachReport.append("<table border>" + "\n");
       attachReport.append("<tbody align=center>" + "\n");
       attachReport.append("   <th><small>Testing Agent Locations</small></th>" + "\n");
       // Locations come from a separate type-8 request; if it fails, the table holds only its
       // heading.
       KFClocationsData locations = getLocations();
       if (locations != null)
       {
         for(int idxA = 0; idxA < locations.getLocationsCount(); idxA++)
         {
           KFClocationsEntry alocs = locations.getLocationsData(idxA);
           if (alocs != null)
           {
             attachReport.append("<tr><td><small>" + alocs.location +  "</small></tr></td>");
           } // if
         } // for
       } // if
       attachReport.append("</table>");
       servletMain.debugLog(sessionId, 2, methodName, "ByUrlCount = " + data1.getByURLCount());
       // Summary table: one row per URL with availability percent and average response time in
       // seconds.
       attachReport.append("<br><u><b>Response Time & Availability Summary</u></b>" + "\n");
       attachReport.append("<table border>" + "\n");
       attachReport.append("<tbody align=center>" + "\n");

       attachReport.append("<tr>" + "\n");
       attachReport.append("   <th><small>Transaction</small></th>" + "\n");
       attachReport.append("   <th><small>Availability</small></th>" + "\n");
       attachReport.append("   <th><small>Avg Response Time</small></th>" + "\n");
       attachReport.append("</tr>" + "\n");

       int max = data1.getByURLCount();
       for( int i = 0; i < max; i++) {
           KFCbyURLEntry entry = data1.getByURLData(i);

           // Same scaling as the text version: 9950 becomes 99.5 % and 1250 becomes 1.25 sec.
           pct = entry.pctAvalbl / 100.0;
           avgTresh = entry.avgRespTime / 1000.0;
           attachReport.append("<tr>" + "\n");
           attachReport.append("<td><small>" + formatURLforDisplay(entry.url, 0, 0) + "</small></td>" + "\n");
           attachReport.append("<td><small>" + formatFraction(pct) + " %" + "</small></td>" + "\n");

           // A zero average shows n/a instead of 0 sec.
           if (avgTresh == 0) {
             attachReport.append("<td><small>" + "n/a" + "</small></td>" + "\n");
           } else {
             attachReport.append("<td><small>" + formatFraction(avgTresh) + " sec" + "</small></td>" + "\n");
           } // else

       } // for

       attachReport.append("<br>");
       attachReport.append("</table>");
       // With no URLs, the page built so far is dropped and the notice is sent without the status
       // tag.
       if( max == 0) {

           attachReport = null;
           attachReport = new StringBuffer();
           attachReport.append(INSUFFICIENT_DATA);
           return setMessage(msg, BYURL_SUBJECT, subject, "text/html", false);
       }

       boolean notOK = true;
       // The tag starts as OK. The first URL under 100% switches it to Needs Viewing and opens the
       // Outage Details section; notOK prevents a second section heading.
       subjectPrefix = "(STATUS:  OK)";

       for( int i = 0; i < data1.getByURLCount(); i++) {
            KFCbyURLEntry entry = data1.getByURLData(i);
            pct = entry.pctAvalbl/100.0;

            if (pct < 100.0)
            {
            	if (notOK)
            	{
            		subjectPrefix = "(STATUS:  Needs Viewing)";
                    attachReport.append("<br><u><b>Outage Details</u></b>" + "\n");
                    attachReport.append("<br>");
                    notOK = false;
            	}
            	attachReport.append("<br>" + "<b>" + formatURLforDisplay(entry.url, 0, 0) + "</b>" + "\n");
            	attachReport.append("<br>" + "<small>Availability Percent: " +  formatFraction(pct) + " %" + "</small>" + "\n");
            	// The outage table is fetched with workLocation and workOrg, the request's own
            	// location and organisation.
            	writeByURLHTMLTable(workLocation, entry.url, workOrg, pct);
            } // if
       } // for

       writeEmailTrailer();

       attachReport.append("</body>");
       attachReport.append("</html>");

       // The whole page is written to the debug log before it is attached.
       servletMain.debugLog(sessionId, 2, methodName,  "attachReport=\n" + attachReport.toString());

       if (! valid) return false;

       // Final subject: tag, " - ", base subject, then "_" and any phrase from setMessage, e.g.
       // "(STATUS:  OK) - <base>_FYI".
       if ( ! setMessage(msg, subjectPrefix + " - " + BYURL_SUBJECT, subject, "text/html", true))
           return false;

       return true;
   
    } // writeByURLHTML


    /**
    * Write results of the mail request to the display.
    *
    * @param   reportData  not used
    * @param   userName    address the report was mailed to
    * @return  true
    */
    public boolean writeReport(byte[] reportData, String userName)
    {
        String methodName = "[KFCmail:writeReport] ";
        servletMain.debugLog(sessionId, 2, methodName, "Entry:");
        // The recipient is HTML-escaped in the success header. A null name selects the error
        // header instead.
        if (userName != null)
        writeHeader(null, "PrintReport",
                "Report successfully mailed to " + escapeHtml(userName) + "<br>", null);

        else writeHeader(null, "Error",
                "Report could not be mailed to " + userName + "<br>", null);

        helpURL = null;
        writeTrailer();

        // Closes the page through the servlet writer, which the three-argument constructor sets
        // only when given a writer.
        writer.println("</left>");
        writer.println("</body>");
        writer.println("</html>");

        return true;
    } // writeReport


    /**
     * Writes the forward form. Its field names match the FORM_PARAM constants, so pressing Forward
     * returns to sendMail with FORWARD, GOMAIL, MAILFORMAT, MENUTEXT and ADDTEXT set. Requires a
     * profile with a response object for link encoding, and the servlet writer. Always returns
     * true.
     */
    public boolean writeForwardPage()
    {
        String methodName = "[KFCmail:writeForwardPage] ";
        servletMain.debugLog(sessionId, 2, methodName, "Entry:");



        writeHeader( null, "ForwardMail", "Forward Report Request", null);

         // write the form out

        String url = "/KFCservlet/" + "kfcprn.html";
        // encodeURL adds the session id to the link when the servlet container uses URL rewriting,
        // so the forward request stays in the same session.
        url = profile.getResponse().encodeURL(url);
        writer.println("<form method=\"GET\" action=\"" + url + "\">");


        writer.println("<p align=\"center\">Forward to another Email account<br>");
        // Alternate recipient; sendMail passes it to the non-strict address parse, so a
        // comma-separated list is accepted.
        writer.println("<input type=\"text\" name=\"GOMAIL\" size=\"27\"><br>");
        writer.println("Email Format :");
        // HTML is pre-checked. "TEXT" maps to format 1 and "PDA" to 3 in sendMail.
        writer.println("<input type=\"RADIO\" name=\"MAILFORMAT\" value=\"HTML\"  CHECKED>HTML<input type=\"RADIO\" name=\"MAILFORMAT\" value=\"TEXT\">Plain Text<input type=\"RADIO\" name=\"MAILFORMAT\" value=\"PDA\">PDA<BR>");

        writer.println("<P align=center>Select phrase to include in subject.<br>");
        // The chosen phrase reaches the writers as the subject argument; FYI is preselected.
        writer.println("<select size=\"1\" name=\"MENUTEXT\">");
        writer.println("<option selected>FYI");
        writer.println("<option>Please take corrective action");
        writer.println("<option>Please advise on this situation");
        writer.println("<option>Please call to discuss");
        writer.println("<option>Please follow up on this");
        writer.println("<option>Your Copy (No action needed)");
        writer.println("</select>");

        writer.println("<P align=center>Enter any additional text to be sent.<BR>");
        // Free text that appears in brackets in the report body.
        writer.println("<textarea rows=\"2\" name=\"ADDTEXT\" cols=\"20\"></textarea>");

        writer.println("<input type=\"submit\" value=\"Forward\" name=\"FORWARD\">");

        writer.println("<input type=\"reset\" value=\"Reset\" name=\"RESET\">");


        // The help link is encoded the same way as the form action and used by writeTrailer.
        helpURL = profile.getResponse().encodeURL("/candlePDA/help/kfoforward.htm");

        writeTrailer();


        // The form is closed after the trailer, so the trailer output sits inside the form.
        writer.println("</form>");
        writer.println("</left>");
        writer.println("</body>");
        writer.println("</html>");

        return true;
    } // writeForwardPage

    /**
     * Fetches the locations list (type 8) for workOrg with no location or item and decodes it.
     * Returns null on any non-zero code. Logs use the overload without a session id.
     */
    public KFClocationsData getLocations()
    {
        String methodName = "[KFCmail:getLocations] ";
        servletMain.debugLog(2, methodName, null);

        KFClocationsData data = new KFClocationsData(this);

        // The local reportResponse hides the field, so buildReport's stored response is untouched.
        byte[] reportResponse = getReportData(8, null, null, workOrg, MAX_SCROLL_AMOUNT, 0, autoReport);

        servletMain.debugLog(2, methodName, "Calling JNI function.");
        int rc = mapData(reportResponse, data, 8);
        servletMain.debugLog(2, methodName, "Returned from JNI, rc=" + rc);

        if (rc != 0) return null;
        return data;

    } // getLocations


    /**
     * Appends the servlet's current time stamp, the account name and the server host name,
     * upper-cased, to attachReport, as lines or as HTML. The account is the argument if given,
     * else workVirUser, workUser, then profile.userName, else "Unknown". The profile fallback
     * requires a non-null profile. For example, workUser "ops1" prints "Account: OPS1".
     */
    public void writeTimeStamp(String account, boolean flatText)
    {
        String methodName = "[KFCmail:writeTimeStamp] ";
        servletMain.debugLog(sessionId, 2, methodName, "Entry: " + account);

        // The servlet provides the time stamp in the variant that matches the output style.
        String tStamp = servletMain.getTimeStamp(flatText);

        String tempAccount;

        // Alert senders pass a time stamp or location here, and that value is printed on the
        // Account line.
        if (account != null) tempAccount = account;

        else {
            if (workVirUser != null) tempAccount = workVirUser;
            else if (workUser != null) tempAccount = workUser;
            else if (profile.userName != null) tempAccount = profile.userName;

            else {
                servletMain.debugLog(sessionId, 1, methodName, "Error: could not determine user name.");
                // "Unknown" is used when no name source is set, after logging an error.
                tempAccount = "Unknown";
            } // else

        } // else

        servletMain.debugLog(sessionId, 2, methodName, "workUser=" + tempAccount);

        if (flatText) {
            attachReport.append(tStamp + "\n");
            attachReport.append("Account: " + tempAccount.toUpperCase() + "\n");
            attachReport.append("Server: " + KFCservlet.ServerHostName.toUpperCase() + "\n");
        }
        else {
            // HTML variant: small "e-mailed on" line, then bold Account and Server lines followed
            // by a blank line.
            attachReport.append("<font size=2>e-mailed on:&nbsp;" + tStamp + "</font><br>");
            attachReport.append("<b><font size=2>Account:&nbsp;" + tempAccount.toUpperCase() + "</font></b><br>");
            attachReport.append("<b><font size=2>Server:&nbsp;"+KFCservlet.ServerHostName.toUpperCase()+ "</font></b><br><br>");
        } // else

    } // writeTimeStamp

    /**
     * Starts an HTML report body: page title with the upper-cased organisation, banner, a logon
     * link on this server's host, report title, time stamp block, optional report interval and the
     * escaped addText. workOrg and attachReport must be non-null. The page and body stay open; the
     * writers close them.
     */
    public void writeEmailHeader(String reportTitle, String startDate, String endDate, int interval, String addText)
    {
        String methodName = "[KFCmail:writeEmailHeader] ";
        servletMain.debugLog(2, methodName, null);

        attachReport.append("<html>");
        attachReport.append("<head>");
        // buildReport lower-cases workOrg, so "org1" appears here as "ORG1".
        attachReport.append("<title>" + EMAIL_PAGE_TITLE + " for " + workOrg.toUpperCase() + "</title>");
        attachReport.append("</head>");
        attachReport.append("<body bgcolor=white>");
        attachReport.append("<FONT SIZE=+4>Brightwave</FONT>");
        attachReport.append("<center>");
        attachReport.append("<FONT SIZE=+2><b>"+productName+"</b></FONT><br>");
        attachReport.append("<b>Brightwave Inc.</b><br>");
        attachReport.append("<small><b>For more information <a href=\"http://www.brightwave.example\"><i>www.brightwave.example</i></a></b></small><br>");
        // The logon link is built from the servlet's host name.
        attachReport.append("<center><small><b>or<br><i><a href=\"http://"+KFCservlet.ServerHostName+"/candlebrowser/kfologon.html\">Logon to "+productName+"</a></small></i></b><br>");

        attachReport.append("<br><b>" + reportTitle + "</b><br>");

        // Account resolution follows writeTimeStamp's fallback chain, since no account is passed.
        writeTimeStamp(null, false);         // not flat text

        attachReport.append("<center>");

        String date = "";

        try {
            // Both stamps must be non-null and non-empty. Each prints characters 0–13 and 15–22
            // plus the time zone name.
            if (startDate != null && endDate != null) {
                if (startDate.compareTo("") != 0 && endDate.compareTo("") != 0) {
                    date = startDate.substring(0, 14);
                    date = date + " " + startDate.substring(15, 23) +
                    " " + KFCservlet.timeZoneName + "<br>";
                    date = date + endDate.substring(0, 14);
                    date = date + " " + endDate.substring(15, 23) +
                    " " + KFCservlet.timeZoneName;

                    attachReport.append("<small><b>Report Interval:</small></b><br>");
                    attachReport.append("<small>" + date + "</small><br>");
                } // if
            } // if
        } // try
	
        catch (IndexOutOfBoundsException ex)
        {
            // A short stamp is only logged, and the interval lines are left out because date is
            // appended only after both stamps are cut. The log call reads the session id from
            // profile.
            servletMain.debugLog(profile.getSessionId(), 1, methodName, "Error: " + ex);
        } // catch

        // A zero interval, as in the alert reports, skips the duration line.
        if (interval != 0)
        {
            attachReport.append("<small>" + formatIntervalTime(interval, false) + "</small><br>");
            attachReport.append("<br>");
        }

        // Only the HTML bodies escape addText; the text writers insert it unchanged.
        if ( addText != null ) attachReport.append( "<i>[" + escapeHtml(addText) + "]</i><br><br>");

     } // writeEmailHeader


    public void writeEmailTrailer()
    {
        String methodName = "[KFCmail:writeEmailTrailer] ";
        servletMain.debugLog(2, methodName, null);

        attachReport.append("<center>");
        attachReport.append("<br><br><small>Copyright(c) 2001, Brightwave Inc. For more information ");
        attachReport.append("<br>visit Brightwave at <a href=\"http://www.brightwave.example\"><i>www.brightwave.example</i></a>");

    } // writeEmailTrailer

    /**
     * Sets the final subject and attaches attachReport as the single body with the given MIME
     * type. The addText parameter receives the caller's subject phrase, joined with "_". An
     * unavailable report gets "(Report Not Available)" appended, so base, "FYI" and false give
     * "<base>_FYI(Report Not Available)". Returns false only on MessagingException.
     */
    public boolean setMessage(Message msg, String subject, String addText, String type, boolean available)
    {
        String methodName = "[KFCmail:setMsgSubject] ";

        String preface = subject;
        // A null phrase adds nothing, so scheduled and plain sends keep just the base subject.
        if ( addText != null ) preface += ("_" + addText);
        if (  ! available )  preface += "(Report Not Available)";

        try {
            msg.setSubject(preface);

            // The current attachReport is read here, so the notice swap in the writers must happen
            // before this call.
            msg.setDataHandler(new DataHandler(new ByteArrayDataSource(attachReport.toString(), type)));
        }

        catch (MessagingException mex) {
            servletMain.debugLog(sessionId, 1, methodName, "Error: " + mex);
            mex.printStackTrace();
            return false;
        } // catch

        return true;
    } // setMessage

    /**
     * Replaces the five HTML-special characters with entities in one pass, e.g. a<b & 'c' becomes
     * a&lt;b &amp; &#39;c&#39;. text must not be null, because its length is read first.
     */
    private static String escapeHtml(String text)
    {
        // Initial capacity is the input length; the buffer grows as entities make the output
        // longer.
        StringBuffer out = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            switch (c)
            {
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '&': out.append("&amp;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&#39;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * Returns the user for the current run, as set by the profile constructor or autoMail.
     */
    public String getWorkUser()
    {
        String methodName = "[KFCmail:getWorkUser] ";
        return workUser;
    }

    /**
     * Returns the organisation for the current run; after buildReport runs with a profile, this is
     * the lower-cased form.
     */
    public String getWorkOrg()
    {
        String methodName = "[KFCmail:getWorkOrg] ";
        return workOrg;
    }
} // KFCmail
