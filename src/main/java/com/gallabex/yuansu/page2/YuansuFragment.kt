package com.gallabex.yuansu.page2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment

/**
 * Element page: shows the page at the "url" argument that the list and the chart pass on.
 */
class YuansuFragment : Fragment() {

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val webView = WebView(requireContext())
        webView.loadUrl(requireArguments().getString("url")!!)
        return webView
    }
}
