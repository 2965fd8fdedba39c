/*
 * Fills PersonalInfoActivity's annotated fields from its layout and routes five click areas to its
 * onClick. The constructor looks up each required view by id and type and stores it in the
 * activity. It also attaches a debouncing listener to each click area that forwards the view to
 * onClick, which switches on its id. The click views are kept so unbind can detach their
 * listeners; unbind clears everything and works only once.
 */
package com.renterio.memory.ui.mine.infos;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.widget.imgv.CircleImageView;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; the null check there is what makes a second call throw.
     */
    private PersonalInfoActivity target;

    private View avatarClickTv;
    private View nickClickTv;
    private View genderClickTv;
    private View cityClickTv;
    private View signatureClickTv;

    @UiThread
    public PersonalInfoActivity_ViewBinding(PersonalInfoActivity activity) {
        // The decor view is the search root, so ids are looked up in the activity's whole window.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View view) {
        this.target = target;
        // Throws if the id is absent; the text names the field so the error points at it.
        target.navigationView = Utils.findRequiredViewAsType(view, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
        target.tvUidNum = Utils.findRequiredViewAsType(view, R.id.uid_num_tv, "field 'tvUidNum'", TextView.class);
        target.civAvatar = Utils.findRequiredViewAsType(view, R.id.avatar_civ, "field 'civAvatar'", CircleImageView.class);
        target.tvNick = Utils.findRequiredViewAsType(view, R.id.nick_tv, "field 'tvNick'", TextView.class);
        target.tvGender = Utils.findRequiredViewAsType(view, R.id.gender_tv, "field 'tvGender'", TextView.class);
        target.tvCity = Utils.findRequiredViewAsType(view, R.id.city_tv, "field 'tvCity'", TextView.class);
        target.tvSignature = Utils.findRequiredViewAsType(view, R.id.signature_tv, "field 'tvSignature'", TextView.class);
        // Each click view is kept in a field only so unbind can remove its listener later.
        View clickView = Utils.findRequiredView(view, R.id.avatar_click_tv, "method 'onClick'");
        avatarClickTv = clickView;
        // Quick repeated clicks are dropped, so a double tap does not open an edit screen twice.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        clickView = Utils.findRequiredView(view, R.id.nick_click_tv, "method 'onClick'");
        nickClickTv = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        clickView = Utils.findRequiredView(view, R.id.gender_click_tv, "method 'onClick'");
        genderClickTv = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        clickView = Utils.findRequiredView(view, R.id.city_click_tv, "method 'onClick'");
        cityClickTv = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        clickView = Utils.findRequiredView(view, R.id.signature_click_tv, "method 'onClick'");
        signatureClickTv = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads into a local copy and clears the field first, so a repeated unbind fails at the
        // guard.
        PersonalInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding views after unbinding.
        target.navigationView = null;
        target.tvUidNum = null;
        target.civAvatar = null;
        target.tvNick = null;
        target.tvGender = null;
        target.tvCity = null;
        target.tvSignature = null;

        // Removing each listener lets the views drop the anonymous classes that hold the activity.
        avatarClickTv.setOnClickListener(null);
        avatarClickTv = null;
        nickClickTv.setOnClickListener(null);
        nickClickTv = null;
        genderClickTv.setOnClickListener(null);
        genderClickTv = null;
        cityClickTv.setOnClickListener(null);
        cityClickTv = null;
        signatureClickTv.setOnClickListener(null);
        signatureClickTv = null;
    }
}
