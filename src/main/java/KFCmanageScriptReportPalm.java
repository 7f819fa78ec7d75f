/*
 * Palm version of the script list page; it keeps the parent's request handling and script browser
 * and replaces only the trailer. The new trailer has two anchor links: Finish to the locations
 * page and Help to the scripts help page. The constructor forwards its arguments to
 * KFCmanageScriptReport and keeps private copies, because the parent's fields are private and the
 * trailer needs them.
 */
import java.io.PrintWriter;

public class KFCmanageScriptReportPalm extends KFCmanageScriptReport {

   private   PrintWriter        writer = null;
   private   KFCservlet         servletMain = null;
   private   KFCprofile         profile = null;
   private   String             serverName = null;
   public    KFCgetallurlsData  servData = null;

   public KFCmanageScriptReportPalm(KFCservlet  servlet,
                                    PrintWriter writer,
                                    KFCprofile  profile)
   {
      super(servlet, writer, profile);
      String funcName = "[KFCmanageScriptReportPalm:KFCmanageScriptReportPalm] ";
      servletMain = servlet;
      this.profile = profile;
      servletMain.debugLog(this.profile.getSessionId(), 2,
                           funcName, "Entry:");
      this.writer = writer;
   }

   public void writeTrailer()
   {
	   servletMain.debugLog(profile.getSessionId(),
                            2,
                            "[KFCmanageURLReportPalm:writeTrailer] ",
                            null);

      String url = profile.getResponse().encodeURL("/KFCservlet/" +
                                                   "/" +
                                                   "kfclocs.html");

      // Both targets go through the response's encodeURL, so each link keeps session tracking.
      String helpURL = profile.getResponse().encodeURL(getHelpDir() + "/" + "kfoscripts.htm");

      // Generate Finish and Help links
      writer.println("<a href=\""+url+"\" button>Finish</a>");
      writer.println("<a href=\""+helpURL+"\" button>Help</a>");
   }

}
