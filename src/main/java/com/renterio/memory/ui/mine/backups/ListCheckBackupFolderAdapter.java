/*
 * Draws each NCFolderInfo as a row with a thumbnail loaded from its path, its folder name, a
 * checked switch, and a badge on the thumbnail showing getFileSize. Tapping the switch flips the
 * item's checked flag and redraws the whole list. CheckBackupFolderActivity reads these flags when
 * the user confirms.
 */
package com.renterio.memory.ui.mine.backups;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.renterio.memory.R;
import com.renterio.memory.api.dao.data.NCFolderInfo;
import com.frame.library.base.adapter.BaseRecyclerAdapter;
import com.frame.library.base.holder.BaseRecyclerHolder;
import com.frame.library.widget.badgeview.QBadgeView;
import com.frame.library.widget.imgv.NetImageView;
import com.frame.library.widget.mixed.MixedTextDrawView;

import java.util.List;

public class ListCheckBackupFolderAdapter extends BaseRecyclerAdapter<ListCheckBackupFolderAdapter.ViewHolder, NCFolderInfo> {

	public ListCheckBackupFolderAdapter(Context context, List<NCFolderInfo> arrayList) {
		super(context, arrayList);
	}

	@Override
	public int getLayoutId() {
		return R.layout.item_adapter_check_backup_folder_view;
	}

	@Override
	public ViewHolder createNewHolder(View convertView) {
		return new ViewHolder(convertView);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		super.onBindViewHolder(holder, position);
		final NCFolderInfo info = getItem(position);
		holder.niv.loadImage(info.getPath(), R.mipmap.ic_default_rect, 400, 400);
		holder.tvTitle.setText(info.getFolder());
		// The switch is set from the item's flag on every bind, so a recycled holder never shows a
		// previous row's state.
		holder.mixedSwitch.notifyMixedTextDraw(info.isChecked());
		// The listener is replaced on each bind and holds the item and position captured for this
		// row.
		holder.mixedSwitch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				info.setChecked(!info.isChecked());
				getArrayList().set(position, info);
				// Redrawing the whole list makes onBindViewHolder set the switch again from the
				// flipped flag.
				notifyDataSetChanged();
			}
		});

		// The badge number is the item's getFileSize value.
		holder.msgBadge.setBadgeNumber(info.getFileSize());
	}

	public class ViewHolder extends BaseRecyclerHolder {

		@BindView(R.id.niv)
		NetImageView niv;
		@BindView(R.id.title_tv)
		TextView tvTitle;
		@BindView(R.id.mixed_switch)
		MixedTextDrawView mixedSwitch;

		QBadgeView msgBadge;

		public ViewHolder(View itemView) {
			super(itemView);
			// niv is used right after super(itemView), so it must already be bound when the base
			// constructor returns.
			msgBadge = new QBadgeView(ListCheckBackupFolderAdapter.this.getContext());
			msgBadge.bindTarget(niv);
			msgBadge.setBadgeTextSize(10, true);
		}
	}
}
