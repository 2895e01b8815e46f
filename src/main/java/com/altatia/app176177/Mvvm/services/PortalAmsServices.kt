/*
 * Wraps PortalAmsApi for sign-up: the init block has Dagger fill api, so portalSignUp can forward
 * its model straight to requestPortal.
 */
package com.altatia.app176177.Mvvm.services

import com.example.mvvmsamplebypraroop.di.DaggerApiComponent
import com.altatia.app176177.Mvvm.model.request.PortalModel.RequestSignUpModel
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.SignUpResponse
import io.reactivex.Single
import javax.inject.Inject

class PortalAmsServices{

    @Inject
    lateinit var api: PortalAmsApi

    init {
        DaggerApiComponent.create().injects(this)

    }
   fun  portalSignUp(requestSignUpModel:RequestSignUpModel):Single<SignUpResponse>{
       return api.requestPortal(requestSignUpModel)
   }
}
