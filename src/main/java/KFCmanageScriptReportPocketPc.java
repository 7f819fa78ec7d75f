/*
 * Pocket PC version of the script list page; it inherits request handling and the script browser
 * and overrides only writeTrailer. The trailer prints plain Finish and Help links to the locations
 * page and the scripts help page, each passed through the response's encodeURL.
 */
import java.io.PrintWriter;

public class KFCmanageScriptReportPocketPc extends KFCmanageScriptReport {

   private PrintWriter writer = null;
   private KFCservlet servletMain = null;
   private KFCprofile profile = null;
   private String serverName = null;


   public KFCmanageScriptReportPocketPc(KFCservlet servlet, PrintWriter writer, KFCprofile profile)
   {
      super(servlet, writer, profile);
      String funcName = "[KFCmanageScriptReportPocketPc:KFCmanageScriptReportPocketPc] ";
      servletMain = servlet;
      this.profile = profile;
      servletMain.debugLog(this.profile.getSessionId(), 2,
                           funcName, "Entry:");
      this.writer = writer;
   }


   public void writeTrailer()
   {
      servletMain.debugLog(profile.getSessionId(), 2, "[KFCmanageScriptReportPocketPC:writeTrailer] ", null);

      String url = profile.getResponse().encodeURL("/KFCservlet/" + "/" + "kfclocs.html");

      // The help page sits under the directory returned by getHelpDir, joined with a slash.
      String helpURL = profile.getResponse().encodeURL(getHelpDir() + "/" + "kfoscripts.htm");

      // Generate Finish and Help links
      writer.println("<a href=\""+url+"\" >Finish</a>");
      writer.println("<a href=\""+helpURL+"\" >Help</a>");
   }
}
