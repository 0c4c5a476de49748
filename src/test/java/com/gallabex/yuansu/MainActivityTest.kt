/*
 * Robolectric tests drive MainActivity through its real navigation graph and check which
 * destination ends up shown. Helpers build an activity through setup, read the current destination
 * from the nav host, switch to the chart tab and fake link taps by calling the WebView client's
 * shouldOverrideUrlLoading directly. The payment tests seed the "SharePayed" and "user_prefs"
 * preferences before starting the activity. Each step that navigates is followed by idle(), so
 * queued fragment work finishes before anything is asserted.
 */
package com.gallabex.yuansu

import android.content.Context
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.gallabex.yuansu.page2.DashboardFragment
import com.gallabex.yuansu.page2.PayFragment
import com.gallabex.yuansu.page2.SettingFragment
import com.gallabex.yuansu.page2.YinsiFragment
import com.gallabex.yuansu.page2.YuansuFragment
import com.gallabex.yuansu.page3.NotificationsFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val pages = "file:///android_asset/json/yuansu/"

    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun prefs(name: String) = RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * The primary navigation fragment of the NavHostFragment's child manager is the destination
     * currently on screen; either !! fails the test if there is none.
     */
    private fun shown(activity: MainActivity): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

    /**
     * Navigation commits run as posted main-looper tasks, so without this the old destination
     * would still be reported.
     */
    private fun idle() = ShadowLooper.idleMainLooper()

    private fun showChart(activity: MainActivity) {
        activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_notifications
        idle()
    }

    /** A link tap in the page that [webView] shows. */
    private fun tap(webView: WebView, url: String) {
        // The handler ignores which method is called and always returns the parsed Uri, so the
        // proxy stands only for getUrl.
        val request = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebResourceRequest::class.java)) { _, _, _ ->
            Uri.parse(url)
        } as WebResourceRequest
        // A true result means the app's client takes over the tap and navigates itself rather than
        // letting the WebView load the link.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request))
        idle()
    }

    private fun tapElement(activity: MainActivity, page: String): Fragment {
        tap(activity.findViewById(R.id.third_webview1), pages + page)
        return shown(activity)
    }

    private fun assertElementPage(fragment: Fragment, page: String) {
        assertTrue(fragment is YuansuFragment)
        assertEquals(pages + page, fragment.requireArguments().getString("url"))
    }

    @Test
    fun startShowsElementListWithBarAndChartTabShowsChart() {
        val activity = start()
        assertTrue(shown(activity) is DashboardFragment)
        assertTrue(activity.isShowing())
        showChart(activity)
        assertTrue(shown(activity) is NotificationsFragment)
    }

    @Test
    fun elementListLoadsListPage() {
        val activity = start()
        assertEquals(pages + "list.html", shadowOf(activity.findViewById<WebView>(R.id.third_webview1)).lastLoadedUrl)
    }

    @Test
    fun paidTapOpensElementPagePastTheFreeTaps() {
        // With "payed" set to "paid", a counter already at 5 still opens the element page.
        prefs("SharePayed").edit().putString("payed", "paid").commit()
        prefs("user_prefs").edit().putInt("click_counter", 5).commit()
        assertElementPage(tapElement(start(), "na.html"), "na.html")
    }

    @Test
    fun unpaidTapsOneToFiveOpenElementPageAndLaterTapsOpenPayScreen() {
        // A "payed" value other than "paid" leaves the user on the counted free taps, and
        // click_counter starts absent and is read as 0.
        prefs("SharePayed").edit().putString("payed", " ").commit()
        var activity = start()
        for (tap in 1..5) {
            assertElementPage(tapElement(activity, "k.html"), "k.html")
            // After tap n the stored counter is n, e.g. 1 after the first tap and 5 after the
            // fifth.
            assertEquals(tap, prefs("user_prefs").getInt("click_counter", 0))
            // Going back returns to the list, so the next tap again hits third_webview1.
            activity.onBackPressed()
            idle()
        }
        // A fresh activity shows that the count of 5 comes from preferences and not from the old
        // instance.
        activity = start()
        // Two taps check that the pay screen keeps appearing rather than showing once.
        repeat(2) {
            val pay = tapElement(activity, "k.html")
            assertTrue(pay is PayFragment)
            assertEquals(activity.getString(R.string.pay), (pay.view as TextView).text.toString())
            activity.onBackPressed()
            idle()
        }
    }

    @Test
    fun chartLoadsChartPageAndTapOpensElementPage() {
        val activity = start()
        showChart(activity)
        val webView = activity.findViewById<WebView>(R.id.third_webview3)
        assertEquals(pages + "solubility-chart.html", shadowOf(webView).lastLoadedUrl)
        tap(webView, pages + "ca.html")
        assertElementPage(shown(activity), "ca.html")
    }

    @Test
    fun elementPageShowsItsUrl() {
        val activity = start()
        val page = tapElement(activity, "ca.html")
        assertEquals(pages + "ca.html", shadowOf(page.view as WebView).lastLoadedUrl)
    }

    @Test
    fun settingsHideBarAndEachCardOpensItsPageAndCloseShowsBar() {
        val activity = start()
        showChart(activity)
        activity.findViewById<View>(R.id.button_setting).performClick()
        idle()
        assertTrue(shown(activity) is SettingFragment)
        assertFalse(activity.isShowing())
        // Each card id is paired with the string its YinsiFragment must show; going back after
        // each one returns to the settings screen for the next card.
        for ((card, text) in listOf(R.id.yinsi_card to R.string.yinsi, R.id.xieyi_card to R.string.xieyi, R.id.fankui_card to R.string.fankui)) {
            activity.findViewById<View>(card).performClick()
            idle()
            val page = shown(activity)
            assertTrue(page is YinsiFragment)
            assertEquals(activity.getString(text), (page.view as TextView).text.toString())
            activity.onBackPressed()
            idle()
        }
        // Closing settings must both return to the chart and make the bottom bar visible again.
        activity.findViewById<View>(R.id.third_close_button2).performClick()
        idle()
        assertTrue(shown(activity) is NotificationsFragment)
        assertTrue(activity.isShowing())
    }

    @Test
    fun everyLinkInListAndChartOpensAnAssetPage() {
        val assets = RuntimeEnvironment.getApplication().assets
        for (page in listOf("list.html", "solubility-chart.html")) {
            val html = assets.open("json/yuansu/$page").reader().readText()
            // Every href value is taken as a path relative to json/yuansu/.
            val links = Regex("href=\"([^\"]+)\"").findAll(html).map { it.groupValues[1] }.toList()
            // This keeps the check from passing vacuously when the regex matches nothing.
            assertTrue(links.isNotEmpty())
            // AssetManager.open throws for a missing file, so opening and closing each link is
            // enough to prove it exists.
            links.forEach { assets.open("json/yuansu/$it").close() }
        }
    }
}
