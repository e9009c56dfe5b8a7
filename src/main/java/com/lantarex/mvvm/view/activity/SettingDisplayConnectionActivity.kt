/*
 * Lets the user choose between two home-screen connection display settings, 1 and 2, shown as a
 * check mark on one of two rows. On create it asks the view model for the stored value and
 * meanwhile draws the global value held in Constant. A click on the other row sends a save through
 * the view model. A successful save copies the value into Constant and redraws; a failed save
 * shows a dialog that closes the screen.
 */
package com.lantarex.mvvm.view.activity

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.lantarex.globals.Constant
import com.lantarex.mvvm.view.base.BaseActivity
import com.lantarex.mvvm.viewmodel.SettingViewModel
import com.lantarex.tt.R
import com.lantarex.tt.databinding.ActivitySettingDisplayConnectionBinding
import com.lantarex.utility.Utils

class SettingDisplayConnectionActivity :
    BaseActivity<ActivitySettingDisplayConnectionBinding, SettingViewModel>(), View.OnClickListener {

    /**
     * Starts from the global value, so clicking the option already shown sends no save.
     */
    private var settingCurrent : Int = Constant.settingConnectionDisplayOnHome

    override fun getLayoutId(): Int? {
        return R.layout.activity_setting_display_connection
    }

    override fun getEnableToolbar(): Boolean {
        return true
    }

    override fun getViewModel(): SettingViewModel {
        return ViewModelProvider(this)[SettingViewModel::class.java]
    }

    override fun getBindingVariable(): Int {
        return 4
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDisplayBackArrow(true)
        setTitle(getString(R.string.msg_show_on_home_screen))

        initData()
        innitUI()
        setObserver()
    }

    private fun initData(){
        // Only requests the load; the value arrives through the settingConnection observer.
        getViewModel().getSettingConnection_2()
    }

    private fun innitUI(){
        findViewById<TextView>(R.id.tv_my_connection).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_all_connection).setOnClickListener(this)

        // Draws the global value right away, before the load returns.
        displayStatus(Constant.settingConnectionDisplayOnHome)
    }

    private fun setObserver(){

        getViewModel().saveSettingConnectionSuccess?.observe(this) { success ->
            if (success) {
                // Applies settingCurrent, which handleClickStatus already set to the clicked
                // value.
                setSettingValue(settingCurrent)
            }else{
                // The positive button is given its own listener so it finishes the activity
                // instead of only dismissing.
                Utils.showAlertDialogWithoutDismiss(
                    this,
                    "",
                    getString(R.string.save_payment_method_failed)
                ) {
                    (it as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)
                        .setOnClickListener { finish() }
                }
            }
        }

        getViewModel().settingConnection.observe(this){

            // The loaded value replaces both the tracked choice and the global setting.
            setSettingValue(it.settingConnection)
        }
    }

    private fun setSettingValue(setting : Int){
        settingCurrent = setting
        Constant.settingConnectionDisplayOnHome = setting
        displayStatus(setting)
    }

    private fun displayStatus(setting : Int?){

        // Both marks are cleared first so at most one row is checked; null or any value other than
        // 1 or 2 leaves both unmarked.
        resetDisplayStatus()


        when(setting){
            1 -> {
                findViewById<TextView>(R.id.tv_my_connection).setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.check_blue,0)
            }
            2 -> {
                findViewById<TextView>(R.id.tv_all_connection).setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.check_blue,0)
            }
        }

    }

    private fun resetDisplayStatus(){
        findViewById<TextView>(R.id.tv_my_connection).setCompoundDrawablesWithIntrinsicBounds(0,0,0,0)
        findViewById<TextView>(R.id.tv_all_connection).setCompoundDrawablesWithIntrinsicBounds(0,0,0,0)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            com.lantarex.greencom.R.id.tv_my_connection -> {
                // 1 : show my connection
                // 2 : show all connection
                handleClickStatus(1)
            }
            com.lantarex.greencom.R.id.tv_all_connection -> {
                handleClickStatus(2)
            }
        }
    }

    private fun handleClickStatus(setting : Int){

        // Repeat clicks on the current option are skipped; settingCurrent is updated before the
        // save so the success observer knows which value to apply.
        if(setting != settingCurrent){
            settingCurrent = setting
            getViewModel().saveSettingConnection(setting)
        }
    }
}
