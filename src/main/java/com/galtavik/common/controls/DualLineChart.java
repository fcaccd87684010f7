/*
 * Draws a two-series line chart into a new bitmap. The chart has a y axis whose gridlines are
 * labelled from values, and an x axis with ticks and rotated labels at xValues. Two polylines with
 * filled point markers show yValues1 and yValues2, and a two-entry legend sits at the top. render
 * scales the layout fields, derives spacings from the data, stores the arrays in the public fields
 * and calls drawChart, which reads them. Because render multiplies the fields in place, calling it
 * twice on one instance scales them twice.
 */
package com.galtavik.common.controls;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;

public final class DualLineChart{
    public String title;
    public String[] labels;
    /**
     * values[0] labels the x-axis row and values[i] labels gridline i; values[1] is also the unit
     * in yValue. With fewer than two entries, yValue throws inside the caught block, so no lines
     * or points are drawn.
     */
    public int[] values;
    public float[] yValues1;	//表示体重的权重值  
    public float[] yValues2;	//表示身高的权重值
    /**
     * X positions in data units, each multiplied by xSpacing and offset by originX; labels,
     * yValues1 and yValues2 are indexed in step with it.
     */
    public float[] xValues;
    public float originX = 40.0F;
    /**
     * Pixel row of the x axis at scale 1; canvas y grows downward, so the chart is drawn upward
     * from here.
     */
    public float originY = 215.0F;
    public float xSpacing = 45.0F;
    public float ySpacing = 38.0F;
    public float width = 250.0F;
    public float height = 200.0F;
    private float scale = 1.0F;

    private float yValue(float value) {
        // Each ySpacing step up from originY is worth values[1] units. Example: ySpacing 30 and
        // values[1] 10 put a value of 25 at originY - 75. Points line up with labelled gridlines
        // only when values[i] equals i * values[1].
        return this.originY - this.ySpacing * value / this.values[1];
    }

    private Bitmap drawChart() {
        // Canvas is 320 x 266 at scale 1 and grows with scale.
        Bitmap bitmap = Bitmap.createBitmap(Math.round(320.0F * this.scale), Math.round(266.0F * this.scale), Config.ARGB_8888);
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

        // Stops below height minus 50 * scale, the margin render used when deriving ySpacing.
        // Example: scale 1, height 200, five values gives ySpacing 37.5, so gridlines are drawn
        // for i = 1 to 3.
        for(int i = 1; i * this.ySpacing < this.height - 50.0F * this.scale; ++i) {
            canvas.drawLine(this.originX, this.originY - i * this.ySpacing, this.originX + 300.0F * this.scale, this.originY - i * this.ySpacing, gridPaint);

            // The catch swallows index errors when values has fewer entries than gridlines,
            // leaving those lines unlabelled.
            try {
                canvas.drawText(String.valueOf(this.values[i]), this.originX - 22.0F * this.scale, this.originY - i * this.ySpacing + 5.0F * this.scale, valuePaint);
            } catch (Exception e) {
            }
        }

        // These two short lines form the arrowhead at the top of the y axis.
        canvas.drawLine(this.originX, this.originY - this.height, this.originX - 3.0F * this.scale, this.originY - this.height + 6.0F * this.scale, axisPaint);
        canvas.drawLine(this.originX, this.originY - this.height, this.originX + 3.0F * this.scale, this.originY - this.height + 6.0F * this.scale, axisPaint);
        canvas.drawLine(this.originX, this.originY, this.originX + this.width, this.originY, axisPaint);
        // weightPaint draws yValues1 and heightPaint draws yValues2. The legend swatches below
        // reuse these colours, so they must change together.
        Paint weightPaint = new Paint();
        weightPaint.setStyle(Style.STROKE);
        weightPaint.setAntiAlias(true);
        weightPaint.setColor(Color.RED);
        Paint heightPaint = new Paint();
        heightPaint.setStyle(Style.STROKE);
        heightPaint.setAntiAlias(true);
        heightPaint.setColor(Color.BLUE);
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
                // Rotates 90 degrees about the label's anchor so the text runs downward under the
                // tick, then rotates back about the same pivot.
                canvas.rotate(90.0F, this.originX + this.xSpacing * xPos - 5.0F * this.scale, this.originY + 10.0F * this.scale);
                canvas.drawText(this.labels[i], this.originX + this.xSpacing * xPos - 5.0F * this.scale, this.originY + 10.0F * this.scale, axisPaint);
                canvas.rotate(-90.0F, this.originX + this.xSpacing * xPos - 5.0F * this.scale, this.originY + 10.0F * this.scale);

                // A segment needs the previous point, so index 0 gets only its markers.
                if(i > 0) {
                    canvas.drawLine(this.originX + this.xSpacing * this.xValues[i - 1], this.yValue(this.yValues1[i - 1]), this.originX + this.xSpacing * xPos, this.yValue(this.yValues1[i]), weightPaint);
                }

                canvas.drawCircle(this.originX + this.xSpacing * xPos, this.yValue(this.yValues1[i]), 3.0F * this.scale, pointPaint);
                if(i > 0) {
                    canvas.drawLine(this.originX + this.xSpacing * this.xValues[i - 1], this.yValue(this.yValues2[i - 1]), this.originX + this.xSpacing * xPos, this.yValue(this.yValues2[i]), heightPaint);
                }

                canvas.drawCircle(this.originX + this.xSpacing * xPos, this.yValue(this.yValues2[i]), 3.0F * this.scale, pointPaint);
            } catch (Exception e) {
            }
        }

        // Arrowhead at the right end of the x axis.
        canvas.drawLine(this.originX + this.width, this.originY, this.originX + this.width - 6.0F * this.scale, this.originY - 3.0F * this.scale, axisPaint);
        canvas.drawLine(this.originX + this.width, this.originY, this.originX + this.width - 6.0F * this.scale, this.originY + 3.0F * this.scale, axisPaint);
        // Legend swatch for yValues1, in the same colour as weightPaint.
        axisPaint.setColor(Color.RED);
        canvas.drawLine(this.originX + 5.0F * this.scale, this.originY - this.height + 5.0F * this.scale, this.originX + 15.0F * this.scale, this.originY - this.height + 5.0F * this.scale, axisPaint);
        axisPaint.setTextSize(12.0F * this.scale);
        // Switches back to the value-label colour for the legend text.
        axisPaint.setColor(-15395563);
        canvas.drawText("\u4f53\u91cd(kg)", this.originX + 20.0F * this.scale, this.originY - this.height + 10.0F * this.scale, axisPaint);
        // Legend swatch for yValues2, in the same colour as heightPaint.
        axisPaint.setColor(Color.BLUE);
        canvas.drawLine(this.originX + 5.0F * this.scale, this.originY - this.height + 20.0F * this.scale, this.originX + 15.0F * this.scale, this.originY - this.height + 20.0F * this.scale, axisPaint);
        axisPaint.setColor(-15395563);
        canvas.drawText("\u8eab\u9ad8(cm)", this.originX + 20.0F * this.scale, this.originY - this.height + 25.0F * this.scale, axisPaint);
        return bitmap;
    }

    /**
     * Order matters: the fields are scaled first, then ySpacing and xSpacing are replaced by
     * values derived from the scaled height and width.
     */
    public final Bitmap render(String[] labels, int[] values, float[] yValues1, float[] yValues2, float[] xValues, String title, float scale) {
        this.scale = scale;
        this.originX *= this.scale;
        this.originY *= this.scale;
        this.xSpacing *= this.scale;
        this.ySpacing *= this.scale;
        this.width *= this.scale;
        this.height *= this.scale;
        if(values.length > 1) {
            // Splits the height minus a 50 * scale top margin into values.length - 1 steps; for
            // example, scale 1, height 200 and five values give 37.5.
            this.ySpacing = (this.height - 50.0F * this.scale) / (values.length - 1);
        }

        if(labels.length > 1) {
            // Spreads the xValues range across the width minus 20 * scale; for example, width 250
            // with xValues from 0 to 10 gives 23 per unit. The guard tests labels but reads
            // xValues, so xValues must be non-empty whenever labels has two or more entries.
            this.xSpacing = (this.width - 20.0F * this.scale) / (xValues[xValues.length - 1] - xValues[0]);
        }

        this.labels = labels;
        this.values = values;
        this.yValues1 = yValues1;
        this.yValues2 = yValues2;
        this.xValues = xValues;
        this.title = title;
        return this.drawChart();
    }
}
