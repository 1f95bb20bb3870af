/*
 * Contract for user-centred reads: the profile, profile courses, an instructor's details,
 * configuration items and curriculums. For the courses the user manages, it gives a paged course
 * list plus graded and pending assignments per course. Every call returns an RxJava Single, so
 * each subscription yields one result or one error.
 */
package com.garratia.edugram.dataLayer.datasource

import com.garratia.edugram.dataLayer.models.BaseResponse
import com.garratia.edugram.dataLayer.models.ConfigurationItem
import com.garratia.edugram.dataLayer.models.Curriculum
import com.garratia.edugram.dataLayer.models.GenericResponse
import com.garratia.edugram.dataLayer.models.GradedAssignmentResponse
import com.garratia.edugram.dataLayer.models.InstructorResponse
import com.garratia.edugram.dataLayer.models.ListResponse
import com.garratia.edugram.dataLayer.models.ManagedCourseResponse
import com.garratia.edugram.dataLayer.models.PendingAssignmentsResponse
import com.garratia.edugram.dataLayer.models.ProfileCoursesResponse
import com.garratia.edugram.dataLayer.models.UserProfile

import io.reactivex.Single

interface UserDataSource {
    fun profileCourses(): Single<ProfileCoursesResponse>
    fun getInstructorDetails(id: Int): Single<GenericResponse<InstructorResponse>>
    fun loadConfiguration(): Single<BaseResponse<ListResponse<ConfigurationItem>>>
    fun loadCurriculums(): Single<BaseResponse<ListResponse<Curriculum>>>
    fun managedAssignmentsGraded(courseID: Int): Single<GradedAssignmentResponse>
    fun managedAssignmentsPending(courseID: Int): Single<PendingAssignmentsResponse>
    /**
     * This is the only paged call here; the assignment calls take a course id instead.
     */
    fun managedCourses(pageNumber: Int, size: Int): Single<ManagedCourseResponse>
    fun profileAccount(): Single<UserProfile>
}
