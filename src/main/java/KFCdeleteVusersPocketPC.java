/*
 * Serves the virtual-account deletion page to Pocket PC browsers. It reuses the parent's form and
 * deletion logic and overrides the trailer with a single plain Help link, with no Finish link and
 * no pop-up window. The fields hold the constructor arguments for that trailer.
 */
import java.io.PrintWriter;

public class KFCdeleteVusersPocketPC extends KFCdeleteVusers
{

  private PrintWriter    writer;
  private KFCservlet     servletMain;
  private KFCprofile     profile;
/**
 *  Constructor - Save parameters passed
 */
  public KFCdeleteVusersPocketPC (KFCservlet servletMain, PrintWriter writer, KFCprofile profile)
  {
    super(servletMain, writer, profile);

    String methodName = "[KFCdeleteVusersPocketPC:KFCdeleteVusersPocketPC] ";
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
    servletMain.debugLog(profile.getSessionId(), 2, "[KFCdeleteVusersPocketPC:writeTrailer] ", null);
    // encodeURL keeps the session id on the link when the browser does not accept cookies.
    String buttontbl = profile.getResponse().encodeURL(getHelpDir() + "/kfovirtacct.htm");
    String finishtbl = profile.getResponse().encodeURL("/KFCservlet/" + "kfcaimenu.html");

    writer.println("<left>");
    writer.println("<a href=\""+buttontbl+"\" >Help</a>");
    writer.println("</left>");
    writer.println("</body>");
    writer.println("</html>");
  }
}
