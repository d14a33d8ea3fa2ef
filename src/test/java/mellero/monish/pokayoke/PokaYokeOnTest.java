/*
 * Drives the PokaYokeOn screen through Robolectric against the seeded server and a line
 * controller. It checks what the screen shows, how submit validates the technician and the remark,
 * what it sends to the server and the controller, and how the microphone on the remark field fills
 * it. open() builds the screen with the extras the list passes and waits until the technician list
 * has arrived, so each test starts with the drop-down filled. Tests that need the controller start
 * it before opening the screen, except the one that checks a controller that is down at opening.
 */
package mellero.monish.pokayoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.view.MotionEvent;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.LineController;

/**
 * Issue 6: switching a poka-yoke on, with the extras the list hands over for PY03, which the seed
 * has switched off.
 */
@RunWith(RobolectricTestRunner.class)
public class PokaYokeOnTest extends AppTestBase {

    private PokaYokeOn open() {
        // The extra keys must match the ones the screen reads letter for letter, "Singal" and
        // "Satation" included.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PokaYokeOn.class)
                .putExtra("Singal", "YN").putExtra("Code", "PY03").putExtra("SERVER_IP", "127.0.0.1")
                .putExtra("Date", "12/15/2026 08:15:00").putExtra("Desc", "Leak Test Interlock")
                .putExtra("Satation", "ASSY-B");
        // setup() runs the lifecycle through resume, which starts the technicians' request; the
        // wait idles the main looper until that reply has set the adapter.
        PokaYokeOn screen = Robolectric.buildActivity(PokaYokeOn.class, intent).setup().get();
        waitUntil("the technicians", () -> screen.autoEmployee.getAdapter() != null);
        return screen;
    }

    /**
     * Plays a choice from the drop-down: a throwaway ListView carries the field's adapter, so the
     * listener gets a parent whose adapter holds the technicians, as the popup would give it. The
     * field text is then set to the item, as choosing it would leave it.
     */
    private static void pick(AutoCompleteTextView field, int position) {
        ListView dropDown = new ListView(field.getContext());
        dropDown.setAdapter(field.getAdapter());
        field.getOnItemClickListener().onItemClick(dropDown, null, position, position);
        field.setText(field.getAdapter().getItem(position).toString());
    }

    @Test
    public void showsThePokaYokeTodayAndTheTechniciansAndKeepsThePickedCode() {
        PokaYokeOn screen = open();
        assertEquals("Leak Test Interlock", ((TextView) screen.findViewById(R.id.txt_Desc)).getText().toString());
        assertEquals("ASSY-B", ((TextView) screen.findViewById(R.id.txt_line)).getText().toString());
        // The shown date is today's in dd/MM/yyyy, not the date passed in the extras, so the
        // expectation is computed when the test runs.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), screen.txtDisplayDate.getText().toString());
        assertEquals("POKA YOKE ON", ((TextView) screen.findViewById(R.id.txt_Title)).getText().toString());
        assertEquals(2, screen.autoEmployee.getAdapter().getCount());
        assertEquals("Suresh Kale", screen.autoEmployee.getAdapter().getItem(1));

        // Position 1 is the second technician, whose code the screen must keep as T02.
        pick(screen.autoEmployee, 1);
        assertEquals("T02", screen.lStrEmployeeCode);
    }

    @Test
    public void submitRefusesEmptyFieldsThenSwitchesOnAndSignalsTheController() throws Exception {
        LineController controller = startController();
        PokaYokeOn screen = open();
        // Waiting for one connection makes sure the screen has connected to the controller at
        // opening before submit is pressed.
        waitUntil("the controller's connection", () -> controller.connections() == 1);
        // With both fields empty only the technician error is checked; the remark is checked only
        // after a technician is picked.
        screen.btnSubmit.performClick();
        assertEquals("Please Select Employee", String.valueOf(screen.autoEmployee.getError()));

        pick(screen.autoEmployee, 0);
        screen.btnSubmit.performClick();
        assertEquals("Please Enter Remark", String.valueOf(screen.edtRemark.getError()));

        screen.edtRemark.setText("Cable replaced");
        screen.btnSubmit.performClick();
        // The line reaches the controller from another thread, so the test waits until it is
        // queued and then takes it.
        waitUntil("the controller's line", () -> !controller.lines.isEmpty());
        assertEquals("*YNYNYNYN", controller.lines.take());
        assertEquals(PokaYokeListActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aControllerDownAtOpeningIsReportedAndStillGetsTheLineOnSubmit() throws Exception {
        PokaYokeOn screen = open();
        waitUntil("the report", () -> "Line Controller Not Reachable".equals(ShadowToast.getTextOfLatestToast()));
        // The controller starts only after the report, so this shows submit still reaches it
        // without the connection made at opening.
        LineController controller = startController();
        pick(screen.autoEmployee, 0);
        screen.edtRemark.setText("Cable replaced");
        screen.btnSubmit.performClick();
        waitUntil("the controller's line", () -> !controller.lines.isEmpty());
        assertEquals("*YNYNYNYN", controller.lines.take());
    }

    @Test
    public void submitSendsTheCodeOfTheNameInTheFieldAndRefusesAnUnlistedName() throws Exception {
        startController();
        PokaYokeOn screen = open();
        pick(screen.autoEmployee, 0);
        // Typing over a picked name must not keep the earlier pick's code: an unlisted name is
        // refused, and a listed name typed by hand is matched to its code.
        screen.autoEmployee.setText("Someone Else");
        screen.edtRemark.setText("Cable replaced");
        screen.btnSubmit.performClick();
        assertEquals("Please Select Employee", String.valueOf(screen.autoEmployee.getError()));

        screen.autoEmployee.setText("Suresh Kale");
        screen.btnSubmit.performClick();
        // lastParams holds each call's last parameters by call name; the switch-on's
        // pstrWorkDoneBy carries the technician code.
        waitUntil("the switch-on", () -> server.lastParams.containsKey("pokayokeon"));
        assertEquals("T02", server.lastParams.get("pokayokeon").get("pstrWorkDoneBy"));
    }

    private static void touch(EditText remark, float x) {
        long now = SystemClock.uptimeMillis();
        // Sends only an ACTION_UP, the one action the right-drawable listener acts on; x chooses
        // where across the field the touch lands.
        remark.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, remark.getHeight() / 2f, 0));
    }

    private static void touchMicrophone(EditText remark) {
        // One pixel inside the right padding falls in the drawable's hit area, which starts at
        // width minus right padding minus drawable width; with width 400, padding 10 and a 48-wide
        // drawable, a touch at 389 is past 342.
        touch(remark, remark.getWidth() - remark.getPaddingRight() - 1);
    }

    @Test
    public void microphoneFillsTheRemarkFromTheRecognizerOrSaysItIsMissing() {
        PokaYokeOn screen = open();
        // A touch at x 5 lies left of the drawable, so no recognizer is asked for.
        touch(screen.edtRemark, 5);
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        touchMicrophone(screen.edtRemark);
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        // Two results come back; the remark must take only the first.
        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("sensor cleaned", "sensor clean")));
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, heard);
        assertEquals("sensor cleaned", screen.edtRemark.getText().toString());

        // With checkActivities on, Robolectric refuses to start an activity that nothing handles,
        // so the speech request fails and the screen must show its toast and start nothing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        touchMicrophone(screen.edtRemark);
        assertEquals(screen.getString(R.string.speech_not_supported), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
    }
}
