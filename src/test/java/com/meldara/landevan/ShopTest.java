/*
 * Checks goods detail, the bag screen and cart tab, checkout and payment by driving the real
 * activities and comparing them with the shop server's tables. Every test starts as a guest with
 * session id guest7 and becomes a member only after login(). Cart rows are often added straight
 * through ShopApi before a screen opens. Helpers open activities, wait for the next started intent
 * and read server tables through rows, while idle and waitFor advance the main looper so that
 * async loads and clicks settle. PayService's paid flag is static and is cleared after each test.
 */
package com.meldara.landevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.landevan.lib.actions.PrefsHelper;
import com.landevan.lib.actions.SessionManager;
import com.landevan.lib.api.ShopApi;
import com.landevan.lib.api.UserOrderApi;
import com.landevan.lib.model.AddressListResult;
import com.landevan.lib.model.OrderResult;
import com.meldara.landevan.activity.AddressActivity;
import com.meldara.landevan.activity.ClosingAccountActivity;
import com.meldara.landevan.activity.GoodsInfoActivity;
import com.meldara.landevan.activity.LoginActivity;
import com.meldara.landevan.activity.MainActivity;
import com.meldara.landevan.activity.MyOrderActivity;
import com.meldara.landevan.activity.NewBuildAddressActivity;
import com.meldara.landevan.activity.PaymentSuccessActivity;
import com.meldara.landevan.activity.ShopingbagsActivity;
import com.meldara.landevan.fragment.ShopingbagsFragment;
import com.meldara.landevan.pay.AlipayActivity;
import com.meldara.landevan.pay.PaySelectActivity;
import com.meldara.landevan.widget.zoomview.HorizontalListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import paystub.PayService;

/** Issues 6 and 7: goods detail, bag, checkout and payment against the shop server. */
public class ShopTest extends ServerTest {

    /**
     * Superclass befores run first, so this runs on a freshly reset server. Logging out and fixing
     * the session id make guest cart rows land under a known owner.
     */
    @Before
    public void guest() {
        SessionManager.logout();
        PrefsHelper.getPreferences().edit().putString("ssion_id", "guest7").commit();
    }

    @After
    public void unpaid() {
        PayService.setPaid(false);
    }

    /**
     * Looks up from the decor view, so both overloads search the same way.
     */
    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private Intent started(Activity a, Class<?> target) {
        // A one-element array lets the lambda hand back the intent it polled.
        // getNextStartedActivity consumes each intent, so successive calls see successive starts.
        Intent[] i = new Intent[1];
        waitFor(() -> (i[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(target.getName(), i[0].getComponent().getClassName());
        return i[0];
    }

    private static <T extends Activity> T open(Class<T> type, Intent i) {
        return Robolectric.buildActivity(type, i).setup().get();
    }

    private GoodsInfoActivity goods(int id) {
        GoodsInfoActivity a = open(GoodsInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                GoodsInfoActivity.class).putExtra("shoping_id", id));
        // The title being filled in marks the goods load as finished.
        waitFor(() -> text(a, R.id.goods_info).length() > 0);
        return a;
    }

    private static List<JsonObject> rows(String table) {
        List<JsonObject> l = new ArrayList<>();
        // Reads the live server table, so rows written by the app are visible without an API call.
        for (JsonElement e : server.data().getAsJsonArray(table)) l.add(e.getAsJsonObject());
        return l;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void goodsDetailShowsGalleryPriceThumbnailsTabsAndQuantity() {
        GoodsInfoActivity a = goods(9);
        assertEquals("Sakura eye cream", text(a, R.id.goods_info));
        // Goods 9 costs 169, and its old price of 199 is shown struck through.
        assertEquals("¥ 169.0", text(a, R.id.id_goods_price));
        TextView old = a.findViewById(R.id.id_goods_oprice);
        assertEquals("¥ 199.0", old.getText().toString());
        assertTrue((old.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(2, ((HorizontalListView) a.findViewById(R.id.id_select_img)).getAdapter().getCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.id_add_bags).getVisibility());
        TabWidget tabs = a.findViewById(android.R.id.tabs);
        // Tab 1 must start at or after tab 0's right edge, meaning the tabs do not overlap.
        assertTrue(tabs.getChildTabViewAt(1).getLeft() >= tabs.getChildTabViewAt(0).getRight());
        tabs.getChildTabViewAt(1).performClick();
        idle();
        assertEquals("Gentle skin care.", text(a, R.id.id_picture_text_info_tv));
        tabs.getChildTabViewAt(0).performClick();
        idle();
        // The first tab loads this goods id's description page from the server.
        assertEquals(server.url() + "/goods/AppItemDesc?goods_id=9",
                shadowOf((WebView) a.findViewById(R.id.id_webview)).getLastLoadedUrl());
        tabs.getChildTabViewAt(2).performClick();
        idle();
        ImageView question = a.findViewById(R.id.id_common_question_iv);
        // The question image counts as loaded once its bitmap has been decoded from bytes.
        waitFor(() -> question.isShown() && shadowOf(((BitmapDrawable) question.getDrawable()).getBitmap()).getCreatedFromBytes() != null);

        // Quantity stays within 1..10: subtracting at 1 keeps 1, twelve adds stop at 10, and one
        // subtract then gives 9.
        a.findViewById(R.id.id_select_subtract).performClick();
        assertEquals("1", text(a, R.id.id_select_num));
        for (int i = 0; i < 12; i++) a.findViewById(R.id.id_select_add).performClick();
        assertEquals("10", text(a, R.id.id_select_num));
        a.findViewById(R.id.id_select_subtract).performClick();
        assertEquals("9", text(a, R.id.id_select_num));

        ScrollView scroll = a.findViewById(R.id.id_parent_scroll);
        // Scrolling far down makes the back-to-top button visible.
        scroll.scrollTo(0, 5000);
        assertEquals(View.VISIBLE, a.findViewById(R.id.go_top_btn).getVisibility());
        a.findViewById(R.id.go_top_btn).performClick();
        // Sixty steps of 20 ms give the smooth scroll 1.2 s of clock time, and computeScroll
        // advances it each step until it reaches the top.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            scroll.computeScroll();
        }
        assertEquals(0, scroll.getScrollY());

        a.findViewById(R.id.id_shoping_bag).performClick();
        // The bag icon opens MainActivity rather than a separate bag screen.
        started(a, MainActivity.class);

        GoodsInfoActivity soldOut = goods(3);
        // Goods 3 is sold out, so both buy buttons are hidden and the sold-out notice shows.
        assertEquals(View.GONE, soldOut.findViewById(R.id.id_add_bags).getVisibility());
        assertEquals(View.GONE, soldOut.findViewById(R.id.id_buy_now).getVisibility());
        assertEquals(View.VISIBLE, soldOut.findViewById(R.id.id_null_goods).getVisibility());
    }

    @Test
    public void goodsThatIsGoneEndsTheLoadingWithAToast() {
        GoodsInfoActivity a = open(GoodsInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                GoodsInfoActivity.class).putExtra("shoping_id", 999));
        // An unknown goods id ends in the network-failure toast, and the loading dialog must be
        // closed rather than left showing.
        waitFor(() -> ShadowToast.showedToast(a.getString(R.string.internet_failure)));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void favouriteIsStoredAndConfirmed() {
        int uid = login().getData().getUserId();
        GoodsInfoActivity a = goods(1);
        a.findViewById(R.id.id_collect_img).performClick();
        waitFor(() -> ShadowToast.showedToast(a.getString(R.string.collection_success)));
        // Exactly one favourite row exists for this user and goods.
        assertEquals(1, rows("favorites").stream().filter(f -> f.get("user_id").getAsInt() == uid
                && f.get("goods_id").getAsInt() == 1).count());
        // Adding the same favourite again answers status 1, and removing goods that was never
        // favoured answers -1.
        assertEquals(1, ShopApi.addFavorite(uid, 1, 0).execute().getData().getmDataStatus());
        assertEquals(-1, ShopApi.removeFavorite(uid, 999).execute().getData().getmDataStatus());
    }

    @Test
    public void addToBagAsGuestThenAsMemberUpdatesTheBadge() {
        GoodsInfoActivity a = goods(1);
        TextView badge = a.findViewById(R.id.id_shopingcart_goods_num);
        // A guest starts with an empty bag, so the badge is hidden.
        assertEquals(View.GONE, badge.getVisibility());
        a.findViewById(R.id.id_add_bags).performClick();
        waitFor(() -> badge.getVisibility() == View.VISIBLE && "1".equals(badge.getText().toString()));
        // The guest's row is stored with owner sguest7, tied to the session id set in guest().
        assertEquals("sguest7", rows("cart").get(0).get("owner").getAsString());

        login();
        GoodsInfoActivity b = goods(2);
        TextView memberBadge = b.findViewById(R.id.id_shopingcart_goods_num);
        // After login the badge already counts 1 before anything is added on this screen.
        waitFor(() -> "1".equals(memberBadge.getText().toString()));
        b.findViewById(R.id.id_select_add).performClick();
        b.findViewById(R.id.id_add_bags).performClick();
        // One add makes the quantity 2, so the badge goes from 1 to 3.
        waitFor(() -> "3".equals(memberBadge.getText().toString()));
        JsonObject row = rows("cart").get(1);
        assertEquals("u1", row.get("owner").getAsString());
        assertEquals(2, row.get("amount").getAsInt());
    }

    @Test
    public void buyNowAsksForLoginThenOpensCheckoutWithTheNewRow() {
        GoodsInfoActivity a = goods(1);
        a.findViewById(R.id.id_buy_now).performClick();
        // A guest's buy-now goes to login and leaves the cart untouched.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(rows("cart").isEmpty());

        login();
        GoodsInfoActivity b = goods(1);
        b.findViewById(R.id.id_buy_now).performClick();
        Intent checkout = started(b, ClosingAccountActivity.class);
        JsonObject row = rows("cart").get(0);
        // Buy-now marks its new row with one = 1 and hands that row's cid to checkout.
        assertEquals(1, row.get("one").getAsInt());
        assertEquals(row.get("cid").getAsString(), checkout.getStringExtra("shangping_cart_id"));
    }

    private View cartTab(MainActivity main) {
        // The radio button creates or shows the cart fragment, and idle lets that transaction
        // commit before the fragment search.
        main.findViewById(R.id.id_radio_shopingbags).performClick();
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShopingbagsFragment) return f.getView();
        }
        throw new AssertionError("no cart tab");
    }

    /** Ticks select-all, whatever rows an earlier cart left ticked. */
    private static void selectAll(View cart) {
        CheckBox all = cart.findViewById(R.id.id_shoping_cart_in_all_cb);
        all.setChecked(false);
        all.performClick();
    }

    @Test
    public void cartTabTotalsPlusMinusDeleteAndMoveToFavourites() {
        int uid = login().getData().getUserId();
        // Three rows, goods 1 x1, goods 4 x2 and goods 8 x1, so the checkout count reads 4.
        ShopApi.addToCart(101, 1, 1, uid, null, 0).execute();
        ShopApi.addToCart(104, 4, 2, uid, null, 0).execute();
        ShopApi.addToCart(108, 8, 1, uid, null, 0).execute();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View cart = cartTab(main);
        ListView list = cart.findViewById(R.id.id_shoping_cart_list);
        // Waits for at least two rows to be laid out, because the steps below click child views 0
        // and 1.
        waitFor(() -> list.getAdapter().getCount() == 3 && list.getChildCount() >= 2);
        selectAll(cart);
        // Unit prices follow from the steps below: 128, 59 and 29, so 128 + 2*59 + 29 = 275.
        assertEquals("¥275", text(cart, R.id.id_shoppingcart_in_all));
        assertEquals(main.getString(R.string.closing_account) + "(4)", text(cart, R.id.id_close_account));

        list.getChildAt(0).findViewById(R.id.id_add_btn).performClick();
        // Row 0 goes to quantity 2, so 275 + 128 = 403.
        waitFor(() -> "¥403".equals(text(cart, R.id.id_shoppingcart_in_all))
                && "2".equals(text(list.getChildAt(0), R.id.id_goods_number)));
        list.getChildAt(1).findViewById(R.id.id_reduce_btn).performClick();
        // Row 1 drops from 2 to 1, so 403 - 59 = 344, and the server row follows.
        waitFor(() -> "¥344".equals(text(cart, R.id.id_shoppingcart_in_all)));
        assertEquals(1, rows("cart").get(1).get("amount").getAsInt());

        list.getChildAt(0).findViewById(R.id.id_shoping_cart_goods_cb).performClick();
        // Unticking row 0 removes 2*128, so 344 - 256 = 88, and select-all unticks itself.
        waitFor(() -> "¥88".equals(text(cart, R.id.id_shoppingcart_in_all)));
        assertFalse(((CheckBox) cart.findViewById(R.id.id_shoping_cart_in_all_cb)).isChecked());

        list.getChildAt(1).findViewById(R.id.id_delete_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_standard_dialog_confirm).performClick();
        // Confirming the delete of goods 4 leaves two rows, and the total reads ¥0 until rows are
        // ticked again.
        waitFor(() -> list.getAdapter().getCount() == 2 && "¥0".equals(text(cart, R.id.id_shoppingcart_in_all)));
        assertEquals(2, rows("cart").size());
        selectAll(cart);
        list.getChildAt(0).findViewById(R.id.id_add_btn).performClick();
        waitFor(() -> "3".equals(text(list.getChildAt(0), R.id.id_goods_number)));
        // With both rows ticked and row 0 at quantity 3, the total is 3*128 + 29 = 413.
        assertEquals("¥413", text(cart, R.id.id_shoppingcart_in_all));

        // Long-pressing goods 8 opens a dialog whose cancel button moves the row into favourites.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_standard_dialog_cancel).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertTrue(rows("favorites").stream().anyMatch(f -> f.get("goods_id").getAsInt() == 8));

        list.performItemClick(list.getChildAt(0), 0, 0);
        // Tapping a row opens the goods detail for that row's goods id.
        assertEquals(1, started(main, GoodsInfoActivity.class).getIntExtra("shoping_id", 0));

        // Both views are kept before the delete, so the image's old position can be tapped after
        // the list empties.
        View last = list.getChildAt(0), image = last.findViewById(R.id.id_shopingcart_goods_image);
        last.findViewById(R.id.id_delete_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_standard_dialog_confirm).performClick();
        waitFor(() -> cart.findViewById(R.id.shopingcart_empty).getVisibility() == View.VISIBLE);
        float x = list.getLeft() + image.getLeft() + image.getWidth() / 2f;
        float y = list.getTop() + last.getTop() + image.getTop() + image.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        cart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        cart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A tap where the deleted row's image was must start no activity from the empty cart.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void scrolledCartRowsKeepTheirTicksAndALongPressOpensOnlyTheMenu() {
        int uid = login().getData().getUserId();
        // Seven goods with quantity 1 each, enough rows that scrolling by the list height recycles
        // row views.
        for (int g : new int[]{1, 2, 4, 5, 6, 7, 8}) ShopApi.addToCart(100 + g, g, 1, uid, null, 0).execute();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View cart = cartTab(main);
        ListView list = cart.findViewById(R.id.id_shoping_cart_list);
        waitFor(() -> list.getAdapter().getCount() == 7 && list.getChildCount() > 0);
        selectAll(cart);
        cart.findViewById(R.id.id_shoping_cart_in_all_cb).performClick(); // unticks every row
        list.getChildAt(0).findViewById(R.id.id_shoping_cart_goods_cb).performClick();
        // Only goods 1 is ticked, giving ¥128.
        assertEquals("¥128", text(cart, R.id.id_shoppingcart_in_all));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        list.scrollListBy(list.getHeight());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // The total is still 128 after scrolling, so recycled rows kept their own tick states.
        assertEquals("¥128", text(cart, R.id.id_shoppingcart_in_all));

        View row = list.getChildAt(0), image = row.findViewById(R.id.id_shopingcart_goods_image);
        float x = image.getLeft() + image.getWidth() / 2f, y = row.getTop() + image.getTop() + image.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // DOWN, then a second of looper time, then UP makes a long press on the first visible
        // row's image.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The long press shows the menu dialog and must not also fire the row's click.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void guestCartReloadsAfterLoginAndChecksOutDomesticGoodsApart() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View empty = cartTab(main);
        waitFor(() -> empty.findViewById(R.id.shopingcart_empty).getVisibility() == View.VISIBLE);
        assertTrue(empty.findViewById(R.id.id_shoping_cart_prompt).isShown());
        TextView prompt = empty.findViewById(R.id.id_shoping_cart_prompt);
        Spanned spans = (Spanned) prompt.getText();
        // The empty-cart prompt carries a clickable span over the login word.
        ClickableSpan login = spans.getSpans(0, spans.length(), ClickableSpan.class)[0];
        assertTrue(spans.subSequence(spans.getSpanStart(login), spans.getSpanEnd(login)).toString().contains(main.getString(R.string.login)));
        login.onClick(prompt);
        started(main, LoginActivity.class);
        empty.findViewById(R.id.id_cart_go_shoping).performClick();
        // Go-shopping switches MainActivity to the home tab.
        assertTrue(((RadioButton) main.findViewById(R.id.id_radio_mian)).isChecked());

        View cart = cartTab(main);
        waitFor(() -> cart.findViewById(R.id.shopingcart_empty).getVisibility() == View.VISIBLE);
        // Guest rows for goods 1 and 15 are added under session guest7 after the tab has already
        // shown empty.
        ShopApi.addToCart(101, 1, 1, 0, "guest7", 0).execute();
        ShopApi.addToCart(115, 15, 2, 0, "guest7", 0).execute();
        // Logging in while the tab is shown makes it reload with the guest's two rows.
        login();
        ListView list = cart.findViewById(R.id.id_shoping_cart_list);
        waitFor(() -> list.getAdapter().getCount() == 2 && list.getChildCount() == 2);
        assertFalse(cart.findViewById(R.id.id_shoping_cart_prompt).isShown());
        selectAll(cart);
        cart.findViewById(R.id.id_close_account).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        // Choosing domestic goods checks out only row 1, and the intent marks the checkout as not
        // foreign.
        choose.findViewById(R.id.dialog_cn_goods).performClick();
        choose.findViewById(R.id.txt_standard_dialog_confirm).performClick();
        Intent checkout = started(main, ClosingAccountActivity.class);
        assertEquals(rows("cart").get(1).get("cid").getAsString(), checkout.getStringExtra("shangping_cart_id"));
        assertFalse(checkout.getBooleanExtra("is_foreign_closing_account", true));
    }

    @Test
    public void cartTabLeftForHomeIsNotRedrawnByALoginButIsOnceShownAgain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View left = cartTab(main);
        waitFor(() -> left.findViewById(R.id.shopingcart_empty).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.id_radio_mian).performClick();
        idle();
        login();
        // The hidden tab is not redrawn by the login event, so its prompt is still visible.
        assertEquals(View.VISIBLE, left.findViewById(R.id.id_shoping_cart_prompt).getVisibility());
        SessionManager.logout();
        View cart = cartTab(main);
        // Shown again while logged out, the tab still prompts; the next login then hides the
        // prompt.
        assertEquals(View.VISIBLE, cart.findViewById(R.id.id_shoping_cart_prompt).getVisibility());
        login();
        assertEquals(View.GONE, cart.findViewById(R.id.id_shoping_cart_prompt).getVisibility());
    }

    @Test
    public void checkoutShowsRowsAndAddressPicksAnotherAndSubmits() {
        int uid = login().getData().getUserId();
        // Goods 1 x2 gives ¥256.0. The default address, Lan at 1 Garden Road, comes from the
        // server data, and Mei is added as a second address.
        String cid = ShopApi.addToCart(101, 1, 2, uid, null, 0).execute().getData().getCartId();
        UserOrderApi.addAddress(uid, "Mei", "Guangdong", "2", "Guangzhou", "201", "Tianhe", "20101", "9 Lake Street",
                "13900000000")
                .execute();
        ClosingAccountActivity c = open(ClosingAccountActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ClosingAccountActivity.class).putExtra("shangping_cart_id", cid));
        waitFor(() -> "Lan".equals(text(c, R.id.id_take_goods_username)) && "¥256.0".equals(text(c, R.id.id_should_price)));
        assertEquals("GuangdongGuangzhouTianhe1 Garden Road", text(c, R.id.id_take_goods_address));
        assertEquals(3, ((ListView) c.findViewById(R.id.id_order_information_list)).getAdapter().getCount());

        c.findViewById(R.id.id_default_information).performClick();
        Intent pick = started(c, AddressActivity.class);
        assertTrue(pick.getBooleanExtra("is_select", false));
        AddressActivity picker = open(AddressActivity.class, pick);
        ListView addresses = picker.findViewById(R.id.id_my_address);
        AddressListResult all = ShopApi.getAddresses(uid).execute();
        // The server's list order decides where Mei sits, so her index is looked up rather than
        // assumed.
        int mei = all.getData().getDataList().get(0).getConsignee().equals("Mei") ? 0 : 1;
        waitFor(() -> addresses.getAdapter().getCount() >= 2);
        // Item positions passed to performItemClick count header views too.
        int at = mei + addresses.getHeaderViewsCount();
        addresses.performItemClick(addresses.getAdapter().getView(at, null, addresses), at, at);
        waitFor(() -> "Mei".equals(text(c, R.id.id_take_goods_username)));

        ((TextView) c.findViewById(R.id.id_seller_words)).setText("Ring twice");
        c.findViewById(R.id.id_submit_order).performClick();
        Intent pay = started(c, PaySelectActivity.class);
        // The new order is the third row, after the two already in the server data.
        JsonObject order = rows("orders").get(2);
        assertEquals(order.get("order_id").getAsString(), pay.getStringExtra("order_id"));
        assertEquals("256.0", pay.getStringExtra("pay_price"));
        assertEquals("Ring twice", order.get("remark").getAsString());
        assertEquals(all.getData().getDataList().get(mei).getId(), order.get("addr_id").getAsInt());
        // Submitting removes the ordered row from the cart.
        assertTrue(rows("cart").isEmpty());
    }

    @Test
    public void checkoutWithoutAnAddressAddsOneThroughNewBuildAddress() {
        int uid = login().getData().getUserId();
        // After this call checkout finds no address to show and offers the new-address entry
        // instead.
        UserOrderApi.updateAddressStatus(uid, 1, 1).execute();
        String cid = ShopApi.addToCart(101, 1, 1, uid, null, 0).execute().getData().getCartId();
        ClosingAccountActivity c = open(ClosingAccountActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ClosingAccountActivity.class).putExtra("shangping_cart_id", cid));
        waitFor(() -> c.findViewById(R.id.new_build_address).getVisibility() == View.VISIBLE);
        c.findViewById(R.id.id_submit_order).performClick();
        // Submitting without an address only shows this toast.
        assertTrue(ShadowToast.showedToast(c.getString(R.string.no_build_goods_address)));
        c.findViewById(R.id.new_build_address).performClick();
        Intent build = started(c, NewBuildAddressActivity.class);
        assertTrue(build.getBooleanExtra("is_select", false));
        NewBuildAddressActivity n = open(NewBuildAddressActivity.class, build);
        ((TextView) n.findViewById(R.id.id_name)).setText("Mei");
        ((TextView) n.findViewById(R.id.id_phone_number)).setText("13900000000");
        ((TextView) n.findViewById(R.id.id_input_detailed_address)).setText("9 Lake Street");
        // Calls the region callback directly instead of driving the region wheels.
        n.onAddressSelected("Guangdong", "Guangzhou", "Tianhe", "2", "201", "20101");
        n.findViewById(R.id.action_preserve).performClick();
        // Saving in select mode hands the new address back to the waiting checkout.
        waitFor(() -> "Mei".equals(text(c, R.id.id_take_goods_username)));
        assertEquals("GuangdongGuangzhouTianhe9 Lake Street", text(c, R.id.id_take_goods_address));
    }

    @Test
    public void checkoutSubmittedBeforeItsRowsArriveAsksToRetry() {
        int uid = login().getData().getUserId();
        String cid = ShopApi.addToCart(101, 1, 1, uid, null, 0).execute().getData().getCartId();
        List<Runnable> held = new ArrayList<>();
        // Collects AsyncTask runnables instead of running them, so the screen opens with all its
        // loads held back.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        ClosingAccountActivity c = open(ClosingAccountActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ClosingAccountActivity.class).putExtra("shangping_cart_id", cid));
        ShadowPausedAsyncTask.overrideExecutor(null);
        // Only the first held task runs, which fills in the address; the rows' load never runs.
        held.get(0).run();
        waitFor(() -> "Lan".equals(text(c, R.id.id_take_goods_username)));
        c.findViewById(R.id.id_submit_order).performClick();
        // Submitting without rows gives the network-failure toast, and the order count stays at
        // the two already in the data.
        assertEquals(c.getString(R.string.internet_failure), AccountTest.toast());
        assertEquals(2, rows("orders").size());
    }

    @Test
    public void bagScreenListsTheMembersBag() {
        int uid = login().getData().getUserId();
        ShopApi.addToCart(104, 4, 2, uid, null, 0).execute();
        ShopingbagsActivity a = Robolectric.buildActivity(ShopingbagsActivity.class).setup().get();
        ListView list = a.findViewById(R.id.id_shoping_cart_list);
        // The member's bag holds one row: goods 4 with quantity 2.
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("Hanbit lipstick", text(list.getChildAt(0), R.id.id_myorder_goods_illustrate));
        assertEquals("2", text(list.getChildAt(0), R.id.id_goods_number));
        assertFalse(a.findViewById(R.id.id_shoping_cart_prompt).isShown());
    }

    @Test
    public void bagScreenAddBeforeTheCartTabsFirstLoadShowsTheNewAmountThere() {
        ShopApi.addToCart(101, 1, 1, 0, "guest7", 0).execute();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShopingbagsActivity bag = Robolectric.buildActivity(ShopingbagsActivity.class).setup().get();
        ListView rows = bag.findViewById(R.id.id_shoping_cart_list);
        waitFor(() -> rows.getChildCount() == 1);
        // This add happens before the cart tab has ever loaded, so the tab's first load must
        // already show 2.
        rows.getChildAt(0).findViewById(R.id.id_add_btn).performClick();
        ListView list = cartTab(main).findViewById(R.id.id_shoping_cart_list);
        waitFor(() -> list.getChildCount() == 1 && "2".equals(text(list.getChildAt(0), R.id.id_goods_number)));
    }

    /** Places an order for goods 1 as checkout does; returns the intent checkout opens PaySelectActivity with. */
    private Intent order() {
        int uid = login().getData().getUserId();
        String cid = ShopApi.addToCart(101, 1, 1, uid, null, 0).execute().getData().getCartId();
        // Saves the order directly for the new cart row, then builds the same extras that checkout
        // passes on.
        OrderResult o = UserOrderApi.saveOrder(uid, "Lan", 1, "", cid, "127.0.0.1").execute();
        return new Intent(RuntimeEnvironment.getApplication(), PaySelectActivity.class)
                .putExtra("pay_type", o.getData().getPayType()).putExtra("order_id", o.getData().getOrderId())
                .putExtra("pay_price", String.valueOf(o.getData().getTotalPrice()));
    }

    private PaymentSuccessActivity pay(Intent select) {
        PaySelectActivity s = open(PaySelectActivity.class, select);
        // The order holds one of goods 1, so the amount shown is 128.0.
        assertEquals(s.getString(R.string.pay_money) + "128.0", text(s, R.id.id_pay_money));
        s.findViewById(R.id.id_pay_ali).performClick();
        AlipayActivity ali = open(AlipayActivity.class, started(s, AlipayActivity.class));
        PaymentSuccessActivity done = open(PaymentSuccessActivity.class, started(ali, PaymentSuccessActivity.class));
        // The payment's result closes the payment-select screen under it, paid or not.
        shadowOf(s).receiveResult(shadowOf(s).getNextStartedActivityForResult().intent, shadowOf(ali).getResultCode(), null);
        // Both the pay screen and the select screen beneath it must be closing.
        assertTrue(ali.isFinishing() && s.isFinishing());
        return done;
    }

    @Test
    public void payFlowShowsUnpaidUnlessTheTestSetsThePaymentServicePaid() {
        Intent select = order();
        // PayService starts unpaid, so the result screen shows failure and ¥0.
        PaymentSuccessActivity unpaid = pay(select);
        assertEquals(unpaid.getString(R.string.payment_failure), text(unpaid, R.id.action_title));
        assertEquals("¥0", text(unpaid, R.id.id_pay_price));

        PayService.setPaid(true);
        // Paying the same order again after setting the flag shows success with the order total.
        PaymentSuccessActivity paid = pay(select);
        assertEquals(paid.getString(R.string.payment_success), text(paid, R.id.action_title));
        assertEquals("¥128.0", text(paid, R.id.id_pay_price));
        paid.findViewById(R.id.id_continue_shopping).performClick();
        // The two buttons lead back to MainActivity and on to the order list.
        started(paid, MainActivity.class);
        paid.findViewById(R.id.id_check_order_list).performClick();
        started(paid, MyOrderActivity.class);
    }
}
