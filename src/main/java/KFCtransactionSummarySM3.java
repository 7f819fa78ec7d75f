/*
 * Renders an HTML bar chart of per-minute average response times for one selected URL and writes
 * it straight to the servlet's PrintWriter. writeReport is the entry point. It resolves the URL,
 * scale and page index from form parameters or the session profile, then either reuses data cached
 * in the profile or queries fresh data. It calls buildsumData to fold raw entries into summary
 * entries, picks a view title and calls writeSummary. writeSummary lays out the page and calls the
 * paging row, scale box, chart, x-axis and footnote writers in that order. The profile carries
 * state between requests: the selected URL, scale, view, raw data in servData and the built
 * summary in saveData2.
 */
import java.io.PrintWriter;

public class KFCtransactionSummarySM3 extends KFCreport
{
    /**
     * Default chart ceiling in seconds and the starting value of rsptimeScale. An average at or
     * above the ceiling draws a full bar.
     */
    public static int  MAX_RSPTIME_DISPLAY = 10; //in seconds

    public  static final String FORM_PARAM_IRANGE = "IR";
    /**
     * Query parameter for the chosen scale. writeScaleSelectionBox names its drop-down with it,
     * and writeReport reads it.
     */
    public static final String  FORM_PARAM_SCALE = "SCALE";


    /**
     * View codes. The constructor reads one from the VIEW parameter, buildsumData uses it to pick
     * which time field of each entry to average, and writeSummary posts one from each of its four
     * view buttons.
     */
    public static final int VIEW_WEB_BROWSER = 0;
    public static final int VIEW_INTERNET = 1;
    public static final int VIEW_WEB_SERVER = 2;
    public static final int VIEW_HEADER = 3;

    private PrintWriter writer;
    private KFCservlet servletMain;
    private KFCprofile profile;
    /**
     * Target page for the paging, scale, refresh and view forms, so each of them re-enters this
     * report.
     */
    private String reportURL = "kfctranssummary.html";
    /**
     * Key under which this report's view is stored in the profile. It is also the value recorded
     * as the last report request.
     */
    private int reportType = 30;
    /**
     * Summary built by buildsumData. It is replaced by the profile's saveData2 when a paging
     * request reuses cached data.
     */
    private KFCtransactionSummaryData sumData;
    /**
     * Raw entries for the selected URL, either queried fresh or taken from profile.servData.
     */
    private KFCdataSM3 servData;
    /**
     * Numbers the chart forms C0, C1 and so on. writePctBar reads it to point clickable bars at
     * the form the current writeSummaryChart opened, and writeSummaryChart increments it only
     * after closing that form.
     */
    private int chartCnt;
    private String viewTitle;
    /**
     * Page that the clickable bars' form submits to.
     */
    private String viewLink = "kfcurlanalysis.html";
    /**
     * URL whose data is charted; set by writeReport before any data is built.
     */
    protected String url = null;
    private String viewStr;
    private int reportView = VIEW_WEB_BROWSER;
    /**
     * Number of seconds a full bar represents. writeReport overwrites it from the SCALE parameter
     * or the profile before any summary is built, and every stored percent depends on it.
     */
    private int rsptimeScale = MAX_RSPTIME_DISPLAY;
    /**
     * Width in percent of one chart column, shared by bars, blank cells and x-axis labels.
     */
    private int cellWidthPct;

    /**
     * Scale choices in the scale box. A scale that is not in this list is shown with no option
     * selected.
     */
    public int[] scaleValues =
            {1, 2, 5, 10, 15, 25, 50, 60, 75, 90, 120, 180, 240, 300};

    //######################################################
    public KFCtransactionSummarySM3(KFCservlet servletMain, PrintWriter writer,
                                    KFCprofile profile)
    {
        super(servletMain, writer, profile);
        String methodNm = "[KFCtransactionSummarySM3:KFCtransactionSummarySM3] ";
        this.servletMain = servletMain;
        this.profile = profile;
        this.sessionId = this.profile.getSessionId();
        servletMain.debugLog( sessionId, 2, methodNm, null );
        this.writer = writer;
        // Starts with an empty summary. buildsumData fills it later, or writeReport swaps in the
        // cached one.
        sumData = new KFCtransactionSummaryData( this );
        // Two fraction digits, so bar heights and hover seconds print as values like 42.5 or 3.14.
        doubleFormat.setMaximumFractionDigits(2);
        chartCnt = 0;

        // Setting reportview
        viewStr = servletMain.getFormParameter( "VIEW", profile );
        // A VIEW parameter overrides the stored view and is saved as this report's view. Without
        // it, the view saved for report type 30 is used. Non-numeric text makes parseInt throw
        // NumberFormatException, and nothing here catches it.
        if (viewStr != null)
        {
            reportView = Integer.parseInt( viewStr );
            profile.setReportView( reportType, reportView );
        }
        else
        {
            reportView = profile.getReportView( reportType );
        }
        // Integer division: 24 intervals give 4 and 7 give 14, so the columns may not add up to
        // 100 percent. An interval count of zero throws ArithmeticException.
        cellWidthPct = 100 / profile.maxReportInterval;
    }

    //#########################################################
    public boolean buildsumData()
    {
        // Folds servData's entries into sumData. Each run of consecutive entries with the same
        // timestamp minute becomes one summary entry holding the average in seconds and its
        // percent of rsptimeScale. servData must be set first. Returns false if a timestamp is too
        // short to slice. Otherwise returns true, including when servData is empty, in which case
        // only the start and end times are set.
        String methodNm = "[KFCtransactionSummarySM3:buildsumData] ";
        servletMain.debugLog( sessionId,2, methodNm, "Entry: ");

        KFCentrySM3 pageEntry = null;
        int cnt = 0;
        int maxReportInterval = profile.getMaxReportInterval();
        // Used below to decide which summary entries get a clickable bar, by comparing it with raw
        // entry indexes.
        int totCnt = maxReportInterval;

        double runSum = 0.0;
        String saveHour = null;
        String saveMin = null;

        // Set start and end times from servData
        sumData.setTimeStampStart( servData.getPeriodStart() );
        sumData.setTimeStampEnd( servData.getPeriodEnd() );

        // loop though, sum sub-intervals and create summary entries
        int cnt2 = servData.getCount();
        int idx = 0;
        for (; idx < cnt2; idx++)
        {
            pageEntry = servData.getData( idx );
            String hour = null;
            String min = null;

            try
            {
                // Characters 4 to 8 become the entry's date label and characters 15 to 16 the
                // minute used for grouping. A timestamp shorter than 17 characters stops the build
                // with false.
                hour = pageEntry.timeStamp.substring( 4, 9 );
                min = pageEntry.timeStamp.substring( 15, 17 );
                servletMain.debugLog( sessionId,1, methodNm, "Long Date/Time from pageEntry: "+ pageEntry.utcTimeStamp);
                servletMain.debugLog( sessionId,1, methodNm, "Date/Time from pageEntry: "+ hour +" - "+ min);
             }
             catch (IndexOutOfBoundsException e)
             {
                servletMain.debugLog( sessionId,1, methodNm, "Error: "+e);
                return false;
             }
             // The first entry seeds the saved minute, so it falls into the same-minute branch and
             // opens the first group.
             if (idx == 0)
             {
                saveMin = min;
                saveHour = hour;
             }
             // Calculate response time
             double respTime = 0.0;
             // Only the minute text is compared, so a group ends as soon as the next entry's
             // minute differs.
             if ( min.equalsIgnoreCase(saveMin) )
             // If the same time stamp increment 'runSum' and cnt
             {
                // The view picks the time field, which is divided by 1000 to give seconds. A value
                // at or below zero counts as 0.0 but still raises cnt, which lowers the group's
                // average.
                switch (reportView)
                {
                case VIEW_INTERNET:
                   if (pageEntry.networkTime > 0)
                   {
                      respTime = pageEntry.networkTime / 1000.0;
                   }
                   break;
                case VIEW_WEB_SERVER:
                   if (pageEntry.serverTime > 0)
                   {
                      respTime = pageEntry.serverTime / 1000.0;
                   }
                   break;
                case VIEW_HEADER:
                   if (pageEntry.headerResolve > 0)
                   {
                      respTime = pageEntry.headerResolve / 1000.0;
                   }
                   break;
                default:  // VIEW_WEB_BROWSER
                   if (pageEntry.respTime > 0)
                   {
                     respTime = pageEntry.respTime / 1000.0;
                   }
                }
                runSum += respTime;
                cnt++;
             }
             else
             // If different time create datapoint
             {
                // Turns the sum into an average; with cnt 1 the sum is already the value. Example:
                // 2000 and 4000 in the same minute give 2.0 + 4.0 = 6.0 with cnt 2, an average of
                // 3.0, which is 30 percent on a 10-second scale.
                if (cnt > 1)
                {
                   runSum /= (double) cnt;
                }
                double pctRsp = 0.0;
                // Caps the percent at 100. For example, 12.0 seconds on a 10-second scale stores
                // 100 but keeps 12.0 as the value.
                if (runSum > (double) rsptimeScale)
                {
                   pctRsp = 100.0;
                }
                else
                {
                   pctRsp = (runSum / (double) rsptimeScale) * 100.0;
                }
                // put into the summary array
                sumData.addSummaryEntry(pctRsp, runSum, saveMin + ":00", saveHour);
                // idx is the raw index of the entry that starts the next group. A finished group
                // counts as linked only while that index is below the interval count, and
                // writeSummaryChart makes bars below getLinkCnt clickable.
                if (idx < totCnt)
                {
                   sumData.incrementLinkCnt();
                }
                // The current entry starts the new group, so its time is read here by the same
                // rule and becomes runSum with cnt 1.
                switch (reportView)
                {
                case VIEW_INTERNET:
                   if (pageEntry.networkTime > 0.0)
                   {
                      respTime = pageEntry.networkTime / 1000.0;
                   }
                   else
                   {
                      respTime = 0.0;
                   }
                   break;
                case VIEW_WEB_SERVER:
                   if (pageEntry.serverTime > 0.0)
                   {
                      respTime = pageEntry.serverTime / 1000.0;
                   }
                   else
                   {
                      respTime = 0.0;
                   }
                   break;
                case VIEW_HEADER:
                   if (pageEntry.headerResolve > 0.0)
                   {
                      respTime = pageEntry.headerResolve / 1000.0;
                   }
                   else
                   {
                      respTime = 0.0;
                   }
                   break;
                default: // VIEW_WEB_BROWSER
                   if (pageEntry.respTime > 0)
                   {
                      respTime = pageEntry.respTime / 1000.0;
                   }
                   else
                   {
                      respTime = 0.0;
                   }
                }
                runSum = respTime;
                cnt = 1;
                saveMin = min;
                saveHour = hour;
             }
        }
        // write rest
        if (cnt > 0)
        {
           runSum = runSum / cnt;
           double pctRsp = 0.0;
           if (runSum > (double) rsptimeScale)
           {
              pctRsp = 100.0;
           }
           else
           {
              pctRsp = (runSum / (double) rsptimeScale) * 100.0;
           }
           // put into the summary array
           sumData.addSummaryEntry(pctRsp, runSum, pageEntry.timeStamp.substring(15, 20), saveHour);
           // After the loop idx equals the entry count, so the last group counts as linked only
           // when there are fewer raw entries than the interval count.
           if (idx < totCnt)
           {
              sumData.incrementLinkCnt();
           }
        }
        return true;
    }


    //#########################################################
    public void writePctBar( int type, KFCtransactionSummaryEntry summaryData, boolean isLink )
    {
        // Writes one chart column: a table cell holding an empty spacer table and a coloured bar
        // table whose heights split 100 percent. For type 2 the colour comes from
        // getThresholdColor on the average. Its hover title shows the seconds, or "n/a" for a zero
        // average, with the entry's date and time. Other types use green.
        servletMain.debugLog( sessionId,2, "[KFCtransactionSummarySM3:writePctBar] ",
                        "pct=" + summaryData.pct + " type="+type );
        double pct = summaryData.pct;
        String title = null;
        String color = null;
        int border = 1;

        // Set the color based on the response time
        if (type == 2)
        {
            color = getThresholdColor(type, summaryData.data);
            if (summaryData.data == 0)
            {
                title = "n/a " + summaryData.date+" "+summaryData.time;
            }
            else
            {
                title = doubleFormat.format( summaryData.data ) + " Sec " + summaryData.date+" "+summaryData.time;
            }
        }
        else
        {
            color = "#00FF00"; // Green
        }
        // Set Percent filled and free
        String pctFilled = null;
        String pctFree   = null;
        // Keeps the bar between 3 and 97 percent so both parts stay visible. A value of 1.5 draws
        // 3 filled and 97 free, 99 draws 97 and 3, and 42.5 draws 42.5 and 57.5.
        if (pct < 3)
        {
           pctFilled = "3";
           pctFree = "97";
        }
        else if (pct > 97)
        {
           pctFilled = "97";
           pctFree = "3";
        }
        else
        {
           pctFilled = doubleFormat.format(pct);
           pctFree   = doubleFormat.format( 100.0 - pct );
        }

        // If the value is greater than the reportResponseTime
        // Set the top border to none
        String topBorder = " ";
        // A value above the scale is stored as 100 percent and drawn at 97. Dropping the top
        // border marks it as off the chart.
        if (summaryData.data > rsptimeScale)
        {
           topBorder = "style=\"border-top: none\"";
        }

        // Write free space before bar
        writer.println( "   <td align=\"center\" width=\""+ cellWidthPct + "%\">" );
        writer.println(
                "   <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"75%\" height=\""
                        + pctFree + "%\">" );
        writer.println( "   <tr><td width=\"100%\"></td></tr>" );
        writer.println( "   </table>" );

        // Write response time bar
        writer.println( "<font face=\"arial\">" );
        // A clickable bar submits the form named C plus chartCnt, which is the form
        // writeSummaryChart opened around this row.
        if (isLink)
        {
            // Add td link to populate the intervals
            writer.println( "<table " + topBorder+" border=\"2\" cellpadding=\"0\" cellspacing=\"0\" "
                            + "width=\"75%\" bordercolor=\"#000000\" bgcolor=\""
                            + color + "\" height=\"" + pctFilled + "%\" title=\""+title+"\" onmouseover=\"status='"+title+"'; return true\""
                            + " onclick=\"C" + chartCnt + ".submit()\""
                            + " style=\"" + "cursor:pointer;cursor:hand" + "\">" );
        }
        else
        {
            writer.println( "<table " + topBorder + " border=\"" + border + "\" cellpadding=\"0\" cellspacing=\"0\" width=\"75%\" bgcolor=\""
                            + color + "\" height=\"" + pctFilled + "%\" title=\""+title+"\" onmouseover=\"status='"+title+"'; return true\">" );
        }
        writer.println( "   <tr><td width=\"100%\"></td></tr>" );
        writer.println( "   </table></font>" );
        writer.println( "   </td>" );
    }


    //############################################################
    public void writeChartScrollingIndexes( int bIdx, KFCtransactionSummaryData sumData )
    {
        // Writes the paging row. Both arrow links and the drop-down carry BIDX2, the starting
        // summary index of a page of profile.maxReportInterval entries. Writes nothing when the
        // summary is empty.
        servletMain.debugLog( sessionId,2, "[KFCtransactionSummarySM3:writeScrollingIndexes] ",
                        "Entry: bIndex="+ bIdx);
        int minBeginIdx = -1;
        int maxBeginIdx = -1;
        String leftArrLink = null;
        String rightArrLink = null;
        int maxAry = sumData.getSummaryDataCnt();
        if (maxAry == 0)
        {
            return;
        }
        KFCtransactionSummaryEntry tempEntry;

        // get last start index and first start index
        int rightIndex =  bIdx + profile.maxReportInterval;
        if (rightIndex < maxAry)
        {
            // The current query string is passed through escapeAttr so its ampersands stay valid
            // inside the href.
            rightArrLink = profile.getResponse().encodeURL(
                            "/KFCservlet/" + reportURL + "?"
                                   + "BIDX2" +"="+ rightIndex +"&amp;"+escapeAttr(queryString));
        }

        if (bIdx > 0)
        {
            // A back step that would fall below zero is clamped to 0, so a page that started
            // mid-way returns to the first page.
            int leftIndex = (bIdx - profile.maxReportInterval);
            if (leftIndex < 0)
            {
               leftIndex = 0;
            }
            leftArrLink = profile.getResponse().encodeURL(
                           "/KFCservlet/" + reportURL + "?"
                                   + "BIDX2" +"="+ leftIndex +"&amp;"+escapeAttr(queryString));
        }
        writer.println(
                "<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"75%\">" );
        // The form sends only BIDX2 plus the two hidden fields. writeReport then falls back to the
        // profile for the URL and scale.
        writer.println( "<form method=\"GET\" name=\"iSelect\" action=\""
                + profile.getResponse().encodeURL(
                        "/KFCservlet/" + reportURL ) + "\">" );
        writer.println( "<input type=\"hidden\" name=\"SIGNONTYPE\" value=\"IEWEBMON\">" );
        writer.println( "<input type=\"hidden\" name=\"APPTYPE\" value=\"SM3\">" );
        writer.println( "<tr>" );
        writer.println( "<td align=left nowrap width=\"1%\"><font face=arial size=\"-1\">" );
        // the left arrow moves to older entries, which have higher indexes
        if (rightArrLink != null)
        {
            writer.println( "<a href=\""+rightArrLink
                    +"\"><font color=\"#3333CC\" size=\"2\" face=\"arial\"><b>&lt&lt&lt;</b></font></a>" );
        }
        writer.println( "</td>" );

        //center spot index box
        writer.println( "<td align=\"center\">" );
        writer.println( "<select style=\"color=#000080; font-size=75%\" size=\"1\" name=\"" +
                        "BIDX2" +"\" onChange=\"iSelect.submit()\">" );
        String trailing2 = null;
        // Writes one option per page, starting at 0 and stepping by the interval. Each label runs
        // from the page's last entry, with its index clamped to the end, to its first entry.
        for (int i=0; i < maxAry; i = i+profile.maxReportInterval)
        {
            tempEntry = sumData.getSummaryData( i );

            // The first page's label ends at characters 15 to 19 of the period end. Other pages
            // end at the first three characters of their first entry's time plus "59", so "07:00"
            // becomes "07:59".
            if (i == 0)
            {
                trailing2 = sumData.getTimeStampEnd().substring( 15, 20 );
            }
            else
            {
                trailing2 = tempEntry.time.substring( 0, 3 ) + "59";
            }

            int idx = i + profile.maxReportInterval -1;
            if (idx >= maxAry)
            {
               idx = maxAry - 1;
            }
            KFCtransactionSummaryEntry endEntry = sumData.getSummaryData( idx );

            // The option whose start equals bIdx is preselected. A bIdx that is not on a page
            // boundary selects no option.
            if (bIdx == i)
            {
                writer.println( "  <option selected "+ "value=\""+ bIdx +"\">"
                        + endEntry.date + " " + endEntry.time + " - " + tempEntry.date + " " + trailing2 );
            }
            else
            {
                writer.println( "  <option value=\"" + i + "\">"
                        + endEntry.date + " " + endEntry.time + " - " + tempEntry.date + " " + trailing2 );
            }
        }

        writer.println( "</select>" );
        writer.println( "</td>" );
        writer.println( "<td align=right nowrap width=\"1%\"><font face=arial size=\"-1\">" );
        if (leftArrLink != null)
        {
                writer.println( "<a href=\""
                        + leftArrLink+"\"><font color=\"#3333CC\" face=\"arial\"><b>&gt&gt&gt;</b></font></a>" );
        }
        writer.println( "</td>" );
        writer.println( "</tr>" );
        writer.println( "</form>" );
        writer.println( "</table>" );
    }


    //#########################################################
    public void writeSummaryChart( int type, int bIdx, KFCtransactionSummaryData summaryData, String chartLink )
    {
         // Writes one row of bars for entries bIdx to bIdx + interval - 1, clamped to the last
         // entry. The highest index is drawn at the left and the row runs down to bIdx. The row
         // sits inside a form named C plus chartCnt whose action is chartLink, and the counter is
         // raised only at the end so the next chart gets its own form name.
         String methodNm = "[KFCtransactionSummarySM3:writeSummaryChart] ";
         servletMain.debugLog( sessionId,2, methodNm, " type="+type+", bIndex="+bIdx+", refURL="+chartLink );
         writer.println(
               "<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" cols=\"25\" width=\"98%\" "
                       + "height=\"120\" style=\"border: 1 solid #000080\">" );
         writer.println( "<form method=\"GET\" name=\"C" + chartCnt + "\""
                         + " action=\"" + profile.getResponse().encodeURL(
                                         "/KFCservlet/" + chartLink ) + "\">" );
         writer.println( "<input type=\"hidden\" name=\"SIGNONTYPE\" value=\"IEWEBMON\">" );
         writer.println( "<input type=\"hidden\" name=\"APPTYPE\" value=\"SM3\">" );
         writer.println( "   <tr>" );
         int maxAry = summaryData.getSummaryDataCnt();
         servletMain.debugLog( sessionId, 2, methodNm, " summaryData.summaryDataCnt="+maxAry );
         int maxIdx = bIdx + profile.maxReportInterval - 1;
         if (maxIdx >= maxAry)
         {
            maxIdx = maxAry - 1;
         }
         // blank cells needed for each td
         int numCells = profile.maxReportInterval - ((maxIdx -bIdx) + 1);
         // make blank cells if necessary, to right justify
         if (numCells > 0)
         {
            // With more entries than one page, the blanks go before the bars, so a short last page
            // sits at the right. With fewer entries than one page they go after the bars, below.
            // With exactly one page the count is zero.
            if (maxAry > profile.maxReportInterval)
            {
               for (int i = 0; i < numCells; i++)
               {
                   writer.println( "   <td width=\"" + cellWidthPct +"%\">" );
                   writer.println( "   </td>" );
               }
            }
         }
         // write data around requested index
         for (; maxIdx >= bIdx; maxIdx--)
         {
             // Reads the link count stored by buildsumData, so clickability depends on the summary
             // entry's index, not on its position on the page.
             KFCtransactionSummaryEntry entry = summaryData.getSummaryData( maxIdx );
                // A bar is clickable while its index is below the link count built in
                // buildsumData.
                if (summaryData.getLinkCnt() > maxIdx)
                {
                    writePctBar( type, entry, true );
                }
                // NOLINK
                else
                {
                    writePctBar( type, entry, false );
                }
            }
            // make blank cells if necessary, to left justify
            if (maxAry < profile.maxReportInterval)
            {
               for (int i = 0; i < numCells; i++)
               {
                   writer.println( "   <td width=\"" + cellWidthPct +"%\">" );
                   writer.println( "   </td>" );
               }
            }
            writer.println( "   </tr>" );
            writer.println( "</form>" );
            writer.println( "</table>" );
            chartCnt++;
    }


    //#########################################################
    public void writeXAxis( int bIdx, KFCtransactionSummaryData summaryData )
    {
         // Writes time labels under the chart, each spanning three columns. It starts at the same
         // highest index as writeSummaryChart and steps down by three, so a full page of 24 uses
         // indexes 23, 20 and so on down to 2. The date is added under the time only for the first
         // label and whenever the date text changes, compared ignoring case.
         String methodNm = "[KFCtransactionSummarySM3:writeSummaryChart] ";
         servletMain.debugLog( sessionId,2, methodNm, "Entry:");
         String saveDate = null;
         writer.println(
               "<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" cols=\"25\" width=\"98%\">" );
         writer.println( "   <tr>" );
         int maxAry = summaryData.getSummaryDataCnt();
         servletMain.debugLog( sessionId, 2, methodNm, " summaryData.summaryDataCnt="+maxAry );
         int maxIdx = bIdx + profile.maxReportInterval - 1;
         if (maxIdx >= maxAry)
         {
            maxIdx = maxAry - 1;
         }
         // blank cells needed for each td
         int numCells = profile.maxReportInterval - ((maxIdx - bIdx) + 1);
         // make blank cells if necessary, to right justify
         if (maxAry > profile.maxReportInterval)
         {
            for (int i = 0; i < numCells; i++)
            {
               writer.println( "   <td width=\"" + cellWidthPct +"%\">" );
               writer.println( "   </td>" );
            }
         }
         // write data around requested index
         for (; maxIdx >= bIdx; maxIdx -= 3)
         {
             KFCtransactionSummaryEntry entry = summaryData.getSummaryData( maxIdx );
             if (saveDate == null || (! saveDate.equalsIgnoreCase(entry.date)))
             {
                 writer.println( "<td colspan=\"3\" valign=\"top\" width=\""+ (3*cellWidthPct) +"%\"><font size=\"1\" "
                         + "color=\"#3333CC\">" + entry.time+"<br>" + entry.date+"</font></td>" );
                 saveDate = entry.date;
             }
             else
             {
                 writer.println( "<td colspan=\"3\" valign=\"top\" width=\""+ (3*cellWidthPct) +"%\"><font size=\"1\" "
                         + "color=\"#3333CC\">" + entry.time+"</font></td>" );
             }
         }
         // make blank cells if necessary, to left justify
         if (maxAry < profile.maxReportInterval)
         {
            for (int i = 0; i < numCells; i++)
            {
               writer.println( "   <td width=\"" + cellWidthPct +"%\">" );
               writer.println( "   </td>" );
            }
         }
         writer.println( "   </tr>" );
         writer.println( "   </table>" );
    }


    //#########################################################
    public void writeScaleSelectionBox(int bIdx,int scale)
    {
        // Writes a form that resubmits to reportURL with the chosen SCALE and the current page as
        // BIDX2. writeReport treats that pair as a scale change on cached data and rebuilds the
        // summary from profile.servData without a new query.
        String methodNm = "[KFCtransactionSummarySM3:writeScaleSelectionBox] ";
        writer.println(
                "<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\">" );
        writer.println( "<form method=\"GET\" name=\"scaleF\" action=\""
                + profile.getResponse().encodeURL(
                        "/KFCservlet/" + reportURL )+"\">");
        writer.println( "<input type=\"hidden\" name=\"SIGNONTYPE\" value=\"IEWEBMON\">" );
        writer.println( "<input type=\"hidden\" name=\"APPTYPE\" value=\"SM3\">" );
        writer.println("<input type=\"hidden\" name=\""+"BIDX2"+"\" value=\""+bIdx+"\">");
        writer.println("<tr><td>");

        writer.println( "<select style=\"color=#000080; font-size=75%\" size=\"1\" name=\""
                + FORM_PARAM_SCALE + "\" onChange=\"scaleF.submit()\">" );

        // Marks as selected only the option equal to the current scale, and prints it from the
        // scale argument.
        for (int i = 0; i < scaleValues.length; i++)
        {
            if (scaleValues[i] == scale)
            {
                writer.println( "  <option selected "+ "value=\""+ scale +"\">"
                        + scale + " Sec" );
            }
            else
            {
                writer.println( "  <option value=\"" + scaleValues[i] + "\">"
                        +  scaleValues[i]+ " Sec" );
            }
        }

        writer.println( "</select>" );

        writer.println("</tr></td>");
        writer.println( "</form>" );
        writer.println("</table>");
      }


   //#########################################################
   public void writeSummary( String timeStamp, int bIdx )
   {
        // Lays out the whole page. It expects writeReport to have set servData, sumData,
        // viewTitle, url and rsptimeScale first. The order is header, interval line, auto-refresh,
        // URL boxes and paging row. Then comes a three-column table of y-axis, chart with x-axis,
        // and view buttons, followed by footnote, action buttons and trailer.
        servletMain.debugLog( sessionId,2, "[KFCtransactionSummarySM3:writeSummary] ",
                        " timestamp="+ timeStamp+", bIndex="+ bIdx);
        String buttonStyle = "background-color: #CCCCFF; color=#000080; font-size=75%; " +
                             "font-weight=bold; width=120";
        String postURL = "/KFCservlet/" + reportURL;
        writeHeader( null, servletMain.getText( profile.getLanguage(),
                        "KFCHDR028" ), servletMain.getText( profile.getLanguage(),
                        "KFCHDR028" ), timeStamp );
        writer.println( "<center>" );
        writer.println( "<font color=\"#3333CC\" size=\"2\" face=\"arial\">"
                        + servletMain.getText( profile.getLanguage(),
                                        "KFCRPT011" )+"&nbsp;"+ servData.getReportInterval() + " hours</font><br>" );

        // add refresh
        writer.println( "<meta http-equiv=\"Refresh\" content=\"120;url="
                   + profile.getResponse().encodeURL(
                                "/KFCservlet/" + reportURL +"?"+escapeAttr(queryString))+"\">" );
        writer.println("<center>");
        // Write URL select boxes
        writeURLSelectBoxes(url, null, reportURL, "bar1.gif");

        writer.println("<br>");

        // Write scrolling indexes
        writeChartScrollingIndexes(bIdx, sumData);

        writer.println( "<br>" );

        writer.println("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"75%\">");
        writer.println("<tr>");
        writer.println("   <td width=\"10%\">");
        writeScaleSelectionBox(bIdx, rsptimeScale);
        writer.println("   </td>");
        writer.println("   <td width=\"70%\" align=\"center\"><font color=\"#3333CC\" face=\"Arial\"><b>"
                     +viewTitle+"</b></font></td>");
        writer.println("   <td width=\"20%\" align=\"center\"><font color=\"#3333CC\" face=\"arial\""+
                      " size=\"2\"><b>" +
                                servletMain.getText( profile.getLanguage(), "KFCRPT110" )+
                                "</b></font></td>");
        writer.println("</tr>");
        writer.println("<tr>");

        // y axis
        writer.println("<td width=\"10%\">");
        writer.println("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">");
        writer.println("<tr><td>");
        writer.println("   <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" "+
                                         "height=\"120\" nowrap>");


        // Writes the y-axis labels for top, middle and bottom. The middle label is the integer
        // half of the scale, so 15 gives 7. It is left blank for a scale of 1, where half would be
        // 0.
        writer.println("      <tr><td valign=\"top\" align=\"right\" height=\"33%\">"+
                  "<font size=\"1\" color=\"#3333CC\">"+
                       rsptimeScale + "&nbsp;sec&nbsp;&nbsp;</font></td></tr>");
        if (rsptimeScale == 1)
        {
            writer.println("      <tr><td valign=\"center\" align=\"right\" height=\"34%\">" +
                    "<font size=\"1\" color=\"#3333CC\">&nbsp;</font></td></tr>");
        }
        else
        {
        writer.println("      <tr><td valign=\"center\" align=\"right\" height=\"34%\">" +
                  "<font size=\"1\" color=\"#3333CC\">" +
                     rsptimeScale/2 + "&nbsp;sec&nbsp;&nbsp;</font></td></tr>");
        }
        writer.println("      <tr><td valign=\"bottom\" align=\"right\" height=\"33%\">"+
                  "<font size=\"1\" color=\"#3333CC\">0&nbsp;sec&nbsp;&nbsp;</font></td></tr>");
        writer.println("   </table>");
        writer.println("</td></tr>");
        writer.println("<tr><td>&nbsp</td></tr>");
        writer.println("</table>");
        writer.println("</td>");

        // chart
        writer.println("<td width=\"70%\">");
        writer.println("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">");
        writer.println("   <tr><td>");
        // Type 2 turns on threshold colours and hover titles in writePctBar. The bars post to
        // viewLink.
        writeSummaryChart( 2, bIdx, sumData, viewLink );
        writer.println("   </td></tr>");

        writer.println("   <tr><td>");
        writeXAxis(bIdx, sumData);
        writer.println("   </td></tr>");
        writer.println("</table>");
        writer.println("</td>");

        //action buttons
        writer.println("<td width=\"20%\">");
        writer.println("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">");
        writer.println("<tr><td>");
        writer.println("   <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" height=\"120\">");
        // Four forms, each posting one VIEW code, which the constructor stores in the profile on
        // the next request. None carries BIDX2, so writeReport queries fresh data and starts at
        // index 0.
        writer.println("   <form method=\"GET\" name=\"OPT1\" action=\"" +
                        profile.getResponse().encodeURL( postURL ) + "\">");
        writer.println("   <input type=\"hidden\" name=\"VIEW\" value=\""
                        + VIEW_WEB_BROWSER + "\">" );
        writer.println( "<input type=\"hidden\" name=\"SIGNONTYPE\" value=\"IEWEBMON\">" );
        writer.println( "<input type=\"hidden\" name=\"APPTYPE\" value=\"SM3\">" );
        writer.println("   <tr height=\"25%\">");
        writer.println( "      <td valign=\"top\" align=\"center\"><input type=\"submit\" value=\"" +
                        servletMain.getText( profile.getLanguage(), "KFCRPT102") +"\" name=\"B1\" "+
                        "style=\""+ buttonStyle +"\"></td>" );
        writer.println("   </tr>");
        writer.println("   </form>");
        writer.println("   <form method=\"GET\" name=\"OPT2\" action=\"" +
                        profile.getResponse().encodeURL( postURL ) + "\">");
        writer.println("   <input type=\"hidden\" name=\"VIEW\" value=\""
                        + VIEW_INTERNET + "\">" );
        writer.println( "<input type=\"hidden\" name=\"SIGNONTYPE\" value=\"IEWEBMON\">" );
        writer.println( "<input type=\"hidden\" name=\"APPTYPE\" value=\"SM3\">" );
        writer.println("   <tr height=\"25%\">");
        writer.println( "      <td valign=\"top\" align=\"center\"><input type=\"submit\" value=\"" +
                        servletMain.getText( profile.getLanguage(), "KFCRPT103") +"\" name=\"B1\" "+
                        "style=\""+ buttonStyle +"\"></td>" );
        writer.println("   </tr>");
        writer.println("   </form>");
        writer.println("   <form method=\"GET\" name=\"OPT3\" action=\"" +
                        profile.getResponse().encodeURL( postURL ) + "\">");
        writer.println("   <input type=\"hidden\" name=\"VIEW\" value=\""
                        + VIEW_WEB_SERVER + "\">" );
        writer.println( "<input type=\"hidden\" name=\"SIGNONTYPE\" value=\"IEWEBMON\">" );
        writer.println( "<input type=\"hidden\" name=\"APPTYPE\" value=\"SM3\">" );
        writer.println("   <tr height=\"25%\">");
        writer.println( "      <td valign=\"top\" align=\"center\"><input type=\"submit\" value=\"" +
                        servletMain.getText( profile.getLanguage(), "KFCRPT104") +"\" name=\"B1\" "+
                        "style=\""+ buttonStyle +"\"></td>" );
        writer.println("   </tr>");
        writer.println("   </form>");
        writer.println("   <form method=\"GET\" name=\"OPT4\" action=\"" +
                        profile.getResponse().encodeURL( postURL ) + "\">");
        writer.println("   <input type=\"hidden\" name=\"VIEW\" value=\""
                        + VIEW_HEADER + "\">" );
        writer.println( "<input type=\"hidden\" name=\"SIGNONTYPE\" value=\"IEWEBMON\">" );
        writer.println( "<input type=\"hidden\" name=\"APPTYPE\" value=\"SM3\">" );
        writer.println("   <tr height=\"25%\">");
        writer.println( "      <td valign=\"top\" align=\"center\"><input type=\"submit\" value=\"" +
                        servletMain.getText( profile.getLanguage(), "KFCRPT108") +"\" name=\"B1\" "+
                        "style=\""+ buttonStyle +"\"></td>" );
        writer.println("   </tr>");
        writer.println("   </form>");
        writer.println("   </table>");
        writer.println("</td></tr>");
        writer.println("<tr><td>&nbsp</td></tr>");
        writer.println("</table>");
        writer.println("</td>");
        writer.println("</tr>");
        writer.println("</table>");

        // Write footnote
        writeFootnote( servletMain.getText( profile.getLanguage(), "KFCRPT006") );

        writeActionButtons();
        writer.println( "</center>" );
        // Records this report type in the profile as the last report requested.
        profile.lastReportRequest = reportType;
        writeTrailer();
    }


    //######################################################
    private static String escapeAttr( String s )
    {
        // A null input is returned as null. Callers that concatenate the result then write the
        // text "null".
        if (s == null)
        {
            return null;
        }
        // Escapes the five characters that are special in HTML attributes. For example, "a=1&b=2"
        // becomes "a=1&amp;b=2".
        StringBuilder sb = new StringBuilder( s.length() );
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt( i );
            switch (c)
            {
            case '&':  sb.append( "&amp;" );  break;
            case '<':  sb.append( "&lt;" );   break;
            case '>':  sb.append( "&gt;" );   break;
            case '"':  sb.append( "&quot;" ); break;
            case '\'': sb.append( "&#39;" );  break;
            default:   sb.append( c );
            }
        }
        return sb.toString();
    }


    //######################################################
    public boolean writeReport( byte[] bytes, String dataType )
    {
        // Handles one request and returns true after the page is written. It returns false when no
        // URL is known, a timestamp cannot be sliced, BIDX2 is not a number, or buildsumData
        // fails. The dataType argument appears only in the debug log.
        String methodNm = "[KFCtransactionSummarySM3:writeReport] ";
        servletMain.debugLog( sessionId,2, methodNm, "Entry: " +
                        "serverName<" + dataType + ">" );

        int minBeginIdx = 0;
        int beginIdx = 0;
        String timeStamp = null;

        url = servletMain.getFormParameter( "URL", profile );
        // Picks the URL in this order: the URL parameter, then a non-empty profile.selectedURL,
        // then the first URL from a fresh KFCurlDataSM3. The choice is saved back to the profile.
        // With no URLs at all, an error page is written instead.
        if (url == null)
        {
            if ( profile.selectedURL != null
                            && ! profile.selectedURL.equals( "" ))
            {
                url = profile.selectedURL;
            }
            else
            {
                // get urls currently processed
                KFCurlDataSM3 urlData = new KFCurlDataSM3(this);

                if (urlData == null || urlData.getCount() == 0)
                {
                    writeErrorReport( KFCservlet.ServerHostName,
                                    servletMain.getText( "english", "KFCRPT014"), true );
                    return false;
                }
                url = urlData.getData( 0 ).url;
                profile.selectedURL = url;
                servletMain.debugLog( sessionId,2, methodNm, "Setting " +
                        "profile.selectedURL to " +
                                url );
            }
        }
        else
        {
            profile.selectedURL = url;
        }
        servletMain.debugLog( sessionId,2, methodNm, "profile.selectedURL = " +
                        profile.selectedURL );

        // Get scale selection if it exists otherwise use profile.rsptimeScale
        String scale = servletMain.getFormParameter( FORM_PARAM_SCALE, profile );
        // A SCALE parameter is saved in the profile so later requests without it keep the same
        // scale. parseInt throws on non-numeric text.
        if (scale != null)
        {
            rsptimeScale = Integer.parseInt( scale );
            profile.rsptimeScale = rsptimeScale;
        }
        else
        {
            rsptimeScale = profile.rsptimeScale;
        }

        // If 'BIDX2' exist we are looking at saved data so no need to query data
        String bIdx = servletMain.getFormParameter( "BIDX2", profile );
        // A paging or scale request reuses profile.servData. A new scale forces a rebuild, because
        // every stored percent depends on rsptimeScale; otherwise the summary saved in saveData2
        // is reused. If BIDX2 is present but the cached data is not a KFCdataSM3, the request
        // falls through to a fresh query and beginIdx stays 0.
        if (bIdx != null && profile.servData instanceof KFCdataSM3)
        {
            // Set servData to the one saved in the profile
            servData = (KFCdataSM3) profile.servData;
            servletMain.debugLog( sessionId,2, methodNm, "Setting " +
                        "servData to the one saved in profile.servData" );
            if (scale != null)
            {
               // Create summarydata from servData if scale has been changed
               if (!buildsumData())
               {
                  return false;
               }
               profile.saveData2 = sumData;
            }
            else
            {
               // set sumData to the one save in profile.saveData
               sumData = (KFCtransactionSummaryData)profile.saveData2;
            }

            try
            {
               // Parsed after the summary step, so a bad index on a scale change still leaves the
               // rebuilt summary in the profile.
               beginIdx = Integer.parseInt( bIdx );
            }
            catch (NumberFormatException e)
            {
               servletMain.debugLog( sessionId,1, methodNm, "Error: "+e);
               return false;
            }
        }
        else
        {
            // Query data
            servData = new KFCdataSM3(this, url, false, false);
            if (servData == null)
            {
                servletMain.debugLog( sessionId,2, methodNm, "rsptimeResponse = null" );
                return false;
            }
            // save the data
            profile.servData=servData;

            // Sorts before building, since buildsumData only groups entries that sit next to each
            // other.
            servData.sortData( 13 );

            if (!buildsumData())
            {
               return false;
            }
            profile.saveData2 = sumData;

            if (KFCservlet.debugLevel == 3)
            {
                servData.printData();
            }
        }

        // Builds the heading from characters 0 to 13 and 15 to 22 of the period start and end. The
        // length check covers only the start; an end too short to slice is caught below and
        // returns false.
        if (servData.getCount() > 0 &&
                servData.getPeriodStart() != null && servData.getPeriodStart().length() > 22)
        {
            try
            {
                timeStamp = servData.getPeriodStart().substring( 0, 14 ) + " ("
                        + servData.getPeriodStart().substring( 15, 23 ) + ") "
                        + KFCservlet.timeZoneName + "<br>"
                        + servData.getPeriodEnd().substring( 0, 14 ) + " ("
                        + servData.getPeriodEnd().substring( 15, 23 ) + ") "
                        + KFCservlet.timeZoneName;
            }
            catch ( IndexOutOfBoundsException e)
            {
                servletMain.debugLog( sessionId,1, methodNm, "Error: "+e);
                return false;
            }
        }
        else
        {
            timeStamp = "<i>"
                    + servletMain.getText( profile.getLanguage(), "KFCRPT013")
                    + "</i>";
        }

        // The header view reuses KFCRPT108, the same text as its view button.
        switch (reportView)
        {
           case VIEW_INTERNET:
              viewTitle = servletMain.getText( profile.getLanguage(), "KFCRPT135");
              break;
           case VIEW_WEB_SERVER:
              viewTitle = servletMain.getText( profile.getLanguage(), "KFCRPT136");
              break;
           case VIEW_HEADER:
              viewTitle = servletMain.getText( profile.getLanguage(), "KFCRPT108");
              break;
           default:    // VIEW_WEB_BROWSER
              viewTitle = servletMain.getText( profile.getLanguage(), "KFCRPT134");
        }

        writeSummary( timeStamp, beginIdx);
        return true;
    }
}
