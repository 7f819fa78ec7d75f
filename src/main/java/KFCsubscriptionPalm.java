/*
 * Subscription page variant for a Palm browser. It inherits writeReport but turns paging off:
 * checkSubScroll always returns false and setNextButton writes nothing, so the whole list from the
 * requested index appears as one table. writeTrailer(int) writes plain links to the menu, virtual
 * accounts and help pages.
 */
import java.io.PrintWriter;

public class KFCsubscriptionPalm extends KFCsubscription {

   private static final String FORM_PARAM_NEXT       = "NEXT";  
   private static final String FORM_PARAM_DEL_REPORT = "DELRPT";
   private static final String FORM_PARAM_DEL_ITEM   = "ITEM";
   private static final int MAX_PALM_URL_DISPLAY     = 22;
   private static final int MAX_PDA_SCROLL           = 4;

   /**
    * These are private copies set in the constructor, because the parent's fields of the same
    * names are not reachable here.
    */
   private PrintWriter writer;
   private KFCservlet servletMain;
   private KFCprofile profile;

   public KFCsubscriptionPalm(KFCservlet servlet, PrintWriter out, 
                         KFCprofile profile) {
      super(servlet, out, profile);
      final String METHOD_NAME = "[KFCsubscriptionPalm:KFCsubscriptionPalm] ";

      servletMain = servlet;
      this.profile = profile;
      servletMain.debugLog(this.profile.getSessionId(), 2, METHOD_NAME, null);
      writer = out;
   } /* End KFCsubscriptionPalm() */

   /**
    * Only logs, so this page writes no Next control and no link carrying NEXT.
    */
   protected void setNextButton(String url, String viewDisplayed) {
      final String METHOD_NAME = "[KFCsubscriptionPalm:setNextButton] ";

      servletMain.debugLog(profile.getSessionId(), 2, METHOD_NAME, null);
   }

   /**
    * Returning false lets the row loop in writeReport run until idx reaches the list length. For
    * example, with no NEXT and 10 entries, all 10 rows are written.
    */
   protected boolean checkSubScroll(int j, int scroll, int idx, int topIdx) {
      final String METHOD_NAME = "[KFCsubscriptionPalm:checkSubScroll] ";

      servletMain.debugLog(profile.getSessionId(), 2, METHOD_NAME, null);

      return false;
   }

   /**
    * Uses anchor links instead of script buttons. Each target goes through encodeURL, so the
    * session can still be tracked without cookies.
    */
   public void writeTrailer(int idx) {
      final String METHOD_NAME = "[KFCsubscriptionPalm:writeTrailer] ";

      servletMain.debugLog(profile.getSessionId(), 2, METHOD_NAME, null);

      String menuUrl = profile.getResponse().encodeURL("/KFCservlet/" + 
                                                       "kfcaimenu.html");

      String vUrl    = profile.getResponse().encodeURL("/KFCservlet/" + 
                                                       "kfcdelvuserrpt.html");
      String helpUrl = profile.getResponse().encodeURL(getHelpDir()+
                                                       "/kfomysubs.htm");

      writer.println("<a href=\"" + menuUrl + "\" button>Menu</a>");
      writer.println("<a href=\"" + vUrl + "\" button>Virtual Accounts</a>");
      writer.println("<a href=\"" + helpUrl + "\" button>Help</a>");
   }



} /* End KFCsubscriptionPalm class */
