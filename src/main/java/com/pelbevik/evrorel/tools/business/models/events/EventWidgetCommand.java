package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 通知栏/桌面小部件按钮命令: 1 开始，2 暂停，8 恢复，3 停止，4 拍照
 */
public class EventWidgetCommand {
    private final int cmd;

    public EventWidgetCommand(int cmd) {
        this.cmd = cmd;
    }

    public int getCmd() {
        return cmd;
    }
}
