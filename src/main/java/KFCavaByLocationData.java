/*
 * Holds one by-location availability result for a single URL: period values stored by setData,
 * plus an ordered list of per-location entries appended by addUrlByLocationEntry. A report object
 * constructs it and supplies the servlet and profile, and every debug line is tagged with the
 * profile's session id. Readers walk the entries by index with getUrlByLocationCount and
 * getUrlByLocationData. printUrlByLocationData dumps the header values and every entry to the
 * debug log.
 */
import java.util.Vector;

class KFCavaByLocationData {
   private Vector urlByLocationList = null;
   
   private KFCservlet servletMain;
   private KFCprofile profile;
   private int  reportEntryContinueIdx;
   private int  reportAvgPctAvalbl; // The avg distributed across all locations
   
   private String periodTimeStampStart;
   private String periodTimeStampEnd;
   private int  periodInterval;
   private String url;
   
   private String sessionId = null;
	
   public KFCavaByLocationData(KFCreport creport) {
	  String thisMethod = "[KFCavaByLocationData:KFCavaByLocationData] ";
      servletMain = creport.servletMain;
      profile = creport.getProfile();
      if (profile != null)
         sessionId = profile.getSessionId();
      servletMain.debugLog(sessionId, 2, thisMethod, null);

      // The field initializer leaves the list null, so this always runs: each instance gets a
      // Vector with initial capacity 20 that grows by 10 elements.
      if (urlByLocationList == null)
         urlByLocationList = new Vector(20,10);
   }
   
   
   /**
    * Overwrites every header value at once, but entries already in the list are kept, so calling
    * it again does not reset the list.
    */
   public void setData(String periodTimeStampStart, String periodTimeStampEnd, String url, int periodInterval,
		   			   int reportEntryContinueIdx, int avgPctAvalbl) {
	   servletMain.debugLog(sessionId, 2, "[KFCavaByLocationData:setData] ", null);
	   this.reportAvgPctAvalbl = avgPctAvalbl;
	   this.periodTimeStampStart = periodTimeStampStart;
	   this.periodTimeStampEnd = periodTimeStampEnd;
	   this.periodInterval    = periodInterval;
	   this.url = url;
	   this.reportEntryContinueIdx    = reportEntryContinueIdx;
   
   }
   
   public void addUrlByLocationEntry(String location, String ispName, int avgRespTime, int minRespTime, int maxRespTime, 
		   int totSampleCt, int goodSampleCt) {
	  String thisMethod = "[KFCavaByLocationData:addUrlByLocationEntry] ";
	  servletMain.debugLog(sessionId, 2, thisMethod, null);
	  // The entry keeps the profile so it can log under the same session id when printed.
	  KFCavaByLocationEntry e = new KFCavaByLocationEntry(profile, location, ispName, avgRespTime, minRespTime, maxRespTime, 
    	      totSampleCt, goodSampleCt);
      // An exception from the append is logged at level 1 and the entry is dropped rather than
      // rethrown.
      try {
    	  urlByLocationList.addElement(e);
      } catch (ArrayIndexOutOfBoundsException ex) {
    	  servletMain.debugLog(sessionId, 1, thisMethod, "Error: " + ex.toString());
      }
   }

   public int getReportAvgPctAvalbl() {
	   return this.reportAvgPctAvalbl;
   }

   public String getTimeStampStart() {
      return periodTimeStampStart;
   }
   
   public String getTimeStampEnd() {
	      return periodTimeStampEnd;
   }

   public int getPeriodInterval() {
      return periodInterval;
   }
   
   public String getURL() {
	   return this.url;
   }
   
   public int getReportEntryContinueIdx() {
      return reportEntryContinueIdx;
   }
   
   public int getUrlByLocationCount() {
      return urlByLocationList.size();
   }
   
   /**
    * The cast is unchecked, and i must lie in 0..getUrlByLocationCount()-1, or elementAt throws an
    * exception that is not caught here.
    */
   public KFCavaByLocationEntry getUrlByLocationData(int i) {
      return (KFCavaByLocationEntry) urlByLocationList.elementAt(i);
   }
   
   public void printUrlByLocationData() {
      String thisMethod = "[KFCavaByLocationData:printUrlByLocationData] ";

	  int i;
      servletMain.debugLog(sessionId, 2, thisMethod,
    		  " reportAvgPctAvalbl=" + reportAvgPctAvalbl +
         " periodTimeStampStart<" + periodTimeStampStart + ">" +
         " periodTimeStampEnd<" + periodTimeStampEnd + ">" +
         " periodInterval=" + periodInterval +
         " url<" + url + ">" + 
         " reportEntryContinueIdx=" + reportEntryContinueIdx
         );
      try {
		  for (i=0; i<urlByLocationList.size(); i++) {
			 ((KFCavaByLocationEntry)urlByLocationList.elementAt(i)).printSelf(servletMain,i);
		  }
      } catch (ArrayIndexOutOfBoundsException e) {
    	  servletMain.debugLog(sessionId, 1, thisMethod, "Error: " + e.toString());
      }
   }
   
}
