/**
 * Holds one virtual account found by the directory scan: its ini file name, CUSTOMER_VNAME value
 * and CUSTOMER_PARENT_USER key. It also keeps the session profile and servlet, which are used only
 * for debug logging.
 */
class KFCvirtualUserEntry {	
    private  KFCservlet servletMain; 
	public String profileName = null; // Profile configuration file name.
	public String vUserName = null; // Virtual user name.
	public String parentName = null; // Parent user name.
	private KFCprofile profile;

	public KFCvirtualUserEntry(KFCprofile profile,KFCservlet main,String pName,String vName,String parentName) {
		servletMain = main;
		this.profileName = pName;
		this.vUserName = vName;		
		this.parentName = parentName;	
		this.profile = profile;
	}
	
	/**
	 * Logs all three fields with the caller's list index at debug level 2.
	 */
	public void printSelft(int index) {
		servletMain.debugLog(profile.getSessionId(),2,"[KFCvirtualUserEntry:printSelft] ","[" + index + "] profileName=" + profileName + " vUserName=" + vUserName + " parentName=" + parentName);		
	}
}
