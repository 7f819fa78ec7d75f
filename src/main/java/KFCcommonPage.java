/*
 * Builds the common HTML frame of the servlet's pages as arrays of lines and prints them to a
 * PrintWriter. The frame has three parts: a header with title, popup-window script and banner; a
 * left navigation menu chosen by the user's role; and a footer with links. The constructor builds
 * either the header and menu (type 1) or only the trailer (any other type), so each instance
 * serves one end of the page and also hands its arrays to the profile. Callers construct first,
 * then use writeHeaderPage or one of its reduced variants for the top and writeTrailerPage for the
 * bottom. The header and menu leave table cells open and the trailer closes them, so page content
 * written in between lands in the right-hand column.
 */
import java.io.PrintWriter;

public class KFCcommonPage 
{
	/**
	 * Output for every write method; each array element is printed with println as its own line.
	 */
	protected PrintWriter writer = null;							
	/**
	 * Provides localized text through getText, debug logging, packageName for the title and
	 * banner, and the enableHistorical switch read when the menu is written.
	 */
	protected KFCservlet servletMain = null;						
	/**
	 * Provides session id, language, app name, organization, user name, role flags and the
	 * response used for URL encoding; the constructor also stores the built arrays on it.
	 */
	protected KFCprofile profile = null;
	/**
	 * Chooses what the constructor builds: 1 builds header and menu, any other value builds only
	 * the trailer.
	 */
	protected int type = 0;											
	protected String sessionId = null;								
	/**
	 * Language key passed to every getText lookup; only the non-null profile branch of the
	 * constructor sets it.
	 */
	protected String language;								
	/**
	 * Header lines; these stay null unless the instance was built with type 1.
	 */
	protected String pageHeader[] = null;							
	/**
	 * Menu lines set by setMenu; they may include the <BeginHistorical> marker, which is a control
	 * line read by writeHeaderPage, not HTML to be sent.
	 */
	protected String pageMenu[] = null;							
	/**
	 * Trailer lines; these stay null when the instance was built with type 1.
	 */
	protected String pageTrailer[] = null;						

	/**
	 * The value carries its own double quotes, so it is appended straight after style= to form a
	 * complete attribute.
	 */
	protected static final String MENU_ITEM_STYLE = "\"font-family: Arial; font-size: " +
												 "10pt; color: #FFFF00\"";
	/**
	 * Style for menu section heading cells; quoted the same way as MENU_ITEM_STYLE.
	 */
	protected static final String MENU_HEADING_STYLE = "\"color: #FFFFFF; " +
													"font-family: Arial; font-size: " +
													"10pt; font-weight: bold\"";
	/**
	 * Background style of the outer menu table; all three menus in setMenu use it.
	 */
	protected static final String MENU_IMAGE = "\"background-image: url('/candlebrowser/images/left-navbar.jpg'); " +
												"background-attachment: scroll; " +
												"background-position: left 50%\"";

	/**
	 * All text is resolved here, once, from the profile and localized strings, so later changes to
	 * the profile show only in a new instance. The info argument is not read.
	 */
	public KFCcommonPage(KFCservlet servletMain, 					
						 PrintWriter writer, 						
						 KFCprofile profile,						
						 int type, 									 
						 String info) 								
	{
		final String M = "[KFCcommonPage:KFCcommonPage] ";

		this.servletMain = servletMain;

		this.type = type;

		this.profile = profile;

		if (profile == null)
			this.sessionId = null;
		else
		{
			// The session id is copied for the getters' debug logging, and the language for every
			// getText call below and in setMenu.
			this.sessionId = this.profile.getSessionId();
			this.language = this.profile.getLanguage();
		}

		// The entry trace passes null as the session id, while the getters pass sessionId.
		servletMain.debugLog(null, 2, M, null);  // Entry

		this.writer = writer;


		// The app name is read once and used in both the page title and the banner below it.
		String appName = this.profile.getAppName();
		if (this.type == 1)
		{
			// Element order matters. The script defining openWindow and openSmallWindow comes
			// before the menu because the menu's help links call openWindow. The element built
			// with the KFCHDR018 text (organization and user name) is the one writeHeaderPageLogon
			// and writeHeaderPlain look for and drop. The last element opens a full-width table
			// with a 1%-wide top-aligned cell, which the menu then fills.
			pageHeader = new String[] {
				"<html>",

				"<head>",

				"<meta http-equiv=\"Content-Type\" " +
					"content=\"text/html; charset=windows-1252\">",

				"<meta http-equiv=\"Pragma\" content=\"no-cache\">",

				"<meta http-equiv=\"Cache-Control\" content=\"no-cache\">",

				"<title>" + servletMain.packageName +	" - " +
						appName + "</title>",

				"</head>",

				"<script type=\"text/javascript\" language=\"JavaScript1.2\">",

				"<!-- // open new window",

				"function openWindow(url, name ) {",

				"popupWin = window.open(url,name," +
				"'scrollbars,menubar,status,titlebar,toolbar,resizable,width=630'); }",

				"function openSmallWindow(url, name ) {",
				"popupWin = window.open(url,name, " +
				"'height=650, width=900, location=no, menubar=no, scrollbars, resizable, toolbar=no, directories=no'); }",

				"// -->",

				"</script>",

				"<body>" +
					"<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">" +
						"<tr>" +
							"<td>",

				"<table border=\"0\" width=\"100%\" height=\"71\" cellspacing=\"0\" " +
					"cellpadding=\"0\" " +
					"style=\"background-image: url('/candlebrowser/images/top-bar.jpg'); " +
					"background-repeat: no-repeat; background-attachment: scroll; " +
					"background-position: left 50%\">",

					"<tr>",
						"<td width=\"100%\" align=\"center\" height=\"78\">",

				"<font size=\"5\" face=\"Arial\" color=\"#FFFFFF\">" +
					servletMain.getHTMLFormat(servletMain.packageName) + "</font>",

				"<br><font size=\"3\" face=\"Arial\" color=\"#FFFFFF\">" + KFCallSubscriptions.escapeHtml(appName) + "</font>",

				"<br>" +
						"<font face=\"Arial\" size=\"2\" color=\"#FFFFFF\">" +
							"<b>" +
					 			"<em>" +
									servletMain.getText(language, "KFCHDR018") +
									"  " + KFCallSubscriptions.escapeHtml(this.profile.getOrganization()) + 
									",     " +
					 				servletMain.getText(language, "KFCHDR019") +
									"</em>" + "  " + KFCallSubscriptions.escapeHtml(profile.userName) + "</font></b></p>",

						"</td>",
					"</tr>",
				"</table>",

						"</td>" +
					"</tr>",
				"</table>" +
				"<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">" +
				"<tr>" +
				"<td valign=\"top\" width=\"1%\">",
				};   

			// setMenu reads language and profile, so it must run after both are assigned above. It
			// is called only in this branch, so trailer instances keep pageMenu null.
			setMenu();

			// Assignment shares the arrays rather than copying them: changing an element through
			// the profile or through this object is seen by both.
			profile.pageHeader = pageHeader;
			profile.pageMenu = pageMenu;
		}
		else
		{
			// The first two elements add spacing. The third closes the cell, row and table left
			// open by the menu's last element (the content column) and opens a new full-width
			// table for the footer. That footer holds three links with KFCHDR006 to KFCHDR008 and
			// a final KFCHDR009 text whose font tag is closed in the last element, together with
			// the table, body and html.
			pageTrailer = new String[] {

						"<p>",

						"<br>",

				"&nbsp;" +
				"</td>" + 
				"</tr>" +
				"</table>" +
				"<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">" +
				"<tr>" +
				"<td>",

						"<br>",

				"<center>",

					"<a href=\"http://www.vendor.example/privacy/index.html\">",
					"<font face=\"Arial\" size=\"1\">" +
						servletMain.getText(language, "KFCHDR006") + "</font></a>",

					"<a href=\"http://www.vendor.example/legal/index.html\">",
					"<font face=\"Arial\" size=\"1\">" +
						servletMain.getText(language, "KFCHDR007") + "</font></a>",

					"<a href=\"http://www.vendor.example/site_map/index.html\">",
					"<font face=\"Arial\" size=\"1\">" +
						servletMain.getText(language, "KFCHDR008") + "</font></a>",

					"<font face=\"Arial\" size=\"1\">" +
							servletMain.getText(language, "KFCHDR009"),

				 "</td>" +
				"</tr>" +
				"</table>" +
				"</font></body>" +
				"</html>",
				};   

			// As with the header, the profile now refers to this same trailer array.
			profile.pageTrailer = pageTrailer;
		}
	}

	/**
	 * Needs an instance built with type 1, because it reads pageHeader and pageMenu, which are
	 * null otherwise. It prints every header line, then the menu line by line. At the
	 * <BeginHistorical> marker it either skips the whole historical block or just the marker,
	 * depending on servletMain.enableHistorical.
	 */
	public void writeHeaderPage()
	{
		final String M = "[KFCcommonPage:writeHeaderPage] ";

		String pageLine = "";

		for (int i = 0; i < pageHeader.length; i++)
		{
			writer.println(pageHeader[i]);
		}	

		for (int i = 0; i < pageMenu.length; i++)
		{
			pageLine = pageMenu[i];

			// The marker match ignores case. In neither branch below is the marker itself printed.
			if (pageLine.equalsIgnoreCase("<BeginHistorical>"))
			{
				if (servletMain.enableHistorical == false)
				{
					// Example: with the marker at index 40, i becomes 59 and pageMenu[59] is
					// printed. That is the <tr> opening the spacer row after the Monthly link.
					// Indexes 40 to 58 are skipped: the marker plus the 18 lines of the historical
					// heading and its Daily, Weekly and Monthly rows. Adding or removing a line in
					// that block in setMenu means this 19 must change to match.
					i = i + 19; // count lines in historical block
				}
				else
				{
					// Historical enabled: only the marker is stepped over, so the block's first
					// <tr> at the next index is printed.
					i++;		
				}
			}
			// Prints the line at the possibly advanced index; the loop's i++ then moves past it,
			// so no line is printed twice.
			writer.println(pageMenu[i]);
		}
	}

	/**
	 * Writes the header without the menu and without the organization and user line, then four
	 * line breaks for spacing. With no menu written, the header's last element leaves the 1%-wide
	 * cell open, and these breaks land in it.
	 */
	public void writeHeaderPageLogon()
	{
		final String M = "[KFCcommonPage:writeHeaderPageLogon] ";

		String pageLine = "";

		for (int i = 0; i < pageHeader.length; i++)
		{
			pageLine = pageHeader[i];

			// A header line is kept only if it does not contain the localized KFCHDR018 text,
			// which drops the banner line carrying organization and user name.
			if ((pageLine.indexOf(servletMain.getText(language, "KFCHDR018")) < 0) &&
				pageLine.indexOf(servletMain.getText(language, "KFCHDR018")) < 0)
				writer.println(pageHeader[i]);
		}	
    // The breaks are printed after all header lines, inside the cell the header left open.
    writer.println("<br>");
		writer.println("<br>");
		writer.println("<br>");
		writer.println("<br>");
			
	}

	/**
	 * Applies the same KFCHDR018 filter as writeHeaderPageLogon but adds no breaks, leaving the
	 * header's last table cell open for the caller.
	 */
	public void writeHeaderPlain()
	{
		final String M = "[KFCcommonPage:writeHeaderPlain] ";

		String pageLine = "";

		for (int i = 0; i < pageHeader.length; i++)
		{
			pageLine = pageHeader[i];

			if ((pageLine.indexOf(servletMain.getText(language, "KFCHDR018")) < 0) &&
				pageLine.indexOf(servletMain.getText(language, "KFCHDR018")) < 0)
				writer.println(pageHeader[i]);
		}			
	}

	/**
	 * Needs an instance built with a type other than 1, because pageTrailer is null otherwise;
	 * prints each trailer line in order.
	 */
	public void writeTrailerPage()
	{
		final String M = "[KFCcommonPage:writeTrailerPage] ";

		for (int i = 0; i < pageTrailer.length; i++)
		{
			writer.println(pageTrailer[i]);
		}
	}

	/**
	 * Builds pageMenu from the profile's role flags. The sysadmin menu offers account management,
	 * organization assignment (KFCHDR023), sign-off and help. The administrator menu offers the
	 * monitoring links, the historical block, account and subscription links, an installs section
	 * with two .exe downloads, sign-off and help. Any other user gets the administrator menu
	 * without the installs section. Most links go through profile.getResponse().encodeURL, but the
	 * install and help links are written as plain paths. All three menus end with the same
	 * element: it closes the menu cell, adds a 24-wide gap cell, and opens the content cell that
	 * the trailer closes.
	 */
	public void setMenu()
	{
		final String M = "[KFCcommonPage:setMenu] ";

		// sysadmin is tested before administrator, so a profile with both flags gets the sysadmin
		// menu.
		if (profile.sysadmin)
		{
			// This menu has no <BeginHistorical> marker, so enableHistorical has no effect on it.
			pageMenu = new String[] {

							"<br>",

							"<table style=" + MENU_IMAGE + " " +
							"border=\"0\" cellpadding=\"2\" cellspacing=\"0\" width=\"150\">",

							"<tr>",
							"<td width=\"100%\" height=\"100%\">",

							"<table border=\"0\" cellpadding=\"2\" cellspacing=\"0\" width=\"100%\" height=\"100%\">",

							"<tr>",
							"<td align=\"center\" width=\"120\" height=\"100%\">",

							"<table border=\"0\" cellspacing=\"0\" cellpadding=\"0\"  width=\"142\">",

							"<tr>",
							"<td width=\"100%\" height=\"3\" > </td>",
							"</tr>",

							"<td width=\"100%\" height=\"20\" " + "style=" + MENU_HEADING_STYLE + ">" +
								servletMain.getText(language, "KFCHDR001") +
							"</td>",
							"</tr>",
							"<tr>",
							"<td width=\"100%\" height=\"20\">",
							"&nbsp;&nbsp" +
							"<a href=\"" + profile.getResponse().encodeURL("/KFCservlet/kfcmgmacc.html?SIGNONTYPE=IEWEBMON") + "\"" +
							" style=" + MENU_ITEM_STYLE + ">" +
								servletMain.getText(language, "KFCHDR031") + "</a>" +
							"</font></td>",
							"</tr>",

							"<tr>",
							"<td width=\"100%\" height=\"20\">",
							"&nbsp;&nbsp" +
							"<a href=\"" + profile.getResponse().encodeURL("/KFCservlet/kfcassignorg.html?SIGNONTYPE=IEWEBMON") + "\"" +
							" style=" + MENU_ITEM_STYLE + ">" +
							servletMain.getText(language, "KFCHDR023") + "</a>" +
							"</td>",
							"</tr>",

							"<tr>",
							"<td width=\"100%\" height=\"1\" > </td>",
							"</tr>",

							"<tr>",
							"<td width=\"100%\" height=\"1\">",
							"<a href=\"" + profile.getResponse().encodeURL("/KFCservlet/kfcsignoff.html?SIGNONTYPE=IEWEBMON") + "\"" +
							" style=" + MENU_ITEM_STYLE + ">" +
							servletMain.getText(language, "KFCHDR025") +
							"</a></td>",
							"</tr>",

							"<tr>",
							"<td width=\"100%\" height=\"1\">",
								"<a href=\"javascript:openWindow('/candlebrowser/help/kfobrhlp.htm','CANDLEHELP')\"" +
								 " style=" + MENU_ITEM_STYLE + ">" +
								servletMain.getText(language, "KFCHDR005") +
							"</a></td>",
							"</tr>",
							"</table>",

							"</table>",

							"</table>",

							"</td>" +
							"<td valign=\"top\" width=\"24\"></td>" +
							"<!--msnavigation-->" +
							"<td valign=\"top\">"
							};
		}
		else if (profile.administrator)
		{
			// The historical block begins at the <BeginHistorical> element. The 18 lines from
			// there through the Monthly row's closing </tr> must stay exactly that long, because
			// writeHeaderPage skips a fixed 19 entries when history is disabled.
			pageMenu = new String[] { 

						"<table  border=\"0\" cellpadding=\"2\" cellspacing=\"0\" width=\"150\" " +
								 "style=" + MENU_IMAGE + ">",

						"<tr>",
						"<td width=\"300\" height=\"100%\">",

						"<table  border=\"0\" cellpadding=\"2\" cellspacing=\"0\" width=\"100%\" height=\"100%\">",

						"<tr>",
						"<td  align=\"center\" width=\"100%\" height=\"100%\">",

						"<table border=\"0\" cellspacing=\"0\" cellpadding=\"0\"  width=\"100%\" >",

						"<tr>",
						"<td" +
							" width=\"100%\" height=\"3\" " +
							"></td>",
						"</tr>",

						"<tr>",
						"<td width=\"100%\" height=\"20\" style=" + MENU_HEADING_STYLE + ">" +
							servletMain.getText(language, "KFCHDR032") +
						"</td>",
						"</tr>",

						"<tr>",
						"<td width=\"100%\" height=\"20\">",
						"&nbsp;&nbsp" +
						 	"<a href=\"" + profile.getResponse().encodeURL("/KFCservlet/kfostatus.html?SIGNONTYPE=IEWEBMON") + "\"" +
							" style=" + MENU_ITEM_STYLE + ">" +
							servletMain.getText(language, "KFCHDR017") + "</a>" +
						"</td>",
						"</tr>",

						"<tr>",
						"<td width=\"100%\" height=\"20\">",
							"&nbsp;&nbsp" +
							 	"<a href=\"" + profile.getResponse().encodeURL("/KFCservlet/kfctranssummary.html?SIGNONTYPE=IEWEBMON") + "\"" +
								" style=" + MENU_ITEM_STYLE + ">" +
							servletMain.getText(language, "KFCHDR028") + "</a>" +
							"</td>",
						"</tr>",

						"<tr>",
						"<td width=\"100%\" height=\"20\">",
							"&nbsp;&nbsp" +
							 	"<a href=\"" + profile.getResponse().encodeURL("/KFCservlet/kfcbyurls.html?SIGNONTYPE=IEWEBMON") + "\"" +
								" style=" + MENU_ITEM_STYLE + ">" +
							servletMain.getText(language, "KFCHDR022") + "</a>" +
							"</td>",
						"</tr>",

						"<tr>",
						"<td width=\"100%\" height=\"20\">",
							"&nbsp;&nbsp" +
							 	"<a href=\"" + profile.getResponse().encodeURL("/KFCservlet/kfcavabylocs.html?SIGNONTYPE=IEWEBMON") + "\"" +
								" style=" + MENU_ITEM_STYLE + ">" +
							servletMain.getText(language, "KFCHDR010") + "</a>" +
							"</td>",
						"</tr>",

						"<tr>",
						"<td width=\"100%\" height=\"20\">",
							"&nbsp;&nbsp" +
							 	"<a href=\"" + profile.getResponse().encodeURL("/KFCservlet/kfcsvcabl.html?SIGNONTYPE=IEWEBMON") + "\"" +
								" style=" + MENU_ITEM_STYLE + ">" +
							servletMain.getText(language, "KFCHDR013") + "</a>" +
							"</td>",
						"</tr>",

						"<tr>",
						"<td width=\"100%\" height=\"20\">",
							"&nbsp;&nbsp" +
							 	"<a href=\"" + profile.getResponse().encodeURL("/KFCservlet/kfcrelabl.html?SIGNONTYPE=IEWEBMON") + "\"" +
							" style=" + MENU_ITEM_STYLE + ">" +
							servletMain.getText(language, "KFCHDR012") + "</a>" +
							"</td>",
						"</tr>",

						"<tr>",
						"<td width=\"100%\" height=\"20\">",
							"&nbsp;&nbsp" +
							 	"<a href=\"" + profile.getResponse().encodeURL("/KFCservlet/kfcbyurls.html?SIGNONTYPE=IEWEBMON") + "\"" +
							" style=" + MENU_ITEM_STYLE + ">" +
							servletMain.getText(language, "KFCHDR011") + "</a>" +
							"</td>",
						"</tr>",

						"<tr>",
						"<td width=\"100%\" height=\"20\">",
							"&nbsp;&nbsp&nbsp;&nbsp" +
								"<a href=\"" + profile.getResponse().encodeURL("/KFCservlet/kfcrspbylocs.html?SIGNONTYPE=IEWEBMON") + "\"" +
							" style=" + MENU_ITEM_STYLE + ">" +
							servletMain.getText(language, "KFCHDR020") + "</a>"+
							"</td>",
						"</tr>",

						"<tr>",
						"<td width=\"100%\" height=\"20\">",
							"&nbsp;&nbsp&nbsp;&nbsp" +
							 	"<a href=\"" + profile.getResponse().encodeURL("/KFCservlet/kfcsegbylocs.html?SIGNONTYPE=IEWEBMON") + "\"" +
							" style=" + MENU_ITEM_STYLE + ">" +
							servletMain.getText(language, "KFCHDR021") + "</a>"+
							"</td>",
						"</tr>",

						"<tr>",
						"<td width=\"100%\" height=\"20\">",
							"&nbsp;&nbsp" +
						 	"<a href=\"" + profile.getResponse().encodeURL("/KFCservlet/kfcavaalert.html?SIGNONTYPE=IEWEBMON") + "\"" +
							" style=" + MENU_ITEM_STYLE + ">" +
							servletMain.getText(language, "KFCHDR014") + "</a></font></td>",
						"</tr>",

							"<BeginHistorical>",
							"<tr>",
							"<td width=\"100%\" height=\"3\" ></td>",
							"</tr>",
							"<tr>",
							"<td width=\"100%\" height=\"20\" style=" + MENU_HEADING_STYLE + ">" +
								servletMain.getText(language, "KFCHDR015") +
							"</td>",
							"</tr>",

							"<tr>",
							"<td width=\"100%\" height=\"20\">",
							"&nbsp;&nbsp" +
							 	"<a href=\"" + profile.getResponse().encodeURL("/KFCservlet/summary.jsp?SIGNONTYPE=IEWEBMON&Group=Daily") + "\"" +
							" style=" + MENU_ITEM_STYLE + ">" +
							servletMain.getText(language, "KFCHDR029") + "</a>" +
							"</td>",
							"</tr>",

							"<tr>",
							"<td width=\"100%\" height=\"20\">",
							"&nbsp;&nbsp" +
							 	"<a href=\"" + profile.getResponse().encodeURL("/KFCservlet/summary.jsp?SIGNONTYPE=IEWEBMON&Group=Weekly") + "\"" +
							" style=" + MENU_ITEM_STYLE + ">" +
							servletMain.getText(language, "KFCHDR030") + "</a>" +
							"</td>",
							"</tr>",

							"<tr>",
							"<td width=\"100%\" height=\"20\">",
							"&nbsp;&nbsp" +
							 	"<a href=\"" + profile.getResponse().encodeURL("/KFCservlet/summary.jsp?SIGNONTYPE=IEWEBMON&Group=Monthly") + "\"" +
							" style=" + MENU_ITEM_STYLE + ">" +
							servletMain.getText(language, "KFCHDR034") + "</a>" +
							"</td>",
							"</tr>",

							"<tr>",
							"<td width=\"100%\" height=\"3\" > </td>",
							"</tr>",

							"<td width=\"100%\" height=\"20\" style=" + MENU_HEADING_STYLE + ">" +
								servletMain.getText(language, "KFCHDR001") +
							"</td>",
							"</tr>",

							"<tr>",
							"<td width=\"100%\" height=\"20\">",
								"&nbsp;&nbsp" +
								"<a href=\"" + profile.getResponse().encodeURL("/KFCservlet/kfcmgmacc.html?SIGNONTYPE=IEWEBMON") + "\"" +
								" style=" + MENU_ITEM_STYLE + ">" +
							servletMain.getText(language, "KFCHDR031") + "</a>" +
							"</td>",
							"</tr>",
							
							"<tr>",
							"<td width=\"100%\" height=\"20\">",
								"&nbsp;&nbsp" +
								"<a href=\"" + profile.getResponse().encodeURL("/KFCservlet/kfcsubscr.html?SIGNONTYPE=IEWEBMON") + "\"" +
							" style=" + MENU_ITEM_STYLE + ">" +
							servletMain.getText(language, "KFCHDR002") + "</a>"+
							"</td>",
							"</tr>",

							"<tr>",
							"<td width=\"100%\" height=\"3\" ></td>",
							"</tr>",

							"<tr>",
							"<td width=\"100%\" height=\"20\" style=" + MENU_HEADING_STYLE + ">" +
								servletMain.getText(language, "KFCHDR033") +
							"</td>",
							"</tr>",

							"<tr>",
							"<td width=\"100%\" height=\"20\">",
							"&nbsp;&nbsp<a href=\"/KFCservlet/RecorderInstall.exe\" style=" + MENU_ITEM_STYLE + ">" +
							servletMain.getText(language, "KFCHDR024") + "</a>" +
							"</td>",
							"</tr>",

							"<tr>",
							"<td width=\"100%\" height=\"20\">",
								"&nbsp;&nbsp<a href=\"/KFCservlet/AgentInstall.exe\" style=" + MENU_ITEM_STYLE + ">" +
								servletMain.getText(language, "KFCHDR027") + "</a>" +
							"</td>",
							"</tr>",

							"<tr>",
							"<tr>",
							"<td width=\"100%\" height=\"3\" ></td>",
							"</tr>",

							"<td width=\"100%\" height=\"20\">",
							"<a href=\"" + profile.getResponse().encodeURL("/KFCservlet/kfcsignoff.html?SIGNONTYPE=IEWEBMON") + "\"" +
							" style=" + MENU_ITEM_STYLE + ">" +
							servletMain.getText(language, "KFCHDR025") +
							"</a></td>",
							"</tr>",

							"<tr>",
							"<td width=\"100%\" height=\"20\">",
								"<a href=\"javascript:openWindow('/candlebrowser/help/kfobrhlp.htm','CANDLEHELP')\"" +
								" style=" + MENU_ITEM_STYLE + ">" +
							servletMain.getText(language, "KFCHDR005") + "</a></font></td>",
							"</tr>",
							"</table>",

							"</table>",

							"</table>",

							"</td>" +
							"<td valign=\"top\" width=\"24\"></td>" +
							"<!--msnavigation-->" +
							"<td valign=\"top\">"
			};

		}
		else
		{
			// Same as the administrator menu up to the subscription link, then straight to
			// sign-off and help with no installs section. Its historical block has the same
			// 18-line length that writeHeaderPage relies on.
			pageMenu = new String[] { 

						"<table  border=\"0\" cellpadding=\"2\" cellspacing=\"0\" width=\"150\" " +
								 "style=" + MENU_IMAGE + ">",

						"<tr>",
						"<td width=\"300\" height=\"100%\">",

						"<table  border=\"0\" cellpadding=\"2\" cellspacing=\"0\" width=\"100%\" height=\"100%\">",

						"<tr>",
						"<td  align=\"center\" width=\"100%\" height=\"100%\">",

						"<table border=\"0\" cellspacing=\"0\" cellpadding=\"0\"  width=\"100%\" >",

						"<tr>",
						"<td" +
							" width=\"100%\" height=\"3\" " +
							"></td>",
						"</tr>",

						"<tr>",
						"<td width=\"100%\" height=\"20\" style=" + MENU_HEADING_STYLE + ">" +
							servletMain.getText(language, "KFCHDR032") +
						"</td>",
						"</tr>",

						"<tr>",
						"<td width=\"100%\" height=\"20\">",
							"&nbsp;&nbsp" +
						 	"<a href=\"" + profile.getResponse().encodeURL("/KFCservlet/kfostatus.html?SIGNONTYPE=IEWEBMON") + "\"" +
							" style=" + MENU_ITEM_STYLE + ">" +
							servletMain.getText(language, "KFCHDR017") + "</a>" +
						"</td>",
						"</tr>",

						"<tr>",
						"<td width=\"100%\" height=\"20\">",
							"&nbsp;&nbsp" +
							 	"<a href=\"" + profile.getResponse().encodeURL("/KFCservlet/kfctranssummary.html?SIGNONTYPE=IEWEBMON") + "\"" +
								" style=" + MENU_ITEM_STYLE + ">" +
							servletMain.getText(language, "KFCHDR028") + "</a>" +
							"</td>",
						"</tr>",

						"<tr>",
						"<td width=\"100%\" height=\"20\">",
							"&nbsp;&nbsp" +
							 	"<a href=\"" + profile.getResponse().encodeURL("/KFCservlet/kfcbyurls.html?SIGNONTYPE=IEWEBMON") + "\"" +
								" style=" + MENU_ITEM_STYLE + ">" +
								servletMain.getText(language, "KFCHDR022") + "</a>" +
							"</td>",
						"</tr>",

						"<tr>",
						"<td width=\"100%\" height=\"20\">",
							"&nbsp;&nbsp" +
							 	"<a href=\"" + profile.getResponse().encodeURL("/KFCservlet/kfcavabylocs.html?SIGNONTYPE=IEWEBMON") + "\"" +
								" style=" + MENU_ITEM_STYLE + ">" +
							servletMain.getText(language, "KFCHDR010") + "</a>" +
							"</td>",
						"</tr>",

						"<tr>",
						"<td width=\"100%\" height=\"20\">",
							"&nbsp;&nbsp" +
							 	"<a href=\"" + profile.getResponse().encodeURL("/KFCservlet/kfcsvcabl.html?SIGNONTYPE=IEWEBMON") + "\"" +
								" style=" + MENU_ITEM_STYLE + ">" +
							servletMain.getText(language, "KFCHDR013") + "</a>" +
							"</td>",
						"</tr>",

						"<tr>",
						"<td width=\"100%\" height=\"20\">",
							"&nbsp;&nbsp" +
							 	"<a href=\"" + profile.getResponse().encodeURL("/KFCservlet/kfcrelabl.html?SIGNONTYPE=IEWEBMON") + "\"" +
							" style=" + MENU_ITEM_STYLE + ">" +
							servletMain.getText(language, "KFCHDR012") + "</a>" +
							"</td>",
						"</tr>",

						"<tr>",
						"<td width=\"100%\" height=\"20\">",
							"&nbsp;&nbsp" +
							 	"<a href=\"" + profile.getResponse().encodeURL("/KFCservlet/kfcbyurls.html?SIGNONTYPE=IEWEBMON") + "\"" +
								" style=" + MENU_ITEM_STYLE + ">" +
							servletMain.getText(language, "KFCHDR011") + "</a>" +
							"</td>",
						"</tr>",

						"<tr>",
						"<td width=\"100%\" height=\"20\">",
							"&nbsp;&nbsp&nbsp;&nbsp" +
								"<a href=\"" + profile.getResponse().encodeURL("/KFCservlet/kfcrspbylocs.html?SIGNONTYPE=IEWEBMON") + "\"" +
							" style=" + MENU_ITEM_STYLE + ">" +
							servletMain.getText(language, "KFCHDR020") + "</a>"+
							"</td>",
						"</tr>",

						"<tr>",
						"<td width=\"100%\" height=\"20\">",
							"&nbsp;&nbsp&nbsp;&nbsp" +
							 	"<a href=\"" + profile.getResponse().encodeURL("/KFCservlet/kfcsegbylocs.html?SIGNONTYPE=IEWEBMON") + "\"" +
							" style=" + MENU_ITEM_STYLE + ">" +
							servletMain.getText(language, "KFCHDR021") + "</a>"+
							"</td>",
						"</tr>",

						"<tr>",
						"<td width=\"100%\" height=\"20\">",
							"&nbsp;&nbsp" +
						 	"<a href=\"" + profile.getResponse().encodeURL("/KFCservlet/kfcavaalert.html?SIGNONTYPE=IEWEBMON") + "\"" +
							" style=" + MENU_ITEM_STYLE + ">" +
							servletMain.getText(language, "KFCHDR014") + "</a></font></td>",
						"</tr>",

							"<BeginHistorical>",
							"<tr>",
							"<td width=\"100%\" height=\"3\" ></td>",
							"</tr>",
							"<tr>",
							"<td width=\"100%\" height=\"20\" style=" + MENU_HEADING_STYLE + ">" +
								servletMain.getText(language, "KFCHDR015") +
							"</td>",
							"</tr>",

							"<tr>",
							"<td width=\"100%\" height=\"20\">",
							"&nbsp;&nbsp" +
							 	"<a href=\"" + profile.getResponse().encodeURL("/KFCservlet/summary.jsp?SIGNONTYPE=IEWEBMON&Group=Daily") + "\"" +
								" style=" + MENU_ITEM_STYLE + ">" +
							servletMain.getText(language, "KFCHDR029") + "</a>" +
							"</td>",
							"</tr>",

							"<tr>",
							"<td width=\"100%\" height=\"20\">",
							"&nbsp;&nbsp" +
							 	"<a href=\"" + profile.getResponse().encodeURL("/KFCservlet/summary.jsp?SIGNONTYPE=IEWEBMON&Group=Weekly") + "\"" +
								" style=" + MENU_ITEM_STYLE + ">" +
							servletMain.getText(language, "KFCHDR030") + "</a>" +
							"</td>",
							"</tr>",

							"<tr>",
							"<td width=\"100%\" height=\"20\">",
							"&nbsp;&nbsp" +
							 	"<a href=\"" + profile.getResponse().encodeURL("/KFCservlet/summary.jsp?SIGNONTYPE=IEWEBMON&Group=Monthly") + "\"" +
								" style=" + MENU_ITEM_STYLE + ">" +
							servletMain.getText(language, "KFCHDR034") + "</a>" +
							"</td>",
							"</tr>",

							"<tr>",
							"<td width=\"100%\" height=\"3\" > </td>",
							"</tr>",

							"<td width=\"100%\" height=\"20\" style=" + MENU_HEADING_STYLE + ">" +
								servletMain.getText(language, "KFCHDR001") +
							"</td>",
							"</tr>",

							"<tr>",
							"<td width=\"100%\" height=\"20\">",
								"&nbsp;&nbsp" +
								"<a href=\"" + profile.getResponse().encodeURL("/KFCservlet/kfcmgmacc.html?SIGNONTYPE=IEWEBMON") + "\"" +
								" style=" + MENU_ITEM_STYLE + ">" +
							servletMain.getText(language, "KFCHDR031") + "</a>" +
							"</td>",
							"</tr>",
							
							"<tr>",
							"<td width=\"100%\" height=\"20\">",
								"&nbsp;&nbsp" +
								"<a href=\"" + profile.getResponse().encodeURL("/KFCservlet/kfcsubscr.html?SIGNONTYPE=IEWEBMON") + "\"" +
							" style=" + MENU_ITEM_STYLE + ">" +
							servletMain.getText(language, "KFCHDR002") + "</a>"+
							"</td>",
							"</tr>",

							"<tr>",
							"<td width=\"100%\" height=\"3\" ></td>",
							"</tr>",

							"<td width=\"100%\" height=\"20\">",
							"<a href=\"" + profile.getResponse().encodeURL("/KFCservlet/kfcsignoff.html?SIGNONTYPE=IEWEBMON") + "\"" +
							" style=" + MENU_ITEM_STYLE + ">" +
							servletMain.getText(language, "KFCHDR025") +
							"</a></td>",
							"</tr>",

							"<tr>",
							"<td width=\"100%\" height=\"20\">",
								"<a href=\"javascript:openWindow('/candlebrowser/help/kfobrhlp.htm','CANDLEHELP')\"" +
								" style=" + MENU_ITEM_STYLE + ">" +
							servletMain.getText(language, "KFCHDR005") + "</a></font></td>",
							"</tr>",
							"</table>",

							"</table>",

							"</table>",

							"</td>" +
							"<td valign=\"top\" width=\"24\"></td>" +
							"<!--msnavigation-->" +
							"<td valign=\"top\">"
			};
		};
	}

	/**
	 * Getter Methods
	 */
	public String[] getHeader()
	{
		// Returns the array itself, so a caller changing an element changes what later writes and
		// the profile see. The result is null for instances not built with type 1.
		servletMain.debugLog(sessionId, 2, "[KFCprofile:getHeader] ", "Entry");
		return pageHeader;
	}

	public String[] getMenu()
	{
		// The returned lines still include any <BeginHistorical> marker, because only
		// writeHeaderPage interprets it. The result is null for trailer instances unless setMenu
		// has been called.
		servletMain.debugLog(sessionId, 2, "[KFCprofile:getMenu] ", "Entry");
		return pageMenu;
	}

	public String[] getTrailer()
	{
		// Returns the shared trailer array; it is null for instances built with type 1.
		servletMain.debugLog(sessionId, 2, "[KFCprofile:getTrailer] ", "Entry");
		return pageTrailer;
	}
}
