/*
 * Looks up phone numbers and contact names through the content resolver of the held context.
 * getPhonesFromSMSLog reads each address from the messaging provider's canonical address table and
 * resolves its name with getContactName. getPhonesFromContacts reads number and name pairs
 * directly from the contacts phone table. Each query's cursor is closed in a finally block, and
 * exceptions are printed and swallowed, so callers get null or a partial or empty list instead of
 * an exception.
 */
package com.eldebex.smsparser.core.sms.manager;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.eldebex.smsparser.api.sms.model.PhoneModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class BasePhoneManager {
   private final Context context;

   public BasePhoneManager(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      this.context = context;
   }

   public final Context getContext() {
      return this.context;
   }

   /**
    * Returns the display name of the first contact matched through the phone lookup filter URI. It
    * returns null when nothing matches, when the query gives no cursor, or when the query throws.
    */
   public final String getContactName(String phone) {
      Intrinsics.checkNotNullParameter(phone, "phone");
      Cursor cursor = null;

      String name;
      try {
         // Uri.encode escapes characters such as + or spaces so the number forms a single path
         // segment.
         Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone));
         cursor = this.context.getContentResolver().query(uri, new String[]{"display_name"}, (String)null, (String[])null, (String)null);
         if (cursor != null && cursor.moveToFirst()) {
            name = cursor.getString(cursor.getColumnIndexOrThrow("display_name"));
            return name;
         }

         name = null;
      } catch (Exception e) {
         e.printStackTrace();
         name = null;
         return name;
      } finally {
         if (cursor != null) {
            cursor.close();
         }

      }

      return name;
   }

   /**
    * Builds one PhoneModel per canonical address, with a null name for numbers that match no
    * contact; an exception midway keeps the entries already added.
    */
   public final ArrayList<PhoneModel> getPhonesFromSMSLog() {
      ArrayList<PhoneModel> list = new ArrayList();
      Cursor cursor = null;

      try {
         Uri uriSMSURI = Uri.parse("content://mms-sms/canonical-addresses");
         cursor = this.context.getContentResolver().query(uriSMSURI, new String[]{"address"}, (String)null, (String[])null, (String)null);
         // A null cursor throws here and is caught below, so the result is an empty list.
         Intrinsics.checkNotNull(cursor);
         if (cursor.moveToFirst()) {
            while(!cursor.isAfterLast()) {
               String phone = cursor.getString(cursor.getColumnIndexOrThrow("address"));
               Intrinsics.checkNotNull(phone);
               // Runs a separate contacts query for every address, so cost grows with the number
               // of addresses.
               String name = this.getContactName(phone);
               list.add(new PhoneModel(phone, name));
               cursor.moveToNext();
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         if (cursor != null) {
            cursor.close();
         }

      }

      return list;
   }

   /**
    * Returns one entry per phone row, so a contact with several numbers appears several times, and
    * the name may be null.
    */
   public final ArrayList<PhoneModel> getPhonesFromContacts() {
      ArrayList<PhoneModel> list = new ArrayList();
      Cursor cursor = null;

      try {
         cursor = this.context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{"data1", "display_name"}, (String)null, (String[])null, (String)null);
         if (cursor != null && cursor.moveToFirst()) {
            while(!cursor.isAfterLast()) {
               // data1 holds the phone number for rows of the Phone content URI.
               String phone = cursor.getString(cursor.getColumnIndexOrThrow("data1"));
               Intrinsics.checkNotNullExpressionValue(phone, "getString(...)");
               String name = cursor.getString(cursor.getColumnIndexOrThrow("display_name"));
               list.add(new PhoneModel(phone, name));
               cursor.moveToNext();
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         if (cursor != null) {
            cursor.close();
         }

      }

      return list;
   }
}
