/**
 * Holds one reliability sample: the interval time stamp, the sample's own time stamp and its
 * status code, all public and set once by the constructor. The profile is kept only so printSelf
 * can log under its session ID, so printSelf needs a non-null profile. printSelf writes the three
 * values at level 2 with the index the caller gives.
 */
class KFCreliabilityEntry {

    public String intervalTimeStamp;
    public String sampleTimeStamp;
    public int statusCode;

    private KFCprofile profile;

    //.... .... .... .... .... .... .... .... .... .... .... .... .... .... ....
    // constructor()
    //.... .... .... .... .... .... .... .... .... .... .... .... .... .... ....

    public KFCreliabilityEntry (KFCprofile profile,
                                String intervalTimeStamp,
                                String sampleTimeStamp,
                                int statusCode) {

        this.intervalTimeStamp = intervalTimeStamp;
        this.sampleTimeStamp = sampleTimeStamp;
        this.statusCode = statusCode;

        this.profile = profile;
    }
    //.... .... .... .... .... .... .... .... .... .... .... .... .... .... ....
    // printSelf()
    // print content of KFCreliabilityEntry object (for debugging).
    // Input:
    //  KFCservlet servletMain: for debugging. 
    //.... .... .... .... .... .... .... .... .... .... .... .... .... .... ....
    public void printSelf(KFCservlet servletMain, int idx) {

        servletMain.debugLog(profile.getSessionId(), 2,
            "[KFCreliabilityEntry:printSelf] ",
            "[" + idx + "] " +
            "intervalTimeStamp<" + intervalTimeStamp + "> " +
            "sampleTimeStamp<" + sampleTimeStamp + "> " +
            "statusCode=" + statusCode);

        return;

    } //.... end of printSelf() ....


} //.... end of KFCreliabilityEntry.java ....
