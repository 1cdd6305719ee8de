package com.hihonor.aipluginengine.vision.visionkit.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Stand-in for the AI plugin engine SDK's reflection helper (not served by any registry): it
 * creates an instance of a class found through a class loader and calls its methods by name.
 */
public final class Reflect {
    private final Object target;

    private Reflect(Object target) {
        this.target = target;
    }

    /**
     * Prepares a call of the target's public method with the given parameter types.
     *
     * @param name method name
     * @param parameterTypes parameter types
     * @return the call, to invoke
     * @throws NoSuchMethodException when the target has no such method
     */
    public Call call(String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        return new Call(target, target.getClass().getMethod(name, parameterTypes));
    }

    /**
     * One prepared method call.
     */
    public static final class Call {
        private final Object target;

        private final Method method;

        Call(Object target, Method method) {
            this.target = target;
            this.method = method;
        }

        public Object invoke(Object... args) throws IllegalAccessException, InvocationTargetException {
            return method.invoke(target, args);
        }
    }

    /**
     * Creates the target object.
     */
    public static final class Builder {
        private final Class<?> type;

        private Builder(Class<?> type) {
            this.type = type;
        }

        public static Builder on(String className, ClassLoader classLoader) throws ClassNotFoundException {
            return new Builder(Class.forName(className, true, classLoader));
        }

        public Reflect create() throws ReflectiveOperationException {
            return new Reflect(type.getDeclaredConstructor().newInstance());
        }
    }
}
