/*
 * Adapts the customer management page for Palm devices by replacing only its closing navigation.
 * writeTrailer prints a Menu link and a Help link that points at the accounts help page under the
 * help directory. The constructor hands the servlet, writer and profile to KFCmanageCustomers and
 * also keeps its own references, because the trailer needs them for logging and printing and
 * cannot reach the parent's private fields.
 */
import java.io.PrintWriter;

public class KFCmanageCustomersPalm extends KFCmanageCustomers {

   private static final String FORM_PARAM_ADD_USER   = "ADDUSER";
   private static final String FORM_PARAM_USER_ORG   = "USERORG";
   private static final String FORM_PARAM_REM_USER   = "REMUSER";
   private static final String FORM_PARAM_ADD        = "ADD";
   private static final String FORM_PARAM_ADD_ADMIN  = "ADDADMIN";

   /**
    * Same writer object passed to the parent, so the trailer's output follows whatever the parent
    * has already printed to it.
    */
   private PrintWriter  writer = null;
   private KFCservlet   servletMain = null;
   private KFCprofile   profile = null;

   public KFCmanageCustomersPalm(KFCservlet  servlet,
                                 PrintWriter writer,
                                 KFCprofile  profile)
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

      // Both links go through the response's encodeURL, so they carry session tracking if the
      // container needs it.
      String url = profile.getResponse().encodeURL("/KFCservlet/" +
                                           "kfcaimenu.html");
      String helpURL = profile.getResponse().encodeURL(getHelpDir() +
                                                       "/kfoaccts.htm");
      // Generate link to Main Menu page
      writer.println("<a href=\""+url+"\" button>Menu</a>");

      // Generate link to Help page
      writer.println("<a href=\""+helpURL+"\" button>Help</a>");
   }
}
