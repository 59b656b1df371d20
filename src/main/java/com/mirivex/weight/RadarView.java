/*
 * Five-axis radar chart: nested pentagons, spokes from the centre, a label at each vertex, and a
 * filled polygon through five data points. onSizeChanged sets the centre and radius. onDraw calls
 * drawGrid first because it computes angleStep, which drawAxes, drawLabels and drawValues then
 * reuse. With sideCount 5, the vertices lie at 0, 72, 144, 216 and 288 degrees clockwise from the
 * top, and labels and values are indexed 0 to 4 in that order. initPaints supplies five default
 * labels and five zero values.
 */
package com.mirivex.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.mirivex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 雷达图
 *
 */

public class RadarView extends View {

    private Paint mainPaint;
    private Paint valuePaint;
    private Paint textPaint;

    /**
     * initPaints overwrites this with the default label count, five. drawLabels draws nothing when
     * the label count differs from it.
     */
    private int sideCount = 5;
    private float radius;//最大半径
    private int pointRadius = 5;//数据点半径
    private double maxValue = 100;//最大数值
    private List<String> labels;//标签列表
    private List<Double> values;//数值列表
    private float centerX, centerY;
    private float angleStep;//绘制多边形时,每个角之间弧度差

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void drawAxes(Canvas canvas) {
        // Spokes use sin and cos of angleStep for the 72-degree vertex, and of angleStep/2
        // measured downward for the 144- and 216-degree vertices. The last two spokes go to 288
        // degrees and straight up. Each spoke starts with moveTo, so the spokes stay separate
        // segments.
        Path path = new Path();
        path.reset();
        path.moveTo(centerX, centerY);
        path.lineTo((float) (centerX + radius * Math.sin(angleStep)), (float) (centerY -
                radius * Math.cos(angleStep)));
        path.moveTo(centerX, centerY);
        path.lineTo((float) (centerX + radius * Math.sin(angleStep/ 2)), (float) (centerY +
                radius * Math.cos(angleStep / 2)));
        path.moveTo(centerX, centerY);
        path.lineTo((float) (centerX - radius * Math.sin(angleStep/ 2)), (float) (centerY +
                radius * Math.cos(angleStep / 2)));
        path.moveTo(centerX, centerY);
        path.lineTo((float) (centerX - radius * Math.sin(angleStep)), (float) (centerY -
                radius * Math.cos(angleStep)));
        path.moveTo(centerX, centerY);
        path.lineTo(centerX, centerY - radius);
        path.close();
        canvas.drawPath(path, mainPaint);
    }

    private void drawGrid(Canvas canvas) {
        Path path = new Path();
        //计算多边形中每个角度的大小，单位为弧度(一个圆形为2*Pi弧度)
        angleStep = (float) (Math.PI*2 / sideCount);
        //相邻两层多边形的半径差
        float r0 = radius / (sideCount -1);
        for(int i = 0; i < sideCount; i++) {
            float r = r0 * i;
            path.reset();
            // Each pass after j == 0 traces the pentagon from the 72-degree vertex through 144,
            // 216, 288 and 0 degrees back to the start.
            for(int j= 0; j < sideCount; j++) {
                if(j == 0){
                    path.moveTo((float) (centerX + r * Math.sin(angleStep)), (float) (centerY -
                            r * Math.cos(angleStep)));
                }else {
                    path.lineTo((float) (centerX + r * Math.sin(angleStep / 2)), (float) (centerY +
                            r * Math.cos(angleStep / 2)));
                    path.lineTo((float) (centerX - r * Math.sin(angleStep / 2)), (float) (centerY +
                            r * Math.cos(angleStep / 2)));
                    path.lineTo((float) (centerX - r * Math.sin(angleStep)), (float) (centerY -
                            r * Math.cos(angleStep)));
                    path.lineTo(centerX, centerY - r0 * i);
                    path.lineTo((float) (centerX + r * Math.sin(angleStep)), (float) (centerY -
                            r * Math.cos(angleStep)));
                }
            }
            //path默认是连续的，为了每次绘制一个完整，结束的时候要闭合
            path.close();
            canvas.drawPath(path, mainPaint);
        }

    }

    /**
     * 绘制数据点，最后连成多边形
     *
     */
    private void drawValues(Canvas canvas) {
        // Opacity is restored because the previous draw left the paint at alpha 128 for the fill.
        valuePaint.setAlpha(255);
        Path path = new Path();
        // values must hold at least five entries, or get throws. Indices 0 to 4 map to the
        // vertices at 0, 72, 144, 216 and 288 degrees.
        double value = values.get(0);
        // At the maximum this gives exactly 1; otherwise it gives value/maxValue. So 50 of 100
        // puts the point halfway along its spoke, and values above maxValue reach past the outer
        // ring.
        double percentage = value == maxValue ? 1d : value / maxValue;
        float h = centerX;
        float l = (float) (centerY - radius * percentage);
        path.moveTo(h, l);
        canvas.drawCircle(h, l, pointRadius, valuePaint);

        value = values.get(1);
        percentage = value == maxValue ? 1d : value / maxValue;
        double r = radius * percentage;
        h = (float) (centerX + r * Math.sin(angleStep));
        l = (float) (centerY - r * Math.cos(angleStep));
        path.lineTo(h, l);
        canvas.drawCircle(h, l, pointRadius, valuePaint);

        value = values.get(2);
        percentage = value == maxValue ? 1d : value / maxValue;
        r = radius * percentage;
        h = (float) (centerX + r * Math.sin(angleStep / 2));
        l = (float) (centerY + r * Math.cos(angleStep / 2));
        path.lineTo(h, l);
        canvas.drawCircle(h, l, pointRadius, valuePaint);

        value = values.get(3);
        percentage = value == maxValue ? 1d : value / maxValue;
        r = radius * percentage;
        h = (float) (centerX - r * Math.sin(angleStep / 2));
        l = (float) (centerY + r * Math.cos(angleStep / 2));
        path.lineTo(h, l);
        canvas.drawCircle(h, l, pointRadius, valuePaint);

        value = values.get(4);
        percentage = value == maxValue ? 1d : value / maxValue;
        r = radius * percentage;
        h = (float) (centerX - r * Math.sin(angleStep));
        l = (float) (centerY - r * Math.cos(angleStep));
        path.lineTo(h, l);
        canvas.drawCircle(h, l, pointRadius, valuePaint);

        // 绘制填充区域
        path.close();
        // The closed path is stroked at full opacity, then filled over it at alpha 128. The style
        // is left at FILL, which the next draw's dots use.
        valuePaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, valuePaint);
        valuePaint.setAlpha(128);
        valuePaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, valuePaint);
    }

    /**
     * 绘制标签
     *
     */
    private void drawLabels(Canvas canvas) {
        if(sideCount != labels.size()){
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        // textPaint is centre-aligned, so each x is the label's middle. The top label's baseline
        // sits one fifth of the text height above the top vertex.
        float hOffset = centerX;
        float vOffset = centerY - radius;
        // 顶部标签
        canvas.drawText(labels.get(0), hOffset, vOffset - textHeight / 5, textPaint);
        // The 72-degree label is pushed right by 10 px plus one text height to clear the spoke
        // end. The 288-degree label is moved left by one text height.
        hOffset = (float) (centerX +( radius * Math.sin(angleStep)) + 10);
        vOffset = (float) (centerY - radius * Math.cos(angleStep));
        float tw = textPaint.measureText(labels.get(1));
        canvas.drawText(labels.get(1), hOffset+textHeight, vOffset + textHeight/5, textPaint);
        hOffset = (float) (centerX + radius * Math.sin(angleStep/2));
        vOffset = (float) (centerY + radius * Math.cos(angleStep / 2));
        // Both bottom labels put their baseline one text height below the vertex, so the text sits
        // under it.
        canvas.drawText(labels.get(2), hOffset , vOffset + textHeight, textPaint);
        hOffset = (float) (centerX - radius * Math.sin(angleStep/2));
        vOffset = (float) (centerY + radius * Math.cos(angleStep / 2));
        canvas.drawText(labels.get(3), hOffset , vOffset + textHeight, textPaint);
        hOffset = (float) (centerX - radius * Math.sin(angleStep));
        vOffset = (float) (centerY - radius * Math.cos(angleStep));
        tw = textPaint.measureText(labels.get(1));
        canvas.drawText(labels.get(4), hOffset-textHeight, vOffset - textHeight/5, textPaint);
    }

    /**
     * 初始化画笔
     *
     */
    private void initPaints() {
        mainPaint = new Paint();
        mainPaint.setColor(getResources().getColor(R.color.lan));
        mainPaint.setAntiAlias(true);
        mainPaint.setStrokeWidth(1);
        mainPaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint();
        textPaint.setColor(getResources().getColor(R.color.touminglan1));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(35f);
        textPaint.setStrokeWidth(1);
        textPaint.setAntiAlias(true);

        valuePaint = new Paint();
        valuePaint.setColor(getResources().getColor(R.color.touminglan));
        valuePaint.setAntiAlias(true);
        valuePaint.setStyle(Paint.Style.FILL);
        labels = new ArrayList<>();
        labels.add("听力");
        labels.add("完整性");
        labels.add("准确性");
        labels.add("流畅性");
        labels.add("韵律性");
        // sideCount follows the label count, five, and values starts with five zeros so drawValues
        // finds every index it reads.
        sideCount=labels.size();
        values=new ArrayList<>(sideCount);
        values.add(0.0);
        values.add(0.0);
        values.add(0.0);
        values.add(0.0);
        values.add(0.0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawGrid(canvas);
        drawAxes(canvas);
        drawLabels(canvas);
        drawValues(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        //最大半径
        radius = Math.min(w, h) / 2 * 0.8f;
        centerX = w / 2;
        centerY = h / 2;
        postInvalidate();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * 设置数据
     *
     * @param data 数据列表,数值应该在0~maxValue之间
     */
    public void setData(List<Double> data) {
        // This keeps the caller's list itself, so later changes to it show on the next redraw. The
        // list needs at least five entries.
        values = data;
        postInvalidate();
    }

    /**
     * 设置网格的画笔
     *
     * @param paint 画笔
     */
    public void setMainPaint(Paint paint) {
        mainPaint = paint;
        postInvalidate();
    }

    /**
     * 设置最大数值
     *
     * @param maxValue 最大值
     */
    public void setMaxValue(float maxValue) {
        // Nothing is invalidated here, so a new maximum shows only on the next redraw.
        // setTextPaint behaves the same way.
        this.maxValue = maxValue;
    }

    public void setTextPaint(Paint textPaint) {
        this.textPaint = textPaint;
    }

    public void setValuePaint(Paint valuePaint) {
        this.valuePaint = valuePaint;
        postInvalidate();
    }
}
