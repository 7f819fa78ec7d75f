import java.io.PrintWriter;
import java.net.URLEncoder;

/**
 * Renders the AVA alert report pages in two modes: CONSENSUS (requestType 21, one row per
 * resource) and LOCATION (requestType 12, one row per location). Each page shows at most 10 rows.
 * The query result is cached in profile.servData so that paging does not query again.
 */
public class KFCalertAvaBrowser extends KFCalertAva
{
	private final static	String FORM_ALERT_TYPE = "ALERTTYPE";	

    private PrintWriter             writer;
    private KFCservlet              servletMain;
    private KFCprofile				profile;
    private KFCalertAvaData         servDataLoc;   // local AVA report data per location
    private KFCbusinessAlertData    servDataBus;   // local AVA report data per resource
    String							locationFilterType = null; // passed on URL as URLTYPE

	//
	//	constructor
	//	    write the AVA Alert browser Selection screen
	//
	public KFCalertAvaBrowser(KFCservlet servletMain, PrintWriter writer, KFCprofile profile)
    {
		super(servletMain, writer, profile);
		String methodName = "[KFCalertAvaBrowser:KFCalertAvaBrowser] ";
		this.servletMain = servletMain;
		this.profile = profile;
		servletMain.debugLog(sessionId, 2, methodName, "Entry:");
        this.writer = writer;
    }
	
	//
	//  this method does the work
	//
	public boolean processRequest(String user, int requestTypeIn)
	{
		String      		methodName = "[KFCalertAvaBrowser:processRequest] ";
		servletMain.debugLog(profile.getSessionId(), 2, methodName, null);
		
		byte[]				replyData = null;
		int					rc = 0;
		int					bIdx = 0;
        // Used when ALERTTYPE is absent. Any value other than CONSENSUS or LOCATION makes the
        // method return false before anything is written.
        int					requestType = 21;   // default is show per-resource (CONSENSUS)
		boolean				goodResult = true;
		String 				methodInfo = null;
        String   			avaAlertQueryType;   // either CONSENSUS or LOCATION
		int					testPointCt = 0;
		int					eventLogCt = 0;
		
		servletMain.printFormParms(profile);
		//set local continue index to zero for each new browser
		profile.scrollContinueIdx = 0;
		avaAlertQueryType = servletMain.getFormParameter(FORM_ALERT_TYPE, profile);
		// Read again on every request, so a filter from an earlier page does not carry over unless
		// the URL repeats it.
		locationFilterType = servletMain.getFormParameter("URLTYPE", profile);
		if (avaAlertQueryType != null)
		{
			if (avaAlertQueryType.equals("CONSENSUS"))
				requestType = 21;
			else if (avaAlertQueryType.equals("LOCATION"))
				requestType = 12;
			else
			{
				servletMain.debugLog(sessionId, 1, methodName,
										"Error: invalid alert Type " + avaAlertQueryType);
				return(false);
			}
			servletMain.debugLog(sessionId, 1, methodName,
									"alertType =" + avaAlertQueryType);
		}
		
		//take BIDX so we can allow paginated index navigation through one report
		String idxStr = servletMain.getFormParameter("BIDX", profile);
		// A BIDX parameter marks a page move within the cached report. A non-numeric value returns
		// false and writes nothing.
		if (idxStr != null) 
		{
			try 
			{
				bIdx = Integer.parseInt(idxStr);
			}
	        catch(NumberFormatException e) 
	        {
	        	servletMain.debugLog(sessionId, 1, methodName,"Error: " +e);
				return (false);
	        }
		}
		
		//-------- ProcessRequest ( ) -------------------------------------------------
		
		// requestTypes are
		// 		  21 is CONSENSUS Alert data
		//		  12 is per-location (across all business services)

        switch (requestType)  { 
	    	// Cached data is reused only when BIDX is present and the cached object has the
	    	// matching class. Otherwise a fresh query runs, even if BIDX was given.
	    	case 21:
	    		// CONSENSUS Report
                if (idxStr != null && profile.servData instanceof KFCbusinessAlertData)
                	//  not a new query, use the old query data in the cached servData
                	servDataBus = (KFCbusinessAlertData)profile.servData;
                else
                {
                	//active new JNI query
	                replyData = getReportData(requestType,
	                						methodInfo,
	                						null,
	                						profile.organization,
	                						testPointCt,
											eventLogCt,	 
											false
											);
					servDataBus = new KFCbusinessAlertData(this, profile.organization); //create new for a new query
	                rc = setServData(replyData, 
							requestType,
							servDataBus);
							
					servletMain.debugLog(sessionId, 2, methodName,   
				            "Returned from JNI, rc=" + rc + " bIndex=" + bIdx);
					// Breaks before caching, so a failed reply never replaces profile.servData.
					// The rc check after the switch writes the error page.
					if (rc != 0)
						break;
					//remember servData for subsequent paginated refreshes
					profile.servData  = servDataBus;
					// A fresh result always starts at its first entry, whatever BIDX said.
					bIdx = 0;
				}
				goodResult = writeConsensusReport(bIdx); //may be resume, pass index of resume point
				break;
	        	
	    	// Same caching rule as the consensus case, keyed on KFCalertAvaData.
	    	case 12:
	    		// LOCATION Report
	    		//bIdx may be non-zero (resume point)
                if (idxStr != null && profile.servData instanceof KFCalertAvaData)
                    servDataLoc = (KFCalertAvaData)profile.servData;
                else
                {
	                replyData = getReportData(requestType,
	                							methodInfo,
	                							null,
												profile.organization,
												testPointCt,
												eventLogCt,	 
												false
												);
					servDataLoc = new KFCalertAvaData(this); //create new for a new query
	                rc = setServData(replyData, requestType, servDataLoc);
					servletMain.debugLog(sessionId, 2, methodName,   
		        			"Returned from JNI, rc=" + rc + " bIndex=" + bIdx);
					if (rc != 0)
						break;
					//remember servData for subsequent paginated refreshes
					profile.servData  = servDataLoc;
				}
        		goodResult = writeLocationReport(bIdx);	//may be resume, pass index of resume point
				break;

			default:
				//invalid request type
	    		servletMain.debugLog(sessionId, 1, methodName,
	    							"Error: invalid requestType=" + requestType);
				break;	
		}
		
		// A failed reply still gets a complete error page, so it returns true. A false goodResult
		// means a page was left half written.
		if (rc != 0)
		{
			// JNI error
			writeHeader(null,  servletMain.getText(profile.getLanguage(), "KFCHDR014"), " ", 
						 "<br><font size=3><b>" + servletMain.getText(profile.getLanguage(), "KFCRPT046") + 
						 "</b></font><br>");
			writeTrailer();
			servletMain.debugLog(sessionId, 1, methodName,
								"Error: JNI processing failed, rc=" + rc);	
			return(true);
		}
		else if (goodResult == false)
		    return(false);

		writeActionButtons();
	
        // remember this report for subsequent "refresh" 
		profile.lastReportRequest = requestType;	 
		writeTrailer(); 
		return(true);
	}// end of processRequest()


   //Write the CONSENSUS report 
   //
   public boolean writeConsensusReport(int firstEntryIdx)
   {
        String		methodName = "[KFCalertAvaBrowser:writeConsensusReport] ";
		KFCbusinessAlertEntry	servEntry;
		servletMain.debugLog(profile.getSessionId(), 2,  methodName, "Entry: ");
		int			i = firstEntryIdx;
		int			topIdx;
		int			skipCount = 0;
            
        writeHeader(null, servletMain.getText(profile.getLanguage(), "KFCHDR014"),
        				servletMain.getText(profile.getLanguage(), "KFCRPT047"), 
        				servletMain.getTimeStamp(false)
        			); 
	   	writer.println("<center>");
		// The sympathy line is printed only when the reply reported a positive total.
		if (servDataBus.totalCt > 0)
		{
	        writer.println("<font color=\"#3333CC\" face=\"arial\"><small>" + 
					servletMain.getText(profile.getLanguage(), "KFCRPT048", String.valueOf(servDataBus.sympathyCt)) +
					"</small></font>"); 
		}
		
		// Write out list box for user to choose Alert report type
		writeAlertSelectionBox(21);
		
		topIdx = servDataBus.getAlertCount();
		servletMain.debugLog(sessionId, 2,  methodName, "idx=" + i + " topIdx=" + topIdx);

	    // An empty report returns without the index bar or table. Its page trailer is written by
	    // processRequest.
	    if (topIdx <= 0)
	   	{
	   		// no alert data
	        writer.println("<br><center><b><font face=\"arial\" size=\"3\">" + 
			servletMain.getText(profile.getLanguage(), "KFCRPT051") +
	        "</b></font></center><br>"); 
			return(true);
	   	}

		//paginated index navigation for the case where searched report has too many entries.
		buildIndexBar(firstEntryIdx,
					topIdx,
					"kfcavaalert.html", //report type
					"ALERTTYPE=CONSENSUS" //other query parameters
					);
		if (indexBar != null)
			writer.println(indexBar);
		
		//Output report table headings
		writer.println("<table border=1 cellspacing=0 width=75%>");
		writer.println("<tbody>");
		writer.println("<tr>");
		writer.println("   <td align=\"CENTER\" width=20><small><font color=\"#FF9933\" face=\"arial\"><b>" + 
   		        servletMain.getText(profile.getLanguage(), "KFCRPT050") + "</b></font></small></td>");
		writer.println("   <td align=\"CENTER\" width=20><small><font color=\"#FF9933\" face=\"arial\"><b>" + 
   		        servletMain.getText(profile.getLanguage(), "KFCRPT041") + "</b></font></small></td>");
		writer.println("   <td align=\"CENTER\" width=20><small><font color=\"#FF9933\" face=\"arial\"><b>" + 
				servletMain.getText(profile.getLanguage(), "KFCRPT021") + "</b></font></small></td>");                     
		writer.println("   <td align=\"CENTER\" width=60><small><font color=\"#FF9933\" face=\"arial\"><b>" + 
   		        servletMain.getText(profile.getLanguage(), "KFCRPT052") + "</b></font></small></td>");
		writer.println("   <td align=\"CENTER\" width=60><small><font color=\"#FF9933\" face=\"arial\"><b>" + 
   		        servletMain.getText(profile.getLanguage(), "KFCRPT053") + "</b></font></small></td>");
		writer.println("   <td align=\"CENTER\" width=60><small><font color=\"#FF9933\" face=\"arial\"><b>" + 
   		        servletMain.getText(profile.getLanguage(), "KFCRPT054") + "</b></font></small></td>");
		writer.println("</tr>");

		// Foreach unique alert description, display the consensus global status of the error.
		String      	timeStamp;
		//loop thru alert data rows displaying one row per unique alert
		while (i < topIdx)
		{
			servEntry = servDataBus.getAlertData(i);
			// A null start timestamp marks an error entry. Rows already written stay on the page,
			// the error report follows them without a trailer, and true is returned.
			if (servEntry.timeStampStart  == null)
			{
				//no data in table
				servletMain.debugLog(sessionId, 1, methodName, "Request failed. Bad timestamp.");
		        //write error reason from JNI
		        writeErrorReport(null,
								servletMain.getText(profile.getLanguage(), "KFCRPT055"),
								false);
				return(true);
			}
			try {
	                // The timestamp must have at least 23 characters. The cell shows characters 4
	                // to 13, then characters 15 to 22 in brackets, then the zone name. A
	                // 22-character value throws, and the method returns false in the middle of the
	                // table.
	                timeStamp =  servEntry.timeStampStart.substring(4,14) + " (" + //Mmm dd 
				servEntry.timeStampStart.substring(15,23) + //hh:mm:ss
				") " +
				servletMain.timeZoneName;
			}
			catch (IndexOutOfBoundsException e)
			{
				//timestamp incorrect
				servletMain.debugLog(sessionId, 1, methodName, "Error: " + e);
				return(false);
			}
			
	   		writer.println("<tr>");
	   		
			// status codes 446-449 get the location and no URL
		    if (servEntry.latestStatusCode == 446 ||
		        servEntry.latestStatusCode == 448 ||
				servEntry.latestStatusCode == 447 ||
			    servEntry.latestStatusCode == 449		
		       )
		    {
                 writer.println("<td align=\"left\"><img border=\"0\" height=\"25\" align=middle src=\"/candlebrowser/images/location.gif\"><font color=\"#3333CC\" size=\"2\" face=\"arial\">&nbsp;" +
					escapeHtml(servEntry.location) + "</font></td>");
			 
				 writer.println("<td align=\"center\"><font color=\"#3333CC\" size=\"2\" face=\"arial\">-</font></td>"); // no URL displayed
			}
		    else
		    { 
				// The URL is form-encoded so that it can travel as one query value. The separator
				// is written as &amp; because the string is placed inside an HTML attribute.
				String header = "/KFCservlet/kfcavabylocs.html?URL=" 
					+ URLEncoder.encode(servEntry.url) 
					+ "&amp;"
					+ "SIGNONTYPE=IEWEBMON";
				//  two-step encoding (above and here)
	   		    String url = profile.getResponse().encodeURL(header); 
			     
		   		writer.println("<td align=\"center\" nowrap><img border=\"0\" height=\"25\" align=middle src=\"/candlebrowser/images/location.gif" + 
		   				"\"><font color=\"#3333CC\" size=\"2\" face=\"arial\">&nbsp;" +
		   				servletMain.getText(profile.getLanguage(), "KFCRPT056") + 
		   				"</font></td>"); 
		   		writer.println("<td align=\"left\"><font color=\"#3333CC\" size=\"2\" face=\"arial\">" + 
					"<a href=" + url + ">"  +
					formatURLforDisplay(escapeHtml(servEntry.url), 256, 27) +
		   			"</a></font></td>");
		    }
			writer.println("<td align=\"center\"><font color=\"#3333CC\" size=\"2\" face=\"arial\">" + timeStamp + "</font></td>");
        
			writer.println("<td align=\"left\"><font color=\"#3333CC\" size=\"2\" face=\"arial\">" + 
	                getStatusText(servEntry.latestStatusCode) +
					"</font></td>");
					
			// Down Time
	       	writer.println("<td align=\"center\"><font color=\"#3333CC\" size=\"2\" face=\"arial\">" + 
	               formatIntervalTime(servEntry.downTime,true) +
	               "</font></td>");
			// Event Count
	        writer.println("<td align=\"center\"><small><font color=\"#3333CC\" size=\"2\" face=\"arial\">" + 
	           	    servEntry.count + "</font></small></td>");
		    writer.println("</tr>");
		    // i moves to the next unread entry. The page stops after 10 written rows, even when
		    // more entries remain.
		    i++;
		    skipCount++;
		    // at most 10 entries per page
		    if (skipCount == 10)
			  break;
		}

		writer.println("</tbody>");
		writer.println("</table>");
	   	writeFootnote(servletMain.getText(profile.getLanguage(), "KFCRPT001"));
		return(true);
	}

	/* LOCATION Report.
	 * Display location, URL, Time of Status Report, Status, Down Time, and Event Count.
	 * The display is paginated, at most 10 entries per page.
	 */
	 
	public boolean writeLocationReport(int firstEntryIdx)
    {
        String				methodName = "[KFCalertAvaBrowser:writeLocationReport] ";
		servletMain.debugLog(sessionId, 2, methodName, "Entry: ");
		KFCalertAvaEntry	servEntry;
		int					i = firstEntryIdx;
		String				url;
		int					topIdx;
		int					skipCount = 0;         
	            
        // This title is a literal string, not a localized text key like the other headings.
        writeHeader(null, 
        				"Availability Alerts",
        				servletMain.getText(profile.getLanguage(), "KFCRPT057"),
        				servletMain.getTimeStamp(false)
        			); 

		
	  	writer.println("<center>");
		// Display number of events requiring sympathy burst.
		if (servDataLoc.totalCt > 0)
		{
	        writer.println("<font color=\"#3333CC\" size=\"3\" face=\"arial\">" + 
						servletMain.getText(profile.getLanguage(), "KFCRPT048",
		                                              String.valueOf(servDataLoc.getSympathyCt())) + 
						"</font>");
		}
		
		//Write out list box for user to choose Alert report type
		writeAlertSelectionBox(12);
		
		topIdx = servDataLoc.getAlertsCount();
		servletMain.debugLog( sessionId, 2,  methodName, "idx=" + i + " topIdx=" + topIdx);

	    if (topIdx <= 0)
	   	{
	   		// no alert data, show message
	        writer.println("<font face=\"arial\"><br><center><b>" + 
					servletMain.getText(profile.getLanguage(), "KFCRPT051") +
					"</b></font></center><br>");
			return(true);
	   	}

		//paginated index navigation for the case where searched report has too many entries.
		buildIndexBar(firstEntryIdx,
					topIdx,
					"kfcavaalert.html", //report type
					"ALERTTYPE=LOCATION" //other query parameters
					);
		if (indexBar != null)
			writer.println(indexBar);
		
	    //Write column headings
		writer.println("<table border=1 cellspacing=0 width=75%>");
		writer.println("<tbody>");
		writer.println("<tr>");
		writer.println("   <td align=\"CENTER\" width=20><small><font color=\"#FF9933\" face=\"arial\"><b>" + 
   		        servletMain.getText(profile.getLanguage(), "KFCRPT050") + "</b></font></small></td>");
		writer.println("   <td align=\"CENTER\" width=20><small><font color=\"#FF9933\" face=\"arial\"><b>" + 
   		        servletMain.getText(profile.getLanguage(), "KFCRPT041") + "</b></font></small></td>");
		writer.println("   <td align=\"CENTER\" width=20><small><font color=\"#FF9933\" face=\"arial\"><b>" + 
   		        servletMain.getText(profile.getLanguage(), "KFCRPT021") + "</b></font></small></td>");
		writer.println("   <td align=\"CENTER\" width=60><small><font color=\"#FF9933\" face=\"arial\"><b>" + 
   		        servletMain.getText(profile.getLanguage(), "KFCRPT052") + "</b></font></small></td>");
		writer.println("   <td align=\"CENTER\" width=60><small><font color=\"#FF9933\" face=\"arial\"><b>" + 
   		        servletMain.getText(profile.getLanguage(), "KFCRPT053") + "</b></font></small></td>");
		writer.println("   <td align=\"CENTER\" width=60><small><font color=\"#FF9933\" face=\"arial\"><b>" + 
   		        servletMain.getText(profile.getLanguage(), "KFCRPT054") + "</b></font></small></td>");
                
		writer.println("</tr>");
		String      	timeStampWithTZ;
	
		//loop thru alert data rows displaying one row per unique alert
		while (i < topIdx)
		{
			// The loop can end early on a bad timestamp. In that case the closing table tags and
			// the footnote below are not written.
			servEntry = servDataLoc.getAlertData(i);
			url  = servEntry.url;
		
			// Need to check for null start timestamps. If null, then error from C, send error report directly without
			// the framework of the report screen.
			if (servEntry.timeStampStart == null)
			{
				servletMain.debugLog(sessionId, 1, 
									methodName, "Request failed. Bad timestamp.");
		        writeErrorReport(null, 
								servletMain.getText(profile.getLanguage(), "KFCRPT055"),
								false); // false means do not write trailer
				return true;
			}
			
	        // Display  <Mmm> <dd> (<hh:mm:ss>) <Zone>
			try
			{
				timeStampWithTZ =  servEntry.timeStampStart.substring(4,14) + //Mmm dd 
						" (" +
						servEntry.timeStampStart.substring(15,23) + //hh:mm:ss
						") " +
						servletMain.timeZoneName;
			}
			catch (IndexOutOfBoundsException e)
			{
				servletMain.debugLog(sessionId, 1, methodName, "Error: " + e);
				return(false);
			}
			
			// Switch for location filter. Status codes 446-449 show no URL and are never skipped.
			if (locationFilterType != null &&
				servEntry.latestStatusCode != 446 &&
				servEntry.latestStatusCode != 447 &&
				servEntry.latestStatusCode != 448 &&
				servEntry.latestStatusCode != 449) {
						
				servletMain.debugLog(sessionId, 1, methodName,  "Location Filter: " + locationFilterType);
				
				// skip script URLs, and on AppServer skip all *.htm(l) pages
				if (url.regionMatches(true, 0, "kfcscript:", 0, KFCreport.SCRIPT_TAG_LEN) ||
					((locationFilterType.equalsIgnoreCase("AppServer")) &&
					 (url.endsWith(".htm") || url.endsWith(".html"))))
					{
					// Skipped entries advance i but not skipCount. A page can therefore read past
					// 10 entries to fill its 10 rows.
					i++;
					continue; // don't print this
					}
			}
			
	   		writer.println("<tr>");
	   		// location first
	   		writer.println("<td align=\"center\"><img border=\"0\" height=\"25\" align=middle " +
				"src=\"/candlebrowser/images/location.gif\">" + // show location icon
				"<font color=\"#3333CC\" face=\"arial\">&nbsp;" + escapeHtml(servEntry.location) + "</font></td>");
			// status codes 446-449 get no URL
			if (servEntry.latestStatusCode == 446 ||
		        servEntry.latestStatusCode == 447 ||
				servEntry.latestStatusCode == 448 ||
			    servEntry.latestStatusCode == 449		
		       )
			{
				writer.println("<td align=\"center\"><small><font color=\"#3333CC\" face=\"arial\">-</font></small></td>"); //no URL
			}
			else 
			{	
		   		// Same two-step encoding as in the consensus report.
		   		String header = "/KFCservlet/kfcavabylocs.html?URL=" 
					+ URLEncoder.encode(url) 
					+ "&amp;"
					+ "SIGNONTYPE=IEWEBMON";
				//  two-step encoding (above and here)
		   		String displayUrl = profile.getResponse().encodeURL(header); 
			     
		   		//URL 
		   		writer.println("<td align=\"left\"><font color=\"#3333CC\" face=\"arial\">" + 
		   			"<a href="+ displayUrl + ">" + 
		   			formatURLforDisplay(escapeHtml(url), 256, 27) +
		   			"</a></font></td>");
		    }
			
			
			// Error Time
			writer.println("<td align=\"center\"><small><font color=\"#3333CC\" face=\"arial\">" + 
				timeStampWithTZ +
				"</font></small></td>");   
		        
	       	// Status
			writer.println("<td align=\"left\"><small><font color=\"#3333CC\">" +
	                getStatusText(servEntry.latestStatusCode) +
					"</font></small></td>");
					
			// Down Time
	       	writer.println("<td align=\"center\"><small><font color=\"#3333CC\" face=\"arial\">" + 
	               formatIntervalTime(servEntry.downTime,true) +
	               "</font></small></td>");
	               
			// Event Count
	        writer.println("<td align=\"center\"><small><font color=\"#3333CC\" face=\"arial\">" + 
	           	    servEntry.count + "</font></small></td>");
					
		    writer.println("</tr>");
		    i++;
		    skipCount++;
		    // at most 10 entries per page
		    if (skipCount == 10)
			  break;
		}

		// End table
		writer.println("</tbody>");
		writer.println("</table>");
	   	writeFootnote(servletMain.getText(profile.getLanguage(), "KFCRPT001"));
		return(true);

	}
	
	
	
	//formats select box.
	//args are: the requestType that defined the alert type that is
	//currently being displayed
	public void writeAlertSelectionBox(int requestType)
	{	
		final String  methodName = "[KFCalertAvaBrowser:writeAlertSelectionBox] "; 
		servletMain.debugLog(sessionId, 2,  methodName, "Entry: ");

		//javascript for select box 
		writer.println("<script language=\"JavaScript\">");
	    	writer.println("function submitForm() { document.selectAlertType.submit(); }");
		writer.println("</script>");
		
		writer.println("<table width=\"410\" border=\"0\">");
		writer.println("<form method=\"GET\" name=\"selectAlertType\" action=\""
			 + profile.getResponse().encodeURL("/KFCservlet/kfcavaalert.html") + "\">");
		writer.println("<input type=\"hidden\" name=\"SIGNONTYPE\" value=\"IEWEBMON\">");
		writer.println("<tbody>");
		writer.println("<tr>");

		//Retain the Resource Table graphic for this display
		writer.println(
			"<td align=\"center\" valign=\"center\" height=\"60\" style=\"background-image: " +
			"url('/candlebrowser/images/bar3.gif'); " +
			"background-repeat: no-repeat; background-position: left center\">");
		
		writer.println("<select style=\"background-color: #CCCCFF; color=#000080; font-size=75%\" " +
			"size=\"1\" name=\"" + FORM_ALERT_TYPE + "\" onChange=\"submitForm()\">");	

		// Only 21 preselects CONSENSUS. Any other value preselects LOCATION.
		if (requestType == 21)
		{
			writer.println("  <option selected value=\"CONSENSUS\">" + 
					servletMain.getText(profile.getLanguage(), "KFCRPT049"));
			writer.println("  <option value=\"LOCATION\">" + 
					servletMain.getText(profile.getLanguage(), "KFCRPT050"));
		}			  
		else
		{
			writer.println("  <option value=\"CONSENSUS\">" + 
					servletMain.getText(profile.getLanguage(), "KFCRPT049"));
			writer.println("  <option selected value=\"LOCATION\">" + 
					servletMain.getText(profile.getLanguage(), "KFCRPT050"));
		}

			writer.println("</select>");
		  
		writer.println("</td>");
		writer.println("</tr>");
		writer.println("</tbody>");
		writer.println("</form>");
		writer.println("</table>");
	}
	
	// encode text for display inside HTML
	private static String escapeHtml(String s)
	{
		if (s == null)
			return null;
		StringBuffer sb = new StringBuffer(s.length());
		for (int k = 0; k < s.length(); k++)
		{
			char c = s.charAt(k);
			switch (c)
			{
				case '<':  sb.append("&lt;"); break;
				case '>':  sb.append("&gt;"); break;
				case '&':  sb.append("&amp;"); break;
				case '"':  sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default:   sb.append(c); break;
			}
		}
		return sb.toString();
	}
	
	
}
