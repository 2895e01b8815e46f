package com.altatia.app176177.Mvvm.Data.Repository

/**
 * The filtered list reads the same stored Constants.finalUrl (the filter is already in it), so it
 * pages exactly like ProductPageSource.
 */
typealias ProductPageSourceForFilter = ProductPageSource
