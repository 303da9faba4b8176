/*
 * Starts an ACTION_SENDTO intent with an smsto: URI built from the contact's primary value,
 * launched through the adapter's context.
 */
package com.qihoo.haosou.view.sugess.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.qihoo.haosou.core.info.model.ContactTriple;

class SmsClickListener implements View.OnClickListener {

    final ContactTriple info;
    final SuggestAdapter adapter;

    SmsClickListener(final SuggestAdapter adapter, ContactTriple info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + info.primary));
        adapter.context.startActivity(intent);
    }
}
