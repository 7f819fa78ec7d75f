/*
 * Device variant of the set-and-go-to handler that changes only the MENU target. getGoToPageMenu
 * returns the session-encoded /kfcreportsmenuweb.html path, and all other routing is inherited
 * from KFCsetAndGoTo.
 */
import java.io.PrintWriter;

public class KFCsetAndGoToPDA extends KFCsetAndGoTo
{
   private PrintWriter writer;
   private KFCservlet servletMain;    
   private KFCprofile profile;

   
   public KFCsetAndGoToPDA( KFCservlet myServlet, 
                         PrintWriter myWriter, KFCprofile myProfile  )
   {
      super( myServlet, myWriter, myProfile );
      String myName = "[KFCsetAndGoToPDA:KFCsetAndGoToPDA] ";
      this.servletMain = myServlet;
      this.profile = myProfile;
      servletMain.debugLog( profile.getSessionId(), 2, myName, "Entry:" );
      this.writer = myWriter;
   }

   public String getGoToPageMenu()
   {
      String myName = "[KFCsetAndGoToPDA:getGoToPageMenu] ";
  
      servletMain.debugLog( profile.getSessionId(), 2, myName, null ); 
   
      return profile.getResponse().encodeURL( "/kfcreportsmenuweb.html" );
   }
}
