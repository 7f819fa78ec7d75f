/*
 * Builds the HTML page that lists, for the selected URL, one row per location with average, server
 * and network response times, at most ten rows per page. writeReport decides where the data comes
 * from. On a paging request (BIDX form parameter) it reuses the KFCsegmentByLocData object cached
 * in profile.servData. Otherwise it fetches report type 15 from the server, parses it with
 * setServData and caches the result in the profile. It then hands the start row to
 * writeSegByLocsReport, which writes header, selection boxes, index bar, table, footnote and
 * trailer through inherited KFCreport helpers; each average cell links to kfcsegment.html with URL
 * and LOC parameters, which the segment detail report reads.
 */
import java.io.PrintWriter;
import java.net.URLEncoder;

public class KFCsegmentByLocsReportBrowser extends KFCreport 
{

    /**
     * Report data for this request; writeReport replaces it with the profile's cached object on
     * paging requests, so it is not always the instance created in the constructor.
     */
    public  KFCsegmentByLocData  		servData;
	 
    private PrintWriter                 writer;

	/**
	 * Page name given to the selection boxes and the index bar so that their links come back to
	 * this report.
	 */
	private String					    reportURL = "kfcsegbylocs.html";

    private KFCprofile					profile;
    private KFCservlet					servletMain;

	private String						language;

    public KFCsegmentByLocsReportBrowser(KFCservlet servletMain,
                          				 PrintWriter writer, 
			                  				    KFCprofile profile)
	{
       super(servletMain, writer, profile);
	
       String  methodName = "[KFCsegmentByLocsReportBrowser:KFCsegmentByLocsReportBrowser] ";
       this.servletMain = servletMain;

       this.profile = profile;
 
       if (this.profile != null) {
           // sessionId is inherited and tags every debug log line; with a null profile it keeps
           // whatever value the superclass left.
           sessionId = this.profile.getSessionId();
       }
	   this.servletMain.debugLog(sessionId,
	                             2,
							     methodName,
							     null); 
       //
       // Output writer for the report HTML.
       //
       this.writer = writer;

       // Starts empty; writeReport either fills it from the server response or swaps it for the
       // cached object.
       servData = new KFCsegmentByLocData(this);
	   language = this.profile.getLanguage();
	}

	/**
	 * Returns false before writeSegByLocsReport is reached when the selected URL fails validation,
	 * BIDX is not an integer, no response can be obtained, or setServData returns a nonzero
	 * status; otherwise writes the page and returns true. A non-null reportResponse is used
	 * instead of querying the server.
	 */
	public boolean writeReport(byte[] reportResponse, String serverFullName) 
	{
	   String				methodName     = "[KFCsegmentByLocsReportBrowser:writeReport] ";
 	   String				timeStamp      = null;	
 	   byte[]				responseBuffer = reportResponse;

	   String				curBG          = null;	
	   // First row to show: 0 unless a paging request supplies BIDX.
	   int				    startIdx       = 0;	
	   servletMain.debugLog(profile.getSessionId(),
				            2,
							methodName,
							"Entry: serverName<"
							  +serverFullName
							  +">");
	   
       setHelpName("/kfoseg.htm");

       // A URL form parameter replaces the URL kept in the profile; without one the earlier
       // selection stays, so this report and the detail report share the same selection.
       String  urlSelected = servletMain.getFormParameter("URL", profile);
       if ( urlSelected != null ) {
             profile.selectedURL = urlSelected;
       }


       if (! validateSelectedURL() ) {
           return false;
       }
       //
       // BOTTOM, TOP, NEXT and PREV case
       //
	   String	  bufferReturned = servletMain.getFormParameter("BIDX", profile);
		
	   // Cached data is reused only when it was left by this report type; if the profile holds
	   // another report's data object, the request falls through to a fresh fetch and starts at
	   // row 0.
	   if ( (bufferReturned != null) &&
            (profile.servData instanceof KFCsegmentByLocData) )
	   {
           servData = (KFCsegmentByLocData) profile.servData;
		   servletMain.debugLog(sessionId,
				 			    2,
							    methodName,
							   "BY URL (Top, Bottom, Next, Presvious) button case.");
    
		   try {
			  // BIDX is used as given: "20" starts the table at row 20, the third page of ten. A
			  // non-numeric value aborts the report.
			  startIdx = Integer.parseInt(bufferReturned);
		   }
		   catch (NumberFormatException formatError) { 
	          servletMain.debugLog(sessionId,
				                   1,
							       methodName,
							       "Error: "+formatError);   
			  return false;
		   }

	   } else {
		   //
    	   // Get report response from server if not supplied. 
    	   // Also, set KFCsegmentByLocData object with data from response.
    	   //
		   if (responseBuffer == null) {
			      
              // The location argument is null here because this report covers all locations; the
              // detail report passes the selected location in this position.
              responseBuffer = getReportData( 15,
								              null,
                                              profile.selectedURL, 
                                              profile.organization,
                                              1000, 
                                              0, false);
		      if (responseBuffer == null) {
		          servletMain.debugLog(sessionId,
				                       2,
							           methodName,
							           "reportResponse = null");
			      return false;
			  } //end if
	       } //end if
		   //
		   // Set profile data object with data received from server
		   //
    	   if (setServData(responseBuffer, 15, servData) != 0 ) 
	       {
              return false;
	       }
           // Cached only after setServData succeeded; this cache is what lets the next paging
           // request skip the server call.
           profile.servData = servData;   // profile holds present servData object.
	   }
	   // At debug level 3 every parsed entry is written to the debug log before the page is
	   // rendered.
	   if (KFCservlet.debugLevel == 3) {
           servData.printSegByLocationData();
	   }                       
       timeStamp = buildTimeStamp(servData.getSegByLocationCount(), 
                                  servData.getReportTimeStampStart(), 
                                  servData.getReportTimeStampEnd());
       // startIdx is passed as a value; writeSegByLocsReport advances its own copy through the
       // rows.
       writeSegByLocsReport(timeStamp, curBG, startIdx);
       return true;
   }

   /**
    * Writes the complete page for servData starting at row idx. It shows at most ten rows, idx
    * through idx+9, and stops early at the last entry: with 23 locations and idx 20 it writes rows
    * 20, 21 and 22. With no entries it writes one placeholder row. Sets profile.lastReportRequest
    * to 15 just before the trailer.
    */
   public void writeSegByLocsReport(String timeStamp, String background, int idx)
   {
	   String   		methodName   	  = "[KFCsegmentByLocsReportBrowser:writeSegByLocsReport] ";
	   KFCsegmentByLocEntry	segByLocDataEntry = null;
	   String   		locationStr       = "";
	   int      		topIdx            = 0;
	   double   		netRespTimeSec    = 0;
	   double   		srvRespTimeSec    = 0;
	   double   		avgRespTimeSec    = 0;
	   int		        count             = 0;
	   int				responseTimeImageTitle = 0;
	  
	   servletMain.debugLog(sessionId,
			                2,
			                methodName,
	  	                    " timestamp="+timeStamp);

       //
       // Write the beginning HTML for the segment by locations report. 
       //
       writeHeader( null,
	                servletMain.getText(profile.getLanguage(),"KFCHDR021"), 
				    servletMain.getText(profile.getLanguage(),"KFCRPT027"), 
				    timeStamp);
       //
       // Center the downloaded HTML
       //
       writer.println("<center>"); 
	   //
	   // Header Time Period information for user.
	   //
	   writer.println("<font color=\"#3333CC\" face=\"arial\"><small>"+servletMain.getText(profile.getLanguage(),"KFCRPT011")+"&nbsp;"
                      +formatIntervalTime(servData.getReportInterval(), false)
                      +"</small></font>");

       // The location is null because this page selects only a URL; the detail report passes its
       // location here.
       writeLocURLSelectBoxes(servData.getURL(), null, reportURL, "bar1.gif");
	   //
	   // Write table column heading for segment by locations report data.
	   //
       topIdx = servData.getSegByLocationCount();

	   servletMain.debugLog(sessionId,
			                2,
	    	                methodName,
							"idx="+idx
							 +" topIdx="+topIdx);
       //
       // Write index bar if needed.
       //
       buildIndexBar(idx, topIdx,  reportURL, null );
       if (indexBar != null) {
           writer.println(indexBar);
       }
	   // Four columns: location at 40% width, then three response-time columns at 20% each.
	   writer.println("<table border=1 cellspacing=0 width=75%>");
	   writer.println("<tbody>");
	   writer.println("<tr>");
	   writer.println("   <td align=\"left\" width=\"40%\"><font color=\"#FF9933\" size=\"2\" face=\"arial\"><b>"
                      +servletMain.getText(profile.getLanguage(),"KFCRPT015")
                      +"</b></font></td>");
	   writer.println("   <td align=\"center\" width=\"20%\"><font color=\"#FF9933\" size=\"2\" face=\"arial\"><b>"
                      +servletMain.getText(profile.getLanguage(),"KFCRPT028")
                      +"</b></font></td>");
	   writer.println("   <td align=\"center\" width=\"20%\"><font color=\"#FF9933\" size=\"2\" face=\"arial\"><b>"
                      +servletMain.getText(profile.getLanguage(),"KFCRPT029")
                      +"</b></font></td>");
	   writer.println("   <td align=\"center\" width=\"20%\"><font color=\"#FF9933\" size=\"2\" face=\"arial\"><b>"
                      +servletMain.getText(profile.getLanguage(),"KFCRPT030")
                      +"</b></font></td>");
	   writer.println("</tr>");
	   //
	   // Write segment by location table data.
	   if ( topIdx != 0) 
	   {
		   //  Display mode for the response time cell: 3 for script URLs, 2 otherwise.
		   if (profile.selectedURL.regionMatches(true, 
				                  0,
				                  "kfcscript:",
				                  0,
				                  KFCreport.SCRIPT_TAG_LEN)) 
		   {
			   responseTimeImageTitle = 3;
		   } else {
			   responseTimeImageTitle = 2;
		   }
		   //
		   // At most 10 locations per page for selected URL.
		   //
		   for (; idx < topIdx; idx++)
		   {
              segByLocDataEntry = servData.getSegByLocationData(idx);
              
			  // Only the displayed text is formatted; the raw location goes into the link below so
			  // the detail report receives it unchanged.
			  locationStr = formatLocationForDisplay(segByLocDataEntry.location, 
						                             15);

              // Link to the segment detail report for this URL and location. The "&amp;"
              // separators are needed because the string is written into HTML. encodeURL adds the
              // session id when the container requires it.
              String   selectedTaggedLocation = 
                               profile.getResponse().encodeURL("/KFCservlet/kfcsegment.html?"+
                                                      "URL="+URLEncoder.encode(profile.selectedURL)+
                                                      "&amp;LOC="+URLEncoder.encode(segByLocDataEntry.location)
                                                      +"&amp;SIGNONTYPE=IEWEBMON");

              writer.println("<tr>");
			  writer.println("<td align=\"left\"><img border=\"0\" height=\"25\" align=middle "
								+"src=\"/candlebrowser/images/location.gif\">"
                                +"<font color=\"#3333CC\" size=\"2\" face=\"arial\">&nbsp;"
								+locationStr+"</font></td>");
			  // Values of 0 or less are shown as "--". A positive average is divided by 1000 and
			  // drawn by writeCellWithBackgroundImage together with the detail link: 2500 becomes
			  // 2.5. Only this column carries the link.
			  if (segByLocDataEntry.avgRespTime > 0)
			  {               
                  avgRespTimeSec = segByLocDataEntry.avgRespTime;
		   		  avgRespTimeSec = (double) avgRespTimeSec/1000;
                  writeCellWithBackgroundImage(responseTimeImageTitle, avgRespTimeSec, selectedTaggedLocation );

			  } else { // segByLocDataEntry.avgRespTime <=0

                  writer.println("<td align=\"CENTER\">"
				                 +"<small><font color=\"#3333CC\" face=\"arial\"> -- </font></small>"
                                 +"</td>");

			  } //end if

			  // Server and network times follow the same rule but are written as plain text cells:
			  // 1250 becomes formatFraction(1.25) followed by " Sec".
			  if (segByLocDataEntry.srvRespTime > 0)
			  {
                  srvRespTimeSec = (double) segByLocDataEntry.srvRespTime;
		    	  srvRespTimeSec = (double) srvRespTimeSec/1000;


                  writer.println("<td align=\"center\">"
								  +"<font color=\"#3333CC\" size=\"2\" face=\"arial\">"
								  +formatFraction(srvRespTimeSec)+" Sec"
								  +"</font></td>");
				  
			  } else { // segByLocDataEntry.srvRespTime is <=0

                  writer.println("<td align=\"CENTER\">"
                                 +"<font color=\"#3333CC\" size=\"2\" face=\"arial\"> -- </font>"
                                 +"</td>");
			  }//end if

			  if (segByLocDataEntry.netRespTime > 0)
			  {
                 netRespTimeSec = segByLocDataEntry.netRespTime;
		         netRespTimeSec = (double) netRespTimeSec/1000;

                 writer.println("<td align=\"center\">"
                                +"<font color=\"#3333CC\" size=\"2\" face=\"arial\">"
								+formatFraction(netRespTimeSec)+" Sec"
								+"</font></td>");
			  } else { // segByLocDataEntry.netRespTime is <=0

                  writer.println("<td align=\"CENTER\">"
                                 +"<font color=\"#3333CC\" size=\"2\" face=\"arial\"> -- </font>"
                                 +"</td>");
			  } //end if
			  writer.println("</tr>");	
			  // The page ends after ten rows even when more entries remain; the index bar above
			  // gives access to the rest.
			  count++;
			  if (count == 10) break;
		   }//end for loop
	   } else { // no data was found
		  
          // Placeholder row: the "no data" text in the location column and 0 in each of the three
          // time columns.
          writer.println("<tr>");
		  writer.println("   <td align=\"LEFT\"><small><font color=\"#3333CC\" face=\"arial\">"
                         +"-- "+servletMain.getText(profile.getLanguage(),"KFCRPT014")
                         +" --</font></small></td>");
		  writer.println("   <td align=\"center\"><small><font color=\"#3333CC\" face=\"arial\"> 0 </font></small></td>");
		  writer.println("   <td align=\"center\"><small><font color=\"#3333CC\" face=\"arial\"> 0 </font></small></td>");
		  writer.println("   <td align=\"center\"><small><font color=\"#3333CC\" face=\"arial\"> 0 </font></small></td>");
		  writer.println("</tr>");

	   } //end if
       
       writer.println("</tbody>");
       writer.println("</table>");
	
       // The footnote is written inside the centered block, before it closes.
       writeFootnote(servletMain.getText(profile.getLanguage(),"KFCRPT004"));
       writer.println("</center>");
	   
       writeActionButtons();
       // Matches the report type passed to getReportData and setServData above; it is set after
       // the table is written and before the trailer.
       profile.lastReportRequest = 15;
       writeTrailer();
   }
}
