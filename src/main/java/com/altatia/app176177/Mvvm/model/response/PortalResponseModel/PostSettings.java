/*
 * Post list options: web-view and search switches as nullable integers, plus the list's view style
 * as a string.
 */
package com.altatia.app176177.Mvvm.model.response.PortalResponseModel;

public class PostSettings {
    public Integer enable_web_view_interface_bool, enable_post_search;
    public String posts_view_style;

    public Integer getEnable_post_search() { return enable_post_search; }
    public String getPosts_view_style() { return posts_view_style; }
}
