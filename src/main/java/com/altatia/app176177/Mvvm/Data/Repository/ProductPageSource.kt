/*
 * Loads products page by page for Paging 3. Each load adds page and per_page query parameters to
 * the stored base URL and sends it with the stored client id, the stored client secret and the
 * app's code version. The returned list becomes a page keyed by page number. An empty reply ends
 * the list, and network or HTTP failures are returned as error results rather than thrown.
 */
package com.altatia.app176177.Mvvm.Data.Repository

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.altatia.app176177.Mvvm.Data.Network.ApiServiceForPagging
import com.altatia.app176177.Mvvm.model.response.ProductPaggingViewModel.ProductPaggingResonseModel
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import retrofit2.HttpException
import java.io.IOException

/**
 * Pages products 20 at a time from the URL stored under Constants.finalUrl, starting at page 1.
 */
class ProductPageSource(private val apiService: ApiServiceForPagging) : PagingSource<Int, ProductPaggingResonseModel>() {

    /**
     * Page numbers start at 1, so the first page has no previous key.
     */
    private val DEFAULT_PAGE_INDEX = 1
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ProductPaggingResonseModel> {
        // A null key means the initial load or a refresh, and both start at page 1.
        val position = params.key ?: DEFAULT_PAGE_INDEX
        return try {
            // The parameters are joined with "&", so the stored URL must already carry a query
            // string; for page 3 the suffix is "&page=3&per_page=20".
            val finalUrl = NewSharedPreference.getInstance().getString(Constants.finalUrl) + "&page=$position" + "&per_page=${20}"
            val staticClintId = NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_ID)
            val staticClintSecret = NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_SECRET)
            val codeversion = Constants.APP_CODE_VERSION
            val response = apiService.getAllProducts(
                finalUrl, "application/json",
                staticClintId
                , staticClintSecret
                , "application/json"
                , "Android"
                , ""
                , codeversion
                , ""
            )
            // Only an empty list ends paging, so a page shorter than 20 still asks for the next
            // one.
            val nextKey = if (response.isEmpty()) {
                null
            } else {
                position + 1
            }
            LoadResult.Page(
                data = response,
                prevKey = if (position == DEFAULT_PAGE_INDEX) null else position - 1,
                nextKey = nextKey
            )
        } catch (e: IOException) {
            return LoadResult.Error(e)
        } catch (e: HttpException) {
            return LoadResult.Error(e)
        }
    }

    /**
     * Returning null makes every refresh start again from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, ProductPaggingResonseModel>): Int? {
        return null
    }
}
