import java.io.PrintWriter;

/**
* class defining the palm print setup object used to process user requested report print subscriptions
*/
public class KFCprintSetupPalm extends KFCprintSetup {

  private PrintWriter writer;                               // define print writer
  private KFCservlet servletMain;                        // define servlet instance
  private KFCprofile profile;                            // define profile

  /**
  * constructor for class KFCprintSetupPalm
  * @param servletMain : servlet instance
  * @param writer : print writer instance
  * @param profile : user profile for the session
  */
  public KFCprintSetupPalm(KFCservlet servletMain,
                             PrintWriter writer,
                             KFCprofile profile) {

    super(servletMain, writer, profile);                     // call super class

    String msgKey = "[KFCprintSetupPalm:KFCprintSetupPalm] ";  // define message key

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

    servletMain.debugLog(profile.getSessionId(), 2, "[KFClocationsReportPalm:writeTrailer] ", null);

    String palmHelpUrl = profile.getResponse().encodeURL("/candlePDA/"+"palm_help.html");  // URL to palm help page

    String gotoMenuURL = servletMain.getGotoMenuURL(profile);

    // write HTML trailer
    writer.println("<left>");
    writer.println("<a href="+"\""+gotoMenuURL+"\""+" button"+">"+"Menu"+"</a>");
    writer.println("<a href="+"\""+palmHelpUrl+"\""+" button"+">"+"Help"+"</a>");
    writer.println("</left>");

    writer.println("</body>");
    writer.println("</html>");

    return;                                                      // return

  }

}
