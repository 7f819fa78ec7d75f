/**
 * Holds one SM3 subscription row: user, organization, report type and hour, delivery URL and
 * email, and the last report hour kept as text.
 */
class KFCsubsEntrySM3 {
   public String  userName;
   public String  org;
   public String  url;
   public String  email;
   public int     reportType;
   public int     reportHour;
   public String  lastReportHour;

   /**
    * Strings come first, then type and hour, which is not the table's column order; callers must
    * follow this signature.
    */
   public KFCsubsEntrySM3(String userName, String org, String url, 
                      String email, int reportType, 
                      int hour, String lastReportHour) {
      this.userName = userName;
      this.org = org;
      this.url = url;
      this.email = email;
      this.reportType = reportType;
      this.reportHour = hour;
      this.lastReportHour = lastReportHour;
   } /* End KFCsubsEntrySM3() */

   /**
    * Logs the entry at level 2 tagged with index i; lastReportHour is left out of the line.
    */
   public void printSelf(KFCservlet servletMain, int i) {

      final String METHOD_NAME = "[KFCsubsEntrySM3:printSelf] ";

      servletMain.debugLog(null, 2, METHOD_NAME, 
                           "["+i+"] "+
                           "userName<" +userName+ "> " +
                           "org<" +org+ "> " +
                           " url=" + url + 
                           " email=" + email +
                           " reportType=" + reportType +
                           " reportHour=" + reportHour);
   }

} /* End KFCsubsEntrySM3 */
