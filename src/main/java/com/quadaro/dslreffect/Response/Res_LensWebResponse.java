package com.quadaro.dslreffect.Response;

import java.util.List;

/** The store's items of the other categories: {"stickerData":[{"itemName":..,"zipFile":..,"previewImage":..}]}. */
public class Res_LensWebResponse {

    public List<StickerDatum> stickerData;

    public static class StickerDatum {
        public String itemName;
        public String zipFile;
        public String previewImage;
    }
}
