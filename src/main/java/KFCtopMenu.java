/*
 * Writes the landing menu page for handheld clients, choosing its layout from two profile flags,
 * palmClient and isPocketPC. Palm clients get a plain body and images from a local file: path.
 * Other clients get a colored body, a logo and an Exit control: Pocket PC uses plain links, while
 * other browsers use script buttons that open a window named CANDLEPDA. The page then shows a
 * two-column table linking to the account menu and the overview-by-location page, with an icon row
 * above a text row, followed by a Help link. It also resets the profile's scroll index to 0.
 */
import java.io.PrintWriter;

// ************************************************************************************************
//
//  CLASS: KFCtopMenu
//
//    This class write the menu items used for navigation in the different formats
//
// ************************************************************************************************

public class KFCtopMenu extends KFCreport
{
   // Print writer for the page output
   private PrintWriter writer;
   // Reference to main servlet class
   private KFCservlet servletMain;
   // user profile
   private KFCprofile profile;

   // **********************************************************************
   //
   //  METHOD: KFCtopMenu
   //
   //    This constructor records the parameters for use by other methods.
   //    This report can be generated for multiple formats (palm, web pda, etc)
   //  
   //  INPUT: mainClass - Pointer to the main servlet class.
   //         out - Print writer object.
   //         userProfile - profile
   //
   // **********************************************************************

   public KFCtopMenu(KFCservlet mainClass,
                     PrintWriter out,
                     KFCprofile userProfile)
   {
      // The constructor logs with the profile's session id, so it needs a non-null profile.
      super(mainClass, out, userProfile);
      String methodName = "[KFCtopMenu:KFCtopMenu] ";

      // Record servlet class reference
      this.servletMain = mainClass;
      this.profile = userProfile;

      // Entry
      servletMain.debugLog(this.profile.getSessionId(),
                           2,
                           methodName,
                           "Entry:");

      // Record print writer object
      writer = out;

      return;
   }


   // **********************************************************************
   //
   //  METHOD: writeReport
   //
   //    This method writes the top menu of the web page to be returned to
   //    the caller.
   //
   //  INPUT: byte[] reportData - data to be written.
   //         String serverName - name of the web server
   //
   // **********************************************************************

   public boolean writeReport(byte[] reportData, String serverName)
   {
      // Background attribute added to the body for non-Palm clients; it is cleared below when the
      // profile is Pocket PC.
      String bgImage = " background=\"/candlePDA/candlePDA.gif\"";
      
      String methodName = "[KFCtopMenu:writeReport] ";

      // Entry
      servletMain.debugLog(profile.getSessionId(),
                           2,
                           methodName,
                           null);

      // encodeURL on the servlet response can add the session id to the link when cookies are not
      // in use, so every link keeps the session.
      String url = profile.getResponse().encodeURL("/KFCservlet/kfcaimenu.html");
      String urlNt = profile.getResponse().encodeURL("/KFCservlet/kfcurlbyloc.html");
      String url2 = profile.getResponse().encodeURL("/candlePDA/help/kfomain.htm");
      // sysURL is the Exit target and requests the sign-on page with SIGNONTYPE=WEBMON.
      String sysURL = profile.getResponse().encodeURL("/KFCservlet/candlePDA.html?SIGNONTYPE=WEBMON");
      
      if (profile != null)
      {
         if (profile.isPocketPC)
         {
            bgImage = "";
         }
         // Write title
         writer.println("<title>Top Menu</title>");
         // palmClient is tested before isPocketPC, so a profile with both flags gets the Palm
         // layout.
         if (profile.palmClient)
         {
            // Print default body
            writer.println("<body>");
            writer.println("<img src=\"file:eBAWebMon.pqa/canlogo_palm.gif\"><br><br>");
         }
         else
         {
            // Adjust color
            writer.println(new StringBuffer("<BODY bgcolor=\"#")
                     .append(profile.webPDABGcolor)
                     .append("\"")
                     .append(bgImage)
                     .append(">")
                     .toString());
            
            // Pocket PC gets a plain link. Other browsers get a button whose onClick opens sysURL
            // in the browser window named CANDLEPDA.
            if (profile.isPocketPC)
            {
               writer.println(new StringBuffer("<p align=\"right\"><a href=\"")
                              .append(sysURL)
                              .append("\"><b>Exit</b></a>")
                              .toString());
               
            }
            else
            {
               writer.println("<p align=\"right\"><input type=\"BUTTON\" value=\"Exit\" onClick=\"window.open('"
                        + sysURL
                        + "', '"
                        + "CANDLEPDA"
                        + "');\">");
            }

            writer.println("<BR><BR>");
            writer.println("<p align=\"center\"><img border=\"0\" src=\"/candlePDA/canlogo.gif\" width=\"230\" height=\"86\">");
         }
         // Reset the scroll pointer.
         profile.scrollContinueIdx = 0;  
      }
      writer.println("<br>");
      writer.println("<center>");
      writer.println("<table>");
      writer.println("<tbody>");
      writer.println("<tr>");
      
      // write the icon images     
      
      if (profile != null)
      {
         if (profile.palmClient)
         {
            // Palm cells are padded with non-breaking spaces, while other clients use fixed
            // width=75 cells.
            writer.println(new StringBuffer("<td align=\"CENTER\" >&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<a href=\"")
                              .append(url)
                              .append("\">")
                              .append("<img src=\"file:eBAWebMon.pqa/accounts.gif\"></a>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</td>")
                        .toString());
         } 
         else 
         {
            
            writer.println(new StringBuffer("<td align=\"CENTER\" width=75><a href=\"")
                              .append(url)
                              .append("\">")
                              .append("<img src=\"/candlePDA/accounts.gif\"></a></td>")
                        .toString());
         }
      
         
         // url by Location
         if (profile.palmClient)
         {
            // Both links to the location page add GOTOPAGE=OVERVIEW after the encoded URL.
            writer.println(new StringBuffer("<td align=\"CENTER\" >&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<a href=\"")
                              .append(urlNt)
                              .append("?GOTOPAGE=OVERVIEW\">")
                              .append("<img src=\"file:eBAWebMon.pqa/palm.gif\"></a></td>")
                        .toString());
         } 
         else 
         {
            writer.println(new StringBuffer("<td align=\"CENTER\" width=75><a href=\"")
                              .append(urlNt)
                              .append("?GOTOPAGE=OVERVIEW\">")
                              .append("<img src=\"/candlePDA/palm.gif\"></a></td>")
                        .toString());
         }
         
      }   

      // The second row holds the text labels, placed under the icons in the same column order.
      writer.println("</tr>");
      writer.println("<tr>");
      
      // write the text for links
      if (profile != null)
      {
         if (profile.palmClient)
         {
            writer.println(new StringBuffer("<td align=\"CENTER\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<a href=\"")
                    .append(url)
                    .append("\">Account</a>&nbsp;&nbsp;</td>")
                    .toString());
         }
         else
         {
            writer.println(new StringBuffer("<td align=\"CENTER\"><a href=\"")
                              .append(url)
                              .append("\">Account</a></td>")
                        .toString());
         }
         
         if (profile.palmClient)
         {
            // The second label is the application name taken from the profile.
            writer.println(new StringBuffer("<td align=\"CENTER\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<a href=\"")
                    .append(urlNt)                      
                    .append("?GOTOPAGE=OVERVIEW\">")
                    .append(profile.getAppName())
                    .append("</a></td>")
                    .toString());
         }
         else
         {
            writer.println(new StringBuffer("<td align=\"CENTER\"><a href=\"")
                              .append(urlNt)                      
                              .append("?GOTOPAGE=OVERVIEW\">")
                              .append(profile.getAppName())
                              .append("</a></td>")
                        .toString());
         }
      }

      writer.println("</tr>");
      writer.println("</tbody>");
      writer.println("</table>");
      
      // Blank lines push the Help link down the page.
      writer.println("<br><br><br><br><br><br>");
      
      writer.println("</center><br>");

      if (profile != null)
      {
         // Help follows the same three-way split: a Palm link with a button attribute, a
         // right-aligned link for Pocket PC, and for other browsers a button that opens the help
         // page in the CANDLEPDA window.
         if (profile.palmClient)
         {
            writer.println(new StringBuffer("<a href=\"")
                     .append(url2)
                     .append("\" button>")
                     .append("Help</a><br>")
                     .toString());
         }
         else
         {
            if (profile.isPocketPC)
            {
               writer.println(new StringBuffer("<p align=\"right\"><a href=\"")
                                 .append(url2)
                                 .append("\">Help</a>")
                                 .toString());
            }
            else
            {
               writer.println("<input type=\"BUTTON\" value=\"Help\" onClick=\"window.open('" +
                           url2 +
                           "', 'CANDLEPDA');\">");
            }
         }
      }

      writer.println("</body>");
      
      return true;
   }
}
