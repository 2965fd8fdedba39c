/*
 * Shows the signed-in user's security settings: phone and WeChat binding state, and whether the
 * secondary password lock is set. It also opens the bind, lock and password screens. init builds
 * the toolbar, finds the rows and creates two confirm dialogs once. refresh repaints the rows from
 * the current UserRealm and sets the isBindingPhone and isBindingWx flags that onClick branches
 * on. WeChat binding goes through ShareSDK authorization, whose onComplete sends request 1030.
 * Unbinding sends request 1031 from the dialog's confirm button. setData handles both replies and
 * uses isUnBingwx to know which field to clear.
 */
package com.renterio.memory.viewPreseneter;

import android.app.Dialog;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseViewPresenter;
import com.renterio.memory.fragment.BindingPhoneFragment;
import com.renterio.memory.fragment.LockFragment;
import com.renterio.memory.fragment.ModifyPasswordFragment;
import com.renterio.memory.manager.ApplicationManager;
import com.renterio.memory.myrealm.UserRealm;
import com.renterio.memory.tool.CreateArrayMap;
import com.renterio.memory.util.ToastUtils;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.memory.uiUtil.DialogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:安全中心
 */
public class SafeViewPresenter extends AbstractMemoryBaseViewPresenter implements View.OnClickListener,PlatformActionListener{




    private TextView bindPhone;
    private TextView bindPhoneStatus;
    private TextView bindWx;
    private TextView bindWxStatus;
    private TextView clock;
    private TextView clockStatus;
    /**
     * Account data from the last successful ShareSDK authorization; bindWx reads it, so onComplete
     * must store it before calling bindWx.
     */
    private PlatformDb db;
    private Dialog bingPhoneDialog;
    private Dialog bingWxDialog;


    /**
     * These two flags are written only by refresh, from the UserRealm phone and wxname fields, and
     * are read by onClick to pick between bind, unbind and a toast.
     */
    private boolean isBindingPhone=false;
    private boolean isBindingWx=false;
    /**
     * Set on the confirm button just before unBind, so the 1031 reply clears wxname when true and
     * phone when false.
     */
    private boolean isUnBingwx;


    @Override
    public void init() {
       Toolbar toolbar= (Toolbar) getView(R.id.toolbar);
        TextView title= (TextView) getView(R.id.title);
        title.setText(R.string.safe_title);
        if(toolbar!=null){
            baseActivity.setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.back_g);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    baseActivity.back();
                }
            });
        }
        // The default title is hidden because the layout's own title TextView shows
        // R.string.safe_title.
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);


        UserRealm user=ApplicationManager.getInstants().getUserRealm();
        ((TextView)getView(R.id.shiji_id)).setText(user.getSid());

        bindPhone= (TextView) getView(R.id.binding_phone);
        bindPhone.setOnClickListener(this);
        bindPhoneStatus= (TextView) getView(R.id.bind_phone_status);

        bindWx= (TextView) getView(R.id.binding_wx);
        bindWx.setOnClickListener(this);
        bindWxStatus= (TextView) getView(R.id.bind_wx_status);

        clock=  (TextView) getView(R.id.clock);
        clock.setOnClickListener(this);
        clockStatus= (TextView) getView(R.id.clock_stats);


        getView(R.id.safe).setOnClickListener(this);

        // The dialog text is fixed here at init; when lastchannel is 0 the phone dialog formats
        // binding_hint with phone then WeChat, otherwise it asks the plain question.
        String tips="是否解除绑定？";
        if(user.getLastchannel()==0){
            tips=String.format(getResources().getString(R.string.binding_hint),"手机号","微信");
        }

        // Both dialogs get this presenter as their listener; onClick handles the lbtn and rbtn
        // ids.
        bingPhoneDialog=DialogUtil.createTwoBtnDialog(baseActivity,"",tips,"取消","确定",null,this);

        tips="是否解除绑定？";
        // Mirrors the phone case: when lastchannel is 1, the WeChat dialog formats binding_hint
        // with WeChat then phone.
        if(user.getLastchannel()==1){
            tips=String.format(getResources().getString(R.string.binding_hint),"微信","手机号");
        }
        bingWxDialog=DialogUtil.createTwoBtnDialog(baseActivity,"",tips,"取消","确定",null,this);

    }


    /**
     * Runs on every onShow and after each bind or unbind reply, so the rows always follow the
     * current UserRealm rather than values cached in the views.
     */
    private void refresh(){
        UserRealm userRealm=ApplicationManager.getInstants().getUserRealm();
        //是否设置二次密码锁
        if(ToolUtil.isEmpty(userRealm.getSafe_psw())){
            clockStatus.setTextColor(getResources().getColor(R.color.gbebebe));
            clockStatus.setText(R.string.openStatus);
            clock.setText(R.string.openClock);
        }else{
            clockStatus.setTextColor(getResources().getColor(R.color.yffdc1d));
            clockStatus.setText(R.string.clockStatus);
            clock.setText(R.string.closeClock);
        }

        //微信
        if(!ToolUtil.isEmpty(userRealm.getWxname())){
            isBindingWx=true;
            bindWxStatus.setTextColor(getResources().getColor(R.color.yffdc1d));
            bindWxStatus.setText(String.format(getResources().getString(R.string.bind_status),userRealm.getWxname()));
            bindWx.setText(R.string.unbind_wx);
        }else {
            isBindingWx=false;
            bindWxStatus.setTextColor(getResources().getColor(R.color.gbebebe));
            bindWxStatus.setText(R.string.unbind_status);
            bindWx.setText(R.string.bind_wx);
        }


        //手机
        if(!ToolUtil.isEmpty(userRealm.getPhone())){
            isBindingPhone=true;
            bindPhoneStatus.setTextColor(getResources().getColor(R.color.yffdc1d));
            // Masks the middle of the number: characters 0–2 and 7 to the end are kept, so
            // 12345678901 becomes 123****8901.
            String numberTemp=userRealm.getPhone().substring(0,3)+"****"+userRealm.getPhone().substring(7,userRealm.getPhone().length());
            bindPhoneStatus.setText(String.format(getResources().getString(R.string.bind_status),numberTemp));
            bindPhone.setText(R.string.unbind_phone);
        }else {
            isBindingPhone=false;
            bindPhoneStatus.setTextColor(getResources().getColor(R.color.gbebebe));
            bindPhoneStatus.setText(R.string.unbind_status);
            bindPhone.setText(R.string.bind_phone);
        }

    }

    @Override
    public void onShow() {
        refresh();
    }

    @Override
    public void setData(Object data, int flag) {
        // Reply to unBind. The payload is a String parsed by Boolean.valueOf, which gives true
        // only for "true" in any case; true sends the user back to login without touching the
        // fields.
        if(flag==1031){
            String datas= (String) data;
            boolean des=Boolean.valueOf(datas);
            if(des){
                ApplicationManager.getInstants().backToLogin(baseActivity);
                return;
            }
            if(isUnBingwx){
                ApplicationManager.getInstants().getUserRealm().setWxname("");
            }else {
                ApplicationManager.getInstants().getUserRealm().setPhone("");
            }
            refresh();
        }
        // Reply to bind; the server-side change is shown by re-reading UserRealm in refresh.
        if(flag==1030){
            refresh();
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.binding_phone:
                // Both dialogs are dismissed first so at most one is open, which the rbtn case
                // relies on to tell them apart.
                if(bingWxDialog!=null){
                    bingWxDialog.dismiss();
                }
                if(bingPhoneDialog!=null){
                    bingPhoneDialog.dismiss();
                }
                // Unbinding is offered only when both phone and WeChat are bound, so the account
                // keeps at least one of the two.
                if(isBindingPhone&&isBindingWx){
                    bingPhoneDialog.show();
                    break;
                }
                // Phone not bound opens the bind screen; phone bound with WeChat unbound only
                // shows a toast.
                if(!isBindingPhone){
                    baseActivity.add(BindingPhoneFragment.class);
                     }else {
                    ToastUtils.showToast(baseActivity,"请绑定微信再解绑");
                }
                break;
            case R.id.binding_wx:
                if(bingWxDialog!=null){
                    bingWxDialog.dismiss();
                }
                if(bingPhoneDialog!=null){
                    bingPhoneDialog.dismiss();
                }
                if(isBindingPhone&&isBindingWx){
                    bingWxDialog.show();
                    break;
                }

                // WeChat not bound starts ShareSDK authorization; WeChat bound without a phone
                // only shows a toast.
                if(!isBindingWx){
                authorize(ShareSDK.getPlatform(Wechat.NAME));
            }else {
                ToastUtils.showToast(baseActivity,"请绑定手机再解绑");
            }
                break;
            case R.id.clock:
                ApplicationManager manager=ApplicationManager.getInstants();
                UserRealm userRealm=manager.getUserRealm();
                // The lock screen is blocked when no phone is bound and lastchannel is not 0.
                if(ToolUtil.isEmpty(userRealm.getPhone())&&userRealm.getLastchannel()!=0){
                    ToastUtils.showToast(baseActivity,"请先绑定手机再设置二次密码锁");
                    break;
                }
                baseActivity.add(LockFragment.class);
                break;
            case R.id.safe:
                // Changing the password needs a bound phone, judged by the flag set in refresh.
                if(isBindingPhone){
                 baseActivity.add(ModifyPasswordFragment.class);
                }else {
                    ToastUtils.showToast(baseActivity,"请先绑定手机");
                }
                break;
            case R.id.lbtn:
                if(bingWxDialog!=null){
                    bingWxDialog.dismiss();
                }
                if(bingPhoneDialog!=null){
                    bingPhoneDialog.dismiss();
                }
                break;
            case R.id.rbtn:
                // Which dialog is showing must be checked before both are dismissed below; the
                // phone dialog sends category "1" and the WeChat dialog sends "10".
                if(bingPhoneDialog.isShowing()){
                    isUnBingwx=false;
                    unBind("1");
                }else  if(bingWxDialog.isShowing()){
                    isUnBingwx=true;
                    unBind("10");
                }
                if(bingWxDialog!=null){
                    bingWxDialog.dismiss();
                }
                if(bingPhoneDialog!=null){
                    bingPhoneDialog.dismiss();
                }

                break;
        }
    }


    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // The db field is stored before bindWx, because bindWx reads the unionid and user name
        // from it.
        db=platform.getDb();
        bindWx(platform.getName());
    }
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Drops the stored account after a failed authorization, so the next attempt starts
        // without it.
        platform.removeAccount(true);
    }
    @Override
    public void onCancel(Platform platform, int i) {

    }

    //授权第三方平台
    private void authorize(Platform plat) {
        // A stored account is removed when the client is valid, so each bind goes through a new
        // authorization whose result reaches onComplete.
        if (plat == null){
            return;
        }
        if(plat.isClientValid()){
            plat.removeAccount(true);
        }
        plat.SSOSetting(false);
        //设置授权事件回调
        plat.setPlatformActionListener(this);
        //执行授权
        plat.authorize();
    }

    //绑定微信
    private void bindWx(String plat){

        // The unionid is read only for the Wechat platform; for any other name authid stays an
        // empty string.
        String  authid="";
        if(plat.equals(Wechat.NAME)){
            authid=db.get("unionid");
        }
        String authname=db.getUserName();
        bind("10",authid,authname);
    }


    //解除绑定
    private void unBind(String categeory){
        // The reply comes back through setData with flag 1031.
        androidx.collection.ArrayMap<String ,String> params= CreateArrayMap.unbind(categeory);
        getData(1031,params);
    }
    //绑定
    private void bind(String categeory,String authid,String authname){
        // Binding uses request code 1030, answered in setData.
        androidx.collection.ArrayMap<String ,String> params= CreateArrayMap.bind(categeory,authid,authname,null);
        getData(1030,params);
    }




}
