/*
 * Drives the home tab, the brand-sale tab, the limited-time sale list, the brand page and the
 * banner web page against the test server. Tests edit server.data() between requests, so a drag to
 * refresh or load more must show a fresh answer. Views are found by id, waits go through show or
 * waitFor, and each tap is checked by reading the next Intent the activity started. Two tests
 * build SecKillAdapter and TimeTextView directly to check countdown values and when an end is
 * reported.
 */
package com.meldara.landevan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.landevan.lib.actions.CacheManager;
import com.landevan.lib.model.MainInfoLimitTimeSecKillListResult;
import com.meldara.landevan.activity.BannerActivity;
import com.meldara.landevan.activity.BrandsActivity;
import com.meldara.landevan.activity.GoodsInfoActivity;
import com.meldara.landevan.activity.LimitTimeSecKillActivity;
import com.meldara.landevan.activity.MainActivity;
import com.meldara.landevan.activity.SelectPreferenceActivity;
import com.meldara.landevan.activity.ZoneClassFicActivity;
import com.meldara.landevan.adapter.SecKillAdapter;
import com.meldara.landevan.widget.mian.BannerView;
import com.meldara.landevan.widget.refresh.DragRefreshPullLoadView;
import com.meldara.landevan.widget.text.TimeTextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Gets server, waitFor and offline from ServerTest; a test may edit server.data() and, as the
 * empty-sections test does, restore it with server.reset().
 */
public class HomeTest extends ServerTest {

    /**
     * Otherwise answers cached by an earlier test would satisfy cache checks such as cache.contain
     * before this test's server has been asked.
     */
    @Before
    public void clearCache() {
        CacheManager.getMemoryCache().clear();
    }

    /** Waits for the condition, letting frames draw (a layout needs the clock to move). */
    void show(BooleanSupplier condition) {
        waitFor(() -> {
            // Each check first lets 50 ms of main-looper time pass; idle() alone runs only the
            // tasks that are already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /**
     * Takes the next started Intent off the activity's shadow queue, so each call sees a different
     * start; with nothing started it returns null and the callers then fail on getComponent.
     */
    static Intent next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i;
    }

    /**
     * get(key) returns the boxed extra, so value must match its type, for example Integer 4 for an
     * int extra.
     */
    static void assertOpens(Intent i, Class<?> screen, String key, Object value) {
        assertEquals(screen.getName(), i.getComponent().getClassName());
        assertEquals(value, i.getExtras().get(key));
    }

    /**
     * Joins, depth first, the text of every TextView under v, each followed by '|'; the children
     * of a TextView are not walked. A header with the category name and the home_more label gives
     * "name|more label|".
     */
    static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    @Test
    public void homeTabShowsServerSectionsAndEachTapOpensItsScreen() throws Exception {
        // setup() takes the activity through create, start, resume and visible, so the home tab
        // asks for its sections at once.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        ViewGroup indicators = main.findViewById(R.id.id_indicator);
        AbsListView picks = main.findViewById(R.id.id_main_grid);
        AbsListView seckill = main.findViewById(R.id.main_limit_time_seckill_lv);
        AbsListView blocks = main.findViewById(R.id.id_main_list);
        // These counts come from the server's data: three banner indicators, four daily picks, two
        // limited-time rows and three category blocks. Waiting on all four means every section's
        // answer has been drawn.
        show(() -> indicators.getChildCount() == 3 && picks.getChildCount() == 4
                && seckill.getChildCount() == 2 && blocks.getChildCount() == 3);
        assertTrue(texts(picks).startsWith("Sakura face cream|¥128"));
        // A block begins with its category name, then the home_more label, then its first goods.
        assertTrue(texts(blocks).startsWith("Beauty|" + main.getString(R.string.home_more) + "|Sakura face cream|"));

        ViewPager banner = main.findViewById(R.id.id_my_pager);
        // With three banners, item 1 keeps pages 0 to 2 attached under the pager's default
        // offscreen limit, so the loop below reaches every banner image.
        banner.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < banner.getChildCount(); i++) {
            banner.getChildAt(i).findViewById(R.id.bi_imageView).performClick();
            Intent in = next(main);
            // An entry is the short class name, the first extra key and any goods or brand id, as
            // in ".activity.GoodsInfoActivity shoping_id1". The checks below use contains and
            // anyMatch, not positions.
            opened.add(in.getComponent().getShortClassName() + " " + in.getExtras().keySet().iterator().next()
                    + (in.hasExtra("shoping_id") ? in.getIntExtra("shoping_id", 0)
                    : in.hasExtra("tmall_brand_goods_id") ? in.getIntExtra("tmall_brand_goods_id", 0) : ""));
        }
        assertTrue(opened.toString(), opened.contains(".activity.GoodsInfoActivity shoping_id1"));
        assertTrue(opened.toString(), opened.stream().anyMatch(s -> s.startsWith(".activity.BrandsActivity") && s.endsWith("2")));
        assertTrue(opened.toString(), opened.stream().anyMatch(s -> s.startsWith(".activity.BannerActivity")));

        // performItemClick takes the row view, the position and the id; position 1 is the second
        // pick, which opens goods 4.
        picks.performItemClick(picks.getChildAt(1), 1, 1);
        assertOpens(next(main), GoodsInfoActivity.class, "shoping_id", 4);
        // Only the buy button on the first limited-time row is clicked, and it carries goods 5.
        seckill.getChildAt(0).findViewById(R.id.id_main_limittime_seckill_goods_immediately_buy).performClick();
        assertOpens(next(main), GoodsInfoActivity.class, "shoping_id", 5);
        main.findViewById(R.id.id_limit_time_seckill_more_right).performClick();
        assertEquals(LimitTimeSecKillActivity.class.getName(), next(main).getComponent().getClassName());
        blocks.getChildAt(0).findViewById(R.id.id_more).performClick();
        assertOpens(next(main), ZoneClassFicActivity.class, "main_class_fic_id", 1);
        blocks.getChildAt(0).findViewById(R.id.id_main_goods_right).performClick();
        assertOpens(next(main), GoodsInfoActivity.class, "shoping_id", 2);

        // The first category is renamed in the server's data, so only a request made after the
        // pull can show the new name in the first block.
        server.data().getAsJsonArray("categories").get(0).getAsJsonObject().addProperty("category_name", "Beauty week");
        Gestures.drag(main.findViewById(R.id.id_refresh_view), 600);
        show(() -> texts(blocks).startsWith("Beauty week|"));

        // Closing the screen stops the banner's scroll ticks; its SHUT_DOWN no longer reaches the banner.
        Field f = BannerView.class.getDeclaredField("autoScrollHandler");
        f.setAccessible(true);
        Handler ticks = (Handler) f.get(main.findViewById(R.id.id_main_banner));
        // hasMessages(1) checks for a pending message with what 1 on the banner's handler, both
        // before the screen closes and after.
        assertTrue(ticks.hasMessages(1));
        main.finish();
        // finish() alone does not run the lifecycle here; the controller drives pause, stop and
        // destroy so the banner's teardown runs.
        screen.pause().stop().destroy();
        assertFalse(ticks.hasMessages(1));
    }

    @Test
    public void emptyDailyAndLimitedSectionsShowAgainWhenARefreshBringsGoods() {
        // The goods of every tag are emptied before the screen starts, so the first answer has no
        // daily or limited-time goods and both sections must hide.
        for (JsonElement t : server.data().getAsJsonArray("tags")) t.getAsJsonObject().add("goods", new JsonArray());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View picks = main.findViewById(R.id.main_day_select), seckill = main.findViewById(R.id.main_limit_time_seckill);
        show(() -> picks.getVisibility() == View.GONE && seckill.getVisibility() == View.GONE);
        // reset() restores the server's original data, so the answer to the refresh brings the
        // goods back.
        server.reset();
        Gestures.drag(main.findViewById(R.id.id_refresh_view), 600);
        // Four grid rows show that the daily picks are drawn, not only made visible.
        show(() -> picks.getVisibility() == View.VISIBLE && seckill.getVisibility() == View.VISIBLE
                && ((AbsListView) main.findViewById(R.id.id_main_grid)).getChildCount() == 4);
    }

    @Test
    public void homeAndBrandSaleTabsLeftDuringARefreshAreNotRedrawnByItsAnswer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CacheManager.MemoryCache cache = CacheManager.getInstance();
        DragRefreshPullLoadView home = main.findViewById(R.id.id_refresh_view), sales = main.findViewById(R.id.id_newprice_refresh_view);
        // Both keys being cached means the first home and brand-sale answers are in, so the two
        // refreshes below are the only requests still pending.
        waitFor(() -> cache.contain("main_class_fic") && cache.contain("tmall_info"));
        Object blocks = cache.get("main_class_fic"), brands = cache.get("tmall_info");
        // Both refreshes start, then the My tab is shown before either answer comes back.
        home.triggerRefresh();
        sales.triggerRefresh();
        main.findViewById(R.id.id_radio_my).performClick();
        // New cache objects show that both answers arrived after the tabs were left; neither view
        // may have ended its refresh.
        waitFor(() -> cache.get("main_class_fic") != blocks && cache.get("tmall_info") != brands);
        assertFalse(home.isIdle() || sales.isIdle());
        main.findViewById(R.id.id_radio_mian).performClick();
        // The view is looked up again after returning home because the tab may have built a new
        // one, and that view's refresh must end.
        DragRefreshPullLoadView again = main.findViewById(R.id.id_refresh_view);
        again.triggerRefresh();
        waitFor(again::isIdle);
    }

    @Test
    public void bannerWebPageDetailLinkOpensTheGoods() {
        // The page URL comes from the activity_url extra; the same URL must be the WebView's last
        // load.
        Intent in = new Intent().putExtra("activity_url", server.url() + "/app/promo").putExtra("brand_goods_name", "Spring sale");
        BannerActivity page = Robolectric.buildActivity(BannerActivity.class, in).setup().get();
        WebView web = page.findViewById(R.id.id_web_view);
        assertEquals(server.url() + "/app/promo", shadowOf(web).getLastLoadedUrl());
        // Calling onPageStarted directly makes the client see a goods-detail link with no real
        // page load. The screen must open goods 3 and finish.
        shadowOf(web).getWebViewClient().onPageStarted(web, "kergouapp://detail/3", null);
        assertOpens(next(page), GoodsInfoActivity.class, "shoping_id", 3);
        assertTrue(page.isFinishing());
    }

    @Test
    public void limitedTimeListShowsEveryRowAndRefreshes() {
        LimitTimeSecKillActivity list = Robolectric.buildActivity(LimitTimeSecKillActivity.class).setup().get();
        AbsListView rows = list.findViewById(R.id.id_limit_time_seckill_lv);
        // The adapter count is checked rather than the children, because the list may lay out
        // fewer rows than it holds.
        show(() -> rows.getAdapter().getCount() == 3);
        // Only tag 3 loses its goods; the drop from 3 rows to 2 shows that the refresh fetched
        // again and that tag supplied one row.
        for (JsonElement t : server.data().getAsJsonArray("tags")) {
            if (t.getAsJsonObject().get("tag_id").getAsInt() == 3) t.getAsJsonObject().add("goods", new JsonArray());
        }
        Gestures.drag(list.findViewById(R.id.id_limit_time_seckill_refresh), 600);
        show(() -> rows.getAdapter().getCount() == 2);
    }

    /**
     * An ended sale row drawn on a reused row counts from zero, not from the row drawn before, and
     * asks for no reload: only a countdown's end does.
     */
    @Test
    public void seckillRowWithoutCountdownDoesNotCountTheRowBefore() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        int[] reloads = {0};
        SecKillAdapter adapter = new SecKillAdapter(a) {
            @Override
            public void onFinish(boolean isPlaying) {
                reloads[0]++;
            }
        };
        // The first goods is on sale with 3600 between end_timestamp and system_timestamp and one
        // in stock; the second has status 2 and no timestamps.
        adapter.setData(new Gson().fromJson("{code:0,data:[{goods_id:5,t_tag_status:1,system_timestamp:1000,"
                + "end_timestamp:4600,repertory:1},{goods_id:6,t_tag_status:2}]}", MainInfoLimitTimeSecKillListResult.class));
        View row = adapter.getView(0, null, new ListView(a));
        a.setContentView(row);
        TimeTextView timer = row.findViewById(R.id.id_main_limittime_seckill_time);
        // The gap of 3600 is held as {0, 1, 0, 0}.
        assertArrayEquals(new long[] {0, 1, 0, 0}, timer.getTimes());
        // Passing the same row as convertView makes the adapter rebind it; the timer must drop to
        // zeros rather than keep the previous row's {0, 1, 0, 0}.
        adapter.getView(1, row, new ListView(a));
        assertArrayEquals(new long[] {0, 0, 0, 0}, timer.getTimes());
        // A fresh row is also drawn for the ended sale; after three seconds onFinish must still
        // not have run for any row.
        adapter.getView(1, null, new ListView(a));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, reloads[0]);
    }

    /** Mode 0 shows no text; no listener is needed; the end is reported once; setRun(false) stops. */
    @Test
    public void countdownReportsItsEndOnceAndStops() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        TimeTextView timer = new TimeTextView(a);
        a.setContentView(timer);
        timer.setTimes(new long[] {0, 0, 0, 1});
        timer.run();
        assertEquals("", timer.getText().toString());
        // The one-second count ends during this idle with no listener set, and that must not
        // throw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        int[] ends = {0};
        timer.setOnTimeListener(end -> ends[0]++);
        timer.setTimes(new long[] {0, 0, 0, 2});
        // setMode(2) is expected to return false, yet the text drawn below shows that mode 2 is in
        // effect.
        assertFalse(timer.setMode(2));
        timer.run();
        // Five seconds is three more than the two-second count, so a second end report would show
        // up in ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("还剩0分0秒", timer.getText().toString());
        assertEquals(1, ends[0]);
        timer.setTimes(new long[] {0, 0, 1, 0});
        // After run() the text is one second below the minute, and setRun(false) stops any further
        // tick, so three seconds later it has not changed.
        timer.run();
        timer.setRun(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("还剩0分59秒", timer.getText().toString());
    }

    @Test
    public void brandSaleTabOpensTheSaleGoods() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.id_radio_tmall).performClick();
        AbsListView sales = main.findViewById(R.id.id_newprice_lv);
        // The server has two sale rows; the first is sale 4, and its name travels as
        // select_preference_name.
        show(() -> sales.getChildCount() == 2);
        assertTrue(texts(sales).startsWith("Sakura week|"));
        sales.performItemClick(sales.getChildAt(0), 0, 0);
        Intent in = next(main);
        assertOpens(in, SelectPreferenceActivity.class, "select_preferece_id", 4);
        assertEquals("Sakura week", in.getStringExtra("select_preference_name"));

        // Building the activity from the captured Intent gives it the same id and name extras.
        SelectPreferenceActivity sale = Robolectric.buildActivity(SelectPreferenceActivity.class, in).setup().get();
        AbsListView goods = sale.findViewById(R.id.id_select_preference_grid);
        // Five goods must be in the adapter and some rows laid out before a child can be clicked;
        // row 2 opens goods 3.
        show(() -> goods.getAdapter().getCount() == 5 && goods.getChildCount() > 0);
        assertTrue(texts(goods).startsWith("Sakura face cream|¥128"));
        goods.performItemClick(goods.getChildAt(2), 2, 2);
        assertOpens(next(sale), GoodsInfoActivity.class, "shoping_id", 3);
    }

    @Test
    public void brandPageShowsBrandAndPagesItsGoods() {
        JsonArray all = server.data().getAsJsonArray("goods");
        // Six copies of the fourth goods entry, ids 100 to 105, push the brand past one page: the
        // first load shows 10 and a load-more adds the last 2, making 12.
        for (int i = 0; i < 6; i++) {
            JsonObject g = all.get(3).getAsJsonObject().deepCopy();
            g.addProperty("id", 100 + i);
            all.add(g);
        }
        Intent in = new Intent().putExtra("tmall_brand_goods_id", 2).putExtra("brand_goods_name", "Hanbit");
        BrandsActivity brand = Robolectric.buildActivity(BrandsActivity.class, in).setup().get();
        TextView intro = brand.findViewById(R.id.id_brand_introduce);
        AbsListView goods = brand.findViewById(R.id.id_brand_view);
        show(() -> "Colour make-up.".equals(intro.getText().toString()) && goods.getAdapter().getCount() == 10);
        DragRefreshPullLoadView refresh = brand.findViewById(R.id.id_brand_refresh_view);
        // canLoadMore must hold after a full first page of 10.
        assertTrue(brand.canLoadMore(refresh));
        // The scrolling child is moved to its bottom first so that the upward drag starts from the
        // end of the list.
        refresh.getChildAt(1).scrollTo(0, goods.getBottom());
        Gestures.drag(refresh, -600);
        show(() -> goods.getAdapter().getCount() == 12 && refresh.isIdle());
        // lastForm gives the fields of the latest request to that path; page "2" is the second
        // page.
        assertEquals("2", server.lastForm("goods/brandGoods").get("page"));
        assertFalse(brand.canLoadMore(refresh));
        // Position 11 is the twelfth row, the last copy, id 105.
        goods.performItemClick(null, 11, 11);
        assertOpens(next(brand), GoodsInfoActivity.class, "shoping_id", 105);
        // A further pull at the end must not ask for page 3, so the last request stays page 2.
        refresh.getChildAt(1).scrollTo(0, goods.getBottom());
        Gestures.drag(refresh, -600);
        show(refresh::isIdle);
        assertEquals("2", server.lastForm("goods/brandGoods").get("page"));
        // Back at the top, a downward drag refreshes from the first page and the count returns to
        // 10.
        refresh.getChildAt(1).scrollTo(0, 0);
        Gestures.drag(refresh, 600);
        show(() -> goods.getAdapter().getCount() == 10);

        // A load-more that fails (server down) ends, and the same page is asked for again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        offline(() -> {
            refresh.getChildAt(1).scrollTo(0, goods.getBottom());
            Gestures.drag(refresh, -600);
            return null;
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The failed load-more must leave the view idle, not stuck loading.
        assertTrue(refresh.isIdle());
        // Called directly with the server up, the retry must again ask for page 2, so the failed
        // attempt did not move the page on.
        brand.onLoadMoreStarted(refresh);
        waitFor(() -> server.lastForm("goods/brandGoods") != null);
        assertEquals("2", server.lastForm("goods/brandGoods").get("page"));
    }
}
