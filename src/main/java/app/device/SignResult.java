package app.device;

/**
 * The signature of an event and whether its content is encrypted.
 */
public class SignResult {
    private final String sign;
    private final Boolean encrypted;

    public SignResult(String sign, Boolean encrypted) {
        this.sign = sign;
        this.encrypted = encrypted;
    }

    public String getSign() {
        return sign;
    }

    public Boolean isEncrypted() {
        return encrypted;
    }
}
