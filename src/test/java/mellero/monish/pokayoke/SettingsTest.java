/*
 * Checks the settings screen: the site spinner, the accounting periods each site loads, saving an
 * accepted choice and how it shows on the next visit, a refusal by the server, and a site with no
 * periods. The period spinner fills from a request after each site selection, so each step waits
 * for its count or for IntAccPKId, the chosen period's PKId that save sends.
 */
package mellero.monish.pokayoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Spinner;

import mellero.monish.pokayoke.Model.AccountingResponse;
import mellero.monish.pokayoke.Model.DataHandler;
import mellero.monish.pokayoke.Model.SlectedCompanyList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Issue 9: the site and its accounting period.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestBase {

    /**
     * Period spinner items are AccountingResponse objects, so the label is read from FinPeriod.
     */
    private static String period(Spinner periods, int position) {
        return ((AccountingResponse) periods.getItemAtPosition(position)).getFinPeriod();
    }

    /**
     * Waits for the first site's two periods before switching, so the count of one that follows
     * comes from the second site's own reply; it also waits for IntAccPKId to become that site's
     * period, 201.
     */
    private SettingActivity openOnSecondSite() {
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        waitUntil("the first site's periods", () -> screen.SPnAccounting.getCount() == 2);
        screen.SPnSiteCode.setSelection(1);
        waitUntil("the second site's periods", () -> screen.SPnAccounting.getCount() == 1
                && screen.IntAccPKId == 201);
        return screen;
    }

    @Test
    public void sitesFillTheSpinnerAndEachSiteListsItsOwnPeriods() {
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        waitUntil("the first site's periods", () -> screen.SPnAccounting.getCount() == 2);
        // Three sites load; the third has no periods, as the last test relies on.
        assertEquals(3, screen.SPnSiteCode.getCount());
        assertEquals("Plant Two", ((SlectedCompanyList) screen.SPnSiteCode.getItemAtPosition(1)).getSiteName());
        assertEquals("2025-26", period(screen.SPnAccounting, 0));
        assertEquals("2026-27", period(screen.SPnAccounting, 1));

        screen.SPnSiteCode.setSelection(1);
        waitUntil("the second site's periods", () -> screen.SPnAccounting.getCount() == 1);
        assertEquals("2026-27", period(screen.SPnAccounting, 0));
    }

    @Test
    public void saveKeepsAnAcceptedChoiceAndShowsItOnTheNextVisit() {
        SettingActivity screen = openOnSecondSite();
        screen.btnSave.performClick();
        waitUntil("the menu", screen::isFinishing);
        assertEquals(MenuActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        DataHandler kept = new DataHandler(screen);
        // Save keeps its values under the exact keys "COCOde", "SiteCOde" and "AccountPeriod"; the
        // period is kept as its PKId, not its label.
        assertEquals("C01", kept.getData("COCOde"));
        assertEquals("S02", kept.getData("SiteCOde"));
        assertEquals("201", kept.getData("AccountPeriod"));

        // A fresh screen reads what was kept; here the Company and SiteCode lines both show the
        // site name.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("Company :-Plant Two", again.txtCompany.getText().toString());
        assertEquals("SiteCode :-Plant Two", again.SiteCode.getText().toString());
        assertEquals("Account Period :-2026-27", again.txtAccounting.getText().toString());
    }

    @Test
    public void aRefusedChoiceShowsTheServersMessageAndKeepsNothing() {
        SettingActivity screen = openOnSecondSite();
        // Putting the first site's period PKId with the second site makes a pairing the server
        // refuses.
        screen.IntAccPKId = 101;
        screen.btnSave.performClick();
        waitUntil("the reply", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Select A Valid Site And Accounting Period", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // getData gives "" for a key never set, so this shows that nothing was kept.
        assertEquals("", new DataHandler(screen).getData("SiteCOde"));
    }

    @Test
    public void aSiteWithoutPeriodsSendsNoPeriodOfTheSiteBefore() {
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Waiting for PKId 101 makes sure the first site's period was chosen before switching to
        // the third site, which has none.
        waitUntil("the first site's period", () -> screen.IntAccPKId == 101);
        screen.SPnSiteCode.setSelection(2);
        waitUntil("the empty period list", () -> "No Records Found!".equals(ShadowToast.getTextOfLatestToast()));
        screen.btnSave.performClick();
        waitUntil("the save", () -> server.lastParams.containsKey("postcompany"));
        assertEquals("S03", server.lastParams.get("postcompany").get("pstrSiteCode"));
        // With no periods the screen must send 0, not the 101 still held from the first site.
        assertEquals("0", server.lastParams.get("postcompany").get("pIntAccPeriodPKId"));
    }
}
