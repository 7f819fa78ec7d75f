/**
 * Holds one user's alert mail settings: name, organization, desktop and mobile addresses, flags
 * choosing which of the two receive alerts, and desktop format, age and last-sent values. The
 * constructor copies each argument into a public field with no checks, so null addresses and any
 * numbers are kept as given.
 */
class KFCbusinessAlertUsers
{
    public String userName = null;
    public String orgName = null;
    public String desktopAddr = null;
    public String mobileAddr = null;
    public boolean  doDesktop = false;
    public boolean  doMobile = false;

    public int desktopMailFormat;
    public int desktopAlertAge;
    public long desktopAlertSentTime;


    public KFCbusinessAlertUsers(String userName, String orgName, String desktopAddr, String mobileAddr,
                               boolean  doDesktop, boolean  doMobile,
                               int desktopMailFormat, int desktopAlertAge, long desktopAlertSentTime)
    {
         this.userName  = userName;
         this.orgName   = orgName;
         this.desktopAddr  = desktopAddr;
         this.mobileAddr = mobileAddr;

         // which kinds of alert mail the user wants
         this.doDesktop = doDesktop;
         this.doMobile  = doMobile;

         this.desktopMailFormat = desktopMailFormat;
         this.desktopAlertAge = desktopAlertAge;
         this.desktopAlertSentTime = desktopAlertSentTime;
    }
}
