/*
 * Defines the Binder contract through which a remote side pulls share content, keyed by a string,
 * from the process that owns it: text fields, bitmaps, a Uri and string arrays, plus an
 * asynchronous share request and a cancel notice. Each getter is a blocking round trip. Proxy
 * writes the interface token and the key, transacts with the method's code, checks the exception
 * header and decodes one reply value. Stub.onTransact enforces the token, reads the key, calls the
 * implementation and writes the result back. Nullable parcelables travel behind an int presence
 * marker, while strings and string arrays carry their own null encoding; every method needs the
 * same code and field order on both sides.
 */
package com.qihoo.haosou.sharecore.aidl;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface IShareResourceFetcher extends IInterface
{
  public abstract String getShareFrom(String key)
    throws RemoteException;

  public abstract Bitmap getShareImg(String key)
    throws RemoteException;

  public abstract String getShareImgUrl(String key)
    throws RemoteException;

  public abstract String getShareLocalImg(String key)
    throws RemoteException;

  public abstract String[] getShareLocalImgs(String key)
    throws RemoteException;

  public abstract String getShareSummary(String key)
    throws RemoteException;

  public abstract Bitmap getShareThumbImg(String key)
    throws RemoteException;

  public abstract String getShareTitle(String key)
    throws RemoteException;

  public abstract Uri getShareUri(String key)
    throws RemoteException;

  public abstract String getShareUrl(String key)
    throws RemoteException;

  public abstract String[] getShareWebImgs(String key)
    throws RemoteException;

  public abstract void onAsyncShare(String key, IOnShareCallback callback)
    throws RemoteException;

  public abstract void onCancel()
    throws RemoteException;

  public static abstract class Stub extends Binder
    implements IShareResourceFetcher
  {
    private static final String DESCRIPTOR = "com.qihoo.obsatec.sharecore.aidl.IShareResourceFetcher";
    /**
     * Codes are fixed per method rather than following declaration order: getShareTitle is 1,
     * getShareFrom is 2, and so on up to onCancel at 13. A sender and receiver built with
     * different numbers would run the wrong method.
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

    public Stub()
    {
      // Attaching the descriptor lets queryLocalInterface on this binder return the object itself
      // to callers in the same process.
      attachInterface(this, "com.qihoo.obsatec.sharecore.aidl.IShareResourceFetcher");
    }

    public static IShareResourceFetcher asInterface(IBinder binder)
    {
      if (binder == null)
        return null;
      // A local match is returned as is, so same-process calls run the implementation directly on
      // the caller's thread with no parceling; any other binder is wrapped in a Proxy.
      IInterface localInterface = binder.queryLocalInterface("com.qihoo.obsatec.sharecore.aidl.IShareResourceFetcher");
      if ((localInterface != null) && ((localInterface instanceof IShareResourceFetcher)))
        return (IShareResourceFetcher)localInterface;
      return new Proxy(binder);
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
      case TRANSACTION_getShareTitle:
      {
        // enforceInterface checks the token Proxy wrote first and throws if the caller used a
        // different descriptor, before the key is read.
        data.enforceInterface("com.qihoo.obsatec.sharecore.aidl.IShareResourceFetcher");
        String shareTitle = getShareTitle(data.readString());
        // The status header must precede the result, because Proxy calls readException before
        // reading the value.
        reply.writeNoException();
        reply.writeString(shareTitle);
        return true;
      }
      case TRANSACTION_getShareFrom:
      {
        data.enforceInterface("com.qihoo.obsatec.sharecore.aidl.IShareResourceFetcher");
        String shareFrom = getShareFrom(data.readString());
        reply.writeNoException();
        reply.writeString(shareFrom);
        return true;
      }
      case TRANSACTION_getShareSummary:
      {
        data.enforceInterface("com.qihoo.obsatec.sharecore.aidl.IShareResourceFetcher");
        String shareSummary = getShareSummary(data.readString());
        reply.writeNoException();
        reply.writeString(shareSummary);
        return true;
      }
      case TRANSACTION_getShareUrl:
      {
        data.enforceInterface("com.qihoo.obsatec.sharecore.aidl.IShareResourceFetcher");
        String shareUrl = getShareUrl(data.readString());
        reply.writeNoException();
        reply.writeString(shareUrl);
        return true;
      }
      case TRANSACTION_getShareThumbImg:
      {
        data.enforceInterface("com.qihoo.obsatec.sharecore.aidl.IShareResourceFetcher");
        Bitmap shareThumbImg = getShareThumbImg(data.readString());
        reply.writeNoException();
        // A 1/0 marker precedes the bitmap so that a null result can be sent. For example, a null
        // thumbnail produces just writeInt(0), and Proxy then returns null without unparceling
        // anything.
        if (shareThumbImg != null)
        {
          reply.writeInt(1);
          // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking the bitmap as a return
          // value being written into the reply.
          shareThumbImg.writeToParcel(reply, 1);
          return true;
        }
        reply.writeInt(0);
        return true;
      }
      case TRANSACTION_getShareImg:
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
      case TRANSACTION_getShareUri:
      {
        data.enforceInterface("com.qihoo.obsatec.sharecore.aidl.IShareResourceFetcher");
        Uri shareUri = getShareUri(data.readString());
        reply.writeNoException();
        // Uses the same presence-marker scheme as the bitmap cases, so Proxy.getShareUri can
        // return null.
        if (shareUri != null)
        {
          reply.writeInt(1);
          shareUri.writeToParcel(reply, 1);
          return true;
        }
        reply.writeInt(0);
        return true;
      }
      case TRANSACTION_getShareImgUrl:
      {
        data.enforceInterface("com.qihoo.obsatec.sharecore.aidl.IShareResourceFetcher");
        String shareImgUrl = getShareImgUrl(data.readString());
        reply.writeNoException();
        reply.writeString(shareImgUrl);
        return true;
      }
      case TRANSACTION_getShareWebImgs:
      {
        data.enforceInterface("com.qihoo.obsatec.sharecore.aidl.IShareResourceFetcher");
        String[] shareWebImgs = getShareWebImgs(data.readString());
        reply.writeNoException();
        // writeStringArray encodes the length first, with -1 for a null array, and
        // createStringArray on the Proxy side turns that back into null.
        reply.writeStringArray(shareWebImgs);
        return true;
      }
      case TRANSACTION_getShareLocalImg:
      {
        data.enforceInterface("com.qihoo.obsatec.sharecore.aidl.IShareResourceFetcher");
        String shareLocalImg = getShareLocalImg(data.readString());
        reply.writeNoException();
        reply.writeString(shareLocalImg);
        return true;
      }
      case TRANSACTION_getShareLocalImgs:
      {
        data.enforceInterface("com.qihoo.obsatec.sharecore.aidl.IShareResourceFetcher");
        String[] shareLocalImgs = getShareLocalImgs(data.readString());
        reply.writeNoException();
        reply.writeStringArray(shareLocalImgs);
        return true;
      }
      case TRANSACTION_onAsyncShare:
        data.enforceInterface("com.qihoo.obsatec.sharecore.aidl.IShareResourceFetcher");
        // The key is read before the callback binder, matching the order Proxy writes them. A null
        // callback arrives as a null binder, and asInterface turns it into a null callback.
        onAsyncShare(data.readString(), IOnShareCallback.Stub.asInterface(data.readStrongBinder()));
        // Only the status header is written, so the Proxy's onAsyncShare returns as soon as the
        // implementation's onAsyncShare returns.
        reply.writeNoException();
        return true;
      case TRANSACTION_onCancel:
        // onCancel carries no arguments, so the token is the only content of the request.
        data.enforceInterface("com.qihoo.obsatec.sharecore.aidl.IShareResourceFetcher");
        onCancel();
        reply.writeNoException();
        return true;
      // Answers the framework's descriptor query without touching the implementation.
      case INTERFACE_TRANSACTION:
        reply.writeString("com.qihoo.obsatec.sharecore.aidl.IShareResourceFetcher");
        return true;
      default:
        // Unknown codes fall through to Binder's default handling, which covers the framework's
        // built-in transactions and otherwise reports the code as unhandled.
        return super.onTransact(code, data, reply, flags);
      }
    }

    static class Proxy
      implements IShareResourceFetcher
    {
      /**
       * The remote binder that every Proxy call transacts on; asBinder hands it back so the Proxy
       * can itself be sent across processes.
       */
      private IBinder mRemote;

      Proxy(IBinder remote)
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
        // Parcels come from a pool and must be recycled exactly once, which the finally block does
        // on every path, including exceptions.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.qihoo.obsatec.sharecore.aidl.IShareResourceFetcher");
          data.writeString(key);
          // Flag 0 means a synchronous transaction: the call blocks until the other process's
          // onTransact has finished writing the reply.
          this.mRemote.transact(TRANSACTION_getShareFrom, data, reply, 0);
          // readException consumes the header written by writeNoException and rethrows a reported
          // exception before any result bytes are read.
          reply.readException();
          // readString returns null when the implementation returned null, since writeString
          // encodes null distinctly from an empty string.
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
      public Bitmap getShareImg(String key)
        throws RemoteException
      {
        // Starts as null so that a 0 presence marker in the reply yields a null result.
        Bitmap bitmap = null;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.qihoo.obsatec.sharecore.aidl.IShareResourceFetcher");
          data.writeString(key);
          this.mRemote.transact(TRANSACTION_getShareImg, data, reply, 0);
          reply.readException();
          // Reads the marker written by onTransact; only a non-zero marker means a bitmap follows
          // in the parcel.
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
          this.mRemote.transact(TRANSACTION_getShareImgUrl, data, reply, 0);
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
          this.mRemote.transact(TRANSACTION_getShareLocalImg, data, reply, 0);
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
          this.mRemote.transact(TRANSACTION_getShareLocalImgs, data, reply, 0);
          reply.readException();
          // createStringArray allocates a new array from the encoded length and returns null when
          // that length is -1.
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
          this.mRemote.transact(TRANSACTION_getShareSummary, data, reply, 0);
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
          this.mRemote.transact(TRANSACTION_getShareThumbImg, data, reply, 0);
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
          this.mRemote.transact(TRANSACTION_getShareTitle, data, reply, 0);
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
          this.mRemote.transact(TRANSACTION_getShareUri, data, reply, 0);
          reply.readException();
          // Decodes the presence marker the same way as the bitmap getters, but builds the value
          // through Uri.CREATOR.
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
          this.mRemote.transact(TRANSACTION_getShareUrl, data, reply, 0);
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
          this.mRemote.transact(TRANSACTION_getShareWebImgs, data, reply, 0);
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
          // A null callback is sent as a null binder; otherwise its binder is written so the
          // receiving process can call methods on it.
          IBinder callbackBinder = callback != null ? callback.asBinder() : null;
          data.writeStrongBinder(callbackBinder);
          // Flag 0 keeps this call synchronous as well, so the caller blocks until the remote
          // onAsyncShare returns.
          this.mRemote.transact(TRANSACTION_onAsyncShare, data, reply, 0);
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
          // Only the interface token is sent, matching the argument-free read in onTransact.
          this.mRemote.transact(TRANSACTION_onCancel, data, reply, 0);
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
  }
}
