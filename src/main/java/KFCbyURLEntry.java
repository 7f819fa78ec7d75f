/**
 * Holds one row of the per-URL report as public fields that KFCbyURLData's sort and the report
 * browser read and overwrite directly. The constructor copies the values and takes the session id
 * from the report's profile when there is one. It builds a KFCscriptURLData for the URL only when
 * ".tbs" occurs in it after the first character; otherwise scriptObject stays null. printSelf
 * writes the main values to the debug log under the given entry number.
 */
class KFCbyURLEntry
{

	public String url;
	public int avgRespTime;
	public int minRespTime;
	public int maxRespTime;
	public int pctAvalbl;
	public int totSampleCt;
	public int goodSampleCt;
	public KFCscriptURLData scriptObject;
	public KFCscriptURLEntry scriptElement;
	public boolean expand;
	private KFCreport report;
	private KFCprofile profile;
	private String sessionId = null;

	public KFCbyURLEntry(
							KFCreport reportObject,
							String url,
							int avgRespTime,
							int minRespTime,
							int maxRespTime,
							int pctAvalbl,
							int totSampleCt,
							int goodSampleCt)
	{
		this.url = url;
		this.avgRespTime = avgRespTime;
		this.minRespTime = minRespTime;
		this.maxRespTime = maxRespTime;
		this.pctAvalbl = pctAvalbl;
		this.totSampleCt = totSampleCt;
		this.goodSampleCt = goodSampleCt;

		this.report = reportObject;

		this.profile = this.report.getProfile();
		if (this.profile != null)
		{
			this.sessionId = this.profile.getSessionId();
		}

		if (url.lastIndexOf(".tbs") > 0)
		{
			this.scriptObject = new KFCscriptURLData(this.report, url);
		}

	}

	public void printSelf(KFCservlet servletMain, int entryNbr)
	{
		servletMain.debugLog(this.sessionId, 2, "[KFCbyURLEntry:printSelf] ",
			"[" + entryNbr + "]  url<" + url + "> avgRespTime="
			+ avgRespTime +
			" minRespTime=" + minRespTime +
			" maxRespTime=" + maxRespTime +
			" pctAvalbl=" + pctAvalbl);
	}

}
