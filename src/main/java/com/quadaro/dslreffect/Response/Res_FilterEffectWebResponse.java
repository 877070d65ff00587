/*
 * Each store item holds three strings: its name, the zip to fetch and the preview image.
 */
package com.quadaro.dslreffect.Response;

import java.util.List;

/** The store's filter items: {"stickerSingleData":[{"itemName":..,"zipFile":..,"previewImage":..}]}. */
public class Res_FilterEffectWebResponse {

    public List<StickerSingleDatum> stickerSingleData;

    public static class StickerSingleDatum {
        public String itemName;
        public String zipFile;
        public String previewImage;
    }
}
