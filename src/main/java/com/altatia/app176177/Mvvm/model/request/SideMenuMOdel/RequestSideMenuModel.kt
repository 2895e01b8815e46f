/*
 * Empty class with no fields, so it holds no request data.
 */
package com.altatia.app176177.Mvvm.model.request.SideMenuMOdel

class RequestSideMenuModel
