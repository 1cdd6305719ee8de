package app.agreement;

import android.os.Bundle;

/**
 * ResultListener 回调接口，用于将协议结果返回给调用方。
 */
public interface ResultListener {
    // 处理结果回调，resultCode 为结果码，data 为附加数据
    void onResult(int resultCode, Bundle data);
}
