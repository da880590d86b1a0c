package app.connectivity;

public final class ServerErrorException extends RuntimeException {
    public int code = 0;

    /**
     * The constructor sets neither field, and code stays 0 unless assigned.
     */
    public String message;
    public String details;

    public ServerErrorException(String message) {
        super(message);
    }
}
