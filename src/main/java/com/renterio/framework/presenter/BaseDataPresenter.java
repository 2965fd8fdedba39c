/*
 * Base for presenters that fetch data: takeView binds the view and runs init, after which
 * addHttpTask queues requests on HttpUtil tagged with the view's presenter tag and parent index;
 * dropView unbinds it.
 */
package com.renterio.framework.presenter;

import android.os.Message;
import androidx.collection.ArrayMap;

import com.renterio.framework.model.HttpUtil;
import com.renterio.framework.presenterInterface.BaseDataPresenterInterface;

/**
 * 数据presenter基类
 * 对应BaseDataPresenterInterface接口
 */
public abstract class BaseDataPresenter {

    public BaseDataPresenterInterface getInterface;

    /**
     * Default send mode for the first two addHttpTask overloads; false until setPost, and nothing
     * sets it back.
     */
    private boolean isPost = false;

    public void takeView(BaseDataPresenterInterface view){
        this.getInterface = view;
        // Runs after the assignment so init can already use getInterface.
        init();
    }

    public void dropView(){
        this.getInterface = null;
    }
    /**
     * 初始化方法
     */
    public abstract void init();

    /**
     * 获取网络请求结果
     * @param msg 网络请求结果信息
     */
    public abstract void getResult(Message msg);

    public abstract boolean errorResult(Message msg);

    /**
     * 当触发presenter对应View的onResume方法
     */
    public abstract void onShow();

    /**
     * 当触发presenter对应View的onPause方法
     */
    public abstract void onHide();



    /**
     * Needs a bound view: after dropView getInterface is null and this throws.
     */
    public  boolean addHttpTask(int reqid){
        return HttpUtil.getInstance().addHttp(reqid, new ArrayMap<>(), isPost, getInterface.getDataPresenterTag(), getInterface.getParentIndex());
    }

    public  boolean addHttpTask(int reqid,ArrayMap par){
        return HttpUtil.getInstance().addHttp(reqid,par, isPost,getInterface.getDataPresenterTag(), getInterface.getParentIndex());
    }

    /**
     * The argument overrides the field for this call only.
     */
    public boolean addHttpTask(int reqid,ArrayMap par,boolean isPost){
        return  HttpUtil.getInstance().addHttp(reqid,par, isPost,getInterface.getDataPresenterTag(), getInterface.getParentIndex());
    }

    /**
     * 定义发送方式
     */
    public void setPost(){
        isPost = true;
    }
}
