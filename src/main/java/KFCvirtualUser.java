/*
 * Handles a servlet page where the signed-in user attaches their last report request, at a chosen
 * hour, to a virtual account. An existing account can be picked, or a new one can be added in one
 * step. writeReport first runs createVirtualUser when the add button was sent. It then rebuilds
 * vUserList by scanning vuser*.ini files in the configuration directory. Next it runs
 * selectVirtualUser, which looks names up in that list, when the subscribe button was sent.
 * Finally it writes two HTML forms. The list accessors read vUserList, so buildVirtualProfileList
 * must have run before any of them is called.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Properties;
import java.util.Vector;

/**
 * Page handler built on KFCreport, whose setHelpName, writeHeader, writeTrailer and
 * writeErrorReport frame the output written here.
 */
public class KFCvirtualUser extends KFCreport {
	/**
	 * Form field names are shared by the HTML written in writeReport and by the getFormParameter
	 * lookups, so each pair must stay in step.
	 */
	private static final String FORM_PARAM_SEL_BUTTON = "SELBUTTON";
	private static final String FORM_PARAM_ADD_BUTTON = "ADDBUTTON";
	private static final String FORM_PARAM_SELUSER = "SELUSER";	
	private static final String FORM_PARAM_HOUR = "HOUR";	
	private static final String FORM_PARAM_ADDNAME = "ADDNAME";		
	private static final String FORM_PARAM_ADDDESKTOP = "DESKTOP_ADDR";	
	private static final String FORM_PARAM_MAILFORMAT = "MAILFORMAT";
	private static final String FORM_PARAM_DESKTOP_ALERTS = "DESKTOP_ALERTS";		
	private static final String FORM_PARAM_DESKTOP_ALERT_AGE = "DESKTOPALERTAGE";		
	/**
	 * These values are used both as radio button values and as the case-insensitive match in
	 * createVirtualUser.
	 */
	private static final String KFC_CONSENSUS_ALERT_NAME = "Consensus";
	private static final String KFC_LOCATION_ALERT_NAME = "Location";
	/**
	 * Kept in this class's own fields, alongside whatever KFCreport stores from the same
	 * constructor arguments.
	 */
	private PrintWriter writer;
	private KFCservlet servletMain;
	private KFCprofile profile;	
	/**
	 * Holds KFCvirtualUserEntry objects. It is null until buildVirtualProfileList first runs, and
	 * each run replaces it with a new Vector.
	 */
	private Vector vUserList;
	/**
	 * Set by createVirtualUser and selectVirtualUser before they return false, and shown by
	 * writeReport as the error text.
	 */
	String statusMsg = null;	
    /**
     * Raw listing of the configuration directory from the most recent scan, including files that
     * are not vuser ini files.
     */
    private File[] fileList;
    
	public KFCvirtualUser(KFCservlet main,PrintWriter out,KFCprofile profile) {		
		super(main,out,profile);		
	    String prefix = "[KFCvirtualUser:KFCvirtualUser] ";
		servletMain = main;
		this.profile = profile;
		servletMain.debugLog(profile.getSessionId(),2,prefix,null);		
		writer = out;
	}
	
	
	/**
	 * Returns true on every path, including those that end by writing an error page instead of the
	 * forms.
	 */
	public boolean writeReport(byte[] col, String logo) {
		servletMain.debugLog(profile.getSessionId(),2,"[KFCvirtualUser:writeReport] ",null);
		String statusHour = null;
		String indentStr = "&nbsp;&nbsp;&nbsp;&nbsp;";
		
		int optionCount = 0;
		
		// Set HTML Help File Name
		setHelpName("/kfoaddvirtsub.htm");
		
		servletMain.printFormParms(profile);		
		
		// Did they hit the "ADDBUTTON"?
		String addButtonField = null;
		// The add case runs before the list is built, so the directory scan below happens after
		// any profile write this request makes.
		if ((addButtonField = servletMain.getFormParameter(FORM_PARAM_ADD_BUTTON,profile)) != null) {
			// Yes, add the virtual user.
			if (!createVirtualUser()) {
				// Only the error page is written; the forms are not shown again after a failed
				// add.
				writeErrorReport(null,statusMsg,false);
				return true;
			}							
		}
		
		// Build the virtual user list
		if (!buildVirtualProfileList(null)) {
			writeErrorReport(null,"Error building virtual user file list.",false);
			return true;
		}		
		
		// Check for a subscribe case...
		String selectButtonField = null;
		// The subscribe case must follow the list build because selectVirtualUser resolves the
		// chosen name through vUserList.
		if ((selectButtonField = servletMain.getFormParameter(FORM_PARAM_SEL_BUTTON,profile)) != null) {
			// Yes, subscribe to existing virtual user.
			if (!selectVirtualUser()) {
				writeErrorReport(null,statusMsg,false);
				return true;
			}			
		}
		
		// Write out the current report.
		writeHeader(null,"vuserinfo","Subscribe a Virtual Account",null);
		
		writer.println("<font size=2> Select an existing Virtual Account or add a new Virtual Account.</font>");
		
		// Write the form header
		writer.println("<form method=\"GET\" action=\"" +
		 					profile.getResponse().encodeURL("/KFCservlet/" + "kfcvuser.html") +
		 					"\">");
		writer.println(" <div align=left>");
		writer.println("    <b>Select Virtual Account</b><br>");
		// Shows three rows at a time. Only entries owned by the current user appear as options.
		writer.println("\t<select name=\"" + FORM_PARAM_SELUSER + "\" size=3>");								
	
		// Parent key in the same user_organization form that createVirtualUser stores. For
		// example, user ann in organization sales gives ann_sales.
		String userMatch = new String(profile.userName+"_"+profile.organization);		
		for (int i = 0; i < getListCount(); i++) {
			// Each entry's parentName comes from CUSTOMER_PARENT_USER, so only accounts created
			// under this key are offered.
			if (userMatch.equals(getListData(i).parentName)) {
				writer.println("\t <option><font size=2>" +
								getListData(i).vUserName +
								"</font></option>");
				optionCount++;						
			}
		}
		
		// Let the user know if no virtual user entries were found.
		if (optionCount == 0) {
			// Placeholder so the select box is never empty when the user has no virtual accounts.
			writer.println("\t <option><font size=2> Empty... </font></option>");
		}
		
		writer.println("\t</select><br>");		
		
		// Prompt for the scheduled hour
		writer.println("    Select Hour");
		writer.println("    <font size=2>");
		writer.println("    <select size=\"1\" name=\"" + FORM_PARAM_HOUR + "\">");
		
		// Hours 00 to 23, with 08 preselected. The chosen text is later passed to
		// Integer.parseInt, so 08 becomes 8.
		writer.println("    <option>00</option>");
		writer.println("    <option>01</option>");
		writer.println("    <option>02</option>");
		writer.println("    <option>03</option>");
		writer.println("    <option>04</option>");
		writer.println("    <option>05</option>");
		writer.println("    <option>06</option>");
		writer.println("    <option>07</option>");
		writer.println("    <option SELECTED>08</option>");
		writer.println("    <option>09</option>");
		writer.println("    <option>10</option>");
		writer.println("    <option>11</option>");
		writer.println("    <option>12</option>");
		writer.println("    <option>13</option>");
		writer.println("    <option>14</option>");
		writer.println("    <option>15</option>");
		writer.println("    <option>16</option>");
		writer.println("    <option>17</option>");
		writer.println("    <option>18</option>");
		writer.println("    <option>19</option>");
		writer.println("    <option>20</option>");
		writer.println("    <option>21</option>");
		writer.println("    <option>22</option>");
		writer.println("    <option>23</option>");
							
		// The zone label names the time zone the scheduled hour refers to.
		writer.println("    </select>" + KFCservlet.timeZoneName + "<BR>");
		writer.println("    </font>");		
		
		// Submit button.
		writer.println("  <input type=\"SUBMIT\" value=\"Subscribe\" name=\"" + 
						FORM_PARAM_SEL_BUTTON + "\">");
				
		writer.println(" </div>");
		writer.println("</form>");		
		
		// Prompt for the virtual user name
		writer.println("<form method=\"GET\" action=\"" +
		 					profile.getResponse().encodeURL("/KFCservlet/" + "kfcvuser.html") +
		 					"\">");
		// Second, independent form. A browser submits only the fields of the form whose button was
		// pressed, so the two HOUR selects never arrive together.
		writer.println(" <div align=left>");	
		writer.println("\t<b>Add Virtual Account</b><br>");
		// This name is cleaned and validated in createVirtualUser before it is stored.
		writer.println("    Account Name: <input type=\"TEXT\" name=\"" + FORM_PARAM_ADDNAME + "\" size=\"32\"><BR>");
		
		// Prompt for the alert email address
		writer.println("    Desktop Email: <input type=\"TEXT\" name=\"" + 
						FORM_PARAM_ADDDESKTOP + "\" size=\"32\"><br>");	
		
		// Prompt for the alert mail format type.
		writer.println(indentStr + "Email Format");				
		// HTML is checked by default. createVirtualUser maps HTML to format 2, PDA to 3 and
		// anything else, including TEXT, to 1.
		writer.println("    <input type=\"radio\" CHECKED value=\"HTML\" name=\"" +
						FORM_PARAM_MAILFORMAT + "\">HTML");
		writer.println("    <input type=\"radio\" value=\"TEXT\" name=\"" +
						FORM_PARAM_MAILFORMAT + "\">Text");
		writer.println("    <input type=\"radio\" value=\"PDA\" name=\"" +
						FORM_PARAM_MAILFORMAT + "\">PDA<br>");		
						
		// Prompt for alert type.
		writer.println(indentStr + "Alert :");						
		// The default None value matches neither alert name, so createVirtualUser leaves both
		// desktop alert flags false. The repeat-age field that follows defaults to 30 minutes and
		// must parse as an integer.
		writer.println("<input type=\"RADIO\" name=\""
						+ FORM_PARAM_DESKTOP_ALERTS	+ "\" value=\""
						+ KFC_CONSENSUS_ALERT_NAME + "\" >" + KFC_CONSENSUS_ALERT_NAME
						+ "<input type=\"RADIO\" name=\""
						+ FORM_PARAM_DESKTOP_ALERTS
						+ "\" value=\""
						+ KFC_LOCATION_ALERT_NAME
						+ "\" >" + KFC_LOCATION_ALERT_NAME
						+ "<input type=\"RADIO\" name=\""
						+ FORM_PARAM_DESKTOP_ALERTS + "\" value=\""
						+ "NONE" + "\" CHECKED>" + "None<BR>");
		 
		 
		 
		// Prompt for alert age.
		writer.println(indentStr +
						"Repeat Alert if Raised (min) <input type=\"text\" name=\"" +
						FORM_PARAM_DESKTOP_ALERT_AGE + "\" size=\"2\" value=\"" + 
						30 + "\">" +
						"<BR>");	
		

		// Prompt for the scheduled hour
		writer.println("    Select Hour");
		// Same field name as the hour select in the subscribe form; only this form's copy is sent
		// with the add button.
		writer.println("    <font size=2>");
		writer.println("    <select size=\"1\" name=\"" + FORM_PARAM_HOUR + "\">");
		
		writer.println("    <option>00</option>");
		writer.println("    <option>01</option>");
		writer.println("    <option>02</option>");
		writer.println("    <option>03</option>");
		writer.println("    <option>04</option>");
		writer.println("    <option>05</option>");
		writer.println("    <option>06</option>");
		writer.println("    <option>07</option>");
		writer.println("    <option SELECTED>08</option>");
		writer.println("    <option>09</option>");
		writer.println("    <option>10</option>");
		writer.println("    <option>11</option>");
		writer.println("    <option>12</option>");
		writer.println("    <option>13</option>");
		writer.println("    <option>14</option>");
		writer.println("    <option>15</option>");
		writer.println("    <option>16</option>");
		writer.println("    <option>17</option>");
		writer.println("    <option>18</option>");
		writer.println("    <option>19</option>");
		writer.println("    <option>20</option>");
		writer.println("    <option>21</option>");
		writer.println("    <option>22</option>");
		writer.println("    <option>23</option>");
							
		writer.println("    </select>" + KFCservlet.timeZoneName);
		writer.println("    </font><br><br>");						
		writer.println(" </div>");			
				
		
		// Pressing this sends ADDBUTTON, so createVirtualUser both creates the profile and
		// attaches the current report request in one submission.
		writer.println("    <input type=\"SUBMIT\" value=\"Add+Subscribe\" name=\"" + 
							FORM_PARAM_ADD_BUTTON + "\">");																		
							
			
		// Complete the HTML response.		
		writeTrailer(null,0);
		writer.println("</form>");		
		writer.println("</body>");
		writer.println("</html>");
		return(true);
	}
	
	/**
	 * Rebuilds vUserList from vuser*.ini files in the configuration directory. A null filterParent
	 * keeps every entry; otherwise only entries whose CUSTOMER_PARENT_USER equals it are kept. The
	 * first unreadable file or missing key stops the whole scan with false, leaving the list
	 * partly filled.
	 */
	public boolean buildVirtualProfileList(String filterParent) {
	    String prefix = "[KFCvirtualUser:buildVirtualProfileList] ";
	    servletMain.debugLog(profile.getSessionId(),2,prefix,"Entry: " + filterParent);
	    
        File dir = null;
	    Properties configProperties = null;
	    
	    // Allocate memory for user profile list.
		vUserList = new Vector(10,10);	    	    
			    
		// Fetch list of files from disk.
	    try { 
	        // new File throws NullPointerException for a null path, which is how an unset
	        // configPath is caught here.
	        dir = new File(KFCservlet.configPath); 
	    } catch (NullPointerException e) {
	        servletMain.debugLog(profile.getSessionId(),1,prefix,"Error: " + e);
	    	return(false);
	    }	       

	    // Get the files from the configuration directory.
	    if ((fileList = dir.listFiles()) == null) {
	        // listFiles gives null when the path is not a directory or cannot be read. Entry order
	        // follows the listing, which Java does not guarantee.
	        servletMain.debugLog(profile.getSessionId(),1,prefix,"Error: getting file list.");		
	        return(false);
	    }	    			    
	    
	    // Walk through the list of files looking for configuration files.
	    for (int i = 0; i < fileList.length; i++) {
			String fName = fileList[i].getName();
			// Look for a filename that begins with 'vuser' and ends with '.ini'
			if (fName.startsWith("vuser") && fName.endsWith(".ini")) {
	    		try {
	    			configProperties = new Properties();
	    			// Load the configuration properties.
	    			try {
		    		    // The path is plain concatenation, so configPath must already end with a
		    		    // path separator.
		    		    FileInputStream in = new FileInputStream(KFCservlet.configPath + fName);
		    			try {
		    				configProperties.load(in);
		    			} finally {
		    				// Closing in finally releases the file even when load throws.
		    				in.close();
		    			}
		    		} catch (FileNotFoundException e) {
	    		        servletMain.debugLog(profile.getSessionId(),1,prefix,"Error: " + e);		
	    		        return(false);
		    		} catch (IOException e) {
	    		        servletMain.debugLog(profile.getSessionId(),1,prefix,"Error: " + e);		
	    		        return(false);
		    		}
		    			    			    			    		    	    		    				    			
		    		// Pull the vuser name out of the configuration data.
		    		String vName = configProperties.getProperty("CUSTOMER_VNAME");
		    		// A file without CUSTOMER_VNAME ends the whole scan rather than being skipped.
		    		if (vName == null) {
	    		        servletMain.debugLog(profile.getSessionId(),2,prefix,"Error: could not determine virtual user name.");    		        		    			
		    			return(false);
		    		}
		    		
		    		// Pull the parent name out of the configuration data.
		    		String parentName = configProperties.getProperty("CUSTOMER_PARENT_USER");
		    		if (parentName == null) {
	    		        servletMain.debugLog(profile.getSessionId(),2,prefix,"Error: could not determine parent name.");    		        				    				
		    			return(false);
		    		}
		    		
		    		// Is this an entry that should be filtered out?
		    		if ((filterParent != null) && (!filterParent.equals(parentName))) {
		    		    // Filtered entries are only logged; they never enter the list.
		    		    servletMain.debugLog(profile.getSessionId(),2,prefix,"Skipping v-account " + vName);		    		    
		    		} else {
		    			// The profile name stored is the bare ini file name, which
		    			// selectVirtualUser later splits into user and organization.
		    			KFCvirtualUserEntry vUserEntry = new KFCvirtualUserEntry(profile,servletMain,fName,vName,parentName);
		    			
		    			// Add the entry to the list.
		    			try {
		    				vUserList.addElement(vUserEntry);
		    				servletMain.debugLog(profile.getSessionId(),2,prefix,"Entry added.");		    		    	
		    			} catch(ArrayIndexOutOfBoundsException e) {
		    			    servletMain.debugLog(profile.getSessionId(),1,prefix,"Error: " + e.toString());		    			    			    			    			    			    		    	
		    				return(false);
		    			}	    			
		    		}
				} catch (SecurityException e) {
				    // Thrown by FileInputStream when a security manager denies read access.
				    servletMain.debugLog(profile.getSessionId(),1,prefix,"Error: " + e);		    			    			    			    			
				    return(false);
				}				
			}						
		}
		
		return(true);
	}
	
	/**
	 * Builds a new profile from the add form and the current session. It attaches the session's
	 * last report request at the chosen hour and writes the profile with writeStoredProfile. Each
	 * check that fails sets statusMsg and returns false, and nothing is stored before that final
	 * write.
	 */
	public boolean createVirtualUser() {
		String prefix = "[KFCvirtualUser:createVirtualUser] ";
		servletMain.debugLog(profile.getSessionId(),2,prefix,null);
		
		// Create a temporary profile entry for the virtual user.
		KFCprofile userProfile = new KFCprofile(servletMain);		
		
		// Set the administrator properties of the virtual user.
		userProfile.userName = profile.userName;
		// All alert flags start cleared so that only the alert chosen below can be turned on.
		userProfile.administrator = false;
		userProfile.alertDesktopLoc = false;
		userProfile.alertDesktopBus = false;	
		userProfile.alertMobileLoc = false;
		userProfile.alertMobileBus = false;	
		
		// Default to HTML mail format.
		userProfile.mailFormatType = 2;				
		
		// Fetch the vuser name from the form.
		String vUserName = null;
		if ((vUserName = servletMain.getFormParameter(FORM_PARAM_ADDNAME, profile)) == null) {
			statusMsg = "Error: Virtual User name required.";
	        servletMain.debugLog(profile.getSessionId(),1,prefix,statusMsg);		    			    			    						
			return(false);
		}
		
		// The cleaned value is what gets validated and stored.
		vUserName = servletMain.cleanInput(vUserName);
		// Unlike the other failures, a validation failure is reported only through statusMsg, with
		// no debug log.
		if (!servletMain.validateInput(vUserName)) {
			statusMsg = "Error: Input validation failed.";	        			
			return(false);			
		}
		
		userProfile.vname = vUserName;		
		
		// Fetch the hour from the form.
		String vHour = null;
		// The hour is only checked for presence here; it is parsed when the print request is
		// added.
		if ((vHour = servletMain.getFormParameter(FORM_PARAM_HOUR, profile)) == null) {
			statusMsg = "Error: Hour selection required.";
	        servletMain.debugLog(profile.getSessionId(),1,prefix,statusMsg);		    			    			    									
			return(false);
		}		
		
		// Fetch the alert email address from the form.		
		String alertAddr = null;
		if ((alertAddr = servletMain.getFormParameter(FORM_PARAM_ADDDESKTOP, profile)) == null) {
			statusMsg = "Error: Virtual User e-mail address required.";
	        servletMain.debugLog(profile.getSessionId(),1,prefix,statusMsg);		    			    						
			return(false);			
		}					
		
		// Fetch the mail format for alerts.
		String mailFormatType = null;
		if ((mailFormatType = servletMain.getFormParameter(FORM_PARAM_MAILFORMAT, profile)) == null) {
			statusMsg = "Error: Virtual User e-mail format required.";
	        servletMain.debugLog(profile.getSessionId(),1,prefix,statusMsg);							
			return(false);			
		}			
		
		// Set the fetched properties.		
		userProfile.email = alertAddr; 		
		// Matching ignores case. For example, Pda gives 3 and text gives 1.
		if (mailFormatType.equalsIgnoreCase("HTML")) {
			userProfile.mailFormatType = 2;			
		} else if (mailFormatType.equalsIgnoreCase("PDA")) {
			userProfile.mailFormatType = 3;			
		} else {
			userProfile.mailFormatType = 1;
		}
		
		// Determine what type of alert to use.
		String alertType = null;
		// When the field is missing or holds None, both desktop alert flags stay false from the
		// defaults above.
		if ((alertType = (servletMain.getFormParameter(FORM_PARAM_DESKTOP_ALERTS, profile))) != null) {
			if (alertType.equalsIgnoreCase(KFC_CONSENSUS_ALERT_NAME)) {
				userProfile.alertDesktopBus = true;
			} else if (alertType.equalsIgnoreCase(KFC_LOCATION_ALERT_NAME)) {
				userProfile.alertDesktopLoc = true;
		    }
		}		    	
		
		// Retrieve the desktop alert age.
	    String desktopAlertAge = null;
	    // When the field is absent, desktopAlertAge keeps whatever value the new KFCprofile
	    // started with. For example, the default 30 becomes the integer 30.
	    if ((desktopAlertAge = servletMain.getFormParameter(FORM_PARAM_DESKTOP_ALERT_AGE, profile)) != null) {
	       try {
	           userProfile.desktopAlertAge = Integer.parseInt(desktopAlertAge);
	       } catch (NumberFormatException e) {
	           statusMsg = "Error: Repeat alert minutes must be a number.";
	           servletMain.debugLog(profile.getSessionId(),1,prefix,statusMsg);
	           return(false);
	       }
	    }		

		// Add the customer's scheduled report request to their profile.
		if (!userProfile.addPrintRequestEntry(profile.lastReportRequest,Integer.parseInt(vHour),profile.selectedLocation,profile.selectedURL)) {
			// The request, location and URL come from the parent's session, so the new account
			// subscribes to what the parent last requested.
			statusMsg = "Error: Critical, adding element.";
	        servletMain.debugLog(profile.getSessionId(),1,prefix,statusMsg);		    											
			return(false);										
		} 
		
		// Add the parent name and organization to the newly created profile.
		userProfile.organization = profile.organization;
		// Produces the same user_organization key that writeReport and selectVirtualUser compare
		// with CUSTOMER_PARENT_USER when the profile is listed again.
		userProfile.parent = new String(profile.userName + "_" + profile.organization);
		
		// Update the virtual user's profile.
		if (!servletMain.writeStoredProfile(userProfile)) {
			// Unlike the earlier failures, no debug log is written here.
			statusMsg = "Error: Critical, contact administrator.";
			return(false);						
		}				
		return(true);
	}
	
	/**
	 * Resolves the selected virtual name to a profile file through vUserList, so
	 * buildVirtualProfileList must have run first. It then reads that stored profile, appends the
	 * parent's last report request at the chosen hour, and writes the profile back.
	 */
	public boolean selectVirtualUser() {
		String prefix = "[KFCvirtualUser:selectVirtualUser] ";
		servletMain.debugLog(profile.getSessionId(),2,prefix,null);		
		Properties readProperties = new Properties();
		String vUserName = null;		
		
		// Create a temporary profile entry for the virtual user.
		KFCprofile userProfile = new KFCprofile(servletMain);			
		
		// Fetch the vuser name from the form.
		if ((vUserName = servletMain.getFormParameter(FORM_PARAM_SELUSER, profile)) == null) {
			statusMsg = "Error: Virtual User name required.";
	        servletMain.debugLog(profile.getSessionId(),1,prefix,statusMsg);		    			    			    						
			return(false);
		}
		
		// Fetch the hour from the form.
		String vHour = null;
		if ((vHour = servletMain.getFormParameter(FORM_PARAM_HOUR, profile)) == null) {
			statusMsg = "Error: Hour selection required.";
	        servletMain.debugLog(profile.getSessionId(),1,prefix,statusMsg);		    			    			    									
			return(false);
		}				
		
		// Map the virtual user name to an actual profile name owned by this parent.
		String profileName = null;
		// Requiring the parent key means only accounts owned by the current user can be resolved,
		// even when another parent uses the same virtual name.
		String parentMatch = profile.userName + "_" + profile.organization;
		for (int i = 0; i < getListCount(); i++) {
			KFCvirtualUserEntry vEntry = getListData(i);
			if (vEntry.vUserName.equals(vUserName) && parentMatch.equals(vEntry.parentName)) {
				profileName = vEntry.profileName;
				// The first matching entry wins; later duplicates with the same name and parent
				// are ignored.
				break;
			}
		}
		if (profileName == null) {
			statusMsg = "Error: contact administrator.";	        
	        servletMain.debugLog(profile.getSessionId(),1,prefix,"Error: could not determine profile name.");    		        		    			
			return(false);	// Could not map the vuser to a profile name.
		}
		
		// Determine the user and organization name from the profile name.
		String userName = servletMain.getUserFromProfile(profileName);
		String orgName = servletMain.getOrgFromProfile(profileName);
		
		servletMain.debugLog(profile.getSessionId(),2,prefix,"vUserName=" + vUserName + 
		                                                                  " vHour=" + vHour +
		                                                                  " profileName=" + profileName +
		                                                                  " userName=" + userName + 
		                                                                  " orgName=" + orgName);		                                                                  
		
		// Read the users stored profile.
		if (servletMain.readStoredProfile(readProperties,userProfile,userName,null,orgName) != 0) {
			// readStoredProfile signals success with 0; any other value counts as failure.
			statusMsg = "Error: contact administrator.";
	        servletMain.debugLog(profile.getSessionId(),1,prefix,"Error: reading stored profile.");    		        		    			        	
			return(false);
		}
		
		// Add the customer's scheduled report request to their profile.
		if (!userProfile.addPrintRequestEntry(profile.lastReportRequest,Integer.parseInt(vHour),profile.selectedLocation,profile.selectedURL)) {
			// A refused entry is not reported. The method returns true without writing the profile
			// and leaves statusMsg unset, so writeReport shows the normal page.
			return(true);
		} 
		
		// Update the virtual user's profile.
		if (!servletMain.writeStoredProfile(userProfile)) {
			statusMsg = "Error: contact administrator.";
	        servletMain.debugLog(profile.getSessionId(),1,prefix,"Error: storing profile.");    		        		    			        		
			return(false);						
		}				
		
		return(true);		
	}
	
	/**
	 * Requires vUserList to have been built by buildVirtualProfileList.
	 */
	public int getListCount() {
		return(vUserList.size());		
	}
	
	/**
	 * Returns the field itself, so changes a caller makes are seen by every accessor here.
	 */
	public Vector getVirtualUserList() {
		return(vUserList);		
	}	
	
	public KFCvirtualUserEntry getListData(int index) {
		// Vector.elementAt throws ArrayIndexOutOfBoundsException for an index outside 0 to size
		// minus 1.
		return((KFCvirtualUserEntry)vUserList.elementAt(index));				
	}
	
	public boolean deleteListData(int index) {
	    String prefix = "[KFCvirtualUser:deleteListData] ";
	    servletMain.debugLog(profile.getSessionId(),2,prefix,null);
		try {
			// Later entries shift down by one, so indexes saved before this call no longer point
			// at the same entries.
			vUserList.removeElementAt(index);
			return(true);
		} catch(ArrayIndexOutOfBoundsException e) {
		    servletMain.debugLog(profile.getSessionId(),1,prefix,"Error: " + e.toString());		    		
		    return(false);
		}
	}
	
	/**
	 * Matches on virtual name only, whatever the parent, and returns the first match's file name,
	 * or null when none matches.
	 */
	public String getProfileFromVuser(String vUserName) {
		servletMain.debugLog(profile.getSessionId(),2,"[KFCvirtualUser:getProfileFromVuser] ",null);		
		KFCvirtualUserEntry vEntry;
		
		// Search the vuser list for a match on vuser names.
		String pName = null;		
		for (int i = 0; i < getListCount(); i++) {			
			vEntry = getListData(i);
			if (vEntry.vUserName.equals(vUserName)) {
				pName = vEntry.profileName;
				break;
			}
		}		
		
		return(pName);
	}						
}
