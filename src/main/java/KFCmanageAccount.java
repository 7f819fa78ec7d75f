/*
 * Renders the "My Account" form for the logged-in user's profile, and saves that form's fields
 * back into the profile when the form is posted. writeReport first calls updateProfile. Only when
 * the Save button's parameter is present does updateProfile read the form fields, validate them,
 * copy them into the shared profile object and persist it. The form is then drawn from the
 * profile's current values, so a successful save shows its new values on the returned page, and
 * writeReportCall adds the background colour list inside the same form. loadProfiles is a separate
 * path: it scans the configuration directory's .ini files and fills a caller's vector with the
 * user names the current profile is allowed to see.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Properties;
import java.util.Vector;

/**
 * Builds its HTML through the writer given to the constructor, and reads and writes account
 * settings through the same profile instance that both updateProfile and the rendering methods
 * use.
 */
public class KFCmanageAccount extends KFCreport  {
    /**
     * Where a constant is both emitted as an input's name attribute and passed to
     * getFormParameter, the two uses must stay identical or the submitted value is never read
     * back.
     */
    protected static final String FORM_PARAM_USER = "USER";
    protected static final String FORM_PARAM_USER_ORG = "USERORG";
    protected static final String FORM_PARAM_SUBMIT = "SUBMIT_BUTTON";
    protected static final String FORM_PARAM_DELETE = "DELETE_BUTTON";
    protected static final String FORM_PARAM_ADD = "ADD_BUTTON";
    protected static final String FORM_PARAM_ADDVIR = "ADDVIR_BUTTON";
    protected static final String FORM_PARAM_SAVE = "SAVE_BUTTON";
    protected static final String FORM_PARAM_SAVEVIR = "SAVEVIR_BUTTON";
    protected static final String FORM_PARAM_CANCEL = "CANCEL_BUTTON";
    protected static final String FORM_PARAM_PARENT_USER = "PARENT_USER";
    protected static final String FORM_PARAM_PWD = "PWD";
    protected static final String FORM_PARAM_CONFIRM = "CONFIRM";
    protected static final String FORM_PARAM_TIMEOUT = "TIMEOUT";
    protected static final String FORM_PARAM_MOBILE_EMAIL = "MOBILE_MAIL";
    protected static final String FORM_PARAM_DESKTOP_EMAIL = "DESKTOP_MAIL";
    protected static final String FORM_PARAM_MAIL_FORMAT = "MAILFORMAT";
    protected static final String FORM_PARAM_DESKTOP_ALERT_TYPE = "DSKALERTTYPE";
    protected static final String FORM_PARAM_MOBILE_ALERT_TYPE = "MOBALERTTYPE";
    protected static final String FORM_PARAM_DESKTOP_ALERT_AGE = "DESKTOPALERTAGE";
    protected static final String FORM_PARAM_MOBILE_ALERT_AGE = "MOBILEALERTAGE";
    protected static final String FORM_PARAM_BGCOLOR = "BGCOLOR";
    protected static final String FORM_PARAM_ALERT_IGNORE_NET = "IGNORENET";
    protected static final String FORM_PARAM_AVA_THRESHOLD_WARNING = "AVA_WARNING";
    protected static final String FORM_PARAM_AVA_THRESHOLD_ALERT = "AVA_ALERT";
    protected static final String FORM_PARAM_RSP_THRESHOLD_WARNING = "RSP_WARNING";
    protected static final String FORM_PARAM_RSP_THRESHOLD_ALERT = "RSP_ALERT";
    protected static final String FORM_PARAM_RSP_THRESHOLD_WARNING_SCRIPT = "RSP_WARNING_SCRIPT";
    protected static final String FORM_PARAM_RSP_THRESHOLD_ALERT_SCRIPT = "RSP_ALERT_SCRIPT";
    protected static final String FORM_PARAM_ALR_THRESHOLD_WARNING = "ALR_WARNING";
    protected static final String FORM_PARAM_ALR_THRESHOLD_ALERT = "ALR_ALERT";
    protected static final String FORM_PARAM_MAX_REPORT_INTERVAL = "MAX_INTERVAL";
    private static final String QUARY_FOR_VUSER = "VUSER";

    /**
     * Target of every println in writeReport and writeReportCall; assigned once in the
     * constructor.
     */
    private PrintWriter writer;
    /**
     * Used for debug logging, reading form parameters, sending error pages, storing the profile
     * and parsing user and organisation names out of profile file names.
     */
    private KFCservlet servletMain;
    /**
     * Shared account state: updateProfile writes submitted values into it and writeReport reads
     * from it, so calling them in that order makes the page show the values just saved.
     */
    private KFCprofile profile;

    /**
     * The parm fields are filled only by updateProfile on a submit; each holds null when its field
     * is absent from the request, and a null value leaves the matching profile setting unchanged.
     */
    protected String parmSubmit = null;
    protected String parmAddUser = null;
    protected String parmAddVirUser = null;
    protected String parmSaveUser = null;
    protected String parmSaveVirUser = null;
    protected String parmCancel = null;
    protected String parmParentUser = null;
    protected String parmDeleteUser = null;
    protected String parmUpdateUser = null;
    protected String parmUser = null;
    protected String parmUserOrg = null;
    protected String parmPwd = null;
    protected String parmPwdConfirm = null;
    protected String parmTimeout = null;
    protected String parmScroll = null;
    protected String parmMobileEmailAddr = null;
    protected String parmDesktopEmailAddr = null;
    protected String parmMailFormat = null;
    protected String parmDesktopAlertType = null;
    protected String parmMobileAlertType = null;
    protected String parmDesktopAlertAge = null;
    protected String parmMobileAlertAge = null;
    protected String parmBGcolor = null;
    protected String parmIgnoreNetAlerts = null;
    protected String parmThresholdAvaWarning = null;
    protected String parmThresholdAvaAlert = null;
    protected String parmThresholdRspWarning = null;
    protected String parmThresholdRspAlert = null;
    protected String parmThresholdRspWarningScript = null;
    protected String parmThresholdRspAlertScript = null;
    protected String parmThresholdAlrWarning = null;
    protected String parmThresholdAlrAlert = null;
    protected String parmMaxReportInterval = null;

    public KFCmanageAccount( KFCservlet servlet,
                             PrintWriter out,
                             KFCprofile prof )
    {
        super(servlet, out, prof);
        final String methodName = "[KFCmanageAccount:KFCmanageAccount] ";

        // profile must be set before the debugLog call below, which reads the session id from it.
        servletMain = servlet;
        profile = prof;
        servletMain.debugLog( profile.getSessionId(), 
                              2,
                              methodName, 
                              "Entry:" );

        writer = out;
        // Points the inherited help link at this page's help document.
        helpURL = "/candlePDA/help/kfomyacct.htm";
    }

    // -------------------------------------------------------------------------------------
    public boolean writeReport( byte[] data, String userName )
    {
        // Indents the sub-options under each email address line in the rendered form.
        final String spaces = "&nbsp;&nbsp;&nbsp;&nbsp;";

        // Each of these strings is placed inside an input tag; only the option that matches the
        // profile is set to CHECKED, and the others stay blank so they add nothing to the tag.
        String desktopLocationChecked = "";
        String desktopConsensusChecked = "";
        String desktopNoneChecked = "";
        String mobileLocationChecked = "";
        String mobileConsensusChecked = "";
        String mobileNoneChecked = "";
        String mobMailFormatHtml = " ";
        String mobMailFormatText = " ";
        String mobMailFormatPDA = " ";
        String desktopEmailAddr = " ";
        String desktopAlertAge = " ";
        String mobileEmailAddr = " ";
        String mobileAlertAge = " ";
        String avaWarning = " ";
        String avaAlert = " ";
        String rspWarning = " ";
        String rspAlert = " ";
        String rspWarningScript = " ";
        String rspAlertScript = " ";
        String alrWarning = " ";
        String alrAlert = " ";


        final String methodName = "[KFCmanageAccount:writeReport] ";
        servletMain.debugLog( profile.getSessionId(), 
                              2,
                              methodName, 
                              "Entry: " + "userName<" + userName + ">" );

        // Update Profile
        if( ! updateProfile() )
        {
            // updateProfile has already sent an error page to the client, so no form is written in
            // this response.
            return( false );
        }

        // Write the report header and buttons
        writeHeader( null, "acctinfo", "My Account", null );
        // The user name is escaped because it is placed straight into the HTML.
        writer.println("<center><b><i>" + escapeHtml( profile.userName ) + "</i></b></center>");
        // The form posts back to this same page; encodeURL can add the session id to the URL when
        // cookies are not in use, which keeps the post tied to this profile.
        writer.println( "<form method=\"POST\" action=\"" +
                         profile.getResponse().encodeURL("/KFCservlet/" + "kfcmgmacc.html") + "\">" );
        writer.println( "  <font size=2>" );
        writer.println( "  Change Password &nbsp;:&nbsp;&nbsp;" );
        writer.println( "     <input type=\"password\" name=\"" + FORM_PARAM_PWD + "\" size=\"20\"><BR>" );
        writer.println( "  Confirm Password &nbsp;:&nbsp;" );
        writer.println( "     <input type=\"password\" name=\"" + FORM_PARAM_CONFIRM + "\" size=\"20\"><BR>" );
        // Numeric fields are pre-filled with the profile's current values, so posting the form
        // unchanged writes back the same numbers.
        writer.println("  Session Timeout (Sec)   : <input type=\"text\" "+
                        "name=\"" + FORM_PARAM_TIMEOUT + "\" size=\"5\" value=\"" +
                        profile.sessionTimeout + "\"><BR>");
        writer.println("Max Report Interval &nbsp;:&nbsp; <input type=\"text\" "+
                        "name=\"" + FORM_PARAM_MAX_REPORT_INTERVAL + "\" size=\"5\" value=\"" +
                        profile.maxReportInterval + "\"><BR>");
        checkScrollValue();
        // The address is escaped because it is stored text put inside a quoted value attribute,
        // where a quote or angle bracket would otherwise break the tag.
        writer.println("  Desktop Email           : <input type=\"text\" " +
                        "name=\"" + FORM_PARAM_DESKTOP_EMAIL + "\" size=\"16\" value=\"" +
                        escapeHtml( profile.email ) + "\"><BR>");
        writer.println( spaces + "Email Format :" );
        ///////////// set the mail format radio buttons
        switch ( profile.mailFormatType)
        {
        // The codes match the ones updateProfile writes: 2 is HTML, 3 is PDA and 1 is Text, and
        // any other stored value also checks Text, so exactly one radio is always checked.
        case 2:
            mobMailFormatHtml = "CHECKED";
            break;
        case 1:
            mobMailFormatText = "CHECKED";
            break;
        case 3:
           mobMailFormatPDA = "CHECKED";
           break;
        default:
            mobMailFormatText = "CHECKED";
        }
        // The submitted values HTML, TEXT and PDA are the strings updateProfile compares without
        // regard to case.
        writer.println( "<input type=\"RADIO\" name=\"" + FORM_PARAM_MAIL_FORMAT +
                        "\" value=\"HTML\" " + mobMailFormatHtml + ">HTML" +
                        "<input type=\"RADIO\" name=\"" + FORM_PARAM_MAIL_FORMAT +
                        "\" value=\"TEXT\" " + mobMailFormatText + ">Text" +
                        "<input type=\"RADIO\" name=\"" + FORM_PARAM_MAIL_FORMAT +
                        "\" value=\"PDA\" " + mobMailFormatPDA + ">PDA<BR>" );
        writer.println( spaces + "Repeat Alert if Raised (min) <input type=\"text\" name=\"" +
                        FORM_PARAM_DESKTOP_ALERT_AGE + "\" size=\"2\" value=\"" +
                        profile.desktopAlertAge + "\"><BR>" );
        // If both flags are true, Location wins; if neither is true, None is checked.
        // updateProfile sets at most one of the two on a submit.
        if( profile.alertDesktopLoc )
        {
            desktopLocationChecked = "CHECKED";
        }
        else
        if( profile.alertDesktopBus )
        {
            desktopConsensusChecked = "CHECKED";
        }
        else
        {
            desktopNoneChecked = "CHECKED";
        }
        writer.println(spaces + "Alert :" );
        // Only the values Consensus and Location set a flag in updateProfile; the None value,
        // whatever its case, clears both flags.
        writer.println( "<input type=\"RADIO\" name=\"" + FORM_PARAM_DESKTOP_ALERT_TYPE +
                        "\" value=\"Consensus\" " + desktopConsensusChecked + ">Consensus" +
                        "<input type=\"RADIO\" name=\"" + FORM_PARAM_DESKTOP_ALERT_TYPE +
                        "\" value=\"Location\" " + desktopLocationChecked + ">Location" +
                        "<input type=\"RADIO\" name=\"" + FORM_PARAM_DESKTOP_ALERT_TYPE +
                        "\" value=\"NONE\" " + desktopNoneChecked + ">None<BR>" );

       // Mobile settings mirror the desktop block above and use their own parameter names.
       writer.println("  Mobile Email            : <input type=\"text\" name=\"" +
                        FORM_PARAM_MOBILE_EMAIL + "\" size=\"16\" value=\"" +
                        escapeHtml( profile.mobile ) + "\"><BR>");
        writer.println( spaces + "Raise Alert once per Interval (min) <input type=\"text\" name=\"" +
                        FORM_PARAM_MOBILE_ALERT_AGE + "\" size=\"2\" value=\"" +
                        profile.mobileAlertAge + "\"><BR>" );
        // Same precedence as the desktop block: Location first, then Consensus, else None.
        if( profile.alertMobileLoc )
        {
            mobileLocationChecked = "CHECKED";
        }
        else
        if( profile.alertMobileBus )
        {
            mobileConsensusChecked = "CHECKED";
        }
        else
        {
            mobileNoneChecked = "CHECKED";
        }
        writer.println(spaces + "Alert :" );
        writer.println( "<input type=\"RADIO\" name=\"" + FORM_PARAM_MOBILE_ALERT_TYPE +
                        "\" value=\"Consensus\" " + mobileConsensusChecked + ">Consensus" +
                        "<input type=\"RADIO\" name=\"" + FORM_PARAM_MOBILE_ALERT_TYPE +
                        "\" value=\"Location\" " + mobileLocationChecked + ">Location" +
                        "<input type=\"RADIO\" name=\"" + FORM_PARAM_MOBILE_ALERT_TYPE +
                        "\" value=\"None\" " + mobileNoneChecked + ">None<BR>" );
        // Browsers do not submit disabled inputs, so only the editable TIMEOUT field earlier in
        // the form reaches updateProfile.
        writer.println("  Session Timeout (Sec)   : <input type=\"text\" "+
                        "name=\"" + FORM_PARAM_TIMEOUT + "\" size=\"5\" disabled value=\"" +
                        profile.sessionTimeout + "\"><BR>");

        // The colour list is written before the Save button, inside the open form, so BGCOLOR is
        // posted along with the other fields.
        writeReportCall( data, userName );

        // This button's name is the parameter whose presence makes updateProfile take its save
        // path on the next request.
        writer.println( "  <input type=\"submit\" value=\"Save\" name=\"" + FORM_PARAM_SUBMIT + "\">" );
        writer.println( "  <input type=\"reset\" value=\"Reset\" name=\"resetButtom\">" );
        writeTrailer();
        writer.println( "</font></form>" );
        writer.println( "</body>" );   
        writer.println( "</html>" );
        return( true );
    }

    /**
     * Replaces the five characters that are special in HTML text and attributes with entities and
     * copies every other character unchanged; null is returned as null. For example a"b&c becomes
     * a&quot;b&amp;c.
     */
    private static String escapeHtml( String value )
    {
        if( value == null )
        {
            return( null );
        }
        StringBuilder sb = new StringBuilder( value.length() );
        for( int i = 0; i < value.length(); i++ )
        {
            char c = value.charAt( i );
            switch( c )
            {
            case '&':  sb.append( "&amp;" );  break;
            case '<':  sb.append( "&lt;" );   break;
            case '>':  sb.append( "&gt;" );   break;
            case '"':  sb.append( "&quot;" ); break;
            case '\'': sb.append( "&#39;" );  break;
            default:   sb.append( c );
            }
        }
        return( sb.toString() );
    }

    /**
     * Draws the background colour select. The option marked SELECTED is the one whose value
     * exactly equals the stored colour string, compared case-sensitively. If no value matches, no
     * option is marked, and the browser shows the first one. Always returns true.
     */
    public boolean writeReportCall (byte[] data, String userName)
    {
    	final String methodName = "[KFCmanageAccount:writeReportCall] ";
        servletMain.debugLog( profile.getSessionId(), 2,
                              methodName, "Entry: " + "userName<" +
                              userName + ">" );
        String palmSelected = " ";
        String whiteSelected = " ";
        String lightGraySelected = " ";
        String darkGraySelected = " ";
        String lightBlueSelected = " ";
        String darkBlueSelected = " ";
        String lightGreenSelected = " ";
        String darkGreenSelected = " ";
        String redSelected = " ";
        String brownSelected = " ";
        String yellowSelected = " ";
        String brickSelected = " ";

        // The checks are independent, but because the compared strings are all different, at most
        // one flag ends up SELECTED.
        if(profile.webPDABGcolor.equals("798B59"))
        {
            palmSelected = "SELECTED";
        }

        if(profile.webPDABGcolor.equals("FFFFFF"))
        {
        	whiteSelected = "SELECTED";
        }

        if(profile.webPDABGcolor.equals("808080"))
        {
            darkGraySelected = "SELECTED";
        }

        if(profile.webPDABGcolor.equals("CCCCCC"))
        {
            lightGraySelected = "SELECTED";
        }

        if(profile.webPDABGcolor.equals("0099FF"))
        {
            darkBlueSelected = "SELECTED";
        }

        if(profile.webPDABGcolor.equals("33CCFF"))
        {
            lightBlueSelected = "SELECTED";
        }

        if(profile.webPDABGcolor.equals("008080"))
        {
            darkGreenSelected = "SELECTED";
        }

        if(profile.webPDABGcolor.equals("00FF99"))
        {
            lightGreenSelected = "SELECTED";
        }

        if(profile.webPDABGcolor.equals("FF0000"))
        {
        	redSelected = "SELECTED";
        }

        if(profile.webPDABGcolor.equals("996600"))
        {
            brownSelected = "SELECTED";
        }

        if(profile.webPDABGcolor.equals("FFFF00"))
        {
        	yellowSelected = "SELECTED";
        }

        if(profile.webPDABGcolor.equals("CC6600"))
        {
        	brickSelected = "SELECTED";
        }

        // Add BG color
        writer.println( "  Background Color " );
        // Each option value is the same string compared above, and updateProfile stores the
        // submitted value as it is, so a saved choice is selected again on the next render.
        writer.println( "    <select size=\"1\" name=\"" + FORM_PARAM_BGCOLOR + "\">");
        writer.println( "    <option " + palmSelected + " value=\"" +
                        "798B59" + "\">Palm</option>" );
        writer.println( "    <option " + whiteSelected + " value=\"" +
        			"FFFFFF" + "\">White</option>" );
        writer.println( "    <option " + darkGraySelected + " value=\"" +
        			"808080" + "\">Dark Gray</option>" );
        writer.println( "    <option " + lightGraySelected + " value=\"" +
            		"CCCCCC" + "\">Light Gray</option>" );
        writer.println( "    <option " + darkBlueSelected + " value=\"" +
            		"0099FF" + "\">Dark Blue</option>" );
        writer.println( "    <option " + lightBlueSelected + " value=\"" +
            		"33CCFF" + "\">Light Blue</option>" );
        writer.println( "    <option " + darkGreenSelected + " value=\"" +
            		"008080" + "\">Dark Green</option>" );
        writer.println( "    <option " + lightGreenSelected + " value=\"" +
            		"00FF99" + "\">Light Green</option>" );
        writer.println( "    <option " + redSelected + " value=\"" +
            		"FF0000" + "\">Red</option>" );
        writer.println( "    <option " + brownSelected + " value=\"" +
            		"996600" + "\">Brown</option>" );
        writer.println( "    <option " + yellowSelected + " value=\"" +
            		"FFFF00" + "\">Yellow</option>" );
        writer.println( "    <option " + brickSelected + " value=\"" +
            		"CC6600" + "\">Brick</option>" );
        writer.println( "</select><BR>" );
    	return true;
    }
    
    // -------------------------------------------------------------------------------------
    public boolean updateProfile()
    {
        // Returns true both on first display and after a successful save. It returns false after
        // sending an error page to the client, when the passwords do not match, a number does not
        // parse or storing the profile fails.
        final String methodName = "[KFCmanageAccount:updateProfile] ";
        servletMain.debugLog( profile.getSessionId(), 2, methodName, null );

        servletMain.printFormParms( profile );

        // get profile data
        parmSubmit = servletMain.getFormParameter( FORM_PARAM_SUBMIT, profile);
        if( parmSubmit == null )
        {
            // First Entry to an update form
            servletMain.debugLog( profile.getSessionId(), 2,
                                  methodName, "Non-submit entry." );
            return( true );
        }
        else
        {
            // Save the changes
            parmPwd = servletMain.getFormParameter( FORM_PARAM_PWD, profile);
            parmPwdConfirm = servletMain.getFormParameter( FORM_PARAM_CONFIRM, profile);
            parmTimeout = servletMain.getFormParameter( FORM_PARAM_TIMEOUT, profile);
            // The scroll amount is read with a literal key, not a named constant, and is parsed
            // into scrollAmount below.
            parmScroll = servletMain.getFormParameter( "SCROLL", profile);
            parmMobileEmailAddr = servletMain.getFormParameter( FORM_PARAM_MOBILE_EMAIL, profile);
            parmDesktopEmailAddr = servletMain.getFormParameter( FORM_PARAM_DESKTOP_EMAIL, profile);
            parmMailFormat = servletMain.getFormParameter( FORM_PARAM_MAIL_FORMAT, profile);
            parmDesktopAlertType = servletMain.getFormParameter( FORM_PARAM_DESKTOP_ALERT_TYPE, profile);
            parmMobileAlertType = servletMain.getFormParameter( FORM_PARAM_MOBILE_ALERT_TYPE, profile);
            parmDesktopAlertAge = servletMain.getFormParameter( FORM_PARAM_DESKTOP_ALERT_AGE, profile );
            parmMobileAlertAge = servletMain.getFormParameter( FORM_PARAM_MOBILE_ALERT_AGE, profile);
            parmBGcolor = servletMain.getFormParameter( FORM_PARAM_BGCOLOR, profile);
            parmIgnoreNetAlerts = servletMain.getFormParameter( FORM_PARAM_ALERT_IGNORE_NET, profile );
            parmMaxReportInterval = servletMain.getFormParameter( FORM_PARAM_MAX_REPORT_INTERVAL, profile );

            // validate entries
            if (( parmPwd != null ) && ( parmPwdConfirm != null ))
            {
                if( !parmPwd.equals( parmPwdConfirm ) )
                {
                    servletMain.debugLog( profile.getSessionId(), 2,
                                          methodName, "Password and confirm password do not match." );
                    servletMain.sendErrorToClient( "Password and confirm password do not match.", profile.getResponse() );
                    return( false );
                }
                else
                {
                    profile.userpwd = parmPwd;
                } // end if ok
            } // end if ok

            // The four parses share one try block. If one value is bad, the values already parsed
            // before it stay set in the in-memory profile, but the stored profile is not written.
            // For example, TIMEOUT=600 with DESKTOPALERTAGE=x sets sessionTimeout to 600 and then
            // returns the numeric error.
            try
            {
                if( parmTimeout != null  )
                {
                    // Integer.parseInt accepts an optional sign and digits only, so "-5" parses,
                    // while "", " 5" and "5.0" raise NumberFormatException.
                    profile.sessionTimeout = Integer.parseInt( parmTimeout );
                } // end if ok

                if( parmDesktopAlertAge != null  )
                {
                    profile.desktopAlertAge = Integer.parseInt( parmDesktopAlertAge );
                } // end if ok

                if( parmMobileAlertAge != null  )
                {
                    profile.mobileAlertAge = Integer.parseInt( parmMobileAlertAge );
                } // end if ok

                if( parmScroll != null  )
                {
                	profile.scrollAmount = Integer.parseInt(parmScroll);
                }
            }
            catch( NumberFormatException nfe )
            {
                servletMain.sendErrorToClient( "Invalid numeric value", profile.getResponse() );
                return( false );
            } // end try

            // Update from the data
            if( parmMobileEmailAddr != null  )
            {
                profile.mobile = parmMobileEmailAddr;
            } // end if ok

            if( parmDesktopEmailAddr != null  )
            {
                profile.email = parmDesktopEmailAddr;
            } // end if ok
            // Maps the radio value back to the code that writeReport's switch expects; any
            // unrecognised value, such as TEXT, becomes 1.
            if (parmMailFormat != null)
            {
            	if ( parmMailFormat.equalsIgnoreCase("HTML") )
            	{
            		profile.mailFormatType = 2;
            	}
            	else if ( parmMailFormat.equalsIgnoreCase("PDA"))
            	{
            		profile.mailFormatType = 3;
            	}
            	else
            	{
            		profile.mailFormatType = 1;
            	}
            }
            // The colour is stored as submitted; it is not checked against the option list, so a
            // value outside the list leaves no option selected on the next render.
            if( parmBGcolor != null )
            {
                profile.webPDABGcolor = parmBGcolor;
            }

            // Both flags are cleared first, then at most one is set, which keeps the two desktop
            // alert modes mutually exclusive. Any value other than Consensus or Location leaves
            // both false, and writeReport shows that as None.
            if( parmDesktopAlertType != null  )
            {
                profile.alertDesktopLoc = false;
                profile.alertDesktopBus = false;
                if( parmDesktopAlertType.equalsIgnoreCase( "Consensus" ) )
                {
                    profile.alertDesktopBus = true;
                }

                if( parmDesktopAlertType.equalsIgnoreCase( "Location" ) )
                {
                    profile.alertDesktopLoc = true;
                } // end if
            } // end if ok

            // Same exclusive reset-then-set rule for the mobile alert flags.
            if( parmMobileAlertType != null  )
            {
                profile.alertMobileLoc = false;
                profile.alertMobileBus = false;
                if( parmMobileAlertType.equalsIgnoreCase( "Consensus" ) )
                {
                    profile.alertMobileBus = true;
                }

                if( parmMobileAlertType.equalsIgnoreCase( "Location" ) )
                {
                    profile.alertMobileLoc = true;
                } // end if
            } // end if ok

            // Its own try block gives this field a separate error message. By this point the
            // email, format, colour and alert fields have already been changed in memory, but none
            // of them are persisted if this parse fails.
            if( parmMaxReportInterval != null )
            {
                try
                {
                    profile.maxReportInterval = Integer.parseInt( parmMaxReportInterval );
                    servletMain.debugLog( profile.getSessionId(), 2,
                                          methodName, "Max Report View Interval set to:  " +
                                          profile.maxReportInterval );
                }
                catch( NumberFormatException nfe )
                {
                    servletMain.sendErrorToClient( "Invalid Max Report Interval", profile.getResponse() );
                    return( false );
                } // end try
            } // end if ok

            // Treated like a checkbox: the flag is reset to false on every submit and set to true
            // only when the parameter is present with any value, so a missing parameter means off
            // rather than unchanged.
            profile.ignoreNetAlerts = false;
            if( parmIgnoreNetAlerts != null )
            {
                profile.ignoreNetAlerts = true;
            }

            // Store the new user parms in the profile
            if( !servletMain.writeStoredProfile( profile ) )
            {
                servletMain.sendErrorToClient( "Storing of profile failed.", profile.getResponse() );
                return( false );
            }
        }
        return( true );
    }

    // -------------------------------------------------------------------------------------
    public boolean loadProfiles( Vector<String> userList, boolean includeVirtualUsers,
    							String org )
    {
        // Fills userList with the profile names visible to the current user and optionally limits
        // them to one organisation; returns false on any error, after logging it.
        final String methodName = "[KFCmanageAccount:loadProfiles] ";
        servletMain.debugLog( sessionId, 2, 
                              methodName, 
                              "Entry: org<" + org + ">" );

        FileInputStream fis = null;
        File fileRead = null;
        String fileName = null;
        String curOrg = null;
        String userName = null;
        String vUserParentUser = null;
        String vUserName = null;
        
        Properties storedProfile = null;

        // A null list makes the method return false before the directory is read.
        if( userList == null )
        {
            servletMain.debugLog( sessionId, 2, methodName, "Exiting ... userList is null" );
            return( false );
        }

        // The java.io.File constructor throws NullPointerException for a null path, so this catch
        // covers an unset configuration path.
        try
        {
            fileRead = new File( KFCservlet.configPath );
        } 
        catch ( NullPointerException npe )
        {
            servletMain.debugLog( sessionId, 1, methodName, "Error: " + npe );
            return( false );
        }
        
        // get the directory list of file names
        File[] dirList = fileRead.listFiles();
        // listFiles returns null when the path is not a directory or cannot be read.
        if( dirList == null )
        {
            servletMain.debugLog( sessionId, 1, methodName, "Error: getting file list." );
            return( false );
        }

        String temp = null;
        // Clear the usrList vector
        userList.removeAllElements();

        // get all the data from the files
        for( int i = 0 ; i < dirList.length ; i++ )
        {
            vUserParentUser = null;
            vUserName = null;
            
            fileName = dirList[ i ].getName();
            // When virtual users are excluded, files named with the vuser prefix are dropped
            // before the .ini check.
            if( !includeVirtualUsers )
            {
            	// Skip all virtual users
            	if(fileName.startsWith("vuser"))
            			continue;
            }
            
            // Skip all files except *.ini
            if(!fileName.endsWith(".ini"))
            {
            	continue;
            }
            // User and organisation names come from the file name through servlet helpers, not
            // from the file's contents.
            userName = servletMain.getUserFromProfile(fileName);
            curOrg = servletMain.getOrgFromProfile( fileName );
            servletMain.debugLog( sessionId, 2, 
                                  methodName, 
                                  "USER[" + userName  + "] organization[" + curOrg + "]" );
            
            // The sysadmin profile is never put in the list, whoever the caller is.
            if( userName.equals("sysadmin") )
            {
                servletMain.debugLog( sessionId, 2, 
                                      methodName, 
                                      "Skipping sysadmin." );
                continue;
            }

            // Check to see if we should load users from a certain org
            if(( org != null ) && (!curOrg.equalsIgnoreCase( org )))
            {
                servletMain.debugLog( sessionId, 2, 
                                      methodName, 
                                      "Skipping user <" + userName + 
                                      "> with org<" + curOrg + ">" );
                continue;
            }
            
            try
            {
                // File to be read
                storedProfile = new Properties();

                try
                {
                    // The path is formed by plain concatenation, so configPath must end with a
                    // separator for this to name the listed file.
                    fis = new FileInputStream( KFCservlet.configPath + fileName );
                    storedProfile.load( fis );
                    fis.close();
                }
                catch( FileNotFoundException fne )
                {
                    servletMain.debugLog( sessionId, 1, 
                                          methodName, "Error: " + fne );
                    // One unreadable profile stops the whole listing.
                    return( false );
                }
                catch( IOException ioe )
                {
                    servletMain.debugLog( sessionId, 1, 
                                          methodName, "Error: " + ioe );
                    try { fis.close(); } catch( IOException cioe ) { }
                    return( false );
                } // end try
                
                // The parent and virtual-name properties are read only in virtual mode; otherwise
                // both stay null, so every entry is listed in the regular or sysadmin format.
                if( includeVirtualUsers )
                {
                	// User parent user name and user name
                	if((temp = storedProfile.getProperty( "CUSTOMER_PARENT_USER" )) != null )
                	{
                		vUserParentUser = temp;
                	}
                	if((temp = storedProfile.getProperty( "CUSTOMER_VNAME" )) != null )
                	{
                		vUserName = temp;
                	}
                }// end if for virtual
                
                // Check if the user is allowed
                if( profile.administrator )
                {
                    // An administrator sees only profiles from its own organisation, and this
                    // check runs in place of the per-user check below.
                    if( !(profile.organization.equalsIgnoreCase( curOrg )) )
                    {
                        servletMain.debugLog( sessionId, 2, 
                                              methodName, 
                                              "Skipping user <" + userName + 
                                              "> with org<" + curOrg + ">" );
                        continue;
                    } // end if ok
                } // end if ok
                else
                	// if it's not sysadmin or this guy is not himself or not the parent user of this vuser then skip
                if( !profile.sysadmin && profile.userName != null && 
                	 ((!(profile.userName.equalsIgnoreCase( userName )) && vUserParentUser == null ) ||
                	 (vUserParentUser != null && !(vUserParentUser + "_").startsWith(profile.userName + "_"))))
                {
                    servletMain.debugLog( sessionId, 2, 
                                          methodName, 
                                          "Skipping user <" + userName + ">" );
                    continue;
                } // end if ok
                
                if( userList != null )
                {
                    try
                    {
                        // Entry formats: a sysadmin caller gets user_org. A regular profile gives
                        // just the user name. A virtual profile gives user_vname-prefix, where
                        // prefix is the parent up to its first underscore; for example u1, kiosk
                        // and bob_acme give u1_kiosk-bob.
                        if( profile.sysadmin )
                        {
                            userList.addElement( userName + "_" + curOrg );
                        }else if( vUserName == null ) // regular user
                        {
                        	userList.addElement( userName );
                        }
                        else // virtual user
                        {
                            userList.addElement( userName + "_" + vUserName + "-" +
                            					vUserParentUser.substring( 0, vUserParentUser.indexOf("_")));
                        }
                        servletMain.debugLog( sessionId, 2, 
                                              methodName, 
                                              "Adding user<" + userName + "> to userList." );
                    }
                    catch( ArrayIndexOutOfBoundsException aioe )
                    {
                        servletMain.debugLog( sessionId, 1, 
                                              methodName, 
                                              "Error: " + aioe.toString() );
                        // An error while adding an entry ends the scan with false and leaves the
                        // entries already added in the list.
                        return( false );
                    } // end try
                }
            }
            catch( SecurityException se )
            {
                servletMain.debugLog( sessionId, 1, 
                                      methodName, "Error: " + se );
                // A SecurityException from file access stops the whole scan with false.
                return( false );
            } // end try
        } // end for

        servletMain.debugLog( sessionId, 2, 
                              methodName, 
                              "End: userList.size<" + userList.size() + ">" );
        // Reaching this point means every directory entry was either skipped by a filter or added
        // to the list.
        return( true );
    }

} // end class
