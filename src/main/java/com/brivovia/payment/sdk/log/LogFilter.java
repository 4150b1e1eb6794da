/*
 * Defines one-bit flags for log levels and a lazily created singleton that holds two masks, one
 * for enabled levels and one for levels to upload. Each static check ANDs a level flag with one of
 * the masks. The first check creates the instance and sets both masks from AppContext.debugMode,
 * so the masks reflect debugMode as it was at first use unless resetLevels is called again.
 */
package com.brivovia.payment.sdk.log;

class LogFilter {
    static final int NONE = 0b0;
    static final int TRACE = 0b1;
    static final int DEBUG = 0b10;
    static final int INFO = 0b100;
    static final int WARN = 0b1000;
    static final int ERROR = 0b10000;
    static final int FATAL = 0b100000;
    static final int PAYMENT = 0b1000000;
    static final int SYSTEM = 0b10000000;
    static final int ALL = 255;

    static final int LEVEL_10 = 10;
    static final int LEVEL_11 = 11;
    static final int LEVEL_12 = 12;
    static final int LEVEL_13 = 13;
    /**
     * Holds the WARN, ERROR, FATAL and SYSTEM bits (8 + 16 + 32 + 128 = 184).
     */
    private static final int DEFAULT_MASK = 0b10111000;

    private static LogFilter instance = null;
    private int level = ALL;
    /**
     * Holds the ERROR, FATAL and PAYMENT bits (16 + 32 + 64 = 112).
     */
    private int uploadMask = 112;

    private LogFilter() {
    }

    synchronized static LogFilter getInstance() {
        if (instance == null) {
            instance = new LogFilter();
            instance.resetLevels();
        }
        return instance;
    }

    static boolean isLevelEnabled(int level) {
        return (getInstance().level & level) > 0;
    }

    static boolean isUploadEnabled(int level) {
        return (getInstance().uploadMask & level) > 0;
    }

    static boolean isAllLevelsEnabled() {
        return getInstance().level == ALL;
    }

    /**
     * True if the flag is in the fixed default set or in the upload mask. For example, INFO (4)
     * fails both, while PAYMENT (64) passes only through the upload mask.
     */
    static boolean shouldLog(int level) {
        return (level & DEFAULT_MASK) > 0 || isUploadEnabled(level);
    }

    void resetLevels() {
        // Outside debug mode, 48 enables only ERROR (16) and FATAL (32).
        level = AppContext.debugMode ? ALL : 48;
        uploadMask = 112;
    }
}
