/*
 * Renders an HTML overview page of browser response-time results split into OK, warning and alert
 * bands. The constructor loads alert data, copies the three band counts from the first entry,
 * picks the view from the VIEW form parameter or the profile's stored view, and turns the counts
 * into percentages in view 4. writeReport calls writeOverviewReport, which writes the header, an
 * auto-refresh tag, the legend from writeLegend, the view toggle from writeViewOptions, and one
 * row per band through writeRspTimeCell. The counts and reportView are set only in the constructor
 * and read by the writers, so construction must come before writing.
 */
import java.io.PrintWriter;

/**
 *  This class builds the Overview Report at the CandleNet Portal interface.
 */
public class KFCoverviewSM3 extends KFCreport
{
   private PrintWriter          writer;
   private KFCservlet           servletMain;
   private KFCprofile           profile;

   /**
    * Filled in the constructor; its first entry gives the band counts, and writeOverviewReport
    * reads its period start, period end and report interval.
    */
   public KFCalertDataSM3       servData;

   /**
    * Holds the OK band count, or its share of the total in percent when reportView is 4; it stays
    * 0.0 when the alert data has no entries.
    */
   private double               okCount          = 0.0;
   private double               warningCount     = 0.0;
   private double               alertCount       = 0.0;
   /**
    * View 3 shows each value as a whole number of requests; any other value shows it as a percent,
    * and 4 also triggers the percentage conversion in the constructor.
    */
   protected int                reportView;

   public final static String CONNECTION_GIF = "/candlebrowser/images/connection.gif";
   public final static String CONNECTION_2_GIF = "/candlebrowser/images/connection_2.gif";
   public static final String  reportURL        = "kfcoverview.html";
   /**
    * Used as the key for the view stored in the profile, and recorded as the profile's last report
    * request once the page is written.
    */
   public static final int     reportType       = 430;
                                                     
   /**
    * Creates the Overview report from the current alert data.
    * 
    * @param servletMain KFCservlet
    * @param writer PrintWriter
    * @param profile KFCprofile
    */
    public KFCoverviewSM3(KFCservlet servletMain, PrintWriter writer, KFCprofile profile)
   {
      super(servletMain, writer, profile);
      final String   logID       = "[KFCoverviewSM3:KFCoverviewSM3] ";

      // Initialize global variables
      this.servletMain = servletMain;
      this.profile      = profile;
      // sessionId is an inherited field passed to every debugLog call in this class.
      if (this.profile != null)
          sessionId = this.profile.getSessionId();

      this.servletMain.debugLog(sessionId, 2, logID, null);

      this.writer       = writer;

      servData = new KFCalertDataSM3(this, "ALL", 6);

      // With no entries the counts keep their 0.0 defaults, so every band row later shows the NA
      // image.
      if (servData.getCount() != 0)
      {
         KFCalertEntrySM3 data = servData.getData(0);
         okCount           = data.okCount;
         warningCount      = data.warningCount;
         alertCount        = data.alertCount;
      }

      // Get the view request and reset the default 
      String parm = servletMain.getFormParameter("VIEW", profile);
      this.servletMain.debugLog(sessionId, 2, logID, "Parameter View type:  " + parm);
      if (parm != null)
      {
          // Integer.parseInt throws NumberFormatException for a non-numeric VIEW value. Saving the
          // view under reportType lets later requests without VIEW reuse it.
          reportView = Integer.parseInt(parm);
          profile.setReportView(reportType, reportView);
      }

      // Otherwise, retrieve the last view requested by the user.
      else
      {
          // With no VIEW parameter, the view last stored in the profile for this report type is
          // used.
          reportView = profile.getReportView(reportType);
      }
      this.servletMain.debugLog(sessionId, 2, logID, "OK:  " + okCount + "  Warn:  " + warningCount+ "  Alert:  " + alertCount);
      this.servletMain.debugLog(sessionId, 2, logID, "View type:  " + reportView);

      // If percent view, formulate as a percentage
      if (reportView == 4)
      {
         // Example: counts 6, 3 and 1 give a total of 10 and become 60, 30 and 10 percent.
         double total = okCount + warningCount + alertCount;
         this.servletMain.debugLog(sessionId, 2, logID, "Count Totals:  " + total);
         // Don't want a divide by zero here...
         if (total > 0)
         {
            // Each share divides by the same total taken before any update, so the three values
            // add up to 100 apart from rounding; with a total of 0 all three stay 0.0.
            okCount      = (okCount / total) * 100.0;
            warningCount = (warningCount / total) * 100.0;
            alertCount   = (alertCount / total) * 100.0;
         }
      }
      this.servletMain.debugLog(sessionId, 2, logID, "OK:  " + okCount + "  Warn:  " + warningCount+ "  Alert:  " + alertCount);

      return;
   }

   /**
    * Write the overview report.
    * 
    * @param data byte[]
    * @param serverName String
    * @return boolean
    */
   public boolean writeReport(byte[] data, String serverName)
   {
      // The page is built from the state loaded in the constructor; serverName appears only in
      // this log entry.
      this.servletMain.debugLog(sessionId, 2, "[KFCoverviewSM3:writeReport] ", "Entry: serverName<" + serverName + ">");

      byte[] buffer = data;
      int    bufCnt = 0;
      int    bufIdx = 0;

      // Build the overview report
      this.writeOverviewReport();

      // Always returns true.
      return true;
   }

   /**
    * Build the Overview HTML Report presented at the User Interface.
    *
    * @return nothing
    */
   public void writeOverviewReport()
   {
      final String   logID   = "[KFCoverviewSM3:writeOverviewReport] ";
      this.servletMain.debugLog(sessionId, 2, logID, "Entry");

      // Period start and end must each be at least 23 characters long, because characters 0-13 and
      // 15-22 are taken from each; a shorter string makes substring throw
      // StringIndexOutOfBoundsException.
      String periodRange = this.servData.getPeriodStart().substring(0, 14) + " (" +
                      this.servData.getPeriodStart().substring(15, 23) +
                      ") " + KFCservlet.timeZoneName + "<br>" +
                      this.servData.getPeriodEnd().substring(0, 14) + " (" +
                      this.servData.getPeriodEnd().substring(15, 23) +
                      ") " + KFCservlet.timeZoneName;

      // The same text key supplies both title arguments, and the period range goes in as the
      // header's last argument.
      this.writeHeader(null, this.servletMain.getText(profile.getLanguage(),"KFCHDR035"), this.servletMain.getText(profile.getLanguage(),"KFCHDR035"), periodRange);
      writer.println("<center>");
      // The report interval is printed in hours. A meta refresh then reloads the page every 120
      // seconds through the session-encoded URL, with the same SIGNONTYPE and APPTYPE values that
      // the toggle form submits.
      writer.println("<font color=\"#3333CC\" size=\"2\" face=\"arial\">" + this.servletMain.getText(profile.getLanguage(),"KFCRPT011") + "&nbsp;" + this.servData.getReportInterval() + " hours</font><br>");

      // Do an automatic refresh in the specified number of seconds...
      writer.println("<meta http-equiv=\"Refresh\" content=\"" + (120) + ";url=" + this.profile.getResponse().encodeURL("/KFCservlet/kfcoverview.html?SIGNONTYPE=IEWEBMON&APPTYPE=SM3" ) + "\">");
      
      // Write out the legend display
      writeLegend();
      writer.println("<br>");
      writer.println("<font face=\"Arial\" size=\"2\"><b>" + this.servletMain.getText(profile.getLanguage(),"KFCRPT107") + "</b></font>");
      // Write out the response time threshold options
      writeViewOptions();

      // Build the header for count display
      writer.println("<table width=\"100%\" border=1 cellspacing=0>");

      // Three rows follow, one per band: from 0.0 up to the warning threshold, between the warning
      // and alert thresholds, and above the alert threshold. Each row writes a browser image and a
      // range label, then hands its value and band image to writeRspTimeCell for the rest of the
      // row.
      writer.println("<tr>");
      writer.println("   <td align=\"center\"><img border=\"0\" height=\"25\" src=\"/candlebrowser/images/webbrowser.gif\"></td>");
      writer.println("   <td align=\"left\" width=\"20%\"><font face=\"Arial\" size=\"2\"><b>&nbsp;&nbsp;0.0 - " + this.profile.thresholdBrowserWarning + " Sec&nbsp;</b></font></font></td>");
      // A zero value is switched to the NA image inside writeRspTimeCell, whatever band image is
      // passed here.
      writeRspTimeCell(okCount, thresholdImage_OK, null);
      writer.println("</tr>");

      writer.println("<tr>");
      writer.println("   <td align=\"center\"><img border=\"0\" height=\"25\" src=\"/candlebrowser/images/webbrowser.gif\"></td>");
      writer.println("   <td align=\"left\" width=\"20%\"><font face=\"Arial\" size=\"2\"><b>&nbsp;&nbsp;" + this.profile.thresholdBrowserWarning + " - " + this.profile.thresholdBrowserAlert + " Sec&nbsp;</b></font></td>");
      writeRspTimeCell(warningCount, thresholdImage_WARN, null);
      writer.println("</tr>");

      writer.println("<tr>");
      writer.println("   <td align=\"center\"><img border=\"0\" height=\"25\" src=\"/candlebrowser/images/webbrowser.gif\"></td>");
      writer.println("   <td align=\"left\" width=\"20%\"><font face=\"Arial\" size=\"2\"><b>&nbsp;&nbsp;" + this.profile.thresholdBrowserAlert + " + &nbsp;&nbsp;&nbsp;&nbsp;Sec&nbsp;</b></font></td>");
      writeRspTimeCell(alertCount, thresholdImage_ALERT, null);
      writer.println("</tr>");

      writer.println("</table>");

      // Footnote
      this.writeFootnote(this.servletMain.getText(profile.getLanguage(),"KFCRPT109"));

      writer.println("</center>");
      this.writeTrailer();
      // KFCprintSetSchedule sends this value back as the PRINT_REQUEST_TYPE hidden field.
      this.profile.lastReportRequest = this.reportType;
   }
   
   /**
    * Build the legend for the Overview Report
    *
    * @return none
    */
   public void writeLegend()
   {
      final String logID = "[KFCoverviewSM3:writeLegend] ";
      servletMain.debugLog(sessionId, 2, logID, "Enter:");

      // An outer table holds a caption row and a nested five-column table, with a row of text
      // labels above a row of images in the same order as the cells of each band row.
      writer.println("<table border=0 cellspacing=0 width=\"100%\">");
      writer.println("<tr>");
      writer.println("<td align=\"left\"><font face=\"Arial\" size=\"2\"><b>" +
         this.servletMain.getText(profile.getLanguage(),"KFCRPT101") + "</b></font></td>");
      writer.println("</tr>");
      writer.println("<tr>");
      writer.println("<td>");
      writer.println("<table border=1 cellspacing=0 width=100%>");
      writer.println("<tr>");
      writer.println("   <td align=\"CENTER\" width=\"20%\"><font face=\"Arial\" size=\"2\"><b>" +
         this.servletMain.getText(profile.getLanguage(),"KFCRPT102") + "</b></font></td>");
      writer.println("   <td align=\"CENTER\" width=\"20%\"><font face=\"Arial\" size=\"2\"><b>" +
         this.servletMain.getText(profile.getLanguage(),"KFCRPT103") + "</b></font></td>");
      writer.println("   <td align=\"CENTER\" width=\"20%\"><font face=\"Arial\" size=\"2\"><b>" +
         this.servletMain.getText(profile.getLanguage(),"KFCRPT104") + "</b></font></td>");
      writer.println("   <td align=\"CENTER\" width=\"20%\"><font face=\"Arial\" size=\"2\"><b>" +
         this.servletMain.getText(profile.getLanguage(),"KFCRPT105") + "</b></font></td>");
      writer.println("   <td align=\"CENTER\" width=\"20%\"><font face=\"Arial\" size=\"2\"><b>" +
         this.servletMain.getText(profile.getLanguage(),"KFCRPT106") + "</b></font></td>");

      writer.println("</tr>");
      writer.println("<tr>");
      String applet_gif = "<img src=/candlebrowser/images/webbrowser.gif>";
      writer.println("   <td align=\"CENTER\" width=\"20%\">" + applet_gif + "</td>");
      String connection_gif = "<img src=" + CONNECTION_GIF + ">";
      writer.println("   <td align=\"CENTER\" width=\"20%\">" + connection_gif + "</td>");
      String monitor_gif = "<img src=/candlebrowser/images/availability.gif>";
      writer.println("   <td align=\"CENTER\" width=\"20%\">" + monitor_gif + "</td>");
      connection_gif = "<img src=" + CONNECTION_GIF + ">";
      writer.println("   <td align=\"CENTER\" width=\"20%\">" + connection_gif + "</td>");
      String server_gif = "<img src=/candlebrowser/images//"+"appserver.gif>";
      writer.println("   <td align=\"CENTER\" width=\"20%\">" + server_gif + "</td>");
      writer.println("</tr>");
      writer.println("</table>");
      writer.println("</td>");
      writer.println("</tr>");
      writer.println("</table>");

   }

   /**
    * Build a count cell display with requests and a graphical performance grade.
    *
    * @param tValue
    * @param image
    * @param refURL
    * @return none
    */
   public void writeRspTimeCell(double tValue, String image, String refURL)
   {
      String logPrefix = "[KFCoverviewSM3:writeRspTimeCell] ";
      servletMain.debugLog(sessionId, 2, logPrefix, "tValue<" + tValue + ">, image<" + image + ">");
      
      String cellLink = refURL; 
      // The two-digit cap stays set on the shared formatter and is used for the percent text
      // below, so 33.3333 becomes 33.33 Percent. In view 3 the value is instead truncated to an
      // int, so 12.9 becomes 12 Requests.
      doubleFormat.setMaximumFractionDigits(2);
	  if (cellLink != null)  
	  {
		servletMain.debugLog(sessionId, 2, logPrefix, "refURL<" + refURL + ">");
	  }

      // If no data for this cell, change performance image to NA
      // and do not build a URL link entry
      if (tValue == 0)
      {
         // A value of zero means no data, in counts or in percent: the link is dropped and the
         // band image is replaced with the NA image.
         cellLink    = null;
         image       = thresholdImage_NA;
      }

      // Text shown inside the cell
      String toolTip    = null;
      // If a percent has been requested, then place on display
      // Otherwise, go with a request count.
      if (this.reportView == 3)
         toolTip = Integer.toString(new Double(tValue).intValue()) + " Requests";
      else
         toolTip = doubleFormat.format(tValue) + " Percent";

      // The band image is drawn once, centered, as the cell background behind the value text.
      String cellStyle = "\"background-image: url('" +
         "/candlebrowser/images/" + image + "'); " +
         "font-family: Arial; " +
         "font-size:12pt; " +
         "background-repeat: no-repeat; " +
         "background-attachment: scroll; " +
         "background-position: center\"";

      // Each call adds four cells after the two written by the caller: a connection image, the
      // value cell, a pipe image and an application server image, so each row lines up with the
      // legend.
      writer.println("<td align=\"CENTER\" width=\"20%\">");
      writer.println("<img src=/candlebrowser/images/connection.gif></td>");
      // A link is written only for a non-null refURL and a nonzero value; all three calls in this
      // class pass null.
      if (cellLink == null)
         writer.println("<td align=\"center\" width=\"20%\" style=" + cellStyle + "><font color=\"#000099\" face=\"arial\" size=\"1\">" + toolTip + "</font></td>");
      else
         writer.println("<td align=\"center\" width=\"20%\" style=" + cellStyle + "><a href=\"" + cellLink + "\"><font color=\"#000099\" face=\"arial\" size=\"1\">" + toolTip + "</font></a></td>");
      // This cell will contain the image of a pipe
      writer.println("<td align=\"center\" width=\"40%\" style=background-repeat: no-repeat; background-attachment: scroll; background-position: center\"><img src=/candlebrowser/images/connection_2.gif></td>");
      writer.println("<td align=\"center\"><img border=\"0\" height=\"25\" src=\"/candlebrowser/images//appserver.gif\"></td>");
      return;
   }
   
   /**
    * Build the button that toggles between the percent and request count views.
    * 
    * @param none
    * @return none
    */
    public void writeViewOptions()
   {
      final String   logID   = "[KFCoverviewSM3:writeViewOptions] ";
      this.servletMain.debugLog(sessionId, 2, logID, "Entry ...");

      String submitStyle = "background-color: #CCCCFF; color=#000080; font-size=75%; font-weight=bold; width=90";
         
      writer.println("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">");
      writer.println("<tr>");
         
	  String  desc  = "Response Time Thresholds";     
	  writer.println("   <td width=\"90%\" align=\"left\"><b><font face=\"Arial\" size=\"1\">" + desc + "</font></b></td>");              

	  int    newView;
	  String btnText = this.servletMain.getText(profile.getLanguage(), "KFCRPT171");

	  // The button offers the other view: in view 4 it submits VIEW=3 with the KFCRPT172 label,
	  // and in any other view it submits VIEW=4 with the KFCRPT171 label.
	  if (this.reportView == 4)
	  {
		newView     = 3;
		btnText    = this.servletMain.getText(profile.getLanguage(), "KFCRPT172");     
	  }
	  else
	  {
		newView     = 4;
	  }

	  // The form name ends with the target view, for example OPT3. The VIEW value it submits is
	  // the parameter the constructor reads and stores through setReportView.
	  writer.println("   <form method=\"GET\" name=\"OPT" + newView + "\" action=\"" + this.profile.getResponse().encodeURL("/KFCservlet/" + KFCoverviewSM3.reportURL) + "\">");
	  writer.println("   <input type=\"hidden\" name=\"VIEW\" value=\"" + newView + "\">");
	  // These values match the ones in the refresh URL.
	  writer.println("<input type=\"hidden\" name=\"SIGNONTYPE\" value=\"IEWEBMON\">");
	  writer.println("<input type=\"hidden\" name=\"APPTYPE\" value=\"SM3\">");
						  
	  writer.println("   <td width=\"1%\">");     
	  writer.println("   &nbsp;<input type=\"submit\" value=\"" + btnText + "\" name=\"B1\" " + "style=\"" + submitStyle + "\">");        
	  writer.println("   </td>");
	  writer.println("   </form>");
	  writer.println("</tr>");
	  writer.println("</table>");
	 
   }
   
}
