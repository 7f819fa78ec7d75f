/*
 * Renders an HTML page listing the virtual accounts owned by the current user and organization,
 * and deletes the selected account when the form comes back with the Delete button set.
 * writeReport first rebuilds the virtual-user list, then runs any pending deletion, then paints
 * the select list from that in-memory list. deleteVirtualUser maps the chosen name to a profile
 * file under the config path, deletes that file, then removes the matching entries from the list.
 * The header and trailer come from the parent report, and device subclasses replace writeTrailer.
 */
import java.io.File;
import java.io.PrintWriter;

public class KFCdeleteVusers extends KFCreport
{
  /**
   * Form field names. DELBUTTON is sent only when the Delete submit was pressed, and SELUSER
   * carries the chosen option. The HTML below writes the same literal names, so renaming one means
   * changing both.
   */
  private final static String FORM_PARAM_DEL_BUTTON  = "DELBUTTON";
  private final static String FORM_PARAM_SELUSER     = "SELUSER";

  private PrintWriter    writer;
  private KFCservlet     servletMain;
  private KFCprofile     profile;
  /**
   * Rebuilt on every writeReport call and used by both the deletion and the painted list.
   */
  private KFCvirtualUser vUserList;

  public KFCdeleteVusers (KFCservlet servletMain, PrintWriter writer, KFCprofile profile)
  {
    super(servletMain, writer, profile);

    String methodName = "[KFCdeleteVusers:KFCdeleteVusers] ";
    this.servletMain = servletMain;
    this.profile = profile;
    servletMain.debugLog(profile.getSessionId(), 2, methodName, null);
    this.writer = writer;
    vUserList = new KFCvirtualUser(servletMain, writer, profile);
  }

  /**
   * Returns true in every path, including a failed list build, which writes an error page instead.
   * reportBuf and groupName are not read here.
   */
  public boolean writeReport(byte[] reportBuf, String groupName)
  {
   servletMain.debugLog(profile.getSessionId(), 2, "[KFCdeleteVusers:writeReport] ", null);
   int vu = 0;
   String value = null;

   servletMain.printFormParms(profile);
    // Must run before the deletion, because deleteVirtualUser looks up the selected name in this
    // list.
    if (vUserList.buildVirtualProfileList(null) == false)
    {
      writeErrorReport(null, "Error building virtual user file list.", false);
      return true;
    }

    // The button name is present only on a Delete submit. The result of deleteVirtualUser is
    // ignored here, and its failures are only logged.
    if ((value = servletMain.getFormParameter(FORM_PARAM_DEL_BUTTON, profile)) != null)
    {
      deleteVirtualUser();
    }

    writeHeader(null, "mgmvuser", "Virtual Accounts", null);
    writer.println("<form method=\"GET\" action=\""+profile.getResponse().encodeURL("/KFCservlet/" + "kfcdelvuser.html")+"\">");
    writer.println(" <div align=left>");
    writer.println("    <b>Select Account to Delete</b><br>");

    writer.println("\t<select name=\"SELUSER\" size=3>");

    // Ownership key is userName_organization. For example, user "bob" in organization "acme" gives
    // "bob_acme", and only entries with that parentName are listed.
    String name = profile.userName + "_" + profile.organization;
    for (int i = 0; i < vUserList.getListCount(); i++)
    {
      if (name.equals(vUserList.getListData(i).parentName))
      {
        // The option has no value attribute, so the form submits its text as SELUSER, which
        // deleteVirtualUser compares with vUserName.
        writer.println("\t <option><font size=2>"+vUserList.getListData(i).vUserName+"</font></option>");
        vu++;
      }
    }
    // Placeholder entry so the select box is never blank when the user owns no virtual accounts.
    if (vu == 0)
      writer.println("\t <option><font size=2> Empty... </font></option>");

    writer.println("\t</select><br>");
    this.displaySpace();
    writer.println("  <input type=\"SUBMIT\" value=\"Delete\" name=\"DELBUTTON\">");
    writer.println(" </div>");
    writer.println("</form>");

    writeTrailer();
    return true;
  }

/**
 *  Delete the selected virtual user
 */
  public boolean deleteVirtualUser()
  {
    // Returns false if no user is selected, no owned account matches, the file delete fails or the
    // list removal fails. Otherwise returns true.
    String methodName = "[KFCdeleteVusers:deleteVirtualUser] ";
    servletMain.debugLog(profile.getSessionId(), 2, methodName, null);
    String value  = null;
    String accountName = null;

    // Get selected user from form parms
    if ((value = servletMain.getFormParameter(FORM_PARAM_SELUSER, profile)) == null)
    {
      servletMain.debugLog(profile.getSessionId(), 1, methodName, "Error: Virtual User name required.");
      return false;
    }
    // Find profile name
    String parentName = profile.userName + "_" + profile.organization;
    // Both the name and the parent must match, so only the caller's own account is chosen even
    // when the same name exists under another parent.
    for (int i = 0; i < vUserList.getListCount(); i++)
      if (value.equals(vUserList.getListData(i).vUserName) &&
          parentName.equals(vUserList.getListData(i).parentName)) 
      {
        // profileName is relative; configPath is prefixed to it before the delete.
        accountName = vUserList.getListData(i).profileName;
        break;
      }
    if (accountName == null)
    {
      servletMain.debugLog(profile.getSessionId(), 1, methodName,
                           "Error: could not find user <" + value + ">");
      return false;
    }

    // Delete profile
    accountName = KFCservlet.configPath + accountName;
    servletMain.debugLog(profile.getSessionId(), 2, methodName, "Deleting user <" + value + "> profile<" + accountName + ">");
    try
    {
      File accountFile = new File(accountName);
      // File.delete reports failure by returning false, for example when the file is missing. It
      // throws SecurityException only if a security manager denies access.
      if (accountFile.delete() == false)
      {
        servletMain.debugLog(profile.getSessionId(), 1, methodName, "Error: deleting <" + accountName + "> failed.");
        return false;
      }
    }
    catch (SecurityException e)
    {
      servletMain.debugLog(profile.getSessionId(), 1, methodName, "Error: " + e);
      return false;
    }
    catch (NullPointerException e)
    {
      // The File constructor throws NullPointerException for a null path.
      servletMain.debugLog(profile.getSessionId(), 1, methodName, "Error: " + e);
      return false;
    }
    // Remove username from list
    for (int i = 0; i < vUserList.getListCount(); i++)
      if (value.equals(vUserList.getListData(i).vUserName) &&
          parentName.equals(vUserList.getListData(i).parentName)) 
      {
        // The loop does not stop at the first hit, so every entry matching both name and parent is
        // removed.
        if (vUserList.deleteListData(i) == false)
        {
          servletMain.debugLog(profile.getSessionId(), 1, methodName, "Error: removing v-user <" + value + ">");
          return false;
        }
      }
    return true;
  }

}
