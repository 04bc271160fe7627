/*
 * Singleton that picks an ad provider for a slot from a JSON array of configs and passes the load
 * to it. loadAd takes the item flagged compliment. loadWeightedAd first checks app meta values for
 * banner and splash, then draws an item by its percent weight. Both look up the item's id among
 * the registered classes, create the provider on first use and cache it, and report failures only
 * through the AdCallback. A per-context list of Releasable listeners lets providers attach cleanup
 * that notifyListeners runs.
 */
package com.evrator.android.ads;

import android.app.Activity;
import android.view.View;

import com.evrator.android.util.MainApplication;
import com.evrator.android.util.Utils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 管理广告。
 */
public class AdManager {
    static String TAG = AdManager.class.getSimpleName();
    /**
     * Maps a provider id to its class and is filled by registerProvider; registering an id again
     * replaces its class.
     */
    private Map providerClasses = null;
    /**
     * Maps a context id to a list of Releasable listeners; the activity variants use the Activity
     * class name as the id, so every instance of one Activity class shares a list.
     */
    private Map listeners = null;
    /**
     * Maps a provider id to the one instance made from providerClasses on first use; entries are
     * only ever added, so each provider object lives as long as this manager.
     */
    private Map providerInstances = null;
    private static AdManager instance = null;

    /**
     * 获取 {@link AdManager} 实例
     * @return {@link AdManager} 实例
     */
    public static AdManager getInstance() {
        if (instance != null)
            return instance;
        instance = new AdManager();
        instance.registerProviders();
        return instance;
    }

    /**
     * 按 "percent" 权重随机选取一项配置。
     * @param ads JSONArray 格式的广告配置
     * @return random JSONObject from JSONArray
     */
    private JSONObject pickWeightedConfig(String ads) {
        int index = 0;
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(ads);
            float[] weights = new float[jsonArray.length()];
            float sum = 0f;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                weights[i] = (float) item.getDouble("percent");
                sum += weights[i];
            }
            // Example: weights [1, 3] give a sum of 4. A value of 2.5 passes index 0 (total 1) and
            // is below total 4 at index 1, so item 1 wins about three times in four.
            float value = new Random().nextFloat() * sum;
            float total = 0;
            for (index = 0; index < weights.length; index++) {
                total += weights[index];
                if (value < total) {
                    return jsonArray.getJSONObject(index);
                }
            }
        } catch (Exception e) {
        }

        // Reached when the JSON does not parse, an item lacks a numeric percent, the array is
        // empty, or the weights sum to 0, since value 0 is never below total 0.
        return null;
    }

    /**
     * Called only from getInstance. If the named class cannot be loaded, or its public static
     * no-argument register method fails, the exception is dropped and the built-in registrations
     * stand.
     */
    private void registerProviders() {
        registerProvider("admob", AdmobProvider.class);
        registerProvider("self", SelfAdProvider.class);
        try {
            Class adsCls = Class.forName("com.evrator.android.ads.AuditAds");
            if (adsCls != null) {
                Method registerMethod = adsCls.getMethod("register");
                if (registerMethod != null) {
                    registerMethod.invoke(null);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Returns the first item whose compliment flag is true, with no weighting; a parse error or no
     * flagged item gives null.
     */
    private JSONObject findComplimentItem(String ads) {
        try {
            JSONArray jsonArray = new JSONArray(ads);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                if (item.optBoolean("compliment", false))
                    return item;
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * 获取广告对象。
     *
     * @param slotId 广告槽位 ID
     * @param activity 广告所在 {@link Activity}
     * @param callback
     */
    public void loadAd(String slotId,
            final Activity activity, final AdCallback callback) {

        try {
            final MainApplication app = MainApplication.getInstance();
            final String configStr = app.getAdConfig(slotId);
            if (!Utils.isEmpty(configStr)) {

                // Unlike loadWeightedAd, this reads only getAdConfig and always takes the
                // compliment item, so a config without one reports onFailed.
                final JSONObject config = findComplimentItem(configStr);
                if (config == null) {
                    callback.onFailed();
                    return;
                }

                final String id = config.getString("id");
                // Providers are cached per id, so every load for that id goes to the same object
                // and shares its fields.
                AdProvider p = (AdProvider)providerInstances.get(id);

                if (null == p) {
                    Class cls = (Class) providerClasses.get(id);
                    if (null != cls) {
                        // Needs an accessible no-argument constructor; otherwise the exception
                        // lands in the catch below and reports onFailed.
                        p = (AdProvider) cls.newInstance();
                        providerInstances.put(id, p);
                    }
                }
                if (p != null) {
                    // When wifi is set true and wifi is not connected, no provider load happens
                    // and the callback receives no event at all.
                    if (!config.optBoolean("wifi", false) || app.isWifiConnected()) {
                        p.loadAd(slotId, activity, callback, config);
                    }
                } else {
                    callback.onFailed();
                }
            } else {
                callback.onFailed();
            }
        } catch (Exception e) {
            AdLog.log(TAG, e.getMessage());
            callback.onFailed();
        }
    }

    public void showBanner(Activity activity, AdRelativeLayout adView) {
        loadWeightedAd("banner", activity,
                new BannerHostProvider(this, adView, activity));
        // Runs right after the load is started and before any result, so the view is visible even
        // if loading later fails.
        adView.setVisibility(View.VISIBLE);
    }

    /**
     * 添加 {@link Activity} 对应的 {@link Releasable} 接口，
     * 调用 {@link AdManager#notifyListeners(String)} 时执行其
     * {@link Releasable#release()} 方法。
     *
     * @param activity 广告所在 {@link Activity}
     * @param listener 监听器
     */
    public void addActivityListener(Activity activity, Releasable listener) {
        addListener(activity.getClass().getName(), listener);
    }

    /**
     * The same listener can be added more than once, and each copy gets its own release call.
     */
    public void addListener(String contextId, Releasable listener) {
        List list = (List)listeners.get(contextId);
        if (null == list) {
            list = new ArrayList();
            listeners.put(contextId, list);
        }
        list.add(listener);
    }

    public void notifyListeners(String contextId) {
        final List list = (List)listeners.get(contextId);
        if (null != list) {
            // 遍历副本，监听器在 release() 中可能把自己从列表中移除
            final Iterator iterator = new ArrayList(list).iterator();
            while (iterator.hasNext()) {
                final Releasable listener = (Releasable)iterator.next();
                listener.release();
            }
        }
    }

    public void registerProvider(String id, Class cls) {
        // A provider already instantiated for this id stays cached, so a new class takes effect
        // only for ids not yet used.
        providerClasses.put(id, cls);
    }

    /**
     * 删除 {@link Activity} 对应的 {@link Releasable} 接口。
     *
     * @param activity 广告所在 {@link Activity}
     * @param listener 移除的监听器
     */
    public void removeActivityListener(Activity activity, Releasable listener) {
        this.removeListener(activity.getClass().getName(), listener);
    }

    /**
     * A manager made here has no providers registered; only getInstance calls registerProviders.
     */
    public AdManager() {
        providerClasses = new HashMap();
        listeners = new HashMap();
        providerInstances = new HashMap();
    }

    /**
     *
     * @param slotId
     * @param activity
     * @param callback
     */
    public void loadWeightedAd(String slotId,
            final Activity activity, final AdCallback callback) {

        try {
            final MainApplication app = MainApplication.getInstance();
            String configStr = "";
            if ("banner".equals(slotId)) {
                configStr = (String)app.optMetaValue("banner", "");
            } else if ("splash".equals(slotId)) {
                configStr = (String)app.optMetaValue("splash", "");
            }
            // banner and splash are read from app values first. Other slots, or an empty value,
            // fall back to getAdConfig, which also triggers loadAdConfig.
            if (Utils.isEmpty(configStr)) {
                configStr = app.getAdConfig(slotId);
                // getAdConfig is read before loadAdConfig runs, so this call uses whatever value
                // was there already.
                app.loadAdConfig(slotId);
            }

            if (!Utils.isEmpty(configStr)) {

                // Picks one item at random by its percent weight; loading then proceeds the same
                // way as in loadAd.
                final JSONObject config = pickWeightedConfig(configStr);
                if (config == null) {
                    callback.onFailed();
                    return;
                }

                final String id = config.getString("id");
                AdProvider p = (AdProvider)providerInstances.get(id);

                if (null == p) {
                    Class cls = (Class) providerClasses.get(id);
                    if (null != cls) {
                        p = (AdProvider) cls.newInstance();
                        providerInstances.put(id, p);
                    }
                }
                if (p != null) {
                    if (!config.optBoolean("wifi", false) || app.isWifiConnected()) {
                        p.loadAd(slotId, activity, callback, config);
                    }
                } else {
                    callback.onFailed();
                }
            } else {
                callback.onFailed();
            }
        } catch (Exception e) {
            AdLog.log(TAG, e.getMessage());
            callback.onFailed();
        }
    }

    /**
     * 删除上下文对象对应的 {@link Releasable} 接口。
     *
     * @param contextId 广告所在的上下文，通常为 {@link Activity} 的类名
     * @param listener 移除的监听器
     */
    public void removeListener(String contextId, Releasable listener) {
        final List list = (List) listeners.get(contextId);
        if (null != list) {
            list.remove(listener);
        }
    }
}
