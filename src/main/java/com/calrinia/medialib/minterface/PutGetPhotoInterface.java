package com.calrinia.medialib.minterface;

import androidx.collection.ArrayMap;

import com.calrinia.medialib.data.ResourceData;

import java.util.List;

/**
 * 图片加载存储接口
 */

public interface PutGetPhotoInterface {
    /**
     * 发送到主线程显示
     * @param resource
     */
    void finishLoadSinglePhoto(ResourceData resource);

    /**
     * 百分比进度
     * @param pre
     */
    void finishProgress(double pre);

    /**
     * 完成加载所有图片[folder]
     * @param folder
     */
    void finishLoadFolder(String folder);

    /**
     * 通知加载全部资源完成
     */
    void finishLoadAllPhoto();

    /**
     * 保存到Realm中去
     * @param photos
     */
    void saveToRealm(ArrayMap<String, ResourceData> photos);

    /**
     * 位置转换
     * @param resource
     * @param location
     */
    void locationConverter(ResourceData resource, double[] location);

    /**
     * 读取Realm中保存资源的数量
     */
    long cacheCount();

    /**
     * 校验服务器数据是否同步成功。
     * @param resource
     */
    int finishCheckUploaded(List<ResourceData> resource);

    /**
     * 删除realm不存在的资源
     */
    void delToRealm(List<ResourceData> cache);

    /**
     * 读取所有资源
     * @return
     */
    ArrayMap<String, ResourceData> loadPhotoInRealm(int index,int size);

    /**
     * 添加到Realm
     */
    void addToRealm(List<ResourceData> resource);
}
