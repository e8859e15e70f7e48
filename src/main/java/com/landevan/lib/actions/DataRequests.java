/*
 * Wraps each shop and user-order server request in a static method that builds the request through
 * ShopApi or UserOrderApi, starts it with execute, and turns the reply into app-wide signals.
 * Every anonymous RequestCallback has the same shape: onRequestSuccess and onRequestFailure cast
 * the BaseResult to the request's own result type and pass it to a local handleSuccess or
 * handleFailure. Success paths either dispatch the typed result on the EventBus singleton or post
 * a bare EventType, and several also store the result in CacheManager under a string key such as
 * "UserInfo" or "address_list". Failure paths show a toast through the caller's Context, and many
 * also post INTERNET_FAILURE. Every method returns void, so callers learn outcomes only through
 * these events, toasts and cache entries.
 */
package com.landevan.lib.actions;

import android.content.Context;
import android.util.Log;

import com.landevan.lib.AppResources;
import com.landevan.lib.api.ShopApi;
import com.landevan.lib.api.UserOrderApi;
import com.landevan.lib.event.EventBus;
import com.landevan.lib.event.EventType;
import com.landevan.lib.model.AddAddressResult;
import com.landevan.lib.model.AddShopingBagsResult;
import com.landevan.lib.model.AddressListResult;
import com.landevan.lib.model.BrandInfoResult;
import com.landevan.lib.model.CartListResult;
import com.landevan.lib.model.ChangePasswordResult;
import com.landevan.lib.model.ClassFicCountryListResult;
import com.landevan.lib.model.ClassFicListResult;
import com.landevan.lib.model.ClassFicZoneChildListResult;
import com.landevan.lib.model.ClassFicZoneCountryListResult;
import com.landevan.lib.model.CollectionAddResult;
import com.landevan.lib.model.CollectionDelResult;
import com.landevan.lib.model.CollectionListResult;
import com.landevan.lib.model.FindPWDResult;
import com.landevan.lib.model.HotGoodsInfoResult;
import com.landevan.lib.model.MainInfoClassFicResult;
import com.landevan.lib.model.MainInfoDaySelectResult;
import com.landevan.lib.model.MainInfoLimitTimeSecKillListResult;
import com.landevan.lib.model.OperateShopingBagsResult;
import com.landevan.lib.model.OrderInfoResult;
import com.landevan.lib.model.PublicResult;
import com.landevan.lib.model.RemoveGoodsResult;
import com.landevan.lib.model.ScreenListResult;
import com.landevan.lib.model.TmallListResult;
import com.landevan.lib.model.UserInfoResult;
import com.landevan.sdk.request.BaseResult;
import com.landevan.sdk.request.RequestCallback;

/**
 * Holds no state of its own. The only shared state is the CacheManager keys and the user_id
 * preference written by the callbacks, so when two methods write the same key, as loginUser and
 * loadUserInfo both do with "UserInfo", whichever handleSuccess runs last decides the value.
 */
public class DataRequests {


	/**
	 * Loads the zone country list and dispatches it as CLASS_FIC_ZONE_COUNTRY without caching it.
	 * It takes no Context because no path shows a toast, and a screen waiting on
	 * CLASS_FIC_ZONE_COUNTRY gets no event at all when the request fails.
	 */
	public static void loadClassFicZoneCountryList() {
		
		// The method returns nothing of its own. The reply is handled only inside this callback.
		ShopApi.getCountries().execute(new RequestCallback() {


			// handleSuccess and handleFailure are plain methods of the anonymous class, not
			// overrides. They are reached only through the two overrides below, which narrow the
			// BaseResult to this request's type.
			public void handleSuccess(ClassFicZoneCountryListResult result) {

				EventBus.getInstance().dispatch(EventType.CLASS_FIC_ZONE_COUNTRY, result);

			}

			public void handleFailure(ClassFicZoneCountryListResult result) {
				// failures are ignored for this request
			}

			// The cast requires the request layer to hand over a ClassFicZoneCountryListResult.
			// Any other BaseResult subtype would throw ClassCastException before handleFailure
			// runs, and the same holds for every callback in this class.
			@Override
			public void onRequestFailure(BaseResult result) {
				handleFailure((ClassFicZoneCountryListResult) result);
			}

			@Override
			public void onRequestSuccess(BaseResult result) {
				handleSuccess((ClassFicZoneCountryListResult) result);
			}

		});
	}

	/**
	 * Fetches the children of categoryId and dispatches them as CLASS_FIC_ZONE_CHILD. Because
	 * there is no Context parameter, the failure path can only post INTERNET_FAILURE and shows no
	 * toast.
	 */
	public static void loadClassFicZoneChildList(int categoryId) {
		ShopApi.getChildCategories(categoryId).execute(new RequestCallback() {


			public void handleSuccess(ClassFicZoneChildListResult result) {
				EventBus.getInstance().dispatch(EventType.CLASS_FIC_ZONE_CHILD, result);
			}

			public void handleFailure(ClassFicZoneChildListResult result) {
				EventBus.getInstance().post(EventType.INTERNET_FAILURE);
			}

			@Override
			public void onRequestFailure(BaseResult result) {
				handleFailure((ClassFicZoneChildListResult) result);
			}

			@Override
			public void onRequestSuccess(BaseResult result) {
				handleSuccess((ClassFicZoneChildListResult) result);
			}

		});
	}

	/**
	 * Loads the home-page tag goods. The captured Context is used only by the failure toast.
	 */
	public static void loadMainDaySelect(final Context context) {
		ShopApi.getTagGoods().execute(new RequestCallback(){


			public void handleSuccess(MainInfoDaySelectResult result) {
				EventBus.getInstance().dispatch(EventType.MAIN_DAY_SELECT, result);
				// The cache write comes after the dispatch. If EventBus delivers synchronously, a
				// listener that reads "main_day_select" during the dispatch still sees the
				// previous value.
				CacheManager.getInstance().add("main_day_select",result);

			
			}

			// Failure posts INTERNET_FAILURE and also toasts, so it reaches both event listeners
			// and the user.
			public void handleFailure(MainInfoDaySelectResult result) {
				 EventBus.getInstance().post(EventType.INTERNET_FAILURE);
				 ToastUtil.show(context, AppResources.StringRes.internet_failure);

			}

			@Override
			public void onRequestFailure(BaseResult result) {
				handleFailure((MainInfoDaySelectResult) result);
			}

			@Override
			public void onRequestSuccess(BaseResult result) {
				handleSuccess((MainInfoDaySelectResult) result);
			}

		});
	}

	/**
	 * Dispatches the hot goods for tagId as HOT_GOODS and caches nothing, unlike
	 * loadMainDaySelect, which also stores its result.
	 */
	public static void loadHotGoods(final Context context, int tagId) {
		ShopApi.getHotGoods(tagId).execute(new RequestCallback() {

			public void handleSuccess(HotGoodsInfoResult result) {
				EventBus.getInstance().dispatch(EventType.HOT_GOODS, result);

			}

			public void handleFailure(HotGoodsInfoResult result) {
				 EventBus.getInstance().post(EventType.INTERNET_FAILURE);
				 ToastUtil.show(context, AppResources.StringRes.internet_failure);
			}

			@Override
			public void onRequestFailure(BaseResult result) {
				handleFailure((HotGoodsInfoResult) result);
			}

			@Override
			public void onRequestSuccess(BaseResult result) {
				handleSuccess((HotGoodsInfoResult) result);
			}

		});
	}

	/**
	 * Removes a favorite. Only a reply whose data status is 0 toasts del_ok and posts
	 * DELETE_COLLECTION_SUCCESS. Any other status, for example 1, ends with neither a toast nor an
	 * event.
	 */
	public static void deleteCollection(final Context context, int user_id,final int favorite_id) {
		ShopApi.removeFavorite(user_id, favorite_id).execute(new RequestCallback() {
			

			public void handleSuccess(CollectionDelResult result) {
				// getData() is read without a null check, so this path expects the reply to carry
				// data.
				if (result.getData().getmDataStatus() == 0) {
					ToastUtil.show(context, AppResources.StringRes.del_ok);
					EventBus.getInstance().post(EventType.DELETE_COLLECTION_SUCCESS);

				}

			}

			public void handleFailure(CollectionDelResult result) {
				 ToastUtil.show(context, AppResources.StringRes.internet_failure);
			}

			@Override
			public void onRequestFailure(BaseResult result) {
				handleFailure((CollectionDelResult) result);
			}

			@Override
			public void onRequestSuccess(BaseResult result) {
				handleSuccess((CollectionDelResult) result);
			}

		});
	}

	/**
	 * Sends status to the server as given. The same value is also captured (final) so
	 * handleSuccess can test it.
	 */
	public static void updateAddressStatus(final Context context,int user_id,
			int address_id, final int status) {
		 
		UserOrderApi.updateAddressStatus(user_id, address_id, status).execute(new RequestCallback() {

			public void handleSuccess(AddAddressResult result) {
				
				// Both conditions must hold. A caller status of 1 with a server status of 0 toasts
				// del_ok and posts SUCCESS. A caller status of 2 with the same server reply does
				// nothing, so callers passing other status values get no confirmation.
				if (result.getData().getStatus() == 0 && status == 1) {
					ToastUtil.show(context,AppResources.StringRes.del_ok );
					EventBus.getInstance().post(EventType.SUCCESS);

				}
			}

			public void handleFailure(AddAddressResult result) {
				ToastUtil.show(context, AppResources.StringRes.internet_failure);
			}

			@Override
			public void onRequestFailure(BaseResult result) {
				handleFailure((AddAddressResult) result);
			}

			@Override
			public void onRequestSuccess(BaseResult result) {
				handleSuccess((AddAddressResult) result);
			}

		});
	}

	/**
	 * This goes through deleteCartItem.
	 */
	public static void operateShoppingBag(final Context context, int skuId, int goodsId, int num,int user_id, String sessionId) {
		// Any successful reply posts OPERATE_GOODS without looking at its data. The event carries
		// no payload, so it only signals that the request completed.
		ShopApi.deleteCartItem(skuId, goodsId, num, user_id, sessionId).execute(new RequestCallback() {

			public void handleSuccess(OperateShopingBagsResult result) {
				EventBus.getInstance().post(EventType.OPERATE_GOODS);

			}

			// A failed request only toasts, so OPERATE_GOODS listeners get no event in that case.
			public void handleFailure(OperateShopingBagsResult result) {
				ToastUtil.show(context, AppResources.StringRes.internet_failure);
			}

			@Override
			public void onRequestFailure(BaseResult result) {
				handleFailure((OperateShopingBagsResult) result);
			}

			@Override
			public void onRequestSuccess(BaseResult result) {
				handleSuccess((OperateShopingBagsResult) result);
			}

		});
	}

 

	/**
	 * Passes unity to addToCart alongside the item, quantity and session values, unchanged.
	 */
	public static void addToShoppingBag(final Context context, int skuId, int goodsId ,int num,int user_id, String sessionId, int unity) {
		ShopApi.addToCart(skuId, goodsId,num,user_id ,sessionId, unity).execute(new RequestCallback() {

			public void handleSuccess(AddShopingBagsResult result) {
				// Maps the data status to one outcome: 0 posts ADD_GOODS, 3000 shows
				// insufficient_inventory, 4000 shows add_failure and 5000 shows goods_is_no. Only
				// status 0 produces an event. Any other status, for example 2000, falls through
				// every branch with no toast and no event.
				if (result.getData().getStatus() == 0) {
					EventBus.getInstance().post(EventType.ADD_GOODS);
				} else if (result.getData().getStatus() == 3000) {
					ToastUtil.show(context, AppResources.StringRes.insufficient_inventory);
				} else if (result.getData().getStatus() ==4000) {
					ToastUtil.show(context, AppResources.StringRes.add_failure);
				} else if (result.getData().getStatus() == 5000) {
					
					ToastUtil.show(context, AppResources.StringRes.goods_is_no);
				}
			}

			// A transport failure toasts but posts nothing, so ADD_GOODS listeners are not told
			// that the add did not happen.
			public void handleFailure(AddShopingBagsResult result) {
				 ToastUtil.show(context, AppResources.StringRes.internet_failure);
			}

			@Override
			public void onRequestFailure(BaseResult result) {
				handleFailure((AddShopingBagsResult) result);
			}

			@Override
			public void onRequestSuccess(BaseResult result) {
				handleSuccess((AddShopingBagsResult) result);
			}

		});
	}

	
	/**
	 * Sends cartId together with user_id and sessionId. A successful reply posts DELETE_GOODS
	 * without inspecting its data, and a failed one only toasts.
	 */
	public static void removeGoods(final Context context, int cartId, int user_id, String sessionId) {
		ShopApi.removeCartItem(cartId, user_id, sessionId).execute(new RequestCallback() {



			public void handleSuccess(RemoveGoodsResult result) {
				 EventBus.getInstance().post(EventType.DELETE_GOODS);
			}


			public void handleFailure(RemoveGoodsResult result) {
				
				ToastUtil.show(context, AppResources.StringRes.internet_failure);

			}

			@Override
			public void onRequestFailure(BaseResult result) {
				handleFailure((RemoveGoodsResult) result);
			}

			@Override
			public void onRequestSuccess(BaseResult result) {
				handleSuccess((RemoveGoodsResult) result);
			}

		});
	}

	/**
	 * Dispatches the cart as GOODS_CART_LIST without caching it. On failure it only toasts and
	 * posts no INTERNET_FAILURE, unlike the home-page loaders.
	 */
	public static void loadCartList(final Context context,int user_id, String sessionId) {
		ShopApi.getCartList(user_id, sessionId).execute(new RequestCallback() {



			public void handleSuccess(CartListResult result) {
				EventBus.getInstance().dispatch(EventType.GOODS_CART_LIST, result);	
					
			}

			public void handleFailure(CartListResult result) {
				ToastUtil.show(context, AppResources.StringRes.internet_failure);
			}

			@Override
			public void onRequestFailure(BaseResult result) {
				handleFailure((CartListResult) result);
			}

			@Override
			public void onRequestSuccess(BaseResult result) {
				handleSuccess((CartListResult) result);
			}

		});
	}

	public static void changePassword(final Context context,int user_id, String old_passwd,String new_passwd) {
		ShopApi.changePassword(user_id, old_passwd, new_passwd).execute(new RequestCallback() {

			public void handleSuccess(ChangePasswordResult result) {
				
				// Status 0 toasts modify_password_success and posts MODIFY_PASSWORD_SUCCESS.
				// Status 5 shows a fixed literal message instead of a string resource. Any other
				// status, for example 1, shows modify_password_failure. Only status 0 emits an
				// event, so listeners see nothing for the other outcomes.
				if (result.getData().getmStatus() == 0) {
					ToastUtil.show(context, AppResources.StringRes.modify_password_success);

					EventBus.getInstance().post(EventType.MODIFY_PASSWORD_SUCCESS);

				} else if (result.getData().getmStatus() == 5) {
					ToastUtil.show(context, "旧密码错误");

				} else {
					ToastUtil.show(context, AppResources.StringRes.modify_password_failure);

				}
			}

			public void handleFailure(ChangePasswordResult result) {
				 ToastUtil.show(context, AppResources.StringRes.internet_failure);
			}

			@Override
			public void onRequestFailure(BaseResult result) {
				handleFailure((ChangePasswordResult) result);
			}

			@Override
			public void onRequestSuccess(BaseResult result) {
				handleSuccess((ChangePasswordResult) result);
			}

		});
	}

	/**
	 * Forwards consignee, orderId, ip and content unchanged to UserOrderApi.cancelOrder.
	 */
	public static void cancelOrder(final Context context,int  user_id, String consignee,
			String orderId, String ip, String content) {
		UserOrderApi.cancelOrder(user_id, consignee, orderId, ip, content).execute(new RequestCallback() {
 

			public void handleSuccess(PublicResult result) {
				// Success here is status 1, not 0 as in most other handlers, and the null check on
				// getData() comes first. Any other status, or a reply without data, ends with no
				// toast and no event.
				if ((result.getData() != null) && (result.getData().getStatus() == 1)) {
					EventBus.getInstance().post(EventType.CANCEL_ORDER_SUCCESS);
					ToastUtil.show(context,AppResources.StringRes.cancel_order_ok);

				}
			}

			public void handleFailure(PublicResult result) {
				ToastUtil.show(context,AppResources.StringRes.internet_failure);
			}

			@Override
			public void onRequestFailure(BaseResult result) {
				handleFailure((PublicResult) result);
			}

			@Override
			public void onRequestSuccess(BaseResult result) {
				handleSuccess((PublicResult) result);
			}

		});
	}

 
	/**
	 * The fields are sent as given. Status 0 means added, and -10 means the address limit shown in
	 * the toast (10) was reached. An answer without data (no connection, an unreadable reply) is a
	 * failure.
	 */
	public static void addAddress(final Context context,int user_id, String consignee,String provinceName, String provinceId,
				       String cityName, String cityId, String areaName, String areaId, String address,
				       String phoneNum) {
		UserOrderApi.addAddress(user_id, consignee,provinceName, provinceId,
				cityName,cityId,areaName,areaId,address,
				phoneNum).execute(new RequestCallback() {


		// Every path, including onRequestFailure and the missing-data branch, posts exactly one of
		// ADD_ADDRESS_SUCCESS or ADD_ADDRESS_FAILURE. A screen waiting on this request therefore
		// always gets an outcome.
		public void handleSuccess(AddAddressResult result) {
			if ((result.getData()) != null) {
				if (result.getData().getStatus() == 0) {
					ToastUtil.show(context, AppResources.StringRes.add_ok);

					EventBus.getInstance().post(EventType.ADD_ADDRESS_SUCCESS);

				} else if (result.getData().getStatus() == -10) {

					// This message is a literal rather than an AppResources string, so it is not
					// looked up like the other toasts here.
					ToastUtil.show(context, "最多只能添加10个地址");
					EventBus.getInstance().post(EventType.ADD_ADDRESS_FAILURE);

				} else {
					ToastUtil.show(context, AppResources.StringRes.add_failure);
					EventBus.getInstance().post(EventType.ADD_ADDRESS_FAILURE);

				}
			} else {
				handleFailure(result);
			}
		}

		public void handleFailure(AddAddressResult result) {
			ToastUtil.show(context, AppResources.StringRes.internet_failure);
			EventBus.getInstance().post(EventType.ADD_ADDRESS_FAILURE);
		}

		@Override
		public void onRequestFailure(BaseResult result) {
			handleFailure((AddAddressResult) result);
		}

		@Override
		public void onRequestSuccess(BaseResult result) {
			handleSuccess((AddAddressResult) result);
		}

	});
	}

	/**
	 * Loads one order by order_sn.
	 */
	public static void loadOrderInfo(final Context context,String order_sn) {
		ShopApi.getOrderInfo(order_sn).execute(new RequestCallback() {


			public void handleSuccess(OrderInfoResult result) {
				
				// Caches under "order_info" before dispatching ORDER_INFO, the reverse of
				// loadMainDaySelect. If EventBus delivers synchronously, a listener reading the
				// key during the dispatch sees this result.
				CacheManager.getInstance().add("order_info",result);
				EventBus.getInstance().dispatch(EventType.ORDER_INFO, result);
				
			}

			public void handleFailure(OrderInfoResult result) {
				
				EventBus.getInstance().post(EventType.INTERNET_FAILURE);
				ToastUtil.show(context, AppResources.StringRes.internet_failure);

			}

			@Override
			public void onRequestFailure(BaseResult result) {
				handleFailure((OrderInfoResult) result);
			}

			@Override
			public void onRequestSuccess(BaseResult result) {
				handleSuccess((OrderInfoResult) result);
			}

		});
	}

	/**
	 * Passes user_name, md5_password and kergoUniq to ShopApi.login unchanged. Nothing is hashed
	 * or transformed in this method.
	 */
	public static void loginUser(final Context context,String user_name, String md5_password, String kergoUniq) {
		ShopApi.login(user_name, md5_password, kergoUniq).execute(new RequestCallback() {

			public void handleSuccess(UserInfoResult result) {
				
				
				// On status 0 the steps run in this order: cache the whole result under
				// "UserInfo", the id under "UserId" and the nickname under "UserNikeName",
				// dispatch LOGIN_COMPLETED, then persist user_id. Status 4 and 5 show fixed
				// literal messages. Any other status, for example 1, shows and posts nothing.
				if (result.getData().getStatus() == 0) {

					CacheManager.getInstance().add("UserInfo",result);
					CacheManager.getInstance().add("UserId", result.getData().getUserId());
					CacheManager.getInstance().add("UserNikeName", result.getData().getNickName());

					EventBus.getInstance().dispatch(EventType.LOGIN_COMPLETED, result);
					// commit writes the preference synchronously. The stored user_id is therefore
					// persisted once this line returns, after the LOGIN_COMPLETED dispatch has
					// been issued.
					PrefsHelper.getPrefs().edit().putInt("user_id", result.getData().getUserId()).commit();

				} else if (result.getData().getStatus() == 4) {
					
					ToastUtil.show(context, "用户不存在");
					

				} else if (result.getData().getStatus() == 5) {
					
					ToastUtil.show(context, "密码错误");

				}
				
				
			}

			public void handleFailure(UserInfoResult result) {
				ToastUtil.show(context, AppResources.StringRes.internet_failure);
			}

			@Override
			public void onRequestFailure(BaseResult result) {
				handleFailure((UserInfoResult) result);
			}

			@Override
			public void onRequestSuccess(BaseResult result) {
				handleSuccess((UserInfoResult) result);
			}

		});
	}

	/**
	 * Same shape as loadMainDaySelect: dispatch MAIN_CLASS_FIC first, then cache under
	 * "main_class_fic". On failure it posts INTERNET_FAILURE and toasts.
	 */
	public static void loadMainClassFic(final Context context) {
		ShopApi.getCategoryGoods().execute(new RequestCallback() {

			public void handleSuccess(MainInfoClassFicResult result) {
				
				EventBus.getInstance().dispatch(EventType.MAIN_CLASS_FIC, result);
				CacheManager.getInstance().add("main_class_fic",result);

			
			}

			public void handleFailure(MainInfoClassFicResult result) {
				EventBus.getInstance().post(EventType.INTERNET_FAILURE);
				 ToastUtil.show(context, AppResources.StringRes.internet_failure);
			}

			@Override
			public void onRequestFailure(BaseResult result) {
				handleFailure((MainInfoClassFicResult) result);
			}

			@Override
			public void onRequestSuccess(BaseResult result) {
				handleSuccess((MainInfoClassFicResult) result);
			}

		});
	}

	/**
	 * Dispatches the details for brand_id as BRAND_INFO and caches nothing, so each call goes back
	 * to the server.
	 */
	public static void loadBrandInfo(final Context context,final int brand_id) {
		ShopApi.getBrandInfo(brand_id).execute(new RequestCallback() {



			public void handleSuccess(BrandInfoResult result) {
				EventBus.getInstance().dispatch(EventType.BRAND_INFO, result);

			}

			public void handleFailure(BrandInfoResult result) {
				EventBus.getInstance().post(EventType.INTERNET_FAILURE);
				ToastUtil.show(context, AppResources.StringRes.internet_failure);
			}

			@Override
			public void onRequestFailure(BaseResult result) {
				handleFailure((BrandInfoResult) result);
			}

			@Override
			public void onRequestSuccess(BaseResult result) {
				handleSuccess((BrandInfoResult) result);
			}

		});
	}

	public static void updateSettingStatus(final Context context,int user_id,
			int address_id, final int status) {
		 
		UserOrderApi.setDefaultAddress(user_id, address_id, status).execute(new RequestCallback() {

			public void handleSuccess(AddAddressResult result) {

				// Follows the same rule as updateAddressStatus, but through setDefaultAddress and
				// with setting_ok: only a server status 0 combined with caller status 1 toasts and
				// posts SUCCESS. SUCCESS is also posted by updateAddressStatus and addCollection,
				// so a listener cannot tell these three apart from the event type alone.
				if (result.getData().getStatus() == 0 && status == 1) {
					ToastUtil.show(context, AppResources.StringRes.setting_ok);
					EventBus.getInstance().post(EventType.SUCCESS);

				}
			}

			public void handleFailure(AddAddressResult result) {
				ToastUtil.show(context, AppResources.StringRes.internet_failure);
			}

			@Override
			public void onRequestFailure(BaseResult result) {
				handleFailure((AddAddressResult) result);
			}

			@Override
			public void onRequestSuccess(BaseResult result) {
				handleSuccess((AddAddressResult) result);
			}

		});
	}

	public static void findPassword(final Context context,String phoneNumber, String vcode,
			String password) {
		ShopApi.resetPassword(phoneNumber, vcode, password).execute(new RequestCallback() {

			public void handleSuccess(FindPWDResult result) {
				// Dispatches FIND_PWD_SUCCESS for every reply the request layer reports as
				// successful, without checking any status field. Any status check is left to
				// listeners of the event.
				EventBus.getInstance().dispatch(EventType.FIND_PWD_SUCCESS, result);
				
			}

			// A failed request only toasts, so FIND_PWD_SUCCESS listeners get no event in that
			// case.
			public void handleFailure(FindPWDResult result) {
				 ToastUtil.show(context, AppResources.StringRes.internet_failure);

			}

			@Override
			public void onRequestFailure(BaseResult result) {
				handleFailure((FindPWDResult) result);
			}

			@Override
			public void onRequestSuccess(BaseResult result) {
				handleSuccess((FindPWDResult) result);
			}

		});
	}

	/**
	 * Dispatches the limited-time list as LIMIT_TIME_SECKILL without caching it. On failure it
	 * posts INTERNET_FAILURE and toasts.
	 */
	public static void loadLimitTimeSecKill(final Context context) {
		ShopApi.getLimitTimeGoods().execute(new RequestCallback() {



			public void handleSuccess(MainInfoLimitTimeSecKillListResult result) {
				EventBus.getInstance().dispatch(EventType.LIMIT_TIME_SECKILL, result);

			
			}

			public void handleFailure(MainInfoLimitTimeSecKillListResult result) {
				EventBus.getInstance().post(EventType.INTERNET_FAILURE);
				ToastUtil.show(context, AppResources.StringRes.internet_failure);
			}

			@Override
			public void onRequestFailure(BaseResult result) {
				handleFailure((MainInfoLimitTimeSecKillListResult) result);
			}

			@Override
			public void onRequestSuccess(BaseResult result) {
				handleSuccess((MainInfoLimitTimeSecKillListResult) result);
			}

		});
	
	}

	public static void loadAddressList(final Context context,int user_id) {
		ShopApi.getAddresses(user_id).execute(new RequestCallback() {

			public void handleSuccess(AddressListResult result) {
				
				// An empty list posts ADDRESS_LIST_EMPTY and leaves "address_list" untouched, so
				// after the last address is removed the cache still holds the previous non-empty
				// list. getDataList() is called on directly, so this path expects both the data
				// and its list to be present.
				if (!result.getData().getDataList().isEmpty()) {
					// The dispatch comes before the cache write, as in loadMainDaySelect.
					EventBus.getInstance().dispatch(EventType.ADDRESS_LIST, result);
					CacheManager.getInstance().add("address_list",result);

				} else {
					EventBus.getInstance().post(EventType.ADDRESS_LIST_EMPTY);

				}
			}

			public void handleFailure(AddressListResult result) {
				ToastUtil.show(context, AppResources.StringRes.internet_failure);
			}

			@Override
			public void onRequestFailure(BaseResult result) {
				handleFailure((AddressListResult) result);
			}

			@Override
			public void onRequestSuccess(BaseResult result) {
				handleSuccess((AddressListResult) result);
			}

		});
	}

	/**
	 * Sends user_id, goodsId and skuId to addFavorite.
	 */
	public static void addCollection(final Context context,final int user_id, final int goodsId, final int skuId) {
		ShopApi.addFavorite(user_id, goodsId, skuId).execute(new RequestCallback() {



			public void handleSuccess(CollectionAddResult result) {
				
				// Only data status 0 toasts collection_success and posts SUCCESS. Any other
				// status, for example 1, ends with neither a toast nor an event.
				if (result.getData().getmDataStatus() == 0) {
					ToastUtil.show(context, AppResources.StringRes.collection_success);
					EventBus.getInstance().post(EventType.SUCCESS);

				}
			}

			public void handleFailure(CollectionAddResult result) {
				 ToastUtil.show(context, AppResources.StringRes.internet_failure);
			}

			@Override
			public void onRequestFailure(BaseResult result) {
				handleFailure((CollectionAddResult) result);
			}

			@Override
			public void onRequestSuccess(BaseResult result) {
				handleSuccess((CollectionAddResult) result);
			}

		});
	}

	public static void loadClassFicList(final Context context) {
		ShopApi.getCategories().execute(new RequestCallback() {

			public void handleSuccess(ClassFicListResult result) {
				// Caches under "class_fic" before dispatching CLASS_FIC. On failure it only toasts
				// and posts no INTERNET_FAILURE.
				CacheManager.getInstance().add("class_fic",result);

				EventBus.getInstance().dispatch(EventType.CLASS_FIC, result);
			}

			public void handleFailure(ClassFicListResult result) {
				 ToastUtil.show(context, AppResources.StringRes.internet_failure);
			}

			@Override
			public void onRequestFailure(BaseResult result) {
				handleFailure((ClassFicListResult) result);
			}

			@Override
			public void onRequestSuccess(BaseResult result) {
				handleSuccess((ClassFicListResult) result);
			}

		});
	}

	public static void loadCollectionList(final Context context,final int user_id) {
		ShopApi.getFavorites(user_id).execute(new RequestCallback() {

			public void handleSuccess(CollectionListResult result) {
				
				
				// Caches under "collection_list" before dispatching COLLECTION_LIST. addCollection
				// and deleteCollection in this class do not touch this key, so it changes only
				// when this method runs again.
				CacheManager.getInstance().add("collection_list", result);
				EventBus.getInstance().dispatch(EventType.COLLECTION_LIST, result);

			}

			public void handleFailure(CollectionListResult result) {
				
				EventBus.getInstance().post(EventType.INTERNET_FAILURE);
				ToastUtil.show(context, AppResources.StringRes.internet_failure);
			}

			@Override
			public void onRequestFailure(BaseResult result) {
				handleFailure((CollectionListResult) result);
			}

			@Override
			public void onRequestSuccess(BaseResult result) {
				handleSuccess((CollectionListResult) result);
			}

		});
	}

	/**
	 * Loads the brand tags, caches them under "tmall_info" and then dispatches TMALL_INFO. Failure
	 * posts INTERNET_FAILURE and toasts.
	 */
	public static void loadTmallList(final Context context) {
		ShopApi.getBrandTags().execute(new RequestCallback() {


			public void handleSuccess(TmallListResult result) {
				CacheManager.getInstance().add("tmall_info",result);
				EventBus.getInstance().dispatch(EventType.TMALL_INFO, result);

			}

			public void handleFailure(TmallListResult result) {
				EventBus.getInstance().post(EventType.INTERNET_FAILURE);
				ToastUtil.show(context, AppResources.StringRes.internet_failure);
			}

			@Override
			public void onRequestFailure(BaseResult result) {
				handleFailure((TmallListResult) result);
			}

			@Override
			public void onRequestSuccess(BaseResult result) {
				handleSuccess((TmallListResult) result);
			}

		});
	}

	public static void loadUserInfo(final Context context,int user_id) {
		UserOrderApi.getUserInfo(user_id).execute(new RequestCallback(){

			public void handleSuccess(UserInfoResult result) {

				// Only status 0 overwrites the shared "UserInfo" key that loginUser also writes,
				// and dispatches USER_INFO. Other statuses and failures leave the cached user as
				// it was. Unlike loginUser, this method does not refresh "UserId", "UserNikeName"
				// or the user_id preference.
				if (result.getData().getStatus() == 0) {

					CacheManager.getInstance().add("UserInfo",result);
					EventBus.getInstance().dispatch(EventType.USER_INFO, result);

				}
			}

			public void handleFailure(UserInfoResult result) {
				 ToastUtil.show(context, AppResources.StringRes.internet_failure);
			}

			@Override
			public void onRequestFailure(BaseResult result) {
				handleFailure((UserInfoResult) result);
			}

			@Override
			public void onRequestSuccess(BaseResult result) {
				handleSuccess((UserInfoResult) result);
			}

		});
	}

	public static void loadScreenList(final Context context) {
		ShopApi.getBrands().execute(new RequestCallback() {
	
			public void handleSuccess(ScreenListResult result) {
			
				// Logs the whole result's toString at info level under the tag "TAG", then caches
				// it under "screen_info" and dispatches SCREEN_INFO.
				Log.i("TAG", result.toString());
				CacheManager.getInstance().add("screen_info",result);
				EventBus.getInstance().dispatch(EventType.SCREEN_INFO, result);
				
			}

			public void handleFailure(ScreenListResult result) {
				
				EventBus.getInstance().post(EventType.INTERNET_FAILURE);
				ToastUtil.show(context, AppResources.StringRes.internet_failure);
			}

			@Override
			public void onRequestFailure(BaseResult result) {
				handleFailure((ScreenListResult) result);
			}

			@Override
			public void onRequestSuccess(BaseResult result) {
				handleSuccess((ScreenListResult) result);
			}

		});
	}

	/**
	 * Loads country brands, caches them under "class_fic_country" and dispatches
	 * CLASS_FIC_COUNTRY. This key and event differ from the zone country list, which
	 * loadClassFicZoneCountryList dispatches without caching.
	 */
	public static void loadClassFicCountryList(final Context context) {
		ShopApi.getCountryBrands().execute(new RequestCallback() {


			public void handleSuccess(ClassFicCountryListResult result) {
				CacheManager.getInstance().add("class_fic_country",result);

				EventBus.getInstance().dispatch(EventType.CLASS_FIC_COUNTRY, result);
			}

			// Unlike the zone country loader, failure here posts INTERNET_FAILURE and toasts.
			public void handleFailure(ClassFicCountryListResult result) {
				EventBus.getInstance().post(EventType.INTERNET_FAILURE);
				ToastUtil.show(context, AppResources.StringRes.internet_failure);
			}

			@Override
			public void onRequestFailure(BaseResult result) {
				handleFailure((ClassFicCountryListResult) result);
			}

			@Override
			public void onRequestSuccess(BaseResult result) {
				handleSuccess((ClassFicCountryListResult) result);
			}

		});
	}
	

}
