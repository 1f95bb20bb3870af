/*
 * Builds the app's API endpoint URLs from string resources. Methods that take ids pass them to
 * getString as format arguments, in parameter order. Every lookup goes through the Context given
 * at construction, so the result follows that context's resource configuration. Each resource
 * template must therefore have integer placeholders in the same order as the method's parameters.
 */
package com.garratia.edugram.util

import android.content.Context
import com.garratia.edugram.R

/**
 * The context is held for as long as this object lives, so if an Activity is passed in, that
 * Activity stays reachable for the same time.
 */
class IdResources(val context: Context) {

    fun getCartUrl(): String {
        return context.resources.getString(R.string.cart_url)
    }

    fun getCartTabCountBadgeUrl(): String {
        return context.resources.getString(R.string.cart_tab_count_badge_url)
    }

    fun getCourseDetailsUrl(courseId: Int): String {
        // getString with arguments formats the resource like String.format. For example, if the
        // template were "courses/%1$d", a courseId of 42 would give "courses/42".
        return context.resources.getString(R.string.course_details_url, courseId)
    }

    fun getQuizzesUrl(courseId: Int): String {
        return context.resources.getString(R.string.quizzes_url, courseId)
    }

    fun getQuizUrl(courseId: Int, quizId: Int): String {
        // Arguments are positional: courseId fills the first placeholder and quizId the second.
        // Swapping them still produces a valid-looking URL, but for the wrong quiz.
        return context.resources.getString(R.string.quiz_url, courseId, quizId)
    }

    fun getCoursesUrl(): String {
        return context.resources.getString(R.string.courses_url)
    }

    fun getTopicsUrl(id: Int): String {
        return context.resources.getString(R.string.topics_url, id)
    }

    fun getSubjectCoursesUrl(subjectId: Int): String {
        return context.resources.getString(R.string.subject_courses_url, subjectId)
    }

    fun getMyEvaluationUrl(courseId: Int): String {
        return context.resources.getString(R.string.my_evaluation_url, courseId)
    }

    fun getMyLearningCoursesUrl(): String {
        return context.resources.getString(R.string.my_learning_courses_url)
    }

    fun getMyLearningTracksUrl(): String {
        return context.resources.getString(R.string.my_learning_tracks_url)
    }

    fun getReviewsUrl(productId: Int, reviewId: Int): String {
        // productId fills the first placeholder and reviewId the second. The trailing comma after
        // reviewId is allowed by Kotlin and passes no extra argument.
        return context.resources.getString(
            R.string.review_url,
            productId,
            reviewId,
        )
    }

    fun getCoursesAssignmentsUrl(courseId: Int): String {
        return context.resources.getString(R.string.courses_assignments_url, courseId)
    }

    fun getPostsUrl(courseSessionId: Int): String {
        return context.resources.getString(R.string.posts_url, courseSessionId)
    }

    fun getPostRepliesUrl(courseSessionId: Int, postId: Int): String {
        // Like getQuizUrl, this relies on the order of the two arguments: courseSessionId first,
        // then postId.
        return context.resources.getString(R.string.post_replies_url, courseSessionId, postId)
    }

    fun getSavedListUrl(): String {
        return context.resources.getString(R.string.saved_list_url)
    }

    fun getOrdersListUrl(): String {
        return context.resources.getString(R.string.orders_list_url)
    }

    fun getProfileUrl(): String {
        return context.resources.getString(R.string.profile_url)
    }

    fun getProfileCoursesUrl(): String {
        return context.resources.getString(R.string.profile_courses_url)
    }

    fun getManagedCoursesUrl(): String {
        return context.resources.getString(R.string.managed_courses_url)
    }

    fun getPendingAssignmentsUrl(courseID: Int): String {
        return context.resources.getString(R.string.pending_assignments_url, courseID)
    }

    fun getGradedAssignmentsUrl(courseId: Int): String {
        return context.resources.getString(R.string.graded_assignments_url, courseId)
    }

    fun getCurriculumsUrl(): String {
        return context.resources.getString(R.string.curriculums_url)
    }

    fun getSystemConfigurationUrl(): String {
        return context.resources.getString(R.string.system_configuration_url)
    }

    fun getInstructorsUrl(id: Int): String {
        return context.resources.getString(R.string.instructors_url, id)
    }

}
