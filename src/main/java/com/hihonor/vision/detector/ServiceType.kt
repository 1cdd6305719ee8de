package com.hihonor.vision.detector

enum class ServiceType {
    TEXT,   //文本
    DOCUMENT,   //文档
    TABLE,  //表格
    TEST_PAPER, //试卷
    SEGMENTATION,   //魔法橡皮
    TRANSLATION,    //翻译
    PRIVACY_CODING,   //隐私打码
    STYLIZATION,    //风格化
    ERASER, //一键消除
    BEAUTIFUL_PORTRAIT, //智能人像
    AUTO, //动态推荐

    IDENTIFYING_OBJECTS,    //识物
    SHOPPING,   //扫商品
    QR_CODE,    //二维码
    CARD_SCAN, //扫证件

    Lens_MAIN,    //拍摄

    TOUCH_QR_CODE,  //二维码批量识别
    TOUCH_MAIN,

    //error
    ERROR_BIND_SERVICE, // 绑定服务失败
    ERROR_ANALYSIS_TIME_OUT,    // 识别超时
    ERROR_OTHER,    // 其他异常
}
