package com.qihoo.haosou.sharecore.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Told by the fetcher whether a share it prepared (onAsyncShare) may go ahead.
 */
public abstract interface IOnShareCallback extends IInterface
{
  public abstract void onSuccess()
    throws RemoteException;

  public abstract void onError()
    throws RemoteException;

  /**
   * Base for the side that waits for the fetcher; subclasses implement onSuccess and onError.
   */
  public static abstract class Stub extends Binder
    implements IOnShareCallback
  {
    private static final String DESCRIPTOR = "com.qihoo.haosou.sharecore.aidl.IOnShareCallback";
    static final int TRANSACTION_onSuccess = 1;
    static final int TRANSACTION_onError = 2;

    public Stub()
    {
      attachInterface(this, DESCRIPTOR);
    }

    /** In-process callers get this object itself, remote callers a proxy; null gives null. */
    public static IOnShareCallback asInterface(IBinder binder)
    {
      if (binder == null)
        return null;
      IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
      if ((localInterface != null) && ((localInterface instanceof IOnShareCallback)))
        return (IOnShareCallback)localInterface;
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
      case TRANSACTION_onSuccess:
        data.enforceInterface(DESCRIPTOR);
        onSuccess();
        reply.writeNoException();
        return true;
      case TRANSACTION_onError:
        data.enforceInterface(DESCRIPTOR);
        onError();
        reply.writeNoException();
        return true;
      case INTERFACE_TRANSACTION:
        reply.writeString(DESCRIPTOR);
        return true;
      default:
        return super.onTransact(code, data, reply, flags);
      }
    }

    /** Calls a callback in another process. */
    static class Proxy
      implements IOnShareCallback
    {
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

      @Override
      public void onSuccess()
        throws RemoteException
      {
        call(TRANSACTION_onSuccess);
      }

      @Override
      public void onError()
        throws RemoteException
      {
        call(TRANSACTION_onError);
      }

      private void call(int code)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          this.mRemote.transact(code, data, reply, 0);
          reply.readException();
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
