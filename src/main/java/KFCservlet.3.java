import java.io.IOException;
import java.io.PrintWriter;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public final class KFCservlet extends HttpServlet {
    private boolean emailPassword = false;
    public static String ServerHostName = null;
    public static boolean NativeDebug = false;

    public static boolean JNI_Lib_Loaded;

    public String webPDADefaultColor = null;

    private boolean errors = false;

    public void doGet(HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {

        // Keep browsers from caching the pages.
        response.setHeader("Pragma", "no-cache"); // HTTP 1.0
        response.setHeader("Cache-Control", "no-cache"); // HTTP 1.1

        String methodName = "[KFCservlet:doGet] ";

        String uri = request.getRequestURI();

        debugLog(null, 2, methodName,
                "Entry: Request URI<" + uri + ">");

        KFCprofile profile;
        KFCreport report = null;
        KFCmail mail = null;

        String sessionId = "none";
        String language = "english";
        int signOnType = 0;
        int requestType;
        byte[] response_buffer = null;
        byte[] buffer = null;
        HttpSession session;
        PrintWriter out = null;
        String targetPage = null;

        emailPassword = false;
        response.setContentType("text/html");

        boolean isJavaApp = false;
        String queryStr = request.getQueryString();
        if (queryStr != null) {
            isJavaApp = queryStr.endsWith("JAVA_APP=");
            debugLog(sessionId, 2, methodName, "isJavaApp="
                    + isJavaApp + " queryStr <" + queryStr + ">");
        }

        if (!uri.endsWith("kfcscdata.html") && !isJavaApp) {
            out = response.getWriter();
        }

        if (errors) {
            debugLog(null, 1, methodName,
                    "Error: cannot continue.");
            sendErrorToClient("Initialization error occurred.", response);
            return;
        }

        if (ServerHostName == null) {
            ServerHostName = ServerHostName;
            debugLog(null, 2, methodName, "ServerHostName set to <"+ ServerHostName +">" );
        }

        session = request.getSession(true);

        sessionId = session.getId();

        // A sign-on page always starts a fresh session.
        if (uri.endsWith("kyopsignon.html") || uri.endsWith("candlePDA.html") || uri.endsWith("candleBrowser.html")) {
            if( !session.isNew() ) {
                debugLog(sessionId, 2,methodName,"Warning: Invalidating sessionID=" + sessionId);
                session.invalidate();
                session = request.getSession(true);
                sessionId = session.getId();
            }
        }

        if (session.isNew()) {

            debugLog(sessionId, 2, methodName,
                    "New Session: ID[" + sessionId + "] ThruCookie="
                            + request.isRequestedSessionIdFromCookie() + " IPaddr="
                            + request.getRemoteAddr());

            if ( !uri.endsWith("kyopsignon.html") && !uri.endsWith("candlePDA.html") &&
                    !uri.endsWith("candleBrowser.html") && !uri.endsWith("kyopalert.html") &&
                    !uri.endsWith("kfcconvert.html") && !uri.endsWith("kfcscdata.html") &&
                    !uri.endsWith("kyopkfcdata.html") && !uri.equals("/") && !isJavaApp) {
                // Any other page on a new session shows the timeout page.
                uri = "kfctimeout.html";

                profile = new KFCprofile(this);
                session.setAttribute("KFCprofile", profile);
                profile.setRequest(request);
                profile.setResponse(response);
                profile.setSession(session);
                profile.setSessionId(sessionId);
                profile.setLanguage(language);
                setApplication(profile);
            } else {
                if (uri.equals("/")) {
                    debugLog(sessionId, 2, methodName, "Setting to KFC_SIGNON_URL");
                    uri = "kyopsignon.html";
                }

                profile = new KFCprofile(this);
                session.setAttribute("KFCprofile", profile);
                profile.setRequest(request);
                profile.setResponse(response);
                profile.setSession(session);
                profile.setSessionId(sessionId);
                profile.setLanguage(language);

                session.setAttribute("webPDADefaultColor", webPDADefaultColor);

                // Get the signon type once per session
                if (!uri.endsWith("kyopkfcdata.html") && !uri.endsWith("kyopalert.html") &&
                        !uri.endsWith("kfcscdata.html") && !uri.endsWith("kfcconvert.html") && !isJavaApp)
                    setSignOnType(profile, request);

                signOnType = profile.getSignOnType();

                setApplication(profile);
            }
        } else if (uri.endsWith("kfcsignoff.html")) {
            // Signing off...
            String signonType = request.getParameter("SIGNONTYPE");
            String appType = request.getParameter("APPTYPE");
            String noAuthMsg = getText(language, "KFCSRV015");
            profile = (KFCprofile) session.getAttribute("KFCprofile");

            if (profile == null) {  // Do a safe check.
                debugLog(sessionId, 1, methodName,
                        "Error: profile not bound to session.");
                sendErrorToClient("Profile initialization failed.", response);
                return;
            }

            if (signonType != null && signonType.equalsIgnoreCase("IEWEBMON")) {
                report = new KFCsignOnBrowser(this, out, profile);

                if (appType != null && appType.equalsIgnoreCase("SM3"))
                    noAuthMsg = getText(language, "KFCSRV025");

                report.writeErrorReport(ServerHostName, noAuthMsg, true);
            }

            debugLog(null, 1, methodName, "User logging off...invalidating session." );

            session.invalidate();
        } else {

            debugLog(null, 2, methodName,
                    "Existing Session: ID[" + sessionId + "] ThruCookie="
                            + request.isRequestedSessionIdFromCookie() + " IPaddr="
                            + request.getRemoteAddr());

            profile = (KFCprofile) session.getAttribute("KFCprofile");

            if (profile == null) {
                debugLog(sessionId, 1, methodName, "Error: profile not bound to session.");
                sendErrorToClient("Profile initialization failed.", response);
                return;
            }

            profile.setRequest(request);
            profile.setResponse(response);
            profile.setSession(session);
            profile.setSessionId(sessionId);
            signOnType = profile.getSignOnType();
        }

        language = profile.getLanguage();

        // Sign-on types: 1 browser, 2 PDA, 3 Palm, 4 Pocket PC.
        if (uri.endsWith("kyopsignon.html")) {
            requestType = 102;
            profile.setRequestType(requestType);
            targetPage = "kyopsignon.html";

            if (signOnType == 2)
                report = new KFCsignOnPDA(this, out, profile);
            else if (signOnType == 3)
                report = new KFCsignOnPalm(this, out, profile);
            else if (signOnType == 4)
                report = new KFCsignOnPocketPC(this, out, profile);
            else if (signOnType == 1)
                report = new KFCsignOnBrowser(this, out, profile);
            else {    // Error
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for SignOn Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }

        } else if (uri.endsWith("candlePDA.html")) {
            profile.setRequestType(103);
            report = new KFCcandlePDA(this, out, profile);
            report.writeReport(null, ServerHostName);
            profile.setReport(report);
            return;

        } else if (uri.endsWith("pda_signon.html")) {
            profile.setRequestType(104);
            report = new KFCsignOnPDA(this, out, profile);

            report.writeReport(null, ServerHostName);
            profile.setReport(report);
            return;

        } else if (uri.endsWith("candleBrowser.html")) {
            profile.setRequestType(105);
            report = new KFCsignOnBrowser(this, out, profile);
            report.writeReport(null, ServerHostName);
            profile.setReport(report);
            return;

        } else if (uri.endsWith("kfcaimenu.html")) {
            requestType = 270;
            targetPage = "kfcaimenu.html";
            profile.setRequestType(requestType);
            report = new KFCaimenu(this, out, profile);
            report.writeReport(null, ServerHostName);
            profile.setReport(report);
            return;
        } else if (uri.endsWith("kfctopmenu.html")) {
            requestType = 300;
            targetPage = "kfctopmenu.html";
            profile.setRequestType(requestType);
            report = new KFCtopMenu(this, out, profile);
            report.writeReport(null, ServerHostName);
            profile.setReport(report);
            return;

        } else if (uri.endsWith("kfcprintsetschedule.html")) {
            requestType = 310;
            targetPage = "kfcprintsetschedule.html";
            profile.setRequestType(requestType);
            report = new KFCprintSetSchedule(this, out, profile);
            report.writeReport(null, ServerHostName);
            profile.setReport(report);
            return;

        } else if (uri.endsWith("kfcsubscribe.html")) {
            requestType = 156;
            targetPage = "kfcsubscribe.html";
            profile.setRequestType(requestType);

            if (profile.getAppType().equals("SM3"))
                report = new KFCsetSubscriptionSM3(this, out, profile);
            else
                report = new KFCsetSubscriptionBrowser(this, out, profile);

            report.writeReport(null, ServerHostName);
            profile.setReport(report);
            return;

        } else if (uri.endsWith("kfcforward.html")) {
            requestType = 155;
            targetPage = "kfcforward.html";
            profile.setRequestType(requestType);
            report = new KFCsetForwardBrowser(this, out, profile);
            report.writeReport(null, ServerHostName);
            profile.setReport(report);
            return;
        } else if (uri.endsWith("kfcreportsmenu.html")) {
            requestType = 280;
            targetPage = "kfcreportsmenu.html";
            profile.setRequestType(requestType);
            report = new KFCreportsMenu(this, out, profile);
            report.writeReport(null, ServerHostName);
            profile.setReport(report);
            return;
        } else if (uri.endsWith("kfcreportsmenuweb.html")) {
            requestType = 290;
            targetPage = "kfcreportsmenuweb.html";
            profile.setRequestType(requestType);
            report = new KFCreportsMenuWeb(this, out, profile);
            report.writeReport(null, ServerHostName);
            profile.setReport(report);
            return;

        } else if (uri.endsWith("kfctimeout.html")) {
            requestType = 110;
            targetPage = "kfctimeout.html";
            profile.setRequestType(requestType);

            String signonType = request.getParameter("SIGNONTYPE");
            if (signonType != null) {
                if (signonType.equalsIgnoreCase("IEWEBMON")) {
                    report = new KFCsignOnBrowser(this, out, profile);

                    report.writeErrorReport(ServerHostName, getText("english", "KFCSRV014"), true);
                    return;
                } else {
                    report = new KFCtimeout(this, out);
                    report.writeReport(null, ServerHostName);
                    profile.setReport(report);
                    return;
                }
            } else {
                report = new KFCtimeout(this, out);
                report.writeReport(null, ServerHostName);
                profile.setReport(report);
                return;
            }

        } else if (uri.endsWith("kfctranssummary.html")) {
            requestType = 30;
            targetPage = "kfctranssummary.html";
            profile.setRequestType(requestType);

            if (signOnType == 1) {
                if (profile.getAppType().equals("SM3"))
                    report = new KFCtransactionSummarySM3(this, out, profile);
                else
                    report = new KFCtransactionSummaryBrowser(this, out, profile);
                report.writeReport(null, ServerHostName);
                profile.setReport(report);
                return;
            } else {
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for Availability Report Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }
        } else if (uri.endsWith("kfcrelabl.html")) {
            requestType = 4;
            targetPage = "kfcrelabl.html";
            profile.setRequestType(requestType);

            if (signOnType == 2)
                report = new KFCreliabilityReportPDA(this, out, profile);

            else if (signOnType == 3)
                report = new KFCreliabilityReportPalm(this, out, profile);
            else if (signOnType == 4)
                report = new KFCreliabilityReportPocketPC(this, out, profile);
            else if (signOnType == 1) {
                report = new KFCreliabilityReportBrowser(this, out, profile);
                report.writeReport(null, ServerHostName);
                return;
            } else {
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for Availability Report Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }
            profile.setReport(report);
        } else if (uri.endsWith("kfcavalbl.html")) {
            requestType = 5;
            targetPage = "kfcavalbl.html";
            profile.setRequestType(requestType);

            if (signOnType == 2)
                report = new KFCavailabilityReportPDA(this, out, profile);
            else if (signOnType == 3)
                report = new KFCavailabilityReportPalm(this, out, profile);
            else if (signOnType == 4)
                report = new KFCavailabilityReportPocketPC(this, out, profile);
            else if (signOnType == 1)
                report = new KFCavailabilityReportBrowser(this, out, profile);
                // Error
            else {
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for Availability Report Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }
        } else if (uri.endsWith("kfcnetrsp.html")) {
            requestType = 6;
            targetPage = "kfcnetrsp.html";
            profile.setRequestType(requestType);

            if (signOnType == 2)
                report = new KFCrsptimeReportPDA(this, out, profile);

            else if (signOnType == 3)
                report = new KFCrsptimeReportPalm(this, out, profile);
            else if (signOnType == 4)
                report = new KFCrsptimeReportPocketPC(this, out, profile);
            else if (signOnType == 1)
                report = new KFCrsptimeReportBrowser(this, out, profile);
            else {    // Error
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for SignOn Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }
        } else if (uri.endsWith("kfcsvcabl.html")) {
            requestType = 7;
            targetPage = "kfcsvcabl.html";
            profile.setRequestType(requestType);

            if (signOnType == 2)
                report = new KFCserviceabilityReportPDA(this, out, profile);
            else if (signOnType == 3)
                report = new KFCserviceabilityReportPalm(this, out, profile);
            else if (signOnType == 4)
                report = new KFCserviceabilityReportPocketPC(this, out, profile);
            else if (signOnType == 1) {
                report = new KFCserviceabilityReportBrowser(this, out, profile);
                report.writeReport(null, ServerHostName);
                return;
            } else {
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for locations report Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }
        } else if (uri.endsWith("kfclocs.html")) {
            requestType = 8;
            targetPage = "kfclocs.html";
            profile.setRequestType(requestType);

            if (signOnType == 2)
                report = new KFClocationsReportPDA(this, out, profile);
            else if (signOnType == 3)
                report = new KFClocationsReportPalm(this, out, profile);
            else if (signOnType == 4)
                report = new KFClocationsReportPocketPC(this, out, profile);
                // Error
            else {
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for locations report Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }
        } else if (uri.endsWith("kfcurls.html")) {
            requestType = 9;
            targetPage = "kfcurls.html";
            profile.setRequestType(requestType);

            if (signOnType == 2)
                report = new KFCmanageURLReportPDA(this, out, profile);
            else if (signOnType == 3)
                report = new KFCmanageURLReportPalm(this, out, profile);
            else if (signOnType == 4)
                report = new KFCmanageURLReportPocketPC(this, out, profile);
            else if (signOnType == 1)
                report = new KFCmanageURLReportBrowser(this, out, profile);
            else {    // Error
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for locations report Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }

        } else if (uri.endsWith("kfcscrs.html")) {
            requestType = 260;
            targetPage = "kfcurls.html";
            profile.setRequestType(requestType);

            if (signOnType == 2)
                report = new KFCmanageScriptReportPDA(this, out, profile);
            else if (signOnType == 3)
                report = new KFCmanageScriptReportPalm(this, out, profile);
            else if (signOnType == 4)
                report = new KFCmanageScriptReportPocketPc(this, out, profile);
            else {    // Error
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for script report Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }

        } else if (uri.endsWith("kfcmgmacc.html")) {
            requestType = 100;
            targetPage = "kfcmgmacc.html";
            profile.setRequestType(requestType);

            if (signOnType == 2)
                report = new KFCmanageAccountPDA(this, out, profile);
            else if (signOnType == 3)
                report = new KFCmanageAccountPalm(this, out, profile);
            else if (signOnType == 4)
                report = new KFCmanageAccountPocketPC(this, out, profile);
            else if (signOnType == 1) {
                if (profile.getAppType().equals("SM3"))
                    report = new KFCmanageAccountSM3(this, out, profile);
                else
                    report = new KFCmanageAccountBrowser(this, out, profile);
            } else {    // Error
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for manage account Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }
        } else if (uri.endsWith("kfccustmgm.html")) {
            requestType = 101;
            targetPage = "kfccustmgm.html";
            profile.setRequestType(requestType);

            if (signOnType == 2)
                report = new KFCmanageCustomersPDA(this, out, profile);
            else if (signOnType == 3)
                report = new KFCmanageCustomersPalm(this, out, profile);
            else if (signOnType == 4)
                report = new KFCmanageCustomersPocketPC(this, out, profile);
                // Error
            else {
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for Manage customers Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }
        } else if (uri.endsWith("kfcprn.html")) {
            requestType = 120;
            targetPage = "kfcprn.html";
            profile.setRequestType(requestType);

            if (signOnType == 2)
                mail = new KFCmailPDA(this, out, profile);
            else if (signOnType == 3)
                mail = new KFCmailPalm(this, out, profile);
            else if (signOnType == 4)
                mail = new KFCmailPocketPC(this, out, profile);
            else if (signOnType == 1) {
                if (profile.getAppType().equals("SM3"))
                    mail = new KFCmailSM3(this, out, profile);
                else
                    mail = new KFCmailBrowser(this, out, profile);
            } else {    // Error
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for Mail Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }
        } else if (uri.endsWith("kfcprnmenu.html")) {
            requestType = 115;
            targetPage = "kfcprnmenu.html";
            profile.setRequestType(requestType);

            if (signOnType == 2)
                report = new KFCprintMenuPDA(this, out, profile);

            else if (signOnType == 3)
                report = new KFCprintMenuPalm(this, out, profile);
            else if (signOnType == 4)
                report = new KFCprintMenuPocketPC(this, out, profile);
                // Error
            else {
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for Print Menu Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }
        } else if (uri.endsWith("kfcprintnsetup.html")) {
            requestType = 130;
            targetPage = "kfcprintnsetup.html";
            profile.setRequestType(requestType);

            if (signOnType == 2)
                report = new KFCprintSetupPDA(this, out, profile);
            else if (signOnType == 3)
                report = new KFCprintSetupPalm(this, out, profile);
            else if (signOnType == 4)
                report = new KFCprintSetupPocketPC(this, out, profile);
            else if (signOnType == 1) {
                if (profile.getAppType().equals("SM3"))
                    report = new KFCprintSetupSM3(this, out, profile);
                else
                    report = new KFCprintSetupBrowser(this, out, profile);
            } else {    // Error
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for Print Setup Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }

        } else if (uri.endsWith("kfcautoprt.html")) {
            requestType = 140;
            targetPage = "kfcautoprt.html";
            profile.setRequestType(requestType);

            if (signOnType == 2)
                report = new KFCsubscriptionPDA(this, out, profile);

            else if (signOnType == 3)
                report = new KFCsubscriptionPalm(this, out, profile);
            else if (signOnType == 4)
                report = new KFCsubscriptionPocketPC(this, out, profile);
                // Error
            else {
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for Subscription Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }

        } else if (uri.endsWith("kfcsubscr.html")) {
            requestType = 150;
            targetPage = "kfcsubscr.html";
            profile.setRequestType(requestType);

            if (signOnType == 2)
                report = new KFCallSubscriptionsPDA(this, out, profile);
            else if (signOnType == 3)
                report = new KFCallSubscriptionsPalm(this, out, profile);
            else if (signOnType == 4)
                report = new KFCallSubscriptionsPocketPC(this, out, profile);
            else if (signOnType == 1) {
                if (profile.getAppType().equals("SM3"))
                    report = new KFCmanageSubscriptionsSM3(this, out, profile);
                else
                    report = new KFCmanageSubscriptionsBrowser(this, out, profile);
            } else {    // Error
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for All Subscription Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }
        } else if (uri.endsWith("kfcavaalert.html")) {
            requestType = 12;
            targetPage = "kfcavaalert.html";
            profile.setRequestType(requestType);
            if (signOnType == 2 || isJavaApp)
                report = new KFCalertAvaPDA(this, out, profile);
            else if (signOnType == 3)
                report = new KFCalertAvaPalm(this, out, profile);
            else if (signOnType == 4)
                report = new KFCalertAvaPocketPC(this, out, profile);
            else if (signOnType == 1)
                report = new KFCalertAvaBrowser(this, out, profile);
            else {    // Error
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for Alert Ava Request for " + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }
        } else if (uri.endsWith("kyopkfcdata.html")) {
            requestType = 160;
            targetPage = "kyopkfcdata.html";
            profile.setRequestType(requestType);
            report = new KFCrobotData(this, out, profile);
        } else if (uri.endsWith("kfcscdata.html")) {
            requestType = 250;
            targetPage = "kfcscdata.html";
            profile.setRequestType(requestType);
            report = new KFCrobotScriptData(this, null, profile);
        } else if (uri.endsWith("kyopalert.html")) {
            requestType = 170;
            targetPage = "kyopalert.html";
            profile.setRequestType(requestType);
            report = new KFCprocessAlerts(this, out, profile);
        } else if (uri.endsWith("kfcvuser.html")) {
            requestType = 180;
            targetPage = "kfcvuser.html";
            profile.setRequestType(requestType);

            if (signOnType == 2)
                report = new KFCvirtualUserPDA(this, out, profile);
            else if (signOnType == 3)
                report = new KFCvirtualUserPalm(this, out, profile);
            else if (signOnType == 4)
                report = new KFCvirtualUserPocketPC(this, out, profile);
                // Error
            else {
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for virtual user Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }
        } else if (uri.endsWith("kfcdelvuser.html")) {
            requestType = 185;
            targetPage = "kfcdelvuser.html";
            profile.setRequestType(requestType);
            if (signOnType == 2)
                report = new KFCdeleteVusersPDA(this, out, profile);

            else if (signOnType == 3)
                report = new KFCdeleteVusersPalm(this, out, profile);
            else if (signOnType == 4)
                report = new KFCdeleteVusersPocketPC(this, out, profile);
                // Error
            else {
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for Delete virtual user Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }

        } else if (uri.endsWith("kfcdelvuserrpt.html")) {
            requestType = 190;
            targetPage = "kfcdelvuserrpt.html";
            profile.setRequestType(requestType);

            if (signOnType == 2)
                report = new KFCdeleteVuserSubscriptionPDA(this, out, profile);
            else if (signOnType == 3)
                report = new KFCdeleteVuserSubscriptionPalm(this, out, profile);
            else if (signOnType == 4)
                report = new KFCdeleteVuserSubscriptionPocketPC(this, out, profile);
                // Error
            else {
                debugLog(profile.getSessionId(), 1, methodName, "Error: Invalid process type for Delete virtual subscription user Request for " + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }

        } else if (uri.endsWith("kfcbyurls.html")) {
            if (signOnType == 1) {
                report = new KFCbyURLReportBrowser(this, out, profile);
                report.writeReport(null, ServerHostName);
                return;
            } else {    // Error
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for Menu report Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }
        } else if (uri.endsWith("kfcavabylocs.html")) {
            if (signOnType == 1) {
                report = new KFCavaByLocsReportBrowser(this, out, profile);
                report.writeReport(null, ServerHostName);
                return;
            } else {    // Error
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for Menu report Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }
        } else if (uri.endsWith("kfcrspbylocs.html")) {
            if (signOnType == 1) {
                report = new KFCrsptimeByLocsReportBrowser(this, out, profile);
                report.writeReport(null, ServerHostName);
                return;
            } else {    // Error
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for Menu report Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }
        } else if (uri.endsWith("kfcsegbylocs.html")) {
            if (signOnType == 1) {
                report = new KFCsegmentByLocsReportBrowser(this, out, profile);
                report.writeReport(null, ServerHostName);
                return;
            } else {    // Error
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for Menu report Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }
        } else if (uri.endsWith("kfcsegment.html")) {
            if (signOnType == 1) {
                report = new KFCsegmentReportBrowser(this, out, profile);
                report.writeReport(null, ServerHostName);
                return;
            } else {    // Error
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for Menu report Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }
        } else if (uri.endsWith("kfcurlbyloc.html")) {
            requestType = 17;
            targetPage = "kfcurlbyloc.html";
            profile.setRequestType(requestType);
            // set the request type from the last report selected
            if (profile.lastReportView == 1) {
                requestType = 13;
                profile.setRequestType(requestType);
            } else if (profile.lastReportView == 2) {
                requestType = 14;
                profile.setRequestType(requestType);
            } else if (profile.lastReportView == 3) {
                requestType = 15;
                profile.setRequestType(requestType);
            } else if (profile.lastReportView == 4) {
                requestType = 16;
                profile.setRequestType(requestType);
            } else if (profile.lastReportView == 5) {
                requestType = 17;
                profile.setRequestType(requestType);
            } else if (profile.lastReportView == 6) {
                requestType = 18;
                profile.setRequestType(requestType);
            }

            if (signOnType == 2)
                report = new KFCmenuReportsPDA(this, out, profile);
            else if (signOnType == 3)
                report = new KFCmenuReportsPalm(this, out, profile);
            else if (signOnType == 4)
                report = new KFCmenuReportsPocketPC(this, out, profile);
                // Error
            else {
                debugLog(profile.getSessionId(), 1, methodName, "Error: Invalid process type for Menu report Request for " + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }
        } else if (uri.endsWith("kfcmenusetloc.html")) {
            requestType = 200;
            targetPage = "kfcmenusetloc.html";
            profile.setRequestType(requestType);

            if (signOnType == 2)
                report = new KFCsetAndGoToPDA(this, out, profile);
            else if (signOnType == 3)
                report = new KFCsetAndGoToPalm(this, out, profile);
            else if (signOnType == 4)
                report = new KFCsetAndGoToPocketPC(this, out, profile);
                // Error
            else {
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for Set And Go Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }

        } else if (uri.endsWith("kfcconvert.html")) {
            requestType = 220;
            targetPage = "kfcconvert.html";
            profile.setRequestType(requestType);
            report = new KFCprofileUtil(this, out, profile);
        } else if (uri.endsWith("kfostatus.html")) {
            requestType = 400;
            targetPage = "kfostatus.html";
            profile.setRequestType(requestType);
            if (profile.getAppType().equals("SM3"))
                report = new KFCcurrentStatusSM3(this, out, profile);
            else
                report = new KFCmenuReportsBrowser(this, out, profile);
        } else if (uri.endsWith("kfcassignorg.html")) {
            requestType = 320;
            targetPage = "kfcassignorg.html";
            profile.setRequestType(requestType);
            if (signOnType == 2)
                report = new KFCassignOrgReportPDA(this, out, profile);
            else if (signOnType == 3)
                report = new KFCassignOrgReportPalm(this, out, profile);
            else if (signOnType == 4)
                report = new KFCassignOrgReportPocketPc(this, out, profile);
            else if (signOnType == 1)
                report = new KFCassignOrgReportBrowser(this, out, profile);
                // Error
            else {
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for Assign Org Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }
        } else if (uri.endsWith("autorobot.html")) {
            requestType = 410;
            targetPage = "autorobot.html";
            profile.setRequestType(requestType);
            report = new KFCrobotDownloadBrowser(this, out, profile);
        } else if (uri.endsWith("summary.jsp")) {
            String groupType = getFormParameter("Group", profile);
            if (groupType == null)
                groupType = "Daily";
            targetPage = new String(response.encodeURL("/summary.jsp?Group=" + groupType));
            gotoPage(targetPage, profile);
            return;
        } else if (uri.endsWith("kfcscripturl.html")) {
            if (signOnType == 1) {
                report = new KFCscriptURLBrowser(this, out, profile);
                report.writeReport(null, ServerHostName);
                return;
            } else {    // Error
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for report Request "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }
        } else if (uri.endsWith("kfcoverview.html")) {
            if (signOnType == 1) {
                report = new KFCoverviewSM3(this, out, profile);
                report.writeReport(null, ServerHostName);
                return;
            } else {    // Error
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for Menu report Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }
        } else if (uri.endsWith("kfcurlanalysis.html")) {
            if (signOnType == 1) {
                report = new KFCURLanalysisSM3(this, out, profile);
                report.writeReport(null, ServerHostName);
                return;
            } else {    // Error
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for Menu report Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }

        } else if (uri.endsWith("kfcwebbrowser.html")) {
            if (signOnType == 1) {
                report = new KFCwebBrowserRsptimeSM3(this, out, profile);
                report.writeReport(null, ServerHostName);
                return;
            } else {    // Error
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for Menu report Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }

        } else if (uri.endsWith("kfcinternet.html")) {
            if (signOnType == 1) {
                report = new KFCinternetRsptimeSM3(this, out, profile);
                report.writeReport(null, ServerHostName);
                return;
            } else {    // Error
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for Menu report Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }

        } else if (uri.endsWith("kfcwebserver.html")) {
            if (signOnType == 1) {
                report = new KFCwebServerRsptimeSM3(this, out, profile);
                report.writeReport(null, ServerHostName);
                return;
            } else {    // Error
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for Menu report Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }

        } else if (uri.endsWith("kfcbrowser.html")) {
            if (signOnType == 1) {
                report = new KFCbrowserRsptimeSM3(this, out, profile);
                report.writeReport(null, ServerHostName);
                return;
            } else {    // Error
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for Menu report Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }

        } else if (uri.endsWith("kfcheaderreq.html")) {
            if (signOnType == 1) {
                report = new KFCheaderReqSM3(this, out, profile);
                report.writeReport(null, ServerHostName);
                return;
            } else {    // Error
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for Menu report Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }

        } else if (uri.endsWith("kfcnetwork.html")) {
            if (signOnType == 1) {
                report = new KFCnetworkSM3(this, out, profile);
                report.writeReport(null, ServerHostName);
                return;
            } else {    // Error
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for Menu report Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }

        } else if (uri.endsWith("kfcvideoaudio.html")) {
            if (signOnType == 1) {
                report = new KFCvideoAudioSM3(this, out, profile);
                report.writeReport(null, ServerHostName);
                return;
            } else {    // Error
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for Menu report Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }

        } else if (uri.endsWith("kfcalert.html")) {
            if (signOnType == 1) {
                report = new KFCalertsSM3(this, out, profile);
                report.writeReport(null, ServerHostName);
                return;
            } else {    // Error
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for Menu report Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }

        } else if (uri.endsWith("kfcthroughput.html")) {
            if (signOnType == 1) {
                report = new KFCthroughputSM3(this, out, profile);
                report.writeReport(null, ServerHostName);
                return;
            } else {    // Error
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for Menu report Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }

        } else if (uri.endsWith("kfctopn.html")) {
            if (signOnType == 1) {
                report = new KFCtopNSM3(this, out, profile);
                report.writeReport(null, ServerHostName);
                return;
            } else {    // Error
                debugLog(profile.getSessionId(), 1,
                        methodName, "Error: Invalid process type for Menu report Request for "
                                + uri + " not supported.");
                sendErrorToClient("Invalid processing type ", response);
                return;
            }
        } else {
            debugLog(profile.getSessionId(), 1, methodName, "Error: Request for " + uri + " not supported.");

            return;
        }

        // Check for successful Native library load.
        if (!JNI_Lib_Loaded && profile.appType.equals("SP")) {
            if (isJavaApp)
                sendErrorToClient("JNI Library not initialized.", profile.getResponse());
            else
                report.writeErrorReport(ServerHostName, "JNI Library not initialized.", true);

            return;
        }

        profile.setReport(report);

        if (profile.lastReportRequest != requestType && requestType != 12 && requestType != 21) {
            profile.scrollContinueIdx = 0;
            debugLog(profile.getSessionId(), 2, methodName, "New entry, index reset.");
        }

        if (isJavaApp && !processJavaAppLogin(profile))
            return;

        // ----- Sign-on -----
        if (requestType == 102) {
            if (!processLogin(profile))
                return;

            if (emailPassword) {
                report.writeErrorReport(ServerHostName, getText(
                        "english", "KFCSRV018"), true);
            }
            // ----- Mail -----
        } else if (requestType == 120) {
            mail.sendMail(null, false);

        } else if (requestType == 170) {
            report.writeReport(null, request.getQueryString());

            out.println("<html>");
            out.println("<head>");
            out.println("<title>Alerts</title>");
            out.println("</head>");
            out.println("<body>");
            out.println("<b>Alerts Processed</b>");
            out.println("</body>");
            out.println("</html>");

        } else if (requestType == 110
                || requestType == 101
                || requestType == 100
                || requestType == 115
                || requestType == 130
                || requestType == 140
                || requestType == 150
                || requestType == 160
                || requestType == 250
                || requestType == 180
                || requestType == 185
                || requestType == 190
                || requestType == 200
                || requestType == 220
                || requestType == 270
                || requestType == 280
                || requestType == 290
                || requestType == 300
                || requestType == 300
                || requestType == 400
                || requestType == 410
                || requestType == 310) {
            // Pages that are written without a collector request.
            report.writeReport(null, ServerHostName);
            return;

        } else if (requestType == 320) {
            if (!report.processRequest(null, 0))
                report.writeErrorReport(ServerHostName, "Request failed.", true);

        } else if (requestType == 8 ||
                requestType == 9 ||
                requestType == 260 ||
                requestType == 13 ||
                requestType == 14 ||
                requestType == 15 ||
                requestType == 17 ||
                requestType == 16 ||
                requestType == 12 ||
                requestType == 21 ||
                requestType == 18) {
            // Reports that process their own collector request.

            String hostname = getCollectorHost(profile.getOrganization());

            if (hostname == null) {
                if (isJavaApp)
                    sendErrorToClient(getText(language, "KFCSRV020"), profile.getResponse());
                else
                    report.writeErrorReport(ServerHostName, getText(
                            language, "KFCSRV020", profile.getOrganization()), true);
                return;
            }

            if (!report.processRequest(hostname, Integer.parseInt(getCollectorPort(profile.getOrganization())))) {
                if (isJavaApp)
                    sendErrorToClient(getText(language, "KFCSRV021"), profile.getResponse());
                else
                    report.writeErrorReport(ServerHostName, getText(language, "KFCSRV021"), true);
            }

        } else {

            // Get the hostname of the collector for the user's Organization.
            String hostname = getCollectorHost(profile.getOrganization());

            if (hostname == null) {
                report.writeErrorReport(ServerHostName, getText(
                        language, "KFCSRV020", profile.getOrganization()), true);
                return;
            }

            String port_num = getCollectorPort(profile.getOrganization());

            KFCconnect connect;

            connect = new KFCconnect(this, hostname, Integer.parseInt(port_num));

            if (connect.getErrors()) {
                report.writeErrorReport(ServerHostName, getText(language, "KFCSRV019"), true);
                return;
            }

            int idx = profile.scrollAmount;

            if (profile.getSignOnType() != 3 && requestType == 12)
                idx = 1;

            if( profile.getSignOnType() == 1 )
                idx = profile.scrollContinueIdx = 0;

            if ((buffer = buildRequest(requestType,
                    profile.selectedLocation, profile.selectedURL, null,
                    idx, profile.scrollContinueIdx, NativeDebug, profile)) == null) {
                report.writeErrorReport(ServerHostName, getText(language, "KFCSRV022"), true);
                return;
            }

            // Send a message and wait for a response from the server.
            connect.sendRequest(buffer);

            if ((response_buffer = connect.getResponse()) != null) {
                report.writeReport(response_buffer, ServerHostName);
            } else {
                report.writeErrorReport(ServerHostName, getText(language, "KFCSRV023"), true);
            }

        }
        debugLog(profile.getSessionId(), 2, methodName, "doGetExit:");
    }
}
