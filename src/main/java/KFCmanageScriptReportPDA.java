/*
 * PDA version of the script list page: displayBrowseScript adds an upload form above the selection
 * list, and writeTrailer replaces the links with buttons that open pages in a named window. The
 * upload form posts multipart data with TYPE=SCRLOAD, which the parent's processRequest sends to
 * processLoad. The list form's Add and Purge buttons send SCRSELECT or SCRPURGE, which
 * processRequest routes to processList. The page relies on kfcsload.js, loaded first, to provide
 * checkScriptSpace.
 */
import java.io.PrintWriter;

public class KFCmanageScriptReportPDA extends KFCmanageScriptReport{

   /**
    * Private copies of the constructor arguments, needed because the parent's fields of the same
    * names are private.
    */
   private   PrintWriter       writer = null;
   private   KFCservlet        servletMain = null;
   private   KFCprofile        profile = null;
   private   String            serverName = null;
   public    KFCgetallurlsData servData = null;

   public KFCmanageScriptReportPDA(KFCservlet servlet, PrintWriter writer, KFCprofile profile)
   {
      super(servlet, writer, profile);
      String funcName = "[KFCmanageScriptReportPDA:KFCmanageScriptReportPDA] ";
      servletMain = servlet;
      this.profile = profile;
      servletMain.debugLog(this.profile.getSessionId(), 2,
                           funcName, "Entry:");
      this.writer = writer;
   }

   public void displayBrowseScript()
   {
      servletMain.debugLog(profile.getSessionId(),
                            2,
                            "[KFCmanagerScriptReportPDA:displayBrowseScript] ",
                            null);

      // The script tag comes before the forms so that checkScriptSpace exists when the upload
      // form's onsubmit handler runs; a false return cancels the upload.
      writer.println("<script language=\"JavaScript1.2\" src=\"/candlepda/kfcsload.js\"></script>");

      String url = profile.getResponse().encodeURL("/KFCservlet/" +
                                                   "kfcscrs.html");

      // Generate the script upload form
      writer.println("<form  name=\"ScriptLoad\" enctype=\"multipart/form-data\" method=\"POST\" action=\"" +
                        url + "?TYPE=" + FORM_PARAM_SCR_UPLOAD + "\"" +
                        " onsubmit=\"return checkScriptSpace();\"" + ">");
      writer.println(" <div align=left>");
      writer.println("\t<b>Load Script</b><br>");
      writer.println("\t<input type=\"file\"  name=\"FileName\" size=\"25\"><br>");
      // displaySpace output sits between the file field and the submit button, and it is written
      // again under the list.
      displaySpace();
      writer.println("\t<input type=\"SUBMIT\"  value=\"UpLoad\">");
      writer.println(" </div>");
      writer.println("</form>");

      String[] scriptFileList = getScriptFileList();
      // Every name is stored on the profile, but only names ending in .tbs are shown below, so the
      // stored list can be longer than the options.
      profile.setScriptList(scriptFileList);
      if (scriptFileList != null)
      {
         url = profile.getResponse().encodeURL("/KFCservlet/" +
                                               "kfcscrs.html");

         // Generate a Script selection container
         writer.println("<form method=\"GET\" action=\"" + url + "?TYPE=" +
                           FORM_PARAM_SCRLIST + "\">");
         writer.println(" <div align=left>");
         writer.println("\t<b>Script Lists</b><br>");
         writer.println("\t<select name=\"SCRLIST\" size=3>");
         for (int i = 0; i < scriptFileList.length; i++)
         {
            // Example: a list of a.tbs and b.txt yields one option, a.tbs. With no .tbs names the
            // select is empty, but the form and buttons are still written.
            if (scriptFileList[i].endsWith(".tbs"))
            {
               writer.println("\t " + "<option><font size=3>" +
                                 formatURLforScrollDisplay(scriptFileList[i],
                                                           27) +
                                 "</font></option>");
            }
         }
         writer.println("\t</select><br>");
         displaySpace();
         writer.println("  <input type=\"SUBMIT\" name=\"SCRSELECT\" value=\"Add\">");
         writer.println("  <input type=\"SUBMIT\" name=\"SCRPURGE\" value=\"Purge\">");
         writer.println("</form>");
         writer.println(" </div>");
      }
   }

   public void writeTrailer()
   {
      servletMain.debugLog(profile.getSessionId(),
                            2,
                            "[KFCmanageURLReportPDA:writeTrailer] ",
                            null);

      String url = profile.getResponse().encodeURL("/KFCservlet/" +
                                                   "/" + "kfclocs.html");

      String helpURL = profile.getResponse().encodeURL(getHelpDir() + "/" +
                                                       "kfoscripts.htm");

      // Generate Finish and Help buttons
      writer.println("<input type=\"BUTTON\" value=\"Finish\" " +
                        "onClick=\"window.open('" + url + "', '" +
                        "CANDLEPDA" + "');\">");

      writer.println("<input type=\"BUTTON\" value=\"Help\" " +
                        "onClick=\"window.open('" + helpURL + "', '" +
                        "CANDLEPDA" + "');\">");
   }

}
