/*
 * Reads a maze text file into a rectangular character grid and normalises it: short lines are
 * padded with empty cells, unknown characters become empty cells, markers are turned one step to
 * the left, and exactly one entrance is kept or created. Datenschreiber turns markers one step
 * back to the right, so a maze that is written and read again keeps its markers. The single shared
 * instance comes from gibDatenleser.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;

/**
 * Datenleser liest Labyrinthe. Singleton.
 */
public class Datenleser {

  /**
   * Die einzige Instanz des Singletons.
   */
  private static Datenleser datenleserSingleton;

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
  private Datenleser() {}

  /**
   * Statische Funktion zum Abruf der Singleton-Instanz.
   * Wird die Instanz zum ersten Mal verlangt, wird sie erzeugt.
   */

  public static Datenleser gibDatenleser() {
    if (null == datenleserSingleton)
      datenleserSingleton = new Datenleser();
    return datenleserSingleton;
  }

  /**
   * Liest das Labyrinth nach den Beschreibungen der Labyrinth-Datei ein.
   */

  public char[][] lies(File labyrinthDatei) {
    // Any exception, such as a missing file, makes lies return null, so callers must check the
    // result for null.
    try {

      // Mit neuem Reader wird die Datei geöffnet

      BufferedReader leser = new BufferedReader(new FileReader(labyrinthDatei));

      // nacheinander werden die Zeilen der Datei gelesen

      ArrayList<String> eingabezeilen = new ArrayList<String>();
      int breite = 0;

      while (leser.ready()) {
        String zeile = leser.readLine();
        // breite ends as the length of the longest line; lines of length 3 and 5 give 5.
        if (zeile.length() > breite) breite = zeile.length();
        eingabezeilen.add(zeile);
      }
      leser.close();

      // Es wird angeglichen, dass alle Zeilen die gleiche Länge haben,
      // indem mit Leerräumen gefüllt wird.

      String leerkette = "";
      if (0 == breite) breite = 1;       // Eine leere Datei erhält die Breite 1
      for (int j = 0; j < breite; j++) leerkette = leerkette + LEERRAUM;
      // A line gets breite dots appended and is then cut back to breite, so "ab" with breite 4
      // becomes "ab..".
      for (int i = 0; i < eingabezeilen.size(); i++)
        eingabezeilen.set(i, (eingabezeilen.get(i) + leerkette).substring(0, breite));

      // Zweidimensionales Zeichenarray wird erzeugt

      int hoehe = eingabezeilen.size();

      // Pro Labyrinth gibt es einen Eingang. Nachfolgender Wert ist Ersatz für leere Dateien.

      char[][] ausgabe = {{EINGANG}};
      // An empty file yields the 1×1 grid that holds only an entrance; otherwise the rows
      // allocated here are replaced by the padded lines below.
      if (hoehe > 0) ausgabe = new char[hoehe][breite];

      // Alle Elemente des Arrays bekommen nacheinander einen Zeilenwert zugewiesen

      int i = 0;
      for (String zeile : eingabezeilen) ausgabe[i++] = zeile.toCharArray();

      // Jetzt wird das Array überprüft

      int eingaenge = 0, waende = 0, leerraeume = 0, schaetze = 0, markennord = 0, markenwest = 0, markensued = 0, markenost = 0;

      // Markers are counted under their new character, so markennord counts cells that now hold a
      // north marker; the fallback search below relies on this.
      for (i = 0; i < hoehe; i++)
        for (int j = 0; j < breite; j++)

          // Jedes Symbol wird gezählt, Marken werden dabei nach links gedreht.
          // Ein Eingang wird nur genommen, wenn noch keiner da war.

          switch (ausgabe[i][j]) {
            case MARKENORD: ausgabe[i][j] = MARKEWEST; markenwest++; break;
            case MARKEWEST: ausgabe[i][j] = MARKESUED; markensued++; break;
            case MARKESUED: ausgabe[i][j] = MARKEOST; markenost++; break;
            case MARKEOST: ausgabe[i][j] = MARKENORD; markennord++; break;
            case WAND: waende++; break;
            case EINGANG:
              if (0 == eingaenge) eingaenge++;
              else {
                ausgabe[i][j] = LEERRAUM;
                leerraeume++;
              }
              break;
            case SCHATZ: schaetze++; break;
            case LEERRAUM: leerraeume++;break;

            // Standard: Falsches Zeichen wird als leerer Raum interpretiert!

            default: ausgabe[i][j] = LEERRAUM; leerraeume++; break;
          }

      // Falls kein Eingang gefunden wurde, muss einer gesetzt werden.
      // Das zu ersetzende Zeichen wird in fester Reihenfolge gewählt.

      if (0 == eingaenge) {
        // Empty cells are preferred, then markers, then walls, and treasure last. A grid of only
        // walls and one treasure therefore gets its first wall replaced.
        char suchzeichen;
        if (0 != leerraeume) suchzeichen = LEERRAUM;
        else if (0 != markennord) suchzeichen = MARKENORD;
        else if (0 != markenwest) suchzeichen = MARKEWEST;
        else if (0 != markensued) suchzeichen = MARKESUED;
        else if (0 != markenost) suchzeichen = MARKEOST;
        else if (0 != waende) suchzeichen = WAND;
        else suchzeichen = SCHATZ;

        // Es wird nach diesem Zeichen gesucht und anstelle des ersten Vorkommens ein Eingang gesetzt

        boolean erledigt = false;
        // Only the first match in row-major order is replaced; erledigt stops later matches from
        // changing while the loops run to the end.
        for (i = 0; i < hoehe; i++)
          for (int j = 0; j < breite; j++)
            if (!erledigt && ausgabe[i][j] == suchzeichen) {
              ausgabe[i][j] = EINGANG;
              erledigt = true;
            }

      }
      return ausgabe;
    }
    catch (Exception fehler) {return null;}
  }

}
