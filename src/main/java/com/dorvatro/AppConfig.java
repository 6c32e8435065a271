package com.dorvatro;

/**
 * 构建配置：debug 决定请求参数 dev；DEBUG 为 true 时 JSON 解析错误返回 null 而不抛出。
 */
public class AppConfig {

    public static final boolean debug = BuildConfig.DEBUG;

    public static final boolean DEBUG = BuildConfig.DEBUG;
}
