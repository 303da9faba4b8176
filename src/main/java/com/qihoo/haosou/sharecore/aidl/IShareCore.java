/*
 * Defines a Binder interface with two calls, each handing over an IShareResourceFetcher plus
 * boolean flags, together with the Stub/Proxy pair that carries those calls between processes. A
 * caller gets an IShareCore from asInterface. In the same process that is the Stub itself;
 * otherwise it is a Proxy that writes the descriptor token, the fetcher's binder and each flag as
 * an int into a Parcel and sends it under a transaction code. Stub.onTransact reads the same
 * fields in the same order and calls the implementation, so both sides must agree on codes, field
 * order and descriptor.
 */
package com.qihoo.haosou.sharecore.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface IShareCore extends IInterface
{
  public abstract void openShare(IShareResourceFetcher fetcher, boolean firstFlag, boolean secondFlag)
    throws RemoteException;

  public abstract void openSubscribeShare(IShareResourceFetcher fetcher, boolean flag)
    throws RemoteException;

  public static abstract class Stub extends Binder
    implements IShareCore
  {
    private static final String DESCRIPTOR = "com.qihoo.obsatec.sharecore.aidl.IShareCore";
    /**
     * Codes start at 1, the value of Binder.FIRST_CALL_TRANSACTION, and Proxy and onTransact must
     * use the same number for each call.
     */
    static final int TRANSACTION_openShare = 1;
    static final int TRANSACTION_openSubscribeShare = 2;

    public Stub()
    {
      attachInterface(this, "com.qihoo.obsatec.sharecore.aidl.IShareCore");
    }

    public static IShareCore asInterface(IBinder binder)
    {
      if (binder == null)
        return null;
      // queryLocalInterface yields the Stub only when the binder lives in this process and was
      // attached with this descriptor, so local calls skip parceling entirely.
      IInterface localInterface = binder.queryLocalInterface("com.qihoo.obsatec.sharecore.aidl.IShareCore");
      if ((localInterface != null) && ((localInterface instanceof IShareCore)))
        return (IShareCore)localInterface;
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
      case TRANSACTION_openShare:
      {
        data.enforceInterface("com.qihoo.obsatec.sharecore.aidl.IShareCore");
        // Fields are read in exactly the order Proxy wrote them: binder, then firstFlag, then
        // secondFlag. Swapping two reads would silently swap the flags.
        IBinder fetcherBinder = data.readStrongBinder();
        // Booleans travel as ints, so any non-zero value reads as true.
        boolean firstFlag = data.readInt() != 0;
        boolean secondFlag = data.readInt() != 0;
        // A null binder sent by the caller becomes a null fetcher here, because asInterface
        // returns null for it.
        openShare(IShareResourceFetcher.Stub.asInterface(fetcherBinder), firstFlag, secondFlag);
        reply.writeNoException();
        return true;
      }
      case TRANSACTION_openSubscribeShare:
      {
        data.enforceInterface("com.qihoo.obsatec.sharecore.aidl.IShareCore");
        IBinder fetcherBinder = data.readStrongBinder();
        boolean flag = data.readInt() != 0;
        openSubscribeShare(IShareResourceFetcher.Stub.asInterface(fetcherBinder), flag);
        reply.writeNoException();
        return true;
      }
      // Answers the framework's descriptor query without calling any implementation method.
      case INTERFACE_TRANSACTION:
        reply.writeString("com.qihoo.obsatec.sharecore.aidl.IShareCore");
        return true;
      default:
        return super.onTransact(code, data, reply, flags);
      }
    }

    static class Proxy
      implements IShareCore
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
          IBinder fetcherBinder = fetcher != null ? fetcher.asBinder() : null;
          data.writeStrongBinder(fetcherBinder);
          data.writeInt(firstFlag ? 1 : 0);
          data.writeInt(secondFlag ? 1 : 0);
          // Flag 0 makes this a blocking call that waits for the reply; readException then
          // rethrows any exception the other side reported.
          this.mRemote.transact(TRANSACTION_openShare, data, reply, 0);
          reply.readException();
        }
        finally
        {
          // Recycling in finally returns both pooled parcels even when transact or readException
          // throws.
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
          this.mRemote.transact(TRANSACTION_openSubscribeShare, data, reply, 0);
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
