/*
 * Static helpers for storage and media files. They query free space on the data partition and on
 * external storage through StatFs, check for video by file extension, copy and delete files, total
 * the bytes of photo upload lists and of the cache folder, and format byte counts as short
 * strings. Size totals flow into getFormatSize. It picks the largest unit from B to T that keeps
 * the value at least 1, then rounds half-up to a given number of decimals. The only state is the
 * extension constants.
 */
package com.renterio.memory.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.renterio.memory.tool.PhotoUtil;
import com.renterio.memory.data.PhotoData;
import com.renterio.memory.ui.MemoryApplication;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;

public class FileHelper {
	/**
	 * Extensions matched by isVideo; they are compared against names that isVideo lowercases
	 * first, so they must stay lowercase.
	 */
	public static final String mp4 = ".mp4".toLowerCase();
	public static final String avi = ".avi".toLowerCase();
	public static final String wmv = ".wmv".toLowerCase();
	public static final String gp = ".3gp".toLowerCase();
	public static final String mkv = ".mkv".toLowerCase();
	public static final String mov = ".mov".toLowerCase();
	public static final String flv = ".flv".toLowerCase();

	/**
	 * 判断SDCard是否存在 [当没有外挂SD卡时，内置ROM也被识别为存在sd卡]
	 * 
	 */
	public static boolean isSDCardAvailable() {
		// Any state other than MEDIA_MOUNTED returns false, including a read-only mount.
		return android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
	}

	/**
	 * Adds the free bytes of external storage to those of the data partition only while external
	 * storage is mounted; otherwise only the data partition counts.
	 */
	public static long availableSpace(Context context){
		long space = 0;
		if (isSDCardAvailable()) {
			space = getAvailableInternalMemorySize(context) + getAvailableExternalMemorySize(context);
		} else {
			space = getAvailableInternalMemorySize(context);
		}
		return space;
	}

	/**
	 * 返回内存可用空间
	 * @param context
	 * @return
	 */
	public static long getAvailableInternalMemorySize(Context context) {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize, availableBlocks;
		// The long getters exist from API 18. Older devices use the int ones, which widen into the
		// long variables, so the product below is computed in long. For example, 4096-byte blocks
		// × 1,000,000 free blocks = 4,096,000,000 bytes, which is past the int range.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			availableBlocks = stat.getAvailableBlocksLong();
			blockSize = stat.getBlockSizeLong();
		} else {
			availableBlocks = stat.getAvailableBlocks();
			blockSize = stat.getBlockSize();
		}
		return availableBlocks * blockSize;
	}

	/**
	 * 返回SD卡可用空间
	 * @param context
	 * @return
	 */
	public static long getAvailableExternalMemorySize(Context context) {
		// Same computation as getAvailableInternalMemorySize, but against the external storage
		// root.
		File path = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize, availableBlocks;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			availableBlocks = stat.getAvailableBlocksLong();
			blockSize = stat.getBlockSizeLong();
		} else {
			availableBlocks = stat.getAvailableBlocks();
			blockSize = stat.getBlockSize();
		}
		return availableBlocks * blockSize;
	}
	
	/**
	 * 检查存储卡剩余空间
	 * 
	 * @return
	 */
	public static long surplusSize() {
		// Only the mounted state yields a number; removed and every other state leave 0. The int
		// StatFs getters are used at every API level, widened through the long variables.
		long surplusSize = 0L;
		if (android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			// 取得sdcard文件路径
			File path = android.os.Environment.getExternalStorageDirectory();
			StatFs statFs = new StatFs(path.getPath());
			// 获取block的SIZE
			long blocSize = statFs.getBlockSize();
			// 获取BLOCK数量
			long totalBlocks = statFs.getBlockCount();
			// 可用的Block数量
			long availaBlock = statFs.getAvailableBlocks();
			// 可用大小
			surplusSize = availaBlock * blocSize;
		} else if (android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_REMOVED)) {
			// 内存不可用
			surplusSize = 0L;
		}
		return surplusSize;
	}

	public static boolean isVideo(String name) {
		// Case-insensitive suffix match. For example, "Clip.MP4" lowers to "clip.mp4" and matches
		// mp4, while "clip.mp4.txt" matches nothing.
		String temp = name.toLowerCase();
		return temp.endsWith(mp4) || temp.endsWith(avi) || temp.endsWith(wmv)
				|| temp.endsWith(gp) || temp.endsWith(mkv)
				|| temp.endsWith(mov) || temp.endsWith(flv);
	}

	// 复制文件
	public static void copyFile(String oldPath, String newPath) {
		// Delegates to the FileHelper of the tool package, a different class with the same simple
		// name, hence the fully qualified call.
		com.renterio.memory.tool.FileHelper.copyFile(oldPath, newPath);
	}

	/* 删除文件 */
	public static void deleteFile(String path) {
		File file = new File(path);
		// A missing path is ignored, and the result of delete() is not passed back to the caller.
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * 返回需要上传的总大小
	 *
	 * @return
	 */
	public static double getAllUploadLength(List<PhotoData> reList) {
		// Lengths are summed as double; an empty list gives 0, which getFormatSize turns into an
		// empty string.
		int size = reList.size();
		double total = 0;
		for (int i = 0; i < size; i++) {
			total += reList.get(i).getLength();
		}

		return total;
	}
	public static String getAllUploadSize(List<PhotoData> reList){
		// One decimal place: 1,572,864 bytes → 1536 K → 1.5 M → "1.5M".
		return FileHelper.getFormatSize(getAllUploadLength(reList), 1);
	}

	public static String getCacheSize(MemoryApplication application) throws Exception {
		// Two decimals for the cache folder: 5,242,880 bytes → "5.00M".
		String cachePath = PhotoUtil.getCacheDirectory(application).getAbsolutePath();
		return FileHelper.getFormatSize(getFolderSize(new File(cachePath)), 2);
	}

	/**
	 * 文件大小
	 *
	 * @param file
	 * @return
	 * @throws Exception
	 */
	public static long getFolderSize(File file) throws Exception {
		long size = 0;
		try {
			// Recurses into subfolders and adds plain file lengths. Any exception, including a
			// null listing from listFiles, is printed and the total gathered so far is returned.
			// Each nested call catches its own, so an unreadable subfolder adds 0.
			File[] fileList = file.listFiles();
			for (int i = 0; i < fileList.length; i++) {
				// 如果下面还有文件
				if (fileList[i].isDirectory()) {
					size = size + getFolderSize(fileList[i]);
				} else {
					size = size + fileList[i].length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
		return size;
	}

	/**
	 * Divides by 1024 step by step and returns at the first unit whose next division would fall
	 * below 1. Each value passes through Double.toString before BigDecimal, so rounding works on
	 * its printed decimal. With index 1, size 1536 gives kiloByte 1.5 and megaByte about 0.0015,
	 * so the result is "1.5K"; size 512 gives "512.0B". gIndex sets the decimals for G only,
	 * falling back to index when 0 or less.
	 */
	public static String getFormatSize(double size, int index, int gIndex) {
		double kiloByte = size * 1 / 1024;
		String value = "";
		// Exactly 0 bytes returns an empty string, not "0B"; negative sizes land in the byte
		// branch.
		if (kiloByte == 0) {
		}else if (kiloByte < 1) {
			BigDecimal result1 = new BigDecimal(Double.toString(size));
			value = result1.setScale(index, BigDecimal.ROUND_HALF_UP).toPlainString() + "B";
			return value;
		}else {
			double megaByte = kiloByte * 1 / 1024;
			if (megaByte < 1) {
				BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
				value = result1.setScale(index, BigDecimal.ROUND_HALF_UP).toPlainString() + "K";
				return  value;
			}else {
				double gigaByte = megaByte * 1 / 1024;
				if (gigaByte < 1) {
					BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
					value = result2.setScale(index,BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
					return value;
				}else {
					double teraBytes = gigaByte * 1 / 1024;
					if (teraBytes < 1) {
						BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
						if (gIndex <= 0) {
							gIndex = index;
						}
						value = result3.setScale(gIndex,BigDecimal.ROUND_HALF_UP).toPlainString() + "G";
						return value;
					}else {
						BigDecimal result4 = new BigDecimal(teraBytes);
						value = result4.setScale(index, BigDecimal.ROUND_HALF_UP).toPlainString() + "T";
						return value;
					}

				}
			}
		}
		return value;
	}

	/**
	 * Same unit choice and rounding as getFormatSize, but returns only the number: 1536 with index
	 * 1 gives "1.5", with no unit to tell it from 1.5 bytes.
	 */
	public static String getFormatSizeNotUnit(double size, int index, int gIndex) {
		double kiloByte = size * 1 / 1024;
		String value = "";
		if (kiloByte == 0) {
		}else if (kiloByte < 1) {
			BigDecimal result1 = new BigDecimal(Double.toString(size));
			value = result1.setScale(index, BigDecimal.ROUND_HALF_UP).toPlainString();
			return value;
		}else {
			double megaByte = kiloByte * 1 / 1024;
			if (megaByte < 1) {
				BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
				value = result1.setScale(index, BigDecimal.ROUND_HALF_UP).toPlainString();
				return  value;
			}else {
				double gigaByte = megaByte * 1 / 1024;
				if (gigaByte < 1) {
					BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
					value = result2.setScale(index,BigDecimal.ROUND_HALF_UP).toPlainString();
					return value;
				}else {
					double teraBytes = gigaByte * 1 / 1024;
					if (teraBytes < 1) {
						BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
						if (gIndex <= 0) {
							gIndex = index;
						}
						value = result3.setScale(gIndex,BigDecimal.ROUND_HALF_UP).toPlainString();
						return value;
					}else {
						BigDecimal result4 = new BigDecimal(teraBytes);
						value = result4.setScale(index, BigDecimal.ROUND_HALF_UP).toPlainString();
						return value;
					}

				}
			}
		}
		return value;
	}

	public static String getFormatSize(double size, int index) {
		// gIndex 0 makes gigabytes use the same decimals as every other unit.
		return getFormatSize(size, index, 0);
	}

	public static String getFormatSizeNoUnit(double size, int index) {
		return getFormatSizeNotUnit(size, index, 0);
	}

}
