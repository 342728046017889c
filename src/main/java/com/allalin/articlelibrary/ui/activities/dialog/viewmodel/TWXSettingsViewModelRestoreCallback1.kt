/*
 * When invoked, finishes the settings view model's activity through
 * TWXActivityKit.finishWithMessage, always passing the value 1 with it.
 */
package com.allalin.articlelibrary.ui.activities.dialog.viewmodel

import com.allalin.articlelibrary.data.callbacks.TWXCallback
import com.allalin.articlelibrary.kits.TWXActivityKit

class TWXSettingsViewModelRestoreCallback1(private val viewModel: TWXSettingsViewModel) : TWXCallback {

    override fun callback() {
        TWXActivityKit.finishWithMessage(1, viewModel.activity)
    }
}
