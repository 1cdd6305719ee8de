/*
 * Result codes for startLens: SUCCESS carries 0, and each error carries the ordinal of the
 * ServiceType with the same name.
 */
package com.hihonor.vision.detector

enum class VisionServiceState(code: Int) {
    /**
     * 成功
     */
    SUCCESS(0),

    /**
     * 绑定服务错误
     */
    ERROR_BIND_SERVICE(ServiceType.ERROR_BIND_SERVICE.ordinal),

    /**
     * 分析超时
     */
    ERROR_ANALYSIS_TIME_OUT(ServiceType.ERROR_ANALYSIS_TIME_OUT.ordinal),

    /**
     * 其他错误
     */
    ERROR_OTHER(ServiceType.ERROR_OTHER.ordinal)
}
