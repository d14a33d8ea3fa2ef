/*
 * Shows the current Poka Yoke entries in a four-column grid. onCreate sets up the RecyclerView
 * with a GridLayoutManager and equal-spacing decoration, then calls GetPokaYokeList. That method
 * fetches all entries through the shared Retrofit adapter and, on success, installs an
 * AlbumsAdapter over them. On failure it shows the server's message and returns to LoginActivity
 * when the session is reported invalid. GridSpacingItemDecoration computes per-item offsets so
 * that every column gets the same width, and dpToPx converts the spacing from dp to pixels.
 */
package mellero.monish.pokayoke;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import mellero.monish.pokayoke.Model.ApiService;
import mellero.monish.pokayoke.Model.ErrorResponse;
import mellero.monish.pokayoke.Model.PokaYokeList;
import mellero.monish.pokayoke.Presenter.AlbumsAdapter;
import mellero.monish.pokayoke.util.RestAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ViewBreakdownActivity extends BaseActivity {

    private List<PokaYokeList> pokaYokeLists;

    private RecyclerView recyclerView;

    private AlbumsAdapter adapter;
    private List<PokaYokeList> albumList;
    private ProgressDialog pdialog;

    Typeface Font, FontBold;

    String lStrValdDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Font = Typeface.createFromAsset(getAssets(), "DroidSerif-Regular.ttf");
        FontBold = Typeface.createFromAsset(getAssets(), "DroidSerif-Bold.ttf");

        setContentView(R.layout.activity_view_breakdown);
        setHeader("View Current Status Of Poka Yoke", true, true);

        recyclerView = findViewById(R.id.recycler_view);

        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, dpToPx(10), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // adapter is still null here, so the grid stays empty until the load succeeds and sets a
        // real adapter.
        recyclerView.setAdapter(adapter);

        GetPokaYokeList();

    }


    public void GetPokaYokeList() {

        pdialog = new ProgressDialog(this,R.style.AppTheme_Dark_Dialog);
        pdialog.setIndeterminate(true);
        pdialog.setCancelable(false);
        pdialog.setMessage("Loading Poka Yoke List...");
        pdialog.show();

        // The request takes no arguments, and the callback runs on the main thread, so it can
        // update the RecyclerView directly.
        RestAdapter.getRestAdapter().create(ApiService.class).GetPokaYokeList(new Callback<List<PokaYokeList>>() {
            @Override
            public void success(List<PokaYokeList> loaded, Response response) {
                pokaYokeLists = loaded;

                // Built over the returned list as it is, so an empty list gives an empty grid.
                adapter = new AlbumsAdapter(ViewBreakdownActivity.this, pokaYokeLists);

                recyclerView.setAdapter(adapter);

                pdialog.dismiss();

            }

            @Override
            public void failure(RetrofitError retrofitError) {
                ErrorResponse response = (ErrorResponse) retrofitError.getBodyAs(ErrorResponse.class);

                if (response != null) {
                    pdialog.dismiss();
                    if (response.getMessage() != null) {
                        String message = response.getMessage();
                        if (message.equalsIgnoreCase("No Records Found!")) {
                        }

                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

                        if (message.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                            Intent callIntent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(callIntent);
                            finish();
                        }

                    }

                }
                // Runs on every failure path, so the dialog closes even when the error body could
                // not be parsed.
                pdialog.dismiss();
            }
        });
    }

    /**
     * RecyclerView item decoration - give equal margin around grid item
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Number of columns; it must match the GridLayoutManager's span count for the column math
         * to line up.
         */
        private int spanCount;
        /**
         * Gap size in pixels, as produced by dpToPx.
         */
        private int spacing;
        /**
         * When true, the outer edges also get a full gap; when false, only the spaces between
         * items do.
         */
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            // The column is derived from the adapter position, which assumes every item spans
            // exactly one column.
            int column = position % spanCount; // item column

            if (includeEdge) {
                // The left and right shares of neighbouring columns add up to exactly spacing.
                // With spanCount 4, spacing 10 and integer division, columns 0 to 3 get left 10,
                // 8, 5, 3 and right 2, 5, 7, 10. Each inner gap is then 2+8, 5+5 or 7+3 = 10, and
                // both outer edges get 10.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row, positions 0 to spanCount-1, gets a top gap; every row gets a
                // bottom gap, so the space between rows is also spacing.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // With no edge gap the shares shift: spanCount 4 and spacing 10 give left 0, 2, 5,
                // 7 and right 8, 5, 3, 0. The outer edges are 0 and the inner gaps are 8+2, 5+5
                // and 3+7 = 10.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)
                // Rows after the first get a top gap and no row gets a bottom gap, so there is no
                // space above the first row or below the last.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Converting dp to pixel
     */
    private int dpToPx(int dp) {
        // applyDimension multiplies dp by the screen density; for example, 10 dp at density 2.0
        // gives 20.0, which rounds to 20 pixels.
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }
}
