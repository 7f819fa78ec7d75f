/*
 * Runs the account-management page for sysadmins and organization administrators. writeReport
 * checks the caller's role, cleans and validates the form fields, and lets processForm add or
 * delete one account. It then has buildCustomerList collect the accounts the caller may see and
 * writes the add and delete forms. Accounts are profile files under KFCservlet.configPath: an add
 * creates the active profile file and stores a new profile, while a delete renames the active
 * profile to its pending name and removes or renames dependent profiles. The form values and
 * adminCount live in fields, so writeReport must fill them before processForm and
 * buildCustomerList read them.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Properties;
import java.util.Vector;

/**
 * Admin task to add or remove organization/users.
 */
public class KFCmanageCustomers extends KFCreport
{
	/**
	 * Field names shared by the generated HTML and the parameters read back in writeReport: the
	 * add form posts ADDUSER, USERORG and ADD, and the delete form posts REMUSER.
	 */
	private static final String FORM_PARAM_ADD_USER = "ADDUSER";
	private static final String FORM_PARAM_USER_ORG = "USERORG";
	private static final String FORM_PARAM_REM_USER = "REMUSER";
	private static final String FORM_PARAM_ADD = "ADD";
	private static final String FORM_PARAM_ADD_ADMIN = "ADDADMIN";


    // local variables to dialog data
    private PrintWriter writer;
    private KFCservlet  servletMain;
    private KFCprofile  profile;
    /**
     * Cleaned form values set in writeReport and read by processForm and buildCustomerList; each
     * stays null when its field was not submitted.
     */
    private String      parmAddUser    = null;
    private String      parmUserOrg    = null;
    private String      parmDeleteUser = null;
    private String      parmAddButton  = null;
    /**
     * Keys of the form user_org from buildCustomerList; each becomes an option value of the delete
     * list, so it comes back as parmDeleteUser and processForm appends ".ini" to find the profile.
     */
    private Vector      workList       = null;
    /**
     * Counts administrator profiles that deleteBasicUsers finds in the organization being deleted,
     * and processForm reads it afterwards; it is only ever incremented, so calls on the same
     * object add up.
     */
    private int         adminCount     = 0;

    // Constructor
    public KFCmanageCustomers(KFCservlet servletTmp, PrintWriter writerTmp,
                              KFCprofile profileTmp)
    {
        // The servlet, writer and profile are also kept in this class's own fields because every
        // method below uses them directly.
        super(servletTmp, writerTmp, profileTmp);
        String debugMsg = "[KFCmanageCustomers:KFCmanageCustomers] ";
        servletMain = servletTmp;
        profile     = profileTmp;
        servletMain.debugLog(profile.getSessionId(), 2, debugMsg, "Entry:");
        writer      = writerTmp;
    }

    /**
     * Returns true after writing a page, including the error pages for refused access or bad
     * input, and false when processForm or buildCustomerList fails; aData is not used here.
     */
    public boolean writeReport(byte[] aData, String serverName)
    {
        String debugMsg = "[KFCmanageCustomers:writeReport] ";
        servletMain.debugLog(profile.getSessionId(), 2, debugMsg, "Entry: serverName<" + serverName + ">");

        String            titleStr     = "All Accounts";


        // Only sysadmin or administrator profiles get past this point; anyone else gets an error
        // page, and the method still returns true.
        if ((!profile.sysadmin) && (!profile.administrator)) {
            writeErrorReport(serverName,"Administrators only can access customer accounts.",false);
            return(true);
        }

        // Log form parameters for debugging
        servletMain.printFormParms(profile);

        // Obtain form parameters
        parmAddUser    = servletMain.getFormParameter(FORM_PARAM_ADD_USER, profile);
        parmUserOrg    = servletMain.getFormParameter(FORM_PARAM_USER_ORG, profile);
        parmAddButton  = servletMain.getFormParameter(FORM_PARAM_ADD, profile);

        parmDeleteUser = servletMain.getFormParameter(FORM_PARAM_REM_USER, profile);


        // An administrator's organization always comes from the session profile and replaces any
        // submitted USERORG, so every add or delete check uses their own organization.
        if (profile.administrator)
          parmUserOrg = profile.organization;

        // The cleaned value replaces the raw one, so later steps use exactly what passed
        // validateInput.
        if (parmAddUser != null) {
            String tmpStr = servletMain.cleanInput(parmAddUser);
            parmAddUser   = tmpStr;
            if (servletMain.validateInput(tmpStr) == false) {
                writeErrorReport(serverName,"Invalid User Name. Please try again.",false);
                return(true);
            }
        }
        if (parmUserOrg != null) {
            // lowercase the organization string
            String tmpStr = servletMain.cleanInput(parmUserOrg.toLowerCase());
            parmUserOrg   = tmpStr;
            if (servletMain.validateInput(tmpStr) == false) {
                writeErrorReport(serverName,"Invalid Organization Name. Please try again.",false);
                return(true);
            }
        }

        // Only a sysadmin can get here without an organization, because an administrator's
        // parmUserOrg was just set from the profile; an add without an organization is refused.
        if ((profile.sysadmin) && (parmAddUser != null) && (parmUserOrg == null)) {
            writeErrorReport(serverName,"Organization Name Required. Please try again.",false);
            return(true);
        }


        // processForm returns 0 for success or no request, 1 when the account exists, 2 when a
        // pending delete exists, and -1 for other failures; any nonzero code shows an error page
        // and returns false.
        int rc = processForm();
        if (rc != 0) {
            String errStr = null;
            switch (rc) {
                case 1:
                    errStr = "Add request failed because user existed.";
                    break;
                case 2:
                    errStr = "Outstanding delete request exist for this user.";
                    break;
                case -1:
                default:
                    errStr = "Request failed, rc=" + rc;
                    break;
            }  // end switch
            writeErrorReport(serverName,errStr,false);
            return(false);
        }


        // The list is built after processForm, so it reads the profile directory as this request's
        // add or delete left it; on failure no page is written.
        if (!buildCustomerList()) {
            return(false);
        }

        // Construct list of organizations into dialog.
        if (profile.sysadmin)
          titleStr = "All Admin Accounts";
        writeHeader (null,"accounts",titleStr,null);


        // Display the organization for non-sysadmin users
        if(profile.sysadmin != true)
          writer.println ("<center><b>" + profile.organization + "</b></center><br>");

        // Both forms submit by GET back to the same page, with the URL passed through encodeURL so
        // the session can travel in the URL if needed.
        writer.println ("<form method=\"GET\" action=\"" +
                           profile.getResponse().encodeURL("/KFCservlet/" + "kfccustmgm.html") + "\">");
        writer.println (" <div align=left>");
        writer.println ("\t<b>Add Account</b><br>");
        writer.println ("\tUser:<input type=\"TEXT\" name=\"" + FORM_PARAM_ADD_USER + "\" size=\"32\"><br>");
        // Only a sysadmin gets an organization field; an administrator's organization is taken
        // from the profile when the form is submitted.
        if (profile.sysadmin)
            writer.println ("\tOrganization:<input type=\"TEXT\" name=\"" + FORM_PARAM_USER_ORG + "\" size=\"32\"><br>");
        writer.println ("  <small>* Note:  The initial password will be the same as the Account name.</small><br>");
        writer.println ("\t<input type=\"SUBMIT\" value=\"Add\" name=\"" + FORM_PARAM_ADD + "\">");
        writer.println (" </div>");
        writer.println ("</form>");

        writer.println ("<form method=\"GET\" action=\"" +
                           profile.getResponse().encodeURL("/KFCservlet/" + "kfccustmgm.html") + "\">");
        writer.println (" <div align=left>");
        writer.println ("\t<b>Select Account to Delete</b><br>");
        writer.println ("\t<select name=\"" + FORM_PARAM_REM_USER + "\" size=3>");
        // Each option posts its user_org key, e.g. REMUSER=jdoe_sales; an administrator sees the
        // user name read from key + ".ini", while a sysadmin sees the raw key.
        for (int i = 0; i < workList.size(); i++)
        {
            String workStr = (String)workList.elementAt(i);
            servletMain.debugLog(profile.getSessionId(), 2, debugMsg, "[" + i + "] " + workStr);
            String dispStr = workStr;
            if (profile.sysadmin == false) {
            	dispStr = servletMain.getUserFromProfile(workStr + ".ini");
            }

            writer.println ("<option value=\"" + workStr + "\"><font size=2>" + dispStr+ "</font>");
        }
        writer.println ("\t</select><br>");
        displaySpace();
        writer.println ("  <input type=\"SUBMIT\" value=\"Delete\">");

        // writeTrailer runs before the delete form closes, so whatever a subclass writes there
        // ends up inside that form.
        writeTrailer();

        writer.println (" </div>");
        writer.println ("</form>");

        writer.println ("<left>");
        writer.println ("</left>");
        writer.println ("</body>");
        writer.println ("</html>");
        return(true);
    }

    /**
     * Chooses one operation from the form fields, builds the active and pending profile names for
     * the target account, then checks and changes files; returns 0 when done or when no user was
     * given, 1 or 2 for add and delete conflicts, and -1 otherwise.
     */
    public int processForm()
    {
        String debugMsg = "[KFCmanageCustomers:processForm] ";
        servletMain.debugLog(profile.getSessionId(), 2, debugMsg, "Entry:");


        int operation = 0;
        String workOrg = null;
        String workUser = null;
        boolean  adminFlag = false;

        // Determine which request is being processed.
        workUser  = parmAddUser;
        workOrg   = parmUserOrg;

        // An add is recognised by ADDUSER alone. The Add button gives operation 1, and a
        // sysadmin's add is always turned into operation 2 with the admin flag set. A non-sysadmin
        // add without the button leaves operation 0, which reaches the default case and returns
        // -1.
        if (parmAddUser != null) {
          if (parmAddButton != null) {
            operation = 1;
            servletMain.debugLog(profile.getSessionId(), 2, debugMsg,
                  "Adding user " + parmAddUser + " Org " + parmUserOrg);
          }
          if (this.profile.sysadmin) {
            operation = 2;
            adminFlag = true;
            servletMain.debugLog(profile.getSessionId(), 2, debugMsg,
                "Adding admin " + parmAddUser + " Org " + parmUserOrg);
          }
        }
        else if (parmDeleteUser != null) {
          // The delete key is the user_org string from the list, so the user and organization are
          // read from the profile named key + ".ini" and replace the add values.
          workUser  = servletMain.getUserFromProfile(parmDeleteUser + ".ini");
          workOrg   = servletMain.getOrgFromProfile(parmDeleteUser + ".ini");
          operation = 3;

          servletMain.debugLog(profile.getSessionId(), 2, debugMsg,
                  "Deleting user " + workUser + " Org " + workOrg);

          // Administrators may only delete accounts of their own organization.
          if (profile.administrator &&
              ((workOrg == null) || (parmUserOrg == null) || !parmUserOrg.equalsIgnoreCase(workOrg)))
          {
              servletMain.debugLog(profile.getSessionId(), 1, debugMsg,
                      "Error: user " + workUser + " Org " + workOrg + " not in organization " + parmUserOrg);
              return(-1);
          }

        }


        // Build full qualified profile name
        if (workUser == null)
            return(0);
        File profileFile = null;
        File pendingFile = null;


        // The false flag gives the active profile name and the true flag the name of a profile
        // waiting to be deleted; the checks below test both.
        String activeName = servletMain.buildProfileName(workUser, workOrg, false);
        String workName = servletMain.buildProfileName(workUser, workOrg, true);

        // File(String) throws NullPointerException for a null path, which is how a null name from
        // buildProfileName turns into -1 here.
        try
        {
            profileFile = new File(activeName);
        }
        catch (NullPointerException e)
        {
            servletMain.debugLog(profile.getSessionId(), 1, debugMsg, "Error: " + e);
            return(-1);
        }

        try
        {
            pendingFile = new File(workName);
        }
        catch (NullPointerException e)
        {
            servletMain.debugLog(profile.getSessionId(), 1, debugMsg, "Error: " + e);
            return(-1);
        }

        // Switch on current operation.
        switch (operation)
        {
            // Add Account
            case 1: // Basic
            case 2: // Administrator

                // Check if account exists, can not add if existed
                if (profileFile.exists())
                {
                    servletMain.debugLog(profile.getSessionId(), 1, debugMsg, "Error: user " + parmAddUser +
                                "existed.");
                    return(1);
                }

                // Check if profile exists but waiting to be deleted.
                // Can not add user until delete processed.
                if (pendingFile.exists())
                {
                    servletMain.debugLog(profile.getSessionId(), 1, debugMsg, "Warning: delete of user " +
                                parmAddUser + "in progress.");
                    return(2);
                }

                try
                {
                    profileFile.createNewFile();
                }
                catch (IOException e)
                {
                    servletMain.debugLog(profile.getSessionId(), 1, debugMsg, "Error: " + e);
                    return(-1);
                }

                // Now create user
                if (!createUser(parmAddUser,adminFlag,parmUserOrg))
                {
                    return(-1);
                }

                break;

            // Delete Account
            case 3:

                // Check if profile is already waiting to be deleted.
                if (pendingFile.exists())
                {
                    servletMain.debugLog(profile.getSessionId(), 1, debugMsg, "Warning: delete of user " +
                                workUser + "in progress.");
                    return(2);
                }

                // rename original file to exclude from menu
                boolean statusX = profileFile.renameTo(pendingFile);
                // If the rename fails, -1 is returned before any dependent profiles are touched.
                if (!statusX)
                {
                    servletMain.debugLog(profile.getSessionId(), 1, debugMsg, "Error: File rename to " +
                        workName + " failed.");
                    return(-1);
                }

                // remove Basic WebSM users
                if (this.profile.sysadmin)
                {
                    // A sysadmin deleting an administrator also clears out the organization's
                    // other profiles through deleteBasicUsers, which also fills adminCount; an
                    // administrator deleting an account removes only that account's virtual-user
                    // profiles.
                    if (!deleteBasicUsers(workUser,workOrg))
                    {
                        servletMain.debugLog(profile.getSessionId(), 1, debugMsg, "Error: " + "removing Basic users.");
                        return(-1);
                    }
                }
                else
                {
                    // remove the virtual users of this account
                    if (!deleteVirtualUsers(workUser,workOrg))
                    {
                        servletMain.debugLog(profile.getSessionId(), 1,
                                         debugMsg, "Error: removing virtual users for " + workUser);
                        return(-1);
                    }
                }

                // If sysadmin and no administrators remain, notify Collector
                servletMain.debugLog(profile.getSessionId(), 2,
                                     debugMsg, "sysadmin=" + this.profile.sysadmin + " adminCount=" + adminCount);
                // adminCount is zero here only when deleteBasicUsers found no profile in the
                // organization with CUSTOMER_ADMIN set to YES.
                if (this.profile.sysadmin && (adminCount == 0))
                {
                    notifyCollectorOfDelete(workOrg);
                }

                break;
            // Reached with operation 0, when a user name arrived without a matching add request.
            default:
                servletMain.debugLog(profile.getSessionId(), 1, debugMsg, "Error: invalid operation " +
                                    operation);
                return(-1);
        }

        return(0);
    }

    /**
     * Fills a new profile with defaults: the password is the account name, the timeout is 1800,
     * the scroll amount is 10 and the contact fields are empty. aAdmin becomes the administrator
     * flag, and the result is whatever writeStoredProfile reports.
     */
    public boolean createUser(String aUserName, boolean aAdmin, String aOrg)
    {
        String debugMsg = "[KFCmanageCustomers:createUser] ";
        servletMain.debugLog(profile.getSessionId(), 2, debugMsg, "Entry: " + aUserName + " " + aOrg + " " + aAdmin);

        KFCprofile newProfile = new KFCprofile(servletMain);

        // initial password is the account name
        newProfile.userName = aUserName;
        newProfile.userpwd  = aUserName;
        newProfile.organization = aOrg;
        newProfile.administrator = aAdmin;
        newProfile.sessionTimeout = 1800;
        newProfile.scrollAmount = 10;
        newProfile.mobile   = "";
        newProfile.email    = "";
        newProfile.selectedURL  = "";
        newProfile.profileName = servletMain.buildProfileName(aUserName, aOrg, false);
        if (!servletMain.writeStoredProfile(newProfile))
        {
            return(false);
        }

        return(true);
    }


    /**
     * Virtual users are tied to their owner by the parent name user_org; for example, user jdoe in
     * organization sales gives "jdoe_sales". Each matching entry's file under configPath is
     * deleted, and the first failure stops the method with false.
     */
    public boolean deleteVirtualUsers(String aUserName, String aOrgName)
    {
        String debugMsg = "[KFCmanageCustomers:deleteVirtualUsers] ";
        servletMain.debugLog(profile.getSessionId(), 2, debugMsg, "Entry: " + aUserName + " " + aOrgName);

        KFCvirtualUser virtualProfileList = new KFCvirtualUser(servletMain, writer, profile);
        int            count              = 0;

        // We have to identify all virtual users for this user and delete it
        String parentName = aUserName + "_" + aOrgName;
        if (!virtualProfileList.buildVirtualProfileList(parentName))
            return(false);

        // Get number of established virtual user profiles
        count = virtualProfileList.getListCount();
        servletMain.debugLog(profile.getSessionId(), 2, debugMsg, "count=" + count);

        // Delete every virtual profile owned by this account
        for (int i = 0; i < count; i++)
        {
            KFCvirtualUserEntry virtualEntry = virtualProfileList.getListData(i);
            // Check info against the current profile
            if (virtualEntry.parentName.equals(parentName))
            {
                servletMain.debugLog(profile.getSessionId(), 2, debugMsg, "Removing V-User <" +
                        virtualEntry.vUserName + ">");
                File profFile = null;
                try
                {
                    profFile = new File(KFCservlet.configPath + virtualEntry.profileName);
                }
                catch (NullPointerException e)
                {
                    servletMain.debugLog(profile.getSessionId(), 1, debugMsg, "Error: " + e);
                    return(false);
                }
                try
                {
                    boolean status = profFile.delete();
                    if (!status)
                    {
                        servletMain.debugLog(profile.getSessionId(), 1, debugMsg, "Error: " +
                                "deleting " + this.profile);
                        return(false);
                    }
                }
                catch (SecurityException e)
                {
                    servletMain.debugLog(profile.getSessionId(), 1, debugMsg, "Error: " + e);
                    return(false);
                }
            }
        }

        return(true);
    }

    /**
     * Works in two passes. First it scans every .ini profile in configPath that belongs to
     * aOrgName, skips sysadmin and the caller, counts administrators into adminCount and collects
     * the others. Then, only if no administrator was found, it deletes the collected vuser
     * profiles and renames the rest from .ini to .del.
     */
    public boolean deleteBasicUsers(String aUserName, String aOrgName)
    {
        String debugMsg = "[KFCmanageCustomers:deleteBasicUsers] ";
        servletMain.debugLog(profile.getSessionId(), 2, debugMsg, "Entry: " + aUserName + " " + aOrgName);

        Vector renameList = new Vector(10,10);

        File fileList = null;

        try
        {
            fileList = new File(KFCservlet.configPath);
        }
        catch (NullPointerException e)
        {
            servletMain.debugLog(profile.getSessionId(), 1, debugMsg, "Error: " + e);
            return(false);
        }

        // Get list of all files in document root directory
        File fileArray[] = fileList.listFiles();
        if (fileArray == null)
        {
            servletMain.debugLog(profile.getSessionId(), 1, debugMsg, "Error: getting file list.");
            return(false);
        }

        // For all profiles except sysadmin...
        for (int i = 0; i < fileArray.length; i++)
        {
            String fileName = fileArray[i].getName();
            if (fileName.endsWith(".ini"))
            {
                String workUser = servletMain.getUserFromProfile(fileName);
                String workOrg = servletMain.getOrgFromProfile(fileName);
                servletMain.debugLog(profile.getSessionId(), 2, debugMsg, "[" + i + "] fileName=" + fileName +
                            " workUser=" + workUser + " workOrg=" + workOrg);

                // The organization is compared exactly, case included, unlike the case-insensitive
                // check in processForm.
                if (!workUser.equals("sysadmin") && !workUser.equals(this.profile.userName)
                    && (aOrgName.equals(workOrg)))
                {
                    boolean adminFlag = false;
                    Properties profileData = new Properties();
                    FileInputStream propertyFile = null;
                    try
                    {
                        propertyFile = new FileInputStream(KFCservlet.configPath + fileName);
                        profileData.load(propertyFile);
                        propertyFile.close();
                    }
                    catch (FileNotFoundException e)
                    {
                        servletMain.debugLog(profile.getSessionId(), 1, debugMsg, "Error: " + e);
                        return(false);
                    }
                    catch (IOException e)
                    {
                        servletMain.debugLog(profile.getSessionId(), 1, debugMsg, "Error: " + e);
                        return(false);
                    }
                    // Only a CUSTOMER_ADMIN value of YES, in any case, marks an administrator; a
                    // missing key counts as non-admin here, whereas buildCustomerList fails on it.
                    String adminStr = profileData.getProperty("CUSTOMER_ADMIN");

                    if (adminStr != null)
                    {
                        if (adminStr.equalsIgnoreCase("YES"))
                        {
                            adminFlag = true;
                            adminCount++;
                        }
                    }

                    // If Sysadmin then leave administrators out of the list
                    if(!(this.profile.sysadmin && adminFlag))
                    {
                        renameList.addElement(KFCservlet.configPath +
                        fileName);
                    }
                 }
            }
        }
        // If any administrator remains in the organization, the method returns success with
        // nothing renamed or deleted.
        if (adminCount > 0)
            return(true);

        // Rename profiles
        File workFile = null;
        File newFile = null;
        for (int i = 0; i < renameList.size(); i++)
        {
            String workName = (String)renameList.elementAt(i);
            servletMain.debugLog(profile.getSessionId(), 2, debugMsg, "[" + i + "] processing " + workName);

            try
            {
                workFile = new File(workName);
            }
            catch (NullPointerException e)
            {
                servletMain.debugLog(profile.getSessionId(), 1, debugMsg, "Error: " + e);
                return(false);
            }

            // Profiles whose file name starts with vuser are deleted outright; a failed delete is
            // only logged and the loop goes on.
            if (workFile.getName().startsWith("vuser"))
            {
                try
                {
                    boolean status = workFile.delete();
                    if (!status)
                    {
                        servletMain.debugLog(profile.getSessionId(), 1, debugMsg, "Error: " +
                            "failed to delete " + workName);
                    }
                }
                catch (SecurityException e)
                {
                    servletMain.debugLog(profile.getSessionId(), 1, debugMsg, "Error: " + e);
                    return(false);
                }
            }
            else
            {
                // build the pending-delete name of the profile
                int eod = workName.lastIndexOf(".ini");
                // For example, a path ending in "bob.ini" becomes one ending in "bob.del"; the
                // scan only collected names ending in ".ini", so lastIndexOf finds that suffix.
                workName = workName.substring(0,eod);
                workName = workName + ".del";

                servletMain.debugLog(profile.getSessionId(), 2, debugMsg, "Renaming file to " + workName);

                // rename original file and add it to the list of accounts to be deleted
                try
                {
                    newFile = new File(workName);
                    boolean existStatus = newFile.exists();
                    // If the .del file already exists, the .ini file is left in place and the loop
                    // moves on without failing.
                    if (existStatus)
                    {
                        servletMain.debugLog(profile.getSessionId(), 2, debugMsg, "File " +
                            workName + " existed.");
                        continue;
                    }
                }
                catch (NullPointerException e)
                {
                    servletMain.debugLog(profile.getSessionId(), 1, debugMsg, "Error: " + e);
                    return(false);
                }

                try
                {
                    // A failed rename stops the remaining renames and returns false.
                    boolean status = workFile.renameTo(newFile);
                    if (!status)
                    {
                        servletMain.debugLog(profile.getSessionId(), 1, debugMsg, "Error: File rename to " +
                            workName + " failed.");
                        return(false);
                    }
                }
                catch (SecurityException e)
                {
                    servletMain.debugLog(profile.getSessionId(), 1, debugMsg, "Error: " + e);
                    return(false);
                }

                servletMain.debugLog(profile.getSessionId(), 2, debugMsg, "Profile renamed to " + newFile);
            }
        }

        servletMain.debugLog(profile.getSessionId(), 2, debugMsg, "Exit: adminCount=" + adminCount);
        return(true);
    }

    /**
     * Rebuilds workList from the non-vuser .ini profiles in configPath, skipping sysadmin and the
     * caller's own profile; it returns false on the first profile that cannot be read or lacks
     * CUSTOMER_ADMIN.
     */
    public boolean buildCustomerList()
    {
        String debugMsg = "[KFCmanageCustomers::buildCustomerList] ";
        servletMain.debugLog(profile.getSessionId(), 2, debugMsg, "Entry: " + parmUserOrg);


        File fileList = null;


        // Create a new vector to store file names
        workList = new Vector(10,10);

        try
        {
            fileList = new File(KFCservlet.configPath);
        }
        catch (NullPointerException e)
        {
            servletMain.debugLog(profile.getSessionId(), 1, debugMsg, "Error: " + e);
            return(false);
        }

        // Get list of all files in document root directory
        File fileArray[] = fileList.listFiles();
        if (fileArray == null)
        {
            servletMain.debugLog(profile.getSessionId(), 1, debugMsg, "Error: getting file list.");
            return(false);
        }

        // Extract profile file names
        for (int i = 0; i < fileArray.length; i++)
        {
            String fileName = fileArray[i].getName();
            if (!fileName.startsWith("vuser") && fileName.endsWith(".ini"))
            {
                String workUser = servletMain.getUserFromProfile(fileName);
                String workOrg = servletMain.getOrgFromProfile(fileName);

                servletMain.debugLog(profile.getSessionId(), 2, debugMsg, "USER[" + workUser + "] organization[" +
                                workOrg + "]");


                if (!workUser.equals("sysadmin") &&
                    !workUser.equals(profile.userName))
                {
                    try
                    {
                        Properties profileData = new Properties();
                        FileInputStream propertyFile = null;
                        try
                        {
                            propertyFile = new FileInputStream(KFCservlet.configPath + fileName);
                            profileData.load(propertyFile);
                            propertyFile.close();
                        }
                        catch (FileNotFoundException e)
                        {
                            servletMain.debugLog(profile.getSessionId(), 1, debugMsg, "Error: " + e);
                            return(false);
                        }
                        catch (IOException e)
                        {
                            servletMain.debugLog(profile.getSessionId(), 1, debugMsg, "Error: " + e);
                            return(false);
                        }

                        String adminStr = profileData.getProperty("CUSTOMER_ADMIN");
                        if (adminStr == null)
                        {
                            servletMain.debugLog(profile.getSessionId(), 1, debugMsg, "Error: CUSTOMER_ADMIN missing.");
                            return(false);
                        }
                        boolean administrator = false;
                        if (adminStr.equalsIgnoreCase("YES"))
                            administrator = true;

                        // Sysadmin only lists administrators.
                        // Admin's only list non-admin accounts in the same organization.
                        if ((profile.sysadmin == false || administrator == true) &&
                            ((profile.administrator == false) || ((parmUserOrg.equalsIgnoreCase(workOrg)) && (administrator == false))))
                        {
                            try
                            {
                                // The user_org key matches the form processForm expects back from
                                // the delete list.
                                workList.addElement(workUser + "_" + workOrg);
                            }
                            catch (ArrayIndexOutOfBoundsException e)
                            {
                                servletMain.debugLog(profile.getSessionId(), 1, debugMsg, "Error: " + e.toString());
                                return(false);
                            }
                        }
                    }
                    catch (SecurityException e)
                    {
                        servletMain.debugLog(profile.getSessionId(), 1, debugMsg, "Error: " + e);
                        return(false);
                    }
                }
            }
        }

        return(true);
    }

    /**
    Send message to Collector that the administrators of an organization
    have been deleted.
    */
    public void notifyCollectorOfDelete(String aOrganization)
    {
        // Looks up the organization's collector host and port, connects, and sends a request built
        // with 19 and the organization. A missing host, a failed connection or a null message is
        // only logged, and a port that is not a number throws NumberFormatException out of this
        // method.
        String debugMsg = "[KFCmanageCustomers::notifyCollectorOfDelete] ";
        servletMain.debugLog(profile.getSessionId(), 2, debugMsg, "Entry: " + aOrganization);

        String collectorHost = servletMain.getCollectorHost(aOrganization);
        if (collectorHost != null)
        {
            String collectorPort = servletMain.getCollectorPort(aOrganization);
            // connect to collector
            KFCconnect connection = new KFCconnect(servletMain, collectorHost, Integer.parseInt(collectorPort));
            if (connection.getErrors())
            {
                servletMain.debugLog(this.profile.getSessionId(), 1, debugMsg, "Error: failed to connect to Collector.");
                return;
            }

            // Build request message
            byte[] message = servletMain.buildRequest(19, null, null, aOrganization, 1, 0, KFCservlet.NativeDebug, profile);
            if (message == null)
            {
                servletMain.debugLog(this.profile.getSessionId(), 1, debugMsg, "Error: failed to build Collector request message.");
                return;
            }

            connection.sendRequest(message);
        }
        else
        {
            servletMain.debugLog(this.profile.getSessionId(), 1, debugMsg, "Organization " + aOrganization + " not assigned");
        }
    }
}
