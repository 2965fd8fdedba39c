/*
 * Saves a new head image on the local user record, then handles the Qiniu upload result. On
 * completion it ends the job callback, and if the upload succeeded it sends the key from the
 * response as the user's "head" field through ApplicationManager.getData, built with
 * CreateArrayMap.editUser.
 */
package com.renterio.memory.taskHandler;

import com.renterio.memory.manager.ApplicationManager;
import com.renterio.memory.myrealm.UserRealm;
import com.renterio.memory.task.MemoryJobCallbackAbstract;
import com.renterio.memory.tool.CreateArrayMap;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

public class UserHeadUpCompletionHandler implements UpCompletionHandler {

    private MemoryJobCallbackAbstract memoryJobCallback;

    public UserHeadUpCompletionHandler(String head, MemoryJobCallbackAbstract memoryJobCallback){
        // The local head is set when the handler is built, before the upload finishes, so the
        // local value changes even if the upload later fails.
        UserRealm data = ApplicationManager.getInstants().getUserRealm();
        this.memoryJobCallback = memoryJobCallback;
        data.setLocalHead(head);
    }
    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        // finish(null) runs before the success check, so the job ends in every case; an exception
        // afterwards, such as a response with no "key", is caught and dropped.
        memoryJobCallback.finish(null);
        try {
            if (info.isOK()) {
                ApplicationManager.getInstants().getData(1020,
                        CreateArrayMap.editUser("head", response.getString("key")), false);
            }
        } catch (Exception e) {
        }
    }
}
