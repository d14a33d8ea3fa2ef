/*
 * Shows the menu layout with its header and sets the regular font on every child of lyt_menu. Each
 * button tap is routed to its screen by the button's view id.
 */
package mellero.monish.pokayoke;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The main menu: one button for each screen.
 */
public class MenuActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        // Neither back nor home is shown, because the menu is the root screen.
        setHeader("POKA YOKE", false, false);
        Typeface Font = Typeface.createFromAsset(getAssets(), "DroidSerif-Regular.ttf");
        ViewGroup buttons = findViewById(R.id.lyt_menu);
        // The cast expects every child of lyt_menu to be a TextView (a Button is one); any other
        // kind of child throws ClassCastException.
        for (int i = 0; i < buttons.getChildCount(); i++) {
            ((TextView) buttons.getChildAt(i)).setTypeface(Font);
        }
    }

    /**
     * Each menu button calls this through android:onClick.
     */
    public void openScreen(View view) {
        Class<?> screen;
        switch (view.getId()) {
            case R.id.btn_AssemblyLine:
                screen = StationSelectionActivity.class;
                break;
            case R.id.btn_PokaYokeList:
                screen = PokaYokeListActivity.class;
                break;
            case R.id.btn_CurrentStatus:
                screen = ViewBreakdownActivity.class;
                break;
            case R.id.btn_ViewNotOk:
                screen = ViewNoOkActivity.class;
                break;
            // Any id not listed here falls through to SettingActivity, so a new button needs its
            // own case.
            default:
                screen = SettingActivity.class;
                break;
        }
        // The menu is not finished, so Back from any screen returns here.
        startActivity(new Intent(getApplicationContext(), screen));
    }
}
