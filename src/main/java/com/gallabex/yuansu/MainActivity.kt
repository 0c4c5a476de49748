package com.gallabex.yuansu

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Hosts the navigation graph above a bottom bar with two tabs: the element list and the
 * solubility chart. The fragments hide and show the bar through this activity.
 */
class MainActivity : AppCompatActivity() {

    private lateinit var navView: BottomNavigationView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        navView = findViewById(R.id.nav_view)
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        NavigationUI.setupWithNavController(navView, navHostFragment.navController)
    }

    fun isShowing(): Boolean = navView.visibility == View.VISIBLE

    fun showBottomNavigationView() {
        navView.visibility = View.VISIBLE
    }

    fun hideBottomNavigationView() {
        navView.visibility = View.GONE
    }
}
