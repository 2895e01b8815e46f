/*
 * Loads blog posts page by page for Android Paging. Each load appends a page number and a page
 * size of 20 to a URL stored in shared preferences. It reads the client credentials from the same
 * store and calls getAllPost. The resulting list becomes a page keyed by neighbouring page
 * numbers, and a network or HTTP failure becomes an error result.
 */
package com.altatia.app176177.Mvvm.Data.Repository

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.altatia.app176177.Mvvm.Data.Network.ApiServiceForPagging
import com.altatia.app176177.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import retrofit2.HttpException
import java.io.IOException

class BlogPageSource(private val apiService: ApiServiceForPagging):PagingSource<Int, BlogListResponseModel>() {

    /**
     * Pages are counted from 1, and a null key, as on the first load, maps to this value.
     */
    private val DEFAULT_PAGE_INDEX=1
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, BlogListResponseModel> {
        val position=params.key?: DEFAULT_PAGE_INDEX
        return try{

            // For key 3 this appends "&page=3&per_page=20". Both parts start with "&", so they
            // extend a query the stored URL already has.
            val finalUrl=NewSharedPreference.getInstance().getString(Constants.finalUrl)+"&page=$position"+"&per_page=${20}"
            val staticClintId=NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_ID)
            val staticClintSecret=NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_SECRET)
            val codeversion=Constants.APP_CODE_VERSION
            val response= apiService.getAllPost(
                finalUrl, "application/json",
                staticClintId
                ,staticClintSecret
                ,"application/json"
                ,"Android"
                ,""
                ,codeversion
            )
            // Only an empty list ends paging, so one extra request is made after the last full
            // page of 20.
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
        }catch (e: IOException) {
            // IOException for network failures.
            return LoadResult.Error(e)
        } catch (e: HttpException) {
            // HttpException for any non-2xx HTTP status codes.
            return LoadResult.Error(e)
        }
    }

    /**
     * Returning null makes every refresh start again from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, BlogListResponseModel>): Int? {
        return null
    }
}
