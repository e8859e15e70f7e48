/*
 * Static factories for user account, address, order and payment requests, built like ShopApi: a
 * response class, the ServerConfig base URL, a path, and chained form arguments. Three methods
 * target user/userAddress_update and differ only in which params[...] keys they add beside user_id
 * and id. No state is kept between calls.
 */
package com.landevan.lib.api;

import com.landevan.lib.cache.ServerConfig;
import com.landevan.lib.model.AddAddressResult;
import com.landevan.lib.model.AliPayWebResult;
import com.landevan.lib.model.OrderResult;
import com.landevan.lib.model.PublicResult;
import com.landevan.lib.model.UserInfoResult;
import com.landevan.sdk.request.PostMethodRequestV2;
import com.landevan.sdk.request.Request;

public class UserOrderApi {

    /**
     * Sends only user_id. The result shares the UserInfoResult type with ShopApi.login.
     */
    public static Request<UserInfoResult> getUserInfo(int userId) {
        return new PostMethodRequestV2<UserInfoResult>(
                UserInfoResult.class, ServerConfig.getServerUrl(),
                "app/userInfo").addArgument("user_id", userId);
    }

    /**
     * Changes only params[status] on address aId through the shared update endpoint. Other address
     * fields are not sent.
     */
    public static Request<AddAddressResult> updateAddressStatus(int userId, int aId, int status) {
        return new PostMethodRequestV2<AddAddressResult>(AddAddressResult.class,
                ServerConfig.getServerUrl(), "user/userAddress_update")
                .addArgument("user_id", userId)
                .addArgument("id", aId)
                .addArgument("params[status]", status);
    }

    /**
     * userId goes under buyer_id and consignee under buyer_name. A null remark becomes "", while
     * the other strings are sent as given. source is always Android.
     */
    public static Request<OrderResult> saveOrder(int userId, String consignee, int addressId,
                                                 String remark, String cartIds, String ip) {
        return new PostMethodRequestV2<OrderResult>(OrderResult.class,
                ServerConfig.getServerUrl(), "order/orderSave")
                .addArgument("buyer_id", userId)
                .addArgument("buyer_name", consignee)
                .addArgument("addr_id", addressId)
                .addArgument("order_remark", remark == null ? "" : remark)
                .addArgument("cartIds", cartIds)
                .addArgument("ip", ip)
                .addArgument("source", "Android");
    }

    /**
     * headerImg, birthday and nickname are sent as given, with no null substitution, unlike
     * order_remark in saveOrder.
     */
    public static Request<PublicResult> updateUserProfile(int userId, String headerImg,
                                                          String birthday, String nickname) {
        return new PostMethodRequestV2<PublicResult>(PublicResult.class,
                ServerConfig.getServerUrl(), "app/userEdit")
                .addArgument("user_id", userId)
                .addArgument("header_img", headerImg)
                .addArgument("birthday", birthday)
                .addArgument("nickname", nickname);
    }

    /**
     * The parameter order differs from the keys: consignee is sent as user_name and content as
     * remark. Neither gets a null substitution.
     */
    public static Request<PublicResult> cancelOrder(int userId, String consignee,
                                                    String orderId, String ip, String content) {
        return new PostMethodRequestV2<PublicResult>(PublicResult.class,
                ServerConfig.getServerUrl(), "app/orderCancel")
                .addArgument("user_id", userId)
                .addArgument("order_id", orderId)
                .addArgument("user_name", consignee)
                .addArgument("remark", content)
                .addArgument("ip", ip);
    }

    /**
     * Uses flat keys, unlike updateAddress, which wraps each field in params[...]. Region ids are
     * strings here and are passed as given.
     */
    public static Request<AddAddressResult> addAddress(int userId, String consignee,
                                                       String provinceName, String provinceId,
                                                       String cityName, String cityId,
                                                       String areaName, String areaId,
                                                       String address, String phoneNum) {
        return new PostMethodRequestV2<AddAddressResult>(AddAddressResult.class,
                ServerConfig.getServerUrl(), "user/userAddress_add")
                .addArgument("user_id", userId)
                .addArgument("consignee", consignee)
                .addArgument("province_name", provinceName)
                .addArgument("province_id", provinceId)
                .addArgument("city_name", cityName)
                .addArgument("city_id", cityId)
                .addArgument("area_name", areaName)
                .addArgument("area_id", areaId)
                .addArgument("address", address)
                .addArgument("mobile_phone", phoneNum);
    }

    /**
     * aId is a String here but an int in updateAddressStatus and setDefaultAddress. Every field is
     * sent, even when null, each wrapped as params[name].
     */
    public static Request<AddAddressResult> updateAddress(int userId, String aId,
                                                          String consignee, String provinceName,
                                                          String provinceId, String cityName,
                                                          String cityId, String areaName,
                                                          String areaId, String address,
                                                          String mobilePhone) {
        return new PostMethodRequestV2<AddAddressResult>(AddAddressResult.class,
                ServerConfig.getServerUrl(), "user/userAddress_update")
                .addArgument("user_id", userId)
                .addArgument("id", aId)
                .addArgument("params[consignee]", consignee)
                .addArgument("params[province_name]", provinceName)
                .addArgument("params[province_id]", provinceId)
                .addArgument("params[city_name]", cityName)
                .addArgument("params[city_id]", cityId)
                .addArgument("params[area_name]", areaName)
                .addArgument("params[area_id]", areaId)
                .addArgument("params[address]", address)
                .addArgument("params[mobile_phone]", mobilePhone);
    }

    /**
     * Sends only order_id, to app/nationalPayment. The result is typed AliPayWebResult.
     */
    public static Request<AliPayWebResult> getAlipayWebPayment(String orderId) {
        return new PostMethodRequestV2<AliPayWebResult>(
                AliPayWebResult.class, ServerConfig.getServerUrl(),
                "app/nationalPayment").addArgument("order_id", orderId);
    }

    /**
     * Sets only params[is_default] on address id. defaultFlag is forwarded unchanged.
     */
    public static Request<AddAddressResult> setDefaultAddress(int userId, int id,
                                                              int defaultFlag) {
        return new PostMethodRequestV2<AddAddressResult>(AddAddressResult.class,
                ServerConfig.getServerUrl(), "user/userAddress_update")
                .addArgument("user_id", userId)
                .addArgument("id", id)
                .addArgument("params[is_default]", defaultFlag);
    }
}
