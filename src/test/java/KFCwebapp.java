import java.io.IOException;
import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

import jakarta.mail.internet.MimeMessage;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

/**
 * The web application, started once for all tests: Jetty in this JVM with the project's web.xml,
 * over a fresh copy of the web application under target/test-webapp, with
 * - the collector stand-in on port 10371 with the tests' own samples
 *   (src/test/resources/KFCcollector.samples), and the tests' own KFCHDATA and INSTALLKEY beside it;
 * - the tests' own database kfctest in MariaDB on this machine, with the tables of
 *   src/main/sql/tables.sql and the rows of src/test/resources/KFCrows.sql;
 * - the SMTP server GreenMail on port 3026 (the JVM's mail.smtp.port), and the mail scheduler
 *   passing every minute (Mail_Scheduler_Interval).
 * KFCservlet is loaded only by the web application's class loader, which binds the KFCjni library
 * (java.library.path=target). Each Client keeps its own session.
 */
public class KFCwebapp
{
    static final int COLLECTOR_PORT = 10371;
    /** The User-Agents of a PDA, a Palm and a Pocket PC. */
    static final String[] HANDHELDS = { "Mozilla/4.0 (PDA)", "Mozilla/2.0 (compatible; Elaine/3.0)", "Mozilla/4.0 (compatible; MSIE 4.01; Windows CE; PPC)" };
    static final Path WEBAPP = Paths.get("target/test-webapp");
    /** MariaDB on this machine, and the tests' own database in it. */
    static final String SERVER = "jdbc:mariadb://127.0.0.1:3306/", DATABASE = "kfctest";
    static String base;
    static final GreenMail MAIL = new GreenMail(new ServerSetup(3026, "127.0.0.1", "smtp"));

    static synchronized void start() throws Exception
    {
        if (base != null)
            return;
        if (Files.exists(WEBAPP))
            try (Stream<Path> old = Files.walk(WEBAPP))
            {
                old.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        copy(Paths.get("src/main/webapp"), WEBAPP);
        copy(Paths.get("stubs/webapp"), WEBAPP);
        copy(Paths.get("target/classes"), WEBAPP.resolve("WEB-INF/classes"));
        Path webXml = WEBAPP.resolve("WEB-INF/web.xml");
        Files.writeString(webXml, Files.readString(webXml).replace(">10370<", ">" + COLLECTOR_PORT + "<")
                                                         .replace(">stubs/KFCHDATA<", ">src/test/resources/KFCHDATA<")
                                                         .replace("3306/kfc<", "3306/" + DATABASE + "<")
                                                         .replace("<param-name>debug</param-name>", "<param-name>Mail_Scheduler_Interval</param-name>"
                                                                  + "<param-value>1</param-value></init-param><init-param><param-name>debug</param-name>"));
        try (Connection connection = DriverManager.getConnection(SERVER, "root", ""); Statement sql = connection.createStatement())
        {
            sql.execute("DROP DATABASE IF EXISTS " + DATABASE);
            sql.execute("CREATE DATABASE " + DATABASE);
            sql.execute("USE " + DATABASE);
            for (String file : new String[] { "src/main/sql/tables.sql", "src/test/resources/KFCrows.sql" })
                for (String statement : Files.readString(Paths.get(file)).split(";\\s*\\n"))
                    sql.execute(statement);
        }
        // A record that an earlier insert could not store, after a blank line; KFC_JdbcRecoverThread replays it at start.
        Files.writeString(WEBAPP.resolve("reserve.ava"), "\n<surl>1796137200^http://www.example.com/replayed^Raleigh^acme^200^300</surl>\n");

        Thread collector = new Thread(() -> {
            try
            {
                KFCcollector.main(new String[] { String.valueOf(COLLECTOR_PORT), "src/test/resources/KFCcollector.samples" });
            }
            catch (IOException e)
            {
                throw new RuntimeException(e);
            }
        });
        collector.setDaemon(true);
        collector.start();

        MAIL.start();
        System.setProperty("mail.smtp.port", "3026");

        Server server = new Server(0);
        // Annotations let the JSP engine's initializer run, for summary.jsp.
        Configuration.ClassList.setServerDefault(server).addBefore("org.eclipse.jetty.webapp.JettyWebXmlConfiguration",
                                                                  "org.eclipse.jetty.annotations.AnnotationConfiguration");
        server.setHandler(new WebAppContext(WEBAPP.toString(), "/KFCservlet"));
        server.start();
        base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/KFCservlet/";
    }

    static void copy(Path from, Path to) throws IOException
    {
        try (Stream<Path> files = Files.walk(from))
        {
            for (Path p : (Iterable<Path>) files::iterator)
            {
                Path target = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p))
                    Files.createDirectories(target);
                else
                    Files.copy(p, target);
            }
        }
    }

    /**
     * Waits up to 200 seconds for a mail to the address that holds the given text, and returns it
     * as "Subject", "From" and "Content-Type" lines and the decoded body.
     */
    static String mail(String address, String text) throws Exception
    {
        for (int second = 0; second < 200; second++, Thread.sleep(1000))
            for (MimeMessage message : MAIL.getReceivedMessagesForDomain(address))
            {
                String mail = "Subject: " + message.getSubject() + "\nFrom: " + message.getFrom()[0] + "\nContent-Type: "
                              + message.getContentType() + "\n\n" + message.getContent();
                if (mail.contains(text))
                    return mail;
            }
        return "no mail to " + address + " with " + text;
    }

    /** One user agent with its own cookies, as a browser, PDA, Palm or Pocket PC would be. */
    static class Client
    {
        final HttpClient http = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
        final String userAgent;

        Client(String userAgent)
        {
            this.userAgent = userAgent;
        }

        /** Requests the page with the given name and form fields (name, value, ...) by GET. */
        String get(String page, String... fields) throws Exception
        {
            StringBuilder query = new StringBuilder();
            for (int i = 0; i < fields.length; i += 2)
                query.append(i == 0 ? "?" : "&").append(fields[i]).append('=')
                     .append(URLEncoder.encode(fields[i + 1], StandardCharsets.UTF_8));
            HttpRequest request = HttpRequest.newBuilder(URI.create(base + page + query))
                                             .header("User-Agent", userAgent).build();
            return http.send(request, HttpResponse.BodyHandlers.ofString()).body();
        }

        /** Posts a file as the form field FileName of a multipart form, as the upload forms do. */
        String upload(String page, String fileName, String content) throws Exception
        {
            String body = "--KFCtest\r\nContent-Disposition: form-data; name=\"FileName\"; filename=\"" + fileName
                          + "\"\r\nContent-Type: text/plain\r\n\r\n" + content + "\r\n--KFCtest--\r\n";
            return new String(post(page, "multipart/form-data; boundary=KFCtest", body.getBytes()).body());
        }

        HttpResponse<byte[]> post(String page, String contentType, byte[] body) throws Exception
        {
            HttpRequest request = HttpRequest.newBuilder(URI.create(base + page)).header("User-Agent", userAgent)
                                             .header("Content-Type", contentType)
                                             .POST(HttpRequest.BodyPublishers.ofByteArray(body)).build();
            return http.send(request, HttpResponse.BodyHandlers.ofByteArray());
        }

        HttpResponse<byte[]> download(String page) throws Exception
        {
            HttpRequest request = HttpRequest.newBuilder(URI.create(base + page)).header("User-Agent", userAgent).build();
            return http.send(request, HttpResponse.BodyHandlers.ofByteArray());
        }

        /** The page as a reader sees it: the text without tags, in single spaces. */
        String text(String page, String... fields) throws Exception
        {
            return get(page, fields).replaceAll("<[^>]*>|&nbsp;?", " ").replaceAll("\\s+", " ");
        }
    }

    static Client browser()
    {
        return new Client("Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1)");
    }

    /** The browser sign-on form's request. */
    static String signOn(Client browser, String user, String password, String org) throws Exception
    {
        browser.get("candleBrowser.html", "SIGNONTYPE", "IEWEBMON");
        return browser.get("kyopsignon.html", "SIGNONTYPE", "IEWEBMON", "CUSTID", user, "PASSWORD", password, "ORG", org);
    }

    /** A handheld's sign-on: the start page, then the sign-on form's request. */
    static String signOnHandheld(Client handheld, String user, String password, String org) throws Exception
    {
        handheld.get("candlePDA.html", "SIGNONTYPE", "WEBMON");
        return handheld.get("kyopsignon.html", "SIGNONTYPE", "WEBMON", "CUSTID", user, "PASSWORD", password, "ORG", org);
    }

    static Client sysadmin() throws Exception
    {
        Client browser = browser();
        signOn(browser, "sysadmin", "sysadmin", "");
        return browser;
    }

    /** sysadmin assigns the organization to POOL1 and creates its administrator; returns the administrator's session. */
    static Client administrator(String user, String org) throws Exception
    {
        Client sysadmin = sysadmin();
        sysadmin.get("kfcassignorg.html", "SIGNONTYPE", "IEWEBMON", "orgname", org, "tranlimit", "20", "avapool", "POOL1");
        sysadmin.get("kfcmgmacc.html", "SIGNONTYPE", "IEWEBMON", "SAVE_BUTTON", "Save", "USER", user, "USERORG", org,
                     "PWD", user + "pw", "CONFIRM", user + "pw", "DESKTOP_MAIL", user + "@example.com");
        Client admin = browser();
        signOn(admin, user, user + "pw", org);
        return admin;
    }
}
