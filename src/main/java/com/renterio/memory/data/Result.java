/*
 * Generic envelope for a server reply: a status code, a payload of type T and a message, read
 * through the BaseResult methods.
 */
package com.renterio.memory.data;

import com.renterio.framework.data.BaseResult;
import com.google.gson.annotations.SerializedName;

/**
 * 服务器返回数据的解析类
 * <p>
 * <br/>
 */
public class Result<T> implements BaseResult<T>  {
    /**
     * Starts at -1, so a reply without a "code" key counts as a failure in isSu.
     */
    @SerializedName("code")
    private int code = -1;
    @SerializedName("result")
    private T result;
    @SerializedName("msg")
    private String msg;

    public void setResult(T result) {
        this.result = result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String getErrorMsg() {
        // Returns an empty string on success, and msg, which may be null, otherwise.
        return isSu()?"":msg;
    }

    @Override
    public boolean isSu() {
        return code==200;
    }

    @Override
    public T getRe() {
        return result;
    }

    public T getResult() {
        return result;
    }

    @Override
    public int getCode() {
        return code;
    }
}
