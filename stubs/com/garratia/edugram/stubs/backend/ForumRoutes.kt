// Backend stand-in (see Backend.kt): discussion posts, replies and attachments; presigned upload URLs and the
// upload endpoint that stores the bytes ("uploads/{name}", read back at "files/{name}"); S3 credentials.
package com.garratia.edugram.stubs.backend

import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import java.util.UUID
import javax.crypto.Cipher

private fun Call.postJson(p: Post): Map<String, Any?> {
    val author = store.users.firstOrNull { it.id == p.userId }
    return mapOf(
        "id" to p.id, "body" to p.body, "user_id" to p.userId, "parent_id" to p.parentId,
        "is_posted_by_current_user" to (user?.id == p.userId), "created_at" to fmt(p.created),
        "user" to mapOf("name" to author?.name, "student_id" to p.userId, "profile_picture_url" to author?.pictureUrl),
        "num_of_replies" to store.posts.count { it.parentId == p.id }, "has_attachments" to p.attachments.isNotEmpty(),
        "attachments" to p.attachments.map {
            mapOf("id" to it.id, "filename" to it.fileName, "attachment_url" to it.url, "attachment_type" to it.type)
        },
        "status" to item("approved"), "type" to if (p.parentId == null) "Post" else "Reply",
    )
}

/** The session at param 0, for a caller enrolled in its course or teaching it. */
private fun Call.forumSession(): Place {
    val pl = store.places[id(0)] ?: fail(404, "Session not found")
    requireAccess(pl.product)
    return pl
}

private fun Call.ownPost(): Post {
    forumSession()
    val post = store.posts.firstOrNull { it.id == id(1) && it.sessionId == id(0) } ?: fail(404, "Post not found")
    if (post.userId != me().id) fail(403, "Not allowed", "You can only change your own posts")
    return post
}

/** Attachments of a request; each must name a file uploaded through a presigned URL. */
private fun Call.attachments() = body.list("attachments").map { a ->
    val url = a.str("attachment_url").orEmpty()
    store.uploads[url.removePrefix(store.base + "files/")]?.bytes ?: fail(422, "Attachment not uploaded", "Upload the file first")
    Attachment(store.nextId(), a.str("filename") ?: url.substringAfterLast('/'), url, a.str("attachment_type"))
}

private fun Call.postBody(): String =
    body.str("post", "body")?.trim()?.ifEmpty { null } ?: fail(422, "Empty post", "The post can't be empty")

private fun Call.presign(extension: String): Map<String, Any?> {
    val name = UUID.randomUUID().toString() + "." + extension.trimStart('.')
    val signature = UUID.randomUUID().toString()
    store.uploads[name] = Upload(signature)
    return mapOf(
        "extension" to extension, "file_name" to name, "file_url" to store.base + "files/" + name,
        "presigned_url" to store.base + "uploads/" + name + "?signature=" + signature,
    )
}

internal fun Routes.forumRoutes() {
    on("GET", "sessions/{course_session_id}/posts") {
        val pl = forumSession()
        ok(mapOf("posts" to store.posts.filter { it.sessionId == pl.session.id && it.parentId == null }.reversed().paged(7).map { postJson(it) }))
    }
    on("GET", "sessions/{course_session_id}/posts/{id}/comments") {
        val pl = forumSession()
        store.posts.firstOrNull { it.id == id(1) && it.sessionId == pl.session.id } ?: fail(404, "Post not found")
        ok(mapOf("replies" to store.posts.filter { it.parentId == id(1) }.paged(7).map { postJson(it) }))
    }
    on("POST", "sessions/{session_id}/posts") {
        val pl = forumSession()
        if (!pl.session.discussion) fail(422, "Discussion closed", "The discussion of this session is closed")
        val parentId = body.int("post", "parent_id")
        if (parentId != null && store.posts.none { it.id == parentId && it.sessionId == pl.session.id && it.parentId == null }) fail(404, "Post not found")
        val post = Post(store.nextId(), pl.session.id, me().id, parentId, postBody(), now())
        post.attachments += attachments()
        store.posts += post
        ok(mapOf("post" to postJson(post)), if (parentId == null) "Post added" else "Reply added")
    }
    on("PUT", "sessions/{session_id}/posts/{post_id}") {
        val post = ownPost()
        post.body = postBody()
        ok(mapOf("post" to postJson(post)), "Post updated")
    }
    on("PUT", "sessions/{session_id}/posts/{post_id}/attachments") {
        val post = ownPost()
        post.attachments += attachments()
        ok(mapOf("post" to postJson(post)), "Attachments added")
    }
    on("DELETE", "sessions/{session_id}/posts/{post_id}/attachments/{attachment_id}") {
        val post = ownPost()
        if (!post.attachments.removeAll { it.id == id(2) }) fail(404, "Attachment not found")
        ok(mapOf("post" to postJson(post)), "Attachment deleted")
    }
    on("POST", "presigned_url") {
        me()
        ok(body.list("files").map { f ->
            presign(f.str("extension") ?: fail(422, "Missing extension")) + ("thumbnail" to f.str("thumbnail_extension")?.let { presign(it) })
        }, "Upload URLs")
    }
    on("PUT", "uploads/{name}") {
        val upload = store.uploads[params[0]]?.takeIf { it.signature == query["signature"] } ?: fail(403, "Invalid upload URL")
        if (upload.bytes != null) fail(403, "Upload URL already used")
        upload.bytes = bytes
        upload.type = header("Content-Type") ?: upload.type
        mapOf("message" to "Stored", "size" to bytes.size)
    }
    on("GET", "files/{name}") {
        val upload = store.uploads[params[0]]?.takeIf { it.bytes != null } ?: fail(404, "File not found")
        Raw(upload.bytes!!, upload.type)
    }
    on("POST", "s3-credentials") {
        // The credentials travel sealed with the caller's RSA public key (X.509, Base64), as CryptoUtil expects.
        val u = me()
        val key = runCatching {
            KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.getMimeDecoder().decode(body.str("public_key"))))
        }.getOrNull() ?: fail(422, "Invalid public key")
        fun seal(text: String) = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            .apply { init(Cipher.ENCRYPT_MODE, key) }.doFinal(text.toByteArray()).let { Base64.getEncoder().encodeToString(it) }
        mapOf(
            "access_key" to seal("user-${u.id}"), "secret_key" to seal(UUID.randomUUID().toString()),
            "bucke_name" to seal(store.base + "uploads"), "region" to seal("local"), "status" to "success",
        )
    }
}
