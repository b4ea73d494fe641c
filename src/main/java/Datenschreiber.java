/*
 * Writes a character grid to a text file line by line and turns each marker one step to the right
 * on the way out, the reverse of the left turn Datenleser applies on reading. The single instance
 * comes from gibDatenschreiber. schreibe returns false instead of throwing when opening or writing
 * fails.
 */
import java.io.File;
import java.io.PrintWriter;

/**
 * Datenschreiber schreibt Labyrinthe. Singleton.
 */

public class Datenschreiber {

  /**
   * Die einzige Instanz des Singletons
   */
  
  private static Datenschreiber datenschreiberSingleton;

  /**
   * Zeichen, die in den Labyrinth-Dateien vorkommen.
   */

  private final char WAND = '#',
          LEERRAUM = '.',
          EINGANG = '@',
          SCHATZ = '$',
          MARKENORD = '^',
          MARKEWEST = '<',
          MARKESUED = 'v',
          MARKEOST = '>';

  /**
   * Privater Konstruktor für Singleton
   */

  private Datenschreiber() {}

  /**
   * Statische Funktion zum Abruf der Singleton-Instanz.
   * Wird die Instanz zum ersten Mal verlangt, wird sie erzeugt.
   */

  public static Datenschreiber gibDatenschreiber() {
    if (null == datenschreiberSingleton)
      datenschreiberSingleton = new Datenschreiber();
    return datenschreiberSingleton;
  }

  /**
   * Schreibt das übergebene Labyrinth in die Datei. Dreht
   * Marken um eine Position nach rechts. Gibt true zurück, wenn
   * das Schreiben geklappt hat.
   */

  public boolean schreibe(char[][] labyrinth, File labyrinthDatei) {
    // Rows may differ in length; each is written as it is, followed by a line break, and
    // characters other than markers pass through unchanged.
    try {

      // Mit neuem Writer wird die Datei beschrieben.

      PrintWriter schreiber = new PrintWriter(labyrinthDatei);

      // Marken drehen sich rechts herum!

      for (int i = 0; i < labyrinth.length; i++){
        for (int j = 0; j < labyrinth[i].length; j++) {
          // The turn is applied to this local copy, so the grid passed in keeps its markers.
          char zeichen = labyrinth[i][j];
          switch (zeichen) {
            case MARKENORD: zeichen = MARKEOST; break;
            case MARKEWEST: zeichen = MARKENORD; break;
            case MARKESUED: zeichen = MARKEWEST; break;
            case MARKEOST: zeichen = MARKESUED; break;
          }
          schreiber.print(zeichen);
        }
        schreiber.println();
      }
      schreiber.flush();
      schreiber.close();
      return true;
    }
    catch (Exception fehler) {return false;}
  }
}
