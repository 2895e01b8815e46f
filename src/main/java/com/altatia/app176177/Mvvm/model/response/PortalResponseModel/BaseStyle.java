/*
 * Header and button colours, font and app name from the theme's base style, kept as raw strings.
 */
package com.altatia.app176177.Mvvm.model.response.PortalResponseModel;

public class BaseStyle {
    public String header_primary_color, header_secondary_color, header_font_name, header_app_name, button_color,
            button_text_color;

    public String getHeader_primary_color() { return header_primary_color; }
    public String getHeader_secondary_color() { return header_secondary_color; }
}
