/*
 * Moves a FriendDetailsBehaviorBar in step with a sibling RecyclerView inside a CoordinatorLayout.
 * CoordinatorLayout picks the list through layoutDependsOn, then calls onDependentViewChanged
 * whenever it moves, which passes the list's current Y and its first recorded Y to the bar's
 * setMoveFlag.
 */
package com.renterio.memory.ui.friends.details.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.frame.library.rxnet.utils.Logger;

public class FriendDetailsBehavior extends CoordinatorLayout.Behavior<FriendDetailsBehaviorBar>{
    private float deltaY;


    private Logger logger = new Logger(this);

    public FriendDetailsBehavior() {
        super();
    }

    /**
     * CoordinatorLayout builds the behavior through this signature when it is named in a layout
     * attribute.
     */
    public FriendDetailsBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * 需要与之交互的View：依赖列表RecyclerView
     */
    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent,
                                   @NonNull FriendDetailsBehaviorBar child,
                                   @NonNull View dependency) {
        return dependency instanceof RecyclerView;
    }


    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent,
                                          @NonNull FriendDetailsBehaviorBar child, @NonNull View dependency) {

        // If the first reported Y is 0, deltaY stays 0 and the baseline is instead taken at the
        // first non-zero Y.
        if (deltaY == 0f) {
            // 记录列表的初始位置
            deltaY = dependency.getY();
        }
        child.setMoveFlag(dependency.getY(),deltaY);
        return true;
    }


}
