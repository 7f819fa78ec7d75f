import java.io.PrintWriter;

/**
 * Class to delete an auto-printed report subscription.
 *
 */
public class KFCdeleteVuserSubscriptionPDA extends KFCdeleteVuserSubscription {
	/**
	 * The parent's constants and fields are private, so this class keeps its own copies for its
	 * overrides.
	 */
	private static final String		FORM_PARAM_NEXT			= "NEXT";
	private static final String		FORM_PARAM_DEL_REPORT	= "DELRPT";
	private static final String		FORM_PARAM_DEL_ITEM		= "ITEM";

	public static final int			MAX_PALM_URL_DISPLAY	= 22;

	// Maximum number of rows shown per page.
	private static final int		MAX_PDA_SCROLL			= 3;

	private PrintWriter writer;
	private KFCservlet				servletMain;
	private String viewDisplayed    = "";
	private KFCprofile profile;

    public KFCdeleteVuserSubscriptionPDA(KFCservlet servletMain, PrintWriter writer, KFCprofile profile) {
        super(servletMain, writer, profile);
        String tag = "[KFCdeleteVuserSubscriptionPDA:KFCdeleteVuserSubscriptionPDA] ";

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
    	String tag = "[KFCdeleteVuserSubscriptionPDA:setNextButton] ";

		servletMain.debugLog(profile.getSessionId(), 2, tag, null);
		// label is the page position set by getNextIndex, such as "Middle of Report".
		writer.println("<div align=\"center\">");
	    writer.println("<small><b>"+label+"</b></small>");
	    writer.println("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
	    // window.open with a fixed window name reuses the same browser window for every Next click
	    // instead of opening a new one.
	    writer.println("<input type=\"BUTTON\" value=\"Next\" onClick=\"window.open('" + nextStr + "', '" +
		"CANDLEPDA" + "');\">");
		writer.println("</div>");
    }

    /**
     * Method to write page trailer.
     */
    public void writeTrailer() {
    	String tag = "[KFCdeleteVuserSubscriptionPDA:writeTrailer] ";

		servletMain.debugLog(profile.getSessionId(), 2, tag, null);

		String helpLink = profile.getResponse().encodeURL(getHelpDir() + "/kfovirtsubs.htm");
		profile.getResponse().encodeURL("/KFCservlet/" + "kfcaimenu.html");

		// Help opens in the same named window as the Next button; this trailer writes only the
		// Help button.
		writer.println("<input type=\"BUTTON\" value=\"Help\" onClick=\"window.open('" + helpLink + "', '" +
			"CANDLEPDA" + "');\">");
	}
}
