/*
 * Lays out parts of the subscriptions page for a Pocket PC screen on top of KFCallSubscriptions.
 * The constructor keeps its own references to the servlet, writer and profile for logging and
 * output. setNextButton writes a centred "Next" link. writeTrailer ends the page with a plain Help
 * link to the encoded help page.
 */
import java.io.PrintWriter;

/** Pocket PC layout for the subscriptions page.
 */
public 	class KFCallSubscriptionsPocketPC extends KFCallSubscriptions
{
	private static final 	String FORM_PARAM_NEXT			= "NEXT";
	private static final 	String FORM_PARAM_DEL_REPORT		= "DELRPT";
	private static final 	String FORM_PARAM_DEL_ITEM		= "ITEM";
	// Limit the URI size for Palm
	public 	static final 	int 	MAX_PALM_URL_DISPLAY= 21;

	private static final int MAX_PDA_SCROLL = 3;

	/**
	 * Set once in the constructor; the methods below write and log through these rather than
	 * through the superclass.
	 */
	private PrintWriter 		writer 		= null;
	private KFCservlet			servletMain	= null;
	private KFCprofile			profile		= null;


    public KFCallSubscriptionsPocketPC(KFCservlet srvlt, PrintWriter wrtr, KFCprofile prof)
		{
		super(srvlt, wrtr, prof);
		String method = "[KFCallSubscriptionsPocketPC:KFCallSubscriptionsPocketPC] ";
        this.servletMain 	= srvlt;
        this.profile 		= prof;
        servletMain.debugLog(profile.getSessionId(), TRACE_L2, method, "Entry:");
        writer 	= wrtr;
		} // end constructor



	/**
	 * Both strings go into the markup as given, so nextAction must already be an encoded URL and
	 * nextText ready HTML. The ten non-breaking spaces keep the label and the link apart on one
	 * line.
	 */
	protected void setNextButton(String nextAction, String nextText)
		{
		String 				method			= "[KFCsubscriptionPocketPC:setNextButton] ";
		servletMain.debugLog(profile.getSessionId(), TRACE_L2, method, null);

        writer.println("<div align=\"center\">");
        writer.println("<small><b>" + nextText + "</b></small>");
        writer.println("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
        writer.println("<a href=\"" + nextAction +"\" >Next</a>");
        writer.println("</div>");
		} // end of setNextButton



	public void writeTrailer()
		{
		String	method = "[KFCallSubscriptionsPocketPC:writeTrailer] ";
		servletMain.debugLog(profile.getSessionId(), TRACE_L2, method, null);

		profile.getResponse().encodeURL("/KFCservlet/" + "kfcaimenu.html");

		// encodeURL lets the servlet container add the session id when cookies are off, so the
		// Help link keeps the session.
		String encodedPath = profile.getResponse()
						.encodeURL(getHelpDir() + "/kfosubs.htm");

        writer.println("<a href=\"" + encodedPath + "\">Help</a>");

		} //end of writeTrailer


	} // end of KFCallSubscriptionsPocketPC class
