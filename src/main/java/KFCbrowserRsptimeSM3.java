/*
 * Configures the parent response-time report with a fixed page name, type code 439, image, header
 * title and summed field of total response time. It then picks the report title and link target
 * from the VIEW form parameter.
 */
import java.io.PrintWriter;

public class KFCbrowserRsptimeSM3 extends KFCinternetRsptimeSM3
{
    private  PrintWriter writer;
    private  KFCservlet servletMain = null;
    private KFCprofile profile = null;

    public KFCbrowserRsptimeSM3(KFCservlet servletMain, PrintWriter writer,KFCprofile profile)
    {
        super(servletMain, writer, profile);
        
        String SECTION = "[KFCbrowserRsptimeSM3:KFCbrowserRsptimeSM3] ";
        this.servletMain = servletMain;
        this.profile = profile;
        
        // Without a profile, sessionId is left as it was.
        if(profile != null) {
            sessionId = profile.getSessionId();
        }

        servletMain.debugLog(sessionId, 2, SECTION, null);
                
        this.writer = writer;
        
        this.reportURL   = "kfcbrowser.html";
        this.reportType  = 439;
        this.reportImage = "/candlebrowser/images/availability.gif";

        headerTitle = servletMain.getText(profile.getLanguage(), "KFCHDR036");
        
        // the browser report sums the total response time
        this.sumField = "TotalRespTime";

        String p_str;

        //Extract the VIEW form parameter
        p_str = servletMain.getFormParameter("VIEW", profile);
        if (p_str != null) {
            // A non-numeric VIEW value is not caught here, so the NumberFormatException ends
            // construction.
            reportView = Integer.parseInt(p_str);     
        }
        else {
            reportView = 0; 
        }

        // Only view 2 is treated differently. A missing VIEW, 0 or any other number takes the
        // default title and links to this report's own page, while 2 links to the transaction
        // summary page. Both links request view 2 and append the existing query string.
        switch (reportView) {
        default:
            reportTitle = servletMain.getText(profile.getLanguage(), "KFCRPT134");
            linkURL = "/KFCservlet/" + reportURL + "?" + 
                   "VIEW" + "=" + 2 + "&amp;" +
                   this.queryString;

            break;
        case 2:
            reportTitle = servletMain.getText(profile.getLanguage(), "KFCRPT143");
            linkURL = "/KFCservlet/" +  "kfctranssummary.html" +  "?" +
                    "VIEW" + "=" + 2 + "&amp;" +
                   this.queryString;
            break;
        }
    }
}
