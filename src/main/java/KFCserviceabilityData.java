import java.util.Vector;

/**
 * This object holds the data of a serviceability report
 */
class KFCserviceabilityData  {

	/**
	 * Downtime entries in the order they were added, so index i of getServiceabilityData is the
	 * i-th addServiceabilityEntry call. This class never removes entries.
	 */
	private Vector serviceabilityList = null;

	private KFCservlet    servletMain;
	private KFCprofile	profile;
	private String		sessionId = null;

	// Fields from report
	private int	sampleInterval;
	private int	reportEntryContinueIdx;
	private int	reportAvgSvcablTime;

	private String	url;
	private String	geoLocation;
	private String	timeStampStart;
	private String	timeStampEnd;

	/**
	 * Takes servletMain and the profile from the parent report. parent is typed KFCreport, so
	 * parent.servletMain is the base-class field. With no profile, sessionId stays null and is
	 * passed as null to every debugLog call.
	 */
	public KFCserviceabilityData(KFCreport parent) {
		String methodName = "[KFCserviceabilityData:KFCserviceabilityData] ";

		servletMain = parent.servletMain;
		profile = parent.getProfile();
		if (profile != null)
			sessionId = profile.getSessionId();

		servletMain.debugLog(sessionId, 2,
					methodName,
					"Entry:");

		// Initial capacity of 20 entries, grows by 10
		if (serviceabilityList == null)
			serviceabilityList = new Vector(20, 10);
	}

	/**
	 * @param newSampleInterval           Interval between samples 
	 * @param newReportEntryContinueIdx   Index of continuation report entry (-1=None) 
	 * @param newReportAvgSvcablTime      Average serviceability for report period 
	 * @param newUrl                      Url of this entry for report period
	 * @param newGeoLocation              Geographic location of this entry for report period 
	 * @param newTimeStampStart           Start timestamp for report period 
	 * @param newTimeStampEnd             End timestamp for report period 
	 */	
	public void setData(int newSampleInterval,
			    int newReportEntryContinueIdx,
			    int newReportAvgSvcablTime,
			    String newUrl,
			    String newGeoLocation,
			    String newTimeStampStart,
			    String newTimeStampEnd)
	{
		// Overwrites all report-level fields in one call and leaves the entry list untouched. A
		// continuation index of -1 means there is no later page, and writeReport relies on that
		// value.
		String methodName = "[KFCserviceabilityData:setData] ";
		servletMain.debugLog(sessionId,
					2,
					methodName,
					"Entry: " +
					newSampleInterval + " " +
					newReportEntryContinueIdx + " " +
					newReportAvgSvcablTime + " " +
					newUrl + " " +
					newGeoLocation + " " +
					newTimeStampStart + " " +
					newTimeStampEnd);

		sampleInterval = newSampleInterval;
		reportEntryContinueIdx = newReportEntryContinueIdx;
		reportAvgSvcablTime = newReportAvgSvcablTime;
		url = newUrl;
		geoLocation = newGeoLocation;
		timeStampStart = newTimeStampStart;
		timeStampEnd = newTimeStampEnd;

	}
	
 	/**
	 * Add an individual entry
	 * @param newDownTimeStampStart Timestamp of downtime start
	 * @param newDownTimeStampEnd Timestamp of downtime end
	 * @param newDownTime Downtime
	 * @param newDownSampleCt Number of down samples
	 */
	public void addServiceabilityEntry(String newDownTimeStampStart,
					   String newDownTimeStampEnd,
					   int newDownTime,
					   int newDownSampleCt)
	{
		String methodName = "[KFCserviceabilityData:addServiceabilityEntry] ";
		servletMain.debugLog(sessionId,
					2,
					methodName,
					"Entry: " +
					newDownTimeStampStart + " " + newDownTimeStampEnd + " " +
					newDownTime + " " + newDownSampleCt);

		// Each entry keeps the profile so printSelf can log under its session id. The timestamps
		// are stored unchecked, and the report cuts them later at fixed offsets.
		KFCserviceabilityEntry entry = new KFCserviceabilityEntry(
							profile,
							newDownTimeStampStart,
							newDownTimeStampEnd,
							newDownTime,
							newDownSampleCt);
		try {
			serviceabilityList.addElement(entry);
		}
		catch (ArrayIndexOutOfBoundsException e) {
			servletMain.debugLog(sessionId,
						1,
						methodName,
						"Error: " + e.toString());
		}
	}

	public String getURL() { return url; };
	public String getGeoLocation() { return geoLocation; };
	public String getTimeStampStart() { return timeStampStart; };
	public String getTimeStampEnd() { return timeStampEnd; };
	public int	getSampleInterval() { return sampleInterval; };
	public int	getReportEntryContinueIdx() { return reportEntryContinueIdx; };
	public int	getReportAvgSvcablTime() { return reportAvgSvcablTime; };

	public int getServiceabilityCount() {
		return serviceabilityList.size();
	}

	/**
	 * Valid indexes are 0 to getServiceabilityCount()-1. elementAt throws
	 * ArrayIndexOutOfBoundsException outside that range.
	 */
	public KFCserviceabilityEntry getServiceabilityData(int index) {
		return (KFCserviceabilityEntry)serviceabilityList.elementAt(index);
	}

/*Comments: for internal debugging*/
	public void printServiceabilityData() {
		// Dumps the header fields and then every entry with its position, all at debug level 2.
		String methodName = "[KFCserviceabilityData:printServiceabilityData] ";

		int loop = 0;
		servletMain.debugLog(sessionId,
					2,
					methodName,
					" timeStampStart<" + timeStampStart +
					" timeStampEnd<" + timeStampEnd +
					"> sampleInterval=" + sampleInterval +
					" reportAvgSvcablTime=" + reportAvgSvcablTime +
					" url<" + url +
					"> geoLocation<" + geoLocation + ">"); 
		try {
			while (loop<serviceabilityList.size()) {
                                KFCserviceabilityEntry entry = (KFCserviceabilityEntry)serviceabilityList.elementAt(loop);
                                entry.printSelf(servletMain, loop);

				loop++;
			}
		}
		catch (ArrayIndexOutOfBoundsException e) {
			servletMain.debugLog(sessionId,
						1,
						methodName,
						"Error: " + e.toString());
		}
	}
}
