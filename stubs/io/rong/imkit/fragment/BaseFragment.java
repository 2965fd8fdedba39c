// Stand-in for RongCloud IMKit's base fragment: back-press hook and a view lookup helper.
package io.rong.imkit.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    public boolean onBackPressed() {
        return false;
    }

    protected <T extends View> T findViewById(View view, int id) {
        return view.findViewById(id);
    }
}
