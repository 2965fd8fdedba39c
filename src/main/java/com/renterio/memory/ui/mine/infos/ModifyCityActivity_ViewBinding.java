/*
 * Binds ModifyCityActivity's title bar, indexed list layout and search box into the activity's
 * fields. It attaches no click listener, because that activity receives its taps through adapter
 * callbacks. unbind nulls the three fields and throws an IllegalStateException if it is called a
 * second time.
 */
package com.renterio.memory.ui.mine.infos;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.renterio.memory.widget.titlebar.NavigationView;

import me.yokeyword.indexablerv.IndexableLayout;

public class ModifyCityActivity_ViewBinding implements Unbinder {
  private ModifyCityActivity target;

  @UiThread
  public ModifyCityActivity_ViewBinding(ModifyCityActivity target) {
    // setContentView must already have run, because the views are looked up under the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyCityActivity_ViewBinding(ModifyCityActivity target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or has the wrong type, so a layout lacking one of
    // these ids fails when the binding is created.
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.indexableLayout = Utils.findRequiredViewAsType(source, R.id.index_able_layout, "field 'indexableLayout'", IndexableLayout.class);
    target.edt = Utils.findRequiredViewAsType(source, R.id.search_edt, "field 'edt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyCityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.indexableLayout = null;
    target.edt = null;
  }
}
