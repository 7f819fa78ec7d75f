/*
 * Device-specific serviceability report with no behaviour of its own. The constructor hands
 * servlet, writer and profile to KFCserviceabilityReport, keeps private references to them, and
 * logs its entry under the profile's session id.
 */
import java.io.PrintWriter;

public class KFCserviceabilityReportPalm extends KFCserviceabilityReport
{
   private static final String FORM_PARAM_NEXT = "NEXT";

   private PrintWriter writer;
   private KFCservlet servletMain;    
   private KFCprofile profile;
   
   public KFCserviceabilityReportPalm( KFCservlet myServlet, 
                                      PrintWriter myWriter, 
                                      KFCprofile myProfile  )
   {
      super( myServlet, myWriter, myProfile );
      String myName = "[KFCserviceabilityReportPalm:KFCserviceabilityReportPalm] ";
      this.servletMain = myServlet;
      this.profile = myProfile;
      servletMain.debugLog( profile.getSessionId(), 2, myName, "Entry:" );
      this.writer = myWriter;
   }
}
