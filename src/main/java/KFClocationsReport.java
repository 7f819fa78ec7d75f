import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;

//**********************************************************************
//
//FUNCTION:
//  This is the KFClocationsReport base class.  The report 
//  generation processing is handled in this class.
//
//**********************************************************************

public class KFClocationsReport extends KFCreport {

  //---------------------------------------------------------------------
  // String Constants.
  //---------------------------------------------------------------------

  public static final String FORM_PARAM_SEL_LOC = "SELLOC";
  /**
   * Names of the two select elements written by writeReport. processRequest reads the submitted
   * values back under the same names, so both sides must change together.
   */
  public static final String FORM_PARAM_SEL_URL = "SELURL";
  public static final String FORM_PARAM_SCRLIST = "SCRLIST";
  public static final String FORM_PARAM_SCR_ADD = "SCRADD";
  public static final String FORM_PARAM_SCR_DEL = "SCRDEL";

  // Placeholder entry shown while a selection list has no items
  public static final String PEDDING_FLAG = "pending...";
  
  //---------------------------------------------------------------------
  // Variables.
  //---------------------------------------------------------------------

  private PrintWriter writer;
  private KFCservlet servletMain;

  private KFCprofile profile;

  // KFCapp data containers.
  private KFClocationsData servDataLocations;
  private KFCgetallurlsData servDataURLs;

  /**
   * Raw collector replies filled by processRequest and decoded later in validateData. validateData
   * is only meaningful after processRequest has stored both.
   */
  private byte[] KFCresponseLocs;
  private byte[] KFCresponseURLs;

  /**
   * Cleared at the start of every processRequest and read by validateData. It is true only when
   * the profile had neither a location nor a URL when the request arrived.
   */
  private boolean firstTimeCase = false;
  /**
   * When true, validateData skips decoding KFCresponseURLs and reuses whatever servDataURLs
   * already holds.
   */
  private boolean urlDataSet;


  //***********************************************************************
  //
  //FCT:
  //  KFClocationsReport(KFCservlet, PrintWriter, KFCprofile)
  //
  //FUNCTION:
  //  KFClocationsReport constructor
  //
  //***********************************************************************

  public KFClocationsReport( KFCservlet pMain, PrintWriter arg_writer,
                             KFCprofile arg_profile ) {

    // The profile must not be null, since getSessionId is called on it just below.
    super( pMain, arg_writer, arg_profile );

    String fctname = "[KFClocationsReport:KFClocationsReport] ";

    // Save off the copy of the servleet main.
    servletMain = pMain;

    // Copy reference to profile object to local variable, for speed
    profile = arg_profile;

    servletMain.debugLog(profile.getSessionId(), 2, fctname, "Entry:");

    // Initialize the web print writer.
    writer = arg_writer;

    // Initialize the application data objs.
    servDataLocations = new KFClocationsData( this );
    // Both containers are created once per report object and refilled by mapData on each
    // validateData call.
    servDataURLs = new KFCgetallurlsData( this );

    urlDataSet = false;
  }


  //***********************************************************************
  //
  //FCT:
  //  processRequest
  //
  //FUNCTION:
  //  This method will drive the data processing.
  //
  //***********************************************************************

  public boolean processRequest( String pSrvHost, int pSrvPort ) {

    // Local variables.
    KFCconnect conn;
    String selectedLoc;
    String selectedURL;

    String fctname = "[KFClocationsReport:processRequest] ";

    servletMain.debugLog(profile.getSessionId(), 2, fctname, null);

    // Serializes all work for one session. The profile update, both collector requests and the
    // page output cannot interleave with another request from the same session. Every early return
    // releases the lock.
    synchronized( servletMain.getTransactionSync(profile.getSessionId()) ){

      boolean noSelectedURL = false;  // Flag for this transaction

      //-------------------------------------------------------------
      //  Logic for First time Profile
      //  When the profile has neither a selected location nor a
      //  selected URL, the first location and URL in the lists
      //  are used (see validateData).
      //-------------------------------------------------------------

      // Turn off the firstTime case flag initially for every call
      firstTimeCase = false;

      servletMain.printFormParms( profile );

      // Determine which combo box was selected.
      selectedLoc = servletMain.getFormParameter( FORM_PARAM_SEL_LOC, profile );
      selectedURL = servletMain.getFormParameter( FORM_PARAM_SEL_URL, profile );

      servletMain.debugLog(profile.getSessionId(), 2, fctname, "Selected Location parm <" + selectedLoc + ">" );
      servletMain.debugLog(profile.getSessionId(), 2, fctname, "Selected URL <" + selectedURL + ">" );

      // This is evaluated before the submitted location is stored below, so it describes the
      // profile as it was when the request arrived.
      if ( (profile.selectedLocation == null || profile.selectedLocation.length() == 0) &&
           (profile.selectedURL == null || profile.selectedURL.length() == 0) )
        firstTimeCase = true;


      //-------------------------------------------------------------
      //  If location selected, store it in the profile and
      //  save the profile.
      //-------------------------------------------------------------

      if ( (selectedLoc != null) ) {
        // The placeholder text is what the browser submits when the list held no real entries. It
        // is ignored rather than stored as a location.
        if ( selectedLoc.equals(PEDDING_FLAG) == false ) {
          // Set the new location selected into transaction data area
          servletMain.setProfileURL( selectedLoc, null, profile );  // lock it in
          // Update the client profile server dataset.
          if ( servletMain.writeStoredProfile(profile) == false ) {
            servletMain.debugLog(profile.getSessionId(), 1, fctname, "Error: saving profile data." );
            // The lock is released and nothing has been written to the page, so the caller handles
            // the failure.
            return( false );
          }
        }
        
     
      //-------------------------------------------------------------
      //  If URL selected, then redirect to the last report.
      //  If location is blank, then notify the user in the report.
      //-------------------------------------------------------------
        
      } else if ( selectedURL != null ) {
        // A URL can only be taken once the profile already holds a location. Otherwise
        // noSelectedURL makes the page show a warning.
        if ( (profile.selectedLocation != null) && (profile.selectedLocation.length() > 0) ) {
          if (selectedURL.equals(PEDDING_FLAG) == false) {
            // Set the new Transaction URL selected into transaction data area
            processTransactionSelect( pSrvHost, selectedURL, pSrvPort );

            // Re-route the browser to the last report
	    profile.scrollContinueIdx = 0;
            String nextPage = servletMain.getLastReportURL( 
			true, profile );
            try {
              servletMain.gotoPage( nextPage, profile );
            } catch ( ServletException exception ) {
              servletMain.debugLog(profile.getSessionId(), 1, fctname, "Error: " + exception );
              return( false );
            } catch ( IOException exception ) {
              servletMain.debugLog(profile.getSessionId(), 1, fctname, "Error: " + exception );
              return( false );
            }
            return( true );
          }
        } else {
          // Show warning in next report
          servletMain.debugLog(profile.getSessionId(), 1, fctname, "Warning: no selected location." );
          noSelectedURL = true;
        }
      } 

      //-------------------------------------------------------------
      //  Issue two requests to the server, one for the
      //  Locations, and the other for the URLs of the selected
      //  location.
      //-------------------------------------------------------------
      
      // Connect to the Collector.
      conn = new KFCconnect( servletMain, pSrvHost, pSrvPort );
      // Each collector request gets its own connection, and the second request opens a fresh one
      // below.
      if ( conn.getErrors() ) {
        servletMain.debugLog(profile.getSessionId(), 1, fctname, "Failed to connect to Collector." );
        return( false );
      }

      // Build the locations request
      byte[] req;
      // The request type code must match the one passed to mapData for the same reply in
      // validateData: 8 for locations here, 9 for URLs.
      req = servletMain.buildRequest(8,
                              null, null, null, 
                              0,0, 
                              KFCservlet.NativeDebug, profile);
      if ( req == null ) {
        servletMain.debugLog(profile.getSessionId(), 1, fctname, "Failed to build Collector request message." );
        return( false );
      }

      // Send the formatted message and read the response.
      conn.sendRequest( req );
      KFCresponseLocs = conn.getResponse();
      if ( KFCresponseLocs == null ) {
        servletMain.debugLog(profile.getSessionId(), 1, fctname, "Failed to process response from Collector." );
        return( false );
      }

      // The first connection is not reused for the second request.
      conn = new KFCconnect( servletMain, pSrvHost, pSrvPort );
      if ( conn.getErrors() ) {
        servletMain.debugLog(profile.getSessionId(), 1, fctname, "Failed to connect to Collector." );
        return( false );
      }

      // Build the URLs request for the selected location
      req = servletMain.buildRequest(9,
                              profile.selectedLocation, 
                              null, null, 
                              0,0, 
                              KFCservlet.NativeDebug, profile);
      
      if ( req == null ) {
        servletMain.debugLog(profile.getSessionId(), 1, fctname, "Failed to build Collector request message." );
        return( false );
      }

      // Send the formatted message and read the response.
      conn.sendRequest( req );
      KFCresponseURLs = conn.getResponse();
      if ( KFCresponseURLs == null ) {
        servletMain.debugLog(profile.getSessionId(), 1, fctname, "Failed to process response from Collector." );
        return( false );
      }

      // writeReport only tests its first argument for null. The byte value itself is not read
      // there.
      if ( noSelectedURL == true ) {

        // No selected location: ask the user to select one first
        int bval = 48;
        writeReport( new byte [] { (byte) bval }, KFCservlet.ServerHostName );
      } else

        writeReport( null, KFCservlet.ServerHostName );

    }  // end of sync block

    // Returned after the page has been written, even when validateData reported one of codes 1 to
    // 4.
    return( true );

  }  // end of processRequest


  //***********************************************************************
  //
  //FCT:
  //  validateData
  //
  //FUNCTION:
  //  Call the mapping routines to track locations and perform validations
  //  Return code to indicate what type of error ocurred, if any:
  //    0 - no error
  //    1 - no locations
  //    2 - no URLs
  //    3 - selected location not in list
  //    4 - selected URL not in list
  //    5 - map data error
  //
  //***********************************************************************

  public int validateData( String selectedLoc, String selectedURL ) {

    String fctname = "[KFClocationsReport:validateData] ";

    servletMain.debugLog(profile.getSessionId(), 2, fctname, "Entry: location<" + selectedLoc +
                                 "> URL<" + selectedURL + "> " +
                                 "firstTimeCase=" + firstTimeCase );

    int rc;
    boolean match;

    //-------------------------------------------------------------
    //  Map the locations response into the locations data.
    //-------------------------------------------------------------

    servletMain.debugLog(profile.getSessionId(), 2, fctname, "Calling JNI/Location function." );

    // Decodes the locations reply into servDataLocations; a nonzero result means nothing usable
    // was decoded.
    rc = mapData( KFCresponseLocs, servDataLocations, 8 );

    if ( rc != 0 ) {
      // If error (rc), not successfully mapped
      servletMain.debugLog(profile.getSessionId(), 1, fctname, "Error: JNI/Location" );

      // If mapping error, generate a Map Data Error
      return( 5 );

    }
    servletMain.debugLog(profile.getSessionId(), 2, fctname, "Returned from JNI/Location, rc=" + rc );

    //-------------------------------------------------------------
    //  Validations
    //-------------------------------------------------------------

    // Verify there are locations to report on.
    if( servDataLocations.getLocationsCount() == 0 )
      return( 1 );

    // Verify selected location in list.

    if (firstTimeCase == false) {
      // This step is skipped on the first visit because the profile has nothing to compare yet. A
      // null selectedLoc never equals an entry, so it yields code 3.
      int i;
      match=false;
      for(i=0;i<servDataLocations.getLocationsCount();i++)
        if( servDataLocations.getLocationsData(i).location.equals(selectedLoc) ) {
          match=true;
          break;
        }
      if(!match)
        return( 3 );
    }

    //-------------------------------------------------------------
    //  Map the URLs
    //-------------------------------------------------------------

    servletMain.debugLog(profile.getSessionId(), 2, fctname, "Calling JNI/URLs function." );

    // Only map the URLs if not previously set
    if ( urlDataSet == false ) {
      // Code 1 returns before this point, so servDataURLs is not refreshed when there are no
      // locations.
      rc = mapData( KFCresponseURLs, servDataURLs, 9 );

      if ( rc != 0 ) {
        // If error (rc), not successfully mapped
        servletMain.debugLog(profile.getSessionId(), 1, fctname, "Error: JNI/URL" );

        // If mapping error, generate a Map Data Error
        return( 5 );

      }
    }
    // rc is 0 here, either from the locations decode or from this one.
    servletMain.debugLog(profile.getSessionId(), 2, fctname, "Returned from JNI/URLs, rc=" + rc );

    //-------------------------------------------------------------
    //  Validations
    //-------------------------------------------------------------

    // Verify there are URLs to report on.
    if( servDataURLs.getGetallurlsCount() == 0 )
      return( 2 );
      
    // Verify selected URL in list.
    
    if (firstTimeCase == false) {
      // A null selectedURL never equals an entry, so it yields code 4.
      int i;
      match=false;
      for(i=0;i<servDataURLs.getGetallurlsCount();i++)
        if( servDataURLs.getGetallurlsData(i).url.equals(selectedURL) ) {
          match=true;
          break;
        }
      if(!match)
        return( 4 );
    }

    //-------------------------------------------------------------
    //  On the first time, select the first location and URL
    //  in the lists.
    //-------------------------------------------------------------
      
    if (firstTimeCase == true) {
      servletMain.debugLog(profile.getSessionId(), 2, fctname, "FirstTime, LocCount=" +
                           servDataLocations.getLocationsCount() +
                           " urlCount=" + servDataURLs.getGetallurlsCount());
      if ( servDataLocations.getLocationsCount() > 0 && 
           servDataURLs.getGetallurlsCount() > 0 ) {
        String primeLocation, primeURL;
        // The first entries become the defaults. writeReport reads the profile again after
        // validateData, so these defaults are the ones shown as selected.
        primeLocation = servDataLocations.getLocationsData(0).location;
        primeURL = servDataURLs.getGetallurlsData(0).url;
    
        servletMain.debugLog(profile.getSessionId(), 2, fctname, "FirstTime, setting Loc=" + 
                              primeLocation + " URL=" + primeURL );
        servletMain.setProfileURL( primeLocation, primeURL, profile );
        
      }
    }
    
    return( 0 );

  }  // end of validateData

  //***********************************************************************
  //
  //FCT:
  //  writeReport
  //
  //FUNCTION:
  //  This method will format the report.
  //
  //***********************************************************************

  public boolean writeReport( byte[] needDestNode, String pSrvHost ) {

    String fctname = "[KFClocationsReport:writeReport] ";
    servletMain.debugLog(profile.getSessionId(), 2, fctname, null );

    int i;
    int rc, validateFailed=0;  // Validate return code

    // Must run after processRequest has fetched both collector replies, because validateData
    // decodes those stored bytes.
    rc = validateData( profile.selectedLocation, profile.selectedURL );

    servletMain.debugLog(profile.getSessionId(), 2, fctname, "validateData returned, rc=" + rc );

    // Only a decode failure replaces the page. Codes 1 to 4 still render the form, using warnings
    // or placeholder entries.
    if ( rc == 5 ) {
      writeErrorReport( pSrvHost, "Error processing Central Collector data", false );
      return( true );
    }

    // Save the URL list in the profile
    servletMain.setProfileURLlist( servDataURLs, profile );
    
    // Dump the URL data at debug level 3
    if ( KFCservlet.debugLevel == 3 ) {
      servDataURLs.printGetallurlsData();
    }

    //----------------------------------------
    //---- Start output of html
    //----------------------------------------

    writeHeader( null, "Tran Selection",
                 "<b>Location and Transaction Selection</b>",  " " );

    // Any non-null array triggers this message, whatever it contains.
    if ( needDestNode != null )
      writer.println("<b>You must first select a Location.</b>");

    // Print the location selection list
    writer.println( "<form method=\"GET\" action=\"" +
                     profile.getResponse().encodeURL(new StringBuffer().append("/KFCservlet/").append("kfclocs.html").toString()) +
                     "\">" );
    writer.println(" <div align=left>" );
    writer.println("  <b>Location:</b><br>" );

    if ( rc == 3 ) {
      writer.println("<i>Location no longer valid.<br>Reselect location</i><br>" );
    }

    writer.println( "  <select name=\"" +
                    FORM_PARAM_SEL_LOC + "\" size=1>" );

    // With no locations, only the placeholder is offered. Its submitted text is then ignored by
    // processRequest.
    if (rc != 1) {
      for( i=0 ;
            i < servDataLocations.getLocationsCount() ;
              i++ ) {

        // The option has no value attribute, so the browser submits the escaped name as plain
        // text. It must equal the location string for the profile lookup to work.
        KFClocationsEntry locEntry = servDataLocations.getLocationsData( i );

        // Create the location selection list, highlight the selected one.
        if ( locEntry.location.equals(profile.selectedLocation) == true )
          writer.println( "\t <option selected><font size=2>" +
                            escapeHtml(locEntry.location) + "</font></option>" );
        else
          writer.println( "\t <option><font size=2>" +
                            escapeHtml(locEntry.location) + "</font></option>" );

      }
    } else {
      writer.println( "\t <option><font size=2>" + PEDDING_FLAG +"</font></option>" );
    }

    writer.println("  </select><br>" );

    // Just breath a little space break line
    displaySpace();

    // Print the submit button.
    writer.println("  <input type=\"SUBMIT\" value=\"Set Location\">" );
    writer.println(" </div>" );
    writer.println( "</form>" );

    // Print form with selection list
    writer.println( "<form method=\"GET\" action=\"" +
                     profile.getResponse().encodeURL(new StringBuffer().append("/KFCservlet/").append("kfclocs.html").toString()) +
                     "\">" );

    writer.println(" <div align=left>" );
    writer.println("\t<b>Transactions:</b><br>" );

    if ( rc == 4 ) {
      writer.println("<i>URL no longer valid.<br>Reselect URL</i><br>" );
    }

    writer.println( "\t<select name=\"" +
                    FORM_PARAM_SEL_URL + "\" size=3>" );

    // Code 1 or 2 means there is no URL list to show, so only the placeholder is offered.
    if ( (rc == 1) || rc == 2 ) {
      writer.println( "\t <option><font size=2>"
                        + PEDDING_FLAG +"</font></option>" );
    } else
      for( i=0 ;
            i < servDataURLs.getGetallurlsCount() ;
              i++ ) {

        // The browser submits the displayed text, which is the result of formatURLforScrollDisplay
        // with width 27, not urlEntry.url itself.
        KFCgetallurlsEntry urlEntry = servDataURLs.getGetallurlsData( i );

        // Create the URL selection list, highlight the selected one.
        if ( urlEntry.url.equals(profile.selectedURL) == true )
          writer.println( "\t <option selected><font size=2>" +
                            escapeHtml(formatURLforScrollDisplay(urlEntry.url, 27)) +
                            "</font></option>" );
        else
          writer.println( "\t <option><font size=2>" +
                            escapeHtml(formatURLforScrollDisplay(urlEntry.url, 27)) +
                            "</font></option>" );
      }

    writer.println("\t</select><br>" );

    // Just breath a little space break line
    displaySpace();

    // Print the submit button.
    writer.println("  <input type=\"SUBMIT\" value=\"Select\">" );

    // The Add/Delete controls sit inside the URL form, so they are submitted together with the
    // selected URL.
    writer.println( "<right>" );

    // Show the Add/Delete buttons only to administrators and
    // system administrators; others get a disabled button.
    if ( profile.administrator == false &&
         profile.sysadmin == false )
      writer.println( "<input type=\"BUTTON\" value=\"Add/Delete Disabled\">");
    else
      displayAddDelTransaction();

    writer.println( "</right>" );

    writer.println(" </div>" );
    writer.println( "</form>" );

    // Write the termination html and end the service.
    writeTrailer();

    // If the request/response is successful, return true.
    if ( validateFailed != 0 )
       return( false );
    return( true );

  }  // End of writeReport.

  //***********************************************************************
  //
  //FCT:
  //  escapeHtml
  //
  //FUNCTION:
  //  Encode a text value for output as HTML element content.
  //
  //***********************************************************************

  private static String escapeHtml( String text ) {
    // A null value renders as empty text rather than the word "null".
    if ( text == null )
      return( "" );
    // The initial capacity is only a hint. Each escape adds characters, for example "a<b" becomes
    // "a&lt;b", growing from 3 to 6 characters.
    StringBuffer sb = new StringBuffer( text.length() );
    for ( int i = 0; i < text.length(); i++ ) {
      char c = text.charAt( i );
      switch ( c ) {
        // All five characters are replaced, so the result is usable both as element text and
        // inside a quoted attribute of either quote style.
        case '<':  sb.append( "&lt;" );   break;
        case '>':  sb.append( "&gt;" );   break;
        case '&':  sb.append( "&amp;" );  break;
        case '"':  sb.append( "&quot;" ); break;
        case '\'': sb.append( "&#39;" );  break;
        default:   sb.append( c );
      }
    }
    return( sb.toString() );
  }

}  // End of KFClocationsReport.java
