package com.gallabex.yuansu.page2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.gallabex.yuansu.R

/**
 * Shows the privacy policy, the user agreement or the feedback page, as the "canshu" argument
 * (yinsi, xieyi or fankui) that SettingFragment passes says.
 */
class YinsiFragment : Fragment() {

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val text = when (requireArguments().getString("canshu")) {
            "yinsi" -> R.string.yinsi
            "xieyi" -> R.string.xieyi
            else -> R.string.fankui
        }
        return TextView(requireContext()).apply { setText(text) }
    }
}
