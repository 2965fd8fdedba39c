package com.renterio.memory.data;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing this object works only if CityData is Serializable too; otherwise a non-empty list
 * throws NotSerializableException.
 */
public class CityResult implements Serializable {

    /**
     * cityCode : 110000
     * cityName : 北京市
     * areaCode : A54234
     * Q : R
     * QS : A
     * CQ : YYD
     * SD : ACEN
     */
    private List<CityData> inland;
    /**
     * cityCode : 110000
     * cityName : 北京市
     * areaCode : A54234
     * Q : R
     * QS : A
     * CQ : YYD
     * SD : ACEN
     */
    private List<CityData> overland;

    public List<CityData> getInland() {
        return inland;
    }

    public List<CityData> getOverland() {
        return overland;
    }
}
