/*
 * Opens a contact's details when its row is clicked. It first checks the contact through
 * ContactHelper.loadContact using the id as a string. Only a non-null result leads to an
 * ACTION_VIEW intent on the contact's content URI. Both a null lookup and a failed start end in
 * the same not-found toast.
 */
package com.qihoo.haosou.view.sugess.adapter;

import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Toast;

import com.qihoo.haosou.core.info.ContactHelper;
import com.qihoo.haosou.core.info.model.ContactInfo;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

class ContactClickListener implements View.OnClickListener {
    final SuggestAdapter adapter;
    final ContactInfo contact;

    ContactClickListener(com.qihoo.haosou.view.sugess.adapter.SuggestAdapter adapter, com.qihoo.haosou.core.info.model.ContactInfo contactInfo) {
        this.adapter = adapter;
        contact = contactInfo;
    }

    @Override
    public void onClick(View view) {
        // A null result skips the intent entirely and goes straight to the toast.
        if (ContactHelper.loadContact(adapter.context, "" + contact.id) != null) {
            Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contact.id);
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(uri);
                adapter.context.startActivity(intent);
            } catch (Exception e) {
                LogUtil2.log(e);
                Toast.makeText(adapter.context, R.string.msearch_widget_contact_not_found, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(adapter.context, R.string.msearch_widget_contact_not_found, Toast.LENGTH_SHORT).show();
        }
    }
}
