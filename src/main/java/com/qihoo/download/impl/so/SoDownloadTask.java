/*
 * Downloads one zip chosen for the device CPU into the app's files directory. The constructor
 * picks a file name and type from CpuUtils: ARMv7 with NEON, ARMv7, or neither. downloadPrepared
 * sends these with an asynchronous PlayerDownloadRequest. OnRecivedData passes a returned string
 * to the base class as a one-item URL list.
 */
package com.qihoo.download.impl.so;

import android.content.Context;

import com.qihoo.download.base.BaseDownloadTask;
import com.qihoo.qplayer.CpuUtils;
import com.qihoo.qplayer.CpuUtils.CpuInfo;
import com.qihoo.video.httpservice.AsyncRequest;
import com.qihoo.video.httpservice.AsyncRequest.OnRecivedDataListener;
import com.qihoo.video.httpservice.PlayerDownloadRequest;
import com.qihoo.video.httpservice.PlayerDownloadRequest.PlayerDownloadParam;

import java.util.ArrayList;

class SoDownloadTask extends BaseDownloadTask implements OnRecivedDataListener {

    private String savePath;
    private String ver, type;

    public SoDownloadTask(Context context) {
    	CpuInfo cpuInfo = CpuUtils.getCpuInfo();
        String fileName; 
        if(cpuInfo.hasArmV7)
        {
            if(cpuInfo.hasNeon)
            {
            	fileName =  "armeabi-v7a-neon.zip";
                type = "arm-v7-neon";
            }else
            {
            	fileName ="armeabi-v7a.zip";
                type = "arm-v7";
            }
        }else 
        {
        	fileName = "armeabi.zip";
            type = "arm-v6";
        }
        // With one URL, the base class writes "<path>_0" and then renames it to this path.
        savePath = new StringBuilder(String.valueOf(context.getFilesDir().getPath())).append("/").append(fileName).toString();
        ver = "2.0.2";
    }

    @Override
    protected String createSavePath() {
        return savePath;
    }

    @Override
    protected void downloadPrepared() {
        PlayerDownloadParam param = new PlayerDownloadParam();
        param.so_ver = ver;
        param.so_type = type;
        PlayerDownloadRequest request = new PlayerDownloadRequest();
        request.setOnRecivedDataListener(this);
        request.executeOnPoolExecutor(param);
    }

    @Override
    public void OnRecivedData(AsyncRequest request, Object data) {
        // Only a String reply is used as the URL. A null reply or any other type sets status 50
        // and notifies, and no download thread starts.
        if(data!=null&&data instanceof String)
        {
            ArrayList<String> list = new ArrayList<String>();
            list.add((String) data);
        	addDownloadUrl(list);
        	downloadFile();
        }else 
        {
        	mDownloadStatus = 50;
        	notifyTaskStatusChanged();
		}
    }

}
