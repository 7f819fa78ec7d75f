import java.io.PrintWriter;

//**********************************************************************
//
//FUNCTION:
//  This is the KFClocationsReportPocketPC class.  The report page
//  generation processing is handled in this class.
//
//**********************************************************************

public class KFClocationsReportPocketPC extends KFClocationsReport {

  //---------------------------------------------------------------------
  // Variables.
  //---------------------------------------------------------------------

  private PrintWriter writer;
  /**
   * These are this class's own copies of the constructor arguments, and writeTrailer uses them.
   */
  private KFCservlet servletMain;

  private KFCprofile profile;

  //***********************************************************************
  //
  //FCT:
  //  KFClocationsReportPocketPC(KFCservlet, PrintWriter, KFCprofile)
  //
  //FUNCTION:
  //  KFClocationsReportPocketPC constructor
  //
  //***********************************************************************

  public KFClocationsReportPocketPC( KFCservlet pMain, PrintWriter arg_writer,
				     KFCprofile arg_profile ) {

    // The base constructor runs first and already performs the full setup of the location report.
    super( pMain, arg_writer, arg_profile );

    String fctname = "[KFClocationsReportPocketPC:KFClocationsReportPocketPC] ";

    // Save off the copy of the servlet main.
    servletMain = pMain;

    // Copy reference to profile object to local variable, for speed
    profile = arg_profile;

    servletMain.debugLog(profile.getSessionId(), 2, fctname, "Entry:");
    // Initialize the web print writer.
    writer = arg_writer;

  }

  //***********************************************************************
  //
  //FCT:
  //  writeTrailer
  //
  //FUNCTION:
  //  This routine writes the trailer to the client.
  //
  //***********************************************************************

  public void writeTrailer() {

    String fctname = "[KFClocationsReportPocketPC:writeTrailer] ";
    servletMain.debugLog(profile.getSessionId(), 2, fctname, null );

    // This help page is the same one used by the PDA and Palm variants.
    String helpURL = profile.getResponse().encodeURL(new StringBuffer().append(getHelpDir()).append("/kfourlsel.htm").toString());

    // Print the help button.
    writer.println("<left>");
    // A plain link with no script, followed by blank lines before the closing tags.
    writer.println("<a href=\"" + helpURL + "\" >Help</a><br><br>");
    writer.println("</left>");

    // Put out end body and html.
    writer.println("</body>");
    writer.println("</html>");

  }

}  // End of KFClocationsReportPocketPC.java
