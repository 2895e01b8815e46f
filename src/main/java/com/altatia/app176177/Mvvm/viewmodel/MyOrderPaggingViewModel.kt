/*
 * Exposes the customer's orders as a Paging 3 flow backed by MyOrderPageSource, with the service
 * injected by Hilt.
 */
package com.altatia.app176177.Mvvm.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn

import com.altatia.app176177.Mvvm.Data.Network.ApiServiceForPagging
import com.altatia.app176177.Mvvm.Data.Repository.MyOrderPageSource

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class MyOrderPaggingViewModel @Inject constructor(private val apiService: ApiServiceForPagging) : ViewModel() {

    /**
     * Pages of 20 with no placeholders; cachedIn keeps loaded pages for the ViewModel's life, and
     * the factory builds a fresh source on each refresh.
     */
    val getAllMyOrder = Pager(
        config = PagingConfig(
            pageSize = 20,
            enablePlaceholders = false
        ),
        pagingSourceFactory = { MyOrderPageSource(apiService) }
    ).flow.cachedIn(viewModelScope)

}
