/*
 * Exposes two independent paged product Flows built on the injected ApiServiceForPagging: an
 * unfiltered one read through ProductPageSource and a filtered one read through
 * ProductPageSourceForFilter. Each Pager creates a fresh page source whenever its data is
 * invalidated. cachedIn keeps the loaded pages in viewModelScope until the ViewModel is cleared.
 */
package com.altatia.app176177.Mvvm.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn

import com.altatia.app176177.Mvvm.Data.Network.ApiServiceForPagging
import com.altatia.app176177.Mvvm.Data.Repository.ProductPageSource
import com.altatia.app176177.Mvvm.Data.Repository.ProductPageSourceForFilter

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ProductPaggingViewModel @Inject constructor(private val apiService: ApiServiceForPagging): ViewModel() {

    /**
     * Unfiltered product list with twenty items per page. Its cache is separate from
     * getAllFilteredProducts's.
     */
    val getAllProducts = Pager(
        config = PagingConfig(
            pageSize = 20,
            enablePlaceholders = false
        ),
        pagingSourceFactory = { ProductPageSource(apiService) }
    ).flow.cachedIn(viewModelScope)


    /**
     * Uses the same paging settings as getAllProducts; no filter value is passed from this class,
     * so the filtering is up to ProductPageSourceForFilter.
     */
    val getAllFilteredProducts = Pager(
        config = PagingConfig(
            pageSize = 20,
            enablePlaceholders = false
        ),
        pagingSourceFactory = { ProductPageSourceForFilter(apiService) }
    ).flow.cachedIn(viewModelScope)

    override fun onCleared() {
        super.onCleared()
    }

}
