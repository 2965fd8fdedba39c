// Stand-in for the sticky grid headers' simple adapter type (in the form this app's adapters implement): items with
// equal header ids form one section, whose header view comes from getHeaderView. None of the app's adapters has
// footers (getFootNum() 0), so the grid shows none.
package com.tonicartos.widget.stickygridheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyGridHeadersSimpleAdapter extends ListAdapter {
    String getHeaderId(int position);

    View getHeaderView(int position, View convertView, ViewGroup parent, boolean isFoot);

    int getFootNum();

    String getFootId(int position);
}
