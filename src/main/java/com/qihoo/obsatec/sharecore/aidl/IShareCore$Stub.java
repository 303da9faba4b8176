package com.qihoo.obsatec.sharecore.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Service-side base: subclasses implement openShare and openSubscribeShare, and this binder is
 * what clients receive.
 */
public abstract class IShareCore$Stub extends Binder
  implements IShareCore
{
  private static final String DESCRIPTOR = "com.qihoo.obsatec.sharecore.aidl.IShareCore";
  static final int TRANSACTION_openShare = 1;
  static final int TRANSACTION_openSubscribeShare = 2;

  public IShareCore$Stub()
  {
    attachInterface(this, "com.qihoo.obsatec.sharecore.aidl.IShareCore");
  }

  /**
   * Same-process callers get this object itself, so arguments are passed without parceling; remote
   * callers get a proxy. A null binder gives null.
   */
  public static IShareCore asInterface(IBinder binder)
  {
    if (binder == null)
      return null;
    IInterface localInterface = binder.queryLocalInterface("com.qihoo.obsatec.sharecore.aidl.IShareCore");
    if ((localInterface != null) && ((localInterface instanceof IShareCore)))
      return (IShareCore)localInterface;
    return new IShareCore$Stub$Proxy(binder);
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
      // Throws SecurityException if the caller's token names another interface, before any
      // argument is read.
      data.enforceInterface("com.qihoo.obsatec.sharecore.aidl.IShareCore");
      IBinder fetcherBinder = data.readStrongBinder();
      boolean firstFlag = data.readInt() != 0;
      boolean secondFlag = data.readInt() != 0;
      openShare(IShareResourceFetcher$Stub.asInterface(fetcherBinder), firstFlag, secondFlag);
      reply.writeNoException();
      return true;
    }
    case 2:
    {
      data.enforceInterface("com.qihoo.obsatec.sharecore.aidl.IShareCore");
      IBinder fetcherBinder = data.readStrongBinder();
      boolean flag = data.readInt() != 0;
      openSubscribeShare(IShareResourceFetcher$Stub.asInterface(fetcherBinder), flag);
      reply.writeNoException();
      return true;
    }
    // IBinder.INTERFACE_TRANSACTION: replies with the descriptor and checks no token.
    case 1598968902:
      reply.writeString("com.qihoo.obsatec.sharecore.aidl.IShareCore");
      return true;
    default:
      // Other system codes are handled by Binder; unknown codes return false.
      return super.onTransact(code, data, reply, flags);
    }
  }
}
