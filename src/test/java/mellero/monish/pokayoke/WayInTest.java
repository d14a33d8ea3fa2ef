/*
 * Walks the way into the app: saving the API address, logging in, the menu's buttons and the
 * header that BaseActivity draws. Login replies come back on another thread, so those tests wait
 * on the main looper until the screen finishes or a toast appears. Field errors show at once,
 * before any request.
 */
package mellero.monish.pokayoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import mellero.monish.pokayoke.Model.DataHandler;
import mellero.monish.pokayoke.com.mungiengineers.login.info.LoginInfo;
import mellero.monish.pokayoke.com.mungiengineerspvtltd.dataholder.DataHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Issue 4: the API setting, the login, the menu and the shared header.
 */
@RunWith(RobolectricTestRunner.class)
public class WayInTest extends AppTestBase {

    @Test
    public void apiSettingRefusesAnEmptyFieldAndKeepsTheAddressForLaterRequests() {
        DataHandler settings = new DataHandler(RuntimeEnvironment.getApplication());
        // The setup saved a host; clearing it lets the test see the setting screen refuse an empty
        // host field and start no screen.
        settings.addData("ApiHost", "");
        ApiSettingActivity screen = Robolectric.buildActivity(ApiSettingActivity.class).setup().get();
        EditText host = screen.findViewById(R.id.edt_Host);
        screen.findViewById(R.id.btn_Save).performClick();
        assertEquals("Please Enter Server Address", String.valueOf(host.getError()));
        assertNull(shadowOf(screen).getNextStartedActivity());

        host.setText("localhost");
        screen.findViewById(R.id.btn_Save).performClick();
        assertEquals("localhost", settings.getData("ApiHost"));
        // Only the host was typed, so the saved port comes through the save unchanged.
        assertEquals(String.valueOf(server.port()), settings.getData("ApiPort"));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginKeepsTheUserAndParentStationAndOpensTheMenu() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_UserCode)).setText("OP02");
        ((EditText) login.findViewById(R.id.edt_Password)).setText("pass02");
        login.findViewById(R.id.btn_Login).performClick();
        waitUntil("the menu", login::isFinishing);

        assertEquals(MenuActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The login reply sets the parent station to 2 for OP02, replacing the 1 the setup put in
        // LoginInfo.
        assertEquals(2, LoginInfo.gIntAssyParentStation);
        DataHolder session = new DataHolder(login);
        assertEquals("OP02", session.getData("UserCode"));
        assertEquals("pass02", session.getData("Password"));
        // A second login screen opens with the kept user code already filled in.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("OP02", ((EditText) again.findViewById(R.id.edt_UserCode)).getText().toString());
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText user = login.findViewById(R.id.edt_UserCode);
        EditText password = login.findViewById(R.id.edt_Password);
        login.findViewById(R.id.btn_Login).performClick();
        assertEquals("Please Enter User Code", String.valueOf(user.getError()));

        user.setText("OP01");
        login.findViewById(R.id.btn_Login).performClick();
        assertEquals("Please Enter Password", String.valueOf(password.getError()));

        // A wrong password reaches the server, whose refusal shows as a toast; nothing is kept, so
        // UserCode still reads "".
        password.setText("wrong");
        login.findViewById(R.id.btn_Login).performClick();
        waitUntil("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid User Code Or Password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", new DataHolder(login).getData("UserCode"));
    }

    @Test
    public void withoutANetworkLoginSaysSoAndSendsNothing() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen reports no internet before sending anything, and no
        // dialog is shown.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_UserCode)).setText("OP01");
        ((EditText) login.findViewById(R.id.edt_Password)).setText("pass01");
        login.findViewById(R.id.btn_Login).performClick();
        assertEquals(login.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void menuOpensEachScreen() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // Buttons and screens are paired by index; each click is checked by the intent it started,
        // which getNextStartedActivity also removes from the queue, so the next check sees only
        // the next click's intent.
        int[] buttons = {R.id.btn_AssemblyLine, R.id.btn_PokaYokeList, R.id.btn_CurrentStatus,
                R.id.btn_ViewNotOk, R.id.btn_Settings};
        Class<?>[] screens = {StationSelectionActivity.class, PokaYokeListActivity.class,
                ViewBreakdownActivity.class, ViewNoOkActivity.class, SettingActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            Intent opened = shadowOf(menu).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
        }
    }

    @Test
    public void headerShowsTheTitleAndItsBackAndHomeButtonsWork() {
        Activity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("SETTINGS", ((TextView) screen.findViewById(R.id.txt_Title)).getText().toString());
        // Home opens the menu and finishes the screen.
        screen.findViewById(R.id.img_HeaderHome).performClick();
        assertEquals(MenuActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        Activity other = Robolectric.buildActivity(ViewBreakdownActivity.class).setup().get();
        // Back acts as onBackPressed, which finishes this screen without starting another.
        other.findViewById(R.id.img_Back).performClick();
        assertTrue(other.isFinishing());
        assertNull(shadowOf(other).getNextStartedActivity());
    }
}
