/*
 * Builds an HTML current-status page that shows one status dot per health measure. writeReport
 * formats the period and interval read from a KFCdataSM3 instance and writes the header, a refresh
 * tag and a two-row table of linked cells, then the trailer. Each cell's dot comes from getImage,
 * which scans every data entry for one alert type, or from getImageMedia, which scans a
 * KFCmediaDataSM3 list; both return at the first alert and otherwise keep any warning. writeReport
 * reads the writer, profile and threshold-image fields, which only the profile constructor sets.
 */
import java.io.PrintWriter;

/** This class generates the current status page which contains
the most recent indicators of system health. */
public class KFCcurrentStatusSM3 extends KFCreport{
/**
 * Set only by the profile constructor, and only when a non-null writer is passed; writeReport
 * prints every line through it.
 */
private PrintWriter writer;
private KFCservlet servletMain;
/**
 * Null when the first constructor is used; writeReport and the throughput case of getImage
 * dereference it.
 */
private KFCprofile profile;
private String sessionId;
/**
 * Stays null when the profile constructor gets a null writer.
 */
private String workUser;
private String language;
/**
 * Two lines, start and end, joined by "<br>" and passed to writeHeader as the report's time range.
 */
private String timestamp;
/**
 * Hours covered by the report, taken from servData, which uses the profile's report period or the
 * servlet default.
 */
private int reportInterval;
/**
 * Source of the timestamps, interval, entry count, entries and total count used by writeReport and
 * getImage.
 */
KFCdataSM3 servData;
/**
 * Holds the entry most recently read by getImage.
 */
KFCentrySM3 pageEntry;

/**
 * Each measure has a normal icon and a "_bad" icon; writeReport shows the bad one whenever that
 * measure's dot is anything other than OK or not-available.
 */
final public static String WEB_BROWSER_GIF = "/candlebrowser/images/webbrowser.gif";
final public static String WEB_BROWSER_BAD_GIF = "/candlebrowser/images/webbrowser_bad.gif";
final public static String INTERNET_GIF = "/candlebrowser/images/internet.gif";
final public static String INTERNET_BAD_GIF = "/candlebrowser/images/internet_bad.gif";
final public static String WEB_SERVER_GIF = "/candlebrowser/images/availability.gif";
final public static String WEB_SERVER_BAD_GIF = "/candlebrowser/images/availability_bad.gif";
final public static String VIDEO_AUDIO_GIF = "/candlebrowser/images/videoaudio.gif";
final public static String VIDEO_AUDIO_BAD_GIF = "/candlebrowser/images/videoaudio_bad.gif";
final public static String HEADER_REQUESTS_GIF = "/candlebrowser/images/header.gif";
final public static String HEADER_REQUESTS_BAD_GIF = "/candlebrowser/images/header_bad.gif";
final public static String THROUGHPUT_GIF = "/candlebrowser/images/throughput.gif";
final public static String THROUGHPUT_BAD_GIF = "/candlebrowser/images/throughput_bad.gif";

private static final int MAX_SCROLL_AMOUNT = 1000;

/** Constructor without a user profile */
public KFCcurrentStatusSM3 (KFCservlet servletMain, PrintWriter writer) {
   super (servletMain, writer);
   final String METHOD = "[KFCcurrentStatusSM3:KFCcurrentStatusSM3] ";
   this.servletMain = servletMain;
   this.profile = null;
   sessionId = null;
   this.servletMain.debugLog (sessionId, 2, METHOD, "Entry:");
   // The threshold-image fields and language are not assigned here, so a report built this way
   // cannot go through writeReport.
   servData = new KFCdataSM3 (this, null, true, false);
}

/** Constructor with a user profile */
public KFCcurrentStatusSM3 (KFCservlet servletMain, PrintWriter writer, 
   KFCprofile profile) {
   super (servletMain, writer, profile);

   final String METHOD = "[KFCcurrentStatusSM3:KFCcurrentStatusSM3] ";
   this.servletMain = servletMain;
   this.profile = profile;
   // The profile must not be null, since its session id is read at once.
   sessionId = this.profile.getSessionId();
   this.servletMain.debugLog (sessionId, 2, METHOD, "Entry:");
   if (writer != null) {
      this.writer = writer;
      workUser = this.profile.userName;
   }
   language = this.profile.getLanguage();
   // These four paths are what getImage, getImageMedia and writeReport compare results against, so
   // they are set before any report is written.
   thresholdImage_NA = "/candlebrowser/images/notavailable.gif";
   thresholdImage_OK = "/candlebrowser/images/greendot.gif";
   thresholdImage_WARN = "/candlebrowser/images/yellowdot.gif";
   thresholdImage_ALERT = "/candlebrowser/images/reddot.gif";
   servData = new KFCdataSM3 (this, null, true, false);
}

/** Writes the entire current status report to the caller's writer.
It always returns true.*/
public boolean writeReport (byte [] data, String workFile) {
   final String METHOD = "[KFCcurrentStatusSM3:writeReport] ";
   servletMain.debugLog (sessionId, 2, METHOD, "Entry:");

   int lastHostIndex = 0;
   String reportTitle;
   String dataSource;

   String HEADER_IMAGE;
   String MEDIA_IMAGE;
   String NETWORK_IMAGE;
   String SERVER_IMAGE;
   String WEB_BROWSER_IMAGE;
   String THROUGHPUT_IMAGE;

   // The organization is upper-cased for display, so the profile must have a non-null
   // organization.
   dataSource = servletMain.getText (language, "KFCPSC001")+" "+profile.getOrganization().toUpperCase();
   reportTitle = servletMain.getText (language, "KFCPSC002");


   // getPeriodStart and getPeriodEnd use the pattern "EEE MM/dd/yyyy HH:mm:ss", 23 characters
   // long. substring(0,14) takes the weekday and date, index 14 is the space, and substring(15,23)
   // takes the eight-character time, which is shown in parentheses followed by the servlet's time
   // zone name.
   timestamp = servData.getPeriodStart().substring (0,14)+" ("+
      servData.getPeriodStart().substring (15, 23)+") "+servletMain.timeZoneName+"<br>"+
      servData.getPeriodEnd().substring (0,14)+" ("+
      servData.getPeriodEnd().substring (15, 23)+") "+servletMain.timeZoneName;

   reportInterval = servData.getReportInterval();

   writeHeader (null, reportTitle, dataSource, timestamp);

   // Reloads the status page every 120 seconds so the dots stay current without user action.
   writer.println  ("<meta http-equiv=\"Refresh\" content=\"120;url="+
           profile.getResponse().encodeURL(
	       "/KFCservlet/"+
               "kfostatus.html"+
               "?SIGNONTYPE=IEWEBMON")+
           "\">");

   // Alert types: 6 web browser, 7 network, 8 server, 9 header, 10 throughput
   WEB_BROWSER_IMAGE = getImage (6);
   NETWORK_IMAGE = getImage (7);
   SERVER_IMAGE = getImage (8);
   HEADER_IMAGE = getImage (9);
   THROUGHPUT_IMAGE = getImage (10);
   MEDIA_IMAGE = getImageMedia();

   writer.println ("<body>");
   writer.println ("<center>");
   // The interval is printed as a bare number followed by the literal word "hours".
   writer.println  ("<font color=\"#3333CC\" size=\"2\" face=\"arial\">"+
      servletMain.getText (profile.getLanguage(), "KFCRPT011")+"&nbsp;"+
      reportInterval+" hours </font><br>");

   writer.println ("<br>");
   writer.println ("&nbsp;");
   writer.println ("<div align=\"center\">");
   writer.println ("<table border=\"1\" width=\"75%\" height=\"1\">");
   writer.println ("<tr>");
   // Column captions of the first row come from language-dependent text keys.
   writer.println  ("<td width=\"50%\" height=\"33\" align=\"center\"><b><font face=\"Arial\" size=\"2\">"+
      servletMain.getText (language, "KFCPSC011")+"</b></td>");
   writer.println  ("<td width=\"50%\" height=\"33\" align=\"center\"><b><font face=\"Arial\" size=\"2\">"+
       servletMain.getText (language,"KFCPSC012")+"</b></td>");
   writer.println ("<td width=\"33%\" height=\"33\" align=\"center\"><b><font face=\"Arial\" size=\"2\">"+
      servletMain.getText (language,"KFCPSC013")+"</b></td>");
   writer.println ("<tr>");

   // OK and not-available both count as healthy here, so only a warning or alert dot brings in the
   // bad browser icon.
   if ((WEB_BROWSER_IMAGE.equalsIgnoreCase (thresholdImage_OK) ) ||
      ( WEB_BROWSER_IMAGE.equalsIgnoreCase (thresholdImage_NA ) ) ) {

     writer.println  ("<td width=\"33%\" height=\"98\" align=\"center\" valign=\"top\"><a href=\""+
         profile.getResponse().encodeURL("kfcwebbrowser.html"+
            "?SIGNONTYPE=IEWEBMON") + "\"><img border=\"0\" src="+
         WEB_BROWSER_IMAGE+
         " width=\"105\" height=\"81\"></a><img border=\"0\" src="+
         WEB_BROWSER_GIF+
         " width=\"65\" height=\"67\"></td>");
   }

   else {

     writer.println ("<td width=\"33%\" height=\"98\" align=\"center\" valign=\"top\"><a href=\""+
         profile.getResponse().encodeURL("kfcwebbrowser.html"+
           "?SIGNONTYPE=IEWEBMON") + "\"><img border=\"0\" src="+
         WEB_BROWSER_IMAGE+
         " width=\"105\" height=\"81\"></a><img border=\"0\" src="+
         WEB_BROWSER_BAD_GIF+
         " width=\"65\" height=\"67\"></td>");
   }

   // Same healthy test as the browser cell, selecting the normal or bad internet icon for the
   // network cell.
   if (( NETWORK_IMAGE.equalsIgnoreCase (thresholdImage_OK)) ||
      ( NETWORK_IMAGE.equalsIgnoreCase (thresholdImage_NA)) ) {
     writer.println ("<td width=\"33%\" height=\"98\" align=\"center\" valign=\"top\"><a href=\""+
         profile.getResponse().encodeURL("kfcnetwork.html"+
           "?SIGNONTYPE=IEWEBMON") + "\"><img border=\"0\" src="+
         NETWORK_IMAGE+
         " width=\"105\" height=\"81\"></a><img border=\"0\" src="+
         INTERNET_GIF+
         " width=\"65\" height=\"67\"></td>");
   }
   else {
     writer.println ("<td width=\"33%\" height=\"98\" align=\"center\" valign=\"top\"><a href=\""+
         profile.getResponse().encodeURL("kfcnetwork.html"+
           "?SIGNONTYPE=IEWEBMON") + "\"><img border=\"0\" src="+
         NETWORK_IMAGE+
         " width=\"105\" height=\"81\"></a><img border=\"0\" src="+INTERNET_BAD_GIF+
         " width=\"65\" height=\"67\"></td>");
   }

   // Same healthy test, selecting the normal or bad availability icon for the server cell.
   if (( SERVER_IMAGE.equalsIgnoreCase (thresholdImage_OK) ) ||
      ( SERVER_IMAGE.equalsIgnoreCase (thresholdImage_NA)) ) {
      writer.println ("<td width=\"50%\" height=\"98\" align=\"center\" valign=\"top\"><a href=\""+
         profile.getResponse().encodeURL("kfcwebserver.html"+
            "?SIGNONTYPE=IEWEBMON") + "\"><img border=\"0\" src="+
         SERVER_IMAGE+
         " width=\"105\" height=\"81\"></a><img border=\"0\" src="+
         WEB_SERVER_GIF+
         " width=\"65\" height=\"67\"></td>");
   }
   else {
      writer.println ("<td width=\"50%\" height=\"98\" align=\"center\" valign=\"top\"><a href=\""+
         profile.getResponse().encodeURL("kfcwebserver.html"+
            "?SIGNONTYPE=IEWEBMON") + "\"><img border=\"0\" src="+
         SERVER_IMAGE+
         " width=\"105\" height=\"81\"></a><img border=\"0\" src="+
         WEB_SERVER_BAD_GIF+
         " width=\"65\" height=\"67\"></td>");
   }

   // Second row of captions, for media, throughput and header requests, in that column order.
   writer.println  ("<tr>");
   writer.println  ("<td width=\"33%\" height=\"33\" align=\"center\"><b><font face=\"Arial\" size=\"2\">"+
         servletMain.getText (language, "KFCPSC017")+"</b></td>");
   writer.println  ("<td width=\"33%\" height=\"33\" align=\"center\"><b><font face=\"Arial\" size=\"2\">"+
       servletMain.getText (language,"KFCPSC018")+"</b></td>");
   writer.println ("<td width=\"33%\" height=\"33\" align=\"center\"><b><font face=\"Arial\" size=\"2\">"+
      servletMain.getText (language,"KFCHDR044")+"</b></td>");
   writer.println ("</tr>");
   writer.println ("<tr>");

   // The test is negated here, so the bad-icon branch comes first; the outcome is the same as in
   // the first row: only warning or alert picks the bad video/audio icon.
   if  (!MEDIA_IMAGE.equalsIgnoreCase (thresholdImage_OK) &&
       !MEDIA_IMAGE.equalsIgnoreCase (thresholdImage_NA)) {
      writer.println ("<td width=\"50%\" height=\"98\" align=\"center\" valign=\"top\"><a href=\""+
         profile.getResponse().encodeURL("kfcvideoaudio.html"+
            "?SIGNONTYPE=IEWEBMON") + "\"><img border=\"0\" src="+
         MEDIA_IMAGE+
         " width=\"105\" height=\"81\"></a><img border=\"0\" src="+
         VIDEO_AUDIO_BAD_GIF+
         " width=\"65\" height=\"67\"></td>");
   }
   else {
      writer.println ("<td width=\"50%\" height=\"98\" align=\"center\" valign=\"top\"><a href=\""+
         profile.getResponse().encodeURL("kfcvideoaudio.html"+
            "?SIGNONTYPE=IEWEBMON") + "\"><img border=\"0\" src="+
         MEDIA_IMAGE+
         " width=\"105\" height=\"81\"></a><img border=\"0\" src="+
         VIDEO_AUDIO_GIF+
         " width=\"65\" height=\"67\"></td>");
   }

   // Negated test as for media: the bad throughput icon appears only when the dot is neither OK
   // nor not-available.
   if (  (!THROUGHPUT_IMAGE.equalsIgnoreCase (thresholdImage_OK)) &&
         (!THROUGHPUT_IMAGE.equalsIgnoreCase(thresholdImage_NA)) ) {
      writer.println ("<td width=\"50%\" height=\"98\" align=\"center\" valign=\"top\"><a href=\""+
         profile.getResponse().encodeURL("kfcthroughput.html"+
          "?SIGNONTYPE=IEWEBMON") + "\"><img border=\"0\" src="+
         THROUGHPUT_IMAGE+
         " width=\"105\" height=\"81\"></a><img border=\"0\" src="+
         THROUGHPUT_BAD_GIF+
         " width=\"65\" height=\"67\"></td>");
   }
   else {
      writer.println ("<td width=\"50%\" height=\"98\" align=\"center\" valign=\"top\"><a href=\""+
         profile.getResponse().encodeURL("kfcthroughput.html"+
          "?SIGNONTYPE=IEWEBMON") + "\"><img border=\"0\" src="+
         THROUGHPUT_IMAGE+
         " width=\"105\" height=\"81\"></a><img border=\"0\" src="+
         THROUGHPUT_GIF+
         " width=\"65\" height=\"67\"></td>");
   }

   // Negated test as for media. The link target ends with an extra "&" after the sign-on type.
   if  (  (!HEADER_IMAGE.equalsIgnoreCase(thresholdImage_OK)) &&
         (!HEADER_IMAGE.equalsIgnoreCase(thresholdImage_NA)) ) {
      writer.println ("<td width=\"50%\" height=\"98\" align=\"center\" valign=\"top\"><a href=\""+
         profile.getResponse().encodeURL("kfcheaderreq.html"+
            "?SIGNONTYPE=IEWEBMON"+"&") + "\"><img border=\"0\" src="+
         HEADER_IMAGE+
         " width=\"105\" height=\"81\"></a><img border=\"0\" src="+
         HEADER_REQUESTS_BAD_GIF+
         " width=\"65\" height=\"67\"></td>");
   }
   else {
      writer.println ("<td width=\"50%\" height=\"98\" align=\"center\" valign=\"top\"><a href=\""+
         profile.getResponse().encodeURL("kfcheaderreq.html"+
             "?SIGNONTYPE=IEWEBMON"+"&") + "\"><img border=\"0\" src="+
         HEADER_IMAGE+
         " width=\"105\" height=\"81\"></a><img border=\"0\" src="+
         HEADER_REQUESTS_GIF+
         " width=\"65\" height=\"67\"></td>");
   }

   writer.println ("</tr>");
   writer.println ("<table border=\"0\" width=\"75%\">");
   writer.println ("<tr>");
   writer.println ("<td>");
   // Footnote text under the status table, taken from a language-dependent key.
   writer.println  ("<align=left><font face=Arial size=2>"+
            servletMain.getText (language, "KFCPSC009"));

   writer.println ("</td>");
   writer.println ("</tr>");
   writer.println ("</tr>");
   writer.println ("</table>");
   writer.println ("</center>");
   writer.println ("</div>");
   writer.println ("<p>&nbsp;");
   writer.println ("</table>");
   writer.println ("</tbody>");
   writer.println ("</center>");

   // writeTrailer writes the page's closing markup.
   writeTrailer();

   return true;
}

/** Determines what image file should be used based the worst status found.
Since multiple sites are represented, the algorithm that determines which
alert icon to display is straightforward.  If any are in alert, return
the alert icon.  If none are in alert but some are in warning, return
the warning icon.  Otherwise, return the ok icon.  Throughput is judged
on the overall count over the report period.
@param alertType  The type of the alert that we should look at
   (6 web browser, 7 network, 8 server, 9 header, 10 throughput). */
private String getImage (int alertType) {
   final String METHOD = "[KFCcurrentStatusSM3:getImage] ";
   int count;
   double currentValue;

   // Stays not-available when servData holds no entries, so an empty list gives the neutral dot
   // rather than OK.
   String image = thresholdImage_NA;
   String thisImage;

   servletMain.debugLog (sessionId, 2,
      METHOD, "Alert type:  "+alertType);

   // The loop index runs from zero to this count, and each step fetches one entry by that index.
   count = servData.getCount ();
   currentValue = 0D;

   if (count > 0) {
      // With at least one entry the starting point is OK, which is kept unless a warning or alert
      // turns up.
      image = thresholdImage_OK;
      for (int i = 0; i < count; ++i) {
         thisImage = null;
         pageEntry = servData.getData (i);

         // Timings are divided by 1000 before the threshold test; for example a stored 2500
         // becomes 2.5.
         if (alertType == 6)
            currentValue = (double) pageEntry.respTime / (double) 1000;
         else if (alertType == 7)
            currentValue = (double) pageEntry.networkTime / (double) 1000;
         else if (alertType == 8)
            currentValue = (double) pageEntry.serverTime / (double) 1000;
         else if (alertType == 9)
            currentValue = (double) pageEntry.headerResolve / (double) 1000;
         else if (alertType == 10) {
            // Report period in hours times 3600; for example 24 hours gives 86400 seconds. The
            // product is formed as an int before the cast.
            double seconds = (double) (profile.getReportPeriod() * 3600);

            servletMain.debugLog (sessionId, 2, METHOD,
                "Total seconds:  "+seconds);

            // Overall rate over the period; for example a countTotal of 43200 over 86400 seconds
            // gives 0.5. A zero period makes this double division yield infinity or NaN rather
            // than throw, and the check below keeps that value from being used.
            double allTP = (double) servData.countTotal /
                           seconds;
            if (seconds > 0D)
               image = getThresholdImage (alertType, allTP);
            // Throughput is judged once for the whole list, so the loop ends on its first pass;
            // with a zero period the result stays OK.
            return image;
         }
         
         thisImage = getThresholdImage (alertType, currentValue);

         // Compared with ==, so this matches only when getThresholdImage returns the very string
         // object held in the field. An alert is the worst case, so the scan stops here.
         if (thisImage == thresholdImage_ALERT) {
            servletMain.debugLog (sessionId, 2, METHOD, "Alert - returning");
            return thisImage;
         }
         else if (thisImage == thresholdImage_WARN) {
            servletMain.debugLog (sessionId, 2, METHOD, "Warning - keep looking");
            image = thisImage;
         }

      }

   }

   return image;
}



/** Determines what image file should be used for the video/audio data
based on the worst status found.  If any are in alert, return
the alert icon.  If none are in alert but some are in warning, return
the warning icon.  Otherwise, return the ok icon.*/
private String getImageMedia() {
   final String METHOD = "[KFCcurrentStatusSM3:getImageMedia] ";
   String image;
   String thisImage;

   servletMain.debugLog (sessionId, 2, 
       METHOD, "Entry");

   // A new media data object is built on every call, and its entries supply the bytes-per-second
   // values tested below.
   KFCmediaDataSM3 mediaData = new KFCmediaDataSM3 (this);

   // An empty media list leaves the not-available dot, matching getImage.
   image = thresholdImage_NA;
   int count;

   count = mediaData.getCount();
   if (count > 0) {
      image = thresholdImage_OK;
      for (int i = 0; i < count; ++i) {
         KFCmediaEntrySM3 currentEntry = mediaData.getData (i);

         thisImage = null;

         // 11 is the media alert type
         thisImage = getThresholdImage (11, 
             currentEntry.bytesPerSecond);

         // Same reference test and early return on alert as in getImage.
         if (thisImage == thresholdImage_ALERT) {
            servletMain.debugLog (sessionId, 2, METHOD, "Alert - returning");
            return thisImage;
         }
         else if (thisImage == thresholdImage_WARN) {
            // A warning is kept while the remaining media entries are checked for an alert.
            servletMain.debugLog (sessionId, 2, METHOD, "Warning - keep looking");
            image = thisImage;
         }
      }
   }

   return image;
}

} // end class
