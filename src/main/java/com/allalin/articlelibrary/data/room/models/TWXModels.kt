/*
 * Plain holders for a project id, and for a column count with vertical spacing.
 */
package com.allalin.articlelibrary.data.room.models

import com.allalin.articlelibrary.data.room.interfaces.TWXIStyle

class TWXProject(val id: String)

class TWXCollectionStyle(val numberOfColumns: Int, val spacingVertical: Int) : TWXIStyle
