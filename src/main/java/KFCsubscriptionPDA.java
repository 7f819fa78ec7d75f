/*
 * Subscription page variant for a PDA browser. It inherits writeReport and replaces the Next
 * control with a labelled script button that opens the next page in a window named CANDLEPDA. It
 * also offers writeTrailer(int), which writes Virtual Accounts and Help buttons opening in that
 * same named window.
 */
import java.io.PrintWriter;

public class KFCsubscriptionPDA extends KFCsubscription {

   /**
    * These are private statics, so the inherited writeReport does not see them and keeps using
    * KFCsubscription's own values.
    */
   private static final String FORM_PARAM_NEXT       = "NEXT";  
   private static final String FORM_PARAM_DEL_REPORT = "DELRPT";
   private static final String FORM_PARAM_DEL_ITEM   = "ITEM";
   private static final int MAX_PALM_URL_DISPLAY     = 22;
   private static final int MAX_PDA_SCROLL           = 4;

   /**
    * These are set in the constructor, because the parent's fields of the same names are private
    * and not reachable here.
    */
   private PrintWriter writer;
   private KFCservlet servletMain;
   private KFCprofile profile;

   public KFCsubscriptionPDA(KFCservlet servlet, PrintWriter out, 
                         KFCprofile profile) {
      super(servlet, out, profile);
      final String METHOD_NAME = "[KFCsubscriptionPDA:KFCsubscriptionPDA] ";

      servletMain = servlet;
      this.profile = profile;
      servletMain.debugLog(this.profile.getSessionId(), 2, METHOD_NAME, null);
      writer = out;
   } /* End KFCsubscriptionPDA() */

   /**
    * Replaces the inherited hook. It prints the position label ("Top", "Middle" or "Bottom of
    * Report"), some spacing, and a button whose onClick opens url. The named target makes each
    * Next reuse the CANDLEPDA window instead of opening a new one. The url arrives already passed
    * through encodeURL.
    */
   protected void setNextButton(String url, String viewDisplayed) {
      final String METHOD_NAME = "[KFCsubscriptionPDA:setNextButton] ";

      servletMain.debugLog(profile.getSessionId(), 2, METHOD_NAME, null);

      writer.println("<small><b>" + viewDisplayed+"</b></small>");
      writer.println("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");

      writer.println("<input type=\"BUTTON\" value=\"" + "Next" + 
                     "\" onClick=\"window.open('" + url + "', " + 
                     "'" + "CANDLEPDA" +
                     "');\">");
   }

   /**
    * Builds encoded URLs for the virtual-user report page and for the help page under
    * getHelpDir(). It writes them as script buttons aimed at the CANDLEPDA window.
    */
   public void writeTrailer(int idx) {
      final String METHOD_NAME = "[KFCsubscriptionPDA:writeTrailer] ";

      servletMain.debugLog(profile.getSessionId(), 2, METHOD_NAME, null);

      String menuUrl = profile.getResponse().encodeURL("/KFCservlet/" + 
                                                       "kfcaimenu.html");
      String vUrl    = profile.getResponse().encodeURL("/KFCservlet/" + 
                                                       "kfcdelvuserrpt.html");
      String helpUrl = profile.getResponse().encodeURL(getHelpDir()+
                                                       "/kfomysubs.htm");

      writer.println("<input type=\"BUTTON\" value=\"" + "Virtual Accounts" + 
                     "\" onClick=\"window.open('" + 
                     vUrl + "', " + "'" + "CANDLEPDA" +
                     "');\">");
      writer.println("<input type=\"BUTTON\" value=\"" + "Help" +
                     "\" onClick=\"window.open('" + 
                     helpUrl + "', " + "'" + "CANDLEPDA" +
                     "');\">");
   }



} /* End KFCsubscriptionPDA class */
