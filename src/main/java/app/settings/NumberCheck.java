package app.settings;

public final class NumberCheck
{
  /** True only for a whole number; false for null, empty or other text. */
  public static boolean isNumber(String text)
  {
    // Optional leading minus, then ASCII digits only. A match may still be too big for an int,
    // e.g. 99999999999.
    return text != null && text.matches("-?\\d+");
  }
}
