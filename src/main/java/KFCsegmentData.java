/*
 * Holds one segment report in memory: header values stored in a single setData call, and an
 * ordered Vector of KFCsegmentEntry rows appended by addSegmentEntry. Readers take the row count
 * from getSegmentCount and fetch rows by position with getSegmentData, as the segment report's
 * paging loop does. The servlet and profile come from the report passed to the constructor, and
 * printSegmentData writes the header and every row to the debug log.
 */
import java.util.Vector;

class KFCsegmentData
{

	private  KFCservlet				servletMain;
	private  KFCprofile				profile;
	private  String					sessionId = null;
	private  int					periodInterval;
	private  int					reportEntryContinueIdx;
	private  String					reportTimeStampStart;  
	private  String					reportTimeStampEnd;  
	private  String					url;
	private  String					location;
	private  String					ispName;
	/**
	 * Rows in insertion order; the positions here are the row indexes that paging requests start
	 * from.
	 */
	private  Vector					segmentList = null;
	//
	// Constructor
	//
    public KFCsegmentData(KFCreport rptBrowser)
	{
		String methodName = "[KFCsegmentData:KFCsegmentData] ";

		// rptBrowser must be non-null; its servlet handles every debug log call this object makes.
		servletMain = rptBrowser.servletMain;
		profile = rptBrowser.getProfile();

		if (profile != null) {

            sessionId = profile.getSessionId();
		}
		servletMain.debugLog(sessionId,
			                 2,
							 methodName,
							 null);
		//
		// Allocate vector for segment report. 
		//
		if (segmentList == null) {
	        // Starts with room for 20 entries and grows by 10 at a time.
	        segmentList = new Vector(20,10);
		}
	}
	//
	// Add segment report header data.
	//
    public void setData
	 (String				reportTimeStampStart,
	  String				reportTimeStampEnd,
	  String				url,
	  String				location,
	  String				ispName,
	  int				    periodInterval,
	  int				    reportEntryContinueIdx)
	{
		// Replaces all header fields at once; a second call overwrites them and leaves the rows
		// untouched.
		servletMain.debugLog(sessionId,
			                 2,
							  "[KFCsegmentData:setData] ",
							  null);
		this.reportTimeStampStart     = reportTimeStampStart;
		this.reportTimeStampEnd       = reportTimeStampEnd;
		this.url                  	  = url;
		this.location                 = location;
        this.ispName                  = ispName; 
		this.periodInterval           = periodInterval;
		this.reportEntryContinueIdx   = reportEntryContinueIdx;
	}
	
	/**
	 * Each call wraps its arguments in a new KFCsegmentEntry bound to this object's profile and
	 * appends it; duplicate rows are kept.
	 */
	public void addSegmentEntry
				  ( String				periodTimeStampStart,
					String				periodTimeStampEnd,
					int				    srvRespTime,
					int			        netRespTime,
					int      		    avgRespTime )
	{
		String MethodName = "[KFCsegmentData:addSegmentEntry] ";

	    servletMain.debugLog( sessionId,
			                  2,
							  MethodName,
							  null );
		KFCsegmentEntry  entry = new KFCsegmentEntry( profile,
													   periodTimeStampStart,
                                                       periodTimeStampEnd,
                                                       srvRespTime,
                                                       netRespTime,
                                                       avgRespTime        );
		try {
			segmentList.addElement(entry);

		} catch (ArrayIndexOutOfBoundsException e) {

	        servletMain.debugLog( sessionId,
							      1,
							      MethodName,
							      "Error: "+e.toString() );
		}
	}
	
	public String	getReportTimeStampStart() { return(reportTimeStampStart); }
	public String	getReportTimeStampEnd() { return(reportTimeStampEnd); }
	public int      getPeriodInterval() { return(periodInterval); }
	public String	getURL() { return(url); }
	public String	getIPSname() { return(ispName); }
	public String   getLocation() { return(location); }
	public int		getReportEntryContinueIdx() { return(reportEntryContinueIdx); }
	/**
	 * Used by the report as the exclusive upper bound when paging through rows.
	 */
	public int      getSegmentCount() { return(segmentList.size());  }
	//
	// Returns the entry at the given index.
	//
	public KFCsegmentEntry   getSegmentData(int idx) { 
		// Throws ArrayIndexOutOfBoundsException for an index outside 0 to getSegmentCount()-1. The
		// cast holds because addSegmentEntry is the only code that adds to the list.
		return ((KFCsegmentEntry) segmentList.elementAt(idx));
	}

	/**
	 * Logs all header fields in one line, then logs each row with its position through printSelf.
	 */
	public void printSegmentData() 
	{
		int 							segByLocEntriesCount = 0;
		KFCsegmentEntry  segByLocEntry 		   = null;
		String 							methodName 			 = "[KFCsegmentData:printSegmentData] ";

		servletMain.debugLog(sessionId,
				             2,
							 methodName,
							 "reportTimeStampStart<"+reportTimeStampStart+">"+  
							 " reportTimeStampStart<"+reportTimeStampEnd+">"+
                             " url<"+url+">"+
							 " location<"+location+">"+  
                             " ispName<"+ispName+">"+  
							 " periodInterval="+periodInterval+
							 " reportEntryContinueIdx="+reportEntryContinueIdx); 
		try {
			for (segByLocEntriesCount=0; 
			     segByLocEntriesCount<segmentList.size(); 
			     segByLocEntriesCount++) 
			{
				segByLocEntry = 
				  (KFCsegmentEntry) segmentList.elementAt(segByLocEntriesCount);
				  segByLocEntry.printSelf(servletMain, segByLocEntriesCount);
			}

		} catch (ArrayIndexOutOfBoundsException e) {
		    servletMain.debugLog(sessionId,
							     1,
							     methodName,
							     "Error: "+e.toString());
		}
	}

} //end class KFCsegmentData
