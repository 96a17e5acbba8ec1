// Stand-in for Firebase's ktx entry object (receiver of the `Firebase.analytics` accessor).
package com.google.firebase.ktx

object Firebase
