/*
 * Finds the display name of the contact that owns a phone number through the contacts PhoneLookup
 * filter URI, falling back to the number itself.
 */
package com.bradalia.audarwatch.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

/**
 * Contact look-up by phone number (needs READ_CONTACTS).
 */
public class PhoneUtils {

    /** The contact's display name, or the number itself when no contact has it. */
    public static String getDisplayNameByNumber(Context context, String number) {
        if (TextUtils.isEmpty(number)) {
            return number;
        }
        // The number is URI-encoded so characters such as '+' or '#' stay inside the path segment.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return number;
    }
}
