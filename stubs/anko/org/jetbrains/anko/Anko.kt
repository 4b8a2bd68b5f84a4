// Stand-in for the members of Anko (org.jetbrains.anko) that the app calls; Anko is not served here.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View

inline fun <reified T : View> View.find(id: Int): T = findViewById(id)

inline fun <reified T : Activity> Context.startActivity() = startActivity(Intent(this, T::class.java))
