package com.plaid

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable

/**
 * Activity hosting one tree of routers. The scope builds the component, the root router is created
 * in a frame that fills the screen, and the activity passes intents, lifecycle, back presses and
 * permission results down the tree.
 */
abstract class RibActivity<S : RibBuilder<*, *>, R : RibRouterBase<*, *, *>> : AppCompatActivity() {

    var scope: S? = null
        private set

    lateinit var router: R
        private set

    /**
     * Replays the current intent to each new subscriber, then every later one.
     */
    val intentRelay = IntentEvents()

    private val permissionRelay = PermissionResults()

    abstract fun getTagName(): String

    abstract fun createScope(): S

    abstract fun createRouter(parentViewGroup: ViewGroup): R

    fun intentEvents() = intentRelay

    fun permissionResults() = permissionRelay

    /**
     * Asks for the permissions not yet granted. With [async] set, a rationale is shown first where
     * Android asks for one; its Allow button calls this again without [async].
     */
    fun requestPermissionsWithRationale(
        permissions: Array<String>,
        rationaleHandler: RationaleHandler,
        async: Boolean,
    ) {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED
        }
        when {
            missing.isEmpty() -> permissionRelay.relay.accept(permissions.map { PermissionStatus(it, true) })
            async && missing.any { ActivityCompat.shouldShowRequestPermissionRationale(this, it) } ->
                rationaleHandler.showRationale(missing)
            else -> ActivityCompat.requestPermissions(this, missing.toTypedArray(), PERMISSION_REQUEST)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = FrameLayout(this)
        root.tag = getTagName()
        setContentView(root)
        intentRelay.relay.accept(intent)
        scope = createScope().also { it.create(this) }
        router = createRouter(root)
        (router as? RibBranchBase<*, *, *, *>)?.let { root.addView(it.view) }
        router.dispatchAttach()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        intentRelay.relay.accept(intent)
    }

    override fun onStart() {
        super.onStart()
        router.dispatchStart()
    }

    override fun onStop() {
        router.dispatchStop()
        super.onStop()
    }

    override fun onDestroy() {
        router.dispatchDetach()
        super.onDestroy()
    }

    override fun onBackPressed() {
        if (!router.handleBackPress()) {
            super.onBackPressed()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionRelay.relay.accept(permissions.indices.map {
            PermissionStatus(permissions[it], grantResults[it] == PackageManager.PERMISSION_GRANTED)
        })
    }

    class IntentEvents internal constructor() {
        internal val relay = BehaviorRelay.create<Intent>()

        fun intents(): Observable<Intent> = relay.hide()
    }

    class PermissionResults internal constructor() {
        internal val relay = PublishRelay.create<List<PermissionStatus>>()

        fun statuses(): Observable<List<PermissionStatus>> = relay.hide()
    }

    class PermissionStatus(val permission: String, val granted: Boolean)

    private companion object {
        const val PERMISSION_REQUEST = 1
    }
}
