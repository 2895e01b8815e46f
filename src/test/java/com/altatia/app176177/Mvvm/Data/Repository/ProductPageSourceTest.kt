/*
 * Checks that the product paging source walks through one category page by page against the local
 * test store. Page keys count up from 1, and an empty page ends the list.
 */
package com.altatia.app176177.Mvvm.Data.Repository

import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import com.altatia.app176177.Mvvm.di.ProductAppModule
import com.altatia.app176177.Mvvm.model.response.ProductPaggingViewModel.ProductPaggingResonseModel
import com.altatia.app176177.Mvvm.services.endpoint
import com.altatia.app176177.Mvvm.services.startStore
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProductPageSourceTest {

    @Test
    fun pagesACategoryUntilAnEmptyPage() {
        val server = startStore()
        // finally stops the server even when an assertion or the cast fails.
        try {
            // the URL the product list stores for a category
            NewSharedPreference.getInstance().putString(Constants.finalUrl,
                endpoint(Constants.getCustomerSearchProductApi) + "?category=15&category_title=Cakes&order=desc&orderby=popularity")
            val source = ProductPageSource(ProductAppModule.providesApiService())
            // The cast makes a LoadResult.Error fail the test with a ClassCastException instead of
            // being skipped.
            fun load(params: LoadParams<Int>) = runBlocking { source.load(params) } as LoadResult.Page<Int, ProductPaggingResonseModel>
            // A null refresh key loads the first page, and 20 is the requested load size.
            val first = load(LoadParams.Refresh(null, 20, false))
            val second = load(LoadParams.Append(first.nextKey!!, 20, false))
            val third = load(LoadParams.Append(second.nextKey!!, 20, false))
            assertEquals(20, first.data.size)
            assertTrue(second.data.isNotEmpty())
            // Previous keys of null, 1 and 2 show that the three loads used keys 1, 2 and 3.
            assertEquals(listOf(null, 1, 2), listOf(first.prevKey, second.prevKey, third.prevKey))
            // No id may appear on both pages, so the second request really moved on.
            assertTrue(first.data.map { it.id }.intersect(second.data.map { it.id }.toSet()).isEmpty())
            assertTrue(third.data.isEmpty())
            assertNull(third.nextKey)
        } finally {
            server.stop()
        }
    }
}
