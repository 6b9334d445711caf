/*
 * Checked exception type with no fields or constructors of its own.
 */
package com.pelbevik.evrorel.tools.bluetooth.exception;

public class BtException extends Exception {
}
