package unnamed

import android.content.Context

/** Opens the user agreement and the privacy policy pages (as the About page does). */
object AgreementHelper {
    fun openUserAgreement(context: Context) = AppInfoReporter.reportWithOverrideToken(context)

    fun openPrivacyPolicy(context: Context) = AppInfoReporter.reportWithFallbackToken(context)
}
