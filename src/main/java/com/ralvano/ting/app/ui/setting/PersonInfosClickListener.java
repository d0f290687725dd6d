/*
 * Forwards each click on any view it is attached to, unchanged, to handleClick of the
 * PersonInfors_ instance it was built with.
 */
package com.ralvano.ting.app.ui.setting;

import android.view.View;

final class PersonInfosClickListener
        implements View.OnClickListener {

    final PersonInfors_ personInfors;

    PersonInfosClickListener(PersonInfors_ personInfors) {
        this.personInfors = personInfors;
    }

    @Override
    public void onClick(View view) {
        personInfors.handleClick(view);
    }

}
