package fi.zalberen.sokoshotels.loyalty;

/**
 * String utility class.
 *
 */
public class StringUtil {
  /**
   * Check if the given array contains the given value (with case-insensitive comparison).
   *
   * @param array The array
   * @param value The value to search
   * @return true if the array contains the value
   */
  public static boolean containsIgnoreCase(String[] array, String value) {
    // A null array throws NullPointerException. Null elements are allowed.
    for (String str : array) {
      // A null value matches only a null element, never an empty string.
      if (value == null && str == null) {
        return true;
      }
      if (value != null && value.equalsIgnoreCase(str)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Join an array of strings with the given separator.
   *
   * @param array The array of strings
   * @param separator The separator
   * @return the resulting string
   */
  public static String join(String[] array, String separator) {
    // Example: {"a","b","c"} joined with ", " gives "a, b, c". A null element is appended as
    // "null".
    int len = array.length;
    // An empty array gives "" and never touches the separator.
    if (len == 0) {
      return "";
    }

    StringBuilder out = new StringBuilder();
    out.append(array[0]);
    for (int i = 1; i < len; i++) {
      out.append(separator).append(array[i]);
    }
    return out.toString();
  }
}
