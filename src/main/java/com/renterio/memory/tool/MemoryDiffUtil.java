/*
 * Computes RecyclerView diffs off the UI thread and applies them on it. diffTimeData and
 * diffImageData queue a DiffRunnable on the shared worker. That runnable sorts the new list (time
 * data only), runs DiffUtil with DiffUtilCallback or ImageDiffUtilCallback, and posts a
 * DiffResultRunnable to the adapter's activity. The posted runnable dispatches the updates and
 * then hands the new list to the adapter, whose current list must stay unchanged until then
 * because the diff was computed against it.
 */
package com.renterio.memory.tool;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;
import android.util.Log;

import com.renterio.memory.base.AbstractMemoryBaseRecycleAdapter;
import com.renterio.memory.myrealm.ImageDataRealm;
import com.renterio.memory.myrealm.TimeRealm;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 文件描述：画忆主界面数据比对工具类
 */

public class MemoryDiffUtil {
    /**
     * Diffs run off the UI thread on a single worker, so diffs finish and apply in the order they
     * were submitted.
     */
    private final static ExecutorService service = Executors.newSingleThreadExecutor();

    /**
     * news is sorted in place on a worker thread, so it must not be changed elsewhere until the
     * result is applied.
     */
    public static void diffTimeData(List<TimeRealm> list, List<TimeRealm> news, AbstractMemoryBaseRecycleAdapter adapter) {
        service.execute(new DiffRunnable(list, news, adapter,true));
    }
    /**
     * Image lists are diffed in the order given, without sorting.
     */
    public static void diffImageData(List<ImageDataRealm> list, List<ImageDataRealm> news, AbstractMemoryBaseRecycleAdapter adapter){
        service.execute(new DiffRunnable(list, news, adapter));
    }

    /**
     * One class serves both kinds of list. The constructor used decides isTime and which pair of
     * list fields is filled; the other pair stays null.
     */
    static class DiffRunnable implements Runnable {
        private List<ImageDataRealm> old;
        private List<ImageDataRealm> news;
        private List<TimeRealm> old1;
        private List<TimeRealm> news1;
        private AbstractMemoryBaseRecycleAdapter adapter;
        /**
         * Defaults to true. The time constructor leaves it that way and ignores its boolean
         * argument, so only the image constructor sets it to false.
         */
        private boolean isTime=true;

        private DiffRunnable(List<TimeRealm> old, List<TimeRealm> news, AbstractMemoryBaseRecycleAdapter adapter,boolean b) {
            this.old1 = old;
            this.news1 = news;
            this.adapter = adapter;
        }
        private DiffRunnable(List<ImageDataRealm> old,List<ImageDataRealm> news,AbstractMemoryBaseRecycleAdapter adapter){
            this.old = old;
            this.news = news;
            this.adapter = adapter;
            isTime=false;
        }

        @Override
        public void run() {
            if(isTime){
                // Sorts newest first by getOccur. Ties put a lead item first, then larger getTleid
                // values first: two non-lead items with equal occur and tleid "12" and "30" come
                // out as 30, then 12.
                Collections.sort(news1, new Comparator<TimeRealm>() {
                    @Override public int compare(TimeRealm o1, TimeRealm o2) {
                        final Long ld1 = o1.getOccur();
                        final Long ld2 = o2.getOccur();
                        int diff = ld2.compareTo(ld1);
                        if (diff == 0) {
                            // For a tie between non-lead items, getTleid must parse as a long, or
                            // the sort throws on the worker thread and no diff is applied.
                            Long tied1 = o1.isLead() ? Long.MAX_VALUE : Long.parseLong(o1.getTleid());
                            Long tied2 = o2.isLead() ? Long.MAX_VALUE : Long.parseLong(o2.getTleid());
                            diff = tied2.compareTo(tied1);
                        }
                        return diff;
                    }
                });
                // detectMoves is true, so reordered items are reported as moves rather than as a
                // removal plus an insertion.
                DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtilCallback(old1, news1), true);
                // The adapter's activity must still be available, because the result is applied
                // later on the UI thread.
                adapter.getActivity().runOnUiThread(new DiffResultRunnable(old1, news1, adapter, result,true));
            }
            else {
                DiffUtil.DiffResult result=DiffUtil.calculateDiff(new ImageDiffUtilCallback(old,news),true);
                adapter.getActivity().runOnUiThread(new DiffResultRunnable(old,news,adapter,result));
            }
        }
    }

    /**
     * Carries a computed result back to the UI thread. As in DiffRunnable, the constructor used
     * decides which list pair is applied.
     */
    static class DiffResultRunnable implements Runnable {
        private List<TimeRealm> old1;
        private List<TimeRealm> news1;
        private List<ImageDataRealm> old;
        private List<ImageDataRealm> news;
        private AbstractMemoryBaseRecycleAdapter adapter;
        private DiffUtil.DiffResult result;
        private boolean isTime=true;
        private DiffResultRunnable(List<TimeRealm> old, List<TimeRealm> news, AbstractMemoryBaseRecycleAdapter adapter, DiffUtil.DiffResult result,boolean b) {
            this.old1 = old;
            this.news1 = news;
            this.adapter = adapter;
            this.result = result;
        }
        private DiffResultRunnable(List<ImageDataRealm> old, List<ImageDataRealm> news, AbstractMemoryBaseRecycleAdapter adapter, DiffUtil.DiffResult result) {
            this.old = old;
            this.news = news;
            this.adapter = adapter;
            this.result = result;
            isTime=false;
        }

        @Override
        public void run() {
            if(isTime){
                // Time lists send updates straight to the adapter. setList follows so that the
                // adapter's data matches the positions just notified.
                result.dispatchUpdatesTo(adapter);
                old1=news1;
                adapter.setList(old1);
            }
            else {
                // Image positions include the leading slot at 0 from ImageDiffUtilCallback. They
                // are forwarded to the adapter unchanged, apart from removals that start at 0.
                result.dispatchUpdatesTo(new ListUpdateCallback(){
                    @Override
                    public void onInserted(int position, int count) {
                        adapter.notifyItemRangeInserted(position,count);
                        Log.e("TAGG1",position+"+"+count);
                    }

                    @Override
                    public void onRemoved(int position, int count) {
                        Log.e("TAGG2",position+"+"+count);
                        // A removal reported at 0 is shifted to start at 1, so (0, 2) becomes
                        // notifyItemRangeRemoved(1, 2) and the adapter's item at 0 stays.
                        if(position==0){
                            adapter.notifyItemRangeRemoved(position+1,count);
                        }else {
                            adapter.notifyItemRangeRemoved(position,count);
                        }

                    }

                    @Override
                    public void onMoved(int fromPosition, int toPosition) {
                        adapter.notifyItemMoved(fromPosition,toPosition);
                        Log.e("TAGG3",fromPosition+"+"+toPosition);
                    }

                    @Override
                    public void onChanged(int position, int count, Object payload) {
                        adapter.notifyItemRangeChanged(position,count,payload);
                        Log.e("TAGG4",position+"+"+count);
                    }
                });
                old=news;
                // As with time lists, setList runs only after all notifications have been sent.
                adapter.setList(old);
            }
        }
    }
}
