/*
 * Single callback that hands the chosen position, as an int, to the listener.
 */
package com.renterio.memory.allInterface;

public interface CalendarDialogDissListener {
    void chooseDate( int  position);
}
