/*
 * Renders a user's subscriptions as an HTML page with an unsubscribe checkbox per entry, shown a
 * page of rows at a time. writeReport first handles a pending unsubscribe through deleteReport. It
 * then writes the header, an intro and a GET form pointing back at kfcautoprt.html, followed by a
 * table of entries from the profile's auto-print list starting at the NEXT index. The Next control
 * and the per-page cut-off go through the inherited hooks setNextButton and checkSubScroll, which
 * the PDA and Palm subclasses override. Each checkbox value packs user, report type, hour and URL
 * with commas, and deleteReport splits it back to remove that entry from the profile and store the
 * profile.
 */
import java.io.PrintWriter;
import java.util.Enumeration;

import javax.servlet.ServletRequest;

public class KFCsubscription extends KFCreport {

   /**
    * NEXT carries the start index of the page. The presence of DELRPT, the submit button's name,
    * triggers deletion. ITEM is the name of every checkbox.
    */
   private static final String FORM_PARAM_NEXT       = "NEXT";  
   private static final String FORM_PARAM_DEL_REPORT = "DELRPT";
   private static final String FORM_PARAM_DEL_ITEM   = "ITEM";
   /**
    * MAX_PALM_URL_DISPLAY is the length passed to formatURLforScrollDisplay for each URL cell;
    * MAX_PDA_SCROLL is the rows-per-page figure used by the paging arithmetic in writeReport.
    */
   private static final int MAX_PALM_URL_DISPLAY     = 22;
   private static final int MAX_PDA_SCROLL           = 3;

   /**
    * These are private, so the subclasses keep their own copies; all three are set once in the
    * constructor.
    */
   private PrintWriter writer;
   private KFCservlet servletMain;
   private KFCprofile profile;

   public KFCsubscription(KFCservlet servlet, PrintWriter out, 
                       KFCprofile profile) {
      super(servlet, out, profile);
      final String METHOD_NAME = "[KFCsubscription:KFCsubscription] ";

      servletMain = servlet;
      this.profile = profile;
      // profile must be non-null here, as it is dereferenced for the session ID before anything
      // else.
      servletMain.debugLog(this.profile.getSessionId(), 2, METHOD_NAME, null);
      writer = out;
   } /* End KFCsubscription() */

   public boolean writeReport(byte[] data, String filter) {
      final String METHOD_NAME = "[KFCsubscription:writeReport] ";
      String UNSUBSCRIBE_FORM_STRING = "UnSubscribe";
      String viewDisplayed;
      String action;

      servletMain.debugLog(profile.getSessionId(), 2, METHOD_NAME, null);

      // These defaults describe the first page; the paging block below may change viewDisplayed.
      viewDisplayed = "Top of Report";
      action        = "NEXT";

/* Debug */
servletMain.printFormParms(profile);

      /* Check if the user wants to delete a report */
      if ( servletMain.getFormParameter(FORM_PARAM_DEL_REPORT, 
                                        profile) != null ) {
         if (deleteReport() == false) {
            writeErrorReport(servletMain.ServerHostName, "Failed to remove item.", 
                             false);
            return false;
         }
      }

      /* Write the header info */
      writeHeader(null, "MySubscriptions", "Subscription Reports", null);

      writer.println("<div align=\"left\">");
      writer.println("<font size=\"2\">");
      writer.println("Shown below are the reports that you have subscribed to. ");
      // The email and, below, the user name go through escapeHtml because they land inside markup.
      writer.println("They will automatically be sent to <i>" + 
                     escapeHtml(profile.email) +"</i> at the subscribed time.<br><br>");
      writer.println("Select one or more reports to unsubscribe.<br><br>");
      writer.println("</div>");

      writer.println("<center>Timezone: "+servletMain.timeZoneName+"</center><br>");

      writer.println("</font>");

      writer.println("<div align=\"center\">");

      // With GET, the checked ITEM values and the DELRPT button come back as query parameters on
      // the next request to this same page; encodeURL lets session tracking ride along in the URL.
      writer.println("<form method=\"GET\" action=\""+ 
                      profile.getResponse().encodeURL("/KFCservlet/" + 
                      "kfcautoprt.html")+"\">");

      writer.println("<center><b>" + escapeHtml(profile.userName) +"</b></center>");

      /*
        Get the starting index of the page to display.
      */
      int idx;
      int nextIdx;
      int topIdx  = 0;
      
 
      // NEXT must be a decimal integer, since parseInt throws on anything else; when it is absent
      // the page starts at entry 0.
      if ( (action = servletMain.getFormParameter(FORM_PARAM_NEXT, profile))
           != null ){
         idx = Integer.parseInt(action);
      } else {
         idx = 0;
      }

      /*
        Display MAX_PDA_SCROLL items per screen
      */
      topIdx = profile.getAutoPrintListCount();
      if ( (idx + MAX_PDA_SCROLL) < topIdx) {
         nextIdx = (idx + MAX_PDA_SCROLL);
         if (idx > 0) {
            viewDisplayed = "Middle of Report";
         }
      } else {
         viewDisplayed = "Bottom of Report";
         nextIdx = 0;
      }
      
      servletMain.debugLog(profile.getSessionId(), 2, 
                           METHOD_NAME, 
                           "viewDisplayed<"+viewDisplayed+"> "+
                           "idx=" + idx + " topIdx=" + topIdx +
                           " nextIdx=" + nextIdx);

      // The link for the following page carries nextIdx in NEXT; how it is drawn is left to
      // setNextButton.
      this.setNextButton((profile.getResponse().encodeURL("/KFCservlet/" + 
                         "kfcautoprt.html"+"?"+FORM_PARAM_NEXT+"="+
                         nextIdx)), viewDisplayed);

      writer.println("  <table border=\"1\" width=\"23%\">");
      writer.println("    <tr>");
      writer.println("      <td width=\"7%\"><b>ID</b></td>");
      writer.println("      <td width=\"8%\"><b>Hr</b></td>");
      writer.println("      <td width=\"85%\"><b>Report Item</b></td>");
      writer.println("    </tr>");

      if (profile.getAutoPrintListCount() != 0) {
         int j = 0;
         // Rows are written from idx until the list ends or checkSubScroll returns true. j counts
         // rows written on this page and is passed to checkSubScroll along with the page size,
         // position and list length. The Palm override always returns false, which shows
         // everything from idx onward.
         while (idx < topIdx) {
            KFCsubscriptionEntry entry = 
               profile.getAutoPrintData(idx);
            writer.println("    <tr>");
            writer.println("      <td width=\"7%\"><input type=\"checkbox\" " +
                           "name=\""+FORM_PARAM_DEL_ITEM+"\" " +
                           "value=\""+escapeHtml(profile.userName+"," +
                           entry.reportType+","+entry.hour+","+entry.url) +
                           "\">" +
                           servletMain.getApplicationName(entry.reportType) +
                           "</td>");
            writer.println("      <td width=\"8%\">" + entry.hour + "</td>");

            writer.println("      <td width=\"85%\"><font size=2>" +
                           formatURLforScrollDisplay(entry.url, 
                           MAX_PALM_URL_DISPLAY) + "</font></td>");

            writer.println("    </tr>");

            j++;
            if (checkSubScroll(j, MAX_PDA_SCROLL, idx, topIdx)) {
               break;
            }
            idx++;
         }
      } else {
         // With no entries, a single placeholder row keeps the table non-empty.
         writer.println("<tr>");
         writer.println("   <td align=\"LEFT\"><small> 0 </small></td>");
         writer.println("   <td align=\"LEFT\"><small> 0 </small></td>");
         writer.println("   <td align=\"LEFT\"><small> Empty... </small></td>");
         writer.println("</tr>");
      }
      writer.println("  </table>");

      // The unsubscribe button is written only when there is something to remove; submitting it
      // sends DELRPT and the checked ITEM values.
      if (profile.getAutoPrintListCount() > 0) {
         writer.println("  <input type=\"Submit\" name=\"" + FORM_PARAM_DEL_REPORT + 
                        "\" value=\""+UNSUBSCRIBE_FORM_STRING+"\">");
      }

      // The trailer is written before the form closes, so its controls sit inside the form.
      writeTrailer();
      writer.println("  </form>");
      writer.println("</div>");
      writer.println("</body>");
      writer.println("</html>");

      return true;
   } /* End writeReport() */


   /**
    * Scans the request's parameter names case-insensitively for ITEM and, for each value, removes
    * the matching entry by report type, hour and URL through removePrintRequestEntry. The profile
    * is then persisted with writeStoredProfile. It returns false at the first malformed value,
    * failed removal or failed store. It returns true when nothing went wrong, including when no
    * ITEM parameter is present.
    */
   public boolean deleteReport() {
      final String METHOD_NAME = "[KFCsubscription:deleteReport] ";
      String param;

      servletMain.debugLog(profile.getSessionId(), 2, METHOD_NAME, null);

      Enumeration e = ((ServletRequest)profile.getRequest()).getParameterNames();
      while ( e.hasMoreElements() ) {
         param = (String)e.nextElement();
         if ( param.compareToIgnoreCase(FORM_PARAM_DEL_ITEM) == 0) {
            String values[] = 
               ((ServletRequest)profile.getRequest()).getParameterValues(param);
            // dProfile is the same object as profile, so removals change the session's profile
            // directly.
            KFCprofile dProfile = profile;
            // A single empty value skips parsing, but the profile is still stored.
            if (values.length == 1) {
               String tmp = values[0];
               if (tmp.length() > 0) {
                  try {
                     // All three comma positions must exist; a value such as "bob,5" stops at the
                     // second check and returns false.
                     int delimiterIdx = tmp.indexOf(',', 0);;
                     if (delimiterIdx == -1) {
                        servletMain.debugLog(profile.getSessionId(), 1, METHOD_NAME,
                                             "Error: invalid arguments - 1");
                        return false;
                     }

                     int delimiter2Idx = tmp.indexOf(',', delimiterIdx+1);;
                     if (delimiter2Idx == -1) {
                        servletMain.debugLog(profile.getSessionId(), 1, METHOD_NAME,
                                             "Error: invalid arguments - 2");
                        return false;
                     }

                     int delimiter3Idx = tmp.indexOf(',', delimiter2Idx+1);;
                     if (delimiter3Idx == -1) {
                        servletMain.debugLog(profile.getSessionId(), 1, METHOD_NAME,
                                             "Error: invalid arguments - 3");
                        return false;
                     }
 
                     // The user name is only logged; removal matches on type, hour and URL alone.
                     String userName  = tmp.substring(0, delimiterIdx);
                     String reportTypeStr = tmp.substring(delimiterIdx+1, 
                                                          delimiter2Idx);
                     String hourStr = tmp.substring(delimiter2Idx+1, 
                                                    delimiter3Idx);
                     String url = tmp.substring(delimiter3Idx+1);

                     servletMain.debugLog(profile.getSessionId(),
                                          1, METHOD_NAME, 
                                          "user<"+userName+"> "+
                                          "type<"+reportTypeStr+"> "+
                                          "hour<"+hourStr+"> "+
                                          "url<"+url+">");

                     // A non-numeric type or hour throws NumberFormatException, which is
                     // handled below like a malformed value.
                     if (dProfile.removePrintRequestEntry(
                         Integer.parseInt(reportTypeStr), 
                         Integer.parseInt(hourStr), url) == false) {
                        servletMain.debugLog(profile.getSessionId(), 1, 
                                             METHOD_NAME, 
                                             "Error: falied to remove element.");
                        return false;
                     }
                  } catch (IndexOutOfBoundsException ex) {
                     servletMain.debugLog(profile.getSessionId(), 1, METHOD_NAME,
                                          "Error: "+ex);
                     return false;
                  } catch (NumberFormatException ex) {
                     servletMain.debugLog(profile.getSessionId(), 1, METHOD_NAME,
                                          "Error: "+ex);
                     return false;
                  }
               }
               if (servletMain.writeStoredProfile(dProfile) == false) {
                  return false;
               }
            } else {
              /* 
                Need to delete multiple reports 
              */
              for (int i=0; i < values.length; i++) {
                 try {
                    int delimiterIdx = values[i].indexOf(',', 0);;
                    if (delimiterIdx == -1) {
                       servletMain.debugLog(profile.getSessionId(), 1, 
                                            METHOD_NAME,
                                            "Error: invalid arguments - 1");
                       return false;
                    }

                    int delimiter2Idx = values[i].indexOf(',', delimiterIdx+1);
                    if (delimiter2Idx == -1) {
                       servletMain.debugLog(profile.getSessionId(), 1, 
                                            METHOD_NAME,
                                            "Error: invalid arguments - 2");
                       return false;
                    }

                    int delimiter3Idx = values[i].indexOf(',', delimiter2Idx+1);
                    if (delimiter3Idx == -1) {
                       servletMain.debugLog(profile.getSessionId(), 1, 
                                            METHOD_NAME,
                                            "Error: invalid arguments - 3");
                       return false;
                    }

                    String userName = values[i].substring(0, delimiterIdx);
                    String reportTypeStr = 
                       values[i].substring(delimiterIdx+1, delimiter2Idx);
                    String hourStr = 
                       values[i].substring(delimiter2Idx+1, delimiter3Idx);
                    String url = values[i].substring(delimiter3Idx+1);

                    if (dProfile.removePrintRequestEntry(
                        Integer.parseInt(reportTypeStr), 
                        Integer.parseInt(hourStr), url) == false) {
                       servletMain.debugLog(profile.getSessionId(), 1, 
                                            METHOD_NAME,
                                            "Error: falied to remove element.");
                       return false;
                    }
                 } catch (IndexOutOfBoundsException ex) {
                    servletMain.debugLog(profile.getSessionId(), 1, METHOD_NAME,
                                         "Error: "+ex);
                    return false;
                 } catch (NumberFormatException ex) {
                    servletMain.debugLog(profile.getSessionId(), 1, METHOD_NAME,
                                         "Error: "+ex);
                    return false;
                 }

                 if (servletMain.writeStoredProfile(dProfile) == false) {
                    return false;
                 }
              }

            }
         }
      }

      return true;
   } /* End deleteReport() */

   /**
    * String.valueOf turns null into the text "null". The five HTML-special characters become
    * entities, so "a<b" becomes "a&lt;b".
    */
   private static String escapeHtml(String value) {
      String s = String.valueOf(value);
      StringBuilder sb = new StringBuilder(s.length());
      for (int i = 0; i < s.length(); i++) {
         char c = s.charAt(i);
         switch (c) {
            case '&':  sb.append("&amp;");  break;
            case '<':  sb.append("&lt;");   break;
            case '>':  sb.append("&gt;");   break;
            case '"':  sb.append("&quot;"); break;
            case '\'': sb.append("&#39;");  break;
            default:   sb.append(c);
         }
      }
      return sb.toString();
   }
   
} /* End KFCsubscription class */
