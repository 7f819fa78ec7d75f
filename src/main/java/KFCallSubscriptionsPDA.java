import java.io.PrintWriter;

///////////////////////////////////////////////////////////////////////////////////
/**
 * Display summary of all current subscriptions
 *
 * <PRE>
 * KFCallSubscriptionsPDA.java
 * </PRE>
 * 
 * @see  KFCallSubscriptions
 */

public class KFCallSubscriptionsPDA extends KFCallSubscriptions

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


  /////////////////////////////////////////////////////////////////////////////////
  /**
   * KFCallSubscriptionsPDA()
   * <P>Purpose: constructor
   */
    
  public KFCallSubscriptionsPDA(KFCservlet servlet, PrintWriter writer, KFCprofile profile) 
  {
    // Super must run first. The fields below are set after the base constructor has used the same
    // arguments.
    super(servlet, writer, profile);

    String methodName = "[KFCallSubscriptionsPDA:KFCallSubscriptionsPDA] ";

    this.servletMain = servlet;
    this.profile = profile;

    // The profile must not be null, because the session id is read without a check.
    this.servletMain.debugLog(this.profile.getSessionId(), 2, methodName, "Entry:");

    this.writer = writer;     


  } 
  // constructor


  /////////////////////////////////////////////////////////////////////////////////
  /**
   * setNextButton() 
   * <P>Purpose: Generate a next button to get next summary
   */
    
  protected void setNextButton(String url, String label) 
  {
    servletMain.debugLog(profile.getSessionId(), 2, "[KFCallSubscriptionPDA:setNextButton] ", null);
    
    writer.println("<div align=\"center\">");
    writer.println("<small><b>"+label+"</b></small>");

    writer.println("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");

    // window.open with the fixed name CANDLEPDA loads the next summary into one shared window and
    // does not open a new window each time.
    writer.println("<input type=\"BUTTON\" value=\"Next\" "+
                    "onClick=\"window.open('"+url+
                              "', '"+"CANDLEPDA"+"');\">");

    writer.println("</div>");
  }
  // setNextButton()

    
  /////////////////////////////////////////////////////////////////////////////////
  /**
   * writeTrailer()
   * <P>Purpose: write trailing HTML tags and the Help button
   */

  public void writeTrailer()
  {
    servletMain.debugLog(profile.getSessionId(), 2, "[KFCallSubscriptionsPDA:writeTrailer] ", null);
  
    String url;
    url = profile.getResponse().encodeURL("/KFCservlet/"+"kfcaimenu.html");
    url = profile.getResponse().encodeURL(getHelpDir()+"/kfosubs.htm");
    // Help opens in the same CANDLEPDA window as the Next button.
    writer.println("<input type=\"BUTTON\" value=\"Help\" "+
                    "onClick=\"window.open('"+url+
                              "', '"+"CANDLEPDA"+"');\">");
  }
  // writeTrailer()
}
// KFCallSubscriptionsPDA
