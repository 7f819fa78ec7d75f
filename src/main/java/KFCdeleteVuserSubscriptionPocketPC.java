import java.io.PrintWriter;

/**
 * Class to delete an auto-printed report subscription.
 *
 */
public class KFCdeleteVuserSubscriptionPocketPC extends KFCdeleteVuserSubscription {
	private static final String		FORM_PARAM_NEXT			= "NEXT";
	private static final String		FORM_PARAM_DEL_REPORT	= "DELRPT";
	private static final String		FORM_PARAM_DEL_ITEM		= "ITEM";

	public static final int			MAX_PALM_URL_DISPLAY	= 22;

	// Maximum number of rows shown per page.
	private static final int		MAX_PDA_SCROLL			= 3;

	/**
	 * The parent's fields are private, so this class keeps its own references for its overrides.
	 */
	private PrintWriter writer;
	private KFCservlet				servletMain;
	private KFCprofile				profile;

    private String viewDisplayed = "";

    public KFCdeleteVuserSubscriptionPocketPC(KFCservlet servletMain, PrintWriter writer, KFCprofile profile) {
        super(servletMain, writer, profile);
        String tag = "[KFCdeleteVuserSubscriptionPocketPC:KFCdeleteVuserSubscriptionPocketPC] ";

        this.servletMain = servletMain;
        this.profile = profile;
        this.servletMain.debugLog(this.profile.getSessionId(), 2, tag, null);
        this.writer = writer;
    }

    /**
     * Method to write the next button.
     *
	 *@param nextStr	URL string to call on next click.
	 *@param label		header string to put on the next button.
     */
    protected void setNextButton(String nextStr, String label) {
    	String tag = "[KFCdeleteVuserSubscriptionPocketPC:setNextButton] ";

		servletMain.debugLog(profile.getSessionId(), 2, tag, null);
		writer.println("<div align=\"center\">");
	    // label is the page position set by getNextIndex, such as "Bottom of Report".
	    writer.println("<small><b>"+label+"</b></small>");
	    writer.println("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
	    // The Next control is a plain link, so the next page loads in the current window.
	    writer.println("<a href=\"" + nextStr + "\" >Next</a>");
		writer.println("</div>");
    }

    /**
     * Method to write page trailer.
     */
    public void writeTrailer() {
    	String tag = "[KFCdeleteVuserSubscriptionPOCKETPC:writeTrailer] ";

		servletMain.debugLog(profile.getSessionId(), 2, tag, null);

		String helpLink = profile.getResponse().encodeURL(getHelpDir() + "/kfovirtsubs.htm");
		profile.getResponse().encodeURL("/KFCservlet/" + "kfcaimenu.html");

		// This trailer writes only a Help link, opened in the current window.
		writer.println("<a href=\"" + helpLink + "\" >Help</a>");
	}
}
