/*
 * Callbacks for the three choices (photo, photo story and shorthand); ReleaseDialogClickListener
 * calls one of them for each matching click.
 */
package com.renterio.memory.allInterface;

public interface ChooseReleaseClickListener {

    void photoClilck();

    void photoStoryClick();//照片故事
    void shorthandClick();//创作手帐
}
