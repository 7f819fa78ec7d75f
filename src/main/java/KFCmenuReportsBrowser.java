/*
 * Builds a self-refreshing HTML status page for one organization: a two-row table of six cells for
 * availability, response time, alerts, web servers, application servers and network, each drawn as
 * a colored threshold dot beside an icon. Each get method asks the inherited getReportData for a
 * report buffer of a numeric type, fills a data object through mapData, and turns the counts into
 * one of the four threshold image paths that the constructors set. writeReport drives the
 * sequence: it calls getAvailability first and queries the other five cells only when that result
 * is not the not-available image. It then prints the cells, linking those with data to detail
 * pages. The profile supplies session, organization, language and the response used to encode
 * every link.
 */
import java.io.PrintWriter;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Vector;

/**
 * Relies on inherited getReportData, mapData, getThresholdImage, formatIntervalTime, writeHeader,
 * writeTrailer and the thresholdImage_* fields; this class only decides which report to ask for
 * and how to grade and print the result.
 */
public class KFCmenuReportsBrowser extends KFCreport {

	// Object references
	
	private PrintWriter writer;    //Print writer object for html 
	
	/**
	 * Used for debug logging, localized text lookup by language and key, and the page timestamp;
	 * assigned in both constructors.
	 */
	private KFCservlet			  servletMain;    //reference to the main servlet
	/**
	 * Null under the two-argument constructor; getAvailability, getResponseTime, getURLS, the
	 * network and server methods and writeReport all read organization, session, location or
	 * response from it.
	 */
	private KFCprofile            profile;
	
	private String				  workUser; 		//logon - name of user
	/**
	 * Copied from the profile only when the constructor received a non-null writer; the alert,
	 * network and server methods pass it as the organization to getReportData, so there it is null
	 * otherwise.
	 */
	private String				  workOrg; 		//logon - organization of user
	private String 				  workVirUser; 
	private int                   workRequestType; //type of report to generate
	private int                   workHour; //hour of report to generate
	private String          	  workItem;     //user selected item to report on
	private String   	       	  workLocation; //user selected location to report on
	/**
	 * Tags every debug log line; null under the two-argument constructor.
	 */
	private String                sessionId;      //sessions identifier
	private StringBuffer      	  attachReport=null;  //String buffer containing attachment report
	private double                pctAvailability=0.0; //percent availability
	private double                avgResponseTime=0.0; //average response time

    /**
     * Total alert count from the last successful getConsensusAlerts; it is what threshold type 4
     * grades there.
     */
    private int					  totConsensusAlerts=0;
	/**
	 * Updated only when the location alert report maps with return code 0; otherwise
	 * getLocationAlerts grades the previous value, which starts at 0.
	 */
	private int					  totLocationAlerts=0;
    Date		    			  currentTime;
	/**
	 * Replaced in both constructors by the result of getURLS, so it holds the all-URLs report for
	 * the selected location, or null when mapping failed.
	 */
	KFCgetallurlsData             dataURLs;
	KFCgetallurlsEntry            entryURLs;
	/**
	 * Uses the default locale; writeReport caps it at two fraction digits.
	 */
	NumberFormat form=NumberFormat.getInstance();
	
	
	/**
	 * Rebuilt on every getConsensusAlerts call, holding one "url down for interval" line per alert
	 * entry.
	 */
	private Vector alerts;
	private String language;
	
	//Images.
	public static final String DATA_NOT_AVAILABE_GIF= "/candlebrowser/images//notavailable.gif";
	/**
	 * Second image in each cell, drawn beside the threshold dot; writeReport picks the plain, warn
	 * or bad variant from that cell's threshold image.
	 */
	public static final String AVAILABILITY_GIF= "/candlebrowser/images//availability.gif";	
	public static final String AVAILABILITY_BAD_GIF="/candlebrowser/images//availability_bad.gif";	
	public static final String RESPONSE_TIME_GIF= "/candlebrowser/images//responsetime.gif";
	public static final String NETWORK_GIF= "/candlebrowser/images//network.gif";
	public static final String NETWORK_BAD_GIF= "/candlebrowser/images//network_bad.gif";
	public static final String APP_SERVER_GIF= "/candlebrowser/images//appserver.gif";
	public static final String APP_SERVER_BAD_GIF= "/candlebrowser/images//appserver_bad.gif";
	public static final String WEB_SERVER_GIF= "/candlebrowser/images//webserver.gif";
	public static final String WEB_SERVER_BAD_GIF= "/candlebrowser/images//webserver_bad.gif";	
	public static final String ALERTS_GIF= "/candlebrowser/images//alerts.gif";
	public static final String ALERTS_WARN_GIF= "/candlebrowser/images//alerts_warn.gif";
	public static final String ALERTS_BAD_GIF= "/candlebrowser/images//alerts_bad.gif";
	
	/**
	 * Passed as the same argument to every getReportData call in this class.
	 */
	private static final int MAX_SCROLL_AMOUNT =1000;	
	
	/**
	 * Builds without a profile: profile and sessionId stay null, and neither the writer field nor
	 * the work fields are assigned here.
	 */
	public KFCmenuReportsBrowser(KFCservlet servletMain,PrintWriter writer){
		super(servletMain,writer);
       

		// Time of construction, not of the later report.
		currentTime = new Date();
		dataURLs= new KFCgetallurlsData(this);
		String logTag="[KFCmenuReportsBrowser:KFCmenuReportsBrowser] ";


		this.servletMain=servletMain;
		
		profile=null;
		sessionId= null; 		
		this.servletMain.debugLog(sessionId,2,logTag,"Entry:" );
	
		// Overwrites the object created just above with the mapped all-URLs report.
		dataURLs=getURLS();
		// The report methods compare results against these four fields and return them, so they
		// are set before any report method runs.
		this.thresholdImage_NA="/candlebrowser/images/notavailable.gif";
		this.thresholdImage_OK="/candlebrowser/images/greendot.gif";
		this.thresholdImage_WARN="/candlebrowser/images/yellowdot.gif";
		this.thresholdImage_ALERT="/candlebrowser/images/reddot.gif";
	
 	}      
	
	/**
	 * Profile-based constructor; the profile supplies session, selections, user, organization and
	 * language.
	 */
	public KFCmenuReportsBrowser(KFCservlet servletMain,PrintWriter writer,KFCprofile profile){
		super(servletMain,writer,profile);
                
		currentTime = new Date();
		dataURLs= new KFCgetallurlsData(this);
		String logTag="[KFCmenuReportsBrowser:KFCmenuReportsBrowser] ";
		
		

		this.servletMain=servletMain;
		
		this.profile=profile;
		// Dereferences profile at once, so this constructor needs a non-null profile.
		sessionId= this.profile.getSessionId(); 		
		this.servletMain.debugLog(sessionId,2,logTag,"Entry:" );
		// Only with a writer present are the writer field and the work fields filled; without one,
		// workOrg stays null for every method that passes it to getReportData.
		if(writer!=null){
			this.writer=writer;
			workLocation=this.profile.selectedLocation;
			workItem=this.profile.selectedURL;
			workUser=this.profile.userName;
			workOrg=this.profile.getOrganization();
	
		}
		
		dataURLs=getURLS();
		// Language key used for every getText lookup in writeReport.
		this.language=this.profile.getLanguage();
		this.thresholdImage_NA="/candlebrowser/images/notavailable.gif";
		this.thresholdImage_OK="/candlebrowser/images/greendot.gif";
		this.thresholdImage_WARN="/candlebrowser/images/yellowdot.gif";
		this.thresholdImage_ALERT="/candlebrowser/images/reddot.gif";

	
	}      
	
	/**
	 * Returns the worst availability image across all URLs of the organization: the alert image as
	 * soon as one URL reaches it, else the warning image if any URL warned, else OK or not
	 * available depending on the last URL that had samples.
	 */
	public String getAvailability(){
		String logTag="[KFCmenuReportsBrowser:getAvailability] ";

		servletMain.debugLog(sessionId,2,logTag, null );
		int totalSevEvents=0;
		int totalMsEvents=0;
		
		double avail=0.0;
		String runningAlarm=thresholdImage_NA;
		String alarmImage="";
			
		KFCbyURLData url=new KFCbyURLData(this);
		if (url!=null){
		
		// Now generate the report against the specified items. 
		
		byte[] report=getReportData(18,null,null,profile.getOrganization(),MAX_SCROLL_AMOUNT,0,false);
		
		//Call the native function
	
		servletMain.debugLog(sessionId,2,logTag,"Calling JNI function." );
		// Report type 18 covers the whole organization with no location or URL; its return code is
		// only logged before the loop reads the entries.
		int msgReturnCode = mapData(report,url,18);
		
		servletMain.debugLog(sessionId,2,logTag,"Returned from JNI, rc="+msgReturnCode);
		KFCbyURLEntry entry=null;
			
			//Loop through each entry.
			for(int pass=0;pass<url.getByURLCount();pass++){

					entry=url.getByURLData(pass);
					// URLs with no samples are skipped and leave alarmImage as it was.
					if(entry.totSampleCt >0){
						// Scales the stored value down by 100 before grading with threshold type
						// 1; for example a pctAvalbl of 9950 becomes 99.5.
						avail=entry.pctAvalbl/100.0;
						servletMain.debugLog(sessionId,2,logTag,"URL:  "+entry.url+" Ava:  "+avail);
	
						alarmImage=getThresholdImage(1,avail);
						servletMain.debugLog(sessionId,2,logTag,"Threshold Image:  "+alarmImage);
			
						//Check to see if there is an alert.
						if(alarmImage==thresholdImage_ALERT){
							servletMain.debugLog(sessionId,2,logTag,"Alert - returning");
							return alarmImage;
								}
							else{
							// A warning is remembered but the loop continues, since a later URL
							// may still raise an alert.
							if(alarmImage==thresholdImage_WARN){
								servletMain.debugLog(sessionId,2,logTag,"Warning - keep looking");
								runningAlarm=alarmImage;
								}
							}
					}
				
			}
			
		}
	
	
	// OK is chosen only when no warning was seen and the last URL with samples graded OK; with no
	// sampled URL alarmImage stays empty and the result is not available. For example, images OK,
	// WARN, OK give WARN, while OK, OK give OK.
	if(runningAlarm==thresholdImage_NA&&alarmImage==thresholdImage_OK){
		runningAlarm=alarmImage;
	}
	
	return runningAlarm;
		
	}
	
	/**
	 * Same scan and ranking as getAvailability, applied to each URL's average response time from
	 * report type 18.
	 */
	public String getResponseTime(){
		
		String logTag="[KFCmenuReportsBrowser:getResponseTime] ";

		servletMain.debugLog(sessionId,2,logTag, null );
		int totalSevEvents=0;
		int totalMsEvents=0;
		
		double respTime=0.0;
		String runningAlarm=thresholdImage_NA;
		String alarmImage="";
			
		KFCbyURLData url=new KFCbyURLData(this);
		if (url!=null){
			byte[] report=getReportData(18,null,null,profile.getOrganization(),MAX_SCROLL_AMOUNT,0,false);
			
			//Call the native function
			servletMain.debugLog(sessionId,2,logTag,"Calling JNI function." );
			
			int msgReturnCode = mapData(report,url,18);
			
			servletMain.debugLog(sessionId,2,logTag,"Returned from JNI, rc="+msgReturnCode );
		
			KFCbyURLEntry entry=null;
			
			for(int pass=0;pass<url.getByURLCount();pass++){

				entry=url.getByURLData(pass);
				if(entry.totSampleCt >0){
					// Scales the stored value down by 1000 before grading; for example an
					// avgRespTime of 2500 becomes 2.5.
					respTime=entry.avgRespTime/1000.0;
					servletMain.debugLog(sessionId,2,logTag,"URL:  "+entry.url+" Avg Response Time:  "+respTime);
	
					//Scripts have their own response time thresholds
					if(entry.url.regionMatches(true,0,"kfcscript:",0,SCRIPT_TAG_LEN)){
					alarmImage=getThresholdImage(3,respTime);

					}
					else{
						alarmImage=getThresholdImage(2,respTime);

					}
						servletMain.debugLog(sessionId,2,logTag,"Threshold Image:  "+alarmImage);
			
						//Check to see if there is an alert.
						if(alarmImage==thresholdImage_ALERT){
							servletMain.debugLog(sessionId,2,logTag,"Alert - returning");
							return alarmImage;
	
						}
							else{
							if(alarmImage==thresholdImage_WARN){
								servletMain.debugLog(sessionId,2,logTag,"Warning - keep looking");
								runningAlarm=alarmImage;
							}
						}
					}
				
				}
			
		}
	
	// Same final rule as getAvailability: OK only if no warning occurred and the last sampled URL
	// graded OK.
	if(runningAlarm==thresholdImage_NA&&alarmImage==thresholdImage_OK){
		runningAlarm=alarmImage;
	}
	
	return runningAlarm;
		
	}
	
	/**
	 * Maps report type 21 for the organization into a business alert list, stores one readable
	 * line per alert in the alerts field, and grades the total count with threshold type 4.
	 */
	public String getConsensusAlerts(){
		
		String logTag="[KFCmenuReportsBrowser:getConsensusAlerts] ";

		servletMain.debugLog(sessionId,2,logTag, null );
		int consensusCt=0;
		
		KFCbusinessAlertEntry entry;
		KFCbusinessAlertData currentAlerts;
		String separator = " ";
				
		currentAlerts=new KFCbusinessAlertData(this,workOrg);
		// Replaces any earlier list; it starts with room for 5 lines and grows by 5.
		alerts=new Vector(5,5);

		// "NOLOCATION" and "NOURL" are passed in place of a specific location and URL.
		byte[] report = getReportData(21,"NOLOCATION","NOURL",workOrg,MAX_SCROLL_AMOUNT,0,false);

		servletMain.debugLog(sessionId,2,logTag,"Calling JNI function." );
	
		int msgReturnCode = mapData(report,currentAlerts,21);
	
		servletMain.debugLog(sessionId,2,logTag,"Returned from JNI, rc="+msgReturnCode);
	
		// On a non-zero return code the alerts list stays empty, totConsensusAlerts keeps its old
		// value and the not-available image is returned.
		if (msgReturnCode == 0) {
		
		
		for(int pass=0;pass<currentAlerts.getAlertCount(); pass++){
			entry=currentAlerts.getAlertData(pass);
		
			
				// Each line joins the URL, "down for" and the downtime formatted by
				// formatIntervalTime, separated by single spaces.
				alerts.addElement(new StringBuffer().append(entry.url).append(separator).
						append("down for").append(separator).
						append(formatIntervalTime(entry.downTime,true)).toString());

           }
		totConsensusAlerts=currentAlerts.totalCt;
		consensusCt=currentAlerts.sympathyCt;
		
		// Grades the report's total count, which need not equal the number of lines added above.
		return getThresholdImage(4,totConsensusAlerts);

		}
		
	return thresholdImage_NA;
		
		}

	
/**
 * Maps location alert report type 12 for the organization and grades its total count with
 * threshold type 4.
 */
public String getLocationAlerts(){
		
		String logTag="[KFCmail:getLocationAlerts] ";

		servletMain.debugLog(sessionId,2,logTag, null );
		int locationCt=0;
		
		KFCalertAvaData currentAlerts;
				
		currentAlerts=new KFCalertAvaData(this);

		byte[] report = getReportData(12,"NOLOCATION","NOURL",workOrg,MAX_SCROLL_AMOUNT,0,false);

	
		servletMain.debugLog(sessionId,2,logTag,"Calling JNI function." );
	
		int msgReturnCode = mapData(report,currentAlerts,12);
	
		servletMain.debugLog(sessionId,2,logTag,"Returned from JNI, rc="+msgReturnCode);
	
		if (msgReturnCode == 0) {
		
		totLocationAlerts=currentAlerts.getTotalCt();
		locationCt=currentAlerts.getSympathyCt();
	
           }
		
	// Runs even after a failed map, grading the last stored total.
	return getThresholdImage(4,totLocationAlerts);
		
}

	
	/**
	 * Prints the whole status page to the writer field and returns true once the trailer is
	 * written.
	 */
	public boolean writeReport(byte[] reportDataBuf,String businessName){
		servletMain.debugLog(sessionId,2,"[KFCmenuReportsBrowser:writeReport] ","Entry:");
		String avaImage=thresholdImage_NA;
		String respImage=thresholdImage_NA;
		String alertImage=thresholdImage_NA;		
		String netImage= thresholdImage_NA;
		String appImage=thresholdImage_NA;
		String webImage=thresholdImage_NA;
    
   int duration=0;
   
	//Build the title for the report
	String reportTitle =  new StringBuffer().append(servletMain.getText(language,"KFCPSC001")).append(" ").
		append(profile.getOrganization().toUpperCase()).toString();
	
	//Write the http header
	writeHeader(null, servletMain.getText(language,"KFCPSC002"),reportTitle,null);
	
	//Make sure the browser refreshes itself
	String hdr="<meta http-equiv=\"Refresh\" content=\"120;url="+
		profile.getResponse().encodeURL("/KFCservlet/kfostatus.html?SIGNONTYPE=IEWEBMON")+"\">";
		
	// The refresh tag reloads kfostatus.html every 120 seconds; encodeURL lets the servlet
	// container add the session ID to the link when needed.
	writer.println(hdr);
		
	form.setMaximumFractionDigits(2);
	
	//First determine if we can get availability information.  If not, then
	//report the other modules as not available as well. 
	avaImage=getAvailability();
	
	// Reference comparison with the not-available field; when availability has no data the other
	// five cells keep their not-available defaults and their reports are never requested. The
	// network, application server and web server methods each fetch report type 17 separately.
	if(avaImage!=thresholdImage_NA)
	{
	respImage=getResponseTime();
    netImage= getNetwork();
	appImage=getAppServer();
	webImage=getWebServer();	
	alertImage=getConsensusAlerts();
	}

	writer.println("<body>");
	
	writer.println("<p align=\"center\">");

	
     // Timestamp text comes from the servlet, centered above the table.
     writer.println("<font face=\"Arial\" size=\"3\">"+servletMain.getTimeStamp(true)+"</font>");

	writer.println("<br>");	
	writer.println("&nbsp;");
	writer.println("<div align=\"center\">");
	writer.println("<table border=\"1\" width=\"75%\" height=\"1\">");
	
	//Write the top row of icons.
	
	writer.println("<tr>");
	
	// Heading keys for the first row, in the same order as the availability, response time and
	// alert cells written below.
	writer.println("<td width=\"33%\" height=\"33\" align=\"center\"><b>" +
	               "<font face=\"Arial\" size=\"2\">"+servletMain.getText(language,"KFCPSC003")+"</b></td>");
	writer.println("<td width=\"33%\" height=\"33\" align=\"center\"><b>" +
	               "<font face=\"Arial\" size=\"2\">"+servletMain.getText(language,"KFCPSC004")+"</b></td>");
	writer.println("<td width=\"33%\" height=\"33\" align=\"center\"><b>" +
	               "<font face=\"Arial\" size=\"2\">"+servletMain.getText(language,"KFCPSC008")+"</b></td>");
	            
	writer.println("</tr>");

	writer.println("<tr>");

	// Availability alert gets a link to kfcbyurls.html and the bad icon; not available gets no
	// link; any other image gets a link and the plain icon.
	if(avaImage.equalsIgnoreCase(thresholdImage_ALERT)){

		writer.println(new StringBuffer().append("<td width=\"33%\" height=\"98\" align=\"left\" valign=\"top\">").
				append("<a href=\"").
				append(profile.getResponse().encodeURL("kfcbyurls.html?SIGNONTYPE=IEWEBMON")).
				append("\">").
				append("<img border=\"0\" src=").
				append(avaImage).
				append(" width=\"105\" height=\"81\">").
				append("</a>").
				append("<img border=\"0\" src=").
				append(AVAILABILITY_BAD_GIF).
				append(" width=\"65\" height=\"67\"></td>").toString());	
	}
	else{
		if(avaImage.equalsIgnoreCase(thresholdImage_NA)){
			writer.println(new StringBuffer().append("<td width=\"33%\" height=\"98\" align=\"left\" valign=\"top\">").
				append("<img border=\"0\" src=").
				append(avaImage).
				append(" width=\"105\" height=\"81\">").
				append("<img border=\"0\" src=").
				append(AVAILABILITY_GIF).
				append(" width=\"65\" height=\"67\"></td>").toString());
		}
		else{
			writer.println(new StringBuffer().append("<td width=\"33%\" height=\"98\" align=\"left\" valign=\"top\">").
				append("<a href=\"").
				append(profile.getResponse().encodeURL("kfcbyurls.html?SIGNONTYPE=IEWEBMON")).
				append("\">").
				append("<img border=\"0\" src=").
				append(avaImage).
				append(" width=\"105\" height=\"81\">").
				append("</a>").
				append("<img border=\"0\" src=").
				append(AVAILABILITY_GIF).
				append(" width=\"65\" height=\"67\"></td>").toString());
		}
	}
	
	// Response time is unlinked only when not available; warning, alert and OK all link to the
	// same by-URL page with the same icon.
	if(respImage.equalsIgnoreCase(thresholdImage_NA)) {	
		writer.println(new StringBuffer().append("<td width=\"33%\" height=\"98\" align=\"left\" valign=\"top\">").
				append("<img border=\"0\" src=").
				append(respImage).
				append(" width=\"105\" height=\"81\">").
				append("<img border=\"0\" src=").
				append(RESPONSE_TIME_GIF).
				append(" width=\"65\" height=\"67\"></td>").toString());
	}
	else{
		writer.println(new StringBuffer().append("<td width=\"33%\" height=\"98\" align=\"left\" valign=\"top\">").
				append("<a href=\"").
				append(profile.getResponse().encodeURL("kfcbyurls.html?SIGNONTYPE=IEWEBMON")).
				append("\">").
				append("<img border=\"0\" src=").
				append(respImage).
				append(" width=\"105\" height=\"81\">").
				append("</a>").
				append("<img border=\"0\" src=").
				append(RESPONSE_TIME_GIF).
				append(" width=\"65\" height=\"67\"></td>").toString());
	}
	 

	// Every alert cell links to kfcavaalert.html; only the icon changes with the grade.
	if(alertImage.equalsIgnoreCase(thresholdImage_OK)){
		writer.println(new StringBuffer().append("<td width=\"33%\" height=\"98\" align=\"left\" valign=\"top\">").
				append("<a href=\"").
				append(profile.getResponse().encodeURL("kfcavaalert.html?SIGNONTYPE=IEWEBMON")).
				append("\">").
				append("<img border=\"0\" src=").
				append(alertImage).
				append(" width=\"105\" height=\"81\">").
				append("</a>").
				append("<img border=\"0\" src=").
				append(ALERTS_GIF).
				append(" width=\"65\" height=\"67\"></td>").toString());
	
	}
	else{
		if(alertImage.equalsIgnoreCase(thresholdImage_WARN)){
		
			writer.println(new StringBuffer().append("<td width=\"33%\" height=\"98\" align=\"left\" valign=\"top\">").
				append("<a href=\"").
				append(profile.getResponse().encodeURL("kfcavaalert.html?SIGNONTYPE=IEWEBMON")).
				append("\">").
				append("<img border=\"0\" src=").
				append(alertImage).
				append(" width=\"105\" height=\"81\">").
				append("</a>").
				append("<img border=\"0\" src=").
				append(ALERTS_WARN_GIF).
				append(" width=\"65\" height=\"67\"></td>").toString());
		
		}
		else{
			// Any value other than OK or warning, including not available, gets the bad icon and
			// still links.
			writer.println(new StringBuffer().append("<td width=\"33%\" height=\"98\" align=\"left\" valign=\"top\">").
				append("<a href=\"").
				append(profile.getResponse().encodeURL("kfcavaalert.html?SIGNONTYPE=IEWEBMON")).
				append("\">").
				append("<img border=\"0\" src=").
				append(alertImage).
				append(" width=\"105\" height=\"81\">").
				append("</a>").
				append("<img border=\"0\" src=").
				append(ALERTS_BAD_GIF).
				append(" width=\"65\" height=\"67\"></td>").toString());
		}
			
	}
	
	writer.println("<tr>");

	// Heading keys for the second row, in the order of the web server, application server and
	// network cells below.
	writer.println("<td width=\"33%\" height=\"33\" align=\"center\"><b>" +
	               "<font face=\"Arial\" size=\"2\">"+servletMain.getText(language,"KFCPSC006")+"</b></td>");
	writer.println("<td width=\"33%\" height=\"33\" align=\"center\"><b>" +
	               "<font face=\"Arial\" size=\"2\">"+servletMain.getText(language,"KFCPSC007")+"</b></td>");
	writer.println("<td width=\"33%\" height=\"33\" align=\"center\"><b>" +
	               "<font face=\"Arial\" size=\"2\">"+servletMain.getText(language,"KFCPSC005")+"</b></td>");
	
    writer.println("</tr>");

	writer.println("<tr>");

	// OK and not available print without a link; warning and alert both link with
	// URLTYPE=WebServer and both use the bad icon.
	if(webImage.equalsIgnoreCase(thresholdImage_OK)||webImage.equalsIgnoreCase(thresholdImage_NA)){
	
		//write the image with no link
		writer.println(new StringBuffer().append("<td width=\"33%\" height=\"98\" align=\"left\" valign=\"top\">").
				append("<img border=\"0\" src=").
				append(webImage).
				append(" width=\"105\" height=\"81\">").
				append("<img border=\"0\" src=").
				append(WEB_SERVER_GIF).
				append(" width=\"65\" height=\"67\"></td>").toString());
	}
	else{
		writer.println(new StringBuffer().append("<td width=\"33%\" height=\"98\" align=\"left\" valign=\"top\">").
			append("<a href=\"").
			append(profile.getResponse().encodeURL(
				"kfcavaalert.html?SIGNONTYPE=IEWEBMON&"+"URLTYPE"+"="+"WebServer")).		
			append("\">").
			append("<img border=\"0\" src=").
			append(webImage).
			append(" width=\"105\" height=\"81\">").
			append("</a>").
			append("<img border=\"0\" src=").
			append(WEB_SERVER_BAD_GIF).
			append(" width=\"65\" height=\"67\"></td>").toString());
	
	}

	// Same rule as the web server cell, with URLTYPE=AppServer.
	if(appImage.equalsIgnoreCase(thresholdImage_OK)||appImage.equalsIgnoreCase(thresholdImage_NA)){
	
		writer.println(new StringBuffer().append("<td width=\"33%\" height=\"98\" align=\"left\" valign=\"top\">").
				append("<img border=\"0\" src=").
				append(appImage).
				append(" width=\"105\" height=\"81\">").
				append("<img border=\"0\" src=").
				append(APP_SERVER_GIF).
				append(" width=\"65\" height=\"67\"></td>").toString());
	}
	else{
		writer.println(new StringBuffer().append("<td width=\"33%\" height=\"98\" align=\"left\" valign=\"top\">").
			append("<a href=\"").
			append(profile.getResponse().encodeURL("kfcavaalert.html?SIGNONTYPE=IEWEBMON&"+
				"URLTYPE"+"="+"AppServer")).
			append("\">").
			append("<img border=\"0\" src=").
			append(appImage).
			append(" width=\"105\" height=\"81\">").
			append("</a>").
			append("<img border=\"0\" src=").
			append(APP_SERVER_BAD_GIF).
			append(" width=\"65\" height=\"67\"></td>").toString());
	
	}

	// Same rule again; the link asks for location alerts with ALERTTYPE=LOCATION.
	if(netImage.equalsIgnoreCase(thresholdImage_OK)||netImage.equalsIgnoreCase(thresholdImage_NA)){
	
		//write the image with no link
		writer.println(new StringBuffer().append("<td width=\"33%\" height=\"98\" align=\"left\" valign=\"top\">").
				append("<img border=\"0\" src=").
				append(netImage).
				append(" width=\"105\" height=\"81\">").
				append("<img border=\"0\" src=").
				append(NETWORK_GIF).
				append(" width=\"65\" height=\"67\"></td>").toString());
	}
	else{
		writer.println(new StringBuffer().append("<td width=\"33%\" height=\"98\" align=\"left\" valign=\"top\">").
			append("<a href=\"").
			append(profile.getResponse().encodeURL("kfcavaalert.html"+
				"?SIGNONTYPE=IEWEBMON&ALERTTYPE=LOCATION")).
			append("\">").
			append("<img border=\"0\" src=").
			append(netImage).
			append(" width=\"105\" height=\"81\">").
			append("</a>").
			append("<img border=\"0\" src=").
			append(NETWORK_BAD_GIF).
			append(" width=\"65\" height=\"67\"></td>").toString());
	
	}
	writer.println("</tr>");
	// A borderless table below the grid holds the localized note text for key KFCPSC009.
	writer.println("<table border=\"0\" width=\"75%\">");
	writer.println("<tr>");
	writer.println("<td>");
	
	writer.println((new StringBuffer().append("<align=left><font face=Arial size=2>").append(servletMain.getText(language,"KFCPSC009"))).toString());
	writer.println("</td>");
	writer.println("</tr>");
	
	writer.println("</tr>");

	writer.println("</table>");
	
	
	writer.println("</center>");
	writer.println("</div>");
	writer.println("<p>&nbsp;");
    writer.println("</table>");
    writer.println("</tbody>");
    writer.println("</center>");
	
//Write the footer
writeTrailer();
 return true;
	
}

	/**
	 * Maps report type 9 for the profile's selected location and organization; it returns the
	 * filled object on return code 0 and null for any other code. It reads the profile field, so
	 * that field must be set.
	 */
	public KFCgetallurlsData getURLS(){
		
		String logTag="[KFCmail:KFCgetallurlsData] ";

		servletMain.debugLog(2,logTag, null );
		
		KFCgetallurlsData currentURLS;
		
		currentURLS= new KFCgetallurlsData(this);
	
		//Generate the report.

		byte[] report=getReportData(9,profile.selectedLocation,null,profile.getOrganization(),MAX_SCROLL_AMOUNT,0,false);		
		
		//Call the native function
	
		servletMain.debugLog(2,logTag,"Calling JNI function." );
		
		int msgReturnCode = mapData(report,currentURLS,9);
		
		servletMain.debugLog(2,logTag,"Returned from JNI, rc="+msgReturnCode);
		if (msgReturnCode == 0)
				{return currentURLS;}

		else
				{return null;}

	}
	
	/**
	 * Returns not available when report 17 has no data or counts no servers; otherwise the grade
	 * comes from KFCprocessAlerts.isLocAlert, where 2 means warning, 1 means alert and any other
	 * value OK.
	 */
	public String getNetwork(){
		
		String logTag="[KFCmenuReportsBrowser:getNetwork] ";

		servletMain.debugLog(profile.getSessionId(),2,logTag, null );
		
		double locationPct=0;
		KFCprocessAlerts alertsCurrent;
		int status=0;
		
		alertsCurrent=new KFCprocessAlerts(servletMain,writer,profile);
			
		byte[] report=getReportData(17,"NOLOCATION","NOURL",workOrg,MAX_SCROLL_AMOUNT,0,false);	
		
		KFCcurrentStatusData currentReport = new KFCcurrentStatusData(this);	
		
		int msgReturnCode=-1;

		msgReturnCode = mapData(report,currentReport,17);
		if(currentReport.dataSet==false){
			return thresholdImage_NA;
		}
		
		// A zero srvCt returns not available before isLocAlert is consulted.
		if(currentReport.srvCt>0){
			locationPct=currentReport.netProbCt*100/currentReport.srvCt;
		}
		else{
			return thresholdImage_NA;
		}

		status = alertsCurrent.isLocAlert();
		if(status==2){				
			return thresholdImage_WARN; 
				}
		else if(status==1){
		   return thresholdImage_ALERT; 
		}
		else{	
			return thresholdImage_OK;       //Default running alert
		}
	}	
	
	/**
	 * Grades the share of application servers with problems from report type 17: above 0 and under
	 * 20 percent is warning, 20 or more is alert, 0 is OK.
	 */
	public String getAppServer(){		
		String logTag="[KFCmenuReportsBrowser:getAppServer] ";
		servletMain.debugLog(profile.getSessionId(),2,logTag,null);
		KFCcurrentStatusData currentReport;
		int msgReturnCode=-1;
		double pct=0;			
			
		currentReport= new KFCcurrentStatusData(this);	
		
		byte[] report=getReportData(17,"NOLOCATION","NOURL",workOrg,MAX_SCROLL_AMOUNT,0,false);	

		msgReturnCode = mapData(report,currentReport,17);
		
		// No mapped data means not available, whatever the return code.
		if(currentReport.dataSet==false){
			return thresholdImage_NA;
		}
		
		servletMain.debugLog(profile.getSessionId(),2,logTag,"App Servers examined:  "+
				currentReport.appSrvCt);
					
				//Percentage of app servers with problems
				if(currentReport.appSrvCt>0){
					// Guarded by appSrvCt above 0, so a count of zero returns not available rather
					// than dividing; for example 1 problem among 10 servers gives 10, a warning,
					// and 2 among 10 give 20, an alert.
					pct=currentReport.appSrvProbCt*100/currentReport.appSrvCt;
				}
				else{
					return thresholdImage_NA;
				}

				servletMain.debugLog(profile.getSessionId(),2,logTag,"App Servers examined:  "+
						currentReport.appSrvCt+"  Problem percent: "+pct);

				// The warning band excludes 0, so a clean set of servers falls through to OK.
				if((pct>0)&&(pct<20.0)){
					return thresholdImage_WARN; 
				}
				else if(pct>=20.0){
				 return thresholdImage_ALERT; 
				}
				else{	
					return thresholdImage_OK;       //Default running alert
				}
	}
	
	/**
	 * Same grading as getAppServer, but over srvCt and srvProbCt from report type 17.
	 */
	public String getWebServer(){		
		String logTag="[KFCmenuReportsBrowser:getWebServer] ";
	
		servletMain.debugLog(profile.getSessionId(),2,logTag,null);
	
		KFCcurrentStatusData currentReport;
		int msgReturnCode=-1;
		double pct=0;			
		
			
		new KFCprocessAlerts(servletMain,writer,profile);
			
		currentReport= new KFCcurrentStatusData(this);	
		
		byte[] report=getReportData(17,"NOLOCATION","NOURL",workOrg,MAX_SCROLL_AMOUNT,0,false);	

		msgReturnCode = mapData(report,currentReport,17);
		
		if(currentReport.dataSet==false){
			return thresholdImage_NA;
		}
		
		servletMain.debugLog(profile.getSessionId(),2,logTag,"Web Servers examined:  "+
				currentReport.srvCt);
					
		
			//Percentage of web servers with problems
			if(currentReport.srvCt>0){
				// For example, 3 problem servers out of 10 give 30, which is at least 20 and so an
				// alert.
				pct=currentReport.srvProbCt*100/currentReport.srvCt;
			}
			else{
				return thresholdImage_NA;
			}

			servletMain.debugLog(profile.getSessionId(),2,logTag,"Web Servers examined:  "+
					currentReport.srvCt+"  Problem percent: "+pct);
			
			// Same bands as the application server check: above 0 and under 20 warns, 20 or more
			// alerts.
			if((pct>0)&&(pct<20.0)){
				return thresholdImage_WARN; 
			}
			else if(pct>=20.0){
			 return thresholdImage_ALERT; 
			}
			else{	
				return thresholdImage_OK;       //Default running alert
			}
	}
	
}
