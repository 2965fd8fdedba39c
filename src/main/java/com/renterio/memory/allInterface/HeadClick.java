/*
 * Callbacks for a guide click and for a filter click that receives the tapped View.
 */
package com.renterio.memory.allInterface;

import android.view.View;

public interface HeadClick {
    void guideClick();
    void filterClick(View view);
}
