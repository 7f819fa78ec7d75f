/*
 * Renders the full-browser sign-in page and its error variant. writeReport and writeErrorReport
 * both call writeReportContent between a header and a trailer from the parent chain, and the error
 * path passes its message to be shown above the form. The content adds two client-side scripts
 * that check the account and organization fields before the form posts to
 * /KFCservlet/kyopsignon.html or before the forgotten-password link is followed. The profile
 * supplies the app type and name, so writeReportContent needs an instance built with a profile.
 */
import java.io.PrintWriter;

public class KFCsignOnBrowser extends KFCsignOn
{
  private PrintWriter writer;
  private KFCservlet servletMain;
  private KFCprofile profile;

  /**
   * session id value
   */
  private String sessionId;
  /**
   * The language
   */
  private String language;

  private static String KFC_SIGNON_HEADER = "kfologonheader.html";
  private static String KFC_SIGNON_TRAILER = "kfologontrailer.html";
  private static String KFC_SIGNON_BODY = "kfologon.html";
  private static String KFC_TYPE = "TYPE";
  
  /**
   *  KFCsignOnBrowser
   *
   * @param servlet       KFCservlet
   * @param out           PrintWriter
   * @param UserProfile   KFCprofile
   */
  public KFCsignOnBrowser(KFCservlet servlet,
                           PrintWriter out, KFCprofile UserProfile)
  {
    super(servlet, out, UserProfile);
    String methodName = "[KFCsignOnBrowser:KFCsignOnBrowser] ";

    servletMain = servlet;
    profile = UserProfile;
    // The profile is used directly here, so this constructor needs a non-null UserProfile.
    servletMain.debugLog(profile.getSessionId(), 2, methodName, "Entry:");
    writer = out;

    // The session id and language are cached in this class's own fields, which hide any inherited
    // fields of those names, and are used for later log entries.
    sessionId = profile.getSessionId();
    language = profile.getLanguage();
  }
  /**
   *  KFCsignOnBrowser without a user profile
   *
   * @param servlet       KFCservlet
   * @param out           PrintWriter
   */
  public KFCsignOnBrowser(KFCservlet servlet, PrintWriter out)
  {
    super(servlet, out);
    String methodName = "[KFCsignOnBrowser:KFCsignOnBrowser] ";

    servletMain = servlet;
    servletMain.debugLog(null, 2, methodName, "Entry:");
    writer = out;
    profile = null;
    // With no profile, later log entries from this instance carry a null session id.
    sessionId = null;
    language = null;
  }

  /**
   * Write out Content for SignOn
   */
  public void writeReportContent(String errMsg)
  {
    // errMsg is null for the plain sign-in page and is shown in red when set.
    servletMain.debugLog(sessionId, 2, "[KFCsignOnBrowser:writeReportContent] ", "Entry: " + errMsg);

    // checkSpace runs on submit and sets window.event.returnValue to false first, so the post is
    // cancelled unless a check passes. An empty account alerts, and SYSADMIN passes without an
    // organization; since the account is upper-cased first, sysadmin matches too. Any other
    // account needs a non-empty organization.
    writer.println("<script type=\"text/javascript\">");
    writer.println("    var  cust1;");
    writer.println("    var  orga1;");
    writer.println("function checkSpace()");
    writer.println("{");
    writer.println("   var  cnt;");
    writer.println("    var  user = LoginForm.CUSTID.value.toUpperCase();");
    writer.println("    window.event.returnValue = false;");
    writer.println("    if(user == \"\")");
    writer.println("    {");
    writer.println("       window.alert(\"Please Enter User Name\");");
    writer.println("    }");
    writer.println("    else if(user == \"SYSADMIN\")");
    writer.println("    {");
    writer.println("       window.event.returnValue = true;");
    writer.println("    }");
    writer.println("    else");
    writer.println("    {");
    writer.println("       if(LoginForm.ORG.value == \"\")");
    writer.println("       {");
    writer.println("          window.alert(\"Please Enter Organization\");");
    writer.println("       }");
    writer.println("       else");
    writer.println("       {");
    writer.println("          window.event.returnValue = true;");
    writer.println("       }");
    writer.println("    }");
    writer.println("}");
    writer.println("</script>");

    // checkemail serves the forgotten-password link with the same field checks, except that
    // SYSADMIN is refused. On success it navigates with the typed values appended: account a1 and
    // org acme give /KFCservlet/kyopsignon.html?SIGNONTYPE=email&CUSTID=a1&ORG=acme.
    writer.println("<script type=\"text/javascript\">");
    writer.println("function checkemail()");
    writer.println("{");
    writer.println("   var  cnt;");
    writer.println("    var  user = LoginForm.CUSTID.value.toUpperCase();");
    writer.println("    var  custvalue = LoginForm.CUSTID.value;");
    writer.println("    var  orgvalue = LoginForm.ORG.value;");
    writer.println("    var scall = \"/KFCservlet/kyopsignon.html?" + "SIGNONTYPE" + "=email\";");
    writer.println("    var custparm = " + "\"&CUSTID=\";");
    writer.println("    var customer = new String(custparm+custvalue);");
    writer.println("    var orgparm = " + "\"&ORG=\";");
    writer.println("    var organization = new String(orgparm+orgvalue);");
    writer.println("    var surl = new String(scall+customer+organization);");
    writer.println("    window.event.returnValue = false;");
    writer.println("    if(user == \"\")");
    writer.println("    {");
    writer.println("       window.alert(\"Please Enter User Name\");");
    writer.println("    }");
    writer.println("    else if(user == \"SYSADMIN\")");
    writer.println("    {");
    writer.println("          window.alert(\"sysadmin not valid for password emailing\");");
    writer.println("    }");
    writer.println("    else");
    writer.println("    {");
    writer.println("       if(LoginForm.ORG.value == \"\")");
    writer.println("       {");
    writer.println("          window.alert(\"Please Enter Organization\");");
    writer.println("       }");
    writer.println("       else");
    writer.println("       {");
    writer.println("          location.href = surl;");
    writer.println("       }");
    writer.println("    }");
    writer.println("}");
    writer.println("</script>");

    if (errMsg != null)
    {
      // The message goes through htmlEncode so its text is displayed, not read as markup.
      writer.println("<p align=\"center\"><font face=arial size=4 color=red>" + htmlEncode(errMsg)+"</font>");
    }

    //----------------------------------------------------
    //Login form
    //----------------------------------------------------
    writer.println("<form name=\"LoginForm\" action=\"/KFCservlet/kyopsignon.html\""
                     + " onsubmit=\"checkSpace();\" method=\"POST\">");
    // SIGNONTYPE here is IEWEBMON, unlike the WEBMON value in KFCsignOn's form, and APPTYPE
    // carries the profile's app type.
    writer.println("<input type=\"hidden\" name=\"SIGNONTYPE\" value=\"IEWEBMON\">");
    writer.println("<input type=\"hidden\" name=\"APPTYPE\" value=\"" + profile.getAppType() + "\">");
    writer.println("<div align=\"center\">");
    writer.println("<center>");
    writer.println("<table bgcolor=a0b8c8 border=\"0\" cellpadding=\"2\" cellspacing=\"0\" width=\"50%\">");
    writer.println("<tr><td>");
    writer.println("<table bgcolor=\"#eeeeee\" border=\"0\" cellpadding=\"2\" cellspacing=\"0\" width=\"100%\">");
    writer.println("<tr><td bgcolor=\"#ffffff\" align=\"center\">");
    writer.println("<table border=\"0\" cellspacing=\"6\" cellpadding=\"6\" bgcolor=\"ffffff\" width=\"100%\">");
    writer.println("<tr bgcolor=\"eeeeee\">");
    writer.println("<td align=\"center\"> <font face=\"arial\"><b>Login to " + profile.getAppName() + "</b></font><br>");
    writer.println("<font face=\"arial\" size=\"-1\">&nbsp;Enter your ID and password to sign in&nbsp;</font>");
    writer.println("<table border=\"0\" cellpadding=\"4\" cellspacing=\"0\" width=\"139\">");
    writer.println("<tr> <td align=\"right\" width=\"257\">");
    writer.println("<table border=\"0\" cellpadding=\"2\" cellspacing=\"0\" width=\"34\">");
    writer.println("<tr> <td align=\"right\" nowrap width=\"73\"><font face=\"arial\" size=\"-1\">Account:</font></td>");
    // maxlength 32 caps each of the three fields on the client side.
    writer.println("<td width=\"172\"><input name=\"CUSTID\" size=\"17\" maxlength=\"32\" value=\"\"></td>");
    writer.println("</tr>");
    writer.println("<tr> <td align=\"right\" nowrap width=\"73\"><font face=\"arial\" size=\"-1\">Password:</font></td>");
    writer.println("<td width=\"172\"><input name=\"PASSWORD\" type=\"password\" size=\"17\" maxlength=\"32\"></td></tr>");
    writer.println("<tr> <td align=\"right\" nowrap width=\"73\"><font face=\"Arial\" size=\"2\">Organization</font></td>");
    writer.println("<td width=\"172\"><input name=\"ORG\" size=\"17\" maxlength=\"32\"></td></tr>");
    writer.println("<tr> <td colspan=\"2\" nowrap align=\"center\" width=\"251\"></td></tr>");
    writer.println("<tr>");
    writer.println("<td width=\"73\">&nbsp;</td>");
    writer.println("<td width=\"172\"><input name=\"login\" type=\"submit\" value=\"Sign In\"></td>");
    writer.println("</tr>");
    writer.println("</table>");
    writer.println("</td></tr>");
    writer.println("</table>");
    writer.println("</center>");
    writer.println("<p:colorscheme colors=\"#FFFFFF,#000000,#808080,#000000,#00CC99,#3333CC,#CCCCFF,#B2B2B2\"/>");
    writer.println("</form>");
    writer.println("<p align=\"center\">");
    writer.println("<font face=\"Arial\" size=\"1\">* Forget your Password? Enter your Account and Organization then&nbsp;</font>");
    writer.println("<br>");
    writer.println("<font face=\"Arial\" size=\"1\">");
    // The href carries SIGNONTYPE=email as well, but checkemail cancels the default through
    // returnValue and navigates itself only when the fields pass.
    writer.println("<a name=\"MAIL\" href=\"/KFCservlet/kyopsignon.html?" + "SIGNONTYPE" + "=email\"" +
                   " onclick=\"checkemail()\"> Click here</a> to have your Password e-mailed to you </font>");
    writer.println("</table>");
    writer.println("</table>");
    writer.println("</table>");
    writer.println("</div>");

  }

  /**
   *  Write the SignIn page
   *
   * @param requestedReport byte array of report
   * @param language        user language
   * @return                always true
   */
  public boolean writeReport(byte[] requestedReport, String language)
  {
    servletMain.debugLog(sessionId, 2, "[KFCsignOnBrowser:writeReport] ", "Entry: " + language);

    // This plain path uses writeHeader and writeTrailer, while writeErrorReport uses the Browser
    // variants; both put writeReportContent between them.
    writeHeader(null, "Login", null, null);
    writeReportContent(null);
    writeTrailer();

    return true;
  }

  /**
   * Writes the SignIn page again with an error message shown above the form.
   * @param context Context of the message.  EG:The Name of the offending routine
   * @param errorMsg The error message.
   * @param anyKey Only logged.
   */
  public void writeErrorReport(String context, String errorMsg, boolean anyKey)
  {
    servletMain.debugLog(sessionId, 2, "[KFCsignOnBrowser:writeErrorReport] ", "Entry: " + context + " " + errorMsg +" "+anyKey);

    writeHeaderBrowser(null, "Login", null, null);
    writeReportContent(errorMsg);
    writeTrailerBrowser();
  }

  /**
   * Replaces <, >, &, " and ' with their HTML entities. For example, "x" becomes &quot;x&quot;. A
   * null argument throws NullPointerException.
   */
  private static String htmlEncode(String s)
  {
    // This is the same escaping as the private copy in KFCsetSubscriptionBrowser, which this class
    // cannot reach.
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      switch (c)
      {
        case '<':  sb.append("&lt;");   break;
        case '>':  sb.append("&gt;");   break;
        case '&':  sb.append("&amp;");  break;
        case '"':  sb.append("&quot;"); break;
        case '\'': sb.append("&#39;");  break;
        default:   sb.append(c);
      }
    }
    return sb.toString();
  }
}
