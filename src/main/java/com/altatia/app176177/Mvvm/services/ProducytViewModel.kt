/*
 * Loads products once on the IO dispatcher when created and hands the repository's LiveData to
 * observers.
 */
package com.altatia.app176177.Mvvm.services

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.altatia.app176177.Mvvm.model.response.ProductResponse.ProductResonseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProducytViewModel(private val repository: ProductRepository) : ViewModel() {

    init {
        viewModelScope.launch(Dispatchers.IO) {
            repository.getProduct()
        }



    }
    override fun onCleared() {
        super.onCleared()
        // Resets that LiveData to null; this uses setValue, which works here because onCleared
        // runs on the main thread.
        getProduct().value = null
    }

    fun getProduct(): MutableLiveData<List<ProductResonseModel>> {
        return repository.getPLive()
    }
}
