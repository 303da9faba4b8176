/*
 * Builds request URLs on an Android Uri.Builder and runs GET or form-encoded POST requests,
 * returning the response body as a string. A subclass first calls buildFromUrl to create the
 * builder, may call build to replace scheme, authority and path, and then appends query
 * parameters. buildUri produces the final Uri, and its string form is what the execute methods
 * take. POST parameters collect in a separate list that executePostResult sends as a UTF-8 form
 * body. Both execute methods ask for gzip, use a new client from HttpUtils and pass the response
 * to GzipUtils for decoding.
 */
package com.qihoo.http.base;

import android.net.Uri;
import android.text.TextUtils;

import com.qihoo.qplayer.util.MyLog;
import com.qihoo.video.GzipUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class BaseHttp {
    /**
     * Created by the first appendPostParameter call and not cleared by any code here, so
     * parameters carry over to every later POST on the same instance.
     */
    private List<NameValuePair> mPostParamList;
    protected Uri.Builder mBuilder;

    public void buildFromUrl(String url){
        mBuilder = Uri.parse(url).buildUpon();
    }

    /**
     *
     * @param scheme  http/https
     * @param authority IP:PORT
     * @param path    APIPATH
     */
    public void build(String scheme, String authority, String path){
        // mBuilder is only created by buildFromUrl, so that must run first; query parameters
        // already on the builder are kept.
        mBuilder.scheme(scheme);
        mBuilder.authority(authority);
        mBuilder.path(path);
    }
    Uri buildUri(){
        return mBuilder.build();
    }

    /**
     * The first value for a key wins: with ?a=1 already present, appending a=2 leaves a=1. Empty
     * or null keys are skipped.
     */
    public void appendGetParameter(String key, String value){
        if(!TextUtils.isEmpty(key)
                && mBuilder.build().getQueryParameter(key) == null){
            mBuilder.appendQueryParameter(key, value);
        }
    }

    public void appendGetParameter(Map<String, String> params){
        if(params != null){
            for(Entry<String, String> param : params.entrySet()){
                // Unlike the single-key overload, this one has no empty-key check; keys already in
                // the query are skipped.
                if(mBuilder.build().getQueryParameter(param.getKey()) == null)
                mBuilder.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
    }

    protected void appendPostParameter(String key, String value){
        if(!TextUtils.isEmpty(key)){
            if(mPostParamList == null){
                mPostParamList = new ArrayList<NameValuePair>();
            }
            mPostParamList.add(new BasicNameValuePair(key, value));
        }
    }

    protected String executeGetResult(String url){
        MyLog.e("HttpRequest", "requestGet url: " + url);
        // Stays null if building, sending or decoding the request throws.
        String jsonStr = null;
        try {
            HttpGet get = new HttpGet(url);
            get.addHeader("Accept-Encoding", "gzip"); //使用GZIP

            DefaultHttpClient httpClient = HttpUtils.getThreadSafeClient();

            HttpResponse response = httpClient.execute(get);

            jsonStr = GzipUtils.getJsonStringFromGZIP(response);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonStr;
    }

    protected String executePostResult(String url){
        MyLog.e("HttpRequest", "requestPost url: " + url);
        String jsonStr = null;
        try {
            HttpPost post = new HttpPost(url);
            post.addHeader("Accept-Encoding", "gzip"); //使用GZIP
            post.setEntity(new UrlEncodedFormEntity(mPostParamList, HTTP.UTF_8));

            DefaultHttpClient httpClient = HttpUtils.getThreadSafeClient();
            HttpResponse response = httpClient.execute(post);

            jsonStr = GzipUtils.getJsonStringFromGZIP(response);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonStr;
    }
}
