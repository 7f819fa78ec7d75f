/*
 * Renders an HTML page for one monitored URL with two hourly bar charts, availability and response
 * time, followed by a paged table of business and location alerts. writeReport picks the URL and
 * fetches or reuses the raw series. It folds them into per-hour summaries through buildAvaSumData
 * and buildRspSumData, then calls writeTransSummary, which writes the header, the scroll controls,
 * both charts with their x-axis labels and finally the alert table. Fetched data and summaries are
 * cached on the session profile, so requests carrying BIDX2 reuse the chart data and requests
 * carrying BIDX reuse the alert data. The counters chartCnt and alertCnt start at zero in the
 * constructor and are only ever increased, so their values depend on the order in which the write
 * methods run for the page.
 */
import java.io.PrintWriter;
import java.net.URLEncoder;

/**
 *  This class generates the transaction summary HTML report.
 */
public class KFCtransactionSummaryBrowser extends KFCreport {

    /**
     * Every write method prints straight to this stream, so the order of calls is the order of the
     * HTML on the page.
     */
    private PrintWriter     writer;
    /**
     * Source of debug logging, form parameters and localized text, looked up by language and
     * message key.
     */
    private KFCservlet      servletMain;
    /**
     * Session profile that holds the selected URL, the HTTP response used for URL encoding and the
     * data cached between requests.
     */
    private KFCprofile      profile;       
    /**
     * Page name that the scroll links, the chunk selector, the refresh tag and the reliability
     * index bar append to "/KFCservlet/" so they point back to this report.
     */
    private String          reportURL = "kfctranssummary.html";

    /**
     * Hourly summaries built from avaServData and rspServData; a BIDX2 request replaces them with
     * the copies cached in profile.saveData1 and profile.saveData2.
     */
    private KFCtransactionSummaryData   avaSumData;
    private KFCtransactionSummaryData   rspSumData;
    /**
     * Raw availability and response time series, filled by setServData from the report queries in
     * writeReport.
     */
    private KFCavailabilityData         avaServData;
    private KFCrsptimeData              rspServData;

    /**
     * Location and business alert lists, filled in writeReliabilityTable or replaced there by the
     * copies cached in profile.servData2 and profile.servData3.
     */
    private KFCalertAvaData             servDataLoc;
    private KFCbusinessAlertData        servDataBus;
    /**
     * Suffix of the form name C0, C1 and so on; writePctBar's onclick uses the current value, so
     * it may only be incremented after all bars of a chart are written.
     */
    private int                         chartCnt;
    /**
     * Alert rows written so far; both the business and the location writers stop when it reaches
     * MAX_TABLE_SCROLL, so the limit covers the two lists together.
     */
    private int                         alertCnt;

    // The maximum response time in seconds to display a 100% bar
    public static int MAX_RSPTIME_DISPLAY = 20;

    // The maximum number of hourly bars to display at once
    public static int MAX_HOUR_SCROLL     = 24;

    // The maximum number of reliability entries to display at once
    public static int MAX_TABLE_SCROLL    = 3;

    // Specific to this report generator
    public static final String FORM_PARAM_IRANGE = "IR";

    /**
     *  This method is the constructor for the class.
     */
    public KFCtransactionSummaryBrowser(KFCservlet servletObj,
                                    PrintWriter inWriter, KFCprofile profileObj)
    {
        // The superclass receives the same servlet, writer and profile; sessionId, doubleFormat
        // and the report helpers used below come from it.
        super(servletObj, inWriter, profileObj);

        String debugHeader = "[KFCtransactionSummaryBrowser:" +
                            "KFCtransactionSummaryBrowser] ";
        servletMain = servletObj;
        profile = profileObj;
        // sessionId must be set before the first debugLog call, since every log line in this class
        // is tagged with it.
        sessionId = profile.getSessionId();
        servletMain.debugLog(sessionId, 2, debugHeader, null);

        writer = inWriter;

        // Each data holder is handed this report when it is created; all of them start empty until
        // setServData or the build methods fill them.
        avaServData = new KFCavailabilityData(this);
        rspServData = new KFCrsptimeData(this);

        avaSumData = new KFCtransactionSummaryData(this);
        rspSumData = new KFCtransactionSummaryData(this);

        // The business alert holder also receives the profile's organization, which the other
        // holders do not get.
        servDataBus = new KFCbusinessAlertData(this, profile.organization);
        servDataLoc = new KFCalertAvaData(this);

        // Every percentage and seconds value shown through doubleFormat keeps at most two
        // decimals, so 66.666 prints as 66.67.
        doubleFormat.setMaximumFractionDigits(2);

        // Both counters start at zero, so the first chart form is C0 and the alert table starts
        // with room for MAX_TABLE_SCROLL rows.
        chartCnt = 0;
        alertCnt = 0;
    }

    /**
     *  This method takes the availability data and builds another data
     *  structure that can be iterated over when generating hourly reports on
     *  availability.  Returns false if an internal error occurred.
     */
    public boolean buildAvaSumData()
    {
        String debugHeader="[KFCtransactionSummaryBrowser:buildAvaSumData] ";
        servletMain.debugLog(sessionId, 2, debugHeader, "Entry: ");

        KFCavailabilityEntry dataEntry = null;
        // Summaries whose closing raw index is below maxReportInterval raise the link count;
        // writeSummaryChart links only summaries with an index under that count.
        int i, hourCnt = 0, maxReportInterval = profile.getMaxReportInterval();
        double tmpAva, sumEntries = 0;
        String tmpTime = null, tmpDate=null, prevHour = null, prevDate = null;

        // Set the start and end time strings
        avaSumData.setTimeStampStart(avaServData.getTimeStampStart());
        // The summary copies the raw series' start and end stamps; writeChartScrollingIndexes
        // later reads the end stamp to label the first chunk.
        avaSumData.setTimeStampEnd(avaServData.getTimeStampEnd());

        // Raw entries are grouped into runs of the same hour key, and each entry is compared only
        // with the previous one, so an hour that comes back after a different hour starts a new
        // summary.
        for (i=0; i<avaServData.getAvailabilityCount(); i++) {
            dataEntry = avaServData.getAvailabilityData(i);
            try {
                // Characters 4 to 8 serve as the date label and characters 15 to 16 as the hour
                // key; a timestamp shorter than 17 characters stops the whole build with false.
                tmpDate = dataEntry.timeStamp.substring(4,9);
                tmpTime = dataEntry.timeStamp.substring(15,17);
            }   catch (IndexOutOfBoundsException e) {
                servletMain.debugLog(sessionId, 1, debugHeader,
                                     "Error: " + e);
                return false;
            }
            // Seeding the previous values from the first entry makes the first pass take the
            // same-hour branch instead of emitting an empty summary.
            if (i==0) {
                prevHour = tmpTime;
                prevDate = tmpDate;
            }

            servletMain.debugLog(sessionId, 2, debugHeader,
                                 "date<"+tmpDate+"> hour<"+tmpTime+
                                 "> prevHour<"+prevHour+">");

            // Worked example: for entries in hour 10 with 50 of 50 and 25 of 50 good samples, the
            // values 100 and 50 are added, giving sumEntries 150 and hourCnt 2.
            tmpAva = 0;
            if (tmpTime.equalsIgnoreCase(prevHour)) {

        	// Add up for average if percentage is valid
                if (dataEntry.goodSampleCt >= 0)
                    tmpAva = dataEntry.goodSampleCt*100 /
                             dataEntry.totSampleCt;
                // An entry with a negative good sample count adds 0 but still counts toward
                // hourCnt, which pulls the hour's average down.
                sumEntries += tmpAva;
                hourCnt++;
            }   else {

        	// We have moved to a new hour, dump the previous hour
        	// summary
                if (hourCnt > 1)
                    sumEntries /= hourCnt;
                // Continuing the example, the change to hour 11 divides 150 by 2 and records 75
                // labelled "10:00". The data value -1 is never read for type 1 bars, which use
                // only pct.
                avaSumData.addSummaryEntry(sumEntries, -1, prevHour +":00",
                                           prevDate);

                // Count the entries that get a link
                if (i < maxReportInterval)
                    avaSumData.incrementLinkCnt();

                // Set up for next hour
                tmpAva = 0;
                if (dataEntry.goodSampleCt >= 0)
                    tmpAva = dataEntry.goodSampleCt*100 /
                             dataEntry.totSampleCt;
                // The entry that revealed the new hour becomes the first member of the next group,
                // with count 1, so it is not lost.
                sumEntries = tmpAva;
                hourCnt = 1;
                prevHour = tmpTime;
                prevDate = tmpDate;
            }
        }

        // Dump the last hour to the report
        if (hourCnt > 0) {
            // With no raw entries hourCnt stays 0, so the null dataEntry is never touched.
            // Otherwise the open last group is closed here, labelled with characters 15 to 19 of
            // the final raw timestamp.
            avaSumData.addSummaryEntry((double)sumEntries/hourCnt, -1,
                                       dataEntry.timeStamp.substring(15,20),
                                       prevDate);
            // Here i equals the raw entry count, so the last group gets a link only when that
            // count is below maxReportInterval.
            if (i < maxReportInterval)
                avaSumData.incrementLinkCnt();
        }
        // Reaching this point means every timestamp was long enough; the caller stores avaSumData
        // in the profile only after this returns true.
        return true;
    }

    /**
     *  This method takes the response time data and builds another data
     *  structure that can be used to iterate over when generating hourly
     *  reports on response time. Returns false if an internal error occurred.
     */
    public boolean buildRspSumData()
    {
        String debugHeader="[KFCtransactionSummaryBrowser:buildRspSumData] ";
        servletMain.debugLog(sessionId, 2, debugHeader, "Entry: ");

        KFCrsptimeEntry dataEntry = null;
        String tmpTime = null, tmpDate = null, prevHour = null, prevDate = null;
        // Same grouping and link counting as buildAvaSumData, but each summary holds both a bar
        // percentage and the mean seconds.
        int i, hourCnt = 0, maxReportInterval = profile.getMaxReportInterval();
        double tmpRspTime, tmpRsp = 0, tmpRspAva=0, avgRspTime;
        // Closing an hour labels it with the hour key plus this suffix, giving labels such as
        // "10:00".
        String sixtyMin = ":00";

        // Set the start and end time strings
        rspSumData.setTimeStampStart(rspServData.getTimeStampStart());
        rspSumData.setTimeStampEnd(rspServData.getTimeStampEnd());

        for (i=0; i<rspServData.getRsptimeCount(); i++) {
            dataEntry = rspServData.getRsptimeData(i);
            try {
                tmpDate = dataEntry.timeStamp.substring(4,9);
                // The same character positions as in buildAvaSumData give the date and hour key,
                // so both summaries line up when their x-axes are drawn.
                tmpTime = dataEntry.timeStamp.substring(15,17);
            }   catch (IndexOutOfBoundsException e) {
                servletMain.debugLog(sessionId, 1, debugHeader,
                                     "Error: " + e);
                return false;
            }

            // Set these to the first hour in the interval initially
            if (i==0) {
                prevHour = tmpTime;
                prevDate = tmpDate;
            }

            servletMain.debugLog(sessionId, 2, debugHeader,
                                 "date<"+tmpDate+"> time<"+tmpTime+
                                 "> prevTime<"+prevHour+">");

            // Create summary entries when we reach a new hour
            tmpRsp=0;
            if (tmpTime.equalsIgnoreCase(prevHour)) {
                // Only entries with at least one good sample contribute a time; the others add 0
                // seconds but still count toward the hour's average.
                if (dataEntry.goodSampleCt > 0)
                    tmpRsp = dataEntry.avgRespTime/1000.0;    // Convert ms to sec
                tmpRspAva += tmpRsp;
                hourCnt++;
            }   else {
                // With one member the running sum is already the mean, so the division is skipped.
                if (hourCnt > 1)
                    tmpRspAva /= (double)hourCnt;
                // The bar height is scaled to MAX_RSPTIME_DISPLAY, capped at 100%
                if (tmpRspAva > MAX_RSPTIME_DISPLAY)
                    avgRspTime = 100;
                else
                    avgRspTime = tmpRspAva/MAX_RSPTIME_DISPLAY*100;
                // Worked example: entries of 4000 and 6000 ms give 4 + 6 = 10 s over 2 entries, a
                // mean of 5 s, and a bar of 5 / 20 * 100 = 25 percent. A 30 s mean exceeds the 20
                // s scale and is capped at a full 100 percent bar.
                rspSumData.addSummaryEntry(avgRspTime, tmpRspAva,
                                           prevHour+sixtyMin, prevDate);

                // Count the entries that get a link
                if (i < maxReportInterval)
                    rspSumData.incrementLinkCnt();

                // Set up for next hour
                if (dataEntry.goodSampleCt > 0)
                    tmpRsp = dataEntry.avgRespTime/1000.0;    // Convert ms to sec
                // The entry that started the new hour seeds the next sum with count 1; tmpRsp was
                // zeroed earlier in this pass, so an entry without good samples seeds 0.
                tmpRspAva = tmpRsp;
                hourCnt = 1;
                prevHour = tmpTime;
                prevDate = tmpDate;
            } // End of if else
        } // End of for

        // Dump the last hour to the report
        if (hourCnt > 0) {
            // The final group is always divided, and its label is taken from characters 15 to 19
            // of the last raw timestamp rather than the hour plus ":00".
            tmpRspTime = tmpRspAva/(double)hourCnt;
            if (tmpRspTime > MAX_RSPTIME_DISPLAY)
                avgRspTime = 100;
            else
                avgRspTime = tmpRspTime/MAX_RSPTIME_DISPLAY * 100;
            rspSumData.addSummaryEntry(avgRspTime, tmpRspTime,
                                       dataEntry.timeStamp.substring(15,20),
                                       prevDate);
            // i equals the raw entry count after the loop, so the last summary is linked only when
            // that count is under maxReportInterval.
            if (i < maxReportInterval)
                rspSumData.incrementLinkCnt();
        }

        return true;
    }

    /**
     *  This method generates an HTML table column with a scaled bar chart for
     *  the availability or response time summary report.
     */
    public void writePctBar(int reportType,
                            KFCtransactionSummaryEntry dataEntry, boolean link)
    {
        String colorStr = null, remainder, pctStr, titleStr = null;
        servletMain.debugLog(sessionId, 2, "[KFCtransactionSummaryBrowser:" +
                             "writePctBar] ", "pct=" +dataEntry.pct+
                             " type=" + reportType);
        
        // Type 1 is availability, where both the threshold color and the hover title use the bar
        // percentage itself.
        if (reportType == 1) {
            colorStr = getThresholdColor(reportType, dataEntry.pct);
            titleStr = doubleFormat.format(dataEntry.pct) + "% " + 
                       dataEntry.date + " " + dataEntry.time;
        }   else if (reportType == 2 || 
                     reportType == 3) {

            // The bar height is based on the percentage, however we display
            // the actual values in the title string and color.
            colorStr = getThresholdColor(reportType, dataEntry.data);
            // A zero mean is written as n/a, which is what an hour produces when none of its
            // entries had good samples.
            if (dataEntry.data == 0)
                titleStr = "n/a " + dataEntry.date + " " + dataEntry.time;
            else    
                titleStr = doubleFormat.format(dataEntry.data) + 
                            " Sec " + dataEntry.date + " " + dataEntry.time;
        }   else {
            // Any other type falls back to green, and titleStr is left as it was initialized.
            colorStr = "#00FF00"; //default to green
        }

        // The bar height is clamped to the range 3 to 97 so it stays visible and never fills the
        // whole cell. For example, 0.5 becomes 3 over 97, 99 becomes 97 over 3, and 40 stays 40
        // over 60.
        if (dataEntry.pct < 1)   {  // A minimal value is needed to keep
            pctStr = "3";           // the bar visible
            remainder = "97";
        }   else if (dataEntry.pct > 97) {
            pctStr = "97";
            remainder = "3";
        }   else {
            pctStr = doubleFormat.format(dataEntry.pct);
            remainder = doubleFormat.format((double)100-dataEntry.pct);
        }
        // Each bar is a 4 percent wide column holding an empty spacer table of remainder percent
        // height above the colored table of pctStr percent height. Because the two add up to 100,
        // the bar rises from the bottom of the cell.
        writer.println("   <td align=\"center\" width=\"4%\">");
        writer.println("   <table border=\"0\" cellpadding=\"0\" " +
                       "cellspacing=\"0\" width=\"75%\" " + "height=\""+
                       remainder + "%\">");
        writer.println("   <tr><td width=\"100%\"></td></tr>");
        writer.println("   </table>");
        // A linked bar submits the form named C plus chartCnt, which writeSummaryChart opened
        // around this chart. Moving the mouse over any bar puts its title in the browser status
        // bar.
        if (link) {
            writer.println("<font face=\"arial\"><table border=\"2\" cellpadding=\"0\" "+
                           "cellspacing=\"0\" width=\"75%\" bordercolor=\"#000000\" "+
                           "bgcolor=\"" + colorStr + "\" height=\"" + pctStr + "%\" "+
                           "title=\"" + titleStr + "\" onmouseover=\"status='"+
                           titleStr + "'; return true\" "+
                           "onclick=\"C"+chartCnt+".submit()\" style=\""+
                           "cursor:pointer;cursor:hand" + "\"></font>");
        }   else {
            writer.println("<font face=\"arial\"><table border=\"1\" cellpadding=\"0\" "+
                           "cellspacing=\"0\" width=\"75%\" bgcolor=\"" +
                           colorStr + "\" " + "height=\"" + pctStr + "%\" "+
                           "title=\"" + titleStr + "\" onmouseover=\"status='"+
                           titleStr + "'; return true\"></font>");
        }
        writer.println("   <tr><td width=\"100%\"></td></tr>");
        writer.println("   </table>");
        writer.println("   </td>");
    }

    /**
     *  This method writes out the scrolling chart indices for the summary
     *  availability and response time charts.
     */
    public void writeChartScrollingIndexes(int bIndex,
                                            KFCtransactionSummaryData sumData)
    {
        String debugHeader=
                        "[KFCtransactionSummaryBrowser:writeScrollingIndexes] ",
               startTime = null, endTime = null, nextURL = null,
                prevURL = null, tmpStr2;
        KFCtransactionSummaryEntry tmpDataEntry, endDataEntry;
        int endIdx=-1, nextIdx;

        servletMain.debugLog(sessionId, 2, debugHeader, "Entry: bIndex=" +
                                 bIndex);

        // Without summaries nothing is written, not even the chunk selector form.
        int dataCnt = sumData.getSummaryDataCnt();
        if (dataCnt == 0)
            return;

        // Build the scrolling links
	nextIdx = bIndex + MAX_HOUR_SCROLL;
    	// A forward link is built only while another chunk exists and is drawn on the left as <<<.
    	// For example, with 50 summaries and bIndex 24 it points to BIDX2 48, and from 48 there is
    	// none.
    	if (nextIdx < dataCnt)
            nextURL = profile.getResponse().encodeURL("/KFCservlet/" +
                          reportURL + "?" + "BIDX2" + 
                          "=" + nextIdx + "&amp;SIGNONTYPE=IEWEBMON");
	// The back link, drawn on the right as >>>, steps one chunk toward index 0 and clamps there,
	// so bIndex 10 leads to 0.
	if (bIndex > 0) {
            nextIdx = bIndex - MAX_HOUR_SCROLL;
	    if (nextIdx < 0)
        	nextIdx = 0;
            prevURL = profile.getResponse().encodeURL("/KFCservlet/" +
                          reportURL + "?" + "BIDX2" + 
                          "=" + nextIdx +  "&amp;SIGNONTYPE=IEWEBMON");
	}

        // Write out the scrolling link table
        writer.println("<table border=\"0\" cellpadding=\"0\" "+
                       "cellspacing=\"0\" width=\"75%\">");
	// Picking an option submits this GET form with BIDX2 and the hidden SIGNONTYPE; writeReport
	// then reuses the cached series instead of querying again.
	writer.println("<form method=\"GET\" name=\"iSelect\" action=\""+
                       profile.getResponse().encodeURL("/KFCservlet/" +
                       reportURL) + "\">");
        writer.println("<input type=\"hidden\" name=\"SIGNONTYPE\" " +
                        "value=\"IEWEBMON\">");
        writer.println("<tr>");
	writer.println("<td align=left nowrap width=\"1%\"><font face=arial size=\"-1\">");
	if (nextURL != null) {
            writer.println("<a href=\"" + nextURL + "\">" +
                           "<font color=\"#3333CC\" size=\"2\" face=\"arial\">"+
                           "<b>&lt&lt&lt;</b></font></a>");
	}
	writer.println("</td>");

        writer.println("<td align=\"center\">");
	//Create drop down box to show the time range for each chunk
	writer.println("<select " +
                       "style=\"color=#000080; font-size=75%\" size=\"1\" name=\""+
                        "BIDX2\" " +
                       "onChange=\"iSelect.submit()\">");
	// One option per chunk of MAX_HOUR_SCROLL summaries. With 50 summaries the options start at 0,
	// 24 and 48, and the last one ends at index 49 instead of 71.
	for (int i=0; i < dataCnt; i+=MAX_HOUR_SCROLL) {
            tmpDataEntry = sumData.getSummaryData(i);
            if (i == 0) {
                // The first chunk's right-hand time comes from the series end stamp, characters 15
                // to 19.
                startTime = sumData.getTimeStampEnd().substring(15,20);
            }   else {
                tmpStr2 = tmpDataEntry.time;
                // Later chunks take the first three characters of their first summary's time and
                // append "59", so a label "10:00" shows as 10:59.
                startTime = tmpStr2.substring(0,3) + "59";
            }
            // The chunk's last index is clamped to the final summary, and that summary supplies
            // the option's leading date and time.
            endIdx = i + MAX_HOUR_SCROLL - 1;
            if (endIdx >= dataCnt)
                endIdx = dataCnt - 1;
            endDataEntry = sumData.getSummaryData(endIdx);
            endTime = endDataEntry.date + " " +endDataEntry.time;

	    // Only the chunk whose start equals bIndex is marked selected; a bIndex that is not a
	    // multiple of MAX_HOUR_SCROLL leaves none selected.
	    if (bIndex == i)  // This is the selected chunk
	        writer.println("  <option selected value=\"" + bIndex +
                              "\">" + endTime + " - " + tmpDataEntry.date + " " +
                              startTime);
            else
	        writer.println("  <option value=\"" + i + "\">" + endTime + " - " +
                               tmpDataEntry.date + " " + startTime);
	}
	writer.println("</select>");
    	writer.println("</td>");

        writer.println("<td align=right nowrap width=\"1%\"><font face=arial size=\"-1\">");
	if (prevURL != null) {
            writer.println("<a href=\"" + prevURL + "\">" +
                           "<font color=\"#3333CC\" face=\"arial\"><b>&gt&gt&gt;</b></font></a>");
	}
	writer.println("</td>");

	writer.println("</tr>");
        writer.println("</form>");
        writer.println("</table>");
    }

    /**
     *  This method writes out a chart for the availability or response time
     *  summary report.
     */
    public void writeSummaryChart(int reportType, int bIndex,
                                   KFCtransactionSummaryData sumData,
                                   String linkTarget)
    {
        String debugHeader="[KFCtransactionSummaryBrowser:writeSummaryChart] ";
        servletMain.debugLog(sessionId, 2, debugHeader,
                               " type=" + reportType + ", bIndex=" +
                               bIndex + ", refURL=" + linkTarget);

        // The chart sits inside a GET form named C plus the current chartCnt, whose action is the
        // detail page given in linkTarget; linked bars submit it on click.
        writer.println("<form method=\"GET\" name=\"C"+chartCnt+"\" action=\""+
                         profile.getResponse().encodeURL("/KFCservlet/" +
                         linkTarget) + "\">");
	writer.println("<input type=\"hidden\" name=\"SIGNONTYPE\" "+
                       "value=\"IEWEBMON\">");

	// The table declares 25 columns, one more than MAX_HOUR_SCROLL, and is 98 percent wide.
	writer.println("   <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" "+
                       "cols=\"25\" width=\"98%\" height=\"100%\" style=\"border: 1 solid #000080\">");
	writer.println("   <tr>");
        KFCtransactionSummaryEntry tmpDataEntry;

 	int i, dataCnt=sumData.getSummaryDataCnt();
        servletMain.debugLog(sessionId, 2, debugHeader,
                               " summaryData.summaryDataCnt=" + dataCnt);
	// i is the highest index drawn in this chunk, clamped to the last summary. Example: with 30
	// summaries and bIndex 24, i is 29 and colsLeft is 24 - 5 - 1 = 18.
	i = bIndex + MAX_HOUR_SCROLL-1;
	if (i >= dataCnt)
	    i = dataCnt - 1;

        // Adjust for minimal amount of data
	int colsLeft = MAX_HOUR_SCROLL - (i - bIndex)-1;
    	// When the data spans more than one chunk, empty columns go before the bars, so a short
    	// final chunk keeps the same column positions as a full one.
    	if (colsLeft > 0) {
            if (dataCnt > MAX_HOUR_SCROLL) {
                for (int j=0; j<colsLeft; j++) {    // Pad to fill space
                    writer.println("   <td width=\"4%\">");
                    writer.println("   </td>");
                }
            }
	}

        // Display backwards
	for (; i >=bIndex; i--) {
            tmpDataEntry = sumData.getSummaryData(i);
            // A summary gets a clickable bar only when its index is below getLinkCnt(), the count
            // set by the build methods.
            if (sumData.getLinkCnt() <= i)
        	writePctBar(reportType, tmpDataEntry, false);
            else
        	writePctBar(reportType, tmpDataEntry, true);
	}

    	// With fewer than MAX_HOUR_SCROLL summaries in total, the padding goes after the bars
    	// instead. Example: 10 summaries give i = 9 and 14 trailing columns.
    	if (dataCnt < MAX_HOUR_SCROLL) {
            for (int j=0; j<colsLeft; j++) {    // Pad to fill space
                writer.println("   <td width=\"4%\">");
                writer.println("   </td>");
            }
	}

	writer.println("   </tr>");
	writer.println("   </table>");
	writer.println("   </form>");
	// Incremented only after the form is closed, so the next chart's bars refer to their own form.
	chartCnt++;
    }

    /**
     *  This method writes out the times for the bar chart summaries.
     */
    public void writeXAxis(int bIndex, KFCtransactionSummaryData sumData)
    {
        String debugHeader="[KFCtransactionSummaryBrowser:writeSummaryChart] ";
        servletMain.debugLog(sessionId, 2, debugHeader, "Entry:");

	String curDate = null;
        KFCtransactionSummaryEntry tmpDataEntry;

	writer.println("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" "+
                       "cols=\"25\" width=\"98%\">");
	writer.println("   <tr>");

	int i, dataCnt=sumData.getSummaryDataCnt();
	servletMain.debugLog(sessionId, 2, debugHeader,
                               " summaryData.summaryDataCnt=" + dataCnt);
	// Same end index and padding count as writeSummaryChart, so the labels line up under the bars.
	i = bIndex + MAX_HOUR_SCROLL-1;
	if (i >= dataCnt)
	    i = dataCnt - 1;

        // Adjust for minimal amount of data
	int colsLeft = MAX_HOUR_SCROLL - (i - bIndex)-1;
    	// With more than one chunk of data, padding comes first, matching the bar chart's left
    	// padding.
    	if (dataCnt > MAX_HOUR_SCROLL) {
            for (int j=0; j<colsLeft; j++) {    // Pad to fill space
                writer.println("   <td width=\"4%\">");
                writer.println("   </td>");
            }
	}

        // Display backwards
        for (; i >= bIndex; i -= 3) {
            // One label per three summaries, spanning three columns. Stepping down from 23 labels
            // indexes 23, 20 and so on to 2, giving 8 labels for a full chunk, and bIndex itself
            // is labelled only when it is reached on that step.
            tmpDataEntry = sumData.getSummaryData(i);
            // The date is printed under the first label and again whenever it differs from the
            // previous label's date; otherwise only the time is shown.
            if (curDate == null || !curDate.equalsIgnoreCase(tmpDataEntry.date)) {
        	writer.println("<td colspan=\"3\" valign=\"top\" width=\"12%\">" +
                               "<font size=\"1\" color=\"#3333CC\">"+
                                tmpDataEntry.time + "<br>" + tmpDataEntry.date +
                                "</font></td>");
        	curDate = tmpDataEntry.date;
            }   else {
        	writer.println("<td colspan=\"3\" valign=\"top\" width=\"12%\">" +
                               "<font size=\"1\" color=\"#3333CC\">"+
                                tmpDataEntry.time + "</font></td>");
            }
        }

        // Pad to fill space with no data
    	if (dataCnt < MAX_HOUR_SCROLL) {
            // With fewer than MAX_HOUR_SCROLL summaries, the padding follows the labels, matching
            // the chart above.
            for (int j=0; j<colsLeft; j++) {    // Pad to fill space
        	writer.println("   <td width=\"4%\">");
                writer.println("   </td>");
            }
    	}
	writer.println("   </tr>");
	writer.println("   </table>");
    }

    /**
     *  This method writes the business alert rows of the reliability table.
     */
    public boolean writeBusAlertEntries(int topIdx1, int bIndex)
    {
        String debugHeader = "[KFCtransactionSummaryBrowser:" +
                             "writeBusAlertEntries] ";
        servletMain.debugLog(sessionId, 2, debugHeader,
                                       "Entry: topIdx=" + topIdx1 + ", bIndex=" + bIndex);
        String detailURL=null;
        KFCbusinessAlertEntry businessAlertData;
	// topIdx1 is the business alert count. The loop may stop early once the combined alertCnt
	// reaches MAX_TABLE_SCROLL.
	for (int i=bIndex; i < topIdx1; i++) {

            // Business alerts
            businessAlertData = servDataBus.getAlertData(i);
            // A missing start stamp writes an error report and returns false with any rows already
            // printed left in place.
            if (businessAlertData.timeStampStart == null) {
                servletMain.debugLog(sessionId, 1, debugHeader,
                                       "Request failed. Bad timestamp.");
                writeErrorReport(null, "Request failed. Bad timestamp.",
                               false);
                return false;
            }
            String busAlertStartDate = null;
            try {
                // Characters 4 to 13 and 15 to 22 of the stamp plus the servlet's time zone name
                // form the shown alert time, so the stamp needs at least 23 characters.
                busAlertStartDate = businessAlertData.timeStampStart.substring(4,14) +
                                    " (" +businessAlertData.timeStampStart.substring(15,23) + ") " +
                                    KFCservlet.timeZoneName;
            }   catch (IndexOutOfBoundsException e) {
                servletMain.debugLog(sessionId, 1, debugHeader,
                                     "Error: " + e);
                // A stamp that is too short is only logged; the method returns true, and this row
                // and any later ones are not written.
                return true;
            }

            writer.println("<tr>");

            // The details link goes to the availability by location report
            // for this URL
            detailURL = profile.getResponse().encodeURL("/KFCservlet/kfcavabylocs.html?"+
                        "URL=" + URLEncoder.encode(businessAlertData.url)
                         + "&amp;SIGNONTYPE=IEWEBMON");
            // Business alerts are not tied to one location, so this cell always holds the fixed
            // text "All Locations".
            writer.println("<td align=\"center\"><font color=\"#3333CC\" size=\"2\" "+
                           "face=\"arial\">All Locations</font></td>");

            // The detail URL already contains "&amp;"; escapeHtml keeps that sequence as it is,
            // and the shown URL text is shortened by formatURLforDisplay.
            writer.println("<td align=\"left\">" +
                      "<font color=\"#3333CC\" size=\"2\" face=\"arial\"><a href=\"" +
                      escapeHtml(detailURL) + "\">" +
                      formatURLforDisplay(businessAlertData.url, 256, 27) +
                      "</a></font></td>");

            // The alert time
            writer.println("<td align=\"center\"><font color=\"#3333CC\" " +
                           "size=\"1\" face=\"arial\">" + busAlertStartDate + "</font></td>");

            // The status code of the last event
            writer.println("<td align=\"center\"><font color=\"#3333CC\" " +
                           "size=\"1\" face=\"arial\">" +
                           getStatusText(businessAlertData.latestStatusCode) +
                           "</font></td>");

            // The downtime entry
            writer.println("<td align=\"center\"><font color=\"#3333CC\" " +
                           "size=\"2\" face=\"arial\">" +
                           formatIntervalTime(businessAlertData.downTime, true) +
                           "</font></td>");

            // The count
            writer.println("<td align=\"center\"><font color=\"#3333CC\" " +
                           "size=\"2\" face=\"arial\">" +
                           businessAlertData.count + "</font></td>");

	    writer.println("</tr>");
            // The shared counter is checked after each row, so at most MAX_TABLE_SCROLL rows are
            // written across both alert lists.
            alertCnt++;
            if (alertCnt == MAX_TABLE_SCROLL)
        	break;
	}
        return true;
    }

    /**
     *  This method writes the location alert rows of the reliability table.
     */
    public boolean writeLocAlertEntries(int topIdx2, int bIndex)
    {
        String debugHeader = "[KFCtransactionSummaryBrowser:" +
                             "writeLocAlertEntries] ";
        servletMain.debugLog(sessionId, 2, debugHeader,
                                       "Entry: topIdx=" + topIdx2 + ", bIndex=" + bIndex);
        String detailURL = null, locAlertStartDate = null;
        KFCalertAvaEntry locAlertData;
	// bIndex is used directly as the first location alert index; on the first page the business
	// rows have already raised alertCnt, which leaves fewer slots here.
	for (int i=bIndex; i < topIdx2; i++) {

            // Location alerts
            locAlertData = servDataLoc.getAlertData(i);
            // As with business alerts, a missing start stamp writes the error report and returns
            // false.
            if (locAlertData.timeStampStart == null) {
                servletMain.debugLog(sessionId, 1, debugHeader,
                                       "Request failed. Bad timestamp.");
                writeErrorReport(null, "Request failed. Bad timestamp.",
                                               false);
        	return false;
            }

            try {
                // A stamp shorter than 23 characters makes this throw and ends the rows with true,
                // as in writeBusAlertEntries.
                locAlertStartDate = locAlertData.timeStampStart.substring(4,14) +
                                    " (" + locAlertData.timeStampStart.substring(15,23) + ") " +
                                    KFCservlet.timeZoneName;
            }   catch (IndexOutOfBoundsException e) {
                servletMain.debugLog(sessionId, 1, debugHeader,
                                     "Error: " + e);
                return true;
            }
            // The location name is escaped because it is written into the page as text.
            writer.println("<tr>");

            // The location of the alert
            writer.println("<td align=\"center\"><font color=\"#3333CC\" size=\"2\" "+
                            "face=\"arial\">" + escapeHtml(locAlertData.location) + "</font></td>");

            // Alerts with these status codes get no detail link
            switch ((int)locAlertData.latestStatusCode) {
        	// Status codes 446 to 449 get a "-" cell in place of the linked URL, so those rows
        	// have no detail link.
        	case 446:
            	case 447:
            	case 448:
            	case 449:
                    writer.println("<td align=\"center\"><font color=\"#3333CC\" size=\"2\" "+
                                    "face=\"arial\">-</font></td>");
			break;
                default:
            	    // Other codes link to the availability-by-location page for the alert's URL,
            	    // which is form-encoded into the query string.
            	    detailURL = profile.getResponse().
                                        encodeURL("/KFCservlet/kfcavabylocs.html?"+
                        		"URL=" + URLEncoder.encode(locAlertData.url)
                                        +"&amp;SIGNONTYPE=IEWEBMON");

                    writer.println("<td align=\"left\">" +
                                    "<font color=\"#3333CC\" size=\"2\" face=\"arial\"><a href=\"" +
                                    escapeHtml(detailURL) + "\">" +
                                    formatURLforDisplay(locAlertData.url, 256, 27) +
                                    "</a></font></td>");
            }

            // The alert time
            writer.println("<td align=\"center\"><font color=\"#3333CC\" " +
                           "size=\"2\" face=\"arial\">" + locAlertStartDate + "</font></td>");

            // The status code of the last event
            writer.println("<td align=\"center\"><font color=\"#3333CC\" " +
                           "size=\"2\" face=\"arial\">" +
                           getStatusText(locAlertData.latestStatusCode) +
                           "</font></td>");

            // The downtime entry
            writer.println("<td align=\"center\"><font color=\"#3333CC\" " +
                           "size=\"2\" face=\"arial\">" +
                           formatIntervalTime(locAlertData.downTime, true) +
                           "</font></td>");

            // The count
            writer.println("<td align=\"center\"><font color=\"#3333CC\" " +
                           "size=\"2\" face=\"arial\">" +
                           locAlertData.count + "</font></td>");

	    writer.println("</tr>");
            // This increment also counts toward the business rows written before, so both lists
            // share the MAX_TABLE_SCROLL limit.
            alertCnt++;
            if (alertCnt == MAX_TABLE_SCROLL)
        	break;
	}
        return true;
    }

    /**
     *  Encodes a string for use as HTML text or a quoted attribute value.
     *  Existing character references are left as they are.
     */
    private static String escapeHtml(String s)
    {
        // A null value becomes an empty string, so callers can pass missing fields straight in.
        if (s == null)
            return "";
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '<':  sb.append("&lt;");   break;
                case '>':  sb.append("&gt;");   break;
                case '"':  sb.append("&quot;"); break;
                case '\'': sb.append("&#39;");  break;
                case '&':
                    // Only an ampersand that starts the exact sequence "&amp;" is kept. For
                    // example, "a&amp;b" stays as it is, "a&b" becomes "a&amp;b", and "&lt;"
                    // becomes "&amp;lt;".
                    if (s.startsWith("&amp;", i))
                        sb.append(c);
                    else
                        sb.append("&amp;");
                    break;
                default:   sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     *  This method writes the index bar for the top or bottom table.
     */
    public void writeIndexBar(int bIndex, int topIdx1, int topIdx2,
                              String urlString, String reportTitle)
    {
        servletMain.debugLog(sessionId, 2,
                               "[KFCtransactionSummaryBrowser:buildIndexBar] ",
                               " bIndex=" + bIndex + " topIdx1=" + topIdx1 +
                               " topIdx2=" + topIdx2);

        String tmpStr, nextURL = null, prevURL = null, topURL = null,
               bottomURL = null;
	int idx5, startNum, totalCount=0, bottomIdx, nextNum = 0, tmpCnt;

        // totalCount is the combined number of alert rows, business first and location after, used
        // in the "x-y of n" text.
        totalCount = topIdx1 + topIdx2;

        // If the requested report list is empty nothing to display besides
        // the headers.
        if (topIdx1 == 0 && topIdx2 == 0) {
            // When both lists are empty only the title is written, with no counts or links.
            writer.println("<font color=\"#3333CC\" face=\"Arial\"><b>" +
                            "Reliability" + "</b></font>");
            return;
        }

        // Past the first page, Previous steps back MAX_TABLE_SCROLL location indexes, clamped at
        // 0, and Top returns to BIDX 0.
        if (bIndex > 0) {
            tmpCnt = bIndex - MAX_TABLE_SCROLL;
            if (tmpCnt < 0)
                tmpCnt = 0;
            prevURL = profile.getResponse().
                          encodeURL("/KFCservlet/"+urlString+"?" +
                          "BIDX" +
                          "=" + tmpCnt + "&amp;SIGNONTYPE=IEWEBMON");

            topURL = profile.getResponse().
                         encodeURL("/KFCservlet/"+urlString+"?" +
                         "BIDX" +
                         "=" + 0 + "&amp;SIGNONTYPE=IEWEBMON");
        }

        // Build active bar entry
        if (bIndex == 0) {
            // On the first page the business rows fill part of the page, so the next location
            // index is MAX_TABLE_SCROLL minus topIdx1. With 2 business and 10 location alerts that
            // gives 1, and the text reads "1-3 of 12".
            idx5 = bIndex + MAX_TABLE_SCROLL - topIdx1;
            startNum = bIndex + 1;
        }   else {
            idx5 = bIndex + MAX_TABLE_SCROLL;
            // On later pages bIndex is a location index, so the shown position adds topIdx1. BIDX
            // 1 reads "4-6 of 12", and the next page starts at 4.
            startNum = bIndex + 1 + topIdx1;
        }

        if (idx5 < topIdx2) {
            tmpStr = startNum + "-" + (idx5+topIdx1)+" of "+totalCount;
            // The Next label shows how many location rows remain, capped at one page: with 10
            // location alerts and next index 1, 9 remain, shown as 3.
            nextNum = topIdx2 - idx5;

            if (nextNum > MAX_TABLE_SCROLL)
                nextNum = MAX_TABLE_SCROLL;

            nextURL = profile.getResponse().
                          encodeURL("/KFCservlet/"+urlString+"?" +
                          "BIDX" +
                          "=" + idx5 + "&amp;SIGNONTYPE=IEWEBMON");

            // Bottom jumps to the last multiple of MAX_TABLE_SCROLL in the location count, minus
            // topIdx1. With 10 and 2 that is 9 - 2 = 7, whose page shows location rows 7 to 9 as
            // "10-12 of 12".
            bottomIdx = (topIdx2/MAX_TABLE_SCROLL)*MAX_TABLE_SCROLL-topIdx1;
            bottomURL = profile.getResponse().
                          encodeURL("/KFCservlet/"+urlString+"?" +
                          "BIDX" +
                          "=" + bottomIdx + "&amp;SIGNONTYPE=IEWEBMON");

        }   else {
            // No location rows remain past this page, so no Next or Bottom link is built and the
            // range ends at totalCount.
            tmpStr = startNum + "-" + totalCount+" of "+totalCount;
        }

        writer.println("<table width=75% " +
                       "cellpadding=2 cellspacing=0 border=0" + ">");
        writer.println("<tr>");
        writer.println("<td align=left nowrap width=\"33%\"><font face=arial size=-1>");
        if (topURL != null)
            writer.println("<b><a href=\""+topURL+"\">&lt&lt;Top</a></b>");
        if (bottomURL != null)
            writer.println("&nbsp;&nbsp;<b><a href=\""+bottomURL+"\">Bottom&gt&gt</a></b>");
        writer.println("</td>");

        writer.println("<td align=\"center\" width=\"33%\">");
        writer.println("<font color=\"#3333CC\" face=\"Arial\"><b>" +
                         "Reliability" + "</b></font>");
        writer.println("</td>");

        writer.println("<td align=right nowrap width=33%><font face=arial color=\"#3333CC\" size=-1>");
        writer.println("&nbsp;"+tmpStr+"&nbsp;");
        if (prevURL != null)
            writer.println("<b><a href=\""+prevURL+ "\">&lt;&nbsp;Previous&nbsp;"+MAX_TABLE_SCROLL+"</a></b>");
        if (nextURL != null)
            writer.println("&nbsp;|&nbsp;<b><a href=\""+nextURL+"\">Next&nbsp;"+nextNum+"&gt;</a></b>");
        writer.println("</font></td></tr></table>");
    }

    /*
     *  This method builds the reliability table for both business alerts and
     *  location alerts.  This is the lower section of the page.
     */
    public boolean writeReliabilityTable()
    {
        String debugHeader = "[KFCtransactionSummaryBrowser:" +
                             "writeReliablityTable] ";
        servletMain.debugLog(sessionId, 2, debugHeader, "Entry: ");

	int  bIndex=0, rsp=0;

        // BIDX pages the alert table; a value that is not a number stops the table with false
        // before anything is written.
        String tmp = servletMain.getFormParameter("BIDX", profile);
	if (tmp != null) {
	    try {
	        bIndex = Integer.parseInt(tmp);
	    }   catch (NumberFormatException e) {
                servletMain.debugLog(sessionId, 1, debugHeader,
                                     "Error: " + e);
                return false;
            }
	}

        // Get business alert data
        if (tmp != null && profile.servData2 instanceof KFCalertAvaData) {
            // When paging through BIDX with alert data already cached in the profile, that data is
            // reused and no new query is made.
            servDataLoc = (KFCalertAvaData) profile.servData2;
            servDataBus = (KFCbusinessAlertData) profile.servData3;
        }   else {

            // Query the location and business alert data for the selected URL
            rsp = setServData(getReportData(12,
                                profile.selectedLocation, profile.selectedURL,
                                profile.organization, 0, 0, false),
                              12, servDataLoc);
            // setServData's result decides whether to go on; any nonzero code ends the table
            // before the header is written.
            servletMain.debugLog(sessionId, 2, debugHeader,
                                 "Returned from JNI, rc=" + rsp);
            if (rsp != 0)
                return false;
            // Each list is cached on the profile only after its query succeeded, so a later BIDX
            // request can reuse it.
            profile.servData2 = servDataLoc;

            rsp = setServData(getReportData(21,
                                profile.selectedLocation, profile.selectedURL,
                                profile.organization, 0, 0, false),
                              21, servDataBus);

            servletMain.debugLog(sessionId, 2, debugHeader,
                               "Returned from JNI, rc=" + rsp);
            if (rsp != 0)
                return false;
            // The business alert list is cached like the location list, and BIDX requests read it
            // back from profile.servData3.
            profile.servData3 = servDataBus;
        }
	// The two counts decide the index bar text and how many rows each writer may produce.
	int topIdx1 = servDataBus.getAlertCount();
        servletMain.debugLog(sessionId, 2, debugHeader,
                               "Consensus alert topIdx1="+topIdx1);

        int topIdx2 = servDataLoc.getAlertsCount();
        servletMain.debugLog(sessionId, 2, debugHeader,
                               "Location alert topIdx2="+topIdx2);

        writer.println("<br><center>");
        // The index bar is written before the table so the paging links sit above the rows.
        writeIndexBar(bIndex, topIdx1, topIdx2, reportURL,
                      servletMain.getText(profile.getLanguage(),"KFCRPT059"));

    	// Column headers are localized message texts, in the same order as the cells each alert
    	// row writes.
    	writer.println("<table border=\"1\" cellspacing=\"0\" width=\"75%\" " +
                       "bordercolor=\"#000080\">");
	writer.println("<tr>");
	writer.println("   <td align=\"CENTER\" " + "width=\"20%\">" +
                       "<font color=\"#3333CC\" size=\"2\" " + "face=\"arial\">" +
                       "<b>" + servletMain.getText(profile.getLanguage(),"KFCRPT050") +
                       "</b></font></td>");
	writer.println("   <td align=\"CENTER\" width=\"20%\">" +
                       "<font color=\"#3333CC\" size=\"2\" face=\"arial\">" +
                       "<b>" + servletMain.getText(profile.getLanguage(),"KFCRPT041") +
                       "</b></font></td>");
	writer.println("   <td align=\"CENTER\" width=\"20%\">" +
                       "<font color=\"#3333CC\" size=\"2\" face=\"arial\">" +
                       "<b>" + servletMain.getText(profile.getLanguage(),"KFCRPT021") +
                       "</b></font></td>");
	writer.println("   <td align=\"CENTER\" width=\"20%\">" +
                       "<font color=\"#3333CC\" size=\"2\" face=\"arial\">" +
                       "<b>" + servletMain.getText(profile.getLanguage(),"KFCRPT052") +
                       "</b></font></td>");
	writer.println("   <td align=\"CENTER\" width=\"10%\">" +
                       "<font color=\"#3333CC\" size=\"2\" face=\"arial\"><b>"+
                       servletMain.getText(profile.getLanguage(),"KFCRPT053") +
                       "</b></font></td>");
	writer.println("   <td align=\"CENTER\" width=\"10%\">" +
                       "<font color=\"#3333CC\" size=\"2\" face=\"arial\"><b>"+
                       servletMain.getText(profile.getLanguage(),"KFCRPT054") +
                       "</b></font></td>");

	writer.println("</tr>");

        // Process business alerts first starting with the bIndex
        if (topIdx1 > 0 && bIndex == 0) {
            // Business alerts appear only on the first page; later BIDX values index location
            // alerts alone, matching writeIndexBar's arithmetic.
            writeBusAlertEntries(topIdx1, bIndex);
        }

	// Process location alert section
        writeLocAlertEntries(topIdx2, bIndex);

        writer.println("</table>");
        // With no alerts at all, a localized notice follows the empty header table.
        if (topIdx1 <= 0 && topIdx2 <= 0) {   // no reports defined
            writer.println("<br><font color=\"#3333CC\" face=\"Arial\">" +
                       servletMain.getText(profile.getLanguage(),"KFCRPT051") +
                       "</font><br>");
        }
    	writer.println("</center>");
	return true;
    }

    /**
     *  This method writes the transaction summary report.
     */
    public void writeTransSummary(String timeStampStr, int bIndex)
    {
        servletMain.debugLog(sessionId, 2,
                               "[KFCtransactionSummaryBrowser:writeReport] ",
                               " timestamp=" + timeStampStr + ", bIndex=" +
                               bIndex);

	// Detail pages that the bars in the availability and response time charts submit to.
	String linkURL1 = "kfcavabylocs.html", linkURL2 = "kfcrspbylocs.html";
        writeHeader(null,
                      servletMain.getText(profile.getLanguage(), "KFCRPT096"),
                      servletMain.getText(profile.getLanguage(), "KFCRPT058"),
                      timeStampStr);
        // The page refreshes every 120 seconds to this report without BIDX2 or URL, so the refresh
        // queries fresh data for the URL stored in the profile.
        writer.println("<meta http-equiv=\"Refresh\" content=\"120;url="+
                         profile.getResponse().encodeURL("/KFCservlet/"+reportURL +
                         "?SIGNONTYPE=IEWEBMON") + "\">");
        writer.println("<center>");

	// The location and URL selection boxes come first and post back to this same report.
	writeLocURLSelectBoxes(avaServData.getURL(), null, reportURL, "bar1.gif");
        // Chunk scrolling is driven by the availability summaries, and the same bIndex is applied
        // to both charts.
        writeChartScrollingIndexes(bIndex, avaSumData);

        // Build HTML report
	writer.println("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"75%\" height=\"120\">");
	// The first row holds the scale tops and localized titles, the second the two charts and the
	// third their x-axis labels.
	writer.println("<tr>");
	writer.println("<td width=\"50%\">");
    	writer.println("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">");
	writer.println("<tr><td width=\"20%\"><font color=\"#3333CC\" "+
                       "face=\"arial\" size=\"1\">100%</font></td>");
	writer.println("    <td width=\"60%\" align=\"center\">"+
                       "<font color=\"#3333CC\" face=\"Arial\"><b>" +
                       servletMain.getText(profile.getLanguage(),
                       "KFCRPT016")+ "</b></font></td>");
	writer.println("    <td width=\"20%\">&nbsp</td>");
	writer.println("</tr>");
	writer.println("</table>");
	writer.println("</td>");
	writer.println("<td width=\"50%\">");
    	writer.println("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">");
	// The "20 Sec" top label is literal text; it matches the default response time scale of 20
	// seconds.
	writer.println("<tr><td width=\"20%\"><font color=\"#3333CC\" "+
                       "face=\"arial\" size=\"1\">20 Sec</font></td>");
	writer.println("    <td width=\"60%\" align=\"center\">" +
                       "<font color=\"#3333CC\" face=\"Arial\"><b>" +
                       servletMain.getText(profile.getLanguage(),"KFCRPT042") +
                       "</b></font></td>");
	writer.println("    <td width=\"20%\">&nbsp</td>");
	writer.println("</tr>");
	writer.println("</table>");
	writer.println("</td>");

	writer.println("</tr>");
	writer.println("<tr>");
	writer.println("<td width=\"50%\" height=\"100%\">");

        // Availability chart
        writeSummaryChart(1, bIndex, avaSumData,
                            linkURL1);
        writer.println("</td>");
	writer.println("<td width=\"50%\" height=\"100%\">");

        // Response time chart
        int rspType;
        // A selected URL that starts with "kfcscript:", case-insensitively over SCRIPT_TAG_LEN
        // characters, is charted as type 3, and other URLs as type 2.
        if (profile.selectedURL.regionMatches(true,0,"kfcscript:",0,
                KFCreport.SCRIPT_TAG_LEN)) {
            rspType = 3;
        } else {
            rspType = 2;
        }

        // The second call raises chartCnt again, so the response time bars submit their own form
        // C1 when this is the first chart pair.
        writeSummaryChart(rspType, bIndex, rspSumData, linkURL2);
	writer.println("</td>");
	writer.println("</tr>");
	writer.println("<tr>");
	// Each axis reads the same bIndex as its chart, so labels and bars cover the same chunk.
	writer.println("<td>");
        // X Axis labels
        writeXAxis(bIndex, avaSumData);
	writer.println("</td>");
	writer.println("<td>");
        // X Axis labels
        writeXAxis(bIndex, rspSumData);
	writer.println("</td>");
	writer.println("</tr>");
	writer.println("</table>");
        writeFootnote(servletMain.getText(profile.getLanguage(), "KFCRPT006"));
        writer.println("</center>");

        // Build business/location alert section
        writeReliabilityTable();
        // The alert table goes below the charts, and the profile records request code 30 before
        // the trailer closes the page.
        profile.lastReportRequest = 30;
        writeTrailer();
    }

    /**
     *  This method calls the availability and response time JNI functions and
     *  processes the results.
     */
    public boolean writeReport(byte[] responseBlock, String toolServer)
    {
        String debugHeader = "[KFCtransactionSummaryBrowser:writeReport] ";
        servletMain.debugLog(sessionId, 2, debugHeader,
                               "Entry: serverName<" + toolServer + ">");

	String  tmpDate, tmpStr, url;
        byte[] avaResponse, rsptimeResponse;
	int     bIndex = 0;
        KFCgetallurlsData   getallurlsData;

	// A URL form parameter takes priority and is stored as the profile's selection. Without one,
	// the stored selection is used, and failing that the first URL returned by getallurlsData.
	url = servletMain.getFormParameter("URL", profile);
        if (url == null) {
            if (profile.selectedURL == null) {
        	// No URLs at all ends the request with an error page and false.
        	getallurlsData = getallurlsData();
        	if (getallurlsData == null ||
                    getallurlsData.getGetallurlsCount() == 0) {
                    writeErrorReport(KFCservlet.ServerHostName,
                                servletMain.getText("english",
                                "KFCSCS014"), true);
                    return false;
        	}
                // The first returned URL becomes the default and is saved, so later requests
                // without a URL parameter keep showing it.
                url = getallurlsData.getGetallurlsData(0).url;
                profile.selectedURL = url;
                servletMain.debugLog(sessionId, 2, debugHeader,
                                "Setting profile.selectedURL to " + url);
            }   else {
                url = profile.selectedURL;
            }
        }   else {
            profile.selectedURL = url;
        }

	tmpDate = servletMain.getFormParameter("BIDX2", profile);
	// A BIDX2 request whose profile already holds availability data reuses the cached series and
	// both summaries, and only parses the chunk index.
	if (tmpDate != null && profile.servData instanceof KFCavailabilityData) {
            avaServData = (KFCavailabilityData) profile.servData;
            servletMain.debugLog(sessionId, 2, debugHeader,
                                 "Setting avaServData to the one " +
                                 "saved in profile.servData");
            // The saved summaries must come from an earlier full run; they are stored together
            // with profile.servData on the query path below.
            avaSumData = (KFCtransactionSummaryData) profile.saveData1;
            rspSumData = (KFCtransactionSummaryData) profile.saveData2;
            try {
            	// A BIDX2 value that is not a number ends the request with false before anything
            	// is written.
            	bIndex = Integer.parseInt(tmpDate);
            } catch (NumberFormatException e) {
                servletMain.debugLog(sessionId, 1, debugHeader,
                                       "Error: " + e);
                return false;
            }
	} else {

            //
            // Call the C function that queries the availability history
            //
            avaResponse = getReportDataEx(5,
                                        null, url, profile.organization,
                                        1000, 0, 0,
                                        false);

            // A null query result ends the request with false, with nothing written to the page.
            if (avaResponse == null) {
        	servletMain.debugLog(sessionId, 2, debugHeader,
                                        "avaResponse = null");
                return false;
            }

            //
            // Get the pointer to the data table.
            //
            if (setServData(avaResponse, 5,
        			avaServData) != 0)
        	return false;
            // The raw series is cached once it is parsed, before the summary is built.
            profile.servData = avaServData;

            //
            // Build data set to display transaction data summary.
    	    //
            if (!buildAvaSumData())
                return false;
            // The availability summary is cached only after a successful build, for later BIDX2
            // requests.
            profile.saveData1 = avaSumData;

    	    //
    	    // Call the C function that queries the response time history
    	    //
            rsptimeResponse = getReportDataEx(
                            6,
                            null, url, profile.organization,
                            1000, 0, 0, false);

            if (rsptimeResponse == null) {
        	servletMain.debugLog(sessionId, 2, debugHeader,
                                     "rsptimeResponse = null");
                return false;
            }

            if (setServData(rsptimeResponse,
        			6,
                                rspServData) != 0)
        	return false;

            //
            // Build data set to display transaction data summary.
    	    //
            if (!buildRspSumData())
                return false;
            // The response time summary is cached as well; both saved summaries are read back on
            // the BIDX2 path.
            profile.saveData2 = rspSumData;

            //
            // Print out data sets if debug is turned on
            //
            if (KFCservlet.debugLevel == 3) {
                // At debug level 3 both raw series are printed in full once they have been
                // fetched.
                avaServData.printAvailabilityData();
                rspServData.printRsptimeData();
            }
	}

	// Set the time stamps for the page
	if (avaServData.getAvailabilityCount() > 0 &&
            avaServData.getTimeStampStart() != null &&
            avaServData.getTimeStampStart().length() > 22) {
            // The check above requires at least 23 characters in the start stamp, since characters
            // 15 to 22 are taken; the end stamp is only guarded by the catch below.
            try {
                tmpStr = avaServData.getTimeStampStart().substring(0,14) +
                               " (" + avaServData.getTimeStampStart().substring(15,23) + ") " +
                               KFCservlet.timeZoneName + "<br>" +
                               avaServData.getTimeStampEnd().substring(0,14) +
                               " (" + avaServData.getTimeStampEnd().substring(15,23) + ") " +
                               KFCservlet.timeZoneName;
            }   catch (IndexOutOfBoundsException e) {
                servletMain.debugLog(sessionId, 1, debugHeader,
                                       "Error: " + e);
                return false;
            }
	}   else {
            // With no availability entries, or a missing or short start stamp, the header shows a
            // localized italic notice instead of a time range.
            tmpStr = "<i>"+ servletMain.getText(profile.getLanguage(),
                                              "KFCRPT013") + "</i>";
	}
	// Always returns true once the page has been written, since writeTransSummary does not report
	// failures.
	writeTransSummary(tmpStr, bIndex);
	return true;
    }
}
