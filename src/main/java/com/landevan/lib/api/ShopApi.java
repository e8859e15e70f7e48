/*
 * Static factories that each build one typed request for one shop endpoint. Every method passes a
 * response class, the base URL read from ServerConfig at call time, and a path, then chains
 * addArgument calls that set the form keys. Because the class holds no fields, each call is
 * independent, and the URL reflects whatever ServerConfig holds when the request is built.
 * BaseApplication.onCreate calls ServerConfig.init, and the URL comes from there.
 */
package com.landevan.lib.api;

import com.landevan.lib.cache.ServerConfig;
import com.landevan.lib.model.AddShopingBagsResult;
import com.landevan.lib.model.AddressListResult;
import com.landevan.lib.model.AllAddressInfo;
import com.landevan.lib.model.BannerListResult;
import com.landevan.lib.model.BrandGoodsResult;
import com.landevan.lib.model.BrandInfoResult;
import com.landevan.lib.model.CartCacheResult;
import com.landevan.lib.model.CartListResult;
import com.landevan.lib.model.ChangePasswordResult;
import com.landevan.lib.model.ClassFicCountryListResult;
import com.landevan.lib.model.ClassFicListResult;
import com.landevan.lib.model.ClassFicZoneChildListResult;
import com.landevan.lib.model.ClassFicZoneCountryListResult;
import com.landevan.lib.model.ClassFicZoneSearchGoodsListResult;
import com.landevan.lib.model.ClosingAccountListResult;
import com.landevan.lib.model.CollectionAddResult;
import com.landevan.lib.model.CollectionDelResult;
import com.landevan.lib.model.CollectionListResult;
import com.landevan.lib.model.FindPWDResult;
import com.landevan.lib.model.FindPwdMobileResult;
import com.landevan.lib.model.HotGoodsInfoResult;
import com.landevan.lib.model.MainInfoClassFicResult;
import com.landevan.lib.model.MainInfoDaySelectResult;
import com.landevan.lib.model.MainInfoLimitTimeSecKillListResult;
import com.landevan.lib.model.OperateShopingBagsResult;
import com.landevan.lib.model.OrderInfoResult;
import com.landevan.lib.model.OrderListResult;
import com.landevan.lib.model.RegistResult;
import com.landevan.lib.model.RegistSmsResult;
import com.landevan.lib.model.RemoveGoodsResult;
import com.landevan.lib.model.ReturnOrderListResult;
import com.landevan.lib.model.ScreenListResult;
import com.landevan.lib.model.ShopingInfoResult;
import com.landevan.lib.model.TmallListResult;
import com.landevan.lib.model.UserCardResult;
import com.landevan.lib.model.UserInfoResult;
import com.landevan.lib.model.VersionResult;
import com.landevan.sdk.request.PostMethodRequestV2;
import com.landevan.sdk.request.Request;

public class ShopApi {

    /**
     * Takes no arguments; the request carries only the path goods/CategoryGoods.
     */
    public static Request<MainInfoClassFicResult> getCategoryGoods() {
        return new PostMethodRequestV2<MainInfoClassFicResult>(MainInfoClassFicResult.class,
                ServerConfig.getServerUrl(), "goods/CategoryGoods");
    }

    /**
     * Sends appType unchanged under app_type. Callers pick the value.
     */
    public static Request<VersionResult> getAppVersion(int appType) {
        return new PostMethodRequestV2<VersionResult>(VersionResult.class,
                ServerConfig.getServerUrl(), "app/appVersion")
                .addArgument("app_type", appType);
    }

    /**
     * Paged brand listing: brand_id and page go through as given, with no check on range or zero.
     */
    public static Request<BrandGoodsResult> getBrandGoods(int brandId, int page) {
        return new PostMethodRequestV2<BrandGoodsResult>(BrandGoodsResult.class,
                ServerConfig.getServerUrl(), "goods/brandGoods")
                .addArgument("brand_id", brandId)
                .addArgument("page", page);
    }

    /**
     * The third parameter, id, is sent under the key sku_id, so a favorite records both the goods
     * and its sku. Compare removeFavorite, which sends only a single id.
     */
    public static Request<CollectionAddResult> addFavorite(int userId, int goodsId, int id) {
        return new PostMethodRequestV2<CollectionAddResult>(
                CollectionAddResult.class, ServerConfig.getServerUrl(),
                "user/favoriteAdd")
                .addArgument("user_id", userId)
                .addArgument("goods_id", goodsId)
                .addArgument("sku_id", id);
    }

    /**
     * The argument order on the wire differs from the parameter order, and page is added after
     * order_by. Only keywords gets a null guard. For example, searchGoods(1, 2, 3, 0, 0f, 99.5f,
     * 7, 1, "price", null) sends keyword "" and order_by "price". A null orderBy is passed through
     * as null.
     */
    public static Request<ClassFicZoneSearchGoodsListResult> searchGoods(int countryId, int ctg1Id,
                                                                         int ctg2Id, int sale_num,
                                                                         float minPrice, float maxPrice,
                                                                         int brandId, int page,
                                                                         String orderBy,
                                                                         String keywords) {
        return new PostMethodRequestV2<ClassFicZoneSearchGoodsListResult>(
                ClassFicZoneSearchGoodsListResult.class, ServerConfig.getServerUrl(),
                "search/appGoods")
                .addArgument("country_id", countryId)
                .addArgument("ctg1_id", ctg1Id)
                .addArgument("ctg2_id", ctg2Id)
                .addArgument("sale_num", sale_num)
                .addArgument("minPrice", minPrice)
                .addArgument("maxPrice", maxPrice)
                .addArgument("brand_id", brandId)
                .addArgument("order_by", orderBy)
                .addArgument("page", page)
                .addArgument("keyword", keywords == null ? "" : keywords);
    }

    /**
     * Removes a cart line through the general order/cartOperate endpoint with operate fixed to
     * "del". It identifies the line by sku, goods, num, user and session, unlike removeCartItem,
     * which uses order/cartDel and a single id.
     */
    public static Request<OperateShopingBagsResult> deleteCartItem(int skuId, int goodsId,
                                                                   int num, int userId,
                                                                   String sessionId) {
        return new PostMethodRequestV2<OperateShopingBagsResult>(
                OperateShopingBagsResult.class, ServerConfig.getServerUrl(),
                "order/cartOperate")
                .addArgument("sku_id", skuId)
                .addArgument("goods_id", goodsId)
                .addArgument("num", num)
                .addArgument("user_id", userId)
                .addArgument("session_id", sessionId)
                .addArgument("operate", "del");
    }

    /**
     * Adds num units of a sku for either a user or a session. The parameter one is forwarded
     * unchanged under the key one.
     */
    public static Request<AddShopingBagsResult> addToCart(int skuId, int goodsId, int num,
                                                          int userId, String sessionId, int one) {
        return new PostMethodRequestV2<AddShopingBagsResult>(
                AddShopingBagsResult.class, ServerConfig.getServerUrl(), "order/cartAdd")
                .addArgument("sku_id", skuId)
                .addArgument("goods_id", goodsId)
                .addArgument("num", num)
                .addArgument("user_id", userId)
                .addArgument("session_id", sessionId)
                .addArgument("one", one);
    }

    /**
     * Deletes by the cart entry id, scoped by user_id and session_id.
     */
    public static Request<RemoveGoodsResult> removeCartItem(int id, int userId, String sessionId) {
        return new PostMethodRequestV2<RemoveGoodsResult>(RemoveGoodsResult.class,
                ServerConfig.getServerUrl(), "order/cartDel")
                .addArgument("id", id)
                .addArgument("user_id", userId)
                .addArgument("session_id", sessionId);
    }

    /**
     * All four filters are always sent. appKey and appBrand go through as given, even when null.
     */
    public static Request<BannerListResult> getBanners(int catId, int picBarType,
                                                       String appKey, String appBrand) {
        return new PostMethodRequestV2<BannerListResult>(BannerListResult.class,
                ServerConfig.getServerUrl(), "system/Picbar")
                .addArgument("cat_id", catId)
                .addArgument("picbar_type", picBarType)
                .addArgument("app_key", appKey)
                .addArgument("app_brand", appBrand);
    }

    /**
     * Both user_id and session_id are sent, so the server can find a cart for a logged-in user or
     * for an anonymous session.
     */
    public static Request<CartListResult> getCartList(int userId, String sessionId) {
        return new PostMethodRequestV2<CartListResult>(CartListResult.class,
                ServerConfig.getServerUrl(), "app/CartList")
                .addArgument("user_id", userId)
                .addArgument("session_id", sessionId);
    }

    /**
     * The old password goes under password and the new one under new_password. Swapping the
     * arguments would change which value the server checks.
     */
    public static Request<ChangePasswordResult> changePassword(int userId, String oldPwd,
                                                               String newPwd) {
        return new PostMethodRequestV2<ChangePasswordResult>(ChangePasswordResult.class,
                ServerConfig.getServerUrl(), "app/password")
                .addArgument("user_id", userId)
                .addArgument("password", oldPwd)
                .addArgument("new_password", newPwd);
    }

    /**
     * Sends the identity-card fields under realname, card, card_face_img and card_back_img. The
     * image arguments are strings passed as given.
     */
    public static Request<UserCardResult> submitUserCard(int userId, String realName,
                                                         String cardNo, String cardFace,
                                                         String cardBack) {
        return new PostMethodRequestV2<UserCardResult>(UserCardResult.class,
                ServerConfig.getServerUrl(), "app/userCard")
                .addArgument("user_id", userId)
                .addArgument("realname", realName)
                .addArgument("card", cardNo)
                .addArgument("card_face_img", cardFace)
                .addArgument("card_back_img", cardBack);
    }

    /**
     * mod is fixed to RegisterSms, and the phone number is sent under the key address.
     */
    public static Request<RegistSmsResult> sendRegisterSms(String phoneNum) {
        return new PostMethodRequestV2<RegistSmsResult>(RegistSmsResult.class,
                ServerConfig.getServerUrl(), "app/user_captcha")
                .addArgument("mod", "RegisterSms")
                .addArgument("address", phoneNum);
    }

    /**
     * The phone number becomes username and the SMS code becomes mobileCode. reg_from is always
     * the constant 2.
     */
    public static Request<RegistResult> register(String phoneNum, String vcodeNum,
                                                 String newPwd) {
        return new PostMethodRequestV2<RegistResult>(RegistResult.class,
                ServerConfig.getServerUrl(), "app/register")
                .addArgument("username", phoneNum)
                .addArgument("mobileCode", vcodeNum)
                .addArgument("password", newPwd)
                .addArgument("reg_from", 2);
    }

    /**
     * No arguments; the path is tag/tagGoods.
     */
    public static Request<MainInfoDaySelectResult> getTagGoods() {
        return new PostMethodRequestV2<MainInfoDaySelectResult>(
                MainInfoDaySelectResult.class, ServerConfig.getServerUrl(),
                "tag/tagGoods");
    }

    /**
     * Sends only tag_id.
     */
    public static Request<HotGoodsInfoResult> getHotGoods(int tagId) {
        return new PostMethodRequestV2<HotGoodsInfoResult>(
                HotGoodsInfoResult.class, ServerConfig.getServerUrl(),
                "tag/hotGoods")
                .addArgument("tag_id", tagId);
    }

    /**
     * Takes the favorite record id that identifies the entry, not the goods id that addFavorite
     * sends.
     */
    public static Request<CollectionDelResult> removeFavorite(int userId, int id) {
        return new PostMethodRequestV2<CollectionDelResult>(CollectionDelResult.class,
                ServerConfig.getServerUrl(), "user/favoriteDel")
                .addArgument("user_id", userId)
                .addArgument("id", id);
    }

    /**
     * The status filter and page are forwarded unchanged together with user_id.
     */
    public static Request<OrderListResult> getOrderList(int userId, int page, int status) {
        return new PostMethodRequestV2<OrderListResult>(
                OrderListResult.class, ServerConfig.getServerUrl(),
                "app/orderList")
                .addArgument("user_id", userId)
                .addArgument("page", page)
                .addArgument("status", status);
    }

    /**
     * cartIds is one string passed as given, so the caller sets its format. UserOrderApi.saveOrder
     * sends the same key.
     */
    public static Request<ClosingAccountListResult> getCartOrder(int userId, String cartIds) {
        return new PostMethodRequestV2<ClosingAccountListResult>(
                ClosingAccountListResult.class, ServerConfig.getServerUrl(),
                "app/CartOrder")
                .addArgument("user_id", userId)
                .addArgument("cartIds", cartIds);
    }

    /**
     * The order id is a String here and in UserOrderApi, not an int.
     */
    public static Request<OrderInfoResult> getOrderInfo(String orderId) {
        return new PostMethodRequestV2<OrderInfoResult>(OrderInfoResult.class,
                ServerConfig.getServerUrl(), "app/orderInfo")
                .addArgument("order_id", orderId);
    }

    /**
     * login_flag is always check_login. kergoUniq is sent under kergo_uniq as given.
     */
    public static Request<UserInfoResult> login(String username, String password, String kergoUniq) {
        return new PostMethodRequestV2<UserInfoResult>(UserInfoResult.class,
                ServerConfig.getServerUrl(), "app/logon")
                .addArgument("username", username)
                .addArgument("password", password)
                .addArgument("kergo_uniq", kergoUniq)
                .addArgument("login_flag", "check_login");
    }

    /**
     * catType is always the constant 2. No caller value changes it.
     */
    public static Request<ClassFicListResult> getCategories() {
        return new PostMethodRequestV2<ClassFicListResult>(
                ClassFicListResult.class, ServerConfig.getServerUrl(),
                "goods/Category")
                .addArgument("catType", 2);
    }

    /**
     * Sends only brand_id.
     */
    public static Request<BrandInfoResult> getBrandInfo(int brandId) {
        return new PostMethodRequestV2<BrandInfoResult>(
                BrandInfoResult.class, ServerConfig.getServerUrl(),
                "goods/brandInfo")
                .addArgument("brand_id", brandId);
    }

    /**
     * Paged like getOrderList but with no status filter.
     */
    public static Request<ReturnOrderListResult> getReturnOrders(int userId, int page) {
        return new PostMethodRequestV2<ReturnOrderListResult>(
                ReturnOrderListResult.class, ServerConfig.getServerUrl(),
                "app/returnOrder")
                .addArgument("user_id", userId)
                .addArgument("page", page);
    }

    /**
     * Same user_id and session_id pair as getCartList, sent to order/cartCache.
     */
    public static Request<CartCacheResult> getCartCache(int userId, String sessionId) {
        return new PostMethodRequestV2<CartCacheResult>(
                CartCacheResult.class, ServerConfig.getServerUrl(),
                "order/cartCache")
                .addArgument("user_id", userId)
                .addArgument("session_id", sessionId);
    }

    /**
     * The phone number is sent under the key telphone. resetPassword uses that same key.
     */
    public static Request<FindPwdMobileResult> requestFindPwdSms(String phoneNum) {
        return new PostMethodRequestV2<FindPwdMobileResult>(
                FindPwdMobileResult.class, ServerConfig.getServerUrl(),
                "app/findPwdMobile")
                .addArgument("telphone", phoneNum);
    }

    /**
     * Second step after requestFindPwdSms: the same telphone key plus the SMS code as mobileCode
     * and the new password.
     */
    public static Request<FindPWDResult> resetPassword(String phoneNum, String vcodeNum,
                                                       String newPwd) {
        return new PostMethodRequestV2<FindPWDResult>(
                FindPWDResult.class, ServerConfig.getServerUrl(),
                "app/findPWD")
                .addArgument("telphone", phoneNum)
                .addArgument("mobileCode", vcodeNum)
                .addArgument("password", newPwd);
    }

    /**
     * No arguments; the path is tag/BrandTag.
     */
    public static Request<TmallListResult> getBrandTags() {
        return new PostMethodRequestV2<TmallListResult>(
                TmallListResult.class, ServerConfig.getServerUrl(),
                "tag/BrandTag");
    }

    /**
     * Sends only parent_id, so each call fetches one level below that category.
     */
    public static Request<ClassFicZoneChildListResult> getChildCategories(int parentId) {
        return new PostMethodRequestV2<ClassFicZoneChildListResult>(
                ClassFicZoneChildListResult.class, ServerConfig.getServerUrl(),
                "goods/childCategory").addArgument("parent_id", parentId);
    }

    /**
     * No arguments; the path is tag/limitGoods.
     */
    public static Request<MainInfoLimitTimeSecKillListResult> getLimitTimeGoods() {
        return new PostMethodRequestV2<MainInfoLimitTimeSecKillListResult>(
                MainInfoLimitTimeSecKillListResult.class, ServerConfig.getServerUrl(),
                "tag/limitGoods");
    }

    /**
     * Sends only goods_id, to goods/AppItemInfo.
     */
    public static Request<ShopingInfoResult> getGoodsDetail(int goodsId) {
        return new PostMethodRequestV2<ShopingInfoResult>(
                ShopingInfoResult.class, ServerConfig.getServerUrl(),
                "goods/AppItemInfo").addArgument("goods_id", goodsId);
    }

    /**
     * The brand list comes back typed as ScreenListResult, from app/brand.
     */
    public static Request<ScreenListResult> getBrands() {
        return new PostMethodRequestV2<ScreenListResult>(ScreenListResult.class,
                ServerConfig.getServerUrl(), "app/brand");
    }

    /**
     * Sends only user_id. The result type is AddressListResult.
     */
    public static Request<AddressListResult> getAddresses(int userId) {
        return new PostMethodRequestV2<AddressListResult>(AddressListResult.class,
                ServerConfig.getServerUrl(), "user/userAddress")
                .addArgument("user_id", userId);
    }

    /**
     * No arguments; the path is goods/countryBrand.
     */
    public static Request<ClassFicCountryListResult> getCountryBrands() {
        return new PostMethodRequestV2<ClassFicCountryListResult>(
                ClassFicCountryListResult.class, ServerConfig.getServerUrl(),
                "goods/countryBrand");
    }

    /**
     * Sends only user_id. Entries in the result carry the id that removeFavorite takes.
     */
    public static Request<CollectionListResult> getFavorites(int userId) {
        return new PostMethodRequestV2<CollectionListResult>(CollectionListResult.class,
                ServerConfig.getServerUrl(), "user/favorite")
                .addArgument("user_id", userId);
    }

    /**
     * No arguments; the path is app/country.
     */
    public static Request<ClassFicZoneCountryListResult> getCountries() {
        return new PostMethodRequestV2<ClassFicZoneCountryListResult>(
                ClassFicZoneCountryListResult.class, ServerConfig.getServerUrl(),
                "app/country");
    }

    /**
     * Fetches the full region data as AllAddressInfo with no filter.
     */
    public static Request<AllAddressInfo> getRegions() {
        return new PostMethodRequestV2<AllAddressInfo>(
                AllAddressInfo.class, ServerConfig.getServerUrl(),
                "app/region");
    }
}
