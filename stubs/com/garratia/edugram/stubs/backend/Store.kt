// Backend stand-in (see Backend.kt): the seed's shape and the in-memory state the routes read and change.
package com.garratia.edugram.stubs.backend

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import java.security.SecureRandom
import java.util.UUID

internal val seedGson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()

// Seed records (snake_case keys in the file). Every field has a default so Gson keeps the defaults.
class Seed(
    var config: MutableList<Conf> = mutableListOf(),
    var translations: Map<String, Map<String, String>> = emptyMap(),
    var fawry: FawryConf = FawryConf(),
    var curriculums: List<Curriculum> = emptyList(),
    var subjects: List<Subject> = emptyList(),
    var instructors: List<Instructor> = emptyList(),
    var users: MutableList<User> = mutableListOf(),
    var coupons: List<Coupon> = emptyList(),
    var products: List<Product> = emptyList(),
    var enrollments: MutableList<Enrollment> = mutableListOf(),
    var progress: MutableList<Progress> = mutableListOf(),
    var deliveries: List<Delivery> = emptyList(),
    var reviews: MutableList<Review> = mutableListOf(),
)

class Conf(var id: Int = 0, var key: String = "", var value: String = "")
class FawryConf(var merchantCode: String = "", var expiryHours: Int = 24)
class Named(var id: Int = 0, var name: String = "")
class Curriculum(var id: Int = 0, var name: String = "", var schoolClasses: List<Named> = emptyList())
class Subject(var id: Int = 0, var name: String = "", var classId: Int = 0, var imageUrl: String? = null)
class Instructor(var id: Int = 0, var name: String = "", var email: String? = null, var jobTitle: String? = null,
                 var bio: String? = null, var pictureUrl: String? = null)

class User(
    var id: Int = 0, var name: String = "", var email: String? = null, var password: String? = null,
    var countryCode: String = "", var phoneNumber: String = "", var type: String = "Student",
    var instructorId: Int? = null, var schoolClassId: Int? = null, var phoneVerified: Boolean = false,
    var emailVerified: Boolean = false,
    var social: String? = null, var pictureUrl: String? = null, var locale: String? = null,
    var defaultPaymentMethod: String? = null,
)

class Coupon(var id: Int = 0, var code: String = "", var discountPercentage: Double = 0.0, var productId: Int? = null,
             var expirationDate: String? = null)

class Product(
    var id: Int = 0, var courseId: Int = 0, var classification: String = "course", var subjectId: Int? = null,
    var title: String = "", var description: String? = null, var imageUrl: String? = null, var videoUrl: String? = null,
    var hostType: String? = null, var level: String? = null, var place: String? = null, var price: Double = 0.0,
    var discountPercentage: Double = 0.0, var currency: String = "EGP", var priceHidden: Boolean = false,
    var limitedSeats: Boolean = false, var startDate: String? = null, var endDate: String? = null,
    var nextLectureDate: String? = null, var durationInHours: Int = 0, var instructors: List<Int> = emptyList(),
    var technologies: List<Named> = emptyList(), var tools: List<Named> = emptyList(), var certificate: Named? = null,
    var sections: List<Section> = emptyList(),
) {
    val priceAfterDiscount get() = Math.round(price * (100 - discountPercentage)) / 100.0
}

class Section(var id: Int = 0, var title: String = "", var sessions: List<Session> = emptyList())
class Session(
    var id: Int = 0, var title: String = "", var text: String? = null, var videoUrl: String? = null,
    var hostType: String? = null, var expectedTime: Int = 0, var discussion: Boolean = true,
    var resources: List<Resource> = emptyList(), var quizzes: List<Quiz> = emptyList(), var assignments: List<Assignment> = emptyList(),
)

class Quiz(
    var id: Int = 0, var title: String = "", var perPage: Int = 1, var attempts: Int = 1, var duration: Int = 0,
    var passingGrade: Double = 50.0, var basedOn: String = "highest", var startDate: String? = null,
    var dueDate: String? = null, var questions: List<Question> = emptyList(),
)

class Question(var id: Int = 0, var text: String = "", var imageUrl: String? = null, var weight: Double = 1.0,
               var hint: String? = null, var explanation: String? = null, var answer: Int = 0,
               var choices: List<Choice> = emptyList())

class Resource(var id: Int = 0, var url: String = "")
class Choice(var id: Int = 0, var text: String? = null, var imageUrl: String? = null)
class Assignment(var id: Int = 0, var title: String = "", var body: String? = null, var attachmentUrl: String? = null,
                 var dueDate: String? = null, var lateDueDate: String? = null, var latePenaltyPercentage: String? = null)

class Enrollment(var userId: Int = 0, var productId: Int = 0)
class Progress(var userId: Int = 0, var sessionId: Int = 0, var value: String = "todo")
class Delivery(var id: Int = 0, var assignmentId: Int = 0, var userId: Int = 0, var body: String? = null,
               var attachmentUrl: String? = null, var grade: Double? = null, var feedback: String? = null,
               var graderId: Int? = null)

class Review(var id: Int = 0, var productId: Int = 0, var userId: Int = 0, var rating: Int = 0, var comment: String? = null,
             var date: String? = null)

// Runtime records.
class Code(val value: String, val expires: Long)
class CartItem(val id: Int, val productId: Int, var couponId: Int? = null)
class OrderItem(val id: Int, val productId: Int, val amount: Double, val couponId: Int?)
class Order(val id: Int, val userId: Int, val items: List<OrderItem>, val method: String, var status: String,
            val merchantRefNum: String?, val created: Long) {
    val amount get() = items.sumOf { it.amount }
}
class Bookmark(val id: Int, val userId: Int, val productId: Int)
class Attempt(val start: Long, val answers: MutableMap<Int, Int> = linkedMapOf(), var ongoing: Boolean = true,
              var correct: Int = 0, var score: Double = 0.0, var evaluationId: Int? = null)
class Attachment(val id: Int, val fileName: String?, val url: String, val type: String?)
class Post(val id: Int, val sessionId: Int, val userId: Int, val parentId: Int?, var body: String, val created: Long,
           val attachments: MutableList<Attachment> = mutableListOf())
class Upload(val signature: String, var bytes: ByteArray? = null, var type: String = "application/octet-stream")

/** A session with the course and section it sits in. */
class Place(val product: Product, val section: Section, val session: Session)

class Store(val seed: Seed, val base: String) {
    private val random = SecureRandom()
    private var lastId = 10_000
    fun nextId() = ++lastId

    val users get() = seed.users
    val tokens = mutableMapOf<String, User>()
    val codes = mutableMapOf<String, Code>()
    val carts = mutableMapOf<Int, MutableList<CartItem>>()
    val orders = mutableListOf<Order>()
    val bookmarks = mutableListOf<Bookmark>()
    val attempts = mutableMapOf<Pair<Int, Int>, MutableList<Attempt>>()
    val posts = mutableListOf<Post>()
    val uploads = mutableMapOf<String, Upload>()
    val follows = mutableSetOf<Pair<Int, Int>>()
    val views = mutableMapOf<Int, Int>()
    val deliveries = seed.deliveries.toMutableList()

    val places: Map<Int, Place> = seed.products.flatMap { p -> p.sections.flatMap { s -> s.sessions.map { Place(p, s, it) } } }
        .associateBy { it.session.id }

    fun product(id: Int) = seed.products.firstOrNull { it.id == id } ?: fail(404, "Course not found", "Unknown course $id")
    fun course(courseId: Int) = seed.products.firstOrNull { it.courseId == courseId } ?: fail(404, "Course not found", "Unknown course $courseId")
    fun instructor(id: Int?) = seed.instructors.firstOrNull { it.id == id }
    fun quizPlace(quizId: Int) = places.values.firstOrNull { pl -> pl.session.quizzes.any { it.id == quizId } }
    fun assignmentPlace(assignmentId: Int) = places.values.firstOrNull { pl -> pl.session.assignments.any { it.id == assignmentId } }
    fun schoolClass(id: Int?) = seed.curriculums.flatMap { c -> c.schoolClasses.map { c to it } }.firstOrNull { it.second.id == id }

    fun translate(value: String, lang: String) = seed.translations[lang]?.get(value) ?: value
    fun config(key: String) = seed.config.firstOrNull { it.key == key }?.value

    fun token(u: User) = UUID.randomUUID().toString().replace("-", "").also { tokens[it] = u }
    fun enrolled(u: User?, p: Product) = u != null && seed.enrollments.any { it.userId == u.id && it.productId == p.id }
    fun teaches(u: User?, p: Product) = u?.instructorId != null && u.instructorId in p.instructors
    fun enroll(u: User, p: Product) { if (!enrolled(u, p)) seed.enrollments += Enrollment(u.id, p.id) }
    fun cart(u: User) = carts.getOrPut(u.id) { mutableListOf() }

    /** Phone identity: digits of the country code and of the number without leading zeros ("+20", "010..." = "20", "10..."). */
    fun phoneKey(countryCode: String?, phone: String?) =
        countryCode.orEmpty().filter { it.isDigit() } + ":" + phone.orEmpty().filter { it.isDigit() }.trimStart('0')
    fun byPhone(countryCode: String?, phone: String?) = phoneKey(countryCode, phone).takeIf { !it.endsWith(":") }
        ?.let { key -> users.firstOrNull { phoneKey(it.countryCode, it.phoneNumber) == key } }

    /** Makes a code the real server would send by SMS or e-mail, and prints it. */
    fun sendCode(key: String, to: String, what: String): String {
        val code = String.format("%06d", random.nextInt(1_000_000))
        codes[key] = Code(code, now() + 10 * 60_000)
        log("$what code for $to is $code")
        return code
    }

    fun checkCode(key: String, given: String?, consume: Boolean = true) {
        val code = codes[key] ?: fail(422, "Invalid verification code")
        if (code.expires < now()) fail(422, "Verification code expired", "The verification code has expired")
        if (code.value != given?.trim()) fail(422, "Invalid verification code")
        if (consume) codes.remove(key)
    }

    fun progress(u: User?, sessionId: Int) =
        seed.progress.firstOrNull { it.userId == u?.id && it.sessionId == sessionId }?.value ?: "todo"
    fun setProgress(u: User, sessionId: Int, value: String) {
        val row = seed.progress.firstOrNull { it.userId == u.id && it.sessionId == sessionId }
        if (row == null) seed.progress += Progress(u.id, sessionId, value) else if (row.value != "completed") row.value = value
    }

    /** "completed" when all are, "inprogress" when any started, else "todo". */
    fun overall(values: List<String>) = when {
        values.isNotEmpty() && values.all { it == "completed" } -> "completed"
        values.any { it != "todo" } -> "inprogress"
        else -> "todo"
    }

    fun fileUrl(path: String?) = path?.let { if (it.startsWith("http")) it else base + "files/" + it }
}
