/*
 * Builds a Contact from a contact URI in two queries: it reads the display name from the URI, then
 * scans the contacts data table for rows with that same name and keeps the phone number and e-mail
 * address found there. Any field that is not found stays an empty string.
 */
package com.elmetro.auxilium.thumbnail;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.elmetro.auxilium.contacts.model.Contact;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

public final class ContactResolver {
    public static final ContactResolver.Companion Companion = new ContactResolver.Companion(null);

    public static final class Companion {
        // Reads the contact's display name, then looks up its phone number and e-mail address by that name.
        public final Contact lookupContact(Context context, Uri uri) {
            ContentResolver localContentResolver;
            // A null context gives a null cursor, and the result is then a Contact whose three
            // fields are all empty.
            Cursor cursor1 = context != null && (localContentResolver = context.getContentResolver()) != null?localContentResolver.query(uri, new String[]{"display_name"}, null, null, null):null;
            String name = "";
            String email = "";
            String phone = "";
            if(cursor1 != null && cursor1.moveToFirst()) {
                name = cursor1.getString(cursor1.getColumnIndex("display_name"));
                cursor1.close();
                String[] projection = new String[]{"display_name", "data1", "mimetype"};
                ContentResolver dataResolver;
                // Matching is by display name only, so rows from other contacts that share the
                // name are scanned too.
                Cursor cursor2 = (dataResolver = context.getContentResolver()) != null?dataResolver.query(ContactsContract.Data.CONTENT_URI, projection, "display_name = ?", new String[]{name}, null):null;
                if(cursor2 != null) {
                    if(cursor2.moveToFirst()) {
                        int mimeIndex = cursor2.getColumnIndex("mimetype");
                        int dataIndex = cursor2.getColumnIndex("data1");
                        // Each matching row overwrites the earlier value, so with several numbers
                        // or addresses the last one in cursor order wins; mime types are compared
                        // ignoring case.
                        do {
                            String mimeType = cursor2.getString(mimeIndex);
                            if(StringsKt.equals("vnd.android.cursor.item/phone_v2", mimeType, true)) {
                                phone = cursor2.getString(dataIndex);
                            }

                            if(StringsKt.equals("vnd.android.cursor.item/email_v2", mimeType, true)) {
                                email = cursor2.getString(dataIndex);
                            }
                        } while(cursor2.moveToNext());
                    }

                    cursor2.close();
                }
            } else if(cursor1 != null) {
                cursor1.close();
            }

            return new Contact(name, phone, email);
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
