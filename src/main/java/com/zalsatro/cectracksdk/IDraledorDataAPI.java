package com.zalsatro.cectracksdk;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Public contract of the tracking API: event reporting, login identity, GPS location, flush
 * policy, cache limits, session timeout and server address.
 */
public interface IDraledorDataAPI {
    /**
     * Reports an event with an integer code on the named screen and no extra properties.
     */
    void track(int code, String screenName);
    /**
     * Same as above with one extra property; val is an Object, so any value type can be passed.
     */
    void track(int code, String screenName, String key, Object val);
    /**
     * Same with a property map; the signature requires a HashMap, so other Map types must be
     * copied into one first.
     */
    void track(int code, String screenName, HashMap<String, Object> properties);
    /**
     * Sets the login id that getLoginId reports.
     */
    void login(String id);
    /**
     * Login with extra user properties as a JSONObject.
     */
    void login(String id, JSONObject properties);
    /**
     * Counterpart of login.
     */
    void logout();
    /**
     * 设置 GPS 定位的经纬度信息
     *
     * @param latitude 纬度
     * @param longitude 经度
     */
    void setGPSLocation(double latitude, double longitude);

    /**
     * 清除 GPS 定位信息
     */
    void clearGPSLocation();

    /**
     * 获取预置属性。<br/>
     * 预置属性是指会自动被添加到所有 track 上报属性中的一组属性。
     *
     * @return 预置属性
     */
    JSONObject getPresetProperties();
    /**
     * 获取当前的登录 loginId
     *
     */
    String getLoginId();
    /**
     * 设置是否开启控制台日志输出
     *
     * @param enableLog boolean 值，是否打开 log
     */
    void enableLog(boolean enableLog);
    /**
     * 判断 debug 模式状态
     *
     * @return true, false
     */
    boolean isDebugMode();
    /**
     * 设置缓存录入数据最大值
     *
     * @param max 条数
     */
    void setMaxCacheSize(long max);
    /**
     * 获取当前抓取多少条事件记录后就会进行一次网络请求。
     *
     * @return 返回阈值
     */
    int getFlushBulkSize();
    /**
     * 设置事件抓取多少条后就进行一次数据请求，大于等于该数值才会请求。
     *
     * @param bulkSize 阈值
     */
    void setFlushBulkSize(int bulkSize);
    /**
     * 获取当前事件的发送时间间隔。
     *
     * @return 返回时间间隔
     */
    int getFlushInterval();
    /**
     * 设置事件的发送时间间隔。
     *
     * @param flushInterval 时间间隔数值
     */
    void setFlushInterval(int flushInterval);
    /**
     * 获取当前的数据最大缓存大小
     *
     * @return 最大缓存量
     */
    long getMaxCacheSize();
    /**
     * 发送事件数据
     */
    void flush();
    /**
     * 立即发送所有已有数据
     */
    void flushSync();
    /**
     * 将所有缓存记录删除
     */
    void deleteAll();
    /**
     * 获取新的事件与页面的有效的最长时间。
     *
     */
    long getNewWorkMillisInFuture();
    /**
     * 设置新的事件与页面的有效的最长时间。
     *
     */

    void setNewWorkMillisInFuture(long timeInFuture);
    /**
     * Get SessionInterval Time
     *
     * @return session超时时间
     */
    int getSessionIntervalTime();
    /**
     * Set session timeout
     *
     *@param sessionIntervalTime session超时时间
     */
    void setSessionIntervalTime(int sessionIntervalTime);
    /**
     * 设置发送数据的网络策略
     *
     * @param enabled 网络策略
     */
    void setFlushNetworkPolicy(int enabled);
    /**
     * 获取在后台时，是否进行事件的 flush 传输。
     *
     * @return true 在后台进行。false 不在后台进行
     */
    boolean isFlushInBackground();

    /**
     * 设置在后台时，是否进行事件的 flush 传输。
     *
     * @param flushInBackground true 在后台进行。false 不在后台进行
     */
    void setFlushInBackground(boolean flushInBackground);
    /**
     * 设置数据上报地址
     *
     * @param serverUrl 数据上报地址
     */
    void setServerUrl(String serverUrl);
}
