// Stand-in for Firebase's com.google.firebase.FirebaseTooManyRequestsException (firebase-common is not
// usable here). FirebaseException itself comes from play-services-basement.
package com.google.firebase

class FirebaseTooManyRequestsException(message: String) : FirebaseException(message)
