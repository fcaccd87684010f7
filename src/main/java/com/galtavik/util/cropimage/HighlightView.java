/*
 * Keeps the crop box in image coordinates and shows it through the image matrix captured at
 * construction. draw paints it on a canvas, and getHit turns a touch point into edge flags.
 * handleMotion, acting under the mode chosen by setMode, edits drawRect; update then recomputes
 * cropRect and invalidates the view.
 */
package com.galtavik.util.cropimage;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.galtavik.R;

/**
 * The crop box over the image: drawRect is the box in image pixels, cropRect the same box on
 * screen through matrix. The outside is dimmed and the edges carry resize handles.
 */
class HighlightView {

	// Touches this close to an edge (screen pixels) grab the edge.
	private static final float SLOP = 20F;
	// The box never gets narrower or lower than this (image pixels).
	private static final float MIN_SIZE = 16F;

	final View view;
	final RectF imageRect;
	RectF drawRect;
	Rect cropRect;
	final Matrix matrix;
	boolean autoZoom;
	ModifyMode mode = ModifyMode.None;

	private final Drawable widthHandle;
	private final Drawable heightHandle;
	private final Paint outsidePaint = new Paint();
	private final Paint outlinePaint = new Paint();

	HighlightView(View view, Matrix matrix, Rect imageRect, RectF drawRect) {
		this.view = view;
		// The matrix is copied, so later changes to the view's image matrix do not move this box.
		this.matrix = new Matrix(matrix);
		this.imageRect = new RectF(imageRect);
		// drawRect is kept by reference, not copied, so handleMotion edits the caller's RectF.
		this.drawRect = drawRect;
		widthHandle = view.getResources().getDrawable(R.drawable.camera_crop_width);
		heightHandle = view.getResources().getDrawable(R.drawable.camera_crop_height);
		outsidePaint.setARGB(125, 50, 50, 50);
		outlinePaint.setARGB(255, 255, 136, 0);
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setStrokeWidth(3F);
		outlinePaint.setAntiAlias(true);
		// cropRect must exist before draw or getHit runs, so it is mapped here.
		update();
	}

	/** Maps drawRect to the screen again and redraws. */
	void update() {
		RectF r = new RectF(drawRect);
		matrix.mapRect(r);
		cropRect = new Rect(Math.round(r.left), Math.round(r.top),
				Math.round(r.right), Math.round(r.bottom));
		view.invalidate();
	}

	void draw(Canvas canvas) {
		canvas.save();
		// Clipping out the box first lets one full-view fill dim only the area around it; restore
		// removes the clip before the outline is drawn.
		canvas.clipRect(cropRect, Region.Op.DIFFERENCE);
		canvas.drawRect(0, 0, view.getWidth(), view.getHeight(), outsidePaint);
		canvas.restore();
		canvas.drawRect(cropRect, outlinePaint);

		int x = cropRect.centerX();
		int y = cropRect.centerY();
		drawHandle(canvas, widthHandle, cropRect.left, y);
		drawHandle(canvas, widthHandle, cropRect.right, y);
		drawHandle(canvas, heightHandle, x, cropRect.top);
		drawHandle(canvas, heightHandle, x, cropRect.bottom);
	}

	private static void drawHandle(Canvas canvas, Drawable d, int x, int y) {
		int w = d.getIntrinsicWidth() / 2;
		int h = d.getIntrinsicHeight() / 2;
		d.setBounds(x - w, y - h, x + w, y + h);
		d.draw(canvas);
	}

	/**
	 * 1 when (x, y) misses the box, 32 inside it away from the edges, else the edges near it:
	 * 2 left, 4 right, 8 top, 16 bottom.
	 */
	int getHit(float x, float y) {
		Rect r = cropRect;
		// alongX and alongY widen the box by SLOP on each side, so an edge counts only near its
		// own span.
		boolean alongX = x > r.left - SLOP && x < r.right + SLOP;
		boolean alongY = y > r.top - SLOP && y < r.bottom + SLOP;
		int edge = 0;
		// Example: box (100, 100, 300, 300) and touch (110, 105) are near both left and top,
		// giving 2 | 8 = 10, so both edges move.
		if (alongY && Math.abs(x - r.left) < SLOP) {
			edge |= 2;
		}
		if (alongY && Math.abs(x - r.right) < SLOP) {
			edge |= 4;
		}
		if (alongX && Math.abs(y - r.top) < SLOP) {
			edge |= 8;
		}
		if (alongX && Math.abs(y - r.bottom) < SLOP) {
			edge |= 16;
		}
		if (edge != 0) {
			return edge;
		}
		return r.contains((int) x, (int) y) ? 32 : 1;
	}

	void setMode(ModifyMode mode) {
		this.mode = mode;
	}

	/**
	 * Applies a drag of (dx, dy) screen pixels: in Move mode to the whole box, in Grow mode to
	 * the edges in edge. The box stays inside the image.
	 */
	void handleMotion(int edge, float dx, float dy) {
		// mapRadius(1) gives the matrix scale, turning screen pixels into image pixels; at scale 2
		// a 10-pixel drag moves the box 5 image pixels.
		float scale = matrix.mapRadius(1F);
		dx /= scale;
		dy /= scale;
		RectF r = drawRect;
		if (mode == ModifyMode.Move) {
			// The move is clamped so the box cannot pass an image border; with left 10 and
			// imageRect.left 0, dx cannot go below -10.
			dx = Math.max(imageRect.left - r.left, Math.min(imageRect.right - r.right, dx));
			dy = Math.max(imageRect.top - r.top, Math.min(imageRect.bottom - r.bottom, dy));
			r.offset(dx, dy);
		} else if (mode == ModifyMode.Grow) {
			if ((edge & 2) != 0) {
				// Each dragged edge stays inside the image and at least MIN_SIZE from the opposite
				// edge; with right at 60 the left edge cannot pass 44.
				r.left = Math.max(imageRect.left, Math.min(r.right - MIN_SIZE, r.left + dx));
			}
			if ((edge & 4) != 0) {
				r.right = Math.min(imageRect.right, Math.max(r.left + MIN_SIZE, r.right + dx));
			}
			if ((edge & 8) != 0) {
				r.top = Math.max(imageRect.top, Math.min(r.bottom - MIN_SIZE, r.top + dy));
			}
			if ((edge & 16) != 0) {
				r.bottom = Math.min(imageRect.bottom, Math.max(r.top + MIN_SIZE, r.bottom + dy));
			}
		}
		update();
	}
}
