/*
 * Base class for every app request: it adds the login token header, sends only when the device is
 * online, times the call and turns the server's JSON envelope into listener callbacks. onSuccess
 * reads "code" and "msg", reports any code other than 200 as a failure, and passes the "result"
 * element to the subclass's parseResponse. isNativeAnalysis and isResultJudgeEmpty are the two
 * hooks that change that path. executePost must run before onSuccess, because it stores the start
 * time that onSuccess subtracts.
 */
package com.renterio.memory.api.https;

import android.content.ContentValues;
import android.text.TextUtils;

import com.renterio.memory.R;
import com.renterio.memory.ui.MemoryApplication;
import com.renterio.memory.api.utils.UserUtils;
import com.renterio.memory.api.utils.store.LoadStore;
import com.frame.library.api.https.BaseHttpResponse;
import com.frame.library.api.https.BaseResponse;
import com.frame.library.api.https.OnResponseListener;
import com.frame.library.rxnet.exception.ApiException;
import com.frame.library.rxnet.utils.NetWorkUtils;
import com.frame.library.utils.EventUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public abstract class AsyncHttpResponse<T extends OnResponseListener> extends BaseHttpResponse<T> {

    /**
     * Name of the envelope field whose value is given to parseResponse.
     */
    protected static final String CONTENT_FLAG = "result";
    /**
     * Holds the send timestamp after executePost, then the elapsed milliseconds after onSuccess.
     */
    private long time;


    public AsyncHttpResponse() {
    }

    @Override
    protected boolean isLogger() {
        return true;
    }

    @Override
    protected String getBaseUrl() {
        // The host can be overridden with the "memory.server" system property; the appended "/" is
        // what the relative paths in Api rely on.
        return System.getProperty("memory.server", "https://api.sample-host.example") + "/";
    }

    @Override
    protected String getCacheMode() {
        return "NOCache";
    }

    /**
     * When true, a missing or null "result" is reported through requestNoContent; when false, the
     * whole root object goes to parseResponse.
     */
    protected boolean isResultJudgeEmpty() {
        return true;
    }

    /**
     * When true, the root object goes straight to parseResponse, with no code, message or result
     * handling.
     */
    protected boolean isNativeAnalysis() {
        return false;
    }



    @Override
    protected void setRequestHeaderValue(ContentValues values) {
        // Only logged-in users get the token header; anonymous calls such as login go out without
        // it.
        if (LoadStore.getInstances().isLogin()) {
            values.put("token", UserUtils.getInstances().getUserInfo().getToken());
        }
    }

    @Override
    protected void setRequestBodyValue(ContentValues values) {
    }

    @Override
    public final void onSuccess(String response) {
        super.onSuccess(response);
        // time holds the stamp from executePost, so this gives now minus start; a 250 ms call logs
        // 250.
        time = System.currentTimeMillis() - time;
        if (isLogger())
            logger.test_i("onSuccess Request Time : ", String.valueOf(time));
        if (isLogger())
            logger.i(String.valueOf(response));

        if (TextUtils.isEmpty(response) && listener != null) {
            BaseResponse baseResponse = getBaseResponse();
            baseResponse.setError_msg(MemoryApplication.getContext().getString(R.string.error_no_content));
            baseResponse.setError_code(-1);
            listener.requestFailure(baseResponse);
            return;
        }

        try {
            JsonObject rootElement = new JsonParser().parse(response).getAsJsonObject();
            if (isNativeAnalysis()) {
                parseResponse(rootElement, getBaseResponse());
                return;
            }

            // Defaults used when the envelope has no "code" or "msg", so a bare body counts as
            // failure -1 with the no-network text.
            int code = -1;
            String msg = MemoryApplication.getContext().getString(R.string.error_no_net);

            if (rootElement.has("code") && !(rootElement.get("code") instanceof JsonNull))
                code = rootElement.get("code").getAsInt();

            if (rootElement.has("msg") && !(rootElement.get("msg") instanceof JsonNull))
                msg = rootElement.get("msg").getAsString();

            // 登录失效
            if (code == -100)
                EventUtils.getInstances().sendEvent(100036);


            // Example: {"code":500,"msg":"x"} gives requestFailure with code 500 and message "x";
            // only 200 goes on to the result handling.
            if (code != 200 && listener != null) {
                BaseResponse baseResponse = getBaseResponse();
                baseResponse.setError_code(code);
                baseResponse.setError_msg(msg);
                listener.requestFailure(baseResponse);
                return;
            }
            // Example: {"code":200,"result":[]} passes "[]" to parseResponse, while "result":null
            // skips it and falls through to the empty-result branch.
            if (rootElement.has(CONTENT_FLAG)) {//存在result 标签
                JsonElement element = rootElement.get(CONTENT_FLAG);
                if (element != null && !element.isJsonNull() && !TextUtils.isEmpty(element.toString())) {
                    parseResponse(element, getBaseResponse());
                    return;
                }
            }//不存在result 标签
            if (isResultJudgeEmpty()) {
                if (listener != null)
                    listener.requestNoContent(getBaseResponse());
            } else {
                if (listener != null)
                    parseResponse(rootElement, getBaseResponse());
            }
        } catch (Exception e) {
            // Parse errors, including ones thrown inside a subclass's parseResponse, are reported
            // as failure -1 with the no-network message.
            logger.w(e);
            if (listener != null) {
                BaseResponse baseResponse = getBaseResponse();
                baseResponse.setError_code(-1);
                baseResponse.setError_msg(MemoryApplication.getContext().getString(R.string.error_no_net));
                listener.requestFailure(baseResponse);
            }
        }

    }

    private boolean isRequestUrlWhiteList() {
        return false;
    }

    @Override
    public final void onError(ApiException e) {
        super.onError(e);
        logger.w(e);
        if (isLogger())
            logger.test_i("onError Code: ", e.getCode() + " ** " + e.getMessage());
        if (listener != null) {
            // Connectivity is checked again when the error arrives, so a connection lost mid-call
            // is reported as no network rather than as the error code.
            if (!NetWorkUtils.isConnected(MemoryApplication.getContext())) {
                listener.requestNoNetwork(getBaseResponse());
            } else {
                BaseResponse baseResponse = getBaseResponse();
                baseResponse.setError_code(e.getCode());
                baseResponse.setError_msg(e.getMessage());
                listener.requestFailure(baseResponse);
            }
        }
        // Runs after the listener has been notified, whether or not a listener is set.
        realseDispose();
    }

    @Override
    public void executePost() {
        // When offline nothing is sent and the listener is told there is no network.
        if (NetWorkUtils.isConnected(MemoryApplication.getContext())) {
            super.executePost();
            // The timestamp is taken after the send is handed to the base class, and onSuccess
            // subtracts it.
            time = System.currentTimeMillis();
        } else if (listener != null) {
            listener.requestNoNetwork(getBaseResponse());
        }

    }


    /**
     * Receives the "result" element, or the root object when isNativeAnalysis is true or
     * isResultJudgeEmpty is false.
     */
    protected abstract void parseResponse(JsonElement result, BaseResponse response) throws Exception;
}
