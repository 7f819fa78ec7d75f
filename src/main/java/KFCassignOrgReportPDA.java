/*
 * Gives PDA devices their own Assign Organization page type, with no behaviour of its own. The
 * constructor passes its arguments to KFCassignOrgReport, keeps its own copies and logs entry, so
 * request handling and the page layout are the inherited ones.
 */
import java.io.PrintWriter;

public class KFCassignOrgReportPDA extends KFCassignOrgReport
{
	private PrintWriter 		writer 			= null;
	private KFCservlet			servletMain		= null;
	private KFCprofile			profile			= null;

/*****************************************************************************/
/*                                                                           */
/*****************************************************************************/
	public KFCassignOrgReportPDA(KFCservlet srvlt, PrintWriter wrtr, KFCprofile prof)
	{
		super(srvlt, wrtr, prof);
		String method = "[KFCassignOrgReportPDA:KFCassignOrgReportPDA] ";

		servletMain 		= srvlt;
		profile 			= prof;
		servletMain.debugLog(profile.getSessionId(), TRACE_L2, method, "Entry:");
		writer 				= wrtr;


	} // end of constructor


} // end of KFCassignOrgReportPDA class
