/*
 * Provides the sign-on page for Pocket PC clients with only a constructor; dropping the background
 * image comes from profile.isPocketPC in KFCsignOn.writeReport, not from this class.
 */
import java.io.PrintWriter;

public class KFCsignOnPocketPC extends KFCsignOn
{
  private PrintWriter writer;

  private KFCservlet servletMain;

  private KFCprofile profile;
  /**
   *  KFCsignOnPocketPC
   *
   * @param servlet       KFCservlet
   * @param out           PrintWriter
   * @param UserProfile   KFCprofile
   */
  public KFCsignOnPocketPC(KFCservlet servlet,
                                 PrintWriter out, KFCprofile UserProfile)
  {
    super(servlet, out, UserProfile);
    String methodName = "[KFCsignOnPocketPC:KFCsignOnPocketPC] ";

    servletMain = servlet;
    servletMain.debugLog(UserProfile.getSessionId(), 2, methodName, "Entry:");
    writer = out;
    profile = UserProfile;
  }

}
