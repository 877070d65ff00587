// Stand-in for the GPUImage renderer, which needs OpenGL ES (absent here): filters are kept, not drawn.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageFilter {
    private final String vertexShader;
    private final String fragmentShader;

    public GPUImageFilter() {
        this(null, null);
    }

    public GPUImageFilter(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }
}
