/*
 * Stand-in for the collector server, which commands the monitoring agents and is not to be had.
 * It answers the servlet's requests (the format is in stubs/KFCjni.java) from a file of samples,
 * one a line, TAB separated: seconds before now, organization, location, URL, status code,
 * response ms, network ms, server ms. The sample times move with the clock, in steps of the
 * sample interval, so the data stays current. Each organization monitors the URLs of its
 * samples, plus those added by type 10, less those removed by type 11; the list is kept in memory.
 *
 *   java -cp target/classes KFCcollector <port> <sample file>
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

public class KFCcollector
{
    static final int PERIOD = 3600;        // seconds in one report period
    static final int SYMPATHY_CT = 2;      // failed samples in a row that raise an alert
    static final DateTimeFormatter STAMP =
        DateTimeFormatter.ofPattern("EEE MM/dd/yyyy HH:mm:ss", Locale.US).withZone(ZoneId.systemDefault());

    static class Sample
    {
        long secondsBefore, time;
        String org, location, url;
        int status, responseMs, networkMs, serverMs;

        boolean good()
        {
            return status >= 100 && status < 400;
        }
    }

    final List<Sample> samples = new ArrayList<>();
    final Map<String, List<String>> urls = new HashMap<>();
    final TreeSet<String> locations = new TreeSet<>();
    final String id;
    int sampleInterval = 60;

    public KFCcollector(String id, List<String> lines)
    {
        this.id = id;
        Map<String, Long> last = new HashMap<>();
        for (String line : lines)
        {
            if (line.trim().isEmpty() || line.startsWith("#"))
                continue;
            String[] f = line.split("\t");
            Sample s = new Sample();
            s.secondsBefore = Long.parseLong(f[0]);
            s.org = f[1].toLowerCase();
            s.location = f[2];
            s.url = f[3];
            s.status = Integer.parseInt(f[4]);
            s.responseMs = Integer.parseInt(f[5]);
            s.networkMs = Integer.parseInt(f[6]);
            s.serverMs = Integer.parseInt(f[7]);
            samples.add(s);
            locations.add(s.location);
            List<String> list = urls.computeIfAbsent(s.org, k -> new ArrayList<>());
            if (!list.contains(s.url))
                list.add(s.url);
        }
        // The sample interval is the smallest gap between two samples of one URL at one location.
        samples.sort(Comparator.comparingLong((Sample s) -> -s.secondsBefore));
        long gap = Long.MAX_VALUE;
        for (Sample s : samples)
        {
            Long before = last.put(s.org + "\t" + s.location + "\t" + s.url, s.secondsBefore);
            if (before != null && before > s.secondsBefore)
                gap = Math.min(gap, before - s.secondsBefore);
        }
        if (gap != Long.MAX_VALUE)
            sampleInterval = (int)Math.max(60, (gap + 59) / 60 * 60);
    }

    public static void main(String[] args) throws IOException
    {
        KFCcollector collector = new KFCcollector("collector:" + args[0], Files.readAllLines(Paths.get(args[1])));
        ServerSocket server = new ServerSocket(Integer.parseInt(args[0]));
        System.out.println("[KFCcollector] " + collector.samples.size() + " samples, listening on port " + args[0]);
        while (true)
        {
            Socket socket = server.accept();
            new Thread(() -> collector.serve(socket)).start();
        }
    }

    // One connection: a request in, a reply out in one write. Some callers send nothing, and
    // type 19 never reads its reply, so the read times out and nothing waits on the client.
    void serve(Socket socket)
    {
        try (Socket s = socket)
        {
            s.setSoTimeout(30000);
            DataInputStream in = new DataInputStream(s.getInputStream());
            byte[] body = new byte[in.readInt() - 4];
            in.readFully(body);
            String[] request = new String(body, StandardCharsets.UTF_8).split("\t", -1);
            String reply = answer(request);
            System.out.println("[KFCcollector] " + String.join(" ", request) + " -> "
                               + (reply == null ? "no reply" : "rc " + reply.split("\n", 2)[0]));
            if (reply != null)
            {
                byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
                s.getOutputStream().write(ByteBuffer.allocate(4 + bytes.length).putInt(4 + bytes.length).put(bytes).array());
            }
        }
        catch (IOException | RuntimeException e)
        {
            System.out.println("[KFCcollector] " + e);
        }
    }

    static String line(String kind, Object... fields)
    {
        StringBuilder b = new StringBuilder(kind);
        for (Object f : fields)
            b.append('\t').append(f);
        return b.append('\n').toString();
    }

    static String stamp(long seconds)
    {
        return STAMP.format(Instant.ofEpochSecond(seconds));
    }

    // Request fields: type, rank, scroll, maxReportCount, location, url, org, debug.
    synchronized String answer(String[] request)
    {
        int type = Integer.parseInt(request[0]);
        int rank = Integer.parseInt(request[1]);
        int scroll = Integer.parseInt(request[2]);
        int hours = Integer.parseInt(request[3]);
        String location = request[4], url = request[5], org = request[6];
        boolean allLocations = location.equals("NOLOCATION"), allUrls = url.equals("NOURL");
        // The reports by locations and by transaction cover every location, whichever one is named.
        boolean everyLocation = allLocations || type == 13 || type == 14 || type == 15 || type == 18;
        List<String> orgUrls = urls.computeIfAbsent(org, k -> new ArrayList<>());

        if (type == 19)
            return null;
        if (type == 10 && orgUrls.contains(url))
            return "-2\n";
        if (type == 10)
            return orgUrls.add(url) ? "0\n" : "1\n";
        if (type == 11)
            return orgUrls.remove(url) ? "0\n" : "-1\n";
        if (!allLocations && !locations.contains(location))
            return "4\n";
        if (!allUrls && !orgUrls.contains(url))
            return "2\n";

        long now = System.currentTimeMillis() / 1000 / sampleInterval * sampleInterval;
        long from = hours > 0 ? now - hours * 3600L : now;
        long newest = 0;
        List<Sample> window = new ArrayList<>();
        Map<String, Long> heard = new HashMap<>();
        for (Sample s : samples)
        {
            s.time = now - s.secondsBefore;
            heard.merge(s.location, s.time, Math::max);
            newest = Math.max(newest, s.time);
            if (s.org.equals(org) && orgUrls.contains(s.url) && (allUrls || s.url.equals(url))
                && (everyLocation || s.location.equals(location))
                && s.time <= now && (hours == 0 || s.time >= from))
            {
                window.add(s);
                if (hours == 0)
                    from = Math.min(from, s.time);
            }
        }
        int periods = (int)Math.max(1, (now - from + PERIOD - 1) / PERIOD);
        List<String> entries = new ArrayList<>();

        switch (type)
        {
            case 4:
                for (Sample s : window)
                    if (!s.good())
                        entries.add(line("E", stamp(s.time / sampleInterval * sampleInterval), stamp(s.time), s.status));
                return page(entries, rank, scroll, sampleInterval, "#", entries.size(), url, location, stamp(from), stamp(now));
            case 5:
            case 6:
            case 16:
                for (int p = 0; p < periods; p++)
                {
                    long start = from + p * PERIOD, end = Math.min(start + PERIOD, now);
                    int[] sums = sums(window, start, p == periods - 1 ? now + 1 : end, null, null);
                    entries.add(type == 5 ? line("E", stamp(start), sums[0], sums[1])
                              : type == 6 ? line("E", stamp(start), sums[3], sums[4], sums[2], sums[0], sums[1])
                              : line("E", stamp(start), stamp(end), sums[6], sums[5], sums[2]));
                }
                if (type == 16)
                    return page(entries, rank, scroll, stamp(from), stamp(now), url, location, "", PERIOD, "#");
                return page(entries, rank, scroll, PERIOD, "#", url, location, stamp(from), stamp(now));
            case 7:
            {
                long downTotal = 0;
                Map<String, Sample> downSince = new HashMap<>();
                Map<String, Integer> downCount = new HashMap<>();
                for (Sample s : window)
                {
                    String key = s.url + "\t" + s.location;
                    Sample first = downSince.get(key);
                    if (!s.good() && first == null)
                        downSince.put(key, s);
                    if (!s.good())
                        downCount.merge(key, 1, Integer::sum);
                    else if (first != null)
                    {
                        entries.add(line("E", stamp(first.time), stamp(s.time), s.time - first.time, downCount.remove(key)));
                        downTotal += s.time - first.time;
                        downSince.remove(key);
                    }
                }
                for (Map.Entry<String, Sample> open : downSince.entrySet())
                {
                    entries.add(line("E", stamp(open.getValue().time), stamp(now), now - open.getValue().time,
                                     downCount.get(open.getKey())));
                    downTotal += now - open.getValue().time;
                }
                int average = entries.isEmpty() ? 0 : (int)(downTotal * 10 / entries.size());
                return page(entries, rank, scroll, sampleInterval, "#", average, url, location, stamp(from), stamp(now));
            }
            case 8:
                for (String l : locations)
                    entries.add(line("E", l));
                return page(entries, 0, 0, 0);
            case 9:
                for (String u : orgUrls)
                    entries.add(line("E", u, u, sampleInterval, 0));
                return page(entries, 0, 0, org, PERIOD, 0);
            case 12:
                locationAlerts(entries, heard, now, url, allLocations ? null : location, false);
                return page(entries, rank, scroll, org, "#", SYMPATHY_CT, entries.size());
            case 13:
            case 14:
            case 15:
            {
                int[] all = sums(window, from, now + 1, null, null);
                for (String l : locations)
                {
                    int[] sums = sums(window, from, now + 1, null, l);
                    entries.add(type == 15 ? line("E", l, "", sums[6], sums[5], sums[2])
                                : line("E", l, "", sums[2], sums[3], sums[4], sums[0], sums[1]));
                }
                if (type == 15)
                    return page(entries, rank, scroll, stamp(from), stamp(now), url, now - from, "#");
                return page(entries, rank, scroll, stamp(from), stamp(now), url, now - from, "#",
                            all[0] == 0 ? 0 : all[1] * 10000 / all[0]);
            }
            case 17:
            {
                Map<String, Sample> latest = new LinkedHashMap<>();
                TreeSet<String> seen = new TreeSet<>();
                for (Sample s : window)
                {
                    latest.put(s.url + "\t" + s.location, s);
                    seen.add(s.location);
                }
                int good = 0, network = 0, web = 0, app = 0;
                for (Sample s : latest.values())
                {
                    good += s.good() ? 1 : 0;
                    network += !s.good() && s.status < 100 ? 1 : 0;
                    web += s.status >= 400 && s.status < 500 ? 1 : 0;
                    app += s.status >= 500 ? 1 : 0;
                }
                int count = latest.size();
                return "0\n" + line("H", web, count, seen.size(), network, count, app, count == 0 ? 0 : good * 100 / count);
            }
            case 18:
                for (String u : orgUrls)
                    if (allUrls || u.equals(url))
                    {
                        int[] sums = sums(window, from, now + 1, u, null);
                        entries.add(line("E", u, sums[2], sums[3], sums[4],
                                         sums[0] == 0 ? 0 : sums[1] * 10000 / sums[0], sums[0], sums[1]));
                    }
                return page(entries, rank, scroll, stamp(from), stamp(now), now - from, "#");
            case 20:
            {
                int urlCount = 0;
                for (List<String> list : urls.values())
                    urlCount += list.size();
                long history = 0;
                for (Sample s : samples)
                    history = Math.max(history, s.secondsBefore + sampleInterval);
                return "0\n" + line("H", id, "1.0", "1.0", sampleInterval, PERIOD, history,
                                    SYMPATHY_CT, locations.size(), urlCount);
            }
            case 21:
                urlAlerts(entries, window, orgUrls, now);
                locationAlerts(entries, heard, now, url, allLocations ? null : location, true);
                return page(entries, rank, scroll, org, "%", "#", entries.size(), newest, SYMPATHY_CT);
            default:
                return "1\n";
        }
    }

    // Sample count, good count (-1 with no samples), and of the good samples the average,
    // minimum and maximum response ms and the average network and server ms; from <= time < to.
    static int[] sums(List<Sample> window, long from, long to, String url, String location)
    {
        int[] r = new int[7];
        long rsp = 0, net = 0, srv = 0;
        for (Sample s : window)
        {
            if (s.time < from || s.time >= to || (url != null && !s.url.equals(url))
                || (location != null && !s.location.equals(location)))
                continue;
            r[0]++;
            if (!s.good())
                continue;
            r[3] = r[1] == 0 ? s.responseMs : Math.min(r[3], s.responseMs);
            r[4] = Math.max(r[4], s.responseMs);
            r[1]++;
            rsp += s.responseMs;
            net += s.networkMs;
            srv += s.serverMs;
        }
        if (r[1] > 0)
        {
            r[2] = (int)(rsp / r[1]);
            r[5] = (int)(net / r[1]);
            r[6] = (int)(srv / r[1]);
        }
        if (r[0] == 0)
            r[1] = -1;
        return r;
    }

    // A location that has sent no sample for SYMPATHY_CT intervals is not responding (446).
    void locationAlerts(List<String> entries, Map<String, Long> heard, long now, String url,
                        String location, boolean business)
    {
        for (String l : locations)
        {
            long silent = now - heard.get(l);
            if ((location != null && !l.equals(location)) || silent < SYMPATHY_CT * sampleInterval)
                continue;
            String start = stamp(heard.get(l) + sampleInterval);
            int missed = (int)(silent / sampleInterval);
            // KFCalertAvaData.addAlertEntry hands its sixth argument on as the down time and its
            // seventh as the count.
            entries.add(business ? line("E", url, "", l, start, sampleInterval, 446, silent, missed, 1, 0, 0, 0)
                                 : line("E", l, url, start, "", 446, silent, missed, sampleInterval));
        }
    }

    // A URL whose last SYMPATHY_CT or more samples failed at every location that tests it.
    void urlAlerts(List<String> entries, List<Sample> window, List<String> orgUrls, long now)
    {
        for (String u : orgUrls)
        {
            Map<String, Integer> failed = new HashMap<>();
            Map<String, Sample> since = new HashMap<>();
            Sample latest = null;
            for (Sample s : window)
            {
                if (!s.url.equals(u))
                    continue;
                failed.put(s.location, s.good() ? 0 : failed.getOrDefault(s.location, 0) + 1);
                if (s.good() || failed.get(s.location) == 1)
                    since.put(s.location, s);
                latest = s;
            }
            int count = failed.isEmpty() ? 0 : failed.values().stream().min(Integer::compare).get();
            if (count < SYMPATHY_CT)
                continue;
            long start = since.values().stream().mapToLong(s -> s.time).max().getAsLong();
            entries.add(line("E", u, "", "NOLOCATION", stamp(start), sampleInterval, latest.status, now - start, count,
                             0, 1, latest.status < 500 ? 1 : 0, latest.status >= 500 ? 1 : 0));
        }
    }

    // rc 0, the header, and the entries from rank (1-based, 0 = the top), scroll of them (0 = all).
    // In the header "#" stands for the continue index (the position of the next entry, -1 at the
    // end) and "%" for the number of entries in this reply.
    static String page(List<String> entries, int rank, int scroll, Object... header)
    {
        int start = Math.max(rank, 1) - 1;
        if (start > entries.size())
            return "3\n";
        int end = scroll > 0 ? Math.min(entries.size(), start + scroll) : entries.size();
        String next = String.valueOf(end < entries.size() ? end + 1 : -1);
        StringBuilder b = new StringBuilder("0\n");
        for (int i = 0; i < header.length; i++)
            header[i] = "#".equals(header[i]) ? next : "%".equals(header[i]) ? end - start : header[i];
        b.append(line("H", header));
        for (String e : entries.subList(start, end))
            b.append(e);
        return b.toString();
    }
}
