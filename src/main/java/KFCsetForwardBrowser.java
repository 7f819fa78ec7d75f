/*
 * Writes a complete, standalone HTML page containing a single form named "forward". The form has
 * the fields GOMAIL, MAILFORMAT, MENUTEXT and ADDTEXT and is submitted by GET to the
 * session-encoded /KFCservlet/kfcprn.html path. All visible labels and option texts are looked up
 * by key in the profile's language. writeReport builds the page itself from html to /html, ignores
 * its arguments, and only reads from the profile.
 */
import java.io.PrintWriter;

public class KFCsetForwardBrowser extends KFCreport
{
   private PrintWriter writer;
   private KFCservlet servletMain;    
   private KFCprofile profile;

   
   /**
    * sessionId is taken from the profile only when one is given; otherwise the inherited value is
    * left as it is. writeReport, by contrast, uses profile without a check.
    */
   public KFCsetForwardBrowser( KFCservlet myServlet, 
                         PrintWriter myWriter, KFCprofile myProfile  )
   {
      super( myServlet, myWriter, myProfile );
      String myName = "[KFCsetForwardBrowser:KFCsetForwardBrowser] ";
      this.servletMain = myServlet;
      this.profile = myProfile;
      if ( profile != null ) 
      {
         sessionId = profile.getSessionId(); 
      }
      servletMain.debugLog( sessionId, 2, myName, "Entry:" );
      this.writer = myWriter;
   }

   /**
    * Ignores myData and myHost. It writes the whole document, head included, and always returns
    * true.
    */
   public boolean writeReport( byte[] myData, String myHost )
   {
      String myName = "[KFCsetForwardBrowser:writeReport] ";
  
      servletMain.debugLog( profile.getSessionId(), 2, myName, null );
   
      // setup the form and text
      writer.println( "<html>" );
      writer.println( "<head>" );
      writer.println( "<title>" + profile.getAppName() 
                               + " - " + servletMain.getText( profile.getLanguage(), "KFCRPT070" )
                               + "</title>" );
      // The no-cache headers make the browser request a fresh, empty form each time instead of
      // showing a stored copy.
      writer.println( "<meta http-equiv=\"Pragma\" content=\"no-cache\">" );
      writer.println( "<meta http-equiv=\"Cache-Control\" content=\"no-cache\">" );
      writer.println( "</head>" );
      writer.println( "<body>" );
      writer.println( "<center>" );
      writer.println( "<font size=\"4\" face=\"Arial\" >" + servletMain.getText( profile.getLanguage(), "KFCRPT070" ) + "</font><br>" );
      // With GET, the field values arrive as query parameters. encodeURL can add the session id to
      // the action for clients that do not keep the session cookie.
      writer.println( "<form method=\"GET\" name=\"forward\" action=\"" +  profile.getResponse().encodeURL( "/KFCservlet/kfcprn.html" )  + "\">" );    
      writer.println( "<table border=\"0\" cellspacing=\"0\" cellpadding=\"0\" bgcolor=\"#EAEAFF\" width=\"75%\">" );
      writer.println( "<tr><td colspan=\"2\" align=\"center\" bgcolor=\"#CCCCFF\"><font face=\"Arial\" color=\"#000080\" size=\"3\"><b>" + servletMain.getText( profile.getLanguage(), "KFCRPT071" ) + "</b></font></td></tr>" );
      writer.println( "<tr>" );
      writer.println( "<td><font face=Arial color=#000080 size=2><b>" + servletMain.getText( profile.getLanguage(), "KFCRPT072" ) + ":&nbsp;</b></font>" );
      writer.println( "<input type=\"text\" name=\"GOMAIL\" size=\"30\" style=\"background-color: #CCCCFF; color=#000080; font-size=75%\"></td>" );
      writer.println( "<td align=\"center\"><font face=Arial color=#000080 size=2><b>" + servletMain.getText( profile.getLanguage(), "KFCRPT073" ) + ":&nbsp;</b></font>" );
      // The options have no value attribute, so HTML submits their displayed, localized text. What
      // the server receives for MAILFORMAT therefore depends on the user's language. The first
      // option is the default.
      writer.println( "<select size=\"1\" name=\"MAILFORMAT\" style=\"background-color: #CCCCFF; color=#000080; font-size=75%\">" );
      writer.println( "<option selected>" + servletMain.getText( profile.getLanguage(), "KFCRPT085" ) + "</option>" );
      writer.println( "<option>" + servletMain.getText( profile.getLanguage(), "KFCRPT086" ) + "</option>" );
      writer.println( "</select></td></tr>" );
      writer.println( "<tr>" );
      writer.println( "<td><font face=Arial color=#000080 size=2><b>" + servletMain.getText( profile.getLanguage(), "KFCRPT074" ) + ":</b></font>" );
      // Like MAILFORMAT, each of the six options submits its localized text, and the first is
      // preselected. The option tags are left unclosed, which HTML accepts.
      writer.println( "<select size=\"1\" name=\"MENUTEXT\" style=\"background-color: #CCCCFF; color=#000080; font-size=75%\">" );
      writer.println( "<option selected>" + servletMain.getText( profile.getLanguage(), "KFCRPT075" ) );
      writer.println( "<option>" + servletMain.getText( profile.getLanguage(), "KFCRPT076" ) );
      writer.println( "<option>" + servletMain.getText( profile.getLanguage(), "KFCRPT077" ) );
      writer.println( "<option>" + servletMain.getText( profile.getLanguage(), "KFCRPT078" ) );
      writer.println( "<option>" + servletMain.getText( profile.getLanguage(), "KFCRPT079" ) );
      writer.println( "<option>" + servletMain.getText( profile.getLanguage(), "KFCRPT080" ) );
      writer.println( "</select></td>" );
      writer.println( "<td><font face=Arial color=#000080 size=2><b>" + servletMain.getText( profile.getLanguage(), "KFCRPT081" ) + ":</b></font>" );
      writer.println( "<textarea rows=\"2\" name=\"ADDTEXT\" cols=\"40\" style=\"background-color: #CCCCFF; color=#000080; font-size=75%\"></textarea></td>" );
      writer.println( "</tr>" );
      writer.println( "<tr><td colspan=\"2\">&nbsp;</td></tr>" );
      writer.println( "<tr>" );
      writer.println( "<td colspan=\"2\" align=\"center\">" );
      // Naming the submit button FORWARD makes the request carry a FORWARD parameter whose value
      // is the localized button label.
      writer.println( "<input type=\"submit\" value=\"" + servletMain.getText( profile.getLanguage(), "KFCRPT068" ) + "\" name=\""
                                                         + "FORWARD"
                                                         + "\" style=\""
                                                         + "background-color: #CCCCFF; color=#000080; font-size=75%; font-weight=bold"
                                                         + "\">" );
      // Reset restores the defaults in the browser without sending a request.
      writer.println( "<input type=\"reset\" value=\"" + servletMain.getText( profile.getLanguage(), "KFCCOM014" ) + "\" name=\"RESET\" style=\""
                                                       + "background-color: #CCCCFF; color=#000080; font-size=75%; font-weight=bold"
                                                       + "\">" );
      // Cancel only closes the browser window through script and sends nothing to the server.
      writer.println( "<input type=\"button\" value=\"" + servletMain.getText( profile.getLanguage(), "KFCCOM008" ) + "\" name=\"CANCEL\" onclick=\"window.close();\" style=\""
                                                        + "background-color: #CCCCFF; color=#000080; font-size=75%; font-weight=bold" 
                                                        + "\">" );
      writer.println( "</td>" );
      writer.println( "</tr>" );
      writer.println( "</table>" );
      writer.println( "</form>" );
      writer.println( "</center>" );
      writer.println( "</body>" );
      writer.println( "</html>" );

      return true;
   }
}
