/*
 * Static helpers that refresh the guest user and report ad impressions, ad events and ad clicks to
 * the configured host. Each report returns silently in a develop build, fails through the callback
 * with code 0 when HostConfig has no host, and returns silently when needed ad info is missing.
 * Otherwise it builds a string map of form fields and posts it through a Retrofit service,
 * subscribing on the io scheduler and delivering results on the main thread. A successful report
 * stores the server's limit_ad flag in CacheStore as "ad_status" before calling onSuccess.
 */
package app.cartoon.network;

import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;

import app.network.RetrofitFactory;
import app.network.callback.ResultCallback;
import app.net.callback.DataResultObserver;
import service.UserManager;
import app.support.CommonUtil;
import ad.loader.RewardVideoCacheManager;
import app.util.CacheStore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import v.b.Cartoon;
import v.b.bean.Report;
import v.b.bean.UserInfo;
import v.b.https.bean.DataResult;

public class AdAndUserApi {

    /**
     * Always ends in onSuccess and never in onFailed: with no host, or when the request fails, the
     * callback gets the locally synced user from UserManager.
     */
    public static void refreshUser(final ResultCallback<UserInfo> callback) {
        if (!HostConfig.getInstance().hasHost()) {
            if (callback != null) {
                callback.onSuccess(UserManager.getInstance().syncUserInfo());
            }
            return;
        }
        // Posts guest_login with the emulator field set to "0".
        RetrofitFactory.createFallbackService()
                .create(CartoonApi.class)
                .guestLogin("0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataResultObserver<UserInfo>() {
                    @Override
                    public void onStart() {
                        if (callback != null) {
                            callback.onProgress();
                        }
                    }

                    @Override
                    public void onFailure(DataResult<UserInfo> result) {
                        if (callback != null) {
                            callback.onSuccess(UserManager.getInstance().syncUserInfo());
                        }
                    }

                    @Override
                    public void onSuccess(DataResult<UserInfo> result) {
                        // The server user is stored in UserManager before the callback, so the
                        // callback can read it back from there.
                        UserManager.getInstance().setUserInfo(result.getData());
                        if (callback != null) {
                            callback.onSuccess(result.getData());
                        }
                    }
                });
    }

    public static void reportAdImpression(ATAdInfo atAdInfo, String type, final ResultCallback<Report> callback) {
        // Guards run in order: develop builds return with no callback, a missing host calls
        // onFailed(0, ""), and a null ad info returns with no callback.
        if (Cartoon.getInstance().isDevelop()) {
            return;
        }
        if (!HostConfig.getInstance().hasHost()) {
            if (callback != null) {
                callback.onFailed(0, "");
            }
            return;
        }
        if (atAdInfo == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("ad_id", atAdInfo.getPlacementId());
        // Numeric ad values become strings by concatenation because the field map holds only
        // strings; an ecpm of 1.5 is sent as "1.5".
        params.put("ad_type", "" + atAdInfo.getAdSourceAdType());
        params.put("ecpm", "" + atAdInfo.getEcpm());
        params.put("trans_id", atAdInfo.getShowId());
        params.put("network_firm_id", "" + atAdInfo.getNetworkFirmId());
        params.put("network_type", atAdInfo.getAdNetworkType());
        String videoShowName = RewardVideoCacheManager.getInstance().getVideoShowName();
        if (!TextUtils.isEmpty(videoShowName)) {
            // The field name is taken from index 1 of the configured video-show list, so that list
            // needs at least two entries here and three for the type field below.
            params.put(CommonUtil.getConfig().getVideoShow().get(1), videoShowName);
        }
        if (!TextUtils.isEmpty(type)) {
            params.put(CommonUtil.getConfig().getVideoShow().get(2), type);
        }
        RetrofitFactory.createFallbackService()
                .create(CartoonApi.class)
                .reportImpressions(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataResultObserver<Report>() {
                    @Override
                    public void onStart() {
                        if (callback != null) {
                            callback.onProgress();
                        }
                    }

                    @Override
                    public void onFailure(DataResult<Report> result) {
                        if (callback != null) {
                            callback.onFailed(result.getCode(), result.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(DataResult<Report> result) {
                        // limit_ad "1" stores true; any other value, including null, stores false.
                        if (result != null && result.getData() != null) {
                            CacheStore.getInstance().putBoolean("ad_status", "1".equals(
                                    result.getData().getLimit_ad()));
                        }
                        if (callback != null) {
                            callback.onSuccess(result.getData());
                        }
                    }
                });

    }

    /**
     * Passes null ad info, so a "play_video" event sent through here always returns early at the
     * guard in reportAdEvent.
     */
    public static void reportAdEventWithoutInfo(String event, double ecpm, int reportData, final ResultCallback<Report> callback) {
        reportAdEvent(event, ecpm, reportData, null, callback);
    }

    public static void reportAdEvent(String event, double ecpm, int reportData, ATAdInfo info, final ResultCallback<Report> callback) {
        if (Cartoon.getInstance().isDevelop()) {
            return;
        }
        if (!HostConfig.getInstance().hasHost()) {
            if (callback != null) {
                callback.onFailed(0, "");
            }
            return;
        }
        // A "play_video" event is dropped silently unless the ad info carries a non-empty show id.
        if (TextUtils.equals("play_video", event) && (info == null || TextUtils.isEmpty(info.getShowId()))) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("event_name", event);
        params.put("ecpm", ecpm + "");
        params.put("report_data", reportData + "");
        // Sent with the same constant value on every event.
        params.put("ad_source", "9");
        // Transaction and network fields are added only when ad info is given; other events are
        // sent without them.
        if (info != null) {
            params.put("trans_id", info.getShowId());
            params.put("source_type", String.valueOf(info.getAdSourceAdType()));
            params.put("network_id", String.valueOf(info.getNetworkFirmId()));
        }
        RetrofitFactory.createFallbackService()
                .create(CartoonApi.class)
                .reportContent(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataResultObserver<Report>() {
                    @Override
                    public void onStart() {
                        if (callback != null) {
                            callback.onProgress();
                        }
                    }

                    @Override
                    public void onFailure(DataResult<Report> result) {
                        if (callback != null) {
                            callback.onFailed(result.getCode(), result.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(DataResult<Report> result) {
                        if (result != null && result.getData() != null) {
                            CacheStore.getInstance().putBoolean("ad_status", "1".equals(
                                    result.getData().getLimit_ad()));
                        }
                        if (callback != null) {
                            callback.onSuccess(result.getData());
                        }
                    }
                });
    }

    /**
     * Same guard order as reportAdImpression; the click report carries placement id, show id and
     * the optional video-show field.
     */
    public static void reportAdClick(ATAdInfo info, final ResultCallback<Report> callback) {
        if (Cartoon.getInstance().isDevelop()) {
            return;
        }
        if (!HostConfig.getInstance().hasHost()) {
            if (callback != null) {
                callback.onFailed(0, "");
            }
            return;
        }
        if (info == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("ad_id", info.getPlacementId());
        params.put("trans_id", info.getShowId());
        String videoShowName = RewardVideoCacheManager.getInstance().getVideoShowName();
        if (!TextUtils.isEmpty(videoShowName)) {
            params.put(CommonUtil.getConfig().getVideoShow().get(1), videoShowName);
        }
        RetrofitFactory.createFallbackService()
                .create(CartoonApi.class)
                .reportAdClick(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataResultObserver<Report>() {
                    @Override
                    public void onStart() {
                        if (callback != null) {
                            callback.onProgress();
                        }
                    }

                    @Override
                    public void onFailure(DataResult<Report> result) {
                        if (callback != null) {
                            callback.onFailed(result.getCode(), result.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(DataResult<Report> result) {
                        if (result != null && result.getData() != null) {
                            CacheStore.getInstance().putBoolean("ad_status", "1".equals(
                                    result.getData().getLimit_ad()));
                        }
                        if (callback != null) {
                            callback.onSuccess(result.getData());
                        }
                    }
                });
    }
}
