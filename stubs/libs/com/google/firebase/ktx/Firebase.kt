// Stand-in for com.google.firebase.ktx.Firebase (Firebase Kotlin extensions), compiled with the
// app. Firebase push needs Google Play services, which these machines lack, so the Firebase
// classes here are local stand-ins; this object only anchors the extension properties.
package com.google.firebase.ktx

object Firebase
