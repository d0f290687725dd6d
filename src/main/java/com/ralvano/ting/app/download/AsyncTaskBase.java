package com.ralvano.ting.app.download;

/**
 * Declares only type parameters; it has no fields or methods.
 */
public class AsyncTaskBase<Progress, Result> {

}
