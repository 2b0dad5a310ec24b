/*
 * Builds and shows a swipe settings dialog from its constructor, with the current time, long and
 * count values filled in. Before showing, it labels the allowed limits. After showing, it caps the
 * scroll area at a share of the screen height. Preset buttons overwrite the fields. The save
 * button turns blank fields into 0 and then parses and clamps the three numbers. It stores them
 * under "inswiptime", "inswiplong" and "inswipcount" and sends two local broadcasts. Cancel only
 * closes the dialog.
 */
package com.melrino.tools.autoclicker.dialog

import android.accessibilityservice.GestureDescription
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.melrino.tools.autoclicker.R
import com.melrino.tools.autoclicker.ViewIds
import com.melrino.tools.autoclicker.toIntClamped

/**
 * timetouch, long_click and scrollchange only seed the three EditText fields. The saved values
 * come from what the fields hold when save is pressed.
 */
class SwipeSettingDialog(
    context: Context,
    isServiceRunning: Boolean,
    windowmg: WindowManager,
    private val resources1:Resources,
    timetouch: Int,
    long_click: Int,
    scrollchange: Int
) {
    init {
        val mContext = context
        var cview = View.inflate(mContext, R.layout.swipesettingdialog, null)
        val builder = AlertDialog.Builder(mContext)
            .create()
        //이전값 전달
        cview.findViewById<EditText>(ViewIds.dialog_click_time).setText(timetouch.toString())
        cview.findViewById<EditText>(ViewIds.dialog_click_long).setText(long_click.toString())
        cview.findViewById<EditText>(ViewIds.dialog_swip_count).setText(scrollchange.toString())
        // The maximum label shows GestureDescription.getMaxGestureDuration(), the same ceiling the
        // save step applies to the long value.
        val touchmax_message =
            String.format("%s : %d  %s", resources1.getString(R.string.maximum), 
                GestureDescription.getMaxGestureDuration(), 
                resources1.getString(R.string.millisecond)
            )

        cview.findViewById<TextView>(ViewIds.touch_max_id).text = touchmax_message


        // This 5 ms minimum matches the lower bound that save applies to the long field.
        val touchmin_message = String.format("%s : 5  %s",resources1.getString(R.string.minimum) ,resources1.getString(R.string.millisecond))

        cview.findViewById<TextView>(ViewIds.touch_min_id).text = touchmin_message

        // This 1 ms minimum matches the lower bound that save applies to the time field.
        val clickmin_message = String.format("%s : 1  %s",resources1.getString(R.string.minimum),resources1.getString(R.string.millisecond))

        cview.findViewById<TextView>(ViewIds.click_min_id).text = clickmin_message
        builder.setView(cview)
        builder.show()

        // The screen height in pixels, taken from the default display, sets the scroll view cap
        // below.
        val metrics = DisplayMetrics()
        windowmg.defaultDisplay.getMetrics(metrics)
        val deviceheight = metrics.heightPixels


        val svg : ScrollView = cview.findViewById<ScrollView>(ViewIds.clicksetting_scrollbar)
        val svgparam : android.view.ViewGroup.LayoutParams = svg.layoutParams
        if(resources1.configuration.orientation == Configuration.ORIENTATION_PORTRAIT){
            val maxheight_set : Int = (deviceheight*0.65).toInt() // 수직방향 스크롤뷰 최대높이
            // measure(0,0) passes UNSPECIFIED specs, so measuredHeight is the full content height,
            // and the height is fixed only when it exceeds the cap. Example: a 2000 px tall
            // portrait screen gives a 1300 px cap, so 1500 px of content is shown in 1300 px and
            // scrolls.
            cview.findViewById<ScrollView>(ViewIds.clicksetting_scrollbar).measure(0,0)
            if(cview.findViewById<ScrollView>(ViewIds.clicksetting_scrollbar).measuredHeight > maxheight_set){
                svgparam.height = maxheight_set
            }
        }
        else{
            val maxheight_set_land : Int = (deviceheight*0.45).toInt() // 수평방향 스크롤뷰 최대높이
            // Same check with a 45% cap: a 1080 px tall landscape screen allows at most 486 px.
            cview.findViewById<ScrollView>(ViewIds.clicksetting_scrollbar).measure(0,0)
            if(cview.findViewById<ScrollView>(ViewIds.clicksetting_scrollbar).measuredHeight > maxheight_set_land){
                svgparam.height = maxheight_set_land
            }
        }



        // Each preset listener holds cview and writes straight into its time and long fields,
        // leaving the count field as it is.
        cview.findViewById<Button>(ViewIds.easy_fast_clicker)
            .setOnClickListener(FastPresetListener(cview))
        cview.findViewById<Button>(ViewIds.easy_1000_clicker)
            .setOnClickListener(MediumPresetListener(cview))
        cview.findViewById<Button>(ViewIds.easy_5000_clicker)
            .setOnClickListener(SlowPresetListener(cview))
        cview.findViewById<Button>(ViewIds.clickdialog_save)
            .setOnClickListener(object : View.OnClickListener {
                // Blank fields are rewritten to "0" in the view before parsing, so the user sees
                // the 0 and an empty field ends at its minimum after clamping. isBlank already
                // covers the zero-length case.
                override fun onClick(v: View) {
                    //빈칸입력 처리음
                    if (cview.findViewById<EditText>(ViewIds.dialog_click_time)
                            .text.isBlank() || (cview.findViewById<EditText>(ViewIds.dialog_click_time).text.length == 0)
                    ) {
                        cview.findViewById<EditText>(ViewIds.dialog_click_time).setText("0")
                    }
                    if (cview.findViewById<EditText>(ViewIds.dialog_click_long).text.isBlank() || (cview.findViewById<EditText>(
                            ViewIds.dialog_click_long
                        ).text.length == 0)
                    ) {
                        cview.findViewById<EditText>(ViewIds.dialog_click_long).setText("0")
                    }
                    if (cview.findViewById<EditText>(ViewIds.dialog_swip_count).text.isBlank() || (cview.findViewById<EditText>(
                            ViewIds.dialog_swip_count
                        ).text.length == 0)
                    ) {
                        cview.findViewById<EditText>(ViewIds.dialog_swip_count).setText("0")
                    }
                    val pref: SharedPreferences = mContext.getSharedPreferences("preferences", Context.MODE_PRIVATE)
                    // Values are read back from the fields after the blank fix above, so the order
                    // of these steps matters.
                    var new_time = cview.findViewById<EditText>(ViewIds.dialog_click_time).text.toString().toIntClamped()
                    var new_long = cview.findViewById<EditText>(ViewIds.dialog_click_long).text.toString().toIntClamped()
                    var new_swip_count =cview.findViewById<EditText>(ViewIds.dialog_swip_count).text.toString().toIntClamped()
                    // The lower bounds are time 1, long 5 and count 1. Example: a parsed time of 0
                    // is stored as 1, and a parsed long of 3 is stored as 5.
                    if (new_time < 1) new_time = 1 //1이하 처리 1로 보정
                    if (new_long < 5) new_long = 5
                    if (new_swip_count < 1) new_swip_count = 1
                    // The long value is also capped at the maximum gesture duration and converted
                    // to Int for storage. Time and count have no upper bound here.
                    if (new_long > GestureDescription.getMaxGestureDuration()) new_long =
                        GestureDescription.getMaxGestureDuration().toInt()
                    val newswip_prefs: Int = new_time
                    val newlong_click_prefs: Int = new_long
                    val newswip_count: Int = new_swip_count
                    // commit completes before the broadcasts below are sent, so a receiver that
                    // reads these keys sees the new values.
                    val editor: SharedPreferences.Editor = pref.edit()
                    editor.putInt("inswiptime", newswip_prefs)
                    editor.putInt("inswiplong", newlong_click_prefs)
                    editor.putInt("inswipcount", newswip_count)
                    editor.commit()
                    // Two local broadcasts follow. The first has action "MyMessage" with message
                    // "load", and the second has action "MyMessageKarta" with message
                    // "fastest_swipe". LocalBroadcastManager delivers them only inside this app's
                    // process.
                    val intent = Intent("MyMessage")
                    val Intent2 = Intent("MyMessageKarta")
                    //인텐트에 key, value 를 담아서 전송하겠다는 의미이다.
                    intent.putExtra("message", "load")
                    //LocalBroadcastManager 을 이용하여 메시지를 날린다. 즉, 브로드캐스트 전송이다.
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent)
                    Intent2.putExtra("message", "fastest_swipe")
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(Intent2)
                    // The dialog closes only after storing and broadcasting. Closing it any other
                    // way saves nothing.
                    builder.dismiss()
                }
            })
        // Cancel dismisses without saving, so the stored values stay unchanged even if preset
        // buttons were pressed.
        cview.findViewById<Button>(ViewIds.clickdialog_cancel)
            .setOnClickListener(CancelListener(builder))
    } //생성자
}
