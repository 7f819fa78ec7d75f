/*
 * Renders the PocketPC form of the transaction-management page. It inherits request handling and
 * the report body from KFCmanageURLReport and overrides only writeTrailer, which the parent's
 * writeReport calls just before closing the delete form. The fields are this class's own copies of
 * the parent's private ones, set from the same constructor arguments.
 */
import java.io.PrintWriter;

public class KFCmanageURLReportPocketPC
    extends KFCmanageURLReport {

  private static final String FORM_PARAM_ADD_URL                 = "URLADD";
  private static final String FORM_PARAM_REM_URL                 = "URLREM";
  private static final String FORM_PARAM_GROUP_URL               = "URLGRP";

  private PrintWriter writer;
  private KFCservlet        servletMain;
  private KFCprofile        profile;
  private String            serverName;

  public KFCgetallurlsData  servData;

  /**
   ************************************************************************
   * Constructor - Constructor for an empty transaction report.
   */
  public KFCmanageURLReportPocketPC(KFCservlet servlet,
                            PrintWriter printwriter,
                            KFCprofile profile) {

    super(servlet, printwriter, profile);

    String tag = "[KFCmanageURLReportPocketPC:KFCmanageURLReportPocketPC] ";

    servletMain         = servlet;
    this.profile        = profile;
    servletMain.debugLog(this.profile.getSessionId(), 2, tag, "Entry:");

    writer              = printwriter;

    servData            = new KFCgetallurlsData(this);
  }

  /**
   ************************************************************************
   * writeTrailer - write the report trailer (footer) information to
   * the HTML stream.
   *
   * @param   NONE
   * @return  NONE
   */
  public void writeTrailer() {
    String str, str2;

    servletMain.debugLog(profile.getSessionId(), 2, "[KFCmanageURLReportPocketPC:writeTrailer] ", null);

    str  = profile.getResponse().encodeURL("/KFCservlet/" + "/" + "kfclocs.html");
    // getHelpDir() supplies the directory that is joined to the help file name before the whole
    // path goes through encodeURL.
    str2 = profile.getResponse().encodeURL(getHelpDir() + "/" + "kfoaddurl.htm");
    // Finish and Help are written as plain anchor links with no extra attributes and no script.
    writer.println("<a href=\""+str+"\" >Finish</a>");
    writer.println("<a href=\""+str2+"\" >Help</a>");

  }

}
