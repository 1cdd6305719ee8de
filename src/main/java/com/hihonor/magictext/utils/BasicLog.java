package com.hihonor.magictext.utils;

import android.util.Log;

/**
 * Basic Logging class of the project
 */
public class BasicLog {
    private static final String STRING_COLON = " : ";
    /**
     * While false, d() logs nothing and returns -1; begin() and end() also need ISVLOGCANPRINT, so
     * they print only when both flags are true.
     */
    private static final boolean ISDLOGCANPRINT = false;
    private static final boolean ISVLOGCANPRINT = false;
    /**
     * getLogInfo adds this to its argument, so callers passing TRACE_NUM read stack element 4.
     * Calling getLogInfo through one more helper method would report a different frame.
     */
    private static final int TRACE_NUM = 2;
    /**
     * Returned when nothing was logged. It is never a byte count that android.util.Log would
     * return.
     */
    private static final int MINUS_ONE = -1;

    private BasicLog() {
    }

    /**
     * begin
     *
     * @param tag     tag
     * @param logInfo logInfo
     */
    public static void begin(String tag, String logInfo) {
        // Only logs when both debug and verbose flags are on. The output then goes through w() at
        // warning level.
        if (ISDLOGCANPRINT && ISVLOGCANPRINT) {
            String info = getLogInfo(TRACE_NUM);
            w(tag, "begin !!! " + (logInfo == null ? "" : logInfo + STRING_COLON) + " at " + info);
        }
    }

    /**
     * checkNull
     *
     * @param tag       tag
     * @param checkVar  var
     * @param checkName name
     * @return boolean
     */
    public static boolean checkNull(String tag, Object checkVar, String checkName) {
        // Returns true and logs the caller's location when checkVar is null, so callers can bail
        // out. A null tag still logs, as "HiHonor_null".
        if (checkVar == null) {
            String info = getLogInfo(TRACE_NUM);
            Log.w("HiHonor_" + tag, (checkName == null ? "" : checkName + STRING_COLON) + " --> var is null at " + info);
            return true;
        }
        return false;
    }

    /**
     * d
     *
     * @param tag   tag
     * @param infoD infoD
     * @return int
     */
    public static int d(String tag, String infoD) {
        // A null tag or message is dropped silently, with the same -1 as when the flag is off.
        if (ISDLOGCANPRINT && tag != null && infoD != null) {
            return Log.d("HiHonor_" + tag, infoD);
        }
        return MINUS_ONE;
    }

    /**
     * d
     *
     * @param tag   tag
     * @param infoD infoD
     * @param tr    tr
     * @return int
     */
    public static int d(String tag, String infoD, Throwable tr) {
        if (ISDLOGCANPRINT && tag != null && infoD != null) {
            return Log.d("HiHonor_" + tag, infoD, tr);
        }
        return MINUS_ONE;
    }

    /**
     * debugInfo
     *
     * @param tag     tag
     * @param logInfo loginfo
     */
    public static void debugInfo(String tag, String logInfo) {
        // Not gated by ISDLOGCANPRINT. This always writes a debug entry and walks the stack.
        String info = getLogInfo(TRACE_NUM);
        Log.d("HiHonor_" + tag, (logInfo == null ? "" : logInfo + STRING_COLON) + " --> debug check at " + info);
    }

    /**
     * e
     *
     * @param tag   tag
     * @param infoE infoE
     * @return int
     */
    public static int e(String tag, String infoE) {
        // Error, info and warning output ignores the flags. Only null arguments suppress it.
        if (tag != null && infoE != null) {
            return Log.e("HiHonor_" + tag, infoE);
        }
        return MINUS_ONE;
    }

    /**
     * e
     *
     * @param tag   tag
     * @param infoE infoE
     * @param tr    tr
     * @return int
     */
    public static int e(String tag, String infoE, Throwable tr) {
        if (tag != null && infoE != null) {
            return Log.e("HiHonor_" + tag, infoE, tr);
        }
        return MINUS_ONE;
    }

    /**
     * end
     *
     * @param tag     tag
     * @param logInfo loginfo
     */
    public static void end(String tag, String logInfo) {
        if (ISDLOGCANPRINT && ISVLOGCANPRINT) {
            String info = getLogInfo(TRACE_NUM);
            w(tag, "end !!! " + (logInfo == null ? "" : logInfo + STRING_COLON) + " at " + info);
        }
    }

    /**
     * exceptionCatched
     *
     * @param tag     tag
     * @param eWith   ewith
     * @param logInfo info
     */
    public static void exceptionCatched(String tag, Exception eWith, String logInfo) {
        // eWith must be non-null, because getMessage() is called on it. The separator goes before
        // logInfo here, not after.
        Log.e("HiHonor_" + tag, "exceptionCatched !!! " + (logInfo == null ? "" : STRING_COLON + logInfo + " --> ")
            + eWith.getMessage());
    }

    /**
     * flowInfo
     *
     * @param tag  tag
     * @param info info
     */
    public static void flowInfo(String tag, String info) {
        String logInfo = getLogInfo(TRACE_NUM);
        Log.i("HiHonor_" + tag, (info == null ? "" : info + STRING_COLON) + " --> flow check at " + logInfo);
    }

    /**
     * Indents by scanning brackets and commas character by character, without regard to quotes.
     * Example: {"a":1} becomes "{", newline, tab, "a":1, newline, "}".
     */
    private static String format(String input) {
        StringBuilder buffer = new StringBuilder();
        int levelNum = 0;
        int length = input.length();
        for (int i = 0; i < length; i++) {
            char text = input.charAt(i);
            // Indentation is added lazily before the first character of each new line. The check
            // assumes the line separator ends in '\n'. The buffer is non-empty here, because
            // levelNum > 0 only after a bracket was appended.
            if (levelNum > 0 && buffer.charAt(buffer.length() - 1) == '\n') {
                buffer.append(getLevelStr(levelNum));
            }
            switch (text) {
                case '{':
                case '[':
                    buffer.append(text);
                    buffer.append(System.lineSeparator());
                    levelNum++;
                    break;
                case ',':
                    buffer.append(text);
                    buffer.append(System.lineSeparator());
                    break;
                case '}':
                case ']':
                    buffer.append(System.lineSeparator());
                    // An unmatched closing bracket drives levelNum below zero. getLevelStr then
                    // yields no indent.
                    levelNum--;
                    buffer.append(getLevelStr(levelNum));
                    buffer.append(text);
                    break;
                default:
                    buffer.append(text);
                    break;
            }
        }
        return buffer.toString();
    }

    /**
     * Returns one tab per level, and an empty string for zero or negative levels.
     */
    private static String getLevelStr(int level) {
        StringBuffer levelStr = new StringBuffer();
        for (int levelI = 0; levelI < level; levelI++) {
            levelStr.append("\t");
        }
        return levelStr.toString();
    }

    private static String getLogInfo(int index) {
        index += TRACE_NUM;
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        // Returns a marker message in place of a location when the trace has fewer than index
        // frames.
        if (elements.length < index) {
            return "get stack failed !!! traceNum : is " + index;
        }
        StackTraceElement element = elements[index];
        String className = element.getClassName();
        // lastIndexOf yields -1 for a class with no package, and the whole name is kept. Example:
        // "com.a.Foo" at run line 42 gives "Foo run 42".
        int findIndex = className.lastIndexOf('.') / 1;
        StringBuffer buf = new StringBuffer();
        if (findIndex < 0) {
            buf.append(className);
        } else {
            buf.append(className.substring(findIndex + 1));
        }
        buf.append(" ").append(element.getMethodName()).append(" ").append(element.getLineNumber());
        return buf.toString();
    }

    /**
     * i
     *
     * @param tag   tag
     * @param infoI infoi
     * @return int
     */
    public static int i(String tag, String infoI) {
        if (tag != null && infoI != null) {
            return Log.i("HiHonor_" + tag, infoI);
        }
        return MINUS_ONE;
    }

    /**
     * i
     *
     * @param tag   tag
     * @param infoI infoi
     * @param tr    tr
     * @return int
     */
    public static int i(String tag, String infoI, Throwable tr) {
        if (tag != null && infoI != null) {
            return Log.i("HiHonor_" + tag, infoI, tr);
        }
        return MINUS_ONE;
    }

    /**
     * printJson
     *
     * @param tag      tag
     * @param message  msg
     * @param headstrs headstrs
     */
    public static void printJson(String tag, String message, String headstrs) {
        // message must be non-null, because format() reads its length. A null headstrs prints as
        // "null".
        String head = headstrs + System.lineSeparator();
        String infoI = format(message);
        Log.i("HiHonor_" + tag, head + infoI);
    }

    /**
     * v
     *
     * @param tag   tag
     * @param infoV infoV
     * @return int
     */
    public static int v(String tag, String infoV) {
        // Verbose output requires ISVLOGCANPRINT; otherwise -1 is returned.
        if (ISVLOGCANPRINT && tag != null && infoV != null) {
            return Log.v("HiHonor_" + tag, infoV);
        }
        return MINUS_ONE;
    }

    /**
     * v
     *
     * @param tag   tag
     * @param infoV infoV
     * @param tr    tr
     * @return int
     */
    public static int v(String tag, String infoV, Throwable tr) {
        if (ISVLOGCANPRINT && tag != null && infoV != null) {
            return Log.v("HiHonor_" + tag, infoV, tr);
        }
        return MINUS_ONE;
    }

    /**
     * w
     *
     * @param tag  tag
     * @param infW infw
     * @return int
     */
    public static int w(String tag, String infW) {
        if (tag != null && infW != null) {
            return Log.w("HiHonor_" + tag, infW);
        }
        return MINUS_ONE;
    }

    /**
     * w
     *
     * @param tag   tag
     * @param infoW infoW
     * @param tr    tr
     * @return int
     */
    public static int w(String tag, String infoW, Throwable tr) {
        if (tag != null && infoW != null) {
            return Log.w("HiHonor_" + tag, infoW, tr);
        }
        return MINUS_ONE;
    }

    /**
     * w
     *
     * @param tag tag
     * @param tr  tr
     * @return int
     */
    public static int w(String tag, Throwable tr) {
        // Unlike the other overloads there is no null check, so this always calls Log.w.
        return Log.w("HiHonor_" + tag, tr);
    }

    /**
     * checkNull
     *
     * @param tag      tag
     * @param checkVar var
     * @return boolean
     */
    public static boolean checkNull(String tag, Object checkVar) {
        if (checkVar == null) {
            String info = getLogInfo(TRACE_NUM);
            Log.w("HiHonor_" + tag, " var is null at " + info);
            return true;
        }
        return false;
    }
}
