/*
 * Reuses the wrapping layout with only the attribute-set constructor, as the package's tag layouts
 * need.
 */
package com.cyrenex.app.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 标签的自动换行布局（与 view.FlowLayout 同样排列）
 */
public class FlowLayout extends com.cyrenex.app.view.FlowLayout {

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
