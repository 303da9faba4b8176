package com.qihoo.obsatec.sharecore.aidl;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Calls a fetcher in another process. Transaction codes do not follow method order: getShareTitle
 * is 1, getShareFrom 2 and onCancel 13. Each must equal the stub's TRANSACTION_ constant, or the
 * call runs a different method.
 */
class IShareResourceFetcher$Stub$Proxy
  implements IShareResourceFetcher
{
  private IBinder mRemote;

  IShareResourceFetcher$Stub$Proxy(IBinder remote)
  {
    this.mRemote = remote;
  }

  @Override
  public IBinder asBinder()
  {
    return this.mRemote;
  }

  public String getInterfaceDescriptor()
  {
    return "com.qihoo.obsatec.sharecore.aidl.IShareResourceFetcher";
  }

  @Override
  public String getShareFrom(String key)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      // The token goes first; the stub's enforceInterface rejects the call if it is missing or
      // names another interface.
      data.writeInterfaceToken("com.qihoo.obsatec.sharecore.aidl.IShareResourceFetcher");
      data.writeString(key);
      // Flags 0 make this a two-way call, so the thread waits for the reply.
      this.mRemote.transact(2, data, reply, 0);
      // Rethrows an exception the remote side reported. It must come before reading the result,
      // because the status precedes the result in the reply.
      reply.readException();
      String result = reply.readString();
      return result;
    }
    finally
    {
      // Recycling in finally returns both parcels to the pool even when transact throws; neither
      // may be touched afterwards.
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public Bitmap getShareImg(String key)
    throws RemoteException
  {
    Bitmap bitmap = null;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.qihoo.obsatec.sharecore.aidl.IShareResourceFetcher");
      data.writeString(key);
      this.mRemote.transact(6, data, reply, 0);
      reply.readException();
      // A leading nonzero int marks a bitmap that follows; 0 means null and no payload follows.
      if (0 != reply.readInt())
        bitmap = Bitmap.CREATOR.createFromParcel(reply);
      return bitmap;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public String getShareImgUrl(String key)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.qihoo.obsatec.sharecore.aidl.IShareResourceFetcher");
      data.writeString(key);
      this.mRemote.transact(8, data, reply, 0);
      reply.readException();
      String result = reply.readString();
      return result;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public String getShareLocalImg(String key)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.qihoo.obsatec.sharecore.aidl.IShareResourceFetcher");
      data.writeString(key);
      this.mRemote.transact(10, data, reply, 0);
      reply.readException();
      String result = reply.readString();
      return result;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public String[] getShareLocalImgs(String key)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.qihoo.obsatec.sharecore.aidl.IShareResourceFetcher");
      data.writeString(key);
      this.mRemote.transact(11, data, reply, 0);
      reply.readException();
      // Gives null when the remote returned a null array, which is not the same as an empty one.
      String[] results = reply.createStringArray();
      return results;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public String getShareSummary(String key)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.qihoo.obsatec.sharecore.aidl.IShareResourceFetcher");
      data.writeString(key);
      this.mRemote.transact(3, data, reply, 0);
      reply.readException();
      String result = reply.readString();
      return result;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public Bitmap getShareThumbImg(String key)
    throws RemoteException
  {
    Bitmap bitmap = null;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.qihoo.obsatec.sharecore.aidl.IShareResourceFetcher");
      data.writeString(key);
      this.mRemote.transact(5, data, reply, 0);
      reply.readException();
      if (0 != reply.readInt())
        bitmap = Bitmap.CREATOR.createFromParcel(reply);
      return bitmap;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public String getShareTitle(String key)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.qihoo.obsatec.sharecore.aidl.IShareResourceFetcher");
      data.writeString(key);
      this.mRemote.transact(1, data, reply, 0);
      reply.readException();
      String result = reply.readString();
      return result;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public Uri getShareUri(String key)
    throws RemoteException
  {
    Uri uri = null;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.qihoo.obsatec.sharecore.aidl.IShareResourceFetcher");
      data.writeString(key);
      this.mRemote.transact(7, data, reply, 0);
      reply.readException();
      // Uses the same presence marker as the bitmap getters, then rebuilds the value with
      // Uri.CREATOR.
      if (0 != reply.readInt())
        uri = Uri.CREATOR.createFromParcel(reply);
      return uri;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public String getShareUrl(String key)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.qihoo.obsatec.sharecore.aidl.IShareResourceFetcher");
      data.writeString(key);
      this.mRemote.transact(4, data, reply, 0);
      reply.readException();
      String result = reply.readString();
      return result;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public String[] getShareWebImgs(String key)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.qihoo.obsatec.sharecore.aidl.IShareResourceFetcher");
      data.writeString(key);
      this.mRemote.transact(9, data, reply, 0);
      reply.readException();
      String[] results = reply.createStringArray();
      return results;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public void onAsyncShare(String key, IOnShareCallback callback)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.qihoo.obsatec.sharecore.aidl.IShareResourceFetcher");
      data.writeString(key);
      // A null callback goes as a null binder; otherwise the fetcher receives a proxy it can call
      // back later.
      IBinder callbackBinder = callback != null ? callback.asBinder() : null;
      data.writeStrongBinder(callbackBinder);
      // Despite the method name, flags 0 make the caller wait until the remote onAsyncShare
      // returns.
      this.mRemote.transact(12, data, reply, 0);
      reply.readException();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public void onCancel()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.qihoo.obsatec.sharecore.aidl.IShareResourceFetcher");
      this.mRemote.transact(13, data, reply, 0);
      reply.readException();
      return;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }
}
