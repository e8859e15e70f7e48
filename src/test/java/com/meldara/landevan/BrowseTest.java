/*
 * Tests browsing: the classification tab of MainActivity, the zone goods list with its
 * sub-category, country, price and screen filters, the plain goods list, and search. Activities
 * launched through start are remembered and torn down after each test, and the memory cache is
 * cleared before each test, so data cached by one test never stands in for a server answer in the
 * next. Requests run in the background, so helpers poll with waitFor. They wait for text visible
 * in the window, for the next started activity, or for a field in the last search/appGoods form
 * the test server recorded.
 */
package com.meldara.landevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.landevan.lib.actions.CacheManager;
import com.landevan.lib.event.EventBus;
import com.landevan.lib.event.EventType;
import com.landevan.lib.model.ClassFicZoneSearchGoodsListResult;
import com.landevan.lib.model.GoodsListResult;
import com.meldara.landevan.activity.BrandsActivity;
import com.meldara.landevan.activity.GoodsInfoActivity;
import com.meldara.landevan.activity.GoodsListActivity;
import com.meldara.landevan.activity.MainActivity;
import com.meldara.landevan.activity.ScreenActivity;
import com.meldara.landevan.activity.SearchActivity;
import com.meldara.landevan.activity.ZoneClassFicActivity;
import com.meldara.landevan.widget.refresh.DragRefreshPullLoadView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Issue 5: classification tab, zone goods list with its filter, and search. */
public class BrowseTest extends ServerTest {
    /**
     * Controllers of every activity opened by start, in launch order. After each test they are
     * driven through pause, stop and destroy.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void clearCache() {
        // Without this, categories, regions and countries cached by an earlier test would be shown
        // without a request.
        CacheManager.getInstance().clear();
    }

    @After
    public void finishActivities() {
        for (ActivityController<?> c : started) c.pause().stop().destroy();
    }

    /**
     * setup() takes the activity through create, start and resume. The controller is kept so the
     * activity can be destroyed after the test.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    /** The TextView showing the text inside the window's visible part, or null. */
    static TextView shown(View v, String text) {
        // getGlobalVisibleRect must be true, so text on a pager page that is off screen does not
        // count. For example, the pavilion's "Japan" is not found while the category page is
        // showing.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())
                && v.getGlobalVisibleRect(new Rect())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = shown(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    private TextView waitShown(Activity a, String text) {
        // The lambda can only report true or false, so the view is searched for once more after
        // the wait to return it.
        waitFor(() -> shown(a.getWindow().getDecorView(), text) != null);
        return shown(a.getWindow().getDecorView(), text);
    }

    private Intent waitForStart(Activity a, Class<?> target) {
        Intent[] next = new Intent[1];
        // Each poll takes the next started intent off Robolectric's queue, so unrelated intents
        // are discarded until the target's appears.
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null
                && target.getName().equals(next[0].getComponent().getClassName()));
        return next[0];
    }

    private void waitForm(String key, String value) {
        // A null form means no search has been recorded yet, and the poll simply goes on.
        waitFor(() -> server.lastForm("search/appGoods") != null
                && value.equals(server.lastForm("search/appGoods").get(key)));
    }

    private MainActivity classificationTab() {
        MainActivity main = start(MainActivity.class, null);
        // Selecting the classification radio button switches MainActivity to the tab under test.
        main.findViewById(R.id.id_radio_classification).performClick();
        return main;
    }

    private ZoneClassFicActivity beautyZone() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ZoneClassFicActivity.class)
                .putExtra("main_class_fic_id", 1).putExtra("main_class_fic_name", "Beauty");
        return start(ZoneClassFicActivity.class, in);
    }

    @Test
    public void classificationTabSwitchesCategoriesAndCountryPavilion() {
        MainActivity main = classificationTab();
        ViewPager pager = (ViewPager) main.findViewById(R.id.classificationViewPager);
        waitShown(main, "Skin care");
        // Categories are pager item 5 and the country pavilion is item 6. The pavilion button and
        // the classify button switch between them.
        assertEquals(5, pager.getCurrentItem());
        assertEquals(null, shown(main.getWindow().getDecorView(), "Japan"));
        main.findViewById(R.id.id_country_pavilion).performClick();
        assertEquals(6, pager.getCurrentItem());
        waitShown(main, "Japan");
        main.findViewById(R.id.id_classify).performClick();
        waitShown(main, "Beauty");
        assertEquals(5, pager.getCurrentItem());
    }

    @Test
    public void categoryTilesAndSearchBarOpenSearchAndPullRefreshes() {
        MainActivity main = classificationTab();
        TextView tile = waitShown(main, "Skin care");
        ((View) tile.getParent()).findViewById(R.id.id_secondaryclassification_goods_image).performClick();
        Intent search = waitForStart(main, SearchActivity.class);
        // The tile passes its category id 11 and its name on to the search.
        assertEquals(11, search.getIntExtra("main_class_fic_id", 0));
        assertEquals("Skin care", search.getStringExtra("main_class_fic_name"));
        main.findViewById(R.id.classification_search_layout).performClick();
        // The search bar opens a search with no category extras at all.
        assertFalse(waitForStart(main, SearchActivity.class).hasExtra("main_class_fic_id"));

        // Resetting the server clears its recorded forms, so the goods/Category form seen later
        // can only come from this pull refresh.
        server.reset();
        DragRefreshPullLoadView refresh = (DragRefreshPullLoadView) main
                .findViewById(R.id.id_secondary_classification_lv).getParent();
        refresh.triggerRefresh();
        waitFor(() -> server.lastForm("goods/Category") != null && refresh.isIdle());
    }

    @Test
    public void categoryPagesLeftDuringARefreshAreNotRedrawnByItsAnswer() {
        MainActivity main = classificationTab();
        CacheManager.MemoryCache cache = CacheManager.getInstance();
        // Both category sets must be cached before refreshing, so that their replacement can be
        // detected.
        waitFor(() -> cache.contain("class_fic") && cache.contain("class_fic_country"));
        DragRefreshPullLoadView categories = (DragRefreshPullLoadView) main.findViewById(R.id.id_secondary_classification_lv).getParent();
        DragRefreshPullLoadView countries = (DragRefreshPullLoadView) main.findViewById(R.id.id_countryPavilion_lv).getParent();
        // The cached objects are kept so that refreshed answers can be recognised by reference
        // rather than by content.
        Object kinds = cache.get("class_fic"), lands = cache.get("class_fic_country");
        categories.triggerRefresh();
        countries.triggerRefresh();
        // The tab changes before the answers arrive.
        main.findViewById(R.id.id_radio_mian).performClick();
        waitFor(() -> cache.get("class_fic") != kinds && cache.get("class_fic_country") != lands);
        // The answers replaced the cache, but the old refresh views are not redrawn by them and
        // stay busy.
        assertFalse(categories.isIdle() || countries.isIdle());
        main.findViewById(R.id.id_radio_classification).performClick();
        // Returning to the tab rebuilds its pages, and a refresh on the new country list must come
        // back to idle.
        waitFor(() -> main.findViewById(R.id.id_countryPavilion_lv) != null);
        DragRefreshPullLoadView again = (DragRefreshPullLoadView) main.findViewById(R.id.id_countryPavilion_lv).getParent();
        again.triggerRefresh();
        waitFor(again::isIdle);
    }

    @Test
    public void countryPavilionFoldsCountriesAndOpensBrand() {
        MainActivity main = classificationTab();
        main.findViewById(R.id.id_country_pavilion).performClick();
        // The brand name's parent is its grid cell, and the cell's parent is the grid.
        View brand = (View) waitShown(main, "Hanbit").getParent();
        AdapterView<?> grid = (AdapterView<?>) brand.getParent();
        // Clicking at the cell's own position sends brand id 2 and its name to BrandsActivity.
        grid.performItemClick(brand, grid.getPositionForView(brand), 0);
        Intent intent = waitForStart(main, BrandsActivity.class);
        assertEquals(2, intent.getIntExtra("tmall_brand_goods_id", 0));
        assertEquals("Hanbit", intent.getStringExtra("brand_goods_name"));

        // Tapping the country heading folds it, and its brands disappear from view.
        waitShown(main, "Korea").performClick();
        waitFor(() -> shown(main.getWindow().getDecorView(), "Hanbit") == null);
    }

    @Test
    public void zoneListFiltersBySubCategoryCountryAndPriceAndPages() {
        ZoneClassFicActivity zone = beautyZone();
        GridView grid = (GridView) zone.findViewById(R.id.id_store_view);
        DragRefreshPullLoadView refresh = (DragRefreshPullLoadView) zone.findViewById(R.id.id_refresh_view);
        // The first page holds 10 goods, and its request carries the zone's category as ctg1_id 1.
        waitFor(() -> grid.getCount() == 10);
        assertEquals("1", server.lastForm("search/appGoods").get("ctg1_id"));
        assertEquals("Beauty", ((TextView) zone.findViewById(R.id.action_title)).getText().toString());
        assertTrue(zone.canLoadMore(refresh));
        // A load-more that fails (server down) asks for the same page the next time.
        offline(() -> { zone.onLoadMoreStarted(refresh); return null; });
        // The retry must again ask for page 2. Reaching 11 goods means that page held one item,
        // and loading then stops.
        zone.onLoadMoreStarted(refresh);
        waitFor(() -> grid.getCount() == 11);
        assertEquals("2", server.lastForm("search/appGoods").get("page"));
        assertFalse(zone.canLoadMore(refresh));

        ((View) waitShown(zone, "Make-up").getParent()).performClick();
        waitForm("ctg2_id", "12");
        waitFor(() -> grid.getCount() == 5);
        assertEquals("1", server.lastForm("search/appGoods").get("page"));

        zone.findViewById(R.id.id_country_parent).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView countries = (ListView) popup.getContentView().findViewById(R.id.id_list);
        assertEquals("Japan", countries.getAdapter().getItem(1));
        // Row 1 is Japan and sends country_id 1, which matches no goods. Row 0 then clears the
        // country with 0.
        countries.performItemClick(null, 1, 1);
        waitForm("country_id", "1");
        waitFor(() -> grid.getCount() == 0);
        assertEquals("Japan", ((TextView) zone.findViewById(R.id.id_country)).getText().toString());
        countries.performItemClick(null, 0, 0);
        waitForm("country_id", "0");

        // The price heading orders by sale_price, so the cheapest item, at 39, comes first. The
        // default heading returns to another order that begins at 59.
        zone.findViewById(R.id.id_price_parent).performClick();
        waitForm("order_by", "sale_price");
        waitFor(() -> grid.getCount() == 5
                && ((ClassFicZoneSearchGoodsListResult.Data.ListItem) grid.getItemAtPosition(0)).getSalePrice() == 39);
        zone.findViewById(R.id.id_default).performClick();
        waitFor(() -> ((ClassFicZoneSearchGoodsListResult.Data.ListItem) grid.getItemAtPosition(0)).getSalePrice() == 59);
        assertFalse("sale_price".equals(server.lastForm("search/appGoods").get("order_by")));

        grid.performItemClick(null, 1, 0);
        // The goods id is read from the adapter item at the clicked position and must match the
        // extra sent to GoodsInfoActivity.
        int id = ((ClassFicZoneSearchGoodsListResult.Data.ListItem) grid.getItemAtPosition(1)).getGoodsId();
        assertEquals(id, waitForStart(zone, GoodsInfoActivity.class).getIntExtra("shoping_id", 0));
        zone.findViewById(R.id.action_search).performClick();
        waitForStart(zone, SearchActivity.class);
    }

    @Test
    public void countryRowTappedBeforeTheCountriesArriveIsIgnored() {
        // The overridden executor queues AsyncTasks without running them, so the country row is
        // tapped before any data has arrived. After the real executor is restored and the held
        // tasks run, a second tap must open the country popup.
        List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        ZoneClassFicActivity zone = beautyZone();
        zone.findViewById(R.id.id_country_parent).performClick();
        ShadowPausedAsyncTask.overrideExecutor(null);
        held.forEach(Runnable::run);
        waitFor(() -> ((GridView) zone.findViewById(R.id.id_store_view)).getCount() == 10);
        zone.findViewById(R.id.id_country_parent).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void goodsListOpensAndShowsTheListItIsSent() {
        // With a null intent the list still reports that it can load more.
        GoodsListActivity list = start(GoodsListActivity.class, null);
        assertTrue(list.canLoadMore(list.findViewById(R.id.shoping_grid_view)));
        GoodsListResult result = new GoodsListResult();
        result.getDataList().add(new GoodsListResult.Data());
        result.getDataList().add(new GoodsListResult.Data());
        // The event is handled synchronously: the grid holds both items as soon as dispatch
        // returns.
        EventBus.getInstance().dispatch(EventType.STORE_SHOPING_LIST, result);
        assertEquals(2, ((GridView) list.findViewById(R.id.id_store_view)).getAdapter().getCount());
    }

    @Test
    public void screenFilterChecksPricesAndIsSentToZoneList() {
        ZoneClassFicActivity zone = beautyZone();
        GridView grid = (GridView) zone.findViewById(R.id.id_store_view);
        waitFor(() -> grid.getCount() == 10);
        zone.findViewById(R.id.id_screen).performClick();
        // ScreenActivity is built from the intent the zone started, so it receives whatever filter
        // the zone passed.
        ScreenActivity screen = start(ScreenActivity.class, waitForStart(zone, ScreenActivity.class));
        waitShown(screen, "Hanbit");
        // A brand row drawn again for another brand, as the grid recycles it, sends that brand.
        GridView brands = (GridView) screen.findViewById(R.id.id_screen_brand);
        // Building the view for position 0 and then reusing it for position 1 mimics a recycled
        // grid cell. The click on it must send brand 2, as the later brand_id check shows.
        View recycled = brands.getAdapter().getView(0, null, brands);
        assertEquals("Hanbit", ((TextView) brands.getAdapter().getView(1, recycled, brands)
                .findViewById(R.id.id_goods_brand_name)).getText().toString());
        recycled.findViewById(R.id.id_goods_brand_name).performClick();
        // The in-stock switch is sent as sale_num 1.
        screen.findViewById(R.id.id_only_have_goods_switch).performClick();
        ((EditText) screen.findViewById(R.id.id_start_price)).setText("150");
        ((EditText) screen.findViewById(R.id.id_end_price)).setText("50");
        // A start price above the end price keeps the screen open with a toast.
        screen.findViewById(R.id.id_screen_certain).performClick();
        assertFalse(screen.isFinishing());
        assertEquals("起始价不能大于终止价", AccountTest.toast());

        ((EditText) screen.findViewById(R.id.id_start_price)).setText("50");
        ((EditText) screen.findViewById(R.id.id_end_price)).setText("150");
        screen.findViewById(R.id.id_screen_certain).performClick();
        assertTrue(screen.isFinishing());
        waitForm("brand_id", "2");
        assertEquals("1", server.lastForm("search/appGoods").get("sale_num"));
        // The prices are parsed as doubles because the form may carry them with decimals.
        assertEquals(50, Double.parseDouble(server.lastForm("search/appGoods").get("minPrice")), 0);
        assertEquals(150, Double.parseDouble(server.lastForm("search/appGoods").get("maxPrice")), 0);
        waitFor(() -> grid.getCount() == 3);

        // Reopened, the form keeps its brand: OK with nothing changed sends the same filter.
        Map<String, String> first = server.lastForm("search/appGoods");
        zone.findViewById(R.id.id_screen).performClick();
        ScreenActivity again = start(ScreenActivity.class, waitForStart(zone, ScreenActivity.class));
        again.findViewById(R.id.id_screen_certain).performClick();
        waitFor(() -> server.lastForm("search/appGoods") != first);
        assertEquals("2", server.lastForm("search/appGoods").get("brand_id"));
        waitFor(() -> grid.getCount() == 3);

        // A price past the int range cannot be typed: the inputs keep 9 digits.
        zone.findViewById(R.id.id_screen).performClick();
        ScreenActivity big = start(ScreenActivity.class, waitForStart(zone, ScreenActivity.class));
        ((EditText) big.findViewById(R.id.id_end_price)).setText("99999999999");
        // The screen still closes, because the field holds no more than nine digits.
        big.findViewById(R.id.id_screen_certain).performClick();
        assertTrue(big.isFinishing());
    }

    @Test
    public void searchFindsGoodsByKeywordOrCategory() {
        SearchActivity search = start(SearchActivity.class, null);
        // An empty keyword is refused with a toast.
        search.findViewById(R.id.id_search_sure).performClick();
        assertEquals(search.getString(R.string.please_put_shoping_name), AccountTest.toast());
        ((EditText) search.findViewById(R.id.id_search_edit)).setText("cream");
        search.findViewById(R.id.id_search_sure).performClick();
        GridView grid = (GridView) search.findViewById(R.id.id_store_view);
        waitFor(() -> grid.getCount() == 3);
        // Three hits fit on one page, so no further loading is offered.
        assertFalse(search.canLoadMore(grid));
        assertEquals("cream", server.lastForm("search/appGoods").get("keyword"));
        grid.performItemClick(null, 0, 0);
        int id = ((ClassFicZoneSearchGoodsListResult.Data.ListItem) grid.getItemAtPosition(0)).getGoodsId();
        assertEquals(id, waitForStart(search, GoodsInfoActivity.class).getIntExtra("shoping_id", 0));

        SearchActivity again = start(SearchActivity.class, null);
        // A new search screen lists the last keyword first among recent searches.
        assertEquals("cream", ((ListView) again.findViewById(R.id.id_lately_list)).getAdapter().getItem(0));

        Intent tile = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("main_class_fic_id", 11).putExtra("main_class_fic_name", "Skin care");
        // Category extras start a search by ctg2_id 11 on open and put the category name in the
        // title.
        SearchActivity category = start(SearchActivity.class, tile);
        GridView goods = (GridView) category.findViewById(R.id.id_store_view);
        waitFor(() -> goods.getCount() == 6);
        assertEquals("11", server.lastForm("search/appGoods").get("ctg2_id"));
        assertEquals("Skin care", ((TextView) category.findViewById(R.id.action_title)).getText().toString());
    }

    /** A search longer than a page loads the next page when pulled up at its end, and no more after the last. */
    @Test
    public void searchPulledUpAtItsEndLoadsTheNextPage() {
        SearchActivity search = start(SearchActivity.class, null);
        ((EditText) search.findViewById(R.id.id_search_edit)).setText("a");
        search.findViewById(R.id.id_search_sure).performClick();
        GridView grid = (GridView) search.findViewById(R.id.id_store_view);
        DragRefreshPullLoadView refresh = (DragRefreshPullLoadView) search.findViewById(R.id.id_refresh_view);
        // The footer rolls back in 50 ms steps, so the clock moves while waiting.
        BooleanSupplier idle = () -> {
            // Each poll moves the main looper clock forward by 50 ms, so the timed footer
            // animation can finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return refresh.isIdle();
        };
        waitFor(() -> grid.getCount() == 10);
        // The list is scrolled to its last item, so the upward drag counts as a pull at the end.
        grid.setSelection(9);
        waitFor(() -> idle.getAsBoolean() && grid.getLastVisiblePosition() == 9);
        // A negative distance drags upward by 600 px.
        Gestures.drag(refresh, -600);
        // Page 2 adds six goods, for 16 in all.
        waitFor(() -> grid.getCount() == 16 && idle.getAsBoolean());
        assertEquals("2", server.lastForm("search/appGoods").get("page"));
        grid.setSelection(15);
        waitFor(() -> idle.getAsBoolean() && grid.getLastVisiblePosition() == 15);
        // Pulling again after the last page sends no request, so the last form still asks for page
        // 2.
        Gestures.drag(refresh, -600);
        waitFor(idle);
        assertEquals("2", server.lastForm("search/appGoods").get("page"));
    }
}
