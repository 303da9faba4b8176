package com.qihoo.haosou.webbridge;

import android.os.AsyncTask;
import android.util.Log;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.model.NameHolder;
import com.qihoo.haosou.webbridge.proxy.HttpProxyClient;
import com.qihoo.haosou.webbridge.proxy.ProxyRequest;
import com.qihoo.haosou.webbridge.proxy.ProxyResult;

final class ProxyRequestTask extends AsyncTask<Void, Void, ProxyResult>{
    
    final ProxyRequest request;
    
    ProxyRequestTask(ProxyRequest request){
        super();
        this.request = request;
    }

    @Override
    protected ProxyResult doInBackground(Void... params) {
        return doRequest(params);
    }
    
    @Override
    protected void onPostExecute(ProxyResult result) {
        deliverResult(result);
    }
    
    protected ProxyResult doRequest(Void... params) {
        return HttpProxyClient.sendRequest(request);
    }

    protected void deliverResult(ProxyResult result) {
        if(result != null){
            // Header values come from the remote server; keep them inside the JS string literal
            String headersJson = result.headersJson.replace("\\", "\\\\").replace("'", "\\'");
            String jscall = "javascript: " + result.callback +"('" + headersJson + "','" + result.body + "')";
            QEventBus.getEventBus().post(new NameHolder(jscall));
        }else{
            Log.d("w.w", "resule is null");
        }
    }
}
