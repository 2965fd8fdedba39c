/*
 * Keeps the card actions in a list, oldest first. The add methods append, getLast and pop work on
 * the newest end, and getActions hands out the list itself, so changes callers make to it show
 * here.
 */
package com.calrinia.sdk.imageLayout.util;

import com.calrinia.sdk.imageLayout.model.Action;

import java.util.ArrayList;
import java.util.List;

/**
 * The actions done on the cards, oldest first, for undo.
 */
public class ActionHistory<T> {
    private final List<Action> actions = new ArrayList<>();

    public List<Action> getActions() {
        return actions;
    }

    public void loadActions(List<Action> list) {
        // Appends to whatever is already held and does not clear first.
        actions.addAll(list);
    }

    public void addTopAction(String time, String name, T data) {
        add(Action.TOP, time, name, data);
    }

    public void addBottomAction(String time, String name, T data) {
        add(Action.BOTTOM, time, name, data);
    }

    private void add(String kind, String time, String name, T data) {
        // oldIndex and newIndex are left at 0 here.
        Action action = new Action();
        action.action = kind;
        action.time = time;
        action.name = name;
        action.data = data;
        actions.add(action);
    }

    /**
     * The newest action, or null.
     */
    public Action getLast() {
        return actions.isEmpty() ? null : actions.get(actions.size() - 1);
    }

    /**
     * Removes and returns the newest action, or null.
     */
    public Action pop() {
        // Removing the last index returns null instead of throwing when the list is empty.
        return actions.isEmpty() ? null : actions.remove(actions.size() - 1);
    }
}
