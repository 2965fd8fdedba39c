/*
 * Read-only view of a parsed reply, which Callback hands to the Handler.
 */
package com.renterio.framework.data;

/**
 * 默认返回的json解析对象
 *
 */

public interface BaseResult<T> {

    public boolean isSu();
    public String getErrorMsg();
    public int getCode();
    public T getRe();
}
