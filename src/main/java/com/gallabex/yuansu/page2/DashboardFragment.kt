/*
 * Shows a bundled HTML list page in a WebView and turns each link the page tries to follow into a
 * navigation to yuansuFragment, passing the link as the "url" argument. Whether the user has paid
 * is read once from SharePayed when the view is created. For unpaid users each followed link is
 * counted in the "click_counter" preference, and from the sixth link on they are sent to
 * payFragment instead. onStart makes sure the host activity's bottom navigation is visible.
 */
package com.gallabex.yuansu.page2

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.gallabex.yuansu.MainActivity
import com.gallabex.yuansu.R
import com.gallabex.yuansu.SharePayed
import com.gallabex.yuansu.databinding.FragmentDashboardBinding

class DashboardFragment : Fragment() {

    private lateinit var dashboardViewModel: DashboardViewModel
    private var _binding: FragmentDashboardBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!


    /**
     * Reads the link count from the private "user_prefs" file; a count never saved reads as 0, so
     * a fresh install starts from zero.
     */
    private fun getClickCounter(context: Context): Int {
        val sharedPref = context.getSharedPreferences("user_prefs", Context.MODE_PRIVATE)
        return sharedPref.getInt("click_counter", 0)
    }

    /**
     * apply() writes to disk asynchronously, but the in-memory preferences update at once, so the
     * next getClickCounter call already sees the new count.
     */
    private fun saveClickCounter(context: Context, counter: Int) {
        val sharedPref = context.getSharedPreferences("user_prefs", Context.MODE_PRIVATE)
        with(sharedPref.edit()) {
            putInt("click_counter", counter)
            apply()
        }
    }

    /**
     * Set only in onCreateView and read by the WebViewClient below; a change to the stored value
     * while this view exists is not picked up until the view is created again.
     */
    var payed: Boolean = false
    private lateinit var webView: WebView

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Scoped to this fragment, so the same instance survives configuration changes while the
        // fragment lives.
        dashboardViewModel =
                ViewModelProvider(this).get(DashboardViewModel::class.java)

        _binding = FragmentDashboardBinding.inflate(inflater, container, false)
        val root: View = binding.root


        dashboardViewModel.text.observe(viewLifecycleOwner) {
        }

        // 获取Context
        val context: Context = requireContext()
// 调用SP获取数据的方法
        val data = SharePayed.getString("payed", context)
        Log.d("aaa", data.toString())

        // A null, empty or whitespace-only stored value counts as unpaid; any other text counts as
        // paid.
        if (data.isNullOrBlank()) {
            // 数据为空的处理
            Log.d("aaa", "没付费")
            payed = false
        } else {
            // 数据不为空的处理
            Log.d("aaa", "付费了")
            payed = true
        }



        webView = root.findViewById(R.id.third_webview1)



        // Every link the page follows passes through this client, so navigation always happens at
        // the fragment level and the WebView stays on the list page.
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // 获取加载的URL
                val url = request?.url.toString()

                // 如果用户已付费，直接跳转
                if (payed) {
                    val bundle = Bundle()
                    bundle.putString("url", url)
                    findNavController().navigate(R.id.yuansuFragment, bundle)
                } else {
                    // 用户未付费，处理点击计数
                    val context: Context = requireContext()
                    // Example: a stored count of 5 becomes 6, exceeds 5 and opens payFragment;
                    // stored counts of 0 to 4 become 1 to 5 and still open the link.
                    var currentCounter = getClickCounter(context)
                    currentCounter++  // 增加点击计数

                    if (currentCounter > 5) {
                        // 跳转到 payFragment
                        findNavController().navigate(R.id.payFragment)
                        // Returns before saving, so the stored count stays at 5 and every later
                        // unpaid click also lands on payFragment.
                        return true
                    }

                    // 更新点击计数并保存到 SharedPreferences
                    saveClickCounter(context, currentCounter)

                    // 如果点击次数不超过5次，正常跳转到其他页面
                    val bundle = Bundle()
                    bundle.putString("url", url)
                    findNavController().navigate(R.id.yuansuFragment, bundle)
                }

                // Returning true tells the WebView the URL was handled, so the WebView does not
                // load it itself.
                return true  // 阻止默认的页面跳转
            }
        }


        // File and content access plus JavaScript let the local asset page and its scripts run;
        // wide viewport with overview mode fits the page width to the screen.
        webView.settings.allowFileAccess = true
        webView.settings.allowContentAccess = true
        webView.settings.javaScriptEnabled = true
        webView.settings.loadWithOverviewMode = true
        webView.settings.useWideViewPort = true
        // Passing true also clears the disk cache, so the page is reloaded fresh each time the
        // view is created.
        webView.clearCache(true)
        webView.webChromeClient = WebChromeClient()
        webView.settings.useWideViewPort = true
        webView.setInitialScale(100)
        // Loads the list page from the app's assets folder.
        webView.loadUrl("file:///android_asset/json/yuansu/list.html")
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding after the view is destroyed makes any later access through binding
        // throw instead of touching a dead view.
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // Assumes the host is MainActivity, otherwise the cast throws; the bar is shown again here
        // because SettingFragment hides it.
        if (!(activity as MainActivity).isShowing()) {
            (activity as MainActivity).showBottomNavigationView()
        }
    }
}
