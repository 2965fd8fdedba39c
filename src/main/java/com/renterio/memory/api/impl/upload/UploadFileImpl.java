/*
 * Keeps a shared registry of upload listeners in three maps keyed by a caller-chosen tag, and fans
 * each notify call out to every non-null listener of that kind. Upload code calls the notify
 * methods; screens register under a tag and remove by the same tag when done. LinkedHashMap keeps
 * the listeners in registration order.
 */
package com.renterio.memory.api.impl.upload;

import java.util.LinkedHashMap;
import java.util.Map;

public class UploadFileImpl {
    private static UploadFileImpl fileImpl = null;
    private LinkedHashMap<String, OnUploadFileStateListener> stateMap;
    private LinkedHashMap<String, OnUploadFileSumListener> sumMap;
    private LinkedHashMap<String, OnUploadFileProgressListener> progressMap;

    /**
     * Lazily creates the shared instance on first call; the public constructor still allows
     * separate instances with their own maps.
     */
    public static UploadFileImpl getInstance() {
        if (fileImpl == null)
            fileImpl = new UploadFileImpl();
        return fileImpl;
    }

    public UploadFileImpl() {
        stateMap = new LinkedHashMap<>();
        sumMap = new LinkedHashMap<>();
        progressMap = new LinkedHashMap<>();
    }

    public void addUploadFileStateListener(String tag, OnUploadFileStateListener listener) {
        // Removing before put moves a re-registered tag to the end of the iteration order; a plain
        // put would replace the listener but keep its old position.
        if (stateMap.containsKey(tag))
            stateMap.remove(tag);
        stateMap.put(tag, listener);
    }

    public void removeUploadFileStateListener(String tag) {
        if (stateMap.containsKey(tag))
            stateMap.remove(tag);
    }

    public void addUploadFileSumListener(String tag, OnUploadFileSumListener listener) {
        if (sumMap.containsKey(tag))
            sumMap.remove(tag);
        sumMap.put(tag, listener);
    }

    public void removeUploadFileSumListener(String tag) {
        if (sumMap.containsKey(tag))
            sumMap.remove(tag);
    }

    public void addUploadFileProgressListener(String tag, OnUploadFileProgressListener listener) {
        if (progressMap.containsKey(tag))
            progressMap.remove(tag);
        progressMap.put(tag, listener);
    }

    public void removeUploadFileProgressListener(String tag) {
        if (progressMap.containsKey(tag))
            progressMap.remove(tag);
    }

    public void notifyUploadFileState(boolean isUploadFile) {
        for (Map.Entry<String, OnUploadFileStateListener> entry : stateMap.entrySet()) {
            // A null listener stored under a tag is skipped rather than called.
            if (entry.getValue() != null) entry.getValue().OnUploadFileState(isUploadFile);
        }
    }

    public void notifyUploadFileSum(int success, int fail) {
        for (Map.Entry<String, OnUploadFileSumListener> entry : sumMap.entrySet()) {
            if (entry.getValue() != null) entry.getValue().OnUplaodFileSum(success, fail);
        }
    }

    public void notifyUploadFileProgress(float progress) {
        for (Map.Entry<String, OnUploadFileProgressListener> entry : progressMap.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().OnUploadFileProgress(progress);
            }
        }
    }

}
