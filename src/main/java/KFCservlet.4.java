import com.candle.art.encryption.DecryptInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Properties;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServlet;

/**
 * Servlet that handles browser and Java application logins and builds KFC report requests. The
 * static fields are shared by every instance and every request.
 */
public final class KFCservlet extends HttpServlet {

    /**
     * Set to true only in processLogin, when SIGNONTYPE is "email". Nothing here sets it back to
     * false.
     */
    private boolean emailPassword = false;

    public static String ServerHostName = null;

    public static String KFC_Hostname = null;

	// The port to use when communicating with KFC
    public static int portNo;

    // The servlet uses the following parameter to enforce or not to enforce a password check.
    public static boolean Password_Check = true;


    /* Indicates server error or some validation error */
    private boolean errors = false;

    // ------------------------- DATA BUILDERS -------------------------

    /**************************************************************************************
    * Function Name: buildRequest
    * Description   : This function builds the kfc request needed to get any type of report
    * Parameters    : type       - the type of request to getServData
    *                 location   - which location to get report for
    *                 url        - which transaction to get report for
    *                 orgName        - which organization to get location report for
    *                 Scroll - how much of the data to scroll after a scroll request
    *                 rank - index of the requested entry
    *                 debug      - turn debugging statement on/off
    *                 cprofile - user's login profile
    * Return Value  : byte [] of the request
    **************************************************************************************/
    public byte[] buildRequest(int type, String location, String url, String orgName, int Scroll, int rank, boolean debug, KFCprofile cprofile) {
		// Convenience overload. Takes the report limit from the profile, or 0 when there is no
		// profile.
		String methodName = "[KFCservlet:buildRequest] ";
        debugLog(null, 2, methodName, "Entry: type=" + type +
                                        " location<" + location +
                                        "> url<" + url +
                                        "> orgName<" + orgName +
                                        "> scroll=" + Scroll +
                                        " Index=" + rank +
                                        " debug=" + debug);

        int maxReportInterval;
        if (cprofile != null) {
            maxReportInterval = cprofile.getMaxReportInterval();
        } else {
            maxReportInterval = 0;
        }
        // The profile's max report interval is passed through as maxReportCount.
        return buildRequest(type, location, url, orgName, Scroll, rank, maxReportInterval, debug, cprofile);
    }

    /**
     * Returns the request bytes, or null when a required URL or the organization cannot be found.
     * Types 4-7, 10, 11 and 13-17 need a URL. Types 12 and 21 keep the given URL. All other types
     * always send "NOURL".
     */
    public byte[] buildRequest(int type, String location, String url, String orgName, int Scroll, int rank, int maxReportCount, boolean debug, KFCprofile cprofile) {
        String methodName = "[KFCservlet:buildRequest] ";

        String sessionId = null;
        if (cprofile != null) {
            sessionId = cprofile.getSessionId();
        }
		debugLog(sessionId, 2, methodName, "Entry: type=" + type + " location<" + location + "> url<" + url + "> orgName<" + orgName + "> scroll=" + Scroll + " Index=" + rank + " debug=" + debug);
        byte[] request = null;
        switch (type) {
        // these request types need a selected URL
        case 4:
        case 5:
        case 6:
        case 7:
        case 10:
        case 11:
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
            if (url == null) {
				debugLog(sessionId, 1, methodName, "Error: session[" + sessionId + "] had no selected URL.");
				// request is still null here, so the caller gets null.
				return(request);
            }
            break;
        // these request types keep the given url, which may be null
        case 12:
        case 21:
            break;
        default:
            // all other request types have no url name, so set it to "NOURL"
            url = "NOURL";
            break;
        }

        if (location == null) {
            location = "NOLOCATION";
        }
        // Only types 12 and 21 can reach here with a null url.
        if (url == null) {
            url = "NOURL";
        }

        // An explicit orgName wins. Otherwise a sysadmin profile uses "sysadmin", and any other
        // profile uses its own organization, lower-cased.
        String organization;
        if (orgName == null) {
            if (cprofile == null) {
                debugLog(sessionId, 1, methodName, "Error: cannot determine organization name.");
                return(request);
            } else if (cprofile.sysadmin) {
                organization = "sysadmin";
            } else {
                // The profile's organization must be non-null here, or toLowerCase throws.
                organization = cprofile.organization.toLowerCase();
            }
        } else {
            organization = orgName.toLowerCase();
        }

        // Build the KFC data request from the parameters provided

        debugLog(sessionId, 2, methodName, "Calling buildKFCRequest");
        request = buildKFCRequest(type, rank, Scroll, maxReportCount, location,
                               url, organization, debug);
        if (request != null) {
            debugLog(sessionId, 2, methodName, "buildKFCRequest succeeded.");
		} else {
			debugLog(sessionId, 1, methodName, "Error: buildKFCRequest failed.");
        }

        return(request);
    }

    /**
     * A null profile counts as a non-Palm client.
     */
    public boolean getProfilePalmClient(KFCprofile loginProfile) {
        if (loginProfile == null) {
            return(false);
        }
        return(loginProfile.palmClient);
    }


    /**
     * The profile must carry the request and response. After forward returns, nothing more should
     * be written to the response.
     */
    public void gotoPage(String whichPage, KFCprofile loginProfile) throws IOException, ServletException {
        String methodName = "[KFCservlet:gotoPage] ";
		debugLog(loginProfile.getSessionId(), 2, methodName, "Entry: Forwarding to URL <" + whichPage + ">");
        RequestDispatcher rd = loginProfile.getRequest().getRequestDispatcher(whichPage);
        rd.forward(loginProfile.getRequest(), loginProfile.getResponse());
    }

    /**
     * A null or empty name leaves the current selection unchanged. The display form of the URL
     * changes only when a report is attached; otherwise the old display text stays.
     */
    public void setProfileURL(String locName, String urlName, KFCprofile loginProfile) {
        String methodName = "[KFCservlet:setProfileURL] ";
		debugLog(loginProfile.getSessionId(), 2, methodName, "Entry: " + locName + " " + urlName);
        if (loginProfile != null) {
            if ((locName != null) && (locName.length() > 0)) {
                loginProfile.selectedLocation = locName;
            }
            if ((urlName != null) && (urlName.length() > 0)) {
                loginProfile.selectedURL = urlName;
                if (loginProfile.getReport() != null) {
                    loginProfile.selectedURLDisplay = loginProfile.getReport().formatURLforDisplay(urlName, 0, 0);
                }
            }
        }
        return;
    }

    public void setProfileURLlist(KFCgetallurlsData servDataURLs, KFCprofile loginProfile) {
        loginProfile.servDataURLs = servDataURLs;
        return;
    }





    /***************************************************
    * Function Name: processLogin
    * Description   : this function handles the Login of multiple users.
    * Parameters    : loginProfile - user's login profile
    * Return Value  : boolean
    *********************************************************************************/
    public boolean processLogin(KFCprofile loginProfile) {
        // Steps run in this order: sign-on type, customer, organization, SP pool, password, stored
        // profile, then email, menu or forward. Each failure writes an error report and returns at
        // once.
        String methodName = "[KFCservlet:processLogin] ";
		debugLog(loginProfile.getSessionId(), 2, methodName, null);
        String pass = null;
        String custIdStr = null;
        int  profile_rc = 0;


        String forward_url = null;
        Object referer;

        // Defaults to "N" before any early return, so later pages always find a value. It becomes
        // "Y" only for Windows CE user agents.
        loginProfile.getRequest().setAttribute("PIE", "N" );

        KFCreport report = loginProfile.getReport();
        String language = loginProfile.getLanguage();

        // Despite its name, this holds the User-Agent header.
        referer = loginProfile.getRequest().getHeader("User-Agent");
        if (referer != null) {
        	int trc=-1;
        	int rc=0;
	        try {
		        // If "Elaine" is missing, palmClient is cleared. If it is present, palmClient
		        // keeps its earlier value.
		        trc = referer.toString().indexOf("Elaine");
		        if (trc == -1) {
		        	loginProfile.palmClient = false;
		        }
				rc = referer.toString().indexOf("Windows CE");
				if (rc != -1) {
					loginProfile.isPocketPC = true;
					loginProfile.getRequest().setAttribute("PIE", "Y");
                }
	        } catch (NullPointerException e) {
	        	debugLog(loginProfile.getSessionId(), 1, methodName, "Error: " + e);
	        	errors = true;
	        	return(false);
	        }
			debugLog(loginProfile.getSessionId(), 2, methodName, "User-Agent<" + referer.toString() + "> rc=" + rc);
        } else {
			debugLog(loginProfile.getSessionId(), 2, methodName, "User-Agent not defined, assuming Palm OS.");
        }

        // WEBMON uses the following parameters:
        //   SIGNONTYPE
        //   CUSTID
        //   ORG
        //   PASSWORD
        //   NEWLOCURL

        printFormParms(loginProfile);

        // Make sure that we know what type of sign-on to process
        // SIGNONTYPE
		String signOnType;
		signOnType = getFormParameter("SIGNONTYPE", loginProfile);
		if ((signOnType == null) || (signOnType.length() == 0)) {
 			debugLog(loginProfile.getSessionId(), 2, methodName, "Cannot determine SignOn type.");
            report.writeErrorReport(ServerHostName,getText(language,"KFCSRV004"),true);
            return(false);
        }
		if (signOnType.equalsIgnoreCase("email")) {
			emailPassword=true;
		}

        // Make sure a customer name was provided
        // CUSTID
		custIdStr = getFormParameter("CUSTID", loginProfile);
		if ( ( custIdStr == null ) || ( custIdStr.length() == 0 )) {
 			debugLog(loginProfile.getSessionId(), 2, methodName, "Customer name required.");
            report.writeErrorReport(ServerHostName,getText(language,"KFCSRV005"), true);
            return(false);
        }

		// Cleaning comes first, so validation and every later step see the cleaned value.
		custIdStr = cleanInput(custIdStr);
		custIdStr.toLowerCase();

		if (!validateInput(custIdStr)) {
 			debugLog(loginProfile.getSessionId(), 2, methodName, "Invalid customer name.");
			report.writeErrorReport(ServerHostName,
			getText(language,"KFCSRV006",custIdStr), true);
			return(true);
		}

		// Sysadmin cannot use password email
		if (emailPassword && custIdStr.equalsIgnoreCase("sysadmin")) {
		    debugLog(loginProfile.getSessionId(), 2, methodName, "emailing for sysadmin not valid");
			report.writeErrorReport(ServerHostName, getText(language,"KFCSRV017"), true);
		    return(false);
		}


        // Make sure an organization name was provided
        // ORG
        String orgName;
		orgName = getFormParameter("ORG", loginProfile);
		// Only sysadmin (any case) may omit the organization. The null or empty value is then
		// stored in the profile as it is.
		if (orgName == null || orgName.length() == 0) {
            if (!custIdStr.equalsIgnoreCase("sysadmin")) {
 				debugLog(loginProfile.getSessionId(), 2, methodName, "Organization name required.");
                report.writeErrorReport(ServerHostName,getText(language,"KFCSRV007"), true);
                return(false);
            }
        } else {
            orgName = cleanInput(orgName);
			if (!validateInput(orgName)) {
 				debugLog(loginProfile.getSessionId(), 2, methodName, "Invalid organization name.");
				report.writeErrorReport(ServerHostName,
				getText(language,"KFCSRV008"), true);
				return(true);
			}
        }
		loginProfile.setOrganization(orgName);

 		debugLog(loginProfile.getSessionId(), 2, methodName, "User's Organization: "+orgName);

        if (custIdStr.equals("sysadmin")) {
        	loginProfile.sysadmin = true;
		} else {
			loginProfile.sysadmin = false;
        }

        // for SP, set the pool name so we can access the db
        if (loginProfile.appType.equals("SP")==true) {
            // setPool runs for every SP login, sysadmin included. Only a non-sysadmin login is
            // refused when it fails.
            boolean val = setPool(loginProfile);
            boolean notSysadmin = false;
            if (!loginProfile.sysadmin) {
            	notSysadmin = true;
			}
			if (!val & notSysadmin) {
            	debugLog(loginProfile.getSessionId(), 2, methodName, getText(language,"KFCSRV026", orgName));
             	report.writeErrorReport(ServerHostName,getText(language,"KFCSRV026", orgName),true);
             	return(false);
            }
        }

        // Make sure a password was provided, if necessary
        // PASSWORD
        if (!emailPassword && (Password_Check || loginProfile.sysadmin)) {
			pass = getFormParameter("PASSWORD", loginProfile);
			if ((pass == null) || (pass.length() == 0)) {
 				debugLog(loginProfile.getSessionId(), 2, methodName, getText(language,"KFCSRV009"));
	            report.writeErrorReport(ServerHostName,getText(language,"KFCSRV009"), true);
	            return(false);
            }
        }

/*       get New Loc URL, if selected */
		String newLocURL;
		newLocURL = getFormParameter("NEWLOCURL", loginProfile);

        // Read the user's stored profile
        Properties configData = new Properties();
        // Any positive code is a failure. Codes 1-4 get their own message; any other code is shown
        // with its number.
        if ((profile_rc = readStoredProfile(configData, loginProfile, custIdStr, pass, orgName)) > 0) {
        	String errorMessage="";
        	switch (profile_rc) {
        	case 1:
        		errorMessage = getText(language,"KFCSRV006",custIdStr,orgName);
        		break;
        	case 2:
        		errorMessage = getText(language,"KFCSRV010",custIdStr,orgName);
        		break;
        	case 3:
        		errorMessage = getText(language,"KFCSRV011",custIdStr,orgName);
        		break;
        	case 4:
        		errorMessage = getText(language,"KFCSRV012",custIdStr,orgName);
        		break;
        	default:
        		errorMessage = getText(language,"KFCSRV013",custIdStr,String.valueOf(profile_rc));
        	}
 			debugLog(loginProfile.getSessionId(), 2, methodName, errorMessage);
            report.writeErrorReport(ServerHostName,errorMessage,true);
            return(false);
        }

        // Email password
        if (emailPassword) {
            try {
                PrintWriter out = loginProfile.getResponse().getWriter();
                KFCmailBrowser KFCmail = new KFCmailBrowser(this, out,loginProfile);
                if (KFCmail.sendMail(null,true)) {
					return(true);
				} else {
					return(false);
				}

            } catch (Exception e) {
                return(false);
            }
        }


        // vname is checked only after the stored profile has been read.
        if (loginProfile.vname != null) {
            // do not let virtual accounts login
            String errorMessage = "Virtual Account<" + custIdStr + "> is not allowed to login.";
            report.writeErrorReport(ServerHostName,errorMessage, true);
            return(false);
        }


        // Figure out which start page to forward the user to

            if (loginProfile.getSession() != null) {
			    // The timeout is set only after a profile read succeeds. setMaxInactiveInterval
			    // takes seconds.
			    loginProfile.getSession().setMaxInactiveInterval(loginProfile.sessionTimeout);
            }

            // only the known WebMon logon types are accepted
			if (!signOnType.equalsIgnoreCase("WEBMON") && !signOnType.equalsIgnoreCase("IEWEBMON") &&
					!signOnType.equalsIgnoreCase("POCKETWEBMON") && !signOnType.equalsIgnoreCase("PALMWEBMON")) {
				debugLog(loginProfile.getSessionId(), 1, methodName, "Unknown logon type " + signOnType);
				return(false);
			}

            // the IE WebMon menu page is written directly
			if (signOnType.equals("IEWEBMON")) {

                // Check for sysadmin customer name
                if (loginProfile.sysadmin) {
                    // A sysadmin on IE gets the account management page; SM3 applications use
                    // their own variant.
                    try {
                        PrintWriter out = loginProfile.getResponse().getWriter();
                        KFCreport report2 = null;
                        if(loginProfile.getAppType().equals("SM3")) {
	                        report2 = new KFCmanageAccountSM3(this, out,loginProfile);
                        } else {
	                        report2 = new KFCmanageAccountBrowser(this, out,loginProfile);
                        }
                        report2.processRequest(KFC_Hostname, portNo);
                        report2.writeReport(null, ServerHostName);
						return(true);
                    } catch (Exception e) {
 						debugLog(loginProfile.getSessionId(), 1, methodName, "Error at signon : " + e.getMessage());
                        return(false);
                    }



                } else {
                    // For SP, make sure the user's selected transaction and location
                    // are still in the lists from the server
                    if((loginProfile.getAppType()).equals("SP")==true) {

                    	// For SP users, the saved transaction and location are checked against the
                    	// server's current lists, and the first entry replaces any that are gone.
                    	KFCgetallurlsData serverDataURLs = report.getallurlsData();
                    	if (serverDataURLs!= null) {
                    		setProfileURLlist(serverDataURLs, loginProfile);
 							debugLog(loginProfile.getSessionId(), 2, methodName, "After calling setServData(), rc = "+profile_rc);
                    	}

						// An empty transaction list blocks non-administrators. Administrators go
						// on to the menu.
						if (serverDataURLs == null || serverDataURLs.getGetallurlsCount() == 0) {
							if (!loginProfile.administrator) {
								report.writeErrorReport(ServerHostName,
								getText("english","KFCSRV024"),
									true);
                                return(true);
                            } else {
 								debugLog(loginProfile.getSessionId(), 2, methodName, "Empty transaction list. Writing message to user.");
							}
						} else {
							// check user's current transaction to see whether it still exists in the transaction list
							if (!(report.isURLStillValid(loginProfile.selectedURL, serverDataURLs))) {
								// The list is known to be non-empty here, so index 0 exists.
								String selectedURl = serverDataURLs.getGetallurlsData(0).url;
                                if (loginProfile.selectedURL == null) {
									String errorMessage = "loginProfile.selectedURL = null. " + "Setting loginProfile.selectedURL to " + selectedURl;
									loginProfile.selectedURL = selectedURl;
 									debugLog(loginProfile.getSessionId(), 2, methodName, errorMessage);
								} else {
									String errorMessage = "Transaction no longer valid: " + loginProfile.selectedURL + ". " + "Setting loginProfile.selectedURL to " + selectedURl;
									loginProfile.selectedURL = selectedURl;
 									debugLog(loginProfile.getSessionId(), 2, methodName, errorMessage);
								}
							}

							// check the location list

							KFClocationsData retLocs = new KFClocationsData(report);
							// Request type 8 fetches the location list for the user's
							// organization.
							byte[] resp = report.getReportData(8, null, null, loginProfile.getOrganization(), 0,0, false);
							if (resp == null) {
 								debugLog(loginProfile.getSessionId(), 2, methodName, "Null location response from getReportData");
								return(false);
							}
							// setServData returns 0 on success. Any other value ends the login.
							if (report.setServData(resp,8, retLocs) != 0) {
								return(false);
							}
							if (retLocs != null && retLocs.getLocationsCount() != 0) {
								boolean validLoc = report.isLocationStillValid(loginProfile.selectedLocation, retLocs);
								if (!validLoc) {
									String selectedLoc = retLocs.getLocationsData(0).location;
									if (loginProfile.selectedLocation == null) {
										String errorMessage = "No selected location. " + "Set the selected location to the first one in location list " + selectedLoc;
 										debugLog(loginProfile.getSessionId(), 2, methodName, errorMessage);
									} else {
										String errorMessage = "Location " + loginProfile.selectedLocation +" no longer valid. " +"Set the selected location to the first one in location list " + selectedLoc;
 										debugLog(loginProfile.getSessionId(), 2, methodName, errorMessage);
									}
									loginProfile.selectedLocation = selectedLoc;
								}
							} else {
								debugLog(loginProfile.getSessionId(), 2, methodName, "Empty location list ...");
                            }
                        }
                    }
                } // end if (loginProfile.sysadmin)

                // Write the user's start menu
                if (forward_url == null) {
                    try {
                        PrintWriter out = loginProfile.getResponse().getWriter();
                        KFCreport report2 = null;

                        if (loginProfile.getAppType().equals("SM3")) {
	                        report2 = new KFCcurrentStatusSM3(this, out,loginProfile);
                        } else {
                        	report2 = new KFCmenuReportsBrowser(this, out,loginProfile);
                        }

                        report2.writeReport(null, ServerHostName);
                        return true;
                    } catch (Exception e) {
 						debugLog(loginProfile.getSessionId(), 1, methodName, "Error at signon : " + e.getMessage());
                    }
                    return(false);
                }

            } else {
                // Other WebMon logins are forwarded to a start page
                if (loginProfile.sysadmin) {
					// encodeURL adds the session id when the client does not use cookies. A
					// sysadmin goes to the admin menu. Other users go to the location page unless
					// both a saved location and a saved URL exist.
					forward_url = new String(loginProfile.getResponse().encodeURL("/kfcaimenu.html"));
                } else {
                    if (loginProfile.selectedLocation == null || loginProfile.selectedLocation.length() == 0 ||
                        loginProfile.selectedURL == null || loginProfile.selectedURL.length() == 0) {
						// No previous selected location and transaction available,
                        // lets get them from server now
						forward_url = new String(loginProfile.getResponse().encodeURL("/kfclocs.html"));
                    } else {
						forward_url = new String(loginProfile.getResponse().encodeURL(
												   "/kfctopmenu.html"));
					}
                }
			}

            // Forwarding hands the request to the chosen page. Only the forward's own failures are
            // reported here.
            try{
				debugLog(loginProfile.getSessionId(), 1, methodName, "forward URL: "+forward_url);
                gotoPage(forward_url, loginProfile);
            } catch (ServletException e) {
				debugLog(loginProfile.getSessionId(), 1, methodName, "Error: " + e);
				return(false);
            } catch (IOException e) {
				debugLog(loginProfile.getSessionId(), 1, methodName, "Error: " + e);
				return(false);
            }

            return(true);
    }

    /***************************************************
    * Function Name: processJavaAppLogin
    * Description   : this function handles the login of the Java application client.
    * Parameters    : loginProfile - user's login profile
    * Return Value  : boolean
    *********************************************************************************/
    public boolean processJavaAppLogin(KFCprofile loginProfile) {
        // The body is one encrypted line, "CUSTID=...&PASSWORD=...&ORG=...", with the fields in
        // exactly that order. ORG runs to the end of the line. Fields that are missing or out of
        // order stay null. For example, "CUSTID=abc&PASSWORD=xy&ORG=org1" gives custId "abc",
        // password "xy" and org "org1".
        String methodName = "[KFCservlet:processJavaAppLogin] ";
		debugLog(loginProfile.getSessionId(), 2, methodName, null);
        String pass = null;
        String custIdStr = null;
        String orgName = null;

        loginProfile.isJavaApp = true;

        loginProfile.getRequest().setAttribute("PIE", "N" );

		debugLog(loginProfile.getSessionId(), 2, methodName, "Before reading in login infomation.");

        // WEBMON Java application uses the following parameters:
        //   CUSTID
        //   PASSWORD
        //   ORG

        String record;
        /*
        Get the inputStream from Request object
        DecryptInputStream is used to decrypt the data in the InputStream
        */
        try{
	        ServletInputStream passInputStream = loginProfile.getRequest().getInputStream();
	        DecryptInputStream disNew = new DecryptInputStream(passInputStream);
	        String keyName, keyName1, keyName2, subKey;
	        int first;
	        int len=0;
	        // Only the first line of the body is read.
	        if (null!=(record = disNew.readLine())){
				debugLog(loginProfile.getSessionId(), 2, methodName, "record read, length=" + record.length());

	            keyName = record;
	            if (keyName.startsWith("CUSTID=")) {
	                first = keyName.indexOf('=');
	                len = keyName.indexOf('&');
	                // For "CUSTID=abc&...", first is 6 and len is 10, so substring(7, 10) gives
	                // "abc".
	                if ((first!=-1) && (len!=-1) && ( (len+1)<=(keyName.length()) )) {
	                    subKey = keyName.substring(first+1,len);
	                    custIdStr = subKey;
	                    debugLog(loginProfile.getSessionId(), 2, methodName, "cusId<" + custIdStr + ">");
	                }

	                // With no '&', len is -1 and substring(0) is the whole record. That record
	                // starts with "CUSTID=", not "PASSWORD=", so parsing stops.
	                keyName1 = keyName.substring(len+1);
	                if (keyName1.startsWith("PASSWORD=")) {
	                    first = keyName1.indexOf('=');
	                    len = keyName1.indexOf('&');
	                    if ((first!=-1) && (len!=-1) && ( (len+1)<=(keyName1.length()) )) {
	                        subKey = keyName1.substring(first+1,len);
	                        pass = subKey;
	                        // The password itself is never logged.
	                        debugLog(loginProfile.getSessionId(), 2, methodName, "password<*****>");
	                    }

	                    // Same rule as above: with no '&', the remainder does not start with
	                    // "ORG=" and orgName stays null.
	                    keyName2 = keyName1.substring(len+1);
	                    if (keyName2.startsWith("ORG=")) {
	                        first = keyName2.indexOf('=');
	                        len = keyName2.length();
	                        // An empty ORG value leaves orgName null.
	                        if ((first!=-1) && ( (first+1)<len )) {
	                            subKey = keyName2.substring(first+1,len);
	                            orgName = subKey;
	                            debugLog(loginProfile.getSessionId(), 2, methodName, "org<" + orgName + ">");
	                        }

	                    }
	                }
	            }
	        }
        }catch ( EOFException e ){
            // The EOF exception text goes back to the client as the error.
            debugLog(loginProfile.getSessionId(), 2, methodName, "EOF: <"+e.getMessage()+">" );
            sendErrorToClient(e.getMessage(), loginProfile.getResponse());
            return(false);
        } catch (Exception e){
            debugLog(loginProfile.getSessionId(), 2, methodName, "Read Error: <"+e.getMessage()+">" );
            sendErrorToClient("Error reading login information", loginProfile.getResponse());
            return(false);
        }
		debugLog(loginProfile.getSessionId(), 2, methodName, "After reading in login information");

        // Make sure a customer name was provided
		if ( ( custIdStr == null ) || ( custIdStr.length() == 0 )) {
            sendErrorToClient("Customer name required.", loginProfile.getResponse());
            return(false);
        }

		// Cleaning comes before validation, as in processLogin.
		custIdStr = cleanInput(custIdStr);

		if (!validateInput(custIdStr)) {
            sendErrorToClient("Invalid customer name.", loginProfile.getResponse());
			return(true);
		}

        // Make sure an organization name was provided
		if (orgName == null || orgName.length() == 0) {
            if (!custIdStr.equalsIgnoreCase("sysadmin")) {
                sendErrorToClient("rganization name required.", loginProfile.getResponse());
                return(false);
            }
        } else {
            orgName = cleanInput(orgName);
			if (!validateInput(orgName)) {
				sendErrorToClient("Invalid organization name.", loginProfile.getResponse());
				return(true);
			}
        }

        // Exact, case-sensitive match, unlike the organization check above.
        if (custIdStr.equals("sysadmin")) {
        	loginProfile.sysadmin = true;
		} else {
			loginProfile.sysadmin = false;
        }

        // Make sure a password was provided
		if (Password_Check || loginProfile.sysadmin) {
		    if ( ( pass == null ) || ( pass.length() == 0 ) ) {
		        sendErrorToClient("Password required.", loginProfile.getResponse());
			    return(false);
            }
		}


        // Read the user's stored profile
        Properties configData = new Properties();
        int profile_rc = 0;
        // Same return codes as processLogin, but the messages are fixed English strings sent back
        // to the Java client.
        if ((profile_rc = readStoredProfile(configData, loginProfile, custIdStr, pass, orgName)) > 0) {
        	String errorMessage="";
        	switch (profile_rc) {
        	case 1:
        		errorMessage="Invalid Customer name: "+custIdStr;
        		break;
        	case 2:
        		errorMessage ="Invalid Password for "+custIdStr;
        		break;
        	case 3:
        		errorMessage ="Account for "+custIdStr+" was disabled";
        		break;
        	case 4:
        		errorMessage ="Account for "+custIdStr+" does not exist.";
        		break;
        	default:
        		errorMessage ="Error processing profile for "+custIdStr + " rc="+profile_rc;
        	}
 			debugLog(loginProfile.getSessionId(), 2, methodName, "errMsg=" + errorMessage);
            sendErrorToClient(errorMessage, loginProfile.getResponse());
            return(false);
        }

        // No page is written on success; the caller learns the result only from the return value.
        if (loginProfile.getSession() != null) {
			loginProfile.getSession().setMaxInactiveInterval(loginProfile.sessionTimeout);
        }
        return(true);
    }

}
