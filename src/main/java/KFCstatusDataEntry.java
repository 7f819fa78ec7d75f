/**
 * Plain holder of one organization's problem counts for a cycle, split into app, web and net, each
 * with a separate high count.
 */
class KFCstatusDataEntry {

   public String orgName = null;
   public int cycle = 0;
   public int highAppProblemCt = 0;
   public int highWebProblemCt = 0;
   public int highNetProblemCt = 0;
   public int appProblemCt = 0;
   public int webProblemCt = 0;
   public int netProblemCt = 0;

   /**
    * Fills the organization, cycle and the three plain counts; the three high counts keep their
    * zero defaults.
    */
   public KFCstatusDataEntry(String org, int cycle, int appCt, int webCt, 
                             int netCt) { 
      orgName         = org;
      this.cycle      = cycle;
      appProblemCt    = appCt;
      webProblemCt    = webCt;
      netProblemCt    = netCt;
   }

} /* End KFCstatusDataEntry class */
