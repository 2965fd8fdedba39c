/*
 * Shows backup transfer items as a grid of square thumbnails, each overlaid with a round progress
 * bar and a state icon chosen from the item's state, progress, video flag and local-file flag.
 * initView draws a row from its UploadRealm and records the bound position in the holder. refresh
 * receives progress for one key, writes it into the list and updates that row. Tapping an item
 * opens a dialog or a local preview, depending on its state. The two dialogs are built once in the
 * constructor and shared by every row, and the error dialog can remove failed entries from the
 * list.
 */
package com.renterio.memory.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseRecycleAdapter;
import com.renterio.memory.fragment.PreLocalFragment;
import com.renterio.memory.manager.UploadProgressManager;
import com.renterio.memory.myrealm.UploadRealm;
import com.renterio.memory.tool.AnimationUtil;
import com.renterio.memory.tool.GlideUtil;
import com.renterio.memory.tool.SystemUtil;
import com.renterio.memory.uiUtil.DialogUtil;
import com.renterio.memory.view.RoundProgressBar;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DownloadAdapter extends AbstractMemoryBaseRecycleAdapter<UploadRealm> {
    /**
     * Screen width minus 65 dp, computed once in the constructor; every row is a square of width /
     * 6 pixels.
     */
    private int width = 0;
    /**
     * Kept only so refresh can walk the attached child views and update a visible row directly.
     */
    private RecyclerView recyclerView;
    /**
     * Two-button dialog shown when a state-4 item without a local file is tapped; its right button
     * clears all such items from the list.
     */
    private Dialog dialog;
    /**
     * One-button notice shown when a state-3 item is tapped; its only button dismisses it.
     */
    private Dialog sucessdialog;

    class Hold extends CollectionViewHolder {
        ImageView img;
        RoundProgressBar img_progress;
        ImageView img_state;
        View mask_lay;
        /**
         * Adapter position from the last bind, set at the end of initView; refresh compares it
         * with the looked-up index to find the on-screen row for a key.
         */
        private int position;

        public Hold(int id, Context context) {
            super(id, context);
        }
    }

    public DownloadAdapter(Context context, List<UploadRealm> list, RecyclerView recyclerView) {
        super(list, context);
        this.recyclerView = recyclerView;
        // Example: a 1080 px wide screen at density 3 gives 1080 - 195 = 885, so each cell is 885
        // / 6 = 147 px.
        width = SystemUtil.getWidth(context) - SystemUtil.dip2px(context, 65);
        dialog = DialogUtil.createTwoBtnDialog(context, "您有文件备份失败了", "文件可能被你删除，我们在手机中找不到源文件", "放着不理", "清除错误记录", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the right button clears records; both buttons fall through to the dismiss
                // below.
                if (v.getId() == R.id.rbtn) {
                    // Matches are gathered first and removed in one removeAll, so the list is not
                    // changed while the index loop walks it. The list used is the one passed to
                    // the constructor.
                    List<UploadRealm> uploadRealms = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getState() == 4&&list.get(i).isNotHaveLocal()) {
                            uploadRealms.add(list.get(i));
                        }
                    }
                    list.removeAll(uploadRealms);
                    // Clears the manager's upload records as well, so they match the trimmed list,
                    // then rebinds all rows.
                    UploadProgressManager.getInstange().removeUploads();
                    notifyDataSetChanged();
                }
                dialog.dismiss();
            }
        });
        sucessdialog = DialogUtil.createOneBtnDialog(context, "照片下载成功，前往相册查看", "", "知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sucessdialog.dismiss();
            }
        });
        // The button colours are set on the dialog's own views after it is built: grey for the
        // left button and yellow for the right.
        TextView lbtn = (TextView) dialog.findViewById(R.id.lbtn);
        lbtn.setTextColor(context.getResources().getColor(R.color.gc5));
        TextView rbtn = (TextView) dialog.findViewById(R.id.rbtn);
        rbtn.setTextColor(context.getResources().getColor(R.color.yffdc1d));
    }

    @Override
    public int getViewId(int position) {
        return R.layout.adapter_backup_progress;
    }

    @Override
    public CollectionViewHolder getHold(int id, Context context) {
        return new Hold(id, context);
    }

    @Override
    public void initView(CollectionViewHolder chold, int position) {
        final UploadRealm data = getItem(position);
        Hold hold = (Hold) chold;
        GlideUtil.loadLocalPhotoWithGlide(data.getName(), hold.img);
        // Progress is stored as a fraction, so 0.42 shows as 42 on the round bar.
        hold.img_progress.setProgress((int) (data.getProgress() * 100));
        // Resets the row size on every bind, because recycled views may carry other layout params.
        hold.itemView.setLayoutParams(new ViewGroup.LayoutParams(width / 6, width / 6));
        // State 2 shows the progress bar, plus the video badge for videos.
        if (data.getState() == 2) {
            if (data.isVideo()) {
                hold.img_state.setVisibility(View.VISIBLE);
                hold.img_state.setImageDrawable(chold.getContext().getResources().getDrawable(R.drawable.video_icon_22px));
            } else {
                hold.img_state.setVisibility(View.GONE);
            }
            hold.img_progress.setVisibility(View.VISIBLE);
        } else if (data.getState() == 3) {
            hold.img_state.setVisibility(View.VISIBLE);
            hold.img_progress.setVisibility(View.GONE);
            hold.img_state.setImageDrawable(chold.getContext().getResources().getDrawable(R.drawable.progress_finish));
        } else if (data.getState() == 4) {
            if (data.isNotHaveLocal()) {
                hold.img_progress.setVisibility(View.GONE);
                hold.img_state.setImageDrawable(chold.getContext().getResources().getDrawable(R.drawable.progress_error));
                hold.img_state.setVisibility(View.VISIBLE);
            } else {
                hold.img_progress.setVisibility(View.VISIBLE);
                if (data.isVideo()) {
                    hold.img_state.setVisibility(View.VISIBLE);
                    hold.img_state.setImageDrawable(chold.getContext().getResources().getDrawable(R.drawable.video_icon_22px));
                } else {
                    hold.img_state.setVisibility(View.GONE);
                }
            }
        } else {
            if (data.isVideo()) {
                hold.img_state.setVisibility(View.VISIBLE);
                hold.img_state.setImageDrawable(chold.getContext().getResources().getDrawable(R.drawable.video_icon_22px));
            } else {
                hold.img_state.setVisibility(View.GONE);
            }
            if (data.getProgress() == 0) {
                hold.img_progress.setVisibility(View.GONE);
            } else {
                hold.img_progress.setVisibility(View.VISIBLE);
            }
        }
        // A tap on state 3 opens the success notice, and a tap on state 4 with no local file opens
        // the clear-errors dialog. A tap on state 1 opens the local preview with the backup and
        // download flags set. Other states ignore taps.
        hold.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.getState() == 3) {
                    sucessdialog.show();
                } else if (data.getState() == 4) {
                    if (data.isNotHaveLocal()) {
                        dialog.show();
                    }
                } else if (data.getState() == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("filePath", data.getKey());
                    bundle.putBoolean("ISBACK_UP", true);
                    bundle.putBoolean("IS_DOWN", true);
                    getActivity().add(PreLocalFragment.class, bundle);
                }
            }
        });
        hold.position = position;
    }

    /**
     * Applies an update for the item with the given key. A value of 1 or more is taken as a new
     * state, so 3.0 sets state 3 and the row is rebound. A value below 1 is stored as progress and
     * animated on the visible bar without rebinding.
     */
    public void refresh(String key, double progress) {
        int childCount = recyclerView.getChildCount();
        // A throwaway UploadRealm holding only the key is used for indexOf, so the lookup finds
        // the item only if UploadRealm.equals matches on key. When nothing matches, position is
        // -1.
        UploadRealm uploadRealm = new UploadRealm();
        uploadRealm.setKey(key);
        int position = list.indexOf(uploadRealm);
        // Only attached rows are scanned. When the item is off screen, the list is updated and the
        // row is rebound when it comes back.
        for (int i = 0; i < childCount; i++) {
            View view = recyclerView.getChildAt(i);
            if (recyclerView.getChildViewHolder(view) == null) {
                continue;
            }
            if (!(recyclerView.getChildViewHolder(view) instanceof Hold)) {
                continue;
            }
            Hold holder = (Hold) recyclerView.getChildViewHolder(view);
            // A holder never stores -1, so an unknown key matches no row and falls through to the
            // check below.
            if (holder.position == position) {
                if (progress >= 1) {
                    list.get(position).setState((int) progress);
                    notifyItemChanged(position);
                } else {
                    list.get(position).setProgress(progress);
                    AnimationUtil.progressAnimation(holder.img_progress, (int) (progress * 100));
                    holder.img_progress.setVisibility(View.VISIBLE);
                }
                return;
            }
        }
        // The row is off screen, or the key was not found. Only a found item is updated, and it is
        // then rebound through notifyItemChanged.
        if (position >= 0) {
            if (progress >= 1) {
                list.get(position).setState((int) progress);
            } else {
                list.get(position).setProgress(progress);
            }
            notifyItemChanged(position);
        }
    }
}
