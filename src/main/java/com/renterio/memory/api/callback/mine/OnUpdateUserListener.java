/*
 * Callback extending OnResponseListener that hands back one UserInfo object to the implementer.
 */
package com.renterio.memory.api.callback.mine;

import com.renterio.memory.api.data.login.UserInfo;
import com.frame.library.api.https.OnResponseListener;

/**
 * 保存用户修改信息
 */

public interface OnUpdateUserListener extends OnResponseListener{
    void requestUpdateUser(UserInfo userInfo);
}
