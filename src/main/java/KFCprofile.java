/*
 * Holds one user's session state for the servlet: identity, display options, alert thresholds, the
 * in-memory list of scheduled report subscriptions, and the current request, response, report and
 * session handles. The constructor ties the profile to the servlet and gets a JDBC object for
 * profile data if the servlet has a database. readProfileDB and readSubsDB load the stored profile
 * row and subscription rows into these fields, and insertProfileDB, updateProfileDB and
 * insertSubsDB write them back as SQL text built from the fields. appType ("SP" or "SM3") decides
 * whether subscription matching compares URLs. Being an HttpSessionBindingListener, the profile
 * logs when the container binds it to or unbinds it from a session.
 */
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

import lordaria.KFC_JdbcGeneric;

//---------------------------------------------------------------------------------------
// Purpose: The class stores user profiles and session data for the Servlet.
//---------------------------------------------------------------------------------------
public class KFCprofile implements HttpSessionBindingListener {

  /**
   * Set once in the constructor and used by nearly every method for debug logging, by the
   * constructor for defaults and the JDBC object, and by the SQL builders for schema statements.
   */
  public KFCservlet servletMain;               // Instance of the servlet class
  public int signOnType = 0;     // sign-on type
  public int requestType;        // request type
  public boolean palmClient = true;
  public boolean isPocketPC = false;   // Indicates is a PocketPC
  public boolean isJavaApp = false;    // Indicates is a Java Application
  public String appName = "Web Availability Monitor";
  /**
   * In addPrintRequestEntry only "SM3" ignores the URL when finding duplicates, while
   * removePrintRequestEntry compares URLs only for "SP"; any other value behaves like SM3 on
   * removal and like SP on adding.
   */
  public String appType = "SP";		// SP or SM3
  public String DBTable = "SM3PROFILE";
  public String userName = null;
  public String userpwd = null;
  public String organization = null;
  public String mobile = null;       // mobile address
  public String email = null;        // desktop email id
  public String parent = null;
  public String vname = null;
  public String profileName = null;
  public boolean sysadmin = false;
  public boolean administrator = false;
  /**
   * Stored and read back as the SessionTimeout column.
   */
  public int sessionTimeout = 1800;  // 30 min of inactivity
  public int scrollAmount = 10;      // amount of data to display per screen
  public int scrollContinueIdx = 0;  // display index where to start at
  public int lastReportRequest;      // last request type for report
  public int lastReportView;         // last report view
  /**
   * Stored as the MailFormat column; new print entries built in addPrintRequestEntry use 2
   * regardless of this value.
   */
  public int mailFormatType = 2;     // mail format type

  public boolean alertDesktopLoc = false;
  public boolean alertDesktopBus = false;
  public boolean alertMobileLoc = false;
  public boolean alertMobileBus = false;
  public int desktopAlertAge = 30;
  public int mobileAlertAge = 0;
  /**
   * Holds KFCsubscriptionEntry objects; the constructor creates it, addPrintRequestEntry and
   * removePrintRequestEntry change it, and readSubsDB fills it from the database.
   */
  public Vector autoPrintList = null;
  /**
   * Written as the last column of every subscription row in insertSubsDB.
   */
  public String lastReportHour = "00:00:00:00";
  public long desktopAlertSentTime;
  public long mobileAlertSentTime;
  public boolean ignoreNetAlerts = false;

  public String selectedLocation = null;
  public String selectedURL = null;
  public String selectedURLDisplay = null;
  
  public String webPDABGcolor;
  
  // Servlet data kept with the user's session
  public KFCgetallurlsData servDataURLs;
  public KFCbyURLData servDataByURL;
  public Object servData;
  public Object servData2;
  public Object servData3;
  
  // SM3: save for any purpose:
  public Object saveData1, saveData2;
  
  public String[] pageHeader;
  public String[] pageMenu;
  public String[] pageTrailer;

  public boolean trimURLDisplay = true;
  public String findStr = null;
  public int topN = 100;
  
  /**
   * The availability pair is in percent and the alert level is below the warning level, so lower
   * availability is worse; e.g. 85% passes the 80% alert level but is under the 100% warning
   * level.
   */
  public double thresholdAvaWarning = 100.0;			// 100.0 %
  public double thresholdAvaAlert = 80.0;				// 80.0 %
  public double thresholdRspWarning = 5.0;				// 5.0 sec
  public double thresholdRspAlert = 10.0;				// 10.0 sec
  /**
   * The availability, response, script response and alert-count thresholds are read by
   * getThreshold but are not among the columns written or read by the profile database methods, so
   * they keep these values for each new profile.
   */
  public double thresholdRspWarningScript = 5.0;		// 5.0 sec
  public double thresholdRspAlertScript = 10.0;		// 10.0 sec
  public double thresholdAlrWarning = 1.0;				// 1 alert
  public double thresholdAlrAlert = 2.0;				// 2 alert
  public int maxReportInterval = 8;
  /**
   * Persisted as ReportPeriod and returned by getReportPeriod.
   */
  public int sm3ReportPeriod = 8;  // user-selected period (hours)
  
  /**
   * These nine warning/alert pairs are the thresholds persisted by insertProfileDB,
   * updateProfileDB and readProfileDB, and getThreshold maps view ids 6 to 14 onto them.
   */
  public double thresholdBrowserWarning = 5.0;			// 5.0 sec
  public double thresholdBrowserAlert = 10.0;			// 10.0 sec
  public double thresholdNetworkWarning = 5.0;			// 5.0 sec
  public double thresholdNetworkAlert = 10.0;			// 10.0 sec
  public double thresholdServerWarning = 5.0;			// 5.0 sec
  public double thresholdServerAlert = 10.0;			// 10.0 sec
  public double thresholdHeaderWarning = 5.0;			// 5.0 sec
  public double thresholdHeaderAlert = 10.0;			// 10.0 sec
  public double thresholdThroughputWarning = 500.0;
  public double thresholdThroughputAlert = 1000.0;
  public double thresholdMediaWarning = 10000.0;
  public double thresholdMediaAlert = 15000.0;
  public double thresholdClientWarning = 5.0;			// 5.0 sec
  public double thresholdClientAlert = 10.0;			// 10.0 sec
  public double thresholdResolveWarning = 5.0;			// 5.0 sec
  public double thresholdResolveAlert = 10.0;			// 10.0 sec
  public double thresholdLoadWarning = 5.0;			// 5.0 sec
  public double thresholdLoadAlert = 10.0;				// 10.0 sec

  public String poolName = null;
  // Web Framework session ID
  private String sessionId = null;
  private String language;
  private HttpServletRequest request;
  private HttpServletResponse response;
  private KFCreport report;
  private HttpSession session;
  private String[] scriptFileList;

  /**
   * Stays null when the servlet has no database, and every database method then returns -1 at
   * once.
   */
  private KFC_JdbcGeneric genJdbcObj = null;
  // views supported by SM3: {view id, report view}
  private int viewTable[][] = {
    {430, 4}, 
    {30, 0}, 
    {431, 0}, 
    {433, 4}, 
    {432, 4}, 
    {439, 4}, 
    {435, 6}, 
    {438, 16}, 
    {441, 0}
  };

  public int rsptimeScale = KFCtransactionSummarySM3.MAX_RSPTIME_DISPLAY; 
  
  /*
   * Constructor for the KFC profile class.
   */
  public KFCprofile (KFCservlet servletInst) {
  
    // sessionId is still null here, so this entry is logged without a session id.
    servletInst.debugLog(sessionId, 2, "[KFCprofile:KFCprofile] ", null);  
    servletMain = servletInst;
    webPDABGcolor = servletMain.webPDADefaultColor;
    // Creates the list with room for 5 entries, growing by 2 each time it fills.
    if (autoPrintList == null) {
      autoPrintList = new Vector(5, 2);
    }
    if (servletMain.database != null) {
      // The JDBC object is requested under the name "profile"; without a database it stays null
      // and the database methods fail with -1.
      genJdbcObj = servletMain.database.jdbcMgr.getJdbcObj("profile");
    }
  }
  
  /*
   * Add the print request entry to the scheduled print list, return true if it
   * is added.
   */
  public boolean addPrintRequestEntry(int reportType, int hour, String email, String url) {
    
    String methodName = "[KFCprofile:addPrintRequestEntry] ";
    servletMain.debugLog(sessionId, 2, methodName, 
      "Entry: " + reportType + " " + hour + " " + email + " " + url);
    
    // Scans for an existing entry first so the same subscription is not scheduled twice; the list
    // is re-counted on each pass.
    for (int i = 0; i < getAutoPrintListCount(); i++) {
      KFCsubscriptionEntry entry = getAutoPrintData(i);
      // For SM3 a match on report type and hour alone counts as a duplicate; e.g. an existing
      // entry (type 5, hour 8, url A) blocks adding (5, 8, B) under SM3, but under SP that entry
      // is added.
      if (appType.equals("SM3")) {
        if (entry.reportType == reportType && entry.hour == hour) {
          servletMain.debugLog(sessionId, 2, methodName, "Entry existed, nothing to do.");
          return false;			// entry existed
        } else {
          // Skips the URL comparison below, which only applies to other application types.
          continue;
        }
      }
      if ((entry.reportType == reportType) &&  
          (entry.hour == hour) &&
          (entry.url.equalsIgnoreCase(url))) {
        servletMain.debugLog(sessionId, 2, methodName, "Entry existed, nothing to do.");
        return false;			// entry existed
      }
    }
    
    // The email parameter is stored only in the new entry; the mail format is fixed at 2 and the
    // time comes from servletMain.getScheduleReportsTime(-1).
    KFCsubscriptionEntry e = new KFCsubscriptionEntry(email, reportType, hour,
      null, null, null, null, url, null, 2,
      	servletMain.getScheduleReportsTime(-1));
    
    try {
      autoPrintList.addElement(e);
    } catch (ArrayIndexOutOfBoundsException err) {
      servletMain.debugLog(sessionId, 1, methodName, "Error: " + err.toString());
      return false;
    }
    
    return true;
  }
  
  /*
   * Remove/uncheck the print request entry from the scheduled print list,
   * return true if it is removed.
   */
  public boolean removePrintRequestEntry(int reportType, int hour, String url) {
    
    String methodName = "[KFCprofile:removePrintRequestEntry] ";
    servletMain.debugLog(sessionId, 2, methodName, 
      "Entry: " + reportType + " " + hour + " " + url);
    
    boolean found = false;
    
    // Removes only the first entry matching type and hour (and URL for SP); breaking right after
    // remove(i) avoids the index shift that removal causes in the rest of the list.
    for (int i = 0; i < getAutoPrintListCount(); i++) {
      KFCsubscriptionEntry entry = getAutoPrintData(i);
      servletMain.debugLog(sessionId, 2, methodName, 
        "[" + i + "] type=" + entry.reportType + " hour= " + entry.hour + " url=" + entry.url);
      if ((entry.reportType == reportType) &&  
          (entry.hour == hour)) {
	    // Only "SP" needs the URL to match (case ignored); for any other type the first type/hour
	    // match is removed whatever its URL.
	    if ((!appType.equals("SP")) || (entry.url.compareToIgnoreCase(url) == 0)) {
	      try {
	        autoPrintList.remove(i);
	        found = true;
	      } catch (ArrayIndexOutOfBoundsException err) {
	        servletMain.debugLog(sessionId, 1, methodName, "Error: " + err);
	        return false;
	      }
	      break;
		}
      }
    }
    
    // Nothing matched, so the list is unchanged and the caller gets false.
    if (!found) {
      servletMain.debugLog(sessionId, 1, methodName, "Error: entry not found.");
      return false;
    }
    
    return true;
  }
  
   /*
   * Returns the number of entries in the scheduled print request list.
   */
  public int getAutoPrintListCount() {
    // Fails if autoPrintList is null; the constructor always creates it.
    return autoPrintList.size();
  }
  
  /*
   *  Returns the idx-th entry requested.
   */
  public KFCsubscriptionEntry getAutoPrintData(int idx) {
    // Throws ArrayIndexOutOfBoundsException for an index outside 0..count-1, and
    // ClassCastException if the list holds anything other than KFCsubscriptionEntry.
    return (KFCsubscriptionEntry)autoPrintList.elementAt(idx);
  }
  
  /*
   * Log Web session bindings
   */
  public void valueBound(HttpSessionBindingEvent event) {
    // Called by the servlet container when this profile is stored as a session attribute.
    servletMain.debugLog(sessionId, 2, "[KFCprofile:valueBound] ",
      "Entry: ID=" + event.getSession().getId());
  }
  
  /*
   * Log Web session unbinds
   */
  public void valueUnbound(HttpSessionBindingEvent event) {
    // Called by the container when the attribute is removed or the session ends.
    servletMain.debugLog(sessionId, 2, "[KFCprofile:valueUnBound] ",
      "Entry: ID=" + event.getSession().getId());
  }
  
  // Sets the sign-on type.
  public void setSignOnType(int type) {
    servletMain.debugLog(sessionId, 2, "[KFCprofile:setSignOnType] ", "Entry:");
    signOnType = type;
  }
  
  // Returns the sign-on type.
  public int getSignOnType() {
    servletMain.debugLog(sessionId, 2, "[KFCprofile:getSignOnType] ",
      "Entry: ");
	return(signOnType);
  }

  // Sets request
  public void setRequest(HttpServletRequest request) {
    servletMain.debugLog(sessionId, 2, "[KFCprofile:setRequest] ", "Entry: ");
    this.request = request;
  }

  // Returns request
  public HttpServletRequest getRequest() {
    servletMain.debugLog(sessionId, 2, "[KFCprofile:getRequest] ", "Entry");
    return(request);
  }
  
   // Sets response
  public void setResponse(HttpServletResponse response) {
    servletMain.debugLog(sessionId, 2, "[KFCprofile:setResponse] ", "Entry: ");
    this.response = response;
  }

  // Returns response
  public HttpServletResponse getResponse() {
  	String methodName = "[KFCprofile:getResponse] ";
    return(response);
  }

  // Sets the request type.
  public void setRequestType(int type) {
    servletMain.debugLog(sessionId, 2, "[KFCprofile:setRequestType] ", "Entry: ");
    requestType = type;
  }
  
  /* Returns the request type.
   */
  public int getRequestType() {
    servletMain.debugLog(sessionId, 2, "[KFCprofile:getRequestType] ", "Entry");
    return(requestType);
  }

  // Sets report
  public void setReport(KFCreport report) {
    servletMain.debugLog(sessionId, 2, "[KFCprofile:setReport] ", "Entry: ");
    this.report = report;
  }

  // Returns report
  public KFCreport getReport() {
    servletMain.debugLog(sessionId, 2, "[KFCprofile:getReport] ", "Entry");
    return(report);
  }

  // Sets session
  public void setSession(HttpSession session) {
    servletMain.debugLog(sessionId, 2, "[KFCprofile:setSession] ", "Entry: ");
    this.session = session;
  }

  // Returns session
  public HttpSession getSession() {
    servletMain.debugLog(sessionId, 2, "[KFCprofile:getSession] ", "Entry");
    return(session);
  }
  
  // Sets Web framework session ID
  public void setSessionId(String sessionId) {
    // The log line uses the old id because the new one is assigned only afterwards.
    servletMain.debugLog(this.sessionId, 2, "[KFCprofile:setSessionId] ", "Entry: ");
    this.sessionId = sessionId;
  }

  // Returns Web framework session ID
  public String getSessionId() {
    servletMain.debugLog(sessionId, 2, "[KFCprofile:getSessionId] ", "Entry");
    return(sessionId);
  }
 
  /*
   * Sets the user's organization.
   */
  public void setOrganization(String organization) {
    servletMain.debugLog(sessionId, 2, "[KFCprofile:setOrganization] ",
      "Entry: " + organization);
    this.organization = organization;
  }
  
  // Returns the user's organization
  public String getOrganization() {
    servletMain.debugLog(sessionId, 2, "[KFCprofile:getOrganization] ", "Entry");
    return(organization);
  }
  
  /*
   * Sets the user's language.
   */
  public void setLanguage(String language) {
    String methodName = "[KFCprofile:setLanguage] ";
    servletMain.debugLog(sessionId, 2, methodName, "Entry: " + language);
    this.language = language;
  }
  
  // Returns the user's language
  public String getLanguage() {
    String methodName = "[KFCprofile:getLanguage] ";
    return(language);
  }

  /*
   * Sets the list of scripts available to the user.
   */
  public void setScriptList(String[] scriptFileList) {
    servletMain.debugLog(sessionId, 2, "[KFCprofile:setScriptList] ", null);
    this.scriptFileList = scriptFileList;
  }
  
  /*
   * Gets the list of scripts available to the user.
   */
  public String[] getScriptList() {
    servletMain.debugLog(sessionId, 2, "[KFCprofile:getScriptList] ", null);
    return(scriptFileList);
  }
  
  //  Returns the maximum report interval.
  public int getMaxReportInterval() {
    servletMain.debugLog(sessionId, 2, "[KFCprofile:getMaxReportInterval] ", null);
    return(maxReportInterval);
  }
  
  // Sets the name of application.
  public void setAppName(String name) {
    servletMain.debugLog(sessionId, 2, "[KFCprofile:setAppName] ", "Entry: ");
	appName = name;
  }
  
  /*  Returns the name of application.
  */
  public String getAppName() {
    servletMain.debugLog(sessionId, 2, "[KFCprofile:getAppName] ",
      "Entry: ");
    return(appName);
  }
  
  // Sets the type of application, e.g. "SP" or "SM3".
  public void setAppType(String type) {
    servletMain.debugLog(sessionId, 2, "[KFCprofile:setAppType] ", "Entry: ");
    appType = type;
  }
  
  /*
   *  Returns the type of application, e.g. "SP" or "SM3".
   */
  public String getAppType() {
    servletMain.debugLog(sessionId, 2, "[KFCprofile:getAppType] ",
      "Entry: ");
    return(appType);
  }
  
  /*
   *  Returns the user report period.
   */
  public int getReportPeriod() {
    servletMain.debugLog(sessionId, 2, "[KFCprofile:getReportPeriod] ", null);
    return(sm3ReportPeriod);
  }
  
  /*
   *  Returns the alert threshold.
   */
  public double  getThreshold(int vid, int threshold) {
    
    // Stays 0.0 for view ids with no case (5, or anything below 1 or above 14), which callers get
    // back after the error is logged.
    double rValue = 0.0;
    String methodName = "[KFCprofile:getThreshold] ";
    servletMain.debugLog(sessionId, 2, methodName, "Entry: ");
    
    // 300 selects the alert threshold, any other value the warning threshold
    
    switch (vid) {
      // Example: getThreshold(1, 300) returns thresholdAvaAlert (80.0), and getThreshold(1, 200)
      // returns thresholdAvaWarning (100.0).
      case 1:
        if (threshold == 300) {
          rValue = thresholdAvaAlert;
        } else {
          rValue = thresholdAvaWarning;
        }
        break;
      // Example: getThreshold(2, 300) returns 10.0 seconds and any other threshold code returns
      // 5.0 seconds with the defaults.
      case 2:
        if (threshold == 300) {
          rValue = thresholdRspAlert;
        } else {
          rValue = thresholdRspWarning;
        }
        break;
      case 3:
        if (threshold == 300) {
          rValue = thresholdRspAlertScript;
        } else {
          rValue = thresholdRspWarningScript;
        }
        break;
      case 4:
        if (threshold == 300) {
          rValue = thresholdAlrAlert;
        } else {
          rValue = thresholdAlrWarning;
        }
        break;
      case 6:
        if (threshold == 300) {
          rValue = thresholdBrowserAlert;
        } else {
          rValue = thresholdBrowserWarning;
        }
        break;
      case 7:
        if (threshold == 300) {
          rValue = thresholdNetworkAlert;
        } else {
          rValue = thresholdNetworkWarning;
        }
        break;
      case 8:
        if (threshold == 300) {
          rValue = thresholdServerAlert;
        } else {
          rValue = thresholdServerWarning;
        }
        break;
      case 9:
        if (threshold == 300) {
          rValue = thresholdHeaderAlert;
        } else {
          rValue = thresholdHeaderWarning;
        }
        break;
      // Throughput and media thresholds have no unit noted; their defaults are 500/1000 and
      // 10000/15000.
      case 10:
        if (threshold == 300) {
          rValue = thresholdThroughputAlert;
        } else {
          rValue = thresholdThroughputWarning;
        }
        break;
      case 11:
        if (threshold == 300) {
          rValue = thresholdMediaAlert;
        } else {
          rValue = thresholdMediaWarning;
        }
        break;
      case 12:
        if (threshold == 300) {
          rValue = thresholdLoadAlert;
        } else {
          rValue = thresholdLoadWarning;
        }
        break;
      case 13:
        if (threshold == 300) {
          rValue = thresholdResolveAlert;
        } else {
          rValue = thresholdResolveWarning;
        }
        break;
      case 14:
        if (threshold == 300) {
          rValue = thresholdClientAlert;
        } else {
          rValue = thresholdClientWarning;
        }
        break;
      // Unknown view ids are logged at level 1, the error level used elsewhere in this class, and
      // fall through to the 0.0 result.
      default:
        servletMain.debugLog(sessionId, 1, methodName,
          "Illegal threshold type: " + vid);
        break;
    }
    
    return rValue;
  }
  
  // Doubles backslashes and single quotes so the value can be embedded in an SQL string literal
  private static String escapeSql(String value) {
    // Backslashes are doubled before quotes so quotes added by escaping are not altered again;
    // e.g. O'Hara\x becomes O''Hara\\x. A null input returns null, which string concatenation in
    // the callers writes as the text null inside the quotes.
    return (value == null) ? null : value.replace("\\", "\\\\").replace("'", "''");
  }
  
  /************************************************************************
    * Inserts a new set of user profile data into the database.            *
    *                                                                      *
    * Returns  < 0 if there is an error                                    *
    ***********************************************************************/
  public int insertProfileDB() {
    
    servletMain.debugLog(sessionId, 2, "[KFCprofile:insertProfileDB] ", null);
    
    // Check if we have an instance of the database
    if (genJdbcObj == null) {
      return -1;
    }
    
    String sBuff = null;
    
    // The schema supplies the statement prefix for SM3PROFILE; only the closing parenthesis is
    // appended below, so the prefix supplies the opening one, and the value order here must match
    // that statement's column order.
    String preStmt = servletMain.database.jdbcSchema.getInsertStmt("SM3PROFILE");
    // Strings are quoted and escaped, booleans become 1 or 0, and numbers use Java's default
    // formatting, e.g. 5.0 becomes 5.0; a null selectedURL is written as an empty string, unlike
    // other null strings.
    sBuff = preStmt + " " +
        "'" + escapeSql(userName) + "', " +
        "'" + escapeSql(organization) + "', " +
        "'" + escapeSql(userpwd) + "', " +
        (administrator ? "1, " : "0, ") +
        sessionTimeout + ", " +
        sm3ReportPeriod + ", " +
        "'" + escapeSql(mobile) + "', " +
        "'" + escapeSql(email) + "', " +
        mailFormatType + ", " +
        "'" + ((selectedURL == null) ? "" : escapeSql(selectedURL)) + "', " +
        thresholdBrowserWarning + ", " + thresholdBrowserAlert + ", " +
        thresholdNetworkWarning + ", " +thresholdNetworkAlert + ", " +
        thresholdServerWarning + ", " +thresholdServerAlert + ", " +
        thresholdHeaderWarning + ", " +thresholdHeaderAlert + ", " +
        thresholdThroughputWarning + ", " +thresholdThroughputAlert + ", " +
        thresholdMediaWarning + ", " + thresholdMediaAlert + ", " +
        thresholdClientWarning + ", " + thresholdClientAlert + ", " +
        thresholdResolveWarning + ", " + thresholdResolveAlert + ", " +
        thresholdLoadWarning + ", " + thresholdLoadAlert + ", " +
        (trimURLDisplay ? "1" : "0") + ")";
    
    // Returns the result of updateData unchanged.
    return (genJdbcObj.updateData(sBuff));
    
  }
  
  /**
   * Writes the current field values over the stored profile row; returns -1 without a database,
   * otherwise the result of updateData.
   */
  public int updateProfileDB() {
    
    servletMain.debugLog(sessionId, 2, "[KFCprofile:updateProfileDB] ", null);
    
    // Check if we have an instance of the database
    if (genJdbcObj == null) {
      return -1;
    }
    
    String table = "SM3PROFILE";
    String sBuff = null;
    String conditions = "";
    
    // A sysadmin's row is matched by user name alone, in any organization; other users must match
    // user name and organization together.
    if (sysadmin) {
      conditions = " WHERE UserName = '" + escapeSql(userName) + "'";
    } else {
      conditions = " WHERE UserName = '" + escapeSql(userName) + 
        "' AND Organization = '" + escapeSql(organization) + "'";
    }
    
    // The table name is fixed here rather than taken from the schema, unlike the insert methods.
    String preStmt = "UPDATE " + table;
    
    // Sets the same columns insertProfileDB writes except UserName and Organization, which are
    // used only in the WHERE conditions.
    sBuff = preStmt + 
      " SET Password = '" + escapeSql(userpwd) + "', " +
      "Admin = " + ((administrator == true) ? 1 : 0) + ", " +
      " SessionTimeout = " + sessionTimeout + ", " +
      " ReportPeriod = " + sm3ReportPeriod + ", " +
      " MobileAddress = '" + escapeSql(mobile) + "', " +
      "DesktopAddress = '" + escapeSql(email) + "', " +
      "MailFormat = " + mailFormatType + ", " +
      " selectedURL = '" + ((selectedURL == null) ? "" : escapeSql(selectedURL)) + "', " +
      "ThresholdBrowserWarning = " + thresholdBrowserWarning + ", " +
      " ThresholdBrowserAlert = " + thresholdBrowserAlert + ", " +
      " ThresholdNetworkWarning = " + thresholdNetworkWarning + ", " +
      " ThresholdNetworkAlert = " + thresholdNetworkAlert + ", " +
      " ThresholdServerWarning = " + thresholdServerWarning + ", " +
      " ThresholdServerAlert = " + thresholdServerAlert + ", " +
      " ThresholdHeaderWarning = " + thresholdHeaderWarning + ", " +
      " ThresholdHeaderAlert = " + thresholdHeaderAlert + ", " +
      " ThresholdThroughputWarning = " + thresholdThroughputWarning + ", " +
      " ThresholdThroughputAlert = " + thresholdThroughputAlert + ", " +
      " ThresholdMediaWarning = " + thresholdMediaWarning + ", " +
      " ThresholdMediaAlert = " + thresholdMediaAlert + ", " +
      " ThresholdClientWarning = " + thresholdClientWarning + ", " +
      " ThresholdClientAlert = " + thresholdClientAlert + ", " +
      " ThresholdResolveWarning = " + thresholdResolveWarning + ", " +
      " ThresholdResolveAlert = " + thresholdResolveAlert + ", " +
      " ThresholdLoadWarning = " + thresholdLoadWarning + ", " +
      " ThresholdLoadAlert = " + thresholdLoadAlert + ", " + 
      " TrimURLDisplay = " + ((trimURLDisplay == true) ? 1 : 0) +
      conditions;

    return (genJdbcObj.updateData(sBuff));
    
  }
  
  /************************************************************************
   * Reads the user profile data from the database.                       *
    *                                                                      *
    * Returns  < 0 if there is an error                                    *
    *          = 0 -- profile not found                                    *
    *          > 0 -- found the profile                                    *
    ***********************************************************************/
  public int readProfileDB() {
    
    // The caller must set userName and organization first, since they select the row to load.
    String methodName = "[KFCprofile:readProfileDB] ";
    
    servletMain.debugLog(sessionId, 2, methodName, null);
    
    // Check if we have an instance of the database
    if (genJdbcObj == null) {
      return -1;
    }
    
    // Read in the profile to the data
    KFCprofileDataSM3 profileData = new KFCprofileDataSM3(servletMain, userName, organization);
    if (!profileData.getStatus()) {
      // A failed lookup is reported as -1, separate from the 0 returned when no profile exists.
      return -1;
    }

    // Get the data and fill it in
    int count = profileData.getCount();
    servletMain.debugLog(sessionId, 2, methodName, "Count = " + count);
    // Only the first row is copied into the fields; when count is 0 every field keeps its current
    // value.
    if (count > 0) {
      KFCprofileEntrySM3 e = profileData.getData(0);
      userpwd = e.pwd;
      administrator = e.admin;
      sessionTimeout = e.sessionTimeout;
      sm3ReportPeriod = e.reportPeriod;
      mobile = e.mobileAddress;
      email = e.desktopAddress;
      mailFormatType = e.mailFormat;
      selectedURL = e.selectedURL;
      thresholdBrowserWarning = e.thresholdBrowserWarning;
      thresholdBrowserAlert = e.thresholdBrowserAlert;
      thresholdNetworkWarning = e.thresholdNetworkWarning;
      thresholdNetworkAlert = e.thresholdNetworkAlert;
      thresholdServerWarning = e.thresholdServerWarning;
      thresholdServerAlert = e.thresholdServerAlert;
      thresholdHeaderWarning = e.thresholdHeaderWarning;
      thresholdHeaderAlert = e.thresholdHeaderAlert;
      thresholdThroughputWarning = e.thresholdThroughputWarning;
      thresholdThroughputAlert = e.thresholdThroughputAlert;
      thresholdMediaWarning = e.thresholdMediaWarning;
      thresholdMediaAlert = e.thresholdMediaAlert;
      thresholdClientWarning = e.thresholdClientWarning;
      thresholdClientAlert = e.thresholdClientAlert;
      thresholdResolveWarning = e.thresholdResolveWarning;
      thresholdResolveAlert = e.thresholdResolveAlert;
      thresholdLoadWarning = e.thresholdLoadWarning;
      thresholdLoadAlert = e.thresholdLoadAlert;
      trimURLDisplay = e.trimURLDisplay;

      // fix null update
      if (email == null)
        email = "your-address";
      if (mobile == null)
        mobile = "your-address";

    }
    
    // Returns the number of rows found, so callers can tell 0 (not found) apart from a positive
    // count.
    return count;
  }
  
  /************************************************************************
    * Inserts a new set of user push subscription data into the database.  *
    ***********************************************************************/
  public int insertSubsDB(int rType, int rHour, String rURL) {
    
    servletMain.debugLog(sessionId, 2, "[KFCprofile:insertSubsDB] ", null);
    
    // Check if we have an instance of the database
    if (genJdbcObj == null) {
      return -1;
    }
    
    // Creates a KFCconnectSM3 for the servlet before building the statement; the object is not
    // kept.
    new KFCconnectSM3(servletMain);
    
    String sBuff = null;
    String nullStr = "";
    String preStmt = servletMain.database.jdbcSchema.getInsertStmt("SM3SUBSCRIPTIONS");
    // Writes one subscription row for this user and organization with the profile's current email
    // and lastReportHour; a null URL becomes an empty string.
    sBuff = preStmt + " " +
        "'" + escapeSql(userName) + "', " +
        "'" + escapeSql(organization) + "', " +
        rType + ", " +
        rHour + ", " +
        "'" + ((rURL == null) ? nullStr : escapeSql(rURL)) + "', " +
        "'" + escapeSql(email) + "', " + "'" + escapeSql(lastReportHour) + "')";
    
    return (genJdbcObj.updateData(sBuff));
    
  }

  /************************************************************************
    * Reads the user push subscription data from the database into the     *
    * scheduled print list.                                                *
    *                                                                      *
    * Returns  < 0 if there is an error                                    *
    * >= 0 the total numbers of subscriptions defined                      *
    ***********************************************************************/
  public int readSubsDB() {
    
    // Entries are added to the list already in memory, which is not cleared first, so rows already
    // present are skipped as duplicates.
    servletMain.debugLog(sessionId, 2, "[KFCprofile:readSubsDB] ", null);
    
    // Check if we have an instance of the database
    if (genJdbcObj == null)
      return -1;
    
    // Read in the subscriptions to the data
    KFCsubsDataSM3 subsData = new KFCsubsDataSM3(servletMain, userName, organization);
    
    // Get the data and fill it in
    int count = subsData.getCount();
    for (int i = 0; i < count; i++) {
      KFCsubsEntrySM3 e = subsData.getData(i);
      // Entries loaded from the database get a null email, and a row that duplicates one already
      // in the list (by the appType rules) is skipped.
      addPrintRequestEntry(e.reportType, e.reportHour, null, e.url);
    }
    
    // Returns the number of rows read, which can be more than the number of entries added when
    // duplicates were skipped.
    return count;
  }
  
  /**
   * Looks up the report view for a view id by linear search of viewTable, returning -1 when the id
   * is not in the table.
   */
  int getReportView(int mivID) {
    for (int i = 0; i < viewTable.length; i++) {
	  if (viewTable[i][0] == mivID) {
	    return(viewTable[i][1]);
	  }
    }
    return(-1);
  }
  
  /**
   * Changes the report view only for an id already in viewTable; an unknown id is ignored and no
   * new row is added.
   */
  void setReportView(int mivID, int rView) {
    for (int i = 0; i < viewTable.length; i++) {
      if (viewTable[i][0] == mivID) {
	    viewTable[i][1] = rView;
	    break;
	  }
    }
  }
}
