/*
 * Downloads an image from a URL on a background thread and passes the decoded bitmap to the
 * activity's handler as code 10. An empty response or a stream that cannot be decoded gives -10.
 * Any exception or out-of-memory error while opening or decoding gives -11. After decoding, the
 * stream is closed whatever the outcome.
 */
package com.galtavik.family;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

final class SavePicTask implements Runnable {

	final PicDetailActivity activity;
	final String url;
	
	SavePicTask(PicDetailActivity activity, String url){
		this.activity = activity;
		this.url = url;
	}
	
	@Override
	final public void run() {
		boolean openFailed = false;
		InputStream httppic = null;
		
		try{
			URL picUrl = new URL(this.url);
		    Object result = picUrl.getContent();
		    if(result == null){
		    	activity.handler.sendEmptyMessage(-10);
		    	return;
		    }
			// If getContent returns something other than an InputStream, the cast throws and the
			// catch below turns it into -11.
			httppic = (InputStream)result;
		}
		catch(OutOfMemoryError ex){
			openFailed = true;
		}
		catch (Exception e) {
			// Like OutOfMemoryError above, the flag marks any failure to open the stream.
			openFailed = true;
		}
		
		if(openFailed){
			activity.handler.sendEmptyMessage(-11);
		}
		else{
			try{
		        Bitmap bmp = BitmapFactory.decodeStream(httppic);
		        if(bmp != null){
			        Message msg = new Message();
			        msg.obj = bmp;
					msg.what = 10;
					activity.handler.sendMessage(msg);
		        }
		        else{
		        	activity.handler.sendEmptyMessage(-10);
		        }
			}
			catch(Exception e){
				activity.handler.sendEmptyMessage(-11);
			}
			catch(OutOfMemoryError ex){
				activity.handler.sendEmptyMessage(-11);
			}
			finally{
				// The stream is closed here on success, on failure and when decoding returns null.
				if(httppic != null){
					try{
						httppic.close();
					}
					catch(IOException e){
						e.printStackTrace();
					}
				}
			}
		}
	}

}
