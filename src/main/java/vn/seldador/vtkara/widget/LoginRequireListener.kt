package vn.seldador.vtkara.widget

/**
 * Answer of the login-required prompt (LoginRequireDialog).
 */
interface LoginRequireListener {
    fun onCancel()
    fun onLogin()
}
