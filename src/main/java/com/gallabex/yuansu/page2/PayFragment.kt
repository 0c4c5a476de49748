package com.gallabex.yuansu.page2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.gallabex.yuansu.R

/**
 * Pay screen that DashboardFragment opens once the five free taps are used up.
 */
class PayFragment : Fragment() {

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View = TextView(requireContext()).apply { setText(R.string.pay) }
}
