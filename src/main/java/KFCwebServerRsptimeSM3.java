/*
 * Reuses KFCinternetRsptimeSM3's report for web servers. The constructor replaces the inherited
 * page name, report type, image, header title and summed field. It then reads the view from VIEW
 * alone, defaulting to 0, and does not save it to the profile. Finally it sets the row drilldown
 * link and the title.
 */
import java.io.PrintWriter;

public class KFCwebServerRsptimeSM3 extends KFCinternetRsptimeSM3 {
    private PrintWriter writer;
    private KFCservlet servletMain;
    private KFCprofile profile;
    /**
     * KFCwebServerRsptimeSM3 constructor comment.
     * @param main KFCservlet
     * @param writer PrintWriter
     * @param profile KFCprofile
     */
    public KFCwebServerRsptimeSM3(KFCservlet main, PrintWriter writer, KFCprofile profile) {
        super(main,writer,profile);

        final String methodName = "[KFCwebServerRsptimeSM3:KFCwebServerRsptimeSM3] ";
        this.servletMain = main;
        this.profile = profile;
        if (this.profile != null) {
            sessionId = this.profile.getSessionId();
        }

        this.servletMain.debugLog(sessionId,2,methodName,null);
        this.writer = writer;

        reportURL   = "kfcwebserver.html";
        reportType  = 432;
        reportImage = "/candlebrowser/images/availability.gif";
        headerTitle = servletMain.getText(profile.getLanguage(), "KFCHDR037");

        sumField = "ServerTime";

        String param = servletMain.getFormParameter("VIEW",profile);
        if (param != null) {
            this.reportView = Integer.parseInt(param);
        } else {
            this.reportView = 0;
        }

        // View 2 drills into the transaction summary with VIEW=2; every other view links back to
        // this page with VIEW=2, which leads to that case.
        switch (reportView) {
            case 2 :
                linkURL     = "/KFCservlet/kfctranssummary.html?VIEW=2&amp;" + queryString;  // Drill down to the transaction summary
                reportTitle = servletMain.getText(profile.getLanguage(), "KFCRPT145");
                break;
            default :
                linkURL     = "/KFCservlet/" + reportURL + "?" + "VIEW" + "=" + 2 + "&amp;" + queryString;   // Drilldown: call report again with VIEW=2
                reportTitle = servletMain.getText(profile.getLanguage(), "KFCRPT136");
        }
    }
}
