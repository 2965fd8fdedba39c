/*
 * Callbacks for contact cards: one returns an Intent for sending a card, the other handles a tap
 * on one.
 */
package com.renterio.memory.contact;

import android.content.Intent;
import android.view.View;

public interface IContactCardClickListener {
    // 发送联系人名片
    Intent onSendContatcCard(Intent intent);
    // 查看联系人名片
    void onContactCardClick(View v, ContactMessage m);
}
