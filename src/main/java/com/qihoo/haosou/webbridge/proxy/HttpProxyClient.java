package com.qihoo.haosou.webbridge.proxy;

import android.util.Base64;

import com.qihoo.haosou.misc.DefaultTrustSSLSocketFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONArray;
import org.json.JSONObject;

public class HttpProxyClient {

    public static ProxyResult sendRequest(ProxyRequest request){
        HttpClient client = null;
        Header[] headers = null;
        int code = -1;
        String body = "";
        ProxyResult proxyResult = new ProxyResult();
        try{
            proxyResult.callback = request.callback;
            int type = request.type;
            String url = request.url;
            HttpUriRequest httpRequest;
            if(type == 0){
                httpRequest = new HttpGet(url);
            }else{
                httpRequest = new HttpPost(url);
            }
            List<HeaderPair> headerPairs = request.headers;
            String ua = null;
            if(headerPairs != null){
                for(HeaderPair header : headerPairs){
                    httpRequest.setHeader(header.name, header.value);
                    if(header.name.equals("User-Agent"))
                        ua = header.value;
                }
            }
            client = createHttpClient(ua);
            if(type == 1){
                String postBody = request.postBody;
                StringEntity entity = new StringEntity(postBody, "UTF-8");
                ((HttpPost)httpRequest).setEntity(entity);
            }
            
            HttpResponse response = client.execute(httpRequest);
            code = response.getStatusLine().getStatusCode();
            headers = response.getAllHeaders();
            boolean gzip = false;
            for(int i = 0; i < headers.length; i++){
                Header header = headers[i];
                if(header.getName().equals("Content-Encoding") && header.getValue().equals("gzip")){
                    gzip = true;
                    break;
                }
            }
            InputStream responseStream = response.getEntity().getContent();
            InputStream bodyStream = gzip ? new GZIPInputStream(responseStream) : responseStream;
            
            // The body is passed on as Base64 without line breaks
            body = Base64.encodeToString(readStream(bodyStream), Base64.DEFAULT);
            StringBuffer newBody = new StringBuffer();
            int length = body.length();
            for(int i = 0; i < length; i++){
            	char c = body.charAt(i);
            	if(body.charAt(i)!='\n'){
            		newBody.append(c);
            	}
            }
            body=newBody.toString();
        }catch(UnknownHostException e){
            e.printStackTrace();
            code = -1;
        }catch(MalformedURLException e){
            e.printStackTrace();
            code = -3;
        }catch(IOException e){
            code = -2;
            e.printStackTrace();
        }catch(IllegalStateException e){
            code = -3;
            e.printStackTrace();
        }catch(Exception e){
            code = -10;
            e.printStackTrace();
        }finally{
            closeClient(client);
        }

        proxyResult.body = body;
        proxyResult.headersJson = buildResponseJson(code, headers);
        return proxyResult;
    }

    public static byte[] readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        byte[] buffer = new byte[4<<10];
        while(true){
            int read = inputStream.read(buffer);
            if(-1 == read){
                break;
            }
            bout.write(buffer, 0, read);
        }
        return bout.toByteArray();
    }
    
    private static String buildResponseJson(int errno, Header[] headers){
    	
        StringBuffer jsonBuffer = new StringBuffer();
    	
    	jsonBuffer.append("{");
         jsonBuffer.append("\"errno\"").append(":");
         jsonBuffer.append(errno);
        
    	 jsonBuffer.append(",");
    	 jsonBuffer.append("\"header\":{");
    	 if(headers != null){
             for(int i = 0; i < headers.length; i++){
                 Header header = headers[i];
                 jsonBuffer.append(JSONObject.quote(header.getName()));
                 jsonBuffer.append(":");
                 jsonBuffer.append(JSONObject.quote(header.getValue()));
                 if(i != headers.length-1)
                     jsonBuffer.append(",");
             }
         }
    	 jsonBuffer.append("}").append("}");
        return jsonBuffer.toString();
    }
    
    public static HttpClient createHttpClient(String ua) {
        
        HttpClient hc ;
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            trustStore.load(null, null);
            
            DefaultTrustSSLSocketFactory ssl = new DefaultTrustSSLSocketFactory(trustStore);

            BasicHttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");

            HttpProtocolParams.setUserAgent(params, ua);

            HttpConnectionParams.setConnectionTimeout(params, 8000);
            HttpConnectionParams.setSoTimeout (params, 8000);

            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", ssl , 443));

            ThreadSafeClientConnManager ccm = new ThreadSafeClientConnManager(params, registry);
            hc = new DefaultHttpClient(ccm, params);
            

        } catch (Exception e) {
            hc = new DefaultHttpClient();
        }

        return hc;
    }
    
    public static ProxyRequest parseRequest(String json){
        ProxyRequest request = null;
        try{
            JSONObject jobj = new JSONObject(json);
            request = new ProxyRequest();
            request.url = jobj.getString("url");
            request.callback = jobj.getString("callback");
            request.postBody = jobj.getString("post");
            request.type = jobj.getInt("type");
            JSONObject headerObj = jobj.getJSONObject("header");
            request.headers = parseHeaders(headerObj);
        }catch(Exception e){
            e.printStackTrace();
            request = null;
        }
        return request;
    }
    
    public static List<HeaderPair> parseHeaders(JSONObject headerObj){
        List<HeaderPair> pairs = null;
        try{
            JSONArray nameArr = headerObj.names();
            pairs = new ArrayList<HeaderPair>();
            for(int i = 0; i < nameArr.length(); i++){
                HeaderPair pair = new HeaderPair();
                pair.name = nameArr.getString(i);
                pair.value = headerObj.getString(pair.name);
                pairs.add(pair);
            }
        }catch(Exception e){
            e.printStackTrace();
            pairs = null;
        }
        return pairs;
    }
    
    public static PicCheckInfo parsePicCheck(String json){
        PicCheckInfo info = null;
        try{
            JSONObject jobj = new JSONObject(json);
            info = new PicCheckInfo();
            info.picCheck = jobj.getString("pic_check");
            info.callback = jobj.getString("callback");
        }catch(Exception e){
            e.printStackTrace();
            info = null;
        }
        return info;
    }
    
    public static  void closeClient(HttpClient client){
        if(client != null){
            try{
                ClientConnectionManager ccm = client.getConnectionManager();
                if(ccm != null){
                    ccm.shutdown();
                }
            }catch(Exception e){
                
            }
        }
    }
}
