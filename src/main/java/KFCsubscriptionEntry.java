/**
 * One auto-print subscription held in a user's profile. It records the report type and hour, who
 * it is for and under which organization, where it is delivered, the text format and the last
 * report hour. writeReport shows reportType, hour and url from it and packs them into the checkbox
 * value that deleteReport later parses.
 */
class KFCsubscriptionEntry {
   public String location = null;
   public int reportType;
   public int hour;
   public String lastReportHour = null;
   public String userName = null;
   public String parentName = null;
   public String vUserName = null;
   public String orgName = null;
   public String url = null;
   public String email = null;
   /**
    * The field initializers run before either constructor body. textFormat is always overwritten,
    * and appType keeps "SP" only when the first constructor is used.
    */
   public int textFormat = 2;
   public String appType = "SP";

   /**
    * Sets every field except appType, which stays "SP".
    */
   public KFCsubscriptionEntry(String location, int type, int hour, 
                               String userName, String parentName, 
                               String vUserName, String orgName,
                               String url, String email, 
                               int textFormat, String lastRptHour) {
      this.location = location;
      this.reportType = type;
      this.hour = hour;
      this.userName = userName;
      this.parentName = parentName;
      this.vUserName = vUserName;
      this.orgName = orgName;
      this.url = url;
      this.email = email;
      this.textFormat = textFormat;
      this.lastReportHour = lastRptHour;
   }

   /**
    * Same as the first constructor, but also replaces appType with the given value.
    */
   public KFCsubscriptionEntry(String location, int type, int hour, 
                               String userName, String parentName, 
                               String vUserName, String orgName,
                               String url, String email, 
                               int textFormat, String lastRptHour, 
                               String appType) {
      this.location = location;
      this.reportType = type;
      this.hour = hour;
      this.userName = userName;
      this.parentName = parentName;
      this.vUserName = vUserName;
      this.orgName = orgName;
      this.url = url;
      this.email = email;
      this.textFormat = textFormat;
      this.lastReportHour = lastRptHour;
      this.appType = appType;
   }

}
