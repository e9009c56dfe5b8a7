/*
 * Shows either one program's detail or the program list in a single container, chosen by the
 * program id carried in the intent. setupData reads the optional extra into programId and places
 * the matching fragment. onNewIntent clears the back stack and creates a fresh detail fragment
 * before running setupData again, so a reused activity shows the new request.
 */
package com.lantarex.mvvm.view.activity

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.lantarex.mvvm.view.base.BaseActivity
import com.lantarex.mvvm.view.fragment.ProgramDetailFragment
import com.lantarex.mvvm.view.fragment.ProgramListFragment
import com.lantarex.mvvm.viewmodel.Cause2FundViewModel
import com.lantarex.tt.R
import com.lantarex.tt.databinding.ActivityProgramListBinding

class ProgramActivity : BaseActivity<ActivityProgramListBinding, Cause2FundViewModel>() {
    var programDetailFragment: ProgramDetailFragment = ProgramDetailFragment()
    var programListFragment: ProgramListFragment = ProgramListFragment()
    /**
     * Starts at -1L, so the list is shown when no extra arrives; a later intent without the extra
     * keeps the previous id.
     */
    var programId: Long? = -1L

    companion object {
        const val PROGRAM_ID = "program_id"
    }

    override fun getLayoutId(): Int = R.layout.activity_program_list

    override fun getEnableToolbar() = true

    override fun getBindingVariable(): Int = 4

    override fun getViewModel(): Cause2FundViewModel =
        ViewModelProvider(this).get(Cause2FundViewModel::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDisplayBackArrow(true)
        title = getString(R.string.msg_programs)
        setupData()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Passing a null name with the inclusive flag pops every back-stack entry before the
        // content is replaced.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        programDetailFragment = ProgramDetailFragment()
        setIntent(intent)
        setupData()
    }

    private fun setupData() {
        if (intent.hasExtra(PROGRAM_ID)) {
            programId = intent.getLongExtra(PROGRAM_ID, -1L)
        }

        // -1 means no program was given, so the list is shown
        if(programId == null || programId != -1L) {
            // Any id other than exactly -1 leads here, for example an extra of 42.
            setHomeContent(programDetailFragment, R.id.fl_cf_program_content)
        } else {
            setHomeContent(programListFragment, R.id.fl_cf_program_content)
        }
    }

    /**
     * Lets callers outside the class place any fragment into a chosen container through
     * setHomeContent.
     */
    fun setFragment(fragment: Fragment, layout: Int) {
        setHomeContent(fragment, layout)
    }
}
