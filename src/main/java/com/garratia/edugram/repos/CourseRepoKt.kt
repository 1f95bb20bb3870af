/*
 * Declares one file-private string constant, TAG, and nothing else.
 */
package com.garratia.edugram.repos

private const val TAG = "RepoCourse"
