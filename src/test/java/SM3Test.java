/*
 * Runs the application in SM3 mode, with APPTYPE SM3 on every request, against the tests'
 * database. Accounts and subscriptions are checked both through the pages and by reading
 * SM3PROFILE and SM3SUBSCRIPTIONS directly, and each report page is checked for figures that
 * follow from the sample rows. The @BeforeAll step has sysadmin create the webco administrator
 * sm3admin and leaves it signed on in the shared admin client, which report() and every test use.
 * The two tests that add rows delete them again and check the table afterwards.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * SM3 mode on the tests' database: sign-on and accounts in SM3PROFILE, subscriptions in
 * SM3SUBSCRIPTIONS, and every report on the SM3 rows of KFCrows.sql. In the last hour the page
 * http://shop.example.com/ answered in 2 s and 4 s (with two objects: logo.gif 0.2 s, app.js 6 s) and
 * http://shop.example.com/checkout in 12 s, 8 s of it Internet time and 0.8 s server time.
 */
class SM3Test
{
    static KFCwebapp.Client admin;

    @BeforeAll
    static void start() throws Exception
    {
        KFCwebapp.start();
        KFCwebapp.Client sysadmin = KFCwebapp.browser();
        signOn(sysadmin, "sysadmin", "sysadmin", "");
        sysadmin.get("kfcmgmacc.html", "SIGNONTYPE", "IEWEBMON", "APPTYPE", "SM3", "SAVE_BUTTON", "Save", "USER", "sm3admin",
                     "USERORG", "webco", "PWD", "sm3pw", "CONFIRM", "sm3pw", "TIMEOUT", "1800", "DESKTOP_MAIL", "sm3admin@example.com");
        admin = KFCwebapp.browser();
        signOn(admin, "sm3admin", "sm3pw", "webco");
    }

    /** The SM3 sign-on form's request; returns the page it leads to. */
    static String signOn(KFCwebapp.Client browser, String user, String password, String org) throws Exception
    {
        // The sign-on page is requested before the form is submitted, both with APPTYPE SM3; ORG
        // is empty for sysadmin.
        browser.get("candleBrowser.html", "SIGNONTYPE", "IEWEBMON", "APPTYPE", "SM3");
        return browser.text("kyopsignon.html", "SIGNONTYPE", "IEWEBMON", "APPTYPE", "SM3", "CUSTID", user, "PASSWORD", password, "ORG", org);
    }

    static String report(String page, String... fields) throws Exception
    {
        // The four SIGNONTYPE and APPTYPE strings go ahead of the caller's name/value pairs, so
        // report(page, "VIEW", "6") sends six strings; every call goes through the shared admin
        // client, so start() must have signed it on.
        String[] all = new String[fields.length + 4];
        System.arraycopy(new String[] { "SIGNONTYPE", "IEWEBMON", "APPTYPE", "SM3" }, 0, all, 0, 4);
        System.arraycopy(fields, 0, all, 4, fields.length);
        return admin.text(page, all);
    }

    static String column(String sql) throws Exception
    {
        // Connects as root with an empty password and joins the first column of every row, each
        // followed by a semicolon: one row holding 0 gives "0;", no rows give the empty string,
        // and an SQL NULL gives "null;" because getString returns null and StringBuilder appends
        // it as that word.
        try (Connection connection = DriverManager.getConnection(KFCwebapp.SERVER + KFCwebapp.DATABASE, "root", "");
             ResultSet rows = connection.createStatement().executeQuery(sql))
        {
            StringBuilder values = new StringBuilder();
            while (rows.next())
                values.append(rows.getString(1)).append(';');
            return values.toString();
        }
    }

    @Test
    void accountsInTheDatabase() throws Exception
    {
        String page = signOn(KFCwebapp.browser(), "sysadmin", "wrong", "");
        assertTrue(page.contains("Invalid password"), page);
        assertTrue(signOn(KFCwebapp.browser(), "sm3admin", "sm3pw", "webco").contains("Current Performance Summary for WEBCO"));
        // Saving creates sm3user with a password that holds a backslash; the database row must
        // then carry Admin 0, and the same password must sign on.
        page = report("kfcmgmacc.html", "SAVE_BUTTON", "Save", "USER", "sm3user", "USERORG", "webco", "PWD", "user\\pw",
                             "CONFIRM", "user\\pw", "TIMEOUT", "1800", "DESKTOP_MAIL", "sm3user@example.com");
        assertEquals("0;", column("SELECT Admin FROM SM3PROFILE WHERE UserName='sm3user' AND Organization='webco'"), page);
        assertTrue(signOn(KFCwebapp.browser(), "sm3user", "user\\pw", "webco").contains("Account: sm3user"));

        // The update sends the whole settings form; the check below reads TIMEOUT 1200,
        // BROWSER_WARNING 2 and BROWSER_ALERT 8 back as SessionTimeout, ThresholdBrowserWarning
        // and ThresholdBrowserAlert, joined as "1200 2 8;".
        report("kfcmgmacc.html", "SUBMIT_BUTTON", "Update", "USER", "sm3user", "USERORG", "webco", "PWD", "*****", "CONFIRM", "*****", "TIMEOUT", "1200",
               "MAX_INTERVAL", "8", "TRIM_URL", "YES", "DESKTOP_MAIL", "sm3user@example.com", "MAILFORMAT", "HTML", "MOBILE_MAIL", "",
               "BROWSER_ALERT", "8", "BROWSER_WARNING", "2", "NETWORK_ALERT", "10", "NETWORK_WARNING", "5", "SERVER_ALERT", "10",
               "SERVER_WARNING", "5", "HEADER_ALERT", "10", "HEADER_WARNING", "5", "CLIENT_ALERT", "10", "CLIENT_WARNING", "5",
               "RESOLVE_ALERT", "10", "RESOLVE_WARNING", "5", "LOAD_ALERT", "10", "LOAD_WARNING", "5");
        assertEquals("1200 2 8;", column("SELECT CONCAT_WS(' ', SessionTimeout, ThresholdBrowserWarning, ThresholdBrowserAlert) FROM SM3PROFILE WHERE UserName='sm3user'"));

        assertTrue(report("kfcmgmacc.html", "USER", "sm3user", "DELETE_BUTTON", "Delete").contains("Delete successful for user: sm3user"));
        // An empty result means no SM3PROFILE row is left for sm3user.
        assertEquals("", column("SELECT UserName FROM SM3PROFILE WHERE UserName='sm3user'"));
    }

    @Test
    void statusOverviewAndSummary() throws Exception
    {
        String page = admin.get("kfostatus.html", "SIGNONTYPE", "IEWEBMON", "APPTYPE", "SM3");
        assertTrue(page.contains("images/webbrowser_bad.gif") && page.contains("images/videoaudio.gif"), page);
        page = report("kfcoverview.html");
        // Three shop samples fall in the last hour: 2 s and 4 s are under 5 s, 2 of 3 = 66.67
        // percent, and the 12 s checkout sample is over 10 s, 1 of 3 = 33.33 percent.
        assertTrue(page.contains("0.0 - 5.0 Sec 66.67 Percent") && page.contains("10.0 + Sec 33.33 Percent"), page);
        page = report("kfctranssummary.html");
        assertTrue(page.contains("http://shop.example.com/checkout") && page.contains("Web Browser Response Time"), page);
    }

    @Test
    void responseTimeReports() throws Exception
    {
        String page = report("kfcwebbrowser.html");
        // The root page averages (2 + 4) / 2 = 3 s; each row is response, Internet, server and
        // client time, and the client time is what remains: 12 - 8 - 0.8 = 3.2 and 3 - 0.6 - 1 =
        // 1.4.
        assertTrue(page.contains("http://shop.example.com/checkout 12 Sec 8 Sec 0.8 Sec 3.2 Sec") && page.contains("http://shop.example.com/ 3 Sec 0.6 Sec 1 Sec 1.4 Sec"), page);
        page = report("kfcnetwork.html");
        assertTrue(page.contains("http://shop.example.com/ 0.6 Sec 12 60000 Bytes 100000 Bytes"), page);
        page = report("kfcheaderreq.html");
        assertTrue(page.contains("http://shop.example.com/ 0.2 Sec 8 14"), page);
        page = report("kfcvideoaudio.html");
        // 166,666 is 500,000 bytes / 3 seconds with the fraction dropped.
        assertTrue(page.contains("http://media.example.com/intro.mp3 3 Secs 500,000 Bytes 166,666") && page.contains("tour.mpg 9 Secs"), page);
        page = report("kfcthroughput.html");
        assertTrue(page.contains("http://shop.example.com/ 0 3.472 Bytes"), page);
        page = report("kfctopn.html");
        // The parts again add up to the total: 4.25 + 0.8 + 1.95 = 7.
        assertTrue(page.contains("192.0.2.1 7 Sec 4.25 Sec 0.8 Sec 1.95 Sec") && page.contains("192.0.2.2 4 Sec"), page);
    }

    @Test
    void analysisReports() throws Exception
    {
        // The single checkout sample puts the whole 100 percent in one column, and both root
        // samples share one column too.
        assertTrue(report("kfcbrowser.html").contains("http://shop.example.com/checkout 0.0 % 0.0 % 100.0 % 0.0 %"));
        assertTrue(report("kfcinternet.html").contains("http://shop.example.com/ 100.0 % 0.0 % 0.0 % 0.0 %"));
        String page = report("kfcwebserver.html");
        // 1-2 of 2 means both URLs are listed; the root's two samples split 50/50 across two
        // columns, while checkout's one sample fills a single column.
        assertTrue(page.contains("1-2 of 2") && page.contains("http://shop.example.com/ 50.0 % 50.0 % 0.0 % 0.0 %")
                   && page.contains("http://shop.example.com/checkout 100.0 % 0.0 % 0.0 % 0.0 %"), page);
        page = report("kfcalert.html");
        assertTrue(page.contains("1-2 of 2") && page.contains("http://shop.example.com/checkout Internet 8 Sec 1"), page);
    }

    @Test
    void urlAnalysisInBothViews() throws Exception
    {
        String page = report("kfcurlanalysis.html", "VIEW", "6", "URL", "http://shop.example.com/");
        // VIEW 6 is expected to give the Web Browser view and VIEW 5 the Segmentation view; the
        // object line again leaves client time as the rest, 6 - 0.1 - 0.03 = 5.87.
        assertTrue(page.contains("Web Browser View") && page.contains("Object Count 12")
                   && page.contains("http://shop.example.com/app.js 6 Sec 0.1 Sec 0.03 Sec 5.87 Sec"), page);
        page = report("kfcurlanalysis.html", "VIEW", "5", "URL", "http://shop.example.com/checkout");
        assertTrue(page.contains("Segmentation View") && page.contains("Web Browser 12 Sec Internet Time 8 Sec Web Server 0.8 Sec Client Time 3.2 Sec"), page);
    }

    @Test
    void subscriptions() throws Exception
    {
        report("kfcwebbrowser.html");
        String page = report("kfcsubscribe.html");
        assertTrue(page.contains("Subscribe Daily to this Report"), page);
        // HOUR 08 is stored as the number 8; the removal's ITEM joins user, organization, the
        // request type 431, that hour, the location null and the URL with commas, matching the
        // stored subscription.
        admin.get("kfcprintnsetup.html", "MAILFORMAT", "HTML", "HOUR", "08", "SUBSCRIBE", "Subscribe", "PRINT_REQUEST_TYPE", "431",
                  "PRINT_REQUEST_LOCATION", "null", "PRINT_REQUEST_URL", "http://shop.example.com/checkout");
        assertEquals("431 8 http://shop.example.com/checkout;", column("SELECT CONCAT_WS(' ', ReportType, ReportHour, URL) FROM SM3SUBSCRIPTIONS WHERE UserName='sm3admin'"));
        assertTrue(report("kfcsubscr.html").contains("Web Browser 8"));
        page = report("kfcsubscr.html", "USER", "sm3admin", "ITEM", "sm3admin,webco,431,8,null,http://shop.example.com/checkout", "DELSUB", "Remove Subscription");
        assertTrue(page.contains("No subscriptions available"), page);
        assertEquals("", column("SELECT URL FROM SM3SUBSCRIPTIONS WHERE UserName='sm3admin'"));
    }
}
