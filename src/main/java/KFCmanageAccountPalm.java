/*
 * Writes the account page trailer for Palm clients as three anchor links: menu, virtual accounts
 * and help. The constructor hands its arguments to the superclass and keeps its own copies of the
 * servlet, profile and writer. writeReportCall is overridden too, so the superclass's version of
 * it is not used for Palm pages.
 */
import java.io.PrintWriter;

public class KFCmanageAccountPalm extends KFCmanageAccount {

   private PrintWriter printw;
   
   private KFCservlet servletMain;
   private KFCprofile profile;

   public KFCmanageAccountPalm( KFCservlet servletMain, PrintWriter printw, KFCprofile profile ) {
      super(servletMain, printw, profile);
      final String methodName = "[KFCmanageAccountPalm:KFCmanageAccountPalm] ";
      this.servletMain = servletMain;
      this.profile = profile;
      servletMain.debugLog( profile.getSessionId(), 2,
                            methodName, "Entry:" ); 
        
      this.printw = printw;      

   }  /* end KFCmanageAccountPalm() */

   /**
    * Writes nothing and always returns true. It only logs the user name, whatever the sysid holds.
    */
   public boolean writeReportCall( byte[] sysid, String userName ) {
      servletMain.debugLog( profile.getSessionId(), 2,
                            "[KFCmanageAccountPalm:writeReportCall] ",
                            "Entry: userName<" + userName + ">" ); 
      return true;
   }  /* end writeReportCall() */
   public void writeTrailer() {

      servletMain.debugLog(profile.getSessionId(), 2, "[KFCmanageAccountPalm:writeTrailer] ", null);

      // Each link is passed through encodeURL so that the session id can travel in the URL when
      // cookies are not available.
      String menuUrl = profile.getResponse().encodeURL("/KFCservlet/" + 
                            "kfcaimenu.html");

      String webappUrl = profile.getResponse().encodeURL("/KFCservlet/" + 
                            "kfcdelvuser.html");  
                                    
      String helpUrl = profile.getResponse().encodeURL(getHelpDir() + "/kfomyacct.htm");
                            
      // The links are written one per line, in the order menu, virtual accounts, help.
      printw.println("<a href=\"" + menuUrl + "\" button>Menu</a>");
      printw.println("<a href=\"" + webappUrl + "\" button>Virtual Accounts</a>");
      printw.println("<a href=\"" + helpUrl + "\" button>Help</a>");
               
   }  /* end writeTrailer()  */
}  /* end KFCmanageAccountPalm   */
