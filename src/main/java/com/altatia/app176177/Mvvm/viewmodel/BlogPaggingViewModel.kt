/*
 * Hilt-injected ViewModel that exposes blog list items as a paged Flow, each page loaded by a
 * BlogPageSource built on the injected API service.
 */
package com.altatia.app176177.Mvvm.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.altatia.app176177.Mvvm.Data.Network.ApiServiceForPagging
import com.altatia.app176177.Mvvm.Data.Repository.BlogPageSource
import com.altatia.app176177.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

@HiltViewModel
class BlogPaggingViewModel @Inject constructor(private val apiService: ApiServiceForPagging) : ViewModel() {

    /**
     * Pages of 20 items without placeholders; the factory yields a new BlogPageSource whenever the
     * pager needs one, and cachedIn keeps loaded pages in viewModelScope so collectors after a
     * rotation reuse them.
     */
    val getAllBlogData: Flow<PagingData<BlogListResponseModel>> =
            Pager(config = PagingConfig(pageSize = 20, enablePlaceholders = false), pagingSourceFactory = {
                BlogPageSource(apiService)}).flow.cachedIn(viewModelScope)

    override fun onCleared() {
        super.onCleared()
    }
}
