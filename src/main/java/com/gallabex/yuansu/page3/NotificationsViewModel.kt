/*
 * Holds one LiveData string preset to a fixed message, exposed read-only while its mutable backing
 * stays private.
 */
package com.gallabex.yuansu.page3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class NotificationsViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "This is notifications Fragment"
    }
    val text: LiveData<String> = _text
}
