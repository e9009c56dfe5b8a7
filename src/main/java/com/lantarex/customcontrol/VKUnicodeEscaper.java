package com.lantarex.customcontrol;

import org.apache.commons.lang3.text.translate.JavaUnicodeEscaper;

/**
 * Escapes code points in a range as Java unicode escapes, characters above U+FFFF as their two
 * surrogate escapes ("\uD83D\uDE00"), so that StringEscapeUtils.unescapeJava restores them.
 */
public class VKUnicodeEscaper extends JavaUnicodeEscaper {

    public VKUnicodeEscaper(int below, int above, boolean between) {
        super(below, above, between);
    }

    public static VKUnicodeEscaper between(int codepointLow, int codepointHigh) {
        return new VKUnicodeEscaper(codepointLow, codepointHigh, true);
    }
}
