/*
 * Chooses the disk cache location and size from storage permission and mount state, then routes
 * GlideUrl loads through an OkHttp client with fixed timeouts and a progress interceptor.
 */
package com.renterio.memory.api.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.renterio.memory.ui.MemoryApplication;
import com.renterio.memory.utils.FileUtils;
import com.frame.library.manager.PermissionManger;
import com.frame.library.rxnet.utils.Logger;
import com.frame.library.widget.imgv.progress.GlideProgressInterceptor;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * App 级 Glide 模块：配置磁盘缓存，并用 OkHttp 替换默认的网络加载。
 */
@GlideModule
public class CustomGlideModule extends AppGlideModule {

    /**
     * Built lazily on the first registerComponents call; a later call reuses it instead of
     * creating a new one.
     */
    private OkHttpClient.Builder builder;

    private Logger logger = new Logger(getClass().getSimpleName());

    /**
     * 配置磁盘缓存
     */
    @Override
    public void applyOptions(final Context context, GlideBuilder builder) {
        // On Android 6.0 and above this depends only on the permission check; below that, it
        // depends only on external storage being mounted.
        boolean storageUsable;

        //Android 6.0
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
            storageUsable = new PermissionManger().checkStorePermission(context);
        else
            storageUsable = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);


        // Permission granted but no mounted media falls through to the same 100 MB internal cache
        // as a denied permission.
        if (storageUsable) {
            //存在SD卡
            if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
                String SDPath = FileUtils.getGlideCachePath();
                logger.test_i("applyOptions : ", SDPath);

                File file = new File(SDPath);
                // The directory is created before the cache factory uses it; the boolean result of
                // mkdirs is ignored.
                file.mkdirs();

                //缓存大小1G
                builder.setDiskCache(new DiskLruCacheFactory(SDPath, 1024 * 1024 * 1024));
            } else {
                String dcimPath = FileUtils.getCacheDirectory(MemoryApplication.getContext()).getAbsolutePath();
                logger.test_i("applyOptions : ", dcimPath);

                // 100 * 1024 * 1024 = 104,857,600 bytes, stored in an "image_cache" subfolder of
                // the app cache directory.
                builder.setDiskCache(new DiskLruCacheFactory(dcimPath, "image_cache", 100 * 1024 * 1024));
            }
        } else {
            String dcimPath = FileUtils.getCacheDirectory(MemoryApplication.getContext()).getAbsolutePath();
            logger.test_i("applyOptions : ", dcimPath);

            builder.setDiskCache(new DiskLruCacheFactory(dcimPath, "image_cache", 100 * 1024 * 1024));
        }

    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        super.registerComponents(context, glide, registry);

        if (builder == null) {
            builder = new OkHttpClient.Builder();
            // 10 * 1000 ms gives 10-second connect and read timeouts.
            builder.connectTimeout(10 * 1000, TimeUnit.MILLISECONDS);
            builder.readTimeout(10 * 1000, TimeUnit.MILLISECONDS);
            builder.addInterceptor(new GlideProgressInterceptor());
        }

        // Replacing the default loader sends every GlideUrl load through this client, so the
        // progress interceptor sees each network image.
        registry.replace(GlideUrl.class,
                InputStream.class,
                new OkHttpUrlLoader.Factory(builder.build()));

    }

    /**
     * 返回false，避免解析Manifest，这样运行app的时候会更快
     */
    @Override
    public boolean isManifestParsingEnabled() {
        // Manifest-declared Glide modules are therefore not loaded; only annotated modules take
        // effect.
        return false;
    }

}
