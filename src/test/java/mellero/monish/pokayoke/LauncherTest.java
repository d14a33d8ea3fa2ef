/*
 * Checks that the app's launcher entry resolves to the login screen, and that this screen, once
 * created from that intent, shows the user code and password fields and a button labelled "Login".
 */
package mellero.monish.pokayoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherOpensLoginScreenWithItsViews() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolution goes through the package manager, so it reads the intent filters declared for
        // the app rather than naming the activity.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(main, 0);
        assertEquals(LoginActivity.class.getName(), launcher.activityInfo.name);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, main).setup().get();
        assertNotNull((EditText) login.findViewById(R.id.edt_UserCode));
        assertNotNull((EditText) login.findViewById(R.id.edt_Password));
        assertEquals("Login", ((Button) login.findViewById(R.id.btn_Login)).getText().toString());
    }
}
