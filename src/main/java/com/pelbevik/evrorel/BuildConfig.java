package com.pelbevik.evrorel;

/**
 * 应用构建配置
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.pelbevik.evrorel.tools";
  public static final String BUILD_TYPE = "release";
  /**
   * 推送服务的应用 key（随发布渠道提供，源码中不含）
   */
  public static final String PUSH_KEY = "YOUR_PUSH_KEY";
}
