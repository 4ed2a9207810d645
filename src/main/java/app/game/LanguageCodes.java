/*
 * Holds a fixed, ordered list of seventeen two-letter language codes in a public, static, mutable
 * array.
 */
package app.game;

public abstract class LanguageCodes {
    public static String[] codes = {
            "es",
            "it",
            "ru",
            "pl",
            "de",
            "sv",
            "cs",
            "nl",
            "pt",
            "fr",
            "uk",
            "tr",
            "sk",
            "ja",
            "zh",
            "ko",
            "hi"
    };



}
