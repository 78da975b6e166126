/*
 * Integer dialog type codes passed to SweetAlertDialog's constructor, as UpdateHandler does with
 * TYPE_ERROR.
 */
package com.evderen.cwb.desktop;

public class DialogType {
    public static final int TYPE_WARNING = 2;
    public static final int TYPE_ERROR = 3;
    public static final int TYPE_SUCCESS = 4;
}
