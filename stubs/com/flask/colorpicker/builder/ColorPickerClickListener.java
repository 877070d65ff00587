// Stand-in for the QuadFlask colorpicker library, which is not served: a dialog offering a grid of colour swatches.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
