/*
 * Callback for a folder picker that receives either the chosen Folder or a dismissal.
 */
package com.renterio.memory.allInterface;

import com.calrinia.medialib.data.Folder;

public interface FolderSelectClick {
    void selectFloder(Folder folder);

    void dismissClick();
}
