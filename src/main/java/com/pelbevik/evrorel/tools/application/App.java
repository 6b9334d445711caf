/*
 * Holds a process-wide EvrorelApplication reference in a volatile static field, so a value set on
 * one thread is visible to all others.
 */
package com.pelbevik.evrorel.tools.application;

/**
 * 全局共享对象
 */
public class App {
    public volatile static EvrorelApplication app;
}
