/*
 * Declares an empty package-private final class with no members or behavior.
 */
package com.google.android.gms.common;

final class O00oOooO {}
