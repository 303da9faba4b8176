/*
 * Reads single contacts from the Android contacts provider. getPhoto returns a stored photo blob,
 * and loadContact builds a ContactInfo with pinyin and index keys for searching. Each method runs
 * its own query and closes its cursor before returning.
 */
package com.qihoo.haosou.core.info;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.qihoo.haosou.core.info.model.ContactInfo;
import com.qihoo.haosou.core.net.TextUtil;
import com.qihoo360.launcher.util.PinyinUtil;

import java.util.ArrayList;
import java.util.List;

public class ContactHelper {

	private static String[][] polyphoneTable = { { "曾", "増" }, { "单", "扇" },
			{ "覃", "琴", "谭" }, { "茜", "西", "欠" }, { "解", "姐", "谢" },
			{ "朴", "嫖", "普" }, { "查", "渣", "茶" }, { "盖", "哥", "概" },
			{ "区", "欧", "曲" }, { "乐", "月", "勒" }, { "繁", "婆", "烦" },
			{ "召", "糟", "少" }, { "种", "虫", "重" }, { "折", "蛇", "哲" } };
	private static String[][] fallbackTable = { { "茜", "西", "欠" } };

	private static boolean enabled = true;
	public static List<ContactInfo> contactList = new ArrayList<ContactInfo>();

	/**
	 * Returns the photo bytes of the first matching row, or null when the id is not positive, the
	 * query yields no cursor or no row, or the blob is null.
	 */
	public static byte[] getPhoto(Context context, Long contactId) {
		byte[] result = null;

		if (contactId <= 0) {
			return result;
		}

		// The id is joined straight into the selection string, not passed as a selection argument.
		String selectionClause = ContactsContract.Contacts._ID + " = "
				+ contactId;
		String[] projection = { ContactsContract.CommonDataKinds.Photo.PHOTO

		};

		Cursor phoneCursor = context.getContentResolver().query(
				ContactsContract.Data.CONTENT_URI, projection, selectionClause,
				null, null);

		if (phoneCursor == null) {
			return result;
		}
		byte[] photoBytes = null;
		if (phoneCursor.moveToFirst()) {
			photoBytes = phoneCursor.getBlob(0);
		}
		phoneCursor.close();

		if (photoBytes != null) {
			result = photoBytes;
		}

		return result;
	}

	/**
	 * Builds a ContactInfo from the first phone row of the contact, or returns null when there is
	 * no cursor or no row.
	 */
	public static ContactInfo loadContact(Context context, String contactId) {
		ContactInfo result = null;

		final String[] PHONES_PROJECTION = new String[] {
				ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
				ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
				ContactsContract.CommonDataKinds.Phone.NUMBER,
				ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
				ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY };

		String selection = ContactsContract.CommonDataKinds.Phone.CONTACT_ID
				+ " = " + contactId;
		// When a contact has several phone rows, this order decides which one is read, the first
		// in localized name order.
		String sortOrder = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
				+ " COLLATE LOCALIZED ASC";
		Cursor phoneCursor = context.getContentResolver().query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				PHONES_PROJECTION, selection, null, sortOrder);

		if (phoneCursor != null) {
			if (phoneCursor.moveToFirst()) {
				int id = phoneCursor
						.getInt(phoneCursor
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
				String phoneNumber = phoneCursor
						.getString(phoneCursor
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				String contactName = phoneCursor
						.getString(phoneCursor
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
				Long photoId = phoneCursor
						.getLong(phoneCursor
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_ID));
				String sortKey = phoneCursor
						.getString(phoneCursor
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY));

				// Null columns become empty strings, so the pinyin and index-key steps below never
				// get a null name.
				if (phoneNumber == null) {
					phoneNumber = "";
				}
				if (contactName == null) {
					contactName = "";
				}
				if (sortKey == null) {
					sortKey = "";
				}

				result = new ContactInfo();
				result.id = id;
				result.name = contactName;
				result.phoneNumber = phoneNumber;
				result.sortKey = sortKey;
				result.photoId = photoId;
				result.pinyin = PinyinUtil.toPinyin(context, contactName);
				// Spaces are removed so the pinyin matches as one run of letters.
				result.pinyin = result.pinyin.replace(" ", "");
				result.indexKey = TextUtil.toIndexKey(context, contactName);
			}

			phoneCursor.close();
		}

		return result;
	}
}
