/*
 * Provides the sign-on page for Palm clients with only a constructor that logs its entry, so
 * KFCsignOn.writeReport writes the page, choosing its logo from profile.signOnType.
 */
import java.io.PrintWriter;

public class KFCsignOnPalm extends KFCsignOn
{
  private PrintWriter     writer;

  private KFCservlet   servletMain;

  private KFCprofile profile;

  /**
   *  KFCsignOnPalm
   *
   * @param servlet       KFCservlet
   * @param out           PrintWriter
   * @param UserProfile   KFCprofile
   */
  public KFCsignOnPalm(KFCservlet servlet,
                                 PrintWriter out, KFCprofile UserProfile)
  {
    super(servlet, out, UserProfile);
    String methodName = "[KFCsignOnPalm:KFCsignOnPalm] ";

    servletMain = servlet;
    writer = out;
    profile = UserProfile;
    servletMain.debugLog(profile.getSessionId(), 2, methodName, "Entry:");
  }

}
