/*
 * Holds app-wide state in the "LoadStore" store: first launch, login and account values, search
 * history, network status, version, counters and prompt flags. Each value sits under a single key
 * with a setter and a getter, reached through one lazily created shared instance. The search
 * history is the only value with its own logic: a comma-joined string capped at ten entries. The
 * network values are written by NetworkStateReceiver and read here as a connected flag plus a type
 * code.
 */
package com.renterio.memory.api.utils.store;

import android.text.TextUtils;

import com.frame.library.api.spf.BaseSPF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LoadStore extends BaseSPF{
    private static LoadStore loadStore = null;
    public LoadStore(){
        super("LoadStore");
    }

    /**
     * Returns the one shared instance, creating it on the first call.
     */
    public static LoadStore getInstances(){
        if (loadStore == null){
            loadStore = new LoadStore();
        }

        return  loadStore;
    }

    /**
     * 是否第一次启动
     * @param firstStart true 第一次启动，false 非第一次启动
     */
    public void setFirstStart(boolean firstStart){
        writeBoolean("firstStart",firstStart);
    }

    /**
     * Defaults to true, so a fresh install reports a first start until setFirstStart(false) is
     * written.
     */
    public boolean isFirstStart( ){
        return readBoolean("firstStart",true);
    }

    /**
     * 登录状态
     * @param isLogin 登录状态
     */
    public void setLogin(boolean isLogin){
        writeBoolean("isLogin",isLogin);
    }

    public boolean isLogin(){
        return readBoolean("isLogin",false);
    }


    public void setLoginType(int type){
        writeInt("loginType",type);
    }

    /**
     * Returns 2 when no login type has been saved.
     */
    public int getLoginType(){
        return readInt("loginType",2);
    }


    public void setAccount(String account){
        writeString("account",account);
    }

    public String getAccount(){
        return readString("account");
    }

    public void setAccountToken(String accountToken){
        writeString("accountToken",accountToken);
    }

    public String getAccountToken(){
        return readString("accountToken");
    }

    public void setAccountPhone(String phone){
        writeString("accountPhone",phone);
    }

    public String getAccountPhone(){
        return readString("accountPhone");
    }

    public void setTokenValue(String token){
        writeString("tokenValue",token);
    }

    public String getTokenValue(){
        return readString("tokenValue");
    }

    public void setUserValue(String json){
        writeString("user",json);
    }

    public String getUserValue(){
        return readString("user");
    }

    /**
     * Appends the keyword to the comma-joined history under "SOHistory". If the keyword is empty,
     * or no history exists yet, the keyword is written as the whole history, so an empty keyword
     * replaces it. A keyword already in the list is ignored and nothing is written. With ten or
     * more entries the oldest (first) one is dropped before appending, so a..j plus k becomes
     * b..j,k. The list therefore grows to ten and then stays at ten.
     */
    public void setSearchOverallHistory(String keyword) {
        String history = getSearchOverallHistory();
        if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(history)) {
            List<String> historyList = getSearchOverallHistoryList();
            if (historyList.contains(keyword)) {
                return;
            }

            if (historyList.size() >= 10) {
                historyList.remove(0);
                StringBuffer sb = new StringBuffer();
                for (int i = 0,size = historyList.size();i < size ;i++ ) {
                    sb.append(historyList.get(i));
                    if (i < size - 1) {
                        sb.append(",");
                    }
                }
                history = sb.toString();
            }
            keyword = history + "," + keyword;
        }
        writeString("SOHistory",keyword);
    }

    public String getSearchOverallHistory(){
        return readString("SOHistory");
    }

    /**
     * Splits the stored history on commas, oldest entry first. An unset or empty history gives an
     * empty list.
     */
    public List<String> getSearchOverallHistoryList() {
        List<String> list = new ArrayList<>();
        String history = getSearchOverallHistory();
        if (!TextUtils.isEmpty(history)) {
            list.addAll(Arrays.asList(history.split(",")));
        }
        return list;
    }

    public void setNoticeNum(int num){
        writeInt("noticeNum",num);
    }

    public int getNoticeNum(){
        return readInt("noticeNum");
    }

    /**
     * 网络状态
     */
    public void setNetwokState(int type) {
        writeInt("networkState",type);
    }

    /**
     * WIFI
     */
    public boolean getNetworkWIFI() {
        // NetworkStateReceiver writes 1 for Wi-Fi, 2 for mobile and 3 for other types. The code is
        // not cleared on disconnect, so after one it still reflects the last connected type.
        return readInt("networkState") == 1;
    }

    /**
     * 移动网络
     */
    public boolean getNetworkMobile() {
        return readInt("networkState") == 2;
    }

    /**
     * 网络是否开启
     */
    public void setNetworkConnection(boolean is) {
        writeBoolean("netConnection",is);
    }

    /**
     * Defaults to false, so the app reports no connection until the receiver has first run.
     */
    public boolean getNetworkConnection() {
        return readBoolean("netConnection",false);
    }

    /**
     * 是否为最新版本
     * @param isNew false 是最新版本，true 有可升级的版本
     */
    public void setNewVersion(boolean isNew) {
        writeBoolean("newVersion",isNew);
    }

    public boolean getNewVersion() {
        return readBoolean("newVersion",false);
    }

    /**
     * 新版本名称
     * @param name
     */
    public void setNewVersionName(String name){
        writeString("newVersionName",name);
    }

    /**
     * 新版本名称
     * @return name
     */
    public String getNewVersionName() {
        return readString("newVersionName");
    }

    public void setCloudAlbumCount(int count) {
        writeInt("cloudAlbumCount",count);
    }
    public int getCloudAlbumCount() {
        return readInt("cloudAlbumCount");
    }

    // 记录，只检查个人
    public void setInspectCAIndex(int index) {
        writeInt("inspectCAIndex",index);
    }
    public int getInspectCAIndex() {
        return readInt("inspectCAIndex");
    }

    public void setOnlyInspectPageSize(int pageSize){
        writeInt("onlyInspectPagesize",pageSize);
    }
    public int getOnlyInspectPageSize() {
        return readInt("onlyInspectPagesize");
    }

    // 故事一级目录提示框
    public void setStoryAlbumRemindPrompt(int amount) {
        writeInt("storyAlbumRemindPrompt3",amount);
    }
    public int getStoryAlbumRemindPrompt(){
        return readInt("storyAlbumRemindPrompt3",0);
    }

    // 备份一级目录提示框
    public void setBUPAlbumRemindPrompt(int amount) {
        writeInt("bupAlbumRemindPrompt2",amount);
    }
    public int getBUPAlbumRemindPrompt(){
        return readInt("bupAlbumRemindPrompt2",0);
    }

    // 备份评论上传任务提示框
    public void setUploadRemindPrompt(int amount) {
        writeInt("uploadRemindPrompt",amount);
    }
    public int getUploadRemindPrompt(){
        return readInt("uploadRemindPrompt",0);
    }


    /**
     * 故事、备份上传栏
     * 云盘选择条目
     */
    public void setCloudBtnClick(int cloudBtnClick) {
        // The value is stored under "clickState", not under a key that matches the method name. An
        // unset value reads as 0.
        writeInt("clickState",cloudBtnClick);
    }
    public int getCloudBtnClick() {
        return readInt("clickState",0);
    }

    public void setCloudPrompt(boolean flag) {
        writeBoolean("cloudPrompt",flag);
    }
    public boolean getCloudPrompt() {
        return readBoolean("cloudPrompt",false);
    }

}
