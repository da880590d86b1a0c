/*
 * Holds one customer's profile and loyalty-card record as delivered in JSON: names, contact and
 * address data, card and customer numbers, status and type, and point balances. Gson maps each
 * field from a JSON key of the same name through SerializedName, and the two enum fields whose
 * types appear in this document are read by the adapters declared on those enums. Every field
 * starts null and is filled by a chaining method that returns this or by a void setter, and
 * getters return the stored value unchanged. equals, hashCode and toString each walk all
 * twenty-four fields, so adding or removing a field means updating all three.
 */
package fi.zalberen.sokoshotels.loyalty.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;


public class V1CustomerInfoResp {
   /**
    * Here every JSON key matches its field name, but the key comes from SerializedName alone, so
    * renaming a field keeps its wire name.
    */
   @SerializedName("firstName")
   private String firstName = null;

   @SerializedName("familyName")
   private String familyName = null;

   @SerializedName("email")
   private String email = null;

   @SerializedName("cardNumber")
   private String cardNumber = null;

   @SerializedName("customerNumber")
   private String customerNumber = null;

   @SerializedName("address")
   private String address = null;

   @SerializedName("addressType")
   private V1AddressType addressType = null;

   @SerializedName("zipCode")
   private String zipCode = null;

   @SerializedName("city")
   private String city = null;

   @SerializedName("mobileNumber")
   private String mobileNumber = null;

   @SerializedName("mobileNumber2")
   private String mobileNumber2 = null;

   @SerializedName("country")
   private String country = null;

   /**
    * Decoded by V1CustomerType.Adapter, which yields null for text matching none of UNKNOWN, SCARD
    * or PREMIUM. A key that is present can therefore still leave this field null.
    */
   @SerializedName("customerType")
   private V1CustomerType customerType = null;

   @SerializedName("mainCustomerId")
   private String mainCustomerId = null;

   @SerializedName("language")
   private String language = null;

   /**
    * This value, together with birthday, cardValidUntil, cardPaidUntil and
    * nextPointsExpirationDateTime, is kept as the string received. Nothing here parses or checks
    * its format, so equals compares these values as plain strings.
    */
   @SerializedName("createDateTime")
   private String createDateTime = null;

   @SerializedName("birthday")
   private String birthday = null;

   /**
    * Decoded by V1CustomerStatus.Adapter, so text other than exactly ACTIVE or PASSIVE leaves this
    * field null.
    */
   @SerializedName("customerStatus")
   private V1CustomerStatus customerStatus = null;

   @SerializedName("cardValidUntil")
   private String cardValidUntil = null;

   @SerializedName("cardPaidUntil")
   private String cardPaidUntil = null;

   /**
    * Boxed Double, so an absent value stays null instead of 0.0. Unboxing the getter's result into
    * a double throws NullPointerException when it is null.
    */
   @SerializedName("availablePoints")
   private Double availablePoints = null;

   @SerializedName("nextExpiringPoints")
   private Double nextExpiringPoints = null;

   @SerializedName("nextPointsExpirationDateTime")
   private String nextPointsExpirationDateTime = null;

   @SerializedName("upcomingPoints")
   private Double upcomingPoints = null;

   /**
    * Indents every line after the first by four spaces, so nested multi-line values line up under
    * their label. For example "x\ny" becomes "x\n    y", and null prints as the word null.
    */
   private String toIndentedString(Object object) {
      if (object == null) {
         return "null";
      } else {
         return object.toString().replace("\n", "\n    ");
      }
   }

   /**
    * Like each chaining method in this class, assigns one field and returns this, so a record can
    * be built in one expression, e.g. new
    * V1CustomerInfoResp().firstName(a).familyName(b).email(c). A repeated call overwrites the
    * earlier value.
    */
   public V1CustomerInfoResp address(String address) {
      this.address = address;
      return this;
   }

   public V1CustomerInfoResp addressType(V1AddressType addressType) {
      this.addressType = addressType;
      return this;
   }

   /**
    * Accepts any Double, including null, which clears the balance; no range or sign check is made.
    */
   public V1CustomerInfoResp availablePoints(Double availablePoints) {
      this.availablePoints = availablePoints;
      return this;
   }

   public V1CustomerInfoResp birthday(String birthday) {
      this.birthday = birthday;
      return this;
   }

   public V1CustomerInfoResp cardNumber(String cardNumber) {
      this.cardNumber = cardNumber;
      return this;
   }

   public V1CustomerInfoResp cardPaidUntil(String cardPaidUntil) {
      this.cardPaidUntil = cardPaidUntil;
      return this;
   }

   public V1CustomerInfoResp cardValidUntil(String cardValidUntil) {
      this.cardValidUntil = cardValidUntil;
      return this;
   }

   public V1CustomerInfoResp city(String city) {
      this.city = city;
      return this;
   }

   public V1CustomerInfoResp country(String country) {
      this.country = country;
      return this;
   }

   public V1CustomerInfoResp createDateTime(String createDateTime) {
      this.createDateTime = createDateTime;
      return this;
   }

   public V1CustomerInfoResp customerNumber(String customerNumber) {
      this.customerNumber = customerNumber;
      return this;
   }

   public V1CustomerInfoResp customerStatus(V1CustomerStatus customerStatus) {
      this.customerStatus = customerStatus;
      return this;
   }

   public V1CustomerInfoResp customerType(V1CustomerType customerType) {
      this.customerType = customerType;
      return this;
   }

   public V1CustomerInfoResp email(String email) {
      this.email = email;
      return this;
   }

   /**
    * Matches only objects of exactly this class, then requires all 24 fields to agree under
    * Objects.equals, stopping at the first mismatch. For the Double fields this is Double.equals,
    * so NaN equals NaN while 0.0 and -0.0 differ.
    */
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (o != null && this.getClass() == o.getClass()) {
         V1CustomerInfoResp v1CustomerInfoResp = (V1CustomerInfoResp)o;
         return Objects.equals(this.firstName, v1CustomerInfoResp.firstName) && Objects.equals(this.familyName, v1CustomerInfoResp.familyName) && Objects.equals(this.email, v1CustomerInfoResp.email) && Objects.equals(this.cardNumber, v1CustomerInfoResp.cardNumber) && Objects.equals(this.customerNumber, v1CustomerInfoResp.customerNumber) && Objects.equals(this.address, v1CustomerInfoResp.address) && Objects.equals(this.addressType, v1CustomerInfoResp.addressType) && Objects.equals(this.zipCode, v1CustomerInfoResp.zipCode) && Objects.equals(this.city, v1CustomerInfoResp.city) && Objects.equals(this.mobileNumber, v1CustomerInfoResp.mobileNumber) && Objects.equals(this.mobileNumber2, v1CustomerInfoResp.mobileNumber2) && Objects.equals(this.country, v1CustomerInfoResp.country) && Objects.equals(this.customerType, v1CustomerInfoResp.customerType) && Objects.equals(this.mainCustomerId, v1CustomerInfoResp.mainCustomerId) && Objects.equals(this.language, v1CustomerInfoResp.language) && Objects.equals(this.createDateTime, v1CustomerInfoResp.createDateTime) && Objects.equals(this.birthday, v1CustomerInfoResp.birthday) && Objects.equals(this.customerStatus, v1CustomerInfoResp.customerStatus) && Objects.equals(this.cardValidUntil, v1CustomerInfoResp.cardValidUntil) && Objects.equals(this.cardPaidUntil, v1CustomerInfoResp.cardPaidUntil) && Objects.equals(this.availablePoints, v1CustomerInfoResp.availablePoints) && Objects.equals(this.nextExpiringPoints, v1CustomerInfoResp.nextExpiringPoints) && Objects.equals(this.nextPointsExpirationDateTime, v1CustomerInfoResp.nextPointsExpirationDateTime) && Objects.equals(this.upcomingPoints, v1CustomerInfoResp.upcomingPoints);
      } else {
         return false;
      }
   }

   public V1CustomerInfoResp familyName(String familyName) {
      this.familyName = familyName;
      return this;
   }

   public V1CustomerInfoResp firstName(String firstName) {
      this.firstName = firstName;
      return this;
   }

   /**
    * Returns the stored reference as is. Null means the value was never set, was null in the JSON,
    * or was missing from it.
    */
   public String getAddress() {
      return this.address;
   }

   public V1AddressType getAddressType() {
      return this.addressType;
   }

   public Double getAvailablePoints() {
      return this.availablePoints;
   }

   public String getBirthday() {
      return this.birthday;
   }

   public String getCardNumber() {
      return this.cardNumber;
   }

   public String getCardPaidUntil() {
      return this.cardPaidUntil;
   }

   public String getCardValidUntil() {
      return this.cardValidUntil;
   }

   public String getCity() {
      return this.city;
   }

   public String getCountry() {
      return this.country;
   }

   public String getCreateDateTime() {
      return this.createDateTime;
   }

   public String getCustomerNumber() {
      return this.customerNumber;
   }

   /**
    * May return null even after deserializing a record that had the key, when the status text
    * matched no constant.
    */
   public V1CustomerStatus getCustomerStatus() {
      return this.customerStatus;
   }

   public V1CustomerType getCustomerType() {
      return this.customerType;
   }

   public String getEmail() {
      return this.email;
   }

   public String getFamilyName() {
      return this.familyName;
   }

   public String getFirstName() {
      return this.firstName;
   }

   public String getLanguage() {
      return this.language;
   }

   public String getMainCustomerId() {
      return this.mainCustomerId;
   }

   public String getMobileNumber() {
      return this.mobileNumber;
   }

   public String getMobileNumber2() {
      return this.mobileNumber2;
   }

   public Double getNextExpiringPoints() {
      return this.nextExpiringPoints;
   }

   public String getNextPointsExpirationDateTime() {
      return this.nextPointsExpirationDateTime;
   }

   public Double getUpcomingPoints() {
      return this.upcomingPoints;
   }

   public String getZipCode() {
      return this.zipCode;
   }

   /**
    * Copies the 24 fields into locals and then into an array, in the same order equals compares
    * them. Objects.hash then folds the array as 31 * result + element hash, starting from 1 and
    * counting null as 0. Because order changes the result, the index order must stay fixed. Every
    * field compared in equals must appear here, or equal objects could hash differently.
    */
   public int hashCode() {
      String firstName = this.firstName;
      String familyName = this.familyName;
      String email = this.email;
      String cardNumber = this.cardNumber;
      String customerNumber = this.customerNumber;
      String address = this.address;
      V1AddressType addressType = this.addressType;
      String zipCode = this.zipCode;
      String city = this.city;
      String mobileNumber = this.mobileNumber;
      String mobileNumber2 = this.mobileNumber2;
      String country = this.country;
      V1CustomerType customerType = this.customerType;
      String mainCustomerId = this.mainCustomerId;
      String language = this.language;
      String createDateTime = this.createDateTime;
      String birthday = this.birthday;
      V1CustomerStatus customerStatus = this.customerStatus;
      String cardValidUntil = this.cardValidUntil;
      String cardPaidUntil = this.cardPaidUntil;
      Double availablePoints = this.availablePoints;
      Double nextExpiringPoints = this.nextExpiringPoints;
      String nextPointsExpirationDateTime = this.nextPointsExpirationDateTime;
      Double upcomingPoints = this.upcomingPoints;
      // The size 24 equals the number of fields, and indexes 0 to 23 follow the declaration order.
      Object[] values = new Object[24];
      values[0] = firstName;
      values[1] = familyName;
      values[2] = email;
      values[3] = cardNumber;
      values[4] = customerNumber;
      values[5] = address;
      values[6] = addressType;
      values[7] = zipCode;
      values[8] = city;
      values[9] = mobileNumber;
      values[10] = mobileNumber2;
      values[11] = country;
      values[12] = customerType;
      values[13] = mainCustomerId;
      values[14] = language;
      values[15] = createDateTime;
      values[16] = birthday;
      values[17] = customerStatus;
      values[18] = cardValidUntil;
      values[19] = cardPaidUntil;
      values[20] = availablePoints;
      values[21] = nextExpiringPoints;
      values[22] = nextPointsExpirationDateTime;
      values[23] = upcomingPoints;
      // The array binds directly as the varargs parameter, so it is hashed element by element
      // rather than as one object.
      return Objects.hash(values);
   }

   public V1CustomerInfoResp language(String language) {
      this.language = language;
      return this;
   }

   public V1CustomerInfoResp mainCustomerId(String mainCustomerId) {
      this.mainCustomerId = mainCustomerId;
      return this;
   }

   public V1CustomerInfoResp mobileNumber(String mobileNumber) {
      this.mobileNumber = mobileNumber;
      return this;
   }

   public V1CustomerInfoResp mobileNumber2(String mobileNumber2) {
      this.mobileNumber2 = mobileNumber2;
      return this;
   }

   public V1CustomerInfoResp nextExpiringPoints(Double nextExpiringPoints) {
      this.nextExpiringPoints = nextExpiringPoints;
      return this;
   }

   public V1CustomerInfoResp nextPointsExpirationDateTime(String nextPointsExpirationDateTime) {
      this.nextPointsExpirationDateTime = nextPointsExpirationDateTime;
      return this;
   }

   /**
    * The void setters assign the same fields as the chaining methods and differ only in returning
    * nothing.
    */
   public void setAddress(String address) {
      this.address = address;
   }

   public void setAddressType(V1AddressType addressType) {
      this.addressType = addressType;
   }

   public void setAvailablePoints(Double availablePoints) {
      this.availablePoints = availablePoints;
   }

   public void setBirthday(String birthday) {
      this.birthday = birthday;
   }

   public void setCardNumber(String cardNumber) {
      this.cardNumber = cardNumber;
   }

   public void setCardPaidUntil(String cardPaidUntil) {
      this.cardPaidUntil = cardPaidUntil;
   }

   public void setCardValidUntil(String cardValidUntil) {
      this.cardValidUntil = cardValidUntil;
   }

   public void setCity(String city) {
      this.city = city;
   }

   public void setCountry(String country) {
      this.country = country;
   }

   public void setCreateDateTime(String createDateTime) {
      this.createDateTime = createDateTime;
   }

   public void setCustomerNumber(String customerNumber) {
      this.customerNumber = customerNumber;
   }

   public void setCustomerStatus(V1CustomerStatus customerStatus) {
      this.customerStatus = customerStatus;
   }

   public void setCustomerType(V1CustomerType customerType) {
      this.customerType = customerType;
   }

   public void setEmail(String email) {
      this.email = email;
   }

   public void setFamilyName(String familyName) {
      this.familyName = familyName;
   }

   public void setFirstName(String firstName) {
      this.firstName = firstName;
   }

   public void setLanguage(String language) {
      this.language = language;
   }

   public void setMainCustomerId(String mainCustomerId) {
      this.mainCustomerId = mainCustomerId;
   }

   public void setMobileNumber(String mobileNumber) {
      this.mobileNumber = mobileNumber;
   }

   public void setMobileNumber2(String mobileNumber2) {
      this.mobileNumber2 = mobileNumber2;
   }

   /**
    * Stores the value as given. No check ties this amount to nextPointsExpirationDateTime, so
    * either can be set without the other.
    */
   public void setNextExpiringPoints(Double nextExpiringPoints) {
      this.nextExpiringPoints = nextExpiringPoints;
   }

   public void setNextPointsExpirationDateTime(String nextPointsExpirationDateTime) {
      this.nextPointsExpirationDateTime = nextPointsExpirationDateTime;
   }

   public void setUpcomingPoints(Double upcomingPoints) {
      this.upcomingPoints = upcomingPoints;
   }

   public void setZipCode(String zipCode) {
      this.zipCode = zipCode;
   }

   /**
    * Prints one labelled line per field in declaration order, with each value passed through
    * toIndentedString. The output holds the full email, phone numbers, address and birthday, so
    * anything that logs it also records that personal data.
    */
   public String toString() {
      StringBuilder builder = (new StringBuilder()).append("class V1CustomerInfoResp {\n");
      StringBuilder line = new StringBuilder();
      line.append("    firstName: ").append(this.toIndentedString(this.firstName)).append("\n");
      builder.append(line.toString());
      builder.append("    familyName: ").append(this.toIndentedString(this.familyName)).append("\n");
      builder.append("    email: ").append(this.toIndentedString(this.email)).append("\n");
      builder.append("    cardNumber: ").append(this.toIndentedString(this.cardNumber)).append("\n");
      builder.append("    customerNumber: ").append(this.toIndentedString(this.customerNumber)).append("\n");
      builder.append("    address: ").append(this.toIndentedString(this.address)).append("\n");
      builder.append("    addressType: ").append(this.toIndentedString(this.addressType)).append("\n");
      builder.append("    zipCode: ").append(this.toIndentedString(this.zipCode)).append("\n");
      builder.append("    city: ").append(this.toIndentedString(this.city)).append("\n");
      builder.append("    mobileNumber: ").append(this.toIndentedString(this.mobileNumber)).append("\n");
      builder.append("    mobileNumber2: ").append(this.toIndentedString(this.mobileNumber2)).append("\n");
      builder.append("    country: ").append(this.toIndentedString(this.country)).append("\n");
      builder.append("    customerType: ").append(this.toIndentedString(this.customerType)).append("\n");
      builder.append("    mainCustomerId: ").append(this.toIndentedString(this.mainCustomerId)).append("\n");
      builder.append("    language: ").append(this.toIndentedString(this.language)).append("\n");
      builder.append("    createDateTime: ").append(this.toIndentedString(this.createDateTime)).append("\n");
      builder.append("    birthday: ").append(this.toIndentedString(this.birthday)).append("\n");
      builder.append("    customerStatus: ").append(this.toIndentedString(this.customerStatus)).append("\n");
      builder.append("    cardValidUntil: ").append(this.toIndentedString(this.cardValidUntil)).append("\n");
      builder.append("    cardPaidUntil: ").append(this.toIndentedString(this.cardPaidUntil)).append("\n");
      builder.append("    availablePoints: ").append(this.toIndentedString(this.availablePoints)).append("\n");
      builder.append("    nextExpiringPoints: ").append(this.toIndentedString(this.nextExpiringPoints)).append("\n");
      builder.append("    nextPointsExpirationDateTime: ").append(this.toIndentedString(this.nextPointsExpirationDateTime)).append("\n");
      // This last label gets no newline here. Its value and the closing "\n}" are passed together
      // to the builder at the end.
      builder.append("    upcomingPoints: ");
      // The result ends in "}" with no newline after it, the same shape the benefits request and
      // response classes produce.
      return builder.append(this.toIndentedString(this.upcomingPoints)).append("\n}").toString();
   }

   public V1CustomerInfoResp upcomingPoints(Double upcomingPoints) {
      this.upcomingPoints = upcomingPoints;
      return this;
   }

   /**
    * Kept as a string, so leading zeros in a postal code survive a round trip.
    */
   public V1CustomerInfoResp zipCode(String zipCode) {
      this.zipCode = zipCode;
      return this;
   }
}
