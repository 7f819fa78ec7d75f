/**
 * This object holds a serviceability entry
 */
class KFCserviceabilityEntry {
	/**
	 * Read directly by the report loops, which slice both timestamps at fixed positions up to
	 * character 23.
	 */
	public String downTimeStampStart;
	public String downTimeStampEnd;
	public int    downTime;
	public int    downSampleCt;
        /**
         * Kept only to supply the session id when printSelf logs.
         */
        private KFCprofile profile;

	public KFCserviceabilityEntry(KFCprofile profile,
                                      String newDownTimeStampStart,
				      String newDownTimeStampEnd,
				      int newDownTime,
				      int newDownSampleCt)
	{
		downTimeStampStart = newDownTimeStampStart;
		downTimeStampEnd = newDownTimeStampEnd;
		downTime = newDownTime;
		downSampleCt = newDownSampleCt;
                this.profile = profile;
	}

        /**
         * loop is only a label for the logged line: the entry's index in its list.
         */
        public void printSelf(KFCservlet servletMain, int loop) {
	            servletMain.debugLog(profile.getSessionId(),
				   2,
				   "[KFCserviceabilityEntry:printSelf] ",
				  "[" + loop + "] downTimeStampStart<" + 
				  downTimeStampStart +
				  "> downTimeStampEnd<" + 
				  downTimeStampEnd +
				  "> downTime=" + 
				  downTime +
			          " downSampleCt=" + 
				  downSampleCt);
        }
}
