/*
 * Per-action strategy that maps an action number to its URL and turns response text into a result.
 */
package com.calrinia.common.library.datainterface;

import com.calrinia.common.library.data.BaseResult;

public abstract class ParseImpl {
    public abstract BaseResult<?> parseObject(int actionType, String content);

    public abstract String getHttpUrl(int actionType);
}
