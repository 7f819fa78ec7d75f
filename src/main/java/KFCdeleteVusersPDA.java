/*
 * Serves the virtual-account deletion page to PDA browsers. It reuses the parent's form and
 * deletion logic and replaces only the trailer, which becomes a Help button. The private fields
 * mirror the parent's and are set from the same constructor arguments so writeTrailer can use
 * them.
 */
import java.io.PrintWriter;

public class KFCdeleteVusersPDA extends KFCdeleteVusers
{

  private PrintWriter    writer;
  private KFCservlet     servletMain;
  private KFCprofile     profile;
/**
 *  Constructor - Save parameters passed
 */
  public KFCdeleteVusersPDA (KFCservlet servletMain, PrintWriter writer, KFCprofile profile)
  {
    super(servletMain, writer, profile);

    String methodName = "[KFCdeleteVusersPDA:KFCdeleteVusersPDA] ";
    this.servletMain = servletMain;
    this.profile = profile;
    servletMain.debugLog(profile.getSessionId(), 2, methodName, null);
    this.writer = writer;
  }

/**
 *  Paint the trailer.
 */
  public void writeTrailer()
  {
    servletMain.debugLog(profile.getSessionId(), 2, "[KFCdeleteVusersPDA:writeTrailer] ", null);
    // encodeURL lets the servlet container add the session id to the link when cookies are not in
    // use.
    String buttontbl = profile.getResponse().encodeURL(getHelpDir() + "/kfovirtacct.htm");
    String finishtbl = profile.getResponse().encodeURL("/KFCservlet/" + "kfcaimenu.html");

    writer.println("<left>");
    // The fixed window name makes repeated Help clicks reuse one browser window instead of opening
    // new ones.
    writer.println("<input type=\"BUTTON\" value=\"Help\" onClick=\"window.open('"+buttontbl+"', '"+"CANDLEPDA"+"');\">");
    writer.println("</left>");
    writer.println("</body>");
    writer.println("</html>");
  }
}
