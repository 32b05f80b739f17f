/*
 * Holds one text in several languages and returns the one matching the device's current language.
 */
package com.raltevex.recell.device.android.prodiagnostics.utils;

import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;

import java.util.HashMap;
import java.util.Map;

public class LocalizableString {

    public Map<String, String> translations = new HashMap<>();
    public String defaultString = "";

    public void add(String locale, String value){
        this.translations.put(locale, value);
    }

    /**
     * Matches only the language code of the current locale, such as "fr" for French-France, so
     * keys given to add must be language codes; anything unmatched returns defaultString, which is
     * empty unless set.
     */
    public String getString(){
        String currentLocale = ProDiagnostics.getInstance().getContext().getResources().getConfiguration().locale.getLanguage();
        if (translations.containsKey(currentLocale))
            return translations.get(currentLocale);
        else
            return defaultString;
    }

    public void setDefaultString(String defaultString) {
        this.defaultString = defaultString;
    }
}
