/*
 * Holds a list of location entries plus a return code for a report. Entries are appended one at a
 * time, read back by index or count, and logged in order by printLocationsData. The return code is
 * stored through setData and read with getRC. Both share the servlet and session taken from the
 * report at construction.
 */
import java.util.Vector;

class KFClocationsData 
{
  private Vector            locationsList = null;
  private KFCservlet        servletMain;
  private KFCprofile        profile;
  private String            sessionId = null;
  int                       rc;

  // Constructor
  public KFClocationsData( KFCreport report ) 
  {
    final String  functionName = "[KFClocationsData:KFClocationsData] ";

    servletMain   = report.servletMain;
    profile       = report.getProfile();

    if (profile != null)
    {
      sessionId = profile.getSessionId();
      }

     servletMain.debugLog(sessionId, 2, functionName, "Entry:");

     if (locationsList == null)
     {
         // The list starts with room for 20 entries and grows 10 at a time.
         locationsList = new Vector(20, 10);
     }
  }

     public void setData(int rc)
     {
      final String  functionName = "[KFClocationsData:setData] ";

      servletMain.debugLog(sessionId, 2, functionName, "Entry: " + rc);
      // rc is only stored here; nothing else in this class changes it.
      this.rc = rc;
   }

     public void addLocationsEntry( String location)
     {
      final String  functionName = "[KFClocationsData:addLocationsEntry] ";

      servletMain.debugLog(sessionId, 2, functionName, "Entry: size=" + locationsList.size()
                                            + " location " + location);
        // Each entry keeps the profile so it can log under the same session.
        KFClocationsEntry  locationsEntry = new KFClocationsEntry(profile, location);
        try
         {
         locationsList.addElement(locationsEntry);
         }
     catch ( ArrayIndexOutOfBoundsException e )
      {
         servletMain.debugLog(sessionId, 1, functionName, "Error: " + e.toString());
      }
  }

  public int getLocationsCount()
  {
  return locationsList.size();
  }

  public int getRC()
     {
      return rc;
   }

     public KFClocationsEntry getLocationsData(int i)
     {
      // Vector.elementAt throws ArrayIndexOutOfBoundsException for an index outside 0 to count-1.
      return (KFClocationsEntry) locationsList.elementAt(i);
   }

  public void printLocationsData()
  {
  final String  functionName = "[KFClocationsData:printLocationsData] ";
   KFClocationsEntry locationsEntry;

   servletMain.debugLog(sessionId, 2, functionName, " rc="+rc);
   try
   {
      for (int i = 0; i < locationsList.size(); i++) 
      {
      locationsEntry = (KFClocationsEntry) locationsList.elementAt(i);
        // Each entry logs its location tagged with its list position.
        locationsEntry.printSelf(servletMain, i);
      }
    }
   catch ( ArrayIndexOutOfBoundsException e )
     {
         servletMain.debugLog(sessionId, 1, functionName, "Error: " + e.toString());
   }
  }
}
