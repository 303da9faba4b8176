/*
 * Resolves a phone number to a contact display name through the contacts provider and returns the
 * number itself when no contact matches.
 */
package com.qihoo.haosou.core.info;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

public class ContactNameLookup {
    private static String[] projection = { "date", "address", "person", "body", "_id" };

    /**
     * Walks every matching row and keeps overwriting the result, so with rows "Ann" then "Bob" it
     * returns "Bob". No rows or no cursor return the input number.
     */
    public static String getNameByNumber(Context context, String phoneNumber) {
        String result = phoneNumber;

        String[] projection = { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME };
        String selection = ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?";
        // The number is passed as a bound argument, so it is compared as a literal value.
        String[] selectionArgs = { String.valueOf(phoneNumber) };

        Cursor cursor = context.getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, selection, selectionArgs, null);

        if (cursor != null) {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                result = cursor.getString(cursor
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            }
            cursor.close();
        }
        return result;
    }
}
