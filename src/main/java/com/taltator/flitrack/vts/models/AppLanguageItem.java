package com.taltator.flitrack.vts.models;

/**
 * A language offered in the language list: its display name and its locale code, e.g. "en".
 */
public class AppLanguageItem {
    private String languageName;
    private String languageCode;

    public AppLanguageItem(String languageName, String languageCode) {
        this.languageName = languageName;
        this.languageCode = languageCode;
    }

    public String getLanguageName() {
        return languageName;
    }

    public String getLanguageCode() {
        return languageCode;
    }
}
