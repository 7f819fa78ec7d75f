/*
 * Gives Palm devices their own Assign Organization page type. The constructor only hands its
 * arguments to KFCassignOrgReport, stores its own references and logs entry. Everything else,
 * including processRequest and writeReport, comes unchanged from the superclass.
 */
import java.io.PrintWriter;

public class KFCassignOrgReportPalm extends KFCassignOrgReport
{
	private PrintWriter 		writer 			= null;
	private KFCservlet			servletMain		= null;
	private KFCprofile			profile			= null;

/*****************************************************************************/
/*                                                                           */
/*****************************************************************************/
	public KFCassignOrgReportPalm(KFCservlet srvlt, PrintWriter wrtr, KFCprofile prof)
	{
		super(srvlt, wrtr, prof);
		String method = "[KFCassignOrgReportPalm:KFCassignOrgReportPalm] ";

		servletMain 		= srvlt;
		profile 			= prof;
		servletMain.debugLog(profile.getSessionId(), TRACE_L2, method, "Entry:");
		writer 				= wrtr;


	} // end of constructor


} // end of KFCassignOrgReportPalm class
