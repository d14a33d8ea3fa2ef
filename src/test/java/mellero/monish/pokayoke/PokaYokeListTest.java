/*
 * Exercises the poka-yoke list against the seeded stub server and the stub line controller. It
 * covers the rows of the line picked in the spinner, with ok and not-ok switches drawn from each
 * status, and the not-ok remark dialog that switches a poka-yoke off. It also covers the ok button
 * that opens the switch-on screen, the refresh that sends every status to the controller, and the
 * overflow menu. Tests that check the controller start it before open, since the list connects as
 * it opens. open then waits for the rows the seed gives the chosen line, and lines sent to the
 * controller are taken from its queue.
 */
package mellero.monish.pokayoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import mellero.monish.pokayoke.Model.AsssStations;
import mellero.monish.pokayoke.com.mungiengineers.login.info.LoginInfo;
import mellero.monish.pokayoke.com.mungiengineerspvtltd.dataholder.DataHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.LineController;

/**
 * Issue 5: the poka-yoke list, its switches, the controller's signal line and its menu.
 */
@RunWith(RobolectricTestRunner.class)
public class PokaYokeListTest extends AppTestBase {

    /**
     * Eighteen N characters that end each line the controller is expected to receive.
     */
    private static final String PADDING = "NNNNNNNNNNNNNNNNNN";

    private PokaYokeListActivity list;
    private RecyclerView rows;

    /**
     * Waits for both an adapter and the expected number of laid-out rows, since the rows arrive
     * from the server on another thread.
     */
    private void open(int expectedRows) {
        list = Robolectric.buildActivity(PokaYokeListActivity.class).setup().get();
        rows = list.findViewById(R.id.recycler_view);
        waitUntil(expectedRows + " rows", () -> rows.getAdapter() != null && rows.getChildCount() == expectedRows);
    }

    /**
     * Returns the resource id the image view's drawable was created from, used to tell the switch
     * drawables apart.
     */
    private static int image(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /**
     * Changing the spinner reloads the rows for that line; the wait ends once the new count is
     * laid out.
     */
    private void selectLine(int position, int expectedRows) {
        ((Spinner) list.findViewById(R.id.spn_AssyLine)).setSelection(position);
        waitUntil("the line's rows", () -> rows.getChildCount() == expectedRows);
    }

    @Test
    public void listsTheSelectedLinesPokaYokesWithSwitchesByStatusAndConnectsToTheController()
            throws Exception {
        // Started before open so the list can connect to it as it opens.
        LineController controller = startController();
        open(2);
        Spinner lines = list.findViewById(R.id.spn_AssyLine);
        assertEquals(2, lines.getCount());
        assertEquals("ASSY-B", ((AsssStations) lines.getItemAtPosition(1)).getAssyStation());
        View first = rows.getChildAt(0);
        // The first text joins the line and, on a second line, the station in parentheses.
        assertEquals("ASSY-A\n( ST-10 )", text(first, R.id.text_item));
        assertEquals("Bolt Missing Sensor", text(first, R.id.text_item1));
        assertEquals(R.drawable.btn_green_switch_on, image(first.findViewById(R.id.btn_ok)));
        assertEquals(R.drawable.btn_switch_offddd, image(first.findViewById(R.id.btn_notOk)));
        waitUntil("the controller's connection", () -> controller.connections() == 1);

        // The one row of the second line is off, so its switches are drawn the other way round.
        selectLine(1, 1);
        View off = rows.getChildAt(0);
        assertEquals("Leak Test Interlock", text(off, R.id.text_item1));
        assertEquals(R.drawable.btn_switch_offddd, image(off.findViewById(R.id.btn_ok)));
        assertEquals(R.drawable.btn_switch_on, image(off.findViewById(R.id.btn_notOk)));
    }

    @Test
    public void notOkWithARemarkSwitchesOffOnTheServerTheListAndTheController() throws Exception {
        LineController controller = startController();
        open(2);
        waitUntil("the controller's connection", () -> controller.connections() == 1);

        // Not-ok on a row that is on asks for a remark before switching it off.
        rows.getChildAt(0).findViewById(R.id.btn_notOk).performClick();
        Dialog remarkDialog = ShadowDialog.getLatestDialog();
        EditText remark = remarkDialog.findViewById(R.id.edt_ipaddress);
        // An empty remark only sets an error on the field and keeps the dialog open.
        remarkDialog.findViewById(R.id.btnSave).performClick();
        assertEquals("Enter Remark ", String.valueOf(remark.getError()));
        assertTrue(remarkDialog.isShowing());

        remark.setText("Bolt feeder jammed");
        remarkDialog.findViewById(R.id.btnSave).performClick();
        assertFalse(remarkDialog.isShowing());
        waitUntil("the controller's line", () -> !controller.lines.isEmpty());
        // Compared with the "*YNYNNYYN" line the refresh tests expect, only the first two letters
        // after the star differ after this switch-off.
        assertEquals("*NYYNNYYN" + PADDING, controller.lines.take());
        // After the save, the adapter holds four entries and the first row's not-ok switch is on;
        // the wait covers replies arriving on another thread.
        waitUntil("the full list", () -> rows.getAdapter().getItemCount() == 4
                && image(rows.getChildAt(0).findViewById(R.id.btn_notOk)) == R.drawable.btn_switch_on);
        assertEquals(R.drawable.btn_switch_offddd, image(rows.getChildAt(0).findViewById(R.id.btn_ok)));

        // A second not-ok on the row that is now off only shows a toast, and no remark dialog is
        // showing.
        rows.getChildAt(0).findViewById(R.id.btn_notOk).performClick();
        assertEquals("Poka Yoke Allready Off", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void okOnAnOffPokaYokeOpensTheSwitchOnScreenWithItsDetails() {
        open(2);
        // On the first line the first row is on, and ok on it shows the toast and starts nothing.
        rows.getChildAt(0).findViewById(R.id.btn_ok).performClick();
        assertEquals("Poka Yoke Allready Off", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());

        selectLine(1, 1);
        rows.getChildAt(0).findViewById(R.id.btn_ok).performClick();
        // On the off row of the second line, ok starts PokaYokeOn with that entry's code, signal,
        // date, description and station as extras.
        Intent on = shadowOf(list).getNextStartedActivity();
        assertEquals(PokaYokeOn.class.getName(), on.getComponent().getClassName());
        assertEquals("PY03", on.getStringExtra("Code"));
        assertEquals("YN", on.getStringExtra("Singal"));
        assertEquals("12/15/2026 08:15:00", on.getStringExtra("Date"));
        assertEquals("Leak Test Interlock", on.getStringExtra("Desc"));
        assertEquals("ASSY-B", on.getStringExtra("Satation"));
        assertEquals("127.0.0.1", on.getStringExtra("SERVER_IP"));
    }

    @Test
    public void refreshSendsEveryStatusToTheControllerAndShowsDone() throws Exception {
        LineController controller = startController();
        open(2);
        waitUntil("the controller's connection", () -> controller.connections() == 1);
        ImageView refresh = list.findViewById(R.id.img_refresh);
        // Refresh sends the status line to the controller, after which the icon changes to the
        // done drawable.
        refresh.performClick();
        waitUntil("the controller's line", () -> !controller.lines.isEmpty());
        assertEquals("*YNYNNYYN" + PADDING, controller.lines.take());
        waitUntil("the done icon", () -> image(refresh) == R.drawable.ic_done_all_white_36dp);
    }

    @Test
    public void aControllerDownWhenTheListOpenedIsReportedAndGetsTheRefresh() throws Exception {
        // No controller is listening when the list opens, so the list reports it with a toast.
        open(2);
        waitUntil("the report", () -> "Line Controller Not Reachable".equals(ShadowToast.getTextOfLatestToast()));
        // Started only after the report; the refresh then reaches it and sends the same line as in
        // the test above.
        LineController controller = startController();
        list.findViewById(R.id.img_refresh).performClick();
        waitUntil("the controller's line", () -> !controller.lines.isEmpty());
        assertEquals("*YNYNNYYN" + PADDING, controller.lines.take());
    }

    @Test
    public void notOkSendsTheTimeOfTheSaveNotTheOffDateOfAnEntryTappedBefore() throws Exception {
        // The controller only needs to accept the connection; its lines are not checked here.
        startController();
        open(2);
        selectLine(1, 1);
        // Ok on the off entry of the second line, dated 12/15/2026 08:15:00, comes first; the save
        // below must still send today's date.
        rows.getChildAt(0).findViewById(R.id.btn_ok).performClick();
        selectLine(0, 2);
        rows.getChildAt(0).findViewById(R.id.btn_notOk).performClick();
        Dialog remarkDialog = ShadowDialog.getLatestDialog();
        ((EditText) remarkDialog.findViewById(R.id.edt_ipaddress)).setText("Bolt feeder jammed");
        remarkDialog.findViewById(R.id.btnSave).performClick();
        // The stub server keeps the last parameters it received; the wait ends once parameters
        // under "pokayokeoff" have arrived.
        waitUntil("the switch-off", () -> server.lastParams.containsKey("pokayokeoff"));
        // Only the first ten characters, the MM/dd/yyyy date, are compared, so the time of the
        // save does not matter.
        assertEquals(new SimpleDateFormat("MM/dd/yyyy").format(new Date()),
                server.lastParams.get("pokayokeoff").get("pdtTrnDate").substring(0, 10));
    }

    /**
     * Each call opens a fresh list before opening the overflow menu, so every menu item is tried
     * on a new screen.
     */
    private PopupWindow openMenu() {
        open(2);
        list.findViewById(R.id.img_Overflow).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Returns the class name of the activity the item started, or null when it started none.
     */
    private String clickMenuItem(String item) {
        withText(openMenu().getContentView(), item).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void menuLogsOutClosesAndOpensApiSettingAndSettingsWhileHomeAndBackOpenTheMenu() {
        // Stores a user code and password so that Logout can be seen to blank them.
        DataHolder session = new DataHolder(RuntimeEnvironment.getApplication());
        session.addData("UserCode", "OP01");
        session.addData("Password", "pass01");
        assertEquals(LoginActivity.class.getName(), clickMenuItem("Logout"));
        assertEquals("", session.getData("UserCode"));
        assertEquals("", session.getData("Password"));
        assertEquals(ApiSettingActivity.class.getName(), clickMenuItem("API Setting"));
        assertEquals(SettingActivity.class.getName(), clickMenuItem("Settings"));
        // Close starts nothing and dismisses the popup.
        assertNull(clickMenuItem("Close"));
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        list.findViewById(R.id.img_Home).performClick();
        assertEquals(MenuActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // Back is tried on a freshly opened list.
        open(2);
        list.onBackPressed();
        assertEquals(MenuActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLineWithNoPokaYokesShowsTheNoRecordsDialog() throws Exception {
        startController();
        // Set after AppTestBase's setup, which stores 1; with parent station 2 the first line
        // opens with one row and the second line has none.
        LoginInfo.gIntAssyParentStation = 2;
        open(1);
        ((Spinner) list.findViewById(R.id.spn_AssyLine)).setSelection(1);
        waitUntil("the dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Oops No Records Found !", shadowOf(dialog).getTitle().toString());
        // The list shows this toast as well as the dialog.
        assertEquals("No Records Found!", ShadowToast.getTextOfLatestToast());
    }
}
