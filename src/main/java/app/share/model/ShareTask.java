package app.share.model;

/**
 * 分享任务：LifecycleListener 在任务加入和移除时收到它
 */
public class ShareTask {
}
