import java.io.PrintWriter;

/**
This class extends the <code>KFCrsptimeReport</code> class.
**/
public class KFCrsptimeReportPDA extends KFCrsptimeReport
{
  //******************************************************************
  // CLASS CONSTANTS
  //******************************************************************
  /** Name of the Next button             **/
  private static final String FORM_PARAM_NEXT = "NEXT";
  
  //******************************************************************
  // CLASS VARIABLES
  //******************************************************************
  private PrintWriter writer;
  /**
   * Copies of the constructor arguments, kept alongside those passed to the superclass.
   */
  private KFCservlet  servletMain;
  private KFCprofile  profile;
  
  /**
  The constructor for the <code>KFCrsptimeReportPDA</code> class.
  
  @param servletMain   The primary servlet class.
  @param writer        The PrintWriter object to be used for output.
  @param profile       The user's profile.
  **/
  public KFCrsptimeReportPDA( KFCservlet servletMain, PrintWriter writer, KFCprofile profile )
  {
    // Unlike the browser report, this constructor reads no form parameters, so the profile's
    // selected URL and location are left as they are.
    super( servletMain, writer, profile );
    final String METHOD_NAME = "[KFCrsptimeReportPDA:KFCrsptimeReportPDA] ";
    this.servletMain = servletMain;
    this.profile = profile;
    this.servletMain.debugLog( profile.getSessionId(), 2, METHOD_NAME, "Entry:" );
    this.writer = writer;
    return;
  }
}
