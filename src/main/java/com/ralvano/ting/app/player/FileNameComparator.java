/*
 * Orders File objects by name with String.compareTo, so the comparison is case-sensitive and
 * lexicographic.
 */
package com.ralvano.ting.app.player;

import java.io.File;
import java.util.Comparator;

final class FileNameComparator implements Comparator {

		@Override
		public int compare(Object lhs, Object rhs) {
            File f1 = (File) lhs;
            File f2 = (File) rhs;
			return f1.getName().compareTo(f2.getName());
		}

	}
