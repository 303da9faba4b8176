/*
 * One recorded hit: the URL and the time, in milliseconds, when it was seen.
 */
package com.qihoo.haosou.view.searchview;

class UrlRecord {
    public String url;
    public long timestamp;
    final UrlHistoryCollector owner;

    UrlRecord(UrlHistoryCollector paramUrlHistoryCollector) {
        this.owner = paramUrlHistoryCollector;
    }
}
