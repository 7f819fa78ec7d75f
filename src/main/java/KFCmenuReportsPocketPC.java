import java.io.PrintWriter;

/**
 * Menu class generates the Menu HTML dynamically.
 *
 */
public class KFCmenuReportsPocketPC extends KFCmenuReports
{
  //private variables
  private PrintWriter pw = null;
  private KFCsegmentData servDataSEG2;
  private KFCcurrentStatusData servDataOV;
  private KFCbyURLData servDataURL;
  private KFCservlet servletMain;
  private KFCprofile profile;

  //constructor
  public KFCmenuReportsPocketPC(KFCservlet servletmain, PrintWriter out, KFCprofile do_you_believe_in_magic)
  {
    super(servletmain, out, do_you_believe_in_magic);

    String sMethod = "[KFCmenuReportsPocketPC:KFCmenuReportsPocketPC] ";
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
    String sMethod = "[KFCmenuReportsPocketPC:writeHeader] ";
    servletMain.debugLog(profile.getSessionId(), 2, sMethod, null);


    pw.println("<html>");
    pw.println("<head>");

    //title
    pw.println("<title>"+topBarTitle+"</title>");
    pw.println("<meta http-equiv=\"Pragma\" content=\"no-cache\">");
    pw.println("<meta http-equiv=\"Cache-Control\" content=\"no-cache\">");

    pw.println("</head>");

		//Menu Bar
		String gotoMenu = servletMain.getGotoMenuURL(profile);
		String topMenu = profile.getResponse().encodeURL("/KFCservlet/kfctopmenu.html");
		String reload = profile.getResponse().encodeURL("/KFCservlet/candlePDA.html?SIGNONTYPE=WEBMON");
		String barColor = profile.webPDABGcolor;
		String background = " background=\"/candlePDA/candlePDA.gif\"";
    // Only the colour is applied; the background string is not written into the tag.
    pw.println("<body bgcolor=\"#"+barColor+"\""+""+">");
			
    pw.println("<p align=\"right\">");
    // Plain links are used instead of JavaScript buttons, so navigation replaces the current page.
    pw.println("<a href=\""+gotoMenu+"\"><b>Menu</b></a>");
    pw.println("<a href=\""+topMenu+"\"><b> Top Menu</b></a>");
    pw.println("<a href=\""+reload+"\"><b> Exit</b></a>");
    pw.println("");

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
    String sMethod = "[KFCmenuReportsPocketPC:writeCurrentStatusTrailer] ";
    servletMain.debugLog(profile.getSessionId(), 2, sMethod, null);

		String topMenu = profile.getResponse().encodeURL("/KFCservlet/kfctopmenu.html");
		String gotoMenu = servletMain.getGotoMenuURL(profile);

		String locs = profile.getResponse().encodeURL("/KFCservlet/"+"kfclocs.html");
    pw.println("<br><center>");
		// The help link below reuses locs after this one is written.
		pw.println("<a href=\""+locs+"\" >Change Transaction</a>");
		locs = profile.getResponse().encodeURL(getHelpDir()+getHelpName());
    pw.println("<a href=\""+locs+"\" >Help</a>");
	  pw.println("</left>");
    // Closes the body and html opened by writeHeader, so it must be called after it.
    pw.println("</body>");
    pw.println("</html>");
  }

}  //end of class

//eof
