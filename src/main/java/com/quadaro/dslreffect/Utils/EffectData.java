/*
 * Holds the settings of one mask as plain strings, one field per key, each filled through its own
 * setter. Nothing is parsed, checked or defaulted here: every field starts as null and keeps
 * exactly the last string given to its setter. Number formats, flag spellings and file names
 * therefore mean whatever the code that reads them takes them to mean.
 */
package com.quadaro.dslreffect.Utils;

/**
 * One mask entry of a frame's default.json: its name and, per effect, the status, value, opacity
 * and default file strings as read.
 */
public class EffectData {

    /**
     * Blur takes a status string and a value string; the value is kept unparsed, so "5" and "5.0"
     * remain different strings.
     */
    private String blurStatus, blurValue;
    /**
     * Pixelation has the same status and value pair as blur.
     */
    private String pixelationStatus, pixelationValue;
    /**
     * These four effects carry only a status, with no value, opacity or file.
     */
    private String sepiaStatus, grayscaleStatus, monochromeStatus, sketchStatus;
    /**
     * Name of the mask this entry belongs to; like every other field, it is null until its setter
     * is called.
     */
    private String maskName;
    /**
     * Posterize has a status and a value, as blur does.
     */
    private String posterizeStatus, posterizeValue;
    /**
     * The curve effect pairs its status with a default file string instead of a value.
     */
    private String curveStatus, curveDefaultFile;
    /**
     * Each blend mode from here on has the same three strings: status, opacity and default file. A
     * new mode needs a new triple of fields and three setters in the same pattern.
     */
    private String blendDifferenceStatus, blendDifferenceOpacity, blendDifferenceDefaultFile;
    private String blendColorBurnStatus, blendColorBurnOpacity, blendColorBurnDefaultFile;
    private String blendDodgeStatus, blendDodgeOpacity, blendDodgeDefaultFile;
    private String blendDarkenStatus, blendDarkenOpacity, blendDarkenDefaultFile;
    private String blendDisolveStatus, blendDisolveOpacity, blendDisolveDefaultFile;
    private String blendExclusionStatus, blendExclusionOpacity, blendExclusionDefaultFile;
    private String blendHardLightStatus, blendHardLightOpacity, blendHardLightDefaultFile;
    private String blendLightenStatus, blendLightenOpacity, blendLightenDefaultFile;
    private String blendAddStatus, blendAddOpacity, blendAddDefaultFile;
    private String blendDivideStatus, blendDivideOpacity, blendDivideDefaultFile;
    private String blendMultiplyStatus, blendMultiplyOpacity, blendMultiplyDefaultFile;
    private String blendOverlayStatus, blendOverlayOpacity, blendOverlayDefaultFile;
    private String blendScreenStatus, blendScreenOpacity, blendScreenDefaultFile;
    private String blendAlphaStatus, blendAlphaOpacity, blendAlphaDefaultFile;
    private String blendColorStatus, blendColorOpacity, blendColorDefaultFile;
    private String blendHueStatus, blendHueOpacity, blendHueDefaultFile;
    private String blendSaturationStatus, blendSaturationOpacity, blendSaturationDefaultFile;
    private String blendLuminosityStatus, blendLuminosityOpacity, blendLuminosityDefaultFile;
    private String blendLinearBurnStatus, blendLinearBurnOpacity, blendLinearBurnDefaultFile;
    private String blendSoftLightStatus, blendSoftLightOpacity, blendSoftLightDefaultFile;
    private String blendSubtractStatus, blendSubtractOpacity, blendSubtractDefaultFile;

    /**
     * Setters store the given reference as is: null is accepted and clears the field, and calling
     * a setter twice keeps only the later value.
     */
    public void setBlurStatus(String value) { blurStatus = value; }
    public void setBlurValue(String value) { blurValue = value; }

    /**
     * Status and value are set by separate calls, so one may be set while the other stays null.
     */
    public void setPixelationStatus(String value) { pixelationStatus = value; }
    public void setPixelationValue(String value) { pixelationValue = value; }

    /**
     * Each of these sets only its own status; setting one effect's status leaves the others
     * unchanged.
     */
    public void setSepiaStatus(String value) { sepiaStatus = value; }
    public void setGrayscaleStatus(String value) { grayscaleStatus = value; }
    public void setMonochromeStatus(String value) { monochromeStatus = value; }
    public void setSketchStatus(String value) { sketchStatus = value; }

    /**
     * Setting the mask name touches no effect field; the name and the effect settings are
     * independent.
     */
    public void setMaskName(String value) { maskName = value; }

    public void setPosterizeStatus(String value) { posterizeStatus = value; }
    public void setPosterizeValue(String value) { posterizeValue = value; }

    /**
     * The curve status and the curve file are set separately, so a status can be present while the
     * file is still null, and the other way round.
     */
    public void setCurveStatus(String value) { curveStatus = value; }
    public void setCurveDefaultFile(String value) { curveDefaultFile = value; }

    /**
     * From here each blend mode has three setters, for status, opacity and default file, in the
     * same order as the field declarations above.
     */
    public void setBlendDifferenceStatus(String value) { blendDifferenceStatus = value; }
    public void setBlendDifferenceOpacity(String value) { blendDifferenceOpacity = value; }
    public void setBlendDifferenceDefaultFile(String value) { blendDifferenceDefaultFile = value; }

    public void setBlendColorBurnStatus(String value) { blendColorBurnStatus = value; }
    public void setBlendColorBurnOpacity(String value) { blendColorBurnOpacity = value; }
    public void setBlendColorBurnDefaultFile(String value) { blendColorBurnDefaultFile = value; }

    public void setBlendDodgeStatus(String value) { blendDodgeStatus = value; }
    public void setBlendDodgeOpacity(String value) { blendDodgeOpacity = value; }
    public void setBlendDodgeDefaultFile(String value) { blendDodgeDefaultFile = value; }

    public void setBlendDarkenStatus(String value) { blendDarkenStatus = value; }
    public void setBlendDarkenOpacity(String value) { blendDarkenOpacity = value; }
    public void setBlendDarkenDefaultFile(String value) { blendDarkenDefaultFile = value; }

    public void setBlendDisolveStatus(String value) { blendDisolveStatus = value; }
    public void setBlendDisolveOpacity(String value) { blendDisolveOpacity = value; }
    public void setBlendDisolveDefaultFile(String value) { blendDisolveDefaultFile = value; }

    public void setBlendExclusionStatus(String value) { blendExclusionStatus = value; }
    public void setBlendExclusionOpacity(String value) { blendExclusionOpacity = value; }
    public void setBlendExclusionDefaultFile(String value) { blendExclusionDefaultFile = value; }

    public void setBlendHardLightStatus(String value) { blendHardLightStatus = value; }
    public void setBlendHardLightOpacity(String value) { blendHardLightOpacity = value; }
    public void setBlendHardLightDefaultFile(String value) { blendHardLightDefaultFile = value; }

    public void setBlendLightenStatus(String value) { blendLightenStatus = value; }
    public void setBlendLightenOpacity(String value) { blendLightenOpacity = value; }
    public void setBlendLightenDefaultFile(String value) { blendLightenDefaultFile = value; }

    /**
     * Opacity is stored as the raw string, so its range and format are not checked here.
     */
    public void setBlendAddStatus(String value) { blendAddStatus = value; }
    public void setBlendAddOpacity(String value) { blendAddOpacity = value; }
    public void setBlendAddDefaultFile(String value) { blendAddDefaultFile = value; }

    public void setBlendDivideStatus(String value) { blendDivideStatus = value; }
    public void setBlendDivideOpacity(String value) { blendDivideOpacity = value; }
    public void setBlendDivideDefaultFile(String value) { blendDivideDefaultFile = value; }

    public void setBlendMultiplyStatus(String value) { blendMultiplyStatus = value; }
    public void setBlendMultiplyOpacity(String value) { blendMultiplyOpacity = value; }
    public void setBlendMultiplyDefaultFile(String value) { blendMultiplyDefaultFile = value; }

    public void setBlendOverlayStatus(String value) { blendOverlayStatus = value; }
    public void setBlendOverlayOpacity(String value) { blendOverlayOpacity = value; }
    public void setBlendOverlayDefaultFile(String value) { blendOverlayDefaultFile = value; }

    public void setBlendScreenStatus(String value) { blendScreenStatus = value; }
    public void setBlendScreenOpacity(String value) { blendScreenOpacity = value; }
    public void setBlendScreenDefaultFile(String value) { blendScreenDefaultFile = value; }

    public void setBlendAlphaStatus(String value) { blendAlphaStatus = value; }
    public void setBlendAlphaOpacity(String value) { blendAlphaOpacity = value; }
    public void setBlendAlphaDefaultFile(String value) { blendAlphaDefaultFile = value; }

    public void setBlendColorStatus(String value) { blendColorStatus = value; }
    public void setBlendColorOpacity(String value) { blendColorOpacity = value; }
    public void setBlendColorDefaultFile(String value) { blendColorDefaultFile = value; }

    public void setBlendHueStatus(String value) { blendHueStatus = value; }
    public void setBlendHueOpacity(String value) { blendHueOpacity = value; }
    public void setBlendHueDefaultFile(String value) { blendHueDefaultFile = value; }

    public void setBlendSaturationStatus(String value) { blendSaturationStatus = value; }
    public void setBlendSaturationOpacity(String value) { blendSaturationOpacity = value; }
    public void setBlendSaturationDefaultFile(String value) { blendSaturationDefaultFile = value; }

    public void setBlendLuminosityStatus(String value) { blendLuminosityStatus = value; }
    public void setBlendLuminosityOpacity(String value) { blendLuminosityOpacity = value; }
    public void setBlendLuminosityDefaultFile(String value) { blendLuminosityDefaultFile = value; }

    public void setBlendLinearBurnStatus(String value) { blendLinearBurnStatus = value; }
    public void setBlendLinearBurnOpacity(String value) { blendLinearBurnOpacity = value; }
    public void setBlendLinearBurnDefaultFile(String value) { blendLinearBurnDefaultFile = value; }

    public void setBlendSoftLightStatus(String value) { blendSoftLightStatus = value; }
    public void setBlendSoftLightOpacity(String value) { blendSoftLightOpacity = value; }
    public void setBlendSoftLightDefaultFile(String value) { blendSoftLightDefaultFile = value; }

    /**
     * Like every setter above, these change only their own field, so the order in which they are
     * called makes no difference to the result.
     */
    public void setBlendSubtractStatus(String value) { blendSubtractStatus = value; }
    public void setBlendSubtractOpacity(String value) { blendSubtractOpacity = value; }
    public void setBlendSubtractDefaultFile(String value) { blendSubtractDefaultFile = value; }
}
