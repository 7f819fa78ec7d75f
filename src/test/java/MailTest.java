/*
 * Tests the mail the web application sends, reading it back from the shared SMTP server through
 * KFCwebapp.mail, which polls until a matching message arrives. The @BeforeAll step creates the
 * accounts, subscriptions and alert settings that the mail scheduler and the alert threads act on
 * in the background, so later tests only wait for that mail. Profiles are read straight from the
 * .ini files of the copied web application, and soon() polls them because the threads write the
 * files after mailing. The static sessions admin, subscriber and sm3 are shared across tests.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Mail, read at the tests' SMTP server: the password reminder, reports mailed and forwarded,
 * subscriptions and the mail scheduler, virtual accounts, the alerts the collector pushes, the
 * consensus alerts of the business alert thread, and SM3 report mail. What the two threads mail is
 * set up first, so that they work while the other tests run.
 */
class MailTest
{
    /**
     * User profiles are stored here as files named user_org.ini, and profile() and the file checks
     * in virtualAccounts read them from this folder.
     */
    static final Path PROFILES = KFCwebapp.WEBAPP.resolve("WEB-INF/classes");
    /**
     * Fixed alert thresholds and timings sent with every account update in alerts(); they are
     * appended raw to the query string, so every value must already be URL-safe.
     */
    static final String ALERT_SETTINGS = "TIMEOUT=1800&MAX_INTERVAL=8&MAILFORMAT=TEXT&DESKTOPALERTAGE=30&MOBILEALERTAGE=0&AVA_ALERT=80.0"
                                         + "&AVA_WARNING=100.0&RSP_ALERT=10.0&RSP_WARNING=5.0&ALR_ALERT=2.0&ALR_WARNING=1.0";
    /**
     * Sessions opened in start() and reused by several tests; each keeps its own cookies, so its
     * sign-on lasts across tests.
     */
    static KFCwebapp.Client admin, subscriber, sm3;
    /**
     * The two-digit hour the subscriptions are made for; the subscription and SM3 tests compare
     * mail and profile stamps against it.
     */
    static String hour;

    @BeforeAll
    static void start() throws Exception
    {
        KFCwebapp.start();
        admin = KFCwebapp.administrator("mailadmin", "acme");
        // Subscriptions at this hour, mailed by the scheduler's next pass within the hour.
        while (Integer.parseInt(new SimpleDateFormat("mm").format(new Date())) >= 58)
            Thread.sleep(1000);
        // The hour is read only after the wait, so at 10:57 it is "10" with at least two minutes
        // left, and at 10:58 the loop waits until 11:00 and reads "11"; the scheduler, passing
        // every minute, can then mail within the same hour.
        hour = new SimpleDateFormat("HH").format(new Date());
        subscriber = account(admin, "subscriber", "acme");
        // nomail has no address, so its subscription cannot be mailed; the scheduler mails the others all the same.
        admin.get("kfcmgmacc.html", "SIGNONTYPE", "IEWEBMON", "SAVE_BUTTON", "Save", "USER", "nomail", "USERORG", "acme", "PWD", "nomailpw", "CONFIRM", "nomailpw");
        // nomail gets its own browser session, so its subscription is made while signed on as that
        // account.
        KFCwebapp.Client nomail = KFCwebapp.browser();
        KFCwebapp.signOn(nomail, "nomail", "nomailpw", "acme");
        for (KFCwebapp.Client user : new KFCwebapp.Client[] { subscriber, nomail })
        {
            user.get("kfcbyurls.html", "SIGNONTYPE", "IEWEBMON");
            // Both users subscribe to the same report at the same hour; only subscriber has a
            // desktop address, and subscriptionMailedInItsHour waits for its mail.
            user.get("kfcprintnsetup.html", "SIGNONTYPE", "IEWEBMON", "MAILFORMAT", "HTML", "HOUR", hour, "SUBSCRIBE", "Subscribe",
                     "PRINT_REQUEST_TYPE", "18", "PRINT_REQUEST_LOCATION", "Chicago", "PRINT_REQUEST_URL", "http://www.example.com/");
        }
        sm3 = KFCwebapp.browser();
        // sysadmin signs on through SM3Test.signOn to create the SM3 account with APPTYPE SM3, and
        // the same session then signs on again as that new account.
        SM3Test.signOn(sm3, "sysadmin", "sysadmin", "");
        sm3.get("kfcmgmacc.html", "SIGNONTYPE", "IEWEBMON", "APPTYPE", "SM3", "SAVE_BUTTON", "Save", "USER", "sm3mailer", "USERORG", "webco",
                "PWD", "sm3pw", "CONFIRM", "sm3pw", "TIMEOUT", "1800", "DESKTOP_MAIL", "sm3mailer@example.com");
        SM3Test.signOn(sm3, "sm3mailer", "sm3pw", "webco");
        sm3.get("kfcwebbrowser.html", "SIGNONTYPE", "IEWEBMON", "APPTYPE", "SM3");
        // Two SM3 subscriptions at the same hour with location "null"; sm3ReportMail waits for
        // both scheduled mails and for both stamps in the database.
        for (String type : new String[] { "431", "438" })
            sm3.get("kfcprintnsetup.html", "SIGNONTYPE", "IEWEBMON", "APPTYPE", "SM3", "MAILFORMAT", "HTML", "HOUR", hour, "SUBSCRIBE", "Subscribe",
                    "PRINT_REQUEST_TYPE", type, "PRINT_REQUEST_LOCATION", "null", "PRINT_REQUEST_URL", "http://shop.example.com/");
        // Consensus alerts for a user of acme and one of pulse, each organization with a failing URL.
        alerts(account(admin, "watcher", "acme"), "watcher", "acme", "Consensus", "None");
        // pulsewatcher is the administrator of a second organization, so consensus alerts are
        // checked in two organizations, each set to Consensus on the desktop and None on the
        // mobile address.
        alerts(KFCwebapp.administrator("pulsewatcher", "pulse"), "pulsewatcher", "pulse", "Consensus", "None");
    }

    /** The administrator creates the account, which then signs on on the browser. */
    static KFCwebapp.Client account(KFCwebapp.Client admin, String user, String org) throws Exception
    {
        // The password is the user name plus "pw", and the desktop address is built from the name
        // the same way; tests rely on both when they sign on and when they wait for mail.
        admin.get("kfcmgmacc.html", "SIGNONTYPE", "IEWEBMON", "SAVE_BUTTON", "Save", "USER", user, "USERORG", org, "PWD", user + "pw",
                  "CONFIRM", user + "pw", "DESKTOP_MAIL", user + "@example.com");
        KFCwebapp.Client browser = KFCwebapp.browser();
        KFCwebapp.signOn(browser, user, user + "pw", org);
        return browser;
    }

    /** The user's own settings: the alerts chosen for the desktop and the mobile address. */
    static void alerts(KFCwebapp.Client user, String name, String org, String desktop, String mobile) throws Exception
    {
        // The fields are written into the URL by hand instead of as get() pairs, so nothing is
        // URL-encoded; the names and organizations passed in must need no escaping.
        String page = user.get("kfcmgmacc.html?SIGNONTYPE=IEWEBMON&SUBMIT_BUTTON=Update&USER=" + name + "&USERORG=" + org
                               + "&PWD=" + name + "pw&CONFIRM=" + name
                               + "pw&DESKTOP_MAIL=" + name + "@example.com&MOBILE_MAIL=" + name + "@mobile.example&DSKALERTTYPE=" + desktop
                               + "&MOBALERTTYPE=" + mobile + "&" + ALERT_SETTINGS);
        // Fails the setup at once if the update is refused, rather than later as a missing mail.
        assertTrue(page.contains("Update successful."), page);
    }

    static String profile(String name) throws Exception
    {
        return Files.readString(PROFILES.resolve(name + ".ini"));
    }

    /** What read returns once it holds the text, polled for up to 10 seconds: the threads write after they mail. */
    static String soon(Callable<String> read, String text) throws Exception
    {
        String value = read.call();
        // Makes at most 100 more reads 100 ms apart, about 10 seconds in all; if the text never
        // appears, the last value is returned and the caller's assertion fails on it.
        for (int i = 0; i < 100 && !value.contains(text); i++, Thread.sleep(100))
            value = read.call();
        return value;
    }

    @Test
    void passwordReminder() throws Exception
    {
        KFCwebapp.Client browser = KFCwebapp.browser();
        browser.get("candleBrowser.html", "SIGNONTYPE", "IEWEBMON");
        // The reminder goes through the sign-on form with SIGNONTYPE email; the same form for
        // sysadmin with an empty organization must report the address as not valid.
        assertTrue(browser.text("kyopsignon.html", "SIGNONTYPE", "email", "CUSTID", "mailadmin", "ORG", "acme").contains("Email sent successfully"));
        assertTrue(KFCwebapp.mail("mailadmin@example.com", "Password for user mailadmin").contains("Your Password for user mailadmin is mailadminpw"));
        assertTrue(browser.text("kyopsignon.html", "SIGNONTYPE", "email", "CUSTID", "sysadmin", "ORG", "").contains("Email for sysadmin not valid"));
    }

    @Test
    void reportsMailedAndForwarded() throws Exception
    {
        KFCwebapp.Client user = account(admin, "reader", "acme");
        // Each row holds the page, its ALERTTYPE and the subject text that KFCwebapp.mail waits
        // for; the alert page appears twice with different ALERTTYPE values.
        String[][] reports = { { "kfcavalbl.html", "", "Availability Report" }, { "kfcnetrsp.html", "", "Response Time Report" },
            { "kfcrelabl.html", "", "Reliability Report" }, { "kfcsvcabl.html", "", "Serviceability Report" },
            { "kfcbyurls.html", "", "Availability and Response Time Report" }, { "kfcrspbylocs.html", "", "Response Time By Locations" },
            { "kfcsegbylocs.html", "", "Segmentation By Locations" }, { "kfcsegment.html", "", "Segmentation Report" },
            { "kfcavaalert.html", "CONSENSUS", "Consensus Alerts" }, { "kfcavaalert.html", "LOCATION", "Location Alerts" } };
        for (String[] report : reports)
        {
            // Opening a report makes it the one kfcprn.html mails; the mail must be HTML and carry
            // the user name in upper case.
            user.get(report[0], "SIGNONTYPE", "IEWEBMON", "ALERTTYPE", report[1]);
            assertTrue(user.text("kfcprn.html", "SIGNONTYPE", "IEWEBMON").contains("Report successfully mailed to reader@example.com"), report[0]);
            String mail = KFCwebapp.mail("reader@example.com", report[2]);
            assertTrue(mail.contains("text/html") && mail.contains("READER"), mail);
        }
        // The report by locations lists every location, and forwarding sends it in the chosen format from the user's address.
        user.get("kfcavabylocs.html", "SIGNONTYPE", "IEWEBMON");
        assertTrue(user.text("kfcforward.html", "SIGNONTYPE", "IEWEBMON").contains("Forward to another Email account"));
        // Forwarding in Plain Text; the expected mail shows the added text in brackets and the
        // user's own address as the sender.
        user.get("kfcprn.html", "SIGNONTYPE", "IEWEBMON", "GOMAIL", "colleague@example.com", "MAILFORMAT", "Plain Text",
                 "MENUTEXT", "FYI", "ADDTEXT", "see the cart", "FORWARD", "Forward");
        String mail = KFCwebapp.mail("colleague@example.com", "By Locations");
        assertTrue(mail.contains("From: reader@example.com") && mail.contains("text/plain") && mail.contains("[see the cart]")
                   && mail.contains("Chicago 100.0") && mail.contains("Raleigh 100.0"), mail);

        // The same forward from a PDA: it picks the location and transaction through
        // kfcmenusetloc.html, opens the report, and forwards it in PDA format, which arrives as
        // plain text with a location line.
        KFCwebapp.Client pda = new KFCwebapp.Client(KFCwebapp.HANDHELDS[0]);
        KFCwebapp.signOnHandheld(pda, "reader", "readerpw", "acme");
        pda.get("kfcmenusetloc.html", "LOC", "Raleigh", "URL", "http://shop.example.com/cart", "PAGE", "MENU");
        pda.get("kfcavalbl.html");
        assertTrue(pda.get("kfcprnmenu.html").contains("MAILFORWARD"));
        pda.get("kfcprn.html", "GOMAIL", "pocket@example.com", "MAILFORMAT", "PDA", "MENUTEXT", "FYI", "ADDTEXT", "", "FORWARD", "Forward");
        mail = KFCwebapp.mail("pocket@example.com", "Availability Report_FYI");
        assertTrue(mail.contains("text/plain") && mail.contains("Location: Raleigh") && mail.contains("AvaPct"), mail);
    }

    @Test
    void subscriptionMailedInItsHour() throws Exception
    {
        String mail = KFCwebapp.mail("subscriber@example.com", "Scheduled");
        assertTrue(mail.contains("Availability and Response Time") && mail.contains("shop.example.com/cart"), mail);
        // The profile escapes colons as Properties files do, so a stamp of the form yy:MM:dd:HH is
        // matched as yy\:MM\:dd\:HH after CUSTOMER_LAST_HOUR=.
        String stamp = "CUSTOMER_LAST_HOUR=" + (new SimpleDateFormat("yy:MM:dd:").format(new Date()) + hour).replace(":", "\\:");
        assertTrue(soon(() -> profile("subscriber_acme"), stamp).contains(stamp));

        // The administrator's listing writes the hour without a leading zero, so "09" is matched
        // as 9 through parseInt.
        String item = "subscriber,acme,18," + Integer.parseInt(hour) + ",Chicago,http://www.example.com/";
        assertTrue(admin.get("kfcsubscr.html", "SIGNONTYPE", "IEWEBMON", "USER", "subscriber").contains(item));
        // Removing the only subscription leaves the profile's subscription key empty.
        admin.get("kfcsubscr.html", "SIGNONTYPE", "IEWEBMON", "USER", "subscriber", "DELSUB", "Remove Subscription", "ITEM", item);
        assertTrue(profile("subscriber_acme").contains("CUSTOMER_SUBSCRIPTIONS=\n"), profile("subscriber_acme"));
    }

    @Test
    void handheldSubscriptions() throws Exception
    {
        // A separate organization keeps these subscriptions apart from the ones start() made.
        account(KFCwebapp.administrator("carrieradmin", "carrierorg"), "carrier", "carrierorg");
        for (int i = 0; i < KFCwebapp.HANDHELDS.length; i++)
        {
            KFCwebapp.Client handheld = new KFCwebapp.Client(KFCwebapp.HANDHELDS[i]);
            KFCwebapp.signOnHandheld(handheld, "carrier", "carrierpw", "carrierorg");
            assertTrue(handheld.get("kfcprintsetschedule.html").contains("kfcprintnsetup.html"));
            // Handheld i subscribes at hour 0i, so each pass uses its own hour; the handheld
            // listing writes each item as user, type, hour and URL, with no organization or
            // location, so the second pass expects carrier,6,1 followed by the URL.
            assertTrue(handheld.text("kfcprintnsetup.html", "HOUR", "0" + i, "SUBSCRIBE", "Subscribe", "PRINT_REQUEST_TYPE", "6",
                                     "PRINT_REQUEST_LOCATION", "Chicago", "PRINT_REQUEST_URL", "http://www.example.com/").contains("Subscription has been Added."));
            String item = "carrier,6," + i + ",http://www.example.com/";
            assertTrue(handheld.get("kfcautoprt.html").contains(item), KFCwebapp.HANDHELDS[i]);
            handheld.get("kfcautoprt.html", "DELRPT", "UnSubscribe", "ITEM", item);
            // After the unsubscribe, the profile must no longer hold that type, hour and location.
            assertFalse(profile("carrier_carrierorg").contains("6," + i + ",Chicago"), profile("carrier_carrierorg"));
        }
        // An administrator on a handheld removes another account's subscription.
        KFCwebapp.Client handheld = new KFCwebapp.Client(KFCwebapp.HANDHELDS[1]);
        KFCwebapp.signOnHandheld(handheld, "carrier", "carrierpw", "carrierorg");
        handheld.get("kfcprintnsetup.html", "HOUR", "05", "SUBSCRIBE", "Subscribe", "PRINT_REQUEST_TYPE", "6",
                     "PRINT_REQUEST_LOCATION", "Chicago", "PRINT_REQUEST_URL", "http://www.example.com/");
        // The same Palm agent in a new client, so the administrator gets a session of its own.
        KFCwebapp.Client palmAdmin = new KFCwebapp.Client(KFCwebapp.HANDHELDS[1]);
        KFCwebapp.signOnHandheld(palmAdmin, "carrieradmin", "carrieradminpw", "carrierorg");
        // The administrator's listing adds the organization and the location, and hour 05 appears
        // as 5.
        String item = "carrier,carrierorg,6,5,Chicago,http://www.example.com/";
        assertTrue(palmAdmin.get("kfcsubscr.html").contains(item));
        palmAdmin.get("kfcsubscr.html", "DELRPT", "UnSubscribe", "ITEM", item);
        assertTrue(profile("carrier_carrierorg").contains("CUSTOMER_SUBSCRIPTIONS=\n"), profile("carrier_carrierorg"));
    }

    @Test
    void virtualAccounts() throws Exception
    {
        KFCwebapp.Client owner = new KFCwebapp.Client(KFCwebapp.HANDHELDS[2]);
        KFCwebapp.signOnHandheld(owner, "mailadmin", "mailadminpw", "acme");
        owner.get("kfcmenusetloc.html", "LOC", "Raleigh", "URL", "http://shop.example.com/cart", "PAGE", "MENU");
        owner.get("kfcavalbl.html");
        // Two hours after the subscription hour, wrapping past midnight: hour 23 gives "01".
        String later = String.format("%02d", (Integer.parseInt(hour) + 2) % 24);
        // Adds the virtual account team with its own address and subscribes it at that hour; after
        // the reliability report is opened, team subscribes again, so the listing later shows two
        // entries at that hour with different report types.
        owner.get("kfcvuser.html", "ADDNAME", "team", "DESKTOP_ADDR", "team@example.com", "MAILFORMAT", "TEXT", "DESKTOP_ALERTS", "NONE",
                  "DESKTOPALERTAGE", "30", "HOUR", later, "ADDBUTTON", "Add+Subscribe");
        owner.get("kfcrelabl.html");
        assertTrue(owner.get("kfcvuser.html", "SELUSER", "team", "HOUR", later, "SELBUTTON", "Subscribe").contains("team"));
        // An account whose name begins with the owner's does not see the owner's virtual accounts.
        KFCwebapp.Client namesake = account(admin, "mail", "acme");
        // The account mail's name is a prefix of mailadmin; the virtual account appears on pages
        // as team-mailadmin, and neither of the namesake's pages may show it.
        assertFalse(namesake.get("kfcmgmacc.html", "SIGNONTYPE", "IEWEBMON").contains("team-mailadmin")
                    || namesake.get("kfcsubscr.html", "SIGNONTYPE", "IEWEBMON").contains("team-mailadmin"));
        String page = owner.get("kfcdelvuserrpt.html");
        assertTrue(page.contains(",acme,5," + Integer.parseInt(later) + ",http://shop.example.com/cart")
                   && page.contains(",acme,4," + Integer.parseInt(later) + ",http://shop.example.com/cart"), page);
        // Listing the virtual accounts' subscriptions leaves the session's own account as it was.
        assertTrue(owner.get("kfcmgmacc.html").contains("value=\"mailadmin@example.com\""));

        // Takes the value attribute of the item whose type field is 4, which starts with vuser;
        // the part before the first comma names the virtual account's profile file.
        String item = page.replaceAll("(?s).*value=\"(vuser[^\"]*,4,[^\"]*)\".*", "$1");
        String file = item.substring(0, item.indexOf(','));
        owner.get("kfcdelvuserrpt.html", "DELRPT", "UnSubscribe", "ITEM", item);
        // The other subscription stays, stored with the colon in its URL escaped and ended by a
        // semicolon.
        assertTrue(profile(file + "_acme").contains("CUSTOMER_SUBSCRIPTIONS=5," + Integer.parseInt(later) + ",Raleigh,http\\://shop.example.com/cart;\n"));
        // Deleting the virtual account empties the list and removes its profile file.
        assertTrue(owner.get("kfcdelvuser.html", "SELUSER", "team", "DELBUTTON", "Delete").contains("Empty..."));
        assertFalse(Files.exists(PROFILES.resolve(file + "_acme.ini")));
    }

    @Test
    void alertsPushedByTheCollector() throws Exception
    {
        // Location alerts are set for both the desktop and the mobile address, so the pushed alert
        // must reach both.
        alerts(KFCwebapp.administrator("alertadmin", "alertorg"), "alertadmin", "alertorg", "Location", "Location");
        // The alert's fields are joined by commas in one query, as the collector pushes them;
        // DOWNTIME of 900 seconds is expected to show as an outage of 15 m.
        String alert = "kyopalert.html?TYPE=URL,LOC=Chicago,URL=http://shop.example.com/cart,STARTTIME=0,SYMPATHYCT=2,COUNT=2,"
                       + "LATESTSTATUSCODE=500,DOWNTIME=900,USERS=alertorg";
        assertTrue(new String(admin.download(alert).body()).contains("Alerts Processed"));
        String mail = KFCwebapp.mail("alertadmin@example.com", "Alert Raised: from Chicago");
        assertTrue(mail.contains("Last Status: 500 Internal Server Error") && mail.contains("Outage Duration: 15 m"), mail);
        mail = KFCwebapp.mail("alertadmin@mobile.example", "Loc(Chicago),URL(shop.example.com/cart)");
        assertTrue(mail.contains("Dur(15 m ),500 Internal Server Error"), mail);
        assertFalse(soon(() -> profile("alertadmin_alertorg"), "MOBILE_ALERT_SENT_TIME=1").contains("CUSTOMER_ALERT_SENT_TIME=0\n"));
        // A location alert goes to every account that chose location alerts, whichever organizations it names.
        admin.download(alert.replace("LOC=Chicago", "LOC=Denver").replace("LATESTSTATUSCODE=500", "LATESTSTATUSCODE=446").replace("USERS=alertorg", "USERS=acme"));
        // Status 446 is expected to read as Location Not Responding in the mail.
        assertTrue(KFCwebapp.mail("alertadmin@example.com", "Location Alert Raised: from Denver").contains("Location Not Responding"));
    }

    @Test
    void consensusAlertsOfEachOrganization() throws Exception
    {
        // No request is made here: the business alert thread mails on its own after start() set up
        // watcher and pulsewatcher, and mail() waits up to 200 seconds.
        String mail = KFCwebapp.mail("watcher@example.com", "shop.example.com/cart");
        assertTrue(mail.contains("Consensus Alert") && mail.contains("Authorization Issue") && mail.contains("Duration: 15 min"), mail);
        mail = KFCwebapp.mail("pulsewatcher@example.com", "pulse.example.com");
        assertTrue(mail.contains("Consensus Alert") && mail.contains("Service Unavailable"), mail);
        // Waits for the desktop send time to be written, then checks that it is not zero.
        assertFalse(soon(() -> profile("watcher_acme"), "CUSTOMER_ALERT_SENT_TIME=1").contains("CUSTOMER_ALERT_SENT_TIME=0\n"));
    }

    @Test
    void sm3ReportMail() throws Exception
    {
        // Opening the video/audio page makes it the report that kfcprn.html mails for the SM3
        // session.
        sm3.get("kfcvideoaudio.html", "SIGNONTYPE", "IEWEBMON", "APPTYPE", "SM3");
        assertTrue(sm3.text("kfcprn.html", "SIGNONTYPE", "IEWEBMON", "APPTYPE", "SM3").contains("Report successfully mailed to sm3mailer@example.com"));
        assertTrue(KFCwebapp.mail("sm3mailer@example.com", "Video/Audio Report").contains("tour.mpg"));
        // The scheduler mails both subscriptions without a session profile.
        assertTrue(KFCwebapp.mail("sm3mailer@example.com", "Web Browser Report_Scheduled").contains("http://shop.example.com/checkout"));
        assertTrue(KFCwebapp.mail("sm3mailer@example.com", "Alerts Report_Scheduled").contains("http://shop.example.com/checkout"));
        String stamp = new SimpleDateFormat("yy:MM:dd:").format(new Date()) + hour;
        // Both subscriptions' last hours are stored in one column, each stamp followed by a
        // semicolon, so both scheduler passes must have been recorded.
        assertEquals(stamp + ";" + stamp + ";", soon(() -> SM3Test.column("SELECT LastReportHour FROM SM3SUBSCRIPTIONS WHERE UserName='sm3mailer'"), stamp + ";" + stamp));
    }
}
