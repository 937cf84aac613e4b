package com.calbedor.ta.entity;

/**
 * 应用启动方式。上传时取其序号（se_ost），所以常量的顺序不能改变。
 * 可放在启动 Activity 的 Intent 中，key 为本类的简单类名。
 */
public enum TRSLaunchMode {
    DEFAULT,
    FROM_BACKGROUND
}
