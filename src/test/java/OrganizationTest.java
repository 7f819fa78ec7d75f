/*
 * Exercises the sysadmin's kfcassignorg.html on the browser and on each handheld: an organization
 * is put in POOL1 with a transaction limit, shown in the association list and deleted again, and a
 * non-numeric limit is refused. Signing on as the made-up user x tells whether the organization is
 * assigned, because the refusal for an assigned organization (no such account) differs from the
 * one for an unassigned organization.
 */
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** sysadmin assigns an organization to the pool with a transaction limit, and deletes it. */
class OrganizationTest
{
    @BeforeAll
    static void start() throws Exception
    {
        KFCwebapp.start();
    }

    @Test
    void browserAssignsAndDeletes() throws Exception
    {
        KFCwebapp.Client sysadmin = KFCwebapp.sysadmin();
        String page = sysadmin.get("kfcassignorg.html", "SIGNONTYPE", "IEWEBMON", "orgname", "browserorg", "tranlimit", "7", "avapool", "POOL1");
        // The association is listed as name/pool/limit followed by 0 for the new organization, and
        // that exact string selects it for the deletion below.
        assertTrue(page.contains("browserorg/POOL1/7/0"), page);
        assertTrue(KFCwebapp.signOn(KFCwebapp.browser(), "x", "x", "browserorg").contains("Account for x organization browserorg does not exist"));

        page = sysadmin.get("kfcassignorg.html", "SIGNONTYPE", "IEWEBMON", "delete", "Delete", "associations", "browserorg/POOL1/7/0");
        assertFalse(page.contains("browserorg/"), page);
        assertTrue(KFCwebapp.signOn(KFCwebapp.browser(), "x", "x", "browserorg").contains("has not yet been assigned"));
    }

    @Test
    void aNonNumericLimitIsRefused() throws Exception
    {
        String page = KFCwebapp.sysadmin().get("kfcassignorg.html", "SIGNONTYPE", "IEWEBMON", "orgname", "badorg", "tranlimit", "many", "avapool", "POOL1");
        assertFalse(page.contains("badorg/"), page);
        assertTrue(KFCwebapp.signOn(KFCwebapp.browser(), "x", "x", "badorg").contains("has not yet been assigned"));
    }

    @Test
    void handheldsAssignAndDelete() throws Exception
    {
        for (int i = 0; i < KFCwebapp.HANDHELDS.length; i++)
        {
            KFCwebapp.Client handheld = new KFCwebapp.Client(KFCwebapp.HANDHELDS[i]);
            KFCwebapp.signOnHandheld(handheld, "sysadmin", "sysadmin", "");
            // Each user agent gets its own organization, handheldorg0 and up, so what one pass
            // leaves behind cannot satisfy or spoil the next pass's checks.
            String org = "handheldorg" + i;
            String page = handheld.get("kfcassignorg.html", "orgname", org, "tranlimit", "5", "avapool", "POOL1");
            assertTrue(page.contains(org + "/POOL1/5/0"), KFCwebapp.HANDHELDS[i] + page);
            page = handheld.get("kfcassignorg.html", "delete", "Delete", "associations", org + "/POOL1/5/0");
            assertFalse(page.contains(org + "/"), KFCwebapp.HANDHELDS[i] + page);
        }
    }
}
