package com.galtavik.common.utils;

import com.galtavik.R;
import android.os.Handler;
import android.os.Message;

final class DownloadHandler extends Handler
{
	final ApkDownloadThread task;
	
	DownloadHandler(ApkDownloadThread task)
	{
		this.task = task;
	}
	
	@Override
	public final void handleMessage(Message msg) 
	{
		switch (msg.what) 
		{
		// -1 ends the download; pending progress messages are dropped first so none re-posts the
		// cancelled notification.
		case -1:
			task.progressHandler.removeMessages(1);
			task.service.notificationManager.cancel(task.notificationId);
            task.service.stopSelf(task.startId);
			break;
		case 1:
			task.notification.contentView.setProgressBar(R.id.com_galtavik_progress, msg.arg1, msg.arg2, msg.arg1 == -1);
			// arg1 is the total and arg2 the amount done: 512 of 2048 gives 25. With no total (-1, no length sent) the KB done show.
			task.notification.contentView.setTextViewText(R.id.com_galtavik_progress_text, msg.arg1 == -1 ? msg.arg2 / 1024 + "KB" :
	                			task.service.percentFormat.format(msg.arg2 * 1.0f / msg.arg1 * 100f) + "%");
			
			task.service.notificationManager.notify(task.notificationId, task.notification);
			break;
		}
	}
}
