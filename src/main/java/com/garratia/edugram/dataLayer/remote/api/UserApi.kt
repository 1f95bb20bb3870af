/*
 * Declares the calls for profile editing and loading, instructor details and following, grade
 * updates, system configuration, curriculums, managed courses with their assignment evaluation,
 * the saved list, quizzes and reviews. Every method returns an RxJava Single, so each call yields
 * one decoded response or an error.
 */
package com.garratia.edugram.dataLayer.remote.api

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
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface UserApi {

    /* Updates the user profile*/
    @PUT("user/account-settings/edit-profile")
    fun updateProfile(
        @Body profile: AccountBody,
        @Header("x-api-key") firebaseT: String
    ): Single<UserProfile>


    /* Details of a single instructor*/
    @GET("instructors/{id}")
    fun getInstructorDetails(@Path("id") id: Int): Single<GenericResponse<InstructorResponse>>

    /* Follows or unfollows a given instructor*/
    @PUT("instructors/{id}/follow_or_unfollow")
    fun followInstructor(@Path("id") id: Int): Single<Unit>

    @FormUrlEncoded
    @PUT("user/update_grade")
    fun updateSchoolName(@Field("user[school_class_id]") id: Int): Single<Unit>

    /**
     * Global system configuration
     * */
    @GET("get_system_configuration")
    fun loadConfiguration(): Single<BaseResponse<ListResponse<ConfigurationItem>>>

    /**
     * Curriculums come in the same two-level BaseResponse and ListResponse envelope as
     * loadConfiguration, so callers unwrap both levels to reach the items.
     */
    @GET("curriculums")
    fun loadCurriculums(): Single<BaseResponse<ListResponse<Curriculum>>>


    fun loadSavedList(): Single<SavedListResponse>

    fun deletedSavedItem(id: Int,): Single<Unit>


    /**
     * Profile Apis
     * */
    /*Personal Settings*/
    @GET("user/profile")
    fun profileAccount(): Single<UserProfile>


    /*Courses list*/
    @GET("user/profile")
    fun profileCourses(): Single<ProfileCoursesResponse>

    /**
     * Managed courses, paged
     *
     * */
    @GET("managed-courses")
    fun managedCourses(
        @Query("page_number") page: Int,
        @Query("page_size") pageSize: Int
    ): Single<ManagedCourseResponse>



    /*Pending Assignments*/
    @GET("managed-courses/{courseID}/evaluate-assignments/pending-assignments")
    fun managedAssignmentsPending(
        @Path("courseID") courseID: Int,
    ): Single<PendingAssignmentsResponse>

    /*Graded Assignments*/
    @GET("managed-courses/{courseID}/evaluate-assignments/graded-assignments")
    fun managedAssignmentsGraded(
        @Path("courseID") courseID: Int,
    ): Single<GradedAssignmentResponse>

    /*Graded Quizz*/
    fun managedQuizzesGraded(): Single<GradedQuizzResponse>

    /*Pending Quizz*/
    fun managedQuizzesPending(): Single<PendingQuizzResponse>


    fun submitReview(
        courseID: Int,
        body: CourseReview
    ): Single<Unit>

}
