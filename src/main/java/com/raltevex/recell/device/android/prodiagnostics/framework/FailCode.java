package com.raltevex.recell.device.android.prodiagnostics.framework;

import java.util.HashMap;
import java.util.Map;

/**
 * Object representing a fail code.
 */
public class FailCode {

    public String category;
    public int priority;
    public String code;
    public String description;
    public Map<String, String> descriptionTr;
    public boolean isFailFast;
    
    public FailCode(String category, int priority, String code, String description) {
        this.category = category;
        this.priority = priority;
        this.code = code;
        this.description = description;
        this.isFailFast = false;
        // The single map is allocated here so getDescriptionForLocale can call get without a null
        // check; the other constructor stores whatever map it is given.
        this.descriptionTr = new HashMap<String, String>();
    }
    
    public FailCode(String category, int priority, String code, String description,
            Map<String, String> descriptionTr) {
        this.category = category;
        this.priority = priority;
        this.code = code;
        this.description = description;
        this.isFailFast = false;
        this.descriptionTr = descriptionTr;
    }
    
    public String getCategory() {
        return category;
    }
    
    public String getCode() {
        return code;
    }
    
    public String getDescription() {
        return description;
    }
    
    /**
     * <p>
     * Gets the Description String specific to a locale.
     * </p>
     * 
     * <p>
     * <strong>Note</strong>: Need to use long version of Locale when
     * overriding. For example country code and language code must be
     * uppercase and lowercase: "en_US"
     * </p>
     * 
     * @param locale
     *            - Locale for which the String description is to be sent.
     * @return Description String in the specified Locale, or the default
     *         description if no translation exists
     */
    public String getDescriptionForLocale(String locale) {
        // Keys must match Locale.toString() form exactly, such as "en_US"; a missing key or an
        // empty translation both fall back to the untranslated description.
        if (descriptionTr.get(locale) == null || descriptionTr.get(locale).isEmpty())
            return this.description;
        
        return this.descriptionTr.get(locale);
    }
    
    public Map<String, String> getDescriptionTr() {
        return descriptionTr;
    }
    
    public int getPriority() {
        return priority;
    }
    
    /**
     * Only the flag on this code; Test.isFailFast also treats the test as fail fast when any
     * selected code has this set.
     */
    public boolean isFailFast() {
        return isFailFast;
    }
    
    public void setDescriptionTr(Map<String, String> descriptionTr) {
        this.descriptionTr = descriptionTr;
    }
    
    public void setIsFailFast(boolean isFailFast) {
        this.isFailFast = isFailFast;
    }
    
}
