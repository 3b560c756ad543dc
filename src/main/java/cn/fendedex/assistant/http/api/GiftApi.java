/*
 * Static, synchronous calls for the gift-package features: listing gifts, fetching detail,
 * claiming, the "tao" variant, filtering games, and listing the user's claimed gifts. Each one
 * first checks connectivity, then posts an encrypted RequestParam through ApiRequester and reads
 * the reply's "data". Exceptions raised inside the request block are logged and turned into null
 * or MessageBean.unknownError(). The list and detail calls return raw org.json values. The two
 * claim calls repackage the server fields into a JSONObject with keys id, cardCode,
 * validityStartTime and validityEndTime, wrapped in a MessageBean.
 */
package cn.fendedex.assistant.http.api;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.common.AppState;
import cn.fendedex.assistant.entity.MessageBean;
import cn.fendedex.assistant.http.base.RequestParam;
import cn.fendedex.assistant.http.base.request.ApiRequester;
import cn.fendedex.assistant.http.base.request.NetworkUtil;
import cn.fendedex.assistant.http.vo.param.gift.FilterGameListParam;
import cn.fendedex.assistant.http.vo.param.gift.GameGiftListParam;
import cn.fendedex.assistant.http.vo.param.gift.GetGiftListParam;
import cn.fendedex.assistant.http.vo.param.gift.GetGiftParam;
import cn.fendedex.assistant.http.vo.param.gift.TaoGiftParam;
import cn.fendedex.assistant.http.vo.param.gift.UserGiftListParam;
import cn.fendedex.assistant.service.GiftNoticeScheduler;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.LogHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Has no instance state; each method builds its own Gson and parameter object on every call.
 */
public class GiftApi {
    private static final String TAG = GiftApi.class.getSimpleName();

    /**
     * 获取大礼包数据
     *
     * @param page_start   页码
     * @param page_limit   每一页记录数
     */
    public static JSONArray getGiftList(String package_code, int page_start, int page_limit) {
        // When NetworkUtil.isNetworkAvailable returns false, this shows a toast and returns null without sending a
        // request.
        if (!NetworkUtil.isNetworkAvailable(AppState.appContext)) {
            AppHelper.showToast("网络未连接，请检查网络");
            return null;
        }

        // serializeNulls keeps null fields of the parameter object in the posted JSON.
        Gson gson = new GsonBuilder().serializeNulls().create();
        JSONArray content = null;
        try {
            GetGiftListParam param = new GetGiftListParam();
            param.package_code = package_code;
            param.page_start = page_start;
            param.page_limit = page_limit;

            RequestParam requestParam = new RequestParam("gift.get_gift_list", param);
            // These posts are synchronous and wait for the reply, so they block whichever thread
            // calls them.
            String responseData = ApiRequester.postEncrypted(gson.toJson(requestParam));

            JSONObject jsonObject = new JSONObject(responseData);
            // A non-zero code leaves content null, the same value returned after an exception or
            // when there is no network.
            if (jsonObject.getInt("code") == 0) {
                JSONObject data = jsonObject.getJSONObject("data");
                if (data != null) {
                    // content is the array held inside data. A missing "content" key throws, and
                    // the catch below logs it and returns null.
                    content = data.getJSONArray("content");
                }
            }
        } catch (Exception e) {
            LogHelper.Logger.error(TAG, "getGiftList", "获取礼包数据出现异常", e);
        }
        return content;

    }

    /**
     * 获取大礼包详情
     *
     * @param gift_id 大礼包ID
     */
    public static JSONObject getGiftDetail(int gift_id) {
        if (!NetworkUtil.isNetworkAvailable(AppState.appContext)) {
            AppHelper.showToast("网络未连接，请检查网络");
            return null;
        }

        JSONObject giftDetail = null;
        Gson gson = new GsonBuilder().serializeNulls().create();
        try {
            GetGiftParam param = new GetGiftParam();
            // The uid is read from the stored member info; this method does not check the token
            // first.
            param.uid = AppPrefs.getMemberInfo().getUid();
            param.gift_id = gift_id;

            RequestParam requestParam = new RequestParam("gift.get_gift_detail", param);
            String responseData = ApiRequester.postEncrypted(gson.toJson(requestParam));

            JSONObject jsonObject = new JSONObject(responseData);
            // Only a zero code counts as success; any other code returns null.
            if (jsonObject.getInt("code") == 0) {
                JSONObject data = jsonObject.getJSONObject("data");
                if (data != null) {
                    // The whole data object is returned as the detail.
                    giftDetail = data;
                }
            }
        } catch (Exception e) {
            LogHelper.Logger.error(TAG, "getGiftList", "获取礼包详情出现异常", e);
        }

        return giftDetail;
    }

    /**
     * 领取大礼包
     *
     * @param gift_id 大礼包ID
     */
    public static MessageBean<JSONObject> getGift(int gift_id) {
        // Returns null with no network, a failure bean when not logged in, and otherwise a success
        // bean, a server-message failure or an unknown-error bean, so callers must handle null
        // separately.
        if (!NetworkUtil.isNetworkAvailable(AppState.appContext)) {
            AppHelper.showToast("网络未连接，请检查网络");
            return null;
        }

        if (!AppHelper.isTokenValid()) {
            // The login check comes after the network check, so a user who is both offline and
            // logged out gets null rather than this failure.
            return MessageBean.failure("您还没有登录");
        }

        Gson gson = new GsonBuilder().serializeNulls().create();
        try {
            GetGiftParam param = new GetGiftParam();
            param.uid = AppPrefs.getMemberInfo().getUid();
            param.gift_id = gift_id;

            RequestParam requestParam = new RequestParam("gift.get_gift", param);
            String responseData = ApiRequester.postEncrypted(gson.toJson(requestParam));

            JSONObject jsonObject = new JSONObject(responseData);
            // A non-zero code returns failure with the server's "msg", or an empty string if that
            // field is absent.
            if (jsonObject.getInt("code") == 0) {
                JSONObject data = jsonObject.getJSONObject("data");
                // getJSONObject throws rather than returning null when data is missing, so that
                // case also ends in unknownError.
                if (data != null) {
                    JSONObject giftContent = new JSONObject();
                    giftContent.put("id", gift_id);
                    // If any of these fields is missing, getString or getLong throws, which lands
                    // in the catch and yields unknownError.
                    giftContent.put("cardCode", data.getString("key"));
                    giftContent.put("validityStartTime", data.getLong("valid_start_time"));
                    giftContent.put("validityEndTime", data.getLong("valid_end_time"));

                    // The reminder for this gift id is removed only after a successful claim has
                    // been parsed.
                    GiftNoticeScheduler.removeReminder(gift_id);
                    return MessageBean.success(giftContent);
                }
            } else {
                return MessageBean.failure(jsonObject.optString("msg"));
            }
        } catch (Exception e) {
            LogHelper.Logger.error(TAG, "getGiftList", "获取礼包数据出现异常", e);
        }
        // Reached when an exception was caught and logged.
        return MessageBean.unknownError();
    }

    /**
     * 淘号
     */
    public static MessageBean<JSONObject> getTaoGift(int gift_id) {
        if (!NetworkUtil.isNetworkAvailable(AppState.appContext)) {
            AppHelper.showToast("网络未连接，请检查网络");
            return null;
        }

        if (!AppHelper.isTokenValid()) {
            return MessageBean.failure("您还没有登录");
        }

        Gson gson = new GsonBuilder().serializeNulls().create();
        try {
            // Unlike getGift, no uid is placed in the parameter; only the gift id is sent.
            TaoGiftParam param = new TaoGiftParam();
            param.gift_id = gift_id;

            RequestParam requestParam = new RequestParam("gift.tao_gift", param);
            String responseData = ApiRequester.postEncrypted(gson.toJson(requestParam));

            JSONObject jsonObject = new JSONObject(responseData);
            // Same code check as getGift: a non-zero code returns the server's "msg" as a failure.
            if (jsonObject.getInt("code") == 0) {
                JSONObject data = jsonObject.getJSONObject("data");

                if (data != null) {
                    JSONArray content = data.getJSONArray("content");
                    JSONObject giftContent = new JSONObject();
                    // An empty content array still yields success, but the payload is an empty
                    // JSONObject with none of the four keys.
                    if (content.length() > 0) {
                        // Only the first entry is used; for example, when three codes are
                        // returned, the second and third are ignored.
                        JSONObject giftInfo = content.getJSONObject(0);
                        giftContent.put("id", gift_id);
                        giftContent.put("cardCode", giftInfo.getString("key"));
                        giftContent.put("validityStartTime", giftInfo.getLong("valid_start_time"));
                        giftContent.put("validityEndTime", giftInfo.getLong("valid_end_time"));
                    }
                    return MessageBean.success(giftContent);
                }
            } else {
                return MessageBean.failure(jsonObject.optString("msg"));
            }
        } catch (Exception e) {
            LogHelper.Logger.error(TAG, "getGiftList", "获取礼包数据出现异常", e);
        }
        return MessageBean.unknownError();
    }

    /**
     * 过滤游戏礼包
     *
     * @param keyword     搜索关键字
     * @param page_start  页码
     * @param page_limit  每一页记录数
     */
    public static JSONArray filterGiftGameList(String keyword, int page_start, int page_limit) {
        if (!NetworkUtil.isNetworkAvailable(AppState.appContext)) {
            AppHelper.showToast("网络未连接，请检查网络");
            return null;
        }

        Gson gson = new GsonBuilder().serializeNulls().create();
        JSONArray content = null;
        try {
            FilterGameListParam param = new FilterGameListParam();
            param.keyword = keyword;
            param.page_start = page_start;
            param.page_limit = page_limit;

            RequestParam requestParam = new RequestParam("gift.filter_gift_game_list", param);
            String responseData = ApiRequester.postEncrypted(gson.toJson(requestParam));

            // This method and getGameGiftList do not check "code". A reply without a "data" object
            // throws, is logged, and returns null.
            JSONObject jsonObject = new JSONObject(responseData);
            JSONObject data = jsonObject.getJSONObject("data");
            if (data != null) {
                content = data.getJSONArray("content");
            }
        } catch (Exception e) {
            LogHelper.Logger.error(TAG, "getFilterGameList", "获取游戏数据出现异常", e);
        }
        return content;

    }

    /**
     * 获取游戏礼包列表
     */
    public static JSONArray getGameGiftList(String game_id, int page_start, int page_limit) {
        if (!NetworkUtil.isNetworkAvailable(AppState.appContext)) {
            AppHelper.showToast("网络未连接，请检查网络");
            return null;
        }

        Gson gson = new GsonBuilder().serializeNulls().create();
        JSONArray content = null;
        try {
            GameGiftListParam param = new GameGiftListParam();
            param.game_id = game_id;
            // page_start and page_limit are forwarded unchanged; paging is left to the server.
            param.page_start = page_start;
            param.page_limit = page_limit;

            RequestParam requestParam = new RequestParam("gift.get_game_gift_list", param);
            String responseData = ApiRequester.postEncrypted(gson.toJson(requestParam));

            JSONObject jsonObject = new JSONObject(responseData);
            JSONObject data = jsonObject.getJSONObject("data");
            if (data != null) {
                content = data.getJSONArray("content");
            }
        } catch (Exception e) {
            LogHelper.Logger.error(TAG, "getGiftList", "获取游戏礼包数据出现异常", e);
        }
        return content;
    }

    /**
     * 获取用户领取的礼包列表
     */
    public static JSONArray getUserGiftList(int lastId, int pageLimit) {
        if (!NetworkUtil.isNetworkAvailable(AppState.appContext)) {
            AppHelper.showToast("网络未连接，请检查网络");
            return null;
        }
        // Without a valid token this returns null silently, with no toast, which looks the same as
        // a failed request.
        if (!AppHelper.isTokenValid()) {
            return null;
        }
        Gson gson = new GsonBuilder().serializeNulls().create();
        JSONArray content = null;
        try {
            UserGiftListParam param = new UserGiftListParam();
            param.uid = AppPrefs.getMemberInfo().getUid();
            // lastId and pageLimit are forwarded as given, in place of the page_start paging used
            // by the other lists.
            param.lastId = lastId;
            param.pageLimit = pageLimit;

            RequestParam requestParam = new RequestParam("gift.get_user_gift_list", param);
            String responseData = ApiRequester.postEncrypted(gson.toJson(requestParam));

            JSONObject jsonObject = new JSONObject(responseData);
            if (jsonObject.getInt("code") == 0) {
                JSONObject data = jsonObject.getJSONObject("data");
                if (data != null) {
                    content = data.getJSONArray("content");
                }
            }
        } catch (Exception e) {
            LogHelper.Logger.error(TAG, "getUserGiftList", "获取已领礼包数据出现异常", e);
        }
        // null when there is no network, no valid token, a non-zero code, or any caught exception.
        return content;
    }

}
