package unnamed;

/** Why a payment failed (code and message), as the payment service reports it. */
public class PayError {
    private final int code;
    private final String message;

    public PayError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
