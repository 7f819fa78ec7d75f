import java.util.Vector;

/**
 * A class representing a Response Time report data.
 */
class KFCrsptimeData
{

   /**
    * Entries are kept in the order added. Readers index them from 0 to getRsptimeCount() - 1 and
    * cast each element back to KFCrsptimeEntry.
    */
   private Vector rsptimeList = null;   // Vector of KFCrsptimeEntry objects

   private KFCservlet  servletMain;    // KFC servlet object
   private KFCprofile  profile;        // session user profile

   private int periodInterval;
   /**
    * A value of -1 means the last entry of the report is in this set. Any other value is where the
    * next request continues, and the report's scroll handling stores it.
    */
   private int reportEntryContinueIdx;
   private String url;                 // URL for this report
   private String geoLocation;              // GEO Location string for this report
   private String timeStampStart;
   private String timeStampEnd;

   private String sessionId = null;

   /**
    * Class constructor.
    *
    * @param creport The report object that holds the profile and servlet object
    *                references.
    */
   public KFCrsptimeData(KFCreport creport)
   {
      final String methodName = "[KFCrsptimeData:KFCrsptimeData] ";

      // Initialize object state.
      this.servletMain = creport.servletMain;
      // The profile may be null. sessionId then stays null and is passed as null to every debug
      // log call below.
      this.profile = creport.getProfile();
      if(profile != null)
      {
         sessionId = profile.getSessionId();
      }

      // The report's servlet reference is used here, so the report passed in must already have it
      // set.
      servletMain.debugLog(sessionId, 2,
                           methodName, "Entry:");

      if(rsptimeList == null)
      {
         // Starts with room for 20 entries and grows by 10 at a time, so adding the 21st entry
         // raises the capacity to 30.
         rsptimeList = new Vector(20, 10);
      }

   }

   /**
    * Sets Response Time report data elements.
    *
    * @param periodInterval  report interval
    * @param reportEntryContinueIdx  index of last entry read in this set
    * @param url   target url of report
    * @param geoLocation  string identifying city, state, country GEO Location
    * @param timeStampStart   time stamp string for first entry in the list
    * @param timeStampEnd   time stamp string for last entry in the list
    */
   public void setData(int periodInterval, int reportEntryContinueIdx, String url,
                                        String geoLocation, String timeStampStart,
                                        String timeStampEnd
                   )
   {
      final String methodName = "[KFCrsptimeData:setData] ";
      servletMain.debugLog(sessionId, 2,
                           methodName, "Entry: " + periodInterval + " "
                             + reportEntryContinueIdx+ " " + url + " "
                             + geoLocation+ " " + timeStampStart + " "
                             + timeStampEnd
                          );

      // Only the report-level fields are replaced. Entries already in the list are kept, so a
      // reused object keeps adding to the old list.
      this.periodInterval = periodInterval;
      this.reportEntryContinueIdx = reportEntryContinueIdx;
      this.url = url;
      this.geoLocation = geoLocation;
      this.timeStampStart = timeStampStart;
      this.timeStampEnd = timeStampEnd;
   }

   /**
    * Adds an entry to the Response Time report.
    *
    * @param timeStamp     string identifying time stamp for this entry
    * @param minRespTime   min response time for this sample period
    * @param maxRespTime   max response time for this sample period
    * @param avgRespTime   avrg response time for this sample period
    * @param totSampleCt   total number of response time samples taken
    * @param goodSampleCt  number of response times with no errors
    */
   public void addRsptimeEntry(String timeStamp,
                    int minRespTime, int maxRespTime, int avgRespTime,
                    int totSampleCt, int goodSampleCt
                   )
   {
      KFCrsptimeEntry rsptimeEntry;        // entry for Response Time list

      final String methodName = "[KFCrsptimeData:addRsptimeEntry] ";
      servletMain.debugLog(sessionId, 2,
                           methodName, "Entry: "
                            + timeStamp + " " + minRespTime + " " + maxRespTime
                            +" " + avgRespTime+" "+totSampleCt + " "
                            + goodSampleCt
                          );

      // Save response time entry information.
      rsptimeEntry = new KFCrsptimeEntry(profile,
                                       timeStamp, minRespTime, maxRespTime,
                                       avgRespTime, totSampleCt,
                                       goodSampleCt);

      try
      {
          // Add to response time list.
          rsptimeList.addElement(rsptimeEntry);
      }
      catch(ArrayIndexOutOfBoundsException ex)
      {
          // On failure the entry is dropped and only a level 1 log line records it. The caller is
          // not told.
          servletMain.debugLog(sessionId, 1,
                               methodName, "Error: " + ex.toString()
                              );
      }
   }

   /**
    * Returns the URL value for this Response Time report.
    *
    * @return A string value representing the URL.
    */
   public String getURL()
   {
      return(url);
   }

  /**
    * Returns the GEO Location value for this Response Time report.
    *
    * @return A string value representing the GEO location.
    */
   public String getGeoLocation()
   {
      return(geoLocation);
   }

  /**
    * Returns the timeStampStart value for this Response Time report.
    *
    * @return A string value representing start timestamp.
    */
   public String getTimeStampStart()
   {
      return(timeStampStart);
   }

  /**
    * Returns the timeStampEnd value for this Response Time report.
    *
    * @return A string value representing end timestamp.
    */
   public String getTimeStampEnd()
   {
      return(timeStampEnd);
   }

  /**
    * Returns the periodInterval value for this Response Time report.
    *
    * @return A int value representing the report interval.
    */
   public int getPeriodInterval()
   {
      return(periodInterval);
   }

  /**
    * Returns the reportEntryContinueIdx value for this Response Time report.
    *
    * @return A int value for last entry read in this set
    */
   public int getReportEntryContinueIdx()
   {
      return(reportEntryContinueIdx);
   }

   /**
    * Returns the rsptimeList count value for this Response Time report.
    *
    * @return A int value for the number of entries in the list
    */
   public int getRsptimeCount()
   {
      return(rsptimeList.size());
   }

   /**
    * Returns the entry at the given index for this Response Time report.
    *
    * @param index The index of the data to be returned.
    * @return A KFCrsptimeEntry object containing the Response Time data.
    */
   public KFCrsptimeEntry getRsptimeData(int index)
   {
      KFCrsptimeEntry rsptimeEntry;   // entry for data list

      // index must be in 0..getRsptimeCount() - 1, otherwise elementAt throws
      // ArrayIndexOutOfBoundsException.
      rsptimeEntry = (KFCrsptimeEntry)rsptimeList.elementAt(index);

      return(rsptimeEntry);
   }


   /**
    * Prints the timestamp, url, geolocation,
    * periodInterval for this Response Time report.
    * and then calls printSelf for ech rsptimeList item
    *
    */
   public void printRsptimeData()
   {
      KFCrsptimeEntry rsptimeEntry;                // object for this data

      final String methodName = "[KFCrsptimeData:printRsptimeData] ";

      // Log the Response Time report information.
      servletMain.debugLog(sessionId, 2, methodName,
                            new StringBuffer()
                               .append(" timeStampStart<")
                               .append(timeStampStart)
                               .append(" timeStampEnd<")
                               .append(timeStampEnd)
                               .append("> periodInterval=")
                               .append(periodInterval)
                               .append(" url=")
                               .append(url)
                               .append("geoLocation<")
                               .append(geoLocation)
                               .append(">")
                               .toString()
                               );

      try
      {
         // Each entry gets its list position so its log line can be matched to a report row.
         for(int ii = 0; ii < rsptimeList.size(); ii++)
         {
              rsptimeEntry = (KFCrsptimeEntry)rsptimeList.elementAt(ii);
              rsptimeEntry.printSelf(servletMain,ii);
          }
      }
      catch(ArrayIndexOutOfBoundsException ex)
      {
          servletMain.debugLog(sessionId, 1,
                               methodName, "Error: " + ex.toString()
                              );
      }
   }
}
