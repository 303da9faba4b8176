package com.qihoo.haosou.core.view;

/**
 * Receives an action code and the card id. The id is null if setCardId was never called.
 */
public interface OnUserActionListener {

	void onUserAction(int action, String cardId);
}
