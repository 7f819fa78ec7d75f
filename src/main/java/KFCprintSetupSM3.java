import java.io.PrintWriter;

public class KFCprintSetupSM3 extends KFCprintSetupBrowser {

  private PrintWriter writer;                     // define print writer
  private KFCservlet servletMain;                 // define servlet instance
  private KFCprofile profile;                     // define profile

  /**
  * constructor for class
  * @param servletMain : servlet instance
  * @param writer : print writer instance
  * @param profile : user profile for the session
  */
  public KFCprintSetupSM3(KFCservlet servletMain,
                          PrintWriter writer,
                          KFCprofile profile) {

    super(servletMain, writer, profile);

    String msgKey = "[KFCprintSetupSM3:KFCprintSetupSM3] ";  // define message key

    this.servletMain = servletMain;                                 // save servlet instance
    this.profile = profile;                                         // save profile
    if (this.profile != null) {                                     // if profile parm not null
      // save session id into inherited variable
      sessionId = this.profile.getSessionId();
    }
    this.servletMain.debugLog(sessionId, 2, msgKey, "Entry:");

    this.writer = writer;                                           // save print writer

    return;                                                         // return

  }


  /**
  * method to process request for print
  */
  public boolean processRequest() {

    String msgKey = "[KFCprintSetup:processRequest] ";                // define message key
    servletMain.debugLog(this.profile.getSessionId(), 2, msgKey, "Entry:");

    KFCprofile context = profile;                                         // move profile into context

    servletMain.printFormParms(this.profile);                     // print form parms

    parmPrintRequestType = servletMain.getFormParameter("PRINT_REQUEST_TYPE", this.profile);  // get request type
    parmPrintRequestHour = servletMain.getFormParameter("HOUR", this.profile);                // get print hour

    // verify parms
    if (parmPrintRequestType == null ||
        parmPrintRequestHour == null) {

      // invalid request
      servletMain.debugLog(this.profile.getSessionId(), 1, msgKey, "Error: invalid parameters: "+parmPrintRequestType+" "+parmPrintRequestHour);

      return false;                                                 // return failure

    }

    int appType = Integer.parseInt(parmPrintRequestType);
    int pHour = Integer.parseInt(parmPrintRequestHour);

    // add request entry
    if (!context.addPrintRequestEntry(appType, pHour, null, null) ) {

      servletMain.debugLog(this.profile.getSessionId(), 1, msgKey, "Error: adding vector element.");

      return false;                                                 // return failure
    }       

    // record request in subscription data base
    if(profile.insertSubsDB(appType, pHour , profile.selectedURL)== -1) {

      servletMain.debugLog(this.profile.getSessionId(), 1, msgKey, "Error: failed to record data into subscription data base.");

      return false;           //return failure
    }
    return true;                                                    // return success

  }

}
