package com.calrinia.sdk.imageLayout.model;

/**
 * One undoable card action: swiped to the top (upload) or to the bottom (not backed up), with its
 * time, folder name, the card's data and its indexes.
 */
public class Action {
    public static final String TOP = "top";
    public static final String BOTTOM = "bottom";

    public String time;
    public String action;
    public String name;
    public int oldIndex;
    public int newIndex;
    public Object data;

    public boolean isTopAction() {
        return TOP.equals(action);
    }

    public boolean isBottomAction() {
        return BOTTOM.equals(action);
    }
}
