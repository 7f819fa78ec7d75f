import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * <p>Contains methods to build the PWA script URL drill down report page</p>
 *
 * <p>A PWA script is composed of one ore more URLs.  This class provides
 * a drill down page to browse the list of URLs within a given script.</p>
 *
 * 
 */

public class KFCscriptURLBrowser extends KFCreport
{
	/**
	 *  Parameter used to select the sort by type.
	 */
	public static final String FORM_PARAM_SORTBYTYPE     = "SORTBYTYPE";

        /*
         * 
         * <i>reportURL</i> URL name for this report.
         * <i>reportType</i> Code for this report.
         *
         */
	
	private PrintWriter              writer           = null;
	private KFCservlet               servletMain      = null;
	private KFCprofile               profile          = null;
        protected String                 reportURL        = "kfcscripturl.html";
        protected int                    reportType       = 425;
        protected String                 reportImage      = "/candlebrowser/images/header.gif";
	protected String                 headerTitle; 
	protected String                 reportTitle;
	protected int                    reportView;
	protected String                 linkURL;
	protected KFCscriptURLData       servData         = null;

	
	/**
	 *  script - the script the url's belongs to
	 */
	protected String        	script			= null;

	/**
	 *  url - the URL that the script drilled down to
	 */
	protected String        	url			= null;

	/**
	 * KFCscriptURLBrowser constructor. 
	 * <p>
	 * Get the environment. 
	 * </p>
	 * 
	 * @param   servletMain     The servlet object.
	 * @param   writer          The out stream for this servlet.
	 * @param   profile         The profile for this user session.
	 *
	 */
	
	public KFCscriptURLBrowser( KFCservlet        servletMain, 
				    PrintWriter       writer,
				    KFCprofile        profile )
	{
		super( servletMain, writer, profile );
		String methodTag = "[KFCscriptURLBrowser:KFCscriptURLBrowser] ";

		this.servletMain = servletMain;
		this.profile     = profile;

		if (this.profile != null)
		{
			sessionId = this.profile.getSessionId();
		}

		this.servletMain.debugLog(sessionId, 2, methodTag, null);

		this.writer = writer;

		headerTitle = this.servletMain.getText( this.profile.getLanguage(), "KFCSCR001" ); 
		reportTitle = this.servletMain.getText( this.profile.getLanguage(), "KFCSCR001" );


	}	// End KFCscriptURLBrowser constructor


	/**
	 * Write the PWA script URL drill down report.
	 * 
	 * @param   data            The byte array that contains the PWA script URL data.
	 * @param   serverName      The name of the server we talked to to get the data.
	 *
	 */
	

	public boolean writeReport( byte[] data, String serverName )
	{
		String methodTag = "[KFCscriptURLBrowser:writeReport] ";
		
		servletMain.debugLog(sessionId, 2, methodTag, "Entry: serverName<" + serverName + ">");

		// Process form parameters to build PWA Script URL data.

		int bIndex  				= 0;
		byte[]         dataCopy 		= data;
		String         diagError 		= null;
		boolean        noPeriod 		= false;
		int            offset   		= 0;

		script = servletMain.getFormParameter("URL",     profile);
		url    = servletMain.getFormParameter("ELEMENT", profile);
		
		String  BIDXstr       			= servletMain.getFormParameter( "BIDX", profile );

		if  ( (BIDXstr != null) &&
		      (profile.servData instanceof KFCscriptURLData) )
		{

			// If not the first call and it is the KFCscriptURLData class, the data is already built from the previous BY URL call.
			// This happens when we need to re-display the summary page again via the top, bottom, next, previous buttons.

			servData =  (KFCscriptURLData)profile.servData;

			servletMain.debugLog(sessionId, 2, methodTag, "BY URL (Top, Bottom, Next, Presvious) button case.");

			try 
			{
				// Get the bottom index from the previous screen.
			
				bIndex = ( Integer.parseInt( BIDXstr ) );

				// Clear the find string that may have been set from previous steps.
				 
				profile.findStr = null;

			}
			catch (NumberFormatException e) 
		 	{
				servletMain.debugLog(sessionId, 1, methodTag, "Error: " + e);
				return false;
		 	}
		}
		else	// Build the PWA script URL array if first time called for this report or called with a different report type.
		{

			// Build the PWA script URL array and sort.

			// The drill-down covers the time window of the transaction list it is opened from, or
			// of the drill-down it sorts again.
			if (profile.servData instanceof KFCbyURLData)
			{
				setUTCStart(((KFCbyURLData)profile.servData).getTimeStampStart());
				setUTCEnd(((KFCbyURLData)profile.servData).getTimeStampEnd());
			}
			else if (profile.servData instanceof KFCscriptURLData)
			{
				startCollectorTime = ((KFCscriptURLData)profile.servData).start;
				endCollectorTime = ((KFCscriptURLData)profile.servData).end;
			}
			servData = new KFCscriptURLData( this, script, url );

			String sortType = servletMain.getFormParameter( FORM_PARAM_SORTBYTYPE, profile );

			// User asked to re-sort the report.
	
			if (sortType != null)
			{
 				if (!servData.sortData( Integer.parseInt( sortType ) ))
				{
					diagError = "Error sorting data.";
				}
	
			}
			else	// This must be the first call to show this report.  Use the default sort type.
			{
 				if (!servData.sortData(1) )
				{
					diagError = "Error sorting data.";
				}
			}

			profile.servData = servData;
		}

		// Set the time period header for this report.
	
		String timePeriod;
	
		if ((servData.getCount() > 0) && (servData.getPeriodStart() != null) && (servData.getPeriodStart().length() > 22))
		{
	  		try
	  		{
	  		   	timePeriod = (servData.getPeriodStart().substring(0,14) 	+ " (" +
                                      	  servData.getPeriodStart().substring(15,23)  	+ ") "  +
                                      	  KFCservlet.timeZoneName 			+ "<br>" +
                                      	  servData.getPeriodEnd().substring(0,14)  	+ " (" +
                                          servData.getPeriodEnd().substring(15,23)  	+ ") "  +
                                          KFCservlet.timeZoneName);
	  		}
	  		catch (IndexOutOfBoundsException e)
	  		{
	  			servletMain.debugLog(sessionId, 1, methodTag, "Error: " + e);
				return false;
	  		}
	  
		}
		else
		{
			timePeriod = "<i>" +servletMain.getText( profile.getLanguage(), "KFCRPT013" ) + "</i>";
			noPeriod = true;
		}

		//	Check if we are asked to find a particular URL.

		String findStr = servletMain.getFormParameter( "FIND", profile );

		if ((findStr == null) && (BIDXstr == null) && (profile.findStr != null))
		{
			// The user enters a find string and is now asking for the summary page again.  Use it.
			findStr = profile.findStr; 
		}

		if (findStr != null) 
		{
			// To find a particular URL, just do a linear search from the beginning of the URL data array until we find the one we're looking for.
			
			profile.findStr = findStr;
			servletMain.debugLog(sessionId, 2, methodTag, "findStr = " + findStr);

			int found = -1;

			int count = servData.getCount();

			// Search one by one until the looking string matches the beginning part of the URL.
	  
			for (int i = 0; i < count; i++)
			{
				// The findStr must match the first part of the URL.
			
				if (!servData.getData( i ).url.startsWith( findStr )) continue;

				
				found = i;
				break;
				
			}

			if (found >= 0)
			{
				bIndex = found;
			}

		}

		writeRsptimeReport( timePeriod, diagError, bIndex, noPeriod );

		return true;

	}	// End writeReport
	
	
	/**
	 * Create the PWA script URL summary report (the URL's for the application script).
	 * 
	 * @param   timePeriod      The date range this report covers.
	 * @param   diagError       Diagnostic error message, if any.
	 * @param   bIndex          The un-normalized index the user request the given report.
	 * @param   noPeriod	Status indicating that there is no data for the report.
	 *
	 */

	public void writeRsptimeReport( String  timePeriod, String  diagError, int bIndex, boolean noPeriod )
	{
		String methodTag = "[KFCscriptURLBrowser:writeRsptimeReport] ";

		servletMain.debugLog(sessionId, 2, methodTag, " timestamp=" + timePeriod + ", bIndex=" + bIndex);

		int numAlines 				= 10;									// Number of URL's to display on the top N report.
		int reportLineCount 			= 0; 									// Count the report lines with data.
		double rpFactor 			= 0.0;									// Latest version responsetime factor calculation.
		String viewParm 			= "VIEW=" + reportView;						// Used in building the link URL for other reports.
                viewParm 				+= ((url == null) ? "" : "&amp;URL=" + encodeParam(url));

		writeHeader( 	null, 
				headerTitle, 
				reportTitle, 
				timePeriod);

		writer.println(				"<center>");

		writer.println( "<font color=\"#3333CC\" size=\"2\" face=\"arial\">" + 
								servletMain.getText( profile.getLanguage(), "KFCRPT011" ) + "&nbsp;" +
                                                     		servData.getReportInterval() + " hours</font><br>");

		if (profile.trimURLDisplay)
		{
			// Simple minded way to break the URL into parts for display on the web page.

			writer.println( "<font face=\"Arial\" size=\"3\"><b>" + formatURLforDisplay(script, 0, 0) + "</b></font><br>" );
			writer.println( "<font face=\"Arial\" size=\"3\"><b>" + escapeHtml(trimURLquery(url)) + "</b></font>" );
		}
		else
		{
			// Display the full URL.

			writer.println( "<font face=\"Arial\" size=\"3\"><b>" + formatURLforDisplay(script, 0, 0) + "</b></font><br>" );
			writer.println( "<font face=\"Arial\" size=\"3\"><b>" + escapeHtml(url) + "</b></font>" );
		}

		int topIdx = servData.getCount();

		// This will create indexBar, start and stop, which holds the HTML code to display the index bar to navigate the data.

		servletMain.debugLog(sessionId, 2, methodTag, "bIndex=" + bIndex + " topIdx=" + topIdx);

		buildIndexBar( bIndex, topIdx, reportURL, viewParm, 100 );

		if (indexBar != null)
		{
			writer.println( indexBar );
		}

		// Here we encode any session id in link URL.

		linkURL = profile.getResponse().encodeURL( "/KFCservlet/" + reportURL + "?" + viewParm + "&amp;" +
					       KFCscriptURLBrowser.FORM_PARAM_SORTBYTYPE + "=" + 1 + 
					       "&amp;" + queryString);

		writer.println( "<table border=1 cellspacing=0 width=100%>" );
		writer.println( "<tbody>" );

		// Build the report header with column headers.

		writer.println(              "<tr>");

                                // Left column
		
		writer.println(              "<td align=\"center\" width=\"25%\" nowrap><small><font color=\"#FF9933\" face=\"arial\">"
				     + "<b>" + servletMain.getText( profile.getLanguage(), "KFCSCR002" ) 
				     + "</b></font></small></td>" );

                                // Second column
		
		writer.println( "<td align=\"center\" width=\"25%\" nowrap><small><font color=\"#FF9933\" face=\"arial\">"
				     + "<b>" + servletMain.getText( profile.getLanguage(), "KFCSCR003" ) 
				     + "</b></font></small></td>" );

                                // Third column
		
		writer.println( "<td align=\"center\" width=\"25%\" nowrap><small><font color=\"#FF9933\" face=\"arial\">"
				     + "<b>" + servletMain.getText( profile.getLanguage(), "KFCSCR006" ) 
				     + "</b></font></small></td>" );

		writer.println(              "</tr>" );
   
		// Initialization before reading the top "N" data lines.

		if (servData.getCount() != 0)
		{
	
			for ( int i = bIndex; i < topIdx; i++)
			{
	
				KFCscriptURLEntry urlEntry = servData.getData( i );  
	
				// Execution time
	
				double waitTime = urlEntry.respTime;			

				// Build report line
				
				writer.println(      	       "<tr height=\"26\">" );		

				writer.println( 	       "<td align=\"left\"><small><font color=\"#3333CC\" face=\"arial\">" 
							+ escapeHtml(urlEntry.location) 
						     + "</font></small></a></td>" );
				
				writer.println( 		   "<td align=\"left\"><small><font color=\"#3333CC\" face=\"arial\">" 
							+ urlEntry.sampleTime
						     + "</font></small></a></td>" );
		
                                // Status code
		
				writer.println(		       "<td align=\"center\" nowrap><font color=\"#000099\" face=\"arial\" size=\"2\">" 
							+ getStatusText( urlEntry.status )
						     + "</font></td>" );

				writer.println( 	   "</tr>" );

				reportLineCount++;

				if (reportLineCount == numAlines) break;

			}	// End loop for top N URL's.
	
		} 
		else
		{
			// No data.

			writer.println( "<tr>" );
	
			// URL column

			writer.println(            "   <td align=\"left\"><font color=\"#3333CC\" face=\"arial\">" 
					     + servletMain.getText( profile.getLanguage(), "KFCRPT012" ) 
					   + "</font></td>" );
	
			// Execution time column

			writer.println(			"   <td align=\"left\"><font color=\"#3333CC\" face=\"arial\">" 
					     + servletMain.getText( profile.getLanguage(), "KFCRPT012" ) 
					   + "</font></td>" );
	
			// Status code column
	
			writer.println( 		"   <td align=\"left\"><font color=\"#3333CC\" face=\"arial\">" 
					     + servletMain.getText( profile.getLanguage(), "KFCRPT012" ) 
					   + "</font></td>" );
	
			writer.println( 		"</tr>" );
	
	  	}
   	
		writer.println(                     "</tbody>" );
		writer.println(                     "</table>" );
		
		writeFootnote( servletMain.getText( profile.getLanguage(), "KFCRPT131" ), null, 100);

		writeActionButtons();

  		writer.println( 		     "</center>" );
   	
  		writeTrailer();
  
		profile.lastReportRequest = reportType;
	
	}	// End writeRsptimeReport

	/**
	 * Encode text for display within HTML.
	 */
	private static String escapeHtml( String s )
	{
		if (s == null) return null;
		StringBuilder sb = new StringBuilder( s.length() );
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt( i );
			switch (c)
			{
				case '<':  sb.append( "&lt;" );   break;
				case '>':  sb.append( "&gt;" );   break;
				case '&':  sb.append( "&amp;" );  break;
				case '"':  sb.append( "&quot;" ); break;
				case '\'': sb.append( "&#39;" );  break;
				default:   sb.append( c );
			}
		}
		return sb.toString();
	}

	/**
	 * Encode a value for use as a query parameter in a link URL.
	 */
	private static String encodeParam( String s )
	{
		try
		{
			return URLEncoder.encode( s, "UTF-8" );
		}
		catch (UnsupportedEncodingException e)
		{
			return escapeHtml( s );
		}
	}

}	//End KFCscriptURLBrowser

//	 eof
