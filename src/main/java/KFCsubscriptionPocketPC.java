import java.io.PrintWriter;

// ************************************************************************************************
//
//  CLASS: KFCsubscriptionPocketPC
//
//    This class writes the subscription report for the Pocket PC format
//
// ************************************************************************************************

public class KFCsubscriptionPocketPC extends KFCsubscription
{
   // Next button
   private static final String FORM_PARAM_NEXT = "NEXT";
   private static final String FORM_PARAM_DEL_REPORT = "DELRPT";
   // Deletion parameter
   private static final String FORM_PARAM_DEL_ITEM = "ITEM";

   private static final int MAX_PALM_URL_DISPLAY = 22;
   private static final int MAX_PDA_SCROLL = 4;
   // Print writer for the page output
   private PrintWriter writer;
   // Reference to main servlet class
   private KFCservlet servletMain;
   // User profile
   private KFCprofile profile = null;

   // **********************************************************************
   //
   //  METHOD: KFCsubscriptionPocketPC
   //
   //    This constructor records the parameters for use by other methods.
   //
   //  INPUT: KFCservlet mainClass - Pointer to the main servlet class.
   //         PrintWriter out - print writer object for standard output.
   //         KFCprofile userProfile - user profile
   //
   // **********************************************************************

   public KFCsubscriptionPocketPC(KFCservlet mainClass,
                                  PrintWriter out,
                                  KFCprofile userProfile)
   {
      // The base class gets the same three arguments. This class also keeps its own references to
      // the servlet, writer and profile for its methods.
      super(mainClass, out, userProfile);
      String methodName = "[KFCsubscriptionPocketPC:KFCsubscriptionPocketPC] ";

      // Record servlet class reference
      this.servletMain = mainClass;
      // The profile is read for the session id right below, so the constructor needs a non-null
      // profile.
      this.profile = userProfile;

      // Entry
      servletMain.debugLog(this.profile.getSessionId(),
                           2,
                           methodName,
                           null);

      // Record print writer object
      this.writer = out;

      return;
   }


   // **********************************************************************
   //
   //  METHOD: setNextButton
   //
   //    This method set the next button at the bottom of the page
   //
   //  INPUT: String nextURL - Next button URL
   //         String desc - text shown before the Next link
   //
   // **********************************************************************

   protected void setNextButton( String nextURL, String desc)
   {
      String methodName = "[KFCsubscriptionPocketPC:setNextButton] ";

      // Entry
      servletMain.debugLog(this.profile.getSessionId(),
                           2,
                           methodName,
                           null);
      // Writes the label, a gap of ten non-breaking spaces, then the Next link. Both desc and
      // nextURL are written as given, so any HTML or URL encoding is up to the caller.
      writer.println(new StringBuffer("<small><b>")
                              .append(desc)
                              .append("</b></small>")
                              .toString());
      writer.println("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
      writer.println(new StringBuffer("<a href=\"")
                        .append(nextURL)
                        .append("\" >Next</a>")
                        .toString());
      return;
   }

   // **********************************************************************
   //
   //  METHOD: writeTrailer
   //
   //    This method writes the bottom of the web page to be returned to the
   //    caller.
   //
   //  INPUT: lastReport - Report type that was output by this class the last
   //                      time.
   //
   // **********************************************************************

   public void writeTrailer(int lastReport)
   {
      String methodName = "[KFCsubscriptionPocketPC:writeTrailer] ";

      // Entry
      servletMain.debugLog(this.profile.getSessionId(),
                           2,
                           methodName,
                           null);

      // encodeURL lets the servlet container add the session id to each link when the browser does
      // not keep cookies. The help page is looked up under the directory returned by getHelpDir.
      String backURL = profile.getResponse().encodeURL(new StringBuffer("/KFCservlet/")
                      .append("kfcaimenu.html").toString());
      String userRPTURL = profile.getResponse().encodeURL(new StringBuffer("/KFCservlet/")
                      .append("kfcdelvuserrpt.html").toString());
      String helpURL = profile.getResponse().encodeURL(new StringBuffer(getHelpDir())
                      .append("/kfomysubs.htm").toString());

      // Back URL
      writer.println(new StringBuffer("<a href=\"")
                              .append(userRPTURL)
                              .append("\" >Virtual Accounts</a>").toString());
      // Help URL
      writer.println(new StringBuffer("<a href=\"")
                              .append(helpURL)
                              .append("\" >Help</a>").toString());
      return;

   }
}
