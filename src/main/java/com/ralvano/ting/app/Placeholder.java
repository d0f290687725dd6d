/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.ralvano.ting.app;

public final class Placeholder {
}
