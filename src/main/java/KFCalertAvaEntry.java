/*
 * Holds one availability alert: the location, URL and ISP checked, when the outage began, the
 * latest status code, downtime, a count, the sample interval and the creation time in epoch
 * seconds. An entry starts in the raise state, and setContinueState moves it to the continue
 * state. printSelf writes most fields to the servlet debug log under the profile's session id.
 */
import java.util.Date;

class KFCalertAvaEntry {

   public String location;
    public String url;
    public String ispName; 
    public String timeStampStart;
    public int sampleInterval;
    public int latestStatusCode;
    public int downTime;
    public int count;
    public int state;
    public long time;
    private KFCprofile profile;

    public static final int ALERT_STATE_RAISE = 1; // 1st alert
    public static final int ALERT_STATE_CONTINUE = 2; // 2nd or more alert

    /**
     * Construct method
     */
    public KFCalertAvaEntry(KFCprofile profile, String location, String url, String timeStampStart,
            String ispName, int latestStatusCode, int downTime, int count, int sampleInterval) {

        Date today = new Date();

        this.location = location;
        this.url = url;
        this.ispName = ispName;
        this.timeStampStart = timeStampStart;
        this.latestStatusCode = latestStatusCode;
        this.downTime = downTime;
        this.count = count;
        // Every new entry starts as a first alert; only setContinueState changes it.
        this.state = ALERT_STATE_RAISE;
        this.sampleInterval = sampleInterval;
        // Milliseconds become whole seconds, so 5999 ms is stored as 5.
        time = today.getTime() / (long)1000;
        this.profile = profile;
    }

    /**
     * Debug method
     */
    public void printSelf(KFCservlet servletMain, int index) {

        final String method = "[KFCalertAvaEntry:printSelf] ";

        // profile must be non-null here, since its session id tags the log line.
        servletMain.debugLog(profile.getSessionId(), 2, method,
                "[" + index + "] Location<" + location 
                                   + " URL<" + url
                + "> timeStampStart<" + timeStampStart + "> latestStatusCode<" + latestStatusCode
                + "> downTime<" + downTime + "> count<" + count
                + "> time<" + time
                + "> state=" + state);
    }

    /**
     * Set state to ALERT_STATE_CONTINUE
     */
    public void setContinueState() {
        state = KFCalertAvaEntry.ALERT_STATE_CONTINUE;
    }

}
