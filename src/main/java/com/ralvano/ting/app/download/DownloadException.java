/*
 * Exception whose message is chosen from a numeric error code, and the code is kept with it. Codes
 * 1, 2, 10 and 11 each have a fixed text. Any other code, including the 0 used by the no-argument
 * constructor, gets the unknown-error text.
 */
package com.ralvano.ting.app.download;

@SuppressWarnings("serial")
public final class DownloadException extends Exception {
	
	public final static int ERROR_MESSAGE_TASK_INVALID = 1;
	
	public final static int ERROR_MESSAGE_CONTEXT_INVALID = 2;
	
	public final static int ERROR_MESSAGE_OPERATION_NOT_ALLOWED = 10;
	
	public final static int ERROR_MESSAGE_DOWNLOAD_FAILED = 11;
	
	private int errorCode = 0;

	public DownloadException() {
		super(getErrorMessage(0));
		errorCode = 0;
	}

    public DownloadException(final int code) {
        super(getErrorMessage(code));
        errorCode = code;
    }
    
    /**
     * Static because it runs inside the super(...) call, before any instance field exists; for
     * example, code 3 falls to the default branch and gives the unknown-error text.
     */
    private static String getErrorMessage(final int code) {
    	String errorMessage = null;
    	switch (code) {
		case ERROR_MESSAGE_TASK_INVALID:
			errorMessage = "The DownloadTask is null or not valid!";
			break;
			
		case ERROR_MESSAGE_CONTEXT_INVALID:
			errorMessage = "The Context is null or not valid!";
			break;

		case ERROR_MESSAGE_OPERATION_NOT_ALLOWED:
			errorMessage = "The operation is not allowed!";
			break;
			
		case ERROR_MESSAGE_DOWNLOAD_FAILED:
			errorMessage = "The Download Task is failed!";
			break;
			
		default:
			errorMessage = "Unknown Error!";
			break;
		}
    	return errorMessage;
    }
}
