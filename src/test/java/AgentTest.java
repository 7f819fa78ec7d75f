/*
 * Drives the requests an agent, the installers and the Java application make. start() uploads
 * agent.tbs under agentorg and keeps a second administrator, of acme, in admin for the download
 * tests. The install helper splits an installer download into extractor, trailer and zip entries;
 * the javaApp helper encrypts a sign-on line, posts it, and decrypts the reply hidden in an HTML
 * comment. profileConversion writes an old-style profile file and checks that the conversion page
 * rewrites its keys in place.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import com.candle.art.encryption.DecryptInputStream;
import com.candle.art.encryption.EncryptOutputStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The agent's side: its configuration from the tests' KFCHDATA, script download, the installer
 * downloads and the agent download page, the Java application's encrypted channel, and the
 * conversion of old profiles.
 */
class AgentTest
{
    /**
     * Set once in start(); used by install, installerDownloads and agentDownloadPage.
     */
    static KFCwebapp.Client admin;

    @BeforeAll
    static void start() throws Exception
    {
        KFCwebapp.start();
        // This content is what scriptDownload expects both from the page and on disk under
        // script/agentorg.
        KFCwebapp.administrator("agentadmin", "agentorg").upload("kfcurls.html?TYPE=load", "agent.tbs", "get http://www.example.com/agent");
        admin = KFCwebapp.administrator("acmeagent", "acme");
    }

    @Test
    void agentConfiguration() throws Exception
    {
        String page = new KFCwebapp.Client("agent").get("kyopkfcdata.html?raleigh");
        // The ACK for Raleigh must be followed directly by the next location, Chicago.
        assertTrue(page.contains("RAS=collector of the tests\nLOC=Raleigh\nURL={") && page.contains("SCR={")
                   && page.contains("ACK=Raleigh,1\nLOC=Chicago\nTIME="), page);
        // "URL={" is 5 characters, so the block is everything from after it up to the closing "}"
        // before SCR.
        String url = page.substring(page.indexOf("URL={") + 5, page.indexOf("}\nSCR={"));
        // The entry must be exactly as long as the plain line with its 900 and 1 fields, yet must
        // not contain the host name.
        assertEquals("http://www.example.com/,www.example.com,900,1".length(), url.length());
        assertFalse(url.contains("example"), url);
        // Only the requested location is acknowledged.
        assertFalse(page.contains("ACK=Chicago"), page);
    }

    @Test
    void scriptDownload() throws Exception
    {
        KFCwebapp.Client agent = new KFCwebapp.Client("agent");
        assertTrue(agent.get("kfcscdata.html", "orgname", "agentorg", "scriptname", "agent.tbs").contains("get http://www.example.com/agent"));
        assertEquals("get http://www.example.com/agent", Files.readString(KFCwebapp.WEBAPP.resolve("script/agentorg/agent.tbs")));
        // A name climbing out with ".." must give the ERRORS page and none of the script's text.
        String page = agent.get("kfcscdata.html", "orgname", "agentorg", "scriptname", "../agentorg/agent.tbs");
        assertTrue(page.contains("ERRORS") && !page.contains("get http"), page);
    }

    /** The extractor padded to 250,000 bytes, a 256-byte trailer with the name, then the zip's entries by name. */
    static String install(String page, String trailer) throws Exception
    {
        // The extractor from stubs/webapp must be a byte-for-byte prefix of the download.
        byte[] bytes = admin.download(page).body();
        byte[] extractor = Files.readAllBytes(Path.of("stubs/webapp/kfoextract.exe"));
        assertArrayEquals(extractor, Arrays.copyOf(bytes, extractor.length));
        // Bytes 250000 to 250255 hold the name, padded, so trim() strips the padding before
        // comparing.
        assertEquals(trailer, new String(bytes, 250000, 256).trim());
        StringBuilder entries = new StringBuilder();
        // The zip starts at 250000 + 256 = 250256; passing bytes.length as the length is allowed
        // because ByteArrayInputStream caps it at the array's end.
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bytes, 250256, bytes.length)))
        {
            // Each entry is written as its name, a newline, its whole content and a newline, so
            // callers can test the first entry with startsWith.
            for (ZipEntry e; (e = zip.getNextEntry()) != null; )
                entries.append(e.getName()).append('\n').append(new String(zip.readAllBytes())).append('\n');
        }
        return entries.toString();
    }

    @Test
    void installerDownloads() throws Exception
    {
        String agent = install("AgentInstall.exe", "Setup.exe");
        assertTrue(agent.startsWith("placeholder.txt\n") && agent.contains("install_key=install key of the tests\r\n")
                   && agent.contains("pool=POOL1\r\n") && agent.contains("loc_list=Chicago Denver Raleigh \r\n"), agent);
        // "enterprise_key=" is 15 characters; the key ends at the CRLF before pool=, so the two
        // lines must be adjacent.
        String key = agent.substring(agent.indexOf("enterprise_key=") + 15, agent.indexOf("\r\npool="));
        assertFalse(key.isEmpty() || key.contains("acme"), key);
        // The same key must reach the download page's hidden KFCentKey field.
        assertTrue(admin.get("autorobot.html").contains("name=\"KFCentKey\" value=\"" + key + "\""));
        assertTrue(install("RecorderInstall.exe", "kfcrecorder.exe").startsWith("placeholder.txt\n"));
    }

    @Test
    void agentDownloadPage() throws Exception
    {
        String page = admin.get("autorobot.html");
        // The location list here has two leading spaces, unlike loc_list in the installer file.
        assertTrue(page.contains("name=\"KFCinsKey\" value=\"install key of the tests\"") && page.contains("name=\"KFCpoolName\" value=\"POOL1\"")
                   && page.contains("name=\"KFClocList\" value=\"  Chicago Denver Raleigh \""), page);
    }

    /** The Java application's request: the sign-on line encrypted, and the reply's lines decrypted. */
    static String javaApp(String gotoPage, String password) throws Exception
    {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // One encrypted line carries customer, password and organization; it is posted raw as
        // application/octet-stream.
        new EncryptOutputStream(body).writeLine("CUSTID=acmeagent&PASSWORD=" + password + "&ORG=acme");
        String reply = new String(new KFCwebapp.Client("Java").post("kfcavaalert.html?GOTOPAGE=" + gotoPage + "&JAVA_APP=",
                                                                    "application/octet-stream", body.toByteArray()).body());
        // Any other reply is returned undecrypted so callers can still search its text.
        if (!reply.startsWith("<html><head></head><body><!-- "))
            return reply;
        // The prefix "<html><head></head><body><!-- " is 30 characters, so the encrypted text runs
        // from index 30 to " -->".
        DecryptInputStream in = new DecryptInputStream(new ByteArrayInputStream(reply.substring(30, reply.indexOf(" -->")).getBytes()));
        StringBuilder lines = new StringBuilder();
        // Decrypted lines are joined with newlines until readLine returns null.
        for (String line; (line = in.readLine()) != null; )
            lines.append(line).append('\n');
        return lines.toString();
    }

    @Test
    void javaApplicationChannel() throws Exception
    {
        String reply = javaApp("CONSENSUS", "acmeagentpw");
        // Values in the reply are wrapped in carets, e.g. TOTAL_CT=^2^.
        assertTrue(reply.contains("TOTAL_CT=^2^") && reply.contains("URL=^http://shop.example.com/cart^") && reply.contains("DOWN_TIME=^900^"), reply);
        reply = javaApp("LOCATION", "acmeagentpw");
        assertTrue(reply.contains("TOTAL_CT=^1^") && reply.contains("LOCATION=^Denver^") && reply.contains("LATEST_STATUS_CODE=^446^"), reply);
        reply = javaApp("ENVIRONMENT_INFO", "acmeagentpw");
        assertTrue(reply.contains("COLLECTOR_SAMPLE_INTERVAL=^60^") && reply.contains("COLLECTOR_LOC_CT=^3^"), reply);
        assertTrue(javaApp("CONSENSUS", "wrong").contains("Invalid Password"));
    }

    @Test
    void profileConversion() throws Exception
    {
        Path old = KFCwebapp.WEBAPP.resolve("WEB-INF/classes/oldtimer_acme.ini");
        // The file name is user_org.ini; the old keys are CUSTOMER_EMAIL, CUSTOMER_PAGER and
        // CUSTOMER_AUTO_PRINT.
        Files.writeString(old, "CUSTOMER_NAME=oldtimer\nCUSTOMER_PWD=pw\nCUSTOMER_ADMIN=0\nCUSTOMER_EMAIL=old@example.com\nCUSTOMER_PAGER=page@example.com\nCUSTOMER_AUTO_PRINT=5,7,NOLOCATION,NOURL;\n");
        assertTrue(KFCwebapp.sysadmin().text("kfcconvert.html").contains("profiles processed, errors=0."));
        String profile = Files.readString(old);
        // The same file must now hold the new keys with the values carried over unchanged.
        assertTrue(profile.contains("CUSTOMER_DESKTOP_ADDR=old@example.com") && profile.contains("CUSTOMER_MOBILE_ADDR=page@example.com")
                   && profile.contains("CUSTOMER_SUBSCRIPTIONS=5,7,NOLOCATION,NOURL;"), profile);
    }
}
