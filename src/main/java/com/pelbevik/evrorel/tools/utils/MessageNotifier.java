package com.pelbevik.evrorel.tools.utils;

/**
 * Keeps the status-bar notice of team requests and invites in step with the messages read in the app.
 */
public final class MessageNotifier {

	private MessageNotifier() {
	}

	/**
	 * A team request or invite message has been read: its validation notice is taken down.
	 */
	public static void onMessageRead(int messageId) {
		NotificationUtil.cancel(NotificationUtil.NotificationIdValidation);
	}
}
