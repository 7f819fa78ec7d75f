import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Vector;

/**
The KFCdata class is a public abstract class to handle
java data processing results.  It contains common methods used
by other data classes.  These other data classes extend this class.<pre>

Contains a list of public methods that do the following:

Constructor
<li>  This base constructor initializes the data and other stuff.

<li>  setData:  Collects the data.<br>
<li>  sortData:  Sorts the collected data using the key provided.<br>
<li>  printData:  Prints the collected data.<br>
<li> getURL: Returns the stored URL.<br>
<li> getPeriodStart: Returns the period start timestamp.<br>
<li> getPeriodEnd:  Returns the period end timestamp.<br>
<li> getReportInterval:  Returns the report interval in hours (ex:  1, 24).<br>
<li> getCount: Returns the total count of data on the list.<br>
<li> getStatus: Returns the status of the KFCdata object.<br>
<li> showError:  Writes error on the screen.<br>
<li> formatUTCTime: Returns a String object to display the UTC time on the current report in Year Month Date Time format.
</pre>
 */
public abstract class KFCdata {
protected Vector list = null;         // the "database"
protected KFCservlet servletMain;
protected KFCprofile profile;
protected KFCconnectSM3 connection;
protected ResultSet data;
protected ResultSet data2;
protected String SQL;
protected KFCreport parentReport;
protected Locale currentLocale = new Locale ("en", "US");
/**
 * The en_US pattern gives a three-letter day name and fixed-width fields, which callers slice by
 * character position. Changing the pattern or locale moves those positions. One formatter serves
 * every call on an instance, and SimpleDateFormat is not meant for concurrent use.
 */
protected SimpleDateFormat dayFormatter
      = new SimpleDateFormat ("EEE MM/dd/yyyy HH:mm:ss", currentLocale);
/**
 * Both calendars start at construction time in the default time zone; only startTime is later
 * moved back.
 */
protected Calendar startTime = new GregorianCalendar ();
protected Calendar endTime = new GregorianCalendar ();
protected int reportPeriod = 0;
protected long start;
protected long end;
protected boolean status = true;
public String url;
public String sessionId = null;

public final static int SORT_BY_URL = 1;
public final static int SORT_BY_RESPONSE = 2;
public final static int SORT_BY_SERVER = 3;
public final static int SORT_BY_NETWORK = 4;
public final static int SORT_BY_LOAD = 5;
public final static int SORT_BY_RESOLVE = 6;
public final static int SORT_BY_COUNT = 7;
public final static int SORT_BY_BYTES = 8;
public final static int SORT_BY_BYTES_PER_SECOND = 9;
public final static int SORT_BY_TYPE = 10;
public final static int SORT_BY_CLIENT = 11;
public final static int SORT_BY_OVERLAP = 12;
public final static int SORT_BY_TIMESTAMP = 13;
public final static int SORT_BY_HEADER_RESOLVE = 14;
public final static int SORT_BY_OK_RESPONSE = 15;
public final static int SORT_BY_WARNING_RESPONSE = 16;
public final static int SORT_BY_ALERT_RESPONSE = 17;
public final static int SORT_BY_IP = 18;


/** Constructor taking the profile from the parent report */
public KFCdata (KFCreport parentReport) {

   final String METHOD = "[KFCdata:KFCdata] ";

   servletMain = parentReport.servletMain;

   profile = parentReport.getProfile();

   servletMain.debugLog (null, 2,
      METHOD, "Entry:");

   // Without a profile the servlet default period is used, and sessionId stays null.
   if (profile == null)
      reportPeriod = servletMain.defaultReportPeriod;
   else {
      reportPeriod = profile.getReportPeriod();
      sessionId = profile.getSessionId();
   }

   // A reportPeriod of 24 puts startTime 24 hours before endTime.
   startTime.add (Calendar.HOUR_OF_DAY, -reportPeriod); // Report from now minus interval
   this.parentReport = parentReport;
      if (list == null)
         list = new Vector (20, 10);
      connection = new KFCconnectSM3 (servletMain);

  // Milliseconds are cut to whole seconds, dropping the fraction; formatUTCTime multiplies by 1000
  // to go back.
  start = startTime.getTime().getTime()/1000;
  end = endTime.getTime().getTime()/1000;

} // end KFCdata constructor

/**
 * A mail report may run without a session profile. In that case one is built from the mail job's
 * work user and organization, with its settings read from the database.
 */
protected void setMailProfile () {
   if ((profile == null) && (parentReport instanceof KFCmailSM3)) {
      profile = new KFCprofile (servletMain);
      profile.userName = ((KFCmailSM3)parentReport).getWorkUser ();
      profile.organization = ((KFCmailSM3)parentReport).getWorkOrg ();
      profile.readProfileDB ();
   }
}

/** Constructor without a parent report */
public KFCdata (KFCservlet servletMain) {

   final String METHOD = "[KFCdata:KFCdata] ";

   // This constructor leaves parentReport null and reportPeriod at 0, so showError needs the other
   // constructor. start and end stay 0 until set, and startTime and endTime both hold construction
   // time.
   this.servletMain = servletMain;
   profile = null;

      if (list == null)
         list = new Vector (20, 10);
      connection = new KFCconnectSM3 (this.servletMain);
}


/** Collects the data for the report. */
public abstract boolean setData (String periodEnd);

 /** Prints the collected data */
public abstract void printData ();

/** Sorts the list using the sort key provided.
@param sortKey  The constant passed in indicates which element to sort.
*/
public abstract boolean sortData (int sortKey);

/** Returns the stored URL */
public String getURL () {

   return url;
}

/** Returns the starting date on this data collection */
public String getPeriodStart () {
  return dayFormatter.format (startTime.getTime());
}

/** Returns the ending date on this data collection */
public String getPeriodEnd () {
  return dayFormatter.format (endTime.getTime());
}

/** Allows external caller to set start time */
public void setUTCStart (long input) {
   // Only the numeric start changes; startTime, and so getPeriodStart, stay as they were.
   start = input;
}

/** Allows external caller to set end time */
public void setUTCEnd (long input) {
   end = input;
}

/** Returns the interval used for reporting */
public int getReportInterval () {
  return reportPeriod;
}

/** Returns how many entries are in the list */
public int getCount () {
   return list.size();
}

/** Returns true if the data exists and no major problems occurred
on its instantiation */
public boolean getStatus () {
   return status;
}

/** Writes error message to output device */
public void showError (Exception e1) {
   // The message text is always looked up in english, whatever the profile language.
   parentReport.writeErrorReport (servletMain.ServerHostName,
      servletMain.getText ("english", "KFCCOM017")+"  "+e1, true);
}

/** This method creates a suitable timestamp string from a UTC number and
   returns it back to the caller.
*/
public String formatUTCTime (long UTCTime) {
   // UTCTime is in seconds. Multiplying by 1000L keeps the product a long, so 1000 becomes 1000000
   // milliseconds.
   Date stamp = new Date (UTCTime * 1000L);

   return dayFormatter.format (stamp);

}


} // end class
