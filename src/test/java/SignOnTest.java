/*
 * Covers signing on and off through candleBrowser.html, candlePDA.html and kyopsignon.html: a
 * working sign-on, sign-off and the time-out page after it, each refusal message, the same flow on
 * every handheld user agent, and the Pocket PC menu chosen by SIGNONTYPE alone.
 */
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Sign-on, sign-off and the time-out page on each client type, and the refused sign-ons. */
class SignOnTest
{
    @BeforeAll
    static void start() throws Exception
    {
        KFCwebapp.start();
    }

    @Test
    void browserSignOnSignOffAndTimeOut() throws Exception
    {
        KFCwebapp.Client browser = KFCwebapp.browser();
        assertTrue(browser.get("candleBrowser.html", "SIGNONTYPE", "IEWEBMON").contains("name=\"PASSWORD\""));
        // The sysadmin's menu carries Account Settings and Pool/Org Assignments; the second
        // sign-on as SysAdmin shows the user name is matched regardless of case.
        String page = browser.get("kyopsignon.html", "SIGNONTYPE", "IEWEBMON", "CUSTID", "sysadmin", "PASSWORD", "sysadmin");
        assertTrue(page.contains("Account Settings") && page.contains("Pool/Org Assignments"), page);
        page = KFCwebapp.signOn(KFCwebapp.browser(), "SysAdmin", "sysadmin", "");
        assertTrue(page.contains("Account Settings") && page.contains("Pool/Org Assignments"), page);
        // After signing off, the first client's next request gets the time-out page instead of the
        // settings.
        assertTrue(browser.get("kfcsignoff.html", "SIGNONTYPE", "IEWEBMON").contains("successfully logged out"));
        assertTrue(browser.get("kfcmgmacc.html", "SIGNONTYPE", "IEWEBMON").contains("User Timed Out or Not Logged in"));
    }

    @Test
    void refusals() throws Exception
    {
        KFCwebapp.Client browser = KFCwebapp.browser();
        assertTrue(KFCwebapp.signOn(browser, "sysadmin", "wrong", "").contains("Invalid password for sysadmin"));
        // This organization has no administrator yet, so the refusal is for an unassigned
        // organization; once signonadmin exists, an unknown user gets the missing-account message
        // instead.
        assertTrue(KFCwebapp.signOn(browser, "nobody", "x", "unassigned").contains("Organization unassigned has not yet been assigned"));
        KFCwebapp.Client admin = KFCwebapp.administrator("signonadmin", "signonorg");
        assertTrue(KFCwebapp.signOn(browser, "nobody", "x", "signonorg").contains("Account for nobody organization signonorg does not exist"));
        assertTrue(KFCwebapp.signOn(browser, "signonadmin", "wrong", "signonorg").contains("Invalid password for signonadmin"));
        // The password match is case-sensitive: the right password in capitals is refused.
        assertTrue(KFCwebapp.signOn(browser, "signonadmin", "SIGNONADMINPW", "signonorg").contains("Invalid password for signonadmin"));
        admin.get("kfcmgmacc.html", "SIGNONTYPE", "IEWEBMON", "SAVE_BUTTON", "Save", "USER", "gone", "USERORG", "signonorg",
                  "PWD", "gonepw", "CONFIRM", "gonepw", "DESKTOP_MAIL", "gone@example.com");
        // A deleted account gives the disabled message, not the one for an account that does not
        // exist.
        admin.get("kfcmgmacc.html", "SIGNONTYPE", "IEWEBMON", "USER", "gone", "DELETE_BUTTON", "Delete");
        assertTrue(KFCwebapp.signOn(browser, "gone", "gonepw", "signonorg").contains("Account for gone organization signonorg was disabled"));
    }

    @Test
    void handheldsSignOnAndTimeOut() throws Exception
    {
        for (String userAgent : KFCwebapp.HANDHELDS)
        {
            KFCwebapp.Client handheld = new KFCwebapp.Client(userAgent);
            assertTrue(handheld.get("candlePDA.html", "SIGNONTYPE", "WEBMON").contains("pda_signon.html"));
            String form = handheld.get("pda_signon.html");
            assertTrue(form.contains("name=\"CUSTID\"") && form.contains("<form method=\"POST\" action=kyopsignon.html>"), form);
            // Sends the sign-on fields as a urlencoded POST body, as the handheld form does,
            // instead of going through get.
            String page = new String(handheld.post("kyopsignon.html", "application/x-www-form-urlencoded",
                                                   "CUSTID=sysadmin&PASSWORD=sysadmin&ORG=&SIGNONTYPE=WEBMON".getBytes()).body());
            assertTrue(page.contains("kfcassignorg.html") && page.contains("kfccustmgm.html"), userAgent + page);
            assertTrue(KFCwebapp.signOnHandheld(handheld, "sysadmin", "wrong", "").contains("Invalid password for sysadmin"), userAgent);
            // A new client that never signed on gets the session time-out page.
            assertTrue(new KFCwebapp.Client(userAgent).get("kfcaimenu.html").contains("Session timeout"), userAgent);
        }
    }

    @Test
    void pocketPCBySignOnType() throws Exception
    {
        KFCwebapp.Client pocketPC = KFCwebapp.browser();
        // A client from browser() with SIGNONTYPE POCKETWEBMON gets the menu with kfccustmgm.html
        // and without the Pool/Org Assignments entry of the browser's sysadmin menu.
        pocketPC.get("candlePDA.html", "SIGNONTYPE", "POCKETWEBMON");
        String page = pocketPC.get("kyopsignon.html", "SIGNONTYPE", "POCKETWEBMON", "CUSTID", "sysadmin", "PASSWORD", "sysadmin");
        assertTrue(page.contains("kfccustmgm.html") && !page.contains("Pool/Org Assignments"), page);
    }
}
