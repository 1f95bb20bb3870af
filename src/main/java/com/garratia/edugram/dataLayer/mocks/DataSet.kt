/*
 * Holds fixed, hard-coded sample data for the app's screens as read-only properties on one class,
 * with no input and no I/O. Most properties are delegated to lazy, so each list is built on its
 * first read, cached, and returned as the same object on later reads of that instance. A few
 * properties (saved, countries, cities, evaAssi) are built eagerly when the class is constructed.
 * Nothing is shared between instances, and properties can be read in any order because none
 * depends on another.
 */
package com.garratia.edugram.dataLayer.mocks

import com.garratia.edugram.dataLayer.models.CartItem
import com.garratia.edugram.dataLayer.models.CourseAbout
import com.garratia.edugram.dataLayer.models.CourseAssignement
import com.garratia.edugram.dataLayer.models.CourseContent
import com.garratia.edugram.dataLayer.models.CourseEvaluation
import com.garratia.edugram.dataLayer.models.CourseInstructor
import com.garratia.edugram.dataLayer.models.CourseInstructors
import com.garratia.edugram.dataLayer.models.CourseSession
import com.garratia.edugram.dataLayer.models.EvaluationAssignmentItem
import com.garratia.edugram.dataLayer.models.GradedQuizz
import com.garratia.edugram.dataLayer.models.PendingAssignmentItem
import com.garratia.edugram.dataLayer.models.PendingQuizz
import com.garratia.edugram.dataLayer.models.ProfileCourse
import com.garratia.edugram.dataLayer.models.SavedItem
import com.garratia.edugram.dataLayer.models.SessionDetails

/**
 * DataSet takes no constructor arguments and has no methods. Each new instance rebuilds its own
 * copies, so two instances never return the same list object.
 */
class DataSet {

    /**
     * Built eagerly. The first item passes only an id, so its rate comes from the SavedItem
     * default, while the other two set the rate explicitly.
     */
    val saved = listOf(
        SavedItem(id = 1),
        SavedItem(id = 2, rate = 4.9),
        SavedItem(id = 3, rate = 3.2)
    )

    /**
     * The element type is inferred as String from the explicit type argument, so this yields an
     * empty List<String> rather than a list of model objects. Callers that iterate it get no
     * items.
     */
    val gradedAss by lazy {
        return@lazy listOf<String>()
    }

    /**
     * Three items built entirely from PendingAssignmentItem defaults, so they differ only if the
     * model's defaults vary per instance. return@lazy exits the lazy lambda with the list, which
     * is the same as leaving it as the last expression.
     */
    val pendingAss by lazy {
        return@lazy listOf(
            PendingAssignmentItem(),
            PendingAssignmentItem(),
            PendingAssignmentItem()
        )
    }

    /**
     * The pass or fail state is written alongside each grade rather than computed from it. For
     * example, 55 is paired with "Pass" and 15 with "Fail", so editing a grade here leaves its
     * state unchanged.
     */
    val gradedQuizz by lazy {
        return@lazy listOf(
            GradedQuizz(
                grade = 55,
                state = "Pass"
            ),
            GradedQuizz(
                grade = 15,

                state = "Fail"
            ),
            GradedQuizz(
                grade = 88,

                state = "Pass"
            )
        )
    }
    /**
     * Like pendingAss, this holds three default-constructed items, but with the element type given
     * explicitly instead of inferred.
     */
    val pendingQuizzs by lazy {
        return@lazy listOf<PendingQuizz>(
            PendingQuizz(),
            PendingQuizz(),
            PendingQuizz()
        )
    }
    /**
     * countries and cities are eager, independent string lists. Nothing here ties a city to a
     * country by position.
     */
    val countries = listOf("Egypt", "USA", "UAE", "KSA")
    val cities = listOf("Cairo", "Alex", "Gaddah", "Damanhour")

    /**
     * Three ProfileCourse entries that differ only in title. All other fields fall back to the
     * model's defaults.
     */
    val profileCOurses by lazy {
        return@lazy listOf(
            ProfileCourse(
                title = "Android for advanced",
            ),
            ProfileCourse(
                title = "Android for advanced II",
            ),
            ProfileCourse(
                title = "Android for advanced III",
            )
        )
    }

    /**
     * Covers three coupon cases for a cart line: a coupon value with an explicit price, a coupon
     * explicitly set to null with a custom title, and an item built entirely from defaults.
     * Screens that show these can exercise both the coupon and no-coupon paths.
     */
    val cartItems by lazy {
        return@lazy listOf(
            CartItem(coupone = 35.0, price = 2600.0),
            CartItem(title = "OWASP Security", coupone = null),
            CartItem()
        )
    }

    /**
     * Eager single item rather than a list. dueData is a free-form display string, not a parsed
     * date, and content is built by joining two string literals with +.
     */
    val evaAssi = EvaluationAssignmentItem(
        title = "wqwqwqwqw",
        dueData = "Jule 7th 2020",
        content = "The preservation of human life is the ultimate value, a pillar of ethics an" +
                "The preservation of human life is the ultimate value, a pillar of ethics an",
        pdfUrl = "https://koenig-media.raywenderlich.com/uploads/2018/08/RW_Kotlin_Cheatsheet_1_0.pdf"
    )

    /**
     * technology comes from splitting "Android Kotlin" on a single space, giving the two-element
     * list ["Android", "Kotlin"]. Only the first entry sets tools, by joining two image addresses
     * with a space and splitting again; this yields exactly two elements because neither address
     * contains a space. The other two entries take the model's default for tools.
     */
    val abouts by lazy {
        return@lazy listOf(
            CourseAbout(
                level = "Beginner", description = "The preservation of human life is the ultimate value, a pillar of ethics and the foundation of all morality. This held true in most cultures and societies throughout history.\n" +
                        "\n" +
                        "On first impression, the last sentence sounds patently wrong. We all know about human collectives that regarded human lives as dispensable, that murdered and tortured, that cleansed and annihilated whole populations in recurrent genocides. Surely, these defy the aforementioned statement?",
                technology = "Android Kotlin".split(" "),
                introUrl = "iFYOBcik98w",
                tools = ("https://external-content.duckduckgo.com/iu/?u=https%3A%2F%2Ftse2.mm.bing.net%2Fth%3Fid%3DOIP.llLJ5wOVBOIEZaaCjkRVhQAAAA%26pid%3DApi&f=1" +
                        " " + "https://external-content.duckduckgo.com/iu/?u=https%3A%2F%2Ftse2.mm.bing.net%2Fth%3Fid%3DOIP.zD1iW86E4GFvtpNd1VlXNAAAAA%26pid%3DApi&f=1").split(
                    " "
                )
            ),
            CourseAbout(
                level = "Advanced", description = "The preservation of human life is the ultimate value, a pillar of ethics and the foundation of all morality. This held true in most cultures and societies throughout history.\n" +
                        "\n" +
                        "On first impression, the last sentence sounds patently wrong. We all know about human collectives that regarded human lives as dispensable, that murdered and tortured, that cleansed and annihilated whole populations in recurrent genocides. Surely, these defy the aforementioned statement?",
                technology = "Android Kotlin".split(" "),
                introUrl = "iFYOBcik98w"
            ),
            CourseAbout(
                level = "Intermediate", description = "The preservation of human life is the ultimate value, a pillar of ethics and the foundation of all morality. This held true in most cultures and societies throughout history.\n" +
                        "\n" +
                        "On first impression, the last sentence sounds patently wrong. We all know about human collectives that regarded human lives as dispensable, that murdered and tortured, that cleansed and annihilated whole populations in recurrent genocides. Surely, these defy the aforementioned statement?",
                technology = "Android Kotlin".split(" "),
                introUrl = "iFYOBcik98w"
            )
        )
    }

    /**
     * These three lists take their initializer as a function value defined outside this class,
     * rather than as an inline lambda. That value must have type () -> List<CourseSession> for
     * lazy to accept it, and the declared type fixes the result. Each one runs once, on first
     * read.
     */
    val sessions: List<CourseSession> by lazy(DataSetSessionsClosure2)
    val sessions2: List<CourseSession> by lazy(DataSetSessions2Closure2)
    val sessions3: List<CourseSession> by lazy(DataSetSessions3Closure2)
    /**
     * A single default CourseContent, not a list, created on first access.
     */
    val content by lazy { CourseContent() }
    /**
     * The three entries cover text only, video plus text, and video only, so a details screen can
     * be checked with each field missing. The text embeds <b> tags, so it is not plain text, and
     * each copy ends with six spaces appended by a separate literal.
     */
    val sessionDetails by lazy {
        return@lazy listOf(
            SessionDetails(
                content = "WordPress, the premier <b>free open-source blogging utility </b>, has gone through several upgrades in its life. Today it’s one of the most popular blogging tools on the Internet; it’s easy to use, powerful, and very versatile. It also has a very active base of skilled users who are eager to improve the product and to help out those who haven’t tried it before.\n" +
                        "\n" +
                        "Though the Strayhorn 1.5 version is the favorite for many, it is not as stable or as secure as the newest version 2.0.3. The best part of the new version is the security patch; the new “nonce” security key reduces the chances of a malicious hacker finding a way into your admin panel. Besides the security patch, though, several minor bugs have been squashed with this version. Though a major upgrade to 2.1 is due out soon, the 2.0.3 is something you should definitely download and install if only because of the security fixes, which were actually backported from the major upgrade files.\n" +
                        "\n" +
                        "In addition to the 2.0.3 install, you should be aware that some bugs have already been found, and that a plugin will need to be installed to repair those bugs. If you modify any of the files that this patch plugin fixes, you’ll need to either merge the changes with the new files or make those changes manually once again. You can find these issues by running a diff to locate changes; if the only changes you find are your own, then you’re fine, and otherwise you’ll need to merge them manually into the new files.\n" +
                        "\n" +
                        "The short list of what WordPress 2.0.3 fixes includes:" + "      "
            ),
            SessionDetails(
                videoUrl = "iFYOBcik98w",
                content = "WordPress, the premier <b>free open-source blogging utility </b>, has gone through several upgrades in its life. Today it’s one of the most popular blogging tools on the Internet; it’s easy to use, powerful, and very versatile. It also has a very active base of skilled users who are eager to improve the product and to help out those who haven’t tried it before.\n" +
                        "\n" +
                        "Though the Strayhorn 1.5 version is the favorite for many, it is not as stable or as secure as the newest version 2.0.3. The best part of the new version is the security patch; the new “nonce” security key reduces the chances of a malicious hacker finding a way into your admin panel. Besides the security patch, though, several minor bugs have been squashed with this version. Though a major upgrade to 2.1 is due out soon, the 2.0.3 is something you should definitely download and install if only because of the security fixes, which were actually backported from the major upgrade files.\n" +
                        "\n" +
                        "In addition to the 2.0.3 install, you should be aware that some bugs have already been found, and that a plugin will need to be installed to repair those bugs. If you modify any of the files that this patch plugin fixes, you’ll need to either merge the changes with the new files or make those changes manually once again. You can find these issues by running a diff to locate changes; if the only changes you find are your own, then you’re fine, and otherwise you’ll need to merge them manually into the new files.\n" +
                        "\n" +
                        "The short list of what WordPress 2.0.3 fixes includes:" + "      "

            ),
            SessionDetails(videoUrl = "iFYOBcik98w")
        )
    }

    /**
     * One CourseInstructors wrapping two CourseInstructor values built with positional arguments.
     * The meaning of each of the four strings depends on the order of that constructor's
     * parameters, so reordering the model's parameters would silently shift these values.
     */
    val instructors by lazy {
        return@lazy listOf(
            CourseInstructors(
                listOf(
                    CourseInstructor(
                        "Jane Doe",
                        "https://images.example/instructor-one.jpg",
                        "instructor.one@mail.example",
                        "Senior iOS Developer at ABC Company"
                    ),
                    CourseInstructor(
                        "Sam Lee",
                        "https://images.example/instructor-two.jpg",
                        "instructor.two@mail.example",
                        "IC Design II"
                    )
                )
            )
        )
    }

    /**
     * Course2 is referenced by its fully qualified name because it is not among the imports. Only
     * the first course sets priceAfter; the second uses the model's default.
     */
    val courses by lazy {
        return@lazy listOf<com.garratia.edugram.dataLayer.models.Course2>(
            com.garratia.edugram.dataLayer.models.Course2(
                id = 0,
                title = "Android - Beginner",
                priceAfter = 4210.0,
            ),
            com.garratia.edugram.dataLayer.models.Course2(
                id = 0,
                title = "Android - Advanced",
            )
        )
    }

    /**
     * Two assignments with ids 0 and 1. Title and subtitle are plain display strings.
     */
    val assigments by lazy {
        return@lazy listOf(
            CourseAssignement(
                title = "Assigment1", subTitle = "Play with Numbers", id = 0
            ), CourseAssignement(
                title = "Assigment2", subTitle = "Demo with Numpy & Panda", id = 1
            )
        )
    }

    /**
     * Evaluations store the score directly as an integer (98 and 49). They keep no reference to
     * the assignment objects above, only a title string.
     */
    val evalutions by lazy {
        return@lazy listOf(
            CourseEvaluation(
                title = "Assignment1", score = 98
            ), CourseEvaluation(
                title = "Assignment2", score = 49
            )
        )
    }
}
