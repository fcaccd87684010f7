/*
 * Background job that shrinks a photo so its longer side is at most 1024 pixels, compresses it to
 * JPEG and uploads it as a multipart post with the user id, an optional title and a device tag.
 * The result reaches the activity only as messages on its uiHandler: -4 when scaling fails,
 * otherwise code 4, whose arg1 tells server success, server rejection or transport failure. The
 * drawable must be a BitmapDrawable, because the first step casts it.
 */
package com.galtavik.family;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;

import com.galtavik.common.data.JsonMap;
import com.galtavik.common.data.UploadFile;
import com.galtavik.common.utils.ApiStatus;
import com.galtavik.common.utils.JsonResult;
import com.galtavik.common.utils.MultipartPoster;
import com.galtavik.common.utils.StringUtils;
import com.galtavik.core.MyAppliction;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;

final class BabyshowPhotoUploader implements Runnable{
			
			final BabyshowActivity activity;
			final Drawable image;
			final String title;
			
			BabyshowPhotoUploader(BabyshowActivity activity, Drawable drawable, String title) {
				this.activity = activity;
				this.image = drawable;
				this.title = title;
			}
			
			@Override
			final public void run() {
            	Bitmap bmp = ((BitmapDrawable)image).getBitmap();  
            	
            	int width = bmp.getWidth();
            	int height = bmp.getHeight();
            	int size = 1024;
            	
            	// Only images larger than 1024 on either side are scaled, and smaller ones are
            	// sent at their original size.
            	if(width > size || height > size){
            		//缩放图片的尺寸
	                try{
	        			float scale;
	        			
	        			// The longer side sets the factor, so both sides end up at most 1024 and
	        			// the aspect ratio is kept: 2048x1536 gives 0.5 and 1024x768, while
	        			// 1000x3000 gives about 0.341 and roughly 341x1024.
	        			if(width > height){
	        				scale = ((float)size)/width;
	        			}
	        			else {
	        				scale = ((float)size)/height;
						}
	        			Matrix matrix = new Matrix();
	        			matrix.postScale(scale, scale);  
		                bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
	                }
	                catch(Exception ex){
	                	activity.hideProgress();
	                	activity.deleteTempPicture();
	                	activity.uiHandler.sendEmptyMessage(-4);
	                	return;
	                }
	                catch(OutOfMemoryError ex){
                		activity.hideProgress();
                		activity.deleteTempPicture();
	                	activity.uiHandler.sendEmptyMessage(-4);
                		return;
	                }
            	}
                
				JsonResult result = new JsonResult();
				ApiStatus status = ApiStatus.ERROR;
				
				MultipartPoster poster = new MultipartPoster();
				UploadFile file = new UploadFile();

				// The upload file name is the current time in milliseconds.
				file.name = System.currentTimeMillis()+".jpg";
				file.contentType = "jpg";
				file.fieldName = "img_file";
				
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				// Because contentType is "jpg", the format test picks JPEG at quality 80, and the
				// whole encoded image is held in memory before it is wrapped as the upload stream.
				bmp.compress(("png".equals(file.contentType) ? Bitmap.CompressFormat.PNG: Bitmap.CompressFormat.JPEG), 80, out);
				file.stream = new ByteArrayInputStream(out.toByteArray());
				
				HashMap<String, String> args = new HashMap<String, String>();
				args.put("user_id", MyAppliction.getInstance().getUserId());
				if(!StringUtils.isEmpty(title)){
					args.put("pic_title", title);
				}
				args.put("dev", "android");
				
				UploadFile[] files = new UploadFile[]{file}; 
				status = poster.post(
						"http://mobile.photoshare.example/api/Api_pic_upload.php"
						, args
						, files
						, result);
				Message msg = new Message();
				msg.what = 4;
				// arg1 is 1 when the server status is "0" and 2 for any other status. When the
				// post itself fails it is -1, and obj stays null.
				if(ApiStatus.NORMAL == status){
					JsonMap map = result.getObject();
					msg.obj = map.getString("message");
					String st = map.getString("status");
					if("0".equals(st))
						msg.arg1 = 1;
			    	else
			    		msg.arg1 = 2;
				}
				else{
					msg.arg1 = -1;
				}
		    	activity.uiHandler.sendMessage(msg);
			}
	    }
