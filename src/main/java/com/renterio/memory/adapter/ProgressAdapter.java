/*
 * Lists upload and download tasks from the UploadProgressManager singleton and keeps their rows up
 * to date. The constructor registers the adapter on the EventBus, and remove() unregisters it.
 * Each ProgressDataEvent either reloads or rebinds the list, or updates the matching visible row
 * in place with speed text and an animated progress bar. Rows find their holder through the
 * itemView tag and match events by createTime and timeline id. Row buttons pause or retry a task
 * through DownLoadManager or UpLoadManager, or delete it after a confirm dialog.
 */
package com.renterio.memory.adapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renterio.memory.EventBusData.ProgressDataEvent;
import com.renterio.memory.R;
import com.renterio.memory.Upload.UploadProgressManager;
import com.renterio.memory.base.MemoryBaseRecycleAdapter;
import com.renterio.memory.fragment.ProgressFragment;
import com.renterio.memory.fragment.TimeLineDetailFragment;
import com.renterio.memory.myrealm.TaskRealm;
import com.renterio.memory.myrealm.UploadRealm;
import com.renterio.memory.task.DownLoadManager;
import com.renterio.memory.task.UpLoadManager;
import com.renterio.memory.ui.MemoryApplication;
import com.renterio.memory.util.DialogUtil;
import com.renterio.memory.util.FileHelper;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.util.SystemUtil;
import com.renterio.memory.util.ToastUtils;
import com.renterio.memory.util.UiUtil;
import com.renterio.view.recyclerview.CollectionViewHolder;
import com.renterio.view.recyclerview.RenterioRecyclerView;
import com.renterio.view.recyclerview.OnRecyclerViewScrollListener;

import io.rong.eventbus.EventBus;

public class ProgressAdapter extends MemoryBaseRecycleAdapter<TaskRealm> {
    private UploadProgressManager manager;
    private RenterioRecyclerView listView;


    private MemoryApplication application;

    public ProgressAdapter(MemoryApplication application, RenterioRecyclerView recyclerView, OnRecyclerViewScrollListener refreshListener) {
        // The task list comes from the manager singleton and the activity from the application.
        // The manager is then fetched again and kept for progress lookups.
        super(UploadProgressManager.getInstange(application).getManagerTaskDataList(), application.getActivity());
        manager = UploadProgressManager.getInstange(application);
        // From here on the adapter receives ProgressDataEvent on the main thread until remove() is
        // called.
        EventBus.getDefault().register(this);
        this.application = application;
        listView = recyclerView;
    }

    /**
     * Static, so the click throttle is shared by every ProgressAdapter instance and every row.
     */
    private static long lastClickTime;

    /**
     * Returns true when less than 500 ms have passed since the last accepted click, and only
     * accepted clicks move the timestamp. Clicks at 0, 300 and 600 ms go accepted, rejected,
     * accepted, since 600 - 0 is at least 500.
     */
    public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public void remove() {
        EventBus.getDefault().unregister(this);
    }


    @Override
    public int getViewId(int viewtype) {
        return R.layout.adapter_progress_new;
    }

    @Override
    public CollectionViewHolder getHold(int viewtype) {
        return new Hold(viewtype, baseActivity);
    }

    @Override
    public void initView(CollectionViewHolder thold, int position) {
        final Hold hold = (Hold) thold;
        // Rows without params span the screen width and wrap their content in height.
        if (hold.itemView.getLayoutParams() == null) {
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(SystemUtil.getWidth(baseActivity), ViewGroup.LayoutParams.WRAP_CONTENT);
            hold.itemView.setLayoutParams(lp);
        }
        final TaskRealm taskRealm = getItem(position);
        // The thumbnail comes from the first file. Download tasks use getFileName and upload tasks
        // use getName.
        if (taskRealm.getUploads().size() > 0) {
            if (taskRealm.isDownload()) {
                GlideImagSetUtil.nomalSetImgCenterCrop(taskRealm.getUploads().get(0).getFileName(), hold.content_img);
            } else {
                GlideImagSetUtil.nomalSetImgCenterCrop(taskRealm.getUploads().get(0).getName(), hold.content_img);
            }

        }
        // The count badge shows only when the task holds more than one file.
        if (taskRealm.getUploads().size() > 1) {
            hold.content_img_num.setText(taskRealm.getUploads().size() + "");
            hold.content_img_num.setVisibility(View.VISIBLE);
        } else {
            hold.content_img_num.setVisibility(View.GONE);
        }
        // A value of -1 selects the stopped branch: grey bar, stop icon, re-upload text and a
        // visible ignore button. Any other value is treated as a 0 to 1 fraction.
        double progress = manager.getTaskProgressAndStatus(taskRealm);
        int imgnum = 0;
        int vodnum = 0;
        int size = taskRealm.getUploads().size();
        long totalLength = 0;
        // Adds up all file sizes and counts videos. Every other file counts as an image.
        for (int i = 0; i < size; i++) {
            totalLength += taskRealm.getUploads().get(i).getFilesize();
            if (taskRealm.getUploads().get(i).isVideo()) {
                vodnum++;
            }
        }
        imgnum = size - vodnum;
        // For example, 3 files with 1 video give "2张原图，1部原视频，共" followed by the total size
        // formatted by FileHelper.
        String str = "";
        if (imgnum > 0) {
            str = str + imgnum + "张原图，";
        }
        if (vodnum > 0) {
            str = str + vodnum + "部原视频，";
        }
        str = str + "共" + FileHelper.getFormatSize(totalLength, 0);
        // Kept on the holder so the event handler can turn progress deltas into bytes per second.
        hold.totalLength = totalLength;
        if (progress == -1) {
            // The fraction becomes a percentage, so 0.42 shows as 42.
            hold.progressBar.setProgress((int) (100 * manager.getTaskProgress(list.get(position))));
            if (manager.getTaskProgress(list.get(position)) > 0) {
                hold.speed = manager.getTaskProgress(list.get(position));
            }
            hold.progress_tv.setText("速度" + "0k" + "/s" + "，已完成" + (int) (100 * manager.getTaskProgress(list.get(position))) + "%");
            hold.uploading.setText(str);
            UiUtil.setImgToTextView(baseActivity, R.drawable.progress_adapter_stop, hold.uploading, 3);
            hold.progressBar.setProgressDrawable(baseActivity.getResources().getDrawable(R.drawable.progressbar_drawable_979797));
            hold.re_updata.setText(baseActivity.getResources().getString(R.string.re_upload));
            hold.ignore.setVisibility(View.VISIBLE);
        } else {

            // The waiting text appears only when the manager reports the task as waiting and its
            // timeline id is not the one from the latest event.
            if (UploadProgressManager.getInstange(application).isWaitting(taskRealm) && !taskRealm.getTimelineId().equals(isDoingTleid)) {
                hold.progress_tv.setText("等待中");
            } else {
                if (progress > 0) {
                    hold.speed = progress;
                }
                hold.progress_tv.setText("速度" + "0k" + "/s" + "，已完成" + (int) (100 * progress) + "%");
            }

            if (taskRealm.isDownload()) {
                UiUtil.setImgToTextView(baseActivity, R.drawable.progress_adapter_donw, hold.uploading, 3);
            } else {
                UiUtil.setImgToTextView(baseActivity, R.drawable.progress_adapter_up, hold.uploading, 3);
            }
            hold.progressBar.setProgress((int) (100 * progress));
            hold.uploading.setText(str);
            hold.progressBar.setProgressDrawable(baseActivity.getResources().getDrawable(R.drawable.progressbar_drawable));
            hold.re_updata.setText(baseActivity.getResources().getString(R.string.upload_exit));
            hold.ignore.setVisibility(View.INVISIBLE);
        }
        // Listeners are reattached on every bind and capture this position's taskRealm, so a
        // recycled row acts on the item it now shows.
        hold.ignore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDel(taskRealm);
            }
        });
        hold.re_updata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SystemUtil.isNetworkAvailable(baseActivity)) {
                    ToastUtils.showToast(baseActivity, R.string.not_network);
                } else {
                    if (!isFastClick()) {
                        // The status is read again at click time. A value of -1 retries the first
                        // file's task; anything else pauses it and sends a pause notice.
                        double progress = UploadProgressManager.getInstange(getActivity().getMemoryApplication()).getTaskProgressAndStatus(taskRealm);
                        if (progress == -1) {
                            if (taskRealm.isDownload()) {
                                DownLoadManager.getInstance(getActivity().getMemoryApplication()).reTryPhotoDown(getTaskRealm(taskRealm.getUploads().get(0)));
                            } else {
                                UpLoadManager.getInstance(getActivity().getMemoryApplication()).reTryPhotoUpLoad(getTaskRealm(taskRealm.getUploads().get(0)));
                            }
                        } else {
                            if (taskRealm.isDownload()) {
                                DownLoadManager.getInstance(getActivity().getMemoryApplication()).setDownPause(getTaskRealm(taskRealm.getUploads().get(0)));
                            } else {
                                UpLoadManager.getInstance(getActivity().getMemoryApplication()).setUpLoadPause(getTaskRealm(taskRealm.getUploads().get(0)));
                            }
                            UploadProgressManager.getInstange(getActivity().getMemoryApplication()).pauseNotice(taskRealm.getTimelineId(), taskRealm.getUploads().get(0).getCreateTime(), taskRealm.isDownload());
                        }
                        // A full rebind swaps the button texts, icons and bar drawables to match
                        // the new state.
                        notifyDataSetChanged();
                    }
                }
            }
        });
        hold.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tasks with timeline id "-1" do not open a detail page.
                if (!taskRealm.getTimelineId().equals("-1")) {
                    // If a TimeLineDetailFragment already exists, the activity returns to it with
                    // the new id; otherwise a new one is added.
                    if (getActivity().getFragmentByTag(TimeLineDetailFragment.class.getName()) != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("detailid", taskRealm.getTimelineId());
                        getActivity().resultBackToClass(TimeLineDetailFragment.class, bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("detailid", taskRealm.getTimelineId());
                        getActivity().add(TimeLineDetailFragment.class, bundle);
                    }
                }

            }
        });
        // The tag lets onEventMainThread get this holder back from a child view. createTime and
        // tleid are the keys that events are matched on.
        hold.itemView.setTag(hold);
        hold.createTime = taskRealm.getCreateTime();
        hold.tleid = taskRealm.getTimelineId();

    }

    /**
     * Asks for confirmation with text that depends on whether the task is a download or an upload.
     * On confirm, if a network is available, it deletes the notice, removes the task from the
     * manager, reloads the list and rebinds.
     */
    public void showDel(final TaskRealm taskRealm) {
        String content = "";
        if (taskRealm.isDownload()) {
            content = "是否删除这个任务（已成功下载的照片不会删除）";
        } else {
            content = "是否删除这个任务（已成功上传的照片不会删除）";
        }
        DialogUtil.creatNomalDialog(getActivity(), content, "取消", "确定", null, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                if (!SystemUtil.isNetworkAvailable(baseActivity)) {
                    ToastUtils.showToast(baseActivity, R.string.not_network);
                } else {

                    UploadProgressManager.getInstange(getActivity().getMemoryApplication()).delUpLoadNotice(taskRealm);
                    UploadProgressManager.getInstange(getActivity().getMemoryApplication()).removeProgressTask(taskRealm.getTimelineId(), taskRealm.getCreateTime(), null);
                    // The list is cleared and refilled from the manager so it matches the manager
                    // after the removal.
                    list.clear();
                    list.addAll(UploadProgressManager.getInstange(getActivity().getMemoryApplication()).getManagerTaskDataList());
                    notifyDataSetChanged();
                }
            }
        }).show();
    }

    public TaskRealm getTaskRealm(UploadRealm uploadRealm) {
        return UploadProgressManager.getInstange(application).getTaskRealmFromUploadRealm(uploadRealm);
    }

    /**
     * Holds the timeline id from the most recent event of any kind. initView reads it to keep that
     * task from showing the waiting text.
     */
    private String isDoingTleid = "";

    public void onEventMainThread(ProgressDataEvent event) {//更新上传进度
        double mprogress = event.getMprogress();
        isDoingTleid = event.getTleid();
        // A task count of zero means nothing is left. If ProgressFragment is on screen the
        // activity goes back; otherwise the list is refreshed only for signal values.
        if (manager.getTaskDataList() == 0) {
            if (application.getActivity().getNowFragment() instanceof ProgressFragment) {
                application.getActivity().back();
            } else {
                // Values above 1 are signals, not fractions. UploadProgressManager.RemoveTask
                // reloads the list, and any other signal just rebinds.
                if (mprogress > 1) {
                    if (mprogress == UploadProgressManager.RemoveTask) {
                        list.clear();
                        list.addAll(UploadProgressManager.getInstange(getActivity().getMemoryApplication()).getManagerTaskDataList());
                    }
                    notifyDataSetChanged();
                }
            }
        } else {
            if (mprogress > 1) {
                if (mprogress == UploadProgressManager.RemoveTask) {
                    list.clear();
                    list.addAll(UploadProgressManager.getInstange(getActivity().getMemoryApplication()).getManagerTaskDataList());
                    notifyDataSetChanged();
                } else {
                    notifyDataSetChanged();
                }
            } else {
                // Only attached children are searched, so rows off screen pick up progress the
                // next time they are bound.
                for (int i = 0; i < listView.getChildCount(); i++) {
                    final View view = listView.getChildAt(i);
                    final Hold holder = (Hold) view.getTag();
                    if (holder != null && holder.createTime.equals(event.getCreateTime()) && holder.tleid.equals(event.getTleid())) {
                        double tProgress = UploadProgressManager.getInstange(getActivity().getMemoryApplication()).getTaskRealmFromUploadProgressByCreateTime(event.getTleid(), event.getCreateTime());
                        // At exactly 1 the percentage shows with a speed of 0k. Timing fields are
                        // not updated.
                        if (tProgress == 1) {
                            holder.progress_tv.setText("速度0k" + "/s" + "，已完成" + FileHelper.getFormatSizeNoUnit(100 * tProgress, 2) + "%");
                        } else {
                            holder.time = System.currentTimeMillis();
                            // Speed in bytes per second is the progress delta times totalLength,
                            // times 1000, over the elapsed milliseconds. For example, 0.20 to 0.25
                            // of 10,000,000 bytes over 500 ms gives 1,000,000. On the first update
                            // oldTime is 0, so the elapsed time is the whole epoch and the result
                            // is close to zero.
                            double mspeed = (1000 * (tProgress - holder.oldProgress) * holder.totalLength) / (holder.time - holder.oldTime);
                            holder.progress_tv.setText("速度" + (mspeed > 0 ? FileHelper.getFormatSize(mspeed, 2) : ("0k")) + "/s" + "，已完成" + FileHelper.getFormatSizeNoUnit(100 * tProgress, 2) + "%");
                            // These become the baseline for the next event on this row.
                            holder.oldTime = holder.time;
                            holder.oldProgress = tProgress;
                        }

                        // Animates from the bar's current value to the new percentage over 1000
                        // ms.
                        final ObjectAnimator anim = ObjectAnimator.ofFloat(holder.progressBar, "zhy", holder.progressBar.getProgress(), (int) (100 * tProgress)).setDuration(1000);
                        holder.speed = tProgress;

                        // Cancelling the previous animator keeps two animations from writing to
                        // the same bar.
                        if (holder.progressAnim != null)
                            holder.progressAnim.cancel();
                        holder.progressAnim = anim;
                        anim.start();
                        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                // Each frame writes the animated value, truncated, into the bar.
                                float cVal = (Float) animation.getAnimatedValue();
                                holder.progressBar.setProgress((int) cVal);
                            }
                        });
                    }


                }
            }
        }
    }


    /**
     * Row views plus per-row state. oldProgress and oldTime hold the previous event for speed,
     * totalLength holds the task's byte total, and createTime and tleid identify the task for
     * event matching.
     */
    class Hold extends CollectionViewHolder {
        TextView progress_tv;
        ProgressBar progressBar;
        ObjectAnimator progressAnim;
        TextView re_updata;
        TextView ignore;
        ImageView content_img;
        TextView uploading;
        TextView content_img_num;
        double oldProgress = 0;
        double speed = 0;
        long time = 0;
        long oldTime = 0;
        long totalLength = 0;
        String createTime;
        String tleid;

        public Hold(int tag, Context context) {
            super(tag, context);
        }
    }
}
