import java.io.PrintWriter;

/**
 * Menu class generates the Menu HTML dynamically.
 *
 */
public class KFCmenuReportsPDA extends KFCmenuReports
{
  private PrintWriter pw = null;
  private KFCservlet servletMain;
  private KFCsegmentData servDataSEG2;
  private KFCcurrentStatusData servDataOV;
  private KFCbyURLData servDataURL;
  private KFCprofile profile;

  //constructor
  public KFCmenuReportsPDA(KFCservlet servletmain, PrintWriter out, KFCprofile do_you_believe_in_magic)
  {
    super(servletmain, out, do_you_believe_in_magic);

    String sMethod = "[KFCmenuReportsPDA:KFCmenuReportsPDA] ";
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
    String sMethod = "[KFCmenuReportsPDA:writeHeader] ";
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
		// encodeURL may add the session id to the link, so navigation keeps the session when
		// cookies are off.
		String topMenu = profile.getResponse().encodeURL("/KFCservlet/kfctopmenu.html");
		String reload = profile.getResponse().encodeURL("/KFCservlet/candlePDA.html?SIGNONTYPE=WEBMON");
		String barColor = profile.webPDABGcolor;
		// Every button opens into this one named window, so the page is replaced rather than a new
		// window piling up.
		String window = "CANDLEPDA";
		String background = " background=\"/candlePDA/candlePDA.gif\"";
    // The colour is prefixed with '#', so webPDABGcolor must hold hex digits without it.
    pw.println("<body bgcolor=\"#"+barColor+"\""+background+">");
			
    pw.println("<p align=\"right\">");
    // URLs sit inside a single-quoted JavaScript string, so they must not contain a single quote.
    pw.println("<input type=\"BUTTON\" value=\"Menu\" onClick=\"window.open('"+gotoMenu+"', '"+window+"');\">");
    pw.println("<input type=\"BUTTON\" value=\"Top Menu\" onClick=\"window.open('"+topMenu+"', '"+window+"');\">");
    pw.println("<input type=\"BUTTON\" value=\"Exit\" onClick=\"window.open('"+reload+"', '"+window+"');\">");
    pw.println("");

    //bottom of header
    pw.println("<center>");
    // Heading, description and menu title are written as given, so any markup in them is rendered.
    // A null heading prints "null"; the other two are skipped when null.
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
    String sMethod = "[KFCmenuReportsPDA:writeCurrentStatusTrailer] ";
    servletMain.debugLog(profile.getSessionId(), 2, sMethod, null);

		String topMenu = profile.getResponse().encodeURL("/KFCservlet/kfctopmenu.html");
		String gotoMenu = servletMain.getGotoMenuURL(profile);
		String locs = profile.getResponse().encodeURL("/KFCservlet/"+"kfclocs.html");
    String window = "CANDLEPDA";
		pw.println("<br><center>");
    pw.println("<input type=\"BUTTON\" value=\"Change Transaction\" onClick=\"window.open('"+locs+"', '"+window+"');\">");
    // The help link is built from getHelpDir() and getHelpName() and reuses locs.
    locs = profile.getResponse().encodeURL(getHelpDir()+getHelpName());
    pw.println("<input type=\"BUTTON\" value=\"Help\" onClick=\"window.open('"+locs+"', '"+window+"');\">");
	  pw.println("</center>");

    //end of document
    pw.println("</body>");
    pw.println("</html>");
  }

}  //end of class

//eof
