package fi.zalberen.sokoshotels.interaction.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Category of a rate: normal, one of the S-Card award nights, or one of the rates booked without payment in the app
 * (cancellable, non-cancellable, travel agency information only, corporate: the nationality screen sends these to pay later).
 */
@JsonAdapter(V1RateCategory.Adapter.class)
public enum V1RateCategory {
    UNDEFINED("UNDEFINED"),
    SCARD_AWARD_NIGHT("SCARD_AWARD_NIGHT"),
    SCARD_AWARD_NIGHT_FOR_OTHER("SCARD_AWARD_NIGHT_FOR_OTHER"),
    PREMIUM_SCARD_AWARD_NIGHT("PREMIUM_SCARD_AWARD_NIGHT"),
    PREMIUM_SCARD_AWARD_NIGHT_FOR_OTHER("PREMIUM_SCARD_AWARD_NIGHT_FOR_OTHER"),
    Cancellable("CANCELLABLE"),
    NonCancellable("NON_CANCELLABLE"),
    OtaInfoOnly("OTA_INFO_ONLY"),
    Corporate("CORPORATE");

    private String value;

    V1RateCategory(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }

    /**
     * Exact, case-sensitive match on value. Unknown or null input returns null.
     */
    public static V1RateCategory fromValue(String value) {
        for (V1RateCategory b : V1RateCategory.values()) {
            if (String.valueOf(b.value).equals(value)) {
                return b;
            }
        }
        return null;
    }

    public static class Adapter extends TypeAdapter<V1RateCategory> {
        @Override
        public void write(JsonWriter jsonWriter, V1RateCategory enumeration) throws IOException {
            jsonWriter.value(enumeration.getValue());
        }

        @Override
        public V1RateCategory read(JsonReader jsonReader) throws IOException {
            return V1RateCategory.fromValue(String.valueOf(jsonReader.nextString()));
        }
    }
}
