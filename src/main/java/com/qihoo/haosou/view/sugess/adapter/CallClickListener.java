/*
 * Handles a click on a contact's call control by building a tel: URI from the contact's phone
 * number and starting it through the adapter's context as ACTION_CALL. ACTION_CALL places the call
 * directly, without a confirmation step, so the app needs the CALL_PHONE permission.
 */
package com.qihoo.haosou.view.sugess.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.qihoo.haosou.core.info.model.ContactInfo;

class CallClickListener implements View.OnClickListener {
    final SuggestAdapter adapter;
    final ContactInfo contact;

    CallClickListener(com.qihoo.haosou.view.sugess.adapter.SuggestAdapter adapter, ContactInfo contactInfo) {
        this.adapter = adapter;
        contact = contactInfo;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + contact.phoneNumber));
        adapter.context.startActivity(intent);
    }

}
