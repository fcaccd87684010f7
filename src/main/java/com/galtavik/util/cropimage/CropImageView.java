/*
 * Draws one or more crop highlights over a zoomable bitmap and lets the user drag or resize them
 * by touch. Every layout, zoom and scroll pass brings each highlight's matrix back in line with
 * the image matrix, so the boxes stay over the same part of the image. On release, the active
 * highlight is zoomed into view and the image is panned to keep its crop rectangle inside the
 * view. The view must be hosted by CropImage, whose saving flag turns off touch handling.
 */
package com.galtavik.util.cropimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;

public class CropImageView extends ImageViewTouchBase {
    
	/**
	 * Drawn in list order after the image; in onTouchEvent the first one hit becomes active.
	 */
	ArrayList<HighlightView> highlights = new ArrayList<HighlightView>();
	HighlightView activeHighlight = null;
	/**
	 * Edge code that getHit returns on touch down, passed to handleMotion on each move.
	 */
	int motionMode;
	/**
	 * Last touch position; each move is applied as a delta from it.
	 */
	float lastX;
	float lastY;

	public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0 ; i < highlights.size(); i++) {
            highlights.get(i).draw(canvas);
        }
    }

    public final void addHighlight(HighlightView hv) {
        highlights.add(hv);
        invalidate();
    }
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    	super.onLayout(changed, left, top, right, bottom);
        // Highlights are updated only once a bitmap is present, and those with autoZoom are also
        // zoomed to.
        if (bitmapHolder.getBitmap() != null) {
            for (HighlightView hv : highlights) {
                hv.matrix.set(getImageMatrix());
                hv.update();
                if (hv.autoZoom) {
                	zoomToHighlight(hv);
                }
            }
        }
    }
    
    @Override
    protected final void onZoom(float scale, float centerX, float centerY) {
    	super.onZoom(scale, centerX, centerY);
        for (HighlightView hv : highlights) {
            // Zooming changes the scale, so the matrix is copied again rather than translated.
            hv.matrix.set(getImageMatrix());
            hv.update();
        }
    }

    @Override
    protected final void onScroll(float dx, float dy) {
        super.onScroll(dx, dy);
        for (int i = 0 ; i < highlights.size(); i++) {
            HighlightView hv = highlights.get(i);
            // A scroll only shifts the image, so each highlight matrix moves by the same dx and
            // dy.
            hv.matrix.postTranslate(dx, dy);
            hv.update();
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This cast throws if the view is not inside a CropImage.
        CropImage cropImage = (CropImage) getContext();
        
        // Returning false while saving leaves the event unhandled.
        if (cropImage.saving) {
            return false;
        }

        switch (event.getAction()) {
          case MotionEvent.ACTION_DOWN:
            // Only the first highlight whose getHit result is not 1 becomes active; the inner
            // break ends the loop.
            for (int j = 0; j < highlights.size(); j++) {
            	HighlightView h = highlights.get(j);
            	int edge = h.getHit(event.getX(), event.getY());
            	// 1 表示未命中
            	if (edge != 1) {
            		motionMode = edge;
            		activeHighlight = h;
            		lastX = event.getX();
                    lastY = event.getY();
                    // 32 表示命中区域内部，拖动整个选框
                    activeHighlight.setMode((edge == 32)
                            ? ModifyMode.Move
                            : ModifyMode.Grow);
                    break;
            	}
            }
            break;
          case MotionEvent.ACTION_UP:
              if (activeHighlight != null) {
            	  // Zooming to fit happens on release, not during the drag.
            	  zoomToHighlight(activeHighlight);
            	  activeHighlight.setMode(ModifyMode.None);
              }
              activeHighlight = null;
            break;
          case MotionEvent.ACTION_MOVE:
              if (activeHighlight != null) {
                  // Deltas run from the previous event, so lastX 100 and a new x of 104 give a
                  // move of 4.
                  activeHighlight.handleMotion(motionMode, event.getX() - lastX,
                          event.getY() - lastY);
                  lastX = event.getX();
                  lastY = event.getY();
                  keepInside(activeHighlight);
              }
              break;
        }
        
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                center();
                break;
            case MotionEvent.ACTION_MOVE:
            	// During a move, the image is recentred only at scale 1.
            	if (getScale() == 1F) {
            		center();
            	}
            	break;
		}
        
        // Events are consumed even when no highlight was hit.
        return true;
    }
    
     
    private void zoomToHighlight(HighlightView hv) {
        Rect cropRect = hv.cropRect;
        
        float width = cropRect.width();
        float height = cropRect.height();
        
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        
        // Zooms so the crop fills 60% of the tighter view side, never going below 1. A 300 by 200
        // crop in a 1000 by 800 view at scale 1 gives min(2.0, 2.4) = 2.0.
        float zoomRatio = Math.max(1F, Math.min(viewWidth / width * 0.6F, viewHeight/ height * 0.6F) * getScale());
        float oldZoom = getScale();

        
        // Zooms only when the target differs from the current scale by more than 10% of the
        // target: 2.0 from 1.0 gives 0.5 and zooms, while 1.05 from 1.0 gives about 0.048 and does
        // not.
        if (Math.abs(zoomRatio - oldZoom) / zoomRatio > .1) {
            float[] coordinates = new float[] { hv.drawRect.centerX(),
                    hv.drawRect.centerY() };
            // The highlight centre is mapped from image to view coordinates and becomes the zoom
            // focus.
            getImageMatrix().mapPoints(coordinates);
            zoomTo(zoomRatio, coordinates[0], coordinates[1]);
        }
        
        keepInside(hv);
    }

    private void keepInside(HighlightView hv) {
        Rect r = hv.cropRect;

        // Positive when the crop sticks out on the left; r.left -20 with getLeft 0 gives 20.
        int panDeltaX1 = Math.max(0, getLeft() - r.left);
        // Negative when the crop passes the right edge; getRight 1000 with r.right 1030 gives -30.
        int panDeltaX2 = Math.min(0, getRight() - r.right);

        int panDeltaY1 = Math.max(0, getTop() - r.top);
        int panDeltaY2 = Math.min(0, getBottom() - r.bottom);

        // When both sides overflow, the left or top correction is used.
        int panDeltaX = panDeltaX1 != 0 ? panDeltaX1 : panDeltaX2;
        int panDeltaY = panDeltaY1 != 0 ? panDeltaY1 : panDeltaY2;
        
        if (panDeltaX != 0 || panDeltaY != 0) {
            panBy(panDeltaX, panDeltaY);
        }
    }
}
