/*
 * Declares connect, disconnect, pending-work cancel and connected check for a device link.
 */
package com.pelbevik.evrorel.bluetooth;

import com.pelbevik.evrorel.tools.config.State;

interface ConnectableDevice extends State{

    void cancelPending();

    void connect();

    void disconnect();

    boolean isDeviceConnected();
}
