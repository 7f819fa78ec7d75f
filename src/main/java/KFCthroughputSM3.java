/*
 * Renders an HTML throughput report that lists each monitored URL with its request rate and byte
 * rate over the user's reporting period. writeReport decides where the data comes from: a paging
 * request carrying BIDX reuses the KFCdataSM3 cached in profile.servData, while any other request
 * builds a fresh KFCdataSM3, sorts it and caches it there. It then builds the period timestamp,
 * applies an optional FIND prefix search to choose the first row, and calls writeRsptimeReport,
 * which writes the header, index bar, a sortable table of up to ten rows, the action buttons and
 * the trailer. The profile carries state between requests: the cached data, the last find string
 * and the last report type.
 */
import java.io.PrintWriter;

// ************************************************************************************************
//
//  CLASS: KFCthroughputSM3
//
//    This class writes the throughput report
//
// ************************************************************************************************

public class KFCthroughputSM3 extends KFCreport
{
   /**
    * Names the request parameter that holds the sort type. writeReport reads it to choose the
    * sort, and writeRsptimeReport writes it into the column-header links with value 1 for the URL
    * column and 2 for the last column.
    */
   public static final String FORM_PARAM_SORTBYTYPE = "SORTBYTYPE";
   
   // Print writer for the page output
   private PrintWriter writer;
   // Reference to main servlet class
   private KFCservlet servletMain;
   // User profile
   private KFCprofile profile = null;

   /**
    * Page name used both for the index bar links and as the target of the sort links, so paging
    * and sorting return to this report.
    */
   protected String reportURL = "kfcthroughput.html";
   /**
    * Stored into profile.lastReportRequest once the page has been written.
    */
   protected int reportType = 440;
   /**
    * Icon shown in the first column of every row, including the single row written when there is
    * no data.
    */
   protected String reportImage = "/candlebrowser/images/throughput.gif";
   protected String headerTitle;
   protected String reportTitle;
   protected int reportView;
   protected String linkURL;
   /**
    * Set by writeReport, either from the profile cache or newly built, and then read by
    * writeRsptimeReport, so writeRsptimeReport depends on this field having been set first.
    */
   protected KFCdataSM3 servData;

   // **********************************************************************
   //
   //  METHOD: KFCthroughputSM3
   //
   //    This constructor records the parameters for use by other methods.
   //
   //  INPUT: KFCservlet mainClass - Pointer to the main servlet class.
   //         PrintWriter out - print writer object for standard output.
   //         KFCprofile userProfile - user profile
   //
   // **********************************************************************

   public KFCthroughputSM3(KFCservlet mainClass,
                      PrintWriter out,
                      KFCprofile userProfile)
   {
      super(mainClass, out, userProfile);
      String methodName = "[KFCthroughputSM3:KFCthroughputSM3] ";

      // Record servlet class reference
      this.servletMain = mainClass;
      this.profile = userProfile;
      
      // sessionId is filled in only when a profile is given; it is the session key passed to every
      // debugLog call in this class.
      if (this.profile != null)
      {
         sessionId = this.profile.getSessionId();
      }

      // Entry
      servletMain.debugLog( sessionId,
                           2,
                           methodName,
                           null);

      // Record print writer object
      writer = out;
      // The header and the report title are both read from the same text key in the profile's
      // language.
      headerTitle = this.servletMain.getText(this.profile.getLanguage(),"KFCTHR001");
      reportTitle = this.servletMain.getText(this.profile.getLanguage(),"KFCTHR001");
      return;
   }


   // **********************************************************************
   //
   //  METHOD: writeReport
   //
   //    This method collects the information and writes the report to the
   //    caller.
   //
   //  INPUT: byte[] reportData - data to be written.
   //         String serverName - name of the web server
   //
   // **********************************************************************

   public boolean writeReport(byte[] reportData, String serverName)
   {
      String methodName = "[KFCwebBrowserRspTime:writeReport] ";
      String sortURL = null;
      String timestamp;
      String indexParam;
      String find;
      String tmpStr;
      int topIdx = 0;
      int bIndex = 0;
      byte[] bdcb;
      boolean bdata = false;
        
      // Entry
      servletMain.debugLog( sessionId,
                           2,
                           methodName,
                           new StringBuffer("Entry: serverName<")
                            .append(serverName)
                            .append(">")
                            .toString());
      bdcb = reportData;
      // Check if any parameter is passed in the URL e.g.User press top, bottom, next
      // previous button
      if ( (indexParam = servletMain.getFormParameter("BIDX", profile)) != null &&
           profile.servData instanceof KFCdataSM3)
      {
         // Button pressed
         servData = (KFCdataSM3) profile.servData;
         // Paging reuses the cached data only when it is a KFCdataSM3. indexParam is assigned even
         // when that check fails, so a BIDX request over other cached data falls through to build
         // fresh data with bIndex left at 0.
         servletMain.debugLog(sessionId,
                              2,
                              methodName, 
                              "BY URL (Top, Bottom, Next, Presvious) button case.");
         try
         {
            // bIndex becomes the first row shown. Clearing findStr stops a later non-paging
            // request from jumping back to an earlier search hit.
            bIndex = Integer.parseInt(indexParam);
            // Reset the search string
            profile.findStr = null;
         }
         catch (NumberFormatException e1)
         {
            servletMain.debugLog( sessionId,
                                 1,
                                 methodName,
                                 new StringBuffer("Error: ")
                           .append(e1)
                           .toString());
            // A non-numeric BIDX writes nothing and reports failure to the caller.
            return false;
         }
      }
      else
      {
         // Data passed in the request header

         servData = new KFCdataSM3(this, null, true, false);
         // A fresh request sorts by the SORTBYTYPE value when present, otherwise by type 1.
         // sortURL ends up null on success or holding an error message, and a non-numeric sort
         // value gives the same message instead of failing the request.
         if ((sortURL = servletMain.getFormParameter(FORM_PARAM_SORTBYTYPE, profile)) != null)
         {
            try
            {
               if (!servData.sortData(Integer.parseInt(sortURL)))
               {
                  sortURL = "Error sorting data.";
               }
               else
               {
                  sortURL = null;
               }
            }
            catch (NumberFormatException e1)
            {
               sortURL = "Error sorting data.";
            }
         }
         else if (!servData.sortData(1))
         {
            // Default sort on data on name if not sort option was defined
            sortURL = "Error sorting data.";
         }
         else
         {
            sortURL = null;
         }

         // Set service data in profile
         profile.servData = servData;

      }
      
      // The period text is built only when there are entries and the start string is longer than
      // 22 characters, because characters 15 to 22 are copied. For a 24-character start string,
      // the first 14 characters are followed by " (", the 8 characters from index 15, ") " and the
      // time zone name, and the end string is handled the same way after a line break.
      if (servData.getCount() > 0 && servData.getPeriodStart() != null && servData.getPeriodStart().length() > 22)
      {
         // The end string's length is not checked first, so an end string shorter than 23
         // characters lands in the catch below.
         try
         {
            // Build the start and end of the reporting period
            timestamp =
                       (new StringBuffer(servData.getPeriodStart()
                                                  .substring(0,14)))
                                                  .append(" (")
                                                  .append(servData.getPeriodStart()
                                                                  .substring(15,23))
                                   .append(") ")
                                   .append(KFCservlet.timeZoneName)
                                   .append("<br>")
                                   .append(servData.getPeriodEnd()
                                                  .substring(0,14))
                                                  .append(" (")
                                                  .append(servData.getPeriodEnd()
                                                                  .substring(15,23))
                                                  .append(") ")
                                   .append(KFCservlet.timeZoneName)
                                   .toString();
         }
         catch (IndexOutOfBoundsException e)
         {
            servletMain.debugLog( sessionId,
                                 1,
                                 methodName,
                                 new StringBuffer("Error: ")
                                 .append(e)
                                 .toString());
            // The request fails without writing any page.
            return false;
         }
         
      }
      else
      {
         // bdata marks that no period data exists, and the timestamp then holds localized text in
         // italics.
         bdata = true;
         tmpStr = servletMain.getText(profile.getLanguage(),"KFCRPT013");
         timestamp = new StringBuffer("<i>")
                             .append(tmpStr)
                                   .append("</i>")
                                   .toString();
      }
      
      // A FIND parameter takes priority. Without one, the saved find string is reused only on a
      // request without BIDX, such as a re-sort, so the view stays on the earlier match.
      if ( (find = servletMain.getFormParameter("FIND", profile)) == null &&
            indexParam == null && profile.findStr != null)
      {
         // Processing form after find option
         find = profile.findStr;
      }
      
      if (find != null)
      {
         // Saving the find string lets the next sort request land on the same match.
         profile.findStr = find;
         // Search for symbol found
         servletMain.debugLog( sessionId,
                              2,
                              methodName,
                              new StringBuffer("findStr = ")
                              .append(find)
                              .toString());
         int idx;
         int maxCount = servData.getCount();
         
         // Linear scan for the first entry, in the current sort order, whose URL starts with the
         // find text; String.startsWith makes this a case-sensitive prefix match. If nothing
         // matches, bIndex keeps its earlier value, either 0 or the BIDX value.
         for (idx = 0; idx < maxCount; idx++)
         {
            if (servData.getData(idx).url.startsWith(find))
            {
               break;
            }
         }
         if (idx < maxCount)
         {
            bIndex = idx;
         }
      }
      
      // Write the report
      writeRsptimeReport(timestamp, sortURL, bIndex, bdata);
      // true tells the caller the page was written.
      return true;
   }


   // **********************************************************************
   //
   //  METHOD: writeRsptimeReport
   //
   //    This method creates the throughput report.
   //
   //  INPUT: String timestamp - timestamp info
   //         String sortURL - sort error message, if any
   //         int bIndex - index of the first row to display
   //         boolean bdata - true if no period data is available
   //
   // **********************************************************************

   public void writeRsptimeReport(String timestamp, String sortURL, int bIndex, boolean bdata)
   {
      String methodName = "[KFCthroughputSM3:writeRsptimeReport] ";
      KFCentrySM3 entry;
      String sortURLname;
      String sortURLcount;
      double kbytesPerSecond;
      double requestsPerSecond;
      double totalSeconds = 0;
      int lineCount = 0;
      int topIdx = 0;
      double value = 0.0;
      

      servletMain.debugLog( sessionId,
                           2,
                           methodName,
                           new StringBuffer(" timestamp=")
                     .append(timestamp)
                     .append(", bIndex=")
                           .append(bIndex)
                           .toString());

      // Write report header
      writeHeader(null,
                  headerTitle,
                  reportTitle,
                  timestamp);

      // Center the report
      writer.println( "<center>" );
      // Write explanation regarding reporting interval
      // Reporting Interval: xx hours
      writer.println(new StringBuffer("<font color=\"#3333CC\" size=\"2\" face=\"arial\">")
                                    .append(servletMain.getText(profile.getLanguage(),"KFCRPT011"))
                                    .append("&nbsp;")
                                    .append(servData.getReportInterval() )
                                    .append(" hours</font><br>")
                                    .toString());
      // Get the top index
      topIdx = servData.getCount();
      // topIdx is the entry count, which is the exclusive upper bound of the row loop.
      servletMain.debugLog( sessionId, 2, methodName,
                 new StringBuffer("bIndex=").append(bIndex)
                 .append(" topIdx=")
                 .append(topIdx)
                 .toString());

      // create the index bar
      buildIndexBar(bIndex, topIdx, reportURL, null, 100);

      // indexBar is written only when it is non-null.
      if (indexBar != null)
      {
         writer.println(indexBar);
      }

      // Both sort links repeat the current queryString after the sort type, with each pair joined
      // by &amp; as HTML requires. encodeURL lets the servlet container add session information to
      // the link.
      sortURLname = profile.getResponse().encodeURL(new StringBuffer("/KFCservlet/")
            .append(reportURL)
            .append("?")
            .append("&amp;")
            .append(FORM_PARAM_SORTBYTYPE)
            .append("=")
            .append(1)
            .append("&amp;")
            .append(queryString).toString());
      
      sortURLcount = profile.getResponse().encodeURL(new StringBuffer("/KFCservlet/")
            .append(reportURL)
            .append("?")
            .append("&amp;")
            .append(FORM_PARAM_SORTBYTYPE)
            .append("=")
            .append(2)
            .append("&amp;")
            .append(queryString).toString());
      
      // Display table header
      writer.println( "<table border=1 cellspacing=0 width=100%>" );
      writer.println( "<tbody>" );
      writer.println( "<tr>" );
      
      // The table has four columns: icon, URL (sortable by type 1), a column without a sort link,
      // and a column sortable by type 2.
      writer.println( "<td width=\"5%\">&nbsp;</td>" );
      writer.println(new StringBuffer("<td align=\"left\" width=\"70%\"><small><a href=\"")
                                    .append(sortURLname)
                                    .append("\" title=\"")
                                    .append("Click to sort")
                                    .append("\">")
                                    .append("<font color=\"#FF9933\" face=\"arial\"><b>")
                                    .append(servletMain.getText(profile.getLanguage(),"KFCRPT125"))
                                    .append("</b></font></a></small></td>")
                                    .toString());
      
      writer.println(new StringBuffer("<td align=\"center\" width=\"15%\" nowrap><small><font color=\"#FF9933\" face=\"arial\"><b>")
                                    .append(servletMain.getText(profile.getLanguage(),"KFCTHR002"))
                                    .append("</b></font></small></td>")
                                    .toString());
     
      writer.println(new StringBuffer("<td align=\"center\" width=\"15%\" nowrap><a href=\"")
                                    .append(sortURLcount)
                                    .append("\" title=\"")
                                    .append("Click to sort")
                                    .append("\">")
                                    .append("<small><font color=\"#FF9933\" face=\"arial\"><b>")
                                    .append(servletMain.getText(profile.getLanguage(),"KFCTHR003"))
                                    .append("</b></font></small></a></td>")
                                    .toString());
      
      writer.println( "</tr>" );
      // Calculate number of seconds in sampling period
      totalSeconds = profile.getReportPeriod() * 3600;
      // The report period is multiplied by 3600 to get seconds; for example, a period of 24 gives
      // 86400.
      servletMain.debugLog( sessionId, 2, methodName,
                              new StringBuffer("Total seconds:  ").append(totalSeconds).toString());
      // A negative or zero report period is replaced by one second.
      if (totalSeconds <= 0)
      {
         // This keeps the per-second divisions below from dividing by zero.
         totalSeconds = 1;
      }

      // Check if we have any data
      if ( servData.getCount() != 0 )
      {
         //
         // Loop for each URL that we have data for and write data
         // information in rows
         //
         for (int i = bIndex; i < topIdx; ++i)
         {
            // Rows run from bIndex toward topIdx, so a bIndex at or past the count writes no rows.
            entry = servData.getData( i );
             writer.println( "<tr height=\"26\">" );
            // Insert image in column 1

            writer.println("<td align=\"center\"><img border=\"0\" height=\"25\" src=\"" + reportImage + "\"></td>" );
            // Insert name in column 2
            if (profile.trimURLDisplay)
            {
               // With trimURLDisplay set, the URL passes through trimURLquery before encoding. In
               // both branches htmlEncode escapes it, so the URL text cannot break the table
               // markup.
               writer.println("<td align=\"left\"><small><font color=\"#3333CC\" face=\"arial\">" +
                        htmlEncode(trimURLquery(entry.url)) + "</font></small></td>" );

            }
            else 
            {
               writer.println("<td align=\"left\"><small><font color=\"#3333CC\" face=\"arial\">" +
                              htmlEncode(entry.url) + "</font></small></td>" );
            }
            // Put bytes in column 3
            requestsPerSecond = (double)(entry.urlCount) / totalSeconds;
            // Both rates divide a total by the period length; for example, 8640 requests over
            // 86400 seconds gives 0.1 per second. The byte figure divides entry.bytesPerSecond the
            // same way and is printed with doubleFormat and a " Bytes" suffix.
            kbytesPerSecond = (double)(entry.bytesPerSecond) / totalSeconds;
            servletMain.debugLog( sessionId, 2, methodName,
                                 new StringBuffer(" urlCount=").append(entry.urlCount)
                                    .append(" bytesPerSecond=")
                                    .append(kbytesPerSecond)
                                    .append(" requestsPerSecond=")
                                    .append(requestsPerSecond)
                                    .append(" bytesPerSecond=")
                                    .append(kbytesPerSecond)
                              .toString());
            value = requestsPerSecond;
            // The request rate goes into a cell drawn by writeCellWithBackgroundImage, with 10 as
            // its first argument.
            writeCellWithBackgroundImage(10,value,null);

            writer.println(new StringBuffer("<td align=\"center\" nowrap><font color=\"#000099\" face=\"arial\" size=\"2\">")
            .append(doubleFormat.format(kbytesPerSecond))
            .append(" Bytes</font></td>")
            .toString());

            writer.println( "</tr>" );
            // At most ten rows are written per page. Starting at bIndex 0 with 50 entries writes
            // rows 0 to 9, while bIndex 20 with 25 entries writes rows 20 to 24.
            if (++lineCount == 10)
            {
               break;
            }
         }
      }
      else
      {
         // Empty data still produces one four-cell row with the localized no-data text and zeros,
         // so the table keeps its shape.
         writer.println( "<tr>" );
         writer.println( "   <td ><img border=\"0\" height=\"25\" src=\"" + reportImage + "\"></td>" );
         writer.println("   <td align=\"left\"><font color=\"#3333CC\" face=\"arial\">" +
                     servletMain.getText(profile.getLanguage(),"KFCRPT012") + "</font></td>" );
         writer.println( "   <td align=\"center\"><small><font color=\"#3333CC\" face=\"arial\"> 0 </font></small></td>" );
         writer.println( "   <td align=\"center\"><small><font color=\"#3333CC\" face=\"arial\"> 0 </font></small></td>" );
         writer.println( "</tr>" );

      }

      writer.println( "</tbody>" );
      writer.println( "</table>" );
      // Add action buttons
      writeActionButtons();
      writer.println( "</center>" );
      // write Trailer
      writeTrailer();
      // Records this report's type in the profile once the whole page has been written.
      profile.lastReportRequest = reportType;

      return;
   }

   // **********************************************************************
   //
   //  METHOD: htmlEncode
   //
   //    This method encodes text for display inside an HTML page.
   //
   // **********************************************************************

   private static String htmlEncode(String text)
   {
      // A null input returns null, and string concatenation at the callers then prints the word
      // null.
      if (text == null)
      {
         return null;
      }
      // The buffer starts at the input length and grows as escapes are added.
      StringBuffer sb = new StringBuffer(text.length());
      for (int i = 0; i < text.length(); i++)
      {
         char c = text.charAt(i);
         // Escapes the five characters that can end or change HTML text and attribute values. For
         // example, a<b&"c becomes a&lt;b&amp;&quot;c. Every other character is copied unchanged.
         switch (c)
         {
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
}
