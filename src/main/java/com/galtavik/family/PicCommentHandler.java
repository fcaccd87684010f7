/*
 * Main-thread handler for the picture comment screen that turns worker messages into UI changes.
 * Network failures show a toast, and a loaded reply list replaces the comments and the flower
 * count. A successful comment or flower is added locally as a new entry, without reloading the
 * list. It reads and writes the activity's comments list and flowerCount, and after each message
 * that passes the guard it calls onRequestFinished and then hideProgress.
 */
package com.galtavik.family;

import com.galtavik.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galtavik.common.AppConfig;
import com.galtavik.common.data.JsonMap;
import com.galtavik.common.utils.FileUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

@SuppressLint("HandlerLeak")
final class PicCommentHandler extends Handler {

	final PicCommentActivity activity;
	
	PicCommentHandler(PicCommentActivity activity){
		this.activity = activity;
	}
	
    @Override
    final public void handleMessage(Message msg) {
    	// Results are dropped once the activity is destroyed or no longer posting; onRequestFinished
    	// and hideProgress are then skipped too.
    	if(activity.destroyed || !activity.posting) return;		// 已销毁

    	switch (msg.what) {
	        case -1:
	        	activity.showToast("网络连接失败");
	        	break;
	        case -2:
	        	activity.showToast("网络连接失败");
	        	break;
	        case -5:	// 赠送鲜花请求出错
	        	activity.showToast("网络连接失败");
	        	break;
	        case 1:	// 请求成功
	        	JsonMap obj = (JsonMap)msg.obj;
	        	// The count arrives in arg1 and is shown at once in the tv_offset label.
	        	activity.flowerCount = msg.arg1;
	        	((TextView)activity.findViewById(R.id.tv_offset)).setText(activity.flowerCount + "朵");
	        	activity.comments = (ArrayList<JsonMap>)obj.get("list");
	        	// A response with no list gives an empty list, so showComments always receives a
	        	// list.
	        	if(activity.comments == null) activity.comments = new ArrayList<JsonMap>();
	        	activity.showComments(activity.comments);
	        	
	        	break;
	        case 2:	// 请求失败
	        	activity.showToast(msg.obj.toString());
	        	break;
        	case 3:	// 评论提交成功
        		MobclickAgent.onEvent(activity, "40");
        		// 更新界面
				String body = ((EditText)activity.findViewById(R.id.pic_comment_content)).getText().toString().trim();
				
            	Calendar c = Calendar.getInstance();
            	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            	
            	if(activity.comments == null) activity.comments = new ArrayList<JsonMap>();
            	SharedPreferences pro = activity.getSharedPreferences("presonal_property", Context.MODE_PRIVATE);
            	String headimg = AppConfig.imageDir + FileUtils.sanitizeFileName(pro.getString("avatar", pro.getString("baby_avatar", "")));
            	File file = new File(headimg);
            	if(!file.exists()) headimg = pro.getString("avatar", pro.getString("baby_avatar", ""));
            	else headimg = "file://" + headimg;
				JsonMap comt = new JsonMap();
				comt.put("avatar", headimg);
				comt.put("uname", activity.getSharedPreferences("app_account", Context.MODE_PRIVATE).getString("username", ""));
				comt.put("message", body);
				comt.put("dateline", sdf.format(c.getTime()));
				
				// The new entry goes to the end of the list and the whole list is redrawn.
				activity.comments.add(comt);
				activity.showComments(activity.comments);
				
				((EditText)activity.findViewById(R.id.pic_comment_content)).getText().clear();
				activity.findViewById(R.id.pic_comment_resend_layout).setVisibility(View.GONE);
        		
        		activity.showToast(msg.obj.toString());
        		break;
        	case 4:	// 评论失败
        		activity.showToast(msg.obj.toString());
        		break;
        	case 5:	// 鲜花提交成功
        		MobclickAgent.onEvent(activity, "40");
        		 
            	SharedPreferences pro1 = activity.getSharedPreferences("presonal_property", Context.MODE_PRIVATE);
            	// Same avatar lookup as for a posted comment.
            	String headimg1 = AppConfig.imageDir + FileUtils.sanitizeFileName(pro1.getString("avatar", pro1.getString("baby_avatar", "")));
            	File file1 = new File(headimg1);
            	if(!file1.exists()) headimg1 = pro1.getString("avatar", pro1.getString("baby_avatar", ""));
            	else headimg1 = "file://" + headimg1;
        		
        		// 更新界面
            	JsonMap comt1 = new JsonMap();
            	comt1.put("avatar", headimg1);
            	comt1.put("uname", activity.getSharedPreferences("app_account", Context.MODE_PRIVATE).getString("username", ""));
            	// The flower entry's message is HTML that embeds a GIF from the app's assets.
            	comt1.put("message","给您献上一朵鲜<img src=\"file:///android_asset/xianhua.gif\" height='20'>花！");
            	SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
            	comt1.put("dateline", sdf1.format(Calendar.getInstance().getTime()));
				
            	if(activity.comments == null) activity.comments = new ArrayList<JsonMap>();
            	activity.comments.add(comt1);
            	
            	activity.showComments(activity.comments);
        		activity.findViewById(R.id.pic_comment_resend_layout).setVisibility(View.GONE);
        		
            	// The count goes up locally instead of being reloaded, which keeps the label in
            	// step with the appended entry.
            	activity.flowerCount++;
            	((TextView)activity.findViewById(R.id.tv_offset)).setText(activity.flowerCount + "朵");
            	
        		activity.showToast(msg.obj.toString());
        		break;
        	case 6:	// 鲜花提交失败
        		activity.showToast(msg.obj.toString());
        		break;
        }
        
    	// Runs for every code, including ones no case matches, whenever the guard at the top lets
    	// the message through.
    	activity.onRequestFinished();
    	activity.hideProgress();
    } 
}
