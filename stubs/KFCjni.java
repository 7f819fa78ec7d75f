/*
 * Stand-in for the work of the KFCjni native library, which is not to be had: stubs/KFCjni.c
 * hands KFCservlet.buildKFCRequest, KFCconnect.getBufLength and KFCreport.mapData on to the
 * static methods here. It sits in the unnamed package beside the data classes it fills.
 *
 * Request: a 4-byte big-endian total length, then the UTF-8 fields type, rank, scroll,
 * maxReportCount, location, url, org and debug (0 or 1), joined by TAB.
 * Reply: a 4-byte big-endian total length that counts itself, then UTF-8 lines: the rc; then
 * "H" TAB the arguments of the target's setData; then "E" TAB the arguments of its entry
 * method, once per entry. Types 10 and 11 have no target and carry only the rc.
 */
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

class KFCjni
{
    static byte[] buildKFCRequest(int type, int rank, int scroll, int maxReportCount,
                                  String location, String url, String org, boolean debug)
    {
        byte[] body = (type + "\t" + rank + "\t" + scroll + "\t" + maxReportCount + "\t" + location
                       + "\t" + url + "\t" + org + "\t" + (debug ? 1 : 0)).getBytes(StandardCharsets.UTF_8);
        return ByteBuffer.allocate(4 + body.length).putInt(4 + body.length).put(body).array();
    }

    static int getBufLength(byte[] buffer)
    {
        return buffer == null || buffer.length < 4 ? 0 : ByteBuffer.wrap(buffer).getInt();
    }

    // The data class and its entry method for each request type (none for 17 and 20).
    private static Object[] target(int type)
    {
        switch (type)
        {
            case 4:  return new Object[] {KFCreliabilityData.class, "addReliabilityEntry"};
            case 5:  return new Object[] {KFCavailabilityData.class, "addAvailabilityEntry"};
            case 6:  return new Object[] {KFCrsptimeData.class, "addRsptimeEntry"};
            case 7:  return new Object[] {KFCserviceabilityData.class, "addServiceabilityEntry"};
            case 8:  return new Object[] {KFClocationsData.class, "addLocationsEntry"};
            case 9:  return new Object[] {KFCgetallurlsData.class, "addGetallurlsEntry"};
            case 12: return new Object[] {KFCalertAvaData.class, "addAlertEntry"};
            case 13:
            case 14: return new Object[] {KFCavaByLocationData.class, "addUrlByLocationEntry"};
            case 15: return new Object[] {KFCsegmentByLocData.class, "addSegByLocEntry"};
            case 16: return new Object[] {KFCsegmentData.class, "addSegmentEntry"};
            case 17: return new Object[] {KFCcurrentStatusData.class, null};
            case 18: return new Object[] {KFCbyURLData.class, "addByURLEntry"};
            case 20: return new Object[] {KFCcollectorInfo.class, null};
            case 21: return new Object[] {KFCbusinessAlertData.class, "addAlertEntry"};
            default: return null;
        }
    }

    private static Method method(Class<?> cls, String name)
    {
        for (Method m : cls.getMethods())
            if (m.getName().equals(name))
                return m;
        return null;
    }

    // A null, short or malformed reply gives 1; a non-zero rc is returned with the target untouched.
    static int mapData(byte[] reply, Object target, int type)
    {
        try
        {
            int length = getBufLength(reply);
            if (length < 5 || reply.length < length)
                return 1;
            String[] lines = new String(reply, 4, length - 4, StandardCharsets.UTF_8).split("\n");
            int rc = Integer.parseInt(lines[0]);
            if (rc != 0 || type == 10 || type == 11)
                return rc;
            Object[] kind = target(type);
            if (kind == null || !((Class<?>)kind[0]).isInstance(target) || lines.length < 2)
                return 1;
            Method setData = method((Class<?>)kind[0], "setData");
            Method entry = kind[1] == null ? null : method((Class<?>)kind[0], (String)kind[1]);
            List<Object[]> calls = new ArrayList<>();
            for (int i = 1; i < lines.length; i++)
            {
                String[] fields = lines[i].split("\t", -1);
                Method m = i == 1 ? (fields[0].equals("H") ? setData : null)
                                  : (fields[0].equals("E") ? entry : null);
                if (m == null || m.getParameterCount() != fields.length - 1)
                    return 1;
                Object[] args = new Object[fields.length - 1];
                for (int a = 0; a < args.length; a++)
                    args[a] = m.getParameterTypes()[a] == int.class ? (Object)Integer.valueOf(fields[a + 1])
                                                                    : fields[a + 1];
                calls.add(new Object[] {m, args});
            }
            for (Object[] call : calls)
                ((Method)call[0]).invoke(target, (Object[])call[1]);
            return 0;
        }
        catch (Throwable e)
        {
            return 1;
        }
    }
}
