/*
 * Resolves a resource id by type and name within the context's own package; getIdentifier returns
 * 0 if no such resource exists.
 */
package com.weldatra.paysdk.dialog;

import android.content.Context;

public class DialogUtil {
    /**
     * 按名称查找应用包中的资源id
     */
    public static int getIdByName(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
