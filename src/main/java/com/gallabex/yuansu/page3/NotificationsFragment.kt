/*
 * Shows a bundled HTML solubility chart in a WebView, with a settings button that navigates to
 * another screen. onCreateView inflates the binding and reads the stored "payed" value to set the
 * payed flag. It then configures the WebView so that any link the page opens goes to the
 * navigation controller as a "url" argument, instead of loading in place. onDestroyView drops the
 * binding, and onStart makes sure the host's bottom navigation is visible.
 */
package com.gallabex.yuansu.page3

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.gallabex.yuansu.MainActivity
import com.gallabex.yuansu.R
import com.gallabex.yuansu.SharePayed
import com.gallabex.yuansu.databinding.FragmentNotificationsBinding

class NotificationsFragment : Fragment() {
    /**
     * Recomputed from storage each time the view is created.
     */
    var payed:Boolean =false
    private lateinit var notificationsViewModel: NotificationsViewModel

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment does not hold the view
     * hierarchy after it is destroyed.
     */
    private var _binding: FragmentNotificationsBinding? = null
    private lateinit var webView: WebView
    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    private lateinit var settingButton:Button
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        notificationsViewModel =
                ViewModelProvider(this).get(NotificationsViewModel::class.java)

        _binding = FragmentNotificationsBinding.inflate(inflater, container, false)
        val root: View = binding.root

        settingButton=root.findViewById<Button>(R.id.button_setting)
        settingButton.setOnClickListener {
            findNavController().navigate(R.id.action_navigation_notifications_to_settingFragment)
        }
        val string=SharePayed.getString("payed",requireContext())
        Log.d("aaa","$string")
        // A null, empty or whitespace-only stored value means not paid; any other value, such as
        // "1", sets payed to true.
        if(string.isNullOrBlank()){
            Log.d("aaa","没付费")
            payed=false
        }
        else{
            Log.d("aaa","付费了")
            payed=true
        }
        notificationsViewModel.text.observe(viewLifecycleOwner) {
            // Handle text changes if needed
        }

        // 初始化 WebView
        webView = root.findViewById(R.id.third_webview3)
        webView.setWebViewClient(object : WebViewClient() {
            // Returning true cancels the WebView's own load, so every link leaves this screen. If
            // request is null, url becomes the text "null".
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
                val url = request?.url.toString()
                val bundle = Bundle().apply { putString("url", url) }
                findNavController().navigate(R.id.yuansuFragment, bundle)
                return true
            }
        })

        // 启用 JavaScript 支持
        webView.settings.allowFileAccess = true
        webView.settings.allowContentAccess = true
        webView.settings.javaScriptEnabled = true
        webView.settings.loadWithOverviewMode = true
        webView.settings.useWideViewPort = true
        // Passing true also deletes cached files on disk, so the asset page is read again.
        webView.clearCache(true)

        webView.webChromeClient = WebChromeClient()

        webView.settings.useWideViewPort = true
        webView.setInitialScale(100)
        webView.loadUrl("file:///android_asset/json/yuansu/solubility-chart.html")

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        Log.d("mmm","onStart onStart")
        // The cast requires the host activity to be MainActivity; any other host throws
        // ClassCastException.
        if (!(activity as MainActivity).isShowing())
            (activity as MainActivity).showBottomNavigationView()
    }
}
