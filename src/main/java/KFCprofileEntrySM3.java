/**
 * Holds one profile row in public fields that the constructor fills once. The constructor takes
 * its arguments in the column order used by KFCprofileDataSM3, with mobileAddress before
 * desktopAddress, and copies each to the field of the same name. Nothing is checked, so null text
 * and zero numbers pass through. The eighteen threshold fields are warning/alert pairs for nine
 * categories. printSelf writes every field to the debug log at level 2 under the given index, and
 * shows pwd only as **** when set or null when absent.
 */
class KFCprofileEntrySM3 {

    public String  userName;
    public String  org;
    public String  pwd;
    public boolean admin;
    public int     sessionTimeout;
    public int     reportPeriod;
    public String  desktopAddress;
    public String  mobileAddress;
    public int     mailFormat;
    public String  selectedURL;

    public double  thresholdBrowserWarning;
    public double  thresholdBrowserAlert;
    public double  thresholdNetworkWarning;
    public double  thresholdNetworkAlert;
    public double  thresholdServerWarning;
    public double  thresholdServerAlert;
    public double  thresholdHeaderWarning;
    public double  thresholdHeaderAlert;
    public double  thresholdThroughputWarning;
    public double  thresholdThroughputAlert;
    public double  thresholdMediaWarning;
    public double  thresholdMediaAlert;
    public double  thresholdClientWarning;
    public double  thresholdClientAlert;
    public double  thresholdResolveWarning;
    public double  thresholdResolveAlert;
    public double  thresholdLoadWarning;
    public double  thresholdLoadAlert;

    public boolean trimURLDisplay;

    //.... .... .... .... .... .... .... .... .... .... .... .... .... .... ....
    // constructor()
    //.... .... .... .... .... .... .... .... .... .... .... .... .... .... ....
    public KFCprofileEntrySM3 (String            userName,
                               String            org,
                               String            pwd,
                               boolean           admin,
                               int               sessionTimeout,
                               int               reportPeriod,
                               String            mobileAddress,
                               String            desktopAddress,
                               int               mailFormat,
                               String            selectedURL,

                               double            thresholdBrowserWarning,
                               double            thresholdBrowserAlert,
                               double            thresholdNetworkWarning,
                               double            thresholdNetworkAlert,
                               double            thresholdServerWarning,
                               double            thresholdServerAlert,
                               double            thresholdHeaderWarning,
                               double            thresholdHeaderAlert,
                               double            thresholdThroughputWarning,
                               double            thresholdThroughputAlert,
                               double            thresholdMediaWarning,
                               double            thresholdMediaAlert,
                               double            thresholdClientWarning,
                               double            thresholdClientAlert,
                               double            thresholdResolveWarning,
                               double            thresholdResolveAlert,
                               double            thresholdLoadWarning,
                               double            thresholdLoadAlert,

                               boolean           trimURLDisplay) {

        this.userName =           userName;
        this.org =                org;
        this.pwd =                pwd;
        this.admin =              admin;
        this.sessionTimeout =     sessionTimeout;
        this.reportPeriod =       reportPeriod;
        this.desktopAddress =     desktopAddress;
        this.mobileAddress =      mobileAddress;
        this.mailFormat =         mailFormat;
        this.selectedURL =        selectedURL;

        this.thresholdBrowserWarning =    thresholdBrowserWarning;
        this.thresholdBrowserAlert =      thresholdBrowserAlert;
        this.thresholdNetworkWarning =    thresholdNetworkWarning;
        this.thresholdNetworkAlert =      thresholdNetworkAlert;
        this.thresholdServerWarning =     thresholdServerWarning;
        this.thresholdServerAlert =       thresholdServerAlert;
        this.thresholdHeaderWarning =     thresholdHeaderWarning;
        this.thresholdHeaderAlert =       thresholdHeaderAlert;
        this.thresholdThroughputWarning = thresholdThroughputWarning;
        this.thresholdThroughputAlert =   thresholdThroughputAlert;
        this.thresholdMediaWarning =      thresholdMediaWarning;
        this.thresholdMediaAlert =        thresholdMediaAlert;
        this.thresholdClientWarning =     thresholdClientWarning;
        this.thresholdClientAlert =       thresholdClientAlert;

        this.thresholdResolveWarning =    thresholdResolveWarning;
        this.thresholdResolveAlert =      thresholdResolveAlert;
        this.thresholdLoadWarning =       thresholdLoadWarning;
        this.thresholdLoadAlert =         thresholdLoadAlert;

        this.trimURLDisplay =     trimURLDisplay;

    } //.... end of constructor() ....

    //.... .... .... .... .... .... .... .... .... .... .... .... .... .... ....
    // printSelf()
    // Print the content of SM3 profile entry. Mostly for debugging.
    // Input:
    //  int idx: index of running number.
    //.... .... .... .... .... .... .... .... .... .... .... .... .... .... ....
    public void printSelf(KFCservlet servletMain, int idx) {

        servletMain.debugLog(null, 2, "[KFCprofileEntrySM3:printSelf] ",
            "[" + idx + "] userName<" + userName + "> pwd=" + ((pwd == null) ? null : "****") +
             ", org=" + org +
             ", admin=" + admin +
             ", sessionTimeout=" + sessionTimeout +
             ", reportPeriod=" + reportPeriod +
             ", desktopAddress=" + desktopAddress +
             ", mobileAddress=" + mobileAddress +
             ", mailFormat=" + mailFormat +
             ", selectedURL =" + selectedURL +
             ", thresholdBrowserWarning=" + thresholdBrowserWarning +
             ", thresholdBrowserAlert=" + thresholdBrowserAlert +
             ", thresholdNetworkWarning=" + thresholdNetworkWarning +
             ", thresholdNetworkAlert=" + thresholdNetworkAlert +
             ", thresholdServerWarning=" + thresholdServerWarning +
             ", thresholdServerAlert=" + thresholdServerAlert +
             ", thresholdHeaderWarning=" + thresholdHeaderWarning +
             ", thresholdHeaderAlert=" + thresholdHeaderAlert +
             ", thresholdThroughputWarning=" + thresholdThroughputWarning +
             ", thresholdThroughputAlert=" + thresholdThroughputAlert +
             ", thresholdMediaWarning=" + thresholdMediaWarning +
             ", thresholdMediaAlert=" + thresholdMediaAlert +
             ", thresholdClientWarning=" + thresholdClientWarning +
             ", thresholdClientAlert=" + thresholdClientAlert +
             ", thresholdResolveWarning=" + thresholdResolveWarning +
             ", thresholdResolveAlert=" + thresholdResolveAlert +
             ", thresholdLoadWarning=" + thresholdLoadWarning +
             ", thresholdLoadAlert=" + thresholdLoadAlert +
             ", trimURLDisplay=" + trimURLDisplay
             );

        return;

    } //.... end of printSelf() ....

} //.... end of KFCprofileEntrySM3.java ....
