/*
 * Gives the same subscription page as KFCsetSubscriptionBrowser, with only its own constructor:
 * writeReport and the report type come from the parent, and this class keeps private copies of the
 * servlet, writer and profile and logs its own entry line.
 */
import java.io.PrintWriter;

public class KFCsetSubscriptionSM3 extends KFCsetSubscriptionBrowser
{
  private PrintWriter writer;
  private KFCservlet servletMain;
  private KFCprofile profile;
  /**
   *  KFCsetSubscriptionSM3
   *
   * @param servlet       KFCservlet
   * @param out           PrintWriter
   * @param UserProfile   KFCprofile
   */
  public KFCsetSubscriptionSM3(KFCservlet servlet,
                                 PrintWriter out, KFCprofile UserProfile)
  {
    super(servlet, out, UserProfile);
    String methodName = "[KFCsetSubscriptionSM3:KFCsetSubscriptionSM3] ";

    servletMain = servlet;
    profile = UserProfile;

  if (profile != null)
      sessionId = profile.getSessionId();

    servletMain.debugLog(sessionId, 2, methodName, "Entry:");
    writer = out;
  }

}
