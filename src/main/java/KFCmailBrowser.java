/*
 * Writes the two small HTML pages of the mail feature for a browser: a confirmation page and an
 * error page. Each is a centered page with a localized title and an OK button that closes the
 * window. Page text comes from servletMain.getText, keyed by the language of the stored profile.
 * The constructors keep the servlet, the writer, the profile and the session id, which the page
 * writers use for output, text lookup and debug logging.
 */
import java.io.PrintWriter;

//**********************************************************************
//
// FUNCTION:
//  This is the KFCmailBrowser class for writing the mail
//    response pages to a browser.
//
//**********************************************************************

public class KFCmailBrowser extends KFCmail {

  //---------------------------------------------------------------------
  // Variables.
  //---------------------------------------------------------------------

  private PrintWriter writer;
  private KFCservlet servletMain;
  private KFCprofile profile;
  /**
   * Passed to every debugLog call here; it stays null when no profile is supplied, so those log
   * lines carry a null session id.
   */
  private String sessionId;

  //***********************************************************************
  //
  //FCT:
  //  KFCmailBrowser(KFCservlet, PrintWriter)
  //
  //FUNCTION:
  //   Constructor without a profile.
  //
  //***********************************************************************

  public KFCmailBrowser( KFCservlet servletMain, PrintWriter writer ) {

    super( servletMain, writer );

    String fctname = "[KFCmailBrowser:KFCmailBrowser] ";

    // Save off the copy of the servleet main.
    this.servletMain = servletMain;

    // The profile-less constructor leaves profile and sessionId null, and both page writers call
    // profile.getLanguage(), so they depend on an instance built with a non-null profile.
    this.profile = null;
    sessionId = null;
    servletMain.debugLog(sessionId, 2, fctname, "Entry:");

  }

  //***********************************************************************
  //
  //FCT:
  //  KFCmailBrowser(KFCservlet, PrintWriter, KFCprofile)
  //
  //FUNCTION:
  //   Constructor with a profile.
  //
  //***********************************************************************

  public KFCmailBrowser( KFCservlet servletMain, PrintWriter writer,
                         KFCprofile arg_profile ) {

    super( servletMain, writer, arg_profile );
    String fctname = "[KFCmailBrowser:KFCmailBrowser] ";

    // Save off the copy of the servlet main.
    this.servletMain = servletMain;
    this.writer = writer;

    this.profile = arg_profile;
    // The null check means a null profile leaves sessionId null here instead of throwing.
    if ( arg_profile != null )
      sessionId = arg_profile.getSessionId();

    servletMain.debugLog(sessionId, 2, fctname, "Entry:");

  }

  //***********************************************************************
  //
  //FCT:
  //  writeReport
  //
  //FUNCTION:
  //  This routine writes the report to the client.
  //
  //***********************************************************************

  public boolean writeReport(byte[] realSysDest, String msg ) {

    String fctname = "[KFCmailBrowser:writeReport] ";
    servletMain.debugLog(sessionId, 2, fctname, "Entry:" );

    // realSysDest is never read, so the page depends only on msg and the profile's language.
    writer.println("<html>");
    writer.println("<head>");
    writer.println("<title>Web Availability Monitor - " +
                   servletMain.getText(profile.getLanguage(), "KFCRPT094") +
                   "</title>");

    // Both no-cache headers are sent so that neither HTTP/1.0 nor HTTP/1.1 caches serve an older
    // copy of this one-time result page.
    writer.println("<meta http-equiv=\"Pragma\" content=\"no-cache\">");
    writer.println("<meta http-equiv=\"Cache-Control\" content=\"no-cache\">");
    writer.println("</head>");
    writer.println("<body>");
    writer.println("<center>");
    writer.println("<font size=\"4\" face=\"Arial\" >" +
                    servletMain.getText(profile.getLanguage(), "KFCRPT094") +
                   "</font><br>");
    // msg is not printed directly but handed to getText as an argument of the KFCRPT095 text, so
    // the localized sentence decides where it appears; it is shown in bold green.
    writer.println("<br><font size=\"2\" face=\"Arial\" color=#008000><b>" +
                   servletMain.getText(profile.getLanguage(), "KFCRPT095", msg) +
                   "</b></font><br><br>" );
    // The label comes from text key KFCCOM015; clicking it runs window.close() in the browser and
    // sends no request back to the server.
    writer.println("<input type=\"button\" value=\"" +
                   servletMain.getText(profile.getLanguage(), "KFCCOM015") +
                   "\" name=\"OK\" onclick=\"window.close();" + "\" style=\"" +
                   "background-color: #CCCCFF; color=#000080; font-size=75%; " +
                   "font-weight=bold" +
                   "\">");
    writer.println("</center>");
    writer.println("</body>");
    writer.println("</html>");

    // There is no failure path, so the result is always true.
    return( true );

  }

  //***********************************************************************
  //
  //FCT:
  //  writeErrorReport
  //
  //FUNCTION:
  //  This routine writes the error report to the client.
  //
  //***********************************************************************

  public void writeErrorReport(String errsrv,
                                String msg,
				boolean disableButtons ) {

    String fctname = "[KFCmailBrowser:writeErrorReport] ";
    servletMain.debugLog(sessionId, 2, fctname, "Entry:" );

    writer.println("<html>");
    writer.println("<head>");
    writer.println("<title>Web Availability Monitor - " +
                   servletMain.getText(profile.getLanguage(), "KFCRPT094") +
                   "</title>");

    writer.println("<meta http-equiv=\"Pragma\" content=\"no-cache\">");
    writer.println("<meta http-equiv=\"Cache-Control\" content=\"no-cache\">");
    writer.println("</head>");
    writer.println("<body>");
    writer.println("<center>");
    writer.println("<font size=\"4\" face=\"Arial\" >" +
                    servletMain.getText(profile.getLanguage(), "KFCRPT094") +
                   "</font><br>");
    // Unlike writeReport, msg is written as it is, in italics, with no text key around it; errsrv
    // and disableButtons are not read.
    writer.println("<i>" + msg + "</i>" + "<br><br>" );
    writer.println("<input type=\"button\" value=\"" +
                   servletMain.getText(profile.getLanguage(), "KFCCOM015") +
                   "\" name=\"OK\" onclick=\"window.close();" + "\" style=\"" +
                   "background-color: #CCCCFF; color=#000080; font-size=75%; " +
                   "font-weight=bold" +
                   "\">");
    writer.println("</center>");
    writer.println("</body>");
    writer.println("</html>");

  }

}  // end of KFCmailBrowser
