/*
 * Collects, for one report, a list of URL entries together with a report-level period interval and
 * return code. The constructor takes the servlet and profile from the given report. setData stores
 * the report-level values, and addGetallurlsEntry appends entries, which are then read by index or
 * removed by index. Each method logs through the servlet using the profile's session id.
 */
import java.util.Vector;

/**
 * Contains Vector list of KFCgetallurlsEntry objects.
 */
class KFCgetallurlsData
{
  /**
   * Created in the constructor with an initial capacity of 20, growing by 10 at a time.
   */
  private Vector         getallurlsList = null;

  private KFCservlet     servletMain;
  private KFCprofile     profile;
  private String         user = null;
  int                    reportPeriodInterval;
  /**
   * Report-level return code, separate from the rc kept on each entry.
   */
  int                    rc;

/**
 *  Constructor - Save parameters passed to getallurls data object.
 */
  public KFCgetallurlsData(KFCreport report)
  {
    String methodName = "[KFCgetallurlsData:KFCgetallurlsData] ";
    this.servletMain = report.servletMain;
    this.profile = report.getProfile();
    servletMain.debugLog(profile.getSessionId(), 2, methodName, "Entry:");
    // Initialize getallurls list objects
    if (getallurlsList == null)
      getallurlsList = new Vector(20, 10);
  }

  public void setData(String user, int reportPeriodInterval, int rc)
  {
    servletMain.debugLog(profile.getSessionId(), 2, "[KFCgetallurlsData:setData] ", "Entry: "
                         + user + " " + reportPeriodInterval
                         + " " + rc);
    this.user    = user;
    this.reportPeriodInterval = reportPeriodInterval;
    this.rc      = rc;
  }

  public void addGetallurlsEntry(String url, String alias, int sampleInterval, int rc)
  {
    String methodName = "[KFCgetallurlsData:addGetallurlsEntry] ";
    servletMain.debugLog(profile.getSessionId(), 2, methodName, "Entry: "
                         + url + " " + alias
                         + " " + sampleInterval + " " + rc);
    // The entry keeps the same profile, which its printSelf uses for the session id.
    KFCgetallurlsEntry ge = new KFCgetallurlsEntry(profile, url, alias, sampleInterval, rc);

    try
    {   
      getallurlsList.addElement(ge);
    }
    catch (ArrayIndexOutOfBoundsException e)
    {
      servletMain.debugLog(profile.getSessionId(), 1, methodName, "Error: " + e.toString());
    }
  }

  public int getGetallurlsCount()
  {
    return getallurlsList.size();
  }

  public int getReportPeriodInterval()
  {
    return reportPeriodInterval;
  }

  public int getRC()
  {
    return rc;
  }
  
  public KFCgetallurlsEntry getGetallurlsData(int index)
  {
    // elementAt throws ArrayIndexOutOfBoundsException for an index outside 0..size-1. The cast
    // relies on the list holding only KFCgetallurlsEntry objects.
    return (KFCgetallurlsEntry)getallurlsList.elementAt(index);
  }

  public void printGetallurlsData()
  {
    String methodName = "[KFCgetallurlsData:printGetallurlsData] ";
    // The log call runs before the entries are printed, so it appears first.
    servletMain.debugLog(profile.getSessionId(), 2, methodName, " reportPeriodInterval=" + reportPeriodInterval + " rc=" + rc);
    try
    {
      for (int i = 0; i < getallurlsList.size(); i++)
        ((KFCgetallurlsEntry)getallurlsList.elementAt(i)).printSelf(servletMain, i);
    }
    catch (ArrayIndexOutOfBoundsException e)
    {
      servletMain.debugLog(profile.getSessionId(), 1, methodName, "Error: " + e.toString());
    }
  }

  public void removeUrlEntry(int entryIndex)
  {
    servletMain.debugLog(profile.getSessionId(), 2, "[KFCgetallurlsData:removeUrlEntry] ", null);
    // Later elements shift down by one, so an entry at index 3 becomes index 2. A caller removing
    // inside a loop must adjust its index.
    getallurlsList.removeElementAt(entryIndex);
  }
}
