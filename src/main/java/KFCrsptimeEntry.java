/**
 * A class representing a specific Response Time entry.
 */
class KFCrsptimeEntry
{
   /**
    * These fields are public and the report writers read them directly. The three times are in
    * milliseconds, and the writers divide them by 1000 to show seconds. The writers cut the time
    * stamp at character positions up to 23, so it must be at least 23 characters long.
    */
   public String timeStamp;         // timestamp for this entry
   public int minRespTime;          // min response time for this period
   public int maxRespTime;          // max response time for this period
   public int avgRespTime;          // avrg response time for this period
   public int totSampleCt;          // total number of response times
   public int goodSampleCt;         // number of response times with no errors

   /**
    * Used only for the session id in printSelf. It may be null, and the id is then null too.
    */
   private KFCprofile profile;           // session user profile


   /**
    * Class constructor.
    *
    * @param profileIn  user profile
    * @param timeStampIn string identifying time stamp for this entry
    * @param minRespTimeIn   min response time for this sample period
    * @param maxRespTimeIn   max response time for this sample period
    * @param avgRespTimeIn   avrg response time for this sample period
    * @param totSampleCtIn   total number of response time samples taken
    * @param goodSampleCtIn  number of response times with no errors
    */
   public KFCrsptimeEntry(KFCprofile profileIn,
                          String timeStampIn, int minRespTimeIn, int maxRespTimeIn,
                          int avgRespTimeIn, int totSampleCtIn, int goodSampleCtIn)
   {
      // Initialize object state.
      this.timeStamp = timeStampIn;
      // Values are stored as given, with no range or ordering checks. A goodSampleCt of 0 makes
      // the writers show n/a instead of these times.
      this.minRespTime = minRespTimeIn;
      this.maxRespTime = maxRespTimeIn;
      this.avgRespTime = avgRespTimeIn;
      this.totSampleCt = totSampleCtIn;
      this.goodSampleCt = goodSampleCtIn;
      this.profile = profileIn;
   }

   /**
    * Prints self.
    *
    * @param servlet The servlet that contains the debug log method.
    * @param   index  of current entry in list
    */
   public void printSelf(KFCservlet servlet,int index)
   {
      final String methodName = "[KFCrsptimeEntry:printSelf] ";

      servlet.debugLog(profile == null ? null : profile.getSessionId(), 2, methodName,
           new StringBuffer()
              .append("[")
              .append(index)
              .append("] timeStamp<")
              .append(timeStamp)
              .append("> minRespTime=")
              .append(minRespTime)
              .append(" maxRespTime=")
              .append(maxRespTime)
              .append(" avgRespTime=")
              .append(avgRespTime)
              .append(" totSampleCt=")
              .append(totSampleCt)
              .append(" goodSampleCt=")
              .append(goodSampleCt)
              .toString()
      );
   }

}
