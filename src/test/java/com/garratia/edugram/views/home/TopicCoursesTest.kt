package com.garratia.edugram.views.home

import androidx.recyclerview.widget.RecyclerView
import com.garratia.edugram.R
import com.garratia.edugram.TestDevice
import com.garratia.edugram.stubs.backend.EdugramBackend
import com.garratia.edugram.startBackendWithSeed
import com.garratia.edugram.waitUntil
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A topic's courses, paged by 8: the seed gets seven more Mathematics courses so a second page exists. */
@RunWith(RobolectricTestRunner::class)
class TopicCoursesTest {

    @Before
    fun setUp() {
        TestDevice.arrange()
        startBackendWithSeed { seed ->
            val products = seed["products"].asJsonArray
            for (n in 1..7) products.add(products[0].asJsonObject.deepCopy().apply {
                addProperty("id", 100 + n); addProperty("course_id", 200 + n); addProperty("title", "Algebra $n"); remove("sections")
            })
        }
    }

    @After
    fun tearDown() = EdugramBackend.stop()

    @Test
    fun aTopicOpensWithAFullFirstPageOfItsCourses() {
        val home = openHomeAsGuest()
        val topics = home.findViewById<RecyclerView>(R.id.rvTopics)
        waitUntil { topics.withText("Mathematics").isNotEmpty() }
        topics.withText("Mathematics").first().row().performClick()
        waitUntil { home.supportFragmentManager.fragments.last().view?.findViewById<RecyclerView>(R.id.rv_courses)?.adapter?.itemCount ?: 0 >= 8 }
        assertEquals("Mathematics", home.supportFragmentManager.fragments.last().requireView().findViewById<TextView>(R.id.tvHeaderTitle).text.toString())
    }
}
