import java.util.Hashtable;
import java.util.StringTokenizer;
import javax.servlet.http.HttpServlet;

// Organization, pool and transaction-limit lookups, the application and pool setup,
// and the HTML format helper.
public final class KFCservlet extends HttpServlet 
{

private Hashtable poolTable;
private Hashtable orgTable;
/**
 * Constructed with new String so the lock is its own object and is not shared with code that
 * synchronizes on the interned literal.
 */
private String orgSync = new String("Organization Sync");

/**
 * getCollectorHost returns the collector hostname for a given organization.
 */
public String getCollectorHost(String orgName)
{
	debugLog(null,2,"[KFCservlet:getCollectorHost] ", "Entry: " + orgName);

	String orgData = null;
	String poolData = null;
	String poolName = null;
	String host = null;
	
	synchronized(this.orgSync)
	{
		// Organization entries are "%"-separated with the pool name first. The pool entry is
		// "^"-separated as host then port. A null result means either the organization or its pool
		// is missing.
		orgData = (String)orgTable.get(orgName.toLowerCase());
		debugLog(null,2,"[KFCservlet:getCollectorHost] ", "Org Entry: " + orgData);
		if (orgData != null)
		{
			StringTokenizer st = new StringTokenizer(orgData, "%");
			poolName = st.nextToken();
			poolData = (String)poolTable.get(poolName);
			debugLog(null,2,"[KFCservlet:getCollectorHost] ", "Pool Entry: " + poolData);
			if (poolData != null) 
			{
				st = new StringTokenizer(poolData, "^");
				host = st.nextToken();
			}
		}
	}
	return host;
}

/**
 * getCollectorHostName returns the pool name for a given organization.
 */
public String getCollectorHostName(String orgName)
{
	debugLog(null,2,"[KFCservlet:getCollectorHostName] ", "Entry: " + orgName);
	
	String orgData = null;
	String poolName = null;
	
	synchronized(this.orgSync)
	{
		StringTokenizer st;
		String org_Name = orgName.toLowerCase();
		// The key is trimmed here, unlike in the other organization lookups.
		orgData = (String)orgTable.get(org_Name.trim());
		st = new StringTokenizer(orgData, "%");
		poolName = st.nextToken();
		debugLog(null,2,"[KFCservlet:getCollectorHostName] ", "Pool Name: " + poolName);
	}

	return poolName;
}

/**
 * getCollectorPort returns the collector port for a given organization.
 */
public String getCollectorPort(String orgName)
{
	debugLog(null,2,"[KFCservlet:getCollectorPort] ", "Entry: " + orgName);

	String orgData = null;
	String poolData = null;
	String poolName = null;
	String port = null;
	
	synchronized(this.orgSync)
	{
		orgData = (String)orgTable.get(orgName.toLowerCase());
		debugLog(null,2,"[KFCservlet:getCollectorPort] ", "Org Entry: " + orgData);
		if (orgData != null)
		{
			StringTokenizer st = new StringTokenizer(orgData, "%");
			poolName = st.nextToken();
			poolData = (String)poolTable.get(poolName);
			debugLog(null,2,"[KFCservlet:getCollectorPort] ", "Pool Entry: " + poolData);
			if (poolData != null) 
			{
				st = new StringTokenizer(poolData, "^");
				st.nextToken();
				// The first "^" token is the host, so the second is the port.
				port = st.nextToken();
			}
		}
	}
	return port;
}

/**
 * getOrgSync returns the object used to synchronize organization table access.
 */
public String getOrgSync()
{
	debugLog(null,2,"[KFCservlet:getOrgSync] ", "Entry: ");

	return this.orgSync;
}

/**
 * checkTranLimit returns the integer value for a transaction limit.
 * It is called to see if the organization has used up its countersign
 * limit.
 *
 * @param  type The type of transaction.
 * @param  orgName The name of the organization.
 * @return -1 if a logon transaction is within the limit, -2 if the
 * organization is not found, otherwise the countersign limit
 */

public int checkTranLimit(int type, String orgName) 
{
	debugLog(null,2,"[KFCservlet:checkTranLimit] ", "Entry: " + type + "  " + orgName);
	
	int threshhold = -1;
	String orgData = null;
	int retVal = -1;
	
	orgData = (String)orgTable.get(orgName.toLowerCase());
	debugLog(null,2,"[KFCservlet:checkTranLimit] ", "Org Entry: " + orgData);
	if (orgData != null) 
	{
		StringTokenizer st = new StringTokenizer(orgData, "%");
		String poolName = st.nextToken();
		String currentCntrsgnFunctionStr = st.nextToken();
		String cntrsgnLimitStr = st.nextToken();
		int currentCntrsgnFunction = (Integer.parseInt(currentCntrsgnFunctionStr));
		int cntrsgnLimit = (Integer.parseInt(cntrsgnLimitStr));
		
		//check to see if current function exceeds limit
		if ((type == 10) && (currentCntrsgnFunction <= cntrsgnLimit))
		{
			retVal = -1;
		}
		else
		{
			//limit exceeded or not a logon transaction
			retVal = cntrsgnLimit;
		}
	} 
	else
	{
		//org entry not found return error
		retVal = -2;
	}
	
	return retVal;
}

/**
 * updateTranLimit increments or decrements the current countersign
 * transaction count and saves the organization entry.
 *
 * @param  type The type of transaction.
 * @param  currentCntrsgnFunction The current countersign transaction count.
 * @param  orgName Name of the organization to be updated.
 */
public void updateTranLimit(int type, int currentCntrsgnFunction, String orgName) 
{
	debugLog(null,2,"[KFCservlet:updateTranLimit] ", "Entry: ");
	
	String orgData = null;
	String poolName = null;
	String cntrsgnLimitStr = null;
	
	orgData = (String)orgTable.get(orgName.trim().toLowerCase());
	debugLog(null,2,"[KFCservlet:updateTranLimit] ", "Org Entry: " + orgData);
	if (orgData != null) 
	{
		StringTokenizer st = new StringTokenizer(orgData, "%");
		poolName = st.nextToken();
		// The second "%" token is passed on to saveOrg as its limit argument.
		cntrsgnLimitStr = st.nextToken();
		
		//check to see if there is a delta in transactions
		if (type == 10)
		{
			currentCntrsgnFunction++;
		}
		else 
		{
				// The count never goes below zero, so a decrement at 0 leaves 0.
				if (currentCntrsgnFunction > 0) currentCntrsgnFunction--;
		}
		// The same trimmed, lower-cased key used for the lookup is used for the save.
		saveOrg(orgName.trim().toLowerCase(), cntrsgnLimitStr, String.valueOf(currentCntrsgnFunction), poolName);
	}	

}

/**
 * setApplication sets the application name and type from the APPTYPE
 * form parameter.
 */
public void setApplication(KFCprofile profile)
{
	debugLog(null,2,"[KFCservlet:getApplication] ", "Entry: ");

	String appStr = getFormParameter("APPTYPE",profile);

	// Null and any value other than "SM3" fall back to SP.
	if (appStr != null && appStr.equals("SM3"))
	{
		profile.setAppName(getText(profile.getLanguage(),"KFCCOM020"));
		profile.setAppType("SM3");
	}
	else
	{
		profile.setAppName(getText(profile.getLanguage(),"KFCCOM021"));
		profile.setAppType("SP");
	}
}

/**
 * setPool sets the pool name of the profile from its organization entry.
 */
public boolean setPool(KFCprofile profile)
{
	String orgData = null;
	boolean status = false;
	String poolName = null;
	
	String logID = "[KFCservlet:setPool] ";
	String orgName = profile.organization;

	debugLog(null,2,logID, "Entry: orgName="+orgName);
	
	// Returns false for a null organization or one with no entry.
	if (orgName == null) return status;

	orgData = (String)orgTable.get(orgName.toLowerCase());
	debugLog(null,2,logID, "Org Entry: " + orgData);
	
	if (orgData != null) 
	{
		StringTokenizer st = new StringTokenizer(orgData, "%");
		poolName = st.nextToken();
		// These two calls require the entry to have at least three "%" tokens. Otherwise
		// StringTokenizer throws.
		st.nextToken();
		st.nextToken();
		profile.poolName = poolName;
		status = true;
	}

	return status;
}

/**
 * getHTMLFormat inserts HTML code to format some strings - adds a superscript TM
 * after the searched word
 * param original string
 * return new string
 */
public String getHTMLFormat(String orig)
{
	String logID="[KFCprofile:getHTMLFormat] ";
	debugLog(null,2,logID, "Input: " + orig);

	String returnString = orig;

	// The search is case-insensitive, and the index found in the upper-cased copy is applied to
	// orig. The matched word keeps its original casing, and only the first match is marked.
	String test = orig.toUpperCase();
	String search = "PATHWAI";
	String replace = "<sup><font face=\"Arial\" size=\"1\">TM</font></sup> ";
	int index = test.indexOf(search);
	debugLog(null,2,logID, "Find index: " + index);
	if (index >= 0)
	{
		String str = orig.substring(index,index+search.length());
		// The space here is added to the one that ends replace. "Pathwai Suite" becomes "Pathwai"
		// + TM markup + two spaces + "Suite".
		String str2 = " "+orig.substring(index+str.length());
		debugLog(null,2,logID, "String one: " + str + " String two: " + str2);
		returnString = orig.substring(0,index) + str + replace + str2;
		debugLog(null,2,logID, "Output: " + returnString);
	}
	return returnString;
}


}
