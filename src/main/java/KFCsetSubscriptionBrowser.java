/*
 * Renders a localized HTML page, inside a GET form, where a user picks an e-mail format and a
 * delivery hour to subscribe to a report. The constructor caches the servlet, writer and profile
 * and, when a profile is given, reads the session id and the report type from it. writeReport then
 * writes the whole page in one pass to that writer. Visible text comes from servletMain.getText
 * keyed by the profile's language, and three hidden fields echo the profile's last print request,
 * so the submitted form carries it back with the chosen format and hour.
 */
import java.io.PrintWriter;

public class KFCsetSubscriptionBrowser extends KFCreport
{
  /**
   * These fields are private to this class, so subclasses such as KFCsetSubscriptionSM3 keep their
   * own copies.
   */
  private PrintWriter writer;
  private KFCservlet servletMain;
  private KFCprofile profile;
  /**
   *  Report type to subscribe to, taken from the profile's last report request
   */
  protected int subsType;
  /**
   *  KFCsetSubscriptionBrowser
   *
   * @param servlet       KFCservlet
   * @param out           PrintWriter
   * @param UserProfile   KFCprofile
   */
  public KFCsetSubscriptionBrowser(KFCservlet servlet,
                                 PrintWriter out, KFCprofile UserProfile)
  {
    super(servlet, out, UserProfile);
    // Tag put in front of debug log entries so they show the class and method.
    String methodName = "[KFCsetSubscriptionBrowser:KFCsetSubscriptionBrowser] ";

    servletMain = servlet;
    profile = UserProfile;


  // Without a profile, sessionId is not set here and subsType keeps 0, the default for an int
  // field.
  if (profile != null)
  {
    sessionId = profile.getSessionId();
    // Read once at construction, so later changes to lastReportRequest do not reach a page built
    // by this instance.
    subsType = profile.lastReportRequest;
  }
 

    servletMain.debugLog(sessionId, 2, methodName, "Entry:");
    writer = out;
  }
  /**
   *  writeReport
   *
   * @param requestedReport   byte[]
   * @param language          String
   * @return                  boolean
   */
  public boolean writeReport(byte[] requestedReport, String language)
  {
    servletMain.debugLog(sessionId, 2, "[KFCsetSubscriptionBrowser:writeReport] ",null);

    setHelpName("/kfoprtsetup.htm");

    writer.println("<html>");
    writer.println("<head>");
    // The title and the large heading both use text KFCRPT082, so they always match.
    writer.println
       ("<title>" + profile.getAppName()
        + " - "
        + servletMain.getText(profile.getLanguage(), "KFCRPT082")
        + "</title>");

	// These no-cache headers keep browsers from showing a stale copy of the form.
	writer.println("<meta http-equiv=\"Pragma\" content=\"no-cache\">"); 
	writer.println("<meta http-equiv=\"Cache-Control\" content=\"no-cache\">");               
    writer.println("</head>");
    writer.println("<body>");
    //write the page

    writer.println("<center>");
    writer.println("<font size=\"4\" face=\"Arial\" >"
    + servletMain.getText(profile.getLanguage(), "KFCRPT082") + "</font><br>");
    // The address line appears only when the profile has an e-mail, and it is escaped so
    // characters such as < or & in it show as text.
    if( (profile != null) && (profile.email != null) )
    {
      writer.println("<font size=\"2\" face=\"Arial\" color=#000080>");
      writer.println("<br><b>"
        + servletMain.getText(profile.getLanguage(), "KFCRPT083")
        + "<br><i>"
        + htmlEncode(profile.email)
        + "</i></b><br><br>");
      writer.println("</font>");
    }
    // The form submits by GET to kfcprintnsetup.html, and the URL goes through the response's
    // encodeURL before it is written.
    writer.println("<form method=\"GET\" name=\"forward\" action=\""
    + profile.getResponse().encodeURL("/KFCservlet/kfcprintnsetup.html") + "\">");

    writer.println("<table border=\"0\" cellspacing=\"0\" cellpadding=\"0\" bgcolor=\"#EAEAFF\" width=\"75%\">");
    writer.println("<tr><td colspan=\"2\" align=\"center\" bgcolor=\"#CCCCFF\"><font face=\"Arial\" color=\"#000080\" size=\"3\"><b>"
    + servletMain.getText(profile.getLanguage(), "KFCRPT084") + "</b></font></td></tr>");
    writer.println("<tr><td colspan=\"2\">&nbsp;</td></tr>");
    writer.println("<tr>");
    writer.println("<td>"+"<font face=Arial color=#000080 size=2><b>"
                   + servletMain.getText(profile.getLanguage(), "KFCRPT073") + ":"+"&nbsp;"
                   + "</b></font>");

    //e-mail format
    writer.println("<select size=\"1\" name=\"MAILFORMAT\" style=\"background-color: #CCCCFF; color=#000080; font-size=75%\">");
    // Options have no value attribute, so the browser submits the localized option text itself as
    // MAILFORMAT, and the KFCRPT085 option is preselected.
    writer.println("<option selected>"
                   + servletMain.getText(profile.getLanguage(), "KFCRPT085") + "</option>");
    writer.println("<option>"
                   + servletMain.getText(profile.getLanguage(), "KFCRPT086") + "</option>");
    writer.println("</select></td>");

    //delivery hour
    writer.println("<td>"
                   + "<font face=Arial color=#000080 size=2><b>"
                   + servletMain.getText(profile.getLanguage(), "KFCRPT021")
                   + ":&nbsp;");
    // Twenty-four options, 00 through 23, follow the same rule: the two-digit text is what HOUR
    // submits.
    writer.println("<select size=\"1\" name=\"HOUR\"  style=\"background-color: #CCCCFF; color=#000080; font-size=75%\">");

    writer.println("<option>00</option>");
    writer.println("<option>01</option>");
    writer.println("<option>02</option>");
    writer.println("<option>03</option>");
    writer.println("<option>04</option>");
    writer.println("<option>05</option>");
    writer.println("<option>06</option>");
    writer.println("<option>07</option>");
    //menu default is 08
    writer.println("<option selected>08</option>");
    writer.println("<option>09</option>");
    writer.println("<option>10</option>");
    writer.println("<option>11</option>");
    writer.println("<option>12</option>");
    writer.println("<option>13</option>");
    writer.println("<option>14</option>");
    writer.println("<option>15</option>");
    writer.println("<option>16</option>");
    writer.println("<option>17</option>");
    writer.println("<option>18</option>");
    writer.println("<option>19</option>");
    writer.println("<option>20</option>");
    writer.println("<option>21</option>");
    writer.println("<option>22</option>");
    writer.println("<option>23</option>");
    writer.println("</select>");
    //Display the time zone
    writer.println(KFCservlet.timeZoneName +"</b></font>");
    writer.println("</td></tr>");

    writer.println("<tr><td colspan=\"2\">&nbsp;</td></tr>");

    //subscribe button
    writer.println("<tr>");
    writer.println("<td colspan=\"2\" align=\"center\">");
    // Only the submit button sends SUBSCRIBE with its label; reset restores the 08 hour and first
    // format, and cancel closes the window through script without submitting.
    writer.println("<input type=\"submit\" "
                   + "value=\""
                   + servletMain.getText(profile.getLanguage(), "KFCRPT069")
                   + "\""
                   + " name=\"SUBSCRIBE\""
                   + " style=\""
                   + "background-color: #CCCCFF; color=#000080; font-size=75%; font-weight=bold"
                   + "\">");

    writer.println("<input type=\"reset\" value=\""
                   + servletMain.getText(profile.getLanguage(), "KFCCOM014") + "\""
                   + " name=\"RESET\""
                   + " style=\""
                   + "background-color: #CCCCFF; color=#000080; font-size=75%; font-weight=bold"
                   + "\">");

    writer.println("<input type=\"button\" "
                   + "value=\""
                   + servletMain.getText(profile.getLanguage(), "KFCCOM008") + "\""
                   + " name=\"CANCEL\""
                   + " onclick=\"window.close();\""
                   + " style=\""
                   + "background-color: #CCCCFF; color=#000080; font-size=75%; font-weight=bold"
                  + "\">");

    writer.println("</td>");
    writer.println("</tr>");
    writer.println("</table>");
    //hidden fields carry the print request back with the form
    writer.println("<INPUT TYPE=\"hidden\" NAME=\"PRINT_REQUEST_TYPE\" VALUE=\""+ subsType +"\" >");
    writer.println("<INPUT TYPE=\"hidden\" NAME=\"PRINT_REQUEST_LOCATION\" VALUE=\""+ htmlEncode(String.valueOf(profile.selectedLocation)) +"\" >");
    writer.println("<INPUT TYPE=\"hidden\" NAME=\"PRINT_REQUEST_URL\" VALUE=\""+ htmlEncode(String.valueOf(profile.selectedURL)) +"\" >");
    writer.println("</form>");
    writer.println("</body>");
    writer.println("</html>");
    // Always true, because nothing in the method reports failure.
    return true;
  }

  /**
   * Replaces <, >, &, " and ' with their HTML entities and passes every other character through
   * unchanged. For example, a<b&"c" becomes a&lt;b&amp;&quot;c&quot;. An empty string gives an
   * empty string, and a null argument throws NullPointerException. The buffer starts at the input
   * length and grows as entities lengthen the output.
   */
  private static String htmlEncode(String s)
  {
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
        // The single quote uses the numeric reference &#39; because HTML 4 does not define &apos;.
        case '\'': sb.append("&#39;");  break;
        default:   sb.append(c);
      }
    }
    return sb.toString();
  }
}
