/*
 * Holds one availability time series for a URL at a geographic location: header values stored by
 * setData, and a list of timestamped sample counts appended in call order by addAvailabilityEntry.
 * A report object constructs it and supplies the servlet and the profile, whose session id tags
 * every debug line. Readers iterate with getAvailabilityCount and getAvailabilityData, and
 * printAvailabilityData writes the header and each entry to the debug log.
 */
import java.util.Vector;

class KFCavailabilityData {
   private Vector availabilityList = null;
   
   private KFCservlet servletMain;
   private KFCprofile profile;
   private int  periodInterval;
   
   private int  reportEntryContinueIdx;
   
   private String url;
   private String geoLocation;
   private String timeStampStart;
   private String timeStampEnd;
   private String sessionId = null;
	
   public KFCavailabilityData(KFCreport creport) {
      String thisMethod = "[KFCavailabilityData:KFCavailabilityData] ";
      servletMain = creport.servletMain;
      profile = creport.getProfile();
      if (profile != null)
         sessionId = profile.getSessionId();
      servletMain.debugLog(sessionId, 2, thisMethod, null);

      // The field starts null, so each instance always gets a new Vector here, with initial
      // capacity 20 that grows by 10.
      if (availabilityList == null)
         availabilityList = new Vector(20,10);
   }
   
   /**
    * Replaces only the header values; entries added earlier stay in the list.
    */
   public void setData(int periodInterval, int reportEntryContinueIdx, String url, String geoLocation, String timeStampStart, String timeStampEnd) {
      servletMain.debugLog(sessionId, 2, "[KFCavailabilityData:setData] ", "Entry: " + 
                           	  periodInterval + " " + reportEntryContinueIdx + " " + 
                           	  url + " " + geoLocation + " " + timeStampStart + " " + timeStampEnd);
      this.periodInterval    = periodInterval;
      this.reportEntryContinueIdx    = reportEntryContinueIdx;
      this.url = url;
      this.geoLocation = geoLocation;
      this.timeStampStart = timeStampStart;
      this.timeStampEnd = timeStampEnd; 
   }
   
   /**
    * Entries are appended in call order and nothing here sorts them, so readers see the caller's
    * order.
    */
   public void addAvailabilityEntry(String timeStamp, int totSampleCt, int goodSampleCt) {
	   String thisMethod = "[KFCavailabilityData:addAvailabilityEntry] ";
	   servletMain.debugLog(sessionId, 2, thisMethod, "Entry: " + timeStamp + " " + totSampleCt + " " + goodSampleCt);               

	   KFCavailabilityEntry e = new KFCavailabilityEntry(profile, timeStamp, totSampleCt, goodSampleCt);
      // An exception from the append is logged at level 1, and the entry is lost instead of being
      // rethrown.
      try {
    	  availabilityList.addElement(e);
      } catch (ArrayIndexOutOfBoundsException ex) {
    	  servletMain.debugLog(sessionId, 1, thisMethod, "Error: " + ex.toString());
      }
   }
   
   public String getURL() {
      return url;
   }
   
   public String getGeoLocation() {
      return geoLocation;
   }
   
   public String getTimeStampStart() {
      return timeStampStart;
   }
   
   public String getTimeStampEnd() {
      return timeStampEnd;
   }
   	   
   public int getPeriodInterval() {
      return periodInterval;
   }

   public int getReportEntryContinueIdx() {
      return reportEntryContinueIdx;
   }
   
   public int getAvailabilityCount() {
      return availabilityList.size();
   }
   
   /**
    * The cast is unchecked, and i must lie in 0..getAvailabilityCount()-1, or elementAt throws an
    * exception that is not caught here.
    */
   public KFCavailabilityEntry getAvailabilityData(int i) {
      return (KFCavailabilityEntry)availabilityList.elementAt(i);
   }
   
   public void printAvailabilityData() {
      String thisMethod = "[KFCavailabilityData:printAvailabilityData] ";

	  int i;
      servletMain.debugLog(sessionId, 2, thisMethod,
            " timeStampStart<" + timeStampStart +
            " timeStampEnd<" + timeStampEnd + ">" +
            " periodInterval=" + periodInterval +
            " reportEntryContinueIdx=" + reportEntryContinueIdx +
            "url<" + url + ">" +
            " geoLocation<" + geoLocation + ">");

      try {
		  // Each entry logs itself with its list index, so the log lines match the positions that
		  // getAvailabilityData uses.
		  for (i=0; i<availabilityList.size(); i++) {
			 ((KFCavailabilityEntry)availabilityList.elementAt(i)).printSelf(servletMain,i);
		  }
      } catch (ArrayIndexOutOfBoundsException e) {
    	  servletMain.debugLog(sessionId, 1, thisMethod, "Error: " + e.toString());
      }
   }
   
}
