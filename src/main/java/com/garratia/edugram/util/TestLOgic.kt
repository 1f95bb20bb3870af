/*
 * A standalone main that generates a 512-bit RSA key pair and an AES key and prints them to
 * standard output.
 */
package com.garratia.edugram.util

import java.security.KeyPairGenerator
import javax.crypto.KeyGenerator

fun main() {
    val generator = KeyPairGenerator.getInstance("RSA")
    generator.initialize(512)
    val keyPair = generator.genKeyPair()
    val pub = keyPair.public
    val private = keyPair.private
    println("public//$pub//\nprivate $private")
    val symEncrypt = KeyGenerator.getInstance("AES").generateKey().encoded
    println("aaa " + symEncrypt.contentToString())
}
