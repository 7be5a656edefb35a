package authimpl

import android.content.Context
import auth.AuthPresenter
import com.jaltevio.myaccount.ui.termspolicy.PolicyType
import com.jaltevio.myaccount.ui.termspolicy.TermsPolicyActivity

/**
 * The feedback screen's navigator: editorial support opens the editorial complaints page, a
 * comment report the commenting house rules.
 */
class AuthProvider(private val context: Context) : AuthPresenter {

    override fun showConsentDialog() = open(PolicyType.EDITORIAL_COMPLAIN)

    override fun hideConsentDialog() = open(PolicyType.COMMENTING_HOUSE_RULES)

    private fun open(type: PolicyType) = context.startActivity(TermsPolicyActivity.createIntent(context, type))
}
