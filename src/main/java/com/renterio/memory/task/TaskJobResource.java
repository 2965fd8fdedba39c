/*
 * Wraps one value of any type and returns it unchanged from get().
 */
package com.renterio.memory.task;

import com.calrinia.updownlib.JobResource;

public class TaskJobResource<Z> implements JobResource{

    private Z z;

    public TaskJobResource(Z z){
        this.z=z;
    }

    @Override
    public Z get() {
        return z;
    }
}
