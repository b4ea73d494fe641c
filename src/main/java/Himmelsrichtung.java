/**
 * Aufzählung zum Speichern der Blickrichtung.
 */
enum Himmelsrichtung {
  /**
   * Listed in clockwise order, starting at north.
   */
  NORD, OST, SUED, WEST
}
