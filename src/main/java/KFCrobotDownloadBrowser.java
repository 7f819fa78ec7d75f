/*
 * Builds the page that installs a client agent ActiveX control in the browser and gives it its
 * startup settings. The constructor reads the session, language and organization from the profile,
 * and gathers the collector pool host, the enterprise key and the local host name. writeReport
 * then calls getLocations to fetch and flatten the organization's location names, writes the
 * header through writeHeader, and prints the layout. After that it prints the object tag with its
 * parameters and the timers that insert the control and close the window. The constructor must run
 * before writeReport, because most values written into the parameters come from fields it sets.
 */
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * This class generates the DHTML required to
 * download the KFCrobot ActiveX control to the client
 * computer.  It also builds the object-tag
 * parameters that contain the initialization information for the
 * client agent installer.
 *
 */

public class KFCrobotDownloadBrowser extends KFCreport {
	private String						sessionId;					
	private String						language;
	private PrintWriter					writer;
	private KFCservlet					servletMain;
	private KFCprofile				profile;
	/**
	 * Host name the servlet returns as the collector for the organization; it is written as the
	 * KFCpoolName parameter.
	 */
	private String						pool;
	/**
	 * Host name of the machine running this servlet, sent as KFCserverName; it stays null if the
	 * lookup in the constructor fails.
	 */
	private String						localServer;
	/**
	 * Space separated location list, filled by writeReport from getLocations just before the page
	 * is written.
	 */
	private String						parmLocation;
	/**
	 * Enterprise key built for the organization by KFCrobotKey with type E; it is passed to the
	 * control as KFCentKey.
	 */
	private String                      entKey;
    private String                      workOrg;

	protected static final String FORM_PARAM_LOCATION = "ROBOT_LOCATION";

	/**
	 * KFCrobotDownloadBrowser constructor
	 */
	public KFCrobotDownloadBrowser(KFCservlet kfcservlet, PrintWriter printwriter, KFCprofile kfcmontorprofile) {
		super(kfcservlet, printwriter, kfcmontorprofile);
		final String methodName = "[KFCrobotDownloadBrowser:KFCrobotDownloadBrowser] ";

		servletMain = kfcservlet;
		profile = kfcmontorprofile;
		writer = printwriter;

		servletMain.debugLog(profile.getSessionId(), 2, methodName, "Entry:" +
			"  Org=" + profile.getOrganization());
		sessionId = profile.getSessionId();
		language = profile.getLanguage();
		workOrg = profile.getOrganization();
		pool = servletMain.getCollectorHostName(workOrg);
        // Type E selects the enterprise key path in KFCrobotKey, and its ResultKey is read as soon
        // as the constructor returns.
        KFCrobotKey EntKey = new KFCrobotKey(workOrg, "E");
        entKey = EntKey.ResultKey;

		try {
			// A failed lookup is only logged, so the page is still produced without a server name.
			localServer = InetAddress.getLocalHost().getHostName();
			servletMain.debugLog(profile.getSessionId(), 2, methodName, "localHostName is <" + localServer + ">");
		}
		catch (UnknownHostException nme) {
			servletMain.debugLog(profile.getSessionId(), 2, methodName,
				"Error: " + nme);
		}
	}


	/**
     * Build the DHTML to launch the client agent download and setup wizard.
     *
     * Returns true
     */

    public boolean writeReport(byte[] reportResponse, String serverName) {
        final String methodName = "[KFCrobotDownloadBrowser:writeReport] ";

        servletMain.debugLog(sessionId, 2, methodName, "Pool: " + pool);

        // Locations are fetched before any output so the list is ready when the object parameters
        // are printed below.
        parmLocation = getLocations();

        // No note or subheading is passed; KFCROB002 becomes the page title and KFCROB001 the
        // centered heading.
        writeHeader(null, servletMain.getText(language, "KFCROB002"), servletMain.getText(language, "KFCROB001"), null);
        servletMain.debugLog(profile.getSessionId(), 2, methodName,
			"Server Name: " + localServer +
			"  Location list: " + parmLocation +
			"  Ent Key: " + entKey +
			"  Pool: " + pool);

        writer.println("<body>");
        writer.println("<table border=\"0\" width=\"100%\">"); // main layout table
        writer.println("<tr>");
        writer.println("<td width=\"50%\">");
        writer.println("<p align=\"center\"><img border=\"0\" src=\"/candlebrowser/images//SI583-MI.jpg\" width=\"225\" height=\"200\">");
        writer.println("<p>&nbsp;</td>");
        writer.println("<td width=\"50%\" valign=\"top\">");
        writer.println("<h2><font face=\"Arial\">" + servletMain.getText(language,"KFCROB005") + "</font></h2>");
        writer.println("<p><font size=\"3\"><font face=\"Arial\">" + servletMain.getText(language, "KFCROB003") + "</font><br>");
        writer.println("</font>");
        writer.println("<p align=\"center\"><img border=\"0\" src=\"/candlebrowser/images//webrec_gear.gif\" width=\"85\" height=\"80\">");
        writer.println("<p>&nbsp;");
        writer.println("<p align=\"center\"><font size=\"4\" face=\"Arial\">" + servletMain.getText(language,"KFCROB004") + "</font></td>");
        writer.println("</tr>");
        writer.println("<tr>");
        writer.println("<td width=\"50%\">");
        writer.println("<!-- Cause a 5 second delay to allow other page objects to be rendered first. -->");
        writer.println("<div id=\"KFCrobotHolder\"></div>");
        // A script block of type text/html is neither run nor rendered, so the object tag inside
        // it stays inert text until the timer below copies it into the holder div.
        writer.println("<SCRIPT type=\"text/html\" id=\"KFCrobotMarkup\">");
        writer.println("<!-- Using a Version=-1,-1,-1,-1 forces the download to occur if the release date is later than the installation date on the client computer. -->");
        writer.println("<object ID=\"KFCrobotCntl\" classid=\"clsid:3F27C88A-DCAD-4D19-948A-C9CD2528D647\"");
        // The codebase points at the cab file on this server, and the #Version suffix is what the
        // browser compares with the installed control.
        writer.println("width=\"426\" height=\"41\" codebase=" + "/candlebrowser/webagent" + "/KFCrobot.cab#Version=1,2,0,0>");
        writer.println("<param name=\"serviceName\" value=\"KFCUSERVER\">"); 
        writer.println("<param name=\"serviceLabel\" value=\"Candle SitePulse Agent\">");
        writer.println("<param name=\"imageName\" value=\"kfcuserver.exe\">");
        writer.println("<param name=\"envFileName\" value=\"kfcuenv\">");
        writer.println("<param name=\"cmdFileName\" value=\"kfcucmd\">");
        // These values change per request: the server, the pool, the enterprise key, the static
        // install key held by KFCservlet, and the location list.
        writer.println("<param name=\"KFCserverName\" value=\"" + localServer + "\">");
        writer.println("<param name=\"KFCpoolName\" value=\"" + pool + "\">");
        writer.println("<param name=\"KFCentKey\" value=\"" + entKey + "\">");
        writer.println("<param name=\"KFCinsKey\" value=\"" + KFCservlet.installKey + "\">");
        writer.println("<param name=\"KFClocList\" value=\"" + parmLocation + "\">");
        writer.println("<param name=\"KFChostService\" value=\"kfcuserver.ini\">  ");
        // Content inside an object tag is shown only when the control cannot be created, so this
        // red text is the failure message.
        writer.println("<span " + "STYLE=\"color:red\">" + servletMain.getText(language,"KFCROB006") + "</span>");
        writer.println("</object>");
        writer.println("</SCRIPT>");
        // After 5000 ms the markup text is placed into the holder div, and only then does the
        // browser create the control and possibly start the download.
        writer.println("<SCRIPT LANGUAGE=\"JavaScript1.2\">setTimeout(\"document.getElementById('KFCrobotHolder').innerHTML = document.getElementById('KFCrobotMarkup').text;\", 5000);</SCRIPT>");
        writer.println("</td>");
        writer.println("<td width=\"50%\">");
        writer.println("<p align=\"center\"><input type=\"BUTTON\" value=\"Cancel\" onClick=\"window.close();\"></td>");
        writer.println("</tr>");
        writer.println("</table>");
        writer.println("</body>");

       // Close the download window after 30 seconds
       writer.println("<SCRIPT LANGUAGE=\"JavaScript1.2\">setInterval(\"close();\", 30000);</SCRIPT>");
       writeTrailer();
       return true;
    }

	/**
	 * Write HTML header
	 */
	public void writeHeader(String note, String pageTitle, String heading, String subheading) {
		servletMain.debugLog(sessionId, 2, "[KFCrobotDownloadBrowser:writeHeader] ", "Entry: sysadmin=" + profile.sysadmin);
		// The common page writes the plain document head, and the lines after it add the centered
		// headings.
		KFCcommonPage p = new KFCcommonPage(servletMain, writer, profile, 1, pageTitle);
		p.writeHeaderPlain();

		writer.println("");
		writer.println("<center>");
		// Heading, subheading and note are each optional and skipped when null; when present they
		// always appear in that order.
		if (heading != null) {
			writer.println("<font size=\"4\" face=\"Arial\" >" + heading + "</font><br>");
		}
		if (subheading != null) {
			writer.println("<font color=\"#3333CC\" size=2>" + subheading + "</font><br>");
		}
		if (note != null) {
			writer.println("<font color=\"#3333CC\"><b><i>" + note + "</i></b></font><br>");
		}
		writer.println("</center>");
	}


	/**
	 * Obtain the location information available for this organization
	 */

	private String getLocations() {
		final String routine = "[KFCrobotDownloadBrowser:verifyLocation] ";

		servletMain.debugLog(sessionId, 2, routine, "Entry");
		int status;  			// JNI return code

		// locData receives the unpacked location entries, which mapData fills from the raw
		// response below.
		KFClocationsData locData = new KFClocationsData(this);
		// The list starts with two spaces and each name adds itself plus one space, so names A and
		// B give "  A B " and no entries give just the two spaces.
		String locationField = "  ";  //Two spaces
		KFClocationsEntry ct;

		// Request code 8 is sent with only the organization set, and the same code is passed to
		// mapData below.
		byte[] inputBuffer = getReportData(8, null, null, workOrg, 0, 0, false);

		servletMain.debugLog(2, routine, "Calling JNI function.");
		// The return code is only logged, and the loop below runs on whatever entries locData
		// holds.
		status = mapData(inputBuffer, locData, 8);
		servletMain.debugLog(2, routine, "Returned from JNI, rc=" + status);

		// Build a space separated list of the location names
		int locs = locData.getLocationsCount();
		for (int i = 0;i < locs;i++) {
			ct = locData.getLocationsData(i);
            locationField = locationField + ct.location + " ";
        }
    return locationField;

	}
}
