/*
 * Device variant of the set-and-go-to handler that changes only the MENU target. getGoToPageMenu
 * returns the session-encoded /kfcreportsmenu.html path, and all other routing is inherited from
 * KFCsetAndGoTo.
 */
import java.io.PrintWriter;

public class KFCsetAndGoToPalm extends KFCsetAndGoTo
{
   private PrintWriter writer;
   private KFCservlet servletMain;    
   private KFCprofile profile;

   
   public KFCsetAndGoToPalm( KFCservlet myServlet, 
                         PrintWriter myWriter, KFCprofile myProfile  )
   {
      super( myServlet, myWriter, myProfile );
      String myName = "[KFCsetAndGoToPalm:KFCsetAndGoToPalm] ";
      this.servletMain = myServlet;
      this.profile = myProfile;
      servletMain.debugLog( profile.getSessionId(), 2, myName, "Entry:" );
      this.writer = myWriter;
   }

   public String getGoToPageMenu()
   {
      String myName = "[KFCsetAndGoToPalm:getGoToPageMenu] ";
  
      servletMain.debugLog( profile.getSessionId(), 2, myName, null ); 
   
      return profile.getResponse().encodeURL( "/kfcreportsmenu.html" );
   }
}
