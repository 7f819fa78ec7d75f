/*
 * Gives Pocket PC devices their own Assign Organization page type, adding no behaviour. The
 * constructor passes the servlet, writer and profile to KFCassignOrgReport, stores copies and logs
 * entry, so form handling and page output are inherited.
 */
import java.io.PrintWriter;

public class KFCassignOrgReportPocketPc extends KFCassignOrgReport
{
	private PrintWriter 		writer 			= null;
	private KFCservlet			servletMain		= null;
	private KFCprofile			profile			= null;

/*****************************************************************************/
/*                                                                           */
/*****************************************************************************/
	public KFCassignOrgReportPocketPc(KFCservlet srvlt, PrintWriter wrtr, KFCprofile prof)
	{
		super(srvlt, wrtr, prof);
		String method = "[KFCassignOrgReportPocketPc:KFCassignOrgReportPocketPc] ";

		servletMain 		= srvlt;
		profile 			= prof;
		servletMain.debugLog(profile.getSessionId(), TRACE_L2, method, "Entry:");
		writer 				= wrtr;


	} // end of constructor


} // end of KFCassignOrgReportPocketPc class
