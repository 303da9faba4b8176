package com.qihoo.haosou.download;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

/** One download: a row of the DownloadBean table, and the "id_bean" extra of download broadcasts. */
public class DownloadBean implements Parcelable {
	public long id;
	public String url;
	public String fileName;
	public String filePath;
	public String mimeType;
	public String userAgent;
	public String cookies;
	public String uuid;
	public long count;
	public long current;
	public long speed;
	public long time;
	public DownloadState downloadState = DownloadState.Stop;

	public static DownloadBean toBean(Cursor cursor) {
		DownloadBean bean = new DownloadBean();
		bean.id = cursor.getLong(cursor.getColumnIndex("id"));
		bean.url = cursor.getString(cursor.getColumnIndex("url"));
		bean.fileName = cursor.getString(cursor.getColumnIndex("fileName"));
		bean.filePath = cursor.getString(cursor.getColumnIndex("filePath"));
		bean.mimeType = cursor.getString(cursor.getColumnIndex("mimeType"));
		bean.userAgent = cursor.getString(cursor.getColumnIndex("userAgent"));
		bean.cookies = cursor.getString(cursor.getColumnIndex("cookies"));
		bean.uuid = cursor.getString(cursor.getColumnIndex("uuid"));
		bean.count = cursor.getLong(cursor.getColumnIndex("count"));
		bean.current = cursor.getLong(cursor.getColumnIndex("current"));
		bean.speed = cursor.getLong(cursor.getColumnIndex("speed"));
		bean.time = cursor.getLong(cursor.getColumnIndex("time"));
		bean.downloadState = DownloadState.fromString(cursor.getString(cursor.getColumnIndex("downloadState")));
		return bean;
	}

	/** All columns but the generated id. */
	public static ContentValues toValues(DownloadBean bean) {
		ContentValues values = new ContentValues();
		values.put("url", bean.url);
		values.put("fileName", bean.fileName);
		values.put("filePath", bean.filePath);
		values.put("mimeType", bean.mimeType);
		values.put("userAgent", bean.userAgent);
		values.put("cookies", bean.cookies);
		values.put("uuid", bean.uuid);
		values.put("count", bean.count);
		values.put("current", bean.current);
		values.put("speed", bean.speed);
		values.put("time", bean.time);
		values.put("downloadState", bean.downloadState.toString());
		return values;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeLong(id);
		out.writeString(url);
		out.writeString(fileName);
		out.writeString(filePath);
		out.writeString(mimeType);
		out.writeString(userAgent);
		out.writeString(cookies);
		out.writeString(uuid);
		out.writeLong(count);
		out.writeLong(current);
		out.writeLong(speed);
		out.writeLong(time);
		out.writeString(downloadState.toString());
	}

	public static final Creator<DownloadBean> CREATOR = new Creator<DownloadBean>() {
		@Override
		public DownloadBean createFromParcel(Parcel in) {
			DownloadBean bean = new DownloadBean();
			bean.id = in.readLong();
			bean.url = in.readString();
			bean.fileName = in.readString();
			bean.filePath = in.readString();
			bean.mimeType = in.readString();
			bean.userAgent = in.readString();
			bean.cookies = in.readString();
			bean.uuid = in.readString();
			bean.count = in.readLong();
			bean.current = in.readLong();
			bean.speed = in.readLong();
			bean.time = in.readLong();
			bean.downloadState = DownloadState.fromString(in.readString());
			return bean;
		}

		@Override
		public DownloadBean[] newArray(int size) {
			return new DownloadBean[size];
		}
	};
}
