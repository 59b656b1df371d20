// Stand-in for RadarView (rorbin.q.radarview), which no registry here serves: a radar (spider) chart with a label at each vertex and one filled polygon per RadarData.
package rorbin.q.radarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 雷达图：顶点数等于 setVertexText 的标签数，画四圈网格和到各顶点的辐射线，标签写在顶点外侧；
 * 每组 RadarData 按其颜色画成半透明多边形，值按所有数据里的最大值缩放到半径。
 * 没有数据时在中央显示 setEmptyHint 的文字。
 */
public class RadarView extends View {
    private static final int RINGS = 4;

    private final List<RadarData> radarData = new ArrayList<>();
    private List<String> vertexText = new ArrayList<>();
    private String emptyHint = "";
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attrs reach only View here: this stub reads none of RadarView's own XML attributes, so
     * styling set in a layout file has no effect; colours, ring count and text size come from the
     * fixed values below.
     */
    public RadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(density);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 没有数据时显示的文字
     */
    public void setEmptyHint(String emptyHint) {
        this.emptyHint = emptyHint;
        invalidate();
    }

    /**
     * 各顶点的标签，决定顶点数
     */
    public void setVertexText(List<String> vertexText) {
        this.vertexText = vertexText;
        invalidate();
    }

    public void addData(RadarData data) {
        radarData.add(data);
        invalidate();
    }

    public void clearRadarData() {
        radarData.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        int count = vertexText.size();
        if (count < 3) {
            drawEmptyHint(canvas, cx, cy);
            return;
        }
        float radius = Math.min(getWidth(), getHeight()) / 2f - textPaint.getTextSize() * 2;
        for (int ring = 1; ring <= RINGS; ring++) {
            canvas.drawPath(polygon(cx, cy, radius * ring / RINGS, null, 0, count), linePaint);
        }
        for (int i = 0; i < count; i++) {
            canvas.drawLine(cx, cy, x(cx, radius, i, count), y(cy, radius, i, count), linePaint);
            float labelRadius = radius + textPaint.getTextSize();
            canvas.drawText(vertexText.get(i), x(cx, labelRadius, i, count),
                    y(cy, labelRadius, i, count) + textPaint.getTextSize() / 3, textPaint);
        }
        if (radarData.isEmpty()) {
            drawEmptyHint(canvas, cx, cy);
            return;
        }
        float max = 0;
        for (RadarData data : radarData) {
            for (Float v : data.getValue()) {
                max = Math.max(max, v);
            }
        }
        for (RadarData data : radarData) {
            Path path = polygon(cx, cy, radius, data.getValue(), max, count);
            dataPaint.setStyle(Paint.Style.FILL);
            dataPaint.setColor(data.getColor());
            dataPaint.setAlpha(0x60);
            canvas.drawPath(path, dataPaint);
            dataPaint.setStyle(Paint.Style.STROKE);
            dataPaint.setAlpha(0xFF);
            canvas.drawPath(path, dataPaint);
        }
    }

    private void drawEmptyHint(Canvas canvas, float cx, float cy) {
        canvas.drawText(emptyHint, cx, cy, textPaint);
    }

    /**
     * 半径 radius 上的多边形；values 不为空时第 i 个顶点在 radius * values[i] / max 处。
     */
    private Path polygon(float cx, float cy, float radius, List<Float> values, float max, int count) {
        Path path = new Path();
        for (int i = 0; i < count; i++) {
            float r = radius;
            if (values != null) {
                r = i < values.size() && max > 0 ? radius * values.get(i) / max : 0;
            }
            if (i == 0) {
                path.moveTo(x(cx, r, i, count), y(cy, r, i, count));
            } else {
                path.lineTo(x(cx, r, i, count), y(cy, r, i, count));
            }
        }
        path.close();
        return path;
    }

    /**
     * 第一个顶点在正上方，其余顺时针排开
     */
    private static float x(float cx, float r, int i, int count) {
        return cx + (float) (r * Math.sin(2 * Math.PI * i / count));
    }

    private static float y(float cy, float r, int i, int count) {
        return cy - (float) (r * Math.cos(2 * Math.PI * i / count));
    }
}
