/*
 * Renders the PDA form of the transaction-management page. It inherits request handling and the
 * report body from KFCmanageURLReport and overrides only the footer and the script-upload form.
 * The parent's writeReport calls the script form between the add-URL and delete forms, and calls
 * the footer at the end. The fields here are separate copies of the parent's private ones, set
 * from the same constructor arguments, and inherited methods keep using the parent's own copies.
 */
import java.io.PrintWriter;

public class KFCmanageURLReportPDA
    extends KFCmanageURLReport {

  private static final String FORM_PARAM_ADD_URL                 = "URLADD";
  private static final String FORM_PARAM_REM_URL                 = "URLREM";
  private static final String FORM_PARAM_GROUP_URL               = "URLGRP";

  private PrintWriter writer;
  private KFCservlet        servletMain;
  private KFCprofile        profile;
  private String            serverName;

  public KFCgetallurlsData  servData;

  private String            language;

  /**
   ************************************************************************
   * Constructor - Constructor for an empty transaction report.
   */
  public KFCmanageURLReportPDA(KFCservlet servlet,
                            PrintWriter printwriter,
                            KFCprofile profile) {

    super(servlet, printwriter, profile);

    String tag = "[KFCmanageURLReportPDA:KFCmanageURLReportPDA] ";

    servletMain         = servlet;
    this.profile        = profile;
    servletMain.debugLog(this.profile.getSessionId(), 2, tag, "Entry:");

    writer              = printwriter;

    servData            = new KFCgetallurlsData(this);

    language            = this.profile.getLanguage();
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

    servletMain.debugLog(profile.getSessionId(), 2, "[KFCmanageURLReportPDA:writeTrailer] ", null);

    str  = profile.getResponse().encodeURL("/KFCservlet/" + "/" + "kfclocs.html");
    str2 = profile.getResponse().encodeURL(getHelpDir() + "/" + "kfoaddurl.htm");
    // Both buttons call window.open with the same window name, so Finish and Help replace each
    // other in that one window instead of opening new ones.
    writer.println("<input type=\"BUTTON\" value=\"Finish\" onClick=\"window.open('"+str+"', '"+"CANDLEPDA"+"');\">");
    writer.println("<input type=\"BUTTON\" value=\"Help\" onClick=\"window.open('"+str2+"', '"+"CANDLEPDA"+"');\">");

  }

  /**
   * displayAddScript - Displays the Script input field and browse button
   * @param   NONE
   * @return  NONE
   */
  public void displayAddScript()
  {
    servletMain.debugLog(profile.getSessionId(), 2, "[KFCmanageURLReportPDA:displayAddScript] ", null);

    // The onsubmit handler below calls checkScriptSpace(). When it returns false the browser
    // cancels the GET, so no FileName reaches processRequest.
    writer.println("<script language=\"JavaScript1.2\" src=\"/candlepda/kfcsload.js\"></script>");
    writer.println("<form name=\"ScriptLoad\" method=\"GET\" action=\"" + profile.getResponse()
                    .encodeURL("/KFCservlet/" + "kfcurls.html") 
                    + "\"" + " onsubmit=\"return checkScriptSpace();\""
                    +">");
    writer.println(" <div align=left>");

    //write the report data
    writer.println("\t<b>"+servletMain.getText(language,"KFCSCS026")+"</b><br>");
    // The field name must stay FileName, because that is the parameter processRequest reads before
    // calling processAddScript. A blank value skips the add.
    writer.println("\t<input type=\"TEXT\" name=\"FileName\" size=\"32\"><br>");
    displaySpace();
    writer.println("\t<input type=\"SUBMIT\" value=\"Add\">");

    displayBrowse();

    writer.println(" </div>");
    writer.println("</form>");


  }

}
