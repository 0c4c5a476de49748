package com.gallabex.yuansu

import android.content.Context

/**
 * Reads the values kept in the "SharePayed" SharedPreferences file, such as "payed".
 */
object SharePayed {
    fun getString(key: String, context: Context): String? =
        context.getSharedPreferences("SharePayed", Context.MODE_PRIVATE).getString(key, null)
}
