package com.dalbelix.prince.mis.model;

/**
 * Outcome of a web service call: error code 0 means success and result holds the answer; any
 * other code is an error described by errorDescription.
 */
public class WebServiceResult<T> {
    private int errorCode;
    private String errorDescription;
    private T result;

    /**
     * An error result (code -1) with no description and no result.
     */
    public static <T> WebServiceResult<T> newInstanceWithError() {
        return newInstanceWithError(null);
    }

    public static <T> WebServiceResult<T> newInstanceWithError(String errorDescription) {
        WebServiceResult<T> webServiceResult = new WebServiceResult<>();
        webServiceResult.setErrorCode(-1);
        webServiceResult.setErrorDescription(errorDescription);
        return webServiceResult;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
