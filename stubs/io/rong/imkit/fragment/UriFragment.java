// Stand-in for RongCloud IMKit's UriFragment: a kit screen described by a rong:// uri.
package io.rong.imkit.fragment;

import android.net.Uri;

public class UriFragment extends BaseFragment {
    private Uri uri;

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
