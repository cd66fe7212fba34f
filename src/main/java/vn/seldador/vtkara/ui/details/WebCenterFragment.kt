/*
 * Shows a web page chosen by the type argument in a WebView with JavaScript enabled. newInstance
 * stores the type and onCreate reads it back. initView then sets the toolbar title and loads the
 * URL held in a string resource for TYPE_GUIDE or TYPE_POLICY. Any other type leaves the page
 * empty and the title unchanged.
 */
package vn.seldador.vtkara.ui.details

import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import vn.seldador.vtkara.R
import vn.seldador.vtkara.databinding.FragmentGuideBinding
import vn.seldador.vtkara.ui.base.BaseFragment
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener

class WebCenterFragment : BaseFragment<FragmentGuideBinding>() {

    companion object {
        fun newInstance(type: String): WebCenterFragment {
            val fragment = WebCenterFragment()
            val bundle = Bundle()
            bundle.putString("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var type: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // toString turns a missing argument into the text "null", which matches neither case in
        // initView.
        type = arguments?.getString("type").toString()
    }

    override fun initView() {
        mBinding.webviewGuide.webViewClient = object : WebViewClient() {
            // Loading the URL in the same view and returning true keeps link navigation inside
            // this WebView instead of handing it to another app.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                view?.loadUrl(request?.url.toString())
                return true
            }
        }

        val webSettings: WebSettings = mBinding.webviewGuide.settings
        webSettings.javaScriptEnabled = true
        webSettings.loadsImagesAutomatically = true

        when (type) {
            "TYPE_GUIDE" -> {
                mBinding.toolbar.tvTitle.text = getString(R.string.txt_guide)
                mBinding.webviewGuide.loadUrl(getString(R.string.txt_help_center))
            }

            "TYPE_POLICY" -> {
                mBinding.toolbar.tvTitle.text = getString(R.string.txt_terms_of_use)
                mBinding.webviewGuide.loadUrl(getString(R.string.txt_policy_center))
            }
        }
    }

    override fun addEvent() {
        mBinding.toolbar.imgBack.setOnSingleClickListener {
            requireActivity().onBackPressed()
        }
    }

    override fun getViewBinding(): FragmentGuideBinding {
        return FragmentGuideBinding.inflate(layoutInflater)
    }
}
