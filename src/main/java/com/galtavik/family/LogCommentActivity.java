/*
 * Shows the comments on one log entry and lets the user post a comment or send a flower to it.
 * onCreate takes the entry id from the intent, wires four buttons to onClick and queues the first
 * page load on the app executor. Each request sets posting to true before it is queued, and
 * results come back through the handler field and the package-private methods and fields. In
 * onPause the list size and flowerCount are copied into LogDetailActivity's static counters, which
 * the detail screen reads once this activity returns.
 */
package com.galtavik.family;

import com.galtavik.R;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.galtavik.BaseActivity;
import com.galtavik.common.data.JsonMap;
import com.galtavik.common.utils.ApiClient;
import com.galtavik.common.utils.StringUtils;
import com.galtavik.core.MyAppliction;

import java.util.ArrayList;

public class LogCommentActivity extends BaseActivity implements View.OnClickListener {

	private String title;
	WebView webView;

	/**
	 * Escapes markup characters. String.valueOf turns a null value into the text "null", so a
	 * missing field shows as that word instead of throwing.
	 */
	private static String htmlText(String text) {
		return TextUtils.htmlEncode(String.valueOf(text));
	}

	// Renders the comment list as an HTML table in the web view
	void displayComments(ArrayList list) {
		StringBuffer buffer = new StringBuffer();
		// The style block is rebuilt on every render. td1 is the avatar column at 3% width and td2
		// the text column at 97%.
		buffer.append("<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><style><!--.quote {padding: 10px;border: 1px solid #EBE6C9;background: #FCF9E6 none repeat scroll 0 0;font-size: 12px;margin-bottom: 3px;}.quote .q {color: #4e4e4e;}.face {margin: 0 1px;}.author {color: #e95082;font-size: 12px;padding-top: 10px;}.td1 {padding-left: 15px;padding-top: 12px;padding-bottom: 12px;border-bottom: 1px solid #BEBEBE;text-align: left;vertical-align: top;width: 3%;}")
				.append(".td2 {margin-left: 0;padding-left: 8px;padding-right: 15px;padding-bottom: 12px;padding-top: 12px;border-bottom: 1px solid #BEBEBE;width: 97%;text-align: left;vertical-align: text-top}--!></style></head><body><table cellspacing=\"0px\" width=\"100%\">");
		// The raw list is cast per element, so an entry that is not a JsonMap throws
		// ClassCastException here.
		for (JsonMap comment : (ArrayList<JsonMap>) list) {
			// Avatar, name and date are escaped. If the avatar fails to load, onerror clears
			// itself before swapping in a default picture, so a failing default cannot trigger it
			// again.
			buffer.append("<tr><td class=\"td1\"><img src=\"").append(htmlText(comment.getString("avatar")))
					.append("\" onerror=\"this.onerror=null;this.src='http://avatars.example/images/noavatar_small.gif'\" /></td><td class=\"td2\">")
					.append(comment.getString("message")).append("<br /><span class=\"author\">").append(htmlText(comment.getString("uname")))
					.append("&nbsp;于&nbsp;").append(htmlText(comment.getString("dateline"))).append("</span></td></tr>");
		}
		buffer.append("</table></body></html>");
		// The whole page is rebuilt from the list and replaces what was shown, so the list passed
		// in must be complete.
		webView.loadDataWithBaseURL("", buffer.toString(), "text/html", "UTF-8", "");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_save:
			// Only shows the input panel. Clearing and hiding it happen in the btn_resend case.
			findViewById(R.id.log_comment_input_rl).setVisibility(View.VISIBLE);
			break;
		case R.id.btn_resend:
			((EditText) findViewById(R.id.log_comment_content_edt)).getText().clear();
			findViewById(R.id.log_comment_input_rl).setVisibility(View.GONE);
			break;
		case R.id.commit:{
			
			ApiClient apiClient = ApiClient.getInstance();
			// When offline, the exit dialog is shown and nothing is sent.
			if (!ApiClient.isNetworkAvailable(this)) {
				showNoNetworkExitDialog();
				break;
			}
			
		    // The text is trimmed, so input made only of spaces counts as empty and gets a toast
		    // instead of a request.
		    String content = ((EditText) findViewById(R.id.log_comment_content_edt)).getText().toString().trim();
			if (StringUtils.isEmpty(content)) {
				showToast("请输入评论内容");
				break;
			}
			showProgress("发表评论...");
			// posting is set before the task is queued, so the flag is already true when a reply
			// can arrive.
			posting = true;
			MyAppliction.getInstance().execute(new PostReplyTask(LogCommentActivity.this, content));
		}
			break;
		case R.id.resend_button:{
			  posting = true;
			  showProgress("发送数据中,请稍等...");
			  // Sends a flower for itemId, following the same posting-flag and progress pattern as
			  // commit.
			  MyAppliction.getInstance().execute(new CommentFlowerTask(LogCommentActivity.this,itemId));
		}
			break;
		default:
			break;
		}
	}

	
	/**
	 * Private and only read in onCreate, so the first page number always comes from this initial
	 * 0.
	 */
	private int loadCount = 0;
	String itemId;
	/**
	 * Raw list of JsonMap entries. It stays null until a load assigns it, and onPause skips the
	 * comment count while it is null.
	 */
	ArrayList comments;
	boolean posting;
	int flowerCount = 0;

	boolean firstLoad = true;

	Handler handler = new CommentHandler(this);

	// Run by CommentHandler after every accepted message; later replies are dropped until the next request.
	void onRequestFinished() {
		posting = false;
	}

	// Run after each page load, so later loads (after a post) scroll to the newest comment.
	void endFirstLoad() {
		firstLoad = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment);
		Bundle bundle = getIntent().getExtras();
		// Without an id nothing can be loaded, so the activity closes. The return keeps the rest
		// of onCreate from touching views or starting a load.
		if (bundle == null || StringUtils.isEmpty(bundle.getString("id"))) {
			finish();
			return;
		}
		itemId = bundle.getString("id");
		title = bundle.getString("title");
		((TextView) findViewById(R.id.activity_title)).setText(title);

		bindButtons();

		webView = (WebView) findViewById(R.id.webcontent);
		webView.setWebViewClient(new CommentWebViewClient(LogCommentActivity.this));
		findViewById(R.id.btn_save).setOnClickListener(this);
		findViewById(R.id.btn_resend).setOnClickListener(this);
		findViewById(R.id.commit).setOnClickListener(this);
		findViewById(R.id.resend_button).setOnClickListener(this);
		// With loadCount at 0 the page is 1, so the loading dialog is shown.
		int page = loadCount + 1;
		if (page == 1) {
			showProgress("加载中,请稍等...");
		}
		posting = true;
		MyAppliction.getInstance().execute(new LoadCommentsTask(LogCommentActivity.this, page));
	}

	@Override
	protected void onPause() {
		if (comments != null) {
			// Publishes the list size minus flowers as the comment count; for example, 12 entries
			// with 3 flowers gives 9. The finishing activity's onPause runs before the detail
			// screen's onActivityResult reads this value.
			LogDetailActivity.commentCount = comments.size() - flowerCount;
		}
		// Written only when nonzero, so a visit that counted no flowers leaves the detail screen's
		// own value alone.
		if (flowerCount != 0) {
			LogDetailActivity.flowerCount = flowerCount;
		}
		super.onPause();
	}
}
