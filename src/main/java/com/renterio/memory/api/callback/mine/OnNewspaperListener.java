/*
 * Callback extending OnResponseListener that hands the implementer one NewspaperInfo object.
 */
package com.renterio.memory.api.callback.mine;

import com.renterio.memory.api.data.mine.NewspaperInfo;
import com.frame.library.api.https.OnResponseListener;

public interface OnNewspaperListener extends OnResponseListener{
    void requestNewspaper(NewspaperInfo newspaperInfo);
}
