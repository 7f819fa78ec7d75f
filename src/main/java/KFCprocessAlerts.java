/*
 * Takes an alert request string, parses its comma-separated KEY=value fields on a background
 * thread and mails alerts to each stored user profile that qualifies. writeReport stores the
 * request in queryString and calls start, which creates a thread to execute run only when no
 * thread exists yet for this object. run parses the fields, decides whether the alert is
 * continuing, and hands everything to sendAlerts. sendAlerts walks each .ini profile in the config
 * directory, filters by distribution and user preferences, mails desktop and mobile alerts subject
 * to per-profile aging times, and writes the sent times back. isLocAlert separately asks the
 * collector for alert data and classifies how many locations are in a location-status alarm.
 */
import java.io.File;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Properties;

/**
 * <code>KFCprocessAlerts</code>
 * Processes alert requests and mails the alerts to the subscribed users.
 */
public class KFCprocessAlerts extends KFCreport implements Runnable
{
	private static final int ALERT_STATUS_FOUND			= 1;
	private static final int ALERT_STATUS_NOT_FOUND		= 2;
	private static final int ALERT_STATUS_CONTINUE		= 3;

	private static final int SEND_ALERT_NO				= 0;
	private static final int SEND_ALERT_RAISE			= 1;
	private static final int SEND_ALERT_CONTINUE		= 2;

	/**
	 * Cap on failed sends: the profile loop in sendAlerts keeps going while the error count is at
	 * most this value, so it stops once the sixteenth failure is counted.
	 */
	private static final int MAX_ALERT_SENT_ERRORS		= 15;

	/**
	 * Status 200 counts as good: it never makes an alert continuing, it suppresses mobile mail and
	 * it skips writing the profile back.
	 */
	public static final int HTTP_STATUS_GOOD			= 200;
	/**
	 * 446, 447 and 448 are the location status codes: they bypass the distribution check, select
	 * the location-style desktop mail and suppress mobile mail, while isLocAlert counts only 446
	 * and 448 as a location alarm.
	 */
	public static final int HTTP_STATUS_LOC_NOT_RESP	= 446;
	public static final int HTTP_STATUS_LOC_NOW_RESP	= 447;
	public static final int HTTP_STATUS_LOC_SHUTDOWN	= 448;
	public static final int HTTP_STATUS_LOC_STARTED		= 449;
	public static final int HTTP_STATUS_IGNORE40		= 40;
	public static final int HTTP_STATUS_IGNORE41		= 41;
	public static final int HTTP_STATUS_IGNORE44		= 44;
	public static final int HTTP_STATUS_IGNORE49		= 49;
	
	/**
	 * Return values of isLocAlert.
	 */
	public static final int ALERT_NONE					= 0;
	public static final int ALERT_ALL_LOC				= 1;
	public static final int ALERT_MIX_STATUS			= 2;

	private KFCmail mailer;
	private PrintWriter writer;
	private KFCservlet servletMain;
	private KFCprofile profile;
        private KFCalertAvaEntry alertElm;
	/**
	 * Set by writeReport under the object lock and read by run on the worker thread.
	 */
	private String queryString;
	/**
	 * Created by start when it is null; nothing here clears it, so later start calls do not create
	 * another thread.
	 */
	private Thread runner;
	private int searchIndex;
	/**
	 * Set by run when the request repeats an unresolved bad status; sendAlerts reads it to age out
	 * desktop mail and to suppress mobile mail.
	 */
	private boolean alertContinue;

	/**
	 * construct a <code>KFCprocessAlerts</code> object
	 */
	public KFCprocessAlerts( KFCservlet servletMain,
							 PrintWriter writer,
							 KFCprofile profile )
	{
		super( servletMain, writer, profile );

		queryString = null;
		runner = null;
		searchIndex = 0;
		alertContinue = false;

		String logTag = "[KFCprocessAlerts:KFCprocessAlerts] ";

		this.servletMain = servletMain;
		this.profile = profile;
		this.servletMain.debugLog(profile.getSessionId(), 2, logTag, "Entry:");
		this.writer = writer;
	}

	/**
	 * Start the processing thread if it is not already running
	 */
	public void start()
	{
		String logTag = "[KFCprocessAlerts:start] ";

		servletMain.debugLog(profile.getSessionId(), 2, logTag, null);

		// run executes on the new thread, so writeReport returns without waiting for any mail to
		// be sent.
		if ( runner == null )
		{
			runner = new Thread(this);
			runner.start();
		}

		servletMain.debugLog(profile.getSessionId(), 2, logTag, "Exit:");
	}

	/**
	 * Parse the alert request and send the alerts
	 */
	public void run()
	{
		String logTag = "[KFCprocessAlerts:run] ";

		servletMain.debugLog(profile.getSessionId(), 2, logTag, null);

		int i, recordStart, recordEnd;

		// Make sure queryString is valid
		//
		if ( queryString == null )
		{
			servletMain.debugLog(profile.getSessionId(), 1, logTag, "Error: invalid query string.");
			return;
		}
		else
		{
			servletMain.debugLog(profile.getSessionId(), 2, logTag, "Recieved Alert Request: " + queryString);
		}

		// count and sympathyCount are later compared as strings, not as numbers, when deciding
		// whether the alert is continuing.
		String alertType = null, location = null, regionURL = null, startTime = null, users = null, count = "0", sympathyCount = "1";
		int	latestStatusCode = 0, downtime = 0;

		// get alert type
		//
		i = queryString.indexOf("TYPE=");
		// Each field is located by its key and ends at the next comma, so every key except USERS
		// must be followed by a comma. For "TYPE=X,LOC=..." the key starts at 0 and substring(0+5,
		// comma) yields X.
		recordStart = i;	
		i = queryString.indexOf(",", i);
		recordEnd = i;
		alertType = queryString.substring(recordStart+5,recordEnd);

		// get location
		//
		i = queryString.indexOf(",LOC=");	
		// indexOf returns the position of the comma before the key, so the offset of 5 skips the
		// five characters of ",LOC="; the comma search starts one past it so it does not match
		// that leading comma.
		recordStart = i;
		i = queryString.indexOf(",", i+1);
		recordEnd = i;
		location = queryString.substring(recordStart+5,recordEnd);

		// get regionURL
		//
		i = queryString.indexOf(",URL=");
		recordStart = i;
		i = queryString.indexOf(",", i+1);
		recordEnd = i;
		regionURL = queryString.substring(recordStart+5,recordEnd);
		
		// get start time
		//
		i = queryString.indexOf(",STARTTIME=");	
		recordStart = i;
		i = queryString.indexOf(",", i+1);
		recordEnd = i;
		// 11 is the length of ",STARTTIME=".
		startTime = queryString.substring(recordStart+11,recordEnd);

		// get sympathy count
		//
		i = queryString.indexOf(",SYMPATHYCT=");	
		recordStart = i;
		i = queryString.indexOf(",", i+1);
		recordEnd = i;
		// 12 is the length of ",SYMPATHYCT=".
		sympathyCount = queryString.substring(recordStart+12,recordEnd);
		
		// get current count
		//
		i = queryString.indexOf(",COUNT=");	
		recordStart = i;
		i = queryString.indexOf(",", i+1);
		recordEnd = i;
		// 7 is the length of ",COUNT=".
		count = queryString.substring(recordStart+7,recordEnd);
		
		// get latestStatusCode
		//
		i = queryString.indexOf("LATESTSTATUSCODE=");	
		// This key and DOWNTIME are searched without a leading comma; 17 is the length of
		// "LATESTSTATUSCODE=". A non-numeric value logs the exception and ends the run without
		// sending anything.
		recordStart = i;
		i = queryString.indexOf(",", i);
		try
		{
			latestStatusCode = Integer.parseInt(queryString.substring(recordStart+17,i));
		}
		catch (NumberFormatException e)
		{
			servletMain.debugLog(profile.getSessionId(), 1, logTag, "Error: " + e.toString());
			return;
		}

		// get downtime
		//
		i = queryString.indexOf("DOWNTIME=");	
		recordStart = i;
		i = queryString.indexOf(",", i);
		try
		{
			// 9 skips "DOWNTIME="; the number is later passed to formatIntervalTime for the mail
			// text.
			downtime = Integer.parseInt(queryString.substring(recordStart+9,i));
		}
		catch (NumberFormatException e)
		{
			servletMain.debugLog(profile.getSessionId(), 1, logTag, "Error: " + e.toString());
			return;
		}
		
		// get userlist
		//
		i = queryString.indexOf("USERS=");
		recordStart = i;	
		// USERS must be the last field, since its value runs to the end of the string and may
		// itself contain commas.
		users = queryString.substring(recordStart+6,queryString.length());

        // if the alert is continuing...
		//
		if( !count.equals(sympathyCount) && latestStatusCode != HTTP_STATUS_GOOD )
		{
			// Example: COUNT=3 with SYMPATHYCT=1 and code 446 makes the alert continuing; COUNT=1
			// with SYMPATHYCT=1, or any request with code 200, leaves the flag as it was.
			alertContinue = true;
		}
		servletMain.debugLog(profile.getSessionId(), 2, logTag,
			"latestStatusCode=" + latestStatusCode + " alertContinue=" + alertContinue);

		// Send the alerts
		//
		if( !sendAlerts( location, regionURL, users, startTime, latestStatusCode, downtime ) )
		{
			servletMain.debugLog(profile.getSessionId(), 1, logTag, "Failed to send alerts.");
			return;
		}
		
		servletMain.debugLog(profile.getSessionId(), 2, logTag, "Exit:");
	}

    
	/**
	 * Store the alert request and start the processing thread
	 */
	public synchronized boolean writeReport( byte[] header, String queryString )
	{
        String logTag = "[KFCprocessAlerts:writeReport] ";

		servletMain.debugLog(profile.getSessionId(), 2, logTag, null);

		// Make sure queryString is valid
		//
		if ( queryString == null )
        {
        	servletMain.debugLog(profile.getSessionId(), 1, logTag, "Error: invalid query string.");
            return false;
        }

		// The field is replaced under this object's lock, and the worker thread reads it once run
		// starts parsing.
		this.queryString = queryString;
		
		// Cause a thread to start.
		//
        start();
		servletMain.debugLog(profile.getSessionId(), 2, logTag, "Exit:");
		
		return true;
	}

	/**
	 * Send alerts
	 */
	public synchronized boolean sendAlerts( String location, String regionURL, String users, 
											String startTime, int latestStatusCode, int downtime )
	{		
		String logTag = "[KFCprocessAlerts:sendAlerts] ";
		
		servletMain.debugLog(profile.getSessionId(), 2, logTag, "Entry: " + 
												"location=" + location +
												" url=" + regionURL +
												" userList=" + users +
												" code=" + latestStatusCode );

		File configDir = null;
		
		try
		{
			// A null KFCservlet.configPath makes the File constructor throw NullPointerException,
			// which is logged and reported as failure.
			configDir = new File( KFCservlet.configPath );
		}
		catch ( NullPointerException e )
		{
			servletMain.debugLog(profile.getSessionId(), 1, logTag, "Error: " + e);
			return false;			
		}
		// listFiles returns null when the path is not a readable directory or an I/O error occurs.
		File[] fileList = configDir.listFiles();
		
		if( fileList == null )
		{
			servletMain.debugLog(profile.getSessionId(), 1, logTag, "Error: getting file list.");
			return false;
		}

		mailer = new KFCmail( servletMain, null );
		int sentError = 0;
		String profilePath = null;

		// Each file in the config directory is a candidate; only names ending in .ini are treated
		// as stored user profiles, and the org and user names are derived from the file name.
		for( int i=0; i<fileList.length && sentError <= MAX_ALERT_SENT_ERRORS; i++ )
		{
			profilePath = fileList[i].getName();
			
			if( profilePath.endsWith(".ini") )
			{
				Properties prop = new Properties();
				KFCprofile tempProfile = new KFCprofile(servletMain);

				String orgName = servletMain.getOrgFromProfile( profilePath );
				String userName = servletMain.getUserFromProfile( profilePath );

				servletMain.debugLog(profile.getSessionId(), 2, logTag, "[" + i + "] Processing user <" + userName + "> from org <" +
										orgName + ">");
				//
	            // For alerts that are not location alerts we need to check
				// if this org/user is even part of this distribution.
				//
				if( latestStatusCode != HTTP_STATUS_LOC_NOT_RESP &&
					latestStatusCode != HTTP_STATUS_LOC_NOW_RESP &&
					latestStatusCode != HTTP_STATUS_LOC_SHUTDOWN )
				{
					servletMain.debugLog(profile.getSessionId(), 2, logTag, "User List: " + users + " orgName: " + orgName);
					// users is reassigned in lower case, so later iterations and log lines see the
					// lower-cased list.
					users = users.toLowerCase();
					orgName = orgName.toLowerCase();
					
					if( users.indexOf(orgName) == -1 )
					{
						servletMain.debugLog(profile.getSessionId(), 2, logTag, "Profile <" + profilePath + "> not part of distribution.");
						continue;
					}
					else
					{
						servletMain.debugLog(profile.getSessionId(), 2, logTag, "Profile <" + profilePath + "> part of <" + users + ">" );
					}
				}

				// Membership is checked again here only for non-location status codes,
				// and a profile that cannot be read is skipped.
				if ( servletMain.readStoredProfile(prop, tempProfile, userName, null, orgName) == 0 )
				{
					servletMain.debugLog(profile.getSessionId(), 2, logTag, "User List: " + users + " orgName: " + orgName);
					users = users.toLowerCase();
					orgName = orgName.toLowerCase();
					
					if( users.indexOf(orgName) == -1 &&
						latestStatusCode != HTTP_STATUS_LOC_NOT_RESP &&
						latestStatusCode != HTTP_STATUS_LOC_NOW_RESP &&
						latestStatusCode != HTTP_STATUS_LOC_SHUTDOWN )
					{
						servletMain.debugLog(profile.getSessionId(), 2, logTag, "Profile <" + profilePath + "> not part of distribution.");
						continue;
					}
					else
					{
						servletMain.debugLog(profile.getSessionId(), 2, logTag, "Profile <" + profilePath + "> part of <" + users + ">" );
					}
				}
				else
				{
					servletMain.debugLog(profile.getSessionId(), 1, logTag, "Error: reading stored profile.");
					continue;
				}

				// Desktop and mobile interest both come from the profile's location flags; a
				// profile with neither is skipped before any address checks.
				boolean sendToDesktop = tempProfile.alertDesktopLoc,
						sendToMobile = (tempProfile.alertMobileLoc ? true : false);

				if (( sendToDesktop == false ) && ( sendToMobile == false ))
				{
					// there is no reason to continue processing this profile...
					servletMain.debugLog(profile.getSessionId(), 2, logTag, 
										"User " + userName + "/" + orgName + " did not have interest in alerts.");
					continue;
				}
				
				// check for desktop email address
				//
				if(( sendToDesktop==true ) && ( tempProfile.email == null ))
				{
					servletMain.debugLog(profile.getSessionId(), 2, logTag, 
										"USER[" + profilePath + "] had no desktop email address.");
					continue;
				}
				// check for mobile email address
				//
				if(( sendToMobile==true ) && ( tempProfile.mobile == null ))
				{
					servletMain.debugLog(profile.getSessionId(), 2, logTag, 
									"USER[" + profilePath + "] had no mobile email address.");
					continue;
				}
	
				// format the start time for display
				//
				String timeStamp = null;
				// startTime must be longer than 27 characters: characters 6 to 15 form the first
				// part and 19 to 26 the bracketed part, followed by the server's time zone name.
				// Anything shorter, or null, displays UNKNOWN.
				if( startTime != null && startTime.length() > 27 )
				{
					timeStamp = startTime.substring(6, 16);
					timeStamp += " (" + startTime.substring(19, 27) + ") " + KFCservlet.timeZoneName;
				}
				else
				{
					timeStamp = "UNKNOWN";
				}
				
				// check for friendly name 
				//
				String userFriendlyName = tempProfile.userName;
				// Falls back to vname only when userName is null and the profile has a parent;
				// otherwise the name passed to the mailer may stay null.
				if (userFriendlyName == null && tempProfile.parent!=null)
					userFriendlyName = tempProfile.vname;

				// report what we're going to do
				//
				servletMain.debugLog(profile.getSessionId(), 2, logTag, 
						"USER[" + profilePath + "]" + 
						" desktopAddr<"+tempProfile.email+">" + 
						" mobileAddr<"+tempProfile.mobile+">" + 
						" doDesktopAlert=" + sendToDesktop + 
						" doMobileDetailAlert=" + sendToMobile);

				// send the desktop alert if requested
				// 
				if( sendToDesktop==true )
				{
					// have we exceeded our desktop email age?
					//
					Date date = new Date();
					// Times are kept in whole seconds since the epoch while alert ages are in
					// minutes, hence the factor of 60 below.
					long nowTime = date.getTime()/1000;
					long diffTime = nowTime - tempProfile.desktopAlertSentTime;
					servletMain.debugLog(profile.getSessionId(), 2, logTag, 
						"desktopAlertSentTime=" + tempProfile.desktopAlertSentTime + 
						" diffTime=" + diffTime +
						" desktopAlertAge=" + tempProfile.desktopAlertAge ); 
					
					
					// Only continuing alerts are aged. Example: desktopAlertAge 30 gives 1800
					// seconds; if the last desktop alert went out 600 seconds ago this one is
					// dropped, while a non-continuing alert is sent regardless of age.
					if( alertContinue==true && diffTime < (tempProfile.desktopAlertAge * 60) )
					{	
						// alert not old enough, so we're dropping it
						//
						servletMain.debugLog(profile.getSessionId(), 2, logTag, 
							"Desktop Alert " + latestStatusCode + " not sent because aging." );
					} 
					else
					{
						//
						// Location status codes get a location alert,
						// all other codes a status alert.
						//
						if( latestStatusCode == HTTP_STATUS_LOC_NOT_RESP ||
							latestStatusCode == HTTP_STATUS_LOC_NOW_RESP ||
							latestStatusCode == HTTP_STATUS_LOC_SHUTDOWN )
						{
							if( !mailer.sendDesktopLocationAlert(	userFriendlyName, 
																	tempProfile.email,
																	location, 
																	timeStamp,
																	latestStatusCode,
																	formatIntervalTime(downtime, true),
																	tempProfile.mailFormatType) )
							{
								// A failed send counts toward MAX_ALERT_SENT_ERRORS and skips this
								// profile's mobile alert and profile write.
								sentError++;
								continue;
							}
						}
						else if( !mailer.sendDesktopAlert( 	userFriendlyName, 
															tempProfile.email,
															location, 
															regionURL, 
															timeStamp,
															getStatusText(latestStatusCode),
															formatIntervalTime(downtime, true),
															tempProfile.mailFormatType,
															alertContinue ) )
						{
							sentError++;
							continue;
						}

						// remember when an alert for a bad status was sent
						//
						if( latestStatusCode != HTTP_STATUS_GOOD )
						{
							// Only bad-status alerts reset the desktop timer, so a good-status
							// mail does not delay the next bad alert.
							nowTime = date.getTime()/1000;
							tempProfile.desktopAlertSentTime = nowTime;
						}
					}
				}

				// good and location alerts go to the desktop only,
				// as do continuing alerts
				//
				if(	latestStatusCode == HTTP_STATUS_GOOD ||
					latestStatusCode == HTTP_STATUS_LOC_NOT_RESP ||
					latestStatusCode == HTTP_STATUS_LOC_NOW_RESP ||
					latestStatusCode == HTTP_STATUS_LOC_SHUTDOWN )
				{
					sendToMobile = false;
				}
				if( alertContinue == true )
				{
					sendToMobile = false;
				}
				
				// send the mobile alert if requested
				//
				if( sendToMobile==true )
				{
					// is it time for another mobile alert?
					//
					
					long nowTime = new Date().getTime()/1000;
					long diffTime = nowTime - tempProfile.mobileAlertSentTime;
					servletMain.debugLog(profile.getSessionId(), 2, logTag, 
						"mobileAlertSentTime=" + tempProfile.mobileAlertSentTime + 
						" diffTime=" + diffTime +
						" mobileAlertAge=" + tempProfile.mobileAlertAge );
					
					
					// Strictly greater: with mobileAlertAge 10 the limit is 600 seconds, so a
					// mobile alert goes out only once more than 600 seconds have passed since the
					// last one. Unlike desktop mail, mobile mail is aged even for a new alert.
					if( diffTime > (tempProfile.mobileAlertAge * 60) )
					{	
						// send the alert...
						//
						if( !mailer.sendMobileAlert( tempProfile.mobile, 
													 location, 
													 regionURL, 
													 timeStamp,
													 getStatusText(latestStatusCode),
													 formatIntervalTime(downtime,true)) )
						{
							// On failure the sent time stays unchanged, so the next alert for this
							// user can retry, and the profile is still written below.
							sentError++;
						}
						else
						{
							nowTime = new Date().getTime()/1000;
							tempProfile.mobileAlertSentTime = nowTime;
						}
					}
				}

				// update the profile if we sent a bad alert
				// to make sure the sent time flags get written
				// back out to disk.
				//
				if( latestStatusCode != HTTP_STATUS_GOOD )
				{
					// The write happens even when nothing was sent, for example when both channels
					// were held back by aging.
					servletMain.writeStoredProfile(tempProfile);
				}
			}
		}

		// Any failure makes the whole call report false, although the mail already sent and the
		// profiles already written remain.
		if( sentError > 0 )	
		{
			return false;
		}

		return true;	
	}

	/**
	 * are the locations for this organization in alarm
	 * 
	 * @return 	0 - no alarms
	 * 			1 - all locations within report are in alarm
	 * 			2 - some but not all locations within report are in alarm
	 * 
	 */
	public synchronized int isLocAlert()
	{
		String logTag = "[KFCprocessAlerts:isLocAlert] ";

		servletMain.debugLog(profile.getSessionId(), 2, logTag, null);

		KFCconnect connect = null;
		int locAlertCount = 0, status = 0;
		
		// Get the collector address from agreement for this organization
		//
		String myAddress = servletMain.getCollectorHost(profile.getOrganization());
		
        // A null collector host means the organization is not assigned, which is reported and
        // returns ALERT_NONE.
        if( myAddress != null )
        {
			servletMain.getCollectorPort(profile.getOrganization());			
			connect = new KFCconnect( servletMain, KFCservlet.KFC_Hostname, KFCservlet.portNo );
		}
        else
        {
        	String locErrorMsg = "Organization " + profile.getOrganization() + " not assigned";	
        	writeErrorReport( KFCservlet.ServerHostName, locErrorMsg, true );		
			servletMain.debugLog(profile.getSessionId(), 1, logTag, "Error: " + locErrorMsg);
			return status;
        }

		// Each failure path writes an error report and returns ALERT_NONE, the same value as a
		// clean result with no alarms.
		if( connect.getErrors() )
		{
			String locErrorMsg = "Failed to connect to Collector.";	
			writeErrorReport( KFCservlet.ServerHostName, locErrorMsg, true );		
			servletMain.debugLog(profile.getSessionId(), 1, logTag, "Error: " + locErrorMsg);
			return status;
		}

		// build message
		//
		byte[] buffer = servletMain.buildRequest( 12, 
												 profile.selectedLocation, profile.selectedURL, 
												 null, 500, 0,
												 KFCservlet.NativeDebug,
												 profile);
		// buildRequest is called with request type 12, the same code passed to mapData below, for
		// the profile's selected location and URL.
		if( buffer == null )
		{
			String locErrorMsg = "Failed to build Collector request message.";	
			writeErrorReport( KFCservlet.ServerHostName, locErrorMsg, true );		
			servletMain.debugLog(profile.getSessionId(), 1, logTag, "Error: " + locErrorMsg);
			return status;
		}
		connect.sendRequest( buffer );	

		// get response
		//
		byte[] response = connect.getResponse();
		if ( response == null )
		{
			String locErrorMsg = "Failed to process response from Collector.";	
			writeErrorReport( KFCservlet.ServerHostName, locErrorMsg, true );		
			servletMain.debugLog(profile.getSessionId(), 1, logTag, "Error: " + locErrorMsg);
			return status;
		}
		KFCalertAvaData alertAva = new KFCalertAvaData(this);
		servletMain.debugLog(profile.getSessionId(), 2, logTag, "Calling JNI function.");
		// mapData decodes the collector response into alertAva, and any non-zero result is treated
		// as failure.
		if( mapData( response, alertAva, 12 ) != 0 )
		{
			servletMain.debugLog(profile.getSessionId(), 1, logTag, "Error: JNI.");
			String locErrorMsg = "Failed to communicate with Collector.";	
			writeErrorReport( KFCservlet.ServerHostName, locErrorMsg, true );		
			servletMain.debugLog(profile.getSessionId(), 1, logTag, "Error: " + locErrorMsg);
			return status;
		}
		servletMain.debugLog(profile.getSessionId(), 2, logTag, "Returned from JNI.");

		// loop through records
		//
		KFCalertAvaEntry element = null;

		for(int idx=0; idx<alertAva.getAlertsCount(); idx++)
		{					
			element = alertAva.getAlertData(idx);
			servletMain.debugLog(profile.getSessionId(), 3, logTag, 
					"[" + idx + "] LOC=" + element.location + " latestStatusCode=" + element.latestStatusCode );
			// Only 446 and 448 count here; 447 does not mark a location as in alarm.
			if ( element.latestStatusCode == HTTP_STATUS_LOC_NOT_RESP || 
					element.latestStatusCode == HTTP_STATUS_LOC_SHUTDOWN )
			{
				locAlertCount++;
			}
		}
		
		// Example: 3 entries with 2 in alarm give ALERT_MIX_STATUS, all 3 give ALERT_ALL_LOC and
		// none give ALERT_NONE; an empty result stays ALERT_NONE because of the count greater than
		// zero test.
		if( alertAva.getAlertsCount() > 0 && alertAva.getAlertsCount() == locAlertCount )
		{
			status = ALERT_ALL_LOC;	
		}
		else if( locAlertCount > 0 )
		{
			status = ALERT_MIX_STATUS;
		}

		servletMain.debugLog(profile.getSessionId(), 2, logTag, 
										"Exit: Count=" + alertAva.getAlertsCount() +
										" locAlertCount=" + locAlertCount +
										" status=" + status );

		return status;
	}
}
