package com.altatia.app176177.Mvvm.model.response.SideMenuResponseModel

class CustomerSideMenuRespnse
