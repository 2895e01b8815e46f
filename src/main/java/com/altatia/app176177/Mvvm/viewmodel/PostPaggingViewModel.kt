/*
 * Exposes posts as a paged Flow of twenty items per page without placeholders, loaded by
 * PostPageSource. cachedIn(viewModelScope) shares the loaded pages among collectors and keeps them
 * across configuration changes until the ViewModel is cleared.
 */
package com.altatia.app176177.Mvvm.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn

import com.altatia.app176177.Mvvm.Data.Network.ApiServiceForPagging
import com.altatia.app176177.Mvvm.Data.Repository.PostPageSource

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class PostPaggingViewModel @Inject constructor(private val apiService: ApiServiceForPagging): ViewModel() {

    val getAllPostType = Pager(
        config = PagingConfig(
            pageSize = 20,
            enablePlaceholders = false
        ),
        pagingSourceFactory = { PostPageSource(apiService) }
    ).flow.cachedIn(viewModelScope)

    override fun onCleared() {
        super.onCleared()
    }

}
