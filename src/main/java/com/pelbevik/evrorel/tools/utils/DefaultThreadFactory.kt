package com.pelbevik.evrorel.tools.utils

import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory

/**
 * The thread factory of the app's pools: the JDK's default (named, non-daemon, normal priority).
 */
class DefaultThreadFactory : ThreadFactory by Executors.defaultThreadFactory()
