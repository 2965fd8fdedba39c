/*
 * Read-only view of a parsed response: code, error text, success flag and payload.
 */
package com.calrinia.common.library.data;

public interface BaseResult<T> {

    int getCode();
    String  getErrorMsg();
    boolean isSu();
    T getRe();

}
