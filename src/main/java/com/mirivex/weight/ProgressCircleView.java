/*
 * Progress indicator that draws a filled circle, a ring growing clockwise from the top, and a
 * centred label, with sizes and colours read from the TasksCompletedView styleable. startProgress
 * runs progressRunnable on a background thread that steps progress from 1 to 100 and calls
 * postInvalidate after each step, and onDraw paints whatever progress holds. A run that ends
 * without being stopped or replaced sends a message to handler, which calls OnLoadFinishListener.
 * running and progressThread are volatile because the caller's thread writes them while the worker
 * reads them.
 */
package com.mirivex.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.bridarex.library.Utils.LogUtils;
import com.mirivex.R;

public class ProgressCircleView extends View {
    private Paint circlePaint;// 画实心圆的画笔
    private Paint arcPaint;// 画圆环的画笔
    private Paint textPaint;// 画字体的画笔

    private int circleColor;// 圆形颜色
    private int arcColor;// 圆弧颜色

    private float radius;// 半径
    private float arcRadius;// 圆弧半径
    private float strokeWidth;// 圆弧宽度
    private int centerX;// 圆心X坐标
    private int centerY;// 圆心Y坐标
    private float textHeight;// 字体高度
    private float textWidth;// 字体宽度

    private int progress;// 当前进度
    private int maxProgress = 100;// 最大进度

    private String text;// 显示的文字

    private int frameDelay;
    /**
     * This marks the one run allowed to update progress or send the finish message. Older threads
     * compare themselves against it and fall idle.
     */
    private volatile Thread progressThread;
    private volatile boolean running = true;
    /**
     * Runs on a background thread in 100 steps of frameDelay ms. Clearing running skips the
     * remaining sleeps and suppresses the finish message, but the thread does not exit at once;
     * it is interrupted only when a new run starts.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            for (int i = 1; i <= 100; i++) {
                // An interrupted sleep skips that step's update and the loop carries on. An
                // interrupted old thread no longer equals progressThread, so it passes its
                // remaining steps without sleeping.
                if (running && Thread.currentThread() == progressThread) {
                    try {
                        Thread.sleep(frameDelay);
                        progress = i;
                        postInvalidate();
                        LogUtils.i("进度："+i);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (running && Thread.currentThread() == progressThread) {
                handler.sendEmptyMessage(1);
            }
        }
    };

    /**
     * Built without a Looper, so handleMessage runs on the looper of the thread that constructs
     * the view. The message's contents are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (loadFinishListener != null) {
                loadFinishListener.onLoadFinish();
            }
        }
    };

    OnLoadFinishListener loadFinishListener;

    public interface OnLoadFinishListener {
        void onLoadFinish();
    }

    public void setOnLoadFinishListener(OnLoadFinishListener loadFinishListener) {
        this.loadFinishListener = loadFinishListener;
    }

    public ProgressCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(context, attrs);// 读取xml中定义的颜色,半径,字体的一些值
        initPaints();// 初始化画笔
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // 得到资源文件
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.TasksCompletedView, 0, 0);

        // 分别得到,半径,圆弧宽度,圆心颜色,圆弧颜色
        radius = typedArray.getDimension(R.styleable.TasksCompletedView_tcv_radius,
                80);
        // Without these attributes, radius is 80 px and the stroke width is 10 px.
        strokeWidth = typedArray.getDimension(
                R.styleable.TasksCompletedView_tcv_strokeWidth, 10);
        circleColor = typedArray.getColor(
                R.styleable.TasksCompletedView_tcv_circleColor, Color.WHITE);
        arcColor = typedArray.getColor(
                R.styleable.TasksCompletedView_tcv_ringColor, Color.WHITE);
        text = typedArray.getString(R.styleable.TasksCompletedView_tcv_text);
        typedArray.recycle();
        if (TextUtils.isEmpty(text))
            text = "跳过";
        // Half the stroke is added so the ring's inner edge meets the filled circle. For example,
        // radius 80 and stroke 10 give arcRadius 85, and the stroke covers 80 to 90.
        arcRadius = radius + strokeWidth / 2;// 得到圆弧半径

    }

    private void initPaints() {
        // 实心圆画笔属性
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(circleColor);
        circlePaint.setStyle(Paint.Style.FILL);

        // 圆弧画笔属性
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setColor(arcColor);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);

        // 字体画笔的属性
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setARGB(255, 255, 255, 255);
        // Text size follows the radius, so radius 80 gives 40 px text, and textHeight is measured
        // from this paint.
        textPaint.setTextSize(radius / 2);

        // 得到字体的高度
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        textHeight = (int) Math.ceil(fm.descent - fm.ascent);

    }

    public void stopProgress() {
        // This only clears the flag. The worker keeps looping through its remaining steps without
        // sleeping and sends no finish message.
        running = false;
    }

    public void startProgress(int time) {
        // This uses integer division: 3000 ms gives 30 ms per step, and any time under 100 gives
        // 0, so such a run ends almost at once.
        frameDelay = time / 100;
        // Each call starts another thread and interrupts the previous one, which then stops
        // writing progress and does not fire the finish listener.
        running = true;
        // progressThread is replaced before the old thread is interrupted. When the old thread
        // wakes, it already fails the identity check and cannot write progress or fire the
        // listener.
        Thread oldThread = progressThread;
        progressThread = new Thread(progressRunnable);
        if (oldThread != null) {
            oldThread.interrupt();
        }
        progressThread.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        /**
         * 画实心圆
         */
        centerX = getWidth() / 2;// 获得圆形的中心坐标
        centerY = getHeight() / 2;
        canvas.drawCircle(centerX, centerY, radius, circlePaint);// 画圆形

        /**
         * 画圆弧
         */
        if (progress > 0) {
            RectF oval = new RectF();

            // oval : 指定圆弧的外轮廓矩形区域
            oval.left = centerX - arcRadius;
            oval.top = centerY - arcRadius;
            oval.right = centerX - arcRadius + arcRadius * 2;
            oval.bottom = centerY - arcRadius + arcRadius * 2;

            // startAngle : 圆弧起始角度, 单位为度
            // sweepAngle : 圆弧扫过的角度, 顺时针方向, 单位为度
            canvas.drawArc(oval, -90, ((float) progress / maxProgress) * 360, false,
                    arcPaint); // 绘制进度圆弧

            textWidth = textPaint.measureText(text, 0, text.length());
            // The label is centred horizontally by half its measured width. Its baseline sits a
            // quarter of the text height below centre to centre it roughly vertically.
            canvas.drawText(this.text, centerX - textWidth / 2, centerY
                    + textHeight / 4, textPaint); // 画字
        }
    }

    public void setProgress(int progress) {
        // postInvalidate lets this be called from any thread. A running worker overwrites progress
        // on its next step.
        this.progress = progress;
        postInvalidate();
    }
}
