/*
 * Each class only holds the activity that its callbacks act on.
 */
package com.allalin.articlelibrary.ui.activities.dialog.viewmodel

import android.app.Activity

class TWXPaywallViewModel(val activity: Activity)

class TWXSettingsViewModel(val activity: Activity)
