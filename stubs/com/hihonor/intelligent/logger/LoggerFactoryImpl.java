package com.hihonor.intelligent.logger;

/**
 * Stand-in for the voice/intelligence cloud kit's logger registry: hands out loggers from the
 * factory VoiceKit.init installs (the built-in one until then).
 */
public final class LoggerFactoryImpl {
    private static volatile LoggerFactoryIntern factory = new LoggerFactoryIntern();

    private LoggerFactoryImpl() {
    }

    public static void setLoggerFactory(LoggerFactoryIntern loggerFactory) {
        if (loggerFactory != null) {
            factory = loggerFactory;
        }
    }

    public static Logger getLogger(Class<?> clazz) {
        return factory.getLogger(clazz);
    }
}
