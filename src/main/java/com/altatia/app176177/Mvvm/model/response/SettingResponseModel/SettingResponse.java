/*
 * A plain holder for one id and value pair.
 */
package com.altatia.app176177.Mvvm.model.response.SettingResponseModel;

/** A store setting; value is text or another JSON type. Callers read it both as fields and through getters. */
public class SettingResponse {
    public String id;
    /**
     * Declared as Object, so readers must check its runtime type before casting it.
     */
    public Object value;

    public String getId() { return id; }
    public Object getValue() { return value; }
}
