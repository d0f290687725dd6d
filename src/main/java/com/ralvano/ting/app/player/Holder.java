/*
 * Declares an empty final class with no members.
 */
package com.ralvano.ting.app.player;

public final class Holder {
}
