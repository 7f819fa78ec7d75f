/*
 * Renders an availability report as an HTML page for a browser, showing availability entries ten
 * rows at a time. The constructor copies any posted URL and LOC values into the shared profile.
 * writeReport then either reuses the data cached in profile.servData when a BIDX paging index is
 * posted, or fetches fresh data through setServData and caches it in the profile. If BIDX is
 * posted but no availability data is cached, the fresh fetch runs and the table starts at the
 * first row. Output follows a fixed order: header, selection boxes, index bar, table, footnote,
 * action buttons, trailer.
 */
import java.io.PrintWriter;

public class KFCavailabilityReportBrowser extends KFCavailabilityReport
{
    /**
     * Private copies of the constructor arguments, used by writeReport for output, form lookups
     * and localized text.
     */
    private  PrintWriter writer;
    private  KFCservlet servletMain = null;
    private KFCprofile profile = null;


    public KFCavailabilityReportBrowser(KFCservlet servletMain, PrintWriter writer,KFCprofile profile)
    {
        super(servletMain, writer, profile);
        String SECTION = "[KFCavailabilityReportBrowser:KFCavailabilityReportBrowser] ";
        this.servletMain = servletMain;
        this.profile = profile;
        
        // Set before the first debugLog call below, so that call is already tagged with this
        // session.
        sessionId = profile.getSessionId();
        
        servletMain.debugLog(sessionId, 2, SECTION, null);
                
        this.writer = writer;
        
        // extract the identifying parameters from the form if present
        String p_url = servletMain.getFormParameter("URL", profile);
        // An absent URL parameter leaves the URL chosen on an earlier request in the profile.
        if (p_url != null) {
            profile.selectedURL = p_url;
        }
        // Runs after any posted URL has been copied into the profile.
        this.validateSelectedURL();

        String p_loc = servletMain.getFormParameter("LOC", profile);
        // As with URL, an absent LOC parameter keeps the earlier location.
        if (p_loc != null) {
            profile.selectedLocation = p_loc;
        }
    }


    /**
     * Returns false only when BIDX is not a number or an entry's time stamp is too short to slice;
     * otherwise it returns true. Status 2 or 4 from setServData writes a header with a message and
     * then the trailer. Status 0, or a paging request, writes the full table. Any other status
     * writes nothing more and still returns true.
     */
    public boolean writeReport(byte[] urlStr, String serverName)
    {
        String SECTION = "[KFCavailabilityReport:writeReport] ";
        
        servletMain.debugLog(sessionId, 2, SECTION, "Entry: serverName<" + serverName + ">");

        double  respPct = 0;				// Response Time result percentage
        // First data row to show: 0 for a fresh request, or the posted BIDX value when paging.
        int     idx = 0;
        String  date = "",
                time = "";

        String          pagename = "kfcavalbl.html";
        KFCavailabilityEntry availabilityEntry = null;

        boolean retStatus = true;
        int status = 0;
        String p_str = null;


        // handle parameters from 'By URL' (Top, Bottom, Next, Previous) button
        p_str = servletMain.getFormParameter("BIDX", profile);
        // Paging reuses the data an earlier request stored in the profile instead of fetching
        // again; status stays 0, so the full table is drawn.
        if (p_str != null && profile.servData instanceof KFCavailabilityData) {
            // try to set servData from profile
            servData = (KFCavailabilityData) profile.servData;
            // BY URL button case
            servletMain.debugLog(sessionId, 2, SECTION, "BY URL (Top, Bottom, Next, Presvious) button case.");
            // determine numerical index from string
            try {
                idx = Integer.parseInt(p_str);
            }
            catch (NumberFormatException e) {
                servletMain.debugLog(sessionId, 1, SECTION, "Error: " + e);
                // A non-numeric BIDX returns false before any output is written.
                return false;
            }
        }
        else {
            // extract the commands and identifying parameters from
            //   the form
            // then request the service data
            status = setServData(urlStr, 5, servData);

            // process status
            if (status == 2) {
                // write header
                // give message
                this.writeHeader(null,
                        servletMain.getText(profile.getLanguage(), "KFCRPT097"), 
                        servletMain.getText(profile.getLanguage(), "KFCRPT017"),
                                         "<br><font size=3><b>" + profile.selectedURLDisplay + "&nbsp;" + servletMain.getText(profile.getLanguage(), "KFCRPT018") +
                                         "</b></font><br>"  );
                // finally trailer
                this.writeTrailer();
                // Status 2 names the selected URL by its display text with message KFCRPT018, and
                // the page ends here without a data table.
                return true;
            }
            else if (status == 4) {
                // write header
                // give message
                this.writeHeader(null,
                        servletMain.getText(profile.getLanguage(), "KFCRPT097"), 
                        servletMain.getText(profile.getLanguage(), "KFCRPT017"),
                                         "<br><font size=3><b>" + htmlEncodeText(profile.selectedLocation) + "&nbsp;" + servletMain.getText(profile.getLanguage(), "KFCRPT019") +
                                         "</b></font><br>"  );
                // finally trailer
                this.writeTrailer();
                // Status 4 names the location, escaped by htmlEncodeText because it comes from the
                // LOC form value, with message KFCRPT019.
                return true;
            }
            else {
                // store new servData in profile
                profile.servData = servData;
            }
        }

        // Reached for a paging request or a fetch that returned 0; servData holds the data drawn
        // below.
        if (status == 0) {
            this.setHelpName("/kfoavaildetail.htm");
            // At debug level 3 the whole data set is dumped to the debug log before rendering.
            if (KFCservlet.debugLevel == 3) {
                servData.printAvailabilityData();
            }

            // numRows is the total entry count, not the page size; the row loop stops at ten rows
            // or at this count.
            int numRows = servData.getAvailabilityCount();
            servletMain.debugLog(sessionId, 2, SECTION, "idx=" + idx + " topIdx=" +
                                                                        numRows);

            // write header
            if (numRows > 0) {
                // With rows present the header carries no message; with none it adds KFCRPT013 in
                // italics.
                this.writeHeader(null,
                                         servletMain.getText(profile.getLanguage(), "KFCRPT097"), 
                                         servletMain.getText(profile.getLanguage(), "KFCRPT017"),
                                         null);
            }
            else {
                this.writeHeader(null,
                        servletMain.getText(profile.getLanguage(), "KFCRPT097"), 
                        servletMain.getText(profile.getLanguage(), "KFCRPT017"),
                                         "<i>" + servletMain.getText(profile.getLanguage(), "KFCRPT013") + "</i>"  );
            }

            writer.println("<center>");

            // write URL and location selection boxes
            this.writeLocURLSelectBoxes(servData.getURL(), servData.getGeoLocation(), pagename, "bar2.gif");

            // build and write index to the data table
            this.buildIndexBar(idx, numRows, pagename, null);
            // The bar is printed only when buildIndexBar, given the start row and total, left
            // indexBar non-null.
            if (indexBar != null) {
                writer.println(indexBar);
            }

            // write the table header
            writer.println("<table border=1 cellspacing=0 width=75%>");
            writer.println("<tbody>");
            // headers
            writer.println("<tr>");
            // Four header cells at 15, 15, 55 and 15 percent, which add up to the full table
            // width; the last column is the percentage.
            writer.println("   <td align=\"CENTER\" width=\"15%\"><small><font color=\"#FF9933\"><b>" + servletMain.getText(profile.getLanguage(), "KFCRPT020") + "</b></font></small></td>");
            writer.println("   <td align=\"CENTER\" width=\"15%\"><small><font color=\"#FF9933\"><b>" + servletMain.getText(profile.getLanguage(), "KFCRPT021") + "</b></font></small></td>");
            writer.println("   <td align=\"CENTER\" width=\"55%\"><small><font color=\"#FF9933\"><b>" + servletMain.getText(profile.getLanguage(), "KFCRPT016") + "</b></font></small></td>");
            writer.println("   <td align=\"CENTER\" width=\"15%\"><small><font color=\"#FF9933\"><b>%</b></font></small></td>");
            writer.println("</tr>");

            // data rows
            if (numRows != 0) {
                // set the URL used on cell image display link
                String encodeURLStr ="/KFCservlet/" + "kfcsvcabl.html" + "?" + "URL" + "=" + servData.getURL() + 
				"&amp;"+ "LOC" + "=" + servData.getGeoLocation() +
				"&amp;"+ "SIGNONTYPE" + "=" + "IEWEBMON";
                // Every row's graphic cell shares this one link, built from the data's URL and
                // location rather than from the row, and passed through the response's encodeURL.
                // The &amp; separators are already escaped for use inside markup.
                String cellImageURL = profile.getResponse().encodeURL(encodeURLStr);

                // idx is also the loop counter, while docnt counts rows written on this page. With
                // idx 20 and 25 entries, rows 20 to 24 are shown; with idx 0, the loop stops after
                // rows 0 to 9.
                for (int docnt = 0; idx < numRows; idx++) {
                    availabilityEntry = servData.getAvailabilityData(idx);

                    // break the time stamp into date and time strings for display
                    try
                    {
                        // Fixed slices take characters 4 to 8 as the date and 15 to 22 as the
                        // time, so the stamp must be at least 23 characters long.
                        date = availabilityEntry.timeStamp.substring(4, 9);
                        time = availabilityEntry.timeStamp.substring(15, 23);
                    }
                    catch (IndexOutOfBoundsException e) {
                        // A short stamp ends the row loop and makes the method return false, but
                        // the table is still closed and the rest of the page is written.
                        servletMain.debugLog(sessionId, 1, SECTION, "Error: " + e);
                        retStatus = false;
                        break;
                    }

                    writer.println("<tr>");
                    writer.println("   <td align=\"center\"><small><font color=\"#3333CC\">" + date + "</font></small></td>");
                    writer.println("   <td align=\"center\"><small><font color=\"#3333CC\">" + time + "</font></small></td>");

                    // Rows with no samples get a placeholder cell and 0.0 % instead of a graphic.
                    if (availabilityEntry.totSampleCt > 0) {
                        if (availabilityEntry.goodSampleCt >= 0) {
                            // Integer division happens before widening: 7 good of 9 total gives
                            // 700 / 9 = 77, so respPct is 77.0, not 77.78.
                            respPct = (100 * availabilityEntry.goodSampleCt) / availabilityEntry.totSampleCt;
                        }
                        else {
                            // A negative good count is passed on as -1.0 instead of a percentage.
                            respPct = -1.0;
                        }
                        this.setURLPct(respPct);
                
                        // show graphic link
                        this.writeCellWithBackgroundImage(1, respPct, cellImageURL);
                    }
                    else {
                        // table cell when no samples have been taken
                        writer.println("<td align=\"left\">");
                        writer.println("<table border=\"1\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\"");
                        writer.println("<tr><td align=\"center\"><font color=\"#3333CC\" face=\"arial\"><small>-- " + servletMain.getText(profile.getLanguage(), "KFCRPT014") + "-- </small></font></td></tr>");
                        writer.println("</table></td>");
                        writer.println("<td align=\"center\"><small><font color=\"#3333CC\">0.0 %</font></small></td>");
                    }
                    writer.println("</tr>");
                    docnt++;
                    // Only show 10 log entries per screen
                    if (docnt == 10) {
                        break;
                    }
                }
            }
            else {
                // With no entries, a single row of zeros and message KFCRPT012 keeps the table
                // from being empty.
                writer.println("<tr>");
                writer.println("   <td align=\"center\"><small><font color=\"#3333CC\"> 0 </font></small></td>");
                writer.println("   <td align=\"center\"><small><font color=\"#3333CC\"> 0 </font></small></td>");
                writer.println("   <td align=\"center\"><small><font color=\"#3333CC\">" + servletMain.getText(profile.getLanguage(), "KFCRPT012") + "</font></small></td>");
                writer.println("   <td align=\"center\"><small><font color=\"#3333CC\"> 0 </font></small></td>");
                writer.println("</tr>");
            }


            writer.println("</tbody>");
            writer.println("</table>");

            writeFootnote(servletMain.getText(profile.getLanguage(), "KFCRPT009"));

            writer.println("</center>");

            // write action buttons
            this.writeActionButtons();

            // Records report code 5, the same code passed to setServData, only after a full table
            // has been drawn.
            profile.lastReportRequest = 5;
    		this.writeTrailer();
        }

        return retStatus;
    }


    /**
     * Escapes the five characters special in HTML text and attributes and keeps all others; null
     * returns null. For example, a&b<c becomes a&amp;b&lt;c.
     */
    private static String htmlEncodeText(String text)
    {
        if (text == null) {
            return null;
        }
        // Capacity starts at the input length and grows as escapes lengthen the output.
        StringBuffer out = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
            case '<':  out.append("&lt;");   break;
            case '>':  out.append("&gt;");   break;
            case '&':  out.append("&amp;");  break;
            case '"':  out.append("&quot;"); break;
            case '\'': out.append("&#39;");  break;
            default:   out.append(c);
            }
        }
        return out.toString();
    }

}
