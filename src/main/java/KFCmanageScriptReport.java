/*
 * Handles the script list page: processRequest reads the form parameters, changes the script list
 * or loads a script, and then renders the page through writeReport. Select and purge requests go
 * to processList under a per-session lock, and processList dispatches to processScriptSelect or
 * processScriptPurge with the chosen SCRLIST entry. A TYPE of SCRLOAD, with neither button
 * pressed, goes to processLoad. writeReport prints the header, then the script browser from
 * displayBrowseScript, then the trailer, and finally closes the HTML. Device subclasses override
 * displayBrowseScript and writeTrailer to change the form and the navigation.
 */
import java.io.PrintWriter;

public class KFCmanageScriptReport extends KFCreport {

   /**
    * Parameter names shared with subclasses and with the generated forms; the select name and the
    * SCRLIST name must match the literal button and select names that displayBrowseScript writes.
    */
   public final static String FORM_PARAM_SCR_SELECT = "SCRSELECT";
   public final static String FORM_PARAM_SCR_PURGE  = "SCRPURGE";
   public final static String FORM_PARAM_SCR_UPLOAD = "SCRLOAD";
   public final static String FORM_PARAM_SCRLIST    = "SCRLIST";
   public final static String FORM_PARAM_TYPE       = "TYPE";

   private PrintWriter  writer = null;
   private KFCservlet   servletMain = null;
   private KFCprofile   profile = null;
   private String       serverName = null;
   private String       type = null;
   private String       language = null;

   public KFCmanageScriptReport(KFCservlet  servlet,
                                PrintWriter writer,
                                KFCprofile  profile)
   {
      super(servlet, writer, profile);

      String funcName = "[KFCmanageURLReport:KFCmanageURLReport] ";

      servletMain = servlet;
      this.profile = profile;
      servletMain.debugLog(this.profile.getSessionId(), 2,
                           funcName, "Entry:");
      this.writer = writer;
      this.language = this.profile.getLanguage();
   }

   public boolean processRequest(String sessionId, int env)
   {
      String funcName = "[KFCmanageScriptReport:processRequest] ";
      servletMain.debugLog(profile.getSessionId(),
                           2, funcName, "Entry:");
      // Stays true unless processList reports failure, in which case this method writes no page.
      boolean rval = true;

      serverName = KFCservlet.ServerHostName;
      String type = servletMain.getFormParameter(FORM_PARAM_TYPE, profile);
      String scrSelect = servletMain.getFormParameter(FORM_PARAM_SCR_SELECT,
                                                      profile);
      String scrPurge  = servletMain.getFormParameter(FORM_PARAM_SCR_PURGE,
                                                      profile);
      servletMain.debugLog(profile.getSessionId(),
                           2, funcName,
                           "PARM["+FORM_PARAM_SCR_SELECT+"]="+ scrSelect);
      servletMain.debugLog(profile.getSessionId(),
                           2, funcName,
                           "PARM["+FORM_PARAM_SCR_PURGE+"]="+ scrPurge);
      servletMain.debugLog(profile.getSessionId(),
                           2, funcName,
                           "PARM["+FORM_PARAM_TYPE+"]="+ type);
      // Either submit button being present means a list action; a request carrying both still
      // takes this branch, and processList then gives select priority.
      if (scrSelect != null || scrPurge != null) {
         // Holding the session's transaction object keeps list changes that use the same object
         // from overlapping.
         synchronized (servletMain.getTransactionSync(profile.getSessionId())) {
            rval = processList(sessionId, env);
         }
      } else {
         // Upload requests are recognised by TYPE alone; for example, the PDA upload form posts to
         // kfcscrs.html?TYPE=SCRLOAD. Any other TYPE just redraws the page.
         if (type != null && type.equals(FORM_PARAM_SCR_UPLOAD)) {
            processLoad();
         }
      }
      if ( rval ) {
         writeReport(null, serverName);
      }

      // Returns true whatever happened; a failed list action only suppresses the page.
      return true;
   }

   public boolean writeReport(byte[] data, String serverName)
   {
      servletMain.debugLog(profile.getSessionId(), 2,
                           "[KFCmanageScriptReport:writeReport] ",
                           "Entry: serverName<"+serverName+">");

      int i = 0;

      // The page is built in a fixed order: header, script browser, trailer, then the closing tags
      // that this method writes itself, so overriding methods only add content inside the body.
      writeHeader(null, "Script List", "<b>Scripts</b>", " ");
      displayBrowseScript();
      writeTrailer();
      writer.println("</body>");
      writer.println("</html>");
      return true;
   }

   protected boolean processList(String sessionId, int env)
   {
      String funcName = "[KFCmanageScriptReport:processList] ";
      servletMain.debugLog(profile.getSessionId(),
                           2,
                           funcName,
                           null);
      boolean rval = true;

      String scrSelect = servletMain.getFormParameter(FORM_PARAM_SCR_SELECT,
                                                      profile);
      String scrPurge  = servletMain.getFormParameter(FORM_PARAM_SCR_PURGE,
                                                      profile);
      String scrList   = servletMain.getFormParameter(FORM_PARAM_SCRLIST,
                                                      profile);
      servletMain.debugLog(profile.getSessionId(),
                           2,
                           funcName,
                           "PARM["+FORM_PARAM_SCR_SELECT+"]="+ scrSelect);
      servletMain.debugLog(profile.getSessionId(),
                           2,
                           funcName,
                           "PARM["+FORM_PARAM_SCR_PURGE+"]="+ scrPurge);
      servletMain.debugLog(profile.getSessionId(),
                           2,
                           funcName,
                           "PARM["+FORM_PARAM_SCRLIST+"]="+ scrList);

      // Select wins over purge. When select is absent the purge branch runs; if no SCRLIST entry
      // was chosen, neither call is made and the result stays true.
      if (scrSelect != null)
      {
         if (scrList != null)
         {
            rval = processScriptSelect(sessionId, scrList, env);
         }
      }
      else
      {
         if (scrList != null)
         {
            rval = processScriptPurge(sessionId, scrList, env);
         }
      }
      return rval;
   }

   // Lists the available scripts for selection
   public void displayBrowseScript()
   {
      servletMain.debugLog(profile.getSessionId(),
                            2,
                            "[KFCmanageScriptReportPalm:displayBrowseScript] ",
                            null);

      String[] scriptFileList = getScriptFileList();
      // The full list is stored on the profile before any HTML is written, even when it is null,
      // replacing any earlier list.
      profile.setScriptList(scriptFileList);
      if (scriptFileList != null)
      {
         String url = profile.getResponse().encodeURL("/KFCservlet/" +
                                                      "kfcscrs.html");

         // Generate a Script selection container
         writer.println("<form method=\"GET\" action=\""+url+"\">");
         writer.println(" <div align=left>");
         writer.println("\t<b>Script Lists</b><br>");
         writer.println("\t<select name=\"SCRLIST\" size=3>");
         // Each name is passed to formatURLforScrollDisplay with 27 as its second argument before
         // it goes into an option. The options carry no value attribute, so the submitted SCRLIST
         // is the option's text.
         for (int i=0; i < scriptFileList.length; i++)
         {
            writer.println("\t "+ "<option><font size=3>" +
                             formatURLforScrollDisplay(scriptFileList[i], 27)+
                             "</font></option>");
         }
         writer.println("\t</select><br>");
         writer.println("  <input type=\"SUBMIT\" name=\"SCRSELECT\" value=\"Add\">");
         writer.println("</form>");
         writer.println(" </div>");
      }
   }

}
