/*
 * Compares image records and converts between ImgInfo and other bean types by round-tripping
 * through fastjson. A value is serialized to a JSON string and parsed back as the target class, so
 * fields carry over by matching property names. Conversion failures are logged and give an empty
 * list or null.
 */
package com.renterio.memory.api.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.renterio.memory.api.data.ImgInfo;
import com.frame.library.rxnet.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class ImgUtils {
    private static Logger logger = new Logger(ImgUtils.class.getSimpleName());

    /**
     * 本地数据和网络数据
     */
    public static boolean equalsImg(ImgInfo info, ImgInfo netImg) {
        if (info == null || netImg == null) return false;
        // A local record never matches a remote one. When both are local, they match on directory
        // name, type, name and native id. When both are remote, they match on attid alone.
        if (info.isNative() && !netImg.isNative()) return false;
        if (!info.isNative() && netImg.isNative()) return false;
        if (info.isNative() || netImg.isNative()) {
            return TextUtils.equals(info.getDirname(), netImg.getDirname())
                    && info.getType() == netImg.getType()
                    && TextUtils.equals(info.getName(), netImg.getName())
                    && info.getNativeId() == netImg.getNativeId();
        }
        return info.getAttid() == netImg.getAttid();
    }

    public static <T> List<ImgInfo> transImgList(List<T> list) {
        try {
            // Only properties whose JSON names match ImgInfo properties carry over. ImgInfo fields
            // with no counterpart keep their defaults.
            return JSON.parseArray(JSON.toJSONString(list), ImgInfo.class);
        } catch (Exception e) {
            logger.w(e);
        }
        return new ArrayList<>();
    }


    public static <T> List<T> transTList(List<ImgInfo> list, Class<T> cls) {
        try {
            return JSON.parseArray(JSON.toJSONString(list), cls);
        } catch (Exception e) {
            logger.w(e);
        }
        return new ArrayList<>();
    }

    public static <T> ImgInfo transImgItem(T item) {
        try {
            // The anonymous TypeReference names ImgInfo as the target type for parsing.
            return JSON.parseObject(JSON.toJSONString(item), new TypeReference<ImgInfo>() {
            });
        } catch (Exception e) {
            logger.w(e);
        }
        return null;
    }

    public static <T> T transTItem(ImgInfo info, Class<T> cls) {
        try {
            return JSON.parseObject(JSON.toJSONString(info), cls);
        } catch (Exception e) {
            logger.w(e);
        }
        return null;
    }


}
