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

    /** The server's error name (e.g. "ROOM_UNAVAILABLE"), kept in details. */
    public String getErrorCode() {
        return details;
    }

    /** The server's error message; empty when the answer had none. */
    public String getErrorMessage() {
        return message != null ? message : "";
    }
}
