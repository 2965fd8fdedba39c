/*
 * Routes clicks from a share dialog's buttons to a ShareDialogListener. It passes along the dialog
 * and an int type that are fixed at construction. The clicked view's id picks the callback, and an
 * id that matches no branch is ignored.
 */
package com.renterio.memory.allInterface;

import android.app.Dialog;
import android.view.View;

import com.renterio.memory.R;

public class DialogClickListener implements View.OnClickListener {
    private ShareDialogListener listener;
    private Dialog dialog;
    private int type;
    public DialogClickListener(ShareDialogListener listener ,  Dialog dialog , int type){
        this.listener = listener;
        this.dialog = dialog;
        this.type = type;
    }
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.qq){
            listener.qqhareClick(dialog  ,type);
        }else if(v.getId() == R.id.blog){
            listener.blogShareClick(dialog ,type);
        }else if(v.getId() == R.id.weixin){
            listener.wxShareClick(dialog ,type);
        }else if(v.getId() == R.id.firend){
            // The firend button maps to wxFriendsShareClick, not firendsClick.
            listener.wxFriendsShareClick(dialog ,type);
        } else if(v.getId() == R.id.weixin_invite){
            // weixin_invite goes to the same wxShareClick as the weixin button.
            listener.wxShareClick(dialog ,type);
        }
    }
}
