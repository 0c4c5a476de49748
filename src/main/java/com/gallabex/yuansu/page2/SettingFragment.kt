/*
 * Builds a settings screen with three cards and a close button. All three cards open yinsiFragment
 * and tell it what to show through the "canshu" argument. The close button leaves the screen
 * through the activity's back handling. While the screen is started it hides the host activity's
 * bottom navigation, which DashboardFragment's onStart shows again.
 */
package com.gallabex.yuansu.page2

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.gallabex.yuansu.MainActivity
import com.gallabex.yuansu.R

class SettingFragment : Fragment() {

    /**
     * Assigned in onCreateView, so they must not be used before the view is inflated.
     */
    private lateinit var yinsiCardView: CardView
    private lateinit var xieyiCardView: CardView
    private lateinit var fankuiCardView: CardView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_setting, container, false)

        // 初始化控件
        yinsiCardView = view.findViewById(R.id.yinsi_card)
        xieyiCardView = view.findViewById(R.id.xieyi_card)
        fankuiCardView = view.findViewById(R.id.fankui_card)

        // 设置点击事件
        yinsiCardView.setOnClickListener {
            // 当 YinSi 的 CardView 被点击时的处理逻辑
            val bundle = Bundle()
            // Only "yinsi", "xieyi" or "fankui" is passed; the shared target fragment tells the
            // three cards apart by this string alone.
            bundle.putString("canshu", "yinsi")
            Log.d("mmm", "yinsi")
            findNavController().navigate(R.id.yinsiFragment,bundle)
        }

        xieyiCardView.setOnClickListener {
            // 当 XieYi 的 CardView 被点击时的处理逻辑
            val bundle = Bundle()
            bundle.putString("canshu", "xieyi")
            findNavController().navigate(R.id.yinsiFragment,bundle)
        }

        fankuiCardView.setOnClickListener {
            // 当 FanKui 的 CardView 被点击时的处理逻辑
            val bundle = Bundle()
            bundle.putString("canshu", "fankui")
            findNavController().navigate(R.id.yinsiFragment,bundle)
        }

        val closeButton = view.findViewById<Button>(R.id.third_close_button2)
        closeButton.setOnClickListener {
            // Goes back as if the system back button were pressed, letting the activity's back
            // handling pop this screen.
            requireActivity().onBackPressed() // 调用activity的onBackPressed，关闭当前页面
        }

        return view
    }

    override fun onStart() {
        super.onStart()
        // On every start the host's bottom navigation is hidden; the cast throws
        // ClassCastException if the host is not MainActivity.
        Log.d("mmm","onStart onStart")
        (activity as MainActivity).hideBottomNavigationView()
    }
}
