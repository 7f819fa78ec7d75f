/*
 * Renders the availability-by-location HTML page for the selected URL, using the inherited
 * KFCreport helpers for the header, select boxes, index bar, percentage cells, footnote and
 * trailer. writeReport first takes the URL from the request. On a paging request it reuses the
 * KFCavaByLocationData saved in the profile; otherwise it fetches and parses fresh data and saves
 * it there. It then calls writeAvaByLocsReport, which writes up to ten location rows starting at
 * the requested index. The profile's servData is the state shared between a first request and the
 * paging requests that follow it.
 */
import java.io.PrintWriter;
import java.net.URLEncoder;

public class KFCavaByLocsReportBrowser extends KFCreport {
   private KFCservlet servletMain;
   private KFCprofile profile;
   private PrintWriter writer;
   public KFCavaByLocationData servData;
   /**
    * Page name passed to the select boxes and the index bar, so their links lead back to this
    * report.
    */
   private String reportURL = "kfcavabylocs.html"; 
	
   public KFCavaByLocsReportBrowser(KFCservlet servletMain, PrintWriter writer, KFCprofile profile) {
      super(servletMain,writer,profile);
	  String thisMethod = "[KFCavaByLocsReportBrowser:KFCavaByLocsReportBrowser] ";
      this.servletMain = servletMain;
      this.profile = profile;
      if (this.profile != null)
    	  sessionId = this.profile.getSessionId();
      this.servletMain.debugLog(sessionId, 2, thisMethod, null);
      
      this.writer = writer;
      // Created after super(...) has run, because the data constructor reads servletMain and the
      // profile from this report.
      servData = new KFCavaByLocationData(this);
   }
   
   public boolean writeReport(byte[] reportData, String serverName) {
      String thisMethod = "[KFCavaByLocsReportBrowser:writeReport] ";
      servletMain.debugLog(profile.getSessionId(), 2, thisMethod,
    		               "Entry: serverName<" + serverName + ">");

      String timeStamp = null;
      String wrkURL = null;
      int idx = 0;    // counter into the list of data returned from a request
      
      byte[] reportResponse = reportData;

      // Report key 13. writeAvaByLocsReport stores the same number in profile.lastReportRequest.
      int reportKey = 13;
	  int errCode = 0;
	  
	  setHelpName("/kfoavail.htm");
	  // A URL form parameter replaces the profile's selected URL; without one, the URL selected
	  // earlier stays in force.
	  wrkURL = servletMain.getFormParameter("URL", profile);
      if (wrkURL != null)
    	  profile.selectedURL = wrkURL;

	  // Stop if no valid URL is selected
	  if (!validateSelectedURL())
		 return false;
	  
      // BIDX carries the start index from the index-bar buttons. It is used only if the profile
      // already holds by-location data; otherwise the request is handled as a new report starting
      // at index 0.
      String bidx = servletMain.getFormParameter("BIDX", profile);
      if (bidx != null && profile.servData instanceof KFCavaByLocationData) {
    	 // index bar button: reuse the data saved in the profile
    	 servData = (KFCavaByLocationData)profile.servData;
    	 servletMain.debugLog(sessionId, 2, thisMethod, "BY URL (Top, Bottom, Next, Presvious) button case.");
         try {
         	// A non-numeric BIDX ends the request with false, and no HTML is written.
         	idx = Integer.parseInt(bidx);
         }
         catch (NumberFormatException e) {
        	 servletMain.debugLog(sessionId, 1, thisMethod,
    		 "Error: " + e);
        	 return false;
         }
 	  } else {
 		 // Data passed in by the caller is parsed as given. Only when none is passed is it
 		 // requested for the selected URL and the organization.
 		 if (reportData == null) {
			 reportResponse = getReportData(reportKey, null, profile.selectedURL, profile.organization, 1000, 0, false);
			 if (reportResponse == null) {
				 servletMain.debugLog(sessionId, 2, thisMethod, "reportResponse = null");
				 return false;
			 }
 		 } 
		 // A non-zero code from setServData stops the report before anything is written or saved
		 // to the profile.
		 errCode = setServData(reportResponse, reportKey, servData);
		 if (errCode != 0)
			 return false;
		 // Saving the parsed data lets later BIDX requests page through it without fetching again.
		 profile.servData = servData;
 	  }
 	  if (KFCservlet.debugLevel == 3)   // use for debug only
 		 servData.printUrlByLocationData();
 	 
 	  timeStamp = buildTimeStamp(servData.getUrlByLocationCount(), servData.getTimeStampStart(), servData.getTimeStampEnd());
 	  writeAvaByLocsReport(timeStamp, null, idx);
      return true;           

   }
   
   
   public void writeAvaByLocsReport(String timeStamp, String wrkURL, int idx_i) {
	  String thisMethod = "[KFCavaByLocsReportBrowser:writeAvaByLocsReport] ";
	  servletMain.debugLog(sessionId, 2, thisMethod,
                   " timestamp=" + timeStamp);

	  KFCavaByLocationEntry avaByLocationEntry = null;
	   
	  // i walks the list from the requested start index, and j counts the rows written on this
	  // page.
	  int i = idx_i;
	  int j;
	  int urlByLocationCount;
	  String location;
	  String locURL = null;
	  double pctAvlbl;
	  
      writeHeader(null, servletMain.getText(profile.getLanguage(), "KFCHDR010"),
                        servletMain.getText(profile.getLanguage(), "KFCRPT010"), timeStamp);
      writer.println("<center>");	
      writer.println("<font color=\"#3333CC\" face=\"arial\"><small>" +
      					servletMain.getText(profile.getLanguage(), "KFCRPT011") + "&nbsp;" +
      					formatIntervalTime(servData.getPeriodInterval(), false) +
                     "</small></font>"
                     );

      writeLocURLSelectBoxes(servData.getURL(), null, reportURL, "bar1.gif");
      
      urlByLocationCount = servData.getUrlByLocationCount();
      servletMain.debugLog(sessionId, 2, thisMethod, "idx=" + idx_i + " topIdx=" + urlByLocationCount);
      // The index bar is read from the inherited indexBar field after buildIndexBar; nothing is
      // printed when that field is null.
      buildIndexBar(idx_i, urlByLocationCount, reportURL, null);
      if (indexBar != null)
    	  writer.println(indexBar);
      
      writer.println("<table border=1 cellspacing=0 width=\"75%\">");
      writer.println("<tbody>");
      writer.println("<tr>");
      writer.println("<td align=\"left\" width=\"30%\"><small><font color=\"#FF9933\" face=\"Arial\">" + 
   		   		   "<b>" + servletMain.getText(profile.getLanguage(), "KFCRPT015") + "</b></font></small></td>");
      writer.println("<td align=\"center\" width=\"55%\"><small><font color=\"#FF9933\" face=\"Arial\">" + 
    		  		  "<b>" + servletMain.getText(profile.getLanguage(), "KFCRPT016") + "</b></font></small></td>");
      writer.println("<td align=\"center\" width=\"15%\"><small><font color=\"#FF9933\" face=\"Arial\"><b>%</b></font></small></td>");
      writer.println("</tr>");
      
      j = 0;
      if (urlByLocationCount != 0) {        	  
         while (i < urlByLocationCount) {
        	avaByLocationEntry = (KFCavaByLocationEntry)servData.getUrlByLocationData(i);
            location = formatLocationForDisplay(avaByLocationEntry.location, 15);
            // Link to the single-location availability page. The selected URL is URL-encoded, the
            // location is appended as stored, and the whole link passes through the response's
            // encodeURL.
            locURL = profile.getResponse().encodeURL("/KFCservlet/kfcavalbl.html?URL=" + 
           		  								      URLEncoder.encode(profile.selectedURL) + "&amp;LOC=" + 
           		  								      avaByLocationEntry.location + "&amp;SIGNONTYPE=IEWEBMON");
                 	    		  
            writer.println("<tr>");
            writer.println("<td align=\"left\"><img border=\"0\" height=\"25\" align=middle src=\"/candlebrowser/images/location.gif\"><font color=\"#3333CC\" size=\"2\" face=\"Arial\">&nbsp;" + location + "</font></td>");
            // The percentage is computed in int arithmetic before it is widened to double, so it
            // truncates: 7 good of 9 total gives 700 / 9 = 77, not 77.8. A negative good count
            // yields -1 instead.
            if (avaByLocationEntry.totSampleCt > 0) {
            	if (avaByLocationEntry.goodSampleCt >= 0)
                    pctAvlbl = (avaByLocationEntry.goodSampleCt) * 100 / avaByLocationEntry.totSampleCt;
             	else
            	    pctAvlbl = -1;
            	super.setURLPct(pctAvlbl);
            	writeCellWithBackgroundImage(1, pctAvlbl, locURL);
            } else {
               writer.println("<td align=\"left\">");
               writer.println("<table border=\"1\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\"");
               writer.println("<tr><td align=\"center\"><small><font color=\"#3333CC\" face=\"arial\">-- " +     
            		   			servletMain.getText(profile.getLanguage(), "KFCRPT014") +	" --</small></font></td></tr>");
               writer.println("</table></td>");
               writer.println("<td align=\"center\"><a href=\"" + locURL + "\"><small><font color=\"#3333CC\" face=\"arial\">" + 
            		  		   0 + " %</font></small></a></td>");
            } 
            writer.println("</tr>");

        	// The count check comes before i++, so each page holds at most ten rows. With 25
        	// locations and start index 10, rows 10 to 19 are written; starting at 20 writes rows
        	// 20 to 24, and the loop ends on i.
        	j++;
        	if ( j == 10)  // at most 10 entries per page
        	   break;
            
            i++;
         }
      } else {
          writer.println("<tr>");
          writer.println("   <td align=\"LEFT\"><small><font color=\"#3333CC\" face=\"Arial\">" +
        		          servletMain.getText(profile.getLanguage(), "KFCRPT012") + "</font></small></td>");
          writer.println("   <td align=\"center\"><small><font color=\"#3333CC\" face=\"Arial\"> 0 </font></small></td>");
          writer.println("   <td align=\"center\"><small><font color=\"#3333CC\" face=\"Arial\"> 0 </font></small></td>");
          writer.println("</tr>");
      }

      writer.println("</tbody>");
      writer.println("</table>");
      writeFootnote(servletMain.getText(profile.getLanguage(), "KFCRPT005"));
      writeActionButtons();
      writer.println("</center>");
      writeTrailer();
      profile.lastReportRequest = 13;
   }     
   
}
