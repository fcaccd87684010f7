/*
 * Handles a two-item image source choice once external storage is mounted: item 0 opens the
 * gallery with request code 1, and any other item opens the camera with request code 2, so the
 * activity's result handling can tell them apart.
 */
package com.galtavik.family;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.galtavik.common.utils.FileUtils;

import java.io.File;

/**
 * 弹出框按键事件
 * 
 */
final class ImagePickerListener implements DialogInterface.OnClickListener
{
	final LogActivity activity;

	ImagePickerListener(LogActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int pos)
	{
		if(!FileUtils.isSdCardMounted())
		{
			activity.showToast("没有装载存储卡");
			return;
		}

		if(pos==0)
		{
			// 从图库获取
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);  
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");  
			activity.startActivityForResult(intent, 1);
		}
		else
		{
			// 拍照
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
			// With EXTRA_OUTPUT set, the camera writes the full image to temp.jpg at the external
			// storage root instead of returning it in the result intent.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
			activity.startActivityForResult(intent, 2);
		}
	}
}
