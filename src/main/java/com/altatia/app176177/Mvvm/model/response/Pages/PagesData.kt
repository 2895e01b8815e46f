package com.altatia.app176177.Mvvm.model.response.Pages

class PagesData
