/*
 * Lets a picker add and delete ImageData items and ask for each item's selectNo as an int.
 */
package com.renterio.memory.allInterface;

import com.renterio.memory.data.ImageData;

public interface ChooseSharePicClickListener {
    void add(ImageData item);

    void delete(ImageData item);

    int selectNo(ImageData item);
}
