/*
 * Manages SM3 user accounts kept in the SM3PROFILE table, and writes and reads back the account
 * settings form. deleteUser removes one row by user name and organization. When the logged-in
 * profile is a sysadmin, it then calls deleteBasicUsers, which deletes the rest of the
 * organization if no admin row remains. loadProfiles fills a caller's Vector with user names from
 * KFCprofileDataSM3, scoped by the logged-in profile's role. writeSettingsTable prints the HTML
 * form whose field names, placeholder password and option values setupProfileSettings reads back,
 * so the two methods must agree. The sql and data fields are shared scratch state that every query
 * overwrites.
 */
import java.io.PrintWriter;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import lordaria.KFC_JdbcGeneric;

/**
 * Works on inherited state such as parmAddUser, parmPwd, statusText, sysadmin, sessionId and
 * userList, and adds SM3 versions of delete, listing, form output and form parsing.
 */
public class KFCmanageAccountSM3 extends KFCmanageAccountBrowser  {

	/**
	 * Owning servlet, used here for debug logging, form parameters, label text from getText and
	 * the database's JDBC manager.
	 */
	private KFCservlet servletMain;
	/**
	 * Logged-in user's profile, fixed at construction. Its sysadmin and administrator flags set
	 * the scope of deletes and listings, and its session id tags log lines. writeSettingsTable and
	 * setupProfileSettings also take a profile argument, so inside them this field is reached as
	 * this.profile.
	 */
	private KFCprofile	profile;
	/**
	 * Language is read once at construction and used for every label that getText returns in
	 * writeSettingsTable.
	 */
	private String language;

	// JDBC Access
	private KFC_JdbcGeneric genJdbcObj;
	/**
	 * Result of the most recent SELECT; each query replaces it.
	 */
	private ResultSet data;
	/**
	 * Table name spliced into every SQL statement this class builds.
	 */
	private String table = "SM3PROFILE";
	/**
	 * Last SQL text built. deleteUser and deleteBasicUsers both write it, so the cleanup
	 * statements overwrite the one deleteUser sent.
	 */
	private String sql;

	// Thresholds for Browser page
	protected final static String FORM_PARAM_BROWSER_THRESHOLD_WARNING		= "BROWSER_WARNING";
	/**
	 * Each WARNING/ALERT pair names the two inputs of one threshold row. writeSettingsTable writes
	 * them as input names and setupProfileSettings reads the same names back, so changing one side
	 * alone breaks the round trip.
	 */
	protected final static String FORM_PARAM_BROWSER_THRESHOLD_ALERT		= "BROWSER_ALERT";

	// Thresholds for Network page
	protected final static String FORM_PARAM_NETWORK_THRESHOLD_WARNING		= "NETWORK_WARNING";
	protected final static String FORM_PARAM_NETWORK_THRESHOLD_ALERT		= "NETWORK_ALERT";

	// Thresholds for Server page
	protected final static String FORM_PARAM_SERVER_THRESHOLD_WARNING		= "SERVER_WARNING";
	protected final static String FORM_PARAM_SERVER_THRESHOLD_ALERT			= "SERVER_ALERT";

	// Thresholds for HeaderResolve page
	protected final static String FORM_PARAM_HEADER_THRESHOLD_WARNING		= "HEADER_WARNING";
	protected final static String FORM_PARAM_HEADER_THRESHOLD_ALERT		= "HEADER_ALERT";

	// Thresholds for Throughput page
	protected final static String FORM_PARAM_THROUGHPUT_THRESHOLD_WARNING	= "THROUGHPUT_WARNING";
	protected final static String FORM_PARAM_THROUGHPUT_THRESHOLD_ALERT	= "THROUGHPUT_ALERT";

	// Thresholds for Video/Audio page
	protected final static String FORM_PARAM_MEDIA_THRESHOLD_WARNING		= "MEDIA_WARNING";
	protected final static String FORM_PARAM_MEDIA_THRESHOLD_ALERT			= "MEDIA_ALERT";

	// Thresholds for client time
	protected final static String FORM_PARAM_CLIENT_THRESHOLD_WARNING	= "CLIENT_WARNING";
	protected final static String FORM_PARAM_CLIENT_THRESHOLD_ALERT		= "CLIENT_ALERT";

	// Thresholds for resolve time
	protected final static String FORM_PARAM_RESOLVE_THRESHOLD_WARNING	= "RESOLVE_WARNING";
	protected final static String FORM_PARAM_RESOLVE_THRESHOLD_ALERT	= "RESOLVE_ALERT";

	// Thresholds for page load
	protected final static String FORM_PARAM_LOAD_THRESHOLD_WARNING	= "LOAD_WARNING";
	protected final static String FORM_PARAM_LOAD_THRESHOLD_ALERT		= "LOAD_ALERT";

	// Trim URL
	protected final static String FORM_PARAM_TRIM_URL_DISPLAY  = "TRIM_URL";

	// Parms from input panel
	protected String parmThresholdBrowserWarning = null;
	/**
	 * Raw strings from the last submitted form, filled by setupProfileSettings. A null leaves the
	 * matching profile field unchanged.
	 */
	protected String parmThresholdBrowserAlert = null;

	protected String parmThresholdNetworkWarning = null;
	protected String parmThresholdNetworkAlert = null;

	protected String parmThresholdServerWarning = null;
	protected String parmThresholdServerAlert = null;

	protected String parmThresholdHeaderWarning = null;
	protected String parmThresholdHeaderAlert = null;

	protected String parmThresholdThroughputWarning = null;
	protected String parmThresholdThroughputAlert = null;

	protected String parmThresholdMediaWarning = null;
	protected String parmThresholdMediaAlert = null;

	protected String parmThresholdClientWarning = null;
	protected String parmThresholdClientAlert = null;

	protected String parmThresholdResolveWarning = null;
	protected String parmThresholdResolveAlert = null;

	protected String parmThresholdLoadWarning = null;
	protected String parmThresholdLoadAlert = null;

	/**
	 * Raw TRIM_URL value. Only YES, in any letter case, turns trimming on.
	 */
	protected String parmTrimURLDisplay = null;

	/**
	 * HTML output target that writeSettingsTable prints to line by line.
	 */
	private PrintWriter writer;

	/**
	 * The profile must be non-null, because its session id and language are read before the
	 * constructor returns. The JDBC object is looked up under the key profile and serves every
	 * query in this class.
	 */
	public KFCmanageAccountSM3(KFCservlet servletMain, PrintWriter out,
			KFCprofile userProfile) {
		super(servletMain, out, userProfile);

		String methodName = "[KFCmanageAccountSM3:KFCmanageAccountSM3] ";

		this.servletMain = servletMain;
		profile = userProfile;
		// Runs after profile is assigned, since logging reads the session id from it.
		this.servletMain.debugLog(profile.getSessionId(), 2, methodName, "Entry:");

		this.writer = out;
		// Replaces the inherited list with an empty one that starts with room for 10 names and
		// grows by 10 each time it fills.
		userList = new Vector<String>(10, 10);
		language = profile.getLanguage();
		// Create a jdbc object
		genJdbcObj = this.servletMain.database.jdbcMgr.getJdbcObj("profile");
	}

	// Doubles single quotes so a value can be placed inside a SQL string literal
	private static String quoteSql(String value) {
		// Doubling keeps a quote from ending the literal: O'Brien becomes O''Brien. Null stays
		// null, and concatenation then writes the text null into the statement.
		return value == null ? null : value.replace("'", "''");
	}

	// Encodes a value for output inside an HTML attribute
	private static String escapeHtml(String value) {
		// Null comes back unchanged, so a null profile field prints as the word null inside the
		// value attribute.
		if (value == null)
			return null;
		// Capacity starts at the input length, the smallest possible result, and grows when a
		// replacement lengthens the text.
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			// Ampersand has its own case, so existing entities are escaped again: &lt; becomes
			// &amp;lt;. For example, Tom & "J" becomes Tom &amp; &quot;J&quot;.
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * *************************************************************************
	 *
	 * deleteUser - deletes a user from the database.
	 *
	 * For SM3, only remove database entries (and, for SYSADMIN, the basic
	 * users of an organization left without an admin)
	 *
	 * @param 	String							- user name
	 *
	 * @return	int									- status
	 *
	 **************************************************************************
	 */
	public int deleteUser(String userToBeDeleted, boolean sysadmin, String orgName) {
		String methodName = "[KFCmanageAccountSM3:deleteUser] ";
		servletMain.debugLog(profile.getSessionId(), 2, methodName, "Entry: ");

		// If no user specified then there is nothing to delete
		if (userToBeDeleted == null) {
			// A null name returns 0, the same code as success, without touching the database.
			return 0;
		}

		servletMain.debugLog(profile.getSessionId(), 2, methodName, "Deleting user " + userToBeDeleted + 
				" orgName " + orgName);

		// Both the user name and the organization must match, so the same name in another
		// organization survives. An updateData result of -1 returns -1 before any organization
		// cleanup. This row is deleted first, so the admin check in deleteBasicUsers no longer
		// sees this user.
		sql = "DELETE FROM " + table + " WHERE UserName = '" + quoteSql(userToBeDeleted) + "' AND Organization = '" +  quoteSql(orgName) + "'";

		// Delete user from database
		if (genJdbcObj.updateData(sql) == -1)
			return -1;

		// For sysadmin, delete all users without other admin
		if (profile.sysadmin && deleteBasicUsers(userToBeDeleted, orgName) == false) {
			// The test uses the logged-in profile's sysadmin flag, not the sysadmin argument. When
			// this branch returns -1, the user's own row is already gone.
			servletMain.debugLog(profile.getSessionId(), 1, methodName,
					"Error: removing Basic users.");
			return -1;
		}

		return 0;

	}

	/**
	 * *************************************************************************
	 *
	 * deleteBasicUsers - After an admin user is deleted, remove all remaining
	 * users of the organization if it has no other admin.
	 *
	 * @param 	user									- user name
	 * @param 	orgName								- organization name
	 *
	 * @return	Boolean								- status
	 *
	 **************************************************************************
	 */
	public boolean deleteBasicUsers(String user, String orgName) {

		// Becomes true if any remaining row of the organization has its Admin column true.
		boolean otherAdmin = false;

		String methodName = "[KFCmanageAccountSM3:deleteBasicUsers] ";
		servletMain.debugLog(profile.getSessionId(), 2, methodName, "Entry: " + 
				user + " " + orgName);

		Vector<String> userList = new Vector<String>(10, 10);

		// Reads every row of the organization after deleteUser's delete. Example: rows alice
		// (admin) and bob; deleting alice leaves only bob, so otherAdmin stays false and bob is
		// deleted too.
		sql =  "SELECT UserName, Admin FROM " + table + " WHERE Organization = '" + quoteSql(orgName) + "'";
		data = genJdbcObj.getData(sql);

		try {
			// Scanning continues after an admin is found; only whether one was seen matters. An
			// empty organization leaves otherAdmin false, and the delete below then matches no
			// rows.
			while ( data.next() ) {
				// Check whether this org still has an admin
				if ((data.getBoolean(2)) == true) {
					otherAdmin = true;
				}
			}
		} catch (SQLException e) {
			servletMain.debugLog(null, 1, methodName, "Error: "
					+ e);
			e.printStackTrace();
			// A read failure returns false before any delete, so the organization's rows stay in
			// place.
			return false;
		}

		// If no other admin in this org, remove all basic users in this
		// org.
		if (otherAdmin == false) {
			// Delete all users in this org from database
			sql = "DELETE FROM " + table + " WHERE Organization = '" + quoteSql(orgName) + "'";

			// With no admin left, every row of the organization is deleted, not just non-admin
			// ones. By this point the only rows left are non-admins anyway. Here, false is
			// returned when the delete reports -1.
			servletMain.debugLog(profile.getSessionId(), 2, methodName, "No other admin in org<" + orgName + ">, " + "Deleting all basic users in org<" + orgName + ">");
			if (genJdbcObj.updateData(sql) == -1)
				return false;

		}

		// Reached both when an admin remains and nothing is deleted, and after a successful
		// organization-wide delete; both return true.
		servletMain.debugLog(profile.getSessionId(), 2, methodName, "Exit: ");

		return true;

	}

	/***************************************************************************
	 * 
	 * loadProfiles - populates a Vector list with the user names of the
	 * loaded profiles
	 * 
	 * @param userList -
	 *            Vector list of profile keys
	 * 
	 * @return boolean - success or failure
	 * 
	 **************************************************************************/
	public boolean loadProfiles(Vector users, boolean error, String orgName) {
		String methodName = "[KFCmanageAccountSM3:loadProfiles] ";
		servletMain.debugLog(sessionId, 2, methodName, "Entry: org<" + orgName + ">");

		// A null list returns false before anything is fetched or cleared.
		if (users == null) {
			servletMain.debugLog(sessionId, 2, methodName,
					"Exiting ... userList is null");
			return false;
		}

		// **** the profileData call will get this list, no need to fetch here
		users.removeAllElements();

		KFCprofileDataSM3 profileData;

		// administrator is tested before sysadmin, so a profile with both flags gets the branch
		// that passes orgName. An administrator passes a null user with orgName, a sysadmin passes
		// null for both, and any other role passes its own user name with orgName.
		if (profile.administrator) {
			profileData = new KFCprofileDataSM3(servletMain, null, orgName);
		} else if (profile.sysadmin) {
			profileData = new KFCprofileDataSM3(servletMain, null, null);
		} else {
			profileData = new KFCprofileDataSM3(servletMain, profile.userName, orgName);
		}

		// The list was cleared above, so on this failure the caller gets an empty list as well as
		// false.
		if (!profileData.getStatus()) {
			servletMain.debugLog(sessionId, 2, methodName, "Error: unable to get profile data");
			return false;
		}

		// Entries are fetched by index from 0 to count minus 1. A count of 0 skips the loop and
		// returns true with an empty list.
		int count = profileData.getCount();
		servletMain.debugLog(sessionId, 2, methodName, "Count = " + count);
		
		for (int i = 0; i < count; i++) {
			KFCprofileEntrySM3 entry = profileData.getData(i);
			String userName = entry.userName;
			String org = entry.org;
			
			if (users != null) {
				try {
					// skip the sysadmin account
					if (!userName.equalsIgnoreCase("sysadmin")) {
						// Sysadmin lists cross organizations, so each entry is user_org: bob in
						// Sales becomes bob_Sales. Other roles get the bare name. Any name equal
						// to sysadmin in any letter case, such as SysAdmin, is left out.
						if (profile.sysadmin)
							users.addElement(userName + "_" + org);
						else 
							users.addElement(userName);
						
						servletMain.debugLog(sessionId, 2, methodName,
								"Adding user<" + userName + "> to userList.");
					}
				} catch (ArrayIndexOutOfBoundsException exception) {
					// Returns false, keeping the names already added to users.
					servletMain.debugLog(sessionId, 1, methodName, "Error: "
							+ exception.toString());
					return false;
				}
			}

		}
		servletMain.debugLog(sessionId, 2, methodName,
				"End: userList.size<" + users.size() + ">");

		// True also when every entry was skipped and the list is empty.
		return true;
	}

	/**
	 * writeSettingsTable - writes the html table of parameters
	 * 
	 */
	public void writeSettingsTable(KFCprofile profile) {
		String methodName = "[KFCmanageAccountBrowser:writeSettingsTable] ";

		// Field values come from the profile argument. The logged-in this.profile only decides
		// whether a new user gets an organization input, and the inherited sysadmin field decides
		// which sections appear.
		servletMain.debugLog(this.profile.getSessionId(), 2, methodName,
				null);

		// Each holds either a space or checked and is spliced into a radio input. The switch below
		// sets exactly one of the three, so one MAILFORMAT radio is always checked.
		String htmlFormatSelected = " ";
		String textFormatSelected = " ";
		String pdaFormatSelected = " ";

		// Opens the settings table with a full-width heading row whose label comes from getText.
		writer.println("<table border=\"0\" cellspacing=\"2\" cellpadding=\"2\" bgcolor=\"#ffffff\" width=\"100%\">");
		writer.println("<tr bgcolor=\"eeeeee\">");
		writer.println("<tr>");
		writer.println("<td width=\"100%\" align=\"center\" bgcolor=\"#A0B8C8\" colspan=\"2\"><b>"
				+ "<font face=\"Arial\" size=\"2\">"
				+ servletMain.getText(language, "KFCMAC002") + "</b></font>"
				+ "</td>");
		writer.println("</tr>");

		// if adding a new user, we need values for identity params
		if (parmAddUser != null) {
			// USER input appears only in add mode, when parmAddUser is non-null. A logged-in
			// sysadmin also gets USERORG to name the organization of the new user.
			writer.println("<tr>");
			writer.println("<td width=\"50%\" align=\"right\" bgcolor=\"#EEEEEE\"><font face=\"Arial\" size=\"2\">* "
					+ servletMain.getText(language, "KFCMAC021") + "</font></td>");
			writer.println("<td width=\"50%\" bgcolor=\"#EEEEEE\"><input type=\"text\" name=\"USER\" size=\"20\">");

			if (this.profile.sysadmin) {
				writer.println("<tr>");
				writer.println("<td width=\"50%\" align=\"right\" bgcolor=\"#EEEEEE\"><font face=\"Arial\" size=\"2\">* "
						+ servletMain.getText(language, "KFCMAC003") + "</font></td>");
				writer.println("<td width=\"50%\" bgcolor=\"#EEEEEE\"><input type=\"text\" name=\"USERORG\" size=\"20\">");
			}

		}

		writer.println("<tr>");
		writer.println("<td width=\"50%\" align=\"right\" bgcolor=\"#EEEEEE\"><font face=\"Arial\" size=\"2\">* "
				+ servletMain.getText(language, "KFCMAC004") + "</font></td>");

		// Existing users get the placeholder ***** in both PWD and CONFIRM. setupProfileSettings
		// skips the password when either field equals it, so the stored password stays unless both
		// fields are retyped.
		if (parmAddUser == null) {
			// not a new (add) user
			writer.println("<td width=\"50%\" bgcolor=\"#EEEEEE\"><input type=\"password\" name=\"PWD\" size=\"20\" value=\"*****\"> ");
		} else {
			// adding new user - use blank password
			writer.println("<td width=\"50%\" bgcolor=\"#EEEEEE\"><input type=\"password\" name=\"PWD\" size=\"20\"> ");
		}

		writer.println("</td>");
		writer.println("</tr>");
		writer.println("<tr>");
		writer.println("<td width=\"50%\" align=\"right\" bgcolor=\"#EEEEEE\"><font face=\"Arial\" size=\"2\">* "
				+ servletMain.getText(language, "KFCMAC020") + "</font></td>");

		if (parmAddUser == null) {
			// not a new (add) user
			writer.println("<td width=\"50%\" bgcolor=\"#EEEEEE\"><input type=\"password\" name=\"CONFIRM\" size=\"20\" value=\"*****\"> ");
		} else {
			// adding new user - use blank password
			writer.println("<td width=\"50%\" bgcolor=\"#EEEEEE\"><input type=\"password\" name=\"CONFIRM\" size=\"20\"> ");
		}

		writer.println("</td>");
		writer.println("</tr>");
		writer.println("<tr>");
		writer.println("<td width=\"50%\" align=\"right\" bgcolor=\"#EEEEEE\"><font face=\"Arial\" size=\"2\">"
				+ servletMain.getText(language, "KFCMAC005") + "&nbsp;</font></td>");
		writer.println("<td width=\"50%\" bgcolor=\"#EEEEEE\">");
		// TIMEOUT shows sessionTimeout, labelled in seconds. setupProfileSettings parses it back
		// with Integer.parseInt, so only a whole number survives a resubmit.
		writer.println("<input type=\"text\" name=\"TIMEOUT\" size=\"5\" value=\""
				+ profile.sessionTimeout
				+ "\"><font face=\"Arial\" size=\"2\"> secs</font></td>");
		writer.println("</tr>");

		// The inherited sysadmin field hides the report period, trim URL, mail format and
		// threshold rows. It is checked separately from this.profile.sysadmin used above.
		if (sysadmin == false) {

			writer.println("<tr>");
			writer.println("<td width=\"50%\" align=\"right\" bgcolor=\"#EEEEEE\"><font face=\"Arial\" size=\"2\">"
					+ servletMain.getText(language, "KFCMAC048") + "&nbsp;</font></td>");
			writer.println("<td width=\"50%\" bgcolor=\"#EEEEEE\">");
			// MAX_INTERVAL carries sm3ReportPeriod in hours and is parsed back inside
			// setupProfileSettings' threshold try block.
			writer.println("<input type=\"text\" name=\"MAX_INTERVAL\" size=\"5\" value=\""
					+ profile.sm3ReportPeriod
					+ "\"><font face=\"Arial\" size=\"2\"> hours</font></td>");
			writer.println("</tr>");

	    String debugYesSelected = " ";
	    String debugNoSelected = " ";
	    
	    // Exactly one TRIM_URL radio is checked: YES when trimURLDisplay is true, NO otherwise.
	    if (profile.trimURLDisplay == true) 
	    	debugYesSelected = "checked";
	    else 
	    	debugNoSelected = "checked";
	    
	    // Trim URL Display
	    writer.println("<tr>");
	    writer.println("<td width=\"50%\" align=\"right\" bgcolor=\"#EEEEEE\"><font face=\"Arial\" size=\"2\">"
	      + servletMain.getText(language, "KFCMAC045") + "&nbsp;</font></td>");
	    writer.println("<td width=\"50%\" bgcolor=\"#EEEEEE\">");
	    // The values YES and NO are what setupProfileSettings compares, and only YES turns
	    // trimming on.
	    writer.println("<font face=\"Arial\" size=\"2\"><input type=\"radio\" name=\"TRIM_URL\" value=\"YES\" " + debugYesSelected + "> " + servletMain.getText(language, "KFCMAC046") + "</font>");
	    writer.println("<font face=\"Arial\" size=\"2\"><input type=\"radio\" name=\"TRIM_URL\" value=\"NO\" " + debugNoSelected + "> "  + servletMain.getText(language, "KFCMAC047") + "</font></td>");
	    writer.println("</tr>");

		}

		writer.println("<tr>");

		writer.println("<tr>");
		writer.println("<td width=\"100%\" align=\"center\" bgcolor=\"#A0B8C8\" bordercolor=\"#C0C0C0\" colspan=\"2\"><b><font face=\"Arial\" size=\"2\" >"
				+ servletMain.getText(language, "KFCMAC006") + "</font></b></td>");
		writer.println("</tr>");
		writer.println("<tr>");
		writer.println("<td width=\"50%\" align=\"right\" bgcolor=\"#EEEEEE\"><font face=\"Arial\" size=\"2\">* "
				+ servletMain.getText(language, "KFCMAC007") + "</font></td>");

		// The address goes through escapeHtml because it is stored text placed inside a quoted
		// value attribute, where a quote would end the attribute.
		writer.println("<td width=\"50%\" bgcolor=\"#EEEEEE\"><input type=\"text\" name=\"DESKTOP_MAIL\" size=\"20\" value=\""
				+ escapeHtml(profile.email) + "\">");
		writer.println("</td>");
		writer.println("</tr>");
		if (sysadmin == false) {
			servletMain.debugLog(sessionId, 2, methodName,
					"mailFormatType:  " + profile.mailFormatType);
			// Uses the same codes setupProfileSettings writes: 2 checks HTML, 3 checks PDA, and
			// any other number, including 1, checks TEXT.
			switch (profile.mailFormatType) {
			case 2:
				htmlFormatSelected = "checked";
				break;
			case 3:
				pdaFormatSelected = "checked";
				break;
			default:
				textFormatSelected = "checked";
				break;
			}

			writer.println("<tr>");
			writer.println("<td width=\"50%\" align=\"right\" bgcolor=\"#EEEEEE\"><font face=\"Arial\" size=\"2\">"
					+ servletMain.getText(language, "KFCMAC008") + "</font></td>");
			writer.println("<td width=\"50%\" bgcolor=\"#EEEEEE\">");
			// Radio values HTML, TEXT and PDA are the strings setupProfileSettings maps back to 2,
			// 1 and 3.
			writer.println("<font face=\"Arial\" size=\"2\"><input type=\"radio\" name=\"MAILFORMAT\" value=\"HTML\" " + htmlFormatSelected + "> "
					+ servletMain.getText(language, "KFCMAC009") + "</font>");
			writer.println("<font face=\"Arial\" size=\"2\"><input type=\"radio\" name=\"MAILFORMAT\" value=\"TEXT\" " + textFormatSelected + "> "
					+ servletMain.getText(language, "KFCMAC010") + "</font>");
			writer.println("<font face=\"Arial\" size=\"2\"><input type=\"radio\" name=\"MAILFORMAT\" value=\"PDA\" " + pdaFormatSelected + "> " 
					+ servletMain.getText(language, "KFCMAC011") + "</font></td>");
			writer.println("</tr>");
		}
		writer.println("<tr>");
		writer.println("<td width=\"50%\" align=\"right\" bgcolor=\"#EEEEEE\"><font face=\"Arial\" size=\"2\">"
				+ servletMain.getText(language, "KFCMAC016") + "</font></td>");
		// The mobile row is printed for every user, sysadmin included, and its value is escaped
		// like the desktop address.
		writer.println("<td width=\"50%\" bgcolor=\"#EEEEEE\"><input type=\"text\" name=\"MOBILE_MAIL\" size=\"20\" value=\""
				+ escapeHtml(profile.mobile) + "\">");
		writer.println("</td>");
		writer.println("</tr>");

		// Thresholds - only for non-sysadmin users
		if (sysadmin == false) {

			// The threshold section, shown only when the inherited sysadmin field is false, has
			// one row per measure. Each row has an alert input followed by a warning input.
			writer.println("<tr>");
			writer.println("<td width=\"100%\" align=\"center\" bgcolor=\"#A0B8C8\" bordercolor=\"#C0C0C0\" colspan=\"2\"><b><font face=\"Arial\" size=\"2\" >"
							+ servletMain.getText(language, "KFCMAC022") + "</font></b></td>");
			writer.println("</tr>");

			// Browser Time Thresholds
			writer.println("<tr>");
			writer.println("<td width=\"50%\" align=\"right\" bgcolor=\"#EEEEEE\"><font face=\"Arial\" size=\"2\">"
					+ servletMain.getText(language, "KFCMAC036") + "</font></td>");
			writer.println("<td width=\"50%\" bgcolor=\"#EEEEEE\" nowrap>");
			// Thresholds print through string concatenation of the profile values, so a stored 2.5
			// shows as 2.5. The > before each input marks a value above which the alert or warning
			// label applies.
			writer.println("&nbsp;&nbsp;> <input type=\"text\" value=\"" + profile.thresholdBrowserAlert
					+ "\" name=\"" + FORM_PARAM_BROWSER_THRESHOLD_ALERT + "\" size=\"5\"><font face=\"Arial\" size=\"2\" color=\"#FF0000\">&nbsp; =&nbsp;"
					+ servletMain.getText(language, "KFCMAC025") + "</font>");
			writer.println("&nbsp;&nbsp;> <input type=\"text\" value=\"" + profile.thresholdBrowserWarning 
					+ "\" name=\"" + FORM_PARAM_BROWSER_THRESHOLD_WARNING + "\" size=\"5\"><font face=\"Arial\" size=\"2\" color=\"#FFCC00\">&nbsp; =&nbsp;"
					+ servletMain.getText(language, "KFCMAC026") + "</font></td>");
			writer.println("</tr>");

			// Network Time Thresholds
			writer.println("<tr>");
			writer.println("<td width=\"50%\" align=\"right\" bgcolor=\"#EEEEEE\"><font face=\"Arial\" size=\"2\">"
					+ servletMain.getText(language, "KFCMAC037") + "</font></td>");
			writer.println("<td width=\"50%\" bgcolor=\"#EEEEEE\">");
			// Network row: same layout and field order as the browser row, using the NETWORK
			// parameter names.
			writer.println("&nbsp;&nbsp;> <input type=\"text\" value=\"" + profile.thresholdNetworkAlert
					+ "\" name=\"" + FORM_PARAM_NETWORK_THRESHOLD_ALERT + "\" size=\"5\"><font face=\"Arial\" size=\"2\" color=\"#FF0000\">&nbsp; =&nbsp;"
					+ servletMain.getText(language, "KFCMAC025") + "</font>");
			writer.println("&nbsp;&nbsp;> <input type=\"text\" value=\"" + profile.thresholdNetworkWarning 
					+ "\"name=\"" + FORM_PARAM_NETWORK_THRESHOLD_WARNING + "\" size=\"5\"><font face=\"Arial\" size=\"2\" color=\"#FFCC00\">&nbsp; =&nbsp;"
					+ servletMain.getText(language, "KFCMAC026") + "</font></td>");
			writer.println("</tr>");

			// Server Time Thresholds
			writer.println("<tr>");
			writer.println("<td width=\"50%\" align=\"right\" bgcolor=\"#EEEEEE\"><font face=\"Arial\" size=\"2\">"
					+ servletMain.getText(language, "KFCMAC038") + "</font></td>");
			writer.println("<td width=\"50%\" bgcolor=\"#EEEEEE\">");
			writer.println("&nbsp;&nbsp;> <input type=\"text\" value=\"" + profile.thresholdServerAlert 
					+ "\" name=\"" + FORM_PARAM_SERVER_THRESHOLD_ALERT + "\" size=\"5\"><font face=\"Arial\" size=\"2\" color=\"#FF0000\">&nbsp; =&nbsp;"
					+ servletMain.getText(language, "KFCMAC025") + "</font>");
			writer.println("&nbsp;&nbsp;> <input type=\"text\" value=\"" + profile.thresholdServerWarning
					+ "\"name=\"" + FORM_PARAM_SERVER_THRESHOLD_WARNING + "\" size=\"5\"><font face=\"Arial\" size=\"2\" color=\"#FFCC00\">&nbsp; =&nbsp;"
					+ servletMain.getText(language, "KFCMAC026") + "</font></td>");
			writer.println("</tr>");

			// Header Resolve Time Thresholds
			writer.println("<tr>");
			writer.println("<td width=\"50%\" align=\"right\" bgcolor=\"#EEEEEE\"><font face=\"Arial\" size=\"2\">"
					+ servletMain.getText(language, "KFCMAC039") + "</font></td>");
			writer.println("<td width=\"50%\" bgcolor=\"#EEEEEE\">");
			writer.println("&nbsp;&nbsp;> <input type=\"text\" value=\"" + profile.thresholdHeaderAlert
					+ "\" name=\"" + FORM_PARAM_HEADER_THRESHOLD_ALERT + "\" size=\"5\"><font face=\"Arial\" size=\"2\" color=\"#FF0000\">&nbsp; =&nbsp;"
					+ servletMain.getText(language, "KFCMAC025") + "</font>");
			writer.println("&nbsp;&nbsp;> <input type=\"text\" value=\"" + profile.thresholdHeaderWarning 
					+ "\"name=\"" + FORM_PARAM_HEADER_THRESHOLD_WARNING 
					+ "\" size=\"5\"><font face=\"Arial\" size=\"2\" color=\"#FFCC00\">&nbsp; =&nbsp;"
					+ servletMain.getText(language, "KFCMAC026") + "</font></td>");
			writer.println("</tr>");

			// Throughput Thresholds
			writer.println("<tr>");
			writer.println("<td width=\"50%\" align=\"right\" bgcolor=\"#EEEEEE\"><font face=\"Arial\" size=\"2\">"
					+ servletMain.getText(language, "KFCMAC041") + "</font></td>");
			writer.println("<td width=\"50%\" bgcolor=\"#EEEEEE\">");
			// Throughput uses < instead of >, marking a figure below which the alert or warning
			// applies. The video/audio row below does the same.
			writer.println("&nbsp;&nbsp;< <input type=\"text\" value=\"" + profile.thresholdThroughputAlert 
					+ "\" name=\"" + FORM_PARAM_THROUGHPUT_THRESHOLD_ALERT + "\" size=\"5\"><font face=\"Arial\" size=\"2\" color=\"#FF0000\">&nbsp; =&nbsp;"
					+ servletMain.getText(language, "KFCMAC025") + "</font>");
			writer.println("&nbsp;&nbsp;< <input type=\"text\" value=\"" + profile.thresholdThroughputWarning
					+ "\"name=\"" + FORM_PARAM_THROUGHPUT_THRESHOLD_WARNING + "\" size=\"5\"><font face=\"Arial\" size=\"2\" color=\"#FFCC00\">&nbsp; =&nbsp;"
					+ servletMain.getText(language, "KFCMAC026") + "</font></td>");
			writer.println("</tr>");

			// Video/Audio Delay Thresholds
			writer.println("<tr>");
			writer.println("<td width=\"50%\" align=\"right\" bgcolor=\"#EEEEEE\"><font face=\"Arial\" size=\"2\">"
					+ servletMain.getText(language, "KFCMAC040") + "</font></td>");
			writer.println("<td width=\"50%\" bgcolor=\"#EEEEEE\">");
			// Video/audio row also uses <, like throughput, with the MEDIA parameter names.
			writer.println("&nbsp;&nbsp;< <input type=\"text\" value=\"" + profile.thresholdMediaAlert
					+ "\" name=\"" + FORM_PARAM_MEDIA_THRESHOLD_ALERT + "\" size=\"5\"><font face=\"Arial\" size=\"2\" color=\"#FF0000\">&nbsp; =&nbsp;"
					+ servletMain.getText(language, "KFCMAC025") + "</font>");
			writer.println("&nbsp;&nbsp;< <input type=\"text\" value=\"" + profile.thresholdMediaWarning
					+ "\"name=\"" + FORM_PARAM_MEDIA_THRESHOLD_WARNING + "\" size=\"5\"><font face=\"Arial\" size=\"2\" color=\"#FFCC00\">&nbsp; =&nbsp;"
					+ servletMain.getText(language, "KFCMAC026") + "</font></td>");
			writer.println("</tr>");

			// Client Time Thresholds
			writer.println("<tr>");
			writer.println("<td width=\"50%\" align=\"right\" bgcolor=\"#EEEEEE\"><font face=\"Arial\" size=\"2\">"
					+ servletMain.getText(language, "KFCMAC042") + "</font></td>");
			writer.println("<td width=\"50%\" bgcolor=\"#EEEEEE\">");
			// Client, resolve and load rows return to the > layout used by the time-based rows
			// above.
			writer.println("&nbsp;&nbsp;> <input type=\"text\" value=\"" + profile.thresholdClientAlert 
					+ "\" name=\"" + FORM_PARAM_CLIENT_THRESHOLD_ALERT + "\" size=\"5\"><font face=\"Arial\" size=\"2\" color=\"#FF0000\">&nbsp; =&nbsp;"
					+ servletMain.getText(language, "KFCMAC025") + "</font>");
			writer.println("&nbsp;&nbsp;> <input type=\"text\" value=\"" + profile.thresholdClientWarning
					+ "\"name=\"" + FORM_PARAM_CLIENT_THRESHOLD_WARNING + "\" size=\"5\"><font face=\"Arial\" size=\"2\" color=\"#FFCC00\">&nbsp; =&nbsp;"
					+ servletMain.getText(language, "KFCMAC026") + "</font></td>");
			writer.println("</tr>");

			// Resolve Time Thresholds
			writer.println("<tr>");
			writer.println("<td width=\"50%\" align=\"right\" bgcolor=\"#EEEEEE\"><font face=\"Arial\" size=\"2\">"
					+ servletMain.getText(language, "KFCMAC043") + "</font></td>");
			writer.println("<td width=\"50%\" bgcolor=\"#EEEEEE\">");
			writer.println("&nbsp;&nbsp;> <input type=\"text\" value=\"" + profile.thresholdResolveAlert
					+ "\" name=\"" + FORM_PARAM_RESOLVE_THRESHOLD_ALERT + "\" size=\"5\"><font face=\"Arial\" size=\"2\" color=\"#FF0000\">&nbsp; =&nbsp;"
					+ servletMain.getText(language, "KFCMAC025") + "</font>");
			writer.println("&nbsp;&nbsp;> <input type=\"text\" value=\"" + profile.thresholdResolveWarning
					+ "\"name=\"" + FORM_PARAM_RESOLVE_THRESHOLD_WARNING + "\" size=\"5\"><font face=\"Arial\" size=\"2\" color=\"#FFCC00\">&nbsp; =&nbsp;"
					+ servletMain.getText(language, "KFCMAC026") + "</font></td>");
			writer.println("</tr>");


			// Load Time Thresholds
			writer.println("<tr>");
			writer.println("<td width=\"50%\" align=\"right\" bgcolor=\"#EEEEEE\"><font face=\"Arial\" size=\"2\">"
					+ servletMain.getText(language, "KFCMAC044") + "</font></td>");
			writer.println("<td width=\"50%\" bgcolor=\"#EEEEEE\">");
			// Load time is the last threshold row, and its names match the last two thresholds
			// setupProfileSettings reads.
			writer.println("&nbsp;&nbsp;> <input type=\"text\" value=\"" + profile.thresholdLoadAlert 
					+ "\" name=\"" + FORM_PARAM_LOAD_THRESHOLD_ALERT + "\" size=\"5\"><font face=\"Arial\" size=\"2\" color=\"#FF0000\">&nbsp; =&nbsp;"
					+ servletMain.getText(language, "KFCMAC025") + "</font>");
			writer.println("&nbsp;&nbsp;> <input type=\"text\" value=\"" + profile.thresholdLoadWarning
					+ "\"name=\"" + FORM_PARAM_LOAD_THRESHOLD_WARNING + "\" size=\"5\"><font face=\"Arial\" size=\"2\" color=\"#FFCC00\">&nbsp; =&nbsp;"
					+ servletMain.getText(language, "KFCMAC026") + "</font></td>");

			writer.println("</tr>");

		}

		// Closes the table opened at the start, after every optional section.
		writer.println("</center>");
		writer.println("</table>");
	}
	
	/**
	 * *******************************************************
	 * 
	 * setupProfileSettings - copies the submitted form values into the profile
	 * 
	 * @param profile - profile to update
	 * @return success or failure
	 * 
	 *
	 ******************************************************
	 */
	protected boolean setupProfileSettings(KFCprofile profile) {

		// Reads every form value into the parm fields first, then applies them to the profile
		// argument in this order: password, timeout, trim flag, emails, mail format, thresholds,
		// report period. A failure sets statusText and returns false, and any assignment made
		// earlier in that order stays in the profile.
		String methodName = "[KFCmanageAccountSM3:setupProfileSettings] ";

		servletMain.debugLog(this.profile.getSessionId(), 2, methodName, null);

		// Display parameters that are received from client
		servletMain.printFormParms(profile);

		// Get user input parameters
		parmPwd = servletMain.getFormParameter("PWD", this.profile);
		// Each later step skips a null parameter, leaving that profile field as it was.
		parmPwdConfirm = servletMain.getFormParameter(	"CONFIRM", this.profile);
		parmTimeout = servletMain.getFormParameter("TIMEOUT", this.profile);
		parmMaxReportInterval = servletMain.getFormParameter("MAX_INTERVAL", this.profile);
		parmTrimURLDisplay = servletMain.getFormParameter(FORM_PARAM_TRIM_URL_DISPLAY, this.profile);
		parmMobileEmailAddr = servletMain.getFormParameter("MOBILE_MAIL", this.profile);
		parmDesktopEmailAddr = servletMain.getFormParameter("DESKTOP_MAIL", this.profile);
		parmMailFormat = servletMain.getFormParameter("MAILFORMAT", this.profile);

		// Names come from the same constants writeSettingsTable used for the inputs, so each
		// submitted value lands in its matching field.
		parmThresholdBrowserWarning = servletMain.getFormParameter(FORM_PARAM_BROWSER_THRESHOLD_WARNING, this.profile);
		parmThresholdBrowserAlert = servletMain.getFormParameter(FORM_PARAM_BROWSER_THRESHOLD_ALERT, this.profile);
		parmThresholdNetworkWarning = servletMain.getFormParameter(FORM_PARAM_NETWORK_THRESHOLD_WARNING, this.profile);
		parmThresholdNetworkAlert = servletMain.getFormParameter(FORM_PARAM_NETWORK_THRESHOLD_ALERT, this.profile);
		parmThresholdServerWarning = servletMain.getFormParameter(FORM_PARAM_SERVER_THRESHOLD_WARNING,	this.profile);
		parmThresholdServerAlert = servletMain.getFormParameter(FORM_PARAM_SERVER_THRESHOLD_ALERT, this.profile);
		parmThresholdHeaderWarning = servletMain.getFormParameter(FORM_PARAM_HEADER_THRESHOLD_WARNING,	this.profile);
		parmThresholdHeaderAlert = servletMain.getFormParameter(FORM_PARAM_HEADER_THRESHOLD_ALERT, this.profile);
		parmThresholdThroughputWarning = servletMain.getFormParameter(FORM_PARAM_THROUGHPUT_THRESHOLD_WARNING, this.profile);
		parmThresholdThroughputAlert = servletMain.getFormParameter(FORM_PARAM_THROUGHPUT_THRESHOLD_ALERT, this.profile);
		parmThresholdMediaWarning = servletMain.getFormParameter(FORM_PARAM_MEDIA_THRESHOLD_WARNING, this.profile);
		parmThresholdMediaAlert = servletMain.getFormParameter(FORM_PARAM_MEDIA_THRESHOLD_ALERT, this.profile);
		parmThresholdClientWarning = servletMain.getFormParameter(FORM_PARAM_CLIENT_THRESHOLD_WARNING,	this.profile);
		parmThresholdClientAlert = servletMain.getFormParameter(FORM_PARAM_CLIENT_THRESHOLD_ALERT, this.profile);
		parmThresholdResolveWarning = servletMain.getFormParameter(FORM_PARAM_RESOLVE_THRESHOLD_WARNING,	this.profile);
		parmThresholdResolveAlert = servletMain.getFormParameter(FORM_PARAM_RESOLVE_THRESHOLD_ALERT, this.profile);
		parmThresholdLoadWarning = servletMain.getFormParameter(FORM_PARAM_LOAD_THRESHOLD_WARNING, this.profile);
		parmThresholdLoadAlert = servletMain.getFormParameter(FORM_PARAM_LOAD_THRESHOLD_ALERT, this.profile);

		// Get password (account info, match)
		if (parmPwd != null && parmPwdConfirm != null && !parmPwd.equalsIgnoreCase("*****") && !parmPwdConfirm.equalsIgnoreCase("*****")) {

			// Comparison is case-sensitive, unlike the placeholder test above: Abc and abc do not
			// match. A mismatch returns before any profile field has changed.
			if (!parmPwd.equals(parmPwdConfirm)) {
				servletMain.debugLog(this.profile.getSessionId(), 2, methodName,
						"Password and confirm password do not match.");
				statusText = "Password and confirm password do not match.";
				return false;
			}
			// Assigned as given, with no length or content check.
			profile.userpwd = parmPwd;
		}

		// Get timeout (database-specific parm)
		if (parmTimeout != null) {
			// The timeout is parsed outside the try block below, so a non-numeric value here is
			// turned into statusText by its own handler.
			try {
				// Integer.parseInt accepts only a whole number with no surrounding spaces: 300
				// works, while 300.5 or " 300" returns false. A password set above stays in the
				// profile when this fails.
				profile.sessionTimeout = Integer.parseInt(parmTimeout);
			} catch (NumberFormatException ex) {
				servletMain.debugLog(this.profile.getSessionId(), 1, methodName, "Error: " + ex);
				statusText = "Invalid format of session timeout value.";
				return false;
			}
		}

		if (parmTrimURLDisplay != null) {
			// Any value other than YES, in any letter case, sets false. A missing parameter keeps
			// the current setting.
			if (parmTrimURLDisplay.equalsIgnoreCase("YES"))
				profile.trimURLDisplay = true;
			else
				profile.trimURLDisplay = false;
		}

		// OK, we have new email parms
		if (parmMobileEmailAddr != null) {
			// Any non-null value, including an empty one, replaces the stored mobile address
			// without a format check. The desktop address below follows the same rule.
			profile.mobile = parmMobileEmailAddr;
			servletMain.debugLog(this.profile.getSessionId(), 2, methodName,
					"Mobile email:  " + profile.mobile);
		}

		if (parmDesktopEmailAddr != null)
			profile.email = parmDesktopEmailAddr;

		if (parmMailFormat != null) {

			// HTML maps to 2 and PDA to 3, both in any letter case. Any other value, such as TEXT,
			// maps to 1. These numbers drive the radio selection in writeSettingsTable.
			if (parmMailFormat.equalsIgnoreCase("HTML")){
				profile.mailFormatType = 2;
			}
			else if (parmMailFormat.equalsIgnoreCase("PDA")){
				profile.mailFormatType = 3;
			}
			else{
				profile.mailFormatType = 1;
			}
		}

		// OK, we have new thresholds parms
		try {
			// Double.valueOf trims surrounding spaces and accepts forms such as 3, 2.5 or 1e3.
			// Each value is assigned before the next is read, so a bad one stops the run midway.
			// Example: a valid browser warning with an alert of abc leaves the warning updated and
			// returns false.
			if (parmThresholdBrowserWarning != null) {
				profile.thresholdBrowserWarning = Double
						.valueOf(parmThresholdBrowserWarning);
				servletMain.debugLog(this.profile.getSessionId(), 2, methodName,
						"Browser warning threshold:  "
								+ profile.thresholdBrowserWarning);
			}

			if (parmThresholdBrowserAlert != null) {
				profile.thresholdBrowserAlert = Double
						.valueOf(parmThresholdBrowserAlert);
				servletMain.debugLog(this.profile.getSessionId(), 2, methodName,
						"Browser alert threshold:  "
								+ profile.thresholdBrowserAlert);
			}

			if (parmThresholdNetworkWarning != null) {
				profile.thresholdNetworkWarning = Double
						.valueOf(parmThresholdNetworkWarning);
				servletMain.debugLog(this.profile.getSessionId(), 2, methodName,
						"Network Time warning threshold:  "
								+ profile.thresholdNetworkWarning);
			}

			if (parmThresholdNetworkAlert != null) {
				profile.thresholdNetworkAlert = Double
						.valueOf(parmThresholdNetworkAlert);
				servletMain.debugLog(this.profile.getSessionId(), 2, methodName,
						"Network Time alert threshold:  "
								+ profile.thresholdNetworkAlert);
			}

			if (parmThresholdServerWarning != null) {
				profile.thresholdServerWarning = Double
						.valueOf(parmThresholdServerWarning);
				servletMain.debugLog(this.profile.getSessionId(), 2, methodName,
						"Server warning threshold:  "
								+ profile.thresholdServerWarning);
			}

			if (parmThresholdServerAlert != null) {
				profile.thresholdServerAlert = Double
						.valueOf(parmThresholdServerAlert);
				servletMain.debugLog(this.profile.getSessionId(), 2, methodName,
						"Server alert threshold:  "
								+ profile.thresholdServerAlert);
			}

			if (parmThresholdHeaderWarning != null) {
				profile.thresholdHeaderWarning = Double
						.valueOf(parmThresholdHeaderWarning);
				servletMain.debugLog(this.profile.getSessionId(), 2, methodName,
						"Header Resolve warning threshold:  "
								+ profile.thresholdHeaderWarning);
			}

			if (parmThresholdHeaderAlert != null) {
				profile.thresholdHeaderAlert = Double
						.valueOf(parmThresholdHeaderAlert);
				servletMain.debugLog(this.profile.getSessionId(), 2, methodName,
						"Header Resolve Time alert threshold:  "
								+ profile.thresholdHeaderAlert);
			}

			if (parmThresholdThroughputWarning != null) {
				profile.thresholdThroughputWarning = Double
						.valueOf(parmThresholdThroughputWarning);
				servletMain.debugLog(this.profile.getSessionId(), 2, methodName,
						"Throughput warning threshold:  "
								+ profile.thresholdThroughputWarning);
			}

			if (parmThresholdThroughputAlert != null) {
				profile.thresholdThroughputAlert = Double
						.valueOf(parmThresholdThroughputAlert);
				servletMain.debugLog(this.profile.getSessionId(), 2, methodName,
						"Throughput alert threshold:  "
								+ profile.thresholdThroughputAlert);
			}

			if (parmThresholdMediaWarning != null) {
				profile.thresholdMediaWarning = Double
						.valueOf(parmThresholdMediaWarning);
				servletMain.debugLog(this.profile.getSessionId(), 2, methodName,
						"Video/Audio warning threshold:  "
								+ profile.thresholdMediaWarning);
			}

			if (parmThresholdMediaAlert != null) {
				profile.thresholdMediaAlert = Double
						.valueOf(parmThresholdMediaAlert);
				servletMain.debugLog(this.profile.getSessionId(), 2, methodName,
						"Video/Audio alert threshold:  "
								+ profile.thresholdMediaAlert);
			}

			if (parmThresholdClientWarning != null) {
				profile.thresholdClientWarning = Double
						.valueOf(parmThresholdClientWarning);
				servletMain.debugLog(this.profile.getSessionId(), 2, methodName,
						"Client Time warning threshold:  "
								+ profile.thresholdClientWarning);
			}

			if (parmThresholdClientAlert != null) {
				profile.thresholdClientAlert = Double
						.valueOf(parmThresholdClientAlert);
				servletMain.debugLog(this.profile.getSessionId(), 2, methodName,
						"Client Time alert threshold:  "
								+ profile.thresholdClientAlert);
			}

			if (parmThresholdResolveWarning != null) {
				profile.thresholdResolveWarning = Double
						.valueOf(parmThresholdResolveWarning);
				servletMain.debugLog(this.profile.getSessionId(), 2, methodName,
						"Resolve Time warning threshold:  "
								+ profile.thresholdResolveWarning);
			}

			if (parmThresholdResolveAlert != null) {
				profile.thresholdResolveAlert = Double
						.valueOf(parmThresholdResolveAlert);
				servletMain.debugLog(this.profile.getSessionId(), 2, methodName,
						"Resolve Time alert threshold:  "
								+ profile.thresholdResolveAlert);
			}

			if (parmThresholdLoadWarning != null) {
				profile.thresholdLoadWarning = Double
						.valueOf(parmThresholdLoadWarning);
				servletMain.debugLog(this.profile.getSessionId(), 2, methodName,
						"Load Time warning threshold:  "
								+ profile.thresholdLoadWarning);
			}

			if (parmThresholdLoadAlert != null) {
				profile.thresholdLoadAlert = Double
						.valueOf(parmThresholdLoadAlert);
				servletMain.debugLog(this.profile.getSessionId(), 2, methodName,
						"Load Time alert threshold:  "
								+ profile.thresholdLoadAlert);
			}

			// Get max view interval (database-specific parm)
			if (parmMaxReportInterval != null) {
				// Parsed last and inside the threshold try block, so a non-integer such as 1.5
				// reports Invalid format of threshold value, with every threshold already applied.
				profile.sm3ReportPeriod = Integer.parseInt(parmMaxReportInterval);
				servletMain.debugLog(this.profile.getSessionId(), 2, methodName,
						"Max Report View Interval set to:  "
								+ profile.sm3ReportPeriod);
			}

		} catch (NumberFormatException ex) {
			// Any threshold or report-period parse failure lands here, with statusText naming
			// thresholds.
			servletMain.debugLog(profile.getSessionId(), 1, methodName, "Error: " + ex);
			statusText = "Invalid format of threshold value.";
			return false;
		}

		return true;
	}

}
