/*
 * Runs account management through the web pages against an application started once for the class.
 * browserAccounts has an organization's administrator create a basic account, checks that a second
 * save of the same name is refused, checks that the basic user's page lacks the administrator's
 * "Download Services" text, then deletes the account and checks the sign-on reply.
 * handheldAccounts has sysadmin create an organization, then, for each handheld client in the
 * shared list, adds an administrator, signs on as it, adds and removes a basic account. The two
 * tests use separate organization names, so neither relies on the other's accounts.
 */
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** sysadmin creates an organization's administrator; the administrator creates and deletes basic accounts. */
class AccountTest
{
    @BeforeAll
    static void start() throws Exception
    {
        KFCwebapp.start();
    }

    @Test
    void browserAccounts() throws Exception
    {
        // The first request has no SAVE_BUTTON, so it only loads the form; the assertion needs
        // both the admin-only text and the manageAccount POST form.
        KFCwebapp.Client admin = KFCwebapp.administrator("browseradmin", "browseraccounts");
        String form = admin.get("kfcmgmacc.html", "SIGNONTYPE", "IEWEBMON");
        assertTrue(form.contains("Download Services") && form.contains("<form method=\"POST\" name=\"manageAccount\""), form);

        String page = admin.get("kfcmgmacc.html", "SIGNONTYPE", "IEWEBMON", "SAVE_BUTTON", "Save", "USER", "basic",
                                "USERORG", "browseraccounts", "PWD", "basicpw", "CONFIRM", "basicpw", "DESKTOP_MAIL", "basic@example.com");
        assertTrue(page.contains("User basic organization browseraccounts created"), page);
        // PWD and CONFIRM are left out here, yet the page must report the duplicate name.
        page = admin.get("kfcmgmacc.html", "SIGNONTYPE", "IEWEBMON", "SAVE_BUTTON", "Save", "USER", "basic", "USERORG", "browseraccounts");
        assertTrue(page.contains("User creation failed: user=basic existed."), page);
        // A fresh client, so the admin's session stays on the admin client for the delete below.
        KFCwebapp.Client basic = KFCwebapp.browser();
        KFCwebapp.signOn(basic, "basic", "basicpw", "browseraccounts");
        assertTrue(!basic.get("kfcmgmacc.html", "SIGNONTYPE", "IEWEBMON").contains("Download Services"));

        page = admin.get("kfcmgmacc.html", "SIGNONTYPE", "IEWEBMON", "USER", "basic", "DELETE_BUTTON", "Delete");
        assertTrue(page.contains("Delete successful for user: basic"), page);
        // The old password still reaches the account, and the reply must call it disabled.
        assertTrue(KFCwebapp.signOn(basic, "basic", "basicpw", "browseraccounts").contains("was disabled"));
    }

    @Test
    void handheldAccounts() throws Exception
    {
        KFCwebapp.Client sysadmin = KFCwebapp.sysadmin();
        // The reply is not checked; the adds under handheldaccounts below are what show the
        // organization exists.
        sysadmin.get("kfcassignorg.html", "SIGNONTYPE", "IEWEBMON", "orgname", "handheldaccounts", "tranlimit", "20", "avapool", "POOL1");
        for (int i = 0; i < KFCwebapp.HANDHELDS.length; i++)
        {
            KFCwebapp.Client handheld = new KFCwebapp.Client(KFCwebapp.HANDHELDS[i]);
            KFCwebapp.signOnHandheld(handheld, "sysadmin", "sysadmin", "");
            String admin = "admin" + i, basic = "basic" + i;
            // The added account is shown as name_org, e.g. admin0_handheldaccounts.
            String page = handheld.get("kfccustmgm.html", "ADDUSER", admin, "USERORG", "handheldaccounts", "ADD", "Add");
            assertTrue(page.contains(admin + "_handheldaccounts"), KFCwebapp.HANDHELDS[i] + page);

            // The initial password is the account name.
            KFCwebapp.signOnHandheld(handheld, admin, admin, "handheldaccounts");
            assertTrue(handheld.get("kfcmgmacc.html").contains("<form method=\"POST\""), KFCwebapp.HANDHELDS[i]);
            // No USERORG here: the page still shows basic0_handheldaccounts, so the organization
            // comes from the admin's sign-on.
            page = handheld.get("kfccustmgm.html", "ADDUSER", basic, "ADD", "Add");
            assertTrue(page.contains("value=\"" + basic + "_handheldaccounts\""), KFCwebapp.HANDHELDS[i] + page);
            // A new client per sign-on keeps the admin signed on in handheld for REMUSER.
            assertTrue(!KFCwebapp.signOnHandheld(new KFCwebapp.Client(KFCwebapp.HANDHELDS[i]), basic, basic, "handheldaccounts").contains("does not exist"));
            page = handheld.get("kfccustmgm.html", "REMUSER", basic + "_handheldaccounts");
            assertTrue(!page.contains(basic + "_handheldaccounts"), KFCwebapp.HANDHELDS[i] + page);
            assertTrue(KFCwebapp.signOnHandheld(new KFCwebapp.Client(KFCwebapp.HANDHELDS[i]), basic, basic, "handheldaccounts").contains("disabled"));
        }
    }
}
