import java.io.File;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.ServletRequest;

/**
 * An instance holds the two name tables and the load message for one page. processRequest fills
 * the tables before it calls writeReport, so the page writers only read what the collector reply
 * put there.
 */
public class KFCmanageURLReportBrowser extends KFCmanageURLReport
{
    
    /**
     * Request parameter names and form field names. A constant only takes effect where a generated
     * form emits the same name that a process method reads back on the next request.
     */
    private static String TRANSACTION_NAME        = "name";
    private static String TRANSACTION_DESCRIPTION = "description";
    private static String TRANSACTION_ACTION      = "action";
    private static String TRANSACTION_ACTIVATE    = "activate";
    private static String TRANSACTION_SELECTED    = "tranSelected";
    private static String TRANSACTION_DESELECTED  = "deselected";
    private static String TRANSACTION_DEACTIVATE  = "deactivate";
    private static String TRANSACTION_STATUS      = "status";
    /**
     * Matches the "?TYPE=" query parameter in every form action written below, which is how
     * processRequest learns which action to run.
     */
    private static String TRANSACTION_TYPE        = "TYPE";
    private static String TRANSACTION_CHECK       = "check";
    /**
     * monitor and nmonitor name the two image inputs in writeDisplayTransactions. A browser
     * submits an image input as name.x and name.y coordinates, which is why processScriptUpdate
     * looks for these names with ".x" appended.
     */
    private static String TRANSACTION_MONITOR     = "monitor";
    private static String TRANSACTION_NOT_MONITOR = "nmonitor";
    /**
     * purge names a plain submit button, so it arrives under its bare name with no ".x" suffix.
     */
    private static String TRANSACTION_PURGE       = "purge";
    /**
     * Must equal the name of the text input in the URLadd form written by writeAddTransactions,
     * since processUrlAdd reads the URL from it.
     */
    private static String URLNAME_PARM            = "urlname";
    private static String SAVED_SELECTED          = "savedSelected";
    private static String ITEM_SELECTED           = "itemSelected";
    private static String ITEM_DESELECTED         = "itemDeSelected";
    /**
     * Both select lists in writeDisplayTransactions carry this name. getParameterValues therefore
     * returns the picks from both columns together, and processMonitor, processNotMonitor and
     * processPurge each read that combined array.
     */
    private static String TRANSACTIONS_ACTIVE     = "activeTransactions";
    private static String TRANSACTIONS_INACTIVE   = "inactiveTransactions";
    
    /**
     * Number of entries in the last successful collector reply; set only in processRequest and
     * used there as the loop bound.
     */
    private int           transactionCount;
    private String        sessionId;
    /**
     * Text returned by processLoad. When it is non-null, displayTransactions prints it above the
     * forms; when it is null, a blank paragraph is printed instead.
     */
    private String        message;
    private String        language;
    private PrintWriter   writer;
    /**
     * Non-URL transaction names from the collector, each stored with itself as the value.
     * Hashtable keys make duplicate names collapse into one entry. Page writers also use it as a
     * membership test against directory file names.
     */
    private Hashtable     scriptTable;
    private Hashtable     UrlTable;
    private KFCservlet    servletMain;
    private KFCprofile    profile;
    
    // Constructor
    public KFCmanageURLReportBrowser(KFCservlet servlet, PrintWriter writer, KFCprofile profile)
    {
        // The same servlet, writer and profile are also kept in this class's own fields, because
        // every method here reads them directly.
        super(servlet, writer, profile);
        
        String methodName = "[KFCmanageURLReportBrowser:KFCmanageURLReportBrowser] ";
        
        this.servletMain = servlet;
        this.profile = profile;
        
        // Window to display to
        this.writer      = writer;
        
        // Should we log this message
        servletMain.debugLog(profile.getSessionId(),
                             2,
                             methodName,
                             "Entry:");

        // sessionId is cached once here; all later logging and the page lock in writePageBody use
        // this cached value.
        sessionId = profile.getSessionId();
        language = profile.getLanguage();
        // Both tables start empty and are only cleared again if writeReport catches an exception.
        // A second processRequest call on the same instance therefore adds to what the first one
        // stored.
        scriptTable = new Hashtable();
        UrlTable = new Hashtable();
        transactionCount = 0;
        // Null means no load result, so displayTransactions prints a blank paragraph until
        // processLoad sets a message.
        message = null;
        
        return;
    }
    
    // processRequest method
    public boolean processRequest(String currentHost,
                                  int    currentPort)
    {
        // Runs the requested action first, then always refreshes the lists from the collector, so
        // the page shows the state after the change.
        String methodName = "[KFCmanageURLReportBrowser:processRequest] ";
        
        servletMain.debugLog(sessionId,
                             2,
                             methodName,
                             "Entry: " + currentHost + " " + currentPort);

        // Receives the mapped collector reply; mapData fills it and the loop below reads entries
        // by index.
        KFCgetallurlsData getAllUrls = new KFCgetallurlsData(this);
        String transType = null;
        String transReference;
        KFCgetallurlsEntry getAllUrlInfo;
        boolean result = true;
        String modifyData;
        
        // Get Transaction Type
        transType = servletMain.getFormParameter(TRANSACTION_TYPE, profile);
        servletMain.debugLog(sessionId,
                2,
                methodName,
                "Transaction Type: " + transType);
        
        // Dispatch on exact, case-sensitive values: load, addurl, scriptupdate and tranupdate. Any
        // other value behaves like a missing TYPE.
        if (transType != null)
        {
            // Check Transaction Type
            if (transType.equals("load"))
            {
                // We received file to load
                message = processLoad();
            }
            else
            {
                // Check for added url
                if (transType.equals("addurl"))
                {
                    // Add the url to the list - all done
                    modifyData = processUrlAdd(currentHost, currentPort);
                    // A null from processUrlAdd (no urlname field, or processAddUrl returned null)
                    // ends the request here with true. No collector query is made and no page is
                    // written by this method.
                    if (modifyData == null)
                        return true;
                }
                else
                {
                    // Check is script transaction update
                    if (transType.equals("scriptupdate"))
                    {
                        // Process script request update - all done
                        result = processScriptUpdate(currentHost, currentPort);
                        // When the script update reports false, the method returns true at once
                        // without querying the collector or writing a page. When it reports true,
                        // the flow goes on to refresh the lists.
                        if (!result)
                            return true;
                    }
                    else
                    {
                        // Check for user request
                        if (transType.equals("tranupdate"))
                        {
                            // Process user request
                            result = processTransactionUpdate(currentHost, currentPort);
                        }
                    }
                }
            }
        }
        
        // Build & send request to collector
        KFCconnect connect = new KFCconnect(servletMain,
                                            currentHost,
                                            currentPort);
        
        // Everything from here to the report depends on a working connection; each failure branch
        // logs and sets result to false, which selects writeErrorReport at the end.
        if (!connect.getErrors())
        {
            byte[] request;
            byte[] response;
        
            // build collector request
            request = servletMain.buildRequest(9,
                                               profile.selectedLocation,
                                               null,
                                               null,
                                               0,
                                               0,
                                               servletMain.NativeDebug,
                                               profile);
            if (request != null)
            {
                // Send request to collector
                connect.sendRequest(request);
                
                // Process reply from collector
                response = connect.getResponse();
                if (response != null)
                {
                    // Process response from collector to get information
                    servletMain.debugLog(sessionId,
                                         2,
                                         methodName,
                                         "Calling JNI/URLs function for script lists.");
                    
                    // An rc of 0 is the only value treated as success; any other value logs the
                    // error and leads to the error page.
                    int rc = mapData(response, getAllUrls, 9);
                    if (rc == 0)
                    {
                        transactionCount = getAllUrls.getGetallurlsCount();
                        servletMain.debugLog(sessionId,
                                             2,
                                             methodName,
                                             "Transaction Count: " + transactionCount);

                        for (int i = 0; i < transactionCount; i++)
                        {
                            getAllUrlInfo = getAllUrls.getGetallurlsData(i);
                            transReference = getAllUrlInfo.getTransactionName(servletMain);
                            servletMain.debugLog(sessionId,
                                                 2,
                                                 methodName,
                                                 "Transaction Name: " + transReference);

                            if (transReference.startsWith("http://") ||
                                transReference.startsWith("https://"))
                            {
                                // Both tables are keyed by the removeHTTPtag form of the name.
                                // That is the same form later compared with
                                // removeHTTPtag(profile.selectedURL) and with directory file
                                // names.
                                String URLname = new String(removeHTTPtag(transReference));
                                UrlTable.put(URLname, URLname);
                            }
                            else
                            {
                                String scriptName = new String(removeHTTPtag(transReference));
                                scriptTable.put(scriptName, scriptName);
                            }
                            
                            // Output tracking information to debug log
                            servletMain.debugLog(sessionId,
                                                 1,
                                                 methodName,
                                                 "Tran Name: " + getAllUrlInfo.getTransactionName(servletMain));
                        }
                    }
                    else
                    {
                        servletMain.debugLog(sessionId,
                                             1,
                                             methodName,
                                             "Error: JNI/TRANSACTION");
                        result = false;
                    }
                 }
                 else
                 {
                     servletMain.debugLog(sessionId,
                                          1,
                                          methodName,
                                          "Failed to process response from Collector.");
                     result = false;
                 }
            }
            else
            {
                // Unable to build message
                servletMain.debugLog(sessionId,
                                     1,
                                     methodName,
                                     "Failed to build Collector request message.");
                result = false;
            }
        }
        else
        {
            // Unable to connect to collector - return error
            servletMain.debugLog(sessionId,
                                 1,
                                 methodName,
                                 "Failed to connect to collector.");
            result = false;
        }
        
        // Success writes the full page; any failure writes a single error page using the text for
        // key KFCSCS021. Both paths return the same result value.
        if (result)
        {
            // Build the html report
            writeReport(null, servletMain.ServerHostName);
        }
        else
        {
            // Unable to call collector - report error message
            writeErrorReport(currentHost, 
                             servletMain.getText(language, "KFCSCS021"),
                             false);
        }
        
        return result;
    }
    
    // processUrlAdd method
    private String processUrlAdd(String currentHost, int currentPort)
    {
        // Returns the urlname parameter as processAddUrl leaves it, or null when the form sent no
        // urlname. processRequest treats null as the end of the request.
        String methodName = "[KFCmanageURLReportBrowser:processUrlAdd] ";
        
        servletMain.debugLog(sessionId,
                             2,
                             methodName,
                             null);
        
        // Parse the response to get parameter values 
        String UrlName = servletMain.getFormParameter(URLNAME_PARM, profile);
        servletMain.debugLog(sessionId,
                             2,
                             methodName,
                             "URL Name: " + UrlName);
        
        // Check if a url name was given
        if (UrlName != null)
        {
            // Process the add url request
            UrlName = processAddUrl(UrlName, currentHost, currentPort);
        }
        
        return UrlName;
    }   

    // processScriptUpdate method
    private boolean processScriptUpdate(String currentHost, int currentPort)
    {
        String methodName = "[KFCmanageURLReportBrowser:processScriptUpdate] ";
        
        servletMain.debugLog(sessionId,
                             2,
                             methodName,
                             null);
        
        // Stays true when none of the three buttons was pressed, so an empty script update counts
        // as success.
        boolean result = true;
        
        // Image inputs submit under name.x and name.y, hence the ".x" suffix for the two arrow
        // buttons. The purge button is a plain submit and is read by its bare name.
        String Monitor      = servletMain.getFormParameter(TRANSACTION_MONITOR + ".x",  profile);
        String NotMonitor   = servletMain.getFormParameter(TRANSACTION_NOT_MONITOR + ".x",  profile);
        String Purge        = servletMain.getFormParameter(TRANSACTION_PURGE,  profile);
        
        servletMain.debugLog(sessionId,
                             2,
                             methodName,
                             "Monitor: " + Monitor);
        servletMain.debugLog(sessionId,
                             2,
                             methodName,
                             "Not Monitor: " + NotMonitor);
        servletMain.debugLog(sessionId,
                             2,
                             methodName,
                             "Purge: " + Purge);

        // Do not process until prior transaction is complete
        synchronized(servletMain.getTransactionSync(profile.getSessionId()))
        {
            // Only one action runs per request. Monitor wins over NotMonitor, which wins over
            // Purge, if several names are present.
            if (Monitor != null)
            {
                // Process monitor request
                result = processMonitor(currentHost, currentPort);
            }
            else if (NotMonitor != null)
            {
                result = processNotMonitor(currentHost, currentPort);
            }
            else if (Purge != null)
            {
                result = processPurge(currentHost, currentPort);
            }
        }

        return result;
    }   
    
    private boolean processMonitor(String currentHost, int currentPort)
    {
        String methodName = "[KFCmanageURLReportBrowser:processMonitor] ";
        
        servletMain.debugLog(sessionId,
                             2,
                             methodName,
                             null);
        
        boolean result = true;
        
        // Values from both selects named activeTransactions, in submission order. Null means
        // nothing was selected, which leaves result true.
        String[] Selected_Script_Groups = ((ServletRequest)profile.getRequest()).getParameterValues(TRANSACTIONS_ACTIVE);
        
        if (Selected_Script_Groups != null)
        {
            // Calls processScriptSelect for each selected name and stops at the first failure.
            // Names after a failing one are not processed, and names before it stay processed.
            for(int i = 0; i < Selected_Script_Groups.length; i++)
            {
                servletMain.debugLog(sessionId,
                        2,
                        methodName,
                        "Script Name: " + Selected_Script_Groups[i]);
                
                // Process SelectedGroups
                result = processScriptSelect(currentHost, Selected_Script_Groups[i], currentPort);
                if (!result)
                    return result;
            }
        }
        
        return result;
    }
    
    private boolean processNotMonitor(String currentHost, int currentPort)
    {
        String methodName = "[KFCmanageURLReportBrowser:processNotMonitor] ";
        
        servletMain.debugLog(sessionId,
                             2,
                             methodName,
                             null);

        boolean result = true;
        String transName = null;

        // Same combined selection as processMonitor, read from both lists.
        String[] Selected_Script_Groups = ((ServletRequest)profile.getRequest()).getParameterValues(TRANSACTIONS_ACTIVE);
        
        if (Selected_Script_Groups != null)
        {
            for(int i = 0; i < Selected_Script_Groups.length; i++)
            {
                servletMain.debugLog(sessionId,
                        2,
                        methodName,
                        "Script Name: " + Selected_Script_Groups[i]);

                // processRemoveTransaction signals failure by returning null rather than false.
                // The first null stops the loop and makes the whole request report false.
                transName = processRemoveTransaction(Selected_Script_Groups[i], currentHost, currentPort);
                if (transName == null)
                {
                    result = false;
                    break;
                }
            }
        }

        return result;
    }
    
    private boolean processPurge(String currentHost, int currentPort)
    {
        String methodName = "[KFCmanageURLReportBrowser:processPurge] ";
        
        servletMain.debugLog(sessionId,
                             2,
                             methodName,
                             null);
        
        boolean result = true;
        
        // Same combined selection again; each name is passed to processScriptPurge.
        String[] Selected_Script_Groups = ((ServletRequest)profile.getRequest()).getParameterValues(TRANSACTIONS_ACTIVE);
        
        if (Selected_Script_Groups != null)
        {
            // Like processMonitor, it stops at the first name whose purge fails and returns false.
            for(int i = 0; i < Selected_Script_Groups.length; i++)
            {
                servletMain.debugLog(sessionId,
                        2,
                        methodName,
                        "Script Name: " + Selected_Script_Groups[i]);
                
                // Process SelectedGroups
                result = processScriptPurge(currentHost, Selected_Script_Groups[i], currentPort);
                if (!result)
                    return result;
            }
        }
        
        return result;
    }
    
    // processTransactionUpdate method
    private boolean processTransactionUpdate(String currentHost, int currentPort)
    {
        String methodName = "[KFCmanageURLReportBrowser:processTransactionUpdate] ";
        
        servletMain.debugLog(sessionId,
                             2,
                             methodName,
                             null);
        
        // Reads the checked radio button named action. The value is null when no radio was
        // checked, and it is passed on to processTransactionSelect unchanged.
        String tranToProcess = servletMain.getFormParameter(TRANSACTION_ACTION, profile);
        servletMain.debugLog(sessionId,
                             2,
                             methodName,
                             "Selected Transaction: " + tranToProcess);
        
        return (processTransactionSelect(currentHost, tranToProcess, currentPort));
    }
    
    // writeReport method
    public boolean writeReport(byte[] data, String currentHost)
    {
        // Always returns true, even when page writing throws, and ignores the data argument.
        // currentHost is only logged.
        String methodName = "[KFCmanageURLReportBrowser:writeReport] ";
        
        servletMain.debugLog(sessionId,
                             2,
                             methodName,
                             "Entry: " + currentHost);
        
        try
        {
            // Write the header, page body, & trailer to browser
            writeHeader(null, servletMain.getText(language, "KFCSCS005"), servletMain.getText(language, "KFCSCS005"), null);
            writePageBody();
            writeTrailer();
        }
        catch (Exception e)
        {
            // On any exception both tables are emptied, so a later render from this instance
            // starts without names.
            scriptTable.clear();
            UrlTable.clear();
    
            e.printStackTrace();
            servletMain.debugLog(sessionId,
                    2,
                    methodName,
                    "Entry: " + e.getMessage());
        }
            
        return(true);
    }
    
    // writePageBody method
    private void writePageBody()
    {
        // Chooses what the right-hand column lists. It passes the organization's script directory
        // and its file names when that directory exists and is not empty; otherwise it passes null
        // for both.
        String methodName = "[KFCmanageURLReportBrowser:writePageBody] ";
        
        servletMain.debugLog(sessionId,
                2,
                methodName,
                null);
        
        // Synchronize access to the report
        synchronized(servletMain.getTransactionSync(sessionId))
        {
           
            // The context path is joined directly to "script" with no separator between them.
            String scriptName = servletMain.getContextPath(sessionId) + "script";
            servletMain.debugLog(sessionId,
                    2,
                    methodName,
                    "Script Directory Name: " + scriptName);

            File scriptDir = new File(scriptName);
            if (scriptDir.exists())
            {
                // The organization name is added after the platform file separator. For example, a
                // context path of /ctx/ with organization org1 on a "/" system gives
                // /ctx/script/org1.
                scriptName = servletMain.getContextPath(sessionId) + "script" + System.getProperty("file.separator") + profile.getOrganization();
                servletMain.debugLog(sessionId,
                        2,
                        methodName,
                        "Org Directory Name: " + scriptName);
                
                File ScriptDirectory = new File(scriptName);
                if (ScriptDirectory.exists())
                {
                    // File.list() is called again at 524, so the names passed on come from a
                    // second read of the directory.
                    if (ScriptDirectory.list().length != 0)
                    {
                        displayTransactions(scriptName, ScriptDirectory.list());
                    }
                    else
                    {
                        displayTransactions(null, null);
                    }
                }
                else
                {
                displayTransactions(null, null);
                }
            }
            else
            {
                displayTransactions(null, null);
            }
        }
    }  
    
    /**
     * Writes the message line, then the add-URL and load forms, then the two-column transaction
     * table, in that order. Exceptions are logged and the rest of this section is skipped.
     */
    private void displayTransactions(String scriptDirectory, String[] scriptList)
    {
        String methodName = "[KFCmanageURLReportBrowser:displayTransactions] ";
        
        servletMain.debugLog(sessionId,
                2,
                methodName,
                null);
        
        try
        {
            if (message != null)
            {
                // The message is written into the page as-is, without escapeHtml.
                writer.println("<p align=\"center\"><font face=\"arial\" size=\"3\"><b>" + message + "</b></font>");
            }
            else
            {
                writer.println("<p align=\"center\">&nbsp;");
            }
            
            // write the table
            writeAddTransactions();
            writeDisplayTransactions(scriptDirectory, scriptList);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            servletMain.debugLog(sessionId,
                                 2,
                                 methodName,
                                 "Error; "  + e.getMessage());
        }

    }

    // addScripts Method
    private void addScripts(String scriptDirectory, String[] scriptList)
    {
        String methodName = "[KFCmanageURLReportBrowser:addScripts] ";
        
        servletMain.debugLog(sessionId,
                             2,
                             methodName,
                             null);
        
        int        i = 0;

        try
        {
            if (scriptList != null)
            {
                writer.println("<form name=\"ScriptUpdate\"action=" + 
                               profile.getResponse().encodeURL("/KFCservlet/kfcurls.html?TYPE=scriptupdate") + 
                               "method=\"POST\">");
               
                writer.println("<input type=\"hidden\" name=\"SIGNONTYPE\" value=\"IEWEBMON\">");
                writer.println("<table border=4 cellspacing=0 cellpadding=0>");
                writer.println("<caption align=\"center\"><b><font face=\"arial\" size=3>" + servletMain.getText(language, "KFCSCS002") + "</b><font><caption>");
                writer.println("<tr bgcolor=\"ECECFF\">");
                writer.println("<th>" + servletMain.getText(language, "KFCSCS023") + "</th>");
                writer.println("<th>" + servletMain.getText(language, "KFCSCS006") + "</th>");
                writer.println("<th>" + servletMain.getText(language, "KFCSCS007") + "</th>");
                writer.println("<th>" + servletMain.getText(language, "KFCSCS018") + "</th>");
                writer.println("</tr>");
                
                int i_active = 0;
                int i_inactive = 0;
                // write the transaction lines
                for(int j = 0; j < scriptList.length; j++)
                {
                    // A directory file counts as a URL row only when its exact name is a key in
                    // scriptTable. It is marked active only when it also equals
                    // removeHTTPtag(profile.selectedURL).
                    String sc = (String)scriptTable.get(scriptList[j]);
                    boolean isAUrl = false;
                    boolean isActive = false;
                    if (sc != null)
                    {
                        isAUrl = true;
                        servletMain.debugLog(sessionId,
                                             2,
                                             methodName,
                                             "Script name: " + sc + "  Selected: " + removeHTTPtag(profile.selectedURL));
                        if (sc.equals(removeHTTPtag(profile.selectedURL)))
                        {
                            isActive = true;
                        }
                    }

                    // Build the rows using HTML options
                    writeScriptData(j, scriptList[j], "NA", isActive, isAUrl);
                }

                writer.println("</table>");

                // Add buttons for Monitor, Not Monitor and Purge
                writer.println("<p align=\"center\">");
                writer.println("<input type=\"submit\" name=\"" + TRANSACTION_MONITOR +
                               "\"" + " value=\"" + servletMain.getText(language, "KFCSCS011") + "\">");
                writer.println("<input type=\"submit\" name=\""+ TRANSACTION_NOT_MONITOR +
                               "\"" + " value=\"" + servletMain.getText(language, "KFCSCS024") + "\">");
                writer.println("<input type=\"submit\" name=\"" + TRANSACTION_PURGE +
                               "\"" + " value=\"" + servletMain.getText(language, "KFCSCS025") + "\">");

                writer.println("</form>");
                writer.println("<br>");
            }
            else
            {
                    // write message saying there are no transactions 
                    writer.println("<table cellspacing=10 cellpadding=6>");
                    writer.println("<tr>");
                    writer.println("<td align=\"center\">");
                    writer.println("<p><font face=\"arial\" size=\"3\" color=\"maroon\">" + servletMain.getText(language, "KFCSCS001"));
                    writer.println("</td></tr></table>");
                    writer.println("<br>");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            servletMain.debugLog(sessionId,
                                 2,
                                 methodName,
                                 "Error; "  + e.getMessage());
        }
        return;
    }
    
    // writeScriptData Method
    private void writeScriptData(int row, String name, String status, boolean isActive, boolean isAUrl)
    {
        String methodName = "[KFCmanageURLReportBrowser:writePageLine] ";
        
        // Escaping once here covers both uses of name, the checkbox value attribute and the
        // visible cell. status is written unescaped.
        name = escapeHtml(name);
        
        servletMain.debugLog(sessionId,
                             2,
                             methodName,
                             null);
        
        writer.println("<tr>");
        writer.println("<td align=\"center\">");    
    
        writer.println("<input type=\"checkbox\" name=\"" + TRANSACTION_CHECK + 
                       "\" value=\"" + name + "\"" +
                       ">" +
                       "</td>");

        if (isAUrl == true || isActive == true)
        {
            writer.println("<td align=\"center\">");
            writer.println("<p><font face=\"Arial\" size=\"2\">" + name + "</font></td>");
            writer.println("<td align=\"center\">");
            writer.println("<p><font face=\"Arial\" size=\"2\">" + status + "</font></td>");
            writer.println("<td align=\"center\">");
            writer.println("<p><font face=\"Arial\" size=\"2\">" + servletMain.getText(language, "KFCSCS003") + "</font></td>"); // Yes
        }
        else
        {
            writer.println("<td align=\"center\">");
            writer.println("<p><font face=\"Arial\" size=\"2\">" + name + "</font></td>");
            writer.println("<td align=\"center\">");
            writer.println("<p><font face=\"Arial\" size=\"2\">" + status + "</font></td>");
            writer.println("<td align=\"center\">");
            writer.println("<p><font face=\"Arial\" size=\"2\">" + servletMain.getText(language, "KFCSCS016") + "</font></td>"); // No
        }
        writer.println("</tr>");
        
        return;
    }
    
    /**
     * Writes a radio-button form that posts TYPE=tranupdate and lists every name from both tables
     * in sorted order. The radio name is action, which processTransactionUpdate reads back. If
     * both tables are empty, it writes the text for key KFCSCS014 instead.
     */
    private void addTransactions()
    {
        String methodName = "[KFCmanageURLReportBrowser:addTransactions] ";
        
        servletMain.debugLog(sessionId,
                             2,
                             methodName,
                             null);
        
        int        cnt = 0;

        try
        {
            // Sized to hold both tables exactly, which is the length addToTransactionTable needs
            // to fill every slot.
            String scriptList[] = new String[UrlTable.size() + scriptTable.size()];
            if (scriptList.length != 0) 
            {
                addToTransactionTable(scriptList);
                
                // Hashtable enumeration order is unspecified, so the names are sorted to give a
                // stable list. String sorting compares UTF-16 code units, so "Zeta" sorts before
                // "alpha".
                Arrays.sort(scriptList);
                
                writer.println("<form name=\"UrlUpdate\"action=" + 
                               profile.getResponse().encodeURL("/KFCservlet/kfcurls.html?TYPE=tranupdate") + 
                               "/" +
                               "method=\"POST\">");
                
                writer.println("<input type=\"hidden\" name=\"SIGNONTYPE\" value=\"IEWEBMON\">");
                writer.println("<table border=4 cellspacing=0 cellpadding=0>");
                writer.println("<caption align=\"center\"><b><font face=\"arial\" size=3>" + servletMain.getText(language, "KFCSCS015") + "</b><font><caption>");
                
                writer.println("<tr bgcolor=\"ECECFF\">");
                writer.println("<th>" + servletMain.getText(language, "KFCSCS003") + "</th>");
                writer.println("<th>" + servletMain.getText(language, "KFCSCS006") + "</th>");
                writer.println("</tr>");

                String currScript = removeHTTPtag(profile.selectedURL); 
                
                // write the table
                for(int j = 0; j < scriptList.length; j++)
                {
               
                    String sc = scriptList[j];
                    String scText = escapeHtml(sc);
                    writer.println("<tr>");
                    writer.println("<td align=\"center\">");
                    // Only the name equal to removeHTTPtag(profile.selectedURL) gets the checked
                    // attribute and bold text, so at most one radio starts selected.
                    if (sc.equals(removeHTTPtag(profile.selectedURL)))
                    {
                        writer.println("<input type=\"radio\" name=\"" + TRANSACTION_ACTION + 
                                       "\"" + " value=\"" + scText + "\"" + " checked" +
                                       "></td>");
                        writer.println("<td align=\"center\">");
                        writer.println("<p><font face=\"Arial\" size=\"2\"><b>" + scText + "</b>" + "</font></td>");
                    }
                    else
                    {
                        writer.println("<input type=\"radio\" name=\"" + TRANSACTION_ACTION + 
                                       "\"" + " value=\"" + scText + "\"" +
                                       " ></td>");
                        writer.println("<td align=\"center\">");
                          writer.println("<p><font face=\"Arial\" size=\"2\">" + scText + "</font></td>");
                    }
                    writer.println("</tr>");
                    
                    // cnt counts the rows written and equals scriptList.length after the loop.
                    cnt++;
                }
    
                writer.println("</table>");
                
                writer.println("<p align=\"center\">");
                writer.println("<input type=\"submit\" value=\"" + servletMain.getText(language, "KFCSCS017") + "\">");
                
                writer.println("</form>");
            }
            else
            {
                writer.println("<table cellspacing=10 cellpadding=6>");
                writer.println("<tr>");
                writer.println("<td align=\"center\">");
                writer.println("<p><font face=\"arial\" size=\"3\" color=\"maroon\">" + servletMain.getText(language, "KFCSCS014"));
                writer.println("</td></tr></table>");
            }
            // Closes the center, div and BLOCKQUOTE that writeAddTransactions opened, in both
            // branches.
            writer.println("</center>");
            writer.println("</div>");
            writer.println("</BLOCKQUOTE>");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            servletMain.debugLog(sessionId,
                    2,
                    methodName,
                    "Error; "  + e.getMessage());
        }
        return;
        
    }

    /**
     * Copies every UrlTable value and then every scriptTable value into scriptList. The array must
     * have at least the combined size, or the copy throws ArrayIndexOutOfBoundsException. For
     * example, UrlTable {a} and scriptTable {b, c} fill three slots with a first and then b and c
     * in enumeration order. Callers sort afterwards.
     */
    private void addToTransactionTable(String[] scriptList)
    {
        String methodName = "[KFCmanageURLReportBrowser:addToTransactionTable] ";
        
        servletMain.debugLog(sessionId,
                             2,
                             methodName,
                             null);
        
        int nextEntry = 0;
    
        Enumeration tranEnum = UrlTable.elements();
        while(tranEnum.hasMoreElements())
        {
            String tran = (String)tranEnum.nextElement();
        
            scriptList[nextEntry] = new String(tran);
            nextEntry++;
        }
        
        tranEnum = scriptTable.elements();
        while(tranEnum.hasMoreElements())
        {
            String sc = (String)tranEnum.nextElement();
        
            scriptList[nextEntry] = new String(sc);
            servletMain.debugLog(sessionId,
                    2,
                    methodName,
                    "Adding script " + sc);
            nextEntry++;
        }
        
        return;
    }
    
    private void writeDisplayTransactions(String scriptDirectory, String[] scriptList)
    {
        String methodName = "[KFCmanageURLReportBrowser:writeDisplayTransactions] ";
        
        servletMain.debugLog(sessionId,
                             2,
                             methodName,
                             null);
        
        int actionTable = 0;
        try
        {
                // Write JavaScrip validation
                writer.println("<script language=\"JavaScript1.2\">");
                writer.println("function confirmDeleteURL()");
                writer.println("{");
                writer.println("    var transString;");
                writer.println("    var ask = false;");
                writer.println("    for (var i = 0; i<UrlUpdate.activeTransactions[0].length; i++)");
                writer.println("    {");
                writer.println("        if (UrlUpdate.activeTransactions[0].options[i].selected == true)");
                writer.println("        {");
                writer.println("            transString = new String(UrlUpdate.activeTransactions[0].options[i].value);");
                writer.println("            var newString = transString.toUpperCase();");
                writer.println("            if (newString.indexOf(\".TBS\") < 0)");
                writer.println("            {");
                writer.println("                ask = true");
                writer.println("            }");
                writer.println("         }");
                writer.println("    }");
                writer.println("    if (ask == true)");
                writer.println("        return window.confirm(\"" + servletMain.getText(language, "KFCSCL012") + "\");");
                writer.println("    return true;");
                writer.println("}    ");
                writer.println("</script>");

                // write the table
                writer.println("<table border=\"1\" width=\"80%\" height=\"1\" bordercolor=\"#A0B8C8\">");
                writer.println("<tr>");
                // Show Active transactions
                writer.println("<td width=\"45%\" height=\"38\" bgcolor=\"#A0B8C8\" align=\"center\"><b><font face=\"arial\" size=2>Currently Active Transactions</font></b></td>");
                writer.println("<td width=\"10%\" height=\"38\"  bgcolor=\"#A0B8C8\" align=\"center\"></td>");
                // Show transactions
                writer.println("<td width=\"45%\" height=\"38\" bgcolor=\"#A0B8C8\" align=\"center\" valign=\"middle\"><b><font face=\"arial\" size=2>" + servletMain.getText(language, "KFCSCS002") + "</font></b></td>");
                writer.println("</tr>");
                writer.println("<tr>");
                // Holds every name from both tables; its length decides both whether the form is
                // opened and whether the left list is drawn.
                String scriptTrans[] = new String[UrlTable.size() + scriptTable.size()];
                // The form opens only when there is something to show in either column. It posts
                // TYPE=scriptupdate and runs confirmDeleteURL before sending.
                if (scriptTrans.length != 0 ||
                    scriptList != null)
                {
                    writer.println("<form name=\"UrlUpdate\"action=/KFCservlet/kfcurls.html?TYPE=scriptupdate onsubmit=\"return confirmDeleteURL();\" method=\"POST\">");
                    writer.println("<input type=\"hidden\" name=\"SIGNONTYPE\" value=\"IEWEBMON\">");
                }
                writer.println("<td width=\"45%\" height=\"153\" valign=\"middle\" align=\"center\">");
                if (scriptTrans.length != 0)
                {
                    // The left column shows every collector name from both tables in sorted order,
                    // escaped for both the option value and its text.
                    addToTransactionTable(scriptTrans);
                    
                    Arrays.sort(scriptTrans);
                    
                    writer.println("<select style=\"width: 325\" name=\"" + TRANSACTIONS_ACTIVE + "\" size=\"10\" multiple=\"\">");
                    for(int j = 0; j < scriptTrans.length; j++)
                    {
                        String sc = scriptTrans[j];
                        String scText = escapeHtml(sc);
                        writer.println("<option value=\"" + scText + "\">" + scText + "</option>");
                    }
                    writer.println("</select>");
                }
                else
                {
                    // write message saying there are no transactions 
                    writer.println("<p><font face=\"arial\" size=\"3\" color=\"maroon\">" + servletMain.getText(language, "KFCSCS014"));
                }
                writer.println("</td>");
                writer.println("<td width=\"10%\" valign=\"middle\" align=\"center\" height=\"153\">");
                // Both arrows are image inputs. Clicking one sends monitor.x or nmonitor.x, which
                // is how processScriptUpdate tells them apart.
                writer.println("<input type=\"image\" img border=\"0\" name=\"" + TRANSACTION_MONITOR +
                               "\"" + " src=\"" +
                               "/candlebrowser/images/" + "arrow_left.gif\">");
                writer.println("<p>");
                writer.println("<input type=\"image\" img border=\"0\" name=\"" + TRANSACTION_NOT_MONITOR +
                               "\"" + " src=\"" +
                               "/candlebrowser/images/" + "arrow_right.gif\">");
                writer.println("</td>");
                writer.println("<td width=\"45%\" height=\"153\" valign=\"middle\" align=\"center\">");
                // The right column lists directory files that are not keys in scriptTable. Files
                // the collector already reports are only logged, so a name appears in at most one
                // of these two places.
                if (scriptList != null)
                {
                    writer.println("<select name=\"" + TRANSACTIONS_ACTIVE + "\" size=\"10\" multiple=\"multiple\" style=\"width: 325\">");
    
                    for(int j = 0; j < scriptList.length; j++)
                    {
                        String sc = (String)scriptTable.get(scriptList[j]);
                        if (sc != null)
                        {
                            servletMain.debugLog(sessionId,
                                                 2,
                                                 methodName,
                                                 "Script name: " + sc);
                        }
                        else
                        {
                            String scText = escapeHtml(scriptList[j]);
                            writer.println("<option value=\"" + scText + "\">" + scText + "</option>");
                        }
                    }
                    writer.println("</select>");
                    // Add button for Purge
                    writer.println("<input type=\"submit\" name=\"" + TRANSACTION_PURGE +
                                   "\"" + " value=\"" + servletMain.getText(language, "KFCSCS025") + "\">");
                }
                else
                {
                    // write message saying there are no transactions 
                    writer.println("<p><font face=\"arial\" size=\"3\" color=\"maroon\">" + servletMain.getText(language, "KFCSCS001"));
                }
                writer.println("</td>");
                writer.println("</form>");
                writer.println("</tr>");
                // Close the table
                writer.println("</table>");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            servletMain.debugLog(sessionId,
                                 2,
                                 methodName,
                                 "Error; "  + e.getMessage());
        }
        return;
    }

    /**
     * Escapes &, <, >, " and ', so a name can sit in a double- or single-quoted attribute or in
     * element text without ending it. For example, a<b & 'c' becomes a&lt;b &amp; &#39;c&#39;. A
     * null input returns null.
     */
    private static String escapeHtml(String text)
    {
        if (text == null)
            return null;
        // The initial capacity equals the input length, which is exact when nothing needs
        // escaping. Each escaped character adds 3 to 5 characters, and the buffer grows as needed.
        StringBuffer out = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            switch (c)
            {
                case '&':  out.append("&amp;");  break;
                case '<':  out.append("&lt;");   break;
                case '>':  out.append("&gt;");   break;
                case '"':  out.append("&quot;"); break;
                case '\'': out.append("&#39;");  break;
                default:   out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * Writes client-side checks and two forms. URLadd posts the urlname field with TYPE=addurl,
     * which processUrlAdd handles; ScriptLoad posts a multipart file upload with TYPE=load, which
     * processLoad handles.
     */
    private void writeAddTransactions()
    {
        String methodName = "[KFCmanageURLReportBrowser:writeAddTransactions] ";
        
        servletMain.debugLog(sessionId,
                             2,
                             methodName,
                             null);
        
        // checkURLSpace rejects an empty URL (text for key KFCSCS004) or one containing a space
        // (key KFCSCS027). Because onsubmit calls it without returning its value, cancelling
        // relies on window.event.returnValue being left false.
        writer.println("<script language=\"JavaScript1.2\">");
        writer.println("function checkURLSpace()");
        writer.println("{");
        writer.println("    var  cnt;");
        writer.println("    window.event.returnValue = false;");
        writer.println("    if(URLadd.urlname.value == \"\")");
        writer.println("    {");
        writer.println("        window.alert(\"" + servletMain.getText(language, "KFCSCS004") + "\");");
        writer.println("    }");
        writer.println("    else if (URLadd.urlname.value.indexOf(\" \") >= 0)");
        writer.println("        window.alert(\"" + servletMain.getText(language, "KFCSCS027") + "\");");
        writer.println("    else");
        writer.println("    {");
        writer.println("        window.event.returnValue = true;");
        writer.println("    }");
        writer.println("}");
        // checkScriptSpace rejects an empty file name (key KFCSCL008) and otherwise lets
        // checkSuffix decide through window.event.returnValue.
        writer.println("function checkScriptSpace()");
        writer.println("{");
        writer.println("    var  cnt;");
        writer.println("    window.event.returnValue = false;");
        writer.println("    if(ScriptLoad.FileName.value == \"\")");
        writer.println("    {");
        writer.println("        window.alert(\"" + servletMain.getText(language, "KFCSCL008") + "\");");
        writer.println("    }");
        writer.println("    else");
        writer.println("    {");
        writer.println("        cnt = checkSuffix();");
        writer.println("        window.event.returnValue = cnt;");
        writer.println("    }");
        writer.println("}");
        // checkSuffix splits the file name on dots and accepts only a last piece of exactly tbs or
        // TBS. For example, "a.page.tbs" is accepted, "a.Tbs" is rejected, and "login" with no dot
        // yields "login", which is rejected.
        writer.println("function checkSuffix()");
        writer.println("{");
        writer.println("    var fileString;");
        writer.println("    var fileSuffix;");
        writer.println("    var i;");
        writer.println("    fileString = ScriptLoad.FileName.value.split( \".\" );");
        writer.println("    i = fileString.length - 1;");
        writer.println("    fileSuffix = fileString[i];");
        writer.println("    if(fileSuffix == \"tbs\" ||");
        writer.println("       fileSuffix == \"TBS\")");
        writer.println("    {");
        writer.println("        return true;");
        writer.println("    }");
        writer.println("    else");
        writer.println("    { ");
        writer.println("        window.alert(\"" + servletMain.getText(language, "KFCSCL009") + "\");");
        writer.println("        return false;");
        writer.println("    }");
        writer.println("}       ");
        writer.println("function resetForm(sub)");
        writer.println("{");
        writer.println("    document.forms[sub].reset();");
        writer.println("}");
        writer.println("</script>");
        
        writer.println("<form name=\"URLadd\"");
        writer.println("      action=\"/KFCservlet/kfcurls.html?TYPE=addurl\"");
        writer.println("      onsubmit=\"checkURLSpace();\"");
        writer.println("      method=\"POST\">");
        writer.println("<input type=\"hidden\" name=\"SIGNONTYPE\" value=\"IEWEBMON\">");
        writer.println("<BLOCKQUOTE>");
        writer.println("<div align=\"center\">");
        writer.println("<center>");
        // This table starts inside the URLadd form and is closed at 1115 inside the ScriptLoad
        // form, so the two forms share one layout table.
        writer.println("<TABLE cellspacing=6 cellpadding=6><td align=\"right\">");
        writer.println("<p align=\"right\">");
        writer.println("<font face=\"Arial\" size=\"2\"><b>" + servletMain.getText(language, "KFCSCS008") + "</b></font>");
        writer.println("</td>");
        writer.println("<td align=\"left\">");
        writer.println("<input type=\"text\" name=\"urlname\" size=40>");
        writer.println("</td>");
        writer.println("<td>");
        writer.println("<p align=\"center\">");
        writer.println("<input type=\"submit\" value=\"" + servletMain.getText(language, "KFCSCS013") + "\" background=\"blue\">");
        writer.println("<!--input border=\"0\" src=\"" + servletMain.getText(language, "KFCCOM004") +
                       "\" name=\"I1\" width=\"74\" height=\"25\" type=\"image\"-->");
                      
        writer.println("</td>");
        writer.println("</tr>");
        writer.println("</form>");
        
        writer.println("<form name=\"ScriptLoad\" ");
        writer.println("      enctype=\"multipart/form-data\" ");
        writer.println("      action=\"/KFCservlet/kfcurls.html?TYPE=load\" ");
        writer.println("      onsubmit=\"checkScriptSpace();\"");
        writer.println("      method=\"POST\">");
        writer.println("<input type=\"hidden\" name=\"SIGNONTYPE\" value=\"IEWEBMON\">");
        writer.println("<TR>");
        writer.println("<TD ALIGN=\"right\">");
        writer.println("<p align=\"right\">");
        writer.println("<font face=\"Arial\" size=\"2\"><b>" + servletMain.getText(language, "KFCSCL011") + "</b></font>");
        writer.println("</TD>");
        writer.println("<TD align=\"right\">");
        writer.println("<p align=\"left\">");
        writer.println("<INPUT TYPE=\"file\" NAME=\"FileName\" SIZE=30>");
        writer.println("");
        writer.println("</TD>");
        writer.println("<TD>");
        writer.println("<p align=\"center\">");
        writer.println("<input type=\"submit\" value=\"" + servletMain.getText(language, "KFCSCS012") + "\">");
        writer.println("<!--input border=\"0\" src=\"" + servletMain.getText(language, "KFCCOM002") +
                       "\" name=\"I1\" width=\"74\" height=\"25\" type=\"image\" -->");
                      
        writer.println("</TD>");
        writer.println("</TR>");
         // Ends the table opened at 1074; the center, div and BLOCKQUOTE opened above are left
         // open here.
         writer.println("</table>");
        writer.println("</FORM>");
        
    return;
    }
  
}
