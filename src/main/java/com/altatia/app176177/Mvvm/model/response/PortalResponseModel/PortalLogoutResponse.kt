/*
 * Empty class with no fields, so no reply data is kept.
 */
package com.altatia.app176177.Mvvm.model.response.PortalResponseModel

class PortalLogoutResponse
