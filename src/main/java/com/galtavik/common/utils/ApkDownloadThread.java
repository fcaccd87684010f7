/*
 * Downloads an APK from url to filePath on its own thread and launches the package installer when
 * the whole body has arrived. The constructor posts an ongoing notification before the download
 * starts. progressHandler is built while the constructor runs, so it delivers on that thread's
 * Looper, which is the service's main thread when built from onStart. Every exit path of run
 * removes pending progress messages and sends the end message -1, and only a complete, error-free
 * download starts installation.
 */
package com.galtavik.common.utils;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import com.galtavik.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.Random;

final class ApkDownloadThread extends Thread {
    public ApkDownloadThread(UpdateApkService service, String url, String filePath, String title, int startId) {
        this.service = service;
        this.url = url;
        this.filePath = filePath;
        this.startId = startId;
        
        Random random = new Random();
        // The field initializer has already set notificationId to 10000, so this adds 0–999
        // random, 0–999 milliseconds and startId; for example, 250 + 400 + 1 gives 10651, making
        // clashes between concurrent downloads unlikely.
        notificationId += random.nextInt(1000) + Calendar.getInstance().get(Calendar.MILLISECOND) + startId;
        
        notification = new Notification();
        notification.icon = R.drawable.ic_download;
        notification.contentView = new RemoteViews(service.getPackageName(),
                R.layout.notification_layout);
        
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        
        // The action string embeds the current time, so each download gets its own broadcast
        // PendingIntent.
        PendingIntent contentIntent = PendingIntent.getBroadcast(service, 0, new Intent(service.getPackageName() + String.valueOf(System.currentTimeMillis())), PendingIntent.FLAG_UPDATE_CURRENT);
        
        notification.contentIntent = contentIntent;
                
        notification.contentView.setTextViewText(R.id.tv_apk_name, title);
         
        // This uses the manager set in UpdateApkService.onCreate, so the service must already be
        // created.
        service.notificationManager.notify(this.notificationId, notification);
    }

    final UpdateApkService service;
    final String url;
    private String filePath;
    private int totalLength = 0;//总长度
    private int downloadedBytes = 0;//已下载的数据长度
    int notificationId = 10000;
    int startId;

    Notification notification = null;

    // what=1 为进度消息 (arg1 总长度, arg2 已下载)，-1 表示下载结束
    Handler progressHandler = new DownloadHandler(this);

    @Override
    public final void run() {
        File targetFile = new File(filePath);
        // filePath must contain a "/", otherwise lastIndexOf returns -1 and substring throws
        // before anything is written.
        File targetDirectory = new File(filePath.substring(0,
                filePath.lastIndexOf("/")));
        if (!targetDirectory.exists()) {
            targetDirectory.mkdirs();
        }
        
        // An old file is removed first, so a new download never appends to a previous one.
        if (targetFile.exists()) {
            targetFile.delete();
        }
        try {
            // If the empty file cannot be created, the end message is sent and run returns without
            // connecting.
            targetFile.createNewFile();
        } catch (IOException e) {
            progressHandler.removeMessages(1);
            progressHandler.sendEmptyMessage(-1);
            return;}
        
        RandomAccessFile outputStream = null;
        try {
            // Mode "rwd" writes file content to storage synchronously on every write.
            outputStream = new RandomAccessFile(targetFile, "rwd");} catch (
                FileNotFoundException e) {
            e.printStackTrace();
            progressHandler.removeMessages(1);
            progressHandler.sendEmptyMessage(-1);
        }

        InputStream inputStream = null;
        
        HttpURLConnection connection = null;
        // 下载出错时不安装
        boolean downloadFailed = false;

        try {
            URL downloadUrl = new URL(url);
            connection = (HttpURLConnection) downloadUrl.openConnection();
            
            connection.setConnectTimeout(10000);
            connection.setRequestMethod("GET");
            
            inputStream = connection.getInputStream();    
            // This is -1 when the server sends no Content-Length.
            totalLength = connection.getContentLength();
            
            int length;
            int i = 0;
            byte[] buffer = new byte[4096];
            while ((length = inputStream.read(buffer)) != -1) {
            	outputStream.write(buffer, 0, length);
            	downloadedBytes += length;
            	// i runs 0..10 without sending, so the first progress message comes on the 12th
            	// read and then every 11 reads, each read being at most 4096 bytes.
            	if(i>10){
                    Message message = progressHandler.obtainMessage(1, totalLength, downloadedBytes);
                    progressHandler.sendMessage(message);
                    i=0;
            	}
            	i++;
            }

        } catch (Exception e) {
            // Any exception during connect or copy marks the download as failed, so the install
            // step below is skipped.
            e.printStackTrace();
            progressHandler.removeMessages(1);
            progressHandler.sendEmptyMessage(-1);
            downloadFailed = true;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                connection.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // -1: the server sent no length (chunked), so the whole body was read
                if (!downloadFailed && (totalLength == -1 || downloadedBytes == totalLength)) {
                    Uri uri = Uri.fromFile(new File(filePath));
                    Intent installationIntent = new Intent(Intent.ACTION_VIEW);
                    installationIntent.setDataAndType(uri,
                            "application/vnd.android.package-archive");
                    // NEW_TASK is needed because the activity is started from a Service context,
                    // not from an activity.
                    installationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    service.startActivity(installationIntent);
                }
                
             } catch (Exception ex) {
                 ex.printStackTrace();
             } finally {
            	// Sent in every case, so the receiver always sees the end of the download even
            	// after installation has started.
            	progressHandler.removeMessages(1);
                progressHandler.sendEmptyMessage(-1);
            }
        }
    }
}
