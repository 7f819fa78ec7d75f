import java.io.PrintWriter;
import java.net.URLEncoder;

//=================
//  InstanceData
//=================
/**
  * <p>Description: This class used to create the tabular and graphical response 
  * time reports for user predefined URLs.  </p>
  *
*/
public class KFCinternetRsptimeSM3 extends KFCreport
{
    /**
     * The constructor reads VIEW and SUB_VIEW. writeReport then queries or reuses the data and
     * writes either a ten-row table or a bar graph of the first entry.
     */
    private PrintWriter writer;         // Print writer
    private KFCservlet servletMain;     // KFC servlet instance
    private KFCprofile profile;         // KFC user profile

    /**
     * Target of the self-links and form actions written by this report.
     */
    protected String reportURL = "kfcinternet.html";    // URL for IE Browser Response Time Reports
    /**
     * The chosen subview and the last report request are kept in the profile under this key.
     */
    protected int reportType = 433;
    protected String reportImage =  "/candlebrowser/images/internet.gif"; // Report icon

    protected String headerTitle;       // Title for report == KFCHDR042
    protected String reportTitle;       // Report title == KFCRPT135 or KFCRPT144
    protected int    reportView;        // Current report view
    protected int    reportSubView;     // Current report subview
    protected String linkURL;           // Link URL for the rows of the table
    protected KFCdataSummarySM3 servData;    // SM3 query results
    protected String formURL;           // URL from form field
    /**
     * Field name handed to every KFCdataSummarySM3 built in writeReport.
     */
    protected String sumField = "NetworkTime"; // Summarized Field
    public static final String FORM_PARAM_SORTBYTYPE = "SORTBYTYPE"; // Sort field

    // Subview options
    public int[]    viewTable = {4, 3, 7};
    /**
     * This array runs parallel to viewTable: viewNames[i] is the text key of the button for
     * subview viewTable[i]. Both arrays must keep the same length and order.
     */
    public String[] viewNames = {"KFCRPT171", "KFCRPT172", "KFCRPT180"};

    //=====================
    //  KFCinternetRsptimeSM3()
    //=====================
    /**
      * Constructor
      *
      * @param servlet  Instance of the KFC servlet
      * @param writer   HTML document writer
      * @param profile  KFC user profile
    */
    public KFCinternetRsptimeSM3(KFCservlet servlet, PrintWriter writer, KFCprofile profile) 
    {
        super(servlet, writer, profile);

        final String methodName = "[KFCinternetRsptimeSM3:KFCinternetRsptimeSM3] ";

        // Save references to servlet and writer
        this.servletMain    = servlet;
        this.profile        = profile;

        if (this.profile != null)
            sessionId = this.profile.getSessionId();

        this.servletMain.debugLog(sessionId, 2, methodName, null);
        this.writer         = writer;
       
        // Get report view for title and text strings
        this.headerTitle    = this.servletMain.getText(this.profile.getLanguage(), "KFCHDR042");

        // A missing VIEW gives view 0. A value that is not a number throws NumberFormatException
        // out of the constructor.
        String theView = this.servletMain.getFormParameter("VIEW", this.profile);
        if (theView != null)
            this.reportView = (Integer.parseInt(theView));
        else
            this.reportView = 0;

        // View 2 is the global view, and every other value is handled like view 0. Each linkURL
        // ends with the inherited queryString, and &amp; separates parameters because the URL is
        // written into an href attribute.
        switch (this.reportView)
        {
            case 2: 
                // Switch to global KFC browser response time report
                this.linkURL = new StringBuffer().append("/KFCservlet/kfctranssummary.html?")
                                                 .append("VIEW").append("=1&amp;")
                                                 .append(this.queryString).toString(); 
                this.reportTitle = this.servletMain.getText(this.profile.getLanguage(), "KFCRPT144");
                break;
            // Rows of non-global views link to view 2 of this report; writeRsptimeTable appends
            // the URL parameter for each row.
            case 0: 
                // Link rows to view 2 of this report
                this.linkURL = new StringBuffer().append("/KFCservlet/").append(this.reportURL).append("?")
                                                 .append("VIEW").append("=").append(2).append("&amp;")
                                                 .append(this.queryString).toString();
                this.reportTitle = this.servletMain.getText(this.profile.getLanguage(), "KFCRPT135");
                break;
            default:
                this.linkURL = new StringBuffer().append("/KFCservlet/").append(this.reportURL).append("?")
                                                 .append("VIEW").append("=").append(2).append("&amp;")
                                                 .append(this.queryString).toString();
                this.reportTitle = this.servletMain.getText(this.profile.getLanguage(), "KFCRPT135");
                break;
        }
       
        this.servletMain.debugLog(sessionId,  2, methodName,  new StringBuffer().append("Report view:  ").append(this.reportView).toString());

        // A non-numeric SUB_VIEW throws NumberFormatException. Without one, the subview last saved
        // under reportType is used.
        theView = this.servletMain.getFormParameter("SUB_VIEW", this.profile);
        if (theView != null)
        {
            // Get the current subview and save it as the last subview selected for this report type
            this.reportSubView = (Integer.parseInt(theView));
            this.profile.setReportView(this.reportType, this.reportSubView);
        }
        else
            this.reportSubView = this.profile.getReportView(this.reportType);

        this.servletMain.debugLog(sessionId,  2, methodName,  new StringBuffer().append("Subview:  ").append(this.reportSubView).toString());
    }


    //=====================
    //  writeReport()
    //=====================
    /**
      * Method writeReport
      *
      * This method calls the appropriate method to writes the response time
      * report in tabular or graphical format.  This is the main method
      * for the prior GET request inherited from the super class
      *
      * @param buf         SM3 data (byte array)
      * @param serverName  Server name (needed for URL processing)
      *
      * @return boolean value (success or failure flag)
    */
    public boolean writeReport(byte[] buf, String serverName) 
    {
        final String methodName = "[KFCinternetRspTime:writeReport] ";
        int       idx = 0, groupCount = 0;
        boolean   tooMuchData = false;
        String    timeStamp = null;
        String    findStr;

        this.servletMain.debugLog(this.sessionId, 2, methodName, 
                new StringBuffer().append("Entry: serverName<").append(serverName).append(">").toString());

        byte[] buffer     = buf;
        String errString  = null;

        // Get parameter fields from form
        this.formURL = this.servletMain.getFormParameter("URL", this.profile);
    
        // In case user presses the SUB tab (I.E. Browser Response Time Reports
        // SUBVIEW Option) when the report is being displayed in the GLOBAL View
        if ((this.formURL == null) && (this.reportSubView == 7))   // (7 = PREDEF)
        {
            // Must get valid URL from User's Pre-Defined List
            KFCurlDataSM3 userData;

            // Must check appropriate KFC Internet View where user predefined URL names
            // are fetched from global predefined URL names.
            if (this.reportView == 2)  // GLOBAL VIEW
            { 
                // The global view fetches the predefined list for the URL last selected in the
                // profile; the server view passes null.
                userData = new KFCurlDataSM3(this, profile.selectedURL);
            }
            else // SERVERVIEW
            {
                userData = new KFCurlDataSM3(this, null);
            }
            // The first predefined entry becomes the report URL. With an empty list the URL stays
            // null.
            if (userData != null && userData.getCount() != 0)
                this.formURL = userData.getData(0).url;
        }

        // Save URL to profile after checking current report subview to avoid NULL user predefined URLs
        if (this.formURL != null && this.reportSubView != 7) 
        {
            // In subview 7 the profile's selected URL is left as it was, because the global view
            // builds its predefined list and its data from that URL. Replacing it with the first
            // predefined entry would make the next request build from a different URL.
            this.profile.selectedURL = this.formURL;
            this.servletMain.debugLog(this.sessionId, 2, methodName, new StringBuffer().append("Setting profile.selectedURL to ").append(this.formURL).toString());
        }

        // A BIDX parameter means an index-bar link was followed. The cached data are reused only
        // when the profile holds KFCdataSummarySM3 data. When it holds null or another report's
        // data, a fresh query is made and the page starts at row 0.
        String bDir = this.servletMain.getFormParameter("BIDX", this.profile);

        // Check if returning from browse button
        if ((bDir != null) && (this.profile.servData instanceof KFCdataSummarySM3))
        {
            this.servData = (KFCdataSummarySM3)this.profile.servData;
            this.servletMain.debugLog(this.sessionId, 2, methodName, "BY URL (Top, Bottom, Next, Presvious) button case.");
  
            // Set the index
            try
            { 
                // The page start comes from BIDX. A value that is not a number ends the request
                // with false before any HTML is written.
                idx = Integer.parseInt(bDir);
                // Paging drops the stored find string so that later pages are not pulled back to
                // the found row.
                this.profile.findStr = null;
            }
            catch (NumberFormatException ex)
            {
                this.servletMain.debugLog(this.sessionId, 1, methodName, 
                        new StringBuffer().append("Error: ").append(ex).toString());
                return(false);
            }
        }
        else
        {
            // Must be new request to be processed so allocate a new servData object

            if (this.reportView == 2)  // GLOBAL VIEW
            {
                // Process Predefined Groups here using the selected URL of the profile

                if (this.reportSubView == 7)  // (7 = PREDEF)
                    this.servData = new KFCdataSummarySM3(this, this.formURL, this.profile.selectedURL, this.sumField, true);
                else
                    this.servData = new KFCdataSummarySM3(this, null, this.profile.selectedURL, this.sumField, true);
            }
            else // SERVERVIEW
            { 
                // Process SM3 stuff here: 

                this.servData = new KFCdataSummarySM3(this, this.formURL, null, this.sumField, false);
            }

            // Sort data
            String sortBy = this.servletMain.getFormParameter(FORM_PARAM_SORTBYTYPE, this.profile);
            // A non-numeric SORTBYTYPE throws NumberFormatException out of this method. With no
            // parameter, the data are sorted by key 1, the same key the URL column header link
            // requests.
            if (sortBy != null)
            {
                if (!this.servData.sortData(Integer.parseInt(sortBy)))
                    errString = "Error sorting data.";
            }
            else
            {
                if (!this.servData.sortData(1))
                    errString = "Error sorting data.";
            }

            // Save to the user profile
            this.profile.servData = this.servData;
        }  // End else for creating new servData object.

        // The period strings are cut with substring(0, 14) and substring(15, 23), so the start
        // must be at least 23 characters long. The first 14 characters and the 8 at positions 15
        // to 22 are shown, and the character at position 14 is dropped. The end string is not
        // length-checked here, so a short end throws IndexOutOfBoundsException, which the catch
        // below turns into a false return with nothing written.
        if (this.servData.getCount() > 0 && this.servData.getPeriodStart() != null &&
            this.servData.getPeriodStart().length() > 22)
        {
            // Format time stamp for this report
            try
            {
                timeStamp = new StringBuffer().append(this.servData.getPeriodStart().substring(0, 14)) /* to minute */
                                              .append(" (").append(this.servData.getPeriodStart().substring(15, 23))
                                              .append(") ").append(KFCservlet.timeZoneName).append("<br>")
                                              .append(this.servData.getPeriodEnd().substring(0, 14)) /* to minute */
                                              .append(" (").append(this.servData.getPeriodEnd().substring(15, 23))
                                              .append(") ").append(KFCservlet.timeZoneName).toString();
            }
            catch (IndexOutOfBoundsException ex)
            {
                this.servletMain.debugLog(this.sessionId, 1, methodName, new StringBuffer().append("Error: ").append(ex).toString());
                return(false);
            }
        }
        else
        {
            // With no rows, or with a start string too short to cut, the heading shows the
            // KFCRPT013 text in italics instead of a period.
            timeStamp    = new StringBuffer().append("<i>").append(this.servletMain.getText(this.profile.getLanguage(), "KFCRPT013")).append("</i>").toString();
            tooMuchData = true;
        }

        // Check if a find string was entered
        findStr = this.servletMain.getFormParameter("FIND", this.profile);
        // A find string from an earlier request is reapplied only when no new FIND was sent and
        // the request is not a paging request.
        if (findStr == null && bDir == null && this.profile.findStr != null)
            findStr = this.profile.findStr;

        if (findStr != null)
        {
            // Get the find string and the index
            this.profile.findStr = findStr;
            this.servletMain.debugLog(this.sessionId, 2, methodName, new StringBuffer().append("findStr = ").append(findStr).toString());

            // Find object with matching string
            int count = this.servData.getCount() ;
            int foundIdx;
            // The search is a case-sensitive prefix match against each URL in sorted order and
            // takes the first hit. With no hit, the start index stays at 0 or at the BIDX value.
            for (foundIdx = 0; foundIdx < count; foundIdx++)
            {
                if (this.servData.getData(foundIdx).url.startsWith(findStr))
                    break;
            }
            if (foundIdx < count)
            {
                idx = foundIdx;
            }
        }

        this.writeRsptimeReport(timeStamp, errString, idx, tooMuchData);
        // True is returned even when sorting failed; that error only travels on as errString.
        return(true);
    }  // End writeReport() method


    //=====================
    //  writeRsptimeReport
    //=====================
    /**
      * Method writeRsptimeReport
      *
      * This method creates the HTML elements for the SM3 IE Browser Response Time Report
      *
      * @param timeStamp      Time stamp for this report
      * @param errString      Error if any
      * @param bIndex         Index to start report from
      * @param tooMuchData    Flag for too much data
    */
    public void writeRsptimeReport(String timeStamp, String errString, int bIndex, boolean tooMuchData) 
    {
        final String methodName = "[KFCinternetRsptimeSM3:writeRsptimeReport] ";
        this.servletMain.debugLog(this.sessionId, 2, methodName, 
                new StringBuffer().append(" timestamp=").append(timeStamp).append(", bIndex=").append(bIndex).toString());

        // Print HTML report header
        this.writeHeader(null, this.headerTitle, this.reportTitle, timeStamp);
        this.writer.println("<center>");

        // Show Report Interval
        this.writer.println( new StringBuffer().append("<font color=\"#3333CC\" size=\"2\" face=\"arial\">")
                                               .append(this.servletMain.getText(this.profile.getLanguage(), "KFCRPT011"))
                                               .append("&nbsp;")
                                               .append(this.servData.getReportInterval())
                                               .append(" hours </font><br>").toString());
        this.writer.println("<br>");

        // If currently in Global View then show URL atop table
        if (this.reportView == 2)
        {
            if (this.profile.trimURLDisplay == true)
                this.writer.println(new StringBuffer().append("<font face=\"Arial\" size=\"3\"><b>")
                                                      .append(escapeHtml(trimURLquery(this.profile.selectedURL))).append("</b></font>").toString());
            else
                this.writer.println(new StringBuffer().append("<font face=\"Arial\" size=\"3\"><b>")
                                                      .append(escapeHtml(this.profile.selectedURL)).append("</b></font>").toString());
            this.writer.println("<br>");
        }

        // Show selected users in table
        int count = this.servData.getCount();

        this.servletMain.debugLog(this.sessionId, 2, methodName, 
                                  new StringBuffer().append("bIndex=").append(bIndex)
                                                    .append(" topIdx=").append(count).toString());
        // With no rows the page ends after the header and interval line. No view buttons,
        // footnote, trailer or closing center tag are written, and lastReportRequest keeps its old
        // value.
        if (count == 0)
            return;

        // write Views options
        this.writeViewOptions();

        // Subviews 4 and 3 give the table; 7 and any other stored value give the graph.
        if (this.reportSubView == 4 || this.reportSubView == 3)
            this.writeRsptimeTable(bIndex, count);
        else
            this.writeRsptimeGraph(bIndex);

        // Write Footnote
        this.writeFootnote(this.servletMain.getText(this.profile.getLanguage(), "KFCRPT131"));

        // Write option buttons
        this.writeActionButtons();

        this.writer.println("</center>");

        // Write HTML report trailer
        this.writeTrailer();
        
        // Save the last report request
        this.profile.lastReportRequest = this.reportType;

    }  // End writeRsptimeReport() method


    //====================
    //  writeRsptimeTable
    //====================
    /**
      * Method writeRsptimeTable
      *
      * This method creates the HTML elements for the tabular SM3 IE Browser Response Time Report
      *
      * @param bIndex         Index to start report from
      * @param count          Number of user entries
    */
    public void writeRsptimeTable(int bIndex, int count)
    {
        final String methodName = "[KFCinternetRspTime:writeRsptimeTable] ";
        // indexInc is the step handed to buildIndexBar; the loop below stops after 10 rows,
        // counted by entryPage.
        int indexInc = 100, entryPage = 0, idx;

        this.servletMain.debugLog(this.sessionId, 2, methodName, "Entry: ");

        idx = bIndex;

        // Create action and OPTION strings for form
        String optionStr = new StringBuffer().append("VIEW").append("=").append(this.reportView)
                                             .append((this.formURL == null) ? "" : 
                                                     new StringBuffer().append("&amp;").append("URL").append("=").append(URLEncoder.encode(this.formURL)).toString())
                                             .toString();

        // Build index bar for nexts and prevs
        this.buildIndexBar(idx, count, this.reportURL, optionStr, indexInc);

        // Write next/prev bar if one was built
        if (this.indexBar != null)
            this.writer.println(this.indexBar);

        // Encode session information into the sort URL
        String sortKeyUrl = this.profile.getResponse().encodeURL(new StringBuffer().append("/KFCservlet/").append(this.reportURL).append("?")
                                                                    .append(optionStr).append("&amp;").append(FORM_PARAM_SORTBYTYPE)
                                                                    .append("=").append(1).append("&amp;")
                                                                    .append(this.queryString).toString()); 
        String urlStr;

        // Set sort column header strings
        if (this.reportView == 2)
            urlStr = this.servletMain.getText(this.profile.getLanguage(), "KFCRPT111");
        else
            urlStr = this.servletMain.getText(this.profile.getLanguage(), "KFCRPT125");

        // Create table
        this.writer.println("<table border=1 cellspacing=0 width=100%>");
        this.writer.println("<tbody>");

        // Print title bar
        this.writer.println("<tr>");
        // Blank header cell above each row's icon column.
        this.writer.println("<td align=\"CENTER\">&nbsp;</td>");
        this.writer.println(new StringBuffer().append("<td align=\"left\"").append(" width=\"50%\"><small><a")
                                              .append( " href=\"").append(sortKeyUrl).append("\">")
                                              .append("<font color=\"#FF9933\" face=\"arial\"><b>")
                                              .append(urlStr).append("</b></font></a></small></td>").toString());

        // The four bucket headers must stay in the order of the four cells written per row.
        this.writer.println("<td align=\"center\" width=\"12%\" nowrap><small><font color=\"#FF9933\" face=\"arial\"><b>0-1 Sec</b></font></small></td>");
        this.writer.println("<td align=\"center\" width=\"12%\" nowrap><small><font color=\"#FF9933\" face=\"arial\"><b>1-5 Sec</b></font></small></td>");
        this.writer.println("<td align=\"center\" width=\"13%\" nowrap><small><font color=\"#FF9933\" face=\"arial\"><b>5-15 Sec</b></font></small></td>");
        this.writer.println("<td align=\"center\" width=\"13%\" nowrap><small><font color=\"#FF9933\" face=\"arial\"><b>15+ Sec</b></font></small></td>");
        this.writer.println("</tr>");

        if (count != 0)
        {
            // Print table rows
            for (; idx < count; idx++)
            {
                // Rows start at bIndex. When bIndex is at or beyond count, no rows are written.
                KFCentrySummarySM3 entry = this.servData.getData(idx);
                String      buckets, linkStr;

                // encodeURL adds the session id when the container needs it. The entry URL is
                // URL-encoded because it becomes a query parameter value.
                linkStr = this.profile.getResponse().encodeURL(new StringBuffer().append(this.linkURL).append("&amp;")
                                                                      .append("URL").append("=")
                                                                      .append(URLEncoder.encode(entry.url)).toString());

                this.writer.println("<tr height=\"26\">");

                this.writer.println( new StringBuffer().append("<td ><img border=\"0\"").append(" height=\"25\"")
                                                      .append(" src=\"").append(this.reportImage).append("\"></td>").toString());

                buckets = null;

                // Format the URL cell
                String tempStr;
                if (this.profile.trimURLDisplay == true)
                    tempStr = escapeHtml(trimURLquery(entry.url));
                else
                    tempStr = escapeHtml(entry.url);
              
                // In the global view the URL cell is plain text; in other views it links to view 2
                // for that URL.
                if (this.reportView == 2)
                {
                    this.writer.println( new StringBuffer().append("<td align=\"left\"")
                                                           .append("><small><font color=\"#3333CC\" face=\"arial\">")
                                                           .append(tempStr).append("</font></small></td>").toString());
                }
                else
                {
                    this.writer.println( new StringBuffer().append("<td align=\"left\"")
                                                           .append("><a href=\"").append(linkStr).append("\"><small>")
                                                           .append("<font color=\"#3333CC\" face=\"arial\">").append(tempStr)
                                                           .append("</font></small></a></td>").toString());
                }

                // Calculate percentages
                double total = entry.bucket1 + entry.bucket2 + entry.bucket3 + entry.bucket4;
                double pct1, pct2, pct3, pct4;

                // Subview 4 shows shares of the row total and subview 3 shows raw counts. total is
                // a double, so each int bucket divided by it keeps its fraction: buckets 6, 3, 1,
                // 0 give a total of 10 and 60, 30, 10 and 0 percent.
                if (this.reportSubView == 4)
                {
                    pct1 = entry.bucket1 / total * 100;
                    pct2 = entry.bucket2 / total * 100;
                    pct3 = entry.bucket3 / total * 100;
                    pct4 = entry.bucket4 / total * 100;

                    // Create each cell for table (1 = percent)
                    this.writeCellWithBackgroundImage(1,  pct1, 1.00, null); // 0-1 seconds
                    this.writeCellWithBackgroundImage(1,  pct2, 5.00, null); // 1-5 seconds
                    this.writeCellWithBackgroundImage(1,  pct3, 15.00, null); // 5-15 seconds
                    this.writeCellWithBackgroundImage(1,  pct4, 99999.00, null); // 15+ seconds
                }
                else
                {
                    // Counts are passed as doubles; the cell writer turns type 5 values back into
                    // whole numbers.
                    pct1 = entry.bucket1;
                    pct2 = entry.bucket2;
                    pct3 = entry.bucket3;
                    pct4 = entry.bucket4;

                    // Create each cell for table (5 = count)
                    this.writeCellWithBackgroundImage(5,  pct1, 1.00, null); // 0-1 seconds
                    this.writeCellWithBackgroundImage(5,  pct2, 5.00, null); // 1-5 seconds
                    this.writeCellWithBackgroundImage(5,  pct3, 15.00, null); // 5-15 seconds
                    this.writeCellWithBackgroundImage(5,  pct4, 99999.00, null); // 15+ seconds
                }

                this.writer.println("</tr>");

                // At most 10 rows per page.
                if ((++entryPage) == 10)
                    break;
            }
        }
        else 
        {
            // No URLs to match filter, print dummy entry
            this.writer.println("<tr>");

            // Placeholder row with the same six columns as a data row.
            this.writer.println(new StringBuffer().append("   <td ><img border=\"0\" height=\"25\" src=\"")
                                                  .append(this.reportImage).append("\"></td>").toString());
            this.writer.println(new StringBuffer().append("   <td align=\"left\"><small><font color=\"#3333CC\" face=\"arial\">")
                                                  .append(this.servletMain.getText(this.profile.getLanguage(), "KFCRPT012")).append("</font></td>").toString());
            this.writer.println("   <td align=\"center\"><small><font color=\"#3333CC\" face=\"arial\"> 0 </font></small></td>");
            this.writer.println("   <td align=\"center\"><small><font color=\"#3333CC\" face=\"arial\"> 0 </font></small></td>");
            this.writer.println("   <td align=\"center\"><small><font color=\"#3333CC\" face=\"arial\"> 0 </font></small></td>");
            this.writer.println("   <td align=\"center\"><small><font color=\"#3333CC\" face=\"arial\"> 0 </font></small></td>");
            this.writer.println("</tr>");
        }

        this.writer.println("</tbody>");
        this.writer.println("</table>");

    }  // End writeRsptimeTable() method


    //====================
    //  writeRsptimeGraph
    //====================
    /**
      * Method writeRsptimeGraph
      *
      * This method creates the HTML elements for the graphical SM3 IE Browser Response Time Report
      *
      * @param bIndex         Index to start report from
    */
    public void writeRsptimeGraph(int bIndex)
    {
        final String methodName = "[KFCinternetRspTime:writeRsptimeGraph] ";
        int maxHeight = 0, maxCount = 0, idx;
        double pct1, pct2, pct3, pct4;
        String borderRight = "border-right: 1 solid #000080", 
               borderTop   = "border-top: 1 solid #000080";

        this.servletMain.debugLog(this.sessionId, 2, methodName, "Entry: ");

        idx = bIndex;

        // Write URL and predefined group name selection boxes
        if (this.reportView == 2)  // GLOBAL VIEW
            this.writeURLSelectBoxes(this.formURL, this.profile.selectedURL, this.reportURL, "bar1.gif");
        else // SERVER VIEW
            this.writeURLSelectBoxes(this.formURL, null, this.reportURL, "bar1.gif");

        this.writer.println("<p>");

        // Check if there are actually any rows to be displayed
        if (this.servData.getCount() == 0)
        {
            // No URLs to match filter, print dummy entry
            this.writer.println(new StringBuffer().append("<font face=\"arial\" size=\"2\">")
                                                  .append(this.servletMain.getText(this.profile.getLanguage(), "KFCRPT013")).append("</font>").toString());
        }
        else
        {
            // The graph always shows the first entry
            KFCentrySummarySM3 entry = this.servData.getData(0);

            // Calculate percentages
            double total = entry.bucket1 + entry.bucket2 + entry.bucket3 + entry.bucket4;
            pct1 = entry.bucket1 / total * 100;
            pct2 = entry.bucket2 / total * 100;
            pct3 = entry.bucket3 / total * 100;
            pct4 = entry.bucket4 / total * 100;

            // Find threshold value: column with highest count
            maxCount = entry.bucket1;
            // maxCount only labels the top of the y axis; the bars are sized by each bucket's
            // share of the total. Buckets 6, 3, 1, 0 label the axis 6 and draw bars of 60, 30 and
            // 10 percent, plus a 3 percent gray bar for the empty bucket.
            if (maxCount < entry.bucket2)
                maxCount = entry.bucket2;
            if (maxCount < entry.bucket3)
                maxCount = entry.bucket3;
            if (maxCount < entry.bucket4)
                maxCount = entry.bucket4;

            // Print out bar graph using nested tables
            this.writer.println("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"75%\">");

            this.writer.println("<tr>");
            this.writer.println( new StringBuffer().append("<td width=\"10%\" style=\"").append(borderRight)
                                                   .append("\">").toString());
            // Print description table
            this.writer.println("   <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" height=\"120\" nowrap>");
            // Both halves are 50% of a 120-pixel table, the same height as the bar table, so the
            // labels sit at its top and bottom.
            this.writer.println( new StringBuffer().append("      <tr><td valign=\"top\" align=\"right\" height=\"50%\">")
                                                   .append("<font face=\"arial\" size=\"1\" color=\"#3333CC\">")
                                                   .append(maxCount).append("&nbsp;&nbsp;</font></td></tr>").toString());
            this.writer.println("      <tr><td valign=\"bottom\" align=\"right\" height=\"50%\">"
                                                   +"<font face=\"arial\" size=\"1\" color=\"#3333CC\">0&nbsp;&nbsp;</font></td></tr>");
            this.writer.println("   </table>");

            // Close description table
            this.writer.println("</td>");

            // Open up graphics column
            this.writer.println("<td width=\"90%\">");

            // Create nested table to print out individual color bars
            this.writer.println("   <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" height=\"120\" nowrap>");
            // Four 25% bar columns, one per bucket, line up with the four 25% x-axis labels below.
            this.writer.println("     <tr>");

            // Print rows of color bar graphs
            this.writePercentBar(entry.bucket1, pct1, 1.00); // 0 - 1 secs
            this.writePercentBar(entry.bucket2, pct2, 5.00); // 1 - 5 secs
            this.writePercentBar(entry.bucket3, pct3, 15.00); // 5 - 15 secs
            this.writePercentBar(entry.bucket4, pct4, 99999.00); // 15+ secs
     
            // End rows for color chart table
            this.writer.println("     </tr>");
            this.writer.println("   </table>");

            // Close nested table to print out individual color bars
            this.writer.println("</td>");
            this.writer.println("</tr>");
            this.writer.println("<tr>");

            // Open X axis table nested labels 
            this.writer.println("<td align=\"center\" width=\"10%\">&nbsp;</td>");
            // This cell's top border draws the x axis; the label cell's right border draws the y
            // axis.
            this.writer.println( new StringBuffer().append("<td width=\"90%\" style=\"").append(borderTop)
                                                   .append("\">").toString());
           
            this.writer.println("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">");
            this.writer.println("  <tr>");
            this.writer.println("  <td align=\"center\" width=\"25%\" nowrap><font face=\"arial\" size=\"1\" color=\"#3333CC\"><b>".concat("0-1 Sec").concat("</b></font></td>"));
            this.writer.println("  <td align=\"center\" width=\"25%\" nowrap><font face=\"arial\" size=\"1\" color=\"#3333CC\"><b>".concat("1-5 Sec").concat("</b></font></td>"));
            this.writer.println("  <td align=\"center\" width=\"25%\" nowrap><font face=\"arial\" size=\"1\" color=\"#3333CC\"><b>".concat("5-15 Sec").concat("</b></font></td>"));
            this.writer.println("  <td align=\"center\" width=\"25%\" nowrap><font face=\"arial\" size=\"1\" color=\"#3333CC\"><b>".concat("15+ Sec").concat("</b></font></td>"));
            this.writer.println("  </tr>");
            this.writer.println("  </table>");

            // Close nested X axis table 
            this.writer.println("</td>");

            this.writer.println("</tr>");
            this.writer.println("</table>");
        }

    }  // End writeRsptimeGraph() method


    //===================
    //  writePercentBar
    //===================
    /**
      * Method writePercentBar
      *
      * This method creates a percentage bar for the colored bar graphs SM3/WEB IE
      *
      * @param  count Number of entries
      * @param  pct Percentage
      * @param  timeLimit Time limit
    */
    public void writePercentBar(int count, double pct, double timeLimit)
    {
        final String methodName = "[KFCinternetRspTime:writePercentBar] ";
        String bgColor, height1, height2, label;

        this.servletMain.debugLog(this.sessionId, 2, methodName, "Entry: ");

        // Determine color and threshold by table (200 = warning, 300 = alert)
        double warnValue, alertValue;
        if (this.reportURL == "kfcinternet.html")
        {
            // Define thresholds for IE Browser WEBmon Breakdown Display

            warnValue  = this.profile.getThreshold(7, 200);
            alertValue = this.profile.getThreshold(7, 300);
        }
        else
        {
            // Define thresholds for BROWSER WEbmon Breakdown Display

            warnValue  = this.profile.getThreshold(8, 200);
            // A bar's colour comes from its bucket's time limit, not from its value. With a
            // warning threshold of 5 and an alert of 15, the 0-1 bar is green, 1-5 yellow, 5-15
            // and 15+ red, and any empty bucket gray.
            alertValue = this.profile.getThreshold(8, 300);
        }

        // Determine color by time-limit
        if (pct == 0.0)
            bgColor = "#C0C0C0";
        else if (timeLimit >= alertValue)
            bgColor = "#FF0000";
        else if (timeLimit < alertValue && timeLimit >= warnValue)
            bgColor = "#FFFF00";
        else
            bgColor = "#00FF00";

        // Get label
        label = new StringBuffer().append(count).append(" (").append(formatFraction(pct)).append(" %)").toString();

        // Determine bar graph height
        if (pct < 1.0)
        {
            // The two stacked tables always add up to 100% of the column: height2 is the empty
            // space above and height1 is the coloured bar. Shares below 1% still get a 3% bar so
            // they stay visible, and shares above 97% are capped at 97.
            height1 = "3";
            height2 = "97";
        }
        else if (pct > 97.0)
        {
            height1 = "97";
            height2 = "3";
        }
        else
        {
            // For 42.5% the bar gets formatFraction(42.5) and the gap gets formatFraction(57.5).
            height1 = formatFraction(pct);
            height2 = formatFraction(100.0 - pct);
        }

        // *** Graph column pct percentage
        this.writer.println("<td align=\"center\" width=\"25%\">");

        // Write bar graph internals
        this.writer.println("   <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"75%\" height=\"" + height2 + "%\">");
        // Empty spacer that pushes the coloured bar to the bottom of the column.
        this.writer.println("      <tr><td width=\"100%\"></td></tr>");
        this.writer.println("   </table>");
        // *** Height expression needs to be surrounded by quotes 
        this.writer.println( new StringBuffer().append("   <table border=\"1\" cellpadding=\"0\" cellspacing=\"0\" width=\"75%\"")
                                               .append(" bgcolor=\"").append(bgColor).append("\" height=\"").append(height1)
                                               .append("%\" title=\"").append(label).append("\" ")
                                               .append("onmouseover=\"status='").append(label).append("'; return true\">")
                                               .toString());
        // Zero data values are written without a label in the table cell graph column
        this.writer.println( new StringBuffer().append("      <tr><td width=\"100%\" align=\"center\">")
                                               .append("<font face=\"arial\" size=\"1\">").append((pct == 0.0) ? "" : label)
                                               .append("</font></td></tr>").toString());

        this.writer.println("   </table>");

        // End column and color bar graph is written
        this.writer.println("</td>");

    }  // End writePercentBar() method


    //======================
    //  writeViewOptions
    //======================
    /**
      * Method writeViewOptions
      *
      * This creates the options buttons in the table and graphical views for IE Browser Perf. Report
      *
    */
    public void writeViewOptions() 
    {
        this.servletMain.debugLog(this.sessionId, 2, "[KFCinternetRsptimeSM3:writeViewOptions] ", "Entry ...");

        String buttonStyle = "background-color: #CCCCFF; color=#000080; font-size=75%; font-weight=bold; width=90";
        String buttonLabel;

        // Print out HTML option buttons using a table
        this.writer.println("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">");
        this.writer.println("<tr>");
        this.writer.println("   <td width=\"90%\"></td>");
        for ( int idx = 0; idx < this.viewTable.length; idx++) 
        {
            int optionValue = this.viewTable[idx];

            // One button is written for every subview except the current one, so with 3, 4 or 7
            // current there are two buttons.
            if (optionValue != this.reportSubView)
            {
                buttonLabel = this.servletMain.getText(this.profile.getLanguage(), this.viewNames[idx]);
                // Each button is its own GET form, so only that form's hidden fields are sent.
                this.writer.println("   <form method=\"GET\" name=\"OPT" + optionValue + "\" action=\""
                                   +this.profile.getResponse().encodeURL("/KFCservlet/" + this.reportURL) + "\">");

                // VIEW is sent back so that switching subview stays in the global or server view;
                // the constructor then stores the new SUB_VIEW in the profile.
                this.writer.println(new StringBuffer().append("   <input type=\"hidden\" name=\"").append("VIEW")
                                                      .append("\" value=\"").append(this.reportView).append("\">").toString());
                this.writer.println(new StringBuffer().append("   <input type=\"hidden\" name=\"").append("SUB_VIEW")
                                                      .append("\" value=\"").append(optionValue).append("\">").toString());

                // The URL is carried only to the table subviews of the global view. A button for
                // subview 7 leaves it out, so writeReport sees no URL in subview 7 and falls back
                // to the first entry of the predefined list.
                if ((optionValue != 7) && (this.reportView == 2) && (this.profile.selectedURL != null))
                    this.writer.println(new StringBuffer().append("   <input type=\"hidden\" name=\"").append("URL")
                                                          .append("\" value=\"").append(escapeHtml(this.profile.selectedURL)).append("\">").toString());

                // Identify the sign-on type and application type
                this.writer.println("<input type=\"hidden\" name=\"SIGNONTYPE\" value=\"IEWEBMON\">");
                this.writer.println("<input type=\"hidden\" name=\"APPTYPE\" value=\"SM3\">");

                this.writer.println("   <td width=\"1%\">");
                this.writer.println(new StringBuffer().append("   &nbsp;<input type=\"submit\" value=\"").append(buttonLabel)
                                                      .append("\" name=\"B1\" ").append("style=\"").append(buttonStyle)
                                                      .append("\">").toString());
                this.writer.println("   </td>");

                // Close view options form
                this.writer.println("   </form>");
            }
        }

        this.writer.println("</tr>");
        this.writer.println("</table>");

    }  // End of writeViewOptions() method()


    //======================
    //  writeCellWithBackgroundImage
    //======================
    /**
      * Method writeCellWithBackgroundImage
      *
      * This creates the ICON image in the cell of the data table for the breakdowns.
      * This reused from breakdown report -- needed for SM3 IE Browser reports to do
      * different time bucket stuff
      *
      * @param thresholdType    threshold Type
      * @param value            cell value
      * @param upperLimit       upper limit
      * @param refURL           reference URL
    */
    public void writeCellWithBackgroundImage(int thresholdType, double value, double upperLimit, String refURL)
    {
        final String methodName = "[KFCinternetRsptimeSM3:writeCellWithBackgroundImage] ";
        String cellValue, style, thresholdImage;
        String link = refURL;

        this.servletMain.debugLog(this.sessionId, 2, methodName, 
                new StringBuffer().append("thresholdType:  ").append(thresholdType).append("  Value:  ")
                                  .append(value).append("  upperLimit:  ").append(upperLimit).toString());

        // Defaults
        cellValue = "0.00";
        link      = refURL;

        // Determine color and threshold by table (200 = warning, 300 = alert)
        double warnConvert, alertConvert;
        if (this.reportURL == "kfcinternet.html")
        {
            // Define thresholds for INTERNET_WEBMON Breakdown Display

            warnConvert  = this.profile.getThreshold(7, 200);
            alertConvert = this.profile.getThreshold(7, 300);
        }
        else if (this.reportURL == "kfcbrowser.html")
        {
            // Define thresholds for BROWSER WEBmon Breakdown Display

            warnConvert  = this.profile.getThreshold(6, 200);
            alertConvert = this.profile.getThreshold(6, 300);
        }

        warnConvert  = this.profile.getThreshold((this.reportURL == "kfcinternet.html") ? 7 : 8, 200);
        alertConvert = this.profile.getThreshold((this.reportURL == "kfcinternet.html") ? 7 : 8, 300);
       
        this.servletMain.debugLog(this.sessionId, 2, methodName, 
                new StringBuffer().append("warnValue:  ").append(warnConvert)
                                  .append("   alertValue:  ").append(alertConvert).toString());

        // Type 5 values are truncated toward zero, so 3.9 shows as 3. Type 1 becomes
        // formatFraction(value) followed by " %". Any other type shows 0.00.
        if (refURL != null)
            this.servletMain.debugLog(this.sessionId, 2, methodName, 
                    new StringBuffer().append("refURL<").append(refURL).append(">").toString());

        // 5 = count, 1 = percent
        if (thresholdType == 5) 
            cellValue = Integer.toString(new Double(value).intValue());
        else if (thresholdType == 1) 
            cellValue = new StringBuffer().append(formatFraction(value)).append(" %").toString();
       
        // The global view never shows threshold images. Otherwise the bucket's upper limit is
        // graded: with a warning threshold of 5 and an alert of 15, the 0-1 cell gets the OK
        // image, 1-5 WARN, and 5-15 and 15+ ALERT. A zero value then gets the NA image in either
        // view.
        if (this.reportView == 2)
            thresholdImage = this.thresholdImage_NONE;
        else if (upperLimit >= alertConvert)
            thresholdImage = this.thresholdImage_ALERT;
        else if (upperLimit >= warnConvert && upperLimit < alertConvert)
            thresholdImage = this.thresholdImage_WARN;
        else
            thresholdImage = this.thresholdImage_OK;

        // Get not evaluated (gray) bar if data value is zero
        if (value == 0)
            thresholdImage = this.thresholdImage_NA;

        // The style text carries its own double quotes, which is why it follows style= directly in
        // both writes below.
        style = new StringBuffer().append("\"background-image: url('")
                                  .append("/candlebrowser/images/").append(thresholdImage).append("'); ")
                                  .append("background-repeat: no-repeat; background-attachment: scroll; ")
                                  .append("background-position: center\"").toString();

        // Write the cell data to the HTML, linked to the URL
        // passed to us on the parameter refURL
        if (link == null)
        {
            this.writer.println( new StringBuffer().append("<td align=\"center\"")
                                                   .append(" style=").append(style).append(" nowrap>")
                                                   .append("<font color=\"#000099\" face=\"arial\"")
                                                   .append(" size=\"2\">").append(cellValue)
                                                   .append("</font></td>").toString());
        }
        else
        {
            this.writer.println( new StringBuffer().append("<td align=\"center\"")
                                                   .append(" style=").append(style)
                                                   .append(" nowrap><a href=\"").append(link)
                                                   .append("\"><font color=\"#000099\" face=\"arial\"")
                                                   .append(" size=\"2\">").append(cellValue)
                                                   .append("</font></a></td>").toString());
        }

    }  // End writeCellWithBackgroundImage() method


    //======================
    //  escapeHtml
    //======================
    /**
      * Encodes HTML special characters of a text value for output in HTML
      *
      * @param s  Text value
      *
      * @return encoded text
    */
    private static String escapeHtml(String s)
    {
        // Null is handed back unchanged.
        if (s == null)
            return s;
        // Sized for the unescaped text; the buffer grows as entities are added.
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            switch (c)
            {
                // Both quote kinds are escaped so the result can sit in element text and in
                // double- or single-quoted attributes: a<b & "c" becomes a&lt;b &amp;
                // &quot;c&quot;.
                case '<':  sb.append("&lt;");   break;
                case '>':  sb.append("&gt;");   break;
                case '&':  sb.append("&amp;");  break;
                case '"':  sb.append("&quot;"); break;
                case '\'': sb.append("&#39;");  break;
                default:   sb.append(c);
            }
        }
        return sb.toString();
    }

}  // End KFCinternetRsptimeSM3 class
