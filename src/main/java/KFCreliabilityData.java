/*
 * Collects the data for one reliability report: a set of header values and an ordered list of
 * per-sample status codes. The constructor takes the servlet and profile from the report object
 * that owns it. setData stores the header values, addReliabilityEntry appends one
 * KFCreliabilityEntry per sample, and the getters hand both back. Nothing enforces that setData
 * runs first; until then numbers read 0 and strings null.
 */
import java.util.Vector;

class KFCreliabilityData {

    /**
     * Filled only by addReliabilityEntry, in call order; getReliabilityData indexes it.
     */
    private Vector reliabilityList = null;
    private KFCservlet servletMain;
    private KFCprofile profile;

    private int sampleInterval;

    // index from which a continued report will start.
    private int reportEntryContinueIdx; 
    private int reportTotalCt;
    private String url;
    private String geoLocation;
    private String timeStampStart;
    private String timeStampEnd;

    /**
     * Stays null when the report has no profile, so debugLog then gets a null session.
     */
    private String sessionId = null;

    public KFCreliabilityData(KFCreport reportObj) {

        String tag = "[KFCreliabilityData:KFCreliabilityData] ";
        servletMain = reportObj.servletMain;
        profile = reportObj.getProfile();
        if (profile != null) sessionId = profile.getSessionId();
        servletMain.debugLog(sessionId, 2, tag, "Entry:");

        // The field starts null, so this always allocates room for 20 entries, growing by 10.
        if (reliabilityList == null) {
            reliabilityList = new Vector(20, 10);
        }
    }

    //.... .... .... .... .... .... .... .... .... .... .... .... .... .... ....
    // setData()
    // Set reliability data.
    // Input:
    //   int sampleInterval
    //   int reportEntryContinueIdx 
    //   int reportTotalCt
    //   String url: target URL.
    //   String geoLocation: geographic location.
    //   String timeStampStart: start time stamp.
    //   String timeStampEnd: end time stamp.
    //  
    //.... .... .... .... .... .... .... .... .... .... .... .... .... .... ....
    public void setData(int sampleInterval,
                        int reportEntryContinueIdx,
                        int reportTotalCt,
                        String url,
                        String geoLocation,
                        String timeStampStart, String timeStampEnd) {

         servletMain.debugLog(sessionId, 2, "[KFCreliabilityData:setData] ",
            "Entry: " + sampleInterval + " " +
            reportEntryContinueIdx + " " +
            reportTotalCt + " " +
            url + " " +
            geoLocation + " " +
            timeStampStart + " " +
            timeStampEnd);

        // Each call overwrites all seven header values and leaves the entry list as it is.
        this.sampleInterval = sampleInterval;
        this.reportEntryContinueIdx = reportEntryContinueIdx;
        this.reportTotalCt = reportTotalCt;
        this.url = url;
        this.geoLocation = geoLocation;
        this.timeStampStart = timeStampStart;
        this.timeStampEnd = timeStampEnd;

    } //.... end of setData() ....

    //.... .... .... .... .... .... .... .... .... .... .... .... .... .... ....
    // addReliabilityEntry()
    // Add an entry for reliability metrics.
    // Input:
    //   String intervalTimeStamp
    //   String sampleTimeStamp
    //   int statusCode
    //  
    //.... .... .... .... .... .... .... .... .... .... .... .... .... .... ....
    public void addReliabilityEntry(String intervalTimeStamp,
                                    String sampleTimeStamp,
                                    int statusCode) {

        String tag = "[KFCreliabilityData:addReliabilityEntry] ";
        servletMain.debugLog(sessionId, 2, tag,
            "Entry: " + intervalTimeStamp + " " + sampleTimeStamp + " " +
            statusCode);


        // Every entry shares this object's profile, which printSelf later uses for its session ID.
        KFCreliabilityEntry reliabilityEntry =
            new KFCreliabilityEntry(profile, intervalTimeStamp, sampleTimeStamp, statusCode);
        try {
            // Appended at the end; an exception here is only logged and the sample is lost.
            reliabilityList.addElement(reliabilityEntry);
        } catch (ArrayIndexOutOfBoundsException e) {
            servletMain.debugLog(sessionId, 1, tag, "Error: " + e.toString());
        }

    } //.... end of addReliabilityEntry() ....

    public String getURL() {return url;};

    public String getGeoLocation() {return geoLocation;};

    public String getTimeStampStart() {return timeStampStart;};

    public String getTimeStampEnd() {return timeStampEnd;};

    public int getSampleInterval() {return sampleInterval;};

    /**
     * Returned as setData stored it; this class does not use it to skip entries.
     */
    public int getReportEntryContinueIdx() {
        return reportEntryContinueIdx;
    }

    public int getReliabilityCount() {

       return reliabilityList.size();

    } //.... end of getReliabilityCount() ....

    public int getReportTotalCt() {return reportTotalCt;};

    public KFCreliabilityEntry getReliabilityData(int idx) {
      // Throws ArrayIndexOutOfBoundsException for idx outside 0 to getReliabilityCount() - 1.
      return((KFCreliabilityEntry) (reliabilityList.elementAt(idx)));
    }

    //.... .... .... .... .... .... .... .... .... .... .... .... .... .... ....
    // printReliabilityData()
    // Print KFCreliabilityEntry objects stored in reliabilityList (for debugging).
    //.... .... .... .... .... .... .... .... .... .... .... .... .... .... ....
    public void printReliabilityData() {

        String tag = "[KFCreliabilityData:printReliabilityData] ";

        servletMain.debugLog(sessionId, 2, tag,
            " timeStampStart<" + timeStampStart + "> " +
            "timeStampEnd<" + timeStampEnd + "> " +
            "sampleInterval=" + sampleInterval + " " +
            "reportTotalCt=" + reportTotalCt + " " +
            "url<" + url + ">");


        try {

            // Each entry logs with its position; only ArrayIndexOutOfBoundsException is caught
            // here.
            for (int i = 0; i < reliabilityList.size(); i++) {
                ((KFCreliabilityEntry)(reliabilityList.elementAt(i))).printSelf(servletMain, i);
            }
            return;

        } catch (ArrayIndexOutOfBoundsException e) {
            servletMain.debugLog(sessionId, 1, tag, "Error: " + e.toString());
        }

    } //.... end of printReliabilityData() ....

} //.... end of KFCreliabilityData.java ....
