/*
 * Holds the outcome of adding tags, split into the tags that succeeded and the tags that failed.
 */
package com.renterio.memory.data;

import java.util.List;

/**
 * 标签添加失败那边
 */
public class AddTagResult {
    private List<TagData> success;

    private List<TagData> failure;

    public List<TagData> getSuccess() {
        return success;
    }

    public List<TagData> getFailure() {
        return failure;
    }
}
