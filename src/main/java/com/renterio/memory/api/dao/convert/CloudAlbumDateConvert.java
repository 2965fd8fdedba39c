/*
 * Converts a list of ImgInfo to and from one JSON text column for greenDAO. Lists are written with
 * Gson and read back through GsonUtils.analysisArrays.
 */
package com.renterio.memory.api.dao.convert;

import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.api.utils.GsonUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * @description 自定义云端相册属性转换类
 */

public class CloudAlbumDateConvert implements PropertyConverter<List<ImgInfo>, String> {


    @Override
    public List<ImgInfo> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return new ArrayList<>();
        }
        return GsonUtils.analysisArrays(databaseValue, ImgInfo.class);
    }

    @Override
    public String convertToDatabaseValue(List<ImgInfo> entityProperty) {
        // An empty list is stored as null, and a null column reads back as an empty list, so
        // "empty" and "absent" round-trip to the same state.
        if (entityProperty == null || entityProperty.size() == 0) {
            return null;
        } else {
            Gson gson = new Gson();
            return gson.toJson(entityProperty);
        }
    }
}
