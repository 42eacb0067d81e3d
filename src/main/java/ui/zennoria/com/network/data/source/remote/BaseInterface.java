package ui.zennoria.com.network.data.source.remote;

/**
 * The callbacks every module's request interface shares: a request that failed without a usable
 * answer from the server.
 */
public interface BaseInterface {

    /**
     * A network failure.
     *
     * @param errorMessage the error text, may be empty
     * @param requestCode  which request failed, as the presenter numbers them
     * @param httpCode     the failure code the presenter reports
     */
    void returnErrorResult(String errorMessage, int requestCode, int httpCode);

    /**
     * The server answered, but its answer could not be read into the bean.
     *
     * @param errorMessage the parser's message, may be null
     * @param requestCode  which request failed, as the presenter numbers them
     * @param code         the failure code the presenter reports
     */
    void parsingError(String errorMessage, int requestCode, int code);
}
