/*
 * Shows pending and finished backup uploads, taken from UploadProgressManager's Realm query, as
 * square thumbnails with a progress ring and a state icon. The constructor builds two dialogs once
 * and reuses them for every click. The success dialog can open ClearSpaceFragment, and the failure
 * dialog can clear error records through removeUploads. initView maps each item's state to icon
 * and ring visibility, and the click listener picks a dialog or the local preview from the same
 * state checks.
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
import com.renterio.memory.base.AbstractRealmAdapter;
import com.renterio.memory.fragment.ClearSpaceFragment;
import com.renterio.memory.fragment.PreLocalFragment;
import com.renterio.memory.manager.UploadProgressManager;
import com.renterio.memory.myrealm.UploadRealm;
import com.renterio.memory.tool.GlideUtil;
import com.renterio.memory.tool.SystemUtil;
import com.renterio.memory.uiUtil.DialogUtil;
import com.renterio.memory.view.RoundProgressBar;
import com.renterio.view.recyclerview.CollectionViewHolder;

import io.realm.Realm;

public class BackUpProgressAdapter extends AbstractRealmAdapter<UploadRealm> {
    private RecyclerView recyclerView;
    private int w = 0;
    /**
     * Shown when a state-3 item is tapped; created once in the constructor.
     */
    private Dialog successDialog;

    /**
     * Shown when a state-4 item whose local file is missing is tapped.
     */
    private Dialog dialog;

    public BackUpProgressAdapter(Context context, Realm realm, RecyclerView recyclerView) {
        super(UploadProgressManager.getInstange().getUploads(realm, false), context);
        this.recyclerView = recyclerView;
        // Cells are a sixth of this width. For example, a 1080 px screen at density 3 gives w =
        // 1080 - 195 = 885, so each cell is 147 px.
        w = SystemUtil.getWidth(context) - SystemUtil.dip2px(context, 65);
        // Only the right button (rbtn) navigates to ClearSpaceFragment; either button dismisses.
        // The listener reads the successDialog field, which is assigned before any click can
        // occur.
        successDialog = DialogUtil.createTwoBtnDialog(context, "照片已上传成功，请前往时光轴查看", "已备份的照片可删除释放手机空间", "放着不管", "立即释放", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.rbtn) {
                    getActivity().add(ClearSpaceFragment.class);
                }
                successDialog.dismiss();
            }
        });
        ((TextView) successDialog.findViewById(R.id.rbtn)).setTextColor(context.getResources().getColor(R.color.yffdc1d));
        // The right button asks UploadProgressManager to remove upload records; both buttons close
        // the dialog.
        dialog = DialogUtil.createTwoBtnDialog(context, "您有文件备份失败了", "文件可能被你删除，我们在手机中找不到源文件", "放着不理", "清除错误记录", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.rbtn) {
                    UploadProgressManager.getInstange().removeUploads();
                }
                dialog.dismiss();
            }
        });
        TextView lbtn = dialog.findViewById(R.id.lbtn);
        lbtn.setTextColor(context.getResources().getColor(R.color.gc5));
        TextView rbtn = dialog.findViewById(R.id.rbtn);
        rbtn.setTextColor(context.getResources().getColor(R.color.yffdc1d));
    }


    @Override
    public int modifyLength(int p, int finalLength) {
        return finalLength;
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

        UploadRealm data = getItem(position);
        Hold hold = (Hold) chold;
        GlideUtil.loadLocalPhotoWithGlide(data.getName(), hold.img);
        // Progress is multiplied by 100 and truncated, so 0.425 becomes 42.
        hold.img_progress.setProgress((int) (data.getProgress() * 100.0));
        // Fresh square layout params are set on every bind, sized from w.
        hold.itemView.setLayoutParams(new ViewGroup.LayoutParams(w / 6, w / 6));
        // State 2 keeps the ring visible and shows a video badge only for videos.
        if (data.getState() == 2) {
            if (data.isVideo()) {
                hold.img_state.setVisibility(View.VISIBLE);
                hold.img_state.setImageDrawable(chold.getContext().getResources().getDrawable(R.drawable.video_icon_22px));
            } else
                hold.img_state.setVisibility(View.GONE);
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
                } else
                    hold.img_state.setVisibility(View.GONE);
            }

        } else {
            // Any other state shows the ring only once progress is non-zero, so items at 0 show
            // just the thumbnail.
            if (data.isVideo()) {
                hold.img_state.setVisibility(View.VISIBLE);
                hold.img_state.setImageDrawable(chold.getContext().getResources().getDrawable(R.drawable.video_icon_22px));
            } else
                hold.img_state.setVisibility(View.GONE);
            if (data.getProgress() == 0)
                hold.img_progress.setVisibility(View.GONE);
            else
                hold.img_progress.setVisibility(View.VISIBLE);
        }

        // State and progress are read again at click time, not taken from the bind.
        hold.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Branch order matters: state 3, then state 4 with a missing file, then zero
                // progress. A state-4 item that still has its file does nothing when tapped unless
                // its progress is 0.
                if (data.getState() == 3) {
                    successDialog.show();
                } else if (data.getState() == 4 && data.isNotHaveLocal()) {
                    dialog.show();
                }
                //没有开始上传，可以查看
                else if (data.getProgress() == 0) {
                    // The preview is opened in backup mode and not as a download.
                    Bundle bundle = new Bundle();
                    bundle.putString("filePath", data.getName());
                    bundle.putLong("created", data.getCreateTime());
                    bundle.putBoolean("ISBACK_UP", true);
                    bundle.putBoolean("IS_DOWN", false);
                    getActivity().add(PreLocalFragment.class, bundle);
                }
            }
        });
        hold.position = position;

    }


    class Hold extends CollectionViewHolder {
        ImageView img;
        RoundProgressBar img_progress;
        ImageView img_state;
        View mask_lay;

        private int position;

        public Hold(int id, Context context) {
            super(id, context);
        }
    }
}
