/**
 * Each object holds a link list element containing 
 * media data by URL.
 * 
 */
class KFCmediaEntrySM3 
{
  public String url;
	public String timeStamp;
  public int avgRespTime;
  public int mediaType;
  public int avgBytes;
	/**
	 * Derived once in the constructor; later changes to avgRespTime or avgBytes do not update it.
	 */
	public int bytesPerSecond;

	private KFCprofile profile;


  /*
   * Constructor 
   */
  public KFCmediaEntrySM3(KFCprofile incomingProfile, String incomingURL, int incomingAvgRespTime, int incomingMediaType, int incomingAvgBytes)
  {
    profile = incomingProfile;
    url = incomingURL;
    avgRespTime = incomingAvgRespTime;
    mediaType = incomingMediaType;
    avgBytes = incomingAvgBytes;
		
		//calculate Bytes per second
		if (incomingAvgRespTime>0)
			bytesPerSecond = (int)(((long)incomingAvgBytes * 1000) / incomingAvgRespTime);
		else
			bytesPerSecond = 0;
  }


  /**
   * Print the entry parameters.
   *
	 * @param servletmain KFCservlet
	 * @param i int index of the entry
   */
  public void printSelf(KFCservlet servletmain, int i)
  {
    String sMethod = "[KFCrsptimeEntry:printSelf] ";

    servletmain.debugLog(profile.getSessionId(), 2, sMethod, "["+i+"] url<"+this.url+"> avgRespTime="+this.avgRespTime+
												 " MediaType="+this.mediaType+ " Bytes="+this.avgBytes+" Bytes per Second="+this.bytesPerSecond);
  }
}

//eof
