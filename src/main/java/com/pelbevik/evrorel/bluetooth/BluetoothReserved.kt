/*
 * An empty class with no fields, methods or constructor arguments.
 */
package com.pelbevik.evrorel.bluetooth

class BluetoothReserved
