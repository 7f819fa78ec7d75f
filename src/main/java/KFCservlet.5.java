import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;
import java.util.StringTokenizer;
import javax.servlet.http.HttpServlet;

public final class KFCservlet extends HttpServlet {

	public static boolean Password_Check = true;
	public String webPDADefaultColor = null;

	// *******************************************************
	// readStoredProfile
	// Loads the stored profile of a user into the properties
	// and the customer profile, and checks name and password.
	// *******************************************************

	public int readStoredProfile(Properties pProperties, KFCprofile cprofile, String userName, String userPassword, String organization) {

		String fname = "[KFCservlet:readStoredProfile] ";
		debugLog(cprofile.getSessionId(), 2, fname, "Entry: " + userName + " " + "****" + " " + organization);

		String userName_i = null;
		String userpwd_i = null;
		String parent_i = null;
		String vname_i = null;

		String email_i = null;
		String mobile_i = null;
		String selectedLocation_i = null;
		String selectedURL_i = null;
		String lastReportHour_i = null;

		if (cprofile.getAppType().equals("SM3"))
			return readSM3ProfileDB(cprofile, userName, userPassword, organization);

		cprofile.organization = organization;

		FileInputStream istream;

		// Load properties for this profile
		try {
			String fileName = buildProfileName(userName, organization, false);
			debugLog(cprofile.getSessionId(), 2, fname, "Reading profile<" + fileName + ">");
			istream = new FileInputStream(fileName);
			cprofile.profileName = fileName;
			pProperties.load(istream);
			istream.close();
		} catch (java.io.FileNotFoundException e) {
			// IF no file profile found, it might be a deleted user
			String fileNameDeleted = buildProfileName(userName, organization, true);
			try {
				File deletedProfile = new File(fileNameDeleted);
				if (deletedProfile.exists() == true) {
					boolean deleted = deletedProfile.delete();
					if (deleted == false) {
						debugLog(cprofile.getSessionId(), 1, fname, "Error: could not delete profile: " + fileNameDeleted);
						return 99;
					} else {
						debugLog(cprofile.getSessionId(), 2, fname, "Profile " + fileNameDeleted + " permanently deleted.");
						return 3;
					}
				} else {
					debugLog(cprofile.getSessionId(), 2, fname, "Profile " + fileNameDeleted + " not found.");
					return 4;
				}
			} catch (java.lang.NullPointerException null_e) {
				debugLog(cprofile.getSessionId(), 1, fname, "Error: " + null_e);
				return 99;
			}
		} catch (java.io.IOException e) {
			debugLog(cprofile.getSessionId(), 1, fname, "Error: " + e);
			return 99;
		}

		// If virtual user, log it
		String vname;
		if ((vname = getProperty(pProperties, "CUSTOMER_VNAME")) != null) {
			debugLog(cprofile.getSessionId(), 2, fname, "Processing vUser <" + vname + ">");
		}

		// Read CUSTOMER_NAME
		userName_i = getProperty(pProperties, "CUSTOMER_NAME");
		cprofile.userName = userName_i;

		// Read CUSTOMER_PWD
		userpwd_i = getProperty(pProperties, "CUSTOMER_PWD");
		cprofile.userpwd = userpwd_i;

		// Read CUSTOMER_PARENT_USER
		parent_i = getProperty(pProperties, "CUSTOMER_PARENT_USER");
		cprofile.parent = parent_i;

		// Read VNAME
		vname_i = getProperty(pProperties, "CUSTOMER_VNAME");
		cprofile.vname = vname_i;

		// Read CUSTOMER_MOBILE_ADDR
		mobile_i = getProperty(pProperties, "CUSTOMER_MOBILE_ADDR");
		cprofile.mobile = mobile_i;

		// Read CUSTOMER_DESKTOP_ADDR
		email_i = getProperty(pProperties, "CUSTOMER_DESKTOP_ADDR");
		cprofile.email = email_i;

		// CUSTOMER_DESKTOP_MAIL_FORMAT.
		String mailFormatType_i = getProperty(pProperties, "CUSTOMER_DESKTOP_MAIL_FORMAT");

		// CUSTOMER_ALERTS_DESKTOP_LOC.
		String alertDesktopLoc = getProperty(pProperties, "CUSTOMER_ALERTS_DESKTOP_LOC");

		// CUSTOMER_ALERTS_DESKTOP_BUS.
		String alertDesktopBus = getProperty(pProperties, "CUSTOMER_ALERTS_DESKTOP_BUS");

		// CUSTOMER_ALERTS_MOBILE_LOC
		String alertMobileLoc = getProperty(pProperties, "CUSTOMER_ALERTS_MOBILE_LOC");

		// CUSTOMER_ALERTS_MOBILE_BUS.
		String alertMobileBus = getProperty(pProperties, "CUSTOMER_ALERTS_MOBILE_BUS");

		// CUSTOMER_IGNORE_NET_ALERTS
		String ignoreNetAlerts = getProperty(pProperties, "CUSTOMER_IGNORE_NET_ALERTS");

		// Read CUSTOMER_ADMIN
		String admin = getProperty(pProperties, "CUSTOMER_ADMIN");

		// Read CUSTOMER_SELECTED_LOCATION
		selectedLocation_i = getProperty(pProperties, "CUSTOMER_SELECTED_LOCATION");
		cprofile.selectedLocation = selectedLocation_i;

		// Read CUSTOMER_SELECTED_URL
		selectedURL_i = getProperty(pProperties, "CUSTOMER_SELECTED_URL");
		cprofile.selectedURL = selectedURL_i;

		// Read CUSTOMER_WEB_PDA_BG_COLOR
		cprofile.webPDABGcolor = getProperty(pProperties, "CUSTOMER_WEB_PDA_BG_COLOR");

		// Read CUSTOMER_THRESHOLD_AVA_WARNING
		cprofile.thresholdAvaWarning = Double.valueOf(pProperties.getProperty("CUSTOMER_THRESHOLD_AVA_WARNING", Integer.toString(100))).doubleValue();

		// Read CUSTOMER_THRESHOLD_AVA_ALERT
		cprofile.thresholdAvaAlert = Double.valueOf(pProperties.getProperty("CUSTOMER_THRESHOLD_AVA_ALERT", Integer.toString(80))).doubleValue();

		// Read CUSTOMER_THRESHOLD_RSP_WARNING
		cprofile.thresholdRspWarning = Double.valueOf(pProperties.getProperty("CUSTOMER_THRESHOLD_RSP_WARNING", Integer.toString(5))).doubleValue();

		// Read CUSTOMER_THRESHOLD_RSP_ALERT
		cprofile.thresholdRspAlert = Double.valueOf(pProperties.getProperty("CUSTOMER_THRESHOLD_RSP_ALERT", Integer.toString(10))).doubleValue();

		// Read CUSTOMER_THRESHOLD_RSP_WARNING_SCRIPT
		cprofile.thresholdRspWarningScript = Double.valueOf(pProperties.getProperty("CUSTOMER_THRESHOLD_RSP_WARNING_SCRIPT", Integer.toString(5))).doubleValue();

		// Read CUSTOMER_THRESHOLD_RSP_ALERT_SCRIPT
		cprofile.thresholdRspAlertScript = Double.valueOf(pProperties.getProperty("CUSTOMER_THRESHOLD_RSP_ALERT_SCRIPT", Integer.toString(10))).doubleValue();

		// Read CUSTOMER_THRESHOLD_ALR_WARNING
		cprofile.thresholdAlrWarning = Double.valueOf(pProperties.getProperty("CUSTOMER_THRESHOLD_ALR_WARNING", Integer.toString(1))).doubleValue();

		// Read CUSTOMER_THRESHOLD_ALR_ALERT
		cprofile.thresholdAlrAlert = Double.valueOf(pProperties.getProperty("CUSTOMER_THRESHOLD_ALR_ALERT", Integer.toString(2))).doubleValue();

		// Read CUSTOMER_MAX_REPORT_INTERVAL
		cprofile.maxReportInterval = Integer.parseInt(pProperties.getProperty("CUSTOMER_MAX_REPORT_INTERVAL", Integer.toString(8)));

		// Read SM3_REPORT_PERIOD
		cprofile.sm3ReportPeriod = Integer.parseInt(pProperties.getProperty("SM3_REPORT_PERIOD", Integer.toString(24)));

		// Read CUSTOMER_THRESHOLD_BROWSER_WARNING
		cprofile.thresholdBrowserWarning = Double.valueOf(pProperties.getProperty("CUSTOMER_THRESHOLD_BROWSER_WARNING", Integer.toString(5))).doubleValue();

		// Read CUSTOMER_THRESHOLD_BROWSER_ALERT
		cprofile.thresholdBrowserAlert = Double.valueOf(pProperties.getProperty("CUSTOMER_THRESHOLD_BROWSER_ALERT", Integer.toString(10))).doubleValue();

		// Read CUSTOMER_THRESHOLD_NETWORK_WARNING
		cprofile.thresholdNetworkWarning = Double.valueOf(pProperties.getProperty("CUSTOMER_THRESHOLD_NETWORK_WARNING", Integer.toString(5))).doubleValue();

		// Read CUSTOMER_THRESHOLD_NETWORK_ALERT
		cprofile.thresholdNetworkAlert = Double.valueOf(pProperties.getProperty("CUSTOMER_THRESHOLD_NETWORK_ALERT", Integer.toString(10))).doubleValue();

		// Read CUSTOMER_THRESHOLD_SERVER_WARNING
		cprofile.thresholdServerWarning = Double.valueOf(pProperties.getProperty("CUSTOMER_THRESHOLD_SERVER_WARNING", Integer.toString(5))).doubleValue();

		// Read CUSTOMER_THRESHOLD_SERVER_ALERT
		cprofile.thresholdServerAlert = Double.valueOf(pProperties.getProperty("CUSTOMER_THRESHOLD_SERVER_ALERT", Integer.toString(10))).doubleValue();

		// Read CUSTOMER_THRESHOLD_HEADERS_WARNING
		cprofile.thresholdHeaderWarning = Double.valueOf(pProperties.getProperty("CUSTOMER_THRESHOLD_HEADERS_WARNING", Integer.toString(5))).doubleValue();

		// Read CUSTOMER_THRESHOLD_HEADERS_ALERT
		cprofile.thresholdHeaderAlert = Double.valueOf(pProperties.getProperty("CUSTOMER_THRESHOLD_HEADERS_ALERT", Integer.toString(10))).doubleValue();

		// Read CUSTOMER_THRESHOLD_THROUGHPUT_WARNING
		cprofile.thresholdThroughputWarning = Double.valueOf(pProperties.getProperty("CUSTOMER_THRESHOLD_THROUGHPUT_WARNING", Integer.toString(500))).doubleValue();

		// Read CUSTOMER_THRESHOLD_THROUGHPUT_ALERT
		cprofile.thresholdThroughputAlert = Double.valueOf(pProperties.getProperty("CUSTOMER_THRESHOLD_THROUGHPUT_ALERT", Integer.toString(1000))).doubleValue();

		// Read CUSTOMER_THRESHOLD_MEDIA_WARNING
		cprofile.thresholdMediaWarning = Double.valueOf(pProperties.getProperty("CUSTOMER_THRESHOLD_MEDIA_WARNING", Integer.toString(10000))).doubleValue();

		// Read CUSTOMER_THRESHOLD_MEDIA_ALERT
		cprofile.thresholdMediaAlert = Double.valueOf(pProperties.getProperty("CUSTOMER_THRESHOLD_MEDIA_ALERT", Integer.toString(15000))).doubleValue();

		// Read CUSTOMER_SCROLL_AMOUNT
		cprofile.scrollAmount = Integer.parseInt(pProperties.getProperty("CUSTOMER_SCROLL_AMOUNT", Integer.toString(10)));

		// Read CUSTOMER_TIMEOUT
		cprofile.sessionTimeout = Integer.parseInt(pProperties.getProperty("CUSTOMER_TIMEOUT", Integer.toString(1800)));

		// Read CUSTOMER_SUBSCRIPTIONS
		String subscriptions = getProperty(pProperties, "CUSTOMER_SUBSCRIPTIONS");

		// Read CUSTOMER_LAST_HOUR
		lastReportHour_i = pProperties.getProperty("CUSTOMER_LAST_HOUR", getScheduleReportsTime(-1));
		cprofile.lastReportHour = lastReportHour_i;

		// Read CUSTOMER_LAST_REPORT
		cprofile.lastReportRequest = Integer.parseInt(pProperties.getProperty("CUSTOMER_LAST_REPORT", Integer.toString(-1)));

		// Read CUSTOMER_DESKTOP_ALERT_AGE
		cprofile.desktopAlertAge = Integer.parseInt(pProperties.getProperty("CUSTOMER_DESKTOP_ALERT_AGE", Integer.toString(30)));

		// Read CUSTOMER_MOBILE_ALERT_AGE
		cprofile.mobileAlertAge = Integer.parseInt(pProperties.getProperty("CUSTOMER_MOBILE_ALERT_AGE", Integer.toString(0)));

		// Read CUSTOMER_ALERT_SENT_TIME
		cprofile.desktopAlertSentTime = Long.parseLong(pProperties.getProperty("CUSTOMER_ALERT_SENT_TIME", "0"));

		// Read CUSTOMER_MOBILE_ALERT_SENT_TIME
		cprofile.mobileAlertSentTime = Long.parseLong(pProperties.getProperty("CUSTOMER_MOBILE_ALERT_SENT_TIME", "0"));

		// Default email address if not specified
		if (cprofile.email == null)
			cprofile.email = "your-address";
		// Default mobile address if not specified
		if (cprofile.mobile == null)
			cprofile.mobile = "your-address";
		if (cprofile.webPDABGcolor == null)
			cprofile.webPDABGcolor = this.webPDADefaultColor;

		debugLog(cprofile.getSessionId(), 2, fname, "CUSTOMER_NAME<" + cprofile.userName + ">");
		debugLog(cprofile.getSessionId(), 2, fname, "CUSTOMER_PARENT_USER<" + cprofile.parent + ">");
		debugLog(cprofile.getSessionId(), 2, fname, "CUSTOMER_VNAME<" + cprofile.vname + ">");
		debugLog(cprofile.getSessionId(), 2, fname, "CUSTOMER_PWD<" + "****" + ">");
		debugLog(cprofile.getSessionId(), 2, fname, "CUSTOMER_SELECTED_LOCATION<" + cprofile.selectedLocation + ">");
		debugLog(cprofile.getSessionId(), 2, fname, "CUSTOMER_SELECTED_URL<" + cprofile.selectedURL + ">");
		debugLog(cprofile.getSessionId(), 2, fname, "CUSTOMER_ADMIN<" + admin + ">");
		debugLog(cprofile.getSessionId(), 2, fname, "CUSTOMER_TIMEOUT<" + cprofile.sessionTimeout + ">");
		debugLog(cprofile.getSessionId(), 2, fname, "CUSTOMER_SCROLL_AMOUNT<" + cprofile.scrollAmount + ">");
		debugLog(cprofile.getSessionId(), 2, fname, "CUSTOMER_LAST_HOUR<" + cprofile.lastReportHour + ">");
		debugLog(cprofile.getSessionId(), 2, fname, "CUSTOMER_MOBILE_ADDR<" + cprofile.mobile + ">");
		debugLog(cprofile.getSessionId(), 2, fname, "CUSTOMER_DESKTOP_ADDR<" + cprofile.email + ">");
		debugLog(cprofile.getSessionId(), 2, fname, "CUSTOMER_DESKTOP_MAIL_FORMAT<" + mailFormatType_i + ">");
		debugLog(cprofile.getSessionId(), 2, fname, "CUSTOMER_SUBSCRIPTIONS<" + subscriptions + ">");
		debugLog(cprofile.getSessionId(), 2, fname, "CUSTOMER_LAST_REPORT<" + cprofile.lastReportRequest + ">");
		debugLog(cprofile.getSessionId(), 2, fname, "CUSTOMER_REPORT_VIEW<" + cprofile.lastReportView + ">");
		debugLog(cprofile.getSessionId(), 2, fname, "CUSTOMER_ALERTS_DESKTOP_LOC<" + alertDesktopLoc + ">");
		debugLog(cprofile.getSessionId(), 2, fname, "CUSTOMER_ALERTS_DESKTOP_BUS<" + alertDesktopBus + ">");
		debugLog(cprofile.getSessionId(), 2, fname, "CUSTOMER_ALERTS_MOBILE_LOC<" + alertMobileLoc + ">");
		debugLog(cprofile.getSessionId(), 2, fname, "CUSTOMER_ALERTS_MOBILE_BUS<" + alertMobileBus + ">");
		debugLog(cprofile.getSessionId(), 2, fname, "CUSTOMER_IGNORE_NET_ALERTS<" + ignoreNetAlerts + ">");
		debugLog(cprofile.getSessionId(), 2, fname, "CUSTOMER_DESKTOP_ALERT_AGE<" + cprofile.desktopAlertAge + ">");
		debugLog(cprofile.getSessionId(), 2, fname, "CUSTOMER_MOBILE_ALERT_AGE<" + cprofile.mobileAlertAge + ">");
		debugLog(cprofile.getSessionId(), 2, fname, "CUSTOMER_ALERT_SENT_TIME<" + cprofile.desktopAlertSentTime + ">");
		debugLog(cprofile.getSessionId(), 2, fname, "CUSTOMER_MOBILE_ALERT_SENT_TIME<" + cprofile.mobileAlertSentTime + ">");

		// Fixed scroll amount unless the sign-on type is 3
		if (cprofile != null && cprofile.getSignOnType() != 3)
			cprofile.scrollAmount = 5;

		// Set the administrator flag
		if (admin != null && admin.equalsIgnoreCase("YES") == true) {
			debugLog(cprofile.getSessionId(), 2, fname, "Admin login.");
			cprofile.administrator = true;
		} else {
			cprofile.administrator = false;
			debugLog(cprofile.getSessionId(), 2, fname, "Non-Admin login.");
		}

		// Check name and password of non-virtual users
		if (vname == null) {
			if (userName.equalsIgnoreCase(cprofile.userName) == false)
				return 1; // invalid name
			if ((cprofile != null && cprofile.sysadmin == true) || Password_Check == true) {
				if (userPassword != null && userPassword.length() != 0)
					if (userPassword.equalsIgnoreCase(cprofile.userpwd) == false)
						return 2; // invalid password
			}
		}

		if (mailFormatType_i != null) {
			if (mailFormatType_i.equalsIgnoreCase("HTML") == true) {
				cprofile.mailFormatType = 2;
			} else if (mailFormatType_i.equalsIgnoreCase("PDA") == true) {
				cprofile.mailFormatType = 3;
			} else {
				cprofile.mailFormatType = 1;
			}
		}

		if (alertDesktopLoc != null && alertDesktopLoc.equalsIgnoreCase("YES") == true)
			cprofile.alertDesktopLoc = true;
		if (alertDesktopBus != null && alertDesktopBus.equalsIgnoreCase("YES") == true)
			cprofile.alertDesktopBus = true;
		if (alertMobileLoc != null && alertMobileLoc.equalsIgnoreCase("YES") == true)
			cprofile.alertMobileLoc = true;
		if (alertMobileBus != null && alertMobileBus.equalsIgnoreCase("YES") == true)
			cprofile.alertMobileBus = true;
		if (ignoreNetAlerts != null && ignoreNetAlerts.equalsIgnoreCase("YES") == true)
			cprofile.ignoreNetAlerts = true;

		// Set up Url configurations for profile.
		setProfileURL(cprofile.selectedLocation, cprofile.selectedURL, cprofile);

		// **********************************************************
		// Read subscriptions
		// They are stored in the following format
		// time_id,report_id,printer_id,printer_cmd;time_id,...
		// **********************************************************
		if (subscriptions == null)
			return 0; // no subscriptions found
		StringTokenizer tokenizer = new StringTokenizer(subscriptions, ";");
		String subscription;
		while (tokenizer.hasMoreTokens()) {
			subscription = tokenizer.nextToken();
			int index0;
			int index1;
			int index2;
			try {
				if ((index0 = subscription.indexOf(',', 0)) == -1) {
					debugLog(cprofile.getSessionId(), 1, fname, "Error: indices invalid - 1");
					break;
				}
				if ((index1 = subscription.indexOf(',', index0 + 1)) == -1) {
					debugLog(cprofile.getSessionId(), 1, fname, "Error: indices invalid - 2");
					break;
				}
				if ((index2 = subscription.indexOf(',', index1 + 1)) == -1) {
					debugLog(cprofile.getSessionId(), 1, fname, "Error: indices invalid - 3");
					break;
				}
				String tmp_time_id = subscription.substring(0, index0);
				String tmp_report_id = subscription.substring(index0 + 1, index1);
				String tmp_printer_id = subscription.substring(index1 + 1, index2);
				String tmp_printer_cmd = subscription.substring(index2 + 1);
				cprofile.addPrintRequestEntry(Integer.parseInt(tmp_time_id), Integer.parseInt(tmp_report_id), tmp_printer_id, tmp_printer_cmd);
			} catch (IndexOutOfBoundsException e) {
				debugLog(cprofile.getSessionId(), 1, fname, "Error: " + e);
				return 99;
			}
		}
		return 0;
	}
}
