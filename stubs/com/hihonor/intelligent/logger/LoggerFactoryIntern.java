package com.hihonor.intelligent.logger;

/**
 * Stand-in for the voice/intelligence cloud kit's built-in logger factory: loggers tagged with the
 * kit prefix and the class name.
 */
public class LoggerFactoryIntern {
    public Logger getLogger(Class<?> clazz) {
        return new Logger("VoiceKit_" + clazz.getSimpleName());
    }
}
