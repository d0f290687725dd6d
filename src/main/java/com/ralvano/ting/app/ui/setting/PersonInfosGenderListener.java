/*
 * Applies a gender choice to PersonInfors. Index 0 shows 男 in genderText and stores
 * Gender.MALE.text as the userInfo sex. Index 1 does the same with 女 and Gender.FEMALE.text. Any
 * other index leaves both the label and userInfo unchanged.
 */
package com.ralvano.ting.app.ui.setting;

import com.ralvano.ting.app.player.Gender;
import com.ralvano.ting.app.widget.OnChoiceSelectedListener;

final class PersonInfosGenderListener
        implements OnChoiceSelectedListener {

    final PersonInfors personInfors;

    PersonInfosGenderListener(PersonInfors personInfors) {
        this.personInfors = personInfors;
    }

    @Override
    public void onChoiceSelected(int position) {
        switch (position) {
            case 0:
                personInfors.genderText.setText("男");
                personInfors.userInfo.setSex(Gender.MALE.text);
                break;
            case 1:
                personInfors.genderText.setText("女");
                personInfors.userInfo.setSex(Gender.FEMALE.text);
                break;
        }
    }

}
