import java.io.PrintWriter;

// ************************************************************************************************
//
//  CLASS: KFCtimeout
//
//    This class write the error message if user session is not longer active
//
// ************************************************************************************************

public class KFCtimeout extends KFCreport
{
   // Print writer for the page output
   private PrintWriter writer;
   // Reference to main servlet class
   private KFCservlet servletMain;

   // **********************************************************************
   //
   //  METHOD: KFCtimeout
   //
   //    This constructor records the parameters for use by other methods.
   //
   //  INPUT: KFCservlet mainClass - Pointer to the main servlet class.
   //         PrintWriter out - Print writer object.
   //
   // **********************************************************************

   public KFCtimeout(KFCservlet mainClass,
                     PrintWriter out)
   {
      // No profile is passed because the session is no longer active. Logging here therefore uses
      // a null session id.
      super(mainClass, out);
      String methodName = "[KFCtimeout:KFCtimeout] ";

      // Record servlet class reference
      this.servletMain = mainClass;

      // Entry
      servletMain.debugLog(null,
                           2,
                           methodName,
                           "Entry:");

      // Record print writer object
      writer = out;

      return;
   }


   // **********************************************************************
   //
   //  METHOD: writeReport
   //
   //    This method writes the session timeout page to be returned to
   //    the caller.
   //
   //  INPUT: byte[] report - data to be written.
   //         String serverName - name of the web server
   //
   // **********************************************************************

   public boolean writeReport(byte[] report, String serverName)
   {
      String methodName = "[KFCtimeout:writeReport] ";

      // Entry
      servletMain.debugLog(null,
                           2,
                           methodName,
                           null);

      // Start of page
      writer.println("<html>");
      writer.println("<head>");
      writer.println("<title>Timeout</title>");
      // Palm browsers read these tags: the page is marked for the Palm platform and gets its
      // history list text.
      writer.println( "<meta name=\"palmcomputingplatform\" content=\"true\">" );
      writer.println( "<meta name=\"historylisttext\" content=\"Timeout\">" );
      // The body color below comes from the servlet default, since there is no user profile to
      // read a color from.
      writer.println("</head>");


      // Page body with the timeout message
      writer.println(new StringBuffer("<body bgcolor=\"#")
                     .append(servletMain.webPDADefaultColor)
                     .append("\">").toString());
      writer.println( "<br><center><b>Session timeout. Login again.</b></center>" );
      writer.println("</body>");
      writer.println("</html>");

      // Always returns true. The page needs no report data, so both arguments go unused.
      return true;
   }
}
