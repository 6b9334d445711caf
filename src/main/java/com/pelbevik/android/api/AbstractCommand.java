/*
 * Base for inbound commands that CommandFactory builds by name: the constructor keeps the comm
 * data and calls init() so each subclass creates its bean, and handle() takes the buffer from that
 * data, decodes it through bufferToObject with UTF8, then runs action() to notify a listener. All
 * subclasses share the one static ListenerManager instance.
 */
package com.pelbevik.android.api;

import com.pelbevik.android.ListenerManager;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.resource.AbstractCommData;
import com.pelbevik.android.resource.CommData;

import io.netty.buffer.ByteBuf;

public abstract class AbstractCommand implements CmdInterface {
    protected static ListenerManager listenerManager = ListenerManager.getInstance();
    private AbstractCommData commData;
    private ByteBuf buf;

    public AbstractCommand(AbstractCommData commData) {
        this.commData = commData;
        // init() runs before any subclass field initializers, so subclass bean fields must not
        // have initializers.
        init();
    }

    public abstract void init();

    public abstract void bufferToObject(ByteBuf buf, StringEncode dynamicPassword);

    public abstract void action();

    @Override
    public void handle() {
        buf = ((CommData) commData).getBuf();
        bufferToObject(buf, StringEncode.UTF8);
        action();
    }

    public ByteBuf getBuf() {
        return buf;
    }

    public void setBuf(ByteBuf buf) {
        this.buf = buf;
    }

    public AbstractCommData getCommData() {
        return commData;
    }

    public void setCommData(AbstractCommData commData) {
        this.commData = commData;
    }
}
