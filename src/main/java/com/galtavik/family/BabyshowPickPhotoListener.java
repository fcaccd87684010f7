/*
 * Handles the choice in a photo source dialog. If storage is mounted, it dismisses the dialog and
 * starts either a gallery picker with request code 1 or the camera with request code 2, and the
 * activity handles the result.
 */
package com.galtavik.family;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.galtavik.common.utils.FileUtils;

import java.io.File;

final class BabyshowPickPhotoListener implements DialogInterface.OnClickListener{

		final BabyshowActivity activity;
		
		BabyshowPickPhotoListener(BabyshowActivity activity){
			this.activity = activity;
		}
		
		@Override
		final public void onClick(DialogInterface dialog, int which) {
			// Without mounted storage it only shows a toast and leaves the dialog open.
			if(!FileUtils.isSdCardMounted()){
    			activity.showToast("没有装载存储卡");  
    		}
			else{
				dialog.dismiss();
				if(which == 0){
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT,null);
			        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			        activity.startActivityForResult(intent, 1);
	    		}
	    		else {
	    			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	    			// The camera writes its photo to temp.jpg in the external storage root.
	    			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
	    			activity.startActivityForResult(intent, 2);
				}
			}
		}}
