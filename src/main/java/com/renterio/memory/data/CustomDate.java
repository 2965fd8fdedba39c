/*
 * Serializable year, month and day held as three separate ints with no validation, so any values,
 * including zero or out-of-range months, are stored as given.
 */
package com.renterio.memory.data;

public class CustomDate implements java.io.Serializable {
    private int year;
    private int month;
    private int day;

    public int getYear() { return year; }
    public void setYear(int year) { this.year = year; }
    public int getMonth() { return month; }
    public void setMonth(int month) { this.month = month; }
    public int getDay() { return day; }
    public void setDay(int day) { this.day = day; }
}
