/**
 * Pairs a report type number with its display name.
 */
class KFCsubscriptionData {

   int reportType;
   String reportName;

   public KFCsubscriptionData(int type, String name) { 
      reportType = type;
      reportName = name;
   }

} /* End KFCsubscriptionData class */
