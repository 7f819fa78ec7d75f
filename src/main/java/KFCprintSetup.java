/*
 * Handles a request to subscribe to a report that is generated and mailed daily. processRequest
 * reads four form parameters through the servlet and checks them, adds a print request entry to
 * the session profile, and then saves that profile. writeReport runs that step and writes an HTML
 * page saying whether the subscription succeeded. processRequest leaves the raw parameter strings
 * in protected fields, which writeReport and subclasses read afterwards, so those fields are only
 * meaningful once processRequest has run.
 */
import java.io.PrintWriter;

public class KFCprintSetup extends KFCreport {

  /**
   * Form parameter names read by processRequest; the values under the type and hour names must
   * parse as ints, while location and URL are used as plain strings.
   */
  protected static final String FORM_PARAM_PRINT_TYPE = "PRINT_REQUEST_TYPE";
  protected static final String FORM_PARAM_PRINT_HOUR = "HOUR";
  private static final String FORM_PARAM_PRINT_LOCATION = "PRINT_REQUEST_LOCATION";
  private static final String FORM_PARAM_PRINT_URL  = "PRINT_REQUEST_URL";

  private PrintWriter writer;                     // define print writer
  private KFCservlet servletMain;                 // define servlet instance
  private KFCprofile profile;                     // define profile

  /**
   * Raw form values from the latest processRequest call; they stay null until it runs and keep
   * what was read even when a later check fails.
   */
  protected String parmPrintRequestType;
  protected String parmPrintRequestHour;
  protected String parmPrintRequestLoc;
  protected String parmPrintRequestSite;

  /**
  * create an instance
  * @param servletMain
  * @param writer
  * @param profile
  *
  */
  public KFCprintSetup(KFCservlet servletMain,
                          PrintWriter writer,
                          KFCprofile profile) {

    super(servletMain, writer, profile);

    String msgKey = "[KFCprintSetup:KFCprintSetup] ";              // define message key

    this.servletMain = servletMain;                                 // save servlet instance
    this.profile = profile;                                         // save profile
    this.servletMain.debugLog(this.profile.getSessionId(), 2, msgKey, "Entry:");

    this.writer = writer;                                           // save print writer

    return;                                                         // return

  }

  /**
  * method to write report contents to print writer
  * @param xmlStream - XML input stream to be processed
  */
  public boolean writeReport(byte[] xmlStream,
                             String xslFileName) {

    String msgKey = "[KFCprintSetup:writeReport] ";                 // define message key
    servletMain.debugLog(profile.getSessionId(), 2, msgKey, "Entry:");

    // Stays -1 when the request fails, so the failure text is built from getApplicationName(-1).
    int appType = -1;

    if (processRequest()) {                                         // process print request

      // Cannot throw here, because a true result from processRequest means this string already
      // parsed as an int.
      appType = (Integer.parseInt(parmPrintRequestType));

      writeHeader(null, "PrintStatus", "Subscription has been Added.<br>", null);    // write header

      writer.println("<left>");
      writer.println("You have just subscribed to the "+servletMain.getApplicationName(appType)+" report which will automatically be ");
      // The address comes from the profile and the hour is echoed as typed, e.g. hour "7" gives
      // "each day at 7 hours" followed by the servlet's time zone name.
      writer.println("generated and mailed to <b>"+profile.email+"</b> each day at "+parmPrintRequestHour+" hours "+KFCservlet.timeZoneName+". ");
      writer.println("To view all reports currently subscribed to, or to unsubscribe, ");
      writer.println("visit your eAccount area.<br>");
      writer.println("</left>");

    } else {

      writeHeader(null, "PrintStatus", "Subscription failed.<br><br>", null);    // write header

      writer.println("<left>");
      writer.println("Your attempted subscription to the "+servletMain.getApplicationName(appType)+" report has failed.");
      writer.println("To view all reports currently subscribed to, or to unsubscribe, ");
      writer.println("visit your eAccount area.<br>");
      writer.println("</left>");

    }

    writeTrailer();

    // Returns true even when the subscription failed; the outcome reaches the user only through
    // the page text.
    return true;                                                    // return success

  }

  /**
  * method to process request for print
  */
  public boolean processRequest() {

    String msgKey = "[KFCprintSetup:processRequest] ";                // define message key
    servletMain.debugLog(this.profile.getSessionId(), 2, msgKey, "Entry:");

    KFCprofile context = profile;                                         // move profile into context

    servletMain.printFormParms(this.profile);                     // print form parms

    // A null from any of these four reads ends the request as a failure before the profile is
    // touched.
    parmPrintRequestType = servletMain.getFormParameter(FORM_PARAM_PRINT_TYPE, this.profile);  // get request type
    parmPrintRequestHour = servletMain.getFormParameter(FORM_PARAM_PRINT_HOUR, this.profile);  // get print hour
    parmPrintRequestLoc = servletMain.getFormParameter(FORM_PARAM_PRINT_LOCATION, this.profile);  // get print location
    parmPrintRequestSite = servletMain.getFormParameter(FORM_PARAM_PRINT_URL, this.profile); // get print URL

    // verify parms
    if (parmPrintRequestType == null ||
        parmPrintRequestHour == null ||
        parmPrintRequestLoc == null ||
        parmPrintRequestSite == null) {

      // invalid request
      servletMain.debugLog(this.profile.getSessionId(), 1, msgKey, "Error: invalid parameters: "+parmPrintRequestType+" "+parmPrintRequestHour+" "+parmPrintRequestLoc+" "+parmPrintRequestSite);

      return false;                                                 // return failure

    }

    int printType;
    int printHour;
    // Only type and hour are parsed; location and URL are passed on unchanged. A non-numeric value
    // such as "abc" raises NumberFormatException and returns false, again before the profile
    // changes.
    try {
      printType = Integer.parseInt(parmPrintRequestType);
      printHour = Integer.parseInt(parmPrintRequestHour);
    } catch (NumberFormatException e) {
      servletMain.debugLog(this.profile.getSessionId(), 1, msgKey, "Error: invalid parameters: "+parmPrintRequestType+" "+parmPrintRequestHour);
      return false;                                                 // return failure
    }

    // add request entry
    if (!context.addPrintRequestEntry(printType,
                                   printHour,
                                   parmPrintRequestLoc,
                                   parmPrintRequestSite)) {

      // Nothing has been saved yet, so failing here leaves the stored profile unchanged.
      servletMain.debugLog(this.profile.getSessionId(), 1, msgKey, "Error: adding vector element.");

      return false;                                                 // return failure

    }

    // record request in profile
    if (!(servletMain.writeStoredProfile(context))) {

      // Reached after the entry was already added to the in-memory profile, so a failed save still
      // leaves that entry there while false is returned.
      servletMain.debugLog(this.profile.getSessionId(), 1, msgKey, "Error: failed to record data into profile.");

      return false;                                                 // return failure

    }

    return true;                                                    // return success

  }

}
