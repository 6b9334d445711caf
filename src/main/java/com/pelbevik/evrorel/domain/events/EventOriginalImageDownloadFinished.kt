/*
 * Empty marker class with no fields; it carries no image or file data.
 */
package com.pelbevik.evrorel.domain.events

class EventOriginalImageDownloadFinished
