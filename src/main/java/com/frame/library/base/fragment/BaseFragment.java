/*
 * Base for fragments. It keeps the inflated root so findViewById searches it, unbinds ButterKnife
 * when the view goes, and handles request callbacks with toasts guarded against a detached
 * fragment. It listens for EventOberserInfo on the main thread but does not register itself;
 * onEventOberver is reached only if something registers it.
 */
package com.frame.library.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.frame.library.api.data.EventOberserInfo;
import com.frame.library.api.https.BaseResponse;
import com.frame.library.api.https.OnResponseListener;
import com.frame.library.rxnet.utils.Logger;
import com.frame.library.utils.ToastUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * A page: inflates getLayoutId() and binds its views; subclasses set themselves up in onActivityCreated.
 */
public abstract class BaseFragment extends Fragment implements OnResponseListener {
    protected Logger logger = new Logger(this);
    protected View rootView;
    private Unbinder unbinder;

    public abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is null until this point, so findViewById before onCreateView throws.
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) unbinder.unbind();
    }

    protected <V extends View> V findViewById(int id) {
        return rootView.findViewById(id);
    }

    public int getResColor(int colorRes) {
        // requireContext() throws IllegalStateException when the fragment is not attached.
        return ContextCompat.getColor(requireContext(), colorRes);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(EventOberserInfo info) {
        // Passes the event's code along so subclasses can switch on it.
        onEventOberver(info.getCode(), info);
    }

    public void onEventOberver(int code, EventOberserInfo info) {
    }

    @Override
    public void requestStart(BaseResponse response) {
    }

    @Override
    public void requestFailure(BaseResponse response) {
        // After detach getContext() is null and the toast is skipped; a null message also shows
        // nothing.
        if (getContext() != null && response.getError_msg() != null) ToastUtils.show(getContext(), response.getError_msg());
    }

    @Override
    public void requestNoContent(BaseResponse response) {
    }

    @Override
    public void requestNoNetwork(BaseResponse response) {
        if (getContext() != null) ToastUtils.show(getContext(), "网络不可用，请检查网络！！");
    }
}
