/*
 * Main-thread handler for the picture detail screen. Flower results raise the shared flower count
 * and refresh the stats. A downloaded bitmap (code 10) is saved to the image directory, and the
 * picture's details are recorded in the local database. Each message, known or not, ends with
 * hideProgress unless the activity is already destroyed.
 */
package com.galtavik.family;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.galtavik.common.AppConfig;
import com.galtavik.common.data.DatabaseHelper;
import com.galtavik.common.data.JsonMap;
import com.galtavik.common.utils.FileUtils;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("HandlerLeak")
final class PicDetailHandler extends Handler {

	final PicDetailActivity activity;
	
	PicDetailHandler(PicDetailActivity activity){
		this.activity = activity;
	}
	
    @Override
    final public void handleMessage(Message msg) {
    	if(activity.destroyed) return;		// 已销毁
    	
        switch (msg.what) {
        	case 5:	// 赠送鲜花请求成功
        		// flowerCount is static on PicDetailActivity, so the increment is shared by every
        		// instance of the screen.
        		PicDetailActivity.flowerCount++;
        		activity.updateStats();
        		
        		MobclickAgent.onEvent(activity, "40");
        		activity.showToast(msg.obj.toString());
        		break;
        	case 6:	// 赠送鲜花请求失败
        		activity.showToast(msg.obj.toString());
        		break;
        	case -5:// 赠送鲜花请求出错
        		activity.showToast("网络连接失败");
        		break;
        	case 10:// 收藏
        		Bitmap bmp = (Bitmap)msg.obj;
            	// A return of 0 from saveBitmap counts as success, and the file is named from the
            	// sanitized filePath. The database record is written only after that save
            	// succeeds.
            	if(FileUtils.saveBitmap(bmp, AppConfig.imageDir, FileUtils.sanitizeFileName(activity.filePath)) == 0){
            		//保存到本地数据库
        			JsonMap data = new JsonMap();
        			data.put("id", activity.itemId);
        			data.put("title",activity.picTitle);
        			data.put("filepath",activity.filePath);
        			data.put("uname",activity.uname);
        			data.put("dateline",activity.dateline);
        			
        			DatabaseHelper dbHelper = new DatabaseHelper(activity);
        			boolean saved = dbHelper.savePhoto(data);
        			if(saved){
	            		MobclickAgent.onEvent(activity, "26");
	            		activity.showToast("该信息收藏到“我的育宝-我的收藏中”，离线也可浏览。");
        			}
        			else{
        				activity.showToast("收藏失败");
        			}
            	}
            	else{
            		activity.showToast("图片保存失败");
            	}
            	break;
        	// Codes -10 and -11 both lead to the same save-failure toast.
        	case -10:// 收藏
        		activity.showToast("图片保存失败");
        		break;
        	case -11:// 收藏
        		activity.showToast("图片保存失败");
        		break;
        	default:
            	break;
        }
        activity.hideProgress();
    } 
}
