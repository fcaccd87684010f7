/*
 * Positions a bitmap in an ImageView through an explicit matrix. baseMatrix fits and centres it,
 * zoomMatrix adds the zoom and pan, and display composes the two before every setImageMatrix. fit
 * rebuilds the base for each layout and each new bitmap; zoomTo and panBy change only the zoom
 * part and report through onZoom and onScroll.
 */
package com.galtavik.util.cropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows a bitmap fitted into the view, with a zoom and pan on top of the fit. Subclasses follow
 * the changes through onZoom and onScroll.
 */
class ImageViewTouchBase extends ImageView {

	/** The bitmap shown (null until setBitmap). */
	final Holder bitmapHolder = new Holder();

	// baseMatrix fits the bitmap into the view; zoomMatrix holds the zoom and pan done since.
	private final Matrix baseMatrix = new Matrix();
	private final Matrix zoomMatrix = new Matrix();
	private final Matrix displayMatrix = new Matrix();
	private final float[] values = new float[9];

	static final class Holder {
		Bitmap bitmap;

		Bitmap getBitmap() {
			return bitmap;
		}
	}

	public ImageViewTouchBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The MATRIX scale type makes the view draw with the matrix set here instead of doing its
		// own fitting.
		setScaleType(ImageView.ScaleType.MATRIX);
	}

	/** Shows the bitmap fitted and centred, dropping any earlier zoom and pan. */
	void setBitmap(Bitmap bitmap) {
		bitmapHolder.bitmap = bitmap;
		setImageBitmap(bitmap);
		zoomMatrix.reset();
		fit();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Layout may change the view's size, so the fit is computed again; the zoom and pan are
		// kept.
		fit();
	}

	protected void onZoom(float scale, float centerX, float centerY) {
	}

	protected void onScroll(float dx, float dy) {
	}

	/** The zoom on top of the fit; 1 means fitted. */
	float getScale() {
		zoomMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	void zoomTo(float scale, float centerX, float centerY) {
		// Dividing by the current zoom turns the absolute target into a relative step: going from
		// 2 to 3 scales by 1.5 about the centre point.
		float delta = scale / getScale();
		zoomMatrix.postScale(delta, delta, centerX, centerY);
		setImageMatrix(display());
		onZoom(scale, centerX, centerY);
		center();
	}

	void panBy(float dx, float dy) {
		zoomMatrix.postTranslate(dx, dy);
		setImageMatrix(display());
		onScroll(dx, dy);
	}

	/**
	 * Pans so that an image smaller than the view is centred on that axis and a larger one leaves
	 * no empty border.
	 */
	void center() {
		Bitmap bitmap = bitmapHolder.bitmap;
		if (bitmap == null) {
			return;
		}
		RectF r = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		display().mapRect(r);
		panBy(offset(r.left, r.right, getWidth()), offset(r.top, r.bottom, getHeight()));
	}

	private static float offset(float start, float end, int size) {
		// Example on a 400-wide view: an image 200 wide starting at 50 gets (400 - 200) / 2 - 50 =
		// 50; one 600 wide starting at 20 gets -20 to close the gap.
		if (end - start < size) {
			return (size - (end - start)) / 2 - start;
		} else if (start > 0) {
			return -start;
		} else if (end < size) {
			return size - end;
		}
		return 0;
	}

	private void fit() {
		Bitmap bitmap = bitmapHolder.bitmap;
		baseMatrix.reset();
		// With no bitmap, or before the first layout (width or height 0), the base stays the
		// identity.
		if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
			float scale = Math.min((float) getWidth() / bitmap.getWidth(),
					(float) getHeight() / bitmap.getHeight());
			baseMatrix.postScale(scale, scale);
			baseMatrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2,
					(getHeight() - bitmap.getHeight() * scale) / 2);
		}
		setImageMatrix(display());
	}

	private Matrix display() {
		displayMatrix.set(baseMatrix);
		// postConcat applies the zoom after the fit, so zoom and pan act in view pixels.
		displayMatrix.postConcat(zoomMatrix);
		return displayMatrix;
	}
}
