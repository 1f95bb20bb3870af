/*
 * Tags a URL string with its source kind, each subclass adding nothing but its type.
 */
package com.garratia.edugram.dataLayer.models

sealed class UrlType(val url: String) {
    class Youtube(url: String) : UrlType(url)
    class NormalMp4(url: String) : UrlType(url)
    class HlsVideo(url: String) : UrlType(url)
    class Vimeo(url: String) : UrlType(url)
    class Media(url: String) : UrlType(url)

    /**
     * Joins the subclass's Java class name and the url with a comma.
     */
    override fun toString(): String {
        return this::class.java.name + "," + url
    }
}
