/*
 * Plain public fields mirror the JSON keys shown below; each category's name and id are kept as
 * strings.
 */
package com.quadaro.dslreffect.Response;

import java.util.List;

/** The more-apps category list: {"categoryData":[{"name":..,"categoryid":..}]}. */
public class MoreAdsResponseClass {

    public List<CategoryDatum> categoryData;

    public static class CategoryDatum {
        public String name;
        public String categoryid;
    }
}
