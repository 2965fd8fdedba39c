/*
 * Static helpers that build Intents to open the app's screens, start or stop two background
 * services, and open two system screens (the phone dialer and this app's settings page). Each
 * method names its target class, attaches extras under a small set of shared keys ("flag", "id",
 * "title", "txt", "lists", "type"), and then calls startActivity, startActivityForResult,
 * startService or stopService. Every method that takes an Activity, except startAlbumResult,
 * launches for a result: request code 1009 for friend selection and 1001 for all others. Callers'
 * onActivityResult code must match those numbers. startAlbumResult sends result code 1002 back and
 * closes the current screen. Several overloads fill in a default (empty string, null, -1, 0, or a
 * single-item list) and delegate to a fuller variant. No state is kept between calls.
 */
package com.renterio.memory.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;

import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.api.data.cloud.CATagInfo;
import com.renterio.memory.api.data.friends.FriendInfo;
import com.renterio.memory.api.data.mine.FeastInfo;
import com.renterio.memory.api.data.story.StoryDetailInfo;
import com.renterio.memory.api.data.upload.VersionCheckInfo;
import com.renterio.memory.services.SyncServerService;
import com.renterio.memory.services.UploadFileService;
import com.renterio.memory.test.TestSnapHelperActivity;
import com.renterio.memory.ui.album.AlbumDateActivity;
import com.renterio.memory.ui.album.AlbumFolderActivity;
import com.renterio.memory.ui.album.FolderAlbumActivity;
import com.renterio.memory.ui.bigimage.backup.BackUpBigImgActivity;
import com.renterio.memory.ui.bigimage.calook.CABigPicLookActivity;
import com.renterio.memory.ui.bigimage.collect.CollectBigImgActivity;
import com.renterio.memory.ui.bigimage.normal.CommonBigImgActivity;
import com.renterio.memory.ui.bigimage.share.CheckFriendActivity;
import com.renterio.memory.ui.bigimage.share.ShareCloudPicActivity;
import com.renterio.memory.ui.bigimage.video.VideoPLActivity;
import com.renterio.memory.ui.bigimage.video.VideoPreActivity;
import com.renterio.memory.ui.browser.CommonWebActivity;
import com.renterio.memory.ui.chats.ChatActivity;
import com.renterio.memory.ui.chats.ChatSetMoreActivity;
import com.renterio.memory.ui.chats.album.ChatAlbumActivity;
import com.renterio.memory.ui.cloudalbum.download.CheckCloudPictureActivity;
import com.renterio.memory.ui.cloudalbum.download.DownPicActivity;
import com.renterio.memory.ui.cloudalbum.recyclebin.RecycleBinActivity;
import com.renterio.memory.ui.clouds.backup.AutoCloudActivity;
import com.renterio.memory.ui.clouds.backup.ManualCloudActivity;
import com.renterio.memory.ui.edits.CreateStoryActivity;
import com.renterio.memory.ui.friends.AddFriendsAcitivity;
import com.renterio.memory.ui.friends.details.FriendDetailsActivity;
import com.renterio.memory.ui.friends.recall.RecallAllActivity;
import com.renterio.memory.ui.friends.search.FriendSearchActivity;
import com.renterio.memory.ui.login.BindWxActivity;
import com.renterio.memory.ui.login.ForgetPwdActivity;
import com.renterio.memory.ui.login.LoginActivity;
import com.renterio.memory.ui.login.PhoneVerifyActivity;
import com.renterio.memory.ui.login.RegisterSuccessActivity;
import com.renterio.memory.ui.mainac.MainActivity;
import com.renterio.memory.ui.mine.backups.BackupSetActivity;
import com.renterio.memory.ui.mine.backups.CheckBackupFolderActivity;
import com.renterio.memory.ui.mine.backups.nonstop.NonStopHWActivity;
import com.renterio.memory.ui.mine.backups.nonstop.NonStopPhoneActivity;
import com.renterio.memory.ui.mine.backups.releasespace.ReleaseSpaceActivity;
import com.renterio.memory.ui.mine.capacity.CapacityActivity;
import com.renterio.memory.ui.mine.infos.ModifyCityActivity;
import com.renterio.memory.ui.mine.infos.ModifyGenderActivity;
import com.renterio.memory.ui.mine.infos.ModifyNickActivity;
import com.renterio.memory.ui.mine.infos.ModifySignatureActivity;
import com.renterio.memory.ui.mine.infos.PersonalInfoActivity;
import com.renterio.memory.ui.mine.infos.avatarcheck.AvatarCheckActivity;
import com.renterio.memory.ui.mine.more.AboutSJActivity;
import com.renterio.memory.ui.mine.more.MoreSetActivity;
import com.renterio.memory.ui.mine.prompts.PromptBirthEditActivity;
import com.renterio.memory.ui.mine.prompts.PromptJNEditActivity;
import com.renterio.memory.ui.mine.prompts.PromptSetActivity;
import com.renterio.memory.ui.mine.prompts.PromptTargetEditActivity;
import com.renterio.memory.ui.mine.safety.SafetySetActivity;
import com.renterio.memory.ui.mine.tagcloud.TagCloudActivity;
import com.renterio.memory.ui.mine.tagcloud.details.CATagDetailsActivity;
import com.renterio.memory.ui.mine.upload.VersionCheckActivity;
import com.renterio.memory.ui.noticesearch.NoticeDynamicActivity;
import com.renterio.memory.ui.noticesearch.SearchOverallActivity;
import com.renterio.memory.ui.splash.SplashGuideActivity;
import com.renterio.memory.ui.storys.details.StoryDetailsActivity;
import com.renterio.memory.ui.storys.operate.OperateListActivity;
import com.frame.library.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面跳转类
 */

public class UISkipUtils {

    /**
     * 一键拨号
     *
     * @param context
     * @param phone
     */
    public static void startCallDIAL(Context context, String phone) {
        // A null or empty phone returns without doing anything, so the dialer never opens with a
        // bare "tel:" URI.
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        // ACTION_DIAL only opens the dialer with the number filled in, and the user still has to
        // press call. Because the call is never placed directly, the CALL_PHONE permission is not
        // needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // The number is appended as given, so "12345" becomes "tel:12345". Uri.parse does not
        // encode characters, so spaces or symbols reach the dialer unchanged.
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        // FLAG_ACTIVITY_NEW_TASK lets this helper work from a non-Activity Context such as an
        // application or service context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(context, "No call was found！！");
        }
    }

    /**
     * 跳转至App设置
     */
    public static void startSystemAppSet(Context context) {
        Intent intent = new Intent();
        // NEW_TASK is added for the same reason as in startCallDIAL: the Context passed in need
        // not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Uri.fromParts builds "package:" followed by this app's package name, with no fragment.
        // The settings screen uses that URI to decide which app's details page to show.
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        // Nothing here catches ActivityNotFoundException, unlike startCallDIAL, so any such
        // exception propagates to the caller.
        context.startActivity(intent);
    }

    /**
     * 跳启动页
     */
    public static void startSplashGuideAct(Context context) {
        // This and the other plain launches below add no NEW_TASK flag, so the Context passed to
        // them should be an Activity.
        Intent intent = new Intent(context, SplashGuideActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳主界面
     */
    public static void startMainAct(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳登录界面
     */
    public static void startLoginAct(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);

    }

    /**
     * 忘记密码
     *
     * @param context
     */
    public static void startForgetPwdAct(Context context) {
        Intent intent = new Intent(context, ForgetPwdActivity.class);
        context.startActivity(intent);
    }

    /**
     * 手机号验证
     *
     * @param context
     */
    public static void startPhoneVerifyAct(Activity context) {
        // Delegates with PhoneVerifyActivity.PHONE_VER_LOGIN as the "id" extra, so this overload
        // always opens the screen in the mode that constant selects.
        startPhoneVerifyAct(context, PhoneVerifyActivity.PHONE_VER_LOGIN);
    }

    /**
     * 手机号验证
     *
     * @param context
     */
    public static void startPhoneVerifyAct(Activity context, int id) {
        Intent intent = new Intent(context, PhoneVerifyActivity.class);
        // The mode value travels under the key "id". This is the same key other helpers here use
        // for numeric record ids, so the meaning of "id" depends on the receiving screen.
        intent.putExtra("id", id);
        // Request code 1001. The calling Activity's onActivityResult receives 1001 when the
        // verification screen returns, together with whatever result code that screen sets.
        context.startActivityForResult(intent, 1001);
    }

    /**
     * 注册 成功
     *
     * @param context
     */
    public static void startRegisterSuccessAct(Context context) {
        Intent intent = new Intent(context, RegisterSuccessActivity.class);
        context.startActivity(intent);

    }

    /**
     * 绑定微信
     *
     * @param context
     */
    public static void startBindWxAct(Context context) {
        Intent intent = new Intent(context, BindWxActivity.class);
        context.startActivity(intent);

    }

    /**
     * 跳转创建故事
     *
     * @param context
     */
    public static void startCreateStoryAct(Context context) {
        // Passes an empty string rather than null, so the "flag" extra is always present on
        // CreateStoryActivity's Intent, just empty in this case.
        startCreateStoryAct(context, "");
    }

    /**
     * 编辑故事
     *
     * @param context
     * @param flag
     */
    public static void startCreateStoryAct(Context context, String flag) {
        Intent intent = new Intent(context, CreateStoryActivity.class);
        // flag is stored as a String extra, and it may be null if a caller passes null to this
        // overload directly.
        intent.putExtra("flag", flag);
        context.startActivity(intent);
    }

    /**
     * 故事详情
     *
     * @param context
     */
    public static void startStoryDetailsAct(Context context, int id) {
        Intent intent = new Intent(context, StoryDetailsActivity.class);
        // The int goes under "id". The receiver gets it through the Intent's int extras, so
        // callers must pass an int, not a boxed or long value, for that lookup to match.
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * 添加朋友
     *
     * @param context
     */
    public static void startAddFriendsAct(Activity context, StoryDetailInfo flag) {
        Intent intent = new Intent(context, AddFriendsAcitivity.class);
        // StoryDetailInfo is attached with putExtra, which only compiles if the type is Parcelable
        // or Serializable. A null value is simply stored as a null extra.
        intent.putExtra("flag", flag);
        // Request code 1001 is shared with most for-result launches in this class, so the caller
        // cannot tell this screen's result apart from those by request code alone.
        context.startActivityForResult(intent, 1001);
    }

    /**
     * 按日期进入分组
     *
     * @param context
     */
    public static void startAlbumDateAct(Activity context) {
        Intent intent = new Intent(context, AlbumDateActivity.class);
        // Launched for result 1001. The album screens opened here can send their answer back
        // through startAlbumResult.
        context.startActivityForResult(intent, 1001);
    }

    /**
     * 添加相册文件夹
     *
     * @param context
     */
    public static void startAlbumFolderAct(Activity context) {
        Intent intent = new Intent(context, AlbumFolderActivity.class);
        // Same request code 1001 as the date-grouped album screen, so a caller that opens both
        // must track which one it opened.
        context.startActivityForResult(intent, 1001);
    }

    /**
     * 添加相册文件夹图片
     *
     * @param context
     */
    public static void startFolderAlbumAct(Activity context, String title) {
        Intent intent = new Intent(context, FolderAlbumActivity.class);
        // The folder title is passed under "title". Unlike startCommonWebAct, it is put even when
        // empty or null.
        intent.putExtra("title", title);
        context.startActivityForResult(intent, 1001);
    }

    /**
     * 跳转返回数据
     *
     * @param context
     */
    public static void startAlbumResult(Activity context) {
        // Result code 1002 is set with an empty Intent, so the caller gets the code but no data
        // extras. setResult must run before finish(), or the result may not be delivered to the
        // screen that called startActivityForResult.
        context.setResult(1002, new Intent());
        context.finish();
    }

    /**
     * 跳朋友详情界面
     */
    public static void startFriendDetailAct(Context context, FriendInfo flag) {
        Intent intent = new Intent(context, FriendDetailsActivity.class);
        // The whole FriendInfo object is passed under "flag", so the details screen receives the
        // friend record itself rather than just its id.
        intent.putExtra("flag", flag);
        context.startActivity(intent);
    }

    /**
     * 朋友消息聊天界面
     */
    public static void startChatAct(Context context, FriendInfo flag) {
        Intent intent = new Intent(context, ChatActivity.class);
        // The chat screen receives the same FriendInfo under the same "flag" key that the details
        // screen uses.
        intent.putExtra("flag", flag);
        context.startActivity(intent);
    }

    /**
     * 聊天上传网络相册
     *
     * @param context
     */
    public static void startChatAlbumAct(Activity context) {
        Intent intent = new Intent(context, ChatAlbumActivity.class);
        // Request code 1001, for the album picker used from chat.
        context.startActivityForResult(intent, 1001);
    }

    /**
     * Opens ChatSetMoreActivity with the given FriendInfo under "flag", using a plain start with
     * no result expected back.
     */
    public static void startChatSetMoreAct(Context context, FriendInfo flag) {
        Intent intent = new Intent(context, ChatSetMoreActivity.class);
        intent.putExtra("flag", flag);
        context.startActivity(intent);
    }

    /**
     * 跳转浏览器通用界面
     *
     * @param context
     */
    public static void startCommonWebAct(Context context, String txt) {
        // Delegates with a null title. The three-argument overload then leaves the "title" extra
        // out entirely.
        startCommonWebAct(context, null, txt);
    }

    /**
     * 跳转浏览器通用界面
     *
     * @param context
     */
    public static void startCommonWebAct(Context context, String title, String txt) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        // The title is only put when it is non-empty, so the web screen sees no "title" extra at
        // all rather than an empty one. "txt" is always put, even when null.
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("title", title);
        }
        intent.putExtra("txt", txt);
        context.startActivity(intent);
    }

    /**
     * 启动数据同步服务
     */
    public static void startSyncServerService(Context context) {
        Intent intent = new Intent(context, SyncServerService.class);
        // Calling startService on an already-running service does not create a second instance.
        // The existing SyncServerService instance receives another onStartCommand instead.
        context.startService(intent);
    }

    /**
     * 关闭数据同步服务
     */
    public static void stopSyncServerService(Context context) {
        Intent intent = new Intent(context, SyncServerService.class);
        // stopService stops the service no matter how many times startService was called before.
        context.stopService(intent);
    }

    /**
     * 跳个人信息
     *
     * @param context
     */
    public static void startPersonalInfoAct(Context context) {
        Intent intent = new Intent(context, PersonalInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳修改昵称
     *
     * @param context
     */
    public static void startModifyNickAct(Activity context) {
        Intent intent = new Intent(context, ModifyNickActivity.class);
        // The nickname, gender, city and signature screens all use request code 1001. An Activity
        // that opens more than one of them must tell results apart by other means, such as result
        // data.
        context.startActivityForResult(intent, 1001);
    }

    /**
     * 跳修改性别
     *
     * @param context
     */
    public static void startModifyGenderAct(Activity context) {
        Intent intent = new Intent(context, ModifyGenderActivity.class);
        // Same request code 1001 as the other profile-edit launches.
        context.startActivityForResult(intent, 1001);
    }

    /**
     * 跳修改城市
     *
     * @param context
     */
    public static void startModifyCityAct(Activity context) {
        Intent intent = new Intent(context, ModifyCityActivity.class);
        // Same request code 1001 as the other profile-edit launches.
        context.startActivityForResult(intent, 1001);
    }

    /**
     * 跳修改个性签名
     *
     * @param context
     */
    public static void startModifySignatureAct(Activity context) {
        Intent intent = new Intent(context, ModifySignatureActivity.class);
        // Same request code 1001 as the other profile-edit launches.
        context.startActivityForResult(intent, 1001);
    }

    /**
     * 跳修改提醒设置
     *
     * @param context
     */
    public static void startPromptSetAct(Context context) {
        Intent intent = new Intent(context, PromptSetActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳修改备份设置
     *
     * @param context
     */
    public static void startBackupSetAct(Context context) {
        Intent intent = new Intent(context, BackupSetActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳修改安全设置
     *
     * @param context
     */
    public static void startSafetySetAct(Context context) {
        Intent intent = new Intent(context, SafetySetActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳修改更多设置
     *
     * @param context
     */
    public static void startMoreSetAct(Context context) {
        Intent intent = new Intent(context, MoreSetActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳修改关于兽记
     *
     * @param context
     */
    public static void startAboutSjAct(Context context) {
        Intent intent = new Intent(context, AboutSJActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳修改生日提醒
     *
     * @param context
     */
    public static void startPromptBirthEditAct(Context context, FeastInfo flag) {
        Intent intent = new Intent(context, PromptBirthEditActivity.class);
        // The two overloads for this screen pass either a FeastInfo under "flag" or an int under
        // "id", never both. The receiving screen must check which extra is present.
        intent.putExtra("flag", flag);
        context.startActivity(intent);
    }

    /**
     * 跳修改生日提醒
     *
     * @param context
     */
    public static void startPromptBirthEditAct(Context context, int id) {
        Intent intent = new Intent(context, PromptBirthEditActivity.class);
        // Only "id" is set here. With this overload, the "flag" extra is absent on
        // PromptBirthEditActivity's Intent.
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * 跳修改纪念日提醒
     *
     * @param context
     */
    public static void startPromptJNEditAct(Context context, FeastInfo flag) {
        Intent intent = new Intent(context, PromptJNEditActivity.class);
        // FeastInfo under "flag". The int overload below sends "id" instead.
        intent.putExtra("flag", flag);
        context.startActivity(intent);
    }

    /**
     * 跳修改纪念日提醒
     *
     * @param context
     */
    public static void startPromptJNEditAct(Context context, int id) {
        Intent intent = new Intent(context, PromptJNEditActivity.class);
        // Only "id" is set, so "flag" is absent on this path.
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * 跳修改重要日提醒
     *
     * @param context
     */
    public static void startPromptTargetEditAct(Context context, int id) {
        Intent intent = new Intent(context, PromptTargetEditActivity.class);
        // Only "id" is set here. The FeastInfo overload below sets "flag" instead.
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * 跳修改重要日编辑提醒
     *
     * @param context
     */
    public static void startPromptTargetEditAct(Context context, FeastInfo flag) {
        Intent intent = new Intent(context, PromptTargetEditActivity.class);
        // FeastInfo under "flag", following the same convention as the birthday and anniversary
        // editors above.
        intent.putExtra("flag", flag);
        context.startActivity(intent);
    }

    /**
     * 跳自动化备份界面
     *
     * @param context
     */
    public static void startAutoCloudAct(Context context) {
        Intent intent = new Intent(context, AutoCloudActivity.class);
        context.startActivity(intent);
    }

    /**
     * 手动备份界面
     *
     * @param context
     */
    public static void startManualCloudAct(Context context) {
        Intent intent = new Intent(context, ManualCloudActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳回收站
     *
     * @param context
     */
    public static void startRecycleBinAct(Context context) {
        Intent intent = new Intent(context, RecycleBinActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳释放空间
     *
     * @param context
     */
    public static void startReleaseSpaceAct(Context context) {
        Intent intent = new Intent(context, ReleaseSpaceActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳选择备份目录
     *
     * @param context
     */
    public static void startCheckBackupFolderAct(Context context, boolean flag) {
        Intent intent = new Intent(context, CheckBackupFolderActivity.class);
        // The boolean goes under "flag". The same key holds Parcelable objects or Strings in other
        // helpers, so its type depends on the target screen.
        intent.putExtra("flag", flag);
        context.startActivity(intent);
    }

    /**
     * 跳转recall
     *
     * @param context
     */
    public static void startRecallAllAct(Context context) {
        Intent intent = new Intent(context, RecallAllActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转朋友搜索界面
     *
     * @param context
     * @param flag
     */
    public static void startFriendSearch(Context context, int flag) {
        // Delegates with id -1 as the default, so the search screen always receives an "id" extra,
        // set to -1 when the caller gave none.
        startFriendSearch(context, flag, -1);
    }

    /**
     * 跳转朋友搜索界面
     *
     * @param context
     * @param flag
     * @param id
     */
    public static void startFriendSearch(Context context, int flag, int id) {
        Intent intent = new Intent(context, FriendSearchActivity.class);
        // Both "flag" and "id" are always put. For example, startFriendSearch(ctx, 2) yields flag
        // 2 and id -1.
        intent.putExtra("flag", flag);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * 跳转浏览服务器图片
     *
     * @param context
     */
    public static void startCheckCloudPicAct(Context context) {
        Intent intent = new Intent(context, CheckCloudPictureActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转下载图片
     *
     * @param context
     */
    public static void startDownPicAct(Context context) {
        Intent intent = new Intent(context, DownPicActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转标签详情
     *
     * @param context
     * @param flag
     */
    public static void startCATagDetailsAct(Context context, CATagInfo flag) {
        Intent intent = new Intent(context, CATagDetailsActivity.class);
        // CATagInfo travels under "flag" and must be Parcelable or Serializable for putExtra to
        // accept it.
        intent.putExtra("flag", flag);
        context.startActivity(intent);
    }

    /**
     * 跳转图片分享界面
     *
     * @param context
     * @param id
     */
    public static void startShareCloudPicAct(Context context, int id) {
        Intent intent = new Intent(context, ShareCloudPicActivity.class);
        // Only the numeric "id" is passed, so ShareCloudPicActivity works from that value and gets
        // no object.
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * 跳转朋友选择分享对象界面
     *
     * @param context
     * @param lists
     */
    public static void startCheckFriendAct(Activity context, List<FriendInfo> lists) {
        Intent intent = new Intent(context, CheckFriendActivity.class);
        // The cast requires the List to be an ArrayList at runtime, or a ClassCastException is
        // thrown before any launch. FriendInfo elements must be Parcelable.
        intent.putParcelableArrayListExtra("lists", (ArrayList<? extends Parcelable>) lists);
        // Request code 1009 differs from the 1001 used everywhere else, so the caller's
        // onActivityResult can single out this screen's result.
        context.startActivityForResult(intent, 1009);
    }

    /**
     * 开启数据上传服务
     */
    public static void startUploadFileService(Context context) {
        Intent intent = new Intent(context, UploadFileService.class);
        // Like the sync service, repeated starts reuse the running UploadFileService and deliver
        // another onStartCommand.
        context.startService(intent);
    }

    /**
     * 关闭数据上传服务
     */
    public static void stopUploadFileService(Context context) {
        Intent intent = new Intent(context, UploadFileService.class);
        // A single stopService call stops the upload service regardless of how many starts came
        // before.
        context.stopService(intent);
    }

    /**
     * 跳转动态消息界面
     *
     * @param context
     */
    public static void startNoticeDynamicAct(Context context) {
        Intent intent = new Intent(context, NoticeDynamicActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转综合搜索界面
     *
     * @param context
     */
    public static void startSearchOverallAct(Context context) {
        Intent intent = new Intent(context, SearchOverallActivity.class);
        context.startActivity(intent);
    }

    /**
     * 管理作品列表
     *
     * @param context
     */
    public static void startStoryOperateAct(Context context) {
        Intent intent = new Intent(context, OperateListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 头像上传
     *
     * @param context
     */
    public static void startAvatarCheckAct(Activity context) {
        Intent intent = new Intent(context, AvatarCheckActivity.class);
        // Request code 1001 for the avatar screen, shared with the profile-edit launches above.
        context.startActivityForResult(intent, 1001);
    }

    /**
     * Opens VersionCheckActivity with the VersionCheckInfo under "flag", as a plain start with no
     * result expected.
     */
    public static void startVersionCheckAct(Context context, VersionCheckInfo flag) {
        Intent intent = new Intent(context, VersionCheckActivity.class);
        intent.putExtra("flag", flag);
        context.startActivity(intent);
    }

    /**
     * Plain start with no extras, so TagCloudActivity begins from its own data.
     */
    public static void startTagCloudActivity(Context context) {
        Intent intent = new Intent(context, TagCloudActivity.class);
        context.startActivity(intent);
    }

    /**
     * Plain start with no extras for the capacity screen.
     */
    public static void startCapacityAct(Context context) {
        Intent intent = new Intent(context, CapacityActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转视频预览
     *
     * @param context
     * @param flag
     */
    public static void startVideoPreAct(Context context, ImgInfo flag) {
        Intent intent = new Intent(context, VideoPreActivity.class);
        // The ImgInfo is passed under "flag" to the preview screen.
        intent.putExtra("flag", flag);
        context.startActivity(intent);
    }

    /**
     * 视频播放方法
     */
    public static void startVideoPL(Context context, ImgInfo flag) {
        Intent intent = new Intent(context, VideoPLActivity.class);
        // The player screen receives the ImgInfo under the same "flag" key that the preview screen
        // uses.
        intent.putExtra("flag", flag);
        context.startActivity(intent);
    }

    /**
     * 跳转视频播放
     *
     * @param context
     * @param flag
     */
    public static void startVideoPlayerAct(Context context, ImgInfo flag) {
        // Forwards unchanged to startVideoPL, so both method names open VideoPLActivity with the
        // same extra.
        startVideoPL(context, flag);
    }

    /**
     * 跳转图片通用查看
     *
     * @param context
     * @param imgUrl
     */
    public static void startCommonBigImgAct(Context context, String imgUrl) {
        // A single URL is wrapped in a one-element ArrayList. For example, "a.jpg" becomes
        // ["a.jpg"], which is then passed with id 0.
        List<String> list = new ArrayList<>();
        list.add(imgUrl);
        startCommonBigImgAct(context, list, 0);
    }

    /**
     * 跳转图片通用查看
     *
     * @param context
     * @param lists
     * @param id
     */
    public static void startCommonBigImgAct(Context context, List<String> lists, int id) {
        Intent intent = new Intent(context, CommonBigImgActivity.class);
        // The single-URL overload passes 0 together with a one-element list. Other callers choose
        // their own id value to go with their list.
        intent.putExtra("id", id);
        // The cast needs an ArrayList at runtime. Lists built by the single-URL overload always
        // satisfy this, but lists from other callers must be ArrayLists too.
        intent.putStringArrayListExtra("lists", (ArrayList<String>) lists);
        context.startActivity(intent);
    }

    /**
     * 跳转选择备份的图片
     *
     * @param context
     * @param id
     */
    public static void startBackUpBigImgAct(Activity context, int id) {
        Intent intent = new Intent(context, BackUpBigImgActivity.class);
        intent.putExtra("id", id);
        // Request code 1001, so the backup picker returns its result to the calling Activity under
        // that code.
        context.startActivityForResult(intent, 1001);
    }

    /**
     * 云端图集查看大图
     *
     * @param context
     * @param id
     */
    public static void startCollectBigImgAct(Context context, int id) {
        Intent intent = new Intent(context, CollectBigImgActivity.class);
        // Only the numeric "id" is passed, as a plain start with no result expected.
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * 跳转图片分享界面查看大图
     *
     * @param context
     * @param id
     */
    public static void startTestSnapHelperAct(Context context, int id) {
        Intent intent = new Intent(context, TestSnapHelperActivity.class);
        // Opens TestSnapHelperActivity with an "id" extra, as a plain start with no result
        // expected.
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * 跳转标签图片查看大图
     *
     * @param context
     * @param id
     */
    public static void startCABigPicLook(Context context, int id, boolean type) {
        Intent intent = new Intent(context, CABigPicLookActivity.class);
        // "id" and the boolean "type" are always both set, so the receiver can read both without
        // defaults.
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * 跳转恢复备份照片详情手机
     * @param context
     */
    public static void startNonStopPhone(Context context) {
        Intent intent = new Intent(context, NonStopPhoneActivity.class);
        // Plain start with no extras for the phone restore-details screen.
        context.startActivity(intent);
    }

    /**
     * 跳转恢复备份照片回复华为提示
     * @param context
     */
    public static void startNonStopHW(Context context) {
        Intent intent = new Intent(context, NonStopHWActivity.class);
        // Plain start with no extras for the restore prompt screen.
        context.startActivity(intent);
    }
}
