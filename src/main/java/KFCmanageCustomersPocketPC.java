/*
 * Customer management page for Pocket PC, which differs from its parent only in the trailer. The
 * trailer prints a single plain Help link to the accounts help page and no Menu link. The
 * constructor passes its arguments up to KFCmanageCustomers and also keeps private copies, which
 * writeTrailer uses for logging, URL encoding and output.
 */
import java.io.PrintWriter;

public class KFCmanageCustomersPocketPC extends KFCmanageCustomers {

   private static final String FORM_PARAM_ADD_USER = "ADDUSER";
   private static final String FORM_PARAM_USER_ORG = "USERORG";
   private static final String FORM_PARAM_REM_USER = "REMUSER";
   private static final String FORM_PARAM_ADD = "ADD";
   private static final String FORM_PARAM_ADD_ADMIN = "ADDADMIN";

   private PrintWriter writer = null;
   private KFCservlet servletMain = null;
   private KFCprofile profile = null;

   public KFCmanageCustomersPocketPC(KFCservlet servlet,
                                     PrintWriter writer,
                                     KFCprofile profile)
   {
      super(servlet, writer, profile);
      String funcName = "[KFCmanageCustomersPalm:KFCmanageCustomersPalm] ";
      servletMain = servlet;
      this.profile = profile;
      servletMain.debugLog(this.profile.getSessionId(), 2,
                           funcName, "Entry:");
      this.writer = writer;
   }

   public void writeTrailer()
   {
      servletMain.debugLog(profile.getSessionId(),
                            2,
                            "[KFCmanageCustomersPalm:writeTrailer] ",
                            null);

      // The help path is the directory from getHelpDir plus the accounts page, encoded through the
      // response so session tracking survives.
      String helpURL = profile.getResponse().encodeURL(getHelpDir() +
                                                       "/kfoaccts.htm");
      writer.println("<a href=\""+helpURL+"\" >Help</a>");
   }
}
