// Stand-in for RadarView (rorbin.q.radarview), which no registry here serves: one set of values drawn on the radar chart.
package rorbin.q.radarview;

import java.util.List;

public class RadarData {
    private final List<Float> value;
    private int color = 0xFF00A0E9;

    /**
     * @param value 每个顶点一个值，顺序同 RadarView.setVertexText
     */
    public RadarData(List<Float> value) {
        this.value = value;
    }

    public void setColor(int color) {
        this.color = color;
    }

    List<Float> getValue() {
        return value;
    }

    int getColor() {
        return color;
    }
}
