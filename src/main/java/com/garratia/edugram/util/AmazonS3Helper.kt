/*
 * Builds a presigned S3 URL for one object and returns it as an Android Uri. Each call creates a
 * new client from the given credentials, sets its region, signs a request for the bucket and
 * object name, and logs the steps; nothing is kept between calls.
 */
package com.garratia.edugram.util

import android.net.Uri
import com.amazonaws.auth.BasicAWSCredentials
import com.amazonaws.regions.Region
import com.amazonaws.services.s3.AmazonS3
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.model.GeneratePresignedUrlRequest
import com.garratia.edugram.dataLayer.models.responses.S3Credentials

object AmazonS3Helper {
    /**
     * s3 may be null; every value read from it is then null, except the region, which has a
     * fallback.
     */
    fun getURI(objectName: String, s3: S3Credentials?): Uri {
        Logger.log("AmazonS3Helper getURI: namemm $objectName s3 ${s3?.buckeName}")
        val credentials = BasicAWSCredentials(s3?.accessKey, s3?.secretKey)
        val s3Client: AmazonS3 = AmazonS3Client(credentials)
        // For example, a null s3 and a null region both give eu-west-2.
        val region = s3?.region ?: "eu-west-2"
        Logger.log("AmazonS3Helper region : $region ")
        s3Client.setRegion(Region.getRegion(region))

        // The request names only the bucket and key, so the SDK's default HTTP method and expiry
        // apply.
        val urlString = s3Client.generatePresignedUrl(
            GeneratePresignedUrlRequest(
                s3?.buckeName,
                objectName
            )
        )
        Logger.log("AmazonS3Helper getURI: $urlString")

        // The SDK returns a java.net.URL, so it is turned into text before Uri.parse.
        return Uri.parse(urlString.toString())
    }
}
