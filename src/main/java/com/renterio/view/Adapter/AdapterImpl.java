/*
 * Fills ListView-style rows. Each new row is inflated from the layout getViewId names and paired
 * with a holder object from getHold. Reflection sets the holder's fields to matching child views,
 * and the holder is kept as the row's tag. Recycled rows skip inflation and binding, and initView
 * fills every row, new or reused, for its position.
 */
package com.renterio.view.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.lang.reflect.Field;
import java.util.List;

public abstract class AdapterImpl<T> extends BaseAdapter {

    protected List<T> list;
    protected Context context;
    public Activity baseActivity;

    /**
     * The context must be an Activity, or the cast throws ClassCastException.
     */
    public AdapterImpl(List<T> list, Context context) {
        super();
        this.list = list;
        this.context = context;
        baseActivity = (Activity) context;
    }

    public abstract int getViewId(int position);

    public abstract Object getHold();

    public abstract void initView(View view, int position);

    /**
     * The list must not be null here.
     */
    public int getCount() {
        return list.size();
    }

    public T getItem(int position) {
        return list.get(position);
    }

    /**
     * Ids equal positions, so an id does not stay with an item when the list changes.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // The resource is used only when a new row is inflated; a recycled convertView is kept as
        // it is.
        int resource = getViewId(position);
        if (convertView == null) {
            // Inflated with no parent, so the row takes no layout params from a container.
            convertView = LayoutInflater.from(context).inflate(resource, null);
            Object hold = null;
            try {
                // A null holder leaves the row untagged and unbound.
                hold = getHold();
                if (hold != null) {
                    getViewFromLayout(hold, convertView);
                    convertView.setTag(hold);
                }

            } catch (IllegalAccessException e) {
                // If reflection throws, the row is still returned, but without a tag.
                e.printStackTrace();
            }
            catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        initView(convertView, position);
        return convertView;
    }

    /**
     * 获取资源
     */
    public void getViewFromLayout(Object hold, View view)
            throws IllegalAccessException, IllegalArgumentException {
        Class<?> c = hold.getClass();
        // Only fields declared by the holder's own class are seen; inherited fields are not bound.
        Field[] field = c.getDeclaredFields();
        // Each field is matched by name: first a view whose tag equals the name, then a view whose
        // id name equals it. Fields with no match of a fitting type keep their current value.
        for (Field f : field) {
            f.setAccessible(true);
            View v = view.findViewWithTag(f.getName());
            if (v != null && f.getType().isInstance(v)) {
                f.set(hold, v);
                continue;
            }
            v = view.findViewById(context.getResources().getIdentifier(f.getName(), "id", context.getPackageName()));
            if (v != null && f.getType().isInstance(v)) {
                f.set(hold, v);
                continue;
            }
        }

    }

}
