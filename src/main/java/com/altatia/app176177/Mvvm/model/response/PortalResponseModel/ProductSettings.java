/*
 * Product screen options from the theme. View style and badge colours are raw strings. On/off
 * switches for filtering, out-of-stock items, cart badge, web view, search, related products,
 * extra information and discounts are nullable Integers. The getters return the boxed value, so a
 * null reaches callers unchanged.
 */
package com.altatia.app176177.Mvvm.model.response.PortalResponseModel;

public class ProductSettings {
    public String product_view_style, discount_badge_text_colour, discount_badge_bg_colour, cart_badge_counter_bg_colour,
            cart_badge_counter_text_colour;
    public Integer show_product_filter_and_sorting_bool, show_out_of_stock_bool, enable_cart_badge,
            enable_web_view_interface_bool, show_product_search_bool, show_related_products_bool,
            show_additional_information_bool, enable_discount_badge, show_discount_percentage_bool;

    public String getProduct_view_style() { return product_view_style; }
    public String getCart_badge_counter_text_colour() { return cart_badge_counter_text_colour; }
    public Integer getEnable_cart_badge() { return enable_cart_badge; }
    public Integer getEnable_web_view_interface_bool() { return enable_web_view_interface_bool; }
}
