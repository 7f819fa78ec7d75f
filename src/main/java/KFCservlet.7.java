import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.FileReader;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public final class KFCservlet extends HttpServlet {

    public static String KFC_Hostname = null;  // Host of the first pool server
    public static int portNo;
    public static String configPath = null;
    public static String contextPath = null;
    public static int debugLevel = 3;

    private Hashtable poolTable;
    private Hashtable orgTable;

	private boolean errors = false;

    KFCResource resource;   // Text resources used by getText
    KFCFlatSavePoolEntries poolObj;

  /*****************************************************************************
   * Validate string input is good input.
   * @param input String to be validated.
   * @return boolean indicating if input is valid or not.
   ****************************************************************************/

	public boolean validateInput(String input) {

        final String tag = "[KFCservlet:validateInput] ";
		final String validChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-";

        debugLog(2, tag, null);

        // Empty input is rejected, and input must not be null. Only ASCII letters, digits and '-'
        // pass.
        if (input.length() == 0) {
            debugLog(1, tag, "Error: invalid input.");
			return false;
        }

		try {
        	for (int i = 0; i < input.length(); i++) {
         		if (validChars.indexOf(input.charAt(i)) == -1) {
                    debugLog(1, tag, "Error: invalid input <"+input+">");
					return false;
				}
        	}
		}
		catch (IndexOutOfBoundsException e) {
            debugLog(1, tag, "Error: "+e.toString());
            return false;
        }

    	return true;

	}

  /*****************************************************************************
   * Find the HTML page to branch to to display the last report. The last report
   * request saved in the profile determines which html page is displayed.
   * @param encode     True to build the URL from the root path instead of
   *                   /KFCservlet/.
   ****************************************************************************/

    public String getLastReportURL(boolean encode, KFCprofile profile) {
        final String tag = "[KFCservlet:getLastReportURL] ";
        String gotoPage = null;
        String appName = "/KFCservlet/";
        HttpServletResponse res = profile.getResponse();

        debugLog(2, tag, "Entry: lastReportRequest="+profile.lastReportRequest);

        // With encode true the page is addressed from "/" instead of "/KFCservlet/".
        if (encode) {
           appName = "/";
         }


        switch (profile.lastReportRequest) {
           case 4:
             gotoPage = res.encodeURL(appName+"kfcrelabl.html");
            break;

           case 5:
             gotoPage = res.encodeURL(appName+"kfcavalbl.html");
            break;

           case 6:
             gotoPage = res.encodeURL(appName+"kfcnetrsp.html");
           break;

           case 7:
             gotoPage = res.encodeURL(appName+"kfcsvcabl.html");
            break;

           case 12:
             gotoPage = res.encodeURL(appName+"kfcavaalert.html");
            break;

           case 13:
           case 14:
           case 15:
           case 16:
           case 17:
             gotoPage = res.encodeURL(appName+"kfcurlbyloc.html");
           break;

           case 21:
             gotoPage = res.encodeURL(appName+"kfcavaalert.html");
           break;

           case 210: // Reports menu
             if (getProfilePalmClient(profile)) {
               gotoPage = res.encodeURL(appName+"kfcreportsmenu.html");
             }
             else {
               gotoPage = res.encodeURL(appName+"kfcreportsmenuweb.html");
             }
           break;

           // The URL page is used only when both selectedLocation and selectedURL are non-null and
           // non-empty.
           default:  // use the selected location/URL if both are set,
                     // otherwise the user locations page

             if ((profile.selectedLocation!=null)&&(profile.selectedLocation.length()!=0) &&
                 (profile.selectedURL!=null)     &&(profile.selectedURL.length()!=0)) {

               gotoPage = res.encodeURL(appName+"kfcurlbyloc.html");
             }
             else {
               gotoPage = res.encodeURL(appName+"kfclocs.html");
             }
           break;
       }

       debugLog(2, tag, "Exit: gotoURL: "+gotoPage);

       return gotoPage;
    }

  /**************************************************************************************
   * Finds the menu page corresponding to the request type of the profile.
   * @param profile  The user profile.
   * @return gotoPage  Encoded URL of the menu HTML page.
   ****************************************************************************/

    public String getGotoMenuURL(KFCprofile profile) {
        final String tag = "[KFCservlet:getGotoMenuURL] ";
        int request = profile.getRequestType();

        debugLog(2, tag, null);

        HttpServletResponse res = profile.getResponse();

        // Request types not listed below keep this default page.
        String gotoPage = res.encodeURL("/KFCservlet/kfcurlbyloc.html");

        switch(request) {
           case 100:
           case 101:
           case 140:
           case 150:
           case 185:
           case 190:
           case 320:
             gotoPage = res.encodeURL("/KFCservlet/kfcaimenu.html");
           break;

           default:
           break;
       }

       debugLog(2, tag, "Exit: menuURL: "+gotoPage);

       return gotoPage;
    }

  /*****************************************************************************
   * Builds a profile filename in the config path.
   * "vuser" and "sysadmin" get their own names; any other user name is
   * combined with the organization, if given.
   * @param action - user name, or "vuser" / "sysadmin".
   * @param org - name of organization, may be null.
   * @param deleteit True to build the .del name instead of the .ini name.
   * @return String containing generated profile file.
   ****************************************************************************/

    public String buildProfileName(String action, String org, boolean deleteit) {
      final String tag = "[KFCservlet:buildProfileName] ";
      String profileFilename;

      debugLog(2, tag, "Entry: "+action+" "+org+" "+deleteit);

      String path = configPath;

      // The vuser and sysadmin names always end in ".ini", whatever deleteit says. The sysadmin
      // name ignores org, and the vuser name appends org as given.
      if (action.equals("vuser")) {
        profileFilename = new String(path+buildVuserName()+"_"+org+".ini");
      }
      else if (action.equals("sysadmin")) {
        profileFilename = new String(path+action+".ini");
      }
      else {
        // For example, action "user1", org "sales" and deleteit true give configPath +
        // "user1_sales.del". A null org drops the "_org" part.
        if (org!=null) {
          profileFilename = new String(path+action+"_"+org);
         }
        else {
          profileFilename = new String(path+action);
        }
        if (deleteit==false) {
          profileFilename += ".ini";
        }
        else {
          profileFilename += ".del";
        }
      }

      debugLog(2, tag, "Exit: "+profileFilename);

      return profileFilename;
    }

  /*****************************************************************************
   * Extract the user name from the profile filename.
   * @param profile The profile filename.
   * @return The username taken from the profile filename.
   ****************************************************************************/

    public String getUserFromProfile(String profile) {
      String userName = null;
      final String tag = "[KFCservlet:getUserFromProfile] ";

      debugLog(2, tag, "Entry: "+profile);

      if (profile==null) {
        debugLog(1, tag, "Error: bad profile.");
        return null;
      }
      if (profile.startsWith("sysadmin.")) {
        userName="sysadmin";
      }
      else {
        if (profile.startsWith(configPath)) {
          // The user name is the text after configPath up to the first '_', so the name must
          // contain '_' or substring throws. For example, with configPath "/cfg/",
          // "/cfg/user1_sales.ini" gives "user1".
          userName = profile.substring(configPath.length());
          userName = userName.substring(0, userName.indexOf("_"));
        }
        else {
          userName = profile.substring(0, profile.indexOf("_"));
        }
      }

      debugLog(2, tag, "Exit: "+userName);

      return userName;
    }

  /*****************************************************************************
   * Read the org name from the profile.
   * @param profile The profile name.
   * @return The organization name.
   ****************************************************************************/

    public String getOrgFromProfile(String profile) {
      String orgName = null;
      final String tag = "[KFCservlet:getOrgFromProfile] ";

      debugLog(2, tag, "Entry: "+profile);

      if (profile==null) {
        debugLog(1, tag, "Error: bad profile.");
        return null;
      }
      // The org is the text between the first '_' and ".ini". For example, "/cfg/user1_sales.ini"
      // gives "sales". Any name not ending in ".ini" is handled as ".del".
      if (profile.endsWith(".ini")) {
        if (profile.startsWith(configPath)) {
          orgName  = profile.substring(configPath.length());
          orgName = orgName.substring(orgName.indexOf("_")+1,orgName.indexOf(".ini"));
        }
        else {
          orgName = profile.substring(profile.indexOf("_")+1,profile.indexOf(".ini"));
        }
      }
      else { // .del
        if (profile.startsWith("sysadmin.")) {
          orgName="SYSADMIN";
        }
        else {
          orgName = profile.substring(profile.indexOf("_")+1,profile.indexOf(".del"));
        }
      }

      debugLog(2, tag, "Exit: "+orgName);

      return orgName;
    }

  /*****************************************************************************
   * Writes a message to the servlet log if debugLevel is at least the given
   * level. A null message at level 2 logs an entry marker.
   ****************************************************************************/

    public synchronized void debugLog(int level, String tag, String msg) {
      // Level 1 is used for errors and level 2 for tracing, so the default debugLevel of 3 logs
      // both. A null msg at any level other than 2 is logged as "null".
      if (debugLevel >= level) {
        if ((level == 2) && (msg == null))
          log("none "+Thread.currentThread().getName() + " " + tag + "Entry:");
        else
          log("none "+Thread.currentThread().getName() + " " + tag + msg);
      }
    }

  /*****************************************************************************
   * Writes a message with the session id to the servlet log if debugLevel is
   * at least the given level. A null message at level 2 logs an entry marker.
   ****************************************************************************/

    public synchronized void debugLog(String sessionId, int level, String tag, String msg) {
      if (debugLevel >= level) {
	// A null session id is logged as "none", the same prefix the overload without a session id
	// uses.
	if (sessionId == null)
 	  sessionId = "none";
        if ((level == 2) && (msg == null))
          log(sessionId+" "+Thread.currentThread().getName() + " " + tag + "Entry:");
        else
          log(sessionId+" "+Thread.currentThread().getName() + " " + tag + msg);
      }
    }

  /*****************************************************************************
   * Determine and set which type of sign on is being used: Palms vs Web Browser.
   * @param profile  The user profile.
   * @param request  HttpServletRequest of incoming message.
   ****************************************************************************/

    private void setSignOnType(KFCprofile profile, HttpServletRequest request) {
        final String tag = "[KFCservlet:setSignOnType}]";

        debugLog(profile.getSessionId(), 1, tag,"Setting sign on type in KFCprofile");

        // PIE defaults to "N" before any branch, so it is defined on every path. Only the two
        // Pocket PC paths change it to "Y".
        request.setAttribute("PIE","N");
        String signOnType = (String)getFormParameter("SIGNONTYPE", profile);
        String userAgent;

        // The User-Agent header is checked before the SIGNONTYPE form value. A matching agent
        // overrides the form, and a missing header always gives type 3.
        if ((userAgent = request.getHeader("User-Agent")) != null) {
          debugLog(profile.getSessionId(), 2, tag, "User-Agent<" + userAgent + ">");

          try {
            //
            // Check for Elaine
            //
            if (userAgent.indexOf("Elaine") != -1) {

              debugLog(profile.getSessionId(), 2, tag, "Processig type<PALM>");

              profile.setSignOnType(3);
              }
            else {
              //
              // Check for Pocket PC
              //
              if (userAgent.indexOf("Windows CE") != -1) {
                debugLog(profile.getSessionId(), 2, tag, "Processig type<POCKETPC>");

                profile.setSignOnType(4);
                request.setAttribute("PIE","Y");
                }
              else  {
                //
                // Use the sign on type from the form
                //
                if (signOnType == null) {
                  debugLog(profile.getSessionId(), 1, tag, "Error: cannot continue, invalid signon type - " + signOnType);
                  sendErrorToClient("Invalid sign on type - " + signOnType, profile.getResponse());
                  return;
                }

                if (signOnType.equals("WEBMON")) {
                  debugLog(profile.getSessionId(), 2, tag, "Processig type<PDA>");

                  profile.setSignOnType(2);
                  }
                  else {
                   // Only "email" is compared ignoring case; the other form values must match
                   // exactly.
                   if (signOnType.equals("IEWEBMON") || signOnType.equalsIgnoreCase("email")) {
                    debugLog(profile.getSessionId(), 2, tag, "Processig type<IE>");

                    profile.setSignOnType(1);
                    }
                   else {
                     if (signOnType.equals("POCKETWEBMON")) {
                      debugLog(profile.getSessionId(), 2, tag, "Processig type<IE>");

                     profile.setSignOnType(4);
                     request.setAttribute("PIE","Y");
                     }
                    else {
                     // On an unknown or missing form value, an error page is sent and the sign-on
                     // type is left unset.
                     debugLog(profile.getSessionId(), 1, tag, "Error: cannot continue, invalid signon type - " + signOnType);
                     sendErrorToClient("Invalid sign on type - " + signOnType, profile.getResponse());
                     return;
                     }
                   }
                }
              }
            }
          }
          catch (NullPointerException e) {
            debugLog(profile.getSessionId(), 1, tag, "Error: " + e);
            errors = true;
            return;
            }

            debugLog(profile.getSessionId(), 2, tag, "User-Agent<" + userAgent + ">");

          }
        else {
          debugLog(profile.getSessionId(), 2, tag, "User-Agent->" + userAgent + "User-Agent not defined, assuming Palm OS.");
          profile.setSignOnType(3);
          }
      return;
      }


  /*****************************************************************************
   * Native call that builds the request message sent to KFC.
   * @return byte[] containing request string.
   ****************************************************************************/

    public native byte[] buildKFCRequest(int type, int sessionID, int formID, int optionID,
       String userName, String role, String clientName, boolean fullPath);

   /**
   * Looks up the text resource for the given form and key.
   */

    public String getText(String formName, String textParm) {
      String tag = "[KFCservlet:getText}]";
      // resource.getString takes the text key first and the form name second.
      String message = resource.getString(textParm, formName);

      return message;
    }

   /**
   * Looks up the text resource for the given form and key and fills in one value.
   */

    public String getText(String formName, String textParm, String key) {
      String tag = "[KFCservlet:getText}]";
      String message = resource.getString(textParm, formName);
      return KFCNLS.getStringFrom1(message, key);
    }

   /**
   * Looks up the text resource for the given form and key and fills in two values.
   */
    public String getText(String formName, String textParm, String key, String key1) {
      String tag = "[KFCservlet:getText}]";
      String message = resource.getString(textParm,formName);
      return  KFCNLS.getStringFrom2(message, key, key1);
    }

   /**
   * Looks up the text resource for the given form and key and fills in three values.
   */
    public String getText(String formName, String textParm, String key, String key1, String key2) {
       String tag = "[KFCservlet:getText}]";
       String message =  resource.getString(textParm,formName);
       return KFCNLS.getStringFrom3(message, key, key1, key2);
    }

   /**
   * Looks up the text resource for the given form and key and fills in four values.
   */

    public String getText(String formName, String textParm, String key, String key1, String key2, String key3) {
      String tag = "[KFCservlet:getText}]";
      String message =  resource.getString(textParm,formName);

      return KFCNLS.getStringFrom4(message, key, key1, key2, key3);
    }

  /******************************************************************************************************
   * Opens the given HTML page under web-inf and writes its data, with the text
   * tags replaced, to the given writer.
   * @param resourceName    The HTML page's name
   * @param sessionID       The transaction's session number
   * @param resourceName2   The resource name as defined in the text file
   * @param writer          The writer the page is written to
   * @return                True if the page was written
   *****************************************************************************************************/

  public boolean getHtmlPage(String resourceName, String sessionID, String resourceName2, PrintWriter writer) {

      final String tag = "[KFCservlet:getHtmlPage]";
      boolean createPage = true;
      File htmlFile = null;

      debugLog(sessionID, 2, tag, null);

      // contextPath must end with a separator, since "web-inf" is appended to it directly.
      String htmlFileName =
                  contextPath + "web-inf" + System.getProperty("file.separator") +
                  resourceName;

      debugLog(sessionID, 2, tag, "HTML File Name: <"+htmlFileName+">");

      htmlFile = new File(htmlFileName);

      if (htmlFile.exists()) {

         createPage = writePageData(sessionID, resourceName2, htmlFile, writer);

         }
       else {
         createPage = false ;
         debugLog(sessionID, 2, tag, "HTML page does not exist--> + htmlFileName");
         }

      return createPage;
    }


    private boolean writePageData(String sessionID, String resourceName2, File htmlFile, PrintWriter writer) {
       boolean createPage = true;
       final String tag = "[KFCservlet:writePageData]";

       debugLog(sessionID, 2, tag, null);

      try {
        BufferedReader reader = new BufferedReader(new FileReader(htmlFile));
        String theLine = reader.readLine();
        String newLine = null;

        while (theLine != null) {
          debugLog(sessionID, 2, tag, "Page Line--> " + theLine);

          // Lines are copied one by one, and any line containing a tilde goes through checkMessage
          // for text replacement.
          int tilde = theLine.indexOf("~");

          if (tilde != -1) {
           newLine =  checkMessage(tilde, sessionID, resourceName2, theLine) ;

           debugLog(sessionID, 2, tag, "Replaced Page Line: " + newLine);

           writer.println(newLine);  // print line with new html text from .txt file
           theLine = reader.readLine();
          }
          else {
            writer.println(theLine); // no tags with text, print orginal html line
            theLine = reader.readLine();
          }
          }
      } // end of try

      catch (EOFException e) {
       }

      catch (Exception e) {
         createPage = false;
         debugLog(null, 2, tag, "Write Page Read Error: "+e.getMessage());
      }

      return createPage;
     }

    public String checkMessage(int tilde, String sessionID, String formName, String theLine) {

      debugLog(sessionID, 2, "[KFCservlet:checkMessage]", null);

      String afterTilde = null;
      String message = null;
      // Only the first ~key~ pair in a line is replaced, and text after the closing tilde is
      // copied unchanged. For example, with form F, "<b>~TITLE~</b>" becomes "<b>" + getText(F,
      // "TITLE") + "</b>". A line with a single tilde is returned unchanged.
      String firstString = theLine.substring(0,tilde);
      String secondString =  theLine.substring(tilde + 1);

      tilde = secondString.indexOf("~");

      if (tilde != -1) {
          afterTilde = secondString.substring(0,tilde);
     	  // Prefixing "" turns a null lookup into the text "null" instead of throwing on
     	  // concatenation.
     	  message = "" + getText(formName, afterTilde);  // retrieve message from text file
     	  message = firstString + message  + secondString.substring(tilde + 1); // get rest of line after tilde.
       	  return message;
      }
      else {
      	return theLine; // return untranslated text
      }
    }


    public String getContextPath(String sessionID) {

    	debugLog(sessionID, 2, "[KFCservlet:getContextPath]", null);

 	  return contextPath;
    }

  /*****************************************************************************
   * Return the lock used to serialize transactions.
   * @return String containing the lock for serialied task.
   ****************************************************************************/

    public String getTransactionSync(String sessionID) {

      debugLog(sessionID, 2, "[KFCservlet:getTransactionSync]", null);

 	 // Callers synchronize on the returned object to serialize transactions. The same object is
 	 // returned on every call.
 	 return scriptLoadSync;
    }

    /**
     * Built with new String so these are distinct objects rather than the shared interned
     * literals, which means only code given these references locks on the same monitor.
     */
    private String scriptLoadSync = new String("Script Load Sync");

    private String orgSync = new String("Organization Sync");

  /*****************************************************************************
   * Saves an organization entry in memory and writes it to the pool entries.
   * @param orgName - is index for hastable (lower-cased)
   * @param adminEmail - second field of the entry
   * @param orgDesc - third field of the entry
   * @param orgHost - first field of the entry
   ***************************************************************************/

    public void saveOrg(String orgName, String adminEmail, String orgDesc, String orgHost) {

    	final String tag = "[KFCservlet:saveOrg]";

      	debugLog(null, 2, tag, "Entries: " +orgName+" "+adminEmail+" "+orgHost);

      	// orgSync makes the in-memory update and the pool-entry write one step, so concurrent
      	// requests cannot interleave them. getOrgInfo and getAvailableOrg take the same lock, so
      	// they never enumerate orgTable while it is being changed.
      	synchronized(orgSync) {
        	String orgKey = orgName.toLowerCase();
       	 	// Fields are joined with '%', and getOrgInfo splits them back with a StringTokenizer
       	 	// expecting exactly three tokens. Each field must therefore be non-empty and free of
       	 	// '%'. For example, host "h1", email "a@b", desc "Dept" gives "h1%a@b%Dept".
       	 	String serverInfo = orgHost+"%"+adminEmail+"%"+orgDesc;

	        orgTable.put(orgKey, serverInfo);

    	    debugLog(null, 2, tag, "Org Key: " + orgKey + "  Org Entry: " + serverInfo);

        	poolObj.writePoolEntries(orgKey, serverInfo);
      	}
 	  }

  /*****************************************************************************
   * Delete an org entry from available orgs in pool
   * @param org The organization.
   ****************************************************************************/

    public void deleteOrgEntry(String org) {

   	  debugLog(null, 2, "[KFCservlet:deleteOrgEntry]", "Entry: "+org);

   	  synchronized(orgSync) {
        // Keys are matched lower-cased and trimmed, but poolObj receives org exactly as passed in.
        String orgKey = org.toLowerCase().trim();
        orgTable.remove(orgKey);
        poolObj.deleteOrgEntry(org);
      }
    }

  /*****************************************************************************
   * Retrieve the available pool entries from memory.
   * @return String containing pool server information.
   ****************************************************************************/

    public String getAvailablePools() {
      String poolInfo = new String();

      debugLog(null, 2, "[KFCservlet:getAvailablePools]", null);

    	// poolTable is read without orgSync, since only processPool fills it. Names are joined
    	// with '^' and a trailing '^' in the table's enumeration order, and null is returned when
    	// the table is empty. For example, pools A and B give "A^B^" or "B^A^".
    	Enumeration poolNames = poolTable.keys();
    	if (!poolTable.isEmpty()) {
 	 		while (poolNames.hasMoreElements()) { // Get Pool Name from hash table.
        		String poolName = (String) poolNames.nextElement();
           		poolInfo = poolInfo + poolName+"^";
      		}
      	}
      	else {
        	poolInfo = null;
      	}

    	return poolInfo;
    }


  /*****************************************************************************
   * Builds a list of the current org's and their entries.
   * @return String containing organization information.
   ****************************************************************************/

  	public String getOrgInfo() {
   		String poolInfo = new String(),
      			   host = null,
      	           serverEntry = null;

      	final String tag = "[KFCservlet:getOrgInfo]";

      	debugLog(null, 2, tag, null);

      	synchronized(orgSync) {
   			Enumeration poolNames = orgTable.keys();
   			if (!orgTable.isEmpty()) {
           		while (poolNames.hasMoreElements()) { // Get Pool Name from hash table.
              		String orgKey = (String) poolNames.nextElement();
              		serverEntry = (String) orgTable.get(orgKey);

    	        	debugLog(null, 2, tag, "Org Key: " + orgKey + "  Org Entry: " + serverEntry);

        			StringTokenizer tokenizer = new StringTokenizer(serverEntry, "%");
                  	String orgHost = tokenizer.nextToken();
                  	String orgEmail = tokenizer.nextToken();
                  	String orgContact = tokenizer.nextToken();

                  	// Each org becomes key/host/email/desc followed by '^'. For example,
                  	// "sales/h1/a@b/Dept^".
                  	host = orgKey+"/"+orgHost+"/"+orgEmail+"/"+orgContact;

 	            	debugLog(null, 2, tag, "Org entry: "+host);
 
                  	poolInfo = poolInfo + host + "^";
           		} // while
       		} // if_else
       		else {
          		poolInfo = null;
       		}
      	}

       	return poolInfo;
    }

   /*****************************************************************************
   * Retrieve the available organization in the pool.
   * @return String containing Org information.
   ****************************************************************************/

   	public String getAvailableOrg() {
    	String poolInfo = new String();

      	final String tag = "[KFCservlet:getAvailableOrg]";

      	debugLog(null, 2, tag, null);

	    synchronized(orgSync) {

    		Enumeration poolNames = orgTable.keys();
   			if (!orgTable.isEmpty()) {
   	 			while(poolNames.hasMoreElements()) {
   	        		String poolName = (String)poolNames.nextElement();
  
                	debugLog(null, 2, tag, "Org Name: "+poolName);

  	           		// Org keys are joined the same way as pool names: lower-cased, '^'-terminated,
  	           		// and null when there are none.
  	           		poolInfo = poolInfo + poolName+"^";
        		}
			}
      		else {
         		poolInfo = null;
      		}
   		}

    	return poolInfo;
    }


  /*****************************************************************************
   * Reads the KFC_Hostname_[x], KFC_port_[x] and KFC_poolname_[x] init
   * parameters and builds the pool table of available servers.
   * @param config The servlet configuration.
   * @return boolean true if pool servers could not be initialized.
   ****************************************************************************/

  	private boolean processPool(ServletConfig config) {

		final String tag = "[KFCservlet:processPool]";

        debugLog(null, 2, tag, null);

      	int i = 1;
      	int hostNamePresent = 0;

      	// Counts the consecutive KFC_Hostname_n parameters from 1 and stops at the first gap. With
      	// _1 and _2 set and _3 missing, i ends at 3 and is stepped back to 2, so later loops run j
      	// = 1..2 and any _4 is never read.
      	while (true) {
            if(config.getInitParameter("KFC_Hostname_"+String.valueOf(i))!=null){
                hostNamePresent = 1;
                i++;
            }
            else {
                i--;
                break;
            }
        }

      	// hostNamePresent stays 0 only when KFC_Hostname_1 itself is absent.
      	if (hostNamePresent!=0) {
         	// start parsing remaining init parameters for pool servers
     		// note: need to set errors = true on all error conditions.
         	for ( int j=1;j<=i;++j) {

      			String hostName = null;
            	String portInfo = null;
            	String poolName = null;

             	hostName = config.getInitParameter("KFC_Hostname_"+String.valueOf(j));

                 	debugLog(null, 2, tag, "KFC_Hostname_"+String.valueOf(j)+" set to <"+hostName+">");

            	portInfo = config.getInitParameter("KFC_port_"+String.valueOf(j));
            	if (portInfo == null) {
                	debugLog(null, 1, tag, "Error: KFC_port_"+String.valueOf(j)+" not defined.");
                	errors = true;
                	// A missing port or pool name stops the loop, so servers after j are not
                	// loaded, while entries already put in poolTable stay.
                	break;
                	}

                 	debugLog(null, 2, tag, "KFC_port_"+String.valueOf(j)+" set to <"+portInfo+">");

             	poolName = config.getInitParameter("KFC_poolname_"+String.valueOf(j));
            	if (poolName == null) {
                 	debugLog(null, 1, tag, "Error: KFC_poolname_"+String.valueOf(j)+" not defined.");
                	errors = true;
                	break;
             	}
             	// Only the first server sets the static KFC_Hostname and portNo, and only its port
             	// is parsed to an int. The other ports are kept as text in serverEntry.
             	if (j==1) {
                  KFC_Hostname = hostName;
                  portNo = Integer.parseInt(portInfo);

                 	debugLog(null, 2, tag, "KFC_HostName: "+KFC_Hostname+"  portNo: "+portNo);
                }

              	String serverEntry = new String();
              	// Entry format is host^port, keyed by pool name, so a repeated pool name replaces
              	// the earlier server. For example, host "h1" with port "5000" is stored as
              	// "h1^5000".
              	serverEntry = hostName+"^"+portInfo;
              	poolTable.put(poolName, serverEntry);

                debugLog(null, 2, tag, "KFC_poolname_"+String.valueOf(j)+" set to <"+poolName+">"+"  "+serverEntry);

         	}  // for loop
      	}
      	else {
       		debugLog(null, 1, tag, "Error:  KFC_Hostname not defined properly.");
       		errors = true;
      	}

		// This returns the instance field, so a true set earlier by setSignOnType is also reported
		// here.
		return errors;
    }

  /*****************************************************************************
   * Loads the organization entries from the files in the org directory.
   * @return boolean true if an error occurred while reading the entries.
   ****************************************************************************/

  	private boolean processOrg() {

		// This local shadows the errors field, so failures here are returned but never set the
		// field.
		boolean errors = false;

 		final String tag = "[KFCservlet:processOrg] ";

    	debugLog(null, 2, tag, null);

       	try {
       		// This local shadows the static contextPath but holds the same value, since
       		// getContextPath returns the static.
       		String contextPath = getContextPath(null);
 	        String orgPath = contextPath+"org";
   	    	File file = new File(orgPath);

			if (file.exists()) {
				// File.list returns null when orgPath is not a directory; the resulting exception
				// is caught below and reported as an error.
				String[] tempfiles = file.list();
				for (int i=0; i<tempfiles.length; i++) {
					String hostOrgInfo = poolObj.readOrgEntries(tempfiles[i]);
 					// The key is the file name up to its first '.', lower-cased and trimmed to
 					// match the keys saveOrg writes. For example, "Sales.txt" gives "sales". A
 					// name made only of dots has no token, and nextToken throws, which ends the
 					// load of any remaining files.
 					StringTokenizer tokenizerF = new StringTokenizer(tempfiles[i],".");
					String temp = tokenizerF.nextToken();
					temp = temp.toLowerCase().trim();
					orgTable.put(temp,hostOrgInfo);
				}
			}
       	}
       	catch (Exception e) {
       		debugLog(null, 2, tag, "Error while writing pool entries: "+e.getMessage());
       		e.printStackTrace();
       		errors = true;
       	}
       	return errors;
    }

}
