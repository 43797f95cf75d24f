package ctrip.business;

/**
 * The error codes a SOTP gateway sends with response code 1 that the client acts on.
 */
public enum ErrorCodeFromServerEnum {
    NULL(0),
    Limit(429),
    AntiBot(90005),
    ForceUpdate(886886);

    private final int value;

    ErrorCodeFromServerEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * The constant for a server error code; NULL for a code the client does not know.
     */
    public static ErrorCodeFromServerEnum getEnumByValue(int value) {
        for (ErrorCodeFromServerEnum item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return NULL;
    }
}
