/*
 * Builds the app's dialogs and popup windows as static factories. Each method creates a fresh
 * Dialog, MaterialDialog or PopupWindow, sets its content layout, sizes and places the window for
 * most of them, wires click handlers, and returns it without showing it, so the caller decides
 * when to call show(). Sizes come from the display width, from a fraction of the width, or from dp
 * values converted through SystemUtil. Clicks are handled in one of three ways. Share sheets wrap
 * the caller's ShareDialogListener in a DialogClickListener per button, other dialogs pass the
 * caller's View.OnClickListener straight to their buttons, and overlay guides dismiss themselves
 * on a tap.
 */
package com.renterio.memory.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.MaterialDialog.Builder;
import com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback;
import com.renterio.memory.R;
import com.renterio.memory.allInterface.DialogClickListener;
import com.renterio.memory.allInterface.ShareDialogListener;
import com.renterio.memory.base.MemoryBaseActivity;
import com.renterio.memory.ui.MainActivity;

public class DialogUtil {
    /**
     * Builds a share sheet pinned to the bottom edge. It spans the full display width and has a
     * fixed height of 191 dp, which SystemUtil.dip2px converts to pixels for the current screen.
     */
    public static Dialog initShareDialog(Activity baseActivity, ShareDialogListener click, int type) {
        Dialog shareDialog = new Dialog(baseActivity, R.style.MyDialogStyle_bg);
        shareDialog.setContentView(R.layout.view_time_line_share);
        // getAttributes hands back the window's parameter object; the edits below reach the window
        // through the setAttributes call that follows them.
        WindowManager.LayoutParams localLayoutParams = shareDialog.getWindow().getAttributes();
        int w = baseActivity.getWindowManager().getDefaultDisplay().getWidth();
        int h = SystemUtil.dip2px(baseActivity, 191);
        localLayoutParams.gravity = Gravity.BOTTOM;
        // With BOTTOM gravity and a width equal to the display width, a zero x offset keeps the
        // sheet flush with both side edges.
        localLayoutParams.x = 0;
        localLayoutParams.width = w;
        localLayoutParams.height = h;
        shareDialog.getWindow().setAttributes(localLayoutParams);
        // Each of the four buttons gets its own DialogClickListener built from the same callback,
        // this dialog and the type. The click handling there has all three at hand; what it does
        // with them is decided inside DialogClickListener.
        shareDialog.findViewById(R.id.blog).setOnClickListener(new DialogClickListener(click, shareDialog, type));
        shareDialog.findViewById(R.id.qq).setOnClickListener(new DialogClickListener(click, shareDialog, type));
        shareDialog.findViewById(R.id.firend).setOnClickListener(new DialogClickListener(click, shareDialog, type));
        shareDialog.findViewById(R.id.weixin).setOnClickListener(new DialogClickListener(click, shareDialog, type));
        return shareDialog;
    }

    /**
     * Centered share dialog with three buttons, each wrapped like the bottom sheet's buttons in a
     * DialogClickListener carrying this dialog and the type.
     */
    public static Dialog initShareEventDialog(Activity baseActivity, ShareDialogListener click, int type) {
        Dialog shareDialog = new Dialog(baseActivity, R.style.MyDialogStyle_bg);
        shareDialog.setContentView(R.layout.view_time_line_share_event);
        WindowManager.LayoutParams localLayoutParams = shareDialog.getWindow().getAttributes();
        // Scales the screen width as if 620 of a 720-pixel reference width were taken. On a
        // 1080-pixel-wide screen this gives 1080 * 620 / 720 = 930. Multiplying before dividing
        // keeps integer precision: 1080 / 720 * 620 would truncate to 620.
        int w = SystemUtil.getWidth(baseActivity) * 620 / 720;
        int h = SystemUtil.getHigh(baseActivity) * 576 / 1280;
        localLayoutParams.gravity = Gravity.CENTER;
        localLayoutParams.x = 0;
        localLayoutParams.width = w;
        shareDialog.findViewById(R.id.qq).setOnClickListener(new DialogClickListener(click, shareDialog, type));
        shareDialog.findViewById(R.id.firend).setOnClickListener(new DialogClickListener(click, shareDialog, type));
        shareDialog.findViewById(R.id.weixin).setOnClickListener(new DialogClickListener(click, shareDialog, type));
        return shareDialog;
    }

    /**
     * All four buttons share the one plain View.OnClickListener, and no dialog reference goes with
     * it. The caller must tell the buttons apart by v.getId() and dismiss the returned dialog
     * itself.
     */
    public static Dialog initShareImideoDialog(Activity baseActivity, View.OnClickListener click) {
        Dialog shareDialog = new Dialog(baseActivity, R.style.MyDialogStyle_bg);
        shareDialog.setContentView(R.layout.view_img_share_dialog);
        WindowManager.LayoutParams localLayoutParams = shareDialog.getWindow().getAttributes();
        // Same 620-of-720 scaling as the event share dialog: a 720-pixel-wide screen yields
        // exactly 620, and a 1440-pixel one yields 1240.
        int w = SystemUtil.getWidth(baseActivity) * 620 / 720;
        localLayoutParams.gravity = Gravity.CENTER;
        localLayoutParams.x = 0;
        localLayoutParams.width = w;
        shareDialog.getWindow().setAttributes(localLayoutParams);
        shareDialog.findViewById(R.id.qq).setOnClickListener(click);
        shareDialog.findViewById(R.id.firend).setOnClickListener(click);
        shareDialog.findViewById(R.id.weixin).setOnClickListener(click);
        shareDialog.findViewById(R.id.share_more).setOnClickListener(click);
        return shareDialog;
    }

    /**
     * Differs from the plain share sheet only in its layout and in setting no explicit height. The
     * window therefore keeps the height it already had from its style and content, while still
     * spanning the full width at the bottom.
     */
    public static Dialog initShareDetailDialog(Activity baseActivity, ShareDialogListener click, int type) {
        Dialog shareDialog = new Dialog(baseActivity, R.style.MyDialogStyle_bg);
        shareDialog.setContentView(R.layout.view_time_line_share_detail);
        WindowManager.LayoutParams localLayoutParams = shareDialog.getWindow().getAttributes();
        int w = baseActivity.getWindowManager().getDefaultDisplay().getWidth();
        localLayoutParams.gravity = Gravity.BOTTOM;
        localLayoutParams.x = 0;
        localLayoutParams.width = w;
        shareDialog.getWindow().setAttributes(localLayoutParams);
        shareDialog.findViewById(R.id.blog).setOnClickListener(new DialogClickListener(click, shareDialog, type));
        shareDialog.findViewById(R.id.qq).setOnClickListener(new DialogClickListener(click, shareDialog, type));
        shareDialog.findViewById(R.id.firend).setOnClickListener(new DialogClickListener(click, shareDialog, type));
        shareDialog.findViewById(R.id.weixin).setOnClickListener(new DialogClickListener(click, shareDialog, type));
        return shareDialog;
    }

    /**
     * Bottom sheet 217 dp high. Only its weixin button is wired here, through a
     * DialogClickListener, and the type is also stored on the code_2d view.
     */
    public static Dialog initCommonCollectDialog(MainActivity baseActivity, ShareDialogListener click, int type) {
        Dialog commonDialog = new Dialog(baseActivity, R.style.MyDialogStyle_bg);
        commonDialog.setContentView(R.layout.view_dialog_public_collect_add);
        WindowManager.LayoutParams localLayoutParams = commonDialog.getWindow().getAttributes();
        int w = baseActivity.getWindowManager().getDefaultDisplay().getWidth();
        int h = SystemUtil.dip2px(baseActivity, 217);
        localLayoutParams.gravity = Gravity.BOTTOM;
        localLayoutParams.x = 0;
        // With BOTTOM gravity, y is measured upward from the bottom edge. A negative value the
        // same 217 dp as the height therefore shifts the window downward by its own full height.
        localLayoutParams.y = -SystemUtil.dip2px(baseActivity, 217);
        localLayoutParams.width = w;
        localLayoutParams.height = h;
        commonDialog.getWindow().setAttributes(localLayoutParams);
        commonDialog.findViewById(R.id.weixin).setOnClickListener(new DialogClickListener(click, commonDialog, type));
        // Stores the type, autoboxed to an Integer, as the view's tag. Whoever later attaches a
        // click handler to code_2d can read it back with getTag() without holding the original
        // argument.
        commonDialog.findViewById(R.id.code_2d).setTag(type);
        return commonDialog;
    }

    /**
     * Same 217 dp bottom geometry as the collect dialog, but no listeners are attached. The caller
     * wires the buttons itself and can recover the type from the code_2d tag.
     */
    public static Dialog initCommonDialog(MainActivity baseActivity, int type) {
        Dialog commonDialog = new Dialog(baseActivity, R.style.MyDialogStyle_bg);
        commonDialog.setContentView(R.layout.view_dialog_public_add);
        WindowManager.LayoutParams localLayoutParams = commonDialog.getWindow().getAttributes();
        int w = baseActivity.getWindowManager().getDefaultDisplay().getWidth();
        int h = SystemUtil.dip2px(baseActivity, 217);
        localLayoutParams.gravity = Gravity.BOTTOM;
        localLayoutParams.x = 0;
        localLayoutParams.y = -SystemUtil.dip2px(baseActivity, 217);
        localLayoutParams.width = w;
        localLayoutParams.height = h;
        commonDialog.getWindow().setAttributes(localLayoutParams);
        commonDialog.findViewById(R.id.code_2d).setTag(type);
        return commonDialog;
    }

    /**
     * Centered dialog whose width leaves 80 dp in total, 40 dp per side. On a 1080-pixel screen
     * where 80 dp converts to 240 pixels, the width is 840. Its height follows the content through
     * WRAP_CONTENT.
     */
    public static Dialog initCode2Dialog(MainActivity baseActivity) {
        Dialog commonDialog = new Dialog(baseActivity, R.style.MyDialogStyle_bg);
        commonDialog.setContentView(R.layout.view_dialog_code_2d);
        WindowManager.LayoutParams localLayoutParams = commonDialog.getWindow().getAttributes();
        int w = baseActivity.getWindowManager().getDefaultDisplay().getWidth() - SystemUtil.dip2px(baseActivity, 80);
        localLayoutParams.gravity = Gravity.CENTER;
        localLayoutParams.width = w;
        localLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        commonDialog.getWindow().setAttributes(localLayoutParams);
        return commonDialog;
    }

    /**
     * Uses the same bottom geometry as the other 217 dp sheets. Its four buttons share the
     * caller's single listener, so that listener must switch on the view id and dismiss the dialog
     * when needed.
     */
    public static Dialog initshareCompanyDialog(MainActivity baseActivity, View.OnClickListener click) {
        Dialog commonDialog = new Dialog(baseActivity, R.style.MyDialogStyle_bg);
        commonDialog.setContentView(R.layout.view_dialog_company_share);
        WindowManager.LayoutParams localLayoutParams = commonDialog.getWindow().getAttributes();
        int w = baseActivity.getWindowManager().getDefaultDisplay().getWidth();
        int h = SystemUtil.dip2px(baseActivity, 217);
        localLayoutParams.gravity = Gravity.BOTTOM;
        localLayoutParams.x = 0;
        localLayoutParams.y = -SystemUtil.dip2px(baseActivity, 217);
        localLayoutParams.width = w;
        localLayoutParams.height = h;
        commonDialog.getWindow().setAttributes(localLayoutParams);
        commonDialog.findViewById(R.id.weixin).setOnClickListener(click);
        commonDialog.findViewById(R.id.friend).setOnClickListener(click);
        commonDialog.findViewById(R.id.qq).setOnClickListener(click);
        commonDialog.findViewById(R.id.code_2d).setOnClickListener(click);

        return commonDialog;
    }

    /**
     * Same centered width rule as initCode2Dialog (display width minus 80 dp), applied to the
     * company code layout.
     */
    public static Dialog initCompanyCode2Dialog(MainActivity baseActivity) {
        Dialog commonDialog = new Dialog(baseActivity, R.style.MyDialogStyle_bg);
        commonDialog.setContentView(R.layout.view_dialog_company_code_2d);
        WindowManager.LayoutParams localLayoutParams = commonDialog.getWindow().getAttributes();
        int w = baseActivity.getWindowManager().getDefaultDisplay().getWidth() - SystemUtil.dip2px(baseActivity, 80);
        localLayoutParams.gravity = Gravity.CENTER;
        localLayoutParams.width = w;
        localLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        commonDialog.getWindow().setAttributes(localLayoutParams);
        return commonDialog;
    }

    /**
     * Fixed 250 dp width converted to pixels, so the dialog keeps the same physical size on every
     * screen width; the height wraps the content.
     */
    public static Dialog delFinishDialog(MainActivity baseActivity) {
        Dialog commonDialog = new Dialog(baseActivity, R.style.MyDialogStyle_bg);
        commonDialog.setContentView(R.layout.view_dialog_del_finish);
        WindowManager.LayoutParams localLayoutParams = commonDialog.getWindow().getAttributes();
        int w = SystemUtil.dip2px(baseActivity, 250);
        localLayoutParams.gravity = Gravity.CENTER;
        localLayoutParams.width = w;
        localLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        commonDialog.getWindow().setAttributes(localLayoutParams);
        return commonDialog;
    }

    /**
     * 创建一般的dialog
     *
     * @return
     */
    public static MaterialDialog creatNomalDialog(MemoryBaseActivity baseactivity, String title, String lbtnstr,
            String rbtnstr, SingleButtonCallback lcallback, SingleButtonCallback rcallback) {
        // The string passed as title is set through content(), so it shows as body text and no
        // title row is set. The left label becomes the negative button and the right label the
        // positive one, all three colored from the same g424242 resource. build() does not show
        // the dialog.
        MaterialDialog materialDialog = new Builder(baseactivity).content(title)
                .contentColor(baseactivity.getResources().getColor(R.color.g424242)).negativeText(lbtnstr)
                .negativeColor(baseactivity.getResources().getColor(R.color.g424242)).onNegative(lcallback)// 灰色
                .positiveText(rbtnstr).positiveColor(baseactivity.getResources().getColor(R.color.g424242))
                .onPositive(rcallback)
                .build();
        return materialDialog;
    }



    /**
     * 创建一般的dialog
     *
     * @param baseactivity
     * @return
     */
    public static MaterialDialog creatNomalDialog(MemoryBaseActivity baseactivity, String content, String title,
                                                  String lbtnstr, String rbtnstr, SingleButtonCallback lcallback, SingleButtonCallback rcallback) {
        // Unlike the overload above, this one sets both a title and body text. The left and right
        // labels and callbacks still map to the negative and positive buttons.
        MaterialDialog materialDialog = new Builder(baseactivity).title(title).content(content).contentColor(baseactivity.getResources().getColor(R.color.g424242))
                .positiveText(rbtnstr).positiveColor(baseactivity.getResources().getColor(R.color.g424242)).onPositive(rcallback)
                .negativeText(lbtnstr).negativeColor(baseactivity.getResources().getColor(R.color.g424242)).onNegative(lcallback).build();
        return materialDialog;
    }

    /**
     * 创建一般的dialog
     *
     * @param baseactivity
     * @return
     */
    public static MaterialDialog creatNomalDialog(MemoryBaseActivity baseactivity, String content, String title,
            String lbtnstr, int lbtncolor, String rbtnstr, int rbtncolor, SingleButtonCallback lcallback,
            SingleButtonCallback rcallback) {
        // lbtncolor and rbtncolor are color resource ids resolved through getResources().getColor.
        // A raw ARGB value passed here would fail the resource lookup with
        // Resources.NotFoundException.
        MaterialDialog materialDialog = new Builder(baseactivity).title(title).content(content)
                .contentColor(baseactivity.getResources().getColor(R.color.g424242)).positiveText(rbtnstr)
                .positiveColor(baseactivity.getResources().getColor(rbtncolor)).onPositive(rcallback)
                .negativeText(lbtnstr).negativeColor(baseactivity.getResources().getColor(lbtncolor))
                .onNegative(lcallback).build();
        return materialDialog;
    }

    /**
     * 奖励
     *
     * @param baseactivity
     * @return
     */
    public static Dialog creatAwardDialog(MemoryBaseActivity baseactivity, int dw) {
        // Inflating with a null parent drops the root's own layout parameters. The explicit
        // MATCH_PARENT params passed to setContentView below supply them instead.
        View view = View.inflate(baseactivity, R.layout.view_award_dialog, null);
        final Dialog dialog = new Dialog(baseactivity, R.style.MyDialogStyle_bg);
        dialog.setContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ImageView img = (ImageView) view.findViewById(R.id.img);
        // dw must be a drawable resource id. It is resolved through the activity's resources and
        // shown in the img view, and only the close view dismisses the dialog.
        img.setImageDrawable(baseactivity.getResources().getDrawable(dw));
        view.findViewById(R.id.close).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * 发布指导
     *
     * @param baseactivity
     * @return
     */
    public static Dialog creatReleaseLeadDialog(MainActivity baseactivity, View.OnClickListener click) {
        // Full-size guide overlay: a tap anywhere on its root view dismisses it.
        View view = View.inflate(baseactivity, R.layout.view_release_lead_dialog, null);
        final Dialog dialog = new Dialog(baseactivity, R.style.MyDialogStyle_bg);
        dialog.setContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * 授权
     *
     * @param baseactivity
     * @return
     */
    public static Dialog creatGetPermissionDialog(MainActivity baseactivity, String permissionName, String permissionHint, int iconid) {
        View view = View.inflate(baseactivity, R.layout.view_permission_dialog, null);
        final Dialog dialog = new Dialog(baseactivity, R.style.MyDialogStyle_bg);
        dialog.setContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // These lookups run after setContentView, since before that the dialog has no views and
        // findViewById would return null.
        TextView permission_name = (TextView) dialog.findViewById(R.id.permission_name);
        TextView permission_hint = (TextView) dialog.findViewById(R.id.permission_hint);
        permission_name.setText(permissionName);
        permission_hint.setText(permissionHint);
        // Hands the icon resource and the name view to UiUtil.setImgToTextView, so the icon is
        // placed with the permission name text. Only close_w dismisses the dialog.
        UiUtil.setImgToTextView(baseactivity, iconid,
                permission_name, 3);
        dialog.findViewById(R.id.close_w).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * 评论弹出框----话题专用
     *
     * @param baseactivity
     * @return
     */
    public static Dialog creatTopicCommentDialog(MainActivity baseactivity) {
        // Uses the MyDialog style rather than MyDialogStyle_bg. A tap on mainlay dismisses it.
        View view = View.inflate(baseactivity, R.layout.view_topic_detail_bottom_comment_dialog, null);
        final Dialog dialog = new Dialog(baseactivity, R.style.MyDialog);
        dialog.setContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dialog.findViewById(R.id.mainlay).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        WindowManager.LayoutParams localLayoutParams = dialog.getWindow().getAttributes();
        // Only the gravity is changed, to the bottom-right corner. Width and height stay as the
        // window already has them.
        localLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        dialog.getWindow().setAttributes(localLayoutParams);
        return dialog;
    };

    /**
     * 绑定手机弹出框----话题专用
     *
     * @param baseactivity
     * @return
     */
    public static Dialog creatTopicBindingPhoneDialog(MainActivity baseactivity, View.OnClickListener clickListener) {
        View view = View.inflate(baseactivity, R.layout.view_topic_binding_phone_dialog, null);
        final Dialog dialog = new Dialog(baseactivity, R.style.MyDialogStyle_bg);
        dialog.setContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dialog.findViewById(R.id.mainlay).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The sure button goes to the caller's listener, which is responsible for any dismissal
        // after acting. A tap on mainlay dismisses without calling it.
        dialog.findViewById(R.id.sure).setOnClickListener(clickListener);

        WindowManager.LayoutParams localLayoutParams = dialog.getWindow().getAttributes();
        // Width is 480 of a 720-pixel reference. On a 1080-pixel screen that is 1080 * 480 / 720 =
        // 720 pixels, and the height wraps the content.
        int w = SystemUtil.getWidth(baseactivity) * 480 / 720;
        int h = baseactivity.getWindowManager().getDefaultDisplay().getHeight();
        localLayoutParams.width = w;
        localLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        localLayoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(localLayoutParams);
        return dialog;
    };

    /**
     * 回复内容
     *
     * @return
     */
    public static Dialog creatTopicCommentContentDialog(MainActivity baseactivity, View.OnClickListener click) {
        View view = View.inflate(baseactivity, R.layout.view_topic_detail_comment_content_dialog, null);
        final Dialog dialog = new Dialog(baseactivity, R.style.MyDialogStyle_bg);
        dialog.setContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The send button goes to the caller's listener. Mainlay taps dismiss the dialog without
        // sending.
        dialog.findViewById(R.id.comment_content_send_btn).setOnClickListener(click);
        dialog.findViewById(R.id.mainlay).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        WindowManager.LayoutParams localLayoutParams = dialog.getWindow().getAttributes();
        // The float product is truncated by the int cast: 0.88055557 * 1080 is about 951.00002,
        // giving 951 pixels.
        int w = (int) (0.88055557F * SystemUtil.getWidth(baseactivity));
        // -2 is the value of WindowManager.LayoutParams.WRAP_CONTENT, so the height follows the
        // content.
        int h = -2;
        localLayoutParams.gravity = Gravity.CENTER;
        localLayoutParams.width = w;
        localLayoutParams.height = h;
        dialog.getWindow().setAttributes(localLayoutParams);
        return dialog;
    }

    /**
     * 检测升级提示列表
     *
     * @return
     */
    public static Dialog creatAppUpLoadDialog(MainActivity baseActivity) {
        View view = View.inflate(baseActivity, R.layout.view_check_release, null);
        final Dialog dialog = new Dialog(baseActivity, R.style.MyDialogStyle_bg);
        dialog.setContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Neither the back key nor an outside touch can close this dialog, and no dismiss handler
        // is attached here. The caller has to dismiss it from its own button handling.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * 申请聊天框
     *
     * @return
     */
    public static Dialog creatapplyForChatDialog(Context context, String titleStr, String contentStr, String editStr,
            String btnStr) {
        // Takes a plain Context rather than an activity, so it can be built from any component
        // that supplies one. No click listener is attached, so the caller wires btn itself.
        View view = View.inflate(context, R.layout.view_apply_for_chat_dialog, null);
        final Dialog dialog = new Dialog(context, R.style.MyDialogStyle_bg);
        dialog.setContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView content = (TextView) dialog.findViewById(R.id.content);
        EditText edit = (EditText) dialog.findViewById(R.id.edit);
        TextView btn = (TextView) dialog.findViewById(R.id.btn);

        title.setText(titleStr);
        // editStr becomes the field's actual text, not a hint, so the user starts from it and can
        // edit it.
        edit.setText(editStr);
        btn.setText(btnStr);

        // A null contentStr hides the content view with INVISIBLE, which keeps its space so the
        // rest of the layout does not shift. An empty string is not null, so it leaves the view
        // visible with blank text.
        if (contentStr == null) {
            content.setVisibility(View.INVISIBLE);
        } else {
            content.setVisibility(View.VISIBLE);
            content.setText(contentStr);
        }
        return dialog;
    }

    /**
     * 绑定手机号
     *
     * @return
     */
    public static Dialog creatBindingPhoneDialog(Context baseactivity, String permissionTitle, String permissionName,
            String permissionHint, String permissionbtn, int iconid) {
        // Same shape as the permission dialog, plus a settable title and button label. The
        // open_permission button gets no listener here, and only close_w dismisses.
        View view = View.inflate(baseactivity, R.layout.view_binding_phone_dialog, null);
        final Dialog dialog = new Dialog(baseactivity, R.style.MyDialogStyle_bg);
        dialog.setContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView permission_name = (TextView) dialog.findViewById(R.id.permission_name);
        TextView permission_hint = (TextView) dialog.findViewById(R.id.permission_hint);
        TextView permission_title = (TextView) dialog.findViewById(R.id.permission_title);
        TextView open_permission = (TextView) dialog.findViewById(R.id.open_permission);
        permission_title.setText(permissionTitle);
        open_permission.setText(permissionbtn);
        permission_name.setText(permissionName);
        permission_hint.setText(permissionHint);
        UiUtil.setImgToTextView(baseactivity, iconid,
                permission_name, 3);
        dialog.findViewById(R.id.close_w).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * 创建图片详情显示
     *
     * @param baseactivity
     * @return
     */
    public static Dialog creatImgDetailDialog(MainActivity baseactivity, View.OnClickListener click) {
        View view = View.inflate(baseactivity, R.layout.view_imgdetail_dialog, null);
        final Dialog dialog = new Dialog(baseactivity, R.style.MyDialogStyle_bg);
        dialog.setContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Sizes the window to the full display width and height and anchors it at the top-left
        // corner, so it covers the screen area reported by the display.
        WindowManager.LayoutParams localLayoutParams = dialog.getWindow().getAttributes();
        int w = baseactivity.getWindowManager().getDefaultDisplay().getWidth();
        int h = baseactivity.getWindowManager().getDefaultDisplay().getHeight();
        localLayoutParams.width = w;
        localLayoutParams.height = h;
        localLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // Taps on detail_main_lay go to the caller's listener, while the root view's own listener
        // dismisses the dialog.
        dialog.findViewById(R.id.detail_main_lay).setOnClickListener(click);
        dialog.getWindow().setAttributes(localLayoutParams);
        return dialog;
    }

    /**
     * 创建视频录像显示
     *
     * @param baseactivity
     * @return
     */
    public static Dialog creatVideoDetailDialog(MainActivity baseactivity, View.OnClickListener click) {
        View view = View.inflate(baseactivity, R.layout.view_videodetail_dialog, null);
        final Dialog dialog = new Dialog(baseactivity, R.style.MyDialogStyle_bg);
        dialog.setContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Same full-screen, top-left layout and the same split of taps as the image detail dialog,
        // applied to the video layout.
        WindowManager.LayoutParams localLayoutParams = dialog.getWindow().getAttributes();
        int w = baseactivity.getWindowManager().getDefaultDisplay().getWidth();
        int h = baseactivity.getWindowManager().getDefaultDisplay().getHeight();
        localLayoutParams.width = w;
        localLayoutParams.height = h;
        localLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        dialog.findViewById(R.id.detail_main_lay).setOnClickListener(click);
        dialog.getWindow().setAttributes(localLayoutParams);
        return dialog;
    }

    /**
     * 创建修改用户信息dialog
     *
     * @param baseactivity
     * @return
     */
    public static MaterialDialog createdEditUserinfoDialog(MainActivity baseactivity, View.OnClickListener click) {
        // The false argument tells MaterialDialog not to wrap the custom layout in a scroll view.
        // canceledOnTouchOutside lets a tap outside close it.
        MaterialDialog materialDialog = new MaterialDialog.Builder(baseactivity).canceledOnTouchOutside(true)
                .customView(R.layout.view_edit_user_info_dialog, false).build();
        // The custom view is inflated during build(), so its children can be looked up right away.
        // Both send and close share the caller's listener, which must dismiss the dialog on close.
        materialDialog.findViewById(R.id.sand_reply).setOnClickListener(click);
        materialDialog.findViewById(R.id.close).setOnClickListener(click);
        return materialDialog;
    }

    /**
     * 创建修改标题dialog
     *
     * @param baseactivity
     * @return
     */
    public static MaterialDialog createdEditTitleDialog(MainActivity baseactivity, String string, View.OnClickListener click) {
        MaterialDialog materialDialog = new MaterialDialog.Builder(baseactivity).canceledOnTouchOutside(true)
                .customView(R.layout.view_shorthand, false).build();
        ((EditText) materialDialog.findViewById(R.id.edit)).setHint(string);
        materialDialog.findViewById(R.id.sand_reply).setOnClickListener(click);
        materialDialog.findViewById(R.id.close).setOnClickListener(click);
        return materialDialog;
    }

    /**
     * 创建备注dialog
     *
     * @param baseactivity
     * @return
     */
    public static MaterialDialog createdRemarkDialog(MainActivity baseactivity, View.OnClickListener click) {
        // Same wiring as the user-info dialog: send and close both reach the caller's listener,
        // which decides when to dismiss.
        MaterialDialog materialDialog = new MaterialDialog.Builder(baseactivity).canceledOnTouchOutside(true)
                .customView(R.layout.view_remark_dialog, false).build();
        materialDialog.findViewById(R.id.sand_reply).setOnClickListener(click);
        materialDialog.findViewById(R.id.close).setOnClickListener(click);
        return materialDialog;
    }

    /**
     * 创建详情导航
     *
     * @param baseactivity
     * @return
     */
    public static Dialog createdDetailPreLeadDialog(MainActivity baseactivity) {
        View view = View.inflate(baseactivity, R.layout.view_detailpre_fragment_lead, null);
        final Dialog dialog = new Dialog(baseactivity, R.style.MyDialogStyle_bg);
        dialog.setContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Any tap on the guide's root view dismisses it.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * 创建只有标题的dialog
     *
     * @param baseactivity
     * @return
     */
    public static MaterialDialog creatNomalDialog(MemoryBaseActivity baseactivity, String title) {
        // Title-only MaterialDialog with no buttons. It keeps the builder's default cancel
        // behavior, so it can be closed with the back key.
        MaterialDialog materialDialog = new MaterialDialog.Builder(baseactivity).title(title).build();
        return materialDialog;
    }

    /**
     * 创建详情页popupwindow
     */
    public static PopupWindow createdDetailPopupWindow(MainActivity baseactivity, int textRes,
            View.OnClickListener clickListener) {
        // The inflater comes from the activity's base context, and the layout is inflated with no
        // parent, so the WRAP_CONTENT sizes given to the PopupWindow decide its size.
        LayoutInflater mLayoutInflater = (LayoutInflater) baseactivity.getBaseContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mLayoutInflater.inflate(R.layout.view_detail_add_common_menu, null);
        PopupWindow popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);
        popupWindow.setOutsideTouchable(true);
        // A non-null background, even a transparent one, is what lets a PopupWindow react to
        // outside touches and the back key on older Android releases. Together with
        // setOutsideTouchable(true), this lets a tap outside close it.
        popupWindow.setBackgroundDrawable(
                new ColorDrawable(baseactivity.getResources().getColor(android.R.color.transparent)));
        ((TextView) view.findViewById(R.id.lead_add_common)).setText(baseactivity.getResources().getString(textRes));
        // textRes is a string resource id resolved through the activity's resources. The same
        // lead_add_common view that shows the text also takes the caller's click listener.
        view.findViewById(R.id.lead_add_common).setOnClickListener(clickListener);
        return popupWindow;
    }

    /**
     * 邀请奖励popupwindow
     */
    public static PopupWindow createdInvitedawardPopupWindow(MainActivity baseactivity, int textRes,
            View.OnClickListener clickListener) {
        LayoutInflater mLayoutInflater = (LayoutInflater) baseactivity.getBaseContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Same construction as the detail popup, with the invited-award layout; that layout must
        // also contain a lead_add_common text view.
        View view = mLayoutInflater.inflate(R.layout.view_detail_invited_award_menu, null);
        PopupWindow popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(
                new ColorDrawable(baseactivity.getResources().getColor(android.R.color.transparent)));
        ((TextView) view.findViewById(R.id.lead_add_common)).setText(baseactivity.getResources().getString(textRes));
        view.findViewById(R.id.lead_add_common).setOnClickListener(clickListener);
        return popupWindow;
    }

    /** The share dialog for callers that give no type (type 0). */
    public static Dialog initShareDialog(Activity baseActivity, ShareDialogListener click) {
        return initShareDialog(baseActivity, click, 0);
    }

    /**
     * First-run guide laid over a page (type 1: the find page, the only one asked for); any tap
     * dismisses it.
     */
    public static Dialog creatFirstDialog(MainActivity baseactivity, boolean cancelable, boolean canceledOnTouchOutside, int type) {
        View view = View.inflate(baseactivity, R.layout.view_first_lead_dialog, null);
        final Dialog dialog = new Dialog(baseactivity, R.style.MyDialogStyle_bg);
        dialog.setContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // cancelable controls the back key. canceledOnTouchOutside only affects touches outside
        // the dialog window, and a tap on the content always dismisses through the root view's
        // listener.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }
}
