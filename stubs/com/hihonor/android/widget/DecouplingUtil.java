package com.hihonor.android.widget;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Stand-in for the maker's reflection helpers (com.hihonor.android.widget.DecouplingUtil): calls a
 * method by name through reflection.
 */
public class DecouplingUtil {
    private DecouplingUtil() {
    }

    /**
     * Reflection calls.
     */
    public static class ReflectUtil {
        private static final String TAG = "ReflectUtil";

        private ReflectUtil() {
        }

        /**
         * Calls the method of this name and parameter types, declared by the given class, on the
         * target; a missing or failing method is logged and gives null.
         *
         * @return what the method returned
         */
        public static Object callMethod(Object target, String methodName, Class<?>[] parameterTypes,
                Object[] args, Class<?> declaringClass) {
            try {
                Method method = declaringClass.getDeclaredMethod(methodName, parameterTypes);
                method.setAccessible(true);
                return method.invoke(target, args);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException
                    | RuntimeException e) {
                Log.w(TAG, "callMethod " + methodName + " failed: " + e);
                return null;
            }
        }
    }
}
