import java.io.PrintWriter;

/**
* class defining the Pocket PC print setup object used to process user requested report print subscriptions
*/
public class KFCprintSetupPocketPC extends KFCprintSetup {

  private PrintWriter writer;                               // define print writer
  private KFCservlet servletMain;                        // define servlet instance
  private KFCprofile profile;                            // define profile

  /**
  * constructor for class
  * @param servletMain : servlet instance
  * @param writer : print writer instance
  * @param profile : user profile for the session
  */
  public KFCprintSetupPocketPC(KFCservlet servletMain,
                             PrintWriter writer,
                             KFCprofile profile) {

    super(servletMain, writer, profile);                     // call super class

    String msgKey = "[KFCprintSetupPocketPC:KFCprintSetupPocketPC] ";  // define message key

    this.servletMain = servletMain;                       // save servlet instance
    this.profile = profile;                               // save profile

    this.servletMain.debugLog(this.profile.getSessionId(), 2, msgKey, "Entry:");

    this.writer = writer;                                    // save print writer

    return;                                                  // return

  }

  /**
  * method to write HTML trailer
  */
  public void writeTrailer(int page) {

    servletMain.debugLog(profile.getSessionId(), 2, "[KFClocationsReportPocketPC:writeTrailer] ", null);

    String palmHelpUrl = profile.getResponse().encodeURL("/candlePDA/"+"palm_help.html");  // URL to palm help page

    servletMain.getGotoMenuURL(profile);

    // write HTML trailer
    writer.println("<left>");
    writer.println("<a href="+"\""+palmHelpUrl+"\""+" >"+"Help"+"</a>");
    writer.println("</left>");

    writer.println("</body>");
    writer.println("</html>");

    return;                                                      // return

  }

}
