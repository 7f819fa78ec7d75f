/*
 * Writes the end of an availability alert page for PDA clients. The constructor passes the
 * servlet, writer and profile to KFCalertAva and keeps its own references for writeTrailer.
 * writeTrailer prints Print and Help buttons that open their pages through window.open, then
 * closes body and html, so it must be the last output of the page.
 */
import java.io.PrintWriter;

public class KFCalertAvaPDA extends KFCalertAva {

    private PrintWriter    out;
    private KFCservlet     servletMain;  
    private KFCprofile     profile;

    public KFCalertAvaPDA(KFCservlet servletMain, PrintWriter out, KFCprofile profile) {

      super(servletMain, out ,profile);

      final String method = "[KFCalertAvaPDA:KFCalertAvaPDA] ";

      this.servletMain = servletMain;
      this.profile     = profile;

      this.servletMain.debugLog(this.profile.getSessionId(), 2, method, "Entry:");

      this.out = out;
    }

    public void writeTrailer() {

      final String method = "[KFCalertAvaPDA:writeTrailer] ";

      servletMain.debugLog(profile.getSessionId(), 2, method, null);

      // Create URLs for Help and Print buttons
      String urlPrint = profile.getResponse().encodeURL("/KFCservlet/" + "kfcprnmenu.html");
      // encodeURL lets the servlet container add the session id to the link when cookies are not
      // used.
      String urlHelp  = profile.getResponse().encodeURL(getHelpDir() + "/kfoalerts.htm");
      servletMain.getGotoMenuURL(profile);

      out.println("<left>");
      out.println("<input type=\"BUTTON\" value=\"Print\" "
					+ "onClick=\"window.open('" + urlPrint + "', '"
								 + "SAMPLEPDA" + "');\">");
      out.println("<input type=\"BUTTON\" value=\"Help\" "
                    + "onClick=\"window.open('" + urlHelp + "', '"
								 + "SAMPLEPDA" + "');\">");
      out.println("</left>");
      out.println("</body>");
      out.println("</html>");
    }
}
