/*
 * Base class for screens whose layout is inflated through data binding. onCreate sets up
 * `binding`, adds the activity to the shared `AppManager` list and creates a main-thread
 * `mHandler`. It then calls the subclass hooks in a fixed order: `setupArguments` (only when an
 * intent is present), `onViewCreated`, `setupView` and `setupData`. onDestroy clears the handler's
 * queue and removes the activity from the list again.
 */
package com.dormetia.proxy.ui.base

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.dormetia.base.http.AppManager

abstract class BaseActivity<T : ViewDataBinding> : AppCompatActivity() {

    protected abstract fun getLayoutId(): Int

    protected lateinit var binding: T
    protected lateinit var mHandler: Handler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before every hook, because reading the lateinit `binding` before it is
        // assigned throws.
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        // Lets LiveData expressions in the layout follow this activity's lifecycle.
        binding.lifecycleOwner = this
        AppManager.getInstance().getActivityList().add(this)
        mHandler = Handler(Looper.getMainLooper())
        // Arguments are read before the view hooks run, so `setupView` and `setupData` can rely on
        // them.
        intent?.apply { setupArguments(this) }
        onViewCreated()
        setupView(savedInstanceState)
        setupData()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Only the arguments are re-read here; `setupView` and `setupData` do not run again, so
        // any refresh must happen in `setupArguments`.
        intent?.apply { setupArguments(this) }
    }

    protected open fun setupArguments(intent: Intent) {}
    protected open fun onViewCreated() {}
    protected abstract fun setupView(savedInstanceState: Bundle?)
    protected abstract fun setupData()

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar's up arrow behaves exactly like the back button.
        onBackPressed()
        return true
    }

    override fun onDestroy() {
        // Drops every pending callback and message on mHandler so that none of them runs after the
        // activity is destroyed, and takes the activity off the app's list.
        mHandler.removeCallbacksAndMessages(null)
        AppManager.getInstance().getActivityList().remove(this)
        super.onDestroy()
    }

}
