/*
 * Lets a selection view add, remove and query CommonData items in a chosen set that the
 * implementer keeps.
 */
package com.renterio.memory.allInterface;

import com.renterio.memory.data.CommonData;

public interface ChooseCommonClickListener {
    void add(CommonData item);

    void delete(CommonData item);

    boolean isChoose(CommonData item);
}
