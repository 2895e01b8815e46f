package com.altatia.app176177.Mvvm.viewmodel

import androidx.lifecycle.ViewModel

/**
 * Product category screen's view model. Its one caller only declares it.
 */
class CustomerCategoryViewModel : ViewModel()
