/*
 * Renders the account-management HTML page and carries out the account actions posted from it.
 * writeReport drives each request: it copies the posted buttons and fields into the inherited parm
 * fields, runs a delete, update or create, loads the account names into userList, picks the
 * account to show, and then writes the scripts, the selection list, writeActionButtons and
 * writeSettingsTable. Both write methods branch on the parm fields and on the isLoginUser and
 * sysadmin flags, so they must run after writeReport has set them. Deletion renames the profile
 * file and then removes dependent profiles, and adminCount decides whether the collector is
 * notified. statusText carries each action's outcome to the page.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Properties;
import java.util.Vector;

/*
*      Browser page for managing user accounts.
*/

public class KFCmanageAccountBrowser extends KFCmanageAccount {
  /**
   * Pseudo entry that writeReport appends to userList for sysadmin logins; selecting it sets the
   * sysadmin field, which trims the form to password fields and drops the user-name check from the
   * page script.
   */
  private static final String  SYSADMIN_INI = "sysadmin_ini";
  /**
   * Placeholder shown in the password fields of an existing account. setupProfileSettings ignores
   * a password equal to it (case-insensitively), so submitting the form untouched keeps the stored
   * password; the literal "*****" written by writeSettingsTable must stay equal to this value.
   */
  protected static final String  DISPLAY_PWD = "*****";

  private PrintWriter writer;
  private KFCservlet servletMain;
  private KFCprofile profile;
  /**
   * Entries added by createUser take the form "user_org" for a sysadmin login, a plain user name
   * for other logins, and "generatedName_vname-parent" for virtual users; writeReport and
   * createUser split entries on the first "_" and "-" to recover these parts.
   */
  protected Vector  userList;                 // Vector of profile names for listbox
  /**
   * Incremented by deleteBasicUsers for each administrator profile it finds in the organization;
   * deleteUser reads it afterwards and notifies the collector only when it is still zero. It is
   * not reset inside these methods, so counts carry over within one object.
   */
  private int  adminCount;                 // Number of administrators (counted for deletion)
  /**
   * Set by createUser; after a virtual user is saved, writeReport reads its userName, which
   * createUser has replaced with the name taken from the generated profile file, and its vname to
   * build the list entry to select.
   */
  private KFCprofile newUserProfile;             // New user profile being created

  /**
   * Outcome message of the last delete, update or create; writeReport writes it HTML-escaped at
   * the top of the page, and setupProfileSettings and createUser overwrite it with the reason when
   * they fail.
   */
  protected String  statusText = "";
  /**
   * Set by writeReport when the shown account is the logged-in user; writeActionButtons then
   * leaves out the Delete button so the login cannot remove its own account from this page.
   */
  private boolean isLoginUser = false;

  private String language;
  /**
   * True when the selected list entry is SYSADMIN_INI. It differs from profile.sysadmin, which is
   * the role of the logged-in user; deleteUser and createUser also take a parameter of this name
   * that hides the field inside them.
   */
  protected boolean sysadmin;

  /*
  *   Constructor
  */
  public KFCmanageAccountBrowser(KFCservlet servletMain, PrintWriter writer, KFCprofile profile) {
    // The superclass receives the same servlet, writer and profile; the fields set below are
    // private copies used by this class's own methods.
    super(servletMain, writer, profile);

    // Prefix that identifies this method in debug-log lines; each method here builds a similar
    // tag.
    String myMod = "[KFCmanageAccountBrowser:KFCmanageAccountBrowser] ";

    this.servletMain = servletMain;
    this.profile = profile;

    this.servletMain.debugLog(this.profile.getSessionId(), 2, myMod, "Entry:");

    this.writer = writer;

    // Starts with room for 10 names and grows in steps of 10.
    userList = new Vector(10, 10);

    // Every text lookup through getText in this class uses this language, so it is fixed for the
    // lifetime of the page object.
    language = this.profile.getLanguage();

    // Stays false until writeReport finds the SYSADMIN_INI entry selected.
    sysadmin = false;
  }

  /*
  *   write user buttons
  */
  public void writeActionButtons(KFCprofile cprofile) {
    // Writes the submit buttons whose names writeReport reads back as parmUpdateUser, parmAddUser,
    // parmDeleteUser, parmSaveUser and parmCancel on the next request.
    String myMod = "[KFCmanageAccountBrowser:writeButton] ";

    servletMain.debugLog(profile.getSessionId(), 2, myMod, null);

    writer.println("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"75%\">");
    writer.println("<td>");

    // Edit mode: neither Add button was pressed in this request, so the page shows Submit, Add for
    // administrators and Delete for other users; otherwise the page is in add mode and shows Save
    // and Cancel.
    if (parmAddUser == null && parmAddVirUser == null) {
      // checkSpace is the script written by writeReport; it clears window.event.returnValue when
      // required fields are empty or the passwords differ, which keeps the form from being posted.
      writer.println("<input type=\"submit\" name=\"SUBMIT_BUTTON\" value=\"" +
        servletMain.getText(language, "KFCCOM011") + "\" onclick=\"checkSpace();\" " + "style=\"" + "background-color: #CCCCFF; color=#000080; font-size=75%; font-weight=bold" + "\">");

      // Tests the administrator flag of the profile being shown, not of the logged-in user, or
      // whether the SYSADMIN_INI entry is selected.
      if ( cprofile.administrator || sysadmin ) {
        writer.println("<input type=\"submit\" name=\"ADD_BUTTON\" value=\"" +
          servletMain.getText(language, "KFCMAC033") + "\" " + "style=\"" + "background-color: #CCCCFF; color=#000080; font-size=75%; font-weight=bold" + "\">");
      }

      // isLoginUser is decided in writeReport before this method is called, so the call order
      // there matters.
      if (!isLoginUser) {        // Delete button for other users
        // confirmDelete returns the result of a browser confirm box; returning false from onclick
        // stops the submit, so writeReport's delete branch runs only after the user agrees.
        writer.println("<input type=\"submit\" name=\"DELETE_BUTTON\" value=\"" + 
          servletMain.getText(language, "KFCCOM009") + "\" " + "onclick=\"return confirmDelete();\" " + "style=\"" + "background-color: #CCCCFF; color=#000080; font-size=75%; font-weight=bold" + "\">");
      }
    } else {
      // Save appears only when adding an ordinary user; adding a virtual user gets just the Cancel
      // button from this method.
      if (parmAddUser != null) {
        writer.println("<input type=\"submit\" " + "name=\"SAVE_BUTTON\" " + "value=\"" + 
          servletMain.getText(language, "KFCCOM010") + "\" onclick=\"checkSpace();\" " + "style=\"" + "background-color: #CCCCFF; color=#000080; font-size=75%; font-weight=bold" + "\">");
      }

      writer.println("<input type=\"submit\" " + "name=\"CANCEL_BUTTON\" " + "value=\"" +
          servletMain.getText(language, "KFCCOM008") + "\" onclick=\"history.back();\" " + "style=\"" + "background-color: #CCCCFF; color=#000080; font-size=75%; font-weight=bold" + "\">");

      // Non-sysadmin logins get their own organization as a hidden USERORG field, which
      // writeReport reads back as the organization of the new user on Save.
      if (!profile.sysadmin) {
        writer.println("<input type=\"hidden\" " + "name=\"USERORG\" " + "value=\"" + profile.organization + "\">");
      } 
    }

    writer.println("</td>");
    writer.println("</table>");
  }

  /*
  *   write alert box with settings
  */
  public void writeSettingsTable(KFCprofile cprofile) {

    // Writes the rows of the settings form filled from cprofile; which rows appear depends on
    // whether cprofile is a virtual user, on the add mode and on the sysadmin field.
    String myMod = "[KFCmanageAccountBrowser:writeSettingsTable] ";

    String desktopLocChecked = "";
    String desktopBusChecked = "";
    String desktopNoneChecked = "";
    // Radio markers start as a blank rather than empty; the selected one is replaced by "checked"
    // further down, so exactly one radio in each group is marked.
    String htmlChecked = " ";
    String textChecked = " ";
    String pdaChecked = " ";

    servletMain.debugLog(profile.getSessionId(), 2, myMod, null);

    writer.println("<table border=\"0\" cellspacing=\"2\" cellpadding=\"2\" bgcolor=\"#ffffff\" width=\"100%\">");
    writer.println("<tr bgcolor=\"eeeeee\">");

    // Any settings specific for non virtual user
    if (cprofile.vname == null) {
      writer.println("<tr>");
      writer.println("<td width=\"100%\" align=\"center\" bgcolor=\"#A0B8C8\" colspan=\"2\"><b><font face=\"Arial\" size=\"2\">" + servletMain.getText(language, "KFCMAC002") + "</b></font></td>");
      writer.println("</tr>");

      // Name
      if ((parmAddUser != null) || (parmAddVirUser != null)) {
        writer.println("<tr>");
        writer.println("<td width=\"50%\" align=\"right\" bgcolor=\"#EEEEEE\"><font face=\"Arial\" size=\"2\">* " +servletMain.getText(language, "KFCMAC021") + "</font></td>");
        writer.println("<td width=\"50%\" bgcolor=\"#EEEEEE\"><input type=\"text\" name=\"USER\" size=\"20\">");

        // Only a sysadmin login may type the organization of a new user; other logins send their
        // own organization as a hidden field.
        if (profile.sysadmin) {
          writer.println("<tr>");
          writer.println("<td width=\"50%\" align=\"right\" bgcolor=\"#EEEEEE\"><font face=\"Arial\" size=\"2\">* " +servletMain.getText(language, "KFCMAC003") + "</font></td>");
          writer.println("<td width=\"50%\" bgcolor=\"#EEEEEE\"><input type=\"text\" name=\"USERORG\" size=\"20\">");
        }
      }

      // Password
      if (parmAddVirUser == null) {
        writer.println("<tr>");
        writer.println("<td width=\"50%\" align=\"right\" bgcolor=\"#EEEEEE\"><font face=\"Arial\" size=\"2\">* " + servletMain.getText(language, "KFCMAC004") + "</font></td>");

        // Existing accounts get the placeholder, which setupProfileSettings recognises through
        // DISPLAY_PWD and skips; new accounts start with an empty field so checkSpace forces a
        // value.
        if (parmAddUser == null) {
          writer.println("<td width=\"50%\" bgcolor=\"#EEEEEE\"><input type=\"password\" name=\"PWD\" size=\"20\" value=\"*****\"> ");
        } else {
          writer.println("<td width=\"50%\" bgcolor=\"#EEEEEE\"><input type=\"password\" name=\"PWD\" size=\"20\"> ");
        }

        writer.println("</td>");
        writer.println("</tr>");

        // Confirm Password
        writer.println("<tr>");
        writer.println("<td width=\"50%\" align=\"right\" bgcolor=\"#EEEEEE\"><font face=\"Arial\" size=\"2\">* " + servletMain.getText(language, "KFCMAC020") + "</font></td>");

        if (parmAddUser == null) {
          writer.println("<td width=\"50%\" bgcolor=\"#EEEEEE\"><input type=\"password\" name=\"CONFIRM\" size=\"20\" value=\"*****\"> ");
        } else {
          writer.println("<td width=\"50%\" bgcolor=\"#EEEEEE\"><input type=\"password\" name=\"CONFIRM\" size=\"20\"> ");
        }

        writer.println("</td>");
        writer.println("</tr>");

        // Authentication Timeout
        writer.println("<tr>");
        writer.println("<td width=\"50%\" align=\"right\" bgcolor=\"#EEEEEE\"><font face=\"Arial\" size=\"2\">" + servletMain.getText(language, "KFCMAC005") + "&nbsp;</font></td>");
        writer.println("<td width=\"50%\" bgcolor=\"#EEEEEE\">");
        // The value is written as whole seconds and read back by setupProfileSettings with
        // Integer.parseInt.
        writer.println("<input type=\"text\" name=\"TIMEOUT\" size=\"5\" " + "value=\"" + cprofile.sessionTimeout + "\"><font face=\"Arial\" size=\"2\"> secs</font></td>");
        writer.println("</tr>");

        // Hidden while editing the SYSADMIN_INI entry unless an Add was pressed; the same test
        // guards the other per-user rows below.
        if ((parmAddUser != null) || !sysadmin) {
          writer.println("<tr>");
          writer.println("<td width=\"50%\" align=\"right\" bgcolor=\"#EEEEEE\"><font face=\"Arial\" size=\"2\">" + servletMain.getText(language, "KFCMAC032") + "&nbsp;</font></td>");
          writer.println("<td width=\"50%\" bgcolor=\"#EEEEEE\">");
          writer.println("<input type=\"text\" name=\"MAX_INTERVAL\" size=\"5\" " + "value=\"" +  cprofile.maxReportInterval + "\"></td>");
          writer.println("</tr>");
        }

        writer.println("<tr>");
      }
    }

    writer.println("<tr>");
    writer.println("<td width=\"100%\" align=\"center\" bgcolor=\"#A0B8C8\" bordercolor=\"#C0C0C0\"" + " colspan=\"2\"><b><font face=\"Arial\" size=\"2\" >" + servletMain.getText(language, "KFCMAC006") + "</font></b></td>");
    writer.println("</tr>");

    // E-mail address
    writer.println("<tr>");
    writer.println("<td width=\"50%\" align=\"right\" bgcolor=\"#EEEEEE\"><font face=\"Arial\" size=\"2\">* " + servletMain.getText(language, "KFCMAC007") + "</font></td>");
    writer.println("<td width=\"50%\" bgcolor=\"#EEEEEE\"><input type=\"text\" name=\"DESKTOP_MAIL\" size=\"20\" " + "value=\"" + cprofile.email + "\">");
    writer.println("</td>");
    writer.println("</tr>");

    // Mail format, desktop alert rows and thresholds are skipped for the SYSADMIN_INI entry; only
    // the e-mail row above is written for it.
    if ((parmAddUser != null) || !sysadmin) {
      servletMain.debugLog(sessionId, 2, myMod, "mailFormatType:  " + cprofile.mailFormatType);
      // Mirrors the mapping in setupProfileSettings: 2 checks HTML, 3 checks PDA, and any other
      // value, including 1, checks TEXT. For example mailFormatType 3 yields pdaChecked "checked"
      // and leaves the other two blank.
      switch (cprofile.mailFormatType) {
        case 2:
          htmlChecked = "checked"; 
          break;
        case 3:
          pdaChecked = "checked"; 
          break;
        default:
          textChecked = "checked"; 
          break;
      }

      // Mail format
      writer.println("<tr>");
      writer.println("<td width=\"50%\" align=\"right\" bgcolor=\"#EEEEEE\"><font face=\"Arial\" size=\"2\">" + servletMain.getText(language, "KFCMAC008") + "</font></td>");
      writer.println("<td width=\"50%\" bgcolor=\"#EEEEEE\">");
      writer.println("<font face=\"Arial\" size=\"2\"><input type=\"radio\" name=\"MAILFORMAT\" value=\"HTML\" " + htmlChecked + "> " + servletMain.getText(language, "KFCMAC009") + "</font>");
      writer.println("<font face=\"Arial\" size=\"2\"><input type=\"radio\" name=\"MAILFORMAT\" value=\"TEXT\" " + textChecked + "> " + servletMain.getText(language, "KFCMAC010") + "</font>");
      writer.println("<font face=\"Arial\" size=\"2\"><input type=\"radio\" name=\"MAILFORMAT\" value=\"PDA\" " + pdaChecked + "> " + servletMain.getText(language, "KFCMAC011") + "</font></td>");
      writer.println("</tr>");

      // Desktop Alert Age
      writer.println("<tr>");
      writer.println("<td width=\"50%\" align=\"right\" bgcolor=\"#EEEEEE\"><font face=\"Arial\" size=\"2\">" + servletMain.getText(language, "KFCMAC012") + "</font></td>");
      writer.println("<td width=\"50%\" bgcolor=\"#EEEEEE\">" + "<input type=\"text\" name=\"DESKTOPALERTAGE\" size=\"5\" " + "value=\"" + cprofile.desktopAlertAge + "\"><font face=\"Arial\" size=\"2\"> mins</font></td>");
      writer.println("</tr>");

      // Desktop Alert Type
      if (cprofile.alertDesktopLoc) {
        desktopLocChecked = "checked"; 
      } else {
        if (cprofile.alertDesktopBus) {
          desktopBusChecked = "checked"; 
        } else {
          desktopNoneChecked = "checked";
        }
      }

      writer.println("<tr>");
      writer.println("<td width=\"50%\" align=\"right\" bgcolor=\"#EEEEEE\"><font face=\"Arial\" size=\"2\">" + servletMain.getText(language, "KFCMAC018") + "</font></td>");
      writer.println("<td width=\"50%\" bgcolor=\"#EEEEEE\">");
      writer.println("<font face=\"Arial\" size=\"2\"><input type=\"radio\" name=\"DSKALERTTYPE\" value=\"Consensus\" " + desktopBusChecked + ">" + servletMain.getText(language, "KFCMAC013") + "</font>");
      writer.println("<font face=\"Arial\" size=\"2\"><input type=\"radio\" name=\"DSKALERTTYPE\" value=\"Location\" " + desktopLocChecked + ">" + servletMain.getText(language, "KFCMAC014") + "</font>");
      writer.println("<font face=\"Arial\" size=\"2\"><input type=\"radio\" name=\"DSKALERTTYPE\" value=\"NONE\" " + desktopNoneChecked 
        + ">" + servletMain.getText(language, "KFCMAC015") + "</font></td>");
      writer.println("</tr>");
    }

    // Any settings for non virtual user
    if ((cprofile.vname == null) && (parmAddVirUser == null)) {
      // Mobile E-mail address
      writer.println("<tr>");
      writer.println("<td width=\"50%\" align=\"right\" bgcolor=\"#EEEEEE\"><font face=\"Arial\" size=\"2\">" + servletMain.getText(language, "KFCMAC016") + "</font></td>");
      writer.println("<td width=\"50%\" bgcolor=\"#EEEEEE\"><input type=\"text\" name=\"MOBILE_MAIL\" size=\"20\" " + "value=\"" + cprofile.mobile + "\">");
      writer.println("</td>");
      writer.println("</tr>");

      if ((parmAddUser != null) || !sysadmin) {
        // Mobile Alert Age
        writer.println("<tr>");
        writer.println("<td width=\"50%\" align=\"right\" bgcolor=\"#EEEEEE\"><font face=\"Arial\" size=\"2\">" + servletMain.getText(language, "KFCMAC017") + "</font></td>");
        writer.println("<td width=\"50%\" bgcolor=\"#EEEEEE\">" + "<input type=\"text\" name=\"MOBILEALERTAGE\" size=\"5\" " + "value=\"" + cprofile.mobileAlertAge + "\"><font face=\"Arial\" size=\"2\"> mins</font></td>");
        writer.println("</tr>");

        // Mobile Alert Type
        String mobileLocChecked = "";
        String mobileBusChecked = "";
        String mobileNoneChecked = "";

        writer.println("<tr>");
        // Same priority as the desktop alert type: Location first, then Consensus, else NONE.
        if (cprofile.alertMobileLoc) {
          mobileLocChecked = "checked"; 
        } else {
          if (cprofile.alertMobileBus) {
            mobileBusChecked = "checked"; 
          } else {
            mobileNoneChecked = "checked";
          }
        }
        writer.println("<td width=\"50%\" align=\"right\" bgcolor=\"#EEEEEE\"><font face=\"Arial\" size=\"2\">" + servletMain.getText(language, "KFCMAC018") + "</td></font>");
        writer.println("<td width=\"50%\" bgcolor=\"#EEEEEE\">");
        writer.println("<font face=\"Arial\" size=\"2\"><input type=\"radio\" name=\"MOBALERTTYPE\" value=\"Consensus\" " + mobileBusChecked + ">" + servletMain.getText(language, "KFCMAC013") + "</font>");
        writer.println("<font face=\"Arial\" size=\"2\"><input type=\"radio\" name=\"MOBALERTTYPE\" value=\"Location\" " + mobileLocChecked + ">" + servletMain.getText(language, "KFCMAC014") + "</font>");
        writer.println("<font face=\"Arial\" size=\"2\"><input type=\"radio\" name=\"MOBALERTTYPE\" value=\"NONE\" " + mobileNoneChecked + ">" 
          + servletMain.getText(language, "KFCMAC015") + "</font></td>");
        writer.println("</tr>");
      }
    }   

    // Threshold rows carry the field names AVA_, RSP_, RSP_..._SCRIPT and ALR_ that
    // setupProfileSettings parses as doubles.
    if ((parmAddUser != null) || !sysadmin) {
      // Any threshold settings
      writer.println("<tr>");
      writer.println("<td width=\"100%\" align=\"center\" bgcolor=\"#A0B8C8\" bordercolor=\"#C0C0C0\"" + " colspan=\"2\"><b><font face=\"Arial\" size=\"2\" >" + servletMain.getText(language, "KFCMAC022") + "</font></b></td>");
      writer.println("</tr>");

      // Availability threshold
      writer.println("<tr>");
      writer.println("<td width=\"50%\" align=\"right\" bgcolor=\"#EEEEEE\"><font face=\"Arial\" size=\"2\">" + servletMain.getText(language, "KFCMAC023") + "</font></td>");
      writer.println("<td width=\"50%\" bgcolor=\"#EEEEEE\" nowrap>");
      // Availability inputs are prefixed with a less-than sign while the response and alert inputs
      // below use greater-than; the alert value is shown in red and the warning in amber.
      writer.println("&nbsp;&nbsp;<" + " <input type=\"text\" " + "value=\"" + cprofile.thresholdAvaAlert + "\"" + " name=\"" + "AVA_ALERT" + "\"" + " size=\"5\">" + "<font face=\"Arial\" size=\"2\" color=\"#FF0000\">" + "&nbsp; =&nbsp;" +  servletMain.getText(language, "KFCMAC025") + "</font>");
      writer.println("&nbsp;&nbsp;<" + " <input type=\"text\" " + "value=\"" + cprofile.thresholdAvaWarning + "\"" + " name=\"" + "AVA_WARNING" + "\"" + " size=\"5\">" + "<font face=\"Arial\" size=\"2\" color=\"#FFCC00\">" + "&nbsp; =&nbsp;" + servletMain.getText(language, "KFCMAC026") + "</font></td>");
      writer.println("</tr>");

      // Response threshold
      writer.println("<tr>");
      writer.println("<td width=\"50%\" align=\"right\" bgcolor=\"#EEEEEE\"><font face=\"Arial\" size=\"2\">" + servletMain.getText(language, "KFCMAC024") + "</font></td>");
      writer.println("<td width=\"50%\" bgcolor=\"#EEEEEE\">");
      writer.println("&nbsp;&nbsp;>" + " <input type=\"text\" " + "value=\"" + cprofile.thresholdRspAlert + "\"" + " name=\"" + "RSP_ALERT" + "\"" + " size=\"5\">" + "<font face=\"Arial\" size=\"2\" color=\"#FF0000\">" + "&nbsp; =&nbsp;" + servletMain.getText(language, "KFCMAC025") + "</font>");
      writer.println("&nbsp;&nbsp;>" + " <input type=\"text\" " + "value=\"" + cprofile.thresholdRspWarning + "\"" + "name=\"" + "RSP_WARNING" + "\"" + " size=\"5\">" + "<font face=\"Arial\" size=\"2\" color=\"#FFCC00\">" + "&nbsp; =&nbsp;" + servletMain.getText(language, "KFCMAC026") + "</font></td>");
      writer.println("</tr>");

      // Response threshold for codeblocks
      writer.println("<tr>");
      writer.println("<td width=\"50%\" align=\"right\" bgcolor=\"#EEEEEE\"><font face=\"Arial\" size=\"2\">" + servletMain.getText(language, "KFCMAC028") + "</font></td>");
      writer.println("<td width=\"50%\" bgcolor=\"#EEEEEE\">");
      writer.println("&nbsp;&nbsp;>" + " <input type=\"text\" " + "value=\"" + cprofile.thresholdRspAlertScript + "\"" + " name=\"" + "RSP_ALERT_SCRIPT" + "\"" + " size=\"5\">" + "<font face=\"Arial\" size=\"2\" color=\"#FF0000\">" + "&nbsp; =&nbsp;" + servletMain.getText(language, "KFCMAC025") + "</font>");
      writer.println("&nbsp;&nbsp;>" + " <input type=\"text\" " + "value=\"" + cprofile.thresholdRspWarningScript + "\"" + "name=\"" + "RSP_WARNING_SCRIPT" + "\"" + " size=\"5\">" + "<font face=\"Arial\" size=\"2\" color=\"#FFCC00\">" + "&nbsp; =&nbsp;" + servletMain.getText(language, "KFCMAC026") + "</font></td>");
      writer.println("</tr>");

      // Alert threshold
      writer.println("<tr>");
      writer.println("<td width=\"50%\" align=\"right\" bgcolor=\"#EEEEEE\"><font face=\"Arial\" size=\"2\">" + servletMain.getText(language, "KFCMAC027") + "</font></td>");
      writer.println("<td width=\"50%\" bgcolor=\"#EEEEEE\">");
      writer.println("&nbsp;&nbsp;>" + " <input type=\"text\" " + "value=\"" + cprofile.thresholdAlrAlert + "\"" + " name=\"" + "ALR_ALERT" + "\"" + " size=\"5\">" + "<font face=\"Arial\" size=\"2\" color=\"#FF0000\">" + "&nbsp; =&nbsp;" + servletMain.getText(language, "KFCMAC025") + "</font>");
      writer.println("&nbsp;&nbsp;>" + " <input type=\"text\" " + "value=\"" + cprofile.thresholdAlrWarning + "\"" + "name=\"" + "ALR_WARNING" + "\"" + " size=\"5\">" + "<font face=\"Arial\" size=\"2\" color=\"#FFCC00\">" + "&nbsp; =&nbsp;" + servletMain.getText(language, "KFCMAC026") + "</font></td>");
      writer.println("</tr>");
    }

    // Closes the settings table that writeReport opened around this call.
    writer.println("</center>");
    writer.println("</table>");
  }

  /*
  * Write the report
  */
  public boolean writeReport(byte[] reportData, String reportName) {
    // Handles one request for the account page and writes the full response; returns false only
    // when the selected account's stored profile cannot be read, in which case no page is written.
    String  selectedName = null;
    String  selectedUser = null;
    String  workUser;
    int    noOfUsers;
    boolean			vuserFlag;
    boolean			adminFlag;
    KFCprofile    showProfile = null;
    String  myName = "[KFCmanageAccountBrowser:writeReport] ";
    Properties configData = new Properties();
    String  workOrgName = null;
    String  loadOrgName;
    int		i;

    servletMain.debugLog(profile.getSessionId(), 2, myName, null);

    // Get command parameters from HTML form
    parmAddUser = servletMain.getFormParameter("ADD_BUTTON", profile);
    parmSaveUser = servletMain.getFormParameter("SAVE_BUTTON", profile);
    parmAddVirUser = servletMain.getFormParameter("ADDVIR_BUTTON", profile);
    parmSaveVirUser = servletMain.getFormParameter("SAVEVIR_BUTTON", profile);
    parmCancel = servletMain.getFormParameter("CANCEL_BUTTON", profile);
    parmUpdateUser = servletMain.getFormParameter("SUBMIT_BUTTON", profile);
    parmDeleteUser = servletMain.getFormParameter("DELETE_BUTTON", profile);
    parmUserOrg = servletMain.getFormParameter("USERORG", profile);
    parmMaxReportInterval = servletMain.getFormParameter("MAX_INTERVAL", profile);
    servletMain.printFormParms(profile);

    // adminFlag records whether the logged-in user is a sysadmin; for other users the working
    // organization is fixed to their own and cannot be taken from the form.
    if (profile.sysadmin) {
      // Set to indicate that user is a sysadmin
      adminFlag = true;

    } else {
      adminFlag = false;
      workOrgName = profile.organization;
      vuserFlag = true;
    }

    servletMain.debugLog(sessionId, 2, myName, "workOrgName:  " + workOrgName);

    // vuserFlag is the inverse of adminFlag and is passed to loadProfiles.
    if (!adminFlag) {
      vuserFlag = true;
    } else {
      vuserFlag = false;
    }

    // Initial access to URL
    selectedName = servletMain.getFormParameter("USER", profile);
    if (selectedName != null) {
      servletMain.debugLog(sessionId, 2, myName, "selectedName:  " + selectedName);

      // Splits at the first underscore; for example "user1_orgA" gives selectedUser "user1" and,
      // when no organization is set yet (sysadmin logins), workOrgName "orgA". A non-sysadmin
      // entry "v1_kiosk-user1" gives "v1" and keeps the login's organization.
      int	idx = selectedName.indexOf("_"); 
      if (idx == -1) {
        selectedUser = selectedName;
      } else {
        selectedUser = selectedName.substring(0, idx);
        if (workOrgName == null) {
          workOrgName = selectedName.substring(idx + 1);
        }
      }
    }

    // User confirmed removal
    if (parmDeleteUser != null) {
      int	dbRc;

      servletMain.debugLog(sessionId, 2, myName, "Request to delete user");

      // Remove profile name from list
      dbRc = deleteUser(selectedUser, adminFlag, workOrgName);
      // Return codes follow deleteUser: 0 success, 2 deletion already pending, anything else (1 or
      // -1) a failure shown with its code.
      switch (dbRc) {
      case 0:
        // Successful
        KFCprofile tmpprofile = profile;

        servletMain.debugLog(sessionId, 2, myName, "Delete successful for user: " +                                           
                             selectedName + "  organization:  " + workOrgName);

        // Set message in this response
        statusText = "Delete successful for user: " + selectedUser + " ,organization:  " + workOrgName;
        break;

      case 2:
        statusText = "Outstanding delete request exists for this user.";
        writeErrorReport(servletMain.ServerHostName, statusText, false);      
        break;

      default:
        statusText = "Request failed, rc=" + dbRc;
        writeErrorReport(servletMain.ServerHostName, statusText, false);      
        break;
      }

      // Clearing the selection makes the page fall back to the default entry, since the deleted
      // name is no longer valid; a sysadmin also loses the organization so it is re-derived from
      // the default.
      selectedName = null;
      if (profile.sysadmin) {
        workOrgName  = null;
      }

    } else if (parmUpdateUser != null) {
      servletMain.debugLog(sessionId, 2, myName, "Request to update user");

      // Update button pressed
      // Write user profile data
      if (updateProfile(selectedUser, workOrgName)) {
        // Success
        statusText = "Update successful.";
      } else {
        statusText = "Failed to stored profile data.";
      }
    }

    // A sysadmin loads the profiles of all organizations
    loadOrgName = workOrgName;
    if (profile.sysadmin) {
      loadOrgName = null;
    }

    // Read all of the profiles
    if (!loadProfiles(userList, vuserFlag, loadOrgName)) {
      writeErrorReport(servletMain.ServerHostName, "Failed to load profile data", false);
      return true;
    }

    // Saving a new ordinary user needs an administrator or sysadmin login; the organization comes
    // from the USERORG field, hidden for non-sysadmins and typed for sysadmins.
    if ((parmSaveUser != null) && (profile.administrator || profile.sysadmin)) {
      workOrgName = servletMain.getFormParameter("USERORG", profile);
      servletMain.debugLog(sessionId, 2, myName, "Request to add new user, workOrgName<" + workOrgName + ">");
      // createUser also appends the new name to userList; for a sysadmin the selection becomes
      // "user_org" so it matches the list entry, for example "user1" and "orgA" give "user1_orgA".
      if (createUser(selectedUser, adminFlag, workOrgName, null)) {
        if (profile.sysadmin) {
          selectedName = selectedName + "_" + workOrgName; 
        }

      } else {
        servletMain.debugLog(sessionId, 1, myName, "Error creating new user " + selectedUser + " for organization:  " + workOrgName);
        selectedName = null;
        if (profile.sysadmin) {
          workOrgName  = null;
        }
      }
    }

    // The new virtual user's parent is taken from PARENT_USER and passed as createUser's first
    // argument, with the typed name as userV and administrator false.
    if (parmSaveVirUser != null) {
      workOrgName = servletMain.getFormParameter("USERORG", profile);
      parmParentUser = servletMain.getFormParameter("PARENT_USER", profile);
      servletMain.debugLog(sessionId, 2, myName, "Request to add new virtual user, workOrgName<" + workOrgName + ">");
      if (createUser(parmParentUser, false, workOrgName, selectedUser)) {
        // createUser has replaced newUserProfile.userName with the name taken from the generated
        // profile file, so the selection is rebuilt in the same "generated_vname-parent" form that
        // createUser added to userList.
        selectedUser = newUserProfile.userName; 
        selectedName = newUserProfile.userName + "_" + newUserProfile.vname + "-" + parmParentUser; 

      } else {
        servletMain.debugLog(sessionId, 1, myName, "Error creating new virtual user " + selectedUser + ": organization<" + workOrgName + ">, parent<" + parmParentUser + ">");
        selectedName = null;
      }
    }

    // Appended after loading and any creation, so the pseudo entry is always the last option in a
    // sysadmin's list.
    if (profile.sysadmin) {
      userList.addElement(SYSADMIN_INI);
    }

    // Default selection: the SYSADMIN_INI entry for sysadmins, otherwise the logged-in user; it is
    // split on "_" in the same way as the posted name.
    if (selectedName == null) {
      // Get first profile in list
      if (profile.sysadmin) {
        selectedName = SYSADMIN_INI;
      } else {
        selectedName = profile.userName;
      }

      servletMain.debugLog(sessionId, 2, myName, "selectedName:  " + selectedName);
      int	idx;
      idx = selectedName.indexOf("_"); 
      if (idx == -1) {
        selectedUser = selectedName;
      } else {
        selectedUser = selectedName.substring(0, idx);
        if (workOrgName == null) {
          workOrgName = selectedName.substring(idx + 1);
        }
      }
    }

    // Sets the field consulted by writeActionButtons, writeSettingsTable and the checkSpace
    // script.
    if (selectedName.equalsIgnoreCase(SYSADMIN_INI)) {
      sysadmin = true;
    }

    // The logged-in user's own profile object is shown directly when they are selected and no Add
    // was pressed; every other case builds a fresh profile.
    if (selectedUser.equalsIgnoreCase(profile.userName) && 
        ((parmAddUser == null) && (parmAddVirUser == null))) {

      isLoginUser = true;      
      showProfile = profile;

    } else {
      // Generate a new profile
      showProfile = new KFCprofile(servletMain);
      // The "your-address" placeholders are rejected for DESKTOP_MAIL by the checkSpace script, so
      // a new account cannot be saved with them.
      showProfile.mobile = "your-address";
      showProfile.email = "your-address";
      showProfile.organization = workOrgName;
      showProfile.setAppType(profile.getAppType());
    }

    // Read current profile if needed
    if (!isLoginUser && (selectedUser != null) && 
        (parmAddUser == null) && (parmAddVirUser == null)) {
      int	rc;

      rc = servletMain.readStoredProfile(configData, showProfile, selectedUser, null, workOrgName);

      if (rc != 0) {
        servletMain.debugLog(sessionId, 1, myName, "Error: reading stored profile.");
        return false;
      }
    }

    // Build HTML page
    writeHeader(null, servletMain.getText(language, "KFCMAC019"), servletMain.getText(language, "KFCMAC001"), null);

    // Java script
    writer.println("<script language=\"JavaScript\">");
    // Called from the selection list's onChange, so choosing an entry posts the form and reloads
    // the page for that account.
    writer.println("function submitForm() { document.manageAccount.submit(); }");
    writer.println("</script>");

    // If there is a status text
    if (statusText != null) {
      writer.println("<br>");
      writer.println("<center>");
      writer.println("<b><font color=\"#009900\" face=\"arial\" size=\"2\">" + KFCallSubscriptions.escapeHtml(statusText) + "</font></b>");
    }

    // encodeURL adds the session identifier to the action URL when the servlet container needs it
    // to keep the session.
    writer.println("<form method=\"POST\" name=\"manageAccount\" action=\"" +
      profile.getResponse().encodeURL("/KFCservlet/kfcmgmacc.html") + "\">");

    writer.println("<input type=\"hidden\" " + "name=\"SIGNONTYPE\" " + "value=\"IEWEBMON\">");
    writer.println("<input type=\"hidden\" " + "name=\"APPTYPE\" " + "value=\"SM3\">");

    // Java script - do field checking
    writer.println("<script language=\"JavaScript\">");
    writer.println("function checkSpace()");
    writer.println("{");
    writer.println("   window.event.returnValue = true;");

    // With the SYSADMIN_INI entry selected there is no name to check, so the test starts with the
    // password; a sysadmin adding a user must also give the organization.
    if (sysadmin) {
      writer.println("   if (manageAccount.PWD.value == \"\" || ");
    } else {
      writer.println("   if (manageAccount.USER.value == \"\" || ");
      if ((parmAddUser != null) && profile.sysadmin) {
        writer.println("       manageAccount.USERORG.value == \"\"  || ");
      }
      writer.println("       manageAccount.PWD.value == \"\"  || ");
    }
    writer.println("       manageAccount.CONFIRM.value == \"\"  || ");
    writer.println("       manageAccount.DESKTOP_MAIL.value == \"your-address\"  || ");
    writer.println("       manageAccount.DESKTOP_MAIL.value == \"\")");
    writer.println("   {");
    writer.println("      window.event.returnValue = false;");

    // Chooses the alert text by mode: sysadmin adding a user, SYSADMIN_INI selected, or every
    // other case.
    if ((parmAddUser != null) && profile.sysadmin) {
      writer.println("      window.alert(\"" + servletMain.getText(language, "KFCMAC029") + "\");");
    } else if (sysadmin){
      writer.println("      window.alert(\"" + servletMain.getText(language, "KFCMAC034") + "\");");
    } else {
      writer.println("      window.alert(\"" + servletMain.getText(language, "KFCMAC030") + "\");");
    }
    writer.println("   }");

    // Client-side copy of the password match that setupProfileSettings checks again on the server.
    writer.println("   else if ( manageAccount.PWD.value != manageAccount.CONFIRM.value ) {");
    writer.println("      window.alert(\"" + servletMain.getText(language, "KFCMAC035") + "\");");
    writer.println("      window.event.returnValue = false;");
    writer.println("   }");
    writer.println("}\n");

    writer.println("function confirmDelete()");
    writer.println("{");
    // The user and organization are placed inside a JavaScript string literal, so they go through
    // escapeJs rather than the HTML escaping used for statusText.
    writer.println("    return window.confirm(\"" + escapeJs(servletMain.getText(language, "KFCMAC031", selectedUser, workOrgName)) + "\");");
    writer.println("}");
    writer.println("</script>");

    // The selection list exists only in edit mode; in add mode the USER text field from
    // writeSettingsTable takes its place.
    if (parmAddUser == null && parmAddVirUser == null) {
      // Add dropdown
      writer.println("<select size=\"1\" name=\"USER\" onChange=\"submitForm()\">");
    
      noOfUsers = userList.size();

      // Populate
      for (i = 0; i < noOfUsers; i++) {
        workUser = (String) userList.elementAt(i);
        servletMain.debugLog(sessionId, 2, myName, "idx=" + i + " user<" + workUser + "> selectedUser<" + selectedUser + ">");

        // Get display name
        String displayName;

        // Non-sysadmin logins see the part after the first underscore, so "v1_kiosk-user1" appears
        // as "kiosk-user1" while plain names appear unchanged; sysadmins see the full "user_org"
        // entry.
        if (!profile.sysadmin) {
          int idx = workUser.indexOf("_"); 
          if (idx == -1) {
            displayName = workUser;
          } else {
            displayName = workUser.substring(idx + 1);
          }
        } else {
          displayName = workUser;
        }

        servletMain.debugLog(sessionId, 2, myName, "displayName = " + displayName + " workUser = " + workUser + " selectedName = " + selectedName); 
        // The option value keeps the full entry so the next request can split it again; matching
        // ignores case.
        if (selectedName.equalsIgnoreCase(workUser)) {
          writer.println("<option selected value=\"" + workUser + "\">" + displayName + "</option>");
      
        } else {
          writer.println("<option value=\"" + workUser + "\">" + displayName + "</option>");
        }
      }

      // Create the HTML list
      writer.println("&nbsp;");
      writer.println("</select>");

      // Sysadmins get a visible organization field holding the shown profile's organization, other
      // logins a hidden one holding their own.
      if (profile.sysadmin) {
        writer.println("<align=\"center\" " + "input type=\"text\" " + "name=\"USERORG\" " + "size=\"20\" " + "value=\"" + showProfile.organization + "\">");
      } else {
        writer.println("<align=\"center\" " + "input type=\"hidden\" " + "name=\"USERORG\" " + "size=\"20\" " + "value=\"" + profile.organization + "\">");
      }
    }
    
    // Add control buttons
    writeActionButtons(showProfile);

    // Write user preferences
    writer.println("<center>");
    writer.println("<font face=arial size=1>* = required field.</font>");
    writer.println("<table bgcolor=\"#5F61A0\" border=\"0\" cellpadding=\"2\" cellspacing=\"0\" width=\"75%\">");
    writer.println("<tr><td>");

      // Insert the table
      writer.println("<table bgcolor=\"#eeeeee\" border=\"0\" cellpadding=\"2\" cellspacing=\"0\" width=\"100%\">");
      writer.println("<tr><td bgcolor=\"#ffffff\" align=\"center\">");

      // Add the settings fields
      writeSettingsTable(showProfile);
      writer.println("</table>");

    writer.println("</table>");
    writer.println("</form>");

    writer.println("&nbsp;</body>");

    // Write page footer
    writeTrailer();

    // Success
    return true;
  }

  /**
  * Delete an account from the system by renaming its profile to the delete name.
  *
  * @param delUser
  * @param sysadmin type
  * @param delUserOrg
  *
  * @return  One of the following:
  *           0 - delete is successful or no user given.
  *          -1 - Error building the file names, removing dependent users or no rights for the user.
  *           1 - Error renaming the profile.
  *           2 - Delete of this user already in progress.
  */
  public int deleteUser(String delUser, boolean sysadmin, String delUserOrg) {
    String	myName = "[KFCmanageAccountBrowser:deleteUser] ";

    String user = delUser;
    String org = delUserOrg;

    servletMain.debugLog(profile.getSessionId(), 2, myName, "Entry:");

    servletMain.debugLog(profile.getSessionId(), 2, myName, 
                           "Deleting user " + user + " Org " + org);
    
    // A null name deletes nothing and still reports success, so writeReport shows the success
    // message.
    if (user == null) {
      return 0;
    }

    // Only administrators remove the accounts of other users
    if (!profile.administrator && !profile.sysadmin) {
      KFCprofile delProfile = new KFCprofile(servletMain);
      delProfile.setAppType(profile.getAppType());
      if ((servletMain.readStoredProfile(new Properties(), delProfile, user, null, org) != 0) ||
          !mayManageUser(delProfile)) {
        servletMain.debugLog(profile.getSessionId(), 1, myName, "Error: no rights to remove user " + user);
        return -1;
      }
    }

    // Build the file names
    String oldProfileName = servletMain.buildProfileName(user, org, false);
    String delProfileName = servletMain.buildProfileName(user, org, true);

    File oldFile, delFile;

    // NULL pointer check
    try {
        // The File constructor throws NullPointerException on a null path, which is caught here
        // and reported as -1.
        oldFile = new File(oldProfileName);
    } catch (NullPointerException e) {
        servletMain.debugLog(profile.getSessionId(), 1, myName, "Error: " + e);
        return -1;
    }

    // NULL pointer check
    try {
        delFile = new File(delProfileName);
    } catch (NullPointerException e) {
        servletMain.debugLog(profile.getSessionId(), 1, myName, "Error: " + e);
        return -1;
    }

    // Need to delete current file first
    if (delFile.exists()) {

        // Maybe another deletion in progress
        if (!oldFile.exists()) {
            servletMain.debugLog(profile.getSessionId(), 1, myName, "Warning: delete of user " + user + "in progress.");
            return 2;
        }

        delFile.delete();
    }

    // Rename file to be deleted
    if (!oldFile.renameTo(delFile)) {
        servletMain.debugLog(profile.getSessionId(), 1, myName, "Error: File rename to " + delProfileName + " failed.");
        return 1;  
    }

    // If sysadmin, delete the basic users of that specific organization
    if (profile.sysadmin) {
        if (!deleteBasicUsers(user, org)) {
            servletMain.debugLog(profile.getSessionId(), 1, myName, "Error: removing Basic users.");
            return -1;
        }

        // Notify Collector when no administrator remains
        if (adminCount == 0) {
            notifyCollectorOfDelete(org);
        }

    // Entries for ordinary tenant user
    } else {

        // Delete virtual users first
        if (!deleteVirtualUsers(user, org)) {
            servletMain.debugLog(profile.getSessionId(), 1, myName, "Error: removing virtual users for " + user);
            return -1;
        }

        servletMain.debugLog(profile.getSessionId(), 2, myName, 
                               "sysadmin=" +
                               profile.sysadmin + " adminCount=" + adminCount);

        // Notify Collector
        if (profile.sysadmin && (adminCount == 0)) {
            notifyCollectorOfDelete(org);
        }
    }

    // Success
    return 0;
  }

  /*
  * Create a new user
  */
  public boolean createUser(String newUser, boolean sysadmin, String newUserOrg, String userV) {
    // Adds a new ordinary account, or a virtual account when userV is given, writes its profile
    // and appends it to userList; returns false with statusText explaining why when the name
    // exists, input is invalid or writing fails.
    String		myName = "[KFCmanageAccountBrowser:createUser] ";
    String user;
    String org;
		
    user = newUser;
    org = newUserOrg;
    
    servletMain.debugLog(profile.getSessionId(), 2, myName, 
      "Entry: " + user + " " + org + " " + sysadmin);

    int		ulistcount;

    // Check the loaded profiles for an existing user
    if (userList != null) {
      int		i;
      String	txt;
      int		idx;
      String	virtName;
      String	parent;
      String	orgName;

      // Check whether there is a user name for this organization
      ulistcount = userList.size();

      for(i = 0; i < ulistcount; i++) {

        txt = (String) userList.elementAt(i);

        // Sysadmin entries are "user_org", so both the user and the organization must match,
        // ignoring case; "User1_OrgA" blocks creating "user1" in "orga".
        if (profile.sysadmin) {
          idx = txt.indexOf("_");
          orgName = txt.substring(idx + 1);
          if (txt.substring(0, idx).equalsIgnoreCase(user) 
              && orgName.equalsIgnoreCase(org)) {

            statusText = "User creation failed: user=" + user + ", organization=" + org + " existed.";
            return false;        
          }
        } else {

          // Ordinary entries are compared whole, ignoring case.
          if (userV == null) {
            if (txt.equalsIgnoreCase(user)) {

              statusText = "User creation failed: user=" + user + " existed.";
              return false;        
            }

          // Virtual user, check the parent name
          } else {
            // Virtual entries are "generated_vname-parent": the text between the first "_" and the
            // first "-" is the virtual name and the rest is the parent, so "v1_kiosk-user1" gives
            // "kiosk" and "user1".
            idx = txt.indexOf("_");
            if (idx != -1) {
              int		idx2 = txt.indexOf("-");

              virtName = txt.substring(idx + 1, idx2);
              parent = txt.substring(idx2 + 1);
              if (virtName.equalsIgnoreCase(userV) && parent.equalsIgnoreCase(user)) {
 
                statusText = "Virtual user creation failed: vuser=" + userV + ", parent=" + user + " existed.";

                return false;        
              }
            }
          }
        }
      }
    }

    // Initialize the new profile
    newUserProfile = new KFCprofile(servletMain);
    newUserProfile.userName = user;
    newUserProfile.setAppType(profile.getAppType());

    // Check for virtual user
    if (userV != null) {
      userV = servletMain.cleanInput(userV);
      if (!servletMain.validateInput(userV)) {
        statusText = "Virtual user creation failed. Invalid virtual user name, " + userV;
        return false;
      }
      newUserProfile.vname = userV;
      newUserProfile.parent = user + "_" + org;
      
    } else {
      // An ordinary account starts with its user name as password, which setupProfileSettings
      // replaces when PWD and CONFIRM carry a new value; writeReport passes adminFlag here, so
      // accounts created by a sysadmin login get administrator set.
      newUserProfile.userpwd = user;
      newUserProfile.administrator = sysadmin;
    }
    newUserProfile.organization = org;

    // Reads the posted settings into the new profile and, for ordinary accounts, builds its
    // profileName; a mismatch or number format error ends creation with statusText already set.
    if (!setupProfileSettings(newUserProfile)) {
      return false;
    }

    // Write the new profile
    boolean success = false;

    // SM3 profiles are written through writeSM3ProfileDB, all others through writeStoredProfile.
    if (newUserProfile.getAppType().equals("SM3")) {

        success = servletMain.writeSM3ProfileDB(newUserProfile, true);

    } else {

        success = servletMain.writeStoredProfile(newUserProfile);
        
    }

    if (!success) {

        statusText = "User creation failed: error writing new profile.";

        return false;
    }

    // Add profile to list
    if (profile.sysadmin) {
      userList.addElement(user + "_" + org);
    } else {
      if (userV == null) {
        userList.addElement(user);
      } else {
        // Take the generated user name from the profile file name
        int lastIdx = newUserProfile.profileName.lastIndexOf("/");
        int firIdx = newUserProfile.profileName.indexOf("_", lastIdx);
        newUserProfile.userName = newUserProfile.profileName.substring(lastIdx+1, firIdx);
        userList.addElement(newUserProfile.userName + "_" + userV + "-" + user);
      }
    }

    // The success text replaces any message from earlier steps of the request.
    if (userV == null) {
      statusText = "User " + user + " organization " + org + " created succesfully.";
    } else {
      statusText = "Virtual user " + userV + " organization " + org + " created succesfully.";
    }

    return true;
  }

  /**
  * Delete all virtual users for this user
  *
  * @param parentUser
  * @param parentOrg
  *
  * @return     True if successful else false if not.
  */
  public boolean deleteVirtualUsers(String parentUser, String parentOrg) {
    // Deletes the profile file of each virtual user whose parent is parentUser_parentOrg; returns
    // false at the first file that cannot be deleted, leaving earlier deletions in place.
    String		myName = "[KFCmanageCustomers:deleteVirtualUsers] ";
    int			i, count;
    KFCvirtualUser	virtualUser;
    KFCvirtualUserEntry	tmpEntry;
    File		delFile;
    String		parent;

    servletMain.debugLog(profile.getSessionId(), 2, myName, "Entry: " + parentUser + " " + parentOrg);
    virtualUser = new KFCvirtualUser(servletMain, writer, profile);

    // Read into internal list
    parent = parentUser + "_" + parentOrg;
    if (!virtualUser.buildVirtualProfileList(parent)) {
      return false;
    }

    // Search for parent that matches
    count = virtualUser.getListCount();
    servletMain.debugLog(profile.getSessionId(), 2, myName, "count=" + count);
    for (i = 0; i < count; i++) {
      tmpEntry = virtualUser.getListData(i);
      // Here the parent match is case-sensitive, unlike the name checks elsewhere in this class.
      if (tmpEntry.parentName.equals(parent)) {
        // Delete this virtual user
        servletMain.debugLog(profile.getSessionId(), 2, myName, "Removing V-User <" + tmpEntry.vUserName + ">");

        // Delete this virtual user profile
        try {
            // Profile names in the list are relative to the servlet's configPath.
            delFile = new File(servletMain.configPath + tmpEntry.profileName);
        } catch (NullPointerException e) {
            servletMain.debugLog(profile.getSessionId(), 1, myName, "Error: " + e);
            return false;
        }

        try {
            // File.delete returns false instead of throwing for most failures, so both that and a
            // SecurityException end the method.
            if (!delFile.delete()) {
                servletMain.debugLog(profile.getSessionId(), 1, myName, "Error: deleting " + profile);
                return false;
            }
        } catch (SecurityException e) {
            servletMain.debugLog(profile.getSessionId(), 1, myName, "Error: " + e);
            return false;
        }
      }
    }

    // Done
    return true;
  }

  /**
  * Remove the profiles of the basic users of the given organization,
  * unless administrators remain in it.
  *
  * @param delUser
  * @param delUserOrg
  *
  * @return     True if successful else false if not.
  */
  public boolean deleteBasicUsers(String delUser, String delUserOrg) {
    // Scans the config directory for the organization's profiles, counts administrators into
    // adminCount and, when none are counted, removes virtual-user files and renames the rest to
    // ".del"; delUserOrg must not be null.
    String			myName = "[KFCmanageAccountBrowser:deleteBasicUsers] ";
    Vector        itemList;		// List of items to remove
    String        fileName;
    String        fileUser, fileOrg;
    String profileName;
    File[]			fileList;
    File			indFile;
    FileInputStream fis;
    Properties    configData;
    int				idx;

    servletMain.debugLog(profile.getSessionId(), 2, myName, "Entry: " + delUser + " " + delUserOrg);
    int i;
    String tmpItem;
    itemList = new Vector(10, 10);    

    // List contents of the config directory
    try {
        indFile = new File(servletMain.configPath);
    } catch (NullPointerException e) {
        servletMain.debugLog(profile.getSessionId(), 1, myName, "Error: " + e);
        return false;
    }

    // List files
    fileList = indFile.listFiles();
    if (fileList == null) {
        servletMain.debugLog(profile.getSessionId(), 1, myName, "Error: getting file list.");
        return false;
    }

    // Find matching files
    for(i = 0; i < fileList.length; i++) {
      fileName = fileList[i].getName();
      // Only profile files with the ".ini" suffix are considered.
      if (!fileName.endsWith(".ini")) {
        continue;
      }

      fileUser = servletMain.getUserFromProfile(fileName);
      fileOrg = servletMain.getOrgFromProfile(fileName);
      servletMain.debugLog(profile.getSessionId(), 2, myName, 
                             "[" + i + "] fileName=" + fileName + 
                             " workUser=" + fileUser + " workOrg=" + fileOrg);

      // Exclude specific user
      if (fileUser.equals("sysadmin")) {
        continue;
      }
        
      // Also exclude current user
      if (fileUser.equals(profile.userName)) {
        continue;
      }

      // Only for this organization
      if (!delUserOrg.equals(fileOrg)) {
        continue;
      }

      // Read into internal list, check for administrator flag
      boolean	administrator = false;
      String	txt;

      // Create properties object
      configData = new Properties();
      // The file is closed in finally even when loading fails; any read error stops the whole scan
      // with false.
      try {
          fis = new FileInputStream(servletMain.configPath + fileName);
          try {
              configData.load(fis);
          } finally {
              // Close the file
              fis.close();
          }

      } catch (FileNotFoundException e) {
          servletMain.debugLog(profile.getSessionId(), 1, myName, "Error: " + e);
          return false;

      } catch (IOException e) {
          servletMain.debugLog(profile.getSessionId(), 1, myName, "Error: " + e);
          return false;
      }
      // A CUSTOMER_ADMIN value of YES, in any case, marks the profile as an administrator.
      txt = configData.getProperty("CUSTOMER_ADMIN");
      if (txt != null) {
        if (txt.equalsIgnoreCase("YES")) {
          adminCount++;
          administrator = true;
        }
      }

      // Sysadmin keeps administrator accounts
      if (!profile.sysadmin || !administrator) {
        // Add to the removal list
        itemList.addElement(servletMain.configPath + fileName);
      }
    }

    // If there are still administrator users then OK
    if (adminCount > 0) {
      return true;
    }

    // Remove or rename the collected profiles
    for (idx = 0; idx < itemList.size(); idx++) {
      tmpItem = (String) itemList.elementAt(idx);
      servletMain.debugLog(profile.getSessionId(), 2, myName, "[" + idx + "] processing " + tmpItem);

      // Open the file for change/delete
      File file;

      // Current profile
      try {
          file = new File(tmpItem);
      } catch (NullPointerException e) {
          servletMain.debugLog(profile.getSessionId(), 1, myName, "Error: " + e);
          return false;
      }

      // Virtual users  
      if (file.getName().startsWith("vuser")) {

        try {
            if (!file.delete()) {
                servletMain.debugLog(profile.getSessionId(), 1, myName, "Error: failed to delete " + tmpItem);
            }
        } catch (SecurityException e) {
            servletMain.debugLog(profile.getSessionId(), 1, myName, "Error: " +  e);
            return false;  
        }

      } else {
        // Build delete profile name
        int extIdx = tmpItem.lastIndexOf(".ini");
        profileName = tmpItem.substring(0, extIdx);
        profileName = profileName + ".del";  

        // Rename this profile to be deleted
        servletMain.debugLog(profile.getSessionId(), 2, myName, "Renaming file to " + profileName);

        File newFile;

        // If the delete name exists, there may be another delete request in progress
        try {
            newFile = new File(profileName);
            
            // An existing ".del" file means this profile is already scheduled for deletion, so it
            // is skipped rather than overwritten.
            if (newFile.exists()) {
                servletMain.debugLog(profile.getSessionId(), 2, myName, "File " + profileName + " existed.");

                // Already scheduled for deletion
                continue;
            }
        } catch (NullPointerException e) {
            servletMain.debugLog(profile.getSessionId(), 1, myName, "Error: " + e);
            return false;
        }

        try {
            // A failed rename stops the loop and returns false; profiles handled before it stay
            // renamed or deleted.
            if (!file.renameTo(newFile)) {
                servletMain.debugLog(profile.getSessionId(), 1, myName, "Error: File rename to " + profileName + " failed.");
                return false;
            }
        } catch (SecurityException e) {
            servletMain.debugLog(profile.getSessionId(), 1, myName, "Error: " + e);
            return false;
        }

        servletMain.debugLog(profile.getSessionId(), 2, myName, "Profile renamed to " + newFile);
      }
    }

    // Done
    servletMain.debugLog(profile.getSessionId(), 2, myName, "Exit: adminCount=" + adminCount);
    return true;
  }

  /**
  * Send a notification message to the collector of a removed organization.
  *
  * @param orgName    The name of the removed organization.
  */
  public void notifyCollectorOfDelete(String orgName) {
    // Looks up the collector assigned to the organization, connects, and sends one request naming
    // the organization; each failure is logged and the method returns quietly.
    String		myName = "[KFCmanageAccountBrowser::notifyCollectorOfDelete] ";
    String	hostName;
    String	txt;
    byte[]	sendBuf;

    servletMain.debugLog(profile.getSessionId(), 2, myName, "Entry: " + orgName);
    int collPort;

    // Get the collector
    hostName = servletMain.getCollectorHost(orgName);
    // A null host means no collector is assigned to the organization, so there is nothing to
    // notify.
    if (hostName == null) {
      servletMain.debugLog(profile.getSessionId(), 1, myName, "Organization " + orgName + " not assigned");
      return;
    }

    // Send to a collector
    KFCconnect liveConnect;
    // Get collector port
    txt = servletMain.getCollectorPort(orgName);
    // Integer.parseInt throws NumberFormatException for a null or non-numeric port text; it is not
    // caught here and reaches the caller.
    collPort = Integer.parseInt(txt);

    liveConnect = new KFCconnect(servletMain, hostName, collPort);
    if (liveConnect.getErrors()) {
      servletMain.debugLog(profile.getSessionId(), 1, myName, "Error: failed to connect to Collector.");
      return;
    }

    // Build request message
    sendBuf = servletMain.buildRequest(19, null, null, orgName, 1, 0, servletMain.NativeDebug, profile);

    if (sendBuf == null) {
      servletMain.debugLog(profile.getSessionId(), 1, myName, "Error: failed to build Collector request message.");
      return;
    }

    // The outcome of the send is not checked.
    liveConnect.sendRequest(sendBuf);
  }

  /*
  * Check that the login user may change or remove the given account
  */
  private boolean mayManageUser(KFCprofile target) {
    // Administrators and sysadmins may manage any account.
    if (profile.administrator || profile.sysadmin) {
      return true;
    }
    // Other logins may manage only virtual accounts whose parent is their own "user_org", compared
    // ignoring case; this matches the parent form stored by createUser.
    return (target.vname != null) &&
      (profile.userName + "_" + profile.organization).equalsIgnoreCase(target.parent);
  }

  /*
  * Escape text for output in a JavaScript string
  */
  private static String escapeJs(String text) {
    // String.valueOf turns a null argument into the text "null" instead of failing.
    String str = String.valueOf(text);
    StringBuffer buf = new StringBuffer();
    for (int i = 0; i < str.length(); i++) {
      char c = str.charAt(i);
      switch (c) {
        // Backslash, both quote kinds and line breaks are escaped so the text stays inside one
        // JavaScript string literal; for example a"b becomes a\"b.
        case '\\': buf.append("\\\\"); break;
        case '"': buf.append("\\\""); break;
        case '\'': buf.append("\\'"); break;
        // Angle brackets and ampersand become hex escapes, so text such as "</script>" cannot end
        // the script block or be read as HTML.
        case '<': buf.append("\\x3c"); break;
        case '>': buf.append("\\x3e"); break;
        case '&': buf.append("\\x26"); break;
        case '\n': buf.append("\\n"); break;
        case '\r': buf.append("\\r"); break;
        default: buf.append(c); break;
      }
    }
    return buf.toString();
  }

  /*
  * Get the profile entries and setup the server side array
  */
  protected boolean setupProfileSettings(KFCprofile tmpUserProfile) {
    // Copies the posted form fields into tmpUserProfile; returns false with statusText set on a
    // password mismatch or a number that will not parse, and fields applied before the failure
    // remain changed on the object.
    String tmpStr;

    String		myName = "[KFCmanageAccountBrowser:setupProfileSettings] ";

    servletMain.debugLog(profile.getSessionId(), 2, myName, null);
    // Only logs the posted parameters.
    servletMain.printFormParms(tmpUserProfile);

    // Get the password
    parmPwd = servletMain.getFormParameter("PWD", profile);
    parmPwdConfirm = servletMain.getFormParameter("CONFIRM", profile);

    parmTimeout = servletMain.getFormParameter("TIMEOUT", profile);
    parmMobileEmailAddr = servletMain.getFormParameter("MOBILE_MAIL", profile);
    parmDesktopEmailAddr = servletMain.getFormParameter("DESKTOP_MAIL", profile);
    parmMailFormat = servletMain.getFormParameter("MAILFORMAT", profile);
    parmDesktopAlertType = servletMain.getFormParameter("DSKALERTTYPE", profile);
    parmMobileAlertType = servletMain.getFormParameter("MOBALERTTYPE", profile);
    parmDesktopAlertAge = servletMain.getFormParameter("DESKTOPALERTAGE", profile);
    parmMobileAlertAge = servletMain.getFormParameter("MOBILEALERTAGE", profile);
    parmThresholdAvaWarning = servletMain.getFormParameter("AVA_WARNING", profile);
    parmThresholdAvaAlert = servletMain.getFormParameter("AVA_ALERT", profile);
    parmThresholdRspWarning = servletMain.getFormParameter("RSP_WARNING", profile);
    parmThresholdRspAlert = servletMain.getFormParameter("RSP_ALERT", profile);
    parmThresholdRspWarningScript = servletMain.getFormParameter("RSP_WARNING_SCRIPT", profile);
    parmThresholdRspAlertScript = servletMain.getFormParameter("RSP_ALERT_SCRIPT", profile);
    parmThresholdAlrWarning = servletMain.getFormParameter("ALR_WARNING", profile);
    parmThresholdAlrAlert = servletMain.getFormParameter("ALR_ALERT", profile);
    parmMaxReportInterval = servletMain.getFormParameter("MAX_INTERVAL", profile);

    servletMain.debugLog(profile.getSessionId(), 2, myName, "parmMailFormat:  " + parmMailFormat);

    // Password
    if (parmPwd != null && parmPwdConfirm != null) {

        // Check only if not default password string
        if (!parmPwd.equalsIgnoreCase(DISPLAY_PWD) && !parmPwdConfirm.equalsIgnoreCase(DISPLAY_PWD)) {

            // Check password matching
            if (!parmPwd.equals(parmPwdConfirm)) {
                servletMain.debugLog(profile.getSessionId(), 2, myName, "Password and confirm password do not match.");

                statusText = "Password and confirm password do not match.";

                return false;
            }

            tmpUserProfile.userpwd = parmPwd;

        }
    }

    // Timeout and alert ages must be whole numbers; one bad value rejects the whole submission.
    try {
        // Authentication timeout
        if (parmTimeout != null) {
            tmpUserProfile.sessionTimeout = Integer.parseInt(parmTimeout);
        }

        // Desktop Alert Age
        if (parmDesktopAlertAge != null) {
            tmpUserProfile.desktopAlertAge = Integer.parseInt(parmDesktopAlertAge);
        }

        // Mobile Alert Age
        if (parmMobileAlertAge != null) {
            tmpUserProfile.mobileAlertAge = Integer.parseInt(parmMobileAlertAge);
            servletMain.debugLog(profile.getSessionId(), 2, myName, "Mobile alert age:  " + tmpUserProfile.mobileAlertAge);
        }
    } catch (NumberFormatException e) {
        servletMain.debugLog(profile.getSessionId(), 1, myName, "Error: " + e);
        statusText = "Invalid format of timeout or alert age value.";

        return false;
    }

    // Mobile mail
    if (parmMobileEmailAddr != null) {
        tmpUserProfile.mobile = parmMobileEmailAddr;                
        servletMain.debugLog(profile.getSessionId(), 2, myName, "Mobile email:  " + tmpUserProfile.mobile);
    }

    // Desktop mail
    if (parmDesktopEmailAddr != null)
        tmpUserProfile.email = parmDesktopEmailAddr;

    // Mail format
    if (parmMailFormat != null) {
      // HTML
      if (parmMailFormat.equalsIgnoreCase("HTML")) {
          tmpUserProfile.mailFormatType = 2;
      } else if (parmMailFormat.equalsIgnoreCase("PDA")) {
          tmpUserProfile.mailFormatType = 3;
      } else {
          tmpUserProfile.mailFormatType = 1;
      }
    }

    // Desktop Alert Type
    if (parmDesktopAlertType != null) {
        tmpUserProfile.alertDesktopLoc = false;
        tmpUserProfile.alertDesktopBus = false;
        if (parmDesktopAlertType.equalsIgnoreCase("Consensus")) tmpUserProfile.alertDesktopBus = true;                
        if (parmDesktopAlertType.equalsIgnoreCase("Location")) tmpUserProfile.alertDesktopLoc = true;
    }

    // Mobile Alert Type
    if (parmMobileAlertType != null) {
        tmpUserProfile.alertMobileLoc = false;
        tmpUserProfile.alertMobileBus = false;

        if (parmMobileAlertType.equalsIgnoreCase("Consensus")) tmpUserProfile.alertMobileBus = true;                
        if (parmMobileAlertType.equalsIgnoreCase("Location")) tmpUserProfile.alertMobileLoc = true;
    }

    // Thresholds
    try {
        // Response Time Warning Threshold
        if (parmThresholdRspWarning != null) {
            tmpUserProfile.thresholdRspWarning = Double.valueOf(parmThresholdRspWarning).doubleValue();
            servletMain.debugLog(profile.getSessionId(), 2, myName, "Response Time warning threshold:  " + tmpUserProfile.thresholdRspWarning);
        }

        // Response Time Alert Threshold
        if (parmThresholdRspAlert != null) {
            tmpUserProfile.thresholdRspAlert = Double.valueOf(parmThresholdRspAlert).doubleValue();
            servletMain.debugLog(profile.getSessionId(), 2, myName, "Response Time alert threshold:  " + tmpUserProfile.thresholdRspAlert);
        }

        // Availability Warning Threshold
        if (parmThresholdAvaWarning != null) {
            tmpUserProfile.thresholdAvaWarning = Double.valueOf(parmThresholdAvaWarning).doubleValue();
            servletMain.debugLog(profile.getSessionId(), 2, myName, "Availability warning threshold:  " + tmpUserProfile.thresholdAvaWarning);
        }

        // Availability Alert Threshold
        if (parmThresholdAvaAlert != null) {
            tmpUserProfile.thresholdAvaAlert = Double.valueOf(parmThresholdAvaAlert).doubleValue();
            servletMain.debugLog(profile.getSessionId(), 2, myName, "Availability alert threshold:  " + tmpUserProfile.thresholdAvaAlert);
        }

        // Response Time Warning Threshold for codeblocks
        if (parmThresholdRspWarningScript != null) {
            tmpUserProfile.thresholdRspWarningScript = Double.valueOf(parmThresholdRspWarningScript).doubleValue();
            servletMain.debugLog(profile.getSessionId(), 2, myName, "Response Time script warning threshold:  " + tmpUserProfile.thresholdRspWarningScript);
        }

        // Response Time Alert Threshold for codeblocks
        if (parmThresholdRspAlertScript != null) {
            tmpUserProfile.thresholdRspAlertScript = Double.valueOf(parmThresholdRspAlertScript).doubleValue();
            servletMain.debugLog(profile.getSessionId(), 2, myName, "Response Time script alert threshold:  " + tmpUserProfile.thresholdRspAlertScript);
        }

        // Alert Warning Threshold
        if (parmThresholdAlrWarning != null) {
            tmpUserProfile.thresholdAlrWarning = Double.valueOf(parmThresholdAlrWarning).doubleValue();
            servletMain.debugLog(profile.getSessionId(), 2, myName, "Alerts warning threshold:  " + tmpUserProfile.thresholdAlrWarning);
        }

        // Alert Alert Threshold
        if (parmThresholdAlrAlert != null) {
            tmpUserProfile.thresholdAlrAlert = Double.valueOf(parmThresholdAlrAlert).doubleValue();
            servletMain.debugLog(profile.getSessionId(), 2, myName, "Alerts alert threshold:  " + tmpUserProfile.thresholdAlrAlert);
        }

        // Max Report Interval 
        if (parmMaxReportInterval != null) {
            // The maximum report interval must be a whole number, unlike the thresholds.
            tmpUserProfile.maxReportInterval = Integer.parseInt(parmMaxReportInterval);
            servletMain.debugLog(profile.getSessionId(), 2, myName, "Max Report View Interval set to:  " + tmpUserProfile.maxReportInterval);
        }
    } catch (NumberFormatException e) {
        servletMain.debugLog(tmpUserProfile.getSessionId(), 1, myName, "Error: " + e); 
        statusText = "Invalid format of threshold value.";

        return false;            
    }

    // Create non-virtual profile
    if (tmpUserProfile.vname == null) {
      // Generate new profile name
      tmpStr = servletMain.buildProfileName(tmpUserProfile.userName, tmpUserProfile.organization, false);
      tmpUserProfile.profileName = tmpStr;
    }

    // Valid selection
    return true;
  }

  /**
  * Update a profile based on the web input.
  *
  * @param userName The user name.
  * @param orgName  The user organization.
  *
  * @return        True if update successful else false on errors.
  */
  public boolean updateProfile(String userName, String orgName) {

    // Applies the posted settings to an existing account and writes it back; returns false when
    // the profile cannot be read, the login lacks rights, settings are invalid or writing fails.
    String		myName = "[KFCmanageAccountBrowser:updateProfile] ";
    int			rc;
    Properties          configData = new Properties();

    servletMain.debugLog(profile.getSessionId(), 2, myName, "user<" + userName + ">");

    // Are we in here on submit or initially?
    if (parmUpdateUser == null) {
      servletMain.debugLog(profile.getSessionId(), 2, myName, "Non-submit entry.");
      return true;
    }
				
    KFCprofile userProfile;

    String user = userName;

    // Editing oneself changes the session's own profile object, so the new settings take effect
    // for the current session; a sysadmin matches on name alone, others also need the same
    // organization. userName must not be null.
    if (user.equalsIgnoreCase(profile.userName) && 
      (profile.sysadmin || orgName.equalsIgnoreCase(profile.organization))) {
      userProfile = profile;
    } else {

        userProfile = new KFCprofile(servletMain);

        userProfile.setAppType(profile.getAppType());

        // Any other account is read fresh from storage before rights are checked against it.
        rc = servletMain.readStoredProfile(configData, userProfile, user, null, orgName);

        if (rc != 0) {

            servletMain.debugLog(sessionId, 1, myName, "Error: reading stored profile.");

            return false;
        }

        // Only administrators change the accounts of other users
        if (!mayManageUser(userProfile)) {
            servletMain.debugLog(sessionId, 1, myName, "Error: no rights to change user " + user);
            return false;
        }
    }		

    // Create user profile name if new
    if (userProfile.userName == null) {
      userProfile.userName = user;
    }

    if (!setupProfileSettings(userProfile)) {
      return false;
    }

    // Write the new profile
    boolean	rc2;

    // Updates always go through writeStoredProfile, while createUser sends SM3 profiles to
    // writeSM3ProfileDB instead.
    rc2 = servletMain.writeStoredProfile(userProfile);
    if (!rc2) {
      servletMain.debugLog(sessionId, 1, myName, "Error: Storing of profile failed.");
      return false;
    } 

    // Done
    return true;
  }

}
