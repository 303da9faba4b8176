package com.qihoo.obsatec.sharecore.aidl;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Callback the share side queries for content by key. Each getter is a blocking cross-process call
 * and may return null. Bitmaps are copied whole into the reply, so large images count against the
 * binder transaction size limit.
 */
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
}
