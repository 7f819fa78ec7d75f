import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.ServletRequest;

/**
 * Class to delete an auto-printed report subscription.
 *
 */
public class KFCdeleteVuserSubscription extends KFCreport {
	/**
	 * NEXT carries the list index where the next page starts. DELRPT is the name of the
	 * UnSubscribe submit button, and its presence in a request triggers deletion.
	 */
	private static final String		FORM_PARAM_NEXT			= "NEXT";
	private static final String		FORM_PARAM_DEL_REPORT	= "DELRPT";
	/**
	 * The ITEM checkbox value is "user,org,type,hour,url". deleteReport splits it on the first
	 * four commas, so writeReport and deleteReport must keep the same field order.
	 */
	private static final String		FORM_PARAM_DEL_ITEM		= "ITEM";

	/**
	 * Passed to formatURLforScrollDisplay as the display width for each report URL.
	 */
	public static final int			MAX_PALM_URL_DISPLAY	= 22;

	// Maximum number of rows shown per page.
	private static final int		MAX_PDA_SCROLL			= 3;

	/**
	 * The constructor arguments are kept here as well, since this class's methods use these fields
	 * directly.
	 */
	private PrintWriter				writer;
	private KFCservlet				servletMain;
	private KFCprofile				profile;

    /**
     * Set by getNextIndex and shown as the label beside the Next control, so getNextIndex must run
     * before setNextButton.
     */
    private String viewDisplayed = "";
    /**
     * Filled by buildSubscriptionList with one entry per auto-print item of every virtual account,
     * in account order. subscriptionListCount caches its size and stays 0 until the list is built.
     */
    private Vector subscriptionList = null;
    private int subscriptionListCount = 0;

    public KFCdeleteVuserSubscription(KFCservlet servletMain, PrintWriter writer, KFCprofile profile) {
        super(servletMain, writer, profile);
		String tag = "[KFCdeleteVuserSubscription:KFCdeleteVuserSubscription] ";

		this.servletMain = servletMain;
		this.profile = profile;
		this.servletMain.debugLog(profile.getSessionId(), 2, tag, null);
        this.writer = writer;
    }

    /**
     * Public method to write out the report to client's browser.
     *
     *@param  subscription  byte array of the report subscription (not used).
     *@param  zone  time zone (not used).
     *@return		true on success, false if an item could not be removed or the list could not be built.
     */
    public boolean writeReport(byte[] subscription, String zone) {
        String tag = "[KFCdeleteVuserSubscription:writeReport] ";
        String nextIdxToken;
        int nextIdx;
        int rowCount = 0;
        String userName = " ";
        KFCsubscriptionListEntry subscriptionEntry;

        servletMain.debugLog(profile.getSessionId(), 2, tag, null);
        servletMain.printFormParms(profile);

        // If current selection is to remove a report, remove it
		if ((nextIdxToken = servletMain.getFormParameter(FORM_PARAM_DEL_REPORT, profile)) != null) {
            // Deletion runs before the list is built so that removed subscriptions no longer
            // appear on the returned page.
            if (!deleteReport()) {
                writeErrorReport(KFCservlet.ServerHostName, "Failed to remove item.", false);
                return false;
            }
        }

		// Rebuilt on every request from the stored profile files, so the page reflects their
		// current contents.
		if (!buildSubscriptionList()) {
			writeErrorReport(KFCservlet.ServerHostName, "Failed to build Virtual Account list.", false);
			return false;
		}

		// Write out header
		writeHeader(null, "vusersubscribe", "Virtual Account Subscriptions", null);

		// With no subscriptions the page has no form, so no UnSubscribe button is written.
		if (subscriptionListCount == 0) {
            writer.println("<center>No subscriptions to select.</center><br><br>");
            writer.println("<div align=\"left\">");
            writeTrailer();
            writer.println("</div>");
            writer.println("</body>");
            writer.println("</html>");
            return true;
        }

        writer.println("<div align=\"left\">");
        writer.println("<font size=\"2\">");
        writer.println("Shown below are the reports that you have subscribed to your Virtual Accounts.");
        writer.println("Select one or more reports to unsubscribe.<br><br>");
        writer.println("</div>");
        writer.println("<center>Timezone: " + KFCservlet.timeZoneName + "</center><br>");
        writer.println("</font>");

        // Setup to display subscription list.
        writer.println("<div align=\"center\">");

        // encodeURL adds the session id to the URL when the client does not use cookies. The form
        // submits back to this same page, which sees DELRPT and deletes the checked items.
        writer.println("<form method=\"GET\" action=\"" + profile.getResponse().encodeURL("/KFCservlet/" + "kfcdelvuserrpt.html") + "\">");

        // Determine starting point based on if NEXT button was pressed or not.
        if ((nextIdxToken = servletMain.getFormParameter(FORM_PARAM_NEXT, profile)) != null) {
            // NEXT holds the list index of the first entry to show, as produced by getNextIndex on
            // the previous page.
            nextIdx = Integer.parseInt(nextIdxToken);
        } else {
            nextIdx = 0;
        }

        // Compute index of next page
        nextIdxToken = Integer.toString(getNextIndex(nextIdx));

        servletMain.debugLog(profile.getSessionId(), 2, tag, "viewDisplayed<"
            + viewDisplayed + "> index=" + nextIdx + " subscriptionListCount=" + subscriptionListCount + " nextIdx="
            + nextIdxToken);

        // Set NEXT button.
        setNextButton(profile.getResponse().encodeURL("/KFCservlet/" + "kfcdelvuserrpt.html" + "?" + FORM_PARAM_NEXT + "=" + nextIdxToken), viewDisplayed);

        // Display all eligible subscription items.
        for (int i = nextIdx; i < subscriptionListCount; ++i ) {
        	subscriptionEntry = getSubscriptionData(i);

        	// If not the same user
        	if (!userName.equals(subscriptionEntry.userName)) {
				// If not first user to be displayed, finish up current table.
				if (i != nextIdx) {
					writer.println("  </table>");
				}

                writer.println("<br><center><b>" + KFCallSubscriptions.escapeHtml(subscriptionEntry.vName) + "</b></center>");
                writer.println("  <table border=\"1\" width=\"23%\">");
                writer.println("    <tr>");
				writer.println("      <td width=\"7%\"><b>ID</b></td>");
				writer.println("      <td width=\"8%\"><b>Hr</b></td>");
				writer.println("      <td width=\"85%\"><b>Report Item</b></td>");
				writer.println("    </tr>");

				userName = subscriptionEntry.userName;
 				// The account heading counts as a row toward the page limit, as getNextIndex also
 				// counts it.
 				rowCount++;
			}

			writer.println("    <tr>");
            // The URL is the last field, so any commas it holds stay inside the URL when
            // deleteReport splits the value.
            writer.println("      <td width=\"7%\"><input type=\"checkbox\" name=\"" + FORM_PARAM_DEL_ITEM + "\" value=\"" + KFCallSubscriptions.escapeHtml(subscriptionEntry.userName + "," + subscriptionEntry.orgName + "," + subscriptionEntry.type + "," + subscriptionEntry.hour + "," + subscriptionEntry.url) + "\">" + servletMain.getApplicationName(subscriptionEntry.type) + "</td>");
            writer.println("      <td width=\"8%\">" + subscriptionEntry.hour + "</td>");
            writer.println("      <td width=\"85%\"><font size=2>" + KFCallSubscriptions.escapeHtml(formatURLforScrollDisplay(subscriptionEntry.url, MAX_PALM_URL_DISPLAY)) + "</font></td>");
            writer.println("    </tr>");

        	// Check if current iteraion has exceeded the maximum number of report items that
        	// can be displayed at a time.  If so break from loop.
        	rowCount++;
        	if (checkSubScroll(rowCount, MAX_PDA_SCROLL, i, subscriptionListCount)) {
        		break;
        	}
        }

		writer.println("  </table>");
        writer.println("</div>");

		// Setup the remove button.
		setAlignment();
        // If nextIdx is at or past the end of the list, no rows are written and the UnSubscribe
        // button is left out.
        if (rowCount > 0) {
        	writer.println("  <input type=\"Submit\" name=\"" + FORM_PARAM_DEL_REPORT + "\" value=\"UnSubscribe\">");
		}

		writeTrailer();
		writer.println("  </form>");
		writer.println("</div>");
		writer.println("</body>");
		writer.println("</html>");

		return true;
	}

	/**
	 * Method to build the list of subscriptions of all virtual accounts of the user.
	 *
	 *@return		true on success.
	 */
	public boolean buildSubscriptionList() {
		String tag = "[KFCdeleteVuserSubscription:buildSubscriptionList] ";
		KFCvirtualUser vUserList;
		// Each stored profile is read into a profile of its own, as deleteReport does.
		KFCprofile subProfile;
		String userName;
		String organization;
		String profileName;
		FileInputStream propStream;
		Properties props;
		KFCsubscriptionListEntry subscriptionEntry;
		KFCvirtualUserEntry vUserEntry;

		servletMain.debugLog(profile.getSessionId(), 2, tag, null);

		vUserList = new KFCvirtualUser(servletMain, writer, profile);

		// initialize user entries
		subscriptionList = new Vector(10, 10);

		// Virtual accounts are looked up under the session user's name and organization joined by
		// an underscore.
		if (!vUserList.buildVirtualProfileList(profile.userName + "_" + profile.organization)) {
			return false;
		}

		for (int i = 0; i < vUserList.getListCount(); ++i) {
			vUserEntry = vUserList.getListData(i);
			vUserEntry.printSelft(i);

			// A missing or unreadable profile file for any one account fails the whole list.
			profileName = KFCservlet.configPath + vUserEntry.profileName;

			props = new Properties();
			try {
				propStream = new FileInputStream(profileName);
				props.load(propStream);
				// Done with input file, close it.
				propStream.close();
			} catch (FileNotFoundException ex) {
				servletMain.debugLog(profile.getSessionId(), 1, tag, "Error: " + ex);
				return false;
			} catch (IOException ex) {
				servletMain.debugLog(profile.getSessionId(), 1, tag, "Error: " + ex);
				return false;
			}

			// Account user and organization are taken from the profile file name, not from the
			// session.
			userName = servletMain.getUserFromProfile(profileName);
			organization = servletMain.getOrgFromProfile(profileName);

			// Load the profile.
			subProfile = new KFCprofile(servletMain);
			if (servletMain.readStoredProfile(props, subProfile, userName, null, organization) != 0) {
			    servletMain.debugLog(profile.getSessionId(), 1, tag, "Error: " + "reading profile " + profileName);

			    return false;
			}

			// Properties.getProperty returns null when CUSTOMER_VNAME is absent, and that null
			// becomes the heading name.
			subProfile.vname = props.getProperty("CUSTOMER_VNAME");

			// Entries are appended in the account's auto-print order, keeping each account's
			// entries together.
			for (int j = 0; j < subProfile.getAutoPrintListCount(); ++j) {
                KFCsubscriptionEntry listEntry = subProfile.getAutoPrintData(j);
				subscriptionEntry = new KFCsubscriptionListEntry(profile, servletMain, userName, organization, subProfile.vname, listEntry.url, listEntry.reportType, listEntry.hour);
				subscriptionList.addElement(subscriptionEntry);

				subscriptionEntry.printSelf(j);
			}
		}

		subscriptionListCount = subscriptionList.size();
		return true;
	}

	/**
	 * Method return the next list subscription list index.
	 *
	 *@param indx	index of current subscription list.
	 *@return		next subscription list index.
	 */
	public int getNextIndex(int indx) {
        String tag = "[KFCdeleteVuserSubscription:getNextIndex] ";
        String nameIndex = " ";
        boolean topOfReport = false;
        int summaryCount = 0;
        int nextIdx = 0;
        int minTitleIdx;
        KFCsubscriptionListEntry subscriptionEntry;

        servletMain.debugLog(profile.getSessionId(), 2, tag, "Entry: idx=" + indx);

        // Special case.
        if (indx == 0) {
            topOfReport = true;
            viewDisplayed = "Top of Report";
        }

        // indx is advanced while counting the rows of a page.
        for (; indx < subscriptionListCount; ++indx) {
        	subscriptionEntry = getSubscriptionData(indx);

            // nameIndex starts as " ", so every page counts a heading for its first entry,
            // matching writeReport, which repeats the heading.
            if (nameIndex == null ? subscriptionEntry.vName != null : !nameIndex.equals(subscriptionEntry.vName)) {
            	// Title name is changing
                nameIndex = subscriptionEntry.vName;
                summaryCount++;
            }

            summaryCount++;

            if (summaryCount >= MAX_PDA_SCROLL) {
                break;
            }

            // Stop past the end of the list
            if (indx  > subscriptionListCount) {
                break;
            }
        }

        // Number of items left to be displayed, at most MAX_PDA_SCROLL
        minTitleIdx = subscriptionListCount - indx;
        if (minTitleIdx > MAX_PDA_SCROLL) {
            minTitleIdx = MAX_PDA_SCROLL;
        }
        // At this point, summaryCount is number of items requried to be displayed for the
        // maximum number of titles to be displayed.
        servletMain.debugLog(profile.getSessionId(), 2, tag, "subscriptionListCount=" + subscriptionListCount + " idx=" + indx + " count=" + summaryCount + " minIdx=" + minTitleIdx);

        // Continuing the example: from index 2 the loop stops at 3 and returns 4 ("Middle of
        // Report"). From 4 the loop runs off the end, indx equals the list count, and the next
        // index wraps back to 0 ("Bottom of Report").
        if ((indx + minTitleIdx) <= subscriptionListCount) {
            nextIdx = indx + 1;
			// The first page keeps the label "Top of Report" even when the whole list fits on it.
			if (!topOfReport) {
				if (indx == subscriptionListCount) {
					viewDisplayed = "Bottom of Report";
					nextIdx = 0;
				} else {
					viewDisplayed = "Middle of Report";
				}
			}
        } else {
            if (!topOfReport) {
                viewDisplayed = "Bottom of Report";
            }
        }

        servletMain.debugLog(profile.getSessionId(), 2, tag, "Exit: nextIdx="
			+ nextIdx);
        return nextIdx;
    }

	/**
	 * Method to remove a report.  Uses the selected form items, each holding
	 * user name, organization, report type, hour and URL.
	 *
	 *@return		true on success.
	 */
	public boolean deleteReport() {
	    String tag = "[KFCdeleteVuserSubscription:deleteReport] ";
		Enumeration formParms;
		String formParm;
		String[] values;
		String user;
		String orgName;
		String type;
		String url;
		String hour;
		int commaIndex;
		int commaIndex2;
		int commaIndex3;
		int commaIndex4;
		KFCprofile subscriptionProfile;
	    String profileName;
	    FileInputStream propStream;
		Properties props;

	    servletMain.debugLog(profile.getSessionId(), 2, tag, null);

		// Process all form parameters
		formParms = ((ServletRequest) profile.getRequest()).getParameterNames();

		// Every parameter named ITEM, matched without regard to case, is processed. The first
		// failure returns false, and profiles already written by then keep their removals.
		while (formParms.hasMoreElements()) {
			formParm = (String) formParms.nextElement();
			// Process all form parameters.
			if (formParm.compareToIgnoreCase(FORM_PARAM_DEL_ITEM) != 0) {
				continue;
			}

			// Extract user name, report type, and report hour from the select list value.
			values = ((ServletRequest) profile.getRequest()).getParameterValues(formParm);
			subscriptionProfile = profile;

            // Single selection
            if (values.length == 1) {
                // An empty value removes nothing, yet the profile is still written below.
                if (values[0].length() > 0) {
                	try {
						commaIndex = values[0].indexOf(',', 0);
						if (commaIndex == -1) {
							servletMain.debugLog(profile.getSessionId(), 1, tag, "Error: " + "invalid arguments - 1");
							return false;
						}

						commaIndex2 = values[0].indexOf(',', commaIndex+1);
						if (commaIndex2 == -1) {
							servletMain.debugLog(profile.getSessionId(), 1, tag, "Error: " + "invalid arguments - 2");
							return false;
						}

						commaIndex3 = values[0].indexOf(',', commaIndex2+1);
						if (commaIndex3 == -1) {
							servletMain.debugLog(profile.getSessionId(), 1, tag, "Error: " + "invalid arguments - 3");
							return false;
						}

						commaIndex4 = values[0].indexOf(',', commaIndex3+1);
						if (commaIndex4 == -1) {
							servletMain.debugLog(profile.getSessionId(), 1, tag, "Error: " + "invalid arguments - 4");
							return false;
						}

						user = values[0].substring(0, commaIndex);
						orgName = values[0].substring(commaIndex+1, commaIndex2);
						type = values[0].substring(commaIndex2+1, commaIndex3);
						hour = values[0].substring(commaIndex3+1, commaIndex4);
						url = values[0].substring(commaIndex4+1);
						servletMain.debugLog(profile.getSessionId(), 1, tag,
							"user<" + user + "> orgName<" + orgName + "> type<" + type
							+ "> hour<" + hour + "> url<" + url + ">");

						// If a V-user process the V-user's profile.
						if (user.startsWith("vuser")) {
							servletMain.debugLog(profile.getSessionId(), 1, tag, "Processing V-User<" + user + ">");

							if (!isListedVirtualUser(user, orgName)) {
								servletMain.debugLog(profile.getSessionId(), 1, tag, "Error: " + "unknown V-User<" + user + ">");
								return false;
							}

							subscriptionProfile = new KFCprofile(servletMain);

						    props = new Properties();
						    profileName = servletMain.buildProfileName(user, orgName, false);
						    try {
							    propStream = new FileInputStream(profileName);
							    props.load(propStream);
							    propStream.close();
							} catch (FileNotFoundException ex) {
								servletMain.debugLog(profile.getSessionId(), 1, tag, "Error: " + ex);
								return false;
							} catch (IOException ex) {
								servletMain.debugLog(profile.getSessionId(), 1, tag, "Error: " + ex);
								return false;
							}

							// Load the profile.
						    if (servletMain.readStoredProfile(props, subscriptionProfile, user, null, orgName) != 0) {
							    servletMain.debugLog(profile.getSessionId(), 1, tag, "Error: " + "reading profile " + profileName);

							    return false;
							}
						}

						// type and hour must be decimal integers for parseInt.
						if (!subscriptionProfile.removePrintRequestEntry(Integer.parseInt(type), Integer.parseInt(hour), url)) {
							servletMain.debugLog(profile.getSessionId(), 1, tag, "Error: " + "falied to remove element.");
							return false;
						}
                	} catch (IndexOutOfBoundsException ex) {
                		servletMain.debugLog(profile.getSessionId(), 1, tag, "Error: " + ex);
                		return false;
                	}
                }

				// Written after each parameter, so its removal is saved before the next one is
				// handled.
				if (!servletMain.writeStoredProfile(subscriptionProfile)) {
					return false;
				}
				continue;
			}

			// If we get here, form selection is multiple form item selection.
			for (int i = 0; i < values.length; ++i) {
				try {
					commaIndex = values[i].indexOf(',', 0);
					if (commaIndex == -1) {
						servletMain.debugLog(profile.getSessionId(), 1, tag, "Error: " + "invalid arguments - 1");
						return false;
					}

					commaIndex2 = values[i].indexOf(',', commaIndex+1);
					if (commaIndex2 == -1) {
						servletMain.debugLog(profile.getSessionId(), 1, tag, "Error: " + "invalid arguments - 2");
						return false;
					}

					commaIndex3 = values[i].indexOf(',', commaIndex2+1);
					if (commaIndex3 == -1) {
						servletMain.debugLog(profile.getSessionId(), 1, tag, "Error: " + "invalid arguments - 3");
						return false;
					}

					commaIndex4 = values[i].indexOf(',', commaIndex3+1);
					if (commaIndex4 == -1) {
						servletMain.debugLog(profile.getSessionId(), 1, tag, "Error: " + "invalid arguments - 4");
						return false;
					}

					user = values[i].substring(0, commaIndex);
					orgName = values[i].substring(commaIndex+1, commaIndex2);
					type = values[i].substring(commaIndex2+1, commaIndex3);
					hour = values[i].substring(commaIndex3+1, commaIndex4);
					url = values[i].substring(commaIndex4+1);

					// If a V-user process the V-user's profile.
					if (user.startsWith("vuser")) {
						servletMain.debugLog(profile.getSessionId(), 1, tag, "Processing V-User<" + user + ">");

						if (!isListedVirtualUser(user, orgName)) {
							servletMain.debugLog(profile.getSessionId(), 1, tag, "Error: " + "unknown V-User<" + user + ">");
							return false;
						}

						subscriptionProfile = new KFCprofile(servletMain);

					    props = new Properties();
					    profileName = servletMain.buildProfileName(user, orgName, false);
					    try {
						    propStream = new FileInputStream(profileName);
						    props.load(propStream);
						    propStream.close();
						} catch (FileNotFoundException ex) {
							servletMain.debugLog(profile.getSessionId(), 1, tag, "Error: " + ex);
							return false;
						} catch (IOException ex) {
							servletMain.debugLog(profile.getSessionId(), 1, tag, "Error: " + ex);
							return false;
						}

						// Load the profile.
					    if (servletMain.readStoredProfile(props, subscriptionProfile, user, null, orgName) != 0) {
						    servletMain.debugLog(profile.getSessionId(), 1, tag, "Error: " + "reading profile " + profileName);

						    return false;
						}
					}

					if (!subscriptionProfile.removePrintRequestEntry(Integer.parseInt(type), Integer.parseInt(hour), url)) {
						servletMain.debugLog(profile.getSessionId(), 1, tag, "Error: " + "falied to remove element.");
						return false;
					}
            	} catch (IndexOutOfBoundsException ex) {
            		servletMain.debugLog(profile.getSessionId(), 1, tag, "Error: " + ex);
            		return false;
            	}

				if (!servletMain.writeStoredProfile(subscriptionProfile)) {
					return false;
				}
			}
		}

	    return true;
	}

	/**
	 * Method to get a subscription list entry.
	 *
	 *@param indx index of entry in sublist array.
	 *@return    entry from array.
	 */
	public KFCsubscriptionListEntry getSubscriptionData(int indx) {
	   	// Valid indexes run from 0 to subscriptionListCount - 1 once buildSubscriptionList has
	   	// run. Vector.elementAt throws ArrayIndexOutOfBoundsException outside that range.
	   	return((KFCsubscriptionListEntry) subscriptionList.elementAt(indx));
	 }

	/**
	 * Method to check that a virtual account belongs to the session user.
	 *
	 *@param user		virtual account user name.
	 *@param orgName	virtual account organization.
	 *@return		true if the account is one of the session user's virtual accounts.
	 */
	private boolean isListedVirtualUser(String user, String orgName) {
		// The list is rebuilt on each call, so it matches the stored profiles at that moment. A
		// list that cannot be built counts as not listed.
		KFCvirtualUser vUserList = new KFCvirtualUser(servletMain, writer, profile);

		if (!vUserList.buildVirtualProfileList(profile.userName + "_" + profile.organization)) {
			return false;
		}

		for (int i = 0; i < vUserList.getListCount(); ++i) {
			String name = KFCservlet.configPath + vUserList.getListData(i).profileName;
			// Both user and organization must match exactly, case included.
			if (user.equals(servletMain.getUserFromProfile(name))
				&& orgName.equals(servletMain.getOrgFromProfile(name))) {
				return true;
			}
		}

		return false;
	}

}
