package com.gallabex.yuansu.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.gallabex.yuansu.R

// Written by hand in place of the view-binding classes that the Android Gradle plugin generates
// from fragment_dashboard and fragment_notifications; there is no such plugin in this build.

class FragmentDashboardBinding private constructor(val root: View) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentDashboardBinding(inflater.inflate(R.layout.fragment_dashboard, parent, attachToParent))
    }
}

class FragmentNotificationsBinding private constructor(val root: View) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentNotificationsBinding(inflater.inflate(R.layout.fragment_notifications, parent, attachToParent))
    }
}
