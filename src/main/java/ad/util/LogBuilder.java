package ad.util;

import ad.mediation.log.AdLogger;

/**
 * Builds a log line: a factory starts it with a text, a helper appends a value and logs it.
 */
public class LogBuilder {

    public static StringBuilder begin(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder start(String text) {
        return begin(text);
    }

    public static StringBuilder newBuilder(String text) {
        return begin(text);
    }

    public static StringBuilder builder(String text) {
        return begin(text);
    }

    public static StringBuilder create(String text) {
        return begin(text);
    }

    public static void log(StringBuilder builder, Object value, String tag) {
        AdLogger.info(tag, builder.append(value).toString());
    }

    public static void print(StringBuilder builder, Object value, String tag) {
        log(builder, value, tag);
    }

    public static void appendAndLog(StringBuilder builder, Object value, String tag) {
        log(builder, value, tag);
    }

    public static void logWithText(StringBuilder builder, Object value, String tag) {
        log(builder, value, tag);
    }

    public static void logWithValue(StringBuilder builder, Object value, String tag) {
        log(builder, value, tag);
    }
}
