/*
 * Tests the address list, the new-address form and the edit form against the test server. Extra
 * addresses are added straight through UserOrderApi for the logged-in user, whose id is kept in
 * the user field, so login must come first. The region picker's wheels are turned with synthetic
 * touch drags, and results are checked in the on-screen text and in the form fields recorded by
 * server.lastForm. Some tests edit server.data() regions and delete the cached "address_info"
 * entry before and after, so the picker loads the edited regions and later tests get the usual
 * ones.
 */
package com.meldara.landevan;

import static com.meldara.landevan.MineTest.confirmDialog;
import static com.meldara.landevan.MineTest.row;
import static com.meldara.landevan.MineTest.started;
import static com.meldara.landevan.MineTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.landevan.lib.actions.CacheManager;
import com.landevan.lib.api.UserOrderApi;
import com.landevan.lib.widget.address.AddressPickerDialog;
import com.meldara.landevan.activity.AddressActivity;
import com.meldara.landevan.activity.EditAddressActivity;
import com.meldara.landevan.activity.NewBuildAddressActivity;
import com.meldara.landevan.widget.refresh.DragRefreshPullLoadView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Issue 10: delivery addresses. */
public class AddressTest extends ServerTest {
    /**
     * Id of the logged-in user, taken from login() at the start of each test before any address is
     * added.
     */
    private int user;

    private void addAddress(String name) {
        // Adds the address without the UI, always with the same region ids and phone, and ignores
        // the response.
        UserOrderApi.addAddress(user, name, "Beijing", "1", "Beijing", "101", "Haidian", "10102",
                "2 Lake Street", "13900000000").execute();
    }

    private AddressActivity addresses(boolean select) {
        // Every test here opens the list with is_select false.
        return Robolectric.buildActivity(AddressActivity.class,
                new Intent().putExtra("is_select", select)).setup().get();
    }

    private static ListView list(Activity a) {
        return (ListView) a.findViewById(R.id.id_my_address);
    }

    /** Drags the wheel up by one row. */
    private static void scroll(View wheel) {
        // One wheel row is 36 dp in pixels. At density 1.5 that is 54 px, so the finger goes down
        // at y 300 and lifts at 246.
        float row = 36 * wheel.getResources().getDisplayMetrics().density, y = 300;
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            // DOWN at y is followed by MOVE and UP one row higher, all sharing one timestamp. An
            // upward drag moves the wheel to the next entry.
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 10, i == 0 ? y : y - row, 0));
        }
    }

    /** Opens the region picker of the form, moves the wheels down by the given rows, confirms. */
    private void pickRegion(Activity form, int province, int city) {
        pickRegion(form, 0, province, city);
    }

    private void pickRegion(Activity form, int area, int province, int city) {
        // The picker is built from the cached regions, so a click before the form has loaded them
        // would find no data.
        waitFor(() -> CacheManager.getInstance().contain("address_info"));
        form.findViewById(R.id.inthe_area).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The click must open the region picker and nothing else.
        assertTrue(picker instanceof AddressPickerDialog);
        // Area drags happen before province and city change, so a test can check whether a later
        // province change resets the area wheel.
        for (int i = 0; i < area; i++) scroll(picker.findViewById(R.id.id_quxian));
        for (int i = 0; i < province; i++) scroll(picker.findViewById(R.id.id_province));
        for (int i = 0; i < city; i++) scroll(picker.findViewById(R.id.id_city));
        picker.findViewById(R.id.sure).performClick();
    }

    private void fill(Activity form, String name, String phone, String detail) {
        AccountTest.type(form, R.id.id_name, name);
        AccountTest.type(form, R.id.id_phone_number, phone);
        AccountTest.type(form, R.id.id_input_detailed_address, detail);
    }

    /**
     * Clicks save, then polls until the latest toast equals the expected text.
     */
    private void save(Activity form, String toast) {
        form.findViewById(R.id.action_preserve).performClick();
        waitFor(() -> toast.equals(AccountTest.toast()));
    }

    @Test
    public void listSetsDefaultAndDeletesDownToEmpty() {
        // login() returns the response whose data carries the user id.
        user = login().getData().getUserId();
        addAddress("Mei");
        AddressActivity a = addresses(false);
        ListView list = list(a);
        // Together with the address the server starts with, the list holds two rows.
        waitFor(() -> list.getAdapter().getCount() == 2);
        // The starting address is the default.
        assertEquals("默认地址", text(row(list, 0), R.id.set_default));
        View mei = row(list, 1);
        assertEquals("BeijingBeijingHaidian2 Lake Street", text(mei, R.id.id_address));
        assertEquals("设为默认", text(mei, R.id.set_default));
        mei.findViewById(R.id.set_default).performClick();
        // Setting Mei as default moves the label to her row and clears it from the other. The
        // update request carries params[is_default] 1.
        waitFor(() -> "默认地址".equals(text(row(list, 1), R.id.set_default)));
        assertEquals("1", server.lastForm("user/userAddress_update").get("params[is_default]"));
        assertEquals("设为默认", text(row(list, 0), R.id.set_default));

        // The first row is deleted twice, confirming each dialog, and the count is awaited at 1
        // and then 0. Each delete is sent as an update with params[status] 1. The copy into n is
        // needed because the lambda needs an effectively final value.
        for (int left = 1; left >= 0; left--) {
            row(list, 0).findViewById(R.id.delete).performClick();
            confirmDialog();
            int n = left;
            waitFor(() -> list.getAdapter().getCount() == n);
            assertEquals("1", server.lastForm("user/userAddress_update").get("params[status]"));
        }
        assertEquals(View.VISIBLE, a.findViewById(R.id.address_empty).getVisibility());
        DragRefreshPullLoadView refresh = (DragRefreshPullLoadView) a.findViewById(R.id.id_refresh);
        // A pull refresh with no addresses must go busy and then come back to idle.
        refresh.triggerRefresh();
        assertFalse(refresh.isIdle());
        waitFor(refresh::isIdle);
        a.findViewById(R.id.new_build_address).performClick();
        started(a, NewBuildAddressActivity.class);
    }

    @Test
    public void newAddressChecksPhoneUsesPickerAndStopsAtTen() {
        user = login().getData().getUserId();
        AddressActivity list = addresses(false);
        list.findViewById(R.id.new_build_address).performClick();
        Intent open = started(list, NewBuildAddressActivity.class);
        NewBuildAddressActivity form = Robolectric.buildActivity(NewBuildAddressActivity.class, open).setup().get();
        // A five-digit phone is refused before anything is sent.
        fill(form, "Mei", "12345", "8 Sea Road");
        save(form, form.getString(R.string.phone_number_error));
        AccountTest.type(form, R.id.id_phone_number, "13900000000");
        // A valid phone without a region is refused at once, with no add request reaching the
        // server.
        form.findViewById(R.id.action_preserve).performClick();
        assertEquals(form.getString(R.string.please_select_address), AccountTest.toast());
        assertNull(server.lastForm("user/userAddress_add"));

        // One row down on province and city gives Guangdong, Shenzhen and its first area Futian,
        // with ids 2, 202 and 20201.
        pickRegion(form, 1, 1);
        assertEquals("GuangdongShenzhenFutian", text(form.getWindow().getDecorView(), R.id.id_inthe_area));
        save(form, form.getString(R.string.add_ok));
        assertTrue(form.isFinishing());
        Map<String, String> sent = server.lastForm("user/userAddress_add");
        // Joining the fields compares province, city, area, phone and street in one assertion.
        assertEquals("2|202|20201|13900000000|8 Sea Road", String.join("|", sent.get("province_id"),
                sent.get("city_id"), sent.get("area_id"), sent.get("mobile_phone"), sent.get("address")));

        // Eight more addresses, plus the starting one and the one saved above, make ten, so the
        // next save is the eleventh.
        for (int i = 2; i < 10; i++) addAddress("Extra" + i);
        form = Robolectric.buildActivity(NewBuildAddressActivity.class, open).setup().get();
        fill(form, "Eleven", "13900000011", "11 Hill Road");
        // No drags keeps the first entry of each wheel: Beijing, Beijing, Dongcheng.
        pickRegion(form, 0, 0);
        assertEquals("BeijingBeijingDongcheng", text(form.getWindow().getDecorView(), R.id.id_inthe_area));
        // The server refuses the eleventh address, and the form stays open with save still
        // clickable.
        save(form, "最多只能添加10个地址");
        assertFalse(form.isFinishing());
        assertTrue(form.findViewById(R.id.action_preserve).isClickable());
        // A save that reaches no server leaves the button to try again.
        View saveButton = form.findViewById(R.id.action_preserve);
        offline(saveButton::performClick);
        waitFor(saveButton::isClickable);
    }

    @Test
    public void pickerStartsAreasAnewWhenTheProvinceTurns() {
        // Takes the area list of the first city of the second province, Guangzhou, and removes its
        // second area.
        JsonArray guangzhou = server.data().getAsJsonArray("regions").get(1).getAsJsonObject().getAsJsonArray("c")
                .get(0).getAsJsonObject().getAsJsonArray("c");
        guangzhou.remove(1);
        // Dropping the cached regions makes the form fetch the edited data from the server.
        CacheManager.getInstance().delete("address_info");
        user = login().getData().getUserId();
        NewBuildAddressActivity form = Robolectric.buildActivity(NewBuildAddressActivity.class).setup().get();
        // One area drag on the first city, then a province and city change. Tianhe as the result
        // shows the area wheel started again at its first entry instead of keeping the earlier
        // area position.
        pickRegion(form, 1, 1, 0);
        assertEquals("GuangdongGuangzhouTianhe", text(form.getWindow().getDecorView(), R.id.id_inthe_area));
        // Deletes the edited regions from the cache, so later tests fetch the usual ones.
        CacheManager.getInstance().delete("address_info");
    }

    @Test
    public void pickerSelectsTheAreaOfAnOwnCityAndBlanksForMissingLevels() {
        JsonArray regions = server.data().getAsJsonArray("regions");
        JsonArray guangdong = regions.get(1).getAsJsonObject().getAsJsonArray("c");
        // Renames Guangdong's first city, removes the area list of its second city, and adds a
        // third province that has no cities.
        guangdong.get(0).getAsJsonObject().addProperty("n", "市区");
        guangdong.get(1).getAsJsonObject().remove("c");
        regions.add(JsonParser.parseString("{\"i\": \"3\", \"n\": \"Macau\", \"c\": []}"));
        CacheManager.getInstance().delete("address_info");
        user = login().getData().getUserId();
        NewBuildAddressActivity form = Robolectric.buildActivity(NewBuildAddressActivity.class).setup().get();
        View v = form.getWindow().getDecorView();
        pickRegion(form, 1, 0);
        // The renamed city still leads to its first area.
        assertEquals("Guangdong市区Tianhe", text(v, R.id.id_inthe_area));
        pickRegion(form, 1, 1);
        // A city with no area list shows only the province and city names.
        assertEquals("GuangdongShenzhen", text(v, R.id.id_inthe_area));
        pickRegion(form, 2, 0);
        // A province with an empty city list shows only its own name.
        assertEquals("Macau", text(v, R.id.id_inthe_area));
        CacheManager.getInstance().delete("address_info");
    }

    @Test
    public void editAddressChecksPhoneAndSaves() {
        user = login().getData().getUserId();
        AddressActivity a = addresses(false);
        // The user starts with the single address the server holds.
        waitFor(() -> list(a).getAdapter().getCount() == 1);
        row(list(a), 0).findViewById(R.id.editor).performClick();
        Intent open = started(a, EditAddressActivity.class);
        // The address id travels as a string extra.
        assertEquals("1", open.getStringExtra("address_id"));
        EditAddressActivity form = Robolectric.buildActivity(EditAddressActivity.class, open).setup().get();
        View v = form.getWindow().getDecorView();
        // The form is filled from the server's copy of the address.
        assertEquals("Lan", text(v, R.id.id_name));
        assertEquals("GuangdongGuangzhouTianhe", text(v, R.id.id_inthe_area));
        assertEquals("1 Garden Road", text(v, R.id.id_input_detailed_address));
        fill(form, "Lan Li", "1380013800", "5 Garden Road");
        // A ten-digit phone is refused, and no update is sent.
        save(form, form.getString(R.string.phone_number_error));
        assertNull(server.lastForm("user/userAddress_update"));
        AccountTest.type(form, R.id.id_phone_number, "13800138001");
        // The first wheel entries give province 1 and area 10101. The update sends its fields
        // under params[...] keys, unlike the add request.
        pickRegion(form, 0, 0);
        save(form, form.getString(R.string.add_ok));
        assertTrue(form.isFinishing());
        Map<String, String> sent = server.lastForm("user/userAddress_update");
        assertEquals("Lan Li|1|10101|13800138001|5 Garden Road", String.join("|", sent.get("params[consignee]"),
                sent.get("params[province_id]"), sent.get("params[area_id]"), sent.get("params[mobile_phone]"),
                sent.get("params[address]")));
    }
}
