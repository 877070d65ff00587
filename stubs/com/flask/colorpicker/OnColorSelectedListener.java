// Stand-in for the QuadFlask colorpicker library, which is not served: a dialog offering a grid of colour swatches.
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
