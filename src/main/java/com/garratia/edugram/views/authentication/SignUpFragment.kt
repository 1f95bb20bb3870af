package com.garratia.edugram.views.authentication

private const val TAG = "SignUpFragment"
