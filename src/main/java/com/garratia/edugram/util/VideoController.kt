/*
 * Declares two file-private constants: a user-agent string and a log tag.
 */
package com.garratia.edugram.util

private const val USER_AGENT = "exoplayer_video"

private const val TAG = "VideoController"
