/*
 * Delete-icon click handler: finds the tapped row through the view's tag, records it in the
 * adapter as selectedBean, and shows a confirmation dialog whose delete button runs
 * ConfirmDeleteListener.
 */
package com.qihoo.haosou.favorites;

import android.view.View;

import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.view.dialog.DialogBuilder;

class DeleteClickListener implements View.OnClickListener {
    final FavoriteAdapter adapter;

    DeleteClickListener(FavoriteAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The tag holds the row position that FavoriteAdapter.getView stores on the delete icon.
        Integer index = (Integer) view.getTag();
        adapter.selectedBean = adapter.items.get(index);
        DialogBuilder dialogBuilder = new DialogBuilder(adapter.context);
        // Cancel has a null listener, so it only closes the dialog and deletes nothing.
        dialogBuilder.setTitle(R.string.alert)
                .setMessage(R.string.ensure_delete_favorite)
                .setPositiveButton(R.string.delete, new ConfirmDeleteListener(this))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

}
