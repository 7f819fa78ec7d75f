/*
 * Reuses the whole account-management page and replaces only the trailer with a Help button that
 * opens the encoded help page in a named window. The constructor keeps its own servlet, writer and
 * profile references because the parent's fields are private.
 */
import java.io.PrintWriter;

/**
  PDA variant of the customer account manager.
  */
public class KFCmanageCustomersPDA extends KFCmanageCustomers
{
   private static final String FORM_PARAM_ADD_USER = "ADDUSER";
   private static final String FORM_PARAM_USER_ORG = "USERORG";
   private static final String FORM_PARAM_REM_USER = "REMUSER";
   private static final String FORM_PARAM_ADD = "ADD";
   private static final String FORM_PARAM_ADD_ADMIN = "ADDADMIN";
    private PrintWriter writer;

    private KFCservlet servletMain;
    private KFCprofile profile;

    // Constructor
    public KFCmanageCustomersPDA(KFCservlet servletTmp, PrintWriter writerTmp, KFCprofile profileTmp)
    {
        super(servletTmp, writerTmp, profileTmp);
        String debugMsg = "[KFCmanageCustomersPDA:KFCmanageCustomersPDA] ";
        servletMain = servletTmp;
        profile = profileTmp;

        servletMain.debugLog(this.profile.getSessionId(), 2, debugMsg, "Entry:");

        writer = writerTmp;
        profile = profileTmp;
    }

    public void writeTrailer()
    {
        String debugMsg = "[KFCmanageCustomersPDA:writeTrailer] ";
        servletMain.debugLog(this.profile.getSessionId(), 2, debugMsg, null);

        // writeReport calls this inside the delete form, so the Help button appears right after
        // the Delete button.
        String help = profile.getResponse().encodeURL(getHelpDir() + "/kfoaccts.htm");
        writer.println("<input type=\"BUTTON\" value=\"Help\" onClick=\"window.open('" + help + "', '" + "CANDLEPDA" + "');\">");
    }
}
