import java.io.PrintWriter;

//**********************************************************************
//
// FUNCTION:
//  This is the KFCmailPalm class for handling formatting of the
//   action item email response form
//
//**********************************************************************

public class KFCmailPalm extends KFCmail {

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
  //  KFCmailPalm(KFCservlet, PrintWriter, KFCprofile)
  //
  //FUNCTION:
  //   Provide overriden classes to facilite device/orientation support
  //
  //***********************************************************************

  public KFCmailPalm( KFCservlet pMain, PrintWriter arg_writer,
                         KFCprofile arg_profile ) {

    // The superclass receives the same writer and profile, so both levels write to the same page.
    super( pMain, arg_writer, arg_profile );

    String fctname = "[KFCmailPalm:KFCmailPalm] ";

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

    String fctname = "[KFCmailPalm:writeTrailer] ";
    servletMain.debugLog(profile.getSessionId(), 2, fctname, null );

    // Unlike the PDA and PocketPC variants, this one uses the menu URL for a Menu link.
    String gotoMenuURL = servletMain.getGotoMenuURL( profile );

    String helpURL = profile.getResponse().encodeURL(new StringBuffer().append(getHelpDir()).append("/kfoforward.htm").toString());
    writer.println("<left>");
    // Help and Menu are plain links, and no script is involved.
    writer.println("<a href=\"" + helpURL + "\" button>"+"Help"+"</a>");
    writer.println("<a href=\"" + gotoMenuURL + "\" button>"+"Menu"+"</a>");

  }

}  // End of KFCmailPalm.java
