package com.altatia.app176177.Mvvm.Data.Repository

/**
 * Post types page from the stored Constants.finalUrl through getAllPost, exactly as blogs do.
 */
typealias PostPageSource = BlogPageSource
