/*
 * Browser version of the subscription page. writeReport builds a complete standalone HTML page
 * itself and does not use the inherited header and trailer, and every visible string is looked up
 * by message key in the profile's language. It calls processRequest, which subclasses such as
 * KFCprintSetupSM3 replace, so the checks and the storage step depend on the runtime class. The
 * class keeps its own copies of the servlet, writer and profile, and it fills the inherited
 * sessionId.
 */
import java.io.PrintWriter;

public class KFCprintSetupBrowser extends KFCprintSetup {

  private PrintWriter writer;                     // define print writer
  private KFCservlet servletMain;                 // define servlet instance
  private KFCprofile profile;                     // define profile

  public KFCprintSetupBrowser(KFCservlet servletMain,
                          PrintWriter writer,
                          KFCprofile profile) {

    super(servletMain, writer, profile);

    String msgKey = "[KFCprintSetupBrowser:KFCprintSetupBrowser] ";  // define message key

    this.servletMain = servletMain;                                 // save servlet instance
    this.profile = profile;                                         // save profile
    // Set only when a profile is given; otherwise sessionId keeps its inherited value for the
    // debug log below.
    if (this.profile != null) {                                     // if profile parm not null
      // save session id into inherited variable
      sessionId = this.profile.getSessionId();
    }
    this.servletMain.debugLog(sessionId, 2, msgKey, "Entry:");

    this.writer = writer;                                           // save print writer

    return;                                                         // return

  }

  /**
  * method to write report contents to print writer
  * @param xmlStream - XML input stream to be processed
  */
  public boolean writeReport(byte[] xmlStream,
                             String xslFileName) {

    String msgKey = "[KFCprintSetupBrowser:writeReport] ";// define message key
    servletMain.debugLog(profile.getSessionId(), 2, msgKey, "Entry:");

    // Stays -1 unless a request type was read.
    int appType = -1;                                               // init application type

    // The head and heading are written before processRequest runs, so they appear on both success
    // and failure; KFCRPT087 serves as both window title and page heading.
    writer.println("<html>");
    writer.println("<head>");
    writer.println("<title>Web Availability Monitor - " + servletMain.getText(profile.getLanguage(), "KFCRPT087") + "</title>");
    writer.println("<meta http-equiv=\"Pragma\" content=\"no-cache\">");
    writer.println("<meta http-equiv=\"Cache-Control\" content=\"no-cache\">");
    writer.println("</head>");
    writer.println("<body>");
    writer.println("<center>");
    writer.println("<font size=\"4\" face=\"Arial\">"+ servletMain.getText(profile.getLanguage(), "KFCRPT087") + "</font><br>");

    // A subclass override of processRequest, such as the one in KFCprintSetupSM3, runs here
    // instead of the inherited one.
    if (processRequest()) {                                         // process print request

      // Cannot throw, since success means the type string already parsed as an int.
      appType = (Integer.parseInt(parmPrintRequestType));             // get application type

      // write request entry
      writer.println("<br><font color=#008000><b>" + servletMain.getText(profile.getLanguage(), "KFCRPT088") + "</b></font><br><br>");
      writer.println("</center>");      
      writer.println("<font size=\"2\" face=\"Arial\" color=#000080>");      
      writer.println("<left>");
      // KFCRPT089 takes the application name, and KFCRPT090 takes the email, the hour as typed and
      // the time zone name; the two texts are joined with a space.
      writer.println( servletMain.getText(profile.getLanguage(), "KFCRPT089",servletMain.getApplicationName(appType)) + " " + 
                      servletMain.getText(profile.getLanguage(), "KFCRPT090",profile.email,parmPrintRequestHour,KFCservlet.timeZoneName));
      writer.println( servletMain.getText(profile.getLanguage(), "KFCRPT091"));
      writer.println("</left>");
      writer.println("</font>");

    } else {

      // When the type is missing, appType stays -1 and the failure text uses
      // getApplicationName(-1).
      if (parmPrintRequestType != null) {
        appType = (Integer.parseInt(parmPrintRequestType));           // get application type
      }

      // The failure status is shown in red, while the success status above is green (#008000).
      writer.println("<br><font color=#FF0000><b>" + servletMain.getText(profile.getLanguage(), "KFCRPT092") + "</b></font><br><br>");
      writer.println("</center>");      
      writer.println("<font size=\"2\" face=\"Arial\" color=#000080>");      
      writer.println("<left>");
      writer.println(servletMain.getText(profile.getLanguage(), "KFCRPT093",servletMain.getApplicationName(appType)));
      writer.println(servletMain.getText(profile.getLanguage(), "KFCRPT091"));
      writer.println("</left>");
      writer.println("</font>");

    }

    writer.println("<center>");

    // write return button
    writer.println("<input type=\"button\" value=\"" + servletMain.getText(profile.getLanguage(), "KFCCOM015") + "\" name=\"OK\" onclick=\"window.close();\" style=\"" +
                 "background-color: #CCCCFF; " +
                 "color=#000080; " +
                 "font-size=" + 75 + "%; " +
                 "font-weight=bold" +
                 "\">");
    writer.println("</center>");      
    writer.println("</body>");      
    writer.println("</html>");      

    // Always true; whether the subscription worked is shown only in the page text.
    return true;                                                    // return success

  }

}
