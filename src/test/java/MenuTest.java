/*
 * Checks what a basic account of an organization sees once signed on: the browser menu, the
 * handheld menu for every user agent in KFCwebapp.HANDHELDS, and the refusal when the organization
 * has no transactions. The @BeforeAll step signs on an administrator for acme and saves menuuser
 * through kfcmgmacc.html, so both acme tests need it to have run first.
 */
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** A basic user of the organization signs on and gets the menu with the organization's transactions. */
class MenuTest
{
    @BeforeAll
    static void start() throws Exception
    {
        KFCwebapp.start();
        KFCwebapp.Client admin = KFCwebapp.administrator("acmeadmin", "acme");
        admin.get("kfcmgmacc.html", "SIGNONTYPE", "IEWEBMON", "SAVE_BUTTON", "Save", "USER", "menuuser", "USERORG", "acme",
                  "PWD", "menupw", "CONFIRM", "menupw", "DESKTOP_MAIL", "menuuser@example.com");
    }

    @Test
    void browserMenu() throws Exception
    {
        String page = KFCwebapp.signOn(KFCwebapp.browser(), "menuuser", "menupw", "acme");
        // The summary title shows the organization in capitals, and the page must link the
        // transaction summary while leaving out Download Services, which this basic account is not
        // offered.
        assertTrue(page.contains("Current Performance Summary for ACME") && page.contains("kfctranssummary.html")
                   && !page.contains("Download Services"), page);
    }

    @Test
    void aBasicUserOfAnOrganizationWithoutTransactionsIsRefused() throws Exception
    {
        // emptyorg gets its own administrator and user, so no transactions of acme can reach it.
        KFCwebapp.Client admin = KFCwebapp.administrator("emptyadmin", "emptyorg");
        admin.get("kfcmgmacc.html", "SIGNONTYPE", "IEWEBMON", "SAVE_BUTTON", "Save", "USER", "lonely", "USERORG", "emptyorg",
                  "PWD", "pw", "CONFIRM", "pw", "DESKTOP_MAIL", "lonely@example.com");
        assertTrue(KFCwebapp.signOn(KFCwebapp.browser(), "lonely", "pw", "emptyorg").contains("No Transactions"));
    }

    @Test
    void handheldMenus() throws Exception
    {
        for (String userAgent : KFCwebapp.HANDHELDS)
        {
            KFCwebapp.Client handheld = new KFCwebapp.Client(userAgent);
            String page = KFCwebapp.signOnHandheld(handheld, "menuuser", "menupw", "acme");
            // The handheld menu must list acme's locations and monitored URLs themselves.
            for (String shown : new String[] { "Chicago", "Raleigh", "www.example.com/search", "shop.example.com/cart" })
                assertTrue(page.contains(shown), userAgent + shown + page);
            assertTrue(handheld.get("kfctopmenu.html").contains("kfcaimenu.html"), userAgent);
        }
    }
}
