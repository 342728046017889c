/*
 * Marker type for style objects passed to layout code; it declares no members.
 */
package com.allalin.articlelibrary.data.room.interfaces

interface TWXIStyle
