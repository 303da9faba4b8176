package com.qihoo.obsatec.sharecore.aidl;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base for the process that supplies share content; subclasses implement the keyed getters plus
 * onAsyncShare and onCancel.
 */
public abstract class IShareResourceFetcher$Stub extends Binder
  implements IShareResourceFetcher
{
  private static final String DESCRIPTOR = "com.qihoo.obsatec.sharecore.aidl.IShareResourceFetcher";
  /**
   * These codes must match the proxy's transact calls one for one. Renumbering only one side sends
   * calls to the wrong method.
   */
  static final int TRANSACTION_getShareFrom = 2;
  static final int TRANSACTION_getShareImg = 6;
  static final int TRANSACTION_getShareImgUrl = 8;
  static final int TRANSACTION_getShareLocalImg = 10;
  static final int TRANSACTION_getShareLocalImgs = 11;
  static final int TRANSACTION_getShareSummary = 3;
  static final int TRANSACTION_getShareThumbImg = 5;
  static final int TRANSACTION_getShareTitle = 1;
  static final int TRANSACTION_getShareUri = 7;
  static final int TRANSACTION_getShareUrl = 4;
  static final int TRANSACTION_getShareWebImgs = 9;
  static final int TRANSACTION_onAsyncShare = 12;
  static final int TRANSACTION_onCancel = 13;

  public IShareResourceFetcher$Stub()
  {
    attachInterface(this, "com.qihoo.obsatec.sharecore.aidl.IShareResourceFetcher");
  }

  /**
   * In-process callers get this object directly; remote callers get a proxy. A null binder yields
   * null.
   */
  public static IShareResourceFetcher asInterface(IBinder binder)
  {
    if (binder == null)
      return null;
    IInterface localInterface = binder.queryLocalInterface("com.qihoo.obsatec.sharecore.aidl.IShareResourceFetcher");
    if ((localInterface != null) && ((localInterface instanceof IShareResourceFetcher)))
      return (IShareResourceFetcher)localInterface;
    return new IShareResourceFetcher$Stub$Proxy(binder);
  }

  @Override
  public IBinder asBinder()
  {
    return this;
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    switch (code)
    {
    case 1:
    {
      data.enforceInterface("com.qihoo.obsatec.sharecore.aidl.IShareResourceFetcher");
      String shareTitle = getShareTitle(data.readString());
      // The status is written before the result because the proxy calls readException before
      // reading any value.
      reply.writeNoException();
      reply.writeString(shareTitle);
      return true;
    }
    case 2:
    {
      data.enforceInterface("com.qihoo.obsatec.sharecore.aidl.IShareResourceFetcher");
      String shareFrom = getShareFrom(data.readString());
      reply.writeNoException();
      reply.writeString(shareFrom);
      return true;
    }
    case 3:
    {
      data.enforceInterface("com.qihoo.obsatec.sharecore.aidl.IShareResourceFetcher");
      String shareSummary = getShareSummary(data.readString());
      reply.writeNoException();
      reply.writeString(shareSummary);
      return true;
    }
    case 4:
    {
      data.enforceInterface("com.qihoo.obsatec.sharecore.aidl.IShareResourceFetcher");
      String shareUrl = getShareUrl(data.readString());
      reply.writeNoException();
      reply.writeString(shareUrl);
      return true;
    }
    case 5:
    {
      data.enforceInterface("com.qihoo.obsatec.sharecore.aidl.IShareResourceFetcher");
      Bitmap shareThumbImg = getShareThumbImg(data.readString());
      reply.writeNoException();
      // A 1/0 marker precedes the bitmap, so the proxy can return null without reading a payload.
      if (shareThumbImg != null)
      {
        reply.writeInt(1);
        // Flag 1 is PARCELABLE_WRITE_RETURN_VALUE, which marks the object as a return value.
        shareThumbImg.writeToParcel(reply, 1);
        return true;
      }
      reply.writeInt(0);
      return true;
    }
    case 6:
    {
      data.enforceInterface("com.qihoo.obsatec.sharecore.aidl.IShareResourceFetcher");
      Bitmap shareImg = getShareImg(data.readString());
      reply.writeNoException();
      if (shareImg != null)
      {
        reply.writeInt(1);
        shareImg.writeToParcel(reply, 1);
        return true;
      }
      reply.writeInt(0);
      return true;
    }
    case 7:
    {
      data.enforceInterface("com.qihoo.obsatec.sharecore.aidl.IShareResourceFetcher");
      Uri shareUri = getShareUri(data.readString());
      reply.writeNoException();
      if (shareUri != null)
      {
        reply.writeInt(1);
        shareUri.writeToParcel(reply, 1);
        return true;
      }
      reply.writeInt(0);
      return true;
    }
    case 8:
    {
      data.enforceInterface("com.qihoo.obsatec.sharecore.aidl.IShareResourceFetcher");
      String shareImgUrl = getShareImgUrl(data.readString());
      reply.writeNoException();
      reply.writeString(shareImgUrl);
      return true;
    }
    case 9:
    {
      data.enforceInterface("com.qihoo.obsatec.sharecore.aidl.IShareResourceFetcher");
      String[] shareWebImgs = getShareWebImgs(data.readString());
      reply.writeNoException();
      // A null array is written as length -1 and comes back as null on the proxy side.
      reply.writeStringArray(shareWebImgs);
      return true;
    }
    case 10:
    {
      data.enforceInterface("com.qihoo.obsatec.sharecore.aidl.IShareResourceFetcher");
      String shareLocalImg = getShareLocalImg(data.readString());
      reply.writeNoException();
      reply.writeString(shareLocalImg);
      return true;
    }
    case 11:
    {
      data.enforceInterface("com.qihoo.obsatec.sharecore.aidl.IShareResourceFetcher");
      String[] shareLocalImgs = getShareLocalImgs(data.readString());
      reply.writeNoException();
      reply.writeStringArray(shareLocalImgs);
      return true;
    }
    case 12:
      data.enforceInterface("com.qihoo.obsatec.sharecore.aidl.IShareResourceFetcher");
      // The key is read before the binder, in the order the proxy wrote them.
      onAsyncShare(data.readString(), IOnShareCallback$Stub.asInterface(data.readStrongBinder()));
      reply.writeNoException();
      return true;
    case 13:
      data.enforceInterface("com.qihoo.obsatec.sharecore.aidl.IShareResourceFetcher");
      onCancel();
      reply.writeNoException();
      return true;
    // IBinder.INTERFACE_TRANSACTION: replies with the descriptor, and no token is checked.
    case 1598968902:
      reply.writeString("com.qihoo.obsatec.sharecore.aidl.IShareResourceFetcher");
      return true;
    default:
      // Other system codes go to Binder; unknown codes return false.
      return super.onTransact(code, data, reply, flags);
    }
  }
}
