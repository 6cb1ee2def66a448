/*
 * A write-only holder for the SMS login request, filled field by field through setters before it
 * is serialized.
 */
package app.body;

/**
 * JSON body of an SMS login: the SMS token, the phone and the code it received.
 */
public class PhoneVerifyBody {
    /**
     * The token comes from an earlier SMS token request and is sent back unchanged with the phone
     * and code.
     */
    private String token;
    private String phone;
    private String code;

    public void setToken(String token) {
        this.token = token;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
