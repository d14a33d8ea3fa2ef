/*
 * Runs each adapter inside a Robolectric activity, with items parsed by Gson from JSON shaped like
 * the server's, and then reads back the rendered rows. RecyclerView adapters go through show,
 * which attaches them so that their rows are laid out. Filter and suggestion checks wait for the
 * asynchronous Filter to publish its result before asserting. The last test builds SettingActivity
 * and checks its company spinner.
 */
package mellero.monish.pokayoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import mellero.monish.pokayoke.Adapters.ClassicsNotificationAdapter;
import mellero.monish.pokayoke.Model.ASNSupplierList;
import mellero.monish.pokayoke.Model.NotificationResponse;
import mellero.monish.pokayoke.Model.PokaYokeList;
import mellero.monish.pokayoke.Model.SupplierList;
import mellero.monish.pokayoke.Model.VehicleNo;
import mellero.monish.pokayoke.Presenter.ASNAdapter;
import mellero.monish.pokayoke.Presenter.AddSuplierAdapter;
import mellero.monish.pokayoke.Presenter.MyAutoCompelete;
import mellero.monish.pokayoke.Presenter.PokaYokeAdapter;
import mellero.monish.pokayoke.Presenter.SpnGetStoreListAdapter;
import mellero.monish.pokayoke.Presenter.SupplierAdapter;
import mellero.monish.pokayoke.Model.GetStoreList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Issue 11: the adapters that no screen shows yet, handed items as the server would send them.
 */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest extends AppTestBase {

    /**
     * The activity is built through its full lifecycle and serves as the context and content host;
     * JUnit builds it again for each test method, because each test gets a new instance.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * The TypeToken carries the generic element type, which Gson needs to build, for example, an
     * ArrayList<NotificationResponse> rather than a list of maps.
     */
    private static <T> ArrayList<T> fromJson(String json, TypeToken<ArrayList<T>> type) {
        return new Gson().fromJson(json, type.getType());
    }

    /**
     * Without a layout manager a RecyclerView lays out no children; setting the list as the
     * content view and idling lets getChildAt return the bound rows.
     */
    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        host.setContentView(list);
        idle();
        return list;
    }

    @Test
    public void notificationsShowTitleDescriptionDateAndAgeAndFilterByName() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // One extra minute puts the ages at 3 h 1 min and 2 days 1 min, clear of the whole-hour
        // and whole-day boundaries even if the clock moves during the test.
        String hoursAgo = format.format(new Date(System.currentTimeMillis() - 3 * 3600_000L - 60_000L));
        String daysAgo = format.format(new Date(System.currentTimeMillis() - 2 * 86400_000L - 60_000L));
        List<NotificationResponse> items = fromJson("[{\"name\":\"Pump P1 overheating\",\"description\":\"Check coolant\","
                + "\"date\":\"" + hoursAgo + "\"},{\"name\":\"Conveyor slip\",\"description\":\"Tension belt\","
                + "\"date\":\"" + daysAgo + "\"}]", new TypeToken<ArrayList<NotificationResponse>>() { });
        ClassicsNotificationAdapter adapter = new ClassicsNotificationAdapter(host, items);
        RecyclerView list = show(adapter);
        View first = list.getChildAt(0);
        assertEquals("Pump P1 overheating", text(first, R.id.tv_title));
        assertEquals("Check coolant", text(first, R.id.tv_description));
        // releaseYear shows the raw date string unchanged.
        assertEquals(hoursAgo, text(first, R.id.releaseYear));
        assertEquals("3 Hr Ago", text(first, R.id.tv_date));
        assertEquals("2 Days Ago", text(list.getChildAt(1), R.id.tv_date));

        // Upper-case "SLIP" matching "Conveyor slip" shows that the filter ignores case and
        // matches text inside the name.
        adapter.getFilter().filter("SLIP");
        waitUntil("the filtered rows", () -> adapter.getItemCount() == 1);
        // The count changes before the list rebinds, so the test idles again before reading row 0.
        idle();
        assertEquals("Conveyor slip", text(list.getChildAt(0), R.id.tv_title));
    }

    /**
     * Filter.filter works on a worker thread and publishes later, so the count is awaited first;
     * then each expected name is compared in order with the tvCustomer text of row i.
     */
    private static void assertSuggests(ArrayAdapter<?> adapter, String typed, String... expected) {
        adapter.getFilter().filter(typed);
        waitUntil("the suggestions", () -> adapter.getCount() == expected.length);
        FrameLayout parent = new FrameLayout(adapter.getContext());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], ((TextView) adapter.getView(i, null, parent)
                    .findViewById(R.id.tvCustomer)).getText().toString());
        }
    }

    @Test
    public void autoCompleteAdaptersSuggestNamesStartingWithTheTypedText() {
        String suppliers = "[{\"SupplierName\":\"Acme Tools\"},{\"SupplierName\":\"Apex Castings\"},"
                + "{\"SupplierName\":\"acorn Fasteners\"},{\"SupplierName\":\"Bright Acme\"}]";
        // "ac" picks "acorn Fasteners" but not "Bright Acme", so matching is by prefix and ignores
        // case.
        assertSuggests(new ASNAdapter(host, fromJson(suppliers, new TypeToken<ArrayList<ASNSupplierList>>() { })),
                "ac", "Acme Tools", "acorn Fasteners");
        // The same suppliers through SupplierAdapter with "AP" leave only Apex Castings.
        assertSuggests(new SupplierAdapter(host, fromJson(suppliers, new TypeToken<ArrayList<SupplierList>>() { })),
                "AP", "Apex Castings");
        // "mh1" matches both MH1 plates and drops the KA plate.
        assertSuggests(new MyAutoCompelete(host, fromJson("[{\"VehicleNo\":\"MH12AB1234\"},"
                + "{\"VehicleNo\":\"MH14CD5678\"},{\"VehicleNo\":\"KA01EF9012\"}]",
                new TypeToken<ArrayList<VehicleNo>>() { })), "mh1", "MH12AB1234", "MH14CD5678");
    }

    @Test
    public void itemRowsShowTheirValuesAndMinusRemovesTheRowFromAllFourLists() {
        ArrayList<String> descriptions = new ArrayList<>(Arrays.asList("Bolt M8", "Washer 8", "Nut M8"));
        ArrayList<String> quantities = new ArrayList<>(Arrays.asList("10", "20", "30"));
        ArrayList<String> stocks = new ArrayList<>(Arrays.asList("100", "200", "300"));
        ArrayList<String> ids = new ArrayList<>(Arrays.asList("1", "2", "3"));
        RecyclerView list = show(new AddSuplierAdapter(descriptions, quantities, stocks, ids, host));
        View second = list.getChildAt(1);
        assertEquals("Washer 8", text(second, R.id.Itemcode));
        assertEquals("20", text(second, R.id.step));
        assertEquals("200", text(second, R.id.txt_closingstock));

        // Clicking the same view twice must still remove only Washer 8, as the lists below show.
        second.findViewById(R.id.minus).performClick();
        second.findViewById(R.id.minus).performClick();
        // The adapter edits the caller's four parallel lists, so the test checks them directly:
        // index 1 is gone from each one.
        assertEquals(Arrays.asList("Bolt M8", "Nut M8"), descriptions);
        assertEquals(Arrays.asList("10", "30"), quantities);
        assertEquals(Arrays.asList("100", "300"), stocks);
        assertEquals(Arrays.asList("1", "3"), ids);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void aRowWithoutDescriptionIsRemovedFromAllFourLists() {
        // The row with an empty description is gone once the rows are shown and the looper idles,
        // with no click at all.
        ArrayList<String> descriptions = new ArrayList<>(Arrays.asList("Bolt M8", "", "Nut M8"));
        ArrayList<String> quantities = new ArrayList<>(Arrays.asList("10", "20", "30"));
        ArrayList<String> stocks = new ArrayList<>(Arrays.asList("100", "200", "300"));
        ArrayList<String> ids = new ArrayList<>(Arrays.asList("1", "2", "3"));
        RecyclerView list = show(new AddSuplierAdapter(descriptions, quantities, stocks, ids, host));
        idle();
        assertEquals(Arrays.asList("Bolt M8", "Nut M8"), descriptions);
        assertEquals(Arrays.asList("10", "30"), quantities);
        assertEquals(Arrays.asList("100", "300"), stocks);
        assertEquals(Arrays.asList("1", "3"), ids);
        // A child count of 2 means only two rows were laid out, not three with one blank.
        assertEquals(2, list.getChildCount());
    }

    @Test
    public void aPokaYokeRowReboundFromAnUnknownStatusToOnHasItsOkSwitchEnabled() {
        // "XX" is neither YN nor NY, and that bind leaves OK disabled. Replacing the item with a
        // YN one and rebinding must enable the same view, so each bind has to set the state from
        // its item.
        String row = "[{\"LineDesc\":\"ASSY-A\",\"StationDesc\":\"ST-10\",\"CurrSignalStatus\":\"%s\"}]";
        TypeToken<ArrayList<PokaYokeList>> type = new TypeToken<ArrayList<PokaYokeList>>() { };
        ArrayList<PokaYokeList> items = fromJson(String.format(row, "XX"), type);
        PokaYokeAdapter adapter = new PokaYokeAdapter(items, new PokaYokeAdapter.OnItemClickedListner() {
            public void yesClicked(PokaYokeList pokaYokeList) { }
            public void noClicked(PokaYokeList pokaYokeList) { }
        });
        RecyclerView list = show(adapter);
        View ok = list.getChildAt(0).findViewById(R.id.btn_ok);
        assertFalse(ok.isEnabled());

        items.set(0, fromJson(String.format(row, "YN"), type).get(0));
        adapter.notifyDataSetChanged();
        idle();
        // assertSame shows that the row view was rebound in place rather than recreated.
        assertSame(ok, list.getChildAt(0).findViewById(R.id.btn_ok));
        assertTrue(ok.isEnabled());
    }

    @Test
    public void storeSpinnerShowsEachStoresDescription() {
        List<GetStoreList> stores = fromJson("[{\"StoreDesc\":\"Main Store\"},{\"StoreDesc\":\"Line Store\"}]",
                new TypeToken<ArrayList<GetStoreList>>() { });
        // getView gives the closed spinner's item and getDropDownView gives the open list's item;
        // both must show the StoreDesc at their position.
        SpnGetStoreListAdapter adapter = new SpnGetStoreListAdapter(host, R.layout.simple_spinner_item, stores);
        FrameLayout parent = new FrameLayout(host);
        assertEquals("Line Store", ((TextView) adapter.getView(1, null, parent)).getText().toString());
        assertEquals("Main Store", ((TextView) adapter.getDropDownView(0, null, parent)).getText().toString());
    }

    @Test
    public void companySpinnerIsFilledByGetCompany() {
        // setup drives the screen to resumed; the test waits for two accounting periods, then
        // calls GetCompany itself and waits until the spinner has an adapter.
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        waitUntil("the periods", () -> screen.SPnAccounting.getCount() == 2);
        screen.GetCompany();
        waitUntil("the companies", () -> screen.SpnCompany.getAdapter() != null);
        // Exactly one company comes back, and its row view shows the company's name.
        assertEquals(1, screen.SpnCompany.getCount());
        assertEquals("Demo Components Ltd", ((TextView) screen.SpnCompany.getAdapter()
                .getView(0, null, screen.SpnCompany)).getText().toString());
    }
}
