/*
 * Job callback that also acts as the upload SDK's cancellation signal: cancel() sets a volatile
 * flag read through isCancelled() and, when a download call was stored, cancels that OkHttp call
 * too.
 */
package com.renterio.memory.task;

import com.calrinia.updownlib.AbstractEngineJobCallback;
import com.calrinia.updownlib.JobResource;
import com.qiniu.android.storage.UpCancellationSignal;

import okhttp3.Call;

public class MemoryJobCallbackAbstract extends AbstractEngineJobCallback implements UpCancellationSignal{

    private Call call;
    private volatile boolean isCancelled=false;

    void setCall(Call call) {
        this.call = call;
    }

    @Override
    public void cancel() {
        isCancelled=true;
        if (call != null)
            call.cancel();
    }

    @Override
    public void finish(JobResource result) {
        super.finish(result);
    }


    @Override
    public boolean isCancelled() {
        return isCancelled;
    }
}
