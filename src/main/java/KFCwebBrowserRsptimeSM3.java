/*
 * Builds the HTML response-time report page for browser URLs. The constructor resolves the view
 * from the VIEW parameter or the profile's saved view, then sets the title and the per-row
 * drilldown link. writeReport either reuses the data object kept on the profile, when a BIDX
 * paging request arrives, or builds and sorts a new KFCdataSM3 and stores it there. It then
 * formats the period time stamp, applies any find string to choose the first row, and calls
 * writeRsptimeReport. writeRsptimeReport writes the header, the view buttons, the index bar, the
 * sortable column headings, up to ten rows and the trailer. State shared across requests lives on
 * the profile in servData, findStr, the saved view and lastReportRequest.
 */
import java.io.PrintWriter;
import java.net.URLEncoder;

public class KFCwebBrowserRsptimeSM3 extends KFCreport {

    /** Request variable : Sort by user response time. */
    public static final String FORM_PARAM_SORTBYTYPE = "SORTBYTYPE";

    /** Used for output to the browser. */
    private PrintWriter writer;

    /** main servlet. */
    private KFCservlet servletMain;

    /** The user's display session information. */
    private KFCprofile profile;

    /** Report data. */
    private KFCdataSM3   servData;

    /** KFC report name. */
    private String reportURL = "kfcwebbrowser.html";

    /** KFC report ID number. */
    protected int reportType = 431;

    /**
     * Icon drawn in the first cell of every data row and of the no-data row.
     */
    protected String reportImage  = "/candlebrowser/images/webbrowser.gif";
    
    protected String headerTitle;
    protected String reportTitle;
    protected int    reportView;
    protected String linkURL ;

    protected String url = null;

    /**
     * Text keys for the view buttons; the array index is the VIEW value each button submits, so
     * index 0 sends VIEW=0 and index 1 sends VIEW=1.
     */
    public String[] viewNames = {"KFCRPT138", "KFCRPT139"};

    /**
     * KFCwebBrowserRsptimeSM3 constructor comment.
     * @param main KFCservlet
     * @param writer PrintWriter
     * @param profile KFCprofile
     */
    public KFCwebBrowserRsptimeSM3(KFCservlet main, PrintWriter writer, KFCprofile profile) {
        // The base constructor runs first; sessionId, queryString and the threshold image fields
        // used below are not declared here and come from KFCreport.
        super(main,writer,profile);

        String methodName = "[KFCwebBrowserRsptimeSM3:KFCwebBrowserRsptimeSM3] ";
        this.servletMain = main;
        this.profile = profile;

        // When profile is null, sessionId keeps its inherited value for the log call.
        if (this.profile != null) {
            sessionId = this.profile.getSessionId();
        }
        this.servletMain.debugLog(sessionId,2,methodName,null);

        this.writer = writer;

        // The four threshold image names are set before any output is written.
        thresholdImage_NA    = "graybubble2.gif";
        thresholdImage_OK    = "greenbubble2.gif";
        thresholdImage_WARN  = "yellowbubble2.gif";
        thresholdImage_ALERT = "redbubble2.gif";

        headerTitle = servletMain.getText(profile.getLanguage(), "KFCHDR036");

        // An explicit VIEW parameter wins over the stored preference. Every view except 2, the
        // drilldown, is saved under reportType, so a later request without VIEW falls back to the
        // last non-drilldown view rather than a drilldown.
        String param = servletMain.getFormParameter("VIEW",profile);
        if (param != null) {
            this.reportView = Integer.parseInt(param);
            if (this.reportView != 2) {
                this.profile.setReportView(reportType, reportView);
            }
        } else {
            this.reportView = profile.getReportView(reportType);
        }

        // The URL being drilled into; it is null when the request carries no URL parameter.
        this.url = servletMain.getFormParameter("URL",this.profile);

        // Sets the link placed on each row and the title. Views 1 and default link back to this
        // report with VIEW=2, while view 2 links on to the transaction summary.
        switch (reportView) {
            case 1 :
                // The separator is written as &amp; because the link ends up inside an HTML href
                // attribute.
                linkURL = "/KFCservlet/" + reportURL + "?" + "VIEW" + "=" + 2 + "&amp;" + queryString;
                reportTitle = servletMain.getText(profile.getLanguage(), "KFCRPT142");
                break;
            case 2 :  // DRILLDOWN
                // In view 2 the encoded URL is appended to the shared queryString, so every later
                // link built from queryString carries it. For example, a/b?x=1 is appended as
                // URL=a%2Fb%3Fx%3D1.
                queryString += (url == null ? "" : "&amp;URL=" + URLEncoder.encode(url));       // Add the URL to the query string
                linkURL = "/KFCservlet/kfctranssummary.html?VIEW=0&amp;" + queryString;  // Drill down to the transaction summary
                reportTitle = servletMain.getText(profile.getLanguage(), "KFCRPT143");
                break;
            default :
                linkURL = "/KFCservlet/" + reportURL + "?" + "VIEW" + "=" + 2 + "&amp;" + queryString;
                reportTitle = servletMain.getText(profile.getLanguage(), "KFCRPT141");
        }

    }

    /**
     * Generates KFC Web Browser Response Time Report.
     * @param history byte[]
     * @param callingScript String
     * @return boolean
     */
    public boolean writeReport(byte[] history, String callingScript) {
        String methodName = "[KFCwebBrowserRspTime:writeReport] ";
        servletMain.debugLog(sessionId,2, methodName,"Entry: serverName<"+callingScript+">");

        int bIndex = 0;
        String errorMessage = null;
        boolean noData = false;
        int sortItem = 0;

        String URLfindString      = null;

        // A BIDX value marks a top, bottom, next or previous request. The stored data is reused
        // only if profile.servData is a KFCdataSM3; otherwise the data is rebuilt and re-sorted as
        // on a first request. The rebuilt object is stored on the profile so later paging requests
        // skip both steps.
        String param = servletMain.getFormParameter("BIDX",profile);   // block index request
        if (param != null && profile.servData instanceof KFCdataSM3) {
            servletMain.debugLog(sessionId,2,methodName,"Using persisted data");
            servData = (KFCdataSM3) profile.servData;
            /*
            Case 1: top, bottom, next or previous
                BIDX passed (index of first entry on browser page)
                Use block index to get data; the previous search value is reset.
            Case 2: search string entered
                Find first index
                Send results back to browser
            */
            servletMain.debugLog(sessionId,2,methodName,"BY URL (Top, Bottom, Next, Presvious) button case.");

            try {
                // A BIDX value that is not a number ends the request with false, and no page is
                // written.
                bIndex = Integer.parseInt(param);
                // Clearing the saved find string stops a later sort or reprint from jumping back
                // to the old match instead of the paged position.
                profile.findStr = null;         // reset find string if going to top, bottom, next, previous
            } catch (NumberFormatException nfe) {
                servletMain.debugLog(sessionId,1,methodName,"Error: "+nfe);
                return false;
            }
        } else {
            // Create and sort the data object
            servletMain.debugLog(sessionId,2,methodName,"Form URL: "+this.url);
            // Only view 2 asks for transaction detail; the last constructor argument is true there
            // and false otherwise.
            if (reportView == 2) { // transactions view
                servData = new KFCdataSM3(this, this.url, true, true);     // get tran detail
            } else {
                servData = new KFCdataSM3(this, this.url, true, false);    // don't get tran detail
            }


            // SORTBYTYPE picks the sort key, and 2 is used when it is absent. A failed sort only
            // sets errorMessage, and the page is still written with the unsorted data.
            String sortParam = servletMain.getFormParameter(FORM_PARAM_SORTBYTYPE,profile);
            if (sortParam != null) {
                sortItem = Integer.parseInt(sortParam);
                if (!servData.sortData(sortItem)) {  // sorted
                    errorMessage = "Error sorting data.";
                }
            } else {
                if (!servData.sortData(2)) {
                    errorMessage = "Error sorting data.";
                }
            }

            // Store data object in profile
            profile.servData = servData;
        }

        // Needs at least 23 characters in the start string because the second substring ends at
        // index 22. The end string is not length-checked here; a short one throws
        // IndexOutOfBoundsException, which is caught below.
        String timeStamp   = null;     // A time stamp string to be put on the report header
        if ((servData.getCount() > 0)
            && (servData.getPeriodStart() != null)
            && (servData.getPeriodStart().length() > 22)) {
            // Drops character 14 and brackets the next eight. For example, a 23-character start
            // string AAAAAAAAAAAAAA_BBBBBBBB gives AAAAAAAAAAAAAA (BBBBBBBB) followed by the zone
            // name, then a line break and the end in the same form.
            try {
                timeStamp = servData.getPeriodStart().substring(0, 14)
                        + " ("
                        + servData.getPeriodStart().substring(15, 23)
                        + ") "
                        + KFCservlet.timeZoneName + "<br>"                      // GMT, CST, etc...
                        + servData.getPeriodEnd().substring(0, 14)
                        + " ("
                        + servData.getPeriodEnd().substring(15, 23)
                        + ") "
                        + KFCservlet.timeZoneName;
            } catch (IndexOutOfBoundsException e) {
                // A malformed period string ends the request with false, and nothing is written.
                servletMain.debugLog(sessionId,1, methodName,"Error: "+e);
                return false;
            }
        } else {
            // With no rows or no usable start string, the header gets the italic no-data text
            // instead of a time span.
            timeStamp = "<i>" + servletMain.getText(profile.getLanguage(), "KFCRPT013") + "</i>";
            noData = true;
        }

        // Try to get the "find string" (URLfindString)
        URLfindString = servletMain.getFormParameter("FIND",profile);
        // If no URLfindString, try using the one on the profile (provides ability to reprint after sort)
        if ((URLfindString == null) && (param == null) && (profile.findStr != null)) {
            // The saved find string is reused only on non-paging requests, so a sort link reprints
            // the page at the same match.
            URLfindString = profile.findStr;
        }

        // Finds the first entry whose url begins with the find text, comparing case-sensitively
        // and in the current sort order. If nothing matches, bIndex keeps 0 or the BIDX value. For
        // example, with urls a/x, b/y, b/z and find text b/, bIndex becomes 1.
        if (URLfindString != null) {
            profile.findStr = URLfindString;
            servletMain.debugLog(sessionId,2,methodName,"findStr = "+URLfindString);
            // User wants to jump to a specific URL entry
            int topIdx = servData.getCount();
            for (int tempIdx = 0; tempIdx < topIdx; tempIdx++) {
                if (servData.getData(tempIdx).url.startsWith(URLfindString)) {
                    bIndex = tempIdx;
                    break;
                }
            }
        }

        // Make a report
        writeRsptimeReport(timeStamp, errorMessage, bIndex, noData);

        // Returns true once the page has been written, even when sorting set errorMessage.
        return true;
    }

    /**
     * Generates KFC Web Browser Response Time Report.
     * @param timeStamp String
     * @param errorMessage String
     * @param bIndex int
     */
    public void writeRsptimeReport(String  timeStamp, String errorMessage, int bIndex, boolean noData) {
        String methodName = "[KFCwebBrowserRsptimeSM3:writeRsptimeReport] ";
        servletMain.debugLog(sessionId,2, methodName," timestamp="+timeStamp
                            +", bIndex="+bIndex);

        // Define (or initialize) local variables
        int rowCount     = 0;
        // Row output starts at bIndex, whether it came from BIDX or from the find match.
        int i            = bIndex;
        KFCentrySM3 data   = null;

        // This query, carrying VIEW and the encoded drill URL, is shared by the index bar and
        // every sort link so that paging and sorting stay in the same view.
        String urlQuery = "VIEW"+"="+reportView+(url == null ? "" : "&amp;"+"URL"+"="+URLEncoder.encode(url));

        // The header, with its title and time stamp, must come before any body HTML.
        writeHeader(null, headerTitle, reportTitle, timeStamp);

        int topIdx;

        // Start the big table
        writer.println("<center>");

        // Write out report interval
        String htmlString = "<font color=\"#3333CC\" size=\"2\" face=\"arial\">"
            + servletMain.getText(profile.getLanguage(), "KFCRPT011") + "&nbsp;"
            + servData.getReportInterval() + " hours"
            + "</font><br>";
        // The interval is printed with a literal hours suffix.
        writer.println(htmlString);

        // Only the drilldown view shows the URL being examined, HTML-escaped and trimmed when
        // profile.trimURLDisplay is set.
        if (reportView == 2) {  // transactions view, display URL
            if (profile.trimURLDisplay) {
                writer.println("<font face=\"Arial\" color=\"#FF9933\" size=\"3\"><b>"+ escapeHtml(trimURLquery(url)) +"</b></font>");
            } else {
                writer.println("<font face=\"Arial\" size=\"3\"><b>"+ escapeHtml(url) +"</b></font>");
            }
            writer.println("<br>");
        }

        /* Write out style options */
        if (reportView != 2) { // not transactions view
            // View switch buttons are drawn only outside view 2.
            writeViewOptions();
        }

        /* Create the index for the top of list box */
        topIdx = servData.getCount();
        // topIdx is the entry count and the exclusive upper bound of the row loop.
        servletMain.debugLog(sessionId,2,methodName,"bIndex="+bIndex+" topIdx="+topIdx);

        // Build indexBar
        buildIndexBar(bIndex, topIdx, reportURL, urlQuery,100);

        // The inherited indexBar is printed only when it is non-null.
        if (indexBar != null) {                                 // top menu bar w/ prev/next buttons
            writer.println(indexBar);
        }

        // Each heading links back to this report with its own SORTBYTYPE value. Columns 1 and 2
        // always use keys 1 and 2. Columns 3 to 5 use 5, 6 and 12 in view 1 and 4, 3 and 11
        // otherwise, because those views show different data in those columns.
        String sortURL1 = profile.getResponse().encodeURL("/KFCservlet/"+reportURL+"?"+urlQuery+"&amp;"+FORM_PARAM_SORTBYTYPE+"="+1 +"&amp;"+queryString);
        String sortURL2 = profile.getResponse().encodeURL("/KFCservlet/"+reportURL+"?"+urlQuery+"&amp;"+FORM_PARAM_SORTBYTYPE+"="+2     +"&amp;"+queryString);
        String sortURL3;
        if (reportView == 1) {
            sortURL3 = profile.getResponse().encodeURL("/KFCservlet/"+reportURL+"?"+urlQuery+"&amp;"+FORM_PARAM_SORTBYTYPE+"="+5     +"&amp;"+queryString);
        } else {
            sortURL3 = profile.getResponse().encodeURL("/KFCservlet/"+reportURL+"?"+urlQuery+"&amp;"+FORM_PARAM_SORTBYTYPE+"="+4  +"&amp;"+queryString);
        }
        String sortURL4;
        if (reportView == 1) {
            sortURL4 = profile.getResponse().encodeURL("/KFCservlet/"+reportURL+"?"+urlQuery+"&amp;"+FORM_PARAM_SORTBYTYPE+"="+6 +"&amp;"+queryString);
        } else {
            sortURL4 = profile.getResponse().encodeURL("/KFCservlet/"+reportURL+"?"+urlQuery+"&amp;"+FORM_PARAM_SORTBYTYPE+"="+3       +"&amp;"+queryString);
        }
        String sortURL5;
        if (reportView == 1) {
            sortURL5 = profile.getResponse().encodeURL("/KFCservlet/"+reportURL+"?"+urlQuery+"&amp;"+FORM_PARAM_SORTBYTYPE+"="+12     +"&amp;"+queryString);
        } else {
            sortURL5 = profile.getResponse().encodeURL("/KFCservlet/"+reportURL+"?"+urlQuery+"&amp;"+FORM_PARAM_SORTBYTYPE+"="+11       +"&amp;"+queryString);
        }

        // Column 1 is relabeled only in view 2, and columns 3 to 5 get one label set for view 1
        // and another for all other views.
        String col1Str = servletMain.getText(profile.getLanguage(), "KFCRPT125");
        String col2Str = servletMain.getText(profile.getLanguage(), "KFCRPT028");
        String col3Str;
        String col4Str;
        String col5Str;

        if (reportView == 1) {  // Network View
            col3Str        = servletMain.getText(profile.getLanguage(), "KFCRPT123");
            col4Str        = servletMain.getText(profile.getLanguage(), "KFCRPT121");
            col5Str        = servletMain.getText(profile.getLanguage(), "KFCRPT169");
        } else {                                             // Transaction View
            if (reportView == 2) { // Transactions
                col1Str        = servletMain.getText(profile.getLanguage(), "KFCRPT111");
            }
            col3Str        = servletMain.getText(profile.getLanguage(), "KFCRPT103");
            col4Str        = servletMain.getText(profile.getLanguage(), "KFCRPT122");
            col5Str        = servletMain.getText(profile.getLanguage(), "KFCRPT170");
        }

        // Six columns in all: an icon column with no heading, then five sortable ones.
        writer.println("<table border=1 cellspacing=0 width=100%>");
        writer.println("<tbody>");
        writer.println("<tr>");
        writer.println("<td align=\"CENTER\">&nbsp;</td>");

        writer.println("<td align=\"left\" width=\"48%\"><small>"
         + "<a href=\"" +  sortURL1 + "\""
         + " title=\"" + "Click to sort" + "\">"
         + "<font color=\"#FF9933\" face=\"arial\"><b>" + col1Str + "</b></font>"
         + "</a></small></td>");
        writer.println("<td align=\"center\" width=\"13%\"><small>"
         + "<a href=\"" +  sortURL2 + "\""
         + " title=\"" + "Click to sort" + "\">"
         + "<font color=\"#FF9933\" face=\"arial\"><b>" + col2Str + "</b></font>"
         + "</a></small></td>");
        writer.println("<td align=\"center\" width=\"13%\"><small>"
         + "<a href=\"" +  sortURL3 + "\""
         + " title=\"" + "Click to sort" + "\">"
         + "<font color=\"#FF9933\" face=\"arial\"><b>" + col3Str + "</b></font>"
         + "</a></small></td>");
        writer.println("<td align=\"center\" width=\"13%\"><small>"
         + "<a href=\"" +  sortURL4 + "\""
         + " title=\"" + "Click to sort" + "\">"
         + "<font color=\"#FF9933\" face=\"arial\"><b>" + col4Str + "</b></font>"
         + "</a></small></td>");

        // In view 1 the fifth heading is two text keys joined by a line break.
        if (reportView == 1) {  // network view had different column5 text
            writer.println("<td align=\"center\" width=\"13%\"><small>"
               + "<a href=\"" +  sortURL5 + "\""
               + " title=\"" + "Click to sort" + "\">"
               + "<font color=\"#FF9933\" face=\"arial\"><b>"
               + servletMain.getText(profile.getLanguage(), "KFCRPT176") + "<br>" + servletMain.getText(profile.getLanguage(), "KFCRPT177") + "</b></font>"
               + "</a></small></td>");
        } else {
            writer.println("<td align=\"center\" width=\"13%\"><small>"
               + "<a href=\"" +  sortURL5 + "\""
               + " title=\"" + "Click to sort" + "\">"
               + "<font color=\"#FF9933\" face=\"arial\"><b>" + col5Str + "</b></font>"
               + "</a></small></td>");
        }

        writer.println("</tr>");

        // Writes rows from bIndex toward topIdx. The rowCount check below caps each page at ten
        // rows.
        if (servData.getCount() != 0) {
            for (; i < topIdx; i++) {
                data = servData.getData(i);

                // GO through the data, and get ready to write it out
                String urlDrillURL = profile.getResponse().encodeURL(linkURL+"&amp;URL="+URLEncoder.encode(data.url));

                // START A NEW LINE
                writer.println("<tr height=\"26\">");
                // Every row begins with the report icon cell, matching the empty heading cell.
                writer.println("<td ><img border=\"0\" height=\"25\" src=\"" + reportImage + "\"></td>");

                // The entry URL is escaped before output, and it is trimmed only when the profile
                // asks for it.
                String urlName = "";
                if (profile.trimURLDisplay) {
                    urlName = escapeHtml(trimURLquery(data.url));
                } else {
                    urlName = escapeHtml(data.url);
                }

                // Views 1 and default wrap the name in a link made of linkURL plus this entry's
                // encoded URL; view 2 prints it as plain text. Each value is divided by 1000.0, so
                // a stored 2500 is shown as 2.5. The first argument differs per column and view.
                switch (reportView) {
                    case 1:
                        writer.println("<td align=\"left\"><a href=\"" + urlDrillURL + "\">"
                           + "<small><font color=\"#3333CC\" face=\"arial\">"
                           + urlName + "</font></small>"
                           + "</a>"
                           + "</td>");

                        writeCellWithBackgroundImage(6, (double)(data.respTime/1000.0), null);
                        writeCellWithBackgroundImage(12, (double)(data.loadTime/1000.0), null);
                        writeCellWithBackgroundImage(13, (double)(data.resolveTime/1000.0), null);
                        writeCellWithBackgroundImage(15, (double)(data.overlapTime/1000.0), null);
                        break;

                    case 2:
                        writer.println("<td align=\"left\">"
                           + "<small><font color=\"#3333CC\" face=\"arial\">"
                           + urlName + "</font></small>"
                           + "</td>");

                        // View 2 passes the same first argument for all four value cells.
                        writeCellWithBackgroundImage(15, (double)(data.respTime/1000.0), null);           // Response Time
                        writeCellWithBackgroundImage(15, (double)(data.networkTime/1000.0), null);        // Network Time
                        writeCellWithBackgroundImage(15, (double)(data.serverTime/1000.0), null);         // Server Time
                        writeCellWithBackgroundImage(15, (double)(data.clientTime/1000.0), null);         // Client Time
                        break;
                    default:
                        writer.println("<td align=\"left\"><a href=\"" + urlDrillURL + "\">"
                           + "<small><font color=\"#3333CC\" face=\"arial\">"
                           + urlName + "</font></small>"
                           + "</a>"
                           + "</td>");

                        writeCellWithBackgroundImage(6, (double)(data.respTime/1000.0), null);
                        writeCellWithBackgroundImage(7, (double)(data.networkTime/1000.0), null);
                        writeCellWithBackgroundImage(8, (double)(data.serverTime/1000.0), null);
                        writeCellWithBackgroundImage(14, (double)(data.clientTime/1000.0), null);
                }

                // CLOSE THE LINE
                writer.println("</tr>");

                // With bIndex 20 and 25 entries, rows 20 to 24 are written; with 100 entries, the
                // loop stops after rows 20 to 29.
                rowCount++;
                if (rowCount == 10) {
                    break;
                }
            }
        } else {
            // With no data, one placeholder row is written with the no-data text and four 0.0
            // cells, which keeps the six-column layout.
            writer.println("<tr>");
            writer.println("   <td ><img border=\"0\" height=\"25\" src=\"" + reportImage + "\"></td>");
            writer.println("   <td align=\"left\"><small><font color=\"#3333CC\" face=\"arial\">"
                            + servletMain.getText(profile.getLanguage(), "KFCRPT012") + "</font></small></td>");
            writer.println("   <td align=\"center\"><small><font color=\"#3333CC\" face=\"arial\"> 0.0 </font></small></td>");
            writer.println("   <td align=\"center\"><small><font color=\"#3333CC\" face=\"arial\"> 0.0 </font></small></td>");
            writer.println("   <td align=\"center\"><small><font color=\"#3333CC\" face=\"arial\"> 0.0 </font></small></td>");
            writer.println("   <td align=\"center\"><small><font color=\"#3333CC\" face=\"arial\"> 0.0 </font></small></td>");
            writer.println("</tr>");
        }

        writer.println("</tbody>");
        writer.println("</table>");

        // The footnote, action buttons, closing center tag and trailer finish the page in that
        // order.
        writeFootnote(servletMain.getText(profile.getLanguage(), "KFCRPT131"));
        writeActionButtons();

        writer.println("</center>");

        writeTrailer();

        // Records this report's type on the profile as the last request.
        profile.lastReportRequest  = reportType ;
    }

    /**
     * Write View Style Options.
     */
    public void writeViewOptions() {
        servletMain.debugLog(sessionId,2,"[KFCwebBrowserRsptimeSM3:writeViewOptions] ","Entry ...");

        // A single inline style string shared by every view button.
        String buttonStyle = "background-color: #CCCCFF; color=#000080; font-size=75%; font-weight=bold; width=80";

        // Add the style drilldown buttons.
        writer.println("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">");
        writer.println("<tr>");
        writer.println("   <td width=\"90%\"></td>");
        String servletCall;
        String encodedURL;
        // Every view index except the current one gets its own GET form, with VIEW=i and fixed
        // SIGNONTYPE and APPTYPE hidden fields. For example, with reportView 0 only the button for
        // index 1, labeled from key KFCRPT139, is drawn.
        for (int i=0 ; i<viewNames.length; i++) {
            if (i != reportView) {
                servletCall = "/KFCservlet/" + reportURL;
                encodedURL = profile.getResponse().encodeURL(servletCall);
                writer.println("   <form method=\"GET\" name=\"OPT" + i + "\" action=\"" + encodedURL + "\">");
                writer.println("   <input type=\"hidden\" name=\"VIEW\" value=\"" + i + "\">");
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

    /**
     * Escapes text for output as HTML content.
     */
    private static String escapeHtml(String s) {
        // A null input gives a null result.
        if (s == null) {
            return null;
        }
        // Capacity starts at the input length and grows as entities lengthen the text.
        StringBuilder sb = new StringBuilder(s.length());
        for (int k = 0; k < s.length(); k++) {
            char c = s.charAt(k);
            // All five characters are escaped, so the result can go in element text or in a
            // single- or double-quoted attribute. Example: a<b&c becomes a&lt;b&amp;c.
            switch (c) {
                case '&':  sb.append("&amp;");  break;
                case '<':  sb.append("&lt;");   break;
                case '>':  sb.append("&gt;");   break;
                case '"':  sb.append("&quot;"); break;
                case '\'': sb.append("&#39;");  break;
                default:   sb.append(c);
            }
        }
        return sb.toString();
    }

}
