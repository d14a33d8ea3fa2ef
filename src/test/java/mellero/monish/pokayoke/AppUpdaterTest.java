/*
 * Drives the APK updater screen through its two permission outcomes. With storage write access
 * granted, it fetches the file named by the "AppUrl" extra from a local HTTP server and hands the
 * saved copy to an install intent. With access refused, it reports the refusal and asks again from
 * its button. Each test builds the activity through open, which creates and resumes it with the
 * URL set.
 */
package mellero.monish.pokayoke;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;

import mellero.monish.pokayoke.AppUpdate.AppUpdaterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Issue 10: the updater downloads the APK at "AppUrl" and asks to install it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdaterTest {

    private static AppUpdaterActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppUpdaterActivity.class)
                .putExtra("AppUrl", url);
        // setup takes the activity through create, start and resume, so any permission request or
        // download it starts on launch has already begun when this returns.
        return Robolectric.buildActivity(AppUpdaterActivity.class, intent).setup().get();
    }

    @Test
    public void grantedDownloadsTheWholeFileAndAsksToInstallIt() throws Exception {
        // A Random seeded with 7 gives the same bytes on every run, so a failure can be
        // reproduced; comparing all 300,000 of them at the end checks that the whole file arrived.
        byte[] apk = new byte[300_000];
        new Random(7).nextBytes(apk);
        // Port 0 lets the system pick a free port, which is read back through getAddress when the
        // URL is built.
        HttpServer files = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        files.createContext("/app/pokayoke-2.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            exchange.getResponseBody().write(apk);
            exchange.close();
        });
        files.start();
        try {
            // The permission is granted before the activity exists, so the activity finds it
            // already held when it starts.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            AppUpdaterActivity screen = open("http://localhost:" + files.getAddress().getPort() + "/app/pokayoke-2.apk");
            // A one-element array lets the lambda below store the intent it finds, since a lambda
            // cannot assign a local variable.
            Intent[] install = new Intent[1];
            AppTestBase.waitUntil("the install request",
                    () -> (install[0] = shadowOf(screen).getNextStartedActivity()) != null);
            assertEquals(Intent.ACTION_VIEW, install[0].getAction());
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            // The install intent's data URI points at the saved file, and its name must be the
            // last segment of the URL path.
            File downloaded = new File(install[0].getData().getPath());
            assertEquals("pokayoke-2.apk", downloaded.getName());
            assertArrayEquals(apk, Files.readAllBytes(downloaded.toPath()));
        } finally {
            files.stop(0);
        }
    }

    @Test
    public void refusedSaysSoAndTheButtonAsksAgain() {
        // No server listens in this test; the permission is never granted, so the URL is never
        // fetched.
        AppUpdaterActivity screen = open("http://localhost:9/app.apk");
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Kept so the test can show later that pressing the button makes a new request rather than
        // leaving the first in place.
        Object firstRequest = shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(storage, shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        // Delivers the refusal as the system would, under request code 1001.
        screen.onRequestPermissionsResult(1001, storage, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission Not Granted.", ShadowToast.getTextOfLatestToast());
        assertNull("no download starts", ShadowDialog.getLatestDialog());

        // The button is found by its label anywhere under the content view.
        AppTestBase.withText(screen.findViewById(android.R.id.content), "Download Update").performClick();
        assertNotSame(firstRequest, shadowOf(screen).getLastRequestedPermission());
        assertArrayEquals(storage, shadowOf(screen).getLastRequestedPermission().requestedPermissions);
    }
}
