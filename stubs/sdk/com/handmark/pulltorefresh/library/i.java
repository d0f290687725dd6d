/*
 * Stand-in for the pull-to-refresh library's two-way refresh listener, under the obfuscated name
 * the app calls: a() when the list is pulled down from its top, b() when it is pulled up from its
 * end.
 */
package com.handmark.pulltorefresh.library;

import android.view.View;

public interface i<V extends View> {

	void a();

	void b();
}
