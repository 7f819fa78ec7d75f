/**
 * Holds one time period of the segment report: start and end timestamp strings and three integer
 * response times in public fields, which the report reads directly and divides by 1000 for
 * display. The profile is kept only so that printSelf can tag its debug line with the session id;
 * printSelf therefore needs a non-null profile.
 */
class KFCsegmentEntry
{
	public   String					periodTimeStampStart;
	public   String					periodTimeStampEnd;
	public	 int	 				srvRespTime;
    public	 int	 				netRespTime;
    public   int				   	avgRespTime;

	private KFCprofile profile;

	public KFCsegmentEntry( KFCprofile		profile,
							 String				periodTimeStampStart,
	                         String				periodTimeStampEnd,
	                         int				srvRespTime,
						     int				netRespTime,
							 int				avgRespTime)
	{
       this.periodTimeStampStart   = periodTimeStampStart;
       this.periodTimeStampEnd     = periodTimeStampEnd;
       this.srvRespTime            = srvRespTime;
       this.netRespTime            = netRespTime;
       this.avgRespTime            = avgRespTime;
	   this.profile				   = profile;
	}

	public void printSelf(KFCservlet  servletMain, int count) 
	{
		servletMain.debugLog(profile.getSessionId(),
			                 2,
			                 "[KFCsegmentEntry:printSelf] ",
							 "["+count+"]"+
							 " periodTimeStampStart<"+periodTimeStampStart+">"+
							 " periodTimeStampEnd<"+periodTimeStampEnd+">"+
                             " srvRespTime="+srvRespTime+
                             " netRespTime="+netRespTime+
                             " avgRespTime="+avgRespTime);
	}
}
