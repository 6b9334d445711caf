package com.pelbevik.download.exception;

/**
 * Thrown when the server has nothing more to send for a file whose bytes are all on disk
 * (the requested range starts at the end of the file); the service treats it as completion.
 */
public class DownloadException extends Exception {
	public DownloadException(String message) {
		super(message);
	}
}
