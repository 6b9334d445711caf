// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.ad.error.ADSuyiError): an error code and message.
package cn.zalretro.adsuyi.ad.error;

public class ADSuyiError {
    /** What the stand-in SDK reports for every request: no ad to show. */
    public static final int NO_AD = -20008;

    private final int code;
    private final String error;

    public ADSuyiError(int code, String error) {
        this.code = code;
        this.error = error;
    }

    public int getCode() {
        return code;
    }

    public String getError() {
        return error;
    }

    @Override
    public String toString() {
        return "ADSuyiError{code=" + code + ", error='" + error + "'}";
    }
}
