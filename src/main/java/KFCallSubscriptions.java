import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletRequest;

import lordaria.KFC_JdbcGeneric;

/**
 * Handles operations for all subscribers.
 */
public class KFCallSubscriptions extends KFCreport {
	// Strings used with HTML forms for manipulating lists of reports
	// and variable numbers of parameters.
	public static final String FORM_PARAM_NEXT = "NEXT";			// Next form parameter.
	public static final String FORM_PARAM_DEL_REPORT = "DELRPT";	// Delete form parameter.
	public static final String FORM_PARAM_DEL_ITEM = "ITEM";		// Delete form parameter.
	// Palm specific display widths for strings.
	public final static int MAX_PALM_URL_DISPLAY = 21;
	public final static int MAX_PDA_SCROLL = 3;
	
	// Class instance data.
	private PrintWriter	writer;				// Print writer to generate the page to the client.
	private KFCservlet servletMain;
	private KFCprofile profile;				// Profile of the logged in subscriber.
	private String viewDisplayed;
	
	
	/**
	 * Initializes the object.
	 * 
	 * @param servlet The servlet to interact with.
	 * @param writer The print writer where the output will be generated.
	 */
	public KFCallSubscriptions (KFCservlet servlet, PrintWriter writer) {
		super (servlet, writer);
		String funcName = "[KFCallSubscriptions:KFCallSubscriptions] ";
		this.servletMain = servlet;
		this.profile = null;
		this.sessionId = null;
		this.servletMain.debugLog(this.sessionId, 2, funcName, "Entry:");
		this.writer = writer;
	}
	
	/**
	 * Initializes the object.
	 * 
	 * @param servlet The servlet to interact with.
	 * @param writer The print writer where the output will be generated.
	 * @param profile The profile of the logged in subscriber.
	 */
	public KFCallSubscriptions (KFCservlet servlet, PrintWriter writer, KFCprofile profile) {
		super (servlet, writer, profile);
		String funcName = "[KFCallSubscriptions:KFCallSubscriptions] ";
		this.servletMain = servlet;
		this.profile = profile;
		this.sessionId = profile.getSessionId();
		this.servletMain.debugLog(this.sessionId, 2, funcName, "Entry:");
		this.writer = writer;
	}

	/**
	 * Writes the report. (Main body code.)
	 * 
	 * @param repData Not used in this report. Report is built from live data and not cached report data
	 * @param UserName Name passed to the error report when the profile list can't be built.
	 * @return Returns true if successful.
	 */
	public boolean writeReport(byte[] repData, String UserName) {
		String funcName = "[KFCallSubscriptions:writeReport] ";
		this.servletMain.debugLog(this.sessionId, 2, funcName, "Entry:");
		Vector profileVector = null;
		String organization = null;
		String previousUserId = " ";
		KFCprofile profile = this.profile;
		int idx;
		int nextIdx;
		int scheduleCount;
		int accountCount;
		String previousIdx;
		String username;
		String deleteIdx;
		String accountDisplay;
    	
		// A writer is required to generate the page.
		if (this.writer == null) {
			this.servletMain.debugLog(this.sessionId, 1, funcName, "Error: object instantiated without a writer.");
			return false;
    	}
    	
		// Only admins can access subscriptions.
		if (this.profile.administrator || this.profile.sysadmin) {
			organization = (this.profile.administrator) ? this.profile.organization : null;
		}
		else {
           	writeHeader (null, "Subscriptions", "All Subscriptions Report", null);
			this.writer.println("<br><br><center>Administrators only can access customer subscriptions.</center>");
        	writeTrailer (null, 0);
			return true;
		}
		
    	// Build profile vector for report.
		if ((profileVector = loadProfiles (profileVector, false, organization)) == null) {
			writeErrorReport (UserName, "Failed to build profile list.", false);
			return true;
		}
		
		// Process delete.
		this.servletMain.printFormParms(this.profile);
		if ((deleteIdx = this.servletMain.getFormParameter(FORM_PARAM_DEL_REPORT, this.profile)) != null) {
			if (!deleteReport (profileVector)) {
				writeErrorReport (KFCservlet.ServerHostName, "Failed to remove item.", false);
				return false;
			}
		}

		// Calculate our place within the list (prev or next)
		if ((previousIdx = this.servletMain.getFormParameter(FORM_PARAM_NEXT, profile)) != null) {
			idx = Integer.parseInt(previousIdx);
		}
		else {
			idx = 0;
		}
		
		scheduleCount = getScheduleListCount(profileVector);
			
		// Start the body.
		writeHeader (null, "Subscriptions", "All Subscriptions Report", null);
		
		// Check if there are any subscriptions to display.
		if (getScheduleListCount(profileVector) == 0) {
			writer.println("<center>No subscriptions to select.</center><br><br>");
	        writer.println("<div align=\"left\">");
	        writeTrailer ();
	        writer.println("</div>");
			writer.println("</body>");
			writer.println("</html>");
			return true;
		}
		
		// Write some basic support information
		writer.println ("<left><font size=\"2\">");
		writer.println ("Shown below are the reports being subscribed to.<br>");
		writer.println ("Select one or more reports to unsubscribe.</font></left><br>");
		writer.println ("<center>Timezone: " + KFCservlet.timeZoneName + "</center>");
		
		// Write the form action for deleting reports.
		writer.println("<form method=\"GET\" action=\"" + profile.getResponse().encodeURL("/KFCservlet/kfcsubscr.html") + "\">");

		// Compute the next index.
		nextIdx = getNextIndex (profileVector, idx);
		this.servletMain.debugLog(this.sessionId, 2, funcName, "viewDisplayed<" + viewDisplayed + "> idx=" + idx + " topIdx=" + scheduleCount + " nextIdx=" + nextIdx);
		setNextButton (profile.getResponse().encodeURL("/KFCservlet/kfcsubscr.html?" + FORM_PARAM_NEXT + "=" + nextIdx), viewDisplayed);

		// Select all data which belongs to the same user.
		// Also select the user for deletion.
		for (accountCount = 0; idx < scheduleCount; idx++) {
			username = getScheduleData(profileVector, idx).userName;

			this.servletMain.debugLog(this.sessionId, 2, funcName, "idx=" + idx + " user<" + username + ">" + " Previous<" + previousUserId + ">");
			// Bypass the current user.
			if (profile.userName.equalsIgnoreCase(username)) {
				continue;
			}
			
	    	// Check to see if the entry is for a different account.
	    	if (!previousUserId.equalsIgnoreCase(getScheduleData(profileVector, idx).userName)) {
	    		// A new user was found so we need to terminate the current table.
	    		if (accountCount != 0) {
	    			writer.println ("  </table>");
	    			writer.println ("</div>");
	    		}
	    		// Build the account label.
	    		if (this.profile.sysadmin) {
	    			accountDisplay = getScheduleData(profileVector, idx).orgName + " / " + getScheduleData(profileVector, idx).userName;
	    		}
	    		else {
	    			accountDisplay = getScheduleData(profileVector, idx).userName;
	    		}
	    		writer.println("<div align=\"center\">");
	    		writer.println("<center>Account: <b>" + escapeHtml(accountDisplay) + "</b></center>");
	    		writer.println("  <table border=\"1\" width=\"23%\">");
	    		writer.println("    <tr>");
	    		writer.println("      <td width=\"7%\"><b>ID</b></td>");
	    		writer.println("      <td width=\"8%\"><b>Hr</b></td>");
	    		writer.println("      <td width=\"85%\"><b>Report Item&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</b></td>");
	    		writer.println("    </tr>");
	    		previousUserId = getScheduleData(profileVector, idx).userName;
	    		// The user of this data changed so we've just handled an extra row.
	    		accountCount++;
	    	}
	    	
			writer.println ("    <tr>");
			// Print the delete checkbox with the fields needed to find the entry again.
			writer.println ("      <td width=\"7%\"><font size=2><input type=\"checkbox\" name=\"" + FORM_PARAM_DEL_ITEM + "\" value=\"" +
					escapeHtml(getScheduleData(profileVector, idx).userName) + "," +
					escapeHtml(getScheduleData(profileVector, idx).orgName) + "," +
					getScheduleData(profileVector, idx).reportType + "," +
					getScheduleData(profileVector, idx).hour + "," +
					escapeHtml(getScheduleData(profileVector, idx).location) + "," +
					escapeHtml(getScheduleData(profileVector, idx).url) + "\">" +
					this.servletMain.getApplicationName(getScheduleData(profileVector, idx).reportType) +
					"</font></td>");
			writer.println ("      <td width=\"8%\"><font size=2>" + getScheduleData(profileVector, idx).hour + "</font></td>");
			writer.println ("      <td width=\"85%\"><font size=2>" + escapeHtml(formatURLforScrollDisplay(getScheduleData(profileVector, idx).url, MAX_PALM_URL_DISPLAY)) + "</font></td>");
			writer.println ("    </tr>");
			accountCount++;
			
			// We're done once the current scroll page is full.
			if (checkSubScroll(accountCount, MAX_PDA_SCROLL, idx, scheduleCount)) {
				break;
			}
		}

		// Terminate the current table.
		writer.println("  </table>");
		writer.println ("</div>");

		setAlignment();

		// Write the button.
		writer.println ("  <input type=\"Submit\" name=\"" + FORM_PARAM_DEL_REPORT + "\" value=\"UnSubscribe\">");

		writeTrailer ();
		writer.println("</form>");
		writer.println("</div>");
		writer.println("</body>");
		writer.println("</html>");
		return true;
	}
	
	/**
	 * Initializes the Vector which stores the elements.
	 * 
	 * @param profileVector The vector to fill, or null to create a new one.
	 * @param includeVusers True to include virtual user profiles.
	 * @param organization Organization to restrict the list to, or null for all.
	 * @return Returns the Vector or null if error.
	 */
	public Vector loadProfiles (Vector profileVector, boolean includeVusers, String organization) {
		String funcName = "[KFCallSubscriptions:loadProfiles] ";
		this.servletMain.debugLog(this.sessionId, 2, funcName, "Entry: includeVusers=" + includeVusers + " orgName=" + organization);
		Properties properties = null;
		File configPath;
		FileInputStream istream = null;
		File files[] = null;
		String filename = null;
		String userName;
		String doEmailString = null;
		int doTextFormat;
		String listEntry = null;
		String parentUsername = null;
		String lastHour;
		
		if (profileVector == null) {
			this.servletMain.debugLog(this.sessionId, 2, funcName, "Creating new Vector");
			profileVector = new Vector (25, 10);
		}
		
		try {
			configPath = new File(KFCservlet.configPath);
		}
		catch(NullPointerException e) {
			this.servletMain.debugLog(this.sessionId, 1, funcName, "Error: " + e);
			return null;
		}
		
		if ((files = configPath.listFiles()) == null) {
			this.servletMain.debugLog(this.sessionId, 1, funcName, "Error: getting file list.");
			return null;
		}

		for (int i = 0; i < files.length; i++) {
			filename = files[i].getName();
			// Bypass virtual user profiles unless requested.
			if (!includeVusers) {
				if (filename.startsWith("vuser")) {
					continue;
				}
			}
			// Only .ini files are profiles.
			if (!filename.endsWith (".ini")) {
				continue;
			}
			// Skip profiles of other organizations before opening the file.
			if ((organization != null) && (!this.servletMain.getOrgFromProfile(filename).equals(organization))) {
				continue;
			}

			try {
				properties = new Properties();
				try {
					istream = new FileInputStream (KFCservlet.configPath + filename);
				}
				catch(FileNotFoundException e) {
					this.servletMain.debugLog(this.sessionId, 1, funcName, "Error: " + e);
					return null;
				}
				try {
					properties.load(istream);
					istream.close();
				}
				catch (IOException e) {
					this.servletMain.debugLog(this.sessionId, 1, funcName, "Error: " + e);
					return null;
				}

				String subs;
				// Look only for profiles which have subscriptions.
				if ((subs = properties.getProperty("CUSTOMER_SUBSCRIPTIONS")) != null) {
					// Make sure the location to send the message to exists.
					if ((doEmailString = properties.getProperty("CUSTOMER_DESKTOP_ADDR")) != null) {
						// Mail format: 2 = HTML (default), 3 = PDA, 1 = text.
						doTextFormat = 2;
						if ((listEntry = properties.getProperty("CUSTOMER_DESKTOP_MAIL_FORMAT")) != null) {
							if (listEntry.equalsIgnoreCase("HTML")) {
								doTextFormat = 2;
							}
							else if (listEntry.equalsIgnoreCase("PDA")) {
								doTextFormat = 3;
							}
							else {
								doTextFormat = 1;
							}
						}

						userName = properties.getProperty("CUSTOMER_VNAME");
						lastHour = this.servletMain.getScheduleReportsTime(0);
						if ((listEntry = properties.getProperty("CUSTOMER_LAST_HOUR")) != null) {
							lastHour = listEntry;
						}
						
						parentUsername = properties.getProperty("CUSTOMER_PARENT_USER");

						this.servletMain.debugLog(this.sessionId, 2, funcName, "Profile[" + filename + "] Parent[" + parentUsername +
								"] vUser[" + userName + "] EMAIL<" + doEmailString +
								"> doTextFormat=" + doTextFormat + " lastHour=" + lastHour + " <" + subs + ">");
						
						if (!parseProfile (profileVector, filename, userName, subs, lastHour, doEmailString, doTextFormat, parentUsername)) {
							return null;
						}
					}
					else {
						this.servletMain.debugLog(this.sessionId, 2, funcName, "USER[" + filename + "] had no email address.");
					}
				}
				else {
					this.servletMain.debugLog(this.sessionId, 2, funcName, "USER[" + filename + "] had no scheduled reports.");
				}
			}
			catch(SecurityException e) {
				this.servletMain.debugLog(this.sessionId, 1, funcName, "Error: " + e);
				return profileVector;
			}
		}
		return profileVector;
	}

	/**
	 * Parses the subscriptions of a profile and adds them to the vector.
	 * 
	 * @param profileVector The vector to add the entries to.
	 * @param profileName File name of the profile.
	 * @param username Virtual user name of the profile.
	 * @param subscrptions Semicolon separated subscription list.
	 * @param preferredHour Last report hour.
	 * @param doEmailString Email address.
	 * @param doTextFormat Mail format.
	 * @param parentUsername Parent user of the profile.
	 * @return Returns true if successful, false if an entry is malformed.
	 */
	public boolean parseProfile (Vector profileVector, String profileName, String username, String subscrptions, String preferredHour, String doEmailString, int doTextFormat, String parentUsername) {
		String funcName = "[KFCallSubscriptions:parseProfile] ";
		this.servletMain.debugLog(this.sessionId, 2, funcName, "Entry: " + profileName + " " + parentUsername + " " + username);
		String userName;
		String orgName;

		// Get the org.
		orgName = this.servletMain.getOrgFromProfile(profileName);
		// Get the user.
		userName = this.servletMain.getUserFromProfile(profileName);
		
		this.servletMain.debugLog(this.sessionId, 2, funcName, "userName=" + userName + " orgName=" + orgName);
		
		StringTokenizer strTok = new StringTokenizer(subscrptions, ";");
		String token;
		int j, k, m;
		String reportType;		// id based on the report type.
		String hour;			// hour to generate.
		String location;
		String url;
		
		while(strTok.hasMoreTokens()) {
			token = strTok.nextToken();
			try {
				if((j = token.indexOf(',', 0)) == -1) {
					this.servletMain.debugLog(this.sessionId, 1, funcName, "Error: indices invalid - 1");
					return false;
				}
				if((k = token.indexOf(',', j + 1)) == -1) {
					this.servletMain.debugLog(this.sessionId, 1, funcName, "Error: indices invalid - 2");
					return false;
				}
				if((m = token.indexOf(',', k + 1)) == -1) {
					this.servletMain.debugLog(this.sessionId, 1, funcName, "Error: indices invalid - 3");
					return false;
				}
				reportType = token.substring(0, j);
				hour = token.substring(j + 1, k);
				location = token.substring(k + 1, m);
				url = token.substring(m + 1);
			}
			catch (IndexOutOfBoundsException e) {
				this.servletMain.debugLog(this.sessionId, 1, funcName, "Error: " + e);
				return false;
			}
			try {
				addScheduleEntry (profileVector, preferredHour, Integer.parseInt(reportType), Integer.parseInt(hour), userName, parentUsername, username, orgName, location, url, doEmailString, doTextFormat, "SP");
			}
			catch (NumberFormatException e) {
				this.servletMain.debugLog(this.sessionId, 1, funcName, "Error: " + e);
				return false;
			}
		}
		return true;
	}

	/**
	 * Adds an entry to the list which can be processed by the scheduler.
	 * 
	 * @param reportType Notification type.
	 * @param hour The hour of the trigger event.
	 * @param url The report url.
	 * @param email Email address.
	 * @return Returns 0 if added, 1 if the entry already existed, -1 on error.
	 */
	public int addScheduleEntry (Vector profileVector, String lastReportHour, int reportType, int hour, String userName, String parentUser, String vUserName, String orgName, String location, String url, String email, int textFormat, String appType) {
		String funcName = "[KFCallSubscriptions:addScheduleEntry] ";
		this.servletMain.debugLog(this.sessionId, 2, funcName, 
				"Entry: " + lastReportHour + " " + reportType + " " + hour + " " + userName + " " + parentUser + " " + vUserName +
				" " + orgName + " " + location + " " + url + " " + email + " " + textFormat);
		KFCsubscriptionEntry schedEntry;

		// Skip the entry if it already exists.
		for(int idx = 0; idx < getScheduleListCount(profileVector); idx++) {
			schedEntry = getScheduleData(profileVector, idx);
			if ((schedEntry.reportType == reportType) &&
					(schedEntry.hour == hour) &&
					(schedEntry.textFormat == textFormat) &&
					 schedEntry.url.equalsIgnoreCase(url) &&
					 schedEntry.userName.equalsIgnoreCase(userName) &&
					 schedEntry.email.equalsIgnoreCase(email) &&
					 (schedEntry.location == null || schedEntry.location.equalsIgnoreCase(location))) {
				this.servletMain.debugLog(this.sessionId, 2, funcName, "Entry existed, nothing to do.");
				return 1;
			}
		}
			
		schedEntry = new KFCsubscriptionEntry(location, reportType, hour, userName, parentUser, vUserName, orgName, url, email, textFormat, lastReportHour, appType);
		try {
			profileVector.addElement(schedEntry);
			this.servletMain.debugLog(this.sessionId, 2, funcName, "Entry added.");
			return 0;
		}
		catch (ArrayIndexOutOfBoundsException e) {
			this.servletMain.debugLog(this.sessionId, 1, funcName, "Error: " + e.toString());
			return -1;
		}
	}

	/**
	 * Updates an entry in the list and stores the last report hour in the user's profile.
	 * 
	 * @param idx Index of the entry in the vector.
	 * @param reportType Notification type.
	 * @param hour The hour of the trigger event.
	 * @param url The report url.
	 * @param doEmail Email address.
	 * @param lastReportHour The last report hour to store.
	 * @return Returns true if successful.
	 */
	public boolean updateScheduleEntry (Vector profileVector, int idx, int reportType, int hour, String userName, String vUserName, String location, String url, String doEmail, int textFormat, String lastReportHour) {
		String funcName = "[KFCallSubscriptions:updateScheduleEntry] ";
		Properties properties;
		KFCprofile profile;
		KFCsubscriptionEntry schedEntry;
		
		this.servletMain.debugLog(this.sessionId, 2, funcName, "Entry: " + idx + " " + reportType + " " + hour + " " + userName + " " + vUserName + " " + location + " " + url + " " + doEmail + " " + textFormat + " " + lastReportHour);
	
		properties = new Properties ();
		profile = new KFCprofile(this.servletMain);
			
		schedEntry = new KFCsubscriptionEntry(location, reportType, hour, userName, null, vUserName, null, url, doEmail, textFormat, lastReportHour);

		// Modify in the in-memory vector.
		try {
			profileVector.set(idx, schedEntry);
		}
		catch (ArrayIndexOutOfBoundsException e) {
			this.servletMain.debugLog(this.sessionId, 1, funcName, "Error: " + e.toString());
			return false;
		}
		
		// Modify on disk immediately.
		if (this.servletMain.readStoredProfile(properties, profile, userName, null, vUserName) != 0) {
			this.servletMain.debugLog(this.sessionId, 1, funcName, "Error: reading stored profile.");
			return false;
		}
		// Update the profile with the new report hour.
		profile.lastReportHour = lastReportHour;
		if (!this.servletMain.writeStoredProfile(profile)) {
			this.servletMain.debugLog(this.sessionId, 1, funcName, "Error: storing profile.");
			return false;
		}
		return true;
	}

	/**
	 * Returns the count of elements in the Vector.
	 *
	 * @return Returns the number of elements in the vector.
	 */
	public int getScheduleListCount(Vector profileVector) {
		String funcName = "[KFCallSubscriptions:getScheduleListCount] ";
		int count;
		
		count = profileVector.size();
		return (count);
	}

	/**
	 * Returns the last valid display index plus 1.
	 *
	 * @param idx The starting index in the vector.
	 * @return Returns the last valid index plus 1.
	 */
	public int getNextIndex(Vector profileVector, int idx) {
		String funcName = "[KFCallSubscriptions:getNextIndex] ";
		this.servletMain.debugLog(this.sessionId, 2, funcName, "Entry: idx=" + idx);
		KFCprofile profile = this.profile;
		int accountCount;
		int minIdx;
		int topIdx;
		String previousUserId = " ";
		String username;
		boolean firstView = false;
		
		topIdx = profileVector.size();

		// Starting at the top of the list.
		if (idx == 0) {
			viewDisplayed = "Top of Report";
			firstView = true;
		}
		
		for (accountCount = 0; idx < topIdx; idx++) {
			username = getScheduleData(profileVector, idx).userName;

			// Bypass the current user.
			if (profile.userName.equalsIgnoreCase(username)) {
				continue;
			}
			
	    	// Check to see if the entry is for a different account.
	    	if (!previousUserId.equalsIgnoreCase(username)) {
	    		previousUserId = username;
	    		accountCount++;
	    	}

			// Stop once a scroll page is filled.
			if (++accountCount >= MAX_PDA_SCROLL) {
				break;
			}
			if (idx > topIdx)
				break;
		}

		minIdx = topIdx - idx;
		if (minIdx > MAX_PDA_SCROLL) {
			minIdx = MAX_PDA_SCROLL;
		}
		
		this.servletMain.debugLog(this.sessionId, 2, funcName, 
				"topIdx=" + topIdx + " idx=" + idx + " count=" + accountCount + " minIdx=" + minIdx);
		
		if ((idx + minIdx) <= topIdx) {
			++idx;
			if (!firstView) {
				if (idx == topIdx) {
					viewDisplayed = "Bottom of Report";
					idx = 0;
				}
				else {
					viewDisplayed = "Middle of Report";
				}
			}
		}
		else {
			if (!firstView) {
				viewDisplayed = "Bottom of Report";
			}
			idx = 0;
		}
		
		this.servletMain.debugLog(this.sessionId, 2, funcName, "Exit: nextIdx=" + idx);
		return idx;
	}

	/**
	 * Returns a reference to the specified data.
	 *
	 * @param idx The starting index in the vector.
	 * @return Returns data for the specified index.
	 */
	public KFCsubscriptionEntry getScheduleData(Vector profileVector, int idx) {
		String funcName = "[KFCallSubscriptions:getScheduleData] ";
		KFCsubscriptionEntry element;
		
		element = ((KFCsubscriptionEntry) profileVector.elementAt(idx));
		
		return element;
	}
	
	/**
	 * Removes the subscriptions selected in the request.
	 * 
	 * @param profileVector The list of subscriptions.
	 * @return true if successful.
	 */
	public boolean deleteReport (Vector profileVector) {
		String funcName = "[KFCallSubscriptions:deleteReport] ";
		this.servletMain.debugLog(this.sessionId, 2, funcName, "Entry:");
		KFCprofile profile = this.profile;
		Enumeration parms = ((ServletRequest) profile.getRequest()).getParameterNames();
		String userName;
		String org;
		String reportStr;
		String hourStr;
		String location;
		String url;
		String[] parmValues;
		String parmIn;
		int j, k, m, n, p;
		
		while(parms.hasMoreElements()) {
			parmIn = (String) parms.nextElement();
			// Delete parameter not found.
			if (parmIn.compareToIgnoreCase(FORM_PARAM_DEL_ITEM) != 0)
				continue;
			parmValues = ((ServletRequest) profile.getRequest()).getParameterValues(parmIn);
			if(parmValues.length == 1) {
				parmIn = parmValues[0];
				if(parmIn.length() <= 0) {
					continue;
				}
				try {
					if((j = parmIn.indexOf(',', 0)) == -1) {
						this.servletMain.debugLog(this.sessionId, 1, funcName, "Error: indices invalid - 1");
						return false;
					}
					if((k = parmIn.indexOf(',', j + 1)) == -1) {
						this.servletMain.debugLog(this.sessionId, 1, funcName, "Error: indices invalid - 2");
						return false;
					}
					if((m = parmIn.indexOf(',', k + 1)) == -1) {
						this.servletMain.debugLog(this.sessionId, 1, funcName, "Error: indices invalid - 3");
						return false;
					}
					if((n = parmIn.indexOf(',', m + 1)) == -1) {
						this.servletMain.debugLog(this.sessionId, 1, funcName, "Error: indices invalid - 4");
						return false;
					}
					if((p = parmIn.indexOf(',', n + 1)) == -1) {
						this.servletMain.debugLog(this.sessionId, 1, funcName, "Error: indices invalid - 5");
						return false;
					}
					userName = parmIn.substring(0, j);
					org = parmIn.substring(j + 1, k);
					reportStr = parmIn.substring(k + 1, m);
					hourStr = parmIn.substring(m + 1, n);
					location = parmIn.substring(n + 1, p);
					url = parmIn.substring(p + 1);
					
					if (!removeEntry (profileVector, Integer.parseInt(reportStr), Integer.parseInt(hourStr), userName, org, location, url)) {
						this.servletMain.debugLog(this.sessionId, 1, funcName, "Error: failed to remove element.");
						return false;
					}
					// Also remove the entry from the login profile.
					if (userName.equalsIgnoreCase(profile.userName)) {
						if (!profile.removePrintRequestEntry(Integer.parseInt(reportStr), Integer.parseInt(hourStr), url)) {
							this.servletMain.debugLog(this.sessionId, 1, funcName, "Error: falied to remove element from internal login profile.");
							return false;
						}
					}
				}
				catch (IndexOutOfBoundsException e) {
					this.servletMain.debugLog(this.sessionId, 1, funcName, "Error: " + e);
					return false;
				}
			}
			// More than one entry was selected.
			else {
				for(int i = 0; i < parmValues.length; i++) {
					try {
						if((j = parmValues[i].indexOf(',', 0)) == -1) {
							this.servletMain.debugLog(this.sessionId, 1, funcName, "Error: indices invalid - 1");
							return false;
						}
						if((k = parmValues[i].indexOf(',', j + 1)) == -1) {
							this.servletMain.debugLog(this.sessionId, 1, funcName, "Error: indices invalid - 2");
							return false;
						}
						if((m = parmValues[i].indexOf(',', k + 1)) == -1) {
							this.servletMain.debugLog(this.sessionId, 1, funcName, "Error: indices invalid - 3");
							return false;
						}
						if((n = parmValues[i].indexOf(',', m + 1)) == -1) {
							this.servletMain.debugLog(this.sessionId, 1, funcName, "Error: indices invalid - 4");
							return false;
						}
						if((p = parmValues[i].indexOf(',', n + 1)) == -1) {
							this.servletMain.debugLog(this.sessionId, 1, funcName, "Error: indices invalid - 5");
							return false;
						}
						userName = parmValues[i].substring(0, j);
						org = parmValues[i].substring(j + 1, k);
						reportStr = parmValues[i].substring(k + 1, m);
						hourStr = parmValues[i].substring(m + 1, n);
						location = parmValues[i].substring(n + 1, p);
						url = parmValues[i].substring(p + 1);
						
						if (!removeEntry (profileVector, Integer.parseInt(reportStr), Integer.parseInt(hourStr), userName, org, location, url)) {
							this.servletMain.debugLog(this.sessionId, 1, funcName, "Error: failed to remove element.");
							return false;
						}
						
						// Also remove the entry from the login profile.
						if (userName.equalsIgnoreCase(profile.userName)) {
							if (!profile.removePrintRequestEntry(Integer.parseInt(reportStr), Integer.parseInt(hourStr), url)) {
								this.servletMain.debugLog(this.sessionId, 1, funcName, "Error: falied to remove element from internal login profile.");
								return false;
							}
						}
					}
					catch (IndexOutOfBoundsException e) {
						this.servletMain.debugLog(this.sessionId, 1, funcName, "Error: " + e);
						return false;
					}
				}
			}
		}
		return true;
	}


	/**
	 * Removes the specified entry from the list and from its stored subscriptions.
	 * 
	 * @param reportType Notification type.
	 * @param hour The hour of the trigger event.
	 * @param userName Owner of the subscription.
	 * @param orgName Organization of the owner.
	 * @param location Location part of the subscription.
	 * @param url The report url.
	 * @return Returns true if successful.
	 */
	public boolean removeEntry (Vector profileVector, int reportType, int hour, String userName, String orgName, String location, String url) {
		String funcName = "[KFCallSubscriptions:removeEntry] ";
		this.servletMain.debugLog(this.sessionId, 2, funcName, "Entry: " + reportType + " " + hour + " " + userName + " " + orgName + " " + location + " " + url);
		int idx;
		String eachEntry;
		StringBuilder str;
		Properties properties = null;
		FileInputStream istream = null;
		FileOutputStream ostream = null;
		boolean found = false;
		String filename;
		String appType = null;
		
		if (profileVector != null) {
    		// Remove the correct element.
    		for(idx = 0; idx < getScheduleListCount(profileVector); idx++) {
    			if (userName.equalsIgnoreCase(getScheduleData(profileVector, idx).userName) && 
    					orgName.equalsIgnoreCase(getScheduleData(profileVector, idx).orgName) && 
    					url.equalsIgnoreCase(getScheduleData(profileVector, idx).url) && 
    					(reportType == getScheduleData(profileVector, idx).reportType) && 
    					(hour == getScheduleData(profileVector, idx).hour)) {
    				try {
    					appType = getScheduleData(profileVector, idx).appType;
    					profileVector.remove(idx);
    					// Set status flag for our use.
    					found = true;
    				}
    				catch (ArrayIndexOutOfBoundsException e) {
    					this.servletMain.debugLog(this.sessionId, 1, funcName, "Error: " + e);
    					return false;
    				}
    			}
    		}
    		
    		if (found == false) {
    			this.servletMain.debugLog(this.sessionId, 2, funcName, "Warning: entry not found.");
    			return true;
    		}
    	}

		if ("SM3".equals (appType)) {
			return removeSubsSM3 (userName, orgName, url, reportType, hour);
		}
		else {
			filename = this.servletMain.buildProfileName (userName, orgName, false);
		}
		
		// Remove the entry from the correct file.
    	try {
			this.servletMain.debugLog(this.sessionId, 2, funcName, "Processing profile <" + filename + ">");
			properties = new Properties();
			try {
				istream = new FileInputStream(filename);
			}
			catch(FileNotFoundException e) {
				this.servletMain.debugLog(this.sessionId, 1, funcName, "Error: " + e);
				return false;
			}
			try {
				properties.load(istream);
				istream.close();
			}
			catch (IOException e) {
				this.servletMain.debugLog(this.sessionId, 1, funcName, "Error: " + e);
				return false;
			}
			String subs = null; 
			// The profile must have a subscriptions entry.
			if ((subs = properties.getProperty("CUSTOMER_SUBSCRIPTIONS")) != null) {
				this.servletMain.debugLog(this.sessionId, 2, funcName, "USER[" + userName + "] <" + subs + ">");
				
				// Build the string to remove.
				str = new StringBuilder ();
				str.append(reportType).append(',').append(hour).append(',');
				str.append(location).append(',').append(url).append(';');
				eachEntry = str.toString();
				int j = 0;
				int k = eachEntry.length();
				this.servletMain.debugLog(this.sessionId, 2, funcName, "Length=" + k + " <" + eachEntry + ">");
				// Check if the entry really exists.
				if((j = (";" + subs).indexOf(";" + eachEntry)) == -1) {
					this.servletMain.debugLog(this.sessionId, 1, funcName, "Error: no match <" + eachEntry + "> within <" + subs + ">");
					return false;
				}
				// Rebuild the list without the removed entry.
				subs = subs.substring(0, j) + subs.substring(j + k);
				this.servletMain.debugLog(this.sessionId, 2, funcName, "Updating profile with: " + subs);
				properties.setProperty("CUSTOMER_SUBSCRIPTIONS", subs);
				try {
					ostream = new FileOutputStream(filename);
				}
				catch(FileNotFoundException e) {
					this.servletMain.debugLog(this.sessionId, 1, funcName, "Error: " + e);
					return false;
				}
				catch (IOException e) {
					this.servletMain.debugLog(this.sessionId, 1, funcName, "Error: " + e);
					return false;
				}
				try {
					properties.store(ostream, null);
					ostream.close();
				}
				catch (IOException e) {
					this.servletMain.debugLog(this.sessionId, 1, funcName, "Error: " + e);
					return false;
				}
			}
			else {
				this.servletMain.debugLog(this.sessionId, 1, funcName, "Error: user " + userName + " profile missing " + "CUSTOMER_SUBSCRIPTIONS");
				return false;
			}
		}
		catch(SecurityException e) {
			this.servletMain.debugLog(this.sessionId, 1, funcName, "Error: " + e);
			return false;
		}
		// If we made it to here we succeeded.
		return true;
	}

    /**
	 * Loads the SM3 subscriptions into the Vector.
	 * 
	 * @param profileVector The vector to fill, or null to create a new one.
	 * @return Returns true if successful.
	 */
	public boolean loadSubsSM3 (Vector profileVector, String orgName, String userName) {
		String funcName = "[KFCallSubscriptions:loadSubsSM3] ";
		this.servletMain.debugLog(this.sessionId, 2, funcName, "Entry:");
		
		KFCsubsDataSM3 subsData = new KFCsubsDataSM3(this.servletMain, orgName, userName);
		if (subsData.getStatus() == false) {
			this.servletMain.debugLog(this.sessionId, 2, funcName, "Error: unable to get subscription data");
			return false;
		}
	
		int subCount = subsData.getCount();
	
		if (profileVector == null) {
			this.servletMain.debugLog(this.sessionId, 2, funcName, "Creating new Vector");
			profileVector = new Vector (25, 10);
		}
		for (int i = 0; i < subCount; i++) {
			KFCsubsEntrySM3 subsEntry = subsData.getData(i);
			
			addScheduleEntry(profileVector,
					subsEntry.lastReportHour,
					subsEntry.reportType,
					subsEntry.reportHour,
					subsEntry.userName, 
					null,
					null,
					subsEntry.org,
					null,
					subsEntry.url,
					subsEntry.email,
					2,
					"SM3"
					);
		}
		return true;
	}


   /**
	 * Updates the last report hour of a record in the subscription table.
	 *
	 * @param subsEntry The subscription to update.
	 * @param lastReportHour The new last report hour.
	 * @return true for success otherwise false.
	 */
	public boolean updateSubsSM3(KFCsubscriptionEntry subsEntry, String lastReportHour) {
		String funcName = "[KFCallSubscriptions:updateSubsSM3] ";
		servletMain.debugLog(sessionId, 2, funcName, "Entry: lastReportHour = " + lastReportHour);
		KFC_JdbcGeneric jdbcObj;
		String queryString;
		subsEntry.lastReportHour = lastReportHour;
		
		jdbcObj = this.servletMain.database.jdbcMgr.getJdbcObj("profile");
	
		String _tableName = "SM3SUBSCRIPTIONS";
		String _whereClause = "WHERE UserName = '" + sqlQuote(subsEntry.userName) + "'" +
			" AND Organization = '" + sqlQuote(subsEntry.orgName) + "'" +
			" AND ReportType = '" + subsEntry.reportType + "'" +
			" AND ReportHour = '" + subsEntry.hour + "'";
				
		String queryStart = new StringBuilder ("UPDATE ").append(_tableName).toString();
		queryString = queryStart + " SET LastReportHour = '" + sqlQuote(lastReportHour) + "' " + _whereClause;
		if (jdbcObj.updateData(queryString) == -1) {
			return false;
		}
		return true;
	}
   
   /**
	 * Deletes a record from the subscription table.
	 *
	 * @return true for success otherwise false.
	 */
	public boolean removeSubsSM3(String userName, String orgName, String url, int reportType, int hour) {
		String funcName = "[KFCallSubscriptions:removeSubsSM3] ";
		servletMain.debugLog(sessionId, 2, funcName, "Entry: Deleting subscription with user<" + userName + "> org<" + orgName + "> url<" + url + "> reportType<" + reportType + "> hour<" + hour + ">");
		KFC_JdbcGeneric jdbcObj;
		String queryString;
		
		jdbcObj = this.servletMain.database.jdbcMgr.getJdbcObj("profile");
	
		String _tableName = "SM3SUBSCRIPTIONS";
		
		queryString = "DELETE FROM "+ _tableName + " WHERE UserName = '" + sqlQuote(userName) + "' AND Organization = '" + sqlQuote(orgName) + "' AND URL = '" + sqlQuote(url) + "' AND ReportType = " + reportType + "  AND ReportHour = " + hour;
		if (jdbcObj.updateData(queryString) == -1) {
			return false;
		}
		return true;
	}

	/**
	 * Doubles backslashes and single quotes so the value can be placed inside an SQL string literal.
	 */
	private static String sqlQuote(String value) {
		return (value == null) ? null : value.replace("\\", "\\\\").replace("'", "''");
	}

	/**
	 * Escapes markup characters so the value can be placed in HTML text or attributes.
	 */
	protected static String escapeHtml(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}

}
