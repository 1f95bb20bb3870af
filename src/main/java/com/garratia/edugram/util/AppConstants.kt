/*
 * Gathers the app's shared keys, codes and fixed strings in one object; all members but IMAGE_URL
 * are const, so the compiler copies their values into each use site. Integer codes are grouped
 * under comments and numbered within each group, and different groups reuse the same numbers, so a
 * code only has meaning next to the group it came from. The strings serve as keys, status words,
 * date patterns and plain-text messages.
 */
package com.garratia.edugram.util

object AppConstants {

    const val HOME_UPDATE_PROFILE = 0
    const val ACCOUNT_FRAGMENT_UPDATE = 1001
    const val PREF_IS_SIGNED = "signed"
    const val PREF_IS_SOCIAL = "social"
    const val PREF_ACCESS_TOKEN = "accessToken"
    const val NO_INTERNET = "No Internet Connection"
    const val SOME_WRONG = "Something went wrong"
    const val ENGLISH = "en"
    const val ARABIC = "ar"
    const val TIME_OUT = "TIME_OUT"
    const val UNAUTHORIZED_REQUEST = "UNAUTHORIZED_REQUEST"
    const val NOTALLOWED_REQUEST_TYPE = "NOTALLOWED_REQUEST_TYPE"
    /**
     * A plain val, unlike every other member, so it is read through a getter instead of being
     * inlined and cannot be used as an annotation argument.
     */
    val IMAGE_URL = "URL"
    const val GLOBAL_DELAY: Long = 1500
    const val SPLASH_TIME = 1000L

    //email
    const val EMAIL = "email"

    // device language constant
    const val DEVICE_LANGUAGE = "D_LANGUAGE"
    const val LANGUAGE = "LANGUAGE"
    const val POSITION_TAB = "POSITION_TAB"

    //Track Detail
    const val OPTION_UPLOAD_MATERIALS = 0
    const val OPTION_UPLOAD_ASSIGNMENTS = 1
    const val OPTION_EVALUATE_STUDENTS = 2
    const val OPTION_PREVIEW_COURSE = 3

    const val INTENT_ARG_SHOW = "show"

    /**
     * These start at 4, right after the OPTION_ values 0 to 3, so the two groups do not overlap.
     */
    const val CLICKED_COURSE = 4
    const val CLICKED_TEACHER = 5
    const val CLICKED_TOPIC = 6

    const val TRACK_OJECT = "track_obj"

    //SESSION
    const val SESSION_OBJ = "session_obj"

    //QUIZ
    const val EVALUATION_OJECT = "EVA_obj"
    const val QUIZ_STATUS_FAILED = "failed"
    const val QUIZ_STATUS_SUCCESS = "passed"
    const val QUIZ_STATUS_ONGOING = "ongoing"
    /**
     * ZZZZ carries a zone offset and HH is the hour from 0 to 23; the display pattern adds the
     * weekday (E) and short month name (MMM) and drops the seconds.
     */
    const val QUIZ_SERVER_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss ZZZZ"
    const val QUIZ_DISPLAY_DATE_FORMAT = "E MMM dd yyyy HH:mm ZZZZ"
    const val QUIZ_TIME_FORMAT = "HH:mm"
    const val SESSION_TODO = "todo"
    const val SESSION_COMPLETED = "completed"


    //MORE
    const val MORE_PROFILE = 0
    const val MORE_MY_LEARNING = 1
    const val MORE_MANAGED_COURSES = 2
    const val MORE_SAVED_LIST = 3
    const val MORE_BLOG = 4
    const val MORE_EVENTS = 5

    /**
     * Declaration order differs from value order here; with these two, the nine MORE_ codes cover
     * 0 to 8 without gaps.
     */
    const val MORE_ORDERS = 7
    const val MORE_SETTINGS = 6
    const val MORE_CART = 8

    //Settings
    const val SETTING_ABOUT = 0
    const val SETTING_CHANGE_PASS = 1
    const val SETTING_HELP = 2
    const val SETTING_PRIVACY_POLICY = 3
    const val SETTING_TERMS = 4
    const val SETTING_LOGOUT = 5
    const val SETTING_LANGUAGE = 6

    //Color quiz
    const val CHOICE_TEXT = 0
    const val CHOICE_SELECTED = 1

    const val ITEM_CLICKED = 1

    // Saving courses
    const val ITEM_SAVED = 5
    const val ITEM_UNSAVED = 6


    // Payment flow
    const val FRAGMENT_STACK_PAYMENT = "payment"

    /**
     * Two numberings share this block: the clicked codes use 0, 2 and 3, while the choice kinds
     * use 1 and 2, so CHOICE_MIX equals QUESTION_IMAGE_CLICKED.
     */
    const val CHOICE_IMAGE_CLICKED = 0
    const val QUESTION_IMAGE_CLICKED = 2
    const val CLEAR_ANSWER_CLICKED = 3
    const val CHOICE_MIX = 2
    const val CHOICE_IMAGE = 1

    //Detail Tab Layout
    const val DETAIL_BOTTOM_RESOURCES = 0
    const val DETAIL_BOTTOM_ASSIGNMENTS = 1
    const val DETAIL_BOTTOM_QUIZZES = 2
    const val DETAIL_BOTTOM_MY_EVALUATION = 3

    //BUS actions
    const val BUS_ACTION_PAUSE_VIDEO = 1
    const val BUS_ACTION_PLAY_VIDEO = 2
    const val BUS_ACTION_TRY_AGAIN = 3
    const val BUS_ACTION_SHOW_LOADING = 4
    const val BUS_ACTION_HIDE_CONTINUE_LEARNING = 5
    const val BUS_ACTION_LOAD_CONTENT_AGAIN = 6
    const val BUS_ACTION_REFRESH_HOME = 7
    const val BUS_ACTION_REFRESH_COURSES = 8
    const val BUS_ACTION_OPEN_MORE_COURSES = 9
    const val BUS_ACTION_CLICKED_BACK = 10
    /**
     * Numbering jumps from 10 to 15 here, so 11 to 14 are not bus actions.
     */
    const val BUS_ACTION_FULL_SCREEN_CLOSED = 15
    const val BUS_ACTION_CHECK_SOUND = 16
    const val BUS_ACTION_CLEAR_PADDING_ABOUT = 17
    const val BUS_ACTION_CLEAR_BLOCK = 18

    const val BUS_ACTION_BLOCK_ADDED = 19
    const val BUS_ACTION_REFRESH_CONTENT = 20
    /**
     * A separate code from BUS_ACTION_REFRESH_HOME (7), so the two never compare equal.
     */
    const val BUS_ACTION_REFRESH_HOME1 = 21


    //Detail tab layout
    const val DETAIL_ABOUT_TAB = 10
    const val DETAIL_INSTRUCTOR_TAB = 11
    const val DETAIL_REVIEWS_TAB = 12
    const val DETAIL_CONTENT_TAB = 13

    const val PLAYBACK = 1
    const val OUT_PLAY = "out_play"

    const val SEEK_TIME_PERIOD = 10

    const val APLLICATION_OVER = "TYPE_APPLICATION_OVERLAY"
    /**
     * The only negative constant here, so it cannot match any other code in this object.
     */
    const val NOT_PIECTURE = -1


    const val EVENT_BADGE_REFRESH = "badge_refresh"
    const val EVENT_ALL_REFRESH = "all_refresh"

    const val RECORD_PERMISSION = 100

    const val MISS_SCHOOL_ERROR = "MISS_SCHOOL_ERROR"

    //IntentArguments
    const val ARG_TYPE = "ARG_TYPE"
    const val ARG_ID = "ARG_ID"
    /**
     * A relative path whose literal {id} must be filled in before use; with 42 it becomes
     * classes/42/subjects.
     */
    const val TOPICS_URL = "classes/{id}/subjects"


    //Confirmation Code
    const val CONFIRMATION_CODE = "CONFIRMATION_CODE"


    //Splash data constants
    const val FIREBASE_TOKEN = "FIREBASE_TOKEN"
    const val FCM_TOKEN = "FCM_TOKEN"

    const val TYPE_STUDENT = "Student"

    const val TYPE_BEGINNER = "beginner"
    const val TYPE_INTERMIDATE = "intermediate"

    // User data constants
    const val DEFAULT_EMAIL = "GUEST"

    const val VERIFICATION_METHOD = "VERIFICATION_METHOD"


    //Media CODE

    const val RC_IMAGE_CAMERA = 10
    const val RC_IMAGE_GALLERY = 11
    const val RC_DOCUMENT = 12
    const val RC_VIDEO = 13
    const val RC_AUDIO = 14

    // Attachment type
    const val IMAGE_CAMERA = 0
    const val IMAGE_GALLERY = 1
    const val VIDEO_QUALITY = 2
    const val VIDEO = 3
    const val VOICE_MEMO = 4
    const val DOCUMENT = 2


    /**
     * These reuse 2 and 3, which OPTION_EVALUATE_STUDENTS and OPTION_PREVIEW_COURSE also hold, so
     * they must be compared only with values from the same source.
     */
    const val CLICKED_SAVE = 2
    const val CLICKED_MORE = 3

    //Course Type
    const val COURSE_TYPE_ONGOING = 1
    const val COURSE_TYPE_ONLINE = 2

    //SharedPrefernces Constants for modes
    const val MODE_JOINED = 2
    const val MODE_GUEST = 1

    // Shared preference keys
    const val MY_PREFERENCES = "app_pref"
    const val DEVICEID_TOKEN = "DEVICEID_TOKEN"

    const val DELETE_PHOTO = 5
    const val FAIL_APPLE = 1
    const val SUCCESS_APPLE = 0

    //Course REVIEWS
    const val COURSE_REVIEW_CLICKED = 0
    const val COURSE_ADD_REVIEW_CLICKED = 1


    const val DYNAMIC_TYPE_INSTRUCTOR = "instructor"

    const val enable_categorization = "enable_categorization"

    //User profile picture
    const val PROFILE_URL1 =
        "https://profiles.example/photos/profile1.jpg"
    const val PROFILE_URL2 =
        "https://profiles.example/photos/profile2.jpg"

    /**
     * These are the PEM header and footer lines; a base64 key body placed between them forms a PEM
     * block, and stripping both leaves just the body.
     */
    const val PUBLIC_START = "-----BEGIN PUBLIC KEY-----"
    const val PUBLIC_END = "-----END PUBLIC KEY-----"

    // Running Emulator
    const val EMULATOR = "emulator"

    const val USB = "usb"

    //Release version
    const val APP = "app"

    // Release version
    const val DEV = "dev"

    //COMPANY WEBSITE LINK
    const val COMPANY_LINK = "https://company.example/"
    const val CONSTANT_WHEN_BACK = 111

    // Player Type Values

    const val FULL_TRUE = 1
    const val FULL_FALSE = 2
    const val UPDATE_WATERMARK = 10

    const val HIDE_NAV_UI = 3

}
