/*
 * Maps a chosen option index to a photo source on PersonInfors: index 0 calls takePhoto, index 1
 * calls pickImage, and any other index does nothing.
 */
package com.ralvano.ting.app.ui.setting;

import com.ralvano.ting.app.widget.OnChoiceSelectedListener;

final class PersonInfosChoiceListener
        implements OnChoiceSelectedListener {

    final PersonInfors personInfors;

    PersonInfosChoiceListener(PersonInfors personInfors) {
        this.personInfors = personInfors;
    }

    @Override
    public void onChoiceSelected(int position) {
        switch (position) {
            case 0:
                personInfors.takePhoto();
                break;
            case 1:
                personInfors.pickImage();
                break;
        }
    }

}
