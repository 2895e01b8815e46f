/*
 * Holds the app settings from the store theme: general, product and post options, the side and
 * bottom menus, social links, permission flags, CMS and business contact data. Every field is
 * public and nullable. Flags come as Integer or Boolean boxes, so a missing JSON value is null,
 * not 0 or false. The few Java getters let Kotlin callers read those fields as properties.
 */
package com.altatia.app176177.Mvvm.model.response.PortalResponseModel;

import java.util.List;

public class AppSettings {
    public GeneralSettings general_settings;
    public ProductSettings product_settings;
    public PostSettings post_settings;
    public Menu menu;
    public AppBottomMenu app_bottom_menu;
    public SocialLinks app_social_links;
    public AndroidPermission android_permissions;
    public CmsSettings cms_settings;
    public BusinessDetails app_business_details;

    public GeneralSettings getGeneral_settings() { return general_settings; }
    public ProductSettings getProduct_settings() { return product_settings; }
    public PostSettings getPost_settings() { return post_settings; }
    public Menu getMenu() { return menu; }

    public static class Menu {
        public String menu_type;
        public List<String> default_menus;
        public MenuSection custom_menu_categories, custom_menu_pages, custom_menu_blogs;

        public String getMenu_type() { return menu_type; }
    }

    public static class MenuSection {
        public Boolean enable;
        /**
         * The ids this menu section includes; null when the JSON omits the list.
         */
        public List<Integer> include;
    }

    public static class AppBottomMenu {
        public List<BottomMenuItem> bottom_menu_items;
        public BottomMenuStyle bottom_menu_style;
    }

    public static class BottomMenuItem {
        /**
         * Integer boxes; comparing to 1 from Kotlin is null-safe, while unboxing a null one in
         * Java throws.
         */
        public Integer item_position, status, is_default;
        public String item_name, item_icon_type, item_icon, item_type, web_view_protocol, web_view_url, post_type, slug,
                rest_base;

        /**
         * Named like the field, not in get-style, so Kotlin calls it as a method. It returns the
         * boxed value unchanged, including null.
         */
        public Integer is_default() { return is_default; }
    }

    public static class BottomMenuStyle {
        public Integer bottom_menu_show_text;
        /**
         * Colours are kept as raw strings, so parsing and handling a bad value is left to the
         * reader.
         */
        public String bottom_menu_icon_and_text_colour, bottom_menu_selected_item_colour, bottom_menu_bg_colour,
                bottom_menu_border_colour;
    }

    public static class SocialLinks {
        public String facebook, google, twitter, instagram, pintrest, youtube, linkedin;
    }

    public static class CmsSettings {
        public String enable_web_view_interface_bool;
    }

    public static class BusinessDetails {
        public String business_contact_email, business_contact_phone;
    }
}
