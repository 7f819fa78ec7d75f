/*
 * Checks an organization's monitored transactions: adding and removing URLs on the browser's
 * kfcurls.html, uploading, monitoring and purging .tbs scripts, and the same on each handheld
 * through kfcurls.html and kfcscrs.html. After each step the count in the organization's .pol file
 * under the application's org/ folder is read back, so the page and the stored count are checked
 * together. The last test removes a URL and names an unknown location after a handheld session has
 * chosen them, and checks the notices on both clients.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * An administrator adds and removes monitored URLs within the organization's transaction limit,
 * and uploads, monitors and purges scripts; a user whose URL or location went away is told so.
 */
class TransactionTest
{
    @BeforeAll
    static void start() throws Exception
    {
        KFCwebapp.start();
    }

    /** The organization's file in org/: pool%limit%count. */
    static String pool(String org) throws Exception
    {
        // Example: "POOL1%2%1" is POOL1 with a limit of 2 and one transaction counted; trim()
        // drops the whitespace around it, such as a final line break.
        return Files.readString(KFCwebapp.WEBAPP.resolve("org/" + org + ".pol")).trim();
    }

    /** A form of the browser's kfcurls.html: its TYPE and its fields. */
    static String manage(KFCwebapp.Client admin, String type, String... fields) throws Exception
    {
        String[] all = new String[fields.length + 4];
        // SIGNONTYPE and TYPE go first, then the caller's pairs, so manage(admin, "addurl",
        // "urlname", u) sends six strings.
        System.arraycopy(new String[] { "SIGNONTYPE", "IEWEBMON", "TYPE", type }, 0, all, 0, 4);
        System.arraycopy(fields, 0, all, 4, fields.length);
        return admin.get("kfcurls.html", all);
    }

    @Test
    void browserAddsAndRemovesURLsWithinTheLimit() throws Exception
    {
        KFCwebapp.Client admin = KFCwebapp.administrator("urladmin", "urlorg");
        // Organizations made by KFCwebapp.administrator read as limit 20 in the other tests;
        // reassigning urlorg with a limit of 2 lets the third URL reach the limit.
        KFCwebapp.sysadmin().get("kfcassignorg.html", "SIGNONTYPE", "IEWEBMON", "orgname", "urlorg", "tranlimit", "2", "avapool", "POOL1");
        manage(admin, "addurl", "urlname", "www.example.com/one");
        String page = manage(admin, "addurl", "urlname", "www.example.com/two");
        assertTrue(page.contains("value=\"www.example.com/one\"") && page.contains("value=\"www.example.com/two\""), page);
        assertEquals("POOL1%2%2", pool("urlorg"));

        // The refused add leaves the count at 2.
        assertTrue(manage(admin, "addurl", "urlname", "www.example.com/three").contains("Transaction limit reached"));
        assertEquals("POOL1%2%2", pool("urlorg"));

        // This scriptupdate request takes the URL off: it leaves the page and the count drops from
        // 2 to 1.
        page = manage(admin, "scriptupdate", "activeTransactions", "www.example.com/one", "nmonitor.x", "1", "nmonitor.y", "1");
        assertFalse(page.contains("www.example.com/one"), page);
        assertEquals("POOL1%2%1", pool("urlorg"));
    }

    @Test
    void browserUploadsMonitorsAndPurgesAScript() throws Exception
    {
        KFCwebapp.Client admin = KFCwebapp.administrator("scriptadmin", "scriptorg");
        // The uploaded file must then lie under script/scriptorg/ with the contents it was sent
        // with.
        String page = admin.upload("kfcurls.html?TYPE=load", "login.tbs", "get http://www.example.com/login");
        assertTrue(page.contains("login.tbs loaded sucessfully"), page);
        assertTrue(Files.readString(KFCwebapp.WEBAPP.resolve("script/scriptorg/login.tbs")).startsWith("get http://www.example.com/login"));

        // With monitor in place of nmonitor the same request adds the script as a transaction,
        // moving the count from 0 to 1 under the limit of 20.
        page = manage(admin, "scriptupdate", "activeTransactions", "login.tbs", "monitor.x", "1", "monitor.y", "1");
        assertTrue(page.contains("value=\"login.tbs\""), page);
        assertEquals("POOL1%20%1", pool("scriptorg"));

        // purge deletes the script file as well as the transaction, and the count returns to 0.
        page = manage(admin, "scriptupdate", "activeTransactions", "login.tbs", "purge", "Delete");
        assertTrue(page.contains("No script files available"), page);
        assertFalse(Files.exists(KFCwebapp.WEBAPP.resolve("script/scriptorg/login.tbs")));
        assertEquals("POOL1%20%0", pool("scriptorg"));
    }

    @Test
    void handheldsAddAndRemoveURLsAndScripts() throws Exception
    {
        for (int i = 0; i < KFCwebapp.HANDHELDS.length; i++)
        {
            // Each user agent gets its own organization and administrator, whose password is the
            // name plus pw, so the count starts at 0 on every pass.
            String org = "handorg" + i;
            KFCwebapp.administrator("handadmin" + i, org);
            KFCwebapp.Client handheld = new KFCwebapp.Client(KFCwebapp.HANDHELDS[i]);
            KFCwebapp.signOnHandheld(handheld, "handadmin" + i, "handadmin" + i + "pw", org);
            String page = handheld.get("kfcurls.html", "URLADD", "www.example.com/hand");
            assertTrue(page.contains("www.example.com/hand"), handheld.userAgent + page);
            assertEquals("POOL1%20%1", pool(org));
            page = handheld.get("kfcurls.html", "URLREM", "www.example.com/hand");
            assertFalse(page.contains("www.example.com/hand"), handheld.userAgent + page);
            assertEquals("POOL1%20%0", pool(org));

            // SCRSELECT and SCRPURGE move the count 0 to 1 and back for the uploaded hand.tbs, and
            // the purge also deletes its file.
            assertTrue(handheld.upload("kfcscrs.html?TYPE=SCRLOAD", "hand.tbs", "get /").contains("hand.tbs"), handheld.userAgent);
            handheld.get("kfcscrs.html", "SCRLIST", "hand.tbs", "SCRSELECT", "Add");
            assertEquals("POOL1%20%1", pool(org));
            handheld.get("kfcscrs.html", "SCRLIST", "hand.tbs", "SCRPURGE", "Purge");
            assertEquals("POOL1%20%0", pool(org));
            assertFalse(Files.exists(KFCwebapp.WEBAPP.resolve("script/" + org + "/hand.tbs")), handheld.userAgent);
        }
    }

    @Test
    void aURLNoLongerMonitoredAndALocationNoLongerValid() throws Exception
    {
        KFCwebapp.Client admin = KFCwebapp.administrator("goneadmin", "goneorg");
        manage(admin, "addurl", "urlname", "www.example.com/gone");
        manage(admin, "addurl", "urlname", "www.example.com/kept");
        KFCwebapp.Client pda = new KFCwebapp.Client(KFCwebapp.HANDHELDS[0]);
        KFCwebapp.signOnHandheld(pda, "goneadmin", "goneadminpw", "goneorg");
        // The handheld session chooses Chicago and the gone URL while it is still monitored; the
        // administrator then removes it, so the later handheld pages, which name no URL, still
        // refer to the removed one.
        pda.get("kfcmenusetloc.html", "LOC", "Chicago", "URL", "http://www.example.com/gone", "PAGE", "AVA");
        manage(admin, "scriptupdate", "activeTransactions", "www.example.com/gone", "nmonitor.x", "1", "nmonitor.y", "1");

        assertTrue(pda.text("kfcavalbl.html").contains("www.example.com/gone is no longer being monitored"));
        assertTrue(pda.text("kfcurlbyloc.html", "GOTOPAGE", "BYAVA").contains("URL www.example.com/gone is no longer being monitored"));

        // Atlantis is not a known location, so the handheld and the browser, even with a monitored
        // URL, both get the invalid-location notice.
        String page = pda.text("kfcmenusetloc.html", "LOC", "Atlantis", "PAGE", "AVA");
        assertTrue(page.contains("Atlantis is no longer a valid location"), page);
        assertTrue(pda.text("kfcurlbyloc.html", "GOTOPAGE", "OVERVIEW").contains("Location Atlantis is no longer valid"));
        page = admin.text("kfcavalbl.html", "SIGNONTYPE", "IEWEBMON", "URL", "http://www.example.com/kept", "LOC", "Atlantis");
        assertTrue(page.contains("Atlantis is no longer a valid location"), page);
    }
}
