import java.io.PrintWriter;

/**
 * Menu class generates the Menu HTML dynamically.
 *
 */
public class KFCmenuReportsPalm extends KFCmenuReports
{
  //private variables
  private PrintWriter pw = null;
  private KFCsegmentByLocData servDataSEG;
  private KFCsegmentData servDataSEG2;
  private KFCavaByLocationData servDataAva;
  private KFCcurrentStatusData servDataOV;
  private KFCbyURLData servDataURL;
  private KFCservlet servletMain;
  private KFCprofile profile;
  private String viewDisplayed = null;


  /**
   * Constructor.
   *
   * @param servletmain for the servlet.
   * @param out PrintWriter
   */
  public KFCmenuReportsPalm(KFCservlet servletmain, PrintWriter out, KFCprofile do_you_believe_in_magic)
  {
    super(servletmain, out, do_you_believe_in_magic);

    String sMethod = "[KFCmenuReportsPalm:KFCmenuReportsPalm] ";
    servletMain = servletmain;
    profile = do_you_believe_in_magic;
    servletMain.debugLog(profile.getSessionId(), 2, sMethod, "Entry:");

    pw = out;
  }


  /**
   * Print out the top of the HTML page.
   *
   * @param menuTitle for the page.
   * @param topBarTitle text placed on colored bar at top of page
   * @param heading printed for the page
   * @param descript subtitle that is printed under the heading
   */
  public void writeHeader(String menuTitle, String topBarTitle, String heading, String descript)
  {
    String sMethod = "[KFCmenuReportsPalm:writeHeader] ";
    servletMain.debugLog(profile.getSessionId(), 2, sMethod, null);

    pw.println("<html>");
    pw.println("<head>");

    //title
    pw.println("<title>"+topBarTitle+"</title>");

    //palm tag
    pw.println("<meta name=\"palmcomputingplatform\" content=\"true\">");
    // topBarTitle is also placed inside a double-quoted attribute, so a double quote in it ends
    // the value early.
    pw.println("<meta name=\"historylisttext\" content=\""+topBarTitle+"\">");

    pw.println("</head>");

    // Unlike the PDA and PocketPC headers, no menu bar, colour or cache meta tags are written
    // here.
    pw.println("<body>");

    //bottom of header
    pw.println("<center>");
    pw.println("<br><b>"+heading+"</b><br>");
    if (descript != null)
      pw.println("<font size=1>"+descript+"</font><br>");
    if (menuTitle != null)
      pw.println("<b><i>"+menuTitle+"</i></b><br>");
    pw.println("</center>");
  }


  /**
 	* Write out a standard trailer for Current Status reports.
 	*/
	public void writeCurrentStatusTrailer()
  {
    String sMethod = "[KFCmenuReportsPalm:writeCurrentStatusTrailer] ";
    servletMain.debugLog(profile.getSessionId(), 2, sMethod, null);

		String topMenu = profile.getResponse().encodeURL("/KFCservlet/kfctopmenu.html");
		String gotoMenu = servletMain.getGotoMenuURL(profile);
		String locs = profile.getResponse().encodeURL("/KFCservlet/"+"kfclocs.html");
    pw.println("<left>");
    // The Top Menu link is shown only to users who are not sysadmin.
    if (profile.sysadmin == false)
			pw.println("<a href=\""+topMenu+"\" button>Top Menu</a>");
    // Plain links marked "button" replace the current page instead of opening a named window.
    pw.println("<a href=\""+gotoMenu+"\" button>Menu</a>");
    pw.println("<a href=\""+locs+"\" button>Change Transaction</a>");
    locs = profile.getResponse().encodeURL(getHelpDir()+getHelpName());
    pw.println("<a href=\""+locs+"\" button>Help</a>");
	  pw.println("</left>");

    //end of document
    pw.println("</body>");
    pw.println("</html>");
  }

}  //end of class

//eof
