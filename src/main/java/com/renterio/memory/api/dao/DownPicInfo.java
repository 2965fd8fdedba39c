/*
 * Inherits every column and accessor from ImgInfo and declares none of its own; the distinct type
 * gives these rows their own DAO.
 */
package com.renterio.memory.api.dao;

import com.renterio.memory.api.data.ImgInfo;

/**
 * 已下载的图片（downpic 表）。
 * Fields, constructor order and accessors follow DownPicInfoDao.
 */
public class DownPicInfo extends ImgInfo {
    /**
     * Forwards all 41 values unchanged and in order to ImgInfo, so ImgInfo's parameter order
     * defines each position.
     */
    public DownPicInfo(Long id, int attid, int tleid, int width, int height, String head, int like, String name, String key, String downkey, int type, int uid, int rotate, int likenum, long time, long imagetime, String dirname, int attach_type, String duration, String video_pre, int video_pre_width, int video_pre_height, int video_rotate, int vwidth, int vheight, long filesize, String url, String videoUrl, int islaunch, String minurl, String content, String date, String province, String city, String district, String lng, String lat, boolean checked, boolean addFlag, int nativeId, boolean isNative) {
        super(id, attid, tleid, width, height, head, like, name, key, downkey, type, uid, rotate, likenum, time, imagetime, dirname, attach_type, duration, video_pre, video_pre_width, video_pre_height, video_rotate, vwidth, vheight, filesize, url, videoUrl, islaunch, minurl, content, date, province, city, district, lng, lat, checked, addFlag, nativeId, isNative);
    }

    /**
     * Leaves all fields at their defaults, for an entity that is filled through setters.
     */
    public DownPicInfo() {
    }
}
