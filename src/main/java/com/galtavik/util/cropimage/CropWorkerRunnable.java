/*
 * Runs twice: the first call, on the worker thread, runs job and posts itself to handler; the
 * second, on the handler's thread, finds done set and only dismisses the dialog.
 */
package com.galtavik.util.cropimage;

import android.app.ProgressDialog;
import android.os.Handler;

/**
 * Runs the job on the worker thread, then runs again through handler on the UI thread to close
 * the progress dialog.
 */
final class CropWorkerRunnable implements Runnable {
	final CropImage activity;
	final Runnable job;
	final ProgressDialog dialog;
	final Handler handler;
	private boolean done;

	CropWorkerRunnable(CropImage cropImage, CropResultCallback callback,
			ProgressDialog progressDialog, Handler uiHandler) {
		activity = cropImage;
		job = callback;
		dialog = progressDialog;
		handler = uiHandler;
	}

	@Override
	public final void run() {
		if (done) {
			dialog.dismiss();
			return;
		}
		done = true;
		try {
			job.run();
		} finally {
			// Posting from finally closes the dialog even when job throws.
			handler.post(this);
		}
	}
}
