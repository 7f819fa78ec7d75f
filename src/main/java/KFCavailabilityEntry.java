/**
 * One availability sample: a timestamp with its total and good sample counts in public fields,
 * plus the profile, kept only so that printSelf logs under its session id.
 */
class KFCavailabilityEntry {
   public String timeStamp;
   public int totSampleCt;
   public int goodSampleCt;
   private KFCprofile profile;
   
   public KFCavailabilityEntry(KFCprofile profile, String timeStamp, int totSampleCt, int goodSampleCt) {
      this.timeStamp = timeStamp;
      this.totSampleCt = totSampleCt;
      this.goodSampleCt = goodSampleCt;
      this.profile = profile;
   }

   public void printSelf(KFCservlet servletMain, int i) {
      servletMain.debugLog(profile.getSessionId(), 2, "[KFCavailabilityEntry:printSelf] ", 
    		               "[" + i + "] timeStamp<" + timeStamp + "> totSampleCt<" + totSampleCt + "> goodSampleCt<" + goodSampleCt + ">");
   }

}
