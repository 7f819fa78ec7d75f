/*
 * Provides the sign-on page for PDA clients with only a constructor that logs its own entry line,
 * so the page itself is the one KFCsignOn.writeReport writes from this profile.
 */
import java.io.PrintWriter;

public class KFCsignOnPDA extends KFCsignOn
{

  private PrintWriter writer;

  private KFCservlet servletMain;

  private KFCprofile profile;
  /**
   *  KFCsignOnPDA
   *
   * @param servlet       KFCservlet
   * @param out           PrintWriter
   * @param UserProfile   KFCprofile
   */
  public KFCsignOnPDA(KFCservlet servlet,
                     PrintWriter out, KFCprofile UserProfile)
  {
    super(servlet, out, UserProfile);
    String     methodName = "[KFCsignOnPDA:KFCsignOnPDA] ";

    servletMain = servlet;
    profile = UserProfile;
    servletMain.debugLog(profile.getSessionId(), 2, methodName, "Entry:");
    writer = out;

    profile = UserProfile;
  }

}
