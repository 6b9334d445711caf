package com.pelbevik.android.entity.input;

/**
 * 服务器同步项(ISystem.synchronServerItem的结果)
 */
public class ServerItem {
}
