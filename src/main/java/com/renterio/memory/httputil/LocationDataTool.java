/*
 * Sits between callers and the network layer: getHttpData offers a locally stored result through
 * loadCache, then queues the request with HttpUtil. Results come back as HttpEventData on the
 * default EventBus. setDataEventBus stores advert, user, timeline and event-detail results through
 * saveToLocation and, unless a local result already answered, reposts them as EventData. One
 * shared instance exists, created and registered with the bus by getInstance.
 */
package com.renterio.memory.httputil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.calrinia.common.library.data.BaseResult;
import com.calrinia.common.library.util.LogUtil;
import com.calrinia.common.networklib.HttpEventData;
import com.calrinia.common.networklib.HttpUtil;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.renterio.memory.data.AdData;
import com.renterio.memory.api.glide.GlideApp;
import com.renterio.memory.helper.LoginHelper;
import com.renterio.memory.manager.ApplicationManager;
import com.renterio.memory.manager.TimeLineManager;
import com.renterio.memory.tool.ToolUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;

/**
 * 数据加载本地存储类
 */

public class LocationDataTool implements HttpUrl{
    private static LocationDataTool mInstance;
    private HttpUtil httpUtil;

    /**
     * The outer null check skips locking once the instance exists; the inner one stops two threads
     * that both saw null from each creating one.
     */
    public static LocationDataTool getInstance() {
        if (mInstance == null) {
            synchronized (LocationDataTool.class) {
                if (mInstance == null) {
                    mInstance = new LocationDataTool();
                }
            }
        }
        return mInstance;
    }

    private LocationDataTool() {
        EventBus.getDefault().register(this);
        httpUtil = HttpUtil.getInstance();
    }

    /**
     * 存储数据到本地
     */
    @SuppressWarnings("unchecked")
    private void saveToLocation(int msgType, BaseResult msgData) {
        try {
            switch (msgType) {
                // The advert slot in shared preferences is left empty when the request failed or
                // returned no advert.
                case GET_APP_AD:
                    //保存广告图片
                    if (msgData.isSu()) {
                        final AdData data = (AdData) msgData.getRe();
                        if (data == null) {
                            ToolUtil.setSharedPreference(ApplicationManager.getApplication(), "ad", "");
                        } else {
                            // The advert is saved at once without a local file, then saved again
                            // with the downloaded image path when Glide delivers it, so the first
                            // version stays if the download never completes.
                            String str = ApplicationManager.getInstants().initParseImpl().toStr(data);
                            ToolUtil.setSharedPreference(ApplicationManager.getApplication(), "ad", str);
                            GlideApp.with(ApplicationManager.getApplication()).
                                    downloadOnly().
                                    load(data.getImage())
                                    .into(new SimpleTarget<File>() {
                                        @Override
                                        public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                                            data.setFile(resource.getAbsolutePath());
                                            String str = ApplicationManager.getInstants().initParseImpl().toStr(data);
                                            ToolUtil.setSharedPreference(ApplicationManager.getApplication(), "ad", str);
                                        }
                                    });
                        }
                    } else {
                        ToolUtil.setSharedPreference(ApplicationManager.getApplication(), "ad", "");
                    }
                    break;
                // Only successful responses reach LoginHelper; ParseUtil decodes all these codes
                // as UserRealm, while REGISTER and PERFECT_USER_INFO are also parsed that way but
                // not stored here.
                case LOGIN:
                case TOKENLOGIN:
                case AUTHORIZE:
                case BIND:
                case EDIT_USER:
                case EDIT_LOCATION:
                    //保存用户信息
                    if (msgData.isSu()) {
                        LoginHelper helper = new LoginHelper();
                        helper.addUserDataFromBaseResult(msgData);
                    }
                    break;
                case EVENTS:
                case GET_LEAD:
                    // The flag is true only for GET_LEAD; neither this case nor EVENT_DETAIL
                    // checks isSu before storing, unlike the advert and user cases.
                    TimeLineManager.getInstance().addTimeLineDataRealmFromBaseResult(msgData, msgType == GET_LEAD);
                    break;
                case EVENT_DETAIL:
                    //事件详情
                    TimeLineManager.getInstance().addTimeLineRealmFromResult(msgData);
                    break;
            }
        } catch (Exception e) {
            // A null result or a payload of an unexpected class ends here and is only logged, so
            // the caller still goes on to post the event.
            LogUtil.e("TAGGG", e.getMessage());
        }
    }

    /**
     * 获取本地数据
     */
    private BaseResult<?> getLocationData(int urlFlag, ArrayMap<String, String> paramsMap) {
        return null;
    }

    /**
     * 是否使用本地数据
     *
     * @param urlFlag  请求类型标示
     * @param paramMap 参数表
     * @return 是否有本地数据
     */
    private boolean isHaveLocation(int urlFlag, ArrayMap<String, String> paramMap) {
        return false;
    }

    /**
     * 在加载数据前检测是否使用本地存储数据，并进行相应的处理
     *
     * @param urlFlag  请求类型 +标示参数
     * @param paramMap 参数表
     */
    private void loadCache(int urlFlag, ArrayMap<String, String> paramMap) {
        // A cached result is posted under the same request code as the later network result, so
        // subscribers can receive that code twice.
        if (isHaveLocation(urlFlag, paramMap)) {
            //判断是否有本地数据，如果有，则先发送本地数据
            BaseResult<?> baseResult = getLocationData(urlFlag, paramMap);
            if (baseResult != null) {
                pushData(new EventData(urlFlag, baseResult));
            }
        }
    }

    /**
     * 在获取网络数据后，先自动保存数据，并检测本地是否使用了数据，没使用就发送，使用后，就不为其发送数据
     */
    @SuppressWarnings("unchecked")
    @Subscribe(threadMode = ThreadMode.MainThread,priority = 100)
    public void setDataEventBus(HttpEventData msg) {
        boolean isHaveLocationData = isHaveLocation((Integer) msg.getMsgType(), msg.getParamsMap());
        // saveToLocation finishes before pushData in both branches; when local data already
        // answered, the network result is only stored, not reposted.
        if (!isHaveLocationData) {
            saveToLocation((Integer) msg.getMsgType(), msg.getMsgData());   //保存数据
            pushData(new EventData(msg));   //发送数据
        } else {
            saveToLocation((Integer) msg.getMsgType(), msg.getMsgData());   //保存数据
        }
    }

    private void pushData(EventData data){
        EventBus.getDefault().post(data);
    }

    /*  =================   主要请求接口 ========================   */
    public boolean getHttpData(int urlFlag, ArrayMap<String, String> paramsMap, boolean isPost) {
        // Any local result is posted before the request is queued; the return value is whatever
        // HttpUtil.addHttp reports.
        loadCache(urlFlag, paramsMap);  //加载数据
        return httpUtil.addHttp(urlFlag, paramsMap, isPost);//请求网络

    }

}
