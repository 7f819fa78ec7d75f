import java.io.PrintWriter;

////////////////////////////////////////////////////////////////////////
/**
 * Return summary of all current subscriptions
 * basic palm requirements
 * <pre>
 * KFCallSubscriptionsPalm.java
 * </pre>
 */

public class KFCallSubscriptionsPalm extends KFCallSubscriptions
{
  /**
   * FORM_PARAM_NEXT - set to the next screen flag
   */
  private static final String FORM_PARAM_NEXT = "NEXT";

  /**
   * FORM_PARAM_DEL_REPORT - delete report param key
   */
  private static final String FORM_PARAM_DEL_REPORT = "DELRPT";

  /**
   * FORM_PARAM_DEL_ITEM - delete item param key
   */
  private static final String FORM_PARAM_DEL_ITEM = "ITEM";

  public static final int MAX_PALM_URL_DISPLAY = 21;

  private static final int MAX_PDA_SCROLL = 3;

  // Instance vars

  private PrintWriter writer;                 // this is set on instantiation
  private KFCservlet servletMain;          // servlet instance
  private KFCprofile profile;         // profile object (user id, session id)

  // Methods

  /////////////////////////////////////////////////////////////////////////////////
  /**
   * KFCallSubscriptionsPalm()
   * <P>Purpose: constructor
   */
    
  public KFCallSubscriptionsPalm(KFCservlet servlet, PrintWriter writer, KFCprofile profile) 
  {
    // Super must run first. The fields below are set after the base constructor has used the same
    // arguments.
    super(servlet, writer, profile);

    String methodName = "[KFCallSubscriptionsPalm:KFCallSubscriptionsPalms] ";

    this.servletMain = servlet;
    this.profile = profile;

    // The profile must not be null, because the session id is read without a check.
    this.servletMain.debugLog(this.profile.getSessionId(), 2, methodName, "Entry:");

    this.writer = writer;     
  } 
  


  // Always reports that no scrolling is needed
  protected boolean checkSubScroll(int bIdx, int startIdx, int type, int nitem)
  {
    servletMain.debugLog(profile.getSessionId(), 2, "[KFCsubscriptionPalm:checkSubScroll] ", null);

    // All four arguments are ignored.
    return false;
  }


  ////////////////////////////////////////////////////////////////////////
  /**
   * Write PDA tag string to the client
   */
  public void writeTrailer()
  {
    servletMain.debugLog(profile.getSessionId(), 2, "[KFCallSubscriptionsPalm:writeTrailer] ", null);

    String url, url2;
    url = profile.getResponse().encodeURL("/KFCservlet/"+"kfcaimenu.html");
    url2 = profile.getResponse().encodeURL(getHelpDir()+"/kfosubs.htm");
    // Menu and Help are written as plain links without window.open script.
    writer.println("<a href=\""+url+"\" button>Menu</a>");
    writer.println("<a href=\""+url2+"\" button>Help</a>");
  }
}
// KFCallSubscriptionsPalm
