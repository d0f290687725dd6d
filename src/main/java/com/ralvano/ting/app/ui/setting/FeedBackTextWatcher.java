/*
 * Caps the feedback input by weighted length. After every edit it deletes characters just before
 * the cursor until FeedBack.countWeightedLength reports 140 or less. It then restores the cursor
 * and refreshes the count through updateCount.
 */
package com.ralvano.ting.app.ui.setting;

import android.text.Editable;
import android.text.TextWatcher;

final class FeedBackTextWatcher
        implements TextWatcher {
    private int selectionStart;// 选中内容

    private int selectionEnd;// 选中内容

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {

        selectionStart = feedBack.contentInput.getSelectionStart();
        selectionEnd = feedBack.contentInput.getSelectionEnd();
        // Removes feedBack.contentWatcher while trimming so the deletions below do not re-enter
        // it; it is added back only after the cursor is restored.
        feedBack.contentInput.removeTextChangedListener(feedBack.contentWatcher);
        // 长度超过140时删除光标前的字符
        while (FeedBack.countWeightedLength(s.toString()) > 140) {
            // Each pass removes the selected text plus one character before it. For example, a
            // collapsed cursor at 142 deletes [141,142) and moves to 141, and this repeats while
            // the weight stays above 140.
            s.delete(selectionStart - 1, selectionEnd);
            selectionStart--;
            selectionEnd--;
        }
        feedBack.contentInput.setSelection(selectionStart);
        feedBack.contentInput.addTextChangedListener(feedBack.contentWatcher);
        feedBack.updateCount();

    }
    final FeedBack feedBack;

    FeedBackTextWatcher(FeedBack feedBack) {
        this.feedBack = feedBack;
    }

}
