import java.io.PrintWriter;

/**
 *  This class is used to retrieve and display reliability report data.
 */
public class KFCreliabilityReportPDA extends KFCreliabilityReport {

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
  public KFCreliabilityReportPDA(KFCservlet servletMain,
                                 PrintWriter writer,
                                 KFCprofile profile) {
    super(servletMain, writer, profile);

    final String methodName = "[KFCreliabilityReportPDA:KFCreliabilityReportPDA] ";

    this.servletMain = servletMain;
    this.profile = profile;

    // Logs with the profile's session id, so a null profile fails at construction. No writeReport
    // override: output is the parent's plain page for small devices.
    this.servletMain.debugLog(this.profile.getSessionId(), 2,
                              methodName,
                              "Entry:");

    this.writer = writer;
  }
}
