/*
 * Shows the backup settings screen: a switch that allows backup over the mobile network, stored in
 * BackupsStore, and a row showing how much phone space can be released, with a badge counting the
 * items. The space figures are worked out off the main thread by AsyncRelSpaceTask on every resume
 * and whenever event 100025 arrives through EventUtils. The activity registers for those events in
 * initView and unregisters in onDestroy. Clicks on the other rows open further screens through
 * UISkipUtils.
 */
package com.renterio.memory.ui.mine.backups;

import android.os.AsyncTask;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.renterio.memory.R;
import com.renterio.memory.api.dao.utils.NativeDaoUtils;
import com.renterio.memory.api.data.cloud.RelSpaceInfo;
import com.renterio.memory.api.utils.store.BackupsStore;
import com.renterio.memory.manager.ThreadPoolManager;
import com.renterio.memory.utils.NumUtils;
import com.renterio.memory.utils.UISkipUtils;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.api.data.EventOberserInfo;
import com.frame.library.base.activity.BaseActivity;
import com.frame.library.utils.EventUtils;
import com.frame.library.widget.badgeview.QBadgeView;
import com.frame.library.widget.mixed.MixedGroup;
import com.frame.library.widget.mixed.MixedTextDrawView;

/**
 * 后台备份设置
 */
public class BackupSetActivity extends BaseActivity implements MixedGroup.OnMixedGroupItemClickListener {


	@Override
	public void onEventOberver(int eventID, EventOberserInfo eventObjInfo) {
		super.onEventOberver(eventID, eventObjInfo);
		// Only event 100025 leads to work here; every other id is left to the super call above.
		switch (eventID) {
			case 100025://重新计算可释放的空间
				// A new task is built each time because an AsyncTask instance can be executed only
				// once; it runs on the shared pool executor instead of the default serial one.
				new AsyncRelSpaceTask().executeOnExecutor(ThreadPoolManager.getInstance().getExecutor());
				break;
		}
	}

	@BindView(R.id.navigation_view)
	NavigationView navigationView;

	@BindView(R.id.mixed_group)
	MixedGroup mixedGroup;
	@BindView(R.id.mixed_auto)
	MixedTextDrawView mixedAuto;
	@BindView(R.id.mixed_space)
	MixedTextDrawView mixedSpace;

	private QBadgeView msgBadge;

	@Override
	public int getLayoutId() {
		return R.layout.activity_backup_set;
	}

	@Override
	public void initView() {
		EventUtils.getInstances().registerEvent(this);
		navigationView.setWhiteTitleBar();
		navigationView.setTvTitle("备份设置");
		navigationView.setIvLeft(R.mipmap.ic_nav_back);
		mixedGroup.setOnMixedGroupItemClickListener(this);
		// The switch starts from the stored preference, so the screen shows the last saved choice.
		mixedAuto.notifyMixedTextDraw(BackupsStore.getInstance().getBackupMobileNet());

		// The badge is attached to the space row here, but its number is only set once
		// AsyncRelSpaceTask finishes.
		msgBadge = new QBadgeView(this);
		msgBadge.bindTarget(mixedSpace);
		msgBadge.setBadgeTextSize(6, true);
		msgBadge.setGravityOffset(25, 5, true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Recomputing on every resume means that returning from the release-space screen shows the
		// current figures.
		new AsyncRelSpaceTask().executeOnExecutor(ThreadPoolManager.getInstance().getExecutor());

	}

	/**
	 * 计算可以释放的空间
	 */
	private class AsyncRelSpaceTask extends AsyncTask<String, Boolean, RelSpaceInfo> {

		@Override
		protected RelSpaceInfo doInBackground(String... strings) {
			//可释放的空间和总共的数量
			RelSpaceInfo info = new RelSpaceInfo();
			info.setCloudCount(NativeDaoUtils.getInstance().queryCloudCount());
			info.setCloudSize(NativeDaoUtils.getInstance().queryCloudSize());

			return info;
		}

		@Override
		protected void onPostExecute(RelSpaceInfo info) {
			super.onPostExecute(info);
			logger.test_i("RelSpace : ", info.toString());
			// The row is shown only when the count is above zero. For example, a count of 12 shows
			// the row with the size text built by NumUtils.formatFileSize and a badge of 12. A
			// count of 0 hides the row and sets the badge to 0.
			if (null != info && info.getCloudCount() > 0) {
				StringBuffer buffer = new StringBuffer();
				buffer.append("为手机释放");
				buffer.append(NumUtils.formatFileSize(info.getCloudSize(), 2));
				buffer.append("空间");

				mixedSpace.setVisibility(View.VISIBLE);
				mixedSpace.setText(buffer.toString());

				// The badge shows the item count, while the row text shows the size.
				msgBadge.setBadgeNumber(info.getCloudCount());
			} else {
				mixedSpace.setVisibility(View.GONE);
				msgBadge.setBadgeNumber(0);
			}

		}
	}

	@Override
	public void mixedItemClick(MixedTextDrawView mixedTextDrawView, int id) {
		switch (id) {
			case R.id.mixed_auto:
				//是否允许使用移动网络备份
				BackupsStore.getInstance().setBackupMobileNet(mixedTextDrawView.isChecked());
				break;
		}
	}

	/**
	 * All three ids share this handler; each one only starts another screen, and the folder picker
	 * gets false as its second argument.
	 */
	@OnClick({R.id.mixed_folder, R.id.mixed_space, R.id.upload_tv})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.mixed_folder://备份目标
				UISkipUtils.startCheckBackupFolderAct(this, false);
				break;
			case R.id.mixed_space://释放手机空间
				UISkipUtils.startReleaseSpaceAct(this);
				break;
			case R.id.upload_tv:
				UISkipUtils.startNonStopPhone(this);
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This pairs with registerEvent in initView, so event callbacks stop once the activity is
		// destroyed.
		EventUtils.getInstances().unregisterEvent(this);
	}
}
