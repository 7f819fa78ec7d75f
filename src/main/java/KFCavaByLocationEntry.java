/**
 * Value holder for one location's measurements of a URL: location and ISP names, average, minimum
 * and maximum response times, and total and good sample counts. The report writer reads these
 * public fields directly. The profile is kept only so printSelf can log under that profile's
 * session id.
 */
class KFCavaByLocationEntry {
   public String location;
   public String ispName;
   public int avgRespTime;
   public int minRespTime;
   public int maxRespTime;
   public int totSampleCt;
   public int goodSampleCt;
   private KFCprofile profile;
   
   public KFCavaByLocationEntry(KFCprofile profile, String location, String ispName, int avgRespTime, int minRespTime, int maxRespTime, 
		   						int totSampleCt, int goodSampleCt) {
      this.location     = location;
      this.ispName      = ispName;
      this.avgRespTime  = avgRespTime;
      this.minRespTime  = minRespTime;
      this.maxRespTime  = maxRespTime;
      this.totSampleCt  = totSampleCt;
      this.goodSampleCt = goodSampleCt;
      this.profile      = profile;
   }

   public void printSelf(KFCservlet servletMain, int i) {
      servletMain.debugLog(profile.getSessionId(), 2, "[KFCavaByLocationEntry:printSelf] ", 
    		               "[" + i + "] location<" + location + "> ispName<" + ispName + ">" + 
                           " avgRespTime=" + avgRespTime +
                           " minRespTime=" + minRespTime + 
                           " maxRespTime=" + maxRespTime +
                           " totSampleCt=" + totSampleCt +
                           " goodSampleCt=" + goodSampleCt
    		               );
   }

}
