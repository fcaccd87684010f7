/*
 * Draws a single-series line chart into a new bitmap. The chart has a y axis whose gridlines are
 * labelled from values, an x axis with ticks and rotated labels at xValues, and one polyline with
 * filled point markers for yValues. render scales the layout fields in place, derives spacings
 * from the data, stores the arrays and calls drawChart, so calling render twice on one instance
 * scales the fields twice.
 */
package com.galtavik.common.controls;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;

public final class LineChart{
    public String title;
    public String[] labels;
    /**
     * values[i] labels gridline i, and values[1] is the unit yValue divides by.
     */
    public int[] values;
    public float[] yValues;
    public float[] xValues;
    public float originX = 40.0F;
    public float originY = 175.0F;
    public float xSpacing = 45.0F;
    public float ySpacing = 40.0F;
    public float width = 260.0F;
    public float height = 175.0F;
    private float scale = 1.0F;

    private float yValue(float value) {
        // Each ySpacing step up from originY is worth values[1] units. Example: ySpacing 40 and
        // values[1] 5 put a value of 12 at originY - 96.
        return this.originY - this.ySpacing * value / this.values[1];
    }

    private Bitmap drawChart() {
        // Canvas is 320 x 226 at scale 1 and grows with scale.
        Bitmap bitmap = Bitmap.createBitmap(Math.round(320.0F * this.scale), Math.round(226.0F * this.scale), Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint axisPaint = new Paint();
        axisPaint.setStyle(Style.STROKE);
        axisPaint.setAntiAlias(true);
        axisPaint.setColor(Color.GRAY);
        axisPaint.setTextSize(12.0F * this.scale);
        Paint gridPaint = new Paint();
        gridPaint.setStyle(Style.STROKE);
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(-1429418804);
        Paint valuePaint = new Paint();
        valuePaint.setStyle(Style.STROKE);
        valuePaint.setAntiAlias(true);
        valuePaint.setColor(-15395563);
        valuePaint.setTextSize(12.0F * this.scale);
        canvas.drawLine(this.originX, this.originY - this.height, this.originX, this.originY, axisPaint);
        canvas.drawText(String.valueOf(this.values[0]), this.originX - 22.0F * this.scale, this.originY - 0.0F * this.ySpacing + 5.0F * this.scale, valuePaint);

        // Limited by the full height, while render left a 20 * scale margin. Example: scale 1,
        // height 175, five values gives ySpacing 38.75, so gridlines are drawn for i = 1 to 4.
        for(int i = 1; i * this.ySpacing < this.height; ++i) {
            canvas.drawLine(this.originX, this.originY - i * this.ySpacing, this.originX + 300.0F * this.scale, this.originY - i * this.ySpacing, gridPaint);

            try {
                // Index errors from a short values array are swallowed, leaving that gridline
                // unlabelled.
                canvas.drawText(String.valueOf(this.values[i]), this.originX - 22.0F * this.scale, this.originY - i * this.ySpacing + 5.0F * this.scale, valuePaint);
            } catch (Exception e) {
            }
        }

        canvas.drawLine(this.originX, this.originY - this.height, this.originX - 3.0F * this.scale, this.originY - this.height + 6.0F * this.scale, axisPaint);
        canvas.drawLine(this.originX, this.originY - this.height, this.originX + 3.0F * this.scale, this.originY - this.height + 6.0F * this.scale, axisPaint);
        canvas.drawLine(this.originX, this.originY, this.originX + this.width, this.originY, axisPaint);
        Paint linePaint = new Paint();
        linePaint.setStyle(Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setColor(-2370927);
        Paint pointPaint = new Paint();
        pointPaint.setStyle(Style.STROKE);
        pointPaint.setAntiAlias(true);
        pointPaint.setColor(Color.GREEN);
        // FILL replaces the earlier STROKE, so markers are solid circles.
        pointPaint.setStyle(Style.FILL);

        for(int i = 0; i < this.xValues.length; ++i) {
            float xPos = this.xValues[i];
            canvas.drawLine(this.originX + this.xSpacing * xPos, this.originY, this.originX + this.xSpacing * xPos, this.originY - 5.0F * this.scale, axisPaint);
            try {
                // Rotates about the label's anchor so the text runs downward under the tick, then
                // restores with the same pivot.
                canvas.rotate(90.0F, this.originX + this.xSpacing * xPos - 5.0F * this.scale, this.originY + 10.0F * this.scale);
                canvas.drawText(this.labels[i], this.originX + this.xSpacing * xPos - 5.0F * this.scale, this.originY + 10.0F * this.scale, axisPaint);
                canvas.rotate(-90.0F, this.originX + this.xSpacing * xPos - 5.0F * this.scale, this.originY + 10.0F * this.scale);

                // Index 0 has no previous point, so it gets only a marker.
                if(i > 0) {
                    canvas.drawLine(this.originX + this.xSpacing * this.xValues[i - 1], this.yValue(this.yValues[i - 1]), this.originX + this.xSpacing * xPos, this.yValue(this.yValues[i]), linePaint);
                }

                canvas.drawCircle(this.originX + this.xSpacing * xPos, this.yValue(this.yValues[i]), 3.0F * this.scale, pointPaint);
            } catch (Exception e) {
            }
        }

        canvas.drawLine(this.originX + this.width, this.originY, this.originX + this.width - 6.0F * this.scale, this.originY - 3.0F * this.scale, axisPaint);
        canvas.drawLine(this.originX + this.width, this.originY, this.originX + this.width - 6.0F * this.scale, this.originY + 3.0F * this.scale, axisPaint);
        return bitmap;
    }

    public final Bitmap render(String[] labels, int[] values, float[] yValues, float[] xValues, String title, float scale) {
        this.scale = scale;
        this.originX *= this.scale;
        this.originY *= this.scale;
        this.xSpacing *= this.scale;
        this.ySpacing *= this.scale;
        this.width *= this.scale;
        this.height *= this.scale;
        if(values.length > 1) {
            // Example: scale 1, height 175, five values: (175 - 20) / 4 = 38.75 per gridline.
            this.ySpacing = (this.height - 20.0F * this.scale) / (values.length - 1);
        }

        if(labels.length > 1) {
            // Example: width 260 with xValues 1 to 12 gives 240 / 11, about 21.8 per unit; the
            // first point then sits 21.8 right of originX, not on it.
            this.xSpacing = (this.width - 20.0F * this.scale) / (xValues[xValues.length - 1] - xValues[0]);
        }

        this.labels = labels;
        this.values = values;
        this.yValues = yValues;
        this.xValues = xValues;
        this.title = title;
        return this.drawChart();
    }
}
