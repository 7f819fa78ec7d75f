/*
 * Writes the account page trailer for Pocket PC clients as two plain links, to virtual accounts
 * and to help. The constructor hands its arguments to the superclass and keeps its own copies of
 * the servlet, profile and writer for use in the trailer.
 */
import java.io.PrintWriter;

public class KFCmanageAccountPocketPC extends KFCmanageAccount {

   private PrintWriter printw;
   
   private KFCservlet servletMain;
   private KFCprofile profile;

   public KFCmanageAccountPocketPC( KFCservlet servletMain, PrintWriter printw, KFCprofile profile ) {
      super(servletMain, printw, profile);
      final String methodName = "[KFCmanageAccountPocketPC:KFCmanageAccountPocketPC] ";
      this.servletMain = servletMain;
      this.profile = profile;
      servletMain.debugLog( profile.getSessionId(), 2,
                            methodName, "Entry:" ); 
        
      this.printw = printw;      

   }  /* end KFCmanageAccountPocketPC() */

   public void writeTrailer() {

      servletMain.debugLog( profile.getSessionId(), 2, "[KFCmanageAccountPocketPC:writeTrailer] ", null);

      // Unlike the other device trailers, no menu URL is built here.
      String webappUrl = profile.getResponse().encodeURL("/KFCservlet/" + 
                            "kfcdelvuser.html");  
                                    
      // The help page path is built from getHelpDir and then passed through encodeURL, like the
      // virtual accounts link.
      String helpUrl = profile.getResponse().encodeURL(getHelpDir() + "/kfomyacct.htm");
                            
      printw.println("<a href=\"" + webappUrl + "\" >Virtual Accounts</a>");
      printw.println("<a href=\"" + helpUrl + "\" >Help</a>");
               
   }  /* end writeTrailer()  */
}  /* end KFCmanageAccountPocketPC   */
