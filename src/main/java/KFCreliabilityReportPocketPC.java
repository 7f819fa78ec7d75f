import java.io.PrintWriter;

/**
 *  This class is used to retrieve and display reliability report data.
 */
public class KFCreliabilityReportPocketPC extends KFCreliabilityReport {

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
  public KFCreliabilityReportPocketPC(KFCservlet servletMain,
                                      PrintWriter writer,
                                      KFCprofile profile) {
    super(servletMain, writer, profile);

    final String methodName = "[KFCreliabilityReportPocketPC:KFCreliabilityReportPocketPC] ";

    this.servletMain = servletMain;
    this.profile = profile;

    // A null profile fails here, since the session id is read from it. Nothing is overridden, so
    // pages come from KFCreliabilityReport's plain small-device writeReport.
    this.servletMain.debugLog(this.profile.getSessionId(), 2,
                              methodName,
                              "Entry:");

    this.writer = writer;
  }
}
