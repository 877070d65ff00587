// Stand-in for the GPUImage renderer, which needs OpenGL ES (absent here): filters are kept, not drawn.
package jp.co.cyberagent.android.gpuimage.filter;

import java.util.ArrayList;
import java.util.List;

public class GPUImageFilterGroup extends GPUImageFilter {
    private final List<GPUImageFilter> filters = new ArrayList<>();

    // A filter that was never set (null) is skipped.
    public void addFilter(GPUImageFilter filter) {
        if (filter != null) {
            filters.add(filter);
        }
    }
}
