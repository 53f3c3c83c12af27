package c.a.b.a.a;

/**
 * Stand-in for the OCR SDK's access token (the SDK is not available here).
 */
public class a_2 {
    private final String token;

    public a_2(String token) {
        this.token = token;
    }

    public String a() {
        return token;
    }
}
