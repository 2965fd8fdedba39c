/*
 * Aligns a RecyclerView's snap target with the start edge. findSnapView picks the child whose
 * decorated start lies nearest the start padding, and calculateDistanceToFinalSnap returns how far
 * to scroll so that start meets the padding. Both read positions through OrientationHelpers that
 * are cached per axis and rebuilt when a different layout manager is passed in.
 */
package androidx.recyclerview.widget;

import android.view.View;

/**
 * Snap helper for horizontal or vertical lists that settles the item nearest the start edge
 * against that edge (rather than centring it, as LinearSnapHelper does).
 */
public class StartSnapHelper extends LinearSnapHelper {
    private OrientationHelper verticalHelper;
    private OrientationHelper horizontalHelper;

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            OrientationHelper helper = getHorizontalHelper(layoutManager);
            // Start minus padding is the scroll needed. A child starting at 120 px with 16 px
            // padding gives 104, while one at -40 with no padding gives -40, which scrolls back.
            out[0] = helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
        }
        if (layoutManager.canScrollVertically()) {
            OrientationHelper helper = getVerticalHelper(layoutManager);
            out[1] = helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
        }
        return out;
    }

    /**
     * Scrolls the item nearest the start back against the start edge.
     */
    public void moveToCenter() {
        snapToTargetExistingView();
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // Horizontal scrolling wins, and any other layout manager is measured on the vertical
        // axis. With no children the loop never runs and null is returned.
        OrientationHelper helper = layoutManager.canScrollHorizontally()
                ? getHorizontalHelper(layoutManager) : getVerticalHelper(layoutManager);
        View closest = null;
        int closestDistance = Integer.MAX_VALUE;
        int start = helper.getStartAfterPadding();
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            int distance = Math.abs(helper.getDecoratedStart(child) - start);
            // The strict comparison keeps the earlier child on a tie.
            if (distance < closestDistance) {
                closestDistance = distance;
                closest = child;
            }
        }
        return closest;
    }

    private OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        // The cached helper is reused only while it belongs to the same layout manager.
        if (verticalHelper == null || verticalHelper.mLayoutManager != layoutManager) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }

    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        if (horizontalHelper == null || horizontalHelper.mLayoutManager != layoutManager) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }
}
