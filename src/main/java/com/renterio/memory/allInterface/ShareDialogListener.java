/*
 * Share targets that a share dialog can trigger. Each callback receives the clicked dialog and the
 * int type the caller supplied.
 */
package com.renterio.memory.allInterface;

import android.app.Dialog;

public interface ShareDialogListener {

    //QQ好友
    public void qqhareClick(Dialog alertDialog , int type);

    //微信好友
    public void wxShareClick(Dialog alertDialog , int type);

    //微信朋友圈
    public void wxFriendsShareClick(Dialog alertDialog , int type);

    //微博
    public void blogShareClick(Dialog alertDialog , int type);

    //好友
    public void firendsClick(Dialog alertDialog , int type);
}
