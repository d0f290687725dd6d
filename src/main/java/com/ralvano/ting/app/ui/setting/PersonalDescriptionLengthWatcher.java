package com.ralvano.ting.app.ui.setting;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the description text within a weighted length of 70 after each edit, removing characters
 * just before the cursor until it fits, then restoring the cursor and refreshing the owner's word
 * count.
 */
final class PersonalDescriptionLengthWatcher implements TextWatcher {
    private int selectionEnd;
    private int selectionStart;
    final PersonalDescription owner;

    PersonalDescriptionLengthWatcher(PersonalDescription personalDescription) {
        this.owner = personalDescription;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        this.selectionStart = this.owner.descriptionEdit.getSelectionStart();
        this.selectionEnd = this.owner.descriptionEdit.getSelectionEnd();
        // The owner's textWatcher is detached while trimming so the deletions below do not run
        // afterTextChanged again in a nested call.
        this.owner.descriptionEdit.removeTextChangedListener(this.owner.textWatcher);
        // Trim characters before the cursor until the text fits the limit
        while (PersonalDescription.weightedLength(editable.toString()) > 70) {
            // Each pass deletes from one before the selection start up to the selection end; e.g.
            // with the cursor at 72 and no selection, character 71 is removed and both ends step
            // back to 71.
            editable.delete(this.selectionStart - 1, this.selectionEnd);
            this.selectionStart--;
            this.selectionEnd--;
        }
        this.owner.descriptionEdit.setSelection(this.selectionStart);
        // Reattached only after the cursor is placed, so later user edits are checked again.
        this.owner.descriptionEdit.addTextChangedListener(this.owner.textWatcher);
        this.owner.updateWordCount();
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
