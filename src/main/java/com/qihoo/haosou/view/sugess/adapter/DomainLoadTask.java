/*
 * Fills a DomainTrie off the main thread: doInBackground calls loadDomains, which reads the
 * domain_name config value, splits it on spaces and inserts each non-empty token into the trie
 * given to the constructor, then returns null.
 */
package com.qihoo.haosou.view.sugess.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.haosou.bean.DomainTrie;
import com.qihoo.haosou.core.BackgroundTask;
import com.qihoo.haosou.msearchpublic.util.ConfigFileReader;

public class DomainLoadTask extends BackgroundTask {

    private Context context;
    private DomainTrie domainTrie;
    
    public DomainLoadTask(Context context, DomainTrie domainTrie) {
        this.context = context;
        this.domainTrie = domainTrie;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return loadDomains();
    }

    protected String loadDomains(Void... model) {

        ConfigFileReader reader = new ConfigFileReader(context);
        String domainStr = reader.getString("domain_name");
        // Splitting on single spaces leaves empty tokens where spaces repeat or lead, e.g. "a.com
        // b.cn" gives an empty middle token, which the isEmpty check skips.
        String[] domains = domainStr.split(" ");
        for (String string : domains) {
            if(!TextUtils.isEmpty(string)) {
                domainTrie.insert(string);
            }
        }
        
        return null;
    }
}
