package fi.zalberen.sokoshotels.interaction.model;

import A3.a_2;

import H3.b_2;
import H3.c_2;

import java.io.IOException;

import z3.z_2;

/**
 * The value strings, not the constant names, are written and read back.
 */
@a_2(V1PackageCategory.Adapter.class)
public enum V1PackageCategory {
    UNDEFINED("CATEGORY_UNDEFINED"),
    NOBONUS("CATEGORY_NOBONUS");

    private String value;

    public static class Adapter extends z_2 {
        @Override
        public void write(c_2 jsonWriter, Object value) throws IOException {
            write(jsonWriter, (V1PackageCategory) value);
        }

        public void write(c_2 jsonWriter, V1PackageCategory v1PackageCategory) throws IOException {
            jsonWriter.L(v1PackageCategory.getValue());
        }

        /**
         * Unrecognised text becomes null rather than an error, so a category added only on the
         * other side reads as null.
         */
        @Override
        public V1PackageCategory read(b_2 jsonReader) throws IOException {
            return V1PackageCategory.fromValue(String.valueOf(jsonReader.R()));
        }
    }

    private V1PackageCategory(String value) {
        this.value = value;
    }

    /**
     * Exact, case-sensitive lookup. Null or unknown text returns null, never UNDEFINED.
     */
    public static V1PackageCategory fromValue(String text) {
        for (V1PackageCategory v1PackageCategory : values()) {
            if (String.valueOf(v1PackageCategory.value).equals(text)) {
                return v1PackageCategory;
            }
        }
        return null;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * Returns the value string, so Enum.valueOf cannot parse this output. Use fromValue instead.
     */
    @Override
    public String toString() {
        return String.valueOf(this.value);
    }
}
