/**
 * Holds one subscription line: user, organization, vName, URL, report type and hour. It also keeps
 * the profile and servlet it needs to log itself.
 */
class KFCsubscriptionListEntry {
   private KFCservlet servletMain;
   private KFCprofile profile;
   public String userName;
   public String orgName;
   public String vName;
   public String url;
   public int    type;
   public int    hour;

   /**
    * p is used only for its session ID in printSelf, and servlet for the log call, so both must be
    * non-null before printSelf runs.
    */
   public KFCsubscriptionListEntry(KFCprofile p, KFCservlet servlet, 
                                   String userName, String orgName, 
                                   String vName, String url, 
                                   int type, int hour) { 
      servletMain      = servlet;
      this.userName    = userName;
      this.orgName     = orgName;
      this.vName       = vName;
      this.url         = url;
      this.type        = type;
      this.hour        = hour;
      this.profile     = p;
   }

   /**
    * Logs every field at level 2 under the profile's session ID, tagged with index i.
    */
   public void printSelf(int i) {
      final String METHOD_NAME = "[KFCsubscriptionListEntry:printSelf] ";
      servletMain.debugLog(profile.getSessionId(), 2, METHOD_NAME,
                           "["+i+"] "+
                           "userName="+userName+" " +
                           "orgName="+orgName+" " +
                           "vName="+vName+" " +
                           "type="+type+" " +
                           "hour="+hour+" " +
                           "url="+url);
   }

}
