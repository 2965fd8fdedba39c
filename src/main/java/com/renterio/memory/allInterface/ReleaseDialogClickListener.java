/*
 * Routes a click to one ChooseReleaseClickListener method, chosen by comparing the clicked view's
 * id with R.id.shorthand_lay, R.id.photo_story_lay and R.id.photo_lay; a click on any other view
 * does nothing.
 */
package com.renterio.memory.allInterface;

import android.view.View;

import com.renterio.memory.R;

public class ReleaseDialogClickListener implements View.OnClickListener {
    private ChooseReleaseClickListener listener;
    /**
     * The listener is kept as given and called on each matching click, so it must be non-null by
     * then.
     */
    public ReleaseDialogClickListener(ChooseReleaseClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.shorthand_lay){
            listener.shorthandClick();//创作手帐
        }else if(v.getId() == R.id.photo_story_lay){
            listener.photoStoryClick();//照片故事
        }else if(v.getId() == R.id.photo_lay){
            listener.photoClilck();//照片
        }
    }
}
