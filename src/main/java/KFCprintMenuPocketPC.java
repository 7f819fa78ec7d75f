/*
 * Print menu variant for the PocketPC client; it adds only a constructor that chains to
 * KFCprintMenu, keeps references and logs entry, so the output comes from the parent's
 * writeReport.
 */
import java.io.PrintWriter;

/**
 * This class builds and displays a print menu for the PocketPC client.
 *
 */
public class KFCprintMenuPocketPC extends KFCprintMenu
{
   private PrintWriter          writer;
   private KFCservlet           servletMain;
   private KFCprofile           profile;

   /**
    * Requires a non-null profile, because its session id is read here for logging.
    */
   public KFCprintMenuPocketPC(KFCservlet servletMain, PrintWriter writer, KFCprofile profile)
   {
      super(servletMain, writer, profile);
      String          logID = "[KFCprintMenuPocketPC:KFCprintMenuPocketPC] ";

      this.servletMain   = servletMain;
      this.profile       = profile;

      this.servletMain.debugLog(this.profile.getSessionId(), 2, logID, "Entry:");

      this.writer        = writer;

      return;
   }

}
