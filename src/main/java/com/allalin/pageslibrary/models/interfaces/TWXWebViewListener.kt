/*
 * Marker type for web view listeners; it declares no methods.
 */
package com.allalin.pageslibrary.models.interfaces

interface TWXWebViewListener
