import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Properties;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletResponse;

public final class KFCservlet extends HttpServlet {

    public static String               configPath       = null; /* all config files */
    public static boolean              Password_Check   = true; /*
                                                                 * using password
                                                                 * authentication
                                                                 */
    public static String               timeZoneName;
    private boolean                    errors           = false; /* True=error */

    public boolean writeStoredProfile(KFCprofile Uprofile) {
        final String THIS_METHOD = "[KFCservlet:writeStoredProfile] ";
        debugLog(Uprofile.getSessionId(), 2, THIS_METHOD,
                                      "Entry: " + "organization="
                                              + Uprofile.organization
                                              + " userName="
                                              + Uprofile.userName + " parent="
                                              + Uprofile.parent + " vname="
                                              + Uprofile.vname
                                              + " profileName="
                                              + Uprofile.profileName
                                              + " lastReportHour="
                                              + Uprofile.lastReportHour);
        String userName = Uprofile.userName;
        String subs = "";
        String tmpFileName = null;
        String profileName;
        FileOutputStream out = null;
        Properties prop = null;
        int virtual = 0;

        if (Uprofile.getAppType().equals("SM3")) {
            return writeSM3ProfileDB(Uprofile);
        }

        /*
         * check to see if we are processing a virtual user profile, if so
         * change userName to have 'vname' assigned to it
         */
        if (Uprofile.parent != null) {
            debugLog(Uprofile.getSessionId(), 2,
                                  THIS_METHOD,
                                  "Processing Virtual User<"
                                          + Uprofile.vname + ">");
            userName = Uprofile.vname;
            virtual = 1;
        }

        prop = new java.util.Properties();

        if (Uprofile.sysadmin) {
            Uprofile.organization = "sysadmin";
        }

        if (virtual == 0 && (userName == null || Uprofile.organization == null)) {
            debugLog(Uprofile.getSessionId(), 1,
                                  THIS_METHOD,
                                  "Error: invalid user=" + userName
                                          + " org="
                                          + Uprofile.organization);
            return false;
        }

        try {
            if (Uprofile.profileName != null) {
                profileName = Uprofile.profileName;
            } else {
                if (virtual == 0) {
                    debugLog(Uprofile.getSessionId(), 1,
                                          THIS_METHOD,
                                          "Error: could not determine profile name.");

                    return false;
                }
                profileName = buildProfileName("vuser",
                                               Uprofile.organization,
                                               false);
                Uprofile.profileName = profileName;
            }

            int i;
            debugLog(Uprofile.getSessionId(), 2,
                                  THIS_METHOD,
                                  "Processing profile " + profileName);

            i = profileName.indexOf(".ini");
            if (i == -1) {
                debugLog(Uprofile.getSessionId(), 2,
                                          THIS_METHOD,
                                          "Illegal user profile name "
                                                  + profileName);
                return false;
            }
            tmpFileName = profileName.substring(0, i)
                    + ".tmp";
            debugLog(Uprofile.getSessionId(), 2,
                                      THIS_METHOD,
                                      "tmpFileName " + tmpFileName);
            out = new FileOutputStream(tmpFileName);
        } catch (FileNotFoundException e) {
            debugLog(Uprofile.getSessionId(), 1, THIS_METHOD,
                                      "Error: " + e);
            return false;
        } catch (IOException e) {
            debugLog(Uprofile.getSessionId(), 1, THIS_METHOD,
                                      "Error: " + e);
            return false;
        }

        if (errors == false) {
            if (virtual == 0 && userName != null) {
                prop.setProperty("CUSTOMER_NAME", userName);
            }

            if (Uprofile.parent != null) {
                prop.setProperty("CUSTOMER_PARENT_USER",
                                                Uprofile.parent);
            }

            if (Uprofile.vname != null) {
                prop.setProperty("CUSTOMER_VNAME", Uprofile.vname);
            }

            if (virtual == 0 && Uprofile.userpwd != null) {
                prop.setProperty("CUSTOMER_PWD", Uprofile.userpwd);
            }

            if (virtual == 0 && Uprofile.selectedLocation != null) {
                prop.setProperty("CUSTOMER_SELECTED_LOCATION",
                                                Uprofile.selectedLocation);
            }

            if (virtual == 0 && Uprofile.selectedURL != null) {
                prop.setProperty("CUSTOMER_SELECTED_URL",
                                                Uprofile.selectedURL);
            }

            if (virtual == 0 && Uprofile.webPDABGcolor != null) {
                prop.setProperty("CUSTOMER_WEB_PDA_BG_COLOR",
                                                Uprofile.webPDABGcolor);
            }

            if (virtual == 0) {
                prop.setProperty("CUSTOMER_TIMEOUT",
                                                Integer.toString(Uprofile.sessionTimeout));

                if (getProfilePalmClient(Uprofile)) {
                    prop.setProperty("CUSTOMER_SCROLL_AMOUNT",
                                                    Integer.toString(Uprofile.scrollAmount));
                }

                if (Uprofile.administrator) {
                    prop.setProperty("CUSTOMER_ADMIN", "Yes");
                } else {
                    prop.setProperty("CUSTOMER_ADMIN", "No");
                }
            }

            if (virtual == 0) {
                prop.setProperty("CUSTOMER_LAST_REPORT",
                                                Integer.toString(Uprofile.lastReportRequest));
            }

            if (Uprofile.mobile != null) {
                prop.setProperty("CUSTOMER_MOBILE_ADDR",
                                                Uprofile.mobile);
            }

            if (Uprofile.email != null) {
                prop.setProperty("CUSTOMER_DESKTOP_ADDR",
                                                Uprofile.email);
            }

            if (Uprofile.mailFormatType == 2) {
                prop.setProperty("CUSTOMER_DESKTOP_MAIL_FORMAT",
                                                "HTML");
            } else if (Uprofile.mailFormatType == 3) {
                prop.setProperty("CUSTOMER_DESKTOP_MAIL_FORMAT",
                                                "PDA");
            } else {
                prop.setProperty("CUSTOMER_DESKTOP_MAIL_FORMAT",
                                                "TEXT");
            }

            if (Uprofile.ignoreNetAlerts) {
                prop.setProperty("CUSTOMER_IGNORE_NET_ALERTS",
                                                "Yes");
            } else {
                prop.setProperty("CUSTOMER_IGNORE_NET_ALERTS",
                                                "No");
            }

            prop.setProperty("CUSTOMER_DESKTOP_ALERT_AGE",
                                            Integer.toString(Uprofile.desktopAlertAge));

            prop.setProperty("CUSTOMER_MOBILE_ALERT_AGE",
                                            Integer.toString(Uprofile.mobileAlertAge));

            prop.setProperty("CUSTOMER_LAST_HOUR",
                                            Uprofile.lastReportHour);

            prop.setProperty("CUSTOMER_ALERT_SENT_TIME",
                                            Long.toString(Uprofile.desktopAlertSentTime));

            prop.setProperty("CUSTOMER_MOBILE_ALERT_SENT_TIME",
                                            Long.toString(Uprofile.mobileAlertSentTime));

            if (Uprofile.alertDesktopLoc) {
                prop.setProperty("CUSTOMER_ALERTS_DESKTOP_LOC",
                                                "Yes");
            } else {
                prop.setProperty("CUSTOMER_ALERTS_DESKTOP_LOC",
                                                "No");
            }

            if (Uprofile.alertDesktopBus) {
                prop.setProperty("CUSTOMER_ALERTS_DESKTOP_BUS",
                                                "Yes");
            } else {
                prop.setProperty("CUSTOMER_ALERTS_DESKTOP_BUS",
                                                "No");
            }

            if (Uprofile.alertMobileLoc) {
                prop.setProperty("CUSTOMER_ALERTS_MOBILE_LOC",
                                                "Yes");
            } else {
                prop.setProperty("CUSTOMER_ALERTS_MOBILE_LOC",
                                                "No");
            }

            if (Uprofile.alertMobileBus) {
                prop.setProperty("CUSTOMER_ALERTS_MOBILE_BUS",
                                                "Yes");
            } else {
                prop.setProperty("CUSTOMER_ALERTS_MOBILE_BUS",
                                                "No");
            }

            /* do the report subscriptions */
            if (Uprofile.getAutoPrintListCount() > 0) {
                for (int i = 0; i < Uprofile.getAutoPrintListCount(); i++) {
                    KFCsubscriptionEntry entry = Uprofile.getAutoPrintData(i);
                    String location = entry.location;
                    subs = subs + entry.reportType + ","
                            + entry.hour + "," + location + ","
                            + entry.url + ";";
                }
                debugLog(Uprofile.getSessionId(), 2,
                                          THIS_METHOD, "Saving: "
                                                  + subs);
                prop.setProperty("CUSTOMER_SUBSCRIPTIONS",
                                                subs);
            } else {
                prop.setProperty("CUSTOMER_SUBSCRIPTIONS", "");
            }

            prop.setProperty("CUSTOMER_THRESHOLD_AVA_WARNING",
                                            Double.toString(Uprofile.thresholdAvaWarning));

            prop.setProperty("CUSTOMER_THRESHOLD_AVA_ALERT",
                                            Double.toString(Uprofile.thresholdAvaAlert));

            prop.setProperty("CUSTOMER_THRESHOLD_RSP_WARNING",
                                            Double.toString(Uprofile.thresholdRspWarning));

            prop.setProperty("CUSTOMER_THRESHOLD_RSP_ALERT",
                                            Double.toString(Uprofile.thresholdRspAlert));

            prop.setProperty("CUSTOMER_THRESHOLD_RSP_WARNING_SCRIPT",
                                            Double.toString(Uprofile.thresholdRspWarningScript));

            prop.setProperty("CUSTOMER_THRESHOLD_RSP_ALERT_SCRIPT",
                                            Double.toString(Uprofile.thresholdRspAlertScript));

            prop.setProperty("CUSTOMER_THRESHOLD_ALR_WARNING",
                                            Double.toString(Uprofile.thresholdAlrWarning));

            prop.setProperty("CUSTOMER_THRESHOLD_ALR_ALERT",
                                            Double.toString(Uprofile.thresholdAlrAlert));

            prop.setProperty("CUSTOMER_MAX_REPORT_INTERVAL",
                                            Integer.toString(Uprofile.maxReportInterval));

            prop.setProperty("SM3_REPORT_PERIOD",
                                            Integer.toString(Uprofile.sm3ReportPeriod));

            prop.setProperty("CUSTOMER_THRESHOLD_BROWSER_WARNING",
                                            Double.toString(Uprofile.thresholdBrowserWarning));

            prop.setProperty("CUSTOMER_THRESHOLD_BROWSER_ALERT",
                                            Double.toString(Uprofile.thresholdBrowserAlert));

            prop.setProperty("CUSTOMER_THRESHOLD_NETWORK_WARNING",
                                            Double.toString(Uprofile.thresholdNetworkWarning));

            prop.setProperty("CUSTOMER_THRESHOLD_NETWORK_ALERT",
                                            Double.toString(Uprofile.thresholdNetworkAlert));

            prop.setProperty("CUSTOMER_THRESHOLD_SERVER_WARNING",
                                            Double.toString(Uprofile.thresholdServerWarning));

            prop.setProperty("CUSTOMER_THRESHOLD_SERVER_ALERT",
                                            Double.toString(Uprofile.thresholdServerAlert));

            prop.setProperty("CUSTOMER_THRESHOLD_HEADERS_WARNING",
                                            Double.toString(Uprofile.thresholdHeaderWarning));

            prop.setProperty("CUSTOMER_THRESHOLD_HEADERS_ALERT",
                                            Double.toString(Uprofile.thresholdHeaderAlert));

            prop.setProperty("CUSTOMER_THRESHOLD_THROUGHPUT_WARNING",
                                            Double.toString(Uprofile.thresholdThroughputWarning));

            prop.setProperty("CUSTOMER_THRESHOLD_THROUGHPUT_ALERT",
                                            Double.toString(Uprofile.thresholdThroughputAlert));

            prop.setProperty("CUSTOMER_THRESHOLD_MEDIA_WARNING",
                                            Double.toString(Uprofile.thresholdMediaWarning));

            prop.setProperty("CUSTOMER_THRESHOLD_MEDIA_ALERT",
                                            Double.toString(Uprofile.thresholdMediaAlert));

            try {
                prop.store(out, null);
                out.close();

                File profileFile = new File(profileName);
                if (profileFile.exists()) {
                    profileFile.delete();
                }
                File tmpFile = new File(tmpFileName);
                tmpFile.renameTo(profileFile);
            } catch (IOException e) {
                debugLog(Uprofile.getSessionId(), 1,
                                          THIS_METHOD, "Error: " + e);
                return false;
            }
        }

        return true;
    }

    /* Read saved profile from the Database */
    public int readSM3ProfileDB(KFCprofile Uprofile, String userName,
                                String userpwd, String organization) {
        final String THIS_METHOD = "[KFCservlet:readSM3ProfileDB] ";
        debugLog(Uprofile.getSessionId(), 2, THIS_METHOD,
                                      "Entry: " + userName + " "
                                              + (userpwd == null ? "null" : "********") + " "
                                              + organization);
        int rc;

        Uprofile.userName = userName;
        Uprofile.organization = organization;

        rc = Uprofile.readProfileDB();

        switch (rc) {
            case -1:
                // failed to read the profile
                debugLog(Uprofile.getSessionId(), 2,
                                          THIS_METHOD,
                                          "Error: unable to read profile database: user<"
                                                  + userName + ">, org<"
                                                  + organization
                                                  + ">");
                return 99;
            case 0:
                // Set current user not found
                debugLog(Uprofile.getSessionId(), 2,
                                          THIS_METHOD, "Profile for user<"
                                                  + userName + "> org<"
                                                  + organization
                                                  + "> not found.");

                return 4;
            default:
                if ((!Uprofile.sysadmin && !Password_Check)
                        || (userpwd != null && userpwd.length() > 0
                                && userpwd.equals(Uprofile.userpwd))) {
                    // reset the selected URL
                    Uprofile.selectedURL = null;
                    //
                    // Read the subscriptions from database
                    //
                    Uprofile.readSubsDB();
                    return 0;
                }
                // password does not match
                return 2;
        } // end of switch
    }

    /* Update the profile in the Database */
    public boolean writeSM3ProfileDB(KFCprofile Uprofile) {
        debugLog(Uprofile.getSessionId(), 2,
                                  "[KFCservlet:writeSM3ProfileDB] ",
                                  "Entry: " + "organization="
                                          + Uprofile.organization
                                          + " userName="
                                          + Uprofile.userName);
        return writeSM3ProfileDB(Uprofile, false);
    }

    // Insert or update the profile in the Database
    public boolean writeSM3ProfileDB(KFCprofile Uprofile, boolean insert) {
        debugLog(Uprofile.getSessionId(), 2,
                                  "[KFCservlet:writeSM3ProfileDB] ",
                                  "Entry: " + "organization="
                                          + Uprofile.organization
                                          + " userName="
                                          + Uprofile.userName);

        int rc;
        if (insert) {
            rc = Uprofile.insertProfileDB();
        } else {
            rc = Uprofile.updateProfileDB();
        }
        if (rc == -1) {
            return false;
        }
        return true;
    }

    public void printFormParms(KFCprofile Uprofile) {
        final String THIS_METHOD = "[KFCservlet:printFormParms] ";
        debugLog(Uprofile.getSessionId(), 2, THIS_METHOD,
                                      "Entry: ");
        Enumeration<?> names;
        if (Uprofile.getRequest() == null) {
            return;
        }
        names = ((ServletRequest) Uprofile.getRequest()).getParameterNames();
        while (names.hasMoreElements()) {
            String name = (String) names.nextElement();
            String[] values = ((ServletRequest) Uprofile.getRequest()).getParameterValues(name);
            if (values.length == 1) {
                String value = values[0];
                if (value.length() == 0) {
                    debugLog(Uprofile.getSessionId(),
                                              2, THIS_METHOD,
                                              "No value for paramName["
                                                      + name + "]");
                } else {
                    debugLog(Uprofile.getSessionId(), 2,
                                              THIS_METHOD, "paramName["
                                                      + name
                                                      + "] paramValue["
                                                      + value + "]");
                }
            } else {
                for (int i = 0; i < values.length; i++) {
                    debugLog(Uprofile.getSessionId(), 2,
                                              THIS_METHOD, "<"
                                                      + i
                                                      + "> paramName["
                                                      + name
                                                      + "] paramValue["
                                                      + values[i] + "]");
                }
            }
        }
    }

    public String getFormParameter(String param, KFCprofile Uprofile) {
        String value = null;

        if (param != null) {
            try {
                value = ((ServletRequest) Uprofile.getRequest()).getParameter(param);

                if (value != null && value.length() > 0) {
                    return value;
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                value = null;
            }
        }

        return null;
    }

    public String getProperty(Properties p, String param) {
        String value = null;

        if (param != null) {
            value = p.getProperty(param);

            if (value != null && value.length() > 0) {
                return value;
            }
        }

        return null;
    }

    /**
     * Sends an error status with the given message to the client.
     */
    public void sendErrorToClient(String msg, HttpServletResponse response) {
        final String THIS_METHOD = "[KFCservlet:sendErrorToClient] ";
        int err_code;
        // return status code (= 500, indicates an error occured)
        err_code = 500;
        try {
            response.sendError(err_code, msg);
        } catch (IOException e) {
            debugLog(1, THIS_METHOD, "Error:"
                                      + e);
        }
    }

    public boolean cleanupProfiles() {
        final String THIS_METHOD = "[KFCservlet:cleanupProfiles] ";
        File dir = null;
        try {
            dir = new File(configPath);
        } catch (java.lang.NullPointerException e) {
            debugLog(1, THIS_METHOD, "Error: " + e);
            return false;
        }

        File list[];
        if ((list = dir.listFiles()) == null) {
            debugLog(1, THIS_METHOD,
                                      "Error: getting file list.");
            return false;
        }

        for (int i = 0; i < list.length; i++) {
            String fileName = list[i].getName();
            if (fileName.endsWith(".del")) {
                try {
                    if (list[i].delete()) {
                        debugLog(2, THIS_METHOD,
                                                  "Deleted profile [" + i
                                                          + "] "
                                                          + fileName);

                    } else {
                        debugLog(1, THIS_METHOD,
                                                  "Error: failed to delete profile ["
                                                          + i
                                                          + "] "
                                                          + fileName);

                    }
                } catch (SecurityException e) {
                    debugLog(1, THIS_METHOD, "Error: "
                                              + e);
                    return true;
                }
            }
        }
        return true;
    }

    public String getApplicationName(int appType) {
        switch (appType) {
            case 5:
                return "AVA";
            case 13:
                return "AVA<BR>BYLOC";
            case 7:
                return "SVC";
            case 18:
                return "AVA<BR>BYURL";
            case 6:
                return "RSP";
            case 30:
                return "RSP<BR>SUMMARY";
            case 14:
                return "RSP<BR>BYLOC";
            case 4:
                return "REL";
            case 12:
                return "LOC<BR>ALERT";
            case 21:
                return "BUS<BR>ALERT";
            case 17:
                return "OVERVIEW";
            case 15:
                return "SEG<BR>BYLOC";
            case 16:
                return "SEG<BR>BYLOC";
            case 431:
                return "WEB BROWSER";
            case 432:
                return "WEB SERVER";
            case 433:
                return "INTERNET";
            case 434:
                return "HEADER_RESOLVE";
            case 437:
                return "VIDEO_AUDIO";
            case 438:
                return "ALERT";
            case 436:
                return "NEWORK";
        }
        return "???";
    }

    public String getTimeStamp(boolean addSpaces) {
        debugLog(2, "[KFCservlet:getTimeStamp] ",
                                  null);
        Calendar currentTime = new java.util.GregorianCalendar();
        String month = Integer.toString(currentTime.get(Calendar.MONTH) + 1);
        String day = Integer.toString(currentTime.get(Calendar.DAY_OF_MONTH));
        String year = Integer.toString(currentTime.get(Calendar.YEAR));
        String hour = Integer.toString(currentTime.get(Calendar.HOUR_OF_DAY));
        String minute = Integer.toString(currentTime.get(Calendar.MINUTE));
        String second = Integer.toString(currentTime.get(Calendar.SECOND));
        String deltaSpace = null;

        if (month.length() < 2) {
            month = "0" + month;
        }
        if (day.length() < 2) {
            day = "0" + day;
        }
        if (hour.length() < 2) {
            hour = "0" + hour;
        }
        if (minute.length() < 2) {
            minute = "0" + minute;
        }
        if (second.length() < 2) {
            second = "0" + second;
        }
        if (addSpaces) {
            deltaSpace = new String(month + "/" + day + "/" + year
                                                            + "  " + hour
                                                            + ":" + minute
                                                            + ":" + second
                                                            + " "
                                                            + timeZoneName);

        } else {
            deltaSpace = new String(month + "/" + day + "/" + year
                                                            + "&nbsp;&nbsp;"
                                                            + hour + ":"
                                                            + minute + ":"
                                                            + second
                                                            + "&nbsp;"
                                                            + timeZoneName);
        }
        return deltaSpace;
    }

    public String buildVuserName() {
        final String THIS_METHOD = "[KFCservlet:buildVuserName] ";
        debugLog(2, THIS_METHOD, null);

        Calendar currentTime = new java.util.GregorianCalendar();
        String hour = Integer.toString(currentTime.get(Calendar.HOUR_OF_DAY));
        String minute = Integer.toString(currentTime.get(Calendar.MINUTE));
        String second = Integer.toString(currentTime.get(Calendar.SECOND));
        String millisec = Integer.toString(currentTime.get(Calendar.MILLISECOND));
        String vname = null;

        if (hour.length() < 2) {
            hour = "0" + hour;
        }
        if (minute.length() < 2) {
            minute = "0" + minute;
        }
        if (second.length() < 2) {
            second = "0" + second;
        }
        vname = new String("vuser"
                                               + hour
                                               + minute
                                               + second
                                               + millisec);
        debugLog(2, THIS_METHOD, "vuserName="
                                  + vname);
        return vname;
    }

    public String getScheduleReportsTime(int hour) {
        debugLog(2, "[KFCservlet:getScheduleReportsTime] ",
                                  null);
        Calendar currentTime = new java.util.GregorianCalendar();
        String year = Integer.toString(currentTime.get(Calendar.YEAR));
        String month = Integer.toString(currentTime.get(Calendar.MONTH) + 1);
        String day = Integer.toString(currentTime.get(Calendar.DAY_OF_MONTH));
        String hourStr = Integer.toString(currentTime.get(Calendar.HOUR_OF_DAY));
        String busrep_time = null;

        // a given hour replaces the current one; -1 keeps the current hour
        if (hour != -1) {
            hourStr = Integer.toString(hour);
        }

        year = year.substring(2);
        if (month.length() < 2) {
            month = "0" + month;
        }
        if (day.length() < 2) {
            day = "0" + day;
        }
        if (hourStr.length() < 2) {
            hourStr = "0" + hourStr;
        }
        busrep_time = new String(year
                                                 + ":"
                                                 + month
                                                 + ":"
                                                 + day
                                                 + ":"
                                                 + hourStr);
        return busrep_time;
    }

    // Trims the input and replaces blanks with dashes
    public String cleanInput(String s) {
        final String THIS_METHOD = "[KFCservlet:cleanInput] ";
        debugLog(2, THIS_METHOD, "Entry: <" + s
                                  + ">");

        String out;
        out = s.trim();
        out = out.replace(' ', '-');
        debugLog(2, THIS_METHOD, "Exit: <" + out
                                  + ">");
        return out;
    }
}
