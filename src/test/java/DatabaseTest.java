/*
 * Checks the database from both ends: posts to the SOAP receiver and reads the tables back, reads
 * a row present from start-up on, polls the summary page until the rollups appear, and writes
 * script step rows directly with SQL before reading them through the SP pages. update() runs one
 * statement on a new connection and closes it; reads go through SM3Test.column, whose results end
 * each value with ";".
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The database's other jobs: the SOAP receiver's records and their replay, LordaRiaWorker's
 * rollups shown by summary.jsp, and the SP pages that read SCRIPTURL.
 */
class DatabaseTest
{
    @BeforeAll
    static void start() throws Exception
    {
        KFCwebapp.start();
    }

    static void update(String sql) throws Exception
    {
        try (Connection connection = DriverManager.getConnection(KFCwebapp.SERVER + KFCwebapp.DATABASE, "root", ""))
        {
            // Opened per call, so nothing is held between tests.
            connection.createStatement().executeUpdate(sql);
        }
    }

    @Test
    void soapReceiverStoresEachRecordAndReservesABadOne() throws Exception
    {
        // Seven records: one of each kind, a purl whose fields do not parse, and a sample whose
        // URL holds one backslash (written "\\" in Java).
        String records = "<kfc:surl>1796140000^http://www.example.com/soap^Raleigh^acme^200^512</kfc:surl>"
            + "<kfc:sscr>1796140000^kfcscript:acme/soap.tbs^Raleigh^acme^500^900</kfc:sscr>"
            + "<kfc:purl>1796140800^http://www.example.com/soap^Raleigh^acme^4^4^100^300^800</kfc:purl>"
            + "<kfc:pscr>1796140800^kfcscript:acme/soap.tbs^Raleigh^acme^2^1^800^1000^1800</kfc:pscr>"
            + "<kfc:aurl>http://www.example.com/soap^1^200^700^1^2000^3^4000^Raleigh^12/01/2026 15:00:00.000^1796140000^kfcscript:acme/soap.tbs^POOL1</kfc:aurl>"
            + "<kfc:purl>not a number^x</kfc:purl>"
            + "<kfc:surl>1796140000^http://www.example.com/win\\dir^Raleigh^acme^200^512</kfc:surl>";
        String envelope = "<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\"><SOAP-ENV:Body>"
            + "<kfc:kfcdata xmlns:kfc=\"http://www.vendor.example/kfc/someuri/\">" + records + "</kfc:kfcdata></SOAP-ENV:Body></SOAP-ENV:Envelope>";
        String reply = new String(KFCwebapp.browser().post("kfcreceiver", "text/xml", envelope.getBytes()).body());
        // All seven are counted, the bad one included.
        assertTrue(reply.contains("<Response>7</Response>"), reply);
        // Each entry completes a query, e.g. SELECT COUNT(*) FROM URLSAMPLE WHERE URL LIKE
        // '%soap%'; the bad purl must add no second row to URLSUMMARY.
        for (String table : new String[] { "URLSAMPLE WHERE URL", "SCRSAMPLE WHERE ScriptName", "URLSUMMARY WHERE URL",
                                           "SCRSUMMARY WHERE ScriptName", "SCRIPTURL WHERE URL" })
            assertEquals("1;", SM3Test.column("SELECT COUNT(*) FROM " + table + " LIKE '%soap%'"), table);
        // The backslash must be stored as one character, not doubled or dropped.
        assertEquals("http://www.example.com/win\\dir;", SM3Test.column("SELECT URL FROM URLSAMPLE WHERE URL LIKE '%dir'"));
        // The bad record is kept in reserve.ava with the kfc: prefix dropped from its tag.
        assertTrue(Files.readString(KFCwebapp.WEBAPP.resolve("reserve.ava")).contains("<purl>not a number^x</purl>"));
    }

    @Test
    void reservedRecordIsReplayedAtStart() throws Exception
    {
        // Read only: the replayed URL is not among the records posted above, so its row has to be
        // present once start-up is done.
        assertEquals("300;", SM3Test.column("SELECT ResponseTime FROM URLSAMPLE WHERE URL='http://www.example.com/replayed'"));
    }

    @Test
    void rollupsShownBySummaryPage() throws Exception
    {
        KFCwebapp.Client user = KFCwebapp.administrator("historian", "acme");
        String page = "";
        // Polls up to 60 times, sleeping 500 ms after each try, until the acme rollup of 8 and 7
        // appears; the asserts below run even if it never does.
        for (int i = 0; i < 60 && !page.contains("acme 8 7"); i++, Thread.sleep(500))
            page = user.text("summary.jsp", "Group", "Daily");
        assertTrue(page.contains("Daily Summary for ACME"), page);
        // Only acme's rows may be shown, none of otherorg's.
        assertTrue(page.contains("http://www.example.com/ Raleigh acme 8 7 200 900 3800")
                   && page.contains("kfcscript:acme/login.tbs Chicago acme 2 1 1000 3000 4000")
                   && page.contains("12/02/2026 00:00 http://www.example.com/ Raleigh acme 2 2 400 600 1000")
                   && page.contains("http://www.example.com/win\\ Raleigh acme 1 1 100 100 100")
                   && !page.contains("otherorg"), page);
        assertTrue(page.contains("Consensus Alerts AlertPeriod URL OrganizationList AlertCount 12/01/2026 00:00 http://www.example.com/ acme 2"), page);
        assertTrue(page.contains("Alerts SampleStartTime URL Location OrganizationList AlertCount 12/01/2026 00:00 http://www.example.com/ Chicago acme 1"), page);
        // The monthly row adds the two daily rows: 8 + 2 = 10, 7 + 2 = 9, 3800 + 1000 = 4800, with
        // the first day's 200 and 900 kept.
        assertTrue(user.text("summary.jsp", "Group", "Monthly").contains("12/01/2026 00:00 http://www.example.com/ Raleigh acme 10 9 200 900 4800"));
    }

    @Test
    void scriptStepsInTheTransactionList() throws Exception
    {
        KFCwebapp.Client admin = KFCwebapp.administrator("scripter", "scriptco");
        admin.upload("kfcurls.html?TYPE=load", "steps.tbs", "get http://www.example.com/login");
        // monitor.x and monitor.y are the coordinates an image button sends; with scriptupdate
        // they mark steps.tbs active.
        admin.get("kfcurls.html", "SIGNONTYPE", "IEWEBMON", "TYPE", "scriptupdate", "activeTransactions", "steps.tbs", "monitor.x", "1", "monitor.y", "1");
        // Five step rows dated 1200 s (20 minutes) back; the step numbers order them about, login,
        // account, pay, and pay has one row at Chicago and one at Raleigh.
        update("INSERT INTO SCRIPTURL VALUES ('http://www.example.com/login', 1, 500, 700, 1, 2000, 3, 4000, 'Raleigh', '12/17/2026 05:40:00.000', UNIX_TIMESTAMP() - 1200, 'kfcscript:scriptco/steps.tbs', 'POOL1'),"
               + " ('http://www.example.com/account', 2, 200, 1300, 1, 3000, 5, 6000, 'Raleigh', '12/17/2026 05:40:00.000', UNIX_TIMESTAMP() - 1200, 'kfcscript:scriptco/steps.tbs', 'POOL1'),"
               + " ('http://www.example.com/about', 0, 503, 400, 1, 1000, 1, 1000, 'Raleigh', '12/17/2026 05:40:00.000', UNIX_TIMESTAMP() - 1200, 'kfcscript:scriptco/steps.tbs', 'POOL1'),"
               + " ('http://www.example.com/pay', 3, 200, 900, 1, 1000, 1, 1000, 'Chicago', '12/17/2026 05:40:00.000', UNIX_TIMESTAMP() - 1200, 'kfcscript:scriptco/steps.tbs', 'POOL1'),"
               + " ('http://www.example.com/pay', 3, 404, 800, 1, 1000, 1, 1000, 'Raleigh', '12/17/2026 05:40:00.000', UNIX_TIMESTAMP() - 1200, 'kfcscript:scriptco/steps.tbs', 'POOL1')");
        String page = admin.text("kfcbyurls.html", "SIGNONTYPE", "IEWEBMON", "URL", "kfcscript:scriptco/steps.tbs", "EXPAND", "TRUE");
        // Account's one row has status 200 and 1300 ms, giving 100.0% and 1.3 Sec; login (500) and
        // about (503) give 0.0%.
        assertTrue(page.contains("steps.tbs") && page.contains("http://www.example.com/account 100.0 % 1.3 Sec")
                   && page.contains("http://www.example.com/login 0.0 % 0.000")
                   && page.contains("http://www.example.com/about 0.0 % "), page);
        page = admin.text("kfcscripturl.html", "SIGNONTYPE", "IEWEBMON", "URL", "kfcscript:scriptco/steps.tbs", "ELEMENT", "http://www.example.com/login");
        // The four Raleigh rows are listed, one per status code, and the count is 4 of 4.
        assertTrue(page.contains("1-4 of 4") && page.contains("Raleigh 12/17/2026 05:40:00.000 200 OK")
                   && page.contains("Raleigh 12/17/2026 05:40:00.000 500 Internal Server Error")
                   && page.contains("Raleigh 12/17/2026 05:40:00.000 503 Service Unavailable")
                   && page.contains("Raleigh 12/17/2026 05:40:00.000 404 Not Found"), page);
    }
}
