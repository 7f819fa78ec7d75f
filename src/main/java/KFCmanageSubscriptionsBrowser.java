/*
 * Renders and edits scheduled report subscriptions as a servlet page. writeReport handles one
 * request. It first calls loadProfiles, which scans the .ini profile files in the config directory
 * into userList (the selectable users) and subsList (the schedule entries). It then applies a
 * removal through deleteReport or an addition through addSubscriptions, according to the form
 * parameters. Finally it writes an HTML form with a user drop-down and a table of the selected
 * user's subscriptions. addSubscriptions records each new entry in the schedule list and in the
 * owning profile, then stores that profile through the servlet. Report type codes become localized
 * names through the availSubscriptions table built by the profile constructor.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.ServletRequest;

/**
 * Holds per-request state: the writer and profile given to the constructor, and the user and
 * schedule lists that writeReport fills and then renders. The lists are only ever appended to, so
 * a second writeReport call on the same instance loads profiles again on top of the earlier
 * entries.
 */
public class KFCmanageSubscriptionsBrowser extends KFCallSubscriptions {

  /**
   * Names of the request parameters read by writeReport and addSubscriptions. DELSUB is also the
   * name of the Remove button on the page, so clicking that button sends this parameter.
   */
  public static final String FORM_PARAM_DEL_SUBS      = "DELSUB";
  /**
   * The add control is read as ADDSUB.x, the coordinate parameter a browser sends for an image
   * submit input with this name.
   */
  public static final String FORM_PARAM_ADD_SUBS      = "ADDSUB";
  public static final String FORM_PARAM_USER          = "USER";
  /**
   * STYPE, SLOCATION and SURL may each carry several values, and addSubscriptions tries every
   * combination of them.
   */
  public static final String FORM_PARAM_SUBS_TYPE     = "STYPE";
  public static final String FORM_PARAM_SUBS_LOCATION = "SLOCATION"; 
  public static final String FORM_PARAM_SUBS_URL      = "SURL";
  /**
   * Hour for new subscriptions. addSubscriptions parses it with Integer.parseInt, so it must be a
   * plain whole number.
   */
  public static final String FORM_PARAM_SUBS_TIME     = "STIME"; 
  public static final String DEFAULT_SUBS_TIME        = "08:00";

  /**
   * Output for the generated page; writeReport refuses to run when it is null.
   */
  private PrintWriter writer;

  private KFCservlet servletMain;
  /**
   * Profile of the logged-in requester. It supplies the request and decides which users are
   * visible (sysadmin, administrator, own name). It is null after the two-argument constructor,
   * and the methods here that read it need the three-argument one.
   */
  private KFCprofile profile;


  /**
   * Both are replaced with fresh objects, built around this instance, on each writeReport call.
   */
  private KFClocationsData servDataLocations;
  private KFCgetallurlsData servDataURLs;

  /**
   * Entries for the user drop-down, filled by loadProfiles. Each is "user_org" for a sysadmin,
   * plain "user", or "user_vname-parentPrefix" for a profile with a virtual name.
   */
  protected Vector userList;		
  /**
   * Schedule entries of every loaded profile, read through getScheduleListCount and
   * getScheduleData, and handed to addScheduleEntry and deleteReport.
   */
  protected Vector subsList;		

  /**
   * Reset by each addSubscriptions call, and set true when any requested combination was already
   * scheduled.
   */
  private boolean dupReport;
  /**
   * Starts with a fixed prefix and collects one "reportName,hour,location,url;" item for each
   * skipped duplicate.
   */
  private String  dupMsg;
  /**
   * Language code from the profile, used for every getText lookup.
   */
  private String  language;

  /**
   * Maps report type codes to localized names for getReportName; only the three-argument
   * constructor builds it.
   */
  protected KFCsubscriptionData [] availSubscriptions;
  /**
   * Passed to addScheduleEntry for new entries. The value SM3 would drop the location and URL
   * columns from the table.
   */
  protected String appType = "SP";

  /**
   * Builds an instance without a profile. profile and the inherited sessionId are cleared, and
   * language and availSubscriptions stay null.
   */
  public KFCmanageSubscriptionsBrowser(KFCservlet parent, PrintWriter w)
  {
    super(parent, w);
    String logTag = "[KFCmanageSubscriptionsBrowser:KFCmanageSubscriptionsBrowser] ";
    servletMain = parent;
    profile=null;
    // Every debugLog call in this class passes sessionId, which is null here.
    sessionId=null;
    servletMain.debugLog(sessionId, 2, logTag, "Entry:");
    writer = w;
    // The user list starts with capacity 10 and the schedule list with 25; both grow by 10.
    userList = new Vector(10,10);
    subsList = new Vector(25,10);
  }

  /**
   * Main constructor. p must be non-null, because its language is read at once to localize the
   * report name table.
   */
  public KFCmanageSubscriptionsBrowser(KFCservlet servletMain, PrintWriter w, KFCprofile p)
  {
    super(servletMain, w, p);
    String logTag = "[KFCmanageSubscriptionsBrowser:KFCmanageSubscriptionsBrowser] ";
    this.servletMain = servletMain;
    profile = p;
    servletMain.debugLog(sessionId, 2, logTag, "Entry:");
    writer = w;
    userList = new Vector(10,10);
    subsList = new Vector(25,10);
    language = profile.getLanguage();
    // Each pair is a report type code and its localized display name. getReportName searches the
    // array in order and returns the first match.
    availSubscriptions = new KFCsubscriptionData[] {
                                                 new KFCsubscriptionData(4, servletMain.getText(language, "KFCMSC011"))
                                               , new KFCsubscriptionData(5, servletMain.getText(language, "KFCMSC012"))
                                               , new KFCsubscriptionData(6, servletMain.getText(language, "KFCMSC013"))
                                               , new KFCsubscriptionData(7, servletMain.getText(language, "KFCMSC014"))
                                               , new KFCsubscriptionData(12,servletMain.getText(language, "KFCMSC015"))
                                               , new KFCsubscriptionData(21,servletMain.getText(language, "KFCMSC016"))
                                               , new KFCsubscriptionData(13, servletMain.getText(language, "KFCMSC017"))
                                               , new KFCsubscriptionData(14, servletMain.getText(language, "KFCMSC018"))
                                               , new KFCsubscriptionData(15, servletMain.getText(language, "KFCMSC019"))
                                               , new KFCsubscriptionData(16, servletMain.getText(language, "KFCMSC020"))
                                               , new KFCsubscriptionData(18, servletMain.getText(language, "KFCMSC021"))
                                            };

  }

  /**
   * Adds subscriptions for userName at the given hour from the STYPE, SLOCATION and SURL values of
   * the current request. Each combination goes to addScheduleEntry. A return of 1 is a duplicate
   * and is noted in dupMsg; a return of 0 also records the entry in the working profile; other
   * codes are passed over. Returns false when the profile can't be read, a parameter group is
   * absent, or storing fails, and true otherwise, even when every combination was a duplicate.
   */
  protected boolean addSubscriptions(Vector subs, String userName, String orgName, String hour)
  {
    String logTag = "[KFCmanageSubscriptionsBrowser:addSubscription] ";
    servletMain.debugLog(sessionId, 2, logTag, "Entry:");
    Properties customizations = new Properties();
    boolean addedOne = false;
    String [] subscriptionsTypes = null;
    String [] subscriptionsLocations = null;
    String [] subscriptionsURLs = null;

    KFCprofile workProfile = null;

    // first check if the current requester is the same as
    // the one passed in.
    if(userName.equalsIgnoreCase(profile.userName))
    {
      workProfile = profile;
    }
    else
    {
      workProfile = new KFCprofile(servletMain);
      // next get user profile info
      if(servletMain.readStoredProfile(customizations, workProfile, userName, null, orgName) != 0)
      {
        servletMain.debugLog(sessionId, 1, logTag, "Error: reading stored profile.");
        return false;
      }
    }

    dupReport = false;
    dupMsg = "Subscriptions Existed - NOT ADDED: ";
    // hour must be a whole-number string such as "8". Null or "08:00" makes parseInt throw
    // NumberFormatException before any entry is added.
    int workHour = Integer.parseInt(hour);

    // Parameter names match ignoring case, so "stype" counts too. The values always come from the
    // logged-in profile's request, even when adding for another user.
    Enumeration paramNames = ((ServletRequest) profile.getRequest()).getParameterNames();
    // collect the type, location and URL values from the request
    while(paramNames.hasMoreElements())
    {
      String name = (String) paramNames.nextElement();
      servletMain.debugLog(sessionId, 2, logTag, "paramName = " + name);
      // check to see what the parameter name is
      if(name.compareToIgnoreCase(FORM_PARAM_SUBS_TYPE) == 0)
      {
        // type parameter
        subscriptionsTypes = ((ServletRequest) profile.getRequest()).getParameterValues(name);
      }
      else if(name.compareToIgnoreCase(FORM_PARAM_SUBS_LOCATION) == 0)
      {
        // location parameter
        subscriptionsLocations = ((ServletRequest) profile.getRequest()).getParameterValues(name);
      }
      else if(name.compareToIgnoreCase(FORM_PARAM_SUBS_URL) == 0)
      {
        // URL parameter
        subscriptionsURLs = ((ServletRequest) profile.getRequest()).getParameterValues(name);
      }
    }

    // All three groups must be present. With 2 types, 1 location and 3 URLs, the loops below try 2
    // × 1 × 3 = 6 entries.
    if ((subscriptionsTypes != null) && (subscriptionsLocations != null) && (subscriptionsURLs != null))
    {
      /* Run thru the collected vector and add schedules of reports */
    for (int type = 0; type < subscriptionsTypes.length; type++)
    {
      int rType = Integer.parseInt( subscriptionsTypes[type] );
      for (int location = 0; location < subscriptionsLocations.length; location++)
      {
        String workloc = subscriptionsLocations[location];  
        for (int urls = 0; urls < subscriptionsURLs.length; urls++)
          {
            String workURL = subscriptionsURLs[urls];
            // The first time argument comes from getScheduleReportsTime(-1) and workHour is passed
            // separately. The owning profile supplies the email address and mail format.
            int retVal = addScheduleEntry(subs, servletMain.getScheduleReportsTime(-1), rType, workHour, userName, null, null, orgName, workloc, workURL, workProfile.email, workProfile.mailFormatType, appType);
            if (retVal != 0)
            {
              // Code 1 is the duplicate case: the combination is appended to dupMsg and the
              // profile is left unchanged.
              if (retVal == 1)
              {
                dupReport = true;
                // For a type named Daily, hour "8", location L and URL U, this appends
                // "Daily,8,L,U;". An unknown type adds the text null, because getReportName
                // returns null.
                dupMsg += 
                  getReportName(rType) + ","            +
                  hour                 + ","            +
                  workloc        + "," +
                  workURL            + ";";
              }
            }
            else if(workProfile.addPrintRequestEntry(rType, workHour, workloc, workURL) )
            {
              // addedOne only records that the profile accepted an entry; the return value doesn't
              // depend on it.
              addedOne = true;
            }
          }
        }  /* subscriptionsLocations for loop  */
    }
    // update the customizations file
    }
    else
    {
       servletMain.debugLog(sessionId, 1, logTag, "Error: No subscription added, either typeValues, locationValues, or urlValues is/are null");
       return false;
    }
    // The profile is written back whenever all three groups were present, even if every entry was
    // a duplicate. A write failure returns false, but the entries already handed to
    // addScheduleEntry remain in subs.
    if(!servletMain.writeStoredProfile(workProfile))
    {
      servletMain.debugLog(sessionId, 1, logTag, "Error: storing profile.");
      return false;
    }
    else
    {
      return true;
    }
  }

  //
  // Find all the users and their associated report definitions. Fills
  // the users vector with the user names that can be used to alter report
  // definitions and the subs vector with the scheduled reports; either
  // vector may be null.
  //
  // If admin is true vuser profiles are included as well.
  // If org is given only profiles of that organization are loaded.
  //
  public boolean loadProfiles(Vector users, Vector subs, boolean admin, String org)
  {
    String logTag = "[KFCmanageSubscriptionsBrowser:loadProfiles] ";
    servletMain.debugLog(sessionId, 2, logTag, "Entry: org<" + org + ">");
    File directory = null;
    File [] files;
    String parent = null;
    String vUser = null;

    // With neither list requested there is nothing to collect, so the scan is skipped and false is
    // returned.
    if((users == null) && (subs == null))
    {
      servletMain.debugLog(sessionId, 2, logTag, "Exiting ... userList and subsList is null");
      return false;
    }
    // get file listings
    try
    {
      // new File throws NullPointerException when configPath is null, and this catch turns that
      // into a false result.
      directory = new File(KFCservlet.configPath);
    }
    catch (NullPointerException npe)
    {
      servletMain.debugLog(sessionId, 1, logTag, "Error: " + npe);
      return false;
    }

    // listFiles returns null when the path is not a readable directory.
    if((files  = directory.listFiles()) == null)
    {
      servletMain.debugLog(sessionId, 1, logTag, "Error: getting file list.");
      return false;
    }

    for(int fi = 0;fi < files.length; fi++)
    {
      // parent and vUser are reset for each file, since they are only read from the properties in
      // admin mode.
      parent = vUser  = null;
      String customerId = files[fi].getName();
      // only use vuser if admin is true
      if((!admin) && customerId.startsWith("vuser"))
      {
        continue;
      }

      // only process files with .ini extentions
      if(customerId.endsWith(".ini"))
      {
        // Name and organization come from the file name through the servlet, not from the file
        // contents.
        String userName = servletMain.getUserFromProfile(customerId);
        String organization = servletMain.getOrgFromProfile(customerId);
        servletMain.debugLog(sessionId, 2, logTag, "USER["+userName+"] organization["+organization+"]");
        // sysadmin profiles are never listed, whatever the flags.
        if(userName.equalsIgnoreCase("sysadmin"))
        {
          servletMain.debugLog(sessionId, 2, logTag, "Skipping sysadmin.");
          continue;
        }
        //
        // if we have org, only load those.
        //
        if((org == null) || (organization.equalsIgnoreCase(org)))
        {
          Properties props = null;
          try
          {
            FileInputStream in = null;
            props = new Properties();
            // The path joins configPath and the file name directly, so configPath is expected to
            // end with a separator.
            try
            {
              in = new FileInputStream(KFCservlet.configPath + customerId);
              props.load(in);
              in.close();
            }
            catch (FileNotFoundException fnfe)
            {
              servletMain.debugLog(sessionId, 1, logTag, "Error: " +fnfe);
              // One unreadable file aborts the whole scan with false, and entries already added to
              // users and subs stay there.
              return false;
            }
            catch (IOException ioe)
            {
              servletMain.debugLog(sessionId, 1, logTag, "Error: " + ioe);
              try { if(in != null) in.close(); } catch (IOException ce) { }
              return false;
            }
            // Outside admin mode parent and vUser stay null, so the filters below treat every
            // profile as a top-level one.
            if(admin)
            {
              parent = props.getProperty("CUSTOMER_PARENT_USER");
              vUser = props.getProperty("CUSTOMER_VNAME");
            }
           //
           // if administrator only load profiles associated with the org of
           // the profile that is logged in.
           //
           if(profile.administrator)
           {
             // Administrators see only profiles of their own organization, whatever org was
             // passed.
             if(!profile.organization.equalsIgnoreCase(organization))
             {
                servletMain.debugLog(sessionId, 2, logTag, "Skipping user <" + userName + "> with org<" + organization + ">");
                continue;
             }
           }
           // otherwise, unless sysadmin, keep only the profile itself
           // or the profiles whose parent it is.
           else if(!profile.sysadmin && (profile.userName != null) && 
                 ((!profile.userName.equalsIgnoreCase(userName) && (parent == null)) ||
                 ((parent != null) && !(parent + "_").startsWith(profile.userName + "_"))))
           {
              // Example for requester bob: a profile with parent bob_acme is kept, because
              // "bob_acme_" starts with "bob_", while parent bobby_acme lands here. A profile
              // without a parent is kept only when its own name is bob. The appended "_" stops bob
              // from matching bobby.
              servletMain.debugLog(sessionId, 2, logTag, "Skipping user <" + userName + ">");
              continue;
           }
            //
            // userList is a list of users or "user_org".
            // The org is appended and is only used for sysadmins, when doing the remove.
            // we don't want to use this version when adding. (ugly)
            if (users != null)
            {
              try
              {
                // Sysadmin entries carry the organization after "_". writeReport splits them at
                // the first "_", so users with the same name in different organizations stay
                // apart.
                if(profile.sysadmin)
                {
                // keep user, org (for sysadmins) in this list. used to retrieve
                // the correct profile and remove reports for all orginizations
                  users.addElement(userName + "_" + organization);
                }
                else
                {
                  // Virtual-name entries become user_vname-prefix, where prefix is the parent up
                  // to its first "_". User ann, vUser v1 and parent bob_acme give ann_v1-bob.
                  if(vUser == null)
                    users.addElement(userName);
                  else
                    users.addElement(userName +"_"+vUser+"-"+parent.substring(0, parent.indexOf("_")));
                }
                servletMain.debugLog(sessionId, 2, logTag, "Adding user<" + userName + "> to userList.");

              }
              catch (ArrayIndexOutOfBoundsException aob)
              {
                servletMain.debugLog(sessionId, 1, logTag, "Error: " + aob.toString());
                return false;
              }
            }
            // no need to read scheduled reports unless this has parameter
            // set to a vector
            if(subs != null)
            {
              String reports = null;
              String email   = null;
              // Mail format code: HTML or no setting gives 2, PDA gives 3, and any other value
              // gives 1.
              int    mailType = 2;
              String lastHour = null;
  
              // Schedule entries are read only for profiles with both subscriptions and a desktop
              // address; other profiles still appear in users.
              if(((reports = props.getProperty("CUSTOMER_SUBSCRIPTIONS")) != null))
              {
                if(((email = props.getProperty("CUSTOMER_DESKTOP_ADDR")) != null))
                {
                   
                   String type = props.getProperty("CUSTOMER_DESKTOP_MAIL_FORMAT");
                   if(type != null)
                   {
                     if(type.equalsIgnoreCase("HTML"))
                     {
                       mailType = 2;
                     }
                     else if(type.equalsIgnoreCase("PDA"))
                     {
                       mailType = 3;
                     }
                     else
                     {
                       mailType = 1;
                     }
                   }
                   /* Set the lastHour to the default */
                   lastHour = servletMain.getScheduleReportsTime(0);

                   /* Use a stored value if there is one */
                   String storedHour;
                   if((storedHour = props.getProperty("CUSTOMER_LAST_HOUR")) != null)
                   {
                     lastHour = storedHour;
                   }  
                   servletMain.debugLog(sessionId, 2, logTag, "Profile["+customerId+"] Parent[" + parent +"] vUser["+vUser+"] " +
                                        "EMAIL<" + email + "> doTextFormat=" + mailType + " lastHour="+lastHour+" <" + reports + ">");
                   // parseProfile turns the stored subscriptions string into entries in subs. Its
                   // failure ends the whole load with false.
                   if(!parseProfile(subs,customerId,vUser,reports,lastHour, email,mailType,parent))
                   {
                     return false;
                   }
                }
                else
                {
                  servletMain.debugLog(sessionId, 2, logTag, "USER["+customerId+"] had no email address.");
                }
              }
              else
              {
                servletMain.debugLog(sessionId, 2, logTag, "USER["+customerId+"] had no scheduled reports.");
              }
            }
          }

          catch(SecurityException se)
          {
            // A SecurityException while opening or reading a file also aborts the scan.
            servletMain.debugLog(sessionId, 1, logTag, "Error: " + se);
            return false;
          }

        }
        else
        {
          servletMain.debugLog(sessionId, 2, logTag, "Skipping user <" + userName + "> with org<" + organization + ">");
        }
      }
    }

    servletMain.debugLog(sessionId, 2, logTag, "End: userList.size<" + (users == null ? 0 : users.size()) + "> subsList.size<" + (subs == null ? 0 : subs.size()) );

    return true;
  }

  public String getReportName(int rType)
  {
    // Logs at level 1 on every call.
    servletMain.debugLog(sessionId, 1, "[KFCmanageSubscriptionsBrowser:getReportName] ", "Entry : reportType = " + rType);
    // Linear search by type code. A code not in the table returns null.
    for (int select = 0; select < availSubscriptions.length; select++)
    {
      if (availSubscriptions[select].reportType == rType)
      {
        return availSubscriptions[select].reportName;
      }
    }
    return null;
  }

  private boolean isListedUser(String name)
  {
    // Case-insensitive membership test over userList, which loadProfiles must already have filled.
    for(int u = 0; u < userList.size(); u++)
    {
      if(name.equalsIgnoreCase((String) userList.elementAt(u)))
        return true;
    }
    return false;
  }

  public boolean writeReport(byte data[], String name)
  {
    // Handles one page request: it loads profiles, applies a removal and then an addition from the
    // form, and writes the page. Returns true after writing either the page or the load error.
    // Returns false when there is no writer, or after writing an error report when a removal or
    // addition fails.
    String logTag = "[KFCmanageSubscriptionsBrowser:writeReport] ";
    servletMain.debugLog(sessionId, 2, logTag, "Entry:");
    String orgName = null;
    KFCprofile p = profile;
    servDataLocations = new KFClocationsData(this);
    servDataURLs = new KFCgetallurlsData(this);
    boolean admin = false;
    if(writer == null)
    {
      servletMain.debugLog(sessionId, 1, logTag, "Error: object instantiated without a writer.");
      return false;
    }

    // don't restrict profiles to organization when looking for sysadmin.
    // sysadmin manages all users in all organizations

    if(!profile.sysadmin)
    {
      // Non-sysadmins are held to their own organization and use admin mode, which brings in vuser
      // files and parent names. A sysadmin loads every organization without vuser files.
      orgName = profile.organization;
      admin = true;
    }

    // Profiles are loaded before the form is read. The removal and the addition both receive the
    // same subsList that the table is later drawn from.
    if(!loadProfiles(userList, subsList, admin,orgName))
    {
      writeErrorReport(name, "Failed to load subscription data.", false);
      // A load failure still counts as handled: the error page is written and true is returned.
      return true;
    }

    // get form parameters
    // remove a report.
    servletMain.printFormParms(profile);
    String parmDelReport = null;
    if((parmDelReport = servletMain.getFormParameter(FORM_PARAM_DEL_SUBS, profile)) != null)
    {
      servletMain.debugLog(sessionId, 1, logTag, "parmDelReport<"+parmDelReport+">");
      // The removal check comes before the add check, so one submit carrying both does both, in
      // that order.
      if(!deleteReport(subsList))
      {
        writeErrorReport(KFCservlet.ServerHostName, "Failed to remove subscription.", false);
        return false;
      }
    }
    String selectedName = servletMain.getFormParameter(FORM_PARAM_USER, profile);
    // without a selected user, use the first listed user for sysadmin,
    // else the logged-in user.
    if(selectedName == null)
    {
      if(profile.sysadmin)
      {
        // elementAt(0) throws ArrayIndexOutOfBoundsException when no profile was listed.
        selectedName = (String) userList.elementAt(0);
      }
      else
      {
        selectedName = profile.userName;
      }
    }
    // Keeps a non-sysadmin from choosing a name outside the list built by loadProfiles; an unknown
    // value falls back to the requester.
    if(!profile.sysadmin && !isListedUser(selectedName))
    {
      selectedName = profile.userName;
    }

    String customerName = selectedName;
    // Only the first "_" splits. "ann_acme" yields customerName ann and, for a sysadmin, orgName
    // acme. "ann_v1-bob" yields ann, while a non-sysadmin keeps the profile's organization.
    int uOffset = selectedName.indexOf("_");

    // Get the user name without the organization tacked
    // on the end.
    if(uOffset == -1)
      customerName = selectedName;
    else
      customerName = selectedName.substring(0,uOffset);

    // orgName is null here only for a sysadmin. A selected name without "_" leaves it null.
    if(orgName == null)
    {
      if(uOffset == -1)
      {
        // no organization in the selected name
      }
      else
      {
        orgName = selectedName.substring(uOffset+1);
      }
    }

    String selectedLocation = null;
    // When the form lacks location or URL, the values last stored on the profile are used.
    if((selectedLocation = servletMain.getFormParameter(FORM_PARAM_SUBS_LOCATION, profile)) == null )
    {
      selectedLocation = profile.selectedLocation;
      servletMain.debugLog(sessionId, 1, logTag, "selectedLocation<" + selectedLocation + ">");
    }

    String selectedURL = null;
    if((selectedURL = servletMain.getFormParameter(FORM_PARAM_SUBS_URL, profile)) == null)
    {
      selectedURL = profile.selectedURL;
      servletMain.debugLog(sessionId, 1, logTag, "selectedURL<" + selectedURL + ">");
    }

    String selectedTime = null;
    // Null when the form has no STIME field, in which case the parseInt in addSubscriptions throws
    // if the add control was used.
    selectedTime = servletMain.getFormParameter(FORM_PARAM_SUBS_TIME, profile);

    // add button is hit
    String parmAdd = null;
    // The addition is made for customerName, the name without its suffix, so a virtual-name entry
    // such as ann_v1-bob adds to ann's stored profile.
    if((parmAdd = servletMain.getFormParameter(FORM_PARAM_ADD_SUBS+".x", profile)) != null)
    {
      if(!addSubscriptions(subsList, customerName, orgName, selectedTime))
      {
        writeErrorReport(KFCservlet.ServerHostName, "Failed to add subscription.", false);
        return false;
      }
    }

    // page header
    writeHeader(null, servletMain.getText(language, "KFCMSC022"), servletMain.getText(language, "KFCMSC001"), null);
    // The drop-down below calls submitForm on change, so picking a user reposts the form and
    // redraws the table for that user.
    writer.println("<script language=\"JavaScript\">");

    writer.println("function submitForm() { document.manageSubs.submit(); }");

    writer.println("</script>");

    writer.println("<br><p align=\"center\"><b><font size=2 face=arial>" + profile.userName + "</font></b>");
    writer.println("<br>");

    // encodeURL adds the session identifier to the action URL when the container needs it, for
    // instance when cookies are off.
    writer.println("<form method=\"POST\" name=\"manageSubs\" action=\"" + profile.getResponse().encodeURL("/KFCservlet/kfcsubscr.html") + "\">");
    writer.println("<input type=\"hidden\" name=\"SIGNONTYPE\" value=\"IEWEBMON\">");

    writer.println("<select size=\"1\" name=\"USER\" onChange=\"submitForm()\">");

    // display list of available users
    int listSize = userList.size(); 
    for(int u = 0; u < listSize; u++)
    {
      String currUser = (String) userList.elementAt(u);
      servletMain.debugLog(sessionId, 2, logTag, "idx="+u+" user<"+currUser+"> selectedName<"+selectedName+">");
      String addUser = currUser;

      // Non-sysadmins see the text after the first "_": ann stays ann and ann_v1-bob shows as
      // v1-bob. The option value keeps the full entry, so the next request can match it.
      if(!profile.sysadmin)
      {
        int offset = currUser.indexOf("_");
        if(offset == -1)  addUser = currUser;
        else
          addUser = currUser.substring(offset+1);
      }
      // put username-organization tag into the list  
      // place the parsed version inside the value list tag.
      if(selectedName.equalsIgnoreCase(currUser))
      {
         writer.println("<option selected value=\"" + currUser + "\">" + addUser + "</option>");
      }
      else
      {
        writer.println("<option value=\"" + currUser + "\">" + addUser + "</option>");
      }
    }

    writer.println("</select>");

    writer.println("<table border=\"1\" width=\"100%\" height=\"64\">");

    writer.println("<tr height=\"29\" bgcolor=\"#A0B8C8\">");
    writer.println("<td width=\"34%\"><font face=\"Arial\" size=\"2\"><b>"+servletMain.getText(language, "KFCMSC002")+"</b></font></td>");
    // The SM3 layout keeps only the name and time columns. The row loop applies the same test, so
    // headers and cells line up.
    if (!appType.equals("SM3"))
    {
      writer.println("<td width=\"20%\"><font face=\"Arial\" size=\"2\"><b>"+servletMain.getText(language, "KFCMSC003")+"</b></font></td>");
      writer.println("<td width=\"27%\"><font face=\"Arial\" size=\"2\"><b>"+servletMain.getText(language, "KFCMSC004")+"</b></font></td>");
    }
    writer.println("<td width=\"19%\"><font face=\"Arial\" size=\"2\"><b>"+servletMain.getText(language, "KFCMSC005")+"</b></font></td>");
    writer.println("</tr>");

    // list schedules to determine what reports users have setup
    // driven by users in userList.

    int match = 0;
    // Every loaded entry is checked, and only those of the selected user and organization become
    // rows.
    int cnt = getScheduleListCount(subsList);
    for ( int i=0; i < cnt; i++ )
    {
      // printable user name
      String workUser = (getScheduleData(subsList, i)).userName;
      servletMain.debugLog(sessionId, 2, logTag, "IDX = " + i + ", workUser = " + workUser + ", selectedName = " + selectedName + ", url = " + getScheduleData(subsList, i).url 
               + ", hour = " + getScheduleData(subsList, i).hour);

      // only the selected user's subscriptions
      if((customerName.equalsIgnoreCase(workUser)) && (orgName.equalsIgnoreCase((getScheduleData(subsList, i).orgName))))
      {
        // Name and organization are both compared ignoring case. orgName is the requester's
        // organization, or for a sysadmin the part of the selected name after "_".
        writer.println("<tr height=\"23\" bgcolor=\"#ECECFF\">");
        // The checkbox value joins user, org, type code, hour, location and URL with commas, with
        // the last two HTML-escaped. Each checked box is sent as an ITEM value when the form is
        // submitted.
        writer.println("<td width=\"34%\"><input type=\"checkbox\" name=\"ITEM\" value=\"" +
          (getScheduleData(subsList, i)).userName + "," +
          (getScheduleData(subsList, i)).orgName  + "," +
          (getScheduleData(subsList, i)).reportType + "," +
          (getScheduleData(subsList, i)).hour + "," +
          escapeHtml((getScheduleData(subsList, i)).location) + "," +
          escapeHtml((getScheduleData(subsList, i)).url) +
          "\">" +
         "<font size=\"2\" face=\"arial\">" + getReportName((getScheduleData(subsList, i)).reportType) + "</font></td>");
         if (!appType.equals("SM3"))
         {
           writer.println("<td width=\"20%\"><font size=\"2\" face=\"arial\">" + escapeHtml((getScheduleData(subsList, i)).location) +
                                                    "</font></td>");
           writer.println("<td width=\"27%\"><font size=\"2\" face=\"arial\">" + formatURLforDisplay( escapeHtml((getScheduleData(subsList, i)).url), 0, 0) +
                                                  "</font></td>");     
         }
         writer.println("<td width=\"19%\"><font size=\"2\" face=\"arial\">" + (getScheduleData(subsList, i)).hour + "</font></td>");
         writer.println("</tr>");
         // match counts the rows written, so the empty-table message appears only when none
         // matched.
         match++;
      }
    }

    writer.println("</table>");
    if(match == 0)
    {
      writer.println("<p align=\"center\"><font face=\"Arial\" size=\"2\" >No subscriptions available.</font>");
    }
    // Named DELSUB, so pressing it sends the parameter that makes the next request call
    // deleteReport.
    writer.println("<p><input type=\"submit\" value=\"Remove Subscription\" name=\"DELSUB\" style=\"background-color: #CCCCFF; color=#000080; font-size=75%; font-weight=bold\">");
    writeTrailer();
    servletMain.debugLog(sessionId, 1, logTag, "End ...");
    return true;
  }
}
