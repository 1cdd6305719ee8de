/*
 * Checked exception raised for scene parsing and parameter lookup failures.
 */
package brarovio;

public class SceneException extends Exception {

    public SceneException() {
    }

    public SceneException(String msg) {
        super(msg);
    }
}
