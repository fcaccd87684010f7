/*
 * Shows one picture centred in a web view with its uploader, upload date and view, comment and
 * flower counts, and offers commenting, saving the picture and sending a flower. Every value comes
 * from the intent. The static counters are shared with PicCommentActivity, which writes comment
 * and flower counts on pause, and updateStats redraws them when that screen returns. Saved
 * pictures hide the action buttons, skip the network check and load from the local image directory
 * when the file exists there.
 */
package com.galtavik.family;

import com.galtavik.R;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomButtonsController;

import com.galtavik.BaseActivity;
import com.galtavik.common.AppConfig;
import com.galtavik.common.utils.ApiClient;
import com.galtavik.common.utils.FileUtils;
import com.galtavik.common.utils.StringUtils;
import com.galtavik.core.MyAppliction;

import java.io.File;
import java.lang.reflect.Field;

public class PicDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Static so PicCommentActivity can write to them. onCreate resets all three from the intent
	 * each time.
	 */
	public static int viewCount = 0;
	public static int flowerCount = 0;

	/**
	 * -1 means the intent carried no reply count, and updateStats then leaves out the comment
	 * part.
	 */
	public static int replyCount = 0;

	private WebView webView;
	private TextView titleView;

	String filePath = "";
	String itemId;
	String picTitle = "";
	String uname;
	String dateline;

	Handler handler = new PicDetailHandler(this);
	private boolean isCollect;
	boolean destroyed;

	@Override
	protected void onDestroy() {
		destroyed = true;
		super.onDestroy();
	}

	/**
	 * Saved pictures show no stats. The comment count appears only once replyCount is no longer
	 * -1, for example after a comment visit writes it.
	 */
	final void updateStats() {
		if (isCollect) {
			return;
		}

		TextView stats = (TextView) findViewById(R.id.stats_hint);
		if (-1 == replyCount) {
			stats.setText("浏览" + viewCount + "次  |  鲜花" + flowerCount);
		} else {
			stats.setText("浏览" + viewCount + "次  |  评论" + replyCount + "次  |  鲜花" + flowerCount);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 11 is the comment screen. Its onPause has already updated the static counts shown
		// here.
		if (requestCode == 11) {
			updateStats();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pic_btn_comment: {
			ApiClient apiClient = ApiClient.getInstance();
			if (!ApiClient.isNetworkAvailable(this)) {
				showNoNetworkExitDialog();
				break;
			}
			Intent i = new Intent(PicDetailActivity.this, PicCommentActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("title", picTitle);
			// The comment screen receives this picture's title and id, and closes itself if the id
			// is empty.
			bundle.putString("id", itemId);
			i.putExtras(bundle);
			startActivityForResult(i, 11);
		}
			break;
		case R.id.pic_btn_save: {
			ApiClient apiClient = ApiClient.getInstance();
			if (!ApiClient.isNetworkAvailable(this)) {
				// Unlike the other buttons, an offline save only shows a toast and leaves the
				// screen open.
				Toast.makeText(this, "请检查您的网络连接", Toast.LENGTH_SHORT).show();
				break;
			}
			showProgress("正在保存图片,请稍后...");

			// The save runs on its own new thread, not on the app executor used by the other
			// requests.
			new Thread(new SavePicTask(PicDetailActivity.this, filePath)).start();

		}
			break;
		case R.id.pic_btn_flower: {
			ApiClient apiClient = ApiClient.getInstance();
			if (!ApiClient.isNetworkAvailable(this)) {
				showNoNetworkExitDialog();
				break;
			}
			showProgress("发送数据中,请稍等...");
			MyAppliction.getInstance().execute(new PicDetailFlowerTask(PicDetailActivity.this, itemId));
		}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pic_detail);
		Bundle bundle = getIntent().getExtras();
		itemId = bundle.getString("id");
		isCollect = bundle.getBoolean("isCollect", false);
		picTitle = bundle.getString("title");
		filePath = bundle.getString("filepath");

		viewCount = bundle.getInt("viewnum");
		flowerCount = bundle.getInt("flowernum");
		// Missing view and flower counts default to 0 via getInt, while a missing reply count
		// becomes -1.
		replyCount = bundle.getInt("replynum", -1);

		uname = bundle.getString("uname");
		dateline = bundle.getString("dateline");

		// All extras are read first. Without an id the activity finishes before any view is bound.
		if (StringUtils.isEmpty(itemId)) {
			finish();
			return;
		}
		findViewById(R.id.back).setOnClickListener(new PicDetailBackListener(this));

		webView = (WebView) findViewById(R.id.pic_webcontent);
		// Starts the page at 100% scale.
		webView.setInitialScale(100);

		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);

		// Hide the built-in zoom buttons while keeping zoom support
		try {
			// Same reflection step as in LogDetailActivity: any failure is printed, and the
			// default zoom buttons then stay.
			Field field = WebView.class.getDeclaredField("mZoomButtonsController");
			field.setAccessible(true);
			ZoomButtonsController zoomController = new ZoomButtonsController(webView);
			zoomController.getZoomControls().setVisibility(View.GONE);
			try {
				field.set(webView, zoomController);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}

		webView.setWebViewClient(new PicDetailWebViewClient(this));

		titleView = (TextView) findViewById(R.id.pic_title);
		findViewById(R.id.pic_btn_comment).setOnClickListener(PicDetailActivity.this);

		((TextView) findViewById(R.id.uname)).setText(uname + " 上传于 " + dateline);

		findViewById(R.id.pic_btn_flower).setOnClickListener(PicDetailActivity.this);
		// Only unsaved pictures get the save button. Saved ones hide flower, comment and save.
		if (!isCollect) {
			findViewById(R.id.pic_btn_save).setVisibility(View.VISIBLE);
			findViewById(R.id.pic_btn_save).setOnClickListener(PicDetailActivity.this);
		} else {
			findViewById(R.id.pic_btn_flower).setVisibility(View.GONE);
			findViewById(R.id.pic_btn_comment).setVisibility(View.GONE);
			findViewById(R.id.pic_btn_save).setVisibility(View.GONE);
		}

		// Saved pictures skip the network check. Others return before stats or the image are shown
		// when offline.
		if (!isCollect) {
			ApiClient apiClient = ApiClient.getInstance();
			if (!ApiClient.isNetworkAvailable(this)) {
				showNoNetworkExitDialog();
				return;
			}
		}
		updateStats();

		String img = filePath;
		if (isCollect) {
			// For saved items, a local copy under AppConfig.imageDir named from the sanitized path
			// is used when it exists; otherwise the original path is loaded.
			File file = new File(AppConfig.imageDir + FileUtils.sanitizeFileName(img));
			if (file.exists()) {
				img = "file://" + file.getPath();
			}
		}
		// The image sits in a full-size table so it is centred both horizontally and vertically.
		String body = "<html>" + "\t\t<head>" + "\t\t<style type=\"text/css\"> <!--" + "\t\t   body{ margin:0; padding:0; }" + "\t\tdiv{ width:100%; height:100%; margin:0 auto; }"
				+ "\ttable{ height:100%; width:100%; text-align:center;} -->    </style> </head> <body>  " + "<body><div>    <table>         <tr>"
				+ "              <td>                   <img src='" + img + "'>                </td>"
				+ "             </tr>          </table>       </div>    </body></html>";

		webView.loadDataWithBaseURL("", body, "text/html", "UTF-8", "");
		titleView.setText(picTitle);
	}

}
