/*
 * Holds one URL's segment-by-location results for a report: the report's time stamps, interval,
 * URL and continue index, plus a list of per-location rows with ISP name and response times. The
 * constructor takes the servlet, profile and session id from the report and creates the empty
 * list. setData stores the report parameters and addSegByLocEntry appends rows; the two do not
 * depend on each other and may be called in either order. Callers read back the parameters, the
 * row count and rows by index, and printSegByLocationData logs all of it.
 */
import java.util.Vector;

class KFCsegmentByLocData {
  private Vector<KFCsegmentByLocEntry>         segByLocationList = null;
  private KFCservlet           servletMain;
  private String               reportTimeStampStart;
  private String               reportTimeStampEnd;
  private String               url;
  private String               sessionId = null;

  private int                  reportInterval;
  private int                  reportEntryContinueIdx;
  private KFCprofile            profile;

  /**
   * The profile may be null; then sessionId stays null and the logs carry no session.
   */
  public KFCsegmentByLocData(KFCreport report) {
     String METHOD_NAME = "[KFCsegmentByLocData:KFCsegmentByLocData] ";
    servletMain = report.servletMain;
    profile = report.getProfile();
    if (profile != null)
      sessionId = profile.getSessionId();
    servletMain.debugLog(sessionId, 2, METHOD_NAME, null);
    if (segByLocationList == null)
      segByLocationList = new Vector<KFCsegmentByLocEntry>(20,10);
  }
  /**
   * Only stores the values as given; it neither checks them nor touches the entry list, and a
   * second call replaces them.
   */
  public void setData(String reportTimeStampStart, String reportTimeStampEnd,String url, int reportInterval, int reportEntryContinueIdx) {
    String METHOD_NAME = "[KFCsegmentByLocData:setData] ";
    servletMain.debugLog(sessionId, 2, METHOD_NAME, null);
      this.reportTimeStampStart = reportTimeStampStart;
      this.reportTimeStampEnd = reportTimeStampEnd;
      this.url = url;
      this.reportInterval = reportInterval;
      this.reportEntryContinueIdx = reportEntryContinueIdx;
  }

  /**
   * Appends one row in call order, so getSegByLocationData returns rows in the order they were
   * added.
   */
  public void addSegByLocEntry(String location, String ispName, int srvRespTime, int netRespTime, int avgRespTime) {
    String METHOD_NAME = "[KFCsegmentByLocData:addSegByLocEntry] ";
    servletMain.debugLog(sessionId, 2, METHOD_NAME, null);
    KFCsegmentByLocEntry tmp = new KFCsegmentByLocEntry(profile, location, ispName, srvRespTime, netRespTime, avgRespTime);
    try {
      segByLocationList.addElement(tmp);
    }
    catch (ArrayIndexOutOfBoundsException exc) {
      servletMain.debugLog(sessionId, 1, METHOD_NAME, new StringBuffer().append("Error: ").append(exc.toString()).toString());
    }
  }

  public String getReportTimeStampStart() {
    return (reportTimeStampStart);
  }
  public String getReportTimeStampEnd() {
    return (reportTimeStampEnd);
  }
  public int getReportInterval() {
    return (reportInterval);
  }
  public String getURL() {
    return (url);
  }
  public int getReportEntryContinueIdx() {
    return (reportEntryContinueIdx);
  }

  public int getSegByLocationCount() {
    return (segByLocationList.size());
  }

  public KFCsegmentByLocEntry  getSegByLocationData(int i) {
    // Valid indexes run from 0 to getSegByLocationCount() - 1; Vector.elementAt throws
    // ArrayIndexOutOfBoundsException otherwise.
    return (KFCsegmentByLocEntry)(segByLocationList.elementAt(i));
  }

  /**
   * Logs the stored parameters and then each entry with its index at debug level 2; before setData
   * the strings show as null and the numbers as 0.
   */
  public void printSegByLocationData() {
    String  METHOD_NAME = "[KFCsegmentByLocData:printSegByLocationData] ";
    KFCsegmentByLocEntry entry;
    servletMain.debugLog(sessionId, 2, METHOD_NAME, new StringBuffer().append("reportTimeStampStart<").append(reportTimeStampStart).append(">").append(" reportTimeStampStart<").append(reportTimeStampEnd).append(">").append(" reportInterval=").append(reportInterval).append(" url<").append(url).append(">").append(" reportEntryContinueIdx=").append(reportEntryContinueIdx).toString());
    try {
      for(int i=0; i<segByLocationList.size(); i++) {
        entry = (KFCsegmentByLocEntry)segByLocationList.elementAt(i);
        // Each entry's printSelf reads the session id from its profile, so the report's profile
        // must be non-null once entries exist.
        entry.printSelf(servletMain, i);
      }
    }
    catch (ArrayIndexOutOfBoundsException exc) {
      servletMain.debugLog(sessionId, 1, METHOD_NAME, new StringBuffer().append("Error: ").append(exc.toString()).toString());
    }
  }
}
