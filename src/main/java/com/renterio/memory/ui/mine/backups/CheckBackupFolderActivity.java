/*
 * Lets the user choose which local folders are backed up, from a list that can be refreshed.
 * onRefresh starts AsyncBUPFolderTask, which loads folders from NCFolderDaoUtils and pre-checks
 * either the saved selection or, when none is saved, the camera folder names; it then replaces
 * arrayList, which is shown through ListCheckBackupFolderAdapter. The confirm button joins the
 * checked folder names with commas and saves them. When the "flag" extra was true, it then goes on
 * to the auto-backup screen, sometimes after a reminder dialog.
 */
package com.renterio.memory.ui.mine.backups;

import android.os.AsyncTask;

import butterknife.BindView;
import butterknife.OnClick;

import com.renterio.memory.R;
import com.renterio.memory.api.dao.data.NCFolderInfo;
import com.renterio.memory.api.dao.utils.NCFolderDaoUtils;
import com.renterio.memory.api.utils.AppUtils;
import com.renterio.memory.api.utils.store.BackupsStore;
import com.renterio.memory.api.utils.store.LoadStore;
import com.renterio.memory.ui.clouds.dialogs.CommonDialog;
import com.renterio.memory.utils.UISkipUtils;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.base.activity.BaseSwipeRecyclerActivity;
import com.frame.library.base.dialogs.BaseDialogFragment;

import java.util.List;

public class CheckBackupFolderActivity extends BaseSwipeRecyclerActivity<NCFolderInfo> {

	@BindView(R.id.navigation_view)
	NavigationView navigationView;

	private boolean autoCloud;

	@Override
	public int getLayoutId() {
		return R.layout.activity_check_backup_folder;
	}

	@Override
	public void initView() {
		// A missing extra reads as false, which means confirming only saves the folders and
		// closes.
		autoCloud = getIntent().getBooleanExtra("flag", false);
		navigationView.setTvTitle("选择自动备份的文件夹");
		navigationView.setTvRight("确定");
		bindRefreshLayout(R.id.refresh_layout);
		// The adapter flips isChecked on the NCFolderInfo items, and onClick reads those flags
		// back from arrayList.
		bindSwipeRecycler(R.id.recycler_view, new ListCheckBackupFolderAdapter(this, arrayList));
		startRefresh();
	}

	@OnClick(R.id.title_right_tv)
	public void onClick() {
		// For example, checking DCIM and Camera builds "DCIM,Camera," and the trailing comma is
		// cut. With nothing checked, the empty string is saved.
		StringBuffer buffer = new StringBuffer();
		for (NCFolderInfo info : arrayList) {
			if (info.isChecked()) {
				buffer.append(info.getFolder());
				buffer.append(",");
			}
		}
		String folderValue = "";
		if (buffer.length() > 0) folderValue = buffer.substring(0, buffer.length() - 1);
		logger.test_i("folderValue : ", folderValue);
		BackupsStore.getInstance().setBackupFolder(folderValue);


		if (autoCloud) {
            // The brand check ignores case; any other brand goes straight to the auto-backup
            // screen.
            if (AppUtils.getBrand().equalsIgnoreCase("HUAWEI")) {
                int tip = LoadStore.getInstances().getUploadRemindPrompt();
                // The reminder appears only while the stored counter is below 5.
                if (tip < 5) {
                    new CommonDialog()
                            .setTitle("提示：")
                            .setDetails("息屏后备份可能暂停！\n解决方案：为手机插上电源\n最佳方案：点击下方去设置")
                            .setCancelTxt("忽略")
                            .setEnterTxt("去设置")
                            .setOnCommonDialogListener(new CommonDialog.OnCommonDialogListener() {

                                @Override
                                public void onCommonDialogClick(BaseDialogFragment dialog,
                                                                boolean entrance) {
                                    // The auto-backup screen opens whichever button is pressed;
                                    // the settings screen opens too only when entrance is true.
                                    UISkipUtils.startAutoCloudAct(CheckBackupFolderActivity.this);
                                    if (entrance) {
                                        UISkipUtils.startNonStopHW(CheckBackupFolderActivity.this);

                                    }
                                    finish();
                                }
                            })
                            .show(getSupportFragmentManager());

                    // The counter is raised as soon as the dialog is shown, before the user
                    // answers, so each display counts.
                    LoadStore.getInstances().setUploadRemindPrompt(tip + 1);
                    // Returning here skips the finish below, so the activity stays open until the
                    // dialog callback finishes it.
                    return;
                }
            }

            //打开自动备份界面
            UISkipUtils.startAutoCloudAct(this);
        }
		finish();
	}

	@Override
	public void onRefresh() {
		//检索本地图片包含的文件夹
		new AsyncBUPFolderTask().execute();
	}

	/**
	 * 检索本地图片包含的文件夹
	 */
	private class AsyncBUPFolderTask extends AsyncTask<String, Boolean, List<NCFolderInfo>> {
		@Override
		protected List<NCFolderInfo> doInBackground(String... strings) {
			//列出所有的文件夹
			try {
				List<NCFolderInfo> tempList = NCFolderDaoUtils.getInstance().getNCFolderList();
				List<String> folderList = BackupsStore.getInstance().getBUPFolderList();
				// With no saved selection, only folders named exactly DCIM, Camera or camera are
				// checked; typeInt tells them apart, but all three are treated the same.
				if (folderList.isEmpty()) {
					for (int i = 0; i < tempList.size(); i++) {
						NCFolderInfo info = tempList.get(i);
						String folder = info.getFolder();
						int typeInt = -1;
						switch (folder) {
							case "DCIM":
								typeInt = 2;
								break;
							case "Camera":
								typeInt = 1;
								break;
							case "camera":
								typeInt = 0;
								break;
							default: typeInt = -1;
						}
						switch (typeInt) {
							case 0:
							case 1:
							case 2:
								info.setChecked(true);
								tempList.set(i, info);
								break;
						}
					}
				} else {
					for (int i = 0; i < tempList.size(); i++) {
						NCFolderInfo info = tempList.get(i);
						// Otherwise a folder is checked when its name is in the saved list, using
						// exact, case-sensitive equality.
						if (folderList.contains(info.getFolder())) {
							info.setChecked(true);
							tempList.set(i, info);
						}
					}
				}
				return tempList;
			} catch (Exception e) {
				logger.w(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(List<NCFolderInfo> folderList) {
			super.onPostExecute(folderList);
			// Refreshing always stops. On a null result the old items stay, but the adapter is
			// still notified.
			stopRefresh();
			if (folderList != null) {
				arrayList.clear();
				arrayList.addAll(folderList);
			}
			notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
