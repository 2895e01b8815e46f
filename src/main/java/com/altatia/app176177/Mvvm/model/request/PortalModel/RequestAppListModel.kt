package com.altatia.app176177.Mvvm.model.request.PortalModel

class RequestAppListModel
