/*
 * Stand-in for lzy ImagePicker's CropImageView (no registry serves the library): only the crop
 * frame shape the app names when it sets the picker up (its pickers do not crop).
 */
package com.lzy.imagepicker.view;

public class CropImageView {
    public enum Style {
        RECTANGLE
    }
}
