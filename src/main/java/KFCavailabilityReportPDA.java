/*
 * Passes its arguments to the parent availability report, keeps its own copies of writer, servlet
 * and profile, and logs creation. The profile must be non-null because its session id is read.
 */
import java.io.PrintWriter;

public class KFCavailabilityReportPDA extends KFCavailabilityReport
{
    private static final String FORM_PARAM_NEXT = "NEXT";

    private  PrintWriter writer;
    private  KFCservlet servletMain = null;
    private KFCprofile profile = null;

    public KFCavailabilityReportPDA(KFCservlet servletMain, PrintWriter writer,KFCprofile profile)
    {
        super(servletMain, writer, profile);
        String SECTION = "[KFCavailabilityReportPDA:KFCavailabilityReportPDA] ";
        this.servletMain = servletMain;
        this.profile = profile;

        servletMain.debugLog(profile.getSessionId(), 2, SECTION, null);
                
        this.writer = writer;
    }
}
