/*
 * Maps the integer sex code used by the API to an enum constant and back.
 */
package com.renterio.memory.api.enums;

/**
 * 性别，value 为接口所用的取值（微信的 sex：1 男、2 女、0 未知）。
 */
public enum SexEnum {
    UNKNOWN(0), MALE(1), FEMALE(2);

    private final int value;

    SexEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * 由取值得到性别，未知取值为 UNKNOWN。
     */
    public static SexEnum getSexEnum(int value) {
        // Scans the constants in declaration order; for example, getSexEnum(2) checks UNKNOWN and
        // MALE before returning FEMALE.
        for (SexEnum sex : values()) {
            if (sex.value == value) return sex;
        }
        return UNKNOWN;
    }
}
