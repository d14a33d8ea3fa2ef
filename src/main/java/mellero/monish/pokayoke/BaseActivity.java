package mellero.monish.pokayoke;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import mellero.monish.pokayoke.util.RestAdapter;

/**
 * The screens' common base: it points the REST adapter at the saved server and draws the header
 * that each layout reserves with the ViewStub vsHeader.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RestAdapter.init(getApplicationContext());
    }

    /**
     * Fills the header with the title and, as the flags say, a back button that acts as Back and a
     * home button that opens the menu.
     */
    public void setHeader(String title, boolean showBack, boolean showHome) {
        View header = ((ViewStub) findViewById(R.id.vsHeader)).inflate();
        TextView txtTitle = header.findViewById(R.id.txt_Title);
        txtTitle.setText(title);
        txtTitle.setTypeface(Typeface.createFromAsset(getAssets(), "DroidSerif-Bold.ttf"));
        View imgBack = header.findViewById(R.id.img_Back);
        imgBack.setVisibility(showBack ? View.VISIBLE : View.GONE);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        View imgHome = header.findViewById(R.id.img_HeaderHome);
        imgHome.setVisibility(showHome ? View.VISIBLE : View.GONE);
        imgHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), MenuActivity.class));
                finish();
            }
        });
    }

    /**
     * The overflow menu's items (menu_layout) call these; only the poka-yoke list shows that menu.
     */
    public void clickOne(View view) {
    }

    public void clickTwo(View view) {
    }

    public void clickfive(View view) {
    }

    public void clickSix(View view) {
    }
}
