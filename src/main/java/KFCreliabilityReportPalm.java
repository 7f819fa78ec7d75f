import java.io.PrintWriter;

/**
 *  This class is used to retrieve and display reliability report data.
 */
public class KFCreliabilityReportPalm extends KFCreliabilityReport {

  //
  // Instance variables
  //
  private PrintWriter writer;
  private KFCservlet servletMain;
  private KFCprofile profile;

  /******************************************************************
   * Constructor that takes the servlet, a PrintWriter and a profile
   * as input.
   */
  public KFCreliabilityReportPalm(KFCservlet servletMain,
                                  PrintWriter writer,
                                  KFCprofile profile) {
    super(servletMain, writer, profile);

    final String methodName = "[KFCreliabilityReportPalm:KFCreliabilityReportPalm] ";

    this.servletMain = servletMain;
    this.profile = profile;

    // Reads the session id from the profile, so a null profile fails here. The report itself comes
    // unchanged from KFCreliabilityReport's plain small-device writeReport.
    this.servletMain.debugLog(this.profile.getSessionId(), 2,
                              methodName,
                              "Entry:");

    this.writer = writer;
  }
}
