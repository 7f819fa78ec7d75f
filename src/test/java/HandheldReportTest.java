/*
 * Runs the SP reports on each handheld user agent against the shared web application, which is
 * started once before the tests along with the account they sign on with. Every test calls at(),
 * which builds one fresh client per handheld, signs each one on, and sets the location and
 * transaction in its session. The test then requests report pages and checks their text. Each
 * assertion passes the user agent, and usually the page, as its failure message, so a failing
 * handheld can be told apart from the others.
 */
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The SP reports on the PDA, the Palm and the Pocket PC, with the figures of the tests' samples
 * (see BrowserReportTest). Each handheld chooses its location and transaction first.
 */
class HandheldReportTest
{
    /**
     * Runs once for the class; KFCwebapp.start returns at once when the application is already
     * running, so this class can share it with the other test classes.
     */
    @BeforeAll
    static void start() throws Exception
    {
        KFCwebapp.start();
        // The administrator's session saves a new account in its own organization; at() signs on
        // with this same user, password and organization, so the two places must stay in step.
        KFCwebapp.administrator("handadmin", "acme").get("kfcmgmacc.html", "SIGNONTYPE", "IEWEBMON", "SAVE_BUTTON", "Save",
            "USER", "walker", "USERORG", "acme", "PWD", "walkpw", "CONFIRM", "walkpw", "DESKTOP_MAIL", "walker@example.com");
    }

    /** Each handheld, signed on, with the location and the transaction chosen as a user does on kfclocs.html. */
    static KFCwebapp.Client[] at(String location, String url) throws Exception
    {
        // One client per entry of HANDHELDS, each with its own cookie store and so its own
        // session; tests loop over the returned array in the same order.
        KFCwebapp.Client[] handhelds = new KFCwebapp.Client[KFCwebapp.HANDHELDS.length];
        for (int i = 0; i < handhelds.length; i++)
        {
            handhelds[i] = new KFCwebapp.Client(KFCwebapp.HANDHELDS[i]);
            KFCwebapp.signOnHandheld(handhelds[i], "walker", "walkpw", "acme");
            // The location is chosen before the transaction, in two separate requests;
            // menusShowTheChosenLocationAndTransaction checks that the session then shows both
            // together.
            handhelds[i].get("kfclocs.html", "SELLOC", location);
            handhelds[i].get("kfclocs.html", "SELURL", url);
        }
        return handhelds;
    }

    @Test
    void menusShowTheChosenLocationAndTransaction() throws Exception
    {
        // The report menus must show the location and the transaction as one phrase, which text()
        // makes checkable because it turns tags into single spaces.
        for (KFCwebapp.Client handheld : at("Raleigh", "shop.example.com/cart"))
        {
            assertTrue(handheld.text("kfctopmenu.html").contains("Web Availability Monitor"), handheld.userAgent);
            assertTrue(handheld.text("kfcaimenu.html").contains("My Account"), handheld.userAgent);
            for (String menu : new String[] { "kfcreportsmenu.html", "kfcreportsmenuweb.html" })
            {
                String page = handheld.text(menu);
                assertTrue(page.contains("Raleigh shop.example.com/cart") && page.contains("Availability"), handheld.userAgent + page);
            }
        }
    }

    @Test
    void availabilityPagesWithNext() throws Exception
    {
        for (KFCwebapp.Client handheld : at("Chicago", "shop.example.com/cart"))
        {
            // Both the first page and the page after NEXT are fetched, because the gauge image may
            // fall on either one depending on how the handheld pages the report.
            String first = handheld.get("kfcavalbl.html"), next = handheld.get("kfcavalbl.html", "NEXT", "");
            assertTrue(first.contains("Top of Report") && (first + next).contains("gb50.gif"), handheld.userAgent + first + next);
            // Either the first page already holds the gauge, or the second page must be the end of
            // the report.
            assertTrue(first.contains("gb50.gif") || next.contains("Bottom of Report"), handheld.userAgent + next);
        }
    }

    @Test
    void responseTime() throws Exception
    {
        for (KFCwebapp.Client handheld : at("Chicago", "www.example.com/"))
        {
            // The two pages are joined so that the hourly row is found whichever page it lands on.
            String page = handheld.text("kfcnetrsp.html") + handheld.text("kfcnetrsp.html", "NEXT", "");
            assertTrue(page.contains(":00 0.55s 0.4s 0.7s"), handheld.userAgent + page);
        }
    }

    @Test
    void reliabilityAndServiceabilityFromTheReportMenu() throws Exception
    {
        for (KFCwebapp.Client handheld : at("Chicago", "www.example.com/"))
        {
            // kfcmenusetloc.html sets the location and transaction in one request and shows the
            // page named by PAGE; the second call passes no LOC, yet Raleigh is still expected, so
            // it relies on the session keeping the location from the first call.
            String page = handheld.text("kfcmenusetloc.html", "LOC", "Raleigh", "URL", BrowserReportTest.SEARCH, "PAGE", "REL");
            assertTrue(page.contains("Reliability Issues: 1") && page.contains("404 Not Found"), handheld.userAgent + page);
            page = handheld.text("kfcmenusetloc.html", "URL", BrowserReportTest.CART, "PAGE", "SRV");
            assertTrue(page.contains("Raleigh shop.example.com/cart") && page.contains("Average Serviceability: 30 m"), handheld.userAgent + page);
        }
    }

    @Test
    void reportsByLocationAndByTransaction() throws Exception
    {
        for (KFCwebapp.Client handheld : at("Chicago", "www.example.com/"))
        {
            // Each GOTOPAGE value picks one view of the same report page; get() is used where only
            // raw markup such as an image name is checked, and text() where figures are read.
            assertTrue(handheld.get("kfcurlbyloc.html", "GOTOPAGE", "OVERVIEW").contains("Current Status"), handheld.userAgent);
            assertTrue(handheld.get("kfcurlbyloc.html", "GOTOPAGE", "BYAVA").contains("gb100.gif"), handheld.userAgent);
            String page = handheld.text("kfcurlbyloc.html", "GOTOPAGE", "BYRSP");
            assertTrue(page.contains("Chicago 0.55s 0.4s 0.7s"), handheld.userAgent + page);
            page = handheld.text("kfcurlbyloc.html", "GOTOPAGE", "BYSEG");
            assertTrue(page.contains("Chicago 0.55s 0.3s 0.15s"), handheld.userAgent + page);
            // SEG2 and its NEXT page are joined so that the row is found on whichever page holds
            // it.
            page = handheld.text("kfcurlbyloc.html", "GOTOPAGE", "SEG2") + handheld.text("kfcurlbyloc.html", "NEXT", "NEXT");
            assertTrue(page.contains("0.55s 0.3s 0.15s"), handheld.userAgent + page);
            page = handheld.text("kfcurlbyloc.html", "GOTOPAGE", "BYURL");
            assertTrue(page.contains("com/cart 37.5 2.0s") && page.contains("example.com/ 100.0 0.5s"), handheld.userAgent + page);
        }
    }

    @Test
    void alerts() throws Exception
    {
        for (KFCwebapp.Client handheld : at("Chicago", "www.example.com/"))
        {
            // The NEXT request that follows depends on this CONSENSUS page having been opened
            // first in the same session, since it is expected to show the second alert's duration.
            String page = handheld.text("kfcavaalert.html", "GOTOPAGE", "CONSENSUS");
            assertTrue(page.contains("Total Number of Alerts: 2") && page.contains("Outage Duration: 15 m"), handheld.userAgent + page);
            page = handheld.text("kfcavaalert.html", "NEXT", "CONSENSUS");
            assertTrue(page.contains("Outage Duration: 2 h :45 m"), handheld.userAgent + page);
            page = handheld.text("kfcavaalert.html", "GOTOPAGE", "LOCATION");
            assertTrue(page.contains("Total Number of Alerts: 1") && page.contains("Denver"), handheld.userAgent + page);
        }
    }
}
