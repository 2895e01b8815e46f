package com.altatia.app176177.Mvvm.model.response

/** A search hit; title is whatever JSON the endpoint gives (text, or an object with rendered). */
data class BottomSearchListData(val title: Any? = null)
