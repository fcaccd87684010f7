/*
 * Base activity for the app's screens. It hides the title bar, reports pause and resume to
 * MobclickAgent analytics, and provides helpers for toasts, a reused progress dialog, message and
 * no-network dialogs, and bottom tab styling. onResume also shows an update prompt when
 * AppConfig.updatePending is set, reading the link and text from the version_info preferences. The
 * progress dialog is created lazily and then reused. cancelledByKey is reset each time the dialog
 * is shown and set by DialogKeyListener on Back, so other code can read it after the dialog
 * closes.
 */
package com.galtavik;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galtavik.common.AppConfig;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends Activity {
	private AlertDialog loadingDialog;
	/**
	 * True when Back was pressed while the progress dialog was showing; showProgress resets it to
	 * false.
	 */
	public boolean cancelledByKey = false;

	/**
	 * Selected style uses the selected drawable with white text; styleTabNormal and resetTabStyles
	 * use the normal drawable with text colour 0xffe95082.
	 */
	public static void styleTabSelected(TextView tab) {
		tab.setBackgroundResource(R.drawable.tab_bottom_selected);
		tab.setTextColor(0xffffffff);
	}

	public static void styleTabNormal(TextView tab) {
		tab.setBackgroundResource(R.drawable.tab_bottom_normal);
		tab.setTextColor(0xffe95082);
	}

	/**
	 * Requires the layout to contain backB and homeB views, so it must run after setContentView,
	 * because findViewById returns null otherwise.
	 */
	protected void bindButtons() {
		findViewById(R.id.backB).setOnClickListener(
				new FinishClickListener(this));
		findViewById(R.id.homeB).setOnClickListener(
				new MenuNavClickListener(this));
	}

	public final void showToast(String value) {
		Toast.makeText(this, value, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Casts every child of CL_TABS to TextView, so any other child type throws ClassCastException.
	 */
	public final void resetTabStyles() {
		LinearLayout tabs = (LinearLayout) findViewById(R.id.CL_TABS);
		int count = tabs.getChildCount();
		for (int i = 0; i < count; ++i) {
			TextView tab = (TextView) tabs.getChildAt(i);
			tab.setBackgroundResource(R.drawable.tab_bottom_normal);
			tab.setTextColor(0xffe95082);
		}
	}

	/**
	 * A null value falls back to a default sending-in-progress message. BadTokenException, thrown
	 * when the window is no longer valid, is swallowed so a call after the activity is gone does
	 * not crash.
	 */
	public final void showProgress(String value) {
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setOnKeyListener(new DialogKeyListener(this));
		}

		cancelledByKey = false;
		loadingDialog.setMessage((value == null) ? "发送中,请稍等..." : value);
		try {
			loadingDialog.show();
		} catch (WindowManager.BadTokenException ex) {
		}
	}

	/**
	 * Does nothing if showProgress never ran; dismiss errors from a window that is gone are
	 * swallowed.
	 */
	public final void hideProgress() {
		if (loadingDialog != null) {
			try {
				loadingDialog.dismiss();
			} catch (WindowManager.BadTokenException ex) {
			}
		}
	}

	/**
	 * Any exception from building or showing the dialog is logged rather than thrown.
	 */
	public final void showMessage(String message) {
		try {
			new AlertDialog.Builder(BaseActivity.this).setMessage(message)
					.setPositiveButton("知道了", new AcknowledgeClickListener(this))
					.show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Not cancelable, so the user must choose. OK opens wireless settings, and cancel only
	 * dismisses the dialog while the activity stays open.
	 */
	public final void showNoNetworkDialog() {
		try {
			new AlertDialog.Builder(BaseActivity.this).setMessage("当前无网络，请检查网络状态！")
					.setPositiveButton("确定", new NetworkSettingsOkListener(this))
					.setNegativeButton("取消", new CancelClickListener(this))
					.setCancelable(false).show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Same text as showNoNetworkDialog, but cancel finishes this activity through
	 * ExitClickListener.
	 */
	public final void showNoNetworkExitDialog() {
		try {
			new AlertDialog.Builder(BaseActivity.this).setMessage("当前无网络，请检查网络状态！")
					.setPositiveButton("确定", new NetworkSettingsClickListener(this))
					.setNegativeButton("取消", new ExitClickListener(this))
					.setCancelable(false).show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView; subclasses here call
		// super.onCreate first and set their layout afterwards.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);

		// updatePending is cleared after one check, so the update prompt appears at most once
		// per setting. An empty or invalid soft_url shows no prompt.
		if (AppConfig.updatePending) {
			SharedPreferences versionInfo = getSharedPreferences(
					"version_info", MODE_PRIVATE);
			String url = versionInfo.getString("soft_url", "");
			String desc = versionInfo.getString("soft_desc", "");
			// soft_name falls back to the app title and becomes the title handed to the update
			// service.
			String softName = versionInfo.getString("soft_name",
					getString(R.string.app_title));

			if (URLUtil.isValidUrl(url)) {
				AlertDialog.Builder dlg = new AlertDialog.Builder(this);
				dlg.setPositiveButton("更新", new UpdateClickListener(this,
						softName, url));
				dlg.setNegativeButton("取消", new DismissClickListener(this));
				dlg.setMessage(desc).setTitle("有新版本，是否更新？");
				dlg.create().show();
			}

			AppConfig.updatePending = false;
		}

		super.onResume();
	}
}
