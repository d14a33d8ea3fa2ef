/*
 * Runs the app the way a phone's launcher would and dumps its first screen to standard output. It
 * resolves the launcher activity through the package manager, builds and sets it up with
 * Robolectric, then walks the content view tree. It asserts nothing, so it passes whenever the
 * screen starts.
 */
package mellero.monish.pokayoke;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, not a test: Robolectric, the host, finds the launcher activity as a phone's launcher
 * would, starts it and prints what its screen shows. The README's start command runs it:
 * mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // resolveActivity picks the activity this package declares for MAIN and LAUNCHER; its name
        // then picks the class to build, hence the unchecked cast.
        ActivityInfo launcher = app.getPackageManager().resolveActivity(main, 0).activityInfo;
        main.setClassName(launcher.packageName, launcher.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Activity screen = Robolectric.buildActivity(
                (Class<Activity>) Class.forName(launcher.name), main).setup().get();
        System.out.println("Started " + launcher.name);
        print(screen.findViewById(android.R.id.content), "");
    }

    /**
     * Prints one line per visible leaf, indented two spaces per level. Views that are not VISIBLE
     * are skipped with all their children. Text views, buttons included, print their class and
     * text, plus the hint for an edit text that has one, and other leaves print only their class
     * name.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String kind = view.getClass().getSimpleName();
            String hint = view instanceof EditText && text.getHint() != null ? " hint \"" + text.getHint() + "\"" : "";
            System.out.println(indent + kind + " \"" + text.getText() + "\"" + hint);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        } else {
            System.out.println(indent + view.getClass().getSimpleName());
        }
    }
}
