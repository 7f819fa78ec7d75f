/*
 * Writes the account page trailer for PDA clients by overriding writeTrailer from
 * KFCmanageAccount. The constructor hands its arguments to the superclass and keeps its own copies
 * of the servlet, profile and writer, which writeTrailer then uses for logging, URL encoding and
 * output.
 */
import java.io.PrintWriter;

public class KFCmanageAccountPDA extends KFCmanageAccount {

   private PrintWriter printw;
   
   private KFCservlet servletMain;
   private KFCprofile profile;

   public KFCmanageAccountPDA( KFCservlet servletMain, PrintWriter printw, KFCprofile profile ) {
      super(servletMain, printw, profile);
      final String methodName = "[KFCmanageAccountPDA:KFCmanageAccountPDA] ";
      this.servletMain = servletMain;
      this.profile = profile;
      servletMain.debugLog( profile.getSessionId(), 2,
                            methodName, "Entry:" ); 
        
      this.printw = printw;      

   }  /* end KFCmanageAccountPDA() */

   public void writeTrailer() {

      servletMain.debugLog(profile.getSessionId(), 2, "[KFCmanageAccountPDA:writeTrailer] ", null);

      profile.getResponse().encodeURL("/KFCservlet/" + 
                           "kfcaimenu.html");

      // encodeURL may add the session id to the URL when the client does not keep session cookies,
      // so the page opened from the trailer stays in the same session.
      String webappUrl = profile.getResponse().encodeURL("/KFCservlet/" + 
                           "kfcdelvuser.html");  
                                    
      String helpUrl = profile.getResponse().encodeURL(getHelpDir() + "/kfomyacct.htm");
                            
      printw.println("<BR>");
      // Both buttons open their page in the window named CANDLEPDA, so a second click reuses the
      // window the first one opened.
      printw.println("<input type=\"BUTTON\" value=\"Virtual Accounts\" onClick=\"window.open('" + 
                 webappUrl + "', '" + "CANDLEPDA" + "');\">");
      printw.println("<input type=\"BUTTON\" value=\"Help\" onClick=\"window.open('" + 
                 helpUrl + "', '" + "CANDLEPDA" + "');\">");
               
   }  /* end writeTrailer()  */
}  /* end KFCmanageAccountPDA  */
