/*
 * Exercises the My tab and the screens it opens: login gating, settings and cache, info pages,
 * orders with paging, paying and cancelling, order details, after-sale returns and favourites.
 * Tests log in through ServerTest where needed, then call myTab to start MainActivity and find
 * MyFragment's view. A tap is followed by started, which takes the next Intent and checks its
 * target, or by open, which then builds that activity from the same Intent. Server state is read
 * and changed through server.data() and serverOrder, and paging is driven by calling canLoadMore,
 * onLoadMoreStarted and onRefreshStarted directly.
 */
package com.meldara.landevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.landevan.lib.actions.SessionManager;
import com.landevan.lib.api.ShopApi;
import com.landevan.lib.api.UserOrderApi;
import com.landevan.lib.cache.ServerConfig;
import com.landevan.lib.event.EventBus;
import com.landevan.lib.event.EventType;
import com.landevan.lib.event.Observer;
import com.meldara.landevan.activity.AboutKergouActivity;
import com.meldara.landevan.activity.AddressActivity;
import com.meldara.landevan.activity.ChangePasswordActivity;
import com.meldara.landevan.activity.DeliverInformationActivity;
import com.meldara.landevan.activity.EditonInformationActivity;
import com.meldara.landevan.activity.GoodsInfoActivity;
import com.meldara.landevan.activity.HelpIllustrateActivity;
import com.meldara.landevan.activity.LoginActivity;
import com.meldara.landevan.activity.MainActivity;
import com.meldara.landevan.activity.MyAfterSaleServiceActivity;
import com.meldara.landevan.activity.MyCollectionActivity;
import com.meldara.landevan.activity.MyOrderActivity;
import com.meldara.landevan.activity.MyPreferentialActivity;
import com.meldara.landevan.activity.OrderDetailsActivity;
import com.meldara.landevan.activity.PersonalDataActivity;
import com.meldara.landevan.activity.ServiceArticleActivity;
import com.meldara.landevan.activity.SettingsActivity;
import com.meldara.landevan.activity.UserAuthorize;
import com.meldara.landevan.fragment.MyFragment;
import com.meldara.landevan.pay.AlipayWebActivity;
import com.meldara.landevan.pay.PaySelectActivity;
import com.meldara.landevan.widget.refresh.DragRefreshPullLoadView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;


/** Issue 9: the My tab and the screens it opens. */
public class MineTest extends ServerTest {
    /**
     * Set by myTab; null until it runs.
     */
    private FragmentActivity main;
    /**
     * MyFragment's root view as of the last lookup; a later tab switch may give the fragment a new
     * view, so tests look it up again after one.
     */
    private View my;

    /** Starts the app's main screen and switches to the My tab. */
    private void myTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.id_radio_my).performClick();
        // idle runs the fragment transaction the tab click posted, so getFragments includes
        // MyFragment and its view exists.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) my = f.getView();
        }
    }

    /**
     * Throws ClassCastException when the view is not a TextView and NullPointerException when id
     * is not found under root.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Row i of the list as its adapter draws it. */
    static View row(ListView list, int i) {
        // A null convertView makes the adapter inflate a new row on every call, so the row shows
        // the current data even before the list lays itself out; clicks on it still run the
        // listeners the adapter set.
        return list.getAdapter().getView(i, null, list);
    }

    /**
     * Consumes the next started Intent; throws NullPointerException when nothing was started.
     */
    static Intent started(Activity a, Class<?> target) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(target.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Its element becomes true once the list's adapter reports a change. */
    static boolean[] changed(ListView list) {
        // The one-element array lets the anonymous observer set a flag the test can read; the
        // observer stays registered afterwards.
        boolean[] changed = {false};
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changed[0] = true;
            }
        });
        return changed;
    }

    /** Opens the screen the click on id starts, as the app does. */
    <T extends Activity> T open(Activity from, View root, int id, Class<T> target) {
        // The built activity receives the Intent the click really started, so its extras are the
        // app's own.
        root.findViewById(id).performClick();
        return Robolectric.buildActivity(target, started(from, target)).setup().get();
    }

    /** Clicks the confirm button of the dialog shown last. */
    static void confirmDialog() {
        // Only the most recent dialog is searched; when it has no standard confirm button,
        // findViewById returns null and the click throws.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_standard_dialog_confirm).performClick();
    }

    /** Places an order awaiting payment for goods 2 as checkout does; returns its id. */
    private String placeOrder(int userId) {
        // Both calls run synchronously through execute(); the cart id from the first feeds the
        // second, and the returned order id is what the order list shows as the order number.
        String cart = ShopApi.addToCart(102, 2, 1, userId, "", 0).execute().getData().getCartId();
        return UserOrderApi.saveOrder(userId, "Lan", 1, "", cart, "127.0.0.1").execute().getData().getOrderId();
    }

    private JsonObject serverOrder(String id) {
        // Returns the live JsonObject from the server's data, so addProperty on it changes what
        // the server answers next; null when no order has that id.
        for (JsonElement o : server.data().getAsJsonArray("orders")) {
            if (o.getAsJsonObject().get("order_id").getAsString().equals(id)) return o.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void myTabSendsGuestToLoginAndOpensEntriesOnceLoggedIn() {
        SessionManager.logout(); // the memory cache outlives a test
        myTab();
        assertEquals(View.VISIBLE, my.findViewById(R.id.id_login_register_bt).getVisibility());
        assertEquals(View.GONE, my.findViewById(R.id.id_setting).getVisibility());
        // As a guest, the order and favourite entries and the login area each start LoginActivity,
        // and the order entry also shows the please_login toast.
        my.findViewById(R.id.id_my_order).performClick();
        assertEquals(main.getString(R.string.please_login), AccountTest.toast());
        started(main, LoginActivity.class);
        my.findViewById(R.id.id_my_collect).performClick();
        started(main, LoginActivity.class);
        my.findViewById(R.id.id_login).performClick();
        started(main, LoginActivity.class);

        // Logging in updates the My tab that is already shown, with no need to reopen it.
        login();
        assertEquals("Lan", text(my, R.id.id_my_user_name));
        assertEquals(View.GONE, my.findViewById(R.id.id_login_register_bt).getVisibility());
        // The four order entries open MyOrderActivity with my_order_items 0 to 3 in this order.
        int[] ids = {R.id.id_my_order, R.id.id_wait_pay, R.id.id_wait_take_goods, R.id.id_completed};
        for (int i = 0; i < ids.length; i++) {
            my.findViewById(ids[i]).performClick();
            assertEquals(i, started(main, MyOrderActivity.class).getIntExtra("my_order_items", 0));
        }
        // ids and screens pair by index, so both arrays must keep the same length and order.
        ids = new int[]{R.id.id_setting, R.id.id_my_after_sale, R.id.id_my_preference, R.id.id_my_collect,
                R.id.id_address_manage, R.id.id_real_name_certain, R.id.id_about_kergou, R.id.id_help_illustrate};
        Class<?>[] screens = {SettingsActivity.class, MyAfterSaleServiceActivity.class, MyPreferentialActivity.class,
                MyCollectionActivity.class, AddressActivity.class, UserAuthorize.class, AboutKergouActivity.class,
                HelpIllustrateActivity.class};
        for (int i = 0; i < ids.length; i++) {
            my.findViewById(ids[i]).performClick();
            started(main, screens[i]);
        }

        // The service phone asks first: its dialog shows the number, and only confirming starts
        // ACTION_CALL with tel: followed by that number.
        my.findViewById(R.id.id_service_phone).performClick();
        assertEquals(main.getString(R.string.mine_service_number),
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txt_dialog_main_content_text));
        confirmDialog();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + main.getString(R.string.mine_service_number), call.getDataString());
    }

    @Test
    public void myTabLeftForHomeIsNotRedrawnByALoginButIsOnceShownAgain() {
        SessionManager.logout();
        myTab();
        // Keeps the view built while logged out; the login below happens while home is shown.
        View left = my;
        main.findViewById(R.id.id_radio_mian).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        login();
        // The hidden tab still shows the login button, so the login did not redraw it while it was
        // left.
        assertEquals(View.VISIBLE, left.findViewById(R.id.id_login_register_bt).getVisibility());
        // Logging out again returns to guest state before the tab is shown, so the name seen
        // afterwards can only come from the next login.
        SessionManager.logout();
        main.findViewById(R.id.id_radio_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment's view is fetched again because showing the tab may have rebuilt it.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) my = f.getView();
        }
        login();
        assertEquals("Lan", text(my, R.id.id_my_user_name));
    }

    @Test
    public void settingsShowAccountVersionCacheAndLogOut() throws Exception {
        // Logging in before myTab means the tab is built for a logged-in user.
        login();
        myTab();
        SettingsActivity s = open(main, my, R.id.id_setting, SettingsActivity.class);
        assertEquals(PHONE, text(s.getWindow().getDecorView(), R.id.id_bind_phone_number));
        String version = s.getPackageManager().getPackageInfo(s.getPackageName(), 0).versionName;
        // The settings row puts V before versionName, while the version screen shows it without
        // the V.
        assertEquals("V" + version, text(s.getWindow().getDecorView(), R.id.id_edition_number));
        assertEquals(View.VISIBLE, s.findViewById(R.id.id_change_password).getVisibility());
        EditonInformationActivity e = open(s, s.getWindow().getDecorView(), R.id.id_editon_information,
                EditonInformationActivity.class);
        assertEquals(version, text(e.getWindow().getDecorView(), R.id.id_kergou_version));
        s.findViewById(R.id.id_change_password).performClick();
        started(s, ChangePasswordActivity.class);
        s.findViewById(R.id.id_personal_data).performClick();
        started(s, PersonalDataActivity.class);
        s.findViewById(R.id.id_service_article).performClick();
        started(s, ServiceArticleActivity.class);

        // A 2048-byte file in the cache dir gives the size label something to count; a new
        // SettingsActivity is built so the size is read again.
        File junk = new File(s.getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[2048]);
        }
        s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(text(s.getWindow().getDecorView(), R.id.id_cache_size).endsWith("KB"));
        String before = text(s.getWindow().getDecorView(), R.id.id_cache_size);
        // Cleaning must delete the file and change the label; the new value itself is not checked.
        s.findViewById(R.id.id_clean_cache).performClick();
        assertFalse(junk.exists());
        assertFalse(before.equals(text(s.getWindow().getDecorView(), R.id.id_cache_size)));

        // Logging out finishes settings, ends the session and puts the My tab, which is still
        // shown, back into guest state.
        s.findViewById(R.id.exit_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(s.isFinishing());
        assertFalse(SessionManager.isLoggedIn());
        assertEquals(View.VISIBLE, my.findViewById(R.id.id_login_register_bt).getVisibility());
        // A settings screen built after logout hides change password and sends personal data to
        // login.
        s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(View.GONE, s.findViewById(R.id.id_change_password).getVisibility());
        s.findViewById(R.id.id_personal_data).performClick();
        started(s, LoginActivity.class);
    }

    @Test
    public void aboutHelpAndCouponsShowTheirPages() {
        myTab();
        Activity about = open(main, my, R.id.id_about_kergou, AboutKergouActivity.class);
        Activity help = open(main, my, R.id.id_help_illustrate, HelpIllustrateActivity.class);
        // Both pages load fixed paths under the configured server URL.
        assertEquals(ServerConfig.getServerUrl() + "/app/about",
                shadowOf((WebView) about.findViewById(R.id.id_about_kergou)).getLastLoadedUrl());
        assertEquals(ServerConfig.getServerUrl() + "/app/help",
                shadowOf((WebView) help.findViewById(R.id.id_help_illustrate_wv)).getLastLoadedUrl());
        Activity coupons = open(main, my, R.id.id_my_preference, MyPreferentialActivity.class);
        assertEquals(20, ((ListView) coupons.findViewById(R.id.id_mypreference_lv)).getAdapter().getCount());
    }

    @Test
    public void ordersFilterByTabPayAndCancelWithReason() {
        // login() returns the server's answer, and its user id is needed to place orders.
        int user = login().getData().getUserId();
        String pending = placeOrder(user);
        myTab();
        MyOrderActivity a = open(main, my, R.id.id_wait_pay, MyOrderActivity.class);
        ListView list = (ListView) a.findViewById(R.id.id_order_list);
        // Two orders await payment, the one just placed and one already in the server data; the
        // new one is row 0.
        waitFor(() -> list.getAdapter().getCount() == 2);
        View row = row(list, 0);
        assertEquals(pending, text(row, R.id.id_my_Order_number));
        assertEquals("待付款", text(row, R.id.id_my_order_state));
        // The order total shows with ¥ and one decimal, and the pay screen receives "79.0" as
        // pay_price.
        assertEquals("¥79.0", text(row, R.id.id_myorder_in_all));
        row.findViewById(R.id.id_immediately_pay).performClick();
        Intent pay = started(a, PaySelectActivity.class);
        assertEquals(pending, pay.getStringExtra("order_id"));
        assertEquals("79.0", pay.getStringExtra("pay_price"));

        a.findViewById(R.id.id_whole_order).performClick();
        // Each tab click reloads: all orders give 3, awaiting goods gives 1, and awaiting payment
        // gives 2 again with the new order first.
        waitFor(() -> list.getAdapter().getCount() == 3);
        a.findViewById(R.id.id_wait_take_goods).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1 && "待收货".equals(text(row(list, 0), R.id.id_my_order_state)));
        a.findViewById(R.id.id_wait_pay).performClick();
        waitFor(() -> list.getAdapter().getCount() == 2 && pending.equals(text(row(list, 0), R.id.id_my_Order_number)));

        // Cancelling shows a reason dialog; choice 2 is sent as remark, the server sets the
        // order's status to -1, and the order leaves this tab.
        row(list, 0).findViewById(R.id.id_quit_order).performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.quit_order_reason), text(reasons.getWindow().getDecorView(), R.id.id_title));
        ListView choices = (ListView) reasons.findViewById(R.id.id_listview);
        String reason = a.getResources().getStringArray(R.array.cancel_order_problem)[2];
        // The reason list receives position and id 2 with no view.
        choices.performItemClick(null, 2, 2);
        waitFor(() -> a.getString(R.string.cancel_order_ok).equals(AccountTest.toast()));
        assertEquals(reason, server.lastForm("app/orderCancel").get("remark"));
        assertEquals(-1, serverOrder(pending).get("status").getAsInt());
        waitFor(() -> list.getAdapter().getCount() == 1);

        // A row drawn for an order awaiting payment, reused for a cancelled (-3) one, hides pay and cancel.
        serverOrder(pending).addProperty("status", -3);
        // Reloading all orders makes the list hold the order with its changed status.
        a.findViewById(R.id.id_whole_order).performClick();
        waitFor(() -> list.getAdapter().getCount() == 3);
        // Passing row(list, 1) as convertView makes the adapter rebind a row built for position 1
        // to position 0, so its state text and both buttons must follow position 0.
        View reused = list.getAdapter().getView(0, row(list, 1), list);
        assertEquals("已取消", text(reused, R.id.id_my_order_state));
        assertEquals(View.GONE, reused.findViewById(R.id.id_immediately_pay).getVisibility());
        assertEquals(View.GONE, reused.findViewById(R.id.id_quit_order).getVisibility());
    }

    @Test
    public void webPaymentOpensFromAnOrderAwaitingPaymentAndItsPageLeadsBack() {
        login();
        myTab();
        MyOrderActivity orders = open(main, my, R.id.id_wait_pay, MyOrderActivity.class);
        ListView list = (ListView) orders.findViewById(R.id.id_order_list);
        // Only the order already in the server data awaits payment here.
        waitFor(() -> list.getAdapter().getCount() == 1);
        // Each screen opens from the previous one's button, so the order id flows through the
        // Intents to the payment page.
        PaySelectActivity s = open(orders, row(list, 0), R.id.id_immediately_pay, PaySelectActivity.class);
        AlipayWebActivity w = open(s, s.getWindow().getDecorView(), R.id.id_pay_ali, AlipayWebActivity.class);
        WebView web = w.findViewById(R.id.id_web_view);
        String url = server.url() + "/app/pay?order_id=20261210000002";
        // The page loads only after the server answers, so the test waits on the loaded URL.
        waitFor(() -> url.equals(shadowOf(web).getLastLoadedUrl()));
        // Back on the loaded payment page must leave the screen open, while a link to the order
        // list opens MyOrderActivity and finishes it.
        back(w);
        assertFalse(w.isFinishing());
        shadowOf(web).getWebViewClient().onPageStarted(web, "exampleapp://orderlist", null);
        started(w, MyOrderActivity.class);
        assertTrue(w.isFinishing());

        // An order the server won't take payment for loads no page, and back leaves the blank screen.
        AlipayWebActivity refused = Robolectric.buildActivity(AlipayWebActivity.class,
                new Intent().putExtra("order_id", "20261201000001")).setup().get();
        // The wait makes sure the payment request was sent before back is pressed.
        waitFor(() -> "20261201000001".equals(server.lastForm("app/nationalPayment").get("order_id")));
        back(refused);
        assertTrue(refused.isFinishing());
    }

    static void back(Activity a) {
        // Both halves are needed because Activity starts tracking back on key down and calls
        // onBackPressed only on the matching key up.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void ordersPageByTenAndRefreshToFirstPage() {
        int user = login().getData().getUserId();
        // Eleven new orders and the two already on the server make 13: a full page of 10 and a
        // second page of 3.
        for (int i = 0; i < 11; i++) placeOrder(user);
        myTab();
        MyOrderActivity a = open(main, my, R.id.id_my_order, MyOrderActivity.class);
        ListView list = (ListView) a.findViewById(R.id.id_order_list);
        waitFor(() -> list.getAdapter().getCount() == 10);
        assertTrue(a.canLoadMore(list));
        // The first load-more fails while the server is down; the retry must still fetch page 2,
        // giving 13.
        offline(() -> { a.onLoadMoreStarted(list); return null; });
        a.onLoadMoreStarted(list);
        waitFor(() -> list.getAdapter().getCount() == 13);
        // Row 12 is the oldest order, one already in the server data.
        assertEquals("20261201000001", text(row(list, 12), R.id.id_my_Order_number));
        assertFalse(a.canLoadMore(list));
        // A refresh reloads only the first page.
        a.onRefreshStarted(list);
        waitFor(() -> list.getAdapter().getCount() == 10);
        a.onLoadMoreStarted(list);
        waitFor(() -> list.getAdapter().getCount() == 13);
        // Cancelling from row 0 reloads from the first page, so the 12 remaining orders show as
        // 10.
        row(list, 0).findViewById(R.id.id_quit_order).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.id_listview)).performItemClick(null, 2, 2);
        waitFor(() -> list.getAdapter().getCount() == 10);
    }

    @Test
    public void ordersKeepTheirRowsWhenALaterPageComesBackEmpty() {
        int user = login().getData().getUserId();
        String paid = placeOrder(user);
        // Ten new orders and the one already awaiting payment make 11, so the first page is full
        // at 10.
        for (int i = 0; i < 9; i++) placeOrder(user);
        myTab();
        MyOrderActivity a = open(main, my, R.id.id_wait_pay, MyOrderActivity.class);
        ListView list = (ListView) a.findViewById(R.id.id_order_list);
        waitFor(() -> list.getAdapter().getCount() == 10);
        serverOrder(paid).addProperty("status", 20); // paid elsewhere, so page 2 comes back empty
        // The count stays 10 whatever happens, so the wait is on the adapter's change notice
        // instead.
        boolean[] changed = changed(list);
        a.onLoadMoreStarted(list);
        waitFor(() -> changed[0]);
        // An empty later page must neither hide the list nor drop the rows already shown.
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(10, list.getAdapter().getCount());
    }

    @Test
    public void orderDetailsShowStateConsigneeGoodsAndAmounts() {
        login();
        // A freight of 12 is set on the order awaiting goods before the lists load.
        serverOrder("20261201000001").addProperty("express_price", 12);
        myTab();
        MyOrderActivity orders = open(main, my, R.id.id_my_order, MyOrderActivity.class);
        ListView list = (ListView) orders.findViewById(R.id.id_order_list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // Row 1 is that order; tapping its inner goods list opens the details of the whole order.
        ListView goods = (ListView) row(list, 1).findViewById(R.id.id_myorder_goods_items_lv);
        goods.performItemClick(null, 0, 0);
        Intent i = started(orders, OrderDetailsActivity.class);
        assertEquals("20261201000001", i.getStringExtra("order_id"));
        OrderDetailsActivity d = Robolectric.buildActivity(OrderDetailsActivity.class, i).setup().get();
        View v = d.getWindow().getDecorView();
        waitFor(() -> "20261201000001".equals(text(v, R.id.id_order_number)));
        assertEquals("待收货", text(v, R.id.id_order_state));
        assertEquals("web", text(v, R.id.id_pay_way));
        assertEquals("Lan", text(v, R.id.id_take_goods_username));
        assertEquals(PHONE, text(v, R.id.id_take_goods_phonenumber));
        assertTrue(text(v, R.id.id_deliver_number).endsWith("CE1000001"));
        ListView lines = (ListView) d.findViewById(R.id.id_order_info_goods_items_lv);
        assertEquals(2, lines.getAdapter().getCount());
        // Amounts carry one decimal: freight with +¥, discount with -¥, and the paid total with ¥.
        assertEquals("+¥12.0", text(v, R.id.id_goods_freight));
        assertEquals("-¥0.0", text(v, R.id.id_favorable_price));
        assertEquals("¥238.0", text(v, R.id.id_reality_pay));
        lines.performItemClick(null, 1, 1);
        // Goods row 1 of the details opens goods 14.
        assertEquals(14, started(d, GoodsInfoActivity.class).getIntExtra("shoping_id", 0));
        Activity deliver = open(d, v, R.id.id_lookover_deliver, DeliverInformationActivity.class);
        // The delivery screen draws three entries in each column; idle lets layout run so that the
        // third state sits below the second.
        assertEquals(3, ((android.view.ViewGroup) deliver.findViewById(R.id.id_contain_left)).getChildCount());
        android.view.ViewGroup states = deliver.findViewById(R.id.id_contain_right);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, states.getChildCount());
        assertTrue(states.getChildAt(2).getTop() > states.getChildAt(1).getTop());

        SessionManager.logout(); // screens restored after the app was killed find no cached user
        // With no user cached, setting up the order list must not throw.
        Robolectric.buildActivity(MyOrderActivity.class).setup();
        Intent other = new Intent(i).putExtra("order_id", "20261210000002");
        View w = Robolectric.buildActivity(OrderDetailsActivity.class, other).setup().get().getWindow().getDecorView();
        waitFor(() -> "20261210000002".equals(text(w, R.id.id_order_number)));
        // Loading a second details screen must not overwrite the views of the first.
        assertEquals("20261201000001", text(v, R.id.id_order_number));
    }

    @Test
    public void afterSaleListsReturnOrders() {
        login();
        myTab();
        MyAfterSaleServiceActivity a = open(main, my, R.id.id_my_after_sale, MyAfterSaleServiceActivity.class);
        ListView list = (ListView) a.findViewById(R.id.id_after_sale_goods_list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertFalse("one page holds every return", a.canLoadMore(list));
        View row = row(list, 0);
        assertEquals("R20261205000001", text(row, R.id.id_myorder_number));
        assertEquals("20261201000001", text(row, R.id.id_return_goods_order_number));
        assertEquals("Rhein vitamin C", text(row, R.id.id_myorder_goods_illustrate));
        assertEquals("退款处理中", text(row, R.id.id_myorder_state));
        // The first request asks for page "1".
        assertEquals("1", server.lastForm("app/returnOrder").get("page"));
    }

    @Test
    public void afterSalePagesByTenRetriesAFailedPageAndReloadsFromTheFirst() {
        login();
        JsonArray returns = server.data().getAsJsonArray("returns");
        // Eleven copies of the first return make 12: a page of 10 and a page of 2.
        for (int i = 0; i < 11; i++) returns.add(returns.get(0).deepCopy());
        myTab();
        // Opened while the server is down, the first load fails and there is nothing to load more
        // from.
        MyAfterSaleServiceActivity a = offline(() -> open(main, my, R.id.id_my_after_sale, MyAfterSaleServiceActivity.class));
        ListView list = (ListView) a.findViewById(R.id.id_after_sale_goods_list);
        assertFalse(a.canLoadMore(list));
        DragRefreshPullLoadView refresh = (DragRefreshPullLoadView) a.findViewById(R.id.id_my_aftersale_refresh_view);
        // A refresh with the server up then fetches the first page.
        refresh.triggerRefresh();
        waitFor(() -> list.getAdapter().getCount() == 10);
        assertTrue(a.canLoadMore(list));
        // A failed load-more is retried and must still bring the last 2.
        offline(() -> { a.onLoadMoreStarted(list); return null; });
        a.onLoadMoreStarted(list);
        waitFor(() -> list.getAdapter().getCount() == 12);
        assertFalse(a.canLoadMore(list));
        // Posting RETURN_ORDER_LIST reloads the list from the first page.
        EventBus.getInstance().post(EventType.RETURN_ORDER_LIST);
        waitFor(() -> list.getAdapter().getCount() == 10);
        for (int i = 0; i < 2; i++) server.data().getAsJsonArray("returns").remove(0); // closed elsewhere: page 2 empty
        // Ten returns remain, so the count stays 10 and the wait is on the change notice.
        boolean[] changed = changed(list);
        a.onLoadMoreStarted(list);
        waitFor(() -> changed[0]);
        assertEquals(View.VISIBLE, list.getVisibility());
        // A refresh that fails must bring the header back to NORMAL rather than leave it
        // refreshing.
        offline(() -> { refresh.triggerRefresh(); return null; });
        assertEquals(DragRefreshPullLoadView.RefreshState.NORMAL, refresh.getHeaderState());
    }

    @Test
    public void favouritesAddToBagAndRemove() {
        int user = login().getData().getUserId();
        // Favourites are added through the API before the screen opens; the second one, with 104,
        // is the one added to the cart below.
        ShopApi.addFavorite(user, 1, 101).execute();
        ShopApi.addFavorite(user, 4, 104).execute();
        List<Object> cartEvents = new ArrayList<>();
        // Records every COLLECTION_ADD_GOODS event; the observer stays registered after the test.
        Observer cart = (type, data) -> cartEvents.add(type);
        EventBus.getInstance().register(EventType.COLLECTION_ADD_GOODS, cart);
        myTab();
        MyCollectionActivity a = open(main, my, R.id.id_my_collect, MyCollectionActivity.class);
        ListView list = (ListView) a.findViewById(R.id.id_mycollection_goods_list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("Sakura face cream", text(row(list, 0), R.id.id_mycollection_goods_illustrate));

        // Adding row 1 to the bag posts one event, shows add_ok, sends sku_id 104 and leaves one
        // item in the cart.
        row(list, 1).findViewById(R.id.id_mycollection_add_shoping_bag).performClick();
        waitFor(() -> cartEvents.size() == 1);
        assertEquals(a.getString(R.string.add_ok), AccountTest.toast());
        assertEquals("104", server.lastForm("order/cartAdd").get("sku_id"));
        assertEquals(1, ShopApi.getCartList(user, "").execute().getData().getCartCount());

        // Each pass long-clicks row 0, confirms, and waits for one row fewer, first 1 and then 0;
        // n gives the lambda an effectively final copy of left.
        for (int left = 1; left >= 0; left--) {
            list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
            confirmDialog();
            int n = left;
            waitFor(() -> list.getAdapter().getCount() == n);
        }
        assertEquals(0, ShopApi.getFavorites(user).execute().getData().getChildrenData().getCollectionInfo().size());
        // With no favourites left, the list is hidden.
        assertEquals(View.GONE, list.getVisibility());
        // Main is moved to the My tab first, so a current item of 0 afterwards must come from the
        // go-shopping tap.
        main.findViewById(R.id.id_radio_my).performClick();
        a.findViewById(R.id.id_go_shoping).performClick();
        started(a, MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // The tap starts MainActivity and moves the existing main screen's pager to page 0, home.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.main_view_page)).getCurrentItem());
    }
}
