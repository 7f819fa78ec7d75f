import java.io.PrintWriter;

/**
 * This class builds and displays a print menu.
 *
 */
public class KFCprintMenu extends KFCreport
{
   private final static String   FORM_PARAM_MAIL_TO          = "MAILTO";
   private final static String   FORM_PARAM_MAIL_FORWARD     = "MAILFORWARD";

   private PrintWriter          writer;
   private KFCservlet           servletMain;
   private KFCprofile           profile;

   public KFCprintMenu(KFCservlet servletMain, PrintWriter writer, KFCprofile profile)
   {
      super(servletMain, writer, profile);
      String          logID = "[KFCprintMenu:KFCprintMenu] ";

      this.servletMain   = servletMain;
      this.profile       = profile;

      // The profile must not be null; it is dereferenced here and throughout writeReport.
      this.servletMain.debugLog(this.profile.getSessionId(), 2, logID, "Entry:");

      this.writer        = writer;

      return;
   }


   /**
    * Build the print menu
    * 
    * @param byte[], String
    * @return boolean
    */
   public boolean writeReport(byte[] data, String serverName)
   {
      servletMain.debugLog(profile.getSessionId(), 2, "[KFCprintMenu:writeReport] ", null);

      String email = this.profile.email;
      String mail_text = "submit";

      // Set the help file for this report
      this.setHelpName("/kfoprint.htm");

      this.writeHeader(null, "PrintMenu", "Print Menu<br>", null);

      // If no email address, print message and exit
      if ((email == null) ||
          (email.equalsIgnoreCase("your-address")))
      {
         // A missing address, or the placeholder your-address in any letter case, shows only this
         // notice; none of the option forms are written.
         writer.println("<p align=\"center\"><b>You must first assign an email address to your account.<br>");
      }

      // Otherwise, present send the report options.
      else
      {
         writer.println("<p align=\"center\">Select a printing option below.<br>");
         // Options 1 and 2 go to kfcprn.html as MAILTO and MAILFORWARD; 3 and 4 also use the name
         // MAILFORWARD but go to the schedule and virtual account pages through relative URLs.
         writer.println("<form method=\"GET\" action=\"" + this.profile.getResponse().encodeURL("/KFCservlet/" + "kfcprn.html") + "\">");
         writer.println("  <p><input type=\"submit\" value=\"1\" name=\"MAILTO\"> Send to <font size=2>" + toHtmlText(email) + "</font>");
         writer.println("</form>");

         writer.println("<form method=\"GET\" action=\"" + this.profile.getResponse().encodeURL("/KFCservlet/" + "kfcprn.html") + "\">");
         writer.println("  <p><input type=\"submit\" value=\"2\" name=\"MAILFORWARD\"> Forward this report");
         writer.println("</form>");

         writer.println("<form method=\"GET\" action=\"" + this.profile.getResponse().encodeURL("kfcprintsetschedule.html") + "\">");
         writer.println("  <p><input type=\"submit\" value=\"3\" name=\"MAILFORWARD\"> Subscribe <font size=2>" + toHtmlText(email) + "</font>");
         writer.println("</form>");

         writer.println("<form method=\"GET\" action=\"" + this.profile.getResponse().encodeURL("kfcvuser.html") + "\">");
         writer.println("  <p><input type=\"submit\" value=\"4\" name=\"MAILFORWARD\"> Subscribe a Virtual Account");
         writer.println("</form>");

         writer.println("<BR><BR><BR>");              
      }
      
      // Both branches end with the same trailer.
      writeTrailer(null, 0);
      return true;
   }

   /**
    * Encode a value for display as HTML text or attribute content.
    */
   private static String toHtmlText(Object value)
   {
      // A null value becomes the text null. Escaping all five characters lets the result go in
      // element text or a quoted attribute; for example a<b becomes a&lt;b.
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
