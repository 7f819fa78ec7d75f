/*
 * Checks the SP report pages as a non-admin user, created by an acme administrator and signed on
 * once before all tests. Each test requests one or more pages and looks for figures that follow
 * from the samples in the class comment. The report helper adds LOC only when a location is given,
 * so null asks for the all-locations view.
 */
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The SP reports on the browser, with figures from the tests' samples: in the last hour www.example.com/
 * answers at Chicago in 400, 500, 600 and 700 ms; www.example.com/search fails once (404) at Raleigh;
 * shop.example.com/cart fails the last 2 samples at Chicago and the last 3 at Raleigh; Denver has been
 * silent for 2 h 45 m.
 */
class BrowserReportTest
{
    /**
     * The home, search and cart URLs the samples cover.
     */
    static final String HOME = "http://www.example.com/", SEARCH = "http://www.example.com/search", CART = "http://shop.example.com/cart";
    static KFCwebapp.Client user;

    @BeforeAll
    static void start() throws Exception
    {
        KFCwebapp.start();
        KFCwebapp.administrator("reportadmin", "acme").get("kfcmgmacc.html", "SIGNONTYPE", "IEWEBMON", "SAVE_BUTTON", "Save",
            "USER", "reporter", "USERORG", "acme", "PWD", "reportpw", "CONFIRM", "reportpw", "DESKTOP_MAIL", "reporter@example.com");
        user = KFCwebapp.browser();
        KFCwebapp.signOn(user, "reporter", "reportpw", "acme");
    }

    String report(String page, String url, String location) throws Exception
    {
        return location == null ? user.text(page, "SIGNONTYPE", "IEWEBMON", "URL", url)
                                : user.text(page, "SIGNONTYPE", "IEWEBMON", "URL", url, "LOC", location);
    }

    @Test
    void currentPerformance() throws Exception
    {
        String page = user.get("kfostatus.html", "SIGNONTYPE", "IEWEBMON");
        // Every listed status light must appear; the message starts with the missing one.
        for (String light : new String[] { "availability_bad", "alerts_bad", "appserver_bad", "/responsetime.gif", "/webserver.gif", "/network.gif" })
            assertTrue(page.contains(light), light + page);
    }

    @Test
    void recentSummary() throws Exception
    {
        // Cart: Chicago passes 2 of 4 (50%) and Raleigh 1 of 4 (25%), so 3 of 8 passes gives
        // 37.5%, which the hover title shows as 37%.
        assertTrue(user.get("kfctranssummary.html", "SIGNONTYPE", "IEWEBMON", "URL", CART).contains("title=\"37% "));
    }

    @Test
    void transactionList() throws Exception
    {
        String page = user.text("kfcbyurls.html", "SIGNONTYPE", "IEWEBMON");
        // Search fails once in 8 samples, 7/8 = 87.5%; home never fails, 100%.
        assertTrue(page.contains("shop.example.com/cart 37.5 % 2 Sec") && page.contains("www.example.com/search 87.5 % 1 Sec")
                   && page.contains("www.example.com/ 100.0 % 0.5 Sec"), page);
    }

    @Test
    void byLocations() throws Exception
    {
        String page = report("kfcavabylocs.html", CART, null);
        assertTrue(page.contains("Chicago 50.0 %") && page.contains("Raleigh 25.0 %"), page);
        page = report("kfcrspbylocs.html", HOME, null);
        // Chicago's home times 400 to 700 ms give the mean 0.55 s, the minimum 0.4 s and the
        // maximum 0.7 s.
        assertTrue(page.contains("Chicago 0.55 Sec 0.4 Sec 0.7 Sec") && page.contains("Denver 0.8 Sec"), page);
        page = report("kfcsegbylocs.html", HOME, null);
        assertTrue(page.contains("Chicago 0.55 Sec 0.3 Sec 0.15 Sec"), page);
    }

    @Test
    void singleLocation() throws Exception
    {
        assertTrue(report("kfcsegment.html", HOME, "Chicago").contains("0.55 Sec 0.3 Sec 0.15 Sec"));
        assertTrue(report("kfcavalbl.html", CART, "Chicago").contains("50.0 %"));
        assertTrue(report("kfcnetrsp.html", HOME, "Chicago").contains("0.55 Sec 0.4 Sec 0.7 Sec"));
        String page = report("kfcrelabl.html", SEARCH, "Raleigh");
        // One failed search sample at Raleigh gives a one-row list with the 404 status text.
        assertTrue(page.contains("1-1 of 1") && page.contains("404 Not Found"), page);
        assertTrue(report("kfcsvcabl.html", CART, "Raleigh").contains("30 m"));
    }

    @Test
    void alerts() throws Exception
    {
        String page = user.text("kfcavaalert.html", "SIGNONTYPE", "IEWEBMON");
        assertTrue(page.contains("All Locations shop.example.com/cart") && page.contains("500 Internal Server Error 15 m 2"), page);
        page = user.text("kfcavaalert.html", "SIGNONTYPE", "IEWEBMON", "ALERTTYPE", "LOCATION");
        // Denver's silence of 2 h 45 m is 165 minutes, the figure on the same row.
        assertTrue(page.contains("1-1 of 1") && page.contains("Denver - ") && page.contains("Testing Agent Not Responding 2 h :45 m 165"), page);
    }
}
