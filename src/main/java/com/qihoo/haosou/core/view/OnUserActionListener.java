package com.qihoo.haosou.core.view;

/**
 * Receives an action code and the card id. The id is null if setCardId was never called.
 */
public interface OnUserActionListener {
	/** The card's popup asked to move the card to the top. */
	int ACTION_SET_TOP = 1;
	/** The card's popup asked to delete the card. */
	int ACTION_DELETE = 2;

	void onUserAction(int action, String cardId);
}
