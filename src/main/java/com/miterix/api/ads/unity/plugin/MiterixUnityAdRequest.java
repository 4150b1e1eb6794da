package com.miterix.api.ads.unity.plugin;

/**
 * Targeting that Unity fills in and hands to loadAd; a null field is not applied.
 */
public class MiterixUnityAdRequest {
    public String age;
    /**
     * 1 is male and 2 female; 0 or null leaves the view's gender as it was.
     */
    public Integer gender;
    public String keywords;
    public Integer refreshInterval;
    public String zipCode;
}
