/*
 * Checks that settings sent through kfcmgmacc.html are stored and shown again, for an
 * administrator updating their own account, an administrator updating another account of the
 * organization, and each handheld user agent updating the account signed on in it. Every update
 * carries the same SETTINGS pairs, and the page is fetched again afterwards, after a fresh sign-on
 * where the password changed, to see the values echoed back.
 */
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** A user edits their own settings, and an administrator edits another account's (kfcmgmacc.html). */
class SettingsTest
{
    @BeforeAll
    static void start() throws Exception
    {
        KFCwebapp.start();
    }

    /**
     * Name/value pairs that form() appends to every update request, so each update sends the same
     * values.
     */
    static final String[] SETTINGS = { "TIMEOUT", "900", "MAX_INTERVAL", "6", "DESKTOP_MAIL", "me@example.com",
        "MAILFORMAT", "TEXT", "DESKTOPALERTAGE", "45", "DSKALERTTYPE", "Consensus", "MOBILE_MAIL", "me@mobile.example",
        "MOBILEALERTAGE", "5", "MOBALERTTYPE", "Location", "AVA_ALERT", "70.0", "AVA_WARNING", "90.0", "RSP_ALERT", "8.0",
        "RSP_WARNING", "4.0", "ALR_ALERT", "3.0", "ALR_WARNING", "2.0" };

    static String[] form(String... fields)
    {
        // The caller's fields come first, then SETTINGS: form("PWD", "x") gives 2 + 30 = 32
        // strings.
        String[] all = new String[fields.length + SETTINGS.length];
        System.arraycopy(fields, 0, all, 0, fields.length);
        System.arraycopy(SETTINGS, 0, all, fields.length, SETTINGS.length);
        return all;
    }

    static void assertShowsSettings(String page)
    {
        // Checks the timeout field, both mail addresses, the three checked choices and the three
        // alert thresholds; the warning values, alert ages and MAX_INTERVAL are not checked.
        for (String shown : new String[] { "name=\"TIMEOUT\" size=\"5\" value=\"900\"", "value=\"me@example.com\"",
                                           "value=\"me@mobile.example\"", "value=\"TEXT\" checked", "value=\"Consensus\" checked",
                                           "value=\"Location\" checked", "value=\"70.0\"", "value=\"8.0\"", "value=\"3.0\"" })
            assertTrue(page.contains(shown), shown + page);
    }

    @Test
    void ownSettingsOnTheBrowser() throws Exception
    {
        KFCwebapp.Client admin = KFCwebapp.administrator("selfadmin", "selforg");
        String page = admin.get("kfcmgmacc.html", form("SIGNONTYPE", "IEWEBMON", "SUBMIT_BUTTON", "Update", "USER", "selfadmin",
                                                       "USERORG", "selforg", "PWD", "newpw", "CONFIRM", "newpw"));
        assertTrue(page.contains("Update successful."), page);
        KFCwebapp.Client again = KFCwebapp.browser();
        // The old password, the account name plus pw as KFCwebapp.administrator's accounts have in
        // these tests, must now be refused, which shows the update changed the password as well as
        // the settings.
        assertTrue(KFCwebapp.signOn(again, "selfadmin", "selfadminpw", "selforg").contains("Invalid password"));
        KFCwebapp.signOn(again, "selfadmin", "newpw", "selforg");
        assertShowsSettings(again.get("kfcmgmacc.html", "SIGNONTYPE", "IEWEBMON"));
    }

    @Test
    void administratorEditsAnotherAccount() throws Exception
    {
        KFCwebapp.Client admin = KFCwebapp.administrator("otheradmin", "otherorg");
        admin.get("kfcmgmacc.html", "SIGNONTYPE", "IEWEBMON", "SAVE_BUTTON", "Save", "USER", "other", "USERORG", "otherorg",
                  "PWD", "otherpw", "CONFIRM", "otherpw", "DESKTOP_MAIL", "other@example.com");
        String page = admin.get("kfcmgmacc.html", form("SIGNONTYPE", "IEWEBMON", "SUBMIT_BUTTON", "Update", "USER", "other",
                                                       "USERORG", "otherorg", "PWD", "changed", "CONFIRM", "changed"));
        assertTrue(page.contains("Update successful."), page);
        // Passing USER other makes the administrator's page show that account rather than its own.
        assertShowsSettings(admin.get("kfcmgmacc.html", "SIGNONTYPE", "IEWEBMON", "USER", "other"));
        // The new password must get past the password check.
        assertTrue(!KFCwebapp.signOn(KFCwebapp.browser(), "other", "changed", "otherorg").contains("Invalid password"));
    }

    @Test
    void ownSettingsOnHandhelds() throws Exception
    {
        KFCwebapp.Client admin = KFCwebapp.administrator("handheldadmin", "handheldsettings");
        for (int i = 0; i < KFCwebapp.HANDHELDS.length; i++)
        {
            String user = "hand" + i;
            admin.get("kfcmgmacc.html", "SIGNONTYPE", "IEWEBMON", "SAVE_BUTTON", "Save", "USER", user, "USERORG", "handheldsettings",
                      "PWD", "pw", "CONFIRM", "pw", "DESKTOP_MAIL", user + "@example.com");
            KFCwebapp.Client handheld = new KFCwebapp.Client(KFCwebapp.HANDHELDS[i]);
            KFCwebapp.signOnHandheld(handheld, user, "pw", "handheldsettings");
            // The handheld update names no USER or USERORG and still changes this account's
            // password, as the sign-on with newpw below shows.
            handheld.get("kfcmgmacc.html", form("SUBMIT_BUTTON", "Save", "PWD", "newpw", "CONFIRM", "newpw"));
            KFCwebapp.signOnHandheld(handheld, user, "newpw", "handheldsettings");
            String page = handheld.get("kfcmgmacc.html");
            // The handheld page writes CHECKED in capitals, and contains() is case-sensitive, so
            // these strings differ from the browser's.
            for (String shown : new String[] { "value=\"900\"", "value=\"me@example.com\"", "value=\"TEXT\" CHECKED",
                                               "value=\"Consensus\" CHECKED", "value=\"Location\" CHECKED" })
                assertTrue(page.contains(shown), KFCwebapp.HANDHELDS[i] + shown + page);
        }
    }
}
