// Stand-in for the GPUImage renderer, which needs OpenGL ES (absent here): filters are kept, not drawn.
// The curves of a Photoshop .acv file are read and kept (points scaled to 0..1).
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.PointF;
import android.util.Log;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class GPUImageToneCurveFilter extends GPUImageFilter {
    private final List<PointF[]> curves = new ArrayList<>();

    // Big-endian shorts: version, curve count, then per curve its point count and (y, x) pairs.
    public void setFromCurveFileInputStream(InputStream input) {
        curves.clear();
        try (DataInputStream in = new DataInputStream(input)) {
            in.readShort();
            int count = in.readUnsignedShort();
            for (int c = 0; c < count; c++) {
                PointF[] points = new PointF[in.readUnsignedShort()];
                for (int i = 0; i < points.length; i++) {
                    float y = in.readShort() / 255f;
                    points[i] = new PointF(in.readShort() / 255f, y);
                }
                curves.add(points);
            }
        } catch (IOException e) {
            Log.e("GPUImageToneCurveFilter", "Unreadable curve file", e);
        }
    }
}
