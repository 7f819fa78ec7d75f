/*
 * Gives the Palm client a print menu: the constructor chains to KFCprintMenu and stores its own
 * references, and the page comes from the inherited writeReport.
 */
import java.io.PrintWriter;

/**
 * This class builds and displays a print menu for the Palm client.
 *
 */
public class KFCprintMenuPalm extends KFCprintMenu
{
   private PrintWriter          writer;
   private KFCservlet           servletMain;
   private KFCprofile           profile;

   /**
    * The profile must be non-null, since getSessionId is called on it for the entry log.
    */
   public KFCprintMenuPalm(KFCservlet servletMain, PrintWriter writer, KFCprofile profile)
   {
      super(servletMain, writer, profile);
      String          logID = "[KFCprintMenuPalm:KFCprintMenuPalm] ";

      this.servletMain   = servletMain;
      this.profile       = profile;

      this.servletMain.debugLog(this.profile.getSessionId(), 2, logID, "Entry:");

      this.writer        = writer;

      return;
   }

}
