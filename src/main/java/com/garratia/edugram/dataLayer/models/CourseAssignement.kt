/*
 * Holds one course assignment as an immutable data class where every property has a default, so an
 * instance can be built with no arguments.
 */
package com.garratia.edugram.dataLayer.models

/**
 * Equality, hashCode and copy cover all nine constructor properties. id defaults to 0, title and
 * subTitle to null, and content to a fixed multi-paragraph text. The four link properties all
 * default to the package-level link value, so they compare equal unless a caller sets one.
 */
data class CourseAssignement(
    val id: Int = 0,
    val title: String?=null,
    val subTitle: String?=null,
    val content: String?="WordPress, the premier free open-source blogging utility, has gone through several upgrades in its life. Today it\u2019s one of the most popular blogging tools on the Internet; it\u2019s easy to use, powerful, and very versatile. It also has a very active base of skilled users who are eager to improve the product and to help out those who haven\u2019t tried it before.\n\nThough the Strayhorn 1.5 version is the favorite for many, it is not as stable or as secure as the newest version 2.0.3. The best part of the new version is the security patch; the new \u201cnonce\u201d security key reduces the chances of a malicious hacker finding a way into your admin panel. Besides the security patch, though, several minor bugs have been squashed with this version. Though a major upgrade to 2.1 is due out soon, the 2.0.3 is something you should definitely download and install if only because of the security fixes, which were actually backported from the major upgrade files.\n\nIn addition to the 2.0.3 install, you should be aware that some bugs have already been found, and that a plugin will need to be installed to repair those bugs. If you modify any of the files that this patch plugin fixes, you\u2019ll need to either merge the changes with the new files or make those changes manually once again. You can find these issues by running a diff to locate changes; if the only changes you find are your own, then you\u2019re fine, and otherwise you\u2019ll need to merge them manually into the new files.\n\nThe short list of what WordPress 2.0.3 fixes includes:      ",
    val requirementsLink: String?=link,
    val assignmentLink: String?=link,
    val submissionLink: String?=link,
    val uploadSubmissionLink: String?=link
)
