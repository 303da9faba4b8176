package com.qihoo.obsatec.sharecore.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class IShareCore$Stub$Proxy
  implements IShareCore
{
  private IBinder mRemote;

  IShareCore$Stub$Proxy(IBinder remote)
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
    return "com.qihoo.obsatec.sharecore.aidl.IShareCore";
  }

  @Override
  public void openShare(IShareResourceFetcher fetcher, boolean firstFlag, boolean secondFlag)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.qihoo.obsatec.sharecore.aidl.IShareCore");
      // A null fetcher goes as a null binder and arrives as null on the other side, not as a
      // proxy.
      IBinder fetcherBinder = fetcher != null ? fetcher.asBinder() : null;
      data.writeStrongBinder(fetcherBinder);
      // Booleans travel as ints that the stub reads as nonzero-is-true; the write order must match
      // the stub's read order.
      data.writeInt(firstFlag ? 1 : 0);
      data.writeInt(secondFlag ? 1 : 0);
      this.mRemote.transact(1, data, reply, 0);
      reply.readException();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public void openSubscribeShare(IShareResourceFetcher fetcher, boolean flag)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.qihoo.obsatec.sharecore.aidl.IShareCore");
      IBinder fetcherBinder = fetcher != null ? fetcher.asBinder() : null;
      data.writeStrongBinder(fetcherBinder);
      data.writeInt(flag ? 1 : 0);
      this.mRemote.transact(2, data, reply, 0);
      reply.readException();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }
}
