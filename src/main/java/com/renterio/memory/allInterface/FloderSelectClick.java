/*
 * Callback for choosing a folder by position and for a dismiss click.
 */
package com.renterio.memory.allInterface;

public interface FloderSelectClick {
    void selectFloder(int position);
    void dismissClick();
}
