/*
 * Holds the reply to one per-location availability alert query. setData stores the header values
 * (user, continue index, sympathy count, total count), and addAlertEntry appends one
 * KFCalertAvaEntry per alert in the order it is called. The browser then pages through the list
 * with getAlertsCount and getAlertData. The servlet, profile and session id are taken from the
 * creating report once, in the constructor, and reused for every debug log.
 */
import java.util.Vector;

// container class for JNI reply data
// used by KFCalertAvaBrowser
//
class KFCalertAvaData
{
    private Vector					alertsList = null;
	private KFCservlet				servletMain;
	private KFCprofile				profile;
	private String                  user;
	private String 				    sessionId = null;
	private int                     reportEntryContinueIdx;
	private int                     sympathyCt;
    /**
     * Public because the browser reads totalCt directly to decide whether to show the sympathy
     * count line.
     */
    public  int                     totalCt;

	public KFCalertAvaData(KFCreport creport)
	{
		final String  methodName = "[KFCalertAvaData:KFCalertAvaData] "; 
		
		servletMain = creport.servletMain;
		profile = creport.getProfile();
		// Without a profile, sessionId stays null and is still passed to every debugLog call.
		if (profile != null)
			sessionId = profile.getSessionId();
		servletMain.debugLog(sessionId, 2,  methodName, "Entry:");
		
		// uses local alerts objects.
	    if (alertsList == null)
	    {
	        alertsList = new Vector(10, 10);
		}
	}
	
	// store header data (first part of JNI reply)
    public void setData(String		user,
                        int			reqIdx,
                        int			sympCt,
                        int			totCt
                        )
	{
		servletMain.debugLog(sessionId, 2,  "[KFCalertAvaData:setData] ", null);
		this.user = user;
		// The continue index is only stored here, returned by getContinueIdx and logged.
		reportEntryContinueIdx = reqIdx;
		sympathyCt = sympCt;
		totalCt = totCt;
	}
	
	// add a new alert object
	public void addAlertEntry(String location,
    						String  url, 
							String  timeStampStart,
							String  timeStampEnd,
							int     lastStatusCode,
							int     count,
							int     downTime,
							int     id)
	{
		final String  methodName = "[KFCalertAvaData:addAlertEntry] "; 
		servletMain.debugLog(sessionId, 2,  methodName, null);
		
		KFCalertAvaEntry entry = new KFCalertAvaEntry(profile, location, url, timeStampStart,
		                    timeStampEnd, lastStatusCode, count, downTime, id); 
		// Add the new alert object to the alertsList.
		try {
			alertsList.addElement(entry); 
		}
		catch (ArrayIndexOutOfBoundsException e)
		{			
			servletMain.debugLog(sessionId, 1,  methodName, "Error: " + e.toString());
		}
		
	}
	
	// get total AVA alerts in a report
	public int getAlertsCount()
	{
    	return(alertsList.size());
	}
	
	// accessor methods
    public String getUser() {return user;}
    public int getContinueIdx() {return reportEntryContinueIdx;}
    public int getSympathyCt() {return sympathyCt;}
    public int getTotalCt() {return totalCt;}
	/**
	 * Index must lie in 0..getAlertsCount()-1, otherwise elementAt throws; the cast holds because
	 * only addAlertEntry adds to the list.
	 */
	public KFCalertAvaEntry getAlertData(int i) {return (KFCalertAvaEntry)alertsList.elementAt(i);}
	
	public void printAlertData()
	{
		final String  methodName = "[KFCalertAvaData:printAlertData] "; 
		
		int idx = 0;
	    servletMain.debugLog(sessionId, 2,  methodName, 
							" user<" + user + ">" +
                            " reportEntryContinueIdx=" + reportEntryContinueIdx + ">" +
                            " sympathyCt=" + sympathyCt);

		try 
		{
			
			// An exception from any entry is caught below, so entries after it are not printed.
			while (idx < alertsList.size())
			{
				((KFCalertAvaEntry)alertsList.elementAt(idx)).printSelf(servletMain, idx);
				idx++;
			}
		}
		catch (ArrayIndexOutOfBoundsException e)
		{			
			servletMain.debugLog(sessionId, 1,  methodName, "Error: " + e.toString());
		}
		
	}//end printAlertData
	
}
