/*
 * Every value of an app entry is a string, rate and download included, so any number parsing
 * happens where they are read.
 */
package com.quadaro.dslreffect.Response;

import java.util.List;

/** The apps of one more-apps category: {"moreAppData":[{...}]}. */
public class Res_AppItemResponseClass {

    public List<MoreAppDatum> moreAppData;

    public static class MoreAppDatum {
        public String logo;
        public String appName;
        public String shortDisc;
        public String rate;
        public String download;
        public String packageName;
    }
}
