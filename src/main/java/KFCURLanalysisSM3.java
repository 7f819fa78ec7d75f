import java.io.PrintWriter;

/**
 * URL response time analysis: the anatomy of one URL's average response time over the report
 * period. The Segmentation view splits it into internet, web server and client time; the Web
 * Browser view into load, resolve and overlap time, with the objects the page references.
 */
public class KFCURLanalysisSM3 extends KFCreport {

    /** Used for output to the browser. */
    private PrintWriter writer;

    /** main servlet. */
    private KFCservlet servletMain;

    /** The user's display session information. */
    private KFCprofile profile;

    /** Report data: the page itself, and the objects it references. */
    private KFCdataSM3   servData;
    private KFCdataSM3   objData;

    /** KFC report name. */
    private String reportURL = KFCservlet.KFC_URLANALYSIS_URL;

    /** KFC report ID number. */
    protected int reportType = KFCservlet.KFC_URLANALYSIS_TYPE;

    protected String reportImage  = "/candlebrowser/images/webbrowser.gif";

    protected String headerTitle;
    protected String reportTitle;
    protected int    reportView;

    protected String url = null;

    /** The two views, and the texts of their buttons. */
    public int[]    views     = {REPORT_VIEW_SEGMENTATION, REPORT_VIEW_WEB_BROWSER};
    public String[] viewNames = {"KFCRPT173", "KFCRPT174"};

    /**
     * KFCURLanalysisSM3 constructor comment.
     * @param main KFCservlet
     * @param writer PrintWriter
     * @param profile KFCprofile
     */
    public KFCURLanalysisSM3(KFCservlet main, PrintWriter writer, KFCprofile profile) {
        super(main,writer,profile);

        String methodName = "[KFCURLanalysisSM3:KFCURLanalysisSM3] ";
        this.servletMain = main;
        this.profile = profile;

        if (this.profile != null) {
            sessionId = this.profile.getSessionId();
        }
        this.servletMain.debugLog(sessionId,2,methodName,null);

        this.writer = writer;

        headerTitle = servletMain.getText(profile.getLanguage(), "KFCHDR039");

        // VIEW is saved for this report type; without it the saved view is used (Web Browser
        // by default).
        String param = servletMain.getFormParameter("VIEW",profile);
        if (param != null) {
            this.reportView = Integer.parseInt(param);
            this.profile.setReportView(reportType, reportView);
        } else {
            this.reportView = profile.getReportView(reportType);
        }

        reportTitle = servletMain.getText(profile.getLanguage(), "KFCRPT175") + " - "
            + servletMain.getText(profile.getLanguage(),
                                  reportView == REPORT_VIEW_SEGMENTATION ? viewNames[0] : viewNames[1]);
    }

    /**
     * Generates the URL Response Time Analysis report.
     * @param history byte[]
     * @param callingScript String
     * @return boolean
     */
    public boolean writeReport(byte[] history, String callingScript) {
        String methodName = "[KFCURLanalysisSM3:writeReport] ";
        servletMain.debugLog(sessionId,2, methodName,"Entry: serverName<"+callingScript+">");

        // The URL is the form's, else the one last selected, else the first URL with data.
        url = servletMain.getFormParameter("URL",profile);
        if (url == null || url.equals("")) {
            url = profile.selectedURL;
        }
        if (url == null || url.equals("")) {
            KFCurlDataSM3 urlData = new KFCurlDataSM3(this);
            if (urlData.getCount() == 0) {
                writeErrorReport(KFCservlet.ServerHostName,
                                 servletMain.getText("english", "KFCRPT014"), true);
                return false;
            }
            url = urlData.getData(0).url;
        }
        profile.selectedURL = url;
        servletMain.debugLog(sessionId,2,methodName,"profile.selectedURL = "+url);

        servData = new KFCdataSM3(this, url, true, false);     // the page, averaged
        objData = new KFCdataSM3(this, url, true, true);       // its objects, averaged

        String timeStamp;
        if (servData.getCount() > 0) {
            timeStamp = servData.getPeriodStart() + " " + KFCservlet.timeZoneName + "<br>"
                + servData.getPeriodEnd() + " " + KFCservlet.timeZoneName;
        } else {
            timeStamp = "<i>" + servletMain.getText(profile.getLanguage(), "KFCRPT013") + "</i>";
        }

        writeHeader(null, headerTitle, reportTitle, timeStamp);

        writer.println("<center>");
        writer.println("<font color=\"#3333CC\" size=\"2\" face=\"arial\">"
            + servletMain.getText(profile.getLanguage(), "KFCRPT011") + "&nbsp;"
            + servData.getReportInterval() + " hours"
            + "</font><br>");

        writeViewOptions();

        writer.println("<table border=1 cellspacing=0 width=75%>");
        writer.println("<tr><td colspan=\"2\" align=\"center\"><font color=\"#FF9933\" face=\"arial\"><b>"
            + servletMain.getText(profile.getLanguage(), "KFCRPT127") + "</b></font></td></tr>");
        writeTextRow("KFCRPT128", KFCassignOrgReport.escapeHtml(profile.trimURLDisplay ? trimURLquery(url) : url));

        if (servData.getCount() == 0) {
            writeTextRow("KFCRPT130", servletMain.getText(profile.getLanguage(), "KFCRPT126"));
        } else {
            KFCentrySM3 data = servData.getData(0);
            writeTextRow("KFCRPT130", "<img border=\"0\" src=\"/candlebrowser/images/"
                + getThresholdImage(THRESHOLD_BROWSER_TYPE, data.respTime/1000.0) + "\">");
            writeTimeRow("KFCRPT102", THRESHOLD_BROWSER_TYPE, data.respTime);
            if (reportView == REPORT_VIEW_SEGMENTATION) {
                writeTimeRow("KFCRPT118", THRESHOLD_NETWORK_TYPE, data.networkTime);
                writeTimeRow("KFCRPT104", THRESHOLD_SERVER_TYPE, data.serverTime);
                writeTimeRow("KFCRPT170", THRESHOLD_CLIENT_TYPE, data.clientTime);
            } else {
                writeTimeRow("KFCRPT123", THRESHOLD_LOAD_TYPE, data.loadTime);
                writeTimeRow("KFCRPT121", THRESHOLD_RESOLVE_TYPE, data.resolveTime);
                writeTimeRow("KFCRPT169", THRESHOLD_NONE, data.overlapTime);
                writeTextRow("KFCRPT108", data.headerCount + " / " + doubleFormat.format(data.headerResolve/1000.0) + " Sec");
                writeTextRow("KFCRPT150", Integer.toString(data.objectCount));
                writeTextRow("KFCRPT152", Integer.toString(data.bytesPerSecond));
            }
        }
        writer.println("</table>");

        if (reportView != REPORT_VIEW_SEGMENTATION && objData.getCount() > 0) {
            writeObjectTable();
        }

        writer.println("</center>");

        // No Send, Forward or Subscribe buttons and no lastReportRequest: the mail code has no
        // report of this type.
        writeTrailer();
        return true;
    }

    /**
     * Writes the objects the URL references, one row each with its timing columns.
     */
    private void writeObjectTable() {
        writer.println("<br><table border=1 cellspacing=0 width=100%>");
        writer.println("<tr><td>&nbsp;</td>");
        String[] cols = {"KFCRPT111", "KFCRPT102", "KFCRPT123", "KFCRPT121", "KFCRPT169"};
        for (int c = 0; c < cols.length; c++) {
            writer.println("<td align=\"center\"><small><font color=\"#FF9933\" face=\"arial\"><b>"
                + servletMain.getText(profile.getLanguage(), cols[c]) + "</b></font></small></td>");
        }
        writer.println("</tr>");
        for (int i = 0; i < objData.getCount(); i++) {
            KFCentrySM3 data = objData.getData(i);
            writer.println("<tr height=\"26\">");
            writer.println("<td ><img border=\"0\" height=\"25\" src=\"" + reportImage + "\"></td>");
            writer.println("<td align=\"left\"><small><font color=\"#3333CC\" face=\"arial\">"
                + KFCassignOrgReport.escapeHtml(profile.trimURLDisplay ? trimURLquery(data.url) : data.url) + "</font></small></td>");
            writeCellWithBackgroundImage(THRESHOLD_BROWSER_TYPE, data.respTime/1000.0, null);
            writeCellWithBackgroundImage(THRESHOLD_LOAD_TYPE, data.loadTime/1000.0, null);
            writeCellWithBackgroundImage(THRESHOLD_RESOLVE_TYPE, data.resolveTime/1000.0, null);
            writeCellWithBackgroundImage(THRESHOLD_NONE, data.overlapTime/1000.0, null);
            writer.println("</tr>");
        }
        writer.println("</table>");
    }

    /** The start of a row of the anatomy table, with its label cell. */
    private String labelCell(String labelKey) {
        return "<tr><td align=\"left\" width=\"40%\"><font color=\"#3333CC\" face=\"arial\" size=\"2\"><b>"
            + servletMain.getText(profile.getLanguage(), labelKey) + "</b></font></td>";
    }

    /** One row of the anatomy table: a label and a text. */
    private void writeTextRow(String labelKey, String text) {
        writer.println(labelCell(labelKey)
            + "<td align=\"center\"><font color=\"#000099\" face=\"arial\" size=\"2\">" + text + "</font></td></tr>");
    }

    /** One row of the anatomy table: a label and a time in ms, shown in seconds against its threshold. */
    private void writeTimeRow(String labelKey, int thresholdType, int timeMs) {
        writer.println(labelCell(labelKey));
        writeCellWithBackgroundImage(thresholdType, timeMs/1000.0, null);
        writer.println("</tr>");
    }

    /**
     * Writes a button for the view that is not shown; each sends its view number as VIEW and
     * the URL.
     */
    public void writeViewOptions() {
        servletMain.debugLog(sessionId,2,"[KFCURLanalysisSM3:writeViewOptions] ","Entry ...");

        String buttonStyle = "background-color: #CCCCFF; color=#000080; font-size=75%; font-weight=bold; width=80";

        writer.println("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">");
        writer.println("<tr>");
        writer.println("   <td width=\"90%\"></td>");
        for (int i=0 ; i<views.length; i++) {
            if (views[i] != reportView) {
                String encodedURL = profile.getResponse().encodeURL("/KFCservlet/" + reportURL);
                writer.println("   <form method=\"GET\" name=\"OPT" + i + "\" action=\"" + encodedURL + "\">");
                writer.println("   <input type=\"hidden\" name=\"VIEW\" value=\"" + views[i] + "\">");
                writer.println("   <input type=\"hidden\" name=\"URL\" value=\"" + KFCassignOrgReport.escapeHtml(url) + "\">");
                writer.println("<input type=\"hidden\" name=\"SIGNONTYPE\" value=\"IEWEBMON\">");
                writer.println("<input type=\"hidden\" name=\"APPTYPE\" value=\"SM3\">");
                writer.println("   <td width=\"1%\">");
                writer.println("   &nbsp;<input type=\"submit\" "
                           + "value=\"" + servletMain.getText(profile.getLanguage(), viewNames[i])+ "\" "
                           + "name=\"B1\" "
                           + "style=\""+buttonStyle+"\">");
                writer.println("   </td>");
                writer.println("   </form>");
            }
        }
        writer.println("</tr>");
        writer.println("</table>");
    }

}
