package com.ralvano.ting.app.ui.setting;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the name at 12 or less, as measured by ChangeName.countWeightedLength, by trimming the characters
 * just typed.
 */
final class NameLengthWatcher implements TextWatcher {

	private int selectionEnd;
	private int selectionStart;
	final ChangeName name;

	NameLengthWatcher(ChangeName changename) {
		name = changename;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		selectionStart = name.nameInput.getSelectionStart();
		selectionEnd = name.nameInput.getSelectionEnd();
		// The watcher unhooks itself so its own deletions do not re-enter afterTextChanged, and it
		// re-adds itself before returning.
		name.nameInput.removeTextChangedListener(name.nameWatcher);
		// drop characters before the cursor until the name fits the limit
		do {
			if (ChangeName.countWeightedLength(editable.toString()) <= 12L) {
				name.nameInput.setSelection(selectionStart);
				name.nameInput.addTextChangedListener(name.nameWatcher);
				name.updateCount();
				return;
			}
			// Each pass removes the character before the cursor together with any selection, then
			// moves both ends back by one.
			editable.delete(-1 + selectionStart, selectionEnd);
			selectionStart = -1 + selectionStart;
			selectionEnd = -1 + selectionEnd;
		} while (true);
	}

	@Override
	public final void beforeTextChanged(CharSequence charsequence, int i, int j,
			int k) {
	}

	@Override
	public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
	}
}
