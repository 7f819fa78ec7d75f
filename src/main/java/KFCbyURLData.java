/*
 * Collects one per-URL availability report. setData records the time window, interval and continue
 * index and also passes the window to the owning report. addByURLEntry appends one KFCbyURLEntry
 * per data row, and sortData reorders the entries in place. The report browser reads them back by
 * index through getByURLCount and getByURLData, and printByURLData dumps everything to the debug
 * log. The report that builds this object saves it in the session profile, so the same entries are
 * reused across requests.
 */
import java.util.Vector;

class KFCbyURLData {

	/**
	 * Sort keys accepted by sortData; any other value makes it log an error and return false.
	 */
	public static final int SORT_BY_URL = 1;
	public static final int SORT_BY_AVA = 2;
	public static final int SORT_BY_RT	= 3;

	private KFCprofile profile;
	private KFCreport parentReport;
	private KFCservlet servletMain;
	private String sessionId = null;
	private String reportTimeStampStart;
	private String reportTimeStampEnd;
	private int reportInterval;
	private int reportEntryContinueIdx;
// Vector of urlByURLs is allocated remaining report data rows 
	private Vector urlByURLList = null;

	/**
	 * Takes the servlet and profile from the report, registers the report on the profile and
	 * starts an empty list with capacity 20 that grows by 10. sessionId stays null when the report
	 * has no profile, and is passed to debugLog that way.
	 */
	public KFCbyURLData(KFCreport reportObject) {

		String methodTagLevel0 = "[KFCbyURLData:KFCbyURLData] ";

		this.servletMain = reportObject.servletMain;
		this.profile = reportObject.getProfile();
		if (this.profile != null)
		{
			this.sessionId = this.profile.getSessionId();
			this.profile.setReport(reportObject);
		}

		this.servletMain.debugLog(this.sessionId, 2, methodTagLevel0, null);

		this.parentReport = reportObject;

		// At construction the field is still null, so the list is created here every time.
		if (urlByURLList == null) {
			urlByURLList = new Vector(20,10);
		}

	}

	/**
	 * Stores the header values for the page and hands the start and end stamps to the parent
	 * report as well, so both see the same window. The entry list is not cleared here.
	 */
	public void setData(
					String reportTimeStampStart,
					String reportTimeStampEnd,
					int reportInterval,
					int reportEntryContinueIdx)
	{

		String methodTagLevel1 = "[KFCbyURLData:setData] ";

		this.servletMain.debugLog(this.sessionId, 2, methodTagLevel1,
			"Start:  " + reportTimeStampStart + 
			", End:" + reportTimeStampEnd);

		this.reportTimeStampStart = reportTimeStampStart;
		this.reportTimeStampEnd = reportTimeStampEnd;
		this.reportInterval = reportInterval;
		this.reportEntryContinueIdx = reportEntryContinueIdx;

		this.parentReport.setUTCStart(this.reportTimeStampStart);
		this.parentReport.setUTCEnd(this.reportTimeStampEnd);

	}

	public void addByURLEntry(
					String url,
					int avgRespTime,
					int minRespTime,
					int maxRespTime,
					int pctAvalbl,
					int totSampleCt,
					int goodSampleCt)
					
	{

		String methodTagLevel1 = "[KFCbyURLData:addByURLEntry] ";

		this.servletMain.debugLog(this.sessionId, 2, methodTagLevel1, null);

		// Every row becomes a new entry, and the entry constructor builds the script detail when
		// the URL calls for it.
		KFCbyURLEntry urlEntryObject =  new KFCbyURLEntry(
											this.parentReport,
											url,
											avgRespTime,
											minRespTime,
											maxRespTime,
											pctAvalbl,
											totSampleCt,
											goodSampleCt);
		
		try {
			urlByURLList.addElement(urlEntryObject);
		}
			catch (ArrayIndexOutOfBoundsException e)
			{
				this.servletMain.debugLog(this.sessionId, 1, methodTagLevel1, "Error: " + e.toString());
			}

	}

	public String getTimeStampStart() {
		return reportTimeStampStart;
	}

	public String getTimeStampEnd() {
		return reportTimeStampEnd;
	}

	public int getReportInterval() {
		return reportInterval;
	}

	public int getReportEntryContinueIdx() {
		return reportEntryContinueIdx;
	}

	public int getByURLCount()
	{
		return urlByURLList.size();
	}

	/**
	 * index must be in 0..getByURLCount()-1, because Vector.elementAt throws
	 * ArrayIndexOutOfBoundsException outside that range.
	 */
	public KFCbyURLEntry getByURLData(int index)
	{
		return ((KFCbyURLEntry)urlByURLList.elementAt(index));
	}

	/**
	 * Shell-sorts the entries by the chosen key and logs the list before and after. It returns
	 * true once the sort has run.
	 */
	public boolean sortData(int sortTypeSelection)
	{
		String methodTagLevel1 = "[KFCbyURLData:sortData] ";

		this.servletMain.debugLog(this.sessionId, 2, methodTagLevel1,
			"sortByType=" + sortTypeSelection);

		// toArray copies only the references, so changing fields of these objects changes the
		// entries the Vector holds, while the Vector's own order is never touched.
		Object[] objArray = this.urlByURLList.toArray();
		int i = 0;
		int j = 0;
		int k = objArray.length;
		// The starting gap is half the count, e.g. 7 entries give gaps 3 then 1; with 0 or 1
		// entries the gap is 0 and the sort loop is skipped.
		int l = k / 2;

		if ( !(sortTypeSelection == SORT_BY_URL || sortTypeSelection == SORT_BY_AVA || sortTypeSelection == SORT_BY_RT) )
		{
			this.servletMain.debugLog(this.sessionId, 1, methodTagLevel1,
				"Error: invalid sortByType=" + sortTypeSelection);
			return false;
		}


		this.servletMain.debugLog(this.sessionId, 2, methodTagLevel1, "BEFORE");

		for (i = 0; i < k; i++)
			this.servletMain.debugLog(this.sessionId, 2, methodTagLevel1, "url<"
				+ ((KFCbyURLEntry)objArray[i]).url + "> pctAvalbl="
				+ ((KFCbyURLEntry)objArray[i]).pctAvalbl + " avgRespTime="
				+ ((KFCbyURLEntry)objArray[i]).avgRespTime);

		// Shell sort that moves the entry fields rather than the entry objects
		for(; l >= 1; l /= 2)
		{
			for(i = l; i < k; i++)
			{
				// The entry at i is saved field by field. Only these six fields move, so
				// totSampleCt, goodSampleCt, scriptElement and expand stay with the slot they
				// started in.
				String s = ((KFCbyURLEntry)objArray[i]).url;
				int i1 = ((KFCbyURLEntry)objArray[i]).avgRespTime;
				int min = ((KFCbyURLEntry)objArray[i]).minRespTime;
				int max = ((KFCbyURLEntry)objArray[i]).maxRespTime;
				int a100  = ((KFCbyURLEntry)objArray[i]).pctAvalbl;
				KFCscriptURLData scriptObject = ((KFCbyURLEntry)objArray[i]).scriptObject;

				for(j = i; j >= l; j -= l)
				{
					boolean runTest = false;

					switch(sortTypeSelection)
					{

						case SORT_BY_URL:
							// Ascending by URL, compared case-insensitively after removeHTTPtag is
							// applied to both sides.
							runTest = (this.parentReport.removeHTTPtag(s).compareToIgnoreCase(
								this.parentReport.removeHTTPtag(
									((KFCbyURLEntry)objArray[j - l]).url)
								)
							) < 0;
							break;

						case SORT_BY_AVA:
							// Ascending availability, so the lowest pctAvalbl ends up first.
							runTest = a100 < ((KFCbyURLEntry)objArray[j - l]).pctAvalbl;
							break;

						case SORT_BY_RT:
							// Because the test is >=, ties also shift. The result is descending by
							// avgRespTime, with the slowest entry first.
							runTest = i1 >= ((KFCbyURLEntry)objArray[j - l]).avgRespTime;
							break;

						default:
							runTest = false;
							break;
					}


					// While the saved values belong before slot j-l, that slot's fields are copied
					// one gap to the right; the first failure ends the inner loop, and the saved
					// values are then written into slot j.
					if (runTest)
					{
						((KFCbyURLEntry)objArray[j]).url = (
							(KFCbyURLEntry)objArray[j - l]).url;
						((KFCbyURLEntry)objArray[j]).avgRespTime = (
							(KFCbyURLEntry)objArray[j - l]).avgRespTime;
						((KFCbyURLEntry)objArray[j]).minRespTime = (
							(KFCbyURLEntry)objArray[j - l]).minRespTime;
						((KFCbyURLEntry)objArray[j]).maxRespTime = (
							(KFCbyURLEntry)objArray[j - l]).maxRespTime;
						((KFCbyURLEntry)objArray[j]).pctAvalbl = (
							(KFCbyURLEntry)objArray[j - l]).pctAvalbl;
						((KFCbyURLEntry)objArray[j]).scriptObject = (
							(KFCbyURLEntry)objArray[j - l]).scriptObject;
					}
					else
					{
						break;
					}


				}
				((KFCbyURLEntry)objArray[j]).url = s;
				((KFCbyURLEntry)objArray[j]).avgRespTime = i1;
				((KFCbyURLEntry)objArray[j]).minRespTime = min;
				((KFCbyURLEntry)objArray[j]).maxRespTime = max;
				((KFCbyURLEntry)objArray[j]).pctAvalbl = a100;
				((KFCbyURLEntry)objArray[j]).scriptObject = scriptObject;
			}

		}

		this.servletMain.debugLog(this.sessionId, 2, methodTagLevel1, "AFTER");

		for (i = 0; i < k; i++)
			this.servletMain.debugLog(this.sessionId, 2, methodTagLevel1, "url<"
				+ ((KFCbyURLEntry)objArray[i]).url + "> pctAvalbl="
				+ ((KFCbyURLEntry)objArray[i]).pctAvalbl + " avgRespTime="
				+ ((KFCbyURLEntry)objArray[i]).avgRespTime);

		return true;
	}

	/**
	 * Logs the header values, then each entry through printSelf with its position in the list.
	 */
	public void printByURLData()
	{
		String methodTagLevel1 = "[KFCbyURLData:printByURLData] ";

		this.servletMain.debugLog(this.sessionId, 2, methodTagLevel1,
			"reportTimeStampStart<" + reportTimeStampStart + ">" +
			" reportTimeStampEnd<" + reportTimeStampEnd + ">" +
			" reportInterval="+ reportInterval +
			" reportEntryContinueIdx=" + reportEntryContinueIdx);

		try {
			for (int i = 0; i < urlByURLList.size(); i++)
			{
				((KFCbyURLEntry)urlByURLList.elementAt(i)).printSelf(this.servletMain, i);
			}
		}
			catch (ArrayIndexOutOfBoundsException e)
			{
				this.servletMain.debugLog(this.sessionId, 1, methodTagLevel1, "Error: " + e.toString());
			}

	}

}
