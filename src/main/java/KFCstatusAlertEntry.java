/*
*<P>
* Holds the data for one status alert e-mail entry,
* one per organization /user
*</P>
*/

class KFCstatusAlertEntry
{
  /**
   * These field initializers are overwritten by the only constructor, so every entry holds the
   * values its caller gave.
   */
  public String   userName = null;
  public String   orgName = null;
  public String   desktopAddr = null;
  public String   mobileAddr = null;
  public boolean  doDesktop = false;
  public boolean  doMobile = false;
  /**
   * Copied from pass_format; only the desktop address has a format field.
   */
  public int 			desktopMailFormat;
  public boolean  ignoreNetAlerts = false;

  /**
   * Arguments map one to one, in order, onto the fields; for example, pass_ignore becomes
   * ignoreNetAlerts.
   */
  public KFCstatusAlertEntry (String pass_userName,
                              String pass_orgName,
                              String pass_desktopAddr,
                              String pass_mobileAddr,
                              boolean pass_doDesktop,
                              boolean pass_doMobile,
                              int pass_format,
                              boolean pass_ignore )
  {
    userName = pass_userName;
    orgName = pass_orgName;
    desktopAddr = pass_desktopAddr;
    mobileAddr = pass_mobileAddr;
    doDesktop = pass_doDesktop;
    doMobile = pass_doMobile;
    desktopMailFormat = pass_format;
    ignoreNetAlerts  = pass_ignore;
  }
}
