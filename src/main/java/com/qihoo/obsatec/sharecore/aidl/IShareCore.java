package com.qihoo.obsatec.sharecore.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Share entry point; the fetcher travels as a binder the other side calls back.
 */
public abstract interface IShareCore extends IInterface
{
  public abstract void openShare(IShareResourceFetcher fetcher, boolean firstFlag, boolean secondFlag)
    throws RemoteException;

  public abstract void openSubscribeShare(IShareResourceFetcher fetcher, boolean flag)
    throws RemoteException;
}
