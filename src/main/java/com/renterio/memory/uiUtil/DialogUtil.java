/*
 * Builds the app's Android Dialog windows on demand. Each static factory creates a Dialog with a
 * style resource and sets a layout as content. It then looks up child views by id to fill in text,
 * switch visibility and attach click listeners, and finally sizes and places the window by editing
 * its WindowManager.LayoutParams. Sizes come either from dp values converted with
 * SystemUtil.dip2px or from fractions of the screen size reported by SystemUtil. Nothing here
 * calls show(), so the caller decides when each returned dialog appears. The two backup guide
 * dialogs also record how often they were dismissed in shared preferences.
 */
package com.renterio.memory.uiUtil;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.tool.SystemUtil;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.memory.ui.MainActivity;
import com.renterio.memory.view.AVLoadingIndicatorView;

/**
 * Holds no state, only static factories, so every call inflates its layout again and returns a
 * new, independent Dialog.
 */
public class DialogUtil {

    /**
     *  显示请等待的diglog
     */
    public static Dialog createDialogLoading(Context context) {
        // The dialog_loading_data layout must contain an AVLoadingIndicatorView with id progress;
        // otherwise the cast or the setIndicator call below fails.
        Dialog dialog = new Dialog(context, R.style.dialog_data_loading);
        dialog.setContentView(R.layout.dialog_loading_data);
        AVLoadingIndicatorView loadingIndicatorView = (AVLoadingIndicatorView) dialog.findViewById(R.id.progress);
        // The indicator is given as a fully qualified class name string rather than an instance,
        // so the compiler does not check it when that class is renamed or moved.
        loadingIndicatorView.setIndicator("com.renterio.memory.view.BallClipRotateMultipleIndicator");
        // Window attributes are read out, changed and written back; setAttributes is the step that
        // applies the new width, here 150 dp converted to pixels, while the height stays at the
        // window default.
        LayoutParams p = dialog.getWindow().getAttributes();
        p.width = SystemUtil.dip2px(context.getApplicationContext(), 150);
        dialog.getWindow().setAttributes(p);
        return dialog;
    }

    /**
     *  普通的提示窗口   左右两个可做退出、 登陆按钮需要自定义颜色， 已做特殊处理。
     */
    public static Dialog creatNomalDialog(Context context, String title, String content, String lstr, String rstr, int lcolor, int rcolor, OnClickListener l, OnClickListener r) {
        // Both button listeners come from the caller and nothing here dismisses the dialog on a
        // tap, so a listener that should close it has to call dismiss itself.
        final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        dialog.setContentView(R.layout.dialog_nomal);
        TextView titletv = (TextView) dialog.findViewById(R.id.title);
        TextView contenttv = (TextView) dialog.findViewById(R.id.content);
        TextView lbtn = (TextView) dialog.findViewById(R.id.lbtn);
        TextView rbtn = (TextView) dialog.findViewById(R.id.rbtn);
        // Each string drives its own view: null or empty hides it with GONE so that no blank row
        // is left, for example a null title removes the title line entirely.
        stringEmptyViewGone(title, titletv);
        stringEmptyViewGone(content, contenttv);
        stringEmptyViewGone(lstr, lbtn);
        stringEmptyViewGone(rstr, rbtn);
        lbtn.setOnClickListener(l);
        rbtn.setOnClickListener(r);
        // lcolor and rcolor are color resource ids resolved through getResources().getColor, not
        // ARGB values; a raw color int would fail the resource lookup.
        lbtn.setTextColor(context.getResources().getColor(lcolor));
        rbtn.setTextColor(context.getResources().getColor(rcolor));
        LayoutParams p = dialog.getWindow().getAttributes();
        // Fixed width of 280 dp; the height is left to the window default, so it wraps the
        // content.
        p.width = SystemUtil.dip2px(context, (float) 280);
        dialog.getWindow().setAttributes(p);
        return dialog;
    }

    /**
     *  普通的提示窗口   左右两个可做退出、 登陆按钮 取消默认颜色处理， 左按钮点击后关闭
     */
    public static Dialog creatNomalDialog(Context context, String title, String content, String lstr, String rstr) {
        // The left button gets an internal listener that only dismisses. The right button gets no
        // listener here.
        final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        dialog.setContentView(R.layout.dialog_nomal);
        TextView titletv = (TextView) dialog.findViewById(R.id.title);
        TextView contenttv = (TextView) dialog.findViewById(R.id.content);
        TextView lbtn = (TextView) dialog.findViewById(R.id.lbtn);
        TextView rbtn = (TextView) dialog.findViewById(R.id.rbtn);
        stringEmptyViewGone(title, titletv);
        stringEmptyViewGone(content, contenttv);
        stringEmptyViewGone(lstr, lbtn);
        stringEmptyViewGone(rstr, rbtn);
        lbtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Outside touches no longer cancel the dialog; the back key still cancels it, because
        // cancelable is left at its default.
        dialog.setCanceledOnTouchOutside(false);
        LayoutParams p = dialog.getWindow().getAttributes();
        p.width = SystemUtil.dip2px(context, (float) 280);
        dialog.getWindow().setAttributes(p);
        return dialog;
    }

    /**
     * 注册弹窗
     */
    public static Dialog creatResiterDialog(Context context, final OnClickListener l) {
        // The listener is optional: when l is null nothing is attached to the enter view, and
        // tapping it does nothing.
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_register);
        if (l != null) {
            dialog.findViewById(R.id.enter).setOnClickListener(l);
        }
        LayoutParams p = dialog.getWindow().getAttributes();
        // Width is 560/750 of the screen width, and the height keeps a 560:449 ratio to it. For a
        // 1080 px wide screen, width = 1080*560/750 = 806 after integer division, and height =
        // 806*449/560 = 646.
        p.width = SystemUtil.getWidth(context) * 560 / 750;
        p.height = p.width * 449 / 560;
        dialog.getWindow().setAttributes(p);
        // A transparent window background leaves only the layout's own drawing visible around the
        // content.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }


    /**
     * [把String展示出来， 为空时隐藏]
     */
    private static void stringEmptyViewGone(String str, TextView tv) {
        // Null is tested before equals so that a null string cannot throw; a string of only spaces
        // counts as non-empty and is shown.
        if (str != null && !str.equals("")) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(str);
        } else {
            tv.setVisibility(View.GONE);
        }

    }

    /**
     * 底部+Dialog， 用来查阅危险权限的解释
     */
    public static Dialog creatGetPermissionDialog(Activity baseactivity, final String permissionName) {
        // Inflated with no parent, so the layout's root params are replaced by the MATCH_PARENT
        // width and WRAP_CONTENT height passed to setContentView.
        View view = View.inflate(baseactivity, R.layout.dialog_permission, null);
        final Dialog dialog = new Dialog(baseactivity, R.style.MyDialogStyle_bg);
        dialog.setContentView(view, new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView permission_name = (TextView) dialog.findViewById(R.id.permission_name);
        // The permission name is shown as given; setText with null shows empty text.
        permission_name.setText(permissionName);
        dialog.findViewById(R.id.lbtn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        // Full display width, wrapped height and BOTTOM gravity are written onto the attribute
        // object returned by getAttributes.
        android.view.WindowManager.LayoutParams localLayoutParams = dialog.getWindow().getAttributes();
        int w = baseactivity.getWindowManager().getDefaultDisplay().getWidth();
        int h = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        localLayoutParams.width = w;
        localLayoutParams.height = h;
        localLayoutParams.gravity = Gravity.BOTTOM;
        return dialog;
    }


    /**
     *  自定义克两个按钮、 标题、 内容
     *  title可null、 checkStr可null、 contnet可null
     */
    public static Dialog createTwoBtnDialog(final Context context, String title, String contnet, String lbtns, String rbtns, String checkStr, final OnClickListener clickListener) {
        // Both buttons share clickListener, so the caller tells them apart by the clicked view's
        // id (lbtn or rbtn). Neither tap dismisses the dialog.
        final Dialog dialog = new Dialog(context, R.style.MyDialogStyle_bg);
        dialog.setContentView(R.layout.dialog_two_btn);
        TextView titletv = (TextView) dialog.findViewById(R.id.title);
        TextView contenttv = (TextView) dialog.findViewById(R.id.content);
        TextView lbtn = (TextView) dialog.findViewById(R.id.lbtn);
        TextView rbtn = (TextView) dialog.findViewById(R.id.rbtn);
        CheckBox check = (CheckBox) dialog.findViewById(R.id.check);
        View line = dialog.findViewById(R.id.line);
        lbtn.setOnClickListener(clickListener);
        rbtn.setOnClickListener(clickListener);
        // Text is set before any visibility check; a null title shows as empty text but the title
        // view is not hidden.
        titletv.setText(title);
        contenttv.setText(contnet);
        rbtn.setText(rbtns);
        lbtn.setText(lbtns);
        // The checkbox and the divider line are exclusive: an empty checkStr shows only the line,
        // and any other value shows only the checkbox with that text. One of the two is always
        // visible.
        check.setVisibility(View.GONE);
        // Emptiness here is decided by ToolUtil.isEmpty, not by the null-and-equals test used in
        // stringEmptyViewGone.
        if (ToolUtil.isEmpty(contnet)) {
            contenttv.setVisibility(View.GONE);
        } else {
            contenttv.setVisibility(View.VISIBLE);
        }
        if (ToolUtil.isEmpty(checkStr)) {
            check.setVisibility(View.GONE);
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
            check.setVisibility(View.VISIBLE);
            check.setText(checkStr);
        }

        LayoutParams p = dialog.getWindow().getAttributes();
        // Width of 280 dp, converted with the application context.
        p.width = SystemUtil.dip2px(context.getApplicationContext(), 280);
        dialog.getWindow().setAttributes(p);
        return dialog;
    }



    /**
     *  自定义克两个按钮、 标题、 内容, 点击点完后自动释放Dialog
     */
    public static Dialog createNomalTwoBtnHideDialog(final Context context, final String title, final String lbtns, String rbtns, final OnClickListener clickListener) {
        // Each button wraps the caller's listener: the dialog is dismissed first, then
        // clickListener runs with the tapped view. A null clickListener therefore throws on the
        // first tap, after the dismiss.
        final Dialog dialog = new Dialog(context, R.style.MyDialogStyle_bg);
        dialog.setContentView(R.layout.dialog_nomal_two_btn);
        TextView titletv = (TextView) dialog.findViewById(R.id.title);
        TextView lbtn = (TextView) dialog.findViewById(R.id.lbtn);
        TextView btn = (TextView) dialog.findViewById(R.id.rbtn);
        lbtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                clickListener.onClick(v);
            }
        });
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                clickListener.onClick(v);
            }
        });

        // The title is hidden when it is null or empty, and otherwise shown with its text.
        if (title != null && !title.equals("")) {
            titletv.setVisibility(View.VISIBLE);
            titletv.setText(title);
        } else {
            titletv.setVisibility(View.GONE);
        }
        // The left button is hidden when lbtns is null or empty.
        if (lbtns != null && !lbtns.equals("")) {
            lbtn.setVisibility(View.VISIBLE);
            lbtn.setText(title);
        } else {
            lbtn.setVisibility(View.GONE);
        }
        // This assignment decides what the left button finally shows, because it runs after the
        // branch above and replaces the text set there.
        lbtn.setText(lbtns);
        // The right button is never hidden; a null rbtns just leaves it blank.
        btn.setText(rbtns);
        LayoutParams p = dialog.getWindow().getAttributes();
        p.width = SystemUtil.dip2px(context.getApplicationContext(), 270);
        dialog.getWindow().setAttributes(p);
        return dialog;
    }

    /**
     *  自定义一个按钮、 标题、 内容
     *  title可null、 content可null
     */
    public static Dialog createOneBtnDialog(final Context context, String title, String contnet, String rbtns, final OnClickListener clickListener) {
        // The single button uses the caller's listener directly, so a tap does not dismiss the
        // dialog.
        final Dialog dialog = new Dialog(context, R.style.MyDialogStyle_bg);
        dialog.setContentView(R.layout.dialog_one_btn);
        TextView titletv = (TextView) dialog.findViewById(R.id.title);
        TextView contenttv = (TextView) dialog.findViewById(R.id.content);
        TextView btn = (TextView) dialog.findViewById(R.id.btn);
        btn.setOnClickListener(clickListener);

        if (title != null && !title.equals("")) {
            titletv.setVisibility(View.VISIBLE);
            titletv.setText(title);
        } else {
            titletv.setVisibility(View.GONE);
        }
        // The content view is hidden when contnet is null or empty.
        if (contnet != null && !contnet.equals("")) {
            contenttv.setVisibility(View.VISIBLE);
            contenttv.setText(title);
        } else {
            contenttv.setVisibility(View.GONE);
        }
        // This runs after the branch, so the content view ends up showing contnet and not the
        // title text set inside it.
        contenttv.setText(contnet);
        btn.setText(rbtns);
        LayoutParams p = dialog.getWindow().getAttributes();
        p.width = SystemUtil.dip2px(context.getApplicationContext(), 270);
        dialog.getWindow().setAttributes(p);
        return dialog;
    }

    /**
     *  图片详情
     */
    public static Dialog creatImgDetailDialog(Activity baseactivity, OnClickListener click) {
        // A tap on the root view, one not taken by a child view, dismisses the dialog.
        View view = View.inflate(baseactivity, R.layout.dialog_imginfo, null);
        final Dialog dialog = new Dialog(baseactivity, R.style.MyDialogStyle_bg);
        dialog.setContentView(view, new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        // The window takes the full display width and height and is anchored at the top-left
        // corner, so it covers the whole screen.
        android.view.WindowManager.LayoutParams localLayoutParams = dialog.getWindow().getAttributes();
        int w = baseactivity.getWindowManager().getDefaultDisplay().getWidth();
        int h = baseactivity.getWindowManager().getDefaultDisplay().getHeight();
        localLayoutParams.width = w;
        localLayoutParams.height = h;
        localLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        dialog.getWindow().setAttributes(localLayoutParams);
        return dialog;
    }


    /**
     *  视频详情
     */
    public static Dialog creatVideoDetailDialog(Activity baseactivity, OnClickListener click) {
        // Built the same way as the image detail dialog; only the layout differs.
        View view = View.inflate(baseactivity, R.layout.dialog_videoinfo, null);
        final Dialog dialog = new Dialog(baseactivity, R.style.MyDialogStyle_bg);
        dialog.setContentView(view, new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        // Same full-screen sizing as the image dialog: display width and height, anchored at the
        // top left.
        android.view.WindowManager.LayoutParams localLayoutParams = dialog.getWindow().getAttributes();
        int w = baseactivity.getWindowManager().getDefaultDisplay().getWidth();
        int h = baseactivity.getWindowManager().getDefaultDisplay().getHeight();
        localLayoutParams.width = w;
        localLayoutParams.height = h;
        localLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        dialog.getWindow().setAttributes(localLayoutParams);
        return dialog;
    }

    /**
     *  自定义两个按钮， 标题， 不自动隐藏
     *  title 可用null 填充
     */
    public static Dialog createNomalTwoBtnDialog(final Context context, String title, final String lbtns, String rbtns, final OnClickListener clickListener) {
        // Uses the same layout and visibility rules as createNomalTwoBtnHideDialog, but
        // clickListener is attached directly, so taps do not dismiss and the caller controls
        // closing.
        final Dialog dialog = new Dialog(context, R.style.MyDialogStyle_bg);
        dialog.setContentView(R.layout.dialog_nomal_two_btn);
        TextView titletv = (TextView) dialog.findViewById(R.id.title);
        TextView lbtn = (TextView) dialog.findViewById(R.id.lbtn);
        TextView btn = (TextView) dialog.findViewById(R.id.rbtn);
        lbtn.setOnClickListener(clickListener);
        btn.setOnClickListener(clickListener);
        if (title != null && !title.equals("")) {
            titletv.setVisibility(View.VISIBLE);
            titletv.setText(title);
        } else {
            titletv.setVisibility(View.GONE);
        }
        if (lbtns != null && !lbtns.equals("")) {
            lbtn.setVisibility(View.VISIBLE);
            lbtn.setText(title);
        } else {
            lbtn.setVisibility(View.GONE);
        }
        // Applied after the branch, so the left button shows lbtns whenever it is visible.
        lbtn.setText(lbtns);
        btn.setText(rbtns);
        LayoutParams p = dialog.getWindow().getAttributes();
        p.width = SystemUtil.dip2px(context.getApplicationContext(), 270);
        dialog.getWindow().setAttributes(p);
        return dialog;
    }


    /**
     * 选择照片类型的dialog
     */
    public static Dialog choosePhotoType(final Context context,OnClickListener clickListener) {
        // Three options share one listener, and the caller tells them apart by id: video_types,
        // photo_typs and all. The window is a fixed 270 x 120 dp.
        final Dialog dialog = new Dialog(context, R.style.MyDialogStyle_bg);
        dialog.setContentView(R.layout.dialog_filtrate_photos);
        dialog.findViewById(R.id.video_types).setOnClickListener(clickListener);
        dialog.findViewById(R.id.photo_typs).setOnClickListener(clickListener);
        dialog.findViewById(R.id.all).setOnClickListener(clickListener);
        LayoutParams p = dialog.getWindow().getAttributes();
        p.width = SystemUtil.dip2px(context.getApplicationContext(), 270);
        p.height = SystemUtil.dip2px(context.getApplicationContext(), 120);
        dialog.getWindow().setAttributes(p);
        return dialog;
    }

    /**
     * 清理删除完成的提示
     */
    public static Dialog delFinishDialog(MainActivity baseActivity){
        // No listener is attached, so the caller or the standard cancel behaviour has to close
        // this dialog.
        Dialog commonDialog = new Dialog(baseActivity,R.style.MyDialogStyle_bg);
        commonDialog.setContentView(R.layout.dialog_clear_del_finish);
        android.view.WindowManager.LayoutParams localLayoutParams = commonDialog.getWindow().getAttributes();
        int w = SystemUtil.dip2px(baseActivity,250);
        localLayoutParams.gravity= Gravity.CENTER;
        localLayoutParams.width = w;
        // Centred, 250 dp wide, with WRAP_CONTENT height so it fits the message.
        localLayoutParams.height=android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        commonDialog.getWindow().setAttributes(localLayoutParams);
        return commonDialog;
    }

    /**
     * 时间轴最小编辑
     */
    public static Dialog minEditDialog(Context context,OnClickListener clickListener) {
        // Uses the MyDialog style, unlike the neighbouring bottom dialogs. It is full screen width
        // at BOTTOM gravity, and the height is left to the window default.
        Dialog commonDialog = new Dialog(context,R.style.MyDialog);
        commonDialog.setContentView(R.layout.dialog_min_edit);
        commonDialog.findViewById(R.id.btn).setOnClickListener(clickListener);
        android.view.WindowManager.LayoutParams localLayoutParams = commonDialog.getWindow().getAttributes();
        int w = SystemUtil.getWidth(context);
        localLayoutParams.gravity= Gravity.BOTTOM;
        localLayoutParams.width = w;
        // Set explicitly so that a touch outside the panel cancels it.
        commonDialog.setCanceledOnTouchOutside(true);
        commonDialog.getWindow().setAttributes(localLayoutParams);
        return commonDialog;
    }

    /**
     * 时间轴编辑
     */
    public static Dialog editDialog(Context context,OnClickListener clickListener) {
        // Matches minEditDialog except for its style and layout, and it leaves outside-touch
        // cancelling at the style's setting.
        Dialog commonDialog = new Dialog(context,R.style.MyDialogStyle_bg);
        commonDialog.setContentView(R.layout.dialog_edit);
        commonDialog.findViewById(R.id.btn).setOnClickListener(clickListener);
        android.view.WindowManager.LayoutParams localLayoutParams = commonDialog.getWindow().getAttributes();
        int w = SystemUtil.getWidth(context);
        localLayoutParams.gravity= Gravity.BOTTOM;
        localLayoutParams.width = w;
        commonDialog.getWindow().setAttributes(localLayoutParams);
        return commonDialog;
    }


    /**
     * 引导弹出框
     */
    public static Dialog leadEditDialog(Context context,OnClickListener clickListener) {
        // Same bottom, full-width placement as editDialog, using the dialog_edit_lead layout.
        Dialog commonDialog = new Dialog(context,R.style.MyDialogStyle_bg);
        commonDialog.setContentView(R.layout.dialog_edit_lead);
        commonDialog.findViewById(R.id.btn).setOnClickListener(clickListener);
        android.view.WindowManager.LayoutParams localLayoutParams = commonDialog.getWindow().getAttributes();
        int w = SystemUtil.getWidth(context);
        localLayoutParams.gravity= Gravity.BOTTOM;
        localLayoutParams.width = w;
        commonDialog.getWindow().setAttributes(localLayoutParams);
        return commonDialog;
    }

    /**
     * 设置备份首次引导
     */
    public static Dialog leadBackUpDialog(final Context context) {
        // A three-step guide. The views lead1 to lead3 are shown one at a time, each tap moves to
        // the next step, and a tap on lead3 dismisses the dialog.
        final Dialog commonDialog = new Dialog(context,R.style.MyDialogStyle_bg1);
        View view = View.inflate(context,R.layout.dialog_backup_lead,null);
        commonDialog.setCanceledOnTouchOutside(true);
        commonDialog.setContentView(view);
        final View lead1 =  view.findViewById(R.id.lead1);
        final View lead2 =  view.findViewById(R.id.lead2);
        final View lead3 =  view.findViewById(R.id.lead3);
        // Starts at step one. INVISIBLE rather than GONE keeps each step's layout space, so the
        // steps do not shift position when they switch.
        lead1.setVisibility(View.VISIBLE);
        lead2.setVisibility(View.INVISIBLE);
        lead3.setVisibility(View.INVISIBLE);
        lead1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                lead2.setVisibility(View.VISIBLE);
                lead1.setVisibility(View.INVISIBLE);
                lead3.setVisibility(View.INVISIBLE);
            }
        });
        lead2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                lead3.setVisibility(View.VISIBLE);
                lead1.setVisibility(View.INVISIBLE);
                lead2.setVisibility(View.INVISIBLE);
            }
        });
        lead3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
            }
        });
        // Runs on every dismissal, including back or an outside touch, and not only after step
        // three. back_up_lead3 goes from 0 to 1 on the first dismissal, and every later dismissal
        // writes 2.
        commonDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(ToolUtil.getSahrePreferenceInt(context,"back_up_lead3",0)==0){
                    ToolUtil.setSharedPreferenceInt(context,"back_up_lead3",1);
                }else{
                    ToolUtil.setSharedPreferenceInt(context,"back_up_lead3",2);
                }
            }
        });
        android.view.WindowManager.LayoutParams localLayoutParams = commonDialog.getWindow().getAttributes();
        int w = SystemUtil.getWidth(context);
        localLayoutParams.gravity= Gravity.CENTER;
        // MATCH_PARENT height with the full screen width lets the guide overlay the whole screen.
        localLayoutParams.height= ViewGroup.LayoutParams.MATCH_PARENT;
        localLayoutParams.width = w;
        commonDialog.getWindow().setAttributes(localLayoutParams);
        return commonDialog;
    }
    /**
     * 设置备份首次引导
     */
    public static Dialog leadBackUpDialog1(final Context context) {
        // A single-step variant: one tap on lead1 closes the dialog, and outside touches also
        // close it.
        final Dialog wlAlertDialog = new Dialog(context,R.style.MyDialogStyle_bg1);
        View view = View.inflate(context,R.layout.dialog_backup_lead1,null);
        wlAlertDialog.setCanceledOnTouchOutside(true);
        wlAlertDialog.setContentView(view);
        View  lead1 =  view.findViewById(R.id.lead1);
        lead1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                wlAlertDialog.dismiss();
            }
        });
        // Same counting rule for back_up_lead1: the first dismissal writes 1 and any later
        // dismissal writes 2, whatever the cause of the dismissal.
        wlAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(ToolUtil.getSahrePreferenceInt(context,"back_up_lead1",0)==0){
                    ToolUtil.setSharedPreferenceInt(context,"back_up_lead1",1);
                }else{
                    ToolUtil.setSharedPreferenceInt(context,"back_up_lead1",2);
                }
            }
        });
        android.view.WindowManager.LayoutParams localLayoutParams = wlAlertDialog.getWindow().getAttributes();
        int w = SystemUtil.getWidth(context);
        localLayoutParams.gravity= Gravity.CENTER;
        localLayoutParams.height= ViewGroup.LayoutParams.MATCH_PARENT;
        localLayoutParams.width = w;
        wlAlertDialog.getWindow().setAttributes(localLayoutParams);
        return wlAlertDialog;
    }


    /**
     * 选择性别
     */
    public static Dialog chooseSexDialog(final Context context, OnClickListener clickListener) {
        // male_lay and female_lay share the caller's listener, and neither tap dismisses the
        // dialog. The window is a fixed 207 x 135 dp and centred.
        final Dialog commonDialog = new Dialog(context,R.style.MyDialogStyle_bg);
        commonDialog.setContentView(R.layout.dialog_choose_sex);
        View  maleLay = commonDialog.findViewById(R.id.male_lay);
        View  femaleLay = commonDialog.findViewById(R.id.female_lay);
        maleLay.setOnClickListener(clickListener);
        femaleLay.setOnClickListener(clickListener);
        android.view.WindowManager.LayoutParams localLayoutParams =  commonDialog.getWindow().getAttributes();
        int w = SystemUtil.dip2px(context,207);
        int h = SystemUtil.dip2px(context,135);
        localLayoutParams.gravity= Gravity.CENTER;
        localLayoutParams.width = w;
        localLayoutParams.height = h;
        commonDialog.getWindow().setAttributes(localLayoutParams);
        return commonDialog;
    }

    /**
     *  时间轴详情菜单
     */
    public static Dialog timeLineDetailMenu(Activity baseActivity, final OnClickListener click) {
        // Size scales from a 720 x 1280 reference. On a 1080 x 1920 screen, w = 1080*596/720 = 894
        // and h = 1920*711/1280 = 1066 after integer division.
        Dialog shareDialog = new Dialog(baseActivity, R.style.MyDialogStyle_bg);
        shareDialog.setContentView(R.layout.dialog_time_line_detail_menu);
        android.view.WindowManager.LayoutParams localLayoutParams = shareDialog.getWindow().getAttributes();
        int w = SystemUtil.getWidth(baseActivity) *596 / 720 ;
        int h = SystemUtil.getHigh(baseActivity) * 711 / 1280 ;
        localLayoutParams.gravity= Gravity.CENTER;
        // An x offset of 0 keeps the window exactly centred under CENTER gravity.
        localLayoutParams.x = 0 ;
        localLayoutParams.width = w;
        localLayoutParams.height = h;
        shareDialog.getWindow().setAttributes(localLayoutParams);
        // All eight menu rows share one listener, told apart by view id. These lookups need the
        // content view set above.
        shareDialog.findViewById(R.id.menuAddCommonLay).setOnClickListener(click);
        shareDialog.findViewById(R.id.menuNoticeLay).setOnClickListener(click);
        shareDialog.findViewById(R.id.menuShareLay).setOnClickListener(click);
        shareDialog.findViewById(R.id.downAllLay).setOnClickListener(click);
        shareDialog.findViewById(R.id.sortLikeLay).setOnClickListener(click);
        shareDialog.findViewById(R.id.sortUpLoadLay).setOnClickListener(click);
        shareDialog.findViewById(R.id.menuReportLay).setOnClickListener(click);
        shareDialog.findViewById(R.id.menuDelEventLay).setOnClickListener(click);
        return shareDialog;
    }


    /**
     *  筛选事件Dialog
     */
    public static Dialog timeLineMenu(Activity baseActivity, final OnClickListener click) {
        // Uses the same screen-relative size as timeLineDetailMenu, and a touch outside cancels
        // it; the seven filter rows share the caller's listener.
        Dialog shareDialog = new Dialog(baseActivity, R.style.MyDialogStyle_bg);
        shareDialog.setContentView(R.layout.dialog_time_line_filter);
        android.view.WindowManager.LayoutParams localLayoutParams = shareDialog.getWindow().getAttributes();
        int w = SystemUtil.getWidth(baseActivity) *596 / 720 ;
        int h = SystemUtil.getHigh(baseActivity) * 711 / 1280 ;
        shareDialog.setCanceledOnTouchOutside(true);
        localLayoutParams.gravity= Gravity.CENTER;
        localLayoutParams.x = 0 ;
        localLayoutParams.width = w;
        localLayoutParams.height = h;
        shareDialog.getWindow().setAttributes(localLayoutParams);
        shareDialog.findViewById(R.id.orderByRecord).setOnClickListener(click);
        shareDialog.findViewById(R.id.orderByTime).setOnClickListener(click);
        shareDialog.findViewById(R.id.orderBySeatch).setOnClickListener(click);
        shareDialog.findViewById(R.id.orderByMain).setOnClickListener(click);
        shareDialog.findViewById(R.id.orderByInvited).setOnClickListener(click);
        shareDialog.findViewById(R.id.orderByHoliday).setOnClickListener(click);
        shareDialog.findViewById(R.id.orderByWorkday).setOnClickListener(click);
        return shareDialog;
    }

    /**
     * 通用的添加Dialog
     * @param type 添加的类型
     */
    public static Dialog initCommonDialog(Context baseActivity ,int type) {
        // type is stored as the tag of the code_2d view, boxed as an Integer, so the code handling
        // that view can read it back with getTag(). No listeners are attached here.
        Dialog commonDialog = new Dialog(baseActivity, R.style.MyDialogStyle_bg);
        commonDialog.setContentView(R.layout.dialog_add_common);
        android.view.WindowManager.LayoutParams localLayoutParams = commonDialog.getWindow().getAttributes();
        // A fixed 280 x 100 dp window.
        int w = SystemUtil.dip2px(baseActivity,280);
        int h = SystemUtil.dip2px(baseActivity,100);
        localLayoutParams.width =w;
        localLayoutParams.height= h;
        commonDialog.getWindow().setAttributes(localLayoutParams);
        commonDialog.findViewById(R.id.code_2d).setTag(type);
        return commonDialog;
    }

    /**
     * 显示二维码
     */
    public static Dialog initCode2dDialog(Context baseActivity ) {
        // The dismis_code_2d view closes the dialog, and so does a touch outside it.
        final Dialog commonDialog = new Dialog(baseActivity, R.style.MyDialogStyle_bg);
        commonDialog.setContentView(R.layout.dialog_code2d);
        commonDialog.findViewById(R.id.dismis_code_2d).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
            }
        });
        commonDialog.setCanceledOnTouchOutside(true);
        android.view.WindowManager.LayoutParams localLayoutParams = commonDialog.getWindow().getAttributes();
        // Width is 558/720 of the screen width and height is 870/1280 of the screen height, so a
        // 720 x 1280 screen gives exactly 558 x 870 px.
        int w = SystemUtil.getWidth(baseActivity)*558/720;
        int h = SystemUtil.getHigh(baseActivity)*870/1280;
        localLayoutParams.width =w;
        localLayoutParams.height= h;
        commonDialog.getWindow().setAttributes(localLayoutParams);
        return commonDialog;
    }

    /**
     * The three share targets use the caller's listener, told apart by id, and none of them
     * dismisses the dialog. The size is 610/720 by 220/1280 of the screen; on 1080 x 1920 that is
     * 915 x 330 px.
     */
    public static Dialog inivitedUse(Context baseActivity , View.OnClickListener listener) {
        Dialog commonDialog = new Dialog(baseActivity, R.style.MyDialogStyle_bg);
        commonDialog.setContentView(R.layout.dialog_invited);
        /*微信*/
        commonDialog.findViewById(R.id.share_to_wx).setOnClickListener(listener);
        /*朋友圈*/
        commonDialog.findViewById(R.id.share_to_friends).setOnClickListener(listener);
        /*更多*/
        commonDialog.findViewById(R.id.share_to_more).setOnClickListener(listener);
        commonDialog.setCanceledOnTouchOutside(true);
        android.view.WindowManager.LayoutParams localLayoutParams = commonDialog.getWindow().getAttributes();
        int w = SystemUtil.getWidth(baseActivity)*610/720;
        int h = SystemUtil.getHigh(baseActivity)*220/1280;
        localLayoutParams.width =w;
        localLayoutParams.height= h;
        commonDialog.getWindow().setAttributes(localLayoutParams);
        return commonDialog;
    }
}
