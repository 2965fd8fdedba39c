/*
 * Fills a ListFriendSearchAdapter row holder from its item view. title_tv becomes tvTitle and
 * wrap_recycler_view becomes the nested recylcerView, each required and cast to its type. unbind
 * nulls both fields and the target, and a repeated unbind throws IllegalStateException.
 */
package com.renterio.memory.ui.friends.search;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.frame.library.widget.wrap.WrapRecylcerView;

public class ListFriendSearchAdapter$ViewHolder_ViewBinding implements Unbinder {

    private ListFriendSearchAdapter.ViewHolder target;

    @UiThread
    public ListFriendSearchAdapter$ViewHolder_ViewBinding(ListFriendSearchAdapter.ViewHolder target, View source) {
        this.target = target;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
        target.recylcerView = Utils.findRequiredViewAsType(source, R.id.wrap_recycler_view, "field 'recylcerView'", WrapRecylcerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ListFriendSearchAdapter.ViewHolder target = this.target;
        // The first unbind clears target, so this guard catches a second call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvTitle = null;
        target.recylcerView = null;
    }
}
