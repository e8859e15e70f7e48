package com.meldara.landevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.landevan.lib.actions.PrefsHelper;
import com.landevan.lib.api.ShopApi;
import com.landevan.lib.api.UserOrderApi;
import com.landevan.lib.model.CartListResult;
import com.landevan.lib.model.ClassFicZoneSearchGoodsListResult;
import com.landevan.lib.model.ShopingInfoResult;
import com.landevan.sdk.request.BaseResult;
import com.landevan.sdk.request.RequestCallback;
import com.landevan.sdk.util.SecurityUtils;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class ShopServerTest extends ServerTest {

    @Test
    public void goodsDetailRoundTrip() {
        AtomicReference<ShopingInfoResult> got = new AtomicReference<>();
        ShopApi.getGoodsDetail(12).execute(new RequestCallback<ShopingInfoResult>() {
            @Override
            public void onRequestSuccess(ShopingInfoResult result) {
                got.set(result);
            }

            @Override
            public void onRequestFailure(ShopingInfoResult result) {
                got.set(result);
            }
        });
        waitFor(() -> got.get() != null);
        ShopingInfoResult r = got.get();
        assertEquals(0, r.getCode());
        assertEquals("Koala milk powder", r.getData().getInfo().getmGoodsName());
        assertEquals(228f, r.getData().getInfo().getmSalePrice(), 0);
        assertEquals(1, r.getData().getInfo().getmIsLimit());
        assertEquals(112, r.getData().getStockList().get(0).getStockId());
        assertEquals(20, r.getData().getInfo().getmSaleNum());
        assertTrue(r.getData().getImageList().get(0).getmGoodsPic().startsWith(server.url() + "/img/"));
        assertEquals("12", server.lastForm("goods/AppItemInfo").get("goods_id"));
    }

    private static List<ClassFicZoneSearchGoodsListResult.Data.ListItem> search(int country, int ctg1, int inStock,
            float min, float max, int page, String order, String keyword) {
        ClassFicZoneSearchGoodsListResult r = ShopApi.searchGoods(country, ctg1, 0, inStock, min, max, 0, page,
                order, keyword).execute();
        return r.getData().getDataList();
    }

    @Test
    public void searchFiltersAndPagesByTen() {
        List<ClassFicZoneSearchGoodsListResult.Data.ListItem> beauty = search(0, 1, 0, 0, 0, 1, "sale_price", null);
        assertEquals(10, beauty.size());
        assertEquals(29f, beauty.get(0).getSalePrice(), 0);
        assertEquals(1, search(0, 1, 0, 0, 0, 2, null, null).size());
        assertEquals(0, search(0, 1, 1, 0, 0, 2, null, null).size());
        assertEquals(2, search(0, 0, 0, 0, 0, 1, null, "koala").size());
        assertEquals(2, search(5, 0, 0, 0, 0, 1, null, "").size());
        assertEquals(2, search(0, 1, 0, 100, 150, 1, null, "").size());
    }

    @Test
    public void guestCartMovesToUserAndBecomesOrder() {
        assertEquals(0, ShopApi.addToCart(101, 1, 2, 0, "guest-1", 0).execute().getData().getStatus());
        assertEquals(3000, ShopApi.addToCart(101, 1, 49, 0, "guest-1", 0).execute().getData().getStatus());
        assertEquals(5000, ShopApi.addToCart(101, 99, 1, 0, "guest-1", 0).execute().getData().getStatus());
        assertEquals(1, ShopApi.getCartList(0, "guest-1").execute().getData().getCartItem().size());
        assertEquals(0, ShopApi.getCartList(0, "guest-2").execute().getData().getCartItem().size());

        PrefsHelper.getPreferences().edit().putString("ssion_id", "guest-1").commit();
        int userId = login().getData().getUserId();
        CartListResult cart = ShopApi.getCartList(userId, null).execute();
        assertEquals(256.0, cart.getData().getCartPrice(), 0.001);
        String cid = String.valueOf(cart.getData().getCartItem().get(0).getCid());
        assertEquals(256f, ShopApi.getCartOrder(userId, cid).execute().getData().getOrderPrice(), 0.001);

        String orderId = UserOrderApi.saveOrder(userId, "Lan", 1, null, cid, "127.0.0.1").execute().getData().getoOrderId();
        assertTrue(ShopApi.getCartList(userId, null).execute().getData().getCartItem().isEmpty());
        assertEquals(orderId, ShopApi.getOrderList(userId, 1, 10).execute().getData().getChildData().get(0).getOrderId());
        assertEquals(1, ShopApi.getOrderList(userId, 1, 101).execute().getData().getTotal());
        assertEquals(1, UserOrderApi.cancelOrder(userId, "Lan", orderId, "127.0.0.1", "changed my mind")
                .execute().getData().getStatus());
        assertEquals(0, ShopApi.getOrderList(userId, 1, 10).execute().getData().getTotal());
    }

    @Test
    public void accountStatusCodes() {
        String phone = "13900000001";
        assertEquals(5, ShopApi.login(PHONE, SecurityUtils.MD5.get32MD5String("wrong"), "").execute().getData().getStatus());
        assertEquals(4, ShopApi.login(phone, SecurityUtils.MD5.get32MD5String(PASSWORD), "").execute().getData().getStatus());
        assertEquals(-1, ShopApi.sendRegisterSms(PHONE).execute().getData().getStatus());
        assertEquals(1, ShopApi.sendRegisterSms(phone).execute().getData().getStatus());
        assertEquals(0, ShopApi.sendRegisterSms(phone).execute().getData().getStatus());
        assertEquals(7, ShopApi.register(phone, "000000x", "secret1").execute().getData().getStatus());
        assertEquals(1, ShopApi.register(phone, server.lastSmsCode(phone), "secret1").execute().getData().getStatus());
        assertEquals(0, ShopApi.login(phone, SecurityUtils.MD5.get32MD5String("secret1"), "").execute().getData().getStatus());

        assertEquals(-2, ShopApi.requestFindPwdSms("13900000009").execute().getData().getmDataStatus());
        assertEquals(1, ShopApi.requestFindPwdSms(phone).execute().getData().getmDataStatus());
        String code = server.lastSmsCode(phone);
        assertEquals(-3, ShopApi.resetPassword(phone, "x", "secret2").execute().getData().getmDataStatus());
        assertEquals(-4, ShopApi.resetPassword(phone, code, "s2").execute().getData().getmDataStatus());
        assertEquals(1, ShopApi.resetPassword(phone, code, "secret2").execute().getData().getmDataStatus());
        int id = ShopApi.login(phone, SecurityUtils.MD5.get32MD5String("secret2"), "").execute().getData().getUserId();
        assertEquals(5, ShopApi.changePassword(id, SecurityUtils.MD5.get32MD5String("secret1"),
                SecurityUtils.MD5.get32MD5String("secret3")).execute().getData().getmStatus());
        assertEquals(0, ShopApi.changePassword(id, SecurityUtils.MD5.get32MD5String("secret2"),
                SecurityUtils.MD5.get32MD5String("secret3")).execute().getData().getmStatus());
    }

    @Test
    public void addressesStopAtTenAndDeleteThroughStatus() {
        for (int i = 0; i < 9; i++) {
            assertEquals(0, UserOrderApi.addAddress(1, "Lan", "Beijing", "1", "Beijing", "101", "Haidian", "10102",
                    "Road " + i, PHONE).execute().getData().getStatus());
        }
        assertEquals(-10, UserOrderApi.addAddress(1, "Lan", "Beijing", "1", "Beijing", "101", "Haidian", "10102",
                "Road 10", PHONE).execute().getData().getStatus());
        assertEquals(0, UserOrderApi.updateAddressStatus(1, 1, 1).execute().getData().getStatus());
        assertEquals(9, ShopApi.getAddresses(1).execute().getData().getDataList().size());
    }
}
