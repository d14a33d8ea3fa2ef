/*
 * Covers the machine lists of the assembly lines and the current-status grid, both loaded from the
 * seeded stub server. The station screen shows the machines of the line picked in its spinner and
 * opens the poka-yoke list for a tapped machine. The grid shows each poka-yoke with a switch drawn
 * by its status. A non-JSON error page must still close the loading dialog.
 */
package mellero.monish.pokayoke;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import mellero.monish.pokayoke.Model.DataHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Issue 7: the machines of each assembly line, and the current-status grid.
 */
@RunWith(RobolectricTestRunner.class)
public class LinesAndStatusTest extends AppTestBase {

    @Test
    public void eachLineListsItsOwnMachinesAndATapOpensThePokaYokeList() {
        StationSelectionActivity screen = Robolectric.buildActivity(StationSelectionActivity.class).setup().get();
        RecyclerView machines = screen.findViewById(R.id.recyclerView);
        // The first line in the seed has two machines; the wait covers the reply arriving on
        // another thread.
        waitUntil("the first line's machines", () -> machines.getChildCount() == 2);
        View first = machines.getChildAt(0);
        assertEquals("Press 01", text(first, R.id.title));
        assertEquals("ASSY-A", text(first, R.id.genre));
        assertEquals("Hydraulic Press", text(first, R.id.year));

        ((Spinner) screen.findViewById(R.id.spn_AssyLine)).setSelection(1);
        // After the spinner changes, the old rows may still be laid out, so the wait also checks
        // the title of the single row before it is tapped.
        waitUntil("the second line's machines", () -> machines.getAdapter() != null
                && machines.getChildCount() == 1 && text(machines.getChildAt(0), R.id.title).equals("Leak Tester 01"));

        tap(machines.getChildAt(0));
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(PokaYokeListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Leak Tester 01", opened.getStringExtra("MachineName"));
    }

    @Test
    public void gridShowsEveryPokaYokeWithTheSwitchOfItsStatus() {
        ViewBreakdownActivity screen = Robolectric.buildActivity(ViewBreakdownActivity.class).setup().get();
        RecyclerView grid = screen.findViewById(R.id.recycler_view);
        waitUntil("the grid", () -> grid.getChildCount() == 4);
        // The grid lays its cards out in four columns.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        String[] lines = {"ASSY-A", "ASSY-A", "ASSY-B", "ASSY-C"};
        // These are the expected drawables per card, in order; only the third card, on ASSY-B,
        // uses btn_switch_on instead of the green switch.
        int[] switches = {R.drawable.btn_green_switch_on, R.drawable.btn_green_switch_on,
                R.drawable.btn_switch_on, R.drawable.btn_green_switch_on};
        for (int i = 0; i < 4; i++) {
            View card = grid.getChildAt(i);
            assertEquals(lines[i], text(card, R.id.title));
            ImageView thumbnail = card.findViewById(R.id.thumbnail);
            // getCreatedFromResId gives the resource the drawable was loaded from, which is how
            // the switch shown is compared.
            assertEquals(switches[i], shadowOf(thumbnail.getDrawable()).getCreatedFromResId());
        }
        assertEquals("Leak Test Interlock", text(grid.getChildAt(2), R.id.count));
    }

    @Test
    public void aServerErrorPageThatIsNotJsonClosesTheLoadingDialog() throws Exception {
        // Replies to every path with status 500 and an HTML body, so the reply cannot be parsed as
        // JSON.
        HttpServer failing = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        failing.createContext("/", exchange -> {
            byte[] page = "<html><body>Internal Server Error</body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html");
            exchange.sendResponseHeaders(500, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        failing.start();
        try {
            // Only the port is changed; the host and API name stay as AppTestBase stored them, so
            // requests reach this server instead of the stub.
            new DataHandler(RuntimeEnvironment.getApplication())
                    .addData("ApiPort", String.valueOf(failing.getAddress().getPort()));
            Robolectric.buildActivity(StationSelectionActivity.class).setup();
            // Passes once the loading dialog shown during the request has been dismissed;
            // otherwise the wait ends with a timeout error.
            waitUntil("the dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            failing.stop(0);
        }
    }
}
