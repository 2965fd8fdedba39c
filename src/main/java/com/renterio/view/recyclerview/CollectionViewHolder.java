/*
 * Lets a ViewHolder subclass declare view fields named after ids or tags. initView walks the
 * runtime class's declared fields and assigns the view found under each name.
 * AbstractRecycleAdapterImpl calls initView on each bind.
 */
package com.renterio.view.recyclerview;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.reflect.Field;

public class CollectionViewHolder extends RecyclerView.ViewHolder {
    private Context context;

    public CollectionViewHolder(View itemView,Context context) {
        super(itemView);
        this.context = context;
    }

    public CollectionViewHolder(int resource,Context context) {
        // Inflated with no parent view.
        super(LayoutInflater.from(context).inflate(resource, null));
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void initView(){
        try {
            getViewFromLayout(this, this.itemView);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }
    }


    /**
     * 获取资源
     */
    private void getViewFromLayout(Object hold, View rootView)
            throws IllegalAccessException, IllegalArgumentException{
        Class<?> c = hold.getClass();
        Field[] field = c.getDeclaredFields();
        // Unlike AdapterImpl, the id is tried before the tag and no type check is made, so a match
        // of another type makes Field.set throw IllegalArgumentException; initView catches it and
        // the remaining fields stay unbound.
        for (Field f : field) {
            f.setAccessible(true);
            View v = rootView.findViewById(context.getResources().getIdentifier(f.getName(), "id", context.getPackageName()));
            if (v != null) {
                f.set(hold, v);
                continue;
            }
            v = rootView.findViewWithTag(f.getName());
            if (v != null) {
                f.set(hold, v);
                continue;
            }
        }
    }
}
