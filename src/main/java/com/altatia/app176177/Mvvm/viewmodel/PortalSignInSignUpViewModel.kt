/*
 * Runs the portal's sign-in, sign-in check, email/Facebook/Google sign-up and forgot-password
 * requests through AmsServices as RxJava Singles and publishes the replies to LiveData. Each
 * public method hands off to a private fetch method. The fetch method builds the request model,
 * sets loading, subscribes on a new thread and observes on the main thread. On success it
 * publishes to one LiveData and clears loading. The sign-in and sign-up paths all share
 * storeDataModel, and HTTP error bodies from those paths are parsed into it as well. Every
 * subscription goes into one CompositeDisposable, which onCleared clears.
 */
package com.altatia.app176177.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException

import com.altatia.app176177.Mvvm.model.request.PortalModel.RequestPortalFaceBookSignUpModel
import com.altatia.app176177.Mvvm.model.request.PortalModel.RequestPortalForgetPasswordModel
import com.altatia.app176177.Mvvm.model.request.PortalModel.RequestPortalGoogleSignUpModel
import com.altatia.app176177.Mvvm.model.request.PortalModel.RequestSignInModel
import com.altatia.app176177.Mvvm.model.request.PortalModel.RequestSignUpModel
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.CheckSignUpResponse
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.PortalForgetPasswordResponse
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.SignUpResponse
import com.altatia.app176177.Mvvm.services.AmsServices

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class PortalSignInSignUpViewModel : ViewModel() {
    /**
     * Shared by plain sign-in, Google and Facebook sign-up, email sign-up and parsed HTTP error
     * bodies, so an observer sees the reply of whichever of these calls finished last and cannot
     * tell them apart by source.
     */
    val storeDataModel = MutableLiveData<SignUpResponse>()
    /**
     * Written only by the check path (signInData with a type other than "1"); that path publishes
     * nothing here on failure.
     */
    val checkstoreDataModel = MutableLiveData<CheckSignUpResponse>()
    val forgetPasswordDataModel = MutableLiveData<PortalForgetPasswordResponse>()
    /**
     * Holds the subscription of every request started by this ViewModel so they can all be
     * disposed together in onCleared.
     */
    private val disposable = CompositeDisposable()
    private val amsServices = AmsServices()
    /**
     * Set true when any request starts and false when any request ends; with two overlapping
     * requests it turns false as soon as the first one finishes.
     */
    val loading = MutableLiveData<Boolean>()
    /**
     * Only the forgot-password failure writes this, and only ever with true; nothing in this class
     * sets it back to false.
     */
    val defaultLoadError = MutableLiveData<Boolean>()

    /**
     * For example, type "1" goes to portalSignIn and publishes to storeDataModel, while "0", "" or
     * any other value goes to checkportalSignIn and publishes to checkstoreDataModel.
     */
    fun signInData(_email: String, _password: String, _user_ip:String,type: String){
        if(type == "1"){
            fetchSignInData(_email, _password, _user_ip)
        }else{
            checkFetchSignInData(_email, _password, _user_ip)
        }

    }

    /**
     * Uses the same endpoint and LiveData as signInData with type "1"; the password argument is
     * passed on unchanged.
     */
    fun signInGoogle(_email: String, _password: String, _user_ip:String){
        fetchSignInData(_email, _password, _user_ip)
    }

    fun defaultData(name: String, email: String, owner: String, password: String, user_ip:String,user_country:String){
        fetchSignupData(name, email, owner, password, user_ip, user_country)
    }

    fun faceBookSignUp(email: String, image: String, name: String, id: String, fb_access_token: String, user_ip:String,user_country:String){
        fetchFacebookSignupData(email, image, name, id, fb_access_token, user_ip, user_country)
    }

    /**
     * The arguments are forwarded in the same order in which RequestPortalGoogleSignUpModel
     * receives them.
     */
    fun googleignUp(name:String, imageUrl: String, user_ip:String, email: String, googleId: String, access_token: String, id: String){
        fetchGoogleSignupData(name, imageUrl, user_ip, email, googleId, access_token, id)
    }
    fun forgetPassword(_email: String){
        fetchForgetPasswordData(_email)
    }

    private fun fetchGoogleSignupData(name: String, imageUrl: String?, user_ip: String, email: String?, googleId: String?, access_token: String?, id: String){
        val google = RequestPortalGoogleSignUpModel(name, imageUrl, user_ip, email, googleId, access_token, id)
        // This is set on the caller's thread before subscribing, so the public entry points must
        // be called on the main thread, since MutableLiveData.setValue rejects other threads.
        loading.value = true
        // subscribeOn(newThread) runs each request on a fresh thread; observeOn(mainThread) brings
        // both callbacks back to the main thread, where assigning LiveData values is allowed.
        disposable.addAll(amsServices.portalGoogleSignUp(google)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<SignUpResponse>() {
                override fun onSuccess(value: SignUpResponse) {
                    try {
                        // The reply is published before loading is cleared, so an observer
                        // reacting to loading turning false can already read the new
                        // storeDataModel value.
                        storeDataModel.value = value
                        loading.value = false
                        Log.e("check", storeDataModel.toString())
                    } catch (e: Exception) {
                        Log.e("check", e.toString())
                    }
                }

                // On failure loading changes, and only a refusal carrying the portal's reply is
                // published; otherwise observers keep the last successful value.
                override fun onError(e: Throwable) {
                    loading.value = false
                    Log.e("checks", e.toString())
                    publishErrorReply(e)
                }

            }))

    }

    private fun fetchFacebookSignupData(
        email: String,
        image: String,
        name: String,
        id: String,
        fbAccessToken: String,
        ip: String,
        user_country: String?
    ){
        // The request constructor takes the IP before the access token, which is the reverse of
        // this method's parameter order; keep that mapping when changing either signature.
        val faceBook = RequestPortalFaceBookSignUpModel(email, image, name, id, ip, fbAccessToken, user_country)
        loading.value = true
        disposable.addAll(amsServices.portalFaceBookSignUp(faceBook)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<SignUpResponse>() {
                override fun onSuccess(value: SignUpResponse) {
                    try {
                        storeDataModel.value = value
                        loading.value = false
                        Log.e("check", storeDataModel.toString())
                    } catch (e: Exception) {
                        Log.e("check", e.toString())
                    }
                }

                override fun onError(e: Throwable) {
                    loading.value = false
                    Log.e("checks", e.toString())
                    publishErrorReply(e)
                }

            }))

    }


    private fun fetchSignInData(_email: String?, _password: String?, _user_ip:String?){
        val model = RequestSignInModel(_email, _password, _user_ip)
        loading.value = true
        disposable.addAll(amsServices.portalSignIn(model)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<SignUpResponse>() {
                override fun onSuccess(value: SignUpResponse) {
                    try {
                        storeDataModel.value = value
                        loading.value = false
                        Log.e("PortalSignApi", "hit")
                    } catch (e: Exception) {
                        Log.e("PortalSignApi", e.toString())
                    }
                }

                override fun onError(e: Throwable) {
                    loading.value = false
                    Log.e("PortalSignApiFail", e.toString())
                    publishErrorReply(e)
                }

            }))
    }

    private fun checkFetchSignInData(_email: String?, _password: String?, _user_ip:String?){
        val model = RequestSignInModel(_email, _password, _user_ip)
        loading.value = true
        disposable.addAll(amsServices.checkportalSignIn(model)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<CheckSignUpResponse>() {
                override fun onSuccess(value: CheckSignUpResponse) {
                    try {
                        checkstoreDataModel.value = value
                        loading.value = false
                        Log.e("PortalSignApi", "hit")
                    } catch (e: Exception) {
                        Log.e("PortalSignApi", e.toString())
                    }
                }

                // Unlike the other sign-in and sign-up paths, this one does not call
                // publishErrorReply, so checkstoreDataModel keeps its previous value and only
                // loading signals that the call ended.
                override fun onError(e: Throwable) {
                    loading.value = false
                    Log.e("PortalSignApiFail", e.toString())
                }

            }))

    }

    private fun fetchSignupData(name: String, email: String, owner: String, password: String, user_ip:String,user_country:String?){
        val model = RequestSignUpModel(name, email, owner, password, user_ip, user_country)
        loading.value = true
        disposable.addAll(amsServices.portalSignUp(model)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<SignUpResponse>() {
                override fun onSuccess(value: SignUpResponse) {
                    try {
                        storeDataModel.value = value
                        loading.value = false
                        Log.e("PortalSignUpApi", "hit")
                    } catch (e: Exception) {
                        Log.e("PortalSignUpApi", e.toString())
                    }
                }

                override fun onError(e: Throwable) {
                    loading.value = false
                    Log.e("PortalSignUpApi", e.toString())
                    publishErrorReply(e)
                }
            }))

    }

    /**
     * The portal refuses a sign-in or sign-up with an HTTP error whose body is the same reply
     * model, carrying its message; that reply is published like an answer.
     */
    private fun publishErrorReply(e: Throwable) {
        // Network failures and other non-HTTP errors publish nothing, because only a reply with an
        // HTTP error status carries a body to parse.
        if (e !is HttpException) return
        try {
            // The error body stream can be read only once; a body that Gson cannot parse as
            // SignUpResponse throws, and the exception is logged below instead of being published.
            storeDataModel.value = Gson().fromJson(e.response()?.errorBody()?.string(), SignUpResponse::class.java)
        } catch (ex: Exception) {
            Log.e("PortalSignApiFail", ex.toString())
        }
    }

    /**
     * Publishes only to forgetPasswordDataModel, and to defaultLoadError on a failure. storeDataModel
     * is not written by this call.
     */
    private fun fetchForgetPasswordData(_email: String?){
        val model = RequestPortalForgetPasswordModel(_email)
        loading.value = true
        disposable.addAll(amsServices.portalForgetPassword(model)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<PortalForgetPasswordResponse>() {
                override fun onSuccess(value: PortalForgetPasswordResponse) {
                    try {
                        forgetPasswordDataModel.value = value
                        loading.value = false
                        Log.e("check", storeDataModel.toString())
                    } catch (e: Exception) {
                        Log.e("check", e.toString())
                    }
                }

                override fun onError(e: Throwable) {
                    loading.value = false
                    defaultLoadError.value = true
                    Log.e("checks", e.toString())
                }

            }))

    }

    override fun onCleared() {
        // Disposes every pending request so that no callback writes to the LiveData after the
        // ViewModel is gone; clear() leaves the composite usable, whereas dispose() would also
        // dispose any later additions.
        disposable.clear()
    }
}
