import java.io.PrintWriter;

/**
 * Page for adding a URL or script and removing a transaction; after any change the list is fetched
 * again from the Collector and redrawn.
 */
public class KFCmanageURLReport
    extends KFCreport {

  private static final String FORM_PARAM_ADD_URL                 = "URLADD";
  private static final String FORM_PARAM_REM_URL                 = "URLREM";
  private static final String FORM_PARAM_TYPE                    = "TYPE";
  private static final String FORM_PARAM_URL                     = "URL";
  private static final String FORM_PARAM_SCR                     = "SCR";
  private static final String FORM_PARAM_BROWSE_SCR              = "SCRBROWSE";
  private static final String FORM_PARAM_GROUP_URL               = "URLGRP";
  public static final String FORM_PARAM_SCR_LOAD                           = "SCRLOAD";

  private PrintWriter       writer;
  private KFCservlet        servletMain;
  private KFCprofile        profile;
  private String            serverName;
  private String            type;
  private String            language;

  public KFCgetallurlsData  servData;

  /**
   ************************************************************************
   * Constructor - Constructor for an empty transaction report.
   */
  public KFCmanageURLReport(KFCservlet servlet,
                            PrintWriter printwriter,
                            KFCprofile profile) {

    super(servlet, printwriter, profile);

    String tag = "[KFCmanageURLReport:KFCmanageURLReport] ";

    servletMain         = servlet;
    this.profile        = profile;
    servletMain.debugLog(this.profile.getSessionId(), 2, tag, "Entry:");

    writer              = printwriter;

    servData            = new KFCgetallurlsData(this);

    language=this.profile.getLanguage();
    // Localized text, reset to the same key whenever a script file is submitted.
    type=servletMain.getText(language,"KFCSCS020");

  }

  /**
   ************************************************************************
   * processRequest - process this report request.
   *
   * @param   serverHostName       String
   * @param   portNumber    int containing the port number to connect to
   * @return  boolean -- true == continue processing, false == stop
   */
  public boolean processRequest(String serverHostName,
                                int    portNumber) {
    String tag = "[KFCmanageURLReport:processRequest] ";

    byte[]       replyData;
    String       parameter_addurl;
    String       parameter_remurl;
    String       parameter_urlgrp;
    String       parameter_file;
    KFCconnect   conn;

    servletMain.debugLog(profile.getSessionId(), 2, tag, "Entry:");
    // Error reports use the static KFCservlet.ServerHostName, not the serverHostName argument.
    serverName = KFCservlet.ServerHostName;

    //expect to get either no parameters (initial entry) or
    //add URL, remove transaction or script file parameters.
    parameter_addurl = servletMain.getFormParameter(FORM_PARAM_ADD_URL, profile);
    parameter_remurl = servletMain.getFormParameter(FORM_PARAM_REM_URL, profile);
    parameter_urlgrp = servletMain.getFormParameter(FORM_PARAM_GROUP_URL, profile);
    parameter_file = servletMain.getFormParameter("FileName", profile);
    servletMain.debugLog(profile.getSessionId(), 2, tag, "PARM["+FORM_PARAM_ADD_URL+"]"+"="+parameter_addurl);
    servletMain.debugLog(profile.getSessionId(), 2, tag, "PARM["+FORM_PARAM_REM_URL+"]"+"="+parameter_remurl);
    servletMain.debugLog(profile.getSessionId(), 2, tag, "PARM["+FORM_PARAM_GROUP_URL+"]"+"="+parameter_urlgrp);
    servletMain.debugLog(profile.getSessionId(), 2, tag, "PARM["+"FileName"+"]"+"="+parameter_file);

    // At most one action runs per request, in the order add, remove, file; if both URLADD and
    // URLREM arrive, only the add is done. A failed action returns true because its error page has
    // already been written, and a second page must not follow it.
    if (parameter_addurl != null) {

      //if the add parameter was present process it first, then
      //fall through and process the report.
      if (processAddUrl(parameter_addurl, serverHostName, portNumber) == null) {
        //null return value indicates an error occurred processing the URL
        //Error has already been displayed to user. Exit method now
        return true;
      }

    }
    else if (parameter_remurl != null) {

      //if the remove parameter was present process it first, then
      //fall through and process the report.
      if (processRemoveTransaction (parameter_remurl, serverHostName,
          portNumber) == null) {
        //null return value indicates an error occurred processing the URL
        //Error has already been displayed to user. Exit method now
        return true;
      }

    }
    else if ( parameter_file != null){
      type = servletMain.getText(language,"KFCSCS020");
      // Skip adding a script if the filename is empty
      if(!parameter_file.trim().equals("")){
	   	  if(processAddScript (parameter_file, serverHostName, portNumber)==-1) { return true; }  
	    }  
    }  

    //connect to the Collector
    conn      = new KFCconnect(servletMain,serverHostName,portNumber);
    if (conn.getErrors()) {

      writeErrorReport(serverName, "Failed to connect to Collector.", false);
      return false;

    }

    //build request to retrieve the URL list;
    if ( (replyData = servletMain.buildRequest(9,
                                       profile.selectedLocation,
                                       null, null, 0, 0,
                                       servletMain.NativeDebug,
                                       profile)) == null) {

      writeErrorReport(serverName, "Failed to build Collector request message.", false);
      return false;

    }

    //issue request to retrieve data;
    conn.sendRequest(replyData);

    //get response
    if ((replyData = conn.getResponse()) == null) {

      writeErrorReport(serverName, "Failed to process response from Collector.", false);
      return false;

    }

    //process the response...
    writeReport(replyData, serverName);


    return true;

  }


  /**
   ************************************************************************
   * processAddUrl - add a URL for monitoring.
   *
   * @param   urlToAdd      String - URL
   * @param   serverHostName       String
   * @param   portNumber    int containing the port number to connect to
   * @return   URL corrected before sending to COLUI, null on failure
   */
  protected String processAddUrl(String urlToAdd,
                                 String serverHostName,
                                 int    portNumber) {

      String tag = "[KFCmanageURLReport:processAddUrl] ";

      servletMain.debugLog(profile.getSessionId(), 2, tag,
                           "Entry: <" + urlToAdd+" "+serverHostName+" "+portNumber + ">");

      if (!urlToAdd.regionMatches(true,0,"http://",0,7)
       && !urlToAdd.regionMatches(true,0,"https://",0,8)) {
         urlToAdd = "http://" + urlToAdd;
         servletMain.debugLog(profile.getSessionId(), 2, tag,
                           "HTTP: URL changed to <" + urlToAdd + ">");
      }

      if (urlToAdd.endsWith("/")
       && !urlToAdd.regionMatches(true,urlToAdd.length()-5,".com/",0,5)) {
         urlToAdd = urlToAdd.substring(0, urlToAdd.length()-1);
         servletMain.debugLog(profile.getSessionId(), 2, tag,
                           "COM: URL changed to <" + urlToAdd + ">");
      }

      // Null tells processRequest to stop, with the error already shown.
      if(!manageURL(serverHostName, portNumber, urlToAdd, null, 10)){
		  return null;
	  }

	  return urlToAdd;
  }

  /**
   ************************************************************************
   * processAddScript -add the script requested for monitoring
   *
   * @param   scriptToAdd      String - Script name
   * @param   serverHostName       String
   * @param   portNumber    int containing the port number to connect to
   * @return   -1 if the script is not available or could not be added, otherwise 0
   */
  private int processAddScript(String scriptToAdd,
                                 String serverHostName,
                                 int    portNumber) {

      String tag = "[KFCmanageURLReport:processAddScript] ";
      String strFileName;
      String[] resultString = null;
      String temp;
      boolean flag = false;
      int result = 0;
      servletMain.debugLog(profile.getSessionId(), 2, tag,
                           "Entry: <" + scriptToAdd+" "+serverHostName+" "+portNumber + ">");
      /*
       * Removing the path from the script file name
       */
      if ((strFileName = checkScriptforTruncation(scriptToAdd)) == null)
	  {
		  return 0;
	  }
	  resultString = getScriptFileList();
	  // The fetched list is stored in the profile before matching, whether or not a match is
	  // found.
	  profile.setScriptList(resultString);

	  // A null list leaves flag false, which leads to "Script not available".
	  if (resultString != null)
      {
        for (int j=0; j<resultString.length; j++)
		{
			 temp = resultString[j];

			 if ( temp.endsWith(".tbs") && (temp.equalsIgnoreCase(strFileName)) )
			 {
				 flag = true;
				 break;
			 }
		}
      }
      scriptToAdd = strFileName;
      // The prefix is added after matching, so the list is compared against the bare name.
      scriptToAdd=addScriptPrefix(scriptToAdd);
      if (flag)
      {
			// Returns -1 when manageURL fails, since its error page has already been written.
			if(!manageURL(serverHostName, portNumber, scriptToAdd, null, 10))
			   return -1;
      }
      else
        {
		     writeErrorReport(KFCservlet.ServerHostName, "Script not available", false);
             return -1;
        }

	return 0;
  }


  /**
   ************************************************************************
   * processRemoveTransaction - remove a transaction from monitoring.
   *
   * @param   transaction      String - URL or script
   * @param   serverHostName       String
   * @param   portNumber    int containing the port number to connect to
   * @return   transaction corrected before sending to COLUI, null on failure
   */
  protected String processRemoveTransaction(String transaction,
                                 String serverHostName,
                                 int    portNumber) {

      String tag = "[KFCmanageURLReport:processRemoveTransaction] ";

      servletMain.debugLog(profile.getSessionId(), 2, tag,
                           "Entry: <" + transaction+" "+serverHostName+" "+portNumber + ">");

      if (transaction.lastIndexOf(".tbs") > 0) {
      	transaction = addScriptPrefix(transaction);
		if((transaction = checkURLforTruncation(transaction)) == null)
		{
			return null;
		}
      }
      else if (!transaction.regionMatches(true, 0, "http://", 0, 7)
            && !transaction.regionMatches(true, 0, "https://", 0, 8)) {

        if ( (transaction = checkURLforTruncation("http://" + transaction)) == null) {
          return null;
        }

      }
	  servletMain.debugLog(profile.getSessionId(), 2, tag,"Transaction changed to <" + transaction + ">");

	  if(!manageURL(serverHostName, portNumber, transaction, null, 11))
	  {
			return null;
	  }

	  return transaction;
  }


  /**
   ************************************************************************
   * writeReport - write the contents of the transaction report.
   *
   * @param   responseData  byte[] containing the response data to process
   * @param   serverHostName       String
   * @return  boolean whether or not an error occurred on this report
   */
  public boolean writeReport(byte[] responseData,
                          String serverHostName) {

    int        i, rc;
    KFCgetallurlsEntry    data;

    boolean    error = false;


    String tag = "[KFCmanageURLReport:writeReport] ";

    servletMain.debugLog(profile.getSessionId(), 2, tag,
                         "Entry: " +
                         "serverName<" + serverHostName + ">");

    //call JNI method to map the URL list data
    servletMain.debugLog(profile.getSessionId(), 2, tag,
                         "Calling JNI function.");

    // Maps into the same servData object on every call; rc 0 means it was filled.
    rc = mapData(responseData, servData, 9);
    servletMain.debugLog(profile.getSessionId(), 2, tag,"Returned from JNI, rc=" + rc);

    // Test return code
    if (rc == 0) {

       //
       // update the profile with the url list.
       //
       servletMain.setProfileURLlist(servData, profile);

       // Dumps the mapped list only at debug level 3.
       if (KFCservlet.debugLevel == 3) {

         servData.printGetallurlsData();

       }

      writeHeader(null, "Add/Delete", "<b>Transaction Activites</b>", " ");

      //form start
      writer.println("<form method=\"GET\" action=\"" + profile.getResponse()
                    .encodeURL("/KFCservlet/" + "kfcurls.html") + "\">");
      //form table
      writer.println(" <div align=left>");
      //write the report data
      writer.println("\t<b>Add a URL:</b><br>");
      // The field name must stay URLADD, because processRequest reads that parameter.
      writer.println("\t<input type=\"TEXT\" name=\"URLADD\" size=\"32\"><br>");
      displaySpace();
      writer.println("\t<input type=\"SUBMIT\" value=\"Add\">");
      writer.println(" </div>");
      //form end
      writer.println("</form>");

      displayAddScript();

      //form start
      writer.println("<form method=\"GET\" action=\"" + profile.getResponse()
                    .encodeURL("/KFCservlet/" + "kfcurls.html") + "\">");
      //form table
      writer.println(" <div align=left>");
      //write the report data
      writer.println("\t<b>Delete a Transaction</b><br>");
      // The name must stay URLREM. The options carry no value attribute, so the shortened, 27-wide
      // display text is what gets submitted back.
      writer.println("\t<select name=\"URLREM\" size=3>");
      for (i=0; i<servData.getGetallurlsCount(); i++) {
        data = servData.getGetallurlsData(i);
        // The first entry is preselected so a non-empty list always submits a choice; an empty
        // list gives a select with no options.
        if (i == 0) {
          writer.println("\t <option selected><font size=2>" + escapeHtml(formatURLforScrollDisplay(data.url,27)) + "</font></option>");
        }
        else {
          writer.println("\t <option><font size=2>" + escapeHtml(formatURLforScrollDisplay(data.url,27)) + "</font></option>");
        }
      }
      writer.println("\t</select><br>");
      displaySpace();
      writer.println("  <input type=\"SUBMIT\" value=\"Remove from list\">");

      //form end
      writeTrailer();
      writer.println(" </div>");
      writer.println("</form>");
      writer.println("</body>");
      writer.println("</html>");

      // error is never set in this method, so this path always returns true.
      if (error) {
        return(false);
      }
      else {
        return(true);
      }
    }
    else {
      writeErrorReport(serverHostName, "JNI processing failed.", false);
      return false;
    }
  }

  /**
   ************************************************************************
   * escapeHtml - encode a plain text value for inclusion in HTML.
   *
   * @param   text  String to encode
   * @return  String with HTML special characters replaced by entities
   */
  private static String escapeHtml(String text) {
    if (text == null) {
      return "";
    }
    StringBuffer sb = new StringBuffer(text.length());
    for (int k = 0; k < text.length(); k++) {
      char c = text.charAt(k);
      switch (c) {
        case '&':  sb.append("&amp;");  break;
        case '<':  sb.append("&lt;");   break;
        case '>':  sb.append("&gt;");   break;
        case '"':  sb.append("&quot;"); break;
        case '\'': sb.append("&#39;");  break;
        default:   sb.append(c);
      }
    }
    return sb.toString();
  }

   /**
   ************************************************************************
   * displayAddScript - Displays the Script input field and browse button
   * @param   NONE
   * @return  NONE
   */
  public void displayAddScript()
  {
    servletMain.debugLog(profile.getSessionId(), 2, "[KFCmanageURLReport:displayAddScript] ", null);

    writer.println("<form name=\"ScriptLoad\" method=\"GET\" action=\"" + profile.getResponse()
                  .encodeURL("/KFCservlet/" + "kfcurls.html") + "\">");
    //form table
    writer.println(" <div align=left>");
    //write the report data
    writer.println("\t<b>"+servletMain.getText(language,"KFCSCS026")+"</b><br>");
    // The name must stay FileName, the parameter processRequest reads for scripts.
    writer.println("\t<input type=\"TEXT\" name=\"FileName\" size=\"32\"><br>");
    displaySpace();
    writer.println("\t<input type=\"SUBMIT\" value=\"Add\">");
    // Written inside the form so the browse control belongs to ScriptLoad.
    displayBrowse();
    writer.println(" </div>");
    //form end
    writer.println("</form>");

  }
}
