// Backend stand-in (see Backend.kt): session progress, quizzes (attempts kept and graded against the seed's
// answers), assignments and evaluations, and the instructor's managed courses.
package com.garratia.edugram.stubs.backend

import kotlin.math.ceil

private fun Call.student(id: Int) = store.users.firstOrNull { it.id == id }
    .let { mapOf("name" to it?.name, "profile_picture_url" to it?.pictureUrl, "student_id" to id) }

/** Enrolled in the course or teaching it. */
internal fun Call.requireAccess(p: Product): User {
    val u = me()
    if (!store.enrolled(u, p) && !store.teaches(u, p)) fail(403, "Not enrolled", "You are not enrolled in this course")
    return u
}

internal fun Call.assignmentJson(pl: Place, a: Assignment, position: Int): Map<String, Any?> = mapOf(
    "assignment_id" to a.id, "title" to a.title, "body" to a.body, "attachment_url" to store.fileUrl(a.attachmentUrl),
    "course_session_id" to pl.session.id, "section_id" to pl.section.id, "position" to position, "due_date" to a.dueDate,
    "late_due_date" to a.lateDueDate, "late_penalty_percentage" to a.latePenaltyPercentage,
    "progress" to item(if (store.deliveries.any { it.assignmentId == a.id && it.userId == user?.id }) "completed" else "todo"),
    "redirect_urls" to mapOf("deliver_assignment" to store.base + "web/assignments/${a.id}/deliver"),
)

private fun Store.score(q: Quiz, a: Attempt) {
    val right = q.questions.filter { a.answers[it.id] == it.answer }
    val total = q.questions.sumOf { it.weight }
    a.correct = right.size
    a.score = if (total == 0.0) 0.0 else right.sumOf { it.weight } * 100 / total
    a.ongoing = false
    a.evaluationId = nextId()
}

private fun Call.submitState(q: Quiz, a: Attempt): Map<String, Any?> = mapOf(
    "correct_answers_number" to a.correct, "total_number_of_questions" to q.questions.size,
    "quiz_evaluation_id" to a.evaluationId, "status" to item(if (a.score >= q.passingGrade) "passed" else "failed"),
)

private fun finalGrade(q: Quiz, done: List<Attempt>): Double? = if (done.isEmpty()) null else when (q.basedOn) {
    "last" -> done.last().score
    "average" -> done.map { it.score }.average()
    else -> done.maxOf { it.score }
}

private fun remaining(q: Quiz, a: Attempt): Int? =
    if (q.duration == 0) null else ceil((a.start + q.duration * 60_000L - now()) / 60_000.0).toInt().coerceAtLeast(0)

/** CourseQuiz for the caller: configuration, attempts, grade; questions only with access, explanations once evaluated. */
internal fun Call.quizJson(pl: Place, q: Quiz, withQuestions: Boolean): Map<String, Any?> {
    val u = user
    val list = u?.let { store.attempts[it.id to q.id] }.orEmpty()
    val ongoing = list.lastOrNull()?.takeIf { it.ongoing }
    val done = list.filter { !it.ongoing }
    val access = store.enrolled(u, pl.product) || store.teaches(u, pl.product)
    val open = now() in (parseTime(q.startDate) ?: 0L)..(parseTime(q.dueDate) ?: Long.MAX_VALUE)
    val grade = finalGrade(q, done)
    return mapOf(
        "quiz_id" to q.id, "course_id" to pl.product.courseId, "title" to q.title, "position" to pl.session.quizzes.indexOf(q) + 1,
        "quiz_configuration" to mapOf(
            "num_of_questions_per_page" to q.perPage, "max_no_of_attempts" to q.attempts, "duration" to q.duration,
            "passing_grade" to q.passingGrade, "final_grade_based_on" to item(q.basedOn)),
        "start_date" to q.startDate, "due_date" to q.dueDate, "is_posted" to true,
        "start_time" to ongoing?.let { fmt(it.start) }, "remaining_minutes" to ongoing?.let { remaining(q, it) },
        "is_ongoing" to (ongoing != null), "is_submitted" to done.isNotEmpty(),
        "is_permitted" to (access && open && (ongoing != null || list.size < q.attempts)),
        "final_grade" to grade?.let { mapOf("percentage" to it, "status" to item(if (it >= q.passingGrade) "passed" else "failed")) },
        "progress" to item(if (done.isNotEmpty()) "completed" else if (ongoing != null) "inprogress" else "todo"),
        "questions" to if (!withQuestions || !access) null else q.questions.mapIndexed { i, question ->
            mapOf(
                "quiz_question_id" to question.id, "quiz_id" to q.id, "position" to i + 1, "text_question" to question.text,
                "image_question_url" to question.imageUrl, "weight" to question.weight, "hint" to question.hint,
                "answer_explanation" to question.explanation.takeIf { done.isNotEmpty() },
                "quiz_question_choices" to question.choices.mapIndexed { n, c ->
                    mapOf("quiz_question_choice_id" to c.id, "quiz_question_id" to question.id, "position" to n + 1,
                        "text_choice" to c.text, "image_choice_url" to c.imageUrl)
                })
        },
        "quiz_attempts" to list.map { a ->
            mapOf(
                "start_time" to fmt(a.start), "is_ongoing" to a.ongoing,
                "evaluation" to if (a.ongoing) null else submitState(q, a),
                "answers" to a.answers.map { (questionId, choiceId) ->
                    val question = q.questions.first { it.id == questionId }
                    mapOf("quiz_question_id" to questionId, "quiz_question_choice_id" to choiceId,
                        "is_correct_answer" to if (a.ongoing) null else choiceId == question.answer,
                        "answer_explanation" to if (a.ongoing) null else question.explanation)
                })
        },
    )
}

/** The quiz at params (course id, quiz id), for a caller with access, with the caller's attempts. */
private fun Call.quizCall(): Triple<Place, Quiz, MutableList<Attempt>> {
    val pl = store.quizPlace(id(1))?.takeIf { it.product.courseId == id(0) } ?: fail(404, "Quiz not found")
    val u = requireAccess(pl.product)
    return Triple(pl, pl.session.quizzes.first { it.id == id(1) }, store.attempts.getOrPut(u.id to id(1)) { mutableListOf() })
}

private fun Call.ongoing(q: Quiz, list: List<Attempt>, forSaving: Boolean = true): Attempt {
    val a = list.lastOrNull()?.takeIf { it.ongoing } ?: fail(422, "No ongoing attempt", "Start the quiz first")
    if (forSaving && q.duration != 0 && now() > a.start + (q.duration + 1) * 60_000L) fail(422, "Time is over", "The quiz time is over")
    return a
}

/** The session at params (course id, section id, session id), for an enrolled caller. */
private fun Call.progressCall(value: String): Any {
    val pl = store.places[id(2)]?.takeIf { it.product.courseId == id(0) && it.section.id == id(1) } ?: fail(404, "Session not found")
    val u = me()
    if (!store.enrolled(u, pl.product)) fail(403, "Not enrolled", "You are not enrolled in this course")
    store.setProgress(u, pl.session.id, value)
    return mapOf("message" to "Progress saved", "progress" to store.progress(u, pl.session.id))
}

private fun Call.managedCourse(): Product {
    val p = store.course(id(0))
    if (!store.teaches(me(), p)) fail(403, "Not allowed", "You don't manage this course")
    return p
}

private fun Call.deliveryJson(d: Delivery): Map<String, Any?> {
    val pl = store.assignmentPlace(d.assignmentId)!!
    val a = pl.session.assignments.first { it.id == d.assignmentId }
    return mapOf(
        "assignment" to assignmentJson(pl, a, pl.session.assignments.indexOf(a) + 1), "assignment_delivery_id" to d.id,
        "attachment_url" to store.fileUrl(d.attachmentUrl), "body" to d.body, "is_graded" to (d.grade != null),
        "student" to student(d.userId),
        "redirect_urls" to mapOf("evaluate_assignment" to store.base + "web/assignment-deliveries/${d.id}/evaluate"),
        "assignment_evaluation" to d.grade?.let { grade ->
            mapOf("assignmnet_evaluation_id" to d.id, "grade" to grade.toString(), "feedback" to d.feedback,
                "status" to item(if (grade >= 50) "pass" else "fail"),
                "instructor" to store.instructor(d.graderId)?.let { instructorJson(it) })
        },
    )
}

private fun Store.deliveriesOf(p: Product) = deliveries.filter { assignmentPlace(it.assignmentId)?.product === p }

internal fun Routes.learningRoutes() {
    on("POST", "my-learning/courses/{courseID}/materials/sections/{sectionID}/sessions/{sessionID}/ongoing") { progressCall("inprogress") }
    on("POST", "my-learning/courses/{courseID}/materials/sections/{sectionID}/sessions/{sessionID}/completed") { progressCall("completed") }
    on("GET", "my-learning/courses/{courseID}/quizzes") {
        val p = store.course(id(0))
        requireAccess(p)
        ok(store.places.values.filter { it.product === p }.flatMap { pl -> pl.session.quizzes.map { quizJson(pl, it, false) } })
    }
    on("GET", "my-learning/courses/{courseId}/quizzes/{quizId}") {
        val (pl, q) = quizCall()
        ok(quizJson(pl, q, withQuestions = true))
    }
    on("POST", "courses/{course_id}/quizzes/{quiz_id}/start_quiz") {
        val (_, q, list) = quizCall()
        if (list.lastOrNull()?.ongoing == true) return@on ok(null, "Quiz resumed")
        if (now() < (parseTime(q.startDate) ?: 0L)) fail(422, "Quiz not open", "The quiz has not started yet")
        if (now() > (parseTime(q.dueDate) ?: Long.MAX_VALUE)) fail(422, "Quiz closed", "The quiz due date has passed")
        if (list.size >= q.attempts) fail(422, "No attempts left", "You have used all the attempts of this quiz")
        list += Attempt(now())
        ok(null, "Quiz started")
    }
    on("POST", "courses/{course_id}/quizzes/{quiz_id}/save_answers") {
        val (_, q, list) = quizCall()
        val a = ongoing(q, list)
        val answers = body.list("user_quiz_questions_answers").map { it.int("quiz_question_id") to it.int("quiz_question_choice_id") }
        answers.forEach { (questionId, choiceId) ->
            val question = q.questions.firstOrNull { it.id == questionId } ?: fail(422, "Invalid answer", "Unknown question $questionId")
            if (question.choices.none { it.id == choiceId }) fail(422, "Invalid answer", "Unknown choice $choiceId")
        }
        answers.forEach { (questionId, choiceId) -> a.answers[questionId!!] = choiceId!! }
        ok(null, "Answers saved")
    }
    on("PUT", "courses/{course_id}/quizzes/{quiz_id}/clear_answer") {
        val (_, q, list) = quizCall()
        val questionId = body.int("quiz_question_id")
        if (ongoing(q, list).answers.remove(questionId) == null) fail(422, "No answer", "The question has no saved answer")
        ok(null, "Answer cleared")
    }
    on("POST", "my-learning/courses/{course_id}/quizzes/{quiz_id}/submit-and-evaluate") {
        val (_, q, list) = quizCall()
        val a = ongoing(q, list, forSaving = false)
        store.score(q, a)
        ok(submitState(q, a), "Quiz submitted")
    }
    on("GET", "my-learning/courses/{course_id}/assignments") {
        val p = store.course(id(0))
        requireAccess(p)
        ok(store.places.values.filter { it.product === p }.flatMap { pl ->
            pl.session.assignments.mapIndexed { i, a -> assignmentJson(pl, a, i + 1) }
        })
    }
    on("GET", "my-learning/courses/{course_id}/evaluations") {
        val p = store.course(id(0))
        val u = requireAccess(p)
        ok(store.deliveriesOf(p).filter { it.userId == u.id && it.grade != null }.map { d ->
            val a = store.assignmentPlace(d.assignmentId)!!.session.assignments.first { it.id == d.assignmentId }
            mapOf(
                "assignment" to mapOf("title" to a.title, "body" to a.body, "due_date" to a.dueDate,
                    "attachment_url" to store.fileUrl(a.attachmentUrl)),
                "assignment_evaluation" to mapOf("grade" to d.grade.toString(), "feedback" to d.feedback,
                    "status" to item(if (d.grade!! >= 50) "pass" else "fail")),
            )
        })
    }
    on("GET", "managed-courses") {
        val u = me()
        if (u.instructorId == null) fail(403, "Not an instructor", "Only instructors manage courses")
        ok(store.seed.products.filter { store.teaches(u, it) }.paged().map { courseJson(it) })
    }
    on("GET", "managed-courses/{courseID}/evaluate-assignments/pending-assignments") {
        ok(store.deliveriesOf(managedCourse()).filter { it.grade == null }.map { deliveryJson(it) })
    }
    on("GET", "managed-courses/{courseID}/evaluate-assignments/graded-assignments") {
        ok(store.deliveriesOf(managedCourse()).filter { it.grade != null }.map { deliveryJson(it) })
    }
}
