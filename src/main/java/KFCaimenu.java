/*
 * Renders the Account Information menu as HTML to the writer given at construction. The layout is
 * chosen from three profile flags: palmClient, isPocketPC and sysadmin. Every link passes through
 * profile.getResponse().encodeURL, so session tracking can be added to the URL. The menu is a
 * table of pairs of rows, an icon row and then a label row, for Accounts and Subscriptions, plus
 * Assign Organization for sysadmin. Navigation, Help and Top Menu controls appear at the top and
 * bottom according to the device type.
 */
import java.io.PrintWriter;

/**
 * KFC Account Information menu.
 * <br>
 */
public class KFCaimenu extends KFCreport
{
    /**
     * A private copy of the writer; the report methods write through this field rather than
     * through the superclass.
     */
    private PrintWriter writer;
    private KFCservlet servletMain;
    private KFCprofile profile;

    public KFCaimenu(KFCservlet servletMain, PrintWriter writer, KFCprofile profile)
    {
        // The superclass gets the same three objects, and the copies kept here are used directly
        // by writeReport.
        super(servletMain, writer, profile);
        String localMethodName = "[KFCaimenu:KFCaimenu] ";

        // Save the servlet variables in our object.
        this.servletMain = servletMain;
        this.profile = profile;
        this.servletMain.debugLog(this.profile.getSessionId(), 2, localMethodName, "Entry:");
        this.writer = writer;
    }

    // Escapes HTML special characters; null stays null.
    private static String escapeHtml(String text)
    {
        if (text == null)
            return null;
        // Each character is copied or replaced by its entity, so "A&B<x>" becomes
        // "A&amp;B&lt;x&gt;".
        StringBuffer escaped = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            switch (c)
            {
                case '<': escaped.append("&lt;"); break;
                case '>': escaped.append("&gt;"); break;
                case '&': escaped.append("&amp;"); break;
                case '"': escaped.append("&quot;"); break;
                case '\'': escaped.append("&#39;"); break;
                default: escaped.append(c);
            }
        }
        return escaped.toString();
    }

    /**
     * Writes the head, the body with its navigation, the menu table and the help controls, in that
     * order. It returns true on every path.
     */
    public boolean writeReport(byte[] tempBuff, String signonType)
    {
        String localMethodName = "[KFCaimenu:writeReport] ";
        servletMain.debugLog(this.profile.getSessionId(), 2, localMethodName, null);

	// only set background for non pocketPC devices
	String background = " background=\"/candlePDA/candlePDA.gif\"";
	// Pocket PC pages drop the background image attribute, and all other clients keep it.
	if (profile != null && profile.isPocketPC) 
	  background = "";

        writer.println("<head>");
        writer.println("<title>Account Information Menu</title>");
        writer.println("<meta http-equiv=\"Pragma\" content=\"no-cache\">");
        writer.println("<meta http-equiv=\"Cache-Control\" content=\"no-cache\">");
        writer.println("</head>");
        // webPDABGcolor is placed right after '#', so it must be a bare colour value without its
        // own hash.
        writer.println("<body bgcolor=\"#" + profile.webPDABGcolor + "\"" + background + ">");

     // only display a exit/top menu button for non Palm devices

	if (profile.palmClient)
	  writer.println("<body>");
	else
	  {	
	    // set the URL for the top menu

	    String topMenuHREF = profile.getResponse().encodeURL("/KFCservlet/kfctopmenu.html");

	    // determine whether we will display exit('sysadmin') or top menu button

	    if (profile.sysadmin)
	      {
		// sysadmin users get an Exit control that returns to the sign-on page with
		// SIGNONTYPE=WEBMON, in place of Top Menu.
		String workURL = "/KFCservlet/candlePDA.html?SIGNONTYPE=WEBMON";

		String exitHREF = profile.getResponse().encodeURL(workURL);

                // Pocket PC gets a plain link. Other browsers get a button that opens the target
                // in a window named CANDLEPDA, so repeated clicks reuse that window.
                if (profile.isPocketPC)
                    writer.println("<p align=\"right\"><a href=\"" + exitHREF + "\"><b>Exit</b></a></p>");
                else
                    writer.println("<p align=\"right\"><input type=\"BUTTON\" value=\"Exit\" onClick=\"window.open('" + exitHREF + "', '" + "CANDLEPDA" + "');\"></p>");
	      }
	    else
	      {
                if (profile.isPocketPC)
                    writer.println("<p align=\"right\"><a href=\"" + topMenuHREF + "\"><b>Top Menu</b></a></p>");
                else
                    writer.println("<p align=\"right\"><input type=\"BUTTON\" value=\"Top Menu\" onClick=\"window.open('" + topMenuHREF + "', '" + "CANDLEPDA" + "');\"></p>");
	      }

	    // Adds vertical space between the navigation control and the menu title.
	    writer.println("<BR><BR>");
	  }

        writer.println("<center>");
        writer.println("<b>Wireless eBusiness Intelligence</b><br>Account Information<br>");
        // userName goes through escapeHtml, so markup characters in a name display as text.
        if (profile != null)
            writer.println("<b>" + escapeHtml(profile.userName) + "</b><br>");
        writer.println("<table>");

        // Table body
        writer.println("<tbody>");

        // Accounts :: row 1
        writer.println("<tr>");
	
	// urlPage1 and urlPage2 name the two columns of each row pair and are reassigned for each
	// later pair.
	String urlPage1 = "/KFCservlet/kfcmgmacc.html";
	String urlPage2 = "/KFCservlet/kfccustmgm.html";

        String myHREF1 = profile.getResponse().encodeURL(urlPage1);
	String myHREF2 = profile.getResponse().encodeURL(urlPage2);

	if (profile.palmClient)
	{
	 // Palm cells use runs of non-breaking spaces for spacing and take images from
	 // file:eBAWebMon.pqa/ paths instead of the server's /candlePDA/ directory.
	 writer.println("<td align=\"CENTER\" " + ">" + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<a href=\"" + myHREF1 + "\">" +
		    "<img src=\"file:eBAWebMon.pqa/account.gif\"></a>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</td>");

	 writer.println("<td align=\"CENTER\" " + ">" + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<a href=\"" + myHREF2 + "\">" +
		    "<img src=\"file:eBAWebMon.pqa/accounts.gif\"></a></td>");
	}
	else
	{
	 // Other clients use fixed-width 75 cells so the two icon columns line up.
	 writer.println("<td align=\"CENTER\" width=75>" + "<a href=\"" + myHREF1 + "\">" +
		 "<img src=\"/candlePDA/account.gif\"></a></td>");

	 writer.println("<td align=\"CENTER\" width=75>" + "<a href=\"" + myHREF2 + "\">" +
		 "<img src=\"/candlePDA/accounts.gif\"></a></td>");
	}
        writer.println("</tr>");

// Accounts :: row 2
        writer.println("<tr>");

	if (profile.palmClient)
	{
	 // The label row links to the same two URLs as the icon row above it, so both the icon and its
	 // text work as links.
	 writer.println("<td align=\"CENTER\"" + ">" + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<a href=\"" +
		    myHREF1 + "\">" + "My Account" + "</a>&nbsp;&nbsp;</td>");
	 writer.println("<td align=\"CENTER\"" + ">" + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<a href=\"" +
		    myHREF2 + "\">" + "Accounts" + "</a></td>");
	}
	else
	{
	 writer.println("<td align=\"CENTER\"" + "><a href=\"" +
            myHREF1 + "\">" + "My Account" + "</a></td>");
	 writer.println("<td align=\"CENTER\"" + "><a href=\"" +
            myHREF2 + "\">" + "Accounts" + "</a></td>");
	}
        writer.println("</tr>");

// Auto Subscriptions :: row 1
        writer.println("<tr>");

	urlPage1 = "/KFCservlet/kfcautoprt.html";
	urlPage2 = "/KFCservlet/kfcsubscr.html";

        // The encoded links are recomputed because myHREF1 and myHREF2 still hold the Accounts
        // URLs.
        myHREF1 = profile.getResponse().encodeURL(urlPage1);
	myHREF2 = profile.getResponse().encodeURL(urlPage2);

	if (profile.palmClient)
	{
	 writer.println("<td align=\"CENTER\" " + ">" + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<a href=\"" + myHREF1 + "\">" +
		    "<img src=\"file:eBAWebMon.pqa/subscription.gif\"></a>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</td>");

	 writer.println("<td align=\"CENTER\" " + ">" + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<a href=\"" + myHREF2 + "\">" +
		    "<img src=\"file:eBAWebMon.pqa/subscriptions.gif\"></a></td>");
	}
	else
	{
	 writer.println("<td align=\"CENTER\" width=75>" + "<a href=\"" + myHREF1 + "\">" +
		 "<img src=\"/candlePDA/subscription.gif\"></a></td>");

	 writer.println("<td align=\"CENTER\" width=75>" + "<a href=\"" + myHREF2 + "\">" +
		 "<img src=\"/candlePDA/subscriptions.gif\"></a></td>");
	}
        writer.println("</tr>");

// Auto Subscriptions :: row 2
        writer.println("<tr>");

	if (profile.palmClient)
	{
	 // For sysadmin the My Subscriptions label is left out, so only the Subscriptions label is
	 // written in this row.
	 if (!profile.sysadmin)
 	  writer.println("<td align=\"CENTER\"" + "><a href=\"" +
            myHREF1 + "\">" + "My Subscriptions" + "</a>&nbsp;&nbsp;</td>");
         writer.println("<td align=\"CENTER\"" + ">" + "&nbsp;<a href=\"" +
		    myHREF2 + "\">" + "Subscriptions" + "</a></td>");
	}
	else
	{
	 if (!profile.sysadmin)
 	  writer.println("<td align=\"CENTER\"" + "><a href=\"" +
            myHREF1 + "\">" + "My Subscriptions" + "</a></td>");
	 writer.println("<td align=\"CENTER\"" + "><a href=\"" +
            myHREF2 + "\">" + "Subscriptions" + "</a></td>");
	}
        writer.println("</tr>");

// 'sysadmin' level items

        if (profile.sysadmin)
          {
// Assign Organization:: row 1
           writer.println("<tr>");

            // The Assign Organization row is a single column and reuses the subscription icon.
            urlPage1 = "/KFCservlet/kfcassignorg.html";

            myHREF1 = profile.getResponse().encodeURL(urlPage1);

            if (profile.palmClient)
	      {
		writer.println("<td align=\"CENTER\" " + ">" + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<a href=\"" + myHREF1 + "\">" +
			    "<img src=\"file:eBAWebMon.pqa/subscription.gif\"></a>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</td>");
	      }
            else
	      {
		writer.println("<td align=\"CENTER\" width=75>" + "<a href=\"" + myHREF1 + "\">" +
			       "<img src=\"/candlePDA/subscription.gif\"></a></td>");
	      }
        writer.println("</tr>");

// Assign Organization :: row 2
           writer.println("<tr>");

            if (profile.palmClient)
	      {
		writer.println("<td align=\"CENTER\"" + "><a href=\"" +
			    myHREF1 + "\">" + "Assign Organization" + "</a>&nbsp;&nbsp;</td>");
	      }
            else
	      {
		writer.println("<td align=\"CENTER\"" + "><a href=\"" +
            		myHREF1 + "\">" + "Assign Organization" + "</a></td>");
	      }
        writer.println("</tr>");
	   }

        writer.println("</tbody>");

        writer.println("</table>");
        writer.println("</center>");

// Help :: row 1
        writer.println("<br>");

	// The help page is served from the static /candlePDA/help/ path, while Top Menu points back
	// into the servlet.
	urlPage1 = "/candlePDA/help/kfoacctinfo.htm";
	urlPage2 = "/KFCservlet/kfctopmenu.html";

	myHREF1 = profile.getResponse().encodeURL(urlPage1);
	myHREF2 = profile.getResponse().encodeURL(urlPage2);

	if (profile.palmClient)
	  {
	    // Palm users skipped the top navigation earlier, so non-sysadmin Palm users get their Top
	    // Menu link here.
	    if (!profile.sysadmin)
	      writer.println("<a href=\"" + myHREF2 + "\" button>Top Menu</a>" + "<br>");

	    // Palm gets Help as a link with the button attribute, while other clients get a link on
	    // Pocket PC or a window-opening button elsewhere.
	    writer.println("<a href=\"" + myHREF1 + "\" button>Help</a>");
	  }
	else
	  if (profile.isPocketPC)
            writer.println("<p align=\"right\"><a href=\"" + myHREF1 + "\"><b>Help</b></a></p>");
          else
            writer.println("<input type=\"BUTTON\" value=\"Help\" onClick=\"window.open('" + myHREF1 + "', '" + "CANDLEPDA" + "');\">");

        writer.println("</center>");
        writer.println("</body>");

        return(true);
    }

}
