/*
 * Portal flags for the runtime permissions the app turns on, each a nullable Integer.
 */
package com.altatia.app176177.Mvvm.model.response.PortalResponseModel;

public class AndroidPermission {
    public Integer is_enable_camera_permission, is_enable_contacts_permission, is_enable_location_permission,
            is_enable_microphone_permission;
}
