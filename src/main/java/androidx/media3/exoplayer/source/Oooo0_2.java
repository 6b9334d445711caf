/*
 * Declares an empty final class with no fields or methods.
 */
package androidx.media3.exoplayer.source;

public final class Oooo0_2 {}
