/*
 * Writes an HTML subscription form where the user picks an hour from 00 to 23, with 08
 * preselected, and submits it to kfcprintnsetup.html. The form also carries the profile's last
 * report type, selected location and URL as hidden fields. The constructor only stores the
 * servlet, profile and writer; writeReport writes the page, and toHtmlText escapes profile text
 * before it goes into element text or quoted attributes.
 */
import java.io.PrintWriter;

/**
 * This class builds the print subscription setup page.
 *
 */
public class KFCprintSetSchedule extends KFCreport
{
   private PrintWriter          writer;
   private KFCservlet           servletMain;
   private KFCprofile           profile;


   public KFCprintSetSchedule(KFCservlet servletMain, PrintWriter writer, KFCprofile profile)
   {
      super(servletMain, writer, profile);
      String          logID = "[KFCprintSetSchedule:KFCprintSetSchedule] ";

      this.servletMain   = servletMain;
      this.profile       = profile;

      // The profile must be non-null here, since getSessionId is called on it.
      this.servletMain.debugLog(this.profile.getSessionId(), 2, logID, "Entry:");

      this.writer        = writer;

      return;
   }


   /**
    * Build the subscription setup form
    * 
    * @param byte[], String
    * @return boolean
    */
    public boolean writeReport(byte[] data, String serverName)
   {
      servletMain.debugLog(profile.getSessionId(), 2, "[KFCprintSetSchedule:writeReport] ", null);

      // The help name must be set before writeHeader and before helpURL is built from getHelpDir()
      // plus getHelpName().
      this.setHelpName("/kfoprtsetup.htm");

      this.writeHeader(null, "Print Setup", "", null);
      writer.println("<center>");
      writer.println("<br><b>Subscription<br>for</b><br>");
      // A null email prints as the text null, because toHtmlText uses String.valueOf.
      if (profile != null)
         writer.println("<b><i>" + toHtmlText(profile.email) + "</i></b><br><br>");
      writer.println("</center>");

      // The subscription form is submitted to kfcprintnsetup.html
      writer.println("<form method=\"GET\" action=\"" + this.profile.getResponse().encodeURL("/KFCservlet/" + "kfcprintnsetup.html") + "\">");
      writer.println("<font size=2><p align=\"left\">Select hour of day to receive report."
                     + "<select size=\"1\" name=\"HOUR\">");
      // These options have no value attribute, so the browser submits the option text itself as
      // HOUR, for example 08.
      writer.println("<option>00</option>");
      writer.println("<option>01</option>");
      writer.println("<option>02</option>");
      writer.println("<option>03</option>");
      writer.println("<option>04</option>");
      writer.println("<option>05</option>");
      writer.println("<option>06</option>");
      writer.println("<option>07</option>");
      writer.println("<option SELECTED>08</option>");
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
      writer.println(KFCservlet.timeZoneName);
      writer.println("<BR>");
      
      writer.println("<input type=\"submit\" value=\"Subscribe\" name=\"SUBSCRIBE\">");

      // helpURL is an inherited field. It is encoded for the session, and the button opens it in a
      // window named CANDLEPDA.
      this.helpURL = this.profile.getResponse().encodeURL(this.getHelpDir() + this.getHelpName());
      writer.println("<input type=\"BUTTON\" value=\"Help\" "
                     + "onClick=\"window.open('" + this.helpURL + "', '" + "CANDLEPDA" + "');\">");

      this.profile.getResponse().encodeURL("/candlePDA/help/kfoprtsetup.htm");

      // Adding request type and location to hidden fields
      writer.println("<INPUT TYPE=\"hidden\" NAME=\"PRINT_REQUEST_TYPE\" VALUE=\"" + this.profile.lastReportRequest + "\" >");
      // Escaping keeps a quote in the location or URL from ending the attribute early; the request
      // type before it is a numeric report type, such as 430 from the overview report.
      writer.println("<INPUT TYPE=\"hidden\" NAME=\"PRINT_REQUEST_LOCATION\" VALUE=\"" + toHtmlText(this.profile.selectedLocation) + "\" >");
      writer.println("<INPUT TYPE=\"hidden\" NAME=\"PRINT_REQUEST_URL\" VALUE=\"" + toHtmlText(this.profile.selectedURL) + "\" >");
      
      writer.println("</font>");
      writer.println("</form>");
      writer.println("</body>");
      return true;
   }

   /**
    * Encode a value for display as HTML text or attribute content.
    */
   private static String toHtmlText(Object value)
   {
      // String.valueOf turns null into the text null. The buffer starts at the input length and
      // grows as entities are added; for example, a"b becomes a&quot;b.
      String text = String.valueOf(value);
      StringBuffer out = new StringBuffer(text.length());
      for (int i = 0; i < text.length(); i++)
      {
         char c = text.charAt(i);
         switch (c)
         {
            case '<':  out.append("&lt;");   break;
            case '>':  out.append("&gt;");   break;
            case '&':  out.append("&amp;");  break;
            case '"':  out.append("&quot;"); break;
            case '\'': out.append("&#39;");  break;
            default:   out.append(c);
         }
      }
      return out.toString();
   }

}
