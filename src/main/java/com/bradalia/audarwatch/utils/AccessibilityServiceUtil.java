/*
 * Reports whether system accessibility is switched on and any enabled accessibility service
 * belongs to this app's package, by reading the ACCESSIBILITY_ENABLED flag and then the
 * colon-separated list of enabled services from secure settings.
 */
package com.bradalia.audarwatch.utils;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Whether accessibility is on and one of this app's services is among the enabled ones.
 */
public class AccessibilityServiceUtil {

    public static boolean isAccessibilitySettingsOn(Context context) {
        if (Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0) != 1) {
            return false;
        }
        String services = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (TextUtils.isEmpty(services)) {
            return false;
        }
        // Entries are flattened "package/class" names; one that fails to parse gives null and is
        // skipped, and only the package is compared.
        for (String name : services.split(":")) {
            ComponentName cn = ComponentName.unflattenFromString(name);
            if (cn != null && context.getPackageName().equals(cn.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
