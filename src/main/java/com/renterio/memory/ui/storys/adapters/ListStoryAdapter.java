/*
 * Binds TimeLineInfo entries into story rows: a group label shown only on entries flagged as
 * first, title, place and time text, a horizontal strip of image thumbnails, a visibility line and
 * an edit icon. Tapping the edit icon opens a text dialog, and its result is sent through one
 * ModifyStoryDetailsRequest shared by all rows. That request is created on first use together with
 * the loading dialog, and this adapter receives its callbacks. Those callbacks show and dismiss
 * the loading dialog, so they rely on loadDialog having been created before the request ran.
 */
package com.renterio.memory.ui.storys.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renterio.memory.R;
import com.renterio.memory.api.callback.storys.OnModifyStoryDetailsListener;
import com.renterio.memory.api.data.story.TimeLineInfo;
import com.renterio.memory.api.https.storys.ModifyStoryDetailsRequest;
import com.renterio.memory.ui.storys.dialogs.StroyDetailUpdateTextDialog;
import com.renterio.memory.utils.UISkipUtils;
import com.frame.library.api.https.BaseResponse;
import com.frame.library.base.adapter.BaseRecyclerAdapter;
import com.frame.library.base.adapter.BaseSpaceItemDecoration;
import com.frame.library.base.holder.BaseRecyclerHolder;
import com.frame.library.utils.EventUtils;
import com.frame.library.utils.ToastUtils;
import com.frame.library.widget.dialogs.DelayLoadDialog;

import java.util.List;

/**
 * 故事适配器
 */
public class ListStoryAdapter extends BaseRecyclerAdapter<ListStoryAdapter.ViewHolder, TimeLineInfo>
        implements OnModifyStoryDetailsListener {

    /**
     * Used only to show the edit dialog.
     */
    private FragmentManager manager;
    /**
     * Created lazily on the first edit and reused for later edits; only tleid, type and title are
     * set again each time.
     */
    private ModifyStoryDetailsRequest modifyRequest;
    private DelayLoadDialog loadDialog;

    public ListStoryAdapter(Context context, List<TimeLineInfo> data, FragmentManager manager) {
        super(context, data);
        this.manager = manager;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_adapter_story_view;
    }

    @Override
    public ViewHolder createNewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final TimeLineInfo info = getItem(position);
        // Rows are recycled, so both branches are needed: without the GONE branch a reused row
        // would keep the label of an earlier entry.
        if (info.getOccurfirst() == 1) {
            //第一个
            holder.viewLabel.setVisibility(View.VISIBLE);
            holder.tvLabel.setText(info.getOccurflag());
        } else {
            holder.viewLabel.setVisibility(View.GONE);
        }
        holder.tvDetails.setText(String.valueOf(info.getEventtitle()));
        holder.tvPlace.setText(String.valueOf(info.getLocation()));
        holder.tvTime.setText(String.valueOf(info.getOccurtime()));
        // A new thumbnail adapter is built on each bind; rows with a null or empty image list hide
        // the whole gallery area instead.
        if (info.getImages() != null && info.getImages().size() > 0) {
            holder.rlPage.setVisibility(View.VISIBLE);
            ListStoryItemImgAdapter adapter = new ListStoryItemImgAdapter(getContext(), info.getImages());
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView.ViewHolder view, View v, int pos) {
                    // Any thumbnail, whatever its position, opens the details screen of the whole
                    // entry by its tleid.
                    UISkipUtils.startStoryDetailsAct(getContext(),info.getTleid());
                }
            });
            holder.recyclerView.setAdapter(adapter);
        } else {
            holder.rlPage.setVisibility(View.GONE);
        }
        // An ownernum of 1 shows the only-me text; any other value, including 0, is formatted as
        // that many people, e.g. 3 gives "3人可见".
        holder.tvLock.setText(
                info.getOwnernum() == 1 ? "仅自己可见" : String.format("%s人可见", info.getOwnernum()));

        // A fresh listener is set on every bind so that it captures this row's info; holder and
        // info are final so the anonymous classes can read them.
        holder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog starts from the text currently shown, trimmed, not from
                // info.getEventtitle().
                StroyDetailUpdateTextDialog dialog = new StroyDetailUpdateTextDialog()
                        .setContent(holder.tvDetails.getText().toString().trim())
                        .setOnModifyStoryTextListener(new StroyDetailUpdateTextDialog.OnModifyStoryTextListener() {
                            @Override
                            public void onModifyStoryText(String text) {
                                // The first edit creates the request, registers this adapter as
                                // its listener and creates the loading dialog that the callbacks
                                // below use.
                                if (null == modifyRequest) {
                                    modifyRequest = new ModifyStoryDetailsRequest();
                                    modifyRequest.setOnResponseListener(ListStoryAdapter.this);
                                    loadDialog = new DelayLoadDialog(getContext());
                                }
                                // The request object is shared, so tleid must be set on every edit
                                // or an earlier row's id would be sent.
                                modifyRequest.setTleid(info.getTleid());
                                modifyRequest.setType(1);
                                modifyRequest.setTitle(text);
                                modifyRequest.executePost();
                            }
                        });
                dialog.show(manager);
            }
        });
    }

    @Override
    public void requestModifyStoryDetails() {
        loadDialog.dismiss();
        EventUtils.getInstances().sendEvent(100015);
        ToastUtils.show(getContext(),"修改成功！！");
    }

    @Override
    public void requestStart(BaseResponse response) {
        // Shown when the request starts; each of the other callbacks dismisses it.
        loadDialog.setMessage("正在修改故事内容...");
        loadDialog.show();
    }

    @Override
    public void requestFailure(BaseResponse response) {
        loadDialog.dismiss();
        ToastUtils.show(getContext(), response.getError_msg());
    }

    /**
     * No network and no content only dismiss the dialog, with no message to the user.
     */
    @Override
    public void requestNoNetwork(BaseResponse response) {
        loadDialog.dismiss();
    }

    @Override
    public void requestNoContent(BaseResponse response) {
        loadDialog.dismiss();
    }

    public class ViewHolder extends BaseRecyclerHolder {
        @BindView(R.id.label_layout)
        View viewLabel;
        @BindView(R.id.label_tv)
        TextView tvLabel;
        @BindView(R.id.details_tv)
        TextView tvDetails;
        @BindView(R.id.grally_parent)
        View rlPage;
        @BindView(R.id.item_recycler_view)
        RecyclerView recyclerView;
        @BindView(R.id.time_tv)
        TextView tvTime;
        @BindView(R.id.place_tv)
        TextView tvPlace;
        @BindView(R.id.lock_tv)
        TextView tvLock;
        @BindView(R.id.edit_iv)
        ImageView ivEdit;

        /**
         * The layout manager and spacing decoration are set once per holder rather than per bind,
         * so recycled rows do not stack decorations.
         */
        public ViewHolder(View view) {
            super(view);
            // recyclerView is used right after super(view), so the views must already be bound by
            // then.
            LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(new BaseSpaceItemDecoration(1, 8));
        }
    }

}
