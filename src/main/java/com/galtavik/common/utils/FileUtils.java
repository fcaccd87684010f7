/*
 * Holds static file helpers: saving a bitmap as PNG to external storage, reading a stream into a
 * String, turning a URL into a flat file name, and checking that external storage is mounted.
 * ImageSaveThread writes images with saveBitmap under the name sanitizeFileName gives. ImageCache
 * reads them back under that same name.
 */
package com.galtavik.common.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileUtils {

    public static int saveBitmap(Bitmap bitmap, String strTargetPath,
                                 String fileName) {
        File targetDirectory;
        File targetFile;
        // The result codes are: 0 saved, -1 null bitmap, -2 storage not mounted, -3 under 5 MB
        // free, -4 file could not be opened, -5 write failed.
        int retVal = -1;

        if (bitmap == null) {
            retVal = -1;
        } else if (!isSdCardMounted()) {
            retVal = -2;
        } else {
            // Free space is measured on the external storage root, not on strTargetPath.
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
                    .getPath());

            // 可用的存储块数量
            long availableBlocks = stat.getAvailableBlocks();

            // 每个存储块的大小
            long bytesPerBlock = stat.getBlockSize();

            // 计算空闲空间 SD 卡的空闲空间
            double nSDFreeSize = availableBlocks * bytesPerBlock / 1024.0;
            // nSDFreeSize is in KB, so the threshold is 5120 KB; for example, 1000 free blocks of
            // 4096 bytes give 4000 KB and return -3.
            if (5 * 1024 > (int) nSDFreeSize) {
                retVal = -3;
            } else {
                targetDirectory = new File(strTargetPath);
                if (!targetDirectory.exists()) {
                    targetDirectory.mkdirs();
                }

                // strTargetPath is joined to fileName directly, so it must already end with a
                // separator.
                targetFile = new File(strTargetPath + fileName);
                // written beside the target under this thread's own name and renamed once whole,
                // so a reader never finds a half-written file
                File tempFile = new File(targetFile.getPath() + ".tmp" + Thread.currentThread().getId());

                FileOutputStream out;
                try {
                    out = new FileOutputStream(tempFile);
                    BufferedOutputStream bos = new BufferedOutputStream(out);
                    if (bitmap != null) {

                        // PNG is lossless, so the quality value 100 does not change the output.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                        bos.flush();
                        bos.close();
                        tempFile.renameTo(targetFile);
                    }
                    // This is set once compress and close return, whatever renameTo reports.
                    retVal = 0;
                } catch (FileNotFoundException e) {
                    retVal = -4;
                } catch (IOException e) {
                    retVal = -5;
                }
            }
        }
        return retVal;
    }

    public static String readStream(InputStream inputStream) {
        // A null stream returns null, while a read or close failure returns an empty string, so
        // callers can tell the two apart.
        if (inputStream == null) {
            return null;
        }

        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;

        try {
            while ((len = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            try {

                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                return "";
            }
        }
        // The bytes are decoded with the platform default charset.
        return out.toString();
    }

    // 返回合法的文件名称
    public static String sanitizeFileName(String s) {
        String ret = s;
        if (s == null) {
            ret = "";
        } else {
            // Only names with a "/" after the first character are rewritten; null becomes "", and
            // a name with no "/" or only a leading one comes back unchanged.
            int index = s.lastIndexOf("/");
            if (index > 0) {
                ret = s.replace("/", "_").replace(":", "$").replace("jpg", "img").
                          replace("png", "img");
            }
        }
        return ret;
    }

    // SD 卡是否存在
    public static boolean isSdCardMounted() {
        // True only for the MEDIA_MOUNTED state; read-only and removed states count as not
        // mounted.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }
}
