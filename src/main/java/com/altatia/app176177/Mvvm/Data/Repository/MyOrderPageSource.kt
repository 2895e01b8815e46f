/*
 * Loads customer orders page by page for Android Paging, like the blog source but with a bearer
 * access token. Each load appends a page number and a page size of 20 to a stored URL. It reads
 * the credentials and token from shared preferences. Each response list becomes a page, and each
 * network or HTTP failure becomes an error result.
 */
package com.altatia.app176177.Mvvm.Data.Repository

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.altatia.app176177.Mvvm.Data.Network.ApiServiceForPagging
import com.altatia.app176177.Mvvm.model.response.CustomerMyOrders.CustomerMyOrdersPaggerModel
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.utils.wacApp
import com.altatia.app176177.Utils.Const
import retrofit2.HttpException
import java.io.IOException

class MyOrderPageSource (private val apiService: ApiServiceForPagging) :
    PagingSource<Int, CustomerMyOrdersPaggerModel>() {
    /**
     * Set to true once a preview client id is found and never reset, so it stays true for later
     * loads of this instance.
     */
    private var preview: Boolean=false
    private val DEFAULT_PAGE_INDEX=1

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CustomerMyOrdersPaggerModel> {
        val position=params.key?: DEFAULT_PAGE_INDEX
        return try{
            // Only a non-null, non-empty preview client id switches preview on.
            if (NewSharedPreference.getInstance().getString(Constants.INTENT_AMS_CLIENT_ID)!=null && NewSharedPreference.getInstance().getString(Constants.INTENT_AMS_CLIENT_ID)!="") {
                preview = true
            }
            val finalUrl=NewSharedPreference.getInstance().getString(Constants.finalUrl)+"&page=$position"+"&per_page=${20}"
            val staticClintId=NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_ID)
            val staticClintSecret=NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_SECRET)
            val codeversion=Constants.APP_CODE_VERSION
            // The demo-token header is always sent empty from here.
            val demoToken=""
            // Builds the Authorization value as Const.bearer, a space, then the stored access
            // token.
            val token = Const.bearer+" "+NewSharedPreference.getInstance().getString(Const.ACCESS_TOKEN)
            // Live and demo/preview modes currently issue the same request
            val response = if (!wacApp.IS_DEMO && !preview) {
                apiService.getAllMyOrder(
                    finalUrl, "application/json",
                    staticClintId
                    ,staticClintSecret
                    ,"application/json"
                    ,"Android"
                    ,""
                    ,codeversion
                    ,demoToken
                    ,token
                )
            } else {
                apiService.getAllMyOrder(
                    finalUrl, "application/json",
                    staticClintId
                    ,staticClintSecret
                    ,"application/json"
                    ,"Android"
                    ,""
                    ,codeversion
                    ,demoToken
                    ,token
                )
            }
            // As in the blog source, only an empty list stops paging, so position 2 follows any
            // non-empty first page.
            val nextKey = if (response.isEmpty()) {
                null
            } else {
                position + 1
            }
            // Page 1 has no previous key, and later pages point back one. Exceptions other than
            // IOException and HttpException are not caught here and propagate out of load.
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
     * A null refresh key makes every refresh restart from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, CustomerMyOrdersPaggerModel>): Int? {
        return null
    }

}
