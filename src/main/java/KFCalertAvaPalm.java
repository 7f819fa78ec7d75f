/*
 * Writes the end of an availability alert page for Palm clients, using plain links instead of the
 * scripted buttons of the PDA trailer. The constructor hands its arguments to KFCalertAva and
 * keeps its own references. writeTrailer prints Menu, Print and Help links, then closes body and
 * html.
 */
import java.io.PrintWriter;

public class KFCalertAvaPalm extends KFCalertAva {

    private PrintWriter    out;
    private KFCservlet     servletMain;  
    private KFCprofile     profile;

    public KFCalertAvaPalm(KFCservlet servletMain, PrintWriter out, KFCprofile profile) {

      super(servletMain, out ,profile);

      final String method = "[KFCalertAvaPalm:KFCalertAvaPalm] ";

      this.servletMain = servletMain;
      this.profile     = profile;

      this.servletMain.debugLog(this.profile.getSessionId(), 2, method, "Entry:");

      this.out = out;
    }

    public void writeTrailer() {

      final String method = "[KFCalertAvaPalm:writeTrailer] ";

      servletMain.debugLog(profile.getSessionId(), 2, method, null);

      // Create URLs for Menu, Help and Print buttons
      String urlPrint = profile.getResponse().encodeURL("/KFCservlet/" + "kfcprnmenu.html");
      String urlHelp  = profile.getResponse().encodeURL(getHelpDir() + "/kfoalerts.htm");
      // The menu URL comes ready-made from the servlet and is not passed through encodeURL here.
      String urlMenu = servletMain.getGotoMenuURL(profile);

      out.println("<left>");
      out.println("<a href=\"" + urlMenu + "\" button>Menu</a>");
      out.println("<a href=\"" + urlPrint + "\" button>Print</a>");
      out.println("<a href=\"" + urlHelp + "\" button>Help</a>");
      out.println("</left>");
      out.println("</body>");
      out.println("</html>");
    }
}
