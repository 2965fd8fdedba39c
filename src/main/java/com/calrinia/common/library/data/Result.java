/*
 * Gson-mapped response envelope filled from the JSON keys code, msg and result, where success
 * means code 200.
 */
package com.calrinia.common.library.data;

import com.google.gson.annotations.SerializedName;

public class Result<T> implements BaseResult<T> {
    /**
     * Starts at -1 so a body without a code key reads as not successful.
     */
    @SerializedName("code")
    private int code = -1;
    @SerializedName("msg")
    private String msg;
    @SerializedName("result")
    private T result;

    public Result() {

    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getErrorMsg() {
        return isSu() ? "" : msg;
    }

    public boolean isSu() {
        return code == 200;
    }

    @Override
    public T getRe() {
        return result;
    }

    @Override
    public int getCode() {
        return code;
    }
}
