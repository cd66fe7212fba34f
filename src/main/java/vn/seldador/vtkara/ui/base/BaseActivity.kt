/*
 * Provides a base screen that inflates a subclass's view binding, shows it, and then calls
 * initView and addEvent with a connection observer set up between them. Network state comes from
 * two places: the ConnectionLiveData observer and a Runtime check on every resume. Both go through
 * showInternetConnectionAlert, which keeps at most one indefinite lost-connection snackbar and
 * dismisses it when the network returns.
 */
package vn.seldador.vtkara.ui.base

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.viewbinding.ViewBinding
import com.google.android.material.snackbar.Snackbar
import vn.seldador.vtkara.R
import vn.seldador.vtkara.ui.activity.ConnectionLiveData
import vn.seldador.vtkara.util.download.Runtime

abstract class BaseActivity<T : ViewBinding> : AppCompatActivity() {
    protected lateinit var mBinding: T
    private var mInternetAlert: Snackbar? = null
    lateinit var connectionLiveData: ConnectionLiveData

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mBinding is assigned before initView runs, so subclasses can use it there.
        mBinding = inflateLayout(layoutInflater)
        setContentView(mBinding.root)
        initView()
        connectionLiveData = ConnectionLiveData(application)
        connectionLiveData.observe(this) { isNetworkAvailable ->
            showInternetConnectionAlert(isNetworkAvailable)
        }
        addEvent()
    }

    override fun onResume() {
        super.onResume()
        // Checks again on every resume, so the alert matches the current network state even if
        // connectionLiveData emits no new value.
        showInternetConnectionAlert(Runtime.getInstance().checkNetwork(this))
    }

    private fun showInternetConnectionAlert(networkStatus: Boolean) {
        if (!networkStatus) {
            // Returning early keeps repeated offline signals from stacking several snackbars.
            if (mInternetAlert != null) return
            mInternetAlert = Snackbar.make(mBinding.root, getString(R.string.txt_lost_connection), Snackbar.LENGTH_INDEFINITE)
            snackBarApplyCustomFont()
            mInternetAlert?.show()
        } else {
            mInternetAlert?.dismiss()
            // Clearing the reference lets the next offline signal build a new snackbar.
            mInternetAlert = null
        }
    }

    private fun snackBarApplyCustomFont() {
        val snackTextView = mInternetAlert?.view?.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        // From API 26 the font loads straight from resources; older versions go through
        // ResourcesCompat.
        val typeface = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            resources.getFont(R.font.inter_regular)
        } else {
            ResourcesCompat.getFont(this, R.font.inter_regular)
        }
        snackTextView?.typeface = typeface
    }

    abstract fun inflateLayout(layoutInflater: LayoutInflater): T

    abstract fun initView()

    abstract fun addEvent()
    
}
