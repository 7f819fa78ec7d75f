import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

/**
 * Background thread that reloads the subscriptions and mails the due reports once per
 * MailSchedulerInterval. It ends only after MAX_ALLOWED_ERRORS failed passes.
 */
public class KFCmailWorker extends Thread {
   
   private KFCservlet servletMain;
   public Vector scheduleList = null;
   private KFCallSubscriptions subscriptions = null;
   
   /**
    * Static, so it is shared by every worker. It turns true after the first runScheduledReport
    * pass, and from then on catch-up processing never runs again.
    */
   private static boolean initialized = false;

   /**
    * The count is cumulative for the thread's life. A successful pass does not reset it.
    */
   public static final int MAX_ALLOWED_ERRORS = 100;  /* Maximum error count for the mail worker. */

   public KFCmailWorker( KFCservlet servletMain ) {
      final String methodName = "[KFCmailWorker:KFCmailWorker] ";
      this.servletMain = servletMain;
      servletMain.debugLog( null, 2,
                   methodName, "Entry:" );
      subscriptions = new KFCallSubscriptions(servletMain, null);
   }  /* end KFCmailWorker() */

   /* Loads the subscriptions and mails the due reports once per interval,
      until too many errors have occurred. */
   public void run() {
      final String methodName = "[KFCmailWorker:run] ";
      int errorCount = 0;
      servletMain.debugLog( null, 2,
                   methodName, "Entry:" );
      // Only the first pass uses this hour. Later passes use the hour returned by
      // waitForNextInterval.
      Calendar nowCal = new GregorianCalendar();
      int currentHour = nowCal.get(Calendar.HOUR_OF_DAY);
      while ( errorCount < MAX_ALLOWED_ERRORS ) {
         try {
            // A failed load or report pass also waits for the next interval before it retries.
            if ( ( scheduleList = loadSubscriptions() ) == null ) {
                  servletMain.debugLog( null, 1,
                                          methodName, "Error: loadProfiles failed" );
                  errorCount++;
            }

            else
            if ( runScheduledReport( currentHour ) == false ) {
                  servletMain.debugLog( null, 1,
                                          methodName, "Error: runScheduledReport failed" );
                  errorCount++;
            }

            currentHour = waitForNextInterval( servletMain.MailSchedulerInterval );
            
         } catch ( Exception e ) {
               servletMain.debugLog( null, 1,
                                       methodName, "Error: " + e);
               e.printStackTrace();
               errorCount++;
               currentHour = waitForNextInterval( servletMain.MailSchedulerInterval );
         }  /* end try */
      }  /* end forever loop */
      servletMain.debugLog( null, 1,
                              methodName, "Error: terminating thread." );
   }  /* end run() */

   /**
    * loadSubscriptions loads the scheduled profiles, including the SM3 subscriptions.
    *
    */
   public Vector loadSubscriptions( ) {
      String methodName = "[KFCmailWorker:loadSubscriptions] ";
      servletMain.debugLog( null, 2,
         methodName, "Entry: ");
      // The list is rebuilt on every pass, and the same list is handed to loadSubsSM3.
      scheduleList = subscriptions.loadProfiles( null, true, null );
      subscriptions.loadSubsSM3(scheduleList, null, null);
      return scheduleList;
   }  /* end loadSubscriptions() */

   /* For an interval under 60 minutes sleep the whole interval. Otherwise subtract the
   ** minutes already past the hour, so the next run starts on the interval boundary.
   ** Returns the hour of day after waking up.
   */  
   public int waitForNextInterval( int interval ) {
      final String methodName = "[KFCmailWorker:waitForNextInterval] ";
      servletMain.debugLog( null, 2,
                              methodName, "Entry: interval=" + interval);
      Calendar nowCal = new GregorianCalendar();
      // Example: interval 60 at 10:15 gives (60 - 15) * 60 * 1000 = 2,700,000 ms, so the thread
      // wakes at 11:00. Interval 30 always sleeps 1,800,000 ms. With interval 60 or more, minutes
      // (0-59) is always smaller, so the sleep stays positive.
      long sleepTime = interval * 60 * 1000;
      int minutes = nowCal.get(Calendar.MINUTE);
      if ( interval < 60 ) {
         sleepTime = interval * 60 * 1000;
      } else {
         sleepTime = (interval - minutes ) * 60 * 1000;
      }         
      servletMain.debugLog( null, 2,
          methodName, "minutes=" + minutes);
      servletMain.debugLog( null, 2, methodName, "Sleeping for " + sleepTime / 1000 + " seconds.");
      try {
         Thread.sleep( sleepTime );          
      } catch ( InterruptedException e ) {
         servletMain.debugLog( null, 1, methodName, "Error: " + e);
      }
      nowCal = new GregorianCalendar();
      int currentHour = nowCal.get(Calendar.HOUR_OF_DAY);
      servletMain.debugLog( null, 2, methodName, "Returning hour " + currentHour);
      return currentHour;
   }  /* end waitForNextInterval() */
   
   /* This routine mails the reports that are due for the hour.
   ** Keep track of the last time that a report ran for a profile.
   */
   public boolean runScheduledReport( int hour ) {
      final String methodName = "[KFCmailWorker:runScheduledReport] ";
      servletMain.debugLog( null, 2,
                              methodName,
                              "Entry: hour=" + hour + 
                              " initialized=" + initialized);

      // The compareTo checks below rely on these schedule time strings sorting in time order.
      String currentHourStr = servletMain.getScheduleReportsTime(hour);
      
      servletMain.debugLog( null, 2,
                            methodName, "currentHourStr " + currentHourStr);
    
      for ( int index = 0; index < subscriptions.getScheduleListCount(scheduleList); index++ ) {
         KFCsubscriptionEntry scheduleEntry = subscriptions.getScheduleData(scheduleList, index);
         servletMain.debugLog( null, 2,
                                 methodName, "[" + index + "]" +
                                             " user=" + scheduleEntry.userName + 
                                             " parentName=" + scheduleEntry.parentName + 
                                             " type=" + scheduleEntry.reportType +
                                             " hour=" + scheduleEntry.hour +
                                             " lastReportHour=" + scheduleEntry.lastReportHour +
                                             " email=" + scheduleEntry.email +
                                             " url=" + scheduleEntry.url);                                           
         boolean mailIt = false;
         /* Catch-up processing runs only on the first pass, and only for the reports
            that have not yet been generated for their scheduled time. */
         if ( ( KFCservlet.Enable_Synch ) &&
              ( initialized == false ) ) {
            String entryTime = servletMain.getScheduleReportsTime(scheduleEntry.hour);
            servletMain.debugLog( null, 2, methodName, "Comparing " + scheduleEntry.lastReportHour + " TO " + entryTime );
            if ( ( scheduleEntry.lastReportHour.compareTo(entryTime) < 0 ) &&
                  ( entryTime.compareTo(currentHourStr) <= 0 )) {
               servletMain.debugLog( null, 2, methodName, "Catch processing: user=" + scheduleEntry.userName );
               mailIt = true;
            }
         } else
         if ( ( scheduleEntry.hour == hour ) &&
              ( scheduleEntry.lastReportHour.compareTo(currentHourStr) != 0 ) ) {
            mailIt = true;
         }   
         if ( mailIt ) {
            KFCmail mail;
            // appType picks both the mail class and the way the last run time is stored.
            if ( scheduleEntry.appType.equals("SM3")) {
               mail = new KFCmailSM3(servletMain, null);
            } else {
               mail = new KFCmail(servletMain, null);
            }
            if ( mail.autoMail(
                               scheduleEntry.location,
                               scheduleEntry.userName,
                               scheduleEntry.orgName,
                               scheduleEntry.vUserName,
                               scheduleEntry.reportType,
                               scheduleEntry.hour,
                               scheduleEntry.url,
                               scheduleEntry.email,
                               scheduleEntry.textFormat ) == false ) {
               servletMain.debugLog( null, 1,
                                       methodName, "Error: mailing report to " + scheduleEntry.email );
               // A failed mail skips only this entry. The method still returns true, so the
               // failure does not add to the thread's error count.
               continue;
            } else {
               /* On the first pass, obtain the schedule time string again, since
                  some of the reports can take a long time to generate. */
               if ( initialized == false ) {
                  currentHourStr = servletMain.getScheduleReportsTime(hour);
               }
               if ( scheduleEntry.appType.equals("SM3")) {
                  // Recording currentHourStr is what stops the same entry from being mailed again
                  // in this hour.
                  subscriptions.updateSubsSM3(scheduleEntry, currentHourStr);
               } else {
                  subscriptions.updateScheduleEntry( scheduleList, index,
                             scheduleEntry.reportType, scheduleEntry.hour,
                             scheduleEntry.userName, scheduleEntry.orgName, scheduleEntry.location, scheduleEntry.url,
                             scheduleEntry.email, scheduleEntry.textFormat, currentHourStr);
               }
            }
         }
      }  /* end index loop */
      // This is set even when a mail failed.
      initialized = true;
      return true;
   }  /* end runScheduledReport() */
   
}
