/*
 * Each frame item holds the same three strings as a store item: name, zip and preview image.
 */
package com.quadaro.dslreffect.Response;

import java.util.List;

/** The frame items: {"frameData":[{"itemName":..,"zipFile":..,"previewImage":..}]}. */
public class Res_FrameWebResponse {

    public List<FrameDatum> frameData;

    public static class FrameDatum {
        public String itemName;
        public String zipFile;
        public String previewImage;
    }
}
