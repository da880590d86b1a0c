/*
 * Wraps one company code string that travels both ways. Gson reads and writes it under the JSON
 * key companyCode. Code can set it with the fluent companyCode(...), which returns this, or with
 * setCompanyCode. equals, hashCode and toString use this single field, and a null code is equal
 * only to another null code.
 */
package fi.zalberen.sokoshotels.preferences.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * The user's company code.
 */
public class V1CompanyCode {
    @SerializedName("companyCode")
    private String companyCode = null;

    /**
     * Indents the lines of nested output by four spaces. For example, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    /**
     * Returns this so that one expression can build and fill the object, for example new
     * V1CompanyCode().companyCode(code).
     */
    public V1CompanyCode companyCode(String companyCode) {
        this.companyCode = companyCode;
        return this;
    }

    public String getCompanyCode() {
        return this.companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1CompanyCode v1CompanyCode = (V1CompanyCode) o;
        return Objects.equals(this.companyCode, v1CompanyCode.companyCode);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.companyCode);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1CompanyCode {\n");
        sb.append("    companyCode: ").append(toIndentedString(this.companyCode)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
