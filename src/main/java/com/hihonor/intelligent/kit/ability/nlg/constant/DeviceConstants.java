package com.hihonor.intelligent.kit.ability.nlg.constant;

/**
 * 设备端业务配置参数
 *
 */
public class DeviceConstants extends BaseConstants {}
