/*
 * Renders the serviceability report as an HTML page for a desktop browser, one table row per entry
 * and at most ten rows per page. The constructor copies any URL and LOC form parameters into the
 * shared profile, so writeReport fetches data for the latest selection. writeReport has two paths.
 * When an index-bar button sends BIDX, it reuses the parsed data cached in profile.servData.
 * Otherwise it uses the supplied bytes, or fetches report type 7 when there are none, parses them
 * into servData and caches them back in the profile. It then writes the header, selectors, index
 * bar, rows, footnote, buttons and trailer, in that order.
 */
import java.io.PrintWriter;
import java.net.URLEncoder;

public class KFCserviceabilityReportBrowser extends KFCserviceabilityReport
{
   private PrintWriter writer;
   private KFCservlet servletMain;    
   private KFCprofile profile;
   /**
    * Target of the selection boxes and the index bar, so switching selection or paging reloads
    * this same report.
    */
   private String reportURL = "kfcsvcabl.html";
   
   /**
    * Copies URL and LOC into profile.selectedURL and profile.selectedLocation only when present. A
    * request without them keeps the earlier selection, which writeReport later passes to
    * getReportData.
    */
   public KFCserviceabilityReportBrowser( KFCservlet myServlet, 
                                      PrintWriter myWriter, 
                                      KFCprofile myProfile  )
   {
      super( myServlet, myWriter, myProfile );

      String myName = "[KFCserviceabilityReportBrowser:KFCserviceabilityReportBrowser] ";
      servletMain = myServlet;
      profile = myProfile;
      servletMain.debugLog( sessionId, 2, myName, "Entry:" );
      writer = myWriter;
      String tmpStr;

      // handle user switch location or url requests
      tmpStr = servletMain.getFormParameter( "URL", profile );
      if ( tmpStr != null )
      {
         profile.selectedURL = tmpStr;
      }
      tmpStr = servletMain.getFormParameter( "LOC", profile );
      if ( tmpStr != null )
      {
         profile.selectedLocation = tmpStr;
      }
   }

   /**
    * Returns false before writing anything when validateSelectedURL fails, BIDX is not a number,
    * no data can be obtained or parsing fails. If a row's timestamps are too short, the page is
    * still finished but false is returned.
    */
   public boolean writeReport( byte[] myData, String myHost )
   {
      String myName = "[KFCserviceabilityReportBrowser:writeReport] ";
   
      servletMain.debugLog( sessionId, 2, myName, "Entry: serverName<" + myHost + ">" ); 
   
      KFCserviceabilityEntry sEntry;
      // idx is the first entry shown on this page: 0 for a fresh report, the BIDX value when
      // paging. topIdx is the total entry count.
      int idx = 0, topIdx = 0;
      byte [] myInput = myData;
      int errorFound = 0;
   
      this.setHelpName( "/kfoservice.htm" );

      if ( ! validateSelectedURL() )
      {
         return false;
      }

      // check for index bar (top, bottom, next, previous) button
      String bIdx = servletMain.getFormParameter( "BIDX", profile );
      // Paging reuses the cache only if profile.servData already holds a KFCserviceabilityData.
      // Otherwise even a BIDX request rebuilds the data and starts at entry 0.
      if ( ( bIdx != null ) && ( profile.servData instanceof KFCserviceabilityData ) ) 
      {
         servData = (KFCserviceabilityData) profile.servData;
         servletMain.debugLog( sessionId, 2, myName, "BY URL (Top, Bottom, Next, Presvious) button case." );
         try
         {
            idx = Integer.parseInt( bIdx );
         }
         catch( NumberFormatException e )
         {
            servletMain.debugLog( sessionId, 1, myName, "Error: " + e );
            return false;
         }            
      }
      else
      {
         // A null myData means the caller supplied nothing, so report type 7 is fetched for the
         // profile's selected location, URL and organization, with the fixed arguments shown.
         if ( myInput == null )
         {
            myInput = getReportData( 7, profile.selectedLocation, profile.selectedURL, profile.organization, 1000, 0, false );
            if ( myInput == null )
            {
               servletMain.debugLog( sessionId, 2, myName, "reportResponse = null" );
            
               return false;
            }
         }
         
         // setServData parses the bytes into servData, and any nonzero result is a failure.
         // Storing the result in the profile lets later BIDX requests page through it without
         // fetching again.
         if ( setServData( myInput, 7, servData ) != 0 )
         {
            return false;
         }
         profile.servData = servData;
      }

      if ( servletMain.debugLevel == 3 )
         servData.printServiceabilityData();

      int count =0;

      topIdx = servData.getServiceabilityCount();

      servletMain.debugLog( sessionId, 2, myName, "idx=" + idx + " topIdx=" + topIdx );

      writeHeader( null,
                   servletMain.getText( profile.getLanguage(), "KFCHDR013" ),
                   servletMain.getText( profile.getLanguage(), "KFCRPT036" ) + "<br>(" + servletMain.getText( profile.getLanguage(), "KFCRPT037" ) + ")",
                   null );

      writer.println( "<center>" );

      // display the sample interval
      writer.println( "<font color=\"#3333CC\" face=arial size=2>" + servletMain.getText( profile.getLanguage(), "KFCRPT033" ) + "&nbsp;" + formatIntervalTime( servData.getSampleInterval(), false ) + "</font><br>" );

      // display the time zone
      writer.println( "<font color=\"#3333CC\" face=arial size=2>" + servletMain.getText( profile.getLanguage(), "KFCRPT034" ) + "&nbsp;" + servletMain.timeZoneName + "</font><br>" );
      // The boxes are prefilled from the parsed data's URL and location and submit to reportURL,
      // where the constructor of the next request applies the new choice.
      writeLocURLSelectBoxes( servData.getURL(), servData.getGeoLocation(), reportURL, "bar3.gif" );

      // buildIndexBar works from the current start and the total. Nothing is written when it
      // leaves indexBar null.
      buildIndexBar( idx, topIdx, reportURL, null );
      if ( indexBar != null )
      {
         writer.println( indexBar );
      }

      writer.println( "<table border=1 cellspacing=0 width=75%>" );
      writer.println( "<tbody>" );
      writer.println( "<tr>" );
      writer.println( "   <td align=\"CENTER\" width=\"20%\"><small><font color=\"#FF9933\" face=\"arial\"><b>" + servletMain.getText( profile.getLanguage(), "KFCRPT020" ) + "</b></font></small></td>" );
      writer.println( "   <td align=\"CENTER\" width=\"40%\"><small><font color=\"#FF9933\" face=\"arial\"><b>" + servletMain.getText( profile.getLanguage(), "KFCRPT038" ) + "</b></font></small></td>" );
      writer.println( "   <td align=\"CENTER\" width=\"40%\"><small><font color=\"#FF9933\" face=\"arial\"><b>" + servletMain.getText( profile.getLanguage(), "KFCRPT039" ) + "</b></font></small></td>" );
      writer.println( "</tr>" );

      // Built once and shared by every row. The URL and location are URL-encoded, and the
      // separator is written as &amp; because the link sits inside an href attribute.
      String refReportButtonLink = profile.getResponse().encodeURL( "/KFCservlet/kfcrelabl.html?" 
                                                                    + "URL=" + URLEncoder.encode( servData.getURL() ) 
                                                                    + "&amp;" + "LOC=" + URLEncoder.encode( servData.getGeoLocation() ) 
                                                                    + "&amp;" + "SIGNONTYPE=IEWEBMON" );

      // With no entries, a single placeholder row of zeros is written, with KFCRPT012 text in the
      // third column.
      if ( topIdx == 0 )
      {
         writer.println( "<tr>" );
         writer.println( "   <td align=\"center\"><font color=\"#3333CC\" face=\"arial\"><small> 00/00 </small></font></td>" );
         writer.println( "   <td align=\"center\"><small><a href=\"" 
                              + refReportButtonLink 
                              + "\"><font color=\"#3333CC\" face=\"arial\"> 00:00:00-00:00:00 </font></small></a></td>" );
         writer.println( "   <td align=\"center\"><font color=\"#3333CC\" face=\"arial\"><small>"
                              + servletMain.getText( profile.getLanguage(), "KFCRPT012" )
                              + "</small></font></td>" );
         writer.println( "</tr>" );
      }
      else
      {
         // Starts at idx and stops at the end of the data or after ten rows. If BIDX is at or
         // beyond topIdx, no rows are written.
         for ( count=0; idx < topIdx; idx++ )
         {
            sEntry = servData.getServiceabilityData( idx );
            String datePart;
            String startTimePart;
            String endTimePart;
   
            try
            {
               // Fields are cut at fixed character positions: 5 characters from offset 4 for the
               // date, and 8 characters from offset 15 for each time. Any timestamp shorter than
               // 23 characters throws.
               datePart = sEntry.downTimeStampStart.substring( 4, 9 );
                                
               startTimePart = sEntry.downTimeStampStart.substring( 15, 23 );
                       
               endTimePart = sEntry.downTimeStampEnd.substring( 15, 23 );
            }
            catch( IndexOutOfBoundsException e )
            {
               servletMain.debugLog( sessionId, 1, myName, "Error: " + e );
               // Rows already written stay on the page. The loop stops, the page is still closed
               // normally, and the flag makes the method return false at the end.
               errorFound = 1;
               break;
            }

            writer.println( "<tr>" );
            writer.println( "   <td align=\"center\"><small><font color=\"#3333CC\" face=\"arial\">" + datePart + "</font></small></td>" );
            // Every row links to the same kfcrelabl.html link built above, not to a per-entry
            // link.
            writer.println( "   <td align=\"center\"><small><font color=\"#3333CC\" face=\"arial\"><a href=\"" 
                             + refReportButtonLink 
                             + "\">" + startTimePart + " - " + endTimePart + "</font></small></a></td>" );
            writer.println( "   <td align=\"center\"><small><font color=\"#3333CC\" face=\"arial\">" + formatIntervalTime( sEntry.downTime, true ) + "</font></small></td>" );
            writer.println( "</tr>" );

            // Example: idx 20 and topIdx 35 write entries 20 to 29, then the tenth row triggers
            // the break.
            count = count + 1;

            // show at most 10 entries per page
            if ( count == 10 )
            {
               break;
            }
         }
      }
      writer.println( "</tbody>" );
      writer.println( "</table>" );
   
   
      writeFootnote( servletMain.getText( profile.getLanguage(), "KFCRPT002" ) );
   
      writer.println( "</center>" );
   
      writeActionButtons();
   
      // Records report type 7, the same type fetched above, as the profile's last request.
      profile.lastReportRequest = 7;
   
      // The trailer is written even when errorFound is set, so the page stays complete before
      // false is returned.
      writeTrailer();
   
      // check for internal error
      if ( errorFound != 0 )
      {
         return false;
      }
      return true;
   }
}
