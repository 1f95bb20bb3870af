/*
 * Names the callback type that takes two Ints and a value of any type.
 */
package com.garratia.edugram.util

typealias onClickFrom = (Int, Int, Any)->Unit
