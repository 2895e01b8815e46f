package com.example.mvvmsamplebypraroop.di

import com.altatia.app176177.Mvvm.services.AmsServices
import com.altatia.app176177.Mvvm.services.PortalAmsServices
import dagger.Component

/**
 * Dagger builds this graph from ApiModule alone, and both services get their fields through it.
 */
@Component(modules = [ApiModule::class])
interface ApiComponent {

    /*
    * these methods inject the dependencies into the two services above
    * */
    fun inject(service:AmsServices)
    fun injects(service: PortalAmsServices)
}
