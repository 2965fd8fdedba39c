package com.renterio.memory.api.glide;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Glide 的应用级入口（代替 CustomGlideModule 上注解处理器生成的 GlideApp）：
 * 各 with 取对应生命周期的 RequestManager。
 */
public final class GlideApp {

    private GlideApp() {
    }

    public static Glide get(Context context) {
        return Glide.get(context);
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }

    public static RequestManager with(Activity activity) {
        return Glide.with(activity);
    }

    public static RequestManager with(FragmentActivity activity) {
        return Glide.with(activity);
    }

    /** Glide 4.9 knows only the support library's Fragment: an androidx fragment's loads follow its activity. */
    public static RequestManager with(Fragment fragment) {
        return Glide.with(fragment.requireActivity());
    }

    public static RequestManager with(View view) {
        return Glide.with(view);
    }
}
