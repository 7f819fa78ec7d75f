/*
 * Turns a navigation request into a page change and writes no HTML itself. writeReport reads the
 * PAGE, LOC, URL, SEGMENT and CURRENT form parameters. It first applies and stores any location or
 * URL change in the profile, then maps the request to a session-encoded page path and hands it to
 * servletMain.gotoPage. The MENU target comes from getGoToPageMenu, which device-specific
 * subclasses override.
 */
import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;

public class KFCsetAndGoTo extends KFCreport
{
   private PrintWriter writer;
   private KFCservlet servletMain;    
   private KFCprofile profile;

   
   public KFCsetAndGoTo( KFCservlet myServlet, 
                         PrintWriter myWriter, KFCprofile myProfile  )
   {
      super( myServlet, myWriter, myProfile );
      String myName = "[KFCsetAndGoTo:KFCsetAndGoTo] ";
      this.servletMain = myServlet;
      this.profile = myProfile;
      servletMain.debugLog( profile.getSessionId(), 2, myName, "Entry:" );
      this.writer = myWriter;
   }

   /**
    * Returns false when none of PAGE, SEGMENT or CURRENT is present, when PAGE names no known
    * target, or when gotoPage throws. Otherwise it returns true.
    */
   public boolean writeReport( byte[] myData, String myHost )
   {
      String myName = "[KFCsetAndGoTo:writeReport] ";
  
      servletMain.debugLog( profile.getSessionId(), 2, myName, null );
   
      servletMain.printFormParms( profile );
      
      String toPage = servletMain.getFormParameter( "PAGE", profile );
      String myLoc =  servletMain.getFormParameter( "LOC", profile );
      String myURL =  servletMain.getFormParameter( "URL", profile );
      String mySegment =  servletMain.getFormParameter( "SEGMENT", profile );
      String myCurrent =  servletMain.getFormParameter( "CURRENT", profile );
      String urlString;

      // One of the three is required. SEGMENT or CURRENT alone is enough, because their branches
      // are tested before toPage is used.
      if ( toPage == null && mySegment == null && myCurrent == null )
      {
         servletMain.debugLog( profile.getSessionId(), 1, myName, "Error: invalid PAGE argument." );
         return false;
      }
      
      // first change location or url
      if ( myLoc != null || myURL != null )
      {
         // Location and URL are set by separate calls, each passing null for the other part. The
         // profile is persisted only when at least one of them was given.
         if ( myLoc != null )
         {
            servletMain.setProfileURL( myLoc, null, profile );
         } 
         if ( myURL != null )
         {
            servletMain.setProfileURL( null, myURL, profile );
         }
      
         servletMain.writeStoredProfile( profile );
      }

      // SEGMENT wins over CURRENT, and both win over PAGE. For example, SEGMENT=1 with PAGE=AVA
      // goes to GOTOPAGE=SEG2, not to kfcavalbl.html.
      if ( mySegment != null ) urlString = profile.getResponse().encodeURL( "/kfcurlbyloc.html?GOTOPAGE=SEG2" );
      else if ( myCurrent != null ) urlString = profile.getResponse().encodeURL( "/kfcurlbyloc.html?GOTOPAGE=OVERVIEW" );
      else if ( toPage.equals( "MENU" ) ) urlString = getGoToPageMenu();
      else if ( toPage.equals( "AVA" ) ) urlString = profile.getResponse().encodeURL( "/kfcavalbl.html" );
      else if ( toPage.equals( "RSP" ) ) urlString = profile.getResponse().encodeURL( "/kfcnetrsp.html" );         
      else if ( toPage.equals( "REL" ) ) urlString = profile.getResponse().encodeURL( "/kfcrelabl.html" );         
      else if ( toPage.equals( "SRV" ) ) urlString = profile.getResponse().encodeURL( "/kfcsvcabl.html" );         
      else if ( toPage.equals( "SEG" ) ) urlString = profile.getResponse().encodeURL( "/kfcurlbyloc.html?GOTOPAGE=SEG2" );         
      else if ( toPage.equals( "AVABYLOC" ) ) urlString = profile.getResponse().encodeURL( "/kfcurlbyloc.html?GOTOPAGE=BYAVA" );         
      else if ( toPage.equals( "RSPBYLOC" ) ) urlString = profile.getResponse().encodeURL( "/kfcurlbyloc.html?GOTOPAGE=BYRSP" );
      else 
      {
         servletMain.debugLog( profile.getSessionId(), 1, myName, "Error: invalid toPage <" +  toPage + ">" );
         return false;
      }
   
      try
      {
          servletMain.gotoPage( urlString, profile );
         return true;
      }
      catch( ServletException e )
      {
         servletMain.debugLog( profile.getSessionId(), 1, myName, "Error: " + e );
         return false;
      }
      catch( IOException e )
      {
         servletMain.debugLog( profile.getSessionId(), 1, myName, "Error: " + e );
         return false;
      }
   }
}
