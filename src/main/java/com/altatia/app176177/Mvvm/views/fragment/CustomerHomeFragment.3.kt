package com.altatia.app176177.Mvvm.views.fragment

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment
import com.altatia.app176177.Mvvm.presenter.BlogClickInterface
import com.altatia.app176177.Mvvm.presenter.PageClickInterface
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import kotlin.jvm.internal.Ref

/**
 * Fragment that receives page and blog clicks and opens the store's social links in a Custom Tab.
 */
class CustomerHomeFragment : Fragment(), PageClickInterface, BlogClickInterface {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAdapters(view)
        initViews(view)
        setUiColor()

    }




    companion object {
        /**
         * Takes no arguments, so the fragment needs no Bundle.
         */
        fun newInstance(): Fragment {
            return CustomerHomeFragment()
        }


        //Click Listeners of Social Links

        private fun openFacebook(fragment: CustomerHomeFragment, view: View?) {
            try{
                var customTabsIntent = CustomTabsIntent.Builder().build()
                // Every link in the chain below is asserted non-null, and requireActivity() throws
                // once the fragment is detached; the catch turns any of these failures into a
                // printed stack trace instead of a crash.
                customTabsIntent.launchUrl(
                    fragment.requireActivity(),
                    Uri.parse(
                        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_social_links!!.facebook
                    ))
            }catch (e:Exception){
                e.printStackTrace()
            }


        }

        private fun openLinkedin(fragment: CustomerHomeFragment, linkedin: Ref.ObjectRef<String?>, view: View?) {
            try{
                var customTabsIntent = CustomTabsIntent.Builder().build()
                // The link is read from the holder at tap time, so the current value is opened;
                // any exception from parsing or launching is caught and the tap does nothing.
                customTabsIntent.launchUrl(fragment.requireActivity(), Uri.parse(linkedin.element))
            }catch (e:Exception){

            }

        }

        private fun openInstagram(fragment: CustomerHomeFragment, instagram: Ref.ObjectRef<String?>, view: View?) {
           try{
               var customTabsIntent = CustomTabsIntent.Builder().build()
               customTabsIntent.launchUrl(fragment.requireActivity(), Uri.parse(instagram.element))
           }catch (e:Exception){

           }
        }

        private fun openTwitter(fragment: CustomerHomeFragment, twitter: Ref.ObjectRef<String?>, view: View?) {
            try{
                var customTabsIntent = CustomTabsIntent.Builder().build()
                customTabsIntent.launchUrl(fragment.requireActivity(), Uri.parse(twitter.element))
            }catch (e: Exception) {

            }
        }

        private fun openPintrest(fragment: CustomerHomeFragment, pintrest: Ref.ObjectRef<String?>, view: View?) {
           try{
               var customTabsIntent = CustomTabsIntent.Builder().build()
               customTabsIntent.launchUrl(fragment.requireActivity(), Uri.parse(pintrest.element))
            }catch (e:Exception){

            }

        }

        private fun openYoutube(fragment: CustomerHomeFragment, youtube: Ref.ObjectRef<String?>, view: View?) {
            try{
                var customTabsIntent = CustomTabsIntent.Builder().build()
                customTabsIntent.launchUrl(fragment.requireActivity(), Uri.parse(youtube.element))
            }catch (e: Exception) {

            }
        }

    }

}
