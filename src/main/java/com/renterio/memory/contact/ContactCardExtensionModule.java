/*
 * Adds contact cards to the Rong IM chat UI. When the kit initialises the module, onInit registers
 * the ContactMessage type and its item provider. The provider inflates a notification-style layout
 * for each card and shows the card's name after a fixed prefix, both in the row and in
 * conversation summaries. Taps are forwarded to the listener given to the constructor.
 */
package com.renterio.memory.contact;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renterio.memory.R;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * Contact cards in chat: registers ContactMessage and the card's row, whose tap opens the card
 * through the listener.
 */
public class ContactCardExtensionModule implements IExtensionModule {
    private final IContactCardClickListener listener;

    public ContactCardExtensionModule(IContactCardClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onInit(String appKey) {
        // appKey is unused; registering here means cards decode and render only after the kit has
        // initialised this module.
        RongIM.registerMessageType(ContactMessage.class);
        RongIM.registerMessageTemplate(new ContactMessageItemProvider());
    }

    /**
     * showProgress false hides the sending indicator beside card rows.
     */
    @ProviderTag(messageContent = ContactMessage.class, showProgress = false)
    private class ContactMessageItemProvider extends IContainerItemProvider.MessageProvider<ContactMessage> {
        @Override
        public View newView(Context context, ViewGroup group) {
            // Inflated with a null parent, so the root attributes of the layout are not applied
            // until the list attaches the row.
            return LayoutInflater.from(context).inflate(R.layout.rc_item_information_notification_message, null);
        }

        @Override
        public void bindView(View v, int position, ContactMessage content, UIMessage message) {
            ((TextView) v.findViewById(R.id.rc_msg)).setText("[名片] " + content.getName());
        }

        @Override
        public Spannable getContentSummary(ContactMessage data) {
            // String concatenation prints a null name as "null", so a nameless card reads "[名片]
            // null".
            return new SpannableString("[名片] " + data.getName());
        }

        @Override
        public void onItemClick(View view, int position, ContactMessage content, UIMessage message) {
            // Requires the listener passed to the constructor to be non-null, since every tap
            // calls it.
            listener.onContactCardClick(view, content);
        }
    }
}
