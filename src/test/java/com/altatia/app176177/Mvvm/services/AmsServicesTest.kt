package com.altatia.app176177.Mvvm.services

import com.altatia.app176177.Mvvm.model.request.CustomerLoginSignupRequest.CustomerLoginRegisterRequestModel
import com.altatia.app176177.Mvvm.model.request.PortalModel.RequestSignInModel
import com.altatia.app176177.Mvvm.model.request.PortalModel.RequestSignUpModel
import com.altatia.app176177.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerLoginResponse
import com.altatia.app176177.Mvvm.utils.Constants
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StoreServer

@RunWith(RobolectricTestRunner::class)
class AmsServicesTest {
    private lateinit var server: StoreServer
    private lateinit var services: AmsServices

    @Before
    fun setUp() {
        server = startStore()
        services = AmsServices()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun blogCategoryListsOnlyItsPosts() {
        val posts = services.getRelatedBlogList("3").blockingGet()
        assertTrue(posts.isNotEmpty())
        assertTrue(posts.all { it.categories!!.contains(3) })
    }

    @Test
    fun loginSucceedsAndAWrongPasswordGivesTheServersMessage() {
        val ok = services.getCustomerLogin(endpoint(Constants.getLoginApi), CustomerLoginRegisterRequestModel("john", "secret123", "", "", ""))
        assertEquals("Login successful.", ok.blockingGet().message)
        val e = services.getCustomerLogin(endpoint(Constants.getLoginApi), CustomerLoginRegisterRequestModel("john", "wrong", "", "", ""))
            .test().await().errors().single() as HttpException
        // read the way CustomerLoginViewModel reads a refused login
        val refused = Gson().fromJson(e.response().errorBody()!!.string(), CustomerLoginResponse::class.java)
        assertEquals("The password you entered is incorrect.", refused.message)
    }

    @Test
    fun createdOrderAppearsInTheCustomersOrders() {
        // the customer goes in the query: the app's own order-list URL names none (reported to the lead)
        val orders = { services.getMyOrders(endpoint(Constants.getMyOrderApi) + "?customer_id=3&page=1&per_page=10").blockingGet() }
        val before = orders().size
        val order = Gson().fromJson("""{"customer_id":3,"payment_method":"cod","line_items":[{"product_id":32,"quantity":2}]}""", JsonObject::class.java)
        services.getCreateOrder(endpoint(Constants.getCreateOrderApi), order).blockingGet()
        val after = orders()
        assertEquals(before + 1, after.size)
        val line = after[0].line_items!!.single()
        assertEquals(32 to 2, line.product_id to line.quantity)
    }

    @Test
    fun portalSignsInOnlyWithTheSignedUpPassword() {
        PortalAmsServices().portalSignUp(RequestSignUpModel("Ann", "ann@example.com", "Ann's Cakes", "pass1234", "127.0.0.1", "US")).blockingGet()
        services.portalSignIn(RequestSignInModel("ann@example.com", "pass1234", "127.0.0.1")).blockingGet()
        val e = services.portalSignIn(RequestSignInModel("ann@example.com", "wrong", "127.0.0.1")).test().await().errors().single() as HttpException
        assertEquals(401, e.code())
    }
}
