/*
 * Holds a decoded minimum-version response with one string field, filled by Gson from the
 * androidVersion key. It has a getter only, and equals, hashCode and toString read that field.
 */
package fi.zalberen.sokoshotels.information.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * The lowest app version the servers accept, per platform.
 */
public class V1ListMinimumAppVersionsResp {
    /**
     * Kept as the raw string from the JSON; nothing here parses or compares it as a version
     * number.
     */
    @SerializedName("androidVersion")
    private String androidVersion = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    /**
     * Returns null when the response had no androidVersion key, so callers must check for null
     * before comparing.
     */
    public String getAndroidVersion() {
        return this.androidVersion;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1ListMinimumAppVersionsResp v1ListMinimumAppVersionsResp = (V1ListMinimumAppVersionsResp) o;
        return Objects.equals(this.androidVersion, v1ListMinimumAppVersionsResp.androidVersion);
    }

    @Override
    public int hashCode() {
        // A null version hashes to 31; otherwise the result is 31 plus the string's hash.
        return Objects.hash(this.androidVersion);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1ListMinimumAppVersionsResp {\n");
        sb.append("    androidVersion: ").append(toIndentedString(this.androidVersion)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
