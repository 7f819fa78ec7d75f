/*
 * Writes the end of an availability alert page for Pocket PC clients: Print and Help as plain
 * links, then the closing body and html tags. The constructor passes its arguments to KFCalertAva
 * and keeps its own references for writeTrailer.
 */
import java.io.PrintWriter;

public class KFCalertAvaPocketPC extends KFCalertAva {

    private PrintWriter    out;
    private KFCservlet     servletMain;  
    private KFCprofile     profile;

    public KFCalertAvaPocketPC(KFCservlet servletMain, PrintWriter out, KFCprofile profile) {

      super(servletMain, out ,profile);

      final String method = "[KFCalertAvaPocketPC:KFCalertAvaPocketPC] ";

      this.servletMain = servletMain;
      this.profile     = profile;

      this.servletMain.debugLog(this.profile.getSessionId(), 2, method, "Entry:");

      this.out = out;
    }

    public void writeTrailer() {

      final String method = "[KFCalertAvaPocketPC:writeTrailer] ";

      servletMain.debugLog(profile.getSessionId(), 2, method, null);

      // Create URLs for Help and Print buttons
      String urlPrint = profile.getResponse().encodeURL("/KFCservlet/" + "kfcprnmenu.html");
      String urlHelp  = profile.getResponse().encodeURL(getHelpDir() + "/kfoalerts.htm");
      servletMain.getGotoMenuURL(profile);

      out.println("<left>");
      // With no target or script, these links open in the current window, unlike the PDA trailer's
      // window.open buttons.
      out.println("<a href=\"" + urlPrint + "\" >Print</a>");
      out.println("<a href=\"" + urlHelp + "\" >Help</a>");
      out.println("</left>");
      out.println("</body>");
      out.println("</html>");
    }
}
