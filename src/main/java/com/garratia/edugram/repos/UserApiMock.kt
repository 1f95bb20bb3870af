package com.garratia.edugram.repos

import com.garratia.edugram.dataLayer.mocks.DataSet
import com.garratia.edugram.dataLayer.models.AccountBody
import com.garratia.edugram.dataLayer.models.BaseResponse
import com.garratia.edugram.dataLayer.models.ConfigurationItem
import com.garratia.edugram.dataLayer.models.CourseReview
import com.garratia.edugram.dataLayer.models.Curriculum
import com.garratia.edugram.dataLayer.models.GenericResponse
import com.garratia.edugram.dataLayer.models.GradedAssignmentResponse
import com.garratia.edugram.dataLayer.models.GradedQuizzResponse
import com.garratia.edugram.dataLayer.models.InstructorResponse
import com.garratia.edugram.dataLayer.models.ListResponse
import com.garratia.edugram.dataLayer.models.ManagedCourseResponse
import com.garratia.edugram.dataLayer.models.PendingAssignmentsResponse
import com.garratia.edugram.dataLayer.models.PendingQuizzResponse
import com.garratia.edugram.dataLayer.models.ProfileCoursesResponse
import com.garratia.edugram.dataLayer.models.SavedListResponse
import com.garratia.edugram.dataLayer.models.UserProfile
import com.garratia.edugram.dataLayer.remote.api.UserApi

import io.reactivex.Single

class UserApiMock: UserApi {
    /**
     * Built on first access, so methods that never touch it, like updateProfile or submitReview,
     * create no DataSet.
     */
    private val dataSet by lazy {
        DataSet()
    }

    override fun profileAccount(): Single<UserProfile> {
        TODO()
    }

    override fun loadCurriculums(): Single<BaseResponse<ListResponse<Curriculum>>> {
        TODO("Not yet implemented")
    }

    override fun updateSchoolName(id: Int): Single<Unit> {
        TODO("Not yet implemented")
    }

    /**
     * Ignores body and firebaseT and always returns a default-constructed UserProfile.
     */
    override fun updateProfile(
        body: AccountBody,
        firebaseT: String
    ): Single<UserProfile> {
        return Single.just(UserProfile())
    }

    override fun loadConfiguration(): Single<BaseResponse<ListResponse<ConfigurationItem>>> {
        TODO("Not yet implemented")
    }

    override fun loadSavedList(): Single<SavedListResponse> {
        return Single.just(SavedListResponse(dataSet.saved))
    }

    /**
     * Reports success for any id without touching dataSet.
     */
    override fun deletedSavedItem(id: Int): Single<Unit> {
        return Single.just(Unit)
    }

    /**
     * Accepts any review and course id and completes with Unit, storing nothing.
     */
    override fun submitReview(courseID: Int, body: CourseReview): Single<Unit> {
        return Single.just(Unit)
    }

    override fun profileCourses(): Single<ProfileCoursesResponse> {
        return Single.just(ProfileCoursesResponse(dataSet.profileCOurses))
    }

    override fun followInstructor(id: Int): Single<Unit> {
        TODO("Not yet implemented")
    }

    override fun getInstructorDetails(id: Int): Single<GenericResponse<InstructorResponse>> {
        TODO("Not yet implemented")
    }

    override fun managedCourses(pageNumber: Int, pageSize: Int): Single<ManagedCourseResponse> {
        TODO()
    }

    /**
     * courseID is ignored, so every course gets the same pending assignments.
     */
    override fun managedAssignmentsPending(courseID: Int): Single<PendingAssignmentsResponse> {
        return Single.just(PendingAssignmentsResponse(dataSet.pendingAss))
    }

    override fun managedAssignmentsGraded(courseID: Int): Single<GradedAssignmentResponse> {
        TODO()
    }

    /**
     * Returns pending quizzes taken from dataSet, with no course filter.
     */
    override fun managedQuizzesPending(): Single<PendingQuizzResponse> {
        return Single.just(PendingQuizzResponse(dataSet.pendingQuizzs))
    }

    override fun managedQuizzesGraded(): Single<GradedQuizzResponse> {
        return Single.just(GradedQuizzResponse(dataSet.gradedQuizz))
    }

}
