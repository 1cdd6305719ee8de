package camera.callback;

/**
 * Returns an int result for the save click rather than a yes/no flag.
 */
@FunctionalInterface
public interface SaveClickListener {
    /**
     * 保存按钮点击
     * @return 点击处理结果
     */
    int onClickSave();
}
