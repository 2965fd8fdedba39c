/*
 * Turns a TaskKey into a job by dispatching on its type to the matching JobFactory method, and
 * reports the three types it serves. Any key passed to getJob must be a TaskKey, since it is cast
 * without a check.
 */
package com.renterio.memory.task;

import androidx.collection.ArrayMap;

import com.calrinia.updownlib.EngineJobProvider;
import com.calrinia.updownlib.Job;
import com.calrinia.updownlib.Key;

import java.util.ArrayList;
import java.util.List;

public class TaskProvider implements EngineJobProvider{

    /**
     * 按任务类型创建上传或下载的job
     */
    @Override
    public Job getJob(Key key) {
        Job job=null;
        TaskKey  taskKey= (TaskKey) key;
       if(taskKey.getType()==TaskKey.TIMELINE){
            job = JobFactory.createTimeLineJob(taskKey.getId(), taskKey.getTime());
        }else if(taskKey.getType()==TaskKey.USER){
            // For USER keys the resource must be the string map that createUserJob reads.
            TaskKey<ArrayMap<String,String>> mapsKey=taskKey;
           job= JobFactory.createUserJob(mapsKey.getResource());
        }else if(taskKey.getType()==TaskKey.DOWN){
           job=JobFactory.createDownJob(taskKey.getId(),taskKey.getTime());
       }
        // Any type other than the three handled leaves job null.
        return job;
    }

    @Override
    public List<Integer> getJobType() {
        List<Integer> list=new ArrayList<Integer>();
        list.add(TaskKey.TIMELINE);
        list.add(TaskKey.USER);
        list.add(TaskKey.DOWN);
        return list;
    }


}
