/*
 * Covers the not-ok history in three parts. The date screen starts both dates at today, takes
 * dates from its pickers, refuses a range whose end precedes its start, and opens the history with
 * the range. The history screen lists the server's records for a range, filters them by search and
 * names a tapped one. A range with no records hides the list and leads back to the date screen.
 * History screens are opened directly through openHistory with dates in month/day/year form, and
 * their records come from the seeded stub server that AppTestBase starts.
 */
package mellero.monish.pokayoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import com.fourmob.datetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Issue 8: the date range, the not-ok history of that range, and an empty range.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest extends AppTestBase {

    @Test
    public void datesStartTodayFillFromThePickersAndSubmitOpensTheHistoryOfTheRange() {
        ViewNoOkActivity screen = Robolectric.buildActivity(ViewNoOkActivity.class).setup().get();
        // Both dates start at today in zero-padded day/month/year form.
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        assertEquals(today, screen.txtDisplayDate.getText().toString());
        assertEquals(today, screen.txt_TODisplayDate.getText().toString());

        // The time picker is only checked to open under its tag; no time is set.
        screen.imgSelectTime.performClick();
        idle();
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag(ViewNoOkActivity.TIMEPICKER_TAG));
        screen.imgSelectDate.performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) screen.getSupportFragmentManager()
                .findFragmentByTag(ViewNoOkActivity.DATEPICKER_TAG);
        assertNotNull(picker);
        // Months are zero-based as in Calendar, so 11 shows as 12 and this sets the from date to
        // 20/12/2026. The picker writes the day without padding, as the 5/12/2026 below shows.
        screen.onDateSet(picker, 2026, 11, 20);
        // Pressing the to-date button first makes the next onDateSet fill the to date through the
        // same picker.
        screen.img_ToSelectDate.performClick();
        screen.onDateSet(picker, 2026, 11, 5);
        assertEquals("20/12/2026", screen.txtDisplayDate.getText().toString());
        assertEquals("5/12/2026", screen.txt_TODisplayDate.getText().toString());
        // The from date, 20 December, is after the to date, 5 December, so submit shows the toast
        // and starts nothing.
        screen.btnSubmit.performClick();
        assertEquals("To Date Should Be Grater Than From Date", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Setting the text directly moves the from date to 1 December; submit then reads both
        // dates back from the fields.
        screen.txtDisplayDate.setText("1/12/2026");
        screen.btnSubmit.performClick();
        Intent history = shadowOf(screen).getNextStartedActivity();
        assertEquals(PreviousRecordsActivity.class.getName(), history.getComponent().getClassName());
        // The extras are rewritten from day/month/year to zero-padded month/day/year: 1/12/2026
        // becomes 12/01/2026 and 5/12/2026 becomes 12/05/2026.
        assertEquals("12/01/2026", history.getStringExtra("FromDate"));
        assertEquals("12/05/2026", history.getStringExtra("ToDate"));
    }

    private PreviousRecordsActivity openHistory(String from, String to) {
        Intent range = new Intent(RuntimeEnvironment.getApplication(), PreviousRecordsActivity.class)
                .putExtra("FromDate", from).putExtra("ToDate", to);
        return Robolectric.buildActivity(PreviousRecordsActivity.class, range).setup().get();
    }

    @Test
    public void historyListsTheRangesRecordsFiltersThemAndNamesATappedOne() {
        PreviousRecordsActivity screen = openHistory("12/01/2026", "12/31/2026");
        RecyclerView records = screen.findViewById(R.id.card_recycler_view);
        // Waits for the seed's two December records to be laid out, since the server replies on
        // another thread.
        waitUntil("the records", () -> records.getChildCount() == 2);
        View closed = records.getChildAt(0);
        assertEquals("Bolt Missing Sensor", text(closed, R.id.txt_header_GasFlowAct));
        assertEquals("ASSY-A", text(closed, R.id.txt_header_MachineCode));
        assertEquals("12/10/2026", text(closed, R.id.txt_header_fretime));
        assertEquals("14:05:00", text(closed, R.id.txt_header_Voltage));
        assertEquals("15:20:00", text(closed, R.id.txt_header_Current));
        assertEquals("Sensor bracket bent", text(closed, R.id.txt_header_Remark));
        assertEquals("Ramesh Patil", text(closed, R.id.txt_entryby));

        ((SearchView) screen.findViewById(R.id.seachview)).setQuery("leak", false);
        // The filter is checked through both the adapter count and the laid-out rows, so the row
        // tapped next is the filtered one.
        waitUntil("the filtered records", () -> records.getAdapter().getItemCount() == 1
                && records.getChildCount() == 1);
        tap(records.getChildAt(0));
        assertEquals("Leak Test Interlock is selected!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRangeWithNoRecordsHidesTheListAndLeadsBackToTheDates() {
        // The seed has no records in January 2020.
        PreviousRecordsActivity screen = openHistory("01/01/2020", "01/31/2020");
        waitUntil("the dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(View.GONE, screen.findViewById(R.id.card_recycler_view).getVisibility());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Oops No Records Found !", shadowOf(dialog).getTitle().toString());
        // The negative button leads back to the date screen and finishes this one.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(ViewNoOkActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
