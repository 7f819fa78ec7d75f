/*
 * Builds a plain sign-on page for small-screen clients: a form posting customer, password and
 * organization to kyopsignon.html, with Back, Legal and Help buttons. The three-argument
 * constructor needs a profile, because it logs with that profile's session id. The two-argument
 * constructor leaves profile null. writeReport reads the background colour, client flags and app
 * name from the profile, so it works only on an instance built with a profile.
 */
import java.io.PrintWriter;

public class KFCsignOn extends KFCreport
{

  private PrintWriter writer;
  private KFCservlet servletMain;
  private KFCprofile profile;
  
  /**
   *  KFCsignOn
   *
   * @param servlet       KFCservlet
   * @param out           PrintWriter
   * @param UserProfile   KFCprofile
   */
  public KFCsignOn(KFCservlet servlet,
                                 PrintWriter out, KFCprofile UserProfile)
  {
    super(servlet, out, UserProfile);
    String methodName = "[KFCsignOn:KFCsignOn] ";

    servletMain = servlet;
    profile = UserProfile;
    // getSessionId is called directly, so a null UserProfile throws here.
    servletMain.debugLog(profile.getSessionId(), 2, methodName, "Entry:");
    writer = out;
  }
  /**
   *  KFCsignOn without a user profile
   *
   * @param servlet       KFCservlet
   * @param out           PrintWriter
   */
  public KFCsignOn(KFCservlet servlet,
                                 PrintWriter out)
  {
    super(servlet, out);
    String methodName = "[KFCsignOn:KFCsignOn] ";

    servletMain = servlet;
    profile = null;
    // No profile means no session, so this log entry has a null session id.
    servletMain.debugLog(null, 2, methodName, "Entry:");
    
    writer = out;
  }
  /**
   *  Write a response
   *
   * @param requestedReport byte array
   * @param language        user language
   * @return                always true
   */
  public boolean writeReport(byte[] requestedReport, String language)
  {
    servletMain.debugLog(profile.getSessionId(), 2, "[KFCsignOn:writeReport] ",null);

    String bgColor = profile.webPDABGcolor;
    // The leading space is needed because bgParm is pasted straight after the bgcolor attribute.
    String bgParm = " background=\"/candlePDA/candlePDA.gif\"";

    //write the page

    writer.println("<head>");
    writer.println("<title>" + profile.getAppName() + "</title>");
    writer.println("<meta http-equiv=\"Pragma\" content=\"no-cache\">");
    writer.println("<meta http-equiv=\"Cache-Control\" content=\"no-cache\">");
    writer.println("</head>");

    //Page top and bgcolor or bg image
    // Pocket PC clients get the background colour without the background image.
    if( profile.isPocketPC )
    {
      bgParm = "";
    }
    // webPDABGcolor is written after a '#', so it must hold only the hex digits; for example,
    // 336699 gives bgcolor="#336699". With no colour set, 798B59 is used.
    if (bgColor != null)
      writer.println("<BODY bgcolor=\"#" + bgColor + "\"" + bgParm + ">");
    else
	    writer.println("<BODY bgcolor=\"#798B59\"" + bgParm + ">");
	    
	// Back goes through browser history and sends no request.
	writer.println("<p align=\"right\"><input type=\"BUTTON\" value=\"Back\" name=\"BackButton\" onClick=\"history.back();\">");
	writer.println("<br><br>");


    //Center up the logo and center everything else
    if( profile.signOnType == 3)
    writer.println("<p align=\"center\"><img border=\"0\" src=\"/candlePDA/canlogo_palm.gif\" width=\"230\" height=\"86\">");
    else
    writer.println("<p align=\"center\"><img border=\"0\" src=\"/candlePDA/canlogo.gif\" width=\"230\" height=\"86\">");
    writer.println("<p align=\"center\"><font size=4><b>"
                   + profile.getAppName()
                   + "</b></font><br>");

    // The action is relative, so the post goes to kyopsignon.html in the same path as this page,
    // with SIGNONTYPE WEBMON sent as a hidden field.
    writer.println("<form method=\"POST\" action=kyopsignon.html>");

    writer.println("Customer :<input type=\"TEXT\" name=\"CUSTID\" size=\"24\" value=><br>");
    writer.println("Password :<input type=\"PASSWORD\" name=\"PASSWORD\" size=\"24\" value=><br>");
    writer.println("Organization :<input type=\"TEXT\" name=\"ORG\" size=\"22\" value=><br><br>");
    writer.println("<input type=\"SUBMIT\" value=\"Signon\">");

    writer.println("<input type=\"HIDDEN\" name=\"SIGNONTYPE\" value=\"WEBMON\">");
    // Legal and Help both open in the window named CANDLEPDA, so a second click reuses that window
    // instead of opening another.
    writer.println("<input type=\"BUTTON\" value=\"Legal\" name=\"LegalButton\" "
        + "onClick=\"window.open('/candlePDA/help/kfolegal.htm', 'CANDLEPDA');\">");
    writer.println("<input type=\"BUTTON\" value=\"Help\" name=\"HelpButton\" "
        + "onClick=\"window.open('/candlePDA/help/kfosign.htm', 'CANDLEPDA');\">");
    writer.println("</form>");

    //copyright
    writer.println("<BR>");
    writer.println("<center><small>");
    writer.println("Copyright(c) 2001, Sample Vendor Ltd. For more<br>");
    writer.println("information on Wireless eBusiness Intelligence<br>");
    writer.println("visit Sample Vendor at <a href=\"http://www.vendor.example\" target=\"_blank\"><i>www.vendor.example</i></a>");
    writer.println("</small></center>");
    writer.println("<p align=\"center\">&nbsp;");


    writer.println("</body>");

    return true;
  }

}
