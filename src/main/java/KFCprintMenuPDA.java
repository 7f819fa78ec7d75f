/*
 * Builds the PDA print menu by running the parent constructor and keeping its own references; the
 * page itself is written by the inherited KFCprintMenu.writeReport.
 */
import java.io.PrintWriter;

/**
 * This class builds and displays a print menu for the PDA client.
 *
 */
public class KFCprintMenuPDA extends KFCprintMenu
{
   /**
    * These fields share their names with KFCprintMenu's private fields and are only assigned, in
    * the constructor.
    */
   private PrintWriter          writer;
   private KFCservlet           servletMain;
   private KFCprofile           profile;

   public KFCprintMenuPDA(KFCservlet servletMain, PrintWriter writer, KFCprofile profile)
   {
      super(servletMain, writer, profile);
      String          logID = "[KFCprintMenuPDA:KFCprintMenuPDA] ";

      this.servletMain   = servletMain;
      this.profile       = profile;

      this.servletMain.debugLog(this.profile.getSessionId(), 2, logID, "Entry:");

      this.writer        = writer;

      return;
   }

}
