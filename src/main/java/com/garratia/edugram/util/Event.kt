package com.garratia.edugram.util

/**
 * Wrapper for data that represents an event which should be handled only once.
 */
open class Event<out T>(private val content: T) {

    var eventHandled = false
        private set // Allow external read but not write

    /**
     * Returns the content and prevents its use again.
     */
    fun getContentIfNotHandled(): T? {
        return if (eventHandled) {
            null
        } else {
            eventHandled = true
            content
        }
    }

}
