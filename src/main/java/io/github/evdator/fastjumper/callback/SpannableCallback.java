package io.github.evdator.fastjumper.callback;

/**
 * What FastJumper asks of the list: whether to show the jumper, whether to show the section
 * label while dragging and the label of a position, and the calculator that measures the list.
 */
public abstract class SpannableCallback {
    private StaggeredScrollCalculator scrollCalculator;

    public abstract boolean isEnabled();

    public abstract boolean isSectionEnable();

    public abstract String getSection(int position);

    public void setScrollCalculator(StaggeredScrollCalculator scrollCalculator) {
        this.scrollCalculator = scrollCalculator;
    }

    /**
     * Jumps the list to the given position, offset pixels below the top.
     */
    public void scrollToPositionWithOffset(int position, int offset) {
        scrollCalculator.scrollToPositionWithOffset(position, offset);
    }

    public StaggeredScrollCalculator getScrollCalculator() {
        return scrollCalculator;
    }
}
