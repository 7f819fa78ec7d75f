/*
 * Runs a background thread that, once per Collector sample interval, scans the stored user profile
 * files for users who asked for business alerts and mails them the alerts reported for their
 * organization. Each pass of run first waits in waitForNextInterval and then builds the user list
 * with checkProfiles. It then calls getBusAlerts for each user, which fetches an organization's
 * alert data from the Collector at most once per pass, caches it in allBusAlertList and hands it
 * back through the shared workDataEntry field. Desktop mail is sent for alerts subject to an aging
 * limit on critical ones, while mobile mail is sent only for warnings.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public class KFCbusinessAlertWorker extends KFCreport implements Runnable
{
   private KFCservlet			servletMain = null;
   /**
    * Set once by start and never cleared, so a worker's thread can be started only once.
    */
   private Thread			runner = null;
   /**
    * Created at the top of run, so it is usable only from the worker thread.
    */
   private KFCmail			mailer;
   /**
    * Per-pass cache of organization data, replaced with an empty vector at the start of every loop
    * pass in run so each organization is queried at most once per pass.
    */
   private Vector			allBusAlertList = null;
   /**
    * Once true it is never reset, so the Collector is asked for its sample interval only until the
    * first successful answer.
    */
   private boolean			collectorSampleIntervalSet = false;
   /**
    * Sample interval in seconds; the initial 5 is always replaced by the Collector's value before
    * waitForNextInterval uses it.
    */
   private int				collectorSampleInterval = 5;
   private Hashtable			prevReportTimeUTC = new Hashtable();	// last report time of each org
   /**
    * Result slot of getBusAlerts: after it returns 0 this holds the data for the requested
    * organization, and run reads alerts from it straight away, so the two calls must stay in that
    * order.
    */
   KFCbusinessAlertData	workDataEntry;

   /**
    * Failures are counted over the whole life of the thread and never reset, so the hundredth
    * failure of any kind, in any pass, ends run.
    */
   public static final int MAX_ALLOWED_ERRORS = 100;
   public static final int KFC_DEFAULT_INTERVAL_MINUTES = 5;
   public static final int KFC_INTERVAL_OFFSET_SECONDS = 20;
   public static final int MAX_ALERTS_TO_GET = 1000;
   /**
    * Compared with each alert's alertStatus in run: critical alerts are subject to desktop aging,
    * and only warnings go to mobile.
    */
   public static final int KFC_STATUS_OK = 0;
   public static final int KFC_STATUS_WARNING = 1;
   public static final int KFC_STATUS_CRITICAL = 2;

   public KFCbusinessAlertWorker(KFCservlet servletMain, PrintWriter out)
   {
      super(servletMain, out);
      final String methodName = "[KFCbusinessAlertWorker:KFCbusinessAlertWorker] ";
      this.servletMain = servletMain;
      servletMain.debugLog(null, 2, methodName, null);
   }

   public void start()
   {
      final String methodName = "[KFCbusinessAlertWorker:start] ";
      servletMain.debugLog(null, 2, methodName, null);
      // Calling start again while runner is set does nothing.
      if(runner == null)
      {
		// create a new instance of the thread & start
         runner = new Thread(this);
		 runner.start();
      }
      servletMain.debugLog(null, 2, methodName, "Exit:");
   }

   public void run()
   {
      final String methodName = "[KFCbusinessAlertWorker:run] ";

      servletMain.debugLog(null, 2, methodName, "Entry:");
      int customerTimezoneOffset = new GregorianCalendar().get(Calendar.HOUR_OF_DAY);
      int errors = 0;
      Vector userList = null;
      long prevBusAlertRunTimeUTC = 0;
      long currBusAlertRunTimeUTC = 0;
      mailer = new KFCmail(servletMain, null);

      while(errors < MAX_ALLOWED_ERRORS)
      {
         // A fresh cache on each pass forces getBusAlerts to fetch current data for every
         // organization in this pass.
         allBusAlertList = new Vector(5, 5);
         try
         {
			// set-up to start KFC at the next sample interval from Collector
            if(!waitForNextInterval()) {
               // waitForNextInterval fails only on request, response or sleep errors, so the
               // thread ends at once rather than counting an error.
               servletMain.debugLog(null, 1, methodName, "Error: terminating thread.");
               return;
            }

            // A null list means the profile directory or a profile could not be read; continue
            // goes back to waiting for the next interval.
            if((userList = checkProfiles()) == null) {
               errors++;
			   continue;
            }

			// check for business alert server data if needed
            for(int i = 0; i < userList.size(); i++)
            {
               KFCbusinessAlertUsers busUser = (KFCbusinessAlertUsers)userList.elementAt(i);

			   int returnCode = getBusAlerts(busUser.orgName);
			   servletMain.debugLog(null, 2, methodName, "idx="+i+" user<"+busUser.userName+"> orgName<"+busUser.orgName+"> rc="+returnCode);
			   // Code 1 (Collector unreachable, or a sample already seen) ends this pass for all
			   // remaining users without counting an error; code 2 ends it and counts one.
			   if(returnCode == 1) break;
			   if(returnCode == 2) {
			      errors++;
				  break;
			   }

			   // check for business alerts for this users organization id
			   for(int j = 0; j < workDataEntry.getAlertCount(); j++)
			   {
				  KFCbusinessAlertEntry alert = workDataEntry.getAlertData(j);

				  if(busUser.doDesktop)
				  {
					 Date date = new Date();
					 long currTimeSeconds = date.getTime()/1000;
					 long diffTime = currTimeSeconds - busUser.desktopAlertSentTime;
					 servletMain.debugLog(null, 2, methodName, "alertStatus="+alert.alertStatus+" desktopAlertSentTime="+busUser.desktopAlertSentTime+" currTimeSeconds="+currTimeSeconds+" diffTime="+diffTime+" desktopAlertAge="+busUser.desktopAlertAge);
					 // Critical alerts are held back while fewer than desktopAlertAge minutes have
					 // passed since the last desktop send; for example, an age of 30 and a send
					 // 600 s ago gives 600 < 1800, so nothing is sent. Alerts of any other status
					 // are sent every time.
					 if((alert.alertStatus == KFC_STATUS_CRITICAL)&&(diffTime < (busUser.desktopAlertAge * 60)))
					 {
					    servletMain.debugLog(null, 2, methodName, "Desktop Business Alert not sent because aging.");
					 }
					 else
					 {
					    if(!mailer.sendConsensusAlert(busUser.orgName, busUser.userName, busUser.desktopAddr, busUser.desktopMailFormat, alert, false))
					    {
					       errors++;
					    	// This continue also skips the mobile check for the same alert and
					    	// moves on to the next alert.
					    	continue;
					    }
					    else
					    {
							Properties defaults = new Properties();
							KFCprofile writeProfile = new KFCprofile(servletMain);
							// reload the last users profile, change the timestamp and write it back out
							servletMain.debugLog(null, 2, methodName, "Updating profile for "+writeProfile.userName+" / "+busUser.orgName);
							// The profile is loaded into writeProfile before only its
							// desktopAlertSentTime is changed, so the write-back starts from the
							// stored values.
							if(servletMain.readStoredProfile(defaults, writeProfile, busUser.userName, null, busUser.orgName) != 0)
							{
								servletMain.debugLog(null, 1, methodName, "Error: reading stored profile.");
																errors++;
																continue;
							}
							// Seconds since the epoch, the same unit as
							// busUser.desktopAlertSentTime in the aging check.
							writeProfile.desktopAlertSentTime = date.getTime()/1000;
							servletMain.writeStoredProfile(writeProfile);
					    	servletMain.debugLog(null, 2, methodName, "Desktop Business Alert sent: "+busUser.userName+" "+busUser.orgName+" "+busUser.desktopAddr);
					    }
					 }
				  }
				  if(busUser.doMobile)
				  {
					 if((alert.alertStatus == KFC_STATUS_WARNING))
					 {
					    // Mobile alerts always use format 3 and pass true as the last argument,
					    // regardless of the user's desktop format.
					    if(!mailer.sendConsensusAlert(busUser.orgName, busUser.userName, busUser.mobileAddr, 3, alert, true))
					    {
					       errors++;
					       continue;
					    }
					    else
					    {
					    	servletMain.debugLog(null, 2, methodName, "Mobile Business Alert sent: "+busUser.userName+" "+busUser.orgName+" "+busUser.mobileAddr);
					    }
					 }
				  }
			   }
            }
         }
         catch (Exception e)
         {
			 // Any unexpected exception, such as a non-numeric Collector port in getBusAlerts,
			 // costs one error, and the loop carries on with the next interval.
			 servletMain.debugLog(null, 1, methodName, "Error: "+e);
			 e.printStackTrace();
			 errors++;
         }
      }
      servletMain.debugLog(null, 1, methodName, "Error: terminating thread.");
   }

/*=========================================================*/
   public Vector checkProfiles()
   {
      // Returns one entry per profile file that asks for desktop or mobile business alerts and has
      // the needed addresses and valid numbers. It returns null when the directory or any single
      // profile cannot be read, and the list built so far on a SecurityException.
      final String methodName = "[KFCbusinessAlertWorker:checkProfiles] ";
      servletMain.debugLog(null, 2, methodName, null);

      File configDirectory = null;
      File[] fileList = null;
      Vector userList = null;
      String desktopAddr = null;
      String mobileAddr = null;

      int index = 0;
      int busAlertSeverity = 0;

      userList = new Vector(10, 10);

	  // get lists of all files in the users directory
      try
      {
		  // Throws NullPointerException when configPath is null, which is reported as a failed
		  // scan.
		  configDirectory = new File(KFCservlet.configPath);
      }
      catch(java.lang.NullPointerException e)
      {
		 // config path not set
	     servletMain.debugLog(null, 1, methodName, "Error: "+e);
	     return null;
      }

      // listFiles returns null when the path is not a readable directory.
      if((fileList = configDirectory.listFiles()) == null)
      {
		  servletMain.debugLog(null, 1, methodName, "Error: getting file list.");
		  return null;
      }

	  // process all the files in the users directory looking for ones that have
	  // requested business alerts
      for(int i = 0; i < fileList.length; i++)
      {
		 String userName, orgName, fileName = fileList[i].getName();
		 // skip files not about users
		 if(fileName.startsWith("vuser")) continue;
		 if(!fileName.endsWith(".ini")) continue;
		 userName = servletMain.getUserFromProfile(fileName);
		 orgName = servletMain.getOrgFromProfile(fileName);

		 try
	     {
			Properties defaults = new Properties();
			try
			{
				// configPath is joined directly to the file name, so it must end with a path
				// separator for the file to be found.
				FileInputStream config = new FileInputStream(KFCservlet.configPath+fileName);
				defaults.load(config);
				config.close();
			}
			catch(FileNotFoundException e)
			{
				// One unreadable profile aborts the whole scan rather than skipping just that
				// user.
				servletMain.debugLog(null, 1, methodName, "Error: "+e);
				return null;
			}
			catch(IOException e)
			{
				servletMain.debugLog(null, 1, methodName, "Error: "+e);
				return null;
			}

			boolean doDesktop = false;
         	String desktopBusAlertPref = defaults.getProperty("CUSTOMER_ALERTS_DESKTOP_BUS");
         	// Only the value YES, in any letter case, turns an alert kind on; a missing key leaves
         	// it off.
         	if((desktopBusAlertPref != null)&&(desktopBusAlertPref.equalsIgnoreCase("YES")))
	    		doDesktop = true;

			boolean doMobile = false;
         	String mobileBusAlertPref = defaults.getProperty("CUSTOMER_ALERTS_MOBILE_BUS");
         	if((mobileBusAlertPref != null)&&(mobileBusAlertPref.equalsIgnoreCase("YES")))
	    		doMobile = true;

			if(!doDesktop && !doMobile)
				continue;

			// got user entry with business alerts, add to the list
			int desktopMailFormat = 2;

			if(doDesktop)
			{
				desktopAddr = defaults.getProperty("CUSTOMER_DESKTOP_ADDR");
				// A desktop user without an address is skipped entirely, even if mobile alerts are
				// also wanted.
				if(desktopAddr == null) {
				  servletMain.debugLog(null, 1, methodName, "Error: user "+fileName+" had no desktopAddr.");
				  continue;
			    }
				// define mailing format (HTML/PDA/Text)
				String desktopFormat = defaults.getProperty("CUSTOMER_DESKTOP_MAIL_FORMAT");
				if(desktopFormat != null)
				{
					// Any present value other than HTML or PDA, for example TEXT, maps to 1; a
					// missing key keeps 2.
					if(desktopFormat.equalsIgnoreCase("HTML")) desktopMailFormat = 2; else
		     		if(desktopFormat.equalsIgnoreCase("PDA"))  desktopMailFormat = 3; else
		     		desktopMailFormat = 1;
				}
			}

			if(doMobile)
			{
				mobileAddr = defaults.getProperty("CUSTOMER_MOBILE_ADDR");
				// A mobile user without an address is skipped entirely, even if desktop alerts are
				// configured.
				if(mobileAddr == null) {
				  servletMain.debugLog(null, 1, methodName, "Error: user "+fileName+" had no mobileAddr.");
				  continue;
				}
			}

			// The age defaults to 30 minutes. A sent time of 0 makes the first critical alert pass
			// the aging check. A non-numeric value skips this user.
			int desktopAlertAge;
			long desktopAlertSentTime;
			try
			{
				desktopAlertAge = Integer.parseInt(defaults.getProperty("CUSTOMER_DESKTOP_ALERT_AGE",Integer.toString(30)));
				desktopAlertSentTime = Long.parseLong(defaults.getProperty("CUSTOMER_ALERT_SENT_TIME","0"));
			}
			catch(NumberFormatException e)
			{
				servletMain.debugLog(null, 1, methodName, "Error: user "+fileName+" had invalid alert age or sent time.");
				continue;
			}

            servletMain.debugLog(null, 2, methodName, "Adding: userName="+userName+" orgName="+orgName+" desktopAddr="+desktopAddr+" mobileAddr="+mobileAddr+" doDesktop="+doDesktop+" doMobile="+doMobile+" desktopMailFormat="+desktopMailFormat+" desktopAlertAge="+desktopAlertAge+" desktopAlertSentTime="+desktopAlertSentTime);

			// put to list of users that request business alerts
			KFCbusinessAlertUsers busAlertListEntry = new KFCbusinessAlertUsers(userName, orgName, desktopAddr, mobileAddr, doDesktop, doMobile, desktopMailFormat, desktopAlertAge, desktopAlertSentTime);

			try
	       	{
			   userList.addElement(busAlertListEntry);
		    }
	      	catch(ArrayIndexOutOfBoundsException e)
	      	{
				 servletMain.debugLog(null, 1, methodName, "Error: "+e.toString());
				 return null;
		    }
         }
		 catch(SecurityException e)
		 {
			 servletMain.debugLog(null, 1, methodName, "Error: "+e);
			 // Entries gathered before the SecurityException are still returned and used.
			 return userList;
		 }
      }
      return userList;
   }
/*=========================================================*/
   public int getBusAlerts(String orgName)
   {
      // Returns 0 with workDataEntry set to the organization's data, and 1 when the Collector
      // cannot be reached or its report time matches the last one seen for this organization. Any
      // other failure returns 2.
      final String methodName = "[KFCbusinessAlertWorker:getBusAlerts] ";

      servletMain.debugLog(null, 2, methodName, "Entry: "+orgName+" size="+allBusAlertList.size());
      // check if we already have data for this Org name
	  for(int j = 0; j < allBusAlertList.size(); j++)
	  {
	     KFCbusinessAlertData remorg = (KFCbusinessAlertData)allBusAlertList.elementAt(j);

		   // A hit means another user of the same organization was handled earlier in this pass,
		   // so the cached data is reused without a Collector round trip.
		   if((remorg.orgName).equals(orgName))
		   {
			   servletMain.debugLog(null, 2, methodName, "Org<"+orgName+"> found, nothing to do.");
			   workDataEntry = remorg;
			   return 0;
		   }
        }

      // need to ask JNI for data for this Org name
      KFCbusinessAlertData busAlertEntry = new KFCbusinessAlertData(this, orgName);

      String collectorInfo = servletMain.getCollectorHost(orgName);
      // An organization without a Collector host counts as an error for the pass.
      if(collectorInfo == null) {
	 servletMain.debugLog(null, 1, methodName, "Organization "+orgName+" not assigned");
	 return 2;
      }
      String collectorPort = servletMain.getCollectorPort(orgName);

      // A null or non-numeric port throws NumberFormatException, which run catches and counts.
      KFCconnect connect = new KFCconnect(servletMain, collectorInfo, Integer.parseInt(collectorPort));
     if(connect.getErrors()) {
		servletMain.debugLog(null, 1, methodName, "Warning: Failed to connect to Collector.");
		return 1;
	 }

	 byte[] requestMsg;
     // Request type 21 asks for up to MAX_ALERTS_TO_GET alerts for this organization; mapData
     // below is given the same type to decode the reply.
     if((requestMsg = servletMain.buildRequest(21, "NOLOCATION", "NOURL", orgName, MAX_ALERTS_TO_GET, 0, servletMain.NativeDebug, null)) == null) {
		servletMain.debugLog(null, 1, methodName, "Error: Failed to build request message.");
		return 2;
	 }

	 connect.sendRequest(requestMsg);
     byte[] recvBuffer;
     if((recvBuffer = connect.getResponse()) == null) {
        servletMain.debugLog(null, 1, methodName, "Error: Failed to process response.");
	    return 2;
     }

     int returnCode = mapData(recvBuffer, busAlertEntry, 21);

	 servletMain.debugLog(null, 2, methodName, "JNI returned, rc="+returnCode);

     if(returnCode != 0) {
        servletMain.debugLog(null, 1, methodName, "Error: JNI failed to map data.");
	    return 2;
     }

     servletMain.debugLog(null, 1, methodName, "servData.reportTimeUTC = "+busAlertEntry.reportTimeUTC);
     // A report time equal to the last one stored for this org is treated as already processed.
     Object prevTime = prevReportTimeUTC.put(orgName, Integer.valueOf(busAlertEntry.reportTimeUTC));
     // put has already stored the new time, so the map holds the latest time even when this
     // returns 1. A repeated sample is not cached in allBusAlertList.
     if(prevTime != null && ((Integer)prevTime).intValue() == busAlertEntry.reportTimeUTC) {
		servletMain.debugLog(null, 2, methodName, "Warning: Org<"+orgName+"> sample had already been processed at <"+prevTime+">");
	    return 1;
	 }

     workDataEntry = busAlertEntry;

	 try
     {
	    // Caching here lets later users of the same organization in this pass skip the fetch.
	    allBusAlertList.addElement(busAlertEntry);
     }
     catch (ArrayIndexOutOfBoundsException e)
     {
	 	servletMain.debugLog(null, 1, methodName, "Error: "+e);
	 	return 2;
     }

     return 0;
  }
/*=========================================================*/
  public boolean waitForNextInterval()
  {
     // Returns true after sleeping until the next sample; false ends the worker thread.
     final String methodName = "[KFCbusinessAlertWorker:waitForNextInterval] ";
     servletMain.debugLog(null, 2, methodName, "Entry: "+collectorSampleIntervalSet+" "+collectorSampleInterval);
     KFCcollectorInfo servInfo = new KFCcollectorInfo(this);
     Calendar rightNow = new GregorianCalendar();
     boolean firstTime = false;
     int millisecs;

	 // poll Collector until it has a URL set up
	 while(!collectorSampleIntervalSet)
	 {
	    // Uses the servlet's own Collector host and port, not a per-organization one.
	    KFCconnect connect = new KFCconnect(servletMain, KFCservlet.KFC_Hostname, KFCservlet.portNo);

	    if(connect.getErrors()) {
		   servletMain.debugLog(null, 2, methodName, "Warning: failed to connect to Collector.");
	       // Connection failures are retried every 5 minutes with no limit and never return false.
	       try { Thread.sleep(300000); } catch (InterruptedException e) {servletMain.debugLog(null, 1, methodName, "Error: "+e); return false;}
		   continue;
		}

		// retreive collector sample interval from collector to base sleep interval on
	    byte[] buff;
		// Request type 20 asks for Collector settings, passing DUMMY where getBusAlerts passes the
		// organization name.
		if((buff = servletMain.buildRequest(20, null,null,"DUMMY",0, 0,servletMain.NativeDebug, null)) == null) {
		   servletMain.debugLog(null, 1, methodName, "Error: Failed to build Collector request message.");
		   return false;
		}

		// send request to Collector
        connect.sendRequest(buff);

        // process response from Collector
        if((buff = connect.getResponse()) == null) {
           servletMain.debugLog(null, 1, methodName, "Error: Failed to process response from Collector.");
		   return false;
		}

        // get info back from JNI
        int jniRet = mapData(buff, servInfo, 20);

        if(jniRet != 0) {
           servletMain.debugLog(null, 1, methodName, "Error: JNI failed.");
		   return false;
		}

		servletMain.debugLog(null, 2, methodName, "Returned from JNI");

		// A non-positive interval is taken to mean no URLs are defined yet, and the request is
		// retried after 5 minutes.
		if(servInfo.sampleInterval <= 0) {
		   try
		   {
		      servletMain.debugLog(null, 2, methodName, "No URLs defined, waiting.");
			  Thread.sleep(300000);
		   } catch (InterruptedException e) {servletMain.debugLog(null, 1, methodName, "Error: "+e); return false;}
		   continue;
		}

		collectorSampleInterval = servInfo.sampleInterval;
		collectorSampleIntervalSet = true;
		firstTime = true;
	 }

	 // The steady-state sleep is the interval plus 20 s; for example, 300 s gives 320000 ms, so
	 // each pass runs a little after the Collector's sample.
	 millisecs = (collectorSampleInterval + KFC_INTERVAL_OFFSET_SECONDS) * 1000;

     // first time we are waking up, set up to be on a sample interval
     // minute boundary
     if(firstTime)
     {
		int modulo;
		// The interval in whole minutes; the loop below advances minutes until it is a multiple of
		// this.
		int sampInter = collectorSampleInterval / 60;
		int minutes = rightNow.get(Calendar.MINUTE);
		minutes += sampInter;
		// If the current minute is 0, minutes equals sampInter and the else branch yields 0, so
		// the first sleep is one full interval.
		if(minutes > sampInter)
           modulo = minutes % sampInter;
		else
		   modulo = sampInter % minutes;


        servletMain.debugLog(null, 2, methodName, "FIRSTTIME: sampleIntervalMin="+sampInter+" minutes="+rightNow.get(Calendar.MINUTE)+" nextSampleMin="+minutes+" mod="+modulo);

		if(modulo != 0)
		{
			// Example: a 300 s interval at minute 12 gives sampInter 5, minutes 17 and mod 2; the
			// loop stops at 20 and the sleep is 8 minutes. At minute 58 it stops at 65, five
			// minutes into the next hour.
			while(modulo != 0)
			{
				if(minutes > sampInter)
				  modulo = minutes % sampInter;
				else
				  modulo = sampInter % minutes;

				if(modulo != 0)
					minutes++;
			}
			// Counted from the start of the current minute, so the seconds already elapsed are not
			// subtracted, and no 20 s offset is added on this first wait.
			millisecs = (minutes - rightNow.get(Calendar.MINUTE)) * 60 * 1000;
		}
		else
			millisecs = (minutes - rightNow.get(Calendar.MINUTE)) * 60 * 1000;
     }

     servletMain.debugLog(null, 2, methodName, "Sleeping for "+formatIntervalTime((int)(millisecs / 1000), true));
     try {
        Thread.sleep(millisecs);
	 } catch (Exception e) {servletMain.debugLog(null, 1, methodName, "Error: "+e); return false;}
     return true;
  }
/*=========================================================*/
   public boolean writeReport(byte[] buffer, String orgName) {
      final String methodName = "[KFCbusinessAlertWorker:writeReport] ";

	  // Nothing in this class calls it; it only logs and reports success.
	  servletMain.debugLog(null, 2, methodName, "Error: should not be here.");
	  return true;
   }
}
