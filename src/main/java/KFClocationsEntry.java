/**
 * Holds one location string together with the profile, whose session id printSelf uses to tag a
 * debug log line showing the entry's index and location.
 */
class KFClocationsEntry 
{
     public String       location;

  private KFCprofile   profile;

     public KFClocationsEntry( KFCprofile profile, String location ) 
     {
         this.location = location;
     this.profile = profile;
      }

     public void printSelf(KFCservlet servletMain, int i)
     {
  final String  functionName = "[KFClocationsEntry:printSelf] ";

       servletMain.debugLog(profile.getSessionId(), 2, functionName, "[" + i + "] " + "location<" + location + ">");
   }
 }
