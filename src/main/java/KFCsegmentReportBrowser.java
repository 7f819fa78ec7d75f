/*
 * Builds the detail page for one URL at one location: a table of time periods, each with its date,
 * time, and average, server and network response times, at most ten periods per page. The
 * constructor copies the URL and LOC form parameters into the profile; this is how a link from the
 * by-locations report selects both. writeReport either reuses the KFCsegmentData cached in
 * profile.servData on a paging request, or fetches report type 16 for the selected location and
 * URL, parses it with setServData and caches it. It then writes header, selection boxes, index
 * bar, table, buttons and trailer through inherited KFCreport helpers.
 */
import java.io.PrintWriter;

/**
 * Report on detailed segment analysis of availability and performance of a particular URL path 
 *  from a particular location.
 */
public class KFCsegmentReportBrowser extends KFCreport
{
    private PrintWriter					writer;
    private KFCservlet					servletMain;
    private KFCprofile					profile;
    /**
     * Replaced in writeReport by the profile's cached object on paging requests.
     */
    public  KFCsegmentData				servData;    

	public KFCsegmentReportBrowser(KFCservlet servletMain, 
			                       PrintWriter writer, 
				                   KFCprofile profile)
	{
		super(servletMain, writer, profile);

		String  methodName = "[KFCsegmentReportBrowser:KFCsegmentReportBrowser] ";

		this.servletMain = servletMain;
		this.profile     = profile;

		if (this.profile != null) {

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
	   //
	   // Create service data object.
	   //
	   servData = new KFCsegmentData(this);

       // The form parameters are read in the constructor, so the profile already holds the new URL
       // and location when writeReport builds its request.
       String  urlSelected = servletMain.getFormParameter("URL", profile);
       if ( urlSelected != null ) {
             profile.selectedURL = urlSelected;
       }
	   validateSelectedURL();

       // A missing LOC keeps the location chosen on an earlier request.
       String  locSelected = servletMain.getFormParameter("LOC", profile);
       if ( locSelected != null ) {
             profile.selectedLocation = locSelected;
       }
	
	}

	/**
	 * Returns false when BIDX is not an integer, setServData returns a nonzero status, or a period
	 * timestamp is too short to cut the date and time from. In that last case the page header and
	 * any earlier rows have already been written. Otherwise it writes the whole page and returns
	 * true.
	 */
	public boolean writeReport(byte[] reportResponse, String serverFullName) 
	{
	   String  methodName            = "[KFCsegmentReportBrowser:writeReport] ";
	   int	   startIdx              = 0;

       int     idx                   = 0;

       int	   	   count             = 0;

       int     segmentCount          = 0;

       String  	date              = "";
       String  	time              = "";
	   int		responseTimeImageTitle = 0;

       double   srvRespTimeSec  = 0;
       double   netRespTimeSec  = 0;
       double   avgRespTimeSec  = 0;

	   servletMain.debugLog(sessionId,
				            2,
							methodName,
							"Entry: serverName<"
							  +serverFullName
							  +">");

	   String       pageName        = "kfcsegment.html";
	   byte[]       responseBuffer  = reportResponse;
	   
	   String	    bufferReturned  = servletMain.getFormParameter("BIDX", profile);
	   

       // As in the by-locations report, cached data is reused only when it is a KFCsegmentData;
       // any other cached object leads to a fresh fetch that starts at row 0.
       if ( (bufferReturned != null) &&
            (profile.servData instanceof KFCsegmentData) )
	   {
           servData = (KFCsegmentData) profile.servData;
		   servletMain.debugLog(sessionId,
				 			    2,
							    methodName,
							   "BY URL (Top, Bottom, Next, Presvious) button case.");
    
		   try {
			  // Negative indexes are raised to 0: "-5" starts at row 0 and "30" at row 30.
			  startIdx = Math.max(0, Integer.parseInt(bufferReturned));
			  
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
    	   // Also, set KFCsegmentData object with data from response.
    	   //
		   if (responseBuffer == null) {
			      
              // Unlike the by-locations request, which passes null in this position, this one
              // passes the selected location along with the URL and organization.
              responseBuffer = getReportData( 16,
                     profile.selectedLocation,
                     profile.selectedURL,
                     profile.organization,
                     1000,
                     0,
                     false );
		   }

		   //
		   // Set profile data object with data received from server
		   //
    	   if (setServData(responseBuffer, 16, servData) != 0 ) {
              return false;
	       }

           // Cached only after setServData succeeded, so the next paging request can skip the
           // server call.
           profile.servData = servData;   // profile holds present servData object.
	   }

	   setHelpName("/kfoavaildetail.htm");
	   //
	   // Debug
	   //
	   if (KFCservlet.debugLevel == 3) {
           servData.printSegmentData();
	   }                       
	   //
	   // Write the beginning HTML for the segment data report. 
	   //
       writeHeader( null, servletMain.getText(profile.getLanguage(),"KFCRPT099"), 
					 servletMain.getText(profile.getLanguage(),"KFCRPT031"), 
 				     null );
       //
       // Center the downloaded HTML
       //
       writer.println("<center>");

       // Both the URL and the location are passed, so the selection boxes show the pair that this
       // table belongs to.
       writeLocURLSelectBoxes(servData.getURL(),
							  servData.getLocation(),
							  pageName, "bar2.gif");
	   //
	   // Write table column heading for segment data.
	   //
       idx = startIdx;
       segmentCount = servData.getSegmentCount();
	   servletMain.debugLog(sessionId,
                                2,
                                methodName,
                                "idx="+idx
                                +" topIdx="+segmentCount);

     	// Must run before the loop because the loop advances startIdx; built afterwards, the bar
     	// would reflect the last row shown rather than the start of the page.
     	buildIndexBar(startIdx, segmentCount, pageName, null);

           if (indexBar != null) {
               writer.println(indexBar);
           }
	   // Five columns of 20% each: date, time, then the three response times.
	   writer.println("<table border=1  cellspacing=0 width=75%>");
	   writer.println("<tbody>");
	   writer.println("<tr>");
	   writer.println("   <td align=\"CENTER\" width=\"20%\"><small><font color=\"#FF9933\"><b>"
                      +servletMain.getText(profile.getLanguage(),"KFCRPT020")
                      +"</b></font></small></td>");
	   writer.println("   <td align=\"CENTER\" width=\"20%\"><small><font color=\"#FF9933\"><b>"
                      +servletMain.getText(profile.getLanguage(),"KFCRPT021")
                      +"</b></font></small></td>");
	   writer.println("   <td align=\"CENTER\" width=\"20%\"><small><font color=\"#FF9933\"><b>"
                      +servletMain.getText(profile.getLanguage(),"KFCRPT028")
                      +"</b></font></small></td>");
	   writer.println("   <td align=\"CENTER\" width=\"20%\"><small><font color=\"#FF9933\"><b>"
                      +servletMain.getText(profile.getLanguage(),"KFCRPT029")
                      +"</b></font></small></td>");
	   writer.println("   <td align=\"CENTER\" width=\"20%\"><small><font color=\"#FF9933\"><b>"
                      +servletMain.getText(profile.getLanguage(),"KFCRPT030")
                      +"</b></font></small></td>");
	   writer.println("</tr>");
	   
	   // With no periods, the else branch writes a single row of five zeros.
	   if ( segmentCount != 0) 
	   {
		   //  Display mode for the response time cell: 3 for script URLs, 2 otherwise.
		   if (profile.selectedURL.regionMatches(true,
				                      0,
				                      "kfcscript:",
				                      0,
				                      KFCreport.SCRIPT_TAG_LEN)) {
                  responseTimeImageTitle = 3;
		   } else {
                  responseTimeImageTitle=2;
		   }
           
           KFCsegmentEntry segmentDataEntry = null;
	       // Writes rows startIdx through startIdx+9 at most: with 25 periods and startIdx 20 it
	       // writes rows 20 to 24. A startIdx at or beyond the count writes no rows.
	       for (; startIdx <segmentCount ; startIdx++) 
		   {
               
	           segmentDataEntry = servData.getSegmentData(startIdx);

			   try {
                  // The date is the five characters at positions 4 to 8 and the time is the eight
                  // at positions 15 to 22 of the period start; the period end is not displayed.
                  date = segmentDataEntry.periodTimeStampStart.substring(4,9);
                  time = segmentDataEntry.periodTimeStampStart.substring(15,23);

			   } catch (IndexOutOfBoundsException ipe) {
	              servletMain.debugLog(sessionId,
				                       1,
							           methodName,
							           "Error: "+ipe);
				  return false;
			   }

               writer.println("<tr height=\"26\">");
               writer.println("   <td align=\"center\"><small><font color=\"#3333CC\">"
                             +date+"</font></small></td>");
               writer.println("   <td align=\"center\"><small><font color=\"#3333CC\">"
                             +time+"</font></small></td>");
			   //
			   //  For average response time
			   //
			   if (segmentDataEntry.avgRespTime > 0)
			   {
                  // A positive average is divided by 1000 (2500 becomes 2.5) and drawn with the
                  // image cell; null is passed for the link, unlike the by-locations report.
                  avgRespTimeSec = segmentDataEntry.avgRespTime;
	   			  avgRespTimeSec = (double) avgRespTimeSec/1000; 

                  writeCellWithBackgroundImage(responseTimeImageTitle, 
						                       avgRespTimeSec, null );
				  
			   } else { //avgRespTime is 0
                  // Negative values also land here, since only values above 0 are displayed.
                  writer.println("<td align=\"center\"><small><font color=\"#3333CC\"> -- </font></small></td>");
			   }
			   //
			   // For server response time
			   //
			   if (segmentDataEntry.srvRespTime > 0)
			   {
                  // Same rule as the average but written as a plain text cell: 1250 becomes
                  // formatFraction(1.25) followed by " Sec".
                  srvRespTimeSec = segmentDataEntry.srvRespTime;
		   		  srvRespTimeSec = (double) srvRespTimeSec/1000;

                  writer.println("<td align=\"center\"><small><font color=\"#3333CC\">"+formatFraction(srvRespTimeSec)+" Sec</font></small></td>");

			   } else { //srvRespTime is 0
                  writer.println("<td align=\"center\"><small><font color=\"#3333CC\"> -- </font></small></td>");	  
			   }
			   //
			   // For network response time.
			   //
			   if (segmentDataEntry.netRespTime > 0)
			   {
                  netRespTimeSec = segmentDataEntry.netRespTime;
				  netRespTimeSec = (double) netRespTimeSec/1000;
                  writer.println("<td align=\"center\"><small><font color=\"#3333CC\">"+formatFraction(netRespTimeSec)+" Sec</font></small></td>");

			   } else { //netRespTime is 0
                  writer.println("<td align=\"center\"><small><font color=\"#3333CC\"> -- </font></small></td>");
			   }
			   writer.println("</tr>");
			   // The page ends after ten rows; the index bar gives access to the rest.
			   count++;
			   if (count == 10) break;    
		   }
	   
	   } else { //no data

          writer.println("<tr>");
		  writer.println("   <td align=\"center\"><small><font color=\"#3333CC\"> 0 </font></small></td>");
		  writer.println("   <td align=\"center\"><small><font color=\"#3333CC\"> 0 </font></small></td>");
		  writer.println("   <td align=\"center\"><small><font color=\"#3333CC\"> 0 </font></small></td>");
		  writer.println("   <td align=\"center\"><small><font color=\"#3333CC\"> 0 </font></small></td>");
		  writer.println("   <td align=\"center\"><small><font color=\"#3333CC\"> 0 </font></small></td>");
		  writer.println("</tr>");

	   } //end if
	
       writer.println("</tbody>");
       writer.println("</table>");

       writer.println("</center>");

       writeActionButtons();
	   
       // Matches the report type passed to getReportData and setServData above, and is set before
       // the trailer is written.
       profile.lastReportRequest = 16;
       writeTrailer();

       return true;

    }//end writeReport()
} //end class KFCsegmentReportBrowser
