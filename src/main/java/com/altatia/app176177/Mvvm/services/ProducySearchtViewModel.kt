/*
 * Starts a single search on the IO dispatcher as soon as the view model is created, and exposes
 * the repository's LiveData so observers receive the list once that call posts it.
 */
package com.altatia.app176177.Mvvm.services

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.altatia.app176177.Mvvm.model.response.ProductResponse.ProductResonseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProducySearchtViewModel(private val repository: ProductSearchRepository) : ViewModel() {
    init {
        viewModelScope.launch(Dispatchers.IO) {
            repository.getProductSearch()
        }
    }

    fun getProduct(): MutableLiveData<List<ProductResonseModel>> {
        return repository.pLive
    }
}
