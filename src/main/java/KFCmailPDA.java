import java.io.PrintWriter;

//**********************************************************************
//
// FUNCTION:
//  This is the KFCmailPDA class for handling formatting of the
//   action item email response form
//
//**********************************************************************

public class KFCmailPDA extends KFCmail {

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
  //  KFCmailPDA(KFCservlet, PrintWriter, KFCprofile)
  //
  //FUNCTION:
  //   Provide overriden classes to facilite device/orientation support
  //
  //***********************************************************************

  public KFCmailPDA( KFCservlet pMain, PrintWriter arg_writer,
                     KFCprofile arg_profile ) {

    // The superclass receives the same writer and profile, so both levels write to the same page.
    super( pMain, arg_writer, arg_profile );

    String fctname = "[KFCmailPDA:KFCmailPDA] ";

    // Save off the copy of the servleet main.
    servletMain = pMain;

    writer = arg_writer;

    // Copy reference to profile object to local variable, for speed
    profile = arg_profile;

    servletMain.debugLog(profile.getSessionId(), 2, fctname, "Entry:");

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

    String fctname = "[KFCmailPDA:writeTrailer] ";
    servletMain.debugLog(profile.getSessionId(), 2, fctname, null );

    // The returned menu URL is not used in this variant.
    servletMain.getGotoMenuURL( profile );
    // The help page for the mail form, which the Palm and PocketPC variants also use.
    String helpURL = profile.getResponse().encodeURL(new StringBuffer().append(getHelpDir()).append("/kfoforward.htm").toString());

    writer.println( "<left>" );
    // Opens help in the window named HELPWINPDA, the same name the location report uses, so both
    // reuse that one window.
    writer.println("<input type=\"BUTTON\" value=\"Help\" "+
                   "onClick=\"window.open('"  + helpURL + "', '" +
                   "HELPWINPDA" + "');\">" );

  }

}  // End of KFCmailPDA.java
