package ad.util;

import ad.mediation.log.AdLogger;

/**
 * Builds a log line: a factory starts it with a text, a helper appends a value and logs it.
 */
public class LogBuilder {

    public static StringBuilder begin(String text) {
        return new StringBuilder(text);
    }

    public static void log(StringBuilder builder, Object value, String tag) {
        AdLogger.info(tag, builder.append(value).toString());
    }
}
