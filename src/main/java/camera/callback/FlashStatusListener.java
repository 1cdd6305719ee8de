package camera.callback;

/**
 * Receives true when the flash action is switched on and false when it is switched off.
 */
@FunctionalInterface
public interface FlashStatusListener {
    /**
     * 是否在闪光灯执行闪光动作
     *
     * @param isEnable 是否执行闪光灯开关
     */
    void onFlashActionStatusChange(boolean isEnable);
}
