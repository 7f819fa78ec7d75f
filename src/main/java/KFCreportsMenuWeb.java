/*
 * Renders the same report selection menu as the plain variant, laid out for a full browser window:
 * navigation sits at the top right and report titles are bold. Browsers other than Pocket PC get
 * JavaScript buttons instead of links. writeReport writes the head, then the body from profile
 * values. It resets the profile's scroll index and records 210 as the last report request before
 * listing seven GET forms whose actions are encoded servlet paths.
 */
import java.io.PrintWriter;

public class KFCreportsMenuWeb extends KFCreport {

    private PrintWriter writer = null;

    private KFCservlet servletMain = null;
    private KFCprofile profile = null;

    /**
     * Binds the menu to a session profile, used for logging here and for every page value
     * writeReport reads.
     */
    public KFCreportsMenuWeb(KFCservlet servletMain,PrintWriter iout, KFCprofile profile) {
	super(servletMain,iout, profile);

	final String ME = "[KFCreportsMenuWeb:KFCreportsMenuWeb] ";
	this.servletMain = servletMain;
	this.profile = profile;
	this.servletMain.debugLog(this.profile.getSessionId(), 2, ME, "Entry:");
	writer = iout;
    }
    /**
     * Builds a menu with no profile, logging with a null session ID; writeReport reads the profile
     * before anything else, so only the profile constructor yields an instance that can write the
     * menu.
     */
    public KFCreportsMenuWeb(KFCservlet servletMain,PrintWriter iout) {
	super(servletMain,iout);

	final String ME = "[KFCreportsMenuWeb:KFCreportsMenuWeb] ";
	this.servletMain = servletMain;
	this.profile = null;
	this.servletMain.debugLog(null, 2, ME, "Entry:");
	writer = iout;
    }
    /**
     * reportData and direction are not read; returns true after a full page and false from the
     * null-profile branch.
     */
    public boolean writeReport(byte[] reportData,String direction) {

	servletMain.debugLog(profile.getSessionId(), 2, "[KFCreportsMenuWeb:writeReport] ", null);
	String bgColor = profile.webPDABGcolor;
	String backgroundStr = " background=\"/candlePDA/candlePDA.gif\"";

	writer.println("<head>");
	writer.println("<title>"+profile.getAppName()+"</title>");
	writer.println("<meta http-equiv=\"Pragma\" content=\"no-cache\">");
	writer.println("<meta http-equiv=\"Cache-Control\" content=\"no-cache\">");
        writer.println("</head>");

	if (profile == null ) {
	    return false;
	}
	// Both navigation targets are computed once, before the body, because the top bar needs them
	// first.
	String topMenu =  profile.getResponse().encodeURL("/KFCservlet/kfctopmenu.html");
	String kfcmenuURL = servletMain.getGotoMenuURL(profile);

	// Pocket PC clients get the colour only; other clients also get the background image.
	if (profile.isPocketPC ) {
	    backgroundStr = "";
	}
	if ( bgColor != null) {
	    writer.println("<BODY bgcolor=\"#"+bgColor+"\""+backgroundStr+">");
	} else {
	    writer.println("<BODY bgcolor=\"#798B59\""+backgroundStr+">");
	}
	// Pocket PC gets plain links; other browsers get buttons whose onClick opens the target in a
	// window with a fixed name, so repeated clicks reuse that one window instead of opening new
	// ones.
	if (profile.isPocketPC ) {
	    writer.println("<p align=\"right\"><a href=\"" + kfcmenuURL + "\"><b>Menu</b></a>");
	    writer.println("<p align=\"right\"><a href=\"" +topMenu + "\"><b>Top Menu</b></a>");
	} else {
	    writer.println("<p align=\"right\"><input type=\"BUTTON\" value=\"Menu\" " +
		"onClick=\"window.open('" + kfcmenuURL+"', '" +
		"CANDLEPDA" +"');\">");
	    writer.println("<input type=\"BUTTON\" value=\"Top Menu\" " +
		"onClick=\"window.open('" + topMenu+"', '" +
		"CANDLEPDA"+"');\">");
	}
	writer.println("<b><center> Select Report</center><br>");
	writer.println("<center><font size=2>"+profile.selectedLocation+"</font></center>");
	writer.println("<center><font size=2>"+profile.selectedURLDisplay+"</font></center></b>");
	// Puts later paged reports back at their first entry and records 210 as this session's last
	// request.
	profile.scrollContinueIdx = 0;
	profile.lastReportRequest = 210;
	writer.println("<br>");

	writer.println("<left>");
	// Each target goes through encodeURL of the profile's response so the link can keep the
	// session when cookies are off.
	String availability         = profile.getResponse().encodeURL("/KFCservlet/kfcavalbl.html");
	String responseTime         = profile.getResponse().encodeURL("/KFCservlet/kfcnetrsp.html");
	String reliability          = profile.getResponse().encodeURL("/KFCservlet/kfcrelabl.html");
	String serviceability       = profile.getResponse().encodeURL("/KFCservlet/kfcsvcabl.html");
	// Segmentation and current status share one target; the server tells them apart by the submit
	// button's name, CURRENT or SEGMENT, sent with its value in the query string.
	String serverVsNetwork      = profile.getResponse().encodeURL("/KFCservlet/kfcmenusetloc.html");
	String alerts               = profile.getResponse().encodeURL("/KFCservlet/kfcavaalert.html");
	String statusURL            = profile.getResponse().encodeURL("/KFCservlet/kfcmenusetloc.html");

	writer.println("<form method=\"GET\" action=\""+statusURL+"\">");
	writer.println("  <p><input type=\"submit\" value=\"1\" name=\"CURRENT\"><b>Current Status</b>-<font size=2> Show overall status</font>");
	writer.println("</form>");
	writer.println("<form method=\"GET\" action=\""+availability+"\">");
	writer.println("  <p><input type=\"submit\" value=\"2\" name=\"Availability\"><b>Availability</b>-<font size=2> List by time of day</font>");
	writer.println("</form>");
	writer.println("<form method=\"GET\" action=\""+responseTime+"\">");
	writer.println("  <p><input type=\"submit\" value=\"3\" name=\"Response Time\"><b>ResponseTime</b>-<font size=2> List by time of day</font>");
	writer.println("</form>");
	writer.println("<form method=\"GET\" action=\""+reliability+"\">");
	writer.println("  <p><input type=\"submit\" value=\"4\" name=\"Reliability\"><b>Reliability</b>-<font size=2> List all outages</font>");
	writer.println("</form>");
	writer.println("<form method=\"GET\" action=\""+serviceability+"\">");
	writer.println("  <p><input type=\"submit\" value=\"5\" name=\"Serviceability\"><b>Serviceability</b>-<font size=2> List outage durations</font>");
	writer.println("</form>");
	writer.println("<form method=\"GET\" action=\""+serverVsNetwork+"\">");
	writer.println("  <p><input type=\"submit\" value=\"6\" name=\"SEGMENT\"><b>Segmentation</b>-<font size=2> List Server vs network</font>");
	writer.println("</form>");
	writer.println("<form method=\"GET\" action=\""+alerts+"\">");
	writer.println("  <p><input type=\"submit\" value=\"7\" name=\"Alerts\"><b>Alerts</b>-<font size=2> List current outages</font>");
	writer.println("</form>");
	writer.println("</left>");

	writer.println("<br>");
	String changeLocation = profile.getResponse().encodeURL("/KFCservlet/kfclocs.html");
	String helpButton = "/candlePDA/help/kforeports.htm";
	// Same split as the top bar: links for Pocket PC and window-opening buttons elsewhere. Help
	// stays an unencoded static path in both cases.
	if (profile.isPocketPC ) {
	    writer.println("<a href=\""+ changeLocation+"\" button>Change URL</a>");
	    writer.println("<a href=\""+ helpButton+"\" button>Help</a>");
	} else {
	    writer.println("<input type=\"BUTTON\" value=\"Change URL\" " +
		"onClick=\"window.open('" + changeLocation+"', '" +
		"CANDLEPDA"+"');\">");
	    writer.println("<input type=\"BUTTON\" value=\"Help\" " +
		"onClick=\"window.open('" + helpButton+"', '" +
		"CANDLEPDA"+"');\">");
	}
	writer.println("</body>");
	return true;

    } // end of public boolean writeReport(byte[], String);

} // end of public class KFCreportsMenuWeb
