/*
 * Builds the SM3 form of the subscription-management browser. Both constructors size the inherited
 * user and subscription vectors and set appType to "SM3". The constructor that takes a profile
 * also fills an eight-entry table of subscription codes paired with header text in the profile's
 * language. loadProfiles hands a user vector to KFCmanageAccountSM3 and a subscription vector to
 * KFCallSubscriptions.loadSubsSM3, each built on the same servlet, writer and profile.
 */
import java.io.PrintWriter;
import java.util.Vector;

public class KFCmanageSubscriptionsSM3 extends KFCmanageSubscriptionsBrowser{
    private PrintWriter writer;
    private KFCservlet servletMain;
    private KFCprofile profile;
    private String     language;

    /**
     * Leaves profile null and clears the inherited sessionId, so the debug line below logs with no
     * session. Neither language nor availSubscriptions is set on this path.
     */
    public KFCmanageSubscriptionsSM3(KFCservlet servlet, PrintWriter printwriter) {
        super(servlet, printwriter);
        String s = "[KFCmanageSubscriptionsSM3:KFCmanageSubscriptionsSM3] ";
        servletMain = servlet;
        profile = null;
        sessionId = null;
        servletMain.debugLog(sessionId, 2, s, "Entry:");
        writer = printwriter;
        // The vectors start with 10 and 25 slots and grow by 10 each time they fill.
        userList = new Vector(10, 10);
        subsList = new Vector(25, 10);
        appType = "SM3";
    }

    public KFCmanageSubscriptionsSM3(KFCservlet servlet, PrintWriter printwriter, KFCprofile kfcprofile) {
        super(servlet, printwriter, kfcprofile);
        String tag = "[KFCmanageSubscriptionsSM3:KFCmanageSubscriptionsSM3] ";
        servletMain = servlet;
        profile     = kfcprofile;
        servletMain.debugLog(sessionId, 2, tag, "Entry:");
        writer      = printwriter;
        userList    = new Vector(10, 10);
        subsList    = new Vector(25, 10);
        // Needs a non-null profile. language must be read before the getText lookups below, which
        // localize each entry's header.
        language    = profile.getLanguage();
        appType     = "SM3";
        
        availSubscriptions = new KFCsubscriptionData[8];
        
        // Each entry pairs a numeric code with a header fetched by message key; for example, entry
        // 0 holds code 30 with the text for KFCHDR028. The entries keep this index order and are
        // not sorted by code.
        availSubscriptions[0] = new KFCsubscriptionData(30, servletMain.getText(language, "KFCHDR028"));
        availSubscriptions[1] = new KFCsubscriptionData(431, servletMain.getText(language, "KFCHDR036"));
        availSubscriptions[2] = new KFCsubscriptionData(436, servletMain.getText(language, "KFCHDR040"));
        availSubscriptions[3] = new KFCsubscriptionData(434, servletMain.getText(language, "KFCHDR044"));
        availSubscriptions[4] = new KFCsubscriptionData(433, servletMain.getText(language, "KFCHDR042"));
        availSubscriptions[5] = new KFCsubscriptionData(432, servletMain.getText(language, "KFCHDR037"));
        availSubscriptions[6] = new KFCsubscriptionData(437, servletMain.getText(language, "KFCHDR038"));
        availSubscriptions[7] = new KFCsubscriptionData(438, servletMain.getText(language, "KFCHDR014"));

     }
    /**
     * Returns false only when both vectors are null or when loadSubsSM3 fails. The result of the
     * account loader is not checked, so a user-list load still leads to true.
     */
    public boolean loadProfiles(Vector vector, Vector vector1, boolean flag, String s) {
        String tag = "[KFCmanageSubscriptionsSM3:loadProfiles] ";
        servletMain.debugLog(sessionId, 2, tag, "Entry: org<" + s + ">");
        String s1 = null;
        int i = 0;
        if (vector == null && vector1 == null) {
            servletMain.debugLog(sessionId, 2, tag, "Exiting ... userList and subsList is null");
            return false;
        }
        if (vector != null) {
            new KFCmanageAccountSM3(servletMain, writer, profile).loadProfiles(vector, false, s);
        }
        if (vector1 != null) {
            KFCallSubscriptions kfcallsubscriptions = new KFCallSubscriptions(servletMain, writer, profile);
            if (!kfcallsubscriptions.loadSubsSM3(vector1, null, s))
                return false;
        }
        // either list may be null here
        servletMain.debugLog(sessionId, 2, tag, 
            "End: userList.size<" + (vector != null ? vector.size() : 0)
            + "> subsList.size<" + (vector1 != null ? vector1.size() : 0));
        return true;
    }
}
