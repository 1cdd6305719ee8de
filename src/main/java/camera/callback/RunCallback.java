/*
 * Functional interface for a no-argument, no-result action run through execute.
 */
package camera.callback;

/**
 * 【供应函数】
 */
@FunctionalInterface
public interface RunCallback {
    void execute();
}
