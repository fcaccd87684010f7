/*
 * Fetches one page of replies for the comment screen's item and reports to the activity's handler.
 * Message 1 carries the whole JSON object with its flower count in arg1. Message 2 carries the
 * server's message on a non-"0" status. -1 means the request itself failed.
 */
package com.galtavik.family;

import android.os.Message;

import com.galtavik.common.data.JsonMap;
import com.galtavik.common.utils.ApiClient;
import com.galtavik.common.utils.ApiStatus;
import com.galtavik.common.utils.JsonResult;

import java.util.HashMap;

final class LoadCommentsTask implements Runnable {

    final LogCommentActivity activity;

    final int pageNo;

    LoadCommentsTask(LogCommentActivity activity,
            int pageNo) {
        this.activity = activity;
        this.pageNo = pageNo;
    }

    public final void run() {
        HashMap params = new HashMap();
        params.put("blog_id", activity.itemId);
        params.put("page_no", String.valueOf(this.pageNo));
        // Up to 100 replies are requested per page; pageNo selects which page.
        params.put("page_size", "100");
        params.put("dev", "android");
        JsonResult result = new JsonResult();
        ApiStatus status = ApiClient.getInstance().requestJson(
                "Api_blogarticle_reply.php", params, result);
        if (ApiStatus.NORMAL == status) {
            Message message = new Message();
            JsonMap json = result.getObject();
            if ("0".equals(json.getString("status"))) {
                message.obj = json;
                message.what = 1;
                // "flowernum" is taken from the same response, so the handler can show the flower
                // total without a second request.
                message.arg1 = json.getInt("flowernum");
                activity.handler.sendMessage(message);
            } else {
                message.obj = json.getString("message");
                message.what = 2;
                activity.handler.sendMessage(message);
            }
        } else {
            activity.handler.sendEmptyMessage(-1);
        }
    }
}
