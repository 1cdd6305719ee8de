package bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The update server's answer: response code "0" on success, its message, and the new versions
 * found (AppInfo entries, newest first).
 */
public class AppInfoResponse {
    public String responseCode;

    public String message;

    public List<Object> data = new ArrayList<>();

    public AppInfoResponse(String responseCode, String message) {
        this.responseCode = responseCode;
        this.message = message;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getMessage() {
        return message;
    }

    public List<Object> getData() {
        return data;
    }
}
