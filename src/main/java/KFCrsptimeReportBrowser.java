import java.io.PrintWriter;

/**
This class extends the <code>KFCrsptimeReport</code> class. It generates
the HTML forms and DHTML code for web browser clients used to display
the Average Response Time Report.
**/
public class KFCrsptimeReportBrowser extends KFCrsptimeReport
{
  /**
   * Copies of the constructor arguments, kept here for writeReport; the same objects are also
   * passed to the superclass.
   */
  private PrintWriter writer; 
  private KFCservlet  servletMain;
  private KFCprofile  profile;
  
  /**
  The constructor for the <code>KFCrsptimeReportBrowser</code> class.
  
  It retrieves and validates the URL and location entered by the user.
  
  @param servletMain   The primary servlet class.
  @param writer        The PrintWriter object to be used for output.
  @param profile       The user's profile.
  **/
  public KFCrsptimeReportBrowser( KFCservlet servletMain, 
                                  PrintWriter writer, 
                                  KFCprofile profile )
  {
    super( servletMain, writer, profile );
    final String METHOD_NAME = "[KFCrsptimeReportBrowser:KFCrsptimeReportBrowser] ";
    this.servletMain = servletMain;
    this.profile = profile;
    // sessionId is not declared in this class. It is set here, before the first debugLog call that
    // passes it.
    sessionId = profile.getSessionId();
    servletMain.debugLog( sessionId, 2, METHOD_NAME, "Entry:" );
    // Retrieve url 
    this.writer = writer;
    // A URL form parameter replaces the profile's selected URL only when present. Otherwise the
    // URL chosen on an earlier request stays selected.
    String formParameter = servletMain.getFormParameter( "URL", profile );
    if ( formParameter != null )
      profile.selectedURL = formParameter;
    // Runs after the possible update, so it checks whichever URL is now selected.
    validateSelectedURL();
    // Retrieve selected location
    formParameter = servletMain.getFormParameter( "LOC", profile );
    // Same rule as the URL: without a LOC parameter the earlier location is kept.
    if ( formParameter != null ) { profile.selectedLocation = formParameter; }
    return;
  }

  /**
  This method generates the HTML forms and DHTML code for web browser
  clients used to display the Average Response Time Report.  
  
  @param data       The data for the report.
  @param serverName The (absolute) name of the server.
  
  @return success or failure
  **/
  public boolean writeReport( byte data[], String serverName )
  {
    final String METHOD_NAME = "[KFCrsptimeReportBrowser:writeReport] ";
    servletMain.debugLog( sessionId, 2, METHOD_NAME, 
                       "Entry: serverName<" + serverName + ">" );
    
    int idx = 0;
    int ct = 0;
    int rowCount = 0;
    int bottomIdx = 0;
    // Passed as the form target to the select boxes and the index bar, so paging requests come
    // back to this report.
    String thisReportPage = "kfcnetrsp.html";
    double roundedAvgRspTime = 0d;
    double roundedMinRspTime = 0d;
    double roundedMaxRspTime = 0d;
    boolean errorOccured = false;
    setHelpName( "/kforespdetail.htm" );
    KFCrsptimeEntry entry;
    
    // Start retrieving data from form
    String formParameter = servletMain.getFormParameter( "BIDX", profile );
    // BIDX together with cached data of the right type means a paging request, so the earlier
    // report data is reused and the data argument is ignored. BIDX with any other cached object is
    // handled as a new report.
    if ( formParameter != null && profile.servData instanceof KFCrsptimeData )
    {
      servData = ( KFCrsptimeData ) profile.servData;
      servletMain.debugLog( sessionId, 2, METHOD_NAME,
                         "BY URL (Top, Bottom, Next, Previous) button case." );
      try
      {
        // idx is the first entry shown on this page. A non-numeric value returns false before any
        // page output is written.
        idx = Integer.parseInt( formParameter );
      }
      catch ( NumberFormatException nfe)
      {
        servletMain.debugLog( sessionId, 1, METHOD_NAME,
                              "Error: " + nfe );
        return false;
      }
    } // end if
    else
    {
      //------------------------------------------------------
      // This is a request for a new response time report.
      //------------------------------------------------------
      if ( setServData( data, 6, servData ) != 0 )
        return false;
      // Cached so that later Top/Bottom/Next/Previous requests can page through the same data.
      profile.servData = servData;
    } // end else
    
    if ( KFCservlet.debugLevel == 3 )
      servData.printRsptimeData();
    
    // bottomIdx starts at the requested entry and is advanced by the row loop.
    bottomIdx = idx;
    ct = servData.getRsptimeCount();
    servletMain.debugLog( sessionId, 2, METHOD_NAME,
                       "idx=" + bottomIdx + " topIdx=" + ct );
    // Write the page header
    if ( ct > 0 )
      writeHeader( null, 
                   servletMain.getText( profile.getLanguage(), "KFCRPT098" ),
                   servletMain.getText( profile.getLanguage(), "KFCRPT026" ),
                   null );
    else
     writeHeader( null, 
                  servletMain.getText( profile.getLanguage(), "KFCRPT098" ),
                  servletMain.getText( profile.getLanguage(), "KFCRPT026" ),
                  "<i>" + servletMain.getText( profile.getLanguage(), "KFCRPT013" ) + "</i>" );
    
    writer.println( "<center>" );
    
    // Location & URL select boxes
    writeLocURLSelectBoxes( servData.getURL(), servData.getGeoLocation(), thisReportPage, "bar2.gif" );
    // The bar may not be built, in which case indexBar is null and nothing is printed.
    buildIndexBar( bottomIdx, ct, thisReportPage, null );
    if ( indexBar != null )
      writer.println( indexBar );
    
    // Table code
    writer.println( "<table border=1 cellspacing=0 width=75%>" );
    writer.println( "<tbody>" );
    
    // Table headers
    writer.println( "<tr>" );
    // Five header columns at 20% each; every data row below writes exactly five cells to match.
    writer.println( "   <td align=\"CENTER\" width=\"20%\"><small><font color=\"#FF9933\" face=\"arial\"><b>" +
                    servletMain.getText( profile.getLanguage(), "KFCRPT020" ) + "</b></font></small></td>" );
    writer.println( "   <td align=\"CENTER\" width=\"20%\"><small><font color=\"#FF9933\" face=\"arial\"><b>" +
                    servletMain.getText( profile.getLanguage(), "KFCRPT021" ) + "</b></font></small></td>" );
    writer.println( "   <td align=\"CENTER\" width=\"20%\"><small><font color=\"#FF9933\" face=\"arial\"><b>" +
                    servletMain.getText( profile.getLanguage(), "KFCRPT023" ) + "</b></font></small></td>" );
    writer.println( "   <td align=\"CENTER\" width=\"20%\"><small><font color=\"#FF9933\" face=\"arial\"><b>" +
                    servletMain.getText( profile.getLanguage(), "KFCRPT024" ) + "</b></font></small></td>" );
    writer.println( "   <td align=\"CENTER\" width=\"20%\"><small><font color=\"#FF9933\" face=\"arial\"><b>" +
                    servletMain.getText( profile.getLanguage(), "KFCRPT025" ) + "</b></font></small></td>" );
    writer.println( "</tr>" );
    
    // Table data
    if ( ct != 0 )
    {
      int cellStyle = 2;
      // A case-insensitive compare of the first SCRIPT_TAG_LEN characters. Script URLs get cell
      // style 3 and all others style 2. selectedURL must not be null here.
      if ( profile.selectedURL.regionMatches( true, 0, "kfcscript:", 0, KFCreport.SCRIPT_TAG_LEN ) )
        cellStyle = 3;
      // Stops at ct or after ten rows. For example, idx=20 and ct=25 shows entries 20 to 24. If
      // idx is ct or more, only the header row is shown.
      for ( ; bottomIdx < ct; bottomIdx++ )
      {
        entry = servData.getRsptimeData( bottomIdx );
        String displayDate = null;
        String displayTime = null;
        try
        {
           // timeStamp needs at least 23 characters. Characters 4 to 8 form the date cell and 15
           // to 22 the time cell. A shorter stamp ends the loop before that entry's row starts,
           // and the page is still completed.
           displayDate = entry.timeStamp.substring( 4, 9 );
           displayTime = entry.timeStamp.substring( 15, 23 );
        }
        catch( IndexOutOfBoundsException ioobe )
        {
           servletMain.debugLog( sessionId, 1, METHOD_NAME,
                              "Error: " + ioobe );
           errorOccured = true;
           break;
        }
        
        writer.println( "<tr height=\"26\">" );
        writer.println( "   <td align=\"center\"><small><font color=\"#3333CC\" face=\"arial\">" + displayDate + "</font></small></td>" );
        writer.println( "   <td align=\"center\"><small><font color=\"#3333CC\" face=\"arial\">" + displayTime + "</font></small></td>" );
        servletMain.debugLog( profile.getSessionId(), 2, METHOD_NAME, "goodSampleCt=" 
                           + entry.goodSampleCt );
        // Entries with no good samples show 0 in all three time cells instead of their stored
        // times.
        if ( entry.goodSampleCt > 0 )
        {
          // calc min & max response times in seconds
          double roundedMinRsp = entry.minRespTime / 1000.0;
          // Stored times are divided by 1000; for example, 2350 is shown as 2.35.
          double roundedMaxRsp = entry.maxRespTime / 1000.0;
          // write cells with times in seconds
          writeCellWithBackgroundImage( cellStyle, entry.avgRespTime / 1000.0, null ); 
          writeCellWithBackgroundImage( cellStyle, roundedMinRsp, null );              
          writeCellWithBackgroundImage( cellStyle, roundedMaxRsp, null );              
        }
        else
        {
          writeCellWithBackgroundImage( cellStyle, 0d, null );                         
          writeCellWithBackgroundImage( cellStyle, 0d, null );                         
          writeCellWithBackgroundImage( cellStyle, 0d, null );                         
        }
        
        writer.println( "</tr>" );             
        // show at most 10 rows per page
        if ( ++rowCount == 10 )
          break;
      } // end for
    } // end if
    else
    {
      // No data, print empty sets of 0;
      writer.println( "<tr>" );
      // Five zero cells to fill the five header columns.
      writer.println( "   <td align=\"center\"><small><font color=\"#3333CC\" face=\"arial\"> 0 </font></small></td>" ); 
      writer.println( "   <td align=\"center\"><small><font color=\"#3333CC\" face=\"arial\"> 0 </font></small></td>" ); 
      writer.println( "   <td align=\"center\"><small><font color=\"#3333CC\" face=\"arial\"> 0 </font></small></td>" ); 
      writer.println( "   <td align=\"center\"><small><font color=\"#3333CC\" face=\"arial\"> 0 </font></small></td>" ); 
      writer.println( "   <td align=\"center\"><small><font color=\"#3333CC\" face=\"arial\"> 0 </font></small></td>" );
      writer.println( "</tr>" ); 
    }
    
    // End of table( ) tag
    writer.println( "</tbody>" );
    writer.println( "</table>" );
    writer.println( "</center>" );
    writeActionButtons();
    // Set even when a timestamp error stopped the rows.
    profile.lastReportRequest = 6;
   
    // Write the page trailer
    writeTrailer();
    
    // The trailer is always written so the page is complete; a timestamp error is reported only
    // through the return value.
    if ( errorOccured )
      return false;
    else
      return true;
  } // end writeReport( )
} // end KFCrsptimeReportBrowser
