/*
 * Request codes tagging activity results; LinkedIn's one routes results to tabs.
 */
package com.garratia.edugram.views.authentication

const val RC_SIGN_IN = 123
const val LINKEDIN_REQUEST_CODE = 99
