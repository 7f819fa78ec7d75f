import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.Hashtable;
import java.util.TimeZone;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import lordaria.KFC_Database;

/**
 * Servlet that reads its init parameters into mostly static settings, loads pools and
 * organizations, starts the alert, database and mail worker threads, and routes posts by session
 * state.
 */
public final class KFCservlet extends HttpServlet {

	public final static String 	PROFILE_CUST_LAST_REPORT					= "CUSTOMER_LAST_REPORT";
	public final static String 	PROFILE_CUST_REPORT_VIEW					= "CUSTOMER_REPORT_VIEW";
	public final static String 	PROFILE_CUST_WEB_PDA_BG_COLOR				= "CUSTOMER_WEB_PDA_BG_COLOR";
	
	public final static String	PROFILE_CUST_DESKTOP_ALERT_SENT_TIME		= "CUSTOMER_ALERT_SENT_TIME";
	public final static String 	PROFILE_CUST_MOBILE_ALERT_SENT_TIME			= "CUSTOMER_MOBILE_ALERT_SENT_TIME";
	
	public final static String 	PROFILE_CUST_THRESHOLD_AVA_WARNING 			= "CUSTOMER_THRESHOLD_AVA_WARNING";
	public final static String 	PROFILE_CUST_THRESHOLD_AVA_ALERT 			= "CUSTOMER_THRESHOLD_AVA_ALERT";
	public final static String 	PROFILE_CUST_THRESHOLD_RSP_WARNING	 		= "CUSTOMER_THRESHOLD_RSP_WARNING";
	public final static String 	PROFILE_CUST_THRESHOLD_RSP_ALERT 			= "CUSTOMER_THRESHOLD_RSP_ALERT";
	public final static String 	PROFILE_CUST_THRESHOLD_RSP_WARNING_SCRIPT	= "CUSTOMER_THRESHOLD_RSP_WARNING_SCRIPT";
	public final static String 	PROFILE_CUST_THRESHOLD_RSP_ALERT_SCRIPT		= "CUSTOMER_THRESHOLD_RSP_ALERT_SCRIPT";
	public final static String 	PROFILE_CUST_THRESHOLD_ALR_WARNING			= "CUSTOMER_THRESHOLD_ALR_WARNING";
	public final static String 	PROFILE_CUST_THRESHOLD_ALR_ALERT 			= "CUSTOMER_THRESHOLD_ALR_ALERT";
	public final static String	PROFILE_CUST_THRESHOLD_BROWSER_WARNING		= "CUSTOMER_THRESHOLD_BROWSER_WARNING";
	public final static String	PROFILE_CUST_THRESHOLD_BROWSER_ALERT		= "CUSTOMER_THRESHOLD_BROWSER_ALERT";
	public final static String	PROFILE_CUST_THRESHOLD_NETWORK_WARNING		= "CUSTOMER_THRESHOLD_NETWORK_WARNING";
	public final static String	PROFILE_CUST_THRESHOLD_NETWORK_ALERT		= "CUSTOMER_THRESHOLD_NETWORK_ALERT";
	public final static String	PROFILE_CUST_THRESHOLD_SERVER_WARNING		= "CUSTOMER_THRESHOLD_SERVER_WARNING";
	public final static String	PROFILE_CUST_THRESHOLD_SERVER_ALERT			= "CUSTOMER_THRESHOLD_SERVER_ALERT";
	
	public final static String 	PROFILE_CUST_THRESHOLD_HEADERS_WARNING		= "CUSTOMER_THRESHOLD_HEADERS_WARNING";
	public final static String	PROFILE_CUST_THRESHOLD_HEADERS_ALERT		= "CUSTOMER_THRESHOLD_HEADERS_ALERT";
	public final static String	PROFILE_CUST_THRESHOLD_THROUGHPUT_WARNING	= "CUSTOMER_THRESHOLD_THROUGHPUT_WARNING";
	public final static String	PROFILE_CUST_THRESHOLD_THROUGHPUT_ALERT		= "CUSTOMER_THRESHOLD_THROUGHPUT_ALERT";
	public final static String	PROFILE_CUST_THRESHOLD_MEDIA_WARNING		= "CUSTOMER_THRESHOLD_MEDIA_WARNING";
	public final static String	PROFILE_CUST_THRESHOLD_MEDIA_ALERT			= "CUSTOMER_THRESHOLD_MEDIA_ALERT";
	public final static String 	PROFILE_CUST_MAX_REPORT_INTERVAL			= "CUSTOMER_MAX_REPORT_INTERVAL";
	public final static String 	PROFILE_SM3_REPORT_PERIOD					= "SM3_REPORT_PERIOD";


	public final static String 	PROFILE_FILENAME_EXTENSION 					= ".ini"; 
	public final static String 	PROFILE_FILENAME_EXT_DEL 					= ".del";
	public final static String 	PROFILE_FILENAME_VUSER 						= "vuser";

	public final static String 	PROFILE_TEMP_EMAIL_ADDR						= "your-address"; 
	
	/**
	 * For availability the alert value, 80, sits below the warning value, 100; for response time
	 * the alert, 10, sits above the warning, 5.
	 */
	public final static int		PROFILE_DEFAULT_THRESHOLD_AVA_WARNING 		= 100;
	public final static int 	PROFILE_DEFAULT_THRESHOLD_AVA_ALERT 		= 80;
	public final static int 	PROFILE_DEFAULT_THRESHOLD_RSP_WARNING 		= 5;
	public final static int		PROFILE_DEFAULT_THRESHOLD_RSP_ALERT 		= 10;
	public final static int		PROFILE_DEFAULT_THRESHOLD_ALR_WARNING		= 1;
	public final static int 	PROFILE_DEFAULT_THRESHOLD_ALR_ALERT	 		= 2;
	public final static int		PROFILE_DEFAULT_THRESHOLD_THROUGHPUT_WARNING= 500;
	public final static int		PROFILE_DEFAULT_THRESHOLD_THROUGHPUT_ALERT 	= 1000;
	public final static int 	PROFILE_DEFAULT_THRESHOLD_MEDIA_WARNING 	= 10000;
	public final static int 	PROFILE_DEFAULT_THRESHOLD_MEDIA_ALERT		= 15000;
	public final static int 	PROFILE_DEFAULT_MAX_REPORT_INTERVAL			= 8;
	public final static int 	PROFILE_DEFAULT_SM3_REPORT_PERIOD			= 24;

	// mail format
	public final static int		KFC_MAIL_FORMAT_TEXT						= 1;
	public final static int		KFC_MAIL_FORMAT_HTML						= 2;
	public final static int		KFC_MAIL_FORMAT_PDA							= 3;
	
	public final static String	BROWSER_FIELD_BG_STYLE				= 
                                  "background-color: #CCCCFF; color=#000080; font-size=75%";
	
	public final static String	BROWSER_BUTTON_STYLE				= 
                                   "background-color: #CCCCFF; color=#000080; font-size=75%; font-weight=bold";

	private boolean emailPassword = false;

	// Return codes
	
	public final static int		RC_INVALID_USER_ORG						= 1; 
	public final static int		RC_INVALID_PASSWORD						= 2; 
	public final static int		RC_DISABLED_USER_ORG					= 3; 
	public final static int		RC_NOT_EXIST_USER						= 4; 
	public final static int		RC_ERROR_PROCESS_PROFILE				= 99; 

	/**
	 * These statics are shared by every instance of the class; each successful init overwrites
	 * them.
	 */
	public static String ServerHostName         = null;
	public static String KFC_Hostname           = null;
	public static int	 portNo;
	public static int	 webPort;
	public static String configPath          	= null;
	public static String KFCHDATA_path			= null;
		
	public static String installKey				= null;
	
	public static String MailServerHost			= null;
	public static String MailServerFromAddr		= null;
	public static String MailServerUser			= null;
	public static String MailServerPwd			= null;
	
	public static String contextPath            = null;
	
	public static int    MailSchedulerInterval;
	
	public static boolean mailOptionEnabled    = false;

	// Set to false when the "Password_Check" init parameter is "No".
	public static boolean Password_Check    	= true;

	// Set to false when the "Enable_Synchup" init parameter is "No".
	public static boolean Enable_Synch    		= true;

	public static int debugLevel        		= 3;
	
	public static boolean NativeDebug 				= false;
	
	public static boolean JNI_Lib_Loaded		= false; 
	
	public static String timeZoneName			= null; 
	
	public static String URLprefix				= null;
	
	private Hashtable poolTable; 
	private Hashtable orgTable; 
	
	KFCmailWorker mailWorkerThread;
	KFCbusinessAlertWorker busAlertWorkerThread; 
	LordaRiaWorker databaseWorkerThread;
	
	KFCResource   resource;
	KFCResourceBundle_en resourceBubdle_en;
	KFCFlatSavePoolEntries poolObj;
	
	public String			webPDADefaultColor		=	null;
	private boolean errors 							= false;   							
	private String	 scriptLoadSync 				= new String("Script Load Sync");   
	private String	 orgSync 						= new String("Organization Sync");  

	public  String packageName 					= "";							// "Package_Name" init parameter
	public  KFC_Database database 				= null;
	
	// database interface

	public static String dbDriver            	= null;
	public static String dbConnect           	= null;
	public static String dbUser           		= null;
	public static String dbPassword           	= null;
	public static int dbInterval            	= 120;
	public static boolean enableHistorical		= false;
	public static int collectorSampleInterval   = 5; 
	public int defaultReportPeriod; 
	public KFClocationsData locList;

	// Load the native library once per class load.
	static {
		if (!JNI_Lib_Loaded)
		{
			try
			{
				System.out.println("[KFCservlet] Loading JNI library.");
				// A failed load is only logged; init reports it again and continues without native
				// support.
				System.loadLibrary("KFCjni");
				JNI_Lib_Loaded = true;
			}
			catch (UnsatisfiedLinkError e)
			{
				System.out.println("[KFCservlet] Error: " + e);
			}
		}
		else
		{
			System.out.println("[KFCservlet] JNI library already loaded.");
		}
	}

	/************************************************************************************/
	/* 		Method:			[public] void init()										*/
	/*																					*/
	/*		Reads the servlet init parameters and starts the worker threads.			*/
	/************************************************************************************/
	
	public void init(ServletConfig config) 
		throws ServletException {
		
		// Must run first so that getServletConfig() below returns this config.
		super.init(config); 

		ServletContext servletCtx;

		String localHostName;
		String hostPort;
		String methodName = "[KFCservlet:init] ";
		
		debugLog ((String)null, 2, methodName, null);

		// Obtain the resource bundles for the supported languages.
		//
		String languages = null; 

		languages = config.getInitParameter("NLS_bundles"); 
		if ( languages == null ) 
		{
			debugLog ((String)null, 2, methodName,
					"No 'NLS_bundles' parm.  Using English resource bundle.");
			languages = "^english,en,US^"; 
		}
		
		resource = new KFCResource(this, languages); 
		// Every early return leaves the errors flag set and starts no worker threads; statics
		// assigned after that point keep their earlier values.
		if (!resource.getStatus ()) 
		{
			debugLog ((String)null, 2, methodName,
					  "Resource bundle not loaded successfully");
		
			errors 		= true;
			return;
		}
		
		orgTable = new Hashtable(); 
		poolTable = new Hashtable();
		poolObj = new KFCFlatSavePoolEntries(this);
		
		// check if the JNI library was loaded   
		
		if ( !JNI_Lib_Loaded )  
			debugLog ((String)null, 1, methodName, "Error: JNI not initialized");

		// get the host name of the local machine
		//
		try
		{
			InetAddress localMachine = InetAddress.getLocalHost();			

			localHostName = localMachine.getHostName();
			
			debugLog ((String)null, 2, methodName, "localHostName is <" + localHostName + ">");		
		} 
		catch (UnknownHostException e)
		{
			debugLog ((String)null, 1, methodName, "Error: " + e);
			
			errors 		= true;
			return;
		}	
		
		//get the java servlet context and the real path.
		servletCtx = getServletConfig().getServletContext();
		contextPath = servletCtx.getRealPath("/");
		
		if (contextPath != null)
		{
			// Backslash separators are built in; a context path of "C:\kfc\" gives
			// "C:\kfc\web-inf\classes\".
			configPath  = contextPath + "web-inf\\classes\\";		
			
			debugLog ((String)null, 2, methodName, "configPath<" + configPath + ">");		
		}
		else
		{
			debugLog ((String)null, 1, methodName, "Error: cannot determine path.");
			
			errors 		= true;
			return;
		}
		
		// save this instance to the servlet context
		servletCtx.setAttribute ("KFCservlet", this);
		
		packageName = config.getInitParameter("Package_Name");
		
		if (packageName == null)
		{
			
			debugLog ((String)null, 2, methodName, "Package_Name not set, using default name.");		
		}
		else
		{
			debugLog ((String)null, 2, methodName, "Package_Name set to <" + packageName + ">");		
		} 
		
		webPDADefaultColor = config.getInitParameter("Web_PDA_BG_color");		 
		
		if (webPDADefaultColor == null)
		{
			webPDADefaultColor = "798B59";
			debugLog ((String)null, 2, methodName, "Web_PDA_BG_color not set, using default " + webPDADefaultColor + " color.");		
		}
		else
		{
			debugLog ((String)null, 2, methodName, "Web_PDA_BG_color set to <" + webPDADefaultColor + ">");		
		} 
		
		//	Get the pools information
		
		errors = processPool (config);
		// processPool and processOrg return true on failure, and that value becomes the errors
		// flag.
		if (errors)
		{
			return;
		}
		
		//	Get the organizations information
		
		errors = processOrg ();
		if (errors)
		{
			return;
		}
		
		// Open the INSTALLKEY file to obtain the install key at startup
		//    
		KFCHDATA_path = config.getInitParameter("KFCHDATA_path"); 
		// A missing path is only logged; init carries on and installKey stays null.
		if ( KFCHDATA_path == null ) {
			debugLog ((String)null, 1, methodName, "Error: KFCHDATA_path not defined"); 
		} else {
		  	debugLog ((String)null, 2, methodName, "KFCHDATA_path set to <" + KFCHDATA_path + ">"); 
		}
		
		String installDirName			= null;

		if (KFCHDATA_path != null)										
		{	
			installDirName		= KFCHDATA_path.toUpperCase();
			int index		    = 0;		
			
			index				= installDirName.indexOf("KFCHDATA");		
			
			// The install directory is the uppercased path cut just before KFCHDATA, in any letter
			// case, so the INSTALLKEY path comes out uppercase too; "C:\App\kfchdata\" gives
			// "C:\APP\INSTALLKEY".
			installDirName	= installDirName.substring(0, index);	//gets the path leading upto KFCHDATA
		
			debugLog ((String)null, 1, methodName, "InstallKey Directory Name: " + installDirName);
			
			installDirName = installDirName + "INSTALLKEY";
		
			try {
				  RandomAccessFile raf = new RandomAccessFile(installDirName, "r"); 
				  raf.seek(0); 
				  
				  // Only the first line of the file is kept; an empty file leaves installKey null.
				  installKey = raf.readLine();
				  
				  debugLog ((String)null, 1, methodName, "Install Key read");
				  
				  try {  
					  raf.close(); 
				  } catch ( IOException e) {
					  debugLog ((String)null, 1, methodName, "Error: " + e);  
				  }
				  
			}
			catch (FileNotFoundException e) {
				debugLog ((String)null, 1, methodName, "Error: " + e); 
			}
			catch (IOException e) {
				debugLog ((String)null, 1, methodName, "Error: " + e); 			
			}
		}
		
		MailServerHost = config.getInitParameter("Mail_Server_Host");

		if (MailServerHost == null) {
			debugLog((String) null, 1, methodName,
					"Warning: Mail_Server_Host not set.");
		} else {
			// Mail is enabled only by a host name; a missing From address is logged but does not
			// disable it.
			mailOptionEnabled = true;
			debugLog((String) null, 2, methodName,
					"Mail_Server_Host set to <" + MailServerHost + ">");
		}
		
		MailServerFromAddr = config.getInitParameter("Mail_Server_From_Address");

		if (MailServerFromAddr == null) {
			debugLog((String) null, 1, methodName,
					"Warning: Mail_Server_From_Address not set.");
		} else {
			debugLog((String) null, 2, methodName,
					"Mail_Server_From_Address set to <" + MailServerFromAddr + ">");
		}

		hostPort = config.getInitParameter("Server_Host_Name"); 
		if ( hostPort == null ) {
			// Without Server_Host_Name, reports name the local machine.
			hostPort = localHostName; 

			debugLog ((String)null, 2, methodName,
						"Server_Host_Name not set, using <" + hostPort + ">");
		}
		else
			debugLog ((String)null, 2, methodName,
						"Server_Host_Name set to <" + hostPort + ">");

		// store the static host name
		//
		ServerHostName = hostPort;
		
		try 
		{	
			String debug        = config.getInitParameter("debug");
	
			// A missing "debug" parameter sets the level to 1, not the field's initial 3; every
			// debugLog call earlier in init runs at level 3. NativeDebug is only ever switched on
			// here, never back off.
			if (debug == null) 
				debugLevel = 1;
			else 
			{	
				debugLevel = Integer.parseInt(debug);
				
				if ( debugLevel > 1 ) 
					NativeDebug = true; 
				
				debugLog ((String)null, 2, methodName, "debug set to <" + debugLevel + ">");	
			}
		} 
		catch (NumberFormatException e) 
		{
			debugLog ((String)null, 1, methodName, "Error: " + e);
			
			errors 		= true;
			return;
		}
		
		try
		{
			String scheduler     = config.getInitParameter("Mail_Scheduler_Interval");
	
			if (scheduler == null) 
				MailSchedulerInterval = 60;
			else 
			{	
				MailSchedulerInterval = Integer.parseInt(scheduler);
				debugLog ((String)null, 2, methodName,
							"Mail_Scheduler_Interval set to <" + MailSchedulerInterval + ">");	
			}
		} 
		catch (NumberFormatException e) 
		{
			debugLog ((String)null, 1, methodName, "Error: " + e);
			
			errors 		= true;
			return;
		}
		
		try 
		{
			String webPortString = config.getInitParameter("PARM_WEB_PORT");
			
			if (webPortString == null)
				webPort = 80;
			else
			{
				// get the port to use, store it to a static variable
				webPort 	= Integer.parseInt (webPortString);			
				debugLog ((String)null, 2, methodName,
							"PARM_WEB_PORT set to <" + webPort + ">");		
			}
		}
		catch (NumberFormatException e)
		{
			debugLog ((String)null, 1, methodName, "Error: " + e);
			
			errors 		= true;
			return;
		}
		
		URLprefix = "http://" + localHostName + ":" + webPort; 
		
		debugLog ((String)null, 2, methodName, "URLprefix<" + URLprefix + ">");
		
		String tmp = config.getInitParameter("Password_Check");		 
		// Only "No", in any letter case, turns the check off; "false" or any other value keeps it
		// on.
		if ( tmp != null && tmp.equalsIgnoreCase ("No") ) 
			Password_Check = false; 
		else 
			Password_Check = true; 
		
		// Process "Enable_Synchup" init parameter
		// 
		tmp = config.getInitParameter("Enable_Synchup");		 
		if ( tmp != null && tmp.equalsIgnoreCase("No") ) 
			Enable_Synch = false; 
		else 
			Enable_Synch = true; 	  
		
		debugLog((String)null, 2, methodName, "Password_Check=" + Password_Check + " Enable_Synch=" + Enable_Synch); 
		
		try 
		{
			String reportPeriodString = config.getInitParameter("KFC_Report_Period");
			
			if (reportPeriodString == null)
				defaultReportPeriod = 24;
			else
			{
				defaultReportPeriod 	= Integer.parseInt (reportPeriodString);			
				debugLog ((String)null, 2, methodName,
							"KFC_Report_Period set to <" + defaultReportPeriod + ">");		
			}
		}
		catch (NumberFormatException e)
		{
			debugLog ((String)null, 1, methodName, "Error: " + e);
			
			errors 		= true;
			return;
		}
		
		cleanupProfiles();
		
		// Start business alert process.
		//
		busAlertWorkerThread = new KFCbusinessAlertWorker(this, null); 
		// The business alert thread starts before KFC_Database_Interval is parsed, so a
		// non-numeric interval returns from init with this thread running and neither the database
		// nor the mail worker started.
		busAlertWorkerThread.start(); 

		try
		{
			String scheduler     = config.getInitParameter("KFC_Database_Interval");
	
			// Overwrites the field's initial 120 whenever init gets this far without the
			// parameter.
			if (scheduler == null) 
				dbInterval = 60;
			else 
			{	
				dbInterval = Integer.parseInt(scheduler);
				debugLog ((String)null, 2, methodName,
							"KFC_Database_Interval set to <" + dbInterval + ">");	
			}
		} 
		catch (NumberFormatException e) 
		{
			debugLog ((String)null, 1, methodName, "Error: " + e);
			
			errors 		= true;
			return;
		}

		// A KFC_Database object already in the context takes precedence; its driver, connect
		// string, user and password replace the init parameters.
		database = (KFC_Database)servletCtx.getAttribute("KFC_DB");

		if(database == null)
		{
			dbConnect = config.getInitParameter("KFC_Database_Connect");
			dbDriver  = config.getInitParameter("KFC_Database_Driver");
		} 
		else 
		{
			dbDriver  = database.getDBDriver();
			dbConnect = database.getDBConnect();
		}

		// A null or empty connect string leaves historical data off, and no database worker is
		// created. enableHistorical is static and is only ever set to true here.
		if ((dbConnect == null)||(dbConnect.equalsIgnoreCase(""))) 
		{
			debugLog ((String)null, 2, methodName, "No valid database configured");
		}
		else
		{
			enableHistorical = true;
			
			// These parameters are requested only when a database connection is configured
			if(database == null)
			{
				dbUser      = config.getInitParameter("KFC_Database_User");
				dbPassword  = config.getInitParameter("KFC_Database_User_Password");
			} 
			else 
			{
				dbUser     = database.getDBUser();
				dbPassword = database.getDBPassword();
			}
			
			debugLog ((String)null, 2, methodName, "dbConnect<" + dbConnect + "> dbDriver<" + dbDriver + ">");
		}
		
		//Created an instance of databaseWorkerThread
		if ((dbConnect == null)||(!enableHistorical)) 
		{
			
		}
		else 
		{			
			// Reached only with a non-empty connect string and historical data on.
			databaseWorkerThread = new LordaRiaWorker(this, dbDriver, dbConnect, dbUser, dbPassword);  
			databaseWorkerThread.start();
		}
		

		
		// Start email delivery manager thread.
		mailWorkerThread = new KFCmailWorker(this); 
		mailWorkerThread.start();
		
		TimeZone tz       = TimeZone.getDefault();
		boolean  is_dstON = tz.inDaylightTime(new Date());
		// The zone name is taken once, so it keeps the daylight or standard form, e.g. "EDT"
		// rather than "EST", that held at startup until the servlet is reloaded.
		timeZoneName      = tz.getDisplayName(is_dstON, TimeZone.SHORT);
		debugLog((String)null, 2 , methodName, "timeZoneName="+timeZoneName);
	}
		
	/************************************************************************************/
	/* 		Method:			[public] void destroy()										*/
	/*																					*/
	/*		Called when the servlet is taken out of service.							*/
	/************************************************************************************/
	
	public void destroy()
	{
		String methodName = "[KFCservlet:destroy] ";	

		debugLog ((String) null, 2, methodName, null);
	}
	
	/**
	 * Perform the HTTP post request for servlet.
	 *
	 * @param request  - HttpServletRequest (from client)
	 * @param response  - HttpServletResponse (to client)
	 */
	
	public void doPost (HttpServletRequest request,HttpServletResponse response)
	throws IOException, ServletException
	{
		String dispatchPath, methodName = "[KFCservlet:doPost] ";
		PrintWriter ps      = null;
		String sessionId;
		boolean isJavaApp   = false;

		dispatchPath = request.getRequestURI();
		// This field belongs to the servlet instance, so it is shared by every request; each post
		// resets it.
		emailPassword = false;
		debugLog ((String)null, 2, methodName, "Entry: Request URI<" + dispatchPath + ">");
		
		response.setContentType ("text/html");
		// isNew() is true both on a first visit and after a session has timed out, so both reach
		// the timeout handling below.
		HttpSession httpSession = request.getSession(true);
		sessionId= httpSession.getId();
	
		String queryStr = request.getQueryString();
		if (queryStr != null)
		{
			// The query string must end with exactly "JAVA_APP="; "x=1&JAVA_APP=" matches,
			// "JAVA_APP=1" does not.
			isJavaApp 	= queryStr.endsWith("JAVA_APP=");
			debugLog ((String)null, 2, methodName, " queryStr <" + queryStr + ">");
		}
		if (!isJavaApp)
		{
			// For Java app requests ps stays null. On a new session those requests always go to
			// doGet, so the timeout writers below never receive a null writer from them.
			ps 	= response.getWriter ();
		}

		if (httpSession.isNew ())
		{					
			// If we are timed out or never logged on, let them log in if they went to start at kyopsignon.html
			//
			if ((dispatchPath.endsWith("kyopsignon.html"))||(isJavaApp)||(dispatchPath.equals("/")))
			{
				doGet(request,response);
			}
			else
			{
				// New session on another page: report a timeout in the form that
				// matches the sign-on type.
				//
					
				debugLog (sessionId, 1, methodName, "Error: Possible time out for post");	
				
				KFCreport timeoutObj = null;
				
				String signonType    = request.getParameter("SIGNONTYPE");
				String appType       = request.getParameter("APPTYPE");
				String messageID     = "KFCSRV015";
				// Timeout and sign-off messages are always read from the English bundle.
				String message       = (String) getText("english",messageID);
	
				// Without SIGNONTYPE the generic timeout page is written and the exit log line is
				// skipped.
				if (signonType == null )
				{
					KFCtimeout timeOutObj = new KFCtimeout(this, ps);
					timeOutObj.writeReport(null,ServerHostName);
					return;
				}
				else if (signonType.equalsIgnoreCase ("IEWEBMON"))
				{    
					timeoutObj = new KFCsignOnBrowser(this, ps);
					// SM3 browser clients get message KFCSRV025 instead of KFCSRV015.
					if (appType != null && appType.equalsIgnoreCase ("SM3"))
						message       = (String) getText("english","KFCSRV025");
					// This branch falls through to the exit log, unlike the two generic timeout
					// branches.
					timeoutObj.writeErrorReport (ServerHostName, message, true);
				} 
				else 
				{	
					KFCtimeout timeOutObj = new KFCtimeout(this, ps);
					timeOutObj.writeReport(null,ServerHostName); 
					return;
				} 
			}
		}		
		else 
		{
			// On sign-off, a SIGNONTYPE other than IEWEBMON writes no response body.
			if (dispatchPath.endsWith("kfcsignoff.html"))
			{
				KFCreport signOnObj = null;
				debugLog (sessionId, 1, methodName, "User logging off...");
			
				String signonType    = request.getParameter("SIGNONTYPE");
				String appType       = request.getParameter("APPTYPE");
				String messageID     = "KFCSRV015";
				String message       = (String)getText("english", messageID);
							
				if (signonType == null){
					KFCtimeout timeOutObj;
					timeOutObj = new KFCtimeout(this, ps);
		
					timeOutObj.writeReport((String)null, ServerHostName);
					return;
				} 
				else if (signonType.equalsIgnoreCase("IEWEBMON"))	
				{
					signOnObj = new KFCsignOnBrowser(this, ps);						
					if (appType != null && appType.equalsIgnoreCase("SM3"))
						message       = (String) getText("english","KFCSRV025");
					signOnObj.writeErrorReport(ServerHostName, message, true);
				}
			} 
			else
				doGet(request,response);
		}
		debugLog (sessionId, 2, methodName, "doPostExit:");		
	}
	
}
