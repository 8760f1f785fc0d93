/*
 * Round-trips app models through the forms they travel in: a Bundle written to a Parcel, a
 * LiveData observer, a HashSet, Gson limited to exposed fields, and SmsModel's own parcel layout.
 * Each test builds its models directly, without providers or a database.
 */
package com.eldebex.smsparser.cleversms.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;

import com.eldebex.smsparser.api.sms.model.SmsModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModelsTest {

    @Test
    public void conversationTravelsInABundle() {
        ConversationModel conversation = new ConversationModel();
        conversation.setThreadId(7);
        conversation.setAddress("+1 (555) 123-45");
        conversation.setName("Ann");
        conversation.setPhoto(Uri.parse("content://contacts/1"));
        conversation.setContactId(3L);
        NotificationModel notification = new NotificationModel();
        notification.setAddress("+1 (555) 123-45");
        notification.setMarkAsReadP(true);
        conversation.setNotification(notification);
        Bundle bundle = new Bundle();
        // The bundle goes through a real Parcel, so the model's Parcelable code and its nested
        // NotificationModel are exercised, not just the Bundle's in-memory map. The model's class
        // loader lets readBundle find ConversationModel.
        bundle.putParcelable("entity", conversation);
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle read = parcel.readBundle(ConversationModel.class.getClassLoader());
        parcel.recycle();
        ConversationModel copy = read.getParcelable("entity");
        assertEquals(7, copy.getThreadId());
        assertEquals("Ann", copy.getName());
        assertEquals(Long.valueOf(3), copy.getContactId());
        assertTrue(copy.getNotification().getMarkAsReadP());
        // canCallReply is true for the digits-and-symbols address and false once the original's
        // address is "Bank", so here the address alone decides it.
        assertTrue(copy.canCallReply());
        conversation.setAddress("Bank");
        assertFalse(conversation.canCallReply());
    }

    @Test
    public void messageDetailsArePublished() {
        MessageModel message = new MessageModel();
        List<MessageDetailsModel> seen = new ArrayList<>();
        // observeForever needs no lifecycle owner, so each published value lands in seen directly.
        message.getDetails().observeForever(seen::add);
        message.setParsedDetails(new MessageDetailsModel(new ArrayList<>()));
        assertEquals(1, seen.size());
        // Details built from an empty list report parsed() as false.
        assertFalse(seen.get(0).parsed());
    }

    @Test
    public void searchResultsWithOneIdAreOneInASet() {
        MessageSearchModel unread = new MessageSearchModel();
        unread.setId(4);
        MessageSearchModel read = new MessageSearchModel();
        read.setId(4);
        read.setBody("Hi");
        read.setRead(true);
        // Equality and hashing use only the id, so rows that differ in body and read state
        // collapse to one set entry.
        assertEquals(1, new HashSet<>(Arrays.asList(unread, read)).size());
    }

    @Test
    public void backupWritesOnlyExposedFields() {
        BackupModel backup = new BackupModel();
        backup.setDate(5);
        backup.setFilePath("/x.json");
        MessageExportModel message = new MessageExportModel();
        message.setBody("hi");
        backup.getMessages().add(message);
        // Only fields marked @Expose are written, so filePath stays out of the JSON while the date
        // and the nested message body round-trip.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        String json = gson.toJson(backup);
        assertFalse(json.contains("filePath"));
        BackupModel read = gson.fromJson(json, BackupModel.class);
        assertEquals(5, read.getDate());
        assertEquals("hi", read.getMessages().get(0).getBody());
    }

    @Test
    public void smsModelKeepsItsParcelLayout() {
        Parcel parcel = Parcel.obtain();
        new SmsModel(1, "a", "b", 2).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        SmsModel copy = SmsModel.CREATOR.createFromParcel(parcel);
        Parcel again = Parcel.obtain();
        copy.writeToParcel(again, 0);
        // Equal sizes show the re-read copy writes as many bytes as the original did, which
        // catches a CREATOR that drops or adds fields.
        assertEquals(parcel.dataSize(), again.dataSize());
        parcel.recycle();
        again.recycle();
    }
}
