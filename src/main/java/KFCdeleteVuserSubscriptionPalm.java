import java.io.PrintWriter;

/**
 * Class to delete an auto-printed report subscription.
 *
 */
public class KFCdeleteVuserSubscriptionPalm extends KFCdeleteVuserSubscription {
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
	private String viewDisplayed    = "";
	private KFCprofile profile;

    public KFCdeleteVuserSubscriptionPalm(KFCservlet servletMain, PrintWriter writer, KFCprofile profile) {
        super(servletMain, writer, profile);
        String tag = "[KFCdeleteVuserSubscriptionPalm:KFCdeleteVuserSubscriptionPalm] ";

        this.servletMain = servletMain;
        this.profile = profile;
        this.servletMain.debugLog(this.profile.getSessionId(), 2, tag, null);
        this.writer = writer;
    }

    /**
     * Method to determine if the row limit of a page has been reached.
     * The Palm page shows all rows, so the list is never cut off.
     * @param count		number of rows in table produced.
     * @param max		number of rows allowed.
     * @param idx		current top of list index.
     * @param listCount	total number of items in the list.
     * @return			always false.
     */
    protected boolean checkSubScroll(int count, int max, int idx, int listCount) {
		String tag = "[KFCdeleteVuserSubscriptionPalm:checkSubScroll] ";

		servletMain.debugLog(profile.getSessionId(), 2, tag, null);

		// Returning false means writeReport never stops early, so the Palm page lists every entry
		// from the start index to the end of the list.
		return(false);
	}

    /**
     * Method to write page trailer.
     */
    public void writeTrailer() {
    	String tag = "[KFCdeleteVuserSubscriptionPalm:writeTrailer] ";

		servletMain.debugLog(profile.getSessionId(), 2, tag, null);

		String helpLink = profile.getResponse().encodeURL(getHelpDir() + "/kfovirtsubs.htm");
		String menuLink = profile.getResponse().encodeURL("/KFCservlet/" + "kfcaimenu.html");

		// The Palm trailer offers a Finish link back to the menu page beside the Help link.
		writer.println("<a href=\"" + menuLink + "\" button>Finish</a>");
		writer.println("<a href=\"" + helpLink + "\" button>Help</a>");
	}
}
