/*
 * Renders the report selection menu as HTML for one session's profile. writeReport writes a
 * no-cache head and a body coloured from the profile, then shows the selected location and URL. It
 * then writes one GET form per report and a row of navigation links. Each form action is a servlet
 * path passed through the response's encodeURL. Writing the menu also resets the profile's scroll
 * index and records 210 as its last report request.
 */
import java.io.PrintWriter;

public class KFCreportsMenu extends KFCreport {

    /**
     * Output stream for the page; it is the same writer handed to the superclass, kept here for
     * direct use.
     */
    private PrintWriter writer = null;

    private KFCservlet servletMain = null;
    private KFCprofile profile = null;

    /**
     * Binds the menu to a session profile, which supplies the session ID for logging and every
     * value writeReport reads.
     */
    public KFCreportsMenu(KFCservlet servletMain,PrintWriter iout, KFCprofile profile) {
	super(servletMain,iout, profile);

	final String ME = "[KFCreportsMenu:KFCreportsMenu] ";
	this.servletMain = servletMain;
	this.profile = profile;
	this.servletMain.debugLog(this.profile.getSessionId(), 2, ME, "Entry:");
	writer = iout;
    }
    /**
     * Builds a menu with no profile and logs with a null session ID; writeReport reads profile
     * fields from its first line, so writing the menu needs an instance built with the profile
     * constructor.
     */
    public KFCreportsMenu(KFCservlet servletMain,PrintWriter iout) {
	super(servletMain,iout);

	final String ME = "[KFCreportsMenu:KFCreportsMenu] ";
	this.servletMain = servletMain;
	this.profile = null;
	this.servletMain.debugLog(null, 2, ME, "Entry:");
	writer = iout;
    }
    /**
     * reportData and direction are not read; the page depends only on the profile, and the method
     * returns true once the page has been written.
     */
    public boolean writeReport(byte[] reportData,String direction) {

	servletMain.debugLog(profile.getSessionId(), 2, "[KFCreportsMenu:writeReport] ", null);

	// The colour is written after a # in the body tag, so it is expected as bare hex digits; null
	// falls back to the fixed default colour used in the else branch.
	String bgColor = profile.webPDABGcolor;
	String backgroundStr = " background=\"/candlePDA/candlePDA.gif\"";

	writer.println("<head>");
	writer.println("<title>"+profile.getAppName()+"</title>");
	writer.println("<meta http-equiv=\"Pragma\" content=\"no-cache\">");
	writer.println("<meta http-equiv=\"Cache-Control\" content=\"no-cache\">");
	writer.println("</head>");

	// Pocket PC clients get the colour only, with no background image.
	if (profile.isPocketPC ) {
	    backgroundStr = "";
	}
	if ( bgColor != null) {
	    writer.println("<BODY bgcolor=\"#"+bgColor+"\""+backgroundStr+">");
	} else {
	    writer.println("<BODY bgcolor=\"#798B59\""+backgroundStr+">");
	}

	writer.println("<head>");
	writer.println("<title>"+profile.getAppName()+"</title>");

	writer.println("<meta name=\"PalmComputingPlatform\" content=\"TRUE\">");
	writer.println("<meta name=\"HistoryListText\" content=\"Site Pulse\">");

	writer.println("<meta http-equiv=\"Pragma\" content=\"no-cache\">");
	writer.println("<meta http-equiv=\"Cache-Control\" content=\"no-cache\">");
	writer.println("</head>");

	if (profile != null ) {
	    writer.println("<body>");
	    writer.println("<center><b> Select Report</b></center><br>");
	    writer.println("<center><font size=2>"+profile.selectedLocation+"</font></center>");
	    writer.println("<center><font size=2>"+profile.selectedURLDisplay+"</font></center>");
	    // Puts later paged reports back at their first entry and records 210 as the last request
	    // made from this session.
	    profile.scrollContinueIdx = 0;
	    profile.lastReportRequest = 210;
	}
	writer.println("<br>");

	writer.println("<left>");
	// Every target goes through encodeURL of the profile's response, so a link can carry session
	// tracking when the browser does not keep cookies.
	String availability         = profile.getResponse().encodeURL("/KFCservlet/kfcavalbl.html");
	String responseTime         = profile.getResponse().encodeURL("/KFCservlet/kfcnetrsp.html");
	String reliability          = profile.getResponse().encodeURL("/KFCservlet/kfcrelabl.html");
	String serviceability       = profile.getResponse().encodeURL("/KFCservlet/kfcsvcabl.html");
	// Segmentation and current status share one target; the servlet tells them apart by the submit
	// button's name, CURRENT or SEGMENT, which the browser sends with its value as a query
	// parameter.
	String serverVsNetwork      = profile.getResponse().encodeURL("/KFCservlet/kfcmenusetloc.html");
	String alerts               = profile.getResponse().encodeURL("/KFCservlet/kfcavaalert.html");
	String statusURL            = profile.getResponse().encodeURL("/KFCservlet/kfcmenusetloc.html");

	writer.println("<form method=\"GET\" action=\""+statusURL+"\">");
	writer.println("  <p><input type=\"submit\" value=\"1\" name=\"CURRENT\"><font size=2>Current Status</font>-<font size=1> Show overall status</font>");
	writer.println("</form>");

	writer.println("<form method=\"GET\" action=\""+availability+"\">");
	writer.println("  <p><input type=\"submit\" value=\"2\" name=\"Availability\"><font size=2>Availability</font>-<font size=1> List by time of day</font>");
	writer.println("</form>");
	writer.println("<form method=\"GET\" action=\""+responseTime+"\">");
	writer.println("  <p><input type=\"submit\" value=\"3\" name=\"Response Time\"><font size=2>ResponseTime</font>-<font size=1> List by time of day</font>");
	writer.println("</form>");
	writer.println("<form method=\"GET\" action=\""+reliability+"\">");
	writer.println("  <p><input type=\"submit\" value=\"4\" name=\"Reliability\"><font size=2>Reliability</font>-<font size=1> List all outages</font>");
	writer.println("</form>");
	writer.println("<form method=\"GET\" action=\""+serviceability+"\">");
	writer.println("  <p><input type=\"submit\" value=\"5\" name=\"Serviceability\"><font size=2>Serviceability</font>-<font size=1> List outage durations</font>");
	writer.println("</form>");
	writer.println("<form method=\"GET\" action=\""+serverVsNetwork+"\">");
	writer.println("  <p><input type=\"submit\" value=\"6\" name=\"SEGMENT\"><font size=2>Segmentation</font>-<font size=1> List Server vs network</font>");
	writer.println("</form>");
	writer.println("<form method=\"GET\" action=\""+alerts+"\">");
	writer.println("  <p><input type=\"submit\" value=\"7\" name=\"Alerts\"><font size=2>Alerts</font>-<font size=1> List current outages</font>");
	writer.println("</form>");
	writer.println("</left>");

	writer.println("<br>");
	String changeLocation = profile.getResponse().encodeURL("/KFCservlet/kfclocs.html");
	// Help is a static page outside the servlet and is not passed through encodeURL.
	String helpButton = "/candlePDA/help/kforeports.htm";
	String topMenu =  profile.getResponse().encodeURL("/KFCservlet/kfctopmenu.html");
	// The servlet builds the Menu link from the profile; Top Menu is a fixed encoded path.
	String kfcmenuURL = servletMain.getGotoMenuURL(profile);
	writer.println("<a href=\"" +topMenu + "\" button>Top Menu</a>");
	writer.println("<a href=\"" + kfcmenuURL + "\" button>Menu</a><br>");
	writer.println("<a href=\""+ changeLocation+"\" button>Change URL</a>");
	writer.println("<a href=\""+ helpButton+"\" button>Help</a>");
	writer.println("</body>");

	return true;

    } // end of public boolean writeReport(byte[], String);

} // end of public class KFCreportsMenu
