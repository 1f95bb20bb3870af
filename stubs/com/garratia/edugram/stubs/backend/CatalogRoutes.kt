// Backend stand-in (see Backend.kt): subjects, course lists and details, instructors, reviews, saved list, my learning.
package com.garratia.edugram.stubs.backend

internal fun Call.instructorJson(i: Instructor): Map<String, Any?> = mapOf(
    "bio" to i.bio, "email" to i.email, "instructor_id" to i.id, "job_title" to i.jobTitle, "name" to i.name,
    "profile_picture_url" to i.pictureUrl,
)

internal fun Call.reviewResponse(r: Review): Map<String, Any?> = mapOf(
    "id" to r.id, "rating" to r.rating.toString(), "comment" to r.comment, "product_id" to r.productId.toString(), "date" to r.date,
)

/** Share of completed sessions and the overall progress of a course for a user. */
internal fun Store.courseProgress(u: User?, p: Product): Pair<String, Float> {
    val values = p.sections.flatMap { s -> s.sessions.map { progress(u, it.id) } }
    return overall(values) to if (values.isEmpty()) 0f else values.count { it == "completed" } * 100f / values.size
}

/** EachCourse: the course inside a product card. */
internal fun Call.courseJson(p: Product): Map<String, Any?> {
    val (progress, percent) = store.courseProgress(user, p)
    val enrolled = store.enrolled(user, p)
    return mapOf(
        "course_id" to p.courseId, "subject_id" to p.subjectId, "title" to p.title, "description" to p.description,
        "image_url" to p.imageUrl, "video_url" to store.fileUrl(p.videoUrl), "host_type" to p.hostType, "level" to item(p.level), "place" to item(p.place),
        "start_date" to p.startDate, "end_date" to p.endDate, "progress" to if (enrolled) item(progress) else null,
        "next_lecture_date" to p.nextLectureDate, "complete_percentage" to if (enrolled) percent else null,
        "views" to (store.views[p.id] ?: 0), "technologies" to p.technologies.map { it.name }, "tools" to p.tools.map { it.name },
        "instructors" to p.instructors.mapNotNull { store.instructor(it) }.map { instructorJson(it) },
    )
}

/** EachProduct: a product card with the caller's flags. */
internal fun Call.productJson(p: Product): Map<String, Any?> {
    val u = user
    val reviews = store.seed.reviews.filter { it.productId == p.id }
    val mine = reviews.firstOrNull { it.userId == u?.id }
    val buyers = store.seed.enrollments.filter { it.productId == p.id }
    return mapOf(
        "product_id" to p.id, "classification" to p.classification,
        "is_added_to_cart_by_current_user" to (u != null && store.cart(u).any { it.productId == p.id }),
        "is_bookmarked_by_current_user" to (u != null && store.bookmarks.any { it.userId == u.id && it.productId == p.id }),
        "is_purchased_by_current_user" to store.enrolled(u, p),
        "current_user_review" to mine?.let { reviewResponse(it) }, "is_reviewed_by_current_user" to (mine != null),
        "limited_seats" to p.limitedSeats, "discount_percentage" to p.discountPercentage, "max_quantity" to 1,
        "is_price_hidden" to p.priceHidden, "original_price" to p.price, "original_price_currency" to p.currency,
        "price_after_discount" to p.priceAfterDiscount, "reviews_number" to reviews.size,
        "final_rating_from_reviews" to if (reviews.isEmpty()) 0.0 else reviews.map { it.rating }.average(),
        "purchased_users_number" to buyers.size,
        "purchased_users_profile_pictures_urls" to buyers.mapNotNull { b -> store.users.firstOrNull { it.id == b.userId }?.pictureUrl },
        "classified_product" to courseJson(p),
    )
}

/** The content of a course; sessions' material only for those enrolled or teaching it. */
private fun Call.sectionJson(p: Product, s: Section, position: Int, access: Boolean) = mapOf<String, Any?>(
    "course_id" to p.courseId, "course_name" to p.title, "is_posted" to true, "position" to position, "section_id" to s.id,
    "title" to s.title, "progress" to if (access) item(store.overall(s.sessions.map { store.progress(user, it.id) })) else null,
    "sessions" to s.sessions.mapIndexed { i, session ->
        val place = store.places.getValue(session.id)
        mapOf<String, Any?>(
            "course_session_id" to session.id, "title" to session.title, "position" to i + 1, "is_blocked" to !access,
            "is_discussion_form_enabled" to session.discussion, "expected_time" to session.expectedTime,
            "expected_time_unit" to "minutes", "host_type" to session.hostType,
            "progress" to if (access) item(store.progress(user, session.id)) else null,
            "text" to session.text.takeIf { access }, "video_url" to session.videoUrl.takeIf { access },
            "resources" to if (access) session.resources.map { resourceJson(place, it) } else emptyList<Any>(),
            "quizzes" to session.quizzes.map { quizJson(place, it, withQuestions = false) },
            "assignments" to session.assignments.mapIndexed { n, a -> assignmentJson(place, a, n + 1) },
        )
    },
)

private fun Call.resourceJson(pl: Place, r: Resource): Map<String, Any?> = mapOf(
    "course_session_id" to pl.session.id, "course_session_resource_id" to r.id, "course_session_title" to pl.session.title,
    "section_id" to pl.section.id, "url" to store.fileUrl(r.url), "redirect_urls" to mapOf("resource_show" to store.fileUrl(r.url)),
)

private fun Call.reviewJson(r: Review): Map<String, Any?> {
    val u = store.users.firstOrNull { it.id == r.userId }
    return mapOf(
        "id" to r.id, "product_id" to r.productId, "rating" to r.rating, "comment" to r.comment, "date" to r.date,
        "user" to u?.let { mapOf("id" to it.id, "name" to it.name, "profile_picture_url" to it.pictureUrl) },
    )
}

internal fun Routes.catalogRoutes() {
    on("GET", "courses") {
        val u = user
        if (u != null && u.schoolClassId == null) fail(405, "School class missing", "Choose your class first")
        val subjects = store.seed.subjects.filter { u == null || it.classId == u.schoolClassId }
        val sections = subjects.associate { s -> s.name to store.seed.products.filter { it.subjectId == s.id }.paged(5).map { productJson(it) } }
        ok(mapOf("courses" to sections.filterValues { it.isNotEmpty() }))
    }
    on("GET", "classes/{id}/subjects") {
        store.schoolClass(id(0)) ?: fail(404, "Class not found")
        ok(mapOf("subjects" to store.seed.subjects.filter { it.classId == id(0) }
            .map { mapOf("id" to it.id, "name" to it.name, "image_url" to it.imageUrl) }))
    }
    on("GET", "subjects/{id}/courses") {
        store.seed.subjects.firstOrNull { it.id == id(0) } ?: fail(404, "Subject not found")
        ok(mapOf("courses" to store.seed.products.filter { it.subjectId == id(0) }.paged(8).map { productJson(it) }))
    }
    on("GET", "courses/{course_id}") {
        val p = store.course(id(0))
        store.views[p.id] = (store.views[p.id] ?: 0) + 1
        val access = store.enrolled(user, p) || store.teaches(user, p)
        val sessions = p.sections.flatMap { it.sessions }
        val product = productJson(p)
        val course = courseJson(p) + mapOf(
            "certificates" to p.certificate?.let { mapOf("certificate_id" to it.id, "description" to it.name) },
            "purchased_users_number" to product["purchased_users_number"],
            "purchased_users_profile_pictures_urls" to product["purchased_users_profile_pictures_urls"],
            "duration_in_hours" to p.durationInHours,
            "sections_count" to p.sections.size, "sessions_count" to sessions.size,
            "average_sessions_per_section" to if (p.sections.isEmpty()) 0 else sessions.size / p.sections.size,
            "average_hours_per_session" to if (sessions.isEmpty()) 0.0 else sessions.sumOf { it.expectedTime } / 60.0 / sessions.size,
            "sections" to p.sections.mapIndexed { i, s -> sectionJson(p, s, i + 1, access) },
            "course_session_resources" to if (!access) emptyList() else
                sessions.flatMap { s -> s.resources.map { resourceJson(store.places.getValue(s.id), it) } },
        )
        ok(product + mapOf(
            "isBookmarked" to product["is_bookmarked_by_current_user"], "classified_product" to course,
            "reviews" to store.seed.reviews.filter { it.productId == p.id }.map { reviewJson(it) },
            "technologies" to p.technologies.map { mapOf("technology_id" to it.id, "name" to it.name) },
            "tools" to p.tools.map { mapOf("tool_id" to it.id, "name" to it.name) },
        ))
    }
    on("GET", "instructors/{id}") {
        val i = store.instructor(id(0)) ?: fail(404, "Instructor not found")
        val followed = user?.let { (it.id to i.id) in store.follows } ?: false
        ok(mapOf("instructor" to instructorJson(i) + ("is_followed_by_current_user" to followed)))
    }
    on("PUT", "instructors/{id}/follow_or_unfollow") {
        val key = me().id to (store.instructor(id(0)) ?: fail(404, "Instructor not found")).id
        val following = if (store.follows.remove(key)) false else store.follows.add(key)
        mapOf("message" to if (following) "Followed" else "Unfollowed")
    }
    on("POST", "products/{product_id}/review") {
        val u = me()
        val p = store.product(id(0))
        if (!store.enrolled(u, p)) fail(403, "Not enrolled", "Only students of this course can review it")
        if (store.seed.reviews.any { it.userId == u.id && it.productId == p.id }) fail(422, "Already reviewed", "You have already reviewed this course")
        val rating = body.str("product_review", "rating")?.toDoubleOrNull()?.toInt()
        if (rating == null || rating !in 1..5) fail(422, "Invalid rating", "The rating must be from 1 to 5")
        val review = Review(store.nextId(), p.id, u.id, rating, body.str("product_review", "comment")?.trim(), fmt(now()))
        store.seed.reviews += review
        reviewResponse(review)
    }
    on("GET", "products/{product_id}/review/{review_id}") {
        reviewResponse(store.seed.reviews.firstOrNull { it.id == id(1) && it.productId == id(0) } ?: fail(404, "Review not found"))
    }
    on("GET", "user/saved-list") {
        val u = me()
        ok(store.bookmarks.filter { it.userId == u.id }.reversed().paged(5).map {
            mapOf("user_bookmarked_product_id" to it.id, "user_id" to u.id, "product_id" to it.productId,
                "product" to productJson(store.product(it.productId)))
        })
    }
    on("POST", "products/{product_id}/add-to-my-saved-list") {
        val u = me()
        val p = store.product(id(0))
        if (store.bookmarks.any { it.userId == u.id && it.productId == p.id }) fail(422, "Already saved")
        store.bookmarks += Bookmark(store.nextId(), u.id, p.id)
        mapOf("message" to "Saved")
    }
    on("DELETE", "products/{product_id}/remove_from-my-saved-list") {
        val u = me()
        if (!store.bookmarks.removeAll { it.userId == u.id && it.productId == id(0) }) fail(404, "Not in saved list")
        mapOf("message" to "Removed")
    }
    on("DELETE", "user/saved-list/{bookmark_id}") {
        val u = me()
        if (!store.bookmarks.removeAll { it.userId == u.id && it.id == id(0) }) fail(404, "Not in saved list")
        mapOf("message" to "Removed")
    }
    on("GET", "my-learning/courses") {
        val u = me()
        ok(store.seed.products.filter { it.classification == "course" && store.enrolled(u, it) }.paged().map { productJson(it) })
    }
    on("GET", "my-learning/tracks") {
        val u = me()
        ok(store.seed.products.filter { it.classification == "track" && store.enrolled(u, it) }.paged().map { productJson(it) })
    }
}
