package mellero.monish.pokayoke;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import mellero.monish.pokayoke.Model.DataHandler;
import mellero.monish.pokayoke.com.mungiengineers.login.info.LoginInfo;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import stubs.LineController;
import stubs.RestServer;

/**
 * Starts the REST server's stand-in from stubs/seed.txt for each test and points the app at it,
 * as ApiSettingActivity and a login by a user of parent station 1 would.
 */
abstract class AppTestBase {

    RestServer server;
    LineController controller;

    @Before
    public void startServer() throws IOException {
        server = new RestServer(0, Paths.get("stubs/seed.txt"));
        DataHandler settings = new DataHandler(RuntimeEnvironment.getApplication());
        settings.addData("ApiHost", "localhost");
        settings.addData("ApiPort", String.valueOf(server.port()));
        settings.addData("ApiName", "api");
        LoginInfo.gIntAssyParentStation = 1;
    }

    @After
    public void stopServers() throws IOException {
        server.stop();
        if (controller != null) {
            controller.close();
        }
    }

    /** A line controller on the port the app sends to. */
    LineController startController() throws IOException {
        controller = new LineController(23);
        return controller;
    }

    /** Runs the main looper until the condition holds, as replies arrive from other threads. */
    static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view at its centre, as a finger would. */
    static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the TextView with that id in a row. */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The first TextView (or Button) under root whose text is the given one. */
    static TextView withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
