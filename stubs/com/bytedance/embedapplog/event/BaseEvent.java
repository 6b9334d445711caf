// Stand-in for ByteDance AppLog (embedded) (com.bytedance.embedapplog.event.BaseEvent): base of the events AppLog batches.
package com.bytedance.embedapplog.event;

public abstract class BaseEvent {
}
